/*
 * Runs the app's start-up sequence and then hands over to the main screen. It asks for runtime
 * permissions, binds MyService, and once connected closes (program closing), jumps to the main
 * screen (already logged in), or creates m_Handler to take service messages. Messages with arg1 ==
 * 1 come from the service side and drive the connect check (77) and then device auth (1); arg1 ==
 * 2 carries network packets such as the terms-agreement reply (215). After auth, NextStep walks
 * terms agreement, an optional survey and the main screen, and each child screen comes back
 * through onActivityResult. OnClose makes the many exit paths finish the activity only once.
 */
package com.gallaza.AngelDrv;

import android.Manifest;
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
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;

/**
 * 시작 화면 : 연결서버 확인(77), 단말기 인증(1), 약관/설문 확인 후 출근 화면(MainAct)으로 이동
 */
public class LoadingAct extends Activity {
	private final String TAG = "LoadingAct";

	/**
	 * Screen number 0, passed to MyService when binding the handler and when starting the next
	 * screens.
	 */
	private int m_CurrentActivity = 0;										//로딩 화면
	private Context m_Context = this;
	/**
	 * Stays null until InitActivity; ServiceBindhandler and the m_ServerConnect retry do nothing
	 * while it is null, and onDestroy clears it to stop retries.
	 */
	private Handler m_Handler = null;
	private MyService m_MyService = null;
	private DriverData g_DriverData = null;
	private ConfigData g_ConfigData = null;
	private TextView m_TextLog = null;
	private ProgressDialog m_progDialog = null;
	private SystemExitReceiver m_SystemExitReceiver = null;
	private LogChangeReceiver m_LogChangeReceiver = null;
	/**
	 * Set on the first OnClose so that finish runs only once.
	 */
	private boolean m_bClose = false;
	/**
	 * Set before SurveyAct opens, so the NextStep after its result goes on to the main screen
	 * instead of showing the survey again.
	 */
	private boolean m_bSurveyDone = false;
	/**
	 * Result of bindService; StopMyService unbinds only when it is true, because onDestroy can run
	 * while the permission request is still open and nothing was bound.
	 */
	private boolean m_bBind = false;										//권한 요청 중에는 바인드 전

	private final int REQ_AGREEMENT = 1;
	private final int REQ_SURVEY = 2;
	private final int REQ_PERMISSION = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		m_TextLog = (TextView) findViewById(R.id.text_log);

		StartRcvSystemExitBrodcast();
		StartRcvLogBrodcast();

		// 전화번호, 위치, 전화, 카메라 권한 요청 후 서비스 시작
		ArrayList<String> arrPermission = new ArrayList<String>();
		// Runtime permissions are only requested from API 23; older devices go straight to
		// StartMyService.
		if (Build.VERSION.SDK_INT >= 23) {
			String[] sPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};
			for (String sPermission : sPermissions) {
				if (checkSelfPermission(sPermission) != PackageManager.PERMISSION_GRANTED) arrPermission.add(sPermission);
			}
			// READ_PHONE_NUMBERS exists only from API 26, so it is checked separately.
			if (Build.VERSION.SDK_INT >= 26 && checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED)
				arrPermission.add(Manifest.permission.READ_PHONE_NUMBERS);
		}
		// When anything is missing, binding waits for onRequestPermissionsResult.
		if (arrPermission.size() > 0) requestPermissions(arrPermission.toArray(new String[0]), REQ_PERMISSION);
		else StartMyService();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The service is started whatever the user answered; grantResults is not checked.
		if (requestCode == REQ_PERMISSION) StartMyService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returns false only when the service is bound and closing; before binding it returns
		// true, so the resume after the permission dialog does not close the screen.
		if (!ServiceBindhandler()) OnClose();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StopRcvSystemExitBrodcast();
		StopRcvLogBrodcast();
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
			// BIND_AUTO_CREATE creates the service if needed; a false result means no binding, so
			// the screen closes.
			m_bBind = bindService(new Intent(this, MyService.class), m_MySvrConn, Context.BIND_AUTO_CREATE);
			if (!m_bBind) OnClose();
		} catch (Exception e) {
			OnClose();
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}

	private void StopMyService() {
		if (!m_bBind) return;
		// Unbinds first, then asks the service to stop.
		unbindService(m_MySvrConn);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);
		m_MySvrConn = null;
		m_MyService = null;
	}

	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			m_MyService = ((MyService.MyBinder) service).GetService();
			// Three outcomes: the program is closing, a driver already logged in goes straight to
			// the main screen, otherwise start-up continues.
			if (m_MyService.isProgClose()) OnClose();
			else if (m_MyService.isLogin()) {
				m_MyService.StartMainActivity(m_CurrentActivity);
				OnClose();
			}
			else InitActivity();
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};

	private void InitActivity() {
		g_DriverData = MyService.GetDriverData();
		g_ConfigData = m_MyService.GetConfigData();
		// arg1 tells the source: 2 for network packets, 1 for service-thread events; anything else
		// is ignored.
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
		// Binds the new handler so the service sends this screen's messages here.
		ServiceBindhandler();

		// SMS 인증번호 등록 후 다시 시작된 경우도 단말기 번호를 다시 읽는다
		m_MyService.SetDriverPcsInfo();
		if (g_DriverData.GetPcsNum().length() <= 0) {
			m_MyService.StartSmsAuthPcsNumAct(m_CurrentActivity);
			OnClose();
			return;
		}
		// The connect check starts right away; later retries are posted by the runnable itself.
		m_ServerConnect.run();
	}

	// 송신 스레드가 준비될 때까지 연결서버 확인을 다시 시도한다
	private Runnable m_ServerConnect = new Runnable() {
		public void run() {
			// ServerConnect(1) returning false means the send thread was not ready; the check is
			// retried every 500 ms until it returns true or onDestroy clears m_Handler.
			if (m_Handler != null && !m_MyService.ServerConnect(1)) m_Handler.postDelayed(this, 500);
		}
	};

	private boolean ServiceBindhandler() {
		if ((m_MyService != null) && (m_Handler != null)) {
			if (m_MyService.isProgClose()) return false;
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
		}
		return true;
	}

	private void TrdRcvMessage(Message msg) {
		switch (msg.what) {
		case 77:				// 연결서버 확인 결과
			// arg2 1 is a good connection, 2 means a newer version to download, anything else
			// shows the failure text with retry and exit.
			if (msg.arg2 == 1) {
				// A new driver goes to the sign-up screen; others continue to device auth with
				// ServerConnect(2).
				if (g_DriverData.GetIsNewDriverYN().equals("Y")) {	// 신규 기사 : 가입 신청
					m_MyService.StartApplyMainActivity(m_CurrentActivity);
					OnClose();
				}
				else m_MyService.ServerConnect(2);
			}
			else if (msg.arg2 == 2) m_MyService.PopUpNewDownLoadDialog(this);
			else PopUpConnectFailDlg((String) msg.obj);
			break;
		case 1:					// 단말기 인증 결과
			if (msg.arg2 == 1) {
				// Connection info is saved only after a successful auth.
				m_MyService.SaveConnectInfo();
				if (g_DriverData.GetIsNewDriverYN().equals("Y")) {	// 승인된 신규 기사 : 인적정보 입력
					m_MyService.StartApplyResultActivity(m_CurrentActivity, "S", "", "");
					OnClose();
				}
				else NextStep();
			}
			else if (msg.arg2 == 2) m_MyService.PopUpNewDownLoadDialog(this);
			else if (msg.arg2 == 3) m_MyService.ServerConnect(2);	// 접속포트 변경 후 재인증
			else PopUpAuthFailDlg((String) msg.obj);
			break;
		// 17 opens a progress dialog titled from the packet; 18 closes it.
		case 17:
		{
			PacketData data = (PacketData) msg.obj;
			m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
			m_progDialog.setMessage(data.GetTitle());
			m_progDialog.show();
			break;
		}
		case 18:
			if (m_progDialog != null) m_progDialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void NetRcvMessage(Message msg) {
		try {
			PacketData data = (PacketData) msg.obj;
			// -999 is a resend failure: any progress dialog is closed and the retry-or-exit dialog
			// is shown.
			if (msg.what == -999) {
				if (m_progDialog != null) m_progDialog.dismiss();
				PopUpConnectFailDlg(getResources().getString(R.string.ReSendFailMsg));
			}
			else if (msg.what == 215) {		// 이용약관 동의 저장
				// On success the agreement is stored locally before NextStep, so NextStep moves
				// past the agreement screen.
				if (data.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
					g_DriverData.SetUseAgree("Y");
					NextStep();
				}
				else m_MyService.PopUpDialog(m_Context, "요청실패", data.GetRcvBody().toString().trim());
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvMessage", e);
		}
	}

	/**
	 * 인증 후 확인 순서 : 이용약관 동의 → 설문 → 출근 화면
	 */
	private void NextStep() {
		// Checked in order: agreement not yet "Y", then a survey not yet shown, then the main
		// screen.
		if (!g_DriverData.GetUseAgree().equals("Y")) {
			Intent intent = new Intent(this, AgreementAct.class);
			intent.putExtra("REQ_START_ACT", m_CurrentActivity);
			intent.putExtra("AGREEMENT", true);
			intent.putExtra("IsLoading", true);
			startActivityForResult(intent, REQ_AGREEMENT);
		}
		else if (g_DriverData.isSurvey() && !m_bSurveyDone) {
			m_bSurveyDone = true;
			Intent intent = new Intent(this, SurveyAct.class);
			intent.putExtra("REQ_START_ACT", m_CurrentActivity);
			startActivityForResult(intent, REQ_SURVEY);
		}
		else {
			// 프로그램 시작 시 출근 화면은 그룹 설정과 사용료 확인을 바로 진행한다
			m_MyService.StartMainActivity(m_CurrentActivity, true);
			OnClose();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The service may already be released, so results are ignored.
		if (m_MyService == null) return;
		if (requestCode == REQ_AGREEMENT) {
			// An accepted agreement is sent to the server, and its reply (215) continues NextStep;
			// any other result ends the program.
			if (resultCode == RESULT_OK) m_MyService.REQ_SetUseAgree();
			else ProgramEnd();
		}
		else if (requestCode == REQ_SURVEY) NextStep();
	}

	private void ProgramEnd() {
		m_MyService.End();
		OnClose();
	}

	// 연결 실패 : 재시도 또는 종료
	private void PopUpConnectFailDlg(String sMsg) {
		AlertDialog.Builder adb = ComFunc.onCreateAlertDialog(m_Context);
		adb.setTitle("알림창");
		adb.setMessage(sMsg);
		adb.setCancelable(false);
		adb.setPositiveButton("재시도", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_MyService.PlaySound(0);
				// Retry reruns the same runnable, so a send thread that is not ready is retried
				// every 500 ms again.
				m_ServerConnect.run();
			}
		});
		adb.setNegativeButton("종료", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_MyService.PlaySound(0);
				ProgramEnd();
			}
		});
		adb.show();
	}

	// 인증 거부 : 서버 메세지 표시 후 종료
	private void PopUpAuthFailDlg(String sMsg) {
		AlertDialog.Builder adb = ComFunc.onCreateAlertDialog(m_Context);
		adb.setTitle("단말기 인증");
		adb.setMessage(sMsg);
		adb.setCancelable(false);
		adb.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_MyService.PlaySound(0);
				ProgramEnd();
			}
		});
		adb.show();
	}

	private void StartRcvLogBrodcast() {
		m_LogChangeReceiver = new LogChangeReceiver();
		// Registered in onCreate and removed in onDestroy, so log text updates the screen for its
		// whole life.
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
			// The "NaviMapStartLogMsg" value is not shown.
			if (strLog != null && !strLog.equals("NaviMapStartLogMsg")) m_TextLog.setText(strLog);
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
			// A SystemExit broadcast closes this screen through the same once-only OnClose.
			OnClose();
		}
	}
}
