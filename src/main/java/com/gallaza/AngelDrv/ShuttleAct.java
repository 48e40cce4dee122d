package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ShuttleAct extends Activity {
	private final String TAG = "ShuttleAct";															//디버깅용 TAG			
																										  
	private int					m_CurrentActivity		= 19;										//현재 호출 액티비티
	private Context 			m_Context 				= this;										//Context																						
	private Handler				m_Handler 				= null;										//핸들러
	private MyService  			m_MyService 			= null;										//서비스                                                                                                                                                                                                                                                                                                                                                                                                                              
	private DriverData	 		g_DriverData 			= null;										//기사 데이터
	private TextView			m_TextTitle				= null;										//타이틀
	private TextView			m_TextNotice 			= null;										//공지사항
	private TextView			m_TextLog				= null;										//로그메세지
	private TextView			m_TextDriverCash		= null;										//예치금
	private Button				m_btnGpsStat			= null;										//GPS현재상태
	private NoticeData 			g_LastNoticeData 		= null;										//최신 공지사항
	private TopConfigMenu   	m_TopConfigMenu 		= null;										//컨피그 메뉴 처리 클래스
	private NewTalkReceiver 	m_NewTalkReceiver 		= null;										//콜마트수신 브로드 케스트 수신
	private LogChangeReceiver 	m_LogChangeReceiver 	= null;										//로그변경됨 브로드 케스트 수신
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;										//기사상태 변경 브로드케스트 수신
	private GPSChangeReceiver   m_GPSChangeReceiver 	= null;										//GPS상태 변경 브로드케스트 수신
	private SystemExitReceiver  m_SystemExitReceiver 	= null;										//시스템종료 브로드케스트 수신
	private boolean				m_bClose				= false;									//종료 처리 여부
	private PopupWindow			m_PopupWindow 			= null;										//팝업 윈도우
	private AlertDialog     	m_PopUpDialog 			= null;										//팝업 다이얼로그
	private ImageView   		m_imgShuttleFrame 		= null;										//셔틀 인증표
	private TextView        	m_TextShuttleTitle		= null;										//셔틀 타이틀
	private TextView        	m_TextShuttleNum 		= null;										//셔틀 인증번호
	private TextView        	m_TextWorkDay 			= null;										//영업일
	private TextView        	m_TextShuttlePeriod 	= null;										//회원기간
	private String 				m_sTitle 				= "";										//인증표 타이틀
	private String 				m_sShuttleName	 		= "";										//셔틀 타이틀
	private String 				m_sStartDate 			= "";										//회원시작
	private String 				m_sEndDate 				= "";										//회원종료
	private String 				m_sWorkDay 				= "";										//영업일
	private String 				m_sSuhttleImage 		= "";										//셔틀 인증표
	private String 				m_sSuhttleNum 			= "";										//셔틀 인증번호
	private String				m_sKCSSuhttleType		= "";										//셔틀인증표 종류 콤마(,) 단위로 이어져 있음
	private String				m_sDriverInfo			= "";										//기사정보
	private String				m_sShuttleFee			= "";										//셔틀인증표 이용료
	private String				m_sShuttleStartMonth	= "";										//금월
	private String				m_sShuttleStartDay		= "";										//회원 유효기간 시작일
	private String				m_sShuttleEndDay		= "";										//회원 유효기간 종료일
	private ProgressDialog 		progDialog 				= null;										//프로그레스 다이얼로그 					
	private LinearLayout    	m_LayoutNavi 			= null;										//내비게이션 레이아웃
	private ArrayList<String>	m_arrKCSShuttleType		= null;										//셔틀 인증표 종류
	private int					m_nSelectedType			= 0;										//선택된 셔틀인증표 종류
	private LinearLayout    	m_LayOutShuttleBorder 	= null;										//셔틀 보더
	private LinearLayout    	m_LayOutShuttleTitle 	= null;										//셔틀 타이틀 레이아웃
	private Timer				m_BorderTimer 			= null;										//보더 색깔 변경용 타이머 객체 
	private ProgressDialog 		m_progDialog  			= null;										//프로그레스 다이얼로그
	
	private ServiceConnection m_MySvrConn = new ServiceConnection() 
    {  
        public void onServiceConnected(ComponentName className, IBinder binder) 
        {
        	m_MyService = ((MyService.MyBinder) binder).GetService();
        	if(m_MyService.isProgClose())
        		OnClose();
        	else
        	{	
	        	if(m_MyService.isLogin() == false)
	        		DisPlayLogOutDlg();
	        	else
	        		InitActivity();	
        	}	
        }  

        public void onServiceDisconnected(ComponentName className) { } 
    }; 
    
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shuttle);
        StartRcvSystemExitBrodcast();
        StartMyService();
    }
    
    protected void onResume() { 
    	super.onResume();
    	if(ServiceBindhandler())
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
    
    protected void onPause()
    {
    	super.onPause();
 
    	StopRcvNewTalkBroadcast();
    	StopRcvLogBrodcast();
    	StopRcvDrvStateBroadcast();
    	StopRcvGPSBrodcast();
    }
    
    protected void onDestroy()
    {
    	super.onDestroy();
    	StopRcvSystemExitBrodcast();
    	StopMyService();
    	
    	if(m_BorderTimer != null)
    	{
    		m_BorderTimer.cancel();
    		m_BorderTimer = null;
    	}
    	
    	m_Handler = null;
    	m_TextNotice = null;
    	m_TextLog = null;
    	m_btnGpsStat = null;
    	m_TextDriverCash = null;
    	m_TopConfigMenu = null;
    	m_TextTitle = null;  
    	m_PopUpDialog = null;
    	m_imgShuttleFrame = null;
    	m_TextShuttleTitle = null;
    	progDialog = null;
    	m_TextShuttlePeriod = null;
    	m_Context = null;
    	m_LayoutNavi = null;
    	m_TextWorkDay = null;
    	m_LayOutShuttleTitle = null;
    	m_TextShuttleNum = null;
    	m_progDialog  = null;
    	
    	System.gc();
    }
    
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	boolean bRet = super.onCreateOptionsMenu(menu);
    	if (g_DriverData == null) return false;
    	if(g_DriverData.GetDriverState().equals("12002") == false)
    		m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
    	else
    	{
    		m_MyService.PlaySound(5);
    		bRet = false;
    	}	
    	
    	return bRet;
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
    
    private void StartMyService()
    {
    	try
    	{
	    	Intent intent = new Intent(this, MyService.class);
			bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);
    	}
    	catch(Exception e) { ComFunc.EPrintf(TAG, "StartMyService", e); }
    }
    
    private void StopMyService()
    {
    	unbindService(m_MySvrConn);
    	Intent intent = new Intent();
    	intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
        stopService(intent);
    	m_MySvrConn = null;
    	m_MyService = null;
    }
    
    private void DisPlayLogOutDlg()
    {
    	AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
        builder.setTitle("알림창");	
        builder.setMessage(getResources().getString(R.string.LogoutMsg));
        builder.setCancelable(false);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() 
        {
			public void onClick(DialogInterface dialog, int which) 
			{
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
        builder.show();
    }
    
    private void InitActivity()
    {
    	g_DriverData = MyService.GetDriverData();
        
        m_Handler = new Handler()
		{
			public void handleMessage(Message msg) 
			{
				try 
				{
					//arg1 2: 네트워크 수신, 1: 스레드 메시지
			        if(msg.arg1 == 2)
			        	NetRcvMessage(msg);
			        else if(msg.arg1 == 1)
						TrdRcvMessage(msg);	
			        
				} catch (Exception e) { ComFunc.EPrintf(TAG, "handleMessage", e); }
			}
		};
		
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		m_imgShuttleFrame = (ImageView)findViewById(R.id.img_ShuttleFrame);
		m_TextShuttlePeriod = (TextView)findViewById(R.id.txt_ShuttlePeriod);
		m_TextShuttleTitle = (TextView)findViewById(R.id.txt_ShuttleTitle);
    	m_TextWorkDay = (TextView)findViewById(R.id.txt_WorkDay);  	
		m_TextShuttleNum = (TextView)findViewById(R.id.txt_ShuttleNum);
		m_TextLog = (TextView)findViewById(R.id.text_log);
		m_btnGpsStat = (Button)findViewById(R.id.btn_GpsStat);
		m_LayOutShuttleBorder = (LinearLayout)findViewById(R.id.lo_ShuttleBorder);
		m_LayOutShuttleTitle = (LinearLayout)findViewById(R.id.lo_ShuttleTitle);
		Button btnEnd = (Button)findViewById(R.id.btn_end);
		m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);
		Button btnNavi = (Button) findViewById(R.id.btn_Navi);
    	
        m_btnGpsStat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if(m_MyService.isNaviMapUsed())
				{	
					ComFunc.PlayButtonSound(m_MyService);
					if(m_MyService.StartNaviMap(m_Context, false) == false)
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
				}	
			}
		});

    	btnNavi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(m_MyService.isNaviMapUsed())
				{	
					ComFunc.PlayButtonSound(m_MyService);
					if(m_MyService.StartNaviMap(m_Context, false) == false)
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
				}
			}
		});
    	
        btnEnd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		
		m_TextNotice = (TextView)findViewById(R.id.text_Notice);
        m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
			ComFunc.PlayButtonSound(m_MyService);	
			m_MyService.StartLastNotice(m_Context, m_CurrentActivity); } 
		} );
		
		m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);
		
		ServiceBindhandler();				
		if(g_DriverData.GetShuttleFlag().equals("O") || 
		   g_DriverData.GetShuttleFlag().equals("N") ||
		   g_DriverData.GetShuttleAgreeYN().equals("Y"))
			m_MyService.REQ_GetShuttle("N");	
		else
			m_MyService.REQ_GetShuttleInfo("Y");	
    }
    
    private boolean ServiceBindhandler()
    {
    	if(m_MyService == null)
    		return true;
    	
    	if(m_Handler == null)
    		return true;
    	
    	if(m_MyService.isProgClose() == true)
    		return false;
    		
    	if(m_TopConfigMenu != null)
    		m_TopConfigMenu.Init();
    		
    	m_MyService.bindHandler(m_Handler, m_CurrentActivity);
    	
    	g_LastNoticeData = m_MyService.GetLastNoticeData();
    	if(m_TextNotice != null)
    	{
    		m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
    		if(g_LastNoticeData.GetRead() == true)
    			m_TextNotice.setTextColor(Color.BLACK);
    		else
    			m_TextNotice.setTextColor(Color.RED);
    	}
    	if(m_TextLog != null)
    		m_TextLog.setText("");
    	
    	if(m_TextDriverCash != null)
    		m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
    	
		if(m_MyService.isFindGps() == true)
			m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
		
		if(m_MyService.isNaviMapUsed() == true)
			m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
		else
			m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
		
		DisPlayTopFrame();
		
    	if(m_MyService.isLogin() == false)
    		DisPlayLogOutDlg();

    	return true; 
    }
    
    private void DisPlayTopFrame()
    {
    	if(m_MyService == null)
    		return;
    	
    	if(m_Handler == null)
    		return;

       	Button btnConfig = (Button)findViewById(R.id.btn_Config);
		Button btnMenu = (Button) findViewById(R.id.btn_Menu);
		
		if(g_DriverData.GetDriverState().equals("12001") || 
		   g_DriverData.GetDriverState().equals("12002"))
		{
			btnConfig.setVisibility(View.INVISIBLE);
			btnMenu.setVisibility(View.INVISIBLE);
		}
		else
		{
			btnConfig.setVisibility(View.VISIBLE);
			btnMenu.setVisibility(View.VISIBLE);
		}
		
		btnConfig.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
			ComFunc.PlayButtonSound(m_MyService);
			openOptionsMenu(); } 
		} );
		
        btnMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
			ComFunc.PlayButtonSound(m_MyService);
            m_MyService.onCreateMenu(m_Context, m_CurrentActivity); } 
		} );
        
        m_TextTitle = (TextView)findViewById(R.id.text_title);
        if(g_DriverData.isKCSShuttle())
    		m_sTitle = "셔틀이용";
    	else
    		m_sTitle = "지원요청";
        
		m_TextTitle.setText(m_sTitle);
    }
    
    //콜마트수신 브로드케스트 등록
 	private void StartRcvNewTalkBroadcast()
 	{
 		IntentFilter intent = new IntentFilter("New_Talk_Noti_Window");
         m_NewTalkReceiver = new NewTalkReceiver();
         registerReceiver(m_NewTalkReceiver, intent);
 	}
 	
 	//콜마트수신 브로드케스트 해재
 	private void StopRcvNewTalkBroadcast()
 	{
 		if(m_NewTalkReceiver != null)
	    {
	    	CloseNewTalkPopupWindow(false);
	    	unregisterReceiver(m_NewTalkReceiver);
	    	m_NewTalkReceiver = null;
	    }
 	}
 	
 	 //콜마트수신 팝업 종료
    private void CloseNewTalkPopupWindow(boolean bClearNotifier)
    {
    	if(m_PopupWindow != null)
    	{
    		if(bClearNotifier == true)
   			 m_MyService.ClearNotifier();	
   		 	m_PopupWindow.dismiss();
   		 	m_PopupWindow = null;
   	}
    }
    
    //로그변경됨 브로드케스트 등록
 	private void StartRcvLogBrodcast()
 	{
 		IntentFilter intent = new IntentFilter("My_Log_Change");
     	m_LogChangeReceiver = new LogChangeReceiver();
         registerReceiver(m_LogChangeReceiver, intent);
 	}
 	
 	//로그변경됨 브로드케스트 해재
 	private void StopRcvLogBrodcast()
 	{
 		if(m_LogChangeReceiver != null)
 	    {
 	    	unregisterReceiver(m_LogChangeReceiver);
 	    	m_LogChangeReceiver = null;
 	    }
 	}
 	
  	//기사상태변경됨 브로드케스트 등록
 	private void StartRcvDrvStateBroadcast()
 	{
 		IntentFilter intent = new IntentFilter("Drv_State_Change");
     	m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
         registerReceiver(m_DrvStateChangeReceiver, intent);
 	}
 	
 	//기사상태변경됨 브로드케스트 해재
 	private void StopRcvDrvStateBroadcast()
 	{
 		if(m_DrvStateChangeReceiver != null)
 	    {
 	    	unregisterReceiver(m_DrvStateChangeReceiver);
 	    	m_DrvStateChangeReceiver = null;
 	    }
 	}
 	
 	//GPS상태변경됨 브로드케스트 등록
 	private void StartRcvGPSBrodcast()
 	{
 		IntentFilter intent = new IntentFilter("My_Location_Change");
     	m_GPSChangeReceiver = new GPSChangeReceiver();
         registerReceiver(m_GPSChangeReceiver, intent);
 	}
 	
 	//GPS상태변경됨 브로드케스트 해재
 	private void StopRcvGPSBrodcast()
 	{
 		if(m_GPSChangeReceiver != null)
 	    {
 	    	unregisterReceiver(m_GPSChangeReceiver);
 	    	m_GPSChangeReceiver = null;
 	    }
 	}
 	
 	//시스템종료 브로드케스트 등록
 	private void StartRcvSystemExitBrodcast()
 	{
 		IntentFilter intent = new IntentFilter("SystemExit");
 		m_SystemExitReceiver = new SystemExitReceiver();
         registerReceiver(m_SystemExitReceiver, intent);
 	}
 	
 	//시스템종료 브로드케스트 해제
 	private void StopRcvSystemExitBrodcast()
 	{
 		if(m_SystemExitReceiver != null)
 	    {
 	    	unregisterReceiver(m_SystemExitReceiver);
 	    	m_SystemExitReceiver = null;
 	    }
 	}
 	
 	//보더 배경색 취득	
	private int GetBorderBgColor(int nColor)
	{
		int nBgColor = 0;
		
		switch(nColor)
		{
			case 0 : nBgColor = Color.rgb(255,0,0); break;
			case 1 : nBgColor = Color.rgb(255,144,0); break;
			case 2 : nBgColor = Color.rgb(255,255,0); break;
			case 3 : nBgColor = Color.rgb(0,255,0); break;
			case 4 : nBgColor = Color.rgb(0,155,255); break;
			case 5 : nBgColor = Color.rgb(30,0,255); break;
			case 6 : nBgColor = Color.rgb(144,0,255); break;
			default : nBgColor = Color.WHITE; break;
		}
		
		return nBgColor;
	}
	
	private void TrdRcvMessage(Message msg)
	{
		switch(msg.what)
		{
			//주문취소
			case 9 :
					m_MyService.PopUpOrderCancelDialog(this);
					break;
					
			//예약주문 알림
			case 24 :
				m_MyService.PopUpReservationOrderDialog(this);
				break;
				
			case 22 : 
				m_MyService.PopUpDialog(this , "알림창", (String)msg.obj);
				break;
			case 25 :
				m_MyService.PopUpDialog(this , "알림창", (String)msg.obj);
				break;
			//새 버전 다운로드
			case 1 :
				if(msg.arg2 == 2)
					m_MyService.PopUpNewDownLoadDialog(this);
				break;
			//ProgressDialog ON
			case 17 :
				PacketData PacketOnData = (PacketData)msg.obj;
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
				m_progDialog.setMessage(PacketOnData.GetTitle());
				m_progDialog.show();
				break;
			//ProgressDialog OFF			
			case 18 :
				if(m_progDialog != null)
					m_progDialog.dismiss();
				break;
			//보더 색 변경
			case 11 :
				if(m_LayOutShuttleBorder != null)
				{
					int nColor = msg.arg2;
					m_LayOutShuttleBorder.setBackgroundColor(nColor); 
				}
				break;
				
			//인증표 다운로드 결과
			case 4 :
				if(progDialog != null)
					progDialog.dismiss();
				
				if(msg.arg2 == 1)
				{
					m_imgShuttleFrame.setImageBitmap((Bitmap)msg.obj);
					String sShuttleImagePath = "/data/data/com.gallaza.AngelDrv" + ComFunc.ConvertExtension(m_sSuhttleImage, "png");
					if(m_MyService.SaveBmpFile((Bitmap)msg.obj, "/data/data/com.gallaza.AngelDrv", ComFunc.ConvertExtension(m_sSuhttleImage, "png"),
											   Bitmap.CompressFormat.PNG, 100))
					{
						m_MyService.SetConfigDbShuttleImageFileData(sShuttleImagePath);
					}
				}	
				else 
				{
					AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
			        builder.setTitle("알림창");	
			        builder.setMessage(m_sTitle + "인증표 다운로드에 실패하였습니다.");
			        builder.setCancelable(false);
			        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() 
			        {
						public void onClick(DialogInterface dialog, int which) 
						{
							m_MyService.PlaySound(0);
							OnClose();
						}
					});
			        builder.show();
		       	}	
				break;
		}
	}
    
   	//셔틀 회원가입 안내
   	private void PopUpKCSShuttleAgree()
   	{
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		String sMsg = String.format("본 협회에서 운영하는 셔틀차량은 회원가입 후" +
									" 이용할 수 있습니다."  + 
									"  회원은 월단위 유료회원으로 가입해야 하며, 회원 가입시 개인정보는" +
									" 본 협회의 회원정보로 등록됩니다.\n\n" +
									"#. 본 협회의 회원가입에 관한 이용약관 및 개인보호 정책은 본 협회의 약관에 따라 본 협회의 홈페이지에 게재 됩니다.\n\n" +
									"회원가입 하시겠습니까?\n\n" +
									"유료회원 가입비 : %s원/월\n\n"  + 
									"(사)한국안전운전대행협회", 
									ComFunc.Comma(m_sShuttleFee));
        builder.setMessage(sMsg);
        builder.setPositiveButton("예", new DialogInterface.OnClickListener() 
        {
			public void onClick(DialogInterface dialog, int which) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				PopUpKCSShuttleAgreeOK();
			}
		} );
        
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() 
        {
			public void onClick(DialogInterface dialog, int which) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		
        builder.show();
   	}
   	
   	//회원가입 확인 (가입비 차감 안내)
   	private void PopUpKCSShuttleAgreeOK()
   	{
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		String sMsg = String.format("기사님 캐쉬에서 금월(%s월) 회원 가입비 %s원이 차감됩니다.\n\n회원 유효기간\n%s ~ %s", 
									m_sShuttleStartMonth,
									ComFunc.Comma(m_sShuttleFee),
									m_sShuttleStartDay,
									m_sShuttleEndDay);
        
		builder.setTitle("회원가입 확인");
        builder.setMessage(sMsg);
        builder.setPositiveButton("예", new DialogInterface.OnClickListener() 
        {
			public void onClick(DialogInterface dialog, int which) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.REQ_GetShuttle("Y");
			}
		} );
        
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() 
        {
			public void onClick(DialogInterface dialog, int which) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		
        builder.show();
   	}
    
   	//셔틀인증표 정보 처리
    private boolean SetKindShuttle()
    {
    	boolean bRet = true;
    	
    	if(m_sShuttleName.length() > 0)
    		m_TextShuttleTitle.setText(m_sShuttleName.trim());
    	
    	String sShuttlePeriod = String.format("사용기간 : %s ~ %s", ComFunc.GetDateFormat(m_sStartDate, "."), ComFunc.GetDateFormat(m_sEndDate, "."));
    	m_TextShuttlePeriod.setText(sShuttlePeriod);
  		m_TextShuttleNum.setText(m_sSuhttleNum);
    	
    	return bRet;
   	}
    
    //협회 셔틀 정보 처리
   	private boolean SetKCSShuttle()
    {
    	boolean bRet = false;
    	
    	g_DriverData.SetShuttleAgreeYN("Y");
    	
    	m_TextWorkDay.setText("영업일 : " + ComFunc.GetDateFormat(m_sWorkDay, "."));
    	m_TextShuttlePeriod.setText(m_sDriverInfo);
    	
    	LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,0);
    	m_LayOutShuttleTitle.setLayoutParams(param);
    	
    	//셔틀체크가 되어 있으면
    	if(g_DriverData.isUseShuttleTicket() == true || g_DriverData.GetShuttleRunDrYN().equals("Y"))
    	{
      		m_BorderTimer = new Timer("BorderTimer");
    		m_BorderTimer.scheduleAtFixedRate(m_BorderTimerTask, 0, 500);	
        	m_TextShuttleNum.setText(m_sSuhttleNum);
        	bRet = true;
    	}
    	else
    	{
    		m_arrKCSShuttleType = new ArrayList<String>();
    		String sType = m_sKCSSuhttleType;
    		if(ComFunc.GetTokenStringArray(m_arrKCSShuttleType, sType, ",") > 0)
    			PopUpBuyTicKet();
    			
    	}
    	
    	return bRet;
    }
   	
    //셔틀 인증표 구입
    private void PopUpBuyTicKet()
   	{
   	    String items[] = new String[m_arrKCSShuttleType.size()];
   	    ArrayList<String> aInfo = new ArrayList<String>();
   	    m_nSelectedType = 0;
   	    
   		for(int nCnt = 0; nCnt < m_arrKCSShuttleType.size(); nCnt++)
   			if(ComFunc.GetTokenStringArray(aInfo, m_arrKCSShuttleType.get(nCnt), ":") > 0)
   				items[nCnt] = aInfo.get(1);
   	    
		if(m_arrKCSShuttleType.size() == 1)
		{
			PopUpComfirmBuyShuttle();
		}
    	else
    	{
			AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
			builder.setTitle("셔틀회원인증표 구매");
	        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() 
	        {
				public void onClick(DialogInterface dialog, int which) 
				{
					ComFunc.PlayButtonSound(m_MyService); 
					m_nSelectedType = which; 
				}
			});
			
	        builder.setPositiveButton("구매", new DialogInterface.OnClickListener() 
	        {
				public void onClick(DialogInterface dialog, int which) 
				{ 
					ComFunc.PlayButtonSound(m_MyService);
					PopUpComfirmBuyShuttle();
				} 	
			});
			
	        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() 
	        {
				public void onClick(DialogInterface dialog, int which) 
				{ 
					ComFunc.PlayButtonSound(m_MyService);
					OnClose();
				} 	
			});
			
	        builder.show();
    	}
   	}
    
    //구매 확인 창
    private void PopUpComfirmBuyShuttle()
    {
    	final ArrayList<String> aInfo = new ArrayList<String>();
   		String sMsg;
   		
		if(ComFunc.GetTokenStringArray(aInfo, m_arrKCSShuttleType.get(m_nSelectedType), ":") > 0)
		{
			sMsg = String.format("셔틀회원인증표를 구매하시면 기사캐쉬에서 %s원 차감됩니다. 구매하시겠습니까?", ComFunc.Comma(aInfo.get(2)));
			TextView 		txtView = new TextView(m_Context);
			txtView.setText(sMsg);
			txtView.setTextColor(Color.WHITE);
			txtView.setTextSize(26);
			AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(this);
			builder.setTitle("셔틀회원인증표 구매");
	        builder.setView(txtView);
	        builder.setPositiveButton("예", new DialogInterface.OnClickListener() 
	        {
				public void onClick(DialogInterface dialog, int which) 
				{
					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.REQ_SetKcsShuttleMark(aInfo.get(0), aInfo.get(2));
				}
			});
	        
	        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() 
	        {
				public void onClick(DialogInterface dialog, int which) 
				{ 
					ComFunc.PlayButtonSound(m_MyService);
					OnClose();
				} 	
			});
	        builder.show();   
		}
    }

   	private void DownLoadShuttleImage()
    {
    	if(m_sSuhttleImage.length() > 0)
    	{
    		String sLoadImage = ComFunc.ConvertExtension(m_sSuhttleImage, "png");
    		String sPath = "/data/data/com.gallaza.AngelDrv" + sLoadImage;
    		if(m_MyService.isExistsFile(sLoadImage, false) == true)
    		{
    			Bitmap imgShuttleBitmap = BitmapFactory.decodeFile(sPath);
    			m_imgShuttleFrame.setImageBitmap(imgShuttleBitmap);
    		}
    		else
    		{
    			progDialog = ComFunc.onCreateProgressDialog(m_Context);								
    			progDialog.setTitle(m_sTitle + "인증표 다운로드");
    			progDialog.setMessage(m_sTitle + "인증표를 다운로드 중입니다.\n잠시만 기다려 주십시오."); 
    			progDialog.show();
    			if("N".equals("Y"))
    				m_MyService.GetHttpImageDownLoad(m_Handler, m_sTitle + "인증표 다운로드중...", "http://192.168.2.211/Shuttle/", ComFunc.ConvertExtension(m_sSuhttleImage, "png"));
    			else
    				m_MyService.GetHttpImageDownLoad(m_Handler, m_sTitle + "인증표 다운로드중...", "http://203.0.113.10/Shuttle/", ComFunc.ConvertExtension(m_sSuhttleImage, "png"));
    		}
    	}
    }
   		
	private void NetRcvMessage(Message msg)
	{
		if(NetRcvResultCheck(msg) == false)
			return;
		
		switch(msg.what)
		{
			//셔틀정보 수신
			case 249 :
				if(RES_GetShuttleInfo(msg) == true)
					PopUpKCSShuttleAgree();	
				break;	
			//셔틀 정보 수신
			case 250 :
				if(RES_GetShuttle(msg) == true)
				{		
					if(!g_DriverData.GetShuttleFlag().equals("N") && !g_DriverData.GetShuttleFlag().equals("O"))
					{	
						if(SetKCSShuttle())	
							DownLoadShuttleImage();	
					}
					else
					{
						if(SetKindShuttle())	
							DownLoadShuttleImage();	
					}
				}
				break;
			//셔틀 인증표 구매 결과
			case 251 :	
				if(RES_GetKCSShuttleMark(msg) == true)
				{
					m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
					g_DriverData.SetUseShuttleTicketYN("Y");
					DownLoadShuttleImage();
					m_BorderTimer = new Timer("BorderTimer");
					m_BorderTimer.scheduleAtFixedRate(m_BorderTimerTask, 0, 500);
					m_TextShuttleNum.setText(m_sSuhttleNum);
				}
				break;
		}
	}
	
	private boolean RES_GetShuttleInfo(Message msg)
    {
    	boolean bRet = true;
    	
    	try
    	{
    		String sToken;
    		ArrayList<String> aInfo = new ArrayList<String>();
    		PacketData Packet = (PacketData)msg.obj;
    		if(ComFunc.GetTokenStringArray(aInfo, Packet.GetRcvBody(), "\u0001") > 0)
    		{
				sToken = aInfo.get(0);
				m_sShuttleFee = sToken;
				sToken = aInfo.get(1);
				m_sShuttleStartMonth = sToken;
				sToken = aInfo.get(2);
				m_sShuttleStartDay = sToken;
				sToken = aInfo.get(3);
				m_sShuttleEndDay = sToken;
    		}
    	}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "RES_GetShuttleInfo", e);
			bRet = false;
		}

    	return bRet;
    }
    
    //셔틀 정보 처리
    private boolean RES_GetShuttle(Message msg)
    {
    	boolean bRet = true;
    	
    	try
    	{
    		String sToken;
    		ArrayList<String> aInfo = new ArrayList<String>();
    		PacketData Packet = (PacketData)msg.obj;
    		if(ComFunc.GetTokenStringArray(aInfo, Packet.GetRcvBody(), "\u0001") > 0)
    		{
				sToken = aInfo.get(0);
				m_sShuttleName = sToken;
				sToken = aInfo.get(1);
				m_sStartDate = sToken;
				sToken = aInfo.get(2);
				m_sEndDate = sToken;
				sToken = aInfo.get(3); 
				g_DriverData.SetUseShuttleTicketYN(sToken);
				sToken = aInfo.get(4);
				m_sWorkDay = sToken;
    			sToken = aInfo.get(5);
    			m_sDriverInfo = sToken;
    			sToken = aInfo.get(6);
    			g_DriverData.SetShuttleFlag(sToken);
    			sToken = aInfo.get(7);
    			m_sKCSSuhttleType = sToken;
    			sToken = aInfo.get(8);
    			m_sSuhttleImage = sToken;
    			sToken = aInfo.get(9);
    			m_sSuhttleNum = sToken;
    			sToken = aInfo.get(10);
    			g_DriverData.SetDriverCash(sToken);
    		}
    	}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "RES_GetShuttle", e);
			bRet = false;
		}

    	return bRet;
    }
    
  //셔틀 인증표 구매 결과 처리
    private boolean RES_GetKCSShuttleMark(Message msg)
    {
    	boolean bRet = false;
    	
    	try
    	{
    		String sToken;
    		ArrayList<String> aInfo = new ArrayList<String>();
    		PacketData Packet = (PacketData)msg.obj;
    		if(ComFunc.GetTokenStringArray(aInfo, Packet.GetRcvBody(), "\u0001") > 0)
    		{
				sToken = aInfo.get(0);
    			g_DriverData.SetDriverCash(sToken);
    		}
    		bRet = true;
    	}
		catch(Exception e) { ComFunc.EPrintf(TAG, "RES_GetShuttle", e); }

    	return bRet;
    }
    
    private boolean NetRcvResultCheck(Message msg)
	{
		boolean bRet = false;
		try
		{
			PacketData Packet = (PacketData)msg.obj;
			
			if(Packet.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()))
				bRet = true;
			else if(Packet.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString()))	
				PopUpErrorMsg("요청실패", Packet.GetRcvBody().toString().trim());
			else if(msg.what == -999)
			{
				if(m_progDialog != null)
					m_progDialog.dismiss();
				
				m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));	
			}	
		}
		catch(Exception e) { ComFunc.EPrintf(TAG, "NetRcvResultCheck", e); }
		
		return bRet;
	}
	
   	private void PopUpErrorMsg(String sTitle, String sMsg)
   	{
   		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle(sTitle);	
        builder.setMessage(sMsg);
        builder.setCancelable(false);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() 
        {
			public void onClick(DialogInterface dialog, int which) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
        builder.show();
   	}
   	
   	public class NewTalkReceiver extends BroadcastReceiver
 	{
 		public void onReceive(Context context, Intent intent) 
 		{
     	  boolean bShow = intent.getBooleanExtra("New_Talk_Noti_Window_Show", false);
    	  if(bShow)
    	  {
    		  if(m_PopupWindow == null && m_MyService != null)
    		  {
	    	  	LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
	    		View layout = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
	    		
	    		Button btnTalk = (Button)layout.findViewById(R.id.btn_Talk);
	    		btnTalk.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);		
						m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
						CloseNewTalkPopupWindow(true);
					}
				});  	
	    		
	    		Button btnClose = (Button)layout.findViewById(R.id.btn_Close);
	    		btnClose.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);		
						CloseNewTalkPopupWindow(true);
					}
				});  	
	  
	    		 m_PopupWindow = new PopupWindow(layout, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50), false);
	    		 m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    		 m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));     
    		  }	
    	   }
    	   else
    		   CloseNewTalkPopupWindow(false);
     	}
 	}
 	
 	public class LogChangeReceiver extends BroadcastReceiver
 	{
 		public void onReceive(Context context, Intent intent) 
 		{
     	  if (m_TextLog == null) return;
     	  String sLogMsg = intent.getStringExtra("LOG_MSG");
    	  if(sLogMsg.equals("NaviMapStartLogMsg"))
    		  m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
    	  else
    	  m_TextLog.setText(sLogMsg);
     	}
 	}
 	
 	public class DrvStateChangeReceiver extends BroadcastReceiver
 	{
 		public void onReceive(Context context, Intent intent) { }
 	}
 	
 	public class GPSChangeReceiver extends BroadcastReceiver
 	{
 		public void onReceive(Context context, Intent intent) 
 		{
 			if (m_btnGpsStat == null) return;
 			boolean bGPS = intent.getBooleanExtra("FIRST_GPS", false);
 			if(bGPS)
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
 		}
 	}
 	
 	public class SystemExitReceiver extends BroadcastReceiver
    {
    	public void onReceive(Context context, Intent intent) 
    	{ 
    		 OnClose();
    	}
    }
 	
 	public boolean onSearchRequested() { return false; } 
 	
 	//0.5초마다 보더 색 변경 메시지 전송 (7색 순환)
 	private TimerTask m_BorderTimerTask = new TimerTask(){int nCnt = 0;
		public void run()
		{
			Message msg = m_Handler.obtainMessage();
			msg.what = 11;
			msg.arg1 = 1;
			msg.arg2 = GetBorderBgColor(nCnt);
			m_Handler.sendMessage(msg);
			
			if(++nCnt == 7) 
				nCnt = 0;
		}
	};
}
