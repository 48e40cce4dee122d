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
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ApproveWaitAct extends Activity {
    private final String TAG = "ApproveWaitAct";
    private int m_CurrentActivity = 14;
    private Context m_Context = this;
    private Handler m_Handler = null;
    private MyService m_MyService = null;
    private DriverData g_DriverData = null;

    private TextView m_TextLog = null;
    private TextView m_TextDriverCash = null;       // 기사님 현금, 운행, 대기 상태값 변수
    private TextView m_TextLeftContents = null;     // 왼쪽 메세지박스 텍스트뷰 변수
    private TextView m_TextRightContents = null;    // 오른쪽 메세지박스 텍스트뷰 변수
    private TextView m_TextTimer = null;

    private AllocateData m_AllocData = null;        // 배차정보 변수
    private String m_sLeftContents = "";            // 왼쪽 메세지 변수
    private String m_sRightContents = "";           // 오른쪽 메세지 변수
    private int m_nTimeOut = 0;                     // 타이머화면 표시 변수
    private Timer m_TimeOutTimer = null;            // 타임아웃 타이머
    private boolean m_bOrderComplete = false;
    private boolean m_bPlayAllocSound = true;

    private int m_nStartAct = 0;                    // 시작액티비티(자동배차:15, 나머지:0)

    private LogChangeReceiver m_LogChangeReceiver = null;
    private SystemExitReceiver m_SystemExitReceiver = null;

    private TextView m_TextTitle = null;            // 타이틀
    private TextView m_TextBranchName = null;       // 지사명
    private TextView m_TextAcceptMsg = null;        // 콜수락 성공 메세지
    private Button m_ButtonOK = null;               // 확인버튼
    private long m_lastVolumeBtnClick = -1;         // 마지막 볼륨버튼클릭시간

    private ProgressDialog m_progDialog = null;

    // 서비스 연결 콜백
    private ServiceConnection m_MySvrConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            m_MyService = ((MyService.MyBinder) service).GetService();
            InitActivity();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /** Called when the activity is first created. */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.approvewait);

        // 잠금화면 위 표시 및 화면 켜짐 유지
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 종료 브로드캐스트 수신 등록
        StartRcvSystemExitBrodcast();

        StartMyService();       // 마이서비스인스턴스 생성
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(ServiceBindhandler()) {
            StartRcvLogBroadcast();
        }
        else {
            OnClose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        StopRcvLogBroadcast();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        StopRcvSystemExitBrodcast();

        StopMyService();    // 마지막에 무조건 서비스를 멈춤
        TimerCancel();     // 타이머 멈춤

        m_Handler = null;
        m_Context = null;

        m_TextLog = null;
        m_TextDriverCash = null;
        m_TextLeftContents = null;
        m_TextRightContents = null;
        m_TextTimer = null;
        m_AllocData = null;
        m_TextTitle = null;
        m_ButtonOK = null;
        m_TextAcceptMsg = null;
        m_TextBranchName = null;
        m_progDialog = null;
            System.gc();            // 가비지컬렉션
   }

    @Override
    public boolean onKeyDown(int nKeyCode, KeyEvent event) {
        if (nKeyCode == KeyEvent.KEYCODE_BACK) {
            m_MyService.PlaySound(5);
            return false;
        }
        else if(bUseVolumKey() && nKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            long clickTime = System.currentTimeMillis();
            if (clickTime - m_lastVolumeBtnClick > 100) {
                ComFunc.PlayButtonSound(m_MyService);
                AcceptButtonClick();
                m_lastVolumeBtnClick = clickTime;
            }
            return true;
        }
        else if(bUseVolumKey() && nKeyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if(m_AllocData != null && m_MyService != null) {
                if(!m_AllocData.GetCanAllocCancelYN().equals("Y"))  // 가능하지않으면
                    m_MyService.PlaySound(5);
                else
                    RefuseButtonClick();
            }
            return true;
        }
        return super.onKeyDown(nKeyCode, event);
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    private void OnClose(){     // 엑티비티 종료
        finish();
    }

    private boolean bUseVolumKey() {
        if(m_MyService == null) return false;

        if(m_MyService.GetConfigData().GetUseVolumKeyYN().equals("Y"))
            return true;
        else
            return false;
    }

    // ************************************************************************************************************* //
    // 서비스 관련 처리 함수들
    // ************************************************************************************************************* //
    private void StartMyService() { // 서비스 시작
        try {
            Intent i = new Intent(this, MyService.class);
            bindService(i, m_MySvrConn, Context.BIND_AUTO_CREATE);
        }
        catch(Exception e) {
            ComFunc.EPrintf(TAG , "StartMyService" ,  e);
        }
    }

    private void StopMyService() {          // 서비스를 멈춤
        unbindService(m_MySvrConn);

        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService");
        intent.setComponent(comp);
        stopService(intent);

        m_MySvrConn = null;
        m_MyService = null;
    }

    private void InitActivity() {
        g_DriverData = MyService.GetDriverData();       // 기사님정보 설정

        m_Handler = new Handler() {  // 핸들러 생성
            public void handleMessage(Message msg) {
                try {
                    if (msg.arg1 == 2)              // 데이터 송수신 메세지를 받아서 처리
                        NetRcvMessage(msg);
                    else if (msg.arg1 == 1)         // 쓰레드 메세지를 받아서 처리
                        TrdRcvMessage(msg);
                    else if (msg.arg1 == 3)           // 타이머 메세지를 받아서 처리
                        TimerRcvMessage(msg);
                } catch (Exception e) {
                    ComFunc.EPrintf(TAG , "handleMessage" ,  e);
                }
            }
        };

        m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
        m_AllocData = getIntent().getParcelableExtra("ALLOC_DATA");  // 배차정보 가져오기
        m_TextAcceptMsg = (TextView) findViewById(R.id.text_AcceptMsg);
        m_ButtonOK = (Button) findViewById(R.id.btn_ok);
        Button buttonCancel = (Button) findViewById(R.id.btn_end);
        m_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcceptButtonClick();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefuseButtonClick();
            }
        });
        if(!m_AllocData.GetCanAllocCancelYN().equals("Y"))  // 가능하지않으면
            buttonCancel.setVisibility(View.INVISIBLE);     // 버튼 감춘다
        m_TextTimer = (TextView) findViewById(R.id.text_timer);
        m_TextTitle = (TextView) findViewById(R.id.text_title);
        m_TextBranchName = (TextView) findViewById(R.id.text_BranchName);
        SeDisplayControl();

        m_TextLeftContents = (TextView) findViewById(R.id.text_LeftContents);
        m_TextRightContents = (TextView) findViewById(R.id.text_RightContents);
        m_TextDriverCash = (TextView) findViewById(R.id.text_DriverCash);
        m_TextLog = (TextView) findViewById(R.id.text_log);
        m_TextLog.setSelected(true);    // 흐르는 텍스트설정

        ServiceBindhandler();
        SetLeftContensData();
        SetRightContensData();

        m_TimeOutTimer = new Timer("TimeOutTimer");
        m_TimeOutTimer.scheduleAtFixedRate(new TimerTask(){
            public void run(){
                TimeOutTimerTask();
            }
        },1000, 1000);
    }

    private void SeDisplayControl() {
        m_bPlayAllocSound = true;
        if(m_nStartAct == 15) {
            if (m_AllocData.GetForceCallYN().equals("Y"))
                m_TextTitle.setText("강제배차 승인대기");
            else
                m_TextTitle.setText("자동배차 승인대기");
            if (m_AllocData.GetBranchName().length() > 0)
                m_TextBranchName.setText("지사 : " + m_AllocData.GetBranchName());
            else
                m_TextBranchName.setText("지사 : XXXXXXXXX");
        }
        else {
            if (m_AllocData.GetBranchName().length() > 0)
                m_TextBranchName.setText("지사 : " + m_AllocData.GetBranchName());
            else
                m_TextBranchName.setText("지사 : XXXXXXXXX");

            if (m_AllocData.GetStandByPenaltyYN().equals("Y")) {
                m_TextTitle.setText("오더 승인대기");
                m_ButtonOK.setBackground(getResources().getDrawable(R.drawable.approvewait_btnconfirm));
            }
            else {
                m_TextTitle.setText("오더 승인대기");
                m_ButtonOK.setBackground(getResources().getDrawable(R.drawable.approvewait_btnaccept));
            }
        }
        m_nTimeOut = Integer.parseInt(m_AllocData.GetWaitTime());      // 배차대기 타임아웃시간 정해줌
        SetTimerText(m_nTimeOut);
    }

    private boolean ServiceBindhandler() {
        if(m_MyService != null && m_Handler != null) {
            if (m_MyService.isProgClose()) return false;    // 프로그램종료 플레그가 true이면

            m_MyService.bindHandler(m_Handler, m_CurrentActivity);
            if(m_TextLog != null) m_TextLog.setText("");
            if(m_TextDriverCash != null) m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());        // 기사님 현금 정보 업데이트
        }
        return true;
    }

    private void AcceptButtonClick() {
        if(!m_bOrderComplete) {
            ComFunc.PlayButtonSound(m_MyService);

            if(m_AllocData.GetStandByPenaltyYN().equals("Y"))
                m_bOrderComplete = m_MyService.REQ_SetOrderStandByAccept(m_AllocData.GetOrderSeq());
            else {
                m_bOrderComplete = m_MyService.REQ_SetOrderAccept(m_AllocData.GetOrderSeq());
            }

            m_bPlayAllocSound = false;
        }
        else
            m_MyService.PlaySound(5);
    }

    private void RefuseButtonClick() {
        if(!m_bOrderComplete) {
            ComFunc.PlayButtonSound(m_MyService);

            m_bOrderComplete = m_MyService.REQ_SetOrderRefuse(m_AllocData.GetOrderSeq());
            m_bPlayAllocSound = false;
        }
        else
            m_MyService.PlaySound(5);
    }

    private void TimerCancel() {
        if (m_TimeOutTimer != null) {
            m_TimeOutTimer.cancel();
            m_TimeOutTimer = null;
        }
    }

    private void TimeOutTimerTask() {     // 타이머처리
        Message msg = m_Handler.obtainMessage();
        msg.arg1 = 3;
        if(m_nTimeOut > 0) msg.what = 1;
        else                    msg.what = 2;
        m_Handler.sendMessage(msg);
    }

    private void TimerRcvMessage(Message msg){      // 타이머메세지를 받아서 처리
        m_nTimeOut--;

        switch (msg.what) {
            case 1 : {
                if(m_nTimeOut <= 0 && !m_bOrderComplete) {
                    if(m_AllocData.GetTimeOutAllocateYN().equals("Y"))  {
                        if(m_AllocData.GetStandByPenaltyYN().equals("Y"))
                            m_bOrderComplete = m_MyService.REQ_SetOrderStandByAccept(m_AllocData.GetOrderSeq());
                        else {
                            m_bOrderComplete = m_MyService.REQ_SetOrderAccept(m_AllocData.GetOrderSeq());
                        }
                    }
                    else {
                        if(m_AllocData.GetCanAllocCancelYN().equals("N"))  // 불가능하면
                            m_bOrderComplete = m_MyService.REQ_SetOrderAccept(m_AllocData.GetOrderSeq());
                        else
                            m_bOrderComplete = m_MyService.REQ_SetOrderRefuse(m_AllocData.GetOrderSeq());
                    }
                }
                else {
                    if(m_bPlayAllocSound) {
                        if (m_MyService.GetConfigData().GetSelectSoundStyle().equals("A1"))
                            m_MyService.PlaySound(1);
                        else if(m_MyService.GetConfigData().GetSelectSoundStyle().equals("A2"))
                            m_MyService.PlaySound(11);
                        else if(m_MyService.GetConfigData().GetSelectSoundStyle().equals("A3"))
                            m_MyService.PlaySound(12);
                        m_MyService.PlayVibrator();
                    }
                }
                SetTimerText(m_nTimeOut);
            }   break ;
            case 2 : {
                if(m_nTimeOut * -1 > 10) {  // 타임아웃 후 10초 지나면 안내 후 종료
                    TimerCancel();
                    PopUpErrorMsg("", "배차대기시간이 초과되었습니다. 오더화면으로 돌아갑니다.");
                }
            }   break ;
            default: break ;
        }
    }

    private void SetLeftContensData() {     // 왼쪽 메세지박스에 값 넣기
        String sPayType = "";

        if(Integer.parseInt(m_AllocData.GetEditFee()) > 0)
            SetLeftContents("● 요금: " + ComFunc.Comma(m_AllocData.GetEditFee()) + "원");
        if(m_AllocData.GetForceCallYN().equals("Y"))
            SetLeftContents("*강제배차*");
        if(m_AllocData.GetOrderTime().length() > 0)
            SetLeftContents("접수시간: " + m_AllocData.GetOrderTime());
        if(Integer.parseInt(m_AllocData.GetMileageFee()) > 0)
            SetLeftContents("마일리지고객");
        if(!m_AllocData.GetFeeType().equals("0")) {
            if(m_AllocData.GetFeeType().length() >= 4)
                SetLeftContents("유형: " + m_AllocData.GetFeeType().substring(0, 4));
            else
                SetLeftContents("유형: " + m_AllocData.GetFeeType());
        }
        if(m_AllocData.GetCallFee().length() > 0)
            SetLeftContents("콜비: " + ComFunc.Comma(m_AllocData.GetCallFee()));
        if(m_AllocData.GetPayType().length() > 0)
            SetLeftContents("지불: " + m_AllocData.GetPayType());
        if(Integer.parseInt(m_AllocData.GetForwardFee()) > 0)
            SetLeftContents("현금: " + ComFunc.Comma(m_AllocData.GetForwardFee()));
        if(Integer.parseInt(m_AllocData.GetAfterFee()) > 0)
            SetLeftContents("후불: " + ComFunc.Comma(m_AllocData.GetAfterFee()));
        if(Integer.parseInt(m_AllocData.GetBasicFee()) > 0)
            SetLeftContents("-기본: " + ComFunc.Comma(m_AllocData.GetBasicFee()));
        if(Integer.parseInt(m_AllocData.GetBasicAddFee()) > 0)
            SetLeftContents("-추가: " + ComFunc.Comma(m_AllocData.GetBasicAddFee()));
        if(Integer.parseInt(m_AllocData.GetAddFee()) > 0)
            SetLeftContents("-경유: " + ComFunc.Comma(m_AllocData.GetAddFee()));
        if(Integer.parseInt(m_AllocData.GetMileageFee()) > 0)
            SetLeftContents("-마일리지: " + ComFunc.Comma(m_AllocData.GetMileageFee()));
        if(Integer.parseInt(m_AllocData.GetCouponFee()) > 0)
            SetLeftContents("-쿠폰: " + ComFunc.Comma(m_AllocData.GetCouponFee()));
        if(Integer.parseInt(m_AllocData.GetRemainCashFee()) > 0)
            SetLeftContents("-현금수령: " + ComFunc.Comma(m_AllocData.GetRemainCashFee()));
        if(Integer.parseInt(m_AllocData.GetModifyFee()) > 0)
            SetLeftContents("-조정: " + ComFunc.Comma(m_AllocData.GetModifyFee()));
        if(Integer.parseInt(m_AllocData.GetWaitingFee()) > 0)
            SetLeftContents("-대기: " + ComFunc.Comma(m_AllocData.GetWaitingFee()));
        if(Integer.parseInt(m_AllocData.GetBonusFee()) > 0)
            SetLeftContents("+보너스: " + ComFunc.Comma(m_AllocData.GetBonusFee()));
        if(Integer.parseInt(m_AllocData.GetSupportFee()) > 0)
            SetLeftContents("+지원금: " + ComFunc.Comma(m_AllocData.GetSupportFee()));
        if(Integer.parseInt(m_AllocData.GetCRMPoint()) > 0)
            SetLeftContents("+포인트: " + ComFunc.Comma(m_AllocData.GetCRMPoint()));
        if(Integer.parseInt(m_AllocData.GetPlaceFee()) > 0)
            SetLeftContents("+업소: " + ComFunc.Comma(m_AllocData.GetPlaceFee()));
        if(m_AllocData.GetZibroPayYN().equals("Y")) {
            SetLeftContents("현금: " + ComFunc.Comma(m_AllocData.GetCashFee()));
            SetLeftContents("카드: " + ComFunc.Comma(m_AllocData.GetZibroFee()));
        }
        if(m_AllocData.GetGoodsType().length() > 0)
            SetLeftContents("물품: " + m_AllocData.GetGoodsType());
        if(m_AllocData.GetGoodsPathType().length() > 0) {
            if(m_AllocData.GetServiceType().equals("10002"))
                sPayType = "경로: ";
            else if(m_AllocData.GetServiceType().equals("10003"))
                sPayType = "중량: ";
            SetLeftContents(sPayType + m_AllocData.GetGoodsPathType());
        }
        if(m_AllocData.GetGoodsCarType().length() > 0)
            SetLeftContents("차량: " + m_AllocData.GetGoodsCarType());
        if(m_AllocData.GetFreightUpTime().length() > 0)
            SetLeftContents("상차: " + m_AllocData.GetFreightUpTime());
        if(m_AllocData.GetFreightDownTime().length() > 0)
            SetLeftContents("하차: " + m_AllocData.GetFreightDownTime());
        if(m_AllocData.GetGoodsEtc().length() > 0)
            SetLeftContents("요구사항: " + m_AllocData.GetGoodsEtc());

        m_TextLeftContents.setText(m_sLeftContents);
    }

    private void SetRightContensData() {    // 오른쪽 메세지박스에 값 넣기
        int i, nPathDataSize;
        String sBuffer;
        ArrayList<String> Tokens = new ArrayList<>();

        if(m_AllocData.PathPoiDataArray().size() > 0)
            SetRightContents("출발: " + ((PoiData) m_AllocData.PathPoiDataArray().get(0)).GetPlace());
        if(m_AllocData.GetStartTelNo().length() > 0)
            SetRightContents("☎: " + m_AllocData.GetStartTelNo());
        nPathDataSize = m_AllocData.PathPoiDataArray().size();
        for(i = 1; i < nPathDataSize - 1; i++) {
            sBuffer = "-경유" + Integer.toString(i) + ": ";
            if(ComFunc.GetTokenStringArray(Tokens, ((PoiData) m_AllocData.PathPoiDataArray().get(i)).GetPlace(), " ") > 0) {
                sBuffer += Tokens.get(Tokens.size() - 1);
            }
            SetRightContents(sBuffer);
        }
        if(nPathDataSize > 1) {
            if(((PoiData) m_AllocData.PathPoiDataArray().get(nPathDataSize - 1)).GetPlace().length() > 0) {
                SetRightContents("도착: " + ((PoiData) m_AllocData.PathPoiDataArray().get(nPathDataSize - 1)).GetPlace());
                if(m_AllocData.GetEndTelNo().length() > 0)
                    SetRightContents("☎: " + m_AllocData.GetEndTelNo());
            }
        }
        if(m_AllocData.GetCorpName().length() > 0)
            SetRightContents("법인명: " + m_AllocData.GetCorpName());
        if(m_AllocData.GetCustName().length() > 0)
            SetRightContents("고객명: " + m_AllocData.GetCustName());
        if(m_AllocData.GetCustDuty().length() > 0)
            SetRightContents("직책: " + m_AllocData.GetCustDuty());
        if(m_AllocData.GetCustType().length() > 0)
            SetRightContents("유형: " + m_AllocData.GetCustType());
        if(Integer.parseInt(m_AllocData.GetTimes()) > 0)
            SetRightContents("이용: " + m_AllocData.GetTimes());
        if(m_AllocData.GetShowMileageYN().equals("Y"))
            SetRightContents("마일리지: " + ComFunc.Comma(m_AllocData.GetMileage()));
        if(m_AllocData.GetCustGrade().length() > 0)
            SetRightContents("등급: " + m_AllocData.GetCustGrade());
        if(m_AllocData.GetCustPost().length() > 0)
            SetRightContents("부서: " + m_AllocData.GetCustPost());
        if(m_AllocData.GetCarSort().length() > 0)
            SetRightContents("차종: " + m_AllocData.GetCarSort());
        if(m_AllocData.GetCarColor().length() > 0)
            SetRightContents("차색상: " + m_AllocData.GetCarColor());
        if(m_AllocData.GetCarNo().length() > 0)
            SetRightContents("차번호: " + m_AllocData.GetCarNo());
        if(m_AllocData.GetMemo().length() > 0)
            SetRightContents("메모: " + m_AllocData.GetMemo());

        m_TextRightContents.setText(m_sRightContents);
    }

    private void SetLeftContents(String sData) {
        m_sLeftContents += sData + "\n";
    }

    private void SetRightContents(String sData) {
        m_sRightContents += sData + "\n";
    }

    private void SetTimerText(int nData) { // 타이머화면 표시
        if(m_TextTimer != null) m_TextTimer.setText(Integer.toString(nData) + "초");
    }

    // ************************************************************************************************************* //
    // 브로드 케스트 관련 설정
    // ************************************************************************************************************* //
    private void StartRcvLogBroadcast() {
        // 브로드케스트 등록(로그메세지변경시)
        IntentFilter filterLog = new IntentFilter("My_Log_Change");
        m_LogChangeReceiver = new LogChangeReceiver();
        registerReceiver(m_LogChangeReceiver, filterLog);
    }

    private void StopRcvLogBroadcast() {
        if(m_LogChangeReceiver != null) {
            unregisterReceiver(m_LogChangeReceiver);
            m_LogChangeReceiver = null;
        }
    }

    private void StartRcvSystemExitBrodcast() {
        // 브로드케스트 등록 설정
        IntentFilter filterSystemExit = new IntentFilter("SystemExit");
        m_SystemExitReceiver = new SystemExitReceiver();
        registerReceiver(m_SystemExitReceiver, filterSystemExit);
    }

    private void StopRcvSystemExitBrodcast() {
        if (m_SystemExitReceiver != null) {
            unregisterReceiver(m_SystemExitReceiver);
            m_SystemExitReceiver = null;
        }
    }

    public class LogChangeReceiver extends BroadcastReceiver {      // MyService에서 로그변경시 설정되는 이벤트
        @Override
        public void onReceive(Context context, Intent intent) {     // 로그변경 브로드케스트의 수신처리 함수
            if (m_TextLog == null) return;
            String sMsg = intent.getStringExtra("LOG_MSG");
            m_TextLog.setText(sMsg);
        }
    } // end class

    public class SystemExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            OnClose();
        }
    } // end class

    // ************************************************************************************************************* //
    // 쓰레드에서 핸들러를 통해서 고유의 메세지를 받아서 처리한다.(메세지박스처리 함수포함)
    // ************************************************************************************************************* //
    private void TrdRcvMessage(Message msg) {
        PacketData TrdPacket;

        switch(msg.what)    {
            case 17:       // Message
                TrdPacket = (PacketData)msg.obj;
                m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
                m_progDialog.setMessage(TrdPacket.GetTitle());
                m_progDialog.show();
                break;
            case 18:
                if(m_progDialog != null) m_progDialog.dismiss();
                break;
            case 1:
                if(msg.arg2 == 2)
                    m_MyService.PopUpNewDownLoadDialog(this);
                break;
        }
    }

    private void NetRcvMessage(Message msg) {
        if (NetRcvResultCheck(msg) == false) {      // 성공여부
            m_bOrderComplete = false;                   // 오더완료처리완료 False
            return;
        }

        switch (msg.what) {
            case 118 : {
                PacketData alloc = (PacketData) msg.obj;
                m_AllocData = new AllocateData(alloc.GetRcvBody());     // AllocateData 생성
                m_sLeftContents = "";
                m_sRightContents = "";
                SeDisplayControl();
                SetLeftContensData();
                SetRightContensData();

                TimerCancel();
                m_TimeOutTimer = new Timer("Timer2");
                m_TimeOutTimer.scheduleAtFixedRate(new TimerTask(){
                    public void run(){
                        TimeOutTimerTask();
                    }
                },1000, 1000);
                m_TextAcceptMsg.setVisibility(View.VISIBLE);
                m_bOrderComplete = false;         // 오더완료처리완료 False
            }   break;
            case 103 : {
                m_bOrderComplete = true;
                m_MyService.SetWaitingStep("N");
                m_MyService.SetWaitingTime("0");

                PacketData RcvPacket = (PacketData) msg.obj;
                try {
                    AllocateData Alloc = new AllocateData(RcvPacket.GetRcvBody());
                    m_MyService.StartAllocProcessAct(m_CurrentActivity, Alloc);
                    g_DriverData.SetAllocData(Alloc);
                    m_MyService.GetConfigData().SetPickupCarType("N");

                    // 콜승인시 거리 초기화
                    m_MyService.SetInitTracking();

                    m_MyService.SetDrivingStep("0");
                    m_MyService.SetMoveDistance("0");
                    OnClose();
                }
                catch (Exception e) {
                    ComFunc.EPrintf(TAG , "AllocateData" ,  e);
                    PopUpErrorMsg("배차정보", "배차정보 생성에 실패하였습니다.");
                }
            }   break ;
            case 104 : {
                RES_SetDriverData(msg);
                m_bOrderComplete = true;
                OnClose();
            }   break;
            default : break ;
        }
    }

    private boolean NetRcvResultCheck(Message msg) {
        boolean bResult = false;

        try {
            PacketData RcvPacket = (PacketData) msg.obj;
            if (RcvPacket.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
                bResult = true;
            }
            else if (RcvPacket.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString())) {
                // 이미 배차가 진행된 오더
            }
            else if(msg.what == -999) {      // 재전송 실패시 메세지
                if(m_progDialog != null) m_progDialog.dismiss();
                TimerCancel();
                PopUpErrorMsg("요청실패", getResources().getString(R.string.ReSendFailMsg));
            }
            else {
                switch (msg.what) {
                    case 103 :
                    case 104 :
                    case 105 :
                        TimerCancel();
                        PopUpErrorMsg("요청실패", RcvPacket.GetRcvBody().toString().trim());
                        break;
                    default : break;
                }
            }
        }
        catch (Exception e) {
            ComFunc.EPrintf(TAG , "NetRcvResultCheck" ,  e);
        }

        return bResult;
    }

    private boolean RES_SetDriverData(Message msg) {
        boolean bResult = false;

        try {
            PacketData recvPacket = (PacketData) msg.obj;               // PacketData 처리
            ArrayList<String> Tokens = new ArrayList<String>();
            if(ComFunc.GetTokenStringArray(Tokens, recvPacket.GetRcvBody(), "\u0001") > 0 ) {    // \u0001 구분자로 분리
                g_DriverData.SetDriverCash(Tokens.get(0));                      // 기사님 현금
                g_DriverData.SetDriverCashLimit(Tokens.get(1));                 // 기사님 현금 제한금액
                g_DriverData.SetSimgTime(Tokens.get(2));
                g_DriverData.SetSimgIncUseYN(Tokens.get(3));
                g_DriverData.SetSimgDriverID(Tokens.get(4));
                g_DriverData.SetSimgConIncUseYN(Tokens.get(5));
                g_DriverData.SetSimgConDriverID(Tokens.get(6));
                bResult = true;
            }
        }
        catch(Exception e) {
            ComFunc.EPrintf(TAG , "RES_SetDriverData" ,  e);
        }

        return bResult;
    }

    // ************************************************************************************************************* //
    //
    // ************************************************************************************************************* //
    private void PopUpErrorMsg(String title, String errmsg) {       // 단일버튼처리
        AlertDialog.Builder dlg = ComFunc.onCreateAlertDialog(m_Context);
        dlg.setTitle(title);
        dlg.setMessage(errmsg);
        dlg.setCancelable(false);
        dlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ComFunc.PlayButtonSound(m_MyService);
                OnClose();
            }
        });
        dlg.show();
    }
}
