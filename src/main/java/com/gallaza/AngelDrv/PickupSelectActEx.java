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

public class PickupSelectActEx extends Activity 
{
	private final String TAG="PickupSelectActEx";
	private int m_CurrentActivity=46;
	private Handler m_Handler=null;
	private Context m_Context=this;
	private MyService m_MyService=null;
	private DriverData g_DriverData=null;
	private TextView m_TextNotice=null;
	private TextView m_TextLog=null;
	private TextView m_TextDriverCash=null;
	private Button   m_btnGpsStat=null;
	private TopConfigMenu m_TopConfigMenu=null;
	private NoticeData g_LastNoticeData=null;

	private NewTalkReceiver m_NewTalkReceiver=null;
	private LogChangeReceiver m_LogChangeReceiver=null;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver=null;
	private GPSChangeReceiver m_GPSChangeReceiver=null;
	private SystemExitReceiver m_SystemExitReceiver=null;
	
	private PopupWindow m_PopupWindow;
	
	// 선택콜 처리
	private PickupData         m_PickupData=null;
	private ListView           m_PickupListView=null;
	private PickupListAdapter  m_PickupLIstAdapter=null;
	private ArrayList<PickupData> m_arrPickupList=null;
	private AlertDialog        m_PopUpDialog=null;
	private PoiData            m_PoiData=null;
	private Button				m_btn_location=null;
	private SeekBar            m_SeekViewLimit=null;
	private TextView           m_TextSeekViewLimit=null;
	private String             m_sCurrentAddr="";
	private String			   m_sPrveAllPickupSeq="";
	private boolean			   m_bClose=false;
	//KeyWork
	private int 			   m_nStartActivity=1;
	// 
	private long               m_lastTouchTime=-1;
	private boolean			   m_bListViewScrollTop=false;
	private boolean			   m_bGeoAddress=false;
	private boolean			   m_bMyPickupCall=false;
	private Timer m_SendPickupTimer=null;
	private TimerTask m_SendPickupTimerTask=null;
	private LinearLayout m_LayoutNavi=null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pickupselectex);

		StartRcvSystemExitBrodcast();
		StartMyService();
    }

	@Override
    protected void onResume()  
    {
        super.onResume();

        if (ServiceBindhandler())
        {
			StartRcvNewTalkBroadcast();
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
        StopRcvLogBroadcast();
        StopRcvDrvStateBroadcast();
        StopRcvGPSBroadcast();

        if (m_SendPickupTimer!=null) {
        	m_SendPickupTimer.cancel();
        	m_SendPickupTimer=null;
        }
        
    }
	
	@Override
    protected void onDestroy()  
    {
        super.onDestroy();
        StopRcvSystemExitBrodcast();
        
        StopMyService();
        m_Handler=null;
        m_TextNotice=null;
        m_TextLog=null;
	    m_btnGpsStat=null;
	    m_TopConfigMenu=null;
		m_PopUpDialog=null;
		m_PickupData=null;
		m_PickupListView=null;
		m_PickupLIstAdapter=null;
		m_arrPickupList=null;
		m_PoiData=null;
		m_btn_location=null;
		m_SeekViewLimit=null;
		m_TextSeekViewLimit=null;
		m_SendPickupTimerTask=null;
		m_LayoutNavi=null;
        
        System.gc();
    }
	
	// 메뉴가 실행되는 순간 한번 호출 됩니다.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		boolean result = super.onCreateOptionsMenu(menu);
		if (g_DriverData == null) return false;
		
		if (!g_DriverData.GetDriverState().equals("12002"))
		{
			m_TopConfigMenu=new TopConfigMenu(this, m_MyService, menu);
			
			return result;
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
	
	@Override
    public boolean onSearchRequested() 
	{
        return false;
    }
	
	private void OnClose()
	{
		if (m_bClose)
		{
			return;
		}
		
		m_bClose=true;
		
		finish();
	}
	
	private void StartMyService()
    {
    	try
    	{
    		Intent startService=new Intent(this, MyService.class);
    		
    		bindService(startService, m_MySvrConn, Context.BIND_AUTO_CREATE);
    	}
    	catch (Exception e) 
    	{
    		ComFunc.EPrintf(TAG, "StartMyService", e);
    	}
    }
	
	private ServiceConnection m_MySvrConn = new ServiceConnection() 
	{
	    public void onServiceConnected(ComponentName className, IBinder service) 
	    {
	        m_MyService = ((MyService.MyBinder)service).GetService();
	        
	        if (m_MyService.isProgClose())
	        {
	        	OnClose();
	        }
	        else if (!m_MyService.isLogin())
	        {
	        	DisPlayLogOutDlg();
	        }
	        else
			{
				InitActivity();
			}
	    }

	    public void onServiceDisconnected(ComponentName className)
	    {
	    }
	}; 
	
	private void StopMyService()
	{
		unbindService(m_MySvrConn);

		Intent stopIntent=new Intent();            
    	stopIntent.setComponent(new ComponentName("com.gallaza.AngelDrv","android.gallaza.AngelDrv.Common.MyService"));
    	stopService(stopIntent);
    	
    	m_MySvrConn=null;
    	m_MyService=null;
	}
	
    private void InitActivity()
    {
    	g_DriverData=MyService.GetDriverData();
    	g_LastNoticeData=m_MyService.GetLastNoticeData();
    	
    	m_Handler = new Handler(){
    		
    	    @Override
    	    public void handleMessage(Message msg){
    			
    	    	try {
    	    		
    				if (msg.arg1==2)
    				{
    					NetRcvMessage(msg);
    				}
    				else if (msg.arg1==1)
    				{
    					TrdRcvMessage(msg);
    				}
    			} 
    	    	catch (Exception e) 
    			{
    				ComFunc.EPrintf(TAG, "handleMessage", e);
    			}
    	    }
    	};
    	
		//선택콜 처리

		m_PickupData=new PickupData();
		m_arrPickupList = new ArrayList<PickupData>();
		m_PickupListView = (ListView) findViewById(R.id.List_Order);
		m_PickupLIstAdapter = new PickupListAdapter(this, R.layout.orderselect_hlist, m_arrPickupList);
		m_PickupListView.setAdapter(m_PickupLIstAdapter);
		m_PickupListView.setSelected(true);
		m_PickupListView.setDrawSelectorOnTop(true);	
		m_PickupListView.setItemsCanFocus(true);
		m_PickupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ComFunc.PlayButtonSound(m_MyService);
				onListItemClick(parent, view, position, id);
				
		    }
		    
	    });
	    
	    
	    m_btn_location  = (Button) findViewById(R.id.btn_location);
	    m_btn_location.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartConfigLocationAct(m_CurrentActivity);
				
			}
		});
	    
      
        ((Button)findViewById(R.id.btn_Option)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				PopUpOptionDlg();
			}
        	
        });
        
        ((Button)findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				GetSelectPickupData();
			}
        	
        });
        
        
        ((Button)findViewById(R.id.btn_Delete)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound(m_MyService);

				m_MyService.REQ_GetPickupHistory();
			}
        	
        });
        
        ((Button)findViewById(R.id.btn_RegPickup)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				StartPickUpRegAct();
			}
        	
        });
        
        ((Button)findViewById(R.id.btn_Close)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
        	
        });
	    
        m_TextNotice=(TextView)findViewById(R.id.text_Notice);
	    m_TextNotice.setSelected(true);
	    m_TextNotice.setOnClickListener(new View.OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context, m_CurrentActivity);
			}
	    	
	    });
	    
	    
	    m_btnGpsStat=(Button)findViewById(R.id.btn_GpsStat);
	    m_LayoutNavi=(LinearLayout) findViewById(R.id.lo_Navi);
	    
	    Button btn_Navi=(Button)findViewById(R.id.btn_Navi);
	    
	    m_btnGpsStat.setOnClickListener(new View.OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				if (m_MyService.isNaviMapUsed())
				{
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context, false))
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
				if (m_MyService.isNaviMapUsed())
				{
					ComFunc.PlayButtonSound(m_MyService);
					if (!m_MyService.StartNaviMap(m_Context, false))
					{
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
	    	
	    });
	    
	    m_TextDriverCash=(TextView)findViewById(R.id.text_DriverCash);
	    m_TextLog=(TextView)findViewById(R.id.text_log);
	    m_TextLog.setSelected(true);
	    
	    ServiceBindhandler();

	    m_MyService.REQ_GetPickupHistory();
	    
    }
    
    private boolean ServiceBindhandler()
    {
    	if (m_MyService==null || m_Handler==null)
    	{
    		return true;
    	}
    	
    	if (m_MyService.isProgClose())
		{
			return false;
		}

    	if (m_TopConfigMenu!=null)
    	{
    		m_TopConfigMenu.Init();
    	}

    	m_MyService.bindHandler(m_Handler, m_CurrentActivity);

    	g_LastNoticeData=m_MyService.GetLastNoticeData();

    	if (m_TextNotice!=null)
    	{
    		m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());

    		if (g_LastNoticeData.GetRead())
    		{
    			m_TextNotice.setTextColor(0xFF000000);
    		}
    		else
    		{
    			m_TextNotice.setTextColor(0xFFFF0000);
    		}
    	}

    	if (m_TextLog!=null)
    	{
    		m_TextLog.setText("");
    	}

    	if (m_TextDriverCash!=null)
    	{
    		m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
    	}

    	if (m_MyService.isFindGps())
	    {
	    	m_btnGpsStat.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.stat_gps));
	    }
    	
    	if (m_MyService.isNaviMapUsed())
    	{
    		m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
    	}
    	else
    	{
    		m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
    	}

	    DisPlayTopFrame();
	    
	    m_PoiData=g_DriverData.GetCurrentPoiData();
	    
		m_MyService.TREQ_GetGeoAddress(this);
	    
		if (!m_MyService.isLogin())
		{
			DisPlayLogOutDlg();
		}
		
		return true;

    }
    
    private void DisPlayLogOutDlg()
	{
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		
		builder.setTitle("알림창");
 		builder.setMessage(this.getResources().getString(R.string.LogoutMsg));
 		builder.setCancelable(false);
 		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() 
		{	
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{	
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
    
		builder.show();
	}
    
    private void DisPlayTopFrame()
    {
    	
    	if (m_MyService==null || m_Handler==null)
    	{
    		return;
    	}
    	
    	Button btnConfig=(Button)findViewById(R.id.btn_Config);
    	Button btnMenu=(Button)findViewById(R.id.btn_Menu);
    
    	if (g_DriverData.GetDriverState().equals("12001") ||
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
			@Override
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				openOptionsMenu();
			}
        
        });
    	
    	btnMenu.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.onCreateMenu(m_Context, m_CurrentActivity);
			}
        
        });
    }
    
    private void PopUpOptionDlg()
	{
    	View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pickupoption,(ViewGroup)findViewById(R.id.lo_PickupOption));
    	
    	m_TextSeekViewLimit=(TextView)layout.findViewById(R.id.text_SeekViewLimit);
    	m_SeekViewLimit=(SeekBar) layout.findViewById(R.id.Seek_ViewLimit);
    	
    	m_SeekViewLimit.setThumb(this.getResources().getDrawable(R.drawable.customthumb));
    	m_SeekViewLimit.setThumbOffset(3);
    	m_SeekViewLimit.setMax(g_DriverData.GetPickupRangeList().size()-1);
    	
    	m_TextSeekViewLimit.setText(ComFunc.GetSelectViewLimitKm(g_DriverData.GetPickupViewLimit()));
    	m_SeekViewLimit.setProgress(g_DriverData.GetPickupRangeListIndex(g_DriverData.GetPickupViewLimit()));
    	
    	m_SeekViewLimit.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
	    {
	    	
	    	@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
	    	{
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				m_TextSeekViewLimit.setText(ComFunc.GetSelectViewLimitKm(g_DriverData.GetPickupRangeList().get(progress)));
			}
	    	
	    });
    	
		AlertDialog.Builder builder=ComFunc.onCreateAlertDialog(this);

		builder.setTitle("지원콜 옵션");
		builder.setView(layout);
		
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				
				float fPickupVeiwLimit=Float.valueOf(m_TextSeekViewLimit.getText().toString())*1000;
				int nPickupVeiwLimit = (int)(fPickupVeiwLimit);
				
				
				m_MyService.SetConfigData(1006, Integer.toString(nPickupVeiwLimit));

			}
		});
		
		builder.setNegativeButton("취소", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				ComFunc.PlayButtonSound(m_MyService);
			}
		});     

		builder.show();
    }
	
	private void GetSelectPickupData()
	{
		boolean bPopUp=true;
		
		if (m_PickupData != null && !m_PickupData.GetPickUpSeq().equals("0"))
		{
			m_MyService.REQ_GetChoicePickup(m_PickupData.GetPickUpSeq());
			
			bPopUp=false;
		}
		
		if (bPopUp)
		{
			m_MyService.PopUpDialog(this, "지원정보요청", "지원을 선택하여 주십시오");
		}
    }
	
	private void StartPickUpRegAct()
	{
		if (m_bMyPickupCall)
		{
			m_MyService.PopUpDialog(m_Context, "알림창", "이미 등록하신 지원이 있습니다.");
		}
		else
		{
			m_MyService.StartPickUpRegAct(m_nStartActivity);
		}
	}
	
	private void SetLocationText(String sAddr)
	{
		m_sCurrentAddr = sAddr;

		if (sAddr.trim().length() > 0)
			m_bGeoAddress = true;
		
		m_btn_location.setText(sAddr + "/"+ ComFunc.GetSelectViewLimitKm(g_DriverData.GetPickupViewLimit()) + "Km");
	}
	
	private void SetLocationText()
	{
		m_btn_location.setText(m_sCurrentAddr + "/"+ ComFunc.GetSelectViewLimitKm(g_DriverData.GetPickupViewLimit()) + "Km");
	}
	
	private void DeleteOrderSeq()
	{
		if (m_PickupData != null) 
		{
			// Y : 본인이 내린 콜
			// P : 지원 승인하고 대기하는 콜
			if (m_PickupData.GetMyPickUpCallYN().equals("Y"))
			{
				m_MyService.PopUpDialog(this, "알림창", "본인콜을 삭제하실 수 없습니다.");
			}
			else if (m_PickupData.GetMyPickUpCallYN().equals("P"))
			{
				m_MyService.PopUpDialog(this, "알림창", "지원 승인한 콜은 삭제하실 수 없습니다.");
			}
			else 
			{
				if (!m_PickupData.GetPickUpSeq().equals("0"))
				{
					g_DriverData.SetDelPickupSeq(m_PickupData.GetPickUpSeq());					
					
					for (int i = 0; i < m_arrPickupList.size(); i++) {
						if (m_PickupData.GetPickUpSeq().equals(m_arrPickupList.get(i).GetPickUpSeq())) {
							m_arrPickupList.remove(i);
							if (i<m_arrPickupList.size())
								m_PickupData.SetPickupSeq(m_arrPickupList.get(i).GetPickUpSeq());
							else
								m_PickupData.SetPickupSeq("0");
					
							m_PickupLIstAdapter.notifyDataSetChanged();
							
							//콜리스트 업데이트 후 현재 순번 저장
							m_sPrveAllPickupSeq = "";
							for (int j = 0; j < m_arrPickupList.size(); j++) {
								m_sPrveAllPickupSeq = m_sPrveAllPickupSeq + m_arrPickupList.get(j).GetPickUpSeq()+",";								 
							}
							
							if (m_MyService.GetConfigData().GetAllocSoundStyle().equals("O1")){
								m_MyService.PlaySound(8);	 
							}else if (m_MyService.GetConfigData().GetAllocSoundStyle().equals("O2")){
								m_MyService.PlaySound(13);	 
							}else {
								m_MyService.PlaySound(14);	 
							}
						}
		
					}
				}
				else
				{
					m_MyService.PopUpDialog(this, "알림창", "지원을 선택해 주십시오");
				}
		
			}
		}
		else
		{
			m_MyService.PopUpDialog(this, "알림창", "지원을 선택해 주십시오");
		}
	}
	
	protected void onListItemClick(AdapterView<?> l, View v, int position, long id)
	{	
	
		long cuurentTouchTime = System.currentTimeMillis();
		if ((cuurentTouchTime - m_lastTouchTime)  < 500 && m_PickupData.GetPickUpSeq().equals(m_arrPickupList.get(position).GetPickUpSeq()))
		{
			m_PickupData = m_arrPickupList.get(position);

			GetSelectPickupData();
		}
		else
		{
			m_PickupData = m_arrPickupList.get(position);
			m_lastTouchTime = cuurentTouchTime;
		}
		
		m_PickupLIstAdapter.notifyDataSetChanged();
	}
	
	public class PickupListAdapter extends ArrayAdapter<PickupData> 
	{
		// declaring our ArrayList of items
	    private ArrayList<PickupData> itemList;
	    private Context context;
	    private int rowResourceId;

	    public PickupListAdapter(Context context, int textViewResourceId, ArrayList<PickupData> itemList) 
	    {
	        super(context, textViewResourceId, itemList);
	            
	        // save all the parameters passed to us
	        this.itemList = itemList;
	        this.context = context;
	        this.rowResourceId = textViewResourceId;
	    }
	    
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	        View view = convertView;

	        Object instance = itemList.get(position);

	        if (instance != null) 
	        {
	            view = SetSelectPickupList(context, view, rowResourceId, (PickupData) instance);  // inflate the layout
	        }
	            
	       return view;
	    }
	}
	
	private View SetSelectPickupList(Context context, View convertView, int layoutResourceId, PickupData data) 
    {
		LayoutInflater myInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = myInflater.inflate(R.layout.pickupselectex_list,null);
	    
	    TextView TextViewSAddr=(TextView)view.findViewById(R.id.Text_SAddr);
	    TextView TextViewPickupState=(TextView)view.findViewById(R.id.Text_PickupState);

	    int nOrderListTextSize   = Integer.parseInt(m_MyService.GetConfigData().GetOrderListTextSize());
	    int nSetColorSAddr = Integer.parseInt(m_MyService.GetConfigData().GetColorSAddr());
	    
	    TextViewSAddr.setTextColor(nSetColorSAddr);
    	
	    TextViewSAddr.setTextSize(nOrderListTextSize);
	    
	    TextViewPickupState.setTextSize(nOrderListTextSize);
	    
	    if (m_MyService.GetConfigData().GetOrderListLine().equals("1")) 
	    {
	    	TextViewSAddr.setSingleLine(true);
	    	TextViewPickupState.setSingleLine(true);
	    }
	    else
	    {
	    	TextViewSAddr.setMaxLines(2);
	    	TextViewPickupState.setMaxLines(2);
	    }
	    
	    view.setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf7));
	    LinearLayout layoutPickupList=(LinearLayout)view.findViewById(R.id.lo_SelectList);

	    layoutPickupList.setMinimumHeight(ComFunc.DipToInt(m_Context, 30));
	    
	    if(m_PickupData!=null && m_PickupData.GetPickUpSeq().equals(data.GetPickUpSeq())) 
	    {
	    	view.setBackgroundColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSelectList()));
	    }
	    
	    TextViewSAddr.setText(Html.fromHtml("" + data.GetSAddr()));

	    TextViewPickupState.setText(Html.fromHtml("" + data.GetPickUpState()));
	    
	    return view;
    }

	private void TrdRcvMessage(Message msg)
	{
		switch (msg.what) 
		{
		case 1:
			if (msg.arg2==2) 
			{
				m_MyService.PopUpNewDownLoadDialog(this);
			}
			
			break;
		case 22:
			m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
			break;
			
		case 25:
			
			m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
			
		default:
			break;
		}
		
	}

	/**-----------------------------------------------
	 * 신대화 알림창(팝업)
	 ------------------------------------------------*/
	private void StartRcvNewTalkBroadcast()
    {
        IntentFilter iFilter=new IntentFilter("New_Talk_Noti_Window");
        
        m_NewTalkReceiver=new NewTalkReceiver();
        
        registerReceiver(m_NewTalkReceiver, iFilter);
    }
    
    private void StopRcvNewTalkBroadcast()
    {
    	if (m_NewTalkReceiver!=null)
    	{
    		CloseNewTalkPopupWindow(false);
    		
    		unregisterReceiver(m_NewTalkReceiver);
        	m_NewTalkReceiver=null;	
    	}
    }

	private void CloseNewTalkPopupWindow(boolean bRead)
    {
    	if (m_PopupWindow!=null)
    	{
    		if (bRead)
    		{
    			m_MyService.ClearNotifier();
    		}
    		
    		m_PopupWindow.dismiss();
    		m_PopupWindow=null;
    	}
    }
	
	public class NewTalkReceiver extends BroadcastReceiver
    {
    	@Override
    	public void onReceive(Context context, Intent intent)
    	{
    		if (intent.getBooleanExtra("New_Talk_Noti_Window_Show", false))
    		{
    			if (m_PopupWindow==null && m_MyService != null)
    			{
    				LayoutInflater inflater=(LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    			View layout=inflater.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
	    			
	    			Button btnTalk=(Button)layout.findViewById(R.id.btn_Talk);
	    			btnTalk.setOnClickListener(new View.OnClickListener()
	    			{
						@Override
						public void onClick(View v) 
						{
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});
	    			
	    			Button btnClose=(Button)layout.findViewById(R.id.btn_Close);
	    			btnClose.setOnClickListener(new View.OnClickListener()
	    			{
						@Override
						public void onClick(View v) 
						{
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});
	    			
	    			m_PopupWindow=new PopupWindow(layout, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50), false);
	    			m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    			m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
    			}
    		}
    		else
    		{
    			CloseNewTalkPopupWindow(false);
    		}
    	}
    }

	/**-----------------------------------------------
	 * 로그 변경 
	 ------------------------------------------------*/
	private void StartRcvLogBroadcast()
    {
        IntentFilter iFilter=new IntentFilter("My_Log_Change");
        
        m_LogChangeReceiver=new LogChangeReceiver();
        
        registerReceiver(m_LogChangeReceiver, iFilter);
    }
    
    private void StopRcvLogBroadcast()
    {
    	if (m_LogChangeReceiver!=null)
    	{
    		unregisterReceiver(m_LogChangeReceiver);
        	m_LogChangeReceiver=null;	
    	}
    }
    
    public class LogChangeReceiver extends BroadcastReceiver
    {
    	@Override
    	public void onReceive(Context context, Intent intent)
    	{
    		String sLog=intent.getStringExtra("LOG_MSG");
    		
    		if (sLog.equals("NaviMapStartLogMsg"))
    		{
    			m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
    		}
    		else if (m_TextLog!=null)
    		{
    			m_TextLog.setText(sLog);
    		}
    	}
    }
    
    /**-----------------------------------------------
	 * 기사 상태 변경 
	 ------------------------------------------------*/
	private void StartRcvDrvStateBroadcast()
    {
        IntentFilter iFilter=new IntentFilter("Drv_State_Change");
        
        m_DrvStateChangeReceiver=new DrvStateChangeReceiver();
        
        registerReceiver(m_DrvStateChangeReceiver, iFilter);
    }
    
    private void StopRcvDrvStateBroadcast()
    {
    	if (m_DrvStateChangeReceiver!=null)
    	{
    		unregisterReceiver(m_DrvStateChangeReceiver);
    		m_DrvStateChangeReceiver=null;	
    	}
    }
    
    public class DrvStateChangeReceiver extends BroadcastReceiver
    {
    	@Override
    	public void onReceive(Context context, Intent intent)
    	{
    	}
    }
    
    /**-----------------------------------------------
	 * GPS
	 ------------------------------------------------*/
	private void StartRcvGpsBroadcast()
    {
        IntentFilter iFilter=new IntentFilter("My_Location_Change");
        
        m_GPSChangeReceiver=new GPSChangeReceiver();
        
        registerReceiver(m_GPSChangeReceiver, iFilter);
    }
    
    private void StopRcvGPSBroadcast()
    {
    	if (m_GPSChangeReceiver!=null)
    	{
    		unregisterReceiver(m_GPSChangeReceiver);
    		m_GPSChangeReceiver=null;	
    	}
    }

	public class GPSChangeReceiver extends BroadcastReceiver
    {
    	@Override
    	public void onReceive(Context context, Intent intent)
    	{
    		if (g_DriverData==null || m_btnGpsStat==null)
    		{
    			return;
    		}
    		
    		if (intent.getBooleanExtra("FIRST_GPS", false))
    		{
    			m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
    		}
			
			m_PoiData=g_DriverData.GetCurrentPoiData();
			
			if (intent.getBooleanExtra("UPDATE_CURADDR", false))
    		{
				SetLocationText(m_PoiData.GetMiddlePoiString());	//Poi위치
    		}
    	}
    }

    /**-----------------------------------------------
	 * 서비스 종료
	 ------------------------------------------------*/
	private void StartRcvSystemExitBrodcast()
    {
        IntentFilter iFilter=new IntentFilter("SystemExit");
        
        m_SystemExitReceiver=new SystemExitReceiver();
        
        registerReceiver(m_SystemExitReceiver, iFilter);
    }
    
    private void StopRcvSystemExitBrodcast()
    {
    	if (m_SystemExitReceiver!=null)
    	{
    		unregisterReceiver(m_SystemExitReceiver);
        	m_SystemExitReceiver=null;	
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
	
	/**-----------------------------------------------
	 * 수신패킷체크
	 ------------------------------------------------*/
	private boolean NetRcvResultCheck(Message msg)
	{
		PacketData rcvPacketData=null;
	    boolean bResult=false;
	    
	    try 
		{
			rcvPacketData=(PacketData)msg.obj;
			
			if (rcvPacketData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()))
			{
				bResult=true;
			}
			else if (rcvPacketData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCPICKUP.toString())){
				PickupData pickupData = new PickupData(rcvPacketData.GetRcvBody());
				m_MyService.StartPickupApproveWaitAct(m_CurrentActivity, pickupData);
			}
			else if (rcvPacketData.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString())) 
			{
				if (msg.what==122) 
				{
					m_MyService.PopUpDialog(this, "요청실패", rcvPacketData.GetRcvBody().toString().trim());
				}
			}
			
		} 
		catch (Exception e) 
		{
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		
		return bResult;
	}
	
	/**-----------------------------------------------
	 *  지원 목록 수신
	 ------------------------------------------------*/
	
	private boolean RES_GetPickupList(Message msg){
		
		PacketData rcvPacketData=null;
	    boolean bResult=false;
	    ArrayList<String> arrField=new ArrayList<String>();
	    int nFieldList=0;
	    int nPos=0;
	    String sBody=null;

	    
	    try 
		{
			rcvPacketData=(PacketData)msg.obj;
			
			sBody=rcvPacketData.GetRcvBody();
			
			m_bMyPickupCall = false;
			
			nFieldList = ComFunc.GetTokenStringArray(arrField, sBody, "\u0001");
			if (nFieldList > 0)
			{
				m_arrPickupList.clear();
				
				int nRcvCount = Integer.parseInt(arrField.get(nPos++));
				
				PickupData Item=null;	
				
				for (int i=0; i < nRcvCount; i++)
				{	
					Item=new PickupData();
					Item.SetPickupSeq(arrField.get(nPos++));
					Item.SetMyPickUpCallYN(arrField.get(nPos++));
					Item.SetPickUpState(arrField.get(nPos++));
					Item.SetSAddr(arrField.get(nPos++));
					m_arrPickupList.add(Item);
					
					if (i==0 && m_PickupData.GetPickUpSeq().equals("0"))
					{
						m_PickupData=Item;
					}
					
					if (m_PickupData!=null && m_PickupData.GetPickUpSeq().equals(Item.GetPickUpSeq()))
					{
						m_PickupData=Item;
					}
				}
				
	
			}
			
			bResult = true;
			
		} 
		catch (Exception e) 
		{
			ComFunc.EPrintf(TAG, "RES_GetPickupList", e);
		}
		
		return bResult;
	}
	
	private void NetRcvMessage(Message msg)
	{	
		if (!NetRcvResultCheck(msg))
		{
			return;
		}
		
		PacketData rcvPacketData=null;
		
		switch(msg.what)
		{
		case 122:
			rcvPacketData=(PacketData)msg.obj;
			
			try 
			{
				PickupData pickupData = new PickupData(rcvPacketData.GetRcvBody());
				m_MyService.StartPickupProcessAct(m_CurrentActivity,pickupData);	
			} 
			catch (Exception e)
			{
				m_MyService.PopUpDialog(this, "지원정보", "지원정보 생성에 실패하였습니다.");
				ComFunc.EPrintf(TAG, "AllocateData", e);
			}
			
			break;

		case 130:
			if (RES_GetPickupList(msg))
			{
				SetLocationText();
			
				m_PickupLIstAdapter.notifyDataSetChanged();
				
				if (m_bListViewScrollTop)
				{
					m_PickupListView.setSelectionFromTop(0, 100);
					m_bListViewScrollTop=false;
				}
			} 
			break;
			
		case 126:
			m_MyService.REQ_GetPickupList();
			break;
		}
	}
}
