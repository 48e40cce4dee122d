package com.gallaza.AngelDrv.Common;
import android.app.Service;
import android.os.Handler;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;
import java.util.ArrayList;

public class MyService extends Service {
    private static DriverData g_DriverData;
    private Handler m_pHandler;

    private PacketData m_SndPacket;


    public boolean REQ_GetDriverPayHistory(String strDrvSeq, String strSearchDate) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(213, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);
            m_StrDataList.add(strSearchDate);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("기사 지급금 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(213, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_GetDriverPointHistory", e);
        }

        return bRslt;
    }

    public boolean REQ_GetConsignmentHistory(String strDrvSeq, String strSearchDate) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(139, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);
            m_StrDataList.add(strSearchDate);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차내역 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(139, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_GetMonthHistory", e);
        }

        return bRslt;
    }

    public boolean REQ_SetAllocStandBy(String strDrvSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(136, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차대기 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(136, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);


                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetAllocStandBy", e);
        }

        return bRslt;
    }

    public boolean REQ_SetPathEdit(String strDrvSeq, String orderSeq, int nStandByCnt, String startLanCodeStr, String strLon, String strLat, String endLanCodeStr, String strReceiptYN, int nRepathType, int nPayType) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(137, true);
            if(nNetType == 2) return bRslt;

	        String strRepathType = String.valueOf(nRepathType);
	        String strPayType = String.valueOf(nPayType);
	        String strStandByCnt = String.valueOf(nStandByCnt);

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);
            m_StrDataList.add(orderSeq);
            m_StrDataList.add(strStandByCnt);
            m_StrDataList.add(startLanCodeStr);
            m_StrDataList.add(strLon);
            m_StrDataList.add(strLat);
            m_StrDataList.add(endLanCodeStr);
            m_StrDataList.add(strReceiptYN);
	        m_StrDataList.add(strRepathType);
	        m_StrDataList.add(strPayType);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                if(strReceiptYN.equals("Y")) {
                    m_SndPacket.SetTitle("영수증 전송 중...");
                }
                else {
                    m_SndPacket.SetTitle("경로정보 저장중...");
                }
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(137, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetPathEdit", e);
        }

        return bRslt;
    }

    public boolean REQ_SetOrderAccept(String strOrderSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(103, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 승인 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(103, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetOrderAccept", e);
        }

        return bRslt;
    }

    public boolean REQ_SetAutoAllocStandByAccept(String strDrvSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(160, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 승인 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(160, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetAutoAllocStandByAccept", e);
        }

        return bRslt;
    }

    public boolean REQ_SetOrderStandByAccept(String strDrvSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(118, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 확인 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(118, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetOrderStandByAccept", e);
        }

        return bRslt;
    }

    public boolean REQ_SetOrderRefuse(String strOrderSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(104, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 거부 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(104, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetOrderRefuse", e);
        }

        return bRslt;
    }

    public boolean REQ_SetOrderTimeOut(String strOrderSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(105, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 무응답 처리중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(105, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetOrderTimeOut", e);
        }

        return bRslt;
    }

    public boolean REQ_SetOrderAllocated(int nProtocolID, String strOrderSeq, boolean bShowLoadingMsgt) {
        boolean bRslt = true;

        try {

            int nNetType = GetUseNetWorkType(nProtocolID, true);
            if(nNetType == 2) return false;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 정보 수신중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(nProtocolID, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));

                NetSendPacketMsg(bShowLoadingMsgt);

            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetOrderAllocated", e);

            bRslt = false;
        }

        return bRslt;
    }

    public boolean REQ_SetCompleteOrderAllocated(String strDrvSeq, String strOrderSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(119, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();

            String strOrderSeqTemp = strOrderSeq;
            if(strOrderSeqTemp.length() <=0) strOrderSeqTemp = "0";

            m_StrDataList.add(strDrvSeq);
            m_StrDataList.add(strOrderSeqTemp);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 정보 수신중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(119, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);


                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetCompleteOrderAllocated", e);
        }

        return bRslt;
    }

    public boolean REQ_OrderDriving(String strOrderSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(106, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);
	        m_StrDataList.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
	        m_StrDataList.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("운행시작 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(106, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_OrderDriving", e);
        }

        return bRslt;
    }

    public boolean REQ_OrderComplete(AllocateData pAllocateData, String endAddr, String strMethod, String strIn_Cash, String strIn_Card) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(107, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(pAllocateData.GetOrderSeq());

            if(g_DriverData.GetAutoAllocConfigYN().equals("Y") && g_DriverData.GetOrderEndAutoRefuseYN().equals("Y")) {
                m_StrDataList.add("Y");
            }
            else {
                m_StrDataList.add("N");
            }


            int nSize = pAllocateData.PathPoiDataArray().size();
            if(nSize > 1) {
                PoiData pData = pAllocateData.PathPoiDataArray().get(nSize-1);
                m_StrDataList.add(pData.GetBesselLonToString());
                m_StrDataList.add(pData.GetBesselLatToString());

            }
            else {
                m_StrDataList.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
                m_StrDataList.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
            }

            m_StrDataList.add(endAddr);

            if(g_DriverData.GetEndLocationYN().equals("Y")) {
                m_StrDataList.add(strMethod);
            }
            else {
                m_StrDataList.add("");
            }

            m_StrDataList.add(strIn_Cash);
            m_StrDataList.add(strIn_Card);

            m_StrDataList.add("N");

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("운행완료 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(107, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_OrderComplete", e);
        }

        return bRslt;
    }

    public boolean REQ_OrderComplete(AllocateData pAllocateData, String strEndAddr, String strRequire_Taxi, String strPay_Type, String strIn_Cash, String strIn_Card, String strIn_Debt, String strIn_Bon, String strIn_Point, String strIn_Ett,
                                     String strIn_Sub, String strIn_Total, String strOut_EndLong, String strOut_EndLat, String strOut_EndAddr, String strIn_AllocPaidYN, String strKakaoFareDisc, String strDriverAddFare, String strThanksFare, String strJanganFare) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(107, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
	        m_StrDataList.add(pAllocateData.GetOrderSeq());

            if(g_DriverData.GetAutoAllocConfigYN().equals("Y") && g_DriverData.GetOrderEndAutoRefuseYN().equals("Y")) {
                m_StrDataList.add("Y");
            }
            else {
                m_StrDataList.add("N");
            }


            int nSize = pAllocateData.PathPoiDataArray().size();
            if(nSize > 1) {
                PoiData pData = pAllocateData.PathPoiDataArray().get(nSize-1);
                m_StrDataList.add(pData.GetBesselLonToString());
                m_StrDataList.add(pData.GetBesselLatToString());

            }
            else {
                m_StrDataList.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
                m_StrDataList.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
            }

	        m_StrDataList.add(strEndAddr);

            if(g_DriverData.GetEndLocationYN().equals("Y")) {
                m_StrDataList.add(strDriverAddFare);
            }
            else {
                m_StrDataList.add("");
            }

	        m_StrDataList.add(strThanksFare);
	        m_StrDataList.add(strJanganFare);
	        m_StrDataList.add("Y");
	        m_StrDataList.add(strRequire_Taxi);
	        m_StrDataList.add(strPay_Type);
	        m_StrDataList.add(strIn_Cash);
	        m_StrDataList.add(strIn_Card);
	        m_StrDataList.add(strIn_Debt);
	        m_StrDataList.add(strIn_Bon);
	        m_StrDataList.add(strIn_Point);
	        m_StrDataList.add(strIn_Ett);
	        m_StrDataList.add(strIn_Sub);
	        m_StrDataList.add(strIn_Total);
	        m_StrDataList.add(strOut_EndLong);
	        m_StrDataList.add(strOut_EndLat);
	        m_StrDataList.add(strOut_EndAddr);
	        m_StrDataList.add(strIn_AllocPaidYN);
	        m_StrDataList.add(strKakaoFareDisc);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차완료 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(107, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_OrderComplete", e);
        }

        return bRslt;
    }

    public boolean REQ_SetPickupAccept(String strPick_Seq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(123, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strPick_Seq);


            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("지원 승인 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(123, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetPickupAccept", e);
        }

        return bRslt;
    }

    public boolean REQ_SetPickupRefuse(String strPick_Seq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(124, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strPick_Seq);


            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("지원 거부 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(124, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetPickupRefuse", e);
        }

        return bRslt;
    }

    public boolean REQ_SetPickupComplete(String strPick_Seq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(127, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strPick_Seq);


            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("지원 완료 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(127, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetPickupComplete", e);
        }

        return bRslt;
    }

    public boolean REQ_SetPickupCancel(String strPick_Seq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(126, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strPick_Seq);


            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("지원 취소 요청중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(126, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetPickupCancel", e);
        }

        return bRslt;
    }

    public boolean REQ_SendArrivedSMS(String strOrderSeq) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(112, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("도착문자 전송중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(112, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SendArrivedSMS", e);
        }

        return bRslt;
    }

    public boolean REQ_OrderCancel(String strOrderSeq, String strMessage) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(108, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strOrderSeq);
            m_StrDataList.add(strMessage);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("배차 취소중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(108, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_OrderCancel", e);
        }

        return bRslt;
    }

    public boolean REQ_SetCustInfo(String strDrvSeq, String strCellNo, String strCustName, String strCustType) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(210, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strDrvSeq);
            m_StrDataList.add(strCellNo);
            m_StrDataList.add(strCustName);
            m_StrDataList.add(strCustType);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                m_SndPacket.SetTitle("고객정보 저장중...");
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(210, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_SetCustInfo", e);
        }

        return bRslt;
    }

    public boolean REQ_GetAreaList(String strParent, String strLevel) {
        boolean bRslt = false;

        try {

            int nNetType = GetUseNetWorkType(27, true);
            if(nNetType == 2) return bRslt;

            ArrayList<String> m_StrDataList = new ArrayList<String>();
            m_StrDataList.add(strParent);
            m_StrDataList.add(strLevel);

            synchronized (m_SndPacket)	{

                m_SndPacket.init();

                if(strParent.substring(0,1).equals("M")) {
                    m_SndPacket.SetTitle("구/군 정보 조회중...");
                }
                else {
                    m_SndPacket.SetTitle("동/읍 정보 조회중...");
                }
                m_SndPacket.SetReqHandler(m_pHandler);

                m_SndPacket.SetSndPacket(27, ComFunc.GetArrayTokenString(m_StrDataList, "\u0001"));
                NetSendPacketMsg(true);

                bRslt = true;
            }

        } catch(Exception e)
        {
            ComFunc.EPrintf("MyService", "REQ_GetAreaList", e);
        }

        return bRslt;
    }

}
