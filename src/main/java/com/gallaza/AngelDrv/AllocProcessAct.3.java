package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;

public class AllocProcessAct extends Activity {
	private Context m_Context;
	private int m_CurrentActivity;
	private MyService   m_MyService;
	private Handler  m_Handler;
	private DriverData g_DriverData;
	private AllocateData m_AllocData;
	
	private LayoutInflater m_LayoutInflater;
	private View m_PopUpCustInfoLayout;
	private AlertDialog  m_PopUpDialog;

	private TextView m_TextTitle;
	
	private boolean m_bComplete;
	
	private boolean m_bOrderCancelTime;
	private boolean m_bOrderVetoTime;
	private boolean m_bAllocStandByTime;	
	
	private boolean m_bBindhandler;
	private boolean m_bStartRefresh;
	private boolean m_bBeforeCompleteRefresh;
	private boolean m_bRefreshOrder;
	
	private NoticeData g_LastNoticeData;
	private TopConfigMenu m_TopConfigMenu;

	private TextView m_TextNotice;
	private TextView m_TextLog;
	private TextView m_TextDriverCash;
	private Button m_btnGpsStat;
	
	private Button m_BtnBranchTalk;
	private Button m_BtnCustInfo;
	private Button m_btn_Favorite;
	private Button m_btnAccident;
	private Button m_BtnCustLocation;
	private Button m_BtnAllocStart;
	private Button m_BtnSMS;
	private Button m_btnPhone;
	private Button m_BtnAddPath;
	private Button m_btnAllocWaiting;
	private Button m_btnAllocRestart;
	private Button m_BtnAllocComplete;
	private Button m_btnTracking;
	private Button m_BtnBillProc;
	private Button m_btnCustCarInfo;
	private Button m_btnClose;
	
	private LinearLayout m_LayoutNavi;
	
	private void CustInfoView()
	{
		 m_PopUpCustInfoLayout  = m_LayoutInflater.inflate(R.layout.custinfo,(ViewGroup) ((Activity)m_Context).findViewById(R.id.Layout_CustInfo));
		
		 TextView CustInfo_View  = (TextView) m_PopUpCustInfoLayout.findViewById(R.id.txt_CustInfo);
		 TextView CustNotice_View  = (TextView) m_PopUpCustInfoLayout.findViewById(R.id.txt_CustNotice);
		 TextView CustMemo_View  = (TextView) m_PopUpCustInfoLayout.findViewById(R.id.txt_Memo);	
		 
		String CustInfoStr = "";
		// Each field is added only when non-empty. Every line after the first starts with ">",
		// while the corporate name line does not.
		if(m_AllocData.GetCorpName().length() > 0)
		{
			CustInfoStr = "법인명 : "+m_AllocData.GetCorpName()+"\n";
		}
		if(m_AllocData.GetCustName().length() > 0)
		{
			CustInfoStr = CustInfoStr+">고객명 : "+m_AllocData.GetCustName()+"\n";
		}
		if(m_AllocData.GetCustDuty().length() > 0)
		{
			CustInfoStr = CustInfoStr+">직책 : "+m_AllocData.GetCustDuty()+"\n";
		}
		// GetTimes must hold a decimal integer; Integer.parseInt throws NumberFormatException on
		// an empty or non-numeric value, and that aborts the whole popup.
		if(Integer.parseInt(m_AllocData.GetTimes()) > 0)
		{
			CustInfoStr = CustInfoStr+">이용 : "+m_AllocData.GetTimes()+"\n";
		}
		// Mileage is shown only when the flag is exactly "Y", and the amount is passed through
		// ComFunc.Comma for display.
		if(m_AllocData.GetShowMileageYN().equals("Y"))
		{
			CustInfoStr = CustInfoStr+">마일리지 : "+ComFunc.Comma(m_AllocData.GetMileage())+"\n";
		}
		if(m_AllocData.GetCustGrade().length() > 0)
		{
			CustInfoStr = CustInfoStr+">등급 : "+m_AllocData.GetCustGrade()+"\n";
		}
		if(m_AllocData.GetCustPost().length() > 0)
		{
			CustInfoStr = CustInfoStr+">부서 : "+m_AllocData.GetCustPost()+"\n";
		}
		if(m_AllocData.GetCarSort().length() > 0)
		{
			CustInfoStr = CustInfoStr+">차종 : "+m_AllocData.GetCarSort()+"\n";
		}	
		if(m_AllocData.GetCarColor().length() > 0)
		{
			CustInfoStr = CustInfoStr+">차색상 : "+m_AllocData.GetCarColor()+"\n";
		}
		if(m_AllocData.GetCarNo().length() > 0)
		{
			CustInfoStr = CustInfoStr+">차번호 : "+m_AllocData.GetCarNo()+"\n";
		}		
		if(CustInfoStr.length() > 0)
		{
			// Drops the trailing newline left by the last appended field, so "법인명 : A\n>고객명 : B\n"
			// becomes "법인명 : A\n>고객명 : B". The length check keeps substring from being called with
			// -1 when no field was added.
			CustInfoStr = CustInfoStr.substring(0, CustInfoStr.length()-1);
		}
		
		CustInfo_View.setText(CustInfoStr);
		CustNotice_View.setText(m_AllocData.GetCustomer());		
		CustMemo_View.setText(m_AllocData.GetMemo());		
		
		AlertDialog.Builder CustInfoBuilder = ComFunc.onCreateAlertDialog(m_Context);

		CustInfoBuilder.setView(m_PopUpCustInfoLayout);
		CustInfoBuilder.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)
			{
				ComFunc.PlayButtonSound(m_MyService);
			}
		});				 
		// The shown dialog is kept in m_PopUpDialog, replacing any earlier reference held there.
		m_PopUpDialog = CustInfoBuilder.show();					
	}
	private void PhoneInfoView()
	{
		 m_PopUpCustInfoLayout  = m_LayoutInflater.inflate(R.layout.phoneinfo,(ViewGroup) ((Activity)m_Context).findViewById(R.id.Layout_PhoneInfo));
		 
		 LinearLayout BranchLayout;
		 LinearLayout CustLayout;
		 LinearLayout CustCid2Layout;
		 LinearLayout PlularDriverLayout;
		 
		 Button btn_BranchDid;
		 Button btn_CustCid1;
		 Button btn_CustCid2;
		 Button btn_PluralDriver;
		 
		 BranchLayout = (LinearLayout)   m_PopUpCustInfoLayout.findViewById(R.id.layout_Branch);
		 CustLayout = (LinearLayout)   m_PopUpCustInfoLayout.findViewById(R.id.layout_Cust);
		 CustCid2Layout = (LinearLayout)   m_PopUpCustInfoLayout.findViewById(R.id.layout_CustCid2);
		 PlularDriverLayout = (LinearLayout)   m_PopUpCustInfoLayout.findViewById(R.id.layout_PluralDriver);
		 
		 btn_BranchDid  = (Button) m_PopUpCustInfoLayout.findViewById(R.id.btn_BranchDid);		
		 btn_CustCid1  = (Button) m_PopUpCustInfoLayout.findViewById(R.id.btn_CustCid1);			
		 btn_CustCid2  = (Button) m_PopUpCustInfoLayout.findViewById(R.id.btn_CustCid2);			
		 btn_PluralDriver  = (Button) m_PopUpCustInfoLayout.findViewById(R.id.btn_PluralDriver);		
		 
		 btn_BranchDid.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v)
			 {
				 ComFunc.PlayButtonSound(m_MyService);
				 if(m_MyService.StartActionCall(m_AllocData.GetBranchCNo()) == false)
					 m_MyService.PopUpDialog(m_Context, "전화걸기", "전화번호 정보가 존재하지 않습니다.");
			 }
		 });

		 btn_CustCid1.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v)
			 {
				 ComFunc.PlayButtonSound(m_MyService);
				 if(m_MyService.StartActionCall(m_AllocData.GetCid1()) == false)
					 m_MyService.PopUpDialog(m_Context, "전화걸기", "전화번호 정보가 존재하지 않습니다.");			 }
		 });

		 btn_CustCid2.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v)
			 {
				 ComFunc.PlayButtonSound(m_MyService);
				 if(m_MyService.StartActionCall(m_AllocData.GetCid2()) == false)
					 m_MyService.PopUpDialog(m_Context, "전화걸기", "전화번호 정보가 존재하지 않습니다.");					 				 
			 }
		 });

		 btn_PluralDriver.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v)
			 {
				 ComFunc.PlayButtonSound(m_MyService);
				 if(m_MyService.StartActionCall(m_AllocData.GetPluralDriverNum()) == false)	
					 m_MyService.PopUpDialog(m_Context, "전화걸기", "전화번호 정보가 존재하지 않습니다.");					 				 
			 }
		 });			 
		 
		if(m_AllocData.GetBranchCNo().length() > 0)
			btn_BranchDid.setText(ComFunc.GetMediaFormat(m_AllocData.GetBranchCNo()));
		else
			BranchLayout.setVisibility(View.GONE);
			
		if(m_AllocData.GetCid1().length() > 0)
			btn_CustCid1.setText(ComFunc.GetMediaFormat(m_AllocData.GetCid1()));
		else
			CustLayout.setVisibility(View.GONE);
		
		if(m_AllocData.GetCid2().length() > 0)
			btn_CustCid2.setText(ComFunc.GetMediaFormat(m_AllocData.GetCid2()));
		else
			CustCid2Layout.setVisibility(View.GONE);
	
		if(m_AllocData.GetPluralDriverNum().length() > 0)
			btn_PluralDriver.setText(ComFunc.GetMediaFormat(m_AllocData.GetPluralDriverNum()));		
		else
			PlularDriverLayout.setVisibility(View.GONE);
		
		AlertDialog.Builder CustInfoBuilder = ComFunc.onCreateAlertDialog(m_Context);
	
		CustInfoBuilder.setView(m_PopUpCustInfoLayout);
		CustInfoBuilder.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)
			{
				ComFunc.PlayButtonSound(m_MyService);
			}
		});				 
		m_PopUpDialog = CustInfoBuilder.show();		
		
	}	

	/**
	 * Attaches this screen's handler to the service and refreshes the visible state. It returns
	 * true without doing anything when the service or handler is not yet set, and returns false
	 * only when the service reports the program is closing.
	 */
	private boolean ServiceBindhandler()
	{
		if(m_MyService==null || m_Handler==null)
			return true;
		
		if(m_MyService.isProgClose())
			return false;
		
		if(m_TopConfigMenu!=null)
		{
			m_TopConfigMenu.Init();
		}
		
		// The handler must be bound before the service requests below, so that their replies reach
		// this activity.
		m_MyService.bindHandler(m_Handler,m_CurrentActivity);
		
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		if(m_TextNotice!=null)
		{
			// The last notice is shown in black once read and in red while unread.
			m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
			if(g_LastNoticeData.GetRead())
				m_TextNotice.setTextColor(Color.BLACK);
			else
				m_TextNotice.setTextColor(Color.RED);
		}
		if(m_TextLog!=null)
		{
			m_TextLog.setText("");
		}
		if(m_TextDriverCash!=null)
		{
			m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
		}
		// The GPS background is set only when GPS is found; nothing here resets it when GPS is
		// lost.
		if(m_MyService.isFindGps())
			m_btnGpsStat.setBackground(getResources().getDrawable(R.drawable.stat_gps));
		
		DisPlayTopFrame();
		// An order refresh with id 113 is requested when this is a rebind with m_bRefreshOrder
		// set, or on any bind with m_bStartRefresh set. m_bBeforeCompleteRefresh is cleared before
		// each request.
		if(m_bBindhandler  && m_bRefreshOrder ==true ) {
			m_bBeforeCompleteRefresh = false;
			m_MyService.REQ_SetOrderAllocated(113, m_AllocData.GetOrderSeq(),false);
		}
		
		else {
			if (m_bStartRefresh) {
				 m_bBeforeCompleteRefresh = false;
	        	 m_MyService.REQ_SetOrderAllocated(113, m_AllocData.GetOrderSeq(),false);
	         }	
		}
		
		
		if(m_MyService.isNaviMapUsed() == true)
			m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
		else
			m_MyService.SetRusenLayOutEnable(m_LayoutNavi,false);
		
		// This is set after the refresh check, so the first call sees it false and refreshes only
		// through m_bStartRefresh.
		m_bBindhandler = true;
		// When the service reports no login, the logout dialog is shown, but the method still
		// returns true.
		if(!m_MyService.isLogin())
			DisPlayLogOutDlg();

		return true;
	}
	
	/**
	 * Shows the title bar buttons and title for the current driver state. Config and menu are
	 * hidden only in driver state "12002", and the click listeners are reattached on every call.
	 */
	private void DisPlayTopFrame()
	{
		if(m_MyService==null || m_Handler==null)
			return;
		 Button btn_Config;
		 Button btn_Menu;
		 
		 btn_Config  = (Button) findViewById(R.id.btn_Config);
		 btn_Menu  = (Button) findViewById(R.id.btn_Menu);
		 
		if(g_DriverData.GetDriverState().equals("12002"))
		{
			btn_Config.setVisibility(View.INVISIBLE);	
			btn_Menu.setVisibility(View.INVISIBLE);				
		}
		else
		{
			btn_Config.setVisibility(View.VISIBLE);	
			btn_Menu.setVisibility(View.VISIBLE);							
		}		
		btn_Config.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				openOptionsMenu();
			}
		});	
		
		btn_Menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.onCreateMenu(m_Context,m_CurrentActivity);
			}
		});		
		 m_TextTitle  = (TextView) findViewById(R.id.text_title);
		 m_TextTitle.setText(g_DriverData.GetDriverStateTitle());		
	}
	
	
	
    /**
     * Starts the countdown timers for this order through the service on m_Handler, with a 1000 ms
     * interval. Each delay value must parse as an integer. A delay of zero or less skips its timer
     * and sets the matching flag directly.
     */
    private void SetOrderCompleteAndCancelTime() 
    {
    	// 완료 알림 기능
    	if(m_AllocData.GetAllocState().equals("11705"))
    	{
    		int nDelaytime =  Integer.parseInt(m_AllocData.GetCompleteDelayTime());
    		if(nDelaytime>0)
    			m_MyService.SetCompleteTimeCount(m_Handler,7,nDelaytime, 1000);					
    		else
    			m_bComplete = true;
    	}
    	
    	// Cancel and veto timers run only when both cancel flags are "Y" and the state is "11704"
    	// or "11705".
    	if(m_AllocData.GetCanAllocCancelYN().equals("Y")&& m_AllocData.GetOrderCancelTimeYN().equals("Y") && (m_AllocData.GetAllocState().equals("11704")|| m_AllocData.GetAllocState().equals("11705")))
    	{
			int nDelaytime = Integer.parseInt(m_AllocData.GetOrderCancelDelayCount());
			if(nDelaytime>0)
			    	m_MyService.SetCompleteTimeCount(m_Handler, 12, nDelaytime, 1000);	
    		else
    			m_bOrderCancelTime = false;		// 배차취소 기능

    		   // The veto timer can also be started below through SetVetoTimeCount with the same
    		   // id 20 and the same delay, so both blocks may run for one order.
    		   nDelaytime = Integer.parseInt(m_AllocData.GetVetoDelayTime());
    		   if(nDelaytime>0)
    			   m_MyService.SetCompleteTimeCount(m_Handler, 20, nDelaytime, 1000);				    		
    		else
    			m_bOrderVetoTime = false;		// 배차거부 기능
    		
    	}
			
    	// GetVetoCnt must parse as an integer even though any value of 0 or more passes.
    	if(Integer.parseInt(m_AllocData.GetVetoCnt())>= 0 && (m_AllocData.GetAllocState().equals("11704")|| m_AllocData.GetAllocState().equals("11705")))
    	{
			int nDelaytime = Integer.parseInt(m_AllocData.GetVetoDelayTime());
			if(nDelaytime>0)
				m_MyService.SetVetoTimeCount(m_Handler, 20, nDelaytime, 1000);				    		
			else
				m_bOrderVetoTime = false;				// 배차거부 기능 타이머
    	}
    	
    	// Stand-by is controlled by the driver's setting, not by the order, and applies only in
    	// states "11704" and "11705".
    	if(g_DriverData.GetAllocStandByYN().equals("Y")&& (m_AllocData.GetAllocState().equals("11704")|| m_AllocData.GetAllocState().equals("11705")))
    	{
			int nDelaytime = Integer.parseInt(m_AllocData.GetAllocStandByTime());
			if(nDelaytime>0)
			{
				m_MyService.SetCompleteTimeCount(m_Handler, 23, nDelaytime, 1000);	
			}
			else
				m_bAllocStandByTime = false;
    	}    	
    	
    }

	/**
	 * Sets which buttons are visible for the order state "11704", "11705" or "11706". Any other
	 * state shows an error popup and leaves the visibility unchanged.
	 */
	private void SetDisplayAllocState()
	{
		if(m_AllocData.GetGallaZaTalkUseYN().equals("Y"))
			m_BtnBranchTalk.setVisibility(View.VISIBLE);
		else
			m_BtnBranchTalk.setVisibility(View.GONE);

		// The customer info button stays visible, and only its background shows whether customer
		// info exists.
		if(IsCustInfo() == true)
			m_BtnCustInfo.setBackground(getResources().getDrawable(R.drawable.btncontrol));
		else
			m_BtnCustInfo.setBackground(getResources().getDrawable(R.drawable.bgbuttongray));			

		if(m_AllocData.GetAllocState().equals("11704"))
		{
			m_BtnCustLocation.setVisibility(View.VISIBLE);
			m_BtnAllocStart.setVisibility(View.VISIBLE);
			if(m_AllocData.GetCanSendArrivedYN().equals("Y") == false)
				m_BtnSMS.setVisibility(View.INVISIBLE);
			else
				m_BtnSMS.setVisibility(View.VISIBLE);
			
			// The listener checks the arrival-SMS flag again on every click, so an invisible
			// button still plays sound 5 instead of sending.
			m_BtnSMS.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) 
				{
					if(m_AllocData.GetCanSendArrivedYN().equals("Y"))
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.REQ_SendArrivedSMS(m_AllocData.GetOrderSeq());										
					}
					else
						m_MyService.PlaySound(5);
				}
			});			
			m_btnPhone.setVisibility(View.VISIBLE);
			
			m_BtnCustInfo.setVisibility(View.VISIBLE);
			m_btn_Favorite.setVisibility(View.VISIBLE);
			m_btnAccident.setVisibility(View.GONE);
			m_BtnAddPath.setVisibility(View.GONE);
			m_btnAllocWaiting.setVisibility(View.GONE);
			m_btnAllocRestart.setVisibility(View.GONE);
			m_BtnAllocComplete.setVisibility(View.GONE);
			m_btnTracking.setVisibility(View.GONE);
			m_BtnBillProc.setVisibility(View.GONE);
			m_btnCustCarInfo.setVisibility(View.GONE);
			m_btnClose.setVisibility(View.GONE);
		}
		else if(m_AllocData.GetAllocState().equals("11705"))
		{
			// The complete button's look follows m_bComplete, which SetOrderCompleteAndCancelTime
			// sets when there is no completion delay.
			if(m_bComplete)
				m_BtnAllocComplete.setBackground(getResources().getDrawable(R.drawable.allocprocess_btncomplete));	
			else
				m_BtnAllocComplete.setBackground(getResources().getDrawable(R.drawable.allocprocess_btnnotcomplete));					
			m_btn_Favorite.setVisibility(View.VISIBLE);
			// In this branch, the accident button is only ever made visible, for call type "1" or
			// "2" with the matching driver setting. Otherwise it keeps whatever visibility it had
			// before.
			if(m_AllocData.GetCallType().equals("1") && g_DriverData.GetSimgIncUseYN().equals("Y"))
				m_btnAccident.setVisibility(View.VISIBLE);
			else if(m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y"))
				m_btnAccident.setVisibility(View.VISIBLE);
			m_BtnAddPath.setVisibility(View.VISIBLE);
			m_BtnAllocComplete.setVisibility(View.VISIBLE);
			m_BtnCustInfo.setVisibility(View.VISIBLE);
			m_btn_Favorite.setVisibility(View.VISIBLE);
			m_BtnCustLocation.setVisibility(View.GONE);
			m_BtnAllocStart.setVisibility(View.GONE);
			m_BtnSMS.setVisibility(View.GONE);
			m_btnTracking.setVisibility(View.GONE);
			m_BtnBillProc.setVisibility(View.GONE);
			m_btnCustCarInfo.setVisibility(View.GONE);
			m_btnClose.setVisibility(View.GONE);
		
		} 	
		else if(m_AllocData.GetAllocState().equals("11706"))
		{				
			m_btnTracking.setVisibility(View.VISIBLE);
			if(m_AllocData.GetUseEditPathToPDA().equals("Y"))
			{
				m_BtnBillProc.setVisibility(View.VISIBLE);
			}
			m_btnCustCarInfo.setVisibility(View.VISIBLE);
			m_btnClose.setVisibility(View.VISIBLE);			
			// Entering state "11706" removes this order from the driver's allocation data each
			// time this method runs.
			g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());
			
			m_BtnCustInfo.setVisibility(View.GONE);
			m_btn_Favorite.setVisibility(View.GONE);
			m_btnAccident.setVisibility(View.GONE);
			m_BtnCustLocation.setVisibility(View.GONE);
			m_BtnAllocStart.setVisibility(View.GONE);
			m_btnPhone.setVisibility(View.GONE);
			m_BtnSMS.setVisibility(View.GONE);
			m_BtnAddPath.setVisibility(View.GONE);
			m_btnAllocWaiting.setVisibility(View.GONE);
			m_btnAllocRestart.setVisibility(View.GONE);
			m_BtnAllocComplete.setVisibility(View.GONE);
		}
		else
		{
			PopUpErrorMsg("배차정보","정의되지 않은 배차상태입니다. 상황실에 문의하세요");				
		}			
	}

}
