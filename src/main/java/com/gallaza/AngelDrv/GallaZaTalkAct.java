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
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.InputFilter;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallaza.AngelDrv.Common.ByteLengthFilter;
import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.LinearLayoutThatDetectsMeasure;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.DB.TalkBranchDbAdapter;
import com.gallaza.AngelDrv.DB.TalkDbAdapter;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.TalkData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GallaZaTalkAct extends Activity {
	private final String TAG = "GallaZaTalkAct";
	private int				m_CurrentActivity = 34;
	private Handler			m_Handler = null;
	private Context			m_Context = this;
	private MyService		m_MyService = null;
	private DriverData		g_DriverData = null;
	
	private TextView		m_TextTitle = null;			// 타이틀 명
	private int				m_nStartAct = 0;
	private TalkData		m_BranchTalkData = null;
	private TopConfigMenu	m_TopConfigMenu = null;
    private boolean 		m_bClose = false;
	private ProgressDialog m_progDialog = null;
	
	// Layout
	private LinearLayoutThatDetectsMeasure	m_LayOutTalkList = null;
	private LinearLayoutThatDetectsMeasure		m_LayOutSendMsg = null;
	// BroadCast
	private SystemExitReceiver 		m_SystemExitReceiver = null;
	// 메시지 전송
	private String				m_sSendMsg = "";
	private EditText			m_EditSendMsg = null;
	private Button				m_BtnSendMsg = null;
    // 대화상태
    private ListView				m_TalkListView = null;
	private TalkListAdapter			m_TalkLIstAdapter = null;
	private ArrayList<TalkData>		m_arrTalkList = null;
	private ArrayList<TalkData>		m_arrAddTalkList = null;
	private Display					m_WindowDisplay = null;
	private	boolean					m_bSoftKeyBoardShow = false;
	private	Timer					m_RecTimer = null;					// 메시지 Timer
	private	String					m_sTalkDate = "";
	private TalkDbAdapter			m_TalkDb = null;
	private TalkBranchDbAdapter		m_TalkBranchListDb = null;
	
	
	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		
		public void onServiceConnected(ComponentName className, IBinder service) {
			m_MyService = ((MyService.MyBinder)service).GetService();
			m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
			
            if (m_MyService.isProgClose()) {
            	OnClose();
            } else if (!m_MyService.isLogin() && m_nStartAct != 1) {	// 자동로그인 실패시
                DisPlayLogOutDlg();
            } else {
            	InitActivity();
            }
		}
		
		public void onServiceDisconnected(ComponentName className) {
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallaza_talk);
	
        StartRcvSystemExitBrodcast();
		StartMyService();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!ServiceBindhandler()) {
			OnClose();
		}
	}

	@Override
    protected void onPause() {
    	super.onPause();
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		StopRcvSystemExitBrodcast();
        StopMyService();
        TimerCancel();
        
        m_Handler = null;
        m_TextTitle = null;
        m_TopConfigMenu = null;
        m_Context = null;
        m_progDialog = null;

        m_LayOutTalkList = null;
        m_EditSendMsg = null;
        m_TalkListView = null;
        m_TalkLIstAdapter = null;
        m_arrTalkList = null;
        m_WindowDisplay = null;
        m_LayOutSendMsg = null;
        m_BranchTalkData = null;
        m_BtnSendMsg = null;
        
        System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TimerCancel();
		}
		return super.onKeyDown(keyCode, event);
	}

	 @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ComFunc.PlayButtonSound(m_MyService);
		return super.onOptionsItemSelected(item);
	}

    private void OnClose() {
    	if (!m_bClose) {
	    	m_bClose = true;
	    	TimerCancel();
	    	finish();
    	}
	}

	private void TimerCancel() {
        if (m_RecTimer != null) {
        	m_RecTimer.cancel();
        	m_RecTimer = null;
        }
	}

	private void StartMyService() {
		try {
			Intent intent= new Intent(GallaZaTalkAct.this, MyService.class);
			bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	
	private void StopMyService () {
	    unbindService(m_MySvrConn);
	    
	    Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);
	    
		m_MySvrConn = null;
		m_MyService = null;
	}

    private void DisPlayLogOutDlg() {    	
    	AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
    	builder.setTitle("알림창");
    	builder.setMessage(getResources().getString(R.string.LogoutMsg));
    	builder.setCancelable(false);
    	builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
    	    public void onClick(DialogInterface dialog, int idx) {
            	m_MyService.PlaySound(0);
            	m_MyService.StartLoadingActivity(m_CurrentActivity);
    			OnClose();
    	    }
    	});
    	
        builder.show();
    }
    
    private void StartRcvSystemExitBrodcast() {
		IntentFilter RcvFilter = new IntentFilter("SystemExit");
		m_SystemExitReceiver = new SystemExitReceiver();
        registerReceiver(m_SystemExitReceiver, RcvFilter);
    }

	private void StopRcvSystemExitBrodcast() {
        if (m_SystemExitReceiver != null) {
        	unregisterReceiver(m_SystemExitReceiver);
        	m_SystemExitReceiver = null;
        }
	}

	public class SystemExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			OnClose();
		}		
	}
    
	/**
	 * 검색 키는 사용하지 않는다.
	 */
	@Override
	public boolean onSearchRequested() { 
		return false;
	}

    private void InitActivity() {
		g_DriverData = MyService.GetDriverData();
		m_TalkDb = m_MyService.GetGallaZaTalkDbAdapter();
		m_TalkBranchListDb = m_MyService.GetTalkBranchListDbAdapter();
		
		m_Handler = new Handler() {
		    public void handleMessage(Message msg) {
		    	try {
			    	if (msg.arg1 == 2) {			// 네트워크 수신
			    		NetRcvMessage(msg);
			    	} else if (msg.arg1 == 1) {		// 쓰레드 수신
			    		TrdRcvMessage(msg);
			    	}
		    	} catch (Exception e) {
		    		ComFunc.EPrintf(TAG, "handleMessage", e);
		    	}
		    }
		};

		m_nStartAct = getIntent().getIntExtra("REQ_START_ACT", 0);
		m_MyService.ClearNotifier();
		
		m_BranchTalkData = m_TalkBranchListDb.GetTalkData(g_DriverData.GetBranchID());
		if (m_BranchTalkData.GetBranchID().length() <= 0) {
			m_BranchTalkData.SetBranchID(g_DriverData.GetBranchID());
			m_BranchTalkData.SetBranchName(g_DriverData.GetBranchName());
			m_BranchTalkData.SetBranchDid(g_DriverData.GetBranchMngDid());
			m_BranchTalkData.SetMyBranch(true);
			m_TalkBranchListDb.CreateTalkData(m_BranchTalkData);
		}
		
		Display display;

		WindowManager window = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		display = window.getDefaultDisplay();
		
		m_WindowDisplay = display;
		// 메시지 전송 에디터 메시지 길이 제한
		m_EditSendMsg = (EditText)findViewById(R.id.edit_SendMsg);
		InputFilter[] filterArray = new InputFilter[1];
				  filterArray[0] = new ByteLengthFilter(800, "KSC5601");
		m_EditSendMsg.setFilters(filterArray);
		
		// 대화상태 리스트
		m_LayOutTalkList = (LinearLayoutThatDetectsMeasure)findViewById(R.id.lo_TalkList);
		m_LayOutTalkList.setListener(LayOutTalkLIstListener);
		
		// 텍스트 전송 레이아웃
		m_LayOutSendMsg = (LinearLayoutThatDetectsMeasure)findViewById(R.id.lo_SendMsg);
		m_LayOutSendMsg.setListener(LayOutSendMsgListener);
		
		m_BtnSendMsg = (Button)findViewById(R.id.btn_SendMsg);
		
		m_BtnSendMsg.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				ComFunc.PlayButtonSound(m_MyService);
				
				m_sSendMsg = m_EditSendMsg.getText().toString().trim();
				if (m_sSendMsg.length() > 0) {
					m_MyService.REQ_SetGallaZaTalk(m_BranchTalkData.GetTalkSeq(), m_BranchTalkData.GetBranchID(), m_sSendMsg);
				}
			}
		});
		
		ImageButton branchBtn = (ImageButton)findViewById(R.id.btn_BranchCall);
		
		if (m_BranchTalkData.GetBranchDid().length() <= 0) {
			branchBtn.setVisibility(View.GONE);
		}
		
		branchBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				ComFunc.PlayButtonSound(m_MyService);
				m_MyService.StartActionCall(m_BranchTalkData.GetBranchDid());
			}
		});
		
		ServiceBindhandler();
		LoadBranchListDB();
    }
    
    private boolean ServiceBindhandler() {
		if (m_MyService == null || m_Handler == null)
			return true;

		if (m_MyService.isProgClose())
			return false;

		if (m_TopConfigMenu != null) {
			m_TopConfigMenu.Init();
		}
		
		m_MyService.bindHandler(m_Handler, m_CurrentActivity);
		
		m_TextTitle = (TextView)findViewById(R.id.text_title);		// 탑 메뉴의 타이틀
		m_TextTitle.setText(m_BranchTalkData.GetBranchName());
		
        if (!m_MyService.isLogin() && m_nStartAct != 1) {	// 자동로그인 실패시
            DisPlayLogOutDlg();
        }
        return true;
    } 
    
    private void LoadBranchListDB() {
		m_arrTalkList = new ArrayList<TalkData>();
		m_TalkListView = (ListView)findViewById(R.id.List_Talk);
		m_TalkLIstAdapter = new TalkListAdapter(this, R.layout.gallaza_talk_left_list, m_arrTalkList);
		m_TalkListView.setAdapter(m_TalkLIstAdapter);
		m_TalkListView.setSelector(R.drawable.not_list_selector);
		m_TalkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View v, int position, long id) {
				
			}				
		});

		m_progDialog = ComFunc.onCreateProgressDialog(this);
		m_progDialog.setMessage("대화를 불러오는 중입니다.\n잠시만 기다려 주십시오.");		
		m_progDialog.show();
		
		Runnable DeleteBranchListDB = new Runnable() {
			public void run() {
				try {
					m_arrAddTalkList = m_TalkDb.FetchTalkData(null, m_BranchTalkData.GetBranchID());
					
					// 해당 지점의 대화의 건수가 너무 많을 경우
					if (!m_BranchTalkData.GetDeleteDate().equals(ComFunc.GetCurrDate())) {
						 if (m_TalkDb.GetBranchTotalCnt(m_BranchTalkData) > 1000) {
							 m_TalkDb.DeleteOldSeqTalkData(m_BranchTalkData.GetBranchID(), m_arrAddTalkList.get(0).GetTalkSeq());
						}
						 m_BranchTalkData.SetDeleteDate(ComFunc.GetCurrDate());
						 m_TalkBranchListDb.UpdateTalkData(m_BranchTalkData);
					}					
				} catch (Exception e) {
					ComFunc.EPrintf(TAG, "DeleteBranchListDB", e);
				}
				runOnUiThread(ResDaataBaseComplete);
			}
		};
		Thread thread = new Thread(null, DeleteBranchListDB, "DeleteBranchListDB");
		thread.start();
	}
    
    private Runnable ResDaataBaseComplete = new Runnable() {
		public void run() {
			if (m_progDialog != null) {
				m_progDialog.dismiss();
			}
			
			BindTalkDataList();
			TalkListMoveBottom();
			
			// 대화내용 조회
			
			if (m_BranchTalkData.GetTalkSeq().equals("0")) {
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
				m_progDialog.setMessage("대화를 불러오는 중입니다.\n잠시만 기다려 주십시오.");		
				m_progDialog.show();
			}
			
			// 5초후 부터 5초씩 메시지 확인
			if (m_RecTimer == null) {
				m_RecTimer = new Timer("BranchMsgTimer");
				m_RecTimer.scheduleAtFixedRate(new TimerTask() {
					public void run() {
						m_MyService.REQ_GetGallaZaTalk(m_BranchTalkData.GetTalkSeq(), m_BranchTalkData.GetBranchID());									
					}
				}, 5000, 5000);
			}
			
			m_MyService.REQ_GetGallaZaTalk(m_BranchTalkData.GetTalkSeq(), m_BranchTalkData.GetBranchID());
		}
	};
	
	/**
	 * 리스트 뷰의 아답터 관리 메시지를 관리한다.
	 */
	public class TalkListAdapter extends ArrayAdapter<TalkData> {

		private ArrayList<TalkData> itemList;
		private int rowResourceId;
		private Context context;

		public TalkListAdapter(Context context, int textViewResourceId,
				ArrayList<TalkData> objects) {
			super(context, textViewResourceId, objects);
			this.itemList = objects;
			this.context = context;
			this.rowResourceId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			TalkData vo = itemList.get(position);

			if (vo != null) {
				if (vo.GetType().equals("B"))
					v = SetTalkLeftList(context, convertView, rowResourceId, vo);
				else if (vo.GetType().equals("D"))
					v = SetTalkRightList(context, convertView, rowResourceId, vo);
				else if (vo.GetType().equals("T"))
					v = SetTalkDateList(context, convertView, rowResourceId, vo);
				else
					v = SetTalkRightList(context, convertView, rowResourceId, vo);
			}
			return v;
		}
	}
	
	private void TalkListMoveBottom() {
		m_TalkListView.setPadding(0, 0, 0, m_LayOutSendMsg.getHeight() - ComFunc.DipToInt(m_Context, 50));
		m_TalkListView.setSelection(m_arrTalkList.size() - 1);
	}
	
    /**
     * 쓰레드 메시지를 관리 한다.
     * @param msg
     */
    private void TrdRcvMessage(Message msg) {
		switch (msg.what) {
			case 15:		// 레이아웃 측정
				TalkListMoveBottom();
				break;
			case 17:		// 프로그레스 표시
				PacketData ProdData = (PacketData)msg.obj;
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
				m_progDialog.setMessage(ProdData.GetTitle());
				m_progDialog.show();
				break;
			case 18:		// 프로그레스 숨김
				if (m_progDialog != null)
					m_progDialog.dismiss();
				break;
		}
	}
    
    private View SetTalkDateList(Context context, View convertView, int rowResourceId, TalkData tData) {
		View view = null;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    view = inflater.inflate(R.layout.gallaza_talk_date_list, null);
	    
	    TextView textDate = (TextView)view.findViewById(R.id.text_Date);
	    
	    textDate.setText(tData.GetDate());
	    
		return view;
    }
    
    private View SetTalkLeftList(Context context, View convertView, int rowResourceId, TalkData tData) {
		View view = null;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    view = inflater.inflate(R.layout.gallaza_talk_left_list, null);

	    TextView textMsg = (TextView)view.findViewById(R.id.text_Msg);
	    TextView textDate = (TextView)view.findViewById(R.id.text_Date);
	    
	    textMsg.setMaxWidth(m_WindowDisplay.getWidth() - ComFunc.DipToInt(m_Context, 100));
	    textMsg.setText(tData.GetMsg());
	    textDate.setText(tData.GetDateTIme());
	    
		return view;
    }
    
    private View SetTalkRightList(Context context, View convertView, int rowResourceId, TalkData tData) {
		View view = null;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    view = inflater.inflate(R.layout.gallaza_talk_right_list, null);

	    TextView textMsg = (TextView)view.findViewById(R.id.text_Msg);
	    TextView textDate = (TextView)view.findViewById(R.id.text_Date);
	    
	    textMsg.setMaxWidth(m_WindowDisplay.getWidth() - ComFunc.DipToInt(m_Context, 100));
	    textMsg.setText(tData.GetMsg());
	    textDate.setText(tData.GetDateTIme());
	    
		return view;
    }
    
    LinearLayoutThatDetectsMeasure.Listener LayOutTalkLIstListener = new LinearLayoutThatDetectsMeasure.Listener() {  
        public void onMeasureEvent(boolean visible) {
        	if (visible) {
        		if (!m_bSoftKeyBoardShow) {
        			m_MyService.SetCompleteTimeCount(m_Handler, 15, 1, 10);
        			m_bSoftKeyBoardShow = true;
        		}
        	} else {
        		if (m_bSoftKeyBoardShow) {
        			m_MyService.SetCompleteTimeCount(m_Handler, 15, 1, 10);
        			m_bSoftKeyBoardShow = false;
        		}
        	}
        }
    };
    
    LinearLayoutThatDetectsMeasure.Listener LayOutSendMsgListener = new LinearLayoutThatDetectsMeasure.Listener() {  
        public void onMeasureEvent(boolean visible) {
			m_MyService.SetCompleteTimeCount(m_Handler, 15, 1, 10);
        }
    };
    
    
    private void StopGallazaTalk(String sMsg) {
    	TimerCancel();
    	
    	m_EditSendMsg.setText(sMsg);
    	m_EditSendMsg.setTextColor(Color.RED);
    	m_EditSendMsg.setEnabled(false);
    	m_BtnSendMsg.setEnabled(false);
    }
    
    /**
	 * 네트워크 수신메시지를 관리 한다.
	 * @param msg
	 */
	private void NetRcvMessage(Message msg) {
		if (!NetRcvResultCheck(msg)) {
			return;
		}
		
		switch (msg.what) {
			case 132:		// 1:1 콜마트 대화 요청
				if (RES_GetGallaZaTalk(msg)) {
					if (m_BranchTalkData.isUpdate()) {			// 업데이트 이면
						m_TalkBranchListDb.UpdateTalkData(m_BranchTalkData);
						m_BranchTalkData.SetUpdate(false);
					}
					AddTalkDataDB();
					BindTalkDataList();
					TalkListMoveBottom();
				}
				break;
			case 133:		// 1:1 콜마트 대화 전송 요청
				m_EditSendMsg.setText("");
				if (RES_GetGallaZaTalk(msg)) {
					if (m_BranchTalkData.isUpdate()) {			// 업데이트 이면
						m_TalkBranchListDb.UpdateTalkData(m_BranchTalkData);
						m_BranchTalkData.SetUpdate(false);
					}
					AddTalkDataDB();
					BindTalkDataList();
					TalkListMoveBottom();
				}
				break;
		}
	}

	private boolean NetRcvResultCheck(Message msg) {
		boolean bRet = false;
		try {
			PacketData pData = (PacketData)msg.obj;
			if (pData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
				bRet = true;
			} else {
				if (m_progDialog != null)
					m_progDialog.dismiss();
				switch (msg.what) {
					case 132:
					case 133:
						m_MyService.PopUpDialog(m_Context, "요청실패", pData.GetRcvBody().toString().trim());
						break;
					case -999:		// 재전송 실패
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.ReSendFailMsg), Toast.LENGTH_SHORT).show();
						break;
				}
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return bRet;
	}
	
	/**
	 * 1:1 콜마트 대화 // 전송 요청의 대답
	 * @param msg
	 */
	private boolean RES_GetGallaZaTalk(Message msg) {
		boolean bRet = false;
		try {
			PacketData pData = (PacketData)msg.obj;

			// 파싱인덱스번호 속성 설명
			// 00. 메시지
			// 01. morepage
			// 02. recordcnt 리스트 카운트
			// 03. talkseq 대화 Seq
			// 04. talktag
			// 05. talktext
			// 06. talkdate
			ArrayList<String> arrPacket = new ArrayList<String>();
			if (ComFunc.GetTokenStringArray(arrPacket, pData.GetRcvBody(), "\u0001") > 0) {
				int nTokenIdx = 0;
				String sResultMsg = arrPacket.get(nTokenIdx++);
				String sMorePage = arrPacket.get(nTokenIdx++);
				int nRecordCnt = Integer.parseInt(arrPacket.get(nTokenIdx++));

				if (nRecordCnt > 0) { //루핑
					for (int nRec = 0; nRec < nRecordCnt; nRec++) {
						TalkData talkData = new TalkData();
						talkData.SetTalkSeq(arrPacket.get(nTokenIdx++));			// 대화 Seq
						talkData.SetBranchID(m_BranchTalkData.GetBranchID());
						talkData.SetType(arrPacket.get(nTokenIdx++));				// 대화타입
						talkData.SetMsg(arrPacket.get(nTokenIdx++));				// 메시지
						talkData.SetDate(arrPacket.get(nTokenIdx++));				// 등록일시

						// 현재 대화목록의 Seq번호보다 클때만 저장한다.
						if (Long.parseLong(talkData.GetTalkSeq()) > Long.parseLong(m_BranchTalkData.GetTalkSeq())) {
							
							if (nRec == nRecordCnt - 1) {
								m_BranchTalkData.SetTalkSeq(talkData.GetTalkSeq());
								m_BranchTalkData.SetMsg(talkData.GetMsg());
								m_BranchTalkData.SetUpdate(true);
							}
							m_arrAddTalkList.add(talkData);
						}
					}
					bRet = true;
				}
				
				// More Page 이면
				if (sMorePage.equals("Y")) {
					m_MyService.REQ_GetGallaZaTalk(m_BranchTalkData.GetTalkSeq(), m_BranchTalkData.GetBranchID());
				} else {
					if (m_progDialog != null)
						m_progDialog.dismiss();
					if (sResultMsg.length() > 0)
						StopGallazaTalk(sResultMsg);
				}
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetGallaZaTalk", e);
		}		
		return bRet;
	}
	
    /**
     * 1:1콜마트 대화 날짜 관리
     * @param arrList
     * @param sNowDate
     */
	private void AddTalkDateLine(ArrayList<TalkData> arrList, String sNowDate) {
		if (sNowDate.length() < 10)
			return;

		if (m_sTalkDate.length() <= 0 || !m_sTalkDate.substring(0, 10).equals(sNowDate.substring(0, 10))) {
			m_sTalkDate = sNowDate;
	
			TalkData dataT = new TalkData();
			dataT.SetType("T");
			dataT.SetDate(String.format("%s년 %s월 %s일 %s", sNowDate.substring(0, 4), sNowDate.substring(5, 7), sNowDate.substring(8, 10), ComFunc.GetCalendarWeek(sNowDate)));
			arrList.add(dataT);
		}
	}

    /**
     * DB업데이트 처리
     */
	private void AddTalkDataDB() {
		for (int i = 0; i < m_arrAddTalkList.size(); i++) {
			m_TalkDb.CreateTalkData(m_arrAddTalkList.get(i));
		}
	}
	
	/**
	 * 메시지 내용을 리스트에 바인딩
	 */
	private void BindTalkDataList() {
		for (int i = 0; i < m_arrAddTalkList.size(); i++) {
			AddTalkDateLine(m_arrTalkList, m_arrAddTalkList.get(i).GetDate());
			
			m_arrTalkList.add(m_arrAddTalkList.get(i));			
		}
		m_arrAddTalkList.clear();
		
		m_TalkLIstAdapter.notifyDataSetChanged();
	}

}
