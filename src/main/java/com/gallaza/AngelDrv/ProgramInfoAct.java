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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 프로그램정보 액티비티
 */
public class ProgramInfoAct extends Activity{
    private final String TAG = "ProgramInfoAct";
    private int m_CurrentActivity = 9;
    private Context m_Context = this;
    private Handler m_Handler = null;
    private MyService m_MyService = null;
    private DriverData g_DriverData = null;
    private TextView m_TextNotice = null;
    private TextView m_TextLog = null;
    private TextView m_TextDriverCash = null;
    private TextView m_TextTitle = null;
    private Button  m_btnGpsStat = null;
    private TopConfigMenu m_TopConfigMenu = null;
    private NoticeData g_LastNoticeData = null;
    private NewTalkReceiver m_NewTalkReceiver = null;
    private PopupWindow m_PopupWindow;
    private LogChangeReceiver m_LogChangeReceiver = null;
    private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
    private GPSChangeReceiver m_GPSChangeReceiver = null;
    private SystemExitReceiver m_SystemExitReceiver = null;
    private AlertDialog m_PopUpDialog = null;
    private boolean m_bClose = false;

    private LinearLayout m_LayoutNavi = null;
    private ProgressDialog m_progDialog = null;

    /**
     * 서비스 연결
     */
    private ServiceConnection m_MySvrConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            m_MyService = ((MyService.MyBinder)service).GetService();
            if (m_MyService.isProgClose()) {
                OnClose();
            } else if (!m_MyService.isLogin()) {
                DisPlayLogOutDlg();
            } else {
                InitActivity();
            }
        }
    };

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.programinfo);
        StartRcvSystemExitBrodcast();
        StartMyService();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ServiceBindhandler()) {
            StartRcvNewTalkBroadcast();
            StartRcvLogBroadcast();
            StartRcvDrvStateBroadcast();
            StartRcvGpsBroadcast();
        } else {
            OnClose();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        StopRcvNewTalkBroadcast();
        StopRcvLogBroadcast();
        StopRcvDrvStateBroadcast();
        StopRcvGPSBroadcast();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StopRcvSystemExitBrodcast();
        StopMyService();
        m_Handler       = null;
        m_TextNotice    = null;
        m_TextLog       = null;
        m_btnGpsStat    = null;
        m_TextTitle     = null;
        m_TopConfigMenu = null;
        m_PopUpDialog   = null;
        m_LayoutNavi    = null;
        m_progDialog   = null;

        System.gc();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean bMenuResult = super.onCreateOptionsMenu(menu);
        if (g_DriverData == null) return false;

        if (!g_DriverData.GetDriverState().equals("12002")) {
            m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
            return bMenuResult;
        }
        m_MyService.PlaySound(5); // 사운드 출력
        return false;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        ComFunc.PlayButtonSound(m_MyService);
        return super.onOptionsItemSelected(item);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onSearchRequested()
     */
    @Override
    public boolean onSearchRequested() {
        // 검색버튼 막음
        return false;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /** 닫기 */
    private void OnClose() {
        if (!m_bClose) {
            m_bClose = true;
            finish();
        }
    }

    /** 마이서비스 시작 */
    private void StartMyService() {
        try {
            Intent i = new Intent(this , MyService.class);
            bindService(i, m_MySvrConn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "StartMyService", e);
        }
    }

    /** 마이서비스 종료 */
    private void StopMyService() {
        unbindService(m_MySvrConn);
        Intent i = new Intent();
        i.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
        stopService(i);
        m_MySvrConn = null;
        m_MyService = null;
    }

    /** 로그아웃 알림창 */
    private void DisPlayLogOutDlg() {
        AlertDialog.Builder alert_confirm = ComFunc.onCreateAlertDialog(m_Context);
        alert_confirm.setTitle("알림창");
        alert_confirm.setMessage(getResources().getString(R.string.LogoutMsg));
        alert_confirm.setCancelable(false);
        alert_confirm.setPositiveButton("확인",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        m_MyService.PlaySound(0); // 사운드 출력
                        m_MyService.StartLoadingActivity(m_CurrentActivity);
                        OnClose();
                    }
                })
                .show();
    }

    /** 화면 초기화 */
    private void InitActivity() {
        g_DriverData = MyService.GetDriverData(); // 드라이버 정보 읽기
        g_LastNoticeData = m_MyService.GetLastNoticeData();

        m_Handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.arg1 == 2) { // 네트웍정보 수신
                        NetRcvMessage(msg);
                    } else if (msg.arg1 == 1) { // 내부 메세지 수신
                        TrdRcvMessage(msg);
                    }
                } catch (Exception e) {
                    ComFunc.EPrintf(TAG, "handleMessage", e);
                }
            }
        };

        ReadProgramInfo(getResources().openRawResource(R.raw.help));

        //----------------------------------------------------------------------------------------//
        // <종료> 버튼
        Button btn_exit = (Button) findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                ProgramInfoAct.this.finish();
            }
        });

        //----------------------------------------------------------------------------------------//
        // <GPS 상태> 버튼(터치시 내비게이션 실행)
        m_btnGpsStat = (Button)findViewById(R.id.btn_GpsStat);

        // <Navi> 레이아웃
        m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);

        // <아이나비 설치> 버튼
        // 아이나비 시리얼번호가 있는 경우만 노출
        Button btnSetupINavi = (Button)findViewById(R.id.btn_SetupNavi);
        if (g_DriverData.GetNavi3DSerialNum().length() > 0){
            btnSetupINavi.setText("아이나비설치");
            btnSetupINavi.setVisibility(View.VISIBLE);
        } else {
            btnSetupINavi.setText("");
            btnSetupINavi.setVisibility(View.INVISIBLE);
        }
        btnSetupINavi.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                m_MyService.REQ_GetINaviFileName(); // 아이나비 파일명 요청
            }
        });

        // <내비게이션> 버튼
        Button btnNavi = (Button)findViewById(R.id.btn_Navi);

        m_btnGpsStat.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v){
                if (m_MyService.isNaviMapUsed()) { // 내비게이션 사용
                    ComFunc.PlayButtonSound(m_MyService);
                    if (!m_MyService.StartNaviMap(m_Context, false)) {
                        m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
                    }
                }
            }
        });

        btnNavi.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v){
                if (m_MyService.isNaviMapUsed()) { // 내비게이션 사용
                    ComFunc.PlayButtonSound(m_MyService);
                    if (!m_MyService.StartNaviMap(m_Context, false)) {
                        m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
                    }
                }
            }
        });

        //----------------------------------------------------------------------------------------//
        // 배너 띄우기(터치시 최근 공지 보기)
        m_TextNotice = (TextView)findViewById(R.id.text_Notice);
        m_TextNotice.setSelected(true);
        m_TextNotice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                m_MyService.StartLastNotice(ProgramInfoAct.this , m_CurrentActivity);
            }
        });

        //----------------------------------------------------------------------------------------//
        // <기사 금액> 텍스트뷰
        m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);

        //----------------------------------------------------------------------------------------//
        // <상태메세지> 텍스트뷰
        m_TextLog = (TextView)findViewById(R.id.text_log);
        m_TextLog.setSelected(true);

        ServiceBindhandler();
    }

    /** 핸들러 설정 */
    private boolean ServiceBindhandler() {
        if ((m_MyService == null) || (m_Handler == null)) return true;

        if (m_MyService.isProgClose()) return false;
        if (m_TopConfigMenu != null) m_TopConfigMenu.Init(); // 메뉴 아이템 초기화
        m_MyService.bindHandler(m_Handler , m_CurrentActivity); // 핸들러 설정

        g_LastNoticeData = m_MyService.GetLastNoticeData();

        // 배너 생성
        if (m_TextNotice != null) {
            m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
            if (g_LastNoticeData.GetRead()) {
                m_TextNotice.setTextColor(Color.BLACK);             // 읽었으면 블랙
            } else {
                m_TextNotice.setTextColor(Color.RED);               // 안읽었으면 레드
            }
        }

        // 상태메세지 초기화
        if (m_TextLog != null) {
            m_TextLog.setText("");
        }

        // 알림 (금액)
        if (m_TextDriverCash != null) {
            m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
        }

        // GPS 정보
        if (m_MyService.isFindGps()) { // GPS를 찾았음
            m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));;
        }

        if (m_MyService.isNaviMapUsed()) {                                                          // 내비게이션 사용
            m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
        } else {
            m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
        }

        // 타이틀 및 메뉴, 설정 버튼 설정
        DisPlayTopFrame();
        if (!m_MyService.isLogin()) DisPlayLogOutDlg();

        return true;
    }

    /** 상단 정보 */
    private void DisPlayTopFrame() {
        if ((m_MyService == null) || (m_Handler == null)) return;

        Button btnConfig = (Button)findViewById(R.id.btn_Config); // <설정> 버튼
        Button btnMenu   = (Button)findViewById(R.id.btn_Menu); // <메뉴> 버튼

        // 상태가 12001, 12002이면 버튼 숨김
        if (g_DriverData.GetDriverState().equals("12001") || g_DriverData.GetDriverState().equals("12002")) {
            btnConfig.setVisibility(View.INVISIBLE);
            btnMenu.setVisibility(View.INVISIBLE);
        } else {
            btnConfig.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.VISIBLE);
        }

        btnConfig.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v){
                ComFunc.PlayButtonSound(m_MyService);
                openOptionsMenu(); // 설정버튼 누를때 환경설정메뉴
            }
        });

        btnMenu.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v){
                ComFunc.PlayButtonSound(m_MyService);
                m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
            }
        });

        m_TextTitle = (TextView)findViewById(R.id.text_title);
        m_TextTitle.setText("프로그램정보");
    }

    /**
     * 프로그램 정보를 읽어온다.
     * @param input raw 파일
     */
    private void ReadProgramInfo(InputStream input){
        StringBuffer sb = new StringBuffer();

        try {
            TextView txtProgramInfo = (TextView)findViewById(R.id.text_programinfo);
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));

            String str;
            while((str=reader.readLine()) != null) {
                sb.append(str + "\n");
            }

            txtProgramInfo.setText(sb.toString());
            reader.close();
            input.close();
        } catch (IOException e) {
            ComFunc.EPrintf(TAG, "ReadProgramInfo", e);
        }
    }

    /** 새소식 브로드케스트 수신 준비 */
    private void StartRcvNewTalkBroadcast() {
        IntentFilter filter = new IntentFilter("New_Talk_Noti_Window");
        m_NewTalkReceiver = new NewTalkReceiver();
        registerReceiver(m_NewTalkReceiver, filter);
    }

    /** 새소식 브로드케스트 수신 중지 */
    private void StopRcvNewTalkBroadcast() {
        if (m_NewTalkReceiver != null) {
            CloseNewTalkPopupWindow(false);
            unregisterReceiver(m_NewTalkReceiver);
            m_NewTalkReceiver = null;
        }
    }

    /** 새소식 보기 창이 뜬 경우 닫는다. */
    private void CloseNewTalkPopupWindow(boolean clearNotifier) {
        if (m_PopupWindow != null) {
            if (clearNotifier) {
                m_MyService.ClearNotifier();
            }
            m_PopupWindow.dismiss();
            m_PopupWindow = null;
        }
    }

    /** 상태메세지 브로드케스트 수신 준비 */
    private void StartRcvLogBroadcast() {
        IntentFilter filter = new IntentFilter("My_Log_Change");
        m_LogChangeReceiver = new LogChangeReceiver();
        registerReceiver(m_LogChangeReceiver, filter);
    }

    /** 상태메세지 브로드케스트 수신 중지 */
    private void StopRcvLogBroadcast() {
        if (m_LogChangeReceiver != null) {
            unregisterReceiver(m_LogChangeReceiver);
            m_LogChangeReceiver = null;
        }
    }

    /** 근무상태브로드케스트 수신 준비 */
    private void StartRcvDrvStateBroadcast() {
        IntentFilter filter = new IntentFilter("Drv_State_Change");
        m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
        registerReceiver(m_DrvStateChangeReceiver, filter);
    }

    /** 근무상태브로드케스트 수신 중지 */
    private void StopRcvDrvStateBroadcast() {
        if (m_DrvStateChangeReceiver != null) {
            unregisterReceiver(m_DrvStateChangeReceiver);
            m_DrvStateChangeReceiver = null;
        }
    }

    /** GPS 변화시 브로드케스트 수신 */
    private void StartRcvGpsBroadcast() {
        IntentFilter filter = new IntentFilter("My_Location_Change");
        m_GPSChangeReceiver = new GPSChangeReceiver();
        registerReceiver(m_GPSChangeReceiver, filter);
    }

    /** GPS 변화시 브로드케스트 중지 */
    private void StopRcvGPSBroadcast() {
        if (m_GPSChangeReceiver != null) {
            unregisterReceiver(m_GPSChangeReceiver);
            m_GPSChangeReceiver = null;
        }
    }

    /** 종료 브로드케스트 수신 준비 */
    private void StartRcvSystemExitBrodcast() {
        IntentFilter f = new IntentFilter("SystemExit");
        m_SystemExitReceiver = new SystemExitReceiver();
        registerReceiver(m_SystemExitReceiver , f);
    }
    /** 종료 브로드케스트 수신 중지 */
    private void StopRcvSystemExitBrodcast() {
        if (m_SystemExitReceiver != null) {
            unregisterReceiver(m_SystemExitReceiver);
            m_SystemExitReceiver = null;
        }
    }

    /**
     * 내부메세지 처리
     * @param msg 메세지
     */
    private void TrdRcvMessage(Message msg) {
        switch (msg.what) {
            case 1: // 로그인 응답
                if (msg.arg2 == 2) { // 신규 업데이트 팝업
                    m_MyService.PopUpNewDownLoadDialog(this);
                }
                break;
            case 9: // 오더 취소
                g_DriverData.DeleteAllocDataEx((String)msg.obj);
                m_MyService.PopUpOrderCancelDialog(this); // 취소 오더 팝업
                break;
            case 24: // 예약오더 알림
                m_MyService.PopUpReservationOrderDialog(this);
                break;
            case 22: // 메세지 팝업창
            case 25:
                m_MyService.PopUpDialog(this , "알림창" , (String)msg.obj);
                break;
            case 17: { // progress bar 표시
                PacketData sdata = (PacketData)msg.obj;
                m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
                m_progDialog.setMessage(sdata.GetTitle());
                m_progDialog.show();
                break;
            }
            case 18: // progress bar 닫기
                if (m_progDialog != null) m_progDialog.dismiss();
                break;
        }
    }

    /**
     * 서버메세지 처리
     * @param msg 메세지
     */
    private void NetRcvMessage(Message msg){
        // 네트웍 응답 체크
        if (!NetRcvResultCheck(msg)) return;

        // 서버 응답별 처리 분기
        if (msg.what == 216) { // 아이나비 파일 정보
           RES_GetINaviFileName(msg);
        }
    }

    /**
     * 서버응답 체크
     * @param msg 메세지
     * @return 처리성공 여부
     */
    private boolean NetRcvResultCheck(Message msg) {
        boolean rslt = false;
        try {
            PacketData sdata = (PacketData)msg.obj;
            // 전송 성공
            if (sdata.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
                rslt = true;
            // 메세지 경고
            } else if (sdata.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString())) {
                m_MyService.PopUpDialog(this, "요청실패", sdata.GetRcvBody().toString().trim());
            // 전송 실패
            } else {
                // 자동업데이트 체크 가능하도록 변경
                m_MyService.SetAutoUpdate(true);
                // 재전송 실패
                if (msg.what == -999) {
                    if (m_progDialog != null) m_progDialog.dismiss();
                    m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
                }
            }
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
        }
        return rslt;
    }

    /**
     * 아이나비 파일 정보 응답 처리
     * @param msg 수신 메세지
     * @return 처리성공 여부
     */
    private boolean RES_GetINaviFileName(Message msg) {
        boolean rslt = false;
        try {
            PacketData sdata = (PacketData)msg.obj;

            ArrayList<String> arVal = new ArrayList<String>();
            if (ComFunc.GetTokenStringArray(arVal , sdata.GetRcvBody() , "\u0001") > 0) {
                String strVersion   = arVal.get(0); // 버전
                String strName      = arVal.get(1); // 파일명
                String strUrl       = arVal.get(2); // 업데이트 경로
                String strPath      = arVal.get(3); // 아이나비 설치 디렉토리

                m_MyService.StartSetupINavi3DAct(m_CurrentActivity , strVersion, strName, strUrl , strPath);

                rslt = true;
            }
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "RES_GetINaviFileName" , e);
        }
        return rslt;
    }

    /** GPS 변화 BroadCastReceiver */
    public class GPSChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (m_btnGpsStat == null) return;
            boolean bFindGps = intent.getBooleanExtra("FIRST_GPS" , false);

            // 최초 GPS 탐색
            if (bFindGps) {
                m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
            }
        }
    }

    /** 근무상태 변화시 BroadcastReceiver */
    public class DrvStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /** 상태 변화시 BroadcastReceiver */
    public class LogChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strMsg = intent.getStringExtra("LOG_MSG");

            // 내비게이션 시작 메세지 처리
            if (strMsg.equals("NaviMapStartLogMsg")) {
                m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
            } else if (m_TextLog != null) {
                m_TextLog.setText(strMsg);
            }
        }
    }

    /** 새소식 Receiver */
    public class NewTalkReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if(intent.getBooleanExtra("New_Talk_Noti_Window_Show", false)) {
                if (m_PopupWindow == null && m_MyService != null) {
                    LayoutInflater layoutInflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = layoutInflater.inflate(R.layout.popup_talk_noti, (ViewGroup) findViewById(R.id.Popup_Talk_Noti));

                    Button btnTalk = (Button)popupView.findViewById(R.id.btn_Talk);
                    btnTalk.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ComFunc.PlayButtonSound(m_MyService);
                            m_MyService.StartGallaZaTalkAct(m_CurrentActivity); // 콜마톡으로 이동
                            CloseNewTalkPopupWindow(true);
                        }
                    });

                    Button btnClose = (Button)popupView.findViewById(R.id.btn_Close);
                    btnClose.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ComFunc.PlayButtonSound(m_MyService);
                            CloseNewTalkPopupWindow(true);
                        }
                    });

                    m_PopupWindow = new PopupWindow(popupView, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50.0F), false);
                    m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    m_PopupWindow.showAtLocation(popupView, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25.0F));
                }
            } else { // New_Talk_Noti_Window_Close
                CloseNewTalkPopupWindow(false);
            }
        }
    }

    /** 시스템 종료 Receiver */
    public class SystemExitReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            OnClose();
        }
    }
}
