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
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.GradeListData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;

/**
 * 등급 목록(181)과 선택한 등급의 정보(182).
 */
public class GradeAct extends Activity
{
	private final String				TAG					= "GradeAct";
	private int							m_CurrentActivity	= 52;
	private Context						m_Context			= this;
	private Handler						m_Handler			= null;
	private MyService					m_MyService			= null;
	private DriverData					g_DriverData		= null;
	private ProgressDialog				m_progDialog		= null;
	private SystemExitReceiver			m_SystemExitReceiver = null;
	private boolean						m_bClose			= false;
	private int							m_nStartAct			= 0;
	private ArrayList<GradeListData>	m_arrGradeList		= new ArrayList<GradeListData>();
	private ArrayAdapter<String>		m_GradeAdapter		= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grade);
		StartRcvSystemExitBrodcast();
		StartMyService();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(!ServiceBindhandler()) OnClose();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		StopRcvSystemExitBrodcast();
		StopMyService();
		m_Handler = null;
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
		try {
			bindService(new Intent(this, MyService.class), m_MySvrConn, Context.BIND_AUTO_CREATE);
		}
		catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}

	private void StopMyService()
	{
		unbindService(m_MySvrConn);
		stopService(new Intent().setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService")));
		m_MySvrConn = null;
		m_MyService = null;
	}

	private ServiceConnection m_MySvrConn = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			m_MyService = ((MyService.MyBinder)service).GetService();
			m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
			if(m_MyService.isProgClose()) OnClose();
			else if(!m_MyService.isLogin() && (m_nStartAct != 1)) DisPlayLogOutDlg();
			else InitActivity();
		}

		public void onServiceDisconnected(ComponentName name)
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
			public void onClick(DialogInterface dialog, int which)
			{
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
		m_Handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				try {
					// arg1: 2 = 네트워크 수신, 1 = 스레드 수신
					if(msg.arg1 == 2) NetRcvMessage(msg);
					else if(msg.arg1 == 1) TrdRcvMessage(msg);
				}
				catch (Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};

		m_GradeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView listGrade = (ListView)findViewById(R.id.List_Grade);
		listGrade.setAdapter(m_GradeAdapter);
		listGrade.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.REQ_GetGradeInfo(m_arrGradeList.get(position).GetGrade());
			}
		});

		Button btnEnd = (Button)findViewById(R.id.btn_end);
		btnEnd.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});

		ServiceBindhandler();
		m_MyService.REQ_GetGradeList();
	}

	private boolean ServiceBindhandler()
	{
		if((m_MyService != null) && (m_Handler != null))
		{
			if(m_MyService.isProgClose()) return false;
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			if(!m_MyService.isLogin() && (m_nStartAct != 1)) DisPlayLogOutDlg();
		}
		return true;
	}

	private void StartRcvSystemExitBrodcast()
	{
		m_SystemExitReceiver = new SystemExitReceiver();
		registerReceiver(m_SystemExitReceiver, new IntentFilter("SystemExit"));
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
	}

	private void TrdRcvMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1:
			if(msg.arg2 == 2) m_MyService.PopUpNewDownLoadDialog(this);
			break;
		case 9:
			g_DriverData.DeleteAllocDataEx((String)msg.obj);
			m_MyService.PopUpOrderCancelDialog(this);
			break;
		case 17:
			m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
			m_progDialog.setMessage(((PacketData)msg.obj).GetTitle());
			m_progDialog.show();
			break;
		case 18:
			if(m_progDialog != null) m_progDialog.dismiss();
			break;
		case 22:
		case 25:
			m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
			break;
		case 24:
			m_MyService.PopUpReservationOrderDialog(this);
			break;
		}
	}

	private void NetRcvMessage(Message msg)
	{
		if(!NetRcvResultCheck(msg)) return;
		ArrayList<String> tokens = new ArrayList<String>();
		ComFunc.GetTokenStringArray(tokens, ((PacketData)msg.obj).GetRcvBody(), "\u0001");
		switch(msg.what)
		{
		case 181:	// 건수, (등급, 포인트) x 건수
		{
			m_arrGradeList.clear();
			m_GradeAdapter.clear();
			int nCnt = Integer.parseInt(tokens.get(0));
			int nIdx = 1;
			for(int i = 0; i < nCnt; i++)
			{
				GradeListData data = new GradeListData();
				data.SetGrade(tokens.get(nIdx++));
				data.SetPoint(tokens.get(nIdx++));
				m_arrGradeList.add(data);
				m_GradeAdapter.add(data.GetGrade() + "    " + data.GetPoint() + "P");
			}
			m_GradeAdapter.notifyDataSetChanged();
			break;
		}
		case 182:	// 등급정보 항목들
		{
			String sInfo = "";
			for(String sToken : tokens) sInfo = sInfo + sToken + "\n";
			m_MyService.PopUpDialog(this, "등급정보", sInfo.trim());
			break;
		}
		}
	}

	private boolean NetRcvResultCheck(Message msg)
	{
		boolean bRet = false;
		try {
			PacketData data = (PacketData)msg.obj;
			if(data.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) bRet = true;
			else if(msg.what == -999)
			{
				if(m_progDialog != null) m_progDialog.dismiss();
				m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
			}
			else if(!data.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString()))
			{
				m_MyService.PopUpDialog(this, "요청실패", data.GetRcvBody().toString().trim());
			}
		}
		catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return bRet;
	}
}
