/*
 * Displays the terms-of-use texts from two raw resources, either as a form with two checkboxes and
 * OK/Cancel or as a read-only view with a close button, chosen by the "AGREEMENT" extra. With the
 * "IsLoading" extra set, it builds the screen at once without binding MyService and reports the
 * outcome through setResult. Otherwise it binds MyService, builds the screen in
 * onServiceConnected, sends the agreement request through the service, and finishes with RESULT_OK
 * once a successful what-215 reply arrives on its Handler. A "SystemExit" broadcast closes it at
 * any point of its life. While it is resumed, a "New_Talk_Noti_Window" broadcast shows or hides a
 * popup bar at the top.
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
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.PacketData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AgreementAct extends Activity {
	private final String TAG = "AgreementAct";
	/**
	 * Identifier passed to the service's bindHandler and StartGallaZaTalkAct; this class only
	 * passes it on.
	 */
	private int m_CurrentActivity = 31; 
	
	private Context m_Context = this;
	private Handler m_Handler = null;
    private MyService m_MyService = null;	
	private PopupWindow m_PopupWindow; 	
	/**
	 * Makes OnClose run finish() only once, although the exit receiver, the service callback,
	 * buttons and result paths can all call it.
	 */
	private boolean m_bClose = false;
	/**
	 * Set in InitActivity from the intent; it picks the layout and the button wiring, and decides
	 * whether Back opens the exit prompt.
	 */
	private boolean m_bAgreement = false;
	private ProgressDialog m_progDialog = null;
	private NewTalkReceiver m_NewTalkReceiver = null;
	private SystemExitReceiver m_SystemExitReceiver = null;
	/**
	 * True when launched with "IsLoading"; then no service is bound, m_MyService stays null, and
	 * ProgramEnd skips its service calls.
	 */
	private boolean bLoading = false;
			
	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// 서비스와 연결되었을 때 호출되는 메서드
			// 서비스 객체를 전역변수로 저장
			MyService.MyBinder mb= (MyService.MyBinder) binder;
			// In the non-loading path InitActivity runs only here, so m_MyService is set before
			// any button can use it.
			m_MyService = mb.GetService(); // 서비스가 제공하는 메소드 호출하여
			// 서비스쪽 객체를 전달받을수 있슴.
			if(m_MyService.isProgClose())
			{
				// If the service reports it is closing, the screen is never built and the activity
				// just finishes.
				OnClose();
				return;
			}
			
			InitActivity();
			
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// 서비스와 연결이 끊겼을 때 호출되는 메서드
		}
	};
	
//***************************************************************************
// 0 Activity Close Start
//***************************************************************************	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Register BroadCast
		StartRcvSystemExitBrodcast();
		
		// The loading path builds the UI at once; the other path waits for onServiceConnected.
		bLoading = getIntent().getBooleanExtra("IsLoading", false);
		if (bLoading)
		{
			InitActivity();
		}
		else
		{
			StartMyService();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// On a first resume before the service connects, m_MyService is null, so this returns true
		// and the receiver is registered; InitActivity binds the handler later.
		if (ServiceBindhandler())
		{
			StartRcvNewTalkBroadcast();
		}
		else
		{
			OnClose();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 키 눌렸을 때의 동작을 구현하는 부분
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// In agreement mode Back opens the exit confirmation and returns false, so the
				// superclass Back handling never runs; in view mode Back falls through to the
				// default.
				if (m_bAgreement)
				{
					ProgramEnd();
					return false;
				}
				break;
			default:
				break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		
		// UnRegister BroadCast
    	StopRcvSystemExitBrodcast();  
		
		// Service Stop
		StopMyService();
		
		m_Handler = null;
		m_progDialog = null;
		
		System.gc();
	
	} 
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	// UnRegister BroadCast
    	StopRcvNewTalkBroadcast();  
		  	    	
    }

	private void OnClose() {
		if (m_bClose) return;
		m_bClose = true;
		finish();
	}
//***************************************************************************
// 0 Activity Close End
//***************************************************************************
	
//***************************************************************************
// MyService Start 
//***************************************************************************
	private void StartMyService() {	    
		try {
			// 서비스와 바인딩할 인텐트 생성.
			Intent intent = new Intent(this, MyService.class); // 서비스 객채 생성 메소드
			this.bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE); // 서비스와 바인딩한다.						    
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}  	
	
	private void StopMyService() {
	    // 서비스 중단 메소드
		if (m_MyService == null) return;
		// The m_MyService guard returns early in the loading path and on a second call, because
		// both fields are cleared below.
		this.unbindService(m_MySvrConn);
		// 서비스 중단 메소드 호출
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", 
				"android.gallaza.AngelDrv.Common.MyService"));
		this.stopService(intent);		
		m_MySvrConn = null;
		m_MyService = null;
	}	  
//***************************************************************************
// MyService End
//***************************************************************************

//***************************************************************************
// BroadCast Start
//***************************************************************************	
	private void StartRcvNewTalkBroadcast() {
		// Registered in onResume and removed in onPause, so the popup only appears while this
		// screen is in the foreground.
		IntentFilter intentfilter = new IntentFilter("New_Talk_Noti_Window");
		m_NewTalkReceiver = new NewTalkReceiver();        		
        registerReceiver(m_NewTalkReceiver, intentfilter);
	}
	
	private void StopRcvNewTalkBroadcast() {
		if (m_NewTalkReceiver != null)
		{
			// Closing on pause passes false, so the service notifier is left untouched.
			CloseNewTalkPopupWindow(false); 
			unregisterReceiver(m_NewTalkReceiver);
		    m_NewTalkReceiver = null;
		}        
	}  	
	
	public class NewTalkReceiver extends BroadcastReceiver {       	 	      
        @Override
        public void onReceive(Context context, Intent intent) {
        	if (intent.getBooleanExtra("New_Talk_Noti_Window_Show", false))
        	{
        		// Only one popup exists at a time, and it needs the service for the display width.
        		if (m_PopupWindow == null && m_MyService != null)
        		{
        			LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
    		        View layout = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup) findViewById(R.id.Popup_Talk_Noti));
    		        Button btn_Talk = (Button) layout.findViewById(R.id.btn_Talk);
    		        btn_Talk.setOnClickListener(new View.OnClickListener() {
    		            public void onClick(View v) {
    		            	ComFunc.PlayButtonSound(m_MyService);
    		            	m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
    		            	CloseNewTalkPopupWindow(true);
    		            }
    	    	    });
    		        
    		        Button btn_Close = (Button) layout.findViewById(R.id.btn_Close);
    		        btn_Close.setOnClickListener(new View.OnClickListener() {
    		            public void onClick(View v) {
    		            	ComFunc.PlayButtonSound(m_MyService);    		            	
    		            	CloseNewTalkPopupWindow(true);
    		            }
    	    	    }); 
    		        
    		        // Creating the PopupWindow
    		        m_PopupWindow = new PopupWindow(layout, 
    		        		m_MyService.GetWindowDisplay().getWidth(),
    		        		ComFunc.DipToInt(m_Context, 50.0F), false); 
    		                		        
    		        m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    		              
    		        // Displaying the popup at the specified location, + offsets.
    		        m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, 
 		        		ComFunc.DipToInt(m_Context, 25.0F));         		
        		}
        	}
        	else
        	{
        		// A missing or false "New_Talk_Noti_Window_Show" extra hides any open popup.
        		CloseNewTalkPopupWindow(false);
        	}
        }
	}	 
	
	/**
	 * bNotify is true only on a user tap, and the service notifier is cleared first; a popup is
	 * only created when m_MyService is non-null, so that call has a service.
	 */
	private void CloseNewTalkPopupWindow(boolean bNotify) {
		if (m_PopupWindow != null)
		{
			if (bNotify) m_MyService.ClearNotifier();
			m_PopupWindow.dismiss(); 
			m_PopupWindow = null;
		}
	}	
	
    /**
     * 
     * 브로드케스트 타입 리시버
     *
     */
    public class SystemExitReceiver extends BroadcastReceiver {
 
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Finishes the activity whatever state it is in; the result stays whatever was set
        	// before, by default RESULT_CANCELED.
        	OnClose();
        }
    }
    
	private void StartRcvSystemExitBrodcast() {
		IntentFilter intentfilter = new IntentFilter("SystemExit");
        m_SystemExitReceiver = new SystemExitReceiver();        		
        registerReceiver(m_SystemExitReceiver, intentfilter);
	}
	
	private void StopRcvSystemExitBrodcast() {
		if (m_SystemExitReceiver != null)
		{
	        unregisterReceiver(m_SystemExitReceiver);
	        m_SystemExitReceiver = null;
		}        
	}    
//***************************************************************************
// BroadCast End
//***************************************************************************
//***************************************************************************
// Activity Start
//***************************************************************************    
    private void InitActivity() {
    	// handler 생성.	
		m_Handler = new Handler() {
			// arg1 picks the route: 2 for server replies, 1 for other service messages, and any
			// other value is ignored. Exceptions are logged so a bad message cannot escape the
			// handler.
			public void handleMessage(Message msg) {	
				try {
					if (msg.arg1 == 2)
					{
						//Network에서 받은메세지
						NetRcvMessage(msg);
					}
					else if (msg.arg1 == 1)
					{
						TrdRcvMessage(msg);
					}
		        } catch(Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
		        } 							
			}
		};

        
     	m_bAgreement = getIntent().getBooleanExtra("AGREEMENT", false);		
		
    	if (m_bAgreement)
    	{
    		setContentView(R.layout.agreement);    	
    	}
    	else
    	{
    		setContentView(R.layout.agreement_view);
    	}
    	
    	SetDisplayAct(); 
 	      
		//*****************************************
		// Get Resources
		Resources mRes = getResources();
		
		// 약관 파일을 읽어 화면에 표시
		ReadProgramInfoA(mRes.openRawResource(R.raw.agree_dm));
		// Both layouts must contain text_Read_A and text_Read_B, because each reader writes into
		// one of them.
		ReadProgramInfoB(mRes.openRawResource(R.raw.agree_driver));
    	
    	// Registers the new handler with the service; in the loading path m_MyService is null and
    	// nothing happens.
    	ServiceBindhandler(); 
    }
    

    
    /**
     * Returns false only when both service and handler exist and the service reports it is
     * closing; with either missing it returns true without binding.
     */
    private boolean ServiceBindhandler() {
    	if (m_MyService != null && m_Handler != null) {
    		if(!m_MyService.isProgClose()) {
    			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
    		}
    		else return false;
    	}	
    	return true;
    }
    
    private void ProgramEnd() {
    	AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(this);
    	ad.setTitle("이용약관");       
    	ad.setMessage("거부시 프로그램을 사용할 수 없습니다. 프로그램을 종료하시겠습니까?");
    	// Both paths close with RESULT_CANCELED; only the non-loading path also ends the service
    	// through End() first.
    	ad.setPositiveButton("예", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton){
    			if (bLoading)
    			{
    				StartPreviousActivity(false);
    			}
    			else
    			{
    				ComFunc.PlayButtonSound(m_MyService);
	    			m_MyService.End();	
	    			StartPreviousActivity(false);
    			}
            }
        });
    	ad.setNegativeButton("아니오",new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton){
            //cancel here
            	if (!bLoading) ComFunc.PlayButtonSound(m_MyService);    			
            }
        });
    	ad.show();	        	            
    }   
    
    /**
     * Handler Msg 처리
     * @param msg
     */
	private void TrdRcvMessage(Message msg) {
		// what 1 with arg2 2 opens the service's download dialog; 17 shows a progress dialog
		// titled with the packet's title; 18 dismisses it.
		switch (msg.what)
		{
			case 1:
			{
				if (msg.arg2 == 2)
				{
					m_MyService.PopUpNewDownLoadDialog(this);
				}
				
			}
			break;		
			case 17:
			{
				PacketData pktData = (PacketData)msg.obj;		
				m_progDialog = ComFunc.onCreateProgressDialog(m_Context);		
				        		
				m_progDialog.setMessage(pktData.GetTitle());        		
				m_progDialog.show();
			}
			break;
			case 18:
			{
				if (m_progDialog != null) {
					m_progDialog.dismiss();
				}	       		
			}
			break;
			default: break;    		
		}
	}    
    
	/**
	 * Activity Items Setting
	 */
	private void SetDisplayAct() {
		
		if (m_bAgreement)
    	{
			//동의
			Button btn_ok = (Button)findViewById(R.id.btn_ok);  
			Button btn_Cancel = (Button)findViewById(R.id.btn_Cancel);
			final CheckBox CheckAgreeA = (CheckBox)findViewById(R.id.chk_agreementA);
			final CheckBox CheckAgreeB = (CheckBox)findViewById(R.id.chk_agreementB);
			CheckAgreeA.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);          
				}
			});	
			CheckAgreeB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);          
				}
			});		
						
			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					// Both boxes must be checked. The loading path returns RESULT_OK at once;
					// otherwise the request is sent, and the activity closes only when the
					// what-215 success reply reaches NetRcvMessage.
					if(CheckAgreeA.isChecked() && CheckAgreeB.isChecked())
					{
						if (bLoading)
						{
							StartPreviousActivity(true);
						}
						else
						{
							// 정보 서버로 전송
							m_MyService.REQ_SetUseAgree();
						}
					}
					else
					{
						ShowMsg();
					}
				}
			});
			
	        btn_Cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);          
					ProgramEnd();
				}
			});
    	}
		else
		{
			// View mode reuses btn_Cancel relabeled as close; OnClose sets no result, so the
			// caller receives RESULT_CANCELED.
			Button btn_Closed = (Button)findViewById(R.id.btn_Cancel);
			btn_Closed.setText("닫기");	
			btn_Closed.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					OnClose();
				}
			});			
		}
	}	
     
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onSearchRequested()
     * Disable Search키
     */
    @Override
    public boolean onSearchRequested() {
       return false;
    }
    
    
    protected void ShowMsg()
    {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("이용약관");
            dialog.setMessage("이용약관 동의에 전부 체크하신후 클릭하세요.");
            // The empty handler is enough, because an AlertDialog button dismisses the dialog
            // after its listener runs.
            dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
            dialog.show();
    }
        
    private void ReadProgramInfoA(InputStream is) {
    	// Each line gets "\n" appended, so "a\r\nb" becomes "a\nb\n"; on an IOException the view
    	// keeps its old text and the error is logged.
    	StringBuffer data = new StringBuffer();
    	try {
			TextView text = (TextView)findViewById(R.id.text_Read_A);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));			
			String str=null;
			while((str=br.readLine()) != null) {		// 한줄 읽어 들임
				data.append(str+"\n");					// 한줄 읽어 들인 후 마다 줄바꿈 기호 삽입 
			}
			// 글자 출력
			text.setText(data.toString());
			br.close();
			is.close();
    	} catch (IOException e) {
    		ComFunc.EPrintf(TAG, "ReadProgramInfo", e);
    	}
    }          
    
    private void ReadProgramInfoB(InputStream is) {
    	// Same as ReadProgramInfoA but fills text_Read_B; both log under the tag
    	// "ReadProgramInfo".
    	StringBuffer data = new StringBuffer();
    	try {
			TextView text = (TextView)findViewById(R.id.text_Read_B);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));			
			String str=null;
			while((str=br.readLine()) != null) {		// 한줄 읽어 들임
				data.append(str+"\n");					// 한줄 읽어 들인 후 마다 줄바꿈 기호 삽입 
			}
			// 글자 출력
			text.setText(data.toString());
			br.close();
			is.close();
    	} catch (IOException e) {
    		ComFunc.EPrintf(TAG, "ReadProgramInfo", e);
    	}
    }    
    
    private void StartPreviousActivity(boolean bAgreement) {
    	// The launching intent itself is returned as result data, so the caller gets its own
    	// extras back.
    	Intent intent = getIntent();
    	
    	if (bAgreement)
    	{
    		setResult(RESULT_OK, intent);
    	}
    	else
    	{
    		setResult(RESULT_CANCELED, intent);
    	}
    	
    	OnClose();
    }
//***************************************************************************
// Activity END
//***************************************************************************
//=========================================================================================================//    
    
//***************************************************************************
// NETWORK Start 
//***************************************************************************
    // 서버로 부터 수신한 메시지 처리 핸들러
	private void NetRcvMessage(Message msg)
	{
        // Only replies that NetRcvResultCheck judges successful go on; failures are already
        // reported there.
        if (!NetRcvResultCheck(msg)) return;

        switch(msg.what) {
        	case 215:
        	{
        		StartPreviousActivity(true);
        	}            	
            	break;
            default:
    			break;
        }
	}
	
	/**
	 * 결과가 성공인지 체크
	 * @param msg : 받은 메시지
	 */
	private boolean NetRcvResultCheck(Message msg) {
		// Compares the reply's result string with RESULT enum names: success returns true;
		// allocated returns false without a message; ERR_PAYCARD shows the body. Any other result
		// shows a message per what: -999 dismisses the progress dialog and shows ReSendFailMsg,
		// and 215 shows the body. Any exception, such as obj not being a PacketData, is logged and
		// yields false.
		boolean bFlag = false;
		try {
			PacketData pktData = (PacketData)msg.obj;	
			if (pktData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
				bFlag = true;
			} else if (pktData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString()))
			{
				// 배차중인 경우 별도 처리 없음
			}
			else if(pktData.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString()))
			{
    			m_MyService.PopUpDialog(m_Context, "요청실패", pktData.GetRcvBody().toString().trim());
			}
			else {
	            switch(msg.what) {
	            	case -999:
	        			if (m_progDialog != null) {
	        				m_progDialog.dismiss();
	        			}		            	
	            		m_MyService.PopUpDialog(m_Context, "요청실패", 
	            				getResources().getString(R.string.ReSendFailMsg));
	            		break;            		
	            	case 215:
	        			m_MyService.PopUpDialog(m_Context, "요청실패", 
	            				pktData.GetRcvBody().toString().trim());
	            		break;
	                default:
	        			break;
	            }
			}						
		}
		catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return bFlag;
	}	    
//***************************************************************************
// NETWORK END 
//***************************************************************************        
}
