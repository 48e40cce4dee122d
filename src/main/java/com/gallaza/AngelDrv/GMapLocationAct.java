/*
 * Marks the start, via and end points of a dispatch from the launching intent on a Google map and
 * fits the camera to them, listing each chosen point's text above the map. Nothing starts until
 * the service binding connects: onServiceConnected checks the service's close and login state,
 * then InitActivity reads the extras, builds the message handler and asks for the map
 * asynchronously. Only after the map has loaded does ShowLocation place markers. The handler is
 * rebound to the service on every resume, and the result stays RESULT_CANCELED unless the OK
 * button is pressed.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.gallaza.AngelDrv.Data.ReservationAllocateData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * 배차의 출발지/경유지/도착지를 구글지도에 표시한다.
 * ALLOC_DATA 는 AllocateData(MyService, AllocProcessAct) 또는 ReservationAllocateData(ReservationAct).
 * LOCATION_TYPE "S" = 출발지만, "E" = 도착지만, 그 밖(없음, "X") = 모든 경로.
 * AllocProcessAct 가 결과로 부른 경우("X") 이동중(11704)이면 운행시작 버튼이 RESULT_OK 를 돌려준다.
 */
public class GMapLocationAct extends FragmentActivity implements OnMapReadyCallback
{
	private final String		TAG					= "GMapLocationAct";
	/**
	 * Screen id handed to bindHandler and StartLoadingActivity.
	 */
	private int					m_CurrentActivity	= 45;
	private Context				m_Context			= this;
	private Handler				m_Handler			= null;
	private MyService			m_MyService			= null;
	private DriverData			g_DriverData		= null;
	private ProgressDialog		m_progDialog		= null;
	private SystemExitReceiver	m_SystemExitReceiver = null;
	/**
	 * Several paths can close the screen (exit broadcast, dialog buttons, failed rebind); this
	 * flag makes finish run only once.
	 */
	private boolean				m_bClose			= false;
	/**
	 * Read from REQ_START_ACT; only the value 1 skips the logout prompt.
	 */
	private int					m_nStartAct			= 0;
	private GoogleMap			gMap				= null;
	/**
	 * Index 0 is treated as the start, the last index as the end when there is more than one
	 * point, and anything between as a via point.
	 */
	private ArrayList<PoiData>	m_arrPathPoi		= null;
	private String				m_sAllocState		= "";
	/**
	 * Set to "" when the extra is missing, so later equals calls need no null check.
	 */
	private String				m_sLocationType		= "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gmaplocation);
		StartRcvSystemExitBrodcast();
		StartMyService();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// ServiceBindhandler returns false only when the service reports program close; before the
		// connection arrives it returns true, so the first resume does not close the screen.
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
			// The connection callback comes later on the main thread, so onResume runs once before
			// InitActivity has built the handler.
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
			// Defaults to 0 when the extra is absent.
			m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
			// Only the last branch builds the handler, so after a close or logout branch m_Handler
			// stays null and ServiceBindhandler does nothing.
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
		// Set first so that closing by any path other than the OK button reports canceled with the
		// unchanged intent.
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

		// 예약화면은 ReservationAllocateData 를 같은 키로 넘긴다.
		Parcelable pData = getIntent().getParcelableExtra("ALLOC_DATA");
		// Both data types expose PathPoiDataArray and GetAllocState; only the cast differs.
		if(pData instanceof ReservationAllocateData)
		{
			m_arrPathPoi = ((ReservationAllocateData)pData).PathPoiDataArray();
			m_sAllocState = ((ReservationAllocateData)pData).GetAllocState();
		}
		else
		{
			m_arrPathPoi = ((AllocateData)pData).PathPoiDataArray();
			m_sAllocState = ((AllocateData)pData).GetAllocState();
		}
		// A missing type becomes "", which shows every point just like "X".
		m_sLocationType = getIntent().getStringExtra("LOCATION_TYPE");
		if(m_sLocationType == null) m_sLocationType = "";

		Button btnOk = (Button)findViewById(R.id.btn_ok);
		// The button needs both conditions: "X" with state "11704" shows it, while "" with "11704"
		// hides it even though the full path is drawn.
		if(m_sLocationType.equals("X") && m_sAllocState.equals("11704")) btnOk.setVisibility(View.VISIBLE);
		else btnOk.setVisibility(View.GONE);
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				setResult(RESULT_OK, getIntent());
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

		// Binds the handler now, because the earlier onResume ran while it was still null.
		ServiceBindhandler();
		((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.gmaplocation_map)).getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		gMap = googleMap;
		gMap.getUiSettings().setRotateGesturesEnabled(false);
		gMap.getUiSettings().setMyLocationButtonEnabled(false);
		// Markers wait for the loaded callback because newLatLngBounds needs the map's laid-out
		// size and throws if the map has not been laid out yet.
		gMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback()
		{
			@Override
			public void onMapLoaded()
			{
				ShowLocation();
			}
		});
	}

	// 표시할 지점에 마커를 놓고 모두 보이도록 카메라를 옮긴다.
	private void ShowLocation()
	{
		// gMap is nulled in onDestroy, so a late load callback returns here.
		if(gMap == null) return;
		TextView textPlace = (TextView)findViewById(R.id.text_Place);
		String sPlace = "";
		ArrayList<LatLng> arrPos = new ArrayList<LatLng>();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		int nCount = m_arrPathPoi.size();
		for(int i = 0; i < nCount; i++)
		{
			PoiData poi = m_arrPathPoi.get(i);
			boolean bStart = (i == 0);
			// i > 0 makes a single-point path count only as a start; with 3 points, index 0 is
			// start, 1 is via and 2 is end.
			boolean bEnd = (i > 0 && i == nCount - 1);
			// With "S" only index 0 passes; with "E" only the last index passes and only when
			// there are at least two points, so "E" on a one-point path shows nothing and ends in
			// the error popup.
			if(m_sLocationType.equals("S") && !bStart) continue;
			if(m_sLocationType.equals("E") && !bEnd) continue;
			// The text line is added before the coordinate check, so a point without coordinates
			// is still listed but gets no marker.
			sPlace = sPlace + (bStart ? "[출발] " : (bEnd ? "[도착] " : "[경유] ")) + poi.GetPoiString() + "\n";
			if(!poi.isLonLat()) continue;

			LatLng pos = new LatLng(poi.GetWGS84Lat(), poi.GetWGS84Lon());
			int nIcon = bStart ? R.drawable.img_start_red : (bEnd ? R.drawable.img_dest_blue : R.drawable.redpin);
			gMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(nIcon)).position(pos));
			builder.include(pos);
			arrPos.add(pos);
		}
		// trim drops the trailing newline left by the last entry.
		textPlace.setText(sPlace.trim());

		if(arrPos.size() == 0)
		{
			// Confirming this popup closes the screen.
			PopUpErrorMsg("위치정보 없음", "지도에 표시할 위치가 없습니다.");
		}
		else if(arrPos.size() == 1)
		{
			// A single point would give a zero-size bounds, so the camera centres on it at zoom 16
			// instead.
			gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(arrPos.get(0), 16.0F));
		}
		else
		{
			// A 40 dip padding, converted to pixels, keeps edge markers away from the border.
			gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ComFunc.DipToInt(m_Context, 40)));
		}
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
		// Both are non-null only after InitActivity; before that the method skips binding and
		// still returns true.
		if((m_MyService != null) && (m_Handler != null))
		{
			if(m_MyService.isProgClose()) return false;
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			// The login state is checked again on every resume, not only when the service
			// connects.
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
		// The null check and reset stop a second call from unregistering twice.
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
			// Case 1 acts only when arg2 is 2.
			if(msg.arg2 == 2) m_MyService.PopUpNewDownLoadDialog(this);
			break;
		case 9:
			// msg.obj carries a String passed to DeleteAllocDataEx before the cancel popup
			// appears.
			g_DriverData.DeleteAllocDataEx((String)msg.obj);
			m_MyService.PopUpOrderCancelDialog(this);
			break;
		case 17:
			// A new dialog is made each time; case 18 and the -999 branch dismiss only the one
			// created last.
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
			// A cast or null failure is caught below and logged, leaving the result false; the
			// handler ignores the return value anyway.
			PacketData data = (PacketData)msg.obj;
			if(data.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) bRet = true;
			else if(msg.what == -999)
			{
				// The -999 branch closes any open progress dialog before showing the resend
				// failure message.
				if(m_progDialog != null) m_progDialog.dismiss();
				m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
			}
			else if(!data.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString()))
			{
				// Any non-success result other than RES_ALLOCATED shows its trimmed body;
				// RES_ALLOCATED passes silently.
				m_MyService.PopUpDialog(this, "요청실패", data.GetRcvBody().toString().trim());
			}
		}
		catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return bRet;
	}
}
