package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.gallaza.AngelDrv.Insurance.ConsignThread;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for an allocation that is in progress. It binds to MyService and forwards its actions to
 * it, and it keeps its log line, title and GPS icon current from broadcasts while it is in front.
 */
public class AllocProcessAct extends Activity{
	
	private final String TAG = "AllocProcessAct";
	
	private int m_CurrentActivity = 16;
	private Context m_Context = this;
	private Handler	 m_Handler = null;
    private MyService m_MyService = null;
    private DriverData g_DriverData = null;
    
    private TextView m_TextTitle = null;
   	private TextView m_TextNotice = null;
   	private TextView m_TextLog = null;	
   	private TextView m_TextDriverCash = null;
   	
    private Button m_BtnCustInfo = null;
    private Button m_btnAccident = null;
    private Button m_btn_Favorite = null;
    private Button m_BtnCustLocation = null;
    private Button m_BtnAllocStart = null;
    private Button m_BtnSMS = null;
    private Button m_btnPhone = null;
    private Button m_BtnAddPath = null;
    private Button m_btnAllocWaiting = null;
    private Button m_btnAllocRestart = null;
    private Button m_BtnAllocComplete = null;
    private Button m_btnTracking = null;
    private Button m_BtnBillProc = null;
    private Button m_btnCustCarInfo = null;
    private Button m_btnClose = null;
    private AllocPhotoInfoPopup popupDialog = null;
    private AccidentInfoPopup popupAccidentDialog = null;
    
    private Button m_btnGpsStat = null;
    
    private Button m_BtnOrderCancel = null;
    private Button m_BtnOrderVeto = null;
    
    private ConsignThread mConsignThread;
    private PopupWindow m_PopupWindow;
    
    private TopConfigMenu m_TopConfigMenu = null;
    
    private NoticeData g_LastNoticeData = null;
    
    private NewTalkReceiver m_NewTalkReceiver = null;
    private LogChangeReceiver m_LogChangeReceiver = null;
    private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
    private GPSChangeReceiver m_GPSChangeReceiver = null;
    private SystemExitReceiver m_SystemExitReceiver = null;
    
    private AllocateData m_AllocData = null;
    
    private int m_nStartAct = 0;
    private boolean m_bClose = false;
    private AlertDialog m_PopUpDialog = null;
    
    private boolean m_bComplete = false;
     
    private boolean m_bOrderCancelTime = true;
    private boolean m_bOrderVetoTime = true;
    private boolean m_bAllocStandByTime = true;
    
    private boolean m_bBindhandler =false;
    
    private String m_sRegHomeYN="N";
    
    private boolean m_bStartRefresh = false;
    private boolean m_bBeforeCompleteRefresh = false;
    
    private LinearLayout m_LayoutNavi = null;
    
    private boolean m_bRefreshOrder = true;
    
    private ProgressDialog m_progDialog = null;
    private ProgressDialog m_progSubDialog = null;
    private Button m_BtnBranchTalk = null;
		
	private ConfigData g_ConfigData = null;
	
	private LayoutInflater m_LayoutInflater;
	private View m_PopUpCustInfoLayout;
	
	private boolean isStartDriving = false;
	private boolean isOrderComplete = false;
	private boolean isSimgCompleteStep = false;
	private boolean isSimgAccidentStep = false;

	private TextView m_txt_CustType;
	private TextView m_txt_DrivingTime;
	private TextView m_txt_WaitingTime;
	private TextView m_txt_WaitingTimerTime;
	private TextView m_txt_Fee;
	private TextView m_txt_FeeDetail;
	
	private boolean m_bPhotoComplete = false;
	private int nWaitingTime = 0;
	private int nWaitingSecond = 0;
	private String sTempStartTime = ":";
	private String sTempEndTime = ":";
		
	private ArrayList<TextView> arrTxtAddrType = new ArrayList<TextView>();
	private ArrayList<TextView> arrTxtAddr = new ArrayList<TextView>();
	private ArrayList<TextView> arrTxtAddrDetail = new ArrayList<TextView>();
	private ArrayList<Button> arrBtnPathStart = new ArrayList<Button>();
	private ArrayList<Button> arrBtnPathEnd = new ArrayList<Button>();
	private ArrayList<Button> arrBtnPathInit = new ArrayList<Button>();
	private ArrayList<TextView> arrTxtStartTime = new ArrayList<TextView>();
	private ArrayList<TextView> arrTxtEndTime = new ArrayList<TextView>();
	private ArrayList<TextView> arrTxtDistance = new ArrayList<TextView>();
	
	/**
	 * svrFormatter turns 14:05 into "1405", while timeFormatter shows the same time as "14:05".
	 */
	private SimpleDateFormat svrFormatter = new SimpleDateFormat("HHmm");
	private SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
	private Geocoder geocoder = null;
	private List<Address> address = null;
	private int nIndexNum = 0;
	private boolean isAddPath = false;
	private boolean isDeletePath = false;
	private PoiData m_poiData = null;
	private String m_sFileNames = "";
	int nFocusPos = -1;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allocprocess);
        
        // The exit receiver is registered in onCreate, before the service binds, so an exit
        // broadcast can close the screen even while the binding is still pending.
        StartRcvSystemExitBrodcast();
        
        StartMyService();	
    }
	    
    @Override
	protected void onResume() {
		super.onResume();
		// The four receivers are registered only when the service binding holds; without it their
		// handlers would call into a null service or unset views, so the screen is closed instead.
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
		if ( m_MyService != null )
		{
		    // The customer waiting time stops refreshing while the screen is not in front;
		    // onResume does not turn it back on here.
		    m_MyService.SetCustWaitingTimeRefresh(false);
		}
		
		StopRcvNewTalkBroadcast();
		StopRcvSystemExitBrodcast();		
		StopRcvLogBroadcast();
		StopRcvDrvStateBroadcast();
		StopRcvGPSBroadcast();		
	}

	@Override
	protected void onDestroy() {		
		super.onDestroy();

		// The service is released first, and only then are the view, list and helper references
		// cleared for garbage collection.
		StopMyService();
		
		m_Handler = null;
	    
	    m_TextNotice = null;
	    m_TextLog = null;
	    
	    m_btnGpsStat = null;
	    
	    m_TextTitle = null;
	  
	    m_TopConfigMenu = null;
	    
	    m_btnAccident = null;
	    m_BtnBranchTalk = null;
	    
	    m_BtnCustInfo = null;
	    m_btn_Favorite = null;
	    m_BtnCustLocation = null;
	   	m_BtnAllocStart = null;
	   	m_BtnSMS = null;
	   	m_btnPhone = null;
	   	m_BtnAddPath = null;
	   	m_btnAllocWaiting = null;
	   	m_btnAllocRestart = null;
	   	m_BtnAllocComplete = null;
	   	m_btnTracking = null;
	   	m_BtnBillProc = null;
	   	m_btnCustCarInfo = null;
	   	m_btnClose = null;
	   	m_BtnOrderCancel = null;
	   	m_BtnOrderVeto = null;
	   	
	   	m_LayoutNavi = null;
	   	
		m_progDialog = null;	
		m_progSubDialog = null;			
			
		g_ConfigData = null;
		
		m_LayoutInflater = null;
		m_PopUpCustInfoLayout = null;	
		
		arrTxtAddrType = null;
		arrTxtAddr = null;
		arrTxtAddrDetail = null;
		arrBtnPathStart = null;
		arrBtnPathEnd = null;
		arrBtnPathInit = null;
		arrTxtStartTime = null;
		arrTxtEndTime = null;
		arrTxtDistance = null;
		m_txt_CustType = null;
		m_txt_DrivingTime = null;
		m_txt_WaitingTime = null;
		m_txt_WaitingTimerTime = null;
		m_txt_Fee = null;
		m_txt_FeeDetail = null;
		
		m_poiData = null;
		geocoder = null;
		address = null;
	   	
		System.gc();						
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) // 전화, 채팅, 지도 화면이 떠 있으면 뒤로가기 무시
			{
				// While m_nStartAct is 14, 15 or 1, Back plays sound 5 and is swallowed by
				// returning false, so this screen stays put.
				if ( m_nStartAct == 14 || m_nStartAct == 15 
					|| m_nStartAct == 1)
				{
					m_MyService.PlaySound(5);
					return false;
				}
			}
			else if ( bUseVolumKey() && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN )
			{				
				// When the volume-key option is on, Volume Down is consumed here and never reaches
				// the system volume handling.
				return true;
			}
        return super.onKeyDown(keyCode, event);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {  // 메뉴 버튼들을 만든다.
    	 
	    boolean result = super.onCreateOptionsMenu(menu);
	           
	    // While the driver state is "12002" no options menu is built; returning false keeps the
	    // menu from showing and sound 5 is played instead.
	    if ( !g_DriverData.GetDriverState().equals("12002"))
	    {
	    	m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
	    }
	    else
	    {
	    	m_MyService.PlaySound(5);
	    	return false;
	    }

	    return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {  // 메뉴 항목이 선택 ( 존재하는 항목 ) 되었을 때

		ComFunc.PlayButtonSound(m_MyService);
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * This is the only place that finishes the screen on its own initiative.
	 */
	private void OnClose() // 실제적인 종료
	{		
		// m_bClose makes closing idempotent, so finish() runs at most once even when the exit
		// broadcast, the logout popup and a failed binding all ask to close.
		if ( !m_bClose )
		{
			m_bClose = true;
			finish();
		}
	}
	
	/**
	 * The volume key counts as enabled only when the service is bound and its config value is
	 * exactly "Y". An unbound service means it is not used.
	 */
	private boolean bUseVolumKey() // 볼륨키 사용여부
	{
		if (m_MyService == null)
		{
			return false;
		}
		else
		{
			if ( m_MyService.GetConfigData().GetUseVolumKeyYN().equals("Y"))		
				return true;
			else
				return false;
		}
	}
	
	private void StartMyService()
	{
		try
		{
			// BIND_AUTO_CREATE creates the service if it is not running. The result comes back
			// asynchronously through m_MySvrConn.
			Intent Intent = new Intent(this, MyService.class);			
			bindService(Intent, m_MySvrConn,Context.BIND_AUTO_CREATE);			
		}
		catch (Exception e)
		{
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
		
	private void StopMyService()
	{
		// The binding is released before the service stop is requested, then the connection and
		// service references are cleared so later callbacks see null.
		unbindService(m_MySvrConn);
		Intent Intent = new Intent();
		Intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));		
		stopService(Intent);		
		m_MySvrConn = null;				
		m_MyService = null;
	}
	
	private ServiceConnection m_MySvrConn = new ServiceConnection() 
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) 
		{
			// onServiceConnected is the first point where m_MyService is set, so InitActivity must
			// wait for the binding instead of running in onCreate. A closing program finishes the
			// screen, a logged-out driver gets the logout popup, and only a logged-in driver
			// reaches InitActivity.
			m_MyService = ((MyService.MyBinder)service).GetService();					
			
			if ( m_MyService.isProgClose())
			{
				OnClose();
			}
			else if ( !m_MyService.isLogin() )
			{
				DisPlayLogOutDlg();
			}			
			else
			{
				InitActivity(); 
			}			
		}	
		@Override
		public void onServiceDisconnected(ComponentName className) 
		{	
				
		}
	};	
	
	View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_GotoAccident)
			{
				// The accident popup is dismissed before the accident screen starts, so it does
				// not stay over this screen.
				popupAccidentDialog.dismiss();
				m_MyService.StartConsignmentAccidentAct(m_CurrentActivity, m_AllocData);
			}
			else if (id == R.id.btn_confirm)
			{
				// The photo screen opens with "F" for state "11704" and "P" for state "11705". Any
				// other state does nothing on confirm.
				if (m_AllocData.GetAllocState().equals("11704"))
				{
					m_MyService.StartCameraAllocPhotoAct(m_CurrentActivity, m_AllocData.GetOrderSeq(), "F", 1);
				}
				else if (m_AllocData.GetAllocState().equals("11705"))
				{
					m_MyService.StartCameraAllocPhotoAct(m_CurrentActivity, m_AllocData.GetOrderSeq(), "P", 1);
				}
			}
		}
	};
	
	private void DisPlayLogOutDlg() // 로그아웃시 로그아웃 메세지 팝업창을 띄운다.
	{
		AlertDialog.Builder alert_confirm = ComFunc.onCreateAlertDialog(m_Context);
		alert_confirm.setTitle("알림창");
		alert_confirm.setMessage(getResources().getString(R.string.LogoutMsg)).setCancelable(false).setPositiveButton("확인",
		new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {           
				
			m_MyService.PlaySound(0);
			
			// The loading screen is started before this screen closes, so the user always has a
			// screen after logging out.
			m_MyService.StartLoadingActivity(m_CurrentActivity);
			OnClose();
			}
		});
		AlertDialog alert = alert_confirm.create();
		alert.show();
	}
	
	public class LogChangeReceiver extends BroadcastReceiver { // 로그가 바뀌었다고 브로드캐스트 되었을 때

		@Override
		public void onReceive(Context context, Intent intent) {
			 
			 String sLogMsg = intent.getStringExtra("LOG_MSG");
			 
			 // "NaviMapStartLogMsg" is a control message rather than log text: it enables the
			 // route layout and is never shown in m_TextLog. Every other message replaces the log
			 // line.
			 if (sLogMsg.equals("NaviMapStartLogMsg"))
			 {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			 }
			 else
			 {
				 m_TextLog.setText(sLogMsg);
			 }
		}
		 
	}
	
	public class DrvStateChangeReceiver extends BroadcastReceiver { // 기사상태가 바뀌었을 때

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// The title is reread from the driver data on every state broadcast, so it follows the
			// current state without any extras in the intent.
			m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
		}
		 
	}
	public class GPSChangeReceiver extends BroadcastReceiver { // GPS가 바뀌었을 때

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// The GPS icon changes only on the broadcast flagged FIRST_GPS; later GPS broadcasts
			// leave it as it is.
			if ( intent.getBooleanExtra("FIRST_GPS", false ) )
			{
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));				
			}		

		}
		 
	}
	
	public class SystemExitReceiver extends BroadcastReceiver { // 종료 브로드캐스트를 받았을 때

		@Override
		public void onReceive(Context context, Intent intent) {

			// The exit broadcast closes the screen through the same guarded path as every other
			// close.
			OnClose();
		}
		 
	}
}
