/*
 * Shows the apply_insuranceinfo layout while bound to MyService. onCreate binds the service. When
 * the connection arrives, the activity exits the process if the service reports program close,
 * hands off to the service's order screen when the user is logged in, or else runs InitActivity.
 * InitActivity creates the Handler, wires the back button, puts the service in the foreground and
 * registers the Handler under m_CurrentActivity; onResume repeats that registration once both
 * objects exist. Messages reaching the Handler are split by arg1, and network replies are screened
 * by NetRcvResultCheck.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.PacketData;

public class ApplyInsuranceInfoAct extends Activity {
    private final String TAG = "ApplyInsuranceInfoAct";

    private Context         m_Context           = this;
    /**
     * Code sent along with the Handler in bindHandler.
     */
    private int             m_CurrentActivity   = 59;
    //---------------------------------------------------------------------------
    //  Service & Thread Init
    //---------------------------------------------------------------------------
    private Handler         m_Handler           = null;
    /**
     * Stays null until onServiceConnected runs, so code that runs earlier, such as the first
     * onResume, must allow for that.
     */
    private MyService       m_MyService         = null;

    //---------------------------------------------------------------------------
    //  Activity Create/Destroy
    //---------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TITLE BAR 제거
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.apply_insuranceinfo);

        //Service Start
        StartMyService();
    }

    @Override
    protected void onResume() {
        super.onResume();  //activity로 복귀시 핸들링을 다시 시작해준다
        // Returns false only when the service is connected, the Handler exists and the service
        // reports program close, and then the screen closes. On the first resume the connection
        // callback has not run yet, so it returns true without registering anything.
        if( !ServiceBindhandler() ) {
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

        //Service Stop
        StopMyService();
        m_Handler = null;
        System.gc();
    }

    private void OnClose() {
        finish();
    }

    //---------------------------------------------------------------------------
    //  Service Start / Stop
    //---------------------------------------------------------------------------
    private void StartMyService(){
        try {
            Intent intent   = new Intent(this, MyService.class);
            // bindService returns false when the service cannot be bound, and the screen then
            // closes at once.
            boolean result  = bindService(intent, m_MySvrConn, BIND_AUTO_CREATE);
            if (result == false) OnClose();
        }catch ( Exception e ){
            OnClose();
            ComFunc.EPrintf(TAG, "StartMyService", e);
        }
    }

    private void StopMyService() {
        unbindService(m_MySvrConn);

        Intent iSvr = new Intent();
        iSvr.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
        stopService(iSvr);

        m_MySvrConn = null;
        m_MyService = null;
    }

    private ServiceConnection m_MySvrConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            m_MyService = ((MyService.MyBinder) service).GetService();
            m_MyService.ServiceEndWidgetBroadcast();

            //프로그램 완전 종료 체크
            if(m_MyService.isProgClose()){
                OnClose();
                // Program close ends the whole process, not just this screen.
                System.exit(0);
            }

            // A logged-in user is passed on by the service with argument 1 and InitActivity never
            // runs, so no Handler is created and later resumes register nothing.
            if( m_MyService.isLogin() == true ){
                m_MyService.StartOrderSelectAct(1);
            }
            else{
                //Activity Init
                InitActivity();
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    //---------------------------------------------------------------------------
    //  Activity Init
    //---------------------------------------------------------------------------
    private void InitActivity(){

        //Thread 연결
        m_Handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // arg1 selects the source: 1 for queued thread messages, 2 for network
                    // packets, and any other value is ignored. Exceptions are logged here so a bad
                    // message does not propagate out of handleMessage.
                    if (msg.arg1 == 1) {
                        TrdRcvMessage(msg);     // 큐 메시지
                    } else if (msg.arg1 == 2) {
                        NetRcvMessage(msg);     // 네트워크
                    }
                } catch (Exception e) {
                    ComFunc.EPrintf(TAG, "handleMessage", e);
                }
            }
        };

        //Back KeyUp
        final Button btn_Back = (Button) findViewById(R.id.btn_Back);
        btn_Back.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClose();
            }
        });

        //Start Service
        m_MyService.StartForegroundMyService();

        //Service Bind
        ServiceBindhandler();

    }

    //---------------------------------------------------------------------------
    //  Thread Callback Functions
    //---------------------------------------------------------------------------
    private boolean  ServiceBindhandler() {
        // Registration waits until both the service connection and InitActivity have run.
        if( m_MyService != null && m_Handler != null ) {
            if(m_MyService.isProgClose()) return false;
            m_MyService.bindHandler(m_Handler, m_CurrentActivity);  //핸들러를 서비스에 bind한다.
        }
        return true;
    }

    private void TrdRcvMessage(Message msg){
        int nWhat = msg.what;
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false keeps the system search UI from opening on this screen.
        return false;
    }


    private void NetRcvMessage(Message msg){
        // Only successful replies go on to further processing; failures are handled inside
        // NetRcvResultCheck.
        if(!NetRcvResultCheck(msg)) return;

        PacketData data = (PacketData) msg.obj;

        //데이터 분석
        int nWhat = msg.what;
    }

    /**
     * 네트워크 수신 결과값 체크
     */
    private boolean NetRcvResultCheck(Message msg){
        boolean bResult = false;
        try {
            PacketData data = (PacketData) msg.obj;
            // Result codes are compared as enum names: RES_SUCCESS passes, RES_ALLOCATED fails
            // silently, ERR_PAYCARD shows a "요청실패" popup with the trimmed body, and any other code
            // turns on the service's auto update.
            if( data.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()) ){
                bResult = true;
            }
            else if( data.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString()) ){
                //Nothing
            }
            else {
                if( data.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString()) ){
                    m_MyService.PopUpDialog(m_Context,"요청실패",data.GetRcvBody().toString().trim());
                }
                else {
                    m_MyService.SetAutoUpdate(true);
                    int nWhat = msg.what;
                }
            }
        }
        catch ( Exception e ){
            // A malformed message, e.g. one whose obj is not a PacketData, is logged and counted
            // as a failure.
            ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
        }

        return bResult;
    }

};
