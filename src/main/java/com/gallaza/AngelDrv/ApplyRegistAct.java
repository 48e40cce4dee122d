package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.PacketData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 가입 신청서 : 지역 → 업체(5) 선택, 기사 정보 입력, 사진(3)/면허증(4) 업로드 후 가입 신청(6) → 신청 결과 화면
 */
public class ApplyRegistAct extends Activity {
	private final String TAG = "ApplyRegistAct";

	private Context m_Context = this;
	private int m_CurrentActivity = 60;
	private Handler m_Handler = null;
	private MyService m_MyService = null;
	private ProgressDialog m_progDialog = null;

	private Button btn_Area = null;
	private Button btn_Branch = null;
	private Button btn_License = null;
	private Button btn_Photo = null;
	private Button btn_LicensePhoto = null;

	private String m_sArea = "";
	private String m_sLicense = "";
	private String m_sBranchID = "";
	private String m_sBranchName = "";
	private String m_sBranchDid = "";
	private int m_nBranchIndex = -1;
	private ArrayList<String> m_arrBranchData = null;						//업체목록 응답 : 업체 수, 법인 구분, (ID, 이름, 전화)...
	private Bitmap m_bmpPhoto = null;
	private Bitmap m_bmpLicense = null;
	private String m_sFileName = "";

	final int RESULT_AREA = 1;
	final int RESULT_BRANCH = 2;
	final int RESULT_LICENSE = 3;
	final int RESULT_PHOTO = 4;
	final int RESULT_LICENSEPHOTO = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.apply_regist);
		StartMyService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ServiceBindhandler()) OnClose();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StopMyService();
		m_Handler = null;
		m_bmpPhoto = null;
		m_bmpLicense = null;
		System.gc();
	}

	private void OnClose() {
		finish();
	}

	private void StartMyService() {
		try {
			if (!bindService(new Intent(this, MyService.class), m_MySvrConn, Context.BIND_AUTO_CREATE)) OnClose();
		} catch (Exception e) {
			OnClose();
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}

	private void StopMyService() {
		unbindService(m_MySvrConn);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);
		m_MySvrConn = null;
		m_MyService = null;
	}

	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			m_MyService = ((MyService.MyBinder) service).GetService();
			if (m_MyService.isProgClose()) OnClose();
			else InitActivity();
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};

	private void InitActivity() {
		m_Handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					if (msg.arg1 == 1) TrdRcvMessage(msg);
					else if (msg.arg1 == 2) NetRcvMessage(msg);
				} catch (Exception e) {
					ComFunc.EPrintf(TAG, "handleMessage", e);
				}
			}
		};

		btn_Area = (Button) findViewById(R.id.btn_Area);
		btn_Branch = (Button) findViewById(R.id.btn_Branch);
		btn_License = (Button) findViewById(R.id.btn_License);
		btn_Photo = (Button) findViewById(R.id.btn_Photo);
		btn_LicensePhoto = (Button) findViewById(R.id.btn_LicensePhoto);
		((EditText) findViewById(R.id.edit_Phone)).setText(MyService.GetDriverData().GetPcsNum());

		btn_Area.setOnClickListener(clickListener);
		btn_Branch.setOnClickListener(clickListener);
		btn_License.setOnClickListener(clickListener);
		btn_Photo.setOnClickListener(clickListener);
		btn_LicensePhoto.setOnClickListener(clickListener);
		findViewById(R.id.btn_Regist).setOnClickListener(clickListener);
		findViewById(R.id.btn_Back).setOnClickListener(clickListener);

		ServiceBindhandler();
	}

	private boolean ServiceBindhandler() {
		if (m_MyService != null && m_Handler != null) {
			if (m_MyService.isProgClose()) return false;
			m_MyService.bindHandler(m_Handler, m_CurrentActivity);
		}
		return true;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_Area:
				StartAreaListAct("B", RESULT_AREA);
				break;
			case R.id.btn_Branch:
				if (m_arrBranchData == null) m_MyService.PopUpDialog(m_Context, "가입신청", "지역을 먼저 선택하세요");
				else StartBranchListAct();
				break;
			case R.id.btn_License:
				StartAreaListAct("C", RESULT_LICENSE);
				break;
			case R.id.btn_Photo:
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RESULT_PHOTO);
				break;
			case R.id.btn_LicensePhoto:
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RESULT_LICENSEPHOTO);
				break;
			case R.id.btn_Regist:
				Regist();
				break;
			case R.id.btn_Back:
				OnClose();
				break;
			default:
				break;
			}
		}
	};

	private void StartAreaListAct(String sType, int nRequest) {
		Intent it = new Intent(this, ApplyAreaListAct.class);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		it.putExtra("TYPE", sType);
		startActivityForResult(it, nRequest);
		overridePendingTransition(R.anim.slide_up_in, 0);
	}

	private void StartBranchListAct() {
		Intent it = new Intent(this, ApplyBranchListAct.class);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		it.putExtra("DATA", m_arrBranchData);
		it.putExtra("BranchSort", m_arrBranchData.get(1));
		it.putExtra("SelectedIndex", m_nBranchIndex);
		startActivityForResult(it, RESULT_BRANCH);
		overridePendingTransition(R.anim.slide_up_in, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode != RESULT_OK || intent == null) return;
		switch (requestCode) {
		case RESULT_AREA:
			m_sArea = intent.getStringExtra("AreaName");
			btn_Area.setText(m_sArea);
			m_arrBranchData = null;
			m_nBranchIndex = -1;
			m_sBranchID = "";
			btn_Branch.setText("선택");
			ServiceBindhandler();
			m_MyService.REQ_GetBranchList(m_sArea);
			break;
		case RESULT_BRANCH:
			m_sBranchID = intent.getStringExtra("BranchID");
			m_sBranchName = intent.getStringExtra("BranchName");
			m_sBranchDid = intent.getStringExtra("Did");
			m_nBranchIndex = intent.getIntExtra("SelectedIndex", -1);
			btn_Branch.setText(m_sBranchID.length() > 0 ? m_sBranchName : "선택");
			break;
		case RESULT_LICENSE:
			m_sLicense = intent.getStringExtra("AreaName");
			btn_License.setText(m_sLicense);
			break;
		case RESULT_PHOTO:
			m_bmpPhoto = (Bitmap) intent.getExtras().get("data");
			if (m_bmpPhoto != null) btn_Photo.setText("사진 촬영완료");
			break;
		case RESULT_LICENSEPHOTO:
			m_bmpLicense = (Bitmap) intent.getExtras().get("data");
			if (m_bmpLicense != null) btn_LicensePhoto.setText("면허증 촬영완료");
			break;
		}
	}

	private String GetEditText(int nID) {
		return ((EditText) findViewById(nID)).getText().toString().trim().replace("'", "");
	}

	/**
	 * 입력 확인 후 사진 → 면허증 업로드 → 가입 신청 순서로 진행
	 */
	private void Regist() {
		String sPhone = GetEditText(R.id.edit_Phone).replaceAll("[^0-9]", "");
		if (m_sBranchID.length() <= 0) m_MyService.PopUpDialog(m_Context, "가입신청", "업체를 선택하세요");
		else if (GetEditText(R.id.edit_Name).length() <= 0) m_MyService.PopUpDialog(m_Context, "가입신청", "이름을 입력하세요");
		else if (sPhone.length() <= 0) m_MyService.PopUpDialog(m_Context, "가입신청", "휴대폰 번호를 입력하세요");
		else if (m_sLicense.length() <= 0) m_MyService.PopUpDialog(m_Context, "가입신청", "면허 종류를 선택하세요");
		else if (m_bmpPhoto == null || m_bmpLicense == null) m_MyService.PopUpDialog(m_Context, "가입신청", "사진과 면허증을 촬영하세요");
		else {
			m_sFileName = sPhone + ".jpg";
			ShowUploadProgress();
			m_MyService.DoFileUpload(m_Handler, 3, m_sFileName, m_bmpPhoto, Bitmap.CompressFormat.JPEG, 70);
		}
	}

	private void ShowUploadProgress() {
		m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
		m_progDialog.setTitle("사진 업로드");
		m_progDialog.setMessage("사진을 업로드중입니다.\n잠시만 기다려 주십시오.");
		m_progDialog.show();
	}

	private void REQ_SetDriverSignUp() {
		int nCarClass = ((RadioGroup) findViewById(R.id.rg_CarClass)).getCheckedRadioButtonId();
		String sCarClass = (nCarClass == R.id.radio_CarC) ? "C" : (nCarClass == R.id.radio_CarA) ? "A" : "D";
		m_MyService.REQ_SetDriverSignUp(m_sBranchID, m_sBranchName, GetEditText(R.id.edit_Year), GetEditText(R.id.edit_Addr),
				GetEditText(R.id.edit_Phone), GetEditText(R.id.edit_Addr2), GetEditText(R.id.edit_Name), m_sLicense,
				GetEditText(R.id.edit_ZipCode), GetEditText(R.id.edit_CarNum), GetEditText(R.id.edit_CarType), sCarClass,
				GetEditText(R.id.edit_Bank), new SimpleDateFormat("yyyyMMdd").format(new Date()), m_arrBranchData.get(1));
	}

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
			if (m_progDialog != null) m_progDialog.dismiss();
			break;
		case 33:				// 사진 업로드 결과
		case 34:				// 면허증 업로드 결과
			if (m_progDialog != null) m_progDialog.dismiss();
			if (msg.arg2 != 1) m_MyService.PopUpDialog(m_Context, "업로드 실패", "사진 업로드에 실패하였습니다.");
			else if (msg.what == 33) {
				ShowUploadProgress();
				m_MyService.DoFileUpload(m_Handler, 4, m_sFileName, m_bmpLicense, Bitmap.CompressFormat.JPEG, 70);
			}
			else REQ_SetDriverSignUp();
			break;
		default:
			break;
		}
	}

	private void NetRcvMessage(Message msg) {
		if (!NetRcvResultCheck(msg)) return;

		PacketData packetData = (PacketData) msg.obj;
		switch (msg.what) {
		case 5:					// 업체 목록
			ArrayList<String> arr = new ArrayList<String>();
			if (ComFunc.GetTokenStringArray(arr, packetData.GetRcvBody(), "\u0001") > 1 && Integer.parseInt(arr.get(0)) > 0) {
				m_arrBranchData = arr;
				StartBranchListAct();
			}
			else m_MyService.PopUpDialog(m_Context, "가입신청", "선택한 지역에 가입할 수 있는 업체가 없습니다.");
			break;
		case 6:					// 가입 신청 완료 : 신청 대기 상태
			m_MyService.StartApplyResultActivity(m_CurrentActivity, "W", m_sBranchName, m_sBranchDid);
			OnClose();
			break;
		default:
			break;
		}
	}

	private boolean NetRcvResultCheck(Message msg) {
		boolean result = false;
		try {
			PacketData packetData = (PacketData) msg.obj;
			if (packetData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
				result = true;
			} else if (msg.what == -999) {
				if (m_progDialog != null) m_progDialog.dismiss();
				m_MyService.PopUpDialog(m_Context, "요청실패", getResources().getString(R.string.ReSendFailMsg));
			} else {
				m_MyService.PopUpDialog(m_Context, "요청실패", packetData.GetRcvBody().toString().trim());
			}
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
		}
		return result;
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}
}
