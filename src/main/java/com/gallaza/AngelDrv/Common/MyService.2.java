package com.gallaza.AngelDrv.Common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import com.gallaza.AngelDrv.DB.ConfigDbAdapter;
import com.gallaza.AngelDrv.DB.TalkBranchDbAdapter;
import com.gallaza.AngelDrv.DB.TalkDbAdapter;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.SelectPeakRefreshData;
import com.gallaza.AngelDrv.Data.SelectRefreshData;
import com.gallaza.AngelDrv.Data.ShuttleDriverData;
import com.gallaza.AngelDrv.NaviMapWakeUpAct;
import com.gallaza.AngelDrv.R;
import com.rousen.service.RousenServiceConnect;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Long-running service that holds the driver data, config, local databases, sounds, location
 * listeners, timers and the foreground notification. Activities attach to it through bindHandler.
 */
public class MyService extends Service {

    /**
     * Static so GetDriverData can reach it without the service instance. It is null until Init
     * runs and is replaced by a new object on each Init.
     */
    private static DriverData g_DriverData;
    private ConfigData g_ConfigData;

    private static String m_sSelectGroupNum = "1";

    private SelectRefreshData m_SelectRefreshData;
    private SelectPeakRefreshData m_SelectPeakRefreshData;


    private String m_sSelectOrderGroup;


    private Handler m_Handler;
    private boolean m_bProgClose;
    private Handler m_pHandler;
    private NoticeData g_LastNoticeData;
    private Vibrator m_Vibrator;
    private boolean m_bAutoUpdate;
    private Notification m_Notifier;
    private NotificationManager m_NotificationManager;
    private Display g_WindowDisplay;
    private Bitmap m_Bmp;
    private Bitmap m_SignBitmap;

    private TalkDbAdapter m_GallaZaTalkDb;
    private TalkBranchDbAdapter m_TalkBranchListDb;
    private ConfigDbAdapter m_ConfigDb;
    private SQLiteDatabase m_OrderDB;

    private NetThread m_NetGeoThread;
    private NetThread m_NetSndThread;
    private NetThread m_NetRcvThread;

    private PacketData m_SndPacket;
    private ArrayList<String> m_arrNocieSeq;

    private AlertDialog m_PopUpDialog;

    private int m_nBindActivity;
    private JSocket m_Socket;
    private SoundManager m_SoundManager;
    private LayoutInflater m_LayoutInflater;
    private View m_View;
    private WindowManager m_WindowManager;

    private ArrayList<PacketData> m_arrSendPacket;
    public List<ShuttleDriverData> m_arrShuttleDriverData ;


    private Timer m_NewTalkTimer;
    private TimerTask m_NewTalkTimerTask;

    private RousenServiceConnect m_Rousen_service;
    private boolean m_bForegroundMyService;

    private Timer m_RcvPacketTimeOutTimer;
    private TimerTask m_RcvPacketTimeOutTimerTask;


    private int m_nSetLocatinDelayTimeCnt;
    private int m_nUpdateTrackingDelayTimeCnt;
    private int m_nUpdateWaitingDelayTimeCnt;
    private int m_nOrderListRefreshTimeCnt;

    /**
     * Appends, so earlier entries are kept. The list exists only after Init, so calling this
     * earlier throws NullPointerException.
     */
    public void SetShuttleDriverData(ShuttleDriverData m_ShuttleDriverData ){
        m_arrShuttleDriverData.add(m_ShuttleDriverData);
    }

    /**
     * Returns the service's own list, so changes made by callers show up here.
     */
    public List<ShuttleDriverData>  GetShuttleDriverData( ){
        return m_arrShuttleDriverData;
    }


    private LocationManager m_locationManager_GPS;
    private final LocationListener LocationListener_GPS;

    private LocationManager m_locationManager_NET;
    private final LocationListener LocationListener_NET;

    PowerManager.WakeLock m_WakeLock;
    PowerManager m_PowerManager;

    public void End() {
        // Set first so bindHandler rejects new binds while shutdown proceeds.
        m_bProgClose = true;

        // 시스템 종료 메세지 전송
        SendSystemExitBroadcast();

        StopForegroundMyService();
        ServiceEndWidgetBroadcast();
        ExitNaviMap();
        ClearNotifier();
    }

    // 특정 동작에 의해 앱이 종료되는 경우 시스템 종료 메세지를 날리기 위한 기능
    private void SendSystemExitBroadcast() {
        try {
            Intent CurrentWidgetIntent = new Intent("SystemExit");
            sendBroadcast(CurrentWidgetIntent);
        } catch (Exception e) {
            ComFunc.EPrintf("MyService", "SendLogBroadcast", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Set again here because onDestroy can run without End having been called.
        m_bProgClose = true;
        m_bAutoUpdate = false;

        if (m_View != null) {
            m_WindowManager.removeView(m_View);
            m_View = null;
        }

        // All teardown shares one try, so an exception in any step skips every later step,
        // including the database closes and the wake lock release.
        try {
            StopForegroundMyService();
            ServiceEndWidgetBroadcast();
            StopRcvSelectOrderWidgetBroadcast();

            // Saves the selected order group under config key 1007. It sits before m_ConfigDb is
            // closed further down in this block.
            SetConfigData(1007, m_sSelectOrderGroup);

            if(m_RcvPacketTimeOutTimer != null){
                m_RcvPacketTimeOutTimer.cancel();
                m_RcvPacketTimeOutTimer = null;
            }

            if (m_NotificationManager != null) {
                m_NotificationManager.cancel(1);
                m_NotificationManager = null;
                m_Notifier = null;
            }

            if (m_locationManager_GPS != null) {
                m_locationManager_GPS.removeUpdates(LocationListener_GPS);
                m_locationManager_GPS = null;
            }

            if (m_locationManager_NET != null) {
                m_locationManager_NET.removeUpdates(LocationListener_NET);
                m_locationManager_NET=null;
            }

            if (m_SoundManager != null) {
                m_SoundManager.EndSound();
            }

            if(m_NetGeoThread != null){
                m_NetGeoThread = null;
            }
            if ( m_OrderDB != null ){
                m_OrderDB = null;
            }

            if (m_NetSndThread != null) {
                m_NetSndThread = null;
            }

            if (m_NetRcvThread != null) {
                m_NetRcvThread = null;
            }

            if (m_Socket != null) {
                m_Socket.End();
                m_Socket = null;
            }

            if (m_GallaZaTalkDb != null) {
                m_GallaZaTalkDb.close();
                m_GallaZaTalkDb = null;
            }

            if (m_TalkBranchListDb != null) {
                m_TalkBranchListDb.close();
                m_TalkBranchListDb = null;
            }

            if (m_ConfigDb != null) {
                m_ConfigDb.close();
                m_ConfigDb = null;
            }

            // Init acquires this screen-bright lock with no timeout, so the screen is held on
            // until this release runs.
            if(m_WakeLock != null){
                m_WakeLock.release();
                m_WakeLock = null;
                m_PowerManager = null;
            }

            if (m_Rousen_service != null) {
                m_Rousen_service.close();
                m_Rousen_service = null;
            }

            StopNavi3DService();

            m_Handler = null;
            m_pHandler = null;
            m_SndPacket = null;
            m_Bmp = null;
            m_arrNocieSeq = null;
            m_SoundManager = null;
            g_ConfigData = null;
            m_SelectRefreshData = null;
            m_SelectPeakRefreshData = null;
            m_SignBitmap = null;
            m_Vibrator = null;
            m_LayoutInflater = null;
            g_WindowDisplay = null;
            m_PopUpDialog = null;
        } catch (Exception e) {
            ComFunc.EPrintf("MyService", "onDestroy", e);
        }

        ComFunc.DPrintf("MyService", "onDestroy");

        System.gc();
    }

    @SuppressLint("InvalidWakeLockTag")
    private void Init() {
        g_DriverData = new DriverData();
        g_LastNoticeData = new NoticeData();
        m_SndPacket = new PacketData();
        m_arrNocieSeq = new ArrayList<String>();
        m_arrSendPacket = new ArrayList<PacketData>();
        m_arrShuttleDriverData = new ArrayList<ShuttleDriverData>();

        // Dispatch is by arg1: 2 is a network receive, 1 a thread receive, 3 is ignored, and 0 is
        // log text whose obj must be a String. Any other value is dropped. Exceptions are caught
        // so one bad message does not escape handleMessage.
        m_Handler = new Handler() {
            public void handleMessage(Message m_Msg) {
                try {
                    if (m_Msg.arg1 == 2) {
                        NetRcvMessage(m_Msg);
                    } else if (m_Msg.arg1 == 1) {
                        TrdRcvMessage(m_Msg);
                    } else if (m_Msg.arg1 == 3) {
                        // 처리하지 않음
                    } else if (m_Msg.arg1 == 0) {
                        SendLogBroadcast((String) m_Msg.obj);
                    }
                } catch (Exception e) {
                    ComFunc.EPrintf("MyService", "handleMessage", e);
                }
            }
        };

        m_GallaZaTalkDb = new TalkDbAdapter(this);
        m_GallaZaTalkDb.open();

        m_TalkBranchListDb = new TalkBranchDbAdapter(this);
        m_TalkBranchListDb.open();

        m_ConfigDb = new ConfigDbAdapter(this);
        m_ConfigDb.open();

        g_ConfigData = new ConfigData();
        m_SelectRefreshData = new SelectRefreshData();
        m_SelectPeakRefreshData = new SelectPeakRefreshData();

        String sTicker = getResources().getString(R.string.app_name);
        long when = System.currentTimeMillis();
        m_Notifier = new Notification(R.drawable.talk_icon, sTicker, when);

        m_NotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        m_PowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        m_WakeLock = m_PowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyService");

        m_WakeLock.acquire();

        m_LayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        WindowManager m_WindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        g_WindowDisplay = m_WindowManager.getDefaultDisplay();

        m_SoundManager = new SoundManager();
        m_SoundManager.initSound(getBaseContext());
        // 사운드 리소스 로딩
        m_SoundManager.addSound(0, R.raw.click);
        m_SoundManager.addSound(1, R.raw.alloc);
        m_SoundManager.addSound(11, R.raw.alloc2);
        m_SoundManager.addSound(12, R.raw.alloc3);
        m_SoundManager.addSound(2, R.raw.alloc_safe);
        m_SoundManager.addSound(3, R.raw.selectcall);
        m_SoundManager.addSound(4, R.raw.info);
        m_SoundManager.addSound(5, R.raw.msg_error);
        m_SoundManager.addSound(6, R.raw.msg_information);
        m_SoundManager.addSound(7, R.raw.msg_question);
        m_SoundManager.addSound(8, R.raw.order);
        m_SoundManager.addSound(13, R.raw.order2);
        m_SoundManager.addSound(14, R.raw.order3);
        m_SoundManager.addSound(9, R.raw.notibell);
        m_SoundManager.addSound(10, R.raw.alloc_force);

        m_Vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Config must load before the next two calls, because SetDriverPcsInfo reads the SMS-auth
        // number and GPSInit reads the GPS flag from g_ConfigData.
        LoadConfigDbData();
        SetDriverPcsInfo();
        GPSInit(g_ConfigData.GetUseGPSFlag());

        // Both timer tasks must already be assigned when Init reaches here. Timer rejects a null
        // task, and a TimerTask can be scheduled only once, so running Init again with the same
        // tasks throws IllegalStateException. Each task fires immediately and then every 1000 ms.
        m_RcvPacketTimeOutTimer = new Timer("TimeOutTimer");
        m_RcvPacketTimeOutTimer.scheduleAtFixedRate(m_RcvPacketTimeOutTimerTask, 0, 1000);


        m_NewTalkTimer = new Timer("NewTalkTimer");
        m_NewTalkTimer.scheduleAtFixedRate(m_NewTalkTimerTask, 0, 1000);
    }

    public static DriverData GetDriverData() {
        return g_DriverData;
    }

    public static String GetSelectGroupNum() {
        return m_sSelectGroupNum;
    }


    public void bindHandler(Handler Handler, int nBindActivity) {
        // Binds arriving after End or onDestroy are ignored, so a closing service takes no new
        // handler.
        if (m_bProgClose) {
            return;
        }

        // Activity 6 is the only bind that skips the not-select-order widget broadcast.
        if( nBindActivity != 6 ) {
            NotSelectOrderWidgetBroadcast();
        }
        m_pHandler = Handler;

        // Auto update is turned on only when the bound activity changes. Rebinding the same one
        // leaves the flag as it was.
        if (m_nBindActivity != nBindActivity) {
            m_bAutoUpdate = true;
        }

        m_nBindActivity = nBindActivity;
        // Every bind restarts all delay counters from zero, even for the same activity.
        m_nSetLocatinDelayTimeCnt = 0;
        m_nUpdateTrackingDelayTimeCnt = 0;
        m_nOrderListRefreshTimeCnt = 0;
        m_nUpdateWaitingDelayTimeCnt = 0;
    }

    public boolean isProgClose() {
        return m_bProgClose;
    }

    public int GetBindActivity() {
        return m_nBindActivity;
    }


    public void SetDriverPcsInfo() {
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String sPcsNum;
        String sProgVersion;
        String sFirmWare;
        String sPcsModel;

        try {
            PackageManager m_PackageManager = getPackageManager();
            PackageInfo m_PackageInfo = m_PackageManager.getPackageInfo(getPackageName(), 0);

            sProgVersion = m_PackageInfo.versionName;

            g_DriverData.SetProgVersion(sProgVersion);
        } catch (PackageManager.NameNotFoundException e) {
            ComFunc.EPrintf("MyService", "InitActivity", e);
        }

        sFirmWare = Build.VERSION.RELEASE;
        sPcsModel = Build.MODEL;

        g_DriverData.SetFirmWare(sFirmWare);
        g_DriverData.SetPcsModel(sPcsModel);

        // A phone number saved by SMS auth takes precedence over the one read from the device.
        if( g_ConfigData.GetSmsAuthPcsNum().length() > 0)
        {
            sPcsNum =  g_ConfigData.GetSmsAuthPcsNum();
            g_DriverData.SetPcsNum(sPcsNum);
        }
        else
        {
            // At least one of the three permissions must be granted. With none granted the method
            // returns, and the PCS number keeps its earlier value.
            if(( ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED )
                    &&( ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED )
                    && ( ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ) ) {
                Log.i("MyService", "ActivityCompat.checkSelfPermission :: READ_PHONE_NUMBERS");
                return;
            } else {

                // getLine1Number can return null or an empty string when the number is not
                // available on the device.
                String sFirmVersion = telManager.getLine1Number();
                Log.i("MyService", "!!!!!PhoneNumber :: " + sFirmVersion);
                sPcsNum = sFirmVersion;
                Log.i("MyService", "!!!!!PhoneNumber :: " +  sPcsNum);
                g_DriverData.SetPcsNum(sPcsNum);
            }
        }
    }

    public void StartForegroundMyService() {
        // The flag makes repeated calls do nothing until StopForegroundMyService clears it.
        if (!m_bForegroundMyService) {
            m_bForegroundMyService = true;

            Intent aNaviMapIntent = new Intent(this, NaviMapWakeUpAct.class);
            PendingIntent aPendingIntent = PendingIntent.getActivity(
                    getApplicationContext(), 0, aNaviMapIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder;
            // Below Android O there are no notification channels, so the builder takes no channel
            // ID.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                mBuilder = new NotificationCompat.Builder(getApplicationContext());
            } else {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Any existing "channel_id" and "GallaZaId" channels are deleted, then
                // "GallaZaId" is created again below on every start.
                if (notificationManager.getNotificationChannel("channel_id") != null) {
                    notificationManager.deleteNotificationChannel("channel_id");
                }

                if (notificationManager.getNotificationChannel("GallaZaId") != null) {
                    notificationManager.deleteNotificationChannel("GallaZaId");
                }

                NotificationChannel notificationChannel = new NotificationChannel("GallaZaId", "GallaZaGroupId", NotificationManager.IMPORTANCE_DEFAULT);

                // 알림을 가질 때 점 표시 비활성화
                notificationChannel.setShowBadge(false);

                // 알림 채널을 시스템에 등록
                notificationManager.createNotificationChannel(notificationChannel);
                mBuilder = new NotificationCompat.Builder(getApplicationContext(), "GallaZaId");


            }

            mBuilder.setLargeIcon(null);
            mBuilder.setSmallIcon(R.drawable.icon);
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            mBuilder.setContentTitle("드라이브마스터");
            mBuilder.setContentText("드라이브마스터가 실행중입니다.");
            mBuilder.setContentIntent(aPendingIntent);

            Notification aNotification;
            aNotification = mBuilder.build();
            // The foreground notification uses ID 1004, and stopForeground(true) removes it. The
            // ID 1 cancelled in onDestroy is a separate notification.
            startForeground(1004, aNotification);
        }
    }

    public void StopForegroundMyService() {
        if (m_bForegroundMyService) {
            stopForeground(true);

            m_bForegroundMyService = false;
        }
    }

    public ConfigData GetConfigData() {
        return g_ConfigData;
    }

}
