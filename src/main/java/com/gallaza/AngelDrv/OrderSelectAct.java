package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.OrderListData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PickupData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.gallaza.AngelDrv.Data.UseServiceData;

import java.util.ArrayList;

/**
 * 오더선택 및 콜관리 Activity & UI
 */
public class OrderSelectAct extends Activity {
	/**
	 * TAG 클래스명
	 */
	private final String TAG = "OrderSelectAct";
	/**
	 * 현재 Activity 구분값
	 */
	private int m_CurrentActivity = 6;

	/**
	 * 메세지 핸들러
	 */
	private Handler m_Handler = null;

	/**
	 * 컨텍스트(Context) 정보
	 */
	private Context m_Context = this;
	/**
	 * 서비스객체
	 */
	private MyService m_MyService = null;
	/**
	 * 기사 정보
	 */
	private DriverData g_DriverData = null;
	/**
	 * 각종 환경설정 정보
	 */
	private ConfigData g_ConfigData = null;

	/**
	 * 기사상태
	 */
	private TextView m_TextDrvState = null;
	/**
	 * 공지사항
	 */
	private TextView m_TextNotice = null;
	/**
	 * 로그출력
	 */
	private TextView m_TextLog = null;
	/**
	 * 카드잔액
	 */
	private TextView m_TextDriverCash = null;
	/**
	 * GPS 상태
	 */
	private Button m_btnGpsStat = null;

	/**
	 * 설정메뉴 (최상단)
	 */
	private TopConfigMenu m_TopConfigMenu = null;
	/**
	 * 최종공지사항
	 */
	private NoticeData g_LastNoticeData = null;

	/**
	 * 팝업 서비스 메신저 창 관련
	 */
	private PopupWindow m_PopupWindow;

	/**
	 * 팝업 서비스 메신저 창 관련 브로드케스트 이벤트 발생 수신 객체
	 */
	private NewTalkReceiver m_NewTalkReceiver = null;
	/**
	 * 로그 발생 수신 객체
	 */
	private LogChangeReceiver m_LogChangeReceiver = null;
	/**
	 * 기사 상태 변경 수신 객체
	 */
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
	/**
	 * 기사의 GPS 위치가 변경 수신 객체
	 */
	private GPSChangeReceiver m_GPSChangeReceiver = null;
	/**
	 * 앱종료 명령 수신 객체
	 */
	private SystemExitReceiver m_SystemExitReceiver = null;
	/**
	 * 오더 선택 초기화 수신 객체
	 */
	private InitActivityReceiver m_InitActivityReceiver = null;

	/**
	 * 콜 상세 정보
	 */
	private OrderListData m_OrderListData = null;
	/**
	 * 콜 오더 리스트
	 */
	private ListView m_OrderListView = null;
	/**
	 * 콜 오더 리스트 어댑터
	 */
	private OrderListAdapter m_OrderLIstAdapter = null;
	/**
	 * 콜 오더 리스트 객체
	 */
	private ArrayList<OrderListData> m_arrOrderList = null;

	private int m_nStartAct = 0;

	/**
	 * 콜선택 옵션 팝업창
	 */
	private AlertDialog m_PopUpDialog = null;
	/**
	 * 현재 위치 정보
	 */
	private PoiData m_PoiData = null;
	/**
	 * 상단 콜선택 버튼
	 */
	private Button m_btn_location = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private TextView m_TextOptionInfo = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private SeekBar m_SeekViewLimit = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private TextView m_TextSeekViewLimit = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private SeekBar m_SeekAutoLimit = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private TextView m_TextSeekAutoLimit = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private SeekBar m_SeekCallFee = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private TextView m_TextSeekCallFee = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private SeekBar m_SeekEditFee = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private TextView m_TextSeekEditFee = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private UseServiceData m_SvrData = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private Spinner m_SpnService = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private ArrayAdapter<String> m_AdapterService = null;
	/**
	 * 콜선택 OPT 항목
	 */
	private ToggleButton m_btnOptionToggle = null;
	/**
	 * 스피너 1회만 클릭되도록
	 */
	private boolean m_bSpnInit = false;
	/**
	 * 서비스 바인딩
	 */
	private boolean m_bBindhandler = false;
	/**
	 * 현재 지명 주소
	 */
	private String m_sCurrentAddr = "";
	/**
	 * 오더리스트 새로 받은 내역이 있는지 알려주기 위함
	 */
	private String m_sPrevAllOrderSeq = "";
	/**
	 * 앱종료 정의 변수
	 */
	private boolean m_bClose = false;
	/**
	 * 오더건수
	 */
	private int m_nOrderCnt = -1;
	/**
	 * 먹통 체크(콜목록 새로고침 간격)
	 */
	private TextView m_TextRefreshTime = null;

	/**
	 * 건수 표시
	 */
	private TextView m_TextOrderCnt = null;
	/**
	 * 기타 버튼 (List View 관련)
	 */
	private long m_lastTouchTime = -1;
	/**
	 * 기타 버튼 (볼륨키 관련)
	 */
	private long m_lastVolumeBtnClick = -1;
	/**
	 * 기타 버튼 (List View 상단이동 관련)
	 */
	private boolean m_bListViewScrollTop = false;
	/**
	 * 기타 버튼 (GPS 위치 통신관련)
	 */
	private boolean m_bGeoAddress = false;
	/**
	 * 그룹 및 건수 레이아웃
	 */
	private LinearLayout m_Layout_GroupAndCnt = null;
	/**
	 * 오더선택 타이틀 레이아웃
	 */
	private LinearLayout m_Layout_OrderSelectTItle = null;
	/**
	 * 하단 레이아웃
	 */
	private LinearLayout m_Layout_Bottom = null;
	/**
	 * 하단 레이아웃
	 */
	private LinearLayout m_Layout_Layout = null;
	/**
	 * 본문 레이아웃
	 */
	private LinearLayout m_Layout_Contents = null;
	/**
	 * 숨김 정보 레이아웃
	 */
	private LinearLayout m_Layout_HiddenInfo = null;
	/**
	 * 숨김 레이아웃 파라미터
	 */
	private LayoutParams m_HideLayoutParams = null;
	/**
	 * 그룹 및 건수 레이아웃 파라미터
	 */
	private LayoutParams m_ShowGroupAndCntParams = null;

	/**
	 * 내비게이션 레이아웃
	 */
	private LinearLayout m_LayoutNavi = null;
	/**
	 * 요금 옵션 레이아웃
	 */
	private LinearLayout m_LayOutOptionEditFee = null;
	/**
	 * 오더 요청 중복 방지
	 */
	private boolean m_bOrderComplete = false;
	/**
	 * 콜선택 리스트의 길이를 조정할수 있으며, 해당값을 저장하여 ,리스트 길이를 유지시켜 준다.
	 */
	private SeekBar m_SeekWidthEdit = null;
	/**
	 * 오더선택 타이틀 자동 정렬 기능을 위한 객체
	 */
	private TextView m_TextTitleWidthEdit = null;
	/**
	 * 오더선택 거리 타이틀
	 */
	private TextView m_TextTitleDist = null;
	/**
	 * 오더선택 출발지 타이틀
	 */
	private TextView m_TextTitleStartAddr = null;
	/**
	 * 오더선택 도착지 타이틀
	 */
	private TextView m_TextTitleEndAddr = null;
	/**
	 * 오더선택 가격 타이틀
	 */
	private TextView m_TextTitleOrderFee = null;
	/**
	 * 오더선택 거리 레이아웃
	 */
	private LinearLayout m_LayoutTitleDist = null;
	/**
	 * 오더선택 도착지 레이아웃
	 */
	private LinearLayout m_LayoutTitleEndAddr = null;
	/**
	 * 디스플레이 (기기별 해상도 계산 및 )
	 */
	private Display m_WindowDisplay = null;
	/**
	 * 콜 정보 업데이트
	 */
	private boolean m_bUpdateLocation = false;
	/**
	 * 오더리스트 레이아웃
	 */
	private LinearLayout m_LayoutOrderList = null;
	/**
	 * 오더 선택 타이틀 레이아웃
	 */
	private LinearLayout m_LayOutOrderSelectTitle = null;
	/**
	 * 오더 선택 타이틀 레이아웃
	 */
	private LinearLayout m_LayOutOrderSelectScrollTitle = null;
	/**
	 * 사용가능한 디스플레이
	 */
	private int m_nDisplayEditRange = 0;
	/**
	 * 오더선택 타이틀 표시
	 */
	private boolean m_bShowOrderTitle = true;
	/**
	 * 배차 자동 권한
	 */
	private Button m_BtnToggleAutoAlloc = null;
	/**
	 * GPS 자동 권한
	 */
	private Button m_BtnToggleAutoGPS = null;
	/**
	 * OutCall 버튼 관리
	 */
	private Button m_BtnOutCall = null;
	/**
	 * 지원콜 버튼 관리
	 */
	private Button m_BtnPickup = null;
	/**
	 * 오더선택 선택 권한 자동
	 */
	private Button m_BtnSelectOrderAuto = null;

	private Button m_btn_SelectGroup = null;
	private String m_SelectGroupNum = "";

	/**
	 * 로그인 플래그
	 */
	private String m_sLoginFlag = "X";

	/**
	 * 로그인 에러메시지
	 */
	private String m_sLoingErrMsg = "";

	/**
	 * 배차 타입
	 */
	private String m_sAllocType = "";

	/**
	 * 배차 데이터 정의
	 */
	private AllocateData m_AllocData = null;

	private String m_sPopupOrderSeq = "";
	private String m_sCallType = "";
	private String m_sDistance = "";
	private String m_sSAddr = "";
	private String m_sEAddr = "";
	private String m_sFee = "";

	/**
	 * 앱 시작 ( 액티비티 생성 )
	 * 
	 * @method name : onCreate
	 * @param savedInstanceState
	 *            액티비티 상태
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderselect);

		StartRcvSystemExitBrodcast();
		StartMyService();

	}

	/**
	 * 액티비티 활성화
	 * 
	 * @method name : onResume
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (ServiceBindhandler()) {
			StartRcvNewTalkBroadcast();
			StartRcvLogBroadcast();
			StartRcvDrvStateBroadcast();
			StartRcvGpsBroadcast();
			StartRcvInitActivityBrodcast();
		} else {
			OnClose();
		}

	}

	/**
	 * 잠시 중지
	 * 
	 * @method name : onPause
	 */
	@Override
	protected void onPause() {
		super.onPause();

		StopRcvNewTalkBroadcast();
		StopRcvLogBroadcast();
		StopRcvDrvStateBroadcast();

		if (m_MyService != null) {
			ComFunc.CloseAlertDialog(m_PopUpDialog);
			m_MyService.SetAutoUpdate(true);
			m_MyService.SetPauseActivity(true);
			m_MyService.SetOrderForeground(false);
			m_MyService.SetPauseTime();
		}

	}

	/**
	 * 앱 메니저에서 프로세스 종료 메소드
	 * 
	 * @method name : onDestroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		StopRcvSystemExitBrodcast();
		StopMyService();

		StopRcvInitActivityBrodcast();
		StopRcvGPSBroadcast();
		m_Handler = null;

		m_TextNotice = null;
		m_TextLog = null;
		m_btnGpsStat = null;
		m_TopConfigMenu = null;

		// 오더선택 옵션창 버튼
		m_PopUpDialog = null;
		m_OrderListData = null;
		m_OrderListView = null;
		m_OrderLIstAdapter = null;
		m_arrOrderList = null;

		// 오더선택 옵션
		m_PoiData = null;
		m_btn_location = null;
		m_SeekViewLimit = null;
		m_TextSeekViewLimit = null;
		m_SeekAutoLimit = null;
		m_TextSeekAutoLimit = null;
		m_SpnService = null;
		m_AdapterService = null;
		m_TextOptionInfo = null;
		m_btnOptionToggle = null;

		m_TextRefreshTime = null;
		m_TextOrderCnt = null;

		m_Layout_GroupAndCnt = null;
		m_HideLayoutParams = null;
		m_ShowGroupAndCntParams = null;

		m_LayoutNavi = null;
		m_SeekEditFee = null;
		m_TextSeekEditFee = null;
		m_LayOutOptionEditFee = null;

		m_TextDrvState = null;
		m_SeekWidthEdit = null;
		m_TextTitleDist = null;
		m_TextTitleStartAddr = null;
		m_TextTitleEndAddr = null;

		m_TextTitleOrderFee = null;
		m_Layout_OrderSelectTItle = null;
		m_WindowDisplay = null;
		m_Layout_Bottom = null;
		m_Layout_Layout = null;
		m_Layout_Contents = null;
		m_Layout_HiddenInfo = null;

		m_LayoutOrderList = null;
		m_LayOutOrderSelectTitle = null;
		m_LayOutOrderSelectScrollTitle = null;
		m_LayoutTitleDist = null;
		m_LayoutTitleEndAddr = null;
		m_BtnToggleAutoAlloc = null;
		m_BtnToggleAutoGPS = null;
		m_BtnOutCall = null;
		m_BtnPickup = null;
		m_BtnSelectOrderAuto = null;

		m_PopupWindow = null;

		m_btn_SelectGroup = null;

		// 배차
		m_AllocData = null;

		System.gc();

	}

	// 서치 버튼에 반응한다.
	@Override
	public boolean onSearchRequested() {
		SelectOrderBottomHidden(false);

		// 기본 서치 이벤트를 처리해버린다. OS가 돋보기를 그려서 출력하는 것을 막아준다.
		return false;
	}

	// 키 이벤트 처리
	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent oKeyEvent) {
		if (nKeyCode == KeyEvent.KEYCODE_BACK) { // 뒤로가기 버튼
			m_MyService.PlaySound(5);
			return false;
		}
		if (bUseVolumKey() && nKeyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			DeleteOrderSeq();
			return true;
		}
		if (bUseVolumKey() && nKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			long lt = System.currentTimeMillis();
			if ((lt - m_lastVolumeBtnClick) > 100) {
				ComFunc.PlayButtonSound(m_MyService);
				GetSelectOrderData(1);
				m_lastVolumeBtnClick = lt;
			}
			return true;
		}
		return super.onKeyDown(nKeyCode, oKeyEvent);
	}

	/**
	 * 메뉴 생성
	 * 
	 * @param menu
	 * @return
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean bOk = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) return false;
		if (!g_DriverData.GetDriverState().equals("12002")) {
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		} else {
			m_MyService.PlaySound(5);
			bOk = false;
		}
		return bOk;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem oItem) {
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(oItem);
	}

	/**
	 * 앱종료 날리기
	 * 
	 * @method name : OnClose
	 */
	private void OnClose() {
		if (!m_bClose) {
			m_bClose = true;
			finish();
		}
	}

	/**
	 * 볼륨키 사용 여부
	 * 
	 * @method name : bUseVolumKey
	 * @return 볼륨키 버튼 사용 여부
	 */
	private boolean bUseVolumKey() {
		boolean bUse = false;
		if (m_MyService == null) {
			bUse = false;
		} else {
			if (g_ConfigData.GetUseVolumKeyYN().equals("Y")) {
				bUse = true;
			}
		}
		return bUse;
	}

	/**
	 * 오더선택 선택 레이아웃 높이 조정
	 * 
	 * @method name : SelectOrderBottomHidden
	 * @param bHidden
	 *            오더선택 선택 레이아웃 높이
	 */
	private void SelectOrderBottomHidden(boolean bHidden) {
		if (bHidden) {
			if (g_ConfigData.GetSelectOrderBottomHiddenYN().equals("Y")) {
				m_Layout_Bottom.setVisibility(View.GONE);
				m_Layout_Layout.setVisibility(View.GONE);
				m_Layout_GroupAndCnt.setVisibility(View.GONE);
				m_Layout_HiddenInfo.setVisibility(View.VISIBLE);
				m_Layout_Contents.setPadding(0, 0, 0, 0);
			} else {
				m_Layout_Bottom.setVisibility(View.VISIBLE);
				m_Layout_Layout.setVisibility(View.VISIBLE);
				if (g_DriverData.GetSelectCallMenuShowYN().equals("N")) {
					m_Layout_GroupAndCnt.setVisibility(View.GONE);
				} else {
					m_Layout_GroupAndCnt.setVisibility(View.VISIBLE);
				}
				m_Layout_HiddenInfo.setVisibility(View.GONE);
				m_Layout_Contents.setPadding(0, 0, 0,
						ComFunc.DipToInt(m_Context, 95));
			}
		} else {
			if (g_ConfigData.GetSelectOrderBottomHiddenYN().equals("Y")) {
				m_Layout_Bottom.setVisibility(View.VISIBLE);
				m_Layout_Layout.setVisibility(View.VISIBLE);
				if (g_DriverData.GetSelectCallMenuShowYN().equals("N")) {
					m_Layout_GroupAndCnt.setVisibility(View.GONE);
				} else {
					m_Layout_GroupAndCnt.setVisibility(View.VISIBLE);
				}
				m_Layout_HiddenInfo.setVisibility(View.GONE);
				m_Layout_Contents.setPadding(0, 0, 0,
						ComFunc.DipToInt(m_Context, 95));
				g_ConfigData.SetSelectOrderBottomHiddenYN("N");
			} else {
				m_Layout_Bottom.setVisibility(View.GONE);
				m_Layout_Layout.setVisibility(View.GONE);
				m_Layout_GroupAndCnt.setVisibility(View.GONE);
				m_Layout_HiddenInfo.setVisibility(View.VISIBLE);
				m_Layout_Contents.setPadding(0, 0, 0, 0);
				g_ConfigData.SetSelectOrderBottomHiddenYN("Y");
			}
		}
	}

	// 나의 서비스 실행
	/**
	 * 내 서비스 시작( 백그라운드 서비스 실행)
	 * 
	 * @method name : StartMyService
	 */
	private void StartMyService() {
		try {
			Intent oMyIntent = new Intent(this, MyService.class);
			bindService(oMyIntent, m_MySvrConn, Context.BIND_AUTO_CREATE);

		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}

	/**
	 * 내 서비스 중지( 백그라운드 실행 정지 )
	 * 
	 * @method name : StopMyService
	 */
	private void StopMyService() {
		unbindService(m_MySvrConn);
		Intent oMyIntent = new Intent();
		oMyIntent.setComponent(new ComponentName("com.gallaza.AngelDrv",
				"android.gallaza.AngelDrv.Common.MyService"));
		stopService(oMyIntent);

		m_MySvrConn = null;
		m_MyService = null;

	}

	/**
	 * 서비스 연결 객체 정의
	 */
	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder binder) {

			m_MyService = ((MyService.MyBinder) binder).GetService();
			if (m_MyService.isProgClose()) {
				OnClose();
			} else {
				if (m_MyService.isLogin()) {
					InitActivity(true);
				} else {
					DisPlayLogOutDlg();
				}
			}
		}

		public void onServiceDisconnected(ComponentName className) {
		}
	};

	// 비로그인 상태 표시
	/**
	 * 로그인 화면 UI
	 * 
	 * @method name : DisPlayLogOutDlg
	 */
	private void DisPlayLogOutDlg() {
		AlertDialog.Builder oBuilder = ComFunc.onCreateAlertDialog(m_Context);
		oBuilder.setTitle("알림창");
		oBuilder.setMessage(getResources().getString(R.string.LogoutMsg));
		oBuilder.setCancelable(false);
		oBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		oBuilder.show();
	}

	/**
	 * 액티비티 초기화
	 */
	private void InitActivity(boolean bFirstInit) {
		g_DriverData = MyService.GetDriverData();
		g_ConfigData = m_MyService.GetConfigData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();

		Button btnDelete = (Button) findViewById(R.id.btn_Delete);
		Button btnToggleOrderGroup = (Button) findViewById(R.id.btn_ToggleOrderGroup);

		if (bFirstInit) {
			// 메세지 핸들러 설정
			m_Handler = new Handler() {
				@Override
				public void handleMessage(Message oMsg) {
					try {
						if (oMsg.arg1 == 2) {
							NetRcvMessage(oMsg);
						} else if (oMsg.arg1 == 1) {
							TrdRcvMessage(oMsg);
						}

					} catch (Exception e) {
						ComFunc.EPrintf(TAG, "handleMessage", e);
					}
				}
			};

			m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
			if (m_nStartAct == 1) {
				m_bUpdateLocation = true;
			}

			m_HideLayoutParams = new LayoutParams(0, 0);

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			m_WindowDisplay = wm.getDefaultDisplay();

			m_ShowGroupAndCntParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					ComFunc.DipToInt(m_Context, 35));

			m_LayoutOrderList = (LinearLayout) findViewById(R.id.lo_OrderList);
			m_LayOutOrderSelectTitle = (LinearLayout) m_MyService
					.GetLayoutInflater().inflate(R.layout.orderselect_title,
							(ViewGroup) findViewById(R.id.lo_NonScrollOrderSelect));
			m_LayOutOrderSelectScrollTitle = (LinearLayout) m_MyService
					.GetLayoutInflater().inflate(
							R.layout.orderselect_scrolltitle,
							(ViewGroup) findViewById(R.id.lo_HScrollOrderSelect));

			m_LayOutOrderSelectTitle.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			m_LayOutOrderSelectScrollTitle.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

			if (m_WindowDisplay.getWidth() > 320) {
				m_nDisplayEditRange = ComFunc.DipToInt(m_Context, 8);
			} else {
				m_nDisplayEditRange = ComFunc.DipToInt(m_Context, 6);
			}

			if (g_ConfigData.GetOrderSelectHScrollYN().equals("Y")) {
				m_LayoutOrderList.addView(m_LayOutOrderSelectScrollTitle);
			} else {
				m_LayoutOrderList.addView(m_LayOutOrderSelectTitle);
			}

			m_Layout_OrderSelectTItle = (LinearLayout) m_LayoutOrderList
					.findViewById(R.id.lo_OrderSelectTItle);

			// 버튼 클릭 리스너.
			((Button) findViewById(R.id.btn_screen))
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							SelectOrderBottomHidden(false);
						}
					});

			((Button) findViewById(R.id.btn_fullscreen))
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							SelectOrderBottomHidden(false);
						}
					});

			((Button) findViewById(R.id.btn_ok))
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							GetSelectOrderData(1);
						}
					});

			btnDelete.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					DeleteOrderSeq();
				}
			});

			((Button) findViewById(R.id.btn_Option))
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							PopUpOptionDlg();
						}
					});
		}

		m_OrderListData = new OrderListData();
		m_arrOrderList = new ArrayList<OrderListData>();
		m_OrderLIstAdapter = new OrderListAdapter(this,
				R.layout.orderselect_hlist, m_arrOrderList);
		m_OrderListView = (ListView) m_LayoutOrderList
				.findViewById(R.id.List_Order);
		m_OrderListView.setAdapter(m_OrderLIstAdapter);
		m_OrderListView.setSelected(true);
		m_OrderListView.setDrawSelectorOnTop(true);
		m_OrderListView.setItemsCanFocus(true);
		m_OrderListView.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		m_OrderListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				ComFunc.PlayButtonSound(m_MyService);
				onListItemClick(parent, v, position, id);
			}
		});

		// 선택 버튼
		if (!g_ConfigData.GetSelectDeleteYN().equals("Y")) {
			btnDelete.setVisibility(View.GONE);
		} else {
			btnDelete.setVisibility(View.VISIBLE);
		}

		// 콜선택 타입 (자사콜, 전체콜)
		if (!g_DriverData.GetSelectOrderGroupViewYN().equals("Y")) {
			m_MyService.SetSelectOrderGroup("D");
			btnToggleOrderGroup.setVisibility(View.GONE);
		} else {
			btnToggleOrderGroup.setVisibility(View.VISIBLE);
		}

		btnToggleOrderGroup.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.GetSelectOrderGroup().equals("D")) {
					((Button) v).setText("자사");
					m_MyService.SetSelectOrderGroup("B");
					((Button) v).setBackground(getResources().getDrawable(
							R.drawable.bgboxbtnnormal));
				} else {
					((Button) v).setText("전체");
					m_MyService.SetSelectOrderGroup("D");
					((Button) v).setBackground(getResources().getDrawable(
							R.drawable.bgboxbtntoggle));
				}
			}
		});

		// 그룹 선택 버튼
		m_btn_SelectGroup = (Button) findViewById(R.id.btn_groupSelect);
		if (g_DriverData.GetUseGroup().equals("Y")) {
			if (MyService.GetSelectGroupNum().equals("1")) {
				m_btn_SelectGroup.setText(g_DriverData.GetDriverGroup1());
			} else {
				m_btn_SelectGroup.setText(g_DriverData.GetDriverGroup2());
			}
		} else {
			m_btn_SelectGroup.setVisibility(View.GONE);
		}
		m_btn_SelectGroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyService.GetSelectGroupNum().equals("1")) {
					m_SelectGroupNum = "2";
					m_MyService.REQ_SetGroupDriverID(m_SelectGroupNum, "Y");
				} else {
					m_SelectGroupNum = "1";
					m_MyService.REQ_SetGroupDriverID(m_SelectGroupNum, "Y");
				}

			}
		});

		if (m_MyService.GetSelectOrderGroup().equals("B")) {
			btnToggleOrderGroup.setText("자사");
			btnToggleOrderGroup.setBackground(getResources().getDrawable(
					R.drawable.bgboxbtnnormal));
		} else {
			btnToggleOrderGroup.setText("전체");
			btnToggleOrderGroup.setBackground(getResources().getDrawable(
					R.drawable.bgboxbtntoggle));
		}

		// 오더 선택 버튼
		m_BtnToggleAutoAlloc = (Button) findViewById(R.id.btn_ToggleAutoAlloc);
		if (!g_DriverData.GetAutoAllocConfigYN().equals("Y")) {
			m_BtnToggleAutoAlloc.setVisibility(View.GONE);
		} else {
			m_BtnToggleAutoAlloc.setVisibility(View.VISIBLE);
		}

		// 수동, 자동 배차 수신
		m_BtnToggleAutoAlloc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (g_ConfigData.GetRecvAutoAllocYN().equals("Y")) {
					((Button) v).setText("수동");
					((Button) v).setBackground(getResources().getDrawable(
							R.drawable.bgboxbtnnormal));
					m_MyService.SaveRecvAutoAllocConfig(false);
				} else {
					((Button) v).setText("자동");
					((Button) v).setBackground(getResources().getDrawable(
							R.drawable.bgboxbtntoggle));
					m_MyService.SaveRecvAutoAllocConfig(true);
				}

			}
		});

		// 지원콜 설정 버튼
		m_BtnPickup = (Button) findViewById(R.id.btn_Pickup);
		if (g_DriverData.isUsePickUp()) {
			m_BtnPickup.setVisibility(View.VISIBLE);
			m_BtnPickup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					if (g_DriverData.isUsePickUpShowOrderPage()) {
						if (g_ConfigData.GetRecvPickupYN().equals("Y")) {
							((Button) v).setBackground(getResources()
									.getDrawable(R.drawable.bgbox_yellow));
							m_BtnPickup.setText("오더");
							g_ConfigData.SetRecvPickupYN("N");
						} else if (g_ConfigData.GetRecvPickupYN().equals("N")) {
							((Button) v).setBackground(getResources()
									.getDrawable(R.drawable.bgboxbtntoggle));
							m_BtnPickup.setText("지원");
							g_ConfigData.SetRecvPickupYN("P");
						} else if (g_ConfigData.GetRecvPickupYN().equals("P")) {
							((Button) v).setBackground(getResources()
									.getDrawable(R.drawable.bgboxbtnnormal));
							m_BtnPickup.setText("전체");
							g_ConfigData.SetRecvPickupYN("Y");
						}
						m_MyService.SaveRecvPickupConfig(true);
					} else {
						m_MyService.StartPickupSelectAct(m_CurrentActivity);
						m_MyService.SetAutoUpdate(true);
						m_MyService.SaveRecvPickupConfig(false);
						g_ConfigData.SetRecvPickupYN("N");
					}
				}
			});
		} else {
			m_BtnPickup.setBackground(getResources().getDrawable(
					R.drawable.bgboxbtnnormal));
			g_ConfigData.SetRecvPickupYN("N");
			m_BtnPickup.setVisibility(View.GONE);
		}

		// GPS 자동, GPS 수동 버튼
		m_BtnToggleAutoGPS = (Button) findViewById(R.id.btn_ToggleAutoGPS);
		m_BtnToggleAutoGPS.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (g_ConfigData.GetUseGPSFlag().equals("Y")) {
					GPSConfigAlert();
				} else {
					((Button) v).setText("GPS자동");
					((Button) v).setBackground(getResources().getDrawable(
							R.drawable.bgboxbtntoggle));
					if (!m_PoiData.isLonLat()
							&& g_DriverData.GetCurrentPoiData().isLonLat()) {
						m_PoiData.SetWGS84XY(g_DriverData
								.GetCurrentPoiData().GetWGS84LonLat());
					}
					m_MyService.GPSInit(g_ConfigData.GetUseGPSFlag());
					if (m_MyService.GetCurGpsInfo().isLonLat()) {
						m_PoiData.SetWGS84XY(m_MyService.GetCurGpsInfo()
								.GetLocation());
					}
					m_MyService.SaveRecvAutoGPSConfig(true);
				}
			}
		});

		// OutCall 버튼
		m_BtnOutCall = (Button) findViewById(R.id.btn_OutCall);
		if (!g_DriverData.GetOutCallYN().equals("Y")) {
			m_MyService.SetOutCall("N");
			m_BtnOutCall.setVisibility(View.GONE);
		} else {
			m_BtnOutCall.setVisibility(View.VISIBLE);
		}

		// 레아우트 색 변경
		m_BtnOutCall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.GetOutCall().equals("Y")) {
					((Button) v).setBackground(getResources().getDrawable(
							R.drawable.bgboxbtnnormal));
					m_MyService.SetOutCall("N");
				} else {
					((Button) v).setBackground(getResources().getDrawable(
							R.drawable.bgboxbtntoggle));
					m_MyService.SetOutCall("Y");
				}
			}
		});

		// 오더 자동선택 버튼 표시 여부
		m_BtnSelectOrderAuto = (Button) findViewById(R.id.btn_SelectOrderAuto);
		if (!g_DriverData.GetSelectOrderAutoYN().equals("Y")) {
			m_BtnSelectOrderAuto.setVisibility(View.GONE);
		} else {
			m_BtnSelectOrderAuto.setVisibility(View.VISIBLE);
		}

		// 수동, 자동 선택
		m_BtnSelectOrderAuto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.GetSelectOrderAutoYN().equals("Y")) {
					((Button) v).setText("수동");
					((Button) v).setBackground(getResources().getDrawable(
							R.drawable.bgboxbtnnormal));
					m_MyService.SetSelectOrderAutoYN("N");
				} else {
					((Button) v).setText("자동");
					((Button) v).setBackground(getResources().getDrawable(
							R.drawable.bgboxbtntoggle));
					m_MyService.SetSelectOrderAutoYN("Y");
				}
			}
		});

		// 오더 자동선택 버튼 상태 표시
		if (m_MyService.GetSelectOrderAutoYN().equals("N")) {
			m_BtnSelectOrderAuto.setText("수동");
			m_BtnSelectOrderAuto.setBackground(getResources().getDrawable(
					R.drawable.bgboxbtnnormal));
		} else {
			m_BtnSelectOrderAuto.setText("자동");
			m_BtnSelectOrderAuto.setBackground(getResources().getDrawable(
					R.drawable.bgboxbtntoggle));
		}

		// 오더 자동선택, 자동배차 동시 사용 불가
		if (g_DriverData.GetAutoAllocConfigYN().equals("Y")
				&& g_DriverData.GetSelectOrderAutoYN().equals("Y")) {
			m_BtnToggleAutoAlloc.setVisibility(View.GONE);
			g_DriverData.SetAutoAllocConfigYN("N");
		}

		if (bFirstInit) {
			m_TextRefreshTime = (TextView) findViewById(R.id.txt_refreshTime);
			m_TextOrderCnt = (TextView) findViewById(R.id.text_OrderCnt);

			m_Layout_GroupAndCnt = (LinearLayout) findViewById(R.id.lo_GroupAndCnt);
			m_Layout_Layout = (LinearLayout) findViewById(R.id.Layout);
			m_Layout_Bottom = (LinearLayout) findViewById(R.id.lo_LayOutBottom);
			m_Layout_Contents = (LinearLayout) findViewById(R.id.lo_LayoutContents);
			m_Layout_HiddenInfo = (LinearLayout) findViewById(R.id.lo_LayoutHiddenInfo);

		}

		m_TextDrvState = (TextView) findViewById(R.id.text_DrvState);
		m_TextDrvState.setText(g_DriverData.GetDriverStateString());

		m_TextNotice = (TextView) findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService
						.StartLastNotice(m_Context, m_CurrentActivity);
			}
		});

		m_btnGpsStat = (Button) findViewById(R.id.btn_GpsStat);
		m_LayoutNavi = (LinearLayout) findViewById(R.id.lo_Navi);
		Button btnNavi = (Button) findViewById(R.id.btn_Navi);
		m_btnGpsStat.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context, false)) {
						m_MyService
								.PopUpDialog(m_Context, "알림창",
										"내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		btnNavi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context, false)) {
						m_MyService
								.PopUpDialog(m_Context, "알림창",
										"내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});

		m_TextDriverCash = (TextView) findViewById(R.id.text_DriverCash);

		m_TextLog = (TextView) findViewById(R.id.text_log);
		m_TextLog.setSelected(true);

		ServiceBindhandler();

		SetOrderListRefreshTime(0);
		SetSeekWidthEdit();
		SelectOrderBottomHidden(true);

		m_MyService.InitTopView();
	}

	/**
	 * 서비스 바인드 핸들러
	 * 
	 * @method name : ServiceBindhandler
	 * @return 서비스 바인딩 처리여부
	 */
	private boolean ServiceBindhandler() {
		boolean bOk = true;

		if (m_MyService != null && m_Handler != null) {
			if (m_MyService.isProgClose()) {
				bOk = false;
			} else {
				if (m_TopConfigMenu != null) {
					m_TopConfigMenu.Init();
				}

				m_bBindhandler = true;
				m_bOrderComplete = false;

				// 서비스 핸들러 설정
				m_MyService.bindHandler(m_Handler, m_CurrentActivity);

				// 최신 공지사항 설정
				g_LastNoticeData = m_MyService.GetLastNoticeData();
				if (m_TextNotice != null) {
					m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
					if (g_LastNoticeData.GetRead()) {
						m_TextNotice.setTextColor(Color.BLACK);
					} else {
						m_TextNotice.setTextColor(Color.RED);
					}
				}
				// 기사 현금 설정
				if (m_TextDriverCash != null) {
					m_TextDriverCash
							.setText(g_DriverData.GetDriverCashAndPoint());
				}
				// GPS 잡은 경우
				if (m_MyService.isFindGps()) {
					m_btnGpsStat.setBackground(getResources().getDrawable(
							R.drawable.stat_gps));
				}

				// 버튼 배경색 및 이미지 설정
				DisPlayTopFrame();
				SetTopButton();

				if (g_DriverData.GetUseServiceData().size() == 1) {
					m_MyService.SetOrderSelectServiceCode(g_DriverData
							.GetUseServiceData().get(0).GetServiceCode());
				}

				m_PoiData = g_DriverData.GetCurrentPoiData();
				if (m_MyService.isNaviMapUsed()) {
					m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
				} else {
					m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
				}

				/*
				 * 현재 서비스 돌고 있는 지역요청 - 현재 위치값 가져와서 설정값 집어넣고 있는지 검색 기사 GPS설정값 체크하여 자동GPS : 지원최종값
				 * 업데이트 수동 : 지역설정값으로 검색
				 */

				if (g_ConfigData.GetUseGPSFlag().equals("Y")) {
					m_MyService.TREQ_GetGeoAddress(this);
				} else {
					SetLocationText(m_PoiData.GetFullPoiString());
					m_MyService.TREQ_GetGeoAddress(this, m_Handler,
							m_PoiData.GetWGS84LonLat());
				}

				m_MyService.SetPauseActivity(false);
				m_MyService.SetOrderForeground(true);
				m_MyService.StopTopView();

				if (!m_MyService.isLogin()) {
					DisPlayLogOutDlg();
				}

				// 콜 리스트 설정
				if (m_TextLog != null) {
					if (g_DriverData.GetDriverState().equals("12009")) {
						m_TextLog.setText("휴식상태에서는 오더 조회불가");
					} else {
						m_TextLog.setText("");
						m_MyService.REQ_GetOrderList(false);
					}
				}

				if (g_ConfigData.GetRecvAutoAllocYN().equals("Y")) {
					m_BtnToggleAutoAlloc.setText("자동");
					m_BtnToggleAutoAlloc.setBackground(getResources()
							.getDrawable(R.drawable.bgboxbtntoggle));
				} else {
					m_BtnToggleAutoAlloc.setText("수동");
					m_BtnToggleAutoAlloc.setBackground(getResources()
							.getDrawable(R.drawable.bgboxbtnnormal));
				}

				// 지원콜 설정 버튼 초기화
				if (g_DriverData.isUsePickUpShowOrderPage()) {
					if (g_ConfigData.GetRecvPickupYN().equals("Y")) {
						m_BtnPickup.setText("전체");
						m_BtnPickup.setBackground(getResources().getDrawable(
								R.drawable.bgboxbtnnormal));
					} else if (g_ConfigData.GetRecvPickupYN().equals("N")) {
						m_BtnPickup.setText("오더");
						m_BtnPickup.setBackground(getResources().getDrawable(
								R.drawable.bgbox_yellow));
					} else if (g_ConfigData.GetRecvPickupYN().equals("P")) {
						m_BtnPickup.setText("지원");
						m_BtnPickup.setBackground(getResources().getDrawable(
								R.drawable.bgboxbtntoggle));
					}
				} else {
					m_BtnPickup.setText("지원");
					m_BtnPickup.setBackground(getResources().getDrawable(
							R.drawable.bgboxbtnnormal));
				}

				// GPS 상태 설정
				if (g_ConfigData.GetUseGPSFlag().equals("Y")) {
					m_BtnToggleAutoGPS.setText("GPS자동");
					m_BtnToggleAutoGPS.setBackground(getResources()
							.getDrawable(R.drawable.bgboxbtntoggle));
					if (!m_PoiData.isLonLat()
							&& g_DriverData.GetCurrentPoiData().isLonLat()) {
						m_PoiData.SetWGS84XY(g_DriverData
								.GetCurrentPoiData().GetWGS84LonLat());
					}
					m_MyService.GPSInit(g_ConfigData.GetUseGPSFlag());
					if (m_MyService.GetCurGpsInfo().isLonLat()) {
						m_PoiData.SetWGS84XY(m_MyService.GetCurGpsInfo()
								.GetLocation());
					}

				} else {
					m_BtnToggleAutoGPS.setText("GPS수동");
					m_BtnToggleAutoGPS.setBackground(getResources()
							.getDrawable(R.drawable.bgboxbtnnormal));
				}

				SetOrderSelectTitleEvent();
				OrderSelectTitleRefresh();
				CheckOrderListHScrollLayOut();

			}
		}
		return bOk;
	}

	/**
	 * GPS 알림창 및 설정 시작
	 * 
	 * @method name : GPSConfigAlert
	 */
	private void GPSConfigAlert() {
		AlertDialog.Builder oBuilder = ComFunc.onCreateAlertDialog(this);
		oBuilder.setTitle("알림창");
		oBuilder.setMessage("GPS를 수동으로 설정하시겠습니까?");
		oBuilder.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int nButtonnIndex) {

				m_BtnToggleAutoGPS.setText("GPS수동");
				m_BtnToggleAutoGPS.setBackground(getResources().getDrawable(
						R.drawable.bgboxbtnnormal));

				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.SaveRecvAutoGPSConfig(false);
				m_MyService.StartConfigLocationAct(m_CurrentActivity);

			}
		});
		oBuilder.setNegativeButton("아니오",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int nButtonnIndex) {
						ComFunc.PlayButtonSound(m_MyService);
					}
				});
		oBuilder.show();
	}

	/**
	 * 드라이버 상태 처리
	 * 
	 * @method name : DisPlayTopFrame
	 */
	private void DisPlayTopFrame() {
		if (m_MyService != null && m_Handler != null) {
			Button btnMenu = (Button) findViewById(R.id.btn_Menu);

			if (g_DriverData.GetDriverState().equals("12001")
					|| g_DriverData.GetDriverState().equals("12002")) {
				btnMenu.setVisibility(View.INVISIBLE);
			} else {
				btnMenu.setVisibility(View.VISIBLE);
			}

			btnMenu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.onCreateMenu(m_Context,
							m_CurrentActivity);
				}
			});

			m_TextDrvState.setText(g_DriverData.GetDriverStateTitle());
		}
	}
	
	/**
	 * 오더선택 타이틀 폭 조정 SeekBar 설정
	 */
	private void SetSeekWidthEdit() {
		m_SeekWidthEdit = (SeekBar) findViewById(R.id.Seek_WidthEdit);
		m_SeekWidthEdit.setThumb(getResources().getDrawable(R.drawable.customthumb));
		m_SeekWidthEdit.setThumbOffset(3);
		m_SeekWidthEdit.setMax(1200);
		m_SeekWidthEdit.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				m_SeekWidthEdit.setVisibility(View.GONE);
				if (m_TextTitleWidthEdit != null) {
					if (m_TextTitleWidthEdit == m_TextTitleDist) {
						m_MyService.SetConfigData(6003, Integer.toString(m_TextTitleWidthEdit.getWidth()));
					} else if (m_TextTitleWidthEdit == m_TextTitleStartAddr) {
						m_MyService.SetConfigData(6000, Integer.toString(m_TextTitleWidthEdit.getWidth()));
					} else if (m_TextTitleWidthEdit == m_TextTitleEndAddr) {
						m_MyService.SetConfigData(6001, Integer.toString(m_TextTitleWidthEdit.getWidth()));
					} else if (m_TextTitleWidthEdit == m_TextTitleOrderFee) {
						m_MyService.SetConfigData(6002, Integer.toString(m_TextTitleWidthEdit.getWidth()));
					}
				}
				SelectedOrderSelectTitle(null);
				CheckOrderListHScrollLayOut();
				m_OrderLIstAdapter.notifyDataSetChanged();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				progress = progress + 5;
				progress = Math.round(progress / 5) * 5;
				if (progress < 40) {
					progress = 40;
				} else if (progress > 1200) {
					progress = 1200;
				}
				if (m_TextTitleWidthEdit != null) {
					m_TextTitleWidthEdit.setLayoutParams(new LayoutParams(progress, LayoutParams.WRAP_CONTENT));
				}
			}
		});
	}
	
	/**
	 * 타이틀 설정 및 이벤트 활성화
	 */
	private void SetOrderSelectTitleEvent() {
		m_LayoutTitleDist = (LinearLayout) m_LayoutOrderList.findViewById(R.id.lo_Title_Dist);
		m_TextTitleDist = (TextView) m_LayoutOrderList.findViewById(R.id.text_Title_Dist);
		m_TextTitleDist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SelectedOrderSelectTitle((TextView) v);
			}
		});
		m_TextTitleStartAddr = (TextView) m_LayoutOrderList.findViewById(R.id.text_Title_StartAddr);
		m_TextTitleStartAddr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SelectedOrderSelectTitle((TextView) v);
			}
		});
		m_LayoutTitleEndAddr = (LinearLayout) m_LayoutOrderList.findViewById(R.id.lo_Title_EndAddr);
		m_TextTitleEndAddr = (TextView) m_LayoutOrderList.findViewById(R.id.text_Title_EndAddr);
		m_TextTitleEndAddr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SelectedOrderSelectTitle((TextView) v);
			}
		});
		m_TextTitleOrderFee = (TextView) m_LayoutOrderList.findViewById(R.id.text_Title_OrderFee);
		m_TextTitleOrderFee.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SelectedOrderSelectTitle((TextView) v);
			}
		});
	}
	
	/**
	 * 오더리스트 화면 타이틀 새로 고침.
	 */
	private void OrderSelectTitleRefresh() {
		m_bShowOrderTitle = true;
		int nWidthDist = Integer.parseInt(g_ConfigData.GetSelectOrderWidthDist());
		int nWidthSAddr = Integer.parseInt(g_ConfigData.GetSelectOrderWidthSAddr());
		int nWidthEAddr = Integer.parseInt(g_ConfigData.GetSelectOrderWidthEAddr());
		int nWidthOrderFee = Integer.parseInt(g_ConfigData.GetSelectOrderWidthOrderFee());
		if (nWidthDist == 0 && nWidthSAddr == 0 && nWidthEAddr == 0 && nWidthOrderFee == 0) {
			// 최초 실행시 화면에 가변적으로 출력
			Display windowdisplay = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			windowdisplay.getSize(size);
			int nDist = (int) (size.x*0.95);
			int nColumn = 5;
			if (g_ConfigData.GetOrderSelectEAddrViewYN().equals("Y")) {
				nColumn += 3;
			}
			if (!g_ConfigData.GetOrderSelectDistViewYN().equals("Y")) {
				nColumn -= 1;
			}
			nDist /= nColumn;
			if (g_ConfigData.GetOrderSelectDistViewYN().equals("Y")) {
				m_MyService.SetConfigData(6003, Integer.toString(nDist));
			}
			m_MyService.SetConfigData(6000, Integer.toString(nDist*3));
			if (g_ConfigData.GetOrderSelectEAddrViewYN().equals("Y")) {
				m_MyService.SetConfigData(6001, Integer.toString(nDist*3));
			}
			m_MyService.SetConfigData(6002, Integer.toString(nDist));
		}
		
		m_TextTitleDist.setLayoutParams(new LayoutParams(
				Integer.parseInt(g_ConfigData.GetSelectOrderWidthDist()),
				LayoutParams.MATCH_PARENT));
		m_TextTitleStartAddr.setLayoutParams(new LayoutParams(
				Integer.parseInt(g_ConfigData.GetSelectOrderWidthSAddr()),
				LayoutParams.MATCH_PARENT));
		m_TextTitleEndAddr.setLayoutParams(new LayoutParams(
				Integer.parseInt(g_ConfigData.GetSelectOrderWidthEAddr()),
				LayoutParams.MATCH_PARENT));
		m_TextTitleOrderFee.setLayoutParams(new LayoutParams(
				Integer.parseInt(g_ConfigData.GetSelectOrderWidthOrderFee()),
				LayoutParams.MATCH_PARENT));

		if (!g_ConfigData.GetOrderListLine().equals("1") && g_ConfigData.GetOrderSelectEAddrViewYN().equals("Y")) {
			if (g_ConfigData.GetOrderListStyle().equals("H")) {
				m_Layout_OrderSelectTItle.setVisibility(View.VISIBLE);
			} else {
				m_bShowOrderTitle = false;
				m_Layout_OrderSelectTItle.setVisibility(View.GONE);
			}
		} else {
			m_Layout_OrderSelectTItle.setVisibility(View.VISIBLE);
		}
		
		if (g_ConfigData.GetOrderSelectDistViewYN().equals("Y")) {
			m_LayoutTitleDist.setVisibility(View.VISIBLE);
		} else {
			m_LayoutTitleDist.setVisibility(View.GONE);
		}
		
		if (g_ConfigData.GetOrderSelectEAddrViewYN().equals("Y")) {
			m_LayoutTitleEndAddr.setVisibility(View.VISIBLE);
		} else {
			m_LayoutTitleEndAddr.setVisibility(View.GONE);
		}
		
		if (g_ConfigData.GetOrderColorConvert().equals("Y")) {
			m_OrderListView.setBackgroundColor(Color.BLACK);
			m_LayoutOrderList.setBackgroundColor(Color.BLACK);
		} else {
			m_OrderListView.setBackgroundColor(Color.parseColor("#9fa0a0"));
			m_LayoutOrderList.setBackgroundColor(Color.parseColor("#9fa0a0"));
		}
		
	}

	private void SelectedOrderSelectTitle(TextView oTextView) {
		if (!g_ConfigData.GetOrderColorConvert().equals("Y")) {
			m_TextTitleDist.setTextColor(Color.WHITE);
			m_TextTitleStartAddr.setTextColor(Color.WHITE);
			m_TextTitleEndAddr.setTextColor(Color.WHITE);
			m_TextTitleOrderFee.setTextColor(Color.WHITE);
		}
		m_TextTitleDist.setPaintFlags(m_TextTitleDist.getPaintFlags() & (~Paint.FAKE_BOLD_TEXT_FLAG));
		m_TextTitleStartAddr.setPaintFlags(m_TextTitleStartAddr.getPaintFlags() & (~Paint.FAKE_BOLD_TEXT_FLAG));
		m_TextTitleEndAddr.setPaintFlags(m_TextTitleEndAddr.getPaintFlags() & (~Paint.FAKE_BOLD_TEXT_FLAG));
		m_TextTitleOrderFee.setPaintFlags(m_TextTitleOrderFee.getPaintFlags() & (~Paint.FAKE_BOLD_TEXT_FLAG));
		if (oTextView != null) {
			if (m_TextTitleWidthEdit == oTextView) {
				m_SeekWidthEdit.setVisibility(View.GONE);
				m_TextTitleWidthEdit = null;
				OrderSelectTitleRefresh();
			} else {
				m_TextTitleWidthEdit = oTextView;
				m_SeekWidthEdit.setProgress(oTextView.getWidth());
				oTextView.setTextColor(Color.RED);
				oTextView.setPaintFlags(oTextView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
				m_SeekWidthEdit.setVisibility(View.VISIBLE);
			}
		} else {
			m_TextTitleWidthEdit = null;
		}
	}
	
	private void CheckOrderListHScrollLayOut() {
		if (!m_bShowOrderTitle) {
			if (g_ConfigData.GetOrderSelectHScrollYN().equals("Y")) {
				m_MyService.SetConfigData(3009, "N");
				SetOrderListHScrollLayout();
			}
		} else if (g_ConfigData.GetSelectOrderTotalWidth() + m_nDisplayEditRange > m_WindowDisplay.getWidth()) {
			if (!g_ConfigData.GetOrderSelectHScrollYN().equals("Y")) {
				m_MyService.SetConfigData(3009, "Y");
				SetOrderListHScrollLayout();
			}
		} else {
			if (g_ConfigData.GetOrderSelectHScrollYN().equals("Y")) {
				m_MyService.SetConfigData(3009, "N");
				SetOrderListHScrollLayout();
			}
		}
	}

	/**
	 * 오더선택 화면 리스트 가로 스크롤 레이아웃 설정(default 미사용 S)
	 */
	private void SetOrderListHScrollLayout() {
		if (m_LayoutOrderList != null) {
			m_LayoutOrderList.removeAllViews();
			if (g_ConfigData.GetOrderSelectHScrollYN().equals("Y") && m_bShowOrderTitle) {
				m_LayoutOrderList.addView(m_LayOutOrderSelectScrollTitle);
			} else {
				m_LayoutOrderList.addView(m_LayOutOrderSelectTitle);
			}
			m_Layout_OrderSelectTItle = (LinearLayout) m_LayoutOrderList.findViewById(R.id.lo_OrderSelectTItle);

			m_OrderListView = (ListView) m_LayoutOrderList.findViewById(R.id.List_Order);
			m_OrderListView.setAdapter(m_OrderLIstAdapter);
			m_OrderListView.setSelected(true);
			m_OrderListView.setDrawSelectorOnTop(true);
			m_OrderListView.setItemsCanFocus(true);
			m_OrderListView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					ComFunc.PlayButtonSound(m_MyService);
					onListItemClick(parent, v, position, id);
				}
			});
			
			SetOrderSelectTitleEvent();
			OrderSelectTitleRefresh();
			m_MyService.SetCompleteTimeCount(m_Handler, 19, 1, 100);
		}
	}
	
	/**
	 * 상단 콜선택 버튼 UI
	 * 
	 * @method name : SetTopButton
	 */
	private void SetTopButton() {
		m_btn_location = (Button) findViewById(R.id.btn_location);
		m_btn_location.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartConfigLocationAct(m_CurrentActivity);
			}
		});
	}

	/**
	 * [지역 + 반경] 설정 팝업창
	 * 
	 * @method name : PopUpOptionDlg
	 */
	private void PopUpOptionDlg() {

		if (g_DriverData.GetUseServiceData().size() <= 0) {
			m_MyService
					.PopUpDialog(this, "서비스 상태이상",
							"사용할수 있는 서비스가 없습니다. 상황실로 문의 하세요");
		} else {

			m_SvrData = g_DriverData.GetUseServiceData().get(0);
			LayoutInflater oFactory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View oLayout = oFactory.inflate(R.layout.orderselectoption,
					(ViewGroup) findViewById(R.id.lo_OrderSelectOption));

			LinearLayout loAutoAllocLimit = (LinearLayout) oLayout
					.findViewById(R.id.lo_OptionAutoAllocLimit);
			LinearLayout loOrderSelectService = (LinearLayout) oLayout
					.findViewById(R.id.lo_OrderSelectService);
			LinearLayout loCallFee = (LinearLayout) oLayout
					.findViewById(R.id.lo_OptionCallFee);
			m_LayOutOptionEditFee = (LinearLayout) oLayout
					.findViewById(R.id.lo_OptionEditFee);
			
			m_TextOptionInfo = (TextView) oLayout.findViewById(R.id.text_OptionInfo);
			m_btnOptionToggle = (ToggleButton) oLayout.findViewById(R.id.Tbtn_OrderSelectUpdate);
			m_btnOptionToggle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
				}
			});
			if (g_ConfigData.GetOrderListUpdate().equals("A")) {
				m_btnOptionToggle.setChecked(true);
			} else {
				m_btnOptionToggle.setChecked(false);
			}
			
			// 스피너 클릭 이벤트 핸들러 추가
			m_bSpnInit = false;
			m_SpnService = (Spinner) oLayout
					.findViewById(R.id.spn_OrderselectService);
			m_SpnService.setOnItemSelectedListener(SpnSelectService);

			m_AdapterService = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item,
					g_DriverData.GetUseServiceName());
			m_AdapterService
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_SpnService.setAdapter(m_AdapterService);

			// Title 세팅
			m_TextSeekViewLimit = (TextView) oLayout
					.findViewById(R.id.text_SeekViewLimit);
			m_SeekViewLimit = (SeekBar) oLayout.findViewById(R.id.Seek_ViewLimit);
			m_SeekViewLimit.setThumb(getResources().getDrawable(
					R.drawable.customthumb));
			m_SeekViewLimit.setThumbOffset(3);
			m_SeekViewLimit.setMax(m_SvrData.GetSelectRangeList().size() - 1);
			m_TextSeekViewLimit.setText(m_SvrData.GetViewSelectRangeText(
					m_SvrData.GetSelectViewLimit(), ""));
			m_SvrData.SetTempSelectViewLimit(m_SvrData.GetSelectViewLimit());
			m_SeekViewLimit.setProgress(m_SvrData
					.GetSelectRangeListIndex(m_SvrData.GetSelectViewLimit()));
			
			m_SeekViewLimit.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {	
				}
				
				@Override
				public void onProgressChanged(SeekBar p, int nProgress, boolean b) {
					m_SvrData.SetTempSelectViewLimit(m_SvrData.GetSelectRangeList().get(nProgress));
					m_TextSeekViewLimit.setText(m_SvrData.GetViewSelectRangeText(m_SvrData.GetTempSelectViewLimit(), ""));
				}
			});

			if (g_DriverData.GetAutoRadiusType().equals("D")) {
				loAutoAllocLimit.setVisibility(View.VISIBLE);
			} else {
				loAutoAllocLimit.setVisibility(View.GONE);
			}

			m_TextSeekAutoLimit = (TextView) oLayout
					.findViewById(R.id.text_SeekAutoLimit);
			m_SeekAutoLimit = (SeekBar) oLayout
					.findViewById(R.id.Seek_AutoLimit);

			m_SeekAutoLimit.setThumb(getResources().getDrawable(
					R.drawable.customthumb));
			m_SeekAutoLimit.setThumbOffset(3);
			m_SeekAutoLimit.setMax(m_SvrData.GetAutoAllocRangeList().size() - 1);
			m_TextSeekAutoLimit.setText(m_SvrData.GetViewAutoAllocRangeText(
					m_SvrData.GetAutoAllocLimit(), ""));
			m_SvrData.SetTempAutoAllocLimit(m_SvrData.GetAutoAllocLimit());
			m_SeekAutoLimit.setProgress(m_SvrData
					.GetAutoAllocRangeListIndex(m_SvrData.GetAutoAllocLimit()));
			
			m_SeekAutoLimit.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {	
				}
				
				@Override
				public void onProgressChanged(SeekBar p, int nProgress, boolean b) {
					m_SvrData.SetTempAutoAllocLimit(m_SvrData.GetAutoAllocRangeList().get(nProgress));
					m_TextSeekAutoLimit.setText(m_SvrData.GetViewAutoAllocRangeText(m_SvrData.GetTempAutoAllocLimit(), ""));
				}
			});

			m_TextSeekCallFee = (TextView) oLayout
					.findViewById(R.id.text_SeekCallFee);
			m_SeekCallFee = (SeekBar) oLayout.findViewById(R.id.Seek_CallFee);
			m_SeekCallFee.setThumb(getResources().getDrawable(
					R.drawable.customthumb));
			m_SeekCallFee.setThumbOffset(3);
			m_SeekCallFee.setMax(m_SvrData.GetCallFeeTypeList().size() - 1);
			m_TextSeekCallFee.setText(m_SvrData.GetCallFeeType());
			m_SeekCallFee.setProgress(m_SvrData.GetCallFeeTypeListIndex(m_SvrData
					.GetCallFeeType()));
			
			m_SeekCallFee.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {	
				}
				
				@Override
				public void onProgressChanged(SeekBar p, int nProgress, boolean b) {
					m_TextSeekCallFee.setText((m_SvrData.GetCallFeeTypeList().get(nProgress)));
				}
			});
			
			if (m_SvrData.GetCallFeeTypeList().size() > 0) {
				loCallFee.setVisibility(View.VISIBLE);
			} else {
				loCallFee.setVisibility(View.GONE);
			}

			m_TextSeekEditFee = (TextView) oLayout
					.findViewById(R.id.text_EditFee);
			m_SeekEditFee = (SeekBar) oLayout.findViewById(R.id.Seek_EditFee);
			m_SeekEditFee.setThumb(getResources().getDrawable(
					R.drawable.customthumb));
			m_SeekEditFee.setThumbOffset(3);
			m_SeekEditFee.setMax(m_SvrData.GetEditFeeTypeList().size() - 1);
			m_TextSeekEditFee.setText(g_DriverData.GetWishEditFeeP(true));
			m_SeekEditFee.setProgress(m_SvrData.GetEditFeeTypeListIndex(g_DriverData.GetWishEditFeeP(false)));
			m_SeekEditFee.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {	
				}
				
				@Override
				public void onProgressChanged(SeekBar p, int nProgress, boolean b) {
					if(nProgress > 0) {
						m_TextSeekEditFee.setText((m_SvrData.GetEditFeeTypeList().get(nProgress)));
					}else {
						m_TextSeekEditFee.setText("전체");
					}
				}
			});
			if (m_SvrData.GetEditFeeTypeList().size()-1 > 0) {
				m_LayOutOptionEditFee.setVisibility(View.VISIBLE);
			} else {
				m_LayOutOptionEditFee.setVisibility(View.GONE);
			}

			if (g_DriverData.GetUseServiceData().size() >= 2) {
				m_TextOptionInfo.setVisibility(View.VISIBLE);
				loOrderSelectService.setVisibility(View.VISIBLE);
				if (!m_MyService.GetOrderSelectServiceCode().equals("0")) {
					for (int i = 0; i < g_DriverData.GetUseServiceData().size(); i++) {
						if (g_DriverData.GetUseServiceData().get(i).GetServiceCode().equals(m_MyService.GetOrderSelectServiceCode())) {
							m_SpnService.setSelection(i+1);
							break;
						}
					}
				} else {
					SetSeekEnable(false);
				}
			} else {
				m_TextOptionInfo.setVisibility(View.GONE);
				loOrderSelectService.setVisibility(View.GONE);
			}
			

			AlertDialog.Builder oBuilder = ComFunc.onCreateAlertDialog(this);
			oBuilder.setView(oLayout);
			oBuilder.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int nButtonnIndex) {
							ComFunc.PlayButtonSound(m_MyService);
							SaveOrderListOption();
							m_MyService.SetAutoUpdate(true);
						}
					});
			oBuilder.setNegativeButton("취소",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int nButtonnIndex) {
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.SetAutoUpdate(true);
						}
					});
			m_PopUpDialog = oBuilder.show();
			m_MyService.SetAutoUpdate(false);
		}
	}

	private void SetSeekEnable(boolean bAllViewActive) {
		if (bAllViewActive) {
			m_SeekViewLimit.setEnabled(true);
			m_SeekViewLimit.setMax(m_SvrData.GetSelectRangeList().size() - 1);
			m_TextSeekViewLimit.setText(m_SvrData.GetViewSelectRangeText(
					m_SvrData.GetSelectViewLimit(), ""));
			m_SeekViewLimit.setProgress(m_SvrData
					.GetSelectRangeListIndex(m_SvrData.GetSelectViewLimit()));
			
			m_SeekCallFee.setEnabled(true);
			m_SeekCallFee.setMax(m_SvrData.GetCallFeeTypeList().size() - 1);
			m_TextSeekCallFee.setText(m_SvrData.GetCallFeeType());
			m_SeekCallFee.setProgress(m_SvrData.GetCallFeeTypeListIndex(m_SvrData
					.GetCallFeeType()));
			
			if (m_SvrData.GetServiceCode().equals("10001")
					&& m_SvrData.GetEditFeeTypeList().size()-1 > 0) {
				m_LayOutOptionEditFee.setVisibility(View.VISIBLE);
				m_SeekEditFee.setMax(m_SvrData.GetEditFeeTypeList().size() - 1);
				m_SeekEditFee.setProgress(m_SvrData.GetEditFeeTypeListIndex(g_DriverData.GetWishEditFeeP(false)));
				m_TextSeekEditFee.setText(g_DriverData.GetWishEditFeeP(true));
			} else {
				m_LayOutOptionEditFee.setVisibility(View.GONE);
			}
			
			m_TextOptionInfo.setVisibility(View.GONE);
		} else {
			m_SeekViewLimit.setEnabled(false);
			m_SeekViewLimit.setProgress(0);
			m_SvrData.SetTempSelectViewLimit("");
			
			m_SeekCallFee.setEnabled(false);
			m_SeekCallFee.setProgress(0);
			m_TextSeekCallFee.setText("");
			
			m_TextOptionInfo.setVisibility(View.VISIBLE);
			m_LayOutOptionEditFee.setVisibility(View.GONE);
		}
	}
	
	/**
	 * [시간 / 지역 / 거리] 설정 변경 시 서버 요청
	 * @return
	 */
	private boolean SaveOrderListOption() {
		boolean bOpt = true;

		if (m_SvrData.GetTempSelectViewLimit().length() <= 0) {
			bOpt = true;
			m_MyService.SetOrderSelectServiceCode("0");
			if (m_btnOptionToggle.isChecked()) {
				m_MyService.SetConfigData(3003, "A");
			} else {
				m_MyService.SetConfigData(3003, "M");
			}
		} else {
			bOpt = m_MyService.REQ_UpdateSelectOpt(m_SvrData.GetServiceCode(),
					m_SvrData.GetTempSelectViewLimit(), m_TextSeekCallFee
							.getText().toString(), m_TextSeekEditFee.getText().toString(), m_SvrData.GetTempAutoAllocLimit());
		}

		return bOpt;
	}

	// 콜리스트 선택
	/**
	 * 콜리스트 선택시 초기화 과정 처리
	 * 
	 * @method name : GetSelectOrderData
	 * @param nTouch
	 *            콜 정보[ 0 : default / 1 : nTouch ]
	 */
	private void GetSelectOrderData(int nTouch) {
		boolean bNoOrder = false;
		if (m_OrderListData != null) {
			if (m_OrderListData.GetCallType().equals("S")) {
				m_MyService.PlaySound(5);
				return;
			} else if (m_OrderListData.GetCallType().equals("P")) {
				if (m_OrderListData.GetDistLimitYN().equals("Y")) {
					AlertDialog.Builder oBuilder = ComFunc
							.onCreateAlertDialog(this);
					oBuilder.setTitle("본인콜 취소");
					oBuilder.setMessage("기사님 본인이 등록하신 콜 입니다.");

					oBuilder.setPositiveButton("지원오더\n취소",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									ComFunc.PlayButtonSound(m_MyService);
									m_MyService
											.REQ_SetPickupCancel(m_OrderListData
													.GetOrderSeq());
								}
							});

					if (m_OrderListData.GetGoodType().length() > 0) {
						oBuilder.setNeutralButton("지원기사\n통화",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										ComFunc.PlayButtonSound(m_MyService);
										m_MyService
												.StartActionCall(m_OrderListData
														.GetGoodType());
									}
								});
					}

					oBuilder.setNegativeButton("닫기",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									ComFunc.PlayButtonSound(m_MyService);
								}
							});
					oBuilder.show();
				} else {
					if (!m_OrderListData.GetOrderSeq().equals("0")) {
						m_MyService.REQ_GetChoicePickup(m_OrderListData
								.GetOrderSeq());
					} else {
						bNoOrder = true;
					}
				}
			} else {
				if (m_OrderListData.GetDistLimitYN().equals("Y")) {
					if (nTouch == 1) {
						m_MyService.PopUpDialogKeyEvent(this, "배차정보요청",
								"거리제한으로 인해 선택할 수 없는 콜 입니다.");
					} else {
						m_TextLog.setText("거리제한으로 인해 선택할 수 없는 콜 입니다.");
					}
					return;
				} else if (m_OrderListData.GetBeAcceptedYN().equals("N")) {
					if (nTouch == 1) {
						m_MyService.PopUpDialogKeyEvent(this, "배차정보요청",
								"선택할 수 없는 콜 입니다.");
					} else {
						m_TextLog.setText("선택할 수 없는 콜 입니다.");
					}
					return;
				}
				if (!m_OrderListData.GetOrderSeq().equals("0")) {
					if (!m_bOrderComplete) {
						m_bOrderComplete = m_MyService
								.REQ_GetOrderStart(m_OrderListData.GetOrderSeq());
					}
				} else {
					bNoOrder = true;
				}
			}
		} else {
			bNoOrder = true;
		}
		if (bNoOrder) {
			if (nTouch == 1) {
				m_MyService.PopUpDialogKeyEvent(this, "배차정보요청",
						"오더를 선택하여 주십시오");
			} else {
				m_TextLog.setText("오더를 선택하여 주십시오");
			}
		}
	}

	private void GetWidgetSelectOrderData(String sSelectedOrderSeq) {
		boolean bNoOrder = false;

		OrderListData SelectOrderListData = null;
		for (int i = 0; i < m_arrOrderList.size(); i++) {
			if (sSelectedOrderSeq.equals(m_arrOrderList.get(i).GetOrderSeq())) {
				SelectOrderListData = m_arrOrderList.get(i);
				break;
			}
		}

		if (SelectOrderListData != null) {
			if (SelectOrderListData.GetCallType().equals("S")) {
				m_MyService.PlaySound(5);
				return;
			} else if (SelectOrderListData.GetDistLimitYN().equals("Y")) {
				m_MyService.PlaySound(5);
				SelectOrderBroadCast("거리제한으로  선택불가");
				return;
			} else if (SelectOrderListData.GetBeAcceptedYN().equals("N")) {
				m_MyService.PlaySound(5);
				SelectOrderBroadCast("선택할 수 없는 콜 입니다.");
				return;
			}

			if (!SelectOrderListData.GetOrderSeq().equals("0")) {
				m_OrderListData = SelectOrderListData;
				if (!m_bOrderComplete) {
					m_bOrderComplete = m_MyService.REQ_GetOrderStart(m_OrderListData.GetOrderSeq());
				}
			} else {
				bNoOrder = true;
			}
		} else {
			bNoOrder = true;
		}
		if (bNoOrder) {
			m_MyService.PlaySound(5);
			SelectOrderBroadCast("삭제된 오더로 선택불가");
		}
	}

	/**
	 * 콜 등록(수신), 콜 완료(발신) 시 상단 지명버튼
	 * 
	 * @method name : SetLocationText
	 * @param sGeoAddr
	 *            지명 주소
	 */
	private void SetLocationText(String sGeoAddr) {
		m_sCurrentAddr = sGeoAddr;
		if (CheckPeakTime()) {
			String s = String.format("%d초", m_MyService
					.GetSelectPeakRefreshData().GetPeakRefreshTime());
			m_TextRefreshTime.setText(s);
		} else {
			String s = String.format("%d초", m_MyService.GetSelectRefreshData()
					.GetRefreshTime());
			m_TextRefreshTime.setText(s);
		}

		if (m_PoiData.GetSmall().length() > 0) {
			m_bGeoAddress = true;
		}
		m_btn_location.setText(m_sCurrentAddr + "/"
				+ m_MyService.GetOrderSelectViewLimit());

		SelectOrderBroadCast("");

	}

	private void SetLocationText(boolean bSendWidget) {
		if (CheckPeakTime()) {
			String s = String.format("%d초", m_MyService
					.GetSelectPeakRefreshData().GetPeakRefreshTime());
			m_TextRefreshTime.setText(s);
		} else {
			String s = String.format("%d초", m_MyService.GetSelectRefreshData()
					.GetRefreshTime());
			m_TextRefreshTime.setText(s);
		}

		m_btn_location.setText(m_sCurrentAddr + "/"
				+ m_MyService.GetOrderSelectViewLimit());

		if (bSendWidget) {
			SelectOrderBroadCast("");
		}

	}

	/**
	 * 선택한 콜을 목록에서 삭제
	 * 
	 * @method name : DeleteOrderSeq
	 */
	private void DeleteOrderSeq() {
		if (m_OrderListData != null) {
			if (!m_OrderListData.GetOrderSeq().equals("0")) {
				g_DriverData.SetDelOrderSeq(m_OrderListData.GetOrderSeq());
				// 여기서 바로 삭제.

				int nSelectRow = 0;
				for (int i = 0; i < m_arrOrderList.size(); i++) {
					if (m_OrderListData.GetOrderSeq().equals(
							m_arrOrderList.get(i).GetOrderSeq())) {
						m_arrOrderList.remove(i);
						nSelectRow = i;
						if (nSelectRow < m_arrOrderList.size()) {
							m_OrderListData = m_arrOrderList.get(nSelectRow);
						} else {
							m_OrderListData.SetOrderSeq("0");
						}
						m_OrderLIstAdapter.notifyDataSetChanged();

						m_sPrevAllOrderSeq = "";
						for (int j = 0; j < m_arrOrderList.size(); j++) {
							m_sPrevAllOrderSeq += m_arrOrderList.get(j)
									.GetOrderSeq() + ",";
						}
						SetOrderListRefreshTime(m_arrOrderList.size());

						SelectOrderBroadCast("");
						break;
					}
				}

			} else {
				m_MyService.PopUpDialogKeyEvent(this, "알림창",
						"오더를 선택해 주십시오");
			}
		} else {
			m_MyService.PopUpDialogKeyEvent(this, "알림창",
					"오더를 선택해 주십시오");
		}
	}

	private void DeleteOrderSeq(String sEventDelOrderSeq) {
		g_DriverData.SetDelOrderSeq(sEventDelOrderSeq);

		for (int i = 0; i < m_arrOrderList.size(); i++) {
			if (sEventDelOrderSeq.equals(m_arrOrderList.get(i).GetOrderSeq())) {
				// 여기서 바로 삭제.
				boolean bSelected = m_OrderListData == null
						|| sEventDelOrderSeq.equals(m_OrderListData.GetOrderSeq());

				m_arrOrderList.remove(i);
				if (bSelected) {
					if (i < m_arrOrderList.size()) {
						m_OrderListData = m_arrOrderList.get(i);
					} else {
						m_OrderListData = new OrderListData();
						m_OrderListData.SetOrderSeq("0");
					}
				}

				m_OrderLIstAdapter.notifyDataSetChanged();

				m_sPrevAllOrderSeq = "";
				for (int j = 0; j < m_arrOrderList.size(); j++) {
					m_sPrevAllOrderSeq += m_arrOrderList.get(j).GetOrderSeq()
							+ ",";
				}
				SetOrderListRefreshTime(m_arrOrderList.size());
				SelectOrderBroadCast("");

				m_MyService.PlaySound(0);

				break;
			}
		}
	}

	/**
	 * 피크타임 체크
	 * 
	 * @method name : CheckPeakTime
	 * @return 피크타임 체크
	 */
	private boolean CheckPeakTime() {
		boolean bPeak = false;
		if (g_DriverData.GetSelectPeakRefreshSTime().length() != 0
				&& g_DriverData.GetSelectPeakRefreshETime().length() != 0) {
			int nStart = Integer.parseInt(g_DriverData
					.GetSelectPeakRefreshSTime());
			int nEnd = Integer.parseInt(g_DriverData
					.GetSelectPeakRefreshETime());
			int nServerTime = 0;
			if (g_DriverData.GetNowServerTime().length() != 0) {
				String sServerTime = g_DriverData.GetNowServerTime().replace(
						":", "");
				sServerTime = sServerTime.substring(0, 4);
				nServerTime = Integer.parseInt(sServerTime);
			}
			if (nServerTime != 0) {
				if (nServerTime >= nStart) {
					if (nServerTime <= nEnd || nEnd < 1000) {
						bPeak = true;
					}
				}
			}
		}
		return bPeak;
	}

	/**
	 * 콜링크 설정시간 설정
	 * 
	 * @method name : SetOrderListRefreshTime
	 * @param nRow
	 *            콜 리스트 row
	 */
	private void SetOrderListRefreshTime(int nRow) {
		if (CheckPeakTime()) {
			if (m_MyService.GetSelectPeakRefreshData().GetPeakRefreshType() == 0) {
				if (m_MyService.GetOrderSelectServiceCode().equals("0")) {
					m_MyService.GetSelectPeakRefreshData().SetPeakRefreshTime(
							g_DriverData.GetMaxSelectViewLimit());
				} else {
					m_MyService.GetSelectPeakRefreshData().SetPeakRefreshTime(
							g_DriverData.GetSelectViewLimit(m_MyService
									.GetOrderSelectServiceCode()));
				}
			} else {
				m_MyService.GetSelectPeakRefreshData().SetPeakRefreshTime(nRow);
			}
		} else {
			if (m_MyService.GetSelectRefreshData().GetRefreshType() == 0) {
				if (m_MyService.GetOrderSelectServiceCode().equals("0")) {
					m_MyService.GetSelectRefreshData().SetRefreshTime(
							g_DriverData.GetMaxSelectViewLimit());
				} else {
					m_MyService.GetSelectRefreshData().SetRefreshTime(
							g_DriverData.GetSelectViewLimit(m_MyService
									.GetOrderSelectServiceCode()));
				}
			} else {
				m_MyService.GetSelectRefreshData().SetRefreshTime(nRow);
			}
		}
		SetLocationText(false);

	}

	/**
	 * 콜리스트 출력 이벤트
	 * 
	 * @method name : onListItemClick
	 * @param l
	 *            리스트
	 * @param v
	 * @param position
	 *            콜넘버
	 * @param id
	 */
	protected void onListItemClick(AdapterView<?> l, View v, int position,
			long id) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - m_lastTouchTime < 500
				&& m_OrderListData.GetOrderSeq()
						.equals(m_arrOrderList.get(position).GetOrderSeq())) {
			m_OrderListData = m_arrOrderList.get(position);
			GetSelectOrderData(0);
		} else {
			m_OrderListData = m_arrOrderList.get(position);
			m_lastTouchTime = currentTime;
		}
		m_OrderLIstAdapter.notifyDataSetChanged();
	}

	/**
	 * 스피너 이벤트 처리(콜리스트)
	 */
	private OnItemSelectedListener SpnSelectService = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (m_bSpnInit) {
				ComFunc.PlayButtonSound(m_MyService);
			} else {
				m_bSpnInit = true;
			}
			if (g_DriverData.GetUseServiceData().size() >= 2 && position == 0) {
				SetSeekEnable(false);
			} else if (position > 0) {
				m_SvrData = g_DriverData.GetUseServiceData().get(position - 1);
				SetSeekEnable(true);
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	/**
	 * 메시지 처리(U/I)
	 * 
	 * @method name : TrdRcvMessage
	 * @param oMsg
	 */
	private void TrdRcvMessage(Message oMsg) {

		switch (oMsg.what) {

		// 서비스 시작 (신규 버전 다운로드 안내)
		case 1:
			if (oMsg.arg2 == 2) {
				m_MyService.PopUpNewDownLoadDialog(this);
			}
			break;

		// GPS 위치 표시
		case 5:
			TRES_GetGeoAddress(oMsg);
			break;

		// 배차 취소 팝업
		case 9:
			String sDelAllocSeq = (String) oMsg.obj;
			g_DriverData.DeleteAllocDataEx(sDelAllocSeq);
			m_MyService.PopUpOrderCancelDialog(this);
			break;

		// 위젯에서 오더 선택 / 삭제
		case 14: {
			switch (oMsg.arg2) {
			case 1: // Choice Order
				GetWidgetSelectOrderData((String) oMsg.obj);
				break;
			case 2: // Remove Order
				DeleteOrderSeq((String) oMsg.obj);
				break;
			}
			break;
		}

		// 콜업데이트
		case 19:
			m_OrderLIstAdapter.notifyDataSetChanged();
			break;

		case 22:
			m_MyService.PopUpDialog(this, "알림창", (String) oMsg.obj);
			break;

		case 24:
			m_MyService.PopUpReservationOrderDialog(this);
			break;

		case 25:
			m_MyService.PopUpDialog(this, "알림창", (String) oMsg.obj);
			break;

		// 팝업에 표시된 콜 연결하기
		case 38:
			if (!m_sPopupOrderSeq.equals("0") && !m_sPopupOrderSeq.isEmpty()
					&& !m_bOrderComplete) {
				m_bOrderComplete = m_MyService.REQ_GetOrderStart(m_sPopupOrderSeq);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 서비스 변경시 UI 처리 구간
	 * 
	 * @method name : TRES_GetGeoAddress
	 * @param oMsg
	 * @return
	 */
	private boolean TRES_GetGeoAddress(Message oMsg) {
		boolean bOk = true;

		try {
			PacketData oPacket = (PacketData) oMsg.obj;
			if (oMsg.arg2 == 1) {
				PoiData oPoiData = ComFunc.GetGeoAddress(oPacket
						.GetGeoAddress().get(0));
				m_PoiData.SetLarge(oPoiData.GetLarge());
				m_PoiData.SetMiddle(oPoiData.GetMiddle());
				m_PoiData.SetSmall(oPoiData.GetSmall());

				SetLocationText(g_DriverData.GetCurrentPoiData().GetFullPoiString());
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetGeoAddress", e);
			bOk = false;
		}
		return bOk;
	}

	// 1:1톡창
	private void StartRcvNewTalkBroadcast() {
		IntentFilter UpdateFilter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, UpdateFilter);
	}

	private void StopRcvNewTalkBroadcast() {
		if (m_NewTalkReceiver != null) {
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}
	}

	public class NewTalkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context oContext, Intent oEvent) {

			if (oEvent.getBooleanExtra("New_Talk_Noti_Window_Show", false)) {
				if (m_PopupWindow == null && m_MyService != null) {
					LayoutInflater oFactory = (LayoutInflater) m_Context
							.getSystemService(LAYOUT_INFLATER_SERVICE);
					View oLayout = oFactory.inflate(R.layout.popup_talk_noti,
							(ViewGroup) findViewById(R.id.Popup_Talk_Noti));

					Button btnTalk = (Button) oLayout.findViewById(R.id.btn_Talk);
					btnTalk.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService
									.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});
					Button btnClose = (Button) oLayout.findViewById(R.id.btn_Close);
					btnClose.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});

					m_PopupWindow = new PopupWindow(oLayout,
							m_MyService.GetWindowDisplay().getWidth(),
							ComFunc.DipToInt(m_Context, 50), false);
					m_PopupWindow.setWindowLayoutMode(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation(oLayout, Gravity.TOP, 0,
							ComFunc.DipToInt(m_Context, 25));

				}
			} else {
				CloseNewTalkPopupWindow(false);
			}
		}
	};

	private void CloseNewTalkPopupWindow(boolean bClearNoti) {
		if (m_PopupWindow != null) {
			if (bClearNoti) {
				m_MyService.ClearNotifier();
			}

			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}

	/**
	 * 수신 모듈 시작
	 * 
	 * @method name : StartRcvInitActivityBrodcast
	 */
	private void StartRcvInitActivityBrodcast() {
		if (m_InitActivityReceiver == null) {
			IntentFilter InitActivityFilter = new IntentFilter("SetDriverGroup");
			m_InitActivityReceiver = new InitActivityReceiver();
			registerReceiver(m_InitActivityReceiver, InitActivityFilter);
		}
	}

	/**
	 * 수신 모듈 종료
	 * 
	 * @method name : StopRcvInitActivityBrodcast
	 */
	private void StopRcvInitActivityBrodcast() {
		if (m_InitActivityReceiver != null) {
			unregisterReceiver(m_InitActivityReceiver);
			m_InitActivityReceiver = null;
		}
	}

	public class InitActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context oContext, Intent oEvent) {
			InitActivity(false);
		}
	};

	/**
	 * 콜 정보 수신 모듈 시작
	 * 
	 * @method name : StartRcvLogBroadcast
	 */
	private void StartRcvLogBroadcast() {
		IntentFilter UpdateFilter = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, UpdateFilter);
	}

	/**
	 * 콜 정보 수신 모듈 정지
	 * 
	 * @method name : StopRcvLogBroadcast
	 */
	private void StopRcvLogBroadcast() {
		if (m_LogChangeReceiver != null) {
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}

	/**
	 * 콜 정보 체크
	 * 
	 * @method name : LogChangeReceiver
	 */
	public class LogChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context oContext, Intent oEvent) {
			if (m_TextLog == null) return;
			String sText = oEvent.getStringExtra("LOG_MSG");
			if (sText.equals("NaviMapStartLogMsg")) {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			} else {
				m_TextLog.setText(sText);
			}
		}
	};

	/**
	 * 드라이버 상태 수신 모듈 시작
	 * 
	 * @method name : StartRcvDrvStateBroadcast
	 */
	private void StartRcvDrvStateBroadcast() {
		IntentFilter UpdateFilter = new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, UpdateFilter);
	}

	/**
	 * 드파이버 상태 수신 모듈 정지
	 * 
	 * @method name : StopRcvDrvStateBroadcast
	 */
	private void StopRcvDrvStateBroadcast() {
		if (m_DrvStateChangeReceiver != null) {
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
	}

	/**
	 * 드라이버 상태 체크
	 * 
	 * @method name : DrvStateChangeReceiver
	 */
	public class DrvStateChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context oContext, Intent oEvent) {
			if (m_TextDrvState == null) return;
			String sDrvState = oEvent.getStringExtra("DRV_STATE");
			if (sDrvState.equals("12009")) {
				m_TextDrvState.setText(g_DriverData.GetDriverStateTitle());
				m_TextLog.setText("휴식상태에서는 오더 조회불가");
			} else {
				m_TextDrvState.setText(g_DriverData.GetDriverStateTitle());
			}
		}
	};

	/**
	 * GPS 모듈 시작
	 * 
	 * @method name : StartRcvGpsBroadcast
	 */
	private void StartRcvGpsBroadcast() {
		if (m_GPSChangeReceiver == null) {
			IntentFilter UpdateFilter = new IntentFilter("My_Location_Change");

			m_GPSChangeReceiver = new GPSChangeReceiver();
			registerReceiver(m_GPSChangeReceiver, UpdateFilter);
		}
	}

	/**
	 * GPS 모듈 종료
	 * 
	 * @method name : StopRcvGPSBroadcast
	 */
	private void StopRcvGPSBroadcast() {
		if (m_GPSChangeReceiver != null) {
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
	}

	/**
	 * GPS 정보 Receiver
	 * 
	 * @method name : GPSChangeReceiver
	 */
	public class GPSChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context oContext, Intent oEvent) {

			if (g_DriverData == null || m_btnGpsStat == null) return;
			if (oEvent.getBooleanExtra("FIRST_GPS", false)) {
				m_btnGpsStat.setBackground(getResources().getDrawable(
						R.drawable.stat_gps));
			}

			m_PoiData = g_DriverData.GetCurrentPoiData();

			if (oEvent.getBooleanExtra("UPDATE_CURADDR", false)) {
				if (g_ConfigData.GetUseGPSFlag().equals("Y")) {
					SetLocationText(m_PoiData.GetShortPoiString());
				} else {
					SetLocationText(m_PoiData.GetFullPoiString());
				}

			}
		}
	};

	// 앱종료
	/**
	 * 시스템 종료 수신 모듈 시작
	 * 
	 * @method name : StartRcvSystemExitBrodcast
	 */
	private void StartRcvSystemExitBrodcast() {
		IntentFilter SystemExitFilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, SystemExitFilter);
	}

	/**
	 * 시스템 종료 모듈 정지
	 * 
	 * @method name : StopRcvSystemExitBrodcast
	 */
	private void StopRcvSystemExitBrodcast() {
		if (m_SystemExitReceiver != null) {
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}

	/**
	 * 시스템 종료 모듈
	 * 
	 * @method name : SystemExitReceiver
	 */
	public class SystemExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context oContext, Intent oEvent) {
			OnClose();
		}
	}

	class StartAddrClickCallbackHandler implements OnClickListener {
		OrderListData OrderData;

		public StartAddrClickCallbackHandler(OrderListData OrderListData) {
			this.OrderData = OrderListData;
		}

		public void onClick(View v) {
			ComFunc.PlayButtonSound(m_MyService);

			m_OrderListData = OrderData;
			GetSelectOrderData(1);
			m_OrderLIstAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 리스트 뷰 생성
	 * 
	 * @method name : SetSelectOrderNList
	 * @param context
	 * @param listView
	 * @param position
	 * @param orderListData
	 * @return
	 */
	private View SetSelectOrderNList(Context context, View listView,
			int position, OrderListData orderListData) {

		LayoutInflater oFactoryNO = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		listView = oFactoryNO.inflate(R.layout.orderselect_nlist, null);

		TextView tvStartAddr = (TextView) listView
				.findViewById(R.id.text_StartAddr);
		tvStartAddr.setTextSize(Integer.parseInt(g_ConfigData
				.GetOrderListTextSize()));
		tvStartAddr.setTextColor(getResources().getColor(R.color.Text_Green));

		LinearLayout loSelectList = (LinearLayout) listView
				.findViewById(R.id.lo_SelectList);
		if (m_Layout_OrderSelectTItle.isShown()) {
			loSelectList.setLayoutParams(new LayoutParams(
					m_Layout_OrderSelectTItle.getWidth(),
					LayoutParams.WRAP_CONTENT));
		} else {
			loSelectList.setLayoutParams(new LayoutParams(
					m_WindowDisplay.getWidth(), LayoutParams.WRAP_CONTENT));
		}

		if (m_OrderListData != null) {
			if (m_OrderListData.GetOrderSeq()
					.equals(orderListData.GetOrderSeq())) {
				listView.setBackgroundColor(Integer.parseInt(g_ConfigData
						.GetColorSelectList()));
			} else {
				tvStartAddr.setSingleLine(true);
			}
		} else {
			tvStartAddr.setSingleLine(true);
		}

		if (g_DriverData.GetUseServiceCodeList().size() >= 2) {
			tvStartAddr.setText(Html.fromHtml(
					orderListData.GetStartAddrView(true, ""), new ImageGetter(),
					null));
		} else {
			tvStartAddr.setText(Html.fromHtml(
					orderListData.GetStartAddrView(false, ""),
					new ImageGetter(), null));
		}

		return listView;
	}

	/**
	 * H리스트 1줄 표시
	 * 
	 * @method name : SetSelectOrderHList
	 * @param context
	 * @param listView
	 * @param position
	 * @param orderListData
	 * @return
	 */
	private View SetSelectOrderHList(Context context, View listView,
			int position, OrderListData orderListData) {

		LayoutInflater oFactoryNO = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		listView = oFactoryNO.inflate(R.layout.orderselect_hlist, null);

		LinearLayout loSelectList = (LinearLayout) listView
				.findViewById(R.id.lo_SelectList);
		LinearLayout loDist = (LinearLayout) listView.findViewById(R.id.lo_Dist);
		TextView tvDistance = (TextView) listView.findViewById(R.id.text_Dist);
		TextView tvSupportFee = (TextView) listView
				.findViewById(R.id.text_SupportFee);
		TextView tvCRMPoint = (TextView) listView
				.findViewById(R.id.text_CRMPoint);
		TextView tvStartAddr = (TextView) listView
				.findViewById(R.id.text_StartAddr);
		LinearLayout loSAddr = (LinearLayout) listView.findViewById(R.id.lo_SAddr);

		tvDistance.setFocusable(false);
		tvStartAddr.setFocusable(false);
		loSAddr.setFocusable(false);

		StartAddrClickCallbackHandler StartAddrCallbackHandler = new StartAddrClickCallbackHandler(
				orderListData);
		tvDistance.setOnClickListener(StartAddrCallbackHandler);
		tvStartAddr.setOnClickListener(StartAddrCallbackHandler);
		loSAddr.setOnClickListener(StartAddrCallbackHandler);

		LinearLayout loEndAddr = (LinearLayout) listView.findViewById(R.id.lo_EndAddr);
		TextView tvEndAddr = (TextView) listView.findViewById(R.id.text_EndAddr);
		TextView tvPrice = (TextView) listView.findViewById(R.id.text_OrderFee);
		if (g_ConfigData.GetOrderColorConvert().equals("Y")) {
			listView.setBackgroundColor(Color.BLACK);
			tvDistance.setTextColor(Color.WHITE);
			tvStartAddr.setTextColor(Color.WHITE);
			tvEndAddr.setTextColor(Color.WHITE);
			tvPrice.setTextColor(Color.WHITE);
		} else {
			listView.setBackgroundColor(Color.rgb(247, 247, 247));
			tvDistance.setTextColor(Integer.parseInt(g_ConfigData.GetColorSAddr()));
			tvStartAddr.setTextColor(Integer.parseInt(g_ConfigData.GetColorSAddr()));
			tvEndAddr.setTextColor(Integer.parseInt(g_ConfigData.GetColorEAddr()));
			tvPrice.setTextColor(Integer.parseInt(g_ConfigData.GetColorFee()));
		}
		
		// 드라이버가 선택하지 못하는 오더 (거리제한 등)
		if (orderListData.GetBeAcceptedYN().equals("N")) {
			loSelectList.setBackgroundColor(Color.rgb(255, 114, 114));
			tvDistance.setTextColor(Color.BLACK);
			tvStartAddr.setTextColor(Color.BLACK);
			tvEndAddr.setTextColor(Color.BLACK);
			tvPrice.setTextColor(Color.BLACK);
		} else {
			if (Integer.parseInt(orderListData.GetCallFeeState()) <= 0) {
				if (g_DriverData.GetFreeFeeColorYN().equals("Y")) {
					tvDistance.setTextColor(Color.RED);
					tvStartAddr.setTextColor(Color.RED);
					tvEndAddr.setTextColor(Color.RED);
					tvPrice.setTextColor(Color.RED);
				}
			}
		}

		// 텍스트 크기 적용
		tvDistance.setTextSize(Integer.parseInt(g_ConfigData.GetOrderListTextSize()));
		tvStartAddr.setTextSize(Integer.parseInt(g_ConfigData.GetOrderListTextSize()));
		tvEndAddr.setTextSize(Integer.parseInt(g_ConfigData.GetOrderListTextSize()));
		tvPrice.setTextSize(Integer.parseInt(g_ConfigData.GetOrderListTextSize()));

		if (g_ConfigData.GetOrderSelectDistViewYN().equals("Y")) {
			loDist.setVisibility(View.VISIBLE);
		} else {
			loDist.setVisibility(View.GONE);
		}
		
		if (g_ConfigData.GetOrderSelectEAddrViewYN().equals("Y")) {
			loEndAddr.setVisibility(View.VISIBLE);
		} else {
			loEndAddr.setVisibility(View.GONE);
		}

		tvDistance.setLayoutParams(new LayoutParams(
				m_TextTitleDist.getWidth(),
				LayoutParams.MATCH_PARENT));
		loSAddr.setLayoutParams(new LayoutParams(
				m_TextTitleStartAddr.getWidth(),
				LayoutParams.MATCH_PARENT));
		tvEndAddr.setLayoutParams(new LayoutParams(
				m_TextTitleEndAddr.getWidth(),
				LayoutParams.MATCH_PARENT));
		tvPrice.setLayoutParams(new LayoutParams(
				m_TextTitleOrderFee.getWidth(),
				LayoutParams.MATCH_PARENT));

		if (m_OrderListData != null) {
			if (m_OrderListData.GetOrderSeq().equals(orderListData.GetOrderSeq())) {
				listView.setBackgroundColor(Integer.parseInt(g_ConfigData.GetColorSelectList()));
			} else {
				if (g_ConfigData.GetOrderListLine().equals("1")) {
					if (orderListData.GetOrderFeeView().length() > 4) {
						tvDistance.setMaxLines(2);
						tvStartAddr.setMaxLines(2);
						tvEndAddr.setMaxLines(2);
						tvPrice.setMaxLines(2);
					} else {
						tvDistance.setSingleLine(true);
						tvStartAddr.setSingleLine(true);
						tvEndAddr.setSingleLine(true);
						tvPrice.setSingleLine(true);
					}
				} else if (g_ConfigData.GetOrderListLine().equals("2")) {
					tvDistance.setMaxLines(2);
					tvStartAddr.setMaxLines(2);
					tvEndAddr.setMaxLines(2);
					tvPrice.setMaxLines(2);
				}
			}
		} else {
			if (g_ConfigData.GetOrderListLine().equals("1")) {
				if (orderListData.GetOrderFeeView().length() > 4) {
					tvDistance.setMaxLines(2);
					tvStartAddr.setMaxLines(2);
					tvEndAddr.setMaxLines(2);
					tvPrice.setMaxLines(2);
				} else {
					tvDistance.setSingleLine(true);
					tvStartAddr.setSingleLine(true);
					tvEndAddr.setSingleLine(true);
					tvPrice.setSingleLine(true);
				}
			} else if (g_ConfigData.GetOrderListLine().equals("2")) {
				tvDistance.setMaxLines(2);
				tvStartAddr.setMaxLines(2);
				tvEndAddr.setMaxLines(2);
				tvPrice.setMaxLines(2);
			}
		}
		tvDistance.setText(Html.fromHtml(orderListData.GetCustDist() + ""));

		if (orderListData.GetSupportrFee().trim().equals("0")) {
			tvSupportFee.setVisibility(View.GONE);
		} else {
			tvSupportFee.setText(orderListData.GetSupportFeeView());
		}
		if (orderListData.GetCRMPoint().trim().equals("0")) {
			tvCRMPoint.setVisibility(View.GONE);
		} else {
			tvCRMPoint.setText(orderListData.GetCRMPointView());
		}

		if (g_DriverData.GetUseServiceCodeList().size() >= 2) {
			tvStartAddr.setText(Html.fromHtml(
					orderListData.GetStartAddrView(true, ""), new ImageGetter(),
					null));
		} else {
			tvStartAddr.setText(Html.fromHtml(
					orderListData.GetStartAddrView(false, ""),
					new ImageGetter(), null));
		}
		tvEndAddr.setText(Html.fromHtml(orderListData.GetEndAddrView(true)
				+ ""));

		{
			if (g_DriverData.GetPenaltyViewYN().equals("Y")
					&& Integer.parseInt(orderListData.GetPenaltyCount()) > 0) {
				tvPrice.setText(Html.fromHtml(orderListData.GetOrderFeeView()
						+ orderListData.GetPenaltyCount()));
			} else {
				tvPrice.setText(Html.fromHtml(orderListData.GetOrderFeeView()
						+ ""));
			}

		}
		return listView;
	}

	/**
	 * W리스트
	 * 
	 * @method name : SetSelectOrderWList
	 * @param context
	 * @param listView
	 * @param position
	 * @param orderListData
	 * @return
	 */
	private View SetSelectOrderWList(Context context, View listView,
			int position, OrderListData orderListData) {

		LayoutInflater oFactoryNO = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		listView = oFactoryNO.inflate(R.layout.orderselect_wlist, null);

		LinearLayout loSelectList = (LinearLayout) listView
				.findViewById(R.id.lo_SelectList);
		TextView tvStartAddr = (TextView) listView
				.findViewById(R.id.text_StartAddr);
		TextView tvSupportFee = (TextView) listView
				.findViewById(R.id.text_SupportFee);
		TextView tvCRMPoint = (TextView) listView
				.findViewById(R.id.text_CRMPoint);

		tvStartAddr.setFocusable(false);

		StartAddrClickCallbackHandler StartAddrCallbackHandler = new StartAddrClickCallbackHandler(
				orderListData);
		tvStartAddr.setOnClickListener(StartAddrCallbackHandler);

		TextView tvEndAddr = (TextView) listView.findViewById(R.id.text_EndAddr);
		TextView tvPrice = (TextView) listView.findViewById(R.id.text_OrderFee);
		TextView tvAddrGubun = (TextView) listView
				.findViewById(R.id.text_AddrGubun);
		if (g_ConfigData.GetOrderColorConvert().equals("Y")) {
			listView.setBackgroundColor(Color.BLACK);
			tvStartAddr.setTextColor(Color.WHITE);
			tvAddrGubun.setTextColor(Color.WHITE);
			tvEndAddr.setTextColor(Color.WHITE);
			tvPrice.setTextColor(Color.WHITE);
		} else {
			tvStartAddr.setTextColor(Integer.parseInt(g_ConfigData
					.GetColorSAddr()));
			tvAddrGubun.setTextColor(Integer.parseInt(g_ConfigData
					.GetColorEAddr()));
			tvEndAddr.setTextColor(Integer.parseInt(g_ConfigData.GetColorEAddr()));
			tvPrice.setTextColor(Integer.parseInt(g_ConfigData.GetColorFee()));
		}
		// 드라이버가 선택하지 못하는 오더 (거리제한 등)

		if (orderListData.GetBeAcceptedYN().equals("N")) {
			loSelectList.setBackgroundColor(Color.rgb(255, 114, 114));
			tvStartAddr.setTextColor(Color.BLACK);
			tvEndAddr.setTextColor(Color.BLACK);
			tvPrice.setTextColor(Color.BLACK);
		} else {
			if (Integer.parseInt(orderListData.GetCallFeeState()) <= 0) {
				if (g_DriverData.GetFreeFeeColorYN().equals("Y")) {
					tvStartAddr.setTextColor(Color.RED);
					tvAddrGubun.setTextColor(Color.RED);
					tvEndAddr.setTextColor(Color.RED);
					tvPrice.setTextColor(Color.RED);
				}
			}
		}

		tvStartAddr.setTextSize(Integer.parseInt(g_ConfigData
				.GetOrderListTextSize()));
		tvAddrGubun.setTextSize(Integer.parseInt(g_ConfigData
				.GetOrderListTextSize()));
		tvEndAddr.setTextSize(Integer.parseInt(g_ConfigData.GetOrderListTextSize()));
		tvPrice.setTextSize(Integer.parseInt(g_ConfigData.GetOrderListTextSize()));

		// 텍스트의 라인수를 정해줬을때 라인수에 맞게 리스트뷰의 높이를 변경해야한다.
		if (g_ConfigData.GetOrderListLine().equals("1")) {
			loSelectList.setMinimumHeight(40);
		} else {
			loSelectList.setMinimumHeight(70);
		}
		
		// 리스트 넓이 재조정
		if (m_Layout_OrderSelectTItle.isShown()) {
			loSelectList.setLayoutParams(new LayoutParams(
					g_ConfigData.GetSelectOrderTotalWidth()
							+ m_nDisplayEditRange, LayoutParams.WRAP_CONTENT));
		} else {
			loSelectList.setLayoutParams(new LayoutParams(
					m_WindowDisplay.getWidth(), LayoutParams.WRAP_CONTENT));
		}

		if (m_OrderListData != null) {
			if (m_OrderListData.GetOrderSeq().equals(orderListData.GetOrderSeq())) {
				listView.setBackgroundColor(Integer.parseInt(g_ConfigData.GetColorSelectList()));
				tvAddrGubun.setTextColor(Color.BLACK);
			} else {
				if (g_ConfigData.GetOrderListLine().equals("1")) {
					return SetSelectOrderHList(context, listView, position, orderListData);
				}
				else if (g_ConfigData.GetOrderListLine().equals("2")) {
					tvStartAddr.setSingleLine(true);
					tvEndAddr.setSingleLine(true);
					tvPrice.setSingleLine(true);
				}
			}
		} else {
			if (g_ConfigData.GetOrderListLine().equals("1")) {
				return SetSelectOrderHList(context, listView, position, orderListData);
			}
			else if (g_ConfigData.GetOrderListLine().equals("2")) {
				tvStartAddr.setSingleLine(true);
				tvEndAddr.setSingleLine(true);
				tvPrice.setSingleLine(true);
			}
		}

		String sDistance = "";
		if (g_ConfigData.GetOrderSelectDistViewYN().equals("Y")) {
			sDistance = orderListData.GetCustDist();
		}

		if (orderListData.GetSupportrFee().trim().equals("0")) {
			tvSupportFee.setVisibility(View.GONE);
		} else {
			tvSupportFee.setText(orderListData.GetSupportFeeView());
		}
		if (orderListData.GetCRMPoint().trim().equals("0")) {
			tvCRMPoint.setVisibility(View.GONE);
		} else {
			tvCRMPoint.setText(orderListData.GetCRMPointView());
		}

		if (g_DriverData.GetUseServiceCodeList().size() >= 2) {
			tvStartAddr.setText(Html.fromHtml(
					orderListData.GetStartAddrView(true, sDistance),
					new ImageGetter(), null));
		} else {
			tvStartAddr.setText(Html.fromHtml(
					orderListData.GetStartAddrView(false, sDistance),
					new ImageGetter(), null));
		}

		tvPrice.setText(Html.fromHtml(orderListData.GetOrderFeeView() + ""));
		tvAddrGubun.setText(Html.fromHtml(" => "));
		tvEndAddr.setText(Html.fromHtml(orderListData.GetEndAddrView(false)
				+ ""));

		return listView;
	}

	private void SelectOrderBroadCast(String sLocation) {
		Intent myService = new Intent(this, SelectOrderWidget.class);
		myService.setAction("Service_Widget_Change");

		myService.putExtra("Service_Widget_Msg_Type", 3);

		ArrayList<String> arrOrderData = new ArrayList<String>();
		for (int i = 0; i < m_arrOrderList.size(); i++) {
			arrOrderData.add(GetWidgetOrderString(m_arrOrderList.get(i)));
			if (i >= 2) {
				break;
			}
		}

		if (sLocation.length() <= 0) {
			sLocation = m_btn_location.getText().toString();
		}

		myService.putExtra("Widget_Service_Use_DeleteYN", g_ConfigData
				.GetSelectDeleteYN());
		myService.putExtra("Widget_Service_Curr_Loc", sLocation);
		myService.putStringArrayListExtra("Widget_Service_Order_List",
				arrOrderData);

		sendBroadcast(myService);
	}

	private String GetWidgetOrderString(OrderListData orderListData) {
		String sWidgetOrderString = "";
		boolean bSelectService = g_DriverData.GetUseServiceCodeList().size() >= 2;

		String sDistance = "";
		if (g_ConfigData.GetOrderSelectDistViewYN().equals("Y")) {
			sDistance = orderListData.GetCustDist();
		}

		// 위젯 구분자 \u0001
		sWidgetOrderString = String
				.format("%s%s%s%s(%s) %s",
						orderListData.GetOrderSeq(), "\u0001",
						orderListData.GetWidgetStartAddrView(bSelectService,
								sDistance), "\u0001",
						orderListData.GetOrderFeeView(),
						orderListData.GetEndAddrView(false));

		return sWidgetOrderString;
	}

	/**
	 * 서버로 부터 RES 값. 결과값 처리
	 * 
	 * @method name : NetRcvMessage
	 * @param oMsg
	 */
	private void NetRcvMessage(Message oMsg) {

		if (!NetRcvResultCheck(oMsg)) {
			m_bOrderComplete = false;
			return;
		}

		switch (oMsg.what) {
		case 2:
			if (RES_CheckSolutionFee(oMsg)) {
				Login();
			} else {
				m_MyService
				.PopUpDialog(this, "알림창",
						"정의되지 않은 에러가 발생했습니다.");
			}
			break;

		case 4:
			m_MyService.REQ_CheckSolutionFee(true);
			break;
			
		// 버튼 로그인
		case 11:
			if (RES_Login(oMsg)) {
				m_MyService.SetLogin(true);
				m_MyService.SaveRecvAutoAllocConfig(false);
				
				
				if (g_DriverData.GetPDAGpsManualYN().equals("Y")) {
					if (g_ConfigData.GetUseGPSFlag().equals("Y")
							&& m_MyService.GetCurGpsInfo().isLonLat()) {
						g_DriverData
								.GetCurrentPoiData()
								.SetWGS84XY(m_MyService.GetCurGpsInfo().GetLocation());
					}
				} else {
					g_ConfigData.SetUseGPSFlag("Y");
					if (m_MyService.GetCurGpsInfo().isLonLat()) {
						g_DriverData
								.GetCurrentPoiData()
								.SetWGS84XY(m_MyService.GetCurGpsInfo().GetLocation());
					}
				}
				
				InitActivity(false);
				
				if (m_SelectGroupNum.equals("1")) {
					m_btn_SelectGroup.setText(g_DriverData.GetDriverGroup1());
				} else {
					m_btn_SelectGroup.setText(g_DriverData.GetDriverGroup2());
				}
				m_MyService.SetSelectGroupNum(m_SelectGroupNum);
				
				LoginOK();
			}else {
				m_MyService
				.PopUpDialog(this, "알림창",
						"정의되지 않은 에러가 발생했습니다.");
			}
			break;

		// 옵션 설정 결과
		case 26:
			RES_UpdateSelectOpt(oMsg);
			break;

		case 101:
			// 팝업이 띄워져 있다면 Dismiss 하여야 한다.
			if (m_MyService.isPopupViewShown()) {
				m_MyService.StopTopView();
			}

			PacketData oPacket = (PacketData) oMsg.obj;
			try {
				AllocateData oAllocData = new AllocateData(oPacket.GetRcvBody());
				m_MyService.StartApproveWaitAct(14, oAllocData);
			} catch (Exception e) {
				m_MyService.PopUpDialog(this, "배차정보",
						"배차정보 생성에 실패하였습니다.");
				ComFunc.EPrintf(TAG, "AllocateData", e);
				m_bOrderComplete = false;
			}
			break;

		// 콜 목록 새로고침
		case 111:
			if (RES_GetOrderList(oMsg)) {
				if (m_nOrderCnt >= 0) {
					if (!g_ConfigData.GetSelectOrderBottomHiddenYN().equals("Y")) {
						if (g_DriverData.GetSelectCallMenuShowYN().equals("N")) {
							m_Layout_GroupAndCnt.setVisibility(View.GONE);
						} else {
							m_Layout_GroupAndCnt.setVisibility(View.VISIBLE);
						}
					}
					m_TextOrderCnt.setVisibility(View.VISIBLE);
					String sTest = String.format("%d" + "건", m_nOrderCnt);
					m_TextOrderCnt.setText(sTest);
				} else {
					m_TextOrderCnt.setVisibility(View.INVISIBLE);
					if (!g_ConfigData.GetSelectOrderBottomHiddenYN().equals("Y")) {
						if (g_DriverData.GetSelectCallMenuShowYN().equals("N")) {
							m_Layout_GroupAndCnt.setVisibility(View.GONE);
						} else {
							m_Layout_GroupAndCnt.setVisibility(View.VISIBLE);
						}
					}
				}

				m_OrderLIstAdapter.notifyDataSetChanged();

				if (m_bListViewScrollTop) {
					m_OrderListView.setSelectionFromTop(0, 100);
					m_bListViewScrollTop = false;
				}

				// 수동변경, 자동변경 시 전부가 날아오기 때문에 , 한번만 사용하게 됨
				if (!m_bGeoAddress) {
					if (g_ConfigData.GetUseGPSFlag().equals("Y")) {
						m_MyService.TREQ_GetGeoAddress(this);
					} else {
						m_MyService.TREQ_GetGeoAddress(this, m_Handler,
								m_PoiData.GetWGS84LonLat());
					}
				}

				// 기사 현금 설정
				if (m_TextDriverCash != null) {
					m_TextDriverCash
							.setText(g_DriverData.GetDriverCashAndPoint());
				}

				if (m_bUpdateLocation) {
					m_bUpdateLocation = false;
					m_MyService.REQ_SetLocation(false);
				}
			}

			m_bOrderComplete = false;
			SetLocationText(true);
			break;

		case 122:
			PacketData oPacketData = (PacketData) oMsg.obj;
			try {
				PickupData oAllocData = new PickupData(oPacketData.GetRcvBody());
				m_MyService.StartPickupProcessAct(m_CurrentActivity,
						oAllocData);
			} catch (Exception e) {
				m_MyService.PopUpDialog(this, "지원정보",
						"지원정보 생성에 실패하였습니다.");
				ComFunc.EPrintf(TAG, "AllocateData", e);
			}
			break;

		case 126:
			m_MyService.REQ_GetOrderList(false);
			break;

		}
	}

	/**
	 * 서버결과 값과 수신 결과 값 판별하는 부분
	 * 
	 * @method name : NetRcvResultCheck
	 * @param oMsg
	 * @return 서버 결과 값 처리
	 */
	private boolean NetRcvResultCheck(Message oMsg) {
		boolean bOk = false;
		String sMsg;
		try {
			PacketData oPacket = (PacketData) oMsg.obj;

			// 성공인 경우
			if (oPacket.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
				bOk = true;
			} else if (oPacket.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString())) {
				switch (oMsg.what) {
				case 111:
					if (m_bBindhandler) {
						m_MyService.REQ_SetLocation(false);
						m_bBindhandler = false;
					}
					break;

				case 11:
					AlertDialog.Builder oBuilder = ComFunc
							.onCreateAlertDialog(this);
					oBuilder.setTitle("알림창");
					oBuilder.setCancelable(false);
					oBuilder.setMessage(oPacket.GetRcvBody().toString().trim());
					oBuilder.setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int nButtonnIndex) {
									m_MyService.PlaySound(0);
									m_SelectGroupNum= MyService.GetSelectGroupNum();
									m_MyService.REQ_SetGroupDriverID(m_SelectGroupNum, "Y");
								}
							});
					
					oBuilder.show();
					break;

				case 101:
					sMsg = oPacket.GetRcvBody().toString().trim();
					if (m_MyService.isPauseActivity()) {
						SelectOrderBroadCast(sMsg);

						m_MyService.PlaySound(5);
						if (sMsg.length() > 0) {
							Toast.makeText(m_Context, sMsg, Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(m_Context, "정의되지 않은 에러",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						if (g_ConfigData.GetPopupType().equals("Y")) {
							if (sMsg.length() > 0) {
								Toast.makeText(m_Context, sMsg,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(m_Context, "정의되지 않은 에러",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							m_MyService.PopUpDialog(this, "요청실패", sMsg);
						}
					}
					break;
				}
			} else if (oPacket.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCDRIVER.toString())) {
				// 배차내역으로 그냥 이동시킨다.
				m_MyService.StartWorkHistoryAct(m_CurrentActivity);
			} else if (oPacket.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCPICKUP.toString())) {
				PickupData oAllocData = new PickupData(oPacket.GetRcvBody());
				m_MyService.StartPickupApproveWaitAct(m_CurrentActivity,
						oAllocData);
			} else if (oMsg.what == -999) {
				Toast.makeText(m_Context,
						getResources().getString(R.string.ReSendFailMsg),
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return bOk;
	}

	/**
	 * 서버와 통신으로 얻은 데이터를 처리하는 부분
	 * 
	 * @method name : RES_UpdateSelectOpt
	 * @param oMsg
	 * @return 콜 선택시 정보 처리
	 */
	private boolean RES_UpdateSelectOpt(Message oMsg) {
		boolean bOk = false;

		try {

			// 지역 선택 갯수가 2개 이상 넘어가는 경우 재구성
			m_MyService.SetOrderSelectServiceCode(m_SvrData.GetServiceCode());

			UseServiceData oSvrData = g_DriverData.GetUseServiceData(m_SvrData
					.GetServiceCode());
			if (oSvrData != null) {
				oSvrData.SetSelectViewLimit(m_SvrData.GetTempSelectViewLimit());
				oSvrData.SetCallFeeType(m_TextSeekCallFee.getText().toString());
				oSvrData.SetAutoAllocLimit(m_SvrData.GetTempAutoAllocLimit());
			}

			if (m_btnOptionToggle.isChecked()) {
				m_MyService.SetConfigData(3003, "A");
			} else {
				m_MyService.SetConfigData(3003, "M");
			}
			
			g_DriverData.SetWishEditFeeP(m_TextSeekEditFee.getText().toString());

			SetOrderListRefreshTime(m_arrOrderList.size());

			bOk = true;
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_UpdateSelectOpt", e);
		}
		return bOk;
	}

	/**
	 * 서버와 통신으로 얻은 데이터를 처리하는 부분
	 * 
	 * @method name : RES_GetOrderList
	 * @param oMsg
	 * @return 콜 목록 새로고침 정보 처리
	 */
	private boolean RES_GetOrderList(Message oMsg) {
		boolean bOk = false;
		try {
			PacketData oPacket = (PacketData) oMsg.obj;

			ArrayList<String> arrBody = new ArrayList<String>();
			if (ComFunc.GetTokenStringArray(arrBody, oPacket.GetRcvBody(), "\u0001") > 0) {
				int n;
				int nSelect = 0;
				int nDelCnt = 0;
				int nAddCnt = 0;
				boolean bNew = false;
				boolean bViewPopup = false;
				boolean bPopupNew = false;

				int nCount;
				int nOrderSeq = 6;
				
				if (m_OrderListData != null && m_arrOrderList.size() > 0 
						&& m_OrderListData.GetOrderSeq().equals(m_arrOrderList.get(0).GetOrderSeq())) {
					nSelect = 1;
				}

				// 새로 오더 받기 전에 이전 값은 모두 Clear the values.
				m_arrOrderList.clear();

				if (!arrBody.get(0).equals("Y")) {
					g_DriverData.SetNowServerTime(arrBody.get(1));
					g_DriverData.SetDriverCash(arrBody.get(2));
					g_DriverData.SetDriverCashLimit(arrBody.get(3));

					m_nOrderCnt = Integer.parseInt(arrBody.get(4));
					nCount = Integer.parseInt(arrBody.get(5));
					if (nCount == 0) {
						m_sPopupOrderSeq = "";
						m_MyService.StopTopView();
					}
					
					String sNewAllOrderSeq = "";
					
					for (n = 0; n < nCount; n++) {
						OrderListData oListData = new OrderListData();
						oListData.SetOrderSeq(arrBody.get(nOrderSeq++));
						oListData.SetDistLimitYN(arrBody.get(nOrderSeq++));
						oListData.SetServiceType(arrBody.get(nOrderSeq++));
						oListData.SetOrderFee(arrBody.get(nOrderSeq++));
						oListData.SetSupportFee(arrBody.get(nOrderSeq++));
						oListData.SetSeviceTag(arrBody.get(nOrderSeq++));
						oListData.SetCallFeeRate(arrBody.get(nOrderSeq++));
						oListData.SetBranchIcon(arrBody.get(nOrderSeq++));
						oListData.SetPayWhy(arrBody.get(nOrderSeq++));
						oListData.SetJunJuHead(arrBody.get(nOrderSeq++));
						oListData.SetStartAddr(arrBody.get(nOrderSeq++));
						oListData.SetEndAddr(arrBody.get(nOrderSeq++));
						oListData.SetGoodType(arrBody.get(nOrderSeq++));
						oListData.SetBranchLogo(arrBody.get(nOrderSeq++));
						oListData.SetCallType(arrBody.get(nOrderSeq++));
						oListData.SetCustDist(arrBody.get(nOrderSeq++));
						oListData.SetCallFeeState(arrBody.get(nOrderSeq++));
						oListData.SetPenaltyCount(arrBody.get(nOrderSeq++));
						oListData.SetBeAcceptedYN(arrBody.get(nOrderSeq++));
						oListData.SetCRMPoint(arrBody.get(nOrderSeq++));

						if (!g_DriverData.isDelOrderSeq(oListData.GetOrderSeq())) {
							nAddCnt++;
							m_arrOrderList.add(oListData);
							sNewAllOrderSeq += oListData.GetOrderSeq() + ",";

							if (n == 0) {
								if (m_OrderListData.GetOrderSeq().equals("0")) {
									m_OrderListData = oListData;
								}
							}
							if (m_sPrevAllOrderSeq.indexOf(oListData.GetOrderSeq() + ",") < 0) {
								bNew = true;
								bPopupNew = true;
							}
							if (!m_MyService.GetOrderForeground()
									&& g_ConfigData.GetOrderPopupViewYN().equals("Y")) {
								long lTime = ComFunc.GetTimestamp();
								long lDiffTime = ComFunc.DateDiffMillisecond(	m_MyService.GetPauseTime(), lTime);
								if (lDiffTime >= 5) {
									String sFee = "";
									if (g_DriverData.GetPenaltyViewYN().equals("Y")
											&& Integer.parseInt(oListData.GetPenaltyCount()) > 0) {
										sFee = oListData.GetOrderFeeView() + oListData.GetPenaltyCount();
									} else {
										sFee = oListData.GetOrderFeeView() + "";
									}

									if (bPopupNew) {
										if (!m_MyService.isPopupViewShown()
												|| (!m_sPopupOrderSeq.isEmpty()
												&& m_MyService.isPopupViewShown()
												&& m_sPrevAllOrderSeq.indexOf(m_sPopupOrderSeq + ",") < 0)) {
											m_sPopupOrderSeq = oListData.GetOrderSeq();
											m_sFee = sFee;
											m_sCallType = oListData.GetCallType();
											m_sDistance = oListData.GetCustDist();
											m_sSAddr = oListData.GetStartAddr();
											m_sEAddr = oListData.GetEndAddr();
										}
										bViewPopup = true;
										bPopupNew = false;
									} else {
										if (!m_sPopupOrderSeq.isEmpty() && m_MyService.isPopupViewShown()) {
											if (m_sPrevAllOrderSeq.indexOf(m_sPopupOrderSeq + ",") < 0) {
												m_sPopupOrderSeq = "";
												m_MyService.StopTopView();
											} else {
												if (oListData.GetOrderSeq().equals(m_sPopupOrderSeq)) {
													m_sPopupOrderSeq = oListData.GetOrderSeq();
													m_sFee = sFee;
													m_sCallType = oListData.GetCallType();
													m_sDistance = oListData.GetCustDist();
													m_sSAddr = oListData.GetStartAddr();
													m_sEAddr = oListData.GetEndAddr();
													bViewPopup = true;
												}
											}
										}
									}
								}
							}
						} else {
							nDelCnt++;
						}
						if (m_OrderListData != null && m_OrderListData.GetOrderSeq().equals(oListData.GetOrderSeq())) {
							m_OrderListData = oListData;
						}
					}
					
					SetOrderListRefreshTime(nCount-nDelCnt);
					// 기존에 선택되어 있던 콜 사라진경우
					if (m_OrderListData != null) {
						if (sNewAllOrderSeq.indexOf(m_OrderListData.GetOrderSeq()) <= -1) {
							SetFirstRowSelectOrder(true);
						} else {
							// 기존에 선택된 콜이 1번째 줄이었던 경우 1번째 줄을 다시 선택한다.
							if (nSelect == 1) {
								SetFirstRowSelectOrder(false);	
							}
						}
					}
					
					if (bNew) {
						if (g_ConfigData.GetAllocSoundStyle()
								.equals("O1")) {
							m_MyService.PlaySound(8);
						} else if (g_ConfigData.GetAllocSoundStyle()
								.equals("O2")) {
							m_MyService.PlaySound(13);
						} else if (g_ConfigData.GetAllocSoundStyle()
								.equals("O3")) {
							m_MyService.PlaySound(14);
						}
						m_MyService.OrderVibrator();
					}
					if (bViewPopup) {
						m_MyService.StartTopView(m_sCallType, m_sDistance,
								m_sSAddr, m_sEAddr, m_sFee, nAddCnt);
					}
					m_sPrevAllOrderSeq = sNewAllOrderSeq;

					bOk = true;
				} else {
					// 배차 정보 처리
					try {
						if (ComFunc.GetTokenStringArray(arrBody, oPacket.GetRcvBody(), "\u0001") > 0) {
							String sAllocType = arrBody.get(0);
							AllocateData oAllocData = new AllocateData(oPacket.GetRcvBody(), 1); 
							m_MyService.StartApproveWaitAct(14, oAllocData);
						}
					} catch (Exception e) {
						m_MyService.PopUpDialog(this, "배차정보", "배차정보 생성에 실패하였습니다.");
						ComFunc.EPrintf(TAG, "AllocateData", e);
						m_bOrderComplete = false;
					}
				}
			}
			bOk =true;
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetOrderList", e);
		}
		return bOk;
	}

	/**
	 * 로그인 시 서버와 통신으로 얻은 데이터를 처리하는 부분
	 * 
	 * @method name : RES_CheckSolutionFee
	 * @param oMsg
	 * @return 로그인 시 서버와 통신으로 얻은 데이터를 처리하는 부분 결과 값
	 */
	private boolean RES_CheckSolutionFee(Message oMsg) {
		boolean bOk = false;
		try {
			PacketData oPacket = (PacketData) oMsg.obj;
			ArrayList<String> arrBody = new ArrayList<String>();
			if (ComFunc.GetTokenStringArray(arrBody, oPacket.GetRcvBody(), "\u0001") > 0) {
				m_sLoginFlag = arrBody.get(1);
				m_sLoingErrMsg = arrBody.get(2);
				g_DriverData.SetCheckClosthesYN(arrBody.get(3));
				g_DriverData.SetCheckClosthesImgName(arrBody.get(4));
				bOk = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_CheckSolutionFee", e);
		}

		return bOk;
	}
	
	private void Login() {
		AlertDialog.Builder oBuilder = ComFunc.onCreateAlertDialog(this);
		oBuilder.setTitle("알림창");
		oBuilder.setCancelable(false);
		if (m_sLoginFlag.equals("S")) {
			m_MyService.REQ_Login(true);
		} else if (m_sLoginFlag.equals("X")) {
			oBuilder.setMessage(m_sLoingErrMsg);
			oBuilder.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int nButtonnIndex) {
							m_MyService.PlaySound(0);
							m_SelectGroupNum= MyService.GetSelectGroupNum();
							m_MyService.REQ_SetGroupDriverID(m_SelectGroupNum, "Y");
						}
					});
			oBuilder.show();
		} else if (m_sLoginFlag.equals("Y")) {
			oBuilder.setMessage(m_sLoingErrMsg);
			oBuilder.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int nButtonnIndex) {
							m_MyService.PlaySound(0);
						}
					});
			oBuilder.show();
		} else if (m_sLoginFlag.equals("N")) {
			oBuilder.setMessage(m_sLoingErrMsg);
			oBuilder.setPositiveButton("예",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int nButtonnIndex) {
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.REQ_Login(true);
						}
					});
			oBuilder.setNegativeButton("아니오",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int nButtonnIndex) {
							ComFunc.PlayButtonSound(m_MyService);
							m_SelectGroupNum= MyService.GetSelectGroupNum();
							m_MyService.REQ_SetGroupDriverID(m_SelectGroupNum, "Y");
						}
					});
			oBuilder.show();
		}
	}

	/**
	 * 서버와 통신으로 얻은 데이터를 처리하는 부분
	 * 
	 * @method name : RES_Login
	 * @param oMsg
	 * @return 로그인 시 정보 처리 결과 값
	 */
	private boolean RES_Login(Message oMsg) {
		boolean bOk = false;

		try {
			PacketData oPacket = (PacketData) oMsg.obj;
			int nAllocIndex = 0;
		// 기사 정보 처리
		ArrayList<String> arrBody = new ArrayList<String>();
		if (ComFunc.GetTokenStringArray(arrBody, oPacket.GetRcvBody(), "\u0001") > 0) {
			int n = 0;
			int i = 0;
			// 충전금 잔액 처리
			g_DriverData.SetDriverCash(arrBody.get(n++));

			// 차량 , 기사 정보 처리
			g_DriverData.SetUseShuttleYN(arrBody.get(n++));
			g_DriverData.SetUsePickUpYN(arrBody.get(n++));
			g_DriverData.SetUsePickUpShowOrderYN(arrBody.get(n++));
			g_DriverData.SetUsePickUpRunDrYN(arrBody.get(n++));
			g_DriverData.SetPickupRefreshTime(arrBody.get(n++));
			g_DriverData.SetPickupRangeList(arrBody.get(n++));
			g_DriverData.SetSelectOrderGroupViewYN(arrBody.get(n++));
			g_DriverData.SetServiceCityName(arrBody.get(n++));
			g_ConfigData.SetPickupCarTypeViewYN(arrBody.get(n++));
			g_ConfigData.SetSelectDeleteYN(arrBody.get(n++));
			g_DriverData.SetShuttleFlag(arrBody.get(n++));
			g_DriverData.SetUseShuttleTicketYN(arrBody.get(n++));
			g_DriverData.SetShuttleAgreeYN(arrBody.get(n++));
			g_DriverData.SetShuttleRunDrYN(arrBody.get(n++));
			g_DriverData.SetPDAGpsManualYN(arrBody.get(n++));

			// 옵션 설정값 처리
			g_DriverData.SetSelectEditFeeList(arrBody.get(n++));
			g_DriverData.SetWishEditFeeP(arrBody.get(n++));
			

			// 최신 공지사항 처리
			g_LastNoticeData.SetNotiSeq(arrBody.get(n++));
			g_LastNoticeData.SetNotiPopupYN(arrBody.get(n++));
			g_LastNoticeData.SetTitle(arrBody.get(n++));
			g_LastNoticeData.SetDate(arrBody.get(n++));

			// 소속 관련 정보 처리
			g_DriverData.SetBranchID(arrBody.get(n++));
			g_DriverData.SetBranchName(arrBody.get(n++));
			g_DriverData.SetBranchMngDid(arrBody.get(n++));
			
			// 자동배차 사용 여부
			g_DriverData.SetAutoAllocConfigYN(arrBody.get(n++));
			g_DriverData.SetDriverPointUseYN(arrBody.get(n++));
			

			g_DriverData.SetAutoRadiusType(arrBody.get(n++));
			g_DriverData.SetAutoAllocRadiusList(arrBody.get(n++));
			g_DriverData.SetAutoAllocRadius(arrBody.get(n++));
			g_ConfigData.SetOrderSelectDistViewYN(arrBody.get(n++));
			
			g_DriverData.SetFreeFeeColorYN(arrBody.get(n++));
			g_DriverData.SetTakSongAlertYN(arrBody.get(n++));
			g_DriverData.SetOrderEndAutoRefuseYN(arrBody.get(n++));
			g_DriverData.SetSuttleLocationYN(arrBody.get(n++));
			g_DriverData.SetEndLocationYN(arrBody.get(n++));
			g_DriverData.SetFeeListYN(arrBody.get(n++));
			g_DriverData.SetGPSAutoAllocYN(arrBody.get(n++));
			g_DriverData.SetOutCallYN(arrBody.get(n++));
			g_DriverData.SetSelectOrderAutoYN(arrBody.get(n++));
			g_DriverData.SetNaviStartToDriving(arrBody.get(n++));
			
			g_DriverData.SetSelectCallMenuShowYN(arrBody.get(n++));
			
			g_DriverData.SetBranchTalkYN(arrBody.get(n++));
			g_DriverData.SetAllocStandByYN(arrBody.get(n++));
			g_DriverData.SetPickupAutoAllocYN(arrBody.get(n++));
			
			g_DriverData.SetReservationCallYN(arrBody.get(n++));
			g_DriverData.SetGPSNotUseAutoAllocYN(arrBody.get(n++));
			
			g_DriverData.SetDriverPointShowYN(arrBody.get(n++));
			g_DriverData.SetDriverPayShowYN(arrBody.get(n++));
			g_DriverData.SetPenaltyViewYN(arrBody.get(n++));
			g_DriverData.SetDriverDistributionUseYN(arrBody.get(n++));
			g_DriverData.SetCrmYN(arrBody.get(n++));
			
			g_DriverData.SetSimgIncUseYN(arrBody.get(n++));
			g_DriverData.SetSimgDriverID(arrBody.get(n++));
			g_DriverData.SetSimgTime(arrBody.get(n++));
			g_DriverData.SetSimgConIncUseYN(arrBody.get(n++));
			g_DriverData.SetSimgConDriverID(arrBody.get(n++));		
			
			g_DriverData.SetDriverCashLimit(arrBody.get(n++));
			g_DriverData.SetUseSubWayYN(arrBody.get(n++));
			m_MyService.SetSelectRefreshData(arrBody.get(n++));
			
			m_MyService.SetSelectPeakRefreshData(arrBody.get(n++));		
			g_DriverData.SetSelectPeakRefreshSTime(arrBody.get(n++));
			g_DriverData.SetSelectPeakRefreshETime(arrBody.get(n++));
			g_DriverData.GetUseServiceData().clear();
			
			
			if (!g_DriverData.isUsePickUpShowOrderPage()) {
				g_ConfigData.SetRecvPickupYN("N");
				m_MyService.SaveRecvPickupConfig(true);
			}
			
			int nCount = Integer.parseInt(arrBody.get(n++));
			for (i = 0; i < nCount; i++) {
				UseServiceData oServiceData = new UseServiceData();
				oServiceData.SetServiceCode(arrBody.get(n++));
				oServiceData.SetSelectRangeList(arrBody.get(n++));
				oServiceData.SetCallFeeTypeList(arrBody.get(n++));
				if (oServiceData.GetCallFeeTypeList().size() > 0) {
					oServiceData.SetCallFeeType(arrBody.get(n++));
				} else {
					oServiceData.SetCallFeeType("-1");
					n++;
				}
				oServiceData.SetSelectViewLimit(arrBody.get(n++));
				oServiceData.SetSelectEditFeeList(g_DriverData.GetSelectEditFeeList());

				oServiceData.SetAutoAllocLimit(g_DriverData.GetAutoAllocRadius());
				oServiceData.SetAutoAllocRangeList(g_DriverData.GetAutoAllocRadiusList());
				g_DriverData.GetUseServiceData().add(oServiceData);
			}
			
			m_sAllocType = arrBody.get(n++);

			g_DriverData.SetDriverState(arrBody.get(n++));
			// 배차정보 체크 
			if (m_sAllocType.substring(0, 1).equals("Y") || m_sAllocType.substring(0, 1).equals("R")) {
				nAllocIndex = n;
				m_AllocData = new AllocateData(oPacket.GetRcvBody(), nAllocIndex);
				g_DriverData.SetAllocData(m_AllocData);
			}
			
			// 새로고침 시간 설정
			if (CheckPeakTime()) {
				if (m_MyService.GetSelectPeakRefreshData().GetPeakRefreshType() == 0) {
					if (m_MyService.GetOrderSelectServiceCode().equals("0")) {
						m_MyService.GetSelectPeakRefreshData().SetPeakRefreshTime(g_DriverData.GetMaxSelectViewLimit());
					} else {
						m_MyService.GetSelectPeakRefreshData().SetPeakRefreshTime(g_DriverData.GetSelectViewLimit(m_MyService.GetOrderSelectServiceCode()));
					}
				} else {
					m_MyService.GetSelectPeakRefreshData().SetPeakRefreshTime(0);
				}
			} else {
				if (m_MyService.GetSelectRefreshData().GetRefreshType() == 0) {
					if (m_MyService.GetOrderSelectServiceCode().equals("0")) {
						m_MyService.GetSelectRefreshData().SetRefreshTime(g_DriverData.GetMaxSelectViewLimit());
					} else {
						m_MyService.GetSelectRefreshData().SetRefreshTime(g_DriverData.GetSelectViewLimit(m_MyService.GetOrderSelectServiceCode()));
					}
				} else {
					m_MyService.GetSelectRefreshData().SetRefreshTime(0);
				}
			}
			
			
		}
		bOk = true;
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "REQ_Login", e);
		}
		return  bOk;
	}

	private void LoginOK() {
		// 배차정보 확인 후 자동으로 이동 시키자
		if (m_sAllocType.equals("YY")) {
			AlertDialog.Builder oBuilder = ComFunc
					.onCreateAlertDialog(m_Context);
			oBuilder.setTitle("배차정보");
			oBuilder.setMessage("미완료된 배차가 존재합니다. 배차수행 화면으로 이동합니다.");
			oBuilder.setCancelable(false);
			oBuilder.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int nButtonnIndex) {
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartAllocProcessAct(m_CurrentActivity,
									m_AllocData);
						}
					});
			oBuilder.show();
		} else if (m_sAllocType.equals("YN")) {
			AlertDialog.Builder oBuilder = ComFunc
					.onCreateAlertDialog(m_Context);
			oBuilder.setTitle("배차정보");
			oBuilder.setMessage("미완료된 배차가 존재합니다. 배차리스트 화면으로 이동합니다.");
			oBuilder.setCancelable(false);
			oBuilder.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int nButtonnIndex) {
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartWorkHistoryAct(m_CurrentActivity);
						}
					});
			oBuilder.show();
		} else if (m_sAllocType.equals("RY")) {
			AlertDialog.Builder oBuilder = ComFunc
					.onCreateAlertDialog(m_Context);
			oBuilder.setTitle("배차정보");
			oBuilder.setMessage("금일 예약 오더 배차 내역이 있습니다.");
			oBuilder.setCancelable(false);
			oBuilder.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int nButtonnIndex) {
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartAllocProcessAct(m_CurrentActivity,
									m_AllocData);
						}
					});
			oBuilder.show();
		}
		
		if (!g_DriverData.GetWorkDay().equals(g_ConfigData.GetWorkDay())) {
			m_MyService.SetConfigData(5005, g_DriverData.GetWorkDay());
		}
	}

	/**
	 * 오더 선택 관련 우선순위 처리 함수
	 * 
	 * @method name : SetFirstRowSelectOrder
	 * @param bTop
	 *            스크롤링 관리 처리 변수
	 */
	private void SetFirstRowSelectOrder(boolean bTop) {
		if (bTop) {
			m_bListViewScrollTop = true;
		}

		if (m_arrOrderList.size() > 0) {
			m_OrderListData = m_arrOrderList.get(0);
		} else {
			m_OrderListData.SetOrderSeq("0");
		}
	}

	/**
	 * 오더ITEM 항목 처리
	 * 
	 * @method name : OrderListAdapter
	 * @param arrOrderList
	 *            오더 리스트
	 */
	public class OrderListAdapter extends ArrayAdapter<OrderListData> {
		private Context context;
		private int rowResourceId;
		private ArrayList<OrderListData> itemList;

		public OrderListAdapter(Context context, int rowResourceId,
				ArrayList<OrderListData> arrOrderList) {
			super(context, rowResourceId, arrOrderList);
			this.itemList = arrOrderList;
			this.context = context;
			this.rowResourceId = rowResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			OrderListData orderListData = itemList.get(position);
			if (orderListData != null) {
				if (orderListData.GetCallType().equals("S")) {
					view = SetSelectOrderNList(context, view, rowResourceId,
							orderListData);
				} else {
					if (g_ConfigData.GetOrderListStyle().equals("H")) {
						view = SetSelectOrderHList(context, view, rowResourceId,
								orderListData);
					} else {
						if (g_ConfigData.GetOrderSelectEAddrViewYN().equals("Y")) {
							view = SetSelectOrderWList(context, view, rowResourceId,
									orderListData);
						} else {
							view = SetSelectOrderHList(context, view, rowResourceId,
									orderListData);
						}
					}
				}
			}

			return view;
		}
	}

	/**
	 * 이미지 크기 표시
	 * @method name : ImageGetter
	 */
	private class ImageGetter implements Html.ImageGetter {
		int nTextSize;

		private ImageGetter() {
			double dTextSize = Integer.parseInt(g_ConfigData.GetOrderListTextSize());
			dTextSize *= 1.5;
			nTextSize = (int) dTextSize;
		}
		
		@Override    
        public Drawable getDrawable(String source) {    
            int id;    
            
            id = getResources().getIdentifier(source, "drawable", getPackageName());
            
            Drawable d = getResources().getDrawable(id);  
            int nWidth = d.getIntrinsicWidth();
            int nHeight = d.getIntrinsicHeight();
            nTextSize -= 5;
            d.setBounds(0, 0, nWidth*nTextSize/nHeight, nTextSize);    
            return d;    
        }
	};
}
