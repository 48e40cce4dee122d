package com.gallaza.AngelDrv.Common;
import android.app.Service;
import android.os.Handler;
import android.os.Message;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import java.util.ArrayList;

public class MyService extends Service {
	private PacketData			m_SndPacket;
	private NetThread	m_NetSndThread;
	private Handler  m_pHandler ;
	
	private ConfigData g_ConfigData;
	private static DriverData g_DriverData;
	
	private String m_sOrderSelectCode = "";
	private String m_sSelectOrderGroup = "";
	private String m_sOutCall = "";
	private String m_sSelectOrderAutoYN = "";
	
	
	
	/**
	 * 지하철 목록 검색.
	 * @param strTubeCode
	 * @return
	 */
	public boolean REQ_GetTubeLst(String strTubeCode) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(23, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add("T");
			arr.add(strTubeCode);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("지하철 목록 검색중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(23, ComFunc.GetArrayTokenString(arr, "\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetTubeLst", e);
		}
		return bResult;
	}
	
	
	
	/**
	 * 대기시작 등록
	 */
	public boolean REQ_SetWaitingTime() {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(29, false)) {
			case 2:
				return false;
			}
			if(!g_DriverData.GetCurrentPoiData().isLonLat() && g_DriverData.GetAllocateDataArray().size() <= 0){
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(g_DriverData.GetAllocOrderSeqs());

			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("대기시작 등록중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(29, ComFunc.GetArrayTokenString(arr, "\u0001"));
				NetSendPacketMsg(false);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_SetWaitingTime", e);
		}
		return bResult;
	}
	
	
	public boolean REQ_GetOrderTracking(String szOrderSeq, String szAllocSeq) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(19, false)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();

			arr.add(szOrderSeq);
			arr.add(szAllocSeq);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("경로 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(19, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(false);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetOrderTracking", e);
		}
		return bResult;
	}
	
	/**
	 * 업소등록
	 * @param sStoreName
	 * @param sAddr
	 * @param sAddrDetail
	 * @param sTelno
	 * @return
	 */
	public boolean REQ_ReqStore(String sStoreName, String sAddr,
			String sAddrDetail, String sTelno) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(31, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();

			arr.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
			arr.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
			arr.add(sStoreName);
			arr.add(sAddr);
			arr.add(sAddrDetail);
			arr.add(sTelno);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("업소 등록중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(31, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_ReqStore", e);
		}
		return bResult;
	}
	
	/**
	 * 업소 전화번호 조회
	 * @param szLon
	 * @param szLat
	 * @param sStoreTel
	 * @return
	 */
	public boolean REQ_ChkStore(String szLon, String szLat, String sStoreTel) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(32, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();

			arr.add(szLon);
			arr.add(szLat);
			arr.add(sStoreTel);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("업소 전화번호 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(32, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_ChkStore", e);
		}
		return bResult;
	}
	

	// # REQ_UpdateRcvAutoAlloc	 자동배차 허용 거부 설정
	public boolean REQ_UpdateRcvAutoAlloc(String szYesNo) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(100, false)) {
			case 2:
				return false;
			}
			ArrayList<String> arrSnd = new ArrayList<String>();
			
			if (g_DriverData.GetAutoAllocConfigYN().equals("Y") && g_ConfigData.GetRecvAutoAllocYN().equals("N") ) {
				szYesNo = "N";
			}
			if( g_DriverData.GetPickupAutoAllocYN().equals("Y") && g_ConfigData.GetPickupCarType().equals("C")){

				szYesNo = "N";
			}
			if(g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y") && g_ConfigData.GetUseGPSFlag().equals("N")   && g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y")){
				szYesNo = "N";
			}
			
			arrSnd.add(szYesNo);

			synchronized (m_SndPacket) {
				m_SndPacket.init();
				if (szYesNo.equals("Y"))
					m_SndPacket.SetTitle("자동배차 허용 설정중...");
				else
					m_SndPacket.SetTitle("자동배차 거부 설정중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(100, ComFunc.GetArrayTokenString(arrSnd, "\u0001"));
				
				// 네트워크 송신 스레드로 직접 전달
				PacketData pData = (PacketData)m_SndPacket.clone();
				Message msg = m_NetSndThread.GetHandler().obtainMessage();
				msg.what = pData.GetSendCmd();
				msg.arg1 = 2;
				msg.obj = pData.clone();
				m_NetSndThread.GetHandler().sendMessage(msg);
				
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_UpdateRcvAutoAlloc", e);
		}
		return bResult;
	}

	public boolean REQ_UpdateService(ArrayList<String>  arrService) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(25, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arrSnd = new ArrayList<String>();

			arrSnd.add(Integer.toString(arrService.size()));
			for (int idx = 0; idx < arrService.size(); ++idx) {
				arrSnd.add(arrService.get(idx));
			}

			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("서비스 설정중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(25, ComFunc.GetArrayTokenString(arrSnd, "\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_ChkStore", e);
		}
		return bResult;
	}

	// #REQ_UpdateSelectOpt	 오더고르기 설정
	public boolean REQ_UpdateSelectOpt(	String szDist, String szTruck, String szType, String szFee, String szRecComm) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(26, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arrSnd = new ArrayList<String>();

			arrSnd.add(szDist);
			arrSnd.add(szTruck);
			arrSnd.add(szType);
			arrSnd.add(szFee.equals("전체") ? "0" : szFee );
			arrSnd.add(szRecComm);

			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("오더 옵션 설정중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(26, ComFunc.GetArrayTokenString(arrSnd, "\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_UpdateSelectOpt", e);
		}
		return bResult;
	}
	
	
	public boolean REQ_GetOrderList(boolean isUiThread) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(111, isUiThread)) {
			case 2:
				return false;
			}
			if( !g_DriverData.GetCurrentPoiData().isLonLat()){
				return false;
			}
			
			ArrayList<String> arr = new ArrayList<String>();

			arr.add(m_sOrderSelectCode);
			if( g_DriverData.GetSelectOrderGroupViewYN().equals( "Y" ))
				arr.add(m_sSelectOrderGroup);
			else
				arr.add( "D");
			arr.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
			arr.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
			arr.add(m_sOutCall);
			arr.add(m_sSelectOrderAutoYN);
			
			if (g_DriverData.isUsePickUpShowOrderPage()) {
				arr.add( g_ConfigData.GetRecvPickupYN());
			}
			else
				arr.add( "N");
			
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("오더 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(111, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(false);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetOrderList", e);
		}
		return bResult;
	}

	//# REQ_GetOrderStart		 배차정보 요청
	public boolean REQ_GetOrderStart(String szAllocSeq) {
		boolean bResult = true;
		try {
			switch (GetUseNetWorkType(101, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();

			arr.add(szAllocSeq);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("배차정보 요청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(101, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(false);
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetOrderStart", e);
			bResult = false;
		}
		return bResult;
	}
	
	//# REQ_GetChoicePickup	 지원정보 요청
		public boolean REQ_GetChoicePickup(String szAllocSeq) {
			boolean bResult = true;
			try {
				switch (GetUseNetWorkType(122, true)) {
				case 2:
					return false;
				}
				ArrayList<String> arr = new ArrayList<String>();

				arr.add(szAllocSeq);
				synchronized (m_SndPacket) {
					m_SndPacket.init();
					m_SndPacket.SetTitle("지원정보 요청중...");
					m_SndPacket.SetReqHandler(m_pHandler);
					m_SndPacket.SetSndPacket(122, ComFunc.GetArrayTokenString(arr,
							"\u0001"));
					NetSendPacketMsg(false);
				}
			} catch (Exception e) {
				ComFunc.EPrintf("MyService", "REQ_GetChoicePickup", e);
				bResult = false;
			}
			return bResult;
		}

	
	
	/**
	 * 배차리스트 요청
	 * @param strReqDate
	 * @param isInProgress
	 * @return
	 */
	
	public boolean REQ_GetWorkHistory(String strReqDate, boolean isInProgress) {
		boolean bResult = true;
		try {
			switch (GetUseNetWorkType(41, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(strReqDate);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("배차리스트 요청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(41, ComFunc.GetArrayTokenString(arr, "\u0001"));
				NetSendPacketMsg(isInProgress);
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetGetWorkHistory", e);
			bResult = false;
		}
		return bResult;
	}
	
	//# REQ_GetDayHistory		 배차이력 조회
	public boolean REQ_GetDayHistory(String szYear, String szMonth) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(206, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szYear);
			arr.add(szMonth);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("배차이력 요청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(206, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetGetWorkHistory", e);
		}
		return bResult;
	}
	
	//# REQ_GetShuttleLocation	 셔틀노선도
	public boolean REQ_GetShuttleLocation() {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(134, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("셔틀노선도 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(134, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetShuttleLocation", e);
		}
		return bResult;
	}
	
	
	
	
	
	//# REQ_GetFeeList		운행요금 조회
	public boolean REQ_GetFeeList(String szSDate, String szEDate) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(135, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szSDate);
			arr.add(szEDate);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("운행요금 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(135, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetFeeList", e);
		}
		return bResult;
	}

	
	//# REQ_GetReservationList	 오더예약
	public boolean REQ_GetReservationList() {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(170, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("오더예약 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(170, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetReservationList", e);
		}
		return bResult;
	}

	//# REQ_GetDistributed		 기사분포 조회
	public boolean REQ_GetDistributed(String szCompanyNo,String szPage,String szMode) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(204, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szCompanyNo);
			arr.add(szPage);
			arr.add(szMode);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("기사분포 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(204, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetDistributed", e);
		}
		return bResult;
	}
	
	
	
	public boolean REQ_GetGradeList() {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(181, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("등급 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(181, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetPointList", e);
		}
		return bResult;
	}
	
	
	//# REQ_GetGradeInfo		 등급 정보 조회
	public boolean REQ_GetGradeInfo(String szGradeNo) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(182, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szGradeNo);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("등급 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(182, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetPointList", e);
		}
		return bResult;
	}
	

	//# REQ_GetPointList		포인트항목 리스트 요청
	public boolean REQ_GetPointList() {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(180, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("포인트 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(180, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetPointList", e);
		}
		return bResult;
	}

	
	//# REQ_GetMonthHistory		 일자별 내역 조회
	public boolean REQ_GetMonthHistory(String szYear,String szMonth, String szDay) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(205, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szYear);
			arr.add(szMonth);
			arr.add(szDay);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("일자별 내역 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(205, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetMonthHistory", e);
		}
		return bResult;
	}
	
	
	
	public boolean REQ_GetCashHistory(String szSDate,String szEDate) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(214, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szSDate);
			arr.add(szEDate);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("캐쉬 내역 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(214, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetCashHistory", e);
		}
		return bResult;
	}
	
	//212		기사 포인트 조회
	public boolean REQ_GetDriverPointHistory(String szSDate,String szEDate) {
		boolean bResult = false;
		try {
			switch (GetUseNetWorkType(212, true)) {
			case 2:
				return false;
			}
			ArrayList<String> arr = new ArrayList<String>();
			arr.add(szSDate);
			arr.add(szEDate);
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("기사 포인트 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(212, ComFunc.GetArrayTokenString(arr,
						"\u0001"));
				NetSendPacketMsg(true);
				bResult = true;
			}
		} catch (Exception e) {
			ComFunc.EPrintf("MyService", "REQ_GetDriverPointHistory", e);
		}
		return bResult;
	}
	
}
