package com.gallaza.AngelDrv.Common;
import android.app.Service;
import android.os.Handler;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import java.util.ArrayList;

/**
 * Each REQ_ method follows the same steps: network check, building positional string tokens, then
 * filling and sending the shared packet under its lock. Each one returns false instead of
 * throwing.
 */
public class MyService extends Service {
	private Handler m_pHandler = null;
	
	//Terminal Data
	private static DriverData g_DriverData = null;
	private PacketData m_SndPacket = null;

	/* *<br>
	 * 주요지명 조회 요청<br>
	 */
	public boolean REQ_GetPathPoiList(String strName, String strPosName, String strPos)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(138, true);
			// A result of 2 from GetUseNetWorkType stops the request before the packet is touched.
			// The method returns false without logging, which callers cannot tell apart from a
			// caught exception.
			if(nNetworkType == 2)
				return false;
			
			ArrayList<String> tokenList = new ArrayList<String>();
			
			tokenList.add(strName);
			tokenList.add(strPosName);
			tokenList.add(strPos);
			
			// Every request reuses the one shared m_SndPacket, so init, title, handler, payload
			// and send must all happen under this lock. Otherwise two threads could mix their
			// fields in one packet. If m_SndPacket is still null, entering the block throws; the
			// catch logs it and the method returns false.
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("주요지명 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				// Fields are joined with the control character 0x01 ("\01" is an octal escape), so
				// a value is identified only by its position. Keep the token order exactly as
				// added above.
				m_SndPacket.SetSndPacket(138, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);	
				// bret becomes true only after NetSendPacketMsg returns without throwing. True
				// means the request was handed off, not that any reply arrived.
				bret = true;
			}					
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetShuttleInfo", e);
		}
		return bret;		
	} 

	/* *<br>
	 * 셔틀 회원비 조회<br>
	 * 
	 * @param keyData 조회 키
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetShuttleInfo(String keyData)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(249, true);
			if(nNetworkType == 2)
				return false;
			
			ArrayList<String> tokenList = new ArrayList<String>();
			
			tokenList.add(keyData);
			
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("셔틀 회원비 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(249, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);	
				bret = true;
			}					
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetShuttleInfo", e);
		}
		return bret;
		
	}

	/* *<br>
	 * 셔틀 정보 조회<br>
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetShuttle(String keyData)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(250, true);
			if(nNetworkType == 2)
				return false;
			
			ArrayList<String> tokenList= new ArrayList<String>();
			
			tokenList.add(keyData);
					
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("셔틀 정보 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(250, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}					
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetShuttle", e);
		}
		return bret;
	}

	/* *<br>
	 * 셔틀 마크 구입 요청<br>
	 */
	/**
	 * @param pKcsID   회원 구분 
	 * @param pGuBun   셔틀 마크 구분(구입시 : I, )
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_SetKcsShuttleMark(String pKcsID, String pGuBun)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(251, true);
			if(nNetworkType == 2)
				return false;

			ArrayList<String> tokenList= new ArrayList<String>();
			
			tokenList.add(pKcsID);
			tokenList.add(pGuBun);
							
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("셔틀마크구입 요청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(251, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_SetKcsShuttleMark", e);
		}
		return bret;
	}

	
	/* *<br>
	 * 지원콜 조회 요청<br>
	 * 
	 * @exception Exception
	 */
	public boolean REQ_GetPickupList()
	{
		boolean bret = false;
		
		try
		{
			// List and chat queries pass false to both GetUseNetWorkType and NetSendPacketMsg,
			// while the other requests pass true.
			int nNetworkType = GetUseNetWorkType(120, false);
			if(nNetworkType == 2)
				return false;
	
			// The pickup list query needs the current position as Bessel lon/lat. With no
			// coordinates it returns false and sends nothing.
			if(g_DriverData.GetCurrentPoiData().isLonLat() == false)
				return false;
			
			ArrayList<String> tokenList= new ArrayList<String>();

			// Token order is view limit, Bessel longitude, Bessel latitude.
			tokenList.add(g_DriverData.GetPickupViewLimit());
			tokenList.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
			tokenList.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
			
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("지원콜 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(120, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(false);

				bret = true;
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetPickupList", e);
		}

		return bret;
	}	

	/* *<br>
	 * 지원콜 접수 리스트 요청<br>
	 * 
	 * @exception Exception 
	 */
	public boolean REQ_GetPickupHistory()
	{
		// Unlike most requests, bret starts true here. The result is true after a normal send and
		// false only on the early returns or an exception.
		boolean bret = true;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(130, false);
			if(nNetworkType == 2)
				return false;
		
			// The current position must have coordinates even though no position token is sent.
			// Without them the request is skipped and false is returned.
			if(g_DriverData.GetCurrentPoiData().isLonLat() == false)
				return false;
	
			ArrayList<String> tokenList= new ArrayList<String>();
						
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("지원내역 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(130, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetPickupHistory", e);
			bret = false;
		}
		
		return bret;
	}

	/* *<br>
	 * 지원콜 등록/취소<br>
	 * 
	 * @param pTelNo
	 *            콜마스터번호 
	 * @param pRsvDay
	 *            예약일 
	 * @param nGuBun
	 *            처리구분(등록 : true, 취소 : false) 
	 * @param pCallType
	 *            콜타입
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_SetRegPickUp(String pTelNo, String pRsvDay, String pCallType, boolean nGuBun)
	{
		boolean bret = false;
		
		try
		{	
			int nNetworkType = GetUseNetWorkType(121, true);
			if(nNetworkType == 2)
				return false;
			
			ArrayList<String> tokenList= new ArrayList<String>();
			
			String strGubun = "";
			// The boolean is sent as "Y" for register and "N" for cancel.
			if(nGuBun == true)
				strGubun = "Y";
			else
				strGubun = "N";
			
			// The payload order is TelNo, RsvDay, Y/N, CallType, which is not the parameter order.
			tokenList.add(pTelNo);
			tokenList.add(pRsvDay);
			tokenList.add(strGubun);
			tokenList.add(pCallType);
					
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("지원 등록 요청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(121, ComFunc.GetArrayTokenString(tokenList, "\01"));
							
				NetSendPacketMsg(true);
				
				bret = true;
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_SetRegPickUp", e);
		}

		return bret;
	}
	
	/* *<br>
	 * 구/군 정보 요청<br>
	 * 
	 * @param pPCode
	 *            장소코드 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetMiddleData(String pPCode)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(27, true);
			if(nNetworkType == 2)
				return false;
				
			ArrayList<String> tokenList= new ArrayList<String>();
			// Packet 27 is shared with REQ_GetSmallData. The leading "M" token is the only thing
			// that separates this request from the "S" one.
			tokenList.add("M");
			tokenList.add(pPCode);
					
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("구/군 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(27, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}					
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetMiddleData", e);
		}
		return bret;
	}

	/* *<br>
	 * 동/읍 정보 요청<br>
	 * 
	 * @param pPCode
	 *            장소코드 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetSmallData(String pPCode)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(27, true);
			if(nNetworkType == 2)
				return false;

			ArrayList<String> tokenList= new ArrayList<String>();
			// The leading "S" token marks this packet-27 request, as opposed to the "M" one in
			// REQ_GetMiddleData.
			tokenList.add("S");
			tokenList.add(pPCode);
						
			synchronized (m_SndPacket) {

				m_SndPacket.init();
				m_SndPacket.SetTitle("동/읍 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(27, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}					
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetSmallData", e);
		}
		return bret;
	}

	/* *<br>
	 * 주요지명 입력<br>
	 * 
	 * @param pPlaceCode
	 *            장소코드 
	 * @param pName
	 *            업체 별칭 및 주요지명 
	 * @param pPhoneNo
	 *            연락처 
	 * @param pGuBun
	 *            구분(I, U, D) 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetPoiData(String pPlaceCode, String pName, String pPhoneNo, String pGuBun)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(28, true);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList= new ArrayList<String>();
			
			String strGubun;
			
			//앞의 '*' 표시는 떼고 보낸다
			if(pGuBun.length() > 0 && pGuBun.substring(0, 1).equals("*"))
				strGubun = pGuBun.substring(1, pGuBun.length());
			else 
				strGubun = pGuBun;

			// The name goes first and the place code second, which is the reverse of the parameter
			// order.
			tokenList.add(pName);
			tokenList.add(pPlaceCode);
			tokenList.add(pPhoneNo);
			tokenList.add(strGubun);
						
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("주요지 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(28, ComFunc.GetArrayTokenString(tokenList, "\01"));

				NetSendPacketMsg(true);
				bret = true;
			}
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetPoiData", e);
		}
		return bret;
	}
	
	/* *<br>
	 * 이용약관 서비스 동의 요청<br>
	 * 
	 * @exception Exception 
	 */
	public boolean REQ_SetUseAgree()
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(215, true);
			if(nNetworkType == 2)
				return false;
	
			// This request has no fields, so an empty token list is joined and sent with packet
			// 215.
			ArrayList<String> tokenList = new ArrayList<String>();
	
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("이용약관 동의 저장중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(215, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}							
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_SetUseAgree", e);
		}
		return bret;
	}

	
	/* *<br>
	 * 단말기 모델로 아이나비 설치정보 조회<br>
	 * 
	 * @exception Exception 
	 */
	public boolean REQ_GetINaviFileName()
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(216, true);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList = new ArrayList<String>();
			
			// The device model from g_DriverData is the only field sent.
			tokenList.add(g_DriverData.GetPcsModel());
			
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("아이나비 설치정보 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(216, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;

			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetINaviFileName", e);
		}
		return bret;
	}
	
	/* *<br>
	 * simg insertSimgDrivingKey<br>
	 * 보험정보전송<br>
	 * 
	 * @param pDrvType
	 * @param pDrvKey
	 * @param pDrvName
	 * @param pPassword
	 * 
	 * @exception Exception 
	 */
	public boolean REQ_InsertSimgDrivingKey(String pDrvType, String pDrvKey, String pDrvName, String pPassword)
	{
		// bret starts true and turns false only when an exception is caught.
		boolean bret = true;
		
		try
		{
			// The return value of GetUseNetWorkType is not checked here, so this request is built
			// and sent whatever network type comes back.
			GetUseNetWorkType(220, true);
	
			ArrayList<String> tokenList = new ArrayList<String>();
			
			tokenList.add(pDrvType);
			tokenList.add(pDrvKey);
			tokenList.add(pDrvName);
			tokenList.add(pPassword);
			
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("보험정보전송중....");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(220, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
		
			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetINaviFileName", e);
			bret = false;
		}
		return bret;		
	}
	
	/* *<br>
	 * updateSimgStatus<br>
	 * 보험정보변경<br>
	 * 
	 * @param pDrvType
	 * @param pDrvKey
	 * @param pDrvStatus
	 * @param pPassword
	 * @exception Exception 
	 */
	public boolean REQ_UpdateSimgStatus(String pDrvType, String pDrvKey, String pDrvStatus, String pPassword)
	{
		boolean bret = true;
		
		try
		{
			GetUseNetWorkType(221, true);
	
			ArrayList<String> tokenList = new ArrayList<String>();
			
			tokenList.add(pDrvType);
			tokenList.add(pDrvKey);
			tokenList.add(pDrvStatus);
			tokenList.add(pPassword);
			
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("보험정보전송중.....");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(221, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
		
			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetINaviFileName", e);
			bret = false;
		}
		return bret;
	}
	
	/* *<br>
	 * insertSimgAccident<br>
	 * 사고접수<br>
	 * 
	 * @param pDrvType 보험종류
	 * @param pDrvKey 보험정보
	 * @param nDrvLon 경도
	 * @param nDrvLat 위도
	 * @param pAccidentInfo 사고정보
	 * @exception Exception 
	 */
	public boolean REQ_InsertSimgAccident(String pDrvType, String pDrvKey, double nDrvLon, double nDrvLat, String pAccidentInfo)
	{
		boolean bret = true;
		
		try
		{
			GetUseNetWorkType(222, true);
	
			ArrayList<String> tokenList = new ArrayList<String>();
			
			String strDrvLon = "0";
			String strDrvLat = "0";
			
			// Both coordinates are converted only when both are non-negative; if either is
			// negative, both are sent as "0". For example, lon -1.0 with lat 37.5 sends "0" and
			// "0", not a converted latitude.
			if(nDrvLon >=0 && nDrvLat >=0)
			{
				// Wgs84ToBessel returns an int, so the coordinate is sent as a whole-number
				// string.
				strDrvLon = Integer.toString(ComFunc.Wgs84ToBessel(nDrvLon));
				strDrvLat = Integer.toString(ComFunc.Wgs84ToBessel(nDrvLat));
			}
			
			tokenList.add(pDrvType);
			tokenList.add(pDrvKey);
			tokenList.add(strDrvLon);
			tokenList.add(strDrvLat);
			tokenList.add(pAccidentInfo);
			
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("사고접수중.....");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(222, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
		
			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetINaviFileName", e);
			bret = false;
		}
		return bret;
	}
	
	/* *<br>
	 * 사고접수목록<br>
	 * 사고접수 목록 조회
	 * @exception Exception 
	 */
	public boolean REQ_GetSimgAccidentList()
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(223, true);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList = new ArrayList<String>();
		
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("사고접수목록 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(223, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetINaviFileName", e);
		}
		return bret;
	}
	
	/* *<br>
	 * 상황실대화 리스트 요청<br>
	 *
	 * @exception Exception 
	 */
	public boolean REQ_GetGallaZaTalkList()
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(131, false);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList= new ArrayList<String>();
	
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("상황실대화 목록 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(131, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(false);
				bret = true;
			}								
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetGallaZaTalkList", e);
		}
		return bret;
	}

	/* *<br>
	 * 콜마트 대화 요청<br>
	 *
	 * @param pTalkDate
	 *            대화 queryString 
	 * @param pGubun
	 *            이전, 이후 구분 
	 * @return
	 */
	public boolean REQ_GetGallaZaTalk(String pTalkDate, String pGubun)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(132, false);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList= new ArrayList<String>();

			tokenList.add(pTalkDate);
			tokenList.add(pGubun);
			
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("대화 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(132, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(false);
				bret = true;
			}											
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetGallaZaTalk", e);
		}
		return bret;
	}

	/* *<br>
	 * 콜마트 대화 등록<br>
	 * 
	 * @param pTalkDate 
	 *            대화 queryString 
	 * @param pRegNum
	 *            등록번호 
	 * @param pMemo
	 *            메모 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_SetGallaZaTalk(String pTalkDate, String pRegNum, String pMemo)
	{
		boolean bret = false;
		
		try
		{	
			int nNetworkType = GetUseNetWorkType(133, true);
			if(nNetworkType == 2)
				return false;

			ArrayList<String> tokenList= new ArrayList<String>();

			tokenList.add(pTalkDate);
			tokenList.add(pRegNum);
			// The current position is read without an isLonLat check, unlike the pickup requests.
			tokenList.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
			tokenList.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
			// Single quotes in the memo are doubled, for example "it's" becomes "it''s". A null
			// memo throws, is logged, and returns false.
			tokenList.add(pMemo.replace("'", "''"));
						
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("대화 입력중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(133, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}								
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_SetGallaZaTalk", e);
		}
		return bret;
	}
	
	/* *<br>
	 * 인증번호 요청<br>
	 * 
	 * @param pPhoneNumber
	 *            휴대폰번호 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_SmsPcsNumValid(String pPhoneNumber)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(3, true);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList= new ArrayList<String>();
			// The phone number is encrypted with SetSeedEncrypt before it is queued; the plain
			// number is never added to the payload.
			tokenList.add(ComFunc.SetSeedEncrypt(pPhoneNumber));
			
			synchronized (m_SndPacket) {
	
				m_SndPacket.init();
				m_SndPacket.SetTitle("인증번호 요청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(3, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}											
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_SmsPcsNumValid", e);
		}
		return bret;
	}
	
	/* *<br>
	 * 업체목록 요청<br>
	 * 
	 * @param pPCode
	 *            장소코드 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetBranchList(String pPCode)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(5, true);
			if(nNetworkType == 2)
				return false;
	
			ArrayList<String> tokenList= new ArrayList<String>();

			tokenList.add(pPCode);
		
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("업체목록 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(5, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;	
			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetBranchList", e);
		}
		return bret;		
	}

	/* *<br>
	 * 가입 신청<br>
	 * 
	 * @param pPhoneNumber
	 *            휴대폰 (숫자만 전송) 
	 * @param pLicense
	 *            면허구분 
	 * @param pCarClass
	 *            차급(D, C, A) 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_SetDriverSignUp(String pPCode, String pGJName, String pJYear, String pAddString, String pPhoneNumber,
			String pAddString2, String pName, String pLicense, String pZipCode, String pCarNum,
			String pCarType, String pCarClass, String pBank, String pSmsDate, String pGuBun)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(6, true);
			if(nNetworkType == 2)
				return false;

			// Everything except digits is removed, for example "010-1234-5678" becomes
			// "01012345678".
			pPhoneNumber = pPhoneNumber.replaceAll("[^0-9]", "");
			//면허구분(1종보통 -> 13602, 2종보통 -> 13601, 대형면허 -> 13603, 특수면허 -> 13604)
			String strLicense = pLicense;
			// Known license names are mapped to their codes. Any other value, including a code
			// that is already numeric, is sent unchanged. A null pLicense throws and returns
			// false.
			if (pLicense.equals("1종보통")) 
			{
				strLicense = "13602";
			} 
			else if (pLicense.equals("2종보통")) 
			{
				strLicense = "13601";
			} 
			else if (pLicense.equals("대형면허")) 
			{
				strLicense = "13603";
			} 
			else if (pLicense.equals("특수면허")) 
			{
				strLicense = "13604";
			}

			String strCarCla = pCarClass;
			//차급(D -> 29001, C -> 29002, A -> 29003)
			if (pCarClass.equals("D")) 
			{
				strCarCla = "29001";
			} 
			else if (pCarClass.equals("C")) 
			{
				strCarCla = "29002";
			} 
			else if (pCarClass.equals("A")) 
			{
				strCarCla = "29003";
			}
			
			ArrayList<String> tokenList= new ArrayList<String>();
			
			// The payload order differs from the parameter list: pName follows the phone number,
			// and pAddString2 follows pZipCode. Any change must match the receiving side field by
			// field.
			tokenList.add(pPCode);
			tokenList.add(pGJName);
			tokenList.add(pJYear);
			tokenList.add(pAddString);
			tokenList.add(pPhoneNumber);
			tokenList.add(pName);
			tokenList.add(strLicense);
			tokenList.add(pZipCode);
			tokenList.add(pAddString2);
			tokenList.add(strCarCla);
			tokenList.add(pCarNum);
			tokenList.add(pCarType);
			tokenList.add(pBank);
			tokenList.add(pSmsDate);
			tokenList.add(pGuBun);
							
			synchronized (m_SndPacket) {
				
				m_SndPacket.init();
				m_SndPacket.SetTitle("가입신청중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(6, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}										
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_SetDriverSignUp", e);
		}
		return bret;
	}

	/* *<br>
	 * 구 목록 요청<br>
	 * 
	 * @param pPCode
	 *            장소코드 
	 * @return
	 * @exception Exception
	 */
	public boolean REQ_GetMiddleList(String pPCode)
	{
		boolean bret = false;
		
		try
		{
			int nNetworkType = GetUseNetWorkType(7, true);
			if(nNetworkType == 2)
				return false;
	
			
			ArrayList<String> tokenList= new ArrayList<String>();

			tokenList.add(pPCode);
			
			synchronized (m_SndPacket) {
				m_SndPacket.init();
				m_SndPacket.SetTitle("구 목록 조회중...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(7, ComFunc.GetArrayTokenString(tokenList, "\01"));
				NetSendPacketMsg(true);
				bret = true;
			}					
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "REQ_GetMiddleList", e);
		}
		return bret;		
	}

}
