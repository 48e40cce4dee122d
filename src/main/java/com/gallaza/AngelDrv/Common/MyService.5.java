package com.gallaza.AngelDrv.Common;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.NaviMapWakeUpAct;
import com.thinkware.i3dlite.solution.request_plugin;
import com.thinkware.i3dlite.solution.solutionCallback;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class MyService extends Service {

	private static DriverData g_DriverData;

	private int m_nBindActivity;
	private ConfigData g_ConfigData;

	private request_plugin m_Navi3DService;
	private Navi3DServiceConnection m_Navi3DServiceConn;
	private solutionCallback.Stub m_SolutionCallback;
	private int m_nNavi3DState;

	private boolean m_bInstallKimGisa;
	private boolean m_bUseNaviMap;
	private int m_nNaviType;
	private boolean m_bNaviMapClickPos;

	private AlertDialog m_PopUpDialog;

	public void PopUpReservationOrderCancelDialog(Context context) {
		AlertDialog.Builder alert_confirm = ComFunc.onCreateAlertDialog(context);

		alert_confirm.setTitle("알림창");
		alert_confirm.setMessage("예약배차가 취소 되었습니다. 예약배차리스트 화면으로 이동합니다.");
		alert_confirm.setCancelable(false);
		alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Plays the sound and closes the dialog before cancelling the Rusen route and
				// moving to the reservation list.
				PlaySound(0);
				dialog.dismiss();
				RusenRouteCancel();
				StartReservationListAct(m_nBindActivity);
			}
		});

		alert_confirm.show();
	}

	public void PopUpOrderStandByDialog(Context context) {
		AlertDialog.Builder alert_confirm = ComFunc.onCreateAlertDialog(context);

		alert_confirm.setTitle("알림창");
		alert_confirm.setMessage("배차대기가 완료 되었습니다. 배차리스트 화면으로 이동합니다.");
		alert_confirm.setCancelable(false);
		alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PlaySound(0);
				dialog.dismiss();
				RusenRouteCancel();
				StartWorkHistoryAct(m_nBindActivity);
			}
		});

		alert_confirm.show();
	}

	public void PopUpReservationOrderDialog(Context context) {
		try {
			AlertDialog.Builder alert_confirm = ComFunc.onCreateAlertDialog(context);

			alert_confirm.setTitle("알림창");
			alert_confirm.setMessage("\n예약오더가 배차되었습니다.\n");
			alert_confirm.setCancelable(false);
			alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PlaySound(0);
					StartReservationAct(-1, g_ConfigData.GetReservationOrderSeq());
				}
			});
			// The shown dialog is kept in m_PopUpDialog so it can be referenced after it is shown.
			m_PopUpDialog = alert_confirm.show();
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "PopUpReservationOrderDialog", ex);
		}
	}

	/**
	 * Counts nCompleteDelayTime ticks of nWaitForTime each and then posts nWhat with arg1 = 1 and
	 * arg2 = 1. For example, 5 and 1000 make five waits before the message. A count of zero or
	 * less posts at once.
	 */
	public void SetCompleteTimeCount(final Handler handler, final int nWhat, final int nCompleteDelayTime, final int nWaitForTime) {
		Thread thread = new Thread() {
			int nTimer = 0;

			@Override
			public void run() {
				try {
					while ((nCompleteDelayTime - nTimer) > 0) {
						nTimer++;
						ComFunc.waitForTime(nWaitForTime);
					}
					Message msg = handler.obtainMessage();
					msg.what = nWhat;
					msg.arg1 = 1; // Make interval Complete
					msg.arg2 = 1;
					handler.sendMessage(msg);
				} catch (Exception ex) {
					ComFunc.EPrintf("MyService", "SetCompleteDelayCount", ex);
				}
			};
		};
		thread.start();
	}

	/**
	 * Same countdown as SetCompleteTimeCount, logged under its own name.
	 */
	public void SetVetoTimeCount(final Handler handler, final int nWhat, final int nCompleteDelayTime, final int nWaitForTime) {
		Thread thread = new Thread() {
			int nTimer = 0;

			@Override
			public void run() {
				try {
					while ((nCompleteDelayTime - nTimer) > 0) {
						nTimer++;
						ComFunc.waitForTime(nWaitForTime);
					}
					Message msg = handler.obtainMessage();
					msg.what = nWhat;
					msg.arg1 = 1; // Make interval Complete
					msg.arg2 = 1;
					handler.sendMessage(msg);
				} catch (Exception ex) {
					ComFunc.EPrintf("MyService", "SetVetoTimeCount", ex);
				}
			};
		};
		thread.start();
	}

	/**
	 * Types 3 and 4 save under external storage in "drive_master" and report what 33 or 34. Any
	 * other type uses the app data folder and reports what 8. arg2 is 1 on upload success and -1
	 * on failure. If an exception is thrown, no message is sent.
	 */
	public void DoFileUpload(final Handler handler, final int nUploadType, final String sFileName, final Bitmap bitmap, final Bitmap.CompressFormat format,
			final int nQuality) {
		try {
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						Message msg = handler.obtainMessage();

						msg.arg1 = 1;
						String sTargetPath;
						if (nUploadType == 3 || nUploadType == 4) {
							if (nUploadType == 3) {
								msg.what = 33;
							} else {
								msg.what = 34;
							}
							sTargetPath = Environment.getExternalStorageDirectory().toString() + File.separator + "drive_master";
						} else {
							msg.what = 8;
							sTargetPath = "/data/data/com.gallaza.AngelDrv";
						}

						if (SaveBmpFile(bitmap, sTargetPath, sFileName, format, nQuality) == false) {
							SendLogBroadcast("이미지 업로드 실패");
							msg.arg2 = -1;
						} else if (HttpFileUpload(GetUploadURL(nUploadType), "", sTargetPath, sFileName) == true) {
							// Only types 2, 3 and 4 delete the local image after a successful
							// upload. Other types keep it on disk.
							if (nUploadType == 2 || nUploadType == 3 || nUploadType == 4) {
								File f = new File(sTargetPath + File.separator + sFileName);
								if (f.exists() == true)
									f.delete();
							}
							SendLogBroadcast("");

							msg.arg2 = 1;
						} else {
							SendLogBroadcast("이미지 업로드 실패");
							msg.arg2 = -1;
						}

						handler.sendMessage(msg);

					} catch (Exception ex) {
						ex.printStackTrace();
						ComFunc.EPrintf("MyService", "DoFileUpload", ex);
					}
				}
			};
			thread.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			ComFunc.EPrintf("MyService", "DoFileUpload", ex);
		}
	}

	// Server File Upload
	private boolean HttpFileUpload(String urlString, String params, String fileName, String sHttpFileName) {
		try {
			File inFile;

			inFile = new File(fileName);
			// Creates the folder if it is missing, so the file below has a parent.
			if (inFile.exists() == false)
				inFile.mkdirs();

			File cacheFilePath = new File(fileName + File.separator + sHttpFileName);
			// Creates an empty file only if none exists. An existing file keeps its content.
			cacheFilePath.createNewFile();

			inFile = cacheFilePath;
			FileInputStream mFileInputStream = new FileInputStream(inFile);

			URL connectUrl = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			String BOUNDRY = "*****";
			String lineEnd = "\r\n";
			String twoHyphens = "--";

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDRY);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			// Multipart body: "--*****", part header, blank line, file bytes, then "--*****--".
			// The boundary must match the Content-Type header above.
			dos.writeBytes(twoHyphens + BOUNDRY + lineEnd);

			dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";" + "filename=\"" + sHttpFileName + "\"" + lineEnd);
			dos.writeBytes(lineEnd);

			int bytesAvailable = mFileInputStream.available();
			// Copies in chunks of at most 10240 bytes. A 25000-byte file goes out as 10240, 10240
			// and 4520. The loop ends when available() reports 0 and the read returns 0.
			int maxBufferSize = 10240;
			int bufferSize = Math.min(bytesAvailable, maxBufferSize);

			byte[] buffer = new byte[bufferSize];
			int bytesRead = mFileInputStream.read(buffer, 0, bufferSize);

			while (bytesRead > 0) {

				dos.write(buffer, 0, bufferSize);

				bytesAvailable = mFileInputStream.available();
				bufferSize = Math.min(bytesAvailable, maxBufferSize);

				bytesRead = mFileInputStream.read(buffer, 0, bufferSize);
			}
			dos.writeBytes(lineEnd);
			dos.writeBytes(twoHyphens + BOUNDRY + twoHyphens + lineEnd);

			mFileInputStream.close();
			dos.flush();
			// Reading the response to its end completes the exchange. The text is collected but
			// not checked.
			InputStream is = conn.getInputStream();
			// retrieve the response from server

			int ch;
			StringBuffer b = new StringBuffer();
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}

			dos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			ComFunc.EPrintf("MyService", "HttpFileUpload", ex);

			Log.i("MyService", "!!!!!HttpFileUpload :: IOException");
			return false;
		}
		return true;
	}

	public void DoStringUpload(final Handler handler, final String sHttpQuery) {
		try {
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						Message msg = handler.obtainMessage();
						msg.what = 21;
						msg.arg1 = 1;

						if (HttpStringUpload(sHttpQuery)) {
							SendLogBroadcast("");
							msg.arg2 = 1;
						} else {
							SendLogBroadcast("설문조사 실패");
							msg.arg2 = -1;
						}

						handler.sendMessage(msg);

					} catch (Exception ex) {
						ComFunc.EPrintf("MyService", "DoStringUpload", ex);
					}
				}
			};
			thread.start();
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "DoStringUpload", ex);
		}
	}

	/**
	 * The query is sent both in the URL and as the request body. Success means only that the
	 * server's response stream opened within 5 s to connect and 10 s to read. The response itself
	 * is not read.
	 */
	private boolean HttpStringUpload(String sHttpQuery) {
		boolean bResult = false;
		String URL;
		try {

			if (ComFunc._DEBUG.equals("Y")) {
				URL = "http://survey-host.example/survey/SaveSurveyResult.aspx?" + sHttpQuery;
			} else {
				URL = "http://survey-host.example/survey/SaveSurveyResult.aspx?" + sHttpQuery;
			}
			URL connectUrl = new URL(URL);
			HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDefaultUseCaches(false);
			conn.setDoInput(true); // 서버에서 읽기 모드 지정
			conn.setDoOutput(true); // 서버로 쓰기 모드 지정

			OutputStreamWriter OSW = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
			OSW.write(sHttpQuery);
			OSW.flush();
			OSW.close();

			InputStreamReader ISR = new InputStreamReader(conn.getInputStream(), "UTF-8");
			BufferedReader Buffer = new BufferedReader(ISR);
			StringBuilder BuilderBuffer = new StringBuilder();
			bResult = true;
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "HttpStringUpload", ex);
		}
		return bResult;
	}

	public boolean isNaviMapUsed() {
		// 2: 샵내비
		if (m_nNaviType == 2 && !g_DriverData.GetShopNaviYN().equals("Y")) {
			m_bUseNaviMap = false;
		}
		return m_bUseNaviMap;
	}

	public boolean isInstallKimGisa() {
		return m_bInstallKimGisa;
	}

	public int GetNaviMapType() {
		return m_nNaviType;
	}

	public boolean CheckChoice() {
		return CheckChoiceInstall();
	}

	public boolean CheckInsung() {
		return CheckInsungInstall();
	}

	public boolean CheckNaviMap() {

		boolean bResult = false;

		// Checks run in this order and stop at the first installed map: KimGisa, Navi3D plug-in,
		// Rusen map, shop navi.
		bResult = CheckKimGiSaInstall();
		if (bResult == false) {
			bResult = CheckNavi3DPlugInInstall();
		}
		if (bResult == false) {
			bResult = CheckRousenMap();
		}
		if (bResult == false) {
			bResult = CheckShopNaviInstall();
		}

		return bResult;
	}

	public boolean StartNaviMap(Context mContext, boolean bShopNavi) {
		boolean bResult = false;
		try {
			// 3: 김기사, 0: 노선맵, 1: 아이나비 3D, 2: 샵내비
			if (m_nNaviType == 3)
				return CheckKimGiSaInstall();
			else if (m_nNaviType == 0)
				return StartRusenMap();
			else if (m_nNaviType == 1)
				return StartNavi3D();
			else if (m_nNaviType == 2 && g_DriverData.GetShopNaviYN().equals("Y"))
				return CheckShopNaviInstall();
			else
				return true;

		} catch (Exception ex) {
		}
		return bResult;
	}

	public boolean StartGallaZa() {
		boolean bResult = false;
		try {

			Intent InfoIntent = new Intent(this, NaviMapWakeUpAct.class);
			// Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK, since no
			// activity task exists to join.
			InfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			InfoIntent.putExtra("REQ_START_ACT", m_nBindActivity);
			startActivity(InfoIntent);
			bResult = true;
		} catch (Exception ex) {
		}
		return bResult;
	}

	public boolean CheckProcRun(String ProcName) {
		ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = mngr.getRunningAppProcesses();

		boolean bResult = false;
		for (int index = 0; index < list.size(); index++) {
			// Needs an exact, case-sensitive match of the full process name.
			if (ProcName.compareTo(list.get(index).processName) == 0)
				bResult = true;
		}
		return bResult;
	}

	public boolean ExitNaviMap() {
		boolean bResult = false;
		try {
			// Type 0 is the Rusen map. Every other type, including 2 and 3, goes to Navi3D.
			if (m_nNaviType == 0) {
				ExitRusenMap();
			} else {
				ExitNavi3D();
			}
			bResult = true;
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "ExitNaviMap", ex);
		}
		return bResult;
	}

	public boolean MoveNaviMap(Double Latitude, Double Longitude) {
		boolean bResult = false;
		try {
			if (m_nNaviType == 0) {
				MoveRusenMap(Latitude, Longitude);
			} else {
				MoveNavi3DMap(Latitude, Longitude);
			}
			bResult = true;
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "ExitNaviMap", ex);
		}
		return bResult;
	}

	public boolean GetNaviMapSelectLocation() {
		boolean bResult = false;
		try {
			if (m_nNaviType == 0) {
				GetRusenSelectLocation();
			} else {
				GetNavi3DSelectLocation();
			}
			bResult = true;
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "GetNaviMapSelectLocation", ex);
		}
		return bResult;
	}

	public void SetNaviMapRoute(String sName, Double fStartLatitude, Double fStartLongitude, Double fViaLatitude, Double fViaLongitude, Double fViaLatitude2,
			Double fViaLongitude2, Double fEndLatitude, Double fEndLongitude) {
		if (m_nNaviType == 0) {
			// The start point is passed latitude first, while the via and end points are passed
			// longitude first. Navi3D receives only the name and the start point.
			SetRusenRoute(fStartLatitude, fStartLongitude, fViaLongitude, fViaLatitude, fViaLongitude2, fViaLatitude2, fEndLongitude, fEndLatitude);
		} else {
			SetNavi3DRoute(sName, fStartLatitude, fStartLongitude);
		}
	}

	public void NaviMapRouteCancel(boolean bExecStopNaviService) {
		if (m_nNaviType == 0) {
			RusenRouteCancel();
		} else {
			// For map types other than Rusen, the route is cancelled only when the caller asks for
			// it.
			if (bExecStopNaviService)
				Navi3DRouteCancel();
		}

	}

	public void SetReqNaviMapClickPos(boolean bClickPos) {
		m_bNaviMapClickPos = bClickPos;
	}

	public boolean isReqNaviMapClickPos() {
		return m_bNaviMapClickPos;
	}

	private String GetNavi3DErrorMsg(int nErrorCode) {
		String sResult;

		sResult = "아이나비맵 연결에 실패하였습니다.";

		switch (nErrorCode) {
		// APIKey관련 에러코드
		case 200:
			sResult = "아이나비맵에 재인증이 필요합니다.";
			break;
		case 201:
			sResult = "아이나비맵에 시리얼번호 입력이 필요합니다.";
			break;
		case 202:
			sResult = "아이나비맵에 등록되지 않은 고객아이디 입니다.";
			break;
		case 203:
			sResult = "아이나비맵에 등록되지 않은 솔루션 아이디입니다.";
			break;
		case 204:
			sResult = "아이나비맵에 키 파일 저장이 실패하였습니다.";
			break;
		case 205:
			sResult = "아이나비맵에 에이전시 아이디가 키 파일과 매칭되지 않습니다.";
			break;
		case 206:
			sResult = "아이나비맵에 솔루션 정보가 키 파일과 매칭되지 않습니다.";
			break;

		// 인증서버 에러코드
		case 300:
			sResult = "아이나비맵에 네트웍 문제로 인해 인증이 실패하였습니다.";
			break;
		case 301:
			sResult = "아이나비맵을 장기간 사용하지 않아 블록된 시리얼 번호입니다.";
			break;
		case 302:
			sResult = "아이나비맵의 시리얼 번호가 잘못되었습니다.";
			break;
		case 303:
			sResult = "아이나비맵의 인증에 실패하였습니다.";
			break;
		case 304:
			sResult = "아이나비맵의 시리얼번호가 이미 사용중입니다.";
			break;
		case 305:
			sResult = "아이나비맵의 키 파일이 손상되었습니다.";
			break;
		case 306:
			sResult = "아이나비맵의 시리얼 번호를 잘못 입력하였습니다.";
			break;
		case 307:
			sResult = "아이나비맵 지원되지 않는 단말기 입니다.";
			break;

		case 10:
			sResult = "아이나비맵에 고객아이디가 입력되지 않았습니다.";
			break;
		}
		// The code is always appended, so 302 gives "...잘못되었습니다.(302)". Codes not listed keep the
		// generic connection message.
		sResult = sResult + "(" + Integer.toString(nErrorCode) + ")";
		return sResult;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// 아이나비 3D 관련
	public boolean StartNavi3DService() {
		boolean bResult = false;
		try {
			m_Navi3DServiceConn = new Navi3DServiceConnection();
			Intent in = new Intent();
			in.setAction("com.thinkware.i3dlite.plugin.solution");

			in.putExtra("COOPERATION", "SOLUTION_EX1"); // 부여받은 COOPERATION 값
			// A true result means only that the bind was requested. m_Navi3DService arrives later
			// through Navi3DServiceConnection.
			bResult = bindService(in, m_Navi3DServiceConn, Context.BIND_AUTO_CREATE);
			if (bResult == true) {
				StartNavi3D();

				// The callback object is built after StartNavi3D. Its methods run on binder
				// threads, so m_nNavi3DState is written off the main thread.
				m_SolutionCallback = new solutionCallback.Stub() {
					@Override
					public void setGPSInfo(byte[] gpsInfo) throws RemoteException {
						// 현재위치 정보는 용도에 따라 사용하지 않더라도
						// 빈 함수 형태로 구현해주셔야 합니다.
					}

					@Override
					public void INaviStatus(int status) throws RemoteException {
						// 아이나비맵의 현재 상태를 알려줍니다.
						m_nNavi3DState = status;
						ComFunc.DPrintf("MyService", Integer.toString(m_nNavi3DState));
					}
				};
			}
		} catch (Exception ex) {
			ComFunc.EPrintf("MyService", "StartNavi3DService", ex);
			bResult = false;
		}
		return bResult;
	}

	private void StopNavi3DService() {
		// m_Navi3DServiceConn is the guard. Both references are nulled after unbinding, so a
		// second call does nothing.
		if (m_Navi3DServiceConn != null) {

			try {
				m_bUseNaviMap = false;
				// A RemoteException here is logged, and the unbind below still runs.
				m_Navi3DService.UnRegisterSolutionResponseCallBack(m_SolutionCallback);
			} catch (RemoteException e) {
				ComFunc.EPrintf("MyService", "onServiceDisconnected", e);
			}

			unbindService(m_Navi3DServiceConn);
			m_Navi3DServiceConn = null;
			m_Navi3DService = null;
		}
	}
}
