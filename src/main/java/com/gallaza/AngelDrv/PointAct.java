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
import com.gallaza.AngelDrv.Data.PointListData;

import java.util.ArrayList;

public class PointAct	extends Activity
{
	private final String						TAG						= "PointAct";
	private int									m_CurrentActivity		= 51;
	private Context								m_Context				= this;
	private Handler								m_Handler				= null;
	private MyService							m_MyService				= null;
	private DriverData							g_DriverData			= null;
	private TextView							m_TextTitle				= null;
	private TextView							m_TextNotice			= null;
	private TextView							m_TextLog				= null;
	private TextView 							m_TextDriverCash 		= null;
	private Button								m_btnGpsStat			= null;
	private NoticeData							g_LastNoticeData		= null;
	private ListView							m_PointListView 		= null;
	private PointListAdapter					m_PointListAdapter 		= null;
	private ArrayList<PointListData>			m_arrPointList 			= null;
	private TopConfigMenu						m_TopConfigMenu			= null;
	// =======Receiver 관련=====================================/
	private NewTalkReceiver						m_NewTalkReceiver		= null;
	private LogChangeReceiver					m_LogChangeReceiver		= null;
	private DrvStateChangeReceiver				m_DrvStateChangeReceiver= null;
	private GPSChangeReceiver					m_GPSChangeReceiver		= null;
	private SystemExitReceiver					m_SystemExitReceiver	= null;
	// =======정상종료 시작=====================================//
	private boolean								m_bClose				= false;
	private PopupWindow							m_PopupWindow 			= null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point);
		StartRcvSystemExitBrodcast();
		StartMyService();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (ServiceBindhandler() == true)
		{
			StartRcvNewTalkBroadcast();
			StartRcvLogBrodcast();
			StartRcvDrvStateBroadcast();
			StartRcvGPSBrodcast();
		}
		else { OnClose(); }
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		StopRcvNewTalkBroadcast();
		StopRcvLogBrodcast();
		StopRcvDrvStateBroadcast();
		StopRcvGPSBrodcast();
	}
	
	@Override
	protected void onDestroy()
	{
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
		m_PointListView = null;	
		m_PopUpDialog = null;
		m_LayoutNavi = null;
		m_progDialog = null;
		System.gc();
	}
	
	@Override
	public boolean onSearchRequested()
	{
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
        boolean result = super.onCreateOptionsMenu(menu);
        if(g_DriverData == null) { return false; }
        if(g_DriverData.GetDriverState().equals("12002")== false)
        {
        	m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
        }
        else { m_MyService.PlaySound(5); return false; }
        return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	}
		
    private void OnClose()
    {
    	if (m_bClose == false)
    	{
    		m_bClose = true;
    		finish();
    	}
    }
	
	private void StartMyService()
	{
		try
		{
			bindService(new Intent(this, MyService.class), m_MySvrConn, Context.BIND_AUTO_CREATE);
		}
		catch(Exception e) { ComFunc.EPrintf(TAG, "StartMyService", e); }
	}
	
	private void StopMyService()
	{
		unbindService(m_MySvrConn);
		Intent i = new Intent();
		i.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(i);
		m_MySvrConn = null;
		m_MyService = null;
	}
	 
	private ServiceConnection m_MySvrConn = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName className, IBinder binder)
		{
			m_MyService = ((MyService.MyBinder) binder).GetService();
			if(m_MyService.isProgClose() == true) { OnClose(); }
			else if(m_MyService.isLogin() == false) { DisPlayLogOutDlg(); }
			else { InitActivity(); }
		}
		public void onServiceDisconnected(ComponentName className) {}
	};
	
	private void DisPlayLogOutDlg()
	{
		AlertDialog.Builder LogOutAlert = ComFunc.onCreateAlertDialog(m_Context);
		LogOutAlert.setTitle("\uc54c\ub9bc\ucc3d");
		LogOutAlert.setMessage(getResources().getString(R.string.LogoutMsg));
		LogOutAlert.setCancelable(false);
		LogOutAlert.setPositiveButton("\ud655\uc778",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		LogOutAlert.show();
	}	
		
	private void InitActivity()
	{
		g_DriverData = MyService.GetDriverData();
		m_Handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				try
				{
					if(msg.arg1 == 2) { NetRcvMessage(msg); }
					else if(msg.arg1 == 1) { TrdRcvMessage(msg); }
				}
				catch(Exception e) { ComFunc.EPrintf(TAG, "handleMessage", e); }
			}
		};
		
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		m_txt_Point = (TextView) findViewById(R.id.text_Point);
		m_txt_Grade = (TextView) findViewById(R.id.text_Grade);
		m_txt_Rank = (TextView) findViewById(R.id.text_Rank);
		
		m_arrPointList = new ArrayList<PointListData>();
		m_PointListView = (ListView) findViewById(R.id.List_Order);
		m_PointListAdapter = new PointListAdapter(this, R.layout.point_list, m_arrPointList);
		m_PointListView.setAdapter(m_PointListAdapter);	
		m_PointListView.setScrollingCacheEnabled(false);
		m_PointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				ComFunc.PlayButtonSound(m_MyService);			
			}
		});		
				
		m_TextLog = (TextView) findViewById(R.id.text_log);
		m_btnGpsStat = (Button) findViewById(R.id.btn_GpsStat);
		Button btnEnd = (Button) findViewById(R.id.btn_end);
		m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);
		Button btnNavi = (Button) findViewById(R.id.btn_Navi);
		m_btnGpsStat.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(m_MyService.isNaviMapUsed()==true)
				{
					ComFunc.PlayButtonSound(m_MyService);
					if(m_MyService.StartNaviMap(m_Context, false)==false)
					{
						m_MyService.PopUpDialog(m_Context, "\uc54c\ub9bc\ucc3d", "\ub0b4\ube44\uac8c\uc774\uc158 \uc2e4\ud589\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.");
					}
				}
			}
		});
		btnNavi.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(m_MyService.isNaviMapUsed()==true)
				{
					ComFunc.PlayButtonSound(m_MyService);
					if(m_MyService.StartNaviMap(m_Context, false)==false)
					{
						m_MyService.PopUpDialog(m_Context, "\uc54c\ub9bc\ucc3d", "\ub0b4\ube44\uac8c\uc774\uc158 \uc2e4\ud589\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.");
					}
				}
			}
		});
		btnEnd.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		
		m_TextNotice = (TextView) findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
			}
		});
		m_TextDriverCash = (TextView) findViewById(R.id.text_DriverCash);
		
		ServiceBindhandler();

		m_MyService.REQ_GetPointList();		
		
	}
	
    private boolean ServiceBindhandler()
    {
        if((m_MyService != null)&&(m_Handler != null))
        {
        	if(m_MyService.isProgClose() == true) { return false; }
    		if(m_TopConfigMenu != null) { m_TopConfigMenu.Init(); }
    		m_MyService.bindHandler(m_Handler, m_CurrentActivity);
    		g_LastNoticeData = m_MyService.GetLastNoticeData();
    		if(m_TextNotice != null)
			{				
    			m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
				if(g_LastNoticeData.GetRead()==true) { m_TextNotice.setTextColor(Color.BLACK); }
				else { m_TextNotice.setTextColor(Color.RED); }			
			}
    		if(m_TextLog != null) { m_TextLog.setText(""); }
    		if(m_TextDriverCash != null) 
    		{ 
    			m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint()); 
    		}
    		if(m_MyService.isFindGps()==true)
    		{
    			m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
    		}
    		if(m_MyService.isNaviMapUsed()==true)
    		{
    			m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
    		}
    		else
    		{
    			m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
    		}
    		DisPlayTopFrame();
    		if(m_MyService.isLogin() == false) { DisPlayLogOutDlg(); }
    		if((m_MyService.GetNaviMapType()==1)&&(m_MyService.isReqNaviMapClickPos()==true))
    		{
    			m_MyService.GetNaviMapSelectLocation();
    		}
			m_MyService.SetReqNaviMapClickPos(false);
        }
        return true;
    }
	
	private void DisPlayTopFrame()
	{
		if((m_MyService != null)&&(m_Handler != null))
		{
			Button btnMenu = (Button)findViewById(R.id.btn_Menu);
			if((g_DriverData.GetDriverState().equals("12001")==true) || 
				(g_DriverData.GetDriverState().equals("12002")==true))
			{
				btnMenu.setVisibility(View.INVISIBLE);
			}
			else
			{
				btnMenu.setVisibility(View.VISIBLE);
			}
			btnMenu.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
				}
			});
		}
	}
	
	private void TrdRcvMessage(Message msg)
	{
		switch(msg.what)
		{
			case 1:
			{
				if(msg.arg2 == 2)
				{
					m_MyService.PopUpNewDownLoadDialog(this);
				}
			}
			break;
            case 5:
            {
            	TRES_GetGeoAddress(msg);
            }
			break;
            case 22:
            case 25:
            {
            	m_MyService.PopUpDialog(this, "\uc54c\ub9bc\ucc3d", (String)msg.obj);
            }
            break;
			case 9:
			{
				g_DriverData.DeleteAllocDataEx((String)msg.obj);
				m_MyService.PopUpOrderCancelDialog(this);	
			}
			break;
            case 24:
            {
            	m_MyService.PopUpReservationOrderDialog(this);
            }
            break;
            case 17:
            {
            	PacketData sndData = (PacketData)msg.obj;
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context); 
				m_progDialog.setMessage(sndData.GetTitle());
				m_progDialog.show();				
            }
            break;
            case 18:
            {
            	if(m_progDialog!=null) { m_progDialog.dismiss(); }
            }
            break;
		}
	}
	
	// 단말의 주소를 얻어 오는 함수
	private boolean TRES_GetGeoAddress(Message msg)
	{
		boolean result = true;
		try
		{
			PacketData PData = (PacketData)msg.obj;

			if(msg.arg2 == 1)
			{
				ComFunc.GetGeoAddress((Address)PData.GetGeoAddress().get(0));
			}
		}
		catch(Exception e) 
		{ 
			ComFunc.EPrintf("PointAct", "RES_GetGeoAddress", e);
			result = false;
		}				
		return result;
	}
		
	private void StartRcvNewTalkBroadcast()
	{
		IntentFilter intentFilter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, intentFilter);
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
	
	private void CloseNewTalkPopupWindow(boolean bClearNotifier)
	{
		if(m_PopupWindow != null)
		{
			if(bClearNotifier == true) { m_MyService.ClearNotifier(); }
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}
	
	private void StartRcvLogBrodcast()
	{
		IntentFilter intentFilter = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, intentFilter);
	}
	
	private void StopRcvLogBrodcast()
	{
		if(m_LogChangeReceiver != null)
		{		
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}
	
	private void StartRcvDrvStateBroadcast()
	{
		IntentFilter intentFilter = new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, intentFilter);
	}
	
	private void StopRcvDrvStateBroadcast()
	{
		if(m_DrvStateChangeReceiver != null)
		{		
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
	}
	
	private void StartRcvGPSBrodcast()
	{
		IntentFilter intentFilter = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, intentFilter);
	}
	
	private void StopRcvGPSBrodcast()
	{
		if(m_GPSChangeReceiver != null)
		{		
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
	}

	private void StartRcvSystemExitBrodcast()
	{
		IntentFilter intentFilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, intentFilter);
	}
	
	private void StopRcvSystemExitBrodcast()
	{
		if(m_SystemExitReceiver != null)
		{		
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}

	public class SystemExitReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			OnClose();
		}
	};
	
	public class NewTalkReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getBooleanExtra("New_Talk_Noti_Window_Show", false)==true)
			{
				if((m_PopupWindow == null)&&(m_Handler != null))
				{
				   // 이 부분은 중요하다.
		    	   // [getSystemService 호출시 Context.LAYOUT_INFLATER_SERVICE인자를 넣을 것.]
		    	   LayoutInflater li = (LayoutInflater) m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
		    	   // 새로운 PoupWindow에 add할 layout을 생성한다.
		    	   View popupview = li.inflate(R.layout.popup_talk_noti, (ViewGroup) findViewById(R.id.Popup_Talk_Noti)); 
		    	   Button btn_Talk = (Button) popupview.findViewById(R.id.btn_Talk);
		    	   btn_Talk.setOnClickListener( new Button.OnClickListener() 
	               {
	                   public void onClick(View v)
	                   {
	           			   ComFunc.PlayButtonSound(m_MyService);
	                   	   	// 톡 Activity를 실행시킨다.
	                   	   	m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
		           		    // 톡 팝업창을 없앤다.
		           		    CloseNewTalkPopupWindow(true);
	                   }
	               });
	               
	               Button btn_Close = (Button) popupview.findViewById(R.id.btn_Close);
	               btn_Close.setOnClickListener( new Button.OnClickListener() 
	               {
	                   public void onClick(View v) 
	                   {
	           			   ComFunc.PlayButtonSound(m_MyService);
	                   	   // 팝업창을 없앤다.
	           			   CloseNewTalkPopupWindow(true);
	                   }
	               });
	               /////////////////////////////////////////////////////////////////////////////////////////////////
	        	   // Popup창 하나 만들기
	        	   m_PopupWindow = new PopupWindow(popupview, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50.0F), false);
	        	   m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	   m_PopupWindow.showAtLocation(popupview, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25.0F));
				}
			}
			else { CloseNewTalkPopupWindow(false); }
		}
	};	
	

	public class LogChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(m_Handler == null) { return; }
			String sLog = intent.getStringExtra("LOG_MSG");
			if(sLog.equals("NaviMapStartLogMsg"))
			{
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			}
			else
			{
				m_TextLog.setText(sLog);
			}
		}
	};
	
	public class DrvStateChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
		}
	};

	public class GPSChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(m_Handler == null) { return; }
			boolean isFindFistGps = intent.getBooleanExtra("FIRST_GPS", false);
			if(isFindFistGps==true)
			{
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}
		}
	};
	
	// 포인트 내역 목록 어댑터
	public class PointListAdapter	extends ArrayAdapter<PointListData>
	{
		private ArrayList<PointListData> itemList;
		private Context context;
		private int rowResourceId;

		public PointListAdapter(Context context, int rowResourceId, ArrayList<PointListData> items)
		{
			super(context, rowResourceId, items);
			this.itemList = items;
			this.context = context;
			this.rowResourceId = rowResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View itemView = convertView;
			PointListData item = itemList.get(position);
			if(item != null)
			{
				itemView = SetPointList(context, itemView, rowResourceId, item);
			}
			return itemView;
		}
	}
	
	private View SetPointList(Context context, View convertView, int ResourceId,PointListData item)
	{
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.point_list, null);
		
		TextView TextDate = (TextView)v.findViewById(R.id.text_Date);
		TextView TextPoint = (TextView)v.findViewById(R.id.text_Point);
					
		v.setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf7));
	
		TextDate.setText(Html.fromHtml(""+item.GetWorkDay()));
		TextPoint.setText(Html.fromHtml(""+item.GetPoint()));
		
		return v;
	}
	
	private void NetRcvMessage(Message msg)
	{
		if(!NetRcvResultCheck(msg)) return;
		switch(msg.what)
		{
			case 180:
			{
				if(RES_GetPointList(msg)==true)
				{
					m_PointListAdapter.notifyDataSetChanged();					
					m_txt_Point.setText(ComFunc.Comma(m_sPoint)+"P");
					m_txt_Grade.setText(m_sGrade);
					if(m_sRank.equals("S") || m_sRank.equals("0"))
						m_txt_Rank.setText("--");
					else 
						m_txt_Rank.setText(ComFunc.Comma(m_sRank));
				}
			}
			break;
		}
	}
	

	/**
	 * @return 수신 결과 성공 여부
	 * @param msg 수신데이터
	 **/
	private boolean NetRcvResultCheck(Message msg)
	{
		boolean result = false;
		{
			try
			{
				PacketData rcvData = (PacketData)msg.obj;
				if(rcvData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()))
				{
					result = true;
				}
				else if(rcvData.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString()))
				{
					switch(msg.what)
					{
						case 180:
						{
							m_MyService.PopUpDialog(this, "\uc694\uccad\uc2e4\ud328", rcvData.GetRcvBody().toString().trim());
						}
						break;
					}
				}
				else if(msg.what == -999)
				{
					if(m_progDialog != null) { m_progDialog.dismiss(); }
					m_MyService.PopUpDialog(m_Context, "\uc694\uccad\uc2e4\ud328", getResources().getString(R.string.ReSendFailMsg));
				}
			}
			catch(Exception e) { ComFunc.EPrintf(TAG, "NetRcvResultCheck", e); }
		}
		return result;
	}
	
	private ProgressDialog 	m_progDialog 	= null;
	private String m_sPoint = "", m_sGrade = "", m_sRank = "";
	private TextView m_txt_Point = null, m_txt_Grade = null, m_txt_Rank = null;
	/*---------------------------------------------------------------------------
	* Function : RES_GetPointList
	* RETURN : boolean
	* INPUT : Message msg
	* ---------------------------------------------------------------------------*/
	private boolean RES_GetPointList(Message msg)
	{
		boolean result =false;
		try
		{
			PacketData rcvData = (PacketData)msg.obj;
			ArrayList<String> strToken = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(strToken, rcvData.GetRcvBody(), "\u0001") > 0)
			{
				m_arrPointList.clear();
				int i = 0, nCnt = 0;
				
				m_sPoint = strToken.get(i++);
				m_sGrade = strToken.get(i++);
				m_sRank = strToken.get(i++);
				nCnt = Integer.parseInt(strToken.get(i++));
				
				for(int j = 0; j < nCnt; j++)
				{
					PointListData rsvDATA = new PointListData();					
					rsvDATA.SetWorkDay(strToken.get(i++));
					rsvDATA.SetPoint(strToken.get(i++));
					
					m_arrPointList.add(rsvDATA);
				}
			}
			result = true;
		}
		catch(Exception e) { ComFunc.EPrintf(TAG, "RES_GetWorkHistory", e); }
		return result; 
	}
	
	private AlertDialog    	m_PopUpDialog    = null;
	private LinearLayout    m_LayoutNavi     = null;
}
