package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;

public class NoticeAct extends Activity
{
	private final String TAG = 	"NoticeAct";
	private int 		m_CurrentActivity	= 3;

	private Handler 	m_Handler		= null;	
	private Context 		m_Context		= this;
	private MyService		m_MyService		= null;
	private DriverData	g_DriverData	= null;
	private ConfigData	g_ConfigData	= null;
	
    private	TextView 	m_TextNotice 	= null;
    private 	TextView 	m_TextLog 		= null;
    private 	TextView 	m_TextDriverCash = null;
    private 	TextView 	m_TextDate 	= null;
    private 	TextView 	m_TextTitle 	= null;
    private 	TextView 	m_TextNoticeTitle = null;
    private 	TextView 	m_TextContents 	= null;
    
 	private 	Button	m_btnGpsStat 	= null;
 	private 	Button	m_btn_End 	= null;
 	 
    private 	NoticeData g_LastNoticeData = null;
    private 	NoticeData m_NoticeData 	= null;
    private String m_sNoticeSeq		= "";
    private int m_nStartAct 			= 0;
    
	private TopConfigMenu m_TopConfigMenu = null;
	
    private NewTalkReceiver m_NewTalkReceiver		= null;
    private LogChangeReceiver m_LogChangeReceiver	= null;
    private DrvStateChangeReceiver m_DrvStateChangeReceiver	= null;
    private GPSChangeReceiver m_GPSChangeReceiver	= null;
    private SystemExitReceiver m_SystemExitReceiver	= null;
     
    private PopupWindow m_PopupWindow		= null;
    private AlertDialog		m_PopUpDialog	= null;

	private  boolean m_bClose = false;

    private LinearLayout	m_LayoutNavi	= null;
    private String m_sNoticePrevSeq		= "0";
    private String m_sNoticeNextSeq		= "0";

  	private ProgressDialog m_progDialog = null;
   
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice);
        
        StartRcvSystemExitBrodcast();
        
		StartMyService();
	}
   
    @Override
    protected void onResume()
    {
        super.onResume();
        
		if(ServiceBindhandler() == true)
		{
			StartRcvNewTalkBroadcast();
			StartRcvLogBrodcast();
			StartRcvDrvStateBroadcast();
			StartRcvGPSBrodcast();
		}
		else
		{
			OnClose();
		}
	}

    @Override
    protected void onPause()
    {
        super.onPause();
        
        StopRcvNewTalkBroadcast();
        StopRcvLogBrodcast();
        StopRcvDrvStateBroadcast();
       	StopRcvGPSBrodcast();
    }  
  
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        StopRcvSystemExitBrodcast();
		StopMyService();
    	
		m_Handler 		= null;
		m_TextNotice 	= null;
		m_TextLog 		= null;
		m_btnGpsStat 	= null;
		m_TextDriverCash = null;
		m_TextDate 	= null;
		m_TextTitle 	= null;
		m_TextContents 	= null;
		m_TextNoticeTitle = null;
    	m_TopConfigMenu	= null;
    	m_btn_End 	= null;
        m_PopUpDialog = null;
        m_LayoutNavi	= null;
        
        m_progDialog = null;
        System.gc();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK :
			{
				if(( m_nStartAct == 1) && (!g_DriverData.GetDriverState().equals("12002")))
				{
				   	m_MyService.PlaySound(5);
				   	return false;
				}
				
				break;
			}
			
			default:
				return super.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean	onSearchRequested()
	{
        return false;
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean bCreateMenu = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) return false;

		if((m_nStartAct != 1) && (!g_DriverData.GetDriverState().equals("12002")))
		{
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		}
		else
		{
		   	m_MyService.PlaySound(5);
		   	
			return false;
		}
		
		return bCreateMenu;
	}
    
    public boolean onOptionsItemSelected(MenuItem item)
    {
		ComFunc.PlayButtonSound(m_MyService);
		
        return super.onOptionsItemSelected(item);
    }	
	
	private void OnClose()
	{
		if(m_bClose == false)
		{
			m_bClose = true;
			finish();
		}
	}
    
    /**
     * MyService 바인드
     */
    private void StartMyService()
    {
		try
		{
			Intent myIntent = new Intent(this,com.gallaza.AngelDrv.Common.MyService.class);
			bindService(myIntent, m_MySvrConn, Context.BIND_AUTO_CREATE);
		} 
		catch (Exception e)
		{
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
    
    /**
     * MyService 해제
     */    
    private void StopMyService()
	{
		unbindService(m_MySvrConn);
			
		Intent stopIntent = new Intent();
		stopIntent.setComponent(new ComponentName("com.gallaza.AngelDrv","android.gallaza.AngelDrv.Common.MyService"));
		stopService(stopIntent);
		m_MySvrConn = null;
		m_MyService = null;
	}
	
	/**
	 * 	MyService 연결
	 */
	private ServiceConnection m_MySvrConn = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			m_MyService = ((MyService.MyBinder)service).GetService();
			if(m_MyService.isProgClose() == true)
				OnClose();
			else
				InitActivity();
		}

		public void onServiceDisconnected(ComponentName arg0)
		{

		}
	};
    
    /**
     * Activity 초기화
     */
    private void InitActivity()
    {
    	g_DriverData = MyService.GetDriverData();
    	
		g_ConfigData = m_MyService.GetConfigData();
		
		m_NoticeData	= new NoticeData();
   		
   		m_Handler= new Handler()
        {
 			public void handleMessage(Message msg)
			{
				try
				{
					if(msg.arg1 == 2)
					{	// 네트워크 메시지
						NetRcvMessage(msg);
					}
					else if(msg.arg1 == 1)
					{	// 스레드 메시지
						TrdRcvMessage(msg);
					}
				}
				catch(Exception e)
				{
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}	
			}
		};
		
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		
        m_TextLog = (TextView)this.findViewById(R.id.text_log);
   		m_btnGpsStat = (Button)this.findViewById(R.id.btn_GpsStat);
      
       	Intent thisIntent 		= getIntent();        
        m_nStartAct = thisIntent.getIntExtra("REQ_START_ACT", 0);
      	m_sNoticeSeq = thisIntent.getStringExtra("REQ_NOTICE");
       
        Button btn_prev = (Button)this.findViewById(R.id.btn_prev);
        Button btn_NoticeList = (Button)this.findViewById(R.id.btn_NoticeList);
        m_btn_End 	= (Button)this.findViewById(R.id.btn_end);
        
        Button btn_Next = (Button)this.findViewById(R.id.btn_next);
 		m_LayoutNavi	= (LinearLayout)this.findViewById(R.id.lo_Navi);
        Button btn_Navi = (Button)this.findViewById(R.id.btn_Navi);
        
        // GPS 상태 버튼
   		m_btnGpsStat.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
           		if(m_MyService.isNaviMapUsed() == true)
           		{		
            		ComFunc.PlayButtonSound(m_MyService);
		    		if(m_MyService.StartNaviMap(m_Context,false)==false)
		    			m_MyService.PopUpDialog(m_Context, "알림창",  "내비게이션 실행에 실패하였습니다.");
           		}
			}
		});
       
 		// 네비게이션
   		btn_Navi.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
           		if(m_MyService.isNaviMapUsed() == true)
           		{		
           			ComFunc.PlayButtonSound(m_MyService);
           			if(m_MyService.StartNaviMap(m_Context,false)==false)
           				m_MyService.PopUpDialog(m_Context, "알림창",  "내비게이션 실행에 실패하였습니다.");
           		}
			}
		});   
        
           
	    // 버튼 : 이전공지 내용
   		btn_prev.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				PrevNotice();
			}
		});

		// 버튼 : 다음공지 내용
   		btn_Next.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				NextNotice();
			}
		});
		
		// 버튼 : 공지읽기(리스트창으로) 
   		btn_NoticeList.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				StartNoticeListAct();
			}
		});
		
		// 버튼 : 종료
   		m_btn_End.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				Close();
			}
		});
		
        m_TextDate 	= (TextView)this.findViewById(R.id.text_NoticeDate);
        m_TextNoticeTitle = (TextView)this.findViewById(R.id.text_Noticetitle);
        m_TextContents 	= (TextView)this.findViewById(R.id.txt_Notice);
        // 새로운공지 
        m_TextNotice = (TextView)this.findViewById(R.id.text_Notice); 
        // 가능하면 값을 보일 수 있도록 Selected 설정
        m_TextNotice.setSelected(true);	
		m_TextNotice.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_sNoticeSeq = g_LastNoticeData.GetNotiSeq();
				CurrentNotice();
			}
		});

        m_TextDriverCash 	= (TextView)this.findViewById(R.id.text_DriverCash);
		ServiceBindhandler();
   
		// 공지사항
		m_MyService.REQ_GetNotice(m_sNoticeSeq);
	}

    private boolean	ServiceBindhandler()
    {
		// 서비스
		if((m_MyService == null) || (m_Handler == null))
			return true;
		
		if(m_MyService.isProgClose() == true)	
			return false;
		
    	if(m_TopConfigMenu != null)
    		m_TopConfigMenu.Init();
    	
		// 서비스에 액티비티 번호 설정
		m_MyService.bindHandler(m_Handler, m_CurrentActivity);
		
		// 새로운 공지사항
		g_LastNoticeData = m_MyService.GetLastNoticeData();		
		
		if(m_TextNotice != null)
		{
			m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
			if(g_LastNoticeData.GetRead() == true)
			{
				m_TextNotice.setTextColor(Color.BLACK);
			}
			else
			{
				m_TextNotice.setTextColor(Color.RED);
			}
		}
        	
		if(m_TextLog != null)
			m_TextLog.setText("");
		
		if(m_TextDriverCash != null)
			m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
  
		if(m_MyService.isFindGps() == true)
			m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
		
		if(m_nStartAct == 1 &&(!g_DriverData.GetDriverState().equals("12002")))
		{
			if(g_DriverData.GetCurrentPoiData().isLonLat() == true)
		    	m_btn_End.setText("오더");
			else
				m_btn_End.setText("위치설정");
		}
  		
		if(m_MyService.isNaviMapUsed() == true)
			m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
		else
	      	m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
		
		DisPlayTopFrame();

		m_TextContents.setTextSize(Integer.parseInt(g_ConfigData.GetNoticeTextSize()));
		m_TextDate.setTextSize(Integer.parseInt(g_ConfigData.GetNoticeTextSize()));
		m_TextNoticeTitle.setTextSize(Integer.parseInt(g_ConfigData.GetNoticeTextSize()));

		return true;
    }
    
    private void DisPlayTopFrame()
    {
		// 서비스
		if((m_MyService == null) || (m_Handler == null))
			return;
		
		 // 타이틀
		Button btnConfig = (Button)this.findViewById(R.id.btn_Config); 	// 환경설정
		Button btnMenu = (Button)this.findViewById(R.id.btn_Menu); 		// 메뉴
        	
		if((g_DriverData.GetDriverState().equals("12001") == true)|| (g_DriverData.GetDriverState().equals("12002") == true))
		{
			btnConfig.setVisibility(View.INVISIBLE);
			btnMenu.setVisibility(View.INVISIBLE);	
		}
		else
		{
			btnConfig.setVisibility(View.VISIBLE);
        	btnMenu.setVisibility(View.VISIBLE);	
		}
		
		btnConfig.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
               	ComFunc.PlayButtonSound(m_MyService);
               	openOptionsMenu();
            }
        });
        
		btnMenu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
               	ComFunc.PlayButtonSound(m_MyService);
           		m_MyService.onCreateMenu(m_Context,m_CurrentActivity);
			}
		});		
        
        m_TextTitle=(TextView)this.findViewById(R.id.text_title);	// 타이틀 
        m_TextTitle.setText("공지내용");
    }
    
 	private void  StartNoticeListAct()
    {
 		if(m_nStartAct != 2)
		{
	        if(m_nStartAct == 1)
   				m_MyService.StartNoticeListAct(1);
	        else
	        	m_MyService.StartNoticeListAct(m_CurrentActivity);
		}
 		
		finish();			
 	}
       
    private void Close()
    {
		if(m_nStartAct != 2)
		{
			if((m_nStartAct == 1) &&(!g_DriverData.GetDriverState().equals("12002")))
			{
				if(g_DriverData.GetCurrentPoiData().isLonLat() == true)
  				{
  					m_MyService.StartOrderSelectAct(m_CurrentActivity);
    				OnClose();
   				}
				else
					m_MyService.StartConfigLocationAct(m_CurrentActivity);
			}
			else
				OnClose();
		}
		else
		{
 			setResult(RESULT_OK, getIntent());
 			OnClose();
		}
 	}
        
    /**
     *	공지보기 
     */ 
    private void CurrentNotice()
    {
       	try
       	{
			m_MyService.REQ_GetNotice(m_sNoticeSeq);
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "CurrentNotice", e);
			m_MyService.PopUpDialog(this,  "알림창.", "공지가 없습니다.");
		}
    }
    
   
   /**
    *  이전 공지보기
    */ 
    private void  PrevNotice()
    {
    	if(m_sNoticePrevSeq .equals("0") == false)
    		 m_MyService.REQ_GetNotice(m_sNoticePrevSeq );

    	else
    		m_MyService.PopUpDialog(this,  "알림창.", "더이상 공지가 없습니다.");	
    }
    
   /**
    *  다음 공지보기 
    */ 
    private void  NextNotice()
    {
    	if(m_sNoticeNextSeq .equals("0") == false)
    		 m_MyService.REQ_GetNotice(m_sNoticeNextSeq );
    	else
    		m_MyService.PopUpDialog(this,  "알림창.", "더이상 공지가 없습니다.");
    }
    
    private void SaveLastNoticeSeq()
    {
		if(g_LastNoticeData.GetNotiSeq().equals(m_NoticeData.GetNotiSeq()) == true)
		{
			// 읽음표시
			g_LastNoticeData.SetRead(true);
			m_TextNotice.setTextColor(Color.BLACK);
			m_MyService.SetConfigDbLastNoticeData(m_NoticeData.GetNotiSeq());
		}    
    }
   
    /**
     * 브로드캐스트 등록 : 새톡수신
     */
   	private void StartRcvNewTalkBroadcast()
	{
   		IntentFilter filter = new IntentFilter("New_Talk_Noti_Window");
    	m_NewTalkReceiver = new   NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, filter);
	}
    
    /**
     * 브로드캐스트 해제 : 새톡수신
     */
   	private void StopRcvNewTalkBroadcast()
	{
    	if(m_NewTalkReceiver != null)
    	{
    		// 새톡창닫기
    		CloseNewTalkPopupWindow(false);
   			unregisterReceiver(m_NewTalkReceiver);
   			m_NewTalkReceiver = null;
    	}
    }

 	private void CloseNewTalkPopupWindow(boolean bCloseNotifer)
 	{
		// 새톡 창이 열려있다면 닫는다.
		if(m_PopupWindow != null)
		{
			if(bCloseNotifer == true)
				m_MyService.ClearNotifier();
			
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}
    
   /**
     *  브로드캐스트 등록 : 인터페이스  로그 변경
     */
    private void StartRcvLogBrodcast()
	{
    	IntentFilter filter = new IntentFilter("My_Log_Change");
    	m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, filter);    
	}
    
    /**
     *  브로드캐스트 해제 : 인터페이스  로그 변경
     */
    private void StopRcvLogBrodcast()
	{
    	if(m_LogChangeReceiver != null)
    	{
	        unregisterReceiver(m_LogChangeReceiver);
	        m_LogChangeReceiver = null;
    	}
    }
    
   /**
     * 로그 변경 리시버
     */
    public class LogChangeReceiver extends BroadcastReceiver
    {
		public void onReceive(Context context, Intent intent)
		{
			if (m_TextLog == null) return;
			String sLogMsg = intent.getStringExtra("LOG_MSG");
			
			if(sLogMsg.equals("NaviMapStartLogMsg") == true)
			{
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			}
			else
			{
				m_TextLog.setText(sLogMsg);// 로그	
			}
			
		}
     }
    
	private void StartRcvDrvStateBroadcast()
	{
		IntentFilter polling = new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, polling);
	}
	
	private void StopRcvDrvStateBroadcast()
	{
		if (m_DrvStateChangeReceiver != null)
		{
			unregisterReceiver( m_DrvStateChangeReceiver );
			m_DrvStateChangeReceiver = null;
		}
	}
	
    /**
     * 드라이버 상태 변경 리시버
     */
    public class DrvStateChangeReceiver extends BroadcastReceiver
    {
        public void onReceive(Context context, Intent intent)
        {
     	}
    }
    
    /**
     * 새톡 수신 리시버
     */
    public class NewTalkReceiver extends BroadcastReceiver
    {
        public void onReceive(Context context, Intent intent)
        {
        	if(intent.getBooleanExtra("New_Talk_Noti_Window_Show", false) == true)
        	{
        		// 새톡창 오픈
        		if(m_PopupWindow == null && m_MyService != null)
        		{	
			        LayoutInflater inflater=(LayoutInflater)m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
        			View view=inflater.inflate(R.layout.popup_talk_noti,(ViewGroup)findViewById(R.id.Popup_Talk_Noti));
        			
        			Button mButtonTalk = (Button)view.findViewById(R.id.btn_Talk);
        			mButtonTalk.setOnClickListener(new OnClickListener()
        			{
           	 			public void onClick(View v)
       					{
      	   					ComFunc.PlayButtonSound(m_MyService);	
           	 				m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
       						CloseNewTalkPopupWindow(true);
       					}
       				});
       				
        			Button mButtonClose = (Button)view.findViewById(R.id.btn_Close);
        			mButtonClose.setOnClickListener(new OnClickListener()
        			{
           	 			public void onClick(View v)
       					{
      	   					ComFunc.PlayButtonSound(m_MyService);	
       						CloseNewTalkPopupWindow(true);
       					}
       				});       				
       				
       				m_PopupWindow = new  PopupWindow(view, m_MyService.GetWindowDisplay().getWidth(),
	        		        		ComFunc.DipToInt(m_Context,50),
	        		        		false);
	        		
	           		m_PopupWindow.setWindowLayoutMode(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	           		m_PopupWindow.showAtLocation(view, Gravity.TOP,0,ComFunc.DipToInt(m_Context, 25));
        		}
        	} 
        	else
        		CloseNewTalkPopupWindow(false);
        }
    }	    
    
	/**
	 * 브로드캐스트 등록 : GPS
	 */
	private void StartRcvGPSBrodcast()
	{
    	IntentFilter filter = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new   GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, filter);
	}
   
    /**
     * 브로드캐스트 해제 : GPS
     */
	private void StopRcvGPSBrodcast()
	{
		if(m_GPSChangeReceiver != null)
		{
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
	}

	/**
	 *	GPS 리시버
	 */
	 public class GPSChangeReceiver extends BroadcastReceiver
	 {
		 public void onReceive(Context context, Intent intent)
		 {
			 if (m_btnGpsStat == null) return;
			 if(intent.getBooleanExtra("FIRST_GPS", false) == true)
				 m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
		 }
	}    	
		
    /**
     * 브로드캐스트 등록 : System exit
     */
	private void StartRcvSystemExitBrodcast()
	{
		IntentFilter filter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, filter);
	}
	
	/**
	 * 브로드캐스트 해제 : System exit
	 */
	private void StopRcvSystemExitBrodcast()
	{
		if(m_SystemExitReceiver != null)

		{
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}
	
	/**
	 * 시스템 종료 리시버
	 */
	public  class  SystemExitReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			OnClose();
		}
	}
  
   /**
     * 스레드 메시지 처리
     * @param msg
     */
    private void TrdRcvMessage(Message msg)
    {
    	switch(msg.what)
    	{
		case 9:
			// 배차 취소
			 g_DriverData.DeleteAllocDataEx((String)msg.obj);
			 m_MyService.PopUpOrderCancelDialog(this);
			 break;

		case 1:
			// 신규 설치 프로그램 있고 강제로 설치 해야 할 경우
			if(msg.arg2 == 2)
				m_MyService.PopUpNewDownLoadDialog(this);
			break;
			
		case 24:
			// 예약 오더 알림
			m_MyService.PopUpReservationOrderDialog(this);
			break;
			
		case 17: // 프로그래스 시작
			{
				PacketData sndData = (PacketData)msg.obj;
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
            	m_progDialog.setMessage(sndData.GetTitle());
            	m_progDialog.show();
			}
			break;
		
		case 18:	// 프로그래스 종료
			if(m_progDialog != null) m_progDialog.dismiss();
			break;
			
		case 22:
	 		m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
        	break;
        	
		case 25:
	 		m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
 
    		break;
    		
		}   	    		
    }
        
    /**
     *  Network Message Receive 처리
     */
    private void NetRcvMessage(Message msg)
    { 
		boolean RcvRes= NetRcvResultCheck(msg);

		if(RcvRes !=true) return;
		switch(msg.what)
		{
			case 203: // 공지사항 
				// 응답처리
				if(RES_GetNotice(msg) == true)
				{
					m_TextDate.setText(m_NoticeData.GetNoticeDate());
					m_TextNoticeTitle.setText(m_NoticeData.GetNoticeTitle());
					m_TextContents.setText(m_NoticeData.GetContets());
	     			SaveLastNoticeSeq();

     			}
				break;
		}
	}
   
    /**
     * 네트워크 메시지 에러 체크
     */
    private boolean NetRcvResultCheck(Message msg)
    {
    	boolean bRet = false;
    	
    	try
    	{
			PacketData rcvData = (PacketData)msg.obj;
			if(rcvData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()) == true)
				bRet = true;
			else if(rcvData.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString()) == true)
	    		m_MyService.PopUpDialog(this, "요청실패", rcvData.GetRcvBody().toString().trim());
			else if(msg.what == -999)
			{
    			if(m_progDialog != null) m_progDialog.dismiss();
	    		m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		
		return bRet;
    }
    
    /**
     * 공지사항 응답 처리
     */
	private boolean RES_GetNotice(Message msg)
	{
		boolean bRet = true;

		try
		{
			PacketData 	rcvData = (PacketData)msg.obj;
 			ArrayList<String> m_NoticeList = new ArrayList<String>();
  
			if(ComFunc.GetTokenStringArray(m_NoticeList,rcvData.GetRcvBody(), "\u0001")> 0)
			{
				m_NoticeData.SetNotiSeq(m_NoticeList.get(0));
				m_sNoticePrevSeq = m_NoticeList.get(1);
				m_sNoticeNextSeq = m_NoticeList.get(2);
				m_NoticeData.SetDate(m_NoticeList.get(3));
				m_NoticeData.SetTitle(m_NoticeList.get(4));
				m_NoticeData.SetContets(m_NoticeList.get(5));
			}
			else
			{
				m_MyService.PopUpDialog(this, "알림창", "조회된 공지사항이 없습니다.");
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "RES_GetNoticeList", e);
			bRet = false;
		}
		
		return bRet;
	}
}
