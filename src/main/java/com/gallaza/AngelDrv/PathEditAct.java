/*
 * Binds to MyService, and once it connects (and the program is neither closing nor logged out)
 * InitActivity builds one editable row per leg from the intent lists. It then registers a Handler
 * with the service. The save button turns the rows into a single request. The service's replies
 * come back through the Handler, where arg1 picks the network path or the thread path. A
 * successful 137 reply sets the result and closes after the user confirms. The close, logout and
 * exit-broadcast paths all end in OnClose.
 */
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;

/**
 * 운행구간(출발→경유→도착)별 시작/종료시각(HHMM)과 거리(km)를 고쳐 저장한다(137).
 * 저장되면 RESULT_OK 로 닫아 PathInfo_exAct 가 배차정보를 다시 받아 화면을 다시 만든다.
 */
public class PathEditAct extends Activity
{
	private final String				TAG					= "PathEditAct";
	/**
	 * Passed to bindHandler and StartLoadingActivity so the service can tell which screen is
	 * asking.
	 */
	private int							m_CurrentActivity	= 48;
	private Context						m_Context			= this;
	private Handler						m_Handler			= null;
	private MyService					m_MyService			= null;
	private DriverData					g_DriverData		= null;
	private ProgressDialog				m_progDialog		= null;
	private SystemExitReceiver			m_SystemExitReceiver = null;
	/**
	 * Guards finish() so the exit broadcast, the dialogs and the close button finish the activity
	 * only once between them.
	 */
	private boolean						m_bClose			= false;
	/**
	 * Read from REQ_START_ACT; a value of 1 skips the logout dialog even when the service reports
	 * no login.
	 */
	private int							m_nStartAct			= 0;
	private AllocateData				m_AllocData			= null;
	/**
	 * These three lists stay parallel: index i is leg i in all of them, and SendPathEdit reads
	 * them by that same index.
	 */
	private ArrayList<EditText>			m_arrEditStart		= new ArrayList<EditText>();
	private ArrayList<EditText>			m_arrEditEnd		= new ArrayList<EditText>();
	private ArrayList<EditText>			m_arrEditKm			= new ArrayList<EditText>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pathedit);
		StartRcvSystemExitBrodcast();
		StartMyService();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Before the service connects, m_Handler is null, so this returns true and does nothing;
		// later it re-registers the handler on every resume.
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
			// The order matters: a closing program wins, then the login check, and only then
			// InitActivity, which is the only place m_Handler is created.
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

		// 구간마다 시작/종료시각(없으면 ":")과 거리(없으면 "0")가 온다.
		m_AllocData = getIntent().getParcelableExtra("ALLOC_DATA");
		// arrEnd and arrKm must hold at least as many entries as arrStart, and PathPoiDataArray
		// needs one more point than legs, because row i is labelled from point i to point i+1 (for
		// example, 2 legs need 3 points).
		ArrayList<String> arrStart = getIntent().getStringArrayListExtra("REQ_STARTTIME");
		ArrayList<String> arrEnd = getIntent().getStringArrayListExtra("REQ_ENDTIME");
		ArrayList<String> arrKm = getIntent().getStringArrayListExtra("REQ_KM");

		TextView textTitle = (TextView)findViewById(R.id.text_title);
		if("11706".equals(getIntent().getStringExtra("DRV_STATE"))) textTitle.setText("영수증작성");
		else textTitle.setText("운행구간 수정");

		LinearLayout layoutPath = (LinearLayout)findViewById(R.id.layout_PathEdit);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for(int i = 0; i < arrStart.size(); i++)
		{
			View row = inflater.inflate(R.layout.pathedit_list, null);
			((TextView)row.findViewById(R.id.text_PathName)).setText(String.format("%d. %s → %s", i + 1,
					m_AllocData.PathPoiDataArray().get(i).GetPlace(), m_AllocData.PathPoiDataArray().get(i + 1).GetPlace()));
			EditText editStart = (EditText)row.findViewById(R.id.edit_StartTime);
			EditText editEnd = (EditText)row.findViewById(R.id.edit_EndTime);
			EditText editKm = (EditText)row.findViewById(R.id.edit_Km);
			// The placeholders ":" and "0" are shown as empty fields, so an untouched empty field
			// is later sent as an empty string.
			editStart.setText(arrStart.get(i).equals(":") ? "" : arrStart.get(i));
			editEnd.setText(arrEnd.get(i).equals(":") ? "" : arrEnd.get(i));
			editKm.setText(arrKm.get(i).equals("0") ? "" : arrKm.get(i));
			m_arrEditStart.add(editStart);
			m_arrEditEnd.add(editEnd);
			m_arrEditKm.add(editKm);
			layoutPath.addView(row);
		}

		Button btnSave = (Button)findViewById(R.id.btn_SavePath);
		btnSave.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				SendPathEdit();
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

		// This is needed here because onResume ran before the handler existed and so registered
		// nothing.
		ServiceBindhandler();
	}

	// PathInfo_exAct.SendPathInfo 와 같은 형식: 구간마다 "시작/종료/거리^", 대기시간은 예약시간~첫 시작과 구간 사이 시간의 합.
	private void SendPathEdit()
	{
		String sPathList = "";
		int nWaitingTime = 0;
		String sBookedTime = m_AllocData.GetBookedTime();
		int nSize = m_arrEditStart.size();
		for(int i = 0; i < nSize; i++)
		{
			// Two legs 0900/0930/12 and 1000/1045/8 give "0900/0930/12^1000/1045/8^", with the
			// trailing caret included.
			sPathList = sPathList + GetText(m_arrEditStart, i) + "/" + GetText(m_arrEditEnd, i) + "/" + GetText(m_arrEditKm, i) + "^";
			// Only on the first leg: the gap from the booked time to the first start, skipped when
			// either value is empty.
			if(i == 0 && sBookedTime.length() > 0 && GetText(m_arrEditStart, 0).length() > 0)
				nWaitingTime = nWaitingTime + ComFunc.CalcTime(sBookedTime, GetText(m_arrEditStart, 0));
			// The gap from this leg's end to the next leg's start; the i < nSize - 1 bound keeps
			// the last row from reading past the list, and empty values skip the term.
			if(i < nSize - 1 && GetText(m_arrEditEnd, i).length() > 0 && GetText(m_arrEditStart, i + 1).length() > 0)
				nWaitingTime = nWaitingTime + ComFunc.CalcTime(GetText(m_arrEditEnd, i), GetText(m_arrEditStart, i + 1));
		}
		m_MyService.REQ_SetPathEdit(m_AllocData.GetOrderSeq(), sPathList, 0, "", "", "", "", "N",
				nWaitingTime, m_AllocData.GetWaitingTimeManual());
	}

	private String GetText(ArrayList<EditText> arrEdit, int nIndex)
	{
		// Trimming makes whitespace-only fields count as empty in the length checks above.
		return arrEdit.get(nIndex).getText().toString().trim();
	}

	private boolean ServiceBindhandler()
	{
		if((m_MyService != null) && (m_Handler != null))
		{
			// This is the only false return, and onResume finishes the activity on it.
			if(m_MyService.isProgClose()) return false;
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			// The login state is rechecked on every resume, not only at connect time.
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
			// The null check plus reset lets this run safely even if registration never happened.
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
		// Codes not listed here are ignored.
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
			// Each 17 makes a new dialog and overwrites the field, so 18 dismisses only the most
			// recent one.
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
		// Only replies that NetRcvResultCheck accepts go on; failures have already shown their own
		// dialog there.
		if(!NetRcvResultCheck(msg)) return;
		if(msg.what == 137)
		{
			// The result is set before the dialog, so the caller sees RESULT_OK however the
			// activity ends up closing.
			setResult(RESULT_OK, getIntent());
			AlertDialog.Builder adb = ComFunc.onCreateAlertDialog(m_Context);
			adb.setMessage("경로정보가 저장되었습니다.");
			adb.setCancelable(false);
			adb.setPositiveButton("확인", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					ComFunc.PlayButtonSound(m_MyService);
					OnClose();
				}
			});
			adb.show();
		}
	}

	private boolean NetRcvResultCheck(Message msg)
	{
		boolean bRet = false;
		try {
			PacketData data = (PacketData)msg.obj;
			// Success returns true. -999 shows the resend-failure text, RES_ALLOCATED fails
			// silently, and any other code shows the reply body. A thrown exception also yields
			// false.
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
