package com.gallaza.AngelDrv.Common;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.gallaza.AngelDrv.AccidentAct;
import com.gallaza.AngelDrv.AccidentListAct;
import com.gallaza.AngelDrv.AgreementAct;
import com.gallaza.AngelDrv.AllocProcessAct;
import com.gallaza.AngelDrv.ApplyMainAct;
import com.gallaza.AngelDrv.ApplyResultAct;
import com.gallaza.AngelDrv.ApproveWaitAct;
import com.gallaza.AngelDrv.AutoApproveWaitAct;
import com.gallaza.AngelDrv.CameraAllocPhotoAct;
import com.gallaza.AngelDrv.CameraSurfaceAct;
import com.gallaza.AngelDrv.ConfigLocationAct;
import com.gallaza.AngelDrv.ConfigProgramAct;
import com.gallaza.AngelDrv.ConfigServiceAct;
import com.gallaza.AngelDrv.ConsignmentAccidentAct;
import com.gallaza.AngelDrv.ConsignmentOrderHistoryAct;
import com.gallaza.AngelDrv.DB.ConfigDbAdapter;
import com.gallaza.AngelDrv.DB.TalkBranchDbAdapter;
import com.gallaza.AngelDrv.DB.TalkDbAdapter;
import com.gallaza.AngelDrv.Data.AccidentListData;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.GpsData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PickupData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.gallaza.AngelDrv.Data.ReservationAllocateData;
import com.gallaza.AngelDrv.Data.SelectPeakRefreshData;
import com.gallaza.AngelDrv.Data.SelectRefreshData;
import com.gallaza.AngelDrv.Data.ShuttleDriverData;
import com.gallaza.AngelDrv.Data.TalkData;
import com.gallaza.AngelDrv.Data.UseServiceData;
import com.gallaza.AngelDrv.DistributedAct;
import com.gallaza.AngelDrv.FavoriteRouteAct;
import com.gallaza.AngelDrv.FeeListAct;
import com.gallaza.AngelDrv.GMapLocationAct;
import com.gallaza.AngelDrv.GallaZaTalkAct;
import com.gallaza.AngelDrv.GradeAct;
import com.gallaza.AngelDrv.LoadingAct;
import com.gallaza.AngelDrv.MainAct;
import com.gallaza.AngelDrv.MainManuAct;
import com.gallaza.AngelDrv.MyInfoAct;
import com.gallaza.AngelDrv.NaviMapWakeUpAct;
import com.gallaza.AngelDrv.NoticeAct;
import com.gallaza.AngelDrv.NoticeListAct;
import com.gallaza.AngelDrv.OrderAfterPayAct;
import com.gallaza.AngelDrv.OrderHistoryAct;
import com.gallaza.AngelDrv.OrderSelectAct;
import com.gallaza.AngelDrv.OrderSignAct;
import com.gallaza.AngelDrv.OrderTrackingAct;
import com.gallaza.AngelDrv.PickUpRegAct;
import com.gallaza.AngelDrv.PickupApproveWaitAct;
import com.gallaza.AngelDrv.PickupHistoryAct;
import com.gallaza.AngelDrv.PickupProcessAct;
import com.gallaza.AngelDrv.PickupSelectAct;
import com.gallaza.AngelDrv.PickupSelectActEx;
import com.gallaza.AngelDrv.PointAct;
import com.gallaza.AngelDrv.ProgramInfoAct;
import com.gallaza.AngelDrv.R;
import com.gallaza.AngelDrv.ReservationAct;
import com.gallaza.AngelDrv.ReservationListAct;
import com.gallaza.AngelDrv.ReservationMyInfoAct;
import com.gallaza.AngelDrv.SelectOrderWidget;
import com.gallaza.AngelDrv.SelectPoiAct;
import com.gallaza.AngelDrv.SetupINavi3DAct;
import com.gallaza.AngelDrv.SetupShopNaviAct;
import com.gallaza.AngelDrv.ShuttleAct;
import com.gallaza.AngelDrv.ShuttleLocationAct;
import com.gallaza.AngelDrv.SmsAuthPcsNumAct;
import com.gallaza.AngelDrv.VersionUpgradeAct;
import com.gallaza.AngelDrv.WorkHistoryAct;
import com.rousen.service.RousenServiceConnect;
import com.rousen.struct.SI_MOVE;
import com.rousen.struct.SI_POS_ADMIN;
import com.rousen.struct.SI_ROUTE;
import com.thinkware.i3dlite.solution.request_plugin;
import com.thinkware.i3dlite.solution.solutionCallback;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service
{
	private final String TAG = "MyService";
	
	private Handler m_Handler = null;
	private Handler m_pHandler = null;
	private Context m_Context = this;
	
	private final IBinder Binder = new MyBinder();
	
	private NetThread		m_NetGeoThread = null;
	private	NetThread		m_NetSndThread = null;
	private	NetThread		m_NetRcvThread = null;
	private PacketData      m_SndPacket = null;
    /**
     * Static so GetDriverData can reach it without the service instance. It is null until Init
     * runs and is replaced by a new object on each Init.
     */
    /**
     * Static and shared. It must be set before StartNetThread or MoveNavi3DMap's fallback runs.
     */
	/**
	 * Static, so the driver data is shared by every instance of the service.
	 */
	private static DriverData   g_DriverData = null;	// 드라이버 정보
	
	// GPS Data 갱신
	private GpsData				m_GpsLocationData = null;
	/**
	 * Shared by both location listeners to split fix times into date and time fields.
	 */
	private Calendar			c = Calendar.getInstance();

	private int					m_nRetryCnt = 0;

	private boolean				m_bFindGpsProvider = false;
	private boolean				m_bFindNetProvider = false;
	private LocationManager     m_locationManager_GPS = null;
	private LocationManager     m_locationManager_NET = null;
	
	private boolean				m_bReSendPacket = false;				// 패킷 재전송 여부  
	private boolean             m_bProgClose = false;
    /**
     * Screen code that the dialog handlers pass on as REQ_START_ACT when they open the next
     * screen.
     */
	private int                 m_nBindActivity = 0;					// 서비스와 바인드된 Activity ID
	private long                m_lastGpsUpdateTime = -1;
	private String              m_sLogBroadcastMsg = "";
    /**
     * Must be set before StartLastNotice runs; that method dereferences it without a null check.
     */
	private NoticeData			g_LastNoticeData = null;
	private	Bitmap				m_Bmp = null;
	
	private int                 m_RcvReadyTime = 0;
	private Timer               m_RcvPacketTimeOutTimer = null;			// 전송 ACK 대기 Timer
	private Timer               m_NewTalkTimer = null;					// 신규 콜마트 톡 정보 관리 Timer
	private JSocket             m_Socket = null;
	private ArrayList<String>   m_arrNocieSeq = null;					// 공지사항 SEQ 리스트 정보
	
	private	SoundManager		m_SoundManager = null;
	
	// 잠금기능
	PowerManager 				m_PowerManager = null;
	PowerManager.WakeLock 		m_WakeLock = null;
	
	// 톡정보지원
	private TalkDbAdapter		m_GallaZaTalkDb = null;
	private TalkBranchDbAdapter	m_TalkBranchListDb = null;
	// 환경설정 정보
	private ConfigDbAdapter 	m_ConfigDb = null;
	private ConfigData 			g_ConfigData = null;
	
	private String              m_sOrderSelectCode = "0";
	
	// 콜선택
	private SelectRefreshData	m_SelectRefreshData = null;				// 개별 콜 선택 Refresh Data
	private SelectPeakRefreshData	m_SelectPeakRefreshData = null;		// 개별 콜 선택 피크 시간 Refresh Data
	
	/**
	 * Static, so the selected group number is kept across instances.
	 */
	private static String		m_sSelectGroupNum = "1";
	private boolean				m_bUseGroup = false;
	private boolean				m_bAutoUpdate = true;					// 자동갱신 여부, true : 자동갱신, false : 자동갱신안함
	
	private int					m_nSetLocatinDelayTimeCnt = 0;
	private int					m_nPrevTrackingLon = 0;
	private int					m_nPrevTrackingLat = 0;
	
	private int					m_nUpdateTrackingDelayTimeCnt = 0;
	
	private int					m_nUpdateWaitingDelayTimeCnt = 0;
	private int					m_nOrderListRefreshTimeCnt = 0;
	private int					m_nNewTalkTimeCnt = 0;  

	private boolean				m_bPcsSortUpdate = false;
	private int				m_nPcsSortUpdateTimeCnt = 0;
	
	private Bitmap					m_SignBitmap = null;
	
	private String m_sUploadServer = "";
	
	// 진동 서비스
	private Vibrator				m_Vibrator = null;
	private	String					m_sSelectOrderGroup = "";
	
	private String					sMoveDistance = "";
	private String					sDrivingStep = "0";
	private String					sSendPathType = "";
	private String					sWaitingYN = "";
	private String					sWaitingTime = "";
	
	
	private String                  m_sOutCall = "N";
	private String                  m_sSelectOrderAutoYN = "N"; 
	
	private boolean              m_bLogin = false;
	
	private boolean					m_bPauseActivity = false;
	private String					m_sPauseTimestamp;
	private boolean					m_IsOrderforeground;
	
	private boolean					m_UseCameraDevice = true;
	
	private ArrayList<PacketData> 			m_arrSendPacket = null;					// 전송 패킷 (버퍼링)
    // 선착순 오더수락 Widget 브로드 캐스트
	private	SelectOrderWidgetChangeReceiver	m_SelectOrderWidgetReceiver = null;
	
	// 자동배차 요청 
	private boolean					m_bReqRcvAutoAlloc = false;
	
	private boolean					m_bCustWaitingTimeRefresh = false;		// 고객대기 시간 갱신 여부
	
	private LayoutInflater			m_LayoutInflater = null;
	private View 					m_View;
	private ImageView				m_imgCallType;
	private TextView				m_txtSAddr;
	private TextView				m_txtEAddr;
	private TextView				m_txtDistance;
	private TextView				m_Fee;
	private Button					m_btnAccept;
	private Button					m_btnClose;
	private Button					m_btnGotoApp;
	
	private WindowManager			m_WindowManager;
	private WindowManager.LayoutParams	m_params;
	
	
	private Notification 			m_Notifier = null;
	private NotificationManager 	m_NotificationManager = null;
	
	private String				m_sNewTalkSeq = "0";
	
	private	Display					g_WindowDisplay = null;
	
	private AlertDialog m_PopUpDialog;
	
	public List<ShuttleDriverData> m_arrShuttleDriverData = null;
	
    /**
     * Every Navi3D and Rousen command below is gated on this flag.
     */
	// 지도 설치 여부
	private boolean				m_bUseNaviMap = false;
	private boolean				m_bInstallKimGisa = false;
	
    /*
    네비 맵 종류

    아이나비	        1	int     com.thinkware.i3dlite (com.thinkware.i3dlite.solution.request_plugin 클래스 사용)
    kt	                2	int     com.eksys.gis.shopnavimap
    김기사              3   int     com.locnall.KimGiSa
     */
	private int					m_nNaviType = 0;
	
	private boolean				m_bNaviMapClickPos = false;
	
	// 루센 네비
	private RousenServiceConnect	m_Rousen_service = null;
    /**
     * Set by GetRusenCurrentPos and GetRusenSelectLocation just before sending.
     * RusenMapReceiveMessage reads it to decide whether an SI_POS_ADMIN reply is forwarded (222)
     * or dropped (223).
     */
	private int					m_nReqRusenCode = 223;		// 루센 주행/추천타입
	// 3D 네비 서비스
	private request_plugin		m_Navi3DService = null;
	private Navi3DServiceConnection m_Navi3DServiceConn = null;
	
	private  solutionCallback.Stub 	m_SolutionCallback = null;
	private	 int					m_nNavi3DState = 1004;

	private	boolean					m_bForegroundMyService = false;

	private PoiData				m_tempPoi			= null;
	private int					m_nTempPoiIndex		= 0;
	private SQLiteDatabase		m_OrderDB = null;
	
	public MyService()
	{
		super();
	}

	/**
	 * Gives bound activities direct access to this service and its current socket. The socket may
	 * still be null.
	 */
	public class MyBinder extends Binder
	{
		public MyService GetService()
		{
			return MyService.this;
		}
		public JSocket GetSocket()
		{
			return m_Socket;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Every bind starts the network threads before the binder is returned.
		StartNetThread();
		return Binder;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		// Init runs first so its fields exist before the foreground notification and the widget
		// receiver start.
		Init();
		StartForegroundMyService();
		StartRcvSelectOrderWidgetBroadcast();
		ComFunc.DPrintf(TAG, "onCreate");
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		ComFunc.DPrintf(TAG, "onStart");
	}
	
	private TimerTask m_RcvPacketTimeOutTimerTask = new TimerTask()
	{
		// This count belongs to this TimerTask instance and is never reset. It goes down by one on
		// every PCS sort report, starting from 12.
		int nPcsSortUpdateCnt = 12;
		@Override
		public void run()
		{
			// After close is flagged, each run only broadcasts the service end. The counters stop
			// advancing.
			if( m_bProgClose )
			{
				ServiceEndWidgetBroadcast();
				return;
			}
			
			
			// These counters count timer runs and are compared with the thresholds in the chain
			// below (20, 5, 15 and the refresh times).
			m_nSetLocatinDelayTimeCnt++;
			m_nUpdateTrackingDelayTimeCnt++;
			m_nOrderListRefreshTimeCnt++;
			m_nUpdateWaitingDelayTimeCnt++;
			
			if (m_bPcsSortUpdate)
				m_nPcsSortUpdateTimeCnt++;
			
			// This runs before the request chain, so the waiting refresh is sent even while a
			// packet is pending.
			if( m_bCustWaitingTimeRefresh && m_nBindActivity == 16 )
			{
				SendCustWaitingRefreshMsg();
			}
			
			// m_SndPacket is read on every run, so it must be set before this timer starts. While
			// a sent packet still awaits its reply, this branch wins and no other request in the
			// chain below is issued.
			if( CheckSendingPacket(m_SndPacket.GetReqHandler()) )
			{
				// Each run counts as 1000 ms. The reconnect fires on the 11th straight run with a
				// packet pending, because 11 × 1000 = 11000, which is over 10000.
				m_RcvReadyTime += 1000;
				if( m_RcvReadyTime > 10000 )		// 응답 대기 시간 초과 시 재접속 후 재전송
				{
					m_bReSendPacket = true;
					m_RcvReadyTime = 0;
					ServerConnect(2);
					// 보냈던 패킷을 버퍼에 다시 넣어 재전송
					try
					{
						// The buffer ends up holding only a copy of the last sent packet. If the
						// clone fails, the buffer stays empty.
						m_arrSendPacket.clear();
						m_arrSendPacket.add((PacketData) m_SndPacket.clone());
					}
					catch(CloneNotSupportedException e){}
				}
			}
			else if( CheckModAutoAlloc() && !m_bReqRcvAutoAlloc && g_DriverData.GetCurrentPoiData().isLonLat() && m_nBindActivity == 6)
			{
				REQ_UpdateRcvAutoAlloc("Y");
			}
			else if( CheckModAutoAlloc() && m_bReqRcvAutoAlloc && m_nBindActivity != 6 && g_DriverData.GetAllocOrderSeqs().length() <= 0 )
			{
				REQ_UpdateRcvAutoAlloc("N");
			}
			else if( CheckSetLocation() && m_nSetLocatinDelayTimeCnt >= 20 )// 위치 갱신
			{
				REQ_SetLocation(false);
			}
			else if( CheckUpdateOrderTracking() && m_nUpdateTrackingDelayTimeCnt >= 5 ) // 위치보고
			{
				// The tracking counter is cleared here only when the request returns false.
				if( !REQ_UpdateOrderTracking())
					m_nUpdateTrackingDelayTimeCnt = 0;
			}
			else if( CheckUpdateWaitingTime() && m_nUpdateWaitingDelayTimeCnt >= 15 ) // 대기시간 갱신
			{
				RES_UpdateWaitingTime();
			}
			else if( CheckUpdatePcsSort() && m_nPcsSortUpdateTimeCnt >= 5)
			{
				if (g_DriverData.GetPcsType().equals("00000")){
					if ( GetNaviMapType() == 3 ){
						g_DriverData.SetPcsType("10556");
						
						REQ_UpdatePcsSort(g_DriverData.GetPcsType());
					}
					else if ( GetNaviMapType() == 0 ){
						// 갱신 횟수를 모두 넘긴 뒤에만 기본 타입으로 보고
						if (nPcsSortUpdateCnt < 0){
							g_DriverData.SetPcsType("10552");
							REQ_UpdatePcsSort(g_DriverData.GetPcsType());
						}
					}
					else if ( GetNaviMapType() == 2 ){
						if ( g_DriverData.GetShopNaviYN().equals("Y") ){
							g_DriverData.SetPcsType("10555");
							REQ_UpdatePcsSort(g_DriverData.GetPcsType());
						} else{
							g_DriverData.SetPcsType("10552");
							REQ_UpdatePcsSort(g_DriverData.GetPcsType());
						}
					}
					else {
						g_DriverData.SetPcsType("10552");
						REQ_UpdatePcsSort(g_DriverData.GetPcsType());
					}
				} else {
					REQ_UpdatePcsSort(g_DriverData.GetPcsType());
				}
					
				nPcsSortUpdateCnt--;
				m_nPcsSortUpdateTimeCnt = 0;
			}
			else if( CheckGetOrderList() && CheckPeakTime() && m_nOrderListRefreshTimeCnt >= m_SelectPeakRefreshData.GetPeakRefreshTime() )
			{
				// 피크 시간이면 PeakRefreshTime 적용
				REQ_GetOrderList(false);
			}
			else if( CheckGetOrderList() && (!CheckPeakTime()) && m_nOrderListRefreshTimeCnt >= m_SelectRefreshData.GetRefreshTime() )
			{
				// 그 외에는 RefreshTime 적용
				REQ_GetOrderList(false);
			}
		}
	};

	private TimerTask m_NewTalkTimerTask = new TimerTask()
	{
		@Override
		public void run()
		{
			m_nNewTalkTimeCnt++;

			// Fires only when the count equals 4. Later runs pass 4 and send nothing more until
			// the count is reset.
			if( m_nNewTalkTimeCnt == 4 )
			{
				NewGallazaTalkBroadcast(false);
			}
		}
	};

    // Location Change Check
	private final LocationListener LocationListener_GPS = new LocationListener()
	{
		public void onLocationChanged(Location location)
		{
			if(!m_bFindGpsProvider)
			{
				Toast.makeText(MyService.this, "GPS를 찾았습니다", Toast.LENGTH_SHORT).show();
				m_bFindGpsProvider = true;
			}

			m_GpsLocationData.dLon = location.getLongitude();
			m_GpsLocationData.dLat = location.getLatitude();
			m_GpsLocationData.dAltitude = location.getAltitude();
			m_GpsLocationData.fDirection = location.getBearing();
			// Location speed is in metres per second. Multiplying by 3.6 gives km/h, for example
			// 10 m/s becomes 36 km/h.
			m_GpsLocationData.fSpeed = (float) (location.getSpeed() * 3.6);

			// A time of 0 means the fix carries no time. The date and time fields then keep their
			// previous values.
			if( location.getTime() > 0 ) 
			{
				c.setTimeInMillis(location.getTime());
				m_GpsLocationData.iYear = c.get(Calendar.YEAR);
				// Calendar months start at 0, so adding 1 stores 1 to 12.
				m_GpsLocationData.iMonth = c.get(Calendar.MONTH) + 1;
				m_GpsLocationData.iDay = c.get(Calendar.DATE);
				m_GpsLocationData.iHour = c.get(Calendar.HOUR_OF_DAY);
				m_GpsLocationData.iMinute = c.get(Calendar.MINUTE);
				m_GpsLocationData.iSecond = c.get(Calendar.SECOND);
			}

			// 수동 GPS 설정이면 GPS 사용 설정일 때만 위치 반영
			if (g_DriverData.GetPDAGpsManualYN().equals("Y")) {
				if (g_ConfigData.GetUseGPSFlag().equals("Y")) {
					g_DriverData.GetCurrentPoiData().SetWGS84XY(
							m_GpsLocationData.GetLocation());
					SendLocationBroadcast(true);
				}
			} else {

				g_DriverData.GetCurrentPoiData().SetWGS84XY(
						m_GpsLocationData.GetLocation());
				SendLocationBroadcast(true);
			}
		}
		public void onProviderDisabled(String provider)
		{
			// Status codes: 0 means out of service, 1 means available, 2 means temporarily
			// unavailable or disabled.
			m_GpsLocationData.iGpsStatus = 2;
		}
		public void onProviderEnabled(String provider)
		{
			m_GpsLocationData.iGpsStatus = 1;
		}
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			switch (status)
			{
			case LocationProvider.OUT_OF_SERVICE:
				m_GpsLocationData.iGpsStatus = 0;
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				m_GpsLocationData.iGpsStatus = 2;
				break;
			case LocationProvider.AVAILABLE:
				m_GpsLocationData.iGpsStatus = 1;
				break;
			}
		}
	};

	private final LocationListener LocationListener_NET = new LocationListener()
	{
		public void onLocationChanged(Location location)
		{
			// Once a GPS fix has arrived, network fixes are ignored, so the two sources never
			// overwrite each other.
			if (m_bFindGpsProvider)
				return;
			else
			{
				if(!m_bFindNetProvider)
				{
					Toast.makeText(MyService.this, "위치를 찾았습니다", Toast.LENGTH_SHORT).show();
					m_bFindNetProvider = true;
				}
				m_GpsLocationData.dLon = location.getLongitude();
				m_GpsLocationData.dLat = location.getLatitude();
				m_GpsLocationData.dAltitude = location.getAltitude();
				m_GpsLocationData.fDirection = location.getBearing();
				m_GpsLocationData.fSpeed = (float) (location.getSpeed() * 3.6);

				if( location.getTime() > 0 ) 
				{
					c.setTimeInMillis(location.getTime());
					m_GpsLocationData.iYear = c.get(Calendar.YEAR);
					m_GpsLocationData.iMonth = c.get(Calendar.MONTH) + 1;
					m_GpsLocationData.iDay = c.get(Calendar.DATE);
					m_GpsLocationData.iHour = c.get(Calendar.HOUR_OF_DAY);
					m_GpsLocationData.iMinute = c.get(Calendar.MINUTE);
					m_GpsLocationData.iSecond = c.get(Calendar.SECOND);
				}

				// 수동 GPS 설정이면 GPS 사용 설정일 때만 위치 반영
				if (g_DriverData.GetPDAGpsManualYN().equals("Y")) {
					if (g_ConfigData.GetUseGPSFlag().equals("Y")) {
						g_DriverData.GetCurrentPoiData().SetWGS84XY(
								m_GpsLocationData.GetLocation());
						SendLocationBroadcast(true);
					}
				} else {

					g_DriverData.GetCurrentPoiData().SetWGS84XY(
							m_GpsLocationData.GetLocation());
					SendLocationBroadcast(true);

				}
			}
		}
		public void onProviderDisabled(String provider)
		{
			m_GpsLocationData.iGpsStatus = 2;
		}
		public void onProviderEnabled(String provider)
		{
			m_GpsLocationData.iGpsStatus = 1;
		}
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			switch (status)
			{
			case LocationProvider.OUT_OF_SERVICE:
				m_GpsLocationData.iGpsStatus = 0;
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				m_GpsLocationData.iGpsStatus = 2;
				break;
			case LocationProvider.AVAILABLE:
				m_GpsLocationData.iGpsStatus = 1;
				break;
			}
		}
	};

/*
 * Long-running service that holds the driver data, config, local databases, sounds, location
 * listeners, timers and the foreground notification. Activities attach to it through bindHandler.
 */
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
            if (m_ConfigDb.FetchConfigCnt(1007) > 0)
                m_ConfigDb.UpdateConfig(1007, m_sSelectOrderGroup);
            else
                m_ConfigDb.CreateConfig(1007, m_sSelectOrderGroup);

            if(m_RcvPacketTimeOutTimer != null){
                m_RcvPacketTimeOutTimer.cancel();
                m_RcvPacketTimeOutTimer = null;
            }

            if(m_NewTalkTimer != null){
                m_NewTalkTimer.cancel();
                m_NewTalkTimer = null;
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

/*
 * Service that holds the in-memory settings, the talk and config DB adapters, sound and vibration,
 * and the helpers that open each screen.
 */
	/**
	 * Copies each stored setting into memory, but only when its stored value is non-empty; an
	 * empty value keeps whatever the in-memory object already holds. g_ConfigData, g_DriverData
	 * and m_ConfigDb must be set before this is called.
	 */
	private void LoadConfigDbData() {
		String sVal = "";

		sVal = m_ConfigDb.FetchConfig(1000);
		if (sVal.length() > 0)
			g_ConfigData.SetMapZoomLevel(sVal);

		sVal = m_ConfigDb.FetchConfig(1001);
		if (sVal.length() > 0)
		{
			g_ConfigData.SetSoundVolume(sVal);
			// Throws NumberFormatException if the stored volume is not an integer, which stops the
			// rest of the load.
			SetSoundVolume(Integer.parseInt(g_ConfigData.GetSoundVolume()));
		}

		sVal = m_ConfigDb.FetchConfig(1002);
		if (sVal.length() > 0)
			g_ConfigData.SetColorSelectList(sVal);

		sVal = m_ConfigDb.FetchConfig(1003);
		if (sVal.length() > 0)
			g_ConfigData.SetColorSAddr(sVal);

		sVal = m_ConfigDb.FetchConfig(1004);
		if (sVal.length() > 0)
			g_ConfigData.SetColorEAddr(sVal);

		sVal = m_ConfigDb.FetchConfig(1005);
		if (sVal.length() > 0)
			g_ConfigData.SetColorFee(sVal);

		sVal = m_ConfigDb.FetchConfig(3000);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderListStyle(sVal);

		sVal = m_ConfigDb.FetchConfig(3001);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderListLine(sVal);

		sVal = m_ConfigDb.FetchConfig(3002);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderListTextSize(sVal);
		
		sVal = m_ConfigDb.FetchConfig(3010);
		if (sVal.length() > 0)
			g_ConfigData.SetNoticeTextSize(sVal);

		sVal = m_ConfigDb.FetchConfig(3011);
		if (sVal.length() > 0)
			g_ConfigData.SetMyInfoTextSize(sVal);

		sVal = m_ConfigDb.FetchConfig(3003);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderListUpdate(sVal);

		sVal = m_ConfigDb.FetchConfig(3012);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderSelectEAddrViewYN(sVal);

		sVal = m_ConfigDb.FetchConfig(3021);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderPopupViewYN(sVal);

		sVal = m_ConfigDb.FetchConfig(3013);
		if (sVal.length() > 0)
			g_ConfigData.SetAllocSoundStyle(sVal);

		sVal = m_ConfigDb.FetchConfig(3014);
		if (sVal.length() > 0)
			g_ConfigData.SetSelectSoundStyle(sVal);

		sVal = m_ConfigDb.FetchConfig(3004);
		if (sVal.length() > 0)
			g_ConfigData.SetPlayClickWavYN(sVal);

		sVal = m_ConfigDb.FetchConfig(3005);
		if (sVal.length() > 0)
		{
			g_ConfigData.SetUseVolumKeyYN(sVal);
		}

		sVal = m_ConfigDb.FetchConfig(3015);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderVibrate(sVal);

		sVal = m_ConfigDb.FetchConfig(3006);
		if (sVal.length() > 0)
			g_ConfigData.SetApproveVibrate(sVal);

		sVal = m_ConfigDb.FetchConfig(3016);
		if (sVal.length() > 0)
			g_ConfigData.SetPopupType(sVal);
		
		sVal = m_ConfigDb.FetchConfig(3017);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderColorConvert(sVal);

		sVal = m_ConfigDb.FetchConfig(1006);
		// Keys 1006, 1008 and 1009 go to the static driver data, not to g_ConfigData.
		if (sVal.length() > 0)
			g_DriverData.SetPickupViewLimit(sVal);


		sVal = m_ConfigDb.FetchConfig(1007);
		if (sVal.length() > 0)
			m_sSelectOrderGroup = sVal;

		sVal = m_ConfigDb.FetchConfig(1008);
		if (sVal.length() > 0)
			g_DriverData.SetServerIP(sVal);

		sVal = m_ConfigDb.FetchConfig(1009);
		if (sVal.length() > 0)
			g_DriverData.SetServerPort(sVal);

		sVal = m_ConfigDb.FetchConfig(1010);
		if (sVal.length() > 0)
			g_ConfigData.SetUseGPSFlag(sVal);
		
		sVal = m_ConfigDb.FetchConfig(5003);
		if (sVal.length() > 0)
			g_ConfigData.SetLastLocation(sVal);

		sVal = m_ConfigDb.FetchConfig(5004);
		if (sVal.length() > 0)
			g_ConfigData.SetCustWaitingData(sVal);

		sVal = m_ConfigDb.FetchConfig(5005);
		if (sVal.length() > 0)
			g_ConfigData.SetWorkDay(sVal);

		sVal = m_ConfigDb.FetchConfig(1011);
		if (sVal.length() > 0)
			g_ConfigData.SetSmsAuthPcsNum(sVal);

		sVal = m_ConfigDb.FetchConfig(6003);
		if (sVal.length() > 0)
			g_ConfigData.SetSelectOrderWidthDist(sVal);

		sVal = m_ConfigDb.FetchConfig(6000);
		if (sVal.length() > 0)
			g_ConfigData.SetSelectOrderWidthSAddr(sVal);

		sVal = m_ConfigDb.FetchConfig(6001);
		if (sVal.length() > 0)
			g_ConfigData.SetSelectOrderWidthEAddr(sVal);

		sVal = m_ConfigDb.FetchConfig(6002);
		if (sVal.length() > 0)
			g_ConfigData.SetSelectOrderWidthOrderFee(sVal);
		
		// Keys 6100, 6101, 6110 and 6111 are held only in this service's fields, not in
		// g_ConfigData.
		sVal = m_ConfigDb.FetchConfig(6100);
		if (sVal.length() > 0)
			sMoveDistance = sVal;
		
		sVal = m_ConfigDb.FetchConfig(6110);
		if (sVal.length() > 0)
			sWaitingTime = sVal;

		sVal = m_ConfigDb.FetchConfig(6111);
		if (sVal.length() > 0)
			sWaitingYN = sVal;
		
		sVal = m_ConfigDb.FetchConfig(6101);
		if (sVal.length() > 0)
			sDrivingStep = sVal;

		sVal = m_ConfigDb.FetchConfig(3008);
		if (sVal.length() > 0)
			g_ConfigData.SetRecvAutoAllocYN(sVal);

		sVal = m_ConfigDb.FetchConfig(3009);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderSelectHScrollYN(sVal);

		sVal = m_ConfigDb.FetchConfig(3018);
		if (sVal.length() > 0)
			g_ConfigData.SetAllocInfoTextSize(sVal);

		sVal = m_ConfigDb.FetchConfig(3019);
		if (sVal.length() > 0)
			g_ConfigData.SetRecvPickupYN(sVal);

		sVal = m_ConfigDb.FetchConfig(3020);
		if (sVal.length() > 0)
			g_ConfigData.SetSelectRoadType(sVal);

		// 예약콜전용 (시작)---------------------------------------------------------
		sVal = m_ConfigDb.FetchConfig(7000);
		if (sVal.length() > 0)
			g_ConfigData.SetReservationOrderSeq(sVal);
		// 예약콜전용 (끝)---------------------------------------------------------

		sVal = m_ConfigDb.FetchConfig(5006);
		if (sVal.length() > 0)
			g_ConfigData.SetLastPickupLocationSi(sVal);

		sVal = m_ConfigDb.FetchConfig(5007);
		if (sVal.length() > 0)
			g_ConfigData.SetLastPickupLocationGu(sVal);

		sVal = m_ConfigDb.FetchConfig(5008);
		if (sVal.length() > 0)
			g_ConfigData.SetLastPickupLocationDong(sVal);

	}

	/**
	 * Zeroes the last tracked longitude and latitude.
	 */
	public void SetInitTracking() {
		m_nPrevTrackingLon = 0;
		m_nPrevTrackingLat = 0;
	}
	
	/**
	 * Updates the in-memory setting for nType at once, then saves it under the same key.
	 */
	public void SetConfigData(final int nType, final String sVal)
	{		
		switch (nType)
		{
			case 1000:
				g_ConfigData.SetMapZoomLevel(sVal);
				break;
			// Only the stored value changes here; unlike LoadConfigDbData, the sound manager's
			// volume is not applied, so callers must also call SetSoundVolume for it to take
			// effect.
			case 1001:
				g_ConfigData.SetSoundVolume(sVal);
				break;
			case 1002:
				g_ConfigData.SetColorSelectList(sVal);
				break;
			case 1003:
				g_ConfigData.SetColorSAddr(sVal);
				break;
			case 1004:
				g_ConfigData.SetColorEAddr(sVal);
				break;
			case 1005:
				g_ConfigData.SetColorFee(sVal);
				break;
			case 1006:
				g_DriverData.SetPickupViewLimit(sVal);
				break;
			case 1007:
				m_sSelectOrderGroup = sVal;
				break;
			case 1008:
				g_DriverData.SetServerIP(sVal);
				break;
			case 1009:
				g_DriverData.SetServerPort(sVal);
				break;
			case 1010:
				g_ConfigData.SetUseGPSFlag(sVal);
				break;
			case 1011:
				g_ConfigData.SetSmsAuthPcsNum(sVal);
				break;
			case 3000:
				g_ConfigData.SetOrderListStyle(sVal);
				break;
			case 3001:
				g_ConfigData.SetOrderListLine(sVal);
				break;
			case 3002:
				g_ConfigData.SetOrderListTextSize(sVal);
				break;
			case 3003:
				g_ConfigData.SetOrderListUpdate(sVal);
				break;
			case 3004:
				g_ConfigData.SetPlayClickWavYN(sVal);
				break;
			case 3005:
				g_ConfigData.SetUseVolumKeyYN(sVal);
				break;
			case 3006:
				g_ConfigData.SetApproveVibrate(sVal);
				break;
			case 3007:
				g_ConfigData.SetSelectOrderBottomHiddenYN(sVal);
				break;
			case 3008:
				g_ConfigData.SetRecvAutoAllocYN(sVal);
				break;
			case 3009:
				g_ConfigData.SetOrderSelectHScrollYN(sVal);
				break;
			case 3010:
				g_ConfigData.SetNoticeTextSize(sVal);
				break;
			case 3011:
				g_ConfigData.SetMyInfoTextSize(sVal);
				break;
			case 3012:
				g_ConfigData.SetOrderSelectEAddrViewYN(sVal);
				break;
			case 3013:
				g_ConfigData.SetAllocSoundStyle(sVal);
				break;
			case 3014:
				g_ConfigData.SetSelectSoundStyle(sVal);
				break;
			case 3015:
				g_ConfigData.SetOrderVibrate(sVal);
				break;
			case 3016:
				g_ConfigData.SetPopupType(sVal);
				break;
			case 3017:
				g_ConfigData.SetOrderColorConvert(sVal);
				break;
			case 3018:
				g_ConfigData.SetAllocInfoTextSize(sVal);
				break;
			case 3019:
				g_ConfigData.SetRecvPickupYN(sVal);
				break;
			case 3020:
				g_ConfigData.SetSelectRoadType(sVal);
				break;
			case 3021:
				g_ConfigData.SetOrderPopupViewYN(sVal);
				break;
			case 5003:
				g_ConfigData.SetLastLocation(sVal);
				break;
			case 5004:
				g_ConfigData.SetCustWaitingData(sVal);
				break;
			case 5005:
				g_ConfigData.SetWorkDay(sVal);
				break;
			case 5006:
				g_ConfigData.SetLastPickupLocationSi(sVal);
				break;
			case 5007:
				g_ConfigData.SetLastPickupLocationGu(sVal);
				break;
			case 5008:
				g_ConfigData.SetLastPickupLocationDong(sVal);
				break;
			// 예약콜전용 (시작)---------------------------------------------------------
			case 7000:
				g_ConfigData.SetReservationOrderSeq(sVal);
				break;
				// 예약콜전용 (끝)---------------------------------------------------------
			case 6000:
				g_ConfigData.SetSelectOrderWidthSAddr(sVal);
				break;
			case 6001:
				g_ConfigData.SetSelectOrderWidthEAddr(sVal);
				break;
			case 6002:
				g_ConfigData.SetSelectOrderWidthOrderFee(sVal);
				break;
			case 6003:
				g_ConfigData.SetSelectOrderWidthDist(sVal);
				break;
			case 6110:
				sWaitingTime = sVal;
				break;
			case 6111:
				sWaitingYN = sVal;
				break;	
			case 6101:
				sDrivingStep = sVal;
				break;	
			case 6100:
				sMoveDistance = sVal;
				break;
			// An unknown type changes nothing in memory but is still written to the DB below.
			default:
				break;
		}

		// Persisting runs on its own new thread, so the caller never waits on the DB and the
		// in-memory value above is already set before the write finishes. Each call starts a
		// separate thread, so the order in which two writes to the same key reach the DB is not
		// fixed. A failure is only logged, and the DB keeps the old value.
		new Thread(){
			public void run(){
				try
				{
					// Updates the row if the key already exists, otherwise creates it.
					if (m_ConfigDb.FetchConfigCnt(nType) > 0)
						m_ConfigDb.UpdateConfig(nType, sVal);
					else
						m_ConfigDb.CreateConfig(nType, sVal);
				}
				catch (Exception e)
				{
					ComFunc.EPrintf("MyService", "SetConfigData", e);
				}
			}
		}.start();
	}
	
	public void SetSelectRefreshData(String sRefreshData)
	{
		m_SelectRefreshData.SetRefreshData(sRefreshData);
	}
	
	public SelectRefreshData GetSelectRefreshData()
	{
		return m_SelectRefreshData;
	}

	public void SetSelectPeakRefreshData(String sPeakRefreshData)
	{
		m_SelectPeakRefreshData.SetPeakRefreshData(sPeakRefreshData);
	}

	public SelectPeakRefreshData GetSelectPeakRefreshData()
	{
		return m_SelectPeakRefreshData;
	}

	
	public TalkDbAdapter GetGallaZaTalkDbAdapter() {
		return m_GallaZaTalkDb;
	}

	public TalkBranchDbAdapter GetTalkBranchListDbAdapter() {
		return m_TalkBranchListDb;
	}
	
	public ConfigDbAdapter GetConfigDbAdapter()
	{
		return m_ConfigDb;
	}
	public void SetConfigDbLastNoticeData(String sVal)
	{
		SaveConfigData(2000, sVal);
	}
	
	/**
	 * Runs on the caller's thread, unlike SaveConfigData. If a path is already stored under 4000,
	 * isExistsFile gets that previous path before the row is overwritten.
	 */
	public void SetConfigDbDriverImageFileData(String sVal)
	{	
		if (m_ConfigDb.FetchConfigCnt(4000) > 0)
		{
			isExistsFile(m_ConfigDb.FetchConfig(4000), true);
			m_ConfigDb.UpdateConfig(4000, sVal);	    						
		}
		else
			m_ConfigDb.CreateConfig(4000, sVal);
	}
	
	public void SetConfigDbShuttleImageFileData(String sVal)
	{	
		// The previous path is read and its file removed before sVal is stored for 4001.
		if (m_ConfigDb.FetchConfigCnt(4001) > 0)
		{
			isExistsFile(m_ConfigDb.FetchConfig(4001), true);
			m_ConfigDb.UpdateConfig(4001, sVal);	    						
		}
		else
			m_ConfigDb.CreateConfig(4001, sVal);
	}
	
	public void SetConfigDbSelectedSubWay(String sVal) {		
		SaveConfigData(5000, sVal);
	}
	
	
	/**
	 * Same update-or-create write as SetConfigData, but with no in-memory change; the caller's
	 * thread does not wait and a failure is only logged.
	 */
	public void SaveConfigData(final int Type, final String sVal)
	{
		Runnable task = new Runnable(){
            public void run(){
            	try {
					if (m_ConfigDb.FetchConfigCnt(Type) > 0)
						m_ConfigDb.UpdateConfig(Type, sVal); 
					else
						m_ConfigDb.CreateConfig(Type, sVal);
				}
				catch (Exception e) {
					ComFunc.EPrintf("MyService", "SaveConfigData", e);
				}           	
            }
        }; 
        new Thread(null, task, "MagentoBackground").start();
	}
	
	/**
	 * Only sound type 0 depends on the click setting, and only the exact value "Y" enables it;
	 * every other type always plays.
	 */
	public void PlaySound(int nSoundType)
	{
		// 0: 클릭음
		if (nSoundType == 0)
		{
			if (g_ConfigData.GetPlayClickWavYN().equals("Y") == false)
				return;
		}		
		m_SoundManager.playSound(nSoundType);
	}
	public void SetSoundVolume(int volume)
	{
		m_SoundManager.SetSoundVolume(volume); 
	}
	
	/**
	 * Vibrates for 500 ms, but only when the order vibrate setting is exactly "Y".
	 */
	public void OrderVibrator()
	{
		if (g_ConfigData.GetOrderVibrate().equals("Y") == false)
			return;		
		m_Vibrator.vibrate(500);	
	}
	
	/**
	 * Vibrates for 500 ms, but only when the approve vibrate setting is exactly "Y".
	 */
	public void PlayVibrator()
	{
		if (g_ConfigData.GetApproveVibrate().equals("Y") == false)
			return;		
		m_Vibrator.vibrate(500);	
	}
	
	public void GotoDownLoadURL()
	{
		Uri u = Uri.parse("market://details?id=com.gallaza.AngelDriver");
		Intent i = new Intent(Intent.ACTION_VIEW, u);
		// A Service is not an Activity context, so Android requires FLAG_ACTIVITY_NEW_TASK here;
		// without it startActivity throws. The same applies to every start call below.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	
	/**
	 * sURL is parsed without checking; which app opens it depends on its scheme.
	 */
	public void GotoHTTPURL(String sURL) {
		Uri u = Uri.parse(sURL);
		Intent i = new Intent(Intent.ACTION_VIEW, u);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	
	/** @brief 메뉴 화면 복귀
	 * @param nStartAct 화면 호출 요청 Activity
	 */
	public void StartMainManuActivity(int nStartAct)
	{
		Intent intent = new Intent(this, MainManuAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// REQ_START_ACT tells the opened screen which screen asked for it.
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	/** @brief 약관 동의 화면 호출
	 * @param nStartAct 화면 호출 요청 Activity
	 * @param bAgree 약관 동의 여부
	 */
	public void StartAgreementActivity(int nStartAct, boolean bAgree)
	{
		Intent intent = new Intent(this, AgreementAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		intent.putExtra("AGREEMENT",  bAgree);
		// Always false when called from here.
		intent.putExtra("IsLoading",  false);
		startActivity(intent);	
	}
	
	public void StartLoadingActivity(int nStartAct)
	{
		Intent intent = new Intent(this, LoadingAct.class);
		// CLEAR_TOP closes any activities above an existing LoadingAct in the task instead of
		// stacking a new copy on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	public void StartVersionUpgradeActivity(int nStartAct)
	{
		Intent intent = new Intent(this, VersionUpgradeAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	/**
	 * Clears activities above an existing MainAct in the same way.
	 */
	public void StartMainActivity(int nStartAct)
	{
		Intent intent = new Intent(this, MainAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	/**
	 * This overload adds AUTO_LOGIN but does not set CLEAR_TOP, so activities above MainAct stay
	 * open.
	 */
	public void StartMainActivity(int nStartAct, boolean bAutoLogin)
	{
		Intent intent = new Intent(this, MainAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("AUTO_LOGIN", bAutoLogin);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	public void StartApplyMainActivity(int nStartAct)
	{
		Intent intent = new Intent(this, ApplyMainAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	public void StartApplyResultActivity(int nStartAct, String sResult, String sBranchName, String sBranchDid)
	{
		Intent intent = new Intent(this, ApplyResultAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("RESULT", sResult);
		intent.putExtra("BRANCHNAME", sBranchName);
		intent.putExtra("BRANCHDID", sBranchDid);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	/** @brief 공지 목록 호출
	 * @param nStartAct 화면 호출 요청 Activity
	 */
	public void StartNoticeListAct(int nStartAct)
	{
		Intent intent = new Intent(this, NoticeListAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}	
	
	/** @brief 즐겨찾기 호출
	 * @param nStartAct 화면 호출 요청 Activity
	 * @param allocData 배차 데이터
	 */
	public void StartFavoriteRouteAct(int nStartAct, AllocateData allocData)
	{
		Intent intent = new Intent(this, FavoriteRouteAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Putting allocData in the intent needs AllocateData to be Serializable or Parcelable, so
		// the opened screen works on its own copy, not this object.
		intent.putExtra("ALLOC_DATA",  allocData);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}

	/** @brief 오더 추적 화면 호출
	 * @param nStartAct 화면 호출 요청 Activity
	 * @param allocData 배차 데이터
	 */
	public void StartOrderTrackingAct(int nStartAct, AllocateData allocData)
	{
		Intent intent = new Intent(this, OrderTrackingAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ALLOC_DATA",  allocData);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}

/*
 * Opens the app's screens from a Service. A Service is not an Activity, so every launch adds
 * FLAG_ACTIVITY_NEW_TASK; without it startActivity from this context throws on most Android
 * versions. Every launcher also passes the caller's screen code under "REQ_START_ACT" so the
 * target screen can tell where it was opened from.
 */
    //가장위의 공지사항 화면으로 이동(전공지)
    public void StartLastNotice(Context curContext, int nCurType)
    {
        // g_LastNoticeData and its sequence must be non-null before this is called, or it throws
        // NullPointerException.
        String strNoticeSeq = g_LastNoticeData.GetNotiSeq().trim();

        // A blank sequence or "0" means there is no current notice. For example " 0 " trims to "0"
        // and shows the message dialog instead of opening NoticeAct.
        if (strNoticeSeq.length() > 0 && strNoticeSeq.equals("0") == false)
        {
            Intent intent = new Intent(this, NoticeAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("REQ_START_ACT", nCurType);
            Bundle b = new Bundle();
            // The full notice sequence list goes in through a Bundle; putExtras merges it with the
            // extras already set on the intent.
            b.putStringArrayList("REQ_NOTICELIST", GetNoticeSeqArray());
            intent.putExtras(b);
            intent.putExtra("REQ_NOTICE", g_LastNoticeData.GetNotiSeq());
            startActivity(intent);
        }
        else
        {
            // The dialog is built on curContext, not on this service, because an AlertDialog needs
            // a context that can host a window, such as an Activity.
            PopUpDialog(curContext, "알림창", "최근 공지가 없습니다.");
        }
    }

    public void StartMyInfoAct(int nStartAct)
    {
        Intent it = new Intent(this, MyInfoAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * allocData goes under "ALLOC_DATA", the same key every AllocateData launcher uses, so the
     * target screens can read it the same way.
     */
    public void StartMyInfoAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, MyInfoAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * This uses its own key, "RESERVATIONALLOC_DATA", not "ALLOC_DATA".
     */
    public void StartReservationMyInfoAct(int nStartAct, ReservationAllocateData ReservationAllocData)
    {
        Intent it = new Intent(this, ReservationMyInfoAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("RESERVATIONALLOC_DATA", ReservationAllocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartConfigLocationAct(int nStartAct)
    {
        Intent it = new Intent(this, ConfigLocationAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartOrderSelectAct(int nStartAct)
    {
        Intent it = new Intent(this, OrderSelectAct.class);
        // Unlike the other launchers this adds CLEAR_TOP. If OrderSelectAct is already in the
        // task, the activities above it are finished and that instance is brought forward instead
        // of stacking a new one.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartOrderHistoryAct(int nStartAct)
    {
        Intent it = new Intent(this, OrderHistoryAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartShuttleLocationAct(int nStartAct)
    {
        Intent it = new Intent(this, ShuttleLocationAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartDistributedAct(int nStartAct)
    {
        Intent it = new Intent(this, DistributedAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    //콜마트 톡 화면
    public void StartGallaZaTalkAct(int nStartAct, TalkData talkData)
    {
        Intent it = new Intent(this, GallaZaTalkAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        it.putExtra("REQ_TALK_DATA", talkData);
        startActivity(it);
    }

    //콜마트 톡 화면
    public void StartGallaZaTalkAct(int nStartAct)
    {
        Intent it = new Intent(this, GallaZaTalkAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * Opens the same GallaZaTalkAct with the same two extras as StartGallaZaTalkAct(int,
     * TalkData). The target cannot tell the two calls apart.
     */
    public void StartGallaZaTalkBranchLIstAct(int nStartAct, TalkData talkdata)
    {
        Intent it = new Intent(this, GallaZaTalkAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        it.putExtra("REQ_TALK_DATA", talkdata);
        startActivity(it);
    }

    //서비스들 관리
    public void StartConfigServiceAct(int nStartAct)
    {
        Intent it = new Intent(this, ConfigServiceAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartConfigProgramAct(int nStartAct)
    {
        Intent it = new Intent(this, ConfigProgramAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartProgramInfoAct(int nStartAct)
    {
        Intent it = new Intent(this, ProgramInfoAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartShuttleAct(int nStartAct)
    {
        Intent it = new Intent(this, ShuttleAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPickupSelectAct(int nStartAct)
    {
        Intent it = new Intent(this, PickupSelectAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPickupSelectExAct(int nStartAct)
    {
        Intent it = new Intent(this, PickupSelectActEx.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPickupHistoryAct(int nStartAct)
    {
        Intent it = new Intent(this, PickupHistoryAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPickUpRegAct(int nStartAct)
    {
        Intent it = new Intent(this, PickUpRegAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPickupApproveWaitAct(int nStartAct, PickupData pickupdata)
    {
        Intent it = new Intent(this, PickupApproveWaitAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PICKUP_DATA", pickupdata);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPickupProcessAct(int nStartAct, PickupData pickupdata)
    {
        Intent it = new Intent(this, PickupProcessAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PICKUP_DATA", pickupdata);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartFeeListAct(int nStartAct)
    {
        Intent it = new Intent(this, FeeListAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartGradeAct(int nStartAct)
    {
        Intent it = new Intent(this, GradeAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPointAct(int nStartAct)
    {
        Intent it = new Intent(this, PointAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    //위탁 이력
    public void StartConsignmentHisAct(int nStartAct)
    {
        Intent it = new Intent(this, ConsignmentOrderHistoryAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartReservationListAct(int nStartAct)
    {
        Intent it = new Intent(this, ReservationListAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartSelectPoiAct(int nStartAct)
    {
        Intent it = new Intent(this, SelectPoiAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartWorkHistoryAct(int nStartAct)
    {
        Intent it = new Intent(this, WorkHistoryAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartAccidentListAct(int nStartAct)
    {
        Intent it = new Intent(this, AccidentListAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);

    }

    /**
     * Only this overload sets "REQ_SERVICETYPE" and "REQ_DATE". The one-argument version leaves
     * them absent, so the target reads them as null.
     */
    public void StartWorkHistoryAct(int nStartAct, String serviceType, String date)
    {
        Intent it = new Intent(this, WorkHistoryAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_SERVICETYPE", serviceType);
        it.putExtra("REQ_DATE", date);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartOrderSignAct(int nStartAct)
    {
        Intent it = new Intent(this, OrderSignAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartGMapLocationAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, GMapLocationAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartOrderAfterPayAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, OrderAfterPayAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartApproveWaitAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, ApproveWaitAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartAutoApproveWaitAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, AutoApproveWaitAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartAllocProcessAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, AllocProcessAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * Only this overload sets "REQ_ALLOCREFRESH". The other one leaves it absent, so the target
     * gets whatever default it passes to getBooleanExtra.
     */
    public void StartAllocProcessAct(int nStartAct, AllocateData allocData, boolean bRefresh)
    {
        Intent it = new Intent(this, AllocProcessAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_ALLOCREFRESH", bRefresh);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * nType is delivered under the key "PHOTOCOUNT". The four CameraSurface launchers share the
     * keys "PHOTONAME", "PHOTOCOUNT" and "REQ_START_ACT", so a change to a key must be made in all
     * of them and in the screens that read them.
     */
    public void StartCameraSurfaceAct(int nStartAct, String strFileName, int nType)
    {
        Intent it = new Intent(this, CameraSurfaceAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PHOTONAME", strFileName);
        it.putExtra("PHOTOCOUNT", nType);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartCameraSurfaceSDK9Act(int nStartAct, String strFileName, int nType)
    {
        Intent it = new Intent(this, CameraSurfaceAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PHOTONAME", strFileName);
        it.putExtra("PHOTOCOUNT", nType);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartCameraSurfaceSDK14Act(int nStartAct, String strFileName, int nType)
    {
        Intent it = new Intent(this, CameraSurfaceAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PHOTONAME", strFileName);
        it.putExtra("PHOTOCOUNT", nType);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }


    public void StartCameraSurfaceSDK21Act(int nStartAct, String strFileName, int nType)
    {
        Intent it = new Intent(this, CameraSurfaceAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PHOTONAME", strFileName);
        it.putExtra("PHOTOCOUNT", nType);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * Same keys as the CameraSurface launchers, plus "PHOTOSTATE" for strPhotoState.
     */
    public void StartCameraAllocPhotoAct(int nStartAct, String strFileName, String strPhotoState, int nType)
    {
        Intent it = new Intent(this, CameraAllocPhotoAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PHOTONAME", strFileName);
        it.putExtra("PHOTOCOUNT", nType);
        it.putExtra("PHOTOSTATE", strPhotoState);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);

    }

    public void StartAccidentAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, AccidentAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartConsignmentAccidentAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, ConsignmentAccidentAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartSmsAuthPcsNumAct(int nStartAct)
    {
        Intent it = new Intent(this, SmsAuthPcsNumAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * All four strings are passed through unchanged under their own REQ_ keys. A null argument
     * becomes an absent value for the target.
     */
    public void StartSetupINavi3DAct(int nStartAct, String strFileName, String strSolutionPlugin, String strINaviVersion, String strPluginVersion)
    {
        Intent it = new Intent(this, SetupINavi3DAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        it.putExtra("REQ_INAVI3D_FILENAME", strFileName);
        it.putExtra("REQ_SOLUTION_PLUGIN", strSolutionPlugin);
        it.putExtra("REQ_INAVI3D_VERSION", strINaviVersion);
        it.putExtra("REQ_PLUGIN_VERSION", strPluginVersion);
        startActivity(it);
    }

    public void StartSetupShopNaviAct(int nStartAct)
    {
        Intent it = new Intent(this, SetupShopNaviAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * strOrderSeq goes under "REQ_RESERVATIONORDERSEQ"; the target reads it as null if none was
     * given.
     */
    public void StartReservationAct(int nStartAct, String strOrderSeq)
    {
        Intent it = new Intent(this, ReservationAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_RESERVATIONORDERSEQ", strOrderSeq);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    //전화걸기
    public boolean StartActionCall(String strTel)
    {
        boolean bResult = false;
        // strTel must not be null. A blank or all-space number returns false without touching the
        // dialer, so false means either "no number" or "no permission".
        if (strTel.trim().length() > 0)
        {
            Intent it = new Intent(Intent.ACTION_CALL);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The number is used untrimmed, e.g. "0212345678" becomes "tel:0212345678".
            it.setData(Uri.parse("tel:" + strTel));
            // CALL_PHONE is a runtime permission from API 23, and ACTION_CALL without it throws
            // SecurityException. When it is not granted, this only logs and returns false; it
            // never asks for the permission, so the caller has to request it and retry.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            {
                Log.i("MyService", "ActivityCompat.checkSelfPermission :: CALL_PHONE");
                return bResult;
            }
            startActivity(it);
            bResult = true;
        }

        return bResult;

    }

    /**
     * context must be able to show a dialog, normally the current Activity. The dialog closes only
     * through its button, which dismisses it by default after PlaySound(0). The shown dialog is
     * returned so the caller can dismiss it itself.
     */
    public AlertDialog PopUpDialog(Context context, String strTitle, String strMSG)
    {
        AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(context);
        ad.setTitle(strTitle);
        ad.setMessage(strMSG);
        ad.setCancelable(false);

        ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                PlaySound(0);
            }

        });
        return ad.show();

    }

    /**
     * Same as PopUpDialog, but while the dialog is showing it also swallows the search key and
     * both volume keys.
     */
    public AlertDialog PopUpDialogKeyEvent(Context context, String strTitle, String strMSG)
    {
        AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(context);
        ad.setTitle(strTitle);
        ad.setMessage(strMSG);
        ad.setCancelable(false);

        ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                PlaySound(0);
            }

        });
        // 검색 키와 볼륨 키 입력은 대화 상자에서 소비한다
        ad.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Returning true consumes the key so the system does not act on it; volume keys
                // therefore do not change the volume while this dialog is up.
                if (keyCode == KeyEvent.KEYCODE_SEARCH)
                {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                {
                    return true;
                }

                // All other keys get default handling. Back still cannot close the dialog because
                // it is not cancelable.
                return false;
            }
        });

        return ad.show();
    }

    /**
     * Not cancelable, so the only way out is the button, which always goes on to
     * StartVersionUpgradeActivity. Unlike PopUpDialog, this does not return the dialog.
     */
    public void PopUpNewDownLoadDialog(Context context)
    {
        AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(context);
        ad.setTitle("최신버전 설치");
        ad.setMessage("최신버전이 존재합니다.  다운로드를 시작합니다.");
        ad.setCancelable(false);

        ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                PlaySound(0);
                // m_nBindActivity is read when the button is pressed, not when the dialog is
                // built, so a later change to it is what gets passed.
                StartVersionUpgradeActivity(m_nBindActivity);
            }
        });

        ad.show();
    }

    public void PopUpOrderCancelDialog(Context context)
    {
        AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(context);
        ad.setTitle("알림창");
        ad.setMessage("배차가 취소 또는 완료 되었습니다. 배차리스트 화면으로 이동합니다.");
        //확인을 해야만 실행되도록  setCancelable(false);
        ad.setCancelable(false);

        // Pressing the button does, in order: play the sound, close the dialog, call
        // RusenRouteCancel, then open the work history screen with the m_nBindActivity value
        // current at that moment.
        ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                PlaySound(0);

                dialog.dismiss();
                RusenRouteCancel();
                StartWorkHistoryAct(m_nBindActivity);
            }
        });
        ad.show();
    }

	public void PopUpReservationOrderCancelDialog(Context context) {
		AlertDialog.Builder alert_confirm = ComFunc.onCreateAlertDialog(context);

		alert_confirm.setTitle("알림창");
		alert_confirm.setMessage("예약배차가 취소 되었습니다. 예약배차리스트 화면으로 이동합니다.");
		alert_confirm.setCancelable(false);
		alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Plays the sound and closes the dialog before cancelling the Rusen route and
				// moving to the reservation list.
				PlaySound(0);
				dialog.dismiss();
				RusenRouteCancel();
				StartReservationListAct(m_nBindActivity);
			}
		});

		alert_confirm.show();
	}

	public void PopUpOrderStandByDialog(Context context) {
		AlertDialog.Builder alert_confirm = ComFunc.onCreateAlertDialog(context);

		alert_confirm.setTitle("알림창");
		alert_confirm.setMessage("배차대기가 완료 되었습니다. 배차리스트 화면으로 이동합니다.");
		alert_confirm.setCancelable(false);
		alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PlaySound(0);
				dialog.dismiss();
				RusenRouteCancel();
				StartWorkHistoryAct(m_nBindActivity);
			}
		});

		alert_confirm.show();
	}

	public void PopUpReservationOrderDialog(Context context) {
		try {
			AlertDialog.Builder alert_confirm = ComFunc.onCreateAlertDialog(context);

			alert_confirm.setTitle("알림창");
			alert_confirm.setMessage("\n예약오더가 배차되었습니다.\n");
			alert_confirm.setCancelable(false);
			alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PlaySound(0);
					StartReservationAct(-1, g_ConfigData.GetReservationOrderSeq());
				}
			});
			// The shown dialog is kept in m_PopUpDialog so it can be referenced after it is shown.
			m_PopUpDialog = alert_confirm.show();
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "PopUpReservationOrderDialog", ex);
		}
	}

	/**
	 * Counts nCompleteDelayTime ticks of nWaitForTime each and then posts nWhat with arg1 = 1 and
	 * arg2 = 1. For example, 5 and 1000 make five waits before the message. A count of zero or
	 * less posts at once.
	 */
	public void SetCompleteTimeCount(final Handler handler, final int nWhat, final int nCompleteDelayTime, final int nWaitForTime) {
		Thread thread = new Thread() {
			int nTimer = 0;

			@Override
			public void run() {
				try {
					while ((nCompleteDelayTime - nTimer) > 0) {
						nTimer++;
						ComFunc.waitForTime(nWaitForTime);
					}
					Message msg = handler.obtainMessage();
					msg.what = nWhat;
					msg.arg1 = 1; // Make interval Complete
					msg.arg2 = 1;
					handler.sendMessage(msg);
				} catch (Exception ex) {
					ComFunc.EPrintf("MyService", "SetCompleteDelayCount", ex);
				}
			};
		};
		thread.start();
	}

	/**
	 * Same countdown as SetCompleteTimeCount, logged under its own name.
	 */
	public void SetVetoTimeCount(final Handler handler, final int nWhat, final int nCompleteDelayTime, final int nWaitForTime) {
		Thread thread = new Thread() {
			int nTimer = 0;

			@Override
			public void run() {
				try {
					while ((nCompleteDelayTime - nTimer) > 0) {
						nTimer++;
						ComFunc.waitForTime(nWaitForTime);
					}
					Message msg = handler.obtainMessage();
					msg.what = nWhat;
					msg.arg1 = 1; // Make interval Complete
					msg.arg2 = 1;
					handler.sendMessage(msg);
				} catch (Exception ex) {
					ComFunc.EPrintf("MyService", "SetVetoTimeCount", ex);
				}
			};
		};
		thread.start();
	}

	/**
	 * Types 3 and 4 save under external storage in "drive_master" and report what 33 or 34. Any
	 * other type uses the app data folder and reports what 8. arg2 is 1 on upload success and -1
	 * on failure. If an exception is thrown, no message is sent.
	 */
	public void DoFileUpload(final Handler handler, final int nUploadType, final String sFileName, final Bitmap bitmap, final Bitmap.CompressFormat format,
			final int nQuality) {
		try {
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						Message msg = handler.obtainMessage();

						msg.arg1 = 1;
						String sTargetPath;
						if (nUploadType == 3 || nUploadType == 4) {
							if (nUploadType == 3) {
								msg.what = 33;
							} else {
								msg.what = 34;
							}
							sTargetPath = Environment.getExternalStorageDirectory().toString() + File.separator + "drive_master";
						} else {
							msg.what = 8;
							sTargetPath = "/data/data/com.gallaza.AngelDrv";
						}

						if (SaveBmpFile(bitmap, sTargetPath, sFileName, format, nQuality) == false) {
							SendLogBroadcast("이미지 업로드 실패");
							msg.arg2 = -1;
						} else if (HttpFileUpload(GetUploadURL(nUploadType), "", sTargetPath, sFileName) == true) {
							// Only types 2, 3 and 4 delete the local image after a successful
							// upload. Other types keep it on disk.
							if (nUploadType == 2 || nUploadType == 3 || nUploadType == 4) {
								File f = new File(sTargetPath + File.separator + sFileName);
								if (f.exists() == true)
									f.delete();
							}
							SendLogBroadcast("");

							msg.arg2 = 1;
						} else {
							SendLogBroadcast("이미지 업로드 실패");
							msg.arg2 = -1;
						}

						handler.sendMessage(msg);

					} catch (Exception ex) {
						ex.printStackTrace();
						ComFunc.EPrintf("MyService", "DoFileUpload", ex);
					}
				}
			};
			thread.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			ComFunc.EPrintf("MyService", "DoFileUpload", ex);
		}
	}

	// Server File Upload
	private boolean HttpFileUpload(String urlString, String params, String fileName, String sHttpFileName) {
		try {
			File inFile;

			inFile = new File(fileName);
			// Creates the folder if it is missing, so the file below has a parent.
			if (inFile.exists() == false)
				inFile.mkdirs();

			File cacheFilePath = new File(fileName + File.separator + sHttpFileName);
			// Creates an empty file only if none exists. An existing file keeps its content.
			cacheFilePath.createNewFile();

			inFile = cacheFilePath;
			FileInputStream mFileInputStream = new FileInputStream(inFile);

			URL connectUrl = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			String BOUNDRY = "*****";
			String lineEnd = "\r\n";
			String twoHyphens = "--";

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDRY);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			// Multipart body: "--*****", part header, blank line, file bytes, then "--*****--".
			// The boundary must match the Content-Type header above.
			dos.writeBytes(twoHyphens + BOUNDRY + lineEnd);

			dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";" + "filename=\"" + sHttpFileName + "\"" + lineEnd);
			dos.writeBytes(lineEnd);

			int bytesAvailable = mFileInputStream.available();
			// Copies in chunks of at most 10240 bytes. A 25000-byte file goes out as 10240, 10240
			// and 4520. The loop ends when available() reports 0 and the read returns 0.
			int maxBufferSize = 10240;
			int bufferSize = Math.min(bytesAvailable, maxBufferSize);

			byte[] buffer = new byte[bufferSize];
			int bytesRead = mFileInputStream.read(buffer, 0, bufferSize);

			while (bytesRead > 0) {

				dos.write(buffer, 0, bufferSize);

				bytesAvailable = mFileInputStream.available();
				bufferSize = Math.min(bytesAvailable, maxBufferSize);

				bytesRead = mFileInputStream.read(buffer, 0, bufferSize);
			}
			dos.writeBytes(lineEnd);
			dos.writeBytes(twoHyphens + BOUNDRY + twoHyphens + lineEnd);

			mFileInputStream.close();
			dos.flush();
			// Reading the response to its end completes the exchange. The text is collected but
			// not checked.
			InputStream is = conn.getInputStream();
			// retrieve the response from server

			int ch;
			StringBuffer b = new StringBuffer();
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}

			dos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			ComFunc.EPrintf("MyService", "HttpFileUpload", ex);

			Log.i("MyService", "!!!!!HttpFileUpload :: IOException");
			return false;
		}
		return true;
	}

	public void DoStringUpload(final Handler handler, final String sHttpQuery) {
		try {
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						Message msg = handler.obtainMessage();
						msg.what = 21;
						msg.arg1 = 1;

						if (HttpStringUpload(sHttpQuery)) {
							SendLogBroadcast("");
							msg.arg2 = 1;
						} else {
							SendLogBroadcast("설문조사 실패");
							msg.arg2 = -1;
						}

						handler.sendMessage(msg);

					} catch (Exception ex) {
						ComFunc.EPrintf("MyService", "DoStringUpload", ex);
					}
				}
			};
			thread.start();
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "DoStringUpload", ex);
		}
	}

	/**
	 * The query is sent both in the URL and as the request body. Success means only that the
	 * server's response stream opened within 5 s to connect and 10 s to read. The response itself
	 * is not read.
	 */
	private boolean HttpStringUpload(String sHttpQuery) {
		boolean bResult = false;
		String URL;
		try {

			if (ComFunc._DEBUG.equals("Y")) {
				URL = "http://survey-host.example/survey/SaveSurveyResult.aspx?" + sHttpQuery;
			} else {
				URL = "http://survey-host.example/survey/SaveSurveyResult.aspx?" + sHttpQuery;
			}
			URL connectUrl = new URL(URL);
			HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDefaultUseCaches(false);
			conn.setDoInput(true); // 서버에서 읽기 모드 지정
			conn.setDoOutput(true); // 서버로 쓰기 모드 지정

			OutputStreamWriter OSW = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
			OSW.write(sHttpQuery);
			OSW.flush();
			OSW.close();

			InputStreamReader ISR = new InputStreamReader(conn.getInputStream(), "UTF-8");
			BufferedReader Buffer = new BufferedReader(ISR);
			StringBuilder BuilderBuffer = new StringBuilder();
			bResult = true;
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "HttpStringUpload", ex);
		}
		return bResult;
	}

	public boolean isNaviMapUsed() {
		// 2: 샵내비
		if (m_nNaviType == 2 && !g_DriverData.GetShopNaviYN().equals("Y")) {
			m_bUseNaviMap = false;
		}
		return m_bUseNaviMap;
	}

	public boolean isInstallKimGisa() {
		return m_bInstallKimGisa;
	}

	public int GetNaviMapType() {
		return m_nNaviType;
	}

	public boolean CheckChoice() {
		return CheckChoiceInstall();
	}

	public boolean CheckInsung() {
		return CheckInsungInstall();
	}

	public boolean CheckNaviMap() {

		boolean bResult = false;

		// Checks run in this order and stop at the first installed map: KimGisa, Navi3D plug-in,
		// Rusen map, shop navi.
		bResult = CheckKimGiSaInstall();
		if (bResult == false) {
			bResult = CheckNavi3DPlugInInstall();
		}
		if (bResult == false) {
			bResult = CheckRousenMap();
		}
		if (bResult == false) {
			bResult = CheckShopNaviInstall();
		}

		return bResult;
	}

	public boolean StartNaviMap(Context mContext, boolean bShopNavi) {
		boolean bResult = false;
		try {
			// 3: 김기사, 0: 노선맵, 1: 아이나비 3D, 2: 샵내비
			if (m_nNaviType == 3)
				return CheckKimGiSaInstall();
			else if (m_nNaviType == 0)
				return StartRusenMap();
			else if (m_nNaviType == 1)
				return StartNavi3D();
			else if (m_nNaviType == 2 && g_DriverData.GetShopNaviYN().equals("Y"))
				return CheckShopNaviInstall();
			else
				return true;

		} catch (Exception ex) {
		}
		return bResult;
	}

	public boolean StartGallaZa() {
		boolean bResult = false;
		try {

			Intent InfoIntent = new Intent(this, NaviMapWakeUpAct.class);
			// Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK, since no
			// activity task exists to join.
			InfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			InfoIntent.putExtra("REQ_START_ACT", m_nBindActivity);
			startActivity(InfoIntent);
			bResult = true;
		} catch (Exception ex) {
		}
		return bResult;
	}

	public boolean CheckProcRun(String ProcName) {
		ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = mngr.getRunningAppProcesses();

		boolean bResult = false;
		for (int index = 0; index < list.size(); index++) {
			// Needs an exact, case-sensitive match of the full process name.
			if (ProcName.compareTo(list.get(index).processName) == 0)
				bResult = true;
		}
		return bResult;
	}

	public boolean ExitNaviMap() {
		boolean bResult = false;
		try {
			// Type 0 is the Rusen map. Every other type, including 2 and 3, goes to Navi3D.
			if (m_nNaviType == 0) {
				ExitRusenMap();
			} else {
				ExitNavi3D();
			}
			bResult = true;
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "ExitNaviMap", ex);
		}
		return bResult;
	}

	public boolean MoveNaviMap(Double Longitude, Double Latitude) {
		boolean bResult = false;
		try {
			if (m_nNaviType == 0) {
				MoveRusenMap(Longitude, Latitude);
			} else {
				MoveNavi3DMap(Longitude, Latitude);
			}
			bResult = true;
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "ExitNaviMap", ex);
		}
		return bResult;
	}

	public boolean GetNaviMapSelectLocation() {
		boolean bResult = false;
		try {
			if (m_nNaviType == 0) {
				GetRusenSelectLocation();
			} else {
				GetNavi3DSelectLocation();
			}
			bResult = true;
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "GetNaviMapSelectLocation", ex);
		}
		return bResult;
	}

	public void SetNaviMapRoute(String sName, Double fStartLatitude, Double fStartLongitude, Double fViaLatitude, Double fViaLongitude, Double fViaLatitude2,
			Double fViaLongitude2, Double fEndLatitude, Double fEndLongitude) {
		if (m_nNaviType == 0) {
			// The start point is passed latitude first, while the via and end points are passed
			// longitude first. Navi3D receives only the name and the start point.
			SetRusenRoute(fStartLatitude, fStartLongitude, fViaLongitude, fViaLatitude, fViaLongitude2, fViaLatitude2, fEndLongitude, fEndLatitude);
		} else {
			SetNavi3DRoute(sName, fStartLatitude, fStartLongitude);
		}
	}

	public void NaviMapRouteCancel(boolean bExecStopNaviService) {
		if (m_nNaviType == 0) {
			RusenRouteCancel();
		} else {
			// For map types other than Rusen, the route is cancelled only when the caller asks for
			// it.
			if (bExecStopNaviService)
				Navi3DRouteCancel();
		}

	}

	public void SetReqNaviMapClickPos(boolean bClickPos) {
		m_bNaviMapClickPos = bClickPos;
	}

	public boolean isReqNaviMapClickPos() {
		return m_bNaviMapClickPos;
	}

	private String GetNavi3DErrorMsg(int nErrorCode) {
		String sResult;

		sResult = "아이나비맵 연결에 실패하였습니다.";

		switch (nErrorCode) {
		// APIKey관련 에러코드
		case 200:
			sResult = "아이나비맵에 재인증이 필요합니다.";
			break;
		case 201:
			sResult = "아이나비맵에 시리얼번호 입력이 필요합니다.";
			break;
		case 202:
			sResult = "아이나비맵에 등록되지 않은 고객아이디 입니다.";
			break;
		case 203:
			sResult = "아이나비맵에 등록되지 않은 솔루션 아이디입니다.";
			break;
		case 204:
			sResult = "아이나비맵에 키 파일 저장이 실패하였습니다.";
			break;
		case 205:
			sResult = "아이나비맵에 에이전시 아이디가 키 파일과 매칭되지 않습니다.";
			break;
		case 206:
			sResult = "아이나비맵에 솔루션 정보가 키 파일과 매칭되지 않습니다.";
			break;

		// 인증서버 에러코드
		case 300:
			sResult = "아이나비맵에 네트웍 문제로 인해 인증이 실패하였습니다.";
			break;
		case 301:
			sResult = "아이나비맵을 장기간 사용하지 않아 블록된 시리얼 번호입니다.";
			break;
		case 302:
			sResult = "아이나비맵의 시리얼 번호가 잘못되었습니다.";
			break;
		case 303:
			sResult = "아이나비맵의 인증에 실패하였습니다.";
			break;
		case 304:
			sResult = "아이나비맵의 시리얼번호가 이미 사용중입니다.";
			break;
		case 305:
			sResult = "아이나비맵의 키 파일이 손상되었습니다.";
			break;
		case 306:
			sResult = "아이나비맵의 시리얼 번호를 잘못 입력하였습니다.";
			break;
		case 307:
			sResult = "아이나비맵 지원되지 않는 단말기 입니다.";
			break;

		case 10:
			sResult = "아이나비맵에 고객아이디가 입력되지 않았습니다.";
			break;
		}
		// The code is always appended, so 302 gives "...잘못되었습니다.(302)". Codes not listed keep the
		// generic connection message.
		sResult = sResult + "(" + Integer.toString(nErrorCode) + ")";
		return sResult;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// 아이나비 3D 관련
	public boolean StartNavi3DService() {
		boolean bResult = false;
		try {
			m_Navi3DServiceConn = new Navi3DServiceConnection();
			Intent in = new Intent();
			in.setAction("com.thinkware.i3dlite.plugin.solution");
			in.setPackage("com.thinkware.i3dlite");	// Android 5+ binds only explicit service intents

			in.putExtra("COOPERATION", "SOLUTION_EX1"); // 부여받은 COOPERATION 값
			// A true result means only that the bind was requested. m_Navi3DService arrives later
			// through Navi3DServiceConnection.
			bResult = bindService(in, m_Navi3DServiceConn, Context.BIND_AUTO_CREATE);
			if (bResult == true) {
				StartNavi3D();

				// The callback object is built after StartNavi3D. Its methods run on binder
				// threads, so m_nNavi3DState is written off the main thread.
				m_SolutionCallback = new solutionCallback.Stub() {
					@Override
					public void setGPSInfo(byte[] gpsInfo) throws RemoteException {
						// 현재위치 정보는 용도에 따라 사용하지 않더라도
						// 빈 함수 형태로 구현해주셔야 합니다.
					}

					@Override
					public void INaviStatus(int status) throws RemoteException {
						// 아이나비맵의 현재 상태를 알려줍니다.
						m_nNavi3DState = status;
						ComFunc.DPrintf("MyService", Integer.toString(m_nNavi3DState));
					}
				};
			}
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "StartNavi3DService", ex);
			bResult = false;
		}
		return bResult;
	}

	private void StopNavi3DService() {
		// m_Navi3DServiceConn is the guard. Both references are nulled after unbinding, so a
		// second call does nothing.
		if (m_Navi3DServiceConn != null) {

			try {
				m_bUseNaviMap = false;
				// A RemoteException here is logged, and the unbind below still runs.
				m_Navi3DService.UnRegisterSolutionResponseCallBack(m_SolutionCallback);
			} catch (RemoteException e) {
				ComFunc.EPrintf("MyService", "onServiceDisconnected", e);
			}

			unbindService(m_Navi3DServiceConn);
			m_Navi3DServiceConn = null;
			m_Navi3DService = null;
		}
	}

/*
 * Service holding the server socket and network threads, plus bridges to the external navigation
 * apps. Navigation results reach the caller through m_pHandler.
 */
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
        m_sPauseTimestamp = Long.toString(ComFunc.GetTimestamp());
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
        intent.putExtra("Widget_Service_Use_DeleteYN", g_ConfigData.GetSelectDeleteYN());	// the widget reads it with every list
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

/*
 * Service that builds the driver's main menu popup. All menu flags come from the shared static
 * g_DriverData, so every menu built here reflects the same driver state.
 */
    /**
     * Builds and shows the menu for the screen identified by nCurrentActivity, which is passed on
     * to every Start call. The context must be an Activity, and m_LayoutInflater and g_DriverData
     * must be set before this runs. Showing the menu turns auto-update off; most entries turn it
     * back on when tapped.
     */
    public void onCreateMenu(final Context context ,final int nCurrentActivity) {

		// When the activity has an R.id.Layout_Menu view, the menu is attached to it and that root
		// is returned. The findViewById calls below still reach the buttons inside it.
		View layout = m_LayoutInflater.inflate(R.layout.menu, (ViewGroup) ((Activity) context).findViewById(R.id.Layout_Menu));
		Button btnProgramEnd = (Button) layout.findViewById(R.id.btn_ProgramEnd);
		btnProgramEnd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Every entry plays the click sound and closes the menu first, so a new screen or
				// dialog never opens over it.
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				// Ending requires existing alloc data. Without it, the tap sends the
				// resting-driver request and the program does not end.
				if (g_DriverData.GetAllocData()!=null) {
					
					// Same guard value as the order entry. The order select screen is only started
					// when m_nBindActivity differs from 6; each entry below uses its own value in
					// the same way.
					if (m_nBindActivity!=6) {
						StartOrderSelectAct(nCurrentActivity);
					}
					
					// Auto-update is switched off, not on, because the program is ending.
					SetAutoUpdate(false);
					End();
				}
				else {					
					REQ_RestingDriver();
				}
			}
		});
		
		TableLayout MentTL = (TableLayout) layout.findViewById(R.id.TL_Menu);
		
		Button btnOrder = (Button) layout.findViewById(R.id.btn_OrderSelectAct);
		// Only with the driver-only service flag and current alloc data does this button open the
		// allocation screen. Otherwise it opens order select.
		if (g_DriverData.isUseOnlyDaeriService() && g_DriverData.GetAllocData() != null) {
			btnOrder.setText("배차정보");
			btnOrder.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					PlaySound(0);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					if (m_nBindActivity!=16) {
						// The alloc data is read again at tap time, not taken from when the menu
						// was built.
						StartAllocProcessAct(nCurrentActivity, g_DriverData.GetAllocData(), true);	
					}
					
					SetAutoUpdate(true);
				}
			});
		}
		else {
			btnOrder.setText("오더");
			btnOrder.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					PlaySound(0);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					if (m_nBindActivity!=6) {
						StartOrderSelectAct(nCurrentActivity);
					}
					
					SetAutoUpdate(true);
				}
			});
		}
		
		Button btnWorkHistory = (Button) layout.findViewById(R.id.btn_WorkInfo);
		btnWorkHistory.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				if (m_nBindActivity!=11) {
					StartWorkHistoryAct(nCurrentActivity);
				}
				
				SetAutoUpdate(true);
			}
		});
		
		Button btnNoticeListAct = (Button) layout.findViewById(R.id.btn_NoticeListAct);
		btnNoticeListAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				if (m_nBindActivity!=2) {
					StartNoticeListAct(nCurrentActivity);
				}
				
				SetAutoUpdate(true);
			}
		});
		
		Button btnMyInfoAct = (Button) layout.findViewById(R.id.btn_driverinfo);
		btnMyInfoAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				if (m_nBindActivity!=4) {
					StartMyInfoAct(nCurrentActivity);
				}
				
				SetAutoUpdate(true);
			}
		});
		
		Button btnOrderHistoryAct = (Button) layout.findViewById(R.id.btn_OrderHistoryAct);
		btnOrderHistoryAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				if (m_nBindActivity!=12) {
					StartOrderHistoryAct(nCurrentActivity);
				}
				
				SetAutoUpdate(true);
			}
		});
		
		Button btnConfigProgramAct = (Button) layout.findViewById(R.id.btn_ConfigProgram);
		btnConfigProgramAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				if (m_nBindActivity!=10) {
					StartConfigProgramAct(nCurrentActivity);
				}
				
				SetAutoUpdate(true);
			}
		});
        

        Button btnConfigLocationAct = (Button) layout.findViewById(R.id.btn_ConfigLocation);
		btnConfigLocationAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				if (m_nBindActivity!=5) {
					// Unlike the other entries, this one leaves auto-update off after starting its
					// screen.
					StartConfigLocationAct(nCurrentActivity);
				}
			}
		});

        Button btnDistributedAct = (Button) layout.findViewById(R.id.btn_DistributedAct);
        Button btnSuttleLocationAct = (Button) layout.findViewById(R.id.btn_SuttleLocationAct);
        // Flags count as on only for the exact string "Y"; any other value is off, and a null
        // value throws here. Only one of the shuttle-location and distributed buttons is ever
        // visible.
        if (g_DriverData.GetSuttleLocationYN().equals("Y")) {
            btnDistributedAct.setVisibility(View.GONE);
            btnSuttleLocationAct.setVisibility(View.VISIBLE);

            btnSuttleLocationAct.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    PlaySound(0);
                    ComFunc.CloseAlertDialog(m_PopUpDialog);

                    if (m_nBindActivity!=38) {
                        StartShuttleLocationAct(nCurrentActivity);
                    }

                    SetAutoUpdate(true);
                }
            });
        }
        else {

            btnSuttleLocationAct.setVisibility(View.GONE);

            if (g_DriverData.GetDriverDistributionUseYN().equals("Y")) {
                btnDistributedAct.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE keeps the button's cell in the row, so the neighbouring buttons keep
                // their place. An invisible button receives no taps, even with the listener below
                // attached.
                btnDistributedAct.setVisibility(View.INVISIBLE);

            }

            btnDistributedAct.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    PlaySound(0);
                    ComFunc.CloseAlertDialog(m_PopUpDialog);

                    if (m_nBindActivity!=13) {
                        StartDistributedAct(nCurrentActivity);
                    }

                    SetAutoUpdate(true);
                }
            });
        }

		Button btnGallaZaTalk = (Button) layout.findViewById(R.id.btn_GallaZaTalk);
		if (g_DriverData.GetBranchTalkYN().equals("Y")) {
			btnGallaZaTalk.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					PlaySound(0);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					
					if (m_nBindActivity!=34) {
						StartGallaZaTalkAct(nCurrentActivity);
					}
					
					SetAutoUpdate(true);
				}
			});
		}
		else {
			btnGallaZaTalk.setVisibility(View.INVISIBLE);
		}
		
		Button btnReservationList = (Button) layout.findViewById(R.id.btn_ReservationList);
		btnReservationList.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				// This entry has no m_nBindActivity guard, so its screen is started even when it
				// is already showing. The fee list, shuttle, grade, point, consignment and
				// accident entries behave the same way.
				StartReservationListAct(nCurrentActivity);

				SetAutoUpdate(true);
			}
		});
		
		TableRow GallazaTalkTR = (TableRow) layout.findViewById(R.id.TRow_GallaZaTalk);
		// The row holds both the talk and reservation buttons, so it is hidden only when both
		// flags are off.
		if (!g_DriverData.GetBranchTalkYN().equals("Y") && !g_DriverData.GetReservationCallYN().equals("Y")) {
			GallazaTalkTR.setVisibility(View.GONE);
		}
		
		Button btnSelectPickUp = (Button) layout.findViewById(R.id.btn_SelectPickUp);
		// With the pick-up order page enabled, pick-up selection moves to the history button below
		// and this button is hidden.
		if (!g_DriverData.isUsePickUpShowOrderPage()) {
			btnSelectPickUp.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					PlaySound(0);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					
					if (m_nBindActivity!=23) {
						StartPickupSelectAct(nCurrentActivity);
					}
					
					SetAutoUpdate(true);
				}
			});
		}
		else {
			btnSelectPickUp.setVisibility(View.INVISIBLE);
		}
		
		Button btnPickUpHis = (Button) layout.findViewById(R.id.btn_PickUpHis);
		if (g_DriverData.isUsePickUpShowOrderPage()) {
			btnPickUpHis.setText("지원요청/내역");
		}
		btnPickUpHis.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				// The flag is checked again at tap time. This picks between the extended pick-up
				// screen (guard 46) and pick-up history (guard 26), matching the label set above.
				if (g_DriverData.isUsePickUpShowOrderPage()) {
					if (m_nBindActivity!=46) {
						StartPickupSelectExAct(nCurrentActivity);
					}
				}
				else {
					if (m_nBindActivity!=26) {
						StartPickupHistoryAct(nCurrentActivity);
					}					
				}
				
				SetAutoUpdate(true);
			}
		});
		
		TableRow PickUpTR = (TableRow) layout.findViewById(R.id.TRow_PickUp);
		// Rows are removed, not hidden, so the table closes the gap they would leave.
		if (!g_DriverData.isUsePickUp()) {
			MentTL.removeView(PickUpTR);
		}
		
		Button btnFeeListAct = (Button) layout.findViewById(R.id.btn_FeeList);
		btnFeeListAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				StartFeeListAct(nCurrentActivity);
				
				SetAutoUpdate(true);
			}
		});
		
		if (!g_DriverData.GetFeeListYN().equals("Y")) {
			btnFeeListAct.setVisibility(View.INVISIBLE);
		}
		
		Button btnShuttle = (Button) layout.findViewById(R.id.btn_Shuttle);
		btnShuttle.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				StartShuttleAct(nCurrentActivity);
				
				SetAutoUpdate(true);
			}
		});
		if (g_DriverData.isUseShuttle()) {
			if (g_DriverData.isKCSShuttle()) {
				// KCS shuttles get a different label when the driver uses shuttle tickets or the
				// run flag is "Y". All other shuttle setups get the plain label.
				if (g_DriverData.isUseShuttleTicket() || g_DriverData.GetShuttleRunDrYN().equals("Y")) {
					btnShuttle.setText("셔틀이용");
				}
				else {
					btnShuttle.setText("셔틀");
				}
			}
			else {
				btnShuttle.setText("셔틀");
			}
		}
		else {			
			btnShuttle.setVisibility(View.INVISIBLE);
		}
		
		TableRow FeeListTR = (TableRow) layout.findViewById(R.id.TRow_FeeList);
		MentTL.removeView(FeeListTR);
		
		Button btnGraseAct = (Button) layout.findViewById(R.id.btn_GradeList);
		btnGraseAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				StartGradeAct(nCurrentActivity);
				
				SetAutoUpdate(true);
			}
		});
		
		Button btnPointAct = (Button) layout.findViewById(R.id.btn_PointList);
		btnPointAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				StartPointAct(nCurrentActivity);
				
				SetAutoUpdate(true);
			}
		});
		
		TableRow PickUpCRM = (TableRow) layout.findViewById(R.id.TRow_CRM);
		if (!g_DriverData.GetCrmYN().equals("Y")) {
			MentTL.removeView(PickUpCRM);
		}

		Button btnConsignmentHis = (Button) layout.findViewById(R.id.btn_Consignmenthistory);
		btnConsignmentHis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);

				StartConsignmentHisAct(nCurrentActivity);

				SetAutoUpdate(true);
			}
		});

		TableRow PickUpConsigment = (TableRow) layout.findViewById(R.id.TRow_Consigement);
		if (!g_DriverData.GetSimgConIncUseYN().equals("Y")) {
			MentTL.removeView(PickUpConsigment);
		}

		Button btnTaksongEtc = (Button) layout.findViewById(R.id.btn_TakSongEtc);
		if (g_DriverData.GetTakSongAlertYN().equals("Y")) {
			btnTaksongEtc.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {

					PlaySound(0);
					ComFunc.CloseAlertDialog(m_PopUpDialog);

					// The notice opens in its own dialog, which is not stored in m_PopUpDialog.
					// Its close button only plays a sound, so auto-update stays off after this
					// entry.
					AlertDialog.Builder alertOut = ComFunc.onCreateAlertDialog(context);
					TextView mFrameText = new TextView(context);
					SpannableString ss = new SpannableString(Html.fromHtml("<font size=4>매뉴얼은 한국차량탁송연합에서 안내 드립니다<br>대리운전과 다르게 고객 전화번호를 기사님들에게 직접 알려주지 않습니다<br>친절하게 운행 할 수 있는 기사들을 상황실에서 판별합니다<br><br>" +
							"1. 대리운전은 고객과 동승하므로 사고시 기사가 보험처리,과태료 외의 별다른 추가변상이 발생하지 습니다<br>하지만,탁송은 기사님의 부주의로 감가삼각 등.. 억울한 변상문제가 추가로 발생 할 수 있습니다<br><br>" +
							"2. 탁송은 요청한 고객과 직접 통화해서 이동하게 하는 오더는 거의 없습니다<br>대부분 탁송회사 상황실과 먼저 연결되어 고객연락처를 받아 이동하는데 이 때부터 침착하시길 바랍니다<br>(배차 후 3분 안에 통화하세요)<br><br>" +
							"3. 탁송 오더는 일이 끝나고 고객한테 현장에서 직접 운행요금을 받지(주지)않는 경우가 많습니다<br>운행이 끝났는데 왜 바로 탁송요금을 주지 않느냐고 고객 or 상황실에 독촉하지 마시길 바랍니다<br><br>" +
							"4. 출발지와 도착지를 안내 받았다면 되도록이면 도착지부터 전화 통화하세요<br>대부분의 탁송 요청은 도착지에서 주문하는 경우가 많습니다<br>=>도착지에 고객은 기사가 언제 도착하는지 등을 궁금해합니다(전화횟수 증가)<br>이 때, 도착지에 먼저 통화하면 이동차량 보험가입, 잔금 입금 등 대기시간을 줄일 수도 있습니다<br>도착지 고객한테 전화했을 때 '상황실에 정보 다 주었는데 왜? 전화야?' 하신다면<br>정보는 다 받았지만 '제가 이동한다고 안내전화 드렸습니다'고 답변 하시길~<br><br>" +
							"5. 오더를 올린 회사상호를 눈여겨 봐두세요 일을 배우는 속도가 빨라집니다<br><br>" +
							"[탁송기사 매뉴얼]<br>" +
							"1. 우선 근거리 콜부터 배차 받아야 합니다<br>" +
							"원거리 오더는 여유있는 예약시간 & 시간여유라는 문구가 없다면 배차 받지 말아야 합니다<br>" +
							"이 때 ,오더 배차 후 '제가 지금 가면 안될까요?' & '언제 가는 거냐'고 물어보지 마세요<br><br>" +
							"2. 오더 다시 한번 확인하기(스틱 여부 등..)<br>적요란 & 회사명 등을 천천히 체킹하고 메모준비를 해야 합니다<br>승용차가 아닌2.5t 이상의 오더는 본인의 탁송보험가입여부를 확인 후 선택해야 합니다<br>2.5t, 5t ,8t ,25t ,25인승, 45인승 ,추레라등 특수차량 문구가 있는지 확인 후 배차 받으셔야 합니다<br><br>" +
							"3. 상황실과 통화하기<br>'꼭! 탁송기사 ooo입니다'하고 통화하시길 바랍니다<br>나쁜 예1) '기사인데요,어디로 갈까요?' (대리기사 상습멘트)<br>나쁜 예2)'대리기사입니다/ooo번 기사입니다/콜받은(잡은)기사입니다'<br>나쁜 예3)오더를 발주한 회사상호가 아닌 엉뚱한 회사기사입니다 =>하시면 안됩니다<br>" +
							"PS] 위에 나쁜 예는 배차 오더를 뺄 수 있는 중대 사유 이므로 꼭! 신중히 임해주세요<br>상황실에서 메모를 요구하시면 메모를 하시고, 문자를 주었다면 천천히 끝까지 읽어 주시길 바랍니다<br><br>" +
							"4. 고객과 통화하기<br>고객과의 통화는 친절하게 합니다.. 배차 받은 기사님의 짜증은 여러 상황을 불편하게 만듭니다<br>상황실에서 안내한 지시나 안내가 있다면 출발지&도착지&요금은 누가 주나요? 는 되도록 묻지 마세요<br>변동이 있다면 고격님의 의견으로 상황에 따라 대처 하시면 됩니다<br>불성실한 기사로 인해 고객 크레임이 발생됩니다<br>'사무실은 뭐하는 거냐?'하고 사무실에 크레임이 발생합니다<br>=>크레임 발생시 해당기사를 배차제한 할 수 있습니다<br><br>" +
							"5. 차량상태 안내하기<br>이동차량의 상태를 고객한테 안내하셔야 합니다<br>기본적으로 엔진오일 & 냉각수 & 타이어는 반드시 항상 점검해야 합니다<br>운행기사가 엔진오일 체킹하지 않아 엔진정지가 되었다면 기사한테 변상을 요구하는 경우가 많습니다<br>반드시 점검 후 출발하여 변상해야 되는 경우가 없어야 합니다<br>그 밖에 차량 유리깨짐, 범퍼파손, 빽밀러 끝에 데미지등을 유념하여 채킹하시길 바랍니다<br><br>" +
							"6. 주유하기<br>탁송오더는 주유해야 할 경우가 많은데 반드시 고객님의 동의를 얻고 주유하셔야 합니다<br>본인 판단으로 주유는 절대 안됩니다=>고객이 지급 거부하십니다<br>만약 고객이 전화를 안받는 부득이한 경우라면 불편하시지만 조금씩 나누어 주유하시길 바랍니다<br>주유는 상황실에서 별도 지시가 없다면 적요란에 표시된 사업자 지출증빙 현금영수증으로 주유해야 합니다<br>가짜 주유영수증이나 타사사업자로 현금영수증을 발행한다면 퇴사사유가 될 수도 있습니다<br>주유영수증은 꼭! 소중히 보관하여 고객님께 전달하셔야 합니다<br>영수증이 없는 주유는 상황실에서 인정해주지 않습니다=>고객지급거부/상황실은 고객입장이 됩니다<br><br>" +
							"7. 되도록 고속도로 이용하기<br>자동차 전용도로를 이용해 통행료가 발생되었다면 반드시 지급해야 합니다<br>통행료가 아까워 국도를 이용하는 경우 시간과 고객의 이의제기로 배차제한 사유가 됩니다<br><br>" +
							"8. 전화기에 집중하기<br>장시간 통화나 전화기 꺼짐은 주의 해야 합니다(통화불가 상황이 만들어지면 안됩니다)<br>중간의 고객변심으로 되돌아가야 하는 경우도 있으므로 절대집중(보조밧데리 & 충전기 등을 소지)<br><br>" +
							"9. 안전 운행하기<br>급가속, 급차선 변경, 신호위반,스마트폰 보기 등은 절대 금지해야 합니다<br><br>" +
							"10. 기타 유의사항<br>흡연금지, 본인개인업무, 다른기사 픽업 등은 절대 금지해야 합니다<br><br>" +
							"자료출처 : 한국차량탁송연합<br><br>무단복제 및 정보 유출은 민,형사상 처벌받을 수 있음을 알려 드립니다.</font>"));

					    // Adds clickable web links to the HTML text. The movement method set below
					    // lets taps on them be handled inside the TextView.
					    Linkify.addLinks(ss, Linkify.WEB_URLS);
						mFrameText.setText(ss);
						mFrameText.setMovementMethod(LinkMovementMethod.getInstance());

					    
						alertOut.setTitle("알림창");
						alertOut.setView(mFrameText);
						alertOut.setPositiveButton("닫기", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								PlaySound(0);
							}
						});
						alertOut.show();
				}
			});
		}
		else {			
			btnTaksongEtc.setVisibility(View.INVISIBLE);
		}

		Button btnAccidentList = (Button) layout.findViewById(R.id.btn_AccidentList);
		btnAccidentList.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				StartAccidentListAct(nCurrentActivity);
				
				SetAutoUpdate(true);
			}
		});
		TableRow AccidentTR = (TableRow) layout.findViewById(R.id.TRow_Accident);
		if (!g_DriverData.GetSimgIncUseYN().equals("Y")) {
			MentTL.removeView(AccidentTR);
		}
		MentTL.removeView(AccidentTR);

		// The dialog is kept in m_PopUpDialog so every entry can close it before moving on.
		AlertDialog.Builder alertDlg = ComFunc.onCreateAlertDialog(context);
		alertDlg.setView(layout);
		// Only this button turns auto-update back on when nothing is chosen. Dismissing the dialog
		// by other means does not run this listener.
		alertDlg.setPositiveButton("선택취소", new DialogInterface.OnClickListener() {
			@Override
			 public void onClick(DialogInterface dialog, int whichButton) {

				PlaySound(0);

			    SetAutoUpdate(true);
			}
		});
		
		m_PopUpDialog = alertDlg.show();
		
		// Runs after show(), so auto-update stays off for as long as the menu is open.
		SetAutoUpdate(false);
	}

	public LayoutInflater GetLayoutInflater()
	{
		/* 부분화면 생성 함수 */
		return m_LayoutInflater;
	}

	public Display GetWindowDisplay()
	{
		return g_WindowDisplay;
	}

	/**
	 * When auto-allocation config is on, item 3008 is written only when the checkbox differs from
	 * the stored value, and the pending request flag is cleared. When it is off, 3008 is always
	 * forced to "Y".
	 */
	public void SaveRecvAutoAllocConfig(boolean bRecvAutoCheck)
	{
		if(g_DriverData.GetAutoAllocConfigYN().equals("Y"))
		{
			if(bRecvAutoCheck && g_ConfigData.GetRecvAutoAllocYN().equals("N"))
			{
				SetReqRcvAutoAlloc(false);
				SetConfigData(3008, "Y");
			}
			else if(!bRecvAutoCheck && g_ConfigData.GetRecvAutoAllocYN().equals("Y"))
			{
				SetReqRcvAutoAlloc(false);
				SetConfigData(3008, "N");
			}
		}
		else
		{
			if(g_ConfigData.GetRecvAutoAllocYN().equals("N"))
			{
				SetConfigData(3008, "Y");
			}
		}
	}

	public void SaveRecvPickupConfig(boolean bCheck)
	{
		// The stored pickup value is kept only when the driver uses pickup and the box is checked.
		// Otherwise 3019 is set to "N".
		if(g_DriverData.isUsePickUp() && bCheck)
		{
			SetConfigData(3019, g_ConfigData.GetRecvPickupYN());
		}
		else
		{
			SetConfigData(3019, "N");
		}
	}

	public void SaveRecvAutoGPSConfig(boolean bCheck)
	{
		// Item 1010 is written only when the checkbox differs from the stored GPS flag.
		if(bCheck && g_ConfigData.GetUseGPSFlag().equals("N"))
		{
			SetConfigData(1010, "Y");
		}
		else if(!bCheck && g_ConfigData.GetUseGPSFlag().equals("Y"))
		{
			SetConfigData(1010, "N");
		}
	}

	public boolean CheckClosthesPcsModel()
	{
		// This is false only for the HTC_X515E model.
		return !g_DriverData.GetPcsModel().equals("HTC_X515E");
	}

	public void SetReqRcvAutoAlloc(boolean ReqAlloc)
	{
		m_bReqRcvAutoAlloc = ReqAlloc;
	}

	public void SetUseCameraDevice(boolean UseCamera)
	{
		m_UseCameraDevice = UseCamera;
	}

	public boolean GetUseCameraDevice()
	{
		return m_UseCameraDevice;
	}

	public void SetPauseActivity(boolean Pause)
	{
		m_bPauseActivity = Pause;
	}

	public boolean isPauseActivity()
	{
		return m_bPauseActivity;
	}

	public boolean CheckPauseNotSelectOrder()
	{
		// This is true only while paused, bound to activity 6, on an XT720 device.
		return (m_bPauseActivity && (m_nBindActivity == 6) && Build.MODEL.equals("XT720"));
	}

	public void SetPcsSortUpdate(boolean bUpdate)
	{
		m_bPcsSortUpdate = bUpdate;
	}

	public void StopPcsSortUpdate()
	{
		// When the PCS type is "00000", the sort flag and counter are left unchanged.
		if(!g_DriverData.GetPcsType().equals("00000"))
		{
			m_bPcsSortUpdate = false;
			m_nPcsSortUpdateTimeCnt = 0;
		}
	}

	public void SaveConnectInfo()
	{
		// The current socket address is saved as items 1008 (IP) and 1009 (port as text).
		SetConfigData(1008, m_Socket.GetServerIP());
		SetConfigData(1009, Integer.toString(m_Socket.GetServerPort()));
	}

	public void SetLogin(boolean Login)
	{
		m_bLogin = Login;
	}

	public boolean isLogin()
	{
		return m_bLogin;
	}

	public void SetSelectOrderGroup(String GroupNo)
	{
		m_sSelectOrderGroup = GroupNo;
	}

	public String GetSelectOrderGroup()
	{
		return m_sSelectOrderGroup;
	}

	public void SetOutCall(String Tel)
	{
		m_sOutCall = Tel;
	}

	public String GetOutCall()
	{
		return m_sOutCall;
	}

	public void SetSelectOrderAutoYN(String Yn)
	{
		m_sSelectOrderAutoYN = Yn;
	}

	public void SetTempPoiData(PoiData Poi)
	{
		m_tempPoi = Poi;
	}

	public void SetTempPoiIndex(int Index)
	{
		m_nTempPoiIndex = Index;
	}

	public void SetUseGroup(boolean UseGroup)
	{
		m_bUseGroup = UseGroup;
	}

	public void SetSelectGroupNum(String Num)
	{
		m_sSelectGroupNum = Num;
	}

	public String GetSelectOrderAutoYN()
	{
		return m_sSelectOrderAutoYN;
	}

	public PoiData GetTempPoiData()
	{
		return m_tempPoi;
	}

	public int GetTempPoiIndex()
	{
		return m_nTempPoiIndex;
	}

	public boolean GetUseGroup()
	{
		return m_bUseGroup;
	}

	public void SetLastNoticeData(NoticeData noti)
	{
		g_LastNoticeData = noti;
	}

	public NoticeData GetLastNoticeData()
	{
		return g_LastNoticeData;
	}

	public ArrayList<String> GetNoticeSeqArray()
	{
		return m_arrNocieSeq;
	}

	public void SetNoticeSeqArray(ArrayList<NoticeData> arrNocieData)
	{
		// The list is replaced, not merged, by the new notice sequences.
		m_arrNocieSeq.clear();

		for(int nIdx=0; nIdx<arrNocieData.size(); nIdx++)
		{
			m_arrNocieSeq.add(arrNocieData.get(nIdx).GetNotiSeq());
		}
	}

	/**
	 * This builds a new list and leaves m_arrNocieSeq untouched.
	 */
	public ArrayList<String> GetNoticeSeqArray(ArrayList<NoticeData> arrNocieData)
	{
		ArrayList<String> arrSeq = new ArrayList<String>();

		for(int nIdx=0; nIdx<arrNocieData.size(); nIdx++)
		{
			arrSeq.add(arrNocieData.get(nIdx).GetNotiSeq());
		}

		return arrSeq;
	}

	public ArrayList<String> GetAccidentSeqArray(ArrayList<AccidentListData> arrAccidentData)
	{
		ArrayList<String> arrSeq = new ArrayList<String>();

		for(int nIdx=0; nIdx<arrAccidentData.size(); nIdx++)
		{
			arrSeq.add((arrAccidentData.get(nIdx).GetSimgDrivingKey()));
		}

		return arrSeq;
	}

	public Handler GetGeoSendHandler()
	{
		return m_NetGeoThread.GetHandler();
	}

	public Handler GetNetSendHandler()
	{
		return m_NetSndThread.GetHandler();
	}

	public Handler GetBindActHandler()
	{
		return m_pHandler;
	}

	/**
	 * Codes not listed give an empty string.
	 */
	public String GetAllocStateToString(String sCode)
	{
		String sState = "";

		if(sCode.equals("11701"))
			sState = "배차";
		else if(sCode.equals("11702"))
			sState = "취소";
		else if(sCode.equals("11703"))
			sState = "대기";
		else if(sCode.equals("11704"))
			sState = "이동";
		else if(sCode.equals("11705"))
			sState = "운행";
		else if(sCode.equals("11706"))
			sState = "완료";
		else if(sCode.equals("0"))
			sState = "예약";
		else
			sState = "";

		return sState;
	}

	public String GetPickupStateToString(String sCode)
	{
		String sState = "";

		if(sCode.equals("23301"))
			sState = "접수";
		else if(sCode.equals("23302"))
			sState = "승인대기";
		else if(sCode.equals("23303"))
			sState = "배차";
		else if(sCode.equals("23304"))
			sState = "완료";
		else if(sCode.equals("23305"))
			sState = "접수취소";
		else
			sState = "";

		return sState;
	}

	public String GetServiceName(String sCode)
	{
		String sService = "";

		if(sCode.equals("10001"))
			sService = "대리운전";
		else if(sCode.equals("10002"))
			sService = "퀵";
		else if(sCode.equals("10003"))
			sService = "화물";
		else if(sCode.equals("10004"))
			sService = "심부름";
		else if(sCode.equals("10005"))
			sService = "꽃배달";
		else if(sCode.equals("10006"))
			sService = "음식주문";
		else if(sCode.equals("10007"))
			sService = "인력시장";

		return sService;
	}

	public void SetOrderSelectServiceCode(String sCode)
	{
		m_sOrderSelectCode = sCode;
	}

	public String GetOrderSelectServiceCode()
	{
		return m_sOrderSelectCode;
	}

	private boolean CheckStartNoticeListAct()
	{
		boolean bStart = false;

		/* Noti 팝업 시작 제외 액티비티 처리 */
		if(m_nBindActivity != 1)
		{
			if(m_nBindActivity != 5)
			{
				if(m_nBindActivity != 14)
				{
					if(m_nBindActivity != 15)
					{
						if(m_nBindActivity != 18)
						{
							if(m_nBindActivity != 17)
							{
								bStart = true;
							}
						}
					}
				}
			}
		}

		return bStart;
	}

	private boolean CheckSetLocation()
	{
		boolean bCheck = false;

		/* 자동배차 확인 */
		if(m_bAutoUpdate == false)
			return bCheck;

		/* 재전송 확인 */
		if(m_bReSendPacket == true)
			return bCheck;

		/* 위치정보 전송 제한 경과 시간 확인 */
		if(m_nSetLocatinDelayTimeCnt < 1)
			return bCheck;

		// On top of the checks above, this also excludes activities 19, 24 and 34 and driver
		// states 12009 and 12002.
		if(m_nBindActivity != 1)
		{
			if(m_nBindActivity != 5)
			{
				if(m_nBindActivity != 14)
				{
					if(m_nBindActivity != 15)
					{
						if(m_nBindActivity != 18)
						{
							if(m_nBindActivity != 17)
							{
								if(m_nBindActivity != 24)
								{
									if(m_nBindActivity != 19)
									{
										if(m_nBindActivity != 34)
										{
											if(!g_DriverData.GetDriverState().equals("12009"))
											{
												if(!g_DriverData.GetDriverState().equals("12002"))
												{
													/* 모든 적용 조건 만족시 */
													bCheck = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return bCheck;
	}

	private boolean CheckUpdateOrderTracking()
	{
		boolean bCheck = false;

		//주문 상태가 트래킹 중에만 트래킹 전송처리
		if(g_DriverData.GetDriverState().equals("12007"))
			bCheck = true;
		else
			m_nUpdateTrackingDelayTimeCnt = 0;

		return bCheck;
	}

	private boolean CheckUpdateWaitingTime()
	{
		boolean bCheck = false;

		if(GetWaitingStep().equals("Y") && GetDrivingStep().equals("1"))
			bCheck = true;
		else
		{
			// The waiting counter is reset only once it has reached 15. Below that it keeps its
			// count.
			if(m_nUpdateWaitingDelayTimeCnt >= 15)
				m_nUpdateWaitingDelayTimeCnt = 0;
		}

		return bCheck;
	}

	private boolean CheckUpdatePcsSort()
	{
		boolean bCheck = false;

		/* 자동배차 확인 */
		if(m_bAutoUpdate == false)
			return bCheck;

		/* 재전송 확인 */
		if(m_bReSendPacket == true)
			return bCheck;

		/* 위치정보 전송 제한 경과 시간 확인 */
		if(m_nSetLocatinDelayTimeCnt < 1)
			return bCheck;

		// CheckUpdatePcsSort and CheckModAutoAlloc apply the same conditions.
		if(m_nBindActivity != 14)
		{
			if(m_nBindActivity != 15)
			{
				if(m_nBindActivity != 24)
				{
					bCheck = true;
				}
			}
		}

		return bCheck;
	}

	private boolean CheckModAutoAlloc()
	{
		boolean bCheck = false;

		/* 자동배차 확인 */
		if(m_bAutoUpdate == false)
			return bCheck;

		/* 재전송 확인 */
		if(m_bReSendPacket == true)
			return bCheck;

		/* 위치정보 전송 제한 경과 시간 확인 */
		if(m_nSetLocatinDelayTimeCnt < 1)
			return bCheck;

		if(m_nBindActivity != 14)
		{
			if(m_nBindActivity != 15)
			{
				if(m_nBindActivity != 24)
				{
					bCheck = true;
				}
			}
		}

		return bCheck;
	}

	private boolean CheckGetOrderList()
	{
		boolean bCheck = false;

		/* 자동배차 확인 */
		if(m_bAutoUpdate == false)
			return bCheck;

		/* 재전송 확인 */
		if(m_bReSendPacket == true)
			return bCheck;

		/* 이 상태에서는 리스트 갱신 제한 */
		if(g_DriverData.GetDriverState().equals("12009"))
			return bCheck;

		/* 현재 액티비티 확인(주문 조회 화면에서만) */
		if(m_nBindActivity == 6)
			bCheck = true;

		return bCheck;
	}

	@SuppressWarnings("unused")
	private boolean CheckPeakTime()
	{
		//혹시 모를 예외처리를 위해 Time byte length를 체크
		if(g_DriverData.GetSelectPeakRefreshSTime().length() == 0 || g_DriverData.GetSelectPeakRefreshETime().length() == 0
				|| g_DriverData.GetNowServerTime().length() == 0)
			return false;

		Integer nSTime = Integer.parseInt(g_DriverData.GetSelectPeakRefreshSTime());
		Integer nETime = Integer.parseInt(g_DriverData.GetSelectPeakRefreshETime());
		// Server time such as "21:35:10" loses its colons and keeps the first four digits, giving
		// 2135. parseInt throws if any of these fields has non-digits. The empty-length check
		// above only covers blank values.
		Integer nNowTime = Integer.parseInt(g_DriverData.GetNowServerTime().replace(":", "").substring(0, 4));

		// An end time below 1000 puts no upper bound on the window. With start 2000 and end 0200,
		// a time of 2135 returns true.
		if(nNowTime >= nSTime && (nNowTime <= nETime || nETime < 1000))
			return true;
		else
			return false;
	}

	public void SetAutoUpdate(boolean Update)
	{
		m_bAutoUpdate = Update;
	}

	public void SetSignBitmap(Bitmap signBitmap)
	{
		m_SignBitmap = signBitmap;
	}

	public Bitmap GetSignBitmap()
	{
		return m_SignBitmap;
	}

	public String GetUploadURL(int Type)
	{
		String sServerID1 = "";
		String sServerID2 = "";

		String sUploadServer1 = "";
		String sUploadServer2 = "";

		/* 업로드 종류별 서버 설정 */
		if(Type == 1)
		{
			sServerID1 = "2461";
			sServerID2 = "2471";

			sUploadServer1 = "http://203.0.113.248/SignFileUpload.asp";
			sUploadServer2 = "http://203.0.113.249/SignFileUpload.asp";
		}
		else if(Type == 2)
		{
			sServerID1 = "246";
			sServerID2 = "247";

			sUploadServer1 = "http://203.0.113.248/CheckClosthesFileUpload.asp";
			sUploadServer2 = "http://203.0.113.249/CheckClosthesFileUpload.asp";
		}
		else if(Type == 3)
		{
			sServerID1 = "246";
			sServerID2 = "247";

			sUploadServer1 = "http://203.0.113.248/NewDriverPhotoFileUpload.asp";
			sUploadServer2 = "http://203.0.113.249/NewDriverPhotoFileUpload.asp";
		}
		else if(Type == 4)
		{
			sServerID1 = "246";
			sServerID2 = "247";

			sUploadServer1 = "http://203.0.113.248/NewDriverLicenseFileUpload.asp";
			sUploadServer2 = "http://203.0.113.249/NewDriverLicenseFileUpload.asp";
		}

		// m_sUploadServer must already hold a non-null string. When it is empty, one of the two
		// server IDs is picked at random: an even or odd draw from 0 to 99 gives about a 50/50
		// split. After that, each call switches to the other server.
		if(m_sUploadServer.length() <= 0)
		{
			Random testRand = new Random();

			int nTest = testRand.nextInt(100);

			if(nTest % 2 == 0)
				m_sUploadServer = sServerID1;
			else
				m_sUploadServer = sServerID2;
		}
		else
		{
			// Type 1 uses IDs "2461"/"2471" while Types 2 to 4 use "246"/"247". If the stored ID
			// came from another type, it matches neither of this type's IDs, so this branch picks
			// sServerID2. For example, a stored "246" followed by a Type 1 call gives "2471".
			if(m_sUploadServer.equals(sServerID1))
				m_sUploadServer = sServerID2;
			else
				m_sUploadServer = sServerID1;
		}

		/* URL 설정 */
		String sUploadURL = "";

		if(m_sUploadServer.equals(sServerID1))
			sUploadURL = sUploadServer1;
		else
			sUploadURL = sUploadServer2;

		return sUploadURL;
	}

	public String GetUploadServerID()
	{
		return m_sUploadServer;
	}

	public String GetOrderSelectViewLimit()
	{
		String sOrderSelectLimit = "";

		// Code "0" takes the largest limit across all used services. For limits 3, 10 and 5 it
		// shows 10 "Km". At least one service must have a limit above 0, or Data stays null.
		if(m_sOrderSelectCode.equals("0"))
		{
			int nLimit = 0;
			UseServiceData Data = null;

			for(int nIdx=0; nIdx<g_DriverData.GetUseServiceData().size(); nIdx++)
			{
				//가장 큰 조회 범위를 가진 서비스 선택
				if(Integer.parseInt(((UseServiceData) g_DriverData.GetUseServiceData().get(nIdx)).GetSelectViewLimit()) > nLimit)
				{
					Data = (UseServiceData) g_DriverData.GetUseServiceData().get(nIdx);
					nLimit = Integer.parseInt(Data.GetSelectViewLimit());
				}
			}

			sOrderSelectLimit = Data.GetViewSelectRangeText(Integer.toString(nLimit), "Km");
		}
		else
		{
			// Any other code must match a service that GetUseServiceData returns for it.
			UseServiceData Data = g_DriverData.GetUseServiceData(m_sOrderSelectCode);
			sOrderSelectLimit = Data.GetViewSelectRangeText(Data.GetSelectViewLimit(), "Km");
		}

		return sOrderSelectLimit;
	}

	public void NewGallaZaTalkNoti(String sSeq)
	{
		// Repeated sequences and "0" are ignored. m_sNewTalkSeq must be non-null.
		if(!m_sNewTalkSeq.equals(sSeq) && !sSeq.equals("0"))
		{
			/* 알림 저장 */
			m_sNewTalkSeq = sSeq;

			/* 알림 표시 */
			CreateNotifier();

			/* 주문 조회 화면이 아닐 때만 갱신 메시지 전송 */
			if(m_nBindActivity != 6)
			{
				SendCustWaitingRefreshMsg();
			}
		}
	}

	private void TrdRcvMessage(Message msg)
	{
		switch(msg.what)
		{
			/* 위치 정보 변경시 */
			case 5:
			{
				TRES_GetGeoAddress(msg);
				break;
			}

			case 16:
			{
				StartGallaZa();
				break;
			}
		}
	}

	private void ReSendPacket()
	{
		// The post-increment allows a resend while the count is 0 and again at 1, so there are two
		// resends. The third call ends the retry. m_nRetryCnt goes back to 0 here or when
		// GetUseNetWorkType lets a new send through.
		if(m_nRetryCnt++ < 2)
		{
			/* 패킷 전송 */
			Message msg = m_NetSndThread.GetHandler().obtainMessage();
			msg.what = m_SndPacket.GetSendCmd();
			msg.arg1 = 2;
			msg.obj = m_SndPacket;

			m_NetSndThread.GetHandler().sendMessage(msg);

			/* 로그 표시 */
			SendLogBroadcast(m_SndPacket.GetTitle());
		}
		else
		{
			/* 최대 재전송 확인(재전송 상태 해제) */
			m_bReSendPacket = false;
			m_arrSendPacket.clear();
			m_nRetryCnt = 0;

			/* 실패 메시지 전달 */
			SendReSendFailMsg();

			/* 로그 표시 */
        	SendLogBroadcast("무선통신망 연결실패(재전송실패)");
		}
	}

	/**
	 * The failure goes to the requester stored in m_SndPacket, so m_SndPacket must still be the
	 * failed packet when this runs.
	 */
	private void SendReSendFailMsg()
	{
		Message msg = m_SndPacket.GetReqHandler().obtainMessage();
		msg.what = -999;
		msg.arg1 = 2;
		msg.obj = m_SndPacket;
		m_SndPacket.GetReqHandler().sendMessage(msg);
	}

	/**
	 * Any exception while building or posting the request is logged, and false is returned.
	 */
	public boolean TREQ_GetGeoAddress(Context context)
	{
		boolean bResult = true;

		try
		{
			Geocoder Cdr = new Geocoder(context, Locale.getDefault());
			PacketData Data = new PacketData();

			Data.SetReqHandler(m_Handler);
			Data.SetGeocoder(Cdr);
			Data.SetLocation(g_DriverData.GetCurrentPoiData().GetWGS84LonLat());

			/* 메시지 전송 */
			Message msg = m_NetGeoThread.GetHandler().obtainMessage();
			msg.what = 5;
			msg.arg1 = 1;
			msg.obj = Data;
			m_NetGeoThread.GetHandler().sendMessage(msg);
		}
		catch(Exception e)
		{
			bResult = false;
			ComFunc.EPrintf("MyService", "REQ_GetGeoAddress", e);
		}

		return bResult;
	}

	public boolean TREQ_GetGeoAddress(Context context, Handler ReqHandler, double lonlat[])
	{
		boolean bResult = true;

		try
		{
			Geocoder Cdr = new Geocoder(context, Locale.getDefault());
			PacketData Data = new PacketData();

			Data.SetReqHandler(ReqHandler);
			Data.SetGeocoder(Cdr);
			Data.SetLocation(lonlat);

			/* 메시지 전송 */
			Message msg = m_NetGeoThread.GetHandler().obtainMessage();
			msg.what = 5;
			msg.arg1 = 1;
			msg.obj = Data;
			m_NetGeoThread.GetHandler().sendMessage(msg);
		}
		catch(Exception e)
		{
			bResult = false;
			ComFunc.EPrintf("MyService", "REQ_GetGeoAddress", e);
		}

		return bResult;
	}

	private void TRES_GetGeoAddress(Message msg)
	{
		PacketData Data = (PacketData)msg.obj;

		// 서비스 종료(onDestroy에서 m_Handler 해제) 뒤 도착한 응답은 버린다. 자기 핸들러로 되보내면 끝없이 돈다.
		if(m_Handler == null)
			return;

		// Requests posted through the one-argument overload carry m_Handler and update the
		// driver's own position. Any other requester gets the result forwarded unchanged.
		if(m_Handler == Data.GetReqHandler())
		{
			/* 수신 데이터 존재 확인 */
			if(msg.arg2 == 1)
			{
				/* 드라이버 정보 설정 */
				PoiData poi = ComFunc.GetGeoAddress((Address) Data.GetGeoAddress().get(0));
				poi.SetBesselXY(g_DriverData.GetCurrentPoiData().GetBesselLon(), g_DriverData.GetCurrentPoiData().GetBesselLat());
				g_DriverData.SetPoiData(poi);
			}

			/* 메시지 전송 */
			SendAddrChangeBroadcast();
		}
		else
		{
			/* 특정 핸들러로 메시지 전송 */
			Message msgSnd = Data.GetReqHandler().obtainMessage();
			msgSnd.what = msg.what;
			msgSnd.arg1 = msg.arg1;
			msgSnd.arg2 = msg.arg2;
			msgSnd.obj = msg.obj;

			Data.GetReqHandler().sendMessage(msgSnd);
		}
	}

	/**
	 * This returns 2 while CheckSendingPacket reports a send in progress and 1 otherwise. Only a
	 * request with bNetSend set plays the sound and logs the message.
	 */
	public int GetUseNetWorkType(int Type, boolean bNetSend)
	{
		/* 소켓 연결 처리 */
		if(CheckSendingPacket(m_pHandler))
		{
			if(bNetSend)
			{
				/* 오류 메시지 전송 */
				PlaySound(5);
				SendLogBroadcast(m_sLogBroadcastMsg);
			}

			return 2;
		}
		else
		{
			/* 전송 횟수 초기화 */
			m_nRetryCnt = 0;
			return 1;
		}
	}

	private void NetSendPacketMsg(boolean bShow)
	{
		try
		{
			// The activity number is set before cloning so that the queued copy, the copy sent to
			// the thread and the popup copy all carry it.
			m_SndPacket.SetID(m_nBindActivity);	/* 서버 콜백 처리를 위한 액티비티 정보 저장 */

			/* 로그메시지 전송 */
			SendLogBroadcast(m_SndPacket.GetTitle());

			/* 전송 자료 생성 */
			PacketData Data = (PacketData) m_SndPacket.clone();
			// The list keeps one clone and the send thread gets a second clone. Changes made on
			// the thread side therefore never reach the entry kept for resending.
			m_arrSendPacket.add(Data);

			/* 메시지 전송 */
			Message msg = m_NetSndThread.GetHandler().obtainMessage();
			msg.what = Data.GetSendCmd();
			msg.arg1 = 2;
			msg.obj = Data.clone();

			m_NetSndThread.GetHandler().sendMessage(msg);

			/* 서버 콜백 처리를 위한 정보 설정(데이터 변경 방지를 위해 Clone 객체로 전송) */
			if(bShow == true)
			{
				NetSendDialogPopupMsg(Data, 17);
			}
		}
		catch (CloneNotSupportedException e)
		{
			ComFunc.EPrintf("MyService", "ServerConnect", e);
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "ServerConnect", e);
		}
	}

	private void NetSendDialogPopupMsg(PacketData sndPacket, int nWhat)
	{
		try
		{
			Message msg = sndPacket.GetReqHandler().obtainMessage();
			msg.what = nWhat;
			msg.arg1 = 1;
			msg.obj = sndPacket.clone();

			sndPacket.GetReqHandler().sendMessage(msg);
		}
		catch (CloneNotSupportedException e)
		{
			ComFunc.EPrintf("MyService", "NetSendDialogPopupMsg", e);
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "NetSendDialogPopupMsg", e);
		}
	}

    public boolean ServerConnect(int nCheckMode)
    {
        boolean bRet = true;

        try {
            if (nCheckMode==1) {
                SendLogBroadcast("연결서버 확인중...");
                Message cmsg = m_NetSndThread.GetHandler().obtainMessage();
                cmsg.what = 77;
                cmsg.arg1 = 2;
                m_NetSndThread.GetHandler().sendMessage(cmsg);
            }
            else {
                SendLogBroadcast("무선통신망 연결중...");
                Message cmsg = m_NetSndThread.GetHandler().obtainMessage();
                cmsg.what = 1;
                cmsg.arg1 = 2;
                m_NetSndThread.GetHandler().sendMessage(cmsg);
            }
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","ServerConnect",e);
        }
        return bRet;
    }

    public boolean ServerDisConnect()
    {
        boolean bRet = true;

        try {
            Message cmsg = m_NetSndThread.GetHandler().obtainMessage();
            cmsg.what = 3;
            cmsg.arg1 = 1;
            m_NetSndThread.GetHandler().sendMessage(cmsg);
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","ServerDisConnect",e);
        }
        return bRet;
    }

    // 프로그램 사용료 체크
    public boolean REQ_CheckSolutionFee(boolean bDlgView)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(2,true)== 2)
            {
                return false;
            }

            ArrayList<String> Long_list = new ArrayList<String>();

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                if (!bDlgView) {
                    m_SndPacket.SetTitle("프로그램 사용료 체크중...");
                }
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(2, ComFunc.GetArrayTokenString(Long_list, "\u0001"));
                NetSendPacketMsg(true);
                m_RcvReadyTime = 6000;
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_CheckSolutionFee",e);
        }
        return bRet;
    }

    // 공용 접속 요청
    public boolean REQ_Login(boolean bDlgView)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(11,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            StopPcsSortUpdate();

            list.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
            list.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
            list.add(g_DriverData.GetPcsType());
            list.add("D");
            list.add(g_DriverData.GetPcsModel());

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                if (!bDlgView) {
                    m_SndPacket.SetTitle("출근처리중...");
                }
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(11, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;
            } // synchronized(m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_Login",e);
        }
        return bRet;
    }

    // 공용 대기 상태 요청
    public boolean REQ_WaitingDriver()
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(12,true)== 2)
            {
                return false;
            }
            ArrayList<String> list = new ArrayList<String>();

            list.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
            list.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("대기상태 전환중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(12, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_WaitingDriver",e);
        }
        return bRet;
    }

    // 프로그램 종료 요청
    public boolean REQ_RestingDriver()
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(13,true)== 2)
            {
                return false;
            }
            ArrayList<String> list = new ArrayList<String>();
            list.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
            list.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("프로그램 종료중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(13, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_RestingDriver",e);
        }

        return bRet;
    }

    // 퇴근 요청
    public boolean REQ_Logout()
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(14,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
            list.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("퇴근중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(14, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_Logout",e);
        }
        return bRet;
    }

    // 내정보 조회
    public boolean REQ_GetMyInfo()
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(201,true)== 2)
            {
                return false;
            }
            ArrayList<String> list = new ArrayList<String>();

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("내정보 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(201, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_GetMyInfo",e);
        }
        return bRet;
    }

    // 그룹 드라이버 ID 변경
    public boolean REQ_SetGroupDriverID(String sDriverID,String sPassWord)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(4,true)== 2)
            {
                return false;
            }
            ArrayList<String> list = new ArrayList<String>();

            list.add(sDriverID);
            list.add(sPassWord);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("연합 변경 중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(4, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_SetGroupDriverID",e);
        }
        return bRet;
    }

	// 단말기 종류변경 요청
    public boolean REQ_UpdatePcsSort(String sPcs)
    {
        boolean bRet = true;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(15,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(sPcs);
            list.add(g_DriverData.GetPcsModel());

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("단말기 종류변경중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(15, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(false);

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_UpdatePcsSort",e);
        }

        return bRet;
    }

    // 기사복장 확인 전송
    public boolean REQ_UpdateCheckClosthes(String sClosthes, String sPhoto)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(16,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(sClosthes);
            list.add(sPhoto);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("기사복장사진 처리중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(16, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_UpdateCheckClosthes",e);
        }

        return bRet;
    }

    // 선택 응답 전송
    public boolean REQ_CheckChoice()
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(17,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add("2");

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(17, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_CheckChoice",e);
        }

        return bRet;
    }

    // 주소 조회
    public boolean REQ_GetCurrentArea(String sLon,String sLat,String sSort)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(34,true) == 2) {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();
            list.add(sLon);
            list.add(sLat);
            list.add(sSort);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("주소 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(34, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);

                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_GetCurrentArea",e);
        }
        return bRet;
    }

    // 업무중지/개통 처리 요청
    public boolean REQ_DriverRest(String sRest)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(80,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();
            if (sRest.equals("Y"))
                list.add("1");
            else
                list.add("2");

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                if (sRest.equals("Y"))
                    m_SndPacket.SetTitle("업무 중지중...");
                else
                    m_SndPacket.SetTitle("개통 처리중...");

                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(80, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_DriverRest",e);
        }
        return bRet;
    }

    // 공지목록 조회
    public boolean REQ_GetNoticeList()
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(202,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("공지목록 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(202, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_GetNoticeList",e);
        }
        return bRet;
    }

    // 공지사항 조회
    public boolean REQ_GetNotice(String sSEQ)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(203,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(sSEQ);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("공지사항 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(203, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_GetNotice",e);
        }
        return bRet;
    }

    // 선호경로 조회
    public boolean REQ_GetFavoriteRoute(String sBesselStartLon,String sBesselStartLat,String sBesselEndLon,String sBesselEndLat,String sMyCustCode,String sExpertLevel)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(18,false)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(sBesselStartLon);
            list.add(sBesselStartLat);
            list.add(sBesselEndLon);
            list.add(sBesselEndLat);
            list.add(sMyCustCode);
            list.add(sExpertLevel);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("선호경로 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(18, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(false);

                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_GetFavoriteRoute",e);
        }
        return bRet;
    }

    // 경로 관련 정보조회
    public boolean REQ_GetTrackingInfo(String sBesselLon,String sBesselLat)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(30,false)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(sBesselLon);
            list.add(sBesselLat);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("경로 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(30, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(false);

                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_GetTrackingInfo",e);
        }
        return bRet;
    }

    // 운행경로 정보 전송
    public boolean REQ_UpdateOrderTracking()
    {
        boolean bRet = false;

        try {

            String sBesselLon = g_DriverData.GetCurrentPoiData().GetBesselLonToString();
            String sBesselLat = g_DriverData.GetCurrentPoiData().GetBesselLatToString();
            boolean bSend = false;
            int nDist     = 0;

            int nCurLon = Integer.parseInt(sBesselLon);
            int nCurLat = Integer.parseInt(sBesselLat);

            if (m_nPrevTrackingLon<=0&&m_nPrevTrackingLat<=0)
            {
                if (nCurLon>0&&nCurLat>0){
                    bSend = true;
                    m_nPrevTrackingLon = nCurLon;
                    m_nPrevTrackingLat = nCurLat;
                }
            }
            else {
                // 이동거리가 5 이상 500 이하일 때만 전송
                nDist = ComFunc.GetIntDist(m_nPrevTrackingLon, nCurLon, m_nPrevTrackingLat, nCurLat);
                if (nDist>=5&&nDist<=500)
                    bSend = true;

                // 거리가 5이상 떨어졌다면 비교값 갱신
                if (nDist>=5) {
                    m_nPrevTrackingLon = nCurLon;
                    m_nPrevTrackingLat = nCurLat;
                }
            }

            // 전송 대상이면 이후 전송 중 오류가 나도 true 를 돌려준다.
            bRet = bSend;

            if (bSend) {

                // 네트워크 타입이 2이면 요청하지 않는다.
                if (GetUseNetWorkType(20,false)==2) {
                    return false;
                }

                if (!g_DriverData.GetCurrentPoiData().isLonLat()&&g_DriverData.GetAllocateDataArray().size()<=0) {
                    return false;
                }

                ArrayList<String> list = new ArrayList<String>();

                list.add(g_DriverData.GetAllocOrderSeqs());
                list.add(g_DriverData.GetAllocBranchID());
                list.add(g_DriverData.GetAllocCustSeqs());
                list.add(sBesselLon);
                list.add(sBesselLat);
                list.add(String.format("%s", nDist));

                synchronized (m_SndPacket) {
                    m_SndPacket.init();
                    m_SndPacket.SetTitle("운행경로 전송중...");
                    m_SndPacket.SetReqHandler(m_pHandler);
                    m_SndPacket.SetSndPacket(20, ComFunc.GetArrayTokenString(list, "\u0001"));
                    NetSendPacketMsg(false);

                    bRet = true;

                } // synchronized (m_SndPacket) {
            }
        }
        catch (Exception e)
        {
            ComFunc.EPrintf("MyService","REQ_UpdateOrderTracking",e);
        }
        return bRet;
    }

    // 좌표 정보 전송
    public boolean REQ_SetLocation(boolean bDlgView)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(21,bDlgView)== 2)
            {
                return false;
            }

            if (!g_DriverData.GetCurrentPoiData().isLonLat()&&g_DriverData.GetAllocateDataArray().size()<=0) {
                return false;
            }

            String sProviders  = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            String sGPSAutoAllocYN = "X";

            if (g_DriverData.GetGPSAutoAllocYN().equals("Y")) {
                // GPS OFF 상태일때
                if (sProviders.indexOf("gps", 0) < 0) {
                    sGPSAutoAllocYN = "N";
                }
                else {
                    // 드라이버가 픽업종류이면서 계약는 콜로 세팅되어있다면
                    if (g_DriverData.GetPickupAutoAllocYN().equals("Y")&&g_ConfigData.GetPickupCarType().equals("C")) {
                        sGPSAutoAllocYN = "N";
                    }
                    else {
                        sGPSAutoAllocYN = "Y";
                    }
                }
            }

            // 계약서버기본설정 && 드라이버 자동배차 유무
            if (g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y")) {
                if (g_ConfigData.GetUseGPSFlag().equals("N")&&g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y")) {
                    sGPSAutoAllocYN = "N";
                }
                else {
                    sGPSAutoAllocYN = "Y";
                }
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
            list.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
            list.add(g_DriverData.GetDriverState());
            list.add(g_DriverData.GetAllocOrderSeqs());
            list.add("X");
            list.add(sGPSAutoAllocYN);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("위치설정중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(21, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(false);

                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_SetLocation",e);
        }
        return bRet;
    }

    // 좌표 정보 전송(특정좌표)
    public boolean REQ_SetLocation(boolean bDlgView,PoiData PData,String sGPS)
    {
        boolean bRet = true;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(21,bDlgView)== 2)
            {
                return false;
            }

            if (!PData.isLonLat()) {
                return false;
            }

            String sProviders  = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            String sGPSAutoAllocYN = "X";

            if (g_DriverData.GetGPSAutoAllocYN().equals("Y")) {
                // GPS OFF 상태일때
                if (sProviders.indexOf("gps", 0) < 0) {
                    sGPSAutoAllocYN = "N";
                }
                else {
                    // 드라이버가 픽업종류이면서 계약는 콜로 세팅되어있다면
                    if (g_DriverData.GetPickupAutoAllocYN().equals("Y")&&sGPS.equals("C")) {
                        sGPSAutoAllocYN = "N";
                    }
                    else {
                        sGPSAutoAllocYN = "Y";
                    }
                }
            }

            // 계약서버기본설정 && 드라이버 자동배차 유무
            if (g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y")) {
                if (g_ConfigData.GetUseGPSFlag().equals("N")&&g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y")) {
                    sGPSAutoAllocYN = "N";
                }
                else {
                    sGPSAutoAllocYN = "Y";
                }
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(PData.GetBesselLonToString());
            list.add(PData.GetBesselLatToString());
            list.add(g_DriverData.GetDriverState());
            list.add("");
            list.add(sGPS);
            list.add(sGPSAutoAllocYN);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("위치설정중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(21, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
            }
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_SetLocation",e);
        }
        return bRet;
    }

	/**
	 * 지하철 목록 검색.
	 * @param strTubeCode
	 * @return
	 */
	public boolean REQ_GetTubeLst(String strTubeCode) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(23, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add("T");
			arr.add(strTubeCode);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("지하철 목록 검색중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(23, ComFunc.GetArrayTokenString(arr, "\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetTubeLst", e);
		}
		return bResult;
	}
	
	
	
	/**
	 * 대기시작 등록
	 */
	public boolean REQ_SetWaitingTime() {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(29, false)) {
			case 2:
				return false;
			}
			if(!g_DriverData.GetCurrentPoiData().isLonLat() && g_DriverData.GetAllocateDataArray().size() <= 0){
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(g_DriverData.GetAllocOrderSeqs());

			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("대기시작 등록중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(29, ComFunc.GetArrayTokenString(arr, "\u0001"));
				NetSendPacketMsg(false);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_SetWaitingTime", e);
		}
		return bResult;
	}
	
	
	public boolean REQ_GetOrderTracking(String szOrderSeq, String szAllocSeq) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(19, false)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();

			arr.add(szOrderSeq);
			arr.add(szAllocSeq);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("경로 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(19, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(false);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetOrderTracking", e);
		}
		return bResult;
	}
	
	/**
	 * 업소등록
	 * @param sStoreName
	 * @param sAddr
	 * @param sAddrDetail
	 * @param sTelno
	 * @return
	 */
	public boolean REQ_ReqStore(String sStoreName, String sAddr,
			String sAddrDetail, String sTelno) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(31, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();

			arr.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
			arr.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
			arr.add(sStoreName);
			arr.add(sAddr);
			arr.add(sAddrDetail);
			arr.add(sTelno);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("업소 등록중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(31, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_ReqStore", e);
		}
		return bResult;
	}
	
	/**
	 * 업소 전화번호 조회
	 * @param szLon
	 * @param szLat
	 * @param sStoreTel
	 * @return
	 */
	public boolean REQ_ChkStore(String szLon, String szLat, String sStoreTel) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(32, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();

			arr.add(szLon);
			arr.add(szLat);
			arr.add(sStoreTel);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("업소 전화번호 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(32, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_ChkStore", e);
		}
		return bResult;
	}
	

	// # REQ_UpdateRcvAutoAlloc	 자동배차 허용 거부 설정
	public boolean REQ_UpdateRcvAutoAlloc(String szYesNo) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(100, false)) {
			case 2:
				return false;
			}
			ArrayList<String> arrSnd = new ArrayList<String>();
			
			if (g_DriverData.GetAutoAllocConfigYN().equals("Y") && g_ConfigData.GetRecvAutoAllocYN().equals("N") ) {
				szYesNo = "N";
			}
			if( g_DriverData.GetPickupAutoAllocYN().equals("Y") && g_ConfigData.GetPickupCarType().equals("C")){

				szYesNo = "N";
			}
			if(g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y") && g_ConfigData.GetUseGPSFlag().equals("N")   && g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y")){
				szYesNo = "N";
			}
			
			arrSnd.add(szYesNo);

			synchronized (m_SndPacket) {
				m_SndPacket.init();
				if (szYesNo.equals("Y"))
					m_SndPacket.SetTitle("자동배차 허용 설정중...");
				else
					m_SndPacket.SetTitle("자동배차 거부 설정중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(100, ComFunc.GetArrayTokenString(arrSnd, "\u0001"));
				
				// 네트워크 송신 스레드로 직접 전달
				PacketData pData = (PacketData)m_SndPacket.clone();
				Message msg = m_NetSndThread.GetHandler().obtainMessage();
				msg.what = pData.GetSendCmd();
				msg.arg1 = 2;
				msg.obj = pData.clone();
				m_NetSndThread.GetHandler().sendMessage(msg);
				
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_UpdateRcvAutoAlloc", e);
		}
		return bResult;
	}

	public boolean REQ_UpdateService(ArrayList<String>  arrService) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(25, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arrSnd = new ArrayList<String>();

			arrSnd.add(Integer.toString(arrService.size()));
			for (int idx = 0; idx < arrService.size(); ++idx) {
				arrSnd.add(arrService.get(idx));
			}

			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("서비스 설정중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(25, ComFunc.GetArrayTokenString(arrSnd, "\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_ChkStore", e);
		}
		return bResult;
	}

	// #REQ_UpdateSelectOpt	 오더고르기 설정
	public boolean REQ_UpdateSelectOpt(	String szDist, String szTruck, String szType, String szFee, String szRecComm) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(26, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arrSnd = new ArrayList<String>();

			arrSnd.add(szDist);
			arrSnd.add(szTruck);
			arrSnd.add(szType);
			arrSnd.add(szFee.equals("전체") ? "0" : szFee );
			arrSnd.add(szRecComm);

			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("오더 옵션 설정중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(26, ComFunc.GetArrayTokenString(arrSnd, "\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_UpdateSelectOpt", e);
		}
		return bResult;
	}
	
	
	public boolean REQ_GetOrderList(boolean isUiThread) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(111, isUiThread)) {
			case 2:
				return false;
			}
			if( !g_DriverData.GetCurrentPoiData().isLonLat()){
				return false;
			}
			
			ArrayList<String> arr = new ArrayList<String>();

			arr.add(m_sOrderSelectCode);
			if( g_DriverData.GetSelectOrderGroupViewYN().equals( "Y" ))
				arr.add(m_sSelectOrderGroup);
			else
				arr.add( "D");
			arr.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
			arr.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
			arr.add(m_sOutCall);
			arr.add(m_sSelectOrderAutoYN);
			
			if (g_DriverData.isUsePickUpShowOrderPage()) {
				arr.add( g_ConfigData.GetRecvPickupYN());
			}
			else
				arr.add( "N");
			
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("오더 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(111, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(false);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetOrderList", e);
		}
		return bResult;
	}

	//# REQ_GetOrderStart		 배차정보 요청
	public boolean REQ_GetOrderStart(String szAllocSeq) {
		boolean bResult = true;
		try {
			switch (GetUseNetWorkType(101, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();

			arr.add(szAllocSeq);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("배차정보 요청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(101, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(false);
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetOrderStart", e);
			bResult = false;
		}
		return bResult;
	}
	
	//# REQ_GetChoicePickup	 지원정보 요청
		public boolean REQ_GetChoicePickup(String szAllocSeq) {
			boolean bResult = true;
			try {
				switch (GetUseNetWorkType(122, true)) {
				case 2:
					return false;
				}
				ArrayList<String> arr = new ArrayList<String>();

				arr.add(szAllocSeq);
				synchronized (m_SndPacket) {
					m_SndPacket.init();
					m_SndPacket.SetTitle("지원정보 요청중...");
					m_SndPacket.SetReqHandler(m_pHandler);
					m_SndPacket.SetSndPacket(122, ComFunc.GetArrayTokenString(arr,
							"\u0001"));
					NetSendPacketMsg(false);
				}
			} catch (Exception e) {
				ComFunc.EPrintf("MyService", "REQ_GetChoicePickup", e);
				bResult = false;
			}
			return bResult;
		}

	
	
	/**
	 * 배차리스트 요청
	 * @param strReqDate
	 * @param isInProgress
	 * @return
	 */
	
	public boolean REQ_GetWorkHistory(String strReqDate, boolean isInProgress) {
		boolean bResult = true;
		try {
			switch (GetUseNetWorkType(41, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(strReqDate);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("배차리스트 요청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(41, ComFunc.GetArrayTokenString(arr, "\u0001"));
				NetSendPacketMsg(isInProgress);
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetGetWorkHistory", e);
			bResult = false;
		}
		return bResult;
	}
	
	//# REQ_GetDayHistory		 배차이력 조회
	public boolean REQ_GetDayHistory(String szYear, String szMonth) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(206, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szYear);
			arr.add(szMonth);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("배차이력 요청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(206, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetGetWorkHistory", e);
		}
		return bResult;
	}
	
	//# REQ_GetShuttleLocation	 셔틀노선도
	public boolean REQ_GetShuttleLocation() {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(134, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("셔틀노선도 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(134, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetShuttleLocation", e);
		}
		return bResult;
	}
	
	
	
	
	
	//# REQ_GetFeeList		운행요금 조회
	public boolean REQ_GetFeeList(String szSDate, String szEDate) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(135, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szSDate);
			arr.add(szEDate);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("운행요금 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(135, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetFeeList", e);
		}
		return bResult;
	}

	
	//# REQ_GetReservationList	 오더예약
	public boolean REQ_GetReservationList() {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(170, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("오더예약 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(170, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetReservationList", e);
		}
		return bResult;
	}

	//# REQ_GetDistributed		 기사분포 조회
	public boolean REQ_GetDistributed(String szCompanyNo,String szPage,String szMode) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(204, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szCompanyNo);
			arr.add(szPage);
			arr.add(szMode);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("기사분포 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(204, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetDistributed", e);
		}
		return bResult;
	}
	
	
	
	public boolean REQ_GetGradeList() {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(181, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("등급 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(181, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetPointList", e);
		}
		return bResult;
	}
	
	
	//# REQ_GetGradeInfo		 등급 정보 조회
	public boolean REQ_GetGradeInfo(String szGradeNo) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(182, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szGradeNo);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("등급 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(182, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetPointList", e);
		}
		return bResult;
	}
	

	//# REQ_GetPointList		포인트항목 리스트 요청
	public boolean REQ_GetPointList() {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(180, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("포인트 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(180, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetPointList", e);
		}
		return bResult;
	}

	
	//# REQ_GetMonthHistory		 일자별 내역 조회
	public boolean REQ_GetMonthHistory(String szYear,String szMonth, String szDay) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(205, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szYear);
			arr.add(szMonth);
			arr.add(szDay);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("일자별 내역 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(205, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetMonthHistory", e);
		}
		return bResult;
	}
	
	
	
	public boolean REQ_GetCashHistory(String szSDate,String szEDate) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(214, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szSDate);
			arr.add(szEDate);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("캐쉬 내역 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(214, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetCashHistory", e);
		}
		return bResult;
	}
	
	//212		기사 포인트 조회
	public boolean REQ_GetDriverPointHistory(String szSDate,String szEDate) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(212, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szSDate);
			arr.add(szEDate);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("기사 포인트 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(212, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetDriverPointHistory", e);
		}
		return bResult;
	}

    public boolean REQ_GetDriverPayHistory(String strDrvSeq, String strSearchDate) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(213, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);
            m_StrDataList.add(strSearchDate);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("기사 지급금 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(213, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_GetDriverPointHistory", e);
        }

        return bRslt;
    }

    public boolean REQ_GetConsignmentHistory(String strDrvSeq, String strSearchDate) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(139, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);
            m_StrDataList.add(strSearchDate);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차내역 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(139, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_GetMonthHistory", e);
        }

        return bRslt;
    }

    public boolean REQ_SetAllocStandBy(String strDrvSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(136, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차대기 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(136, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);


                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetAllocStandBy", e);
        }

        return bRslt;
    }

    public boolean REQ_SetPathEdit(String strDrvSeq, String orderSeq, int nStandByCnt, String startLanCodeStr, String strLon, String strLat, String endLanCodeStr, String strReceiptYN, int nRepathType, int nPayType) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(137, true);
            if(nNetType == 2) return bRslt;

	        String strRepathType = String.valueOf(nRepathType);
	        String strPayType = String.valueOf(nPayType);
	        String strStandByCnt = String.valueOf(nStandByCnt);

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);
            m_StrDataList.add(orderSeq);
            m_StrDataList.add(strStandByCnt);
            m_StrDataList.add(startLanCodeStr);
            m_StrDataList.add(strLon);
            m_StrDataList.add(strLat);
            m_StrDataList.add(endLanCodeStr);
            m_StrDataList.add(strReceiptYN);
	        m_StrDataList.add(strRepathType);
	        m_StrDataList.add(strPayType);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                if(strReceiptYN.equals("Y")) {
                    m_SndPacket.SetTitle("영수증 전송 중...");
                }
                else {
                    m_SndPacket.SetTitle("경로정보 저장중...");
                }
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(137, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetPathEdit", e);
        }

        return bRslt;
    }

    public boolean REQ_SetOrderAccept(String strOrderSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(103, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 승인 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(103, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetOrderAccept", e);
        }

        return bRslt;
    }

    public boolean REQ_SetAutoAllocStandByAccept(String strDrvSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(160, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 승인 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(160, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetAutoAllocStandByAccept", e);
        }

        return bRslt;
    }

    public boolean REQ_SetOrderStandByAccept(String strDrvSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(118, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 확인 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(118, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetOrderStandByAccept", e);
        }

        return bRslt;
    }

    public boolean REQ_SetOrderRefuse(String strOrderSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(104, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 거부 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(104, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetOrderRefuse", e);
        }

        return bRslt;
    }

    public boolean REQ_SetOrderTimeOut(String strOrderSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(105, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 무응답 처리중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(105, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetOrderTimeOut", e);
        }

        return bRslt;
    }

    public boolean REQ_SetOrderAllocated(int nProtocolID, String strOrderSeq, boolean bShowLoadingMsgt) {
        boolean bRslt = true;

        try {

            int nNetType = GetUseNetWorkType(nProtocolID, true);
            if(nNetType == 2) return false;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 정보 수신중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(nProtocolID, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));

                NetSendPacketMsg(bShowLoadingMsgt);

            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetOrderAllocated", e);

            bRslt = false;
        }

        return bRslt;
    }

    public boolean REQ_SetCompleteOrderAllocated(String strDrvSeq, String strOrderSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(119, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();

            String strOrderSeqTemp = strOrderSeq;
            if(strOrderSeqTemp.length() <=0) strOrderSeqTemp = "0";

            m_StrDataList.add(strDrvSeq);
            m_StrDataList.add(strOrderSeqTemp);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 정보 수신중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(119, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);


                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetCompleteOrderAllocated", e);
        }

        return bRslt;
    }

    public boolean REQ_OrderDriving(String strOrderSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(106, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);
	        m_StrDataList.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
	        m_StrDataList.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("운행시작 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(106, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_OrderDriving", e);
        }

        return bRslt;
    }

    public boolean REQ_OrderComplete(AllocateData pAllocateData, String sRegHomeYN, String sEndAddr, String sEndLon, String sEndLat) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(107, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(pAllocateData.GetOrderSeq());

            if(g_DriverData.GetAutoAllocConfigYN().equals("Y") && g_DriverData.GetOrderEndAutoRefuseYN().equals("Y")) {
                m_StrDataList.add("Y");
            }
            else {
                m_StrDataList.add("N");
            }


            int nSize = pAllocateData.PathPoiDataArray().size();
            if(nSize > 1) {
                PoiData pData = pAllocateData.PathPoiDataArray().get(nSize-1);
                m_StrDataList.add(pData.GetBesselLonToString());
                m_StrDataList.add(pData.GetBesselLatToString());

            }
            else {
                m_StrDataList.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
                m_StrDataList.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
            }

            m_StrDataList.add(sRegHomeYN);

            if(g_DriverData.GetEndLocationYN().equals("Y")) {
                m_StrDataList.add(sEndAddr);
            }
            else {
                m_StrDataList.add("");
            }

            m_StrDataList.add(sEndLon);
            m_StrDataList.add(sEndLat);

            m_StrDataList.add("N");

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("운행완료 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(107, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_OrderComplete", e);
        }

        return bRslt;
    }

    public boolean REQ_OrderComplete(AllocateData pAllocateData, String strEndAddr, String strRequire_Taxi, String strPay_Type, String strIn_Cash, String strIn_Card, String strIn_Debt, String strIn_Bon, String strIn_Point, String strIn_Ett,
                                     String strIn_Sub, String strIn_Total, String strOut_EndLong, String strOut_EndLat, String strOut_EndAddr, String strIn_AllocPaidYN, String strKakaoFareDisc, String strDriverAddFare, String strThanksFare, String strJanganFare) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(107, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
	        m_StrDataList.add(pAllocateData.GetOrderSeq());

            if(g_DriverData.GetAutoAllocConfigYN().equals("Y") && g_DriverData.GetOrderEndAutoRefuseYN().equals("Y")) {
                m_StrDataList.add("Y");
            }
            else {
                m_StrDataList.add("N");
            }


            int nSize = pAllocateData.PathPoiDataArray().size();
            if(nSize > 1) {
                PoiData pData = pAllocateData.PathPoiDataArray().get(nSize-1);
                m_StrDataList.add(pData.GetBesselLonToString());
                m_StrDataList.add(pData.GetBesselLatToString());

            }
            else {
                m_StrDataList.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
                m_StrDataList.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
            }

	        m_StrDataList.add(strEndAddr);

            if(g_DriverData.GetEndLocationYN().equals("Y")) {
                m_StrDataList.add(strDriverAddFare);
            }
            else {
                m_StrDataList.add("");
            }

	        m_StrDataList.add(strThanksFare);
	        m_StrDataList.add(strJanganFare);
	        m_StrDataList.add("Y");
	        m_StrDataList.add(strRequire_Taxi);
	        m_StrDataList.add(strPay_Type);
	        m_StrDataList.add(strIn_Cash);
	        m_StrDataList.add(strIn_Card);
	        m_StrDataList.add(strIn_Debt);
	        m_StrDataList.add(strIn_Bon);
	        m_StrDataList.add(strIn_Point);
	        m_StrDataList.add(strIn_Ett);
	        m_StrDataList.add(strIn_Sub);
	        m_StrDataList.add(strIn_Total);
	        m_StrDataList.add(strOut_EndLong);
	        m_StrDataList.add(strOut_EndLat);
	        m_StrDataList.add(strOut_EndAddr);
	        m_StrDataList.add(strIn_AllocPaidYN);
	        m_StrDataList.add(strKakaoFareDisc);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차완료 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(107, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_OrderComplete", e);
        }

        return bRslt;
    }

    public boolean REQ_SetPickupAccept(String strPick_Seq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(123, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strPick_Seq);


            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("지원 승인 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(123, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetPickupAccept", e);
        }

        return bRslt;
    }

    public boolean REQ_SetPickupRefuse(String strPick_Seq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(124, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strPick_Seq);


            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("지원 거부 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(124, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetPickupRefuse", e);
        }

        return bRslt;
    }

    public boolean REQ_SetPickupComplete(String strPick_Seq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(127, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strPick_Seq);


            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("지원 완료 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(127, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetPickupComplete", e);
        }

        return bRslt;
    }

    public boolean REQ_SetPickupCancel(String strPick_Seq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(126, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strPick_Seq);


            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("지원 취소 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(126, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetPickupCancel", e);
        }

        return bRslt;
    }

    public boolean REQ_SendArrivedSMS(String strOrderSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(112, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("도착문자 전송중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(112, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SendArrivedSMS", e);
        }

        return bRslt;
    }

    public boolean REQ_OrderCancel(String strOrderSeq, String strMessage) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(108, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);
            m_StrDataList.add(strMessage);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 취소중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(108, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_OrderCancel", e);
        }

        return bRslt;
    }

    public boolean REQ_SetCustInfo(String strDrvSeq, String strCellNo, String strCustName, String strCustType) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(210, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);
            m_StrDataList.add(strCellNo);
            m_StrDataList.add(strCustName);
            m_StrDataList.add(strCustType);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("고객정보 저장중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(210, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetCustInfo", e);
        }

        return bRslt;
    }

    public boolean REQ_GetAreaList(String strParent, String strLevel) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(27, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strParent);
            m_StrDataList.add(strLevel);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                if(strParent.substring(0,1).equals("M")) {
                    m_SndPacket.SetTitle("구/군 정보 조회중...");
                }
                else {
                    m_SndPacket.SetTitle("동/읍 정보 조회중...");
                }
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(27, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_GetAreaList", e);
        }

        return bRslt;
    }

/*
 * Each REQ_ method follows the same steps: network check, building positional string tokens, then
 * filling and sending the shared packet under its lock. Each one returns false instead of
 * throwing.
 */
	/* *<br>
	 * 주요지명 조회 요청<br>
	 */
	public boolean REQ_GetPathPoiList(String strName, String strPosName, String strPos)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(138, true);
			// A result of 2 from GetUseNetWorkType stops the request before the packet is touched.
			// The method returns false without logging, which callers cannot tell apart from a
			// caught exception.
			if(nNetworkType == 2)
				return false;
			
			ArrayList<String> tokenList = new ArrayList<String>();
			
			tokenList.add(strName);
			tokenList.add(strPosName);
			tokenList.add(strPos);
			
			// Every request reuses the one shared m_SndPacket, so init, title, handler, payload
			// and send must all happen under this lock. Otherwise two threads could mix their
			// fields in one packet. If m_SndPacket is still null, entering the block throws; the
			// catch logs it and the method returns false.
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("주요지명 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				// Fields are joined with the control character 0x01 ("\01" is an octal escape), so
				// a value is identified only by its position. Keep the token order exactly as
				// added above.
				m_SndPacket.SetSndPacket(138, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);	
				// bret becomes true only after NetSendPacketMsg returns without throwing. True
				// means the request was handed off, not that any reply arrived.
				bret = true;
			}					
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetShuttleInfo", e);
		}
		return bret;		
	} 

	/* *<br>
	 * 셔틀 회원비 조회<br>
	 * 
	 * @param keyData 조회 키
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetShuttleInfo(String keyData)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(249, true);
			if(nNetworkType == 2)
				return false;
			
			ArrayList<String> tokenList = new ArrayList<String>();
			
			tokenList.add(keyData);
			
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("셔틀 회원비 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(249, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);	
				bret = true;
			}					
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetShuttleInfo", e);
		}
		return bret;
		
	}

	/* *<br>
	 * 셔틀 정보 조회<br>
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetShuttle(String keyData)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(250, true);
			if(nNetworkType == 2)
				return false;
			
			ArrayList<String> tokenList= new ArrayList<String>();
			
			tokenList.add(keyData);
					
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("셔틀 정보 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(250, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}					
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetShuttle", e);
		}
		return bret;
	}

	/* *<br>
	 * 셔틀 마크 구입 요청<br>
	 */
	/**
	 * @param pKcsID   회원 구분 
	 * @param pGuBun   셔틀 마크 구분(구입시 : I, )
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_SetKcsShuttleMark(String pKcsID, String pGuBun)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(251, true);
			if(nNetworkType == 2)
				return false;

			ArrayList<String> tokenList= new ArrayList<String>();
			
			tokenList.add(pKcsID);
			tokenList.add(pGuBun);
							
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("셔틀마크구입 요청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(251, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_SetKcsShuttleMark", e);
		}
		return bret;
	}

	
	/* *<br>
	 * 지원콜 조회 요청<br>
	 * 
	 * @exception Exception
	 */
	public boolean REQ_GetPickupList()
	{
		boolean bret = false;
		
		try
		{
			// List and chat queries pass false to both GetUseNetWorkType and NetSendPacketMsg,
			// while the other requests pass true.
			int nNetworkType = GetUseNetWorkType(120, false);
			if(nNetworkType == 2)
				return false;
	
			// The pickup list query needs the current position as Bessel lon/lat. With no
			// coordinates it returns false and sends nothing.
			if(g_DriverData.GetCurrentPoiData().isLonLat() == false)
				return false;
			
			ArrayList<String> tokenList= new ArrayList<String>();

			// Token order is view limit, Bessel longitude, Bessel latitude.
			tokenList.add(g_DriverData.GetPickupViewLimit());
			tokenList.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
			tokenList.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
			
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("지원콜 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(120, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(false);

				bret = true;
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetPickupList", e);
		}

		return bret;
	}	

	/* *<br>
	 * 지원콜 접수 리스트 요청<br>
	 * 
	 * @exception Exception 
	 */
	public boolean REQ_GetPickupHistory()
	{
		// Unlike most requests, bret starts true here. The result is true after a normal send and
		// false only on the early returns or an exception.
		boolean bret = true;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(130, false);
			if(nNetworkType == 2)
				return false;
		
			// The current position must have coordinates even though no position token is sent.
			// Without them the request is skipped and false is returned.
			if(g_DriverData.GetCurrentPoiData().isLonLat() == false)
				return false;
	
			ArrayList<String> tokenList= new ArrayList<String>();
						
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("지원내역 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(130, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetPickupHistory", e);
			bret = false;
		}
		
		return bret;
	}

	/* *<br>
	 * 지원콜 등록/취소<br>
	 * 
	 * @param pTelNo
	 *            콜마스터번호 
	 * @param pRsvDay
	 *            예약일 
	 * @param nGuBun
	 *            처리구분(등록 : true, 취소 : false) 
	 * @param pCallType
	 *            콜타입
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_SetRegPickUp(String pTelNo, String pRsvDay, String pCallType, boolean nGuBun)
	{
		boolean bret = false;
		
		try
		{	
			int nNetworkType = GetUseNetWorkType(121, true);
			if(nNetworkType == 2)
				return false;
			
			ArrayList<String> tokenList= new ArrayList<String>();
			
			String strGubun = "";
			// The boolean is sent as "Y" for register and "N" for cancel.
			if(nGuBun == true)
				strGubun = "Y";
			else
				strGubun = "N";
			
			// The payload order is TelNo, RsvDay, Y/N, CallType, which is not the parameter order.
			tokenList.add(pTelNo);
			tokenList.add(pRsvDay);
			tokenList.add(strGubun);
			tokenList.add(pCallType);
					
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("지원 등록 요청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(121, ComFunc.GetArrayTokenString(tokenList, "\01"));
							
				NetSendPacketMsg(true);
				
				bret = true;
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_SetRegPickUp", e);
		}

		return bret;
	}
	
	/* *<br>
	 * 구/군 정보 요청<br>
	 * 
	 * @param pPCode
	 *            장소코드 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetMiddleData(String pPCode)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(27, true);
			if(nNetworkType == 2)
				return false;
				
			ArrayList<String> tokenList= new ArrayList<String>();
			// Packet 27 is shared with REQ_GetSmallData. The leading "M" token is the only thing
			// that separates this request from the "S" one.
			tokenList.add("M");
			tokenList.add(pPCode);
					
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("구/군 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(27, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}					
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetMiddleData", e);
		}
		return bret;
	}

	/* *<br>
	 * 동/읍 정보 요청<br>
	 * 
	 * @param pPCode
	 *            장소코드 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetSmallData(String pPCode)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(27, true);
			if(nNetworkType == 2)
				return false;

			ArrayList<String> tokenList= new ArrayList<String>();
			// The leading "S" token marks this packet-27 request, as opposed to the "M" one in
			// REQ_GetMiddleData.
			tokenList.add("S");
			tokenList.add(pPCode);
						
			synchronized (m_SndPacket) {

				m_SndPacket.init();
				m_SndPacket.SetTitle("동/읍 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(27, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}					
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetSmallData", e);
		}
		return bret;
	}

	/* *<br>
	 * 주요지명 입력<br>
	 * 
	 * @param pPlaceCode
	 *            장소코드 
	 * @param pName
	 *            업체 별칭 및 주요지명 
	 * @param pPhoneNo
	 *            연락처 
	 * @param pGuBun
	 *            구분(I, U, D) 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetPoiData(String pPlaceCode, String pName, String pPhoneNo, String pGuBun)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(28, true);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList= new ArrayList<String>();
			
			String strGubun;
			
			//앞의 '*' 표시는 떼고 보낸다
			if(pGuBun.length() > 0 && pGuBun.substring(0, 1).equals("*"))
				strGubun = pGuBun.substring(1, pGuBun.length());
			else 
				strGubun = pGuBun;

			// The name goes first and the place code second, which is the reverse of the parameter
			// order.
			tokenList.add(pName);
			tokenList.add(pPlaceCode);
			tokenList.add(pPhoneNo);
			tokenList.add(strGubun);
						
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("주요지 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(28, ComFunc.GetArrayTokenString(tokenList, "\01"));

				NetSendPacketMsg(true);
				bret = true;
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetPoiData", e);
		}
		return bret;
	}
	
	/* *<br>
	 * 이용약관 서비스 동의 요청<br>
	 * 
	 * @exception Exception 
	 */
	public boolean REQ_SetUseAgree()
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(215, true);
			if(nNetworkType == 2)
				return false;
	
			// This request has no fields, so an empty token list is joined and sent with packet
			// 215.
			ArrayList<String> tokenList = new ArrayList<String>();
	
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("이용약관 동의 저장중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(215, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}							
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_SetUseAgree", e);
		}
		return bret;
	}

	
	/* *<br>
	 * 단말기 모델로 아이나비 설치정보 조회<br>
	 * 
	 * @exception Exception 
	 */
	public boolean REQ_GetINaviFileName()
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(216, true);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList = new ArrayList<String>();
			
			// The device model from g_DriverData is the only field sent.
			tokenList.add(g_DriverData.GetPcsModel());
			
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("아이나비 설치정보 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(216, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;

			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetINaviFileName", e);
		}
		return bret;
	}
	
	/* *<br>
	 * simg insertSimgDrivingKey<br>
	 * 보험정보전송<br>
	 * 
	 * @param pDrvType
	 * @param pDrvKey
	 * @param pDrvName
	 * @param pPassword
	 * 
	 * @exception Exception 
	 */
	public boolean REQ_InsertSimgDrivingKey(String pDrvType, String pDrvKey, String pDrvName, String pPassword)
	{
		// bret starts true and turns false only when an exception is caught.
		boolean bret = true;
		
		try
		{
			// The return value of GetUseNetWorkType is not checked here, so this request is built
			// and sent whatever network type comes back.
			GetUseNetWorkType(220, true);
	
			ArrayList<String> tokenList = new ArrayList<String>();
			
			tokenList.add(pDrvType);
			tokenList.add(pDrvKey);
			tokenList.add(pDrvName);
			tokenList.add(pPassword);
			
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("보험정보전송중....");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(220, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
		
			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetINaviFileName", e);
			bret = false;
		}
		return bret;		
	}
	
	/* *<br>
	 * updateSimgStatus<br>
	 * 보험정보변경<br>
	 * 
	 * @param pDrvType
	 * @param pDrvKey
	 * @param pDrvStatus
	 * @param pPassword
	 * @exception Exception 
	 */
	public boolean REQ_UpdateSimgStatus(String pDrvType, String pDrvKey, String pDrvStatus, String pPassword)
	{
		boolean bret = true;
		
		try
		{
			GetUseNetWorkType(221, true);
	
			ArrayList<String> tokenList = new ArrayList<String>();
			
			tokenList.add(pDrvType);
			tokenList.add(pDrvKey);
			tokenList.add(pDrvStatus);
			tokenList.add(pPassword);
			
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("보험정보전송중.....");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(221, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
		
			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetINaviFileName", e);
			bret = false;
		}
		return bret;
	}
	
	/* *<br>
	 * insertSimgAccident<br>
	 * 사고접수<br>
	 * 
	 * @param pDrvType 보험종류
	 * @param pDrvKey 보험정보
	 * @param nDrvLon 경도
	 * @param nDrvLat 위도
	 * @param pAccidentInfo 사고정보
	 * @exception Exception 
	 */
	public boolean REQ_InsertSimgAccident(String pDrvType, String pDrvKey, double nDrvLon, double nDrvLat, String pAccidentInfo)
	{
		boolean bret = true;
		
		try
		{
			GetUseNetWorkType(222, true);
	
			ArrayList<String> tokenList = new ArrayList<String>();
			
			String strDrvLon = "0";
			String strDrvLat = "0";
			
			// Both coordinates are converted only when both are non-negative; if either is
			// negative, both are sent as "0". For example, lon -1.0 with lat 37.5 sends "0" and
			// "0", not a converted latitude.
			if(nDrvLon >=0 && nDrvLat >=0)
			{
				// Wgs84ToBessel returns an int, so the coordinate is sent as a whole-number
				// string.
				strDrvLon = Integer.toString(ComFunc.Wgs84ToBessel(nDrvLon));
				strDrvLat = Integer.toString(ComFunc.Wgs84ToBessel(nDrvLat));
			}
			
			tokenList.add(pDrvType);
			tokenList.add(pDrvKey);
			tokenList.add(strDrvLon);
			tokenList.add(strDrvLat);
			tokenList.add(pAccidentInfo);
			
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("사고접수중.....");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(222, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
		
			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetINaviFileName", e);
			bret = false;
		}
		return bret;
	}
	
	/* *<br>
	 * 사고접수목록<br>
	 * 사고접수 목록 조회
	 * @exception Exception 
	 */
	public boolean REQ_GetSimgAccidentList()
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(223, true);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList = new ArrayList<String>();
		
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("사고접수목록 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(223, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetINaviFileName", e);
		}
		return bret;
	}
	
	/* *<br>
	 * 상황실대화 리스트 요청<br>
	 *
	 * @exception Exception 
	 */
	public boolean REQ_GetGallaZaTalkList()
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(131, false);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList= new ArrayList<String>();
	
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("상황실대화 목록 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(131, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(false);
				bret = true;
			}								
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetGallaZaTalkList", e);
		}
		return bret;
	}

	/* *<br>
	 * 콜마트 대화 요청<br>
	 *
	 * @param pTalkDate
	 *            대화 queryString 
	 * @param pGubun
	 *            이전, 이후 구분 
	 * @return
	 */
	public boolean REQ_GetGallaZaTalk(String pTalkDate, String pGubun)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(132, false);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList= new ArrayList<String>();

			tokenList.add(pTalkDate);
			tokenList.add(pGubun);
			
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("대화 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(132, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(false);
				bret = true;
			}											
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetGallaZaTalk", e);
		}
		return bret;
	}

	/* *<br>
	 * 콜마트 대화 등록<br>
	 * 
	 * @param pTalkDate 
	 *            대화 queryString 
	 * @param pRegNum
	 *            등록번호 
	 * @param pMemo
	 *            메모 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_SetGallaZaTalk(String pTalkDate, String pRegNum, String pMemo)
	{
		boolean bret = false;
		
		try
		{	
			int nNetworkType = GetUseNetWorkType(133, true);
			if(nNetworkType == 2)
				return false;

			ArrayList<String> tokenList= new ArrayList<String>();

			tokenList.add(pTalkDate);
			tokenList.add(pRegNum);
			// The current position is read without an isLonLat check, unlike the pickup requests.
			tokenList.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
			tokenList.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
			// Single quotes in the memo are doubled, for example "it's" becomes "it''s". A null
			// memo throws, is logged, and returns false.
			tokenList.add(pMemo.replace("'", "''"));
						
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("대화 입력중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(133, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}								
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_SetGallaZaTalk", e);
		}
		return bret;
	}
	
	/* *<br>
	 * 인증번호 요청<br>
	 * 
	 * @param pPhoneNumber
	 *            휴대폰번호 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_SmsPcsNumValid(String pPhoneNumber)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(3, true);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList= new ArrayList<String>();
			// The phone number is encrypted with SetSeedEncrypt before it is queued; the plain
			// number is never added to the payload.
			tokenList.add(ComFunc.SetSeedEncrypt(pPhoneNumber));
			
			synchronized (m_SndPacket) {
	
				m_SndPacket.init();
				m_SndPacket.SetTitle("인증번호 요청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(3, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}											
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_SmsPcsNumValid", e);
		}
		return bret;
	}
	
	/* *<br>
	 * 업체목록 요청<br>
	 * 
	 * @param pPCode
	 *            장소코드 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetBranchList(String pPCode)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(5, true);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList= new ArrayList<String>();

			tokenList.add(pPCode);
		
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("업체목록 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(5, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;	
			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetBranchList", e);
		}
		return bret;		
	}

	/* *<br>
	 * 가입 신청<br>
	 * 
	 * @param pPhoneNumber
	 *            휴대폰 (숫자만 전송) 
	 * @param pLicense
	 *            면허구분 
	 * @param pCarClass
	 *            차급(D, C, A) 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_SetDriverSignUp(String pPCode, String pGJName, String pJYear, String pAddString, String pPhoneNumber,
			String pAddString2, String pName, String pLicense, String pZipCode, String pCarNum,
			String pCarType, String pCarClass, String pBank, String pSmsDate, String pGuBun)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(6, true);
			if(nNetworkType == 2)
				return false;

			// Everything except digits is removed, for example "010-1234-5678" becomes
			// "01012345678".
			pPhoneNumber = pPhoneNumber.replaceAll("[^0-9]", "");
			//면허구분(1종보통 -> 13602, 2종보통 -> 13601, 대형면허 -> 13603, 특수면허 -> 13604)
			String strLicense = pLicense;
			// Known license names are mapped to their codes. Any other value, including a code
			// that is already numeric, is sent unchanged. A null pLicense throws and returns
			// false.
			if (pLicense.equals("1종보통")) 
			{
				strLicense = "13602";
			} 
			else if (pLicense.equals("2종보통")) 
			{
				strLicense = "13601";
			} 
			else if (pLicense.equals("대형면허")) 
			{
				strLicense = "13603";
			} 
			else if (pLicense.equals("특수면허")) 
			{
				strLicense = "13604";
			}

			String strCarCla = pCarClass;
			//차급(D -> 29001, C -> 29002, A -> 29003)
			if (pCarClass.equals("D")) 
			{
				strCarCla = "29001";
			} 
			else if (pCarClass.equals("C")) 
			{
				strCarCla = "29002";
			} 
			else if (pCarClass.equals("A")) 
			{
				strCarCla = "29003";
			}
			
			ArrayList<String> tokenList= new ArrayList<String>();
			
			// The payload order differs from the parameter list: pName follows the phone number,
			// and pAddString2 follows pZipCode. Any change must match the receiving side field by
			// field.
			tokenList.add(pPCode);
			tokenList.add(pGJName);
			tokenList.add(pJYear);
			tokenList.add(pAddString);
			tokenList.add(pPhoneNumber);
			tokenList.add(pName);
			tokenList.add(strLicense);
			tokenList.add(pZipCode);
			tokenList.add(pAddString2);
			tokenList.add(strCarCla);
			tokenList.add(pCarNum);
			tokenList.add(pCarType);
			tokenList.add(pBank);
			tokenList.add(pSmsDate);
			tokenList.add(pGuBun);
							
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("가입신청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(6, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_SetDriverSignUp", e);
		}
		return bret;
	}

	/* *<br>
	 * 구 목록 요청<br>
	 * 
	 * @param pPCode
	 *            장소코드 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetMiddleList(String pPCode)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(7, true);
			if(nNetworkType == 2)
				return false;
	
			
			ArrayList<String> tokenList= new ArrayList<String>();

			tokenList.add(pPCode);
			
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("구 목록 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(7, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}					
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetMiddleList", e);
		}
		return bret;		
	}

	/**
	 * 인적정보 저장
	 * */
	public boolean REQ_SetDriverInfo(String sDriverInfo1, String sDriverInfo2, String sDriverInfo3){
		boolean bResult = false;
		
		try{
			if(GetUseNetWorkType(8, true) == 2)
				return false;
			
			ArrayList<String> arrBody = new ArrayList<String>();
			
			arrBody.add(sDriverInfo1);
			arrBody.add(sDriverInfo2);
			arrBody.add(sDriverInfo3);
			
			synchronized(m_SndPacket){
				m_SndPacket.init();
				
				m_SndPacket.SetTitle("\uc778\uc801\uc815\ubcf4 \uc800\uc7a5\uc911...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(8, ComFunc.GetArrayTokenString(arrBody, "\u0001"));
				NetSendPacketMsg(true);
				
				bResult = true;
			}
		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "REQ_SetDriverInfo", ex);
		}
		
		return bResult;
	}
	
	/**
	 * 해당 핸들러로 요청한 패킷이 전송 대기중인지 확인
	 * */
	public boolean CheckSendingPacket(Handler handler){
		boolean bResult = false;
		int nSize = m_arrSendPacket.size();
		
		try{
			for(int i = 0; i < nSize; i++){
				if(m_arrSendPacket.get(i).GetReqHandler() == handler){
					bResult = true;
					break;
				}
			}
		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "CheckSendingPacket", ex);
		}
		
		return bResult;
	}
	
	/**
	 * 수신 메시지 처리
	 * */
	private void NetRcvMessage(Message msg){
		m_RcvReadyTime = 0;
		
		switch(msg.what){
			case 0:
				break;
			case 1:
			{
				String sMsg = (String) msg.obj;
				SendLogBroadcast(sMsg);
				
				if(sMsg.equals("\uc811\uc18d\ud3ec\ud2b8\uc5d0\ub7ec")){
					SetConfigData(1009, Integer.toString(m_Socket.GetServerPort()));
					msg.arg2 = 3;
				}
				
				if(m_nBindActivity == 0){
					Message msg1 = m_pHandler.obtainMessage();
					msg1.what = msg.what;
					msg1.arg1 = 1;
					msg1.obj = msg.obj;
					msg1.arg2 = msg.arg2;
					
					m_pHandler.sendMessage(msg1);
				}
				else if(msg.arg2 == 1){
					if(m_bReSendPacket)
						ReSendPacket();
					else
						SendLogBroadcast("");
				}
				else if(msg.arg2 == 2){
					Message msg1 = m_pHandler.obtainMessage();
					msg1.what = msg.what;
					msg1.arg1 = 1;
					msg1.obj = msg.obj;
					msg1.arg2 = msg.arg2;
					
					m_pHandler.sendMessage(msg1);
				}
				else if(msg.arg2 == -1){
					if(m_bReSendPacket){
						ReSendPacket();
					}
					else{
						m_nRetryCnt = 0;
						m_arrSendPacket.clear();
					}
				}
				break;
			}
			case 12:
				if(ProcRcvPacket(msg, false)){
					g_DriverData.SetDriverState("12004");
					SendDrvStateBroadcast("12004");
				}
				break;
			case 13:
				if(ProcRcvPacket(msg, false)){
					g_DriverData.SetDriverState("12009");
					SendDrvStateBroadcast("12009");
					
					if(m_nBindActivity != 6)
						StartOrderSelectAct(6);
					
					SetAutoUpdate(false);
					End();
				}
				break;
			case 14:
				if(ProcRcvPacket(msg, false)){
					g_DriverData.SetDriverState("12002");
					StartMainActivity(m_nBindActivity);
				}
				break;
			case 15:
				if(ProcRcvPacket(msg, false))
					StopPcsSortUpdate();
				break;
			case 20:
				if(ProcRcvPacket(msg, true))
					RES_UpdateOrderTracking(msg);
				break;
			case 21:
				m_nSetLocatinDelayTimeCnt = 0;
				if(ProcRcvPacket(msg, m_nBindActivity == 5))
					RES_SetLocation(msg);
				break;
			case 77:
			{
				SendLogBroadcast((String) msg.obj);
				
				Message msg1 = m_pHandler.obtainMessage();
				msg1.what = msg.what;
				msg1.arg1 = 1;
				msg1.obj = msg.obj;
				msg1.arg2 = msg.arg2;
				
				m_pHandler.sendMessage(msg1);
				break;
			}
			case 100:
				RES_ModAutoAlloc(msg);
				break;
			case 111:
				m_nOrderListRefreshTimeCnt = 0;
				ProcRcvPacket(msg, true);
				break;
			default:
				ProcRcvPacket(msg, true);
				break;
		}
	}
	
	/**
	 * 자동배차 수신 설정 변경 응답 처리
	 * */
	private boolean RES_ModAutoAlloc(Message msg){
		boolean bResult = true;
		
		try{
			PacketData packetData = (PacketData) msg.obj;
			
			ArrayList<String> arrSepData = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(arrSepData, packetData.GetRcvBody(), "\u0001") > 0)
			{
				m_bReqRcvAutoAlloc = arrSepData.get(0).equals("Y");
				
				//아래 조건에서는 주문선택 화면일 때만 자동배차를 수신한다.
				if(g_DriverData.GetAutoAllocConfigYN().equals("Y") && g_ConfigData.GetRecvAutoAllocYN().equals("N"))
					m_bReqRcvAutoAlloc = (m_nBindActivity == 6);
				
				if(g_DriverData.GetPickupAutoAllocYN().equals("Y") && g_ConfigData.GetPickupCarType().equals("C"))
					m_bReqRcvAutoAlloc = (m_nBindActivity == 6);
				
				if(g_ConfigData.GetUseGPSFlag().equals("N") && g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y"))
					m_bReqRcvAutoAlloc = (m_nBindActivity == 6);
			}
		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "RES_ModAutoAlloc", ex);
			bResult = false;
		}
		
		return bResult;
	}
	
	/**
	 * 위치 전송에 대한 서버 응답 처리
	 * 1. 콜마트톡 시퀀스
	 * 2. 공지사항 시퀀스
	 * 3. 새공지사항 유무(Y, N)
	 * 4. 공지사항 제목
	 * 5. 메시지1(토스트)
	 * 6. 메시지2(팝업)
	 * 7. 예약 응답 시퀀스
	 * 8. 예약건수, 이후 예약건수만큼의 메시지
	 * */
	private boolean RES_SetLocation(Message msg)
	{
		boolean bResult = false;
		
		try{
			PacketData packetData = (PacketData) msg.obj;
			
			ArrayList<String> arrSepData = new ArrayList<String>();
			String LIST_MSG = "";
			if(ComFunc.GetTokenStringArray(arrSepData, packetData.GetRcvBody(), "\u0001") > 0)
			{
				NewGallaZaTalkNoti(arrSepData.get(0));
				
				String SEQ_SVR_MSG = arrSepData.get(1);		//공지사항 시퀀스
				String nAreaCode = arrSepData.get(2);		//공지사항 유무(Y,N)
				g_LastNoticeData.SetTitle(arrSepData.get(3));
				String GALLAZA_TXT = arrSepData.get(4);
				String GALLAZA_POPUP = arrSepData.get(5);
				String SEQ_SVR_RSVEND = arrSepData.get(6);	//예약 응답 시퀀스
				
				if(GALLAZA_TXT.toString().length() > 0)
				{
					Message msg1 = m_pHandler.obtainMessage();
					msg1.what = 22;
					msg1.arg1 = 1;
					msg1.obj = GALLAZA_TXT;
					
					m_pHandler.sendMessage(msg1);
				}
				
				if(GALLAZA_POPUP.toString().length() > 0)
				{
					PlaySound(9);  //팝업 수신 알림음
					
					Message msg1 = m_pHandler.obtainMessage();
					msg1.what = 25;
					msg1.arg1 = 1;
					msg1.obj = GALLAZA_POPUP;
					
					m_pHandler.sendMessage(msg1);
				}
				
				int nOrderCount;
				if(arrSepData.size() >= 8){
					nOrderCount = Integer.parseInt(arrSepData.get(7));	//새로들어온 예약건수
					
					LIST_MSG = "";
					int nBodyIndex = 8;
					int i = 0;
					while( i < nOrderCount){ //nOrderCount만큼 메시지가 더 들어온다.
						LIST_MSG += arrSepData.get(nBodyIndex++);
						i++;
					}
				}
				else{
					nOrderCount = 0;
				}
				
				if(nOrderCount > 0){
					Message msg1 = m_pHandler.obtainMessage();
					msg1.what = 9;
					msg1.arg1 = 1;
					msg1.obj = LIST_MSG;
					
					m_pHandler.sendMessage(msg1);
				}
				else if(SEQ_SVR_RSVEND.length() > 0)
				{
					if(Integer.parseInt(g_ConfigData.GetReservationOrderSeq()) < Integer.parseInt(SEQ_SVR_RSVEND))
					{
						PlaySound(9);
						SetConfigData(7000, SEQ_SVR_RSVEND);
						
						Message msg1 = m_pHandler.obtainMessage();
						msg1.what = 24;
						msg1.arg1 = 1;
						msg1.obj = SEQ_SVR_RSVEND;
						
						m_pHandler.sendMessage(msg1);
					}
				}
				else if(nAreaCode.equals("Y") && SEQ_SVR_MSG.length() > 0
						&& Integer.parseInt(g_LastNoticeData.GetNotiSeq()) < Integer.parseInt(SEQ_SVR_MSG))
				{
					g_LastNoticeData.SetRead(false);  //공지 내용 읽음 상태 무시.
					PlaySound(9);  //공지사항 수신음
					
					g_LastNoticeData.SetNotiSeq(SEQ_SVR_MSG);
					StartLastNotice(m_Context, m_nBindActivity);
				}
			}
			bResult = true;
		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "RES_SetLocation", ex);
		}
		
		return bResult;
	}
	
	/**
	 * 운행 위치 업데이트 처리
	 * */
	private boolean RES_UpdateOrderTracking(Message msg){
		boolean bResult = true;
		
		try{
			PacketData packetData = (PacketData) msg.obj;

			ArrayList<String> arrSepData = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(arrSepData, packetData.GetRcvBody(), "\u0001") > 0)
			{
				String nMoveDistance = arrSepData.get(0);	//이동거리
				
				if(GetDrivingStep().equals("1"))
				{
					String lMoveDistance = GetMoveDistance();
					if(lMoveDistance.equals(""))
						lMoveDistance = "0";
					
					lMoveDistance = String.format("%d", Integer.parseInt(lMoveDistance) + Integer.parseInt(nMoveDistance));
					SetMoveDistance(lMoveDistance);
					
					Message msg1 = m_pHandler.obtainMessage();
					msg1.what = 26;
					msg1.arg1 = 1;
					msg1.obj = lMoveDistance;
					
					m_pHandler.sendMessage(msg1);
				}
				
				m_nUpdateTrackingDelayTimeCnt = 0;
				
			}
		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "RES_UpdateOrderTracking", ex);
			bResult = false;
		}
		
		return bResult;
	}

	/**
	 * 대기시간 추가 (호출마다 15초씩)
     * */
	private boolean RES_UpdateWaitingTime(){
		boolean bResult = true;
		
		try{

			if(GetDrivingStep().equals("1") && GetWaitingStep().equals("Y")){

                String lWaitingTime = GetWaitingTime();
                if(lWaitingTime.equals(""))
                    lWaitingTime = "0";


				lWaitingTime = String.format("%d", Integer.parseInt(lWaitingTime) + 15);
				SetWaitingTime(lWaitingTime);

				Message msg1 = m_pHandler.obtainMessage();
				msg1.what = 32;
				msg1.arg1 = 1;
				msg1.obj = lWaitingTime;

				m_pHandler.sendMessage(msg1);
			}

			m_nUpdateWaitingDelayTimeCnt = 0;
				

		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "RES_UpdateWaitingTime", ex);
			bResult = false;
		}
		
		return bResult;
	}
	
	/**
	 * 수신 패킷 결과 처리
	 * 성공이면 true, 수신 실패시 재접속 후 재전송한다.
	 * */
	private boolean ProcRcvPacket(Message msg, boolean bSendMsg){
		ArrayList<String> arrSepData = new ArrayList<String>();
		boolean bResult = false;
		m_bReSendPacket = false;
		
		try{
			PacketData packetData = (PacketData) msg.obj;
			
			if(packetData.GetRcvResult() == 1){
				if(packetData.GetRcvRes().equals(PacketData.RESULT.ERR_VERSION.toString())){
					SendLogBroadcast("");
					bResult = true;
				}
				else if(packetData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())){
					SendLogBroadcast("");
					bResult = true;
				}
				else if(packetData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString())){
					if(m_nBindActivity != 14 && m_nBindActivity != 15){
						m_nSetLocatinDelayTimeCnt = 0;
						m_nOrderListRefreshTimeCnt = 0;
						
						if(g_DriverData.isUseOnlyDaeriService() && g_DriverData.GetAllocData() != null){
							StartWorkHistoryAct(m_nBindActivity);
						}
						else{
							AllocateData data = new AllocateData(packetData.GetRcvBody());
							m_nBindActivity = 15;
							StartAutoApproveWaitAct(15, data);
						}
					}
					bSendMsg = false;
				}
				else if(packetData.GetRcvCmd() != 0){
					if(ComFunc.GetTokenStringArray(arrSepData, packetData.GetRcvBody(), "\u0001") > 0)
						SendLogBroadcast(arrSepData.get(0));
					else
						SendLogBroadcast("\uc815\uc758\ub418\uc9c0 \uc54a\uc740 \uc5d0\ub7ec\ubc1c\uc0dd");
				}
				else{
					bSendMsg = false;
				}
				
				SendMsg(msg, bSendMsg);
			}
			else{
				m_bReSendPacket = true;
				ServerConnect(2);
			}
		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "ProcRcvPacket", ex);
		}
		
		return bResult;
	}
	
	public void StartSearchAddrActivity(int nSearchType, int nDriverSeq, String[] sLocationSeq){}

	public class SelectOrderWidgetChangeReceiver extends BroadcastReceiver
    {
    	@Override
        public void onReceive(Context context, Intent intent)
        {
        	ComFunc.DPrintf("MyService", "SelectOrderWidgetChangeReceiver");
        	int nMessage = intent.getIntExtra("Widget_Service_Msg_Type", 999);
            switch(nMessage)
            {
	            case 0:
	            	if(m_bLogin)
	            	{
	            		if(m_nBindActivity == 6)
	            			StartConfigLocationAct(m_nBindActivity);
	            		else
	            			PlaySound(5);
	            	}
	            	else
	            	{
	            		if(m_nBindActivity == 0)
	            		{
	            			PlaySound(5);
	            			Toast.makeText(MyService.this, "[드라이브마스터] 출근 후에 이용하시기 바랍니다.", Toast.LENGTH_LONG).show();
	            		}
	            		else
	            		{
	            			StartMainActivity(m_nBindActivity);
	            		}
	            	}
	            	break;
	            case 1:
	            	String sOrderNum1 = intent.getStringExtra("Widget_Service_OrderNum");
	            	SendWidgetMsg(1, sOrderNum1);
	            	break;
	            case 2:
	            	String sOrderNum2 = intent.getStringExtra("Widget_Service_OrderNum");
	            	SendWidgetMsg(2, sOrderNum2);
	            	break;
            }
        }
    }

	public String GetMoveDistance() {

		String sTemp = m_ConfigDb.FetchConfig(6100);
		if(sTemp.length() > 0)
			sMoveDistance = sTemp;

		return sMoveDistance;
	}

	public void SetMoveDistance(String sMoveDistance) {
		SetConfigData(6100, String.format("%s", sMoveDistance));
	}

	public String GetDrivingStep() {

		return sDrivingStep;
	}

	public void SetDrivingStep(String sDrivingStep) {
		this.sDrivingStep = sDrivingStep;
	}

	public String GetSendPathType() {
		return sSendPathType;
	}

	public void SetSendPathType(String sSendPathType) {
		this.sSendPathType = sSendPathType;
	}
	
	/***Navi3DSolution***/
	
	class Navi3DServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			m_Navi3DService = request_plugin.Stub.asInterface(service);
			
			if(m_Navi3DService != null) {
				try {
					int nResult = m_Navi3DService.RegisterSolutionResponseCallBack(m_SolutionCallback,
							"YOUR_SOLUTION_ID", "YOUR_SOLUTION_KEY", g_DriverData.GetNavi3DSerialNum());
					
					if(nResult == 1) {
						g_DriverData.SetPcsType("10517");
						m_bUseNaviMap = true;
	
						SendLogBroadcast("NaviMapStartLogMsg");
						
						Toast.makeText(getApplicationContext(), "아이나비맵이 연결 되었습니다.", Toast.LENGTH_SHORT).show();
					}
					else {
						String sMsg = GetNavi3DErrorMsg(nResult);
						Toast.makeText(getApplicationContext(), sMsg, Toast.LENGTH_LONG).show();
					}
	
				} catch (RemoteException ex) {
					ComFunc.EPrintf("MyService", "onServiceConnected", ex);
				}
			}
		}
	
		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			if(m_bUseNaviMap)
				Toast.makeText(getApplicationContext(), "아이나비맵 연결이 끊겼습니다.", Toast.LENGTH_SHORT).show();
	
			m_Navi3DService = null;
			m_bUseNaviMap = false;
	
		}
	}
	
	public String GetWaitingTime() {
		
		String sTemp = m_ConfigDb.FetchConfig(6110);
		if(sTemp.length() > 0)
			sWaitingTime = sTemp;
		
		return sWaitingTime;
	}

	public void SetWaitingTime(String sWaitingTime) {
		SetConfigData(6110, String.format("%s", sWaitingTime));
	}

	public String GetWaitingStep() {
		if(this.sWaitingYN.equals(""))
		{		
			String sTemp = m_ConfigDb.FetchConfig(6111);
			if(sTemp.length() > 0)
				this.sWaitingYN = sTemp;
		}
		
		return sWaitingYN;
	}

	public void SetWaitingStep(String sWaitingYN) {
		SetConfigData(6111, String.format("%s", sWaitingYN));
		this.sWaitingYN = sWaitingYN;
	}
	
	public void NetworkDelayMsg(){}
}
