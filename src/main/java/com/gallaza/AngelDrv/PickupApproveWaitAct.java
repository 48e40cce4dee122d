/*
 * Shows a pickup request with a countdown and lets the driver accept or refuse it. After MyService
 * binds, InitActivity builds a routing handler, reads PICKUP_DATA and starts a one-second Timer
 * whose ticks come back through that handler. Accept and refuse send requests through the service
 * and set m_bResponseOrder, which ends the countdown alerts. If the countdown reaches zero with no
 * response, a refusal is sent automatically. A reply for 123 or 124 that passes NetRcvResultCheck
 * sets m_bOrderComplete and closes the screen; for 123 the pickup process screen is opened first.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PickupData;

import java.util.Timer;
import java.util.TimerTask;

public class PickupApproveWaitAct extends Activity
{
	private final String TAG = "PickupApproveWaitAct";
	
	private int m_CurrentActivity = 24;
	private Context m_Context = this;
	private Handler m_Handler = null;
	private MyService m_MyService = null;
	private DriverData g_DriverData = null;
	private TextView m_TextLog = null;          // 콜 송수신 갱신 
	private TextView m_TextDriverCash = null;   // 드라이버 보유금액 표시
	private TextView m_TextContents = null;     // 화면에 표시할 내용
	private TextView m_TextTimer = null;        // 화면의 타이머 시간
	private PickupData m_PickupData = null;
	private String m_sContents = "";
	/**
	 * Seconds remaining, initialised from the pickup wait time and decremented once per timer
	 * tick.
	 */
	private int    m_nTimeOut = 0;
	private Timer  m_TimeOutTimer = null;        // 응답을 대기한다.
	/**
	 * Set once any accept or refuse request is sent, by a button or by timeout; it silences the
	 * alerts and makes the next tick cancel the timer.
	 */
	private boolean m_bResponseOrder = false;
	/**
	 * Set only when a 123 or 124 reply passes the result check; until then both buttons keep
	 * sending requests.
	 */
	private boolean m_bOrderComplete = false;
    
	private LogChangeReceiver m_LogChangeReceiver = null;

	private ProgressDialog m_progDialog = null;	
	private SystemExitReceiver m_SystemExitReceiver = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.pickupapprovewait);
        StartRcvSystemExitBrodcast();
        StartMyService();
	}
	
	@Override
	protected void onResume() 
    {
		// The log receiver is registered here and removed in onPause, so log updates reach
		// m_TextLog only while this screen is in front. If the service reports the program
		// closing, the screen finishes instead.
		super.onResume();
		
		// 현재 자신의 액티비티 정보를 서비스에 전달한다.
		if(ServiceBindhandler()) StartRcvLogBroadcast();
		else OnClose();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		StopRcvLogBroadcast();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		StopRcvSystemExitBrodcast();
		StopMyService();
		
		// The timer is cancelled before m_Handler is cleared, because every tick dereferences
		// m_Handler from the timer thread.
		if(m_TimeOutTimer != null)
		{
			m_TimeOutTimer.cancel();
			m_TimeOutTimer = null;
		}
		
		m_Handler = null;
		m_Context = null;
		m_TextLog = null;
		m_TextDriverCash =null;
		m_TextContents = null;
		m_TextTimer = null;
		m_PickupData = null;
		m_progDialog = null;
		System.gc();
	}
	
	@Override
    public boolean onSearchRequested() 
    {
		return false;
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// 응답 대기 중에는 뒤로가기 키를 막고 경고음을 낸다.
		if(keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// The back key is answered with sound 5 and does not reach super.onKeyDown; other keys
			// get the default handling.
			m_MyService.PlaySound(5);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void OnClose()
	{
		finish();
	}
	
	private void StartMyService()
	{
		try
		{
			Intent intent = new Intent(this, MyService.class);
			bindService(intent, m_MySvrConn, BIND_AUTO_CREATE);
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	
	private void StopMyService()
	{
		unbindService(m_MySvrConn);
		m_MySvrConn = null;
		m_MyService = null;
	}


	// Layout 을 초기화한다.
	// UI 처리는 메인스레드가 담당하므로 여기서 처리한다.
	private void InitActivity()
	{
		g_DriverData = MyService.GetDriverData();
		
		// arg1 2 goes to NetRcvMessage, 1 to TrdRcvMessage and 3 to TimerRcvMessage, which is the
		// value m_TimeOutTimerTask sets; other values are ignored, and exceptions are logged here.
		m_Handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				try
				{
					if(msg.arg1 == 2) NetRcvMessage(msg);
					else if(msg.arg1 == 1) TrdRcvMessage(msg);
					else if(msg.arg1 == 3) TimerRcvMessage(msg);
				}
				catch(Exception e) 
				{
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};
		
		m_PickupData = (PickupData)getIntent().getParcelableExtra("PICKUP_DATA");
		
		Button btnAccept = (Button) findViewById(R.id.btn_ok);
		Button btnCancel = (Button) findViewById(R.id.btn_end);
		
		btnAccept.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				AcceptButtonClick();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				RefuseButtonClick();
			}
		});
		
		m_TextContents = (TextView) findViewById(R.id.text_Contents);
		
		m_TextTimer = (TextView) findViewById(R.id.text_timer);
		// The wait time must parse as an integer and becomes the number of ticks before the
		// automatic refusal. For example, "20" first shows 20초, and the refusal goes out on the
		// 20th tick, about twenty seconds after the timer starts.
		m_nTimeOut  = Integer.parseInt(m_PickupData.GetWaitTime());
		SetTimerText(m_nTimeOut);
		
		m_TextDriverCash  = (TextView) findViewById(R.id.text_DriverCash);
		m_TextLog = (TextView) findViewById(R.id.text_log);
		m_TextLog.setSelected(true);
		ServiceBindhandler();
		SetContensData();
		// The first tick comes after one second and then every second at a fixed rate. The task
		// only posts a message from the Timer's thread, so view and service work happens on the
		// handler's thread.
		m_TimeOutTimer = new Timer("TimeOutTimer");
		m_TimeOutTimer.scheduleAtFixedRate(m_TimeOutTimerTask, 1000, 1000);
	}
	
	// 해당 액티비티가 Top 에 올라왔을때 핸들러를 등록하고 로그와 보유금액 표시를 초기화한다.
	private boolean ServiceBindhandler()
	{
		// Runs on each resume after the connection exists. Besides registering the handler, it
		// blanks the log line and refreshes the driver's cash text from DriverData.
		if(m_MyService != null && m_Handler != null)
		{
			if(m_MyService.isProgClose()) return false;
			
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			if(m_TextLog != null) m_TextLog.setText("");
			if(m_TextDriverCash != null) 
				m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
		}
		return true;
	}
	
	/**
	 * Because m_bOrderComplete changes only when a reply is accepted, pressing again before the
	 * reply sends another accept request.
	 */
	private void AcceptButtonClick()
	{
		// 완료된 상태가 아니면 진행한다.
		if(!m_bOrderComplete)
		{
			ComFunc.PlayButtonSound(m_MyService);
			m_bResponseOrder = true;
			// 수락 요청을 보낸다.
			m_MyService.REQ_SetPickupAccept(m_PickupData.GetPickUpSeq());		
		}
		else m_MyService.PlaySound(5);
	}

	/**
	 * Same flow as AcceptButtonClick, but it sends the refusal request for the same pickup
	 * sequence.
	 */
	private void RefuseButtonClick()
	{
		// 완료된 상태가 아니면 진행한다.
		if(!m_bOrderComplete)
		{
			ComFunc.PlayButtonSound(m_MyService);
			m_bResponseOrder = true;
			// 거절 요청을 보낸다.
			m_MyService.REQ_SetPickupRefuse(m_PickupData.GetPickUpSeq());
		}
		else m_MyService.PlaySound(5);
	}
	
	// 1초마다 타이머 메시지를 핸들러로 보낸다.
	private TimerTask m_TimeOutTimerTask = new TimerTask() 
	{
		public void run()
		{
			Message msg = m_Handler.obtainMessage();
			msg.what = 1;
			msg.arg1 = 3;
			m_Handler.sendMessage(msg);				
		}
	};
	
	private void TimerRcvMessage(Message msg)
	{
		if(msg.what == 1)
		{
			// Trace with m_nTimeOut 2: the first tick gives 1, updates the text and plays the
			// alert; the second gives 0, sends a refusal if none was sent and cancels the timer.
			// After an earlier response, the next tick just cancels the timer.
			--m_nTimeOut;
			
			if(m_nTimeOut <= 0)
			{
				// 시간 안에 응답하지 않았으면 거절 요청을 보낸다.
				if(!m_bResponseOrder)
				{
					m_bResponseOrder = true;
					m_MyService.REQ_SetPickupRefuse(m_PickupData.GetPickUpSeq());
				}
				m_TimeOutTimer.cancel();
			}
			else
			{
				if(!m_bResponseOrder)
				{
					SetTimerText(m_nTimeOut);
					// The configured style picks the alert: A1 plays sound 1, A2 sound 11 and A3
					// sound 12. Any other style plays no sound but still vibrates.
					if(m_MyService.GetConfigData().GetSelectSoundStyle().equals("A1"))
						m_MyService.PlaySound(1);
					else if(m_MyService.GetConfigData().GetSelectSoundStyle().equals("A2"))
						m_MyService.PlaySound(11);
					else if(m_MyService.GetConfigData().GetSelectSoundStyle().equals("A3"))
						m_MyService.PlaySound(12);
					m_MyService.PlayVibrator();
				}
				else m_TimeOutTimer.cancel();
			}
		}
	}
	
	private void SetContensData()
	{
		// Each piece is appended to m_sContents with a trailing newline, giving "\n등록시간: X\n\n출:
		// address\n", which is set on the view at once.
		SetContents("\n등록시간: " + m_PickupData.GetReceiveTime() + "\n");
		SetContents("출: " + m_PickupData.GetSAddr());
		m_TextContents.setText(m_sContents);
	}
	
	private void SetContents(String sData)
	{
		m_sContents += sData + "\n";
	}
	
	private void SetTimerText(int nTime)
	{
		if(m_TextTimer != null) m_TextTimer.setText(Integer.toString(nTime) + "초");
	}
	
	//---------------- RECEIVE PART ----------------------------------------
	
	// 해당 액티비티가 Top 에 있을때 로그 브로드케스팅을 받는다.
	private void StartRcvLogBroadcast()
	{
        IntentFilter f = new IntentFilter("My_Log_Change");
        m_LogChangeReceiver = new LogChangeReceiver();
        registerReceiver(m_LogChangeReceiver, f);
	}
	
	// 해당 액티비티가 Top 에서 내려갔을때 로그 브로드케스팅을 받지 않는다.
	private void StopRcvLogBroadcast()
	{
		if(m_LogChangeReceiver != null)
		{
	        unregisterReceiver(m_LogChangeReceiver);
	        m_LogChangeReceiver = null;
		}
	}
	
	// 로그기록 갱신 메시지 받은것을 처리한다.
	public class LogChangeReceiver extends BroadcastReceiver 
	{
	    @Override	    
	    public void onReceive(Context context, Intent intent) 
	    {
	    	// The LOG_MSG extra replaces the previous log text instead of adding to it.
	    	String sLog = intent.getStringExtra("LOG_MSG");
	    	if(m_TextLog != null) m_TextLog.setText(sLog);
	    }
	}
	
	private void StartRcvSystemExitBrodcast()
	{
        IntentFilter f = new IntentFilter("SystemExit");
        m_SystemExitReceiver = new SystemExitReceiver();
        registerReceiver(m_SystemExitReceiver, f);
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

	// ServiceConnection listener 
	private ServiceConnection m_MySvrConn = new ServiceConnection() 
	{
        public void onServiceConnected(ComponentName className, IBinder service) 
        {
        	m_MyService = ((MyService.MyBinder) service).GetService();
        	InitActivity();
        }
        public void onServiceDisconnected(ComponentName className) 
        {
        }
    };
    
	private void TrdRcvMessage(Message msg)
    {
        switch(msg.what)
        {
        	// 새 버전 다운로드 안내
        	case 1:
        		if(msg.arg2 == 2)
        			m_MyService.PopUpNewDownLoadDialog(this);
        		break;
        		
        	// 진행 다이얼로그를 띄운다.
        	case 17:
        	{
        		// The packet's title becomes the dialog message. Each what 17 creates a new
        		// dialog, m_progDialog keeps only the latest, and what 18 dismisses that one.
        		PacketData PData = (PacketData) msg.obj;
        		m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
        		m_progDialog.setMessage(PData.GetTitle());
        		m_progDialog.show();
        		break;
        	}
        	// 진행 다이얼로그를 닫는다.
        	case 18:
        		if(m_progDialog != null) m_progDialog.dismiss();
        		break;
        }
    }
	
	private void NetRcvMessage(Message msg)
    {
    	// Replies that fail the check never reach the switch, because the check has already shown
    	// any error.
    	if(!NetRcvResultCheck(msg)) return;
    	
    	switch(msg.what)
        {
	    	// 받은 지원 정보로 진행 화면을 연다.
	    	case 123:
	    		// Set before parsing, so after a parse failure and its popup the buttons only play
	    		// sound 5.
	    		m_bOrderComplete = true;
	    		PacketData PData = (PacketData)msg.obj;
	    		
	    		try
	    		{
	    			PickupData pickupData = new PickupData(PData.GetRcvBody());
	    			
	    			// The next screen is started through the service with this screen's
	    			// identifier, and then this screen finishes.
	    			m_MyService.StartPickupProcessAct(m_CurrentActivity, pickupData);
	    			OnClose();
	    		}
	    		catch(Exception e)
	    		{
	    			ComFunc.EPrintf(TAG, "PickupData", e);
	    			PopUpErrorMsg("지원정보", "지원정보 생성에 실패하였습니다.");
	    		}
	    		break;
	    	case 124:
	    		m_bOrderComplete = true;
	    		OnClose();
	    		break;
        }
    }
	
	private boolean NetRcvResultCheck(Message msg)
    {
    	boolean retVal = false;
    	
    	try
    	{
    		PacketData PData = (PacketData)msg.obj;
 	    	
    		// Success lets the caller continue, and RES_ALLOCATED is dropped silently. Any other
    		// result shows the reply body in a popup for 123 and 124; for -999 it closes the
    		// progress dialog and shows the resend-failure string. An exception such as a missing
    		// packet is logged and counts as failure.
    		if(PData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()))
 	    	{
 	    		retVal = true;
 	    	}
 	    	else if(PData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString()))
 	    	{
 	    		// 작업을 진행하지 않는다.
 	    	}
 	    	else
 	    	{
 	    		switch(msg.what)
 	    		{
 		    		case 123:
 		    		case 124:
 		    			// 에러메시지를 띄운다.
 		    			PopUpErrorMsg("요청실패", PData.GetRcvBody().toString().trim());
 		    			break;
 		    		
 		    		// 응답 시간 초과
 		    		case -999:
 		    			if(m_progDialog != null) m_progDialog.dismiss();
 		    			m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
 		    			break;
 	    		}
 	    	}
    	}
    	catch(Exception e)
    	{
    		ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
    	}
    	return retVal;
    }
    
    private void PopUpErrorMsg(String sTitle, String sMessage)
    {
    	// Every error popup is non-cancelable, and its only button finishes the activity, so a
    	// failed request ends this screen.
    	AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
    	
    	builder.setTitle(sTitle);
    	builder.setMessage(sMessage);
        builder.setCancelable(false);
        
        builder.setPositiveButton("확인", 
        		new DialogInterface.OnClickListener() 
        		{
        			public void onClick(DialogInterface dialog, int whichButton) 
        			{
        				ComFunc.PlayButtonSound(m_MyService);
        				OnClose();
        			}
        		}
        );
        builder.show();
    }
}
