/*
 * Shows the driver app's main menu as a list and sends each choice to MyService, which opens the
 * matching screen. The activity binds to MyService in onCreate. Once connected, it finishes if the
 * service reports the program is closing; otherwise it builds the menu, or shows a logout dialog
 * when the user is not logged in and REQ_START_ACT is not 1. A Handler registered through
 * bindHandler sends arg1 2 to the network-result path and arg1 1 to the thread-notice path. A
 * "SystemExit" broadcast closes the screen, and onDestroy unregisters the receiver, unbinds and
 * stops the service.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.ManuData;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;

public class MainManuAct extends Activity 
{
	private final String TAG = "MainManuAct";
	/**
	 * Code this screen passes to the service as its own identity in bindHandler,
	 * StartLoadingActivity and StartAllocProcessAct.
	 */
	private int m_CurrentActivity = 33;
	/**
	 * Stays null until InitActivity runs, so ServiceBindhandler does nothing before the menu has
	 * been built.
	 */
	private Handler m_Handler = null;		
	private Context m_Context = MainManuAct.this;
	/**
	 * Null before onServiceConnected and again after StopMyService; the button and item listeners
	 * assume it is set.
	 */
	private MyService m_MyService = null;		
	private DriverData g_DriverData = null;
	private ListView m_ManuListView = null;	
	private ManuListAdapter m_ManuLIstAdapter = null;
	/**
	 * Shared by the adapter and onListItemClick: a clicked list position indexes this list
	 * directly, so the order SetMainManuData adds entries in is the on-screen order.
	 */
	private ArrayList<ManuData> m_arrManuList = null;
	private SystemExitReceiver m_SystemExitReceiver = null;	
	/**
	 * Guards OnClose so that finish() runs once, even when a button, the exit broadcast and a
	 * service callback all ask to close.
	 */
	private boolean m_bClose = false;
	/**
	 * Read from the REQ_START_ACT intent extra, defaulting to 0; the value 1 lets the menu open
	 * without a login, and the value is forwarded to most Start...Act calls.
	 */
	private int m_nStartAct = 0;
	/**
	 * Created on thread message 17 and dismissed on message 18 or on a -999 network failure.
	 */
	private ProgressDialog m_progDialog = null;
	
	private ServiceConnection m_MySvrConn = new ServiceConnection() 
	{		
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) 
		{
			// The cast only works because MyService returns its MyBinder from onBind in the same
			// process.
			m_MyService = ((MyService.MyBinder) binder).GetService();

			m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);	
			
			// The closing flag is checked before the login state, so a closing program never shows
			// the logout dialog.
			if( m_MyService.isProgClose() == true )
			{
				OnClose();
			}
			else
			{
				// For example, a logged-out user with REQ_START_ACT 1 still gets the menu; with
				// REQ_START_ACT 0 they get the logout dialog.
				if( m_MyService.isLogin() == true || m_nStartAct == 1 ) InitActivity();
				else DisPlayLogOutDlg();						
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) 
		{			
		}
	};
		
	/**
	 * Inflates the row layout given at construction and fills its text_top and text_bottom views
	 * from each ManuData.
	 */
	public class ManuListAdapter extends ArrayAdapter<ManuData> 
	{
		private ArrayList<ManuData> lMainManuList;
		private Context context;
		private int mainManuListId;

		public ManuListAdapter(Context context, int mainManuListId, ArrayList<ManuData> lMainManuList) 
		{
			super(context, mainManuListId, lMainManuList);

			this.lMainManuList = lMainManuList;
			this.context = context;
			this.mainManuListId = mainManuListId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View view = convertView;

			// Reuses a recycled row when the ListView offers one and inflates a new row only when
			// convertView is null.
			if (view == null) 
			{
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(mainManuListId, null);
			}

			ManuData d = lMainManuList.get(position);
			if (d != null) 
			{
				TextView view_toptxt = (TextView) view.findViewById(R.id.text_top);
				TextView view_bottomtxt = (TextView) view.findViewById(R.id.text_bottom);

				// Title and contents are parsed as HTML, so any markup in them is rendered rather
				// than shown literally.
				if (view_toptxt != null) view_toptxt.setText(Html.fromHtml("" + d.GetTitle()));

				if (view_bottomtxt != null) 
				{
					view_bottomtxt.setText(Html.fromHtml("" + d.GetContets()));
					// A TextView with marquee ellipsizing scrolls only while it is selected, so
					// selecting it lets long contents move.
					view_bottomtxt.setSelected(true);
				}
			}
			return view;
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
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmaun);

		// The receiver is registered before binding, so an exit broadcast that arrives while the
		// connection is pending still closes the screen.
		StartRcvSystemExitBrodcast();
				
		StartMyService();
	}
	
	@Override
    protected void onResume() 
	{
        super.onResume();
        
        // Re-registers this screen's handler with the service on each return to the foreground;
        // false means the program is closing.
        if( ServiceBindhandler() == false )
        {
        	OnClose();
        }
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
				
		// Teardown mirrors onCreate: the receiver is unregistered first, then the service is
		// unbound and stopped.
		StopRcvSystemExitBrodcast();
		
		StopMyService();
		
		m_Handler = null;
		
		m_ManuListView = null;		
		m_ManuLIstAdapter = null;
		m_arrManuList = null;
		m_progDialog = null;
		
		System.gc();
	}
	
	@Override
    public boolean onSearchRequested() 
	{
       // Returning false ignores the search key on this screen.
       return false;
    }
	
	private void OnClose()
	{
		if( m_bClose == false )
		{
			m_bClose = true;
			
			finish();
		}
	}
	
	private void StartMyService()
	{  
		try 
		{			
			// BIND_AUTO_CREATE creates the service if it is not running; a failure here is only
			// logged and leaves the screen without a service.
			bindService(new Intent(MainManuAct.this, MyService.class), (ServiceConnection)m_MySvrConn, Context.BIND_AUTO_CREATE);
		} 
		catch( Exception e ) 
		{
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	
	private void StopMyService()
	{
		// Unbinds first and then issues stopService, and afterwards drops both references so later
		// callbacks cannot reach the service.
		unbindService( m_MySvrConn );
						
		Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
        stopService(intent);
                
        m_MySvrConn = null;
        m_MyService = null;
	}
	
	private void DisPlayLogOutDlg()
	{
    	AlertDialog.Builder Dlg = ComFunc.onCreateAlertDialog(m_Context);
    	Dlg.setTitle("알림창");
    	Dlg.setMessage(getResources().getString(R.string.LogoutMsg));
    	// The dialog cannot be cancelled, so the confirm button is the only way out: it plays
    	// sound 0, asks the service to start the loading screen with this screen's code, and
    	// closes.
    	Dlg.setCancelable(false);
    	
    	Dlg.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{				
				m_MyService.PlaySound(0);
				m_MyService.StartLoadingActivity(m_CurrentActivity);
				
				OnClose();
			}
		});
    	
    	Dlg.show();
	}
	
	private void StartRcvSystemExitBrodcast()
	{
		IntentFilter filter = new IntentFilter("SystemExit");
        m_SystemExitReceiver = new SystemExitReceiver();
        registerReceiver(m_SystemExitReceiver, filter);
	}
	
	private void StopRcvSystemExitBrodcast()
	{
		// The null check makes a second call do nothing.
		if( m_SystemExitReceiver != null )
        {
            unregisterReceiver(m_SystemExitReceiver);
    		m_SystemExitReceiver = null;
        }
	}
		
	private void InitActivity()
	{		
		// Driver data comes from MyService's static getter; SetMainManuData and onActivityResult
		// read it through this field.
		g_DriverData = MyService.GetDriverData();
		
		//핸들러 설정
		m_Handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				try
				{
					// arg1 selects the route: 2 goes to the network-result handler, 1 to the
					// thread-notice handler, and any other value is dropped.
					if( msg.arg1 == 2 )
					{
						NetRcvMessage(msg);
					}
					else if( msg.arg1 == 1 )
					{
						TrdRcvMessage(msg);						
					}					
				} 
				catch (Exception e) 
				{
					ComFunc.EPrintf( TAG, "handleMessage", e );
				}
			}
		};
		
		m_arrManuList = new ArrayList<ManuData>();
				
		//기사예약화면에서 시작했는지 여부	
		m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
				
		//이전버튼 
		Button Prev_btn = (Button)findViewById(R.id.btn_Prev);
		Prev_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound( m_MyService );
				
				//닫기
				OnClose();
			}
		});		
				
		//종료버튼
		Button Exit_btn = (Button)findViewById(R.id.btn_Exit);		
		Exit_btn.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				ComFunc.PlayButtonSound( m_MyService );
				
				//자동 업데이트 중지
				m_MyService.SetAutoUpdate(false);
				
				//프로그램 종료
				m_MyService.End();
				
				OnClose();
			}
		});
	
		m_ManuListView = (ListView) findViewById(R.id.List_Notice);
		m_ManuLIstAdapter = new ManuListAdapter(this, R.layout.mainmanu_list, m_arrManuList);
		m_ManuListView.setAdapter(m_ManuLIstAdapter);
		m_ManuListView.setSelected(true);
		m_ManuListView.setDrawSelectorOnTop(true);
		m_ManuListView.setItemsCanFocus(true);
		
		m_ManuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				ComFunc.PlayButtonSound( m_MyService );
				
				onListItemClick(parent, view, position, id);
			}
		});
		
		// The menu is filled before ServiceBindhandler, so its notifyDataSetChanged shows the
		// entries.
		SetMainManuData();		
		ServiceBindhandler();
	}
	
	/**
	 * Does nothing while the service or handler is still null and returns false only when the
	 * service reports the program is closing.
	 */
	private boolean ServiceBindhandler()
	{
		if( m_MyService != null && m_Handler != null )
		{
			if( m_MyService.isProgClose() == true ) return false;
			
			//현재액티비티,핸들러 설정
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);		
						
			// The login check runs on every resume, so a session that ended while away shows the
			// logout dialog on return.
			if( m_MyService.isLogin() == false && m_nStartAct != 1 ) DisPlayLogOutDlg();
			
			if( m_ManuLIstAdapter != null )
			{
				m_ManuLIstAdapter.notifyDataSetChanged();
			}
		}
		
		return true;
	}

	/**
	 * 메뉴 항목 구성
	 */
	private void SetMainManuData() 
	{
		// The first entry is either 16 or 6. For example, with that flag set, allocation data
		// present, pickup off, isOnlyDaeriService true and shuttle off, the IDs come out as 16,
		// 11, 5, 2, 4, 12, 13, 10, 31, 9.
		if( g_DriverData.isUseOnlyDaeriService() == true && g_DriverData.GetAllocData() != null )
		{
			ManuData data = new ManuData();
			data.SetID(16);
			data.SetTitle("배차정보");
			data.SetContets("현재 배차정보를 조회합니다.");
			m_arrManuList.add(data);
		}
		else
		{
			ManuData data = new ManuData();
			data.SetID(6);
			data.SetTitle("오더");
			data.SetContets("오더정보를 조회합니다.");		
			m_arrManuList.add(data);
		}
		
		ManuData data = new ManuData();
		data.SetID(11);
		data.SetTitle("배차리스트");
		data.SetContets("당일 배차리스트를 조회합니다.");
		m_arrManuList.add(data);

		//픽업사용인 경우 픽업화면 추가
		if( g_DriverData.isUsePickUp() == true )
		{
			data = new ManuData();
			data.SetID(23);
			data.SetTitle("지원콜");
			data.SetContets("지원 오더정보를 조회합니다.");						
			m_arrManuList.add(data);		
			data = new ManuData();
			data.SetID(26);
			data.SetTitle("지원내역");
			data.SetContets("지원내역을 확인합니다.");	
			m_arrManuList.add(data);
		}
		
		data = new ManuData();
		data.SetID(5);
		data.SetTitle("위치설정");
		data.SetContets("대기위치를 설정합니다.");
		m_arrManuList.add(data);

		data = new ManuData();
		data.SetID(2);
		data.SetTitle("공지사항");
		data.SetContets("공지사항을 조회합니다.");
		m_arrManuList.add(data);
	
		data = new ManuData();
		data.SetID(4);
		data.SetTitle("내정보조회");
		data.SetContets("기사정보, 보험, 가상계좌등을 확인합니다.");
		m_arrManuList.add(data);
		
		data = new ManuData();
		data.SetID(12);
		data.SetTitle("콜/캐쉬이력");
		data.SetContets("기간별콜수행, 캐쉬내역을 조회합니다.");
		m_arrManuList.add(data);
		
		data = new ManuData();
		data.SetID(13);
		data.SetTitle("기사분포");
		data.SetContets("시간별 기사분포를 조회합니다.");
		m_arrManuList.add(data);

		data = new ManuData();
		data.SetID(10);
		data.SetTitle("환경설정");
		data.SetContets("프로그램 환경을 설정합니다.");
		m_arrManuList.add(data);
		
		// Entry 8 is added only when isOnlyDaeriService is false.
		if( !g_DriverData.isOnlyDaeriService() )
		{
			data = new ManuData();
			data.SetID(8);
			data.SetTitle("서비스설정");
			data.SetContets("사용 서비스를 설정합니다.");
			m_arrManuList.add(data);		
		}
	
		// 셔틀정보 표시
		if( MyService.GetDriverData().isUseShuttle() == true )
		{
			String shuttleTitle = "셔틀이용";
			// The title defaults to "셔틀이용" and changes to "셔틀" only when this flag is set while
			// neither the ticket flag nor the run flag "Y" holds.
			if( g_DriverData.isKCSShuttle() == true )
			{
				// KCS의 셔틀을 운행하거나, KCS 이용사업자로 지정되어 있는 경우는 셔틀이용으로 표시해주고, 아닌 경우는 셔틀로 표시(KCS 셔틀정보 메뉴)
				if( (g_DriverData.isUseShuttleTicket() == true) || (g_DriverData.GetShuttleRunDrYN().equals("Y") == true) )
				{
					shuttleTitle = "셔틀이용";
				}
				else
				{
					shuttleTitle = "셔틀";
				}				
			}
			
			data = new ManuData();
			data.SetID(19);
			data.SetTitle(shuttleTitle);
			data.SetContets(shuttleTitle + " 정보를 확인합니다.");			
			m_arrManuList.add(data);			
		}
		
		data = new ManuData();
		data.SetID(31);
		data.SetTitle("이용약관");
		data.SetContets("프로그램 이용약관을 확인합니다.");
		m_arrManuList.add(data);

		data = new ManuData();
		data.SetID(9);
		data.SetTitle("프로그램정보");
		data.SetContets("프로그램 사용방법을 확인합니다.");
		m_arrManuList.add(data);		
	}
	
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// The position comes straight from the ListView, so it matches the index in m_arrManuList.
		ManuData selectData = m_arrManuList.get(position);
		int nDataID = selectData.GetID();
		
		// Every ID that SetMainManuData can add has a case here. ID 16 passes this screen's code
		// and the allocation data, and the rest pass m_nStartAct.
		switch(nDataID)
		{
		case 16:
			{			
				//배차정보 화면 호출				
				m_MyService.StartAllocProcessAct(m_CurrentActivity, g_DriverData.GetAllocData(), true);				
			}
			break;
		case 6:
			{
				//오더 화면 호출
				m_MyService.StartOrderSelectAct(m_nStartAct);							
			}
			break;
		case 23:
			{
				//지원콜 화면호출
				m_MyService.StartPickupSelectAct(m_nStartAct);				
			}
			break;
		case 26:
			{
				//지원내역 조회 화면호출
				m_MyService.StartPickupHistoryAct(m_nStartAct);	
			}
			break;
		case 5:
			{
				//위치설정 화면 호출
				m_MyService.StartConfigLocationAct(m_nStartAct);					
			}
			break;
		case 8:
			{
				//서비스설정 화면 호출
				m_MyService.StartConfigServiceAct(m_nStartAct);				
			}
			break;
		case 2:
			{
				//공지사항 화면 호출
				m_MyService.StartNoticeListAct(m_nStartAct);				
			}
			break;
		case 10:
			{
				//환경설정 화면 호출				
				m_MyService.StartConfigProgramAct(m_nStartAct);				
			}
			break;
		case 9:
			{
				//프로그램 정보 화면 호출
				m_MyService.StartProgramInfoAct(m_nStartAct);				
			}
			break;
		case 31:
			{
				//이용약관 화면 호출
				m_MyService.StartAgreementActivity(m_nStartAct, false);
			}
			break;
		case 4:
			{
				//내정보 화면 호출
				m_MyService.StartMyInfoAct(m_nStartAct);							
			}
			break;
		case 12:
			{				
				//콜/캐쉬이력 화면 호출
				m_MyService.StartOrderHistoryAct(m_nStartAct);
			}
			break;
		case 11:
			{
				//배차리스트 화면 호출
				m_MyService.StartWorkHistoryAct(m_nStartAct);							
			}
			break;
		case 13:
			{
				//기사분포 화면 호출
				m_MyService.StartDistributedAct(m_nStartAct);
			}
			break;
		case 19:
			{
				//셔틀 정보
				m_MyService.StartShuttleAct(m_nStartAct);
			}
			break;
		default:
			break;
		}
		
		// The menu closes after any click, including an unknown ID.
		OnClose();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		if ( resultCode == RESULT_OK )
		{
			switch (requestCode) 
			{				
				case 1:
				{
					// For example, with REQ_START_ACT 1 and a state other than "12002" the menu
					// stays open; any other start value, or that state, finishes it.
					if( m_nStartAct != 1 || g_DriverData.GetDriverState().equals("12002") == true ) 
					{
						finish();
					}
				}
				break;
			}
		}
	}
	
	private void TrdRcvMessage(Message msg) 
	{
		// msg.what selects the notice; any value not listed is ignored.
		switch (msg.what)
		{		
			case 1:
			{
				// Only what 1 combined with arg2 2 triggers the new-download popup.
				if( msg.arg2 == 2 )
				{
					//앱업데이트
					m_MyService.PopUpNewDownLoadDialog(this);
				}	
			}
			break;
			
			case 17:
			{	
				// Message 17 must carry a PacketData whose title becomes the progress text.
				PacketData sendData = (PacketData) msg.obj;
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
				m_progDialog.setMessage(sendData.GetTitle());
				m_progDialog.show();
			}
			break;			
			
			case 18:
			{
				if( m_progDialog != null ) m_progDialog.dismiss();
			}
			break;
			
			//오더취소
			case 9:
			{
				//오더데이터 삭제
				g_DriverData.DeleteAllocDataEx((String)msg.obj);
				m_MyService.PopUpOrderCancelDialog(this);
			}
			break;
			
			//기사예약알림 시작
			case 24:
			{
				m_MyService.PopUpReservationOrderDialog(this);
			}
			break;
			
			// Both 22 and 25 show the String carried in msg.obj in an alert.
			case 22:
			case 25:			
			{
				m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
			}
			break;
		}
	}

	private void NetRcvMessage(Message msg) 
	{	
		if( NetRcvResultCheck(msg) == false ) return;
		
		// No what value has a case, so the only effects of a network message are those of
		// NetRcvResultCheck.
		switch (msg.what)
		{
		}
	}
	
	/**
	 * Returns true only for RES_SUCCESS. RES_MESSAGE shows the response body as a failure popup.
	 * Any other result with what -999 closes the progress dialog and shows the resend-failure
	 * text. An exception, such as msg.obj not being a PacketData, is logged, and every non-success
	 * path returns false.
	 */
	private boolean NetRcvResultCheck(Message msg)
	{
		try
		{
			PacketData RcvData = (PacketData) msg.obj;

			if (RcvData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()))
			{	
				return true;
			}
			else if (RcvData.GetRcvRes().equals(PacketData.RESULT.RES_MESSAGE.toString()))
			{
				// Dialog 띄움				
				m_MyService.PopUpDialog(this, "요청실패", RcvData.GetRcvBody().toString().trim());					
			}
			else
			{
				//예외처리
				if (msg.what == -999)
				{
					if( m_progDialog != null ) m_progDialog.dismiss();
					
					m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
					
					return false;
				}
			}
		}
		catch( Exception e ) 
		{
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);			
		}
		
		return false;
	}
}
