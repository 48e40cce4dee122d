/*
 * Sends trip-order insurance requests as URL-encoded form POSTs and turns the JSON replies into
 * listener calls. Each public method builds its parameters on the calling thread, runs Request on
 * a new thread, and posts the outcome to the main looper through m_Handler; every network, HTTP or
 * parse error ends in onFail. The package-private static helpers form a pipeline shared with
 * ConsignInsurance: DrivingParams, FareParams, AccidentParams and Param build bodies, Post and
 * Request send them, and GetResult, ParseStartDriving and ParseAccidentInfo accept only a
 * resultCode of "0000". End, cancel and accident requests identify the trip by the driving key
 * held in AllocateData.
 */
package com.gallaza.AngelDrv.Insurance;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.PoiData;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the trip insurer (Simg) for designated-driver orders: starts, ends and cancels the
 * driving key of an order and reports an accident with its photos. Each request runs on its own
 * thread and the listener is called on the main looper. The static helpers are shared with
 * ConsignInsurance.
 */
public class Insurance {

	/**
	 * Base URL; each request appends an endpoint name: start, end, cancel, photo or accident.
	 */
	private static final String INSURER_URL	= "http://insurer.example/simg/trip/";
	// CameraSurfaceAct saves accident photos here as <date>_<drivingKey>_<n>.jpg
	private static final String PHOTO_PATH	= "/data/data/com.gallaza.AngelDrv/Accident/";

	public interface OnFinishStartDrivingListener {
		void onSuccess(List<ItemStartDriving> itemList);
		void onFail();
	}

	public interface OnFinishEndDrivingListener {
		void onSuccess(String premium);
		void onFail();
	}

	public interface OnFinishCancelDrivingListener {
		void onSuccess(String strDrivingKeyword);
		void onFail();
	}

	public interface OnFinishSendAccidentPhotoListener {
		void onSuccess(String sPicInfo);
		void onFail();
		void onNotFile();
	}

	public interface OnFinishSendAccidentInfoListener {
		void onSuccess(String sJsonString);
		void onFail();
	}

	/**
	 * Main-looper handler: workers post their result here, so listeners run on the UI thread.
	 */
	private final Handler m_Handler = new Handler(Looper.getMainLooper());

	/**
	 * 운행 시작 접수: 요금과 거리로 보험료가 정해지고 운행키가 발급된다.
	 */
	public void StartDrivingKeyword(AllocateData allocData, Context context, final OnFinishStartDrivingListener listener) {
		// The trip driver id is sent here; ConsignInsurance sends its consignment id through the
		// same DrivingParams.
		final String sParams = DrivingParams(MyService.GetDriverData().GetSimgDriverID(), allocData);
		new Thread(new Runnable() {
			public void run() {
				final List<ItemStartDriving> itemList = ParseStartDriving(Post(INSURER_URL + "start", sParams));
				m_Handler.post(new Runnable() {
					public void run() {
						if(itemList == null)
							listener.onFail();
						else
							listener.onSuccess(itemList);
					}
				});
			}
		}).start();
	}

	/**
	 * 운행 종료: 보험사가 종료 시점의 요금과 거리로 정산한 보험료를 돌려준다.
	 */
	public void EndDrivingKeyword(AllocateData allocData, Context context, final OnFinishEndDrivingListener listener) {
		final String sParams = Param("drivingKey", allocData.GetSimgDrivingKey()) + "&" + FareParams(allocData);
		new Thread(new Runnable() {
			public void run() {
				// The premium is read as a string field; null covers a failed request, a result
				// code other than "0000" and a missing field.
				final String sPremium = GetResult(Post(INSURER_URL + "end", sParams), "premiums");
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

	/**
	 * 운행 취소
	 */
	public void CancelDrivingKeyword(AllocateData allocData, Context context, final OnFinishCancelDrivingListener listener) {
		final String sParams = Param("drivingKey", allocData.GetSimgDrivingKey());
		new Thread(new Runnable() {
			public void run() {
				// A cancel succeeds only when the "0000" reply carries a drivingKey field.
				final String sKey = GetResult(Post(INSURER_URL + "cancel", sParams), "drivingKey");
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
	 * 사고 사진 전송: 운행키가 이름에 들어 있는 사진(.jpg, .bmp)을 하나씩 올리고,
	 * 보험사가 붙인 사진 번호들을 ","로 이어서 돌려준다.
	 */
	public void SendAccidentPhoto(final String sDrivingKey, Context context, final OnFinishSendAccidentPhotoListener listener) {
		final ArrayList<File> arrFiles = new ArrayList<File>();
		// listFiles returns null when the folder is missing or unreadable, which is handled as no
		// photos.
		File[] fileList = new File(PHOTO_PATH).listFiles();
		if(fileList != null) {
			for(File temp : fileList) {
				String sName = temp.getName();
				// Matching is by extension and by the key appearing anywhere in the name, so a
				// name like <date>_<drivingKey>_2.jpg is picked.
				if((sName.endsWith(".jpg") || sName.endsWith(".bmp")) && sName.contains(sDrivingKey))
					arrFiles.add(temp);
			}
		}

		new Thread(new Runnable() {
			public void run() {
				// Uploads run one after another on the worker thread and their picId values are
				// joined with commas.
				final String sPicInfo = arrFiles.isEmpty() ? null : SendPhotos(INSURER_URL + "photo", sDrivingKey, arrFiles, "picId");
				m_Handler.post(new Runnable() {
					public void run() {
						if(arrFiles.isEmpty())
							listener.onNotFile();
						else if(sPicInfo == null)
							listener.onFail();
						else
							listener.onSuccess(sPicInfo);
					}
				});
			}
		}).start();
	}

	/**
	 * 사고 접수: 처리 결과(ItemGetAccidentInfo)를 담은 응답 JSON을 그대로 돌려준다.
	 */
	public void SendAccidentInfo(AllocateData allocData, String sAddress, double dLat, double dLon, String sPicInfo, String sUnixTimestamp, String sMemo, Context context, final OnFinishSendAccidentInfoListener listener) {
		// picInfo is appended after the shared accident fields, so the body ends with
		// &picInfo=<encoded value>.
		final String sParams = AccidentParams(allocData, sAddress, dLat, dLon, sUnixTimestamp, sMemo) + "&" + Param("picInfo", sPicInfo);
		new Thread(new Runnable() {
			public void run() {
				final String sJsonString = Post(INSURER_URL + "accident", sParams);
				final boolean bResult = ParseAccidentInfo(sJsonString) != null;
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

	// -------------------------------------------------------------------------
	// 보험사 요청 공통 (ConsignInsurance 와 같이 사용)
	// -------------------------------------------------------------------------
	static String DrivingParams(String sInsuDriverID, AllocateData allocData) {
		// Fields are joined with & in a fixed order, and every value goes through Param, so a null
		// address is sent as an empty field instead of failing.
		return Param("driverId", sInsuDriverID)
				+ "&" + Param("orderSeq", allocData.GetOrderSeq())
				+ "&" + Param("startAddr", allocData.GetSAddrFullString())
				+ "&" + Param("endAddr", allocData.GetEAddrFullString())
				+ "&" + FareParams(allocData);
	}

	// 요금(원)과 경로 거리(m): 보험료 계산 기준
	static String FareParams(AllocateData allocData) {
		// One-element buffer that Location.distanceBetween fills with the metre distance at index
		// 0; it is reused for every leg.
		float[] fResult = new float[1];
		double dDistance = 0;
		PoiData prevPoi = null;
		for(PoiData poi : allocData.PathPoiDataArray()) {
			// Points with a zero latitude or longitude are skipped and never become prevPoi, so
			// the sum runs between the nearest valid points: for A, (0, lon), C only the leg A to
			// C is added.
			if(poi.GetWGS84Lat() == 0 || poi.GetWGS84Lon() == 0)
				continue;
			if(prevPoi != null) {
				Location.distanceBetween(prevPoi.GetWGS84Lat(), prevPoi.GetWGS84Lon(), poi.GetWGS84Lat(), poi.GetWGS84Lon(), fResult);
				dDistance += fResult[0];
			}
			prevPoi = poi;
		}
		// The metre sum is rounded to a whole number, e.g. 1234.6 m is sent as distance=1235; with
		// fewer than two valid points it is 0.
		return Param("fare", allocData.GetCallFee()) + "&" + Param("distance", Long.toString(Math.round(dDistance)));
	}

	static String AccidentParams(AllocateData allocData, String sAddress, double dLat, double dLon, String sUnixTimestamp, String sMemo) {
		return Param("drivingKey", allocData.GetSimgDrivingKey())
				+ "&" + Param("orderSeq", allocData.GetOrderSeq())
				+ "&" + Param("address", sAddress)
				+ "&" + Param("lat", Double.toString(dLat))
				+ "&" + Param("lon", Double.toString(dLon))
				+ "&" + Param("timestamp", sUnixTimestamp)
				+ "&" + Param("memo", sMemo);
	}

	static String Param(String sName, String sValue) {
		try {
			// A null value is sent as an empty value so the field name stays in the body;
			// URLEncoder turns spaces into + and non-ASCII UTF-8 bytes into %XX.
			return sName + "=" + URLEncoder.encode(sValue == null ? "" : sValue, "UTF-8");
		} catch(Exception e) {
			// If encoding throws, the field is still sent, with an empty value.
			return sName + "=";
		}
	}

	// 사진을 하나씩 올리고, 응답의 sField 값들을 ","로 잇는다. 하나라도 실패하면 null
	static String SendPhotos(String sUrl, String sPhotoKey, List<File> arrFiles, String sField) {
		// A comma goes only between values: replies a, b, c give "a,b,c".
		String sResult = "";
		for(File file : arrFiles) {
			// Each file is its own POST, with the key and file name in the query string and the
			// raw file bytes as the body; sField is then read from that upload's reply.
			String sValue = GetResult(Request(sUrl + "?" + Param("photoKey", sPhotoKey) + "&" + Param("fileName", file.getName()), "image/jpeg", null, file), sField);
			// The first failed upload stops the loop and discards the names already collected.
			if(sValue == null)
				return null;
			sResult += (sResult.length() > 0 ? "," : "") + sValue;
		}
		return sResult;
	}

	static String Post(String sUrl, String sParams) {
		// The form content type matches the encoding Param applies to each value.
		return Request(sUrl, "application/x-www-form-urlencoded; charset=UTF-8", sParams, null);
	}

	/**
	 * POST 로 sParams 또는 파일 내용을 보내고 응답 본문을 돌려준다. 오류(HTTP 오류 포함)는 null
	 */
	private static String Request(String sUrl, String sContentType, String sParams, File file) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) (new URL(sUrl)).openConnection();
			// A 10 s read timeout and a 5 s connect timeout bound how long the worker thread can
			// block.
			con.setReadTimeout(10000);
			con.setConnectTimeout(5000);
			con.setRequestMethod("POST");
			con.setDoInput(true);
			// doOutput is needed to write a request body on a POST.
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", sContentType);

			OutputStream os = con.getOutputStream();
			// File mode streams the file in 8 KB chunks; otherwise sParams is written as UTF-8, so
			// one of the two must be non-null or the resulting exception returns null.
			if(file != null) {
				InputStream fis = new FileInputStream(file);
				byte[] buf = new byte[8192];
				int nRead;
				while((nRead = fis.read(buf)) > 0)
					os.write(buf, 0, nRead);
				fis.close();
			} else {
				os.write(sParams.getBytes("UTF-8"));
			}
			os.close();

			// getInputStream throws for HTTP error statuses, which lands in the catch and makes
			// the call return null.
			InputStream is = con.getInputStream();
			// The \A delimiter makes next() return the whole body in one token; an empty body
			// gives "".
			Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
			String result = s.hasNext() ? s.next() : "";
			is.close();
			return result;
		} catch(Exception e) {
			ComFunc.EPrintf("Insurance", "Request", e);
		} finally {
			// Runs on success and on failure, so the connection is released either way.
			if(con != null)
				con.disconnect();
		}
		return null;
	}

	// 정상 처리("0000")인 응답에서 sField 값을 꺼낸다. 그 밖에는 null
	static String GetResult(String sJsonString, String sField) {
		try {
			// Null or non-JSON input throws and returns null, so a failed Request passes straight
			// through as failure.
			JSONObject jObj = new JSONObject(sJsonString);
			if(!jObj.getString("resultCode").equals("0000"))
				return null;
			// getString throws when the field is missing, which also returns null.
			return jObj.getString(sField);
		} catch(Exception e) {
			return null;
		}
	}

	static List<ItemStartDriving> ParseStartDriving(String sJsonString) {
		// Filled one reply item at a time; any exception discards the whole list.
		List<ItemStartDriving> itemList = new ArrayList<ItemStartDriving>();
		try {
			JSONObject jObj = new JSONObject(sJsonString);
			if(!jObj.getString("resultCode").equals("0000"))
				return null;
			JSONArray data = jObj.getJSONArray("item");
			for(int i = 0; i < data.length(); i++) {
				JSONObject d = data.getJSONObject(i);
				ItemStartDriving item = new ItemStartDriving();
				// An item missing any of the four fields fails the entire reply, not only that
				// item.
				item.sDrivingKey	= d.getString("drivingKey");
				item.sPremiums		= d.getString("premiums");
				item.sMessage		= d.getString("message");
				item.sBizDrivingID	= d.getString("bizDrivingId");
				itemList.add(item);
			}
		} catch(Exception e) {
			return null;
		}
		// 접수 성공이면 운행키가 하나는 있다 (호출측은 get(0)을 쓴다)
		return itemList.isEmpty() ? null : itemList;
	}

	static ItemGetAccidentInfo ParseAccidentInfo(String sJsonString) {
		try {
			JSONObject jObj = new JSONObject(sJsonString);
			if(!jObj.getString("resultCode").equals("0000"))
				return null;
			// Unlike the start reply, item is a single object here.
			JSONObject d = jObj.getJSONObject("item");
			ItemGetAccidentInfo item = new ItemGetAccidentInfo();
			item.sState			= d.getString("state");
			item.sContactName	= d.getString("contactName");
			item.sContactPart	= d.getString("contactPart");
			item.sContactDuty	= d.getString("contactDuty");
			item.sContactNum	= d.getString("contactNum");
			item.sClaimNum		= d.getString("claimNum");
			item.sDeductible	= d.getString("deductible");
			item.sPremiums		= d.getString("premiums");
			item.sMessage		= d.getString("message");
			item.sPremiumType	= d.getString("premiumType");
			return item;
		} catch(Exception e) {
			return null;
		}
	}
}
