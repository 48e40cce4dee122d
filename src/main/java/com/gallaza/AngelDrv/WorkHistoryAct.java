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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.OrderListData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;

public class WorkHistoryAct extends Activity
{
	private final String TAG = "NowAllocationListAct";

	private int m_CurrentActivity = 11;
	private Context m_Context = this; 
	private Handler	m_Handler = null;
	
	private MyService	m_MyService 		= null;
	private DriverData	g_DriverData 		= null;
	private TextView	m_TextTitle			= null;
	private TextView	m_TextNotice		= null;
	private TextView	m_TextLog			= null;
	private TextView	m_TextDriverCash	= null;
	private Button		m_btnGpsStat		= null;
	private NoticeData	g_LastNoticeData	= null;
	private OrderListData			m_OrderListData				= null;
	private ListView				m_OrderListView				= null;
	private OrderListAdapter		m_OrderLIstAdapter			= null;
	private ArrayList<OrderListData>m_arrOrderList				= null;
	private ArrayList<OrderListData>m_arrTempOrderList			= null;
	private TopConfigMenu 			m_TopConfigMenu 			= null;
	private NewTalkReceiver			m_NewTalkReceiver			= null;
	private LogChangeReceiver		m_LogChangeReceiver			= null;
	private DrvStateChangeReceiver	m_DrvStateChangeReceiver	= null;
	private GPSChangeReceiver		m_GPSChangeReceiver			= null;
	private SystemExitReceiver		m_SystemExitReceiver		= null;
	private PopupWindow 			m_PopupWindow 				= null;
	private boolean					m_bClose 					= false;
	private int						m_nStartAct 				= 0;
	private String					m_sOrderHistoryDate 		= null;
	private String					m_sOrderHistoryServiceType 	= "";

	private Spinner 				m_SpnService 				= null;
	private ArrayAdapter<String>	m_AdapterService			= null;
	private TextView				m_TextSumCallCntTitle		= null;
	private TextView				m_TextSumEditFeeTitle		= null;
	private TextView				m_TextPenaltyCntTitle		= null;
	private TextView				m_TextPenaltyFeeTitle		= null;
	
	private TextView				m_TextSumEditFee			= null;
	private TextView				m_TextSumCallCnt			= null;
	private TextView				m_TextSumAgoCallFeeTitle	= null;	
	private TextView				m_TextSumAgoCallFee			= null;
	private TextView				m_TextSumCallFeeTitle		= null;	
	private TextView				m_TextSumCallFee			= null;
	private TextView				m_TextPenaltyCnt			= null;
	private TextView				m_TextPenaltyFee			= null;
	
	private LinearLayout			m_LayoutOrderselectService	= null;
	private LinearLayout			m_LayoutSumCallFee			= null;
	private LinearLayout			m_LayoutPenaltyInfo			= null;
	private LinearLayout			m_LayoutContents			= null;
	
	private AlertDialog				m_PopUpDialog				= null;
	
	private long					m_lastTouchTime				= -1;
	private int 					m_nSumCallCnt				= 0;
	private int 					m_nSumEditFee 				= 0;
	private int 					m_nSumCallFee 				= 0;
	private String 					m_sPenaltyCnt 				= "0";
	private String 					m_sPenaltyFee 				= "0";
	private String 					m_sSumAgoCallFee			= "0";
	private int						m_nSelectedPosition			= 0;
	private int						m_nSpnInit					= 1;
	private ArrayList<String>		m_arrServiceCodeData		= null;
	private boolean					m_bBindhandler				= false;
	private LinearLayout			m_LayoutNavi				= null;
	private ProgressDialog			m_progDialog				= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.workhistory);	
		StartRcvSystemExitBrodcast();
		StartMyService();		
	}
	// 생명 주기 4. onResume
	@Override
	protected void onResume()
	{
		super.onResume();

		if(ServiceBindhandler())
		{			
			StartRcvNewTalkBroadcast();
			StartRcvLogBrodcast();
			StartRcvDrvStateBroadcast();
			StartRcvGPSBrodcast();
		}
		else
		{
			OnClose();
		}
		
	}

	// 생명 주기 5. onPause
	@Override
    protected void onPause()
    {
    	super.onPause();

    	StopRcvNewTalkBroadcast();
    	StopRcvLogBrodcast();
    	StopRcvDrvStateBroadcast();
    	StopRcvGPSBrodcast();
    }

	// 생명 주기 6. onDestroy
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		StopRcvSystemExitBrodcast();
		StopMyService();
		
		m_Handler 					= null;
		m_TextNotice				= null;
		m_TextLog					= null;
		m_btnGpsStat				= null;
		m_TextDriverCash			= null;
		m_TopConfigMenu 			= null;
		m_TextTitle 				= null;
		m_PopUpDialog				= null;
		m_Context					= null;
		m_SpnService				= null;
		m_AdapterService			= null;	
		m_TextSumEditFee			= null;
		m_TextSumCallCnt			= null;	
		m_LayoutOrderselectService	= null;
		m_OrderListData				= null;
		m_OrderListView				= null;
		m_OrderLIstAdapter			= null;
		m_arrOrderList				= null;
		m_TextPenaltyCnt			= null;
		m_TextPenaltyFee			= null;
		m_arrServiceCodeData		= null;
		m_TextSumCallCntTitle		= null;
		m_TextSumEditFeeTitle		= null;
		m_TextPenaltyCntTitle		= null;
		m_TextPenaltyFeeTitle		= null;
		m_arrTempOrderList			= null;
		m_TextSumEditFee			= null;
		m_TextSumCallFee			= null;
		m_LayoutSumCallFee			= null;
		m_LayoutPenaltyInfo			= null;
		m_LayoutContents			= null;	
		m_TextSumAgoCallFeeTitle	= null;
		m_TextSumCallFeeTitle		= null;
		m_LayoutNavi				= null;
		m_progDialog				= null;

		System.gc();
	}

	// 생명 주기 이벤트
	// ############################################################################################
	// Key 이벤트
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			if(m_nStartAct == 1)
			{
				m_MyService.PlaySound(5);
				return false;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	// 메뉴 이벤트
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{		
		boolean bResult = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) return false;

		if(g_DriverData.GetDriverState().equals("12002"))
		{
			m_MyService.PlaySound(5);
			return false;
		}

		m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		
		return bResult;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	}
	
	// 검색 기능
	@Override
	public boolean onSearchRequested()
	{
		// 검색기능 막기
		return false;
	}	
	// 서버 바인딩
	private ServiceConnection m_MySvrConn = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			m_MyService = ((MyService.MyBinder)service).GetService();	
			if(m_MyService.isProgClose())
			{
				OnClose();
			}
			else if(!m_MyService.isLogin())
			{				
				DisPlayLogOutDlg();
			}
			else
			{
				InitActivity();
			}
		}
		@Override
		public void onServiceDisconnected(ComponentName name) 
		{
		}	
	};
	// 액티비티 종료
	private void OnClose()
	{
		if(!m_bClose)
		{
			m_bClose = true;
			finish();
		}
	}
	// 서버 시작
	private void StartMyService()
	{		
		try
		{
			bindService(new Intent(this, MyService.class), m_MySvrConn, Context.BIND_AUTO_CREATE);
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	// 서버 중지
	private void StopMyService()
	{
		// - 서비스 연결 종료
		unbindService(m_MySvrConn);

		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);
	
		// - 객체 해지
		m_MySvrConn = null;
		m_MyService = null;
	}
	private void DisPlayLogOutDlg()
	{
		AlertDialog.Builder alertDlg = ComFunc.onCreateAlertDialog(m_Context);
		alertDlg.setTitle("알림창");
		alertDlg.setMessage(this.getResources().getString(R.string.LogoutMsg));
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		alertDlg.show();
	}
	private void InitActivity()
	{		
		g_DriverData = MyService.GetDriverData();
		m_Handler = new ActivityHandler();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		m_TextTitle = (TextView)findViewById(R.id.text_title);
		
		Intent intent = getIntent();	
		m_nStartAct = intent.getIntExtra("REQ_START_ACT", 0);
		m_sOrderHistoryServiceType = intent.getStringExtra("REQ_SERVICETYPE");
		m_sOrderHistoryDate = intent.getStringExtra("REQ_DATE");
					
		if(m_sOrderHistoryDate != null)
		{
			m_TextTitle.setText("배차이력");
		}
		else
		{
			m_TextTitle.setText("배차리스트");
		}
		
		m_LayoutOrderselectService	= (LinearLayout)findViewById(R.id.lo_OrderselectService);
		m_LayoutSumCallFee			= (LinearLayout)findViewById(R.id.lo_SumCallFee);
		m_LayoutPenaltyInfo			= (LinearLayout)findViewById(R.id.lo_PenaltyInfo);
		m_LayoutContents			= (LinearLayout)findViewById(R.id.lo_Contents);
		m_SpnService = (Spinner)findViewById(R.id.spn_OrderselectService);
		
		m_AdapterService = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, g_DriverData.GetUseServiceName());
		m_AdapterService.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_SpnService.setAdapter(m_AdapterService);
		m_SpnService.setOnItemSelectedListener(SpnServiceListener);
		
		m_OrderListData = new OrderListData();
		m_arrOrderList = new ArrayList<OrderListData>();
		m_arrTempOrderList = new ArrayList<OrderListData>();
		m_OrderListView = (ListView)findViewById(R.id.List_Order);
		m_OrderLIstAdapter = new OrderListAdapter(this, R.layout.workhistory_list, m_arrOrderList);
		m_OrderListView.setAdapter(m_OrderLIstAdapter);
		m_OrderListView.setScrollingCacheEnabled(false);
		m_OrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ComFunc.PlayButtonSound(m_MyService);
				onListItemClick(parent, view, position, id);
			}
		});		

		m_TextSumCallCntTitle		= (TextView)findViewById(R.id.txt_SumCallCntTitle);
		m_TextSumCallCnt			= (TextView)findViewById(R.id.txt_SumCallCnt);	
		m_TextSumEditFeeTitle		= (TextView)findViewById(R.id.txt_SumEditFeeTitle);
		m_TextSumEditFee			= (TextView)findViewById(R.id.txt_SumEditFee);
		m_TextSumAgoCallFeeTitle	= (TextView)findViewById(R.id.txt_SumAgoCallFeeTitle);
		m_TextSumAgoCallFee			= (TextView)findViewById(R.id.txt_SumAgoCallFee);
		m_TextSumCallFeeTitle		= (TextView)findViewById(R.id.txt_SumCallFeeTitle);
		m_TextSumCallFee			= (TextView)findViewById(R.id.txt_SumCallFee);
		m_TextPenaltyCntTitle		= (TextView)findViewById(R.id.text_PenaltyCntTitle);
		m_TextPenaltyCnt			= (TextView)findViewById(R.id.text_PenaltyCnt);
		m_TextPenaltyFeeTitle		= (TextView)findViewById(R.id.text_PenaltyFeeTitle);
		m_TextPenaltyFee			= (TextView)findViewById(R.id.text_PenaltyFee);
		
		m_TextLog			= (TextView)findViewById(R.id.text_log);
		m_btnGpsStat 		= (Button)findViewById(R.id.btn_GpsStat);
		Button btnOk		= (Button)findViewById(R.id.btn_ok);
		Button btnRefresh	= (Button)findViewById(R.id.btn_Refresh);
		Button btnEnd		= (Button)findViewById(R.id.btn_end);		
		m_LayoutNavi = (LinearLayout)findViewById(R.id.lo_Navi);
		Button btnNavi	= (Button)findViewById(R.id.btn_Navi);
		
		m_btnGpsStat.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(m_MyService.isNaviMapUsed())
				{
					ComFunc.PlayButtonSound(m_MyService);
					if(m_MyService.StartNaviMap(m_Context, false) == false)
					{					
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}				
			}
		});
		btnNavi.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(m_MyService.isNaviMapUsed())
				{
					ComFunc.PlayButtonSound(m_MyService);
					if(m_MyService.StartNaviMap(m_Context, false) == false)
					{					
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}				
			}
		});		
		btnOk.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				GetSelectOrderData();
			}
		});
		btnRefresh.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				SeachWorkList(true);
			}
		});

		btnEnd.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				if(m_nStartAct == 1)
				{
					m_MyService.PopUpDialog(m_Context, "알림창", "이전화면으로 돌아갈 수 없습니다. 메뉴버튼을 이용하세요");
				}
				else
				{
					OnClose();
				}
			}
		});

		// - 전달받은 공지사항 정보 설정
		m_TextNotice = (TextView)findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
			}
		});

		// - 드라이버 캐쉬
		m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);
		m_arrServiceCodeData = new ArrayList<String>();
		if(g_DriverData.GetUseServiceData().size() < 2)
		{
			for(int i=0; i<g_DriverData.GetUseServiceCodeList().size(); i++)
			{
				m_arrServiceCodeData.add(g_DriverData.GetUseServiceCodeList().get(i));
			}			
			// 서비스 종류 감추기
			m_SpnService.setVisibility(View.INVISIBLE);
			LinearLayout.LayoutParams LayGoonDrv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);															
			m_LayoutOrderselectService.setLayoutParams(LayGoonDrv);	
		}
		else
		{
			m_AdapterService.clear();
			m_AdapterService.add("전체");
			for(int i=0; i<g_DriverData.GetUseServiceCodeList().size(); i++)
			{
				m_arrServiceCodeData.add(g_DriverData.GetUseServiceCodeList().get(i));
				m_AdapterService.add(m_MyService.GetServiceName(g_DriverData.GetUseServiceCodeList().get(i)));
			}
			m_AdapterService.notifyDataSetChanged();
			// 서비스 종류 보여주기			
			m_SpnService.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams LayOrderselectService = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_LayoutOrderselectService.setLayoutParams(LayOrderselectService);
		}	
		
		ServiceBindhandler();	
		
		// 배차 리스트 가져오기
		if(m_sOrderHistoryDate != null)
		{
			for(int i=0; i<m_arrServiceCodeData.size(); i++)
			{	
				if(m_sOrderHistoryServiceType.equals(m_arrServiceCodeData.get(i)))
				{
					m_nSpnInit++;
					m_nSelectedPosition = i + 1;
					m_SpnService.setSelection(i + 1);	
				}
			}
			
			if(m_arrServiceCodeData.size() == 1)
			{
				m_MyService.REQ_GetDayHistory(m_arrServiceCodeData.get(0), m_sOrderHistoryDate);
			}
			else if(m_nSelectedPosition > 0)
			{
				m_MyService.REQ_GetDayHistory(m_arrServiceCodeData.get(m_nSelectedPosition-1), m_sOrderHistoryDate);
			}
			else
			{
				m_MyService.REQ_GetDayHistory("0", m_sOrderHistoryDate);
			}
				
		}
		else
		{
			if(m_arrServiceCodeData.size() == 1)
			{
				m_MyService.REQ_GetWorkHistory(m_arrServiceCodeData.get(0), true);
			}
			else
			{
				m_MyService.REQ_GetWorkHistory("0", true);
			}					
		}
	}
	private boolean ServiceBindhandler()
	{
		if(m_MyService == null || m_Handler == null)
		{
			return true;
		}
		
		if(m_MyService.isProgClose())
		{			
			return false;
		}

		if(m_TopConfigMenu != null)
		{
			m_TopConfigMenu.Init();
		}

		m_MyService.bindHandler(m_Handler, m_CurrentActivity);	
		
		// - 전달받은 공지사항 정보 설정
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		if(m_TextNotice != null)
		{
			m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
			if(g_LastNoticeData.GetRead())
				m_TextNotice.setTextColor(Color.BLACK);
			else
				m_TextNotice.setTextColor(Color.RED);
		}

		// - 전달받은 로그 정보 설정
		if(m_TextLog != null)
		{
			m_TextLog.setText("");
		}

		if(m_TextDriverCash != null)
			m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());

		if(m_MyService.isFindGps())
		{
			m_btnGpsStat.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.stat_gps));
		}
		
		if(m_MyService.isNaviMapUsed())
		{
			m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
		}
		else
		{
			m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
		}

		if(m_bBindhandler == true)
		{
			if(m_sOrderHistoryDate == null)
			{
				SeachWorkList(false);
			}			
		}		
		m_bBindhandler = true;		
		
		DisPlayTopFrame();		

		if(!m_MyService.isLogin())
		{
			DisPlayLogOutDlg();
		}	
		return true;
	}
	private void DisPlayTopFrame()
	{
		if(m_MyService == null || m_Handler == null)
		{
			return;
		}		
		// - 설정 버튼
		Button btnConfig = (Button)findViewById(R.id.btn_Config);
		Button btnMenu = (Button)findViewById(R.id.btn_Menu);
		if(g_DriverData.GetDriverState().equals("12001") || 
		   g_DriverData.GetDriverState().equals("12002"))
		{
			btnConfig.setVisibility(View.INVISIBLE);
			btnMenu.setVisibility(View.INVISIBLE);
		}
		else
		{
			btnConfig.setVisibility(View.VISIBLE);
			btnMenu.setVisibility(View.VISIBLE);
		}
		btnConfig.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				openOptionsMenu();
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
	}
	private void SeachWorkList(boolean bProgView)
	{
		if(m_sOrderHistoryDate != null)
		{
			if(m_nSelectedPosition == 0)
			{				
				if(m_arrServiceCodeData.size() == 1)
				{
					m_MyService.REQ_GetDayHistory(m_arrServiceCodeData.get(0), m_sOrderHistoryDate);
				}
				else
				{
					m_MyService.REQ_GetDayHistory("0", m_sOrderHistoryDate);
				}
			}
			else
			{
				m_MyService.REQ_GetDayHistory(m_arrServiceCodeData.get(m_nSelectedPosition-1), m_sOrderHistoryDate);
			}				
		}
		else
		{
			if(m_nSelectedPosition == 0)
			{
				if(m_arrServiceCodeData.size() == 1)
				{
					m_MyService.REQ_GetWorkHistory(m_arrServiceCodeData.get(0), bProgView);
				}
				else
				{
					m_MyService.REQ_GetWorkHistory("0", bProgView);
				}
			}
			else
			{
				m_MyService.REQ_GetWorkHistory(m_arrServiceCodeData.get(m_nSelectedPosition-1), bProgView);
			}			
		}
	}
	protected void onListItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		long currentTime = System.currentTimeMillis();
		long doubleClickIntervalTime = 500;
		// 같은 항목을 짧은 간격으로 두 번 누르면 배차정보를 요청한다
		if((currentTime - m_lastTouchTime) < doubleClickIntervalTime
				&& (m_OrderListData.GetOrderSeq()).equals(m_arrOrderList.get(position).GetOrderSeq()))
		{
			m_OrderListData = (OrderListData)m_arrOrderList.get(position);
			GetSelectOrderData();
		}
		else                  
		{                       
			m_OrderListData = (OrderListData)m_arrOrderList.get(position);                      
			m_lastTouchTime = currentTime;                  
		}
		m_OrderLIstAdapter.notifyDataSetChanged();
	}
	private void GetSelectOrderData()
	{
		boolean bListNull = false;
		if((m_OrderListData == null) || (m_OrderListData.GetOrderSeq().equals("0")))
			bListNull = true;
		else
			m_MyService.REQ_SetOrderAllocated(113, m_OrderListData.GetOrderSeq(), true);					
    
		if(bListNull == true)
		{
			m_MyService.PopUpDialog(this, "배차정보요청", "오더를 선택하여 주십시오");
		}
	}
	private void StartRcvNewTalkBroadcast()
	{
		IntentFilter filter = new IntentFilter("New_Talk_Noti_Window");
    	m_NewTalkReceiver = new NewTalkReceiver();
    	registerReceiver(m_NewTalkReceiver, filter);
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
			if(bClearNotifier)
			{
				m_MyService.ClearNotifier();
			}			
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
    	}
	}
	private void StartRcvLogBrodcast()
	{
		IntentFilter filter = new IntentFilter("My_Log_Change");
    	m_LogChangeReceiver = new LogChangeReceiver();
    	registerReceiver(m_LogChangeReceiver, filter);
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
		IntentFilter filter = new IntentFilter("Drv_State_Change");
    	m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
    	registerReceiver(m_DrvStateChangeReceiver, filter);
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
		IntentFilter filter = new IntentFilter("My_Location_Change");
    	m_GPSChangeReceiver = new GPSChangeReceiver();
    	registerReceiver(m_GPSChangeReceiver, filter);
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
		IntentFilter filter = new IntentFilter("SystemExit");
    	m_SystemExitReceiver = new SystemExitReceiver();
    	registerReceiver(m_SystemExitReceiver, filter);
	}
	private void StopRcvSystemExitBrodcast()
	{
		if(m_SystemExitReceiver != null)
    	{
    		unregisterReceiver(m_SystemExitReceiver);
    		m_SystemExitReceiver = null;
    	}
	}

	public class OrderListAdapter extends ArrayAdapter<OrderListData>
	{
		private ArrayList<OrderListData> itemList;
		private Context context;
		private int rowResourceId;

		public OrderListAdapter(Context context, int rowResourceId, ArrayList<OrderListData> items)
		{
			super(context, rowResourceId, items);
			this.itemList = items;
			this.context = context;
			this.rowResourceId = rowResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View rowView = convertView;
			OrderListData item = itemList.get(position);

			if(item != null)
			{
				rowView = SetWorkHistoryList(context, convertView, rowResourceId, item);
			}

			return rowView;
		}
	}
	private View SetWorkHistoryList(Context context, View convertView, int rowResourceId, OrderListData data)
	{
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = vi.inflate(R.layout.workhistory_list, null);
		TextView textAllocTime	= (TextView)rowView.findViewById(R.id.text_AllocTime);
		TextView textAllocState	= (TextView)rowView.findViewById(R.id.text_AllocState);
		TextView textOrderFee	= (TextView)rowView.findViewById(R.id.text_OrderFee);
		TextView textStartAddr	= (TextView)rowView.findViewById(R.id.text_StartAddr);
		TextView textEndAddr	= (TextView)rowView.findViewById(R.id.text_EndAddr);
		
		rowView.setBackgroundColor(Color.rgb(247, 247, 247));
		textStartAddr.setTextColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSAddr()));
		textEndAddr.setTextColor(Integer.parseInt(m_MyService.GetConfigData().GetColorEAddr()));
		textOrderFee.setTextColor(Integer.parseInt(m_MyService.GetConfigData().GetColorFee()));
    	if(m_OrderListData != null) 
    	{
    		if((m_OrderListData.GetOrderSeq()).equals(data.GetOrderSeq()))
    		{
    			rowView.setBackgroundColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSelectList()));
    		}       		
    		else
    		{
    			textStartAddr.setSingleLine(true);
    			textEndAddr.setSingleLine(true);
    			textOrderFee.setSingleLine(true);
    		}
	    }
    	else
    	{
			textStartAddr.setSingleLine(true);
			textEndAddr.setSingleLine(true);
			textOrderFee.setSingleLine(true);
    	}
    	if(data.GetAllocState().equals("11704") || data.GetAllocState().equals("11705")) 
    	{
    		textAllocState.setTextColor(Color.RED);
    	}  		
		
		textAllocTime.setText(Html.fromHtml("" + data.GetAllocTime()));
		textAllocState.setText(Html.fromHtml("" + m_MyService.GetAllocStateToString(data.GetAllocState())));		
		textStartAddr.setText(Html.fromHtml("" + data.GetStartAddrView(false, "")));
		textEndAddr.setText(Html.fromHtml("" + data.GetEndAddrView(true)));			
		textOrderFee.setText(Html.fromHtml("" + data.GetOrderFeeView() + "\n" + data.GetPayType()));
		
		return rowView;
	}	
	private AdapterView.OnItemSelectedListener SpnServiceListener = new AdapterView.OnItemSelectedListener()
	{
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			if(m_nSpnInit <= 0)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_nSelectedPosition = position;
				SeachWorkList(true);
			}
			m_nSpnInit--;
		}
		public void onNothingSelected(AdapterView<?> parent)
		{				
		}
	};
	//################################################################################################
	// 멤버함수(핸들러 이벤트)
	//- 메세지를 받아서 처리할 핸들러 메소드 구현
	private class ActivityHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{			
			try
			{
				if(msg.arg1 == 2)
				{
					NetRcvMessage(msg);
				}		
				else if(msg.arg1 == 1)
				{
					TrdRcvMessage(msg);
				}
			}
			catch(Exception e)
			{
				ComFunc.EPrintf(TAG, "handleMessage", e);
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
			if (m_btnGpsStat == null) return;
			if(intent.getBooleanExtra("FIRST_GPS", false))
			{
				m_btnGpsStat.setBackgroundDrawable(WorkHistoryAct.this.getResources().getDrawable(R.drawable.stat_gps));
			}
		}
	};
	public class NewTalkReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getBooleanExtra("New_Talk_Noti_Window_Show", false))
			{
				if(m_PopupWindow == null && m_MyService != null)
				{
					// 브로드 케스트를 받으면, 보여야할 layout 을 먼저 inflate 합니다.
					LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
	    			View popupview = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
	    			Button btn_talk = (Button)popupview.findViewById(R.id.btn_Talk);
	    			btn_talk.setOnClickListener(new View.OnClickListener() 
	    			{
	    				public void onClick(View v)
	    				{
	    					ComFunc.PlayButtonSound(m_MyService);
	    					m_MyService.StartGallaZaTalkAct(m_CurrentActivity);	    					
	    					CloseNewTalkPopupWindow(true);
	    				}
	    			});
	    			Button btn_close = (Button)popupview.findViewById(R.id.btn_Close);
	    			btn_close.setOnClickListener(new View.OnClickListener() 
	    			{
	    				public void onClick(View v)
	    				{
	    					ComFunc.PlayButtonSound(m_MyService);
	    					CloseNewTalkPopupWindow(true);
	    				}
	    			});
	    			m_PopupWindow = new PopupWindow(popupview, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50.0F), false);
	    			// 팝업의 크기 설정
	    			m_PopupWindow.setWindowLayoutMode(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	    			// 팝업을 화면에 세팅 할 때, 부모 View 를 설정해주어 해당 Activity 창에 겹치는 형태로 노출 됩니다.
	    			// 두번째 매개변수는 어느 부분에 팝업을 보여주는 지 설정 하는 부분입니다.
	    			// 세번째 매개변수는 출력 x 축 좌표, 네번째 매개변수는 출력 y 축 좌표
	    			m_PopupWindow.showAtLocation(popupview, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25.0F));
				}
    		}
			else
			{
				CloseNewTalkPopupWindow(false);
			}
		}
	};
	public class LogChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String sLog = intent.getStringExtra("LOG_MSG");
			if(m_TextLog == null)
			{
				return;
			}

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
	private void TrdRcvMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1:
			if(msg.arg2 == 2)
			{
				m_MyService.PopUpNewDownLoadDialog(this);
			}
			break;
		case 9:
			g_DriverData.DeleteAllocDataEx((String)msg.obj);
			AlertDialog.Builder alertDlg = ComFunc.onCreateAlertDialog(this);
			alertDlg.setTitle("알림창");
			alertDlg.setMessage("배차가 취소 또는 완료 되었습니다. 배차리스트를 새로고침합니다.");
			alertDlg.setCancelable(false);
			alertDlg.setPositiveButton("확인", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					ComFunc.PlayButtonSound(m_MyService);
					SeachWorkList(true);	
				}
			});
			alertDlg.show();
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
			
		case 17:
		{				
			PacketData progPacket = (PacketData)msg.obj;	
			
			m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
			
			m_progDialog.setMessage(progPacket.GetTitle());
			m_progDialog.show();
		}
		break;
		
		case 18:
		{
			if(m_progDialog != null)
			{
				m_progDialog.dismiss();
			}							
		}
		break;
		}		
	}
	private void NetRcvMessage(Message msg)
	{						
		if(!NetRcvResultCheck(msg))
			return;

		switch(msg.what)
		{
		case 113:
		{
			PacketData reqPacket = (PacketData)msg.obj;
			try
			{
				AllocateData allocData = new AllocateData(reqPacket.GetRcvBody());
				g_DriverData.UpdateAllocData(allocData);
				m_MyService.StartAllocProcessAct(m_CurrentActivity, allocData);		
			}
			catch(Exception e)
			{
				m_MyService.PopUpDialog(this, "배차정보", "배차정보 생성에 실패하였습니다.");
				ComFunc.EPrintf(TAG, "AllocateData", e); 
			}
		}
		break;
			
		case 41:
			if(RES_GetWorkHistory(msg))
			{	
				m_TextTitle.setText("배차리스트");
				m_OrderLIstAdapter.notifyDataSetChanged();
				
				m_TextPenaltyCntTitle.setText("벌금회수 : ");
				m_TextPenaltyCnt.setText(m_sPenaltyCnt + "회");
				m_TextPenaltyFeeTitle.setText(", 벌금총액 :");
				m_TextPenaltyFee.setText(ComFunc.Comma(m_sPenaltyFee) + "원");
				
				m_nSumCallCnt = 0;
				for(int i=0; i<m_arrOrderList.size();i++)
				{
					m_nSumCallCnt = i + 1;
					m_nSumEditFee = m_nSumEditFee + Integer.parseInt(m_arrOrderList.get(i).GetOrderFee());
					m_nSumCallFee = m_nSumCallFee + Integer.parseInt(m_arrOrderList.get(i).GetCallFee());
				}
				
				m_TextSumCallCntTitle.setText("전체콜수 : ");
				m_TextSumCallCnt.setText("" + ComFunc.Comma(Integer.toString(m_nSumCallCnt)));
				m_TextSumEditFeeTitle.setText(", 전체요금 : ");
				m_TextSumEditFee.setText(ComFunc.ConvetSmallFee(Integer.toString(m_nSumEditFee)) + "K");
				
				m_TextSumAgoCallFeeTitle.setText("전일잔액 : ");
				m_TextSumAgoCallFee.setText(ComFunc.Comma(m_sSumAgoCallFee) + "원");
				m_TextSumCallFeeTitle.setText(", 콜비합계 : ");
				m_TextSumCallFee.setText(ComFunc.Comma(Integer.toString(m_nSumCallFee)) + "원");
				
				// - 임시 배열 데이타를 g_DriverData.GetAllocData(arrAllocData); 배열에 반영한다. 서버가 종료되었을때 date를 만들기 위해서이다.
				g_DriverData.ModifyAllocData(m_arrTempOrderList);
			}
			break;
			
		case 206:
			if(RES_GetDayHistory(msg))
			{			
				m_TextTitle.setText("배차이력");

				m_OrderLIstAdapter.notifyDataSetChanged();
				
				m_TextPenaltyCntTitle.setText("조회일자 : ");
				if(m_sOrderHistoryDate.length() == 6)
					m_TextPenaltyCnt.setText("20" + ComFunc.GetDateFormat(m_sOrderHistoryDate, "-"));	
				else
					m_TextPenaltyCnt.setText("20" + ComFunc.GetDateFormat(m_sOrderHistoryDate, "-"));	
				m_TextPenaltyFeeTitle.setText("");
				m_TextPenaltyFee.setText("");
				
				m_nSumCallCnt = 0;
				for(int i=0; i<m_arrOrderList.size(); i++)
				{
					m_nSumCallCnt = i + 1;
					m_nSumEditFee = m_nSumEditFee + Integer.parseInt(m_arrOrderList.get(i).GetOrderFee());
				}
				
				m_TextSumCallCntTitle.setText("전체콜수 : ");
				m_TextSumCallCnt.setText("" + ComFunc.Comma(Integer.toString(m_nSumCallCnt)));
				m_TextSumEditFeeTitle.setText(", 전체요금 : ");
				m_TextSumEditFee.setText(ComFunc.ConvetSmallFee(Integer.toString(m_nSumEditFee)) + "K");			
				
				LinearLayout.LayoutParams LayPenaltyInfo = new LinearLayout.LayoutParams(0, 0);															
				m_LayoutSumCallFee.setLayoutParams(LayPenaltyInfo);	
				m_LayoutContents.setPadding(0, 0, 0, ComFunc.DipToInt(m_Context, 0));
				m_LayoutContents.setOrientation(LinearLayout.VERTICAL);
				m_LayoutContents.setBackgroundColor(getResources().getColor(R.color.Color_BG));
				m_TextSumEditFee.setText(ComFunc.ConvetSmallFee(Integer.toString(m_nSumEditFee)) + "K");			
			}
			break;
		}				
	}
	private boolean NetRcvResultCheck(Message msg)
	{
		boolean bResult = false;

		try
		{
			PacketData reqPacket = (PacketData)msg.obj;			
			
			if(reqPacket.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()))
			{				
				bResult = true;
			}
			else if(reqPacket.GetRcvRes().equals(PacketData.RESULT.ERR_CANCELED.toString()))
			{
				if(msg.what == 113)
				{				
					m_MyService.PopUpDialog(this, "요청실패", reqPacket.GetRcvBody().toString().trim());
					SeachWorkList(true);			
				}
			}
			else if(reqPacket.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString()))
			{
				if(msg.what == 41 ||
						msg.what == 113 ||
						msg.what == 206)
				{
					m_MyService.PopUpDialog(this, "요청실패", reqPacket.GetRcvBody().toString().trim());				
				}
			}
			else
			{				
				if(msg.what == -999)
				{				
					if(m_progDialog != null)
					{
						m_progDialog.dismiss();
					}
					m_MyService.PopUpDialog(m_Context, "요청실패", this.getResources().getString(R.string.ReSendFailMsg));
				}
			}
		}
		catch(Exception e)
		{			
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e); 
		}

		return bResult;
	}
	// 오더 리스트 가져오기
   	private boolean RES_GetWorkHistory(Message msg)	
	{
		boolean bResult = false;

		try
		{
			PacketData pkRecvData = (PacketData)msg.obj;
			ArrayList<String> arrTemp = new ArrayList<String>();

			int nTotalCnt = 0;
			int nIndex = 0;
			OrderListData curAllocData;
			if(ComFunc.GetTokenStringArray(arrTemp, pkRecvData.GetRcvBody(), "\u0001") > 0)
			{
				m_nSumEditFee = 0;
				m_nSumCallFee = 0;
				m_arrTempOrderList.clear();
				m_arrOrderList.clear();
				
				m_sPenaltyCnt = arrTemp.get(nIndex++);
				m_sPenaltyFee = arrTemp.get(nIndex++);
				m_sSumAgoCallFee = arrTemp.get(nIndex++);
				
				nTotalCnt = Integer.parseInt(arrTemp.get(nIndex++));			
				for(int nCnt = 0; nCnt < nTotalCnt; nCnt++)
				{
					curAllocData = new OrderListData();
					curAllocData.SetOrderSeq(arrTemp.get(nIndex++)); 		// - 01오더번호
					curAllocData.SetServiceType(arrTemp.get(nIndex++)); 	// - 02서비스코드 
					curAllocData.SetAllocState(arrTemp.get(nIndex++));		// - 03배차상태
					curAllocData.SetOrderFee(arrTemp.get(nIndex++));		// - 04오더금액
					curAllocData.SetStartAddr(arrTemp.get(nIndex++));		// - 05출발지
					curAllocData.SetEndAddr(arrTemp.get(nIndex++));			// - 06도착지
					curAllocData.SetPayType(arrTemp.get(nIndex++));			// - 07결제타입
					curAllocData.SetCallFee(arrTemp.get(nIndex++));			// - 08콜비
					curAllocData.SetAllocTime(arrTemp.get(nIndex++));		// - 09배차시간
					m_arrOrderList.add(curAllocData);
					
					if(curAllocData.GetAllocState().equals("11705") || curAllocData.GetAllocState().equals("11704")) 
					{
						m_arrTempOrderList.add(curAllocData);
					}
					
					if(nCnt == 0)
					{
						if(m_OrderListData.GetOrderSeq().equals("0"))
							m_OrderListData = curAllocData;
					}
				}
			}
			bResult = true;
		}
		catch(Exception e)
		{			
			ComFunc.EPrintf(TAG, "RES_GetWorkHistory", e); 
		}

		return bResult;
	}
   	private boolean RES_GetDayHistory(Message msg)
	{
		boolean bResult = false;

		try
		{
			PacketData pkRecvData = (PacketData)msg.obj;
			ArrayList<String> arrTemp = new ArrayList<String>();

			int nTotalCnt = 0;
			int nIndex = 0;
			OrderListData curAllocData;
			if(ComFunc.GetTokenStringArray(arrTemp, pkRecvData.GetRcvBody(), "\u0001") > 0)
			{
				m_nSumEditFee = 0;
				m_arrOrderList.clear();
							
				nTotalCnt = Integer.parseInt(arrTemp.get(nIndex++));			
				for(int nCnt = 0; nCnt < nTotalCnt; nCnt++)
				{
					curAllocData = new OrderListData();
					curAllocData.SetOrderSeq(arrTemp.get(nIndex++)); 		// - 01오더번호
					curAllocData.SetServiceType(arrTemp.get(nIndex++)); 	// - 02서비스코드 
					curAllocData.SetAllocState(arrTemp.get(nIndex++));		// - 03배차상태
					curAllocData.SetOrderFee(arrTemp.get(nIndex++));		// - 04오더금액
					curAllocData.SetStartAddr(arrTemp.get(nIndex++));		// - 05출발지
					curAllocData.SetEndAddr(arrTemp.get(nIndex++));			// - 06도착지
					curAllocData.SetPayType(arrTemp.get(nIndex++));			// - 07결제타입
					m_arrOrderList.add(curAllocData);					
					
					if(nCnt == 0)
					{
						if(m_OrderListData.GetOrderSeq().equals("0"))
							m_OrderListData = curAllocData;
					}
				}
			}
			bResult = true;
		}
		catch(Exception e)
		{			
			ComFunc.EPrintf(TAG, "RES_GetDayHistory", e); 
		}

		return bResult;
	}
	
   	public class SystemExitReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{			
			OnClose();
		}
	};
}
