package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;

public class ApplyResultAct extends Activity {

	/* Private Variable ---------------------------------------*/
	private final String TAG = "ApplyResultAct";
	private Context m_Context = this;

	private int m_CurrentActivity = 61;	// Current Layout
	private Handler				m_Handler = null;				// Handler
	private MyService			m_MyService = null;				// Service
	private ProgressDialog		m_progDialog = null;

	private LinearLayout			layout_failed =null;
	private RelativeLayout			layout_successed =null;
	private TextView				txt_Reason = null;
	private TextView				txt_SelectedbranchName = null;
	private Button					btn_Contact = null;
	private Button					btn_SiGun = null;
	private Button					btn_Gu = null;
	private ToggleButton			btn_Stick = null;
	private ToggleButton			btn_Smoking = null;
	private boolean					m_bSelectGu = false;
	private Button					btn_Start = null;
	private EditText				edit_DetailAddress = null;
	private ImageButton				btn_Question1 = null;
	private ImageButton				btn_Question2 = null;
	
	private String					m_sResult = "";
	private String					m_sBranchName = "";
	private String					m_sBranchDid = "";
	
    ArrayList<String> arrMiddle = null;
    final int RESULT_SIGUN = 1;
    final int RESULT_GU = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.apply_result);


		StartMyService();
	}
	
	@Override
	public void onBackPressed()
	{
		finishAffinity();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (ServiceBindhandler() == false) OnClose();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StopMyService();

		m_Handler = null;
		System.gc();
	}

	private void OnClose() {
		finish();
	}

	private void StartMyService() {
		Intent it = null;
		try {
			it = new Intent(this, MyService.class);
			if (bindService(it, m_MySvrConn, Context.BIND_AUTO_CREATE) == false) {
				OnClose();
			}
		} catch (Exception e) {
			OnClose();
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}

	private void StopMyService() {
		// 서비스 바인드 해제. 대신 반환 값은 없음
		unbindService(m_MySvrConn);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);

		m_MySvrConn = null;
		m_MyService = null;
	}

	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder binder) {
			// 로컬 서비스이기에 인텐트에서 IBinder를 받아서 getService()에 의해 서비스 객체 생성이 이루어짐.
			m_MyService = ((MyService.MyBinder) binder).GetService();
			m_MyService.ServiceEndWidgetBroadcast();

			if (m_MyService.isProgClose()) {
				OnClose();
				System.exit(0);
			}

			if (m_MyService.isLogin()) {
				m_MyService.StartOrderSelectAct(1);
			} else {
				InitActivity();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
		}
	};

	/* ||||||||||||||||||||||||******** InitActivity ********||||||||||||||||||||||||||| */
	private void InitActivity() {
		m_Handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					if (msg.arg1 == 1) {
						TrdRcvMessage(msg);
					} else if (msg.arg1 == 2) {
						NetRcvMessage(msg);
					}
				} catch (Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};

		Intent	it = getIntent();
		m_sResult = it.getStringExtra("RESULT");
		arrMiddle = new ArrayList<String>();

		layout_failed = (LinearLayout) findViewById(R.id.layout_failed);
		layout_successed = (RelativeLayout)findViewById(R.id.layout_successed);
	
		txt_Reason = (TextView)findViewById(R.id.txt_Reason);
		txt_SelectedbranchName = (TextView)findViewById(R.id.txt_SelectedbranchName);
		btn_Contact = (Button)findViewById(R.id.btn_Contact);
		btn_Contact.setOnClickListener(clickListner);
		btn_Start = (Button)findViewById(R.id.btn_Start);
		
		btn_SiGun = (Button)findViewById(R.id.btn_SiGun);
		btn_Gu = (Button)findViewById(R.id.btn_Gu);
		btn_Stick= (ToggleButton)findViewById(R.id.btn_Stick);
		btn_Question1= (ImageButton)findViewById(R.id.btn_Question1);
		btn_Question2= (ImageButton)findViewById(R.id.btn_Question2);
		btn_Smoking= (ToggleButton)findViewById(R.id.btn_Smoking);
		edit_DetailAddress= (EditText)findViewById(R.id.edit_DetailAddress);
		
		btn_SiGun.setOnClickListener(clickListner);
		btn_Gu.setOnClickListener(clickListner);
		btn_Start.setOnClickListener(clickListner);
		btn_Question1.setOnClickListener(clickListner);
		btn_Question2.setOnClickListener(clickListner);

		
		if (m_sResult.equals("F") || m_sResult.equals("N") || m_sResult.equals("W") || m_sResult.equals("E"))
		{
			if (m_sResult.equals("F"))
				txt_Reason.setText("보험 심사 단계에서 승인이 거부되었습니다");
			else if (m_sResult.equals("N"))
				txt_Reason.setText("보험 심사 진행중입니다");
			else if	(m_sResult.equals("W"))
				txt_Reason.setText("가입 신청 대기중입니다");
			else if (m_sResult.equals("E"))
				txt_Reason.setText("가입 신청 정보가 비정상입니다");
			
			m_sBranchName = it.getStringExtra("BRANCHNAME");
			m_sBranchDid = it.getStringExtra("BRANCHDID");
			txt_SelectedbranchName.setText(m_sBranchName);
			
			btn_Contact.setText("문의하기 " + ComFunc.GetMediaFormat(m_sBranchDid));
			layout_failed.setVisibility(View.VISIBLE);
			layout_successed.setVisibility(View.GONE);
		}
		else if (m_sResult.equals("S"))
		{
			layout_failed.setVisibility(View.GONE);
			layout_successed.setVisibility(View.VISIBLE);
		}

		m_MyService.StartForegroundMyService();
		ServiceBindhandler();
	}

	/* ||||||||||||||||||||||||******** ServiceBindhandler ********||||||||||||||||||||||||||||| */
	private boolean ServiceBindhandler() {
		// 이 부분은 onServiceConnected()에서 넘어 오는 경우와 onResume()에서 넘어 오는 경우
		// m_MyService이 널 값이라면 onServiceConnected()를 통해 다시 들어오게 되므로 별도 로직 필요없음
		if (m_MyService != null && m_Handler != null) {
			if (m_MyService.isProgClose()) {
				return false;
			}
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
		}
		return true;
	}

    private void StartApplySigunListAct() {
    	Intent it = new Intent(this, ApplyAreaListAct.class);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		it.putExtra("TYPE", "SIGUN");
		startActivityForResult(it, RESULT_SIGUN);
		overridePendingTransition(R.anim.slide_up_in, 0);
    }
    
    private void RestartApp()
    {
    	Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(i);
    }
    
     @Override 

     protected void onActivityResult(int requestCode, int resultCode, Intent intent) { 
         switch (requestCode) {
         case RESULT_SIGUN:
	         if (resultCode == RESULT_OK) {  
	             String result = intent.getStringExtra("AreaName"); 
	             btn_SiGun.setText(result);
	             btn_Gu.setText("선택");
	             m_MyService.REQ_GetMiddleList(result);
	             m_bSelectGu = false;
	         } 
	         break;
         case RESULT_GU:
	         if (resultCode == RESULT_OK) {  
	        	 String result = intent.getStringExtra("AreaName");
	        	 btn_Gu.setText(result);
	        	 m_bSelectGu = true;
		     }  
	         break;
         }
     } 

     View.OnClickListener clickListner = new View.OnClickListener() {
		public void onClick(View v) {
 			Intent it = null;
			switch (v.getId()) {
			case R.id.btn_SiGun:
				StartApplySigunListAct();
				break;
			case R.id.btn_Gu:
				if(arrMiddle.size() > 0) {
					it = new Intent(ApplyResultAct.this, ApplyAreaListAct.class);
					it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					it.putExtra("TYPE", "GU");
					it.putExtra("DATA", arrMiddle);
					startActivityForResult(it, RESULT_GU);
					overridePendingTransition(R.anim.slide_up_in, 0);
				}	
				break;
			case R.id.btn_Start:
				if (!m_bSelectGu) {
					ShowMsg("시/군/구 정보를 선택하세요");
				} else {
					String strResult;
					String strTemp = (btn_SiGun.getText().toString() + " " + btn_Gu.getText().toString() + " " + edit_DetailAddress.getText().toString()).trim().replace("'","");    	
			        if (btn_Stick.isChecked() == true)
			        	strResult = "1";
			        else
			        	strResult = "0";
			        
			        String strSmoking;
			        if (btn_Smoking.isChecked() == true)
			        	strSmoking = "Y";
			        else
			        	strSmoking = "N";   
			        	
					m_MyService.REQ_SetDriverInfo(strTemp, strResult, strSmoking);
				}
				break;
			case R.id.btn_Contact:
				Intent myIntent = new Intent(Intent.ACTION_CALL);
				myIntent.setData(Uri.parse("tel:" + m_sBranchDid.replaceAll("[^0-9]", "")));
				try {
					startActivity(myIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_Question1:
				ShowMsg("선택 할 경우 수동 차량 오더 발생 시 오더 리스트에서 확인 및 배차가 가능합니다.");
				break;
			case R.id.btn_Question2:
				ShowMsg("실제 콜 수행 시 일부 고객의 요청에 의한 단순 흡연 여부 확인 용으로 사용 됩니다.");
				break;
			default:
				break;
			}
		}
    };

	private void ShowMsg(String msg) {
		new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(msg)
		.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/* ||||||||||||||||||||||||******** TrdRcvMessage ********||||||||||||||||||||||||||| */
	private void TrdRcvMessage(Message msg) {
		switch (msg.what) {
		case 17:
		{
			PacketData packetData = (PacketData) msg.obj;
			m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
			m_progDialog.setMessage(packetData.GetTitle());
			m_progDialog.show();
			break;
		}
		case 18:
			if (m_progDialog != null) {
				m_progDialog.dismiss();
			}
			break;
		}
	}

	/* ||||||||||||||||||||||||******** NetRcvMessage ********||||||||||||||||||||||||||||| */
	private void NetRcvMessage(Message msg) {
		if (!NetRcvResultCheck(msg)) 	return;

		PacketData packetData = (PacketData) msg.obj;

		switch (msg.what) {
		case 7:
			RES_GetMiddleList(msg);
			break;
		case 8:
			if (RES_SetDriverInfo(msg) == false)
				ShowMsg("저장에 실패하였습니다.\n다시 시도해 주세요.");
			break;
		}
	}

	
	/* ||||||||||||||||||||||||******** ErrorCheck ********||||||||||||||||||||||||||||| */
	private boolean NetRcvResultCheck(Message msg) {
		boolean result = false;

		try {
			PacketData packetData = (PacketData) msg.obj;

			if (packetData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
				result = true;
			} else if (packetData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString())) {
			} else if (packetData.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString())) {
				m_MyService.PopUpDialog(m_Context, "요청실패", packetData.GetRcvBody().toString().trim());
			} else {
				m_MyService.SetAutoUpdate(true);
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}

		return result;
	}

	/* ||||||||||||||||||||||||******** 해당 시/군의 구 또는 읍 리스트 받음 ********||||||||||||||||||||||||||||| */
	private boolean RES_GetMiddleList(Message msg) {
		boolean result = false;

		try {
			PacketData packetData = (PacketData) msg.obj;
			ArrayList<String> arr = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(arr, packetData.GetRcvBody(), "\u0001") > 0) {
				arrMiddle = arr;
				if(arrMiddle.size() > 0) {
					Intent it = new Intent(ApplyResultAct.this, ApplyAreaListAct.class);
					it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					it.putExtra("TYPE", "GU");
					it.putExtra("DATA", arrMiddle);
					startActivityForResult(it, RESULT_GU);
					overridePendingTransition(R.anim.slide_up_in, 0);
				}	
				result = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetMiddleList", e);
		}

		return result;
	}
	
	/* ||||||||||||||||||||||||******** 정보 수신 ********||||||||||||||||||||||||||||| */
	private boolean RES_SetDriverInfo(Message msg) {
		boolean result = false;

		try {
			PacketData packetData = (PacketData) msg.obj;
			ArrayList<String> arr = new ArrayList<String>();
			result = true;
			
			RestartApp();
			
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "RES_GetMiddleList", e);
		}
		return result;
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}
}
