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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.UseServiceData;

import java.util.ArrayList;

public class ConfigServiceAct extends Activity {
	private final String TAG = "ConfigServiceAct";
	private int m_CurrentActivity = 8;
	private Context m_Context = this;
	
	private Handler m_Handler = null;
	private MyService m_MyService = null;
	private DriverData g_DriverData = null;
	private TextView m_TextNotice = null;
	private TextView m_TextLog = null;
	private TextView m_TextDriverCash = null;
	private TextView m_TextTitle = null;
	private CheckBox m_ChkServiceA = null;
	private CheckBox m_ChkServiceP = null;
	private CheckBox m_ChkServiceQ = null;
	private CheckBox m_ChkServiceG = null;
	private CheckBox m_ChkServiceE = null;
	private CheckBox m_ChkServiceF = null;
	private Button m_btnGpsStat = null;
	private TopConfigMenu m_TopConfigMenu = null;
	private NoticeData g_LastNoticeData = null;
	private LogChangeReceiver m_LogChangeReceiver = null;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
	private GPSChangeReceiver m_GPSChangeReceiver = null;
	private SystemExitReceiver m_SystemExitReceiver = null;
	private AlertDialog m_PopUpDialog = null;
	private boolean	m_bClose = false;
	private LinearLayout m_LayoutNavi = null;
	private ProgressDialog m_progDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configservice);
		
		StartRcvSystemExitBrodcast();
		StartMyService();
	}
	
	@Override	
    protected void onResume() {
		super.onResume();

		if(ServiceBindhandler()){
			StartRcvLogBrodcast();	
			StartRcvDrvStateBroadcast();
			StartRcvGPSBrodcast();
		}
		else{
			OnClose();
		}
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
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
		m_TextTitle = null;
		m_ChkServiceA = null;
		m_ChkServiceP = null;
		m_ChkServiceQ = null;
		m_ChkServiceG = null;
		m_ChkServiceE = null;
		m_ChkServiceF = null;
		m_TopConfigMenu = null;
		m_PopUpDialog = null;
		m_LayoutNavi = null;
		m_progDialog = null;
		
		System.gc();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		if(g_DriverData == null){
			return false;
		}
		if(!g_DriverData.GetDriverState().equals("12002")){
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		}
		else{
			m_MyService.PlaySound(5);
			result = false;
		}
		
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onSearchRequested() {
		return false;
	}

	private void OnClose(){
		if(!m_bClose){
			m_bClose = true;
			finish();
		}
	}
	
	private ServiceConnection m_MySvrConn = new ServiceConnection(){
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			//MyService binder	
			m_MyService = ((MyService.MyBinder)service).GetService();
			if(m_MyService.isProgClose()){
				OnClose();
			}
			else if(!m_MyService.isLogin()){
				DisPlayLogOutDlg();
			}
			else{
				InitActivity();	
			}
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
    };
    
    private void StartMyService(){
		try{		
			Intent mIntent = new Intent(this, MyService.class);			
			bindService(mIntent, m_MySvrConn, BIND_AUTO_CREATE);
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}	
	}

	private void StopMyService(){
		unbindService(m_MySvrConn);
		
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);
		
		m_MySvrConn = null;
		m_MyService = null;
	}
	
	private void DisPlayLogOutDlg(){
		AlertDialog.Builder dlg = ComFunc.onCreateAlertDialog(m_Context);
		dlg.setTitle("알림창");
    	dlg.setMessage(getResources().getString(R.string.LogoutMsg));
    	dlg.setCancelable(false);
    	dlg.setPositiveButton("확인", new DialogInterface.OnClickListener(){
            public void onClick( DialogInterface dialog, int whichButton ){
            	m_MyService.PlaySound(0);
            	m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
            }    
        });
        dlg.show();
	}
	
	private void InitActivity(){
		g_DriverData = MyService.GetDriverData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		
		m_Handler = new Handler(){
    		public void handleMessage(Message msg){
    			try{
    				// arg1: 2 = network receive, 1 = thread message
	    			if(msg.arg1 == 2){
	    				NetRcvMessage(msg);
	    			}
	    			else if(msg.arg1 == 1){
	    				TrdRcvMessage(msg);
	    			}
    			}
    			catch(Exception e){
    				ComFunc.EPrintf(TAG, "handleMessage", e);
    			}
    		}
    	};
    	
    	m_ChkServiceA = (CheckBox)findViewById(R.id.chk_serviceA);
		m_ChkServiceP = (CheckBox)findViewById(R.id.chk_serviceP);
		m_ChkServiceQ = (CheckBox)findViewById(R.id.chk_serviceQ);
		m_ChkServiceG = (CheckBox)findViewById(R.id.chk_serviceG);
		m_ChkServiceE = (CheckBox)findViewById(R.id.chk_serviceE);
		m_ChkServiceF = (CheckBox)findViewById(R.id.chk_serviceF);
		m_ChkServiceA.setChecked(false);
		m_ChkServiceP.setChecked(false);
		m_ChkServiceQ.setChecked(false);
		m_ChkServiceG.setChecked(false);
		m_ChkServiceE.setChecked(false);
		m_ChkServiceF.setChecked(false);
		
		for(int i=0; i<g_DriverData.GetUseServiceCodeList().size(); ++i){
			if(g_DriverData.GetUseServiceCodeList().get(i).equals("10001")){
				m_ChkServiceP.setChecked(true);
			}
			else if(g_DriverData.GetUseServiceCodeList().get(i).equals("10002")){
				m_ChkServiceQ.setChecked(true);
			}
			else if(g_DriverData.GetUseServiceCodeList().get(i).equals("10003")){
				m_ChkServiceG.setChecked(true);
			}
			else if(g_DriverData.GetUseServiceCodeList().get(i).equals("10004")){
				m_ChkServiceE.setChecked(true);
			}
			else if(g_DriverData.GetUseServiceCodeList().get(i).equals("10005")){
				m_ChkServiceF.setChecked(true);
			}
		}
		if(g_DriverData.GetServiceCode().size() == g_DriverData.GetUseServiceCodeList().size()){
			m_ChkServiceA.setChecked(true);
		}
		
		m_ChkServiceA.setOnClickListener(new CheckBox.OnClickListener(){
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				CheckAllService();
			}
		});

		for(int i=0; i<g_DriverData.GetServiceCode().size(); ++i){
			if(g_DriverData.GetServiceCode().get(i).equals("10001")){
				m_ChkServiceP.setVisibility(View.VISIBLE);
				m_ChkServiceP.setOnClickListener(new CheckBox.OnClickListener(){
					public void onClick(View v) {
						ComFunc.PlayButtonSound(m_MyService);
						CheckPService();
					}
				});
			}
			else if(g_DriverData.GetServiceCode().get(i).equals("10002")){
				m_ChkServiceQ.setVisibility(View.VISIBLE);
				m_ChkServiceQ.setOnClickListener(new CheckBox.OnClickListener(){
					public void onClick(View v) {
						ComFunc.PlayButtonSound(m_MyService);
						CheckQService();
					}
				});
			}
			else if(g_DriverData.GetServiceCode().get(i).equals("10003")){
				m_ChkServiceG.setVisibility(View.VISIBLE);
				m_ChkServiceG.setOnClickListener(new CheckBox.OnClickListener(){
					public void onClick(View v) {
						ComFunc.PlayButtonSound(m_MyService);
						CheckGService();
					}
				});
			}
			else if(g_DriverData.GetServiceCode().get(i).equals("10004")){
				m_ChkServiceE.setVisibility(View.VISIBLE);
				m_ChkServiceE.setOnClickListener(new CheckBox.OnClickListener(){
					public void onClick(View v) {
						ComFunc.PlayButtonSound(m_MyService);
						CheckEService();
					}
				});
			}
			else if(g_DriverData.GetServiceCode().get(i).equals("10005")){
				m_ChkServiceF.setVisibility(View.VISIBLE);
				m_ChkServiceF.setOnClickListener(new CheckBox.OnClickListener(){
					public void onClick(View v) {
						ComFunc.PlayButtonSound(m_MyService);
						CheckFService();
					}
				});
			}
		}
		
		Button btnSave = (Button)findViewById(R.id.btn_service_ok);
		btnSave.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SaveUseService();
			}
		});

		Button btnExit = (Button)findViewById(R.id.btn_exit);
		btnExit.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				finish();
			}
		});
		
		m_btnGpsStat = (Button)findViewById(R.id.btn_GpsStat);
		m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);
		Button btnNavi = (Button)findViewById(R.id.btn_Navi);
		
		m_btnGpsStat.setOnClickListener(new Button.OnClickListener() {
  			public void onClick(View v) {
  				if(m_MyService.isNaviMapUsed()){
	  				ComFunc.PlayButtonSound(m_MyService);
	  				if(!m_MyService.StartNaviMap(m_Context, false)){
	  					m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
	  				}
  				}
  			}
  		});
		
		btnNavi.setOnClickListener(new Button.OnClickListener() {
  			public void onClick(View v) {
  				if(m_MyService.isNaviMapUsed()){
	  				ComFunc.PlayButtonSound(m_MyService);
	  				if(!m_MyService.StartNaviMap(m_Context, false)){
	  					m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
	  				}
  				}
  			}
  		});

		m_TextNotice = (TextView)findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new TextView.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(ConfigServiceAct.this, m_CurrentActivity);
			}
		}); 
		
		m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);
		m_TextLog = (TextView)findViewById(R.id.text_log);
		m_TextLog.setSelected(true);
		
		ServiceBindhandler();
	}

    private boolean ServiceBindhandler(){
    	if(m_MyService != null && m_Handler != null){
			if(m_MyService.isProgClose()){
				return false;
			}
    		if(m_TopConfigMenu != null){
    			m_TopConfigMenu.Init();
    		}
    		
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			g_LastNoticeData = m_MyService.GetLastNoticeData();
			if(m_TextNotice != null){
				m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());				
				if(g_LastNoticeData.GetRead()){
					m_TextNotice.setTextColor(0xFF000000);
				}
				else{
					m_TextNotice.setTextColor(0xFFFF0000);
				}
			}
			
			if(m_TextLog != null){
				m_TextLog.setText("");
			}
			
			if(m_TextDriverCash != null){
				m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
			}
			if(m_MyService.isFindGps()){
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}
			if(m_MyService.isNaviMapUsed()){
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			}
			else{
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
			}
			DisPlayTopFrame();
			if(!m_MyService.isLogin()){
				DisPlayLogOutDlg();
			}
    	}
    	
    	return true;
    }
    
    private void DisPlayTopFrame(){
		if(m_MyService != null && m_Handler != null){
			Button btnConfig = (Button)findViewById(R.id.btn_Config);
			Button btnMenu = (Button)findViewById(R.id.btn_Menu);
			if(g_DriverData.GetDriverState().equals("12001")
					|| g_DriverData.GetDriverState().equals("12002")){
				btnConfig.setVisibility(View.INVISIBLE);
				btnMenu.setVisibility(View.INVISIBLE);
			}
			else{
				btnConfig.setVisibility(View.VISIBLE);
				btnMenu.setVisibility(View.VISIBLE);
			}
			btnConfig.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ConfigServiceAct.this.openOptionsMenu();
				}
			}); 
			btnMenu.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
				}
			}); 
			m_TextTitle = (TextView)findViewById(R.id.text_title);
			m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
		}
	}
    
	public void CheckAllService(){
		if(m_ChkServiceA.isChecked()){
			for(int i=0; i<g_DriverData.GetServiceCode().size(); ++i){
				if(g_DriverData.GetServiceCode().get(i).equals("10001")){
					m_ChkServiceP.setChecked(true);
				}
				else if(g_DriverData.GetServiceCode().get(i).equals("10002")){
					m_ChkServiceQ.setChecked(true);
				}
				else if(g_DriverData.GetServiceCode().get(i).equals("10003")){
					m_ChkServiceG.setChecked(true);
				}
				else if(g_DriverData.GetServiceCode().get(i).equals("10004")){
					m_ChkServiceE.setChecked(true);
				}
				else if(g_DriverData.GetServiceCode().get(i).equals("10005")){
					m_ChkServiceF.setChecked(true);
				}
			}
		}
		else{
			for(int i=0; i<g_DriverData.GetServiceCode().size(); ++i){
				if(g_DriverData.GetServiceCode().get(i).equals("10001")){
					m_ChkServiceP.setChecked(false);
				}
				else if(g_DriverData.GetServiceCode().get(i).equals("10002")){
					m_ChkServiceQ.setChecked(false);
				}
				else if(g_DriverData.GetServiceCode().get(i).equals("10003")){
					m_ChkServiceG.setChecked(false);
				}
				else if(g_DriverData.GetServiceCode().get(i).equals("10004")){
					m_ChkServiceE.setChecked(false);
				}
				else if(g_DriverData.GetServiceCode().get(i).equals("10005")){
					m_ChkServiceF.setChecked(false);
				}
			}
		}
	}
	
	public void CheckPService(){
		if(!m_ChkServiceP.isChecked()){
			if(m_ChkServiceA.isChecked()){
				m_ChkServiceA.setChecked(false);
			}
		}
	}
	
	public void CheckQService(){
		if(!m_ChkServiceQ.isChecked()){
			if(m_ChkServiceA.isChecked()){
				m_ChkServiceA.setChecked(false);
			}
		}
	}
	
	public void CheckGService(){
		if(!m_ChkServiceG.isChecked()){
			if(m_ChkServiceA.isChecked()){
				m_ChkServiceA.setChecked(false);
			}
		}
	}
	
	public void CheckEService(){
		if(!m_ChkServiceE.isChecked()){
			if(m_ChkServiceA.isChecked()){
				m_ChkServiceA.setChecked(false);
			}
		}
	}
	
	public void CheckFService(){
		if(!m_ChkServiceF.isChecked()){
			if(m_ChkServiceA.isChecked()){
				m_ChkServiceA.setChecked(false);
			}
		}
	}
	
	private void SaveUseService(){
		ArrayList<String> UseServiceCodeList = new ArrayList<String>();
		
		if(m_ChkServiceP.isChecked()){
			UseServiceCodeList.add("10001");
		}
		if(m_ChkServiceQ.isChecked()){
			UseServiceCodeList.add("10002");
		}
		if(m_ChkServiceG.isChecked()){
			UseServiceCodeList.add("10003");
		}
		if(m_ChkServiceE.isChecked()){
			UseServiceCodeList.add("10004");
		}
		if(m_ChkServiceF.isChecked()){
			UseServiceCodeList.add("10005");
		}
		
		if(UseServiceCodeList.size() > 0){
			m_MyService.REQ_UpdateService(UseServiceCodeList);
		}
		else{
			m_MyService.PopUpDialog(ConfigServiceAct.this, "알림창", "서비스를 하나이상 선택하세요.");
		}
	}
	
	private void StartRcvLogBrodcast(){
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
	
	private void StartRcvGPSBrodcast(){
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
    
    private void TrdRcvMessage(Message msg){
		switch(msg.what){			
			case 1:{
				if(msg.arg2 == 2){
					m_MyService.PopUpNewDownLoadDialog(ConfigServiceAct.this);
				}
			}	break;
			
			case 9:{
				g_DriverData.DeleteAllocDataEx((String)msg.obj);
				m_MyService.PopUpOrderCancelDialog(ConfigServiceAct.this);
			}	break;
			
			case 24:{
				m_MyService.PopUpReservationOrderDialog(ConfigServiceAct.this);
			}	break;
			
			case 17:{
				PacketData xpSPD = (PacketData)msg.obj;
				
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
				m_progDialog.setMessage(xpSPD.GetTitle());
				m_progDialog.show();
			}	break;
			
			case 18:{
				if(m_progDialog != null){
					m_progDialog.dismiss();
				}
			}	break;
			
			case 22:{
				m_MyService.PopUpDialog(ConfigServiceAct.this, "알림창", (String)msg.obj);
			}	break;

			case 25:
				m_MyService.PopUpDialog(ConfigServiceAct.this, "알림창", (String)msg.obj);
				break;
			
			default:{
				
			}	break;
		}
	}
    
    private void NetRcvMessage(Message msg){
		if(!NetRcvResultCheck(msg)){
			return;//	TCP 접속 실패,	송 수신 실패,	수신 데이터 실패
		}
		
		switch(msg.what){			
			case 25:{	// 운행서비스 변경 요청
				boolean receivres = RES_UpdateService(msg);
				if(receivres){
					AlertDialog.Builder dlg = ComFunc.onCreateAlertDialog(ConfigServiceAct.this);
					dlg.setTitle("알림창");
			    	dlg.setMessage("서비스 설정이 완료되었습니다.");
			    	dlg.setCancelable(false);
			    	dlg.setPositiveButton("확인", new DialogInterface.OnClickListener(){
			            public void onClick( DialogInterface dy, int whichButton ){
			            	ComFunc.PlayButtonSound(m_MyService);
							finish();
			            }    
					});
			    	dlg.show();
				}
				else{
					m_MyService.PopUpDialog(ConfigServiceAct.this, "알림창", "정의되지 않을 에러가 발생했습니다.");
				}
			}	break;
		}
	}
    
    private boolean NetRcvResultCheck(Message msg){
    	boolean result = false;
    	
    	try{			
			PacketData xpSPD = (PacketData)msg.obj;
			
			if(xpSPD.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())){//	성공
				result = true;
			}
			else if(xpSPD.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString())){	// 메세지 출력
				m_MyService.PopUpDialog(ConfigServiceAct.this, "요청실패", xpSPD.GetRcvBody().toString().trim());
			}
			else{// TCP 접속 실패,	송 수신 실패,	수신 데이터 실패
				if(msg.what == -999){
					if(m_progDialog != null){
						m_progDialog.dismiss();
					}
					m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
				}
			}
		}
		catch(Exception e){
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		
		return result;
	}
    
    private boolean RES_UpdateService(Message msg){	// 운행서비스 변경 요청
    	boolean result = false;
    	
    	try{			
			PacketData xpSPD = (PacketData)msg.obj;
			ArrayList<String> stringArray = new ArrayList<String>();
			int totalToken = ComFunc.GetTokenStringArray(stringArray, xpSPD.GetRcvBody(), "\u0001");
			
			if(totalToken > 0){
				int index = 0;
				int count = 0;
				boolean isSelectServiceCode = false;
				ArrayList<UseServiceData> alUSD = new ArrayList<UseServiceData>();
				
				count = Integer.parseInt(stringArray.get(index++));
				for(int i=0; i<count; ++i){
					UseServiceData UD = new UseServiceData();
					UD.SetServiceCode(stringArray.get(index++));		 
					UD.SetSelectRangeList(stringArray.get(index++)); 			
					UD.SetCallFeeTypeList(stringArray.get(index++)); 			
					UD.SetCallFeeType(stringArray.get(index++));					
					UD.SetSelectViewLimit(g_DriverData.GetSelectViewLimit(UD.GetServiceCode()));							
					UD.SetInsuExpireYN(stringArray.get(index++));
					UD.SetSelectEditFeeList(g_DriverData.GetSelectEditFeeList());
					alUSD.add(UD);
					if(m_MyService.GetOrderSelectServiceCode().equals(UD.GetServiceCode())){
						isSelectServiceCode = true;
					}
				}
				
				g_DriverData.SetUseServiceData(alUSD);
				if(!isSelectServiceCode){
					m_MyService.SetOrderSelectServiceCode("0");
				}
			}
			
			result = true;
		}
		catch(Exception e){
			ComFunc.EPrintf(TAG, "REQ_Login", e);
		}
    	
    	return result;
    }
    
    public class LogChangeReceiver extends BroadcastReceiver{	
		public void onReceive(Context con, Intent intent) {
			String logMsg = intent.getStringExtra("LOG_MSG");
			if(m_TextLog == null){
				return;
			}
			if(logMsg.equals("NaviMapStartLogMsg")){
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			}
			else{	
				m_TextLog.setText(logMsg);
			}
		}
    }
    
    public class DrvStateChangeReceiver extends BroadcastReceiver{	
 		public void onReceive(Context con, Intent intent) {
 			if(m_TextTitle != null){
 				m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
 			}
 		}
    }
    
    public class GPSChangeReceiver extends BroadcastReceiver{	
 		public void onReceive(Context con, Intent intent) {
 			if (m_btnGpsStat == null) return;
 			boolean FIRST_GPS = intent.getBooleanExtra("FIRST_GPS", false);
 			if(FIRST_GPS){
 				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
 			}
 		}
    }
    
    public class SystemExitReceiver extends BroadcastReceiver{	
 		public void onReceive(Context con, Intent intent) {
 			OnClose();
 		}
    }
}
