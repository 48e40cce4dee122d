/*
 * A screen where the driver picks a waiting location, either from a place picker or by a name
 * search, and sends it to the server through the bound MyService. onCreate starts the binding, and
 * once connected the screen closes, shows a logout dialog, or builds its views and message
 * handler. The service posts to that handler with arg1 1 for thread events such as progress
 * dialogs and arg1 2 for network replies. A successful reply with what 21, while m_bSetLocation is
 * set, copies the chosen place into the driver's current PoiData, turns automatic GPS off and
 * closes the screen.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;

/**
 * 위치설정 : 지명(SelectPoiAct) 또는 명칭검색(PathSearchListAct)으로 고른 대기위치를 서버에 보낸다(21)
 */
public class ConfigLocationAct extends Activity {
	private final String TAG = "ConfigLocationAct";

	/**
	 * Screen id 5 identifies this activity to bindHandler and StartLoadingActivity, and is passed
	 * to the child screens as REQ_START_ACT.
	 */
	private int m_CurrentActivity = 5;
	private Context m_Context = this;
	private Handler m_Handler = null;
	private MyService m_MyService = null;
	private DriverData g_DriverData = null;
	private PoiData m_PoiData = null;											//선택한 위치
	private TextView m_TextLocation = null;
	private TextView m_TextLog = null;
	private ProgressDialog m_progDialog = null;
	private SystemExitReceiver m_SystemExitReceiver = null;
	private LogChangeReceiver m_LogChangeReceiver = null;
	/**
	 * Guards OnClose so that finish runs once even when several exit paths fire, such as the exit
	 * broadcast, the logout dialog or a success reply.
	 */
	private boolean m_bClose = false;
	private boolean m_bSetLocation = false;									//설정 요청 중 (주기적 위치전송 응답과 구분)

	private final int REQ_SELECTPOI = 1;
	private final int REQ_PATHSEARCH = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configlocation);
		StartRcvSystemExitBrodcast();
		StartMyService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume binds the handler again so this screen receives the service's messages. The
		// log receiver is registered only while the screen is visible, since onPause unregisters
		// it. A program that is closing finishes the screen instead.
		if (ServiceBindhandler()) StartRcvLogBrodcast();
		else OnClose();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StopRcvLogBrodcast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StopRcvSystemExitBrodcast();
		StopMyService();
		m_Handler = null;
		m_progDialog = null;
		System.gc();
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}

	private void OnClose() {
		if (!m_bClose) {
			m_bClose = true;
			finish();
		}
	}

	private void StartMyService() {
		try {
			bindService(new Intent(this, MyService.class), m_MySvrConn, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}

	private void StopMyService() {
		unbindService(m_MySvrConn);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);
		m_MySvrConn = null;
		m_MyService = null;
	}

	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binding arrives asynchronously after onCreate, so m_Handler is still null during
			// the first onResume and that ServiceBindhandler call does nothing; InitActivity
			// therefore calls it again at its end.
			m_MyService = ((MyService.MyBinder) service).GetService();
			if (m_MyService.isProgClose()) OnClose();
			else if (!m_MyService.isLogin()) DisPlayLogOutDlg();
			else InitActivity();
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};

	private void DisPlayLogOutDlg() {
		AlertDialog.Builder adb = ComFunc.onCreateAlertDialog(m_Context);
		adb.setTitle("알림창");
		adb.setMessage(getResources().getString(R.string.LogoutMsg));
		adb.setCancelable(false);
		adb.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		adb.show();
	}

	private void InitActivity() {
		g_DriverData = MyService.GetDriverData();
		// arg1 tells where a message came from: 2 for network replies, 1 for thread events; other
		// values are ignored.
		m_Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					if (msg.arg1 == 2) NetRcvMessage(msg);
					else if (msg.arg1 == 1) TrdRcvMessage(msg);
				} catch (Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};

		((TextView) findViewById(R.id.text_title)).setText("위치설정");
		m_TextLog = (TextView) findViewById(R.id.text_log);
		m_TextLocation = (TextView) findViewById(R.id.text_Location);
		m_TextLocation.setText(g_DriverData.GetCurrentPoiData().GetFullPoiString());

		((Button) findViewById(R.id.btn_SelectPoi)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				Intent intent = new Intent(ConfigLocationAct.this, SelectPoiAct.class);
				intent.putExtra("REQ_START_ACT", m_CurrentActivity);
				startActivityForResult(intent, REQ_SELECTPOI);
			}
		});
		((Button) findViewById(R.id.btn_SearchPoi)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				Intent intent = new Intent(ConfigLocationAct.this, PathSearchListAct.class);
				intent.putExtra("REQ_START_ACT", m_CurrentActivity);
				startActivityForResult(intent, REQ_PATHSEARCH);
			}
		});
		((Button) findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				// A choice without valid coordinates is refused. Otherwise the request's return
				// value sets m_bSetLocation, so only a request that was actually sent makes the
				// later 21 reply count.
				if (m_PoiData == null || !m_PoiData.isLonLat())
					m_MyService.PopUpDialog(m_Context, "알림창", "위치를 선택해 주십시오");
				else m_bSetLocation = m_MyService.REQ_SetLocation(true, m_PoiData, "X");
			}
		});
		((Button) findViewById(R.id.btn_end)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});

		ServiceBindhandler();
	}

	private boolean ServiceBindhandler() {
		if ((m_MyService != null) && (m_Handler != null)) {
			// Returns false only when the program is closing; a missing service or handler still
			// returns true so the screen stays open until binding completes.
			if (m_MyService.isProgClose()) return false;
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			m_TextLog.setText("");
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled results, or results that arrive before the service is bound, keep the earlier
		// choice.
		if (resultCode != RESULT_OK || m_MyService == null) return;
		// The place picker returns the PoiData inside the intent, while the name search leaves it
		// in the service's temporary PoiData.
		if (requestCode == REQ_SELECTPOI) m_PoiData = (PoiData) intent.getParcelableExtra("POI_DATA");
		else if (requestCode == REQ_PATHSEARCH) m_PoiData = m_MyService.GetTempPoiData();
		if (m_PoiData != null) m_TextLocation.setText(m_PoiData.GetFullPoiString());
	}

	private void TrdRcvMessage(Message msg) {
		switch (msg.what) {
		case 17:
		{
			PacketData data = (PacketData) msg.obj;
			// Each 17 creates a new dialog and replaces the reference, so an 18 dismisses only the
			// most recent one.
			m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
			m_progDialog.setMessage(data.GetTitle());
			m_progDialog.show();
			break;
		}
		case 18:
			if (m_progDialog != null) m_progDialog.dismiss();
			break;
		case 22:
		case 25:
			m_MyService.PopUpDialog(this, "알림창", (String) msg.obj);
			break;
		default:
			break;
		}
	}

	private void NetRcvMessage(Message msg) {
		try {
			PacketData data = (PacketData) msg.obj;
			// -999 marks a send that failed, and clearing the flag stops a later periodic 21 reply
			// from being taken as the answer to this request.
			if (msg.what == -999) {
				m_bSetLocation = false;
				if (m_progDialog != null) m_progDialog.dismiss();
				m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
			}
			else if (msg.what == 21 && m_bSetLocation) {
				m_bSetLocation = false;
				if (data.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
					// 수동 위치로 대기위치 변경(GPS 자동 해제)
					PoiData curPoi = g_DriverData.GetCurrentPoiData();
					// The fields are copied into the existing PoiData held by the shared
					// DriverData, so other screens reading it see the new location.
					curPoi.SetLarge(m_PoiData.GetLarge());
					curPoi.SetMiddle(m_PoiData.GetMiddle());
					curPoi.SetSmall(m_PoiData.GetSmall());
					curPoi.SetPlace(m_PoiData.GetPlace());
					curPoi.SetWGS84XY(m_PoiData.GetWGS84LonLat());
					m_MyService.SaveRecvAutoGPSConfig(false);
					OnClose();
				}
				else m_MyService.PopUpDialog(this, "요청실패", data.GetRcvBody().toString().trim());
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvMessage", e);
		}
	}

	private void StartRcvLogBrodcast() {
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, new IntentFilter("My_Log_Change"));
	}

	private void StopRcvLogBrodcast() {
		if (m_LogChangeReceiver != null) {
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}

	public class LogChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String strLog = intent.getStringExtra("LOG_MSG");
			// The "NaviMapStartLogMsg" value and any message that arrives before the views exist
			// are ignored.
			if (strLog != null && !strLog.equals("NaviMapStartLogMsg") && m_TextLog != null) m_TextLog.setText(strLog);
		}
	}

	private void StartRcvSystemExitBrodcast() {
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, new IntentFilter("SystemExit"));
	}

	private void StopRcvSystemExitBrodcast() {
		if (m_SystemExitReceiver != null) {
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}

	public class SystemExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			OnClose();
		}
	}
}
