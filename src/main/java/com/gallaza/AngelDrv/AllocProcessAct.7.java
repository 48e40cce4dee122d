package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PoiData;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class AllocProcessAct extends Activity {
	private Button m_btnAllocWaiting;
	private Button m_btnAllocRestart;
	private AlertDialog m_PopUpDialog;

	private MyService m_MyService;
	private Context m_Context;

	private DriverData g_DriverData;
	private ConfigData g_ConfigData;

	private AllocateData m_AllocData;

	private boolean isOrderComplete = false;
	private int m_CurrentActivity;

	private int m_nStartAct = 0;
	private boolean isStartDriving = false;
	private int nWaitingTime = 0;
	private int nWaitingSecond = 0;
	private String sTempStartTime;
	private String sTempEndTime;

	private ArrayList<TextView> arrTxtStartTime;
	private ArrayList<TextView> arrTxtEndTime;
	private ArrayList<TextView> arrTxtDistance;
	int nFocusPos;

	private void AddPathProcess(PoiData addPOD) {
		ArrayList<TextView> arrTxtStartTime= new ArrayList<TextView>();
		ArrayList<TextView> arrTxtEndTime= new ArrayList<TextView>();
		ArrayList<TextView> arrTxtDistance= new ArrayList<TextView>();
		ArrayList<PoiData> arrPathPOD = new ArrayList<PoiData>();

		// The locals are replaced by the member lists, so the inserts below change the activity's
		// own time and distance lists, not fresh copies.
		arrTxtStartTime = this.arrTxtStartTime;
		arrTxtEndTime = this.arrTxtEndTime;
		arrTxtDistance = this.arrTxtDistance;
		arrPathPOD = m_AllocData.PathPoiDataArray();

		int nCount = m_AllocData.PathPoiDataArray().size();

		TextView txtStart = new TextView(this);
		TextView txtEnd = new TextView(this);
		TextView txtDistance = new TextView(this);
		txtStart.setText(":");
		txtEnd.setText(":");
		txtDistance.setText("0");
		// The focus is on the last point, so the new stop goes at its index and the goal shifts
		// one place later. For example, with 3 points and focus 2, the new stop lands at 2 and the
		// goal moves to 3.
		if(nFocusPos == (nCount-1)) {
			arrTxtStartTime.add(nFocusPos, txtStart);
			arrTxtEndTime.add(nFocusPos, txtEnd);
			arrTxtDistance.add(nFocusPos, txtDistance);
			arrPathPOD.add(nFocusPos, addPOD);
		} else {
			// In driving step "1" the stop goes before the focused point; in other steps it goes
			// right after it. All four lists get the same index so they stay parallel.
			if(m_MyService.GetDrivingStep().equals("1")) {
				arrTxtStartTime.add(nFocusPos, txtStart);
				arrTxtEndTime.add(nFocusPos, txtEnd);
				arrTxtDistance.add(nFocusPos, txtDistance);
				arrPathPOD.add(nFocusPos, addPOD);
			} else {
				arrTxtStartTime.add(nFocusPos+1, txtStart);
				arrTxtEndTime.add(nFocusPos+1, txtEnd);
				arrTxtDistance.add(nFocusPos+1, txtDistance);
				arrPathPOD.add(nFocusPos+1, addPOD);
			}
		}

		// The send type must be set before sending, because SendPathInfo reads it to decide which
		// fields to roll back.
		m_MyService.SetSendPathType("Add");

		SendPathProcess(arrTxtStartTime, arrTxtEndTime, arrTxtDistance, arrPathPOD);
	}

	/**
	 * Builds the path-edit strings from four parallel lists, which need the same length and at
	 * least one point. Each leg i runs from point i-1 to point i and is written as
	 * "start/end/distance^".
	 */
	private void SendPathProcess(ArrayList<TextView> arrTxtStartTime, ArrayList<TextView> arrTxtEndTime,
			ArrayList<TextView> arrTxtDistance, ArrayList<PoiData> arrPathPOD) {

		String sOrderSeq = "", sOrderPath = "", sPathPOI = "", sGoalData = "", sStartLon = "", sStartLat = "";

		sOrderSeq = m_AllocData.GetOrderSeq();

		int nPoiCount = arrPathPOD.size();

		// The start time comes from the previous point, while the end time and distance come from
		// the current one. For example, "12:30", "13:05" and "7" give "1230/1305/7^". An unset ":"
		// time or a "0" distance leaves its field empty, as in "//^".
		for(int i=1; i<nPoiCount; i++) {
			String sMyStart = "";

			if(!arrTxtStartTime.get(i-1).getText().toString().equals(":"))
				sMyStart = arrTxtStartTime.get(i-1).getText().toString().replace(":", "");
			sMyStart += "/";
			if(!arrTxtEndTime.get(i).toString().equals(":"))
				sMyStart += arrTxtEndTime.get(i).getText().toString().replace(":", "");
			sMyStart += "/";
			if(!arrTxtDistance.get(i).getText().toString().equals("0"))
				sMyStart += arrTxtDistance.get(i).getText().toString();
			sMyStart += "^";

			sOrderPath += sMyStart;
		}

		sStartLon = arrPathPOD.get(0).GetBesselLonToString();
		sStartLat = arrPathPOD.get(0).GetBesselLatToString();

		// Only the via points, indexes 1 to n-2, go here. Point 0 is sent as the start coordinates
		// and the last point as the goal, so with two points this string stays empty.
		for(int i=1; i<(nPoiCount-1); i++) {
			String sPoiStr;

			sPoiStr = "" + arrPathPOD.get(i).GetBesselLonToString();
			sPoiStr += "/";
			sPoiStr += arrPathPOD.get(i).GetBesselLatToString();
			sPoiStr += "/";
			sPoiStr += arrPathPOD.get(i).GetSearch();
			sPoiStr += "/";
			sPoiStr += arrPathPOD.get(i).GetAddr();
			sPoiStr += "^";

			sPathPOI += sPoiStr;
		}

		if(nPoiCount > 1) {
			sGoalData = "" + arrPathPOD.get(nPoiCount-1).GetBesselLonToString();
			sGoalData += "/";
			sGoalData += arrPathPOD.get(nPoiCount-1).GetBesselLatToString();
			sGoalData += "/";
			sGoalData += arrPathPOD.get(nPoiCount-1).GetSearch();
			sGoalData += "/";
			sGoalData += arrPathPOD.get(nPoiCount-1).GetAddr();
			sGoalData += "^";
		}
		// A path add is sent with edit type "N" and zero waiting values.
		m_MyService.REQ_SetPathEdit(sOrderSeq, sOrderPath, nPoiCount, sPathPOI, sGoalData, sStartLon, sStartLat, "N", 0, 0);
	}

	/**
	 * Sends only the leg times and distances, with no POI or goal data. The same leg format is
	 * used as in SendPathProcess.
	 */
	public void SendPathInfo(String sEditType) {
		String sOrderSeq = "", sOrderPath = "";
		sOrderSeq = m_AllocData.GetOrderSeq();

		int nCount = m_AllocData.PathPoiDataArray().size();
		for(int i=1; i<nCount; i++) {
			String sMyStart = "";
			if(!arrTxtStartTime.get(i-1).getText().toString().equals(":")) {
				sMyStart = arrTxtStartTime.get(i-1).getText().toString().replace(":", "");
			}
			sMyStart += "/";
			if(!arrTxtEndTime.get(i).getText().toString().equals(":")) {
				sMyStart += arrTxtEndTime.get(i).getText().toString().replace(":", "");
			}
			sMyStart += "/";
			if(!arrTxtDistance.get(i).getText().toString().equals("0")) {
				sMyStart += arrTxtDistance.get(i).getText().toString();
			}
			sMyStart += "^";

			sOrderPath += sMyStart;
		}

		// on failure, roll back the edited time fields
		if(!m_MyService.REQ_SetPathEdit(sOrderSeq, sOrderPath, 0, "", "", "", "", sEditType, nWaitingTime, nWaitingSecond/60)) {
			// Which fields are reverted depends on the send type. For "Init", sTempStartTime and
			// sTempEndTime must already hold the previous values before this call.
			if(m_MyService.GetSendPathType().equals("Start")) {
				arrTxtStartTime.get(nFocusPos).setText(":");
			} else if(m_MyService.GetSendPathType().equals("End")) {
				arrTxtEndTime.get(nFocusPos).setText(":");
			} else if(m_MyService.GetSendPathType().equals("Init")) {
				arrTxtStartTime.get(nFocusPos).setText(sTempStartTime);
				arrTxtEndTime.get(nFocusPos).setText(sTempEndTime);
			}
		}
	}
	
	/**
	 * The waiting and restart buttons are only managed in state "11705". In any other state the
	 * waiting step is reset to "N".
	 */
	private void SetWaitingButton() {
		if(m_AllocData.GetAllocState().equals("11705")) {
			// Only in driving step "1" can waiting be toggled. The visible button follows the
			// waiting step, and only one of the two is shown at a time.
			if(m_MyService.GetDrivingStep().equals("1")) {
				if(m_MyService.GetWaitingStep().equals("Y")) {
					m_btnAllocRestart.setVisibility(View.VISIBLE);
					m_btnAllocWaiting.setVisibility(View.GONE);
					m_btnAllocRestart.setEnabled(true);
				} else {
					m_btnAllocWaiting.setVisibility(View.VISIBLE);
					m_btnAllocRestart.setVisibility(View.GONE);
					m_btnAllocWaiting.setEnabled(true);
				}
			} else {
				// Outside driving step "1" the waiting step is cleared, and the waiting button is
				// shown but disabled.
				m_MyService.SetWaitingStep("N");
				m_btnAllocWaiting.setVisibility(View.VISIBLE);
				m_btnAllocRestart.setVisibility(View.GONE);
				m_btnAllocWaiting.setEnabled(false);
			}
		} else {
			m_MyService.SetWaitingStep("N");
		}
	}

	public void StartOrderAfterPayAct(int nCurrentActivity, int nRequestID, AllocateData allocdata) {
		Intent intent = new Intent(this, OrderAfterPayAct.class);
		intent.putExtra("ALLOC_DATA", allocdata);
		intent.putExtra("REQ_START_ACT", nCurrentActivity);
		startActivityForResult(intent, nRequestID);
	}

	public void StartOrderLocationAct(int nCurrentActivity, int nRequestID, AllocateData allocdata) {
		Intent intent = new Intent(this, OrderAfterLocationAct.class);
		intent.putExtra("ALLOC_DATA", allocdata);
		intent.putExtra("REQ_START_ACT", nCurrentActivity);
		startActivityForResult(intent, nRequestID);
	}

	public void StartGMapLocationActForResult(int nCurrentActivity,AllocateData allocdata, int iRequesetID) {
		Intent intent = new Intent(this, GMapLocationAct.class);
		intent.putExtra("ALLOC_DATA", allocdata);
		intent.putExtra("LOCATION_TYPE", "X");
		intent.putExtra("REQ_START_ACT", nCurrentActivity);
		startActivityForResult(intent, iRequesetID);
	}

	public void StartPathInfoActEX(int nCurrentActivity, int requestID,AllocateData allocdata, boolean bAutoOpen) {
		Intent intent = new Intent(this, PathInfo_exAct.class);
		intent.putExtra("ALLOC_DATA", allocdata);
		intent.putExtra("DRV_STATE", m_AllocData.GetAllocState());
		intent.putExtra("REQ_AUTO_OPEN", bAutoOpen);
		intent.putExtra("REQ_START_ACT", nCurrentActivity);

		startActivityForResult(intent, requestID);

	}

	private void StartGMapLocationAct(boolean y) {

		if (m_MyService.isNaviMapUsed()) {
			int nPoiCount = m_AllocData.PathPoiDataArray().size();
			// In state "11704" the route targets point 0. Map type 0 launches the built-in
			// navigation directly, and any other case opens the map screen with request code 16.
			if (m_AllocData.GetAllocState().equals("11704")) {
				if (nPoiCount > 0) {
					if (m_MyService.GetNaviMapType() == 0) { //피엔에스일경우
						m_MyService.SetRusenModePNS();
						m_MyService.SetNaviMapRoute(m_AllocData
								.PathPoiDataArray().get(0).GetPoiString(),
								m_AllocData.PathPoiDataArray().get(0)
										.GetWGS84Lon(), m_AllocData
										.PathPoiDataArray().get(0)
										.GetWGS84Lat(), 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
						m_MyService.StartNaviMap(m_Context,true);
					} else {
						StartGMapLocationActForResult(m_CurrentActivity,
								m_AllocData, 16);
					}
				} else {
					StartGMapLocationActForResult(m_CurrentActivity,
							m_AllocData, 16);
				}
			} else if (m_AllocData.GetAllocState().equals("11705")) {
				// A route needs at least a start and a goal. With fewer points nothing is
				// launched.
				if (nPoiCount > 1) {
					
					double WpX = 0;
					double WpY = 0;
					double WpX2 = 0;
					double WpY2 = 0;
					double WpX3 = 0;
					double WpY3 = 0;

					// only the last via point is passed on as a waypoint
					for (int i = 1; i < nPoiCount - 1; i++) {
						WpX = m_AllocData.PathPoiDataArray().get(i).GetWGS84Lon();
						WpY = m_AllocData.PathPoiDataArray().get(i).GetWGS84Lat();
					}
					// The goal is always the last point. The second and third waypoint pairs stay
					// at 0.
					m_MyService.SetRusenModeCNS();
					m_MyService.SetNaviMapRoute(m_AllocData.PathPoiDataArray().get(nPoiCount-1).GetPoiString(),
							m_AllocData.PathPoiDataArray().get(nPoiCount-1).GetWGS84Lon(),
							m_AllocData.PathPoiDataArray().get(nPoiCount-1).GetWGS84Lat(),
							WpX, WpY, WpX2, WpY2, WpX3, WpY3);
					
					if( m_AllocData.GetUseEditPathToPDA().equals("Y") ) {
						if( m_MyService.GetNaviMapType() == 3){
							if(nPoiCount < 2) {
								Toast.makeText(m_Context,"목적지 위치 항목이 누락되어 김기사를 실행 할 수 없습니다.",Toast.LENGTH_SHORT).show();
								return;
							}
							// The argument is 1-based, so 2 routes to point index 1.
							StartKimGiSaPath(2);
						} else {
							Toast.makeText(m_Context,"어플이 설치되어 있지 않아 경로 안내가 불가합니다. 구글 Play 스토어에서 \"김기사\" 어플을 설치해 주세요.",Toast.LENGTH_LONG).show();
						}
					} else {
						if(m_MyService.GetNaviMapType() == 3){
							// Both branches launch the same call, so the number of points does not
							// change the route here.
							if(nPoiCount > 2) {
									StartKimGiSa();
							} else {
									StartKimGiSa();
							}
						} else if(m_MyService.GetNaviMapType() == 0){ //피엔에스
							m_MyService.StartNaviMap(m_Context, true);
						} else if(m_MyService.GetNaviMapType() == 2){ //샵 내비.
							// Shop navigation is only started when the driver has it enabled.
							if(g_DriverData.GetShopNaviYN().equals("Y"))
								StartShopNavi();
						}
					}
				}
			} else if (m_AllocData.GetAllocState().equals("11706")) {
				// States other than "11704", "11705" and "11706" launch nothing.
				StartGMapLocationActForResult(m_CurrentActivity, m_AllocData,
						16);
				
			}
		} else {
			StartGMapLocationActForResult(m_CurrentActivity, m_AllocData,
					16);
		}
	}

	private void PopUpRoadOptionDlg() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popuproadtype,
				(ViewGroup) findViewById(R.id.Layout_RoadType));

		Button btn1 = (Button) layout.findViewById(R.id.btn_SubscribeRoad);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
			}
		});

		Button btn2 = (Button) layout.findViewById(R.id.btn_FreeRoad);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
			}
		});
		AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(this);
		aDialog.setTitle("도로설정");
		aDialog.setView(layout);
		m_PopUpDialog = aDialog.show();

	}

	/**
	 * Routes to the last path point, so the path must not be empty. Both converted coordinates
	 * must exceed 1 or only a toast is shown.
	 */
	public void StartKimGiSa() {
		String sMDest = "";
		boolean m_bSubscrineRoad = g_ConfigData.GetSelectRoadType().equals("Y");

		int nCount = m_AllocData.PathPoiDataArray().size();

		double m_iDestX = ComFunc .BesselToWgs84( m_AllocData.PathPoiDataArray().get(nCount - 1) .GetBesselLat());
		double m_iDestY = ComFunc .BesselToWgs84( m_AllocData.PathPoiDataArray().get(nCount - 1) .GetBesselLon());
		sMDest = m_AllocData.PathPoiDataArray().get(nCount - 1).GetPlace();

		if ((m_iDestX > 1) && (m_iDestY > 1)) {
			try {
				// If encoding fails, the place name is sent unencoded.
				sMDest = URLEncoder.encode(sMDest.toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// pos_x takes the converted longitude and pos_y the converted latitude. The fee flag
			// is the configured road type as "true" or "false".
			String sURL = "kimgisa://B2B_navigate?name=" + sMDest
					+ "&coord_type=wgs84&pos_x=" + m_iDestY + "&pos_y="
					+ m_iDestX + "&fee=" + m_bSubscrineRoad
					+ "&vehicle_type=1&return_uri=com.gallaza.AngelDrv"
					+ "&uid=" + MyService.GetDriverData().GetPcsNum() + "&key=YOUR_KIMGISA_API_KEY";

			Intent LMIParam = new Intent();

			LMIParam.setClassName("com.locnall.KimGiSa",
					"com.locnall.KimGiSa.Engine.SMS.CremoteActivity");
			LMIParam.setData(Uri.parse(sURL));

			startActivity(LMIParam);
		} else {
			Toast.makeText(m_Context, "도착지 등의 필수 항목이 누락되어 김기사를 실행 할 수 없습니다.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * nIndex is 1-based and must be between 1 and the path size. Nothing happens unless map type 3
	 * is selected.
	 */
	public void StartKimGiSaPath(int nIndex) {
		if (m_MyService.GetNaviMapType() != 3) {
			return;
		}

		String sMDest = "";
		boolean m_bSubscrineRoad = g_ConfigData.GetSelectRoadType().equals("Y");

		double m_iDestX = ComFunc .BesselToWgs84( m_AllocData.PathPoiDataArray().get(nIndex - 1) .GetBesselLat());
		double m_iDestY = ComFunc .BesselToWgs84( m_AllocData.PathPoiDataArray().get(nIndex - 1) .GetBesselLon());
		sMDest = m_AllocData.PathPoiDataArray().get(nIndex - 1).GetPlace();

		if ((m_iDestX > 1) && (m_iDestY > 1)) {
			try {
				sMDest = URLEncoder.encode(sMDest.toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String sURL = "kimgisa://B2B_navigate?name=" + sMDest
					+ "&coord_type=wgs84&pos_x=" + m_iDestY + "&pos_y="
					+ m_iDestX + "&fee=" + m_bSubscrineRoad
					+ "&vehicle_type=1&return_uri=com.gallaza.AngelDrv"
					+ "&uid=" + MyService.GetDriverData().GetPcsNum() + "&key=YOUR_KIMGISA_API_KEY";

			Intent LMIParam = new Intent();

			LMIParam.setClassName("com.locnall.KimGiSa",
					"com.locnall.KimGiSa.Engine.SMS.CremoteActivity");
			LMIParam.setData(Uri.parse(sURL));

			startActivity(LMIParam);
		} else {
			Toast.makeText(m_Context, "위치값의 필수 항목이 누락되어 김기사를 실행 할 수 없습니다.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The last point is passed as the destination and point 0 as the start. Both are sent as their
	 * integer Bessel values.
	 */
	public void StartShopNavi() {

		int nCount = m_AllocData.PathPoiDataArray().size();

		Intent navi = new Intent(Intent.ACTION_VIEW);
		Uri.Builder uriBuilder = Uri.parse("shopnavi://search").buildUpon();
		uriBuilder.appendQueryParameter("PCTN",
				m_AllocData.PathPoiDataArray().get(nCount - 1).GetPlace());
		uriBuilder
				.appendQueryParameter(
						"PLAT",
						Integer.toString(m_AllocData.PathPoiDataArray()
								.get(nCount - 1).GetBesselLat()));
		uriBuilder
				.appendQueryParameter(
						"PLON",
						Integer.toString(m_AllocData.PathPoiDataArray()
								.get(nCount - 1).GetBesselLon()));
		uriBuilder.appendQueryParameter("PRUE", "route");
		uriBuilder.appendQueryParameter("PNME", m_AllocData.PathPoiDataArray()
				.get(nCount - 1).GetPlace());
		uriBuilder.appendQueryParameter("PRMC", "eluon");
		uriBuilder.appendQueryParameter("PRSC", "call1");
		uriBuilder.appendQueryParameter("PCDS", "WGS84");
		uriBuilder.appendQueryParameter("PSLA",
				Integer.toString(m_AllocData.PathPoiDataArray().get(0)
						.GetBesselLat()));
		uriBuilder.appendQueryParameter("PSLO",
				Integer.toString(m_AllocData.PathPoiDataArray().get(0)
						.GetBesselLon()));

		Uri uri = uriBuilder.build();
		// FLAG_ACTIVITY_NEW_TASK makes the external navigation app start in its own task.
		navi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		navi.setData(uri);
		startActivity(navi);

	}

	/**
	 * Only RESULT_OK results are handled. Code 16 matches the request code used for the map
	 * screen, code 4 closes this screen, and code 12 marks the order complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 4:
				OnCloseEx();
				break;
			case 16:
				isStartDriving = true;
				break;
			case 12:
				isOrderComplete = true;
				break;

			}
		}
	}

	/**
	 * m_nStartAct 1 returns to the work history screen. Any other value goes to order selection,
	 * and this screen is closed either way.
	 */
	private void OnCloseEx() {
		if (m_nStartAct == 1) {
			m_MyService.StartWorkHistoryAct(1);
			OnClose();
		} else {
			m_MyService.StartOrderSelectAct(m_CurrentActivity);
			OnClose();
		}
	}
	
}
