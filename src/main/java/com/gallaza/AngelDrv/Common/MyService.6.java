package com.gallaza.AngelDrv.Common;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.rousen.service.RousenServiceConnect;
import com.rousen.struct.SI_MOVE;
import com.rousen.struct.SI_POS_ADMIN;
import com.rousen.struct.SI_ROUTE;
import com.thinkware.i3dlite.solution.request_plugin;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Service holding the server socket and network threads, plus bridges to the external navigation
 * apps. Navigation results reach the caller through m_pHandler.
 */
public class MyService extends Service {

    private JSocket             m_Socket;                   //서버와 데이터 통신 담당 소켓 클래스

    private NetThread m_NetSndThread;               //서버로 데이터 송신 담당 Thread
    private NetThread m_NetRcvThread;               //서버와 통신 담당 Thread

    private NetThread m_NetGeoThread;              //위치 전송 Thread

    private Handler m_Handler;                      //내부에서 사용할 핸들러
    private Handler m_pHandler;                     //외부 핸들러 받아오는 변수

    private boolean m_bPcsSortUpdate;

    private Bitmap						m_Bmp;

    /**
     * Every Navi3D and Rousen command below is gated on this flag.
     */
    private boolean m_bUseNaviMap;                  //현재 사용중인 네비 맵이 있는지 여부

    /**
     * Static and shared. It must be set before StartNetThread or MoveNavi3DMap's fallback runs.
     */
    private static DriverData g_DriverData;         //접속중인 기사 데이터.

    /*
    네비 맵 종류

    아이나비	        1	int     com.thinkware.i3dlite (com.thinkware.i3dlite.solution.request_plugin 클래스 사용)
    kt	                2	int     com.eksys.gis.shopnavimap
    김기사              3   int     com.locnall.KimGiSa
     */
    private int m_nNaviType;

    /**
     * Set by GetRusenCurrentPos and GetRusenSelectLocation just before sending.
     * RusenMapReceiveMessage reads it to decide whether an SI_POS_ADMIN reply is forwarded (222)
     * or dropped (223).
     */
    private int m_nReqRusenCode;

    /* 루센 맵 */
    private RousenServiceConnect m_Rousen_service;

    /* 아이나비 플러그인 서비스 */
    private request_plugin m_Navi3DService;

    /* 3D 네비 플러그인 설치되었는지 점검 */
    public boolean CheckNavi3DPlugInInstall() {
        PackageManager chkpackageManager = getPackageManager();

        //3D 네비 플러그인 설치되었는지 확인
        List<ResolveInfo> infoList = chkpackageManager.queryIntentServices(new Intent("com.thinkware.i3dlite.plugin.solution"), 0);
        boolean bNavi3DInstalled = false;

        for (int i = 0; i < infoList.size(); i++) {
            String label = infoList.get(i).loadLabel(chkpackageManager).toString();

            // Only a service whose label is exactly "SolutionPlugIn" counts. Other services
            // answering the same action are ignored.
            if (label.equals("SolutionPlugIn"))
                bNavi3DInstalled = true;
        }

        //네비 3D 서비스 설치시
        if (bNavi3DInstalled) {
            // The last check that succeeds decides m_nNaviType, and a failed check leaves the
            // earlier value. Unlike the other checks, this one leaves m_bUseNaviMap as it was, so
            // the Navi3D calls stay gated until something else sets it.
            m_nNaviType = 1;
        }

        return bNavi3DInstalled;
    }

    public boolean CheckShopNaviInstall() {
        boolean bShopNaviInstall = false;

        PackageManager packageManager = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so a missing
            // app is logged and reported as false. m_bUseNaviMap and m_nNaviType are then left
            // unchanged.
            PackageInfo pakInfo = packageManager.getPackageInfo("com.eksys.gis.shopnavimap", 0);
            String pakName = pakInfo.toString();

            if (pakName.length() > 0) {
                bShopNaviInstall = true;
                m_bUseNaviMap = true;   //네비맵 사용여부
            }
        } catch (PackageManager.NameNotFoundException e) {
            ComFunc.EPrintf("MyService","CheckShopNaviInstall",e);
        } catch (Exception e) {
            ComFunc.EPrintf("MyService","CheckShopNaviInstall",e);
        }

        if(bShopNaviInstall) {
            m_nNaviType = 2;
        }

        return bShopNaviInstall;
    }

    public boolean CheckChoiceInstall() {
        boolean bRet = false;

        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo("com.android.chrome", 0);
            String packageName = info.toString();
            if (packageName.length() > 0) {
                //애플리케이션 클래스가 ChromeMobileApplication 인 경우는 제외
                if(info.applicationInfo.className != null && info.applicationInfo.className.equals("com.google.android.apps.chrome.ChromeMobileApplication")) {
                } else {
                    bRet = true;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            ComFunc.EPrintf("MyService","CheckChoiceInstall",e);
        } catch (Exception e) {
            ComFunc.EPrintf("MyService","CheckChoiceInstall",e);
        }
        return bRet;
    }

    public boolean CheckInsungInstall() {
        boolean bRet = false;

        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo("insung.newseoul", 0);
            String packageName = info.toString();
            if (packageName.length() > 0) {
                bRet = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ComFunc.EPrintf("MyService","CheckChoiceInstall",e);
        } catch (Exception e) {
            ComFunc.EPrintf("MyService","CheckChoiceInstall",e);
        }
        return bRet;
    }

    private boolean m_bInstallKimGisa;
    /* 김기사 설치 되어있는지 여부 */
    public boolean CheckKimGiSaInstall() {
        boolean bKimGisaInstall = false;

        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo pakInfo = packageManager.getPackageInfo("com.locnall.KimGiSa", 0);
            String pakName = pakInfo.toString();

            if (pakName.length() > 0) {
                bKimGisaInstall = true;
                m_bUseNaviMap = true;   //네비맵 사용여부
                m_bInstallKimGisa = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ComFunc.EPrintf("MyService","CheckKimGiSaInstall",e);
        } catch (Exception e) {
            ComFunc.EPrintf("MyService","CheckKimGiSaInstall",e);
        }

        if(bKimGisaInstall) {
            m_nNaviType = 3;
        }

        return bKimGisaInstall;
    }

    /* 아이나비 실행 */
    public boolean StartNavi3D() {
        boolean bRet = false;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName("com.thinkware.i3dlite", "com.thinkware.i3dlite.UIActivity");
            intent.putExtra("REQUEST_TYPE", 10003);
            // The activity is started from the application context, not an Activity, which Android
            // requires FLAG_ACTIVITY_NEW_TASK for. Any failure is swallowed and gives false.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);

            bRet = true;
        } catch (Exception e) {
        }

        return bRet;
    }
    /* 아이나비 실행(플러그인) */
    public boolean StartNavi3DForPlugin() {
        boolean bRet = false;

        if (m_bUseNaviMap == true && m_Navi3DService != null) {

            try {
                Intent intent = new Intent();
                intent.putExtra("REQUEST_TYPE", 10003);
                try {
                    // A RemoteException is caught here, so the method still returns true. True
                    // means the request was handed over, not that it was delivered.
                    m_Navi3DService.DeliverIntent(intent);
                } catch (RemoteException e) {
                    ComFunc.EPrintf("MyService","StartNavi3DForPlugin",e);
                }
                bRet = true;
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","StartNavi3DForPlugin",e);
            }

            return bRet;
        } else {
            return false;
        }
    }

    /* 아이나비 종료 */
    public boolean ExitNavi3D() {
        boolean bRet = false;
        if (m_bUseNaviMap == true && m_Navi3DService != null) {
            try {
                m_Navi3DService.DoINaviClose();
                Toast.makeText(getApplicationContext(), "아이나비맵을 종료합니다.", Toast.LENGTH_SHORT).show();
                bRet = true;
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","ExitNavi3D",e);
            }
            return bRet;
        } else {
            return false;
        }
    }

    /* 아이나비 맵 보여줌 */
    public boolean MoveNavi3DMap(Double dLongitude, Double dLatitude) {
        boolean bRet = false;
        if (m_bUseNaviMap == true && m_Navi3DService != null) {

            try {
                Intent intent = new Intent();
                intent.putExtra("REQUEST_TYPE", 10002);
                // Zero or negative coordinates fall back to the driver's current POI, so
                // g_DriverData must already be set. A null Double throws on unboxing, which is
                // caught and gives false.
                if (dLongitude > 0 && dLatitude > 0) {
                    intent.putExtra("POSITION_X", dLongitude);
                    intent.putExtra("POSITION_Y", dLatitude);
                } else {
                    intent.putExtra("POSITION_X", g_DriverData.GetCurrentPoiData().GetWGS84Lon());
                    intent.putExtra("POSITION_Y", g_DriverData.GetCurrentPoiData().GetWGS84Lat());
                }
                intent.putExtra("POSITION_NAME", "지도선택");
                m_Navi3DService.DeliverIntent(intent);
                bRet = true;
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","ExitNavi3D",e);
            }
            return bRet;
        } else {
            return false;
        }
    }
    /* 아이나비 목적지 설정 */
    public boolean SetNavi3DRoute(String strRouteName, Double dLongitude, Double dLatitude) {
        boolean bRet = false;
        if (m_bUseNaviMap == true && m_Navi3DService != null) {
            try {
                String routeName;
                // An empty name is replaced with a default label. A null name throws, is caught,
                // and gives false.
                if (strRouteName.length() <= 0) {
                    routeName = "경로안내";
                } else {
                    routeName = strRouteName;
                }

                Intent intent = new Intent();
                intent.putExtra("REQUEST_TYPE", 10001);
                intent.putExtra("POSITION_X", dLongitude);
                intent.putExtra("POSITION_Y", dLatitude);
                intent.putExtra("POSITION_NAME", routeName);

                m_Navi3DService.DeliverIntent(intent);

                bRet = true;

            } catch (Exception e) {
                ComFunc.EPrintf("MyService","SetNavi3DRoute",e);
            }
            return bRet;
        } else {
            return false;
        }
    }
    /* 아이나비 경로 삭제 */
    public boolean Navi3DRouteCancel() {
        boolean bRet = false;
        if (m_bUseNaviMap == true && m_Navi3DService != null) {
            try {
                Intent intent = new Intent();
                intent.putExtra("REQUEST_TYPE", 10004);
                m_Navi3DService.DeliverIntent(intent);

                //완료 처리 메시지 예약
                SetCompleteTimeCount(m_Handler, 16, 1, 1000);

                bRet = true;
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","Navi3DRouteCancel",e);
            }
            return bRet;
        } else {
            return false;
        }
    }

    /* 아이나비 현재위치 또는 지도 선택 위치 */
    public boolean GetNavi3DSelectLocation() {
        boolean bRet = false;
        if (m_bUseNaviMap == true && m_Navi3DService != null) {
            try {
                double[] dPosition = m_Navi3DService.GetCurPosition();
                if (dPosition != null) {
                    PoiData poiData = new PoiData();
                    // Index 0 is longitude and index 1 is latitude, the same X/Y order that
                    // SendRunsenMsg uses.
                    poiData.SetWGS84XY(dPosition[0], dPosition[1]);     //경도, 위도
                    // Same message shape as SendRunsenMsg (what 10, arg1 1, PoiData in obj), so
                    // the outer handler treats both maps alike. When no position is returned,
                    // nothing is sent but true is still returned.
                    Message pMsg = m_pHandler.obtainMessage();
                    pMsg.what = 10;
                    pMsg.arg1 = 1;
                    pMsg.obj = poiData;
                    m_pHandler.sendMessage(pMsg);
                }
                bRet = true;
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","GetNavi3DSelectLocation",e);
            }
            return bRet;
        } else {
            return false;
        }

    }


    /*
        루센맵 관련
     */
    //루센 맵 폴더 확인 후 앱 정보 파일 기록 및 서비스 연결
    public boolean CheckRousenMap() {
        String SDPath;
        SDPath = Environment.getExternalStorageState();
        boolean bRts = false;

        // Requires mounted external storage and an existing NAVI folder. Otherwise nothing is
        // written and the result is false.
        if (SDPath.equals(Environment.MEDIA_MOUNTED)) {
            String SD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NAVI";
            File dir = new File(SD);

            if (dir.exists()) {
                File dirname = new File(SD + "/managementAppInfo.txt");
                FileOutputStream mFileOutputStream;

                try {
                    // The info file is recreated on every call and holds only this app's package
                    // name. The service connection is created only after this write succeeds.
                    if (dirname.exists()) {
                        dirname.delete();
                    }
                    mFileOutputStream = new FileOutputStream(dirname);
                    String appPath = "com.gallaza.AngelDrv";
                    mFileOutputStream.write(appPath.getBytes());
                    mFileOutputStream.close();

                    // The connection is created once and reused, so later calls return true
                    // without reconnecting.
                    if (m_Rousen_service == null) {
                        // Every message from the map service is forwarded to
                        // RusenMapReceiveMessage.
                        m_Rousen_service = new RousenServiceConnect(this) {
                            @Override
                            public void ReciveMessage(int MsgCode, int Length, Object obj) {
                                RusenMapReceiveMessage(MsgCode, Length, obj);
                            }
                        };
                    }
                    bRts = true;
                } catch (IOException ex) {
                    ComFunc.EPrintf("MyService","CheckRousenMap",ex);
                } catch (Exception e) {
                    ComFunc.EPrintf("MyService","CheckRousenMap",e);
                }
            }
        }
        return bRts;
    }

    //루센맵 실행
    public boolean StartRusenMap() {
        boolean bRet = false;
        try {
            ComponentName pakComp = new ComponentName("com.rousen.app", "com.rousen.app.rousen");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(pakComp);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
            bRet = true;
        } catch (ActivityNotFoundException e) {
        }
        return bRet;
    }

    //루센맵에 현재 위치 요청
    public boolean FirstRusenCurrentPos() {
        if(m_Rousen_service == null) {
            return false;
        }

        boolean bRet = false;
        try {
            // Unlike GetRusenCurrentPos, this neither checks m_bUseNaviMap nor records
            // m_nReqRusenCode, so its reply is handled under whatever code was recorded last.
            m_Rousen_service.SendMessage(223, null);        //현재위치 가지고 오기
            bRet = true;
        } catch (Exception e) {
            ComFunc.EPrintf("MyService","FirstRusenCurrentPos",e);
        }
        return bRet;
    }

    //루센맵 현재 위치로 화면 이동
    public void MoveCurrentPosRusenMap() {
        if (m_bUseNaviMap == true && m_Rousen_service != null) {
            try {
                m_Rousen_service.SendMessage(206, null);
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","MoveCurrentPosRusenMap",e);
            }
        }
    }

    //루센맵 지도 화면을 longitude, latitude 위치로 이동시킴
    public void MoveRusenMap(Double longitude, Double latitude) {
        if (m_bUseNaviMap == true && m_Rousen_service != null) {
            try {
                // Zero or negative coordinates mean "move to the current position" instead.
                if (longitude > 0 && latitude > 0) {
                    m_Rousen_service.SendMessage(202, new SI_MOVE(ComFunc.ConvertCoordRusenMap(longitude), ComFunc.ConvertCoordRusenMap(latitude)));
                } else {
                    MoveCurrentPosRusenMap();
                }
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","MoveRusenMap",e);
            }
        }
    }

    //현재 자차의 위치를 가져옴
    public void GetRusenCurrentPos() {
        if (m_bUseNaviMap == true && m_Rousen_service != null) {
            try {
                // Record the code before sending so the reply can be matched when it arrives.
                m_nReqRusenCode = 223;
                m_Rousen_service.SendMessage(m_nReqRusenCode, null);
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","GetRusenCurrentPos",e);
            }
        }
    }

    //현재 루센맵에서 선택된 위치값을 가져옴
    public void GetRusenSelectLocation() {
        if (m_bUseNaviMap == true && m_Rousen_service != null) {
            try {
                m_nReqRusenCode = 222;
                m_Rousen_service.SendMessage(222, null);

            } catch (Exception e) {
                ComFunc.EPrintf("MyService","GetRusenSelectLocation",e);
            }
        }
    }

    //루센 맵 경로 설정
    public void SetRusenRoute(Double StartLone, Double StartLati, Double PassLone, Double PassLati, Double PassLone2, Double PassLati2, Double EndLone, Double EndLati) {
        if (m_bUseNaviMap == true && m_Rousen_service != null) {
            try {
                m_Rousen_service.SendMessage(200, new SI_ROUTE(
                        ComFunc.ConvertCoordRusenMap(StartLone), ComFunc.ConvertCoordRusenMap(StartLati)      //출발
                        , ComFunc.ConvertCoordRusenMap(PassLone), ComFunc.ConvertCoordRusenMap(PassLati)      //경유1
                        , ComFunc.ConvertCoordRusenMap(PassLone2), ComFunc.ConvertCoordRusenMap(PassLati2)    //경유2
                        , ComFunc.ConvertCoordRusenMap(EndLone), ComFunc.ConvertCoordRusenMap(EndLati)));     //도착지
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","SetRusenRoute",e);
            }
        }
    }

    //루센 맵 경로 삭제
    public void RusenRouteCancel() {
        if (m_bUseNaviMap == true && m_Rousen_service != null) {
            try {
                m_Rousen_service.SendMessage(201, null);
                // PNS mode is requested only if the cancel message was sent without throwing.
                SetRusenModePNS();      //PNS Mode로 설정.
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","RusenRouteCancel",e);
            }
        }
    }

    //루센 맵 PNS 모드 설정
    public void SetRusenModePNS() {
        if (m_bUseNaviMap == true && m_Rousen_service != null) {
            try {
                m_Rousen_service.SendMessage(221, null);
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","SetRusenModePNS",e);
            }
        }
    }

    //루센 맵 CNS 모드 설정
    public void SetRusenModeCNS() {
        if (m_bUseNaviMap == true && m_Rousen_service != null) {
            try {

                m_Rousen_service.SendMessage(220, null);
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","SetRusenRoute",e);
            }
        }
    }

    //루센 맵 종료 요청
    public void ExitRusenMap() {
        if (m_bUseNaviMap == true && m_Rousen_service != null) {
            try {
                m_Rousen_service.SendMessage(399, null);
            } catch (Exception e) {
                ComFunc.EPrintf("MyService","ExitRusenMap",e);
            }
        }
    }

    //너비가 0이면 Layout을 없애준다. (물리적으로 사용자가 접근이 불가능하도록)
    public void SetRusenLayOutEnable(LinearLayout ll, boolean bEnabled) {
        // The layout params are replaced with new LinearLayout params, so weights or margins set
        // earlier are dropped.
        if (bEnabled) {
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            ll.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }


    //루센맵 Receive 메세지 처리부분
    private void RusenMapReceiveMessage(int MsgCode, int Length, Object obj) {
        try {
            // Any message, whatever its code, marks the map as in use. The flag is set here at
            // once, while the PcsType change and toast run later on m_Handler's thread.
            if (m_bUseNaviMap == false) {
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        m_bPcsSortUpdate = true;
                        g_DriverData.SetPcsType("10516");
                        Toast.makeText(getApplicationContext(), "루센맵이 연결 되었습니다.", Toast.LENGTH_SHORT).show();
                    }
                });
                m_bUseNaviMap = true;
                SendLogBroadcast("NaviMapStartLogMsg");
            }

            if (MsgCode == 0) {         //연결

                if (m_bUseNaviMap == false) {
                    m_Handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m_bPcsSortUpdate = true;
                            g_DriverData.SetPcsType("10516");
                            Toast.makeText(getApplicationContext(), "루센맵이 연결 되었습니다.", Toast.LENGTH_SHORT).show();
                        }
                    });

                    m_bUseNaviMap = true;
                    SendLogBroadcast("NaviMapStartLogMsg");
                }

                GetRusenCurrentPos();      //최초 실행시 현재 자차위치 요청

            } else if (MsgCode == 1) {  //종료

                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "루센맵이 종료 되었습니다.", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (obj instanceof SI_POS_ADMIN) {
                SI_POS_ADMIN posData = (SI_POS_ADMIN) obj;

                // The reply is matched only against the last request code, so when 222 and 223
                // requests overlap, the later one decides how both replies are handled.
                if (m_nReqRusenCode == 223) {   //현재 위치 요청에 대한 응답은 처리하지 않음

                } else if (m_nReqRusenCode == 222) {  //현재 루센맵에서 선택된 위치값

                    SendRunsenMsg(posData);

                }
            }

        } catch (Exception e) {
            ComFunc.EPrintf("MyService","RusenMapReciveMessage",e);
        }
    }

    private void SendRunsenMsg(SI_POS_ADMIN posData) {
        try {

            PoiData poiData = new PoiData();
            //내부에서는 XY포멧을 사용(경도, 위도)
            poiData.SetWGS84XY(ComFunc.ConvertCoordRusenMap(posData.Longitude), ComFunc.ConvertCoordRusenMap(posData.Latitude));     //경도, 위도

            Message pMsg = m_pHandler.obtainMessage();
            pMsg.what = 10;
            pMsg.arg1 = 1;
            pMsg.obj = poiData;

            m_pHandler.sendMessage(pMsg);

        } catch (Exception e) {
            ComFunc.EPrintf("MyService","SendRunsenMsg",e);
        }
    }





    private boolean GetImageFileDownLoad(String strUrl) {
        // Cleared first so that a failed download never leaves an earlier image to be reported.
        m_Bmp = null;

        boolean bRts = false;

        URL ImgUrl = null;
        boolean bURLParseSuccess = false;

        try {
            ImgUrl = new URL(strUrl);
            bURLParseSuccess = true;
        } catch (MalformedURLException e) {
            SendLogBroadcast("이미지 다운로드 실패");
            ComFunc.EPrintf("MyService","GetImageFileDownLoad",e);
        }
        try {
            if (bURLParseSuccess) {
                URLConnection conn = ImgUrl.openConnection();
                conn.connect();

                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                // decodeStream returns null for data it cannot decode, which makes the result
                // false.
                m_Bmp = BitmapFactory.decodeStream(bis, null, null);
                bis.close();

            }

            if (m_Bmp != null) {
                bRts = true;
            }
        } catch (IOException e) {
            SendLogBroadcast("이미지 다운로드 실패");
            ComFunc.EPrintf("MyService","GetImageFileDownLoad",e);
        }
        return bRts;
    }

	/*
		bDelete : 존재하면 삭제
		return : 존재하면 true, 존재 안하면 false
	 */
	public boolean isExistsFile(String strFileName,boolean bDelete)
	{
		// strFileName is appended directly, so it must begin with "/". When the file exists, the
		// result is true even if it was deleted.
		String localfile = "/data/data/com.gallaza.AngelDrv" + strFileName;
		boolean isSuccess = true;

		File file = new File(localfile) ;

		if(file.exists())
		{
			if(bDelete) {
				file.delete();
			}
		}
		else
		{
			isSuccess = false;
		}

		return isSuccess;
	}


    /*
        HTTP URL IMAGE DownLoad
        arg2 = 이미지 다운로드 성공 여부 (-1:Fail, 1:success)
        obj = 성공시 전달 받은 이미지(Bitmap)
     */
    public void GetHttpImageDownLoad(Handler pHandler, String logmsg, final String sURL, final String sFileName) {
        SendLogBroadcast(logmsg);
        final Handler handler = pHandler;
        // The download runs on its own thread. The result comes back on pHandler as what 4, arg1
        // 1, arg2 1 or -1, with the Bitmap in obj on success.
        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    Message hdmsg = handler.obtainMessage();
                    hdmsg.what = 4;
                    hdmsg.arg1 = 1;
                    // The URL is plain concatenation, so sURL must end with a separator or
                    // sFileName must start with one.
                    if (GetImageFileDownLoad(sURL + sFileName)) {

                        // An empty log message is broadcast on success.
                        SendLogBroadcast("");
                        hdmsg.arg2 = 1;
                        hdmsg.obj = m_Bmp;
                    } else {
                        SendLogBroadcast("이미지 다운로드 실패");
                        hdmsg.arg2 = -1;
                    }
                    handler.sendMessage(hdmsg);
                } catch (Exception e) {

					ComFunc.EPrintf("MyService", "GetHttpImageDownLoad", e);
                }
            }
        };
        th.start();
    }


    public boolean SaveBmpFile(Bitmap bmp, String sPath, String sName, Bitmap.CompressFormat fotmat, int nQuality) {
        if (bmp == null)
            return false;

        boolean retB;
        retB = false;

        File dir = new File(sPath);
        if (dir.exists() == false) {
            dir.mkdirs();
        }
        try {

            File file = new File(sPath + File.separator + sName);
            // createNewFile does nothing when the file exists, and FileOutputStream then truncates
            // it, so an existing image is overwritten.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);

            sPath = file.getAbsolutePath();
            // nQuality is a 0 to 100 hint, and formats such as PNG ignore it.
            bmp.compress(fotmat, nQuality, fos);

            fos.flush();
            fos.close();
            retB = true;

        } catch (IOException e) {
            e.printStackTrace();
			ComFunc.EPrintf("MyService", "SaveBmpFile", e);
        }

        return retB;
    }

    /*
        네트워크 시작
     */
    private void StartNetThread() {
        try {
            // The socket is created before the threads because all three are given it. With no
            // server IP, the default JSocket constructor is used.
            if (m_Socket == null) {
                if (g_DriverData.GetServerIP().length() > 0) {
                    m_Socket = new JSocket(g_DriverData.GetServerIP(), g_DriverData.GetServerPort());

                } else
                    m_Socket = new JSocket();
            }

            // Each thread starts only when its field is null, so repeated calls never start
            // duplicates. The geo and send threads use mode 1, and the receive thread uses mode 2.
            if (m_NetGeoThread == null) {
                m_NetGeoThread = new NetThread(m_Handler, m_Socket, 1);
                m_NetGeoThread.start();
            }

            if (m_NetSndThread == null) {
                m_NetSndThread = new NetThread(m_Handler, m_Socket, 1);
                m_NetSndThread.start();
            }

            if (m_NetRcvThread == null) {
                m_NetRcvThread = new NetThread(m_Handler, m_Socket, 2);
                m_NetRcvThread.start();
            }


        } catch (Exception e) {
			ComFunc.EPrintf("MyService", "StartNetThread", e);
        }
    }
}
