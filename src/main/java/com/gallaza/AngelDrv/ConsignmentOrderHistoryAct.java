/*
 * Shows a driver's consignment order history for a chosen date range and lets the driver open the
 * start or end photo of each order. onCreate binds MyService, and only when the connection arrives
 * does InitActivity build the screen and create the Handler through which the service delivers
 * network replies (arg1 2) and internal events (arg1 1). The search button checks the two date
 * fields and asks the service for the history. Reply 139 is parsed into m_arrAllocHistory, the
 * same list AllocHistoryAdapter draws, with the selected row highlighted. Talk, log, driver-state
 * and GPS receivers live from onResume to onPause, while the system-exit receiver lives from
 * onCreate to onDestroy.
 */
package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConsignmentHisListData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ConsignmentOrderHistoryAct extends Activity {

    private final String            TAG = "ConsignmentHistoryAct";
    /**
     * Screen id passed to the service whenever this activity binds its handler or starts another
     * screen, notice or menu on its behalf.
     */
    private int                     m_CurrentActivity = 62;
    private Context                  m_Context = this;
    private Handler                     m_Handler = null;
    private MyService                   m_MyService = null;
    private DriverData                  g_DriverData = null;
    private TextView                    m_TextNotice = null;
    private TextView                    m_TextLog = null;
    private TextView                    m_TextDriverCash = null;
    private Button                      m_btnGpsStat = null;
    private NoticeData                  g_LastNoticeData = null;
    private TopConfigMenu               m_TopConfigMenu = null;

    private PopupWindow                 m_PopupWindow;
    private NewTalkReceiver             m_NewTalkReceiver = null;
    private LogChangeReceiver           m_LogChangeReceiver = null;
    private DrvStateChangeReceiver      m_DrvStateChangeReceiver = null;
    private GPSChangeReceiver           m_GPSChangeReceiver = null;
    private SystemExitReceiver          m_SystemExitReceiver = null;
    /**
     * Set by OnClose so that finish runs once, although the close button, the system-exit
     * broadcast, the logout dialog and a closing service can all call OnClose.
     */
    private boolean	                    m_bClose = false;

    //달력
    private Calendar m_Calendar = null;
    /**
     * Says which date field the picker writes into: 1 for the start field and 2 for the end field.
     * PopUpCarleandar sets it and DatePickerListener reads it.
     */
    private int m_CalendarNum = 0;
    /**
     * Both this and m_today are set to today in yyyy-MM-dd form by CreateCarleandar, and no shown
     * code changes them afterwards.
     */
    private String m_CurDate = "";
    private String m_today = "";

    //배차내역
    private ToggleButton m_btn_AllocHis = null;
    private ToggleButton m_btn_AccidentHis = null;
    private TextView                     m_text_AllocDate1 = null;
    private TextView                     m_text_AllocDate2 = null;
    private ListView                     m_AllocListView = null;
    private AllocHistoryAdapter          m_AllocHistoryListAdapter = null;
    private ArrayList<ConsignmentHisListData> m_arrAllocHistory = null;
    /**
     * Currently selected history row. The adapter highlights the row whose order seq equals this
     * object's, and RES_GetAllocHistory and onMonthHistoryListItemClick replace it.
     */
    private ConsignmentHisListData       m_AllocHisListData = null;

    private AllocateData                m_AllocData = null;
    private LinearLayout                m_LayoutNavi = null;

    private ProgressDialog              m_progDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);                  //타이틀바 없애기
        setContentView(R.layout.consignmenthistory);
        // Registered here rather than in onResume so that a system-exit broadcast still closes the
        // activity while it is paused.
        StartRcvSystemExitBrodcast();
        // Binding is asynchronous, so InitActivity runs later from m_MySvrConn.onServiceConnected,
        // not during onCreate.
        StartMyService();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // ServiceBindhandler returns true while the service or handler is not ready yet (the first
        // resume normally comes before the connection), so the receivers are still registered. It
        // returns false only when the service reports the program is closing.
        if(ServiceBindhandler()){
            StartRcvNewTalkBroadcast();
            StartRcvLogBrodcast();
            StartRcvDrvStateBroadcast();
            StartRcvGPSBrodcast();
        }else{
            OnClose();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Mirrors the registrations in onResume. Each Stop method checks its receiver for null, so
        // calling them when registration never happened does nothing. StopRcvNewTalkBroadcast also
        // dismisses an open talk popup.
        StopRcvNewTalkBroadcast();
        StopRcvLogBrodcast();
        StopRcvDrvStateBroadcast();
        StopRcvGPSBrodcast();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The receivers from onResume were already removed in onPause, so only the system-exit
        // receiver from onCreate is left to unregister here.
        StopRcvSystemExitBrodcast();
        StopMyService();
        m_Handler = null;
        m_TextNotice = null;
        m_TextLog = null;
        m_btnGpsStat = null;
        m_TextDriverCash = null;
        m_TopConfigMenu = null;
        m_Context = null;
        m_Calendar = null;
        m_text_AllocDate1 = null;
        m_text_AllocDate2 = null;
        m_AllocHistoryListAdapter = null;
        m_arrAllocHistory = null;
        m_AllocHisListData = null;
        m_LayoutNavi = null;
        m_progDialog = null;
        System.gc();
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean creatMenu = super.onCreateOptionsMenu(menu);
        // In driver state 12002 the options menu is refused and a sound plays instead.
        // g_DriverData is set only in InitActivity, so before the service connects no menu is
        // created.
        if(g_DriverData == null){
            return false;
        }
        if(!g_DriverData.GetDriverState().equals("12002")){
            // A new TopConfigMenu is built each time the menu is created. ServiceBindhandler calls
            // its Init on later resumes.
            m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
        }else{
            m_MyService.PlaySound(5);
            return false;
        }
        return creatMenu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Plays the click sound and then leaves the result to the default Activity handling.
        ComFunc.PlayButtonSound(m_MyService);
        return super.onOptionsItemSelected(item);
    }

    private void OnClose(){
        if(!m_bClose){
            m_bClose = true;
            finish();
        }
    }

    private void StartMyService(){
        try {
            // BIND_AUTO_CREATE starts the service if it is not running. If binding throws, the
            // error is only logged and InitActivity never runs, so the screen stays unpopulated.
            bindService(new Intent(this, MyService.class), m_MySvrConn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "StartMyService", e);
        }
    }

    private void StopMyService() {
        unbindService(m_MySvrConn);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.gallaza.AngelDrv",	"android.gallaza.AngelDrv.Common.MyService"));
        stopService(intent);
        m_MySvrConn = null;
        m_MyService = null;
    }

    private ServiceConnection m_MySvrConn = new ServiceConnection() {
        // The order of checks matters: a closing program finishes the activity, a logged-out
        // driver gets the logout dialog, and only a logged-in driver gets InitActivity.
        public void onServiceConnected(ComponentName className, IBinder binder) {
            m_MyService = ((MyService.MyBinder) binder).GetService();
            if(m_MyService.isProgClose()){
                OnClose();
            }else{
                if(!m_MyService.isLogin()){
                    DisPlayLogOutDlg();
                }else{
                    InitActivity();
                }
            }
        }

        // Left empty, so m_MyService keeps its last reference after a disconnect.
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    //로그아웃 다이얼로그
    private void DisPlayLogOutDlg(){
        AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
        builder.setTitle("알림창");
        builder.setMessage(getResources().getString(R.string.LogoutMsg));
        // Not cancelable, so the confirm button is the only way out. It hands control to the
        // loading screen with this screen's id and then closes this activity.
        builder.setCancelable(false);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                m_MyService.PlaySound(0);
                m_MyService.StartLoadingActivity(m_CurrentActivity);
                OnClose();
            }
        });
        builder.show();
    }

    //엑티비티 시작
    private void InitActivity(){
        // Must be assigned before ServiceBindhandler and DisPlayTopFrame run, because both
        // dereference g_DriverData once m_Handler is non-null.
        g_DriverData = MyService.GetDriverData();
        // Created on the main thread from onServiceConnected, so messages are handled on the UI
        // thread. arg1 2 goes to network replies and arg1 1 to internal events; other values are
        // ignored. Exceptions are logged so that one bad message does not end the activity.
        m_Handler = new Handler(){
            public void handleMessage(Message msg){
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

        m_btn_AllocHis = (ToggleButton)findViewById(R.id.btn_AllocHis);
        m_btn_AllocHis.setOnClickListener(onClickListener);

        m_btn_AccidentHis = (ToggleButton)findViewById(R.id.btn_AccidentHis);
        m_btn_AccidentHis.setOnClickListener(onClickListener);

        g_LastNoticeData = m_MyService.GetLastNoticeData();

        // 배차내역
        m_AllocHisListData = new ConsignmentHisListData();
        m_arrAllocHistory = new ArrayList<ConsignmentHisListData>();
        m_AllocListView = (ListView)findViewById(R.id.list_ConsignmentAllocHis);
        // The adapter holds this same list instance. RES_GetAllocHistory clears and refills it in
        // place and then notifyDataSetChanged redraws, so the field must not be replaced with a
        // new list.
        m_AllocHistoryListAdapter = new AllocHistoryAdapter(this, R.layout.consignmenthistory_list, m_arrAllocHistory);
        m_AllocListView.setAdapter(m_AllocHistoryListAdapter);
        m_AllocListView.setScrollingCacheEnabled(false);
        m_AllocListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                ComFunc.PlayButtonSound(m_MyService);
                // A row tap only moves the selection highlight. Opening photos happens through the
                // start and end address views set up in the adapter.
                onMonthHistoryListItemClick(pos);
            }
        });

        m_TextLog = (TextView) findViewById(R.id.text_log);
        m_btnGpsStat = (Button)findViewById(R.id.btn_GpsStat);

        //배차내역 검색
        final Button btn_SearchAllocHis = (Button) findViewById(R.id.btn_SearchConsignment);
        btn_SearchAllocHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                SearchAllocHistory();
            }
        });

        m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);
        ImageButton btnCallNavi = (ImageButton)findViewById(R.id.btn_Navi);

        //인공위성 버튼 클릭
        m_btnGpsStat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(m_MyService.isNaviMapUsed())
                {
                    ComFunc.PlayButtonSound(m_MyService);
                    if(!m_MyService.StartNaviMap(m_Context, false)){
                        //다이얼로그 띄워준다..
                        m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
                    }
                }
            }
        });

        //내비 버튼 클릭
        btnCallNavi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(m_MyService.isNaviMapUsed())
                {
                    ComFunc.PlayButtonSound(m_MyService);
                    if(!m_MyService.StartNaviMap(m_Context, false)){
                        //다이얼로그 띄워준다..
                        m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
                    }
                }
            }
        });

        //취소
        final Button btn_AccidentCancel = (Button) findViewById(R.id.btn_close);
        btn_AccidentCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                OnClose();
            }
        });

        m_TextNotice = (TextView)findViewById(R.id.text_Notice);
        m_TextNotice.setSelected(true);
        m_TextNotice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
            }
        });

        m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);

        // The call from onResume ran before m_Handler existed and returned early. Calling it here
        // binds the handler and fills the notice, cash, GPS and navi views for the first time.
        ServiceBindhandler();

        // The calendar must be set up first because SearchAllocHistory reads both date fields. The
        // first search therefore covers today to today.
        CreateCarleandar();
        SearchAllocHistory();
    }

    private boolean ServiceBindhandler(){
        // Not ready yet: report success so that onResume does not close the activity before the
        // service has connected.
        if(m_MyService == null || m_Handler == null)
            return true;

        if(m_MyService.isProgClose())
            return false;

        if(m_TopConfigMenu != null)
            m_TopConfigMenu.Init();

        // From here on the service sends its messages for this screen id to this activity's
        // handler.
        m_MyService.bindHandler(m_Handler, m_CurrentActivity);
        g_LastNoticeData = m_MyService.GetLastNoticeData();

        if(m_TextNotice != null){
            // Unread notices are shown in red and read ones in black.
            m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
            if(g_LastNoticeData.GetRead()){
                m_TextNotice.setTextColor(Color.BLACK);
            }else{
                m_TextNotice.setTextColor(Color.RED);
            }
        }

        if(m_TextLog != null){
            m_TextLog.setText("");
        }

        if(m_TextDriverCash != null){
            // g_DriverData has been assigned here, because m_Handler is only set in InitActivity
            // after g_DriverData.
            m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
        }

        // Only switches the GPS icon to its found state; nothing here switches it back.
        if(m_MyService.isFindGps()){
            m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
        }

        if(m_MyService.isNaviMapUsed()){
            m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
        }else{
            m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
        }

        DisPlayTopFrame();

        // Login is checked again on every resume, so a session lost while paused brings up the
        // logout dialog.
        if(!m_MyService.isLogin()){
            DisPlayLogOutDlg();
        }
        return true;
    }

    private void DisPlayTopFrame(){

        if(m_MyService == null || m_Handler == null)
            return;

        Button btnOption = (Button)findViewById(R.id.btn_Config);
        Button btnMenu = (Button)findViewById(R.id.btn_Menu);

        // Driver states 12001 and 12002 hide both top buttons, and any other state shows them. The
        // listeners below are set on every call, each replacing the previous one.
        if(g_DriverData.GetDriverState().equals("12001") || g_DriverData.GetDriverState().equals("12002")){
            btnOption.setVisibility(View.INVISIBLE);
            btnMenu.setVisibility(View.INVISIBLE);
        }else{
            btnOption.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.VISIBLE);
        }

        btnOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //메뉴클릭
                ComFunc.PlayButtonSound(m_MyService);
                openOptionsMenu();
            }
        });

        btnMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //메뉴클릭
                ComFunc.PlayButtonSound(m_MyService);
                m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
            }
        });
    }

    //달력 생성
    private void CreateCarleandar() {
        // Holds the picker's starting date. PopUpCarleandar overwrites its year, month and day
        // from the tapped field each time before opening the dialog.
        m_Calendar = Calendar.getInstance();
        GregorianCalendar today = new GregorianCalendar();
        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");

        m_text_AllocDate1 = (TextView)findViewById(R.id.text_AllocDate1);
        m_text_AllocDate2 = (TextView)findViewById(R.id.text_AllocDate2);

        // Both fields start at today in yyyy-MM-dd form. DatePickerListener writes the same form,
        // so PopUpCarleandar and SearchAllocHistory can always split or strip it.
        m_today = todayFormat.format(today.getTime());
        m_CurDate = todayFormat.format(today.getTime());
        m_text_AllocDate2.setText(m_CurDate);
        m_text_AllocDate1.setText(m_CurDate);

        m_text_AllocDate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                PopUpCarleandar(1, m_text_AllocDate1.getText().toString());
            }
        });

        m_text_AllocDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                PopUpCarleandar(2, m_text_AllocDate2.getText().toString());
            }
        });
    }

    /**
     * Splits the field text on "-" and reads the first three tokens as year, month and day. The
     * month is reduced by one because Calendar.MONTH counts from zero, so "03" becomes 2.
     */
    private void PopUpCarleandar(int calendarnum, String alldate){
        m_CalendarNum = calendarnum;

        if(alldate.length() > 0){
            int year, month, day;

            ArrayList<String> arrDate = new ArrayList<String>();
            int nTokenCount = ComFunc.GetTokenStringArray(arrDate, alldate, "-");
            if(nTokenCount > 0){
                year = Integer.parseInt(arrDate.get(0));
                month = Integer.parseInt(arrDate.get(1));
                day = Integer.parseInt(arrDate.get(2));

                m_Calendar.set(Calendar.YEAR, year);
                m_Calendar.set(Calendar.MONTH, month-1);
                m_Calendar.set(Calendar.DAY_OF_MONTH, day);
            }
        }

        // The chosen date reaches DatePickerListener, which writes the field named by
        // m_CalendarNum. m_Calendar itself is not updated there, so the next popup starts from the
        // field text again.
        DatePickerDialog orderDialog = new DatePickerDialog(m_Context, DatePickerListener,
                m_Calendar.get(Calendar.YEAR), m_Calendar.get(Calendar.MONTH), m_Calendar.get(Calendar.DAY_OF_MONTH));
        orderDialog.show();
    }

    //배차내역 조회
    private void SearchAllocHistory(){
        // Judging by the order the checks below pass their arguments, DateDiff(a, b) is positive
        // when b is later than a. This check therefore rejects an end date after today.
        if(ComFunc.DateDiff(m_CurDate, m_text_AllocDate2.getText().toString().replace("-", "")) > 0){
            m_MyService.PopUpDialog(this, "날짜입력", "종료일이 금일이거나 이전일 이어야 합니다.");
            return;
        }

        // Days from start to end. For example, day 1 to day 31 of a 31-day month gives 30, which
        // passes, while a start after the end gives a negative value and is rejected.
        int nDiff = ComFunc.DateDiff(m_text_AllocDate1.getText().toString().replace("-", ""), m_text_AllocDate2.getText().toString().replace("-", ""));
        if(nDiff < 0){
            m_MyService.PopUpDialog(this, "날짜입력", "시작일이 종료일보다 이전이거나 같아야 합니다.");
            return;
        }

        if(nDiff > 30){
            m_MyService.PopUpDialog(this, "날짜입력", "검색기간이 30일을 초과할 수 없습니다.");
            return;
        }

        // Independently of the range length, the start date may lie at most 30 days before today.
        if(ComFunc.DateDiff(m_text_AllocDate1.getText().toString().replace("-", ""), m_today.replace("-", "")) > 30){
            m_MyService.PopUpDialog(this, "날짜입력", "검색기간이 금일을 기준으로 30일을 초과할 수 없습니다.");
            return;
        }

        // Dates are sent as yyyyMMdd with the dashes removed. The answer arrives later through the
        // handler as network message 139.
        m_MyService.REQ_GetConsignmentHistory(m_text_AllocDate1.getText().toString().replace("-", ""), m_text_AllocDate2.getText().toString().replace("-", ""));
    }

    //배차내역 시작주소, 종료주소 이미지화면 이동
    private void ShowStartPhotoImage(String orderSeq, int pos){
        // The row is selected first so the highlighted row matches the photo being shown. This
        // variant passes "S" where the end variant passes "E".
        onMonthHistoryListItemClick(pos);
        ConsignmentPhotoPopup popup = new ConsignmentPhotoPopup(m_Context, orderSeq, "S");
        popup.show();
    }

    private void ShowEndPhotoImage(String orderSeq, int pos){
        onMonthHistoryListItemClick(pos);
        ConsignmentPhotoPopup popup = new ConsignmentPhotoPopup(m_Context, orderSeq, "E");
        popup.show();
    }

    //배차내역 리스트 선택
    private void onMonthHistoryListItemClick(int pos) {
        // The selection is stored as the object itself, but the adapter highlights by order seq,
        // so every row with an equal order seq is highlighted.
        m_AllocHisListData = m_arrAllocHistory.get(pos);
        m_AllocHistoryListAdapter.notifyDataSetChanged();
    }

    private DatePickerDialog.OnDateSetListener DatePickerListener = new DatePickerDialog.OnDateSetListener(){
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String month, day, strDate;
            // monthOfYear counts from zero, so one is added. Month and day are zero-padded to two
            // digits; for example, monthOfYear 2 and day 7 give "03" and "07".
            if((monthOfYear + 1) >= 10){
                month = String.format("%d", (monthOfYear + 1));
            }else{
                month = String.format("0%d", (monthOfYear + 1));
            }

            if(dayOfMonth >= 10){
                day = String.format("%d", dayOfMonth);
            }else{
                day = String.format("0%d", dayOfMonth);
            }

            strDate = String.format("%d-%s-%s", year, month, day);
            // Values other than 1 and 2 write nothing. The picker only opens through
            // PopUpCarleandar, which always sets 1 or 2 first.
            switch(m_CalendarNum){
                case 1:
                    m_text_AllocDate1.setText(strDate);
                    break;
                case 2:
                    m_text_AllocDate2.setText(strDate);
                    break;
            }
        }
    };

    //새로운 메세지 팝업창
    private void StartRcvNewTalkBroadcast() {
        // Listens for the action that shows or hides the new-talk popup. It is registered in
        // onResume and removed in onPause.
        IntentFilter intentFilter = new IntentFilter("New_Talk_Noti_Window");
        m_NewTalkReceiver = new NewTalkReceiver();
        registerReceiver(m_NewTalkReceiver, intentFilter);
    }

    private void StopRcvNewTalkBroadcast() {
        if(m_NewTalkReceiver != null) {
            // Passing false dismisses the popup on pause without clearing the service's notifier.
            CloseNewTalkPopupWindow(false);
            unregisterReceiver(m_NewTalkReceiver);
            m_NewTalkReceiver = null;
        }
    }

    private void CloseNewTalkPopupWindow(boolean next) {
        if(m_PopupWindow != null) {
            // Only the popup's own buttons pass true, which also clears the notifier through the
            // service. Nothing happens when no popup is open.
            if(next)
            {
                m_MyService.ClearNotifier();
            }

            m_PopupWindow.dismiss();
            m_PopupWindow = null;
        }
    }

    private void StartRcvLogBrodcast(){
        // Carries log text for m_TextLog and the navi-start signal handled by LogChangeReceiver.
        IntentFilter intentFilter = new IntentFilter("My_Log_Change");
        m_LogChangeReceiver = new LogChangeReceiver();
        registerReceiver(m_LogChangeReceiver, intentFilter);
    }

    private void StopRcvLogBrodcast() {
        if(m_LogChangeReceiver != null) {
            unregisterReceiver(m_LogChangeReceiver);
            m_LogChangeReceiver = null;
        }
    }

    private void StartRcvDrvStateBroadcast(){
        // Receives driver-state broadcasts while resumed; DrvStateChangeReceiver ignores them.
        IntentFilter intentFilter = new IntentFilter("Drv_State_Change");
        m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
        registerReceiver(m_DrvStateChangeReceiver, intentFilter);
    }

    private void StopRcvDrvStateBroadcast() {
        if(m_DrvStateChangeReceiver != null) {
            unregisterReceiver(m_DrvStateChangeReceiver);
            m_DrvStateChangeReceiver = null;
        }
    }

    private void StartRcvGPSBrodcast(){
        // Lets GPSChangeReceiver switch the GPS icon once a first fix is reported.
        IntentFilter intentFilter = new IntentFilter("My_Location_Change");
        m_GPSChangeReceiver = new GPSChangeReceiver();
        registerReceiver(m_GPSChangeReceiver, intentFilter);
    }

    private void StopRcvGPSBrodcast() {
        if(m_GPSChangeReceiver != null) {
            unregisterReceiver(m_GPSChangeReceiver);
            m_GPSChangeReceiver = null;
        }
    }

    private void StartRcvSystemExitBrodcast(){
        // The only receiver kept while paused; it is released in onDestroy.
        IntentFilter intentFilter = new IntentFilter("SystemExit");
        m_SystemExitReceiver = new SystemExitReceiver();
        registerReceiver(m_SystemExitReceiver, intentFilter);
    }

    private void StopRcvSystemExitBrodcast() {
        if(m_SystemExitReceiver != null) {
            unregisterReceiver(m_SystemExitReceiver);
            m_SystemExitReceiver = null;
        }
    }

    /**
     * Handles internal events by msg.what. 1 with arg2 2 shows the new-download dialog. 9 deletes
     * allocation data keyed by the string in obj and shows the cancel dialog. 17 and 18 show and
     * dismiss the progress dialog. 22 and 25 show the text in obj. 24 shows the reservation
     * dialog. Other codes are ignored.
     */
    private void TrdRcvMessage(Message msg){
        PacketData packetdata = null;
        String rcvData = "";
        switch(msg.what) {
            case 1:
                if(msg.arg2 == 2){
                    m_MyService.PopUpNewDownLoadDialog(this);
                }
                break;
            //배차취소처리
            case 9:
                rcvData = (String)msg.obj;
                g_DriverData.DeleteAllocDataEx(rcvData);
                m_MyService.PopUpOrderCancelDialog(this);
                break;
            case 17:
                packetdata = (PacketData)msg.obj;
                // Each 17 event builds a new dialog and replaces the held reference, and the 18
                // case dismisses whichever dialog is held.
                m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
                m_progDialog.setMessage(packetdata.GetTitle());
                m_progDialog.show();
                break;
            case 18:
                if(m_progDialog != null){
                    m_progDialog.dismiss();
                }
                break;
            case 22:
                rcvData = (String)msg.obj;
                m_MyService.PopUpDialog(this, "알림창", rcvData);
                break;
            case 24:
                m_MyService.PopUpReservationOrderDialog(this);
                break;
            case 25:
                rcvData = (String)msg.obj;
                m_MyService.PopUpDialog(this, "알림창", rcvData);
                break;
        }
    }

    private void NetRcvMessage(Message msg){
        // Only replies whose result is RES_SUCCESS reach the switch. Error and message replies are
        // already handled in NetRcvResultCheck.
        if(!NetRcvResultCheck(msg)){
            return;
    	}

        switch(msg.what){
            //배차내역리스트
            case 139:
                // The list is redrawn only when parsing finished without an exception.
                if(RES_GetAllocHistory(msg)){
                    m_AllocHistoryListAdapter.notifyDataSetChanged();
                }
                break;
            //배차정보 리스트
            case 113:
                try {
                    PacketData packetdata = (PacketData) msg.obj;
                    // Builds the allocation data from the reply body. If the body cannot be
                    // parsed, the error is logged and a dialog is shown instead.
                    m_AllocData = new AllocateData(packetdata.GetRcvBody());
                } catch (Exception e) {
                    ComFunc.EPrintf(TAG, "AllocateData", e);
                    //다이얼로그 띄워준다..
                    m_MyService.PopUpDialog(this, "배차정보", "배차정보 생성에 실패하였습니다.");
                }
                break;
        }
    }

    /**
     * The reply body is split on the \1 separator. The first token is the row count N, followed by
     * six tokens per row: order seq, key, work day, time, start address, end address. For example,
     * N = 2 reads 1 + 12 = 13 tokens. Too few tokens or a non-numeric count throws, which is
     * caught, so the method returns false. An empty body leaves the list untouched and returns
     * true.
     */
    private boolean RES_GetAllocHistory(Message msg){
        boolean bRes = false;
        try {
            PacketData packetdata = (PacketData)msg.obj;
            ArrayList<String> rcvData = new ArrayList<String>();
            int nTokenCount = ComFunc.GetTokenStringArray(rcvData, packetdata.GetRcvBody(), "\1");

            if(nTokenCount > 0){
                // Blanks the current selection object in place. With a count of 0 this blanked
                // object stays selected and the list ends up empty.
                m_AllocHisListData.SetOrderSeq("");
                m_AllocHisListData.SetSimgDrivingKey("");
                m_AllocHisListData.SetWorkDay("");
                m_AllocHisListData.SetTime("");
                m_AllocHisListData.SetSAddr("");
                m_AllocHisListData.SetEAddr("");

                // nTokenCount is reused from here on as the read position in rcvData.
                nTokenCount = 0;
                m_arrAllocHistory.clear();
                int nCount = Integer.parseInt(rcvData.get(nTokenCount++));
                for(int nLoop = 0; nLoop < nCount; nLoop++){
                    ConsignmentHisListData data = new ConsignmentHisListData();
                    data.SetOrderSeq(rcvData.get(nTokenCount++));
                    data.SetSimgDrivingKey(rcvData.get(nTokenCount++));
                    data.SetWorkDay(rcvData.get(nTokenCount++));
                    data.SetTime(rcvData.get(nTokenCount++));
                    data.SetSAddr(rcvData.get(nTokenCount++));
                    data.SetEAddr(rcvData.get(nTokenCount++));
                    m_arrAllocHistory.add(data);
                    //첫 항목을 선택 항목으로 지정
                    if(nLoop == 0){
                        m_AllocHisListData = data;
                    }
                }
            }
            bRes = true;

        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "RES_GetWorkHistory", e);
        }
        return bRes;
    }

    private boolean NetRcvResultCheck(Message msg){
        boolean bRes = false;

        try {
            // RES_SUCCESS returns true. RES_MESSAGE shows the server's text for replies 139 and
            // 113. Otherwise, msg.what -999 dismisses the progress dialog and shows the
            // resend-failure text. Every other case, including an exception such as obj not being
            // a PacketData, returns false.
            PacketData packetdata = (PacketData)msg.obj;
            //정상처리
            if(packetdata.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())){
                bRes = true;
            }else if(packetdata.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString())){
                //다이얼로그 띄워준다..
                switch(msg.what){
                    //배차내역리스트
                    case 139:
                        m_MyService.PopUpDialog(this, "요청실패", packetdata.GetRcvBody().toString().trim());
                        break;
                    //배차정보 리스트
                    case 113:
                        m_MyService.PopUpDialog(this, "요청실패", packetdata.GetRcvBody().toString().trim());
                        break;
                }
            }else if(msg.what == -999){
                if(m_progDialog != null){
                    m_progDialog.dismiss();
                }
                m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
            }
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
        }
        return bRes;
    }

    //배차내역 List Adapter
    public class AllocHistoryAdapter extends ArrayAdapter<ConsignmentHisListData> {

        /**
         * Same list instance as the one given to super, so getView and the base ArrayAdapter
         * always see the same rows.
         */
        private ArrayList<ConsignmentHisListData> itemList;
        private Context context;
        private LayoutInflater m_inflater;
        private int rowResourceId = 0;

        public AllocHistoryAdapter(Context context, int textViewResourceId, ArrayList<ConsignmentHisListData> objects) {
            super(context, textViewResourceId, objects);
            this.itemList = objects;
            this.context = context;
            m_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowResourceId = textViewResourceId;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup parent) {
            AllocHisViewHolder holder = null;

            View rowView = view;
            // A new row is inflated only when no recycled view is given. Its child views are
            // cached in a holder stored as the tag, so reused rows skip findViewById.
            if(rowView == null){
                rowView = m_inflater.inflate(rowResourceId, null);
                // 화면에 표시될 View(LAyout이 inflate된)로 부터 위젯에 대한 레퍼런스를 얻어옴.
                holder = new AllocHisViewHolder();
                holder.text_Workday = (TextView) rowView.findViewById(R.id.text_Workday);
                holder.text_AllocTime = (TextView) rowView.findViewById(R.id.text_AllocTime);
                holder.text_Start = (TextView) rowView.findViewById(R.id.text_Start);
                holder.text_End = (TextView) rowView.findViewById(R.id.text_End);
                rowView.setTag(holder);
            }else{
                holder = (AllocHisViewHolder)rowView.getTag();
            }

            final ConsignmentHisListData item = itemList.get(pos);

            if(item != null){
                // The default background is set on every bind because a recycled row may still
                // carry the highlight color from an earlier position.
                rowView.setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf7));
                if(m_AllocHisListData != null){
                    if(m_AllocHisListData.GetOrderSeq().equals(item.GetOrderSeq())){
                        // The selection color is read from config as a decimal integer string and
                        // parsed with Integer.parseInt, so a non-numeric value throws
                        // NumberFormatException here.
                        rowView.setBackgroundColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSelectList()));
                    }
                }

                holder.text_Workday.setText(item.GetWorkDay());
                holder.text_AllocTime.setText(item.GetTime());

                String showAddr = item.GetSAddr();
                holder.text_Start.setText(showAddr);

                showAddr = item.GetEAddr();
                holder.text_End.setText(showAddr);

                // The listeners are reattached on every bind so the captured item and pos belong
                // to the row now shown. Tapping an address opens a photo popup and also selects
                // that row.
                holder.text_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowStartPhotoImage(item.GetOrderSeq(), pos);
                    }
                });

                holder.text_End.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowEndPhotoImage(item.GetOrderSeq(), pos);
                    }
                });
            }
            return rowView;
        }
    }

    //배차내역.
    public class AllocHisViewHolder{
        /**
         * Child views of one history row, cached in the row's tag by getView.
         */
        public TextView text_Workday;
        public TextView text_AllocTime;
        public TextView text_Start;
        public TextView text_End;
    }

    //로그 변경 브로드케스트 수신기
    public class LogChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String strLogMsg = intent.getStringExtra("LOG_MSG");
            // A log broadcast can arrive after onResume but before InitActivity has found
            // m_TextLog; in that case it is dropped.
            if(m_TextLog == null){
                return;
            }

            // The value "NaviMapStartLogMsg" enables the navi layout instead of being shown as
            // text.
            if(strLogMsg.equals("NaviMapStartLogMsg")) {
                m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
            }else{
                m_TextLog.setText(strLogMsg);
            }
        }
    }

    /**
     * Broadcasts on this action are received and ignored.
     */
    public class DrvStateChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    //새로운 메시지 팝업창
    public class NewTalkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A true extra opens the popup only if none is open and the service is bound. A false
            // or missing extra closes it without clearing the notifier.
            if(intent.getBooleanExtra("New_Talk_Noti_Window_Show", false)) {
                if(m_PopupWindow	== null && m_MyService != null) {
                    LayoutInflater m_inflater = (LayoutInflater) m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
                    View	popupView	= m_inflater.inflate(R.layout.popup_talk_noti,	(ViewGroup)	findViewById(R.id.Popup_Talk_Noti));

                    Button btn_Talk = (Button)	popupView.findViewById(R.id.btn_Talk);
                    btn_Talk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            //톡 화면 이동
                            ComFunc.PlayButtonSound(m_MyService);
                            m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
                            CloseNewTalkPopupWindow(true);
                        }
                    });

                    Button btn_Close = (Button) popupView.findViewById(R.id.btn_Close);
                    btn_Close.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            ComFunc.PlayButtonSound(m_MyService);
                            CloseNewTalkPopupWindow(true);
                        }
                    });

                    // The popup is as wide as the service's display and 50 dp tall, is not
                    // focusable, and is shown 25 dp from the top. setWindowLayoutMode then asks
                    // for full width and content height.
                    m_PopupWindow = new PopupWindow(popupView, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50.0F), false);
                    m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    m_PopupWindow.showAtLocation(popupView, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25.0F));
                }
            } else {
                CloseNewTalkPopupWindow(false);
            }
        }
    }

    public class GPSChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (m_btnGpsStat == null) return;
            // Only a broadcast with FIRST_GPS set to true changes the icon; it is never reset
            // here.
            if(intent.getBooleanExtra("FIRST_GPS", false)) {
                m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
            }
        }
    }

    public class SystemExitReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen through OnClose, whose m_bClose flag keeps finish from running
            // twice.
            OnClose();
        }
    }

    /**
     * Shared by both toggle buttons. For btn_AllocHis it forces that toggle on and the accident
     * toggle off. No case matches btn_AccidentHis, so that toggle keeps the checked state its own
     * click gave it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.btn_AllocHis:
                    m_btn_AllocHis.setChecked(true);
                    m_btn_AccidentHis.setChecked(false);
                    break;
            }
        }
    };
}
