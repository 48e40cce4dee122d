/*
 * Binds to MyService on creation and, once connected, either lets the service open its
 * order-select screen when the user is logged in, or builds a Handler and registers it with the
 * service under id 58. Service messages reaching the Handler are routed by arg1, with network
 * replies first screened by NetRcvResultCheck. The state is shared through m_MyService and
 * m_Handler, which stay null until the connection callback runs. Because of that, registration
 * only takes effect after InitActivity. onResume re-registers the Handler each time, and onDestroy
 * unbinds and stops the service.
 */
package com.gallaza.AngelDrv;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Window;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.PacketData;

public class BackupAct extends Activity {

	/* Private Variable ---------------------------------------*/
	private final String TAG = "BackupAct";
	private Context m_Context = this;

	/**
	 * Handed to bindHandler together with m_Handler as this screen's id.
	 */
	private int m_CurrentActivity = 58;	// Current Layout
	private Handler				m_Handler = null;				// Handler
	private MyService			m_MyService = null;				// Service


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.apply_main);


		StartMyService();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Before the connection callback both fields are null, so this returns true and nothing
		// happens; false comes only when the service reports the program is closing.
		if (ServiceBindhandler() == false) OnClose();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StopMyService();

		m_Handler = null;
		
		System.gc();
	}
	
	
	
	private void OnClose() {
		finish();
	}

	private void StartMyService() {
		Intent it = null;
		try {
			it = new Intent(this, MyService.class);
			// A false return means onServiceConnected will never be called, so the screen is
			// closed at once instead of waiting.
			if (bindService(it, m_MySvrConn, Context.BIND_AUTO_CREATE) == false) {
				OnClose();
			}
		} catch (Exception e) {
			OnClose();
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}

	private void StopMyService() {
		// 서비스 바인드 해제. 대신 반환 값은 없음
		unbindService(m_MySvrConn);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);

		m_MySvrConn = null;
		m_MyService = null;
	}

	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder binder) {
			// 로컬 서비스이기에 인텐트에서 IBinder를 받아서 getService()에 의해 서비스 객체 생성이 이루어짐.
			m_MyService = ((MyService.MyBinder) binder).GetService();
			m_MyService.ServiceEndWidgetBroadcast();

			// Checked before the login branch so a closing program exits without setting up this
			// screen.
			if (m_MyService.isProgClose()) {
				OnClose();
				System.exit(0);
			}

			if (m_MyService.isLogin()) {
				m_MyService.StartOrderSelectAct(1);
			} else {
				InitActivity();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
		}
	};

	/* ||||||||||||||||||||||||******** InitActivity ********||||||||||||||||||||||||||| */
	private void InitActivity() {
		// arg1 1 goes to TrdRcvMessage and arg1 2 to NetRcvMessage; any other value is ignored,
		// and exceptions are logged so they do not escape the message loop.
		m_Handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					if (msg.arg1 == 1) {
						TrdRcvMessage(msg);
					} else if (msg.arg1 == 2) {
						NetRcvMessage(msg);
					}
				} catch (Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};

		// The Handler must be assigned first, because ServiceBindhandler skips registration while
		// it is null.
		m_MyService.StartForegroundMyService();
		
		ServiceBindhandler();
	}

	/* ||||||||||||||||||||||||******** ServiceBindhandler ********||||||||||||||||||||||||||||| */
	private boolean ServiceBindhandler() {
		// 이 부분은 onServiceConnected()에서 넘어 오는 경우와
		// onResume()에서 넘어 오는 경우
		// m_MyService이 널 값이라면
		// onServiceConnected()를 통해 다시 들어오게 되므로 별도 로직 필요없음
		if (m_MyService != null && m_Handler != null) {
			if (m_MyService.isProgClose()) {
				return false;
			}
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
		}
		return true;
	}

	
	/* ||||||||||||||||||||||||******** TrdRcvMessage ********||||||||||||||||||||||||||||| */
	private void TrdRcvMessage(Message msg) {
		switch (msg.what) {
		}
	}

	/* ||||||||||||||||||||||||******** NetRcvMessage ********||||||||||||||||||||||||||||| */
	private void NetRcvMessage(Message msg) {
		if (!NetRcvResultCheck(msg))
			return;

		PacketData packetData = (PacketData) msg.obj;
		switch (msg.what) {
		}
	}
	
	/* ||||||||||||||||||||||||******** ErrorCheck ********||||||||||||||||||||||||||||| */
	private boolean NetRcvResultCheck(Message msg) {
		boolean result = false;

		try {
			PacketData packetData = (PacketData) msg.obj;

			// Only RES_SUCCESS returns true. RES_ALLOCATED is dropped silently, ERR_PAYCARD shows
			// the trimmed body in a popup, and any other code turns on auto update; a failed cast
			// or null field also yields false.
			if (packetData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
				result = true;
			} else if (packetData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString())) {
			} else if (packetData.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString())) {
				m_MyService.PopUpDialog(m_Context, "요청실패", packetData.GetRcvBody().toString().trim());
			} else {
				m_MyService.SetAutoUpdate(true);
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}

		return result;
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}
}
