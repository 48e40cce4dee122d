package com.gallaza.AngelDrv;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.Define;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PathSubData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.gallaza.AngelDrv.Insurance.ConsignInsurance;
import com.gallaza.AngelDrv.Insurance.Insurance;
import com.gallaza.AngelDrv.Insurance.ItemStartDriving;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class OrderAfterPayAct extends TabActivity implements TabHost.TabContentFactory
{
	private final String TAG = "OrderAfterPay";
	private int m_CurrentActivity = 18;
    private Context m_Context = this;
	
	private Handler m_Handler = null;
	private MyService m_MyService = null;
	private DriverData g_DriverData = null;
    private TextView m_TextWaitTime = null;
	
    //Tab Control
    private TabHost m_TabHost = null;
    private Button m_btn_Tracking = null;
    private final String TAB_1 = "Tab_1";
    private final String TAB_2 = "Tab_2";
    private final String TAB_3 = "Tab_3";
    private final String TAB_4 = "Tab_4";
    private final String TAB_5 = "Tab_5";

    //Waiting Time Control
    private Spinner m_SpnWaitTime = null;
    private Vector<String[]> m_vWaitTime = null;
    private ArrayAdapter<String> m_AdapterWaitTime = null;

    //Tab1 Control
    private Spinner m_SpnDo1 = null;
    private Spinner m_SpnGu1 = null;
    private Spinner m_SpnDong1 = null;
    private Vector<String[]> m_vDo1 = null;
    private Vector<String[]> m_vGu1 = null;
    private Vector<String[]> m_vDong1 = null;
    private ArrayAdapter<String> m_AdapterDo1 = null;
    private ArrayAdapter<String> m_AdapterGu1 = null;
    private ArrayAdapter<String> m_AdapterDong1 = null;

    //Tab2 Control
    private Spinner m_SpnDo2 = null;
    private Spinner m_SpnGu2 = null;
    private Spinner m_SpnDong2 = null;
    private Vector<String[]> m_vDo2 = null;
    private Vector<String[]> m_vGu2 = null;
    private Vector<String[]> m_vDong2 = null;
    private ArrayAdapter<String> m_AdapterDo2 = null;
    private ArrayAdapter<String> m_AdapterGu2 = null;
    private ArrayAdapter<String> m_AdapterDong2 = null;

    //Tab3 Control
    private Spinner m_SpnDo3 = null;
    private Spinner m_SpnGu3 = null;
    private Spinner m_SpnDong3 = null;
    private Vector<String[]> m_vDo3 = null;
    private Vector<String[]> m_vGu3 = null;
    private Vector<String[]> m_vDong3 = null;
    private ArrayAdapter<String> m_AdapterDo3 = null;
    private ArrayAdapter<String> m_AdapterGu3 = null;
    private ArrayAdapter<String> m_AdapterDong3 = null;

    //Tab4 Control
    private Spinner m_SpnDo4 = null;
    private Spinner m_SpnGu4 = null;
    private Spinner m_SpnDong4 = null;
    private Vector<String[]> m_vDo4 = null;
    private Vector<String[]> m_vGu4 = null;
    private Vector<String[]> m_vDong4 = null;
    private ArrayAdapter<String> m_AdapterDo4 = null;
    private ArrayAdapter<String> m_AdapterGu4 = null;
    private ArrayAdapter<String> m_AdapterDong4 = null;

    //Tab5 Control
    private Spinner m_SpnDo5 = null;
    private Spinner m_SpnGu5 = null;
    private Spinner m_SpnDong5 = null;
    private Vector<String[]> m_vDo5 = null;
    private Vector<String[]> m_vGu5 = null;
    private Vector<String[]> m_vDong5 = null;
    private ArrayAdapter<String> m_AdapterDo5 = null;
    private ArrayAdapter<String> m_AdapterGu5 = null;
    private ArrayAdapter<String> m_AdapterDong5 = null;

    private AllocateData m_AllocData = null;
    
    private Bitmap m_SignBitmap = null;
    private ImageView m_ImgViewSign = null;

    private ProgressDialog progDialog = null;
    private ProgressDialog m_progDialog = null;
    private ProgressDialog m_progSubDialog = null;
    private String m_sRegHomeYN = "N";

    private NewTalkReceiver m_NewTalkReceiver = null;
    private SystemExitReceiver m_SystemExitReceiver = null;
    private PopupWindow m_PopupWindow = null;
    
    private CheckBox m_chk_SendBranch = null;
    private Button m_Btn_CustMessage = null;
    private EditText m_Edit_CustMessage = null;
    private TextView m_Text_CustMessageByte = null;
    private String m_CustMsgText = "";

    private TextView m_Text_DrivingTime = null;
    private TextView m_Text_DrivingDistance = null;
    private TextView m_Text_WaitingTime = null;
    private TextView m_Text_DrivingFee = null;
    private TextView m_TextFee = null;
    private LinearLayout m_Layout_AutoWaitingFee = null;

    private SimpleDateFormat timeFormatter = new SimpleDateFormat ( "HH : mm");
    private boolean isSimgCompleteStep = false;

    @Override
    public boolean onSearchRequested()
    {
        // Search 사용안함.
        return false;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderafterpay);
        
        StartRcvSystemExitBrodcast();
		StartMyService();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        
        if(ServiceBindhandler())
        	StartRcvNewTalkBroadcast();
        else
        	OnClose();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StopRcvNewTalkBroadcast();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        StopRcvSystemExitBrodcast();
        StopMyService();
        
        m_Handler = null;
        m_Context = null;

        m_TabHost = null;
        m_btn_Tracking = null;

        m_SpnWaitTime = null;
        m_vWaitTime = null;
        m_AdapterWaitTime = null;

        m_Text_DrivingTime = null;
        m_Text_DrivingDistance = null;
        m_Text_WaitingTime = null;
        m_Text_DrivingFee = null;
        m_TextFee = null;
        m_Layout_AutoWaitingFee = null;

        m_SpnDo1 = null;
        m_SpnGu1 = null;
        m_SpnDong1 = null;
        m_vDo1 = null;
        m_vGu1 = null;
        m_vDong1 = null;
        m_AdapterDo1 = null;
        m_AdapterGu1 = null;
        m_AdapterDong1 = null;

        m_SpnDo2 = null;
        m_SpnGu2 = null;
        m_SpnDong2 = null;
        m_vDo2 = null;
        m_vGu2 = null;
        m_vDong2 = null;
        m_AdapterDo2 = null;
        m_AdapterGu2 = null;
        m_AdapterDong2 = null;

        m_SpnDo3 = null;
        m_SpnGu3 = null;
        m_SpnDong3 = null;
        m_vDo3 = null;
        m_vGu3 = null;
        m_vDong3 = null;
        m_AdapterDo3 = null;
        m_AdapterGu3 = null;
        m_AdapterDong3 = null;

        m_SpnDo4 = null;
        m_SpnGu4 = null;
        m_SpnDong4 = null;
        m_vDo4 = null;
        m_vGu4 = null;
        m_vDong4 = null;
        m_AdapterDo4 = null;
        m_AdapterGu4 = null;
        m_AdapterDong4 = null;

        m_SpnDo5 = null;
        m_SpnGu5 = null;
        m_SpnDong5 = null;
        m_vDo5 = null;
        m_vGu5 = null;
        m_vDong5 = null;
        m_AdapterDo5 = null;
        m_AdapterGu5 = null;
        m_AdapterDong5 = null;
        
        m_ImgViewSign = null;
        m_SignBitmap = null;
        progDialog = null;
        m_AllocData = null;

        m_TextWaitTime = null;
        m_progDialog = null;
        m_progSubDialog = null;

        m_chk_SendBranch = null;
        m_Btn_CustMessage = null;
        m_Edit_CustMessage = null;
        m_CustMsgText = null;
        m_Text_CustMessageByte = null;
        
        System.gc();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
	public View createTabContent(String tag)
	{
		return null;
	}
    
    private void OnClose()
    {
    	finish();
    }
    
	private void StartMyService()
	{
	    try
	    {
			bindService(new Intent(OrderAfterPayAct.this, MyService.class), m_MySvrConn, Context.BIND_AUTO_CREATE);
		}
	    catch (Exception e)
	    {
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
	
	private void StartRcvNewTalkBroadcast()
	{
		IntentFilter intentfilter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver(); 
		registerReceiver(m_NewTalkReceiver, intentfilter); 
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

	private void CloseNewTalkPopupWindow(boolean bSuccess)
	{
		if(m_PopupWindow!=null)
		{
			if(bSuccess)
				m_MyService.ClearNotifier();
			
			m_PopupWindow.dismiss();
			m_PopupWindow=null;
		}
	}

	private void StartRcvSystemExitBrodcast()
	{
		IntentFilter intentfilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver(); 
		registerReceiver(m_SystemExitReceiver, intentfilter); 
	}
	
	private void StopRcvSystemExitBrodcast()
	{
		if(m_SystemExitReceiver != null)
		{
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}
	
	private void InitActivity()
    {
		g_DriverData = MyService.GetDriverData();

		m_Handler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                try
                {
                    // arg1: 2 = network thread, 1 = main thread
                    if(msg.arg1 == 2)
                    {
                    	NetRcvMessage(msg);
                    }
                    else if(msg.arg1 == 1)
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
		
		Intent intent = getIntent();
		m_AllocData = intent.getParcelableExtra("ALLOC_DATA");
		
		m_ImgViewSign = (ImageView)findViewById(R.id.img_SignFrame);

        m_TextWaitTime = (TextView)findViewById(R.id.text_WaitTime);
        m_Text_DrivingTime = (TextView)findViewById(R.id.text_DrivingTime);
        m_Text_DrivingDistance = (TextView)findViewById(R.id.text_DrivingDistance);
        m_Text_WaitingTime = (TextView)findViewById(R.id.text_WaitingTime);
        m_Text_DrivingFee = (TextView)findViewById(R.id.text_DrivingFee);

        m_btn_Tracking = (Button)findViewById(R.id.btn_Tracking);
        m_btn_Tracking.setOnClickListener(new View.OnClickListener()
    	{
			@Override
            public void onClick(View v)
			{
                ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartOrderTrackingAct(m_CurrentActivity, m_AllocData);
			}
    	});

        m_Layout_AutoWaitingFee = (LinearLayout)findViewById(R.id.layout_AutoWaitingFee);
        m_TextFee = (TextView)findViewById(R.id.text_fee);

        int nListCount = m_AllocData.PathPoiDataArray().size();
        String sDepartDesc = "";
        String sDestDesc = "";
        TextView textView1 = (TextView)findViewById(R.id.text_SAddr);
        TextView textView2 = (TextView)findViewById(R.id.text_EAddr);
        if(nListCount > 0)
        {
            sDepartDesc = " 출발 : " + m_AllocData.PathPoiDataArray().get(0).GetPlace();
            textView1.setText(sDepartDesc);
        }
        if(nListCount > 1)
        {
            sDestDesc = " 도착 : " + m_AllocData.PathPoiDataArray().get(nListCount-1).GetPlace();
            textView2.setText(sDestDesc);
        }

        Button btnOK = (Button)findViewById(R.id.btn_ok);
        Button btnSign = (Button)findViewById(R.id.btn_Sign);
        Button btnEnd = (Button)findViewById(R.id.btn_end);

        btnOK.setOnClickListener(new View.OnClickListener()
        {
			@Override
            public void onClick(View v)
			{
                ComFunc.PlayButtonSound(m_MyService);
				OrderCompleteStep1();
			}
        });

        btnSign.setOnClickListener(new View.OnClickListener()
        {
			@Override
            public void onClick(View v)
			{
                ComFunc.PlayButtonSound(m_MyService);
				StartOrderSignAct(m_CurrentActivity, 3);
			}
        });

        LinearLayout lo_SignFrame = (LinearLayout)findViewById(R.id.lo_SignFrame);
        lo_SignFrame.setOnClickListener(new View.OnClickListener()
        {
			@Override
            public void onClick(View v)
			{
                ComFunc.PlayButtonSound(m_MyService);
				StartOrderSignAct(m_CurrentActivity, 3);
			}
        });
        
        m_chk_SendBranch = (CheckBox)findViewById(R.id.chk_SendBranch);
        m_chk_SendBranch.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View arg0)
			{
                ComFunc.PlayButtonSound(m_MyService);
			}
    	});
        
        m_Btn_CustMessage = (Button)findViewById(R.id.btn_CustMessage);
        m_Btn_CustMessage.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View arg0)
			{
                ComFunc.PlayButtonSound(m_MyService);
                PopUpMessageDlg();
			}
    	});
        
        btnEnd.setOnClickListener(new View.OnClickListener()
        {
			@Override
            public void onClick(View v)
			{
                ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
        });

        InitAllocInfo();

        CreateSpnnerControl();
        CreateTabControl();
        
        ServiceBindhandler();
    }
	
	private boolean ServiceBindhandler()
	{
		boolean bResult = true;
		if (m_MyService != null && m_Handler != null)
		{
			if (m_MyService.isProgClose())
			{
				bResult = false;
			}
			else
			{
				m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			}
		}
		return bResult;
	}

    private void InitAllocInfo()
    {
        int nListCount = m_AllocData.PathPoiDataArray().size();
        int nPathCount = m_AllocData.PathSubData().size();

        String sBookedTime = m_AllocData.GetBookedTime();
        String sDrivingTime = m_AllocData.GetDrivingTime();

         /* Driving Time 구하기 */
        String sNowTime = timeFormatter.format(new Date(System.currentTimeMillis()));
        int nRunTime = 0;
        if( !sBookedTime.equals("") ) // 예약 콜은 예약시간부터 계산
            nRunTime = ComFunc.CalcTime(sBookedTime,sNowTime);
        else                          // 실시간 콜은 운행시간부터 계산
            nRunTime = ComFunc.CalcTime(sDrivingTime,sNowTime);

        if(nRunTime > 0)
        {
            String sRunTime = ComFunc.ConvertTimeFormat1(nRunTime);
            m_Text_DrivingTime.setText(sRunTime);
        }
        else
            m_Text_DrivingTime.setText("0분");

        /* Driving Distance 구하기 */
        float fDistance = 0;
        for(int i=0; i<nListCount-1; i++)
        {
            if(nPathCount > i)
            {
                if(!m_AllocData.PathSubData().get(i).GetKm().equals(""))
                    fDistance += Float.parseFloat(m_AllocData.PathSubData().get(i).GetKm());
            }
        }
        m_Text_DrivingDistance.setText(String.format("%.1fKm", fDistance));

        /* Waiting Time 구하기 */
        int nWaitingTime = 0;
        try
        {
            nWaitingTime = Integer.parseInt(m_MyService.GetWaitingTime()) / 60;
        }catch (Exception e){nWaitingTime=0;}

        if( !sBookedTime.equals("") )
        {
            if( nPathCount > 0 )
                nWaitingTime += ComFunc.CalcTime(sBookedTime, m_AllocData.PathSubData().get(0).GetStartTime().toString());
        }

        for(int j=0; j<nListCount-2; j++)
        {
            if(nPathCount > j)
                nWaitingTime += ComFunc.CalcTime(m_AllocData.PathSubData().get(j).GetEndTime(),m_AllocData.PathSubData().get(j+1).GetStartTime());
        }
        if( nWaitingTime > 0 )
        {
            String sWaitingTime = ComFunc.ConvertTimeFormat1(nWaitingTime);
            m_Text_WaitingTime.setText(sWaitingTime);
        }
        else
            m_Text_WaitingTime.setText("0분");

        if(Integer.parseInt(m_AllocData.GetEditFee()) > 0)
            m_Text_DrivingFee.setText(ComFunc.Comma(m_AllocData.GetEditFee()) + "원");
        else
            m_Text_DrivingFee.setText("0원");
    }

 	private void CreateSpnnerControl()
    {
    	// Waiting Time
        m_SpnWaitTime = (Spinner)findViewById(R.id.spn_WaitTime);
        // 자동대기요금
        if( m_AllocData.isAutoWaitingFee() )
        {
            m_SpnWaitTime.setVisibility(View.GONE);
            m_TextWaitTime.setVisibility(View.VISIBLE);
            m_Layout_AutoWaitingFee.setVisibility(View.VISIBLE);

            if(Integer.parseInt(g_DriverData.GetCustWaitingTime()) > 0)
            {
                int nTotalFee = Integer.parseInt(m_AllocData.GetEditFee()) + Integer.parseInt(g_DriverData.GetCustWaitingFee());
                String sHtmlFee = String.format("대기요금 : %s원 (%s분)<br>" +
                        "요금 : %s원 / <font color=\"Blue\">총요금 : %s원</font>",
                        ComFunc.Comma(g_DriverData.GetCustWaitingFee()),
                        g_DriverData.GetCustWaitingTime(),
                        ComFunc.Comma(m_AllocData.GetEditFee()),
                        ComFunc.Comma(Integer.toString(nTotalFee)));
                m_TextFee.setText(Html.fromHtml(sHtmlFee));
                m_TextFee.setTextSize(17.0F);

                String sWaitFeeInfo = String.format("%s분 (%s원)", g_DriverData.GetCustWaitingTime(), ComFunc.Comma(g_DriverData.GetCustWaitingFee()));
                m_TextWaitTime.setText(sWaitFeeInfo);
            }
            else
            {
                String sTotalFee = String.format("요금 : %s원", ComFunc.Comma(m_AllocData.GetEditFee()));
                m_TextFee.setText(sTotalFee);
                m_TextWaitTime.setText("없음");
            }
        }
        else
        {
            String sTotalFee = String.format("요금 : %s원", ComFunc.Comma(m_AllocData.GetEditFee()));
            m_TextFee.setText(sTotalFee);
            m_SpnWaitTime.setVisibility(View.VISIBLE);
            m_TextWaitTime.setVisibility(View.GONE);
            m_Layout_AutoWaitingFee.setVisibility(View.GONE);
        }

        m_SpnDo1 = (Spinner)findViewById(R.id.spn_Do1);
        m_SpnGu1 = (Spinner)findViewById(R.id.spn_Si1);
        m_SpnDong1 = (Spinner)findViewById(R.id.spn_Dong1);

        m_SpnDo2 = (Spinner)findViewById(R.id.spn_Do2);
        m_SpnGu2 = (Spinner)findViewById(R.id.spn_Si2);
        m_SpnDong2 = (Spinner)findViewById(R.id.spn_Dong2);

        m_SpnDo3 = (Spinner)findViewById(R.id.spn_Do3);
        m_SpnGu3 = (Spinner)findViewById(R.id.spn_Si3);
        m_SpnDong3 = (Spinner)findViewById(R.id.spn_Dong3);

        m_SpnDo4 = (Spinner)findViewById(R.id.spn_Do4);
        m_SpnGu4 = (Spinner)findViewById(R.id.spn_Si4);
        m_SpnDong4 = (Spinner)findViewById(R.id.spn_Dong4);

        m_SpnDo5 = (Spinner)findViewById(R.id.spn_Do5);
        m_SpnGu5 = (Spinner)findViewById(R.id.spn_Si5);
        m_SpnDong5 = (Spinner)findViewById(R.id.spn_Dong5);

        List<String> listWaitTime = new ArrayList<String>();

        List<String> listDo1 = new ArrayList<String>();
        List<String> listGu1 = new ArrayList<String>();
        List<String> listDong1 = new ArrayList<String>();

        List<String> listDo2 = new ArrayList<String>();
        List<String> listGu2 = new ArrayList<String>();
        List<String> listDong2 = new ArrayList<String>();

        List<String> listDo3 = new ArrayList<String>();
        List<String> listGu3 = new ArrayList<String>();
        List<String> listDong3 = new ArrayList<String>();

        List<String> listDo4 = new ArrayList<String>();
        List<String> listGu4 = new ArrayList<String>();
        List<String> listDong4 = new ArrayList<String>();

        List<String> listDo5 = new ArrayList<String>();
        List<String> listGu5 = new ArrayList<String>();
        List<String> listDong5 = new ArrayList<String>();

        listWaitTime.add("없음");

        listDo1.add("도/시");
        listGu1.add("구/군");
        listDong1.add("동/읍");

        listDo2.add("도/시");
        listGu2.add("구/군");
        listDong2.add("동/읍");

        listDo3.add("도/시");
        listGu3.add("구/군");
        listDong3.add("동/읍");

        listDo4.add("도/시");
        listGu4.add("구/군");
        listDong4.add("동/읍");

        listDo5.add("도/시");
        listGu5.add("구/군");
        listDong5.add("동/읍");

        m_vWaitTime = new Vector<String[]>();
        m_vGu1 = new Vector<String[]>();
        m_vDo1 = new Vector<String[]>();
        m_vDong1 = new Vector<String[]>();

        m_vGu2 = new Vector<String[]>();
        m_vDo2 = new Vector<String[]>();
        m_vDong2 = new Vector<String[]>();

        m_vGu3 = new Vector<String[]>();
        m_vDo3 = new Vector<String[]>();
        m_vDong3 = new Vector<String[]>();

        m_vGu4 = new Vector<String[]>();
        m_vDo4 = new Vector<String[]>();
        m_vDong4 = new Vector<String[]>();

        m_vGu5 = new Vector<String[]>();
        m_vDo5 = new Vector<String[]>();
        m_vDong5 = new Vector<String[]>();

        m_AdapterWaitTime = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listWaitTime);

        m_AdapterDo1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listDo1);
        m_AdapterGu1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listGu1);
        m_AdapterDong1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listDong1);

        m_AdapterDo2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listDo2);
        m_AdapterGu2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listGu2);
        m_AdapterDong2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listDong2);

        m_AdapterDo3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listDo3);
        m_AdapterGu3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listGu3);
        m_AdapterDong3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listDong3);

        m_AdapterDo4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listDo4);
        m_AdapterGu4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listGu4);
        m_AdapterDong4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listDong4);

        m_AdapterDo5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listDo5);
        m_AdapterGu5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listGu5);
        m_AdapterDong5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listDong5);

        m_AdapterWaitTime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        m_AdapterDo1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AdapterGu1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AdapterDong1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        m_AdapterDo2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AdapterGu2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AdapterDong2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        m_AdapterDo3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AdapterGu3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AdapterDong3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        m_AdapterDo4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AdapterGu4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AdapterDong4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        m_AdapterDo5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AdapterGu5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AdapterDong5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        m_SpnWaitTime.setAdapter(m_AdapterWaitTime);

        m_SpnDo1.setAdapter(m_AdapterDo1);
        m_SpnGu1.setAdapter(m_AdapterGu1);
        m_SpnDong1.setAdapter(m_AdapterDong1);

        m_SpnDo2.setAdapter(m_AdapterDo2);
        m_SpnGu2.setAdapter(m_AdapterGu2);
        m_SpnDong2.setAdapter(m_AdapterDong2);

        m_SpnDo3.setAdapter(m_AdapterDo3);
        m_SpnGu3.setAdapter(m_AdapterGu3);
        m_SpnDong3.setAdapter(m_AdapterDong3);

        m_SpnDo4.setAdapter(m_AdapterDo4);
        m_SpnGu4.setAdapter(m_AdapterGu4);
        m_SpnDong4.setAdapter(m_AdapterDong4);

        m_SpnDo5.setAdapter(m_AdapterDo5);
        m_SpnGu5.setAdapter(m_AdapterGu5);
        m_SpnDong5.setAdapter(m_AdapterDong5);

        m_SpnWaitTime.setOnItemSelectedListener(SpnListenerWaitTime);

        m_SpnDo1.setOnItemSelectedListener(SpnListenerDo1);
        m_SpnGu1.setOnItemSelectedListener(SpnListenerGu1);

        m_SpnDo2.setOnItemSelectedListener(SpnListenerDo2);
        m_SpnGu2.setOnItemSelectedListener(SpnListenerGu2);

        m_SpnDo3.setOnItemSelectedListener(SpnListenerDo3);
        m_SpnGu3.setOnItemSelectedListener(SpnListenerGu3);

        m_SpnDo4.setOnItemSelectedListener(SpnListenerDo4);
        m_SpnGu4.setOnItemSelectedListener(SpnListenerGu4);

        m_SpnDo5.setOnItemSelectedListener(SpnListenerDo5);
        m_SpnGu5.setOnItemSelectedListener(SpnListenerGu5);

        BindWaitTimeData();
        BindAreaDoData();
    }

    private void CreateTabControl()
    {
        m_TabHost = getTabHost();
        m_TabHost.setup();

        m_TabHost.addTab(m_TabHost.newTabSpec(TAB_1).setIndicator("경로1", getResources().getDrawable(R.drawable.orange01)).setContent(R.id.tab_1));
        m_TabHost.addTab(m_TabHost.newTabSpec(TAB_2).setIndicator("경로2", getResources().getDrawable(R.drawable.orange02)).setContent(R.id.tab_2));
        m_TabHost.addTab(m_TabHost.newTabSpec(TAB_3).setIndicator("경로3", getResources().getDrawable(R.drawable.orange03)).setContent(R.id.tab_3));
        m_TabHost.addTab(m_TabHost.newTabSpec(TAB_4).setIndicator("경로4", getResources().getDrawable(R.drawable.orange04)).setContent(R.id.tab_4));
        m_TabHost.addTab(m_TabHost.newTabSpec(TAB_5).setIndicator("경로5", getResources().getDrawable(R.drawable.orange05)).setContent(R.id.tab_5));

        int nTabHeight = ComFunc.DipToInt(m_Context, 55);

        m_TabHost.getTabWidget().getChildAt(0).getLayoutParams().height = nTabHeight;
        m_TabHost.getTabWidget().getChildAt(1).getLayoutParams().height = nTabHeight;
        m_TabHost.getTabWidget().getChildAt(2).getLayoutParams().height = nTabHeight;
        m_TabHost.getTabWidget().getChildAt(3).getLayoutParams().height = nTabHeight;
        m_TabHost.getTabWidget().getChildAt(4).getLayoutParams().height = nTabHeight;

        m_TabHost.setCurrentTab(0);
    }

    public void StartOrderSignAct(int nStartAct, int nStartForResult)
    {
        Intent intent = new Intent(this, OrderSignAct.class);
        intent.putExtra("REQ_START_ACT", nStartAct);
        intent.putExtra("ALLOC_DATA", m_AllocData);
        startActivityForResult(intent, nStartForResult);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 3: // sign for order complete
					m_SignBitmap = m_MyService.GetSignBitmap();
					if(m_SignBitmap != null)
					{
						double fWidthValue = 130;
						double fSignRatio = fWidthValue / m_SignBitmap.getWidth();
						m_SignBitmap = Bitmap.createScaledBitmap(m_SignBitmap, (int)(m_SignBitmap.getWidth() * fSignRatio), (int)(m_SignBitmap.getHeight() * fSignRatio), true);
					}

					m_ImgViewSign.setImageBitmap(m_SignBitmap);
					m_MyService.SetSignBitmap(null);
					break;
			}
		}
	}

	private void StartPreviousActivity(boolean bSuccess)
    {
        Intent intent = getIntent();

        if(bSuccess)
            setResult(RESULT_OK, intent);
        else
            setResult(RESULT_CANCELED, intent);

        OnClose();
    }
	
	private void PopUpMessageDlg()
	{
		LayoutInflater factory = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = factory.inflate(R.layout.custmessage, (ViewGroup)findViewById(R.id.lo_custmessage));
        
        m_Edit_CustMessage = (EditText)popUpView.findViewById(R.id.custMsg);
        m_Text_CustMessageByte = (TextView)popUpView.findViewById(R.id.custMsgByte);
        TextWatcher textWatcher = new TextWatcher()
        {
        	@Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count)
        	{
        		if(m_Edit_CustMessage.isFocusable())
	        	{
	        		int total = 0;
	        		String source = m_Edit_CustMessage.getText().toString();
	        		
	        		// EditText에 입력된 한글을 포함하는 문자열의 length
	 				int len = source.length();
	 				
	 				for(int i=0; i<len; i++)
	 				{
	 					if(source.charAt(i) < 256)
	 						total += 1;
	 					else
	 						total += 2;
	 				}
	 				
	 				if(total > 40)
	 				{
	 					m_Edit_CustMessage.setText(source.substring(0, len - 1));
	 					source = m_Edit_CustMessage.getText().toString();
	 					len = source.length();
	 					
	 					Editable editable = m_Edit_CustMessage.getText();
	 					Selection.setSelection(editable, editable.length());
	 					
	 					total = 0;
	 					for(int i=0; i<len; i++)
	 					{
	 						if(source.charAt(i) < 256)
		 						total += 1;
		 					else
		 						total += 2;
	 					}
	 				}
	 				
			        // 전체 byte 수 표시
			        m_Text_CustMessageByte.setText(total+" / 40 byte");
	        	}
        	}
        	
        	@Override
            public void afterTextChanged(Editable s)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
        };
        m_Edit_CustMessage.addTextChangedListener(textWatcher);
        
        InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(m_Edit_CustMessage, 0);
                
        if (m_CustMsgText.length() > 0)
        {
            m_Edit_CustMessage.setText(m_CustMsgText);
            Editable editable = m_Edit_CustMessage.getText();
            Selection.setSelection(editable, editable.length());
        }
        
        AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(OrderAfterPayAct.this);
        builder.setView(popUpView);
        builder.setPositiveButton("저장", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {	
                ComFunc.PlayButtonSound(m_MyService);							
				if (m_Edit_CustMessage.getText().length() > 0)
				{
					m_CustMsgText = m_Edit_CustMessage.getText().toString();
				}
            }
        });
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                ComFunc.PlayButtonSound(m_MyService);							
            }
        });
        
        builder.show();
	}

    private void BindWaitTimeData()
    {
        String[] value = null;
        InputStream inputStream =  getResources().openRawResource(R.raw.wtime);

        try {
            BufferedReader fileIn = new BufferedReader(new InputStreamReader(inputStream));
            String buff = null;

            // init
            AdapterClear("없음", m_AdapterWaitTime, m_vWaitTime);

            for (;;)
            {
                buff = fileIn.readLine();
                if (buff == null)
                    break;

                value = new String[]{buff.split(",")[0], buff.split(",")[1]};
                AdapterDataAdd(m_AdapterWaitTime, m_vWaitTime, value[0], value);
            }
            fileIn.close();
            inputStream.close();

            m_SpnWaitTime.setSelection(0);
        }catch (IOException e) {ComFunc.EPrintf(TAG, "BindWaitTimeData", e);}
    }

    private void BindAreaDoData()
    {
        String[] value = null;
        InputStream inputStream =  getResources().openRawResource(R.raw.area);

        try {
            BufferedReader fileIn = new BufferedReader(new InputStreamReader(inputStream));
            String buff = null;

            // init
            AdapterClear("도/시", m_AdapterDo1, m_vDo1);
            AdapterClear("도/시", m_AdapterDo2, m_vDo2);
            AdapterClear("도/시", m_AdapterDo3, m_vDo3);
            AdapterClear("도/시", m_AdapterDo4, m_vDo4);
            AdapterClear("도/시", m_AdapterDo5, m_vDo5);

            for (;;)
            {
                buff = fileIn.readLine();
                if (buff == null)
                    break;

                value = new String[]{buff.split(",")[0], buff.split(",")[1]};
                AdapterDataAdd(m_AdapterDo1, m_vDo1, value[0], value);
                AdapterDataAdd(m_AdapterDo2, m_vDo2, value[0], value);
                AdapterDataAdd(m_AdapterDo3, m_vDo3, value[0], value);
                AdapterDataAdd(m_AdapterDo4, m_vDo4, value[0], value);
                AdapterDataAdd(m_AdapterDo5, m_vDo5, value[0], value);
            }
            fileIn.close();
            inputStream.close();

            m_SpnDo1.setSelection(0);
            m_SpnDo2.setSelection(0);
            m_SpnDo3.setSelection(0);
            m_SpnDo4.setSelection(0);
            m_SpnDo5.setSelection(0);
        }catch (IOException e) {ComFunc.EPrintf(TAG, "BindAreaDoData", e);}
    }

    private void OrderCompleteStep1()
    {
        if(m_SignBitmap == null)
        {
            AlertDialog.Builder alertDlg = ComFunc.onCreateAlertDialog(m_Context);
            alertDlg.setTitle("서명확인");
            alertDlg.setMessage("고객님의 서명없이 완료 처리 하시겠습니까?");
            alertDlg.setCancelable(false);
            alertDlg.setPositiveButton("확인", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    ComFunc.PlayButtonSound(m_MyService);
                    OrderCompleteStep2();
                }
            });
            alertDlg.setNegativeButton("취소", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
	                ComFunc.PlayButtonSound(m_MyService);
                }
            });
            alertDlg.show();
        }
        else
        {
            OrderCompleteStep2();
        }
    }

    private void OrderCompleteStep2()
    {
        if(m_AllocData.GetUseRegHome().equals("Y"))
        {
            AlertDialog.Builder alertDlg = ComFunc.onCreateAlertDialog(m_Context);
            alertDlg.setTitle("고객 집등록");

            String msgStr = "";
            if( m_AllocData.GetUseRegHome().equals("Y") )
                msgStr = String.format("고객님의 집이 이미 등록되어 있습니다. '%s' 의 현재 위치를 고객님의 집으로 수정하시겠습니까?", g_DriverData.GetCurrentPoiData().GetSmall());
            else
                msgStr = String.format("'%s' 의 현재 위치를 고객님의 집으로 수정하시겠습니까?", g_DriverData.GetCurrentPoiData().GetSmall());

            alertDlg.setMessage(msgStr);
            alertDlg.setCancelable(false);
            alertDlg.setPositiveButton("예", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    ComFunc.PlayButtonSound(m_MyService);
                    OrderCompleteStep3("Y");
                }
            });
            alertDlg.setNegativeButton("아니오", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    ComFunc.PlayButtonSound(m_MyService);
                    OrderCompleteStep3("N");
                }
            });
            alertDlg.show();
        }
        else
        {
            OrderCompleteStep3("N");
        }
    }

    private void OrderCompleteStep3(String sRegHomeYN)
    {
        m_sRegHomeYN = sRegHomeYN;

        if( m_SignBitmap == null )
        {
            OrderCompleteStep4();
        }
        else
        {
            m_MyService.DoFileUpload(m_Handler, 1,
                    m_AllocData.GetSignImgFileName() + ".png", m_SignBitmap, Bitmap.CompressFormat.PNG, 100);
            progDialog = ComFunc.onCreateProgressDialog(m_Context);
            progDialog.setTitle("서명이미지 업로드");
            progDialog.setMessage("서명이미지를 업로드중입니다.\n잠시만 기다려 주십시오.");
            progDialog.show();
        }
    }

    private void OrderCompleteStep4()
    {
        String sAddRate1 = "0";
        String sAddRate2 = "0";
        String sAddRate3 = "0";
        String sAddRate4 = "0";
        String sAddRate5 = "0";
        String sTaskType1 = "0";
        String sTaskType2 = "0";
        String sTaskType3 = "0";
        String sTaskType4 = "0";
        String sTaskType5 = "0";

        /* 대기시간 설정값 */
        String sWaitingTime = "0";

        if( m_AllocData.isAutoWaitingFee() )
            sWaitingTime = g_DriverData.GetCustWaitingTime();
        else
        {
            if( m_SpnWaitTime.getSelectedItemId() > 0 )
                sWaitingTime = m_vWaitTime.get((int) m_SpnWaitTime.getSelectedItemId())[1];
        }

        if( m_SpnDong1.getSelectedItemId() > 0 )
        {
            sAddRate1 = m_vDong1.get((int) m_SpnDong1.getSelectedItemId())[2];
            sTaskType1 = m_vDong1.get((int) m_SpnDong1.getSelectedItemId())[3];
        }
        if( m_SpnDong2.getSelectedItemId() > 0 )
        {
            sAddRate2 = m_vDong2.get((int) m_SpnDong2.getSelectedItemId())[2];
            sTaskType2 = m_vDong2.get((int) m_SpnDong2.getSelectedItemId())[3];
        }
        if( m_SpnDong3.getSelectedItemId() > 0 )
        {
            sAddRate3 = m_vDong3.get((int) m_SpnDong3.getSelectedItemId())[2];
            sTaskType3 = m_vDong3.get((int) m_SpnDong3.getSelectedItemId())[3];
        }
        if( m_SpnDong4.getSelectedItemId() > 0 )
        {
            sAddRate4 = m_vDong4.get((int) m_SpnDong4.getSelectedItemId())[2];
            sTaskType4 = m_vDong4.get((int) m_SpnDong4.getSelectedItemId())[3];
        }
        if( m_SpnDong5.getSelectedItemId() > 0 )
        {
            sAddRate5 = m_vDong5.get((int) m_SpnDong5.getSelectedItemId())[2];
            sTaskType5 = m_vDong5.get((int) m_SpnDong5.getSelectedItemId())[3];
        }
        
        String sSendBranch = m_chk_SendBranch.isChecked() ? "Y" : "N";
        m_MyService.REQ_OrderComplete(m_AllocData, m_sRegHomeYN, sWaitingTime, sAddRate1, sTaskType1, sAddRate2, sTaskType2, sAddRate3, sTaskType3, sAddRate4, sTaskType4, sAddRate5, sTaskType5, "", "", sSendBranch, m_CustMsgText, 
        		g_DriverData.GetCurrentPoiData().GetLarge() + " " + g_DriverData.GetCurrentPoiData().GetMiddle() + " " + g_DriverData.GetCurrentPoiData().GetSmall(), 
                g_DriverData.GetCurrentPoiData().GetBesselLonToString(),
                g_DriverData.GetCurrentPoiData().GetBesselLatToString()
                );
    }

    private void OrderSignComplete()
    {
        String sAddRate1 = "0";
        String sAddRate2 = "0";
        String sAddRate3 = "0";
        String sAddRate4 = "0";
        String sAddRate5 = "0";
        String sTaskType1 = "0";
        String sTaskType2 = "0";
        String sTaskType3 = "0";
        String sTaskType4 = "0";
        String sTaskType5 = "0";

        /* 대기시간 설정값 */
        String sWaitingTime = "0";

        if( m_AllocData.isAutoWaitingFee() )
            sWaitingTime = g_DriverData.GetCustWaitingTime();
        else
        {
            if( m_SpnWaitTime.getSelectedItemId() > 0 )
                sWaitingTime = m_vWaitTime.get((int) m_SpnWaitTime.getSelectedItemId())[1];
        }

        if( m_SpnDong1.getSelectedItemId() > 0 )
        {
            sAddRate1 = m_vDong1.get((int) m_SpnDong1.getSelectedItemId())[2];
            sTaskType1 = m_vDong1.get((int) m_SpnDong1.getSelectedItemId())[3];
        }
        if( m_SpnDong2.getSelectedItemId() > 0 )
        {
            sAddRate2 = m_vDong2.get((int) m_SpnDong2.getSelectedItemId())[2];
            sTaskType2 = m_vDong2.get((int) m_SpnDong2.getSelectedItemId())[3];
        }
        if( m_SpnDong3.getSelectedItemId() > 0 )
        {
            sAddRate3 = m_vDong3.get((int) m_SpnDong3.getSelectedItemId())[2];
            sTaskType3 = m_vDong3.get((int) m_SpnDong3.getSelectedItemId())[3];
        }
        if( m_SpnDong4.getSelectedItemId() > 0 )
        {
            sAddRate4 = m_vDong4.get((int) m_SpnDong4.getSelectedItemId())[2];
            sTaskType4 = m_vDong4.get((int) m_SpnDong4.getSelectedItemId())[3];
        }
        if( m_SpnDong5.getSelectedItemId() > 0 )
        {
            sAddRate5 = m_vDong5.get((int) m_SpnDong5.getSelectedItemId())[2];
            sTaskType5 = m_vDong5.get((int) m_SpnDong5.getSelectedItemId())[3];
        }
        
        String sSendBranch = m_chk_SendBranch.isChecked() ? "Y" : "N";
        m_MyService.REQ_OrderComplete(m_AllocData, m_sRegHomeYN, sWaitingTime, sAddRate1, sTaskType1, sAddRate2, sTaskType2, sAddRate3, sTaskType3, sAddRate4, sTaskType4, sAddRate5, sTaskType5, 
        		m_MyService.GetUploadServerID(), m_AllocData.GetOrderSeq() + ".png", sSendBranch, m_CustMsgText,
        		g_DriverData.GetCurrentPoiData().GetLarge() + " " + g_DriverData.GetCurrentPoiData().GetMiddle() + " " + g_DriverData.GetCurrentPoiData().GetSmall(), 
        		g_DriverData.GetCurrentPoiData().GetBesselLonToString(),
                g_DriverData.GetCurrentPoiData().GetBesselLatToString()
        		);
    }

    private void CurrentTabAdapterClear(String sTab, String sType)
    {
        if(sTab.equals("2"))
        {
            if(sType.equals("M"))
                AdapterClear("구/군", m_AdapterGu2, m_vGu2);
            else
                AdapterClear("동/읍", m_AdapterDong2, m_vDong2);
        }
        else if(sTab.equals("3"))
        {
            if(sType.equals("M"))
                AdapterClear("구/군", m_AdapterGu3, m_vGu3);
            else
                AdapterClear("동/읍", m_AdapterDong3, m_vDong3);
        }
        else if(sTab.equals("4"))
        {
            if(sType.equals("M"))
                AdapterClear("구/군", m_AdapterGu4, m_vGu4);
            else
                AdapterClear("동/읍", m_AdapterDong4, m_vDong4);
        }
        else if(sTab.equals("5"))
        {
            if(sType.equals("M"))
                AdapterClear("구/군", m_AdapterGu5, m_vGu5);
            else
                AdapterClear("동/읍", m_AdapterDong5, m_vDong5);
        }
        else
        {
            if(sType.equals("M"))
                AdapterClear("구/군", m_AdapterGu1, m_vGu1);
            else
                AdapterClear("동/읍", m_AdapterDong1, m_vDong1);
        }
    }

    private void AdapterClear(String sValue, ArrayAdapter<String> AdapterArea, Vector<String[]> vArea)
    {
        String[] value = new String[]{"", ""};

        AdapterArea.clear();
        vArea.clear();

        value[0] = sValue;
        AdapterDataAdd(AdapterArea, vArea, value[0], value);
    }

    private void CurrentAdapterDataAdd(String sTab, String sType, String sId, String[] value)
    {
        if(sTab.equals("2"))
        {
            if(sType.equals("M"))
                AdapterDataAdd(m_AdapterGu2, m_vGu2, sId, value);
            else
                AdapterDataAdd(m_AdapterDong2, m_vDong2, sId, value);
        }
        else if(sTab.equals("3"))
        {
            if(sType.equals("M"))
                AdapterDataAdd(m_AdapterGu3, m_vGu3, sId, value);
            else
                AdapterDataAdd(m_AdapterDong3, m_vDong3, sId, value);
        }
        else if(sTab.equals("4"))
        {
            if(sType.equals("M"))
                AdapterDataAdd(m_AdapterGu4, m_vGu4, sId, value);
            else
                AdapterDataAdd(m_AdapterDong4, m_vDong4, sId, value);
        }
        else if(sTab.equals("5"))
        {
            if(sType.equals("M"))
                AdapterDataAdd(m_AdapterGu5, m_vGu5, sId, value);
            else
                AdapterDataAdd(m_AdapterDong5, m_vDong5, sId, value);
        }
        else
        {
            if(sType.equals("M"))
                AdapterDataAdd(m_AdapterGu1, m_vGu1, sId, value);
            else
                AdapterDataAdd(m_AdapterDong1, m_vDong1, sId, value);
        }
    }

    private void AdapterDataAdd(ArrayAdapter<String> AdapterArea, Vector<String[]> vArea, String sId, String[] value)
    {
        AdapterArea.add(sId);
        vArea.add(value);
    }

    private void SetSpnSelection(String sTab, String sType)
    {
        if(sTab.equals("2"))
        {
            if(sType.equals("M"))
                m_SpnGu2.setSelection(0);
            else
                m_SpnDong2.setSelection(0);
        }
        else if(sTab.equals("3"))
        {
            if(sType.equals("M"))
                m_SpnGu3.setSelection(0);
            else
                m_SpnDong3.setSelection(0);
        }
        else if(sTab.equals("4"))
        {
            if(sType.equals("M"))
                m_SpnGu4.setSelection(0);
            else
                m_SpnDong4.setSelection(0);
        }
        else if(sTab.equals("5"))
        {
            if(sType.equals("M"))
                m_SpnGu5.setSelection(0);
            else
                m_SpnDong5.setSelection(0);
        }
        else
        {
            if(sType.equals("M"))
                m_SpnGu1.setSelection(0);
            else
                m_SpnDong1.setSelection(0);
        }
    }
    
    private AdapterView.OnItemSelectedListener SpnListenerWaitTime = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if(position != 0)
                ComFunc.PlayButtonSound(m_MyService);
        }
    };

    private AdapterView.OnItemSelectedListener SpnListenerDo1 = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if(position != 0)
            {
                ComFunc.PlayButtonSound(m_MyService);
                CurrentTabAdapterClear("1", "M");
                CurrentTabAdapterClear("1", "S");
                m_MyService.REQ_GetAreaList("M1", m_vDo1.get(position)[1]);
            }
        }
    };

    private AdapterView.OnItemSelectedListener SpnListenerDo2 = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if(position != 0)
            {
                ComFunc.PlayButtonSound(m_MyService);
                CurrentTabAdapterClear("2", "M");
                CurrentTabAdapterClear("2", "S");
                m_MyService.REQ_GetAreaList("M2", m_vDo2.get(position)[1]);
            }
        }
    };

    private AdapterView.OnItemSelectedListener SpnListenerDo3 = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if(position != 0)
            {
                ComFunc.PlayButtonSound(m_MyService);
                CurrentTabAdapterClear("3", "M");
                CurrentTabAdapterClear("3", "S");
                m_MyService.REQ_GetAreaList("M3", m_vDo3.get(position)[1]);
            }
        }
    };

    private AdapterView.OnItemSelectedListener SpnListenerDo4 = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if(position != 0)
            {
                ComFunc.PlayButtonSound(m_MyService);
                CurrentTabAdapterClear("4", "M");
                CurrentTabAdapterClear("4", "S");
                m_MyService.REQ_GetAreaList("M4", m_vDo4.get(position)[1]);
            }
        }
    };

    private AdapterView.OnItemSelectedListener SpnListenerDo5 = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if(position != 0)
            {
                ComFunc.PlayButtonSound(m_MyService);
                CurrentTabAdapterClear("5", "M");
                CurrentTabAdapterClear("5", "S");
                m_MyService.REQ_GetAreaList("M5", m_vDo5.get(position)[1]);
            }
        }
    };

    private AdapterView.OnItemSelectedListener SpnListenerGu1 = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if(position != 0)
            {
                ComFunc.PlayButtonSound(m_MyService);
                CurrentTabAdapterClear("1", "S");
                m_MyService.REQ_GetAreaList("S1", m_vGu1.get(position)[1]);
            }
        }
    };

    private AdapterView.OnItemSelectedListener SpnListenerGu2 = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if(position != 0)
            {
                ComFunc.PlayButtonSound(m_MyService);
                CurrentTabAdapterClear("2", "S");
                m_MyService.REQ_GetAreaList("S2", m_vGu2.get(position)[1]);
            }
        }
    };

    private AdapterView.OnItemSelectedListener SpnListenerGu3 = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if(position != 0)
            {
                ComFunc.PlayButtonSound(m_MyService);
                CurrentTabAdapterClear("3", "S");
                m_MyService.REQ_GetAreaList("S3", m_vGu3.get(position)[1]);
            }
        }
    };

    private AdapterView.OnItemSelectedListener SpnListenerGu4 = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if(position != 0)
            {
                ComFunc.PlayButtonSound(m_MyService);
                CurrentTabAdapterClear("4", "S");
                m_MyService.REQ_GetAreaList("S4", m_vGu4.get(position)[1]);
            }
        }
    };

    private AdapterView.OnItemSelectedListener SpnListenerGu5 = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if(position != 0)
            {
                ComFunc.PlayButtonSound(m_MyService);
                CurrentTabAdapterClear("5", "S");
                m_MyService.REQ_GetAreaList("S5", m_vGu5.get(position)[1]);
            }
        }
    };

    private void TrdRcvMessage(Message msg)
    {
        PacketData pData;
        switch (msg.what)
        {
            case 1: // new program result
                if(msg.arg2 == 2) 
                	m_MyService.PopUpNewDownLoadDialog(this);
                break;

            /********************************************************/
            case 17: // start tracking progress
                pData = (PacketData)msg.obj;
                StartProgress(pData.GetTitle());
                break;

            case 18: // stop tracking progress
                EndProgress();
                break;

            /********************************************************/
            case 8: // upload complete
                if(progDialog != null)
                	progDialog.dismiss();
                if(msg.arg2 == 1)
                    OrderSignComplete();
                else
                	m_MyService.PopUpDialog(this, "업로드 실패", "\uc11c\uba85 \uc774\ubbf8\uc9c0 \uc5c5\ub85c\ub4dc\uc5d0 \uc2e4\ud328\ud590\uc600\uc2b5\ub2c8\ub2e4.");
                break;
        }
    }
    
    private void NetRcvMessage(Message msg)
    {
        if(!NetRcvResultCheck(msg))
            return;

        switch (msg.what)
        {
        	case 27: // area list
        		RES_GetAreaList(msg);
        		break;
        		
        	case 107: // order complete
        		m_MyService.SetWaitingStep("N");
        		m_MyService.SetWaitingTime("0");
        		RES_SetDriverData(msg);
        		g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());
        		if(m_AllocData.GetCallType().equals("1") && g_DriverData.GetSimgIncUseYN().equals("Y"))
        		{
        			if(m_AllocData.GetSimgDrivingKey().equals(""))
        			{
        				isSimgCompleteStep = true;
                		StartSimgDriving();
        			}
        			else
        				EndSimgDriving();
        		}
        		else if(m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y"))
        		{
        			if(m_AllocData.GetSimgDrivingKey().equals(""))
        			{
        				isSimgCompleteStep = true;
        				StartSimgConDriving();
        			}
        			else
        				EndSimgConDriving();
        		}
        		else
        		{
        			FinishOrderComplete();
                	m_MyService.SetAutoUpdate(true);
        		}
        		break;

            case 220: // insert insurance driving key
                if(isSimgCompleteStep)
                {
                    isSimgCompleteStep = false;
                    if(!m_AllocData.GetSimgDrivingKey().equals(""))
                    {
                        if(m_AllocData.GetCallType().equals("1"))
                            EndSimgDriving();
                        else if(m_AllocData.GetCallType().equals("2"))
                            EndSimgConDriving();
                        break;
                    }
                    FinishOrderComplete();
                }
                m_MyService.SetAutoUpdate(true);
                break;

            case 221: // update insurance status
                RES_UpdateSimgStatus(msg);
                m_MyService.SetAutoUpdate(true);
                break;
        }
    }

    private boolean NetRcvResultCheck(Message msg)
    {
        boolean bResult = false;
        try
        {
            PacketData pData = (PacketData)msg.obj;

            if(pData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()))
                bResult = true;
            else if(pData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString()))
            {
            }
            else if(pData.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString()))
        	{
        		m_MyService.PopUpDialog(m_Context, "요청실패", pData.GetRcvBody().toString().trim());
        	}
            else
            {
                switch (msg.what)
                {
                    case -999: // client thread internal message
                        if(pData.GetSendCmd() == 107)
                        {
                            if(m_progDialog != null)
                            	m_progDialog.dismiss();
                            m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
                        }
                        break;
                        
                    case 107:
                    	g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());
                    	m_MyService.PopUpDialog(this, "요청실패", pData.GetRcvBody().toString().trim());
                    	m_MyService.NaviMapRouteCancel(true);
                        break;

                    case 27:
                    case 220:
                    case 221:
                        m_MyService.PopUpDialog(this, "요청실패", pData.GetRcvBody().toString().trim());
                        break;
                }
            }
        }catch (Exception e) {ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);}
        return bResult;
    }

 	private boolean RES_SetDriverData(Message msg)
    {
        boolean bResult = false;

        try
        {
            PacketData pData = (PacketData)msg.obj;
            ArrayList<String> arrayTokenList = new ArrayList<String>();
            if(ComFunc.GetTokenStringArray(arrayTokenList, pData.GetRcvBody(), "\u0001") > 0)
            {
                g_DriverData.SetDriverCash(arrayTokenList.get(0));
                g_DriverData.SetDriverCashLimit(arrayTokenList.get(1));
                g_DriverData.SetSimgTime(arrayTokenList.get(2));
                g_DriverData.SetSimgIncUseYN(arrayTokenList.get(3));
                g_DriverData.SetSimgDriverID(arrayTokenList.get(4));
                g_DriverData.SetSimgConIncUseYN(arrayTokenList.get(5));
                g_DriverData.SetSimgConDriverID(arrayTokenList.get(6));
                
                bResult = true;
            }
        }
        catch (Exception e)
        {
        	ComFunc.EPrintf(TAG, "RES_SetDriverData", e);
        }

        return bResult;
    }
    
    private boolean RES_GetAreaList(Message msg)
    {
        String[] value = null;
        String sTab = "";

        try
        {
            PacketData pData = (PacketData)msg.obj;
            ArrayList<String> arrayTokenList = new ArrayList<String>();
            if(ComFunc.GetTokenStringArray(arrayTokenList, pData.GetRcvBody(), "\u0001") > 0)
            {
                String sLevel = arrayTokenList.get(0);

                if(sLevel.length() >= 2)
                {
                    sTab = sLevel.substring(1, 2);
                    sLevel = sLevel.substring(0, 1);
                }

                int nListCount = Integer.parseInt(arrayTokenList.get(1));
                int nCount = 2;

                if(sLevel.equals("M"))
                {
                    if(nListCount > 0)
                    {
                        CurrentTabAdapterClear(sTab, sLevel);
                        for(int i=0; i<nListCount-1; i++)
                        {
                            value = new String[5];
                            value[0] = arrayTokenList.get(nCount++);
                            value[1] = arrayTokenList.get(nCount++);

                            CurrentAdapterDataAdd(sTab, sLevel, value[0], value);
                        }
                        SetSpnSelection(sTab, sLevel);
                    }
                }
                else
                {
                    if(nListCount > 0)
                    {
                        CurrentTabAdapterClear(sTab, sLevel);
                        for(int i=0; i<nListCount-1; i++)
                        {
                            value = new String[]{arrayTokenList.get(nCount++)
                                    , arrayTokenList.get(nCount++)
                                    , arrayTokenList.get(nCount++)
                                    , arrayTokenList.get(nCount++)
                                    , arrayTokenList.get(nCount++)
                            };

                            if(!value[4].equals("S"))
                                value[0] = "*" + value[0];

                            CurrentAdapterDataAdd(sTab, sLevel, value[0], value);
                        }
                        SetSpnSelection(sTab, sLevel);
                    }
                }
            }
        }
        catch (Exception e)
        {
        	ComFunc.EPrintf(TAG, "RES_GetAreaList", e);
        }

        return false;
    }

 	private boolean RES_UpdateSimgStatus(Message msg)
    {
        boolean bResult = false;

        try
        {
            PacketData pData = (PacketData)msg.obj;
            ArrayList<String> arrayTokenList = new ArrayList<String>();
            if(ComFunc.GetTokenStringArray(arrayTokenList, pData.GetRcvBody(), "\u0001") > 0)
            {
            	String sMode = arrayTokenList.get(0);
            	if(sMode.equals("28405") || sMode.equals("28406"))
            	{
            		FinishOrderComplete();
            	}
                bResult = true;
            }
        }
        catch (Exception e)
        {
        	ComFunc.EPrintf(TAG, "RES_UpdateSimgStatus", e);
        }

        return bResult;
    }

    private void StartSimgConDriving()
    {
        StartSubProgress("보험정보전송중.");
        m_MyService.SetAutoUpdate(false);

        new ConsignInsurance().StartDrivingKeyword(m_AllocData, getApplicationContext(), new ConsignInsurance.OnFinishConStartDrivingListener()
        {
            @Override
            public void onSuccess(List<ItemStartDriving> items)
            {
                EndSubProgress();
                m_AllocData.SetSimgDrivingKey(items.get(0).sDrivingKey);
                m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), m_AllocData.GetSimgDrivingKey(), items.get(0).sPremiums, "");
            }

            @Override
            public void onFail()
            {
            	EndSubProgress();
            	m_AllocData.SetSimgDrivingKey("");

            	File[] files = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
            	String strFileName = "";
            	if(files != null)
            	{
	            	List<String> listFiles = new ArrayList<String>();
	                if(isSimgCompleteStep == false)
	                	listFiles = ComFunc.SelectFileList(files, m_AllocData.GetOrderSeq() + "_F");
	                else if(isSimgCompleteStep == true)
	                	listFiles = ComFunc.SelectFileList(files, m_AllocData.GetOrderSeq() + "_P");
	                
	                for(int i=0; i<listFiles.size(); i++)
	                {
	                	strFileName += listFiles.get(i).toString() + ",";
	                }
	                if(strFileName.length() > 1)
	                	strFileName = strFileName.substring(0, strFileName.length()-1);
            	}
                
                if(isSimgCompleteStep == false)
                	m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), "", "0", strFileName);
                else if(isSimgCompleteStep == true)
                	m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28406", m_AllocData.GetSimgDrivingKey(), strFileName);
            }
        });
    }

    private void EndSimgConDriving()
    {
        StartSubProgress("보험정보전송중..");
        m_MyService.SetAutoUpdate(false);
        new ConsignInsurance().EndDrivingKeyword(m_AllocData, getApplicationContext(), new ConsignInsurance.OnFinishConEndDrivingListener()
        {
            @Override
            public void onSuccess(String premiums)
            {
            	EndSubProgress();
                m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28405", m_AllocData.GetSimgDrivingKey(), "");
            }

            @Override
            public void onFail()
            {
            	EndSubProgress();

            	File[] files = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
            	List<String> listFiles = new ArrayList<String>();
            	String strFileName = "";
            	if(files != null)
            	{
	            	listFiles = ComFunc.SelectFileList(files, m_AllocData.GetOrderSeq() + "_P");
	                
	                for(int i=0; i<listFiles.size(); i++)
	                {
	                	strFileName += listFiles.get(i).toString() + ",";
	                }
	                if(strFileName.length() > 1)
	                	strFileName = strFileName.substring(0, strFileName.length()-1);
            	}
                
                m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28406", m_AllocData.GetSimgDrivingKey(), strFileName);
            }
        });
    }

    private void StartSimgDriving()
    {
        StartSubProgress("보험정보전송중.");
        m_MyService.SetAutoUpdate(false);

        new Insurance().StartDrivingKeyword(m_AllocData, getApplicationContext(), new Insurance.OnFinishStartDrivingListener()
        {
            @Override
            public void onSuccess(List<ItemStartDriving> items)
            {
            	EndSubProgress();
                m_AllocData.SetSimgDrivingKey(items.get(0).sDrivingKey);
                m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), m_AllocData.GetSimgDrivingKey(), items.get(0).sPremiums, "");
            }

            @Override
            public void onFail()
            {
            	EndSubProgress();
            	m_AllocData.SetSimgDrivingKey("");
                m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), "", "0", "");
            }
        });
    }

    private void EndSimgDriving()
    {
        StartSubProgress("보험정보전송중..");
        m_MyService.SetAutoUpdate(false);
        new Insurance().EndDrivingKeyword(m_AllocData, getApplicationContext(), new Insurance.OnFinishEndDrivingListener()
        {
            @Override
            public void onSuccess(String premiums)
            {
            	EndSubProgress();
                m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28405", m_AllocData.GetSimgDrivingKey(), "");
            }

            @Override
            public void onFail()
            {
            	EndSubProgress();
                m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28406", m_AllocData.GetSimgDrivingKey(), "");
            }
        });
    }

    private void StartProgress(String sMessage)
    {
        m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
        m_progDialog.setMessage(sMessage);
        m_progDialog.show();
    }

    private void EndProgress()
    {
        if(m_progDialog != null)
        	m_progDialog.dismiss();
    }

    private void StartSubProgress(String sMessage)
    {
        m_progSubDialog = ComFunc.onCreateProgressDialog(m_Context);
        m_progSubDialog.setMessage(sMessage);
        m_progSubDialog.show();
    }

    private void EndSubProgress()
    {
        if(m_progSubDialog != null)
        	m_progSubDialog.dismiss();
    }

    private void FinishOrderComplete()
    {
        AlertDialog.Builder alertDlg = ComFunc.onCreateAlertDialog(m_Context);
        
        alertDlg.setTitle("운행완료");
        alertDlg.setMessage("운행완료가 정상처리 되었습니다.");
        alertDlg.setCancelable(false);
        alertDlg.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                ComFunc.PlayButtonSound(m_MyService);
                
                if(g_DriverData.GetAutoAllocConfigYN().equals("Y") && g_DriverData.GetOrderEndAutoRefuseYN().equals("Y"))
        			m_MyService.SaveRecvAutoAllocConfig(false);
                
                m_MyService.NaviMapRouteCancel(true);
                int nArrayCount = m_AllocData.PathPoiDataArray().size();
                if(nArrayCount > 1)
                {
                    PoiData lastPoiData = m_AllocData.PathPoiDataArray().get(nArrayCount-1);
                    if(lastPoiData.isLonLat())
                    {
                        g_DriverData.GetCurrentPoiData().SetLarge(lastPoiData.GetLarge());
                        g_DriverData.GetCurrentPoiData().SetMiddle(lastPoiData.GetMiddle());
                        g_DriverData.GetCurrentPoiData().SetSmall(lastPoiData.GetSmall());
                        g_DriverData.GetCurrentPoiData().SetPlace("");
                        g_DriverData.GetCurrentPoiData().SetWGS84XY(lastPoiData.GetWGS84LonLat());

                        String sLastLocation = String.format("%d,%d,%s", g_DriverData.GetCurrentPoiData().GetBesselLon(), g_DriverData.GetCurrentPoiData().GetBesselLat(), g_DriverData.GetCurrentPoiData().GetPlace());
                        m_MyService.GetConfigData().SetLastLocation(sLastLocation);
                    }
                }
                StartPreviousActivity(true);
            }
        });
        alertDlg.show();
    }
	
	private ServiceConnection m_MySvrConn = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			m_MyService = ((MyService.MyBinder)service).GetService();
			InitActivity();
		}

		public void onServiceDisconnected(ComponentName name)
		{
		}
	};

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
					LayoutInflater factory = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = factory.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
					
					Button btnNewTalk = (Button)view.findViewById(R.id.btn_Talk);
					btnNewTalk.setOnClickListener(new View.OnClickListener()
			    	{
						@Override
			            public void onClick(View v)
						{
			                ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
			    	});
					
					Button btnClose = (Button)view.findViewById(R.id.btn_Close);
				    btnClose.setOnClickListener(new View.OnClickListener()
				    {
						@Override
				        public void onClick(View v)
						{
				            ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
				    });
					
					m_PopupWindow = new PopupWindow(view, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50), false);
					m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    		m_PopupWindow.showAtLocation(view, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
				}
			}
			else
			{
				CloseNewTalkPopupWindow(false);
			}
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
}
