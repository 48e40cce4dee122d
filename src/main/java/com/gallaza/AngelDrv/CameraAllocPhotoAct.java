/*
 * Takes a run of numbered photos for one order with the device camera and stores each one as a
 * small JPEG. Binding to MyService supplies the calling screen's handler, then InitActivity reads
 * the intent extras and hooks the surface, whose callbacks open, preview and release the camera.
 * The on-screen shutter and the volume and camera keys all go through m_ShutterListener, and
 * m_inProgress limits it to one capture at a time. m_PictureListener saves each shot, advances
 * m_nPhotoCount, and then either restarts the preview or calls OnComplete once the count passes
 * m_nLastCount.
 */
package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.Define;
import com.gallaza.AngelDrv.Common.MyService;

import java.io.File;

/**
 * 위탁(화물) 배차 사진 촬영. CameraSurfaceAct 와 같은 방식으로 찍어 Define.SIMG_ROOT_PATH 에
 * "<오더번호>_<상태><번호>.jpg" 로 저장한다(ComFunc.SelectFileList 가 "<오더번호>_<상태>" 로 찾는다).
 * PHOTOSTATE "F"(출발전)/"P"(도착) 는 PHOTOCOUNT 번부터 4번까지, "A"(추가) 는 PHOTOCOUNT 번 한 장만 찍는다.
 * 끝나면 부른 화면의 핸들러에 13(추가사진은 35)을 보내 사진을 다시 읽게 한다.
 */
public class CameraAllocPhotoAct extends Activity {

	private final String 		TAG = "CameraAllocPhotoAct";
	private int					m_CurrentActivity = 27;								// 현재 엑티비티 ID
	private Context 			m_Context = this;

	private Camera 				m_Camera;											// 카메라 인스턴스
	/**
	 * Set when a capture starts and cleared only after the save, when the preview restarts, so
	 * shutter presses made while takePicture is running are ignored.
	 */
	private boolean 			m_inProgress;										// 촬영중 플래그
	private Handler				m_pHandler = null;									// 부른 화면의 핸들러
	private MyService			m_MyService = null;
	private SystemExitReceiver	m_SystemExitReceiver = null;

	private String         		m_sOrderSeq = "";									// 오더번호 (PHOTONAME)
	private String         		m_sPhotoState = "";									// 사진 구분 (PHOTOSTATE)
	private int					m_nPhotoCount = 1;									// 다음 사진 번호 (PHOTOCOUNT)
	/**
	 * Equals the starting count for state "A", so a single shot ends the run.
	 */
	private int					m_nLastCount = 4;									// 마지막 사진 번호
	/**
	 * Set only by a successful save; OnComplete sends it for "A", so it stays null if nothing was
	 * saved.
	 */
	private String				m_sLastFileName = null;								// 마지막으로 저장한 사진

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.camera_surface);
		StartRcvSystemExitBrodcast();
        StartMyService();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	StopRcvSystemExitBrodcast();
    	StopMyService();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch(keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_CAMERA:
				// The hardware keys reuse the shutter path, and returning true consumes the key so
				// the volume does not change.
				m_ShutterListener.onShutter();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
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
		stopService(new Intent().setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService")));
		m_MySvrConn = null;
		m_MyService = null;
	}

    private ServiceConnection m_MySvrConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			m_MyService = ((MyService.MyBinder)service).GetService();
			// 이 화면은 핸들러를 바인딩하지 않으므로 이것은 부른 화면의 핸들러다.
			m_pHandler = m_MyService.GetBindActHandler();
			// If the service is already closing, the screen finishes without opening the camera.
			if( m_MyService.isProgClose() ) finish();
			else InitActivity();
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
    };

	private void StartRcvSystemExitBrodcast() {
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, new IntentFilter("SystemExit"));
	}

	private void StopRcvSystemExitBrodcast() {
		if ( m_SystemExitReceiver != null ) {
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}

    public class SystemExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
    }

    private void InitActivity() {
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.SurfaceView)).getHolder();
        holder.addCallback(m_SurfaceListener);
        // Push buffers are the surface type the camera preview needs on older Android versions;
        // the camera itself is opened later, in surfaceCreated.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        m_sOrderSeq = getIntent().getStringExtra("PHOTONAME");
        m_nPhotoCount = getIntent().getIntExtra("PHOTOCOUNT", 1);
        m_sPhotoState = getIntent().getStringExtra("PHOTOSTATE");
        // For example, "F" with PHOTOCOUNT 3 gives a last number of 4, so F3 and F4 are taken; "A"
        // with PHOTOCOUNT 2 gives 2, so only A2 is taken.
        m_nLastCount = m_sPhotoState.equals("A") ? m_nPhotoCount : 4;

        ((ImageButton) findViewById(R.id.btn_shutter)).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				m_ShutterListener.onShutter();
			}
		});

        ((Button) findViewById(R.id.btn_Exit)).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				OnComplete();
			}
		});
    }

	// 부른 화면에 촬영 종료를 알리고 닫는다: 13 과 오더번호, 추가사진은 35 와 저장한 파일명(ConsignmentAccidentAct).
    private void OnComplete() {
		Message msg = m_pHandler.obtainMessage();
		msg.what = m_sPhotoState.equals("A") ? 35 : 13;
		// arg1 1 routes the message to the receiving handler's thread-message branch, as the
		// handlers of the other screens here do.
		msg.arg1 = 1;
		msg.obj = m_sPhotoState.equals("A") ? m_sLastFileName : m_sOrderSeq;
		m_pHandler.sendMessage(msg);
		finish();
    }

    private SurfaceHolder.Callback m_SurfaceListener = new SurfaceHolder.Callback() {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	        try {
	        	// If surfaceCreated failed to open the camera, m_Camera is null here, and the
	        	// resulting exception shows the same error popup.
	        	m_Camera.startPreview();
	        } catch (Exception e) {
	        	PopUpErrorMsg("", "카메라를 실행할 수 없습니다.");
				ComFunc.EPrintf(TAG, "surfaceChanged", e);
	        }
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
	        try {
				m_Camera = Camera.open();
				m_Camera.setPreviewDisplay(holder);
			} catch (Exception e) {
	        	PopUpErrorMsg("", "카메라를 실행할 수 없습니다.");
				ComFunc.EPrintf(TAG, "surfaceCreated", e);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// This can follow a failed open, hence the null check; releasing the camera lets other
			// apps use it.
			if (m_Camera == null) return;
			m_Camera.stopPreview();
			m_Camera.release();
			m_Camera = null;
		}
    };

    private Camera.ShutterCallback m_ShutterListener = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
            if ((m_Camera != null) && (!m_inProgress)) {
            	m_inProgress = true;
            	// Only the JPEG callback is passed; m_ShutterListener acts here as a trigger, not
            	// as the shutter callback of takePicture.
            	m_Camera.takePicture(null, null, m_PictureListener);
            }
		}
    };

    private Camera.PictureCallback m_PictureListener = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
            if (data == null) return;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding at a quarter of the width and height keeps memory low before the fixed
            // 180x140 scale, which does not keep the aspect ratio.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            Bitmap bitmapScale = Bitmap.createScaledBitmap(bitmap, 180, 140, true);

            String sPictureFileName = String.format("%s_%s%d.jpg", m_sOrderSeq, m_sPhotoState, m_nPhotoCount);
            if( ComFunc.saveBitmaptoJpeg(Define.SIMG_ROOT_PATH, bitmapScale, new File(Define.SIMG_ROOT_PATH).getName(), sPictureFileName, 100) ) {
            	// On a failed save the count stays the same, so the next shot retries the same
            	// file name and the run does not end.
            	m_nPhotoCount++;
            	m_sLastFileName = sPictureFileName;
            	Toast.makeText(m_Context, sPictureFileName + " 파일이 저장되었습니다.", Toast.LENGTH_LONG).show();
            } else {
            	Toast.makeText(m_Context, "파일저장 실패. 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
            }

            // Trace for "F" starting at 3: saving F3 makes the count 4, which is not past 4, so
            // the preview restarts; saving F4 makes it 5, which is past 4, so OnComplete runs.
            if( m_nPhotoCount > m_nLastCount ) {
            	OnComplete();
            } else {
        		m_inProgress = false;
        		m_Camera.startPreview();
            }
		}
    };

    private void PopUpErrorMsg(String sTitle, String sMsg) {
    	AlertDialog.Builder alert = ComFunc.onCreateAlertDialog(m_Context);
    	alert.setTitle(sTitle);
    	alert.setMessage(sMsg);
    	// Not cancelable, so the user must press OK, which clears the service's camera-in-use flag
    	// and closes the screen.
    	alert.setCancelable (false);
    	alert.setPositiveButton ( "확인", new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int button) {
    			ComFunc.PlayButtonSound(m_MyService);
    			m_MyService.SetUseCameraDevice(false);
    			finish();
    		}
    	});
    	alert.show();
    }
}
