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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;

public class NoticeListAct extends Activity
{
	private final String TAG							= "NoticeListAct";
	
	private int m_CurrentActivity						= 2;
	
	private Handler m_Handler							= null;
	private Context m_Context							= this;
	private MyService m_MyService						= null;
	private DriverData g_DriverData						= null;
	private ConfigData g_ConfigData						= null;
	private NoticeData g_LastNoticeData					= null;
	private NoticeData m_NoticeData						= null;
	private ArrayList<NoticeData> m_arrNoticeList		= null;
	private NoticeListAdapter m_NoticeLIstAdapter		= null;
	private ListView m_NoticeListView					= null;
	private TextView m_TextNotice						= null;
	private TextView m_TextLog							= null;
	private TextView m_TextDriverCash					= null;
	private TextView m_TextTitle						= null;
	private Button m_btnGpsStat							= null;
	
	private TopConfigMenu m_TopConfigMenu				= null;
	
	private NewTalkReceiver m_NewTalkReceiver			= null;
	private LogChangeReceiver m_LogChangeReceiver		= null;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
	private GPSChangeReceiver m_GPSChangeReceiver		= null;
	private SystemExitReceiver m_SystemExitReceiver		= null;
	
	private PopupWindow m_PopupWindow					= null;
	private AlertDialog m_PopUpDialog					= null;

	private String m_nNoticeSeq							= "";								//푸시수신
	private long m_lastTouchTime						= -1;								// data(listitem) 더블클릭을 위한 변수
	private boolean m_bClose							= false;
	private int m_nStartAct								= 0;
	private Button m_btn_End							= null;
	private LinearLayout m_LayoutNavi					= null;
	private ProgressDialog m_progDialog					= null;

	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
		this.setContentView(R.layout.noticelist);
		this.StartRcvSystemExitBrodcast();
		this.StartMyService();
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (this.ServiceBindhandler()) {
			this.StartRcvNewTalkBroadcast();
			this.StartRcvLogBrodcast();
			this.StartRcvDrvStateBroadcast();
			this.StartRcvGPSBrodcast();
		}
		else {
			this.OnClose();
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		this.StopRcvNewTalkBroadcast();
		this.StopRcvLogBrodcast();
		this.StopRcvDrvStateBroadcast();
		this.StopRcvGPSBrodcast();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.StopRcvSystemExitBrodcast();
		this.StopMyService();
		m_Handler			= null;
		m_TextNotice		= null;
		m_TextLog			= null;
		m_btnGpsStat		= null;
		m_NoticeListView	= null;
		m_NoticeLIstAdapter = null;
		m_arrNoticeList		= null;
		m_TextDriverCash	= null;
		m_TextTitle			= null;
		m_TopConfigMenu		= null;
		m_PopUpDialog		= null;
		m_btn_End			= null;
		m_LayoutNavi		= null;
		m_progDialog		= null;
		System.gc();
	}
	
	/**
	 * Android 메뉴버튼 처리
	 */
	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		boolean bRet = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) return false;
		if (!g_DriverData.GetDriverState().equals("12002")) {
			m_TopConfigMenu = new TopConfigMenu( this, m_MyService, menu );
		}
		else {
			m_MyService.PlaySound(5);// 경고사운드
			bRet = false;
		}
		return bRet;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		ComFunc.PlayButtonSound(m_MyService);
    	return super.onOptionsItemSelected(item);
    }
	
	@Override
	public boolean onSearchRequested() 
	{
		return false;
	}
	
	private void OnClose()
	{
		if (!m_bClose) {
			m_bClose = true;
            finish();
		}
	}
	
	private void StartMyService()
    {
		try {
			Intent intent = new Intent(NoticeListAct.this, MyService.class);
	        bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);
		}
		catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
    }
	
	private void StopMyService()
	{
		unbindService(m_MySvrConn);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
        stopService(intent);
        m_MySvrConn = null;
        m_MyService = null;
	}
	
	private ServiceConnection m_MySvrConn = new ServiceConnection()
	{
		public void onServiceConnected( ComponentName name, IBinder service )
		{
			m_MyService = ( ( MyService.MyBinder )service ).GetService();
			m_nStartAct	= getIntent().getIntExtra("REQ_START_ACT", 0);
			if (m_MyService.isProgClose()) OnClose();
			else if(!m_MyService.isLogin() && (m_nStartAct != 1)) DisPlayLogOutDlg();
			else InitActivity();
		}

		public void onServiceDisconnected( ComponentName name )
		{
			
		}
	};
	
	private void DisPlayLogOutDlg()
	{
		AlertDialog.Builder adb = ComFunc.onCreateAlertDialog(m_Context);
		adb.setTitle("알림창");
		adb.setMessage(getResources().getString(R.string.LogoutMsg));
		adb.setCancelable(false);
		adb.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int which )
			{
				//[기사버튼클릭]
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		adb.show();
	}
	
	private void InitActivity()
	{
		g_DriverData = MyService.GetDriverData();
		g_ConfigData = m_MyService.GetConfigData();
		m_Handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{		
				try {
					// arg1: 2 = 네트워크 수신, 1 = 스레드 수신
					if (msg.arg1 == 2) NetRcvMessage(msg);
					else if (msg.arg1 == 1) TrdRcvMessage(msg);
				}
				catch (Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};
		this.g_LastNoticeData  = m_MyService.GetLastNoticeData();
		this.m_NoticeData = new NoticeData();
		this.m_arrNoticeList = new ArrayList<NoticeData>();
		m_nStartAct	= getIntent().getIntExtra("REQ_START_ACT", 0);
		m_NoticeListView = (ListView) findViewById(R.id.List_Notice);
		m_NoticeLIstAdapter = new NoticeListAdapter(this,R.layout.noticelist_list,m_arrNoticeList);
		m_NoticeListView.setAdapter(m_NoticeLIstAdapter);
		m_NoticeListView.setSelected(true);
		m_NoticeListView.setDrawSelectorOnTop(true);	//리스트뷰가 터치되는 시점에 선택된 item이 가장 상위에 있도록 표시
		m_NoticeListView.setItemsCanFocus(true);
		this.m_TextLog = (TextView) findViewById(R.id.text_log);
		this.m_btnGpsStat = (Button) findViewById(R.id.btn_GpsStat);
		
		//!!!-- 알림을 통해 들어오는 요청 정보
		this.m_nNoticeSeq = getIntent().getStringExtra("REQ_NOTICE");
		Button btn_Ok = (Button)findViewById(R.id.btn_ok);
		m_btn_End = (Button)findViewById(R.id.btn_end);
		
		m_NoticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				onListItemClick(parent,view,position,id);
			}
		});
		
		m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);
		Button btn_navi = (Button)findViewById(R.id.btn_Navi);
		
		m_btnGpsStat.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				if (m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context,false))	{// NaviMap Launcher 실행안될 경우 처리
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		btn_navi.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				if (m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context,false))	{// NaviMap Launcher 실행안될 경우 처리
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		
		btn_Ok.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				StartNoticeAct();
			}
		});
		
		m_btn_End.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				Close();
			}
		});
		
		this.m_TextNotice = (TextView) findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		this.m_TextNotice.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_NoticeData = g_LastNoticeData;
				StartNoticeAct();
			}
		});
		
		this.m_TextDriverCash = (TextView) findViewById(R.id.text_DriverCash);
		
		this.ServiceBindhandler();
		m_MyService.REQ_GetNoticeList();
	}
	
	private boolean ServiceBindhandler()
	{
		if ((m_MyService != null) && (m_Handler != null)) {
			if (m_MyService.isProgClose()) return false;
			if (m_TopConfigMenu != null) m_TopConfigMenu.Init();
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			this.g_LastNoticeData = m_MyService.GetLastNoticeData();
			if (this.m_TextNotice != null) {
				this.m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
				if(g_LastNoticeData.GetRead()) m_TextNotice.setTextColor(Color.BLACK);
				else m_TextNotice.setTextColor(Color.RED);
			}
			if (m_TextLog != null) m_TextLog.setText("");
			if (this.m_TextDriverCash != null) this.m_TextDriverCash.setText(this.g_DriverData.GetDriverCashAndPoint());
			if (m_MyService.isFindGps())
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			
			if ((m_nStartAct == 1) && (!g_DriverData.GetDriverState().equals("12002"))) {
				if (g_DriverData.GetCurrentPoiData().isLonLat()) m_btn_End.setText("오더");
				else m_btn_End.setText("위치설정");
			}
			//내비사용 유무에 따라 Navi버튼표시 
			if (m_MyService.isNaviMapUsed()) m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			else m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
			DisPlayTopFrame();
			if (!m_MyService.isLogin() && (m_nStartAct != 1)) DisPlayLogOutDlg();
			if (m_NoticeLIstAdapter != null) m_NoticeLIstAdapter.notifyDataSetChanged();
			return true;
		}
		return true;
	}
	
    /**
     * 좌우 버튼 초기화
     */
	private void DisPlayTopFrame()
	{
		if ((m_MyService != null) && (m_Handler != null)) {
			Button btnConfig = (Button) findViewById(R.id.btn_Config);
			Button btnMenu   = (Button) findViewById(R.id.btn_Menu);
			if (g_DriverData.GetDriverState().equals("12001") 
			||  g_DriverData.GetDriverState().equals("12002")) {
				btnConfig.setVisibility(View.INVISIBLE);
				btnMenu.setVisibility(View.INVISIBLE);
			} else {
				btnConfig.setVisibility(View.VISIBLE);
				btnMenu.setVisibility(View.VISIBLE);
			}
			btnConfig.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					ComFunc.PlayButtonSound(m_MyService);
					openOptionsMenu();			// 메뉴 버튼을 클릭한 것과 같은 효과
				}
			});
			btnMenu.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
				}
			});
			m_TextTitle = (TextView) findViewById(R.id.text_title);
			m_TextTitle.setText("공지사항");
		}
	}
	
	public class NoticeListAdapter extends ArrayAdapter<NoticeData>
	{
		private Context context;
		private int   rowResourceId;
		private ArrayList<NoticeData> itemList;
	
		public NoticeListAdapter(Context context, int rowResourceId, ArrayList<NoticeData> itemList) 
		{
			super(context, rowResourceId, itemList);
			this.itemList = itemList;
			this.context = context;
			this.rowResourceId = rowResourceId;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
	        if (convertView == null)
	        {
	        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        	convertView = inflater.inflate(rowResourceId, null);
	        }
	        NoticeData NoticeListData = itemList.get(position);
	        if(NoticeListData != null)
	        {
	        	ImageView imgNotice = (ImageView)convertView.findViewById(R.id.imgview_notice);
	        	TextView textListDate = (TextView)convertView.findViewById(R.id.text_top);
	        	TextView textTitle = (TextView)convertView.findViewById(R.id.text_bottom);
	        	
	    		textListDate.setTextSize(Integer.parseInt(g_ConfigData.GetNoticeTextSize()));
	    		textTitle.setTextSize(Integer.parseInt(g_ConfigData.GetNoticeTextSize()));
	    		
	        	if (imgNotice != null)
	        	{   
	        		if(m_NoticeData != null)
	        		{
	            		if(m_NoticeData.GetNotiSeq().equals(NoticeListData.GetNotiSeq()))
	            		{
	            			imgNotice.setImageDrawable(getResources().getDrawable(R.drawable.list_select));
	            			convertView.setBackgroundColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSelectList()));
	            		}
	            		else 
	            		{
	            			imgNotice.setImageDrawable(getResources().getDrawable(R.drawable.notice));
	            			convertView.setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf7));
	            		}	
	        		}
	        		else
	        		{
            			imgNotice.setImageDrawable(getResources().getDrawable(R.drawable.notice));
            			convertView.setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf7));		
	        		}
	        	}
	        	
	        	if (textListDate != null) textListDate.setText(Html.fromHtml("" + NoticeListData.GetListViewDate()));
	        	if (textTitle != null) 
	        	{
	        		textTitle.setText(Html.fromHtml("" + NoticeListData.GetTitle()));
	        		textTitle.setSelected(true);
	        	}
	        }
	        return convertView;
		}	
	}
	
	protected void onListItemClick(AdapterView<?> l, View v, int position, long id) 
	{
		long currentTime = System.currentTimeMillis();
		if(((currentTime - this.m_lastTouchTime) < 500) && this.m_NoticeData.GetNotiSeq().equals(this.m_arrNoticeList.get(position).GetNotiSeq()))
		{
			this.m_NoticeData = this.m_arrNoticeList.get(position);
			this.StartNoticeAct();
		}
		else
		{
			this.m_NoticeData = this.m_arrNoticeList.get(position);		
			this.m_lastTouchTime  = currentTime;
		}
		
		m_NoticeLIstAdapter.notifyDataSetChanged();

	}
	
	private void StartNoticeAct()
	{
		try
		{
			if(this.m_NoticeData.GetNotiSeq().trim().length() <= 0)
			{
				this.m_MyService.PopUpDialog(this,"알림창","공지를 선택해 주십시오");
				return;
			}
			
			Intent intentNotice = new Intent(this, NoticeAct.class);
			Bundle b = new Bundle();
			b.putStringArrayList("REQ_NOTICELIST", this.m_MyService.GetNoticeSeqArray(this.m_arrNoticeList));
			
			intentNotice.putExtras(b);
			intentNotice.putExtra("REQ_NOTICE", this.m_NoticeData.GetNotiSeq());
			intentNotice.putExtra("REQ_START_ACT", this.m_CurrentActivity);
		    startActivityForResult(intentNotice, 1);		
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG,"StartSelectAddrAct",e);
		}
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent intent )
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if(resultCode == RESULT_OK && requestCode == 1)
		{
			if ((m_nStartAct != 1) || (g_DriverData.GetDriverState().equals("12002"))) {
				finish();
			}
		}
	}
	private void Close()
	{
		if (m_nStartAct != 2)
		{
			if ((m_nStartAct == 1) && (!g_DriverData.GetDriverState().equals("12002")))
			{
				if (g_DriverData.GetCurrentPoiData().isLonLat()) {
					m_MyService.StartOrderSelectAct(m_CurrentActivity);
					OnClose();
				}
				else m_MyService.StartConfigLocationAct(m_CurrentActivity);
			}
			else OnClose();
		}
		else OnClose();
	}
	
	private void StartRcvNewTalkBroadcast()
	{
		IntentFilter polling = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, polling);
	}

	private void StopRcvNewTalkBroadcast()
	{
		if (m_NewTalkReceiver != null)
		{
			CloseNewTalkPopupWindow(false);
			unregisterReceiver( m_NewTalkReceiver );
			m_NewTalkReceiver = null;
		}
	}
	
	private void CloseNewTalkPopupWindow(boolean bClear)
	{
		if (m_PopupWindow != null)
		{
			if(bClear)	m_MyService.ClearNotifier();
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}
	
	public class NewTalkReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
			if (intent.getBooleanExtra("New_Talk_Noti_Window_Show", false))
			{
				if (m_PopupWindow == null && m_MyService != null)
				{
					View layout = ( (LayoutInflater)m_Context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById( R.id.Popup_Talk_Noti ));
					Button btn = ( Button )layout.findViewById( R.id.btn_Talk );
					btn.setOnClickListener( new View.OnClickListener()
					{
						public void onClick( View v )
						{
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);//[기사버튼클릭]
							CloseNewTalkPopupWindow(true);
						}
					} );
					btn = ( Button )layout.findViewById( R.id.btn_Close );
					btn.setOnClickListener( new View.OnClickListener()
					{
						public void onClick( View v )
						{
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					} );
					int width = m_MyService.GetWindowDisplay().getWidth();
					m_PopupWindow = new PopupWindow( layout, width, ComFunc.DipToInt(m_Context, 50), false );
					m_PopupWindow.setWindowLayoutMode( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
					// 상태바 높이(25dp) 아래에 표시
					m_PopupWindow.showAtLocation( layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
				}
			}
			else CloseNewTalkPopupWindow(false);
		}
	}
	
	private void StartRcvLogBrodcast()
	{
		IntentFilter polling = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, polling);
	}
	
	private void StopRcvLogBrodcast()
	{
		if (m_LogChangeReceiver != null)
		{
			unregisterReceiver( m_LogChangeReceiver );
			m_LogChangeReceiver = null;
		}
	}
	
	public class LogChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
			if (m_TextLog == null) return;
			String strLog = intent.getStringExtra("LOG_MSG");
			if (strLog.equals("NaviMapStartLogMsg")) m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);//내비실행에 성공하여으로 인한 Navi버튼표시 변경
			else m_TextLog.setText(strLog);
		}
	}
	
	private void StartRcvDrvStateBroadcast()
	{
		IntentFilter polling = new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, polling);
	}
	
	private void StopRcvDrvStateBroadcast()
	{
		if (m_DrvStateChangeReceiver != null)
		{
			unregisterReceiver( m_DrvStateChangeReceiver );
			m_DrvStateChangeReceiver = null;
		}
	}
	
	public class DrvStateChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
		}
	}
	
	private void StartRcvGPSBrodcast()
	{
		IntentFilter polling = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, polling);
	}
	
	private void StopRcvGPSBrodcast()
	{
		if (m_GPSChangeReceiver != null)
		{
			unregisterReceiver( m_GPSChangeReceiver );
			m_GPSChangeReceiver = null;
		}
	}
	
	public class GPSChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
	    	if (m_btnGpsStat == null) return;
	    	boolean b = intent.getBooleanExtra("FIRST_GPS", false);// GPS위치가 처음 잡힐 때
			if (b)	m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
		}
	}
	
	private void StartRcvSystemExitBrodcast()
	{
		IntentFilter polling = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, polling);
	}
	
	private void StopRcvSystemExitBrodcast()
	{
		if (m_SystemExitReceiver != null)
		{
			unregisterReceiver( m_SystemExitReceiver );
			m_SystemExitReceiver = null;
		}
	}
	
	public class SystemExitReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
			OnClose();
		}
	}
	
	private void TrdRcvMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1:						// 새버젼체크 플레이 업데이트
			if (msg.arg2 == 2) m_MyService.PopUpNewDownLoadDialog(this);
			break;
		case 9: 					// 기사가 배정된 오더 취소(고객 취소) 수신
			g_DriverData.DeleteAllocDataEx((String) msg.obj);
			m_MyService.PopUpOrderCancelDialog(this);
			break;
		case 17:					// 업데이트시작
		{
			PacketData data = (PacketData)msg.obj;
			m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
			m_progDialog.setMessage(data.GetTitle());
			m_progDialog.show(); 
			break;
		}
		case 18:					// 업데이트종료
			if (m_progDialog != null) m_progDialog.dismiss();
			break;
		case 22:
			m_MyService.PopUpDialog(this, "알림창", (String) msg.obj);	
			break;
		case 24:					// 선상차 예약시간 알람
			m_MyService.PopUpReservationOrderDialog(this);
			break;
		case 25:
			m_MyService.PopUpDialog(this, "알림창", (String) msg.obj);	
			break;
		default:
			break;
		}
	}
	
	private void NetRcvMessage(Message msg)
	{
		if (!this.NetRcvResultCheck(msg))	return;
		if ( msg.what == 202 )		// 공지사항 목록 조회 응답
        {
        	if (this.RES_GetNoticeList(msg))
        	{
        		m_MyService.SetLastNoticeData(g_LastNoticeData);// m_MyService의 값 변경해놓기
        		m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
	    		m_NoticeLIstAdapter.notifyDataSetChanged();
	    		m_MyService.SetNoticeSeqArray(m_arrNoticeList);
	    		if(this.m_nNoticeSeq != null && this.m_nNoticeSeq.trim().length() > 0)// 푸시메시지 클릭으로 들어올 경우
	    		{
	    			m_NoticeData.SetNotiSeq(this.m_nNoticeSeq);
	    			this.StartNoticeAct();
	    		}
        	}
        	else
        	{
        		this.PopUpErrorMsg("알림창","조회된 공지사항이 없습니다.");
        	}
        }
	}
	
	private boolean NetRcvResultCheck(Message msg)
	{
		boolean bRet = false;
		String strErrMsg;
		try {
			PacketData data = (PacketData) msg.obj;
			if (data.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) bRet = true;
			else if ( data.GetRcvRes().equals( PacketData.RESULT.RES_MESSAGE.toString() ) )
			{
				strErrMsg = data.GetRcvBody().toString().trim();
				m_MyService.PopUpDialog(this, "요청실패", strErrMsg);
			}
			else if (msg.what == -999) 	// 재전송 실패
			{
				if (m_progDialog != null) m_progDialog.dismiss();
				strErrMsg = getResources().getString(R.string.ReSendFailMsg);
				m_MyService.PopUpDialog(m_Context, "요청실패", strErrMsg);
			}
		}
		catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return bRet;
	}
	
	/**
	 * 공지사항 목록 응답 처리
	 * 응답: 건수, 이후 공지마다 전송번호 / 제목 / 작성 날짜
	 */
	private boolean RES_GetNoticeList(Message msg)
	{
		boolean bRet = false;
		try {
			PacketData data = (PacketData) msg.obj;
			ArrayList<String> tokens = new ArrayList<String>();
			if (ComFunc.GetTokenStringArray(tokens, data.GetRcvBody(), "\u0001") > 0) {
				int nCnt = Integer.parseInt(tokens.get(0));
				if (nCnt > 0) {
					int nIdx = 1;
					for (int i = 0; i < nCnt; i++) {
						NoticeData Notice = new NoticeData();
						Notice.SetNotiSeq(tokens.get(nIdx++));
						Notice.SetTitle(tokens.get(nIdx++));
						Notice.SetDate (tokens.get(nIdx++));
						m_arrNoticeList.add(Notice);
						if (i == 0) {
							g_LastNoticeData  = Notice;
							m_TextNotice.setTextColor(Color.BLACK);
							m_MyService.SetConfigDbLastNoticeData(Notice.GetNotiSeq());
							if (m_NoticeData.GetNotiSeq().trim().length() <= 0) m_NoticeData = Notice;
						}
					}
					bRet = true;
				}
			}
		}
		catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetNoticeList", e);
		}
		return bRet;
	}
	
	private void PopUpErrorMsg(String strTitle ,String strMsg)
	{
		AlertDialog.Builder adb = ComFunc.onCreateAlertDialog(m_Context);
		adb.setTitle(strTitle);
		adb.setMessage(strMsg);
		adb.setCancelable(false);
		adb.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int which )
			{
				//[기사버튼클릭]
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		adb.show();
	}
}
