/*
 * Settings screen that edits a private copy of the app's configuration and writes it back to the
 * bound service only when the user confirms. onCreate binds to MyService. When the connection
 * arrives, the screen either finishes, shows a logout notice, or builds every control from the
 * cloned ConfigData in InitActivity. Checkboxes, radio groups, colour swatches and the text-size
 * seek bar change only that copy, as "Y"/"N" flags, short codes or decimal strings. SaveConfigData
 * then pushes each field to the service under a numeric key on a worker thread and reports the
 * result back on the UI thread. While resumed, the activity listens for chat, log, GPS,
 * driver-state and exit broadcasts, and receives service messages through a Handler bound under
 * its screen number.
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
import android.net.Uri;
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ColorPickerDialog;
import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;

/**
 * The activity keeps the service reference, the edited config copy and every settings control in
 * fields. Most of them stay null until InitActivity runs after the service connects, and onDestroy
 * clears them again.
 */
public class ConfigProgramAct extends Activity {
	private final String TAG = "ConfigProgramAct";
	/**
	 * Screen number passed to the service with bindHandler and with every Start... and menu call
	 * made from this activity.
	 */
	private int m_CurrentActivity = 10;
	
	private Handler m_Handler = null;
	private Context m_Context = this;
	
	private MyService m_MyService = null;
	/**
	 * Driver data read from the service in InitActivity. It supplies the driver state, the
	 * cash/point text and the shop-navi flag.
	 */
	private DriverData g_DriverData = null;
	
	private TextView m_TextNotice = null;
	private TextView m_TextLog = null;
	private TextView m_TextDriverCash = null;
	private TextView m_TextTitle = null;
	private Button m_btnGpsStat = null;
	
	/**
	 * Added to the seek bar progress to get a text size. Progress 0 to 26 (the max set in
	 * InitActivity) maps to sizes 14 to 40, so a stored "18" sits at progress 4.
	 */
	private final int m_TextSizeOffset = 14;
	
	private TextView m_TextSeekSizePreView = null;
	private SeekBar m_SeekTextSize = null;
	private TextView m_TextSeekSizeValue = null;
	
	/**
	 * Clone of the service configuration. Every control edits this copy, and nothing reaches the
	 * service until SaveConfigData runs.
	 */
	private ConfigData m_ConfigData = null;
	
	private TopConfigMenu m_TopConfigMenu = null;
	
	/**
	 * Latest notice from the service, read again on each ServiceBindhandler call to fill the
	 * scrolling notice line.
	 */
	private NoticeData g_LastNoticeData = null;
	
	private NewTalkReceiver m_NewTalkReceiver =null;
	/**
	 * Chat notification popup. Null means none is shown, which NewTalkReceiver checks so that at
	 * most one popup is open.
	 */
	private PopupWindow m_PopupWindow;
	
	private LogChangeReceiver m_LogChangeReceiver = null;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
	private GPSChangeReceiver m_GPSChangeReceiver = null;
	private SystemExitReceiver m_SystemExitReceiver = null;
	
	private View m_ViewColorSelectList = null;
	private View m_ViewColorSAddr = null;
	private View m_ViewColorEAddr = null;
	private View m_ViewColorFee = null;
	
	private RadioGroup m_RGOrderListStype = null;
	private RadioGroup m_RGOrderListLine = null;
	private RadioButton m_Rdo_OrderListStype_1 = null;
	private RadioButton m_Rdo_OrderListStype_2 = null;
	private RadioButton m_Rdo_OrderListLine_0 = null;
	private RadioButton m_Rdo_OrderListLine_1 = null;
	private RadioButton m_Rdo_OrderListLine_2 = null;
	
	
	private RadioGroup m_RGAllocSoundType = null;
	private RadioGroup m_RGSelectSoundType = null;
	private RadioGroup m_RGSelectRoadType = null;
	private RadioButton m_Rdo_AllocSoundType_1 = null;
	private RadioButton m_Rdo_AllocSoundType_2 = null;
	private RadioButton m_Rdo_AllocSoundType_3 = null;
	private RadioButton m_Rdo_AllocSoundType_4 = null;
	private RadioButton m_Rdo_SelectSoundType_1 = null;
	private RadioButton m_Rdo_SelectSoundType_2 = null;
	private RadioButton m_Rdo_SelectSoundType_3 = null;
	private RadioButton m_Rdo_SelectSoundType_4 = null;
	private RadioButton m_Rdo_SelectRoadType_1 = null;
	private RadioButton m_Rdo_SelectRoadType_2 = null;

	
	
	private CheckBox m_chk_OrderSelectEAddrViewYN = null;
	private CheckBox m_chk_OrderPopupViewYN = null;
	private CheckBox m_chk_PlayClick = null;
	private CheckBox m_chk_UseVoluomKey = null;
	private CheckBox m_chk_OrderVibrate = null;
	private CheckBox m_chk_ApproveVibrate = null;
	private CheckBox m_chk_PopupType = null;
	private CheckBox m_chk_OrderColorConvert = null;
	
	private AlertDialog m_PopUpDialog = null;
	
	private Runnable m_SaveRunnable = null;
	/**
	 * Created by SaveConfigData and dismissed by returnRes once the save thread finishes.
	 */
	private ProgressDialog progDialog = null;
	
	/**
	 * Written on the save worker thread and read by returnRes on the UI thread. It is true only
	 * when every write to the service completed without an exception.
	 */
	private boolean bSaveConfig = false;
	
	/**
	 * Guards OnClose so finish() is called at most once, even when several close paths fire (exit
	 * broadcast, logout, save completion).
	 */
	private boolean m_bClose = false;
	
	private LinearLayout m_LayoutNavi = null;
	
	/**
	 * Which of the four text sizes the shared seek bar currently edits; it holds one of the TYPE_
	 * constants below.
	 */
	private int m_nTextSizeEditType = 0;
	private final int TYPE_ORDERLIST_TEXT = 0;
	private final int TYPE_NOTICE_TEXT = 1;
	private final int TYPE_MYINFO_TEXT = 2;
	private final int TYPE_ALLOCINFO_TEXT = 3;
	
	private Button m_BtnOrderListTextSize = null;
	private Button m_BtnNoticeTextSize = null;
	private Button m_BtnMyInfoTextSize = null;
	private Button m_BtnAllocInfoTextSize = null;
	
	private TextView m_TextShopNavi = null;
	private LinearLayout m_LayoutShopNavi = null;
	private Button m_BtnShopNavi = null;
	private Button m_BtnShopNaviUpdate = null;
	
	/**
	 * Only inflates the layout and binds the service. Control setup waits for onServiceConnected
	 * because it needs data held by the service.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.configprogram);
		
		StartMyService();
    }
	
	/**
	 * On the first resume the service is usually not connected yet, so ServiceBindhandler does
	 * nothing, returns true, and the receivers are still registered. A false result means the
	 * service reports the program is closing, so the screen finishes without registering anything.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if (ServiceBindhandler()) {
			StartRcvNewTalkBroadcast();
			StartRcvSystemExitBrodcast();
			StartRcvLogBroadcast();
			StartRcvDrvStateBroadcast();
			StartRcvGpsBroadcast();
		} else OnClose();
	}
	
	/**
	 * Unregisters the five receivers registered in onResume. Each Stop method checks for null, so
	 * a pause after a failed resume does not try to unregister a receiver twice.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		StopRcvNewTalkBroadcast();
		StopRcvSystemExitBrodcast();
		StopRcvLogBroadcast();
		StopRcvDrvStateBroadcast();
		StopRcvGPSBroadcast();
	}
	
	/**
	 * Unbinds and stops the service first, then drops view and data references and requests a
	 * garbage collection.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		StopMyService();
    	
    	m_Handler = null;
    	
    	m_TextNotice = null;
    	m_TextLog = null;
		m_btnGpsStat = null;
    	m_TextTitle = null;
    	
    	m_TopConfigMenu = null;
    	m_PopUpDialog = null;
    	
    	m_SeekTextSize = null;
    	m_TextSeekSizeValue = null;
    	
    	m_ViewColorSelectList = null;
    	m_ViewColorSAddr = null;
    	m_ViewColorEAddr = null;
    	m_ViewColorFee = null;
    	
    	m_Rdo_OrderListStype_1 = null;
    	m_Rdo_OrderListStype_2 = null;
    	m_Rdo_OrderListLine_0 = null;
    	m_Rdo_OrderListLine_1 = null;
    	m_Rdo_OrderListLine_2 = null;
    	
    	m_Rdo_AllocSoundType_1 = null;
    	m_Rdo_AllocSoundType_2 = null;
    	m_Rdo_AllocSoundType_3 = null;
    	m_Rdo_AllocSoundType_4 = null;
    	m_Rdo_SelectSoundType_1 = null;
    	m_Rdo_SelectSoundType_2 = null;
    	m_Rdo_SelectSoundType_3 = null;
    	m_Rdo_SelectSoundType_4 = null;
    	
    	m_chk_PlayClick = null;
    	m_chk_UseVoluomKey = null;
    	m_chk_OrderVibrate = null;
    	m_chk_ApproveVibrate = null;
    	m_chk_PopupType = null;
    	m_chk_OrderColorConvert = null;
    	
    	m_ConfigData = null;
    	
    	m_SaveRunnable = null;
    	progDialog = null;
    	
    	m_LayoutNavi = null;
    	
    	m_TextSeekSizePreView = null;
    	
    	m_BtnOrderListTextSize = null;
    	m_BtnNoticeTextSize = null;
    	m_BtnMyInfoTextSize = null;
    	m_BtnAllocInfoTextSize = null;
    	
    	m_chk_OrderSelectEAddrViewYN = null;
    	m_chk_OrderPopupViewYN = null;
    	
    	m_TextShopNavi = null;
    	m_LayoutShopNavi = null;
    	m_BtnShopNavi = null;
    	m_BtnShopNaviUpdate = null;
    	
    	System.gc();
	}
	
	/**
	 * Called on the main thread when the bind from StartMyService completes. InitActivity runs
	 * only for a logged-in session, because it reads driver and config data from the service.
	 */
	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			m_MyService = ((MyService.MyBinder) binder).GetService();
			
			if (m_MyService.isProgClose())
				OnClose();
			else {
				if (!m_MyService.isLogin())
					DisPlayLogOutDlg();
				else
					InitActivity();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {}
	};
	
	/**
	 * Returning false suppresses the menu. No menu is built before the service has provided driver
	 * data. When the driver state is "12002", the service plays sound 5 instead of showing the
	 * menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean res = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) return false;
		
		if (!g_DriverData.GetDriverState().equals("12002")) {
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		} else {
			m_MyService.PlaySound(5);
			return false;
		}
		
		return res;
	}
	
	/**
	 * Plays the click sound and leaves item handling to the base class. The menu itself was handed
	 * to TopConfigMenu in onCreateOptionsMenu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Returning false keeps the search key from starting a search on this screen.
	 */
	@Override
	public boolean onSearchRequested() {return false;};
	
	/**
	 * Single exit path used by service callbacks, receivers and dialogs. m_bClose turns repeat
	 * calls into no-ops.
	 */
	private void OnClose() {
		if (!m_bClose) {
			m_bClose = true;
			finish();
		}
	}
	
	/**
	 * BIND_AUTO_CREATE creates the service if it is not running. The result arrives later,
	 * asynchronously, in m_MySvrConn.
	 */
	private void StartMyService() {
		 try {
			 bindService(new Intent(this, MyService.class), m_MySvrConn, Context.BIND_AUTO_CREATE);
		 } catch (Exception e) {ComFunc.EPrintf(TAG, "StartMyService", e);}
	}
	
	/**
	 * Unbinds first, then asks for the service to stop by explicit component name. It then clears
	 * both references.
	 */
	private void StopMyService() {
		unbindService(m_MySvrConn);
		
		Intent mintent = new Intent();
		mintent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(mintent);
		
		m_MySvrConn = null;
		m_MyService = null;
    }
	
	/**
	 * The dialog is not cancelable, so the only way out is the confirm button. That button starts
	 * the loading screen through the service and closes this one.
	 */
	private void DisPlayLogOutDlg() {
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
	    builder.setTitle("알림창");
	    builder.setMessage(getResources().getString(R.string.LogoutMsg));
	    builder.setCancelable(false);
	    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	    	@Override
			public void onClick(DialogInterface dialog, int which) {
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
	    
	    builder.show();
	}
	
	/**
	 * Builds the whole screen from service data once the connection confirms a login. Each control
	 * first shows the stored value; afterwards it changes only m_ConfigData.
	 */
	private void InitActivity() {
		g_DriverData = MyService.GetDriverData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		// Cloning keeps edits local. If the user leaves with the exit button, the service's own
		// ConfigData is left as it was.
		try {m_ConfigData = (ConfigData) m_MyService.GetConfigData().clone();} catch (CloneNotSupportedException e) {}

		// This Handler is what ServiceBindhandler gives to the service. Until it exists,
		// ServiceBindhandler skips its work.
		m_Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					// arg1: 1 = message for the activity, 2 = message for the service
					switch (msg.arg1) {
						case 1: TrdRcvMessage(msg); break;
					    case 2: break;
					}
				} catch (Exception e) {ComFunc.EPrintf(TAG, "handleMessage", e);}
			}
		};
		
		
		// The four size buttons choose which stored size the shared seek bar edits.
		// SetTextSizeEdit highlights the chosen button and moves the bar to that field's value.
		m_BtnOrderListTextSize = (Button) findViewById(R.id.btn_OrderListTextSize);
		m_BtnOrderListTextSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SetTextSizeEdit(TYPE_ORDERLIST_TEXT);
			}
		});
		
		m_BtnNoticeTextSize = (Button) findViewById(R.id.btn_NoticeTextSize);
		m_BtnNoticeTextSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SetTextSizeEdit(TYPE_NOTICE_TEXT);
			}
		});
		
		m_BtnMyInfoTextSize = (Button) findViewById(R.id.btn_MyInfoTextSize);
		m_BtnMyInfoTextSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SetTextSizeEdit(TYPE_MYINFO_TEXT);
			}
		});
		
		m_BtnAllocInfoTextSize = (Button) findViewById(R.id.btn_AllocInfoTextSize);
		m_BtnAllocInfoTextSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SetTextSizeEdit(TYPE_ALLOCINFO_TEXT);
			}
		});
		
		m_SeekTextSize = (SeekBar) findViewById(R.id.Seek_TextSize);
    	m_TextSeekSizePreView = (TextView) findViewById(R.id.text_SeekSizePreView);
    	m_TextSeekSizeValue = (TextView) findViewById(R.id.text_SeekSizeValue);
		m_SeekTextSize.setThumb(getResources().getDrawable(R.drawable.customthumb));
		m_SeekTextSize.setThumbOffset(3);
		// With the offset of 14, a max of 26 limits every stored text size to the range 14..40.
		m_SeekTextSize.setMax(26);
		m_SeekTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Fires for user drags and for setProgress calls from SetTextSizeEdit. It updates the
			// preview and label, then writes the size as a decimal string into the field named by
			// m_nTextSizeEditType. For example, progress 10 gives size 24 and stores "24".
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				m_TextSeekSizePreView.setTextSize(progress + m_TextSizeOffset);
				m_TextSeekSizeValue.setText(Integer.toString(progress + m_TextSizeOffset));
				switch (m_nTextSizeEditType) {
					case TYPE_ORDERLIST_TEXT: m_ConfigData.SetOrderListTextSize(Integer.toString(progress + m_TextSizeOffset));break;
					case TYPE_NOTICE_TEXT: m_ConfigData.SetNoticeTextSize(Integer.toString(progress + m_TextSizeOffset));break;
					case TYPE_MYINFO_TEXT: m_ConfigData.SetMyInfoTextSize(Integer.toString(progress + m_TextSizeOffset));break;
					case TYPE_ALLOCINFO_TEXT: m_ConfigData.SetAllocInfoTextSize(Integer.toString(progress + m_TextSizeOffset));break;
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		
		// Starts with the order-list size selected, so the bar and label show a stored value
		// before the user picks a button.
		SetTextSizeEdit(TYPE_ORDERLIST_TEXT);
		
		m_ViewColorSelectList = (View) findViewById(R.id.View_ColorSelectList);
		// Colours are stored as decimal strings of the ARGB int. Black is "-16777216", and
		// parseInt turns it straight back into the int that setBackgroundColor takes.
		m_ViewColorSelectList.setBackgroundColor(Integer.parseInt(m_ConfigData.GetColorSelectList()));
		m_ViewColorSelectList.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				new ColorPickerDialog(m_MyService, ConfigProgramAct.this, ColorChangedListenerL, Integer.parseInt(m_ConfigData.GetColorSelectList())).show();
			}
		});
		
		m_ViewColorSAddr = (View) findViewById(R.id.View_ColorSAddr);
		m_ViewColorSAddr.setBackgroundColor(Integer.parseInt(m_ConfigData.GetColorSAddr()));
		m_ViewColorSAddr.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				// Unlike the list colour picker, this picker and the two below always open at
				// Color.BLACK rather than at the stored colour.
				new ColorPickerDialog(m_MyService, ConfigProgramAct.this, ColorChangedListenerS, Color.BLACK).show();
			}
		});
		
		m_ViewColorEAddr = (View) findViewById(R.id.View_ColorEAddr);
		m_ViewColorEAddr.setBackgroundColor(Integer.parseInt(m_ConfigData.GetColorEAddr()));
		m_ViewColorEAddr.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				new ColorPickerDialog(m_MyService, ConfigProgramAct.this, ColorChangedListenerE, Color.BLACK).show();
			}
		});
		
		m_ViewColorFee = (View) findViewById(R.id.View_ColorFee);
		m_ViewColorFee.setBackgroundColor(Integer.parseInt(m_ConfigData.GetColorFee()));
		m_ViewColorFee.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				new ColorPickerDialog(m_MyService, ConfigProgramAct.this, ColorChangedListenerF, Color.BLACK).show();
			}
		});
		
		// The initial check is made before the group listener is attached below. Loading the
		// screen therefore plays no sound and does not rewrite the config.
		m_Rdo_OrderListStype_1 = (RadioButton) findViewById(R.id.Rdo_OrderListStype_1);
		m_Rdo_OrderListStype_2 = (RadioButton) findViewById(R.id.Rdo_OrderListStype_2);
		if (m_ConfigData.GetOrderListStyle().equals("W"))
			m_Rdo_OrderListStype_1.setChecked(true);
		else
			m_Rdo_OrderListStype_2.setChecked(true);
		
		
		m_RGOrderListStype = (RadioGroup) findViewById(R.id.RG_OrderListStype);
		m_RGOrderListStype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				ComFunc.PlayButtonSound(m_MyService);
				if (checkedId != -1) {
					RadioButton rb = (RadioButton)findViewById(checkedId);
		            if(rb != null) {
		            	// The stored code is chosen by comparing the button's label text, so the
		            	// layout labels must match these literals exactly. Any other label is
		            	// stored as "H".
		            	if (rb.getText().equals("가로형"))
		            		m_ConfigData.SetOrderListStyle("W");
		            	else
		            		m_ConfigData.SetOrderListStyle("H");
		            }
				}
			}
		});
		
		// Checkbox listeners use OnClick rather than a checked-change listener. The later
		// setChecked that loads the stored value therefore fires nothing; only a user tap updates
		// the config and plays the click.
		m_chk_OrderSelectEAddrViewYN = (CheckBox) findViewById(R.id.chk_OrderSelectEAddrViewYN);
		m_chk_OrderSelectEAddrViewYN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (((CheckBox) v).isChecked())
					m_ConfigData.SetOrderSelectEAddrViewYN("Y");
				else
					m_ConfigData.SetOrderSelectEAddrViewYN("N");
			}
		});
		// Only "Y" checks the box; any other value leaves the layout's default state.
		if (m_ConfigData.GetOrderSelectEAddrViewYN().equals("Y"))
			m_chk_OrderSelectEAddrViewYN.setChecked(true);
		
		
		m_chk_OrderPopupViewYN = (CheckBox) findViewById(R.id.chk_OrderPopupViewYN);
		m_chk_OrderPopupViewYN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (((CheckBox) v).isChecked())
					m_ConfigData.SetOrderPopupViewYN("Y");
				else
					m_ConfigData.SetOrderPopupViewYN("N");
			}
		});
		if (m_ConfigData.GetOrderPopupViewYN().equals("Y"))
			m_chk_OrderPopupViewYN.setChecked(true);
		
		
		m_Rdo_AllocSoundType_1 = (RadioButton) findViewById(R.id.Rdo_AllocSoundType_1);
		m_Rdo_AllocSoundType_2 = (RadioButton) findViewById(R.id.Rdo_AllocSoundType_2);
		m_Rdo_AllocSoundType_3 = (RadioButton) findViewById(R.id.Rdo_AllocSoundType_3);
		m_Rdo_AllocSoundType_4 = (RadioButton) findViewById(R.id.Rdo_AllocSoundType_4);
		// Any value other than "O1", "O2" or "O3" selects the fourth button. Saving that button
		// stores "O4".
		if (m_ConfigData.GetAllocSoundStyle().equals("O1"))
			m_Rdo_AllocSoundType_1.setChecked(true);
		else if (m_ConfigData.GetAllocSoundStyle().equals("O2"))
			m_Rdo_AllocSoundType_2.setChecked(true);
		else if (m_ConfigData.GetAllocSoundStyle().equals("O3"))
			m_Rdo_AllocSoundType_3.setChecked(true);
		else
			m_Rdo_AllocSoundType_4.setChecked(true);
		m_RGAllocSoundType = (RadioGroup) findViewById(R.id.RG_AllocSoundType);
		m_RGAllocSoundType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each of the first three choices previews its sound through PrePlaySound before
				// storing its code. The fourth choice stores "O4" with no preview. No click sound
				// plays here, unlike the other groups.
				if (checkedId != -1) {
					RadioButton rb = (RadioButton)findViewById(checkedId);
		            if(rb != null) {
		            	if (rb.getText().equals("배차음1")) {
		            		ComFunc.PrePlaySound(m_MyService, 8);
		            		m_ConfigData.SetAllocSoundStyle("O1");
		            	} else if (rb.getText().equals("배차음2")) {
		            		ComFunc.PrePlaySound(m_MyService, 13);
		            		m_ConfigData.SetAllocSoundStyle("O2");
		            	} else if (rb.getText().equals("배차음3")) {
		            		ComFunc.PrePlaySound(m_MyService, 14);
		            		m_ConfigData.SetAllocSoundStyle("O3");
		            	} else {
		            		m_ConfigData.SetAllocSoundStyle("O4");
		            	}
		            }
				}
			}
		});
		
		m_Rdo_SelectSoundType_1 = (RadioButton) findViewById(R.id.Rdo_SelectSoundType_1);
		m_Rdo_SelectSoundType_2 = (RadioButton) findViewById(R.id.Rdo_SelectSoundType_2);
		m_Rdo_SelectSoundType_3 = (RadioButton) findViewById(R.id.Rdo_SelectSoundType_3);
		m_Rdo_SelectSoundType_4 = (RadioButton) findViewById(R.id.Rdo_SelectSoundType_4);
		// Same pattern as the allocation sound: "A1" to "A3" select the first three buttons, and
		// anything else selects the fourth, which is saved back as "A4".
		if (m_ConfigData.GetSelectSoundStyle().equals("A1"))
			m_Rdo_SelectSoundType_1.setChecked(true);
		else if (m_ConfigData.GetSelectSoundStyle().equals("A2"))
			m_Rdo_SelectSoundType_2.setChecked(true);
		else if (m_ConfigData.GetSelectSoundStyle().equals("A3"))
			m_Rdo_SelectSoundType_3.setChecked(true);
		else
			m_Rdo_SelectSoundType_4.setChecked(true);
		m_RGSelectSoundType = (RadioGroup) findViewById(R.id.RG_SelectSoundType);
		m_RGSelectSoundType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId != -1) {
					RadioButton rb = (RadioButton)findViewById(checkedId);
		            if(rb != null) {
		            	if (rb.getText().equals("승인대기음1")) {
		            		ComFunc.PrePlaySound(m_MyService, 1);
		            		m_ConfigData.SetSelectSoundStyle("A1");
		            	} else if (rb.getText().equals("승인대기음2")) {
		            		ComFunc.PrePlaySound(m_MyService, 11);
		            		m_ConfigData.SetSelectSoundStyle("A2");
		            	} else if (rb.getText().equals("승인대기음3")) {
		            		ComFunc.PrePlaySound(m_MyService, 12);
		            		m_ConfigData.SetSelectSoundStyle("A3");
		            	} else {
		            		m_ConfigData.SetSelectSoundStyle("A4");
		            	}
		            }
				}
			}
		});
		
		m_Rdo_SelectRoadType_1 = (RadioButton) findViewById(R.id.Rdo_SelectRoadType_1);
		m_Rdo_SelectRoadType_2 = (RadioButton) findViewById(R.id.Rdo_SelectRoadType_2);
		// Only "Y" selects the first road-type button. The listener below stores "Y" for the label
		// "유료도로" and "N" for any other label.
		if (m_ConfigData.GetSelectRoadType().equals("Y"))
			m_Rdo_SelectRoadType_1.setChecked(true);
		else
			m_Rdo_SelectRoadType_2.setChecked(true);
		m_RGSelectRoadType= (RadioGroup) findViewById(R.id.RG_SelectRoadType);
		m_RGSelectRoadType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId != -1) {
					RadioButton rb = (RadioButton)findViewById(checkedId);
		            if(rb != null) {
		            	if (rb.getText().equals("유료도로")) {
		            		ComFunc.PlayButtonSound(m_MyService);
		            		m_ConfigData.SetSelectRoadType("Y");
		            	} else {
		            		ComFunc.PlayButtonSound(m_MyService);
		            		m_ConfigData.SetSelectRoadType("N");
		            	}
		            }
				}
			}
		});
		
		m_chk_PlayClick = (CheckBox) findViewById(R.id.chk_PlayClick);
		m_chk_PlayClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (((CheckBox) v).isChecked())
					m_ConfigData.SetPlayClickWavYN("Y");
				else
					m_ConfigData.SetPlayClickWavYN("N");
			}
		});
		if (m_ConfigData.GetPlayClickWavYN().equals("Y"))
			m_chk_PlayClick.setChecked(true);
		
		m_chk_UseVoluomKey = (CheckBox) findViewById(R.id.chk_UseVoluomKey);
		m_chk_UseVoluomKey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (((CheckBox) v).isChecked())
					m_ConfigData.SetUseVolumKeyYN("Y");
				else
					m_ConfigData.SetUseVolumKeyYN("N");
			}
		});
		if (m_ConfigData.GetUseVolumKeyYN().equals("Y"))
			m_chk_UseVoluomKey.setChecked(true);
		
		m_chk_OrderVibrate = (CheckBox) findViewById(R.id.chk_OrderVibrate);
		m_chk_OrderVibrate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (((CheckBox) v).isChecked())
					m_ConfigData.SetOrderVibrate("Y");
				else
					m_ConfigData.SetOrderVibrate("N");
			}
		});
		if (m_ConfigData.GetOrderVibrate().equals("Y"))
			m_chk_OrderVibrate.setChecked(true);
		
		m_chk_ApproveVibrate = (CheckBox) findViewById(R.id.chk_ApproveVibrate);
		m_chk_ApproveVibrate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (((CheckBox) v).isChecked())
					m_ConfigData.SetApproveVibrate("Y");
				else
					m_ConfigData.SetApproveVibrate("N");
			}
		});
		if (m_ConfigData.GetApproveVibrate().equals("Y"))
			m_chk_ApproveVibrate.setChecked(true);
		
		m_chk_PopupType = (CheckBox) findViewById(R.id.chk_PopupType);
		m_chk_PopupType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (((CheckBox) v).isChecked())
					m_ConfigData.SetPopupType("Y");
				else
					m_ConfigData.SetPopupType("N");
			}
		});
		
		m_chk_OrderColorConvert = (CheckBox) findViewById(R.id.chk_OrderColorConvert);
		m_chk_OrderColorConvert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (((CheckBox) v).isChecked())
					m_ConfigData.SetOrderColorConvert("Y");
				else
					m_ConfigData.SetOrderColorConvert("N");
			}
		});
		// These two boxes had their listeners attached above. Setting them here still fires
		// nothing, because setChecked does not call OnClick listeners.
		if (m_ConfigData.GetPopupType().equals("Y"))
			m_chk_PopupType.setChecked(true);
		if (m_ConfigData.GetOrderColorConvert().equals("Y"))
			m_chk_OrderColorConvert.setChecked(true);
		
		
		m_Rdo_OrderListLine_0 = (RadioButton) findViewById(R.id.Rdo_OrderListLine_0);
		m_Rdo_OrderListLine_1 = (RadioButton) findViewById(R.id.Rdo_OrderListLine_1);
		m_Rdo_OrderListLine_2 = (RadioButton) findViewById(R.id.Rdo_OrderListLine_2);
		// "0" and "1" pick the first two buttons; any other value, including "2", picks the third.
		if (m_ConfigData.GetOrderListLine().equals("0"))
			m_Rdo_OrderListLine_0.setChecked(true);
		else if (m_ConfigData.GetOrderListLine().equals("1"))
			m_Rdo_OrderListLine_1.setChecked(true);
		else
			m_Rdo_OrderListLine_2.setChecked(true);
		
		m_RGOrderListLine = (RadioGroup) findViewById(R.id.RG_OrderListLine);
		m_RGOrderListLine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				ComFunc.PlayButtonSound(m_MyService);
				if (checkedId != -1) {
					RadioButton rb = (RadioButton)findViewById(checkedId);
		            if(rb != null) {
		            	// Label to code: "전체표시" stores "0", "한줄표시" stores "1", and any other label
		            	// stores "2".
		            	if (rb.getText().equals("전체표시"))
		            		m_ConfigData.SetOrderListLine("0");
		            	else if (rb.getText().equals("한줄표시"))
		            		m_ConfigData.SetOrderListLine("1");
		            	else
		            		m_ConfigData.SetOrderListLine("2");
		            }
				}
			}
		});
		
		m_TextShopNavi = (TextView) findViewById(R.id.TextShopNavi);
		m_LayoutShopNavi = (LinearLayout) findViewById(R.id.LayoutShopNavi);
		// Opens the shop-navi setup screen through the service, passing this screen's number.
		m_BtnShopNavi = (Button) findViewById(R.id.btn_ShopNavi);
		m_BtnShopNavi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartSetupShopNaviAct(m_CurrentActivity);
			}
		});
		m_BtnShopNaviUpdate = (Button) findViewById(R.id.btn_ShopNaviUpdate);
		m_BtnShopNaviUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				StartShopNaviTest();
			}
		});
		
		// The shop-navi section is hidden unless the driver data flag is exactly "Y".
		if (!g_DriverData.GetShopNaviYN().equals("Y")) {
			m_TextShopNavi.setVisibility(View.GONE);
			m_LayoutShopNavi.setVisibility(View.GONE);
		}
		
		// Saving is the only path that sends the edited copy to the service.
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SaveConfigData();
			}
		});

		// Defaults reset only the local copy; the user still has to press OK for them to reach the
		// service.
		Button btn_Default = (Button) findViewById(R.id.btn_Default);
		btn_Default.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SetDefaultConfig();
			}
		});
		
		// Exit finishes directly and discards every edit, since the service copy was never
		// changed.
		Button btn_exit = (Button) findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				finish();					
			}
		});
		
		// The GPS status button and the navi button do the same thing. Each starts the map through
		// the service only when the service reports the map is in use, and shows a popup if the
		// start fails.
		m_btnGpsStat = (Button) findViewById(R.id.btn_GpsStat);
		m_LayoutNavi = (LinearLayout) findViewById(R.id.lo_Navi);
		Button btn_Navi = (Button) findViewById(R.id.btn_Navi);
		m_btnGpsStat.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context, false))
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
				}				
			}
		});
		btn_Navi.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context, false))
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
				}				
			}
		});
		
		m_TextNotice = (TextView) findViewById(R.id.text_Notice);
		// The notice line is marked selected so a marquee TextView can scroll. Its text is filled
		// in ServiceBindhandler, and tapping it opens the last notice.
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(ConfigProgramAct.this, m_CurrentActivity);
			}
		});
		
		m_TextDriverCash = (TextView) findViewById(R.id.text_DriverCash);
		
		m_TextLog = (TextView) findViewById(R.id.text_log);
		m_TextLog.setSelected(true);
		
		// Called here because the first onResume normally ran before the service connected. The
		// handler binding and header refresh therefore happen now that m_Handler exists.
		ServiceBindhandler();
	}
	
	/**
	 * Returns false only when the service reports the program is closing. If the service or
	 * handler is not ready, it does nothing and still returns true so onResume proceeds. Otherwise
	 * it binds m_Handler under this screen's number and refreshes the notice, log, cash, GPS icon,
	 * navi row and top frame from the current service state.
	 */
	private boolean ServiceBindhandler() {
		if (m_MyService != null && m_Handler != null) {
			if (m_MyService.isProgClose())
				return false;
			
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			
			if (m_TopConfigMenu != null) m_TopConfigMenu.Init();
			
			g_LastNoticeData = m_MyService.GetLastNoticeData();
			
			if (m_TextNotice != null) {
				m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
				// Read notices are shown in black, unread ones in red.
				if (g_LastNoticeData.GetRead())	m_TextNotice.setTextColor(Color.BLACK);
				else m_TextNotice.setTextColor(Color.RED);
			}
			
			// The log line is emptied on each bind; LogChangeReceiver fills it with the next
			// message.
			if (m_TextLog != null) {m_TextLog.setText("");}
			if (m_TextDriverCash != null) {m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());}
			
			// The GPS icon is only ever switched to the found state, here and in
			// GPSChangeReceiver.
			if (m_MyService.isFindGps()) {m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));}
			
			if (m_MyService.isNaviMapUsed()) m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			else m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
			
			DisPlayTopFrame();
			
			// Login is checked again on each bind, so resuming after a logout shows the logout
			// dialog.
			if (!m_MyService.isLogin()) DisPlayLogOutDlg();	
		}
		
		return true;
	}
	
	/**
	 * Hides the config and menu buttons for driver states "12001" and "12002" and shows them
	 * otherwise. The click listeners and title are set again on each call.
	 */
	private void DisPlayTopFrame() {
		if (m_MyService == null || m_Handler == null) return;
		
		Button btnConfig = (Button) findViewById(R.id.btn_Config);
		Button btnMenu = (Button) findViewById(R.id.btn_Menu);
		
		if (g_DriverData.GetDriverState().equals("12001") || g_DriverData.GetDriverState().equals("12002")) {
			btnConfig.setVisibility(View.INVISIBLE);
			btnMenu.setVisibility(View.INVISIBLE);
		} else {
			btnConfig.setVisibility(View.VISIBLE);
			btnMenu.setVisibility(View.VISIBLE);
		}
		
		btnConfig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				openOptionsMenu();				
			}
		});
		
	    btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
			}
		});
	    
	    
	    m_TextTitle = (TextView) findViewById(R.id.text_title);
	    m_TextTitle.setText("환경설정");
	    
	    
	}
	
	/**
	 * Resets the local copy with init() and pushes each default back into its control. Unlike
	 * InitActivity, checkboxes are set both ways here because they may already be checked. Radio
	 * buttons are checked while their group listeners are attached, so a changed selection can
	 * play the click or a preview sound and store the same code again.
	 */
	private void SetDefaultConfig() {
		m_ConfigData.init();
		
		
		m_ViewColorSelectList.setBackgroundColor(Integer.parseInt(m_ConfigData.GetColorSelectList()));
		m_ViewColorSAddr.setBackgroundColor(Integer.parseInt(m_ConfigData.GetColorSAddr()));
		m_ViewColorEAddr.setBackgroundColor(Integer.parseInt(m_ConfigData.GetColorEAddr()));
		m_ViewColorFee.setBackgroundColor(Integer.parseInt(m_ConfigData.GetColorFee()));
		
		// Reselects the order-list size so the bar and label show the default rather than the old
		// value.
		SetTextSizeEdit(TYPE_ORDERLIST_TEXT);
		
		if (m_ConfigData.GetOrderListStyle().equals("W"))
			m_Rdo_OrderListStype_1.setChecked(true);
		else
			m_Rdo_OrderListStype_2.setChecked(true);
		
		if (m_ConfigData.GetOrderListLine().equals("0"))
			m_Rdo_OrderListLine_0.setChecked(true);
		else if (m_ConfigData.GetOrderListLine().equals("1"))
			m_Rdo_OrderListLine_1.setChecked(true);
		else
			m_Rdo_OrderListLine_2.setChecked(true);
		
		if (m_ConfigData.GetOrderSelectEAddrViewYN().equals("Y"))
			m_chk_OrderSelectEAddrViewYN.setChecked(true);
		else
			m_chk_OrderSelectEAddrViewYN.setChecked(false);
		
		if (m_ConfigData.GetOrderPopupViewYN().equals("Y"))
			m_chk_OrderPopupViewYN.setChecked(true);
		else
			m_chk_OrderPopupViewYN.setChecked(false);
		
		if (m_ConfigData.GetAllocSoundStyle().equals("O1"))
			m_Rdo_AllocSoundType_1.setChecked(true);
		else if (m_ConfigData.GetAllocSoundStyle().equals("O2"))
			m_Rdo_AllocSoundType_2.setChecked(true);
		else if (m_ConfigData.GetAllocSoundStyle().equals("O3"))
			m_Rdo_AllocSoundType_3.setChecked(true);
		else
			m_Rdo_AllocSoundType_4.setChecked(true);
		
		if (m_ConfigData.GetSelectSoundStyle().equals("A1"))
			m_Rdo_SelectSoundType_1.setChecked(true);
		else if (m_ConfigData.GetSelectSoundStyle().equals("A2"))
			m_Rdo_SelectSoundType_2.setChecked(true);
		else if (m_ConfigData.GetSelectSoundStyle().equals("A3"))
			m_Rdo_SelectSoundType_3.setChecked(true);
		else
			m_Rdo_SelectSoundType_4.setChecked(true);
		
		if (m_ConfigData.GetSelectRoadType().equals("Y"))
			m_Rdo_SelectRoadType_1.setChecked(true);
		else
			m_Rdo_SelectRoadType_2.setChecked(true);
		
		if (m_ConfigData.GetPlayClickWavYN().equals("Y"))
			m_chk_PlayClick.setChecked(true);
		else
			m_chk_PlayClick.setChecked(false);
		if (m_ConfigData.GetUseVolumKeyYN().equals("Y"))
			m_chk_UseVoluomKey.setChecked(true);
		else
			m_chk_UseVoluomKey.setChecked(false);
		if (m_ConfigData.GetOrderVibrate().equals("Y"))
			m_chk_OrderVibrate.setChecked(true);
		else
			m_chk_OrderVibrate.setChecked(false);
		if (m_ConfigData.GetApproveVibrate().equals("Y"))
			m_chk_ApproveVibrate.setChecked(true);
		else
			m_chk_ApproveVibrate.setChecked(false);
		if (m_ConfigData.GetPopupType().equals("Y"))
			m_chk_PopupType.setChecked(true);
		else
			m_chk_PopupType.setChecked(false);
		if (m_ConfigData.GetOrderColorConvert().equals("Y"))
			m_chk_OrderColorConvert.setChecked(true);
		else
			m_chk_OrderColorConvert.setChecked(false);
	}
	
	
	/**
	 * The writes run on a new thread, and the progress dialog is shown afterwards on the UI
	 * thread. returnRes is posted back with runOnUiThread and cannot run before this method
	 * returns, so progDialog is assigned by the time it is dismissed.
	 */
	private void SaveConfigData() {
		m_SaveRunnable = new Runnable() {
			public void run() {
				// Reset first so that a failed save following an earlier success still reports
				// failure.
				bSaveConfig = false;
				try {
					// The volume string is parsed here. A non-numeric value throws, skips every
					// write below and leads to the failure dialog.
					m_MyService.SetSoundVolume(Integer.parseInt(m_ConfigData.GetSoundVolume()));
					
					// Each field goes to the service under its own numeric key. An exception stops
					// the sequence at that point: later fields are not written and bSaveConfig
					// stays false.
					m_MyService.SetConfigData(1001, m_ConfigData.GetSoundVolume());
					m_MyService.SetConfigData(1002, m_ConfigData.GetColorSelectList());
					m_MyService.SetConfigData(1003, m_ConfigData.GetColorSAddr());
					m_MyService.SetConfigData(1004, m_ConfigData.GetColorEAddr());
					m_MyService.SetConfigData(1005, m_ConfigData.GetColorFee());
					m_MyService.SetConfigData(3000, m_ConfigData.GetOrderListStyle());
					m_MyService.SetConfigData(3001, m_ConfigData.GetOrderListLine());
					m_MyService.SetConfigData(3012, m_ConfigData.GetOrderSelectEAddrViewYN());
					m_MyService.SetConfigData(3021, m_ConfigData.GetOrderPopupViewYN());
					m_MyService.SetConfigData(3013, m_ConfigData.GetAllocSoundStyle());
					m_MyService.SetConfigData(3014, m_ConfigData.GetSelectSoundStyle());
					m_MyService.SetConfigData(3004, m_ConfigData.GetPlayClickWavYN());
					m_MyService.SetConfigData(3005, m_ConfigData.GetUseVolumKeyYN());
					m_MyService.SetConfigData(3015, m_ConfigData.GetOrderVibrate());
					m_MyService.SetConfigData(3006, m_ConfigData.GetApproveVibrate());
					m_MyService.SetConfigData(3016, m_ConfigData.GetPopupType());
					m_MyService.SetConfigData(3017, m_ConfigData.GetOrderColorConvert());
					m_MyService.SetConfigData(3002, m_ConfigData.GetOrderListTextSize());
					m_MyService.SetConfigData(3010, m_ConfigData.GetNoticeTextSize());
					m_MyService.SetConfigData(3011, m_ConfigData.GetMyInfoTextSize());
					m_MyService.SetConfigData(3018, m_ConfigData.GetAllocInfoTextSize());
					m_MyService.SetConfigData(3020, m_ConfigData.GetSelectRoadType());
					
					bSaveConfig = true;
				} catch (Exception e) {ComFunc.EPrintf(TAG, "SaveConfigData", e);}
				// Posted whether or not the writes succeeded, so the progress dialog is always
				// dismissed.
				runOnUiThread(returnRes);
			}
		};
		
		Thread thread =  new Thread(null, m_SaveRunnable, "MagentoBackground");
		thread.start();
		progDialog = ComFunc.onCreateProgressDialog(this);
		progDialog.setTitle("설정저장중");
		progDialog.setMessage("설정을 저장 중입니다.\n잠시만 기다려 주십시오");
		progDialog.show();
	}
	
	/**
	 * On success, a non-cancelable dialog closes the screen when confirmed. On failure, the
	 * service shows a popup and the screen stays open with the edits intact, so the user can
	 * retry.
	 */
	private Runnable returnRes = new Runnable() {
		public void run() {
			if (progDialog != null) progDialog.dismiss();
			
			if (bSaveConfig) {
				AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
			    builder.setTitle("설정완료");
			    builder.setMessage("설정저장이 성공하였습니다.");
			    builder.setCancelable(false);
			    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ComFunc.PlayButtonSound(m_MyService);
						OnClose();
					}
				});
				builder.show();
			} else {m_MyService.PopUpDialog(m_Context, "설정실패", "설정저장에 실패하였습니다.");}
		}
	};
	
	public void StartShopNaviTest() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		
		Uri.Builder builder = Uri.parse("shopnavi://search").buildUpon();
		//1. 상호명
		builder.appendQueryParameter("PCTN", "테스트상호");
		
		//2.1 위도
		builder.appendQueryParameter("PLAT", "13464105");
		
		//2.2 경도
		builder.appendQueryParameter("PLON", "45758522");
		
		//3. 라우팅 요청 flag
		builder.appendQueryParameter("PRUE", "route");
   
		//4. 목적지 명칭
		builder.appendQueryParameter("PNME", "강남역");
				            
		//5. 아이콘 다운로드용 키
		builder.appendQueryParameter("PRMC", "YOUR_PRMC_KEY");
				
		//6. 알림용 키
		builder.appendQueryParameter("PRSC", "YOUR_PRSC_KEY");
				
		//7. 좌표계 설정
		builder.appendQueryParameter("PCDS", "WGS84");
		
		//8. Start 포인트 위도
		builder.appendQueryParameter("PSLA", "13507811");
		//8. Start 포인트 경도
		builder.appendQueryParameter("PSLO", "45692671");
		// appendQueryParameter percent-encodes each value, so the Korean names are sent in encoded
		// form in the built URI.
		Uri reqUri = builder.build();
		        
		// NEW_TASK starts the receiving app in its own task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(reqUri);
		startActivity(i);
	}
	
	/**
	 * All four buttons are reset to the normal background, the chosen one gets the pressed
	 * background, and the bar moves to that field's value. The type must be stored before
	 * setProgress, because the seek listener writes the size into the field named by
	 * m_nTextSizeEditType.
	 */
	private void SetTextSizeEdit(int Type) {
		// Used only when Type matches none of the four constants.
		String ProgressValue = "18";
		
		m_nTextSizeEditType = Type;
		
		m_BtnOrderListTextSize.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_default_normal));
		m_BtnNoticeTextSize.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_default_normal));
		m_BtnMyInfoTextSize.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_default_normal));
		m_BtnAllocInfoTextSize.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_default_normal));
		
		if (Type == TYPE_ORDERLIST_TEXT) {
			ProgressValue = m_ConfigData.GetOrderListTextSize();
			m_BtnOrderListTextSize.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_default_pressed));
		} else if (Type == TYPE_NOTICE_TEXT) {
			ProgressValue = m_ConfigData.GetNoticeTextSize();
			m_BtnNoticeTextSize.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_default_pressed));
		} else if (Type == TYPE_MYINFO_TEXT) {
			ProgressValue = m_ConfigData.GetMyInfoTextSize();
			m_BtnMyInfoTextSize.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_default_pressed));
		} else if (Type == TYPE_ALLOCINFO_TEXT) {
			ProgressValue = m_ConfigData.GetAllocInfoTextSize();
			m_BtnAllocInfoTextSize.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_default_pressed));
		}
		
		// The label is set directly because onProgressChanged runs only when the progress actually
		// changes, for example when two fields hold the same size.
		m_TextSeekSizeValue.setText(ProgressValue);
		// Example: a stored "22" gives progress 8. A value above 40 is clamped by the bar to 26,
		// and the listener then stores "40" in its place. A value below 14 is clamped to 0 and
		// stored as "14".
		m_SeekTextSize.setProgress(Integer.parseInt(ProgressValue) - m_TextSizeOffset);
	}
	
	/**
	 * Each colour listener plays the click, repaints its swatch and stores the chosen colour as a
	 * decimal string in the local copy.
	 */
	private ColorPickerDialog.OnColorChangedListener ColorChangedListenerL = new ColorPickerDialog.OnColorChangedListener() {
		@Override
		public void colorChanged(int color) {
			ComFunc.PlayButtonSound(m_MyService);
			m_ViewColorSelectList.setBackgroundColor(color);
			m_ConfigData.SetColorSelectList(Integer.toString(color));
		}
	};
	private ColorPickerDialog.OnColorChangedListener ColorChangedListenerS = new ColorPickerDialog.OnColorChangedListener() {
		@Override
		public void colorChanged(int color) {
			ComFunc.PlayButtonSound(m_MyService);
			m_ViewColorSAddr.setBackgroundColor(color);
			m_ConfigData.SetColorSAddr(Integer.toString(color));
		}
	};
	private ColorPickerDialog.OnColorChangedListener ColorChangedListenerE = new ColorPickerDialog.OnColorChangedListener() {
		@Override
		public void colorChanged(int color) {
			ComFunc.PlayButtonSound(m_MyService);
			m_ViewColorEAddr.setBackgroundColor(color);
			m_ConfigData.SetColorEAddr(Integer.toString(color));
		}
	};
	private ColorPickerDialog.OnColorChangedListener ColorChangedListenerF = new ColorPickerDialog.OnColorChangedListener() {
		@Override
		public void colorChanged(int color) {
			ComFunc.PlayButtonSound(m_MyService);
			m_ViewColorFee.setBackgroundColor(color);
			m_ConfigData.SetColorFee(Integer.toString(color));
		}
	};
	
	/**************************************************** Broad Cast Receive *******************************************************/
	
	public class SystemExitReceiver extends BroadcastReceiver {
		/**
		 * A "SystemExit" broadcast received while the screen is resumed closes it.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			OnClose();
		};
	}
	
	
	/**
	 * A new receiver is created and registered on each resume. StopRcvNewTalkBroadcast removes it
	 * on pause.
	 */
	private void StartRcvNewTalkBroadcast() {
		IntentFilter filter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, filter);
	}
	
	/**
	 * The popup is dismissed before unregistering, without clearing the notifier, so the service
	 * keeps its pending chat notice.
	 */
	private void StopRcvNewTalkBroadcast() {
		if (m_NewTalkReceiver != null) {
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}
	}
	
	public class NewTalkReceiver extends BroadcastReceiver {
		/**
		 * Shows the popup when the extra is true and none is open. A broadcast with the extra
		 * false or missing closes it. The popup spans the display width, is 50dp high and is shown
		 * 25dp below the top.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getBooleanExtra("New_Talk_Noti_Window_Show", false)) {
				if (m_PopupWindow == null && m_MyService != null) {
					LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					View PopupWindowView = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
					
					Button btnTalk = (Button) PopupWindowView.findViewById(R.id.btn_Talk);
					btnTalk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							// Opens the chat screen, then closes the popup and clears the
							// notifier.
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});
					
					Button btnClose = (Button) PopupWindowView.findViewById(R.id.btn_Close);
					btnClose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});
					
					m_PopupWindow = new PopupWindow(PopupWindowView, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50), false);
					m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation(PopupWindowView, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
				}
			} else CloseNewTalkPopupWindow(false);
		};
	}
	
	/**
	 * true, used for user taps, also clears the service notifier; false only dismisses. Does
	 * nothing when no popup is open.
	 */
	private void CloseNewTalkPopupWindow(boolean window) {
		if (m_PopupWindow != null) {
			if (window) m_MyService.ClearNotifier();
			
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}
	
	private void StartRcvLogBroadcast() {
		IntentFilter filter = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, filter);
	}
	
	private void StopRcvLogBroadcast() {
		if (m_LogChangeReceiver != null) {
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}
	
	public class LogChangeReceiver extends BroadcastReceiver {
		/**
		 * The marker "NaviMapStartLogMsg" enables the navi row instead of being displayed; any
		 * other message replaces the log line. Returns early once onDestroy has cleared the view.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String Msg = intent.getStringExtra("LOG_MSG");
			if (m_TextLog == null) return;
			if (Msg.equals("NaviMapStartLogMsg")) m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			else m_TextLog.setText(Msg);
		};
	}
	
	/**
	 * Registers for "Drv_State_Change"; StopRcvDrvStateBroadcast removes the receiver on pause.
	 */
	private void StartRcvDrvStateBroadcast() {
		IntentFilter filter = new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, filter);
	}
	
	private void StopRcvDrvStateBroadcast() {
		if (m_DrvStateChangeReceiver != null) {
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
	}
	
	public class DrvStateChangeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
		};
	}
	
	private void StartRcvGpsBroadcast() {
		IntentFilter filter = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, filter);
	}
	
	private void StopRcvGPSBroadcast() {
		if (m_GPSChangeReceiver != null) {
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
	}
	
	public class GPSChangeReceiver extends BroadcastReceiver {
		/**
		 * Only the first-fix extra switches the icon; other location broadcasts leave it
		 * unchanged.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_btnGpsStat == null) return;
			if (intent.getBooleanExtra("FIRST_GPS", false)) {m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));}
		};
	}
	
	/**
	 * Registers for "SystemExit"; StopRcvSystemExitBrodcast removes the receiver on pause.
	 */
	private void StartRcvSystemExitBrodcast() {
		IntentFilter filter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, filter);
	}
	
	private void StopRcvSystemExitBrodcast() {
		if (m_SystemExitReceiver != null) {
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}
	
	/************************************************* Handler Rcv *************************************************/
	
	private void TrdRcvMessage(Message msg) {
		// Runs on the main thread through m_Handler for messages with arg1 1. what selects the
		// action, and unlisted codes are ignored. Code 1 acts only when arg2 is 2. Code 9 removes
		// the allocation entry keyed by the string in obj before showing the cancel dialog. Codes
		// 22 and 25 show obj as the popup text.
		switch (msg.what) {
			case 1: if (msg.arg2 == 2) m_MyService.PopUpNewDownLoadDialog(this); break;
			case 9: g_DriverData.DeleteAllocDataEx((String)(msg.obj)); m_MyService.PopUpOrderCancelDialog(this); break;
			case 24: m_MyService.PopUpReservationOrderDialog(this); break;
			case 22: m_MyService.PopUpDialog(this, "알림창", (String)(msg.obj)); break;
			case 25: m_MyService.PopUpDialog(this, "알림창", (String)(msg.obj)); break;
	
		}
	}
	
}
