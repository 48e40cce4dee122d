package com.gallaza.AngelDrv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import java.util.ArrayList;

public class AllocProcessAct extends Activity {
	private MyService m_MyService;
	
	private AllocateData m_AllocData;
	
	private PopupWindow m_PopupWindow;
	
	private TextView m_txt_Fee;	
	private TextView m_txt_FeeDetail;
	private TextView m_txt_CustType;
	private TextView m_txt_DrivingTime;
	private TextView m_txt_WaitingTime;

	private ArrayList<TextView> arrTxtStartTime;
	private ArrayList<TextView> arrTxtEndTime;
	
	private NewTalkReceiver m_NewTalkReceiver;
	private LogChangeReceiver m_LogChangeReceiver;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver;
	private GPSChangeReceiver m_GPSChangeReceiver;
	private SystemExitReceiver m_SystemExitReceiver;
	private int nWaitingTime;
	
	private int nWaitingSecond;
	
	public class SystemExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent){
			// Any SystemExit broadcast closes this screen.
			OnClose();
		}
	}

	public class GPSChangeReceiver extends BroadcastReceiver {		
		@Override
		public void onReceive(Context context, Intent intent){
			boolean firstGPS = intent.getBooleanExtra("FIRST_GPS", false);
			// The GPS icon changes only on the first-fix broadcast. Later location broadcasts
			// leave it as it is.
			if(firstGPS){
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}
		}
	}
	
	public class DrvStateChangeReceiver extends BroadcastReceiver {		
		@Override
		public void onReceive(Context context, Intent intent){
			m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
		}
	}
	
	public class LogChangeReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent){
			String LogMsg = intent.getStringExtra("LOG_MSG");
						
			// A missing LOG_MSG extra gives null here, and equals() then throws. The navi marker
			// string enables the route layout instead of being shown as log text.
			if(LogMsg.equals("NaviMapStartLogMsg")){
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			}
			else{
				m_TextLog.setText(LogMsg);
			}
		}
	}
	
	private void StartRcvNewTalkBroadcast(){		
		IntentFilter filter = new IntentFilter("New_Talk_Noti_Window");
		
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, filter);
	}
	
	private void StopRcvNewTalkBroadcast(){
		// The null check makes stopping safe to call more than once. Each Stop method clears its
		// field after unregistering.
		if(m_NewTalkReceiver != null){
			// The popup is dismissed before unregistering, and the notifier is left as is because
			// false is passed.
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}
	}
	
	private void CloseNewTalkPopupWindow(boolean bClearNotifer){
		// Calling this with no open popup does nothing. The field is set to null so a later call
		// won't dismiss the same window twice.
		if( m_PopupWindow != null){
			
			if(bClearNotifer)
				m_MyService.ClearNotifier();
			
			m_PopupWindow.dismiss();
			m_PopupWindow = null;			
		}
	}
	
	private void StartRcvLogBroadcast(){
		IntentFilter filter = new IntentFilter("My_Log_Change");
		
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, filter);
	}
	
	private void StopRcvLogBroadcast(){
		if(m_LogChangeReceiver != null){
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}
	
	private void StartRcvDrvStateBroadcast(){
		IntentFilter filter = new IntentFilter("Drv_State_Change");
		
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, filter);
	}
	
	private void StopRcvDrvStateBroadcast(){
		if(m_DrvStateChangeReceiver != null){
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
	}
	
	private void StartRcvGpsBroadcast(){
		IntentFilter filter = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, filter);
	}
	
	private void StopRcvGPSBroadcast(){
		if(m_GPSChangeReceiver != null){
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
	}

	private void StartRcvSystemExitBrodcast(){
		IntentFilter filter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, filter);
	}
	
	private void StopRcvSystemExitBrodcast(){
		if(m_SystemExitReceiver != null){
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}

	private void SetContentsData(){
		String sFeeInfo = "", sFeeDetail = "";
		
		// The pay type prefix appears only when an edited fee exists. Without an edited fee,
		// sFeeInfo starts with the call fee part.
		if(m_AllocData.GetEditFee().length() > 0){
			if(m_AllocData.GetPayType().length() > 0){
				sFeeInfo = "[" + m_AllocData.GetPayType()+ "] ";
			}
			
			sFeeInfo += ComFunc.Comma(m_AllocData.GetEditFee()) +"원"; 
		}
		
		String strCallFee = m_AllocData.GetCallFee();
		// Exact string comparison. Only the literal "0" shows the no-call-fee label; any other
		// text, including an empty one, is printed as an amount.
		if( !strCallFee.equals("0") )
			sFeeInfo += "  [콜비 : "+ ComFunc.Comma(m_AllocData.GetCallFee()) +"]";
		else
			sFeeInfo += "  [콜비 : 콜무]";
		
		// Integer.parseInt throws NumberFormatException on an empty or non-numeric value, so every
		// fee field must hold a plain integer string. Only amounts above zero produce a line.
		if( Integer.parseInt(m_AllocData.GetForwardFee()) > 0){
			// The newline goes in only when a line already exists, so entries are separated
			// without a leading or trailing break. The same pattern repeats for each fee below.
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += ">현금 : "+  ComFunc.Comma(m_AllocData.GetForwardFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetAfterFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += ">후불 : "+  ComFunc.Comma(m_AllocData.GetAfterFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetBasicFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "-기본 : "+  ComFunc.Comma(m_AllocData.GetBasicFee());
		}
						
		if( Integer.parseInt(m_AllocData.GetBasicAddFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "-추가 : "+ ComFunc.Comma(m_AllocData.GetBasicAddFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetAddFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";
			sFeeDetail += "-경유 : "+  ComFunc.Comma(m_AllocData.GetAddFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetMileageFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";
			sFeeDetail += "-마일리지 : "+  ComFunc.Comma(m_AllocData.GetMileageFee());
		}
						
		if( Integer.parseInt(m_AllocData.GetCouponFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";
			sFeeDetail += "-쿠폰 : "+  ComFunc.Comma(m_AllocData.GetCouponFee());
		}
		if( Integer.parseInt(m_AllocData.GetRemainCashFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";
			sFeeDetail += "-현금수령 : "+  ComFunc.Comma(m_AllocData.GetRemainCashFee());
		}
		if( Integer.parseInt(m_AllocData.GetModifyFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";
			sFeeDetail += "-조정 : "+  ComFunc.Comma(m_AllocData.GetModifyFee());
		}
		if( Integer.parseInt(m_AllocData.GetWaitingFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "-대기 : "+ ComFunc.Comma(m_AllocData.GetWaitingFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetBonusFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "+보너스 : "+ ComFunc.Comma(m_AllocData.GetBonusFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetSupportFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "+지원금 : "+ ComFunc.Comma(m_AllocData.GetSupportFee());
		}
		
		if( Integer.parseInt(m_AllocData.GetCRMPoint()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "+포인트 : "+  ComFunc.Comma(m_AllocData.GetCRMPoint());				
		}
		
		if( Integer.parseInt(m_AllocData.GetPlaceFee()) > 0){
			if( sFeeDetail.length() > 0 )
				sFeeDetail += "\n";				
			sFeeDetail += "+업소 : "+  ComFunc.Comma(m_AllocData.GetPlaceFee());	
		}
		
		m_txt_Fee.setText(sFeeInfo);
		
		m_txt_FeeDetail.setText(sFeeDetail);
		// The detail view is hidden when no fee line was added, so it takes no layout space.
		if( sFeeDetail.equals("") )
			m_txt_FeeDetail.setVisibility(View.GONE);
		else
			m_txt_FeeDetail.setVisibility(View.VISIBLE);
		
		SetPathInfo();
			
		String strTemp = m_MyService.GetMoveDistance();
		// An empty distance or waiting time from the service is shown as 0.
		if( strTemp.equals("") ) strTemp = "0";
		SetTrackingDist(strTemp);
		
		strTemp = m_MyService.GetWaitingTime();
		if( strTemp.equals("") ) strTemp = "0";
		SetWaitingTime(strTemp);
		
		m_txt_CustType.setText(m_AllocData.GetCustType());
		
		// In state 11704 only the booked time is shown and the waiting-time calculation is
		// skipped.
		if ( !m_AllocData.GetAllocState().equals("11704"))
		{
			//예약시간
			if (!m_AllocData.GetBookedTimeFullString().equals("")) {
				m_txt_DrivingTime.setText(m_AllocData.GetBookedTimeFullString());
			}else if (!m_AllocData.GetDrivingTimeFull().equals("")) {
				// Drops the first two and last three characters of the full driving time, so the
				// string must be at least 5 characters long. For example, a 12-character value
				// keeps characters 2 through 8.
				m_txt_DrivingTime.setText(m_AllocData.GetDrivingTimeFull().substring(2 ,m_AllocData.GetDrivingTimeFull().length()-3));
			}
			
			SetWaitingTime();
		}
		else if( (m_AllocData.GetAllocState().equals("11704")) && (!m_AllocData.GetBookedTimeFullString().equals("")))
		{
			m_txt_DrivingTime.setText(m_AllocData.GetBookedTimeFullString());
		}
		
		
	}	
		
	private void SetWaitingTime(){
		String sBookedTime = m_AllocData.GetBookedTime();
		String sDrvTime = m_AllocData.GetDrivingTime();
		
		// Reset on every call so repeated refreshes don't keep adding to the previous total.
		nWaitingTime = 0;		
		int nTempWaitingTime = 0;
		int nPathCount = m_AllocData.PathPoiDataArray().size();
		
		int nManualWaitingTime = m_AllocData.GetWaitingTimeManual();
		
		// 11706 상태가 아니면 대기 초로 수동 대기 시간을 계산
		if ( !m_AllocData.GetAllocState().equals("11706"))
		{
			// Outside state 11706 the stored manual waiting time is replaced by whole minutes from
			// nWaitingSecond. Integer division drops the remainder, so 119 seconds counts as 1
			// minute.
			nManualWaitingTime = nWaitingSecond/60;
		}
		
		
		if( !sBookedTime.equals("") ){
			nTempWaitingTime = ComFunc.CalcTime(sBookedTime, sDrvTime);
			nWaitingTime += nTempWaitingTime;
		}
		
		// Only intermediate stops are counted. The first and last path points are skipped, so with
		// fewer than three points the loop never runs. Both time lists must hold at least
		// nPathCount - 1 entries.
		for(int i = 1; i <= (nPathCount - 2); i++){
			nTempWaitingTime = ComFunc.CalcTime(arrTxtEndTime.get(i).getText().toString(), arrTxtStartTime.get(i).getText().toString());
			nWaitingTime += nTempWaitingTime;
		}
		
		// 수동 대기 시간을 추가
		int nTotalWaitingTime = nWaitingTime + nManualWaitingTime ; 
		
		if( nTotalWaitingTime > 0)
			m_txt_WaitingTime.setText(ComFunc.ConvertTimeFormat1(nTotalWaitingTime));
		else
			m_txt_WaitingTime.setText("0분");		
	}
	
	
	private void SetWaitingTimeSecond(){		
		// Reuses the nWaitingTime left by the last SetWaitingTime() call, so that method must have
		// run first. The manual time stored for state 11706 is not added here, only
		// nWaitingSecond.
		int nWaiting = nWaitingTime + nWaitingSecond/60;		
	
		if( nWaiting > 0)
			m_txt_WaitingTime.setText(ComFunc.ConvertTimeFormat1(nWaiting));
		else
			m_txt_WaitingTime.setText("0분");			
		
	}
}
