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
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.UseServiceData;

import java.util.ArrayList;

/**
 * 출근 화면 : 그룹 선택(4) → 프로그램 사용료 체크(2) → [복장검사(16)] → 출근(11) → 오더 화면
 * 출근 후 : 대기 전환(12), 퇴근(14), 프로그램 종료(13)
 */
public class MainAct extends Activity {
	private final String TAG = "MainAct";

	private int m_CurrentActivity = 1;
	private Context m_Context = this;
	private Handler m_Handler = null;
	private MyService m_MyService = null;
	private DriverData g_DriverData = null;
	private ConfigData g_ConfigData = null;
	private NoticeData g_LastNoticeData = null;
	private AllocateData m_AllocData = null;
	private TopConfigMenu m_TopConfigMenu = null;
	private ProgressDialog m_progDialog = null;

	private TextView m_TextTitle = null;
	private TextView m_TextLog = null;
	private Button m_btnGroup = null;
	private Button m_btnLogin = null;
	private Button m_btnWaiting = null;
	private Button m_btnLogout = null;

	private SystemExitReceiver m_SystemExitReceiver = null;
	private LogChangeReceiver m_LogChangeReceiver = null;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;

	private String m_SelectGroupNum = "1";
	private String m_sLoginFlag = "";
	private String m_sLoingErrMsg = "";
	private String m_sAllocType = "";
	private boolean m_bAutoLogin = false;
	private boolean m_bClose = false;

	private final int REQ_CHECKCLOSTHES = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		StartRcvSystemExitBrodcast();
		StartMyService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ServiceBindhandler()) {
			StartRcvLogBrodcast();
			StartRcvDrvStateBroadcast();
		}
		else OnClose();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StopRcvLogBrodcast();
		StopRcvDrvStateBroadcast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StopRcvSystemExitBrodcast();
		StopMyService();
		m_Handler = null;
		m_progDialog = null;
		m_TopConfigMenu = null;
		System.gc();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (m_MyService == null) return false;
		super.onCreateOptionsMenu(menu);
		m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		menu.add("도움말");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ComFunc.PlayButtonSound(m_MyService);
		if ("아이나비3D 설치".equals(item.getTitle().toString())) m_MyService.REQ_GetINaviFileName();
		else if ("도움말".equals(item.getTitle().toString())) startActivity(new Intent(this, GuideAct.class));
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}

	private void OnClose() {
		if (!m_bClose) {
			m_bClose = true;
			finish();
		}
	}

	private void StartMyService() {
		try {
			if (!bindService(new Intent(this, MyService.class), m_MySvrConn, Context.BIND_AUTO_CREATE)) OnClose();
		} catch (Exception e) {
			OnClose();
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}

	private void StopMyService() {
		unbindService(m_MySvrConn);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);
		m_MySvrConn = null;
		m_MyService = null;
	}

	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			m_MyService = ((MyService.MyBinder) service).GetService();
			if (m_MyService.isProgClose()) OnClose();
			else InitActivity();
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};

	private void InitActivity() {
		g_DriverData = MyService.GetDriverData();
		g_ConfigData = m_MyService.GetConfigData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		m_Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					if (msg.arg1 == 2) NetRcvMessage(msg);
					else if (msg.arg1 == 1) TrdRcvMessage(msg);
				} catch (Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};
		m_SelectGroupNum = MyService.GetSelectGroupNum();
		m_bAutoLogin = getIntent().getBooleanExtra("AUTO_LOGIN", false);

		m_TextTitle = (TextView) findViewById(R.id.text_title);
		m_TextLog = (TextView) findViewById(R.id.text_log);
		m_btnGroup = (Button) findViewById(R.id.btn_Group);
		m_btnLogin = (Button) findViewById(R.id.btn_Login);
		m_btnWaiting = (Button) findViewById(R.id.btn_Waiting);
		m_btnLogout = (Button) findViewById(R.id.btn_Logout);
		Button btnExit = (Button) findViewById(R.id.btn_Exit);
		Button btnConfig = (Button) findViewById(R.id.btn_Config);
		Button btnMenu = (Button) findViewById(R.id.btn_Menu);

		m_btnGroup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_SelectGroupNum = m_SelectGroupNum.equals("1") ? "2" : "1";
				DisPlayState();
			}
		});
		m_btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.isLogin()) m_MyService.StartOrderSelectAct(m_CurrentActivity);
				else m_MyService.REQ_SetGroupDriverID(m_SelectGroupNum, "Y");
			}
		});
		m_btnWaiting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.REQ_WaitingDriver();
			}
		});
		m_btnLogout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				PopUpConfirmDlg("퇴근하시겠습니까?", true);
			}
		});
		btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				PopUpConfirmDlg("프로그램을 종료하시겠습니까?", false);
			}
		});
		btnConfig.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				openOptionsMenu();
			}
		});
		btnMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartMainManuActivity(m_CurrentActivity);
			}
		});

		ServiceBindhandler();
		// 설치된 내비게이션을 찾는다. 아이나비 플러그인이면 연결해 솔루션을 등록한다 (거절되면 그 이유를 알린다)
		if (!m_MyService.isNaviMapUsed() && m_MyService.CheckNaviMap() && m_MyService.GetNaviMapType() == 1) m_MyService.StartNavi3DService();
		if (m_bAutoLogin && !m_MyService.isLogin()) {
			m_bAutoLogin = false;
			m_MyService.REQ_SetGroupDriverID(m_SelectGroupNum, "Y");
		}
	}

	private boolean ServiceBindhandler() {
		if ((m_MyService != null) && (m_Handler != null)) {
			if (m_MyService.isProgClose()) return false;
			if (m_TopConfigMenu != null) m_TopConfigMenu.Init();
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			if (m_TextLog != null) m_TextLog.setText("");
			DisPlayState();
		}
		return true;
	}

	private void DisPlayState() {
		// 퇴근 응답 후 이 화면이 열리면 출근 전 상태로 돌린다
		if (m_MyService.isLogin() && g_DriverData.GetDriverState().equals("12002")) m_MyService.SetLogin(false);
		boolean bLogin = m_MyService.isLogin();

		m_TextTitle.setText(g_DriverData.GetDriverStateString());
		m_btnGroup.setVisibility((!bLogin && g_DriverData.GetUseGroup().equals("Y")) ? View.VISIBLE : View.GONE);
		m_btnGroup.setText(m_SelectGroupNum.equals("1") ? g_DriverData.GetDriverGroup1() : g_DriverData.GetDriverGroup2());
		m_btnLogin.setText(bLogin ? "오더" : "출근");
		m_btnWaiting.setVisibility((bLogin && g_DriverData.GetDriverState().equals("12009")) ? View.VISIBLE : View.GONE);
		m_btnLogout.setVisibility(bLogin ? View.VISIBLE : View.GONE);
	}

	private void PopUpConfirmDlg(String sMsg, final boolean bLogout) {
		AlertDialog.Builder adb = ComFunc.onCreateAlertDialog(m_Context);
		adb.setTitle("알림창");
		adb.setMessage(sMsg);
		adb.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ComFunc.PlayButtonSound(m_MyService);
				if (bLogout) m_MyService.REQ_Logout();
				else if (m_MyService.isLogin() && g_DriverData.GetAllocData() == null) m_MyService.REQ_RestingDriver();
				else {
					m_MyService.SetAutoUpdate(false);
					m_MyService.End();
					OnClose();
				}
			}
		});
		adb.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ComFunc.PlayButtonSound(m_MyService);
			}
		});
		adb.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQ_CHECKCLOSTHES && resultCode == RESULT_OK && m_MyService != null) {
			// 복장사진 화면이 바인드한 핸들러를 되돌린 후 전송
			ServiceBindhandler();
			ArrayList<String> arrData = intent.getBundleExtra("BUNDLE_DATA").getStringArrayList("REQ_CLOSTHES_DATA");
			m_MyService.REQ_UpdateCheckClosthes(arrData.get(0), arrData.get(1));
		}
	}

	private void TrdRcvMessage(Message msg) {
		switch (msg.what) {
		case 1:						// 새버젼체크
			if (msg.arg2 == 2) m_MyService.PopUpNewDownLoadDialog(this);
			break;
		case 17:
		{
			PacketData data = (PacketData) msg.obj;
			m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
			m_progDialog.setMessage(data.GetTitle());
			m_progDialog.show();
			break;
		}
		case 18:
			if (m_progDialog != null) m_progDialog.dismiss();
			break;
		case 22:
		case 25:
			m_MyService.PopUpDialog(this, "알림창", (String) msg.obj);
			break;
		default:
			break;
		}
	}

	private void NetRcvMessage(Message msg) {
		if (!NetRcvResultCheck(msg)) return;

		switch (msg.what) {
		case 4:						// 그룹 선택 → 프로그램 사용료 체크
			m_MyService.REQ_CheckSolutionFee(true);
			break;
		case 2:
			if (RES_CheckSolutionFee(msg)) CheckSolutionFee();
			else m_MyService.PopUpDialog(this, "알림창", "정의되지 않은 에러가 발생했습니다.");
			break;
		case 16:					// 복장사진 등록 → 출근
			m_MyService.REQ_Login(true);
			break;
		case 11:
			if (RES_Login(msg)) {
				m_MyService.SetLogin(true);
				m_MyService.SaveRecvAutoAllocConfig(false);
				if (g_DriverData.GetPDAGpsManualYN().equals("Y")) {
					if (g_ConfigData.GetUseGPSFlag().equals("Y") && m_MyService.GetCurGpsInfo().isLonLat())
						g_DriverData.GetCurrentPoiData().SetWGS84XY(m_MyService.GetCurGpsInfo().GetLocation());
				}
				else {
					g_ConfigData.SetUseGPSFlag("Y");
					if (m_MyService.GetCurGpsInfo().isLonLat())
						g_DriverData.GetCurrentPoiData().SetWGS84XY(m_MyService.GetCurGpsInfo().GetLocation());
				}
				m_MyService.SetSelectGroupNum(m_SelectGroupNum);
				DisPlayState();
				LoginOK();
			}
			else m_MyService.PopUpDialog(this, "알림창", "정의되지 않은 에러가 발생했습니다.");
			break;
		case 216:					// 아이나비 파일 정보
			RES_GetINaviFileName(msg);
			break;
		default:
			break;
		}
	}

	private boolean NetRcvResultCheck(Message msg) {
		boolean bRet = false;
		try {
			PacketData data = (PacketData) msg.obj;
			if (data.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) bRet = true;
			else if (data.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString()))
				m_MyService.PopUpDialog(this, "요청실패", data.GetRcvBody().toString().trim());
			else if (msg.what == -999) {	// 재전송 실패
				if (m_progDialog != null) m_progDialog.dismiss();
				m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return bRet;
	}

	private boolean RES_CheckSolutionFee(Message msg) {
		boolean bOk = false;
		try {
			PacketData oPacket = (PacketData) msg.obj;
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

	/**
	 * 사용료 체크 결과가 S 일 때만 출근을 진행한다. 그 밖에는 메세지를 보이고 멈춘다.
	 */
	private void CheckSolutionFee() {
		if (!m_sLoginFlag.equals("S")) {
			m_MyService.PopUpDialog(this, "알림창", m_sLoingErrMsg);
		}
		else if (g_DriverData.GetCheckClosthesYN().equals("Y") && m_MyService.CheckClosthesPcsModel()) {
			Intent intent = new Intent(this, CheckClosthesAct.class);
			intent.putExtra("REQ_START_ACT", m_CurrentActivity);
			startActivityForResult(intent, REQ_CHECKCLOSTHES);
		}
		else m_MyService.REQ_Login(true);
	}

	private boolean RES_Login(Message msg) {
		boolean bOk = false;
		try {
			PacketData oPacket = (PacketData) msg.obj;
			ArrayList<String> arrBody = new ArrayList<String>();
			if (ComFunc.GetTokenStringArray(arrBody, oPacket.GetRcvBody(), "\u0001") > 0) {
				int n = 0;
				g_DriverData.SetDriverCash(arrBody.get(n++));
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
				g_DriverData.SetSelectEditFeeList(arrBody.get(n++));
				g_DriverData.SetWishEditFeeP(arrBody.get(n++));
				g_LastNoticeData.SetNotiSeq(arrBody.get(n++));
				g_LastNoticeData.SetNotiPopupYN(arrBody.get(n++));
				g_LastNoticeData.SetTitle(arrBody.get(n++));
				g_LastNoticeData.SetDate(arrBody.get(n++));
				g_DriverData.SetBranchID(arrBody.get(n++));
				g_DriverData.SetBranchName(arrBody.get(n++));
				g_DriverData.SetBranchMngDid(arrBody.get(n++));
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
				for (int i = 0; i < nCount; i++) {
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
					m_AllocData = new AllocateData(oPacket.GetRcvBody(), n);
					g_DriverData.SetAllocData(m_AllocData);
				}
			}
			bOk = true;
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_Login", e);
		}
		return bOk;
	}

	// 미완료 배차가 있으면 배차 화면으로, 없으면 오더 화면으로 이동
	private void LoginOK() {
		if (!g_DriverData.GetWorkDay().equals(g_ConfigData.GetWorkDay())) {
			m_MyService.SetConfigData(5005, g_DriverData.GetWorkDay());
		}

		String sMsg = null;
		if (m_sAllocType.equals("YY")) sMsg = "미완료된 배차가 존재합니다. 배차수행 화면으로 이동합니다.";
		else if (m_sAllocType.equals("YN")) sMsg = "미완료된 배차가 존재합니다. 배차리스트 화면으로 이동합니다.";
		else if (m_sAllocType.equals("RY")) sMsg = "금일 예약 오더 배차 내역이 있습니다.";

		if (sMsg == null) {
			m_MyService.StartOrderSelectAct(m_CurrentActivity);
			return;
		}
		AlertDialog.Builder oBuilder = ComFunc.onCreateAlertDialog(m_Context);
		oBuilder.setTitle("배차정보");
		oBuilder.setMessage(sMsg);
		oBuilder.setCancelable(false);
		oBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int nButtonnIndex) {
				ComFunc.PlayButtonSound(m_MyService);
				if (m_sAllocType.equals("YN")) m_MyService.StartWorkHistoryAct(m_CurrentActivity);
				else m_MyService.StartAllocProcessAct(m_CurrentActivity, m_AllocData);
			}
		});
		oBuilder.show();
	}

	private boolean RES_GetINaviFileName(Message msg) {
		boolean rslt = false;
		try {
			PacketData sdata = (PacketData) msg.obj;
			ArrayList<String> arVal = new ArrayList<String>();
			if (ComFunc.GetTokenStringArray(arVal, sdata.GetRcvBody(), "\u0001") > 0) {
				m_MyService.StartSetupINavi3DAct(m_CurrentActivity, arVal.get(0), arVal.get(1), arVal.get(2), arVal.get(3));
				rslt = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetINaviFileName", e);
		}
		return rslt;
	}

	private void StartRcvLogBrodcast() {
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, new IntentFilter("My_Log_Change"));
	}

	private void StopRcvLogBrodcast() {
		if (m_LogChangeReceiver != null) {
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}

	public class LogChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String strLog = intent.getStringExtra("LOG_MSG");
			if (strLog != null && !strLog.equals("NaviMapStartLogMsg") && m_TextLog != null) m_TextLog.setText(strLog);
		}
	}

	private void StartRcvDrvStateBroadcast() {
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, new IntentFilter("Drv_State_Change"));
	}

	private void StopRcvDrvStateBroadcast() {
		if (m_DrvStateChangeReceiver != null) {
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
	}

	public class DrvStateChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_MyService != null && m_Handler != null) DisPlayState();
		}
	}

	private void StartRcvSystemExitBrodcast() {
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, new IntentFilter("SystemExit"));
	}

	private void StopRcvSystemExitBrodcast() {
		if (m_SystemExitReceiver != null) {
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}

	public class SystemExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			OnClose();
		}
	}
}
