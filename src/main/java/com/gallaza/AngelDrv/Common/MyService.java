package com.gallaza.AngelDrv.Common;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.gallaza.AngelDrv.DB.ConfigDbAdapter;
import com.gallaza.AngelDrv.DB.TalkBranchDbAdapter;
import com.gallaza.AngelDrv.DB.TalkDbAdapter;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.GpsData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.gallaza.AngelDrv.Data.SelectPeakRefreshData;
import com.gallaza.AngelDrv.Data.SelectRefreshData;
import com.gallaza.AngelDrv.Data.ShuttleDriverData;
import com.rousen.service.RousenServiceConnect;
import com.thinkware.i3dlite.solution.request_plugin;
import com.thinkware.i3dlite.solution.solutionCallback;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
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
	private int                 m_nBindActivity = 0;					// 서비스와 바인드된 Activity ID
	private long                m_lastGpsUpdateTime = -1;
	private String              m_sLogBroadcastMsg = "";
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
	
	// 지도 설치 여부
	private boolean				m_bUseNaviMap = false;
	private boolean				m_bInstallKimGisa = false;
	
	private int					m_nNaviType = 0;
	
	private boolean				m_bNaviMapClickPos = false;
	
	// 루센 네비
	private RousenServiceConnect	m_Rousen_service = null;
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
}
