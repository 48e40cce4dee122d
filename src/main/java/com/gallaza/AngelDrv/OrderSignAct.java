/*
 * Collects a customer's signature after an order and shows the order's fee. onCreate registers a
 * "SystemExit" receiver and binds MyService. Only when the connection arrives does InitActivity
 * build the handler, fill the fee text, wire the buttons and start a timed count in the service.
 * The count's completion message (what 7, arg2 1) creates the SignView at the size of the sign
 * layout. Accept hands the signature bitmap to the service and returns RESULT_OK, and cancel
 * returns RESULT_CANCELED.
 */
package com.gallaza.AngelDrv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.SignView;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;

public class OrderSignAct extends Activity
{
	private final String TAG = "OrderSignAct";

	/**
	 * Identifier this screen passes to MyService.bindHandler together with its handler.
	 */
	private int m_CurrentActivity = 17;
	private Handler m_Handler = null;
	private MyService m_MyService = null;
	private DriverData g_DriverData = null;

	private SignView  m_Singview = null;
	private LinearLayout m_LayoutSign = null;
	private AllocateData m_AllocData = null;
	private SystemExitReceiver m_SystemExitReceiver = null;

	@Override public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ordersign);
        StartRcvSystemExitBrodcast();
        StartMyService();
	}
	
	@Override
	protected void onResume() 
    {
		// Until the service connection arrives, m_MyService and m_Handler are null, so
		// ServiceBindhandler returns true without registering anything; InitActivity does the
		// first registration itself.
		super.onResume();
		
		// 현재 자신의 액티비티 정보를 서비스에 전달한다.
		if(!ServiceBindhandler()) OnClose();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		StopRcvSystemExitBrodcast();
		StopMyService();
		m_Handler = null;
		m_LayoutSign = null;
		m_Singview = null;
		m_AllocData = null;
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
		// Releases the binding made in StartMyService, issues stopService for the named component,
		// then clears both references.
		unbindService(m_MySvrConn);
		
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService");
		intent.setComponent(comp);
		stopService(intent);
		
		m_MySvrConn = null;
		m_MyService = null;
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
	
	/**
	 * The binder is cast to MyService.MyBinder to reach the service, and InitActivity runs only
	 * after that because it calls the service directly.
	 */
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
	
	// Layout 을 초기화한다.
	// UI 처리는 메인스레드가 담당하므로 여기서 처리한다.
	private void InitActivity()
	{
		g_DriverData = MyService.GetDriverData();
		
		// Only messages with arg1 1 are handled, through TrdRcvMessage; arg1 2 and every other
		// value return without action, and exceptions are logged instead of leaving the handler.
		m_Handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				try
				{
					// 해당 액티비티가 필요한 메세지가 아니면 넘긴다.
					if((msg.arg1 == 2) || (msg.arg1 == 1))
					{
						if(msg.arg1 == 1) TrdRcvMessage(msg);
						else return;
					}
					else return;
				}
				catch(Exception e) 
				{
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};
		
		// intent 로 넘어온 AllocateData 를 저장한다.
		m_AllocData = getIntent().getParcelableExtra("ALLOC_DATA");
		
		// When the option is not "Y" the fee text keeps whatever the layout defines.
		TextView TxtFee = (TextView) findViewById(R.id.text_fee);
		// 요금을 표시하는 옵션이면 주문화면에 요금을 표시한다.
		if(m_AllocData.GetShowAfterOrderFee().equals("Y"))
		{
			// 대기요금을 적용하는 옵션이고 대기시간이 0보다 크면 대기요금을 표시
			if(m_AllocData.isAutoWaitingFee() && Integer.parseInt(g_DriverData.GetCustWaitingTime()) > 0)
			{
				// Both strings must parse as integers. For example, edit fee "15000" and waiting
				// fee "3000" give 18000, which is shown as the blue total below the separate
				// waiting fee and base fee. A waiting time of "0" takes the plain fee line
				// instead.
				int nFee = Integer.parseInt(m_AllocData.GetEditFee()) + Integer.parseInt(g_DriverData.GetCustWaitingFee());
				
				TxtFee.setText(
						Html.fromHtml(
								String.format("대기요금 : %s원 (%s분)<br>요금 : %s원 / <font color=\"Blue\">총요금 : %s원</font>", 
									ComFunc.Comma(g_DriverData.GetCustWaitingFee()),
									g_DriverData.GetCustWaitingTime(),
									ComFunc.Comma(m_AllocData.GetEditFee()),
									ComFunc.Comma(Integer.toString(nFee))
								)
						)
				);
				TxtFee.setTextSize(17);
			}
			else
			{
				TxtFee.setText("요금 : " + ComFunc.Comma(m_AllocData.GetEditFee()) + "원");
			}
		}
		
		Button btnAccept = (Button) findViewById(R.id.btn_ok);
		Button btnCancel = (Button) findViewById(R.id.btn_end);
		Button btnClear = (Button) findViewById(R.id.btn_Clear);
		
		btnAccept.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				StartPreviousActivity(true);
			}
		});
		
		btnClear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				// m_Singview stays null until the count message arrives, so tapping Clear before
				// then does nothing.
				if(m_Singview != null) m_Singview.CanvasClear();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound(m_MyService);
				StartPreviousActivity(false);
			}
		});
		
		// 서명뷰를 생성하기 위해 LinearLayout 를 참조한다.
		m_LayoutSign = (LinearLayout) findViewById(R.id.lo_Sign);

		ServiceBindhandler();
		
		// The service reports the count back to m_Handler; TrdRcvMessage treats what 7 with arg2 1
		// as its end and only then builds the signature view.
		m_MyService.SetCompleteTimeCount(m_Handler, 7, 0, 1000);
	}
	
	private boolean ServiceBindhandler()
	{
		// Returns false only when the service reports that the program is closing.
		if(m_MyService != null && m_Handler != null)
		{
			if(m_MyService.isProgClose()) return false;
			
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
		}
		return true;
	}
	
	private void StartPreviousActivity(boolean bAccept)
	{
		// The launching intent is returned unchanged as the result data.
		Intent intent = getIntent();
		
		if(bAccept) 
		{
			// The bitmap is handed to the service, not put in the result intent; accepting before
			// the signature view exists is ignored.
			if(m_Singview == null) return;
			m_MyService.SetSignBitmap(m_Singview.GetSignBitmap());
			setResult(RESULT_OK, intent);
		}
		else setResult(RESULT_CANCELED, intent);
		
		finish();
	}
	
	//---------------- RECEIVE PART ----------------------------------------
	
	private void TrdRcvMessage(Message msg)
    {
        switch(msg.what)
        {
        	// 새 버전 다운로드 안내
        	case 1:
        		if(msg.arg2 == 2)
        			m_MyService.PopUpNewDownLoadDialog(this);
        		break;
        	
        	// 시간 카운트가 끝나면 레이아웃 크기에 맞춰 서명뷰를 만든다.
        	case 7:
        		if(msg.arg2 == 1)
        		{
        			// Width and height are read when the message arrives. Each such message adds
        			// another SignView to m_LayoutSign, and m_Singview points to the newest.
        			m_Singview = new SignView(this, m_LayoutSign.getWidth(), m_LayoutSign.getHeight());
        			m_LayoutSign.addView(m_Singview);
        		}
        		break;
        }
        
    }
}
