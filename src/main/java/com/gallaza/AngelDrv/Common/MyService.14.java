package com.gallaza.AngelDrv.Common;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;
import com.gallaza.AngelDrv.DB.ConfigDbAdapter;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.thinkware.i3dlite.solution.request_plugin;
import com.thinkware.i3dlite.solution.solutionCallback;
import java.util.ArrayList;

public class MyService extends Service {

	private ConfigData g_ConfigData; //설정 환경변수
	private static DriverData g_DriverData; //유저정보
	private NoticeData g_LastNoticeData;

	private JSocket	m_Socket;
	
	private ArrayList<PacketData> m_arrSendPacket;
	private PacketData m_SndPacket;
	
	private boolean m_bLogin;
	private int m_nBindActivity;
	private Context m_Context;
	private ConfigDbAdapter 	m_ConfigDb;		//Config Table DB 관리 클래스

	private String sSendPathType;
	private String sDrivingStep;		//운행단계("1":운행중)
	private String sMoveDistance;
    private String sWaitingTime;
    private String sWaitingYN;
	private int 	m_RcvReadyTime;			// 패킷 수신 대기 시간
	private boolean m_bReqRcvAutoAlloc;	//자동배차 수신 여부
	
	private boolean m_bReSendPacket;
	private int m_nRetryCnt; //전송시도횟수
	private int m_nOrderListRefreshTimeCnt;	//주문목록 갱신 주기 계산
	private int m_nUpdateTrackingDelayTimeCnt;	//운행 위치 업데이트 주기 계산
	private int m_nUpdateWaitingDelayTimeCnt;	//대기시간 갱신 주기 계산
	private int m_nSetLocatinDelayTimeCnt;	//SetLocation 호출 간격 시간 계산
	
	private request_plugin m_Navi3DService;
	private solutionCallback.Stub m_SolutionCallback;
	private boolean m_bUseNaviMap;
	
	private final IBinder Binder;
	private Handler m_pHandler;

	/**
	 * 인적정보 저장
	 * */
	public boolean REQ_SetDriverInfo(String sDriverInfo1, String sDriverInfo2, String sDriverInfo3){
		boolean bResult = false;
		
		try{
			if(GetUseNetWorkType(8, true) == 2)
				return false;
			
			ArrayList<String> arrBody = new ArrayList<String>();
			
			arrBody.add(sDriverInfo1);
			arrBody.add(sDriverInfo2);
			arrBody.add(sDriverInfo3);
			
			synchronized(m_SndPacket){
				m_SndPacket.init();
				
				m_SndPacket.SetTitle("\uc778\uc801\uc815\ubcf4 \uc800\uc7a5\uc911...");
				m_SndPacket.SetReqHandler(m_pHandler);
				m_SndPacket.SetSndPacket(8, ComFunc.GetArrayTokenString(arrBody, "\u0001"));
				NetSendPacketMsg(true);
				
				bResult = true;
			}
		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "REQ_SetDriverInfo", ex);
		}
		
		return bResult;
	}
	
	/**
	 * 해당 핸들러로 요청한 패킷이 전송 대기중인지 확인
	 * */
	public boolean CheckSendingPacket(Handler handler){
		boolean bResult = false;
		int nSize = m_arrSendPacket.size();
		
		try{
			for(int i = 0; i < nSize; i++){
				if(m_arrSendPacket.get(i).GetReqHandler() == handler){
					bResult = true;
					break;
				}
			}
		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "CheckSendingPacket", ex);
		}
		
		return bResult;
	}
	
	/**
	 * 수신 메시지 처리
	 * */
	private void NetRcvMessage(Message msg){
		m_RcvReadyTime = 0;
		
		switch(msg.what){
			case 0:
				break;
			case 1:
			{
				String sMsg = (String) msg.obj;
				SendLogBroadcast(sMsg);
				
				if(sMsg.equals("\uc811\uc18d\ud3ec\ud2b8\uc5d0\ub7ec")){
					SetConfigData(1009, Integer.toString(m_Socket.GetServerPort()));
					msg.arg2 = 3;
				}
				
				if(m_nBindActivity == 0){
					Message msg1 = m_pHandler.obtainMessage();
					msg1.what = msg.what;
					msg1.arg1 = 1;
					msg1.obj = msg.obj;
					msg1.arg2 = msg.arg2;
					
					m_pHandler.sendMessage(msg1);
				}
				else if(msg.arg2 == 1){
					if(m_bReSendPacket)
						ReSendPacket();
					else
						SendLogBroadcast("");
				}
				else if(msg.arg2 == 2){
					Message msg1 = m_pHandler.obtainMessage();
					msg1.what = msg.what;
					msg1.arg1 = 1;
					msg1.obj = msg.obj;
					msg1.arg2 = msg.arg2;
					
					m_pHandler.sendMessage(msg1);
				}
				else if(msg.arg2 == -1){
					if(m_bReSendPacket){
						ReSendPacket();
					}
					else{
						m_nRetryCnt = 0;
						m_arrSendPacket.clear();
					}
				}
				break;
			}
			case 12:
				if(ProcRcvPacket(msg, false)){
					g_DriverData.SetDriverState("12004");
					SendDrvStateBroadcast("12004");
				}
				break;
			case 13:
				if(ProcRcvPacket(msg, false)){
					g_DriverData.SetDriverState("12009");
					SendDrvStateBroadcast("12009");
					
					if(m_nBindActivity != 6)
						StartOrderSelectAct(6);
					
					SetAutoUpdate(false);
					End();
				}
				break;
			case 14:
				if(ProcRcvPacket(msg, false)){
					g_DriverData.SetDriverState("12002");
					StartMainActivity(m_nBindActivity);
				}
				break;
			case 15:
				if(ProcRcvPacket(msg, false))
					StopPcsSortUpdate();
				break;
			case 20:
				if(ProcRcvPacket(msg, true))
					RES_UpdateOrderTracking(msg);
				break;
			case 21:
				m_nSetLocatinDelayTimeCnt = 0;
				if(ProcRcvPacket(msg, m_nBindActivity == 5))
					RES_SetLocation(msg);
				break;
			case 77:
			{
				SendLogBroadcast((String) msg.obj);
				
				Message msg1 = m_pHandler.obtainMessage();
				msg1.what = msg.what;
				msg1.arg1 = 1;
				msg1.obj = msg.obj;
				msg1.arg2 = msg.arg2;
				
				m_pHandler.sendMessage(msg1);
				break;
			}
			case 100:
				RES_ModAutoAlloc(msg);
				break;
			case 111:
				m_nOrderListRefreshTimeCnt = 0;
				ProcRcvPacket(msg, true);
				break;
			default:
				ProcRcvPacket(msg, true);
				break;
		}
	}
	
	/**
	 * 자동배차 수신 설정 변경 응답 처리
	 * */
	private boolean RES_ModAutoAlloc(Message msg){
		boolean bResult = true;
		
		try{
			PacketData packetData = (PacketData) msg.obj;
			
			ArrayList<String> arrSepData = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(arrSepData, packetData.GetRcvBody(), "\u0001") > 0)
			{
				m_bReqRcvAutoAlloc = arrSepData.get(0).equals("Y");
				
				//아래 조건에서는 주문선택 화면일 때만 자동배차를 수신한다.
				if(g_DriverData.GetAutoAllocConfigYN().equals("Y") && g_ConfigData.GetRecvAutoAllocYN().equals("N"))
					m_bReqRcvAutoAlloc = (m_nBindActivity == 6);
				
				if(g_DriverData.GetPickupAutoAllocYN().equals("Y") && g_ConfigData.GetPickupCarType().equals("C"))
					m_bReqRcvAutoAlloc = (m_nBindActivity == 6);
				
				if(g_ConfigData.GetUseGPSFlag().equals("N") && g_DriverData.GetGPSNotUseAutoAllocYN().equals("Y"))
					m_bReqRcvAutoAlloc = (m_nBindActivity == 6);
			}
		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "RES_ModAutoAlloc", ex);
			bResult = false;
		}
		
		return bResult;
	}
	
	/**
	 * 위치 전송에 대한 서버 응답 처리
	 * 1. 콜마트톡 시퀀스
	 * 2. 공지사항 시퀀스
	 * 3. 새공지사항 유무(Y, N)
	 * 4. 공지사항 제목
	 * 5. 메시지1(토스트)
	 * 6. 메시지2(팝업)
	 * 7. 예약 응답 시퀀스
	 * 8. 예약건수, 이후 예약건수만큼의 메시지
	 * */
	private boolean RES_SetLocation(Message msg)
	{
		boolean bResult = false;
		
		try{
			PacketData packetData = (PacketData) msg.obj;
			
			ArrayList<String> arrSepData = new ArrayList<String>();
			String LIST_MSG = "";
			if(ComFunc.GetTokenStringArray(arrSepData, packetData.GetRcvBody(), "\u0001") > 0)
			{
				NewGallaZaTalkNoti(arrSepData.get(0));
				
				String SEQ_SVR_MSG = arrSepData.get(1);		//공지사항 시퀀스
				String nAreaCode = arrSepData.get(2);		//공지사항 유무(Y,N)
				g_LastNoticeData.SetTitle(arrSepData.get(3));
				String GALLAZA_TXT = arrSepData.get(4);
				String GALLAZA_POPUP = arrSepData.get(5);
				String SEQ_SVR_RSVEND = arrSepData.get(6);	//예약 응답 시퀀스
				
				if(GALLAZA_TXT.toString().length() > 0)
				{
					Message msg1 = m_pHandler.obtainMessage();
					msg1.what = 22;
					msg1.arg1 = 1;
					msg1.obj = GALLAZA_TXT;
					
					m_pHandler.sendMessage(msg1);
				}
				
				if(GALLAZA_POPUP.toString().length() > 0)
				{
					PlaySound(9);  //팝업 수신 알림음
					
					Message msg1 = m_pHandler.obtainMessage();
					msg1.what = 25;
					msg1.arg1 = 1;
					msg1.obj = GALLAZA_POPUP;
					
					m_pHandler.sendMessage(msg1);
				}
				
				int nOrderCount;
				if(arrSepData.size() >= 8){
					nOrderCount = Integer.parseInt(arrSepData.get(7));	//새로들어온 예약건수
					
					LIST_MSG = "";
					int nBodyIndex = 8;
					int i = 0;
					while( i < nOrderCount){ //nOrderCount만큼 메시지가 더 들어온다.
						LIST_MSG += arrSepData.get(nBodyIndex++);
						i++;
					}
				}
				else{
					nOrderCount = 0;
				}
				
				if(nOrderCount > 0){
					Message msg1 = m_pHandler.obtainMessage();
					msg1.what = 9;
					msg1.arg1 = 1;
					msg1.obj = LIST_MSG;
					
					m_pHandler.sendMessage(msg1);
				}
				else if(SEQ_SVR_RSVEND.length() > 0)
				{
					if(Integer.parseInt(g_ConfigData.GetReservationOrderSeq()) < Integer.parseInt(SEQ_SVR_RSVEND))
					{
						PlaySound(9);
						SetConfigData(7000, SEQ_SVR_RSVEND);
						
						Message msg1 = m_pHandler.obtainMessage();
						msg1.what = 24;
						msg1.arg1 = 1;
						msg1.obj = SEQ_SVR_RSVEND;
						
						m_pHandler.sendMessage(msg1);
					}
				}
				else if(nAreaCode.equals("Y") && SEQ_SVR_MSG.length() > 0
						&& Integer.parseInt(g_LastNoticeData.GetNotiSeq()) < Integer.parseInt(SEQ_SVR_MSG))
				{
					g_LastNoticeData.SetRead(false);  //공지 내용 읽음 상태 무시.
					PlaySound(9);  //공지사항 수신음
					
					g_LastNoticeData.SetNotiSeq(SEQ_SVR_MSG);
					StartLastNotice(m_Context, m_nBindActivity);
				}
			}
			bResult = true;
		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "RES_SetLocation", ex);
		}
		
		return bResult;
	}
	
	/**
	 * 운행 위치 업데이트 처리
	 * */
	private boolean RES_UpdateOrderTracking(Message msg){
		boolean bResult = true;
		
		try{
			PacketData packetData = (PacketData) msg.obj;

			ArrayList<String> arrSepData = new ArrayList<String>();
			if(ComFunc.GetTokenStringArray(arrSepData, packetData.GetRcvBody(), "\u0001") > 0)
			{
				String nMoveDistance = arrSepData.get(0);	//이동거리
				
				if(GetDrivingStep().equals("1"))
				{
					String lMoveDistance = GetMoveDistance();
					if(lMoveDistance.equals(""))
						lMoveDistance = "0";
					
					lMoveDistance = String.format("%d", Integer.parseInt(lMoveDistance) + Integer.parseInt(nMoveDistance));
					SetMoveDistance(lMoveDistance);
					
					Message msg1 = m_pHandler.obtainMessage();
					msg1.what = 26;
					msg1.arg1 = 1;
					msg1.obj = lMoveDistance;
					
					m_pHandler.sendMessage(msg1);
				}
				
				m_nUpdateTrackingDelayTimeCnt = 0;
				
			}
		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "RES_UpdateOrderTracking", ex);
			bResult = false;
		}
		
		return bResult;
	}

	/**
	 * 대기시간 추가 (호출마다 15초씩)
     * */
	private boolean RES_UpdateWaitingTime(){
		boolean bResult = true;
		
		try{

			if(GetDrivingStep().equals("1") && GetWaitingStep().equals("Y")){

                String lWaitingTime = GetWaitingTime();
                if(lWaitingTime.equals(""))
                    lWaitingTime = "0";


				lWaitingTime = String.format("%d", Integer.parseInt(lWaitingTime) + 15);
				SetWaitingTime(lWaitingTime);

				Message msg1 = m_pHandler.obtainMessage();
				msg1.what = 32;
				msg1.arg1 = 1;
				msg1.obj = lWaitingTime;

				m_pHandler.sendMessage(msg1);
			}

			m_nUpdateWaitingDelayTimeCnt = 0;
				

		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "RES_UpdateWaitingTime", ex);
			bResult = false;
		}
		
		return bResult;
	}
	
	/**
	 * 수신 패킷 결과 처리
	 * 성공이면 true, 수신 실패시 재접속 후 재전송한다.
	 * */
	private boolean ProcRcvPacket(Message msg, boolean bSendMsg){
		ArrayList<String> arrSepData = new ArrayList<String>();
		boolean bResult = false;
		m_bReSendPacket = false;
		
		try{
			PacketData packetData = (PacketData) msg.obj;
			
			if(packetData.GetRcvResult() == 1){
				if(packetData.GetRcvRes().equals(PacketData.RESULT.ERR_VERSION.toString())){
					SendLogBroadcast("");
					bResult = true;
				}
				else if(packetData.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())){
					SendLogBroadcast("");
					bResult = true;
				}
				else if(packetData.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString())){
					if(m_nBindActivity != 14 && m_nBindActivity != 15){
						m_nSetLocatinDelayTimeCnt = 0;
						m_nOrderListRefreshTimeCnt = 0;
						
						if(g_DriverData.isUseOnlyDaeriService() && g_DriverData.GetAllocData() != null){
							StartWorkHistoryAct(m_nBindActivity);
						}
						else{
							AllocateData data = new AllocateData(packetData.GetRcvBody());
							m_nBindActivity = 15;
							StartAutoApproveWaitAct(15, data);
						}
					}
					bSendMsg = false;
				}
				else if(packetData.GetRcvCmd() != 0){
					if(ComFunc.GetTokenStringArray(arrSepData, packetData.GetRcvBody(), "\u0001") > 0)
						SendLogBroadcast(arrSepData.get(0));
					else
						SendLogBroadcast("\uc815\uc758\ub418\uc9c0 \uc54a\uc740 \uc5d0\ub7ec\ubc1c\uc0dd");
				}
				else{
					bSendMsg = false;
				}
				
				SendMsg(msg, bSendMsg);
			}
			else{
				m_bReSendPacket = true;
				ServerConnect(2);
			}
		}catch (Exception ex){
			ComFunc.EPrintf("MyService", "ProcRcvPacket", ex);
		}
		
		return bResult;
	}
	
	public void StartSearchAddrActivity(int nSearchType, int nDriverSeq, String[] sLocationSeq){}

	public class SelectOrderWidgetChangeReceiver extends BroadcastReceiver
    {
    	@Override
        public void onReceive(Context context, Intent intent)
        {
        	ComFunc.DPrintf("MyService", "SelectOrderWidgetChangeReceiver");
        	int nMessage = intent.getIntExtra("Widget_Service_Msg_Type", 999);
            switch(nMessage)
            {
	            case 0:
	            	if(m_bLogin)
	            	{
	            		if(m_nBindActivity == 6)
	            			StartConfigLocationAct(m_nBindActivity);
	            		else
	            			PlaySound(5);
	            	}
	            	else
	            	{
	            		if(m_nBindActivity == 0)
	            		{
	            			PlaySound(5);
	            			Toast.makeText(MyService.this, "[드라이브마스터] 출근 후에 이용하시기 바랍니다.", Toast.LENGTH_LONG).show();
	            		}
	            		else
	            		{
	            			StartMainActivity(m_nBindActivity);
	            		}
	            	}
	            	break;
	            case 1:
	            	String sOrderNum1 = intent.getStringExtra("Widget_Service_OrderNum");
	            	SendWidgetMsg(1, sOrderNum1);
	            	break;
	            case 2:
	            	String sOrderNum2 = intent.getStringExtra("Widget_Service_OrderNum");
	            	SendWidgetMsg(2, sOrderNum2);
	            	break;
            }
        }
    }
	
    public class MyBinder extends Binder {
		public MyService GetService(){
			return MyService.this;
		}
		public JSocket GetSocket(){
			return m_Socket;
		}
	};

	public String GetMoveDistance() {

		String sTemp = m_ConfigDb.FetchConfig(6100);
		if(sTemp.length() > 0)
			sMoveDistance = sTemp;

		return sMoveDistance;
	}

	public void SetMoveDistance(String sMoveDistance) {
		SetConfigData(6100, String.format("%s", sMoveDistance));
	}

	public String GetDrivingStep() {

		return sDrivingStep;
	}

	public void SetDrivingStep(String sDrivingStep) {
		this.sDrivingStep = sDrivingStep;
	}

	public String GetSendPathType() {
		return sSendPathType;
	}

	public void SetSendPathType(String sSendPathType) {
		this.sSendPathType = sSendPathType;
	}
	
	/***Navi3DSolution***/
	
	class Navi3DServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			m_Navi3DService = request_plugin.Stub.asInterface(service);
			
			if(m_Navi3DService != null) {
				try {
					int nResult = m_Navi3DService.RegisterSolutionResponseCallBack(m_SolutionCallback,
							"YOUR_SOLUTION_ID", "YOUR_SOLUTION_KEY", g_DriverData.GetNavi3DSerialNum());
					
					if(nResult == 1) {
						g_DriverData.SetPcsType("10517");
						m_bUseNaviMap = true;
	
						SendLogBroadcast("NaviMapStartLogMsg");
						
						Toast.makeText(getApplicationContext(), "아이나비맵이 연결 되었습니다.", Toast.LENGTH_SHORT).show();
					}
					else {
						String sMsg = GetNavi3DErrorMsg(nResult);
						Toast.makeText(getApplicationContext(), sMsg, Toast.LENGTH_LONG).show();
					}
	
				} catch (RemoteException ex) {
					ComFunc.EPrintf("MyService", "onServiceConnected", ex);
				}
			}
		}
	
		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			if(m_bUseNaviMap)
				Toast.makeText(getApplicationContext(), "아이나비맵 연결이 끊겼습니다.", Toast.LENGTH_SHORT).show();
	
			m_Navi3DService = null;
			m_bUseNaviMap = false;
	
		}
	}
	
	public String GetWaitingTime() {
		
		String sTemp = m_ConfigDb.FetchConfig(6110);
		if(sTemp.length() > 0)
			sWaitingTime = sTemp;
		
		return sWaitingTime;
	}

	public void SetWaitingTime(String sWaitingTime) {
		SetConfigData(6110, String.format("%s", sWaitingTime));
	}

	public String GetWaitingStep() {
		if(this.sWaitingYN.equals(""))
		{		
			String sTemp = m_ConfigDb.FetchConfig(6111);
			if(sTemp.length() > 0)
				this.sWaitingYN = sTemp;
		}
		
		return sWaitingYN;
	}

	public void SetWaitingStep(String sWaitingYN) {
		SetConfigData(6111, String.format("%s", sWaitingYN));
		this.sWaitingYN = sWaitingYN;
	}
	
	public void NetworkDelayMsg(){}
}
