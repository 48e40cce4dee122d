package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;

public class SmsAuthPcsNumAct extends Activity {
    private final String TAG = "SmsAuthPcsNumAct";

    private Context m_Context;												//Application Context
    private int  m_CurrentActivity = 36;                                    //현재의 Activity
    private Handler m_Handler = null;										//MyService Bind된경우만 사용
    private MyService m_MyService = null;                                   //MyService 클래스
    private boolean m_bClose = false;                                       //화면 종료 여부
    private SystemExitReceiver m_SystemExitReceiver = null;

    private ProgressDialog m_progDialog = null;

    private EditText    m_EditNum = null;
    private Button      m_BtnSmsAuth = null;
    private Button      m_BtnReSendSmsAuth = null;
    private TextView    m_TextTitle = null;
    private TextView    m_TextResult = null;

    private final int STATE_REQ_SMS_AUTHNUM     = 0;
    private final int STATE_AUTHNUM_VALID       = 1;

    private String      m_sPcsNum = "";
    private String      m_nRcvAuthNum = "";

    private int         m_nAuthPcsNumState = 0;

    public SmsAuthPcsNumAct() {
        m_Context = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_auth_pcsnum);

        StartRcvSystemExitBrodcast();
        StartMyService();
    }

    @Override
    protected void onResume() {
        super.onResume();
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

        StopRcvSystemExitBrodcast();
        StopMyService();

        m_Handler           = null;
        m_TextTitle         = null;
        m_EditNum           = null;
        m_BtnSmsAuth        = null;
        m_TextResult        = null;
        m_BtnReSendSmsAuth  = null;

        System.gc();
    }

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
        boolean bResult = false;

        try {
            Intent intent = new Intent(SmsAuthPcsNumAct.this, MyService.class);
            bResult = bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);
            if (bResult == false) {
                OnClose();
            }
        } catch (Exception e) {
            OnClose();
            ComFunc.EPrintf(TAG, "StartMyService", e);
        }
    }

    //서비스 정지
    private void StopMyService() {
        unbindService(m_MySvrConn);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
        stopService(intent);

        m_MySvrConn = null;
        m_MyService = null;
    }

    //MyService bind
    private ServiceConnection m_MySvrConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) { }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //MyService 클래스 참조
            m_MyService = ((MyService.MyBinder)service).GetService();
            if (m_MyService.isProgClose() == true) {
                OnClose();
            }
            else {
                InitActivity();
            }
        }
    };

    /**************************************************************************************************************
     *    Activity 관련 함수
     **************************************************************************************************************/
    /**************************************************************************************************************
     * Activity 화면 초기화
     **************************************************************************************************************/
    private void InitActivity() {
        //Service 통신 핸들러 등록
        m_Handler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    if (msg.arg1 == 2) {
                        NetRcvMessage(msg);
                    } else if (msg.arg1 == 1) {
                        TrdRcvMessage(msg);
                    }
                } catch (Exception e) {
                    ComFunc.EPrintf(TAG, "handleMessage", e);
                }
            }
        };

        //화면 객체 참조
        m_TextTitle     = (TextView) findViewById(R.id.text_title);
        m_TextResult    = (TextView) findViewById(R.id.text_Result);
        m_EditNum       = (EditText) findViewById(R.id.edit_Num);
        m_TextResult    = (TextView) findViewById(R.id.text_Result);
        m_BtnReSendSmsAuth = (Button) findViewById(R.id.btn_ReSendSmsAuth);
        m_BtnReSendSmsAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                ReLoadScreen(STATE_REQ_SMS_AUTHNUM);
            }
        });

        m_BtnSmsAuth = (Button) findViewById(R.id.btn_SmsAuth);
        m_BtnSmsAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                String sInputNum = m_EditNum.getText().toString().trim();
                if (sInputNum.length() <= 0) {
                    if (m_nAuthPcsNumState == STATE_REQ_SMS_AUTHNUM) {
                        SetFailMsg("단말기 번호를 입력해 주세요");
                    } else {
                        SetFailMsg("인증번호를 입력해 주세요");
                    }
                }
                else {
                    switch (m_nAuthPcsNumState) {
                        case STATE_REQ_SMS_AUTHNUM:
                            m_MyService.REQ_SmsPcsNumValid(sInputNum);
                            m_sPcsNum = sInputNum;
                            break;
                        case STATE_AUTHNUM_VALID:
                            if (sInputNum.equals(m_nRcvAuthNum)) {
                                //단말기번호 설정 값 등록
                                m_MyService.SetConfigData(1011, m_sPcsNum);
                                //로딩 화면 시작
                                m_MyService.StartLoadingActivity(m_CurrentActivity);
                                OnClose();
                            } else {
                                SetFailMsg("인증번호가 일치하지 않습니다. 다시 입력해 주세요");
                            }
                            break;
                    }
                }
            }
        });

        //Service 통신 핸들러 등록
        ServiceBindhandler();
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
                if (m_MyService.isProgClose() == true) {    //프로그램 종료가 된경우
                    return false;
                }
                if (m_MyService.isLogin() == true) {
                    //주문 메인화면 시작
                    m_MyService.StartOrderSelectAct(1);
                    return false;
                }
                //MyService 통신 핸들러 등록
                m_MyService.bindHandler(m_Handler, m_CurrentActivity);
            }
        }

        return true;
    }

    /**************************************************************************************************************
     * ReLoadScreen 함수 : 인증 상태 변경시 화면 재구성
     *      @param nAuthPcsNumState 설정값
     *      - 단말기 번호 입력 및 인증번호 입력 상태
     **************************************************************************************************************/
    private void ReLoadScreen(int nAuthPcsNumState) {
        m_nAuthPcsNumState = nAuthPcsNumState;

        switch (m_nAuthPcsNumState) {
            case STATE_REQ_SMS_AUTHNUM              :
                m_TextTitle.setText("단말기 번호를 입력해 주세요");
                m_EditNum.setText(m_sPcsNum);
                m_EditNum.setHint("단말기 번호 입력");
                m_BtnSmsAuth.setText("인증요청");
                m_TextResult.setTextColor(Color.BLACK);
                m_TextResult.setText("");
                m_EditNum.setSelection(m_EditNum.length());
                m_BtnReSendSmsAuth.setVisibility(View.GONE);
                break;
            case STATE_AUTHNUM_VALID                :
                m_TextTitle.setText("인증번호를 입력해 주세요");
                m_EditNum.setText("");
                m_EditNum.setHint("인증번호 입력");
                m_BtnSmsAuth.setText("번호확인");
                m_TextResult.setTextColor(Color.BLACK);
                m_TextResult.setText("SMS 인증번호를 정상적으로 요청하였습니다.");
                m_BtnReSendSmsAuth.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**************************************************************************************************************
     * SMS 인증번호 요청 실패메세지 처리
     *      @param sMsg 실패메세지
     **************************************************************************************************************/
    private void SetFailMsg(String sMsg) {
        String sFailMsg = sMsg.trim();
        m_TextResult.setTextColor(Color.RED);
        m_TextResult.setText("실패사유 : " + sFailMsg);
    }

    /**************************************************************************************************************
     * TrdRcvMessage 함수
     *    @param msg 메세지
     **************************************************************************************************************/
    private void TrdRcvMessage(Message msg) {
        PacketData PktData;
        switch(msg.what) {
            case 17 :   //Thread 시작
                PktData = (PacketData) msg.obj;
                m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
                m_progDialog.setMessage(PktData.GetTitle());
                m_progDialog.show();
                break;
            case 18 :   //Thread 종료
                if (m_progDialog != null) {
                    m_progDialog.dismiss();
                }
                break;
        }
    }

    /**************************************************************************************************************
     *    시스템 종료 브로드케스트 함수
     **************************************************************************************************************/
    //시스템종료 브로드케스트 시작
    private void StartRcvSystemExitBrodcast() {
        IntentFilter intentFilter = new IntentFilter("SystemExit");
        m_SystemExitReceiver = new SystemExitReceiver();
        registerReceiver(m_SystemExitReceiver, intentFilter);
    }

    //시스템종료 브로드케스트 정지
    private void StopRcvSystemExitBrodcast() {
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
     * 네트워크 통신 관련 함수
     **************************************************************************************************************/
    /**************************************************************************************************************
     * NetRcvMessage 함수
     *    @param msg 메세지
     **************************************************************************************************************/
    private void NetRcvMessage(Message msg) {
        boolean bResult;
        //네트워크 처리 결과 문제 있을 경우 리턴 처리
        bResult = NetRcvResultCheck(msg);
        if (bResult == false) {
            return;
        }

        //정상 수신처리
        boolean bRes = true;
        switch (msg.what) {
            case 3  :   //SMS 단말기 번호 인증 요청 응답
                bRes = RES_SmsPcsNumValid(msg);
                if (bRes == true) {
                    ReLoadScreen(STATE_AUTHNUM_VALID);
                }
                break;
        }
    }

    /**************************************************************************************************************
     * NetRcvResultCheck 함수
     *    @param msg 메세지
     *    @return 처리결과
     *        - 문제 없음 : true, 문제 있음 : false
     **************************************************************************************************************/
    private boolean NetRcvResultCheck(Message msg) {
        boolean bResult = false;

        try {
            String sRcvRes;
            String sMsgBody;
            PacketData PktData = (PacketData) msg.obj;
            sRcvRes = PktData.GetRcvRes();
            if (sRcvRes.equals(PacketData.RESULT.RES_SUCCESS.toString())) {
                bResult = true;
            } else if (sRcvRes.equals(PacketData.RESULT.RES_MESSAGE.toString())) {
                sMsgBody = PktData.GetRcvBody().toString();
                SetFailMsg(sMsgBody);
            } else {
                if (msg.what == -999) {     //전송 실패
                    if (m_progDialog != null) {
                        m_progDialog.dismiss();
                    }
                    SetFailMsg(getResources().getString(R.string.ReSendFailMsg));
                }
            }
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
        }

        return bResult;
    }

    /**************************************************************************************************************
     * RES_SmsPcsNumValid 함수
     *    @param msg 메세지
     *    @return 성공여부
     **************************************************************************************************************/
    private boolean RES_SmsPcsNumValid(Message msg) {
        boolean bResult = false;
        PacketData PktData;
        ArrayList<String> arrRcvBody = new ArrayList<String>();
        int nTokenCnt;

        try {
            PktData = (PacketData) msg.obj;
            nTokenCnt = ComFunc.GetTokenStringArray(arrRcvBody, PktData.GetRcvBody(), "\u0001");
            if (nTokenCnt > 0) {
                m_nRcvAuthNum   = arrRcvBody.get(0);
                bResult         = true;
            }
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "RES_SmsPcsNumValid", e);
        }

        return bResult;
    }
}
