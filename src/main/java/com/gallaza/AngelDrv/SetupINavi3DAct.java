/*
 * Lets the user download installer packages for the INavi3D app and its plugin to external storage
 * and hand each one to the system package installer. onCreate registers a "SystemExit" receiver
 * and binds MyService. When the binding connects, InitActivity reads file names and minimum
 * version codes from the launching intent and wires the two download labels and the cancel button.
 * ServiceBindhandler then registers a handler with the service and runs CheckInstall, which
 * compares installed version codes. A tapped label starts a DownloadThread that streams the file
 * to disk and posts to mAfterDown, which launches the installer on the main thread; while resumed,
 * a second receiver shows or hides a talk-notice popup.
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
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class SetupINavi3DAct extends Activity {
	private final String TAG = "SetupINavi3DAct";

	/// Data Member
	private Context 	m_Context = this;
	/**
	 * Passed unchanged to bindHandler, StartMainActivity and StartGallaZaTalkAct.
	 */
	private int			m_CurrentActivity = 32;
	
	private String		m_sDownLoadFileName = "";	// 받아야 하는 파일의 이름    
	/**
	 * Built in StartDownLoad from the external storage root plus Save_folder; showDownloadFile
	 * joins it with m_sDownLoadFileName again, so both must stay unchanged between starting a
	 * download and its completion.
	 */
	private String 		m_sLocalDownLoadFilePath;
	private String 		Save_folder = "/mydown";
	/**
	 * Created in InitActivity; until then ServiceBindhandler returns early, so an onResume that
	 * runs before the service connects binds nothing.
	 */
	private Handler 	m_Handler = null;
	private ProgressBar m_Progress = null;
	private PopupWindow m_PopupWindow;

	private MyService 	m_MyService = null;
	/**
	 * Set by OnClose before finish so a download that completes after closing does not launch the
	 * installer.
	 */
	private boolean		m_bClose = false;
	/**
	 * Set true inside DownloadThread.run and back to false by mAfterDown; StartDownLoad refuses a
	 * new download while it is true.
	 */
	private boolean		m_bDownLoding = false;

	private TextView	m_TextiNave3D = null;
	private TextView	m_TextPlugin = null;
	private TextView	m_TextProgDesc = null;
	
	/**
	 * These four come from intent extras. The two versions are parsed with Integer.parseInt in the
	 * check methods, so a missing or non-numeric value throws, is logged, and leaves that label as
	 * the layout defines it.
	 */
	private String		m_sINavi3DFileName = "";
	private String		m_sPlugInFileName = "";
	private String		m_sINavi3DFileVersion = "";
	private String		m_sPlugInFileVersion = "";
	
	private DownloadThread 	m_dThread;
	private NewTalkReceiver	m_NewTalkReceiver = null;
	private SystemExitReceiver	m_SystemExitReceiver = null;
	
	///////////////////////////////////////////////////////////////////////////////////
	// Override
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.setup_inavi3d);

	    /// System Exit BroadCast 수신 대기.
    	StartRcvSystemExitBrodcast();
	    /// My Service 시작.
	    StartMyService();
	}
	
    protected void onResume() {
    	super.onResume();

        // ServiceBindhandler returns true while the service or handler is not ready yet, so the
        // first resume still registers the receiver. It returns false only when the service
        // reports the program is closing.
        if (ServiceBindhandler(false))
        	/// 새로운 메시지 수신을 시작한다.
         	StartRcvNewTalkBroadcast();
        else
        	OnClose();
    }
    
    protected void onPause() {
    	super.onPause();
    	// Paired with the registration in onResume, so the talk popup only appears while this
    	// screen is in front.
    	StopRcvNewTalkBroadcast();
    }
    
    protected void onDestroy() {
    	super.onDestroy();
		/// System Exit BroadCast 수신 중단.
    	StopRcvSystemExitBrodcast();
    	/// My Service 중단.
    	StopMyService();

    	    m_Progress = null;
    	    m_TextiNave3D = null;
    	    m_TextPlugin = null;
    	    m_TextProgDesc = null;
    	    m_dThread = null;
    	    mAfterDown = null;
    		System.gc();
    }

    /** 뒤로 키를 누르면 화면을 닫는다 */
    public boolean onKeyDown(int keyCode, KeyEvent k) {
       	// Only back closes the screen. Every key returns false and super is not called, so
       	// Activity's default key handling never runs here.
       	if (keyCode == KeyEvent.KEYCODE_BACK) 
       		OnClose();
        return false;
    }

    /**
     * Returning false keeps the search key from opening the search UI.
     */
    public boolean onSearchRequested() {
        return false;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////
    /// User Method.
    private void OnClose() {
		// Set before finish so showDownloadFile sees it if the download completes afterwards.
		m_bClose = true;
		finish();
    }

    /// My Service 시작
    private void StartMyService() {
	    try {
        	Intent i = new Intent(this, MyService.class);
        	// BIND_AUTO_CREATE creates the service if needed; setup continues asynchronously in
        	// onServiceConnected.
        	bindService(i, m_MySvrConn, Context.BIND_AUTO_CREATE);
	    }
	    catch (Exception e) {
	    	ComFunc.EPrintf(TAG, "StartMyService", e);
	    }
    }

    /// My Service 중지
    private void StopMyService() {
    	// Unbinds first, then also asks the service to stop through an explicit component.
    	unbindService(m_MySvrConn);

    	Intent StartMyServiceIntent = new Intent();
    	StartMyServiceIntent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
    	stopService(StartMyServiceIntent);

    	// After this the connection object is gone, so the service cannot be bound again from this
    	// instance.
    	m_MySvrConn = null;
    	m_MyService = null;
    }
    
    /// 새로운 상담사 대기 메시지 수신 시작
    private void StartRcvNewTalkBroadcast() {
    	// The action string must match what the sender broadcasts.
    	IntentFilter i = new IntentFilter("New_Talk_Noti_Window");
    	m_NewTalkReceiver = new NewTalkReceiver();
    	this.registerReceiver(m_NewTalkReceiver, i);
    }
    
    /// 새로운 상담사 대기 메시지 수신 중단
    private void StopRcvNewTalkBroadcast() {
		if (m_NewTalkReceiver != null) {
			/// 상담원 메시지창이 떠있으면 닫는다.
		    CloseNewTalkPopupWindow(false);
        	this.unregisterReceiver(m_NewTalkReceiver);
        	m_NewTalkReceiver = null;
    	}
    }
    /**
     * bClearNotifier is true only from the popup's own buttons. The null check makes repeat calls
     * do nothing.
     */
    private void CloseNewTalkPopupWindow(boolean bClearNotifier) {
	    if(m_PopupWindow != null) {
	    	if (bClearNotifier)
	        	m_MyService.ClearNotifier();
	        m_PopupWindow.dismiss();
	        m_PopupWindow = null;
	    }	    
    }
    
    /** System Exit BroadCast 수신 시작 */
    private void StartRcvSystemExitBrodcast() {
    	IntentFilter i = new IntentFilter("SystemExit");
    	m_SystemExitReceiver = new SystemExitReceiver();
    	this.registerReceiver(m_SystemExitReceiver, i);
    }
    
    /** System Exit BroadCast 수신 중단 */
    private void StopRcvSystemExitBrodcast() {
		if (m_SystemExitReceiver != null) {
        	this.unregisterReceiver(m_SystemExitReceiver);
        	m_SystemExitReceiver = null;
    	}
    }

    /// My Service Connect
    private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to MyService.MyBinder to reach the service instance. If the
			// service is already closing, the screen finishes instead of initializing.
			m_MyService = ((MyService.MyBinder) service).GetService();
			if (m_MyService.isProgClose())
				OnClose();
			else
				InitActivity();
		}
			
		// Nothing is reset on disconnect; m_MyService keeps its last reference.
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	
	/** 시스템 초기화 */
    private void InitActivity() {
		// Read first because label listeners are wired only when storage is MEDIA_MOUNTED;
		// otherwise m_TextiNave3D stays null and CheckInstall returns at once.
		String sdcardstate = Environment.getExternalStorageState();
		m_Progress = (ProgressBar)findViewById(R.id.progressbar);
		m_TextProgDesc = (TextView)findViewById(R.id.text_progDesc);
    	
		/// Parameter Get
		m_sINavi3DFileName = getIntent().getStringExtra("REQ_INAVI3D_FILENAME");
		m_sPlugInFileName = getIntent().getStringExtra("REQ_SOLUTION_PLUGIN");
		m_sINavi3DFileVersion = getIntent().getStringExtra("REQ_INAVI3D_VERSION");
		m_sPlugInFileVersion = getIntent().getStringExtra("REQ_PLUGIN_VERSION");
     
		/// Receive Message Handler
        m_Handler = new Handler() {
        	public void handleMessage (Message msg) {
         		try { 
         			
 	         		switch (msg.arg1) {
        			case 2 :
        				break;
        			default :
        				break;
 	         		}
         		} catch (Exception e) { ComFunc.EPrintf("SetupINavi3DAct", "handleMessage", e); }
        	}
        };

        if(sdcardstate.equals(Environment.MEDIA_MOUNTED)) {
        	///////////////////////////////////////////////////////////////////////////////
        	/// 버튼내용을 설정한다.
        	m_TextiNave3D = (TextView)findViewById(R.id.text_iNave3D);
        	m_TextiNave3D.setOnClickListener(new View.OnClickListener() {
           		public void onClick(View v) {
           			ComFunc.PlayButtonSound(m_MyService);
                	// Each label passes its own file name from the intent and the status text
                	// shown while downloading.
                	StartDownLoad(m_sINavi3DFileName, "아이나비3D 설치파일 다운로드중...");
           		}
        	});

        	m_TextPlugin = (TextView)findViewById(R.id.text_plugin);
        	m_TextPlugin.setOnClickListener(new View.OnClickListener() {
           		public void onClick(View v) {
           			ComFunc.PlayButtonSound(m_MyService);
                	StartDownLoad(m_sPlugInFileName, "연동 플러그인 설치파일 다운로드중...");
           		}
        	});
        		
    		/// 취소
        	Button BtnCancel = (Button)findViewById(R.id.btn_cancel);
        	BtnCancel.setOnClickListener(new View.OnClickListener() {
           		public void onClick(View v) {
           			ComFunc.PlayButtonSound(m_MyService);
           			OnClose();
           		}
        	});
        }
        else {
	 		// Without mounted storage, only this alert is shown, and confirming it closes the
	 		// screen.
	 		AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(this);
 			ad.setMessage("SD카드가 존재하지 않습니다. 카드삽입 후 다시 시도해 주십시오.");
 			ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
 				public void onClick(DialogInterface dialog, int which) {
           			ComFunc.PlayButtonSound(m_MyService);
           			OnClose();
 				}
         	});
 			ad.show();
        }
       
    	// true marks the first check, so if both packages are already current the dialog offers a
    	// return to the main activity instead of a restart.
    	ServiceBindhandler(true);
    }

    ///////////////////////////////////////////////////////////////////////////////////
    /// 서비스 핸들러 설정
    private boolean ServiceBindhandler(boolean bOnCreate) {
    	// A true result here means "keep the screen open", not "bound"; InitActivity calls again
    	// once both exist.
    	if (m_MyService == null || m_Handler == null)
    		return true;

    	if (m_MyService.isProgClose())
    		return false;
    	
    	// Handle Setting
    	m_MyService.bindHandler(m_Handler, m_CurrentActivity);
    	// Runs on every later resume too, so returning from the installer refreshes the labels and
    	// can trigger the completion dialog.
    	CheckInstall(bOnCreate);
    	
       	return true;
    }
    
    /** 파일 다운로드 시작 */
	private void StartDownLoad(String sFileName, String sDesc) {
		// Only one download at a time; a second tap gets a service dialog instead.
		if (m_bDownLoding == false) {
			m_sDownLoadFileName = sFileName;
        	m_TextProgDesc.setText(sDesc);

            // Example: file "a.apk" is saved as <external root>/mydown/a.apk.
            m_sLocalDownLoadFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+this.Save_folder;
            File sdpath = new File(m_sLocalDownLoadFilePath);

            // mkdir creates only the last folder, relying on the storage root existing when
            // mounted.
            if(!sdpath.exists()){
            	sdpath.mkdir();
            }

            File file = new File(m_sLocalDownLoadFilePath +"/" +m_sDownLoadFileName);
            if(file.exists()) {
            	// Any copy left from an earlier run is removed before the new stream starts.
            	file.delete();
            }

            // The server URL is the fixed base path joined with the file name; the thread writes
            // to the same local path built above.
            m_dThread = new DownloadThread("http://203.0.113.10/AngelDriver/" + "/" + m_sDownLoadFileName, 
            							   m_sLocalDownLoadFilePath + "/" + m_sDownLoadFileName);
            m_dThread.start();
		}
		else
			m_MyService.PopUpDialog(m_Context, "", "설치파일을 다운로드 중입니다. 설치가 완료된 이후에 이용하세요");
	}

	
	/** 아이나비3D가 설치되었는지 확인 */
	private boolean CheckNavi3DInstall() {
		try {
	        PackageInfo packageInfo =
	            getPackageManager().getPackageInfo(
	            		"com.thinkware.i3dlite",
	                    0);		/* flags : 0 */
	        // Installed versionCode at or above the required one disables the label as already
	        // installed. A lower one enables it in yellow as an update; for example required "120"
	        // with installed 118 shows the update text. An app that is not installed throws
	        // NameNotFoundException and returns false.
	        if (packageInfo.versionCode >= Integer.parseInt(m_sINavi3DFileVersion)) {
	        	m_TextiNave3D.setText("이미 설치됨");
	        	m_TextiNave3D.setEnabled(false);
	        	m_TextiNave3D.setTextColor(Color.BLACK);
	        	return true;
	        }
	        else {
	        	m_TextiNave3D.setText("업데이트 설치하기");
	        	m_TextiNave3D.setEnabled(true);
	        	m_TextiNave3D.setTextColor(Color.YELLOW);
	        }
	    } catch (PackageManager.NameNotFoundException e) { ComFunc.EPrintf("SetupINavi3DAct", "CheckNavi3DInstall", e);
	    } catch (Exception e) { ComFunc.EPrintf("SetupINavi3DAct", "CheckNavi3DInstall", e);
	    }
		
		return false;
	}
	
	/** 아이나비3D 플러그인이 설치되었는지 확인 */
	private boolean CheckNavi3DPlugInInstall() {
		PackageManager pm = getPackageManager();                        
		Intent intent = new Intent("com.thinkware.i3dlite.plugin.solution");
		// Finds services answering the plugin action, keeps those labelled "SolutionPlugIn" and
		// checks each one's package version. If several match, each rewrites the label and the
		// result is true when any has a high enough version.
		List<ResolveInfo> ri = pm.queryIntentServices(intent, 0);
		boolean bInstalled = false;

		for(int i=0;i<ri.size();i++) {
			ResolveInfo tempRi = ri.get(i);
			String sLabel = tempRi.loadLabel(pm).toString();

			if(sLabel.equals("SolutionPlugIn")) {
				//find plugin.
				try {
			        PackageInfo packageInfo =
			            getPackageManager().getPackageInfo(
			            		tempRi.serviceInfo.packageName,
			                    0);		/* flags : 0 */
			        if (packageInfo.versionCode >= Integer.parseInt(m_sPlugInFileVersion)) {
			        	m_TextPlugin.setText("이미 설치됨");
			        	m_TextPlugin.setEnabled(false);
			        	m_TextPlugin.setTextColor(Color.BLACK);
			        	bInstalled = true;
			        }
			        else {
			        	m_TextPlugin.setText("업데이트 설치하기");
			        	m_TextPlugin.setEnabled(true);
			        	m_TextPlugin.setTextColor(Color.YELLOW);
			        }
			    } catch (PackageManager.NameNotFoundException e) { ComFunc.EPrintf("SetupINavi3DAct", "CheckNavi3DPlugInInstall", e);
			    } catch (Exception e) { ComFunc.EPrintf("SetupINavi3DAct", "CheckNavi3DPlugInInstall", e);
			    }
			}
		}
		
		return bInstalled;
	}

	/** 아이나비3D가 설치되어 있는지 여부를 체크한다. */
	private void CheckInstall(boolean bOnCreate) {
		// Null when storage was not mounted, so no check runs.
		if (m_TextiNave3D == null)
			return;

		boolean bInstall = CheckNavi3DInstall();
		boolean bPlugInstall = CheckNavi3DPlugInInstall();
		
		// A dialog appears only when both are current; otherwise the labels alone show what is
		// missing.
		if (bInstall && bPlugInstall) {
	 		AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(this);
	 		// First check: confirming opens the main activity. Later check (after installing):
	 		// confirming ends the service and closes this screen.
	 		if (bOnCreate) {
	 			ad.setMessage("이미 설치완료가 되어 있습니다.");
	 			ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	 				public void onClick(DialogInterface dialog, int which) {
               			ComFunc.PlayButtonSound(m_MyService);
               			m_MyService.StartMainActivity(m_CurrentActivity);
	 				}
            	});
	 		}
	 		else { 
	 			ad.setMessage("아이나비3D 설치가 완료되었습니다. 프로그램을 재시작 하시기 바랍니다.");
	 			ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	 				public void onClick(DialogInterface dialog, int which) {
		 				ComFunc.PlayButtonSound(m_MyService);
		 				m_MyService.End();
	                   	OnClose();
	 				}
	            });
	 		}
         	ad.show();
		}
	}
	///////////////////////////////////////////////////////////////////////////////////
    /// Thread Class
    class DownloadThread extends Thread{
        String ServerUrl;
        String LocalPath;		// 다운 받을 파일 경로

        DownloadThread(String Server, String Local){
        	ServerUrl = Server;
        	LocalPath = Local;
        }
        
        public void run(){
        	try{
        		m_bDownLoding = true;
        		m_Progress.setProgress(0);
        		URL url = new URL(ServerUrl);
        		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        		// getContentLength gives -1 when the length is unknown. A 2,000,000-byte file gets
        		// a buffer that large, while an unknown length uses 8192 bytes.
        		int fileSize = connection.getContentLength();
        		m_Progress.setMax(fileSize);

        		byte[] tmpByte = new byte[fileSize > 0 ? fileSize : 8192];
        		int byteCount=0;
        		int readCount = 0;
        		InputStream is = connection.getInputStream();
        		File file = new File(LocalPath);
        		FileOutputStream fos = new FileOutputStream(file);
            
        		while(true) {
        			// read returns -1 at end of stream, and the loop breaks before writing on any
        			// non-positive count.
        			readCount = is.read(tmpByte);
        			byteCount += readCount;
        			m_Progress.setProgress(byteCount);
            	
        			if(readCount <=0) 
        				break;
            	
        			fos.write(tmpByte, 0, readCount);
        		}
            
        		fos.flush();
        		is.close();
        		fos.close();
        		connection.disconnect();
        		
        		// Success reaches the main thread as message 0; each catch sends -1 when the
        		// handler still exists.
        		mAfterDown.sendEmptyMessage(0);
        	} catch (MalformedURLException e) { ComFunc.EPrintf("SetupINavi3DAct", "DownloadThread", e);if (mAfterDown != null) mAfterDown.sendEmptyMessage(-1);
            } catch (IOException e) { ComFunc.EPrintf("SetupINavi3DAct", "DownloadThread", e);if (mAfterDown != null) mAfterDown.sendEmptyMessage(-1);
        	} catch (Exception e) { ComFunc.EPrintf("SetupINavi3DAct", "DownloadThread", e);if (mAfterDown != null) mAfterDown.sendEmptyMessage(-1);
        	}
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////////////
    // Message Handler
    Handler mAfterDown = new Handler(){
    	   // Created with the no-argument Handler constructor during activity construction, so it
    	   // runs on the main thread and can update views.
    	   public void handleMessage(Message msg){
       		m_bDownLoding = false;
    		// what >= 0 means success and starts the installer; a negative value only shows the
    		// failure text.
    		if (msg.what >= 0) {
               	m_TextProgDesc.setText("설치 파일 다운로드 완료");
           		showDownloadFile();
    		}
    		else {
               	m_TextProgDesc.setText("설치 파일 다운로드 실패!!!");
    		}
    	   }
    };
    
    /** 카드에 다운받은 파일을 설치한다. */
    private void showDownloadFile() {
    	// Skipped once the screen is closing, so no installer opens over whatever follows.
    	if (!m_bClose) {
	    	Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			// ACTION_VIEW with the APK MIME type on a file URI hands the package to the system
			// installer.
			i.setDataAndType(Uri.fromFile(new File(m_sLocalDownLoadFilePath +"/" + m_sDownLoadFileName)),
	    					 "application/vnd.android.package-archive");
			startActivity(i);
    	}
    }
    
    ///////////////////////////////////////////////////////////////////////////////////
    // Receiver
    /** 새로운 상담사 */
    public class NewTalkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
        	// A true extra shows the popup, while false or a missing extra hides it.
        	boolean bShow = arg1.getBooleanExtra("New_Talk_Noti_Window_Show", false);
        	
        	if (bShow) {
        		// At most one popup at a time, and only once the service is available, since its
        		// display sets the width.
        		if (m_PopupWindow == null && m_MyService != null) {
        			/// PopupWindow Layout set
        		    LayoutInflater layoutInflater = (LayoutInflater)m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
        		    View popupView = layoutInflater.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));

        	    	// 대기 상담원있다고 메시지박스 뛰우기.
        		    Button BtnTalk = (Button)popupView.findViewById(R.id.btn_Talk);
        		    BtnTalk.setOnClickListener(new View.OnClickListener() {
        	            public void onClick(View v) {
                			ComFunc.PlayButtonSound(m_MyService);
                			m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
                			CloseNewTalkPopupWindow(true);
        	            }
        	        });

        	        Button BtnClose = (Button)popupView.findViewById(R.id.btn_Close);
        	        BtnClose.setOnClickListener(new View.OnClickListener() {
        	            public void onClick(View v) {
                			ComFunc.PlayButtonSound(m_MyService);
        	            	CloseNewTalkPopupWindow(true);
        	            }
        	        });
        	                   
        	        /// Creating the PopupWindow
        	        m_PopupWindow = new PopupWindow(popupView, m_MyService.GetWindowDisplay().getWidth(),
        	        								ComFunc.DipToInt(m_Context, 50.0F), false);
        	        m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        	                     
        	        /// Displaying the popup at the specified location, + offsets.
        	        m_PopupWindow.showAtLocation(popupView, 
        	        							 Gravity.TOP,
        	        							 0,
        	        							 ComFunc.DipToInt(m_Context, 25.0F));
        		}
        	}
        	else
        		CloseNewTalkPopupWindow(false);
        }
     }

    /** System Exit BroadCast Receiver */
    public class SystemExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
        	// Any "SystemExit" broadcast closes the screen, whatever its extras.
        	OnClose();
        }
    }
}
