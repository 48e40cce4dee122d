package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PoiData;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllocProcessAct extends Activity
	 {
	private Geocoder geocoder;
	private List<Address> address;
	private DriverData	g_DriverData;
	private AllocateData m_AllocData;
	private MyService	m_MyService;
	private boolean isAddPath;
	private boolean isDeletePath;
	private boolean isOrderComplete;
	private PoiData m_poiData; // 현위치 경유지
	private ArrayList<TextView> arrTxtAddrType;  // 경유지 타입 출발/도착/경유지
	private ArrayList<TextView> arrTxtAddr;							// 경유지 주소
	private ArrayList<TextView> arrTxtAddrDetail;				// 경유지 주소상세
	private SimpleDateFormat svrFormatter;
	private SimpleDateFormat timeFormatter;
	private ArrayList<Button> arrBtnPathStart;
	private ArrayList<Button> arrBtnPathEnd;
	private ArrayList<Button> arrBtnPathInit;
	private ArrayList<TextView> arrTxtStartTime;		// 경유지 출발시간
	private ArrayList<TextView> arrTxtEndTime;			// 경유지 도착시간
	private ArrayList<TextView> arrTxtDistance;			// 경유지 거리
	private String sTempStartTime;
	private String sTempEndTime;
	int nFocusPos;
	private int nIndexNum;
	private Context m_Context;

	private void SetDrivingButton()
	{
		int nMaxSize = m_AllocData.PathPoiDataArray().size();
		nFocusPos = -1;
		// Sets nFocusPos to the path that needs action next, or -1 when every path has both times,
		// and tells the service whether the car is moving ("1") or stopped ("0").
		for (int i = 0; i <= nMaxSize - 1; i++)
		{
			// In state 11704 the loop stops on the first pass with nFocusPos still -1, so every
			// button below is greyed out.
			if (m_AllocData.GetAllocState().equals("11704"))
			{
				m_MyService.SetDrivingStep("0");
				m_MyService.SetMoveDistance("0");
				break;
			}
			else 
			{
				if (arrTxtEndTime.get(i).getText().toString().equals(":")
					&& arrTxtStartTime.get(i).getText().toString().equals(":")
					)
				{
					m_MyService.SetDrivingStep("0");
					// 아직 시작도 안한상태
					continue;
				}
				else if (arrTxtEndTime.get(i).getText().toString().equals(":") == false
					&& arrTxtStartTime.get(i).getText().toString().equals(":") == false
					)
				{
					// When path i is done and the next has no arrival yet, the next path gets
					// focus; if i is the last path, the whole route is treated as finished.
					if (i + 1 < nMaxSize)
					{
						if (arrTxtEndTime.get(i + 1).getText().toString().equals(":"))
						{
							nFocusPos = i + 1;
							m_MyService.SetDrivingStep("1");												
							break;
						}
						else
						{
							continue;
						}
					}
					else
					{
						nFocusPos = -1;
						m_MyService.SetDrivingStep("1");
						break;
					}
				}
				else if (arrTxtEndTime.get(i).getText().toString().equals(":") == false)
				{
					nFocusPos = i;
					// Arrived!
					m_MyService.SetDrivingStep("0");
					m_MyService.SetMoveDistance("0");
					break;
				}
				else if (arrTxtStartTime.get(i).getText().toString().equals(":") == false
					&& i == 0 && nMaxSize > 1	&& arrTxtEndTime.get(i + 1).getText().toString().equals(":")
					)
				{
					nFocusPos = i + 1;
					//Departed. onMoving!
					m_MyService.SetDrivingStep("1");
					break;
				}
			}
		}

		// Starts at 1, so the first path's buttons are never changed here.
		for (int i = 1; i <= nMaxSize - 1; i++)
		{
			if (nFocusPos == -1)
			{
				arrBtnPathEnd.get(i).setVisibility(View.VISIBLE);
				arrBtnPathStart.get(i).setVisibility(View.GONE);
				arrBtnPathEnd.get(i).setEnabled(false);						
				arrBtnPathInit.get(i).setEnabled(false);
				arrBtnPathEnd.get(i).setBackground(getResources().getDrawable(R.drawable.bgbuttongray));
				arrBtnPathInit.get(i).setBackground(getResources().getDrawable(R.drawable.bgbuttongray));
			}
			else if (i == nFocusPos)
			{
				arrTxtAddrType.get(i).setTextColor(Color.BLACK);
				arrTxtAddrDetail.get(i).setTextColor(Color.BLACK);
				arrTxtAddr.get(i).setTextColor(Color.BLACK);

				// The focused path shows the arrive button only while moving and not yet arrived;
				// otherwise it shows the depart button.
				if (m_MyService.GetDrivingStep().equals("1")
					&& arrTxtEndTime.get(i).getText().toString().equals(":"))
				{
					arrBtnPathEnd.get(i).setVisibility(View.VISIBLE);
					arrBtnPathStart.get(i).setVisibility(View.GONE);
					arrBtnPathInit.get(i).setEnabled(true);
					arrBtnPathEnd.get(i).setEnabled(true);
					arrBtnPathEnd.get(i).setBackground(getResources().getDrawable(R.drawable.btncontrol));
					arrBtnPathInit.get(i).setBackground(getResources().getDrawable(R.drawable.btncontrol));
				}
				else
				{
					arrBtnPathStart.get(i).setVisibility(View.VISIBLE);
					arrBtnPathEnd.get(i).setVisibility(View.GONE);
					arrBtnPathInit.get(i).setEnabled(true);
					arrBtnPathStart.get(i).setEnabled(true);
					arrBtnPathStart.get(i).setBackground(getResources().getDrawable(R.drawable.btncontrol));
					arrBtnPathInit.get(i).setBackground(getResources().getDrawable(R.drawable.btncontrol));
				}
			}
			else if (i < nFocusPos)
			{
				arrTxtAddrType.get(i).setTextColor(Color.parseColor("#b7b7b7"));
				arrTxtAddrDetail.get(i).setTextColor(Color.parseColor("#b7b7b7"));
				arrTxtAddr.get(i).setTextColor(Color.parseColor("#b7b7b7"));
				arrBtnPathStart.get(i).setVisibility(View.VISIBLE);
				arrBtnPathStart.get(i).setEnabled(false);
				arrBtnPathInit.get(i).setEnabled(false);
				arrBtnPathEnd.get(i).setVisibility(View.GONE);
				arrBtnPathStart.get(i).setBackground(getResources().getDrawable(R.drawable.bgbuttongray));
				arrBtnPathInit.get(i).setBackground(getResources().getDrawable(R.drawable.bgbuttongray));
			}
			else if (i > nFocusPos)
			{
				arrTxtAddrType.get(i).setTextColor(Color.BLACK);
				arrTxtAddrDetail.get(i).setTextColor(Color.BLACK);
				arrTxtAddr.get(i).setTextColor(Color.BLACK);
				arrBtnPathEnd.get(i).setVisibility(View.VISIBLE);
				arrBtnPathEnd.get(i).setEnabled(false);
				arrBtnPathInit.get(i).setEnabled(false);
				arrBtnPathStart.get(i).setVisibility(View.GONE);
				arrBtnPathEnd.get(i).setBackground(getResources().getDrawable(R.drawable.bgbuttongray));
				arrBtnPathInit.get(i).setBackground(getResources().getDrawable(R.drawable.bgbuttongray));
			}
		}
		// Runs even when the list is empty, in which case index -1 throws.
		arrTxtAddrType.get(nMaxSize - 1).setTextColor(Color.parseColor("#1068ac"));
		SetWaitingButton();
	}  //private void SetDrivingButton()


	private void SetTextTimeText(TextView End, TextView Start, TextView Km, int Position)
	{
		// sub data index is the view position minus 2
		int type_index = Position - 2;
		int nSubDataSize = m_AllocData.PathSubData().size();
		try
		{
			if (nSubDataSize > 0
				&& m_AllocData.PathSubData().get(type_index).GetStartTime().equals("") != true
				)
			{
				//출발시간
				Date _Start = svrFormatter.parse(m_AllocData.PathSubData().get(type_index).GetStartTime());
				Start.setText(timeFormatter.format(_Start));
			}
			else if (type_index == 0								// 최초 출발지인경우에
				&& m_AllocData.GetDrivingTime().equals("") != true			// 콜출발시간이 저장되어있다면(있었다면)
				&& (m_AllocData.GetAllocState().equals("11705")
				|| m_AllocData.GetAllocState().equals("11706")
				)
				)
			{
				// Only the first departure, in state 11705 or 11706, falls back to the stored call
				// start time; it is shown as stored, not reformatted.
				Start.setText(m_AllocData.GetDrivingTime());
			}
			else
			{
				// ":" is the marker for a time not yet set; SetDrivingButton and DeletePath
				// compare against exactly this string.
				Start.setText(":");
			}

			if (nSubDataSize > 0
				&& m_AllocData.PathSubData().get(type_index).GetEndTime().equals("") != true
				)
			{
				//도착시간 설정
				Date _End = svrFormatter.parse(m_AllocData.PathSubData().get(type_index).GetEndTime());
				End.setText(timeFormatter.format(_End));
			}
			else
			{
				End.setText(":");
			}

			if (nSubDataSize > 0
				&& m_AllocData.PathSubData().get(type_index).GetKm().equals("") != true
				)
			{
				Km.setText(m_AllocData.PathSubData().get(type_index).GetKm());
			}
			else
			{
				Km.setText("");
			}
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
	}
	public void StartDrivingPath(final int pathSeq)
	{
		int nMaxSize = m_AllocData.PathPoiDataArray().size();
		// pathSeq counts from 1 and the view lists from 0, so pathSeq 3 updates index 2.
		nFocusPos = pathSeq - 1;
		arrTxtStartTime.get(nFocusPos).setText(timeFormatter.format(new Date(System.currentTimeMillis())));
		m_MyService.SetSendPathType("Start");
		SendPathInfo("N");
	}
	public void EndDrivingPath(int pathSeq)
	{
		nFocusPos = pathSeq - 1;
		arrTxtEndTime.get(nFocusPos).setText(timeFormatter.format(new Date(System.currentTimeMillis())));
		m_MyService.SetSendPathType("End");
		SendPathInfo("N");
	}
	public void InitDrivingPath(int pathSeq)
	{
		nFocusPos = pathSeq - 1;
		// The old times are kept in sTempStartTime and sTempEndTime before the views are cleared
		// to ":", so they remain available after the reset.
		sTempStartTime = arrTxtStartTime.get(nFocusPos).getText().toString();
		sTempEndTime = arrTxtEndTime.get(nFocusPos).getText().toString();
		arrTxtStartTime.get(nFocusPos).setText(":");
		arrTxtEndTime.get(nFocusPos).setText(":");
		m_MyService.SetSendPathType("Init");
		SendPathInfo("N");
	}
	private void DeletePath(int nIndex)
	{
		if (isDeletePath) return;
		isDeletePath = true;
		int nMaxSize = m_AllocData.PathPoiDataArray().size();
		nIndexNum = nIndex - 1;
		// The first and last paths are never deleted; with 5 paths only indices 1 to 3 get
		// through.
		if (nIndexNum == 0 || nIndexNum == nMaxSize - 1) 
		{
			isDeletePath = false;
			return;
		}
		// getText() returns a CharSequence, not a String, so this compare is not a text compare,
		// and the check does not test whether ":" is shown.
		if (arrTxtStartTime.get(nIndexNum).getText().equals(":") != true)
		{
			isDeletePath = false;
			return;
		}

		AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(AllocProcessAct.this);
		aDialog.setMessage("해당 경유지를\n삭제하시겠습니까?"
			+ "\n위치:" + m_AllocData.PathPoiDataArray().get(nIndexNum).GetShortPoiString());
		aDialog.setPositiveButton("확인",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) 
				{
					ComFunc.PlayButtonSound(m_MyService);
					isDeletePath = false;
					DeletePathProcess(nIndexNum);
				}// ..onClick
			});// alertDialog.setPositiveButton
		aDialog.setNegativeButton("취소",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					isDeletePath = false;
					ComFunc.PlayButtonSound(m_MyService);
				}
			});// alertDialog.setNegativeButton
		aDialog.show();
	}
	private void DeletePathProcess(int nIndex) {
		ArrayList<TextView> arrTxtStartTimeTemp = new ArrayList<TextView>();
		ArrayList<TextView> arrTxtEndTimeTemp = new ArrayList<TextView>();
		ArrayList<TextView> arrTxtDistanceTemp = new ArrayList<TextView>();
		ArrayList<PoiData> PoiDataTemp = new ArrayList<PoiData>();

		// These assignments replace the new lists with the live ones, so every remove below also
		// shrinks the activity's own time, distance and path lists.
		arrTxtStartTimeTemp = arrTxtStartTime;
		arrTxtEndTimeTemp = arrTxtEndTime;
		arrTxtDistanceTemp = arrTxtDistance;
		PoiDataTemp = m_AllocData.PathPoiDataArray();

		arrTxtStartTimeTemp.remove(nIndex);
		arrTxtEndTimeTemp.remove(nIndex);
		arrTxtDistanceTemp.remove(nIndex);
		PoiDataTemp.remove(nIndex);

		 m_MyService.SetSendPathType("Del");
		SendPathProcess(arrTxtStartTimeTemp, arrTxtEndTimeTemp, arrTxtDistanceTemp, PoiDataTemp);
	}
	private void DeleteAfterAllPathProcess()
	{
		AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(this);
		aDialog.setMessage("현위치에서 종료하시면 도착지가 변경됩니다.운행완료하시겠습니까?");
		aDialog.setPositiveButton("확인",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) 
				{
					ComFunc.PlayButtonSound(m_MyService);
					// nFocusPos is read when the button is pressed, not when the dialog was built,
					// so it must still point at the path where driving ends.
					arrTxtEndTime.get(nFocusPos).
						setText(timeFormatter.format(new Date(System.currentTimeMillis())));
					isOrderComplete = true;
					ArrayList<TextView> arrTxtStartTimeTemp = new ArrayList<TextView>();
					ArrayList<TextView> arrTxtEndTimeTemp = new ArrayList<TextView>();
					ArrayList<TextView> arrTxtDistanceTemp = new ArrayList<TextView>();
					ArrayList<PoiData> PoiDataTemp = new ArrayList<PoiData>();

					// As in DeletePathProcess, these names refer to the activity's own lists, so
					// the loop below trims them in place.
					arrTxtStartTimeTemp = arrTxtStartTime;
					arrTxtEndTimeTemp = arrTxtEndTime;
					arrTxtDistanceTemp = arrTxtDistance;
					PoiDataTemp = m_AllocData.PathPoiDataArray();

					// drop every path after the current one
					int i, nSize; 
					nSize = PoiDataTemp.size();
					// Removes from the tail down to nFocusPos + 1 so earlier indices stay valid;
					// with 5 paths and nFocusPos 2, indices 4 and 3 are removed and 3 paths
					// remain.
					for (i = nSize - 1; i > nFocusPos; i--) 
					{
						arrTxtStartTimeTemp.remove(i);
						arrTxtEndTimeTemp.remove(i);
						arrTxtDistanceTemp.remove(i);
						PoiDataTemp.remove(i);
					}
					m_MyService.SetSendPathType("Complete");
					SendPathProcess(arrTxtStartTimeTemp, arrTxtEndTimeTemp, arrTxtDistanceTemp, PoiDataTemp);
				}// ..onClick
			});// alertDialog.setPositiveButton
		aDialog.setNegativeButton("취소",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					ComFunc.PlayButtonSound(m_MyService);
					isOrderComplete = false;
				}
			});// alertDialog.setNegativeButton
		aDialog.show();
	}
	private void AddPath() 
	{
		if (isAddPath) return;
		isAddPath = true;
		// The size check counts every path, including the first and last, which is why the dialog
		// below gives a limit of 10 added stops.
		if (m_AllocData.PathPoiDataArray().size() < 12)
		{
			geocoder = new Geocoder(m_Context);
			double destlat = g_DriverData.GetCurrentPoiData().GetWGS84Lat();
			double destlon = g_DriverData.GetCurrentPoiData().GetWGS84Lon();
			try {
				// Blocks the UI thread until the geocoder answers; only IOException is caught, and
				// the flag is cleared before the dialog is shown.
				address = geocoder.getFromLocation(destlat, destlon, 1);
			} catch (IOException e) {
				isAddPath = false;
				e.printStackTrace();
				AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(AllocProcessAct.this);
				aDialog.setMessage("위치조회에 실패하였습니다\n위치설정 또는 GPS확인 후 다시 시도해 주세요.");
				aDialog.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) 
						{
							ComFunc.PlayButtonSound(m_MyService);
							isAddPath = false;
						}// ..onClick
					});// alertDialog.setPositiveButton
				aDialog.show();
				return;
			}

			if (address.isEmpty() == false)
			{
				String desCount = address.get(0).getCountryName();
				// The country name is removed from the first address line; if getCountryName
				// returns null, replace throws.
				String desAddr = address.get(0).getAddressLine(0).toString().replace(desCount, "").trim();


				m_poiData = new PoiData();
				String sLarge = address.get(0).getAdminArea();
				String sMiddle = address.get(0).getLocality();
				String sMiddle2 = address.get(0).getSubLocality();
				String sSmall = address.get(0).getThoroughfare();
				String sJibun = address.get(0).getSubThoroughfare();

				// The conversion runs before the null check, so ConvertFullWidthCharToChar may
				// receive null.
				sJibun = ComFunc.ConvertFullWidthCharToChar(sJibun);
				if (sLarge == null) sLarge = "";
				if (sMiddle == null) sMiddle = "";
				if (sMiddle2 == null) sMiddle2 = "";
				if (sSmall == null) sSmall = "";
				if (sJibun == null) sJibun = "";

				m_poiData.SetLarge(sLarge);
				m_poiData.SetMiddle(sMiddle + sMiddle2);
				m_poiData.SetSmall(sSmall);
				m_poiData.SetAddr(m_poiData.GetSmall() + sJibun);
				m_poiData.SetPlace(m_poiData.GetSmall() + sJibun);
				m_poiData.SetSearch(m_poiData.GetSmall());
				// SetWGS84XY takes longitude first, then latitude.
				m_poiData.SetWGS84XY(address.get(0).getLongitude(),
					address.get(0).getLatitude());

				AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(AllocProcessAct.this);
				aDialog.setMessage("현위치를 경유지로\n추가하시겠습니까?" 
					+ "\n현위치:" + m_poiData.GetFullPoiString()
					);
				aDialog.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) 
						{
							ComFunc.PlayButtonSound(m_MyService);
							isAddPath = false;
							// m_poiData is a field, so the value passed is whatever it holds when
							// the button is pressed.
							AddPathProcess(m_poiData);
						}// ..onClick
					});// alertDialog.setPositiveButton
				aDialog.setNegativeButton("취소",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ComFunc.PlayButtonSound(m_MyService);
							isAddPath = false;
						}
					});// alertDialog.setNegativeButton
				aDialog.show();
			}
			else
			{
				// With no address the flag stays set until the dialog's button clears it, so no
				// second add can start while the message is open.
				AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(this);
				aDialog.setMessage("위치조회에 실패하였습니다\n위치설정 또는 GPS확인 후 다시 시도해 주세요.");
				aDialog.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) 
						{
							ComFunc.PlayButtonSound(m_MyService);
							isAddPath = false;
						}// ..onClick
					});// alertDialog.setPositiveButton
				aDialog.show();
			}

		}// if (m_AllocData.PathPoiDataArray().size() < 12)
		else
		{
			// The flag is cleared right away here because this dialog's handler does not reset it.
			isAddPath = false;
			AlertDialog.Builder aDialog = ComFunc.onCreateAlertDialog(this);
			aDialog.setTitle("□ 경유지 개수 초과");
			aDialog.setMessage("최대 10개까지 추가할 수 있습니다.");
			aDialog.setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) 
					{
						ComFunc.PlayButtonSound(m_MyService);
					}// ..onClick
				});// alertDialog.setPositiveButton
			aDialog.show();
		}
	}
 }
