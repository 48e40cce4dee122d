/*
 * Shows one pickup record from the launching intent and lets the driver act on it through the
 * bound MyService. onCreate binds the service; once it connects, InitActivity builds the handler,
 * reads the intent extras, wires the views and fills them in, and the buttons send cancel or
 * complete requests through the service. Replies come back through m_Handler, where arg1 picks
 * network replies or thread events; network replies pass NetRcvResultCheck before NetRcvMessage
 * acts on them. Broadcast receivers for talk, log, driver state and GPS live from onResume to
 * onPause, while the system-exit receiver lives from onCreate to onDestroy. Most later work
 * depends on m_MyService and m_Handler, so little happens until the service connection has run.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PacketData.RESULT;
import com.gallaza.AngelDrv.Data.PickupData;

public class PickupProcessAct extends Activity {
	
	private final String TAG = "PikcupProcessAct";
	/**
	 * Passed as the second argument of bindHandler and to the service calls that open other
	 * screens from this one.
	 */
	private int m_CurrentActivity = 25;
	
	private Context m_Context = this;
	private Handler m_Handler = null;	
	private MyService m_MyService = null;	
	
	private DriverData	g_DriverData  = null;	

	//*** XmlLayout Data Start ***
	private TextView m_TextNotice = null;
	private TextView m_TextLog = null;
	private TextView m_TextDriverCash = null;
	private TextView m_TextContents = null;
	private TextView m_TextPickupState = null;
	private TextView m_TextDist = null;
	private Button m_btnGpsStat = null;
	
	private TopConfigMenu m_TopConfigMenu = null;	
	//*** XmlLayout Data End ***
	
	private NoticeData g_LastNoticeData = null;
	/**
	 * Non-null only while the new-talk popup is on screen; NewTalkReceiver checks it so that only
	 * one popup exists at a time.
	 */
	private PopupWindow m_PopupWindow;
	
	private NewTalkReceiver m_NewTalkReceiver = null;
	private LogChangeReceiver m_LogChangeReceiver = null;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
	private GPSChangeReceiver	m_GPSChangeReceiver = null;
	private SystemExitReceiver	m_SystemExitReceiver = null;	
	
	/**
	 * Comes from the "PICKUP_DATA" extra and is replaced when a reload reply (what 122) arrives;
	 * the display methods read it without a null check.
	 */
	private PickupData m_PickupData = null;
	/**
	 * Rebuilt by SetContensData on each refresh, with one line added per SetContents call, and
	 * then copied into m_TextContents.
	 */
	private String m_sContents = "";
	/**
	 * Read from the "REQ_START_ACT" extra in InitActivity and 0 until then, so the back-key block
	 * in onKeyDown applies only after the service has connected.
	 */
	private int m_nStartAct = 0;
	/**
	 * Makes OnClose idempotent, because several paths can ask to close the screen (system exit,
	 * popup OK buttons, the close button).
	 */
	private boolean m_bClose = false;
	private AlertDialog m_PopUpDialog = null;
	/**
	 * Stays false until ServiceBindhandler has bound the handler once; on each later binding, such
	 * as returning to this screen, it triggers a reload of the pickup.
	 */
	private boolean m_bBindhandler = false;
	private ProgressDialog progDialog = null;

	private LinearLayout m_Layout_TelNum = null, m_LayoutNavi = null;
	/**
	 * Created for thread message 17 and dismissed for 18 or a -999 network error; the reference is
	 * kept after dismissal.
	 */
	private ProgressDialog m_progDialog = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //*** Xml Layout View Start ***
        setContentView(R.layout.pickupprocess);
        //*** Xml Layout View End ***

		StartRcvSystemExitBrodcast();
		
        // Binding is asynchronous, so m_MyService stays null until m_MySvrConn.onServiceConnected
        // runs.
        StartMyService();
    }
    
	/**
	 * On the first resume the service is usually not yet connected, so ServiceBindhandler does
	 * nothing and returns true, and the receivers are still registered; only a service that
	 * reports program close makes it return false and close the screen.
	 */
	protected void onResume() {
		super.onResume();
		//*** Logic Function Start ***				
		if (ServiceBindhandler()) {
			StartRcvNewTalkBroadcast();
			StartRcvLogBroadcast();
			StartRcvDrvStateBroadcast();		
			StartRcvGpsBroadcast();
			
		}  else	OnClose();	
		//*** Logic Function End ***		
	}	
	
	/**
	 * Each Stop method unregisters only when its receiver field is non-null, so a pause that
	 * follows a closing resume is harmless.
	 */
	protected void onPause() {
		super.onPause();	
		StopRcvNewTalkBroadcast();
		StopRcvLogBroadcast();
		StopRcvDrvStateBroadcast();	
		StopRcvGPSBroadcast();
	}
	
	protected void onDestroy() {
		
		super.onDestroy();
		
		StopRcvSystemExitBrodcast();
		// Unbinds and nulls the service, so nothing that uses m_MyService should run after this
		// point.
		StopMyService();
		//*** Xml Data Init Start ***		
		m_Handler = null;		
		m_TextNotice = null;
		m_TextLog = null;
		m_btnGpsStat = null;	
		m_TopConfigMenu = null;
		m_TextContents = null;
		progDialog = null;
		m_TextPickupState = null;
		m_TextDist = null;
		m_Layout_TelNum = null;
		m_LayoutNavi = null;
		m_progDialog = null;
		//*** Xml Data Init End ***
		System.gc();	
	}	
	
	// The back key is blocked when this screen was started from certain screens
    public boolean onKeyDown(int keyCode, KeyEvent event){

		// In that case the service plays sound 5 and the key is consumed; every other key, and
		// back from other start screens, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && (m_nStartAct == 24 || m_nStartAct == 1)){
			
			m_MyService.PlaySound(5);	
			return false;
			
		}
		  return super.onKeyDown(keyCode, event);	
    }    
	
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean bRet = super.onCreateOptionsMenu(menu);	
		// Before the service connects g_DriverData is still null, so no menu is shown; driver
		// state "12002" also blocks the menu, and DisPlayTopFrame hides the top buttons for the
		// same state.
		if (g_DriverData == null) return false;
		if (g_DriverData.GetDriverState().equals("12002")) {
			m_MyService.PlaySound(5);
			return false;
		} else { 
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		}
		
		return bRet;
	}		

	public boolean onOptionsItemSelected(MenuItem item) {
		
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	}	
	
	/**
	 * Returning false turns off the search key on this screen.
	 */
	public boolean onSearchRequested() {
		
		return false;
	} 		
	
	/**
	 * Calls finish at most once per instance, whatever path asks to close.
	 */
	private void OnClose() {			
		
		if (!m_bClose ) {
			m_bClose = true;
			finish();		
		}		
	}	
	
	private void StartMyService() {
		
		try {
			bindService (new Intent(this, MyService.class), m_MySvrConn, BIND_AUTO_CREATE);		
		} catch (Exception e) { ComFunc.EPrintf(TAG, "StartMyService", e); } 		
	}
	
	private void StopMyService() {
	
		// Runs after the service is unbound; the connection and service fields are nulled after
		// the stop request.
		unbindService(m_MySvrConn);
		
		Intent it = new Intent();
		it.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(it);
		
		m_MySvrConn = null;
		m_MyService = null;
	}	
	
	/**
	 * Connection order is: program closing ends the screen; not logged in shows the logout dialog;
	 * otherwise InitActivity sets up the screen. Disconnection is ignored, so m_MyService keeps
	 * its last value.
	 */
	private ServiceConnection m_MySvrConn = new ServiceConnection()	{
		
		public void onServiceConnected(ComponentName name, IBinder service) {
			
			m_MyService = ((MyService.MyBinder)service).GetService();
			if (m_MyService.isProgClose()) {
				
				OnClose();
			} else {
				
				if (!m_MyService.isLogin()) {
					
					DisPlayLogOutDlg();
					
				} else {
					
					InitActivity();	
				}
			}
		}

		public void onServiceDisconnected(ComponentName name) {}
	};
	
	/**
	 * The dialog cannot be cancelled; its only button plays a sound, asks the service to start the
	 * loading screen, and closes this screen.
	 */
	private void DisPlayLogOutDlg() {
		
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle("알림창");		
		builder.setMessage(getResources().getString(R.string.LogoutMsg));
		builder.setCancelable(false);		
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {				
				
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		builder.show();			
	}	
		
	/**
	 * Runs once per connection, after the login check; the handler must exist before
	 * ServiceBindhandler is called at the end, because that method does nothing while m_Handler is
	 * null.
	 */
	private void InitActivity() {			
		
		//***	로그인정보 초기화	***
		g_DriverData = MyService.GetDriverData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		
		//*** Handler Init Start ***
		m_Handler = new Handler() {
			
			// arg1 2 sends the message to NetRcvMessage (server replies) and arg1 1 to
			// TrdRcvMessage (progress and download events); other values are ignored, and any
			// exception is only logged.
			public void handleMessage(Message msg) {
				
				try {
					if (msg.arg1 == 2) {
						
						NetRcvMessage(msg);
						
					} else if (msg.arg1 == 1) {
						
						TrdRcvMessage(msg);
					}
				} catch (Exception e) {  ComFunc.EPrintf(TAG, "handleMessage", e); }
			}
		};		
		
		m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
		
		m_PickupData = (PickupData)getIntent().getParcelableExtra("PICKUP_DATA");
			
		m_TextContents = (TextView) findViewById(R.id.text_Contents);
		m_TextPickupState = (TextView) findViewById(R.id.Text_PickupState);
		m_TextDist = (TextView) findViewById(R.id.text_Dist);
		m_Layout_TelNum = (LinearLayout)findViewById(R.id.lo_TelNum);
		
		m_TextNotice = (TextView) findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
			}
        });	  
        
        m_btnGpsStat = (Button)findViewById(R.id.btn_GpsStat);
        m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);
        Button btnNavi = (Button)findViewById(R.id.btn_Navi);
        
        // Starts the navigation map only when the service reports it is used; on a failed start it
        // shows a popup, and the navi button below does the same.
        m_btnGpsStat.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				if (m_MyService.isNaviMapUsed()) {
					
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context, false)) {
								m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}	
				}				
			}
        });
        
        btnNavi.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				if (m_MyService.isNaviMapUsed()) {
						
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context, false)) {
								m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}	
				}				
			}
        });

		m_TextDriverCash = (TextView) findViewById(R.id.text_DriverCash);
		m_TextLog = (TextView) findViewById(R.id.text_log);
		m_TextLog.setSelected(true);
        
        // At this call m_bBindhandler is normally still false, so no reload is requested; the
        // content and state are drawn from the intent data right after.
        ServiceBindhandler();
        SetContensData();
        SetDisplayPickupState();   		
	}	
	
	/**
	 * Returns false only when the service and handler both exist and the service reports program
	 * close; with either still null it skips all work and returns true.
	 */
	private boolean ServiceBindhandler() {
		
		if (m_MyService != null && m_Handler != null) {
			
			if (m_MyService.isProgClose()) return false;
						
			if (m_TopConfigMenu != null) m_TopConfigMenu.Init();
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			g_LastNoticeData = m_MyService.GetLastNoticeData();
			if (m_TextNotice != null) {
				
				// The notice text is black once the notice has been read and red while it is
				// unread.
				m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
				if (g_LastNoticeData.GetRead()) m_TextNotice.setTextColor(Color.BLACK);
				else m_TextNotice.setTextColor(Color.RED);
			}
			
			if (m_TextLog != null) m_TextLog.setText(""); 
			if (m_TextDriverCash != null) m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
			// The GPS icon is only ever set to the found state here and in GPSChangeReceiver;
			// nothing sets it back.
			if (m_MyService.isFindGps()) m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));	
			
			DisPlayTopFrame();
			
			// Reload the pickup data when returning to this screen
			if (m_bBindhandler) {
				
				// The reply comes back as network message 122, which rebuilds m_PickupData and
				// redraws both content and buttons.
				m_MyService.REQ_GetChoicePickup(m_PickupData.GetPickUpSeq());
			}
			
			if (m_MyService.isNaviMapUsed()) {
				
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			} else {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
			}
			
			m_bBindhandler = true;
			
			// Login is checked again on every binding, so a logout that happens while the screen
			// is in the background shows the logout dialog on return.
			if (!m_MyService.isLogin()) DisPlayLogOutDlg();
		}
		
		return true;
	}
	
	/**
	 * The click listeners are attached again on every binding; each call replaces the previous
	 * listener.
	 */
	private void DisPlayTopFrame() {			
		
		if (m_MyService != null && m_Handler != null) {
			
			Button btnConfig = (Button)findViewById(R.id.btn_Config);
			Button btnMenu = (Button)findViewById(R.id.btn_Menu);
			if (g_DriverData.GetDriverState().equals("12002")) {				
					
				btnConfig.setVisibility(View.INVISIBLE);				
				btnMenu.setVisibility(View.INVISIBLE);
				
			} else {
				
				btnConfig.setVisibility(View.VISIBLE);
				btnMenu.setVisibility(View.VISIBLE);
			}
			
			btnConfig.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					ComFunc.PlayButtonSound(m_MyService);
					openOptionsMenu();
				}
            });
            
            btnMenu.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
				}
            });
		}
	}	
	
	/**
	 * Called again after each reload, so listeners are replaced. Visibility is only ever set to
	 * INVISIBLE here, so a button hidden by an earlier call stays hidden after a later one.
	 */
	private void SetDisplayPickupState() {
		
		TextView textDrCid = (TextView) findViewById(R.id.Text_DrCid);
		TextView textDrInfo = (TextView) findViewById(R.id.Text_DrInfo);

		Button btnComplete = (Button)findViewById(R.id.btn_Complete);
		Button btnCancel = (Button)findViewById(R.id.btn_Cancel);
		Button btnClose = (Button)findViewById(R.id.btn_Close);
		
		// Type "0" uses one pair of driver labels; any other type uses the other pair.
		if (m_PickupData.GetType().equals("0")) {
			
			textDrCid.setText("○등록기사");
			textDrInfo.setText("■ 등록기사정보");
			
		} else {
			
			textDrCid.setText("○운행기사");
			textDrInfo.setText("■ 운행기사정보");
		}
		
		// The phone number area is hidden for these handle types
		if (m_PickupData.GetHandleType().equals("23304") ||
				m_PickupData.GetHandleType().equals("23305") ||
				m_PickupData.GetHandleType().equals("23301")) {
			
			// A zero width and height collapses the layout; the other branch restores fill-width
			// and wrap-height, so the area comes back if a reload changes the handle type.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
			m_Layout_TelNum.setLayoutParams(params);			
			
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			m_Layout_TelNum.setLayoutParams(params);
			
		}
		
		// For 23301 the complete button is relabelled and sends a cancel request, and the cancel
		// button is hidden; 23304 and 23305 hide both buttons; other handle types leave the
		// buttons as the layout defines them.
		if (m_PickupData.GetHandleType().equals("23301")) {
			
			btnComplete.setText("접수취소");
			btnComplete.setTextColor(Color.RED);
			
			btnCancel.setVisibility(View.INVISIBLE);
			
			btnComplete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					ComFunc.PlayButtonSound(m_MyService);					
					m_MyService.REQ_SetPickupCancel(m_PickupData.GetPickUpSeq());
				}
			});
			
		} else if (m_PickupData.GetHandleType().equals("23303")) {
			
			// When GetMyPickUpCallYN is "Y", both action buttons are hidden for this 23303 pickup;
			// otherwise one sends complete and the other sends cancel.
			if (m_PickupData.GetMyPickUpCallYN().equals("Y")) {
				
				btnComplete.setVisibility(View.INVISIBLE);
				btnCancel.setVisibility(View.INVISIBLE);
				
			} else {										
				
				btnComplete.setText("운행완료");
				btnComplete.setTextColor(getResources().getColor(R.color.ButtonText_Orange));
				btnCancel.setText("배차취소");
				btnCancel.setTextColor(getResources().getColor(R.color.ButtonText_Red));
				
				
				btnComplete.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						ComFunc.PlayButtonSound(m_MyService);					
						m_MyService.REQ_SetPickupComplete(m_PickupData.GetPickUpSeq());
					}
				});
				
				btnCancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						ComFunc.PlayButtonSound(m_MyService);					
						m_MyService.REQ_SetPickupCancel(m_PickupData.GetPickUpSeq());
					}
				});
				
			}
			
		} else if (m_PickupData.GetHandleType().equals("23304")) {
			
			btnComplete.setVisibility(View.INVISIBLE);
			btnCancel.setVisibility(View.INVISIBLE);			
			
		} else if (m_PickupData.GetHandleType().equals("23305")) {
			
			btnComplete.setVisibility(View.INVISIBLE);
			btnCancel.setVisibility(View.INVISIBLE);
			
		}
		
		// The close button only closes the screen and sends no request.
		btnClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		
		
	}
	
	
	/** New Talk 화면 정보변경  From MyService Start**/
	private  void	StartRcvNewTalkBroadcast() {
		
		// Registered in onResume and unregistered in onPause, so the talk popup is only handled
		// while the screen is in the foreground.
		IntentFilter filter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, filter);		
	}
	
	public class	NewTalkReceiver extends BroadcastReceiver  {
		
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			
			// A true "New_Talk_Noti_Window_Show" extra opens the popup; a false or missing one
			// closes it without clearing the service notifier.
			if (arg1.getBooleanExtra("New_Talk_Noti_Window_Show", false)){
				// Skips the popup when one is already open or the service is not bound yet,
				// because the width and button actions need the service.
				if (m_PopupWindow == null && m_MyService != null) {
					LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate (R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
					
					Button btnTalk = (Button)layout.findViewById(R.id.btn_Talk);
					btnTalk.setOnClickListener (new OnClickListener() {
						
						@Override
						public void onClick(View v) {
								
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});
					
					Button btnClose = (Button)layout.findViewById(R.id.btn_Close);
					btnClose.setOnClickListener (new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});				
						
					
					// The popup spans the service's display width, is 50 dp tall and sits 25 dp
					// below the top edge.
					m_PopupWindow = new PopupWindow (layout, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50), false);
					m_PopupWindow.setWindowLayoutMode (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation (layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
					
				}
			} else {
				
				CloseNewTalkPopupWindow(false);
			}
		}
	}
	
	private  void	StopRcvNewTalkBroadcast() {
	
		if (m_NewTalkReceiver != null) {
			
			// Closes an open popup before unregistering, so none is left on screen after onPause;
			// the notifier is kept because the user did not act on it.
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);				
			m_NewTalkReceiver = null;
		}
	}
	
	/**
	 * bAlim is true only when the user pressed a popup button; in that case the service notifier
	 * is cleared as well.
	 */
	private void CloseNewTalkPopupWindow(boolean bAlim) {
		
		if (m_PopupWindow != null) {
			
			if (bAlim) m_MyService.ClearNotifier();
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}	
	/** New Talk 화면 정보변경  From MyService End**/
	
	/** Mainview 화면 로그변경 From MyService Start**/
	private  void	StartRcvLogBroadcast() {
		
		IntentFilter filter = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, filter);		
	}

	public class	LogChangeReceiver extends BroadcastReceiver  {
		
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String sLogMsg = arg1.getStringExtra("LOG_MSG");
			// Views are looked up in InitActivity after the service connects.
			if (m_TextLog == null) return;
			// The value "NaviMapStartLogMsg" enables the navigation layout and is not shown; any
			// other message replaces the log line.
			if (sLogMsg.equals("NaviMapStartLogMsg")){
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			} else {				
				m_TextLog.setText(sLogMsg);				
			}			
		}
	}
	
	private  void	StopRcvLogBroadcast() {
	
		if (m_LogChangeReceiver != null) {
			
			unregisterReceiver(m_LogChangeReceiver);				
			m_LogChangeReceiver = null;
		}
	}
	/** Mainview 화면 로그변경 From MyService End**/	
	
	/** 운행 State 화면 정보변경  From MyService Start**/
	private  void	StartRcvDrvStateBroadcast() {
		
		IntentFilter filter = new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, filter);		
	}

	/**
	 * Registered and unregistered like the other receivers, but received broadcasts change nothing
	 * on this screen.
	 */
	public class	DrvStateChangeReceiver extends BroadcastReceiver  {
		
		@Override
		public void onReceive(Context arg0, Intent arg1) {
		}
	}
	
	private  void	StopRcvDrvStateBroadcast() {
	
		if (m_DrvStateChangeReceiver != null) {
			
			unregisterReceiver(m_DrvStateChangeReceiver);				
			m_DrvStateChangeReceiver = null;
		}
	}
	/** 운행 State 화면 정보변경  From MyService End**/
	
	/** Mainview 화면 gps 정보변경 From MyService Start**/
	private  void	StartRcvGpsBroadcast() {
		
		IntentFilter filter = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, filter);		
	}

	public class	GPSChangeReceiver extends BroadcastReceiver  {
		
		@Override
		public void onReceive(Context arg0, Intent arg1) {
								
			if (m_btnGpsStat == null) return;
			// Only a true "FIRST_GPS" extra changes the icon; other broadcasts are ignored.
			if (arg1.getBooleanExtra("FIRST_GPS", false)) m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));	
		}
	}
	
	private  void	StopRcvGPSBroadcast() {
	
		if (m_GPSChangeReceiver != null) {
			
			unregisterReceiver(m_GPSChangeReceiver);				
			m_GPSChangeReceiver = null;
		}
	}
	/** Mainview 화면 gps 정보변경 From MyService End**/
	
	/** 프로그램 종료 Start**/
	private void StartRcvSystemExitBrodcast() {
		
		// Registered in onCreate and removed in onDestroy, so a system-exit broadcast closes this
		// screen even while it is paused.
		IntentFilter filter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver,filter);		
	}
	
	public class	SystemExitReceiver extends BroadcastReceiver  {
		
		@Override
		public void onReceive(Context arg0, Intent arg1) {
				
			OnClose();		
		}
	}
	
	private void StopRcvSystemExitBrodcast() {

		if (m_SystemExitReceiver != null) {
			
			unregisterReceiver(m_SystemExitReceiver);				
			m_SystemExitReceiver = null;
		}
	}
	/** 프로그램 종료 End**/		
	
	private void SetContensData() {
		
		// Clears the accumulated text first, so each refresh builds the content from scratch
		// rather than appending to the old text.
		m_sContents = "";		
			
		// A non-empty state string is shown in the state view and then cleared, so it never leaks
		// into the receive-time label below.
		String sContents = m_MyService.GetPickupStateToString(m_PickupData.GetHandleType());
		if (sContents.length() > 0) {
			m_TextPickupState.setText("상태 : " + sContents); 
			sContents = "";
		}
			
		
		// GetDist must parse as an int; a NumberFormatException raised during a reload is caught
		// in the case 122 block and shown as an error popup.
		if (Integer.parseInt(m_PickupData.GetDist()) >= 0) m_TextDist.setText("");
		if (m_PickupData.GetBranchName().length() > 0)SetContents("지사 : " + m_PickupData.GetBranchName());  			//지사명
		if (m_PickupData.GetDrName().length() > 0) SetContents("기사 : " + m_PickupData.GetDrName());  			//기사명
		if (m_PickupData.GetReceiveTime().length() > 0) {
		
			if (m_PickupData.GetHandleType().equals("23301"))      sContents = "등록시간 : ";
			else if (m_PickupData.GetHandleType().equals("23303")) sContents = "배차시간 : ";
			else if (m_PickupData.GetHandleType().equals("23304")) sContents = "완료시간 : ";
			else if (m_PickupData.GetHandleType().equals("23305")) sContents = "취소시간 : "; 
		}	
		
		// This line is always added. With no receive time it adds an empty line, and for a handle
		// type outside the four listed the time appears without a label; for example, 23303 with
		// time "10:30" adds "배차시간 : 10:30".
		SetContents(sContents + m_PickupData.GetReceiveTime()); 
				
		if (m_PickupData.GetSAddr().length() > 0) SetContents("출 : " + m_PickupData.GetSAddr());  //승차지   
			
		// The call button is set up only when a number is present; otherwise the layout's own
		// button text and listener stay.
		if (m_PickupData.GetBranchMngDid().length() > 0) {
			
			Button btnBranchDid = (Button)findViewById(R.id.btn_BranchDid);
			btnBranchDid.setText(ComFunc.GetMediaFormat(m_PickupData.GetBranchMngDid()));
			btnBranchDid.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					ComFunc.PlayButtonSound(m_MyService);
							
					if (!m_MyService.StartActionCall(m_PickupData.GetBranchMngDid())) m_MyService.PopUpDialog(m_Context, "전화걸기", "전화번호 정보가 존재하지 않습니다.");
				}
			});        	        	
		} 
			
			
					
		if (m_PickupData.GetDrCid().length() > 0) {
			
			Button btnDrCid = (Button)findViewById(R.id.btn_DrCid);
			btnDrCid.setText(ComFunc.GetMediaFormat(m_PickupData.GetDrCid()));
			btnDrCid.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					ComFunc.PlayButtonSound(m_MyService);
							
					if (!m_MyService.StartActionCall(m_PickupData.GetDrCid())) m_MyService.PopUpDialog(m_Context, "전화걸기", "전화번호 정보가 존재하지 않습니다.");
				}
			});        	        	
		} 					
		
		
		m_TextContents.setText(m_sContents);
	}
	
	/**
	 * For example, after the branch "A" and the driver "B" lines, m_sContents is "지사 : A\n기사 :
	 * B\n".
	 */
	private void SetContents(String Contents) {
		
		m_sContents = m_sContents + Contents + "\n";
	}	
	
	private void TrdRcvMessage(Message msg) {		
		
		switch (msg.what) {
			
			case 17 : // progress dialog on
				
				// For message 17, msg.obj must be a PacketData whose title becomes the progress
				// message.
				PacketData RcvPacketData = (PacketData) msg.obj;
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
				m_progDialog.setMessage(RcvPacketData.GetTitle());
				m_progDialog.show();
				break;  
				
			case 18 : // progress dialog off
				
				// Dismisses the dialog but keeps the reference, so a second 18 calls dismiss on
				// the same dialog again.
				if (m_progDialog != null) m_progDialog.dismiss();
				break;
			
			// Only arg2 2 opens the download dialog; message 1 with other arg2 values does
			// nothing.
			case 1 : if (msg.arg2 == 2) m_MyService.PopUpNewDownLoadDialog(this); break; // upgrade file download
		}		
	}	
	
	private void NetRcvMessage(Message msg) {
				
		// Messages that fail the result check were already reported there, so only successful
		// replies reach the switch.
		if (!NetRcvResultCheck(msg)) return ;
		
		PacketData RcvPacketData = (PacketData)msg.obj;		
			
		switch (msg.what) {
		
			case 122 : // pickup data reload
				
				try {
					
					// Rebuilds the pickup from the reply body and redraws both content and
					// buttons; any failure is logged and reported in a popup whose OK button
					// closes the screen.
					m_PickupData = new PickupData(RcvPacketData.GetRcvBody());
					SetContensData();
					SetDisplayPickupState();
					
				} catch (Exception e) { 
							
					ComFunc.EPrintf(TAG, "PickupData", e);
					PopUpErrorMsg("지원정보", "지원정보 생성에 실패하였습니다.");				
				}									
				
				break;
				
			// Both success popups close the screen when OK is pressed, because PopUpErrorMsg ends
			// with OnClose.
			case 126 : PopUpErrorMsg("알림창", "정상적으로 취소되었습니다.");	 break;	//픽업취소 	
				
			case 127 : PopUpErrorMsg("알림창", "정상적으로 완료되었습니다."); break;	//픽업완료 	
		}		
	}
	
	private boolean NetRcvResultCheck(Message msg) {
		
		// Only RES_SUCCESS returns true. RES_ALLOCATED returns false with no message, and an
		// exception (for example a msg.obj that is not a PacketData) is logged and also returns
		// false.
		boolean bRet = false;
		
		try {		
			PacketData RcvPacketData = (PacketData)msg.obj;
			if (RcvPacketData.GetRcvRes().equals(RESULT.RES_SUCCESS.toString())) {	//정상	
					
				 bRet = true;
				 
			} else if (RcvPacketData.GetRcvRes().equals(RESULT.RES_ALLOCATED.toString())) {//배차실패
				
			} else if (RcvPacketData.GetRcvRes().equals(RESULT.ERR_PAYCARD.toString())) {

				// The pay-card error shows the trimmed reply body in a service popup that leaves
				// the screen open.
				if (progDialog != null) progDialog.dismiss();		
				m_MyService.PopUpDialog(m_Context, "요청실패", RcvPacketData.GetRcvBody().toString().trim());
					
			} else {
				
				// For other failures the message code decides the reaction: 122 shows a popup that
				// closes the screen, 126 and 127 show a service popup, -999 dismisses the progress
				// dialog and shows the resend-failure text, and other codes show nothing.
				switch (msg.what) {
				
					case 122 :
						PopUpErrorMsg("요청실패", RcvPacketData.GetRcvBody().toString().trim());
						break;		
					case 126 : //접수취소	
					case 127 : //운행완료
						m_MyService.PopUpDialog(this, "요청실패", RcvPacketData.GetRcvBody().toString().trim());
						break;
						
					case -999 : // network receive error
						
						if (m_progDialog != null) m_progDialog.dismiss();		
						m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));						
						break;
				}
				
			}
		} catch (Exception e){ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);}
		
		return bRet;		
	}	
	
	/**
	 * The dialog cannot be cancelled, so the only way out is OK, which plays a sound and closes
	 * the screen.
	 */
	private void PopUpErrorMsg(String sTitle, String sMsg) {				
		
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle(sTitle);		
		builder.setMessage(sMsg);
		builder.setCancelable(false);		
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {

				ComFunc.PlayButtonSound(m_MyService);				
				OnClose();
			}
		});
		builder.show();			
	}		
}
