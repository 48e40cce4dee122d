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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * 배차의 운행경로(오더 추적 19)를 구글지도에 선으로 표시한다. 첫 지점 = 출발, 마지막 지점 = 기사 현재위치.
 */
public class OrderTrackingAct extends FragmentActivity implements OnMapReadyCallback
{
	private final String		TAG					= "OrderTrackingAct";
	private int					m_CurrentActivity	= 53;
	private Context				m_Context			= this;
	private Handler				m_Handler			= null;
	private MyService			m_MyService			= null;
	private DriverData			g_DriverData		= null;
	private ProgressDialog		m_progDialog		= null;
	private SystemExitReceiver	m_SystemExitReceiver = null;
	private boolean				m_bClose			= false;
	private int					m_nStartAct			= 0;
	private GoogleMap			gMap				= null;
	private AllocateData		m_AllocData			= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordertracking);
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
		setResult(RESULT_CANCELED, getIntent());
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

		m_AllocData = getIntent().getParcelableExtra("ALLOC_DATA");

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
		((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.ordertracking_map)).getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		gMap = googleMap;
		gMap.getUiSettings().setRotateGesturesEnabled(false);
		gMap.getUiSettings().setMyLocationButtonEnabled(false);
		gMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback()
		{
			@Override
			public void onMapLoaded()
			{
				ShowLocation();
			}
		});
	}

	// 지도가 그려진 뒤에 조회한다(카메라를 경로 범위로 옮기려면 지도 크기가 필요하다).
	private void ShowLocation()
	{
		m_MyService.REQ_GetOrderTracking(m_AllocData.GetOrderSeq(), m_AllocData.GetMultiSeq());
	}

	// 응답: 건수, (경도, 위도) x 건수 - Bessel 정수 좌표
	private void RES_GetOrderTracking(Message msg)
	{
		ArrayList<String> tokens = new ArrayList<String>();
		ComFunc.GetTokenStringArray(tokens, ((PacketData)msg.obj).GetRcvBody(), "\u0001");
		ArrayList<LatLng> routes = new ArrayList<LatLng>();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		int nCnt = Integer.parseInt(tokens.get(0));
		for(int i = 0; i < nCnt; i++)
		{
			LatLng pos = new LatLng(ComFunc.BesselToWgs84(Integer.parseInt(tokens.get(2 + i * 2))),
					ComFunc.BesselToWgs84(Integer.parseInt(tokens.get(1 + i * 2))));
			routes.add(pos);
			builder.include(pos);
		}
		if(routes.size() == 0 || gMap == null)
		{
			PopUpErrorMsg("운행경로", "운행경로 정보가 없습니다.");
			return;
		}
		gMap.clear();
		gMap.addPolyline(new PolylineOptions().color(Color.parseColor("#1fa5fe")).width(15).addAll(routes));
		gMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.img_start_red)).position(routes.get(0)));
		gMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.img_driver_red)).position(routes.get(routes.size() - 1)));
		if(routes.size() == 1)
			gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(routes.get(0), 16.0F));
		else
			gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ComFunc.DipToInt(m_Context, 40)));
	}

	private void PopUpErrorMsg(String strTitle, String strMsg)
	{
		AlertDialog.Builder adb = ComFunc.onCreateAlertDialog(m_Context);
		adb.setTitle(strTitle);
		adb.setMessage(strMsg);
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
		if(msg.what == 19) RES_GetOrderTracking(msg);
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
