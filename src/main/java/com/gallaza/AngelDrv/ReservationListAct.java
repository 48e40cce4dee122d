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
import android.graphics.Color;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.gallaza.AngelDrv.Data.ReservationListData;

import java.util.ArrayList;

public class ReservationListAct extends Activity {
	private final String TAG = "ReservationListAct";
	private int m_CurrentActivity = 42;
	
	private Context m_Context = this;
	private Handler m_Handler = null;
	private MyService m_MyService = null;
	private DriverData g_DriverData = null;
	
	private TextView m_TextTitle = null;
	private TextView m_TextNotice = null;
	private TextView m_TextLog = null;
	private TextView m_TextDriverCash = null;
	private Button m_btnGpsStat = null;

	private boolean m_bBindhandler = false;
	
	private NoticeData g_LastNoticeData = null;

	// 예약오더 리스트뷰
	private ListView m_ReservationListView = null;
	private ReservationListAdapter m_ReservationListAdapter = null;
	private ArrayList<ReservationListData> m_arrReservationList = null;
	private ReservationListData m_ReservationListData = null;
	
	// 사용자 로컬 환경
	private TopConfigMenu m_TopConfigMenu = null;
	
	// 브로드 캐스트 리시버
	private NewTalkReceiver m_NewTalkReceiver = null;					// 콜마트 대화 수신
	private LogChangeReceiver m_LogChangeReceiver = null;				// 로그 
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;		// 터미널 상태
	private GPSChangeReceiver m_GPSChangeReceiver = null;				// GPS 수신
	private SystemExitReceiver m_SystemExitReceiver = null;		        // 시스템 종료 브로드캐스트
	private boolean m_bClose = false;
	private PopupWindow m_PopupWindow = null;
	
	private PoiData m_PoiData = null;
	private TextView m_TextMyLocation = null;
	
	private LinearLayout m_LayoutNavi = null;
	
	private ProgressDialog m_progDialog = null;
	
	private long m_lastTouchTime = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservationlist);
		this.StartRcvSystemExitBrodcast();					// 프로그램 종료 브로드캐스트 등록
		this.StartMyService();		// 서비스 클래스 시작
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (this.ServiceBindhandler()) {
			this.StartRcvNewTalkBroadcast();
			this.StartRcvLogBrodcast();
			this.StartRcvDrvStateBroadcast();
			this.StartRcvGPSBrodcast();		
		} else { 
			this.OnClose(); 
		}	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		this.StopRcvNewTalkBroadcast();
		this.StopRcvLogBrodcast();
		this.StopRcvDrvStateBroadcast();
		this.StopRcvGPSBrodcast();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.StopRcvSystemExitBrodcast();
		
		this.StopMyService();
		m_Handler = null;
		m_TextNotice = null;
		m_TextLog = null;
		m_btnGpsStat = null;
		m_TextDriverCash = null;
		m_TopConfigMenu = null;
		m_TextTitle = null;
		m_Context = null;
		m_ReservationListView = null;
		m_ReservationListData = null;
		m_PoiData = null;
		m_TextMyLocation = null;
		m_LayoutNavi = null;
		m_progDialog = null;
		
		System.gc();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) { return false; }
		if (!g_DriverData.GetDriverState().equals("12002")) {
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
			return result;
		}
		else {
			m_MyService.PlaySound(5); 
			return false;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	}
	
	private void OnClose() {
		if (!m_bClose) {
			m_bClose = true;
			this.finish();
		}
	}
	
	// 서비스 클래스 시작
	private void StartMyService() {
		try {
			bindService(new Intent(this, MyService.class), m_MySvrConn, Context.BIND_AUTO_CREATE);
		} catch(Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	
	// 서비스 클래스 종료
	private void StopMyService() {
		unbindService(m_MySvrConn);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		this.stopService(intent);
		m_MySvrConn = null;
		m_MyService = null;
	}
	
	private void DisPlayLogOutDlg() {
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle("알림창");
		builder.setMessage(getResources().getString(R.string.LogoutMsg));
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
	
	
	// UI 표시
	private void InitActivity() {
		g_DriverData = MyService.GetDriverData();
		m_Handler = new Handler() {
			public void handleMessage(Message msg){
				try {
					if (msg.arg1 == 2) { ReservationListAct.this.NetRcvMessage(msg);} 
					else if (msg.arg1 == 1) {ReservationListAct.this.TrdRcvMessage(msg);}
				}
				catch (Exception e) { ComFunc.EPrintf(TAG, "handleMessage", e); }
     	  	}
        };
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		
		m_ReservationListData = new ReservationListData();
		try {
			m_PoiData = (PoiData)g_DriverData.GetCurrentPoiData().clone();
		} catch (CloneNotSupportedException e) {
			ComFunc.EPrintf(TAG, "InitActivity clone", e);
		}
		
		m_arrReservationList = new ArrayList<ReservationListData>();
		
		m_ReservationListView = (ListView) findViewById(R.id.List_Reservation);
		m_ReservationListAdapter = new ReservationListAdapter(ReservationListAct.this, R.layout.reservationlist_list, m_arrReservationList);
		m_ReservationListView.setAdapter(m_ReservationListAdapter);
		m_ReservationListView.setScrollingCacheEnabled(false);
		m_ReservationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ComFunc.PlayButtonSound(m_MyService);
				onReservationListItemClick(parent, view, position, id);
			}
		});

		m_TextLog = (TextView) findViewById(R.id.text_log);
		m_btnGpsStat = (Button) findViewById(R.id.btn_GpsStat);
		Button btnOk =  (Button) findViewById(R.id.btn_ok);
		Button btnRefresh =  (Button) findViewById(R.id.btn_Refresh);
		Button btnEnd = (Button) findViewById(R.id.btn_end);
		m_LayoutNavi = (LinearLayout) findViewById(R.id.lo_Navi);
		Button btnNavi = (Button) findViewById(R.id.btn_Navi);
		
		m_btnGpsStat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				if (m_MyService.isNaviMapUsed()) {		// 네비 사용이면
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context, false)) {
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		
		btnNavi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				if (m_MyService.isNaviMapUsed()) {		// 네비 사용이면
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context, false)) {
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				ComFunc.PlayButtonSound(m_MyService);
				GetSelectReservation(m_ReservationListData.GetReservationOrderSeq());
			}
		});
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				ComFunc.PlayButtonSound(m_MyService);
				GetReservationList();
			}
		});
		btnEnd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		
		m_TextNotice = (TextView)findViewById(R.id.text_Notice); 
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
			}
		});
		
		m_TextDriverCash = (TextView) findViewById(R.id.text_DriverCash);

		this.ServiceBindhandler();				// handler 등록
		
		this.TREQ_GetCurrGeoAddress(m_PoiData);
		
		// 예약건들 가져오기
		this.GetReservationList();
	}
	
	// 예약오더 리스트 가져오기
	private void GetReservationList() {
		m_MyService.REQ_GetReservationList();
	}
	
	// 내부 메시지 핸들러 등록
	private boolean ServiceBindhandler() {
		if (m_MyService != null && m_Handler != null) {
			if (!m_MyService.isProgClose()) {
				if (m_TopConfigMenu != null) {
					m_TopConfigMenu.Init(); 
				}
				m_MyService.bindHandler(m_Handler, m_CurrentActivity);
				g_LastNoticeData = m_MyService.GetLastNoticeData();
				// 공지사항
				if (m_TextNotice != null){
					m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
					if (g_LastNoticeData.GetRead()) { m_TextNotice.setTextColor(Color.BLACK);} 
					else { m_TextNotice.setTextColor(Color.RED); }
				}
				
				// 로그 메시지
				if (m_TextLog != null) { m_TextLog.setText(""); }
				
				// 예치금
				if (m_TextDriverCash != null) { m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint()); }
				
				// GPS 시작
				if (m_MyService.isFindGps()){
					m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
				}
				
				// 네비메뉴 사용이면
				if (m_MyService.isNaviMapUsed()) {
					m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
				} else {
					m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
				}
				
				// TOP 프레임 정보 표시
				this.DisPlayTopFrame();
				
				// 최초한번은 실행방지
				if (m_bBindhandler) { this.GetReservationList(); }
				m_bBindhandler = true;

				if (!m_MyService.isLogin()) {
					this.DisPlayLogOutDlg();
				}
				
				// 터치맵 이면
				if (m_MyService.GetNaviMapType() == 1) {
					// 네비화면에서 위치지정 TREQ_GETGEOADDRESS 위치지정 클래스로 전송
					if (m_MyService.isReqNaviMapClickPos()) {
						m_MyService.GetNaviMapSelectLocation();
					}
				}
				m_MyService.SetReqNaviMapClickPos(false);
			} else { return false; }
		}
		return true;
	}
	
	// TOP 프레임
	private void DisPlayTopFrame() {
		if (m_MyService != null && m_Handler != null) {
			Button btnConfig = (Button) findViewById(R.id.btn_Config);
			Button btnMenu = (Button) findViewById(R.id.btn_Menu);
			
			if (g_DriverData.GetDriverState().equals("12001") 
					|| g_DriverData.GetDriverState().equals("12002"))
			{
				 btnConfig.setVisibility(View.INVISIBLE);
				 btnMenu.setVisibility(View.INVISIBLE);
			} else {
				btnConfig.setVisibility(View.VISIBLE);
				btnMenu.setVisibility(View.VISIBLE);
			}
			btnConfig.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v){
					ComFunc.PlayButtonSound(m_MyService);
					openOptionsMenu();
				}
			});
			btnMenu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v){
					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
				}
			});

			m_TextTitle = (TextView) findViewById(R.id.text_title);
			m_TextTitle.setText("예약오더");
		}
	}
	
	
	// 서버로 부터 정보를 받는다.
	private void TrdRcvMessage(Message msg) {
		switch (msg.what)
		{
		case 1:		// 다운로드 메시지 수신
			if (msg.arg2 == 2) {
				m_MyService.PopUpNewDownLoadDialog(ReservationListAct.this);
			}
			break;
		case 5:
			this.TRES_GetGeoAddress(msg);
			break;
		case 17:
			PacketData pakOn = (PacketData) msg.obj;
			m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
			m_progDialog.setMessage(pakOn.GetTitle());
			m_progDialog.show();
			break;
		case 18:
			if (m_progDialog != null)
				m_progDialog.dismiss();
			break;
		case 22 :
			m_MyService.PopUpDialog(this, "알림창", (String) msg.obj);
			break;
		// 내 위치 내비게이션으로 변경시
		case 10 :
			m_PoiData = (PoiData)msg.obj;
			m_MyService.TREQ_GetGeoAddress(this, m_Handler, m_PoiData.GetWGS84LonLat());
			m_MyService.REQ_GetFeeList("", "");
			break;
		// 서버로 부터 예약리스트 점보 수신하여 적용
		case 24:
			m_MyService.PopUpReservationOrderDialog(this);
			break;
		case 25:
			m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
			break;
		}
	}
	
	// 위치정보 보이게 하기
	private boolean TRES_GetGeoAddress(Message msg)
	{
		boolean result = true;

		try
		{
			// 패킷 구하기
			PacketData packet = (PacketData) msg.obj;
			
			if (msg.arg2 == 1) {
				PoiData poiData = ComFunc.GetGeoAddress((Address) packet.GetGeoAddress().get(0));
				m_TextMyLocation.setText(poiData.GetMiddlePoiString()); 
			} else { 
				m_TextMyLocation.setText("주소를 가져오지 못했습니다."); 
			}
		}
		catch (Exception e)
		{
			ComFunc.EPrintf(TAG, "RES_GetGeoAddress", e);
			result = false;
		}
		
		return result;
	}

	private void TREQ_GetCurrGeoAddress(PoiData poiData) {
		if (poiData.isLonLat())	{
			m_MyService.TREQ_GetGeoAddress(this, m_Handler, poiData.GetWGS84LonLat());
		}
	}
	
	// 새 대화창 열림
	private void StartRcvNewTalkBroadcast() {
		IntentFilter it = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, it);
	}
	public class NewTalkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean bDisp = intent.getBooleanExtra("New_Talk_Noti_Window_Show", false);
			if (bDisp) {
				if (m_PopupWindow == null && m_MyService != null) {
					LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View pLAy = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup) findViewById(R.id.Popup_Talk_Noti));
					Button btn = (Button) pLAy.findViewById(R.id.btn_Talk);
					btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});
					btn = (Button) pLAy.findViewById(R.id.btn_Close);
					btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});
					m_PopupWindow = new PopupWindow(pLAy, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50.0F), false);
					m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation(pLAy, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25.0F));
				}
			} else { CloseNewTalkPopupWindow(false); }
		}
	}
	private void StopRcvNewTalkBroadcast() {
		if (m_NewTalkReceiver != null) {
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}
	}
	private void CloseNewTalkPopupWindow(boolean ClearNoti) {
		if (m_PopupWindow != null) {
			if (ClearNoti) {
				m_MyService.ClearNotifier();
			}
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}
	
	private void StartRcvLogBrodcast() {
		IntentFilter it = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, it);
	}
	public class LogChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_TextLog == null) return;
			String strLog = intent.getStringExtra("LOG_MSG");
			
			if (strLog.equals("NaviMapStartLogMsg")) {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			} else {
				m_TextLog.setText(strLog);
			}
		}
	}
	private void StopRcvLogBrodcast() {
		if (m_LogChangeReceiver != null) {
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}
	private void StartRcvDrvStateBroadcast() {
		IntentFilter it = new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, it);
	}
	public class DrvStateChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_TextTitle == null) return;
			m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
		}
	}
	private void StopRcvDrvStateBroadcast() {
		if (m_DrvStateChangeReceiver != null) {
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
	}
	
	private void StartRcvGPSBrodcast() {
		IntentFilter it = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, it); 
	}
	public class GPSChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_btnGpsStat == null) return;
			boolean bFisrtGPS = intent.getBooleanExtra("FIRST_GPS", false);
			if (bFisrtGPS) {
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}
		}
	}	
	private void StopRcvGPSBrodcast() {
		if (m_GPSChangeReceiver != null) {
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
	}
	
	// 프로그램 종료 브로드캐스트 수신 시작
	private void StartRcvSystemExitBrodcast() {
		IntentFilter it = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, it);
	}
	public class SystemExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			OnClose();
		}
	}
	private void StopRcvSystemExitBrodcast() {
		if (m_SystemExitReceiver != null) {
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}
	
	// 이벤트
	@Override
	public boolean onSearchRequested() {
		return false;
	}
	
	// view 오버라이드
	public class ReservationListAdapter extends ArrayAdapter<ReservationListData>
	{
		private Context context;
		private int rowResourceId;
		private ArrayList<ReservationListData> itemList;
		
		public ReservationListAdapter(Context context, int rowResourceId, ArrayList<ReservationListData> itemList)
		{
			super(context, rowResourceId, itemList);
			this.itemList = itemList;
			this.context = context;
			this.rowResourceId = rowResourceId;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			ReservationListData row = itemList.get(position);
			if (row != null)
			{
				view = SetReservationList(context, convertView, rowResourceId, row);
			}
			return view;
		}
	}
	
	private View SetReservationList(Context context, View convertView, int rowResourceId, ReservationListData data)
	{
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemLayout = vi.inflate(R.layout.reservationlist_list, null);
		
		TextView txt_ReservationTime = (TextView)itemLayout.findViewById(R.id.text_ReservationTime);	// 요청시간 
		TextView txt_StartAddr = (TextView)itemLayout.findViewById(R.id.text_StartAddr);				// 출발
		TextView txt_EndAddr = (TextView)itemLayout.findViewById(R.id.text_EndAddr);					// 목적
		TextView txt_Fee = (TextView)itemLayout.findViewById(R.id.text_Fee);							// 요금
		
		// 선택리스트 배경색상 
		itemLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		if (m_ReservationListData != null) {
			if (m_ReservationListData.GetReservationOrderSeq().equals(data.GetReservationOrderSeq())) {
				itemLayout.setBackgroundColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSelectList()));
			}
		}
		
		// 요청시간 (파란색)
		txt_ReservationTime.setTextColor(Color.BLUE);
		// 금액 (빨간색)
		txt_Fee.setTextColor(Color.RED);
		
		txt_ReservationTime.setText( Html.fromHtml( data.GetReservationTime()+"" ) );
		txt_StartAddr.setText( Html.fromHtml( data.GetStartAddr()+"" ) );
		txt_EndAddr.setText( Html.fromHtml( data.GetEndAddr()+"" ) );
		txt_Fee.setText( Html.fromHtml( data.GetReservationOrderFeeView()+"" ) );
		
		return itemLayout;
	}
	
	protected void onReservationListItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		long curTime = System.currentTimeMillis();
		m_ReservationListData = m_arrReservationList.get(position);
		m_lastTouchTime = curTime;
		m_ReservationListAdapter.notifyDataSetChanged();
	}

	// 선택한 예약오더 건을 메인화면에 표시하라
	private void GetSelectReservation(String ReservationSeq) {
		boolean result = true;
		if (ReservationSeq.length() > 0) {
			result = false;
			m_MyService.StartReservationAct(m_CurrentActivity, ReservationSeq);
		}
		if (result) { m_MyService.PopUpDialog(this, "예약정보요청", "오더를 선택하여 주십시오");}
	}

	// 서버로 부터 결과를 수신한다.
	private void NetRcvMessage(Message msg) {
		// 결과가 잘 못되면 
		if (!NetRcvResultCheck(msg)) { return; }
		
		boolean result = false;
		
		switch (msg.what){
		case 170:				// 예약 리스트 가져오기
			result = this.RES_GetReservationList(msg); 
			break;
		}
		if (result){ m_ReservationListAdapter.notifyDataSetChanged(); }
	}
	
	// 파킹 결과가 정상이면 true
	private boolean NetRcvResultCheck(Message msg) {
		boolean result = false;
		try
		{
			// 패킷 구하기
			PacketData pack = (PacketData) msg.obj;
			
			if (pack.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())){ result = true;}
			else if (pack.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString())) {
				if (msg.what == 204) {
						m_MyService.PopUpDialog(this, "요청실패", pack.GetRcvBody().toString().trim());
				}
			}
			else {
				if (pack.GetRcvRes().equals(PacketData.RESULT.ERR_CANCELED.toString())) {
					this.PopUpErrorMsg("예약배차", "예약배차가 취소 되었습니다.");
				} else if (msg.what == -999) {
					if (m_progDialog != null) { m_progDialog.dismiss(); }
					m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
				}
			}
		}
		catch (Exception e) { ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);	}
		return result;
	}
	// 예약 리스트 가져오기
	private boolean RES_GetReservationList(Message msg) {
		boolean result = false;
		try {
			int i = 0;
			PacketData pack = (PacketData) msg.obj; 
			ReservationListData groupData = null;
			ArrayList<String> str = new ArrayList<String>(); 
			int n = ComFunc.GetTokenStringArray(str, pack.GetRcvBody(), "\u0001");
			if (n > 0){
				m_ReservationListData.SetReservationOrderSeq(""); 
				m_arrReservationList.clear();
				// 리스트 갯수
				int count = Integer.parseInt(str.get(i++));
				for (int a = 0; a < count; a++){
					groupData = new ReservationListData();
					groupData.SetReservationOrderSeq(str.get(i++));
					groupData.SetReservationTime(str.get(i++));
					groupData.SetStartAddr(str.get(i++));
					groupData.SetEndAddr(str.get(i++));
					groupData.SetFee(str.get(i++));
					m_arrReservationList.add(groupData);
					if (a == 0) { m_ReservationListData = groupData; }
				}
			}
			result = true;
		}
		catch (Exception e) { ComFunc.EPrintf(TAG, "RES_GetReservationList", e); }
		return result;
	}
	
	// 에러 메시지를 출력
	private void PopUpErrorMsg(String Title, String Message)
	{
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle(Title);
	    builder.setMessage(Message);
	    builder.setCancelable(false);
	    builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
	    {
	    	public void onClick(DialogInterface dialog, int whichButton)
	    	{
	    		ComFunc.PlayButtonSound(m_MyService);
	    		GetReservationList();		// 리스트 가져오기
	    	}
	    });
	    builder.show();
	}
	
	// 서비스 클래스에 접속한다.
	private ServiceConnection m_MySvrConn = new ServiceConnection(){
		public void onServiceConnected(ComponentName name, IBinder service) {
			m_MyService = ((MyService.MyBinder) service).GetService();
			if (!m_MyService.isProgClose()) {
				if (!m_MyService.isLogin()) { DisPlayLogOutDlg(); } 
				else { InitActivity(); }
			} else { OnClose(); }
		}
		public void onServiceDisconnected(ComponentName name) { }
	};
}
