/*
 * Lets the driver tap a spot on a Google map, marks it and asks the service for its address, then
 * returns the resolved PoiData to the caller. Setup waits for the service connection: InitActivity
 * builds the handler, wires the buttons and requests the map, and onMapReady installs this
 * activity as the click listener and positions the camera. Each tap clears the previous selection
 * and sends an address request that comes back on the handler as thread message 5.
 * TRES_GetGeoAddress stores the selection only on success, and the OK button refuses to return
 * while none is stored.
 */
package com.gallaza.AngelDrv;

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
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * 지도를 눌러 위치를 고른다(내비맵을 쓰지 않을 때 PickUpRegAct 가 부른다).
 * 누른 곳의 주소를 조회하고, 확인하면 SelectPoiAct 처럼 POI_DATA(PoiData)를 RESULT_OK 로 돌려준다.
 */
public class GMapSelectAct extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener
{
	private final String		TAG					= "GMapSelectAct";
	/**
	 * Screen id handed to bindHandler and StartLoadingActivity.
	 */
	private int					m_CurrentActivity	= 20;
	private Context				m_Context			= this;
	private Handler				m_Handler			= null;
	private MyService			m_MyService			= null;
	private DriverData			g_DriverData		= null;
	private ProgressDialog		m_progDialog		= null;
	private SystemExitReceiver	m_SystemExitReceiver = null;
	/**
	 * Keeps finish from running twice when several close paths fire.
	 */
	private boolean				m_bClose			= false;
	private int					m_nStartAct			= 0;
	private GoogleMap			gMap				= null;
	/**
	 * Null before the first successful lookup, and reset by each tap until its answer arrives.
	 */
	private PoiData				m_PoiData			= null;		// 주소까지 조회된 선택 위치
	private TextView			m_TextAddr			= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gmapselect);
		StartRcvSystemExitBrodcast();
		StartMyService();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Returns true before the connection, so only a reported program close ends the screen
		// here.
		if(!ServiceBindhandler()) OnClose();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		StopRcvSystemExitBrodcast();
		StopMyService();
		m_Handler = null;
		gMap = null;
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
			// Only the last branch builds the handler; in the other branches ServiceBindhandler
			// stays a no-op.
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
		// Closing by any path other than a confirmed OK reports canceled.
		setResult(RESULT_CANCELED, getIntent());
		g_DriverData = MyService.GetDriverData();
		m_Handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				try {
					// arg1: 2 = 네트워크 수신, 1 = 스레드 수신
					if(msg.arg1 == 2) NetRcvResultCheck(msg);
					else if(msg.arg1 == 1) TrdRcvMessage(msg);
				}
				catch (Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};

		m_TextAddr = (TextView)findViewById(R.id.text_SelectAddr);
		m_TextAddr.setText("지도에서 위치를 눌러 주세요.");

		Button btnOk = (Button)findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				// This also blocks OK while a lookup is pending or after a failed one, so a point
				// whose address was never resolved is never returned.
				if(m_PoiData == null)
				{
					m_MyService.PopUpDialog(m_Context, "위치선택", "지도에서 위치를 눌러 주세요.");
					return;
				}
				Intent intent = getIntent();
				// The result rides on the launching intent itself under POI_DATA.
				intent.putExtra("POI_DATA", m_PoiData);
				setResult(RESULT_OK, intent);
				OnClose();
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

		// Binds now because the earlier onResume found the handler still null.
		ServiceBindhandler();
		((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.gmapselect_map)).getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		gMap = googleMap;
		gMap.getUiSettings().setRotateGesturesEnabled(false);
		gMap.getUiSettings().setMyLocationButtonEnabled(false);
		// The click listener is set only once the map exists, and onMapClick relies on m_Handler,
		// which InitActivity created before requesting the map.
		gMap.setOnMapClickListener(this);

		// 현재위치가 있으면 그곳에서, 없으면 전국 지도에서 시작한다.
		PoiData curPoi = g_DriverData.GetCurrentPoiData();
		// Uses zoom 16 at the current position when it has coordinates, and zoom 7 at the fixed
		// point otherwise.
		if(curPoi.isLonLat())
			gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(curPoi.GetWGS84Lat(), curPoi.GetWGS84Lon()), 16.0F));
		else
			gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.835670, 127.831400), 7.0F));
	}

	// 누른 곳에 마커를 놓고 주소를 조회한다(결과는 스레드 수신 5).
	@Override
	public void onMapClick(LatLng point)
	{
		ComFunc.PlayButtonSound(m_MyService);
		// Cleared before the request so OK pressed during the lookup prompts again instead of
		// returning the old point.
		m_PoiData = null;
		// clear removes the previous marker, so only one pin is ever shown.
		gMap.clear();
		gMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.redpin)).position(point));
		m_TextAddr.setText("주소 조회중...");
		// The array holds longitude first, then latitude.
		m_MyService.TREQ_GetGeoAddress(m_Context, m_Handler, new double[] { point.longitude, point.latitude });
	}

	private void TRES_GetGeoAddress(Message msg)
	{
		PacketData packet = (PacketData)msg.obj;
		// arg2 of 1 means success; any other value shows the failure text and leaves m_PoiData
		// null.
		if(msg.arg2 == 1)
		{
			// Only the first Address in the returned list is used.
			PoiData poi = ComFunc.GetGeoAddress((Address)packet.GetGeoAddress().get(0));
			// The coordinates come from the packet's location, not from the Address.
			poi.SetWGS84XY(packet.GetLocation());
			m_PoiData = poi;
			m_TextAddr.setText(poi.GetMiddlePoiString());
		}
		else m_TextAddr.setText("주소를 가져오지 못했습니다.");
	}

	private boolean ServiceBindhandler()
	{
		// Both fields are set only after InitActivity; before that nothing is bound.
		if((m_MyService != null) && (m_Handler != null))
		{
			if(m_MyService.isProgClose()) return false;
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			// The login check repeats on every resume.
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
		case 5:
			// Case 5 carries the address answer requested by onMapClick.
			TRES_GetGeoAddress(msg);
			break;
		case 9:
			g_DriverData.DeleteAllocDataEx((String)msg.obj);
			m_MyService.PopUpOrderCancelDialog(this);
			break;
		case 17:
			// Case 18 and the -999 branch dismiss only the dialog made last.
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

	// 이 화면은 요청을 보내지 않는다. 배경 요청의 실패만 알린다.
	private boolean NetRcvResultCheck(Message msg)
	{
		boolean bRet = false;
		try {
			PacketData data = (PacketData)msg.obj;
			// Cast or null failures are caught and logged, and the handler ignores the result.
			if(data.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) bRet = true;
			else if(msg.what == -999)
			{
				if(m_progDialog != null) m_progDialog.dismiss();
				m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
			}
			else if(!data.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString()))
			{
				// RES_ALLOCATED is passed over silently; any other failure shows its trimmed body.
				m_MyService.PopUpDialog(this, "요청실패", data.GetRcvBody().toString().trim());
			}
		}
		catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return bRet;
	}
}
