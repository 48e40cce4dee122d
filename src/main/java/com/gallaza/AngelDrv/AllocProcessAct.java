/*
 * Runs the screen for one allocated order once the bound MyService is available. It shows the
 * order's fees, customer details and up to twelve path points, and moves the order through states
 * 11704, 11705 and 11706 by sending requests through the service. Replies and timer ticks come
 * back as messages on m_Handler: arg1 2 goes to NetRcvMessage, which first filters results in
 * NetRcvResultCheck, and arg1 1 goes to TrdRcvMessage. Path editing keeps parallel lists of row
 * views indexed like the path point list and turns them into '^'-separated records for
 * REQ_SetPathEdit. Insurance and photo calls report back through listener callbacks that either
 * call the service or post messages to the same handler. InitActivity must run before any click
 * handler, because the handlers dereference m_MyService, m_AllocData and the views it sets.
 */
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
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.Define;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.gallaza.AngelDrv.Insurance.ConsignInsurance;
import com.gallaza.AngelDrv.Insurance.ConsignThread;
import com.gallaza.AngelDrv.Insurance.Insurance;
import com.gallaza.AngelDrv.Insurance.ItemStartDriving;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Holds one order at a time in m_AllocData. The 113 and 119 replies replace that object rather
 * than editing it, and then push the new one into g_DriverData with UpdateAllocData. Code that
 * keeps a reference across a refresh therefore still holds the previous object.
 */
public class AllocProcessAct extends Activity{
	
	private final String TAG = "AllocProcessAct";
	
	/**
	 * Passed to the service's screen-start calls and to bindHandler as this screen's number, so
	 * replies for this screen are routed to m_Handler.
	 */
	private int m_CurrentActivity = 16;
	private Context m_Context = this;
	/**
	 * Created in InitActivity only after the service connects. Until then it is null, which
	 * ServiceBindhandler and DisPlayTopFrame read as "not ready yet" and which makes onResume skip
	 * registering the receivers.
	 */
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
    
    /**
     * The order shown here. It is read from the ALLOC_DATA intent extra and later replaced by the
     * 113 and 119 replies. Nearly every click handler calls a getter on it, so no click can be
     * served before InitActivity has set it.
     */
    private AllocateData m_AllocData = null;
    
    /**
     * Caller number from the REQ_START_ACT extra. The values 1, 14 and 15 make the back key do
     * nothing. With 14 or 15 and state 11704 the customer popup opens at start, and with 1
     * OnCloseEx returns to the work-history screen instead of order selection.
     */
    private int m_nStartAct = 0;
    /**
     * Set by the first OnClose call so that finish() runs only once, even when the exit broadcast,
     * a failed bind and a dialog button all ask to close.
     */
    private boolean m_bClose = false;
    /**
     * Last dialog stored from show(). ComFunc.CloseAlertDialog closes whatever this field holds,
     * so opening a newer popup replaces the reference the older popup's buttons would close.
     */
    private AlertDialog m_PopUpDialog = null;
    
    /**
     * Gate for the complete button in state 11705. It becomes true when the complete delay is
     * zero, or when the service's count for message 7 reports arg2 == 1. SetDisplayAllocState
     * picks the button image from it.
     */
    private boolean m_bComplete = false;
     
    /**
     * True while the plain cancel window is open. While it is true the cancel button asks a yes/no
     * question and sends code 12410. Once timer message 12 ends it, or the delay is zero, the
     * reason list in PopupOrderCancel opens instead.
     */
    private boolean m_bOrderCancelTime = true;
    /**
     * Cleared when the veto countdown (message 20) reports arg2 == 1, or when the veto delay is
     * zero.
     */
    private boolean m_bOrderVetoTime = true;
    /**
     * Cleared when standby countdown 23 reports arg2 == 1, or when the standby time is zero.
     */
    private boolean m_bAllocStandByTime = true;
    
    /**
     * False until the first ServiceBindhandler pass finishes. Only later passes, such as returning
     * from another screen, ask the server for the order again. Message 13 resets it so that the
     * return from the camera screen does not trigger that refresh while photos upload.
     */
    private boolean m_bBindhandler =false;
    /**
     * Tracks onResume and onPause. InitActivity uses it to decide whether it must register the
     * receivers itself because onResume ran before the binding finished.
     */
    private boolean m_bResumed = false;
    
    private String m_sRegHomeYN="N";
    
    /**
     * From the REQ_ALLOCREFRESH extra. When set, the timers wait for the 113 reply instead of
     * starting from the intent data, and the first bind requests that reply.
     */
    private boolean m_bStartRefresh = false;
    //운행완료 전에 배차정보를 다시 확인했는지 여부
    private boolean m_bBeforeCompleteRefresh = false;
    
    private LinearLayout m_LayoutNavi = null;
    
    /**
     * Cleared by PopUpErrorMsg, so a rebind while the closing error dialog is up does not request
     * the order again.
     */
    private boolean m_bRefreshOrder = true;
    
    /**
     * Two separate progress dialogs. m_progDialog follows service messages 17 and 18, and
     * m_progSubDialog covers insurance and photo calls started by this screen.
     */
    private ProgressDialog m_progDialog = null;
    private ProgressDialog m_progSubDialog = null;
    private Button m_BtnBranchTalk = null;
		
	private ConfigData g_ConfigData = null;
	
	private LayoutInflater m_LayoutInflater;
	private View m_PopUpCustInfoLayout;
	
	/**
	 * isStartDriving and isOrderComplete are set by onActivityResult or by path steps and consumed
	 * by the next 113 or 137 handling. isSimgCompleteStep and isSimgAccidentStep tell
	 * RES_InsertSimgDrivingKey and the consign failure callback which flow started the insurance
	 * call.
	 */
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
	
	/**
	 * True when four photo files with the _P suffix for this order exist at start, or after
	 * message 13 in state 11705. The complete button uses it to choose between opening the photo
	 * popup and uploading the photos.
	 */
	private boolean m_bPhotoComplete = false;
	/**
	 * nWaitingTime holds the minutes computed from path times by SetWaitingTime(). nWaitingSecond
	 * is the live second count pushed by message 32; both are sent with every SendPathInfo call.
	 */
	private int nWaitingTime = 0;
	private int nWaitingSecond = 0;
	/**
	 * Texts saved by InitDrivingPath, so SendPathInfo can put a row's times back when the service
	 * refuses the request.
	 */
	private String sTempStartTime = ":";
	private String sTempEndTime = ":";
		
	/**
	 * Parallel per-row lists: index i is layout row i+1 and path point i. SetPathInfo clears and
	 * rebuilds them, and readers index them up to the point count minus one, so they must stay
	 * exactly as long as the point list.
	 */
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
	 * svrFormatter parses server times such as 0930, and timeFormatter prints them as 09:30.
	 * Throughout the class a row time of ':' is the placeholder for "not set", and the code
	 * compares against that exact text.
	 */
	private SimpleDateFormat svrFormatter = new SimpleDateFormat("HHmm");
	private SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
	private Geocoder geocoder = null;
	private List<Address> address = null;
	/**
	 * Row index chosen by DeletePath. It is kept in a field so the confirm button's listener can
	 * read it after the dialog closes.
	 */
	private int nIndexNum = 0;
	/**
	 * Re-entry guards for the add and delete flows, so a second tap does not open a second dialog.
	 * The dialog buttons and the early-return paths clear them.
	 */
	private boolean isAddPath = false;
	private boolean isDeletePath = false;
	private PoiData m_poiData = null;
	private String m_sFileNames = "";
	/**
	 * Index of the row being worked on, or -1 for none. SetDrivingButton derives it from row
	 * times, the path buttons set it directly, and RES_SetPathEdit moves it forward after a
	 * departure.
	 */
	int nFocusPos = -1;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allocprocess);
        
        // Registered before binding, so a SystemExit broadcast closes the screen even while the
        // service connection is still pending.
        StartRcvSystemExitBrodcast();
        
        // The bind finishes asynchronously. onServiceConnected then either closes the screen,
        // shows the logout dialog or calls InitActivity.
        StartMyService();	
    }
	    
    @Override
	protected void onResume() {
		super.onResume();
		// InitActivity reads this flag when the bind finishes after this call, so it knows it must
		// register the receivers itself.
		m_bResumed = true;
		// onPause unregisters the exit receiver too, so each resume registers it again.
		if (m_SystemExitReceiver == null)
			StartRcvSystemExitBrodcast();
		// The four receivers are registered only when the service binding holds; without it their
		// handlers would call into a null service or unset views. While the binding is pending,
		// InitActivity registers them, and when the program is closing the screen is closed instead.
		if (m_MyService == null || m_Handler == null)
		{
		}
		else if (ServiceBindhandler())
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
		m_bResumed = false;
		if ( m_MyService != null )
		{
		    // Stops the service's customer waiting-time refresh while the screen is hidden.
		    m_MyService.SetCustWaitingTimeRefresh(false);
		}
		
		// Each Stop method checks its field for null, so pausing before the receivers were ever
		// registered does nothing. Stopping the talk receiver also closes the talk popup without
		// clearing the notification.
		StopRcvNewTalkBroadcast();
		StopRcvSystemExitBrodcast();		
		StopRcvLogBroadcast();
		StopRcvDrvStateBroadcast();
		StopRcvGPSBroadcast();		
	}

	@Override
	protected void onDestroy() {		
		super.onDestroy();

		// Unbinds and asks the service to stop, then drops the view and list references. Any later
		// callback that touches these fields finds them null.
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
				// For start screens 14, 15 and 1, back plays sound 5 and returns without calling
				// super, so the default back handling does not run and the screen stays open.
				if ( m_nStartAct == 14 || m_nStartAct == 15 
					|| m_nStartAct == 1)
				{
					m_MyService.PlaySound(5);
					return false;
				}
			}
			else if ( bUseVolumKey() && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN )
			{				
				// Consumes volume-down when the config enables volume keys, so the system volume
				// does not change.
				return true;
			}
        return super.onKeyDown(keyCode, event);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {  // 메뉴 버튼들을 만든다.
    	 
	    boolean result = super.onCreateOptionsMenu(menu);
	    // No menu before InitActivity has loaded the driver data.
	    if (g_DriverData == null) return false;
	           
	    // In driver state 12002 the menu is refused with sound 5; DisPlayTopFrame hides the config
	    // and menu buttons for the same state.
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
	
	private void OnClose() // 실제적인 종료
	{		
		if ( !m_bClose )
		{
			m_bClose = true;
			finish();
		}
	}
	
	private boolean bUseVolumKey() // 볼륨키 사용여부
	{
		// Returns false until the service is bound, and afterwards follows the config's
		// GetUseVolumKeyYN value being exactly "Y".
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
			// BIND_AUTO_CREATE creates the service if it is not running. A failure is only logged,
			// which leaves m_MyService null, so InitActivity never runs.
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
		// Unbinds first, then requests a stop with an explicit component, then clears both
		// references. Calling it a second time would pass a null connection to unbindService.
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
			// The cast requires the binder to be MyService.MyBinder. The checks run in order: a
			// closing program wins over a logged-out one, and only a logged-in, running program
			// builds the screen.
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
	
	/**
	 * Shared by the photo popup and the accident popup; the clicked view's id decides which action
	 * runs.
	 */
	View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_GotoAccident)
			{
				// Closes the accident popup before handing over to the consignment accident
				// screen.
				popupAccidentDialog.dismiss();
				m_MyService.StartConsignmentAccidentAct(m_CurrentActivity, m_AllocData);
			}
			else if (id == R.id.btn_confirm)
			{
				// Photo type F is taken in state 11704 and P in 11705. These are the same letters
				// SendConsignPhoto appends to the order number when it uploads, and in other
				// states the button does nothing.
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
		// Not cancelable, so the only way out is the confirm button. It plays sound 0, opens the
		// loading screen and closes this one.
		AlertDialog.Builder alert_confirm = ComFunc.onCreateAlertDialog(m_Context);
		alert_confirm.setTitle("알림창");
		alert_confirm.setMessage(getResources().getString(R.string.LogoutMsg)).setCancelable(false).setPositiveButton("확인",
		new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {           
				
			m_MyService.PlaySound(0);
			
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
			 
			 // The text NaviMapStartLogMsg is a signal rather than a log line. It enables the
			 // route layout instead of being shown in the log view.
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
			
			// Re-reads the title from the shared driver data; no extra from the broadcast is used.
			m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
		}
		 
	}
	public class GPSChangeReceiver extends BroadcastReceiver { // GPS가 바뀌었을 때

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Only a broadcast carrying FIRST_GPS = true changes the GPS icon; later broadcasts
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

			OnClose();
		}
		 
	}

	/**
	 * 초기 설정을 해 주기 위해 호출한다.
	 */
	private void InitActivity()
	{
		// The driver data comes from a static getter, while the notice and config come from the
		// bound service instance.
		g_DriverData = MyService.GetDriverData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		g_ConfigData = m_MyService.GetConfigData();

		new Properties().put("StrictHostKeyChecking","no");

		// The handler is created on the main thread, so both reply kinds are processed there.
		// Messages whose arg1 is neither 1 nor 2 are dropped, and any exception is logged together
		// with the message's what value.
		m_Handler = new Handler() 
		{
			@Override
			public void handleMessage(Message msg)
			{
				try
				{
					// arg1: 2 = 네트워크 수신, 1 = 스레드 수신
					if ( msg.arg1 == 2 )
					{
						NetRcvMessage(msg);
					}
					else if ( msg.arg1 == 1 )
					{
						TrdRcvMessage(msg);
					}
				}
				catch (Exception e)
				{
					ComFunc.EPrintf("AllocProcessAct","handleMessage", e);
					ComFunc.DPrintf("AllocProcessAct", Integer.toString(msg.what));
				}
			}
		};

		m_LayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The intent extras are read only here. A later refresh replaces m_AllocData but leaves
		// these two flags as they were.
		m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
		m_bStartRefresh = getIntent().getBooleanExtra("REQ_ALLOCREFRESH", false);
		// The extra must be present, because the next lines already call getters on it.
		m_AllocData = (AllocateData) getIntent().getParcelableExtra("ALLOC_DATA");

		TextView txt_BranchName = (TextView) findViewById(R.id.text_BranchName);
		// An empty branch name leaves whatever text the layout holds.
		if(m_AllocData.GetBranchName().length() > 0)
		{
			txt_BranchName.setText(m_AllocData.GetBranchName());
		}
		// Counts this order's completion photos on storage. Exactly four files matched by
		// ComFunc.SelectFileList against OrderSeq + "_P" mark the photos as done, so three or five
		// files leave the flag false.
		File[] fileList = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
		if(fileList != null)
		{
			if(ComFunc.SelectFileList(fileList, m_AllocData.GetOrderSeq() + "_P").size()==4)
			{
				m_bPhotoComplete = true;
			}
		}

		m_BtnBranchTalk = (Button)findViewById(R.id.btn_BranchTalk);
		m_BtnBranchTalk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
			}
		});

		Button btnRefresh = (Button)findViewById(R.id.btn_Refresh);
		// Drops any pending second-pass completion and asks for the order again. The 113 handling
		// then rebuilds the timers, buttons and rows.
		btnRefresh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_bBeforeCompleteRefresh = false;
				m_MyService.REQ_SetOrderAllocated(113, m_AllocData.GetOrderSeq(), true);
			}
		});

		m_txt_CustType = (TextView) findViewById(R.id.txt_CustType);
		m_txt_DrivingTime = (TextView) findViewById(R.id.txt_DrivingTime);
		m_txt_WaitingTime = (TextView) findViewById(R.id.txt_WaitingTime);
		m_txt_WaitingTimerTime = (TextView) findViewById(R.id.txt_WaitingTimerTime);
		m_txt_Fee = (TextView) findViewById(R.id.txt_Fee);
		m_txt_FeeDetail = (TextView) findViewById(R.id.txt_FeeDetail);


		m_BtnCustInfo = (Button)findViewById(R.id.btn_CustInfo);
		m_BtnCustInfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				// When IsCustInfo finds nothing to show, error sound 5 plays instead of an empty
				// popup opening.
				if( IsCustInfo() )
				{
			    	CustInfoView();
				}
				else
				{
					m_MyService.PlaySound(5);
				}
			}
		});

		m_BtnSMS = (Button)findViewById(R.id.btn_SMS);

		m_btnAccident = (Button)findViewById(R.id.btn_OrderAccident);
		m_btnAccident.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);

				// Without a Simg driving key the insurance start call runs first.
				// isSimgAccidentStep makes RES_InsertSimgDrivingKey open the accident screen once
				// the key has been stored.
				if (m_AllocData.GetSimgDrivingKey().equals("")) {
					isSimgAccidentStep = true;

					if (m_AllocData.GetCallType().equals("1")) {
						StartSimgDriving();
					} else if (m_AllocData.GetCallType().equals("2")) {
						StartSimgConDriving();
					}
				} else if (m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
					popupAccidentDialog = new AccidentInfoPopup(m_Context, m_AllocData.GetBranchCNo(), R.id.btn_GotoAccident, btnListener);
					popupAccidentDialog.show();
				}
				else {
					m_MyService.StartAccidentAct(m_CurrentActivity, m_AllocData);
				}
			}
		});

		m_BtnOrderCancel = (Button)findViewById(R.id.btn_OrderCancel);
		m_BtnOrderCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				// onCreateOrderCancel chooses between a plain confirm and the reason list
				// according to m_bOrderCancelTime.
				onCreateOrderCancel();
			}
		});

		m_BtnOrderVeto = (Button)findViewById(R.id.btn_OrderVeto);
		m_BtnOrderVeto.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				// The veto is sent as an order cancel with code 12411 after a confirm, unless the
				// veto count is 0.
				onCreateOrderVeto();
			}
		});


		m_btnTracking = (Button)findViewById(R.id.btn_Tracking);
		m_btnTracking.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartOrderTrackingAct(m_CurrentActivity, m_AllocData);
			}
		});

		m_btn_Favorite = (Button)findViewById(R.id.btn_Favorite);
		m_btn_Favorite.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartFavoriteRouteAct(m_CurrentActivity, m_AllocData);
			}
		});

		m_BtnCustLocation = (Button)findViewById(R.id.btn_CustLocation);
		m_BtnCustLocation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				// In state 11706 this button leaves the screen instead of opening a map.
				if(m_AllocData.GetAllocState().equals("11706") == true)
				{
					OnCloseEx();
				}
				else
				{
					StartGMapLocationAct(false);
				}
			}
		});

		m_BtnBillProc = (Button)findViewById(R.id.btn_BillProc);
		m_BtnBillProc.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				// Request code 12 comes back to onActivityResult, which on RESULT_OK sets
				// isOrderComplete for the next 113 handling.
				StartPathInfoActEX(m_CurrentActivity, 12, m_AllocData, false);
			}
		});


		m_BtnAllocStart = (Button)findViewById(R.id.btn_AllocStart);
		m_BtnAllocStart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{				
				// Driving can start only from state 11704. Consign orders with consign insurance
				// first go through the photo popup (type F), and other orders send
				// REQ_OrderDriving directly. In any other state the click only plays sound 5.
				if(m_AllocData.GetAllocState().equals("11704"))
				{
					ComFunc.PlayButtonSound(m_MyService);
					if (m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
						StartAllocPhotoPopup();
					}
					else {
						m_MyService.REQ_OrderDriving(m_AllocData.GetOrderSeq());
					}
				}
				else
				{
					m_MyService.PlaySound(5);
				}
			}
		});

		m_BtnAllocComplete = (Button)findViewById(R.id.btn_AllocComplete);
		m_BtnAllocComplete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Completion needs state 11705 and m_bComplete; otherwise the click only plays
				// sound 5.
				if(m_AllocData.GetAllocState().equals("11705"))
				{
					if(m_bComplete)
					{
						ComFunc.PlayButtonSound(m_MyService);
						// For consign insurance orders with no accident sent, missing photos open
						// the popup, and complete photos are uploaded as type P, after which
						// message 37 goes on to SendConsignOrderProc. Every other case goes
						// straight to OrderCompletePreProc.
						if (m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y") && !m_bPhotoComplete && m_AllocData.GetSentAccident().equals("N")) {
							StartAllocPhotoPopup();
						}
						else if (m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y") && m_bPhotoComplete && m_AllocData.GetSentAccident().equals("N")) {
							SendConsignPhoto("P");
						}
						else {
							OrderCompletePreProc();
						}
					}
					else
					{
						m_MyService.PlaySound(5);
					}
				}
				else
				{
					m_MyService.PlaySound(5);
				}
			}
		});

		m_btnCustCarInfo = (Button)findViewById(R.id.btn_CustCarInfo);
		m_btnCustCarInfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				onCreateOrderCustInfo();
			}
		});

		m_BtnAddPath = (Button)findViewById(R.id.btn_AddPath);
		m_BtnAddPath.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				AddPath();
			}
		});

		m_btnClose = (Button)findViewById(R.id.btn_Close);
		m_btnClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				OnCloseEx();
			}
		});


		m_btnPhone = (Button)findViewById(R.id.btn_Phone);
		m_btnPhone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				PhoneInfoView();
			}
		});

		m_btnAllocWaiting = (Button)findViewById(R.id.btn_AllocWaiting);
		m_btnAllocWaiting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				// Only the service's waiting step changes here; SetWaitingButton then swaps the
				// waiting and restart buttons to match it.
				m_MyService.SetWaitingStep("Y");
				SetWaitingButton();
			}
		});

		m_btnAllocRestart = (Button)findViewById(R.id.btn_AllocRestart);
		m_btnAllocRestart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.SetWaitingStep("N");
				SetWaitingButton();
			}
		});

		m_TextTitle = (TextView)findViewById(R.id.text_title);
		m_TextTitle.setText(g_DriverData.GetDriverStateTitle());

		m_TextNotice = (TextView)findViewById(R.id.text_Notice);
		// setSelected(true) is what lets a marquee TextView scroll its text.
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
			}
		});

		m_btnGpsStat = (Button)findViewById(R.id.btn_GpsStat);

		m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);

		Button btn_Navi = (Button)findViewById(R.id.btn_Navi);

		m_btnGpsStat.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When the navigation map is off the button does nothing at all, not even the
				// click sound.
				if(m_MyService.isNaviMapUsed())
				{
					ComFunc.PlayButtonSound(m_MyService);

					if(m_MyService.StartNaviMap(m_Context, false) == false)
					{
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});

		// Same action as the GPS status button.
		btn_Navi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);

					if (m_MyService.StartNaviMap(m_Context, false) == false) {
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});

		m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);

		m_TextLog = (TextView)findViewById(R.id.text_log);
		m_TextLog.setSelected(true);

		// With a start refresh pending, the 113 handling calls SetOrderCompleteAndCancelTime with
		// fresh data, so running it here would start the timers twice.
		if(!m_bStartRefresh)
			SetOrderCompleteAndCancelTime();

		// First pass: m_bBindhandler is still false, so this requests the order only when
		// m_bStartRefresh is set. The return value is not used here.
		ServiceBindhandler();
		// Covers the case where onResume ran while the bind was pending. The null check prevents a
		// second registration when onResume has already done it.
		if (m_bResumed && m_LogChangeReceiver == null)
		{
			StartRcvNewTalkBroadcast();
			StartRcvLogBroadcast();
			StartRcvDrvStateBroadcast();
			StartRcvGpsBroadcast();
		}
		// SetContentsData fills the fees, path rows, times and driving buttons, and
		// SetDisplayAllocState then decides which action buttons show for the current state.
		SetContentsData();
		SetDisplayAllocState();

		// When the screen was opened from screens 14 or 15 and the order is still waiting to start
		// (11704), the customer popup opens at once.
		if(m_AllocData.GetAllocState().equals("11704") &&
		   (m_nStartAct == 14 || m_nStartAct == 15))
		{
			if(IsCustInfo())
			{
		    	CustInfoView();
			}
		}
	}

	/**
	 * 표시할 고객 정보가 있는지 확인하는 함수.
	 */
	private boolean IsCustInfo()
	{
		// True when any customer field would give the popup some content. The customer name is not
		// among these checks, and GetTimes must hold digits or Integer.parseInt throws.
		boolean bRet = false;
		if(    m_AllocData.GetCorpName().length() > 0 ||
			   m_AllocData.GetCustDuty().length() > 0 ||
			   Integer.parseInt(m_AllocData.GetTimes()) > 0 ||
			   m_AllocData.GetShowMileageYN().equals("Y") ||
			   m_AllocData.GetCustGrade().length() > 0 ||
			   m_AllocData.GetCustPost().length() > 0 ||
			   m_AllocData.GetCarSort().length() > 0 ||
			   m_AllocData.GetCarColor().length() > 0 ||
			   m_AllocData.GetCarNo().length() > 0 ||
			   m_AllocData.GetCustomer().length() > 0 ||
			   m_AllocData.GetMemo().length() > 0  )
		{
			bRet = true;
		}

		return bRet;
	}

	private void CustInfoView()
	{
		 // Inflates a fresh layout on each call and stores it in m_PopUpCustInfoLayout, the same
		 // field PhoneInfoView uses.
		 m_PopUpCustInfoLayout  = m_LayoutInflater.inflate(R.layout.custinfo,(ViewGroup) ((Activity)m_Context).findViewById(R.id.Layout_CustInfo));
		
		 TextView CustInfo_View  = (TextView) m_PopUpCustInfoLayout.findViewById(R.id.txt_CustInfo);
		 TextView CustNotice_View  = (TextView) m_PopUpCustInfoLayout.findViewById(R.id.txt_CustNotice);
		 TextView CustMemo_View  = (TextView) m_PopUpCustInfoLayout.findViewById(R.id.txt_Memo);	
		 
		// Adds one line per present field. The corporate name line is the only one without a
		// leading '>'. Example: a corporate name and a car number give two lines, the second
		// starting with '>'.
		String CustInfoStr = "";
		if(m_AllocData.GetCorpName().length() > 0)
		{
			CustInfoStr = "법인명 : "+m_AllocData.GetCorpName()+"\n";
		}
		if(m_AllocData.GetCustName().length() > 0)
		{
			CustInfoStr = CustInfoStr+">고객명 : "+m_AllocData.GetCustName()+"\n";
		}
		if(m_AllocData.GetCustDuty().length() > 0)
		{
			CustInfoStr = CustInfoStr+">직책 : "+m_AllocData.GetCustDuty()+"\n";
		}
		if(Integer.parseInt(m_AllocData.GetTimes()) > 0)
		{
			CustInfoStr = CustInfoStr+">이용 : "+m_AllocData.GetTimes()+"\n";
		}
		if(m_AllocData.GetShowMileageYN().equals("Y"))
		{
			CustInfoStr = CustInfoStr+">마일리지 : "+ComFunc.Comma(m_AllocData.GetMileage())+"\n";
		}
		if(m_AllocData.GetCustGrade().length() > 0)
		{
			CustInfoStr = CustInfoStr+">등급 : "+m_AllocData.GetCustGrade()+"\n";
		}
		if(m_AllocData.GetCustPost().length() > 0)
		{
			CustInfoStr = CustInfoStr+">부서 : "+m_AllocData.GetCustPost()+"\n";
		}
		if(m_AllocData.GetCarSort().length() > 0)
		{
			CustInfoStr = CustInfoStr+">차종 : "+m_AllocData.GetCarSort()+"\n";
		}	
		if(m_AllocData.GetCarColor().length() > 0)
		{
			CustInfoStr = CustInfoStr+">차색상 : "+m_AllocData.GetCarColor()+"\n";
		}
		if(m_AllocData.GetCarNo().length() > 0)
		{
			CustInfoStr = CustInfoStr+">차번호 : "+m_AllocData.GetCarNo()+"\n";
		}		
		// Removes the trailing newline left by the last line that was added.
		if(CustInfoStr.length() > 0)
		{
			CustInfoStr = CustInfoStr.substring(0, CustInfoStr.length()-1);
		}
		
		CustInfo_View.setText(CustInfoStr);
		// The notice and memo go to their own views, so they show even when the info text is
		// empty.
		CustNotice_View.setText(m_AllocData.GetCustomer());		
		CustMemo_View.setText(m_AllocData.GetMemo());		
		
		AlertDialog.Builder CustInfoBuilder = ComFunc.onCreateAlertDialog(m_Context);

		CustInfoBuilder.setView(m_PopUpCustInfoLayout);
		CustInfoBuilder.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)
			{
				ComFunc.PlayButtonSound(m_MyService);
			}
		});				 
		// Stored in m_PopUpDialog, replacing any earlier reference.
		m_PopUpDialog = CustInfoBuilder.show();					
	}
	private void PhoneInfoView()
	{
		 // Offers up to four numbers. Each row is hidden when its number is empty and otherwise
		 // shows the ComFunc.GetMediaFormat form; tapping it calls through the service.
		 m_PopUpCustInfoLayout  = m_LayoutInflater.inflate(R.layout.phoneinfo,(ViewGroup) ((Activity)m_Context).findViewById(R.id.Layout_PhoneInfo));
		 
		 LinearLayout BranchLayout;
		 LinearLayout CustLayout;
		 LinearLayout CustCid2Layout;
		 LinearLayout PlularDriverLayout;
		 
		 Button btn_BranchDid;
		 Button btn_CustCid1;
		 Button btn_CustCid2;
		 Button btn_PluralDriver;
		 
		 BranchLayout = (LinearLayout)   m_PopUpCustInfoLayout.findViewById(R.id.layout_Branch);
		 CustLayout = (LinearLayout)   m_PopUpCustInfoLayout.findViewById(R.id.layout_Cust);
		 CustCid2Layout = (LinearLayout)   m_PopUpCustInfoLayout.findViewById(R.id.layout_CustCid2);
		 PlularDriverLayout = (LinearLayout)   m_PopUpCustInfoLayout.findViewById(R.id.layout_PluralDriver);
		 
		 btn_BranchDid  = (Button) m_PopUpCustInfoLayout.findViewById(R.id.btn_BranchDid);		
		 btn_CustCid1  = (Button) m_PopUpCustInfoLayout.findViewById(R.id.btn_CustCid1);			
		 btn_CustCid2  = (Button) m_PopUpCustInfoLayout.findViewById(R.id.btn_CustCid2);			
		 btn_PluralDriver  = (Button) m_PopUpCustInfoLayout.findViewById(R.id.btn_PluralDriver);		
		 
		 btn_BranchDid.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v)
			 {
				 ComFunc.PlayButtonSound(m_MyService);
				 // A false return from StartActionCall is shown to the driver as a missing phone
				 // number.
				 if(m_MyService.StartActionCall(m_AllocData.GetBranchCNo()) == false)
					 m_MyService.PopUpDialog(m_Context, "전화걸기", "전화번호 정보가 존재하지 않습니다.");
			 }
		 });

		 btn_CustCid1.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v)
			 {
				 ComFunc.PlayButtonSound(m_MyService);
				 if(m_MyService.StartActionCall(m_AllocData.GetCid1()) == false)
					 m_MyService.PopUpDialog(m_Context, "전화걸기", "전화번호 정보가 존재하지 않습니다.");			 }
		 });

		 btn_CustCid2.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v)
			 {
				 ComFunc.PlayButtonSound(m_MyService);
				 if(m_MyService.StartActionCall(m_AllocData.GetCid2()) == false)
					 m_MyService.PopUpDialog(m_Context, "전화걸기", "전화번호 정보가 존재하지 않습니다.");					 				 
			 }
		 });

		 btn_PluralDriver.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v)
			 {
				 ComFunc.PlayButtonSound(m_MyService);
				 if(m_MyService.StartActionCall(m_AllocData.GetPluralDriverNum()) == false)	
					 m_MyService.PopUpDialog(m_Context, "전화걸기", "전화번호 정보가 존재하지 않습니다.");					 				 
			 }
		 });			 
		 
		if(m_AllocData.GetBranchCNo().length() > 0)
			btn_BranchDid.setText(ComFunc.GetMediaFormat(m_AllocData.GetBranchCNo()));
		else
			BranchLayout.setVisibility(View.GONE);
			
		if(m_AllocData.GetCid1().length() > 0)
			btn_CustCid1.setText(ComFunc.GetMediaFormat(m_AllocData.GetCid1()));
		else
			CustLayout.setVisibility(View.GONE);
		
		if(m_AllocData.GetCid2().length() > 0)
			btn_CustCid2.setText(ComFunc.GetMediaFormat(m_AllocData.GetCid2()));
		else
			CustCid2Layout.setVisibility(View.GONE);
	
		if(m_AllocData.GetPluralDriverNum().length() > 0)
			btn_PluralDriver.setText(ComFunc.GetMediaFormat(m_AllocData.GetPluralDriverNum()));		
		else
			PlularDriverLayout.setVisibility(View.GONE);
		
		AlertDialog.Builder CustInfoBuilder = ComFunc.onCreateAlertDialog(m_Context);
	
		CustInfoBuilder.setView(m_PopUpCustInfoLayout);
		CustInfoBuilder.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)
			{
				ComFunc.PlayButtonSound(m_MyService);
			}
		});				 
		m_PopUpDialog = CustInfoBuilder.show();		
		
	}	

	private boolean ServiceBindhandler()
	{
		// Returning true while the service or handler is missing lets onResume treat "not bound
		// yet" as success. Only a closing program returns false, and onResume then closes the
		// screen.
		if(m_MyService==null || m_Handler==null)
			return true;
		
		if(m_MyService.isProgClose())
			return false;
		
		// Re-initializes the menu object only if onCreateOptionsMenu has already built it.
		if(m_TopConfigMenu!=null)
		{
			m_TopConfigMenu.Init();
		}
		
		// From here on the service posts replies and timer ticks to m_Handler under this screen's
		// number.
		m_MyService.bindHandler(m_Handler,m_CurrentActivity);
		
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		// Unread notices are shown red and read ones black.
		if(m_TextNotice!=null)
		{
			m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
			if(g_LastNoticeData.GetRead())
				m_TextNotice.setTextColor(Color.BLACK);
			else
				m_TextNotice.setTextColor(Color.RED);
		}
		// The log line is cleared on each bind; new lines arrive through the log receiver.
		if(m_TextLog!=null)
		{
			m_TextLog.setText("");
		}
		if(m_TextDriverCash!=null)
		{
			m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
		}
		if(m_MyService.isFindGps())
			m_btnGpsStat.setBackground(getResources().getDrawable(R.drawable.stat_gps));
		
		DisPlayTopFrame();
		// Refresh rule: on every bind after the first unless an error dialog cleared
		// m_bRefreshOrder, and on the first bind only when m_bStartRefresh is set. Both paths
		// first clear the second-pass completion flag, so a pending signed completion starts over.
		if(m_bBindhandler  && m_bRefreshOrder ==true ) {
			m_bBeforeCompleteRefresh = false;
			m_MyService.REQ_SetOrderAllocated(113, m_AllocData.GetOrderSeq(),false);
		}
		
		else {
			if (m_bStartRefresh) {
				 m_bBeforeCompleteRefresh = false;
	        	 m_MyService.REQ_SetOrderAllocated(113, m_AllocData.GetOrderSeq(),false);
	         }	
		}
		
		
		// The route layout is enabled exactly when the navigation map is in use.
		if(m_MyService.isNaviMapUsed() == true)
			m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
		else
			m_MyService.SetRusenLayOutEnable(m_LayoutNavi,false);
		
		// Set after the refresh check so the first pass counts as the first.
		m_bBindhandler = true;
		// A logout found at any bind, not only the first, shows the logout dialog.
		if(!m_MyService.isLogin())
			DisPlayLogOutDlg();

		return true;
	}
	
	private void DisPlayTopFrame()
	{
		// Does nothing before InitActivity. Otherwise it re-attaches both top buttons and the
		// title on every bind.
		if(m_MyService==null || m_Handler==null)
			return;
		 Button btn_Config;
		 Button btn_Menu;
		 
		 btn_Config  = (Button) findViewById(R.id.btn_Config);
		 btn_Menu  = (Button) findViewById(R.id.btn_Menu);
		 
		if(g_DriverData.GetDriverState().equals("12002"))
		{
			btn_Config.setVisibility(View.INVISIBLE);	
			btn_Menu.setVisibility(View.INVISIBLE);				
		}
		else
		{
			btn_Config.setVisibility(View.VISIBLE);	
			btn_Menu.setVisibility(View.VISIBLE);							
		}		
		btn_Config.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				openOptionsMenu();
			}
		});	
		
		btn_Menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.onCreateMenu(m_Context,m_CurrentActivity);
			}
		});		
		 m_TextTitle  = (TextView) findViewById(R.id.text_title);
		 m_TextTitle.setText(g_DriverData.GetDriverStateTitle());		
	}
	
	
	
    /**
     * Starts the service's countdowns, which post messages 7, 12, 20 and 23 to m_Handler with a
     * 1000 ms step; TrdRcvMessage updates the matching flag when arg2 is 1. A zero or negative
     * value skips the timer and sets the flag at once. Each field is parsed with Integer.parseInt,
     * so non-numeric data throws.
     */
    private void SetOrderCompleteAndCancelTime() 
    {
    	// 완료 알림 기능
    	if(m_AllocData.GetAllocState().equals("11705"))
    	{
    		// The count is passed exactly as received here, whereas the 106 handling multiplies
    		// GetCompleteDelay by 60. Example: a value of 0 sets m_bComplete immediately, so the
    		// complete button is drawn active.
    		int nDelaytime =  Integer.parseInt(m_AllocData.GetCompleteDelayTime());
    		if(nDelaytime>0)
    			m_MyService.SetCompleteTimeCount(m_Handler,7,nDelaytime, 1000);					
    		else
    			m_bComplete = true;
    	}
    	
    	// Cancel timing applies only when cancelling is allowed, cancel timing is on, and the
    	// order is in 11704 or 11705. The veto countdown is started in the same block with message
    	// 20.
    	if(m_AllocData.GetCanAllocCancelYN().equals("Y")&& m_AllocData.GetOrderCancelTimeYN().equals("Y") && (m_AllocData.GetAllocState().equals("11704")|| m_AllocData.GetAllocState().equals("11705")))
    	{
			int nDelaytime = Integer.parseInt(m_AllocData.GetOrderCancelDelayCount());
			if(nDelaytime>0)
			    	m_MyService.SetCompleteTimeCount(m_Handler, 12, nDelaytime, 1000);	
    		else
    			m_bOrderCancelTime = false;		// 배차취소 기능

    		   nDelaytime = Integer.parseInt(m_AllocData.GetVetoDelayTime());
    		   if(nDelaytime>0)
    			   m_MyService.SetCompleteTimeCount(m_Handler, 20, nDelaytime, 1000);				    		
    		else
    			m_bOrderVetoTime = false;		// 배차거부 기능
    		
    	}
			
    	// A veto count of 0 or more also starts a veto countdown through SetVetoTimeCount with
    	// message 20, so both blocks can start a count for the same order.
    	if(Integer.parseInt(m_AllocData.GetVetoCnt())>= 0 && (m_AllocData.GetAllocState().equals("11704")|| m_AllocData.GetAllocState().equals("11705")))
    	{
			int nDelaytime = Integer.parseInt(m_AllocData.GetVetoDelayTime());
			if(nDelaytime>0)
				m_MyService.SetVetoTimeCount(m_Handler, 20, nDelaytime, 1000);				    		
			else
				m_bOrderVetoTime = false;				// 배차거부 기능 타이머
    	}
    	
    	// The standby countdown depends on the driver's standby flag, not on a flag of the order.
    	if(g_DriverData.GetAllocStandByYN().equals("Y")&& (m_AllocData.GetAllocState().equals("11704")|| m_AllocData.GetAllocState().equals("11705")))
    	{
			int nDelaytime = Integer.parseInt(m_AllocData.GetAllocStandByTime());
			if(nDelaytime>0)
			{
				m_MyService.SetCompleteTimeCount(m_Handler, 23, nDelaytime, 1000);	
			}
			else
				m_bAllocStandByTime = false;
    	}    	
    	
    }

	private void SetDisplayAllocState()
	{
		// Shows the talk button only when the order allows it.
		if(m_AllocData.GetGallaZaTalkUseYN().equals("Y"))
			m_BtnBranchTalk.setVisibility(View.VISIBLE);
		else
			m_BtnBranchTalk.setVisibility(View.GONE);

		// The customer info button looks active only when IsCustInfo finds something to show.
		if(IsCustInfo() == true)
			m_BtnCustInfo.setBackground(getResources().getDrawable(R.drawable.btncontrol));
		else
			m_BtnCustInfo.setBackground(getResources().getDrawable(R.drawable.bgbuttongray));			

		// State 11704 shows the location, start, phone, info and favorite buttons and hides the
		// driving, completion and closing buttons.
		if(m_AllocData.GetAllocState().equals("11704"))
		{
			m_BtnCustLocation.setVisibility(View.VISIBLE);
			m_BtnAllocStart.setVisibility(View.VISIBLE);
			// The SMS button is made invisible rather than gone, so the layout keeps its space.
			if(m_AllocData.GetCanSendArrivedYN().equals("Y") == false)
				m_BtnSMS.setVisibility(View.INVISIBLE);
			else
				m_BtnSMS.setVisibility(View.VISIBLE);
			
			// The listener checks the flag again when clicked and plays sound 5 when sending is
			// not allowed.
			m_BtnSMS.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) 
				{
					if(m_AllocData.GetCanSendArrivedYN().equals("Y"))
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.REQ_SendArrivedSMS(m_AllocData.GetOrderSeq());										
					}
					else
						m_MyService.PlaySound(5);
				}
			});			
			m_btnPhone.setVisibility(View.VISIBLE);
			
			m_BtnCustInfo.setVisibility(View.VISIBLE);
			m_btn_Favorite.setVisibility(View.VISIBLE);
			m_btnAccident.setVisibility(View.GONE);
			m_BtnAddPath.setVisibility(View.GONE);
			m_btnAllocWaiting.setVisibility(View.GONE);
			m_btnAllocRestart.setVisibility(View.GONE);
			m_BtnAllocComplete.setVisibility(View.GONE);
			m_btnTracking.setVisibility(View.GONE);
			m_BtnBillProc.setVisibility(View.GONE);
			m_btnCustCarInfo.setVisibility(View.GONE);
			m_btnClose.setVisibility(View.GONE);
		}
		else if(m_AllocData.GetAllocState().equals("11705"))
		{
			// Redrawn when timer 7 finishes, so the background switches from the inactive image to
			// the active one without any other change.
			if(m_bComplete)
				m_BtnAllocComplete.setBackground(getResources().getDrawable(R.drawable.allocprocess_btncomplete));	
			else
				m_BtnAllocComplete.setBackground(getResources().getDrawable(R.drawable.allocprocess_btnnotcomplete));					
			m_btn_Favorite.setVisibility(View.VISIBLE);
			// The accident button is made visible only for the matching call type and insurance
			// flag. In other cases its visibility is left as it was.
			if(m_AllocData.GetCallType().equals("1") && g_DriverData.GetSimgIncUseYN().equals("Y"))
				m_btnAccident.setVisibility(View.VISIBLE);
			else if(m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y"))
				m_btnAccident.setVisibility(View.VISIBLE);
			m_BtnAddPath.setVisibility(View.VISIBLE);
			m_BtnAllocComplete.setVisibility(View.VISIBLE);
			m_BtnCustInfo.setVisibility(View.VISIBLE);
			m_btn_Favorite.setVisibility(View.VISIBLE);
			m_BtnCustLocation.setVisibility(View.GONE);
			m_BtnAllocStart.setVisibility(View.GONE);
			m_BtnSMS.setVisibility(View.GONE);
			m_btnTracking.setVisibility(View.GONE);
			m_BtnBillProc.setVisibility(View.GONE);
			m_btnCustCarInfo.setVisibility(View.GONE);
			m_btnClose.setVisibility(View.GONE);
		
		} 	
		else if(m_AllocData.GetAllocState().equals("11706"))
		{				
			// State 11706 keeps tracking, customer car info and close; the bill button also needs
			// path editing enabled.
			m_btnTracking.setVisibility(View.VISIBLE);
			if(m_AllocData.GetUseEditPathToPDA().equals("Y"))
			{
				m_BtnBillProc.setVisibility(View.VISIBLE);
			}
			m_btnCustCarInfo.setVisibility(View.VISIBLE);
			m_btnClose.setVisibility(View.VISIBLE);			
			// The finished order is removed from the driver's stored list each time this state is
			// drawn.
			g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());
			
			m_BtnCustInfo.setVisibility(View.GONE);
			m_btn_Favorite.setVisibility(View.GONE);
			m_btnAccident.setVisibility(View.GONE);
			m_BtnCustLocation.setVisibility(View.GONE);
			m_BtnAllocStart.setVisibility(View.GONE);
			m_btnPhone.setVisibility(View.GONE);
			m_BtnSMS.setVisibility(View.GONE);
			m_BtnAddPath.setVisibility(View.GONE);
			m_btnAllocWaiting.setVisibility(View.GONE);
			m_btnAllocRestart.setVisibility(View.GONE);
			m_BtnAllocComplete.setVisibility(View.GONE);
		}
		else
		{
			// An unknown state shows an error whose only button closes the screen.
			PopUpErrorMsg("배차정보","정의되지 않은 배차상태입니다. 상황실에 문의하세요");				
		}			
	}

	/**
	 * Each Start method registers a new receiver object. Calling one twice registers twice, so
	 * callers pair it with the Stop call in onPause or check the field first.
	 */
	private void StartRcvNewTalkBroadcast(){		
		IntentFilter filter = new IntentFilter("New_Talk_Noti_Window");
		
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, filter);
	}
	
	private void StopRcvNewTalkBroadcast(){
		if(m_NewTalkReceiver != null){
			// Closes the talk popup before unregistering, without clearing the notification.
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}
	}
	
	private void CloseNewTalkPopupWindow(boolean bClearNotifer){
		if( m_PopupWindow != null){
			
			// Only the popup's own buttons pass true; closing on pause or on a hide broadcast
			// leaves the notification in place.
			if(bClearNotifer)
				m_MyService.ClearNotifier();
			
			m_PopupWindow.dismiss();
			m_PopupWindow = null;			
		}
	}
	
	private void StartRcvLogBroadcast(){
		IntentFilter filter = new IntentFilter("My_Log_Change");
		
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, filter);
	}
	
	private void StopRcvLogBroadcast(){
		if(m_LogChangeReceiver != null){
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}
	
	private void StartRcvDrvStateBroadcast(){
		IntentFilter filter = new IntentFilter("Drv_State_Change");
		
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, filter);
	}
	
	private void StopRcvDrvStateBroadcast(){
		if(m_DrvStateChangeReceiver != null){
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
	}
	
	private void StartRcvGpsBroadcast(){
		IntentFilter filter = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, filter);
	}
	
	private void StopRcvGPSBroadcast(){
		if(m_GPSChangeReceiver != null){
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
	}

	private void StartRcvSystemExitBrodcast(){
		IntentFilter filter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, filter);
	}
	
	private void StopRcvSystemExitBrodcast(){
		if(m_SystemExitReceiver != null){
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}

	private void SetContentsData(){
		// Builds two texts: a headline with pay type, edited fee and call fee, and a detail list
		// with one line per positive fee part.
		String sFeeInfo = "", sFeeDetail = "";
		
		// The pay type in brackets is shown only when an edited fee exists. A call fee of exactly
		// "0" is shown with the no-call-fee label instead of a number.
		if(m_AllocData.GetEditFee().length() > 0){
			if(m_AllocData.GetPayType().length() > 0){
				sFeeInfo = "[" + m_AllocData.GetPayType()+ "] ";
			}
			
			sFeeInfo += ComFunc.Comma(m_AllocData.GetEditFee()) +"원"; 
		}
		
		String strCallFee = m_AllocData.GetCallFee();
		if( !strCallFee.equals("0") )
			sFeeInfo += "  [콜비 : "+ ComFunc.Comma(m_AllocData.GetCallFee()) +"]";
		else
			sFeeInfo += "  [콜비 : 콜무]";
		
		// Each part is added only when its integer value is above zero, with a newline between
		// lines but never before the first. Example: cash 10000 and bonus 2000 give two lines, one
		// starting '>' and one starting '+'. Every fee field must parse as an int.
		if( Integer.parseInt(m_AllocData.GetForwardFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += ">현금 : "+  ComFunc.Comma(m_AllocData.GetForwardFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetAfterFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += ">후불 : "+  ComFunc.Comma(m_AllocData.GetAfterFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetBasicFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "-기본 : "+  ComFunc.Comma(m_AllocData.GetBasicFee());
		}
						
		if( Integer.parseInt(m_AllocData.GetBasicAddFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "-추가 : "+ ComFunc.Comma(m_AllocData.GetBasicAddFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetAddFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";
			sFeeDetail += "-경유 : "+  ComFunc.Comma(m_AllocData.GetAddFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetMileageFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";
			sFeeDetail += "-마일리지 : "+  ComFunc.Comma(m_AllocData.GetMileageFee());
		}
						
		if( Integer.parseInt(m_AllocData.GetCouponFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";
			sFeeDetail += "-쿠폰 : "+  ComFunc.Comma(m_AllocData.GetCouponFee());
		}
		if( Integer.parseInt(m_AllocData.GetRemainCashFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";
			sFeeDetail += "-현금수령 : "+  ComFunc.Comma(m_AllocData.GetRemainCashFee());
		}
		if( Integer.parseInt(m_AllocData.GetModifyFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";
			sFeeDetail += "-조정 : "+  ComFunc.Comma(m_AllocData.GetModifyFee());
		}
		if( Integer.parseInt(m_AllocData.GetWaitingFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "-대기 : "+ ComFunc.Comma(m_AllocData.GetWaitingFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetBonusFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "+보너스 : "+ ComFunc.Comma(m_AllocData.GetBonusFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetSupportFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "+지원금 : "+ ComFunc.Comma(m_AllocData.GetSupportFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetCRMPoint()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "+포인트 : "+  ComFunc.Comma(m_AllocData.GetCRMPoint());				
		}
		
		if( Integer.parseInt(m_AllocData.GetPlaceFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "+업소 : "+  ComFunc.Comma(m_AllocData.GetPlaceFee());	
		}
		
		m_txt_Fee.setText(sFeeInfo);
		
		m_txt_FeeDetail.setText(sFeeDetail);
		// An empty detail text hides its view completely.
		if( sFeeDetail.equals("") )
			m_txt_FeeDetail.setVisibility(View.GONE);
		else
			m_txt_FeeDetail.setVisibility(View.VISIBLE);
		
		// The path rows must be rebuilt before the waiting-time calculation below, which reads
		// their time texts.
		SetPathInfo();
			
		// Empty service values count as 0. The distance is applied only while the driving step is
		// 1.
		String strTemp = m_MyService.GetMoveDistance();
		if( strTemp.equals("") ) strTemp = "0";
		SetTrackingDist(strTemp);
		
		strTemp = m_MyService.GetWaitingTime();
		if( strTemp.equals("") ) strTemp = "0";
		SetWaitingTime(strTemp);
		
		m_txt_CustType.setText(m_AllocData.GetCustType());
		
		// Outside 11704 the booked time is preferred.
		if ( !m_AllocData.GetAllocState().equals("11704"))
		{
			//예약시간
			if (!m_AllocData.GetBookedTimeFullString().equals("")) {
				m_txt_DrivingTime.setText(m_AllocData.GetBookedTimeFullString());
			}else if (!m_AllocData.GetDrivingTimeFull().equals("")) {
				// Otherwise the full driving time is trimmed by two leading and three trailing
				// characters, so a 19-character value keeps characters 2 through 15.
				m_txt_DrivingTime.setText(m_AllocData.GetDrivingTimeFull().substring(2 ,m_AllocData.GetDrivingTimeFull().length()-3));
			}
			
			SetWaitingTime();
		}
		else if( (m_AllocData.GetAllocState().equals("11704")) && (!m_AllocData.GetBookedTimeFullString().equals("")))
		{
			// In 11704 only a booked time is shown, and the waiting total is not computed.
			m_txt_DrivingTime.setText(m_AllocData.GetBookedTimeFullString());
		}
		
		
	}	
		
	private void SetWaitingTime(){
		// Sums minutes through ComFunc.CalcTime: the gap from the booked time to the driving time,
		// plus for each via row the gap between its arrival and its departure. Only this sum is
		// kept in nWaitingTime; the manual minutes are added just for display.
		String sBookedTime = m_AllocData.GetBookedTime();
		String sDrvTime = m_AllocData.GetDrivingTime();
		
		nWaitingTime = 0;		
		int nTempWaitingTime = 0;
		int nPathCount = m_AllocData.PathPoiDataArray().size();
		
		int nManualWaitingTime = m_AllocData.GetWaitingTimeManual();
		
		// 11706 상태가 아니면 대기 초로 수동 대기 시간을 계산
		if ( !m_AllocData.GetAllocState().equals("11706"))
		{
			// Example: 150 waiting seconds give 2 manual minutes. The stored manual value is used
			// only in state 11706.
			nManualWaitingTime = nWaitingSecond/60;
		}
		
		
		if( !sBookedTime.equals("") ){
			nTempWaitingTime = ComFunc.CalcTime(sBookedTime, sDrvTime);
			nWaitingTime += nTempWaitingTime;
		}
		
		// Via rows are indices 1 to n-2, so a two-point path skips the loop. The rows must already
		// exist in the lists built by SetPathInfo.
		for(int i = 1; i <= (nPathCount - 2); i++){
			nTempWaitingTime = ComFunc.CalcTime(arrTxtEndTime.get(i).getText().toString(), arrTxtStartTime.get(i).getText().toString());
			nWaitingTime += nTempWaitingTime;
		}
		
		// 수동 대기 시간을 추가
		int nTotalWaitingTime = nWaitingTime + nManualWaitingTime ; 
		
		// A total of zero or less is shown as 0 minutes.
		if( nTotalWaitingTime > 0)
			m_txt_WaitingTime.setText(ComFunc.ConvertTimeFormat1(nTotalWaitingTime));
		else
			m_txt_WaitingTime.setText("0분");		
	}
	
	
	private void SetWaitingTimeSecond(){		
		// Adds the live second count to the minutes from the last SetWaitingTime() run. Example: 5
		// minutes and 125 seconds show as 7 minutes. The stored manual minutes are not part of
		// this sum.
		int nWaiting = nWaitingTime + nWaitingSecond/60;		
	
		if( nWaiting > 0)
			m_txt_WaitingTime.setText(ComFunc.ConvertTimeFormat1(nWaiting));
		else
			m_txt_WaitingTime.setText("0분");			
		
	}

    private void SetPathInfo()
    {
        // Rebuilds the row lists from twelve fixed layout rows. Path point i goes to row i+1, so
        // points past the twelfth, if an order had them, get no row.
        this.arrTxtAddrType.clear();
        this.arrTxtAddr.clear();
        this.arrTxtAddrDetail.clear();
        this.arrBtnPathStart.clear();
        this.arrBtnPathEnd.clear();
        this.arrBtnPathInit.clear();

        this.arrTxtStartTime.clear();
        this.arrTxtEndTime.clear();
        this.arrTxtDistance.clear();

        int nPathCnt = m_AllocData.PathPoiDataArray().size();
        m_AllocData.PathSubData().size();

        final LinearLayout layoutPath1 = (LinearLayout) findViewById(R.id.layout_Path1);
        // A long press on row k calls DeletePath(k). DeletePath refuses the first and last point
        // and any row already departed, so hidden or fixed rows ignore the press.
        layoutPath1.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(1);
                return false;
            }
        });
        // Row 1 is always the start point. It is never hidden here, and its start, end and reset
        // buttons get no listeners.
        if (nPathCnt >= 1)
        {
            ImageView imgPath1 = (ImageView) findViewById(R.id.img_Path1);
            LinearLayout layoutPathButton1 = (LinearLayout) findViewById(R.id.layout_PathButton1);
            LinearLayout layoutPathEdit1 = (LinearLayout) findViewById(R.id.layout_PathEdit1);

            Button btnStartWaiting = (Button) findViewById(R.id.btn_StartWaiting);

            imgPath1.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_start));
            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle1));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail1));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr1));

            this.arrTxtAddrType.get(0).setText("출발");
            this.arrTxtAddrType.get(0).setTextColor(Color.parseColor("#ff5151"));
            // The detail line gets the full address and the main line the short POI string.
            this.arrTxtAddrDetail.get(0).setText(((PoiData) m_AllocData.PathPoiDataArray().get(0)).GetAddr());
            this.arrTxtAddr.get(0).setText(((PoiData) m_AllocData.PathPoiDataArray().get(0)).GetShortPoiString());

            // 출발대기
            // 예약콜		(AllocData.GetBookedTimeFullString)
            // 예약콜 픽업 (AllocData.GetAllocState)

            // 상태 11705, 11706 이면 숨김.
            if (m_AllocData.GetAllocState().equals("11705") || m_AllocData.GetAllocState().equals("11706"))
            {
                btnStartWaiting.setVisibility(View.GONE);
            }
            // 예약콜이며 예약콜 픽업 상태면 숨김.
            else if (!m_AllocData.GetBookedTimeFullString().equals("") && m_AllocData.GetAllocState().equals("11704"))
            {
                btnStartWaiting.setVisibility(View.GONE);
            }

            // Asks the service to start counting waiting time at the start point.
            btnStartWaiting.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    m_MyService.REQ_SetWaitingTime();
                }
            });

            // Row 1 still adds one entry to every list, so list index i keeps matching row i+1.
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart1));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd1));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit1));
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime1));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime1));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance1));

            // 시작 지점은 종료시간 숨김
            this.arrTxtEndTime.get(0).setVisibility(View.INVISIBLE);

            // In 11706 the path buttons of every shown row are hidden.
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton1.setVisibility(View.GONE);
            }
        }

        final LinearLayout layoutPath2 = (LinearLayout) findViewById(R.id.layout_Path2);
        layoutPath2.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(2);
                return false;
            }
        });
        // Row 2 maps to path index 1 and sub data index 0.
        if (nPathCnt >= 2)
        {
            ImageView imgPath2 = (ImageView) findViewById(R.id.img_Path2);
            LinearLayout layoutPathButton2 = (LinearLayout) findViewById(R.id.layout_PathButton2);
            LinearLayout layoutPathEdit2 = (LinearLayout) findViewById(R.id.layout_PathEdit2);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle2));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail2));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr2));

            this.arrTxtAddrDetail.get(1).setText(((PoiData) m_AllocData.PathPoiDataArray().get(1)).GetAddr());
            this.arrTxtAddr.get(1).setText(((PoiData) m_AllocData.PathPoiDataArray().get(1)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 2)
            {
                // Row k is the destination when the path has exactly k points; otherwise it is via
                // stop k-1.
                imgPath2.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(1).setText("도착");
                this.arrTxtAddrType.get(1).setTextColor(Color.parseColor("#1068ac"));
                // The destination row never shows the skip controls.
                layoutPathEdit2.setVisibility(View.GONE);
            }
            else
            {
                imgPath2.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(1).setText("경" + String.valueOf(1));
                this.arrTxtAddrType.get(1).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit2.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart2));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd2));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit2));

            // The listeners pass the 1-based row number; the handlers subtract one to get the list
            // index.
            this.arrBtnPathStart.get(1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(2);
                }
            });
            this.arrBtnPathEnd.get(1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(2);
                }
            });

            this.arrBtnPathInit.get(1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(2);
                }
            });


            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime2));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime2));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance2));
            // Sub data entry k-2 is the segment from point k-2 to point k-1. Its start goes to the
            // previous row's start view, and its end and distance go to this row. Example: row 2
            // takes entry 0 and writes row 1's departure and row 2's arrival.
            SetTextTimeText(this.arrTxtEndTime.get(1), this.arrTxtStartTime.get(0), this.arrTxtDistance.get(1), 2);

            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                // With path editing off the skip controls are hidden even on via rows.
                layoutPathEdit2.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton2.setVisibility(View.GONE);
            }

            layoutPath2.setVisibility(View.VISIBLE);
        }
        else
        {
            // Rows past the point count are hidden.
            layoutPath2.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath3 = (LinearLayout) findViewById(R.id.layout_Path3);
        layoutPath3.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(3);
                return false;
            }
        });
        // Row 3: path index 2, sub data index 1, via label 경2 when more points follow.
        if (nPathCnt >= 3)
        {
            ImageView imgPath3 = (ImageView) findViewById(R.id.img_Path3);
            LinearLayout layoutPathButton3 = (LinearLayout) findViewById(R.id.layout_PathButton3);
            LinearLayout layoutPathEdit3 = (LinearLayout) findViewById(R.id.layout_PathEdit3);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle3));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail3));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr3));

            this.arrTxtAddrDetail.get(2).setText(((PoiData) m_AllocData.PathPoiDataArray().get(2)).GetAddr());
            this.arrTxtAddr.get(2).setText(((PoiData) m_AllocData.PathPoiDataArray().get(2)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 3)
            {
                imgPath3.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(2).setText("도착");
                this.arrTxtAddrType.get(2).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit3.setVisibility(View.GONE);
            }
            else
            {
                imgPath3.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(2).setText("경" + String.valueOf(2));
                this.arrTxtAddrType.get(2).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit3.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart3));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd3));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit3));

            this.arrBtnPathStart.get(2).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(3);
                }
            });
            this.arrBtnPathEnd.get(2).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(3);
                }
            });

            this.arrBtnPathInit.get(2).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(3);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime3));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime3));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance3));
            // Writes row 2's departure and row 3's arrival and distance.
            SetTextTimeText(this.arrTxtEndTime.get(2), this.arrTxtStartTime.get(1), this.arrTxtDistance.get(2), 3);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit3.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton3.setVisibility(View.GONE);
            }

            layoutPath3.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath3.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath4 = (LinearLayout) findViewById(R.id.layout_Path4);
        layoutPath4.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(4);
                return false;
            }
        });
        // Row 4: path index 3, sub data index 2.
        if (nPathCnt >= 4)
        {
            ImageView imgPath4 = (ImageView) findViewById(R.id.img_Path4);
            LinearLayout layoutPathButton4 = (LinearLayout) findViewById(R.id.layout_PathButton4);
            LinearLayout layoutPathEdit4 = (LinearLayout) findViewById(R.id.layout_PathEdit4);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle4));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail4));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr4));

            this.arrTxtAddrDetail.get(3).setText(((PoiData) m_AllocData.PathPoiDataArray().get(3)).GetAddr());
            this.arrTxtAddr.get(3).setText(((PoiData) m_AllocData.PathPoiDataArray().get(3)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 4)
            {
                imgPath4.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(3).setText("도착");
                this.arrTxtAddrType.get(3).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit4.setVisibility(View.GONE);
            }
            else
            {
                imgPath4.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(3).setText("경" + String.valueOf(3));
                this.arrTxtAddrType.get(3).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit4.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart4));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd4));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit4));

            this.arrBtnPathStart.get(3).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(4);
                }
            });
            this.arrBtnPathEnd.get(3).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(4);
                }
            });

            this.arrBtnPathInit.get(3).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(4);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime4));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime4));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance4));
            // Writes row 3's departure and row 4's arrival and distance.
            SetTextTimeText(this.arrTxtEndTime.get(3), this.arrTxtStartTime.get(2), this.arrTxtDistance.get(3), 4);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit4.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton4.setVisibility(View.GONE);
            }

            layoutPath4.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath4.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath5 = (LinearLayout) findViewById(R.id.layout_Path5);
        layoutPath5.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(5);
                return false;
            }
        });
        // Row 5: path index 4, sub data index 3, via label 경4 when more points follow.
        if (nPathCnt >= 5)
        {
            ImageView imgPath5 = (ImageView) findViewById(R.id.img_Path5);
            LinearLayout layoutPathButton5 = (LinearLayout) findViewById(R.id.layout_PathButton5);
            LinearLayout layoutPathEdit5 = (LinearLayout) findViewById(R.id.layout_PathEdit5);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle5));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail5));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr5));

            this.arrTxtAddrDetail.get(4).setText(((PoiData) m_AllocData.PathPoiDataArray().get(4)).GetAddr());
            this.arrTxtAddr.get(4).setText(((PoiData) m_AllocData.PathPoiDataArray().get(4)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 5)
            {
                imgPath5.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(4).setText("도착");
                this.arrTxtAddrType.get(4).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit5.setVisibility(View.GONE);
            }
            else
            {
                imgPath5.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(4).setText("경" + String.valueOf(4));
                this.arrTxtAddrType.get(4).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit5.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart5));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd5));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit5));

            this.arrBtnPathStart.get(4).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(5);
                }
            });
            this.arrBtnPathEnd.get(4).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(5);
                }
            });

            this.arrBtnPathInit.get(4).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(5);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime5));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime5));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance5));
            // Entry 3 fills row 4's departure and row 5's arrival.
            SetTextTimeText(this.arrTxtEndTime.get(4), this.arrTxtStartTime.get(3), this.arrTxtDistance.get(4), 5);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit5.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton5.setVisibility(View.GONE);
            }

            layoutPath5.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath5.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath6 = (LinearLayout) findViewById(R.id.layout_Path6);
        layoutPath6.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(6);
                return false;
            }
        });
        // Row 6: path index 5, sub data index 4.
        if (nPathCnt >= 6)
        {
            ImageView imgPath6 = (ImageView) findViewById(R.id.img_Path6);
            LinearLayout layoutPathButton6 = (LinearLayout) findViewById(R.id.layout_PathButton6);
            LinearLayout layoutPathEdit6 = (LinearLayout) findViewById(R.id.layout_PathEdit6);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle6));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail6));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr6));

            this.arrTxtAddrDetail.get(5).setText(((PoiData) m_AllocData.PathPoiDataArray().get(5)).GetAddr());
            this.arrTxtAddr.get(5).setText(((PoiData) m_AllocData.PathPoiDataArray().get(5)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 6)
            {
                imgPath6.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(5).setText("도착");
                this.arrTxtAddrType.get(5).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit6.setVisibility(View.GONE);
            }
            else
            {
                imgPath6.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(5).setText("경" + String.valueOf(5));
                this.arrTxtAddrType.get(5).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit6.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart6));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd6));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit6));

            this.arrBtnPathStart.get(5).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(6);
                }
            });
            this.arrBtnPathEnd.get(5).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(6);
                }
            });

            this.arrBtnPathInit.get(5).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(6);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime6));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime6));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance6));
            // Entry 4 fills row 5's departure and row 6's arrival.
            SetTextTimeText(this.arrTxtEndTime.get(5), this.arrTxtStartTime.get(4), this.arrTxtDistance.get(5), 6);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit6.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton6.setVisibility(View.GONE);
            }

            layoutPath6.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath6.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath7 = (LinearLayout) findViewById(R.id.layout_Path7);
        layoutPath7.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(7);
                return false;
            }
        });
        // Row 7: path index 6, sub data index 5.
        if (nPathCnt >= 7)
        {
            ImageView imgPath7 = (ImageView) findViewById(R.id.img_Path7);
            LinearLayout layoutPathButton7 = (LinearLayout) findViewById(R.id.layout_PathButton7);
            LinearLayout layoutPathEdit7 = (LinearLayout) findViewById(R.id.layout_PathEdit7);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle7));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail7));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr7));

            this.arrTxtAddrDetail.get(6).setText(((PoiData) m_AllocData.PathPoiDataArray().get(6)).GetAddr());
            this.arrTxtAddr.get(6).setText(((PoiData) m_AllocData.PathPoiDataArray().get(6)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 7)
            {
                imgPath7.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(6).setText("도착");
                this.arrTxtAddrType.get(6).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit7.setVisibility(View.GONE);
            }
            else
            {
                imgPath7.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(6).setText("경" + String.valueOf(6));
                this.arrTxtAddrType.get(6).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit7.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart7));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd7));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit7));

            this.arrBtnPathStart.get(6).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(7);
                }
            });
            this.arrBtnPathEnd.get(6).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(7);
                }
            });

            this.arrBtnPathInit.get(6).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(7);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime7));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime7));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance7));
            // Entry 5 fills row 6's departure and row 7's arrival.
            SetTextTimeText(this.arrTxtEndTime.get(6), this.arrTxtStartTime.get(5), this.arrTxtDistance.get(6), 7);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit7.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton7.setVisibility(View.GONE);
            }

            layoutPath7.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath7.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath8 = (LinearLayout) findViewById(R.id.layout_Path8);
        layoutPath8.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(8);
                return false;
            }
        });
        // Row 8: path index 7, sub data index 6.
        if (nPathCnt >= 8)
        {
            ImageView imgPath8 = (ImageView) findViewById(R.id.img_Path8);
            LinearLayout layoutPathButton8 = (LinearLayout) findViewById(R.id.layout_PathButton8);
            LinearLayout layoutPathEdit8 = (LinearLayout) findViewById(R.id.layout_PathEdit8);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle8));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail8));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr8));

            this.arrTxtAddrDetail.get(7).setText(((PoiData) m_AllocData.PathPoiDataArray().get(7)).GetAddr());
            this.arrTxtAddr.get(7).setText(((PoiData) m_AllocData.PathPoiDataArray().get(7)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 8)
            {
                imgPath8.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(7).setText("도착");
                this.arrTxtAddrType.get(7).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit8.setVisibility(View.GONE);
            }
            else
            {
                imgPath8.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(7).setText("경" + String.valueOf(7));
                this.arrTxtAddrType.get(7).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit8.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart8));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd8));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit8));

            this.arrBtnPathStart.get(7).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(8);
                }
            });
            this.arrBtnPathEnd.get(7).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(8);
                }
            });

            this.arrBtnPathInit.get(7).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(8);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime8));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime8));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance8));
            // Entry 6 fills row 7's departure and row 8's arrival.
            SetTextTimeText(this.arrTxtEndTime.get(7), this.arrTxtStartTime.get(6), this.arrTxtDistance.get(7), 8);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit8.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton8.setVisibility(View.GONE);
            }

            layoutPath8.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath8.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath9 = (LinearLayout) findViewById(R.id.layout_Path9);
        layoutPath9.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(9);
                return false;
            }
        });
        // Row 9: path index 8, sub data index 7.
        if (nPathCnt >= 9)
        {
            ImageView imgPath9 = (ImageView) findViewById(R.id.img_Path9);
            LinearLayout layoutPathButton9 = (LinearLayout) findViewById(R.id.layout_PathButton9);
            LinearLayout layoutPathEdit9 = (LinearLayout) findViewById(R.id.layout_PathEdit9);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle9));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail9));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr9));

            this.arrTxtAddrDetail.get(8).setText(((PoiData) m_AllocData.PathPoiDataArray().get(8)).GetAddr());
            this.arrTxtAddr.get(8).setText(((PoiData) m_AllocData.PathPoiDataArray().get(8)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 9)
            {
                imgPath9.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(8).setText("도착");
                this.arrTxtAddrType.get(8).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit9.setVisibility(View.GONE);
            }
            else
            {
                imgPath9.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(8).setText("경" + String.valueOf(8));
                this.arrTxtAddrType.get(8).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit9.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart9));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd9));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit9));

            this.arrBtnPathStart.get(8).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(9);
                }
            });
            this.arrBtnPathEnd.get(8).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(9);
                }
            });

            this.arrBtnPathInit.get(8).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(9);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime9));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime9));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance9));
            // Entry 7 fills row 8's departure and row 9's arrival.
            SetTextTimeText(this.arrTxtEndTime.get(8), this.arrTxtStartTime.get(7), this.arrTxtDistance.get(8), 9);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit9.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton9.setVisibility(View.GONE);
            }

            layoutPath9.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath9.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath10 = (LinearLayout) findViewById(R.id.layout_Path10);
        layoutPath10.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(10);
                return false;
            }
        });
        // Row 10: path index 9, sub data index 8, via label 경9 when more points follow.
        if (nPathCnt >= 10)
        {
            ImageView imgPath10 = (ImageView) findViewById(R.id.img_Path10);
            LinearLayout layoutPathButton10 = (LinearLayout) findViewById(R.id.layout_PathButton10);
            LinearLayout layoutPathEdit10 = (LinearLayout) findViewById(R.id.layout_PathEdit10);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle10));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail10));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr10));

            this.arrTxtAddrDetail.get(9).setText(((PoiData) m_AllocData.PathPoiDataArray().get(9)).GetAddr());
            this.arrTxtAddr.get(9).setText(((PoiData) m_AllocData.PathPoiDataArray().get(9)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 10)
            {
                imgPath10.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(9).setText("도착");
                this.arrTxtAddrType.get(9).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit10.setVisibility(View.GONE);
            }
            else
            {
                imgPath10.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(9).setText("경" + String.valueOf(9));
                this.arrTxtAddrType.get(9).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit10.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart10));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd10));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit10));

            this.arrBtnPathStart.get(9).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(10);
                }
            });
            this.arrBtnPathEnd.get(9).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(10);
                }
            });

            this.arrBtnPathInit.get(9).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(10);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime10));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime10));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance10));
            // Entry 8 fills row 9's departure and row 10's arrival.
            SetTextTimeText(this.arrTxtEndTime.get(9), this.arrTxtStartTime.get(8), this.arrTxtDistance.get(9), 10);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit10.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton10.setVisibility(View.GONE);
            }

            layoutPath10.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath10.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath11 = (LinearLayout) findViewById(R.id.layout_Path11);
        layoutPath11.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(11);
                return false;
            }
        });
        // Row 11: path index 10, sub data index 9.
        if (nPathCnt >= 11)
        {
            ImageView imgPath11 = (ImageView) findViewById(R.id.img_Path11);
            LinearLayout layoutPathButton11 = (LinearLayout) findViewById(R.id.layout_PathButton11);
            LinearLayout layoutPathEdit11 = (LinearLayout) findViewById(R.id.layout_PathEdit11);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle11));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail11));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr11));

            this.arrTxtAddrDetail.get(10).setText(((PoiData) m_AllocData.PathPoiDataArray().get(10)).GetAddr());
            this.arrTxtAddr.get(10).setText(((PoiData) m_AllocData.PathPoiDataArray().get(10)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 11)
            {
                imgPath11.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(10).setText("도착");
                this.arrTxtAddrType.get(10).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit11.setVisibility(View.GONE);
            }
            else
            {
                imgPath11.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(10).setText("경" + String.valueOf(10));
                this.arrTxtAddrType.get(10).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit11.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart11));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd11));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit11));

            this.arrBtnPathStart.get(10).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(11);
                }
            });
            this.arrBtnPathEnd.get(10).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(11);
                }
            });

            this.arrBtnPathInit.get(10).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(11);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime11));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime11));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance11));
            // Entry 9 fills row 10's departure and row 11's arrival.
            SetTextTimeText(this.arrTxtEndTime.get(10), this.arrTxtStartTime.get(9), this.arrTxtDistance.get(10), 11);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit11.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton11.setVisibility(View.GONE);
            }

            layoutPath11.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath11.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath12 = (LinearLayout) findViewById(R.id.layout_Path12);
        layoutPath12.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(12);
                return false;
            }
        });
        // Row 12 is the last layout row; AddPath refuses a point once twelve exist.
        if (nPathCnt >= 12)
        {
            ImageView imgPath12 = (ImageView) findViewById(R.id.img_Path12);
            LinearLayout layoutPathButton12 = (LinearLayout) findViewById(R.id.layout_PathButton12);
            LinearLayout layoutPathEdit12 = (LinearLayout) findViewById(R.id.layout_PathEdit12);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle12));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail12));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr12));

            this.arrTxtAddrDetail.get(11).setText(((PoiData) m_AllocData.PathPoiDataArray().get(11)).GetAddr());
            this.arrTxtAddr.get(11).setText(((PoiData) m_AllocData.PathPoiDataArray().get(11)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 12)
            {
                imgPath12.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(11).setText("도착");
                this.arrTxtAddrType.get(11).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit12.setVisibility(View.GONE);
            }
            else
            {
                imgPath12.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(11).setText("경" + String.valueOf(11));
                this.arrTxtAddrType.get(11).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit12.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart12));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd12));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit12));

            this.arrBtnPathStart.get(11).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(12);
                }
            });
            this.arrBtnPathEnd.get(11).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(12);
                }
            });

            this.arrBtnPathInit.get(11).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(12);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime12));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime12));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance12));
            // Entry 10 fills row 11's departure and row 12's arrival.
            SetTextTimeText(this.arrTxtEndTime.get(11), this.arrTxtStartTime.get(10), this.arrTxtDistance.get(11), 12);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit12.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton12.setVisibility(View.GONE);
            }

            layoutPath12.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath12.setVisibility(View.GONE);
        }

        // 정차 후에는 운행 버튼을 설정하지 않음.
        if (!(m_AllocData.GetAllocState()).equals("11706"))
        {
            // Besides styling the buttons, this call rewrites the service's driving step and moved
            // distance.
            SetDrivingButton();
        }
    }

	private void SetDrivingButton()
	{
		// Works in two passes. The first reads row time texts to find the focus row and set the
		// service's driving step. The second styles each non-start row relative to that focus.
		int nMaxSize = m_AllocData.PathPoiDataArray().size();
		nFocusPos = -1;
		for (int i = 0; i <= nMaxSize - 1; i++)
		{
			// In 11704 the trip has not started: step 0, distance 0, and the focus stays -1.
			if (m_AllocData.GetAllocState().equals("11704"))
			{
				m_MyService.SetDrivingStep("0");
				m_MyService.SetMoveDistance("0");
				break;
			}
			else 
			{
				// Neither arrival nor departure is recorded for this row, so it has not been
				// reached; the scan moves on.
				if (arrTxtEndTime.get(i).getText().toString().equals(":")
					&& arrTxtStartTime.get(i).getText().toString().equals(":")
					)
				{
					m_MyService.SetDrivingStep("0");
					// 아직 시작도 안한상태
					continue;
				}
				else if (arrTxtEndTime.get(i).getText().toString().equals(":") == false
					&& arrTxtStartTime.get(i).getText().toString().equals(":") == false
					)
				{
					// The row was reached and left. If the next row has no arrival, the driver is
					// on the way there (focus i+1, step 1). If this is the last row the whole path
					// is done and the focus is cleared.
					if (i + 1 < nMaxSize)
					{
						if (arrTxtEndTime.get(i + 1).getText().toString().equals(":"))
						{
							nFocusPos = i + 1;
							m_MyService.SetDrivingStep("1");												
							break;
						}
						else
						{
							continue;
						}
					}
					else
					{
						nFocusPos = -1;
						m_MyService.SetDrivingStep("1");
						break;
					}
				}
				else if (arrTxtEndTime.get(i).getText().toString().equals(":") == false)
				{
					// Arrived but not departed: the driver stands at this row, so the step becomes
					// 0 and the moved distance restarts.
					nFocusPos = i;
					// Arrived!
					m_MyService.SetDrivingStep("0");
					m_MyService.SetMoveDistance("0");
					break;
				}
				else if (arrTxtStartTime.get(i).getText().toString().equals(":") == false
					&& i == 0 && nMaxSize > 1	&& arrTxtEndTime.get(i + 1).getText().toString().equals(":")
					)
				{
					// Only the start row can be departed without an arrival. Example: row 0
					// departed at 10:00 and row 1 with no arrival give focus 1 and step 1.
					nFocusPos = i + 1;
					//Departed. onMoving!
					m_MyService.SetDrivingStep("1");
					break;
				}
			}
		}

		// Styles rows 1 to n-1. With focus -1 every row shows a disabled, grey end button.
		for (int i = 1; i <= nMaxSize - 1; i++)
		{
			if (nFocusPos == -1)
			{
				arrBtnPathEnd.get(i).setVisibility(View.VISIBLE);
				arrBtnPathStart.get(i).setVisibility(View.GONE);
				arrBtnPathEnd.get(i).setEnabled(false);						
				arrBtnPathInit.get(i).setEnabled(false);
				arrBtnPathEnd.get(i).setBackground(getResources().getDrawable(R.drawable.bgbuttongray));
				arrBtnPathInit.get(i).setBackground(getResources().getDrawable(R.drawable.bgbuttongray));
			}
			else if (i == nFocusPos)
			{
				arrTxtAddrType.get(i).setTextColor(Color.BLACK);
				arrTxtAddrDetail.get(i).setTextColor(Color.BLACK);
				arrTxtAddr.get(i).setTextColor(Color.BLACK);

				// At the focus row, step 1 with no arrival offers end and reset, since the driver
				// is heading there. Otherwise it offers start and reset, since the driver is
				// standing there.
				if (m_MyService.GetDrivingStep().equals("1")
					&& arrTxtEndTime.get(i).getText().toString().equals(":"))
				{
					arrBtnPathEnd.get(i).setVisibility(View.VISIBLE);
					arrBtnPathStart.get(i).setVisibility(View.GONE);
					arrBtnPathInit.get(i).setEnabled(true);
					arrBtnPathEnd.get(i).setEnabled(true);
					arrBtnPathEnd.get(i).setBackground(getResources().getDrawable(R.drawable.btncontrol));
					arrBtnPathInit.get(i).setBackground(getResources().getDrawable(R.drawable.btncontrol));
				}
				else
				{
					arrBtnPathStart.get(i).setVisibility(View.VISIBLE);
					arrBtnPathEnd.get(i).setVisibility(View.GONE);
					arrBtnPathInit.get(i).setEnabled(true);
					arrBtnPathStart.get(i).setEnabled(true);
					arrBtnPathStart.get(i).setBackground(getResources().getDrawable(R.drawable.btncontrol));
					arrBtnPathInit.get(i).setBackground(getResources().getDrawable(R.drawable.btncontrol));
				}
			}
			else if (i < nFocusPos)
			{
				// Rows before the focus are greyed out, with disabled start buttons.
				arrTxtAddrType.get(i).setTextColor(Color.parseColor("#b7b7b7"));
				arrTxtAddrDetail.get(i).setTextColor(Color.parseColor("#b7b7b7"));
				arrTxtAddr.get(i).setTextColor(Color.parseColor("#b7b7b7"));
				arrBtnPathStart.get(i).setVisibility(View.VISIBLE);
				arrBtnPathStart.get(i).setEnabled(false);
				arrBtnPathInit.get(i).setEnabled(false);
				arrBtnPathEnd.get(i).setVisibility(View.GONE);
				arrBtnPathStart.get(i).setBackground(getResources().getDrawable(R.drawable.bgbuttongray));
				arrBtnPathInit.get(i).setBackground(getResources().getDrawable(R.drawable.bgbuttongray));
			}
			else if (i > nFocusPos)
			{
				// Rows after the focus show disabled end buttons with black text.
				arrTxtAddrType.get(i).setTextColor(Color.BLACK);
				arrTxtAddrDetail.get(i).setTextColor(Color.BLACK);
				arrTxtAddr.get(i).setTextColor(Color.BLACK);
				arrBtnPathEnd.get(i).setVisibility(View.VISIBLE);
				arrBtnPathEnd.get(i).setEnabled(false);
				arrBtnPathInit.get(i).setEnabled(false);
				arrBtnPathStart.get(i).setVisibility(View.GONE);
				arrBtnPathEnd.get(i).setBackground(getResources().getDrawable(R.drawable.bgbuttongray));
				arrBtnPathInit.get(i).setBackground(getResources().getDrawable(R.drawable.bgbuttongray));
			}
		}
		// The destination title is coloured last, overriding the colour set above.
		arrTxtAddrType.get(nMaxSize - 1).setTextColor(Color.parseColor("#1068ac"));
		SetWaitingButton();
	}  //private void SetDrivingButton()


	/**
	 * Fills one segment's departure, arrival and distance from sub data entry Position-2. When the
	 * sub data is non-empty it must contain that entry, since only ParseException is caught. A
	 * parse failure stops the method and leaves the later views unchanged.
	 */
	private void SetTextTimeText(TextView End, TextView Start, TextView Km, int Position)
	{
		// sub data index is the view position minus 2
		int type_index = Position - 2;
		int nSubDataSize = m_AllocData.PathSubData().size();
		try
		{
			// A server time "0930" is shown as "09:30".
			if (nSubDataSize > 0
				&& m_AllocData.PathSubData().get(type_index).GetStartTime().equals("") != true
				)
			{
				//출발시간
				Date _Start = svrFormatter.parse(m_AllocData.PathSubData().get(type_index).GetStartTime());
				Start.setText(timeFormatter.format(_Start));
			}
			else if (type_index == 0								// 최초 출발지인경우에
				&& m_AllocData.GetDrivingTime().equals("") != true			// 콜출발시간이 저장되어있다면(있었다면)
				&& (m_AllocData.GetAllocState().equals("11705")
				|| m_AllocData.GetAllocState().equals("11706")
				)
				)
			{
				// With no sub data start time, the first segment falls back to the order's driving
				// time as given, but only after driving has begun (11705 or 11706).
				Start.setText(m_AllocData.GetDrivingTime());
			}
			else
			{
				// ':' marks a time that is not set; SetDrivingButton and DeletePath compare
				// against this exact text.
				Start.setText(":");
			}

			if (nSubDataSize > 0
				&& m_AllocData.PathSubData().get(type_index).GetEndTime().equals("") != true
				)
			{
				//도착시간 설정
				Date _End = svrFormatter.parse(m_AllocData.PathSubData().get(type_index).GetEndTime());
				End.setText(timeFormatter.format(_End));
			}
			else
			{
				End.setText(":");
			}

			if (nSubDataSize > 0
				&& m_AllocData.PathSubData().get(type_index).GetKm().equals("") != true
				)
			{
				Km.setText(m_AllocData.PathSubData().get(type_index).GetKm());
			}
			else
			{
				// An empty distance clears the view.
				Km.setText("");
			}
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Records the departure from row pathSeq at the current clock time, marks the request type
	 * Start and sends times only. SendPathInfo undoes the text if the service refuses, and the 137
	 * handling moves the buttons on.
	 */
	public void StartDrivingPath(final int pathSeq)
	{
		int nMaxSize = m_AllocData.PathPoiDataArray().size();
		nFocusPos = pathSeq - 1;
		arrTxtStartTime.get(nFocusPos).setText(timeFormatter.format(new Date(System.currentTimeMillis())));
		m_MyService.SetSendPathType("Start");
		SendPathInfo("N");
	}
	/**
	 * Records the arrival at row pathSeq at the current clock time with type End; a refused
	 * request blanks the arrival again.
	 */
	public void EndDrivingPath(int pathSeq)
	{
		nFocusPos = pathSeq - 1;
		arrTxtEndTime.get(nFocusPos).setText(timeFormatter.format(new Date(System.currentTimeMillis())));
		m_MyService.SetSendPathType("End");
		SendPathInfo("N");
	}
	/**
	 * Saves both times of row pathSeq, then clears them and sends type Init, so a refused request
	 * can restore the saved texts.
	 */
	public void InitDrivingPath(int pathSeq)
	{
		nFocusPos = pathSeq - 1;
		sTempStartTime = arrTxtStartTime.get(nFocusPos).getText().toString();
		sTempEndTime = arrTxtEndTime.get(nFocusPos).getText().toString();
		arrTxtStartTime.get(nFocusPos).setText(":");
		arrTxtEndTime.get(nFocusPos).setText(":");
		m_MyService.SetSendPathType("Init");
		SendPathInfo("N");
	}
	/**
	 * Example with four points: a long press on row 1 or row 4 does nothing, and row 2 is offered
	 * for deletion only while its departure text is ':'.
	 */
	private void DeletePath(int nIndex)
	{
		if (isDeletePath) return;
		isDeletePath = true;
		int nMaxSize = m_AllocData.PathPoiDataArray().size();
		nIndexNum = nIndex - 1;
		// The first and last points are never removed.
		if (nIndexNum == 0 || nIndexNum == nMaxSize - 1) 
		{
			isDeletePath = false;
			return;
		}
		// A stop whose departure is already recorded cannot be removed.
		if (arrTxtStartTime.get(nIndexNum).getText().equals(":") != true)
		{
			isDeletePath = false;
			return;
		}

		AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(AllocProcessAct.this);
		aDialog.setMessage("해당 경유지를\n삭제하시겠습니까?"
			+ "\n위치:" + m_AllocData.PathPoiDataArray().get(nIndexNum).GetShortPoiString());
		aDialog.setPositiveButton("확인",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) 
				{
					ComFunc.PlayButtonSound(m_MyService);
					isDeletePath = false;
					DeletePathProcess(nIndexNum);
				}// ..onClick
			});// alertDialog.setPositiveButton
		aDialog.setNegativeButton("취소",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					isDeletePath = false;
					ComFunc.PlayButtonSound(m_MyService);
				}
			});// alertDialog.setNegativeButton
		aDialog.show();
	}
	/**
	 * Sends the path minus one point as a full path edit with type Del. The 137 handling then
	 * requests the order again, and the rows are rebuilt from that reply.
	 */
	private void DeletePathProcess(int nIndex) {
		ArrayList<TextView> arrTxtStartTimeTemp = new ArrayList<TextView>();
		ArrayList<TextView> arrTxtEndTimeTemp = new ArrayList<TextView>();
		ArrayList<TextView> arrTxtDistanceTemp = new ArrayList<TextView>();
		ArrayList<PoiData> PoiDataTemp = new ArrayList<PoiData>();

		// The live lists are copied, so the removes below leave the activity's own time, distance
		// and path lists intact until the refreshed allocation arrives.
		arrTxtStartTimeTemp.addAll(arrTxtStartTime);
		arrTxtEndTimeTemp.addAll(arrTxtEndTime);
		arrTxtDistanceTemp.addAll(arrTxtDistance);
		PoiDataTemp.addAll(m_AllocData.PathPoiDataArray());

		// The same index is removed from all four lists, so each segment still pairs the previous
		// row's departure with the next row's arrival.
		arrTxtStartTimeTemp.remove(nIndex);
		arrTxtEndTimeTemp.remove(nIndex);
		arrTxtDistanceTemp.remove(nIndex);
		PoiDataTemp.remove(nIndex);

		 m_MyService.SetSendPathType("Del");
		SendPathProcess(arrTxtStartTimeTemp, arrTxtEndTimeTemp, arrTxtDistanceTemp, PoiDataTemp);
	}
	/**
	 * Confirming finishes the trip at the current point. Its arrival is stamped with the current
	 * time, every later point is dropped, and the shortened path is sent with type Complete.
	 * Because isOrderComplete is set, the 137 handling then calls OrderComplete.
	 */
	private void DeleteAfterAllPathProcess()
	{
		AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(this);
		aDialog.setMessage("현위치에서 종료하시면 도착지가 변경됩니다.운행완료하시겠습니까?");
		aDialog.setPositiveButton("확인",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) 
				{
					ComFunc.PlayButtonSound(m_MyService);
					arrTxtEndTime.get(nFocusPos).
						setText(timeFormatter.format(new Date(System.currentTimeMillis())));
					isOrderComplete = true;
					ArrayList<TextView> arrTxtStartTimeTemp = new ArrayList<TextView>();
					ArrayList<TextView> arrTxtEndTimeTemp = new ArrayList<TextView>();
					ArrayList<TextView> arrTxtDistanceTemp = new ArrayList<TextView>();
					ArrayList<PoiData> PoiDataTemp = new ArrayList<PoiData>();

					// These names refer to the activity's own lists, so the loop below trims them
					// in place.
					arrTxtStartTimeTemp = arrTxtStartTime;
					arrTxtEndTimeTemp = arrTxtEndTime;
					arrTxtDistanceTemp = arrTxtDistance;
					PoiDataTemp = m_AllocData.PathPoiDataArray();

					// drop every path after the current one
					int i, nSize; 
					nSize = PoiDataTemp.size();
					// Runs from the end so each removal leaves lower indices unchanged. Example:
					// five points with focus 2 remove indices 4 and 3, leaving three points with
					// the current one as destination.
					for (i = nSize - 1; i > nFocusPos; i--) 
					{
						arrTxtStartTimeTemp.remove(i);
						arrTxtEndTimeTemp.remove(i);
						arrTxtDistanceTemp.remove(i);
						PoiDataTemp.remove(i);
					}
					m_MyService.SetSendPathType("Complete");
					SendPathProcess(arrTxtStartTimeTemp, arrTxtEndTimeTemp, arrTxtDistanceTemp, PoiDataTemp);
				}// ..onClick
			});// alertDialog.setPositiveButton
		aDialog.setNegativeButton("취소",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					ComFunc.PlayButtonSound(m_MyService);
					// Cancel clears the completion request so the 137 handling will not complete
					// the order.
					isOrderComplete = false;
				}
			});// alertDialog.setNegativeButton
		aDialog.show();
	}
	private void AddPath() 
	{
		// The guard is set until a dialog button, or an error path, clears it.
		if (isAddPath) return;
		isAddPath = true;
		// Points may be added only while fewer than twelve exist, matching the twelve layout rows.
		if (m_AllocData.PathPoiDataArray().size() < 12)
		{
			// Reverse-geocodes the driver's current position with the platform Geocoder, asking
			// for at most one result.
			geocoder = new Geocoder(m_Context);
			double destlat = g_DriverData.GetCurrentPoiData().GetWGS84Lat();
			double destlon = g_DriverData.GetCurrentPoiData().GetWGS84Lon();
			try {
				address = geocoder.getFromLocation(destlat, destlon, 1);
			} catch (IOException e) {
				// A lookup error clears the guard and explains the failure in a dialog.
				isAddPath = false;
				e.printStackTrace();
				AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(AllocProcessAct.this);
				aDialog.setMessage("위치조회에 실패하였습니다\n위치설정 또는 GPS확인 후 다시 시도해 주세요.");
				aDialog.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) 
						{
							ComFunc.PlayButtonSound(m_MyService);
							isAddPath = false;
						}// ..onClick
					});// alertDialog.setPositiveButton
				aDialog.show();
				return;
			}

			// Builds a PoiData from the first result. The admin area becomes large, locality plus
			// sub-locality becomes middle, and the thoroughfare becomes small; small plus the
			// sub-thoroughfare number becomes the address and place. Example: road R and number 12
			// give R12.
			if (address.isEmpty() == false)
			{
				String desCount = address.get(0).getCountryName();
				String desAddr = address.get(0).getAddressLine(0).toString().replace(desCount, "").trim();


				m_poiData = new PoiData();
				String sLarge = address.get(0).getAdminArea();
				String sMiddle = address.get(0).getLocality();
				String sMiddle2 = address.get(0).getSubLocality();
				String sSmall = address.get(0).getThoroughfare();
				String sJibun = address.get(0).getSubThoroughfare();

				// The number is converted from full-width characters before the null defaults
				// below.
				sJibun = ComFunc.ConvertFullWidthCharToChar(sJibun);
				if (sLarge == null) sLarge = "";
				if (sMiddle == null) sMiddle = "";
				if (sMiddle2 == null) sMiddle2 = "";
				if (sSmall == null) sSmall = "";
				if (sJibun == null) sJibun = "";

				m_poiData.SetLarge(sLarge);
				m_poiData.SetMiddle(sMiddle + sMiddle2);
				m_poiData.SetSmall(sSmall);
				m_poiData.SetAddr(m_poiData.GetSmall() + sJibun);
				m_poiData.SetPlace(m_poiData.GetSmall() + sJibun);
				m_poiData.SetSearch(m_poiData.GetSmall());
				// SetWGS84XY takes the longitude first.
				m_poiData.SetWGS84XY(address.get(0).getLongitude(),
					address.get(0).getLatitude());

				AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(AllocProcessAct.this);
				aDialog.setMessage("현위치를 경유지로\n추가하시겠습니까?" 
					+ "\n현위치:" + m_poiData.GetFullPoiString()
					);
				aDialog.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) 
						{
							ComFunc.PlayButtonSound(m_MyService);
							isAddPath = false;
							// m_poiData is read only when the button is pressed. The add guard
							// keeps a second lookup from replacing it while the dialog is open.
							AddPathProcess(m_poiData);
						}// ..onClick
					});// alertDialog.setPositiveButton
				aDialog.setNegativeButton("취소",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ComFunc.PlayButtonSound(m_MyService);
							isAddPath = false;
						}
					});// alertDialog.setNegativeButton
				aDialog.show();
			}
			else
			{
				AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(this);
				aDialog.setMessage("위치조회에 실패하였습니다\n위치설정 또는 GPS확인 후 다시 시도해 주세요.");
				aDialog.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) 
						{
							ComFunc.PlayButtonSound(m_MyService);
							isAddPath = false;
						}// ..onClick
					});// alertDialog.setPositiveButton
				aDialog.show();
			}

		}// if (m_AllocData.PathPoiDataArray().size() < 12)
		else
		{
			isAddPath = false;
			AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(this);
			aDialog.setTitle("□ 경유지 개수 초과");
			aDialog.setMessage("최대 10개까지 추가할 수 있습니다.");
			aDialog.setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) 
					{
						ComFunc.PlayButtonSound(m_MyService);
					}// ..onClick
				});// alertDialog.setPositiveButton
			aDialog.show();
		}
	}

	/**
	 * The local lists are rebound to the activity's own lists and the order's point list, so the
	 * inserts below change those lists directly.
	 */
	private void AddPathProcess(PoiData addPOD) {
		ArrayList<TextView> arrTxtStartTime= new ArrayList<TextView>();
		ArrayList<TextView> arrTxtEndTime= new ArrayList<TextView>();
		ArrayList<TextView> arrTxtDistance= new ArrayList<TextView>();
		ArrayList<PoiData> arrPathPOD = new ArrayList<PoiData>();

		arrTxtStartTime = this.arrTxtStartTime;
		arrTxtEndTime = this.arrTxtEndTime;
		arrTxtDistance = this.arrTxtDistance;
		arrPathPOD = m_AllocData.PathPoiDataArray();

		int nCount = m_AllocData.PathPoiDataArray().size();

		// The new point starts with no times and distance 0, so it is sent as an unvisited stop.
		TextView txtStart = new TextView(this);
		TextView txtEnd = new TextView(this);
		TextView txtDistance = new TextView(this);
		txtStart.setText(":");
		txtEnd.setText(":");
		txtDistance.setText("0");
		// Insert position: before the destination when the focus is the last point, before the
		// point being driven to when the step is 1, and otherwise right after the point where the
		// driver stands. Example: four points, step 1, focus 2 put the new point at index 2 and
		// move the old one to 3. nFocusPos must be a valid index here.
		if(nFocusPos == (nCount-1)) {
			arrTxtStartTime.add(nFocusPos, txtStart);
			arrTxtEndTime.add(nFocusPos, txtEnd);
			arrTxtDistance.add(nFocusPos, txtDistance);
			arrPathPOD.add(nFocusPos, addPOD);
		} else {
			if(m_MyService.GetDrivingStep().equals("1")) {
				arrTxtStartTime.add(nFocusPos, txtStart);
				arrTxtEndTime.add(nFocusPos, txtEnd);
				arrTxtDistance.add(nFocusPos, txtDistance);
				arrPathPOD.add(nFocusPos, addPOD);
			} else {
				arrTxtStartTime.add(nFocusPos+1, txtStart);
				arrTxtEndTime.add(nFocusPos+1, txtEnd);
				arrTxtDistance.add(nFocusPos+1, txtDistance);
				arrPathPOD.add(nFocusPos+1, addPOD);
			}
		}

		// Type Add makes the 137 handling request the order again, which rebuilds the rows from
		// the server's data.
		m_MyService.SetSendPathType("Add");

		SendPathProcess(arrTxtStartTime, arrTxtEndTime, arrTxtDistance, arrPathPOD);
	}

	/**
	 * Serializes a full path edit. For each segment i from 1 to n-1 it writes "departure of
	 * i-1/arrival of i/distance of i^", with colons stripped and ':' times or a '0' distance sent
	 * as empty. Example: 09:30, 09:55 and 3.2 give "0930/0955/3.2^".
	 */
	private void SendPathProcess(ArrayList<TextView> arrTxtStartTime, ArrayList<TextView> arrTxtEndTime,
			ArrayList<TextView> arrTxtDistance, ArrayList<PoiData> arrPathPOD) {

		String sOrderSeq = "", sOrderPath = "", sPathPOI = "", sGoalData = "", sStartLon = "", sStartLat = "";

		sOrderSeq = m_AllocData.GetOrderSeq();

		int nPoiCount = arrPathPOD.size();

		for(int i=1; i<nPoiCount; i++) {
			String sMyStart = "";

			if(!arrTxtStartTime.get(i-1).getText().toString().equals(":"))
				sMyStart = arrTxtStartTime.get(i-1).getText().toString().replace(":", "");
			sMyStart += "/";
			// An arrival of ':' still ends up empty, because stripping the colon leaves nothing.
			if(!arrTxtEndTime.get(i).toString().equals(":"))
				sMyStart += arrTxtEndTime.get(i).getText().toString().replace(":", "");
			sMyStart += "/";
			if(!arrTxtDistance.get(i).getText().toString().equals("0"))
				sMyStart += arrTxtDistance.get(i).getText().toString();
			sMyStart += "^";

			sOrderPath += sMyStart;
		}

		// The start point goes as separate Bessel longitude and latitude strings.
		sStartLon = arrPathPOD.get(0).GetBesselLonToString();
		sStartLat = arrPathPOD.get(0).GetBesselLatToString();

		// Via points 1 to n-2 become "lon/lat/search/addr^" each; a two-point path sends no via
		// records.
		for(int i=1; i<(nPoiCount-1); i++) {
			String sPoiStr;

			sPoiStr = "" + arrPathPOD.get(i).GetBesselLonToString();
			sPoiStr += "/";
			sPoiStr += arrPathPOD.get(i).GetBesselLatToString();
			sPoiStr += "/";
			sPoiStr += arrPathPOD.get(i).GetSearch();
			sPoiStr += "/";
			sPoiStr += arrPathPOD.get(i).GetAddr();
			sPoiStr += "^";

			sPathPOI += sPoiStr;
		}

		// The goal record is written only when there is more than one point.
		if(nPoiCount > 1) {
			sGoalData = "" + arrPathPOD.get(nPoiCount-1).GetBesselLonToString();
			sGoalData += "/";
			sGoalData += arrPathPOD.get(nPoiCount-1).GetBesselLatToString();
			sGoalData += "/";
			sGoalData += arrPathPOD.get(nPoiCount-1).GetSearch();
			sGoalData += "/";
			sGoalData += arrPathPOD.get(nPoiCount-1).GetAddr();
			sGoalData += "^";
		}
		// Edit type "N" with zero waiting values; nPoiCount tells the server how many points the
		// records describe.
		m_MyService.REQ_SetPathEdit(sOrderSeq, sOrderPath, nPoiCount, sPathPOI, sGoalData, sStartLon, sStartLat, "N", 0, 0);
	}

	/**
	 * Sends only the row times, with point count 0 and empty point fields, plus waiting minutes as
	 * nWaitingTime and nWaitingSecond/60. Example: 150 seconds are sent as 2. The segment format
	 * is the same as in SendPathProcess.
	 */
	public void SendPathInfo(String sEditType) {
		String sOrderSeq = "", sOrderPath = "";
		sOrderSeq = m_AllocData.GetOrderSeq();

		int nCount = m_AllocData.PathPoiDataArray().size();
		for(int i=1; i<nCount; i++) {
			String sMyStart = "";
			if(!arrTxtStartTime.get(i-1).getText().toString().equals(":")) {
				sMyStart = arrTxtStartTime.get(i-1).getText().toString().replace(":", "");
			}
			sMyStart += "/";
			if(!arrTxtEndTime.get(i).getText().toString().equals(":")) {
				sMyStart += arrTxtEndTime.get(i).getText().toString().replace(":", "");
			}
			sMyStart += "/";
			if(!arrTxtDistance.get(i).getText().toString().equals("0")) {
				sMyStart += arrTxtDistance.get(i).getText().toString();
			}
			sMyStart += "^";

			sOrderPath += sMyStart;
		}

		// on failure, roll back the edited time fields
		if(!m_MyService.REQ_SetPathEdit(sOrderSeq, sOrderPath, 0, "", "", "", "", sEditType, nWaitingTime, nWaitingSecond/60)) {
			// Start undoes the departure, End undoes the arrival, and Init restores both saved
			// texts; other types keep their texts.
			if(m_MyService.GetSendPathType().equals("Start")) {
				arrTxtStartTime.get(nFocusPos).setText(":");
			} else if(m_MyService.GetSendPathType().equals("End")) {
				arrTxtEndTime.get(nFocusPos).setText(":");
			} else if(m_MyService.GetSendPathType().equals("Init")) {
				arrTxtStartTime.get(nFocusPos).setText(sTempStartTime);
				arrTxtEndTime.get(nFocusPos).setText(sTempEndTime);
			}
		}
	}
	
	/**
	 * Waiting can be toggled only while driving (state 11705, step 1). In every other case the
	 * service's waiting step is forced to N, and in 11705 the waiting button is shown disabled.
	 */
	private void SetWaitingButton() {
		if(m_AllocData.GetAllocState().equals("11705")) {
			if(m_MyService.GetDrivingStep().equals("1")) {
				if(m_MyService.GetWaitingStep().equals("Y")) {
					m_btnAllocRestart.setVisibility(View.VISIBLE);
					m_btnAllocWaiting.setVisibility(View.GONE);
					m_btnAllocRestart.setEnabled(true);
				} else {
					m_btnAllocWaiting.setVisibility(View.VISIBLE);
					m_btnAllocRestart.setVisibility(View.GONE);
					m_btnAllocWaiting.setEnabled(true);
				}
			} else {
				m_MyService.SetWaitingStep("N");
				m_btnAllocWaiting.setVisibility(View.VISIBLE);
				m_btnAllocRestart.setVisibility(View.GONE);
				m_btnAllocWaiting.setEnabled(false);
			}
		} else {
			m_MyService.SetWaitingStep("N");
		}
	}

	/**
	 * Request code 4 here; on RESULT_OK, onActivityResult closes this screen.
	 */
	public void StartOrderAfterPayAct(int nCurrentActivity, int nRequestID, AllocateData allocdata) {
		Intent intent = new Intent(this, OrderAfterPayAct.class);
		intent.putExtra("ALLOC_DATA", allocdata);
		intent.putExtra("REQ_START_ACT", nCurrentActivity);
		startActivityForResult(intent, nRequestID);
	}

	/**
	 * Used with request code 11 from OrderCompleteStep1; onActivityResult has no case for that
	 * code.
	 */
	public void StartOrderLocationAct(int nCurrentActivity, int nRequestID, AllocateData allocdata) {
		Intent intent = new Intent(this, OrderAfterLocationAct.class);
		intent.putExtra("ALLOC_DATA", allocdata);
		intent.putExtra("REQ_START_ACT", nCurrentActivity);
		startActivityForResult(intent, nRequestID);
	}

	/**
	 * Used with request code 16, whose RESULT_OK sets isStartDriving.
	 */
	public void StartGMapLocationActForResult(int nCurrentActivity,AllocateData allocdata, int iRequesetID) {
		Intent intent = new Intent(this, GMapLocationAct.class);
		intent.putExtra("ALLOC_DATA", allocdata);
		intent.putExtra("LOCATION_TYPE", "X");
		intent.putExtra("REQ_START_ACT", nCurrentActivity);
		startActivityForResult(intent, iRequesetID);
	}

	/**
	 * DRV_STATE is read from m_AllocData rather than from the allocdata argument.
	 */
	public void StartPathInfoActEX(int nCurrentActivity, int requestID,AllocateData allocdata, boolean bAutoOpen) {
		Intent intent = new Intent(this, PathInfo_exAct.class);
		intent.putExtra("ALLOC_DATA", allocdata);
		intent.putExtra("DRV_STATE", m_AllocData.GetAllocState());
		intent.putExtra("REQ_AUTO_OPEN", bAutoOpen);
		intent.putExtra("REQ_START_ACT", nCurrentActivity);

		startActivityForResult(intent, requestID);

	}

	/**
	 * The boolean argument is not read. Without the navigation map every state opens the map
	 * screen with request 16.
	 */
	private void StartGMapLocationAct(boolean y) {

		if (m_MyService.isNaviMapUsed()) {
			int nPoiCount = m_AllocData.PathPoiDataArray().size();
			// Before driving, navigation type 0 is routed to the pick-up point (index 0); other
			// types open the map screen.
			if (m_AllocData.GetAllocState().equals("11704")) {
				if (nPoiCount > 0) {
					if (m_MyService.GetNaviMapType() == 0) { //피엔에스일경우
						m_MyService.SetRusenModePNS();
						m_MyService.SetNaviMapRoute(m_AllocData
								.PathPoiDataArray().get(0).GetPoiString(),
								m_AllocData.PathPoiDataArray().get(0)
										.GetWGS84Lon(), m_AllocData
										.PathPoiDataArray().get(0)
										.GetWGS84Lat(), 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
						m_MyService.StartNaviMap(m_Context,true);
					} else {
						StartGMapLocationActForResult(m_CurrentActivity,
								m_AllocData, 16);
					}
				} else {
					StartGMapLocationActForResult(m_CurrentActivity,
							m_AllocData, 16);
				}
			} else if (m_AllocData.GetAllocState().equals("11705")) {
				// While driving, a route needs at least two points; with a single point nothing
				// happens.
				if (nPoiCount > 1) {
					
					double WpX = 0;
					double WpY = 0;
					double WpX2 = 0;
					double WpY2 = 0;
					double WpX3 = 0;
					double WpY3 = 0;

					// only the last via point is passed on as a waypoint
					for (int i = 1; i < nPoiCount - 1; i++) {
						WpX = m_AllocData.PathPoiDataArray().get(i).GetWGS84Lon();
						WpY = m_AllocData.PathPoiDataArray().get(i).GetWGS84Lat();
					}
					// The route target is the last point. Of the three waypoint slots only the
					// first is filled, with the last via point the loop reached, and the others
					// stay 0.
					m_MyService.SetRusenModeCNS();
					m_MyService.SetNaviMapRoute(m_AllocData.PathPoiDataArray().get(nPoiCount-1).GetPoiString(),
							m_AllocData.PathPoiDataArray().get(nPoiCount-1).GetWGS84Lon(),
							m_AllocData.PathPoiDataArray().get(nPoiCount-1).GetWGS84Lat(),
							WpX, WpY, WpX2, WpY2, WpX3, WpY3);
					
					// With path editing on, only navigation type 3 is handled, and it is sent to
					// point index 1 through StartKimGiSaPath(2); other types get a toast.
					if( m_AllocData.GetUseEditPathToPDA().equals("Y") ) {
						if( m_MyService.GetNaviMapType() == 3){
							if(nPoiCount < 2) {
								Toast.makeText(m_Context,"목적지 위치 항목이 누락되어 김기사를 실행 할 수 없습니다.",Toast.LENGTH_SHORT).show();
								return;
							}
							StartKimGiSaPath(2);
						} else {
							Toast.makeText(m_Context,"어플이 설치되어 있지 않아 경로 안내가 불가합니다. 구글 Play 스토어에서 \"김기사\" 어플을 설치해 주세요.",Toast.LENGTH_LONG).show();
						}
					} else {
						// Without path editing, type 3 goes to the final destination, type 0
						// starts the service's navigation, and type 2 starts the external
						// navigation only when the driver's GetShopNaviYN flag is Y.
						if(m_MyService.GetNaviMapType() == 3){
							if(nPoiCount > 2) {
									StartKimGiSa();
							} else {
									StartKimGiSa();
							}
						} else if(m_MyService.GetNaviMapType() == 0){ //피엔에스
							m_MyService.StartNaviMap(m_Context, true);
						} else if(m_MyService.GetNaviMapType() == 2){ //샵 내비.
							if(g_DriverData.GetShopNaviYN().equals("Y"))
								StartShopNavi();
						}
					}
				}
			} else if (m_AllocData.GetAllocState().equals("11706")) {
				StartGMapLocationActForResult(m_CurrentActivity, m_AllocData,
						16);
				
			}
		} else {
			StartGMapLocationActForResult(m_CurrentActivity, m_AllocData,
					16);
		}
	}

	/**
	 * Both buttons only play a sound and close the dialog held in m_PopUpDialog; no road choice is
	 * stored.
	 */
	private void PopUpRoadOptionDlg() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popuproadtype,
				(ViewGroup) findViewById(R.id.Layout_RoadType));

		Button btn1 = (Button) layout.findViewById(R.id.btn_SubscribeRoad);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
			}
		});

		Button btn2 = (Button) layout.findViewById(R.id.btn_FreeRoad);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
			}
		});
		AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(this);
		aDialog.setTitle("도로설정");
		aDialog.setView(layout);
		m_PopUpDialog = aDialog.show();

	}

	/**
	 * Builds a custom-scheme URI for the last point and starts an external activity by explicit
	 * class name. The place name is URL-encoded in UTF-8, and "fee" carries whether the config's
	 * road type is Y.
	 */
	public void StartKimGiSa() {
		String sMDest = "";
		boolean m_bSubscrineRoad = g_ConfigData.GetSelectRoadType().equals("Y");

		int nCount = m_AllocData.PathPoiDataArray().size();

		// Both Bessel values go through ComFunc.BesselToWgs84. The check below needs both results
		// above 1; otherwise only a toast is shown.
		double m_iDestX = ComFunc .BesselToWgs84( m_AllocData.PathPoiDataArray().get(nCount - 1) .GetBesselLat());
		double m_iDestY = ComFunc .BesselToWgs84( m_AllocData.PathPoiDataArray().get(nCount - 1) .GetBesselLon());
		sMDest = m_AllocData.PathPoiDataArray().get(nCount - 1).GetPlace();

		if ((m_iDestX > 1) && (m_iDestY > 1)) {
			try {
				sMDest = URLEncoder.encode(sMDest.toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// pos_x gets the converted longitude and pos_y the converted latitude.
			String sURL = "kimgisa://B2B_navigate?name=" + sMDest
					+ "&coord_type=wgs84&pos_x=" + m_iDestY + "&pos_y="
					+ m_iDestX + "&fee=" + m_bSubscrineRoad
					+ "&vehicle_type=1&return_uri=com.gallaza.AngelDrv"
					+ "&uid=" + MyService.GetDriverData().GetPcsNum() + "&key=YOUR_KIMGISA_API_KEY";

			Intent LMIParam = new Intent();

			LMIParam.setClassName("com.locnall.KimGiSa",
					"com.locnall.KimGiSa.Engine.SMS.CremoteActivity");
			LMIParam.setData(Uri.parse(sURL));

			startActivity(LMIParam);
		} else {
			Toast.makeText(m_Context, "도착지 등의 필수 항목이 누락되어 김기사를 실행 할 수 없습니다.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * nIndex is 1-based: 1 targets the start point and 2 the first stop after it. Only navigation
	 * type 3 proceeds.
	 */
	public void StartKimGiSaPath(int nIndex) {
		if (m_MyService.GetNaviMapType() != 3) {
			return;
		}

		String sMDest = "";
		boolean m_bSubscrineRoad = g_ConfigData.GetSelectRoadType().equals("Y");

		double m_iDestX = ComFunc .BesselToWgs84( m_AllocData.PathPoiDataArray().get(nIndex - 1) .GetBesselLat());
		double m_iDestY = ComFunc .BesselToWgs84( m_AllocData.PathPoiDataArray().get(nIndex - 1) .GetBesselLon());
		sMDest = m_AllocData.PathPoiDataArray().get(nIndex - 1).GetPlace();

		if ((m_iDestX > 1) && (m_iDestY > 1)) {
			try {
				sMDest = URLEncoder.encode(sMDest.toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String sURL = "kimgisa://B2B_navigate?name=" + sMDest
					+ "&coord_type=wgs84&pos_x=" + m_iDestY + "&pos_y="
					+ m_iDestX + "&fee=" + m_bSubscrineRoad
					+ "&vehicle_type=1&return_uri=com.gallaza.AngelDrv"
					+ "&uid=" + MyService.GetDriverData().GetPcsNum() + "&key=YOUR_KIMGISA_API_KEY";

			Intent LMIParam = new Intent();

			LMIParam.setClassName("com.locnall.KimGiSa",
					"com.locnall.KimGiSa.Engine.SMS.CremoteActivity");
			LMIParam.setData(Uri.parse(sURL));

			startActivity(LMIParam);
		} else {
			Toast.makeText(m_Context, "위치값의 필수 항목이 누락되어 김기사를 실행 할 수 없습니다.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Passes the destination place and the raw Bessel integers for destination and start as
	 * decimal strings, plus fixed route parameters. FLAG_ACTIVITY_NEW_TASK starts the target in
	 * its own task.
	 */
	public void StartShopNavi() {

		int nCount = m_AllocData.PathPoiDataArray().size();

		Intent navi = new Intent(Intent.ACTION_VIEW);
		Uri.Builder uriBuilder = Uri.parse("shopnavi://search").buildUpon();
		uriBuilder.appendQueryParameter("PCTN",
				m_AllocData.PathPoiDataArray().get(nCount - 1).GetPlace());
		uriBuilder
				.appendQueryParameter(
						"PLAT",
						Integer.toString(m_AllocData.PathPoiDataArray()
								.get(nCount - 1).GetBesselLat()));
		uriBuilder
				.appendQueryParameter(
						"PLON",
						Integer.toString(m_AllocData.PathPoiDataArray()
								.get(nCount - 1).GetBesselLon()));
		uriBuilder.appendQueryParameter("PRUE", "route");
		uriBuilder.appendQueryParameter("PNME", m_AllocData.PathPoiDataArray()
				.get(nCount - 1).GetPlace());
		uriBuilder.appendQueryParameter("PRMC", "eluon");
		uriBuilder.appendQueryParameter("PRSC", "call1");
		uriBuilder.appendQueryParameter("PCDS", "WGS84");
		uriBuilder.appendQueryParameter("PSLA",
				Integer.toString(m_AllocData.PathPoiDataArray().get(0)
						.GetBesselLat()));
		uriBuilder.appendQueryParameter("PSLO",
				Integer.toString(m_AllocData.PathPoiDataArray().get(0)
						.GetBesselLon()));

		Uri uri = uriBuilder.build();
		navi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		navi.setData(uri);
		startActivity(navi);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results act. Codes 16 and 12 only set flags; the work happens in the next
		// 113 handling, which the rebind in onResume requests once m_bBindhandler is true.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 4:
				OnCloseEx();
				break;
			case 16:
				isStartDriving = true;
				break;
			case 12:
				isOrderComplete = true;
				break;

			}
		}
	}

	/**
	 * Opens the screen to return to before finishing: the work history when the screen was started
	 * from 1, the order selection otherwise.
	 */
	private void OnCloseEx() {
		if (m_nStartAct == 1) {
			m_MyService.StartWorkHistoryAct(1);
			OnClose();
		} else {
			m_MyService.StartOrderSelectAct(m_CurrentActivity);
			OnClose();
		}
	}

/*
 * Screen for one allocated order: drives it from driving start through completion or cancel,
 * reacting to messages posted to m_Handler by MyService.
 */
    //입력되지 않은 차량정보가 있으면 안내 메시지, 모두 입력되었으면 빈 문자열
    private String CheckCustInfo(String sCarType, String sCarColor, String sCarNumber) {
        // The fields are checked in the order type, color, number. Example: all three empty report
        // the car type first.
        String sMsg = "";
        if (sCarType.length() <= 0) {
            sMsg = "차종을 입력해 주세요!";
        } else if (sCarColor.length() <= 0) {
            sMsg = "차색상을 입력해 주세요!";
        } else if (sCarNumber.length() <= 0) {
            sMsg = "차번호를 입력해 주세요!";
        }
        return sMsg;
    }

    /**
     * With path editing on and more than one point, completion first settles the path. If stops
     * remain after the focus the trim dialog runs; otherwise the last row's arrival is stamped and
     * the 137 handling finishes with OrderComplete. Example: three points with focus 2 take the
     * End route, and focus 1 opens the trim dialog.
     */
    private void OrderCompletePreProc() {
        if (m_AllocData.GetUseEditPathToPDA().equals("Y")) {
            int nSize = m_AllocData.PathPoiDataArray().size();
            if (nSize > 1) {
                if (nSize - 1 > nFocusPos) {
                    DeleteAfterAllPathProcess();
                } else {
                    isOrderComplete = true;
                    EndDrivingPath(nSize);
                }

            } else {
                OrderComplete();
            }
        } else {
            OrderComplete();
        }
    }

    /**
     * Signed orders take two passes. The first sets m_bBeforeCompleteRefresh, stores the waiting
     * time and calls REQ_SetCompleteOrderAllocated; when the 119 handling later runs with the flag
     * set it calls this method again. The second pass clears the flag and opens the after-pay
     * screen with request 4.
     */
    private void OrderComplete() {
        if (m_AllocData.GetSignNeedYN().equals("Y")) {
            if (m_bBeforeCompleteRefresh) {
                m_bBeforeCompleteRefresh = false;
                StartOrderAfterPayAct(m_CurrentActivity, 4, m_AllocData);
            } else {
                //app status가 refresh 요청이 끝나면 운행완료 한번더 들어와서 화면 생성.
                m_bBeforeCompleteRefresh = true;
                // With an automatic waiting fee, a wait count still running for this order is
                // stopped first, and the total seconds are then stored through
                // ComFunc.ConvertSecToStringTImeMM. Otherwise "0" is sent.
                if (m_AllocData.isAutoWaitingFee()) {
                    if (m_MyService.isCustWaitingTime(m_AllocData.GetOrderSeq())) {
                        m_MyService.SetCustWaitingData(false, m_AllocData.GetOrderSeq());
                    }
                    g_DriverData.SetCustWaitingTime(ComFunc.ConvertSecToStringTImeMM(m_MyService.GetTotalCustWaitingTime(m_AllocData.GetOrderSeq())));
                } else {
                    g_DriverData.SetCustWaitingTime("0");
                }
                m_MyService.REQ_SetCompleteOrderAllocated(m_AllocData.GetOrderSeq(), g_DriverData.GetCustWaitingTime());
            }
        } else {
            m_bBeforeCompleteRefresh = false;
            // Orders without a signature do not go on while the service still has a packet
            // pending; sound 5 tells the driver to try again.
            if (m_MyService.CheckSendingPacket(m_Handler)) {
                //패킷 전송 대기중
                m_MyService.PlaySound(5);
            } else {
                // Auto update stays paused from here until a reply or a dialog turns it back on.
                m_MyService.SetAutoUpdate(false);
                OrderCompleteStep1();
            }
        }
    }

    private void OrderCompleteStep1(){
        // When GetEndLocationYN is Y, the location screen (request 11) opens instead of the home
        // question.
        if( g_DriverData.GetEndLocationYN().equals("Y")) {
            StartOrderLocationAct(m_CurrentActivity, 11, m_AllocData);
        } else {
            if (m_AllocData.GetUseRegHome().equals("Y")) {
                AlertDialog.Builder alt_bld = ComFunc.onCreateAlertDialog(m_Context);
                alt_bld.setTitle("고객 집등록");
                String sMsg = "";
                if (m_AllocData.GetUseRegHome().equals("Y"))
                    sMsg = String.format("고객님의 집이 이미 등록되어 있습니다. '%s' 의 현재 위치를 고객님의 집으로 수정하시겠습니까?", g_DriverData.GetCurrentPoiData().GetSmall());
                else
                    sMsg = String.format("'%s' 의 현재 위치를 고객님의 집으로 수정하시겠습니까?", g_DriverData.GetCurrentPoiData().GetSmall());

                alt_bld.setMessage(sMsg);
                alt_bld.setCancelable(false);
                alt_bld.setPositiveButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ComFunc.PlayButtonSound(m_MyService);
                        OrderCompleteStep2("Y");
                    }
                });
                alt_bld.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ComFunc.PlayButtonSound(m_MyService);
                        OrderCompleteStep2("N");
                    }
                });
                // Not cancelable: the driver must answer yes (Y) or no (N), and both go on to
                // OrderCompleteStep2.
                alt_bld.show();
            } else {
                OrderCompleteStep2("N");
            }
        }
    }

    private void OrderCompleteStep2(String sRegYN){
        // The sRegYN from the dialog is sent as the home registration choice.
        // The address is sent as large, middle and small joined by single spaces.
        m_MyService.REQ_OrderComplete(m_AllocData, sRegYN
                , g_DriverData.GetCurrentPoiData().GetLarge() + " " + g_DriverData.GetCurrentPoiData().GetMiddle() + " " + g_DriverData.GetCurrentPoiData().GetSmall()
                , g_DriverData.GetCurrentPoiData().GetBesselLonToString(), g_DriverData.GetCurrentPoiData().GetBesselLatToString());
    }

    /**
     * Handles events raised inside the app (arg1 == 1): service timers, popups, insurance and
     * photo results. Values of what not listed here are ignored.
     */
    private void TrdRcvMessage(Message msg) {
        switch (msg.what) {
            case 29: {
                // No photo files were found for upload, so auto update resumes and the driver is
                // asked to take photos.
                m_MyService.SetAutoUpdate(true);
                EndSubProgress();
                AlertDialog.Builder alt_bld = ComFunc.onCreateAlertDialog(m_Context);
                alt_bld.setTitle("사고접수");
                alt_bld.setMessage("사진을 등록해주세요.");
                alt_bld.setCancelable(false);
                alt_bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alt_bld.show();
                break;
            }
            case 30: {
                m_MyService.SetAutoUpdate(true);
                // The upload failed, so auto update resumes and a resend is offered.
                EndSubProgress();
                CheckResend();
                break;
            }
            case 1: {
                if (msg.arg2 == 2) {
                    m_MyService.PopUpNewDownLoadDialog(this);
                }
                break;
            }
            case 9: {
                // obj carries the order number to drop from the stored list.
                g_DriverData.DeleteAllocDataEx((String) msg.obj);
                m_MyService.PopUpOrderCancelDialog(this);
                break;
            }
            case 24: {
                m_MyService.PopUpReservationOrderDialog(this);
                break;
            }
            case 20: {
                // Timer messages 20, 12, 7 and 23 report arg2 == 1 when their count ends. Each
                // updates its flag and redraws the buttons; other arg2 values are ignored.
                if (msg.arg2 == 1) {
                    //1 이면 완료
                    m_bOrderVetoTime = false;
                    SetDisplayAllocState();
                }
                break;
            }
            case 12: {
                //1 이면 완료
                if (msg.arg2 == 1) {
                    m_bOrderCancelTime = false;
                    SetDisplayAllocState();
                }
                break;
            }
            case 7: {
                if (msg.arg2 == 1) //1 이면 완료
                {
                    m_bComplete = true;
                    SetDisplayAllocState();
                }
                break;
            }
            case 23: {
                //1 이면 완료
                if (msg.arg2 == 1) {
                    m_bAllocStandByTime = false;
                    SetDisplayAllocState();
                }
                break;
            }
            case 13: {
                //사진등록 팝업 종료 후 배차상태에 따라 사진 전송
                popupDialog.dismiss();
                // Cleared so the rebind after the camera screen does not ask for a refresh while
                // the photos upload.
                m_bBindhandler = false;
                if (m_AllocData.GetAllocState().equals("11704")) {
                    SendConsignPhoto("F");
                } else if (m_AllocData.GetAllocState().equals("11705")) {
                    // In 11705 the photos count as complete from now on, so a later complete click
                    // uploads instead of opening the popup again.
                    m_bPhotoComplete = true;
                    SendConsignPhoto("P");
                }
                break;
            }
            case 22:
            case 25: {
                // obj is the message text to show.
                m_MyService.PopUpDialog(this, "알림창", (String) msg.obj);
                break;
            }
            case 26: {
                String sTemp = (String) msg.obj;
                // obj is a distance in metres.
                SetTrackingDist(sTemp);
                break;
            }
            case 32: {
                String sTemp = (String) msg.obj;
                // obj is a second count.
                SetWaitingTime(sTemp);
                break;
            }
///문자접수처리
            case 36: {
                EndSubProgress();
                // obj must be an Integer. 0 continues the order step through SendConsignOrderProc;
                // anything else offers a resend.
                if( (Integer)msg.obj == 0) {
                    //정상적으로 접수
                    SendConsignOrderProc();
                } else {
                    //Server -> Simg 전송 Error Resend 처리 여부 판단
                    CheckResend();
                }
                m_MyService.SetAutoUpdate(true); //BackGround 동작 Start
                EndSubProgress();
                break;
            }

            case 37: {
                m_MyService.SetAutoUpdate(true); //BackGround 동작 Start
                EndSubProgress();
                // obj is the upload path reported by SendConsignPhoto.
                m_sFileNames = (String) msg.obj;
                SendConsignOrderProc();
                break;
            }

            case 17: {
                PacketData PD = (PacketData) msg.obj;
                // The service asks for a progress dialog titled from the packet; message 18 closes
                // it.
                StartProgress(PD.GetTitle());
                break;
            }

            case 18: {
                EndProgress();
                break;
            }
        }
    }

    /**
     * Returns true only for RES_SUCCESS. RES_ALLOCATED returns false without a message,
     * ERR_PAYCARD shows the body, and any other result clears the second-pass flag, resumes auto
     * update and shows an error chosen by what. Exceptions, such as an obj that is not PacketData,
     * are logged and give false.
     */
    private boolean NetRcvResultCheck(Message msg) {
        boolean bResult = false;
        try
        {
            PacketData PD = (PacketData) msg.obj;
            if (PD.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
                //정상 수신
                bResult = true;
            }
            else if (PD.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString())) {
                //배차 완료 상태는 별도 처리 없음
            }  else if (PD.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString())) {
                m_MyService.PopUpDialog(m_Context, "요청실패", PD.GetRcvBody().toString().trim());
            } else {
                m_bBeforeCompleteRefresh = false;
                m_MyService.SetAutoUpdate(true);
                //에러 메시지 출력
                switch (msg.what) {
                    // what -999 reports a failed resend; the driver is told only for commands 107
                    // and 113.
                    case -999: {
                        //재전송 실패는 운행완료/배차상태 요청인 경우만 알림
                        if (PD.GetSendCmd() != 107 && PD.GetSendCmd() != 113) {
                            break;
                        }
                        if (m_progDialog != null) m_progDialog.dismiss();
                        m_MyService.PopUpDialog(m_Context, "요청실패5", getResources().getString(R.string.ReSendFailMsg));
                        break;
                    }
                    case 29:
                    case 112:
                    case 137:
                    case 210:
                    case 220:
                    case 221: {
                        m_MyService.PopUpDialog(this, "요청실패", PD.GetRcvBody().toString().trim());
                        break;
                    }
                    // Failures under 106, 108 and 113 drop the stored order and close the screen
                    // through the error dialog; 107 also cancels the navigation route.
                    case 106:
                    case 108:
                    case 113: {
                        g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());

                        PopUpErrorMsg("요청실패", PD.GetRcvBody().toString().trim());
                        break;
                    }
                    case 107: {
                        g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());

                        PopUpErrorMsg("요청실패", PD.GetRcvBody().toString().trim());

                        m_MyService.NaviMapRouteCancel(true);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "NetRcvResultCheck", e);
        }
        return bResult;
    }

    /**
     * Always leads to closing: the dialog is not cancelable and its only button calls OnCloseEx.
     */
    private void PopUpErrorMsg(String sTitle, String sMsg) {
        m_bRefreshOrder = false;
        AlertDialog.Builder alt_bld = ComFunc.onCreateAlertDialog(m_Context);
        alt_bld.setTitle(sTitle);
        alt_bld.setMessage(sMsg);
        alt_bld.setCancelable(false);
        alt_bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //1. 버튼음
                ComFunc.PlayButtonSound(m_MyService);
                OnCloseEx();
            }
        });
        alt_bld.show();
    }

    /**
     * Runs only for replies NetRcvResultCheck accepted, dispatching on what.
     */
    private void NetRcvMessage(Message msg) {
        //1. 공통 결과 확인
        if (!NetRcvResultCheck(msg)) return;
        PacketData PD = (PacketData) msg.obj;
        switch (msg.what) {
            case 29: {
                // After a 29 reply the order is requested again.
                m_bBeforeCompleteRefresh = false;
                m_MyService.REQ_SetOrderAllocated(113, m_AllocData.GetOrderSeq(), true);
                break;
            }
            case 106: {
                // 106: waiting is reset, RES_OrderDriving stores the driving times from the reply,
                // and the order moves to 11705 locally before the redraw.
                m_MyService.SetWaitingStep("N");
                m_MyService.SetWaitingTime("0");
                //1. 운행정보 셋팅
                RES_OrderDriving(msg);

                m_AllocData.SetAllocState("11705");
                //2. m_AllocData Update
                g_DriverData.UpdateAllocData(m_AllocData);

                //4. 표시 부분 변경
                m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
                SetContentsData();

                // The delay is multiplied by 60 for the one-second countdown: 5 gives 300 ticks. A
                // delay of 0 or less makes completion available at once.
                int nDelay = Integer.parseInt(m_AllocData.GetCompleteDelay());
                if (nDelay > 0) {
                    //운행완료 딜레이 타임카운트
                    m_MyService.SetCompleteTimeCount(m_Handler, 7, nDelay * 60, 1000);
                    if (m_AllocData.GetPdaReleaseTimeInfoYN().equals("Y")) {
                        m_MyService.PopUpDialogKeyEvent(m_Context, "",
                                "운행완료는 " + m_AllocData.GetCompleteDelay() + "분 후에 가능합니다.");
                    }
                } else {
                    m_bComplete = true;
                }
                SetDisplayAllocState();

                // Navigation starts on its own when driving begins if the driver enabled that and
                // the navigation map is in use.
                if (g_DriverData.GetNaviStartToDriving().equals("Y") && m_MyService.isNaviMapUsed()) {
                      StartGMapLocationAct(true);
                }

                ////문자접수 Starting Simg Server
                if (m_AllocData.GetCallType().equals("1")
                        && g_DriverData.GetSimgIncUseYN().equals("Y")) {
                    // Starts the insurance registration that matches the call type.
                    StartSimgDriving();
                } else if (m_AllocData.GetCallType().equals("2")
                        && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
                    StartSimgConDriving();
                }
                break;
            }
            case 107: {
                // 107: the driver's cash and Simg fields are refreshed from the reply, and the
                // order is dropped from the stored list.
                m_MyService.SetWaitingStep("N");
                m_MyService.SetWaitingTime("0");
                //1. 운행완료 정보 셋팅
                RES_SetDriverData(msg);

                //3. 해당 배차 DB에서 삭제 및 관련데이터 삭제
                g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());

                //4. 표시 부분 변경
                m_TextTitle.setText(g_DriverData.GetDriverStateTitle());

                ////문자접수 complete simg 서버 전달
                if (m_AllocData.GetCallType().equals("1")
                        && g_DriverData.GetSimgIncUseYN().equals("Y")) {
                    // Without a driving key the start call runs first; isSimgCompleteStep makes
                    // RES_InsertSimgDrivingKey continue with the end call.
                    if (m_AllocData.GetSimgDrivingKey().equals("")) {
                        isSimgCompleteStep = true;
                        StartSimgDriving();
                    } else {
                        EndSimgDriving();
                    }
                } else if (m_AllocData.GetCallType().equals("2")
                        && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
                    if (m_AllocData.GetSimgDrivingKey().equals("")) {
                        isSimgCompleteStep = true;
                        StartSimgConDriving();
                    } else {
                        EndSimgConDriving();
                    }
                } else {
                    // Orders without insurance show the completion dialog at once.
                    FinishOrderComplete();
                }


                break;
            }
            case 108: {
                m_MyService.SetWaitingStep("N");
                m_MyService.SetWaitingTime("0");
                //1. 운행완료 정보 셋팅
                RES_SetDriverData(msg);

                //3. 해당 배차 DB에서 삭제 및 관련데이터 삭제
                g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());
                //4. 표시 부분 변경
                m_TextTitle.setText(g_DriverData.GetDriverStateTitle());

                // The route is cancelled with false before driving started (11704) and with true
                // otherwise.
                if (m_AllocData.GetAllocState().equals("11704"))
                    m_MyService.NaviMapRouteCancel(false);
                else
                    m_MyService.NaviMapRouteCancel(true);

                ////문자접수 Cancel simg 서버 전달
                if (g_DriverData.GetSimgIncUseYN().equals("Y")) {
                    // The insurance cancel runs only when GetSimgIncUseYN is Y and a driving key
                    // exists, whatever the call type. Otherwise the cancel popup closes the
                    // screen.
                    if (!m_AllocData.GetSimgDrivingKey().equals("")) {
                        if (m_AllocData.GetCallType().equals("1")) {
                            CancelSimgDriving();
                        } else if (m_AllocData.GetCallType().equals("2")) {
                            CancelSimgConDriving();
                        }
                    } else {
                        PopUpErrorMsg("배차취소", "배차가 취소되었습니다.");
                    }
                } else {
                    PopUpErrorMsg("배차취소", "배차가 취소되었습니다.");
                }
                break;
            }
            case 136: {
                m_MyService.PopUpDialog(this, "배차대기", "배차대기가 성공 하였습니다.");
                break;
            }
            case 113 : {
                try
                {
                    // 113: the reply body becomes a new AllocateData, and every such reply
                    // restarts the timers from its values.
                    m_AllocData = new AllocateData(PD.GetRcvBody());
                    g_DriverData.UpdateAllocData(m_AllocData);
                    m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
                    SetOrderCompleteAndCancelTime();
                    SetDisplayAllocState();
                    SetContentsData();

                    // A start pending from the map screen: consign insurance orders take photos
                    // first, others send the driving start.
                    if( isStartDriving ) {
                        isStartDriving = false;
                        if(m_AllocData.GetCallType().equals("2")
                                && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
                            //사고접수일 경우 Simg 촬영
                            StartAllocPhotoPopup();
                        } else {
                            m_MyService.SetAutoUpdate(false);
                            m_MyService.REQ_OrderDriving(m_AllocData.GetOrderSeq());
                        }
                    }

                    // A completion pending from the bill screen follows the same split and ends in
                    // OrderComplete.
                    if( isOrderComplete ) {
                        isOrderComplete = false;
                        if(m_AllocData.GetCallType().equals("2")
                                && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
                            //사고접수일 경우 Simg 촬영
                            StartAllocPhotoPopup();
                        } else {
                            m_MyService.SetAutoUpdate(false);
                            OrderComplete();
                        }
                        break;
                    }


                } catch (Exception e) {
                    ComFunc.EPrintf("AllocProcessAct", "AllocateData", e);
                    PopUpErrorMsg("배차정보", "배차정보 생성에 실패하였습니다.");
                }
                break;
            }
            case 119: {
                // 119: the completed allocation replaces m_AllocData, and during the first
                // completion pass this leads into the second.
                if (RES_GetCompleteAllocate(msg)) {
                    g_DriverData.UpdateAllocData(m_AllocData);
                    m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
                    SetContentsData();
                    SetDisplayAllocState();
                    //운행완료 전 정보확인 요청이었으면 운행완료 다시 진행
                    if (m_bBeforeCompleteRefresh) {
                        OrderComplete();
                    }
                }
                break;
            }
            case 112: {
                m_MyService.PopUpDialog(this, "전송성공", "도착문자 전송이 성공 하였습니다.");
                break;
            }
            case 210: {
                m_MyService.PopUpDialog(this, "저장성공", "고객정보 저장이 성공 하였습니다.");
                break;
            }
            case 137: {
                try
                {
                    // 137: the path edit was accepted. End or Complete with a pending completion
                    // finishes the order. A Start points the external navigation at the focus row
                    // after RES_SetPathEdit has moved it.
                    RES_SetPathEdit(msg);

                    if( isOrderComplete && (m_MyService.GetSendPathType().equals("End") || m_MyService.GetSendPathType().equals("Complete"))) {
                        isOrderComplete = false;
                        OrderComplete();
                    } else {
                        if( m_MyService.GetSendPathType().equals("Start")) {
                            StartKimGiSaPath(nFocusPos + 1);
                        }
                    }
                } catch (Exception e) {
                    ComFunc.EPrintf("AllocProcessAct", "AllocateData", e);
                    PopUpErrorMsg("정보수정", "실패하였습니다.");
                }

                break;
            }

            case 220: {
                RES_InsertSimgDrivingKey(msg);
                break;
            }

            case 221: {
                // Auto update resumes after the status handling, whatever its result.
                RES_UpdateSimgStatus(msg);
                m_MyService.SetAutoUpdate(true);
                break;
            }

        }
    }

    /**
     * Reads the first token split on the control character \1. 28408 or 28409 closes with the
     * cancel message, and 28405 or 28406 runs the completion dialog; these are the codes the
     * insurance end and cancel callbacks send.
     */
    private boolean RES_UpdateSimgStatus(Message msg) {
        boolean ret = false;
        PacketData packetData;
        try {
            packetData = (PacketData) msg.obj;
            ArrayList<String> aryList = new ArrayList<String>();
            if (ComFunc.GetTokenStringArray(aryList, packetData.GetRcvBody(),
                    "\1") > 0) {
                String simgStatus = aryList.get(0);

                if (simgStatus.equals("28408")
                        || simgStatus.equals("28409")) {

                    PopUpErrorMsg("배차취소", "배차가 취소되었습니다.");
                } else if(simgStatus.equals("28405")
                        || simgStatus.equals("28406")) {
                    FinishOrderComplete();
                }

                ret = true;
            }
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "RES_UpdateSimgStatus", e);
        }

        return ret;
    }

    // 출도착 위치 설정 응답
    public void RES_SetPathEdit(Message msg) {
        // Updates the row buttons after an accepted path request, according to the service's last
        // SendPathType.
        try {
            int nCnt = m_AllocData.PathPoiDataArray().size();

            // Init: the row is treated as being driven to again (step 1), so it offers end and
            // reset.
            if (m_MyService.GetSendPathType().equals("Init")) {
                m_MyService.SetDrivingStep("1");
                m_MyService.SetMoveDistance("0");

                // 주행 시작
                arrBtnPathStart.get(nFocusPos).setVisibility(View.GONE);

                arrBtnPathEnd.get(nFocusPos).setVisibility(View.VISIBLE);
                arrBtnPathEnd.get(nFocusPos).setEnabled(true);
                arrBtnPathEnd.get(nFocusPos).setBackground(
                        getResources().getDrawable(R.drawable.btncontrol));

                arrBtnPathInit.get(nFocusPos).setEnabled(true);
                arrBtnPathInit.get(nFocusPos).setBackground(
                        getResources().getDrawable(R.drawable.btncontrol));

                SetWaitingTime();
            }
            // 경로 추가/삭제 시 배차정보 재요청
            else if (m_MyService.GetSendPathType().equals("Del")
                    || m_MyService.GetSendPathType().equals("Add")) {
                m_bBeforeCompleteRefresh = false;

                m_MyService.REQ_SetOrderAllocated(113,
                        m_AllocData.GetOrderSeq(), true);
            }
            // 출도착 완료
            else if (m_MyService.GetSendPathType().equals("Complete")) {
            } else {
                // 주행 종료
                if (m_MyService.GetDrivingStep().equals("0")) {
                    // Step 0 means the driver stood at the focus row, so this confirms a
                    // departure: the row is greyed and locked and the focus moves on.
                    m_MyService.SetDrivingStep("1");
                    m_MyService.SetMoveDistance("0");
                    arrTxtAddrType.get(nFocusPos)
                            .setTextColor(Color.parseColor("#b7b7b7"));
                    arrTxtAddrDetail.get(nFocusPos).setTextColor(
                            Color.parseColor("#b7b7b7"));
                    arrTxtAddr.get(nFocusPos).setTextColor(
                            Color.parseColor("#b7b7b7"));

                    // 도착재설정
                    arrBtnPathEnd.get(nFocusPos).setEnabled(false);
                    arrBtnPathEnd.get(nFocusPos).setBackground(
                            getResources().getDrawable(R.drawable.bgbuttongray));

                    // 출발 시작비활성화
                    arrBtnPathStart.get(nFocusPos).setEnabled(false);
                    arrBtnPathStart.get(nFocusPos).setBackground(
                            getResources().getDrawable(R.drawable.bgbuttongray));

                    arrBtnPathInit.get(nFocusPos).setEnabled(false);
                    arrBtnPathInit.get(nFocusPos).setBackground(
                            getResources().getDrawable(R.drawable.bgbuttongray));


                    // 경로 다움것 있음
                    if (nFocusPos == nCnt - 2) {
                        // Example with four points: departing focus 2 moves the focus to 3, the
                        // destination, which only gets its title colour. Departing focus 1 moves
                        // it to 2 and enables that row's end and reset buttons.
                        nFocusPos++;
                        arrTxtAddrType.get(nFocusPos).setTextColor(
                                Color.parseColor("#1068ac"));
                    } else if (nFocusPos < nCnt - 1) {
                        nFocusPos++;

                        // 다음 도착 버튼 보임
                        arrBtnPathStart.get(nFocusPos).setVisibility(View.GONE);

                        arrBtnPathEnd.get(nFocusPos).setVisibility(View.VISIBLE);
                        arrBtnPathEnd.get(nFocusPos).setEnabled(true);
                        arrBtnPathEnd.get(nFocusPos).setBackground(
                                getResources().getDrawable(R.drawable.btncontrol));

                        arrBtnPathInit.get(nFocusPos).setEnabled(true);
                        arrBtnPathInit.get(nFocusPos).setBackground(
                                getResources().getDrawable(R.drawable.btncontrol));
                    }

                    SetWaitingTime();
                } else {
                    // Step 1 means this confirms an arrival: the driver now stands at the focus
                    // row, which offers start and reset.
                    m_MyService.SetDrivingStep("0");

                    // 출발 시작 초기화
                    arrBtnPathStart.get(nFocusPos).setVisibility(View.VISIBLE);
                    arrBtnPathStart.get(nFocusPos).setEnabled(true);
                    arrBtnPathStart.get(nFocusPos).setBackground(
                            getResources().getDrawable(R.drawable.btncontrol));

                    // 도착 재설정 숨김
                    arrBtnPathEnd.get(nFocusPos).setVisibility(View.GONE);

                    arrBtnPathInit.get(nFocusPos).setEnabled(true);
                    arrBtnPathInit.get(nFocusPos).setBackground(
                            getResources().getDrawable(R.drawable.btncontrol));
                }
            }

            SetWaitingButton();
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "RES_SetPathEdit", e);
        }
    }

    /**
     * Expects at least seven tokens in the order cash, cash limit, SimgTime, SimgIncUseYN,
     * SimgDriverID, SimgConIncUseYN, SimgConDriverID. A shorter reply throws after the earlier
     * setters ran, and false is returned.
     */
    private boolean RES_SetDriverData(Message msg) {
        boolean ret = false;
        PacketData packetData;
        try {
            packetData = (PacketData) msg.obj;
            ArrayList<String> aryList = new ArrayList<String>();
            if (ComFunc.GetTokenStringArray(aryList, packetData.GetRcvBody(),
                    "\1") > 0) {
                g_DriverData.SetDriverCash(aryList.get(0));
                g_DriverData.SetDriverCashLimit(aryList.get(1));
                g_DriverData.SetSimgTime(aryList.get(2));
                g_DriverData.SetSimgIncUseYN(aryList.get(3));
                g_DriverData.SetSimgDriverID(aryList.get(4));
                g_DriverData.SetSimgConIncUseYN(aryList.get(5));
                g_DriverData.SetSimgConDriverID(aryList.get(6));

                ret = true;
            }
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "RES_SetDriverData", e);
        }

        return ret;
    }

    /**
     * The first token is the waiting fee, and the whole body is parsed again by the AllocateData
     * constructor with mode 1.
     */
    private boolean RES_GetCompleteAllocate(Message msg) {
        boolean ret = false;
        PacketData packetData;
        try {
            packetData = (PacketData) msg.obj;
            ArrayList<String> aryList = new ArrayList<String>();
            if (ComFunc.GetTokenStringArray(aryList, packetData.GetRcvBody(),
                    "\1") > 0) {
                String sWaitingFee = aryList.get(0);
                m_AllocData = new AllocateData(packetData.GetRcvBody(), 1);
                g_DriverData.SetCustWaitingFee(sWaitingFee);

                ret = true;
            }
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "RES_GetCompleteAllocate", e);
        }

        return ret;
    }

    /**
     * Three tokens: driving time, full driving time and Simg driving time.
     */
    private boolean RES_OrderDriving(Message msg) {
        boolean ret = false;
        PacketData packetData;
        try {
            packetData = (PacketData) msg.obj;
            ArrayList<String> aryList = new ArrayList<String>();
            if (ComFunc.GetTokenStringArray(aryList, packetData.GetRcvBody(),
                    "\1") > 0) {
                m_AllocData.SetDrivingTime(aryList.get(0));
                m_AllocData.SetDrivingTimeFull(aryList.get(1));
                m_AllocData.SetDrivingTimeSimg(aryList.get(2));

                ret = true;
            }
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "RES_OrderDriving", e);
        }

        return ret;
    }

    /**
     * Continues the flow that started the insurance call. Completion ends the registration, or
     * finishes at once without a key; the accident flow opens the accident screen or reports
     * failure; a plain driving start just resumes auto update. The return value is always false.
     */
    private boolean RES_InsertSimgDrivingKey(Message msg) {
        try {
            if(isSimgCompleteStep) {
                isSimgCompleteStep = false;
                if (!m_AllocData.GetSimgDrivingKey().equals("")) {
                    if (m_AllocData.GetCallType().equals("1")) {
                        EndSimgDriving();
                    } else if (m_AllocData.GetCallType().equals("2")) {
                        EndSimgConDriving();
                    }
                } else {
                    FinishOrderComplete();
                }
            } else if (isSimgAccidentStep) {
                isSimgAccidentStep = false;
                m_MyService.SetAutoUpdate(true);

                if (!m_AllocData.GetSimgDrivingKey().equals("")) {
                    if (m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
                        popupAccidentDialog = new AccidentInfoPopup(m_Context, m_AllocData.GetBranchCNo(), R.id.btn_GotoAccident, btnListener);
                        popupAccidentDialog.show();
                    } else {
                        m_MyService.StartAccidentAct(m_CurrentActivity, m_AllocData);
                    }
                } else { // 운행정보전송에 실패하였습니다.
                    AlertDialog.Builder b = ComFunc.onCreateAlertDialog(m_Context);
                    b.setTitle("사고접수");
                    b.setMessage("운행정보전송실패\n다시 시도해 주세요.");
                    b.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ComFunc.PlayButtonSound(m_MyService);
                        }
                    });
                    b.show();
                }
            } else {
                m_MyService.SetAutoUpdate(true);
            }
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "RES_UpdateSimgStatus", e);
        }

        return false;
    }

    /**
     * Resumes auto update and shows a non-cancelable notice; its button does the end-of-order work
     * and closes the screen.
     */
    private void FinishOrderComplete() {
        m_MyService.SetAutoUpdate(true);

        AlertDialog.Builder b = ComFunc.onCreateAlertDialog(m_Context);
        b.setTitle("운행완료");
        b.setMessage("운행완료가 정상처리 되었습니다.");

        b.setCancelable(false);
        b.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ComFunc.PlayButtonSound(m_MyService);

                // Auto allocation is switched off when both driver flags ask for refusal after an
                // order ends.
                if (g_DriverData.GetAutoAllocConfigYN().equals("Y")
                        && g_DriverData.GetOrderEndAutoRefuseYN().equals("Y")) {
                    m_MyService.SaveRecvAutoAllocConfig(false);
                }
                m_MyService.NaviMapRouteCancel(true);

                int pathSize = m_AllocData.PathPoiDataArray().size();

                // 경로 주소 설정
                if (pathSize > 1) {
                    // The destination becomes the driver's current position when it has
                    // coordinates.
                    PoiData destPathData = (PoiData) m_AllocData.PathPoiDataArray().get(
                            pathSize - 1);

                    if (destPathData.isLonLat()) {
                        g_DriverData.GetCurrentPoiData().SetLarge(
                                destPathData.GetLarge());
                        g_DriverData.GetCurrentPoiData().SetMiddle(
                                destPathData.GetMiddle());
                        g_DriverData.GetCurrentPoiData().SetSmall(
                                destPathData.GetSmall());
                        g_DriverData.GetCurrentPoiData().SetPlace("");
                        g_DriverData.GetCurrentPoiData().SetWGS84XY(
                                destPathData.GetWGS84LonLat());

                        // Saved as "lon,lat,place" with Bessel integers. The place was just set to
                        // empty, so the text ends with a comma, for example "100,200,".
                        String sLocation = String.format("%d,%d,%s",
                                g_DriverData.GetCurrentPoiData()
                                        .GetBesselLon(), g_DriverData
                                        .GetCurrentPoiData().GetBesselLat(),
                                g_DriverData.GetCurrentPoiData().GetPlace());
                        m_MyService.GetConfigData().SetLastLocation(sLocation);
                    }
                }

                OnCloseEx();
            }
        });

        b.show();
    }

    /**
     * A non-numeric value is ignored and leaves the last count.
     */
    private void SetWaitingTime(String sSecond) {
        try {
            nWaitingSecond = Integer.parseInt(sSecond);
            SetWaitingTimeSecond();
        } catch (Exception e) {
        }
    }

    // 미터 단위 이동거리를 km로 표시
    private void SetTrackingDist(String sMetter) {
        // Only while driving, writes metres as kilometres with one decimal into the focus row:
        // 2500 shows 2.5. Zero, bad input and a focus of -1 leave the view unchanged.
        if (m_MyService.GetDrivingStep().equals("1")) {

            try {
                int nDist = Integer.parseInt(sMetter);

                if (nDist > 0) {
                    arrTxtDistance.get(nFocusPos).setText(
                            String.format("%.1f", (double) nDist / 1000));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Auto update is paused while the dialog is open and resumed by either button. OK with a
     * missing field shows the message and keeps the dialog open.
     */
    private void onCreateOrderCustInfo() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.ordercustinfo,
                (ViewGroup) findViewById(R.id.Layout_OrderCustInfo));

        final EditText Edit_CustCarType = (EditText) layout
                .findViewById(R.id.edit_CustCarType);
        final EditText Edit_CustCarColor = (EditText) layout
                .findViewById(R.id.edit_CustCarColor);
        final EditText Edit_CustCarNum = (EditText) layout
                .findViewById(R.id.edit_CustCarNum);

        final TextView text_ErrMsg = (TextView) layout
                .findViewById(R.id.text_ErrMsg);

        Button btn_Ok = (Button) layout.findViewById(R.id.btn_Ok);
        btn_Ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String sCarType = Edit_CustCarType.getText().toString().trim();
                String sCarColor = Edit_CustCarColor.getText().toString()
                        .trim();
                String sCarNum = Edit_CustCarNum.getText().toString().trim();

                String sErrCode = CheckCustInfo(sCarType, sCarColor, sCarNum);
                ComFunc.PlayButtonSound(m_MyService);

                if (sErrCode.length() <= 0) {
                    ComFunc.CloseAlertDialog(m_PopUpDialog);

                    m_MyService.REQ_SetCustInfo(m_AllocData.GetOrderSeq(),
                            sCarType, sCarColor, sCarNum);

                    m_MyService.SetAutoUpdate(true);
                } else {
                    text_ErrMsg.setText(sErrCode);
                }
            }
        });

        Button btn_Cancel = (Button) layout.findViewById(R.id.btn_Cancel);
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ComFunc.PlayButtonSound(m_MyService);
                ComFunc.CloseAlertDialog(m_PopUpDialog);
                m_MyService.SetAutoUpdate(true);
            }
        });

        AlertDialog.Builder b2 = ComFunc.onCreateAlertDialog(this);
        b2.setTitle("고객정보 입력");
        b2.setView(layout);
        m_PopUpDialog = b2.show();

        m_MyService.SetAutoUpdate(false);
    }

    /**
     * Auto update is paused until a button is pressed. A veto count of 0 only informs the driver.
     */
    private void onCreateOrderVeto() {
        m_MyService.SetAutoUpdate(false);
        if (Integer.parseInt(m_AllocData.GetVetoCnt()) == 0) {
            AlertDialog.Builder a = ComFunc.onCreateAlertDialog(this);
            a.setMessage("거부권을 사용 하실수 없습니다.\n남은 거부권 횟수 : "
                    + m_AllocData.GetVetoCnt());
            a.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ComFunc.PlayButtonSound(m_MyService);
                    m_MyService.SetAutoUpdate(true);
                }
            });
            a.show();
        } else {
            AlertDialog.Builder b = ComFunc.onCreateAlertDialog(this);
            b.setMessage("거부권을 사용하시겠습니까?\n남은 거부권 횟수 : "
                    + m_AllocData.GetVetoCnt());
            b.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ComFunc.PlayButtonSound(m_MyService);
                    m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
                            "12411");

                    m_MyService.SetAutoUpdate(true);
                }
            });

            b.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ComFunc.PlayButtonSound(m_MyService);
                    m_MyService.SetAutoUpdate(true);
                }
            });
            b.show();
        }
    }

    /**
     * Auto update is paused while the question or the reason list is open.
     */
    private void onCreateOrderCancel() {
        m_MyService.SetAutoUpdate(false);

        if (m_bOrderCancelTime) {
            AlertDialog.Builder b = ComFunc.onCreateAlertDialog(this);
            b.setMessage("배차를 취소하시겠습니까?");
            b.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is checked again at confirm time because the countdown can end
                    // while the dialog is open; if it did, the confirm sends nothing.
                    if (m_bOrderCancelTime) {
                        ComFunc.PlayButtonSound(m_MyService);
                        m_MyService.REQ_OrderCancel(
                                m_AllocData.GetOrderSeq(), "12410");

                        m_MyService.SetAutoUpdate(true);
                    }
                }
            });

            b.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ComFunc.PlayButtonSound(m_MyService);
                    m_MyService.SetAutoUpdate(true);
                }
            });
            b.show();
        } else {
            PopupOrderCancel();
        }
    }

	/**
	 * Each reason button sends REQ_OrderCancel with its own code and closes the list only when
	 * that call returns true. The positive button only resumes auto update.
	 */
	private void PopupOrderCancel() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ordercancel,
				(ViewGroup) findViewById(R.id.Layout_OrderCancel));

		// This button sends code 12306.
		Button btn = (Button) view.findViewById(R.id.btn_OneMore);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12306") == true) {
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);	
				}
			}
		});

		// 고객을 찾을 수 없어요.
		btn = (Button) view.findViewById(R.id.btn_NotCust);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12401") == true) {
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
				}
			}
		});

		// 고객이 취한 상태에요.
		btn = (Button) view.findViewById(R.id.btn_CustDrunk);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12402") == true) {
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
				}
			}
		});

		// 교통정체가 심해요
		btn = (Button) view.findViewById(R.id.btn_Traffic);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12403") == true) {
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);	
					ComFunc.CloseAlertDialog(m_PopUpDialog);
				}
			}
		});

		// 교통사고가 발생했어요.
		btn = (Button) view.findViewById(R.id.btn_Accident);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12405") == true) {
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
				}
			}
		});
		
		// 배송전화가 없어요.
		btn = (Button) view.findViewById(R.id.btn_NotCall);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ComFunc.PlayButtonSound(m_MyService);	
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12406") == true) {
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
				}
			}
		});
		
		
		// The last button sends 12410, the same code as the plain confirm in onCreateOrderCancel.
		btn = (Button) view.findViewById(R.id.btn_Etc);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ComFunc.PlayButtonSound(m_MyService);	
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12410") == true) {
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
				}
			}
		});		

		// 대화상자를 만든다.
		AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(this);
		ad.setTitle("배차취소사유");
		ad.setView(view);
		ad.setPositiveButton("선택취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// 강제 갱신		
				m_MyService.SetAutoUpdate(true);
				ComFunc.PlayButtonSound(m_MyService);
			}
		});

		m_PopUpDialog = ad.show();
	}

	//
	// 김기사 경로 선택대화상자
	//
	public void onPathInfo(boolean bWithFrom) {
		// Lists the points as buttons that start StartKimGiSaPath for that point. nNextRow counts
		// only the rows shown, so the numbering has no gaps: with bWithFrom false the first row
		// listed is path index 1, labelled ①.
		int nNextRow = 0;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pathinfo,
				(ViewGroup) findViewById(R.id.Layout_PathInfo));

		// Kimgisa's Course Count
		int nPoiCnt = m_AllocData.PathPoiDataArray().size();

		// Twelve labels, one for each possible row.
		String arr[] = { "①","②","③","④","⑤","⑥","⑦","⑧","⑨","⑩","⑪","⑫" };

		// [출발]을 포함할지
		LinearLayout ll = (LinearLayout) view
				.findViewById(R.id.layout_Path1);
		Button btn = (Button) view.findViewById(R.id.btn_startPath1);
		if (nPoiCnt < 1 || !bWithFrom) {
			ll.setVisibility(View.GONE);
		} else {
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath1);
			String route = String.format("%s[출발]%s", arr[nNextRow++],
					((PoiData) m_AllocData.PathPoiDataArray().get(0))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(1);
				}
			});
		}

		// path 2
		ll = (LinearLayout) view.findViewById(R.id.layout_Path2);
		btn = (Button) view.findViewById(R.id.btn_startPath2);
		if (nPoiCnt >= 2) {
			// Row k shows the arrival label when the path has exactly k points, and otherwise via
			// label k-1. Example: three points give ①start, ②경1 and ③arrival.
			String mthd = "도착";
			if (nPoiCnt > 2)
				mthd = String.format("경%d", 1);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath2);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(1))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(2);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 3
		ll = (LinearLayout) view.findViewById(R.id.layout_Path3);
		btn = (Button) view.findViewById(R.id.btn_startPath3);
		if (nPoiCnt >= 3) {
			String mthd = "도착";
			if (nPoiCnt > 3)
				mthd = String.format("경%d", 2);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath3);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(2))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(3);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 4
		ll = (LinearLayout) view.findViewById(R.id.layout_Path4);
		btn = (Button) view.findViewById(R.id.btn_startPath4);
		if (nPoiCnt >= 4) {
			String mthd = "도착";
			if (nPoiCnt > 4)
				mthd = String.format("경%d", 3);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath4);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(3))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(4);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 5
		ll = (LinearLayout) view.findViewById(R.id.layout_Path5);
		btn = (Button) view.findViewById(R.id.btn_startPath5);
		if (nPoiCnt >= 5) {
			String mthd = "도착";
			if (nPoiCnt > 5)
				mthd = String.format("경%d", 4);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath5);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(4))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(5);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 6
		ll = (LinearLayout) view.findViewById(R.id.layout_Path6);
		btn = (Button) view.findViewById(R.id.btn_startPath6);
		if (nPoiCnt >= 6) {
			String mthd = "도착";
			if (nPoiCnt > 6)
				mthd = String.format("경%d", 5);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath6);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(5))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(6);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 7
		ll = (LinearLayout) view.findViewById(R.id.layout_Path7);
		btn = (Button) view.findViewById(R.id.btn_startPath7);
		if (nPoiCnt >= 7) {
			String mthd = "도착";
			if (nPoiCnt > 7)
				mthd = String.format("경%d", 6);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath7);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(6))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(7);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// The builder is created before rows 8 to 12 are filled; this works because setView keeps
		// the same view object, which the later lines still change.
		AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(this);
		ad.setView(view);

		// path 8
		ll = (LinearLayout) view.findViewById(R.id.layout_Path8);
		btn = (Button) view.findViewById(R.id.btn_startPath8);
		if (nPoiCnt >= 8) {
			String mthd = "도착";
			if (nPoiCnt > 8)
				mthd = String.format("경%d", 7);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath8);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(7))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(8);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 9
		ll = (LinearLayout) view.findViewById(R.id.layout_Path9);
		btn = (Button) view.findViewById(R.id.btn_startPath9);
		if (nPoiCnt >= 9) {
			String mthd = "도착";
			if (nPoiCnt > 9)
				mthd = String.format("경%d", 8);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath9);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(8))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(9);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 10
		ll = (LinearLayout) view.findViewById(R.id.layout_Path10);
		btn = (Button) view.findViewById(R.id.btn_startPath10);
		if (nPoiCnt >= 10) {
			String mthd = "도착";
			if (nPoiCnt > 10)
				mthd = String.format("경%d", 9);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath10);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(9))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(10);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 11
		ll = (LinearLayout) view.findViewById(R.id.layout_Path11);
		btn = (Button) view.findViewById(R.id.btn_startPath11);
		if (nPoiCnt >= 11) {
			String mthd = "도착";
			if (nPoiCnt > 11)
				mthd = String.format("경%d", 10);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath11);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(10))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(11);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 12
		ll = (LinearLayout) view.findViewById(R.id.layout_Path12);
		btn = (Button) view.findViewById(R.id.btn_startPath12);
		if (nPoiCnt >= 12) {
			String mthd = "도착";
			if (nPoiCnt > 12)
				mthd = String.format("경%d", 11);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath12);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(11))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(12);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		ad.setPositiveButton("닫 기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				ComFunc.PlayButtonSound(m_MyService);
			}
		});

		this.m_PopUpDialog = ad.show();
	}

	/**
	 * Starts the consign insurance registration with a progress dialog shown and auto update
	 * paused.
	 */
	private void StartSimgConDriving() {
		StartSubProgress("보험정보전송중.");
		m_MyService.SetAutoUpdate(false);
		// 화물 배차된 건에 대해서 보험사에 출고접수를 한다.
		ConsignInsurance conInsu = new ConsignInsurance();
		conInsu.StartDrivingKeyword(m_AllocData, getApplicationContext(), new ConsignInsurance.OnFinishConStartDrivingListener() {

			// The first item's key is stored on the order and sent with its premium;
			// RES_InsertSimgDrivingKey then continues the flow.
			@Override
			public void onSuccess(List<ItemStartDriving> itemList) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!StartSimgConDriving onSuccess");
				EndSubProgress();
				// 접수 성공 후 드라이빙 키워드를 설정한다.
				m_AllocData.SetSimgDrivingKey(itemList.get(0).sDrivingKey);
				// 성공인 경우 서버로 접수번호와 보험료 전송
				m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), m_AllocData.GetSimgDrivingKey(), itemList.get(0).sPremiums, "");
			}

			// On failure the key is emptied and this order's photo names are gathered: _F files
			// for a driving start, _P files during completion.
			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!StartSimgConDriving onFail");
				EndSubProgress();
				// 실패인 경우는 키워드를 ""로 설정한다.
				m_AllocData.SetSimgDrivingKey("");
				File[] fileList = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
				ArrayList<String> fileArr = new ArrayList<String>();
				String concatFileNames = "";

				if(fileList != null){
					if(!isSimgCompleteStep){
						fileArr = ComFunc.SelectFileList(fileList, m_AllocData.GetOrderSeq()+"_"+"F");    										
					}else if(isSimgCompleteStep){
						fileArr = ComFunc.SelectFileList(fileList, m_AllocData.GetOrderSeq()+"_"+"P");
					}

					for(int i=0; i<fileArr.size(); i++){
						concatFileNames += fileArr.get(i).toString()+",";
					}

					// Removes the trailing comma: "a,b," becomes "a,b".
					if(concatFileNames.length() > 1){
						concatFileNames = concatFileNames.substring(0, concatFileNames.length()-1);
					}
				}

				// A start failure still records an empty key with premium "0"; a completion
				// failure reports status 28406 with the files.
				if(!isSimgCompleteStep){
					m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), "", "0", concatFileNames);
				}else if(isSimgCompleteStep){
					m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28406", m_AllocData.GetSimgDrivingKey(), concatFileNames);
				}
			}
		});
	}

	/**
	 * End registration: 28405 on success, and 28406 with the _P photo names on failure.
	 */
	private void EndSimgConDriving() {
		StartSubProgress("보험정보전송중..");
		m_MyService.SetAutoUpdate(false);
		// 화물 배차된 건에 대해서 보험사에 접수완료를 한다.
		ConsignInsurance endinsu = new ConsignInsurance();
		endinsu.EndDrivingKeyword(m_AllocData, getApplicationContext(), new ConsignInsurance.OnFinishConEndDrivingListener() {

			@Override
			public void onSuccess(String strDrivingKeyword) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!EndSimgConDriving onSuccess");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28405", m_AllocData.GetSimgDrivingKey(), "");
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!EndSimgConDriving onFail");
				EndSubProgress();
				File[] fileList = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
				ArrayList<String> fileArr = new ArrayList<String>();
				String concatFileNames = "";

				if(fileList != null){
					fileArr = ComFunc.SelectFileList(fileList, m_AllocData.GetOrderSeq()+"_"+"P");
					for(int i=0; i<fileArr.size(); i++){
						concatFileNames += fileArr.get(i).toString()+",";
					}

					if(concatFileNames.length() > 1){
						concatFileNames = concatFileNames.substring(0, concatFileNames.length()-1);
					}
				}
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28406", m_AllocData.GetSimgDrivingKey(), concatFileNames);
			}
		});
	}

	/**
	 * Cancel registration: 28408 on success, 28409 on failure.
	 */
	private void CancelSimgConDriving() {
		StartSubProgress("보험정보전송중...");
		m_MyService.SetAutoUpdate(false);
		// 화물 배차된 건에 대해서 보험사에 접수취소를 한다.
		ConsignInsurance cancelinsu = new ConsignInsurance();
		cancelinsu.CancelDrivingKeyword(m_AllocData, getApplicationContext(), new ConsignInsurance.OnFinishConCancelDrivingListener() {

			@Override
			public void onSuccess(String strDrivingKeyword) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!CancelSimgConDriving onSuccess");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28408", m_AllocData.GetSimgDrivingKey(), "");
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!CancelSimgConDriving onFail");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28409", m_AllocData.GetSimgDrivingKey(), "");
			}
		});
	}

	/**
	 * Counterpart of StartSimgConDriving for other call types; its failure path sends no file
	 * names.
	 */
	private void StartSimgDriving() {
		StartSubProgress("보험정보전송중.");
		m_MyService.SetAutoUpdate(false);
		// 화물 배차된 건에 대해서 보험사에 출고접수를 한다.
		Insurance sInsu = new Insurance();
		sInsu.StartDrivingKeyword(m_AllocData, getApplicationContext(), new Insurance.OnFinishStartDrivingListener() {

			@Override
			public void onSuccess(List<ItemStartDriving> itemList) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!StartSimgDriving onSuccess");
				EndSubProgress();
				// 접수 성공 후 드라이빙 키워드를 설정한다.
				m_AllocData.SetSimgDrivingKey(itemList.get(0).sDrivingKey);
				// 성공인 경우 서버로 접수번호와 보험료 전송
				m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), m_AllocData.GetSimgDrivingKey(), itemList.get(0).sPremiums, "");
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!StartSimgDriving onFail");
				EndSubProgress();
				// 실패인 경우는 키워드를 ""로 설정한다.
				m_AllocData.SetSimgDrivingKey("");
				m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), "", "0", "");
			}
		});
	}

	/**
	 * End: 28405 or 28406, without files.
	 */
	private void EndSimgDriving() {
		StartSubProgress("보험정보전송중..");
		m_MyService.SetAutoUpdate(false);
		// 화물 배차된 건에 대해서 보험사에 접수완료를 한다.
		Insurance eInsu = new Insurance();
		eInsu.EndDrivingKeyword(m_AllocData, getApplicationContext(), new Insurance.OnFinishEndDrivingListener() {

			@Override
			public void onSuccess(String strDrivingKeyword) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!EndSimgDriving onSuccess");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28405", m_AllocData.GetSimgDrivingKey(), "");
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!EndSimgDriving onFail");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28406", m_AllocData.GetSimgDrivingKey(), "");
			}
		});
	}

	/**
	 * Cancel: 28408 or 28409.
	 */
	private void CancelSimgDriving() {
		StartSubProgress("보험정보전송중...");
		m_MyService.SetAutoUpdate(false);
		// 화물 배차된 건에 대해서 보험사에 접수취소를 한다.
		Insurance cInsu = new Insurance();
		cInsu.CancelDrivingKeyword(m_AllocData, getApplicationContext(), new Insurance.OnFinishCancelDrivingListener() {

			@Override
			public void onSuccess(String strDrivingKeyword) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!CancelSimgDriving onSuccess");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28408", m_AllocData.GetSimgDrivingKey(), "");
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!CancelSimgDriving onFail");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28409", m_AllocData.GetSimgDrivingKey(), "");
			}
		});
	}

	/**
	 * Uploads the photos named with OrderSeq plus "_F" or "_P". Results are posted to m_Handler as
	 * thread messages (arg1 1): 37 on success, 29 when there are no files, 30 on failure, so
	 * TrdRcvMessage handles them on the handler's thread.
	 */
	private void SendConsignPhoto(String strSendPhotoType) {
		StartSubProgress("운행사진 전송 중...");
		// 사고 사진들을 전송한다.
		new ConsignInsurance().SendConAccidentPhoto(m_AllocData.GetOrderSeq()+"_"+strSendPhotoType, getApplicationContext(), new ConsignInsurance.OnFinishConSendAccidentPhotoListener() {

			@Override
			public void onSuccess(String strSendFtpPath) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!SendConsignPhoto onSuccess");
				Message msg = m_Handler.obtainMessage();
				msg.what = 37;
				msg.arg1 = 1;
				msg.obj = strSendFtpPath;

				m_Handler.sendMessage(msg);
			}

			@Override
			public void onNotFile() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!SendConsignPhoto onNotFile");
				Message msg = m_Handler.obtainMessage();
				msg.what = 29;
				msg.arg1 = 1;

				m_Handler.sendMessage(msg);
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!CancelSimgDriving onFail");
				Message msg = m_Handler.obtainMessage();
				msg.what = 30;
				msg.arg1 = 1;

				m_Handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Continues after the photos: 11704 sends the driving start, and 11705 runs the completion
	 * path.
	 */
	private void SendConsignOrderProc() {
		m_MyService.SetAutoUpdate(false);
		if (m_AllocData.GetAllocState().equals("11704")) {
			// 1. 운송주선사 출발대기 -> 상차 상태로 변경
			m_MyService.REQ_OrderDriving(m_AllocData.GetOrderSeq());
		} else if (m_AllocData.GetAllocState().equals("11705")) {
			OrderCompletePreProc();
		}
	}
	
	/**
	 * Yes uploads again with the letter for the current state; no resumes auto update.
	 */
	private void CheckResend() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AllocProcessAct.this);
		builder.setTitle("운행사진전송");
		builder.setMessage("사진전송에 실패하였습니다. 재전송 하시겠습니까?");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (m_AllocData.GetAllocState().equals("11704")) {
					SendConsignPhoto("F");
				} else if (m_AllocData.GetAllocState().equals("11705")) {
					SendConsignPhoto("P");
				}
			}
		});
		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				m_MyService.SetAutoUpdate(true);
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
	/** 운행사진촬영 시작 팝업창 **/
	private void StartAllocPhotoPopup(){
		// Only one photo popup exists at a time; its confirm button goes through btnListener to
		// the camera screen.
		if (popupDialog != null) {
			popupDialog.dismiss();
			popupDialog = null;
		}

		popupDialog = new AllocPhotoInfoPopup(
				m_Context, 
				R.layout.allocphotoinfopopup, 
				R.id.btn_confirm, 
				btnListener);

		popupDialog.show();
	}

	/**
	 * Each call creates a new dialog and replaces the field; EndProgress dismisses only the one
	 * held last.
	 */
	private void StartProgress(String strMessage) {
		m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
		m_progDialog.setMessage(strMessage);
		m_progDialog.show();
	}

	private void EndProgress() {
		if (m_progDialog != null) {
			m_progDialog.dismiss();
		}
	}
	
	/**
	 * show() is posted to the UI thread so the insurance callbacks can call this; EndSubProgress
	 * dismisses directly.
	 */
	private void StartSubProgress(String strMessage) {
		m_progSubDialog = ComFunc.onCreateProgressDialog(m_Context);
		m_progSubDialog.setMessage(strMessage);
		runOnUiThread(new Runnable() {	
			@Override
			public void run() {
				m_progSubDialog.show();		
			}
		});
	}

	private void EndSubProgress() {
		if (m_progSubDialog != null) {
			m_progSubDialog.dismiss();
		}
	}

	/**
	 * Returning false keeps the search key from opening search on this screen.
	 */
	@Override
	public boolean onSearchRequested() {
		return false;
	}

	/**
	 * Shows a talk notice strip at the top when the broadcast says to show one, and only if none
	 * is open. A hide broadcast closes it without clearing the notification.
	 */
	public class NewTalkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean bState = intent.getBooleanExtra("New_Talk_Noti_Window_Show", false);

			if (bState){
				if (m_PopupWindow == null) {
					LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup) findViewById(R.id.Popup_Talk_Noti));

					Button btnTask = (Button) layout.findViewById(R.id.btn_Talk);
					btnTask.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);

							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});

					Button btnClose = (Button) layout.findViewById(R.id.btn_Close);
					btnClose.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							
							CloseNewTalkPopupWindow(true);
						}
					});

					// Full display width, 50 dp high, not focusable, and placed 25 dp below the
					// top.
					m_PopupWindow = new PopupWindow(
							layout, 
							m_MyService.GetWindowDisplay().getWidth(),
							ComFunc.DipToInt(m_Context, 50), 
							false
							);

					m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);						
					m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
				}
			}else{
				CloseNewTalkPopupWindow(false);
			}
		}			
	}
}
