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
import android.graphics.Color;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PickUpRegAct extends Activity{
	private final String			TAG = "PickUpRegAct"; 
	private int 					m_CurrentActivity = 21;	//액티비티 구분
	private Context					m_Context = this;
	private Handler 				m_Handler = null;//핸들러 	
	private MyService 				m_MyService = null;				   
	private DriverData 				g_DriverData = null;	//기사정보
	private TextView            	m_TextNotice = null;	
	private TextView 				m_TextLog = null;  
	private TextView 				m_TextDriverCash = null;
	private TextView 				m_TextMyLocation = null;
	private TextView 				m_TextTitle = null; 
	private Button 					m_btnGpsStat = null;
	private TopConfigMenu 			m_TopConfigMenu = null;
	private NoticeData             	g_LastNoticeData = null;
	private PopupWindow 			m_PopupWindow = null;
	private NewTalkReceiver 		m_NewTalkReceiver = null;
	private LogChangeReceiver 		m_LogChangeReceiver = null;
	private DrvStateChangeReceiver  m_DrvStateChangeReceiver = null;
	private GPSChangeReceiver 		m_GPSChangeReceiver = null;
	private SystemExitReceiver 		m_SystemExitReceiver = null;
	private Spinner 				m_SpnSubwayL = null;
	private Spinner 				m_SpnSubwayS = null;
	private Vector<String[]> 		m_vAreaL = null;
	private Vector<String[]> 		m_vAreaS = null;
	private ArrayAdapter<String> 	m_AdapterL = null;
	private ArrayAdapter<String> 	m_AdapterS = null;
	private int 					m_nStartAct = 0;
	private PoiData 				m_PoiData = null;
	private AlertDialog 			m_PopUpDialog = null;
	private boolean 				m_bClose = false;
	private boolean 				m_bSpnInit = false;
	private EditText 				m_EditPoiName = null;
	private CheckBox 				m_chk_OffWork = null;
	private LinearLayout			m_LayoutNavi = null;
	private boolean					m_bSetMapSelectEditPoiName = false;
	private ProgressDialog 			m_progDialog = null;
	public PickUpRegAct() {
	}
	// 액티비티 최초 실행 
	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pickupreg);//레이아웃 지정
		StartRcvSystemExitBrodcast();
		StartMyService();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (ServiceBindhandler())
		{
			StartRcvNewTalkBroadcast();
			StartRcvLogBroadcast();
			StartRcvDrvStateBroadcast();
			StartRcvGpsBroadcast();
		}
		else
		{
			OnClose();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		StopRcvNewTalkBroadcast();
		StopRcvLogBroadcast();
		StopRcvDrvStateBroadcast();
		StopRcvGPSBroadcast();
	}
 	@Override
	protected void onDestroy() {
		super.onDestroy();
		StopRcvSystemExitBrodcast();
		StopMyService();
		m_Handler = null;
  		m_TextNotice = null;
    	m_TextLog = null;  
    	m_btnGpsStat = null;
    	m_PoiData = null;
    	m_TextMyLocation = null;
    	m_TextTitle = null;
    	m_TopConfigMenu = null;
    	m_PopUpDialog = null;
    	m_SpnSubwayL = null;
    	m_SpnSubwayS = null;
    	m_vAreaL = null;
    	m_vAreaS = null;
    	m_AdapterL = null;
    	m_AdapterS = null;
    	m_EditPoiName = null;
    	m_Context = null;
    	m_LayoutNavi = null;
    	m_progDialog = null;
    	System.gc();   	
	}
	// 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (m_nStartAct == 1)
			{
				m_MyService.PlaySound(5);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}   	
    //
	@Override
	public boolean onSearchRequested() 
	{
		return false;//검색키강제종료
	}
	//탑메뉴 
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);
		m_TopConfigMenu = new TopConfigMenu(this,m_MyService,menu);
		return result;
	}
	//메뉴 선택시
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	} 
	private void OnClose()
	{
		if (!m_bClose)
		{
			m_bClose = true;
			finish();
		}
	}
	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			m_MyService = ((MyService.MyBinder) service).GetService();
			if (m_MyService.isProgClose())
			{
				OnClose();
				return;
			}
			if (!m_MyService.isLogin())
			{//로그인이 아닐 경우에는 팝업을 띄운다  
				DisPlayLogOutDlg();
				return;
			}
			InitActivity();
		}
		public void onServiceDisconnected(ComponentName className) {}
	};
	private void StartMyService()
    {
    	try
    	{
   			bindService(new Intent(PickUpRegAct.this,MyService.class), m_MySvrConn, BIND_AUTO_CREATE);
   		}
    	catch(Exception ex)
    	{
    		ComFunc.EPrintf(TAG, "StartMyService", ex);
    	} 
    } 
	private void StopMyService()
    {
   		unbindService (m_MySvrConn);
   		Intent intent = new Intent();
		intent.setComponent (new ComponentName("com.gallaza.AngelDrv","android.gallaza.AngelDrv.Common.MyService"));
		stopService (intent);
		m_MySvrConn = null;
		m_MyService = null;
    }
	private void DisPlayLogOutDlg()
    {
    	AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(m_Context);
		ad.setTitle("알림창");
		ad.setMessage(getResources().getString(R.string.LogoutMsg));
		ad.setCancelable(false);
		ad.setPositiveButton("확인", new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		ad.show();
    }	
	private void InitActivity()
	{
		g_DriverData = MyService.GetDriverData();//기사운행정보 초기화
		g_LastNoticeData = m_MyService.GetLastNoticeData();	// 공지 데이터 초기화
		m_PoiData = new PoiData();
		//핸들러 초기설정 
		m_Handler = new Handler() {
			@Override	
			public void handleMessage(Message msg) {//메시지처리  
				try
				{
					if (msg.arg1 == 2)
						NetRcvMessage(msg);
					else if (msg.arg1 == 1)
						TrdRcvMessage(msg);
				}
				catch(Exception ex)
				{
					ComFunc.EPrintf(TAG, "handleMessage", ex);
				}
				
			}
		};
		m_btnGpsStat = (Button)findViewById(R.id.btn_GpsStat);	
		Button btOk = (Button) findViewById(R.id.btn_ok);
		Button btExit = (Button) findViewById(R.id.btn_exit);
		Button btSelectPoi = (Button) findViewById(R.id.btn_SelectPoi);
		m_EditPoiName = (EditText) findViewById(R.id.edit_PoiName);
		TextView tvCmt = (TextView) findViewById(R.id.text_comment);
		tvCmt.setText(Html.fromHtml(String.format("상단의 <font color=\"Blue\">위치설정</font>을 하지 않고 <font color=\"Red\">출발지</font>만 입력하셔도 지원요청이 가능합니다.")));
		m_LayoutNavi = (LinearLayout) findViewById(R.id.lo_Navi);
		Button btNavi = (Button) findViewById(R.id.btn_Navi);
		m_btnGpsStat.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				if (m_MyService.isNaviMapUsed())
				{
					ComFunc.PlayButtonSound(m_MyService);
					if(!m_MyService.StartNaviMap(m_Context,false))
					{
						m_MyService.PopUpDialog(m_Context,"알림창", "내비게이션 실행에 실패하였습니다.");
					} 
				}
			}
		});
		btNavi.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
		  		if (m_MyService.isNaviMapUsed())
				{
					ComFunc.PlayButtonSound(m_MyService);
					if(!m_MyService.StartNaviMap(m_Context,false))
					{
						m_MyService.PopUpDialog(m_Context,"알림창", "내비게이션 실행에 실패하였습니다.");
					} 
				}
			}
		});
		m_nStartAct = this.getIntent().getIntExtra("REQ_START_ACT", 0);
		btSelectPoi.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				StartSelectPoiAct();
			}
		});
		((Button) findViewById(R.id.btn_SelectMap)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				StartGMapSelectAct();
			}
		});
		btOk.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				PickupRegButton();
			}
		});
		btExit.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		m_TextTitle = (TextView)findViewById(R.id.text_title);
		m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
		m_TextMyLocation = (TextView)findViewById(R.id.txt_MyLocation);
		m_TextNotice = (TextView)findViewById(R.id.text_Notice);//TextView설정
		m_TextNotice.setSelected(true); //마키효과  
		m_TextNotice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {//
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context,m_CurrentActivity);//최신공지사항
			}
		});
		m_SpnSubwayL = (Spinner)findViewById(R.id.spn_selectSubway_L);
		m_SpnSubwayS = (Spinner)findViewById(R.id.spn_selectSubway_S);
		if (!g_DriverData.isUseSubWay())
		{
			m_SpnSubwayL.setVisibility(Spinner.INVISIBLE);
			m_SpnSubwayS.setVisibility(Spinner.INVISIBLE);
		}
		m_SpnSubwayL.setOnItemSelectedListener(SpnSelectListenerL);
		m_SpnSubwayS.setOnItemSelectedListener(SpnSelectListenerS);
		List<String> list = new ArrayList<String>();
		List<String> list_sub = new ArrayList<String>();
		list.add("호선선택");
		list_sub.add("역선택");
		m_vAreaL = new Vector<String[]>();
		m_vAreaS = new Vector<String[]>();
		m_AdapterL = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		m_AdapterS = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list_sub);
		m_AdapterL.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_AdapterS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_SpnSubwayL.setAdapter(m_AdapterL);
		m_SpnSubwayS.setAdapter(m_AdapterS);
		m_chk_OffWork = (CheckBox) findViewById(R.id.chk_OffWork);
		m_chk_OffWork.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
			}
		});
		m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);
		m_TextLog = (TextView)findViewById(R.id.text_log);
		m_TextLog.setSelected(true);
		//서비스접속후 핸들러 연결상태이면 데이터 바인딩처리해 주는 함수 
		ServiceBindhandler();
		BindSubWayData();
		if (g_DriverData.isUseSubWay())
		{
			m_MyService.SetCompleteTimeCount(m_Handler,7,0,10);
		}
		SetCurrGeoAddress();
	} 
	private boolean ServiceBindhandler()	//서비스에 핸들러등록  
    {
		if (m_MyService == null || m_Handler == null)	return true;	
		if (m_MyService.isProgClose()) return false;	
		if (m_TopConfigMenu != null)
			m_TopConfigMenu.Init();		//탑메뉴 초기화 toggle버튼
		m_MyService.bindHandler(m_Handler,m_CurrentActivity); //핸들러설정 	
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		if (m_TextNotice != null)
		{
			m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate()); //공지 데이터 설정
			if (g_LastNoticeData.GetRead()) 
				m_TextNotice.setTextColor(Color.BLACK); //
			else
				m_TextNotice.setTextColor(Color.RED);
		} 
		if (m_TextLog != null)
			m_TextLog.setText("");	
		if (m_TextDriverCash != null)
			m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
		if (m_MyService.isFindGps()) 
			m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
		if (m_MyService.isNaviMapUsed()) 
			m_MyService.SetRusenLayOutEnable(m_LayoutNavi,true);
		else
			m_MyService.SetRusenLayOutEnable(m_LayoutNavi,false);
		DisPlayTopFrame();
    	if (!m_MyService.isLogin()) DisPlayLogOutDlg();
    	if (m_MyService.GetNaviMapType() == 1)
    	{
    		if (m_MyService.isReqNaviMapClickPos())	
    			m_MyService.GetNaviMapSelectLocation();
    	}
    	//지도 클릭위치 요청 플래그 초기화 
    	m_MyService.SetReqNaviMapClickPos(false);
    	return true;
    }
    private void DisPlayTopFrame() 
    {
    	if (m_MyService == null || m_Handler == null)	return;	
		Button btConfig = (Button)findViewById(R.id.btn_Config);
		Button btMenu = (Button)findViewById(R.id.btn_Menu);
		if(g_DriverData.GetDriverState().equals("12002"))//12002 상태일경우 설정/메뉴버튼 숨김
		{
			btConfig.setVisibility(Button.INVISIBLE);
			btMenu.setVisibility(Button.INVISIBLE);
		}
		else
		{
			btConfig.setVisibility(Button.VISIBLE);
			btMenu.setVisibility(Button.VISIBLE);
		}
		btConfig.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				openOptionsMenu();
			}
		}); 
		btMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {							
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.onCreateMenu(m_Context,m_CurrentActivity);				
			}
		});
		m_TextTitle = (TextView)findViewById(R.id.text_title);
		m_TextTitle.setText("지원요청");
    }    	
	private void StartGMapSelectAct()
    {
    	if (m_MyService.isNaviMapUsed())
		{//내비맵 사용시 
			if (m_PoiData.isLonLat())
				m_MyService.MoveNaviMap(m_PoiData.GetWGS84Lon(),m_PoiData.GetWGS84Lat());
			else
				m_MyService.MoveNaviMap(g_DriverData.GetCurrentPoiData().GetWGS84Lon(),
										g_DriverData.GetCurrentPoiData().GetWGS84Lat());
			m_bSetMapSelectEditPoiName = true;
			m_MyService.SetReqNaviMapClickPos(true);
			if (m_MyService.GetNaviMapType() == 0)
				m_MyService.StartNaviMap(m_Context,false);
		}
		else	
		{
			m_bSetMapSelectEditPoiName = false;
			Intent intent = new Intent(m_Context,GMapSelectAct.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);  
			startActivityForResult(intent, 2);
		}
    }
	private void StartSelectPoiAct()
	{
		m_bSetMapSelectEditPoiName = false;
		startActivityForResult(new Intent(PickUpRegAct.this, SelectPoiAct.class),6);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) 
		{
			PoiData poidata = null;
			switch (requestCode)
			{
				case 2:
					poidata = data.getParcelableExtra("POI_DATA");
					m_PoiData = poidata;
	    			m_TextMyLocation.setText(m_PoiData.GetMiddlePoiString());
		    		m_EditPoiName.setText(m_PoiData.GetSmall());
		    		m_EditPoiName.setSelection(m_EditPoiName.length());
		    		m_SpnSubwayS.setSelection(0);	//역선택초기화 
					break;
				case 6:
					poidata = data.getParcelableExtra("POI_DATA");
					m_PoiData = poidata;
	    			m_TextMyLocation.setText(m_PoiData.GetMiddlePoiString());
		    		m_EditPoiName.setText(m_PoiData.GetPlace());
		    		m_EditPoiName.setSelection(m_EditPoiName.length());
		    		m_SpnSubwayS.setSelection(0);	//역선택초기화 
					break;
			}
		}
	}	 
	private void SubwayAdapterClear(String hosun)
	{
		String[] area = {"",""};
		if (hosun.equals("L"))
		{
			m_AdapterL.clear();
			m_vAreaL.clear();
			area[0] = "호선선택";
			SubwayDataAdd("L",area[0],area); 
		}
		else if (hosun.equals("S"))
		{
			m_AdapterS.clear();
			m_vAreaS.clear();
			area[0] = "역선택";
			SubwayDataAdd("S",area[0],area);
		}
	}
	private void SubwayDataAdd(String hosun,String areaname,String[] areadata)
	{
		if (hosun.equals("L"))
		{
			m_AdapterL.add(areaname); 
			m_vAreaL.add(areadata);	
		}
		else if (hosun.equals("S"))
		{
			m_AdapterS.add(areaname); 
			m_vAreaS.add(areadata);
		}
	}
	private void InitSubwaySpn(String hosun)
	{
		if (hosun.equals("L"))
			m_SpnSubwayL.setSelection(0);	//호선선택초기화
		else if (hosun.equals("S"))
			m_SpnSubwayS.setSelection(0);	//역선택초기화
	}
	private AdapterView.OnItemSelectedListener SpnSelectListenerL = new AdapterView.OnItemSelectedListener() { 
        public void onItemSelected(AdapterView<?> adapterView, View view, int position,long id) {
        	if (position != 0)//초기값이 아닐때 
    		{
    			if (m_bSpnInit) ComFunc.PlayButtonSound(m_MyService);
        		String[] area = (String [])m_vAreaL.get(position);
    			String hosun_cd = area[1];
    			m_MyService.SetConfigDbSelectedSubWay(Integer.toString(position));
    			m_MyService.REQ_GetTubeLst(hosun_cd);
    			m_bSpnInit = true;
    		}//if end;
        }
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    private AdapterView.OnItemSelectedListener SpnSelectListenerS = new AdapterView.OnItemSelectedListener() { 
        public void onItemSelected(AdapterView<?> adapterView, View view, int position,long id) {
                
        	if (position != 0)//초기값이 아닐때  		
        	{
        		ComFunc.PlayButtonSound(m_MyService);
        		String[] area = (String [])m_vAreaS.get(position);
        		String stab_nm = area[0];
        		String xpos = area[2];
    			String ypos = area[3];
    			m_bSetMapSelectEditPoiName = false;
	    		m_PoiData.SetBesselStringXY(xpos,ypos);
	    		m_MyService.TREQ_GetGeoAddress(m_Context,m_Handler,m_PoiData.GetWGS84LonLat());	
	    		m_EditPoiName.setText(stab_nm+"역");
	    		m_EditPoiName.setSelection(m_EditPoiName.length());
        	}//if end;
        }
        public void onNothingSelected(AdapterView<?> arg0) {
        }             
    };
    //////////////////////////// NewTalkReceiver ///////////////////////////////////
	private void StartRcvNewTalkBroadcast() //등록  
	{
		IntentFilter intentfilter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, intentfilter);
	}
	private void StopRcvNewTalkBroadcast()//해제 
	{
		if (m_NewTalkReceiver != null)
		{
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}
	}		
	private void CloseNewTalkPopupWindow(boolean allContinue)//해제 
	{
		if (m_PopupWindow != null) 
		{
			//새로운 talk 갯수 초기화  
			if (allContinue) m_MyService.ClearNotifier();
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}	
	public class NewTalkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean show = intent.getBooleanExtra("New_Talk_Noti_Window_Show", false);
			if (show)//talk가 새올내용을 가져올경우 처리 하는 부분 
			{
				if (m_PopupWindow == null && m_MyService != null)
				{
					LayoutInflater inflaterd = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View viewd = inflaterd.inflate(R.layout.popup_talk_noti,(ViewGroup) findViewById(R.id.Popup_Talk_Noti));
					Button bttalk = (Button)viewd.findViewById(R.id.btn_Talk);
					bttalk.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});
					Button btclose = (Button)viewd.findViewById(R.id.btn_Close);
					btclose.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});
					m_PopupWindow = new PopupWindow(viewd,m_MyService.GetWindowDisplay().getWidth()
										,ComFunc.DipToInt(m_Context,50.0F), false);
					m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation(viewd,Gravity.TOP , 0,ComFunc.DipToInt(m_Context,25.0F));
				}
			}
			else  CloseNewTalkPopupWindow(false);
		}
	}	
	/////////////////////////////// LogChangeReceiver /////////////////////////////////
	private void StartRcvLogBroadcast()
	{
		IntentFilter intentfilter = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, intentfilter);
	}
	private void StopRcvLogBroadcast()
	{
		if (m_LogChangeReceiver != null)
		{
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}
	public class LogChangeReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_TextLog == null) return;
			String LogMsg = intent.getStringExtra("LOG_MSG");
			if(LogMsg.equals("NaviMapStartLogMsg"))
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi,true);
			else
				m_TextLog.setText(LogMsg);
		}
	}
	/////////////////////////////// DrvStateChangeReceiver /////////////////////////////////
	private void StartRcvDrvStateBroadcast()
	{
		IntentFilter intentfilter = new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, intentfilter);
	}
	private void StopRcvDrvStateBroadcast()
	{
		if (m_DrvStateChangeReceiver != null)
		{
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
	}
	public class DrvStateChangeReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}
	/////////////////////////////// GPSChangeReceiver /////////////////////////////////
	private void StartRcvGpsBroadcast()//-----------------------------------------------
	{
		IntentFilter intentfilter = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, intentfilter);
	}
	private void StopRcvGPSBroadcast()
	{
		if (m_GPSChangeReceiver != null)
		{
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
	}
	public class GPSChangeReceiver extends BroadcastReceiver 
	{	 
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if (m_btnGpsStat == null) return;
			boolean Isfirst = intent.getBooleanExtra("FIRST_GPS", false); 		
			if (Isfirst)
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
		}
	}
	/////////////////////////////// SystemExitReceiver /////////////////////////////////
	private void StartRcvSystemExitBrodcast()
	{
		IntentFilter intentfilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, intentfilter);
	}
	private void StopRcvSystemExitBrodcast()
	{
		if (m_SystemExitReceiver != null)
		{
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}
	public class SystemExitReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			OnClose();	
		}
	}
	//
    private void BindSubWayData()
	{
		 
		InputStream is = getResources().openRawResource(R.raw.line);
		BufferedReader reader = null;
	    try
	    {
	    	reader = new BufferedReader(new InputStreamReader(is));
	    
	    	String line = "";
	    	SubwayAdapterClear("L");
		    while ((line = reader.readLine()) != null) 
			{	
		    	String[] row = {line.split(",")[0],line.split(",")[1]};
				SubwayDataAdd("L",row[0],row);
			}
	    	reader.close();
	    	is.close();
	    	InitSubwaySpn("L");
	    } 
	    catch (IOException e) 
	    { 
	    	ComFunc.EPrintf(TAG, "BindSubWayData",e);
	    } 
	}
    private void PickupRegButton()
    {
    	
    	if (m_PoiData.isLonLat())
    		m_MyService.REQ_SetRegPickUp(m_PoiData.GetBesselLonToString(), m_PoiData.GetBesselLatToString()
    									  ,m_EditPoiName.getText().toString().trim(),m_chk_OffWork.isChecked());/*출발지 */
    	else
    		m_MyService.PopUpDialog(m_Context,"알림창", "지원 등록할 위치를 설정해 주십시오");
    }
	//핸들러 메시지 처리함수....................... 
    private void TrdRcvMessage(Message msg)//Thread Receive Message
    {
		switch (msg.what) 
		{
			case 9:
				g_DriverData.DeleteAllocDataEx(((String)msg.obj));
				m_MyService.PopUpOrderCancelDialog(this);
				break;
			case 7:
				if (msg.arg2 ==  1)
				{
					int cnt = m_MyService.GetConfigDbAdapter().FetchConfigCnt(5000);
					if (cnt > 0)
					{
						String Msg2 = m_MyService.GetConfigDbAdapter().FetchConfig(5000);
						m_SpnSubwayL.setSelection(Integer.parseInt(Msg2));
					}
				}
				break;
			case 5:
				TRES_GetGeoAddress(msg);
				break;
			case 10:
	   			m_PoiData = (PoiData) msg.obj;
	    		m_MyService.TREQ_GetGeoAddress(this,m_Handler,m_PoiData.GetWGS84LonLat());	
	    		break;
			case 22:
				m_MyService.PopUpDialog(this,"알림창", (String)msg.obj);
				break;
			case 17:
				PacketData packet = (PacketData) msg.obj;
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
				m_progDialog.setMessage(packet.GetTitle());
				m_progDialog.show();
				break;
			case 18:
				if (m_progDialog != null)	m_progDialog.dismiss();
				break;
			case 1:
				if (msg.arg2==2) m_MyService.PopUpNewDownLoadDialog(this);			
				break;
			case 24:
				m_MyService.PopUpReservationOrderDialog(this);
				break;
			case 25:
				m_MyService.PopUpDialog(this,"알림창", (String)msg.obj);
				break;
		}
    }
    private boolean TRES_GetGeoAddress(Message msg)
	{
		try 
		{
            
	    	PacketData packet = (PacketData) msg.obj;
	    	if (msg.arg2 == 1)
	    	{
	    		Address address = (Address)packet.GetGeoAddress().get(0);
	    		PoiData poidata = ComFunc.GetGeoAddress(address);
	    		m_TextMyLocation.setText(poidata.GetMiddlePoiString());
	    		if(m_bSetMapSelectEditPoiName)
	    		{
		    		m_EditPoiName.setText(poidata.GetSmall());
		    		m_EditPoiName.setSelection(m_EditPoiName.length());
		    		m_SpnSubwayS.setSelection(0);	//역선택초기화 
		    		m_bSetMapSelectEditPoiName = false;
	    		}
	    	}
	    	else m_TextMyLocation.setText("주소를 가져오지 못했습니다.");
		} 
		catch (Exception ex) 
		{
			ComFunc.EPrintf(TAG, "RES_GetGeoAddress", ex);
			return false;
		}
	    return true;
	}
    //로컬에 저장된 현재위치 주소를 화면에 표시한다   
    private void SetCurrGeoAddress()
    {
    	if (g_DriverData.GetCurrentPoiData().isLonLat())
    	{
			try 
			{
				m_PoiData = (PoiData)g_DriverData.GetCurrentPoiData().clone();
				m_TextMyLocation.setText(m_PoiData.GetMiddlePoiString()); 
				m_EditPoiName.setSelection(m_EditPoiName.length());//기존내용이 수정되지 않게 
			} 
			catch (CloneNotSupportedException e) 
			{
				ComFunc.EPrintf(TAG, "TREQ_GetCurrGeoAddress", e);
			}
    	}
    }
    // 네트워크 메시지 처리함수...
    private void NetRcvMessage(Message msg)//Network Receive Message
    {
    	if(NetRcvResultCheck(msg))
    	{
    		switch (msg.what) 
			{
    			case 121:
    				RES_RegPickUp(msg);
    				break;
    			case 23:
    				RES_SearchSmall(msg);
    				break;
			}
    	}
    }
    private boolean NetRcvResultCheck(Message msg)
    {
		boolean res = false;
		try 
		{
			PacketData packet = (PacketData) msg.obj;
			if ( packet.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()) )
			{ //결과값 성공일경우 
				res = true; 
			}
			else if ( packet.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString()) )
			{ //결과값 메시지수신일 경우 
				m_MyService.PopUpDialog(this,"요청실패",packet.GetRcvBody().toString().trim());   
			}
			else if (msg.what == -999)//재전송 실패
			{
				if (m_progDialog != null) m_progDialog.dismiss();
				m_MyService.PopUpDialog(m_Context,"요청실패",getResources().getString(R.string.ReSendFailMsg));
			}
		} 
		catch (Exception ex) 
		{
			ComFunc.EPrintf(TAG, "NetRcvResultCheck",ex);
		}
		return res;
	}
    private boolean RES_SearchSmall(Message msg)
    {
		try 
		{
    		PacketData packet = (PacketData) msg.obj;
    		ArrayList<String> tempArray = new ArrayList<String>();//0x01 구분자로 나뉜 역 데이터
    		int res = ComFunc.GetTokenStringArray(tempArray, packet.GetRcvBody(),"\u0001");
    		if (res > 0)
    		{
				int recCount = Integer.parseInt(tempArray.get(0));    
				if(recCount > 0)
				{
					SubwayAdapterClear("S");
					int i=0,colsing=1;//레코드 개수확인 
					while(i < recCount)
					{//역 레코드 5개 필드: 0;역명, 2;X좌표, 3;Y좌표
						String[] row = {tempArray.get(colsing++),tempArray.get(colsing++)
										,tempArray.get(colsing++),tempArray.get(colsing++)
										,tempArray.get(colsing++)};
						SubwayDataAdd("S",row[0],row);
						i++;
					}
					InitSubwaySpn("S");
				}
    		}
		} 
		catch (Exception ex) 
		{
			ComFunc.EPrintf(TAG, "RES_SearchSmall", ex);
		}
    	return false;
    }
    private void RES_RegPickUp(Message msg)
    {
		AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(this);
		ad.setTitle("알림창");
		ad.setMessage("지원 등록에 성공하였습니다.");
		ad.setCancelable(false);
		ad.setPositiveButton("확인", new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		ad.show();
    }
}
