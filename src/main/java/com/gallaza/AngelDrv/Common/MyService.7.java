package com.gallaza.AngelDrv.Common;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.gallaza.AngelDrv.GallaZaTalkAct;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.GpsData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.R;
import com.gallaza.AngelDrv.SelectOrderWidget;
import java.util.ArrayList;
import java.util.List;

public class MyService extends Service {
    private Handler  m_Handler;

    private View m_View;
    private WindowManager.LayoutParams m_params;
    private WindowManager m_WindowManager;
    private ImageView m_imgCallType;
    private TextView m_txtDistance;
    private TextView m_txtSAddr;
    private TextView m_txtEAddr;
    private TextView m_Fee;
    private Button m_btnAccept;
    private Button m_btnClose;
    private Button m_btnGotoApp;

    private boolean m_IsOrderforeground = false;
    private String m_sPauseTimestamp;

    private GpsData m_GpsLocationData;
    private LocationManager m_locationManager_GPS;
    private LocationManager m_locationManager_NET;
    private boolean m_bFindGpsProvider;
    private boolean m_bFindNetProvider;

    private long m_lastGpsUpdateTime;

    private String m_sLogBroadcastMsg;
    private boolean m_bProgClose;       // 프로그램 종료
    private ArrayList<PacketData> m_arrSendPacket;
    private Handler m_pHandler;

    // Config 데이터
    private ConfigData g_ConfigData;
    private int m_nNewTalkTimeCnt;
    private boolean m_bCustWaitingTimeRefresh;

    // 선착순 오더수락 Widget 브로드 캐스트
    private SelectOrderWidgetChangeReceiver m_SelectOrderWidgetReceiver;
    private NotificationManager m_NotificationManager;

    // 상황실 대화창이 새로 왔음을 브로드케스트(알림) 함
    // bShow : true - 표시
    private void NewGallazaTalkBroadcast(boolean bShow) {
        // 새로운 상황실대화가 있음을 브로드케스트 한다
        Intent intent = new Intent("New_Talk_Noti_Window");
        intent.putExtra("New_Talk_Noti_Window_Show", bShow);
        sendBroadcast(intent);

        if (bShow
                == true)
        {
            m_nNewTalkTimeCnt = 0;
        }
    }

    // 선착순 오더의 수락쪽지를 다른 앱 위에 표시할 뷰를 초기화한다
    public void InitTopView() {
        if (m_View == null) {
            int nOverlayType;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nOverlayType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                nOverlayType = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // Initialize a new WindowManager.LayoutParams
            m_params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    nOverlayType,
                    // Set some additional flags
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    PixelFormat.TRANSLUCENT
            );

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            m_WindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            m_params.gravity = Gravity.TOP | Gravity.LEFT;

            m_View = inflater.inflate(R.layout.orderselect_popup, null);

            m_imgCallType = (ImageView) m_View.findViewById(R.id.img_CallTypePopup);
            m_txtDistance = (TextView) m_View.findViewById(R.id.txt_DistancePopup);
            m_txtSAddr = (TextView) m_View.findViewById(R.id.txt_SAddrPopup);
            m_txtEAddr = (TextView) m_View.findViewById(R.id.txt_EAddrPopup);
            m_Fee  = (TextView) m_View.findViewById(R.id.txt_FeePopup);
            m_btnClose = (Button) m_View.findViewById(R.id.btn_ClosePopup);
            m_btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StopTopView();
                }
            });

            m_btnAccept = (Button) m_View.findViewById(R.id.btn_AcceptPopup);
            m_btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = m_pHandler.obtainMessage();
                    message.what = 38;
                    message.arg1 = 1;
                    m_pHandler.sendMessage(message);
                }
            });

            m_btnGotoApp = (Button) m_View.findViewById(R.id.btn_GotoAppPopup);
            m_btnGotoApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartForeground();
                }
            });

            // Add the view to the window
            m_WindowManager.addView(m_View, m_params);
            m_View.setVisibility(View.GONE);
        }
    }

    // 첫번째 오더의 수락쪽지를 표출
    // sType : P - 일반오더
    // sDistance : 거리, km
    // sStartAddr : 출발지
    // sEndAddr : 도착지
    // sFee : 요금
    // nCount : 오더건수, 1일경우 1건
    public void StartTopView(String sType, String sDistance, String sStartAddr, String sEndAddr,
                             String sFee, int nCount) {
        if (m_View != null) {
            if (!m_IsOrderforeground) {
                if (sType.equals("P") == true) { // 오더종류 : 일반
                    m_imgCallType.setBackground(getResources().getDrawable(R.drawable.icon));
                }
                else { // 오더종류 : 일반 외
                    m_imgCallType.setBackground(getResources().getDrawable(R.drawable.icon));
                }
                m_txtSAddr.setText("출 : " + sStartAddr);
                m_txtEAddr.setText("도 : " + sEndAddr);
                m_txtDistance.setText(sDistance + "km");
                m_Fee.setText(sFee);
                if (nCount > 1) {
                    m_btnGotoApp.setText("→\n콜 수 : " + String.format("%d", nCount));
                }
                else {
                    m_btnGotoApp.setText("→");
                }
                m_View.setVisibility(View.VISIBLE);
            }
        }
    }

    // 첫번째 오더의 수락쪽지를 숨김
    public void StopTopView() {
        if (m_View != null) {
            if (m_View.isShown()) {
                m_View.setVisibility(View.GONE);
            }
        }
    }

    public void SetOrderForeground(boolean bForeground) {
        m_IsOrderforeground = bForeground;
    }

    public void SetPauseTime() {
        m_sPauseTimestamp = ComFunc.GetTimestamp();
    }

    public String GetPauseTime() {
        return m_sPauseTimestamp;
    }

    public boolean GetOrderForeground() {
        return m_IsOrderforeground;
    }

    public boolean isPopupViewShown() {
        return m_View.isShown();
      }

    // 수락쪽지의 앱이동 버튼 클릭시
    // 앱의 태스크를 전면으로 가져옴
    private void StartForeground() {
        if (!m_IsOrderforeground) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(Integer.MAX_VALUE, 2);

            String sPackageName = "";
            ActivityManager.RecentTaskInfo taskInfo = null;
            for(int i = 0 ; i < tasks.size() ; i++) {
                sPackageName = tasks.get(i).baseIntent.getComponent().getPackageName();
                if (sPackageName.equals("com.gallaza.AngelDrv"))
                {
                    taskInfo = tasks.get(i);
                    break;
                }
            }

            if (taskInfo != null) {
                if(taskInfo.id > -1) {
                     am.moveTaskToFront(taskInfo.persistentId, ActivityManager.MOVE_TASK_WITH_HOME);
                }
            }
        }
    }

    // Select Order Widget 브로드 케스트
    private void StartRcvSelectOrderWidgetBroadcast() {
        IntentFilter filter = new IntentFilter("Widget_Service_Change");
        m_SelectOrderWidgetReceiver = new SelectOrderWidgetChangeReceiver();
        registerReceiver(m_SelectOrderWidgetReceiver, filter);
    }

    private void StopRcvSelectOrderWidgetBroadcast() {
        if (m_SelectOrderWidgetReceiver != null){
            unregisterReceiver(m_SelectOrderWidgetReceiver);
            m_SelectOrderWidgetReceiver = null;
        }
    }


    //   Widget에 수신받을 오더 리스트가 없음을 메시지로 보낸다
    private void NotSelectOrderWidgetBroadcast() {
        Intent intent = new Intent(MyService.this,SelectOrderWidget.class);
        intent.setAction("Service_Widget_Change");
        intent.putExtra("Service_Widget_Msg_Type", 3);
        ArrayList<String> arrOrderList = new ArrayList<String>();
        intent.putExtra("Widget_Service_Curr_Loc", getResources().getString(R.string.WidgetDefaultMsg));
        intent.putStringArrayListExtra("Widget_Service_Order_List", arrOrderList);
        sendBroadcast(intent);
    }

    public void ServiceEndWidgetBroadcast() {
        if (m_bProgClose == true) {
            Intent intent = new Intent(MyService.this, SelectOrderWidget.class);
            intent.setAction("Service_Widget_Change");
            intent.putExtra("Service_Widget_Msg_Type", 4);
            intent.putExtra("Widget_Service_Curr_Loc", getResources().getString(R.string.WidgetNotConnectMsg));
            sendBroadcast(intent);
        }
    }

    private void SendWidgetMsg(int nMsgType, String sCurrLoc) {
        Message message = m_pHandler.obtainMessage();
        message.what = 14;
        message.arg1 = 1;
        message.arg2 = nMsgType;
        message.obj = sCurrLoc;
        m_pHandler.sendMessage(message);
    }

    public GpsData GetCurGpsInfo() {
        if (m_GpsLocationData.isLonLat() == false) {
            SetLastKnowLocation();
        }

        return m_GpsLocationData;
    }

    public boolean isFindGps() {
        if ((m_bFindGpsProvider== true) || (m_bFindNetProvider== true)) {
            return true;
        }

        return false;
    }


    // Location Listener GPS 등록
    @SuppressLint("MissingPermission")
    public void GPSInit(String sNoticeFlag) {
        if (m_GpsLocationData == null) {
            m_GpsLocationData = new GpsData();
        }
        m_GpsLocationData.iGpsStatus = 2;

        if (m_locationManager_GPS == null) {
            m_locationManager_GPS = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        // Check Permissions Now
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i("MyService", "ActivityCompat.checkSelfPermission :: ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION");
            return;
        }
        m_locationManager_GPS.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 20, LocationListener_GPS);

        if (m_locationManager_NET == null) {
            m_locationManager_NET = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        m_locationManager_NET.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 20, LocationListener_NET);

        if (sNoticeFlag.equals("Y")) {
            if (m_locationManager_GPS.isProviderEnabled(LocationManager.GPS_PROVIDER) == false ||
                    m_locationManager_NET.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == false) {
                Toast.makeText(this, "GPS(또는 WIFI위치) 사용이 설정되어 있지 않습니다", Toast.LENGTH_LONG).show();
            }
        }

        SetLastKnowLocation();
    }

    // GPS 수신이 들어오기 전에는
    // 최근에 알려진 위치정보로 좌표를 설정한다
    private void SetLastKnowLocation() {
        if (m_bFindGpsProvider == false) {
            Location location = null;
            Criteria criteria = new Criteria();
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
            String sProvider = m_locationManager_GPS.getBestProvider(criteria, true);

            if (sProvider != null) {
                // Check Permissions Now
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Log.i("MyService", "ActivityCompat.checkSelfPermission :: ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION");
                    return;
                }
                location = m_locationManager_GPS.getLastKnownLocation(sProvider);
            }

            if (location != null) {
                m_GpsLocationData.dLon = location.getLongitude();
                m_GpsLocationData.dLat = location.getLatitude();
            } else {
                 location = m_locationManager_GPS.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    m_GpsLocationData.dLon = location.getLongitude();
                    m_GpsLocationData.dLat = location.getLatitude();
                } else { // wifi
                    location = m_locationManager_GPS.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        m_GpsLocationData.dLon = location.getLongitude();
                        m_GpsLocationData.dLat = location.getLatitude();
                    }
                }
            }
        }
    }

    private void SendLocationBroadcast(boolean bFirstGps) {
        try {
            // 좌표변경 브로드케스트
            Intent intent = new Intent("My_Location_Change");
            intent.putExtra("WGS84_LON", m_GpsLocationData.GetLon());
            intent.putExtra("WGS84_LAT_", m_GpsLocationData.GetLat());
            intent.putExtra("WGS84_LOC", m_GpsLocationData.GetLocation());
            if (bFirstGps== true) {
                if (m_lastGpsUpdateTime < 0) {
                    intent.putExtra("FIRST_GPS", true);
                } else {
                    intent.putExtra("FIRST_GPS", false);
                }
            }

            intent.putExtra("UPDATE_CURADDR", false);
            sendBroadcast(intent);

            // 좌표로 부터 주소값을 받아온다
            TREQ_GetGeoAddress(this, m_Handler, m_GpsLocationData.GetLocation());
        }
        catch (Exception e) {
            ComFunc.EPrintf("MyService", "SendLocationBroadcast", e);
        }
    }

    // 주소값 변경(좌표값 주소로의 업데이트) 브로드케스트
    private void SendAddrChangeBroadcast() {
        try {
            Intent intent = new Intent("My_Location_Change");
            intent.putExtra("UPDATE_CURADDR", true);
            sendBroadcast(intent);
        }
        catch (Exception e) {
            ComFunc.EPrintf("MyService", "SendAddrChangeBroadcast", e);
        }
    }

    // 로그브로드케스트
    public String GetLogBroadcast() {
        return m_sLogBroadcastMsg;
    }
    private void SendLogBroadcast(String sLogMsg) {
        try {
            m_sLogBroadcastMsg = sLogMsg;
            Intent intent = new Intent("My_Log_Change");
            intent.putExtra("LOG_MSG", sLogMsg);
            sendBroadcast(intent);
        }
        catch (Exception e) {
            ComFunc.EPrintf("MyService", "SendLogBroadcast", e);
        }
    }

    private void SendMsg(Message msg, boolean bSend) {
        try {
            @SuppressWarnings("unchecked")
            ArrayList<PacketData> arrSendPacket = (ArrayList<PacketData>) m_arrSendPacket.clone();
            for(int i= (arrSendPacket.size() -1); i >= 0; i--) {
                if (msg.what == arrSendPacket.get(i).GetSendCmd()) {
                    if (bSend == true)
                    {
                        SendHandlerMsg(arrSendPacket.get(i), msg);
                    }
                    m_arrSendPacket.remove(i);
                }
            }
        }
        catch (Exception e) {
            ComFunc.EPrintf("MyService", "SendMsg", e);
        }
    }

    private void SendHandlerMsg(PacketData sendData, Message msg) {
        try {
            Message message = sendData.GetReqHandler().obtainMessage();
            message.what = msg.what;
            message.arg1 = msg.arg1;
            message.arg2 = msg.arg2;
            message.obj = msg.obj;
            sendData.GetReqHandler().sendMessage(message);

            NetSendDialogPopupMsg(sendData, 18);
        }
        catch (Exception e) {
            ComFunc.EPrintf("MyService", "SendMsg", e);
        }
    }

    // 근태상태 브로드 케스트
    private void SendDrvStateBroadcast(String sState) {
        try {
            // 근태상태 변경 브로드케스트
            Intent intent = new Intent("Drv_State_Change");
            intent.putExtra("DRV_STATE", sState);
            sendBroadcast(intent);
        }
        catch (Exception e) {
            ComFunc.EPrintf("MyService", "SendDrvStateBroadcast", e);
        }
    }

    public void SetCustWaitingTimeRefresh(boolean bRefresh) {
        m_bCustWaitingTimeRefresh = bRefresh;
    }

    // 고객대기시간 계산을 위해 Handler 전송
    private void SendCustWaitingRefreshMsg() {
        try {
            Message message = m_pHandler.obtainMessage();
            message.what = 15;
            message.arg1 = 1;
            m_pHandler.sendMessage(message);
        }
        catch (Exception e) {
            ComFunc.EPrintf("MyService", "SendDrvStateBroadcast", e);
        }
    }

    // 고객대기시간 설정값 변경및 설정(start : true, stop : false)
    // 저장값 : 오더번호, 시작시각(millisecond), 총대기시간(초), 상태(대기/해제)
    // 이전값이 있을경우 (이중 클릭인 경우등) 이전값을 설정한다
    public void SetCustWaitingData(boolean bStart, String sOrderNo) {
        String sData = "";
        long lTime = 0;
        long lOrgTime = 0;
        long lCurTime = System.currentTimeMillis();
        String sSplitMsg = "";
        String sState = "해제";

        if (bStart == true) {
            sState = "대기";
        }

        sData = g_ConfigData.GetCustWaitingData();
        ArrayList<String> arrValue  = new ArrayList<String>();
        try {
            int nArgCnt = ComFunc.GetTokenStringArray(arrValue, sData, "\u0001");
            if (nArgCnt > 0) {
                String sOrgOrderNo = arrValue.get(0);
                String sOrgWaitingTime = arrValue.get(1);
                String sOrgTotalWaitingTime = arrValue.get(2);

                if (sOrgOrderNo.equals(sOrderNo)
                        == true)
                {
                    if (bStart == true) {
                        // 고객대기시간 시작됨(또는 중복클릭) :
                        // 시작시각은 현재시간, 총대기시간은 이전값 유지
                        sSplitMsg = String.format("%s%s%s%s%s%s%s",
                                sOrderNo,
                                "\u0001",
                                Long.toString(lCurTime),
                                "\u0001",
                                sOrgTotalWaitingTime,
                                "\u0001",
                                sState);
                    }
                    else {
                        lTime = Long.parseLong(sOrgWaitingTime);
                        lOrgTime = Long.parseLong(sOrgTotalWaitingTime);
                        lTime = (long) ((lCurTime - lTime) / 1000.0 + lOrgTime);
                        sSplitMsg = String.format("%s%s%s%s%s%s%s",
                                sOrderNo,
                                "\u0001",
                                Long.toString(lCurTime),
                                "\u0001",
                                Long.toString(lTime),
                                "\u0001",
                                sState);
                    }
                }
                else { // 이전 고객대기시작과 다르다면
                    if (bStart == true) {
                        //고객대기시간 시작되었을떄 설정값
                        sSplitMsg = String.format("%s%s%s%s%s%s%s",
                                sOrderNo,
                                "\u0001",
                                Long.toString(lCurTime),
                                "\u0001",
                                "0",
                                "\u0001",
                                sState);
                    }
                }
            }
            else {// 이전 고객대기시간이 없다면
                if (bStart == true) {
                    // 현재시간으로 새롭게 설정
                    sSplitMsg = String.format("%s%s%s%s%s%s%s",
                            sOrderNo,
                            "\u0001",
                            Long.toString(lCurTime),
                            "\u0001",
                            "0",
                            "\u0001",
                            sState);
                }
            }

            // 환경정보에 설정치를 업데이트
            SetConfigData(5004, sSplitMsg);
        } catch (Exception e) {
            ComFunc.EPrintf("MyService", "SetCustWaitingData", e);
        }
    }

    // 고객대기시간 읽기
    // 저장값 : 오더번호, 시작시각(millisecond), 총대기시간(초), 상태(대기/해제)
    public String GetCustWaitingTime(String sOrderNo) {
        String sData = "";
        long lTime = 0;
        long lOrgTime = 0;
        long lOrgWaitingTime= 0;
        long lCurTime = System.currentTimeMillis();
        String sValue = "0";

        sData = g_ConfigData.GetCustWaitingData();
        ArrayList<String> arrValue  = new ArrayList<String>();
        try {
            int nArgCnt = ComFunc.GetTokenStringArray(arrValue, sData, "\u0001");
            if (nArgCnt > 0) {
                String sOrgOrderNo = arrValue.get(0);
                String sOrgWaitingTime = arrValue.get(1);
                String sOrgTotalWaitingTime = arrValue.get(2);

                if (sOrgOrderNo.equals(sOrderNo)
                        == true)
                {
                    lOrgTime = Long.parseLong(sOrgWaitingTime);
                    lOrgWaitingTime = Long.parseLong(sOrgTotalWaitingTime);
                    lTime = (long) ((lCurTime - lOrgTime) / 1000.0 + lOrgWaitingTime);

                    sValue = Long.toString(lTime);
                }
            }
        }
        catch (Exception e) {
            ComFunc.EPrintf("MyService", "GetCustWaitingTime", e);
        }

        return sValue;
    }

    // 총대기시간 읽기
    public String GetTotalCustWaitingTime(String sOrderNo) {
        String sData = "";
        String sValue = "0";

        sData = g_ConfigData.GetCustWaitingData();
        ArrayList<String> arrValue  = new ArrayList<String>();
        try {
            int nArgCnt = ComFunc.GetTokenStringArray(arrValue, sData, "\u0001");
            if (nArgCnt > 0) {
                String sOrgOrderNo = arrValue.get(0);

                if (sOrgOrderNo.equals(sOrderNo)
                        == true)
                {
                       sValue = arrValue.get(2);
                }
            }
        }
        catch (Exception e) {
            ComFunc.EPrintf("MyService", "GetTotalCustWaitingTime", e);
        }

        return sValue;
    }

    public boolean isCustWaitingTime(String sOrderNo) {
        String sData = "";
        boolean bStart= false;

        sData = g_ConfigData.GetCustWaitingData();
        ArrayList<String> arrValue  = new ArrayList<String>();
        try {
            int nArgCnt = ComFunc.GetTokenStringArray(arrValue, sData, "\u0001");
            if (nArgCnt > 0) {
                String sOrgOrderNo = arrValue.get(0);

                if (sOrgOrderNo.equals(sOrderNo)
                        == true)
                {
                    String sOrgState = arrValue.get(3);
                    if (sOrgState.equals("대기")) {
                        bStart = true;
                    }
                }
            }
        }
        catch (Exception e) {
            ComFunc.EPrintf("MyService", "isCustWaitingTime", e);
        }

        return bStart;
    }

    // 상태바에 Notifier등록, 새로운 상황실대화가 있을경우
    public void CreateNotifier() {
        m_NotificationManager.cancel(1);
        Intent notificationIntent = new Intent(this, GallaZaTalkAct.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(this, "channel_id")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle("드라이브마스터")
                .setContentText("새로운 상황실대화가 있습니다")
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(intent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_id", "channel_id", NotificationManager.IMPORTANCE_HIGH);
            m_NotificationManager.createNotificationChannel(channel);
        }
        m_NotificationManager.notify(1, builder.build());

        NewGallazaTalkBroadcast(true);
    }

    public void ClearNotifier() {
        if (m_NotificationManager != null) {
            m_NotificationManager.cancel(1);
        }
    }

    /////////////////////////////////////////////////////////////////////////////

    // Location Change Check
    private final LocationListener LocationListener_GPS;
    private final LocationListener LocationListener_NET;
}
