/*
 * Shows the terms-agreement screen that comes before registration. onCreate binds to MyService,
 * and once the connection arrives the activity does one of three things: it closes the whole
 * process, calls StartOrderSelectAct(1) for a logged-in user, or builds the screen. The screen's
 * Handler is registered with the service along with m_CurrentActivity, so the service can post
 * thread and network messages here, and NetRcvResultCheck filters network replies before
 * NetRcvMessage sees them. Moving on to ApplyRegistAct needs all three agreement toggles checked,
 * and onDestroy unbinds and stops the service.
 */
package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ToggleButton;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.PacketData;

@SuppressWarnings("ALL")
public class ApplyMainAct extends Activity {
    private final String TAG = "ApplyMainAct";

    private Context m_Context = this;

    /**
     * Identifies this screen to the service when ServiceBindhandler binds the Handler.
     */
    private int m_CurrentActivity = 58; // 현재의 Activity
    /**
     * Stays null until InitActivity runs, which keeps ServiceBindhandler from binding anything
     * before the screen is built.
     */
    private Handler m_Handler = null;

    private MyService m_MyService = null;

    private ToggleButton btn_Agreement1 = null;
    private ToggleButton btn_Agreement2 = null;
    private ToggleButton btn_Agreement3 = null;

    final int PERMISSION = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.apply_main);

        StartMyService();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity ends this activity and those below it in the task with the same affinity,
        // so Back leaves the flow instead of returning to an earlier screen.
        finishAffinity();
    }

    protected void onResume() {
        super.onResume();

        // On the first resume the service connection has not arrived yet, so this returns true
        // without binding. On later resumes, such as coming back from the insurance or
        // registration screens, it re-registers this screen's Handler. It returns false only when
        // the service reports the program is closing.
        if (ServiceBindhandler() == false) {
            OnClose();
            return;
        }
    }

    protected void onPause() {
        super.onPause();
    }

    // 화면이 종료될 때 호출됨
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinds and stops the service, then clears the connection and service references.
        StopMyService();

        m_Handler = null;
        System.gc();
    }

    private void OnClose() {
        finish();
    }

    /********************************************************************************************/
    private void StartMyService() {
        try {
            Intent intService = new Intent(this, MyService.class);
            // bindService returns false when the service cannot be bound, and the screen is then
            // closed at once. onServiceConnected is delivered later, so m_MyService is still null
            // during the first onResume.
            if (!this.bindService(intService, m_MySvrConn, Context.BIND_AUTO_CREATE))
                OnClose();
        } catch (Exception e) {
            OnClose();
            ComFunc.EPrintf(TAG, "StartMyService", e);
        }
    }

    private void StopMyService() {
        unbindService(m_MySvrConn);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.gallaza.AngelDrv",
                "android.gallaza.AngelDrv.Common.MyService"));
        stopService(intent);

        m_MySvrConn = null;
        m_MyService = null;
    }

    private ServiceConnection m_MySvrConn = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            m_MyService = ((MyService.MyBinder) service).GetService();

            m_MyService.ServiceEndWidgetBroadcast();

            // When the service says the program is closing, the activity finishes and System.exit
            // ends the whole process, so nothing after this runs.
            if (m_MyService.isProgClose()) {
                OnClose();
                System.exit(0);
            }

            // A logged-in user skips this screen; only when not logged in is the agreement UI
            // wired up.
            if (m_MyService.isLogin()) {
                m_MyService.StartOrderSelectAct(1);
            } else {
                InitActivity();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /********************************************************************************************/
    private void InitActivity() {
        m_Handler = new Handler() {
            public void handleMessage(Message msg) {
                // Exceptions are logged here so a failing message does not propagate out of
                // handleMessage; arg1 values other than 1 and 2 are ignored.
                try {
                    // arg1: 1 = 스레드 메시지, 2 = 네트워크 메시지
                    if (msg.arg1 == 1) {
                        TrdRcvMessage(msg);
                    } else if (msg.arg1 == 2) {
                        NetRcvMessage(msg);
                    }
                } catch (Exception e) {
                    ComFunc.EPrintf(TAG, "handleMessage", e);
                }
            }
        };

        Button btn_InsuranceInfo = (Button) findViewById(R.id.btn_InsuranceInfo);
        btn_InsuranceInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StartInsuranceInfoAct();
            }
        });

        btn_Agreement1 = (ToggleButton) findViewById(R.id.btn_Agreement1);
        btn_Agreement2 = (ToggleButton) findViewById(R.id.btn_Agreement2);
        btn_Agreement3 = (ToggleButton) findViewById(R.id.btn_Agreement3);

        Button btn_ShowAgreement1 = (Button) findViewById(R.id.btn_ShowAgreement1);
        btn_ShowAgreement1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StartAgreementInfo1Act();
            }
        });

        Button btn_ShowAgreement2 = (Button) findViewById(R.id.btn_ShowAgreement2);
        btn_ShowAgreement2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StartAgreementInfo2Act();
            }
        });

        Button btn_Next = (Button) findViewById(R.id.btn_Next);
        btn_Next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // All three toggles must be checked. With only the first two on, for example, the
                // dialog is shown and registration is not opened.
                if(btn_Agreement1.isChecked() && btn_Agreement2.isChecked() && btn_Agreement3.isChecked()) {
                    StartRegistAct();
                } else {
                    ShowMsg();
                }
            }
        });


        // m_MyService is already set here because InitActivity is only called from
        // onServiceConnected.
        m_MyService.StartForegroundMyService();

        ServiceBindhandler();
    }

    private boolean ServiceBindhandler() {
        // Both references must be present: the service from the connection and the Handler from
        // InitActivity. If either is missing, nothing is bound and the result is still true.
        if (m_MyService != null && m_Handler != null) {
            if (m_MyService.isProgClose())
                return false;
            m_MyService.bindHandler(m_Handler, m_CurrentActivity);
        }
        return true;
    }

    private void StartInsuranceInfoAct() {
        Intent intent = new Intent(this, ApplyInsuranceInfoAct.class);
        // With SINGLE_TOP, the activity already at the top of the task is reused instead of a new
        // instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void StartAgreementInfo1Act() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://docs.example/Agreement01.pdf"));
        // setDataAndType replaces the data given to the constructor and adds the PDF MIME type, so
        // an app that handles PDFs is chosen to show the document.
        intent.setDataAndType(Uri.parse("http://docs.example/Agreement01.pdf"), "application/pdf");
        startActivity(intent);
    }

    private void StartAgreementInfo2Act() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://docs.example/Agreement02.pdf"));
        intent.setDataAndType(Uri.parse("http://docs.example/Agreement02.pdf"), "application/pdf");
        startActivity(intent);
    }

    private void StartRegistAct() {
        Intent intent = new Intent(this, ApplyRegistAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void ShowMsg() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("약관에 동의하셔야 합니다")
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /********************************************************************************************/
    private void TrdRcvMessage(Message msg) {
        switch (msg.what) {
        }
    }

    /********************************************************************************************/
    private void NetRcvMessage(Message msg) {
        // Only replies whose result code is RES_SUCCESS get past this check.
        if (!NetRcvResultCheck(msg)) {
            return;
        }

        PacketData PData = (PacketData) msg.obj;
        switch (msg.what) {
        }
    }

    @SuppressWarnings("UnnecessaryLabelOnBreakStatement")
    private boolean NetRcvResultCheck(Message msg) {
        boolean bResult = true;
        try {
            PacketData PData = (PacketData) msg.obj;
            // RES_SUCCESS returns true and RES_ALLOCATED returns false silently. ERR_PAYCARD shows
            // the trimmed reply body in a popup, and any other code turns on the service's auto
            // update; every case but the first returns false.
            if (PData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
                bResult = true;
            } else if (PData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString())) {
                return false;
            } else if (PData.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString())) {
                m_MyService.PopUpDialog(m_Context, "요청실패", PData.GetRcvBody().toString().trim());
                return false;
            }
            else {
                bResult = false;
                m_MyService.SetAutoUpdate(true);
                return false;
            }
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
            return false;
        }

        return bResult;
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false keeps the search UI from opening on this screen.
        return false;
    }
}
