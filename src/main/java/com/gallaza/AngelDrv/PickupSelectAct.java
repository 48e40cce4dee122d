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
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PickupData;
import com.gallaza.AngelDrv.Data.PoiData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PickupSelectAct extends Activity {
	private final String TAG = "PickupSelectAct";
	private int m_CurrentActivity 						= 23;
	private Handler m_Handler 							= null;
	private Context m_Context 							= this;
	private MyService m_MyService 						= null;
	private DriverData g_DriverData 					= null;
	private TextView m_TextNotice 						= null;
	private TextView m_TextLog 							= null;
	private TextView m_TextDriverCash 					= null;
	private Button m_btnGpsStat 						= null;
	private TopConfigMenu m_TopConfigMenu 				= null;
	private NoticeData g_LastNoticeData 				= null;
	private NewTalkReceiver m_NewTalkReceiver 			= null;
	private LogChangeReceiver m_LogChangeReceiver 		= null;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
	private GPSChangeReceiver m_GPSChangeReceiver 		= null;
	private SystemExitReceiver m_SystemExitReceiver 	= null;
	private PickupData m_PickupData						= null;
	private ListView m_PickupListView 					= null;
	private PickupListAdapter m_PickupLIstAdapter 		= null;
	private ArrayList<PickupData> m_arrPickupList 		= null;
	private AlertDialog m_PopUpDialog 					= null;
	private PoiData m_PoiData 							= null;
	private Button m_btn_location 						= null;
	private SeekBar m_SeekViewLimit 					= null;
	private TextView m_TextSeekViewLimit 				= null;
	private String m_sCurrentAddr 						= "";
	private String m_sPrveAllPickupSeq 					= "";
	private boolean m_bClose 							= false;
	private int m_nStartActivity 						= 1;
	private long m_lastTouchTime 						= -1;
	private boolean m_bListViewScrollTop 				= false;
	private boolean m_bGeoAddress 						= false; 
	private boolean m_bMyPickupCall 					= false; 
	private Timer m_SendPickupTimer 					= null;
	private TimerTask m_SendPickupTimerTask 			= null;
	private PopupWindow m_PopupWindow;
	private LinearLayout m_LayoutNavi 					= null;
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.pickupselect);
		StartRcvSystemExitBrodcast();
		StartMyService();
	}
  	protected void onResume() {
		super.onResume();
		if(ServiceBindhandler()) {
			StartRcvNewTalkBroadcast();
			StartRcvLogBroadcast();
			StartRcvDrvStateBroadcast();
			StartRcvGpsBroadcast();
		}else{
			OnClose();
		}
	}
	protected void onPause() {
		super.onPause();
		StopRcvNewTalkBroadcast();
		StopRcvLogBroadcast();
		StopRcvDrvStateBroadcast();
		StopRcvGPSBroadcast();
		if(m_SendPickupTimer!=null) {
			m_SendPickupTimer.cancel();
			m_SendPickupTimer = null;
		}
	}
	protected void onDestroy() {
		super.onDestroy();
		StopRcvSystemExitBrodcast();
		StopMyService();
		m_Handler 				= null;
		m_TextNotice 			= null;
		m_TextLog 				= null;
		m_btnGpsStat 			= null;
		m_TopConfigMenu 		= null;
		m_PopUpDialog 			= null;
		m_PickupData			= null;
		m_PickupListView 		= null;
		m_PickupLIstAdapter 	= null;
		m_arrPickupList 		= null;
		m_PoiData 				= null;
		m_btn_location 			= null;
		m_SeekViewLimit 		= null;
		m_TextSeekViewLimit 	= null;
		m_SendPickupTimerTask 	= null;
		m_LayoutNavi			= null;
		System.gc();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean bCreateOption = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) return false;
		if(g_DriverData.GetDriverState().equals("12002")) {
			m_MyService.PlaySound(5);
			return false;
		}else{
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		}
		return bCreateOption;
	}	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	}
	@Override
	public boolean onSearchRequested() {
		return false;
	}
	/* 화면을 종료한다. */
	private void OnClose() {
		if(!m_bClose) {
			m_bClose = true;
			finish();
		}
	}
	/* MyService를 시작하고 콜백 함수를 Bind한다.  */
	private void StartMyService() {
		try {
			Intent i = new Intent(this, MyService.class);
			bindService(i, m_MySvrConn, Context.BIND_AUTO_CREATE);
		}catch(Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	/* MyService를 종료한다. */
	private void StopMyService() {
		unbindService(m_MySvrConn);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		this.stopService(intent);
		m_MySvrConn = null;
		m_MyService = null;
	}
	/* MyService와 Bind하는 콜백 함수, MyService를 bind하고나서 Service 정보들을 가져온다.
	 * 프로그램이 종료되거나 로그아웃으로 처리된 경우  Service로 부터 받은 정보로 처리한다. */
	private ServiceConnection m_MySvrConn = new ServiceConnection() 
	{
		@Override
	    public void onServiceConnected(ComponentName className, IBinder service) {
    		m_MyService = ((MyService.MyBinder)service).GetService();
    		if(m_MyService.isProgClose()) {
    			OnClose();
    		}else{
    			if(!m_MyService.isLogin()) {
    				DisPlayLogOutDlg();
    			}else{
    				InitActivity();
    			}
    		}
	    }
	    @Override
	    public void onServiceDisconnected(ComponentName arg0) {
	    }
	}; 
	private void DisPlayLogOutDlg() {
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle("알림창");
		builder.setMessage(getResources().getString(R.string.LogoutMsg));
		builder.setCancelable(false);
		builder.setPositiveButton("확인",
		new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					m_MyService.PlaySound(0);
					m_MyService.StartLoadingActivity(m_CurrentActivity);
					OnClose();
				}
			}
		);
		builder.show();
	}
	private void InitActivity() {
		g_DriverData = MyService.GetDriverData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		m_Handler = new Handler() {
			public void handleMessage(Message msg) {
				try{
					if(msg.arg1 == 2) {
						NetRcvMessage(msg);
					}else if(msg.arg1 == 1) {
						TrdRcvMessage(msg);
					}
				}catch(Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};
		m_PickupData = new PickupData();
		m_arrPickupList = new ArrayList<PickupData>();
		m_PickupListView = (ListView) findViewById(R.id.List_Order);
		m_PickupLIstAdapter = new PickupListAdapter(this, R.layout.orderselect_hlist,  m_arrPickupList);
		m_PickupListView.setAdapter(m_PickupLIstAdapter);   
		m_PickupListView.setSelected(true);
		m_PickupListView.setDrawSelectorOnTop(true);
		m_PickupListView.setItemsCanFocus(true);
		m_PickupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ComFunc.PlayButtonSound(m_MyService);
					onListItemClick(parent, view, position, id);
				}
			}
		); 
		m_btn_location = (Button)findViewById(R.id.btn_location);  
		m_btn_location.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.StartConfigLocationAct(m_CurrentActivity);
				}
			}
		);
		Button btn_Option = (Button)findViewById(R.id.btn_Option);
		btn_Option.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					PopUpOptionDlg();
				}
			}
		);
		Button btn_ok = (Button)findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					GetSelectPickupData();
				}
			}
		);
		Button btn_Delete= (Button)findViewById(R.id.btn_Delete);
		btn_Delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					DeleteOrderSeq();
				}
			}
		);
		Button btn_Close = (Button)findViewById(R.id.btn_Close);
		btn_Close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					OnClose();
				}
			}
		);
		Button btn_RegPickup= (Button)findViewById(R.id.btn_RegPickup);
		btn_RegPickup.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					StartPickUpRegAct();
				}
			}
		);
		m_TextNotice = (TextView)findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.StartLastNotice(m_Context, m_CurrentActivity);			
				}
			}
		);
		m_btnGpsStat = (Button)findViewById(R.id.btn_GpsStat);
		m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);
		Button m_btnNavi = (Button)findViewById(R.id.btn_Navi);
		m_btnGpsStat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);
					if(!m_MyService.StartNaviMap(m_Context, false)) {	// 내비게이션 지도 Start
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		m_btnNavi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);
					if(!m_MyService.StartNaviMap(m_Context, false)) {	// 내비게이션 지도 Start
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});		
		m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);
		m_TextLog = (TextView)findViewById(R.id.text_log);
		m_TextLog.setSelected(true);
		/* MyService bind하는 함수 */
		ServiceBindhandler();
	}
	private boolean ServiceBindhandler() {
		if(m_MyService!=null && m_Handler!=null) {
			if(m_MyService.isProgClose()) {
				return false;
			}
			if(m_TopConfigMenu!=null) {
				m_TopConfigMenu.Init();
			}
			//바인드 핸들러
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			g_LastNoticeData = m_MyService.GetLastNoticeData();
			if(m_TextNotice!=null) {
				m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
				if(g_LastNoticeData.GetRead()) {
					m_TextNotice.setTextColor(Color.BLACK);
				}else{
					m_TextNotice.setTextColor(Color.RED);
				}
			}
			if(m_TextLog!=null) {
				m_TextLog.setText("");
			}
			if(m_TextDriverCash!=null) {
				m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
			}
			if(m_MyService.isFindGps()) {
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}
			/* 내비게이션 지도사용 여부에 따라 보이게 처리 */
			if(m_MyService.isNaviMapUsed()) {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			}else{
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
			}
			DisPlayTopFrame();
			
			/* 근접콜 받아오기전에 서버에서 받은 자신의 위치 */
			m_PoiData = g_DriverData.GetCurrentPoiData();
			/* 좌표 주소 변환 */
			m_MyService.TREQ_GetGeoAddress(this);		
			m_SendPickupTimer = new Timer("TimeOutTimer"); 
			m_SendPickupTimerTask = new TimerTask() {
				@Override
				public void run() {
					m_MyService.REQ_GetPickupList();
				}
			};
			m_SendPickupTimer.scheduleAtFixedRate(m_SendPickupTimerTask, 0, g_DriverData.GetPickupRefreshTime());
			if(!m_MyService.isLogin()) {
				DisPlayLogOutDlg();
			}
		}
		return true;
	}
	/* 상위 메뉴를 Update한다. */
	private void DisPlayTopFrame() {
		if(m_MyService!=null && m_Handler!=null) {
			Button btn_config = (Button)findViewById(R.id.btn_Config);
			Button btn_menu	  = (Button)findViewById(R.id.btn_Menu);
			if(g_DriverData.GetDriverState().equals("12001")||g_DriverData.GetDriverState().equals("12002")) {
				btn_config.setVisibility(View.INVISIBLE);
				btn_menu.setVisibility(View.INVISIBLE);								
			}else{
				btn_config.setVisibility(View.VISIBLE);
				btn_menu.setVisibility(View.VISIBLE);								
			}
			btn_config.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					openOptionsMenu();
				}
			});
			btn_menu.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
				}
			});				
		}
	}	
	private void PopUpOptionDlg() {
		LayoutInflater inflater = (LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View layout = inflater.inflate( R.layout.pickupoption, (ViewGroup) findViewById(R.id.lo_PickupOption));
		m_TextSeekViewLimit = (TextView)layout.findViewById(R.id.text_SeekViewLimit);
		m_SeekViewLimit = (SeekBar) layout.findViewById(R.id.Seek_ViewLimit);
		m_SeekViewLimit.setThumb(getResources().getDrawable(R.drawable.customthumb));
		m_SeekViewLimit.setThumbOffset(3);
		m_SeekViewLimit.setMax(g_DriverData.GetPickupRangeList().size() -1 );
		m_TextSeekViewLimit.setText(ComFunc.GetSelectViewLimitKm(g_DriverData.GetPickupViewLimit()));
		m_SeekViewLimit.setProgress(g_DriverData.GetPickupRangeListIndex(g_DriverData.GetPickupViewLimit()));
		m_SeekViewLimit.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				m_TextSeekViewLimit.setText(ComFunc.GetSelectViewLimitKm((String) g_DriverData.GetPickupRangeList().get(progress)));
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});			
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(this);
		builder.setTitle("지원콜 옵션");
		builder.setView(layout);
		builder.setPositiveButton("확인",
		new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					ComFunc.PlayButtonSound(m_MyService);
					String sViewLimit = (int)(Float.valueOf(m_TextSeekViewLimit.getText().toString())*1000)+"";
					m_MyService.SetConfigData(1006, sViewLimit);
				}
			}
		);
		builder.setNegativeButton("취소",
		new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					ComFunc.PlayButtonSound(m_MyService);
				}
			}
		);
		builder.show();
	}
	private void GetSelectPickupData(){
		boolean bError = false;
		if(m_PickupData!=null) {
			if(m_PickupData.GetMyPickUpCallYN().equals("Y")) { //등록한 지원콜
				AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(this);
				builder.setTitle("본인콜 취소");
				builder.setMessage("기사님 본인이 등록하신 콜 입니다.");
				builder.setPositiveButton("지원오더\n취소",
				new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton){
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.REQ_SetPickupCancel(m_PickupData.GetPickUpSeq());
						}
					}
				);
				if(m_PickupData.GetDrPhoneNo().length()>0) {
					builder.setNeutralButton("지원기사\n통화",						
					new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton){
								ComFunc.PlayButtonSound(m_MyService);
								m_MyService.StartActionCall(m_PickupData.GetDrPhoneNo());
							}
						}
					);
				}
				builder.setNegativeButton("닫기",
				new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton){
							ComFunc.PlayButtonSound(m_MyService);
						}
					}
				);
				builder.show();
			}else if(!m_PickupData.GetPickUpSeq().equals("0")) {
				m_MyService.REQ_GetChoicePickup(m_PickupData.GetPickUpSeq());
			}else{
				bError = true;
			}
		}else{
			bError = true;
		}
		if(bError) {
			m_MyService.PopUpDialog(this,"지원정보요청", "지원을 선택하여 주십시오");
		}
	}
	private void StartPickUpRegAct() {
		if(m_bMyPickupCall) {
			m_MyService.PopUpDialog(m_Context,"알림창", "이미 등록하신 지원이 있습니다.");
		}else{
			m_MyService.StartPickUpRegAct(m_nStartActivity);
		}
	}	
	private void SetLocationText(String sCurrentAddr) {
		m_sCurrentAddr = sCurrentAddr;
		if(m_sCurrentAddr.trim().length() >0){
			m_bGeoAddress = true;
		} 		
		m_btn_location.setText(m_sCurrentAddr+"/"+ComFunc.GetSelectViewLimitKm(g_DriverData.GetPickupViewLimit())+"Km");
	}
	private void SetLocationText() {
		m_btn_location.setText(m_sCurrentAddr+"/"+ComFunc.GetSelectViewLimitKm(g_DriverData.GetPickupViewLimit())+"Km");
	}
	
	private void DeleteOrderSeq() {
		if(m_PickupData != null) {
			if(m_PickupData.GetMyPickUpCallYN().equals("Y")){
				m_MyService.PopUpDialog(this,"알림창", "본인콜을 삭제하실 수 없습니다.");
			}else if(m_PickupData.GetMyPickUpCallYN().equals("P")){
				m_MyService.PopUpDialog(this,"알림창", "지원 승인한 콜은 삭제하실 수 없습니다.");
			}else if(!m_PickupData.GetPickUpSeq().equals("0")) {
				g_DriverData.SetDelPickupSeq(m_PickupData.GetPickUpSeq());
				for(int i=0; i < m_arrPickupList.size(); i ++) {
					if(m_PickupData.GetPickUpSeq().equals(m_arrPickupList.get(i).GetPickUpSeq())) {
						m_arrPickupList.remove(i);
						if(i < m_arrPickupList.size()) {
							m_PickupData.SetPickupSeq(m_arrPickupList.get(i).GetPickUpSeq());
						}else{
							m_PickupData.SetPickupSeq("0");
						}
						m_PickupLIstAdapter.notifyDataSetChanged();
						m_sPrveAllPickupSeq = "";
						for(int j=0; j < m_arrPickupList.size(); j ++) {
							m_sPrveAllPickupSeq +=m_arrPickupList.get(j).GetPickUpSeq() + ",";
						}
						if(m_MyService.GetConfigData().GetAllocSoundStyle().equals("O1")) {
							m_MyService.PlaySound(8);
						}else if(m_MyService.GetConfigData().GetAllocSoundStyle().equals("O2")) {
							m_MyService.PlaySound(13);
						}else{
							m_MyService.PlaySound(14);
						}
					}
				}
			}else{
				m_MyService.PopUpDialog(this,"알림창", "지원을 선택해 주십시오");
			}
		}else{
			m_MyService.PopUpDialog(this,"알림창", "지원을 선택해 주십시오");
		}
	}
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		long lCurrentTime = System.currentTimeMillis(); 
		boolean bDblClick = (lCurrentTime - m_lastTouchTime < 500);
		if(bDblClick&& m_PickupData.GetPickUpSeq().equals(m_arrPickupList.get(position).GetPickUpSeq())) {
			m_PickupData = m_arrPickupList.get(position);
			GetSelectPickupData();
		}else{
			m_PickupData = m_arrPickupList.get(position);
			m_lastTouchTime = lCurrentTime;
		}
		m_PickupLIstAdapter.notifyDataSetChanged();
	}
	
	/* Thread Handler Message 수신 */
	private void TrdRcvMessage(Message msg) {
		switch(msg.what) {
			case 22:		//에러시 Thread에서 발생을 시킨다.		
				m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
				break;
			case 1: // 버전체크 요청후 업데이트 다운로드 요청
				if(msg.arg2 == 2) {
					m_MyService.PopUpNewDownLoadDialog(this);
				}
				break;				
		}
	}

	/* Receiver 등록 */
    private void StartRcvNewTalkBroadcast(){
    	IntentFilter filter = new IntentFilter("New_Talk_Noti_Window");
    	m_NewTalkReceiver = new NewTalkReceiver();
    	registerReceiver(m_NewTalkReceiver, filter);
    }
    private void StopRcvNewTalkBroadcast(){
    	if(m_NewTalkReceiver!=null) {
    		CloseNewTalkPopupWindow(false);
    		unregisterReceiver(m_NewTalkReceiver);
    		m_NewTalkReceiver = null;
    	}
    }
	/* 새 채팅 알림 Popup Window 닫기 */
	private void CloseNewTalkPopupWindow(boolean bClearNotify) {
		if(m_PopupWindow!=null) {
			if(bClearNotify) {
				m_MyService.ClearNotifier();
			}
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}

	}
    /* New 채팅 BroadCast Receiver */
    public class NewTalkReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context,Intent i) {
    		boolean isShow = i.getBooleanExtra("New_Talk_Noti_Window_Show", false);
    		if(isShow) {
    			if(m_PopupWindow==null && m_MyService != null) {
    				LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    				View layout = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup) findViewById(R.id.Popup_Talk_Noti));
    				Button btn_Talk = (Button)layout.findViewById(R.id.btn_Talk);
    				btn_Talk.setOnClickListener(new View.OnClickListener() {
    					public void onClick(View v) {
    						ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
    						CloseNewTalkPopupWindow(true);
    					}
    				});
    				Button btn_Close = (Button)layout.findViewById(R.id.btn_Close);
    				btn_Close.setOnClickListener(new View.OnClickListener() {
    					public void onClick(View v) {
    						ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
    					}
    				});    				
    				m_PopupWindow = new PopupWindow(layout, m_MyService.GetWindowDisplay().getWidth(),ComFunc.DipToInt(m_Context, 50), false);
    				m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    				m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));		
    			}
    		}else{
    			CloseNewTalkPopupWindow(false);
    		}
    	}
    }
	/* 로그 변경 Broadcast 등록 */  
    private void StartRcvLogBroadcast(){
    	IntentFilter filter = new IntentFilter("My_Log_Change");
    	m_LogChangeReceiver = new LogChangeReceiver();
    	registerReceiver(m_LogChangeReceiver, filter);   	    	
    }
    private void StopRcvLogBroadcast(){
    	if(m_LogChangeReceiver!=null) {
    		unregisterReceiver(m_LogChangeReceiver);
    		m_LogChangeReceiver = null;
    	}
    }
    /* 로그 변경 BroadcastReceiver */
	public class LogChangeReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context,Intent i) {
    		if (m_TextLog == null) return;
    		String sLogMsg = i.getStringExtra("LOG_MSG");
    		if(sLogMsg.equals("NaviMapStartLogMsg")) {
    			m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
    		}else{
    			m_TextLog.setText(sLogMsg);
    		}
    	}
    }
    /* 산태정보 변경 Broadcast 등록 */    
    private void StartRcvDrvStateBroadcast(){
    	IntentFilter filter = new IntentFilter("Drv_State_Change");
    	m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
    	registerReceiver(m_DrvStateChangeReceiver, filter);    	
    }
    private void StopRcvDrvStateBroadcast(){
    	if(m_DrvStateChangeReceiver!=null) {
    		unregisterReceiver(m_DrvStateChangeReceiver);
    		m_DrvStateChangeReceiver = null;
    	}
    }    
    /* 상태 변경 br */
	public class DrvStateChangeReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context,Intent i) {
    	}
    }
    /* GPS변경 Broadcast 등록 */        
    private void StartRcvGpsBroadcast(){
    	IntentFilter filter = new IntentFilter("My_Location_Change");
    	m_GPSChangeReceiver = new GPSChangeReceiver();
    	registerReceiver(m_GPSChangeReceiver, filter);    	
    }
    private void StopRcvGPSBroadcast(){
    	if(m_GPSChangeReceiver!=null) {
    		unregisterReceiver(m_GPSChangeReceiver);
    		m_GPSChangeReceiver = null;
    	}
    }
	/* GPS관련 Broadcast수신 기능 */
	public class GPSChangeReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context,Intent i) {
			if (g_DriverData == null || m_btnGpsStat == null) return;
			if(i.getBooleanExtra("FIRST_GPS", false)) {
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
    		}
			/* 현재 위치 변경 주소가 변경이 되었다면 */
			m_PoiData = g_DriverData.GetCurrentPoiData();
			if(i.getBooleanExtra("UPDATE_CURADDR", false)) {
				SetLocationText(m_PoiData.GetMiddlePoiString());
			}
    	}
    }
	/* SystemReceiver 등록 */  
    private void StartRcvSystemExitBrodcast(){
    	IntentFilter filter = new IntentFilter("SystemExit");
    	m_SystemExitReceiver = new SystemExitReceiver();
    	registerReceiver(m_SystemExitReceiver, filter);    	
    }
    private void StopRcvSystemExitBrodcast(){
    	if(m_SystemExitReceiver!=null) {
    		unregisterReceiver(m_SystemExitReceiver);
    		m_SystemExitReceiver= null;
    	}
    }
	/* SystemExit Receiver */
	public class SystemExitReceiver extends BroadcastReceiver{
    	@Override
    	public void onReceive(Context context,Intent i) {
    		OnClose();
    	}
    }
	public class PickupListAdapter extends ArrayAdapter<PickupData> {
		private ArrayList<PickupData> itemList;
		private Context context;
		private int rowResourceId;

		public PickupListAdapter(Context context, int textViewResourceId, ArrayList<PickupData>  itemList) {
			super(context, textViewResourceId, itemList);
			this.itemList = itemList;
			this.context = context;
			this.rowResourceId = textViewResourceId;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			PickupData item = itemList.get(position);
			if (item != null) {                    
				view = SetSelectPickupList(context, convertView, rowResourceId, item);
			}
			return view;
		} 
	}
    /* 지원콜 정보를 화면에 Display */
    private View SetSelectPickupList(Context context, View view, int rowResourceId, PickupData PickupData)
    {
    	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View SelectList = inflater.inflate(R.layout.pickupselect_list, null);
		TextView Text_SAddr			= (TextView)SelectList.findViewById(R.id.Text_SAddr);
		TextView Text_PickupState	= (TextView)SelectList.findViewById(R.id.Text_PickupState);
    	
		Text_SAddr.setTextColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSAddr()));
		Text_SAddr.setTextSize(Integer.parseInt(m_MyService.GetConfigData().GetOrderListTextSize()));
		Text_PickupState.setTextSize(Integer.parseInt(m_MyService.GetConfigData().GetOrderListTextSize()));
		
    	if(m_MyService.GetConfigData().GetOrderListLine().equals("1")) {
    		Text_SAddr.setSingleLine(true);
    		Text_PickupState.setSingleLine(true);
    	}else{
    		Text_SAddr.setMaxLines(2);
    		Text_PickupState.setMaxLines(2);
    	}
    	SelectList.setBackgroundColor(Color.rgb(247, 247, 247));
    	LinearLayout lo_SelectList 	= (LinearLayout) SelectList.findViewById(R.id.lo_SelectList);
    	lo_SelectList.setMinimumHeight(ComFunc.DipToInt(m_Context, 30));
    	if(m_PickupData!=null) {
    		if(m_PickupData.GetPickUpSeq().equals(PickupData.GetPickUpSeq())) {
    			SelectList.setBackgroundColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSelectList()));
    		}
    	}
    	Text_SAddr.setText(Html.fromHtml("" + PickupData.GetSAddr()));
    	Text_PickupState.setText(Html.fromHtml(""+PickupData.GetPickUpState()));
    	
    	return SelectList;
    }	
	/*	Network Data Receive */
	private void NetRcvMessage(Message msg) {
		if(!NetRcvResultCheck(msg)) return;
		PacketData rpd = null;
    	switch(msg.what) {
    		case 120:	// 픽업콜 리스트    			
    			if(RES_GetPickupList(msg)){
    				m_PickupLIstAdapter.notifyDataSetChanged();
    				SetLocationText();
    				if(m_bListViewScrollTop) {
    					m_PickupListView.setSelectionFromTop(0, 100);
    					m_bListViewScrollTop = false;
    				}
    				if(!m_bGeoAddress) {
    					m_MyService.TREQ_GetGeoAddress(this);		    		
    				}
    			}
    			break;
    		case 122:	// 픽업업콜 상세정보 
        		rpd 		= (PacketData) msg.obj;
                try{
                	PickupData item = new PickupData(rpd.GetRcvBody());
                	m_MyService.StartPickupProcessAct(m_CurrentActivity, item);
                }catch(Exception e)
                { 
                	m_MyService.PopUpDialog(this,"지원정보", "지원정보 생성에 실패하였습니다.");
                	ComFunc.EPrintf(TAG, "AllocateData",e);
                }
    		
    			break;
			case 126: // 지원오더 취소 후 리스트 재요청
				m_MyService.REQ_GetPickupList();
				break;
    	}
	}
	// 수신 패킷 결과 확인
	private boolean NetRcvResultCheck(Message msg) {
		boolean bPacketSucces = false;
		PacketData rpd 		= null;
		try{
			rpd 		= (PacketData) msg.obj;
			if(rpd.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())){
				bPacketSucces = true;
			}else if(rpd.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCPICKUP.toString())){
				PickupData item = new PickupData(rpd.GetRcvBody());	
				m_MyService.StartPickupApproveWaitAct(m_CurrentActivity, item);
			}else if(rpd.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString())){
	        	if(msg.what == 122) {
	        		m_MyService.PopUpDialog(this,"요청실패", rpd.GetRcvBody().toString().trim());
	        	}
			}
		}catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "NetRcvResultCheck",e);
		}
		return bPacketSucces;
	}	
	/* 지원콜 리스트 정보 읽기 */
    private boolean RES_GetPickupList(Message msg) {
    	boolean bSucces = false;
    	try{
    		PacketData 	rpd 		= (PacketData) msg.obj;
			ArrayList<String> PickUpList 	= new ArrayList<String>();
			m_bMyPickupCall = false;
			if(ComFunc.GetTokenStringArray(PickUpList, rpd.GetRcvBody(), "\u0001")>0) {
				int nOldCallCount = m_arrPickupList.size();
	            m_arrPickupList.clear();		
				int i = 0;
				int nIndex = 0;
				int nCount = 0;
				String sPickupSeq = "";
				int nPickupCount = Integer.parseInt(PickUpList.get(i++));
				while(nIndex<nPickupCount){	
					PickupData TmpPickupData = new PickupData();
					
					TmpPickupData.SetPickupSeq(PickUpList.get(i++));
					TmpPickupData.SetMyPickUpCallYN(PickUpList.get(i++));
					TmpPickupData.SetPickUpState(PickUpList.get(i++));
					TmpPickupData.SetSAddr(PickUpList.get(i++));
					TmpPickupData.SetDrPhoneNo(PickUpList.get(i++));
					if(TmpPickupData.GetMyPickUpCallYN().equals("Y")) {
						m_bMyPickupCall = true;
					}
					// 이미 삭제한 콜이라면 
					if(g_DriverData.isDelPickupSeq(TmpPickupData.GetPickUpSeq())) {
						nCount++;
					}else{
						m_arrPickupList.add(TmpPickupData);
						sPickupSeq +=TmpPickupData.GetPickUpSeq()+",";
						/* 선택된 콜이 없으면 첫 번째 콜을 선택 */
						if(nIndex ==0 && m_PickupData.GetPickUpSeq().equals("0")) {
							m_PickupData = TmpPickupData;
						}
					}
					if(m_PickupData!=null) {
						if(m_PickupData.GetPickUpSeq().equals(TmpPickupData.GetPickUpSeq())) {
							m_PickupData = TmpPickupData; 
						}
					}
					nIndex++;
				}
				if(m_PickupData!=null) {
					if(sPickupSeq.indexOf(m_PickupData.GetPickUpSeq()) <=-1) {
						m_bListViewScrollTop = true;
						if(m_arrPickupList.size()>0) {
							m_PickupData = m_arrPickupList.get(0);
						}else{
							m_PickupData.SetPickupSeq("0");
						}
					}
				}
				boolean isSound = false;
				if(nOldCallCount!=(nPickupCount-nCount)) {
					isSound = true;
				}
				if(!isSound) {
					if(!sPickupSeq.equals(m_sPrveAllPickupSeq)) {
						isSound = true;
					}
				}
				if(isSound) {
					if(m_MyService.GetConfigData().GetAllocSoundStyle().equals("O1")) {
						m_MyService.PlaySound(8);
					}else if(m_MyService.GetConfigData().GetAllocSoundStyle().equals("O2")) {
						m_MyService.PlaySound(13);
					}else{
						m_MyService.PlaySound(14);
					}
				}
				m_sPrveAllPickupSeq = sPickupSeq;
			}
			bSucces = true;
    	}catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "RES_GetPickupList",e);
		}
		return bSucces;		
    }	
}
