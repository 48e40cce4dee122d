package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PathSubData;
import com.gallaza.AngelDrv.Data.PoiData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PathInfo_exAct extends Activity 
{
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean bRet;
		
		bRet = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) return false;
		if(!g_DriverData.GetDriverState().equals("12002"))
		{
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		}
		else
		{
			m_MyService.PlaySound(5);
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
	
	private final String TAG = "PathInfo_exAct";
	private int m_CurrentActivity = 47;
	private Handler m_Handler = null;
	private Context m_Context = this;
	private MyService m_MyService = null;
	private DriverData g_DriverData = null;
	private ConfigData g_ConfigData = null;
	private TextView m_TextNotice = null;
	private TextView m_TextLog = null;
	private TextView m_TextDriverCash = null;
	private TextView m_TextTitle = null;
	private TextView m_TextReservationTime = null;
	private TextView m_TextWaitingTime = null;
	private Button m_btnSavePath = null;
	private Button m_btnSendBill = null;
	private Button m_btnGpsStat = null;
	private Button m_btn_Tracking = null;
	private TopConfigMenu m_TopConfigMenu = null;
	private NoticeData g_LastNoticeData = null;
	private PopupWindow m_PopupWindow = null;
	private NewTalkReceiver m_NewTalkReceiver = null;
	private LogChangeReceiver m_LogChangeReceiver = null;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
	private GPSChangeReceiver m_GPSChangeReceiver = null;
	private SystemExitReceiver m_SystemExitReceiver = null;
	
	private AllocateData m_AllocData = null;
	
	private boolean m_bClose = false;
	private LinearLayout m_LayoutNavi = null;
	private String m_sDriverState = "";
	private String sBill = "";
	private int nWaitingTime = 0;
	private boolean bAuto  = false;
	
	private TextView m_Text_TitleDrivingTime;
	private TextView m_Text_TitleDrivingDistance;
	private TextView m_Text_TitleWaitingTime;
	private TextView m_Text_TitleDrivingFee;
	
	private Button btn_startPath1 = null;
	private Button btn_startPath2 = null;
	private Button btn_startPath3 = null;
	private Button btn_startPath4 = null;
	private Button btn_startPath5 = null;
	private Button btn_startPath6 = null;
	private Button btn_startPath7 = null;
	private Button btn_startPath8 = null;
	private Button btn_startPath9 = null;
	private Button btn_startPath10 = null;
	private Button btn_startPath11 = null;
	private Button btn_startPath12 = null;
	
	private Button btn_current = null;
	private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd");
	private SimpleDateFormat timeFormatter = new SimpleDateFormat("HH : mm");
	private SimpleDateFormat svrFormatter = new SimpleDateFormat("HHmm");
	private Calendar dateTime = Calendar.getInstance();
	private String sTime = "";
	private ArrayList<Button> btn_startTime = new ArrayList<Button>();
	private ArrayList<Button> btn_endTime = new ArrayList<Button>();
	private ArrayList<EditText> edit_km = new ArrayList<EditText>();
	private ArrayList<Button> btn_startDriving = new ArrayList<Button>();
	
	private SQLiteDatabase m_OrderDB = null;
	
	private Timer m_Timer = null;
	
	public class SystemExitReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			OnClose();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pathinfo_ex);
		StartMyService();
	};

	@Override
	protected void onResume()
	{
		super.onResume();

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
		super.onDestroy();

		StopMyService();
		
		m_Handler = null;
		m_TextNotice = null;
		m_TextLog = null;
		m_btnGpsStat = null;
		m_btnSavePath = null;
		m_btnSendBill = null;
		m_TextTitle = null;
		g_ConfigData = null;
		m_btn_Tracking = null;
		m_TopConfigMenu = null;
		m_LayoutNavi = null;
		
		if(m_Timer != null)
		{
			m_Timer.cancel();
			m_Timer = null;
		}
		
		btn_startPath1 = null;
		btn_startPath2 = null;
		btn_startPath3 = null;
		btn_startPath4 = null;
		btn_startPath5 = null;
		btn_startPath6 = null;
		btn_startPath7 = null;
		btn_startPath8 = null;
		btn_startPath9 = null;
		btn_startPath10 = null;
		btn_startPath11 = null;
		btn_startPath12 = null;
		
	
		m_Text_TitleDrivingTime = null;
		m_Text_TitleDrivingDistance = null;
		m_Text_TitleWaitingTime = null;
		m_Text_TitleDrivingFee = null;
		
		System.gc();
	}

	private void OnClose()
	{
		if(!m_bClose)
		{
			m_bClose = true;
			finish();
		}
	}
	
	private void StartMyService()
	{
		try
		{
			Intent MyIntent = new Intent(this, MyService.class);
			bindService(MyIntent, m_MySvrConn, Context.BIND_AUTO_CREATE);
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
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
	
	private void DisPlayLogOutDlg()
	{
		AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(m_Context);
		ad.setTitle("알림창");
		ad.setMessage(getResources().getString(R.string.LogoutMsg));
		ad.setCancelable(false);
		ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		ad.show();
	}
	
	private ServiceConnection m_MySvrConn = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			MyService.MyBinder mb = (MyService.MyBinder)service;
			m_MyService = mb.GetService();
			
			if(m_MyService.isProgClose())
			{
				OnClose();
			}
			else
			{
				if(!m_MyService.isLogin())
				{
					DisPlayLogOutDlg();
				}
				else
				{
					InitActivity();
				}
			}
		}

		public void onServiceDisconnected(ComponentName name)
		{
		}
	};
	
	private void InitActivity()
	{
		this.setResult(RESULT_CANCELED, this.getIntent());
		g_DriverData = MyService.GetDriverData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		g_ConfigData = m_MyService.GetConfigData();
		m_AllocData = (AllocateData)this.getIntent().getParcelableExtra("ALLOC_DATA");
		m_sDriverState = (String)this.getIntent().getStringExtra("DRV_STATE");
		bAuto = (boolean)this.getIntent().getBooleanExtra("REQ_AUTO_OPEN", false);
		
		
		m_Handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				try
				{
					if(msg.arg1 == 2) NetRcvMessage(msg);
					else if(msg.arg1 == 1) TrdRcvMessage(msg);
					else if(msg.arg1 == 3)
					{
						int what = msg.what;
						
						SetDrivingTime();
					}
				}
				catch(Exception e)
				{
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};
		
		((TextView)findViewById(R.id.txt_Info)).setText("※ 수정사항이 있는 경우\n센터로 연락바랍니다.");
		m_btnGpsStat = (Button)findViewById(R.id.btn_GpsStat);
		m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);
        Button btn_Navi = (Button)findViewById(R.id.btn_Navi);
        
        m_btnGpsStat.setOnClickListener
		(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if(m_MyService.isNaviMapUsed())
					{
						ComFunc.PlayButtonSound(m_MyService);
						if(!m_MyService.StartNaviMap(m_Context,false))
						{
							m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
						}
					}
				}
			}
		);
        
        btn_Navi.setOnClickListener
		(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if(m_MyService.isNaviMapUsed())
					{
						ComFunc.PlayButtonSound(m_MyService);
						if(!m_MyService.StartNaviMap(m_Context,false))
						{
							m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
						}
					}
				}
			}
		);

        m_TextNotice = (TextView)findViewById(R.id.text_Notice);
        m_TextNotice.setSelected(true);
        m_TextNotice.setOnClickListener
		(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.StartLastNotice(PathInfo_exAct.this, m_CurrentActivity);
				}
			}
		);
        
        m_Text_TitleDrivingTime = (TextView)findViewById(R.id.text_TitleDrivingTime);
        m_Text_TitleDrivingDistance = (TextView)findViewById(R.id.text_TitleDrivingDistance);
        m_Text_TitleWaitingTime = (TextView)findViewById(R.id.text_TitleWaitingTime);
		m_Text_TitleDrivingFee = (TextView)findViewById(R.id.text_TitleDrivingFee);
		
		m_TextReservationTime = (TextView)findViewById(R.id.txt_ReservationTime);
        m_TextWaitingTime = (TextView)findViewById(R.id.txt_WaitingTime);
       
        
        m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);
        m_TextLog = (TextView)findViewById(R.id.text_log);
        m_TextLog.setSelected(true);
        
		LinearLayout layoutTitleInfo = (LinearLayout)findViewById(R.id.layout_TitleInfo);
        LinearLayout layoutPathTime = (LinearLayout)findViewById(R.id.layout_PathTime);
        LinearLayout layoutButtonSet = (LinearLayout)findViewById(R.id.layout_ButtonSet);
        LinearLayout layoutInfo = (LinearLayout)findViewById(R.id.layout_Info);
       DisPlayFrame();
       OnPathInfo();
        
       
    	String sDist = m_MyService.GetMoveDistance();
    	if(sDist.equals(""))sDist = "0";
    	SetTrackingDist(sDist);
    	SetTotalMoveDistance();
        SetWaitingTime();
        
        m_Timer = new Timer("DrivingTimer");
		m_Timer.scheduleAtFixedRate(m_TimerTask, 0, 5000);
        
		if(m_AllocData.GetAllocState().equals("11706"))
		{
			layoutPathTime.setVisibility(View.VISIBLE);
			layoutTitleInfo.setVisibility(View.GONE);
			if(m_AllocData.GetBillSendYN().equals("Y"))
			{
				layoutButtonSet.setVisibility(View.GONE);
				layoutInfo.setVisibility(View.VISIBLE);
			}
			else
			{
				layoutButtonSet.setVisibility(View.VISIBLE);
				m_btnSendBill.setVisibility(View.VISIBLE);
				m_btnSavePath.setVisibility(View.GONE);
				layoutInfo.setVisibility(View.GONE);
			}
		}
		else
		{
			layoutPathTime.setVisibility(View.GONE);
			layoutButtonSet.setVisibility(View.VISIBLE);
			layoutInfo.setVisibility(View.GONE);
			layoutTitleInfo.setVisibility(View.VISIBLE);
		}
		
		ServiceBindhandler();
		
		if(bAuto && m_AllocData.PathPoiDataArray().size() > 1)StartDrivingPath(2);
	}
	
	private boolean ServiceBindhandler()
	{
		if(m_MyService == null || m_Handler == null) return true;
		if(m_MyService.isProgClose()) return false;
		
		m_MyService.bindHandler(m_Handler, m_CurrentActivity);
        if(m_TopConfigMenu != null) m_TopConfigMenu.Init();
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
		
		if(bRefresh)
		{
			bRefresh = false;
			m_MyService.REQ_SetOrderAllocated(113, m_AllocData.GetOrderSeq(), true);
		}
		
		if(!m_MyService.isLogin()) DisPlayLogOutDlg();
		
		return true;
	}


	// Periodically asks the handler to refresh the driving time.
	private TimerTask m_TimerTask = new TimerTask()
	{
		@Override
		public void run()
		{
			Message msg = m_Handler.obtainMessage();
			msg.what = 27;
			msg.arg1 = 3;
			m_Handler.sendMessage(msg);
		}
	};

	public void OnPathInfo()
	{
		int nSize = m_AllocData.PathPoiDataArray().size();
		int nSubSize = m_AllocData.PathSubData().size();
		int nNumberIndex = 0;
		String[] number = new String[]{"①","②","③","④","⑤","⑥","⑦","⑧","⑨","⑩","⑪","⑫"};
		String temp = null;
		LinearLayout layoutPath1 = (LinearLayout)findViewById(R.id.layout_Path1);
		if(nSize >= 1)
		{
			((TextView)findViewById(R.id.txt_startPath1)).setText(String.format("%s[출발]%s", number[nNumberIndex], ((PoiData)m_AllocData.PathPoiDataArray().get(nNumberIndex)).GetPlace()));
			btn_startPath1 = (Button)findViewById(R.id.btn_startPath1);
			btn_startPath1.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.SetAutoUpdate(true);
						StartKimGiSaPath(1);
					}
				}
			);
			nNumberIndex++;
			layoutPath1.setVisibility(View.VISIBLE);
			if(m_AllocData.GetAllocState().equals("11706"))
			{
				btn_startPath1.setVisibility(View.GONE);
			}
			else
			{
				if(!((PoiData)m_AllocData.PathPoiDataArray().get(0)).isLonLat()) btn_startPath1.setVisibility(View.GONE);
				else btn_startPath1.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			layoutPath1.setVisibility(View.GONE);
		}
		
		
		LinearLayout layoutPath2 = (LinearLayout)findViewById(R.id.layout_Path2);
		if(nSize >= 2)
		{
			if(nSize == 2) temp = "도착";
			else temp = String.format("경%d", 1);
			((TextView)findViewById(R.id.txt_startPath2)).setText(String.format("%s[%s]%s", number[nNumberIndex], temp, ((PoiData)m_AllocData.PathPoiDataArray().get(nNumberIndex)).GetPlace()));
			btn_startPath2 = (Button)findViewById(R.id.btn_startPath2);
			btn_startPath2.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.SetAutoUpdate(true);
						StartKimGiSaPath(2);
					}
				}
			);
			btn_startTime.add((Button)findViewById(R.id.btn_startTime2));
			btn_startTime.get(0).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_startTime.get(0));
					}
				}
			);
			
			btn_endTime.add((Button)findViewById(R.id.btn_endTime2));
			btn_endTime.get(0).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_endTime.get(0));
					}
				}
			);
			
			edit_km.add((EditText)findViewById(R.id.edit_km2));
			layoutPath2.setVisibility(View.VISIBLE);
			LinearLayout lo_startDriving2 = (LinearLayout)findViewById(R.id.layout_startDriving2);
			btn_startDriving.add((Button)findViewById(R.id.btn_startDriving2));
			btn_startDriving.get(0).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						StartDrivingPath(2);
					}
				}
			);
			nNumberIndex++;
			if(!m_AllocData.GetBillSendYN().equals("Y") && m_AllocData.GetAllocState().equals("11706"))
			{
				edit_km.get(0).setEnabled(true);
				btn_startTime.get(0).setEnabled(true);
				btn_endTime.get(0).setEnabled(true);
			}
			else
			{
				edit_km.get(0).setEnabled(false);
				btn_startTime.get(0).setEnabled(false);
				btn_endTime.get(0).setEnabled(false);
			}
			if(!(nSubSize < 1)) SetButtonTimeText(btn_startTime.get(0), btn_endTime.get(0), edit_km.get(0), 0);
			
			if(m_AllocData.GetAllocState().equals("11706"))
			{
				btn_startPath2.setVisibility(View.GONE);
				lo_startDriving2.setVisibility(View.GONE);
			}
			else
			{
				if(!((PoiData)m_AllocData.PathPoiDataArray().get(1)).isLonLat()) btn_startPath2.setVisibility(View.GONE);
				else btn_startPath2.setVisibility(View.VISIBLE);
				lo_startDriving2.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			layoutPath2.setVisibility(View.GONE);
		}
		
		LinearLayout layoutPath3 = (LinearLayout)findViewById(R.id.layout_Path3);
		if(nSize >= 3)
		{
			if(nSize == 3) temp = "도착";
			else temp = String.format("경%d", 2);
			((TextView)findViewById(R.id.txt_startPath3)).setText(String.format("%s[%s]%s", number[nNumberIndex], temp, ((PoiData)m_AllocData.PathPoiDataArray().get(nNumberIndex)).GetPlace()));
			btn_startPath3 = (Button)findViewById(R.id.btn_startPath3);
			btn_startPath3.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.SetAutoUpdate(true);
						StartKimGiSaPath(3);
					}
				}
			);
			btn_startTime.add((Button)findViewById(R.id.btn_startTime3));
			btn_startTime.get(1).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_startTime.get(1));
					}
				}
			);
			
			btn_endTime.add((Button)findViewById(R.id.btn_endTime3));
			btn_endTime.get(1).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_endTime.get(1));
					}
				}
			);
			
			edit_km.add((EditText)findViewById(R.id.edit_km3));
			layoutPath3.setVisibility(View.VISIBLE);
			LinearLayout lo_startDriving3 = (LinearLayout)findViewById(R.id.layout_startDriving3);
			btn_startDriving.add((Button)findViewById(R.id.btn_startDriving3));
			btn_startDriving.get(1).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						StartDrivingPath(3);
					}
				}
			);
			nNumberIndex++;
			if(!m_AllocData.GetBillSendYN().equals("Y") && m_AllocData.GetAllocState().equals("11706"))
			{
				edit_km.get(1).setEnabled(true);
				btn_startTime.get(1).setEnabled(true);
				btn_endTime.get(1).setEnabled(true);
			}
			else
			{
				edit_km.get(1).setEnabled(false);
				btn_startTime.get(1).setEnabled(false);
				btn_endTime.get(1).setEnabled(false);
			}
			if(!(nSubSize < 2)) SetButtonTimeText(btn_startTime.get(1), btn_endTime.get(1), edit_km.get(1), 1);
			
			if(m_AllocData.GetAllocState().equals("11706"))
			{
				btn_startPath3.setVisibility(View.GONE);
				lo_startDriving3.setVisibility(View.GONE);
			}
			else
			{
				if(!((PoiData)m_AllocData.PathPoiDataArray().get(2)).isLonLat()) btn_startPath3.setVisibility(View.GONE);
				else btn_startPath3.setVisibility(View.VISIBLE);
				lo_startDriving3.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			layoutPath3.setVisibility(View.GONE);
		}
		
		LinearLayout layoutPath4 = (LinearLayout)findViewById(R.id.layout_Path4);
		if(nSize >= 4)
		{
			if(nSize == 4) temp = "도착";
			else temp = String.format("경%d", 3);
			((TextView)findViewById(R.id.txt_startPath4)).setText(String.format("%s[%s]%s", number[nNumberIndex], temp, ((PoiData)m_AllocData.PathPoiDataArray().get(nNumberIndex)).GetPlace()));
			btn_startPath4 = (Button)findViewById(R.id.btn_startPath4);
			btn_startPath4.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.SetAutoUpdate(true);
						StartKimGiSaPath(4);
					}
				}
			);
			btn_startTime.add((Button)findViewById(R.id.btn_startTime4));
			btn_startTime.get(2).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_startTime.get(2));
					}
				}
			);
			
			btn_endTime.add((Button)findViewById(R.id.btn_endTime4));
			btn_endTime.get(2).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_endTime.get(2));
					}
				}
			);
			
			edit_km.add((EditText)findViewById(R.id.edit_km4));
			layoutPath4.setVisibility(View.VISIBLE);
			LinearLayout lo_startDriving4 = (LinearLayout)findViewById(R.id.layout_startDriving4);
			btn_startDriving.add((Button)findViewById(R.id.btn_startDriving4));
			btn_startDriving.get(2).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						StartDrivingPath(4);
					}
				}
			);
			nNumberIndex++;
			if(!m_AllocData.GetBillSendYN().equals("Y") && m_AllocData.GetAllocState().equals("11706"))
			{
				edit_km.get(2).setEnabled(true);
				btn_startTime.get(2).setEnabled(true);
				btn_endTime.get(2).setEnabled(true);
			}
			else
			{
				edit_km.get(2).setEnabled(false);
				btn_startTime.get(2).setEnabled(false);
				btn_endTime.get(2).setEnabled(false);
			}
			if(!(nSubSize < 3)) SetButtonTimeText(btn_startTime.get(2), btn_endTime.get(2), edit_km.get(2), 2);
			
			if(m_AllocData.GetAllocState().equals("11706"))
			{
				btn_startPath4.setVisibility(View.GONE);
				lo_startDriving4.setVisibility(View.GONE);
			}
			else
			{
				if(!((PoiData)m_AllocData.PathPoiDataArray().get(3)).isLonLat()) btn_startPath4.setVisibility(View.GONE);
				else btn_startPath4.setVisibility(View.VISIBLE);
				lo_startDriving4.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			layoutPath4.setVisibility(View.GONE);
		}

		LinearLayout layoutPath5 = (LinearLayout)findViewById(R.id.layout_Path5);
		if(nSize >= 5)
		{
			if(nSize == 5) temp = "도착";
			else temp = String.format("경%d", 4);
			((TextView)findViewById(R.id.txt_startPath5)).setText(String.format("%s[%s]%s", number[nNumberIndex], temp, ((PoiData)m_AllocData.PathPoiDataArray().get(nNumberIndex)).GetPlace()));
			btn_startPath5 = (Button)findViewById(R.id.btn_startPath5);
			btn_startPath5.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.SetAutoUpdate(true);
						StartKimGiSaPath(5);
					}
				}
			);
			btn_startTime.add((Button)findViewById(R.id.btn_startTime5));
			btn_startTime.get(3).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_startTime.get(3));
					}
				}
			);
			
			btn_endTime.add((Button)findViewById(R.id.btn_endTime5));
			btn_endTime.get(3).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_endTime.get(3));
					}
				}
			);
			
			edit_km.add((EditText)findViewById(R.id.edit_km5));
			layoutPath5.setVisibility(View.VISIBLE);
			LinearLayout lo_startDriving5 = (LinearLayout)findViewById(R.id.layout_startDriving5);
			btn_startDriving.add((Button)findViewById(R.id.btn_startDriving5));
			btn_startDriving.get(3).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						StartDrivingPath(5);
					}
				}
			);
			nNumberIndex++;
			if(!m_AllocData.GetBillSendYN().equals("Y") && m_AllocData.GetAllocState().equals("11706"))
			{
				edit_km.get(3).setEnabled(true);
				btn_startTime.get(3).setEnabled(true);
				btn_endTime.get(3).setEnabled(true);
			}
			else
			{
				edit_km.get(3).setEnabled(false);
				btn_startTime.get(3).setEnabled(false);
				btn_endTime.get(3).setEnabled(false);
			}
			if(!(nSubSize < 4)) SetButtonTimeText(btn_startTime.get(3), btn_endTime.get(3), edit_km.get(3), 3);
			
			if(m_AllocData.GetAllocState().equals("11706"))
			{
				btn_startPath5.setVisibility(View.GONE);
				lo_startDriving5.setVisibility(View.GONE);
			}
			else
			{
				if(!((PoiData)m_AllocData.PathPoiDataArray().get(4)).isLonLat()) btn_startPath5.setVisibility(View.GONE);
				else btn_startPath5.setVisibility(View.VISIBLE);
				lo_startDriving5.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			layoutPath5.setVisibility(View.GONE);
		}
		
		LinearLayout layoutPath6 = (LinearLayout)findViewById(R.id.layout_Path6);
		if(nSize >= 6)
		{
			if(nSize == 6) temp = "도착";
			else temp = String.format("경%d", 5);
			((TextView)findViewById(R.id.txt_startPath6)).setText(String.format("%s[%s]%s", number[nNumberIndex], temp, ((PoiData)m_AllocData.PathPoiDataArray().get(nNumberIndex)).GetPlace()));
			btn_startPath6 = (Button)findViewById(R.id.btn_startPath6);
			btn_startPath6.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.SetAutoUpdate(true);
						StartKimGiSaPath(6);
					}
				}
			);
			btn_startTime.add((Button)findViewById(R.id.btn_startTime6));
			btn_startTime.get(4).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_startTime.get(4));
					}
				}
			);
			
			btn_endTime.add((Button)findViewById(R.id.btn_endTime6));
			btn_endTime.get(4).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_endTime.get(4));
					}
				}
			);
			
			edit_km.add((EditText)findViewById(R.id.edit_km6));
			layoutPath6.setVisibility(View.VISIBLE);
			LinearLayout lo_startDriving6 = (LinearLayout)findViewById(R.id.layout_startDriving6);
			btn_startDriving.add((Button)findViewById(R.id.btn_startDriving6));
			btn_startDriving.get(4).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						StartDrivingPath(6);
					}
				}
			);
			nNumberIndex++;
			if(!m_AllocData.GetBillSendYN().equals("Y") && m_AllocData.GetAllocState().equals("11706"))
			{
				edit_km.get(4).setEnabled(true);
				btn_startTime.get(4).setEnabled(true);
				btn_endTime.get(4).setEnabled(true);
			}
			else
			{
				edit_km.get(4).setEnabled(false);
				btn_startTime.get(4).setEnabled(false);
				btn_endTime.get(4).setEnabled(false);
			}
			if(!(nSubSize < 5)) SetButtonTimeText(btn_startTime.get(4), btn_endTime.get(4), edit_km.get(4), 4);
			
			if(m_AllocData.GetAllocState().equals("11706"))
			{
				btn_startPath6.setVisibility(View.GONE);
				lo_startDriving6.setVisibility(View.GONE);
			}
			else
			{
				if(!((PoiData)m_AllocData.PathPoiDataArray().get(5)).isLonLat()) btn_startPath6.setVisibility(View.GONE);
				else btn_startPath6.setVisibility(View.VISIBLE);
				lo_startDriving6.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			layoutPath6.setVisibility(View.GONE);
		}
		
		LinearLayout layoutPath7 = (LinearLayout)findViewById(R.id.layout_Path7);
		if(nSize >= 7)
		{
			if(nSize == 7) temp = "도착";
			else temp = String.format("경%d", 6);
			((TextView)findViewById(R.id.txt_startPath7)).setText(String.format("%s[%s]%s", number[nNumberIndex], temp, ((PoiData)m_AllocData.PathPoiDataArray().get(nNumberIndex)).GetPlace()));
			btn_startPath7 = (Button)findViewById(R.id.btn_startPath7);
			btn_startPath7.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.SetAutoUpdate(true);
						StartKimGiSaPath(7);
					}
				}
			);
			btn_startTime.add((Button)findViewById(R.id.btn_startTime7));
			btn_startTime.get(5).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_startTime.get(5));
					}
				}
			);
			
			btn_endTime.add((Button)findViewById(R.id.btn_endTime7));
			btn_endTime.get(5).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_endTime.get(5));
					}
				}
			);
			
			edit_km.add((EditText)findViewById(R.id.edit_km7));
			layoutPath7.setVisibility(View.VISIBLE);
			LinearLayout lo_startDriving7 = (LinearLayout)findViewById(R.id.layout_startDriving7);
			btn_startDriving.add((Button)findViewById(R.id.btn_startDriving7));
			btn_startDriving.get(5).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						StartDrivingPath(7);
					}
				}
			);
			nNumberIndex++;
			if(!m_AllocData.GetBillSendYN().equals("Y") && m_AllocData.GetAllocState().equals("11706"))
			{
				edit_km.get(5).setEnabled(true);
				btn_startTime.get(5).setEnabled(true);
				btn_endTime.get(5).setEnabled(true);
			}
			else
			{
				edit_km.get(5).setEnabled(false);
				btn_startTime.get(5).setEnabled(false);
				btn_endTime.get(5).setEnabled(false);
			}
			if(!(nSubSize < 6)) SetButtonTimeText(btn_startTime.get(5), btn_endTime.get(5), edit_km.get(5), 5);
			
			if(m_AllocData.GetAllocState().equals("11706"))
			{
				btn_startPath7.setVisibility(View.GONE);
				lo_startDriving7.setVisibility(View.GONE);
			}
			else
			{
				if(!((PoiData)m_AllocData.PathPoiDataArray().get(6)).isLonLat()) btn_startPath7.setVisibility(View.GONE);
				else btn_startPath7.setVisibility(View.VISIBLE);
				lo_startDriving7.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			layoutPath7.setVisibility(View.GONE);
		}
		
		LinearLayout layoutPath8 = (LinearLayout)findViewById(R.id.layout_Path8);
		if(nSize >= 8)
		{
			if(nSize == 8) temp = "도착";
			else temp = String.format("경%d", 7);
			((TextView)findViewById(R.id.txt_startPath8)).setText(String.format("%s[%s]%s", number[nNumberIndex], temp, ((PoiData)m_AllocData.PathPoiDataArray().get(nNumberIndex)).GetPlace()));
			btn_startPath8 = (Button)findViewById(R.id.btn_startPath8);
			btn_startPath8.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.SetAutoUpdate(true);
						StartKimGiSaPath(8);
					}
				}
			);
			btn_startTime.add((Button)findViewById(R.id.btn_startTime8));
			btn_startTime.get(6).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_startTime.get(6));
					}
				}
			);
			
			btn_endTime.add((Button)findViewById(R.id.btn_endTime8));
			btn_endTime.get(6).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_endTime.get(6));
					}
				}
			);
			
			edit_km.add((EditText)findViewById(R.id.edit_km8));
			layoutPath8.setVisibility(View.VISIBLE);
			LinearLayout lo_startDriving8 = (LinearLayout)findViewById(R.id.layout_startDriving8);
			btn_startDriving.add((Button)findViewById(R.id.btn_startDriving8));
			btn_startDriving.get(6).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						StartDrivingPath(8);
					}
				}
			);
			nNumberIndex++;
			if(!m_AllocData.GetBillSendYN().equals("Y") && m_AllocData.GetAllocState().equals("11706"))
			{
				edit_km.get(6).setEnabled(true);
				btn_startTime.get(6).setEnabled(true);
				btn_endTime.get(6).setEnabled(true);
			}
			else
			{
				edit_km.get(6).setEnabled(false);
				btn_startTime.get(6).setEnabled(false);
				btn_endTime.get(6).setEnabled(false);
			}
			if(!(nSubSize < 7)) SetButtonTimeText(btn_startTime.get(6), btn_endTime.get(6), edit_km.get(6), 6);
			
			if(m_AllocData.GetAllocState().equals("11706"))
			{
				btn_startPath8.setVisibility(View.GONE);
				lo_startDriving8.setVisibility(View.GONE);
			}
			else
			{
				if(!((PoiData)m_AllocData.PathPoiDataArray().get(7)).isLonLat()) btn_startPath8.setVisibility(View.GONE);
				else btn_startPath8.setVisibility(View.VISIBLE);
				lo_startDriving8.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			layoutPath8.setVisibility(View.GONE);
		}
		
		LinearLayout layoutPath9 = (LinearLayout)findViewById(R.id.layout_Path9);
		if(nSize >= 9)
		{
			if(nSize == 9) temp = "도착";
			else temp = String.format("경%d", 8);
			((TextView)findViewById(R.id.txt_startPath9)).setText(String.format("%s[%s]%s", number[nNumberIndex], temp, ((PoiData)m_AllocData.PathPoiDataArray().get(nNumberIndex)).GetPlace()));
			btn_startPath9 = (Button)findViewById(R.id.btn_startPath9);
			btn_startPath9.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.SetAutoUpdate(true);
						StartKimGiSaPath(9);
					}
				}
			);
			btn_startTime.add((Button)findViewById(R.id.btn_startTime9));
			btn_startTime.get(7).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_startTime.get(7));
					}
				}
			);
			
			btn_endTime.add((Button)findViewById(R.id.btn_endTime9));
			btn_endTime.get(7).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_endTime.get(7));
					}
				}
			);
			
			edit_km.add((EditText)findViewById(R.id.edit_km9));
			layoutPath9.setVisibility(View.VISIBLE);
			LinearLayout lo_startDriving9 = (LinearLayout)findViewById(R.id.layout_startDriving9);
			btn_startDriving.add((Button)findViewById(R.id.btn_startDriving9));
			btn_startDriving.get(7).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						StartDrivingPath(9);
					}
				}
			);
			nNumberIndex++;
			if(!m_AllocData.GetBillSendYN().equals("Y") && m_AllocData.GetAllocState().equals("11706"))
			{
				edit_km.get(7).setEnabled(true);
				btn_startTime.get(7).setEnabled(true);
				btn_endTime.get(7).setEnabled(true);
			}
			else
			{
				edit_km.get(7).setEnabled(false);
				btn_startTime.get(7).setEnabled(false);
				btn_endTime.get(7).setEnabled(false);
			}
			if(!(nSubSize < 8)) SetButtonTimeText(btn_startTime.get(7), btn_endTime.get(7), edit_km.get(7), 7);
			
			if(m_AllocData.GetAllocState().equals("11706"))
			{
				btn_startPath9.setVisibility(View.GONE);
				lo_startDriving9.setVisibility(View.GONE);
			}
			else
			{
				if(!((PoiData)m_AllocData.PathPoiDataArray().get(8)).isLonLat()) btn_startPath9.setVisibility(View.GONE);
				else btn_startPath9.setVisibility(View.VISIBLE);
				lo_startDriving9.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			layoutPath9.setVisibility(View.GONE);
		}
		
		LinearLayout layoutPath10 = (LinearLayout)findViewById(R.id.layout_Path10);
		if(nSize >= 10)
		{
			if(nSize == 10) temp = "도착";
			else temp = String.format("경%d", 9);
			((TextView)findViewById(R.id.txt_startPath10)).setText(String.format("%s[%s]%s", number[nNumberIndex], temp, ((PoiData)m_AllocData.PathPoiDataArray().get(nNumberIndex)).GetPlace()));
			btn_startPath10 = (Button)findViewById(R.id.btn_startPath10);
			btn_startPath10.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.SetAutoUpdate(true);
						StartKimGiSaPath(10);
					}
				}
			);
			btn_startTime.add((Button)findViewById(R.id.btn_startTime10));
			btn_startTime.get(8).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_startTime.get(8));
					}
				}
			);
			
			btn_endTime.add((Button)findViewById(R.id.btn_endTime10));
			btn_endTime.get(8).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_endTime.get(8));
					}
				}
			);
			
			edit_km.add((EditText)findViewById(R.id.edit_km10));
			layoutPath10.setVisibility(View.VISIBLE);
			LinearLayout lo_startDriving10 = (LinearLayout)findViewById(R.id.layout_startDriving10);
			btn_startDriving.add((Button)findViewById(R.id.btn_startDriving10));
			btn_startDriving.get(8).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						StartDrivingPath(10);
					}
				}
			);
			nNumberIndex++;
			if(!m_AllocData.GetBillSendYN().equals("Y") && m_AllocData.GetAllocState().equals("11706"))
			{
				edit_km.get(8).setEnabled(true);
				btn_startTime.get(8).setEnabled(true);
				btn_endTime.get(8).setEnabled(true);
			}
			else
			{
				edit_km.get(8).setEnabled(false);
				btn_startTime.get(8).setEnabled(false);
				btn_endTime.get(8).setEnabled(false);
			}
			if(!(nSubSize < 9)) SetButtonTimeText(btn_startTime.get(8), btn_endTime.get(8), edit_km.get(8), 8);
			
			if(m_AllocData.GetAllocState().equals("11706"))
			{
				btn_startPath10.setVisibility(View.GONE);
				lo_startDriving10.setVisibility(View.GONE);
			}
			else
			{
				if(!((PoiData)m_AllocData.PathPoiDataArray().get(9)).isLonLat()) btn_startPath10.setVisibility(View.GONE);
				else btn_startPath10.setVisibility(View.VISIBLE);
				lo_startDriving10.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			layoutPath10.setVisibility(View.GONE);
		}
		
		LinearLayout layoutPath11 = (LinearLayout)findViewById(R.id.layout_Path11);
		if(nSize >= 11)
		{
			if(nSize == 11) temp = "도착";
			else temp = String.format("경%d", 10);
			((TextView)findViewById(R.id.txt_startPath11)).setText(String.format("%s[%s]%s", number[nNumberIndex], temp, ((PoiData)m_AllocData.PathPoiDataArray().get(nNumberIndex)).GetPlace()));
			btn_startPath11 = (Button)findViewById(R.id.btn_startPath11);
			btn_startPath11.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.SetAutoUpdate(true);
						StartKimGiSaPath(11);
					}
				}
			);
			btn_startTime.add((Button)findViewById(R.id.btn_startTime11));
			btn_startTime.get(9).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_startTime.get(9));
					}
				}
			);
			
			btn_endTime.add((Button)findViewById(R.id.btn_endTime11));
			btn_endTime.get(9).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_endTime.get(9));
					}
				}
			);
			
			edit_km.add((EditText)findViewById(R.id.edit_km11));
			layoutPath11.setVisibility(View.VISIBLE);
			LinearLayout lo_startDriving11 = (LinearLayout)findViewById(R.id.layout_startDriving11);
			btn_startDriving.add((Button)findViewById(R.id.btn_startDriving11));
			btn_startDriving.get(9).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						StartDrivingPath(11);
					}
				}
			);
			nNumberIndex++;
			if(!m_AllocData.GetBillSendYN().equals("Y") && m_AllocData.GetAllocState().equals("11706"))
			{
				edit_km.get(9).setEnabled(true);
				btn_startTime.get(9).setEnabled(true);
				btn_endTime.get(9).setEnabled(true);
			}
			else
			{
				edit_km.get(9).setEnabled(false);
				btn_startTime.get(9).setEnabled(false);
				btn_endTime.get(9).setEnabled(false);
			}
			if(!(nSubSize < 10)) SetButtonTimeText(btn_startTime.get(9), btn_endTime.get(9), edit_km.get(9), 9);
			
			if(m_AllocData.GetAllocState().equals("11706"))
			{
				btn_startPath11.setVisibility(View.GONE);
				lo_startDriving11.setVisibility(View.GONE);
			}
			else
			{
				if(!((PoiData)m_AllocData.PathPoiDataArray().get(10)).isLonLat()) btn_startPath11.setVisibility(View.GONE);
				else btn_startPath11.setVisibility(View.VISIBLE);
				lo_startDriving11.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			layoutPath11.setVisibility(View.GONE);
		}
		
		LinearLayout layoutPath12 = (LinearLayout)findViewById(R.id.layout_Path12);
		if(nSize >= 12)
		{
			if(nSize == 12) temp = "도착";
			else temp = String.format("경%d", 11);
			((TextView)findViewById(R.id.txt_startPath12)).setText(String.format("%s[%s]%s", number[nNumberIndex], temp, ((PoiData)m_AllocData.PathPoiDataArray().get(nNumberIndex)).GetPlace()));
			btn_startPath12 = (Button)findViewById(R.id.btn_startPath12);
			btn_startPath12.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						m_MyService.SetAutoUpdate(true);
						StartKimGiSaPath(12);
					}
				}
			);
			btn_startTime.add((Button)findViewById(R.id.btn_startTime12));
			btn_startTime.get(10).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_startTime.get(10));
					}
				}
			);
			
			btn_endTime.add((Button)findViewById(R.id.btn_endTime12));
			btn_endTime.get(10).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View arg0)
					{
						SetTimer(btn_endTime.get(10));
					}
				}
			);
			
			edit_km.add((EditText)findViewById(R.id.edit_km12));
			LinearLayout lo_startDriving12 = (LinearLayout)findViewById(R.id.layout_startDriving12);
			btn_startDriving.add((Button)findViewById(R.id.btn_startDriving12));
			btn_startDriving.get(10).setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						ComFunc.PlayButtonSound(m_MyService);
						StartDrivingPath(12);
					}
				}
			);
			if(!m_AllocData.GetBillSendYN().equals("Y") && m_AllocData.GetAllocState().equals("11706"))
			{
				edit_km.get(10).setEnabled(true);
				btn_startTime.get(10).setEnabled(true);
				btn_endTime.get(10).setEnabled(true);
			}
			else
			{
				edit_km.get(10).setEnabled(false);
				btn_startTime.get(10).setEnabled(false);
				btn_endTime.get(10).setEnabled(false);
			}
			if(!(nSubSize < 11)) SetButtonTimeText(btn_startTime.get(10), btn_endTime.get(10), edit_km.get(10), 10);
			
			layoutPath12.setVisibility(View.VISIBLE);
			if(m_AllocData.GetAllocState().equals("11706"))
			{
				btn_startPath12.setVisibility(View.GONE);
				lo_startDriving12.setVisibility(View.GONE);
			}
			else
			{
				if(!((PoiData)m_AllocData.PathPoiDataArray().get(11)).isLonLat()) btn_startPath12.setVisibility(View.GONE);
				else btn_startPath12.setVisibility(View.VISIBLE);
				lo_startDriving12.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			layoutPath12.setVisibility(View.GONE);
		}
		
		if(m_AllocData.GetAllocState().equals("11706"))
		{
			SetWaitingTime();
		}
		else
		{
			SetDrivingButton();
		}
	}
	private void SetWaitingTime()
	{
		String sTemp;
		int i = 0;
		String sBookedTime = m_AllocData.GetBookedTime();
		nWaitingTime = 0;
		int nSize = m_AllocData.PathPoiDataArray().size();
		int nWaitingTimeManual = m_AllocData.GetWaitingTimeManual();
		
		if(!sBookedTime.equals(""))
		{
			sTemp = "예약시간 : " + sBookedTime.substring(0, 2) + ":" + sBookedTime.substring(2);
			m_TextReservationTime.setText(sTemp);
			nWaitingTime = nWaitingTime + ComFunc.CalcTime(sBookedTime, btn_startTime.get(0).getText().toString());
		}
		else
		{
			m_TextReservationTime.setText("예약시간 :   없음 ");
		}
		
		while(i < nSize - 2)
		{
			nWaitingTime = nWaitingTime + ComFunc.CalcTime(btn_endTime.get(i).getText().toString(), btn_startTime.get(i + 1).getText().toString());
			i++;
		}
		
		if(nWaitingTime > 0 || nWaitingTimeManual > 0)
		{

			sTemp = "총 대기시간 : " + ComFunc.ConvertTimeFormat1(nWaitingTime + nWaitingTimeManual);
			m_TextWaitingTime.setText(sTemp);
			m_Text_TitleWaitingTime.setText(ComFunc.ConvertTimeFormat1(nWaitingTime + nWaitingTimeManual));
		}
		else
		{
			m_TextWaitingTime.setText("대기시간 : 0분");
			m_Text_TitleWaitingTime.setText("0분");
		}
	}


	
	int nFocusPos = -1;
	// The tracked distance arrives in metres and is shown in km.
	private void SetTrackingDist(String sMoveDist)
	{
		
		if(m_MyService.GetDrivingStep().equals("1"))
		{
			try
			{
				float dist = Integer.parseInt(sMoveDist);
				if(dist > 0)
				{
					double distd = (double) dist;
					distd = distd/1000;
					edit_km.get(nFocusPos).setText(String.format("%.1f", distd));
				}
				SetTotalMoveDistance();
			}
			catch(Exception e){}
		}
	}
	
	private void SetDrivingTime()
	{
		
		String sBookedTime = m_AllocData.GetBookedTime();
		String sDrivingTime = m_AllocData.GetDrivingTime();
		String sEndTime = "";
		if(m_AllocData.GetAllocState().equals("11706"))
		{
			sEndTime = m_AllocData.GetFinishTime();
		}
		else
		{
			sEndTime = timeFormatter.format(new Date(System.currentTimeMillis()));
		}
		
		int nTemp = 0;
		if(!sBookedTime.equals("")) nTemp = ComFunc.CalcTime(sBookedTime, sEndTime);
		else nTemp = ComFunc.CalcTime(sDrivingTime, sEndTime);
		
		if(nTemp > 0)
		{
			String sTime = ComFunc.ConvertTimeFormat1(nTemp);
			
			m_Text_TitleDrivingTime.setText(sTime);
		}
		else
		{
			m_Text_TitleDrivingTime.setText("0분");
		}
	}
	 
	 private void SetDrivingButton()
	{
		int nSize = m_AllocData.PathPoiDataArray().size();
		
	 	nFocusPos = -1;
		 
	 	for(int i = 0 ; i< nSize -1; i++)
 		{
	 		if(btn_startTime.get(i).getText().toString().equals(":") &&
				btn_endTime.get(i).getText().toString().equals(":"))
				{
					nFocusPos = i;
					m_MyService.SetDrivingStep("0");
					m_MyService.SetMoveDistance("0");
					break;
				}
				else if((btn_startTime.get(i).getText().toString().equals(":") || 
						btn_endTime.get(i).getText().toString().equals(":")) &&
						!btn_startTime.get(i).getText().toString().equals(":"))
				{
					nFocusPos = i;
					m_MyService.SetDrivingStep("1");
					break;
				}
			}
	 	 for(int i = 0 ; i< nSize-1 ; i++)
 		 {
	 			
	 		if(nFocusPos == -1)
	 		{
	 			btn_startDriving.get(i).setText("운행\n완료");
				btn_startDriving.get(i).setEnabled(false);
				btn_startDriving.get(i).setBackgroundColor(Color.parseColor("#7f7f7f"));
			}
			else
			{
				if(i == nFocusPos)
				{
					if(m_MyService.GetDrivingStep().equals("0"))
					{
						btn_startDriving.get(i).setText("운행\n시작");
						btn_startDriving.get(i).setBackground(getResources().getDrawable(R.drawable.mybutton2));
					}
					else if(btn_startTime.get(i).getText().toString().equals(":"))
					{
						btn_startDriving.get(i).setText("운행\n시작");
						btn_startDriving.get(i).setBackground(getResources().getDrawable(R.drawable.mybutton2));
					}
					else
					{
						btn_startDriving.get(i).setText("운행\n완료");
						btn_startDriving.get(i).setBackground(getResources().getDrawable(R.drawable.mybutton));
					}
					btn_startDriving.get(i).setEnabled(true);
				}
				else if(i > nFocusPos)
				{
					btn_startDriving.get(i).setText("운행\n시작");
					btn_startDriving.get(i).setEnabled(false);
					btn_startDriving.get(i).setBackgroundColor(Color.parseColor("#7f7f7f"));
				}
				else if(i < nFocusPos)
				{
					btn_startDriving.get(i).setText("운행\n완료");
					btn_startDriving.get(i).setEnabled(false);
					btn_startDriving.get(i).setBackgroundColor(Color.parseColor("#7f7f7f"));
				}	
			}
		}
	}
	
	private void SetTotalMoveDistance()
	{
		int nSize = m_AllocData.PathPoiDataArray().size();
		float fDisTotal = 0;
		float fDis;
		String EditDis;
		for(int i = 0;  i< nSize - 1; i++)
		{
			EditDis = edit_km.get(i).getText().toString();
			if(EditDis.equals("")) EditDis = "0";
			fDis = Float.parseFloat(EditDis);
			fDisTotal = fDisTotal + fDis;
		}
		m_Text_TitleDrivingDistance.setText(String.format("%.1f", fDisTotal) + "Km");
		
		if(Integer.parseInt(m_AllocData.GetEditFee())>0) m_Text_TitleDrivingFee.setText(ComFunc.Comma(m_AllocData.GetEditFee())+"원");
		else m_Text_TitleDrivingFee.setText("0원");
	}
	
	private boolean CheckSubInfo()
	{
		boolean bRet = false;
		int nSize = m_AllocData.PathPoiDataArray().size();
		
		for(int i=0; i<nSize-1; i++)
		{
			if(btn_startTime.get(i).getText().toString().length() < 7) return bRet;
			if(btn_endTime.get(i).getText().toString().length() < 7) return bRet;
			if(edit_km.get(i).getText().toString().length() < 1) return bRet;
		}
		
		return true;
	}
	
	public void StartNavi(int nNum)
	{
		if(m_MyService.GetNaviMapType() == 3)
		{ 
			StartKimGiSaPath(nNum);
	    } 
		else if (m_MyService.GetNaviMapType() == 0)
		{ 
			m_MyService.SetRusenModeCNS();
			
	        m_MyService.SetNaviMapRoute(m_AllocData.PathPoiDataArray().get(nNum-1).GetPoiString(),
	        						   ((PoiData)m_AllocData.PathPoiDataArray().get(nNum-1)).GetWGS84Lon(),
	        						   ((PoiData)m_AllocData.PathPoiDataArray().get(nNum-1)).GetWGS84Lat(), 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
	           
	        m_MyService.StartNaviMap(m_Context, true);
	    }
		else if (m_MyService.GetNaviMapType() == 2 && (g_DriverData.GetShopNaviYN()).equals("Y"))
		{
			StartShopNavi(nNum);
		}
        else
        {
			Toast.makeText(m_Context, "어플이 설치되어 있지 않아 경로 안내가 불가합니다. 구글 Play 스토어에서 \"김기사\" 어플을 설치해 주세요.", Toast.LENGTH_LONG).show();		
	    }
    }
    
    public void StartKimGiSaPath(int nNum)
    {
    	String place,strKey="YOUR_KIMGISA_API_KEY";
    	
    	if(!m_MyService.isInstallKimGisa())
		{
			Toast.makeText(m_Context, "어플이 설치되어 있지 않아 경로 안내가 불가합니다. 구글 Play 스토어에서 \"김기사\" 어플을 설치해 주세요.", Toast.LENGTH_LONG).show();
		}
		else
		{
			String coord_type="wgs84";
	        String dialog="false";
	        String vehicle_type="1";
	        double target_x,target_y;
	        
	        if((g_ConfigData.GetSelectRoadType()).equals("Y"))
	        {
	        	dialog = "true";
	        }
	        else
	        {
	        	dialog = "false";
	        }
	        target_x =ComFunc.BesselToWgs84(m_AllocData.PathPoiDataArray().get(nNum-1).GetBesselLat());
	        target_y =ComFunc.BesselToWgs84(m_AllocData.PathPoiDataArray().get(nNum-1).GetBesselLon());
	        
	        place = m_AllocData.PathPoiDataArray().get(nNum-1).GetPlace();
	        
	        if(!(target_x > 1 && target_y > 1))
	        {
	        	Toast.makeText(m_Context, "위치값의 필수 항목이 누락되어 김기사를 실행 할 수 없습니다.", Toast.LENGTH_SHORT).show();
	        }
	        else
	        {
	        	try 
	    		{
	    			place = URLEncoder.encode(place.toString(), "utf-8");
	    		} 
	    		catch (UnsupportedEncodingException e1) 
	    		{
	    			e1.printStackTrace();
	    		}
	    		
	        	String kimgisaStartNaviDetail = 
	        			"kimgisa://B2B_navigate?" 
	    			+ "name=" + place
	    			+ "&coord_type=" + coord_type
	    			+ "&pos_x=" + target_y
	    			+ "&pos_y=" + target_x
	    			+ "&fee=" + dialog
	    			+ "&vehicle_type=" + vehicle_type
	    			+ "&return_uri=com.gallaza.AngelDrv"
	    			+ "&uid=" + MyService.GetDriverData().GetPcsNum()
	    			+ "&key=" +strKey;
	        	
	        
	    		Intent myIntent = new Intent();
	    		myIntent.setClassName("com.locnall.KimGiSa","com.locnall.KimGiSa.Engine.SMS.CremoteActivity");
	    		myIntent.setData(Uri.parse(kimgisaStartNaviDetail));
	    		startActivity(myIntent);
	        }
		}
    }
    
    public void StartDrivingPath(int nNum)
    {
    	String sDrvState = "N";
    	nFocusPos = nNum-2;
    	if(m_MyService.GetDrivingStep().equals("0"))
    	{
    		btn_startTime.get(nFocusPos).setText(timeFormatter.format(new Date(System.currentTimeMillis())));
    	}
    	else
    	{
    		btn_endTime.get(nFocusPos).setText(timeFormatter.format(new Date(System.currentTimeMillis())));
    	}
    	SendPathInfo(sDrvState);
    }
    
    public void StartShopNavi(int nNum)
    {
    	
    	
    	Intent myIntent = new Intent(Intent.ACTION_VIEW);
        Uri.Builder shopNaviURI = Uri.parse("shopnavi://search").buildUpon();
        
      shopNaviURI.appendQueryParameter("PCTN",m_AllocData.PathPoiDataArray().get(nNum-1).GetPlace());
      shopNaviURI.appendQueryParameter("PLAT", Integer.toString(m_AllocData.PathPoiDataArray().get(nNum-1).GetBesselLat()));
      shopNaviURI.appendQueryParameter("PLON", Integer.toString(m_AllocData.PathPoiDataArray().get(nNum-1).GetBesselLon()));
        
      shopNaviURI.appendQueryParameter("PRUE", "route");
      shopNaviURI.appendQueryParameter("PNME", m_AllocData.PathPoiDataArray().get(nNum-1).GetPlace());
      shopNaviURI.appendQueryParameter("PRMC", "eluon");
      shopNaviURI.appendQueryParameter("PRSC", "call1");
      
      shopNaviURI.appendQueryParameter("PCDS", "WGS84");
 
      shopNaviURI.appendQueryParameter("PSLA", Integer.toString(g_DriverData.GetCurrentPoiData().GetBesselLat()));
      shopNaviURI.appendQueryParameter("PSLO", Integer.toString(g_DriverData.GetCurrentPoiData().GetBesselLon()));
        
        
      Uri uri = shopNaviURI.build();
        
     myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     myIntent.setData(uri);
     startActivity(myIntent);
          
    }
    
	private void SetTimer(Button btn)
	{
		btn_current = btn;
		dateTime = Calendar.getInstance();
    	removeDialog(2);
        showDialog(2);    
    }

    protected Dialog onCreateDialog(int id)
    {
        switch (id) 
        {
	        case 1:
	            return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
	            {
	                public void onDateSet(DatePicker view, int year, int month, int day)
	                {
	                	if(m_AllocData.GetBillSendYN().equals("Y")) return;
	                	dateTime.set(year, month, day);
	                	btn_current.setText(dateFormatter.format(dateTime.getTime()));
	                	sTime = svrFormatter.format(dateTime.getTime()).substring(0, 8);
	                	if(m_AllocData.GetAllocState().equals("11706")) SetWaitingTime();
	                }
	            }
	            ,dateTime.get(Calendar.YEAR)
	            ,dateTime.get(Calendar.MONTH)
	            ,dateTime.get(Calendar.DAY_OF_MONTH));
	        case 2: 	        	
	            return new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener()
	            {
	                public void onTimeSet(TimePicker view, int hourOfDay, int minute)
	                {
	                	if(m_AllocData.GetBillSendYN().equals("Y")) return;
	                	dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
	                	dateTime.set(Calendar.MINUTE, minute);
	                	btn_current.setText(timeFormatter.format(dateTime.getTime()));
	                	sTime = svrFormatter.format(dateTime.getTime());
	                	if(m_AllocData.GetAllocState().equals("11706")) SetWaitingTime();
	                }
	            }
				,dateTime.get(Calendar.HOUR_OF_DAY)
				,dateTime.get(Calendar.MINUTE)
				,true);
        }
        return null;
    }
    
    private void SetButtonTimeText(Button vBtn1, Button vBtn2, EditText vBtn3, int nSubSize)
    {
    	String sTime;
		Date tempDate;
		try
		{
			if(!((PathSubData)m_AllocData.PathSubData().get(nSubSize)).GetStartTime().equals(""))
			{
				tempDate = svrFormatter.parse(((PathSubData) m_AllocData.PathSubData().get(nSubSize)).GetStartTime());
				sTime = timeFormatter.format(tempDate);
				vBtn1.setText(sTime);
			}
			else
				vBtn1.setText(":");
			if(!((PathSubData)m_AllocData.PathSubData().get(nSubSize)).GetEndTime().equals(""))
			{
				tempDate = svrFormatter.parse(((PathSubData) m_AllocData.PathSubData().get(nSubSize)).GetEndTime());
				sTime = timeFormatter.format(tempDate);
				vBtn2.setText(sTime);
			}
			else
				vBtn2.setText(":");
			if(!((PathSubData)m_AllocData.PathSubData().get(nSubSize)).GetKm().equals(""))
			{
				vBtn3.setText(((PathSubData) m_AllocData.PathSubData().get(nSubSize)).GetKm());
			}
			else
				vBtn3.setText("");
		}
		catch(ParseException e)
		{
			e.printStackTrace();
		}
    }
    
    private void DisPlayFrame()
	{
		if(m_MyService == null || m_Handler == null) return ;
		
		Button btn_EditPath = (Button)findViewById(R.id.btn_EditPath);
		btn_EditPath.setOnClickListener
		(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					ComFunc.PlayButtonSound(m_MyService);
					StartPathEdit(m_CurrentActivity, 13, m_AllocData);
				}
			}
		);
		if(!m_AllocData.GetTodayOrderYN().equals("Y")) btn_EditPath.setVisibility(View.GONE);
		
		m_btnSendBill = (Button)findViewById(R.id.btn_SendBill);
		m_btnSendBill.setOnClickListener
		(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					ComFunc.PlayButtonSound(m_MyService);
					AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(m_Context);
					if(CheckSubInfo())
					{
						ad.setMessage("작성하신 운행구간 영수증을 센터로 전송하시겠습니까?");
						ad.setPositiveButton("전송", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								ComFunc.PlayButtonSound(m_MyService);
								sBill = "Y";
								SendPathInfo(sBill);
							}
						});

						ad.setNegativeButton("취소", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								ComFunc.PlayButtonSound(m_MyService);
							}
						});
					}
					else
					{
						ad.setMessage("시간/거리정보를 모두 입력해주세요.");
						ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								ComFunc.PlayButtonSound(m_MyService);
							}
						});
					}
					ad.show();
				}
			}
		);
		m_btnSavePath = (Button)findViewById(R.id.btn_SavePath);
		m_btnSavePath.setOnClickListener
		(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					ComFunc.PlayButtonSound(m_MyService);
					sBill = "N";
					SendPathInfo(sBill);
				}
			}
		);
		Button btn_Exit = (Button)findViewById(R.id.btn_Exit);
		btn_Exit.setOnClickListener
		(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					ComFunc.PlayButtonSound(m_MyService);
					finish();
				}
			}
		);
		m_TextTitle = (TextView)findViewById(R.id.text_title);
		if(m_AllocData.GetAllocState().equals("11706"))
			m_TextTitle.setText("영수증작성");
		else
			m_TextTitle.setText("경로안내");
	}

	public void SendPathInfo(String sBill)
	{
		String sOrderSeq = m_AllocData.GetOrderSeq();
		String sPathList = "";
		String sTime;
		String sSubList;
		int nSize = m_AllocData.PathPoiDataArray().size();
		for(int i =0; i < nSize - 1; i++)
		{
			sTime = "";
			if(!btn_startTime.get(i).getText().toString().equals(":")) sTime = btn_startTime.get(i).getText().toString().replace(" : ", "");
			sTime = sTime + "/";
			if(!btn_endTime.get(i).getText().toString().equals(":")) sTime = sTime + btn_endTime.get(i).getText().toString().replace(" : ", "");
			sTime = sTime + "/";
			if(!edit_km.get(i).getText().toString().equals("0")) sTime = sTime + edit_km.get(i).getText().toString();
			sTime = sTime + "^";
			
			sSubList = sTime;
			sPathList = sPathList + sSubList;
		}
		
		m_MyService.REQ_SetPathEdit(sOrderSeq, 
									sPathList, 
									0, "", "", "", "",
									sBill, 
									nWaitingTime, 
									m_AllocData.GetWaitingTimeManual());
	}

	public void StartPathEdit(int nStartAct, int nRequestCode, AllocateData aData)
	{
		Intent i = new Intent(this, PathEditAct.class);
		ArrayList<String> btn_start = new ArrayList<String>();
		ArrayList<String> btn_end = new ArrayList<String>();
		ArrayList<String> km_list = new ArrayList<String>();
		String sTime;
		int nSize = m_AllocData.PathPoiDataArray().size();
		
		for(int j = 0; j< nSize - 1; j++)
		{
			if(!btn_startTime.get(j).getText().toString().equals(":")) sTime = btn_startTime.get(j).getText().toString().replace(" : ", "");
			else sTime = ":";
			btn_start.add(sTime);
			if(!btn_endTime.get(j).getText().toString().equals(":")) sTime = btn_endTime.get(j).getText().toString().replace(" : ", "");
			else sTime = ":";
			btn_end.add(sTime);
			if(!edit_km.get(j).getText().toString().equals("0")) sTime = edit_km.get(j).getText().toString();
			else sTime = "0";
			km_list.add(sTime);
		}
		i.putExtra("ALLOC_DATA", aData);
		i.putExtra("REQ_STARTTIME", btn_start);
		i.putExtra("REQ_ENDTIME", btn_end);
		i.putExtra("REQ_KM", km_list);
		i.putExtra("DRV_STATE", m_AllocData.GetAllocState());
		i.putExtra("REQ_START_ACT", nStartAct);
		startActivityForResult(i, nRequestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK)
		{
			if(requestCode == 13)
			{
				InitButtonList();
				bRefresh = true;
			}
		}
		else if(resultCode == Activity.RESULT_CANCELED)
		{
			bRefresh = false;
		}
	}
	
	private void InitButtonList()
	{
		this.btn_startTime.clear();
		this.btn_endTime.clear();
		this.edit_km.clear();
		this.btn_startDriving.clear();
	}
	
	private boolean bRefresh = false;
	
	private void StartRcvNewTalkBroadcast()
	{
		IntentFilter MsgFilter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, MsgFilter);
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
			if(bClearNotifier) m_MyService.ClearNotifier();
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}
	
	public class NewTalkReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getBooleanExtra("New_Talk_Noti_Window_Show", false))
			{
				if(m_PopupWindow == null && m_MyService != null)
				{
					LayoutInflater layoutInflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View vLayout = layoutInflater.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
					Button btn = (Button)vLayout.findViewById(R.id.btn_Talk);
					btn.setOnClickListener
					(
						new View.OnClickListener() 
						{
							public void onClick(View v) 
							{
								ComFunc.PlayButtonSound(m_MyService);
								m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
								CloseNewTalkPopupWindow(true);
							}
						}
					);
					Button btn2 = (Button)vLayout.findViewById(R.id.btn_Close);
					btn2.setOnClickListener
					(
						new View.OnClickListener() 
						{
							public void onClick(View v) 
							{
								ComFunc.PlayButtonSound(m_MyService);
								CloseNewTalkPopupWindow(true);
							}
						}
					);
					m_PopupWindow = new PopupWindow(vLayout, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50), false);
					m_PopupWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation(vLayout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
				}
			}
			else
			{
				CloseNewTalkPopupWindow(false);
			}
		}
	}
	
	private void StartRcvLogBroadcast()
	{
		IntentFilter MsgFilter = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, MsgFilter);
	}

	private void StopRcvLogBroadcast()
	{
		if(m_LogChangeReceiver != null)
		{
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}
	
	public class LogChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (m_TextLog == null) return;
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
	}
	
	private void StartRcvDrvStateBroadcast()
	{
		IntentFilter MsgFilter = new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, MsgFilter);
	}
	
	private void StopRcvDrvStateBroadcast()
	{
		if(m_DrvStateChangeReceiver != null)
		{
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
	}

	public class DrvStateChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
	    	
		}
	}
	
	private void StartRcvGpsBroadcast()
	{
		IntentFilter MsgFilter = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver(); 
		registerReceiver(m_GPSChangeReceiver, MsgFilter);
	}
	
	private void StopRcvGPSBroadcast()
	{
		if(m_GPSChangeReceiver != null)
		{
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
	}
	
	public class GPSChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (m_btnGpsStat == null) return;
			if(intent.getBooleanExtra("FIRST_GPS", false))
			{
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}
		}
	}
	
	private void StartRcvSystemExitBrodcast()
	{
		IntentFilter MsgFilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, MsgFilter);
	}
	
	private void StopRcvSystemExitBrodcast()
	{
		if(m_SystemExitReceiver != null)
		{
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}
	
	private void NetRcvMessage(Message msg)
	{
		if(!NetRcvResultCheck(msg)) return ;
		
		PacketData pData = (PacketData)msg.obj;
		switch(msg.what)
		{
			case 113:
				m_AllocData = new AllocateData(pData.GetRcvBody());
				g_DriverData.UpdateAllocData(m_AllocData);
				OnPathInfo();
				break;
			case 137:
				try
				{
					RES_SetPathEdit(msg);
				}
				catch(Exception e)
				{
					ComFunc.EPrintf(TAG, "AllocateData", e);
					PopUpErrorMsg("정보수정", "실패하였습니다.");
				}
				break;
		}
	}
	
	private boolean NetRcvResultCheck(Message msg)
	{
		boolean bRet = false;
		
		try
		{
			PacketData pData = (PacketData)msg.obj;
			if(pData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()))
			{
				bRet = true;
			}
			else if(!pData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString()))
			{
				if(pData.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString()))
				{
					m_MyService.PopUpDialog(m_Context, "요청실패", pData.GetRcvBody().toString().trim());
				}
				else
				{
					m_MyService.SetAutoUpdate(true);
					
					switch(msg.what)
					{
						case 113:
							g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());
							PopUpErrorMsg("요청실패", pData.GetRcvBody().toString().trim());
							break;
						case 137:
							m_MyService.PopUpDialog(this, "요청실패", pData.GetRcvBody().toString().trim());
							OnClose();
							break;
					}
				}
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		
		return bRet;
	}
	
	private void PopUpErrorMsg(String sTitle, String sMsg)
	{
		AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(m_Context);
		ad.setTitle(sTitle);
		ad.setMessage(sMsg);
		ad.setCancelable(false);
		ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		ad.show();
	}
	
	private void TrdRcvMessage(Message msg)
	{
		switch(msg.what)
		{
			case 9:
				
					g_DriverData.DeleteAllocDataEx((String)msg.obj);

					m_MyService.PopUpOrderCancelDialog(this);
				break;
			case 24:
				m_MyService.PopUpReservationOrderDialog(this);
				break;
			case 22:
				m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
				break;
			case 25:
				m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
				break;
			case 26:
				SetTrackingDist((String)msg.obj);
				break;
			case 1:
				if(msg.arg2 == 2)
				{
					m_MyService.PopUpNewDownLoadDialog(this);
				}
				break;
		}
		
		
	}
	
	public void RES_SetPathEdit(Message msg)
	{
		try
		{
			PacketData pData = (PacketData)msg.obj;
			ComFunc.GetTokenStringArray(new ArrayList<>(), pData.GetRcvBody(), "\u0001");
			AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(m_Context);
			if(sBill.equals("Y")) ad.setMessage("영수증작성이 완료되었습니다.");
			else ad.setMessage("경로정보가 저장되었습니다.");
			ad.setCancelable(false);
			ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					ComFunc.PlayButtonSound(m_MyService);
					if(sBill.equals("Y")) OnClose();
				}
			});
			
			if(sBill.equals("Y"))
			{
				ad.show();
			}
			else
			{
				int nLast = m_AllocData.PathPoiDataArray().size() - 1;
				if(m_MyService.GetDrivingStep().equals("0"))
				{
					// The current section has just started.
					m_MyService.SetDrivingStep("1");
					m_MyService.SetMoveDistance("0");
					btn_startDriving.get(nFocusPos).setText("운행\n완료");
					btn_startDriving.get(nFocusPos).setEnabled(true);
					btn_startDriving.get(nFocusPos).setBackground(getResources().getDrawable(R.drawable.mybutton));
					SetWaitingTime();
				}
				else
				{
					// The current section has just finished; move on to the next one.
					m_MyService.SetDrivingStep("0");
					btn_startDriving.get(nFocusPos).setText("운행\n완료");
					btn_startDriving.get(nFocusPos).setEnabled(false);
					btn_startDriving.get(nFocusPos).setBackgroundColor(Color.parseColor("#7f7f7f"));
					if(nFocusPos == nLast - 2)
					{
						nFocusPos++;
						int nNext = nLast - 1;
						if(!btn_endTime.get(nNext).getText().toString().equals(":"))
						{
							btn_startDriving.get(nNext).setText("운행\n완료");
							btn_startDriving.get(nNext).setEnabled(false);
							btn_startDriving.get(nNext).setBackgroundColor(Color.parseColor("#7f7f7f"));
							OnClose();
						}
						else if(!btn_startTime.get(nNext).getText().toString().equals(":"))
						{
							m_MyService.SetDrivingStep("1");
							m_MyService.SetMoveDistance("0");
							btn_startDriving.get(nNext).setText("운행\n완료");
							btn_startDriving.get(nNext).setEnabled(true);
							btn_startDriving.get(nNext).setBackground(getResources().getDrawable(R.drawable.mybutton));
						}
						else
						{
							btn_startDriving.get(nNext).setText("운행\n시작");
							btn_startDriving.get(nNext).setEnabled(true);
							btn_startDriving.get(nNext).setBackground(getResources().getDrawable(R.drawable.mybutton2));
						}
					}
					else
					{
						int nNext = nLast - 1;
						if(nFocusPos < nNext)
						{
							btn_startDriving.get(nFocusPos + 1).setEnabled(true);
							btn_startDriving.get(nFocusPos + 1).setBackground(getResources().getDrawable(R.drawable.mybutton2));
							nFocusPos++;
						}
						else if(nFocusPos == nNext)
						{
							OnClose();
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "RES_SetPathEdit", e);
		}
	}
}
