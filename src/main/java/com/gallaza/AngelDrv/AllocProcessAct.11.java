package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.Define;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Insurance.ConsignInsurance;
import com.gallaza.AngelDrv.Insurance.Insurance;
import com.gallaza.AngelDrv.Insurance.ItemStartDriving;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllocProcessAct extends Activity {

	private PopupWindow			m_PopupWindow;
	private Context				m_Context;
	private MyService			m_MyService;
	private DriverData			g_DriverData;

	private TextView			m_TextTitle;
	private TextView			m_TextLog;
	private Button				m_btnGpsStat;
	private LinearLayout		m_LayoutNavi;
	
	/** Progress Dialog **/
	private ProgressDialog		m_progDialog;
	private ProgressDialog		m_progSubDialog;
	private Handler				m_Handler;
	/** Alloc Data Info **/
	private AllocateData		m_AllocData;

	private int					m_CurrentActivity;			// 액티비티 구분

	private boolean				isSimgCompleteStep			= false;
	
	/** Popup Dialog **/
	private AllocPhotoInfoPopup		popupDialog;

	/**
	 * Registers the start of driving with the consignment insurer. Auto update is turned off
	 * before the request, and neither callback turns it back on here.
	 */
	private void StartSimgConDriving() {
		StartSubProgress("보험정보전송중.");
		m_MyService.SetAutoUpdate(false);
		// 화물 배차된 건에 대해서 보험사에 출고접수를 한다.
		ConsignInsurance conInsu = new ConsignInsurance();
		conInsu.StartDrivingKeyword(m_AllocData, getApplicationContext(), new ConsignInsurance.OnFinishConStartDrivingListener() {

			@Override
			public void onSuccess(List<ItemStartDriving> itemList) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!StartSimgConDriving onSuccess");
				EndSubProgress();
				// 접수 성공 후 드라이빙 키워드를 설정한다.
				m_AllocData.SetSimgDrivingKey(itemList.get(0).sDrivingKey);
				// 성공인 경우 서버로 접수번호와 보험료 전송
				m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), m_AllocData.GetSimgDrivingKey(), itemList.get(0).sPremiums, "");
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!StartSimgConDriving onFail");
				EndSubProgress();
				// 실패인 경우는 키워드를 ""로 설정한다.
				m_AllocData.SetSimgDrivingKey("");
				File[] fileList = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
				ArrayList<String> fileArr = new ArrayList<String>();
				String concatFileNames = "";

				if(fileList != null){
					if(!isSimgCompleteStep){
						// Photo file names are matched by the order sequence plus a suffix: "F"
						// selects the start-of-driving photos and "P" the completion photos, the
						// same suffixes SendConsignPhoto and CheckResend use for states 11704 and
						// 11705.
						fileArr = ComFunc.SelectFileList(fileList, m_AllocData.GetOrderSeq()+"_"+"F");    										
					}else if(isSimgCompleteStep){
						fileArr = ComFunc.SelectFileList(fileList, m_AllocData.GetOrderSeq()+"_"+"P");
					}

					for(int i=0; i<fileArr.size(); i++){
						concatFileNames += fileArr.get(i).toString()+",";
					}

					// Strips the trailing comma left by the loop; for files a.jpg and b.jpg the
					// string "a.jpg,b.jpg," becomes "a.jpg,b.jpg". With no matching files the
					// string stays empty and nothing is cut.
					if(concatFileNames.length() > 1){
						concatFileNames = concatFileNames.substring(0, concatFileNames.length()-1);
					}
				}

				// On failure the start step still inserts a record with an empty key and premium
				// "0", so the server learns about the attempt together with any photo names found.
				if(!isSimgCompleteStep){
					m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), "", "0", concatFileNames);
				}else if(isSimgCompleteStep){
					// In the completion step the failure is reported as a status update with the
					// current key, not as a new key insert, so the server record from the start
					// step is kept.
					m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28406", m_AllocData.GetSimgDrivingKey(), concatFileNames);
				}
			}
		});
	}

	/**
	 * Reports completion to the consignment insurer. Success sends status 28405 and failure sends
	 * 28406 with the completion ("P") photo names attached.
	 */
	private void EndSimgConDriving() {
		StartSubProgress("보험정보전송중..");
		m_MyService.SetAutoUpdate(false);
		// 화물 배차된 건에 대해서 보험사에 접수완료를 한다.
		ConsignInsurance endinsu = new ConsignInsurance();
		endinsu.EndDrivingKeyword(m_AllocData, getApplicationContext(), new ConsignInsurance.OnFinishConEndDrivingListener() {

			@Override
			public void onSuccess(String strDrivingKeyword) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!EndSimgConDriving onSuccess");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28405", m_AllocData.GetSimgDrivingKey(), "");
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!EndSimgConDriving onFail");
				EndSubProgress();
				File[] fileList = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
				ArrayList<String> fileArr = new ArrayList<String>();
				String concatFileNames = "";

				if(fileList != null){
					fileArr = ComFunc.SelectFileList(fileList, m_AllocData.GetOrderSeq()+"_"+"P");
					for(int i=0; i<fileArr.size(); i++){
						concatFileNames += fileArr.get(i).toString()+",";
					}

					if(concatFileNames.length() > 1){
						concatFileNames = concatFileNames.substring(0, concatFileNames.length()-1);
					}
				}
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28406", m_AllocData.GetSimgDrivingKey(), concatFileNames);
			}
		});
	}

	/**
	 * Cancels the consignment insurance registration. Status 28408 is sent on success and 28409 on
	 * failure, both with the key currently held.
	 */
	private void CancelSimgConDriving() {
		StartSubProgress("보험정보전송중...");
		m_MyService.SetAutoUpdate(false);
		// 화물 배차된 건에 대해서 보험사에 접수취소를 한다.
		ConsignInsurance cancelinsu = new ConsignInsurance();
		cancelinsu.CancelDrivingKeyword(m_AllocData, getApplicationContext(), new ConsignInsurance.OnFinishConCancelDrivingListener() {

			@Override
			public void onSuccess(String strDrivingKeyword) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!CancelSimgConDriving onSuccess");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28408", m_AllocData.GetSimgDrivingKey(), "");
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!CancelSimgConDriving onFail");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28409", m_AllocData.GetSimgDrivingKey(), "");
			}
		});
	}

	/**
	 * Same flow as StartSimgConDriving but through Insurance, and a failure sends no photo file
	 * names.
	 */
	private void StartSimgDriving() {
		StartSubProgress("보험정보전송중.");
		m_MyService.SetAutoUpdate(false);
		// 화물 배차된 건에 대해서 보험사에 출고접수를 한다.
		Insurance sInsu = new Insurance();
		sInsu.StartDrivingKeyword(m_AllocData, getApplicationContext(), new Insurance.OnFinishStartDrivingListener() {

			@Override
			public void onSuccess(List<ItemStartDriving> itemList) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!StartSimgDriving onSuccess");
				EndSubProgress();
				// 접수 성공 후 드라이빙 키워드를 설정한다.
				m_AllocData.SetSimgDrivingKey(itemList.get(0).sDrivingKey);
				// 성공인 경우 서버로 접수번호와 보험료 전송
				m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), m_AllocData.GetSimgDrivingKey(), itemList.get(0).sPremiums, "");
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!StartSimgDriving onFail");
				EndSubProgress();
				// 실패인 경우는 키워드를 ""로 설정한다.
				m_AllocData.SetSimgDrivingKey("");
				m_MyService.REQ_InsertSimgDrivingKey(m_AllocData.GetOrderSeq(), "", "0", "");
			}
		});
	}

	/**
	 * Completion through Insurance uses the same 28405 and 28406 codes as the consignment path,
	 * without photo names.
	 */
	private void EndSimgDriving() {
		StartSubProgress("보험정보전송중..");
		m_MyService.SetAutoUpdate(false);
		// 화물 배차된 건에 대해서 보험사에 접수완료를 한다.
		Insurance eInsu = new Insurance();
		eInsu.EndDrivingKeyword(m_AllocData, getApplicationContext(), new Insurance.OnFinishEndDrivingListener() {

			@Override
			public void onSuccess(String strDrivingKeyword) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!EndSimgDriving onSuccess");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28405", m_AllocData.GetSimgDrivingKey(), "");
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!EndSimgDriving onFail");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28406", m_AllocData.GetSimgDrivingKey(), "");
			}
		});
	}

	private void CancelSimgDriving() {
		StartSubProgress("보험정보전송중...");
		m_MyService.SetAutoUpdate(false);
		// 화물 배차된 건에 대해서 보험사에 접수취소를 한다.
		Insurance cInsu = new Insurance();
		cInsu.CancelDrivingKeyword(m_AllocData, getApplicationContext(), new Insurance.OnFinishCancelDrivingListener() {

			@Override
			public void onSuccess(String strDrivingKeyword) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!CancelSimgDriving onSuccess");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28408", m_AllocData.GetSimgDrivingKey(), "");
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!CancelSimgDriving onFail");
				EndSubProgress();
				m_MyService.REQ_UpdateSimgStatus(m_AllocData.GetOrderSeq(), "28409", m_AllocData.GetSimgDrivingKey(), "");
			}
		});
	}

	/**
	 * Results are posted to m_Handler instead of being handled in the callback, so the handler
	 * decides what happens next. Message 37 carries the upload path in obj, 29 means no photo file
	 * was found, and 30 means the upload failed; arg1 is 1 for all three.
	 */
	private void SendConsignPhoto(String strSendPhotoType) {
		StartSubProgress("운행사진 전송 중...");
		// 사고 사진들을 전송한다.
		new ConsignInsurance().SendConAccidentPhoto(m_AllocData.GetOrderSeq()+"_"+strSendPhotoType, getApplicationContext(), new ConsignInsurance.OnFinishConSendAccidentPhotoListener() {

			@Override
			public void onSuccess(String strSendFtpPath) {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!SendConsignPhoto onSuccess");
				Message msg = m_Handler.obtainMessage();
				msg.what = 37;
				msg.arg1 = 1;
				msg.obj = strSendFtpPath;

				m_Handler.sendMessage(msg);
			}

			@Override
			public void onNotFile() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!SendConsignPhoto onNotFile");
				Message msg = m_Handler.obtainMessage();
				msg.what = 29;
				msg.arg1 = 1;

				m_Handler.sendMessage(msg);
			}

			@Override
			public void onFail() {
				Log.i(AllocProcessAct.class.getSimpleName(), "!!!!!CancelSimgDriving onFail");
				Message msg = m_Handler.obtainMessage();
				msg.what = 30;
				msg.arg1 = 1;

				m_Handler.sendMessage(msg);
			}
		});
	}

	private void SendConsignOrderProc() {
		m_MyService.SetAutoUpdate(false);
		// State 11704 moves the order from waiting to loading. State 11705 runs the completion
		// steps, and any other state does nothing except leave auto update off.
		if (m_AllocData.GetAllocState().equals("11704")) {
			// 1. 운송주선사 출발대기 -> 상차 상태로 변경
			m_MyService.REQ_OrderDriving(m_AllocData.GetOrderSeq());
		} else if (m_AllocData.GetAllocState().equals("11705")) {
			OrderCompletePreProc();
		}
	}
	
	/**
	 * Asks whether to resend the photos after a failed upload. Choosing "no" is the only path here
	 * that turns auto update back on.
	 */
	private void CheckResend() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AllocProcessAct.this);
		builder.setTitle("운행사진전송");
		builder.setMessage("사진전송에 실패하였습니다. 재전송 하시겠습니까?");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The resend picks the photo suffix from the allocation state; in any other state
				// the dialog just closes and auto update stays off.
				if (m_AllocData.GetAllocState().equals("11704")) {
					SendConsignPhoto("F");
				} else if (m_AllocData.GetAllocState().equals("11705")) {
					SendConsignPhoto("P");
				}
			}
		});
		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				m_MyService.SetAutoUpdate(true);
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
	/** 운행사진촬영 시작 팝업창 **/
	private void StartAllocPhotoPopup(){
		// Any popup already open is dismissed before a new one is created, so only one photo info
		// popup is shown at a time.
		if (popupDialog != null) {
			popupDialog.dismiss();
			popupDialog = null;
		}

		popupDialog = new AllocPhotoInfoPopup(
				m_Context, 
				R.layout.allocphotoinfopopup, 
				R.id.btn_confirm, 
				btnListener);

		popupDialog.show();
	}

	View.OnClickListener btnListener;

	
	
	private void StartProgress(String strMessage) {
		m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
		m_progDialog.setMessage(strMessage);
		m_progDialog.show();
	}

	private void EndProgress() {
		if (m_progDialog != null) {
			m_progDialog.dismiss();
		}
	}
	
	/**
	 * The dialog is created on the calling thread but shown through runOnUiThread, so it can be
	 * started from insurance callbacks.
	 */
	private void StartSubProgress(String strMessage) {
		m_progSubDialog = ComFunc.onCreateProgressDialog(m_Context);
		m_progSubDialog.setMessage(strMessage);
		runOnUiThread(new Runnable() {	
			@Override
			public void run() {
				m_progSubDialog.show();		
			}
		});
	}

	/**
	 * Only the most recently created sub dialog is held, so calling StartSubProgress twice without
	 * an end leaves the first dialog open.
	 */
	private void EndSubProgress() {
		if (m_progSubDialog != null) {
			m_progSubDialog.dismiss();
		}
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}

	/** Receiver **/
	public class DrvStateChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
		}
	}

	public class LogChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String strMsg = intent.getStringExtra("LOG_MSG");

			// "NaviMapStartLogMsg" is a control message that enables the navigation layout, not
			// text to display. Any other message replaces the log text.
			if (strMsg.equals("NaviMapStartLogMsg")) {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			} else {
				m_TextLog.setText(strMsg);
			}
		}
	}

	public class SystemExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			OnClose();
		}
	}	

	public class GPSChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean bState = intent.getBooleanExtra("FIRST_GPS", false);
			// Only a true FIRST_GPS changes the icon; false leaves the current background as it
			// is.
			if (bState){
				// GPS 수신상태
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));	
			}
		}
	}
	
	public class NewTalkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean bState = intent.getBooleanExtra("New_Talk_Noti_Window_Show", false);

			if (bState){
				// The popup is built only when none exists, so repeated broadcasts do not stack
				// windows. A false flag closes it instead.
				if (m_PopupWindow == null) {
					LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate(R.layout.popup_talk_noti, (ViewGroup) findViewById(R.id.Popup_Talk_Noti));

					Button btnTask = (Button) layout.findViewById(R.id.btn_Talk);
					btnTask.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);

							m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
							CloseNewTalkPopupWindow(true);
						}
					});

					Button btnClose = (Button) layout.findViewById(R.id.btn_Close);
					btnClose.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
							
							CloseNewTalkPopupWindow(true);
						}
					});

					// The popup is 50dp high, spans the display width, and is placed 25dp below
					// the top of the screen.
					m_PopupWindow = new PopupWindow(
							layout, 
							m_MyService.GetWindowDisplay().getWidth(),
							ComFunc.DipToInt(m_Context, 50), 
							false
							);

					// The layout mode overrides the width given above and uses fill-parent width
					// with wrap-content height.
					m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);						
					m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
				}
			}else{
				CloseNewTalkPopupWindow(false);
			}
		}			
	}
	
}
