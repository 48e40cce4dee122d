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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.FeeListData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;

import java.util.ArrayList;

//운행요금표 화면
public class FeeListAct extends Activity {

	private final String TAG = "FeeListAct"; 
	private int m_CurrentActivity = 40;
	private Context m_Context = FeeListAct.this; 
	private Handler m_Handler = null;
	private MyService m_MyService = null;
	private DriverData g_DriverData = null;
	private TextView m_TextTitle = null;
	private TextView m_TextNotice = null;
	private TextView m_TextLog = null;
	private TextView m_TextDriverCash = null;
	private Button m_btnGpsStat = null;
	private NoticeData g_LastNoticeData = null; 
	
	private ListView m_FeeListView = null;
    private FeeListAdapter m_FeeListAdapter = null;
    private ArrayList<FeeListData> m_arrFeeList = null;
    
    private TopConfigMenu m_TopConfigMenu = null;
	private NewTalkReceiver m_NewTalkReceiver = null;
	private LogChangeReceiver m_LogChangeReceiver = null;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
	private GPSChangeReceiver m_GPSChangeReceiver = null;
	private SystemExitReceiver m_SystemExitReceiver = null;
	
	private Button m_Btn_Search = null;
	private EditText m_Edit_StartAddr= null;
	private EditText m_Edit_EndAddr= null;
	private boolean m_bClose = false;
	private PoiData m_PoiData = null;
    private TextView m_TextMyLocation = null;
    private LinearLayout m_LayoutNavi = null;
    
    private ProgressDialog m_progDialog = null;
    
    @Override
	public boolean onSearchRequested() {
    	return false;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.feelist);		
		StartRcvSystemExitBrodcast();
		StartMyService();	
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		if (!ServiceBindhandler()) {
			OnClose();
		} else {
			StartRcvNewTalkBroadcast();
			StartRcvLogBrodcast();
			StartRcvDrvStateBroadcast();
			StartRcvGPSBrodcast();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StopRcvNewTalkBroadcast();
		StopRcvLogBrodcast();
		StopRcvDrvStateBroadcast();
		StopRcvGPSBrodcast();		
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
        m_TextDriverCash = null;
        m_TopConfigMenu = null;
        m_TextTitle = null;
        m_Context = null;
        m_FeeListView = null;
        m_PoiData = null;
        m_Btn_Search = null;
		m_Edit_StartAddr= null;
		m_Edit_EndAddr= null;
        m_TextMyLocation = null;
        m_LayoutNavi = null;
        
        m_progDialog = null;
		System.gc();		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean beMenu = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) return false;
		if (!g_DriverData.GetDriverState().equals("12002")) {
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		} else {
			m_MyService.PlaySound(5);
			beMenu = false;
		}
		return beMenu;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	}
	
	private void OnClose() {
		if (!m_bClose) {
			m_bClose = true;
			FeeListAct.this.finish();	
		}		
	}
	
	private void StartMyService() {
		try {
			bindService(new Intent(this, MyService.class), m_MySvrConn, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	
	private void StopMyService() {
		unbindService(m_MySvrConn);
		Intent servieIntent = new Intent();
        servieIntent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));		
		stopService(servieIntent);		
		m_MySvrConn = null;
		m_MyService = null;
	}
			
	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MyService.MyBinder mb = (MyService.MyBinder) service;
			m_MyService = mb.GetService();
            if (m_MyService.isProgClose()) {
                OnClose();
            } else {
            	if (!m_MyService.isLogin()) {
            		DisPlayLogOutDlg();
            	} else {
            		InitActivity();
            	}
            }
		}	
	};
			
	private void DisPlayLogOutDlg() {
		AlertDialog.Builder alert_confirm = ComFunc.onCreateAlertDialog(m_Context);
		alert_confirm.setTitle("알림창");
		alert_confirm.setMessage(getResources().getString(R.string.LogoutMsg));
		alert_confirm.setCancelable(false);
		alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {	
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		alert_confirm.show();
	}
		
	private void InitActivity() {
		g_DriverData = MyService.GetDriverData();
		m_Handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					if (msg.arg1 == 2) {
						NetRcvMessage(msg);
					} else if (msg.arg1 == 1) {
						TrdRcvMessage(msg);
					}
				} catch (Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}			
			}
		};
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		try {
			m_PoiData = (PoiData)g_DriverData.GetCurrentPoiData().clone();
		} catch (CloneNotSupportedException e) {
			ComFunc.EPrintf(TAG, "InitActivity clone", e);
		}
		
		//요금표 리스트
	 	m_arrFeeList = new ArrayList<FeeListData>();
		m_FeeListView = (ListView) findViewById(R.id.List_Fee);
		m_FeeListAdapter = new FeeListAdapter(this, R.layout.feelist_list, m_arrFeeList);
		m_FeeListView.setAdapter(m_FeeListAdapter);
		m_FeeListView.setScrollingCacheEnabled(false);
		m_FeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ComFunc.PlayButtonSound(m_MyService);
				
			}
		});
				
		m_Btn_Search = (Button)findViewById(R.id.btn_Search);
		m_Edit_StartAddr = (EditText)findViewById(R.id.edit_StartAddr);
		m_Edit_EndAddr = (EditText)findViewById(R.id.edit_EndAddr);
		m_Btn_Search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				String szStartAddr = m_Edit_StartAddr.getText().toString();
				String szEndAddr = m_Edit_EndAddr.getText().toString();
				if (szStartAddr.length() > 0) {
					if (szStartAddr.length() < 2) {
						AlertDialog.Builder alert_confirm = ComFunc.onCreateAlertDialog(m_Context);
						alert_confirm.setTitle("알림창");
						alert_confirm.setMessage("출발지와 도착지 검색시 검색어는 2글자 이상입니다.");
						alert_confirm.setCancelable(false);
						alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								ComFunc.PlayButtonSound(m_MyService);
							}
						});
						alert_confirm.show();
					}
					else
					{
						if (szEndAddr.length() > 0) {
							if (szEndAddr.length() < 2) {
								AlertDialog.Builder alert_confirm = ComFunc.onCreateAlertDialog(m_Context);
								alert_confirm.setTitle("알림창");
								alert_confirm.setMessage("출발지와 도착지 검색시 검색어는 2글자 이상입니다.");
								alert_confirm.setCancelable(false);
								alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() 
								{
									@Override
									public void onClick(DialogInterface dialog, int which) 
									{
										ComFunc.PlayButtonSound(m_MyService);
									}
								});
								alert_confirm.show();
							}
							else
							{
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(m_Edit_StartAddr.getWindowToken(), 0);
								imm.hideSoftInputFromWindow(m_Edit_EndAddr.getWindowToken(), 0);
								//요금표 리스트 요청
								m_MyService.REQ_GetFeeList(szStartAddr,szEndAddr);
							}
						}
						else
						{
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(m_Edit_StartAddr.getWindowToken(), 0);
							imm.hideSoftInputFromWindow(m_Edit_EndAddr.getWindowToken(), 0);
							//요금표 리스트 요청
							m_MyService.REQ_GetFeeList(szStartAddr,szEndAddr);
						}
					}
				}
				else
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(m_Edit_StartAddr.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(m_Edit_EndAddr.getWindowToken(), 0);
					//요금표 리스트 요청
					m_MyService.REQ_GetFeeList(szStartAddr,szEndAddr);
				}
			}
		});
		
		m_TextLog = (TextView) findViewById(R.id.text_log);
		m_btnGpsStat = (Button) findViewById(R.id.btn_GpsStat);
		
		Button btn_End = (Button) findViewById(R.id.btn_end);
		m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);
		Button btn_Navi = (Button) findViewById(R.id.btn_Navi);
		m_btnGpsStat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context, false)) {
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
					if (!m_MyService.StartNaviMap(m_Context, false)) {
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		
		btn_End.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});		
		
		m_TextNotice = (TextView) findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
			}
		});
		
		m_TextDriverCash = (TextView) findViewById(R.id.text_DriverCash);
		m_TextMyLocation = (TextView) findViewById(R.id.txt_MyLocation);
		
		ServiceBindhandler();
		
		TREQ_GetCurrGeoAddress(m_PoiData);
	}
	
	private boolean ServiceBindhandler() {
		if ((m_MyService != null) && (m_Handler != null)) {
			if (m_MyService.isProgClose()) {
				return false;
			}			
			if (m_TopConfigMenu != null) {
				m_TopConfigMenu.Init();	
			}			
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			g_LastNoticeData = m_MyService.GetLastNoticeData();
			if (m_TextNotice != null) {
				m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
				if (g_LastNoticeData.GetRead()) {
					m_TextNotice.setTextColor(Color.BLACK);
				} else {
					m_TextNotice.setTextColor(Color.RED);
				}
			}			
			if (m_TextLog != null) m_TextLog.setText("");
			if (m_TextDriverCash != null) m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());			
			if (m_MyService.isFindGps()) { 
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}			
			if (m_MyService.isNaviMapUsed()) { 
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			} else {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
			}
			DisPlayTopFrame(); 
			if (!m_MyService.isLogin()) DisPlayLogOutDlg();	
			if (m_MyService.GetNaviMapType() == 1) {
				if (m_MyService.isReqNaviMapClickPos()) {
					m_MyService.GetNaviMapSelectLocation();
				}
			}
			m_MyService.SetReqNaviMapClickPos(false);
		}
		return true;
	}
	
	private void DisPlayTopFrame() {
		if ((m_MyService != null) && (m_Handler != null)) {
			Button btnConfig = (Button) findViewById(R.id.btn_Config);
			Button btnMenu = (Button) findViewById(R.id.btn_Menu);	
			
			if (g_DriverData.GetDriverState().equals("12001") ||
					g_DriverData.GetDriverState().equals("12002")) {
				btnConfig.setVisibility(View.INVISIBLE);
				btnMenu.setVisibility(View.INVISIBLE);
			} else {
				btnConfig.setVisibility(View.VISIBLE);
				btnMenu.setVisibility(View.VISIBLE);
			}
			
			btnConfig.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					openOptionsMenu(); 
				}
			});
			
			btnMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.onCreateMenu(m_Context, m_CurrentActivity);	
				}
			});
			
			m_TextTitle = (TextView) findViewById(R.id.text_title);
			m_TextTitle.setText("운행요금표");
		}
	}
	
	private void TrdRcvMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (msg.arg2 == 2) m_MyService.PopUpNewDownLoadDialog(this);
				break;
			case 5:
				TRES_GetGeoAddress(msg);
				break;
			case 9:
				String szMessage = (String) msg.obj;
				g_DriverData.DeleteAllocDataEx(szMessage);
				m_MyService.PopUpOrderCancelDialog(this);
				break;
			case 10:
				m_PoiData = (PoiData)msg.obj;
				m_MyService.TREQ_GetGeoAddress(this, m_Handler, m_PoiData.GetWGS84LonLat());
				//요금표 리스트 요청
				m_MyService.REQ_GetFeeList("","");
				break;
			case 17:
				PacketData pdData = (PacketData) msg.obj;
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
				m_progDialog.setMessage(pdData.GetTitle());
				m_progDialog.show();
				break;
			case 18:
				if (m_progDialog != null) m_progDialog.dismiss();
				break;
			case 22:
				m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
				break;
			case 24:
				m_MyService.PopUpReservationOrderDialog(this);
				break;
			case 25:
				m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
				break;
			default:
				break;
		}		
	}
	
	private boolean TRES_GetGeoAddress(Message msg) {	
		PacketData pdData = null;
		boolean beResult = true;	
		try 
		{
			pdData = (PacketData) msg.obj;
			if (msg.arg2 == 1)	
			{
				PoiData poiData = ComFunc.GetGeoAddress((Address) pdData.GetGeoAddress().get(0));
				m_TextMyLocation.setText(poiData.GetMiddlePoiString());			
			} else {
				m_TextMyLocation.setText("주소를 가져오지 못했습니다.");
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetGeoAddress", e);
			beResult = false;
		}		
		return beResult;
	}
	
	
	
	private void TREQ_GetCurrGeoAddress(PoiData poiData) {
		if (poiData.isLonLat()) {
			m_MyService.TREQ_GetGeoAddress(this, m_Handler, poiData.GetWGS84LonLat());
		}		
	}

	private void StartRcvNewTalkBroadcast() {
		IntentFilter intentFilter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver(); 
		registerReceiver(m_NewTalkReceiver, intentFilter);
	}
	
	private void  StopRcvNewTalkBroadcast() {
		if (m_NewTalkReceiver != null) {
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}		
	}
	
	public class NewTalkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getBooleanExtra("New_Talk_Noti_Window_Show", false)) { 
				if (m_PopupWindow == null && m_MyService != null) {
					LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup) findViewById(R.id.Popup_Talk_Noti));		
					Button button = (Button) layout.findViewById(R.id.btn_Talk);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});		
					
					button = (Button) layout.findViewById(R.id.btn_Close);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});		
		
					m_PopupWindow = new PopupWindow(layout, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50.0f), false);
					m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25.0f));
				}
			} else {
				CloseNewTalkPopupWindow(false);
			}
		}
	}
	
	private PopupWindow m_PopupWindow = null;
	
	private void CloseNewTalkPopupWindow(boolean beBack) {
		if (m_PopupWindow != null) {
			if (beBack) m_MyService.ClearNotifier(); 
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}		
	}
	
	private void StartRcvLogBrodcast() {
		IntentFilter intentFilter = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver(); 
		registerReceiver(m_LogChangeReceiver, intentFilter);
	}
	
	private void  StopRcvLogBrodcast() {
		if (m_LogChangeReceiver != null) {
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}		
	}
		
	public class LogChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_TextLog == null) return;
			String szLogMsg = intent.getStringExtra("LOG_MSG");
			if (szLogMsg.equals("NaviMapStartLogMsg")) {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			} else {
				m_TextLog.setText(szLogMsg);	
			}
		}
	}
	
	private void StartRcvDrvStateBroadcast() {
		IntentFilter intentFilter = new IntentFilter("Drv_State_Change"); 
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver(); 
		registerReceiver(m_DrvStateChangeReceiver, intentFilter);
	}
	
	private void  StopRcvDrvStateBroadcast() {
		if (m_DrvStateChangeReceiver != null) {
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}		
	}
	
	public class DrvStateChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}
	
	private void StartRcvGPSBrodcast() {
		IntentFilter intentFilter = new IntentFilter("My_Location_Change"); 
		m_GPSChangeReceiver = new GPSChangeReceiver(); 
		registerReceiver(m_GPSChangeReceiver, intentFilter); 
	}
	
	private void  StopRcvGPSBrodcast() {
		if (m_GPSChangeReceiver != null) {
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}		
	}
	
	private void StartRcvSystemExitBrodcast() {
		IntentFilter intentFilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver(); 
		registerReceiver(m_SystemExitReceiver, intentFilter);
	}
	
	private void  StopRcvSystemExitBrodcast() {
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
	public class GPSChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_btnGpsStat == null) return;
			if (intent.getBooleanExtra("FIRST_GPS", false)) { 
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}
		}
	}
	
	
	public class FeeListAdapter extends ArrayAdapter<FeeListData> {

		private ArrayList<FeeListData> itemList;
		private Context context;
		private int rowResourceId;
	     
		public FeeListAdapter(Context context, int textViewResourceId, ArrayList<FeeListData> objects) {

			super(context, textViewResourceId, objects);
			this.itemList = objects;
			this.context = context;
			this.rowResourceId = textViewResourceId;
		}
	    
		//getView - 리스트뷰에 한 행이 보여질때 호출됨
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			FeeListData oItem = itemList.get(position); 
			//FeeListData oItem으로 SetFeeList() 에서 행을 build해서 리턴받음
			if (oItem != null) {
				v = SetFeeList(context, convertView, rowResourceId, oItem);
			}
			return v;
		}
	}

	//리스트의 모양을 build
	private View SetFeeList(Context context, View v, int rowResourceId, FeeListData oItem) {
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = vi.inflate(R.layout.feelist_list, null);		
		
		TextView stextStartAddr = (TextView) v.findViewById(R.id.text_StartAddr);
       	TextView stextEndAddr = (TextView) v.findViewById(R.id.text_EndAddr);
       	TextView stextFee = (TextView) v.findViewById(R.id.text_Fee);
				
       	v.setBackgroundColor(Color.rgb(247, 247, 247));
       	stextStartAddr.setText(Html.fromHtml(""+oItem.GetStartAddr()));
       	stextEndAddr.setText(Html.fromHtml(""+oItem.GetEndAddr()));
       	stextFee.setText(Html.fromHtml(oItem.GetFee()+"K"));
       			
	    return v;
	}
	
	private void NetRcvMessage(Message msg) {
		if (!NetRcvResultCheck(msg)) {
			return;
		}
		switch (msg.what) {
			//요금표 리스트 응답
			case 135:
				if (RES_GetFeeList(msg)) m_FeeListAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
		
	}
	
	private boolean NetRcvResultCheck(Message msg) {
		boolean beResult = false;
		PacketData pdData = null;
		try 
		{
			pdData = (PacketData) msg.obj; 
			if (pdData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) 
			{
				beResult = true;
			} else if (pdData.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString())) 
			{				
				if (msg.what == 204)
				{
					m_MyService.PopUpDialog(this, "요청실패", pdData.GetRcvBody().toString().trim());				
				}
			} 
			else if (msg.what == -999) 
			{
				if (m_progDialog != null) m_progDialog.dismiss();
				m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));		
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return beResult;
	}
		
	private boolean RES_GetFeeList(Message msg) {
		boolean beResult = false;
		PacketData pdData = null;
		ArrayList<String> list = null;
		FeeListData oItem = null;
		try {			
			pdData = (PacketData) msg.obj;
			list = new ArrayList<String>();
			if (ComFunc.GetTokenStringArray(list, pdData.GetRcvBody(), "\u0001") > 0)
			{
				//요금표 리스트 Clear
				m_arrFeeList.clear();
				int iArrCnt = 0;
				int iArrIndex=1;
				iArrCnt = Integer.parseInt(list.get(0));

				//요금표 리스트 Set (출발지, 도착지, 요금 순)
				for(int i=0;i<iArrCnt;i++)
				{
					oItem = new FeeListData();
					oItem.SetStartAddr(list.get(iArrIndex++));
					oItem.SetEndAddr(list.get(iArrIndex++));
					oItem.SetFee(list.get(iArrIndex++));
					m_arrFeeList.add(oItem);
				}
			}				
			beResult = true;
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetWorkHistory", e);
		}
		return beResult;
	}
	
}
