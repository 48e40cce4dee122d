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
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.Define;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.gallaza.AngelDrv.Insurance.ConsignInsurance;
import com.gallaza.AngelDrv.Insurance.Insurance;
import com.gallaza.AngelDrv.Insurance.ItemStartDriving;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OrderAfterLocationAct extends Activity
{	
	private final String TAG = "OrderAfterLocationAct";
	
	private int m_CurrentActivity = 5;
	private Context m_Context = this;

	private Handler m_Handler = null;
	private MyService m_MyService = null; 
	private DriverData g_DriverData = null;
	
	private TextView m_TextLog = null;
	private NewTalkReceiver m_NewTalkReceiver = null;
	private PopupWindow m_PopupWindow;
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;
	private GPSChangeReceiver m_GPSChangeReceiver = null;
	private SystemExitReceiver m_SystemExitReceiver = null;
	
	private Spinner m_SpnL = null;
	private Spinner m_SpnM = null;
	private Spinner m_SpnS = null;
	private Vector<String[]> m_vAreaL = null;
	private Vector<String[]> m_vAreaM = null;
	private Vector<String[]> m_vAreaS = null;
	private ArrayAdapter<String> m_AdapterL = null;
	private ArrayAdapter<String> m_AdapterM = null;
	private ArrayAdapter<String> m_AdapterS = null;
	private ArrayList<PoiData> m_arrPoiList = null;
	
	private int m_nStartAct = 5;
	private PoiData m_PoiData = null;
	private AllocateData m_AllocData = null;
	private boolean m_bClose = false;
	private boolean m_bSpnInit = false;
	private long m_lastTouchTime = -1;

	private String m_sMMSCode = "";
	private String m_sELarge = "";
	private String m_sEMiddle = "";
	private String m_sESmall = "";
	private String m_sELon = "";
	private String m_sELat = "";
	
	private CheckBox m_chk_CustHomeYN = null;
	
	public final String  SEARCH_MODE_NUM= "0";
	public final String  SEARCH_MODE_TEXT = "1";
	public final String SEARCH_MODE_COMM = "2";
	
	private ConfigData m_ConfigData = null;
	private ArrayList<String> m_arrLastSaveLocation = null;
	
	private ProgressDialog m_progDialog = null;
	private ProgressDialog m_progSubDialog = null;
	private boolean isSimgCompleteStep = false;

	public OrderAfterLocationAct()
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.orderafterlocation);
		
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
		StopRcvDrvStateBroadcast();
		StopRcvGPSBroadcast();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		StopRcvSystemExitBrodcast();
		StopMyService();
		
		m_Handler = null;
		
		m_TextLog = null;
		
		m_PoiData = null;
		m_SpnL = null;
		m_SpnM = null;
		m_SpnS = null;
		m_vAreaL = null;
		m_vAreaM = null;
		m_vAreaS = null;
		m_AdapterL = null;
		m_AdapterM = null;
		m_AdapterS = null;
		m_arrPoiList = null;
		
		m_chk_CustHomeYN = null;
		
		m_ConfigData = null;
		m_arrLastSaveLocation = null;
		
		m_AllocData = null;
		
		m_progDialog = null;
		m_progSubDialog = null;
		
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if( keyCode == KeyEvent.KEYCODE_BACK && m_nStartAct == 1)
		{
			m_MyService.PlaySound(5);
			return false;
		}
		
		return super.onKeyDown(keyCode, event);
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
	
	//Service 시작.
	private void StartMyService()
	{
		try
		{
			//Service 시작하기
			Intent it = new Intent(this, MyService.class);	
			bindService(it, m_MySvrConn, Context.BIND_AUTO_CREATE);
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	
	//Service 종료.
	private void StopMyService()
	{
		unbindService(m_MySvrConn);
		Intent it = new Intent();
		it.setComponent(new ComponentName("com.gallaza.AngelDrv","android.gallaza.AngelDrv.Common.MyService"));
		stopService(it);
		
		m_MySvrConn = null;
		m_MyService = null;
	}

	private ServiceConnection m_MySvrConn = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName arg0, IBinder binder)
		{
			m_MyService = ((MyService.MyBinder)binder).GetService();
			
			if(m_MyService.isProgClose())
			{
				OnClose();
			}
			else
			{
				if(m_MyService.isLogin())
				{
					InitActivity();
				}
				else
				{
					DisPlayLogOutDlg();
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0)
		{

		}

	};
	
	private void DisPlayLogOutDlg()
	{
		AlertDialog.Builder dialog = ComFunc.onCreateAlertDialog(m_Context);
		dialog.setTitle("알림창");
		dialog.setMessage(getResources().getString(R.string.LogoutMsg));
		dialog.setCancelable(false);
		dialog.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		
		dialog.show();
	}
	
	//액티비티 초기화
	private void InitActivity()
	{
		g_DriverData = MyService.GetDriverData();
		Button btn_OK = (Button)findViewById(R.id.btn_location_ok);
		Button btn_Cancel = (Button)findViewById(R.id.btn_exit);
		m_AllocData = (AllocateData)this.getIntent().getParcelableExtra("ALLOC_DATA"); 
		
		m_PoiData = new PoiData();
		m_arrLastSaveLocation =  new ArrayList<String>();
		
		try
		{
			m_ConfigData = (ConfigData)m_MyService.GetConfigData().clone();
		}
		catch (CloneNotSupportedException e)
		{
		
		}
		
		m_Handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				try
				{
					// arg1: 2 = 네트워크 응답, 1 = 스레드 메시지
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
		
		m_chk_CustHomeYN = (CheckBox) findViewById(R.id.chk_CustHomeYN);
		
		m_chk_CustHomeYN.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
			}
		});
		
		//하단 버튼
		btn_OK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				
				m_MyService.REQ_OrderComplete(m_AllocData, "N", m_sELarge + " " + m_sEMiddle + " " + m_sESmall, m_sELon, m_sELat );				
			}
		});

		btn_Cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				CloseAct();
			}
		});
		
		//스피너
		m_SpnL = (Spinner)findViewById(R.id.spn_selectpoi_L);
		m_SpnM = (Spinner)findViewById(R.id.spn_selectpoi_M);
		m_SpnS = (Spinner)findViewById(R.id.spn_selectpoi_S);

		m_SpnL.setOnItemSelectedListener(SpnSelectListenerL);
		m_SpnM.setOnItemSelectedListener(SpnSelectListenerM);
		m_SpnS.setOnItemSelectedListener(SpnSelectListenerS);
		
		List<String> aListL = new ArrayList<String>();
		List<String> aListM = new ArrayList<String>();
		List<String> aListS = new ArrayList<String>();
		
		// 리스트에 출력할 내용들 
		aListL.add("도/시");
		aListM.add("구/군");
		aListS.add("동/읍");
		
		m_vAreaL = new Vector<String[]>();
		m_vAreaM = new Vector<String[]>();
		m_vAreaS	= new Vector<String[]>();		
		// 위에서 만든 리스트와 기본 안드로이드 레이아웃을 사용하여 어댑터를 생성
		m_AdapterL	= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, aListL);
		m_AdapterM	= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, aListM);
		m_AdapterS	= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, aListS);
		
		// 드랍다운시 출력할 레이아웃
		m_AdapterL.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_AdapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_AdapterS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// 스피너에 어댑터 적용
		m_SpnL.setAdapter(m_AdapterL);
		m_SpnM.setAdapter(m_AdapterM);
		m_SpnS.setAdapter(m_AdapterS);
		
		ServiceBindhandler();
		BindLargeData();
		
		m_MyService.SetCompleteTimeCount(m_Handler, 7, 0, 10);
		
		TREQ_GetCurrGeoAddress();

	}
	
	private boolean ServiceBindhandler()
	{
		if(m_MyService != null && m_Handler != null )
		{
			if(m_MyService.isProgClose())
				return false;
			
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
		}
		return true;
	}

	private void CloseAct()
	{
		OnClose();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{   
	    super.onActivityResult(requestCode, resultCode, data);  

	    if (resultCode==RESULT_OK && requestCode ==2)
	    {   
	    	PoiData retData = (PoiData) data.getParcelableExtra("POI_DATA");
	    	m_PoiData.SetLarge(retData.GetLarge());
	    	m_PoiData.SetMiddle(retData.GetMiddle());
	    	m_PoiData.SetSmall(retData.GetSmall());
	    	m_PoiData.SetPlace("");
	    	m_PoiData.SetWGS84XY(retData.GetWGS84LonLat());
	    }   
	}
	
	private void SetSpnSelectName(Spinner Spn, Vector<String[]> vArea, String sName)
	{
		int nPosition = 0;
		
		for(nPosition = 0; nPosition < vArea.size(); ++nPosition)
		{
			String[] sArea = vArea.get(nPosition);
			if(sArea[0].indexOf(sName) > -1)
			{
				Spn.setSelection(nPosition);
				break;
			}
		}
	}
	
	protected void onListItemClick(AdapterView<?> l, View v, int position, long id)
	{
		long currentTime = System.currentTimeMillis();
		PoiData poidata = m_arrPoiList.get(position);
		
		if ((currentTime - m_lastTouchTime) < 500 && m_PoiData.GetPoiID().equals(poidata.GetPoiID()))
		{
			m_PoiData = poidata;
		}
		else 
		{
			m_PoiData = poidata;
			m_lastTouchTime = currentTime;
		}
	}
	

	private void AreaAdapterClear(String sAgLevel)
	{
		String sTitle[] = { "", "" };
		
		if(sAgLevel.equals("L"))
		{
			m_AdapterL.clear();
			m_vAreaL.clear();
			sTitle[0] = "도/시";
			AreaDataAdd(sAgLevel, sTitle[0], sTitle);
		}
		else if(sAgLevel.equals("M"))
		{
			m_AdapterM.clear();
			m_vAreaM.clear();
			sTitle[0] = "구/군";
			AreaDataAdd(sAgLevel, sTitle[0], sTitle);
		}
		else if(sAgLevel.equals("S"))
		{
			m_AdapterS.clear();
			m_vAreaS.clear();	
			sTitle[0] = "동/읍";
			AreaDataAdd(sAgLevel, sTitle[0], sTitle);
		}
	}

	private void AreaDataAdd(String sAgLevel, String sItemTitle, String[] sCode)
	{
		if(sAgLevel.equals("L"))
		{
			m_AdapterL.add(sItemTitle);
			m_vAreaL.add(sCode);
		}
		else if(sAgLevel.equals("M"))
		{
			m_AdapterM.add(sItemTitle);
			m_vAreaM.add(sCode);
		}
		else if(sAgLevel.equals("S"))
		{
			m_AdapterS.add(sItemTitle);
			m_vAreaS.add(sCode);
		}
	}
	
	private void InitAreaSpn(String sAgLevel)
	{
		if(sAgLevel.equals("L"))
		{
			m_SpnL.setSelection(0);
			m_SpnM.setSelection(0);
			m_SpnS.setSelection(0);
		}
		else if(sAgLevel.equals("M"))
		{
			m_SpnM.setSelection(0);
			m_SpnS.setSelection(0);
		}	
		else if(sAgLevel.equals("S"))
		{
			m_SpnS.setSelection(0);
		}
	}	
	
    private AdapterView.OnItemSelectedListener SpnSelectListenerL
    				= new AdapterView.OnItemSelectedListener()
    
					{
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
						{
							String[]  sArea;
							
							if(position != 0)
							{
								ComFunc.PlayButtonSound(m_MyService);
								
								sArea = m_vAreaL.get(position);
								m_sMMSCode =  sArea[1];
								m_sELarge  = sArea[0];
								m_MyService.SaveConfigData(5001, Integer.toString(position));
								m_MyService.REQ_GetMiddleData(sArea[1]);
							}
						}
						
							@Override
							public void onNothingSelected(AdapterView<?> arg0)
							{
								
							}
				        };
    
    private AdapterView.OnItemSelectedListener SpnSelectListenerM
					= new AdapterView.OnItemSelectedListener()

					{
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
						{
							String[]  sArea;
							
							if(position != 0)
							{
								ComFunc.PlayButtonSound(m_MyService);
								
								sArea = m_vAreaM.get(position);
								m_sMMSCode = sArea[1];
								m_sEMiddle = sArea[0];
								m_MyService.SaveConfigData(5002, m_sMMSCode);
								m_MyService.REQ_GetSmallData(sArea[1]);
							}
						}
						
							@Override
							public void onNothingSelected(AdapterView<?> arg0)
							{

							}
					};
    
    private AdapterView.OnItemSelectedListener SpnSelectListenerS
					= new AdapterView.OnItemSelectedListener()

					{
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
						{
							String[]  sArea;
							
							if(position != 0)
							{
								ComFunc.PlayButtonSound(m_MyService);
								
								sArea = m_vAreaS.get(position);
								
								m_PoiData.SetBesselStringXY(sArea[2], sArea[3]);
								m_MyService.TREQ_GetGeoAddress(OrderAfterLocationAct.this, m_Handler, m_PoiData.GetWGS84LonLat());
								
								m_sMMSCode = sArea[1];
								
								if (sArea[1].length() >= 5)
									sArea[1] = sArea[1].substring(0,5);

								sArea[0] = sArea[0].replace("*", "");
								m_sESmall = sArea[0];
								m_sELon = sArea[2];
								m_sELat = sArea[3];
							}
						}
						
							@Override
							public void onNothingSelected(AdapterView<?> arg0)
							{

							}
					};
					
    
	private void BindLargeData()
	{		
		try
		{			
			InputStream is = getResources().openRawResource(R.raw.area);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String read;
			
			AreaAdapterClear("L");
			
			while((read = br.readLine()) != null)
			{
				String sArea[] = { "", "" };
				sArea[0] = read.split(",")[0];
				sArea[1] = read.split(",")[1];
				AreaDataAdd("L", sArea[0], sArea);
			}
			
			br.close();
			is.close();
			InitAreaSpn("L");			
		} 
		catch (IOException e)
		{
			ComFunc.EPrintf("OrderAfterLocationAct", "BindLargeData", e);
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
	
	private void CloseNewTalkPopupWindow(boolean bChk)
	{
		if(m_PopupWindow != null)
		{
			if(bChk)
			{
				m_MyService.ClearNotifier();
			}
			
			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}
	
	public class NewTalkReceiver extends BroadcastReceiver 
	{
		public NewTalkReceiver(){  }

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			boolean bFlag = intent.getBooleanExtra("New_Talk_Noti_Window_Show", false);
			
			if(bFlag)
			{
				if(m_PopupWindow == null && m_MyService != null)
				{
					LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View vPopup = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
					
					Button btnTalk = (Button)vPopup.findViewById(R.id.btn_Talk);
					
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
					
					Button btnClose = (Button)vPopup.findViewById(R.id.btn_Close);
					btnClose.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});
					
					m_PopupWindow = new PopupWindow(vPopup,m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context,50), false);
					m_PopupWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation(vPopup, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
				}
			}
			else
			{
				CloseNewTalkPopupWindow(false);
			}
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

	public class DrvStateChangeReceiver extends BroadcastReceiver
	{
		public DrvStateChangeReceiver(){}
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
		}
	}
	
	private void StartRcvGpsBroadcast()
	{
		IntentFilter filter = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver();
		registerReceiver(m_GPSChangeReceiver, filter);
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
		public GPSChangeReceiver()
		{
			
		}
		@Override
		public void onReceive(Context context, Intent intent)
		{
			boolean bFirstGps = intent.getBooleanExtra("FIRST_GPS", false);
			
			if(!bFirstGps && m_PoiData != null && !m_PoiData.isLonLat())
			{
				TREQ_GetCurrGeoAddress();
			}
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
	
	public class SystemExitReceiver extends BroadcastReceiver
	{
		public SystemExitReceiver(){}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			OnClose();
		}
	}

	
	private void TrdRcvMessage(Message msg_obj)
	{
		switch(msg_obj.what)
		{
		case 1 :
			if(msg_obj.arg2 == 2)
				m_MyService.PopUpNewDownLoadDialog(OrderAfterLocationAct.this);
			break;
		// 완료 타이머 메시지: 저장된 마지막 위치로 지역 선택
		case 7:
			if(msg_obj.arg2 == 1)
			{
				if(m_ConfigData.GetLastLocation().length() > 0)
				{
					if(ComFunc.GetTokenStringArray(m_arrLastSaveLocation, m_ConfigData.GetLastLocation(), ",") > 0)
					{
						m_MyService.REQ_GetCurrentArea("H", m_arrLastSaveLocation.get(0), m_arrLastSaveLocation.get(1));
						if(m_arrLastSaveLocation.size() >= 3)
						{
							m_PoiData.SetPlace(m_arrLastSaveLocation.get(2));
						}
					}
				}
				else
				{
					SetSpnSelectName(m_SpnL, m_vAreaL, g_DriverData.GetServiceCityName());
				}
			}
			
			break;
		case 5:
			TRES_GetGeoAddress(msg_obj);
			break;
			
		case 10:
			m_PoiData = (PoiData)msg_obj.obj;
			
			m_MyService.TREQ_GetGeoAddress(this, m_Handler, m_PoiData.GetWGS84LonLat());
			break;
		
		case 9:
			g_DriverData.DeleteAllocDataEx((String)msg_obj.obj);
			m_MyService.PopUpOrderCancelDialog(this);			
			break;
			
		case 17 :
			StartProgress(((PacketData)msg_obj.obj).GetTitle());
			break;
		case 18 :
			EndProgress();
			break;
		}
	}
	
	private boolean TRES_GetGeoAddress(Message msg_obj)
	{
		boolean bFlag = true;
		
		try
		{
			PacketData rcv_packetData = (PacketData)msg_obj.obj;
			
			if(msg_obj.arg2 == 1)
			{
				PoiData poiData = null;
				poiData = ComFunc.GetGeoAddress((Address)rcv_packetData.GetGeoAddress().get(0));
				m_PoiData.SetLarge(poiData.GetLarge());
				m_PoiData.SetMiddle(poiData.GetMiddle());
				m_PoiData.SetSmall(poiData.GetSmall());
			}
		}
		catch(Exception e)
		{
			bFlag = false;
			ComFunc.EPrintf("OrderAfterLocationAct", "RES_GetGeoAddress", e);
		}
		
		return bFlag;
	}
	
	private void TREQ_GetCurrGeoAddress()
	{
		if(g_DriverData.GetCurrentPoiData().isLonLat())
		{
			m_MyService.TREQ_GetGeoAddress(this, m_Handler, g_DriverData.GetCurrentPoiData().GetWGS84LonLat());
		}
	}
	
	private void NetRcvMessage(Message msg_obj)
	{
		if(!NetRcvResultCheck(msg_obj))
			return ;
		
		switch(msg_obj.what)
		{
		case 27:
			RES_SetAreaLIst(msg_obj);
			break;
		case 34:
			if(RES_GetCurrentArea(msg_obj))
			{
				// 저장된 위치의 도/시 선택
				SetSpnSelectName(m_SpnL, m_vAreaL, m_arrLastSaveLocation.get(m_arrLastSaveLocation.size()-3));
			}
			break;
		case 107 :
			m_MyService.SetWaitingStep("N");
			m_MyService.SetWaitingTime("0");
			RES_SetDriverData(msg_obj);

			g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());
			
			if(m_AllocData.GetCallType().equals("1") && g_DriverData.GetSimgIncUseYN().equals("Y"))
			{
				if(m_AllocData.GetSimgDrivingKey().equals(""))
				{
					isSimgCompleteStep = true;
					StartSimgDriving();
				}
				else
				{
					EndSimgDriving();
				}
			}
			else if(m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y"))
			{
				if(m_AllocData.GetSimgDrivingKey().equals(""))
				{
					isSimgCompleteStep = true;
					StartSimgConDriving();
				}
				else
				{
					EndSimgConDriving();
				}
			}
			else
			{
				FinishOrderComplete();
				m_MyService.SetAutoUpdate(true);
			}
			
			break;
		case 220:

			if(isSimgCompleteStep)
			{
				isSimgCompleteStep = false;

				if(!m_AllocData.GetSimgDrivingKey().equals(""))
				{
					if(m_AllocData.GetCallType().equals("1"))
					{
						EndSimgDriving();
					}
					else if(m_AllocData.GetCallType().equals("2"))
					{
						EndSimgConDriving();
					}
				}
				else
				{
					FinishOrderComplete();
					m_MyService.SetAutoUpdate(true);
				}
			}
			else
			{
				m_MyService.SetAutoUpdate(true);
			}
			break;
		case 221:
			RES_UpdateSimgStatus(msg_obj);
			m_MyService.SetAutoUpdate(true);
			break;
		default:
			break;
		}	
	}
	
	private void OnCloseEx()
	{
		if(m_nStartAct == 1)
		{
			m_MyService.StartWorkHistoryAct(1);	
			OnClose();
		}
		else
		{
			m_MyService.StartOrderSelectAct(m_CurrentActivity);
			OnClose();
		}
	}
	private boolean NetRcvResultCheck(Message msg_obj)
	{
		boolean bFlag = false;
		
		try
		{
			PacketData rcv_packetData = (PacketData)msg_obj.obj;
			
			if(rcv_packetData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()))
			{
				bFlag = true;
			}
			else if( rcv_packetData.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString()))
			{
				if(msg_obj.what == 34)
				{
					m_TextLog.setText("");
				}
				else
				{
					m_MyService.PopUpDialog(this, "요청실패", rcv_packetData.GetRcvBody().toString().trim());
				}
			}
			else if( rcv_packetData.GetRcvRes().equals(PacketData.RESULT.WRN_EXISTS.toString()))
			{
				m_MyService.PopUpDialog(this, "알림창", "이미 존재하는 업소의 전화번호입니다.");
			}
			else if(msg_obj.what == 221
					|| msg_obj.what == 220
					|| msg_obj.what == -999)
			{
				if(m_progDialog != null)
				{
					m_progDialog.dismiss();
				}
				
				m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("OrderAfterLocationAct", "NetRcvResultCheck", e);
		}
		
		return bFlag;
	}
	
	private boolean RES_GetCurrentArea(Message msg_obj)
	{
		boolean bFlag = false;	
		
		try
		{
			PacketData rcv_packetData = (PacketData)msg_obj.obj;
			ArrayList<String> sTokens = new ArrayList<String>();
			int nSearch = 0;
			nSearch = ComFunc.GetTokenStringArray(sTokens, rcv_packetData.GetRcvBody(), "\u0001");
			
			if(nSearch > 0)
			{
				m_arrLastSaveLocation.add(sTokens.get(0));
				m_arrLastSaveLocation.add(sTokens.get(1));
				m_arrLastSaveLocation.add(sTokens.get(2));
			
				bFlag = true;
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("OrderAfterLocationAct", "RES_SearchSmall", e);
		}
		
		return bFlag;
	}
	
	private boolean RES_SetAreaLIst(Message msg_obj)
	{
		boolean bFlag = false;
		
		try
		{
			PacketData rcv_packetData = (PacketData)msg_obj.obj;	
			ArrayList<String> sTokens = new ArrayList<String>();
			int nSearch = ComFunc.GetTokenStringArray(sTokens, rcv_packetData.GetRcvBody(), "\u0001");
		
			if(nSearch > 0)
			{
				int nToken = 0;
				int nCnt = 0;
				String sArea = "";
				
				sArea = sTokens.get(nToken++);
	
				if(sArea.equals("M"))
				{
					m_SpnM.setPromptId(R.string.selectpor_M);
					m_SpnS.setPromptId(R.string.selectpor_S);
					m_SpnM.setOnItemSelectedListener(SpnSelectListenerM);
					m_SpnS.setOnItemSelectedListener(SpnSelectListenerS);
					AreaAdapterClear("S");
				}
				
				nCnt = Integer.parseInt(sTokens.get(nToken++));

				if(nCnt > 0)
				{
					String[] sCode = null;
					AreaAdapterClear(sArea);
					
					for(int j = 0; j < nCnt; ++j)
					{
						if(sArea.equals("M"))
						{
							sCode = new String[2];
							sCode[0] = sTokens.get(nToken++);
							sCode[1] = sTokens.get(nToken++);
							AreaDataAdd(sArea, sCode[0], sCode);
						}
						else if(sArea.equals("S"))
						{
							sCode = new String[6];
							sCode[0] = sTokens.get(nToken++);
							sCode[1] = sTokens.get(nToken++);
							sCode[2] = sTokens.get(nToken++);
							sCode[3] = sTokens.get(nToken++);
							sCode[4] = sTokens.get(nToken++);
							
							if(sCode[4].equals("S")) //상위지역
								sCode[0] = "*" + sCode[0];
	
							AreaDataAdd(sArea, sCode[0], sCode);
						}
					}
	
					InitAreaSpn(sArea);
							
					if(sArea.equals("M"))
					{
						if(m_arrLastSaveLocation.size() >= 3)
							SetSpnSelectName(m_SpnM, m_vAreaM,  m_arrLastSaveLocation.get(m_arrLastSaveLocation.size()-2));
					}
					else if(sArea.equals("S"))
					{
						
						if(m_arrLastSaveLocation.size() >= 3)
							SetSpnSelectName(m_SpnS, m_vAreaS,  m_arrLastSaveLocation.get(m_arrLastSaveLocation.size()-1));
					}
					bFlag = true;
				}			
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("OrderAfterLocationAct", "RES_SetAreaLIst", e);
		}
		
		return bFlag;
	}
	
	private boolean RES_SetDriverData(Message msg_obj)
	{
		boolean bFlag = false;
		
		try
		{
			PacketData rcv_packetData = (PacketData)msg_obj.obj;	
			ArrayList<String> sTokens = new ArrayList<String>();
			int nSearch = ComFunc.GetTokenStringArray(sTokens, rcv_packetData.GetRcvBody(), "\u0001");
		
			if(nSearch > 0)
			{
				g_DriverData.SetDriverCash(sTokens.get(0));
				g_DriverData.SetDriverCashLimit(sTokens.get(1));
				g_DriverData.SetSimgTime(sTokens.get(2));
				g_DriverData.SetSimgIncUseYN(sTokens.get(3));
				g_DriverData.SetSimgDriverID(sTokens.get(4));
				g_DriverData.SetSimgConIncUseYN(sTokens.get(5));
				g_DriverData.SetSimgConDriverID(sTokens.get(6));

				bFlag = true;
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("OrderAfterLocationAct", "RES_SetDriverData", e);
		}
		
		return bFlag;
	}
	
	private boolean RES_UpdateSimgStatus(Message msg_obj)
	{
		boolean bFlag = false;
		
		try
		{
			PacketData rcv_packetData = (PacketData)msg_obj.obj;	
			ArrayList<String> sTokens = new ArrayList<String>();
			int nSearch = ComFunc.GetTokenStringArray(sTokens, rcv_packetData.GetRcvBody(), "\u0001");
		
			if(nSearch > 0)
			{
				String sResult = sTokens.get(0);

				if(sResult.equals("28405") || sResult.equals("28406"))
				{
					FinishOrderComplete();
				}

				bFlag = true;
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("OrderAfterLocationAct", "RES_UpdateSimgStatus", e);
		}
		
		return bFlag;
	}
	
	private void StartSimgConDriving()
	{
		StartSubProgress("보험정보전송중.");
		m_MyService.SetAutoUpdate(false);
		ConsignInsurance immediateInsurance = new ConsignInsurance();
		immediateInsurance.StartDrivingKeyword(m_AllocData, getApplicationContext(),
				new ConsignInsurance.OnFinishConStartDrivingListener()
				{
					@Override
					public void onSuccess(List<ItemStartDriving> items)
					{
						EndSubProgress();
						m_AllocData.SetSimgDrivingKey(items.get(0).sDrivingKey);
						m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), 
								m_AllocData.GetSimgDrivingKey(), items.get(0).sPremiums, "");
					}

					@Override
					public void onFail()
					{
						EndSubProgress();

						m_AllocData.SetSimgDrivingKey("");

						// 전송오류 해당테이블의 파일 읽어서 이미지 같이 보내기
						File[]	file_list = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
						ArrayList<String> arrBuf	= new ArrayList<String>();
						String sFileList = "";

						if(file_list != null)
						{
							if(!isSimgCompleteStep)
							{
								arrBuf = ComFunc.SelectFileList(file_list, m_AllocData.GetOrderSeq() + "_F");
							}
							else if(isSimgCompleteStep)
							{
								arrBuf = ComFunc.SelectFileList(file_list, m_AllocData.GetOrderSeq() + "_P");
							}

							sFileList = "";
							for(int i = 0; i < arrBuf.size(); ++i)
							{
								sFileList = sFileList + arrBuf.get(i).toString() + ",";
							}
							if(sFileList.length() > 1)
								sFileList = sFileList.substring(0, sFileList.length() - 1);
						}

						if(!isSimgCompleteStep)
						{
							m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), "", "0", sFileList);
						}
						else if(isSimgCompleteStep)
						{
							m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28406", m_AllocData.GetSimgDrivingKey(), sFileList);
						}
					}
				});
	}
	
	private void EndSimgConDriving()
	{
		StartSubProgress("보험정보전송중..");
		m_MyService.SetAutoUpdate(false);
		ConsignInsurance immediateInsurance = new ConsignInsurance();
		immediateInsurance.EndDrivingKeyword(m_AllocData, getApplicationContext(),
				new ConsignInsurance.OnFinishConEndDrivingListener()
				{
					@Override
					public void onSuccess(String premium)
					{
						EndSubProgress();
						m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28405", 
								m_AllocData.GetSimgDrivingKey(), "");
					}

					@Override
					public void onFail()
					{
						EndSubProgress();

						// 전송오류 해당테이블의 파일 읽어서 이미지 같이 보내기
						File[]	file_list = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
						ArrayList<String> arrBuf	= new ArrayList<String>();
						String sFileList = "";

						if(file_list != null)
						{
							arrBuf = ComFunc.SelectFileList(file_list, m_AllocData.GetOrderSeq() + "_P");

							sFileList = "";
							for(int i = 0; i < arrBuf.size(); ++i)
							{
								sFileList = sFileList + arrBuf.get(i).toString() + ",";
							}
							if(sFileList.length() > 1)
								sFileList = sFileList.substring(0, sFileList.length() - 1);
						}

						m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28406", 
								m_AllocData.GetSimgDrivingKey(), sFileList);
					}
				});
	}
	
	private void StartSimgDriving()
	{
		StartSubProgress("보험정보전송중.");
		m_MyService.SetAutoUpdate(false);
		Insurance immediateInsurance = new Insurance();
		immediateInsurance.StartDrivingKeyword(m_AllocData, getApplicationContext(),
				new Insurance.OnFinishStartDrivingListener()
				{
					@Override
					public void onSuccess(List<ItemStartDriving> items)
					{
						EndSubProgress();
						m_AllocData.SetSimgDrivingKey(items.get(0).sDrivingKey);
						m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), 
								m_AllocData.GetSimgDrivingKey(), items.get(0).sPremiums, "");
					}

					@Override
					public void onFail()
					{
						EndSubProgress();
						m_AllocData.SetSimgDrivingKey("");
						m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), 
								"", "0", "");
					}
				});
	}
	
	private void EndSimgDriving()
	{
		StartSubProgress("보험정보전송중..");
		m_MyService.SetAutoUpdate(false);
		Insurance immediateInsurance = new Insurance();
		immediateInsurance.EndDrivingKeyword(m_AllocData, getApplicationContext(),
				new Insurance.OnFinishEndDrivingListener()
				{
					@Override
					public void onSuccess(String premium)
					{
						EndSubProgress();
						m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28405", 
								m_AllocData.GetSimgDrivingKey(), "");
					}

					@Override
					public void onFail()
					{
						EndSubProgress();
						m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28406", 
								m_AllocData.GetSimgDrivingKey(), "");
					}
				});
	}

	private void StartProgress(String sMsg)
	{
		m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
		m_progDialog.setMessage(sMsg);
		m_progDialog.show();
	}

	private void EndProgress()
	{
		if(m_progDialog!= null)
		{
			m_progDialog.dismiss();
		}
	}

	private void StartSubProgress(String sMsg)
	{
		m_progSubDialog = ComFunc.onCreateProgressDialog(m_Context);
		m_progSubDialog.setMessage(sMsg);
		m_progSubDialog.show();
	}

	private void EndSubProgress()
	{
		if(m_progSubDialog!= null)
		{
			m_progSubDialog.dismiss();
		}
	}

	private void FinishOrderComplete()
	{
		AlertDialog.Builder dialog = ComFunc.onCreateAlertDialog(m_Context);
		dialog.setTitle("운행완료");
		dialog.setMessage("운행완료가 정상처리 되었습니다.");
		dialog.setCancelable(false);
		dialog.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				ComFunc.PlayButtonSound(m_MyService);

				if(g_DriverData.GetAutoAllocConfigYN().equals("Y") && g_DriverData.GetOrderEndAutoRefuseYN().equals("Y"))
					m_MyService.SaveRecvAutoAllocConfig(false);

				m_MyService.NaviMapRouteCancel(true);

				int size = m_AllocData.PathPoiDataArray().size();

				if(size > 1)
				{
					PoiData data = (PoiData) m_AllocData.PathPoiDataArray().get(size - 1);

					if(data.isLonLat())
					{
						g_DriverData.GetCurrentPoiData().SetLarge(data.GetLarge());
						g_DriverData.GetCurrentPoiData().SetMiddle(data.GetMiddle());
						g_DriverData.GetCurrentPoiData().SetSmall(data.GetSmall());
						g_DriverData.GetCurrentPoiData().SetPlace("");
						g_DriverData.GetCurrentPoiData().SetWGS84XY(data.GetWGS84LonLat());

						String sLastLocation = String.format("%d,%d,%s",
								g_DriverData.GetCurrentPoiData().GetBesselLon(),
								g_DriverData.GetCurrentPoiData().GetBesselLat(),
								g_DriverData.GetCurrentPoiData().GetPlace());

						m_MyService.GetConfigData().SetLastLocation(sLastLocation);
					}
				}

				OnCloseEx();
			}
		});

		dialog.show();
	}
	
	@Override
	public boolean onSearchRequested()
	{
		return false;
	}
}
