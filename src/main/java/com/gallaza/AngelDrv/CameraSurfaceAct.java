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
import com.gallaza.AngelDrv.Common.MyService;

public class CameraSurfaceAct extends Activity {

	private final String 		TAG = "CameraSurfaceAct";			
	private int					m_CurrentActivity = 29;								// 현재 엑티비티 ID
	private Context 			m_Context = this;									// Context
	
	private Camera 				m_Camera;											// 카메라 인스턴스
	private boolean 			m_inProgress;										// 촬영중 플래그
	private SurfaceView 		m_surfaceView;										// 서피스뷰
	private Handler				m_pHandler = null;
		
	private Handler				m_Handler = null;									// BindService 와 액티비티 사이의 메세지 전달 핸들러
		
	private ImageButton 			m_btn_Sutter = null;								// 셔터 버튼
	private Button 				m_btn_Exit = null;									// 종료 버튼
		
	private MyService			m_MyService = null;									// MyService
	
	private SystemExitReceiver	m_SystemExitReceiver = null;						// 프로그램 종료 신호 리시버

	private String         		m_sPhotoName = "";									// 촬영 사진명
	private int					m_nPhotoCount = 0;									// 촬영 사진 장수
	private String				m_sDate = ComFunc.GetCurrDateyyMMdd();				// 현재 날짜

    /**
     * @category    Activity life cycle
     */	    
    @Override
    public void onCreate(Bundle savedInstanceState) {	    	
        super.onCreate(savedInstanceState);
    	// 윈도우 타이틀 바를 없애고 FULL 스크린 모드로 변경한다.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);    	    
        setContentView(R.layout.camera_surface);
		// 시스템 프로그램 종료 신호 수신 리시버 시작
		StartRcvSystemExitBrodcast();
        // 서비스 시작
        StartMyService();
    }
    @Override
    protected void onResume() {
        super.onResume();
        
		// Service 핸들러 바인딩
        if( ! ServiceBindhandler() ) {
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
    	
		// 시스템 프로그램 종료 신호 수신 리시버 해제
    	StopRcvSystemExitBrodcast();
    	
    	// 서비스 종료
    	StopMyService();
    	
    	// activity 정리
		m_btn_Sutter = null;
		m_btn_Exit = null;
    	m_Handler = null;
        m_Context = null;
    	
        System.gc();
    }
    
    private void OnClose()
    {
    	// Reset here so no photo count carries over after the activity closes.
    	m_nPhotoCount = 0;			// 종료할때는 반드시 촬영한 사진장수를 0으로 초기화하고 종료한다.
    						
    	finish();
    }
    
    /**
     * @category    Event
     */	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch(keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_CAMERA:
				// 카메라 셔터 이벤트
				m_ShutterListener.onShutter();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    
	@Override
	public boolean onSearchRequested() {
		// Disables the search key on this screen.
		return false;
	}

    /**
     * @category    Initialize & Finalize
     */	
	private void StartMyService() {
		try {
			Intent intent = new Intent(this, MyService.class);
			bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	
	private void StopMyService() {
		// Unbinding before stopService lets the service stop once no client is bound.
		unbindService (m_MySvrConn);
		// 서비스를 종료시킨다.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);
		
		m_MySvrConn = null;
		m_MyService = null;
	}
	
    private ServiceConnection m_MySvrConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			m_MyService = ((MyService.MyBinder)service).GetService();	// 바인드된 서비스 획득
			// Handler used to report results back; shutter and exit paths depend on it being set
			// here.
			m_pHandler = m_MyService.GetBindActHandler();				// 서비스 시작 핸들러 획득
			// If the program is already closing, skip wiring the camera and buttons and finish
			// right away.
			if( m_MyService.isProgClose() ) {
				OnClose();
			}else {
				InitActivity();
			}
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
    };
    
	private void StartRcvSystemExitBrodcast() {
		IntentFilter filter = new IntentFilter("SystemExit");	// exit 종료 메세지를 처리할 namespace 
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver,  filter);	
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
			OnClose();
		}
    }
    
    private void InitActivity() {
    	// 서피스 뷰 초기 설정
		m_surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
        SurfaceHolder holder = m_surfaceView.getHolder();
        holder.addCallback(m_SurfaceListener);    
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        // 전 액티비티에서 파라미터 가져오기
        m_sPhotoName = getIntent().getStringExtra("PHOTONAME");		// 사진명
        // Starting number for this session's photos; defaults to 0 when the caller passes none.
        m_nPhotoCount = getIntent().getIntExtra("PHOTOCOUNT", 0);	// 촬영 번호
        
        // 카메라 셔터 버튼 이벤트
        m_btn_Sutter = (ImageButton) findViewById(R.id.btn_shutter);
        m_btn_Sutter.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				m_ShutterListener.onShutter();
			}
		});
        
        // 종료 버튼 이벤트
        m_btn_Exit = (Button) findViewById(R.id.btn_Exit);
        m_btn_Exit.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Assumes the service connection has already supplied m_pHandler; InitActivity
				// only runs from onServiceConnected, so the button cannot be wired before then.
				Message msg = m_pHandler.obtainMessage();
				// Message 13 with arg1 1 asks the service side to send the accident information
				// for this photo name.
				msg.what = 13;												// 사고정보 전송 요청
				msg.arg1 = 1;												// 성공여부
				msg.obj = m_sPhotoName;										// 사진명
				m_pHandler.sendMessage(msg);
				OnClose();
			}
		});

		// main 엑티비티에 이 엑티비티의 버튼 처리를 위한 핸들러를 전달한다.
        ServiceBindhandler();
    }    

	// 서비스에 이 액티비티의 핸들러를 바인딩한다. 프로그램 종료 중이면 false 를 반환한다.
	private boolean ServiceBindhandler() {
		// Returns true when the service or handler is not yet available, so onResume only closes
		// when the service reports that the program is shutting down.
		if( m_MyService != null ) {
			// m_Handler is never assigned in this class, so this branch is reached only if it is
			// set elsewhere.
			if( m_Handler != null ) {
				if( m_MyService.isProgClose() ) {
					return false;
				}
				// main 엑티비티에 이 엑티비티의 버튼 처리를 위한 핸들러를 전달한다.
				m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			}
		}
		return true;
	}
    
    private SurfaceHolder.Callback m_SurfaceListener = new SurfaceHolder.Callback() {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {	
	         try {
	                m_Camera.startPreview();
	        } catch (Exception e) {
	        	PopUpErrorMsg("", "카메라를 실행할 수 없습니다.");
				ComFunc.EPrintf(TAG, "surfaceChanged", e);
	        }
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// The camera is opened per surface and released in surfaceDestroyed, so it is held
			// only while the preview surface exists.
	        try {
				m_Camera = Camera.open();
				m_Camera.setPreviewDisplay(holder);
			} catch (Exception e) {
	        	PopUpErrorMsg("", "카메라를 실행할 수 없습니다.");
				ComFunc.EPrintf(TAG, "surfaceChanged", e);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Clearing m_Camera makes onShutter ignore later key or button presses.
			if (m_Camera != null) {
				m_Camera.stopPreview();
				m_Camera.release();
				m_Camera = null;
			}
		}

    };
   
    /**
     * @category    Listener or Receiver or Event
     */	

    private Camera.ShutterCallback m_ShutterListener = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
			// 사진촬영 중복 호출 방지용
            if ((m_Camera != null) && (!m_inProgress)) {
            	// The shutter callback passed here is this same listener, so the camera's own
            	// shutter event re-enters onShutter; m_inProgress is already set by then only if
            	// the call returns first, and the null/in-progress check is what stops a second
            	// takePicture during capture.
            	m_Camera.takePicture(m_ShutterListener, null, m_PicutureListener);
                m_inProgress = true;
            } 						
		}
    };     
    
    private Camera.PictureCallback m_PicutureListener = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
            if (data != null) {
                //BitmapFactory로 byte 배열을 Bitmap 객체로 변환한다.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes at a quarter of each dimension before scaling to
                // 180x140, which keeps the full-size decode out of memory.
                options.inSampleSize = 4;	// 사진크기를 줄인다.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // 복장검사 화면(28)은 찍은 사진 한 장을 받아 간다
                if (getIntent().getIntExtra("REQ_START_ACT", 0) == 28) {
                	m_pHandler.sendMessage(m_pHandler.obtainMessage(13, 1, 0, bitmap));
                	OnClose();
                	return;
                }
                Bitmap bitmapScale = Bitmap.createScaledBitmap(bitmap, 180, 140, true);	// 촬영사진을 scale조정한다.
                
                // Create a media file name
                String sPictureFileName = String.format("%s_%s_%d.jpg", m_sDate, m_sPhotoName, m_nPhotoCount);
                if( ComFunc.saveBitmaptoJpeg("/data/data/com.gallaza.AngelDrv/Accident/", bitmapScale, "Accident", sPictureFileName, 100) ) 
                {
                	m_nPhotoCount++;
                	Toast.makeText(m_Context, sPictureFileName + " 파일이 저장되었습니다.", Toast.LENGTH_LONG).show();
                } else {
                	Toast.makeText(m_Context, "파일저장 실패. 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
                }
                // 촬영사진수가 한정값일때는 엑티비티를 종료한다.
                if( m_nPhotoCount >= 5 ) {
                	Message msg = m_pHandler.obtainMessage();
    				msg.what = 13;												// 사고정보 전송 요청
    				msg.arg1 = 1;												// 성공여부
    				msg.obj = m_sPhotoName;										// 사진명
    				m_pHandler.sendMessage(msg);
                	
                	OnClose();
                } else {
                	// 카메라 사용 해제로 다시 원래대로...
            		m_inProgress = false;               
            		m_Camera.startPreview();
                }
            }
		}
    };
    
    private void PopUpErrorMsg(String sTitle, String sMsg) {
    	AlertDialog.Builder alert = ComFunc.onCreateAlertDialog(m_Context);
    	alert.setTitle(sTitle);
    	alert.setMessage(sMsg);
    	alert.setCancelable (false);
    	alert.setPositiveButton ( "확인", new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int button) {
    			ComFunc.PlayButtonSound(m_MyService);
    			// Marks the camera device free in the service before closing, since preview could
    			// not start.
    			m_MyService.SetUseCameraDevice(false);		// 카메라 장치 해제 
    			OnClose();
    		}
    	});
    	alert.show();
    }

}
