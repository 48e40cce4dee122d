package com.gallaza.AngelDrv.Common;

import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;
import java.util.ArrayList;

public class MyService extends Service {

    private static DriverData g_DriverData;
    private Handler m_pHandler;
    private NetThread m_NetSndThread;
    private PacketData m_SndPacket;
    private int m_RcvReadyTime;
    private ConfigData g_ConfigData;

    public boolean ServerConnect(int nCheckMode)
    {
        boolean bRet = true;

        try {
            if (nCheckMode==1) {
                SendLogBroadcast("연결서버 확인중...");
                Message cmsg = m_NetSndThread.GetHandler().obtainMessage();
                cmsg.what = 77;
                cmsg.arg1 = 2;
                m_NetSndThread.GetHandler().sendMessage(cmsg);
            }
            else {
                SendLogBroadcast("무선통신망 연결중...");
                Message cmsg = m_NetSndThread.GetHandler().obtainMessage();
                cmsg.what = 1;
                cmsg.arg1 = 2;
                m_NetSndThread.GetHandler().sendMessage(cmsg);
            }
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","ServerConnect",e);
        }
        return bRet;
    }

    public boolean ServerDisConnect()
    {
        boolean bRet = true;

        try {
            Message cmsg = m_NetSndThread.GetHandler().obtainMessage();
            cmsg.what = 3;
            cmsg.arg1 = 1;
            m_NetSndThread.GetHandler().sendMessage(cmsg);
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","ServerDisConnect",e);
        }
        return bRet;
    }

    // 프로그램 사용료 체크
    public boolean REQ_CheckSolutionFee(boolean bDlgView)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(2,true)== 2)
            {
                return false;
            }

            ArrayList<String> Long_list = new ArrayList<String>();

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                if (!bDlgView) {
                    m_SndPacket.SetTitle("프로그램 사용료 체크중...");
                }
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(2, ComFunc.GetArrayTokenString(Long_list, "\u0001"));
                NetSendPacketMsg(true);
                m_RcvReadyTime = 6000;
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_CheckSolutionFee",e);
        }
        return bRet;
    }

    // 공용 접속 요청
    public boolean REQ_Login(boolean bDlgView)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(11,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            StopPcsSortUpdate();

            list.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
            list.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
            list.add(g_DriverData.GetPcsType());
            list.add("D");
            list.add(g_DriverData.GetPcsModel());

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                if (!bDlgView) {
                    m_SndPacket.SetTitle("출근처리중...");
                }
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(11, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;
            } // synchronized(m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_Login",e);
        }
        return bRet;
    }

    // 공용 대기 상태 요청
    public boolean REQ_WaitingDriver()
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(12,true)== 2)
            {
                return false;
            }
            ArrayList<String> list = new ArrayList<String>();

            list.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
            list.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("대기상태 전환중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(12, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_WaitingDriver",e);
        }
        return bRet;
    }

    // 프로그램 종료 요청
    public boolean REQ_RestingDriver()
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(13,true)== 2)
            {
                return false;
            }
            ArrayList<String> list = new ArrayList<String>();
            list.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
            list.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("프로그램 종료중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(13, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_RestingDriver",e);
        }

        return bRet;
    }

    // 퇴근 요청
    public boolean REQ_Logout()
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(14,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
            list.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("퇴근중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(14, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_Logout",e);
        }
        return bRet;
    }

    // 내정보 조회
    public boolean REQ_GetMyInfo()
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(201,true)== 2)
            {
                return false;
            }
            ArrayList<String> list = new ArrayList<String>();

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("내정보 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(201, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_GetMyInfo",e);
        }
        return bRet;
    }

    // 그룹 드라이버 ID 변경
    public boolean REQ_SetGroupDriverID(String sDriverID,String sPassWord)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(4,true)== 2)
            {
                return false;
            }
            ArrayList<String> list = new ArrayList<String>();

            list.add(sDriverID);
            list.add(sPassWord);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("연합 변경 중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(4, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_SetGroupDriverID",e);
        }
        return bRet;
    }

	// 단말기 종류변경 요청
    public boolean REQ_UpdatePcsSort(String sPcs)
    {
        boolean bRet = true;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(15,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(sPcs);
            list.add(g_DriverData.GetPcsModel());

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("단말기 종류변경중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(15, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(false);

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_UpdatePcsSort",e);
        }

        return bRet;
    }

    // 기사복장 확인 전송
    public boolean REQ_UpdateCheckClosthes(String sClosthes, String sPhoto)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(16,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(sClosthes);
            list.add(sPhoto);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("기사복장사진 처리중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(16, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_UpdateCheckClosthes",e);
        }

        return bRet;
    }

    // 선택 응답 전송
    public boolean REQ_CheckChoice()
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(17,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add("2");

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(17, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_CheckChoice",e);
        }

        return bRet;
    }

    // 주소 조회
    public boolean REQ_GetCurrentArea(String sLon,String sLat,String sSort)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(34,true) == 2) {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();
            list.add(sLon);
            list.add(sLat);
            list.add(sSort);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("주소 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(34, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);

                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_GetCurrentArea",e);
        }
        return bRet;
    }

    // 업무중지/개통 처리 요청
    public boolean REQ_DriverRest(String sRest)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(80,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();
            if (sRest.equals("Y"))
                list.add("1");
            else
                list.add("2");

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                if (sRest.equals("Y"))
                    m_SndPacket.SetTitle("업무 중지중...");
                else
                    m_SndPacket.SetTitle("개통 처리중...");

                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(80, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_DriverRest",e);
        }
        return bRet;
    }

    // 공지목록 조회
    public boolean REQ_GetNoticeList()
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(202,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("공지목록 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(202, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_GetNoticeList",e);
        }
        return bRet;
    }

    // 공지사항 조회
    public boolean REQ_GetNotice(String sSEQ)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(203,true)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(sSEQ);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("공지사항 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(203, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_GetNotice",e);
        }
        return bRet;
    }

    // 선호경로 조회
    public boolean REQ_GetFavoriteRoute(String sBesselStartLon,String sBesselStartLat,String sBesselEndLon,String sBesselEndLat,String sMyCustCode,String sExpertLevel)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(18,false)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(sBesselStartLon);
            list.add(sBesselStartLat);
            list.add(sBesselEndLon);
            list.add(sBesselEndLat);
            list.add(sMyCustCode);
            list.add(sExpertLevel);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("선호경로 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(18, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(false);

                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_GetFavoriteRoute",e);
        }
        return bRet;
    }

    // 경로 관련 정보조회
    public boolean REQ_GetTrackingInfo(String sBesselLon,String sBesselLat)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(30,false)== 2)
            {
                return false;
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(sBesselLon);
            list.add(sBesselLat);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("경로 조회중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(30, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(false);

                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_GetTrackingInfo",e);
        }
        return bRet;
    }

    // 운행경로 정보 전송
    private int      m_nPrevTrackingLon;
    private int      m_nPrevTrackingLat;
    public boolean REQ_UpdateOrderTracking()
    {
        boolean bRet = false;

        try {

            String sBesselLon = g_DriverData.GetCurrentPoiData().GetBesselLonToString();
            String sBesselLat = g_DriverData.GetCurrentPoiData().GetBesselLatToString();
            boolean bSend = false;
            int nDist     = 0;

            int nCurLon = Integer.parseInt(sBesselLon);
            int nCurLat = Integer.parseInt(sBesselLat);

            if (m_nPrevTrackingLon<=0&&m_nPrevTrackingLat<=0)
            {
                if (nCurLon>0&&nCurLat>0){
                    bSend = true;
                    m_nPrevTrackingLon = nCurLon;
                    m_nPrevTrackingLat = nCurLat;
                }
            }
            else {
                // 이동거리가 5 이상 500 이하일 때만 전송
                nDist = ComFunc.GetIntDist(m_nPrevTrackingLon, nCurLon, m_nPrevTrackingLat, nCurLat);
                if (nDist>=5&&nDist<=500)
                    bSend = true;

                // 거리가 5이상 떨어졌다면 비교값 갱신
                if (nDist>=5) {
                    m_nPrevTrackingLon = nCurLon;
                    m_nPrevTrackingLat = nCurLat;
                }
            }

            // 전송 대상이면 이후 전송 중 오류가 나도 true 를 돌려준다.
            bRet = bSend;

            if (bSend) {

                // 네트워크 타입이 2이면 요청하지 않는다.
                if (GetUseNetWorkType(20,false)==2) {
                    return false;
                }

                if (!g_DriverData.GetCurrentPoiData().isLonLat()&&g_DriverData.GetAllocateDataArray().size()<=0) {
                    return false;
                }

                ArrayList<String> list = new ArrayList<String>();

                list.add(g_DriverData.GetAllocOrderSeqs());
                list.add(g_DriverData.GetAllocBranchID());
                list.add(g_DriverData.GetAllocCustSeqs());
                list.add(sBesselLon);
                list.add(sBesselLat);
                list.add(String.format("%s", nDist));

                synchronized (m_SndPacket) {
                    m_SndPacket.init();
                    m_SndPacket.SetTitle("운행경로 전송중...");
                    m_SndPacket.SetReqHandler(m_pHandler);
                    m_SndPacket.SetSndPacket(20, ComFunc.GetArrayTokenString(list, "\u0001"));
                    NetSendPacketMsg(false);

                    bRet = true;

                } // synchronized (m_SndPacket) {
            }
        }
        catch (Exception e)
        {
            ComFunc.EPrintf("MyService","REQ_UpdateOrderTracking",e);
        }
        return bRet;
    }

    // 좌표 정보 전송
    public boolean REQ_SetLocation(boolean bDlgView)
    {
        boolean bRet = false;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(21,bDlgView)== 2)
            {
                return false;
            }

            if (!g_DriverData.GetCurrentPoiData().isLonLat()&&g_DriverData.GetAllocateDataArray().size()<=0) {
                return false;
            }

            String sProviders  = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            String sGPSAutoAllocYN = "X";

            if (g_DriverData.GetGPSAutoAllocYN().equals("Y")) {
                // GPS OFF 상태일때
                if (sProviders.indexOf("gps", 0) < 0) {
                    sGPSAutoAllocYN = "N";
                }
                else {
                    // 드라이버가 픽업종류이면서 계약는 콜로 세팅되어있다면
                    if (g_DriverData.GetPickupAutoAllocYN().equals("Y")&&g_ConfigData.GetPickupCarType().equals("C")) {
                        sGPSAutoAllocYN = "N";
                    }
                    else {
                        sGPSAutoAllocYN = "Y";
                    }
                }
            }

            // 계약서버기본설정 && 드라이버 자동배차 유무
            if (g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y")) {
                if (g_ConfigData.GetUseGPSFlag().equals("N")&&g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y")) {
                    sGPSAutoAllocYN = "N";
                }
                else {
                    sGPSAutoAllocYN = "Y";
                }
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(g_DriverData.GetCurrentPoiData().GetBesselLonToString());
            list.add(g_DriverData.GetCurrentPoiData().GetBesselLatToString());
            list.add(g_DriverData.GetDriverState());
            list.add(g_DriverData.GetAllocOrderSeqs());
            list.add("X");
            list.add(sGPSAutoAllocYN);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("위치설정중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(21, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(false);

                bRet = true;

            } // synchronized (m_SndPacket) {
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_SetLocation",e);
        }
        return bRet;
    }

    // 좌표 정보 전송(특정좌표)
    public boolean REQ_SetLocation(boolean bDlgView,PoiData PData,String sGPS)
    {
        boolean bRet = true;

        try {
            // 네트워크 타입이 2이면 요청하지 않는다.
            if (GetUseNetWorkType(21,bDlgView)== 2)
            {
                return false;
            }

            if (!PData.isLonLat()) {
                return false;
            }

            String sProviders  = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            String sGPSAutoAllocYN = "X";

            if (g_DriverData.GetGPSAutoAllocYN().equals("Y")) {
                // GPS OFF 상태일때
                if (sProviders.indexOf("gps", 0) < 0) {
                    sGPSAutoAllocYN = "N";
                }
                else {
                    // 드라이버가 픽업종류이면서 계약는 콜로 세팅되어있다면
                    if (g_DriverData.GetPickupAutoAllocYN().equals("Y")&&sGPS.equals("C")) {
                        sGPSAutoAllocYN = "N";
                    }
                    else {
                        sGPSAutoAllocYN = "Y";
                    }
                }
            }

            // 계약서버기본설정 && 드라이버 자동배차 유무
            if (g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y")) {
                if (g_ConfigData.GetUseGPSFlag().equals("N")&&g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y")) {
                    sGPSAutoAllocYN = "N";
                }
                else {
                    sGPSAutoAllocYN = "Y";
                }
            }

            ArrayList<String> list = new ArrayList<String>();

            list.add(PData.GetBesselLonToString());
            list.add(PData.GetBesselLatToString());
            list.add(g_DriverData.GetDriverState());
            list.add("");
            list.add(sGPS);
            list.add(sGPSAutoAllocYN);

            synchronized (m_SndPacket) {
                m_SndPacket.init();
                m_SndPacket.SetTitle("위치설정중...");
                m_SndPacket.SetReqHandler(m_pHandler);
                m_SndPacket.SetSndPacket(21, ComFunc.GetArrayTokenString(list, "\u0001"));
                NetSendPacketMsg(true);
            }
        }
        catch (Exception e)
        {
            bRet = false;
            ComFunc.EPrintf("MyService","REQ_SetLocation",e);
        }
        return bRet;
    }

}
