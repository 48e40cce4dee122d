/*
 * Sends the consignment-order insurance requests by reusing Insurance's static parameter builders,
 * Post, SendPhotos and response parsers against its own base URL, with the consignment driver id
 * in place of the trip one. Each public method builds its parameters on the calling thread, runs
 * the network request on a new thread, and posts the listener call through m_Handler, so listeners
 * run on the UI thread. SendConAccidentPhoto reports the comma-joined stored file names, and
 * SendConAccidentInfo sends its sFileNames argument as the fileNames field.
 */
package com.gallaza.AngelDrv.Insurance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.Define;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of the consignment (freight) insurer: the same requests as Insurance under the
 * consignment driver id. Order photos are taken from Define.SIMG_ROOT_PATH by the name prefix
 * <orderSeq>_<type>, and the accident report names the uploaded files.
 */
public class ConsignInsurance {

	/**
	 * Base URL; each request appends an endpoint name: start, end, cancel, photo or accident.
	 */
	private static final String INSURER_URL	= "http://insurer.example/simg/consign/";

	public interface OnFinishConStartDrivingListener {
		void onSuccess(List<ItemStartDriving> itemList);
		void onFail();
	}

	public interface OnFinishConEndDrivingListener {
		void onSuccess(String premium);
		void onFail();
	}

	public interface OnFinishConCancelDrivingListener {
		void onSuccess(String strDrivingKeyword);
		void onFail();
	}

	public interface OnFinishConSendAccidentPhotoListener {
		void onSuccess(String strSendFtpPath);
		void onFail();
		void onNotFile();
	}

	public interface OnFinishConSendAccidentInfoListener {
		void onSuccess(String s);
		void onFail();
	}

	/**
	 * Bound to the main looper, so every listener callback runs on the UI thread even though the
	 * request ran on a worker thread.
	 */
	private final Handler m_Handler = new Handler(Looper.getMainLooper());

	public void StartDrivingKeyword(AllocateData allocData, Context context, final OnFinishConStartDrivingListener listener) {
		// Parameters are built before the thread starts, so driver and order fields are read on
		// the caller's thread; the consignment driver id is sent here where Insurance sends
		// GetSimgDriverID.
		final String sParams = Insurance.DrivingParams(MyService.GetDriverData().GetSimgConDriverID(), allocData);
		new Thread(new Runnable() {
			public void run() {
				final List<ItemStartDriving> itemList = Insurance.ParseStartDriving(Insurance.Post(INSURER_URL + "start", sParams));
				m_Handler.post(new Runnable() {
					public void run() {
						// ParseStartDriving returns null on a network error, a result code other
						// than "0000", a parse error or an empty item array, so onSuccess always
						// gets at least one item.
						if(itemList == null)
							listener.onFail();
						else
							listener.onSuccess(itemList);
					}
				});
			}
		}).start();
	}

	public void EndDrivingKeyword(AllocateData allocData, Context context, final OnFinishConEndDrivingListener listener) {
		// The end request sends the driving key together with the fare and a route distance
		// recomputed from the order's path points at this moment.
		final String sParams = Insurance.Param("drivingKey", allocData.GetSimgDrivingKey()) + "&" + Insurance.FareParams(allocData);
		new Thread(new Runnable() {
			public void run() {
				final String sPremium = Insurance.GetResult(Insurance.Post(INSURER_URL + "end", sParams), "premiums");
				m_Handler.post(new Runnable() {
					public void run() {
						if(sPremium == null)
							listener.onFail();
						else
							listener.onSuccess(sPremium);
					}
				});
			}
		}).start();
	}

	public void CancelDrivingKeyword(AllocateData allocData, Context context, final OnFinishConCancelDrivingListener listener) {
		final String sParams = Insurance.Param("drivingKey", allocData.GetSimgDrivingKey());
		new Thread(new Runnable() {
			public void run() {
				// A cancel counts as done only when the "0000" reply carries a drivingKey field,
				// which is passed back to the listener.
				final String sKey = Insurance.GetResult(Insurance.Post(INSURER_URL + "cancel", sParams), "drivingKey");
				m_Handler.post(new Runnable() {
					public void run() {
						if(sKey == null)
							listener.onFail();
						else
							listener.onSuccess(sKey);
					}
				});
			}
		}).start();
	}

	/**
	 * 운행/사고 사진 전송: sPhotoKey(<orderSeq>_<type>)로 시작하는 사진을 올리고,
	 * 보험사에 저장된 파일명들을 ","로 이어서 돌려준다.
	 */
	public void SendConAccidentPhoto(final String sPhotoKey, Context context, final OnFinishConSendAccidentPhotoListener listener) {
		// Files are gathered on the calling thread: only the names that ComFunc.SelectFileList
		// picks for sPhotoKey in Define.SIMG_ROOT_PATH.
		final ArrayList<File> arrFiles = new ArrayList<File>();
		File[] fileList = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
		// A null listing from GetFileExist leaves the list empty, which ends in onNotFile.
		if(fileList != null) {
			for(String sFileName : ComFunc.SelectFileList(fileList, sPhotoKey))
				arrFiles.add(new File(Define.SIMG_ROOT_PATH + sFileName));
		}

		new Thread(new Runnable() {
			public void run() {
				// No request is made when nothing matched; SendPhotos returns null if any single
				// upload fails, so a partial upload is reported as a failure.
				final String sFileNames = arrFiles.isEmpty() ? null : Insurance.SendPhotos(INSURER_URL + "photo", sPhotoKey, arrFiles, "fileName");
				m_Handler.post(new Runnable() {
					public void run() {
						// An empty file list is reported as onNotFile, kept apart from a failed
						// upload.
						if(arrFiles.isEmpty())
							listener.onNotFile();
						else if(sFileNames == null)
							listener.onFail();
						else
							listener.onSuccess(sFileNames);
					}
				});
			}
		}).start();
	}

	public void SendConAccidentInfo(AllocateData allocData, String sAddress, double dLat, double dLon, String sFileNames, String sUnixTimestamp, String sMemo, Context context, final OnFinishConSendAccidentInfoListener listener) {
		final String sParams = Insurance.AccidentParams(allocData, sAddress, dLat, dLon, sUnixTimestamp, sMemo) + "&" + Insurance.Param("fileNames", sFileNames);
		new Thread(new Runnable() {
			public void run() {
				final String sJsonString = Insurance.Post(INSURER_URL + "accident", sParams);
				// Success needs a "0000" result and every field ParseAccidentInfo reads; the raw
				// reply JSON, not the parsed item, goes to onSuccess.
				final boolean bResult = Insurance.ParseAccidentInfo(sJsonString) != null;
				m_Handler.post(new Runnable() {
					public void run() {
						if(bResult)
							listener.onSuccess(sJsonString);
						else
							listener.onFail();
					}
				});
			}
		}).start();
	}
}
