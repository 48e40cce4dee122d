package com.gallaza.AngelDrv;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.DriverPayData;
import com.gallaza.AngelDrv.Data.DriverPointData;
import com.gallaza.AngelDrv.Data.HistoryData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class OrderHistoryAct extends TabActivity implements TabHost.TabContentFactory{
	private final String TAG									= "OrderHistoryAct";
	private int		m_CurrentActivity							= 12;
	private Context m_Context									= this;
	private Handler m_Handler									= null;
	private MyService m_MyService								= null;
	private DriverData g_DriverData								= null;
	private PopupWindow m_PopupWindow;
	private TextView    m_TextTitle								= null;
	private TextView 	m_TextNotice							= null;
	private TextView	m_TextLog 								= null;
	private TextView	m_TextDriverCash 						= null;
	private Button      m_btnGpsStat							= null;
	private TabHost				m_TabHost						= null;
	private NoticeData 			g_LastNoticeData	 			= null;
	
	/**custom tab */
	private final String TAB_1 									= "Tab_1";
	private final String TAB_2 									= "Tab_2";
	private final String TAB_3                                  = "Tab_3";
	private final String TAB_4                                  = "Tab_4";
	private String m_sTabMode 									= TAB_1;
	
	/*optionmenu */
	private TopConfigMenu m_TopConfigMenu 						= null;
	
   	/** receiver */
	private NewTalkReceiver m_NewTalkReceiver					= null;
	private LogChangeReceiver m_LogChangeReceiver				= null;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver		= null;
	private GPSChangeReceiver m_GPSChangeReceiver				= null;
	private SystemExitReceiver m_SystemExitReceiver				= null;
	
	private boolean m_bClose 									= false;
	
	/** 업무구분 스피너 */
	private Spinner 					m_SpnService			= null;
	private ArrayAdapter<String>		m_AdapterService        = null;
	

	/**
	 * 스피너 클릭시 스피너가 생성되면서 자동으로 아이템셀렉트리스너를 호출한다.
	 * 초기화시 동작 막기위한 값 
	 */
	private boolean                     m_bSpnInit	            = false;
	
	/**선택된 업무리스트 순번 */
	private int 				        m_nSelectedPosition     = 0;
	private LinearLayout   			m_LayoutselectService 	= null;
	

	
	/** 팝업다이얼로그 */
	private AlertDialog m_PopUpDialog        					= null;
	
	private ArrayList<String> m_arrServiceCodeData				= null;
    //업무구분용 아이템셀렉트리스터 
    private AdapterView.OnItemSelectedListener SpnServiceListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if(m_bSpnInit){
			    ComFunc.PlayButtonSound(m_MyService);
				m_nSelectedPosition = position;

				SearchMonthHistory();
			}
			m_bSpnInit = true;
        }
		@Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    
	/** 그외 */
    private Button m_btn_ok 									= null;
	private Calendar m_Calendar 								= null;
	private int m_CalendarNum									= 0;
	
	/** 한번 터치한 이벤트 인정시간(ms) & 처음 터치시간)  */
	private long m_lastTouchTime 							= -1;
	private String m_CurDate 									= "";
	
	/** 월간내역 달력텍스트뷰 */
	private TextView m_TextCarleadar1							= null;
	private TextView m_TextCarleadar2							= null;
	
	/** 캐쉬내역 달력텍스트뷰 */
	private TextView m_TextCarleadar3							= null;
	private TextView m_TextCarleadar4							= null;
	
	/** 포인트 달력텍스트뷰 */
	private TextView m_TextCarleadar5							= null;
	private TextView m_TextCarleadar6							= null;
	
	/** 지급금 달력텍스트뷰 */
	private TextView m_TextCarleadar7							= null;
	private TextView m_TextCarleadar8							= null;
	
	/**개별 택스트 뷰 */
	private TextView TextMonthHisCnt							= null;
	private TextView TextMonthHisCallFee						= null;
	private TextView TextMonthHisBenefit						= null;
	
	/** 월리스트 변수*/
	private ListView m_MonthHistoryListView						= null;
	private MonthHistoryAdapter m_MonthHistoryListAdapter		= null;
	private ArrayList<HistoryData> m_arrMonthHistory			= null;
	private HistoryData m_MonthHistoryData						= null;
	
	private ListView m_CashHistoryListView						= null;
	private CashHistoryAdapter m_CashHistoryListAdapter			= null;
	private ArrayList<HistoryData> m_arrCashHistory				= null;
	
	private DriverPointHistoryAdapter m_DriverPointHistoryListAdapter		= null;
	private ArrayList<DriverPointData> m_arrDriverPointHistory				= null;
	private ListView m_DriverPointHistoryListView						= null;
	
	private DriverPayHistoryAdapter m_DriverPayHistoryListAdapter		= null;
	private ArrayList<DriverPayData> m_arrDriverPayHistory				= null;
	private ListView m_DriverPayHistoryListView							= null;
	private DriverPayData m_DriverPayHistoryData							= null;
		
	private TextView TotalDriverPoint											= null;
	private TextView TotalDriverPointPlus										= null;
	private TextView TotalDriverPointMinus										= null;

	
	/** 조회여부 */
	private boolean m_bFirstSearchCashHis = false;
	private boolean m_bFirstSearchDriverPointHis = false;
	private boolean m_bFirstSearchDriverPayHis = false;
	
	private LinearLayout m_LayoutNavi							= null;
	private ProgressDialog      m_progDialog					= null;
	
	private LinearLayout m_LayoutDriverPayList 					= null;
	private LinearLayout m_LayOutDriverPaySelectScrollTitle 	= null;
	private LinearLayout m_Layout_DriverPaySelectTItle 			= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderhistory);

        //수신기 생성
		StartRcvSystemExitBrodcast();
		
		StartMyService();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(ServiceBindhandler()){
			StartRcvNewTalkBroadcast();
			StartRcvLogBrodcast();
			StartRcvDrvStateBroadcast();
			StartRcvGPSBrodcast();
		}else{
			OnClose();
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
		m_PopUpDialog = null;
		m_Context = null;
		m_SpnService = null;
    	m_AdapterService = null;
		m_LayoutselectService = null;
		m_arrServiceCodeData = null;
		m_Calendar = null;
		m_btn_ok = null;
		m_TextCarleadar1 = null;
		m_TextCarleadar2 = null;
		m_TextCarleadar3 = null;
		m_TextCarleadar4 = null;
		m_TextCarleadar5 = null;
		m_TextCarleadar6 = null;
		m_TextCarleadar7 = null;
		m_TextCarleadar8 = null;
		m_MonthHistoryListView = null;
		m_MonthHistoryListAdapter = null;
		m_arrMonthHistory = null;
		m_MonthHistoryData = null;
		TextMonthHisCnt = null;
		TextMonthHisCallFee = null;
		TextMonthHisBenefit = null;
		m_CashHistoryListView   = null;
		m_CashHistoryListAdapter    = null;
		m_arrCashHistory    = null;

		m_LayoutNavi = null;
		m_progDialog = null;
		m_LayoutDriverPayList = null;
		m_LayOutDriverPaySelectScrollTitle = null;
		m_DriverPointHistoryListAdapter = null;
		m_arrDriverPointHistory = null;
		m_DriverPointHistoryListView = null;
		TotalDriverPoint = null;
		TotalDriverPointPlus = null;
		TotalDriverPointMinus = null;
		System.gc();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) return false;

		if(!g_DriverData.GetDriverState().equals("12002")){
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		}else{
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
	
    /** 서비스 */
	private void StartMyService(){
	   	try{
	   		Intent  intent = new Intent(this, MyService.class);
	    	bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);	   	    	
	   	}catch (Exception e){
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}		
	}
	private void StopMyService(){
		unbindService(m_MySvrConn);
		
		Intent  intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));		
		stopService(intent);
		
		m_MySvrConn = null;
		m_MyService = null;
	}
	
    /**
     *  서비스에 연결
     */
    private ServiceConnection m_MySvrConn = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            m_MyService = ((MyService.MyBinder) binder).GetService();
            
            if(m_MyService.isProgClose()){
            	OnClose();
            }else{

            	if(!m_MyService.isLogin()) {
                	DisPlayLogOutDlg();
            	}else{
            		InitActivity();
            	}
            }
       	}
        public void onServiceDisconnected(ComponentName className) {
            
        }
    };	
	@Override
	public View createTabContent(String tag) {
		return null;
	}
	private void DisPlayLogOutDlg() {
		AlertDialog.Builder dlg = ComFunc.onCreateAlertDialog(m_Context);
		dlg.setTitle("알림창");
		dlg.setMessage(getResources().getString(R.string.LogoutMsg));
		dlg.setCancelable(false); 

		dlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		}); 
		dlg.show();
	}	

    /**
     * 화면 초기화
     */
    private void InitActivity() {

		g_DriverData = MyService.GetDriverData();
		m_Handler = new Handler() {
			public void handleMessage(Message msg) {
				try{
					if(msg.arg1 == 2){
						NetRcvMessage(msg);
					}else if(msg.arg1 == 1){
						TrdRcvMessage(msg);
					}					
				}catch (Exception e){
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}		 
			}
		};

		g_LastNoticeData = m_MyService.GetLastNoticeData();

		m_MonthHistoryData = new HistoryData();
		m_arrMonthHistory = new ArrayList<HistoryData>();

		m_MonthHistoryListView              = (ListView) findViewById(R.id.List_MonthHistory);
		m_MonthHistoryListAdapter           = new MonthHistoryAdapter(this, R.layout.monthhis_list, m_arrMonthHistory);
		m_MonthHistoryListView.setAdapter(m_MonthHistoryListAdapter);

		m_MonthHistoryListView.setScrollingCacheEnabled(false);

		//클릭 리스너
		m_MonthHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
        	public void onItemClick(AdapterView<?>parent, View view, int position, long id) 
            {
        		ComFunc.PlayButtonSound(m_MyService);
        		onMonthHistoryListItemClick(parent, view, position, id);
            }
        });
		
		m_arrCashHistory = new ArrayList<HistoryData>();
		m_CashHistoryListView
			= (ListView) findViewById(R.id.List_CashHistory);
		m_CashHistoryListAdapter
			= new CashHistoryAdapter(this,
										R.layout.cashhis_list,
										m_arrCashHistory);
		m_CashHistoryListView.setAdapter(m_CashHistoryListAdapter);
		m_CashHistoryListView.setScrollingCacheEnabled(false);		
		
		m_arrDriverPointHistory = new ArrayList<DriverPointData>();
		m_DriverPointHistoryListView = (ListView) findViewById(R.id.List_DriverPointHistory);
		m_DriverPointHistoryListAdapter = new DriverPointHistoryAdapter(this, R.layout.driverpointhis_list, m_arrDriverPointHistory);
		m_DriverPointHistoryListView.setAdapter(m_DriverPointHistoryListAdapter);
		m_DriverPointHistoryListView.setScrollingCacheEnabled(false);		
		
		m_DriverPayHistoryData = new DriverPayData();
		m_arrDriverPayHistory = new ArrayList<DriverPayData>();
		
		m_LayoutDriverPayList = (LinearLayout) findViewById(R.id.lo_DriverPayHistoryList);			//지급금 리스트 프레임
		//지급금 타이틀 리스트를 붙여 준다 
		m_LayOutDriverPaySelectScrollTitle = (LinearLayout)m_MyService.GetLayoutInflater().inflate(R.layout.driverpaylist_list, (ViewGroup)findViewById(R.id.lo_HScrollOrderSelect));
		m_LayOutDriverPaySelectScrollTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		m_LayoutDriverPayList.addView(m_LayOutDriverPaySelectScrollTitle);

		m_Layout_DriverPaySelectTItle = (LinearLayout) m_LayoutDriverPayList.findViewById(R.id.lo_OrderSelectTItle);
		
		m_DriverPayHistoryListAdapter = new DriverPayHistoryAdapter(this, R.layout.driverpaylist_hlist, m_arrDriverPayHistory);
		m_DriverPayHistoryListView	= (ListView) m_LayoutDriverPayList.findViewById(R.id.List_SaveHistory);
		m_DriverPayHistoryListView.setAdapter(m_DriverPayHistoryListAdapter);
		m_DriverPayHistoryListView.setSelected(false);
		
		m_MonthHistoryListView.setScrollingCacheEnabled(false);
		m_DriverPayHistoryListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		

		//업무구분 컨트롤 초기화
		m_LayoutselectService  = (LinearLayout)findViewById(R.id.lo_OrderselectService);
		m_SpnService = (Spinner) findViewById(R.id.spn_selectService);
		
        m_AdapterService = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item , g_DriverData.GetUseServiceName());
        m_AdapterService.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_SpnService.setAdapter(m_AdapterService);
        m_SpnService.setOnItemSelectedListener(SpnServiceListener);
        

		
		m_TextLog = (TextView)findViewById(R.id.text_log);
		
		m_btnGpsStat = (Button) findViewById(R.id.btn_GpsStat);
		
		//개별텍스트뷰 초기화
		TextMonthHisCnt			= (TextView)findViewById(R.id.text_MonthHisCnt);
		TextMonthHisCallFee		= (TextView)findViewById(R.id.text_MonthHisCallFee);
		TextMonthHisBenefit		= (TextView)findViewById(R.id.text_MonthHisBenefit);
		
		TotalDriverPoint = (TextView) findViewById(R.id.text_PointHisCnt);
		TotalDriverPointPlus = (TextView) findViewById(R.id.text_PointHisPlus);
		TotalDriverPointMinus = (TextView) findViewById(R.id.text_PointHisMinus);
        
		m_btn_ok = (Button)findViewById(R.id.btn_ok);
		Button btnHisEnd = (Button)findViewById(R.id.btn_end);
		
		Button btnSearch1 = (Button)findViewById(R.id.btn_Search1);
		Button btnSearch2 = (Button)findViewById(R.id.btn_Search2);
		Button btnSearch3 = (Button)findViewById(R.id.btn_Search3);
		Button btnSearch4 = (Button)findViewById(R.id.btn_Search4);
		
		btnSearch1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SearchMonthHistory();
			}
		});
		
		btnSearch2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SearchCashHistory();
			}
		});
		
		btnSearch3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SearchDriverPointHistory();
			}
		});
		
		btnSearch4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				SearchDriverPayHistory();
			}
		});
		
		m_LayoutNavi = (LinearLayout) findViewById(R.id.lo_Navi);
		Button btnNavi = (Button) findViewById(R.id.btn_Navi);
		
		m_btnGpsStat.setOnClickListener(new View.OnClickListener() {                               
			@Override
			public void onClick(View v) {
				if(m_MyService.isNaviMapUsed()){
					ComFunc.PlayButtonSound(m_MyService);
					if(!m_MyService.StartNaviMap(m_Context, false)){
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		btnNavi.setOnClickListener(new View.OnClickListener() {                               
			@Override
			public void onClick(View v) {
				if(m_MyService.isNaviMapUsed()){
					ComFunc.PlayButtonSound(m_MyService);
					if(!m_MyService.StartNaviMap(m_Context, false)){
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});
		    
		
		m_btn_ok.setOnClickListener(new View.OnClickListener() {                               
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				GetSelectDayHistory();
			}
		});
		
		
		btnHisEnd.setOnClickListener(new View.OnClickListener() {                               
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		m_TextNotice = (TextView)findViewById(R.id.text_Notice);
        m_TextNotice.setSelected(true);
        m_TextNotice.setOnClickListener(new View.OnClickListener() {                               
            @Override
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
            }
        });
        m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);



        // 업무구분에 따라 스피너 컨트롤 유무 설정
		m_arrServiceCodeData = new ArrayList<String>();
		if(g_DriverData.GetUseServiceData().size() < 2){
        	m_SpnService.setVisibility(View.INVISIBLE);
        	for(int i=0; i<g_DriverData.GetUseServiceCodeList().size(); i++){
        		m_arrServiceCodeData.add(g_DriverData.GetUseServiceCodeList().get(i));
        	}
			m_LayoutselectService.setVisibility(View.INVISIBLE);
        }else{
        	//스프린터 방식으로 변환
            m_AdapterService.clear();
            m_AdapterService.add("전체");
        	for(int i=0; i<g_DriverData.GetUseServiceCodeList().size(); i++){
				m_arrServiceCodeData.add(g_DriverData.GetUseServiceCodeList().get(i));
        		m_AdapterService.add(m_MyService.GetServiceName(g_DriverData.GetUseServiceCodeList().get(i)));
			}

        	m_AdapterService.notifyDataSetChanged();            	
        	m_SpnService.setVisibility(View.VISIBLE);
			m_LayoutselectService.setVisibility(View.VISIBLE);
        }
		
        //핸들러 연결
        ServiceBindhandler();
        
        //달력초기화
        CreateCarleandar();
        /**탭 컨트롤 초기화 */
        CreateTabControl();
        SearchMonthHistory();
	}
	
	
	private boolean ServiceBindhandler() {
        if (m_MyService != null && m_Handler != null) {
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
					m_TextNotice.setTextColor(Color.BLACK);
				}else{
					m_TextNotice.setTextColor(Color.RED);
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
           }else{
        	   	m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
           }
            
           DisPlayTopFrame();           
           if(!m_MyService.isLogin()) {
               DisPlayLogOutDlg();
           }	            	

        }
        return true;
    }
    
    private void DisPlayTopFrame() {
        if (m_MyService != null && m_Handler != null) {
			final Button btnConfig = (Button)findViewById(R.id.btn_Config);
			final Button btnMenu = (Button)findViewById(R.id.btn_Menu);
        	
        	if(g_DriverData.GetDriverState().equals("12001")
        	|| g_DriverData.GetDriverState().equals("12002")){
        		btnConfig.setVisibility(View.INVISIBLE);	
        		btnMenu.setVisibility(View.INVISIBLE);
        	}else{
        		btnConfig.setVisibility(View.VISIBLE);	
        		btnMenu.setVisibility(View.VISIBLE);	
        	}
			//환경 설정 버튼
			btnConfig.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	ComFunc.PlayButtonSound(m_MyService);
                	openOptionsMenu();             	    
                }
            });

			//메뉴 버튼
			btnMenu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	ComFunc.PlayButtonSound(m_MyService);
                	m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
                }
            });	        
			
			m_TextTitle = (TextView)findViewById(R.id.text_title);
			m_TextTitle.setText("콜/캐쉬이력");

        }
    }
    private void CreateCarleandar() {
    	m_Calendar = Calendar.getInstance();
    	 /** 오늘날짜 초기값으로 출력하기위해서 선언 */
        GregorianCalendar CurrentGregorianCalendar = new GregorianCalendar();
    	SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");

    	/** 월간내역 달력텍스트뷰 초기화 */
		m_TextCarleadar1 	= (TextView)findViewById(R.id.text_Carleadar1);
		m_TextCarleadar2 	= (TextView)findViewById(R.id.text_Carleadar2);
		
		/** 캐쉬내역 달력텍스트뷰 초기화 */
		m_TextCarleadar3 	= (TextView)findViewById(R.id.text_Carleadar3);
		m_TextCarleadar4 	= (TextView)findViewById(R.id.text_Carleadar4);
		 
		/** 포인트내역 달력텍스트뷰 초기화 */
		m_TextCarleadar5 	= (TextView)findViewById(R.id.text_Carleadar5);
		m_TextCarleadar6 	= (TextView)findViewById(R.id.text_Carleadar6);
		
		/** 지급금 달력텍스트뷰 초기화 */
		m_TextCarleadar7 	= (TextView)findViewById(R.id.text_Carleadar7);
		m_TextCarleadar8 	= (TextView)findViewById(R.id.text_Carleadar8);
		
		m_CurDate = dformat.format(CurrentGregorianCalendar.getTime());

    	/** 오늘날짜 */
		m_TextCarleadar2.setText(m_CurDate);
		m_TextCarleadar4.setText(m_CurDate);
		m_TextCarleadar6.setText(m_CurDate);
		m_TextCarleadar8.setText(m_CurDate);
    	
    	/** 기본 시작날의 날짜  (오늘 날짜에서 일주일 전으로 설정) */
		CurrentGregorianCalendar.add(GregorianCalendar.DAY_OF_MONTH, -7);

		m_TextCarleadar1.setText(dformat.format(CurrentGregorianCalendar.getTime()));
		m_TextCarleadar3.setText(dformat.format(CurrentGregorianCalendar.getTime()));
		m_TextCarleadar5.setText(dformat.format(CurrentGregorianCalendar.getTime()));
		m_TextCarleadar7.setText(dformat.format(CurrentGregorianCalendar.getTime()));
				
		m_TextCarleadar1.setOnClickListener(new View.OnClickListener() {                               
			 public void onClick(View v) {
				 ComFunc.PlayButtonSound(m_MyService);
				 PopUpCarleandar(1, m_TextCarleadar1.getText().toString());
			 }
		});
		m_TextCarleadar2.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 ComFunc.PlayButtonSound(m_MyService);
				 PopUpCarleandar(2, m_TextCarleadar2.getText().toString());
			 }
		});
		m_TextCarleadar3.setOnClickListener(new View.OnClickListener() {                               
			 public void onClick(View v) {
				 ComFunc.PlayButtonSound(m_MyService);
				 PopUpCarleandar(3, m_TextCarleadar3.getText().toString());
			 }
		});
		m_TextCarleadar4.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 ComFunc.PlayButtonSound(m_MyService);
				 PopUpCarleandar(4, m_TextCarleadar4.getText().toString());
			 }
		});
		m_TextCarleadar5.setOnClickListener(new View.OnClickListener() {                               
			 public void onClick(View v) {
				 ComFunc.PlayButtonSound(m_MyService);
				 PopUpCarleandar(5, m_TextCarleadar5.getText().toString());
			 }
		});
		m_TextCarleadar6.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 ComFunc.PlayButtonSound(m_MyService);
				 PopUpCarleandar(6, m_TextCarleadar6.getText().toString());
			 }
		});
		m_TextCarleadar7.setOnClickListener(new View.OnClickListener() {                               
			 public void onClick(View v) {
				 ComFunc.PlayButtonSound(m_MyService);
				 PopUpCarleandar(7, m_TextCarleadar7.getText().toString());
			 }
		});
		m_TextCarleadar8.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 ComFunc.PlayButtonSound(m_MyService);
				 PopUpCarleandar(8, m_TextCarleadar8.getText().toString());
			 }
		});



    }
    
    private void PopUpCarleandar(int num, String sDate) {
    	
    	
		m_CalendarNum = num;
		
		
    	if(sDate.length() > 0) {
    		ArrayList<String> sTemp = new ArrayList<String>();
    		if(ComFunc.GetTokenStringArray(sTemp, sDate, "-") > 0) {
    			m_Calendar.set(Calendar.YEAR, Integer.parseInt(sTemp.get(0)));
    			m_Calendar.set(Calendar.MONTH, Integer.parseInt(sTemp.get(1)) - 1 );
    			m_Calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(sTemp.get(2)));    			
    		}
    	}
    
    	DatePickerDialog dlg = new DatePickerDialog(m_Context, 
    			DatePickerListener, m_Calendar.get(Calendar.YEAR), m_Calendar.get(Calendar.MONTH), 
    			m_Calendar.get(Calendar.DAY_OF_MONTH));
        dlg.show();        			

	}
	
	DatePickerDialog.OnDateSetListener DatePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String sMonth = "";
			String sDay = "";
			if((monthOfYear+1) >= 10) {
				sMonth = String.format("%d", monthOfYear +1);
			}else {
				sMonth = String.format("0%d", monthOfYear +1);
			}
			
			if(dayOfMonth >= 10) {
				sDay = String.format("%d", dayOfMonth);
			}else {
				sDay = String.format("0%d", dayOfMonth);
			}
			
			String sDate = String.format("%d-%s-%s", year,sMonth ,sDay);
			
			switch (m_CalendarNum) {
				case 1:
					m_TextCarleadar1.setText(sDate);
					break;
				case 2:
					m_TextCarleadar2.setText(sDate);
					break;
				case 3:
					m_TextCarleadar3.setText(sDate);
					break;
				case 4:
					m_TextCarleadar4.setText(sDate);
					break;
				case 5:
					m_TextCarleadar5.setText(sDate);
					break;
				case 6:
					m_TextCarleadar6.setText(sDate);
					break;
				case 7:
					m_TextCarleadar7.setText(sDate);
					break;
				case 8:
					m_TextCarleadar8.setText(sDate);
					break;
				default:
					break;
			}
		}
	};
   
    /** 탭컨트롤 컨피그 */
    private void CreateTabControl() {
    	m_TabHost = getTabHost();
    	m_TabHost.setup();

    	//tab1.
		int nTabHeight = ComFunc.DipToInt(m_Context, 33);
    	m_TabHost.addTab(
    			m_TabHost.newTabSpec(TAB_1)
    			.setIndicator("일자별내역") 
    			.setContent(R.id.tab_1));
		m_TabHost.getTabWidget().getChildAt(0).getLayoutParams().height = nTabHeight;
    	
    	//tab2.
    	m_TabHost.addTab(
    			m_TabHost.newTabSpec(TAB_2) 
    			.setIndicator("캐쉬내역") 
    			.setContent(R.id.tab_2));
		m_TabHost.getTabWidget().getChildAt(1).getLayoutParams().height = nTabHeight;

        if(g_DriverData.GetDriverPointShowYN().equals("Y")){
        	m_TabHost.addTab(
        			m_TabHost.newTabSpec(TAB_3) 
        			.setIndicator("포인트내역") 
        			.setContent(R.id.tab_3));
			m_TabHost.getTabWidget().getChildAt(2).getLayoutParams().height = nTabHeight;
        }else{
			RelativeLayout linear = (RelativeLayout) findViewById(R.id.tab_3);
            linear.setVisibility(View.GONE);
        }
        
        if(g_DriverData.GetDriverPayShowYN().equals("Y")){
        	//Create the pay tab.
        	m_TabHost.addTab(
        			m_TabHost.newTabSpec(TAB_4) 
        			.setIndicator("지급금내역") 
        			.setContent(R.id.tab_4));
        	if(g_DriverData.GetDriverPointShowYN().equals("Y")){
        		m_TabHost.getTabWidget().getChildAt(3).getLayoutParams().height = nTabHeight;
        	}else{
        		m_TabHost.getTabWidget().getChildAt(2).getLayoutParams().height = nTabHeight;
        	}
        	
        }else{
			RelativeLayout linear = (RelativeLayout) findViewById(R.id.tab_4);
            linear.setVisibility(View.GONE);
        }
        
        //Set the current tab.
        m_TabHost.setCurrentTab(0);
    	
    	m_TabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
           
			@Override
            public void onTabChanged(String tabId) {
            	
            	ComFunc.PlayButtonSound(m_MyService);
            	m_sTabMode = tabId;

            	if(m_sTabMode.equals(TAB_1)) {
                    //제어권 Button1 Ok Button visible
            		m_btn_ok.setVisibility(View.VISIBLE);
            	}else if(m_sTabMode.equals(TAB_2)){
                    //제어권Button1 Ok Button inisible
            		m_btn_ok.setVisibility(View.INVISIBLE);
            		if(!m_bFirstSearchCashHis){
            			SearchCashHistory();
            			m_bFirstSearchCashHis = true;
            		}
            	}else if(m_sTabMode.equals(TAB_3)){
                    //제어권Button1 Ok Button inisible
            		m_btn_ok.setVisibility(View.INVISIBLE);
            		if(!m_bFirstSearchDriverPointHis){
            			SearchDriverPointHistory();
            			m_bFirstSearchDriverPointHis = true;
            		}
            	} else{
                    //제어권Button1 Ok Button inisible
            		m_btn_ok.setVisibility(View.INVISIBLE);
            		if(!m_bFirstSearchDriverPayHis){
            			SearchDriverPayHistory();
            			m_bFirstSearchDriverPayHis = true;
            		}
            	}
            }
        });  
    }
    
    private void SearchMonthHistory() {
		if(ComFunc.DateDiff(m_CurDate, m_TextCarleadar2.getText().toString().replace("-", "")) > 0) {
			m_MyService.PopUpDialog(this, "날짜입력", "종료일이 금일이거나 이전일 이어야 합니다.");
			return;
		}	
		if(ComFunc.DateDiff(m_TextCarleadar1.getText().toString().replace("-", ""), 
				m_TextCarleadar2.getText().toString().replace("-", "")) < 0) {
			m_MyService.PopUpDialog(this, "날짜입력", "시작일이 종료일보다 이전이거나 같아야 합니다.");
			return;
		}    	
		if(ComFunc.DateDiff(m_TextCarleadar1.getText().toString().replace("-", ""), 
				m_TextCarleadar2.getText().toString().replace("-", "")) > 30) {
			m_MyService.PopUpDialog(this, "날짜입력", "검색기간이 30일을 초과할 수 없습니다.");
			return;
		}
    	
    	if(m_nSelectedPosition == 0){
    		if(m_arrServiceCodeData.size()==1){
    			m_MyService.REQ_GetMonthHistory(m_arrServiceCodeData.get(0), 
    					m_TextCarleadar1.getText().toString().replace("-", ""), m_TextCarleadar2.getText().toString().replace("-", ""));
     		}else{
     			m_MyService.REQ_GetMonthHistory("0", 
     					m_TextCarleadar1.getText().toString().replace("-", ""), m_TextCarleadar2.getText().toString().replace("-", ""));    				
     		}
    	}else{
    		m_MyService.REQ_GetMonthHistory(m_arrServiceCodeData.get(m_nSelectedPosition-1), 
    				m_TextCarleadar1.getText().toString().replace("-", ""), m_TextCarleadar2.getText().toString().replace("-", ""));
    	}
    } 
    
    private void SearchCashHistory() {
    	
		if(ComFunc.DateDiff(m_CurDate, m_TextCarleadar4.getText().toString().replace("-", "")) > 0) {
			m_MyService.PopUpDialog(this, "날짜입력", "종료일이 금일이거나 이전일 이어야 합니다.");
			return;
		}	
		if(ComFunc.DateDiff(m_TextCarleadar3.getText().toString().replace("-", ""), 
				m_TextCarleadar4.getText().toString().replace("-", "")) < 0) {
			m_MyService.PopUpDialog(this, "날짜입력", "시작일이 종료일보다 이전이거나 같아야 합니다.");
			return;
		}    	
		if(ComFunc.DateDiff(m_TextCarleadar3.getText().toString().replace("-", ""), 
				m_TextCarleadar4.getText().toString().replace("-", "")) > 30) {
			m_MyService.PopUpDialog(this, "날짜입력", "검색기간이 30일을 초과할 수 없습니다.");
			return;
		}
    	
    	m_MyService.REQ_GetCashHistory(m_TextCarleadar3.getText().toString().replace("-", ""), 
    			m_TextCarleadar4.getText().toString().replace("-", ""));    	
    }	
    
    private void SearchDriverPointHistory(){
    	if(ComFunc.DateDiff(m_CurDate, m_TextCarleadar6.getText().toString().replace("-", "")) > 0) {
			m_MyService.PopUpDialog(this, "날짜입력", "종료일이 금일이거나 이전일 이어야 합니다.");
			return;
		}	
		if(ComFunc.DateDiff(m_TextCarleadar5.getText().toString().replace("-", ""), 
				m_TextCarleadar6.getText().toString().replace("-", "")) < 0) {
			m_MyService.PopUpDialog(this, "날짜입력", "시작일이 종료일보다 이전이거나 같아야 합니다.");
			return;
		}    	
		if(ComFunc.DateDiff(m_TextCarleadar5.getText().toString().replace("-", ""), 
				m_TextCarleadar6.getText().toString().replace("-", "")) > 30) {
			m_MyService.PopUpDialog(this, "날짜입력", "검색기간이 30일을 초과할 수 없습니다.");
			return;
		}
    	
    	m_MyService.REQ_GetDriverPointHistory(m_TextCarleadar5.getText().toString().replace("-", ""), 
    			m_TextCarleadar6.getText().toString().replace("-", ""));    	
    }
    
    private void SearchDriverPayHistory(){
    	if(ComFunc.DateDiff(m_CurDate, m_TextCarleadar8.getText().toString().replace("-", "")) > 0) {
			m_MyService.PopUpDialog(this, "날짜입력", "종료일이 금일이거나 이전일 이어야 합니다.");
			return;
		}	
		if(ComFunc.DateDiff(m_TextCarleadar7.getText().toString().replace("-", ""), 
				m_TextCarleadar8.getText().toString().replace("-", "")) < 0) {
			m_MyService.PopUpDialog(this, "날짜입력", "시작일이 종료일보다 이전이거나 같아야 합니다.");
			return;
		}    	
		if(ComFunc.DateDiff(m_TextCarleadar7.getText().toString().replace("-", ""), 
				m_TextCarleadar8.getText().toString().replace("-", "")) > 30) {
			m_MyService.PopUpDialog(this, "날짜입력", "검색기간이 30일을 초과할 수 없습니다.");
			return;
		}
    	
    	m_MyService.REQ_GetDriverPayHistory(m_TextCarleadar7.getText().toString().replace("-", ""), 
    			m_TextCarleadar8.getText().toString().replace("-", ""));    	
    }
    
    
    private void GetSelectDayHistory() {
    	boolean bError = false;
    	if(m_MonthHistoryData.GetDate().length() > 0) {
			if(m_nSelectedPosition == 0){
	    		if(m_arrServiceCodeData.size()==1){
	    			m_MyService.StartWorkHistoryAct(m_CurrentActivity, m_arrServiceCodeData.get(0), m_MonthHistoryData.GetDate());
	    		}else{
	    			m_MyService.StartWorkHistoryAct(m_CurrentActivity, "0", m_MonthHistoryData.GetDate());
	    		}
    		}else{
    			m_MyService.StartWorkHistoryAct(m_CurrentActivity, m_arrServiceCodeData.get(m_nSelectedPosition-1), m_MonthHistoryData.GetDate());
    		}
    	}else {
    		bError = true;
    	}
		if(bError) {
    		m_MyService.PopUpDialog(this, "일자오더정보", "일자를 선택하여 주십시오");
		}
    	
    }
    protected void onMonthHistoryListItemClick(AdapterView<?> l, View v,
            int position, long id) {
    	long thisTime = System.currentTimeMillis();
		if((thisTime - m_lastTouchTime) < 500 
				&& m_MonthHistoryData.GetDate().equals(m_arrMonthHistory.get(position).GetDate())){
			//해당리스트 데이터가 현재선택 날짜와 같아야 선택인식한다.
			m_MonthHistoryData = m_arrMonthHistory.get(position);
			GetSelectDayHistory();
		}else {
			m_MonthHistoryData = m_arrMonthHistory.get(position);
			m_lastTouchTime = thisTime;
		}
        m_MonthHistoryListAdapter.notifyDataSetChanged();
    }
    
    /* 새로운 메시지 방송 수신기 : New_Talk_Noti_Window */
    private void StartRcvNewTalkBroadcast(){
		IntentFilter filter = new IntentFilter("New_Talk_Noti_Window"); 
		m_NewTalkReceiver = new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver, filter);
    }
	public class NewTalkReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent){
			if(intent.getBooleanExtra("New_Talk_Noti_Window_Show", false)){
				if(m_PopupWindow == null && m_MyService != null){
					LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate(R.layout.popup_talk_noti, 
							(ViewGroup)findViewById(R.id.Popup_Talk_Noti));
	
					Button btnTalk = (Button)layout.findViewById(R.id.btn_Talk);
	        		btnTalk.setOnClickListener(new View.OnClickListener(){
	        			public void onClick(View v) {
	        				ComFunc.PlayButtonSound(m_MyService);
	                		m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
	                		CloseNewTalkPopupWindow(true);
	        			}
	        		});	        		
	        		Button btnClose = (Button)layout.findViewById(R.id.btn_Close);
	        		btnClose.setOnClickListener(new View.OnClickListener(){
	        			public void onClick(View v) {
	        				ComFunc.PlayButtonSound(m_MyService);
	        				CloseNewTalkPopupWindow(true);
	        			}
	        		});	        		
					m_PopupWindow = new PopupWindow(layout,
							m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50), false);
					m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);	
					m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
					
				}
			}else{
				CloseNewTalkPopupWindow(false);
			}	
		}
	}
	private void CloseNewTalkPopupWindow(boolean bClearNotifier){

		if(m_PopupWindow != null){
			if(bClearNotifier){
				m_MyService.ClearNotifier();
			}
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}	
    private void StopRcvNewTalkBroadcast(){
		if(m_NewTalkReceiver != null){
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}
    }
   /*-------------------------------------------------------------------*/
    /*-- 로그 변경 방송 수신기 : My_Log_Change   		                --*/
    /*-------------------------------------------------------------------*/
    private void StartRcvLogBrodcast(){
		IntentFilter filter = new IntentFilter("My_Log_Change"); 
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, filter);
    }
	public class LogChangeReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent){		
			if (m_TextLog == null) return;
			String sLog = intent.getStringExtra("LOG_MSG");
			if (sLog.equals("NaviMapStartLogMsg")) {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			} else {
				m_TextLog.setText(sLog);
			}
		}
	}    
    private void StopRcvLogBrodcast(){
		if(m_LogChangeReceiver != null){
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
    }    
    
    /*-------------------------------------------------------------------*/
    /*-- 기사 상태 변경 방송 수신기 : Drv_State_Change		        --*/
    /*-------------------------------------------------------------------*/
    private void StartRcvDrvStateBroadcast(){
		IntentFilter filter = new IntentFilter("Drv_State_Change"); 
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver, filter);
    }
	public class DrvStateChangeReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent){
		}
	}    
    private void StopRcvDrvStateBroadcast(){
		if(m_DrvStateChangeReceiver != null){
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
    }    
    
    /*-------------------------------------------------------------------*/
    /*-- GPS 변경 방송 수신기 : My_Location_Change		                --*/
    /*-------------------------------------------------------------------*/
    private void StartRcvGPSBrodcast(){
		IntentFilter filter = new IntentFilter("My_Location_Change"); 
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, filter);
    }
	public class GPSChangeReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent){
			if (m_btnGpsStat == null) return;
			boolean bFirstGPS = intent.getBooleanExtra("FIRST_GPS", false);
			if(bFirstGPS){
				//GPS 신호 잡힘(최초 한번만 호출됨)
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}
		}
	}    
    private void StopRcvGPSBrodcast(){
		if(m_GPSChangeReceiver != null){
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
    }        
    
    /*-------------------------------------------------------------------*/
    /*-- 프로그램 종료 이벤트 처리			        						--*/
    /*-------------------------------------------------------------------*/
    private void StartRcvSystemExitBrodcast(){
		IntentFilter filter = new IntentFilter("SystemExit"); 
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, filter);
    }
	public class SystemExitReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent){
			OnClose();
		}
	}    
    private void StopRcvSystemExitBrodcast(){
		if(m_SystemExitReceiver != null){
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
    }        
   
    private void TrdRcvMessage(Message msg){
		switch (msg.what) {
			case 1:
				if(msg.arg2 == 2){
					m_MyService.PopUpNewDownLoadDialog(this);
				}			
				break;	
			case 9:
				g_DriverData.DeleteAllocDataEx((String)msg.obj);	
				m_MyService.PopUpOrderCancelDialog(OrderHistoryAct.this);
				break;
			case 24:
				m_MyService.PopUpReservationOrderDialog(OrderHistoryAct.this);
				break;
			case 22:
				m_MyService.PopUpDialog(OrderHistoryAct.this, "알림창", (String)msg.obj);	
				break;				
			case 25:
				m_MyService.PopUpDialog(OrderHistoryAct.this, "알림창", (String)msg.obj);	
				break;				
			case 17:
				PacketData sndMsg  = (PacketData)msg.obj;
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
				m_progDialog.setMessage(sndMsg.GetTitle());	            
	            m_progDialog.show();
				break;
			case 18:
				if(m_progDialog != null){
					m_progDialog.dismiss();
				}
				break;
			default:
				break;				
		}
    }
	private void NetRcvMessage(Message msg) {
		if(!NetRcvResultCheck(msg)) return;
		boolean bResult = false;
		
		switch (msg.what) {
			case 205:
				bResult = RES_GetMonthHistory(msg);
				if(bResult) {
					m_MonthHistoryListAdapter.notifyDataSetChanged();
				}
				break;
			case 214:
				bResult = RES_GetCashHistory(msg);
				if(bResult) {
					m_CashHistoryListAdapter.notifyDataSetChanged();
				}
				break;
			case 212:
				bResult = RES_GetDriverPointHistory(msg);
				if(bResult) {
					m_DriverPointHistoryListAdapter.notifyDataSetChanged();
				}
				break;
			case 213:
				bResult = RES_GetDriverPayHistory(msg);
				if(bResult) {
					m_DriverPayHistoryListAdapter.notifyDataSetChanged();
				}
				break;				
			default:
				break;
		}
	}
	private boolean RES_GetMonthHistory(Message msg)
	{
		final String SPLIT_MSG = "\u0001";
		boolean bResult = false;
		try {
			PacketData sndMsg  = (PacketData)msg.obj;
			String sRcvBody = sndMsg.GetRcvBody();
			ArrayList<String> Temp = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(Temp, sRcvBody, SPLIT_MSG) > 0) {
				m_MonthHistoryData.SetDate("");
		         m_arrMonthHistory.clear();
		         int nListCount = Integer.parseInt(Temp.get(0));
		         int idx = 1;
	        	 int totalFee = 0;
	        	 int totalCallFee = 0;
		         for(int i=0; i<nListCount; i++) {
		        	 HistoryData aData = new HistoryData();
		        	 aData.SetDate(Temp.get(idx++));
		        	 aData.SetTotalCnt(Temp.get(idx++));
		        	 aData.SetTotalFee(Temp.get(idx++));
		        	 aData.SetTotalCallFee(Temp.get(idx++));
		        	 
		        	 totalFee += Integer.parseInt(aData.GetTotalFee());
		        	 totalCallFee += Integer.parseInt(aData.GetTotalCallFee());
		        	 
		        	 m_arrMonthHistory.add(aData);
		        	 if(i == 0){
		        		 //최초한건 저장
		        		 m_MonthHistoryData = aData;
		        	 }
		         }		        	 
		         TextMonthHisCnt.setText(ComFunc.Comma(Integer.toString(nListCount)) + (" 건"));
		         TextMonthHisCallFee.setText(ComFunc.Comma(Integer.toString(totalCallFee)) + (" 원"));
		         TextMonthHisBenefit.setText(ComFunc.Comma(Integer.toString(totalFee)) + (" 원"));
			}
			bResult = true;
		}
		catch(Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetWorkHistory", e);
		}
		return bResult;
	}
	
	private boolean RES_GetCashHistory(Message msg)
	{
		final String SPLIT_MSG = "\u0001";
		boolean bResult = false;
		try {
			PacketData sndMsg  = (PacketData)msg.obj;
			String sRcvBody = sndMsg.GetRcvBody();
			ArrayList<String> Temp = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(Temp, sRcvBody, SPLIT_MSG) > 0) {
		         m_arrCashHistory.clear();
		         int nListCount = Integer.parseInt(Temp.get(0));
		         int idx = 1;
		         for(int i=0; i<nListCount; i++) {
		        	 HistoryData aData = new HistoryData();
		        	 aData.SetDate(Temp.get(idx++));
		        	 aData.SetTime(Temp.get(idx++));
		        	 aData.SetBranchName(Temp.get(idx++));
		        	 aData.SetOrderNum(Temp.get(idx++));
		        	 aData.SetPayWhy(Temp.get(idx++));
		        	 aData.SetPayCash(Temp.get(idx++));
		        	 aData.SetResultCash(Temp.get(idx++));
		        	 aData.SetMemo(Temp.get(idx++));
		        	 
		        	 m_arrCashHistory.add(aData);
		         }		        	 
			}
			bResult = true;
		}
		catch(Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetCashHistory", e);
		}
		return bResult;
	}
	
	private boolean RES_GetDriverPointHistory(Message msg)
	{
		final String SPLIT_MSG = "\u0001";
		boolean bResult = false;
		try {
			PacketData sndMsg  = (PacketData)msg.obj;
			String sRcvBody = sndMsg.GetRcvBody();
			ArrayList<String> Temp = new ArrayList<String>();
			int nListCount = 0;
			int idx = 0;
			if(ComFunc.GetTokenStringArray(Temp, sRcvBody, SPLIT_MSG) > 0) {			
		         m_arrDriverPointHistory.clear();
		         int nTotalPnt = Integer.parseInt(Temp.get(idx++));
		         nListCount = Integer.parseInt(Temp.get(idx++));
		         
		         for(int i=0; i<nListCount; i++) {
		 
		        	 DriverPointData aData = new DriverPointData();
		        	 aData.SetDate(Temp.get(idx++));
		        	 aData.SetBranchName(Temp.get(idx++));
		        	 aData.SetWhy(Temp.get(idx++));
		        	 aData.SetPoint(Temp.get(idx++));  	        	 
		        	 m_arrDriverPointHistory.add(aData);
			         }
			         
		        	 int nTotalPlus = Integer.parseInt(Temp.get(idx++));
		        	 int nTotalMinus = Integer.parseInt(Temp.get(idx++));
		        	 
		        	 TotalDriverPoint.setText(ComFunc.Comma(Integer.toString(nTotalPnt)) + (" 점"));
		        	 TotalDriverPointPlus.setText(ComFunc.Comma(Integer.toString(nTotalPlus)) + (" 점"));
		        	 TotalDriverPointMinus.setText(ComFunc.Comma(Integer.toString(nTotalMinus)) + (" 점"));
			}
			bResult = true;
		}
		catch(Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetDriverPointHistory", e);
		}
		return bResult;
	}
	
	private boolean RES_GetDriverPayHistory(Message msg)
	{
		final String SPLIT_MSG = "\u0001";
		boolean bResult = false;
		try {
			PacketData sndMsg  = (PacketData)msg.obj;
			String sRcvBody = sndMsg.GetRcvBody();
			ArrayList<String> Temp = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(Temp, sRcvBody, SPLIT_MSG) > 0) {
				m_DriverPayHistoryData.SetFee("");
				m_arrDriverPayHistory.clear();
				int nListCount = Integer.parseInt(Temp.get(0));
				int idx = 1;
				for(int i=0; i<nListCount; i++) {
					DriverPayData aData = new DriverPayData();
					aData.SetWorkDate(Temp.get(idx++));
					aData.SetHeadName(Temp.get(idx++));
					aData.SetSAddr(Temp.get(idx++));
					aData.SetPath(Temp.get(idx++));
					aData.SetStandbyTime(Temp.get(idx++));
					aData.SetEAddr(Temp.get(idx++));
					aData.SetFee(Temp.get(idx++));
					aData.SetAddFee(Temp.get(idx++));
					aData.SetTax(Temp.get(idx++));
					aData.SetITax(Temp.get(idx++));
					aData.SetRTax(Temp.get(idx++));
					aData.SetTotalFee(Temp.get(idx++));	        	 
					m_arrDriverPayHistory.add(aData);
				}

				 if(nListCount > 0){
					 DriverPayData aData = new DriverPayData();
					 aData.SetWorkDate("합계");
					 aData.SetHeadName("");
					 aData.SetSAddr("");
					 aData.SetPath("");
					 aData.SetStandbyTime("");
					 aData.SetEAddr("");
					 aData.SetFee(Temp.get(idx++));
					 aData.SetAddFee(Temp.get(idx++));
					 aData.SetTax(Temp.get(idx++));
					 aData.SetITax(Temp.get(idx++));
					 aData.SetRTax(Temp.get(idx++));
					 aData.SetTotalFee(Temp.get(idx++));
					 m_arrDriverPayHistory.add(aData);
					 m_DriverPayHistoryData = aData;
				 }
			}
			bResult = true;
		}
		catch(Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetDriverPayHistory", e);
		}
		return bResult;
	}
		
	private boolean NetRcvResultCheck(Message msg){
		boolean bResult = false;
		try{
			PacketData sndMsg  = (PacketData)msg.obj;
			if(sndMsg.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())){//성공
				bResult = true;
			}else if(sndMsg.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString())){ //실패
				switch (msg.what) {
					case 205:
						m_MyService.PopUpDialog(this, "요청실패", sndMsg.GetRcvBody().toString().trim());
						break;
					case 214:
						m_MyService.PopUpDialog(this, "요청실패", sndMsg.GetRcvBody().toString().trim());
						break;
					case 212:
						m_MyService.PopUpDialog(this, "요청실패", sndMsg.GetRcvBody().toString().trim());
						break;
					default:
						break;
				}
			}else if(msg.what == -999){//전송시도 실패
				if(m_progDialog != null){
					m_progDialog.dismiss();
				}
				m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
			}
		}catch(Exception e){
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return bResult;
	}
	
	public class MonthHistoryAdapter extends ArrayAdapter<HistoryData> {     
        private ArrayList<HistoryData> itemList;
        private Context context;
        private int rowResourceId;
 
        public MonthHistoryAdapter(Context context, int rowResourceId, ArrayList<HistoryData> itemList) {
      	  super(context, rowResourceId, itemList);
      	  this.itemList = itemList;
      	  this.context = context;
      	  this.rowResourceId = rowResourceId;
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            HistoryData data = itemList.get(position);
            if (data != null) {
          	  v = SetMonthHistoryList(context, v, rowResourceId, data);
            }
            return v;
        }
    }
	
	public class CashHistoryAdapter extends ArrayAdapter<HistoryData> {     
        private ArrayList<HistoryData> itemList;
        private Context context;
        private int rowResourceId;
 
        public CashHistoryAdapter(Context context, int rowResourceId, ArrayList<HistoryData> itemList) {
      	  super(context, rowResourceId, itemList);
      	  this.itemList = itemList;
      	  this.context = context;
      	  this.rowResourceId = rowResourceId;
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            HistoryData data = itemList.get(position);
            if (data != null) {
          	  v = SetCashHistoryList(context, v, rowResourceId, data);
            }
            return v;
        }
    }
	
	public class DriverPointHistoryAdapter extends ArrayAdapter<DriverPointData> {     
        private ArrayList<DriverPointData> itemList;
        private Context context;
        private int rowResourceId;
 
        public DriverPointHistoryAdapter(Context context, int rowResourceId, ArrayList<DriverPointData> itemList) {
      	  super(context, rowResourceId, itemList);
      	  this.itemList = itemList;
      	  this.context = context;
      	  this.rowResourceId = rowResourceId;
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            DriverPointData data = itemList.get(position);
            if (data != null) {
          	  v = SetDriverPointHistoryList(context, v, rowResourceId, data);
            }
            return v;
        }
    }
	
	public class DriverPayHistoryAdapter extends ArrayAdapter<DriverPayData> {     
        private ArrayList<DriverPayData> itemList;
        private Context context;
        private int rowResourceId;
 
        public DriverPayHistoryAdapter(Context context, int rowResourceId, ArrayList<DriverPayData> itemList) {
      	  super(context, rowResourceId, itemList);
      	  this.itemList = itemList;
      	  this.context = context;
      	  this.rowResourceId = rowResourceId;
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            DriverPayData data = itemList.get(position);
            if (data != null) {
          	  v = SetDriverPayHistoryList(context, v, rowResourceId, data);
            }
            return v;
        }
    }
	
	private View SetMonthHistoryList(Context context, View v, int rowResourceId, HistoryData HistoryData ) {

      LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      v = vi.inflate(R.layout.monthhis_list, null);

      TextView txtDate         	= (TextView)v.findViewById(R.id.text_Date);
      TextView txtOrderCnt		= (TextView)v.findViewById(R.id.text_OrderCnt);
      TextView txtBenefit     	= (TextView)v.findViewById(R.id.text_Benefit);
      TextView txtCallFee     	= (TextView)v.findViewById(R.id.text_CallFee);
      v.setBackgroundColor(Color.rgb(247, 247, 247));
      if(Integer.parseInt(HistoryData.GetTotalCallFee()) < 0){
    	  txtCallFee.setTextColor(Color.RED);
      }

      if(m_MonthHistoryData != null) {
          if(m_MonthHistoryData.GetDate().equals(HistoryData.GetDate())) {
          	v.setBackgroundColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSelectList()));
          }
      }
   
      txtDate.setText(Html.fromHtml(""+ComFunc.GetDateFormat(HistoryData.GetDate().substring(2, HistoryData.GetDate().length()), "-")));
      txtOrderCnt.setText(Html.fromHtml(""+ComFunc.Comma(HistoryData.GetTotalCnt())));
      txtBenefit.setText(Html.fromHtml(""+ComFunc.Comma(HistoryData.GetTotalFee())));
      txtCallFee.setText(Html.fromHtml(""+ComFunc.Comma(HistoryData.GetTotalCallFee())));
       
      return v;
    }
	
	private View SetCashHistoryList(Context context, View v, int rowResourceId, HistoryData HistoryData ) {

        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = vi.inflate(R.layout.cashhis_list, null);

        TextView txtDateTime         = (TextView)v.findViewById(R.id.text_datetime);
        TextView txtPayWhy          = (TextView)v.findViewById(R.id.text_PayWhy);
        TextView txtCash            = (TextView)v.findViewById(R.id.text_Cash);
        v.setBackgroundColor(Color.rgb(247, 247, 247));
        if(Integer.parseInt(HistoryData.GetPayCash()) < 0){
      	  txtCash.setTextColor(Color.RED);
        }

        txtDateTime.setText(Html.fromHtml(""+HistoryData.GetDateTime()));
        txtPayWhy.setText(Html.fromHtml(""+HistoryData.GetPayWhy()));
        txtCash.setText(Html.fromHtml(""+ComFunc.Comma(HistoryData.GetPayCash())));
         
        return v;
      }
	
	private View SetDriverPointHistoryList(Context context, View v, int rowResourceId, DriverPointData DriverPointData ) {

        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = vi.inflate(R.layout.driverpointhis_list, null);

        TextView txtDate         = (TextView)v.findViewById(R.id.text_date);
        TextView txtBranchName          = (TextView)v.findViewById(R.id.text_BranchName);
        TextView txtWhy            = (TextView)v.findViewById(R.id.text_Why);
        TextView txtPoint            = (TextView)v.findViewById(R.id.text_Point);
        v.setBackgroundColor(Color.rgb(247, 247, 247));
        if(Integer.parseInt(DriverPointData.GetPoint()) < 0){
      	  txtPoint.setTextColor(Color.RED);
        }

        txtDate.setText(Html.fromHtml(""+DriverPointData.GetDate()));
        txtBranchName.setText(Html.fromHtml(""+DriverPointData.GetBranchName()));
        txtWhy.setText(Html.fromHtml(""+DriverPointData.GetWhy()));
        txtPoint.setText(Html.fromHtml(""+ComFunc.Comma(DriverPointData.GetPoint())));
         
        return v;
      }	
	
	private View SetDriverPayHistoryList(Context context, View v, int rowResourceId, DriverPayData DriverPayData ) {
	        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.driverpaylist_hlist, null);
	 
	         TextView txtWorkDate		= (TextView)v.findViewById(R.id.text_WorkDate);
			 TextView txtHeadName		= (TextView)v.findViewById(R.id.text_HeadName);
			 TextView txtSAddr		= (TextView)v.findViewById(R.id.text_SAddr);
			 TextView txtEAddr		= (TextView)v.findViewById(R.id.text_EAddr);
			 TextView txtPathAddr		= (TextView)v.findViewById(R.id.text_PathAddr);
			 TextView txtStandByTime	= (TextView)v.findViewById(R.id.text_StandByTime);
			 TextView txtFee		= (TextView)v.findViewById(R.id.text_Fee);
			 TextView txtAddFee	= (TextView)v.findViewById(R.id.text_AddFee);
			 TextView txtTax		= (TextView)v.findViewById(R.id.text_Tax);
			 TextView txtITax		= (TextView)v.findViewById(R.id.text_ITax);
			 TextView txtRTax		= (TextView)v.findViewById(R.id.text_RTax);
			 TextView txtTotalFee		= (TextView)v.findViewById(R.id.text_TotalFee);
	        v.setBackgroundColor(Color.rgb(247, 247, 247));

	        if(m_DriverPayHistoryData != null) {
	            if(m_DriverPayHistoryData.GetFee().equals(DriverPayData.GetFee())) {
	            	v.setBackgroundColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSelectList()));
					txtWorkDate.setBackgroundColor(Color.rgb(255, 166, 0));
					txtHeadName.setBackgroundColor(Color.rgb(255, 166, 0));
					txtSAddr.setBackgroundColor(Color.rgb(255, 166, 0));
					txtPathAddr.setBackgroundColor(Color.rgb(255, 166, 0));
					txtStandByTime.setBackgroundColor(Color.rgb(255, 166, 0));
					txtEAddr.setBackgroundColor(Color.rgb(255, 166, 0));
					txtFee.setTypeface(null, Typeface.BOLD);
					txtFee.setBackgroundColor(Color.rgb(255, 166, 0));
					txtAddFee.setTypeface(null, Typeface.BOLD);
					txtAddFee.setBackgroundColor(Color.rgb(255, 166, 0));
					txtTax.setTypeface(null, Typeface.BOLD);
					txtTax.setBackgroundColor(Color.rgb(255, 166, 0));
					txtITax.setTypeface(null, Typeface.BOLD);
					txtITax.setBackgroundColor(Color.rgb(255, 166, 0));
					txtRTax.setTypeface(null, Typeface.BOLD);
					txtRTax.setBackgroundColor(Color.rgb(255, 166, 0));
					txtTotalFee.setTypeface(null, Typeface.BOLD);
					txtTotalFee.setBackgroundColor(Color.rgb(255, 166, 0));
	
	            }
	        }
	                
			 txtWorkDate.setText(Html.fromHtml(""+DriverPayData.GetWorkDate()));
			 txtHeadName.setText(Html.fromHtml(""+DriverPayData.GetHeadName()));
			 txtSAddr.setText(Html.fromHtml(""+DriverPayData.GetSAddr()));
			 txtPathAddr.setText(Html.fromHtml(""+DriverPayData.GetPath()));
			 txtStandByTime.setText(Html.fromHtml(""+DriverPayData.GetStandbyTime()));
			 txtEAddr.setText(Html.fromHtml(""+DriverPayData.GetEAddr()));
			 txtFee.setText(Html.fromHtml(""+ComFunc.Comma(DriverPayData.GetFee())));
			 txtAddFee.setText(Html.fromHtml(""+ComFunc.Comma(DriverPayData.GetAddFee())));
			 txtTax.setText(Html.fromHtml(""+ComFunc.Comma(DriverPayData.GetTax())));
			 txtITax.setText(Html.fromHtml(""+ComFunc.Comma(DriverPayData.GetITax())));
			 txtRTax.setText(Html.fromHtml(""+ComFunc.Comma(DriverPayData.GetRTax())));
			 txtTotalFee.setText(Html.fromHtml(""+ComFunc.Comma(DriverPayData.GetTotalFee())));
	        return v;
	    }
	
}
