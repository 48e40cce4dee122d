/*
 * Downloads an updated APK into a folder on external storage, checks that it carries the same
 * package name and signatures as the installed app, and hands it to the system package installer.
 * onCreate registers the "SystemExit" receiver and binds MyService, and the screen's real work
 * begins only in onServiceConnected, which calls InitActivity to start DownloadThread. The worker
 * thread fills m_Progress, records failure in m_bDownError and then posts to mAfterDown, which
 * decides on the UI thread whether to install or to fall back to the service's GotoDownLoadURL.
 * Each exit path goes through OnClose, guarded by m_bClose.
 */
package com.gallaza.AngelDrv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**************************************************************************************************************
 * 버전업 다운로드 화면
 **************************************************************************************************************/
public class VersionUpgradeAct extends Activity {
    /**
     * Tag passed to ComFunc.EPrintf from every catch block in this class.
     */
    private final String TAG = "VersionUpgradeAct";

    private Context m_Context;												//Application Context
    /**
     * Screen id handed to MyService.bindHandler together with m_Handler.
     */
    private int  m_CurrentActivity = 30;                                    //현재의 Activity
    private String File_Name = "AngelDriver.apk";                           //apk 파일명
    private String fileURL = "http://203.0.113.10/AngelDriver/";             //다운로드 서버 주소
    private String Save_folder = "/mydown";                                 //다운로드 위치
    /**
     * ServiceBindhandler registers this with the service only when it is non-null.
     */
    private Handler m_Handler = null;										//MyService Bind된경우만 사용
    private ProgressBar m_Progress = null;                                  //다운로드 진행 Bar
    private MyService m_MyService = null;                                   //MyService 클래스
    /**
     * Several paths may call OnClose: the service callback, the receiver, mAfterDown and
     * showDownloadFile. This flag makes finish() run only once.
     */
    private boolean m_bClose = false;                                       //화면 종료 여부
    /**
     * Written by DownloadThread in any catch and read by mAfterDown on the UI thread after the
     * thread's message arrives.
     */
    private boolean m_bDownError = false;                                   //버전 다운로드 에러 발생 여부

    /**
     * Set only in InitActivity when storage is mounted. mAfterDown and showDownloadFile rebuild
     * the APK path from it as Save_Path + "/" + File_Name.
     */
    private String Save_Path;
    private DownloadThread dThread;
    private SystemExitReceiver m_SystemExitReceiver = null;

    /**
     * Keeps the activity itself as the Context that FileProvider.getUriForFile receives in
     * showDownloadFile.
     */
    public VersionUpgradeAct() {
        m_Context = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_upgrade);

        // The receiver is registered before binding starts, so a "SystemExit" broadcast can close
        // the screen even before the service connects.
        StartRcvSystemExitBrodcast();
        // Binding is asynchronous. InitActivity runs later from onServiceConnected, not from here.
        StartMyService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the service has not connected yet, m_MyService is null, ServiceBindhandler returns
        // true, and the screen stays open.
        if (ServiceBindhandler() == false) {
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

        // Undoes onCreate in reverse. StopMyService also nulls m_MyService, which mAfterDown
        // checks to see that the screen is gone.
        StopRcvSystemExitBrodcast();
        StopMyService();

        m_Progress = null;

        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bResult = false;

        //스크린바 백키 처리
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bResult = true;
        } else {
            bResult = super.onKeyDown(keyCode, event);
        }

        return bResult;
    }

    /**
     * Returning false keeps the search key from opening search while this screen is shown.
     */
    @Override
    public boolean onSearchRequested() { return false; }

    /**************************************************************************************************************
     * Activity 종료 처리
     **************************************************************************************************************/
    private void OnClose() {
        if (m_bClose == false) {
            m_bClose = true;
            finish();
        }
    }

    /**************************************************************************************************************
     *    서비스 클래스
     **************************************************************************************************************/
    //서비스 실행
    private void StartMyService() {
        // BIND_AUTO_CREATE creates MyService if it is not running. A failure is only logged, and
        // the screen then waits with no connection.
        try {
            Intent intent = new Intent(VersionUpgradeAct.this, MyService.class);
            bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "StartMyService", e);
        }
    }

    //서비스 정지
    private void StopMyService() {
        unbindService(m_MySvrConn);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
        stopService(intent);
        // After this, m_MySvrConn and m_MyService are both null.
        m_MySvrConn = null;
        m_MyService = null;
    }

    //MyService bind
    private ServiceConnection m_MySvrConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //MyService 클래스 참조
            m_MyService = ((MyService.MyBinder) service).GetService();
            // If the service reports that the program is closing, the screen closes without
            // downloading.
            if (m_MyService.isProgClose() == true) {
                OnClose();
            } else {
                InitActivity();
            }
        }
    };

    /**************************************************************************************************************
     *    시스템 종료 브로드케스트 함수
     **************************************************************************************************************/
    //시스템종료 브로드케스트 시작
    private void StartRcvSystemExitBrodcast() {
        // Any broadcast with the action "SystemExit" reaches SystemExitReceiver and closes this
        // screen.
        IntentFilter intentFilter = new IntentFilter("SystemExit");
        m_SystemExitReceiver = new SystemExitReceiver();
        registerReceiver(m_SystemExitReceiver, intentFilter);
    }

    //시스템종료 브로드케스트 정지
    private void StopRcvSystemExitBrodcast() {
        // The null check lets this run when no receiver is registered, and clearing the field
        // stops a second unregister.
        if (m_SystemExitReceiver != null) {
            unregisterReceiver(m_SystemExitReceiver);
            m_SystemExitReceiver = null;
        }
    }

    //시스템종료 브로드케스트 리시버 class
    public class SystemExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            OnClose();
        }
    }

    /**************************************************************************************************************
     *    Activity 관련 함수
     **************************************************************************************************************/
    /**************************************************************************************************************
     * Activity 화면 초기화
     **************************************************************************************************************/
    private void InitActivity() {
        //SD 카드가 부착되었는지 체크
        final String state = Environment.getExternalStorageState();
        // Looked up here because DownloadThread reads m_Progress as soon as it starts.
        m_Progress = (ProgressBar) findViewById(R.id.progressbar);

        // Only mounted external storage is used. Otherwise the service's download URL path is
        // taken instead.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Save_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + Save_folder;

            //Save_Path에 폴더가 없을 경우 폴더 생성
            File Dir = new File(Save_Path);
            if (!Dir.exists()) {
                // mkdir creates only the last folder, directly under the storage root.
                Dir.mkdir();
            }

            //동일한 파일이 있을 경우 삭제
            File file = new File(Save_Path + "/" + File_Name);
            if (file.exists()) {
                // An older APK with the same name is removed, so the signature check later sees
                // only the new download.
                file.delete();
            }

            //&&&&&&&&&&&&&&& 테스트 프로그램 만들때에는 Y, 실사용 프로그램 생성일 경우에는 N &&&&&&&&&&&&&&&&&&&&&&
            //fileURL 만들기
            String sRealService = "N";  //테스트 프로그램 Y, 실사용 프로그램 N
            // sRealService is fixed at "N", so the else branch runs with the fileURL field as it
            // was initialised.
            if (sRealService.equals("Y")) {
                fileURL = "http://203.0.113.10/AngelDriverTest/";
                dThread = new DownloadThread(fileURL + "/" + File_Name, Save_Path + "/" + File_Name);
            }
            else {
                dThread = new DownloadThread(fileURL + "/" + File_Name, Save_Path + "/" + File_Name);
            }
            // The result comes back through mAfterDown, not through a return value.
            dThread.start();    //Thread 실행
        }
        else {
            //버전업 다운로드 IP 이동
            m_MyService.GotoDownLoadURL();
            OnClose();
        }

    }

    /**************************************************************************************************************
     * ServiceBindhandler 함수
     *      @return 설명
     *          성공 : true, 실패 : false
     **************************************************************************************************************/
    private boolean ServiceBindhandler() {
        //Service 통신 핸들러 등록
        if (m_MyService != null) {
            //Service 통신 핸들러 등록
            if (m_Handler != null) {
                // Returns false only when the service is bound, a handler exists and the program
                // is closing. onResume then closes the screen.
                if (m_MyService.isProgClose() == true) {    //프로그램 종료가 된경우
                    return false;
                }
                //MyService 통신 핸들러 등록
                m_MyService.bindHandler(m_Handler, m_CurrentActivity);
            }
        }

        // Also reached when the service is not yet bound or no handler is set.
        return true;
    }

    /**************************************************************************************************************
     *    Thread 관련 함수
     **************************************************************************************************************/
    /**************************************************************************************************************
     * DownloadThread CLASS
     **************************************************************************************************************/
    class DownloadThread extends Thread{
        String ServerUrl;				//다운로드 URL
        String LocalPath;   			//저장할 파일 경로

        DownloadThread(String serverPath, String localPath){
            ServerUrl = serverPath;
            LocalPath = localPath;
        }
        /**
         * Runs off the UI thread. Every outcome ends with the message to mAfterDown.
         */
        public void run(){
            URL url;
            try {
                url = new URL(ServerUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                // getContentLength gives -1 when the server sends no length. The buffer then falls
                // back to 8192 bytes, while a 2,000,000-byte file gets a 2,000,000-byte buffer.
                int len = conn.getContentLength();			    //파일 사이즈
                int tot = 0;									//total 다운로드 사이즈

                // The bar is reset to 0 with its max set to the content length, so it fills as tot
                // approaches len.
                m_Progress.setProgress(0);
                m_Progress.setMax(len);
                byte[] tmpByte = new byte[len > 0 ? len : 8192];	//버퍼 설정(파일 사이즈 전체, 크기를 모르면 8KB)

                InputStream is = null;						    //inputStream
                File file = null;							    //저장할 파일
                FileOutputStream fos = null;				    //파일쓰기 스트림

                is = conn.getInputStream();				        //인터넷으로부터 inputStream 생성
                file = new File(LocalPath);				        //다운로드할 파일 생성
                fos = new FileOutputStream(file);			    //파일에 Writer 스트림 생성

                //파일 다운로드
                for (;;) {
                    // read returns the number of bytes read, or -1 at end of stream. The loop
                    // stops at zero or less, and only positive counts are written.
                    int count = is.read(tmpByte);
                    tot += count;
                    m_Progress.setProgress(tot);
                    if (count <= 0) {
                        break;
                    }
                    fos.write(tmpByte, 0, count);		    //파일 출력
                }
                // The output is flushed before closing so the whole file is on disk before
                // mAfterDown checks it.
                fos.flush();								//Stream close 전 flush() 함수 호출을 해줘야 함(강제 파일 쓰기)
                is.close();									//InputStream을 close함
                fos.close();								//FileOutputStream close
                conn.disconnect();							//HttpURLConnection을 close함
            } catch (MalformedURLException e) {
                ComFunc.EPrintf(TAG, "DownloadThread", e);
                m_bDownError = true;
            } catch (IOException e) {
                ComFunc.EPrintf(TAG, "DownloadThread", e);
                m_bDownError = true;
            } catch (Exception e) {
                ComFunc.EPrintf(TAG, "DownloadThread", e);
                m_bDownError = true;
            }
            //MainUI Thread를 이용하기 위한 핸들러에게 Message 전달
            mAfterDown.sendEmptyMessage(0);
        }
    }

    /**************************************************************************************************************
     * Trhead Handler
     **************************************************************************************************************/
    //Thread가 종료된 후에 실행되는 Handler 함수
    Handler mAfterDown = new Handler(){
        // The Handler is created during construction on the UI thread, so this method runs there.
        public void handleMessage(Message msg){
            // A null m_MyService means StopMyService has already run from onDestroy.
            if (m_MyService == null) {
                //화면이 이미 종료된 경우
                return;
            }
            // Checks run in order: download error, then signature mismatch, then install. Both
            // failures fall back to GotoDownLoadURL and close the screen.
            if (m_bDownError == true) {
                //버전업 다운로드 IP 이동
                m_MyService.GotoDownLoadURL();
                OnClose();
            } else if (isSignedAsThisApp(new File(Save_Path + "/" + File_Name)) == false) {
                //버전업 다운로드 IP 이동
                m_MyService.GotoDownLoadURL();
                OnClose();
            } else {
                showDownloadFile();    //다운로드 받은 파일 실행 함수 호출
            }
        }
    };

    /**************************************************************************************************************
     * 다운로드 프로그램 화면 처리 함수 (버전 업그래이드 실행)
     **************************************************************************************************************/
    private boolean isSignedAsThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            // getPackageArchiveInfo parses the downloaded APK file. getPackageInfo reads this
            // app's own installed package.
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // An APK that cannot be parsed, or that has no signatures, is rejected.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo == null || installedInfo.signatures == null) {
                return false;
            }
            // The APK must declare the same package name as the running app.
            if (!getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            // The signatures are compared as sets, so order and duplicates do not matter. For
            // example, {A} against {A} passes, but {A,B} against {A} fails.
            return new HashSet<Object>(Arrays.asList((Object[]) archiveInfo.signatures))
                    .equals(new HashSet<Object>(Arrays.asList((Object[]) installedInfo.signatures)));
        } catch (Exception e) {
            // Any exception, such as a missing installed package, counts as not matching.
            ComFunc.EPrintf(TAG, "isSignedAsThisApp", e);
            return false;
        }
    }

    private void showDownloadFile(){
        // Builds a view intent with the APK MIME type, which the system resolves to the package
        // installer.
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);

        File file = new File(Save_Path + "/" + File_Name);

        //버전 할당자가 다른 OS일 경우 처리 /// 7.0 누가 설치 할 경우 처리
        Uri fileUri= null;
        if(Build.VERSION.SDK_INT >= 24) {
            String providerName = getApplicationContext().getPackageName() + ".fileprovider";
            fileUri= FileProvider.getUriForFile(m_Context, providerName, file);
        }
        else {
            fileUri= Uri.fromFile(file);
        }

        install.setDataAndType(fileUri, "application/vnd.android.package-archive");
        // Lets the installer read the content URI. For file URIs on older versions the flag has no
        // effect.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);

        // The screen closes right after the installer starts.
        this.OnClose();	//다운로드 받은 파일 실행 후 화면 종료
    }
}
