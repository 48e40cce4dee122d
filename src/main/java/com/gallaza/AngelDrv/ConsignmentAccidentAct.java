/*
 * Runs the accident-report screen for a consignment order. It binds to MyService, shows saved
 * accident photos in three groups of four frames, moves the driver through tab pages and submits
 * the report. InitActivity runs only after the service connects and the driver is logged in. It
 * creates the Handler through which upload callbacks and service messages return: arg1 of 1 goes
 * to TrdRcvMessage and arg1 of 2 goes to NetRcvMessage. Sending is a chain:
 * SendConsignAccidentPhoto uploads, message 37 starts SendConsignAccidentInfo, its success calls
 * REQ_InsertSimgAccident, and server reply 222 ends in RES_InsertSimgAccident, which deletes the
 * order's image files and finishes. Broadcast receivers are registered on each resume and
 * unregistered on each pause.
 */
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.Define;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Insurance.ConsignInsurance;
import com.gallaza.AngelDrv.Insurance.ConsignThread;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The launching Intent needs an AllocateData extra named ALLOC_DATA. The photo loaders, the camera
 * buttons and both send steps read the order sequence from it without checking for null.
 */
public class ConsignmentAccidentAct extends Activity {

    private final String TAG = "ConsignmentAccidentAct";
    /**
     * Screen id passed to MyService in bindHandler and in every screen started from here, so the
     * service can tell which screen to reply to or return to. Its value is not interpreted in this
     * class.
     */
    private int m_CurrentActivity = 63;
    /**
     * Created in InitActivity, so it stays null until the service has connected.
     * ServiceBindhandler skips its work while it is null.
     */
    private Handler m_Handler = null;
    /**
     * The activity itself, used as the Context for dialogs, view inflation and the Geocoder.
     */
    private Context m_Context = this;
    private MyService m_MyService = null;
    private DriverData g_DriverData = null;
    private TextView m_TextNotice = null;
    private TextView m_TextLog = null;
    private TextView m_TextDriverCash = null;
    private Button m_btnGpsStat = null;
    private EditText m_editMemo = null;
    private TopConfigMenu m_TopConfigMenu = null;
    private NoticeData g_LastNoticeData = null;
    private NewTalkReceiver m_NewTalkReceiver = null;
    private LogChangeReceiver m_LogChangeReceiver = null;
    private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
    private GPSChangeReceiver m_GPSChangeReceiver = null;
    private SystemExitReceiver m_SystemExitReceiver = null;
    /**
     * Keeps OnClose from calling finish more than once when several close paths fire, such as a
     * SystemExit broadcast and a failed resume.
     */
    private boolean m_bClose = false;
    private LinearLayout m_LayoutNavi = null;
    /**
     * Read from the allocation data in InitActivity and left empty when no ALLOC_DATA extra was
     * supplied.
     */
    private String m_sDrivingKey = "";
    /**
     * Order sequence delivered by message 13. Only whether it is null is checked before the detail
     * frames are reloaded.
     */
    private String m_sOrderSeq = "";
    /**
     * Result string from the photo upload (message 37), passed unchanged to SendConAccidentInfo.
     */
    private String m_sFileNames = "";
    private int nPictureCount = 0;

    //시작 사진 탭
    private RelativeLayout m_layout_tab1 = null;
    /**
     * Start-photo frames on the first page, filled by SetStartPicture from files selected with the
     * F suffix. This page has no capture buttons.
     */
    private LinearLayout m_layout_AccidentStart1 = null;
    private LinearLayout m_layout_AccidentStart2 = null;
    private LinearLayout m_layout_AccidentStart3 = null;
    private LinearLayout m_layout_AccidentStart4 = null;
    private ImageView m_img_AccidentStart1 = null;
    private ImageView m_img_AccidentStart2 = null;
    private ImageView m_img_AccidentStart3 = null;
    private ImageView m_img_AccidentStart4 = null;
    private Button m_btn_Tab1_Next = null;
    //상세 탭미지
    private RelativeLayout m_layout_tab2 = null;
    private ImageButton m_btn_shutter = null;
    /**
     * Detail-photo frames filled from files selected with the P suffix. Each file's slot is taken
     * from the digit in its name.
     */
    private LinearLayout m_layout_AccidentEnd1 = null;
    private LinearLayout m_layout_AccidentEnd2 = null;
    private LinearLayout m_layout_AccidentEnd3 = null;
    private LinearLayout m_layout_AccidentEnd4 = null;
    private ImageView m_img_AccidentEnd1 = null;
    private ImageView m_img_AccidentEnd2 = null;
    private ImageView m_img_AccidentEnd3 = null;
    private ImageView m_img_AccidentEnd4 = null;
    /**
     * When checked, Tab2 Next goes to the extra-photo page instead of the final check page.
     */
    private ToggleButton m_btn_AddPicture = null;
    private Button m_btn_Tab2_Prev = null;
    private Button m_btn_Tab2_Next = null;
    //추가 탭미지
    private RelativeLayout m_layout_tab3 = null;
    /**
     * Extra-photo frames. Their ImageViews are clickable, and each one opens the camera for its
     * own A number.
     */
    private LinearLayout m_layout_AccidentAdd1 = null;
    private LinearLayout m_layout_AccidentAdd2 = null;
    private LinearLayout m_layout_AccidentAdd3 = null;
    private LinearLayout m_layout_AccidentAdd4 = null;
    private ImageView m_img_AccidentAdd1 = null;
    private ImageView m_img_AccidentAdd2 = null;
    private ImageView m_img_AccidentAdd3 = null;
    private ImageView m_img_AccidentAdd4 = null;
    private Button m_btn_Tab3_Prev = null;
    private Button m_btn_Tab3_Next = null;
    //체크 탭미지
    private LinearLayout m_layout_tab4 = null;
    /**
     * Must be checked before SendConsignAccidentPhoto will upload anything.
     */
    private ToggleButton m_btn_SendConfirm = null;
    private Button m_btn_Tab4_SendAccident = null;
    //송신시 필요한 값
    private Geocoder geocoder = null;
    private List<Address> address = null;
    private ArrayList<String> arrPhotoList= null;
    /**
     * SendConsignAccidentInfo overwrites this right before sending, so that value is the one
     * transmitted.
     */
    private String sUnixTimestamp = "";
    private AllocateData m_AllocData = null;
    /**
     * Address and WGS84 coordinates of the driver's current point, filled by
     * SendConsignAccidentInfo. They become empty and 0 when no address resolves, and the same
     * values are later passed to REQ_InsertSimgAccident.
     */
    private String m_sAddress = "";
    private double m_dLon = 0;
    private double m_dLat = 0;
    private ConsignThread mConsignThread;

    /**
     * Two separate progress dialogs. m_progDialog follows service messages 17 and 18, and
     * m_progSubDialog covers this screen's own upload and info send, so closing one leaves the
     * other open.
     */
    private ProgressDialog m_progDialog = null;
    private ProgressDialog m_progSubDialog = null;

    /**
     * Non-null only while the talk popup is shown, which is how NewTalkReceiver avoids opening a
     * second one.
     */
    private PopupWindow m_PopupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only binds the service here. Views and listeners are wired in InitActivity once
        // onServiceConnected confirms the service is running and the driver is logged in.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consignmentaccident);

        StartMyService();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the service is not bound yet, ServiceBindhandler returns true and the receivers still
        // register. If the service reports the program closing, the screen closes and no receiver
        // is registered.
        if (ServiceBindhandler()) {
            //서비스에서 받아오는 Broadcast receiver
            StartRcvNewTalkBroadcast();
            StartRcvSystemExitBrodcast();
            StartRcvLogBroadcast();
            StartRcvDrvStateBroadcast();
            StartRcvGpsBroadcast();
        } else
            OnClose();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Each Stop method checks its receiver for null first, so a pause after a resume that
        // registered nothing does not try to unregister anything.
        StopRcvNewTalkBroadcast();
        StopRcvSystemExitBrodcast();
        StopRcvLogBroadcast();
        StopRcvDrvStateBroadcast();
        StopRcvGPSBroadcast();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinds and then stops MyService through an explicit component name. The fields cleared
        // afterwards drop the references to views, dialogs and service data.
        StopMyService();

        arrPhotoList = null;
        m_Handler = null;
        m_TextNotice = null;
        m_TextLog = null;
        m_btnGpsStat = null;
        m_editMemo = null;
        geocoder = null;
        address = null;
        m_AllocData = null;
        m_progDialog = null;
        m_progSubDialog = null;
        m_TopConfigMenu = null;
        m_LayoutNavi = null;

        System.gc();        //가비지 콜렉션 강제 호출
    }

    // Create Option Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No menu is shown until InitActivity has loaded driver data. When the driver state equals
        // 12002, the service plays sound 5 and the menu is suppressed; otherwise a TopConfigMenu
        // is built on it, and ServiceBindhandler re-initialises it later.
        boolean bResult = super.onCreateOptionsMenu(menu);
        if (g_DriverData == null) return false;

        if (!g_DriverData.GetDriverState().equals("12002")) {
            m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
        } else {
            m_MyService.PlaySound(5);

            bResult = false;
        }

        return bResult;
    }

    // When Option Menu selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu selection plays the button sound. The item itself is handled by the
        // superclass.
        ComFunc.PlayButtonSound(m_MyService);

        return super.onOptionsItemSelected(item);
    }

    /**
     * Single exit point for closing the screen. The flag makes repeated calls do nothing after the
     * first.
     */
    private void OnClose() {
        if (!m_bClose) {
            m_bClose = true;
            finish();
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. The connection callback, not this method,
     * decides whether the screen initialises, asks for login or closes. Exceptions during binding
     * are only logged.
     */
    private void StartMyService() {
        try {
            Intent intent = new Intent(this, MyService.class);
            bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "StartMyService", e);
        }
    }

    /**
     * Unbinds before asking the system to stop the service, then drops both references.
     */
    private void StopMyService() {
        unbindService(m_MySvrConn);

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
        stopService(intent);

        m_MySvrConn = null;
        m_MyService = null;
    }

    private ServiceConnection m_MySvrConn = new ServiceConnection() {
        // If the program is closing, this screen closes. A logged-out driver gets the logout
        // dialog. Only a logged-in driver reaches InitActivity.
        public void onServiceConnected(ComponentName className, IBinder binder) {
            //전역 서비스 실행
            m_MyService = ((MyService.MyBinder) binder).GetService();

            if (m_MyService.isProgClose())
                OnClose();
            else if (!m_MyService.isLogin()) {
                DisPlayLogOutDlg();
            } else
                InitActivity();
        }

        public void onServiceDisconnected(ComponentName className) {
            //전역 서비스 종료
        }
    };

    /**
     * Shown when the service reports no login, either at connection or on a later
     * ServiceBindhandler check.
     */
    private void DisPlayLogOutDlg() {
        // 다른 구간에서도 자동 로그아웃 될 경우 대기 화면으로 강제 이동한다.
        final AlertDialog.Builder alert = ComFunc.onCreateAlertDialog(m_Context);

        alert.setTitle("알림창");
        alert.setMessage(getResources().getString(R.string.LogoutMsg));
        // Not cancelable, so neither the back key nor an outside tap dismisses it. The driver must
        // press the button that leaves for the loading screen.
        alert.setCancelable(false);

        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                m_MyService.PlaySound(0);                                   //알림음 출력
                m_MyService.StartLoadingActivity(m_CurrentActivity);        //로그인 화면으로 전환
                OnClose();                                                  //화면 종료
            }
        });

        alert.show();
    }

    /**
     * Runs on the main thread from onServiceConnected. ServiceBindhandler needs the m_Handler
     * created here, which is why this method ends by calling it and then loading the saved photos.
     */
    private void InitActivity() {
        //전역 데이터 객체
        g_DriverData = MyService.GetDriverData();
        g_LastNoticeData = m_MyService.GetLastNoticeData();
        arrPhotoList= new ArrayList<String>();
        m_AllocData = getIntent().getParcelableExtra("ALLOC_DATA");

        // When the extra is absent, the driving key stays empty.
        if (m_AllocData != null)
            m_sDrivingKey = m_AllocData.GetSimgDrivingKey();

        // Created on the main thread, so messages posted by upload callbacks and by the service do
        // their UI work there. Values of arg1 other than 1 and 2 are dropped.
        m_Handler = new Handler() {
            public void handleMessage(Message msg) {

                try {
                    if (msg.arg1 == 2) {
                        // Network Thread Receive Message Handling
                        NetRcvMessage(msg);
                    } else if (msg.arg1 == 1) {
                        // Demon Thread Receive Message handling
                        TrdRcvMessage(msg);
                    }
                } catch (Exception e) {
                    // An exception in either route is logged and swallowed, so one bad message
                    // does not crash the screen.
                    ComFunc.EPrintf(TAG, "handleMessage", e);
                }
            }
        };

        m_editMemo = findViewById(R.id.edit_memo);
        //활성화 탭페이지 레이아웃
        m_layout_tab1 = findViewById(R.id.layout_tab1);
        m_layout_AccidentStart1 = findViewById(R.id.layout_AccidentStart1);
        m_layout_AccidentStart2 = findViewById(R.id.layout_AccidentStart2);
        m_layout_AccidentStart3 = findViewById(R.id.layout_AccidentStart3);
        m_layout_AccidentStart4 = findViewById(R.id.layout_AccidentStart4);
        m_img_AccidentStart1 = findViewById(R.id.img_AccidentStart1);
        m_img_AccidentStart2 = findViewById(R.id.img_AccidentStart2);
        m_img_AccidentStart3 = findViewById(R.id.img_AccidentStart3);
        m_img_AccidentStart4 = findViewById(R.id.img_AccidentStart4);
        m_btn_Tab1_Next = findViewById(R.id.btn_Tab1_Next);
        // All tab buttons, the shutter and the four extra-photo frames share clickListner, which
        // switches on the view id.
        m_btn_Tab1_Next.setOnClickListener(clickListner);

        m_layout_tab2 = findViewById(R.id.layout_tab2);
        m_btn_shutter = findViewById(R.id.btn_shutter);
        m_btn_shutter.setOnClickListener(clickListner);

        m_layout_AccidentEnd1 = findViewById(R.id.layout_AccidentEnd1);
        m_layout_AccidentEnd2 = findViewById(R.id.layout_AccidentEnd2);
        m_layout_AccidentEnd3 = findViewById(R.id.layout_AccidentEnd3);
        m_layout_AccidentEnd4 = findViewById(R.id.layout_AccidentEnd4);
        m_img_AccidentEnd1 = findViewById(R.id.img_AccidentEnd1);
        m_img_AccidentEnd2 = findViewById(R.id.img_AccidentEnd2);
        m_img_AccidentEnd3 = findViewById(R.id.img_AccidentEnd3);
        m_img_AccidentEnd4 = findViewById(R.id.img_AccidentEnd4);
        m_btn_AddPicture = findViewById(R.id.btn_AddPicture);
        m_btn_Tab2_Prev = findViewById(R.id.btn_Tab2_Prev);
        m_btn_Tab2_Next = findViewById(R.id.btn_Tab2_Next);
        m_btn_Tab2_Prev.setOnClickListener(clickListner);
        m_btn_Tab2_Next.setOnClickListener(clickListner);

        m_layout_tab3 = findViewById(R.id.layout_tab3);
        m_layout_AccidentAdd1 = findViewById(R.id.layout_AccidentAdd1);
        m_layout_AccidentAdd2 = findViewById(R.id.layout_AccidentAdd2);
        m_layout_AccidentAdd3 = findViewById(R.id.layout_AccidentAdd3);
        m_layout_AccidentAdd4 = findViewById(R.id.layout_AccidentAdd4);
        m_img_AccidentAdd1 = findViewById(R.id.img_AccidentAdd1);
        m_img_AccidentAdd2 = findViewById(R.id.img_AccidentAdd2);
        m_img_AccidentAdd3 = findViewById(R.id.img_AccidentAdd3);
        m_img_AccidentAdd4 = findViewById(R.id.img_AccidentAdd4);
        m_img_AccidentAdd1.setOnClickListener(clickListner);
        m_img_AccidentAdd2.setOnClickListener(clickListner);
        m_img_AccidentAdd3.setOnClickListener(clickListner);
        m_img_AccidentAdd4.setOnClickListener(clickListner);

        m_btn_Tab3_Prev = findViewById(R.id.btn_Tab3_Prev);
        m_btn_Tab3_Next = findViewById(R.id.btn_Tab3_Next);
        m_btn_Tab3_Prev.setOnClickListener(clickListner);
        m_btn_Tab3_Next.setOnClickListener(clickListner);

        m_layout_tab4 = findViewById(R.id.layout_tab4);
        m_btn_SendConfirm = findViewById(R.id.btn_SendConfirm);
        m_btn_Tab4_SendAccident = findViewById(R.id.btn_Tab4_SendAccident);
        m_btn_Tab4_SendAccident.setOnClickListener(clickListner);

        //사진 프레임 사이즈 맞춤.

        Bitmap nBitmap = null;
        // The frame size is the pixel size of the bitmap behind the first extra-photo frame. The
        // cast requires that background to be a BitmapDrawable, and all twelve frames get the same
        // width and height.
        nBitmap = ((BitmapDrawable) m_layout_AccidentAdd1.getBackground()).getBitmap();
        int nLayOutWidth  = nBitmap.getWidth();
        int nLayOutHeight = nBitmap.getHeight();
        SetImageFrameResize(m_layout_AccidentStart1, nLayOutWidth, nLayOutHeight);
        SetImageFrameResize(m_layout_AccidentStart2, nLayOutWidth, nLayOutHeight);
        SetImageFrameResize(m_layout_AccidentStart3, nLayOutWidth, nLayOutHeight);
        SetImageFrameResize(m_layout_AccidentStart4, nLayOutWidth, nLayOutHeight);
        SetImageFrameResize(m_layout_AccidentEnd1, nLayOutWidth, nLayOutHeight);
        SetImageFrameResize(m_layout_AccidentEnd2, nLayOutWidth, nLayOutHeight);
        SetImageFrameResize(m_layout_AccidentEnd3, nLayOutWidth, nLayOutHeight);
        SetImageFrameResize(m_layout_AccidentEnd4, nLayOutWidth, nLayOutHeight);
        SetImageFrameResize(m_layout_AccidentAdd1, nLayOutWidth, nLayOutHeight);
        SetImageFrameResize(m_layout_AccidentAdd2, nLayOutWidth, nLayOutHeight);
        SetImageFrameResize(m_layout_AccidentAdd3, nLayOutWidth, nLayOutHeight);
        SetImageFrameResize(m_layout_AccidentAdd4, nLayOutWidth, nLayOutHeight);

        // The screen opens on the detail-photo page (tab 2). The start-photo page (tab 1) is
        // reached only through Tab2 Prev.
        m_layout_tab1.setVisibility(View.GONE);
        m_layout_tab2.setVisibility(View.VISIBLE);
        m_layout_tab3.setVisibility(View.GONE);
        m_layout_tab4.setVisibility(View.GONE);

        //상단 Back Button
        Button btnBack = (Button) findViewById(R.id.btn_Back);
        // The top back button and the system back key both go through OnCloseMsg, so leaving
        // always asks for confirmation.
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ComFunc.PlayButtonSound(m_MyService);

                OnCloseMsg();
            }
        });
        //Navi Layout
        m_LayoutNavi = (LinearLayout) findViewById(R.id.lo_Navi);

        //Navi
        m_btnGpsStat = findViewById(R.id.btn_GpsStat);
        // A tap does nothing, not even the sound, unless the service reports the navigation map in
        // use. A failed launch shows a popup.
        m_btnGpsStat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (m_MyService.isNaviMapUsed()) {

                    ComFunc.PlayButtonSound(m_MyService);

                    // 네비 실행
                    if (!m_MyService.StartNaviMap(m_Context, false))
                        m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
                }
            }
        });

        // Behaves the same as the GPS status button.
        ImageButton btnCall = (ImageButton) findViewById(R.id.btn_Navi);
        btnCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (m_MyService.isNaviMapUsed()) {

                    ComFunc.PlayButtonSound(m_MyService);

                    // 네비 실행
                    if (!m_MyService.StartNaviMap(m_Context, false))
                        m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
                }
            }
        });
        //Notice
        m_TextNotice = findViewById(R.id.text_Notice);
        // The selected state is what lets a TextView with marquee ellipsizing scroll its text.
        m_TextNotice.setSelected(true);
        m_TextNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ComFunc.PlayButtonSound(m_MyService);

                m_MyService.StartLastNotice(ConsignmentAccidentAct.this, m_CurrentActivity);
            }
        });
        //Cash
        m_TextDriverCash = findViewById(R.id.text_DriverCash);
        //Log
        m_TextLog = findViewById(R.id.text_log);
        m_TextLog.setSelected(true);

        // Binds the handler that now exists and fills the notice, cash and GPS views. Any earlier
        // onResume call found m_Handler null and skipped this work.
        ServiceBindhandler();
        // Loads the photos already on disk for this order into the three frame groups.
        SetPicture();
    }

    /**
     * Writes the pixel size straight into the existing layout params, so the view must already
     * have params from its layout. requestLayout makes the change take effect.
     */
    private void SetImageFrameResize(LinearLayout nLinearLayout, int nLayOutWidth, int nLayOutHeight) {
        //frame object 사이즈 설정.
        nLinearLayout.getLayoutParams().width = nLayOutWidth;
        nLinearLayout.getLayoutParams().height = nLayOutHeight;
        nLinearLayout.requestLayout();
    }

    private void SendConsignAccidentPhoto() {
        //사진 전송
        ComFunc.PlayButtonSound(m_MyService);

        // Unless the confirmation toggle is checked, a dialog asks the driver to confirm and
        // nothing is sent.
        if (!m_btn_SendConfirm.isChecked()) {
            new AlertDialog.Builder(this)
                    .setTitle("사고접수")
                    .setMessage("사고 내용 사실 유무에 대해 확인 해주세요")
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }

        // The sub-progress stays up until TrdRcvMessage handles message 37, 29 or 30, each of
        // which closes it.
        StartSubProgress("사고 사진 전송 중...");

        ConsignInsurance nConsignInsurance = new ConsignInsurance();
        // The upload is keyed by the order sequence plus the P suffix, the same prefix
        // SetEndPicture uses to find the detail photos.
        nConsignInsurance.SendConAccidentPhoto(m_AllocData.GetOrderSeq() + "_P", getApplicationContext(), new ConsignInsurance.OnFinishConSendAccidentPhotoListener() {
            @Override
            public void onSuccess(String file) {
                Log.i(TAG, "!!!!!insurance.SendConAccidentPhoto onSuccess");

                // Each callback posts to m_Handler with arg1 of 1 instead of touching views, so
                // the result is handled on the handler's thread. 37 carries the uploaded file
                // string, 29 means no file was found and 30 means the upload failed.
                Message msg = m_Handler.obtainMessage();
                msg.what = 37;
                msg.arg1 = 1;
                msg.obj = file;
                m_Handler.sendMessage(msg);
            }

            @Override
            public void onNotFile() {
                Log.i(TAG, "!!!!!insurance.SendConAccidentPhoto onNotFile");

                Message msg = m_Handler.obtainMessage();
                msg.what = 29;
                msg.arg1 = 1;
                m_Handler.sendMessage(msg);
            }

            @Override
            public void onFail() {
                Log.i(TAG, "!!!!!insurance.SendConAccidentPhoto onFail");

                Message msg = m_Handler.obtainMessage();
                msg.what = 30;
                msg.arg1 = 1;
                m_Handler.sendMessage(msg);
            }
        });
    }

    /**
     * Second step of sending, started by message 37, or by message 36 when its result is 0. It
     * resolves an address for the driver's current position and sends it with the memo and the
     * uploaded file names.
     */
    private void SendConsignAccidentInfo() {
        // 필수 값들 전송
        StartSubProgress("사고내용 접수 중..");

        geocoder = new Geocoder(m_Context);

        m_sAddress = "";
        m_dLat = g_DriverData.GetCurrentPoiData().GetWGS84Lat();
        m_dLon = g_DriverData.GetCurrentPoiData().GetWGS84Lon();

        try {
            // Requests at most one address. If the platform geocoder throws IOException,
            // ComFunc.JSONGeoAddress is tried with the same coordinates.
            address = geocoder.getFromLocation(m_dLat, m_dLon, 1);
        }catch (IOException e){
             e.printStackTrace();

            //Goolge API 장애 대응
            address = ComFunc.JSONGeoAddress(g_DriverData.GetCurrentPoiData().GetWGS84Lat(), g_DriverData.GetCurrentPoiData().GetWGS84Lon());
        }

        // Only the first entry and its first address line are read, matching the limit of one
        // result requested above.
        if (address != null && !address.isEmpty()) {
            // 지오코더가 실제로 작동하는 경우에는 현재 위도, 경도 값을 넣어주자
            m_sAddress = address.get(0).getAddressLine(0).toString();   // 도로명 주소 까지 나오는 풀네임 값
            // The country name, where the address has one, is stripped from the full address line
            // and the rest is trimmed. For example, "Country City Street 12" becomes "City Street 12".
            if (address.get(0).getCountryName() != null)
                m_sAddress = m_sAddress.replace(address.get(0).getCountryName(), "");
            m_sAddress = m_sAddress.trim();
        } else {
            // 주소가 없으면 위도, 경도 값 전송 하지 않도록 초기화
            m_sAddress = "";
            m_dLat = 0;
            m_dLon = 0;
        }

        // This fresh timestamp replaces the one set in message 37, and it is the one sent.
        sUnixTimestamp = ComFunc.GetUnixTimestamp();

        ConsignInsurance nConsignInsurance = new ConsignInsurance();
        // Both callbacks re-enable auto-update and close the sub-progress themselves, which is why
        // message 31 only shows a dialog. On success the service is asked for
        // REQ_InsertSimgAccident, which takes longitude before latitude, the reverse of
        // SendConAccidentInfo. Its server reply comes back as network message 222.
        nConsignInsurance.SendConAccidentInfo(m_AllocData, m_sAddress, m_dLat, m_dLon, m_sFileNames, sUnixTimestamp, m_editMemo.getText().toString(), getApplicationContext(), new ConsignInsurance.OnFinishConSendAccidentInfoListener() {
            @Override
            public void onSuccess(String s) {
                m_MyService.SetAutoUpdate(true);
                EndSubProgress();
                m_MyService.REQ_InsertSimgAccident(m_AllocData.GetOrderSeq(), m_sAddress, m_dLon, m_dLat, m_editMemo.getText().toString());
            }

            @Override
            public void onFail() {
                m_MyService.SetAutoUpdate(true);
                EndSubProgress();

                Message msg = m_Handler.obtainMessage();
                msg.what = 31;
                msg.arg1 = 1;
                m_Handler.sendMessage(msg);
            }
        });
    }

    /**
     * Returns false only when the service reports the program closing. While the service or the
     * handler is missing, it does nothing and returns true, so onResume can proceed before the
     * connection completes.
     */
    private boolean ServiceBindhandler() {

        if (m_MyService != null && m_Handler != null) {

            if (m_MyService.isProgClose())
                return false;

            // Binding the handler under this screen's id is what lets the service deliver messages
            // to TrdRcvMessage and NetRcvMessage.
            m_MyService.bindHandler(m_Handler, m_CurrentActivity);

            if (m_TopConfigMenu != null)
                m_TopConfigMenu.Init();

            //Notice
            g_LastNoticeData = m_MyService.GetLastNoticeData();

            if (m_TextNotice != null) {
                m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());

                // Read notices are drawn in black and unread ones in red.
                if (g_LastNoticeData.GetRead())
                    m_TextNotice.setTextColor(Color.BLACK);
                else
                    m_TextNotice.setTextColor(Color.RED);
            }

            //Log Text
            if (m_TextLog != null) {
                // Cleared on each bind. LogChangeReceiver writes new text later.
                m_TextLog.setText("");
            }

            //Cash
            if (m_TextDriverCash != null)
                m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());

            // The GPS icon is switched to the found state only here and in GPSChangeReceiver.
            // Nothing in this class switches it back.
            if (m_MyService.isFindGps())
                m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));

            if (m_MyService.isNaviMapUsed())
                m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
            else
                m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);

            // Login is rechecked on every bind, so a logout while the screen was paused is caught
            // on resume.
            if (!m_MyService.isLogin())
                DisPlayLogOutDlg();
        }

        return true;
    }

    //탭 전환 및 사진 촬영 버튼 처리
    View.OnClickListener clickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tab flow is 1 to 2; 2 to 3 when the add-picture toggle is on, otherwise 2 to 4; then
            // 3 to 4. The Prev buttons step back from 2 to 1 and from 3 to 2. No button here
            // leaves tab 4 except the send.
            switch (v.getId()) {
                case R.id.btn_Tab1_Next:
                    m_layout_tab1.setVisibility(View.GONE);
                    m_layout_tab2.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_Tab2_Next:
                    if (m_btn_AddPicture.isChecked()) {
                        m_layout_tab2.setVisibility(View.GONE);
                        m_layout_tab3.setVisibility(View.VISIBLE);
                    }
                    else {
                        m_layout_tab2.setVisibility(View.GONE);
                        m_layout_tab4.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.btn_Tab2_Prev:
                    m_layout_tab1.setVisibility(View.VISIBLE);
                    m_layout_tab2.setVisibility(View.GONE);
                    break;
                case R.id.btn_Tab3_Prev:
                    m_layout_tab2.setVisibility(View.VISIBLE);
                    m_layout_tab3.setVisibility(View.GONE);
                    break;
                case R.id.btn_Tab3_Next:
                    m_layout_tab3.setVisibility(View.GONE);
                    m_layout_tab4.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_Tab4_SendAccident:
                    SendConsignAccidentPhoto();
                    break;
                case R.id.btn_shutter:
                    // The shutter always requests P photo number 1, while each extra frame
                    // requests A with its own number from 1 to 4. The new images are shown when
                    // messages 13 and 35 reload the frames.
                    m_MyService.StartCameraAllocPhotoAct(m_CurrentActivity, m_AllocData.GetOrderSeq(), "P", 1);
                    break;
                case R.id.img_AccidentAdd1 :
                    m_MyService.StartCameraAllocPhotoAct(m_CurrentActivity, m_AllocData.GetOrderSeq(), "A", 1);
                    break;
                case R.id.img_AccidentAdd2 :
                    m_MyService.StartCameraAllocPhotoAct(m_CurrentActivity, m_AllocData.GetOrderSeq(), "A", 2);
                    break;
                case R.id.img_AccidentAdd3 :
                    m_MyService.StartCameraAllocPhotoAct(m_CurrentActivity, m_AllocData.GetOrderSeq(), "A", 3);
                    break;
                case R.id.img_AccidentAdd4 :
                    m_MyService.StartCameraAllocPhotoAct(m_CurrentActivity, m_AllocData.GetOrderSeq(), "A", 4);
                    break;
                default:
                    break;
            }
        }
    };

    // When Back Button Clicked
    @Override
    public void onBackPressed() {

        // Replaces the default finish, so the back key shows the cancel confirmation instead.
        OnCloseMsg();

    }

    /**
     * Only Yes closes the screen, through OnClose. No just dismisses the dialog and keeps the
     * report.
     */
    private void OnCloseMsg() {
        new AlertDialog.Builder(this)
                .setTitle("사고접수")
                .setMessage("사고접수를 취소하시겠습니까?")
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        OnClose();
                    }
                })
                .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which){
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void SetPicture() {
        // Returns early when the photo directory yields no file array. Otherwise it fills the
        // start, detail and extra frames from that one listing.
        File[] files = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
        if (files == null)
            return;

        SetStartPicture(files);
        SetEndPicture(files);
        SetAddPicture(files);
    }

    private void SetStartPicture(File[] nFiles) {
        //사고 접수 시작 전 사진
        ArrayList<String> myList = ComFunc.SelectFileList(nFiles, m_AllocData.GetOrderSeq() + "_F");
        // Start photos are placed by their order in the list, not by a number in the name. The
        // first four existing files fill slots 1 to 4, and the switch skips any further ones.
        int nPostion = 1;
        for (String sFileName : myList) {
            File imageFile = new File(Define.SIMG_ROOT_PATH + sFileName);

            if (imageFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                switch (nPostion) {
                    case 1:
                        m_img_AccidentStart1.setImageBitmap(myBitmap);
                        break;
                    case 2:
                        m_img_AccidentStart2.setImageBitmap(myBitmap);
                        break;
                    case 3:
                        m_img_AccidentStart3.setImageBitmap(myBitmap);
                        break;
                    case 4:
                        m_img_AccidentStart4.setImageBitmap(myBitmap);
                        break;
                }
                nPostion++;
            }
        }
    }

    private void SetEndPicture(File[] nFiles) {
        ArrayList<String> myList = ComFunc.SelectFileList(nFiles, m_AllocData.GetOrderSeq() + "_P");
        int nPostion = 1;
        for (String sFileName : myList) {
            File imageFile = new File(Define.SIMG_ROOT_PATH + sFileName);
            int nFooter = sFileName.indexOf(".");
            // The slot is the single character just before the first dot; for a name like
            // X_P3.jpg, the 3 selects frame 3. A digit outside 1 to 4 decodes the bitmap but shows
            // it nowhere.
            int nPictureNum = Integer.valueOf(sFileName.substring(nFooter-1, nFooter));

            if (imageFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                switch (nPictureNum) {
                    case 1:
                        m_img_AccidentEnd1.setImageBitmap(myBitmap);
                        break;
                    case 2:
                        m_img_AccidentEnd2.setImageBitmap(myBitmap);
                        break;
                    case 3:
                        m_img_AccidentEnd3.setImageBitmap(myBitmap);
                        break;
                    case 4:
                        m_img_AccidentEnd4.setImageBitmap(myBitmap);
                        break;
                }
                nPostion++;
            }
        }
        // nPostion starts at 1 and counts existing files, so four detail photos give 5 and enable
        // Tab2 Next. This method never disables the button again.
        if (nPostion > 4)
            m_btn_Tab2_Next.setEnabled(true);
    }

    /**
     * Uses the same slot rule as SetEndPicture with the A prefix, but keeps no count and changes
     * no button.
     */
    private void SetAddPicture(File[] nFiles) {
        ArrayList<String> myList = ComFunc.SelectFileList(nFiles, m_AllocData.GetOrderSeq() + "_A");
        for (String sFileName : myList) {
            File imageFile = new File(Define.SIMG_ROOT_PATH + sFileName);
            int nFooter = sFileName.indexOf(".");
            int nPictureNum = Integer.valueOf(sFileName.substring(nFooter-1, nFooter));

            if (imageFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                switch (nPictureNum) {
                    case 1:
                        m_img_AccidentAdd1.setImageBitmap(myBitmap);
                        break;
                    case 2:
                        m_img_AccidentAdd2.setImageBitmap(myBitmap);
                        break;
                    case 3:
                        m_img_AccidentAdd3.setImageBitmap(myBitmap);
                        break;
                    case 4:
                        m_img_AccidentAdd4.setImageBitmap(myBitmap);
                        break;
                }
            }
        }
    }

    /**
     * Lists the fixed Accident directory. File.listFiles returns null when the path is missing or
     * is not a directory.
     */
    private File[] GetFileExist() {
        File directory = new File("/data/data/com.gallaza.AngelDrv/Accident/");
        File[] files = directory.listFiles();

        return files;
    }

    /**
     * Keeps .jpg and .bmp names that contain the order sequence anywhere, matched as a regular
     * expression, so the start, detail and extra photos of the order are all selected. For
     * sequence 1234, both 1234_P1.jpg and 1234_A2.jpg match.
     */
    private ArrayList<String> SelectFileList(File[] nFiles) {
        ArrayList<String> myList = new ArrayList<String>();

        for (File tempFile : nFiles) {
            if(tempFile.getName().endsWith(".jpg") || tempFile.getName().endsWith(".bmp")) {
                if(tempFile.getName().trim().matches(".*" + m_AllocData.GetOrderSeq() + ".*"))
                    myList.add(tempFile.getName());
            }
        }
        return myList;
    }

    /**
     * Builds each path under the fixed Accident directory and deletes the files that exist. The
     * result reflects only whether an exception was thrown.
     */
    private boolean DeleteFile(ArrayList<String> file) {
        try {
            for (String temp : file) {
                File delFile = new File("/data/data/com.gallaza.AngelDrv/Accident/" + temp);
                if (delFile.exists())
                    delFile.delete();
            }
        }catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * A new receiver is created and registered on each resume. The matching Stop method on pause
     * unregisters it and clears the field, keeping registrations paired.
     */
    private void StartRcvNewTalkBroadcast() {
        IntentFilter intentFilter = new IntentFilter("New_Talk_Noti_Window");

        m_NewTalkReceiver = new NewTalkReceiver();

        registerReceiver(m_NewTalkReceiver, intentFilter);
    }

    private void StopRcvNewTalkBroadcast() {
        if (m_NewTalkReceiver != null) {

            // Any open talk popup is closed without clearing the notifier before unregistering, so
            // the popup does not stay up on a paused screen.
            CloseNewTalkPopupWindow(false);

            unregisterReceiver(m_NewTalkReceiver);
            m_NewTalkReceiver = null;
        }
    }

    /**
     * bClearNotifier is true only when the driver pressed one of the popup's buttons. Closing
     * because of a pause or a hide broadcast leaves the notifier as it is.
     */
    private void CloseNewTalkPopupWindow(boolean bClearNotifier) {
        if (m_PopupWindow != null) {
            if (bClearNotifier)
                m_MyService.ClearNotifier();

            m_PopupWindow.dismiss();
            m_PopupWindow = null;
        }
    }

    private void StartRcvLogBroadcast() {
        IntentFilter intentFilter = new IntentFilter("My_Log_Change");

        m_LogChangeReceiver = new LogChangeReceiver();

        registerReceiver(m_LogChangeReceiver, intentFilter);
    }

    private void StopRcvLogBroadcast() {
        if (m_LogChangeReceiver != null) {
            unregisterReceiver(m_LogChangeReceiver);
            m_LogChangeReceiver = null;
        }
    }

    private void StartRcvDrvStateBroadcast() {
        IntentFilter intentFilter = new IntentFilter("Drv_State_Change");

        m_DrvStateChangeReceiver = new DrvStateChangeReceiver();

        registerReceiver(m_DrvStateChangeReceiver, intentFilter);
    }

    private void StopRcvDrvStateBroadcast() {
        if (m_DrvStateChangeReceiver != null) {
            unregisterReceiver(m_DrvStateChangeReceiver);
            m_DrvStateChangeReceiver = null;
        }
    }

    private void StartRcvGpsBroadcast() {
        IntentFilter intentFilter = new IntentFilter("My_Location_Change");

        m_GPSChangeReceiver = new GPSChangeReceiver();

        registerReceiver(m_GPSChangeReceiver, intentFilter);
    }

    private void StopRcvGPSBroadcast() {
        if (m_GPSChangeReceiver != null) {
            unregisterReceiver(m_GPSChangeReceiver);
            m_GPSChangeReceiver = null;
        }
    }

    private void StartRcvSystemExitBrodcast() {
        IntentFilter intentFilter = new IntentFilter("SystemExit");

        m_SystemExitReceiver = new SystemExitReceiver();

        registerReceiver(m_SystemExitReceiver, intentFilter);
    }

    private void StopRcvSystemExitBrodcast() {
        if (m_SystemExitReceiver != null) {
            unregisterReceiver(m_SystemExitReceiver);
            m_SystemExitReceiver = null;
        }
    }

    public class SystemExitReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {

            // Any SystemExit broadcast closes this screen through the OnClose guard.
            OnClose();
        }
    }

    public class DrvStateChangeReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {


        }
    }

    public class GPSChangeReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {


            if (m_btnGpsStat == null) return;
            // The icon changes only when the FIRST_GPS extra is true. A missing extra counts as
            // false.
            if (intent.getBooleanExtra("FIRST_GPS", false))
                m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
        }
    }

    public class LogChangeReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {

            if (m_TextLog == null) return;
            String msg = intent.getStringExtra("LOG_MSG");

            // The text NaviMapStartLogMsg enables the navigation layout instead of being shown.
            // Any other text replaces the log line.
            if (msg.equals("NaviMapStartLogMsg"))
                m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
            else {
                m_TextLog.setText(msg);
            }
        }
    }

    public class NewTalkReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {

            // A missing extra counts as hide, which closes any open popup without clearing the
            // notifier.
            boolean bShow = intent.getBooleanExtra("New_Talk_Noti_Window_Show", false);

            if (bShow) {
                // A popup is built only when none is open and the service is bound, because its
                // width comes from the service's window display.
                if (m_PopupWindow == null && m_MyService != null) {
                    LayoutInflater inf = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View infView = inf.inflate(R.layout.popup_talk_noti,(ViewGroup)findViewById(R.id.Popup_Talk_Noti));
                    // 톡 버튼 클릭
                    Button nBtn = infView.findViewById(R.id.btn_Talk);
                    nBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ComFunc.PlayButtonSound(m_MyService);
                            //톡 화면 실행
                            m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
                            //팝업닫기
                            CloseNewTalkPopupWindow(true);
                        }
                    });
                    //팝업 닫기 버튼 클릭
                    nBtn = infView.findViewById(R.id.btn_Close);
                    nBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ComFunc.PlayButtonSound(m_MyService);
                            //팝업닫기
                            CloseNewTalkPopupWindow(true);
                        }
                    });

                    // Built at full display width and 50dp tall, not focusable, and shown 25dp
                    // below the top. The layout mode set next overrides the width to match the
                    // parent and the height to wrap the content.
                    m_PopupWindow = new PopupWindow(infView,
                            m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50), false);
                    m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    m_PopupWindow.showAtLocation(infView, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
                }
            } else
                CloseNewTalkPopupWindow(false);
        }
    }
    // 네트워크 통신 작업 영역

    // Network Thread로 부터 받은 메시지 처리
    private void NetRcvMessage(android.os.Message msg) {

        // Nothing runs unless the server result is success. Only what 222 has an action here.
        if (!NetRcvResultCheck(msg))
            return;

        PacketData pktData = (PacketData) msg.obj;

        switch (msg.what) {

            case 222:
                RES_InsertSimgAccident();
                break;
        }
    }

    // 서버로 부터 받는 결과 체크
    private boolean NetRcvResultCheck(android.os.Message msg) {

        // Only RES_SUCCESS returns true. RES_ALLOCATED returns false silently, ERR_PAYCARD shows
        // the body in a popup, and any other result turns auto-update back on and shows a popup
        // only for message 222. A failed cast or null access is logged and also yields false.
        boolean bResult = false;

        try {
            PacketData pktData = (PacketData) msg.obj;

            if (pktData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {

                bResult = true;

            } else if (pktData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString())) {            //배차된 상태

            } else if (pktData.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString())) {
                // 결재 에러
                m_MyService.PopUpDialog(m_Context, "요청실패", pktData.GetRcvBody().toString().trim());

            } else {
                m_MyService.SetAutoUpdate(true);

                if (msg.what == 222)
                    // 사고 등록 에러
                    m_MyService.PopUpDialog(this, "요청실패", pktData.GetRcvBody().toString().trim());
            }

        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
        }

        return bResult;
    }

    /**
     * Non-cancelable dialog. Confirming deletes every image in the listing whose name contains
     * this order's sequence, then calls finish directly rather than through OnClose.
     */
    private void RES_InsertSimgAccident() {
        //리소스 삭제 및 접수 완료
        final AlertDialog.Builder alert = ComFunc.onCreateAlertDialog(m_Context);

        alert.setTitle("사고접수");
        alert.setMessage("접수가 완료되었습니다.");
        alert.setCancelable(false);

        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                File[] files = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);

                if (files != null) {
                    ArrayList<String> nResult = SelectFileList(files);
                    DeleteFile(nResult);
                }
                finish();
            }
        });
        alert.show();
    }

    // Event From Demon
    private void TrdRcvMessage(android.os.Message msg) {
        // Handles service messages and the messages this screen posts to itself. Unknown what
        // values are ignored.
        switch (msg.what) {
            case 1:
                if (msg.arg2 == 2) {
                    //앱종료 및 업데이트 메시지
                    m_MyService.PopUpNewDownLoadDialog(this);
                }
                break;

            // Removes the allocation keyed by the string in msg.obj from driver data before
            // showing the cancel dialog.
            case 9:
                // 배차취소
                g_DriverData.DeleteAllocDataEx((String) msg.obj);

                m_MyService.PopUpOrderCancelDialog(this);

                break;
            // Rereads the directory and reloads only the detail frames, so each capture also
            // re-evaluates whether Tab2 Next is enabled.
            case 13:
                //사고사진 촬영 후 갱신
                m_sOrderSeq = (String) msg.obj;

                if (m_sOrderSeq != null) {
                    File[] files = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);

                    if (files != null)
                        SetEndPicture(files);
                }
                break;
            // The upload succeeded. The returned file string is stored for
            // SendConsignAccidentInfo, and the sub-progress closed here is reopened by that
            // method.
            case 37:
                m_MyService.SetAutoUpdate(true);
                EndSubProgress();
                //사고 접수 접수 중
                m_sFileNames = (String) msg.obj;        //업로드 성공한 사진 리스트

                sUnixTimestamp = ComFunc.GetUnixTimestamp();
                SendConsignAccidentInfo();

                break;
            // The dialog's button only dismisses it, leaving the current page unchanged so more
            // photos can be added.
            case 29:
                m_MyService.SetAutoUpdate(true);

                EndSubProgress();

                final AlertDialog.Builder nNotfile = ComFunc.onCreateAlertDialog(m_Context);
                nNotfile.setTitle("사고접수");
                nNotfile.setMessage("사진을 등록해주세요.");
                nNotfile.setCancelable(false);

                nNotfile.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                nNotfile.show();
                //사진이 없을 때~
                break;
            case 30:
                m_MyService.SetAutoUpdate(true);
                EndSubProgress();

                final AlertDialog.Builder nFail = ComFunc.onCreateAlertDialog(m_Context);
                nFail.setTitle("사진전송실패");
                nFail.setMessage("다시 시도해 주세요.");
                nFail.setCancelable(false);

                nFail.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                nFail.show();
                //사진전송실패
                break;
            // No progress or auto-update handling here, because the info callback did both before
            // posting.
            case 31:
                final AlertDialog.Builder nFailInfo = ComFunc.onCreateAlertDialog(m_Context);
                nFailInfo.setTitle("사고접수");
                nFailInfo.setMessage("전송실패\n다시 시도해 주세요.");
                nFailInfo.setCancelable(false);

                nFailInfo.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                nFailInfo.show();
                //사고정보입력 전송실패
                break;
            // 17 and 18 open and close the service-driven progress dialog. 17 takes its text from
            // the packet's title.
            case 17:
                StartProgress(((PacketData) msg.obj).GetTitle());
                break;

            case 18:
                EndProgress();
                break;

            case 22:
                m_MyService.PopUpDialog(this, "알림창", (String) msg.obj);
                break;
            // Reloads the extra-photo frames after a capture reports a file name.
            case 35:
                //추가사진 갱신
                String sFileName = (String) msg.obj;

                if (sFileName != null) {
                    File[] files = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);

                    if (files != null)
                        SetAddPicture(files);
                }
                break;
            case 24:
                //예약취소
                m_MyService.PopUpReservationOrderDialog(this);

                break;
            // A result of 0 turns auto-update off and goes straight to the info step. Any other
            // number is shown in a retry prompt, where Yes restarts the photo upload and No turns
            // auto-update back on.
            case 36:
                //사고사진 리스트 get Result
                EndSubProgress();

                Integer nResult = (Integer) msg.obj;
                if (nResult == 0) {
                    m_MyService.SetAutoUpdate(false);

                    SendConsignAccidentInfo();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("사고접수")
                            .setMessage("사진전송에 실패하였습니다. 재전송 하시겠습니까? : " + nResult)
                            .setPositiveButton("예", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    SendConsignAccidentPhoto();
                                }
                            })
                            .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    m_MyService.SetAutoUpdate(true);
                                }
                            })
                            .show();
                }

                break;

            case 25:
                m_MyService.PopUpDialog(this, "알림창", (String) msg.obj);
                break;
        }

    }

    /**
     * Each call creates a new dialog and replaces the field, so EndProgress dismisses only the
     * most recent one.
     */
    private void StartProgress(String sMessage) {
        m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
        m_progDialog.setMessage(sMessage);
        m_progDialog.show();
    }

    private void EndProgress() {
        if (m_progDialog != null)
            m_progDialog.dismiss();
    }

    /**
     * Same rule as StartProgress: EndSubProgress dismisses only the dialog created last.
     */
    private void StartSubProgress(String sMessage) {
        m_progSubDialog = ComFunc.onCreateProgressDialog(m_Context);
        m_progSubDialog.setMessage(sMessage);
        m_progSubDialog.show();
    }

    private void EndSubProgress() {
        if (m_progSubDialog != null)
            m_progSubDialog.dismiss();
    }

    /**
     * Returning false means the search key does not start a search on this screen.
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }
}
