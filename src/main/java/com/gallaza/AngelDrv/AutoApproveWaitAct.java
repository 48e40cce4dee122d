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
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AutoApproveWaitAct extends Activity
{
	private final String TAG = "AutoApproveWaitAct";
	private int m_CurrentActivity = 15;
	private Context m_Context = this;
    private Handler  m_Handler = null;
    private MyService m_MyService = null;
	private DriverData g_DriverData = null;
	private TextView m_TextLog = null;
	private TextView m_TextDriverCash = null;
	private TextView m_TextContents = null;
	private TextView m_TextTimer = null;
	private AllocateData m_AllocData = null;
	private String m_sContents = "";

	private int m_nTimeOut = 0;
	private Timer m_TimeOutTimer = null;
	private boolean m_bOrderComplete = false;

	private boolean m_bPlayAllocSound = true;
	private LogChangeReceiver m_LogChangeReceiver = null;
	private SystemExitReceiver m_SystemExitReceiver = null;
	private long m_lastVolumeBtnClick = -1;
    private ProgressDialog m_progDialog = null;

	private PowerManager.WakeLock m_CpuWakeLock = null;
	private PowerManager m_PowerManager = null;

	private ServiceConnection m_MySvrConn = new ServiceConnection()
	{
		@Override public void onServiceConnected(ComponentName name, IBinder binder)
		{
			m_MyService = ((MyService.MyBinder)binder).GetService();
			InitActivity();
		}

		@Override public void onServiceDisconnected(ComponentName name) {}
	};

	public class LogChangeReceiver extends BroadcastReceiver
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			String sLogMsg = intent.getStringExtra("LOG_MSG");
			if (m_TextLog != null) m_TextLog.setText(sLogMsg);
		}
	}

	public class SystemExitReceiver extends BroadcastReceiver
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			OnClose();
		}
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autoapprovewait);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		
		StartRcvSystemExitBrodcast();
		StartMyService();
	}

	@Override protected void onResume()
	{
		super.onResume();
		if (ServiceBindhandler())
			StartRcvLogBroadcast();
		else
			OnClose();
	}

	@Override protected void onPause()
	{
		super.onPause();
		StopRcvLogBroadcast();
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		StopRcvSystemExitBrodcast();
		StopMyService();
		TimerCancel();
		releaseCpuLock();
		m_PowerManager = null;
		m_Handler = null;
		m_Context = null;
		m_TextLog = null;
		m_TextDriverCash = null;
		m_TextContents = null;
		m_TextTimer = null;
		m_progDialog = null;
		System.gc();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			m_MyService.PlaySound(5);
			return false;
		}

		if (bUseVolumKey() && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			long currTime = System.currentTimeMillis();
			if (currTime - m_lastVolumeBtnClick > 100)
			{
				ComFunc.PlayButtonSound(m_MyService);
				AcceptButtonClick();
				m_lastVolumeBtnClick = currTime;
			}
			return true;
		}
		else if (bUseVolumKey() && keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			if (m_AllocData == null) return true;
			if (m_MyService == null) return true;

			if (m_AllocData.GetCanAllocCancelYN().equals("Y"))
				RefuseButtonClick();
			else
				m_MyService.PlaySound(5);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override public boolean onSearchRequested() { return false; }

	private void OnClose()
	{
		finish();
	}

	private boolean bUseVolumKey()
	{
		if (m_MyService == null) return false;
		if (m_MyService.GetConfigData().GetUseVolumKeyYN().equals("Y"))
			return true;
		else
			return false;
	}

	private void StartMyService()
	{
		try
		{
			Intent intent = new Intent(this, MyService.class);
			bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);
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

	private void InitActivity()
	{
		g_DriverData = MyService.GetDriverData();
		m_Handler = new Handler()
		{
			@Override public void handleMessage(Message msg)
			{
				try
				{
					// arg1: 2 = network, 1 = thread, 3 = timer
					if (msg.arg1 == 2)
						NetRcvMessage(msg);
					else if (msg.arg1 == 1)
						TrdRcvMessage(msg);
					else if (msg.arg1 == 3)
						TimerRcvMessage(msg);
				}
				catch (Exception e)
				{
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};

		m_PowerManager = (PowerManager)getSystemService(POWER_SERVICE);
		acauireCpuWakeLock();

		m_AllocData = (AllocateData)getIntent().getParcelableExtra("ALLOC_DATA");

		TextView textTitle = (TextView)findViewById(R.id.text_title);
		textTitle.setPaintFlags(textTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		LinearLayout _LayoutTop = (LinearLayout)findViewById(R.id.LayoutTop);
		if (m_AllocData.GetForceCallYN().equals("Y"))
		{
			textTitle.setText("배차정보 도착");
			_LayoutTop.setBackgroundColor(Color.rgb(247, 208, 27));
			textTitle.setTextColor(Color.BLACK);
		}
		else
		{
			textTitle.setText("배차정보 도착");
			if (!m_AllocData.GetAutoAllocChoiceYN().equals("Y"))
				_LayoutTop.setBackgroundColor(Color.rgb(77, 174, 15));
		}

		Button btnOK = (Button)findViewById(R.id.btn_ok);
		Button btnEnd = (Button)findViewById(R.id.btn_end);

		btnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				AcceptButtonClick();
			}
		});

		btnEnd.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				RefuseButtonClick();
			}
		});

		if (!m_AllocData.GetCanAllocCancelYN().equals("Y"))
			btnEnd.setVisibility(View.INVISIBLE);

		m_TextContents = (TextView)findViewById(R.id.text_Contents);
		m_TextTimer = (TextView)findViewById(R.id.text_timer);

		m_nTimeOut = Integer.parseInt(m_AllocData.GetWaitTime());
		SetTimerText(m_nTimeOut);

		m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);
		m_TextLog = (TextView)findViewById(R.id.text_log);
		m_TextLog.setSelected(true);

		ServiceBindhandler();
		SetContensData();

		if (m_AllocData.GetAutoAllocChoiceYN().equals("Y"))
		{
			btnOK.setBackground(getResources().getDrawable(R.drawable.approvewait_btnreceive));
			m_MyService.REQ_SetOrderAllocated(116, m_AllocData.GetOrderSeq(), false);
		}
		else
		{
			if (m_AllocData.GetAutoAllocStandByYN().equals("Y") && m_AllocData.GetForceCallYN().equals("N"))
				btnOK.setBackground(getResources().getDrawable(R.drawable.approvewait_btnreceive));
			else
				btnOK.setBackground(getResources().getDrawable(R.drawable.approvewait_btnaccept));
			m_MyService.REQ_SetOrderAllocated(102, m_AllocData.GetOrderSeq(), false);
		}

		m_TimeOutTimer = new Timer("TimeOutTimer");
		m_TimeOutTimer.scheduleAtFixedRate(new TimerTask()
		{
			@Override public void run()
			{
				TimeOutTimerTask();
			}
		}, 1000, 1000);
	}

	private boolean ServiceBindhandler()
	{
		if (m_MyService == null || m_Handler == null)
			return true;

		m_MyService.StopTopView();
		if (m_MyService.isProgClose())
			return false;

		m_MyService.bindHandler(m_Handler, m_CurrentActivity);
		if (m_TextLog != null) m_TextLog.setText(""); // 이전 메세지 초기화
		if (m_TextDriverCash != null)
			m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());

		return true;
	}

	private void AcceptButtonClick()
	{
		if (!m_bOrderComplete)
		{
			ComFunc.PlayButtonSound(m_MyService);
			if (m_AllocData.GetAutoAllocChoiceYN().equals("Y"))
				m_bOrderComplete = m_MyService.REQ_SetOrderAllocated(117, m_AllocData.GetOrderSeq(), true);
			else
			{
				if (m_AllocData.GetAutoAllocStandByYN().equals("Y") && m_AllocData.GetForceCallYN().equals("N"))
					m_bOrderComplete = m_MyService.REQ_SetAutoAllocStandByAccept(m_AllocData.GetOrderSeq());
				else
					m_bOrderComplete = m_MyService.REQ_SetOrderAccept(m_AllocData.GetOrderSeq());
			}
			m_bPlayAllocSound = false;
		}
		else
			m_MyService.PlaySound(5);
	}

	private void RefuseButtonClick()
	{
		if (!m_bOrderComplete)
		{
			ComFunc.PlayButtonSound(m_MyService);
			m_bOrderComplete = m_MyService.REQ_SetOrderRefuse(m_AllocData.GetOrderSeq());
			m_bPlayAllocSound = false;
		}
		else
			m_MyService.PlaySound(5);
	}

	private void TimerCancel()
	{
		if (m_TimeOutTimer != null)
		{
			m_TimeOutTimer.cancel();
			m_TimeOutTimer = null;
		}
	}
	
	private void TimeOutTimerTask()
	{
		Message msg = null;
		msg = m_Handler.obtainMessage();
		msg.arg1 = 3;
		if (m_nTimeOut > 0)
			msg.what = 1;
		else
			msg.what = 2;
		m_Handler.sendMessage(msg);
	}

	private void TimerRcvMessage(Message msg)
	{
		--m_nTimeOut;
		switch (msg.what)
		{
			// 배차정보 도착 알람화면.
			case 1:
				if (m_nTimeOut <= 0 && !m_bOrderComplete)
				{
					if (m_AllocData.GetCanAllocCancelYN().equals("N"))
					{
						if (m_AllocData.GetAutoAllocChoiceYN().equals("Y"))
							m_bOrderComplete = m_MyService.REQ_SetOrderAllocated(117, m_AllocData.GetOrderSeq(), true);
						else
						{
							if (m_AllocData.GetAutoAllocStandByYN().equals("Y") && m_AllocData.GetForceCallYN().equals("N"))
								m_bOrderComplete = m_MyService.REQ_SetAutoAllocStandByAccept(m_AllocData.GetOrderSeq());
							else
								m_bOrderComplete = m_MyService.REQ_SetOrderAccept(m_AllocData.GetOrderSeq());
						}
					}
					else
						m_bOrderComplete = m_MyService.REQ_SetOrderTimeOut(m_AllocData.GetOrderSeq());
				}
				else
				{
					if (m_bPlayAllocSound)
					{
						if (m_AllocData.GetForceCallYN().equals("Y"))
							m_MyService.PlaySound(10);
						else
						{
							if (m_MyService.GetConfigData().GetSelectSoundStyle().equals("A1"))
								m_MyService.PlaySound(1);
							else if (m_MyService.GetConfigData().GetSelectSoundStyle().equals("A2"))
								m_MyService.PlaySound(11);
							else if (m_MyService.GetConfigData().GetSelectSoundStyle().equals("A3"))
								m_MyService.PlaySound(12);
						}
						m_MyService.PlayVibrator();
					}
				}
				SetTimerText(m_nTimeOut);
				break;
			// 배차대기입니다.
			case 2:
				if (m_nTimeOut * -1 > 10)
				{
					TimerCancel();
					PopUpErrorMsg("", "배차대기시간이 초과되었습니다. 오더화면으로 돌아갑니다.");
				}
				break;
			default:
				break;
		}
	}

	private void SetContensData()
	{
		try
		{
			if(m_AllocData.GetBranchName().length() > 0)
				SetContents(String.format("<%s>", m_AllocData.GetBranchName()));
			if(m_AllocData.GetBranchDID().length() > 0)
				SetContents(ComFunc.GetMediaFormat(m_AllocData.GetBranchDID()) + "\n");
			if (g_DriverData.GetUseServiceData().size() >= 2)
				SetContents(String.format("<%s>", m_MyService.GetServiceName(m_AllocData.GetServiceType())));

			int nSize = m_AllocData.PathPoiDataArray().size();
			if(nSize > 0 && m_AllocData.PathPoiDataArray().get(0).GetPlace().length() > 0)
				SetContents("출: " + m_AllocData.PathPoiDataArray().get(0).GetPlace());
			if(nSize > 1 && m_AllocData.PathPoiDataArray().get(nSize - 1).GetPlace().length() > 0)
				SetContents("도: " + m_AllocData.PathPoiDataArray().get(nSize - 1).GetPlace() + "\n");

			if (Integer.parseInt(m_AllocData.GetEditFee()) > 0)
			{
				SetContents(String.format("요금: %s원", ComFunc.Comma(m_AllocData.GetEditFee())));
				if (m_AllocData.GetZibroPayYN().equals("Y"))
				{
					String sDetailFee = String.format("카: %s,현: %s", ComFunc.Comma(m_AllocData.GetZibroFee()), ComFunc.Comma(m_AllocData.GetCashFee()));
					SetContents(sDetailFee + "\n");
				}
			}
			if (m_AllocData.GetCallFee().length() > 0)
			{
				String sCallFeeContents = String.format("콜비: %s원", ComFunc.Comma(m_AllocData.GetCallFee()));
				if (Integer.parseInt(m_AllocData.GetCallFeeRate()) > 0)
					sCallFeeContents += "(" + m_AllocData.GetCallFeeRate() + "%)";
				SetContents(sCallFeeContents);
			}
			if (Integer.parseInt(m_AllocData.GetSupportFee()) > 0)
				SetContents(String.format("+지원금: %s원", ComFunc.Comma(m_AllocData.GetSupportFee())));
			if (Integer.parseInt(m_AllocData.GetCRMPoint()) > 0)
				SetContents(String.format("+포인트: %sP", ComFunc.Comma(m_AllocData.GetCRMPoint())));
		}
		catch (Exception e)
		{
			ComFunc.EPrintf(TAG, "SetContensData", e);
		}
		m_TextContents.setText(m_sContents);
	}

	private void SetContents(String sContents)
	{
		m_sContents += sContents + "\n";
	}

	private void SetTimerText(int nTime)
	{
		if (m_TextTimer != null)
			m_TextTimer.setText(Integer.toString(nTime)+"초");
	}

	private void StartRcvLogBroadcast()
	{
		IntentFilter intentFilter = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		registerReceiver(m_LogChangeReceiver, intentFilter);
	}

	private void StopRcvLogBroadcast()
	{
		if (m_LogChangeReceiver != null)
		{
			unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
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
		if (m_SystemExitReceiver != null)
		{
			unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}

	private void TrdRcvMessage(Message msg)
	{
		PacketData packData = null;
		switch (msg.what)
		{
			case 17:
				packData = (PacketData)msg.obj;
                m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
				m_progDialog.setMessage(packData.GetTitle());
				m_progDialog.show();
				break;
			case 18:
                if(m_progDialog != null) m_progDialog.dismiss();
				break;
			case 1:
				if (msg.arg2 == 2)
					m_MyService.PopUpNewDownLoadDialog(this);
				break;
			default:
				break;
		}
	}
	
    private void NetRcvMessage(Message msg)
	{
		if (!NetRcvResultCheck(msg)) return;

		switch (msg.what)
		{
			case 104:
			case 105:
				RES_SetDriverData(msg);
				m_bOrderComplete = true;
				OnClose(); break;
			case 117:
			case 160:
			{
				PacketData packData = (PacketData)msg.obj;
				try
				{
					AllocateData allocData = new AllocateData(packData.GetRcvBody());
					m_MyService.StartApproveWaitAct(m_CurrentActivity, allocData);
					OnClose();
				}
				catch (Exception e)
				{
					ComFunc.EPrintf(TAG, "AllocateData", e);
					PopUpErrorMsg("배차정보", "배차정보 생성에 실패하였습니다.");
				}
				break;
			}
			case 103:
			{
				m_bOrderComplete = true;
				m_MyService.SetWaitingStep("N");
				m_MyService.SetWaitingTime("0");
				PacketData packData = (PacketData)msg.obj;
				try
				{
					AllocateData allocData = new AllocateData(packData.GetRcvBody());
					g_DriverData.SetAllocData(allocData);
					m_MyService.StartAllocProcessAct(m_CurrentActivity, allocData);
					m_MyService.GetConfigData().SetPickupCarType("N");
					m_MyService.SetInitTracking();
					m_MyService.SetDrivingStep("0");
					m_MyService.SetMoveDistance("0");
					OnClose();
				}
				catch (Exception e)
				{
					ComFunc.EPrintf(TAG, "AllocateData", e);
					PopUpErrorMsg("배차정보", "배차정보 생성에 실패하였습니다.");
				}
				break;
			}
			default:
				break;
		}
	}

	private boolean NetRcvResultCheck(Message msg)
	{
		try
		{
			PacketData packData = (PacketData)msg.obj;
			if (packData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()))
				return true;
			else if (packData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString()))
				return false;

			boolean isos = false;
			switch(msg.what)
			{
				case 102:
				case 103:
				case 104:
				case 105:
				case 116:
				case 117:
					isos = true;
					break;
				default:
					break;
			}
			if (isos)
			{
				TimerCancel();
				PopUpErrorMsg("요청실패", packData.GetRcvBody().toString().trim());
			}
			else
			{
			    // -999: resend failed
			    if (msg.what == -999)
                {
                    if(m_progDialog != null) m_progDialog.dismiss();
                    TimerCancel();
                    PopUpErrorMsg("요청실패", getResources().getString(R.string.ReSendFailMsg));
                }
            }
		}
		catch (Exception e)
		{
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return false;
	}

	private boolean RES_SetDriverData(Message msg)
	{
		try
		{
			PacketData packData = (PacketData)msg.obj;
			ArrayList<String> StringArray = new ArrayList<String>();
			if (ComFunc.GetTokenStringArray(StringArray, packData.GetRcvBody(), "\u0001") > 0)
			{
				g_DriverData.SetDriverCash(StringArray.get(0));
				g_DriverData.SetDriverCashLimit(StringArray.get(1));
				g_DriverData.SetSimgTime(StringArray.get(2));
				g_DriverData.SetSimgIncUseYN(StringArray.get(3));
				g_DriverData.SetSimgDriverID(StringArray.get(4));
				g_DriverData.SetSimgConIncUseYN(StringArray.get(5));
				g_DriverData.SetSimgConDriverID(StringArray.get(6));
				return true;
			}
		}
		catch (Exception e)
		{
			ComFunc.EPrintf(TAG, "RES_SetDriverData", e);
		}
		return false;
	}

	private void PopUpErrorMsg(String sTitle, String sMsg)
	{
		AlertDialog.Builder adb = ComFunc.onCreateAlertDialog(m_Context);
		adb.setTitle(sTitle);
		adb.setMessage(sMsg);
		adb.setCancelable(false);

		adb.setPositiveButton("확인",new DialogInterface.OnClickListener()
		{
			@Override public void onClick(DialogInterface dialog,int which)
			{
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});

		adb.show();
	}

   	public void acauireCpuWakeLock()
	{
		try
		{
			if(m_CpuWakeLock == null)
				m_CpuWakeLock = m_PowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                                               		PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                               		PowerManager.ON_AFTER_RELEASE,
                                                "AutoApproveWaitAct");

			m_CpuWakeLock.acquire();
		}
		catch (Exception e)
		{
			ComFunc.EPrintf(TAG, "acauireCpuWakeLock", e);
		}
	}

	public void releaseCpuLock()
	{
		try
		{
			if(m_CpuWakeLock != null)
			{
				m_CpuWakeLock.release();
				m_CpuWakeLock = null;
			}
		}
		catch (Exception e)
		{
			ComFunc.EPrintf(TAG, "acauireCpuWakeLock", e);
		}
	}
}
