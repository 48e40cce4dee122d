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
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressWarnings("deprecation")
public class SelectPoiAct extends Activity
{
	private final String TAG="SelectPoiAct";

	private int m_CurrentActivity=22;
	private Context m_Context=this;
	private Handler m_Handler=null;
	private MyService m_MyService=null;
	private DriverData g_DriverData=null;
	private TextView m_TextNotice=null;
	private TextView m_TextLog=null;
	private TextView m_TextDriverCash=null;
	private TextView m_TextMyLocation=null;
	private TextView m_TextTitle=null;
	private Button m_btnGpsStat=null;
	private TopConfigMenu m_TopConfigMenu=null;
	private NoticeData g_LastNoticeData=null;
	private PopupWindow m_PopupWindow;
	private NewTalkReceiver m_NewTalkReceiver=null;
	private LogChangeReceiver m_LogChangeReceiver=null;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver=null;
	private GPSChangeReceiver m_GPSChangeReceiver=null;
	private SystemExitReceiver m_SystemExitReceiver=null;
	
	private Spinner m_SpnL=null;
	private Spinner m_SpnM=null;
	private Spinner m_SpnS=null;
	private Vector<String[]> m_vAreaL=null;
	private Vector<String[]> m_vAreaM=null;
	private Vector<String[]> m_vAreaS=null;
	private ArrayAdapter<String> m_AdapterL;
	private ArrayAdapter<String> m_AdapterM;
	private ArrayAdapter<String> m_AdapterS;
	private int m_nStartAct=0;
	
	private ListView m_PoiListView=null;
	private PoiData m_PoiData=null;
	private ArrayList<PoiData> m_arrPoiList=null;
	private PoiListAdapter m_PoiListAdapter=null;
	private EditText m_EditSearch=null;
	private RadioButton m_Rdo_SearchPoiText=null;
	private AlertDialog m_PopUpDialog=null;
	private boolean m_bClose=false;
	
	public final String SEARCH_MODE_NUM="0";
	public final String SEARCH_MODE_TEXT="1";
	public final String SEARCH_MODE_COMM="2";
	
	private String m_sMMSCode="";
	private boolean m_bInit=false;
	private boolean m_bLastMiddleInit=false;
	private long m_lastTouchTime=-1;
	
	private LinearLayout m_LayoutNavi=null;
	private ArrayList<String> m_arrLastSaveLocation=null;
	private ConfigData m_ConfigData=null;
	
	private String sSi="";
	private String sGu="";
	private String sDong="";
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.selectpoi);
       
        StartRcvSystemExitBrodcast();
        StartMyService();
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if(ServiceBindhandler())
		{
			StartRcvNewTalkBroadcast();
			StartRcvLogBroadcast();
			StartRcvDrvStateBroadcast();
			StartRcvGpsBroadcast();		
		}
		else
			OnClose();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		StopRcvNewTalkBroadcast();
		StopRcvLogBroadcast();
		StopRcvDrvStateBroadcast();
		StopRcvGPSBroadcast();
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
		m_PoiData=null;
		m_TextMyLocation=null;
		m_TextTitle=null;
		m_TopConfigMenu=null;
		m_PopUpDialog=null;
		m_AdapterL=null;
		m_AdapterM=null;
		m_AdapterS=null;
		m_SpnL=null;
		m_SpnM=null;
		m_SpnS=null;
		m_vAreaL=null;
		m_vAreaM=null;
		m_vAreaS=null;
		m_PoiData=null;
		m_PoiListView=null;
		m_arrPoiList=null;
		m_PoiListAdapter=null;
		m_Rdo_SearchPoiText=null;
		m_Context=null;
		m_LayoutNavi=null;
		m_arrLastSaveLocation=null;
		m_ConfigData=null;
		
		System.gc();
	}
	
	@Override
	public boolean onSearchRequested()
	{
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if(m_nStartAct==1)
			{
				m_MyService.PlaySound(5);
				return false;				
			}
		}

		return super.onKeyDown(keyCode,event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean ret=super.onCreateOptionsMenu(menu);	
		m_TopConfigMenu = new TopConfigMenu(this,m_MyService,menu);
		
		return ret;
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
			m_bClose=true;
			finish();
		}
	}
	
    private ServiceConnection m_MySvrConn=new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name,IBinder service)
		{
			m_MyService = ((MyService.MyBinder)service).GetService();
			
			if(m_MyService.isProgClose())
				OnClose();
			else if(!m_MyService.isLogin())
				DisPlayLogOutDlg();
			else
				InitActivity();
		}

		@Override
		public void onServiceDisconnected(ComponentName name){}
	};
    
    private void StartMyService()
	{
		try
		{
			bindService(
					new Intent(this, MyService.class),
					m_MySvrConn,Context.BIND_AUTO_CREATE);
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG,"StartMyService",e);
		}
	}
    
    private void StopMyService()
   	{
   		unbindService(m_MySvrConn);
   		
   		Intent serviceService = new Intent();
   		serviceService.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
   		stopService(serviceService);
   		
   		m_MySvrConn=null;
   		m_MyService=null;
   	}
    
    public class SystemExitReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context,Intent intent)
		{
			OnClose();
		}
	}
    
    public class GPSChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context,Intent intent)
		{
			if(!m_bInit)
				return;
			if(intent.getBooleanExtra("FIRST_GPS",false))
			{
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}		
		}
	}
    
    public class DrvStateChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context,Intent intent){}
	}
    
    public class LogChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context,Intent intent)
		{
			if(!m_bInit)
				return;
			String msg=intent.getStringExtra("LOG_MSG");
			if(msg.equals("NaviMapStartLogMsg"))
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi,true);
			else
				m_TextLog.setText(msg);
		}
	}
    
    public class NewTalkReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context,Intent intent)
		{
			if(intent.getBooleanExtra("New_Talk_Noti_Window_Show",false))
			{
				if(m_PopupWindow==null && m_MyService != null)
				{
					LayoutInflater layoutInflater=(LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View popupView=layoutInflater.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
					Button btnTalk=(Button)popupView.findViewById(R.id.btn_Talk);
					btnTalk.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});
	
					Button btnClose=(Button)popupView.findViewById(R.id.btn_Close);
					btnClose.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});
					
					m_PopupWindow=new PopupWindow(
							popupView,
							m_MyService.GetWindowDisplay().getWidth(),
							ComFunc.DipToInt(m_Context,50),false);
					
					m_PopupWindow.setWindowLayoutMode(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);     
					m_PopupWindow.showAtLocation(popupView,Gravity.TOP,0,ComFunc.DipToInt(m_Context,25));
				}
			}
			else
				CloseNewTalkPopupWindow(false);
		}
	}
    
    private void DisPlayLogOutDlg()
	{
    	AlertDialog.Builder oDialog = ComFunc.onCreateAlertDialog(m_Context);
    	
    	oDialog.setTitle("알림창");
    	oDialog.setMessage(getResources().getString(R.string.LogoutMsg));
    	oDialog.setCancelable(false);
    	oDialog.setPositiveButton("확인",new DialogInterface.OnClickListener()
    	{     
    		@Override
    		public void onClick(DialogInterface dialog,int which)
    		{
    			m_MyService.PlaySound(0);
    			
    			m_MyService.StartLoadingActivity(m_CurrentActivity);
    			OnClose();
    		}
    	});
    	
    	oDialog.show();
	}
    
    private void CloseNewTalkPopupWindow(boolean bServiceFunc)
	{
		if(m_PopupWindow!=null)
		{
			if(bServiceFunc)
				m_MyService.ClearNotifier();
			
			m_PopupWindow.dismiss();
			m_PopupWindow=null;
		}
	}
    
    private void InitActivity()
	{
    	g_DriverData=MyService.GetDriverData();
		g_LastNoticeData=m_MyService.GetLastNoticeData();
		m_PoiData=new PoiData();
		m_arrLastSaveLocation=new ArrayList<String>();
		
		try
		{
			m_ConfigData=(ConfigData)m_MyService.GetConfigData().clone();	
		}
		catch(CloneNotSupportedException e){}
		
		m_Handler=new Handler()
		{
			public void handleMessage(Message msg)
			{
				try
				{
					// arg1: 2 = network response, 1 = thread message
					if(msg.arg1==2)
						NetRcvMessage(msg);
					else if(msg.arg1==1)
						TrdRcvMessage(msg);
				}
				catch(Exception e)
				{
					ComFunc.EPrintf(TAG,"handleMessage",e);
				}	
			}
		};
    	    	
    	/*----------------------------------------------------------------
    	 * List
    	----------------------------------------------------------------*/
  	  
    	m_arrPoiList=new ArrayList<PoiData>();
 		m_PoiListView=(ListView)findViewById(R.id.lv_selectpoi_list);
 		
 		m_PoiListAdapter=new PoiListAdapter(SelectPoiAct.this,R.layout.selectpoi_list,m_arrPoiList);
  	  	m_PoiListView.setAdapter(m_PoiListAdapter);
  	  	m_PoiListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
  	  	m_PoiListView.setSelected(true);
  	  	m_PoiListView.setDrawSelectorOnTop(true);
  	  	m_PoiListView.setItemsCanFocus(true);
  	  	
  	  	m_PoiListView.setOnItemClickListener(new OnItemClickListener()
  	  	{
  	  		public void onItemClick(AdapterView<?> p,View v,int position,long id)
  	  		{
  	  			ComFunc.PlayButtonSound(m_MyService);
  	  			onListItemClick(p,v,position,id);
  	  		}
          });  
    	
    	/*----------------------------------------------------------------
    	 * Button
    	----------------------------------------------------------------*/
		
		m_btnGpsStat=(Button)findViewById(R.id.btn_GpsStat);
		Button btnOk=(Button)findViewById(R.id.btn_ok);
		Button btnExit=(Button)findViewById(R.id.btn_exit);
		m_EditSearch=(EditText)findViewById(R.id.edit_selectpoi_seach);
		m_Rdo_SearchPoiText=(RadioButton)findViewById(R.id.Rdo_SearchPoiText);
		
		RadioGroup group=(RadioGroup)findViewById(R.id.RG_SearchPoi);
		group.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group,int checkedId)
			{
				if(m_bInit)
					ComFunc.PlayButtonSound(m_MyService);
				
				if(checkedId!=-1)
				{
					RadioButton radio=(RadioButton)findViewById(checkedId);
					
					if(radio!=null)
					{
						if(radio.getText().equals("전화번호"))
							m_EditSearch.setInputType(InputType.TYPE_CLASS_PHONE);
						else
							m_EditSearch.setInputType(InputType.TYPE_CLASS_TEXT);
					}
				}
			}
		});
		
		m_EditSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s){}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start,int count,int after){}

			@Override
			public void onTextChanged(CharSequence s,
					int start,int before,int count){}
		});

		m_LayoutNavi=(LinearLayout)findViewById(R.id.lo_Navi);
		Button btnNavi=(Button)findViewById(R.id.btn_Navi);
		
		m_btnGpsStat.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				if(m_MyService.isNaviMapUsed())
				{
					ComFunc.PlayButtonSound(m_MyService);
					if(!m_MyService.StartNaviMap(m_Context,false))
						m_MyService.PopUpDialog(m_Context,"알림창","내비게이션 실행에 실패하였습니다.");
				}
			}
		});
		
		btnNavi.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				if(m_MyService.isNaviMapUsed())
				{
					ComFunc.PlayButtonSound(m_MyService);
					if(!m_MyService.StartNaviMap(m_Context,false))
						m_MyService.PopUpDialog(m_Context,"알림창","내비게이션 실행에 실패하였습니다.");
				}
			}
		});
		
		Intent intent=getIntent();
		m_nStartAct=intent.getIntExtra("REQ_START_ACT",0);
		
		btnOk.setOnClickListener(new OnClickListener()
		{
  			public void onClick(View v)
  			{
  				ComFunc.PlayButtonSound(m_MyService);
  				OkButtonClick();
  			}
  		});

		btnExit.setOnClickListener(new OnClickListener()
		{
  			public void onClick(View v)
  			{
  				ComFunc.PlayButtonSound(m_MyService);
  				StartPreviousActivity(false);
  			}
  		});
		
  		/*----------------------------------------------------------------
    	 * TextView
    	----------------------------------------------------------------*/
		
		m_TextTitle=(TextView)findViewById(R.id.text_title);
		m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
		m_TextMyLocation=(TextView)findViewById(R.id.txt_MyLocation);
		
		m_TextNotice=(TextView)findViewById(R.id.text_Notice);
		m_TextNotice.setSelected(true);
		
		m_TextNotice.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(m_Context,m_CurrentActivity);
			}
		});
		
		/*----------------------------------------------------------------
    	 * Spinner
    	----------------------------------------------------------------*/		

		m_SpnL=(Spinner)findViewById(R.id.spn_selectpoi_L);
		m_SpnM=(Spinner)findViewById(R.id.spn_selectpoi_M);
		m_SpnS=(Spinner)findViewById(R.id.spn_selectpoi_S);
		
		m_SpnL.setOnItemSelectedListener(SpnSelectListenerL);
		m_SpnM.setOnItemSelectedListener(SpnSelectListenerM);
		m_SpnS.setOnItemSelectedListener(SpnSelectListenerS);
		
		List<String> arrayL=new ArrayList<String>();
		List<String> arrayM=new ArrayList<String>();
		List<String> arrayS=new ArrayList<String>();
		
		arrayL.add("도/시");
		arrayM.add("구/군");
		arrayS.add("동/읍");
		
		m_vAreaL=new Vector<String[]>();
		m_vAreaM=new Vector<String[]>();
		m_vAreaS=new Vector<String[]>();
		
		m_AdapterL=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayL);
		m_AdapterM=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayM);
		m_AdapterS=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayS);
		
		m_AdapterL.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_AdapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_AdapterS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
		m_SpnL.setAdapter(m_AdapterL);
		m_SpnM.setAdapter(m_AdapterM);
		m_SpnS.setAdapter(m_AdapterS);
		
		/*----------------------------------------------------------------
    	 * TextView
    	----------------------------------------------------------------*/
		m_TextDriverCash=(TextView)findViewById(R.id.text_DriverCash);
		m_TextLog=(TextView)findViewById(R.id.text_log);
		m_TextLog.setSelected(true);
		m_Rdo_SearchPoiText.setChecked(true);
		
		ServiceBindhandler();
		
		BindLargeData();
		m_MyService.SetCompleteTimeCount(m_Handler,7,0,1000);
		
		m_bInit=true;
	}
	
	private boolean ServiceBindhandler()
	{
		if(m_MyService!=null && m_Handler!=null)
		{
			if(m_MyService.isProgClose())
				return false;
			
			/*--------------------------------------------------------------------
	 			TopConfigMenu Init()
			--------------------------------------------------------------------*/
			if(m_TopConfigMenu!=null)
				m_TopConfigMenu.Init();
			
			m_MyService.bindHandler(m_Handler,m_CurrentActivity);
			g_LastNoticeData=m_MyService.GetLastNoticeData();	
			
			if(m_TextNotice!=null)
			{
				m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
				
				if(g_LastNoticeData.GetRead())
					m_TextNotice.setTextColor(Color.BLACK);
				else
					m_TextNotice.setTextColor(Color.RED);
			}
			
			if(m_TextLog!=null)
				m_TextLog.setText("");
			if(m_TextDriverCash!=null)
				m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
	
			if(m_MyService.isFindGps())
			{
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}
			
			if(m_MyService.isNaviMapUsed())
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi,true);
			else
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi,false);
			
			DisPlayTopFrame();
			
			if(!m_MyService.isLogin())
				DisPlayLogOutDlg();
		}
		
		return true;
	}
	
	
	private void DisPlayTopFrame()
	{
		if(m_MyService!=null && m_Handler!=null)
		{
			Button btnConfig=(Button)findViewById(R.id.btn_Config);
			Button btnMenu=(Button)findViewById(R.id.btn_Menu);
			
			if(g_DriverData.GetDriverState().equals("12002"))
			{
				btnConfig.setVisibility(View.INVISIBLE);
				btnMenu.setVisibility(View.INVISIBLE);
			}								
			else
			{
				btnConfig.setVisibility(View.VISIBLE);
				btnMenu.setVisibility(View.VISIBLE);
			}
			
			btnConfig.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					ComFunc.PlayButtonSound(m_MyService);	
					SelectPoiAct.this.openOptionsMenu();
				}
			});
			
			btnMenu.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					ComFunc.PlayButtonSound(m_MyService);
					m_MyService.onCreateMenu(m_Context,m_CurrentActivity);
				}
			});
			
			m_TextTitle=(TextView)findViewById(R.id.text_title);
			m_TextTitle.setText("주요지 선택");	
		}
	}
	
	private void OkButtonClick()
	{
		if(m_PoiData.GetPoiID().length()>0)
		{
			m_MyService.SetConfigData(5006,sSi);
			m_MyService.SetConfigData(5007,sGu);
			m_MyService.SetConfigData(5008,sDong);
			
			StartPreviousActivity(true);
		}
		else
			m_MyService.PopUpDialog(m_Context,"알림창","주요지를 선택해 주십시오");
	}
	
	private void StartPreviousActivity(boolean bOk)
	{
		Intent intent=getIntent();
		
		if(bOk)
		{
			try
			{
				PoiData poidata=new PoiData();
				poidata=(PoiData)m_PoiData.clone();
				
				intent.putExtra("POI_DATA",poidata);
			}
			catch(CloneNotSupportedException e)
			{
				ComFunc.EPrintf(TAG,"StartPreviousActivity",e);
			}
				
			setResult(Activity.RESULT_OK,intent);
		}
		else
			setResult(Activity.RESULT_CANCELED,intent);
		
		finish();
	}
	
	/* 리스트항목 선택 */			
	
	
    protected void onListItemClick(AdapterView<?> l,View v,int position,long id)
    {
    	long currentTime=System.currentTimeMillis();
    	PoiData poidata=m_arrPoiList.get(position);
    	
    	if(currentTime-m_lastTouchTime<500 && m_PoiData.GetPoiID().equals(poidata.GetPoiID()))
    	{
    		m_PoiData=poidata;
    		OkButtonClick();
    	}
    	else
    	{
    		m_PoiData=poidata;
    		m_lastTouchTime=currentTime;	
    	}
    	
    	m_PoiListAdapter.notifyDataSetChanged();
    }
	
	public class PoiListAdapter extends ArrayAdapter<PoiData>
	{
		private int		rowResourceId;
		private Context	context;
		private ArrayList<PoiData>    itemList;

		public PoiListAdapter(Context ctx,int txtViewResourceId,ArrayList<PoiData> objects)
		{
		    super(ctx,txtViewResourceId,objects);
		    this.itemList=objects;
		    this.context=ctx;
		    this.rowResourceId=txtViewResourceId;
		}
		
		public View getView(int position,View convertView,ViewGroup parent)
		{
		    View v=convertView;
		    
		    if(v==null)
		    {
		    	LayoutInflater vi=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v=vi.inflate(rowResourceId,null);
		    }
					
		    PoiData data=itemList.get(position);
		    v.setBackgroundColor(Color.rgb(247,247,247));
		    
		    if(data!=null)
		    {
		    	if(m_PoiData!=null && m_PoiData.GetPoiID().equals(data.GetPoiID()))
		    		v.setBackgroundColor(Integer.parseInt(m_MyService.GetConfigData().GetColorSelectList()));
		    	
		    	TextView name=(TextView)v.findViewById(R.id.text_PoiName);
		    	TextView small=(TextView)v.findViewById(R.id.text_Small);
		    	
		    	if(name!=null)
		    		name.setText(Html.fromHtml(""+data.GetPlace()));
		    	
		    	if(small!=null)
		    		small.setText(Html.fromHtml(""+data.GetSmall()));		    	
		    }
		    
		    return v;
		}
	}
    
	/*----------------------------------------------------------------
	 * Area Func
	----------------------------------------------------------------*/	
	private void AreaAdapterClear(String sLMS)
	{
		String[] sAreaName={"",""};
		
		if(sLMS.equals("L"))
		{
			m_AdapterL.clear();
			m_vAreaL.clear();
			sAreaName[0]="도/시";
			AreaDataAdd("L",sAreaName[0],sAreaName);
		}
		else if(sLMS.equals("M"))
		{
			m_AdapterM.clear();
			m_vAreaM.clear();
			sAreaName[0]="구/군";
			AreaDataAdd("M",sAreaName[0],sAreaName);
		}
		else if(sLMS.equals("S"))
		{
			m_AdapterS.clear();
			m_vAreaS.clear();
			sAreaName[0]="동/읍";
			AreaDataAdd("S",sAreaName[0],sAreaName);
		}
	}
	
	// List
	private void AreaDataAdd(String sLMS,String sAdapter,String[] sData)
	{
		if(sLMS.equals("L"))
		{
			m_AdapterL.add(sAdapter);
			m_vAreaL.add(sData);
		}
		else if(sLMS.equals("M"))
		{
			m_AdapterM.add(sAdapter);
			m_vAreaM.add(sData);
		}
		else if(sLMS.equals("S"))
		{
			m_AdapterS.add(sAdapter);
			m_vAreaS.add(sData);
		}
	}
	
	private void InitAreaSpn(String sLMS)
	{
		if(sLMS.equals("L"))
		{
			m_SpnL.setSelection(0);
			m_SpnM.setSelection(0);
			m_SpnS.setSelection(0);
		}
		else if(sLMS.equals("M"))
		{
			m_SpnM.setSelection(0);
			m_SpnS.setSelection(0);
		}
		else if(sLMS.equals("S"))
		{
			m_SpnS.setSelection(0);
		}
	}
	
	private void SetSpnSelectName(Spinner spn,Vector<String[]> vArea,String sAreaName)
	{
		for(int i=0;i<vArea.size();i++)
		{
			String[] sArea;
			sArea=vArea.get(i);
			
			if(sArea[0].indexOf(sAreaName)>-1)
			{
				spn.setSelection(i);
				break;
			}
		}
	}
	
	private OnItemSelectedListener SpnSelectListenerL=new OnItemSelectedListener()
   	{
		public void onItemSelected(AdapterView<?> adapterView,View view,int position,long id) 
		{
			if(position!=0)
			{
				ComFunc.PlayButtonSound(m_MyService);
				String[] sArea=m_vAreaL.get(position);
				m_sMMSCode=sArea[1];
				sSi=sArea[0];
				m_MyService.REQ_GetMiddleData(sArea[1]);
			}
		}
	            		
		public void onNothingSelected(AdapterView<?> adapterView){}
	};
	
	private OnItemSelectedListener SpnSelectListenerM=new OnItemSelectedListener()
   	{
   		public void onItemSelected(AdapterView<?> adapterView,View view,int position,long id) 
   		{
   			if(position!=0)
   			{
   				ComFunc.PlayButtonSound(m_MyService);
   				String[] sArea=m_vAreaM.get(position);
   				m_sMMSCode=sArea[1];
   				sGu=sArea[0];
   				m_MyService.REQ_GetSmallData(sArea[1]);
   			}
   		}
   		
   		public void onNothingSelected(AdapterView<?> adapterView){}
	};
   	
   	private OnItemSelectedListener SpnSelectListenerS=new OnItemSelectedListener()
   	{
   		public void onItemSelected(AdapterView<?> adapterView,View view,int position,long id) 
   		{
   			if(position!=0)
   			{
   				ComFunc.PlayButtonSound(m_MyService);
   				String[] sArea=m_vAreaS.get(position);
   				
   				if(sArea[1].length()>=5)
   					sArea[1]=sArea[1].substring(0,5);
   				
   				sDong=sArea[0];
   				m_sMMSCode=sArea[1];
   				m_MyService.REQ_GetPoiData(SEARCH_MODE_COMM,sArea[1],"",sArea[0]);
   			}
   		}
   		
   		public void onNothingSelected(AdapterView<?> adapterView){}
	};
   	
   	private void StartRcvNewTalkBroadcast()
	{
		IntentFilter filter=new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver=new NewTalkReceiver();
		registerReceiver(m_NewTalkReceiver,filter);
	}
	
	private void StopRcvNewTalkBroadcast()
	{
		if(m_NewTalkReceiver!=null)
		{
			CloseNewTalkPopupWindow(false);
			unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver=null;
		}
	}
    
    
    private void StartRcvLogBroadcast()
	{
		IntentFilter filter=new IntentFilter("My_Log_Change");
		m_LogChangeReceiver=new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver,filter);
	}
	
	private void StopRcvLogBroadcast()
	{
		if(m_LogChangeReceiver!=null)
		{
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver=null;
		}
	}
	
	private void StartRcvDrvStateBroadcast()
	{
		IntentFilter filter=new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver=new DrvStateChangeReceiver();
		registerReceiver(m_DrvStateChangeReceiver,filter);
	}
	
	private void StopRcvDrvStateBroadcast()
	{
		if(m_DrvStateChangeReceiver!=null)
		{
			unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver=null;
		}
	}
	
	private void StartRcvGpsBroadcast()
	{
		IntentFilter filter=new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver=new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver,filter);
	}

	private void StopRcvGPSBroadcast()
	{
		if(m_GPSChangeReceiver!=null)
		{
			unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver=null;
		}
	}
	
	private void StartRcvSystemExitBrodcast()
	{
		IntentFilter filter=new IntentFilter("SystemExit");
		m_SystemExitReceiver=new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver,filter);
	}
	
	private void StopRcvSystemExitBrodcast()
	{
		if(m_SystemExitReceiver!=null)
		{
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver=null;
		}
	}
	
	private void BindLargeData()
	{
		InputStream stream=getResources().openRawResource(R.raw.area);
    	BufferedReader reader;
    	
    	try
    	{
    		reader=new BufferedReader(new InputStreamReader(stream));
    		String sLineData;
    		
    		AreaAdapterClear("L");
    		
    		while((sLineData=reader.readLine())!=null) 
            {
    			String[] sData=sLineData.split(",");
    			String[] sAreaName={sData[0],sData[1]};
    			AreaDataAdd("L",sAreaName[0],sAreaName);
            }
    		
    		reader.close();
    		stream.close();
    		InitAreaSpn("L"); 
    	}
    	catch(IOException e)
    	{
    		ComFunc.EPrintf(TAG,"BindSubWayData",e);
    	}
	}
   	
   	/*--------------------------------------------------------------------
	 * Receive Message
	--------------------------------------------------------------------*/
	private void TrdRcvMessage(Message msg)
	{
		switch(msg.what)
		{
			case 9:
			{
				g_DriverData.DeleteAllocDataEx((String)msg.obj);
        		m_MyService.PopUpOrderCancelDialog(this);
        		break;
			}
			case 24:
			{
				m_MyService.PopUpReservationOrderDialog(this);
				break;
			}
			case 22:
			{
				m_MyService.PopUpDialog(this,"알림창",(String)msg.obj);
				break;
			}
			case 25:
			{
				m_MyService.PopUpDialog(this,"알림창",(String)msg.obj);
				break;
			}
			case 1:
			{
				if(msg.arg2==2)
					m_MyService.PopUpNewDownLoadDialog(this);
				
				break;
			}
			case 5:
			{
				TRES_GetGeoAddress(msg);
				break;
			}
			case 7:
			{
				if(msg.arg2==1)
				{
					if(m_ConfigData.GetLastPickupLocationSi().length()>0)
					{
						String sSi=m_ConfigData.GetLastPickupLocationSi();
						SetSpnSelectName(m_SpnL,m_vAreaL,sSi);
					}
					else
						SetSpnSelectName(m_SpnL,m_vAreaL,g_DriverData.GetServiceCityName());
				}
				break;
			}
		}		
	}

	private boolean TRES_GetGeoAddress(Message msg)
	{
		boolean ret=true;
		
		try
		{
			PacketData sendData=(PacketData)msg.obj;
			
			if(msg.arg2==1)
			{
				Address addr=(Address)sendData.GetGeoAddress().get(0);
				PoiData poidata=ComFunc.GetGeoAddress(addr);
				m_TextMyLocation.setText(poidata.GetMiddlePoiString());
			}
			else
			{
				m_TextMyLocation.setText("주소를 가져오지 못했습니다.");
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG,"RES_GetGeoAddress",e);
			ret=false;
		}
		
		return ret;
	}
	
	private void NetRcvMessage(Message msg)
	{
		if(!NetRcvResultCheck(msg))
			return;
		
		switch(msg.what)
		{
			case 28:
			{
				if(RES_SetPoiLIst(msg))
					m_PoiListAdapter.notifyDataSetChanged();
				
				break;
			}
			case 27:
			{
				RES_SetAreaLIst(msg);
				break;
			}
		}
	}
	
	private boolean NetRcvResultCheck(Message msg)
	{
		boolean ret=false;
		
		try
		{
			PacketData sendData=(PacketData)msg.obj;
			
			if(sendData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()))
				ret=true;
			else if(sendData.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString()))
				m_MyService.PopUpDialog(this,"요청실패",(sendData.GetRcvBody().toString().trim()));
			else if(sendData.GetRcvRes().equals(PacketData.RESULT.WRN_EXISTS.toString()))
				m_MyService.PopUpDialog(this,"알림창","이미 존재하는 업소의 전화번호입니다.");
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG,"NetRcvResultCheck",e);
		}
		
		return ret;
	}

	// 지역 주소 가져오기
	private boolean RES_SetAreaLIst(Message msg)
	{
   		boolean ret=false;
   		
   		try
   		{
   			PacketData sendData=(PacketData)msg.obj;
   			ArrayList<String> strToken=new ArrayList<String>();
   	        
   			if(ComFunc.GetTokenStringArray(strToken,sendData.GetRcvBody(),"\u0001")>0)
   			{
   				String LMS=strToken.get(0);
   				
   				if(LMS.equals("M"))
   				{
   					m_SpnM.setPromptId(R.string.selectpor_M);
   					m_SpnS.setPromptId(R.string.selectpor_S);
   					
   					m_SpnM.setOnItemSelectedListener(SpnSelectListenerM);
   		   			m_SpnS.setOnItemSelectedListener(SpnSelectListenerS);
   		   			AreaAdapterClear("S");
   				}
   				
   				int nCount=Integer.parseInt(strToken.get(1));
   				
   				if(nCount>0)
   				{
   					AreaAdapterClear(LMS);
   					
   					int nIndex=2;
   					
   					for(int i=0;i<nCount;i++)
   					{
   						if(LMS.equals("M"))
   						{
   							String[] sAreaData={"",""};
   							sAreaData[0]=strToken.get(nIndex++); // 명칭
		   					sAreaData[1]=strToken.get(nIndex++); // 코드
		   					AreaDataAdd(LMS,sAreaData[0],sAreaData);
   						}
   						else if(LMS.equals("S"))
   						{
   							String[] sAreaData={"","","","","",""};
   							sAreaData[0]=strToken.get(nIndex++); // 명칭
		   					sAreaData[1]=strToken.get(nIndex++);
		   					sAreaData[2]=strToken.get(nIndex++);
		   					sAreaData[3]=strToken.get(nIndex++);
		   					sAreaData[4]=strToken.get(nIndex++);
		   					
		   					if(sAreaData[4].equals("S"))
		   						sAreaData[0]="*"+sAreaData[0];
		   					
		   					AreaDataAdd(LMS,sAreaData[0],sAreaData);
   						}
   					}
   					
   					InitAreaSpn(LMS);
   					ret=true;
   					
   					if(LMS.equals("M"))
   					{
   						if(m_ConfigData.GetLastPickupLocationGu().length()>0)
   						{
   							String sGu=m_ConfigData.GetLastPickupLocationGu();
   							SetSpnSelectName(m_SpnM,m_vAreaM,sGu);
   						}
   					}
   					else if(LMS.equals("S"))
   					{
   						if(m_ConfigData.GetLastPickupLocationDong().length()>0)
   						{
   							String sDong=m_ConfigData.GetLastPickupLocationDong();
   							SetSpnSelectName(m_SpnS,m_vAreaS,sDong);
   						}
   					}
   				}
   			}
   		}
   		catch(Exception e)
   		{
   			ComFunc.EPrintf(TAG,"RES_SetAreaLIst",e);
   			ret=false;
   		}
   			
		return ret;
		
	}
   	
   	private boolean RES_SetPoiLIst(Message msg)
	{
   		boolean ret=false;
   		
   		try
   		{
   			PacketData sendData=(PacketData)msg.obj;
   			ArrayList<String> strToken=new ArrayList<String>();
   	        
   			if(ComFunc.GetTokenStringArray(strToken,sendData.GetRcvBody(),"\u0001")>0)
   			{
   				String TYPE=strToken.get(0);
   				int nCount=Integer.parseInt(strToken.get(1));
   				m_arrPoiList.clear();
   				m_PoiData.AddrInit();
   				
   				if(nCount>0)
   				{
   					int nIndex=2;
   					
   					for(int i=0;i<nCount;i++)
   					{
   						PoiData poidata=new PoiData();
   						poidata.SetType(TYPE);
   						poidata.SetPoiID(strToken.get(nIndex++));
   						poidata.SetPlace(strToken.get(nIndex++));
   						poidata.SetBesselStringXY(strToken.get(nIndex++),strToken.get(nIndex++));
   						poidata.SetMiddle(strToken.get(nIndex++));
   						poidata.SetSmall(strToken.get(nIndex++));
   						
   						m_arrPoiList.add(poidata);
   					}
   				}
   				
   				ret=true;
   			}
   		}
   		catch(Exception e)
   		{
   			ComFunc.EPrintf(TAG,"RES_SetPoiLIst",e);
   		}
   			
		return ret;
   	}
}
