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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;
import java.util.List;

public class MyInfoAct extends Activity{
	private final String TAG = "MyInfoAct";
	
	private int m_CurrentActivity = 4;
	
	private Handler m_Handler = null;
	private Context m_Context = this;
	private MyService m_MyService = null;					// 포그라운드 서비스 인스턴스
	private DriverData g_DriverData = null;					// 기사정보
	private TextView m_TextTitle = null;					// 상단 액티비티 타이틀
	private TextView m_TextNotice = null;					// Notice 텍스트
	private TextView m_TextLog = null;						// 상태바 로그 텍스트
	private Button m_btnGpsStat = null;						// 상단 GPS 상태 버튼
	private Button btn_Group1 = null;
	private Button btn_Group2 = null;
	private LinearLayout m_LayoutGroup = null;
	
	private int m_nStartAct = 0;
	private TopConfigMenu m_TopConfigMenu = null;			// 설정 메뉴
	private NoticeData g_LastNoticeData = null;				// Notice 데이터
	private NewTalkReceiver m_NewTalkReceiver = null;		// NewTalk Notiffication
	private LogChangeReceiver m_LogChangeReceiver = null;	// Log 변경 Receiver
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null; // 기사상태 변경 Receiver
	private GPSChangeReceiver m_GPSChangeReceiver = null;	// GPS 변경 Receiver
	private SystemExitReceiver m_SystemExitReceiver = null;	// 프로그램 종료 이벤트 Receiver
	
	// 기사정보
	private TextView m_TextBranchInfo = null;
	private TextView m_TextDriverPcsNum = null;
	private TextView m_TextDriverInfo = null;
	private TextView m_TextDriverDetailInfo = null;
	private TextView m_TextDriverCash = null;
	private TextView m_TextCallNextCnt = null;
	private ImageView m_ImgDriverFrame = null;
	
	private String m_sDrUseGroupYN = "";			// 다기사 오더 운영 사용 여부
	private String m_sDrBranchName = "";			// 지사명
	private String m_sDrBranchDid = "";				// 지사 번호
	private String m_sDrPcsNum = "";				// 기사회선
	private String m_sDrCash = "";					// 기사캐쉬
	private String m_sDrPoint = "";					// 기사 포인트
	private String m_sDrName = "";					// 기사명
	private String m_sDrNum = "";					// 기사번호
	private String m_sDrBranchMngDid = "";			// 콜센터 전화번호
	private String m_sDrBranchMngDidEtc = "";		// 추가적인 문의처 설명
	private String m_sDrInsuranceP = "";			// 프로비에스 정보(증권번호)
	private String m_sDrInsuranceQ = "";			// 큐백스 정보(증권번호)
	private String m_sDrInsuranceG = "";			// 글로리정보(증권번호)
	private String m_sDrInsuranceE = "";			// 엠앤아이/동양 보험 정보(증권번호/금액/적요)
	private String m_sDrInsuranceF = "";			// 프라미스 정보(증권번호/금액/적요)
	private String m_sDrVirtualAccount = "";		// 가상계좌정보
	private String m_sDrProgramFee = "";			// 프로그램 회비
	private String m_sDrCarSort = "";				// 기사 차종
	private String m_sDrCarStorage = "";			// 업체코드
	private String m_sDrPicFileName = "";			// 기사 사진
	private String m_AuthShotImgDownURL = "";		// 기사 사진 다운로드 경로
	private String m_AuthShotImgFileName = "";		// 기사사진 파일명
	private String m_sMobileLink = "";				// 모바일 링크 주소
	
	private String m_sDrGroupName1 = "";			// 1번 그룹명
	private String m_sDrGroupName2 = "";			// 2번 그룹명
	private String m_sDrCashSub = "";				// 서브기사 캐쉬
	private String m_sDrPointSub = "";				// 서브기사 포인트
	private String m_sDrVetoSub = "-1";				// 서브기사 배차거부
	private String m_sDrNameSub = "";				// 서브기사 이름
	private String m_sDrNumSub = "";				// 서브기사 사번
	private String m_sDrBranchNameSub = "";			// 서브기사 지사명
	private String m_sDrBranchDidSub = "";			// 서브기사 지사번호
	private String m_sDrBranchMngDidSub = "";		// 서브 콜센터 전화번호
	private String m_sDrBranchMngDidEtcSub = "";	// 추가적인 문의처 설명
	private String m_sDrInsurancePSub = "";			// 프로비에스 정보(증권번호)
	private String m_sDrVirtualAccountSub = "";		// 서브 가상계좌정보
	private String m_sDrProgramFeeSub = "";			// 서브 프로그램 회비
	private String m_sMobileLinkSub = "";			// 모바일 링크 주소
	private String m_sDrPicFileNameSub = "";		// 서브 기사사진 파일명
	private String m_AuthShotImgDownURLSub = "";	// 서브기사사진 다운로드 경로
	private String m_sGallaZaTalkUseYNSub = "";	// 서브 콜마트톡 사용여부
	private String m_sCallNextCntSub = "";			// 서브 넥스트콜 회선번호
	private String m_sInsuranceInfoSub = "";		// 서브 보험정보 설명
	
	private String m_sCurrentDrPicFileName = "";		// 기사사진 파일명(서버)
	private String m_sCurrentAuthShotImgDownURL = "";		// 기사사진 다운로드 경로
	private String m_sCurrentMobileLink = "";			// 모바일 링크 주소
	
	private AlertDialog m_PopUpDialog = null;
	private boolean m_bClose = false;
	private AllocateData m_AllocData = null;
	private ProgressDialog progDialog = null;
	private LinearLayout m_LayoutNavi = null;
	private Button m_btnMobileLink = null;
	private ProgressDialog m_progDialog = null;
	private ConfigData g_ConfigData = null;
	
	// New Talk Popup Window
	private PopupWindow m_PopupWindow = null;
	
	private String m_sGallaZaTalkUseYN = "N";			// 콜마트 사용여부
	private String m_sCallNextCnt = "";					// 넥스트콜 회선인원
	private String m_sInsuranceInfo = "";				// 보험정보
	private String m_sInsuranceNum = "";				// 보험증권번호
	private String m_sInsuranceAmount = "";				// 보험분납금
	private String m_sInsuranceEtc = "";				// 보험특약사항
	private Button m_BtnBranchTalk = null;
	
	// 보류요청(업무중지) 버튼
	private Button m_BtnDriverRest = null;
	
	/**********************************************************************************************************************************
	 *               함수설명: 서비스 연결 시 서비스 객체를 받아 로그인/종료 상태에 따라 액티비티를 초기화한다.
	 **********************************************************************************************************************************/
	private ServiceConnection m_MySvrConn = new ServiceConnection(){
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			m_MyService = ((MyService.MyBinder)service).GetService();
			m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
			if(m_MyService.isProgClose() == true){
				OnClose();
			}else if(m_MyService.isLogin() == false && m_nStartAct != 1){
				DisPlayLogOutDlg();
			}else{
				InitActivity();
			}
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myinfo);

		StartRcvSystemExitBrodcast(); 	// 백키로 APP 종료를 감지하는 Boradcaset Intent를 시작한다.
		StartMyService();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		if(ServiceBindhandler() == true){
			StartRcvNewTalkBroadcast();
			StartRcvLogBroadcast();		// 로그 변경을 감지하는 Boradcaset Intent를 시작한다.
			StartRcvDrvStateBroadcast();// 기사상태 변경을 감지하는 Boradcaset Intent를 시작한다.
			StartRcvGpsBroadcast();		// GPS 변경을 감지하는 Boradcaset Intent를 시작한다.
		}else{
			OnClose();
		}
		
	}
	@Override
	protected void onPause() {
		super.onPause();

		StopRcvNewTalkBroadcast();
		StopRcvLogBroadcast(); 		// 로그 변경 감지 Intent를 정지한다.
		StopRcvDrvStateBroadcast(); // 기사상태 변경 감지 Intent를 정지한다.
		StopRcvGPSBroadcast();      // GPS 변경 감지 Intent를 정지한다.
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		StopRcvSystemExitBrodcast();// 종료 Broadcast Intent를 종료한다.	
		StopMyService();			// My 서비스를 종료한다.
		
		m_Handler = null;
		m_TextNotice = null;
		m_TextLog = null;
		m_btnGpsStat = null;
		btn_Group1 = null;
		btn_Group2 = null;
		m_LayoutGroup = null;
		
		
		m_TextBranchInfo = null;
		m_TextDriverPcsNum = null;
		m_TextDriverInfo = null;
		m_TextDriverDetailInfo = null;
		m_TextDriverCash = null;
		m_TextCallNextCnt = null;
		m_ImgDriverFrame = null;
		
		m_TextTitle = null;
		m_TopConfigMenu = null;
		m_PopUpDialog = null;
		m_AllocData = null;
		progDialog = null;
		m_Context = null;
		m_LayoutNavi = null;
		m_btnMobileLink = null;
		
		m_progDialog = null;
		m_BtnBranchTalk = null;
		m_BtnDriverRest = null;
		System.gc();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		boolean result = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) return false;
		
		if(g_DriverData.GetDriverState().equals("12002")){
			m_MyService.PlaySound(5);
			return false;			
		}else{
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		}
		return result;		
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item){
		ComFunc.PlayButtonSound(m_MyService);		
		return super.onOptionsItemSelected(item);
	}
	
	private void OnClose(){
		if(m_bClose == false){
			m_bClose = true;
			finish();
		}
	}
	
	/**********************************************************************************************************************************
	 *                    함수명: StartMyService
	 *               함수설명: MyService 에 바인딩한다.
	 **********************************************************************************************************************************/	
	private void StartMyService(){
		// 서비스 연결
		try{
			Intent myIntent = new Intent(this, MyService.class);
			bindService(myIntent, m_MySvrConn, Context.BIND_AUTO_CREATE);
		}catch(Exception e){
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	/**********************************************************************************************************************************
	 *                    함수명: StopMyService
	 *               함수설명: 프로그램 종료시 서비스를 unbinding하고 Stop 한다.
	 **********************************************************************************************************************************/	
	private void StopMyService(){
		unbindService(m_MySvrConn);
		
		// 서비스를 stop 한다.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);		
		
		m_MySvrConn = null;
		m_MyService = null;
	}
	/**********************************************************************************************************************************
	 *                    함수명: DisPlayLogOutDlg
	 *               함수설명: 로그아웃 상태고 main 액티비티가 아닌 경우 로긴 액티비티로 가기 위한 함수
	 **********************************************************************************************************************************/
	private void DisPlayLogOutDlg(){
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
	    builder.setTitle("알림창");
	    builder.setMessage(getResources().getString(R.string.LogoutMsg));
	    builder.setCancelable(false);	    
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int whichButton) {
				m_MyService.PlaySound(0);		
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();		
			}
		});
		builder.show();
	}
	/**********************************************************************************************************************************
	 *                    함수명: DisPlayRestDlg
	 *               함수설명: 보류요청 경고 다이얼로그 생성해서 보여주는 함수
	 **********************************************************************************************************************************/
	private void DisPlayRestDlg(){
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
	    builder.setTitle("보류요청");
	    builder.setMessage("보류요청 즉시 업무가 중지되어 이후 프로그램 사용이 불가합니다.\n" +
								 "보류요청 당일은 업무 재개통을 하실 수 없으므로 신중히 결정하시기 바랍니다.\n" +
								 "지금 보류요청 하시겠습니까?");
	    builder.setCancelable(false);	    
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int whichButton) {
				m_MyService.PlaySound(0);		
				m_MyService.REQ_DriverRest("Y");
			}
		});
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int whichButton) {
				ComFunc.PlayButtonSound(m_MyService);	
			}
		});
		builder.show();
	}
	/**********************************************************************************************************************************
	 *                    함수명: DisPlayCloseDlg
	 *               함수설명: 업무중지가 완료되었습니다. 프로그램을 종료합니다. 메시지 보여주기
	 **********************************************************************************************************************************/
	private void DisPlayCloseDlg(){
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
	    builder.setTitle("알림창");
	    builder.setMessage("업무중지가 완료 되었습니다.\n프로그램을 종료합니다.");
	    builder.setCancelable(false);	    
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int whichButton) {
				m_MyService.PlaySound(0);		
				m_MyService.End();
			}
		});
		builder.show();
	}
	private void InitActivity(){
		g_DriverData = MyService.GetDriverData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		g_ConfigData = m_MyService.GetConfigData();
		m_Handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				 try{
					 if(msg.arg1 == 2)		NetRcvMessage(msg); 		// 네트웍 수신
				 	 else if(msg.arg1 == 1) TrdRcvMessage(msg);		// 쓰레드 수신
				 }catch(Exception e){
					 ComFunc.EPrintf(TAG, "handleMessage", e);
				 }
			}
		};

		m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);		
		m_AllocData = (AllocateData)getIntent().getParcelableExtra("ALLOC_DATA");		
		
		m_btnMobileLink = (Button)this.findViewById(R.id.btn_Homepage);
		m_btnMobileLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.GotoHTTPURL(m_sCurrentMobileLink);
			}
		});
		
		Button btn_Close = (Button)this.findViewById(R.id.btn_exit);
		btn_Close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);		
				OnClose();
			}
		});
		
		m_TextNotice = (TextView)this.findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {					
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
			}
		});
		
		m_btnGpsStat = (Button)this.findViewById(R.id.btn_GpsStat);
		
		m_LayoutNavi = (LinearLayout)this.findViewById(R.id.lo_Navi);
		
		// 보류요청 버튼
		m_BtnDriverRest = (Button)this.findViewById(R.id.btn_DriverRest);
		m_BtnDriverRest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ComFunc.PlayButtonSound(m_MyService);		
				if(g_DriverData.GetDriverRestState().equals("1")) m_MyService.REQ_DriverRest("N");	// 보류 중이면 개통요청
				else DisPlayRestDlg();
			}
		});
		
		// 버튼 콜마트톡
		m_BtnBranchTalk = (Button)this.findViewById(R.id.btn_BranchTalk);
		m_BtnBranchTalk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
			}
		});
		
		// 그룹명 버튼
		m_LayoutGroup = (LinearLayout)findViewById(R.id.LayOutGroup);
		btn_Group1 = (Button)this.findViewById(R.id.btn_Group1);
		btn_Group1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				btn_Group1.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_driver_rest));
				btn_Group2.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_msg_date));
				SetMyInfo(1);
			}
		});
		
		btn_Group2 = (Button)this.findViewById(R.id.btn_Group2);
		btn_Group2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				btn_Group1.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_msg_date));
				btn_Group2.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_driver_rest));
				SetMyInfo(2);
			}
		});
		
		// 내비게이션 버튼
		Button btnNavi = (Button)this.findViewById(R.id.btn_Navi);	
		m_btnGpsStat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(m_MyService.isNaviMapUsed() == true){
					ComFunc.PlayButtonSound(m_MyService);		
					if(m_MyService.StartNaviMap(m_Context, false) == false){
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		btnNavi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(m_MyService.isNaviMapUsed() == true){
					ComFunc.PlayButtonSound(m_MyService);		
					if(m_MyService.StartNaviMap(m_Context, false) == false){
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}	
			}
		});
		
		// 기사 정보
		m_TextBranchInfo = (TextView)findViewById(R.id.txt_BranchInfo);
		m_TextDriverPcsNum = (TextView)findViewById(R.id.txt_DriverPcsNum);
		m_TextDriverInfo = (TextView)findViewById(R.id.txt_DriverInfo);
		m_TextDriverDetailInfo = (TextView)findViewById(R.id.txt_DriverDetailInfo);
		m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);
		m_TextCallNextCnt= (TextView)findViewById(R.id.txt_CallNextCnt);		
		m_ImgDriverFrame= (ImageView)findViewById(R.id.img_DriverFrame);
		
		m_TextLog = (TextView)this.findViewById(R.id.text_log);		// 네트웍 진행상태 Text
		
		ServiceBindhandler();
		m_MyService.REQ_GetMyInfo();
	}
	private boolean ServiceBindhandler(){
		if(m_MyService == null || m_Handler == null) return true;
		if(m_MyService.isProgClose() == true) return false;
		
		// 설정 메뉴 초기화
		if(m_TopConfigMenu != null) m_TopConfigMenu.Init();
		
		m_MyService.bindHandler(m_Handler, m_CurrentActivity);
	
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		if(m_TextNotice != null){
			m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
			if(g_LastNoticeData.GetRead()){
				m_TextNotice.setTextColor(Color.BLACK);				
			}else{
				m_TextNotice.setTextColor(Color.RED);
			}
		}
		if(m_TextLog != null) m_TextLog.setText("");
		if(m_TextDriverCash != null && m_AllocData == null) m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint()); // 기사캐쉬 & 포인트
		if(m_MyService.isFindGps() == true) m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
		
		// 내비게이션 레이아웃 설정
		if(m_MyService.isNaviMapUsed() == true) m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
		else m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
		
        DisPlayTopFrame();
        
        if(m_MyService.isLogin() == false && m_nStartAct != 1) DisPlayLogOutDlg();
        
        if(m_TextDriverPcsNum != null){
	        m_TextDriverPcsNum.setTextSize(Integer.parseInt(g_ConfigData.GetMyInfoTextSize()));
	        m_TextDriverInfo.setTextSize(Integer.parseInt(g_ConfigData.GetMyInfoTextSize()));
	        m_TextDriverDetailInfo.setTextSize(Integer.parseInt(g_ConfigData.GetMyInfoTextSize()));
        }
        
        return true;
	}
	private void DisPlayTopFrame(){
		if(m_MyService == null || m_Handler == null) return;
		// 설정 버튼 설정
		Button btnConfig = (Button)this.findViewById(R.id.btn_Config);
		// 환경설정 메뉴 버튼 설정
		Button btnMenu = (Button)this.findViewById(R.id.btn_Menu);
		// 인증회원 요청, 신규회원 등록 하는 경우 환경설정 버튼, 메뉴버튼 안보이게 만들기 
		if(g_DriverData.GetDriverState().equals("12001") ||
		   g_DriverData.GetDriverState().equals("12002") ){
			btnConfig.setVisibility(View.INVISIBLE);
			btnMenu.setVisibility(View.INVISIBLE);
		}else{
			btnConfig.setVisibility(View.VISIBLE);
			btnMenu.setVisibility(View.VISIBLE);			
		}
		btnConfig.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {	
				ComFunc.PlayButtonSound(m_MyService);	
				openOptionsMenu();
			}
		});
		btnMenu.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {	
				ComFunc.PlayButtonSound(m_MyService);		
				m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
			}
		});
		// 액티비티 타이블 설정
		m_TextTitle = (TextView)this.findViewById(R.id.text_title);
		m_TextTitle.setText("내정보조회");		
	}
	/**********************************************************************************************************************************
	 *                    함수명: StartRcvNewTalkBroadcast
	 *               함수설명: New Talk 변경을 감지하는 Boradcaset Intent를 시작한다. 
	 *               반환값: 없음
	 **********************************************************************************************************************************/	
	private void StartRcvNewTalkBroadcast(){
		IntentFilter intentFilter = new IntentFilter("New_Talk_Noti_Window");		
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, intentFilter); 
	}
	/**********************************************************************************************************************************
	 *                    함수명: StopRcvNewTalkBroadcast
	 *               함수설명: New Talk 변경 감지 Intent를 정지한다.
	 *               반환값: 없음
	 **********************************************************************************************************************************/		
	private void StopRcvNewTalkBroadcast(){
		if(m_NewTalkReceiver != null) {
			CloseNewTalkPopupWindow(false);
			
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}
	}
	public class NewTalkReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getBooleanExtra("New_Talk_Noti_Window_Show", false)){
				if(m_PopupWindow == null && m_MyService != null){
					LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup) findViewById(R.id.Popup_Talk_Noti));
					
					Button btnTalk = (Button)layout.findViewById(R.id.btn_Talk);
					btnTalk.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v){
							ComFunc.PlayButtonSound(m_MyService);	 	
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});
					
					Button btnClose = (Button)layout.findViewById(R.id.btn_Close);
					btnClose.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v){
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});
					
					// 팝업윈도우 생성 및 출력
					m_PopupWindow = new PopupWindow(layout, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50.0F), false);
					m_PopupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25.0F));
				}
			}else{
				CloseNewTalkPopupWindow(false);
			}
		}
	}
	/**********************************************************************************************************************************
	 *                    함수명: CloseNewTalkPopupWindow
	 *               함수설명: 콜마트톡 확인 창 Close 하는 함수
	 *               반환값: 없음
	 **********************************************************************************************************************************/		
	private void CloseNewTalkPopupWindow(boolean bClearNoti){
		if(m_PopupWindow != null){
			if(bClearNoti == true) m_MyService.ClearNotifier();
			
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}
	/**********************************************************************************************************************************
	 *                    함수명: StartRcvLogBroadcast
	 *               함수설명: Log 변경을 감지하는 Boradcaset Intent를 시작한다. 
	 *               반환값: 없음
	 **********************************************************************************************************************************/	
	private void StartRcvLogBroadcast(){
		IntentFilter intentFilter = new IntentFilter("My_Log_Change");		
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, intentFilter); 
	}
	/**********************************************************************************************************************************
	 *                    함수명: StopRcvLogBroadcast
	 *               함수설명: Log 변경 감지 Intent를 정지한다.
	 *               반환값: 없음
	 **********************************************************************************************************************************/		
	private void StopRcvLogBroadcast(){
		if(m_LogChangeReceiver != null) {
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}
	public class LogChangeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			if (m_TextLog == null) return;
			String sLog = intent.getStringExtra("LOG_MSG");
			if(sLog.equals("NaviMapStartLogMsg")){
				// 내비게이션 레이아웃 설정
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			}else{			
				m_TextLog.setText(sLog);
			}
		}
	}
	/**********************************************************************************************************************************
	 *                    함수명: StartRcvDrvStateBroadcast
	 *               함수설명: 기사상태 변경을 감지하는 Boradcaset Intent를 시작한다. 
	 *               반환값: 없음
	 **********************************************************************************************************************************/	
	private void StartRcvDrvStateBroadcast(){
		IntentFilter intentFilter = new IntentFilter("Drv_State_Change");		
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, intentFilter); 
	}
	/**********************************************************************************************************************************
	 *                    함수명: StopRcvDrvStateBroadcast
	 *               함수설명: 기사상태 변경 감지 Intent를 정지한다.
	 *               반환값: 없음
	 **********************************************************************************************************************************/		
	private void StopRcvDrvStateBroadcast(){
		if(m_DrvStateChangeReceiver != null) {
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
	}
	public class DrvStateChangeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
		}
	}
	/**********************************************************************************************************************************
	 *                    함수명: StartRcvGpsBroadcast
	 *               함수설명: 위치 변경을 감지하는 Boradcaset Intent를 시작한다.. 
	 *               반환값: 없음
	 **********************************************************************************************************************************/	
	private void StartRcvGpsBroadcast(){
		IntentFilter intentFilter = new IntentFilter("My_Location_Change");		
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, intentFilter); 
	}
	/**********************************************************************************************************************************
	 *                    함수명: StopRcvGPSBroadcast
	 *               함수설명: 위치 변경 감지 Intent를 정지한다.
	 *               반환값: 없음
	 **********************************************************************************************************************************/		
	private void StopRcvGPSBroadcast(){
		if(m_GPSChangeReceiver != null) {
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
	}
	public class GPSChangeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			if (m_btnGpsStat == null) return;
			if(intent.getBooleanExtra("FIRST_GPS", false))	{
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));				
			}
		}
	}
	/**********************************************************************************************************************************
	 *                    함수명: StartRcvSystemExitBrodcast
	 *               함수설명: 백키를 감지하는 Boradcaset Intent를 시작한다.. 
	 *               반환값: 없음
	 **********************************************************************************************************************************/	
	private void StartRcvSystemExitBrodcast(){
		IntentFilter intentFilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, intentFilter);
	}
	/**********************************************************************************************************************************
	 *                    함수명: StopRcvSystemExitBrodcast
	 *               함수설명: 백키를 감지하는 Boradcaset Intent를 종료한다.
	 *               반환값: 없음
	 **********************************************************************************************************************************/		
	private void StopRcvSystemExitBrodcast(){
		if(m_SystemExitReceiver != null) {
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}
	public class SystemExitReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			OnClose();
		}
	}
	/**********************************************************************************************************************************
	 *                    함수명: TrdRcvMessage
	 *               함수설명: 쓰레드 MSG 수신 메시지를 처리하는 함수로서 서비스에서 UI 관련 메시지를 전달한다. 
	 *               입력값:msg.what=Message ID, msg.arg1=1(Service Thread Recv)
	 *               반환값: 없음
	 **********************************************************************************************************************************/
	private void TrdRcvMessage(Message msg){
		switch(msg.what){
					
			case 17:							// 네트워크 등 진행상황 (LOG) 메시지를 표시한다.
				PacketData rcvData = null;	
				rcvData = (PacketData)msg.obj;
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
				m_progDialog.setMessage(rcvData.GetTitle());
				m_progDialog.show();
				break;
			case 18:						// 진행중 메세지를 감춘다.
				if(m_progDialog != null){
					m_progDialog.dismiss();
				}
				break;	
			case 4:					// 기사사진 다운로드
				if(progDialog != null){
					progDialog.dismiss();
				}
				if(msg.arg2 == 1){
					if(m_sCurrentDrPicFileName.length() > 0){
						m_ImgDriverFrame.setImageBitmap((Bitmap)msg.obj);
						String bmpFile = "/data/data/com.gallaza.AngelDrv" + ComFunc.ConvertExtension(m_sCurrentDrPicFileName, "png");						
						if(m_MyService.SaveBmpFile((Bitmap)msg.obj, "/data/data/com.gallaza.AngelDrv", ComFunc.ConvertExtension(m_sCurrentDrPicFileName, "png"), Bitmap.CompressFormat.PNG, 100) == true){
							m_MyService.SetConfigDbDriverImageFileData(bmpFile);
						}
					}else{
						m_ImgDriverFrame.setImageBitmap((Bitmap)msg.obj);
						String bmpFile = "/data/data/com.gallaza.AngelDrv" + m_AuthShotImgFileName;						
						m_MyService.SaveBmpFile((Bitmap)msg.obj, "/data/data/com.gallaza.AngelDrv", m_AuthShotImgFileName, Bitmap.CompressFormat.JPEG, 100);	
					}
				}else{
					m_MyService.PopUpDialog(this, "알림창", "기사사진 다운로드에 실패하였습니다.");
				} 
				break;
				
			case 1: 		// 신규 버전이 있음을 알린다.
				if(msg.arg2 == 2){
					m_MyService.PopUpNewDownLoadDialog(this);	// 팝업 다이얼로그를 보여주고 업그레이드를 결정하도록 한다.
				}
				break;
				
			case 24:			// 예약 오더 수신
				m_MyService.PopUpReservationOrderDialog(this);
				
				break;
			case 22:
			case 25:		// 알림 메시지 수신
				m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
				break;
			case 9:		// 오더 취소 수신
				g_DriverData.DeleteAllocDataEx((String)msg.obj);
				m_MyService.PopUpOrderCancelDialog(this);
				break;
				
			
		}
	}
		
	
	/**********************************************************************************************************************************
	 *                    함수명: NetRcvMessage
	 *               함수설명: 네트워크 MSG 수신 메시지를 처리하는 함수로서 NetThead 로부터 수신메시지가 전달된다.
	 *               입력값: msg.what=Protocol, msg.arg1=2(Network Recv)
	 *               반환값: 없음
	 **********************************************************************************************************************************/
	private void NetRcvMessage(Message msg){
		if(NetRcvResultCheck(msg) == false) return;
		switch(msg.what){
			case 80:		// 업무중지 응답
				if(RES_DriverRest(msg) == true){ 
					if(g_DriverData.GetDriverRestState().equals("1")){	// 개통 응답
						g_DriverData.SetDriverRestState("0");
						m_BtnDriverRest.setVisibility(View.GONE);
						m_MyService.PopUpDialog(this, "알림창", "업무가 개통되었습니다.");
					}
					else DisPlayCloseDlg();
				}
				break;
			case 201:			// 내정보 응답
				if(m_AllocData == null){	// 현 운행 콜 없을 때
					if(RES_GetMyInfo(msg) == true){
						SetMyInfo(1);
						if(m_sDrUseGroupYN.equals("Y")){
							btn_Group1.setText(m_sDrGroupName1);
							btn_Group2.setText(m_sDrGroupName2);
							m_LayoutGroup.setVisibility(View.VISIBLE);
						}
						m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint()); // 기사캐쉬 & 포인트
						m_TextCallNextCnt.setText(m_sCallNextCnt);
					} 					
				}else{							// 현 운행 콜 있을 때
					if(RES_GetMyInfo(msg) == true) SetMyInfo(3);
				}
				break;
		}
	}
	private void SetMyInfo(int nIndex){
		String sBranchInfo = "";
		String sDriverInfo = "";
		String sDriverDetailInfo = "";
		if(nIndex == 1){
			if(m_sDrBranchName.length() > 0) sBranchInfo += m_sDrBranchName;
			if(m_sDrBranchDid.length() > 0) sBranchInfo += " / "+ComFunc.GetMediaFormat(m_sDrBranchDid);
			m_TextBranchInfo.setText(sBranchInfo);
			m_TextDriverPcsNum.setText(m_sDrPcsNum);
			
			sDriverInfo = "이름 : "+m_sDrName;
			sDriverInfo+="\n사번 : "+m_sDrNum;
			sDriverInfo+= "\n캐쉬 : "+ComFunc.Comma(g_DriverData.GetDriverCash())+"원";
			if(g_DriverData.GetDriverPointUseYN().equals("Y")){
				sDriverInfo+= "\n포인트 : "+ComFunc.Comma(g_DriverData.GetDriverPoint());
			}
			if(g_DriverData.GetDriverVetoCount().equals("-1") == false){
				sDriverInfo+="\n배차거부권 : "+ComFunc.Comma(g_DriverData.GetDriverVetoCount())+"회";
			}
			
			sDriverDetailInfo = "* 콜센터 : "+ComFunc.GetMediaFormat(m_sDrBranchMngDid);
			if(m_sDrBranchMngDidEtc.length() > 0) sDriverDetailInfo += "\n"+m_sDrBranchMngDidEtc;
			if(m_sDrVirtualAccount.length() > 0) sDriverDetailInfo += "\n* 가상계좌 : "+GetVirtualAccountInfo(m_sDrVirtualAccount);
			sDriverDetailInfo += "\n* 보험 : ";
			if(g_DriverData.isService(10001)){
				sDriverDetailInfo += "\n  - 증권번호 : "+m_sDrInsuranceP;
			}
			
			// 보험정보 파싱
			List<String> cnt = new ArrayList<String>();
		    if(ComFunc.GetTokenStringArray(cnt, m_sInsuranceInfo, "^") > 0){
		    	for(int i=0; i < cnt.size(); i++){
		    		if(i == 0) m_sInsuranceNum = cnt.get(i);				// 위치 증권번호 
		    		else if(i == 1) m_sInsuranceAmount = cnt.get(i);		// 분납금액
		    		else if(i == 2) m_sInsuranceEtc = cnt.get(i);			// 사용자 적요
		    	}
		    }
		    
			if(m_sInsuranceInfo.length() > 0) sDriverDetailInfo += "\n* 보험료입금계좌 : "+m_sInsuranceNum;
			if(m_sInsuranceInfo.length() > 0) sDriverDetailInfo += "\n* 분납금 : "+m_sInsuranceAmount;
			if(m_sInsuranceInfo.length() > 0) sDriverDetailInfo += "\n* 적요 : "+m_sInsuranceEtc;
			
			if(m_sDrProgramFee.length() > 0) sDriverDetailInfo += "\n* 프로그램사용료 : "+m_sDrProgramFee;  
			
			// 콜마트톡 사용하면 콜마트톡 버튼 보이게 아니면 숨긴다.
			if(m_sGallaZaTalkUseYN.equals("Y") && g_DriverData.GetBranchID().length() > 0) m_BtnBranchTalk.setVisibility(View.VISIBLE);
			else m_BtnBranchTalk.setVisibility(View.GONE);
			
			// 보류요청 사용 중이고 보류 상태가 아니면 현 운행 콜이 없을 때만 보류요청 버튼을 보인다.
			if(g_DriverData.GetDriverRestYN().equals("Y") && g_DriverData.GetDriverRestState().equals("1") == false){
				if(m_AllocData == null) m_BtnDriverRest.setVisibility(View.VISIBLE);
				else m_BtnDriverRest.setVisibility(View.GONE);
			}else if(g_DriverData.GetDriverRestYN().equals("Y") && m_AllocData == null){	// 보류 중이면 개통 버튼을 보인다.
				m_BtnDriverRest.setText("개통");
				m_BtnDriverRest.setVisibility(View.VISIBLE);
			}else{
				m_BtnDriverRest.setVisibility(View.GONE);
			}
			m_sCurrentMobileLink = m_sMobileLink;
		}else if(nIndex == 2){	// 그룹2
			if(m_sDrBranchNameSub.length() > 0) sBranchInfo += m_sDrBranchNameSub;
			if(m_sDrBranchDidSub.length() > 0) sBranchInfo += " / "+ComFunc.GetMediaFormat(m_sDrBranchDidSub);
			m_TextBranchInfo.setText(sBranchInfo);
			m_TextDriverPcsNum.setText(m_sDrPcsNum);
			
			sDriverInfo = "이름 : "+m_sDrNameSub;
			sDriverInfo+="\n사번 : "+m_sDrNumSub;
			sDriverInfo+= "\n캐쉬 : "+m_sDrCashSub+"원";
			if(g_DriverData.GetDriverPointUseYN().equals("Y")){
				sDriverInfo+= "\n포인트 : "+m_sDrPointSub;
			}
			if(m_sDrVetoSub.equals("-1") == false){
				sDriverInfo+="\n배차거부권 : "+ComFunc.Comma(m_sDrVetoSub)+"회";
			}
			
			sDriverDetailInfo = "* 콜센터 : "+ComFunc.GetMediaFormat(m_sDrBranchMngDidSub);
			if(m_sDrBranchMngDidEtcSub.length() > 0) sDriverDetailInfo += "\n"+m_sDrBranchMngDidEtcSub;
			if(m_sDrVirtualAccountSub.length() > 0) sDriverDetailInfo += "\n* 가상계좌 : "+GetVirtualAccountInfo(m_sDrVirtualAccountSub);
			sDriverDetailInfo += "\n* 보험 : ";
			if(g_DriverData.isService(10001)){
				sDriverDetailInfo += "\n  - 증권번호 : "+m_sDrInsurancePSub;
			}
			
			// 보험정보 파싱
			List<String> cnt = new ArrayList<String>();
		    if(ComFunc.GetTokenStringArray(cnt, m_sInsuranceInfoSub, "^") > 0){
		    	for(int i=0; i < cnt.size(); i++){
		    		if(i == 0) m_sInsuranceNum = cnt.get(i);				// 위치 증권번호 
		    		else if(i == 1) m_sInsuranceAmount = cnt.get(i);		// 분납금액
		    		else if(i == 2) m_sInsuranceEtc = cnt.get(i);			// 사용자 적요
		    	}
		    }
		    
			if(m_sInsuranceInfoSub.length() > 0) sDriverDetailInfo += "\n* 보험료입금계좌 : "+m_sInsuranceNum;
			if(m_sInsuranceInfoSub.length() > 0) sDriverDetailInfo += "\n* 분납금 : "+m_sInsuranceAmount;
			if(m_sInsuranceInfoSub.length() > 0) sDriverDetailInfo += "\n* 적요 : "+m_sInsuranceEtc;
			
			if(m_sDrProgramFeeSub.length() > 0) sDriverDetailInfo += "\n* 프로그램사용료 : "+m_sDrProgramFeeSub; 
			
			// 콜마트톡 사용하면 콜마트톡 버튼 보이게 아니면 숨긴다.
			if(m_sGallaZaTalkUseYNSub.equals("Y") && g_DriverData.GetBranchID().length() > 0) m_BtnBranchTalk.setVisibility(View.VISIBLE);
			else m_BtnBranchTalk.setVisibility(View.GONE);
			
			m_BtnDriverRest.setVisibility(View.GONE);
			m_sCurrentMobileLink = m_sMobileLinkSub;
		}else if(nIndex == 3){ //현 운행 콜 정보
			if(m_AllocData.GetBranchName().length() > 0) sBranchInfo += m_AllocData.GetBranchName();
			if(m_AllocData.GetBranchDID().length() > 0) sBranchInfo += " / "+ComFunc.GetMediaFormat(m_AllocData.GetBranchDID());
			m_TextBranchInfo.setText(sBranchInfo);
			m_TextDriverPcsNum.setText(m_sDrPcsNum);
			
			List<String> cnt = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(cnt, m_AllocData.GetDriverInfo(), "/") > 0){
				for(int i=0; i<cnt.size(); i++){
					if(i == 0) m_sDrName = cnt.get(i);
					else if(i == 1) m_sDrNum = cnt.get(i);					
				}
			}
			
			sDriverInfo = "이름 : "+m_sDrName;
			sDriverInfo += "\n사번 : "+m_sDrNum;
			
			sDriverDetailInfo = "";
			sDriverDetailInfo+="* 보험정보 : ";
			sDriverDetailInfo += "\n  - "+m_AllocData.GetInsuranchInfo();
				
		}
		
		m_TextDriverInfo.setText(sDriverInfo);	// 기사정보
		m_TextDriverDetailInfo.setText(sDriverDetailInfo);	// 기사 상세정보
		SetDriverImage(nIndex);					// 기사사진
		
		if(m_sCurrentMobileLink.length() > 0) m_btnMobileLink.setVisibility(View.VISIBLE);
		else m_btnMobileLink.setVisibility(View.INVISIBLE);
	}
	private String GetVirtualAccountInfo(String sInfo){
		String sResult = "";
		
		List<String> cnt = new ArrayList<String>();
		if(ComFunc.GetTokenStringArray(cnt, sInfo, "^") > 0){
			sResult = (String)cnt.get(0);
			
			int nIndex = 0;
			int nCnt = Integer.parseInt((String)cnt.get(1));
			while(nIndex < nCnt){
				sResult += "\n  - "; 
				sResult += (String)cnt.get((nIndex++)+2);
			}
		}
		
		return sResult;
	}
	private void SetDriverImage(int nIndex){
		if(nIndex == 1 || nIndex == 3){
			m_sCurrentDrPicFileName = m_sDrPicFileName;						
			m_sCurrentAuthShotImgDownURL = m_AuthShotImgDownURL;
		}else{
			m_sCurrentDrPicFileName = m_sDrPicFileNameSub;
			m_sCurrentAuthShotImgDownURL = m_AuthShotImgDownURLSub;
		}
		
		// 기사 이미지 설정
		if(m_sCurrentDrPicFileName.length() > 0){	// 기사이미지 파일이 있으면 파일 Display를 시도한다.
			String sImgFile = ComFunc.ConvertExtension(m_sCurrentDrPicFileName, "png");
			if(m_MyService.isExistsFile(sImgFile, false)) m_ImgDriverFrame.setImageBitmap(BitmapFactory.decodeFile("/data/data/com.gallaza.AngelDrv" + sImgFile));
			else{
				progDialog = ComFunc.onCreateProgressDialog(m_Context);
				progDialog.setTitle("기사사진 다운로드");
				progDialog.setMessage("기사사진을 다운로드 중입니다.\n잠시만 기다려 주십시오.");
				progDialog.show();
				m_MyService.GetHttpImageDownLoad(m_Handler, "기사사진 다운로드중...", "http://203.0.113.10/DrPhotos/", ComFunc.ConvertExtension(m_sCurrentDrPicFileName, "png"));
			}	
			m_ImgDriverFrame.setVisibility(View.VISIBLE);
		}else if(m_sCurrentAuthShotImgDownURL.length() > 0){	// Auth Shot 이미지 파일이 있으면 파일 Display를 시도한다.
			List<String> cnt = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(cnt, m_sCurrentAuthShotImgDownURL, "/") > 0){
				m_AuthShotImgFileName = "/" + cnt.get(cnt.size()-1);
				if(ComFunc.CheckExtension(m_sCurrentAuthShotImgDownURL, "bmp") == false){		// BMP 파일이 아니면...Display 시도
					if(m_MyService.isExistsFile(m_AuthShotImgFileName, false)) m_ImgDriverFrame.setImageBitmap(BitmapFactory.decodeFile("/data/data/com.gallaza.AngelDrv" + m_AuthShotImgFileName));
					else{
						progDialog = ComFunc.onCreateProgressDialog(m_Context);
						progDialog.setTitle("기사사진 다운로드");
						progDialog.setMessage("기사사진을 다운로드 중입니다.\n잠시만 기다려 주십시오.");
						progDialog.show();
						m_MyService.GetHttpImageDownLoad(m_Handler, "기사사진 다운로드중...", m_sCurrentAuthShotImgDownURL, "");
					}	
				}
			}
			m_ImgDriverFrame.setVisibility(View.VISIBLE);
		}else{
			m_ImgDriverFrame.setVisibility(View.GONE);
		}
	}
	/**********************************************************************************************************************************
	 *                    함수명: NetRcvResultCheck
	 *               함수설명: 네트워크 수신 전문의 결과를 확인하고 오류면 메시지를 보여준다.
	 *               입력값: msg = 네트워크 수신 데이터
	 *               반환값: true=수신 성공, false=수신 실패
	 **********************************************************************************************************************************/
	private boolean NetRcvResultCheck(Message msg){
		boolean bRet = false;
		
		try{
			PacketData rcvData = (PacketData)msg.obj;							// 네트웍 수신 데이터
			if(rcvData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) bRet = true;					// 수신 성공
			else if(rcvData.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString())){
				m_MyService.PopUpDialog(this, "요청실패", rcvData.GetRcvBody().toString().trim());
			}else if(msg.what == -999){
				if(m_progDialog != null) m_progDialog.dismiss();
				m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
			}
		}catch(Exception e){
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		
		return bRet;	
	}
	/**********************************************************************************************************************************
	 *                    함수명: RES_DriverRest
	 *               함수설명: 기사 업무중지 요청에 대한 응답 전문을 처리한다.
	 *               입력값: msg = 네트워크 수신 데이터
	 *               반환값: true=수신처리 성공, false=수신처리 실패
	 **********************************************************************************************************************************/
	private boolean RES_DriverRest(Message msg){
		boolean bRet = false;
		
		try{
			PacketData rcvData = (PacketData)msg.obj;							// 네트웍 수신 데이터
			List<String> cnt = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(cnt, rcvData.GetRcvBody(), "\u0001") > 0){
				g_DriverData.SetDriverState(cnt.get(0));
				bRet = true;
			}
		}catch(Exception e){
			ComFunc.EPrintf(TAG, "RES_DriverRest", e);
		}
		
		return bRet;
	}
	/**********************************************************************************************************************************
	 *                    함수명: RES_GetMyInfo
	 *               함수설명: 기사 내정보 응답 전문을 처리한다.
	 *               입력값: msg = 네트워크 수신 데이터
	 *               반환값: true=수신처리 성공, false=수신처리 실패
	 **********************************************************************************************************************************/
	private boolean RES_GetMyInfo(Message msg){
		boolean bRet = false;
		
		try{
			PacketData rcvData = (PacketData)msg.obj;							// 네트웍 수신 데이터
			List<String> cnt = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(cnt, rcvData.GetRcvBody(), "\u0001") > 0){
		        // 기사 정보 갱신
				m_sDrPcsNum = ComFunc.GetMediaFormat(g_DriverData.GetPcsNum());
				
				g_DriverData.SetDriverCash(cnt.get(0));
				g_DriverData.SetDriverPoint(cnt.get(1));
				g_DriverData.SetDriverVetoCount(cnt.get(2));
				m_sDrCash = ComFunc.Comma(g_DriverData.GetDriverCash());
				m_sDrPoint = ComFunc.Comma(g_DriverData.GetDriverPoint());
				
				m_sDrName = cnt.get(4);				// 기사 이름
				m_sDrNum = cnt.get(5);				// 기사 사번
				m_sDrBranchName = cnt.get(6);		// 회사명
				m_sDrBranchDid = cnt.get(7);		// 지사번호
				m_sDrBranchMngDid = cnt.get(8);		// 콜세터 전화번호
				m_sDrBranchMngDidEtc = cnt.get(9);	// 추가적인 문의처 설명
				m_sDrVirtualAccount = cnt.get(10);	// 가상계좌정보
				
				int nInsuranceCnt = Integer.parseInt(cnt.get(11));
				int nIndex = 12;
				for(int i=0; i< nInsuranceCnt; i++){
					String sInsCode = cnt.get(nIndex++);
					if(sInsCode.equals(Integer.toString(10001))) m_sDrInsuranceP = cnt.get(nIndex++);	// DRAnimo
					if(sInsCode.equals(Integer.toString(10002))) m_sDrInsuranceQ = cnt.get(nIndex++);	// 큐비스
					if(sInsCode.equals(Integer.toString(10003))) m_sDrInsuranceG = cnt.get(nIndex++);	// 글로리
					if(sInsCode.equals(Integer.toString(10004))) m_sDrInsuranceE = cnt.get(nIndex++);	// Mni
					if(sInsCode.equals(Integer.toString(10005))) m_sDrInsuranceF = cnt.get(nIndex++);	// Promise
				}
				
				nIndex++;										// 사용하지 않는 항목
				m_sDrPicFileName = cnt.get(nIndex++);			// 기사사진 파일저장위치
				nIndex++;										// 사용하지 않는 항목
				m_sDrCarSort = cnt.get(nIndex++);				// 기사 차종-대
				m_sDrCarStorage = cnt.get(nIndex++);			// 기사 차종-소
				m_sDrProgramFee = cnt.get(nIndex++);			// 프로그램사용료
				m_sMobileLink = cnt.get(nIndex++);				// 모바일 링크
				m_AuthShotImgDownURL = cnt.get(nIndex++);		// 기사사진
				m_sGallaZaTalkUseYN = cnt.get(nIndex++);		// 콜마트톡 사용여부
				m_sCallNextCnt = cnt.get(nIndex++);				// 넥스트콜 회선번호
				m_sInsuranceInfo = cnt.get(nIndex++);			// 보험정보 설명
				
				m_sDrUseGroupYN = cnt.get(nIndex++);				// 기사 그룹사용여부
				if(m_sDrUseGroupYN.equals("Y")){	// 그룹사용여부가 'Y'인 경우에만 해당
					m_sDrGroupName1 = cnt.get(nIndex++);
					m_sDrGroupName2 = cnt.get(nIndex++);
					
					m_sDrCashSub = ComFunc.Comma(cnt.get(nIndex++));
					m_sDrPointSub = ComFunc.Comma(cnt.get(nIndex++));
					m_sDrVetoSub = cnt.get(nIndex++);
					m_sDrNameSub = cnt.get(nIndex++);
					m_sDrNumSub = cnt.get(nIndex++);
					m_sDrBranchNameSub = cnt.get(nIndex++);
					m_sDrBranchDidSub = cnt.get(nIndex++);
					m_sDrBranchMngDidSub = cnt.get(nIndex++);
					m_sDrBranchMngDidEtcSub = cnt.get(nIndex++);
					m_sDrVirtualAccountSub = cnt.get(nIndex++);
					m_sDrProgramFeeSub = cnt.get(nIndex++);
					m_sMobileLinkSub = cnt.get(nIndex++);
					m_sDrPicFileNameSub = cnt.get(nIndex++);
					m_AuthShotImgDownURLSub = cnt.get(nIndex++);
					m_sGallaZaTalkUseYNSub = cnt.get(nIndex++);
					m_sCallNextCntSub = cnt.get(nIndex++);
					m_sInsuranceInfoSub = cnt.get(nIndex++);
				}
				
				bRet = true;
			}
		}catch(Exception e){
			ComFunc.EPrintf(TAG, "RES_GetMyInfo", e);
		}
		
		return bRet;
	}
	@Override
	public boolean onSearchRequested() {

		return false;
	} 
}
