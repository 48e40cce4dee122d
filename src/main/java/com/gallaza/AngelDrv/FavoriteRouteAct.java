/*
 * Shows a preferred route on a Google map for the allocation passed in the launching intent, and
 * keeps the shared driver screen items in step with the bound MyService: notice ticker, log line,
 * cash text, GPS icon, navigation layout and talk popup. onCreate binds the service. Once it
 * connects, InitActivity builds a Handler and the views and requests the map. onMapReady waits for
 * the map to load, then asks Tracking for a route between the first and last path points. The
 * result comes back through the Handler with arg1 4, and RES_GetFavoriteRoute either draws a
 * polyline with start and end markers or shows a dialog that closes the screen. onResume rebinds
 * the Handler to the service and registers five broadcast receivers; onPause unregisters them.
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
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.gallaza.AngelDrv.Tracking.Item;
import com.gallaza.AngelDrv.Tracking.OnFinishSearchListener;
import com.gallaza.AngelDrv.Tracking.Tracking;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnMapReadyCallback so InitgMap can pass this activity to getMapAsync, which later
 * delivers the map to onMapReady.
 */
public class FavoriteRouteAct extends FragmentActivity
									implements OnMapReadyCallback {
	private final String TAG				= "FavoriteRouteAct";
	/**
	 * Screen id that this class passes to the service in bindHandler, StartLoadingActivity,
	 * StartLastNotice and StartGallaZaTalkAct; nothing here reads it otherwise.
	 */
	private int m_CurrentActivity			= 54;
	/**
	 * Created in InitActivity, so it stays null until the service connects, and ServiceBindhandler
	 * skips its work while it is null.
	 */
	private Handler m_Handler				= null;
	private Context m_Context				= this;
	private Button m_btnGpsStat				= null;
	private TextView m_TextNotice			= null;

	private GoogleMap gMap;

	private DriverData g_DriverData			= null;
	private NoticeData g_LastNoticeData		= null;	//최신 공지정보

	/**
	 * Read from the REQ_START_ACT intent extra; the value 1 suppresses the logout dialog both on
	 * connection and on rebind.
	 */
	private int m_nStartAct					= 0;
	private MyService m_MyService			= null;
	private TextView m_TextLog				= null;
	private TextView m_TextDriverCash		= null;
	private TopConfigMenu m_TopConfigMenu	= null;

	private SystemExitReceiver m_SystemExitReceiver		= null;		//앱종료 리시버
	private GPSChangeReceiver m_GPSChangeReceiver		= null;    	//GPS 변화정보 리시버
	private DrvStateChangeReceiver m_DrvStateChangeReceiver = null;	//배차 상태 리시버
	private LogChangeReceiver m_LogChangeReceiver		= null;		//로그 변화정보 리시버
	private NewTalkReceiver m_NewTalkReceiver        	= null;   	//톡 Count 리시버

	private PopupWindow m_PopupWindow;         //톡 Count 팝업
	/**
	 * Set by OnClose so finish runs at most once, even when several dialogs or receivers ask to
	 * close.
	 */
	private boolean m_bClose				= false;

	private LinearLayout m_LayoutNavi		= null;

	/**
	 * Allocation from the ALLOC_DATA extra; its first and last path points are the endpoints of
	 * the route search.
	 */
	private AllocateData m_AllocData		= null;
	/**
	 * Holds the start and end markers so RES_GetFavoriteRoute can build camera bounds from them.
	 */
	private List<Marker> m_MarkersList		= null;

	private LatLng startLagLng				= null;
	private LatLng endLatLng				= null;
	private CameraUpdate CameraUpdate		= null;

	/**
	 * Route points from the last successful Tracking search, stored by onSuccess and read by
	 * RES_GetFavoriteRoute after the Handler hop.
	 */
	private List<Item> m_listItem			= null;

	/**
	 * Intrinsic pixel height of the driver marker image; it is used as the map's top padding and,
	 * halved, as the bounds padding.
	 */
	int m_nMarkerHeight = 0;
	/**
	 * Shown in onMapLoaded and dismissed by the Handler when the arg1 4 result arrives.
	 */
	private ProgressDialog m_progDialog		= null;	// 선호경로 조회

	private Boolean m_TouchFlag				= true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favoriteroute);

		// Every other setup step waits for the service connection in m_MySvrConn.
		StartMyService();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// bindService connects asynchronously, so on the first resume m_MyService and m_Handler
		// may still be null. In that case ServiceBindhandler does nothing and returns true, and
		// the receivers are registered anyway; only a closing program yields false.
		if (ServiceBindhandler()) {
			StartRcvNewTalkBroadcast();
			StartRcvSystemExitBrodcast();
			StartRcvLogBroadcast();
			StartRcvDrvStateBroadcast();
			StartRcvGpsBroadcast();
		} else {
			OnClose();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Mirrors onResume; each Stop method checks its receiver for null, so it does nothing for
		// a receiver that was never registered.
		StopRcvNewTalkBroadcast();
		StopRcvSystemExitBrodcast();
		StopRcvLogBroadcast();
		StopRcvDrvStateBroadcast();
		StopRcvGPSBroadcast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unbinds the connection made in onCreate before the fields below are cleared.
		StopMyService();

		m_Handler 		= null;
		m_TextNotice	= null;
		m_TextLog 		= null;
		m_btnGpsStat	= null;

		m_MarkersList	= null;
		m_AllocData		= null;
		m_progDialog	= null;
		m_listItem		= null;

		gMap 			= null;
		CameraUpdate	= null;
		
		m_TopConfigMenu	= null;
		
		m_LayoutNavi	= null;
		
		System.gc();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean bResult = super.onCreateOptionsMenu(menu);
		// No menu is offered until InitActivity has loaded the driver data.
		if (g_DriverData == null) return false;

		//배차응답 대기중일때는 실행않함
		if (!g_DriverData.GetDriverState().equals("12002")) {
			// A new TopConfigMenu is built each time the menu is created, and ServiceBindhandler
			// calls Init on it again after each rebind.
			m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
		} else {
			// In driver state "12002" the service plays sound 5, and returning false keeps the
			// menu from showing.
			m_MyService.PlaySound(5);
			return false;
		}
		return bResult;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only adds the click sound; the item itself is passed on to the base class.
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onSearchRequested() {
		// Returning false stops the search UI from opening on this screen.
		return false;
	}

	private void OnClose() {
		if(!m_bClose) {
			m_bClose = true;
			this.finish();
		}
	}

	/**
	 * Each call flips m_TouchFlag; onTouchUp does nothing.
	 */
	public void onTouchDown(MotionEvent event) {
		if(m_TouchFlag) {
			m_TouchFlag = false;
		} else {
			m_TouchFlag = true;
		}
	}

	public void onTouchUp(MotionEvent event) {
	}
	
	private void StartMyService() {
		try {
			// The service is created if needed, and the binder arrives later in
			// onServiceConnected; a thrown exception is only logged.
			bindService(new Intent(this, MyService.class), m_MySvrConn, BIND_AUTO_CREATE);
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}

	private void StopMyService() {
		// Unbinds first, then asks the named component to stop, then drops both the connection and
		// the service reference.
		this.unbindService(m_MySvrConn);
		this.stopService(new Intent().setComponent(
				new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService")));
		m_MySvrConn = null;
		m_MyService	= null;
	}

	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Runs on the main thread, so InitActivity can touch views and create a Handler on the
			// main looper.
			m_MyService = ((MyService.MyBinder)service).GetService();            
			m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);

			// The order of checks matters: a closing program closes the screen; otherwise a
			// logged-out driver gets the dialog unless REQ_START_ACT is 1; only in the remaining
			// case is the screen built.
			if(m_MyService.isProgClose()) {
				OnClose();
			} else if (!m_MyService.isLogin() && (m_nStartAct != 1)) {
				DisPlayLogOutDlg();
			} else {
				InitActivity();                
			}

		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};

	/**
	 * The dialog is not cancelable, so the only way out is the button, which starts the loading
	 * screen and closes this one.
	 */
	private void DisPlayLogOutDlg() {
		AlertDialog.Builder dlg = ComFunc.onCreateAlertDialog(m_Context);
		dlg.setTitle("알림창");
		dlg.setMessage(getResources().getString(R.string.LogoutMsg));
		dlg.setCancelable(false);
		dlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				OnClose();
			}
		});
		dlg.show();
	}

	private void InitActivity() {
		// The default result is canceled, so any finish that does not go through
		// StartPreviousActivity(true) reports RESULT_CANCELED.
		setResult(RESULT_CANCELED, getIntent());

		g_DriverData 		= MyService.GetDriverData();
		g_LastNoticeData 	= m_MyService.GetLastNoticeData();

		m_MarkersList		= new ArrayList<Marker>();

		m_nStartAct 		= getIntent().getIntExtra("REQ_START_ACT", 0);

		m_AllocData 		= getIntent().getParcelableExtra("ALLOC_DATA");

		// Messages are routed by arg1: 2 goes through the packet check into NetRcvMessage, 1 goes
		// to TrdRcvMessage, and 4 is the local Tracking result. Any exception is logged and the
		// message is dropped.
		m_Handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					if (msg.arg1 == 2) {
						NetRcvMessage(msg);
					} else if (msg.arg1 == 1) {
						TrdRcvMessage(msg);
					} else if (msg.arg1 == 4) {
						// The spinner is dismissed before the result is handled, so it goes away
						// on both success and failure.
						m_progDialog.dismiss();
						RES_GetFavoriteRoute(msg);
					}
				} catch (Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};

		m_btnGpsStat = (Button) findViewById(R.id.btn_GpsStat);

		m_LayoutNavi = (LinearLayout) findViewById(R.id.lo_Navi);
		Button btn_Navi = (Button)findViewById(R.id.btn_Navi);
		// The GPS button and the navigation button act the same way: they launch the navigation
		// map only when the service reports it in use, and show a popup if the launch fails.
		m_btnGpsStat.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);

					if (!m_MyService.StartNaviMap(m_Context, false)) {
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});

		btn_Navi.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_MyService.isNaviMapUsed()) {
					ComFunc.PlayButtonSound(m_MyService);

					if (!m_MyService.StartNaviMap(m_Context, false)) {
						m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
					}
				}
			}
		});

		m_TextNotice = (TextView) findViewById(R.id.text_Notice);
		// Selecting the view lets it scroll when the layout gives it marquee ellipsizing.
		m_TextNotice.setSelected(true);
		m_TextNotice.setOnClickListener(new TextView.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartLastNotice(FavoriteRouteAct.this, m_CurrentActivity);
			}
		});

		m_TextDriverCash = (TextView) findViewById(R.id.text_DriverCash);
		m_TextLog = (TextView)findViewById(R.id.text_log);
		m_TextLog.setSelected(true);
		
		Button btnEnd = (Button)findViewById(R.id.btn_end);
		btnEnd.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
                // Passes false, so the caller receives RESULT_CANCELED.
                StartPreviousActivity(false);
			}
		});

		// Needed here because the first onResume ran before the connection and skipped this step.
		ServiceBindhandler();

		// The map is set up last so the Handler that carries the search result already exists.
		InitgMap();
	}

	private void StartPreviousActivity(boolean bOrder) {
		Intent intent = getIntent();
		if(bOrder) {
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}

		this.finish();
	}

	/**
	 * Returns false only when the service reports that the program is closing; with no service or
	 * Handler yet it does nothing and still returns true.
	 */
	private boolean ServiceBindhandler() {    	
		if((m_MyService != null) && (m_Handler != null)) {
			if(m_MyService.isProgClose()) return false;

			// The Handler is bound again on every resume so service messages reach this screen
			// while it is in front.
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);

			if (m_TopConfigMenu != null) {
				m_TopConfigMenu.Init();
			}

			g_LastNoticeData = m_MyService.GetLastNoticeData();
			if(m_TextNotice != null) {
				// The notice title is black once read and red otherwise.
				m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
				if(g_LastNoticeData.GetRead()) {
					m_TextNotice.setTextColor(Color.BLACK);
				} else {
					m_TextNotice.setTextColor(Color.RED);
				}
			}

			if(m_TextLog != null) {
				// The log line is cleared on each rebind; new text arrives through
				// LogChangeReceiver.
				m_TextLog.setText("");
			}

			if(m_TextDriverCash != null) {
				m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
			}

			// Only sets the found icon; nothing in this class switches it back.
			if (m_MyService.isFindGps()) {
				m_btnGpsStat.setBackground(getResources().getDrawable(R.drawable.stat_gps));
			}

			if(m_MyService.isNaviMapUsed()) {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			} else {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
			}

			// The login state is checked on every rebind, so a logout that happens while paused
			// shows the dialog on return, unless REQ_START_ACT is 1.
			if(!m_MyService.isLogin() && (m_nStartAct != 1)) {
				DisPlayLogOutDlg();
			}
		}
		
		return true;
	}

	private void InitgMap() {
		Drawable bgdImg = getResources().getDrawable(R.drawable.img_driver_red);
		// The drawable's pixel height must be known before onMapReady uses it for padding.
		m_nMarkerHeight = bgdImg.getIntrinsicHeight();

		// getMapAsync is requested only while no map is held; the map then arrives in onMapReady.
		if (gMap == null) {
			((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.editmapview)).getMapAsync(this);
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		gMap = googleMap;

		gMap.getUiSettings().setZoomControlsEnabled(false);
		gMap.getUiSettings().setRotateGesturesEnabled(false);
		gMap.getUiSettings().setMyLocationButtonEnabled(false);
		// Top padding of one marker height moves the map's usable area, and every later camera
		// move, down by that amount.
		gMap.setPadding(0, m_nMarkerHeight, 0, 0);
		
		// 기본 좌표 및 줌인 정보
		double dLatitude = 36.835670;
		double dLongitude = 127.831400;
		int nZoomInVal = 7;
		// A fixed starting view, shown until the route bounds replace it.
		CameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(dLatitude, dLongitude), (float)nZoomInVal);
		gMap.moveCamera(CameraUpdate);
		// newLatLngBounds in RES_GetFavoriteRoute needs a laid-out map, and that holds once the
		// map has loaded, so the search starts here.
		gMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				int nCount = m_AllocData.PathPoiDataArray().size();
				// At least two path points are needed: element 0 is the origin and element
				// nCount-1 the destination. For example, with 4 points, indices 0 and 3 are sent
				// and the middle two are ignored.
				if (nCount >= 2) {
					m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
					m_progDialog.setMessage("선호경로 조회중...");
					m_progDialog.show();

					// Both outcomes go to m_Handler with arg1 4; on success the items are stored
					// in m_listItem first so the Handler can read them.
					Tracking tracking = new Tracking();
					tracking.searchFavoriteKeyword(getApplicationContext(), m_AllocData.GetCustSeq(), m_AllocData.GetBranchID(),
							((PoiData) m_AllocData.PathPoiDataArray().get(0)).GetBesselLonToString(),
							((PoiData) m_AllocData.PathPoiDataArray().get(0)).GetBesselLatToString(),
							((PoiData) m_AllocData.PathPoiDataArray().get(nCount-1)).GetBesselLonToString(),
							((PoiData) m_AllocData.PathPoiDataArray().get(nCount-1)).GetBesselLatToString(),
							new OnFinishSearchListener() {
								@Override
								public void onSuccess(List<Item> items) {
									m_listItem = items;
									Message msg = m_Handler.obtainMessage();
									msg.arg1 	= 4;
									// what 5 marks success and 6 marks failure;
									// RES_GetFavoriteRoute tests only for 5.
									msg.what 	= 5;
									m_Handler.sendMessage(msg);
								}

								@Override
								public void onFail() {
									Message msg = m_Handler.obtainMessage();
									msg.arg1 	= 4;
									msg.what 	= 6;
									m_Handler.sendMessage(msg);
								}
							});
					return;
				} else {
					// With fewer than two points, a non-cancelable dialog appears and its button
					// closes the screen.
					AlertDialog.Builder adlg = ComFunc.onCreateAlertDialog(m_Context);
					adlg.setTitle("도착지 정보 없음");
					adlg.setMessage("경로를 표시할 수 없습니다.");
					adlg.setCancelable(false);
					adlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							OnClose();
							return;
						}
					});
					adlg.show();
					return;
				}
			}
		});
	}

	/**
	 * Draws the route when what is 5, and shows a closing retry dialog for any other code, such as
	 * 6 from onFail.
	 */
	private void RES_GetFavoriteRoute(Message msg) {
		int nResCode = msg.what;

		switch (nResCode) {
			case 5:
				try {
					int nCount = m_AllocData.PathPoiDataArray().size();
					// One item or none cannot make a line, so this counts as no similar route
					// history, and the screen closes on confirm.
					if (m_listItem.size() <= 1) {
						AlertDialog.Builder adlg = ComFunc.onCreateAlertDialog(m_Context);
						adlg.setTitle("선호경로");
						adlg.setMessage("비슷한 운행경로 이력이 없습니다.");
						adlg.setCancelable(false);
						adlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								OnClose();
								return;
							}
						});
						adlg.show();
					} else {
						ArrayList<LatLng> routes = new ArrayList<>();

						if (gMap != null) {
							// Removes everything from an earlier draw before the new polyline and
							// markers are added.
							gMap.clear();
						}

						for (int i = 0; i < m_listItem.size(); i++) {
							// Item coordinates are integer strings converted through
							// ComFunc.BesselToWgs84. A non-numeric value throws, the catch below
							// logs it, and nothing is drawn.
							double dLongitude = ComFunc.BesselToWgs84(Integer.parseInt(m_listItem.get(i).longitude));
							double dLatitude = ComFunc.BesselToWgs84(Integer.parseInt(m_listItem.get(i).latitude));

							// With items A, B and C, A becomes startLagLng, C becomes endLatLng,
							// and all three go into the polyline; with exactly two items, index 1
							// is the end.
							if (i == 0) {
								startLagLng = new LatLng(dLatitude, dLongitude);
							} else if (i == (m_listItem.size() - 1)) {
								endLatLng = new LatLng(dLatitude, dLongitude);
							}

							routes.add(new LatLng(dLatitude, dLongitude));
						}

						PolylineOptions options = new PolylineOptions();
						options.color(Color.parseColor("#1fa5fe"));
						options.width(15);
						options.addAll(routes);

						if (gMap != null) {
							gMap.addPolyline(options);
						}

						// Cleared so the bounds below use only the two markers from this draw.
						m_MarkersList.clear();
						
						if(gMap != null) {
							m_MarkersList.add(gMap.addMarker((new MarkerOptions())
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_start_red))
									.position(startLagLng)));
						}

						if(gMap != null) {
							m_MarkersList.add(gMap.addMarker((new MarkerOptions())
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_dest_blue))
									.position(endLatLng)));
						}

						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						for (Marker marker : m_MarkersList) {
							builder.include(marker.getPosition());
						}

						// The bounds cover only the start and end markers, not the polyline's
						// middle points, padded by half the marker height; for example, a 60 px
						// image gives 30 px on each side.
						CameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), m_nMarkerHeight/2);
						if(gMap != null) {
							gMap.moveCamera(CameraUpdate);
						}
					}
				} catch (Exception e) {
					ComFunc.EPrintf(TAG, "RES_BindOrderTracking", e);
				}
				break;
			default:
				// Reached for failure codes: the driver is told to try again, and the screen
				// closes on confirm.
				AlertDialog.Builder adlg = ComFunc.onCreateAlertDialog(m_Context);
				adlg.setTitle("선호경로");
				adlg.setMessage("네트워크 상태가 좋지 않습니다.\n다시 시도해 주세요.");
				adlg.setCancelable(false);
				adlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						OnClose();
						return;
					}
				});
				adlg.show();
				break;
		}
	}

	//앱종료 등록
	public class SystemExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any SystemExit broadcast closes this screen through the once-only OnClose.
			OnClose();
		}
	}

	//톡 Count 등록
	public class NewTalkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A true extra shows the popup; anything else closes it without clearing the notifier.
			if(intent.getBooleanExtra("New_Talk_Noti_Window_Show", false)) {
				// Only one popup exists at a time, so repeated show broadcasts are ignored while
				// one is open.
				if(m_PopupWindow == null && m_MyService != null) {
					LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
					View popupView = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
					Button btnTalk = (Button)popupView.findViewById(R.id.btn_Talk);
					btnTalk.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});
					Button btnClose = (Button)popupView.findViewById(R.id.btn_Close);
					btnClose.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							CloseNewTalkPopupWindow(true);
						}
					});

					// Width comes from the service's display and height is 50 dp, placed 25 dp
					// below the top; setWindowLayoutMode then requests match-parent width and
					// wrap-content height.
					m_PopupWindow = new PopupWindow(
							popupView, m_MyService.GetWindowDisplay().getWidth(),
							ComFunc.DipToInt(m_Context, 50.0F), false);

					m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					m_PopupWindow.showAtLocation(popupView, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25.0F));
				}
			} else {
				CloseNewTalkPopupWindow(false);
			}
		}
	}

	//로그정보 변화정보 등록
	public class LogChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String strMsg = intent.getStringExtra("LOG_MSG");
			// This marker string enables the navigation layout instead of being shown as log text.
			if(strMsg.equals("NaviMapStartLogMsg")) {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			} else if (m_TextLog != null) {
				m_TextLog.setText(strMsg);
			}
		}
	}

	//배차상태 변경 알림
	public class DrvStateChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	//GPS 변화정보 등록
	public class GPSChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (m_btnGpsStat == null) return;
			// Only a broadcast with FIRST_GPS true changes the icon; other broadcasts leave it as
			// it is.
			boolean bFastFlag = intent.getBooleanExtra("FIRST_GPS", false);
			if(bFastFlag) {
				m_btnGpsStat.setBackground(getResources().getDrawable(R.drawable.stat_gps));
			}
		}
	}

	/**
	 * Does nothing when no popup is open, so repeated calls have no effect; passing true also
	 * clears the service notifier before dismissing.
	 */
	private void CloseNewTalkPopupWindow(boolean bClearNoti) {
		if(m_PopupWindow != null) {
			if(bClearNoti) m_MyService.ClearNotifier();

			m_PopupWindow.dismiss();
			m_PopupWindow = null;
		}
	}

	//앱종료 등록
	private void StartRcvSystemExitBrodcast() {
		// Each Start method creates a new receiver and keeps it in its field so the matching Stop
		// method can unregister it, and onResume and onPause call them in pairs.
		IntentFilter intentFilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
		this.registerReceiver(m_SystemExitReceiver, intentFilter);
	}

	//앱종료 해지
	private void StopRcvSystemExitBrodcast() {
		if(m_SystemExitReceiver != null) {
			this.unregisterReceiver(m_SystemExitReceiver);
			m_SystemExitReceiver = null;
		}
	}

	//새톡 등록
	private void StartRcvNewTalkBroadcast() {
		IntentFilter intentFilter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();
		this.registerReceiver(m_NewTalkReceiver, intentFilter);
	}

	//새톡 해지
	private void StopRcvNewTalkBroadcast() {
		if(m_NewTalkReceiver != null) {
			// The popup is closed before the receiver is unregistered, so it does not stay open
			// through the pause.
			CloseNewTalkPopupWindow(false);
			this.unregisterReceiver(m_NewTalkReceiver);
			m_NewTalkReceiver = null;
		}
	}

	//로그 등록
	private void StartRcvLogBroadcast() {
		IntentFilter intentFilter = new IntentFilter("My_Log_Change");
		m_LogChangeReceiver = new LogChangeReceiver();
		this.registerReceiver(m_LogChangeReceiver, intentFilter);
	}

	//로그 해지
	private void StopRcvLogBroadcast() {
		if(m_LogChangeReceiver != null) {
			this.unregisterReceiver(m_LogChangeReceiver);
			m_LogChangeReceiver = null;
		}
	}

	//배차상태 등록
	private void StartRcvDrvStateBroadcast() {
		IntentFilter intentFilter = new IntentFilter("Drv_State_Change");
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
		this.registerReceiver(m_DrvStateChangeReceiver, intentFilter);
	}

	//배차상태 해지
	private void StopRcvDrvStateBroadcast() {
		if(m_DrvStateChangeReceiver != null) {
			this.unregisterReceiver(m_DrvStateChangeReceiver);
			m_DrvStateChangeReceiver = null;
		}
	}

	//GPS 등록
	private void StartRcvGpsBroadcast() {
		IntentFilter intentFilter = new IntentFilter("My_Location_Change");
		m_GPSChangeReceiver = new GPSChangeReceiver();
		this.registerReceiver(m_GPSChangeReceiver, intentFilter);
	}

	//GPS 해지
	private void StopRcvGPSBroadcast() {
		if(m_GPSChangeReceiver != null) {
			this.unregisterReceiver(m_GPSChangeReceiver);
			m_GPSChangeReceiver = null;
		}
	}

	//수신한 데이타 메세지 처리
	private void NetRcvMessage(Message msg) {
		// Only RES_SUCCESS packets reach the switch, because the check has already shown any error
		// popup.
		if(!NetRcvResultCheck(msg)) return;

		switch(msg.what) {
			case 18:	//선호경로 수신
				RES_GetFavoriteRoute(msg);
				break;
		}
	}

	//수신된 데이타 체크
	private boolean NetRcvResultCheck(Message msg) {
		// Returns true only for RES_SUCCESS. RES_ALLOCATED is dropped silently, ERR_PAYCARD shows
		// the packet body, and other codes turn on auto update before showing it. An exception,
		// for example when obj is not a PacketData, is logged and yields false.
		boolean bResult = false;

		try {
			PacketData packetData = (PacketData)msg.obj;
			if (packetData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
				bResult = true;
			} else if (packetData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString())) {
			} else if (packetData.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString())) {
				m_MyService.PopUpDialog(m_Context, "요청실패", packetData.GetRcvBody().toString().trim());
			} else {
				// 수신데이타 오류 처리
				m_MyService.SetAutoUpdate(true);
				int nReqCode = msg.what;
				m_MyService.PopUpDialog(this, "요청실패", packetData.GetRcvBody().toString().trim());
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}

		return bResult;
	}

	//팝업창 에러메시지 출력
	private void PopUpErrorMsg(String strTitle, String strMsg) {
		// Non-cancelable error dialog whose button plays the click sound and closes the screen.
		AlertDialog.Builder dlg = ComFunc.onCreateAlertDialog(m_Context);
		dlg.setTitle(strTitle);
		dlg.setMessage(strMsg);
		dlg.setCancelable(false);
		dlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ComFunc.PlayButtonSound(m_MyService);
				OnClose();
			}
		});
		dlg.show();
	}

	//데이타 수신메세지 처리
	private void TrdRcvMessage(Message msg) {
		// Codes not listed are ignored, and so is case 1 when arg2 is not 2.
		switch (msg.what) {
			case 1:		//신규버젼
				if(msg.arg2 == 2) {			//경고-알림창
					m_MyService.PopUpNewDownLoadDialog(this);
				}
				break;
			case 9:		//배차취소 수신
				// msg.obj carries the key string passed to DeleteAllocDataEx; the cancel dialog is
				// shown after the deletion.
				g_DriverData.DeleteAllocDataEx((String)msg.obj);	//배차정보 삭제
				m_MyService.PopUpOrderCancelDialog(this);
				break;
			case 22:	//서버 메세지 수신
				m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
				break;
			case 24:
				m_MyService.PopUpReservationOrderDialog(this);
				break;
			case 25:	//메세지 수신
				m_MyService.PopUpDialog(this, "알림창", (String) msg.obj);
				break;
			default:
				break;
		}
	}

}
