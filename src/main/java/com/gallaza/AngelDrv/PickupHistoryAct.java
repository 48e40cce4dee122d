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
import com.gallaza.AngelDrv.Data.PickupData;

import java.util.ArrayList;

public class PickupHistoryAct extends Activity{
	private final String TAG = "PickupSelectAct";
	
	private int m_CurrentActivity = 26;
	
	private Handler m_Handler = null;
	private Context	m_Context = this;
	
	private MyService	m_MyService = null;
	
	private DriverData		g_DriverData = null;
	
	private TextView	m_TextNotice = null;
	private TextView	m_TextLog = null;
	private TextView	m_TextDriverCash = null;
	private Button		m_btnGpsStat = null;
	private TopConfigMenu	m_TopConfigMenu = null;
	
	private PopupWindow	m_PopupWindow;
	private NoticeData g_LastNoticeData = null;
	
	private NewTalkReceiver		m_NewTalkReceiver = null;
	private LogChangeReceiver	m_LogChangeReceiver = null;
	private DrvStateChangeReceiver	m_DrvStateChangeReceiver=null;
	private GPSChangeReceiver		m_GPSChangeReceiver = null;
	private SystemExitReceiver		m_SystemExitReceiver = null;
	
	private PickupData 		m_PickupData = null;
	private ListView		m_PickupListView=null;
	private PickupListAdapter	m_PickupLIstAdapter=null;
	private ArrayList<PickupData>	m_arrPickupList = null;
	private	AlertDialog	m_PopUpDialog = null;
	private boolean			m_bClose = false;
	private long			m_lastTouchTime=-1;
	
	private boolean			m_bListViewScrollTop = false;
	private LinearLayout	m_LayoutNavi = null;
	
	private ProgressDialog	m_progDialog = null;
	/**
	 * 지원 리스트 어댑터 클래스
	 */
	public class PickupListAdapter extends ArrayAdapter<PickupData>{
		private ArrayList<PickupData> itemList;/// 표시할 지원 데이터 목록
        private Context context;/// 레이아웃 생성용 컨텍스트 
        private int rowResourceId;/// 레이아웃 리소스의 Id를 저장하는 객체
		
		public PickupListAdapter(Context context, int textViewResourceId, ArrayList<PickupData> dataList) {
			super(context, textViewResourceId, dataList);
			this.itemList = dataList;
            this.context = context;
            this.rowResourceId = textViewResourceId;
		}

        public View getView(int position, View convertView, ViewGroup parent){
            PickupData data = itemList.get(position);
            if( data != null ){
            	convertView = SetSelectPickupList(context,convertView,rowResourceId,data); 
            }
            return convertView;
        }
	}
	////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///// 서비스 연결용 클래스
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
			m_MyService = ((MyService.MyBinder) binder).GetService();
			if( m_MyService.isProgClose() ) {
				OnClose();
			}
			else {
				if( !m_MyService.isLogin() ) DisPlayLogOutDlg();
				else {
					InitActivity();
				}
			}
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};
	private void OnClose() {
		if( !m_bClose ) {
			m_bClose = true;
			this.finish();
		}
	}
	/**
	 * 로컬 서비스를 가동한다.
	 */
	private void StartMyService() {
		try {
			Intent intent = new Intent(this, MyService.class);
			bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);
			
		} catch (Exception e) {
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
	private void DisPlayLogOutDlg() {
		AlertDialog.Builder Myalert = ComFunc.onCreateAlertDialog(m_Context);
		Myalert.setTitle("알림창");
		Myalert.setMessage(getResources().getString(R.string.LogoutMsg));
		Myalert.setCancelable(false);
		Myalert.setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						m_MyService.PlaySound(0);
						m_MyService.StartLoadingActivity(m_CurrentActivity);
						OnClose();
					}
				}
		);
		Myalert.show();
	}
	
	/**
     * Activity를 생성하고 초기화한다.
     * @param  savedInstanceState 이전 화면이 저장된 화면구성객체
     * @return 없음
     */
    @Override 
    public void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState); 
    	
    	setContentView(R.layout.pickuphistory);
    	
    	StartRcvSystemExitBrodcast();
    	StartMyService();
    }
    
    @Override 
    protected void onResume() { 
    	super.onResume();
    	
    	if( ServiceBindhandler() ) {
	    	StartRcvNewTalkBroadcast();
	    	StartRcvLogBroadcast();
	    	StartRcvDrvStateBroadcast();
	    	StartRcvGpsBroadcast();
    	}
    	else {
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
		m_TopConfigMenu = null;
		m_PopUpDialog = null;
		m_PickupData = null;
		m_PickupListView = null;
		m_PickupLIstAdapter = null;
		m_arrPickupList = null;
		m_LayoutNavi = null;
		m_progDialog = null;
		System.gc();
	}
    
    
    @Override  
    public boolean onCreateOptionsMenu(Menu menu) { 
    	boolean ret = super.onCreateOptionsMenu(menu);
    	if (g_DriverData == null) return false;
    	
    	if( !g_DriverData.GetDriverState().equals("12002") ) {
    		m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
    	}
    	else {
    		m_MyService.PlaySound(5);
    		return false;
    	}
    	
        return ret;
    }
    
    @Override 
    public boolean onOptionsItemSelected(MenuItem item) { 
    	ComFunc.PlayButtonSound(m_MyService);
    	
    	return super.onOptionsItemSelected(item);
    }
    
    /**
     * Handler, View 의 정보를 초기화해주는 함수
     * @param 없음
     * @return 없음
     */
    private void InitActivity() {
		g_DriverData = MyService.GetDriverData();
    	g_LastNoticeData = m_MyService.GetLastNoticeData();
    	
    	m_Handler = new Handler() { 
			public void handleMessage(Message msg) { 
				try {
					if( msg.arg1 == 2 ) NetRcvMessage(msg);
					else if( msg.arg1 == 1 ) TrdRcvMessage(msg);
				}
				catch (Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};
		
		m_PickupData = new PickupData();
		m_arrPickupList = new ArrayList<PickupData>();
		m_PickupListView = (ListView)this.findViewById(R.id.List_Order);
		m_PickupLIstAdapter = new PickupListAdapter(this, R.layout.pickuphistory_list, m_arrPickupList);
		m_PickupListView.setAdapter(m_PickupLIstAdapter);
		m_PickupListView.setSelected(true);
		m_PickupListView.setDrawSelectorOnTop(true);
		m_PickupListView.setItemsCanFocus(true);
		m_PickupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           		ComFunc.PlayButtonSound(m_MyService);
           		onListItemClick(parent, view, position, id);
           	}
        });
		
		Button	btn = null;

		btn = (Button)findViewById(R.id.btn_ok);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				GetSelectPickupData();
			}
		});
		
		btn = (Button)findViewById(R.id.btn_Refresh);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.REQ_GetPickupHistory();
			}
		});
		
		btn = (Button)findViewById(R.id.btn_Close);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		
		//////////////////////////////////////////////////////////////////
        //TextView
        m_TextNotice = (TextView)this.findViewById(R.id.text_Notice);
        m_TextNotice.setSelected(true);
        m_TextNotice.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				
			}
		});

        
        m_btnGpsStat = (Button)findViewById(R.id.btn_GpsStat);
        m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);
        
        //Navi 버튼
		btn = (Button)findViewById(R.id.btn_Navi);
		///// GPS 상태 버튼 이벤트 처리
		m_btnGpsStat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if( m_MyService.isNaviMapUsed() ) {
					ComFunc.PlayButtonSound(m_MyService);
					if( !m_MyService.StartNaviMap(m_Context,false) ) {
						m_MyService.PopUpDialog(m_Context,"알림창","내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if( m_MyService.isNaviMapUsed() ) {
					ComFunc.PlayButtonSound(m_MyService);
					if( !m_MyService.StartNaviMap(m_Context,false) ) {
						m_MyService.PopUpDialog(m_Context,"알림창","내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
        
        m_TextDriverCash = (TextView)this.findViewById(R.id.text_DriverCash);
        m_TextLog = (TextView)this.findViewById(R.id.text_log);
        m_TextLog.setSelected(true);
        //////////////////////////////////////////////////////////////////
    	
        ServiceBindhandler();
        m_MyService.REQ_GetPickupHistory();
    }
	
    private boolean ServiceBindhandler() {
    	if( m_MyService == null || m_Handler == null ) return true;
    	
    	if( m_MyService.isProgClose() ) return false;
    	
    	if( m_TopConfigMenu != null ) m_TopConfigMenu.Init();
		m_MyService.bindHandler(m_Handler, m_CurrentActivity);
		
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		
		if( m_TextNotice != null ) {
			m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
			if( g_LastNoticeData.GetRead() ) m_TextNotice.setTextColor(Color.BLACK);
			else m_TextNotice.setTextColor(Color.RED);
		}
		if( m_TextLog != null ) m_TextLog.setText("");
		
		if( m_TextDriverCash != null ) m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
		if( m_MyService.isFindGps() ) m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
				
		if( m_MyService.isNaviMapUsed() ) {
			m_MyService.SetRusenLayOutEnable( m_LayoutNavi, true );
		}
		else {
			m_MyService.SetRusenLayOutEnable( m_LayoutNavi, false );
		}
		
		DisPlayTopFrame();

		if( !m_MyService.isLogin() ) DisPlayLogOutDlg();
		
		return true;
    }
    
    @Override 
	public boolean onSearchRequested() { 
		return false; 
	}
    
    /**
     * TopFrame 부분
     * @param 없음
     * @return 없음
     */
    private void DisPlayTopFrame() {
		if( m_MyService == null ) return;
		if( m_Handler == null ) return;
		
		Button	btnConfig = (Button)this.findViewById(R.id.btn_Config);
		Button	btnMenu = (Button)this.findViewById(R.id.btn_Menu);
		
		///// 기사 상태가 12001, 12002 이면 상단 버튼을 숨긴다
		if( g_DriverData.GetDriverState().equals("12001") 
			|| g_DriverData.GetDriverState().equals("12002") ) {
			btnConfig.setVisibility(android.view.View.INVISIBLE);
			btnMenu.setVisibility(android.view.View.INVISIBLE);
		}
		else {
			btnConfig.setVisibility(android.view.View.VISIBLE);
			btnMenu.setVisibility(android.view.View.VISIBLE);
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
				m_MyService.onCreateMenu(m_Context,m_CurrentActivity);
			}
		});
    }
    
    /**
     * 선택된 지원 정보 요청
     * @param 없음
     * @return 없음
     */
    private void GetSelectPickupData() {
    	boolean bSelected = false;
    	if( m_PickupData == null ) bSelected = false;
    	else if( m_PickupData.GetPickUpSeq().equals("0") ) bSelected = false;
    	else bSelected = true;
    	
    	if( bSelected ) {
    		m_MyService.REQ_GetChoicePickup(m_PickupData.GetPickUpSeq());
    	}
    	else {
    		m_MyService.PopUpDialog(this,"지원정보요청","지원을 선택하여 주십시오");
     	}
    }
    /**
	 * Listitem Click 이벤트
	 * @param AdapterView 터치가 발생된 리스트 뷰, view 리스트 뷰안의 선택된 아이템 뷰, position 리스트 뷰에서 선택된 아이템 번호, id 아이템 id
	 * @return 없음
	 */
	protected void onListItemClick(AdapterView<?> AdapterView, View view, int position, long id){
		long currentTouchTime = System.currentTimeMillis();
		if( (currentTouchTime - m_lastTouchTime < 500)
				&& (m_PickupData.GetPickUpSeq().equals(m_arrPickupList.get(position).GetPickUpSeq())) ) {
					// 더블 클릭이 발생된 경우
			m_PickupData = m_arrPickupList.get(position);
			GetSelectPickupData();
		}
		else {
			m_PickupData = m_arrPickupList.get(position);
			m_lastTouchTime = currentTouchTime;
		}
		m_PickupLIstAdapter.notifyDataSetChanged();
	}
    
    private void TrdRcvMessage(Message msg) {
		switch(msg.what) {
		case 1:
			if( msg.arg2 == 2 ) {
				m_MyService.PopUpNewDownLoadDialog(this);
			}
			break;
		///// loading 띄우기
		case 17:
			PacketData pTmpData = (PacketData)msg.obj;
			m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
			m_progDialog.setMessage(pTmpData.GetTitle());
			m_progDialog.show();
			break;
		///// loading 없애기
		case 18:
			if( m_progDialog != null ) m_progDialog.dismiss();
			break;
		}
	}
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///// 브로드 캐스트 리시버 등록해제
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 새 톡 알림 브로드 캐스트 리시버 등록
     * @return 없음
     */
    private void StartRcvNewTalkBroadcast() {
    	IntentFilter intentFilter = new IntentFilter("New_Talk_Noti_Window");
    	m_NewTalkReceiver = new NewTalkReceiver();
    	registerReceiver(m_NewTalkReceiver,intentFilter);
    }
    /**
     * 새 톡 알림 브로드 캐스트 리시버 등록해제
     * @return 없음
     */
    private void StopRcvNewTalkBroadcast() {
    	if( m_NewTalkReceiver != null ) {
    		CloseNewTalkPopupWindow(false);
    		unregisterReceiver(m_NewTalkReceiver); 
    		m_NewTalkReceiver = null;
    	}
    }
    /**
     * 새 톡 알림 비동기 브로드 캐스트 클래스
     *
     */
    public class NewTalkReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			boolean bUse = intent.getBooleanExtra("New_Talk_Noti_Window_Show", false);
			if( bUse ) {
				if( m_PopupWindow == null && m_MyService != null) {
					LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					
					View layout =  inflater.inflate(R.layout.popup_talk_noti, 
							(ViewGroup) findViewById(R.id.Popup_Talk_Noti));
					//////////////////////////////////////////////////////////////////////////////////////////////////////////////////// Button
					/////// 버튼 클릭 이벤트 처리
					Button btn = (Button)layout.findViewById(R.id.btn_Talk);
					btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});
					
					btn = (Button)layout.findViewById(R.id.btn_Close);
					btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});
					
					m_PopupWindow = new PopupWindow(layout, 
							m_MyService.GetWindowDisplay().getWidth(),ComFunc.DipToInt(m_Context, 50),false);
					//////////////////////////////////////////////////////////////////////////////////////////////////////////////////// PopupWindow
					m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
				}
			}
			else {
				CloseNewTalkPopupWindow(false);
			}
		}
	}
    private void CloseNewTalkPopupWindow(boolean bClear) {
    	if( m_PopupWindow != null ) {
    		if( bClear ) m_MyService.ClearNotifier();
    		m_PopupWindow.dismiss();
    		m_PopupWindow = null;
    	}
    }
    /**
     * 로그 메시지 수신 브로드 캐스트 리시버 등록
     * @return 없음
     */
    private void StartRcvLogBroadcast() {
    	IntentFilter intentFilter = new IntentFilter("My_Log_Change");
    	m_LogChangeReceiver = new LogChangeReceiver();
    	registerReceiver(m_LogChangeReceiver,intentFilter);
    }
    /**
     * 로그 메시지 수신 브로드 캐스트 리시버 등록해제
     * @return 없음
     */
    private void StopRcvLogBroadcast() {
    	if( m_LogChangeReceiver != null ) {
    		unregisterReceiver(m_LogChangeReceiver); 
    		m_LogChangeReceiver = null;
    	}
    }
    /**
     * 로그 메시지 수신 비동기 브로드 캐스트 클래스
     *
     */
    public class LogChangeReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (m_TextLog == null) return;
			String strMsg = intent.getStringExtra("LOG_MSG");
			if( strMsg.equals("NaviMapStartLogMsg") ) {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			}
			else m_TextLog.setText(strMsg);
		}
	}
    /**
     * 기사 상태 변경 수신 브로드 캐스트 리시버 등록
     * @return 없음
     */
    private void StartRcvDrvStateBroadcast() {
    	IntentFilter intentFilter = new IntentFilter("Drv_State_Change");
    	m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
    	registerReceiver(m_DrvStateChangeReceiver,intentFilter);
    }
    /**
     * 기사 상태 변경 수신 브로드 캐스트 리시버 등록해제
     * @return 없음
     */
    private void StopRcvDrvStateBroadcast() {
    	if( m_DrvStateChangeReceiver != null ) {
    		unregisterReceiver(m_DrvStateChangeReceiver); 
    		m_DrvStateChangeReceiver = null;
    	}
    }
    /**
     * 기사 상태 수신 비동기 브로드 캐스트 클래스
     *
     */
    public class DrvStateChangeReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
		}
	}
    /**
     * GPS 상태 변경 수신 브로드 캐스트 리시버 등록
     * @return 없음
     */
    private void StartRcvGpsBroadcast() {
    	IntentFilter intentFilter = new IntentFilter("My_Location_Change");
    	m_GPSChangeReceiver = new GPSChangeReceiver();
    	registerReceiver(m_GPSChangeReceiver,intentFilter);
    }
    /**
     * GPS 상태 변경 수신 브로드 캐스트 리시버 등록해제
     * @return 없음
     */
    private void StopRcvGPSBroadcast() {
    	if( m_GPSChangeReceiver != null ) {
    		unregisterReceiver(m_GPSChangeReceiver); 
    		m_GPSChangeReceiver = null;
    	}
    }
    /**
     * GPS 상태 변경 수신 비동기 브로드 캐스트 클래스
     *
     */
    public class GPSChangeReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (m_btnGpsStat == null) return;
			boolean bUse = intent.getBooleanExtra("FIRST_GPS", false);
			///// GPS 수신시 상태 이미지 변경
			if( bUse ) m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
		}
	}
    /**
     * SystemExit 수신 브로드 캐스트 리시버 등록
     * @return 없음
     */
    private void StartRcvSystemExitBrodcast() {
    	IntentFilter intentFilter = new IntentFilter("SystemExit");
    	m_SystemExitReceiver = new SystemExitReceiver();
    	registerReceiver(m_SystemExitReceiver,intentFilter);
    }
    private void StopRcvSystemExitBrodcast() {
    	if( m_SystemExitReceiver != null ) {
    		unregisterReceiver(m_SystemExitReceiver); 
    		m_SystemExitReceiver = null;
    	}
    }
    /**
     * SystemExit 수신 비동기 브로드 캐스트 클래스
     *
     */
    public class SystemExitReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			OnClose();
		}
	}
    
    
    /**
     * 지원 리스트의 항목 뷰를 생성하는 메소드
     * @param context 컨텍스트 객체, resource 기존 항목 뷰, rowResourceId 레이아웃 리소스 아이디, data 지원 데이터 객체
     * @return 생성된 항목 뷰
     */
    private View SetSelectPickupList(Context context, View resource, int rowResourceId, PickupData data) {
		View view = null;
		LayoutInflater layoutInflater = null;
		
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.pickuphistory_list,null);
		
		TextView tvSAddr = (TextView)view.findViewById(R.id.Text_SAddr);
		TextView tvState = (TextView)view.findViewById(R.id.Text_PickupState);
		
		view.setBackgroundColor(Color.rgb(247, 247, 247));
		tvSAddr.setTextColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSAddr()));
		//////////////// 항목 최소 높이 설정
		((LinearLayout)view.findViewById(R.id.lo_SelectList)).setMinimumHeight(ComFunc.DipToInt(m_Context, 30));
		
		if( m_PickupData != null ) {
			if( m_PickupData.GetPickUpSeq().equals(data.GetPickUpSeq()) ) {
				view.setBackgroundColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSelectList()));
			}
			else {
				tvSAddr.setSingleLine(true);
				tvState.setSingleLine(true);
			}
		}
		else {
			tvSAddr.setSingleLine(true);
			tvState.setSingleLine(true);
		}
		tvSAddr.setText(Html.fromHtml(data.GetSAddr()+""));
		tvState.setText(Html.fromHtml(data.GetPickUpState()+""));
		
		return view;
	}
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///// 서버 메시지 수신처리
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void NetRcvMessage(Message msg) {
		if( !NetRcvResultCheck(msg) ) return;
		
		switch(msg.what) {
		case 122:
			PickupData pTmpData = null;
			try {
				PacketData pPData = (PacketData)msg.obj;
				pTmpData = new PickupData(pPData.GetRcvBody());
				m_MyService.StartPickupProcessAct(m_CurrentActivity, pTmpData);
			}
			catch (Exception e) {
				m_MyService.PopUpDialog(this,"지원정보","지원정보 생성에 실패하였습니다.");
				ComFunc.EPrintf(TAG, "AllocateData", e);
			}
			break;
		case 130:
			if( RES_GetPickupList(msg) ) {
				m_PickupLIstAdapter.notifyDataSetChanged();
				//////////////////////////////
				///// 리스트를 획득 성공하였다면 리스트의 top 값인
				///// 0, 으로 첫번째 값을 보이도록 설정
				if( m_bListViewScrollTop ) {
					// Selecting the first item, with a 100 pixel top gap.
					m_PickupListView.setSelectionFromTop(0, 100);
					m_bListViewScrollTop = false;
				}
			}
			break;
		}
	}
    
    private boolean NetRcvResultCheck(Message msg) {
		boolean bRet = false;
		
    	try {
			PacketData pRcvPData = (PacketData)msg.obj;
			if( pRcvPData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()) ) bRet = true;
			else if( pRcvPData.GetRcvRes().equals( PacketData.RESULT.RES_ALLOCPICKUP.toString() )) {
				PickupData pTmpData = new PickupData(pRcvPData.GetRcvBody());
				m_MyService.StartPickupApproveWaitAct(m_CurrentActivity, pTmpData);
			}
			else if( pRcvPData.GetRcvRes().equals( PacketData.RESULT.RES_MESSAGE.toString() )) {
				switch( msg.what ) {
				case -999:
					if( m_progDialog != null ) m_progDialog.dismiss();
					m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
					break;
				case 122:
					m_MyService.PopUpDialog(this,"요청실패", pRcvPData.GetRcvBody().toString().trim());
					break;
				}
			}
		}
    	catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		
		return bRet;
	}
    private boolean RES_GetPickupList(Message msg) {
		boolean bRet = false;
		
		try {
			PacketData pRcvPData = (PacketData)msg.obj;
			int nPos = 0;
			ArrayList<String> arrRcvBody = new ArrayList<String>();
			
			if( ComFunc.GetTokenStringArray(arrRcvBody, pRcvPData.GetRcvBody(), "\u0001") > 0 ) {
				m_arrPickupList.clear();
				
				int nCount = Integer.parseInt(arrRcvBody.get(nPos++));
				for(int i = 0; i<nCount; i++ ) {
					PickupData pPluData = new PickupData();
					pPluData.SetPickupSeq( arrRcvBody.get(nPos++));
					pPluData.SetMyPickUpCallYN(arrRcvBody.get(nPos++));
					pPluData.SetPickUpState(arrRcvBody.get(nPos++));
					pPluData.SetSAddr(arrRcvBody.get(nPos++));
					
					m_arrPickupList.add(pPluData);
					
					if( i == 0 ) {
						if( m_PickupData.GetPickUpSeq().equals("0") ) m_PickupData = pPluData;
					}
					
					///// 선택 리스트에서 선택값을 유지처리
					if( m_PickupData != null ) {
						if( m_PickupData.GetPickUpSeq().equals(pPluData.GetPickUpSeq()) ) {
							m_PickupData = pPluData;
						}
					}
				}
			}
			bRet = true;
		}
		catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetPickupList", e);
		}
		
		return bRet;
	}
}
