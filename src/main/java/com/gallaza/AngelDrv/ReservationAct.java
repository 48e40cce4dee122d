/*
 * Shows one reservation allocation for a driver. The activity binds to MyService; once the service
 * is connected and the driver is logged in, it wires its buttons, hands its Handler to the service
 * and sends request 113 with the order sequence taken from the launching intent. The 113 reply
 * comes back through the Handler as a PacketData and is checked by NetRcvResultCheck. It is then
 * parsed into m_ReservationAllocData and drawn into two text panels, the phone buttons and a
 * customer-info popup. Broadcast receivers for talk notices, log text, driver state, GPS and
 * system exit are registered in onResume and removed in onPause, and the exit receiver is also
 * registered in onCreate. Until the first reply is parsed, m_ReservationAllocData is null, and the
 * phone, info and refresh buttons check for that.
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
import com.gallaza.AngelDrv.Data.ReservationAllocateData;

import java.util.ArrayList;

public class ReservationAct extends Activity {
	/**
	 * Talk notification popup. It is non-null only while shown, so NewTalkReceiver uses it to
	 * avoid opening a second one, and CloseNewTalkPopupWindow sets it back to null after
	 * dismissing it.
	 */
	private PopupWindow m_PopupWindow = null;
	private final String TAG = "ReservationAct";
	private int  m_CurrentActivity = 43; // id of this activity
	/**
	 * Kept as a field so anonymous listeners and inner receivers can pass the activity itself to
	 * ComFunc and MyService dialog helpers.
	 */
	private Context m_Context = this;
	/**
	 * Created only in InitActivity. ServiceBindhandler and DisPlayTopFrame do nothing while it is
	 * null, which is how they tell that the service has not yet connected with a logged-in driver.
	 */
	private Handler m_Handler = null;
	/**
	 * Set in onServiceConnected and cleared in StopMyService. It is null until binding completes,
	 * so bUseVolumKey, NewTalkReceiver and onPause check it before use.
	 */
	private MyService m_MyService = null;
	/**
	 * Shared driver record from MyService.GetDriverData(), loaded in InitActivity.
	 * onCreateOptionsMenu refuses a menu while it is still null.
	 */
	private DriverData g_DriverData = null;

	private LayoutInflater  m_LayoutInflater = null; 

	private TextView m_TextTitle = null;
	private TextView m_TextNotice = null;
	private TextView m_TextLog = null;
	private TextView m_TextDriverCash = null;
	private TextView m_TextLeftContents = null;
	private TextView m_TextRightContents = null;
	private Button m_btnGpsStat = null;
	private Button m_BtnCustSLocation= null;
	private Button m_BtnCustELocation= null;
	private Button m_btn_Refresh = null;
	private Button m_BtnBranchCNo= null;
	private Button m_BtnCustCid1 = null;
	private Button m_BtnCustCid2 = null;
	private Button m_BtnCustInfo = null;
	private Button m_BtnClose = null;
	private LinearLayout  m_LayoutRightContents = null;
	private LinearLayout  m_LayoutCustCid1 = null;
	private LinearLayout  m_LayoutCustCid2 = null;
	
	private TopConfigMenu  m_TopConfigMenu = null;
	private NoticeData g_LastNoticeData = null;

	private NewTalkReceiver m_NewTalkReceiver = null;
	private LogChangeReceiver m_LogChangeReceiver = null;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
	private GPSChangeReceiver m_GPSChangeReceiver = null;
    private SystemExitReceiver m_SystemExitReceiver = null;

	/**
	 * Built from the body of the latest successful 113 reply. It is replaced whole on each reply
	 * and keeps its previous value if parsing throws.
	 */
	private ReservationAllocateData m_ReservationAllocData = null;
	/**
	 * Line buffers filled by SetLeftContents and SetRightContents. Each Set...ContensData method
	 * empties its buffer first, so a refresh rebuilds the panel instead of extending it.
	 */
	private String m_sLeftContents = "";
	private String m_sRightContents = "";
	/**
	 * Latches on the first OnClose, so finish() runs once even when the close button, an error
	 * dialog and the exit broadcast all fire.
	 */
	private boolean m_bClose = false;

	private AlertDialog m_PopUpDialog = null;
	private LinearLayout m_LayoutNavi = null;
	/**
	 * Created and shown on thread message 17, dismissed on 18.
	 */
	private ProgressDialog m_progDialog = null;
	private Button m_BtnBranchTalk = null;
	private ConfigData g_ConfigData = null;
	private View  m_PopUpCustInfoLayout = null;
	/**
	 * Read from the launching intent's REQ_RESERVATIONORDERSEQ extra in ServiceBindhandler. It is
	 * used for the first 113 request, and for refresh while no allocation is loaded.
	 */
	private String  m_sReservationOrderSeq = null;
	    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation);
		
		// The exit receiver is registered before the bind, so a SystemExit broadcast closes the
		// screen even before InitActivity has run.
		StartRcvSystemExitBrodcast();
		StartMyService();	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause unregisters this receiver and nulls the field, so this re-registers exactly when
		// a pause came before.
		if ( m_SystemExitReceiver == null )
			StartRcvSystemExitBrodcast();
		// While the service is not connected (or m_Handler is null), ServiceBindhandler returns
		// true without doing anything, so the four receivers are still registered. It returns
		// false only when the connected service reports that the program is closing, and then the
		// screen finishes instead.
		if ( ServiceBindhandler()) {
			StartRcvNewTalkBroadcast();
			StartRcvLogBroadcast();
			StartRcvDrvStateBroadcast();
			StartRcvGpsBroadcast();
		}
		else {
			OnClose();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the service's customer waiting-time refresh while this screen is hidden. It is
		// skipped when the service never connected.
		if ( m_MyService != null )
			m_MyService.SetCustWaitingTimeRefresh(false);
		// Each Stop method checks its field for null and then nulls it, so stopping a receiver
		// that is not registered does nothing.
		StopRcvNewTalkBroadcast();
		// The system exit receiver is registered in onCreate, unregistered here and registered
		// again in onResume.
		StopRcvSystemExitBrodcast();
		StopRcvLogBroadcast();
		StopRcvDrvStateBroadcast();
		StopRcvGPSBroadcast();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds first, then asks the service to stop, then drops both the connection and the
		// service references.
		StopMyService();
		m_Handler=null;
		m_TextTitle=null;
        m_TextNotice=null;
        m_TextLog=null;
        m_btnGpsStat=null;
    	m_TopConfigMenu = null;
    	m_BtnCustSLocation= null;
    	m_BtnCustELocation= null;
    	m_btn_Refresh = null;
    	m_BtnBranchCNo= null;
		m_BtnCustCid1 = null;
		m_BtnCustCid2 = null;
    	m_BtnCustInfo = null;
    	m_BtnClose = null;
    	m_ReservationAllocData = null;
        m_LayoutCustCid1 = null;
        m_LayoutCustCid2 = null;
        m_LayoutRightContents = null;
        m_LayoutNavi = null;
		m_progDialog = null;
		m_BtnBranchTalk = null;
		g_ConfigData = null;
		m_LayoutInflater = null;
		m_PopUpCustInfoLayout = null;
		System.gc();			
	}

	@Override
	public boolean onSearchRequested() { 
		// Returning false ignores the search key on this screen.
		return false;
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {    	
		// When the configuration's volume-key flag is "Y", volume-down is consumed here and never
		// reaches the system. Every other key, or any key while the flag is off or the service is
		// unbound, gets the default handling.
		if ( (bUseVolumKey() && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) ) {
			return true;    	    
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}  	
	
	//=====================================================
	// Options menu
	//=====================================================
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// No menu until InitActivity has loaded the driver record.
		if (g_DriverData == null) return false;
		// In driver state "12002" the menu is refused with sound 5. DisPlayTopFrame hides the
		// config and menu buttons for the same state.
		if ( g_DriverData.GetDriverState().equals("12002") ) {
			m_MyService.PlaySound(5);
			result = false;
		}
		else {
			// A new TopConfigMenu is built each time the menu is created. ServiceBindhandler calls
			// its Init on resume once one exists.
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		}
		return result;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ComFunc.PlayButtonSound(m_MyService);			
		return super.onOptionsItemSelected(item);
	}	

	//=====================================
	// Close  
	//=====================================
	private void OnClose() {
		// Every close path goes through here, so the latch decides whether finish() is still
		// needed.
		if ( m_bClose == false ) {
			m_bClose = true;	
			finish();
		}
	} 
	//=====================================
	// Utils  
	//=====================================
	private boolean bUseVolumKey() {
    	// False until the service is bound; after that, true only for an exact "Y".
    	if ( m_MyService == null ) return false;    		
		if ( m_MyService.GetConfigData().GetUseVolumKeyYN().equals("Y") )
			return true;
		else
			return false;
	}
    //=====================================
	// Service
	//=====================================
	private void StartMyService() {
		try {		
			Intent intent = new Intent(this, MyService.class);
			// BIND_AUTO_CREATE creates the service if it is not running. The result arrives
			// asynchronously in m_MySvrConn.onServiceConnected, where screen setup starts.
			bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);	
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}	
	private void StopMyService() {
		unbindService(m_MySvrConn);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv",
				"android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);
		m_MySvrConn = null;
		m_MyService = null;
	}
	
	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder localBinder) {
			m_MyService = ((MyService.MyBinder) localBinder).GetService();
			// Three outcomes. If the program is closing, the screen finishes. If the driver is not
			// logged in, only the logout dialog is shown, so m_Handler stays null and no request
			// is sent. Otherwise InitActivity wires the screen and sends request 113.
			if ( m_MyService.isProgClose() == true)
				OnClose();
			else if (! m_MyService.isLogin() )
				DisPlayLogOutDlg();
			else{
				InitActivity();
			}
		}
		// Nothing is cleared here, so m_MyService keeps its last value after a disconnect.
		public void onServiceDisconnected(ComponentName className) {
		}
	};
    /**
     * Blocking, non-cancelable dialog. Its only button plays sound 0, asks the service to start
     * the loading activity with this screen's id, and closes this screen.
     */
    private void DisPlayLogOutDlg() {
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle("\uc54c\ub9bc\ucc3d");
		builder.setMessage(getResources().getString(R.string.LogoutMsg));
		builder.setCancelable(false);
		builder.setPositiveButton("\ud655\uc778",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						m_MyService.PlaySound(0);
						m_MyService.StartLoadingActivity(m_CurrentActivity);
						OnClose();
					}
				});
		builder.show();
	}  
	private void InitActivity() {
		// Shared data is loaded before any view setup because the listeners, DisPlayTopFrame and
		// the content builders read g_DriverData and g_ConfigData.
		g_DriverData = MyService.GetDriverData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		g_ConfigData = m_MyService.GetConfigData();
		
        // Receives both network replies and service thread notices. Messages whose arg1 is neither
        // 1 nor 2 are dropped silently.
        m_Handler = new Handler() { 
        	@Override 
        	public void handleMessage (Message msg){ 
        		try {
        			// arg1 == 2: network data, arg1 == 1: thread notification
        			if ( msg.arg1 == 2 )
        				NetRcvMessage(msg);
        			else if ( msg.arg1 == 1)
        				TrdRcvMessage(msg);
        		} catch (Exception e) {  
        			// An exception in either route is logged together with msg.what, so one bad
        			// message does not end the activity.
        			ComFunc.EPrintf(TAG, "handleMessage", e);
        			ComFunc.DPrintf(TAG, Integer.toString(msg.what) );
        		}
        	}
        };
        
		m_LayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 

		m_TextLeftContents = (TextView) findViewById(R.id.text_LeftContents);
		m_TextRightContents = (TextView) findViewById(R.id.text_RightContents);
		m_LayoutRightContents = (LinearLayout) findViewById(R.id.lo_RightContents);
		m_LayoutCustCid1 = (LinearLayout) findViewById(R.id.lo_CustCid1);
		m_LayoutCustCid2 = (LinearLayout) findViewById(R.id.lo_CustCid2);
		
		m_BtnBranchTalk = (Button) findViewById(R.id.btn_BranchTalk);
		m_BtnBranchTalk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
			}
		});
		m_BtnBranchCNo = (Button) findViewById(R.id.btn_BranchDid);
		m_BtnBranchCNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);					
				// m_ReservationAllocData stays null until the first 113 reply is parsed. Until then
				// this button, and the others that read it, report that no number exists.
				if ( m_ReservationAllocData == null || !m_MyService.StartActionCall(m_ReservationAllocData.GetBranchCNo()) ) {
					m_MyService.PopUpDialog(m_Context, "\uc804\ud654\uac78\uae30", "\uc804\ud654\ubc88\ud638 \uc815\ubcf4\uac00 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
				}
			}
		});		
        m_BtnCustCid1 = (Button) findViewById(R.id.btn_CustCid1);
        m_BtnCustCid1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);					
				if ( m_ReservationAllocData == null || !m_MyService.StartActionCall(m_ReservationAllocData.GetCid1()) ) {
					m_MyService.PopUpDialog(m_Context, "\uc804\ud654\uac78\uae30", "\uc804\ud654\ubc88\ud638 \uc815\ubcf4\uac00 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
				}
			}
		});		
        m_BtnCustCid2 = (Button) findViewById(R.id.btn_CustCid2);
        m_BtnCustCid2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);					
				if ( m_ReservationAllocData == null || !m_MyService.StartActionCall(m_ReservationAllocData.GetCid2()) ) {
					m_MyService.PopUpDialog(m_Context, "\uc804\ud654\uac78\uae30", "\uc804\ud654\ubc88\ud638 \uc815\ubcf4\uac00 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
				}
			}
		});		
        m_BtnCustInfo = (Button) findViewById(R.id.btn_CustInfo);
        m_BtnCustInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This handler plays no button sound. With customer info present it opens
				// CustInfoView; otherwise it plays sound 5.
				if ( IsCustInfo() == true )
					CustInfoView();
				else
					m_MyService.PlaySound(5);
				}
		});		
        m_BtnCustSLocation = (Button) findViewById(R.id.btn_CustSLocation);
        m_BtnCustSLocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				// "S" and "E" choose which location GMapLocationAct shows. The allocation is
				// passed as it stands, which is null before the first 113 reply.
				StartGMapLocationAct("S");
			}
		});		
        m_BtnCustELocation = (Button) findViewById(R.id.btn_CustELocation);
        m_BtnCustELocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				StartGMapLocationAct("E");
			}
		});		
		m_TextTitle = (TextView) findViewById(R.id.text_title);
		m_TextTitle.setText(g_DriverData.GetDriverStateTitle() );					
		
		m_btn_Refresh= (Button) findViewById(R.id.btn_Refresh);
		m_btn_Refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);					
				// Refresh repeats request 113 with the order sequence from the allocation already
				// loaded, or the one from the intent while none is loaded.
				m_MyService.REQ_SetOrderAllocated(113, m_ReservationAllocData != null ? m_ReservationAllocData.GetOrderSeq() : m_sReservationOrderSeq, true);
			}
		});		
		m_BtnClose= (Button) findViewById(R.id.btn_Close);
		m_BtnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);					
				OnClose();
			}
		});		
		m_TextNotice = (TextView) findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
			}
		});
		m_LayoutNavi = (LinearLayout) findViewById(R.id.lo_Navi);

		m_btnGpsStat = (Button) findViewById(R.id.btn_GpsStat);
		m_btnGpsStat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// This button and btn_Navi below run the same code. Both do nothing when the
					// service reports the navi map is unused, and a failed start shows a dialog.
					if ( m_MyService.isNaviMapUsed() ) {
						ComFunc.PlayButtonSound(m_MyService);					
						if ( !m_MyService.StartNaviMap(m_Context, false) ) 
							m_MyService.PopUpDialog(m_Context, "\uc54c\ub9bc\ucc3d", "\ub0b4\ube44\uac8c\uc774\uc158 \uc2e4\ud589\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.");
					}
			}
		});	
		Button btn_Navi = (Button) findViewById(R.id.btn_Navi);
		btn_Navi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( m_MyService.isNaviMapUsed() ) {
					ComFunc.PlayButtonSound(m_MyService);					
					if ( !m_MyService.StartNaviMap(m_Context, false) ) 
						m_MyService.PopUpDialog(m_Context, "\uc54c\ub9bc\ucc3d", "\ub0b4\ube44\uac8c\uc774\uc158 \uc2e4\ud589\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.");
				}
			}
		});
		m_TextDriverCash= (TextView) findViewById(R.id.text_DriverCash);
		m_TextLog = (TextView) findViewById(R.id.text_log);
		m_TextLog.setSelected(true);
		// This call must run before the request below. It binds m_Handler to the service, so the
		// reply reaches NetRcvMessage, and it reads m_sReservationOrderSeq from the intent; that
		// field is still null before this call.
		ServiceBindhandler();
  
		// First request for the allocation; its reply is handled in NetRcvMessage under case 113.
		m_MyService.REQ_SetOrderAllocated(113, m_sReservationOrderSeq, true);
		
	}
	/**
	 * Returns false before the first reply. Otherwise it returns true when any listed text field
	 * is non-empty, when Times parses to more than zero (for example "3" counts, "0" does not), or
	 * when ShowMileageYN is exactly "Y".
	 */
	private boolean IsCustInfo() {
	    if ( m_ReservationAllocData == null ) return false;
	    if ((m_ReservationAllocData.GetCorpName().length()>0) || 
	    	 (m_ReservationAllocData.GetCustDuty().length()>0) || 
	    	 (Integer.parseInt(m_ReservationAllocData.GetTimes())>0) || 
	    	 m_ReservationAllocData.GetShowMileageYN().equals("Y") ||
	    	 (m_ReservationAllocData.GetCustGrade().length()>0) || 
	    	 (m_ReservationAllocData.GetCustPost().length()>0)  || 
	    	 (m_ReservationAllocData.GetCarSort().length()>0)  || 
	    	 (m_ReservationAllocData.GetCarColor().length()>0)  || 
	    	 (m_ReservationAllocData.GetCarNo().length()>0)  || 
	    	 (m_ReservationAllocData.GetCustomer().length()>0) || 
	    	 (m_ReservationAllocData.GetMemo().length()>0) )
	    	return true; 	    
	    else
	    	return false;	
	 }
    private void CustInfoView() {
		// Inflates a fresh layout on every open. It is reached only after IsCustInfo returned
		// true, so m_ReservationAllocData is non-null here.
		m_PopUpCustInfoLayout = m_LayoutInflater.inflate(R.layout.custinfo, (ViewGroup) ((Activity)m_Context).findViewById(R.id.Layout_CustInfo));
    	TextView text_CustInfo = (TextView) m_PopUpCustInfoLayout.findViewById(R.id.txt_CustInfo);
    	TextView text_CustNotice = (TextView) m_PopUpCustInfoLayout.findViewById(R.id.txt_CustNotice);
    	TextView text_CustMemo = (TextView) m_PopUpCustInfoLayout.findViewById(R.id.txt_Memo);
    	
		// Each line is appended with a trailing "\n". The corporate-name line has no ">" prefix,
		// while every later line starts with one.
		String custInfo = "";
		if ( m_ReservationAllocData.GetCorpName().length() > 0 )
			custInfo += "\ubc95\uc778\uba85: " + m_ReservationAllocData.GetCorpName() + "\n";
		if ( m_ReservationAllocData.GetCustDuty().length() > 0 )
			custInfo += ">\uc9c1\ucc45: " + m_ReservationAllocData.GetCustDuty() + "\n";
		if  (Integer.parseInt(m_ReservationAllocData.GetTimes())>0) 
			custInfo += ">\uc774\uc6a9: " + m_ReservationAllocData.GetTimes() + "\n";
		if (m_ReservationAllocData.GetShowMileageYN().equals("Y"))
			custInfo += ">\ub9c8\uc77c\ub9ac\uc9c0: " + ComFunc.Comma(m_ReservationAllocData.GetMileage()) + "\n";
		if ( m_ReservationAllocData.GetCustGrade().length() > 0 )
			custInfo += ">\ub4f1\uae09: " + m_ReservationAllocData.GetCustGrade() + "\n";
		if ( m_ReservationAllocData.GetCustPost().length() > 0 )
			custInfo += ">\ubd80\uc11c: " + m_ReservationAllocData.GetCustPost() + "\n";
		if ( m_ReservationAllocData.GetCarSort().length() > 0 )
			custInfo += ">\ucc28\uc885: " + m_ReservationAllocData.GetCarSort() + "\n";
		if ( m_ReservationAllocData.GetCarColor().length() > 0 )
			custInfo += ">\ucc28\uc0c9\uc0c1: " + m_ReservationAllocData.GetCarColor() + "\n";
		if ( m_ReservationAllocData.GetCarNo().length() > 0 )
			custInfo += ">\ucc28\ubc88\ud638: " + m_ReservationAllocData.GetCarNo() + "\n";
		// Drops only the final newline, so "A\n>B\n" becomes "A\n>B". An empty string is left as
		// is, which avoids substring(0, -1).
		if ( custInfo.length() > 0 )
			custInfo = custInfo.substring(0, custInfo.length() - 1);
		text_CustInfo.setText(custInfo);
		// The customer note and the memo go into their own views, not into the joined lines above.
		text_CustNotice.setText(m_ReservationAllocData.GetCustomer());
		text_CustMemo.setText(m_ReservationAllocData.GetMemo());
		
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setView(m_PopUpCustInfoLayout);
		builder.setNegativeButton("\ub2eb\uae30",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ComFunc.PlayButtonSound(m_MyService);
				}
		});
		// The dialog is kept in m_PopUpDialog. Its button handler only plays a sound; AlertDialog
		// buttons dismiss the dialog on their own.
		m_PopUpDialog = builder.show();
    }
    /**
     * Re-attaches this screen to the service; called from onResume and from InitActivity. It
     * returns true without work while the service or m_Handler is missing, and false only when the
     * service reports the program is closing.
     */
    private boolean ServiceBindhandler() {
		if ( m_MyService != null && m_Handler != null ) {
	    	if ( m_MyService.isProgClose() == true) 
	    		return false;
	    	// The menu object exists only once onCreateOptionsMenu has built it, so this is
	    	// skipped before the first menu is shown.
	    	if ( m_TopConfigMenu != null ) m_TopConfigMenu.Init();		
	    	
			// Registers m_Handler under this screen's id so the service routes replies and thread
			// notices here.
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			// Read again on every call, so each resume takes the intent's current extra.
			m_sReservationOrderSeq = getIntent().getStringExtra("REQ_RESERVATIONORDERSEQ"); 
				
			g_LastNoticeData = m_MyService.GetLastNoticeData();
			if ( m_TextNotice != null ) {
				m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
				// An unread latest notice is shown in red and a read one in black.
				if ( g_LastNoticeData.GetRead() == true )
					m_TextNotice.setTextColor(Color.BLACK);
				else
					m_TextNotice.setTextColor(Color.RED);
		    }
			if ( m_TextLog != null ) {
				// Log text is cleared on every resume; LogChangeReceiver fills it again.
				m_TextLog.setText("");
		    }	
			if ( m_TextDriverCash != null ) {
				m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
			}			
		    // The GPS icon is only ever switched to the found image, here and in
		    // GPSChangeReceiver.
		    if ( m_MyService.isFindGps() == true )
		    	m_btnGpsStat.setBackground(getResources().getDrawable(R.drawable.stat_gps));
		    
		    DisPlayTopFrame();
		    // The navi layout follows the navi-map setting at each resume, and LogChangeReceiver
		    // can enable it later.
		    if ( m_MyService.isNaviMapUsed() ) 
		    	m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			else
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
    	    
			// The login check repeats on every resume, so a session lost while paused brings up
			// the logout dialog.
			if (! m_MyService.isLogin() )
				DisPlayLogOutDlg();
		}
		return true;
    }    
    /**
     * Runs only once the service and handler exist. Both top buttons get new listeners on every
     * call, replacing any earlier ones.
     */
    private void DisPlayTopFrame() {
		if ( m_MyService != null && m_Handler != null ) {
			Button configButton = (Button) findViewById(R.id.btn_Config);
			Button menuButton = (Button) findViewById(R.id.btn_Menu);
			// Hides both top buttons in the same driver state in which onCreateOptionsMenu refuses
			// the menu.
			if (g_DriverData.GetDriverState().equals("12002") ) {
				configButton.setVisibility(View.INVISIBLE);
				menuButton.setVisibility(View.INVISIBLE);
			} else {
				configButton.setVisibility(View.VISIBLE);
				menuButton.setVisibility(View.VISIBLE);
			}
			configButton.setOnClickListener(new OnClickListener() {   
				@Override
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);					
					openOptionsMenu();
				}
			});
			menuButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);					
					m_MyService.onCreateMenu(m_Context,m_CurrentActivity);
				}
			});
			
			// Looks up the title again and refreshes it, so each resume shows the current driver
			// state.
			m_TextTitle = (TextView) findViewById(R.id.text_title);
			m_TextTitle.setText(g_DriverData.GetDriverStateTitle() );
			
		}
    }
	/**
	 * Uses the allocation that was just parsed. It resizes the phone rows, switches the info
	 * button's image depending on whether customer info exists, and shows the talk button only
	 * when GallaZaTalkUseYN is "Y".
	 */
	private void SetDisplayAllocState() {
		SetDisplayCustNum();
	
	
		if ( IsCustInfo() == true )
	    	m_BtnCustInfo.setBackground(getResources().getDrawable(R.drawable.allocprocess_btnreadme));
	    else
	    	m_BtnCustInfo.setBackground(getResources().getDrawable(R.drawable.allocprocess_btnnotreadme));

	    // Only an exact "Y" shows the talk button. Any other value uses GONE, so the button takes
	    // no space.
	    if ( m_ReservationAllocData.GetGallaZaTalkUseYN().equals("Y") )
	    	m_BtnBranchTalk.setVisibility(View.VISIBLE);
	    else
	    	m_BtnBranchTalk.setVisibility(View.GONE);

	    // Both buttons are made visible, but SetDisplayCustNum may already have given a row zero
	    // height, so a missing number still does not show.
	    m_BtnCustCid1.setVisibility(View.VISIBLE);
	    m_BtnCustCid2.setVisibility(View.VISIBLE);
	}
	
	//=====================================
	// New talk notification
	//=====================================
	private void StartRcvNewTalkBroadcast() {
		IntentFilter intentFilter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, intentFilter);
	}
	private void StopRcvNewTalkBroadcast() {
		if (m_NewTalkReceiver != null) {
			// On pause the popup is dismissed without clearing the service notification.
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}	
	}  
	/**
	 * With bShow true (from the popup's own buttons), the service notification is also cleared;
	 * with false the popup is only dismissed. When no popup is shown, this does nothing.
	 */
	private void CloseNewTalkPopupWindow(boolean bShow) {
		if ( m_PopupWindow != null ) {
			if ( bShow == true ) m_MyService.ClearNotifier();
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}
	public class NewTalkReceiver extends BroadcastReceiver {		
		@Override
		public void onReceive(Context context, Intent intent) {
		    // Only the extra set to true opens the popup. A broadcast without the extra, or with
		    // false, closes it.
		    if ( intent.getBooleanExtra("New_Talk_Noti_Window_Show", false) ) {
		    	// A repeated show broadcast is ignored while a popup is already up or the service
		    	// is unbound.
		    	if ( m_PopupWindow == null && m_MyService != null) { 
		    		LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
		    		View layout = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup) findViewById(R.id.Popup_Talk_Noti));

				    Button btn_Talk = (Button) layout.findViewById(R.id.btn_Talk);
				    btn_Talk.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);					
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});		    				
		    				
				    Button btn_Close = (Button) layout.findViewById(R.id.btn_Close);
				    btn_Close.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);					
							CloseNewTalkPopupWindow(true);
						}
					});
				    // Sized to the display width and 50 dp high, not focusable (last argument
				    // false). setWindowLayoutMode then makes it match the parent width and wrap
				    // its height, and it appears at the top with a 25 dp vertical offset.
				    m_PopupWindow = new PopupWindow(layout, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context,50), false);
				    m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
				    m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context,25));
		    	}
		    }
		    else CloseNewTalkPopupWindow(false);
		}
	}
	//=====================================
	// LOG
	//=====================================
	private void StartRcvLogBroadcast() {
		IntentFilter intentFilter = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, intentFilter);
	}
	private void StopRcvLogBroadcast() {
		if (m_LogChangeReceiver != null) {
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}	
	} 	
	public class LogChangeReceiver extends BroadcastReceiver {		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_TextLog == null) return;
			String  sLog = intent.getStringExtra("LOG_MSG");
			// "NaviMapStartLogMsg" is handled as a command, not as text: it enables the navi
			// layout and leaves the log line unchanged.
			if ( sLog.equals("NaviMapStartLogMsg") ) 
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			else
				m_TextLog.setText(sLog);
		}
	}	
	//==================================== 
	private void StartRcvDrvStateBroadcast() {
		IntentFilter intentFilter = new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, intentFilter);
	}
	private void StopRcvDrvStateBroadcast() {
		if (m_DrvStateChangeReceiver != null) {
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}	
	}
	public class DrvStateChangeReceiver extends BroadcastReceiver {		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_TextTitle == null) return;
			// The broadcast carries no data; the title is read from the shared g_DriverData.
			m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
		}
	}
	private void StartRcvGpsBroadcast() {
		IntentFilter intentFilter = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, intentFilter);
	}
	private void StopRcvGPSBroadcast() {
		if (m_GPSChangeReceiver != null) {
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}	
	}	
	public class GPSChangeReceiver extends BroadcastReceiver {		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_btnGpsStat == null) return;
			// Only FIRST_GPS set to true changes the icon. This receiver never switches it back.
			if ( intent.getBooleanExtra("FIRST_GPS", false) ) 
		    	m_btnGpsStat.setBackground(getResources().getDrawable(R.drawable.stat_gps));
		}
	}
    //=====================================
 	// System exit
 	//=====================================
	private void StartRcvSystemExitBrodcast() {
		IntentFilter intentFilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, intentFilter);
	}
	private void StopRcvSystemExitBrodcast() {
		if (m_SystemExitReceiver != null) {
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}	
	}  	
	public class  SystemExitReceiver extends BroadcastReceiver{		
		@Override 
		public void onReceive(Context context, Intent intent) {
			// Any SystemExit broadcast closes the screen through the same single-finish latch.
			OnClose();
		}
	}	
	//==================================== 
	// Allocation contents
	//==================================== 
	private void SetLeftContensData() {	
		m_sLeftContents = "";
		
		SetLeftContents("*\uc608\uc57d\ubc30\ucc28*");
		TextView txt_BranchName = (TextView) findViewById(R.id.text_BranchName);
		// An empty branch name leaves whatever text the view already shows.
		if ( m_ReservationAllocData.GetBranchName().length()>0 )
			txt_BranchName.setText(m_ReservationAllocData.GetBranchName());
		// The service maps the allocation state to a display string, and the line is skipped when
		// that string is empty.
		if ( m_MyService.GetAllocStateToString(m_ReservationAllocData.GetAllocState()).length()>0 )
			SetLeftContents(">\ubc30\ucc28\uc0c1\ud0dc: " + m_MyService.GetAllocStateToString(m_ReservationAllocData.GetAllocState()) );
		if ( m_ReservationAllocData.GetAllocTime().length() > 0 )
			SetLeftContents(">\ubc30\ucc28\uc2dc\uac04: " + m_ReservationAllocData.GetAllocTime());
		if ( m_ReservationAllocData.GetReservationDate().length() > 0 )
			SetLeftContents(">\uc6b4\ud589\uc77c: " + m_ReservationAllocData.GetReservationDate());
		// Fee type "0" is skipped. Longer values are cut to their first four characters, so
		// "ABCDEF" shows "ABCD"; values of up to four characters are shown whole.
		if ( !(m_ReservationAllocData.GetFeeType().equals("0")) ) {
			if ( m_ReservationAllocData.GetFeeType().length() >= 4 )
				SetLeftContents(">\uc720\ud615: " + m_ReservationAllocData.GetFeeType().substring(0,4));
			else
				SetLeftContents(">\uc720\ud615: " + m_ReservationAllocData.GetFeeType());
		}
		if ( m_ReservationAllocData.GetCallFee().length() > 0 )
			SetLeftContents(">\ucf5c\ube44: " + ComFunc.Comma(m_ReservationAllocData.GetCallFee()));
		if ( m_ReservationAllocData.GetPayType().length() > 0 )
			SetLeftContents(">\uc9c0\ubd88: " + m_ReservationAllocData.GetPayType());
		// The font size is stored in the config as a string and parsed each time.
		// setTextSize(float) treats the value as sp.
		m_TextLeftContents.setTextSize(Integer.parseInt(g_ConfigData.GetAllocInfoTextSize()));
		m_TextLeftContents.setText(m_sLeftContents); 	
		// The button text is indented with four spaces. Without a number it shows a placeholder
		// pattern, and pressing the button then goes to the failure dialog.
		if ( m_ReservationAllocData.GetBranchCNo().length() > 0 )
			m_BtnBranchCNo.setText("    "+ComFunc.GetMediaFormat(m_ReservationAllocData.GetBranchCNo()));
		else 
			m_BtnBranchCNo.setText("    XXXX-XXXX");
	}	
	private void SetRightContensData() {			
		m_sRightContents = "";
		
		// Path points are read as index 0 for the start, 1 to n-2 for stops and n-1 for arrival.
		// With 4 points: start from 0, stops 1 and 2, arrival 3. With 1 point only the start
		// shows, because the loop runs zero times and the arrival block needs n > 1.
		int nPathCnt = m_ReservationAllocData.PathPoiDataArray().size();
		if ( nPathCnt > 0 )
			SetRightContents(">\ucd9c\ubc1c: " + m_ReservationAllocData.GetReservationDate() + ") " + m_ReservationAllocData.PathPoiDataArray().get(0).GetPlace() + "");

		if ( m_ReservationAllocData.GetStartTelNo().length() > 0 )
			SetRightContents("\u260e: " + m_ReservationAllocData.GetStartTelNo());
			
		// intermediate stops show only the last token of the place name
		ArrayList<String> tokenArrayList = new ArrayList<String>();
		for (int i=1; i < nPathCnt-1; i++) {
			String strStop = ">\uacbd\uc720" + Integer.toString(i)+": ";
			String strPlace = m_ReservationAllocData.PathPoiDataArray().get(i).GetPlace();
			if ( ComFunc.GetTokenStringArray(tokenArrayList, strPlace, " ") > 0) {
				strStop += tokenArrayList.get(tokenArrayList.size() - 1); 
			}
			// Every "<" and ">" in the built line, label included, becomes "(" or ")".
			SetRightContents(strStop.replace("<", "(").replace(">", ")"));
		}	 
		 
		if ( nPathCnt > 1 ) {
			String strEnd = m_ReservationAllocData.PathPoiDataArray().get(nPathCnt - 1).GetPlace();				
			// The arrival line appears only when the last place is non-empty, and the end phone
			// number only appears under a shown arrival line.
			if ( strEnd.length() > 0 ) {
				SetRightContents(">\ub3c4\ucc29: " + strEnd + "");
				if ( m_ReservationAllocData.GetEndTelNo().length() > 0 )
					SetRightContents("\u260e: " + m_ReservationAllocData.GetEndTelNo());
			}
		}

		if ( m_ReservationAllocData.GetCorpName().length() > 0 )
			SetRightContents(">\ubc95\uc778\uba85: " + m_ReservationAllocData.GetCorpName() );
		if ( m_ReservationAllocData.GetCustName().length() > 0 )
			SetRightContents(">\uace0\uac1d\uba85: " + m_ReservationAllocData.GetCustName());
		if ( m_ReservationAllocData.GetCustDuty().length() > 0 )
			SetRightContents(">\uc9c1\ucc45: " + m_ReservationAllocData.GetCustDuty());
		
		if ( m_ReservationAllocData.GetCustType().length() > 0 )
			SetRightContents(">\uc720\ud615: " + m_ReservationAllocData.GetCustType());
		if ( m_ReservationAllocData.GetCustGrade().length() > 0 )
			SetRightContents(">\ub4f1\uae09: " + m_ReservationAllocData.GetCustGrade());
		if ( m_ReservationAllocData.GetCarType().length() > 0 )
			SetRightContents(">\ucc28\uc885: " + m_ReservationAllocData.GetCarType());
		if ( m_ReservationAllocData.GetCarColor().length() > 0 )
			SetRightContents(">\ucc28\uc0c9\uc0c1: " + m_ReservationAllocData.GetCarColor());
		if ( m_ReservationAllocData.GetCarNo().length() > 0 )
			SetRightContents(">\ucc28\ubc88\ud638: " + m_ReservationAllocData.GetCarNo());
		if ( m_ReservationAllocData.GetCustomer().length() > 0 )
			SetRightContents(">\uace0\uac1d\uc815\ubcf4: " + m_ReservationAllocData.GetCustomer());
		// Uses the same configured size as the left panel.
		m_TextRightContents.setTextSize(Integer.parseInt(g_ConfigData.GetAllocInfoTextSize()));
		m_TextRightContents.setText(m_sRightContents); 		
		// Customer numbers use the same four-space indent as the branch number, with a placeholder
		// when the number is empty.
		if ( m_ReservationAllocData.GetCid1().length() > 0 )
			m_BtnCustCid1.setText("    "+ComFunc.GetMediaFormat(m_ReservationAllocData.GetCid1()));
		else
			m_BtnCustCid1.setText("    XXX-XXXX-XXXX");
		if ( m_ReservationAllocData.GetCid2().length() > 0 )
			m_BtnCustCid2.setText("    "+ComFunc.GetMediaFormat(m_ReservationAllocData.GetCid2()));
		else
			m_BtnCustCid2.setText("    XXX-XXXX-XXXX");	
	}
	/**
	 * Each call appends one line with a trailing newline, so panel text always ends with a
	 * newline.
	 */
	private void SetLeftContents(String tips){
		m_sLeftContents += (tips + "\n");
	}	
	private void SetRightContents(String tips){
		m_sRightContents += (tips + "\n");
	}	
	private void StartGMapLocationAct(String sLocationType) {
		Intent intent = new Intent(this, GMapLocationAct.class);
		// FLAG_ACTIVITY_NEW_TASK starts the map screen in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// This putExtra overload only compiles if ReservationAllocateData is Serializable or
		// Parcelable. A null allocation is passed along as is.
		intent.putExtra("ALLOC_DATA", m_ReservationAllocData);
		intent.putExtra("LOCATION_TYPE", sLocationType);
		// Tells the map screen which activity started it.
		intent.putExtra("REQ_START_ACT", m_CurrentActivity);
		startActivity(intent);
	}
	// sizes the customer phone rows depending on which numbers exist
	private void SetDisplayCustNum() {
		// This object is used only for the Cid1 row; each branch sets layout params on both rows.
		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// With both numbers, both rows wrap their content and the right panel gets 65 dp bottom
		// padding. Otherwise the padding is 32 dp and a missing number's row gets height 0. For
		// example, Cid1 "123" and Cid2 "" give 32 dp padding, a wrapped row 1 and a zero-height
		// row 2.
		if ( m_ReservationAllocData.GetCid1().length() > 0 && m_ReservationAllocData.GetCid2().length() > 0 ) {
			m_LayoutRightContents.setPadding(0, 0, 0, ComFunc.DipToInt(m_Context, 65));
			LinearLayout.LayoutParams bothParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The same LayoutParams object is shared by both rows.
			m_LayoutCustCid1.setLayoutParams(bothParams);
			m_LayoutCustCid2.setLayoutParams(bothParams);
		} else {
			m_LayoutRightContents.setPadding(0, 0, 0, ComFunc.DipToInt(m_Context, 32));
			if ( m_ReservationAllocData.GetCid1().length() > 0 )
				m_LayoutCustCid1.setLayoutParams(wrapParams);
			else
				m_LayoutCustCid1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
			if ( m_ReservationAllocData.GetCid2().length() > 0 )
				m_LayoutCustCid2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			else
				m_LayoutCustCid2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		}
	}
	//=====================================================
	// Received message handling
	//=====================================================
	private void NetRcvMessage(Message msg){
		// A reply that fails the result check stops here; NetRcvResultCheck has already shown any
		// dialog it needs.
		if ( !NetRcvResultCheck(msg) ) return;
		PacketData packetData = (PacketData) msg.obj;
		// Only what 113 is handled; other network replies pass the check and are then ignored.
		switch (msg.what){
			case 113: 
				try {
					// Assigned first because the three display calls below all read
					// m_ReservationAllocData. SetDisplayAllocState also relies on the phone fields
					// through SetDisplayCustNum.
					m_ReservationAllocData = new ReservationAllocateData(packetData.GetRcvBody());
					m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
					SetLeftContensData();
					SetRightContensData();
					SetDisplayAllocState();
				} catch (Exception e) {
					ComFunc.EPrintf(TAG, "AllocateData",e);
					PopUpErrorMsg("\ubc30\ucc28\uc815\ubcf4", "\ubc30\ucc28\uc815\ubcf4 \uc0dd\uc131\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.");
				}
				break;
		}
	}
	private boolean NetRcvResultCheck(Message msg) {
		// Starts false; only RES_SUCCESS turns it true.
		boolean bSuccess = false;
		try {
			PacketData packetData = (PacketData) msg.obj;
			if (packetData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
				bSuccess = true;
			} else if (packetData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString())) {
				// already allocated: nothing to do
			} else if (packetData.GetRcvRes().equals(PacketData.RESULT.ERR_CANCELED.toString())) {
				// The cancel notice uses PopUpErrorMsg, so confirming it closes the screen.
				PopUpErrorMsg("\uc608\uc57d\ubc30\ucc28", "\uc608\uc57d\ubc30\ucc28\uac00 \ucde8\uc18c \ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
			} else if (packetData.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString())) {
				// The reply body, trimmed, is shown in a service dialog, and the screen stays
				// open.
				m_MyService.PopUpDialog(m_Context, "\uc694\uccad\uc2e4\ud328", packetData.GetRcvBody().toString().trim());
			} else {
				// Any other result code turns on the service's auto update and is otherwise
				// silent.
				m_MyService.SetAutoUpdate(true);
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
			bSuccess = false;
		}
		return bSuccess;
	}
	/**
	 * Non-cancelable. Confirming plays a sound and closes the screen, so it is used only for
	 * errors that end this screen.
	 */
	private void PopUpErrorMsg(String sCaption, String sMsg) {
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle(sCaption);
		builder.setMessage(sMsg);
		builder.setCancelable(false);
		builder.setPositiveButton("\ud655\uc778",
				new DialogInterface.OnClickListener() { 
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ComFunc.PlayButtonSound(m_MyService);
						OnClose();
					}
				}
		);
		builder.show();
	}  	
	private void TrdRcvMessage(Message msg){
		switch (msg.what){
		case 22:
			// Message 22 and message 25 both show msg.obj as text. A non-String obj makes the cast
			// throw into the handler's catch.
			m_MyService.PopUpDialog(this, "\uc54c\ub9bc\ucc3d", (String)msg.obj);
			break;
		case 17:
			// msg.obj is a PacketData whose title becomes the progress text. Each 17 stores a new
			// dialog in m_progDialog, so an 18 dismisses only the latest one.
			PacketData packetData = (PacketData) msg.obj;
			m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
			m_progDialog.setMessage(packetData.GetTitle());
			m_progDialog.show();
			break;
		case 18:
			// An 18 that arrives before any 17 does nothing.
			if ( m_progDialog != null )
				m_progDialog.dismiss();
			break;
		case 1:
			// what 1 acts only when arg2 is 2; other arg2 values are ignored.
			if ( msg.arg2 == 2 )
				m_MyService.PopUpNewDownLoadDialog(this); 
			break;
		case 25:
			m_MyService.PopUpDialog(this, "\uc54c\ub9bc\ucc3d", (String)msg.obj);
			break;
		}
	}
}
