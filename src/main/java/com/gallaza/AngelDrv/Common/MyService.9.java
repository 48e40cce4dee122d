package com.gallaza.AngelDrv.Common;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import com.gallaza.AngelDrv.Data.AccidentListData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;
import com.gallaza.AngelDrv.Data.UseServiceData;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class MyService extends Service {

	private ConfigData			g_ConfigData;

	private PacketData			m_SndPacket;
	private ArrayList<PacketData> m_arrSendPacket;

	private JSocket				m_Socket;

	private boolean				m_bLogin = false;
	private boolean				m_bPauseActivity = false;

	private boolean				m_bReSendPacket = false;		/* 패킷 송신후 수신 대기상태 */
	private int					m_nRetryCnt = 0;

	private Handler				m_Handler;			/* 메인 스레드로부터의 요청 메시지 처리 */
	private Handler				m_pHandler;			/* 현재 바인드된 액티비티 핸들러 */
	private NetThread			m_NetSndThread;		/* 전송 메시지 처리 스레드 */
	private NetThread			m_NetGeoThread;		/* GEO 코딩 처리 스레드 */

	private int					m_nBindActivity;	/* 현재 바인드된 액티비티 번호 */

	private String				m_sLogBroadcastMsg;

	private LayoutInflater		m_LayoutInflater;
	private Display				g_WindowDisplay;

	/* Noti 처리 */
	private ArrayList<String>	m_arrNocieSeq;					//현재 대기중인 Noti 시퀀스 리스트
	private NoticeData			g_LastNoticeData;				//가장 최근에 받은 Noti

	/* PCS sort */
	private boolean				m_bPcsSortUpdate = false;
	private int					m_nPcsSortUpdateTimeCnt = 0;

	/* 배차 설정 */
	private boolean				m_bAutoUpdate = false;

	/* 위치 정보 */
	private boolean				m_bReqRcvAutoAlloc = false;

	private int					m_nSetLocatinDelayTimeCnt = 0;

	/* 주문 선택 */
	private String				m_sSelectOrderGroup;
	private String				m_sSelectOrderAutoYN;
	private String				m_sOrderSelectCode;
	private boolean				m_bUseGroup = false;

	private PoiData				m_tempPoi;
	private int					m_nTempPoiIndex;

	/* 배송중 처리 */
	private int					m_nUpdateTrackingDelayTimeCnt = 0;
	private int					m_nUpdateWaitingDelayTimeCnt = 0;

	private String				m_sOutCall;

	/* 서명 패드 */
	private Bitmap				m_SignBitmap;
	private String				m_sUploadServer;

	private String				m_sNewTalkSeq;

	/* Camera Device 사용 */
	private boolean				m_UseCameraDevice = false;

	private static DriverData	g_DriverData;

	/**
	 * This is static, so the selected group is shared by every instance and starts at "1".
	 */
	private static String		m_sSelectGroupNum = "1";		//주문조회용 선택 그룹 번호

	public LayoutInflater GetLayoutInflater()
	{
		/* 부분화면 생성 함수 */
		return m_LayoutInflater;
	}

	public Display GetWindowDisplay()
	{
		return g_WindowDisplay;
	}

	/**
	 * When auto-allocation config is on, item 3008 is written only when the checkbox differs from
	 * the stored value, and the pending request flag is cleared. When it is off, 3008 is always
	 * forced to "Y".
	 */
	public void SaveRecvAutoAllocConfig(boolean bRecvAutoCheck)
	{
		if(g_DriverData.GetAutoAllocConfigYN().equals("Y"))
		{
			if(bRecvAutoCheck && g_ConfigData.GetRecvAutoAllocYN().equals("N"))
			{
				SetReqRcvAutoAlloc(false);
				SetConfigData(3008, "Y");
			}
			else if(!bRecvAutoCheck && g_ConfigData.GetRecvAutoAllocYN().equals("Y"))
			{
				SetReqRcvAutoAlloc(false);
				SetConfigData(3008, "N");
			}
		}
		else
		{
			if(g_ConfigData.GetRecvAutoAllocYN().equals("N"))
			{
				SetConfigData(3008, "Y");
			}
		}
	}

	public void SaveRecvPickupConfig(boolean bCheck)
	{
		// The stored pickup value is kept only when the driver uses pickup and the box is checked.
		// Otherwise 3019 is set to "N".
		if(g_DriverData.isUsePickUp() && bCheck)
		{
			SetConfigData(3019, g_ConfigData.GetRecvPickupYN());
		}
		else
		{
			SetConfigData(3019, "N");
		}
	}

	public void SaveRecvAutoGPSConfig(boolean bCheck)
	{
		// Item 1010 is written only when the checkbox differs from the stored GPS flag.
		if(bCheck && g_ConfigData.GetUseGPSFlag().equals("N"))
		{
			SetConfigData(1010, "Y");
		}
		else if(!bCheck && g_ConfigData.GetUseGPSFlag().equals("Y"))
		{
			SetConfigData(1010, "N");
		}
	}

	public boolean CheckClosthesPcsModel()
	{
		// This is false only for the HTC_X515E model.
		return !g_DriverData.GetPcsModel().equals("HTC_X515E");
	}

	public void SetReqRcvAutoAlloc(boolean ReqAlloc)
	{
		m_bReqRcvAutoAlloc = ReqAlloc;
	}

	public void SetUseCameraDevice(boolean UseCamera)
	{
		m_UseCameraDevice = UseCamera;
	}

	public boolean GetUseCameraDevice()
	{
		return m_UseCameraDevice;
	}

	public void SetPauseActivity(boolean Pause)
	{
		m_bPauseActivity = Pause;
	}

	public boolean isPauseActivity()
	{
		return m_bPauseActivity;
	}

	public boolean CheckPauseNotSelectOrder()
	{
		// This is true only while paused, bound to activity 6, on an XT720 device.
		return (m_bPauseActivity && (m_nBindActivity == 6) && Build.MODEL.equals("XT720"));
	}

	public void SetPcsSortUpdate(boolean bUpdate)
	{
		m_bPcsSortUpdate = bUpdate;
	}

	public void StopPcsSortUpdate()
	{
		// When the PCS type is "00000", the sort flag and counter are left unchanged.
		if(!g_DriverData.GetPcsType().equals("00000"))
		{
			m_bPcsSortUpdate = false;
			m_nPcsSortUpdateTimeCnt = 0;
		}
	}

	public void SaveConnectInfo()
	{
		// The current socket address is saved as items 1008 (IP) and 1009 (port as text).
		SetConfigData(1008, m_Socket.GetServerIP());
		SetConfigData(1009, Integer.toString(m_Socket.GetServerPort()));
	}

	public void SetLogin(boolean Login)
	{
		m_bLogin = Login;
	}

	public boolean isLogin()
	{
		return m_bLogin;
	}

	public void SetSelectOrderGroup(String GroupNo)
	{
		m_sSelectOrderGroup = GroupNo;
	}

	public String GetSelectOrderGroup()
	{
		return m_sSelectOrderGroup;
	}

	public void SetOutCall(String Tel)
	{
		m_sOutCall = Tel;
	}

	public String GetOutCall()
	{
		return m_sOutCall;
	}

	public void SetSelectOrderAutoYN(String Yn)
	{
		m_sSelectOrderAutoYN = Yn;
	}

	public void SetTempPoiData(PoiData Poi)
	{
		m_tempPoi = Poi;
	}

	public void SetTempPoiIndex(int Index)
	{
		m_nTempPoiIndex = Index;
	}

	public void SetUseGroup(boolean UseGroup)
	{
		m_bUseGroup = UseGroup;
	}

	public void SetSelectGroupNum(String Num)
	{
		m_sSelectGroupNum = Num;
	}

	public String GetSelectOrderAutoYN()
	{
		return m_sSelectOrderAutoYN;
	}

	public PoiData GetTempPoiData()
	{
		return m_tempPoi;
	}

	public int GetTempPoiIndex()
	{
		return m_nTempPoiIndex;
	}

	public boolean GetUseGroup()
	{
		return m_bUseGroup;
	}

	public void SetLastNoticeData(NoticeData noti)
	{
		g_LastNoticeData = noti;
	}

	public NoticeData GetLastNoticeData()
	{
		return g_LastNoticeData;
	}

	public ArrayList<String> GetNoticeSeqArray()
	{
		return m_arrNocieSeq;
	}

	public void SetNoticeSeqArray(ArrayList<NoticeData> arrNocieData)
	{
		// The list is replaced, not merged, by the new notice sequences.
		m_arrNocieSeq.clear();

		for(int nIdx=0; nIdx<arrNocieData.size(); nIdx++)
		{
			m_arrNocieSeq.add(arrNocieData.get(nIdx).GetNotiSeq());
		}
	}

	/**
	 * This builds a new list and leaves m_arrNocieSeq untouched.
	 */
	public ArrayList<String> GetNoticeSeqArray(ArrayList<NoticeData> arrNocieData)
	{
		ArrayList<String> arrSeq = new ArrayList<String>();

		for(int nIdx=0; nIdx<arrNocieData.size(); nIdx++)
		{
			arrSeq.add(arrNocieData.get(nIdx).GetNotiSeq());
		}

		return arrSeq;
	}

	public ArrayList<String> GetAccidentSeqArray(ArrayList<AccidentListData> arrAccidentData)
	{
		ArrayList<String> arrSeq = new ArrayList<String>();

		for(int nIdx=0; nIdx<arrAccidentData.size(); nIdx++)
		{
			arrSeq.add((arrAccidentData.get(nIdx).GetSimgDrivingKey()));
		}

		return arrSeq;
	}

	public Handler GetGeoSendHandler()
	{
		return m_NetGeoThread.GetHandler();
	}

	public Handler GetNetSendHandler()
	{
		return m_NetSndThread.GetHandler();
	}

	public Handler GetBindActHandler()
	{
		return m_pHandler;
	}

	/**
	 * Codes not listed give an empty string.
	 */
	public String GetAllocStateToString(String sCode)
	{
		String sState = "";

		if(sCode.equals("11701"))
			sState = "배차";
		else if(sCode.equals("11702"))
			sState = "취소";
		else if(sCode.equals("11703"))
			sState = "대기";
		else if(sCode.equals("11704"))
			sState = "이동";
		else if(sCode.equals("11705"))
			sState = "운행";
		else if(sCode.equals("11706"))
			sState = "완료";
		else if(sCode.equals("0"))
			sState = "예약";
		else
			sState = "";

		return sState;
	}

	public String GetPickupStateToString(String sCode)
	{
		String sState = "";

		if(sCode.equals("23301"))
			sState = "접수";
		else if(sCode.equals("23302"))
			sState = "승인대기";
		else if(sCode.equals("23303"))
			sState = "배차";
		else if(sCode.equals("23304"))
			sState = "완료";
		else if(sCode.equals("23305"))
			sState = "접수취소";
		else
			sState = "";

		return sState;
	}

	public String GetServiceName(String sCode)
	{
		String sService = "";

		if(sCode.equals("10001"))
			sService = "대리운전";
		else if(sCode.equals("10002"))
			sService = "퀵";
		else if(sCode.equals("10003"))
			sService = "화물";
		else if(sCode.equals("10004"))
			sService = "심부름";
		else if(sCode.equals("10005"))
			sService = "꽃배달";
		else if(sCode.equals("10006"))
			sService = "음식주문";
		else if(sCode.equals("10007"))
			sService = "인력시장";

		return sService;
	}

	public void SetOrderSelectServiceCode(String sCode)
	{
		m_sOrderSelectCode = sCode;
	}

	public String GetOrderSelectServiceCode()
	{
		return m_sOrderSelectCode;
	}

	private boolean CheckStartNoticeListAct()
	{
		boolean bStart = false;

		/* Noti 팝업 시작 제외 액티비티 처리 */
		if(m_nBindActivity != 1)
		{
			if(m_nBindActivity != 5)
			{
				if(m_nBindActivity != 14)
				{
					if(m_nBindActivity != 15)
					{
						if(m_nBindActivity != 18)
						{
							if(m_nBindActivity != 17)
							{
								bStart = true;
							}
						}
					}
				}
			}
		}

		return bStart;
	}

	private boolean CheckSetLocation()
	{
		boolean bCheck = false;

		/* 자동배차 확인 */
		if(m_bAutoUpdate == false)
			return bCheck;

		/* 재전송 확인 */
		if(m_bReSendPacket == true)
			return bCheck;

		/* 위치정보 전송 제한 경과 시간 확인 */
		if(m_nSetLocatinDelayTimeCnt < 1)
			return bCheck;

		// On top of the checks above, this also excludes activities 19, 24 and 34 and driver
		// states 12009 and 12002.
		if(m_nBindActivity != 1)
		{
			if(m_nBindActivity != 5)
			{
				if(m_nBindActivity != 14)
				{
					if(m_nBindActivity != 15)
					{
						if(m_nBindActivity != 18)
						{
							if(m_nBindActivity != 17)
							{
								if(m_nBindActivity != 24)
								{
									if(m_nBindActivity != 19)
									{
										if(m_nBindActivity != 34)
										{
											if(!g_DriverData.GetDriverState().equals("12009"))
											{
												if(!g_DriverData.GetDriverState().equals("12002"))
												{
													/* 모든 적용 조건 만족시 */
													bCheck = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return bCheck;
	}

	private boolean CheckUpdateOrderTracking()
	{
		boolean bCheck = false;

		//주문 상태가 트래킹 중에만 트래킹 전송처리
		if(g_DriverData.GetDriverState().equals("12007"))
			bCheck = true;
		else
			m_nUpdateTrackingDelayTimeCnt = 0;

		return bCheck;
	}

	private boolean CheckUpdateWaitingTime()
	{
		boolean bCheck = false;

		if(GetWaitingStep().equals("Y") && GetDrivingStep().equals("1"))
			bCheck = true;
		else
		{
			// The waiting counter is reset only once it has reached 15. Below that it keeps its
			// count.
			if(m_nUpdateWaitingDelayTimeCnt >= 15)
				m_nUpdateWaitingDelayTimeCnt = 0;
		}

		return bCheck;
	}

	private boolean CheckUpdatePcsSort()
	{
		boolean bCheck = false;

		/* 자동배차 확인 */
		if(m_bAutoUpdate == false)
			return bCheck;

		/* 재전송 확인 */
		if(m_bReSendPacket == true)
			return bCheck;

		/* 위치정보 전송 제한 경과 시간 확인 */
		if(m_nSetLocatinDelayTimeCnt < 1)
			return bCheck;

		// CheckUpdatePcsSort and CheckModAutoAlloc apply the same conditions.
		if(m_nBindActivity != 14)
		{
			if(m_nBindActivity != 15)
			{
				if(m_nBindActivity != 24)
				{
					bCheck = true;
				}
			}
		}

		return bCheck;
	}

	private boolean CheckModAutoAlloc()
	{
		boolean bCheck = false;

		/* 자동배차 확인 */
		if(m_bAutoUpdate == false)
			return bCheck;

		/* 재전송 확인 */
		if(m_bReSendPacket == true)
			return bCheck;

		/* 위치정보 전송 제한 경과 시간 확인 */
		if(m_nSetLocatinDelayTimeCnt < 1)
			return bCheck;

		if(m_nBindActivity != 14)
		{
			if(m_nBindActivity != 15)
			{
				if(m_nBindActivity != 24)
				{
					bCheck = true;
				}
			}
		}

		return bCheck;
	}

	private boolean CheckGetOrderList()
	{
		boolean bCheck = false;

		/* 자동배차 확인 */
		if(m_bAutoUpdate == false)
			return bCheck;

		/* 재전송 확인 */
		if(m_bReSendPacket == true)
			return bCheck;

		/* 이 상태에서는 리스트 갱신 제한 */
		if(g_DriverData.GetDriverState().equals("12009"))
			return bCheck;

		/* 현재 액티비티 확인(주문 조회 화면에서만) */
		if(m_nBindActivity == 6)
			bCheck = true;

		return bCheck;
	}

	@SuppressWarnings("unused")
	private boolean CheckPeakTime()
	{
		//혹시 모를 예외처리를 위해 Time byte length를 체크
		if(g_DriverData.GetSelectPeakRefreshSTime().length() == 0 || g_DriverData.GetSelectPeakRefreshETime().length() == 0
				|| g_DriverData.GetNowServerTime().length() == 0)
			return false;

		Integer nSTime = Integer.parseInt(g_DriverData.GetSelectPeakRefreshSTime());
		Integer nETime = Integer.parseInt(g_DriverData.GetSelectPeakRefreshETime());
		// Server time such as "21:35:10" loses its colons and keeps the first four digits, giving
		// 2135. parseInt throws if any of these fields has non-digits. The empty-length check
		// above only covers blank values.
		Integer nNowTime = Integer.parseInt(g_DriverData.GetNowServerTime().replace(":", "").substring(0, 4));

		// An end time below 1000 puts no upper bound on the window. With start 2000 and end 0200,
		// a time of 2135 returns true.
		if(nNowTime >= nSTime && (nNowTime <= nETime || nETime < 1000))
			return true;
		else
			return false;
	}

	public void SetAutoUpdate(boolean Update)
	{
		m_bAutoUpdate = Update;
	}

	public void SetSignBitmap(Bitmap signBitmap)
	{
		m_SignBitmap = signBitmap;
	}

	public Bitmap GetSignBitmap()
	{
		return m_SignBitmap;
	}

	public String GetUploadURL(int Type)
	{
		String sServerID1 = "";
		String sServerID2 = "";

		String sUploadServer1 = "";
		String sUploadServer2 = "";

		/* 업로드 종류별 서버 설정 */
		if(Type == 1)
		{
			sServerID1 = "2461";
			sServerID2 = "2471";

			sUploadServer1 = "http://203.0.113.248/SignFileUpload.asp";
			sUploadServer2 = "http://203.0.113.249/SignFileUpload.asp";
		}
		else if(Type == 2)
		{
			sServerID1 = "246";
			sServerID2 = "247";

			sUploadServer1 = "http://203.0.113.248/CheckClosthesFileUpload.asp";
			sUploadServer2 = "http://203.0.113.249/CheckClosthesFileUpload.asp";
		}
		else if(Type == 3)
		{
			sServerID1 = "246";
			sServerID2 = "247";

			sUploadServer1 = "http://203.0.113.248/NewDriverPhotoFileUpload.asp";
			sUploadServer2 = "http://203.0.113.249/NewDriverPhotoFileUpload.asp";
		}
		else if(Type == 4)
		{
			sServerID1 = "246";
			sServerID2 = "247";

			sUploadServer1 = "http://203.0.113.248/NewDriverLicenseFileUpload.asp";
			sUploadServer2 = "http://203.0.113.249/NewDriverLicenseFileUpload.asp";
		}

		// m_sUploadServer must already hold a non-null string. When it is empty, one of the two
		// server IDs is picked at random: an even or odd draw from 0 to 99 gives about a 50/50
		// split. After that, each call switches to the other server.
		if(m_sUploadServer.length() <= 0)
		{
			Random testRand = new Random();

			int nTest = testRand.nextInt(100);

			if(nTest % 2 == 0)
				m_sUploadServer = sServerID1;
			else
				m_sUploadServer = sServerID2;
		}
		else
		{
			// Type 1 uses IDs "2461"/"2471" while Types 2 to 4 use "246"/"247". If the stored ID
			// came from another type, it matches neither of this type's IDs, so this branch picks
			// sServerID2. For example, a stored "246" followed by a Type 1 call gives "2471".
			if(m_sUploadServer.equals(sServerID1))
				m_sUploadServer = sServerID2;
			else
				m_sUploadServer = sServerID1;
		}

		/* URL 설정 */
		String sUploadURL = "";

		if(m_sUploadServer.equals(sServerID1))
			sUploadURL = sUploadServer1;
		else
			sUploadURL = sUploadServer2;

		return sUploadURL;
	}

	public String GetUploadServerID()
	{
		return m_sUploadServer;
	}

	public String GetOrderSelectViewLimit()
	{
		String sOrderSelectLimit = "";

		// Code "0" takes the largest limit across all used services. For limits 3, 10 and 5 it
		// shows 10 "Km". At least one service must have a limit above 0, or Data stays null.
		if(m_sOrderSelectCode.equals("0"))
		{
			int nLimit = 0;
			UseServiceData Data = null;

			for(int nIdx=0; nIdx<g_DriverData.GetUseServiceData().size(); nIdx++)
			{
				//가장 큰 조회 범위를 가진 서비스 선택
				if(Integer.parseInt(((UseServiceData) g_DriverData.GetUseServiceData().get(nIdx)).GetSelectViewLimit()) > nLimit)
				{
					Data = (UseServiceData) g_DriverData.GetUseServiceData().get(nIdx);
					nLimit = Integer.parseInt(Data.GetSelectViewLimit());
				}
			}

			sOrderSelectLimit = Data.GetViewSelectRangeText(Integer.toString(nLimit), "Km");
		}
		else
		{
			// Any other code must match a service that GetUseServiceData returns for it.
			UseServiceData Data = g_DriverData.GetUseServiceData(m_sOrderSelectCode);
			sOrderSelectLimit = Data.GetViewSelectRangeText(Data.GetSelectViewLimit(), "Km");
		}

		return sOrderSelectLimit;
	}

	public void NewGallaZaTalkNoti(String sSeq)
	{
		// Repeated sequences and "0" are ignored. m_sNewTalkSeq must be non-null.
		if(!m_sNewTalkSeq.equals(sSeq) && !sSeq.equals("0"))
		{
			/* 알림 저장 */
			m_sNewTalkSeq = sSeq;

			/* 알림 표시 */
			CreateNotifier();

			/* 주문 조회 화면이 아닐 때만 갱신 메시지 전송 */
			if(m_nBindActivity != 6)
			{
				SendCustWaitingRefreshMsg();
			}
		}
	}

	private void TrdRcvMessage(Message msg)
	{
		switch(msg.what)
		{
			/* 위치 정보 변경시 */
			case 5:
			{
				TRES_GetGeoAddress(msg);
				break;
			}

			case 16:
			{
				StartGallaZa();
				break;
			}
		}
	}

	private void ReSendPacket()
	{
		// The post-increment allows a resend while the count is 0 and again at 1, so there are two
		// resends. The third call ends the retry. m_nRetryCnt goes back to 0 here or when
		// GetUseNetWorkType lets a new send through.
		if(m_nRetryCnt++ < 2)
		{
			/* 패킷 전송 */
			Message msg = m_NetSndThread.GetHandler().obtainMessage();
			msg.what = m_SndPacket.GetSendCmd();
			msg.arg1 = 2;
			msg.obj = m_SndPacket;

			m_NetSndThread.GetHandler().sendMessage(msg);

			/* 로그 표시 */
			SendLogBroadcast(m_SndPacket.GetTitle());
		}
		else
		{
			/* 최대 재전송 확인(재전송 상태 해제) */
			m_bReSendPacket = false;
			m_arrSendPacket.clear();
			m_nRetryCnt = 0;

			/* 실패 메시지 전달 */
			SendReSendFailMsg();

			/* 로그 표시 */
        	SendLogBroadcast("무선통신망 연결실패(재전송실패)");
		}
	}

	/**
	 * The failure goes to the requester stored in m_SndPacket, so m_SndPacket must still be the
	 * failed packet when this runs.
	 */
	private void SendReSendFailMsg()
	{
		Message msg = m_SndPacket.GetReqHandler().obtainMessage();
		msg.what = -999;
		msg.arg1 = 2;
		msg.obj = m_SndPacket;
		m_SndPacket.GetReqHandler().sendMessage(msg);
	}

	/**
	 * Any exception while building or posting the request is logged, and false is returned.
	 */
	public boolean TREQ_GetGeoAddress(Context context)
	{
		boolean bResult = true;

		try
		{
			Geocoder Cdr = new Geocoder(context, Locale.getDefault());
			PacketData Data = new PacketData();

			Data.SetReqHandler(m_Handler);
			Data.SetGeocoder(Cdr);
			Data.SetLocation(g_DriverData.GetCurrentPoiData().GetWGS84LonLat());

			/* 메시지 전송 */
			Message msg = m_NetGeoThread.GetHandler().obtainMessage();
			msg.what = 5;
			msg.arg1 = 1;
			msg.obj = Data;
			m_NetGeoThread.GetHandler().sendMessage(msg);
		}
		catch(Exception e)
		{
			bResult = false;
			ComFunc.EPrintf("MyService", "REQ_GetGeoAddress", e);
		}

		return bResult;
	}

	public boolean TREQ_GetGeoAddress(Context context, Handler ReqHandler, double lonlat[])
	{
		boolean bResult = true;

		try
		{
			Geocoder Cdr = new Geocoder(context, Locale.getDefault());
			PacketData Data = new PacketData();

			Data.SetReqHandler(ReqHandler);
			Data.SetGeocoder(Cdr);
			Data.SetLocation(lonlat);

			/* 메시지 전송 */
			Message msg = m_NetGeoThread.GetHandler().obtainMessage();
			msg.what = 5;
			msg.arg1 = 1;
			msg.obj = Data;
			m_NetGeoThread.GetHandler().sendMessage(msg);
		}
		catch(Exception e)
		{
			bResult = false;
			ComFunc.EPrintf("MyService", "REQ_GetGeoAddress", e);
		}

		return bResult;
	}

	private void TRES_GetGeoAddress(Message msg)
	{
		PacketData Data = (PacketData)msg.obj;

		// Requests posted through the one-argument overload carry m_Handler and update the
		// driver's own position. Any other requester gets the result forwarded unchanged.
		if(m_Handler == Data.GetReqHandler())
		{
			/* 수신 데이터 존재 확인 */
			if(msg.arg2 == 1)
			{
				/* 드라이버 정보 설정 */
				PoiData poi = ComFunc.GetGeoAddress((Address) Data.GetGeoAddress().get(0));
				poi.SetBesselXY(g_DriverData.GetCurrentPoiData().GetBesselLon(), g_DriverData.GetCurrentPoiData().GetBesselLat());
				g_DriverData.SetPoiData(poi);
			}

			/* 메시지 전송 */
			SendAddrChangeBroadcast();
		}
		else
		{
			/* 특정 핸들러로 메시지 전송 */
			Message msgSnd = Data.GetReqHandler().obtainMessage();
			msgSnd.what = msg.what;
			msgSnd.arg1 = msg.arg1;
			msgSnd.arg2 = msg.arg2;
			msgSnd.obj = msg.obj;

			Data.GetReqHandler().sendMessage(msgSnd);
		}
	}

	/**
	 * This returns 2 while CheckSendingPacket reports a send in progress and 1 otherwise. Only a
	 * request with bNetSend set plays the sound and logs the message.
	 */
	public int GetUseNetWorkType(int Type, boolean bNetSend)
	{
		/* 소켓 연결 처리 */
		if(CheckSendingPacket(m_pHandler))
		{
			if(bNetSend)
			{
				/* 오류 메시지 전송 */
				PlaySound(5);
				SendLogBroadcast(m_sLogBroadcastMsg);
			}

			return 2;
		}
		else
		{
			/* 전송 횟수 초기화 */
			m_nRetryCnt = 0;
			return 1;
		}
	}

	private void NetSendPacketMsg(boolean bShow)
	{
		try
		{
			// The activity number is set before cloning so that the queued copy, the copy sent to
			// the thread and the popup copy all carry it.
			m_SndPacket.SetID(m_nBindActivity);	/* 서버 콜백 처리를 위한 액티비티 정보 저장 */

			/* 로그메시지 전송 */
			SendLogBroadcast(m_SndPacket.GetTitle());

			/* 전송 자료 생성 */
			PacketData Data = (PacketData) m_SndPacket.clone();
			// The list keeps one clone and the send thread gets a second clone. Changes made on
			// the thread side therefore never reach the entry kept for resending.
			m_arrSendPacket.add(Data);

			/* 메시지 전송 */
			Message msg = m_NetSndThread.GetHandler().obtainMessage();
			msg.what = Data.GetSendCmd();
			msg.arg1 = 2;
			msg.obj = Data.clone();

			m_NetSndThread.GetHandler().sendMessage(msg);

			/* 서버 콜백 처리를 위한 정보 설정(데이터 변경 방지를 위해 Clone 객체로 전송) */
			if(bShow == true)
			{
				NetSendDialogPopupMsg(Data, 17);
			}
		}
		catch (CloneNotSupportedException e)
		{
			ComFunc.EPrintf("MyService", "ServerConnect", e);
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "ServerConnect", e);
		}
	}

	private void NetSendDialogPopupMsg(PacketData sndPacket, int nWhat)
	{
		try
		{
			Message msg = sndPacket.GetReqHandler().obtainMessage();
			msg.what = nWhat;
			msg.arg1 = 1;
			msg.obj = sndPacket.clone();

			sndPacket.GetReqHandler().sendMessage(msg);
		}
		catch (CloneNotSupportedException e)
		{
			ComFunc.EPrintf("MyService", "NetSendDialogPopupMsg", e);
		}
		catch(Exception e)
		{
			ComFunc.EPrintf("MyService", "NetSendDialogPopupMsg", e);
		}
	}

}
