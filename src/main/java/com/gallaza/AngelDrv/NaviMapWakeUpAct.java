/*
 * A pass-through screen that binds to MyService and, once connected, finishes straight away. If
 * the service has a pending navigation-map location request, it fetches the selected location
 * first. Every exit goes through OnClose: a failed or throwing bind, a closing program, a
 * "SystemExit" broadcast, or the normal path after InitActivity. OnClose calls StartGallaZa on the
 * service only when a connection already exists and then finishes. onDestroy unregisters the
 * receiver, unbinds and stops the service.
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
import android.os.IBinder;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;

public class NaviMapWakeUpAct extends Activity
{
	private final String TAG = "NaviMapWakeUpAct";
	private MyService m_MyService = null;
	private SystemExitReceiver m_SystemExitReceiver = null;	
	
	private ServiceConnection m_MySvrConn = new ServiceConnection() 
	{		
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) 
		{
			m_MyService = ((MyService.MyBinder) binder).GetService();
			
			// If the program is closing, InitActivity is skipped and the screen closes without
			// fetching a location.
			if( m_MyService.isProgClose() == true )
			{
				OnClose();
			}
			else
			{
				InitActivity();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) 
		{			
		} 
	};
		
	public class SystemExitReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{		
			OnClose();
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navimap_wakeup);

		StartRcvSystemExitBrodcast();
				
		StartMyService();
	}
	
	@Override
    protected void onResume() 
	{
        super.onResume();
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
		
		System.gc();
	}
	
	@Override
    public boolean onSearchRequested() 
	{
       return false;
    }
	
	private void StartMyService()
	{  
		try 
		{			
			// bindService returning false means no connection will arrive, so the screen closes at
			// once instead of waiting.
			if( bindService(new Intent(NaviMapWakeUpAct.this, MyService.class), (ServiceConnection)m_MySvrConn, Context.BIND_AUTO_CREATE) == false ) OnClose();
		} 
		catch( Exception e ) 
		{
			OnClose();
			
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	
	private void StopMyService()
	{
		// The connection is unbound before stopService, and both references are then dropped.
		unbindService( m_MySvrConn );
						
		Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
        stopService(intent);
                
        m_MySvrConn = null;
        m_MyService = null;
	}
	
	private void OnClose()
	{
		// 서비스 연결 전에도 닫힐 수 있음
		if( m_MyService != null ) m_MyService.StartGallaZa();		
		finish();
	}
	
	private void StartRcvSystemExitBrodcast()
	{
		IntentFilter filter = new IntentFilter("SystemExit");
        m_SystemExitReceiver = new SystemExitReceiver();
        registerReceiver(m_SystemExitReceiver, filter);
	}
	
	private void StopRcvSystemExitBrodcast()
	{
		if( m_SystemExitReceiver != null )
        {
            unregisterReceiver(m_SystemExitReceiver);
    		m_SystemExitReceiver = null;
        }
	}
		
	private void InitActivity()
	{
		//내비 지도 위치선택 요청이 있으면 선택 위치를 가져옴
		if( m_MyService.isReqNaviMapClickPos() == true ) m_MyService.GetNaviMapSelectLocation( );
				
		OnClose();
	}
}
