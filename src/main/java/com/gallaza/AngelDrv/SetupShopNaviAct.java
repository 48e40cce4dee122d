/*
 * Downloads an installer package from a fixed server into a folder on external storage and hands
 * it to the system installer, unless the target package is already installed. On create the screen
 * binds to MyService. Once the service connects, InitActivity wires up the views and m_Handler,
 * then ServiceBindhandler registers the handler with the service and checks the install state.
 * DownloadThread streams the file in 2 KB chunks while updating the progress bar, then reports
 * through mAfterDown with what 0 or -1. The handler clears the busy flag and launches the
 * installer. One receiver closes the screen on a SystemExit broadcast; another shows or hides a
 * talk popup while the screen is resumed.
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

public class SetupShopNaviAct extends Activity
{
	private final String TAG = "SetupShopNaviAct";
	
	private Context m_Context = this;
	private PopupWindow m_PopupWindow;
	/**
	 * Screen identifier handed to the service in bindHandler and StartGallaZaTalkAct.
	 */
	private int m_CurrentActivity = 39;
	/**
	 * Set by StartDownLoad; showDownloadFile rebuilds the package path from this and
	 * m_sDownLoadFileName, so neither may change between starting a download and its completion.
	 */
	private String m_sLocalDownLoadFilePath;
	private String m_sDownLoadFileName = "";
	private String Save_folder = "/mydown";
	private Handler m_Handler = null;					//참조용 핸들러
	private DownloadThread m_dThread;
	private ProgressBar m_Progress = null;	    		//진행 막대
	private MyService m_MyService = null;
	/**
	 * Set only by OnClose; showDownloadFile checks it so a download that finishes after the user
	 * has left does not launch the installer.
	 */
	private boolean m_bClose = false;
	/**
	 * True from the start of DownloadThread.run until mAfterDown handles a result; while it is
	 * set, StartDownLoad shows a busy message instead of starting another download.
	 */
	private boolean m_bDownLoding = false;
		
	private TextView m_TextShopNavi = null;
	private TextView m_TextProgDesc = null;
	
	private String m_sShopNaviFileName = "";
	private String m_sINavi3DFileVersion = "";
	
	private NewTalkReceiver m_NewTalkReceiver = null;
	private SystemExitReceiver m_SystemExitReceiver = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setup_shopnavi);
		
		// Registered here and removed in onDestroy, so a SystemExit broadcast closes the screen
		// even while it is paused.
		StartRcvSystemExitBrodcast();
		
		// Binding is asynchronous: InitActivity runs later from onServiceConnected, so views and
		// m_Handler are not set up when onCreate returns.
		StartMyService();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();	
			
		// Until the service connects, m_MyService and m_Handler are null and this returns true
		// without work. Once connected, each resume rebinds the handler and rechecks the install
		// state with bFirstExec false. Coming back from the installer therefore shows the restart
		// dialog.
		if(ServiceBindhandler(false) == true)
		{
			StartRcvNewTalkBroadcast();
		}
		else
		{
			OnClose();
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// The talk receiver lives only between onResume and onPause; stopping it also dismisses
		// any popup without clearing the service notifier.
		StopRcvNewTalkBroadcast();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		StopRcvSystemExitBrodcast();
		
		StopMyService();
		
		m_Progress = null;
		m_TextShopNavi = null;
		m_TextProgDesc = null;
		m_dThread = null;
		// The thread's catch blocks test mAfterDown for null, so a download that fails after
		// destroy posts nothing.
		mAfterDown = null;
		
		System.gc();
	}
	
	@Override
    public boolean onSearchRequested() 
	{
        // Returning false suppresses the search key action on this screen.
        return false;
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			OnClose();
		}
		
		return false;
	}
	
	/**
	 * Marks the screen as closing before finish, so a pending download result will not start the
	 * installer.
	 */
	private void OnClose()
	{
		m_bClose = true;
		finish();
	}
		
	private ServiceConnection m_MySvrConn = new ServiceConnection()
    {
		@Override
	    public void onServiceConnected(ComponentName name, IBinder service) 
		{
			m_MyService = ((MyService.MyBinder)service).GetService();		
			// If the service is already shutting down, the screen closes without setting up views
			// or handlers.
			if(m_MyService.isProgClose() == true)
			{
				OnClose();
			}
			else
			{
				InitActivity();
			}
			
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
		}
	};
	
	private void StartMyService()
	{
		try
		{
			Intent serviceIntent = new Intent(this, MyService.class);
			// BIND_AUTO_CREATE starts the service if needed; the binder arrives in m_MySvrConn.
			bindService(serviceIntent, m_MySvrConn, Context.BIND_AUTO_CREATE);
					
		}
		catch (Exception e)
		{
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	
	private void StopMyService()
	{
		unbindService(m_MySvrConn);
		
		Intent serviceIntent = new Intent();  
		serviceIntent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(serviceIntent);
		
		m_MySvrConn = null;
		m_MyService = null;
	}
	
	private void StartRcvNewTalkBroadcast()
	{
		// Each intent's boolean extra decides whether the popup is shown or hidden (see
		// NewTalkReceiver).
		IntentFilter iFilter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, iFilter);
	}
	
	private void StopRcvNewTalkBroadcast()
	{
		if(m_NewTalkReceiver != null)
		{
			CloseNewTalkPopupWindow(false);
			
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}
	}
	
	private void CloseNewTalkPopupWindow(boolean bClear)
	{
		if(m_PopupWindow != null)
		{
			// bClear is true only when the user presses a popup button, so only those paths clear
			// the service notifier; broadcasts and onPause just dismiss.
			if(bClear == true)
			{
				m_MyService.ClearNotifier();
			}
			
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}
	
	// 	종료 브로드 케스트 등록
	private void StartRcvSystemExitBrodcast()
	{
		IntentFilter iFilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, iFilter);
	}
	
	// 	종료 브로드 케스트 해지
	private void StopRcvSystemExitBrodcast()
	{
		if (m_SystemExitReceiver != null) 
		{
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}
	
	private void InitActivity()
	{
		// Read once; if storage is not mounted, no click listeners are set and only an alert that
		// closes the screen is shown.
		String status=Environment.getExternalStorageState(); 
		
		m_sShopNaviFileName = "ShopNaviMap.apk";		
	
		m_Progress 					= (ProgressBar) findViewById(R.id.progressbar); 		
		m_TextProgDesc	            = (TextView)findViewById(R.id.text_progDesc);
	
		
		// 핸들러 설정, 서비스로부터 온 메세지 처리용 핸들러
		m_Handler = new Handler()
		{
			// Registered with the service through bindHandler; only arg1 is examined, and no case,
			// including 2, takes any action.
			public void handleMessage(Message msg)
			{
				try
				{
					switch (msg.arg1)
					{
						case 2:
						{
							break;
						}
						default :
							break;
					}
					
				}
				catch (Exception e)
				{	
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};
		
		
		if(status.equals(Environment.MEDIA_MOUNTED))    //SD카드가 있는경우
		{
			m_TextShopNavi = (TextView) findViewById(R.id.text_ShopNavi);
			m_TextShopNavi.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View arg0)
				{
					ComFunc.PlayButtonSound(m_MyService);
					
					// 맵 다운로드 및 설치
					StartDownLoad(m_sShopNaviFileName, "ShopNavi 설치파일 다운로드중...");
				}
			});
			
			Button btnClose = (Button)findViewById(R.id.btn_cancel);
			btnClose.setOnClickListener(new View.OnClickListener() 
			{	
				public void onClick(View v)
				{
					ComFunc.PlayButtonSound(m_MyService);
								
					OnClose();
				}
			});
			
		}
		else    //SD카드가 없는경우
		{
			AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(this);
	        ad.setMessage("SD카드가 존재하지 않습니다. 카드삽입 후 다시 시도해 주십시오.");
	        ad.setPositiveButton("확인",new DialogInterface.OnClickListener()
	        {
	            public void onClick(DialogInterface dialog, int whichButton)
	            {
	            	ComFunc.PlayButtonSound(m_MyService);
	            	
	            	OnClose();
	            }
	        });
	        
	        ad.show();
		}
		
		// Runs after the views exist so CheckInstall can update m_TextShopNavi. With storage
		// missing, m_TextShopNavi stays null and CheckInstall does nothing.
		ServiceBindhandler(true);
	}
	
	public class NewTalkReceiver extends BroadcastReceiver 
	{ 
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// A missing extra counts as false and hides the popup.
			boolean bShowNoti = intent.getBooleanExtra("New_Talk_Noti_Window_Show", false);
			if(bShowNoti == true)
			{
				// At most one popup at a time: a show intent while one is open is ignored, and
				// none appears before the service connects.
				if(m_PopupWindow == null && m_MyService != null)
				{
					LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				    View layout = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
					
				    Button btnTalk = (Button)layout.findViewById(R.id.btn_Talk);
					btnTalk.setOnClickListener(new View.OnClickListener() 
					{
						public void onClick(View v)
						{
							ComFunc.PlayButtonSound(m_MyService);
							
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});
				    
				    Button btnClose = (Button)layout.findViewById(R.id.btn_Close);
				    btnClose.setOnClickListener(new View.OnClickListener() 
					{
						public void onClick(View v)
						{
							ComFunc.PlayButtonSound(m_MyService);
				 			
							CloseNewTalkPopupWindow(true);
						}
					});
				    
				    // Width comes from the service's display and height is 50 dp, but
				    // setWindowLayoutMode then makes it full width and content height; it sits 25
				    // dp below the top.
				    m_PopupWindow = new PopupWindow(layout, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50f), false);
				    m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25f));
				}
			}
			else
			{
				CloseNewTalkPopupWindow(false);
			}
		}
	}
	
	// 종료 브로드 케스트
	public class SystemExitReceiver extends BroadcastReceiver 
	{		
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Any SystemExit broadcast closes the screen through OnClose, which also blocks a
			// later installer launch.
			OnClose();
		}
	}
	
	
	private void StartDownLoad(String sDownLoadFileName, String sTitle)
	{
		if(m_bDownLoding == false)
		{
			m_sDownLoadFileName = sDownLoadFileName;
			m_TextProgDesc.setText(sTitle);
			// For example, an external root of /sdcard gives /sdcard/mydown, and the package is
			// written to /sdcard/mydown/ plus the file name.
			m_sLocalDownLoadFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + Save_folder;
			
			File file = new File(m_sLocalDownLoadFilePath);
			if(!file.exists())
			{
				// mkdir creates only the last path level; if it fails, the error surfaces later as
				// an IOException inside the thread.
				file.mkdir();	// 다운로드 폴더 생성
			}
			
			file = new File(m_sLocalDownLoadFilePath + "/" + m_sDownLoadFileName);
			if(file.exists() == true)	// 파일이 있음.
			{
				file.delete();	// 파일 삭제
			}
			
			// The server URL is a fixed base plus the file name; the local target is the same path
			// that showDownloadFile later opens.
			m_dThread = new DownloadThread("http://203.0.113.10/AngelDriver//" + m_sDownLoadFileName, m_sLocalDownLoadFilePath + "/" + m_sDownLoadFileName);
			m_dThread.start();
		}
		else
		{
			m_MyService.PopUpDialog(m_Context, "", "설치파일을 다운로드 중입니다. 설치가 완료된 이후에 이용하세요");
		}
	}
	
	
	//파일 다운로드 스레드
	class DownloadThread extends Thread 
	{
		String ServerUrl;
		String LocalPath;
	     
		DownloadThread(String serverPath,String localPath)
		 {
			 this.ServerUrl = serverPath;
		     this.LocalPath = localPath;
		 }
	     @Override
	     public void run() 
	     {
	    	 try
	    	 {
	    		 // Set on the worker thread and cleared only by mAfterDown on the main thread.
	    		 m_bDownLoding = true;
	    		 
	    		 m_Progress.setProgress(0);
				 
			     URL url = new URL(this.ServerUrl);
			     HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			     
			     int fileLength = conn.getContentLength();
	           
			     // Bytes map directly onto the bar: a 1,000,000-byte file gives a maximum of
			     // 1,000,000, and each full 2048-byte read advances it by about 0.2%.
			     // getContentLength is -1 when the server gives no length.
			     m_Progress.setMax(fileLength);    //프로그래스바의 최대 사이즈 설정
	           
			     byte[] buf = new byte[2048]; //2kbyte 버퍼로 나누어 다운로드
	     
			     InputStream is = conn.getInputStream();
	           
			     File file = new File(this.LocalPath);
	           
			     FileOutputStream fos = new FileOutputStream(file);
	           
			     int read;     //이번에 읽은 바이트 수
			     int numread = 0; //프로그래스바에서 사용할 현재 다운로드 받은 파일 사이즈
	         
			     while (true)
			     {
			    	 //inputStream으로 넘어온 파일을 읽어들인다
			    	 read = is.read(buf);
			         numread += read;            //파일 사이즈 증가 시킨다
			         
			         m_Progress.setProgress(numread);  //프로그래스바 셋팅
	               
			         // read returns -1 at end of stream; the loop exits before writing, so only
			         // positive counts reach fos.
			         if (read <= 0)
			         {
			        	 break;
			         }
			         fos.write(buf, 0, read); //루프를 돌면서 파일을 작성시킨다
			     }
			     
			     fos.flush();
			     is.close();
			     fos.close();
			     conn.disconnect();
			     
			     //다운로드 완료
			     mAfterDown.sendEmptyMessage(0); 	
	    	 }
	    	 catch( MalformedURLException e)
	    	 {
				// Each failure is logged and reported as what -1, unless the activity was
				// destroyed and mAfterDown is null.
				ComFunc.EPrintf(TAG, "DownloadThread", e);
				
				if(mAfterDown != null)
				{
					mAfterDown.sendEmptyMessage(-1); 	
				}
	    	 }
	    	 catch (IOException e)
			 {
	    		 ComFunc.EPrintf(TAG, "DownloadThread", e);
	    		 
	    		 if(mAfterDown != null)
					{
					mAfterDown.sendEmptyMessage(-1); 	
					}
			 }
	    	 catch (Exception e)
			 {
	    		 ComFunc.EPrintf(TAG, "DownloadThread", e);
	    		 
	    		 if(mAfterDown != null)
					{
					mAfterDown.sendEmptyMessage(-1); 	
					}
			 }
	     }
	 }
	
	/**
	 * Created on the main thread, so messages from DownloadThread run where views may be touched.
	 * Any what of 0 or more counts as success; the thread sends only 0 or -1.
	 */
	Handler mAfterDown = new Handler()
	{
		public void handleMessage(Message msg)
		{
			m_bDownLoding = false;
			
			if( msg.what >= 0 )  //다운로드 성공이면 다운로드된 파일 실행
			{
				m_TextProgDesc.setText("설치 파일 다운로드 완료");
				
				showDownloadFile();
				
			}
			else
			{
				m_TextProgDesc.setText("설치 파일 다운로드 실패!!!");
			}

		}  
	};
	
	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, which leaves
	 * bInstall false. A found PackageInfo has a non-empty toString, so any found package disables
	 * the link and counts as installed.
	 */
	private boolean CheckShopNaviInstall()
	{
		boolean bInstall = false;
		
		try
		{
			String sPackageName = "com.eksys.gis.shopnavimap";
			PackageInfo pInfo = getPackageManager().getPackageInfo(sPackageName, 0);
			String sPInfo = pInfo.toString();
						
			if( sPInfo.length() > 0 )
			{
				m_TextShopNavi.setText("이미 설치됨");
				m_TextShopNavi.setEnabled(false);
				m_TextShopNavi.setTextColor(Color.BLACK);
				  
				bInstall = true;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			ComFunc.EPrintf(TAG, "CheckShopNaviInstall", e);
		}
		catch (Exception e)
		{
			ComFunc.EPrintf(TAG, "CheckShopNaviInstall", e);
		}
		
		return bInstall;
	}
	
	/**
	 * With bFirstExec true (from InitActivity), the dialog just closes the screen. With false
	 * (from onResume), it asks for a restart, and its button also calls End on the service. No
	 * dialog appears when the package is absent or m_TextShopNavi is null.
	 */
	private void CheckInstall(boolean bFirstExec)
	{
		if(m_TextShopNavi != null)
		{
			// 다이얼로그 생성
			if(CheckShopNaviInstall() == true)
			{
				AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(this);
				if(bFirstExec == true)
				{
					ad.setMessage("이미 설치완료가 되어 있습니다.");
					ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							ComFunc.PlayButtonSound(m_MyService);
							  
							OnClose();
						}
					});
				}
				else
				{
					ad.setMessage("ShopNavi 설치가 완료되었습니다. 프로그램을 재시작 하시기 바랍니다.");
					ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							ComFunc.PlayButtonSound(m_MyService);
							  
							m_MyService.End();
							OnClose();
						}
					});
				}
				
				ad.show();
			}
		}
	}
	
	/**
	 * Returns false only when the service reports it is closing, which onResume turns into
	 * OnClose. It returns true without work while the service or handler is unset.
	 */
	private boolean ServiceBindhandler(boolean bFirstExec)
	{
		boolean bRetVal = true;
		
		if(m_MyService != null && m_Handler != null)
		{
			if(m_MyService.isProgClose() == true)
			{
				bRetVal = false;
			}
			else
			{
				m_MyService.bindHandler(m_Handler, m_CurrentActivity);
				CheckInstall(bFirstExec);
			}
		}
		
		return bRetVal;
	}
	
	// 다운로드 설치 앱 실행
	private void showDownloadFile()
	{
		// Skipped once OnClose has run.
		if(m_bClose == false)
		{
			Intent intent = new Intent();
			
			// The package-archive MIME type makes ACTION_VIEW hand the downloaded file to the
			// system installer.
			intent.setAction(android.content.Intent.ACTION_VIEW);
			//mime type 설정(파일의 종류를 알려줌).
			intent.setDataAndType(Uri.fromFile(new File(m_sLocalDownLoadFilePath + "/" + m_sDownLoadFileName)),   "application/vnd.android.package-archive" );

			startActivity(intent);
		}
	}
}
