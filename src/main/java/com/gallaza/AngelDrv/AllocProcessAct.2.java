package com.gallaza.AngelDrv;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.Define;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;

import java.io.File;
import java.util.Properties;

public class AllocProcessAct extends Activity
{
	private LayoutInflater			m_LayoutInflater;
	private MyService m_MyService;
	private Context m_Context;
	private boolean         m_bComplete;                        //콜이 완료되면 콜완료가 가능하도록 한다.
	private boolean			m_bStartRefresh;
	private int				m_CurrentActivity;
	private DriverData		g_DriverData;
	private NoticeData 		g_LastNoticeData;
	private AllocateData		m_AllocData;
	private int 			m_nStartAct;

	private TextView 	m_TextTitle;
	private TextView 	m_TextNotice;
	private TextView 	m_TextLog;
	private TextView	m_TextDriverCash;
	private Button		m_btnAccident;
	private Button		m_BtnCustInfo;
	private Button		m_btn_Favorite;
	private Button		m_BtnCustLocation;
	private Button		m_BtnAllocStart;
	private Button		m_BtnSMS;
	private Button		m_btnPhone;
	private Button		m_BtnAddPath;
	private Button		m_btnAllocWaiting;
	private Button		m_btnAllocRestart;
	private Button		m_BtnAllocComplete;
	private Button		m_btnTracking;
	private Button		m_BtnBillProc;
	private Button		m_btnCustCarInfo;
	private Button		m_btnClose;
	private Button		m_btnGpsStat;
	private Button		m_BtnOrderCancel;
	private Button		m_BtnOrderVeto;
	private AccidentInfoPopup popupAccidentDialog;

	private boolean m_bBeforeCompleteRefresh;

	private Handler m_Handler;

	private ConfigData g_ConfigData;

	private LinearLayout m_LayoutNavi;
	private Button 		m_BtnBranchTalk;
	private boolean isSimgAccidentStep;
	private TextView m_txt_CustType;
	private TextView m_txt_DrivingTime;
	private TextView m_txt_WaitingTime;
	private TextView m_txt_WaitingTimerTime;
	private TextView m_txt_Fee;
	private TextView m_txt_FeeDetail;
	private boolean m_bPhotoComplete;

	/**
	 * 초기 설정을 해 주기 위해 호출한다.
	 */
	private void InitActivity()
	{
		g_DriverData = MyService.GetDriverData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		g_ConfigData = m_MyService.GetConfigData();

		new Properties().put("StrictHostKeyChecking","no");

		m_Handler = new Handler() 
		{
			@Override
			public void handleMessage(Message msg)
			{
				try
				{
					// arg1: 2 = 네트워크 수신, 1 = 스레드 수신
					if ( msg.arg1 == 2 )
					{
						NetRcvMessage(msg);
					}
					else if ( msg.arg1 == 1 )
					{
						TrdRcvMessage(msg);
					}
				}
				catch (Exception e)
				{
					ComFunc.EPrintf("AllocProcessAct","handleMessage", e);
					ComFunc.DPrintf("AllocProcessAct", Integer.toString(msg.what));
				}
			}
		};

		m_LayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
		m_bStartRefresh = getIntent().getBooleanExtra("REQ_ALLOCREFRESH", false);
		// ALLOC_DATA must be present in the intent: the next lines dereference m_AllocData without
		// a null check.
		m_AllocData = (AllocateData) getIntent().getParcelableExtra("ALLOC_DATA");

		TextView txt_BranchName = (TextView) findViewById(R.id.text_BranchName);
		if(m_AllocData.GetBranchName().length() > 0)
		{
			txt_BranchName.setText(m_AllocData.GetBranchName());
		}
		File[] fileList = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
		// If the photo folder is missing or unreadable the list is null and m_bPhotoComplete stays
		// false.
		if(fileList != null)
		{
			// Photos count as complete only when exactly 4 files start with the order sequence
			// plus "_P"; 3 or 5 matching files both leave the flag false.
			if(ComFunc.SelectFileList(fileList, m_AllocData.GetOrderSeq() + "_P").size()==4)
			{
				m_bPhotoComplete = true;
			}
		}

		m_BtnBranchTalk = (Button)findViewById(R.id.btn_BranchTalk);
		m_BtnBranchTalk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
			}
		});

		Button btnRefresh = (Button)findViewById(R.id.btn_Refresh);
		btnRefresh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				// The flag is cleared before the request so the reply is not treated as a refresh
				// before completion.
				m_bBeforeCompleteRefresh = false;
				m_MyService.REQ_SetOrderAllocated(113, m_AllocData.GetOrderSeq(), true);
			}
		});

		m_txt_CustType = (TextView) findViewById(R.id.txt_CustType);
		m_txt_DrivingTime = (TextView) findViewById(R.id.txt_DrivingTime);
		m_txt_WaitingTime = (TextView) findViewById(R.id.txt_WaitingTime);
		m_txt_WaitingTimerTime = (TextView) findViewById(R.id.txt_WaitingTimerTime);
		m_txt_Fee = (TextView) findViewById(R.id.txt_Fee);
		m_txt_FeeDetail = (TextView) findViewById(R.id.txt_FeeDetail);


		m_BtnCustInfo = (Button)findViewById(R.id.btn_CustInfo);
		m_BtnCustInfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				if( IsCustInfo() )
				{
			    	CustInfoView();
				}
				else
				{
					m_MyService.PlaySound(5);
				}
			}
		});

		m_BtnSMS = (Button)findViewById(R.id.btn_SMS);

		m_btnAccident = (Button)findViewById(R.id.btn_OrderAccident);
		m_btnAccident.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);

				// With no driving key yet, the flag is set first so later steps know the driving
				// start came from the accident button; a call type other than "1" or "2" sets the
				// flag but starts nothing.
				if (m_AllocData.GetSimgDrivingKey().equals("")) {
					isSimgAccidentStep = true;

					if (m_AllocData.GetCallType().equals("1")) {
						StartSimgDriving();
					} else if (m_AllocData.GetCallType().equals("2")) {
						StartSimgConDriving();
					}
				} else if (m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
					popupAccidentDialog = new AccidentInfoPopup(m_Context, m_AllocData.GetBranchCNo(), R.id.btn_GotoAccident, btnListener);
					popupAccidentDialog.show();
				}
				else {
					m_MyService.StartAccidentAct(m_CurrentActivity, m_AllocData);
				}
			}
		});

		m_BtnOrderCancel = (Button)findViewById(R.id.btn_OrderCancel);
		m_BtnOrderCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				onCreateOrderCancel();
			}
		});

		m_BtnOrderVeto = (Button)findViewById(R.id.btn_OrderVeto);
		m_BtnOrderVeto.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				onCreateOrderVeto();
			}
		});


		m_btnTracking = (Button)findViewById(R.id.btn_Tracking);
		m_btnTracking.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartOrderTrackingAct(m_CurrentActivity, m_AllocData);
			}
		});

		m_btn_Favorite = (Button)findViewById(R.id.btn_Favorite);
		m_btn_Favorite.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartFavoriteRouteAct(m_CurrentActivity, m_AllocData);
			}
		});

		m_BtnCustLocation = (Button)findViewById(R.id.btn_CustLocation);
		m_BtnCustLocation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				// In state "11706" this button closes the screen instead of opening the map.
				if(m_AllocData.GetAllocState().equals("11706") == true)
				{
					OnCloseEx();
				}
				else
				{
					StartGMapLocationAct(false);
				}
			}
		});

		m_BtnBillProc = (Button)findViewById(R.id.btn_BillProc);
		m_BtnBillProc.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				StartPathInfoActEX(m_CurrentActivity, 12, m_AllocData, false);
			}
		});


		m_BtnAllocStart = (Button)findViewById(R.id.btn_AllocStart);
		m_BtnAllocStart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{				
				// Driving can start only from state "11704"; in any other state the button just
				// plays sound 5, with no button sound.
				if(m_AllocData.GetAllocState().equals("11704"))
				{
					ComFunc.PlayButtonSound(m_MyService);
					// Call type "2" with SimgConIncUseYN "Y" must take photos before driving
					// starts instead of requesting it directly.
					if (m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
						StartAllocPhotoPopup();
					}
					else {
						m_MyService.REQ_OrderDriving(m_AllocData.GetOrderSeq());
					}
				}
				else
				{
					m_MyService.PlaySound(5);
				}
			}
		});

		m_BtnAllocComplete = (Button)findViewById(R.id.btn_AllocComplete);
		m_BtnAllocComplete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Completion needs both state "11705" and m_bComplete; either one missing only
				// plays sound 5.
				if(m_AllocData.GetAllocState().equals("11705"))
				{
					if(m_bComplete)
					{
						ComFunc.PlayButtonSound(m_MyService);
						// For call type "2" with SimgConIncUseYN "Y" and no accident sent,
						// completion goes through photos first: take them if fewer than 4 exist,
						// otherwise send them; every other case completes directly.
						if (m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y") && !m_bPhotoComplete && m_AllocData.GetSentAccident().equals("N")) {
							StartAllocPhotoPopup();
						}
						else if (m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y") && m_bPhotoComplete && m_AllocData.GetSentAccident().equals("N")) {
							SendConsignPhoto("P");
						}
						else {
							OrderCompletePreProc();
						}
					}
					else
					{
						m_MyService.PlaySound(5);
					}
				}
				else
				{
					m_MyService.PlaySound(5);
				}
			}
		});

		m_btnCustCarInfo = (Button)findViewById(R.id.btn_CustCarInfo);
		m_btnCustCarInfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				onCreateOrderCustInfo();
			}
		});

		m_BtnAddPath = (Button)findViewById(R.id.btn_AddPath);
		m_BtnAddPath.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				AddPath();
			}
		});

		m_btnClose = (Button)findViewById(R.id.btn_Close);
		m_btnClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				OnCloseEx();
			}
		});


		m_btnPhone = (Button)findViewById(R.id.btn_Phone);
		m_btnPhone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				PhoneInfoView();
			}
		});

		m_btnAllocWaiting = (Button)findViewById(R.id.btn_AllocWaiting);
		m_btnAllocWaiting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				// The waiting step is stored in the service first, so SetWaitingButton reads the
				// new value.
				m_MyService.SetWaitingStep("Y");
				SetWaitingButton();
			}
		});

		m_btnAllocRestart = (Button)findViewById(R.id.btn_AllocRestart);
		m_btnAllocRestart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.SetWaitingStep("N");
				SetWaitingButton();
			}
		});

		m_TextTitle = (TextView)findViewById(R.id.text_title);
		m_TextTitle.setText(g_DriverData.GetDriverStateTitle());

		m_TextNotice = (TextView)findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
			}
		});

		m_btnGpsStat = (Button)findViewById(R.id.btn_GpsStat);

		m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);

		Button btn_Navi = (Button)findViewById(R.id.btn_Navi);

		m_btnGpsStat.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When the navigation map is not in use, a tap does nothing, not even the button
				// sound.
				if(m_MyService.isNaviMapUsed())
				{
					ComFunc.PlayButtonSound(m_MyService);

					if(m_MyService.StartNaviMap(m_Context, false) == false)
					{
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});

		btn_Navi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);

					if (m_MyService.StartNaviMap(m_Context, false) == false) {
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});

		m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);

		m_TextLog = (TextView)findViewById(R.id.text_log);
		m_TextLog.setSelected(true);

		// Complete and cancel times are set only on a normal start, not when the screen is opened
		// for a refresh.
		if(!m_bStartRefresh)
			SetOrderCompleteAndCancelTime();

		// These run after every view has been looked up, since they fill and enable the views
		// found above.
		ServiceBindhandler();
		SetContentsData();
		SetDisplayAllocState();

		// When started with code 14 or 15 while in state "11704", customer info opens
		// automatically, but only if there is something to show.
		if(m_AllocData.GetAllocState().equals("11704") &&
		   (m_nStartAct == 14 || m_nStartAct == 15))
		{
			if(IsCustInfo())
			{
		    	CustInfoView();
			}
		}
	}

	View.OnClickListener btnListener;

	/**
	 * 표시할 고객 정보가 있는지 확인하는 함수.
	 */
	private boolean IsCustInfo()
	{
		boolean bRet = false;
		if(    m_AllocData.GetCorpName().length() > 0 ||
			   m_AllocData.GetCustDuty().length() > 0 ||
			   Integer.parseInt(m_AllocData.GetTimes()) > 0 ||
			   m_AllocData.GetShowMileageYN().equals("Y") ||
			   m_AllocData.GetCustGrade().length() > 0 ||
			   m_AllocData.GetCustPost().length() > 0 ||
			   m_AllocData.GetCarSort().length() > 0 ||
			   m_AllocData.GetCarColor().length() > 0 ||
			   m_AllocData.GetCarNo().length() > 0 ||
			   m_AllocData.GetCustomer().length() > 0 ||
			   m_AllocData.GetMemo().length() > 0  )
		{
			bRet = true;
		}

		return bRet;
	}


}
