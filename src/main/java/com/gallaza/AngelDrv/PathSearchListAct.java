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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.gallaza.AngelDrv.Data.PoiData;

import java.util.ArrayList;

public class PathSearchListAct extends Activity
{
	private final	String					TAG						= "PathSearchListAct";
	private 		int 					m_CurrentActivity		= 50;

	private Handler 						m_Handler 				= null;
	private Context							m_Context				= this;
	private MyService						m_MyService				= null;
	
	private PoiData							m_PoiData				= null;
	private DriverData						g_DriverData			= null;
	
	private TextView						m_TextNotice			= null;
	private TextView						m_TextLog				= null;
	private TextView						m_TextDriverCash		= null;

	private TextView						m_TextTitle				= null;
	private ArrayList<PoiData>				m_arrPoiList			= null;
	private OrderListAdapter				adapter					= null;

	private ListView 						OrderHisListView		= null;
	
	private EditText						et_addr					= null;
	private TextView						tv_empty				= null;
	private Button							m_btnGpsStat			= null;
	private TopConfigMenu					m_TopConfigMenu			= null;
	private NoticeData						g_LastNoticeData		= null;
	
	private NewTalkReceiver					m_NewTalkReceiver		= null;
	private LogChangeReceiver				m_LogChangeReceiver		= null;
	private	DrvStateChangeReceiver			m_DrvStateChangeReceiver= null;
	private GPSChangeReceiver				m_GPSChangeReceiver		= null;
	private	SystemExitReceiver				m_SystemExitReceiver	= null;
	private PopupWindow						m_PopupWindow			= null;
	
	private boolean							m_bClose				= false;
	private LinearLayout					m_LayoutNavi			= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pathsearchlist);
		StartMyService();
	}
	
	@Override
	protected void onResume()
	{
		if(ServiceBindhandler())
		{
			StartRcvNewTalkBroadcast();
			StartRcvSystemExitBrodcast();
			StartRcvLogBroadcast();
			StartRcvDrvStateBroadcast();
			StartRcvGpsBroadcast();
		}
		else
		{
			OnClose();
		}
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		StopRcvNewTalkBroadcast();
		StopRcvSystemExitBrodcast();
		StopRcvLogBroadcast();
		StopRcvDrvStateBroadcast();
		StopRcvGPSBroadcast();
	}
	
	@Override
	protected void onDestroy() 
	{
		StopMyService();
		m_TextNotice		= null;
		m_TextLog			= null;
		m_PoiData			= null;
		m_arrPoiList		= null;
		adapter				= null;
		OrderHisListView	= null;
		et_addr				= null;
		tv_empty			= null;
		m_TopConfigMenu		= null;
		m_LayoutNavi		= null;
		super.onDestroy();
	}
	
	@Override
	public boolean onSearchRequested() 
	{
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		boolean bCreate = super.onCreateOptionsMenu(menu);
		if(g_DriverData == null) return false;
		
		// "12002" is the logged-out driver state
		if(!g_DriverData.GetDriverState().equals("12002"))
		{
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
			return bCreate;
		}
		else
		{
			m_MyService.PlaySound(5);
			return false;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	}

	private void OnClose()
	{
		if(!m_bClose)
		{
			m_bClose = true;
			finish();
		}
	}
	
	private ServiceConnection m_MySvrConn = new ServiceConnection() 
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			m_MyService = ((MyService.MyBinder) service).GetService();
			if(m_MyService.isProgClose()) OnClose();
			else if(!m_MyService.isLogin()) DisPlayLogOutDlg();
			else InitActivity();
		}

		@Override
		public void onServiceDisconnected(ComponentName className)
		{
			
		}
	};

	private void StartMyService()
	{
		try
		{
			Intent intent = new Intent(this, MyService.class);
			bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}

	private void StopMyService()
	{
		unbindService(m_MySvrConn);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		this.stopService(intent);
		
		m_MySvrConn = null;
		m_MyService = null;
	}

	private void DisPlayLogOutDlg()
	{
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle("알림창");
		builder.setMessage(getResources().getString(R.string.LogoutMsg));
		builder.setCancelable(false);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		builder.show();
	}
	
	private void InitActivity()
	{
		setResult(Activity.RESULT_CANCELED, getIntent());
		g_DriverData		= MyService.GetDriverData();
		g_LastNoticeData	= m_MyService.GetLastNoticeData();
		
		m_Handler = new Handler()
		{
			@Override
			public void handleMessage(Message rcvmsg)
			{
				try
				{
					// arg1: 2 = network response, 1 = thread event
					if(rcvmsg.arg1 == 2) NetRcvMessage(rcvmsg);
					else if(rcvmsg.arg1 == 1) TrdRcvMessage(rcvmsg);
				}
				catch(Exception e)
				{
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}        		
		};
		
		m_btnGpsStat = (Button) findViewById (R.id.btn_GpsStat);
		m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);
		Button btn_Navi = (Button) findViewById (R.id.btn_Navi);
		
		m_btnGpsStat.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MyService.isNaviMapUsed())
				{
					ComFunc.PlayButtonSound(m_MyService);
					if(!m_MyService.StartNaviMap(m_Context, false))
					{
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		
		btn_Navi.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if(m_MyService.isNaviMapUsed())
				{
					ComFunc.PlayButtonSound(m_MyService);
					if(!m_MyService.StartNaviMap(m_Context, false))
					{
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});

		m_TextNotice = (TextView) findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(PathSearchListAct.this, m_CurrentActivity);
			}
		});

		m_TextDriverCash = (TextView) findViewById(R.id.text_DriverCash);
		m_TextLog = (TextView) findViewById(R.id.text_log);
		m_TextLog.setSelected(true);

		ImageButton ibtn_mylocation = (ImageButton)findViewById(R.id.btn_searchaddr);
		ibtn_mylocation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SearchPoiList();
			}
		});
		
		tv_empty = (TextView)findViewById(R.id.tv_empty);
		m_arrPoiList = new ArrayList<PoiData>();
		OrderHisListView = (ListView)findViewById(R.id.lv_addrsearch_list);
		et_addr = (EditText)findViewById(R.id.et_addr);
		
		adapter = new OrderListAdapter(this, R.layout.pathsearch_list, m_arrPoiList);		
		OrderHisListView.setAdapter(adapter);
		OrderHisListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				onListItemClick(parent, view, position, id);
				Intent SendIntent = getIntent();
				setResult(Activity.RESULT_OK, SendIntent);
				OnClose();
			}
		});
		
		ServiceBindhandler();
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, 0);
	}

	private boolean ServiceBindhandler()
	{
		if((m_MyService != null) && (m_Handler != null))
		{
			if(!m_MyService.isProgClose())
			{
				m_MyService.bindHandler(m_Handler, m_CurrentActivity);
				if(m_TopConfigMenu!= null) m_TopConfigMenu.Init();
		
				g_LastNoticeData = m_MyService.GetLastNoticeData();
				if(m_TextNotice != null)
				{
					m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
					if(g_LastNoticeData.GetRead()) m_TextNotice.setTextColor(Color.BLACK);
					else m_TextNotice.setTextColor(Color.RED);
				}
				
				if(m_TextLog != null) m_TextLog.setText("");
				if(m_TextDriverCash != null) m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());

				if(m_MyService.isFindGps()) m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
				
	    		if(m_MyService.isNaviMapUsed()) m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
	    		else m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);

				DisPlayTopFrame();
				if(!m_MyService.isLogin()) DisPlayLogOutDlg();
				return true;
			}
			return false;
		}
		return true;
	}
	
	private void DisPlayTopFrame()
	{
		if((m_MyService != null) && (m_Handler != null))
		{
			Button btn_exit = (Button)findViewById(R.id.btn_Exit);
			btn_exit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ComFunc.PlayButtonSound(m_MyService);
					OnClose();
				}
			});
			
			m_TextTitle = (TextView)findViewById(R.id.text_title);
			m_TextTitle.setText("검색");
		}
	}
	
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		ComFunc.PlayButtonSound(m_MyService);
		m_PoiData = m_arrPoiList.get(position);
		PoiData DestPoi = new PoiData();
		DestPoi.SetLarge(m_PoiData.GetLarge());
		DestPoi.SetMiddle(m_PoiData.GetMiddle());
		DestPoi.SetSmall(m_PoiData.GetSmall());
		DestPoi.SetAddr(m_PoiData.GetSmall() + m_PoiData.GetAddr().replace(m_PoiData.GetSmall(), ""));
		DestPoi.SetSearch(m_PoiData.GetSmall() + m_PoiData.GetSearch().replace(m_PoiData.GetSmall(), ""));
		DestPoi.SetPlace(DestPoi.GetSmall() + " " + DestPoi.GetSearch());
		DestPoi.SetBesselStringXY(m_PoiData.GetBesselLonToString(), m_PoiData.GetBesselLatToString());
		m_MyService.SetTempPoiData(DestPoi);
		adapter.notifyDataSetChanged();
	}
	
    private void StartRcvNewTalkBroadcast()
    {
    	IntentFilter Filter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, Filter);
    }

    private void StopRcvNewTalkBroadcast()
    {
		if(m_NewTalkReceiver != null)
		{
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}
    }
    
    private void CloseNewTalkPopupWindow(boolean ClearNoti)
    {
    	if(m_PopupWindow != null)
    	{
    		if(ClearNoti) m_MyService.ClearNotifier();
    		m_PopupWindow.dismiss();
    		m_PopupWindow = null;
    	}
    }

    private void StartRcvLogBroadcast()
    {
    	IntentFilter Filter = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, Filter);
    }

    private void StopRcvLogBroadcast()
    {
		if(m_LogChangeReceiver != null)
		{
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
    }

    private void StartRcvDrvStateBroadcast()
    {
    	IntentFilter Filter = new IntentFilter("Drv_State_Change");
    	m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, Filter);
    }

    private void StopRcvDrvStateBroadcast()
    {
		if(m_DrvStateChangeReceiver != null)
		{
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
    }

    private void StartRcvGpsBroadcast()
    {
    	IntentFilter Filter = new IntentFilter("My_Location_Change");
    	m_GPSChangeReceiver	= new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, Filter);
    }

    private void StopRcvGPSBroadcast()
    {
		if(m_GPSChangeReceiver != null)
		{
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
    }

    private void StartRcvSystemExitBrodcast()
    {
    	IntentFilter Filter = new IntentFilter("SystemExit");
    	m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, Filter);
    }
    
    private void StopRcvSystemExitBrodcast()
    {
		if(m_SystemExitReceiver != null)
		{
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
    }

	private void NetRcvMessage(Message rcvmsg)
	{
		if(!NetRcvResultCheck(rcvmsg)) return;
		// 138: path POI list response
		if(rcvmsg.what == 138)
		{
			if(!RES_GetPathPoiList(rcvmsg))
			{
				AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
				builder.setTitle("알림");
				builder.setMessage("검색결과가 없습니다.");
				builder.setCancelable(false);
				builder.setPositiveButton("확인", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{
						m_MyService.PlaySound(0); 
					}
				});
				builder.show();
			}
		}
	}
	
	private boolean NetRcvResultCheck(Message rcvmsg)
	{
		try
		{
			PacketData PD = (PacketData)rcvmsg.obj;
			if(PD.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()))
			{
				return true;
			}
			else if(PD.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString()))
			{
				return false;
			}
			else if(PD.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString()))
			{
				m_MyService.PopUpDialog(m_Context, "요청실패", PD.GetRcvBody().toString().trim());
			}
			else
			{
				m_MyService.SetAutoUpdate(true);
				if(rcvmsg.what == 138)
				{
					m_MyService.PopUpDialog(this, "요청실패", PD.GetRcvBody().toString().trim());
					OnClose();
				}
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return false;
	}
	
	private void TrdRcvMessage(Message rcvmsg)
	{
		switch(rcvmsg.what)
		{
		case 1:
			if(rcvmsg.arg2 == 2) m_MyService.PopUpNewDownLoadDialog(this);
			break;
		case 9:
			g_DriverData.DeleteAllocDataEx((String) rcvmsg.obj);
			m_MyService.PopUpOrderCancelDialog(this);
			break;
		case 22:
			m_MyService.PopUpDialog(this, "알림창", (String)rcvmsg.obj);
			break;
		case 24:
			m_MyService.PopUpReservationOrderDialog(this);
			break;
		case 25:
			m_MyService.PopUpDialog(this, "알림창", (String)rcvmsg.obj);
			break;
		}
	}
	
    public class SystemExitReceiver extends BroadcastReceiver 
	{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		OnClose();
		}
	}
    
    public class GPSChangeReceiver extends BroadcastReceiver 
	{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (m_btnGpsStat == null) return;
		boolean FirstGps = intent.getBooleanExtra("FIRST_GPS", false);
		if(FirstGps)
		{
			m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
		}
		}
	}

    public class DrvStateChangeReceiver extends BroadcastReceiver 
	{
	@Override
	public void onReceive(Context context, Intent intent)
	{
	}
	}
	
    public class LogChangeReceiver extends BroadcastReceiver 
	{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String logMsg = intent.getStringExtra("LOG_MSG");
		if("NaviMapStartLogMsg".equals(logMsg)) m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
		else if(m_TextLog != null) m_TextLog.setText(logMsg);
		}
	}

    public class NewTalkReceiver extends BroadcastReceiver 
	{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		boolean bShow = intent.getBooleanExtra("New_Talk_Noti_Window_Show", false);
		if(bShow)
		{
			if(m_PopupWindow == null && m_MyService != null)
			{
			    LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);  
			    View vPopupWindow = inflater.inflate(R.layout.popup_talk_noti,(ViewGroup) findViewById(R.id.Popup_Talk_Noti));
			    Button btn_Talk = (Button)vPopupWindow.findViewById(R.id.btn_Talk);
			    btn_Talk.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
						CloseNewTalkPopupWindow(true);
					}
				});
			    
			    Button btn_Close = (Button)vPopupWindow.findViewById(R.id.btn_Close);
				btn_Close.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						CloseNewTalkPopupWindow(true);
					}
				});
			    
				m_PopupWindow = new PopupWindow(vPopupWindow, m_MyService.GetWindowDisplay().getWidth(),ComFunc.DipToInt(m_Context, 50), false); 
				m_PopupWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				m_PopupWindow.showAtLocation(vPopupWindow, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
				}
			}
		else CloseNewTalkPopupWindow(false);
		}
	}

	public class OrderListAdapter extends ArrayAdapter<PoiData>
	{
		private ArrayList<PoiData> 	itemList;
		private Context				context;
		private int					rowResourceId;
		
		public OrderListAdapter(Context context, int textViewResourceId, ArrayList<PoiData> itemList)
		{
			super(context, textViewResourceId, itemList);
			this.itemList		= itemList;
			this.context 		= context;
			this.rowResourceId 	= textViewResourceId;
		}
		
		@Override
		public View getView(int position, View v, ViewGroup parent) 
		{    		
			View rowView = v;
			if(rowView == null) 
			{
				LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = vi.inflate(rowResourceId, null);
			}    		
			
			PoiData poiData = itemList.get(position);
			if (poiData != null) 
			{
				TextView Place = (TextView)rowView.findViewById(R.id.tv_addrsearchplace);
				TextView Addr = (TextView)rowView.findViewById(R.id.tv_addrsearchaddr);
				
				if(Place != null) Place.setText(String.format(" %s ", ComFunc.GetDotStr(poiData.GetDetailAddr(), 14)));
				if(Addr != null) Addr.setText(String.format(" %s ", poiData.GetLarge() + " " + poiData.GetShortPoiString()));
			}
			return rowView;
		}
	}
	
	private void PopUpErrorMsg(String Title, String Msg)
	{
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle(Title);
		builder.setMessage(Msg);
		builder.setCancelable(false);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		builder.show();
	}
	
	private boolean RES_GetPathPoiList(Message rcvmsg)
	{
		boolean bPopUp = false;
		ArrayList<String> arrToken = new ArrayList<String>();
		m_arrPoiList = new ArrayList<PoiData>();

		try {
			PacketData PD = (PacketData) rcvmsg.obj;
			if (ComFunc.GetTokenStringArray(arrToken,
					PD.GetRcvBody(), "\u0001") > 0) {
				int nSize = Integer.parseInt(arrToken.get(0));
				if (nSize > 0) 
				{
					int nTokIdx = 1;
					for (int Idx=0; Idx<nSize; Idx++) 
					{
						// address, search text and place share one token
						PoiData poiData = new PoiData();
						poiData.SetLarge	(arrToken.get(nTokIdx++));
						poiData.SetMiddle	(arrToken.get(nTokIdx++));
						poiData.SetSmall	(arrToken.get(nTokIdx++));
						poiData.SetAddr		(arrToken.get(nTokIdx));
						poiData.SetSearch	(arrToken.get(nTokIdx));
						poiData.SetPlace	(arrToken.get(nTokIdx++));
						poiData.SetBesselStringXY(arrToken.get(nTokIdx++), arrToken.get(nTokIdx++));
						m_arrPoiList.add(poiData);
					}
				}
			}

			if (m_arrPoiList != null && m_arrPoiList.size() > 0)
			{
				BindPoiList(m_arrPoiList);
				bPopUp = true;
			}
			else
			{
				adapter.clear();
				m_arrPoiList.clear();
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetPathPoiList", e);
		}
		
		return bPopUp;
	}

	private void BindPoiList(ArrayList<PoiData> poiList) 
	{
		adapter.clear();
		if(poiList != null && poiList.size()>0)
		{
			for (int Idx=0; Idx<poiList.size(); Idx++)
			{
				adapter.notifyDataSetChanged();
				adapter.add(poiList.get(Idx));
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	private void SearchPoiList()
	{
		m_MyService.REQ_GetPathPoiList(et_addr.getText().toString(), g_DriverData.GetCurrentPoiData().GetBesselLonToString(), g_DriverData.GetCurrentPoiData().GetBesselLatToString());
		tv_empty.setText("");
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_addr.getWindowToken(), 0);
	}
}
