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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.ReservationAllocateData;

import java.util.ArrayList;

public class ReservationMyInfoAct extends Activity {
	private final String TAG = "ReservationMyInfoAct";
	private int	m_CurrentActivity = 44;
	private Handler							m_Handler = null;
	private Context							m_Context = ReservationMyInfoAct.this;
	private MyService						m_MyService = null;
	private DriverData						g_DriverData = null;
	private TextView						m_TextTitle = null;
	private TextView						m_TextNotice = null;
	private TextView						m_TextLog = null;
	private Button							m_btnGpsStat = null;
	private int								m_nStartAct = 0;
	private TopConfigMenu					m_TopConfigMenu = null;
	private NoticeData						g_LastNoticeData = null;

	private Button							m_btnMobileLink;

	// 접수배차 추가정보
	private ReservationAllocateData			m_ReservationAllocData = null;

	private TextView						m_TextBranchInfo = null;
	private TextView						m_TextDriverPcsNum = null;
	private TextView						m_TextDriverInfo = null;
	private TextView						m_TextDriverDetailInfo = null;
	private TextView						m_TextDriverCash = null;
	private TextView						m_TextCallNextCnt = null;
	
	private ImageView						m_ImgDriverFrame = null;
	private ProgressDialog					progDialog = null;
	
	// 기사정보
	private String							m_sDrBranchName = "";			// 지입사
	private String							m_sDrBranchDid = "";			// 지입사상담번호
	private String							m_sDrPcsNum = "";				// PCS번호
	private String							m_sDrName = "";
	private String							m_sDrNum = "";
	private String							m_sDrBranchMngDid = "";			// 본사상담번호
	private String							m_sDrBranchMngDidEtc = "";		// 본사상담번호부가정보
	private String							m_sDrVirtualAccount = "";		// 가상계좌
	private String							m_sDrInsuranceP = "";			// p보험
	private String							m_sDrInsuranceQ = "";			// q보험
	private String							m_sDrInsuranceG = "";			// g보험
	private String							m_sDrInsuranceE = "";			// e보험
	private String							m_sDrInsuranceF = "";			// f보험
	private String							m_sDrPicFileName = "";			// 기사사진 파일명
	private String							m_sDrCarSort = "";				// 차종
	private String							m_sDrCarStorage = "";			// 톤수
	private String							m_sDrProgramFee = "";			// 프로그램 사용료

	private String							m_sMobileLink = "";				// 모바일 링크
	private String							m_AuthShotImgDownURL = "";    // 인증폰 사진 받기 주소
	private String							m_AuthShotImgFileName = "";

	private AlertDialog 					m_PopUpDialog = null;
	private boolean							m_bClose = false;

	private PopupWindow 					m_PopupWindow;		//new talk
	private ProgressDialog					m_progDialog;
	private Button							m_BtnBranchTalk;
	private Button							m_BtnDriverRest;

	private NewTalkReceiver					m_NewTalkReceiver = null;
	private LogChangeReceiver				m_LogChangeReceiver = null;
	private DrvStateChangeReceiver			m_DrvStateChangeReceiver = null;
	private GPSChangeReceiver				m_GPSChangeReceiver = null;
	private SystemExitReceiver				m_SystemExitReceiver = null;
	private LinearLayout		 			m_LayoutNavi = null;			//네비게이션 버튼
	private ConfigData						g_ConfigData = null;
	private String							m_sGallaZaTalkUseYN = "N";
	private String							m_sCallNextCnt = "";
	private String							m_sInsuranceInfo = "";
	private String							m_sInsuranceNum = "";
	private String							m_sInsuranceAmount = "";
	private String							m_sInsuranceEtc = "";

	@Override
	protected void onResume() {
        super.onResume();
        if(ServiceBindhandler()) {
        	StartRcvNewTalkBroadcast();
        	StartRcvLogBroadcast();
        	StartRcvDrvStateBroadcast();
        	StartRcvGpsBroadcast();
        } else {
        	OnClose();
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		StopRcvNewTalkBroadcast();
		StopRcvLogBroadcast();
		StopRcvDrvStateBroadcast();
        StopRcvGPSBroadcast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		StopRcvSystemExitBrodcast();
		StopMyService();
		m_Handler = null;

		m_TextNotice = null;
		m_TextLog = null;
		m_btnGpsStat = null;
		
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
		
		m_ReservationAllocData = null;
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
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.myinfo);

		StartRcvSystemExitBrodcast();
		StartMyService();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean bRet = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) return false;
		if(!g_DriverData.GetDriverState().equals("12002")) {
        	m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		} else {
			m_MyService.PlaySound(5);
			bRet = false;
		}
		
		return bRet;
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	}
	
	private void OnClose() {
		if(m_bClose == false) {
			m_bClose = true;
			finish();
		}
	}

	private void StartMyService() {
		try {
			Intent i = new Intent(this, MyService.class);
			bindService(i, m_MySvrConn, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}

	private void StopMyService() {
		unbindService(m_MySvrConn);

		Intent i = new Intent();
		i.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(i);

		m_MySvrConn = null;
		m_MyService = null;
	}

	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			m_MyService = ((MyService.MyBinder)service).GetService();
			
			m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
			
			if(m_MyService.isProgClose())
			{
				OnClose();
			}
			else
			{
			if(m_MyService.isLogin() == false && m_nStartAct != 1)
			{
				DisPlayLogOutDlg();
			}
			else
			{
				InitActivity();
			}
			}
		}

		public void onServiceDisconnected(ComponentName arg0) {
			
		}
	};

	private void DisPlayLogOutDlg() {
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle("알림창");
		builder.setMessage(getResources().getString(R.string.LogoutMsg));
		builder.setCancelable(false);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		builder.show();
	}
	

	//보류요청
	private void DisPlayRestDlg() {
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle("보류요청");
        builder.setMessage("보류요청 즉시 업무가 중지되어 이후 프로그램 사용이 불가합니다.\n보류요청 당일은 업무 재개통을 하실 수 없으므로 신중히 결정하시기 바랍니다.\n지금 보류요청 하시겠습니까?");
        builder.setCancelable(false);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_MyService.PlaySound(0);
				m_MyService.REQ_DriverRest("Y");
			}
		});
		builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ComFunc.PlayButtonSound(m_MyService);
			}
		});
		builder.show();
	}

	private void DisPlayCloseDlg() {
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle("알림창");
		builder.setMessage("업무중지가 완료 되었습니다.\n" + "프로그램을 종료합니다."
			);
		builder.setCancelable(false);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_MyService.PlaySound(0);
				m_MyService.End();
			}
		});
		builder.show();
	}
	private void InitActivity() {
		g_DriverData = MyService.GetDriverData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		g_ConfigData = m_MyService.GetConfigData();
		m_Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					if(msg.arg1 == 2) {
						NetRcvMessage(msg);
					} else if(msg.arg1 == 1) {
						TrdRcvMessage(msg);
					}
				} catch (Exception e) {
				
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};

		m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
    	
		m_ReservationAllocData =  getIntent().getParcelableExtra("RESERVATIONALLOC_DATA");
		
    	m_btnMobileLink = (Button) findViewById(R.id.btn_Homepage);
		m_btnMobileLink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.GotoHTTPURL(m_sMobileLink);
			}
		});    	
    	
		Button btn = (Button) findViewById(R.id.btn_exit);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		
		m_TextNotice = (TextView) findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
			}
		});    	
    	m_btnGpsStat = (Button) findViewById(R.id.btn_GpsStat);

    	m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);

    	
    	m_BtnDriverRest = (Button) findViewById(R.id.btn_DriverRest);
    	m_BtnDriverRest.setOnClickListener(new View.OnClickListener() {
		
    	@Override
    		public void onClick(View v) {
    		ComFunc.PlayButtonSound(m_MyService);
    		DisPlayRestDlg();
    		}
    	});

    	m_BtnBranchTalk = (Button) findViewById(R.id.btn_BranchTalk);
    	m_BtnBranchTalk.setOnClickListener(new View.OnClickListener() {
		
    	@Override
    		public void onClick(View v) {
    		ComFunc.PlayButtonSound(m_MyService);
    		m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
    		}
    	});

		Button btnNavi = (Button) findViewById(R.id.btn_Navi);
		m_btnGpsStat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);
					if(!(m_MyService.StartNaviMap(m_Context, false))) {
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		
		btnNavi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(m_MyService.isNaviMapUsed()) {				
					ComFunc.PlayButtonSound(m_MyService);
					if(!(m_MyService.StartNaviMap(m_Context, false))) {
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		
		m_TextBranchInfo = (TextView) findViewById(R.id.txt_BranchInfo);
		m_TextDriverPcsNum = (TextView) findViewById(R.id.txt_DriverPcsNum);
		m_TextDriverInfo = (TextView) findViewById(R.id.txt_DriverInfo);
		m_TextDriverDetailInfo = (TextView) findViewById(R.id.txt_DriverDetailInfo);
		
		m_TextDriverCash = (TextView) findViewById(R.id.text_DriverCash);		
		m_TextCallNextCnt = (TextView) findViewById(R.id.txt_CallNextCnt);
		m_ImgDriverFrame = (ImageView) findViewById(R.id.img_DriverFrame);

		m_TextLog = (TextView) findViewById(R.id.text_log);

		ServiceBindhandler();
		m_MyService.REQ_GetMyInfo();
	}
		
	private boolean ServiceBindhandler() {
		if(m_MyService == null || m_Handler == null) {
			return true;
		}
		
		if(m_MyService.isProgClose()) {
			return false;
		}

		if(m_TopConfigMenu != null) {
			m_TopConfigMenu.Init();
		}

		m_MyService.bindHandler(m_Handler, m_CurrentActivity);

    	g_LastNoticeData = m_MyService.GetLastNoticeData();
    	if(m_TextNotice != null) {
    		m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
    		if(g_LastNoticeData.GetRead()) {
    			m_TextNotice.setTextColor(Color.BLACK);
    		} else {
    			m_TextNotice.setTextColor(Color.RED);
    		}
    	}
    	
    	if(m_TextLog != null) {
    		m_TextLog.setText("");
    	}
    	if(m_TextDriverCash != null && m_ReservationAllocData == null) {
    		m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
    	}
    	
		if(m_MyService.isFindGps()) {
			m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
		}

		if(m_MyService.isNaviMapUsed())
			m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
		else
            m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);

		DisPlayTopFrame();

		if(m_MyService.isLogin() == false && m_nStartAct != 1)
			DisPlayLogOutDlg();
		if(m_TextDriverPcsNum != null) {
			m_TextDriverPcsNum.setTextSize(Integer.parseInt(g_ConfigData.GetMyInfoTextSize()));
			m_TextDriverInfo.setTextSize(Integer.parseInt(g_ConfigData.GetMyInfoTextSize()));
			m_TextDriverDetailInfo.setTextSize(Integer.parseInt(g_ConfigData.GetMyInfoTextSize()));
		}
		return true;
	}
	
	private void DisPlayTopFrame() {
		if(m_MyService == null || m_Handler == null) {
			return;
		}

		Button btnConfig = (Button) findViewById(R.id.btn_Config);
		Button btnMenu = (Button) findViewById(R.id.btn_Menu);
		if(!g_DriverData.GetDriverState().equals("12001") &&
		   !g_DriverData.GetDriverState().equals("12002")) {
			btnConfig.setVisibility(Button.VISIBLE);
			btnMenu.setVisibility(Button.VISIBLE);
		} else {
			btnConfig.setVisibility(Button.INVISIBLE);
			btnMenu.setVisibility(Button.INVISIBLE);			
		}

		btnConfig.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				openOptionsMenu();
			}
		});

		btnMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
			}
		});

		m_TextTitle = (TextView) findViewById(R.id.text_title);
		m_TextTitle.setText("내정보조회");
	}

	private void StartRcvNewTalkBroadcast() {
		IntentFilter iFilter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, iFilter);
	}
		
	private void StopRcvNewTalkBroadcast() {
		if(m_NewTalkReceiver != null) {
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}
	}

	private void CloseNewTalkPopupWindow(boolean bClearNewTalkNoti) {
		if(m_PopupWindow != null) {
			if(bClearNewTalkNoti)
				m_MyService.ClearNotifier();

			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}
	
	private void StartRcvLogBroadcast() {
		IntentFilter iFilter = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, iFilter);
	}
		
	private void StopRcvLogBroadcast() {
		if(m_LogChangeReceiver != null) {
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}

	private void StartRcvDrvStateBroadcast() {
		IntentFilter iFilter = new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, iFilter);
	}
		
	private void StopRcvDrvStateBroadcast() {
		if(m_DrvStateChangeReceiver != null) {
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
	}

	private void StartRcvGpsBroadcast() {
		IntentFilter iFilter = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, iFilter);
	}
		
	private void StopRcvGPSBroadcast() {
		if(m_GPSChangeReceiver != null) {
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
	}
	
	private void StartRcvSystemExitBrodcast() {
		IntentFilter iFilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, iFilter);
	}
		
	private void StopRcvSystemExitBrodcast() {
		if(m_SystemExitReceiver != null) {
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
	
	public class GPSChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_btnGpsStat == null) return;
			boolean bFirstGps = intent.getBooleanExtra("FIRST_GPS", false);
			if(bFirstGps) {
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}
		}
	}

	public class DrvStateChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	public class LogChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_TextLog == null) return;
			String sLogMsg = intent.getStringExtra("LOG_MSG");				
			if(sLogMsg.equals("NaviMapStartLogMsg")) {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			} else {
				m_TextLog.setText(sLogMsg);
			}
		}
	}

	public class NewTalkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean bNewTalkShow = intent.getBooleanExtra("New_Talk_Noti_Window_Show", false);			
			if(bNewTalkShow) {
				if(m_PopupWindow == null && m_MyService != null) {
					LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View viewLayout = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
					Button btnTalk = (Button) viewLayout.findViewById(R.id.btn_Talk);
					btnTalk.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});
					
					Button btnClose = (Button) viewLayout.findViewById(R.id.btn_Close);
					btnClose.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});

					m_PopupWindow = new PopupWindow(viewLayout, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50), false);
					m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation(viewLayout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
				}
			} else {
				CloseNewTalkPopupWindow(false);
			}
		}
	}
	
// 핸들러 메세지 리시버	
	private void TrdRcvMessage(Message msg) {
		switch(msg.what) {
		case 22:
		case 25:
			m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
			break;			
		case 1:
			if(msg.arg2 == 2) {
				m_MyService.PopUpNewDownLoadDialog(this);
			}
			break;
		case 9:
			g_DriverData.DeleteAllocDataEx((String)msg.obj);
			m_MyService.PopUpOrderCancelDialog(this);
			break;
			
		case 4:
			if(progDialog != null)
			{
				progDialog.dismiss();
			}
			
			if(msg.arg2 == 1)
			{	
				if(m_sDrPicFileName.length() > 0)//기사사진 파일명을 서버에서 받았을 경우
				{
					m_ImgDriverFrame.setImageBitmap((Bitmap)msg.obj);
					String sDataFullFileName = "/data/data/com.gallaza.AngelDrv" + ComFunc.ConvertExtension(m_sDrPicFileName, "png");
					if(m_MyService.SaveBmpFile((Bitmap)msg.obj, "/data/data/com.gallaza.AngelDrv", ComFunc.ConvertExtension(m_sDrPicFileName, "png"), Bitmap.CompressFormat.PNG, 100) == true)
					{
						//기사사진 저장 파일명 config db에 저장하기
						m_MyService.SetConfigDbDriverImageFileData(sDataFullFileName);
					}
				}
				else//기사 사진 파일명을 서버에서 받지 못했을 경우
				{
					m_ImgDriverFrame.setImageBitmap((Bitmap)msg.obj);
					m_MyService.SaveBmpFile((Bitmap)msg.obj, "/data/data/com.gallaza.AngelDrv", m_AuthShotImgFileName, Bitmap.CompressFormat.JPEG, 100);
				}
			}
			else
			{
				m_MyService.PopUpDialog(this, "알림창", "기사사진 다운로드에 실패하였습니다.");
			}
			break;

		case 17:
			PacketData mPacketData = (PacketData)msg.obj;
			m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
			m_progDialog.setMessage(mPacketData.GetTitle());
			m_progDialog.show();
			break;

		case 18:
			if(m_progDialog != null)
			{
				m_progDialog.dismiss();
			}

			break;

		default:
			break;
		}
	}

	private void NetRcvMessage(Message msg)
	{
		if(!NetRcvResultCheck(msg))
			return;
		
		switch(msg.what)
		{
			case 80:
				boolean bResult = RES_DriverRest(msg);
				
				//성공인 경우 업무상태변경
				if(bResult){
					DisPlayCloseDlg();				
				}
				
				break;

			case 201:
				bResult = RES_GetMyInfo(msg);
				
				if(bResult)
				{
				String sExpand ="";
				String sBranchDid = (m_ReservationAllocData != null) ? m_ReservationAllocData.GetBranchDID() : m_sDrBranchDid;
				if(((m_ReservationAllocData != null) ? m_ReservationAllocData.GetBranchName() : m_sDrBranchName).length() > 0)
				{
					sExpand+=m_sDrBranchName;
				}

				if(sBranchDid.length() >0)
				{
					sExpand+=" / " + ComFunc.GetMediaFormat(sBranchDid);
				}
					m_TextBranchInfo.setText(sExpand); //기사정보 셋팅

					m_TextDriverPcsNum.setText(m_sDrPcsNum);				

					ArrayList<String>			TokenList = new ArrayList<String>();
					if (m_ReservationAllocData != null && ComFunc.GetTokenStringArray(TokenList, m_ReservationAllocData.GetDriverInfo(), "/") > 0) {
						for (int i = 0; i < TokenList.size(); i++) {
							if (i == 0) {
								m_sDrName = TokenList.get(i);
							} else if (i == 1) {
								m_sDrNum = TokenList.get(i);
							}
						}
					}
				
					sExpand = "이름 : "+ m_sDrName;
					sExpand = sExpand + "\n사번 : "+ m_sDrNum;
				m_TextDriverInfo.setText(sExpand);	
				
					sExpand ="";
					sExpand+="* 보험정보 : ";

					sExpand+="\n  - " + ((m_ReservationAllocData != null) ? m_ReservationAllocData.GetInsuranchInfo() : m_sInsuranceInfo);
				m_TextDriverDetailInfo.setText(sExpand);
				}

				//기사사진 셋팅하기
				SetDriverImage();
				
				//모바일 링크바 세팅하기
				if(m_sMobileLink.length() > 0)
				{
					m_btnMobileLink.setVisibility(Button.VISIBLE);
					m_btnMobileLink.setText("홈페이지");
				}
				else
				{
					m_btnMobileLink.setVisibility(Button.INVISIBLE);
					m_btnMobileLink.setText("");
				}
				
				
				break;
			default:
				break;
		}
	}
	private void SetDriverImage()
	{
		if(m_sDrPicFileName.length() > 0)//기사사진 파일명을 서버에서 받았을 경우
		{
			String sTmpFileName = ComFunc.ConvertExtension(m_sDrPicFileName, "png");
			if(m_MyService.isExistsFile(sTmpFileName, false)){
				m_ImgDriverFrame.setImageBitmap(BitmapFactory.decodeFile("/data/data/com.gallaza.AngelDrv" + sTmpFileName));
			} else {
				progDialog = ComFunc.onCreateProgressDialog(m_Context);
				progDialog.setTitle("기사사진 다운로드");
				progDialog.setMessage("기사사진을 다운로드 중입니다.\n잠시만 기다려 주십시오.");
				progDialog.show();
				m_MyService.GetHttpImageDownLoad(m_Handler, "기사사진 다운로드중...", "http://203.0.113.10/DrPhotos/", ComFunc.ConvertExtension(m_sDrPicFileName, "png"));
			}
			m_ImgDriverFrame.setVisibility(ImageView.VISIBLE);
		}
		else if(m_AuthShotImgDownURL.length() > 0)//기사사진 파일명을 서버에서 받지 못했을 경우와 인증샷 다운로드 경로를 받았을 경우
		{
			ArrayList<String>					TokenList = new ArrayList<String>();
			if (ComFunc.GetTokenStringArray(TokenList, m_AuthShotImgDownURL, "/") > 0)
			{
				m_AuthShotImgFileName = TokenList.get(TokenList.size() - 1);
				
				if(ComFunc.CheckExtension(m_AuthShotImgDownURL, "bmp") == false)
				{
					if(m_MyService.isExistsFile(m_AuthShotImgFileName, false))
					{
						m_ImgDriverFrame.setImageBitmap(BitmapFactory.decodeFile("/data/data/com.gallaza.AngelDrv" + m_AuthShotImgFileName));
					}
					else
					{
						progDialog = ComFunc.onCreateProgressDialog(m_Context);
						progDialog.setTitle("기사사진 다운로드");
						progDialog.setMessage("기사사진을 다운로드 중입니다.\n잠시만 기다려 주십시오.");
						progDialog.show();
						m_MyService.GetHttpImageDownLoad(m_Handler, "기사사진 다운로드중...", m_AuthShotImgDownURL, "");
					}
				}
			}
			m_ImgDriverFrame.setVisibility(ImageView.VISIBLE);
			
		}
		else//기사사진 파일명과 인증샷 다운 경로를 받지 못했을 경우 기사사진을 숨긴다.
		{
			m_ImgDriverFrame.setVisibility(ImageView.GONE);
		}
	}
	
	private boolean NetRcvResultCheck(Message msg)
	{
		boolean bResult = false;
		try {
			PacketData mPacketData = (PacketData) msg.obj;
			if (mPacketData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
				bResult = true;
			} else if (mPacketData.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString())) {
				m_MyService.PopUpDialog(this, "요청실패", mPacketData.GetRcvBody().toString().trim());
			} else if (msg.what == -999) {
				if (m_progDialog != null) {
					m_progDialog.dismiss();
				}

				m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
			}

		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}

		return bResult;
	}

	private boolean RES_DriverRest(Message msg)
	{
		boolean RetVal = false;
		try {
		
			PacketData mPacketData  = (PacketData)msg.obj;
			ArrayList<String>			TokenList = new ArrayList<String>();
			if (ComFunc.GetTokenStringArray(TokenList, mPacketData.GetRcvBody(), "\u0001") > 0) {
				g_DriverData.SetDriverState(TokenList.get(0)); // 업무상태
				RetVal = true;
			}
	
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_DriverRest", e);
		}

		return RetVal;
	}

	private boolean RES_GetMyInfo(Message msg)
	{
		boolean RetVal = false;
		try {
		
			PacketData mPacketData  = (PacketData)msg.obj;
			ArrayList<String>			TokenList = new ArrayList<String>();
			if (ComFunc.GetTokenStringArray(TokenList, mPacketData.GetRcvBody(), "\u0001") > 0) {
				int nIdx = 0;			
				m_sDrPcsNum = ComFunc.GetMediaFormat(g_DriverData.GetPcsNum());
				
				g_DriverData.SetDriverCash(TokenList.get(nIdx++)); // 운임
				g_DriverData.SetDriverPoint(TokenList.get(nIdx++)); // 포인트
				g_DriverData.SetDriverVetoCount(TokenList.get(nIdx++)); // 거부횟수
				nIdx ++;	// 사용하지 않는 항목
				
				m_sDrName = TokenList.get(nIdx++);		// 기사명
				m_sDrNum = TokenList.get(nIdx++);		// 기사사번
				m_sDrBranchName = TokenList.get(nIdx++);	// 지입사

				m_sDrBranchDid = TokenList.get(nIdx++);		// 지입사 상담전화
				m_sDrBranchMngDid = TokenList.get(nIdx++);	// 본사 상담전화
				m_sDrBranchMngDidEtc = TokenList.get(nIdx++);	// 본사 상담전화 부가정보
				m_sDrVirtualAccount = TokenList.get(nIdx++);	// 가상계좌

				// 보험정보
				int nInsurInfoCnt = Integer.parseInt(TokenList.get(nIdx++));	// 보험정보 건수
				// 보험구분코드와 보험정보
				String sInsurCd = "";

				for(int i=0; i<nInsurInfoCnt; i++) {
					sInsurCd = TokenList.get(nIdx++);
					if(sInsurCd.equals(Integer.toString(10001))) {
						m_sDrInsuranceP = TokenList.get(nIdx++);
					}

					if(sInsurCd.equals(Integer.toString(10002))) {
						m_sDrInsuranceQ = TokenList.get(nIdx++);
					}

					if(sInsurCd.equals(Integer.toString(10003))) {
						m_sDrInsuranceG = TokenList.get(nIdx++);
					}

					if(sInsurCd.equals(Integer.toString(10004))) {
						m_sDrInsuranceE = TokenList.get(nIdx++);
					}

					if(sInsurCd.equals(Integer.toString(10005))) {
						m_sDrInsuranceF = TokenList.get(nIdx++);
					}
				}

				nIdx++;	// 사용하지 않는 항목
				m_sDrPicFileName = TokenList.get(nIdx++);	// 기사사진
				nIdx++;	// 사용하지 않는 항목
				m_sDrCarSort = TokenList.get(nIdx++);		// 차종
				m_sDrCarStorage = TokenList.get(nIdx++);	// 톤수
				m_sDrProgramFee = TokenList.get(nIdx++);	// 프로그램 사용료

				m_sMobileLink = TokenList.get(nIdx++);
				m_AuthShotImgDownURL = TokenList.get(nIdx++);
				m_sGallaZaTalkUseYN = TokenList.get(nIdx++); // 톡실시여부
				m_sCallNextCnt = TokenList.get(nIdx++); // 차량보유대수
				m_sInsuranceInfo = TokenList.get(nIdx++); // 보험정보
				
				if(m_sGallaZaTalkUseYN.equals("Y") && g_DriverData.GetBranchID().length() > 0) {
					m_BtnBranchTalk.setVisibility(Button.VISIBLE);
				}
				else
					m_BtnBranchTalk.setVisibility(Button.GONE);

				//업무상태 확인 및 기사 보류요청가능 YN 에 따른 제어
				if(g_DriverData.GetDriverRestYN().equals("Y") && g_DriverData.GetDriverRestState().equals("1") == false) {
					if(m_ReservationAllocData == null) {
						m_BtnDriverRest.setVisibility(Button.VISIBLE);
					} else {
						m_BtnDriverRest.setVisibility(Button.GONE);
					}
				} else {
					m_BtnDriverRest.setVisibility(Button.GONE);
				}
				
				RetVal = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetMyInfo", e);
		}

		return RetVal;
	}
}
