/*
 * Lets the user take a photo through a camera activity that the bound service starts, previews it,
 * uploads it as a JPEG and returns the server ID and file name to the caller. onCreate registers
 * for the "SystemExit" broadcast and binds MyService. InitActivity builds the handler and button
 * listeners only after the binding connects, so every use of m_MyService or m_Handler follows that
 * callback. Results arrive on m_Handler: arg1 1 carries the captured bitmap and the upload
 * outcome, and arg1 2 carries network packets. The activity finishes with RESULT_OK and a data
 * bundle after a successful upload, or with RESULT_CANCELED on cancel.
 */
package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;

public class CheckClosthesAct extends Activity {

	private final String TAG = "CheckClosthesAct";
	/**
	 * Screen code passed to bindHandler and to both camera start calls.
	 */
	private int m_CurrentActivity = 28;
	// == Instance ==
	private Context	m_Context = this;
	private Handler m_Handler = null;
	private MyService m_MyService = null;
	private DriverData g_DriverData = null;
	// == UI ==
	private ImageView m_ImgPictureFrame = null;
	// == Variable ==
	private Bitmap m_PictureBitmap = null;
	private ProgressDialog progDialog = null;
	private SystemExitReceiver m_SystemExitReceiver = null;
	
	/**
	 * Activity Process
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificationpicture);
		StartRcvSystemExitBrodcast();
		StartMyService();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Until the service connection arrives, m_Handler is null, so this returns true and binds
		// nothing; on later resumes it re-registers m_Handler with the service, or closes the
		// screen if the service reports program close.
		if(ServiceBindhandler() == false) {
			OnClose();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered before the service is unbound, and the fields below are
		// cleared so the destroyed activity keeps no handler, bitmap or dialog.
		StopRcvSystemExitBrodcast();
		StopMyService();
		m_Handler = null;
		m_Context = null;
		m_ImgPictureFrame = null;
		m_PictureBitmap = null;
		progDialog = null;
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		// Volume keys are consumed by returning true, so they do nothing while this screen is
		// shown.
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
    public boolean onSearchRequested() {
		// Returning false keeps the search UI from opening.
		return false;
    }
	
	private void OnClose() {
		finish();
	}
	
	private void StartMyService() {
		try {
			// 0x0001 is BIND_AUTO_CREATE, so binding creates the service if it isn't running; the
			// result arrives later in m_MySvrConn.
			bindService(new Intent(this, MyService.class), m_MySvrConn, 0x0001);
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}

	private void StopMyService() {
		// Unbinds, then asks the system to stop the service by explicit component; m_MySvrConn is
		// nulled afterwards, so this is called only from onDestroy.
		unbindService(m_MySvrConn);
		Intent tempIntent = new Intent();
		tempIntent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(tempIntent);
		m_MySvrConn = null;
		m_MyService = null;
	}
	
	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to MyService.MyBinder; if the service already reports program
			// close, the screen finishes without building its UI, otherwise InitActivity wires
			// everything now that m_MyService is set.
			m_MyService = ((MyService.MyBinder)service).GetService();
			if(m_MyService.isProgClose()) {
				OnClose();
			} else {
				InitActivity();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	
	private void StartRcvSystemExitBrodcast() {
		// Any broadcast with action "SystemExit" finishes this activity; the receiver is kept in a
		// field so onDestroy can unregister it.
		IntentFilter iFilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, iFilter);
	}
	
	private void StopRcvSystemExitBrodcast() {
		// Guarded so unregisterReceiver is called at most once for a registered receiver.
		if(m_SystemExitReceiver != null) {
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
	
	/**
	 * Function
	 */
	private void InitActivity() {
		// The driver data supplies the image base name used both for the upload and for the
		// returned result.
		g_DriverData = MyService.GetDriverData();
		
		// Exceptions from either branch are logged and swallowed, so one bad message does not end
		// message handling.
		m_Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					// arg1: 2 = from network, 1 = from thread
					if(msg.arg1 == 2) {
						NetRcvMessage(msg);
					} else if(msg.arg1 == 1) {
						TrdRcvMessage(msg);
					}
				} catch (Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};
		
		m_ImgPictureFrame = (ImageView) findViewById(R.id.img_CertificationPicture);
		@SuppressWarnings("deprecation")
		int nDispY = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		// On displays 480 pixels tall or less, the picture frame is set to 260 by 338 dp,
		// converted to pixels by ComFunc.DipToInt; taller screens keep the layout's own size.
		if( nDispY <= 480) {
			m_ImgPictureFrame.setLayoutParams(new LinearLayout.LayoutParams(
					ComFunc.DipToInt(m_Context, 260.0F),
					ComFunc.DipToInt(m_Context, 338.0F)));
		}
		
		Button btn_AgreeTerms = (Button) findViewById(R.id.btn_Pictrue);
		btn_AgreeTerms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				// GINGERBREAD is API 9, so devices at API 9 or above get the SDK9 camera activity
				// and older ones the other; both receive this screen's code, an empty string and
				// zero.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					m_MyService.StartCameraSurfaceSDK9Act(m_CurrentActivity, "", 0);
				} else {
					m_MyService.StartCameraSurfaceAct(m_CurrentActivity, "", 0);
				}
			}
		});
		
		Button btn_SendPicture = (Button) findViewById(R.id.btn_SendPicture);
		btn_SendPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SendImageFile();
			}
		});
		
		Button btn_Cancel = (Button) findViewById(R.id.btn_Cancel);
		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				// Cancel finishes with RESULT_CANCELED without uploading anything.
				StartPreviousActivity(false);
			}
		});
		
		// Now that both m_MyService and m_Handler exist, this call actually registers the handler;
		// the earlier call from onResume had nothing to bind.
		ServiceBindhandler();
	}
	
	private boolean ServiceBindhandler() {
		// Returns false only when the service is bound and reports program close; until
		// InitActivity has run, both fields are null and it returns true without binding.
		if(m_MyService != null && m_Handler != null) {
			if(m_MyService.isProgClose()) {
				return false;
			} else {
				m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			}
		}
		return true;
	}
	
	private void SendImageFile() {
		// Only a bitmap already received from the camera can be uploaded, compressed as JPEG at
		// quality 70 under the driver image name plus ".jpg"; without one, a popup asks the user
		// to take the photo first. The progress dialog stays up until the upload-result message
		// dismisses it.
		if(m_PictureBitmap != null) {
			m_MyService.DoFileUpload(m_Handler, 2, g_DriverData.GetCheckClosthesImgName() + ".jpg",
					m_PictureBitmap, Bitmap.CompressFormat.JPEG, 70);
			progDialog = ComFunc.onCreateProgressDialog(m_Context);
			progDialog.setTitle("사진 업로드");
			progDialog.setMessage("사진을 업로드중입니다.\n잠시만 기다려 주십시오.");
			progDialog.show();
		} else {
			m_MyService.PopUpDialog(m_Context, "", "사진찍기후 전송하세요");
		}
	}
	
	/**
	 * Thread Receive Message
	 */
	private void TrdRcvMessage(Message msg) {
		int nCmd = msg.what;
		switch(nCmd) {
		// === Picture ===
		case 13:
			Bitmap getBitmap = (Bitmap) msg.obj;
			// A null bitmap is ignored and keeps any earlier picture; a non-null one replaces both
			// the stored bitmap and the preview.
			if(getBitmap != null) {
				m_PictureBitmap = getBitmap;
				m_ImgPictureFrame.setImageBitmap(getBitmap);
			}
			break;
		// === Upload Result ===
		case 8:
			// progDialog is null if no upload was started from this screen, hence the check before
			// dismissing.
			if(progDialog != null) {
				progDialog.dismiss();
			}
			// arg2 of 1 finishes the screen with the result data; any other value leaves the
			// screen open with a failure popup, so the user can retry.
			if(msg.arg2 == 1) {
				StartPreviousActivity(true);
			} else {
				m_MyService.PopUpDialog(this, "업로드 실패", "사진 업로드에 실패햐였습니다.");
			}
			break;
		}
	}
	
	private void StartPreviousActivity(boolean bResult) {
		// The launching intent is reused as the result carrier, so its original extras go back to
		// the caller as well.
		Intent resultIntent = getIntent();
		if(bResult == true) {
			// 결과값 처리
			ArrayList<String> m_resultData = new ArrayList<String>();
			// Example: server ID "S1" and image name "abc" give the list ["S1", "abc.jpg"] under
			// REQ_CLOSTHES_DATA, nested in a Bundle stored under BUNDLE_DATA.
			m_resultData.add(m_MyService.GetUploadServerID());
			m_resultData.add(g_DriverData.GetCheckClosthesImgName() + ".jpg");
			Bundle extras = new Bundle();
			extras.putStringArrayList("REQ_CLOSTHES_DATA", m_resultData);
			resultIntent.putExtra("BUNDLE_DATA", extras);
			
			// 성공 전달
			setResult(RESULT_OK, resultIntent);
		} else {
			setResult(RESULT_CANCELED, resultIntent);
		}
		OnClose();
	}
	
	/**
	 * Network Receive Message
	 */
	private void NetRcvMessage(Message msg) {
		// Packets that fail the result check stop here; NetRcvResultCheck has already shown any
		// server message.
		if(!NetRcvResultCheck(msg))	return;
		
		int nCmd = msg.what;
	}
	
	private boolean NetRcvResultCheck(Message msg) {
		// Returns true only for RES_SUCCESS. RES_MESSAGE shows the trimmed body in a popup and
		// returns false. Any other result, or an exception such as an obj that isn't PacketData,
		// is logged and also returns false.
		boolean nResult = false;
		try {
			// 수신 데이터
			PacketData receData = (PacketData) msg.obj;
			if(receData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
				nResult = true;
			} else if(receData.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString())) {
				String trimText = receData.GetRcvBody().toString().trim();
				m_MyService.PopUpDialog(this, "요청실패", trimText);
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return nResult;
	}
}
