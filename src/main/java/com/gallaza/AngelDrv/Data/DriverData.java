/*
 * Keeps one driver's session state in memory: server address, device details, balances, dozens of
 * Y/N policy flags, and the list of allocated orders keyed by order sequence. Most setters store
 * their argument as given. A few turn a "Y" string into a boolean, fill in a default, or join
 * values into a delimited string. The allocation list is changed by SetAllocData, UpdateAllocData,
 * the delete methods and ModifyAllocData, and is read by the GetAlloc* joiners and
 * GetDriverStateTitle. ModifyAllocData and GetDriverStateTitle also rewrite the driver state code
 * from what the list holds. The driver state starts as "12002", labelled 출근전 in this class's own
 * mappings.
 */
package com.gallaza.AngelDrv.Data;

import com.gallaza.AngelDrv.Common.ComFunc;

import java.util.ArrayList;

public class DriverData implements Cloneable{

	/**
	 * Log tag passed to ComFunc.EPrintf by the methods that catch exceptions.
	 */
	private final String TAG = "DriverData";

	//드라이버 정보
	private String 		sDriverState		 = "12002";                                         //드라이버 상태 : 출근전
	private String 		sServerIP            = "";                                              //서버 주소
	private String 		sServerPort          = "";                                              //서버 포트
	private String 		sFirmWare            = "";                                                //단말 펌웨어 시리얼
	private String 		sProgVersion         = "";                                             //프로그램 버전
	private String 		sPcsNum              = "";                                                  //단말 전화번호
	private String 		sPcsType             = "10552";                                          //단말 타입
	private String 		sPcsModel            = "";                                                //단말 모델
	private String 		sDriverID            = "";                                                  //드라이버 ID
	private String 		sUseGroup            = "";                                                  //사용그룹
	private String 		sDriverCash          = "0";                                               //현금
	private String 		sDriverCashLimit     = "0";                                          //현금한도
	private String 		sDriverPoint         = "0";                                              //포인트
	/**
	 * Built by SetDelOrderSeq as a comma-wrapped list such as ",12,34,", so isDelOrderSeq can
	 * search it for "seq,".
	 */
	private String 		sDelOrderSeq         = "";                                              //예약 선착 숨김처리
	private String 		sDelPickupSeq        = "";                                              //픽업 선착 숨김처리
	private String 		sSelectOrderGroupViewYN        = "N";                                              //선착 그룹 보기 여부
	private String 		sServiceCityName = "";

	/**
	 * Allocated orders, at most one entry per order sequence when added through SetAllocData. The
	 * list is returned live by GetAllocateDataArray, so callers that change it change this object.
	 */
	private ArrayList<AllocateData> arrAllocData        = new ArrayList<AllocateData>();                             //배차 정보

	/**
	 * Service codes checked by isService and GetProgramType. This class never fills the list
	 * itself; it changes only through the live reference that GetServiceCode returns.
	 */
	private ArrayList<String> arrServiceCode = new ArrayList<String>();
	/**
	 * Services the driver uses. isUseService, the view-limit lookups and GetUseServiceName read
	 * from it, and SetUseServiceData replaces the whole list reference.
	 */
	private ArrayList<UseServiceData> arrUseServiceData = new ArrayList<UseServiceData>();

	private boolean bUseSubWay = false;
	private boolean 	bOnse1685		     = false;
	private boolean 	bSurvery			 = false;

	//모범운전 기사
	private String sShuttleFlag = "N";
	private boolean 	bUseShuttle			 = false;
	private boolean 	bShuttleTicket		 = false;

	private String 		sShuttleAgreeYN      = "N";
	private String 		sShuttleRunDrYN      = "N";

	//픽업사용여부
	private boolean 	bUsePickUp			 = false;                                         //픽업 기사용
	private boolean 	bUsePickUpShowOrderPage = false;                                 //리스트 주문 검색 가능여부
	private boolean 	bUsePickUpRunDr	 = false;


	/**
	 * The same object is returned by both GetPoiData and GetCurrentPoiData, and SetPoiData
	 * replaces the reference.
	 */
	private PoiData CurrentPoiData      = new PoiData();                                               //드라이버 현재 위치 정보

	/**
	 * Changed only by SetMoveCnt, one step at a time. Nothing in this class ties it to the
	 * allocation list.
	 */
	private int nMoveCnt = 0;                                                           //이동중 콜 건수

	/**
	 * Changed only by SetDriveCnt. The value is independent of the 11705 count that
	 * GetDriverStateTitle derives from the allocation list.
	 */
	private int nDriveCnt = 0;                                                           //운행중 콜 건수

	/**
	 * Filled by SetPickupRangeList from the last range entry, but only while it is still empty, so
	 * an explicit SetPickupViewLimit is not overwritten later.
	 */
	private String sPickupViewLimit = "";
	private ArrayList<String> arrPickupRangeList = new ArrayList<String>();

	/**
	 * Held in the unit the server sends; GetPickupRefreshTime multiplies it by 1000, so the
	 * default 5 reads as 5000.
	 */
	private int nPickupRefreshTime = 5;

	//선택 배차 옵션
	private String 		sSelectEditFeeList	 = "";
	private String 		sWishEditFeeP        = "0";                                            //원하는 금액
	/**
	 * SetAutoAllocRadius restores this "1000" default when given "전체" or an empty string.
	 */
	private String 		sAutoAllocRadius     = "1000";
	private String 		sNavi3DSerialNum     = "";                                       //3D 네비 연동을 위한 시리얼번호
	private String 		sCustWaitingTime     = "0";
	private String 		sCustWaitingFee      = "0";

	//운영 정책 설정 값
	private String 		sPDAGpsManualYN      = "Y";                                              //PDA gps연결 Y:메뉴얼, N:자동
	private String 		sAutoAllocConfigYN   = "N";                                        //수동배차 버튼 보이기 유무, Y:보임, N:안보임
	private String 		sSuttleLocationYN    = "N";                                         //모범운전 검색정책 Y:그룹으로만, N:모든 호출에서
	private String 		sEndLocationYN       = "N";                                            //목적지 요금 적용
	private String 		sFeeListYN           = "N";                                                //요금적용형태, Y:입력방식, N:선택방식
	private String 		sGPSAutoAllocYN      = "N";                                           //gps 자동배차 사용유무 Y:사용, N:사용 안함
	private String 		sOutCallYN           = "N";                                                //외국인 콜 받기 여부
	private String 		sSelectOrderAutoYN   = "N";                                        //작업 선택 우선배차
	private String 		sNaviStartToDriving  = "N";                                         //작업시작->운행중
	private String 		sSelectCallMenuShowYN = "N";                               //일반 RC 메뉴얼 선택배차 콜버튼 보여주기
	private String 		sBranchTalkYN        = "N";                                              //센터와 대화 허용여부
	private String 		sAllocStandByYN      = "N";                                            //콜접수시 콜 대기 여부
	private String 		sPickupAutoAllocYN   = "N";                                         //일반 픽업 자동배차 중지 여부
	private String 		sReservationCallYN   = "N";                                         //예약 콜 사용 여부
	private String 		sGPSNotUseAutoAllocYN = "N";                               //단말 GPS 수신 장애시 배차 처리 여부
	private String 		sDriverPointShowYN   = "N";                                          //포인트 표시 유무
	private String 		sDriverPayShowYN     = "N";                                            //요금관련 유무
	private String 		sPenaltyViewYN       = "N";                                              //채납화면 사용 유무
	private String 		sDriverDistributionUseYN       = "Y";                             //기사 차량 점유율 사용여부

	//sim 정보 갱신 설정
	private String 		sCrmYN		= "N";                                                      //CRM 사용여부
	private String 		sSimgIncUseYN		= "N";                                             //Simg 사용여부
	private String 		sSimgDriverID		= "0";
	private String 		sSimgTime           = "";                                      //Simg 갱신 시각
	private String 		sSimgConIncUseYN	 = "N";                                       //Simg 연결 여부 점검
	private String 		sSimgConDriverID	 = "0";
	private String 		sDriverVetoCount	 = "-1";

	//쇼핑 네비 사용여부
	private String 		sShopNaviYN        = "N";                                            //쇼핑네비 사용여부

	//인성 카드 사용여부
	private String 		sInsungUseYN        = "N";                                            //인성카드 사용여부

	private String 		sBadProgramYN        = "N";
	//포인트 적용여부
	private String 		sDriverPointUseYN    = "Y";

	//근무요일
	private String 		sWorkDay    		 = "";                                                 //근무요일

	//자동배차 반경 타입
	private String 		sAutoRadiusType    	 = "B";
	private String 		sAutoAllocRadiusList = "";

	//그룹 ID
	private String 		sBranchID          = "";                                                   //그룹 ID
	private String 		sBranchName        = "";                                                 //그룹 이름
	private String 		sBranchMngDid   = "";
	private String 		sDriverGroup1      = "";                                              //기사 그룹 1
	private String 		sDriverGroup2      = "";                                              //기사 그룹 2

	private String 		sUseAgree            = "Y";                                              //사용 동의

	private String 		sDriverRestYN      = "N";                                                   //휴식 할당 받았는지 여부
	private String 		sDriverRestState	 = "0";                                            //휴식 상태값
	private String 		sSubDriverRestState	 = "0";                                            //임시 휴식 상태값

	private String 		sIsNewDriverYN    = "N";                                                //신입 드라이버 여부
	private String 		sCheckClosthesYN = "";                                        //복장검사 여부
	private String 		sCheckClosthesImgName = "";                                        //복장검사 파일 이름

	private String 		sFreeFeeColorYN = "N";                                        //무료 요금 색상 적용
	private String 		sTakSongAlertYN = "N";                                        //탁송 알람 사용 유무
	private String 		sOrderEndAutoRefuseYN = "N";                                        //운행 완료 자동 배차 거절

	private String 		sSelectPeakRefreshSTime = "";                                   //선택 피크타임 시작 시간
	private String 		sSelectPeakRefreshETime = "";                                   //선택 피크타임 종료 시간

	private String 		sNowServerTime = "";

	public void SetServerIP(String sIP){
		sServerIP = sIP;
	}

	/**
	 * Stored as text; GetServerPort parses it on every read, so the value must be digits before
	 * that call.
	 */
	public void SetServerPort(String sPort){
		sServerPort = sPort;
	}

	/**
	 * Adds an allocation, or replaces the entry with the same order sequence. The replacement is
	 * appended, so an updated order moves to the end of the list instead of keeping its place. If
	 * no sequence matches, the entry is appended once through bAppend.
	 */
	public void SetAllocData(AllocateData rAllocData){
		boolean bAppend = true;
		for(int i = 0; i < arrAllocData.size(); i++){
			if(rAllocData.GetOrderSeq().equals(arrAllocData.get(i).GetOrderSeq())) {
				arrAllocData.remove(i);				
				arrAllocData.add(rAllocData);
				bAppend = false;
			}
		}
		if(bAppend)
			arrAllocData.add(rAllocData);
	}
	
	/**
	 * Checks for an entry with the same order sequence using a linear scan with String.equals.
	 * Other fields of the argument are ignored.
	 */
	public boolean isAllocData(AllocateData rAllocData){
		boolean bExist = false;
		for(int i = 0; i < arrAllocData.size(); i++){
			if(arrAllocData.get(i).GetOrderSeq().equals(rAllocData.GetOrderSeq())) {
				bExist = true;
				break;
			}
		}
		return bExist;
	}

	/**
	 * Unlike SetAllocData, this only acts when the order sequence already exists and never adds a
	 * new order. A matching entry is removed and then re-appended at the end, except when the new
	 * state is "11706", where removal alone is the intent.
	 */
	public void UpdateAllocData(AllocateData rAllocData){
		for(int i = 0; i < arrAllocData.size(); i++){
			if(arrAllocData.get(i).GetOrderSeq().equals(rAllocData.GetOrderSeq())) {
				arrAllocData.remove(i);
				// The "11706" check makes this call a delete for that state, so it must stay after
				// the remove.
				if(rAllocData.GetAllocState().equals("11706") == false) {	//11706 이면 다시 추가하지 않음
					arrAllocData.add(rAllocData);
				}
			}
		}
	}

	/**
	 * Removes entries whose order sequence equals sOSeq exactly. Compare DeleteAllocDataEx, which
	 * matches by substring.
	 */
	public void DeleteAllocData(String sOSeq){
		for(int i = 0; i < arrAllocData.size(); i++){
			if(arrAllocData.get(i).GetOrderSeq().equals(sOSeq)) {				
				arrAllocData.remove(i);
			}
		}		
	}

	/**
	 * Removes every entry whose order sequence appears anywhere inside sOSeq, so a joined string
	 * deletes several orders at once. For example, "101,205" removes the entries for "101" and
	 * "205". A null or empty argument returns at once, before the scan.
	 */
	public void DeleteAllocDataEx(String sOSeq){		
		if(sOSeq == null)
			return;
		if(sOSeq.length() <= 0)
			return;

		for(int i = 0; i < arrAllocData.size(); i++){			
			if(sOSeq.indexOf(arrAllocData.get(i).GetOrderSeq()) > -1) {
				arrAllocData.remove(i);
				// Steps the index back after a removal so that the element shifted into slot i is
				// checked on the next pass.
				i--;
			}
		}
	}

	/**
	 * Brings the local allocation list in line with a server order list in two passes, then may
	 * reset the driver state. An empty aOrderListData clears every allocation and sets the state
	 * to "12004".
	 */
	public void ModifyAllocData(ArrayList<OrderListData> aOrderListData){
		boolean bState = false;
		// First pass: each local entry takes its state from the matching server order. An entry
		// with no match is dropped, and i-- re-checks the element shifted into its slot.
		for(int i = 0; i < arrAllocData.size(); i++){ 
			bState = false;
			for(int j = 0; j < aOrderListData.size(); j++){ 				
				if(aOrderListData.get(j).GetOrderSeq().equals(arrAllocData.get(i).GetOrderSeq())) {
					arrAllocData.get(i).SetAllocState(aOrderListData.get(j).GetAllocState());
					bState = true;
				}
			}
			if(bState == false) {
				arrAllocData.remove(i);
				i--;
			}
		}

		// Second pass: server orders missing locally are appended, and bStandby turns false if any
		// server order is in "11704" or "11705". For example, orders in states 11706 and 11704
		// leave bStandby false, so the driver state is kept.
		boolean bStandby = true;
		for(int j = 0; j < aOrderListData.size(); j++){
			bState = false;
			for(int i = 0; i < arrAllocData.size(); i++){
				if(aOrderListData.get(j).GetOrderSeq().equals(arrAllocData.get(i).GetOrderSeq())) {
					bState = true;
				}
			}

			if(bState == false) {
				// New entries get only the order sequence and state from the server row.
				AllocateData rData = new AllocateData(aOrderListData.get(j).GetOrderSeq(), aOrderListData.get(j).GetAllocState());
				arrAllocData.add(rData);
			}

			if(aOrderListData.get(j).GetAllocState().equals("11704") ||
					aOrderListData.get(j).GetAllocState().equals("11705") )
				bStandby = false;
		}

		// Sets "12004", labelled 대기 in GetDriverStateString, only when no server order is in a
		// moving or driving state. Otherwise the current state is left unchanged.
		if(bStandby)
			sDriverState = "12004";
	}

	/**
	 * Joins, in list order, the order sequences of entries in state "11705" or "11704" with
	 * commas. For example, A(11704), B(11706), C(11705) gives "A,C", and no such entries gives "".
	 * A separator is added only once the result is non-empty.
	 */
	public String GetAllocOrderSeqs(){
		String sOrderSeq = "";


		for(int i = 0; i < arrAllocData.size(); i++){
			if(arrAllocData.get(i).GetAllocState().equals("11705") ||
					arrAllocData.get(i).GetAllocState().equals("11704")) {
				if(sOrderSeq.length() <= 0)
					sOrderSeq = arrAllocData.get(i).GetOrderSeq();
				else
					sOrderSeq += ("," + arrAllocData.get(i).GetOrderSeq());
			}
		}
		return sOrderSeq;
	}
	
	/**
	 * Same filter as GetAllocOrderSeqs, but the comma depends on a counter, not on result length,
	 * so positions stay aligned even with empty values. For example, branch IDs "" then "B2" give
	 * ",B2". The local sBranchID hides the field of the same name.
	 */
	public String GetAllocBranchID(){
		String sBranchID = "";
		int nCnt = 0;

		for(int i = 0; i < arrAllocData.size(); i++){
			if(arrAllocData.get(i).GetAllocState().equals("11705") ||
					arrAllocData.get(i).GetAllocState().equals("11704")) {
				if(nCnt++ == 0)
					sBranchID = arrAllocData.get(i).GetBranchID();
				else
					sBranchID += ("," + arrAllocData.get(i).GetBranchID());
			}
		}
		return sBranchID;
	}

	/**
	 * Joins customer sequences of the 11704/11705 entries using the same counter rule as
	 * GetAllocBranchID, so the output lines up entry for entry with the branch list.
	 */
	public String GetAllocCustSeqs(){
		String sCustSeq = "";
		int nCnt = 0;


		for(int i = 0; i < arrAllocData.size(); i++){
			if(arrAllocData.get(i).GetAllocState().equals("11705") ||
					arrAllocData.get(i).GetAllocState().equals("11704")) {
				if(nCnt++ == 0)
					sCustSeq = arrAllocData.get(i).GetCustSeq();
				else
					sCustSeq += ("," + arrAllocData.get(i).GetCustSeq());
			}
		}
		return sCustSeq;
	}

	/**
	 * Rebuilds the pickup range list from a "|"-separated string through
	 * ComFunc.GetTokenStringArray, which receives the cleared list. Any exception is logged and
	 * swallowed, so the list may be left partly filled.
	 */
	public void SetPickupRangeList(String sName){
		try {
			arrPickupRangeList.clear();
			ComFunc.GetTokenStringArray(arrPickupRangeList, sName, "|");
			
			// Defaults the view limit to the last range entry only when no limit is set yet. For
			// example, "1000|2000|3000" gives "3000".
			if(sPickupViewLimit.length() <= 0 && arrPickupRangeList.size() > 0)
				sPickupViewLimit = arrPickupRangeList.get(arrPickupRangeList.size()-1);
			
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "SetSelectRangeList", e);
		}
	}
	public void SetPickupViewLimit(String sLimit){
		sPickupViewLimit = sLimit;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null, empty or non-numeric input, and this
	 * method does not catch it.
	 */
	public void SetPickupRefreshTime(String sTime){
		nPickupRefreshTime = Integer.parseInt(sTime); 
	}

	public void SetDriverState(String sState){
		sDriverState = sState;
	}

	/**
	 * Unbounded counter: each false call decrements, so unmatched calls can make it negative.
	 */
	public void SetMoveCnt(boolean bInc){
		if(bInc == true)
			nMoveCnt ++;
		else
			nMoveCnt --;
	}

	/**
	 * Same unbounded increment/decrement rule as SetMoveCnt.
	 */
	public void SetDriveCnt(boolean bInc){
		if(bInc == true)
			nDriveCnt ++;
		else
			nDriveCnt --;
	}

	public void SetFirmWare(String sFWNum){
		try {
			sFirmWare = sFWNum==null?"":sFWNum;		
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "SetFirmWare", e);
		}
	}

	public void SetProgVersion(String sVer){
		try {
			sProgVersion = sVer==null?"":sVer;		
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "SetProgVersion", e);
		}
	}

	/**
	 * Null becomes "", and every "+82" is replaced with "0", so an international form such as
	 * "+8210…" is stored as "010…".
	 */
	public void SetPcsNum(String sPcsNo){
		try {
			sPcsNum = sPcsNo==null?"":sPcsNo;
			sPcsNum = sPcsNum.replace("+82", "0");
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "SetPcsNum", e);
		}
	}

	/**
	 * Stores the value unchanged, including null, unlike SetPcsModel and SetFirmWare, which turn
	 * null into "".
	 */
	public void SetPcsType(String sPType){
		try {
			sPcsType = sPType;
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "SetPcsType", e);
		}		
	}

	public void SetPcsModel(String sPModel){
		try {
			sPcsModel = sPModel==null?"":sPModel;
		} catch (Exception e) {
			ComFunc.EPrintf(TAG, "SetPcsModel", e);
		}		
	}

	public void SetDriverID(String sDID){
		sDriverID = sDID;
	}	

	public void SetUseGroup(String sValue){
		sUseGroup = sValue;
	}

	public void SetDriverCash(String sCash){
		sDriverCash = sCash;
	}

	public void SetDriverCashLimit(String sCash){
		sDriverCashLimit = sCash;
	}

	public void SetDriverPoint(String sPoint){
		sDriverPoint = sPoint;
	}


	/**
	 * Pattern shared by the boolean YN setters below: the value is trimmed and only an exact "Y"
	 * gives true, so "y" or "N" gives false. A null argument throws NullPointerException.
	 */
	public void SetUseSubWayYN(String sValue){
		if(sValue.trim().equals("Y"))
			bUseSubWay = true;
		else
			bUseSubWay = false;
	}


	public void SetOnse1685YN(String sValue){
		if(sValue.trim().equals("Y"))
			bOnse1685 = true;
		else
			bOnse1685 = false;
	}

	public void SetSurveryYN(String sValue){
		if(sValue.trim().equals("Y"))
			bSurvery = true;
		else
			bSurvery = false;
	}

	public void SetShuttleFlag(String sValue){		
		sShuttleFlag = sValue;
	}

	public void SetUseShuttleYN(String sValue){		
		if(sValue.trim().equals("Y"))
			bUseShuttle = true;
		else
			bUseShuttle = false;
	}

	public void SetUseShuttleTicketYN(String sValue){		
		if(sValue.trim().equals("Y"))
			bShuttleTicket = true;
		else
			bShuttleTicket = false;
	}

	public void SetShuttleAgreeYN(String sValue){		
		sShuttleAgreeYN = sValue;		
	}
	public void SetShuttleRunDrYN(String sValue){		
		sShuttleRunDrYN = sValue;		
	}

	public void SetCheckClosthesYN(String sValue){		
		sCheckClosthesYN = sValue;		
	}

	public void SetCheckClosthesImgName(String sValue){		
		sCheckClosthesImgName = sValue;		
	}

	public void SetUsePickUpYN(String sValue){		
		if(sValue.trim().equals("Y"))
			bUsePickUp = true;
		else
			bUsePickUp = false;
	}

	public void SetUsePickUpShowOrderYN(String sValue){		
		if(sValue.trim().equals("Y"))
			bUsePickUpShowOrderPage = true;
		else
			bUsePickUpShowOrderPage = false;
	}

	public void SetUsePickUpRunDrYN(String sValue){		
		if(sValue.trim().equals("Y"))
			bUsePickUpRunDr = true;
		else
			bUsePickUpRunDr = false;		
	}

	/**
	 * Replaces the position object that both GetPoiData and GetCurrentPoiData return.
	 */
	public void SetPoiData(PoiData aData){
		CurrentPoiData = aData;
	}

	/**
	 * Keeps the caller's list reference, so later changes by the caller show up in every service
	 * lookup here.
	 */
	public void SetUseServiceData(ArrayList<UseServiceData> aUseService){
		arrUseServiceData = aUseService;
	}

	/**
	 * Appends to the hidden-order list. The first call seeds a leading comma, so after "12" and
	 * "34" the string is ",12,34,". Repeated calls are not deduplicated.
	 */
	public void SetDelOrderSeq(String sOrderSeq){
		if(sDelOrderSeq.length() <= 0)
			sDelOrderSeq = ",";

		sDelOrderSeq += sOrderSeq + ",";
	}

	public void SetSelectOrderGroupViewYN(String sValue){
		sSelectOrderGroupViewYN = sValue;		
	}
	
	public void SetServiceCityName(String sValue){
		sServiceCityName = sValue;		
	}

	/**
	 * Same comma-wrapped format as SetDelOrderSeq, searched by isDelPickupSeq.
	 */
	public void SetDelPickupSeq(String sPickupSeq){
		if(sDelPickupSeq.length() <= 0)
			sDelPickupSeq = ",";
		
		sDelPickupSeq += sPickupSeq + ",";
	}

	public void SetSelectEditFeeList(String sValues){
		sSelectEditFeeList = sValues;
	}

	public void SetAutoAllocRadiusList(String sValues){
		sAutoAllocRadiusList = sValues;
	}

	/**
	 * "전체" or an empty string is stored as "0". GetWishEditFeeP(true) maps "0" back to "전체", so
	 * the two form a round trip.
	 */
	public void SetWishEditFeeP(String sValue){
		if(sValue.equals("전체") || sValue.length() <= 0)
			sWishEditFeeP = "0";
		else
			sWishEditFeeP = sValue;
	}

	/**
	 * "전체" or an empty string resets the radius to the "1000" default. Any other text is stored
	 * unchecked.
	 */
	public void SetAutoAllocRadius(String sValue){
		if(sValue.equals("전체") || sValue.length() <= 0)
			sAutoAllocRadius = "1000";
		else
			sAutoAllocRadius = sValue;
	}

	public void SetPDAGpsManualYN(String sValue){
		sPDAGpsManualYN = sValue;		
	}

	public void SetNavi3DSerialNum(String sValue){		
		sNavi3DSerialNum = sValue;		
	}

	public void SetCustWaitingTime(String sValue){
		sCustWaitingTime = sValue;
	}

	public void SetCustWaitingFee(String sValue){
		sCustWaitingFee = sValue;
	}

	public void SetUseAgree(String sValue){
		sUseAgree = sValue;
	}

	public void SetDriverRestYN(String sValue){
		sDriverRestYN = sValue;
	}

	public void SetDriverRestState(String sValue){
		sDriverRestState = sValue;
	}

	public void SetSubDriverRestState(String sValue){
		sSubDriverRestState = sValue;
	}

	public void SetDriverGroup1(String sValue){
		sDriverGroup1 = sValue;
	}

	public void SetDriverGroup2(String sValue){
		sDriverGroup2 = sValue;
	}

	public void SetIsNewDriverYN(String sValue){
		sIsNewDriverYN = sValue;
	}	

	//추가 정책 정보
	public void SetAutoAllocConfigYN(String sValue){
		sAutoAllocConfigYN = sValue;
	}
	public void SetSuttleLocationYN(String sValue){
		sSuttleLocationYN = sValue;
	}
	public void SetEndLocationYN(String sValue){
		sEndLocationYN = sValue;
	}

	public void SetFeeListYN(String sValue){
		sFeeListYN = sValue;
	}
	public void SetGPSAutoAllocYN(String sValue){
		sGPSAutoAllocYN = sValue;
	}

	public void SetOutCallYN(String sValue){
		sOutCallYN = sValue;
	}

	public void SetSelectOrderAutoYN(String sValue){
		sSelectOrderAutoYN = sValue;
	}

	public void SetNaviStartToDriving(String sValue){
		sNaviStartToDriving = sValue;
	}

	public void SetSelectCallMenuShowYN(String sValue){
		sSelectCallMenuShowYN = sValue;
	}

	public void SetBranchTalkYN(String sValue){
		sBranchTalkYN = sValue;
	}

	public void SetAllocStandByYN(String sValue){
		sAllocStandByYN = sValue;
	}

	public void SetPickupAutoAllocYN(String sValue){
		sPickupAutoAllocYN = sValue;
	}

	public void SetReservationCallYN(String sValue){
		sReservationCallYN = sValue;
	}

	public void SetGPSNotUseAutoAllocYN(String sValue){
		sGPSNotUseAutoAllocYN = sValue;
	}

	public void SetDriverPointShowYN(String sValue){
		sDriverPointShowYN = sValue;
	}

	public void SetDriverPayShowYN(String sValue){
		sDriverPayShowYN = sValue;
	}

	public void SetPenaltyViewYN(String sValue){
		sPenaltyViewYN = sValue;
	}

	public void SetDriverDistributionUseYN(String sValue){
		sDriverDistributionUseYN = sValue;
	}
	
	// Simg 환경설정
	public void SetCrmYN(String sValue){
		sCrmYN = sValue;
	}

	public void SetSimgIncUseYN(String sValue){
		sSimgIncUseYN = sValue;
	}

	public void SetSimgDriverID(String sValue){
		sSimgDriverID = sValue;
	}

	public void SetSimgTime(String sValue){
		sSimgTime = sValue;
	}

	public void SetSimgConIncUseYN(String sValue){
		sSimgConIncUseYN = sValue;
	}

	public void SetSimgConDriverID(String sValue){
		sSimgConDriverID = sValue;
	}

	public void SetDriverVetoCount(String sValue){
		sDriverVetoCount = sValue;
	}   
	// Simg 환경설정 -- End
	
	public void SetShopNaviYN(String sValue){
		sShopNaviYN = sValue;
	}
	
	public void SetInsungUseYN(String sValue){
		sInsungUseYN = sValue;
	}
	
	public void SetBadProgramYN(String sValue){
		sBadProgramYN = sValue;
	}
	
	public void SetDriverPointUseYN(String sValue){
		sDriverPointUseYN = sValue;
	}

	public void SetWorkDay(String sValue){
		sWorkDay = sValue;
	}   
	
	public void SetAutoRadiusType(String sValue){
		sAutoRadiusType = sValue;
	}
	
	public void SetBranchID(String sValue){
		sBranchID = sValue;
	}
	
	
	public void SetBranchName(String sValue){
		sBranchName = sValue;
	}
	
	public void SetBranchMngDid(String sValue){
		sBranchMngDid = sValue;
	}
	
	public void SetFreeFeeColorYN(String sValue){
		sFreeFeeColorYN = sValue;
	}
	
	public void SetTakSongAlertYN(String sValue){
		sTakSongAlertYN = sValue;
	}
	
	public void SetOrderEndAutoRefuseYN(String sValue){
		sOrderEndAutoRefuseYN = sValue;
	}
	
	public void SetSelectPeakRefreshSTime(String sValue){
		sSelectPeakRefreshSTime = sValue;
	}
	
	public void SetSelectPeakRefreshETime(String sValue){
		sSelectPeakRefreshETime = sValue;
	}
	
	public void SetNowServerTime(String sValue){
		sNowServerTime = sValue;
	}

	public String GetNavi3DSerialNum(){
		return sNavi3DSerialNum;
	}

	public String GetServerIP(){
		return sServerIP;
	}

	/**
	 * Parses the stored port on each call. With the initial empty string, Integer.parseInt throws
	 * NumberFormatException.
	 */
	public int GetServerPort(){
		return Integer.parseInt(sServerPort);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<AllocateData> GetAllocateDataArray(){
		return arrAllocData;
	}

	/**
	 * Scans from the end and overwrites on each hit, so the result is the lowest-index entry with
	 * a non-empty service type. For example, entries [empty, "Q", "D"] return the "Q" entry. The
	 * result is null when none qualifies.
	 */
	public AllocateData GetAllocData(){
		AllocateData aAllocData = null;
		
		for(int i = arrAllocData.size() - 1; i >= 0; i--){
			if(arrAllocData.get(i).GetServiceType().length() > 0) {				
				aAllocData = arrAllocData.get(i);
			}
		}

		return aAllocData;
	}

	public ArrayList<String> GetPickupRangeList(){
		return arrPickupRangeList;
	}
	
	/**
	 * Returns the position of the first equal entry. A missing value also returns 0, so it cannot
	 * be told apart from a match on the first entry.
	 */
	public int GetPickupRangeListIndex(String sValue){
		for(int i = 0; i < arrPickupRangeList.size(); i++){
			if(sValue.equals(arrPickupRangeList.get(i)))
				return i;
		}
		
		return 0;
	}
	 
	public String GetPickupViewLimit(){
		return sPickupViewLimit;
	}

	/**
	 * Converts the stored refresh time to milliseconds, for example 5 to 5000.
	 */
	public int GetPickupRefreshTime(){
		return nPickupRefreshTime*1000;
	}

	public String GetDriverState(){
		return sDriverState;
	}

	/**
	 * Maps a state code to its Korean label. Any unknown code, including an empty string, reads as
	 * "출근".
	 */
	public String GetDriverStateString(){

		String sRet = GetDriverState();
		
		if(sRet.equals("12001")) //출근
			sRet = "출근";
		else if(sRet.equals("12002")) //출근전
			sRet = "출근전";
		else if(sRet.equals("12003")) //퇴근콜 대기
			sRet = "퇴근콜 대기";
		else if(sRet.equals("12004")) //대기
			sRet = "대기";
		else if(sRet.equals("12005")) //승인대기
			sRet = "승인대기";
		else if(sRet.equals("12006")) //이동
			sRet = "이동";
		else if(sRet.equals("12007")) //운행
			sRet = "운행";
		else if(sRet.equals("12008")) //운행완료
			sRet = "운행완료";
		else if(sRet.equals("12009")) //휴식
			sRet = "휴식";
		else if(sRet.equals("12010")) //휴식설정
			sRet = "휴식설정";
		else
			sRet = "출근"; 

		return sRet;
	}

	/**
	 * Builds the driver status label from the allocation list and, as a side effect, may rewrite
	 * sDriverState. Entries in 11704 are counted as moving and entries in 11705 as driving.
	 */
	public String GetDriverStateTitle(){
		String sRet = "";		
		

		int nOnMove = 0;
		int nOnRun = 0;

		//대리운전 전용이 아니면 여러건의 주문을 이동/운행 건수로 표시한다.
		
		
		for(int i = 0; i < arrAllocData.size(); i++){ 				
			if(arrAllocData.get(i).GetAllocState().equals("11704")) //이동
				 nOnMove ++;
			
			else if(arrAllocData.get(i).GetAllocState().equals("11705")) //운행
				nOnRun ++;
		}  
				
		// The rest state "12009" wins over any active orders and leaves the state unchanged.
		if(GetDriverState().equals("12009")) {//휴식
			sRet = "휴식";
		}
		else if(isUseOnlyDaeriService()) {

			// When only the 10001 service is in use, the label is a single word. The state is
			// forced to "12007" if any order is driving, otherwise "12006" if any is moving.
			// Driving takes priority, so 1 moving and 1 driving gives "운행중".
			if(nOnRun > 0) {
				sRet = "운행중";
				sDriverState = "12007";
			}
			else if(nOnMove > 0) {
				sRet = "이동중";
				sDriverState = "12006";
			}
			else {
				// With no active orders, the state drops to "12004" unless it is "12002". sRet
				// stays empty, so the fallback below supplies the label.
				if(sDriverState.equals("12002") == false)
					sDriverState = "12004";
			}
		}
		else {
			
			// For mixed services, counts are shown and sDriverState is not changed. For example, 2
			// moving and 1 driving gives "이(2), 운(1)", and 3 driving alone gives "운행중(3)".
			if(nOnRun > 0 && nOnMove > 0)
				sRet = String.format("이(%d), 운(%d)", nOnMove, nOnRun);
			else if(nOnRun > 0 && nOnMove <= 0){
				if(nOnRun <= 1)
					sRet = String.format("운행중");
				else
					sRet = String.format("운행중(%d)", nOnRun);
			}
			else if(nOnMove > 0 && nOnRun <= 0){
				if(nOnMove <= 1)
					sRet = String.format("이동중", nOnMove);
				else
					sRet = String.format("이동중(%d)", nOnMove);
			}
			else {
				if(sDriverState.equals("12002") == false)
					sDriverState = "12004";
			}
		}

		// Fallback label from the state code. Unlike GetDriverStateString, "12006" and "12007"
		// read here as "이동중" and "운행중".
		if(sRet.length() <= 0) {			
			sRet = GetDriverState();

			if(sRet.equals("12001")) //출근
				sRet = "출근";
			else if(sRet.equals("12002")) //출근전
				sRet = "출근전";
			else if(sRet.equals("12003")) //퇴근콜 대기
				sRet = "퇴근콜 대기"; 
			else if(sRet.equals("12004")) //대기
				sRet = "대기";
			else if(sRet.equals("12005")) //승인대기
				sRet = "승인대기"; 
			else if(sRet.equals("12006")) //이동
				sRet = "이동중";
			else if(sRet.equals("12007")) //운행
				sRet = "운행중";
			else if(sRet.equals("12008")) //운행완료
				sRet = "운행완료"; 
			else if(sRet.equals("12009")) //휴식
				sRet = "휴식";
			else if(sRet.equals("12010")) //휴식설정
				sRet = "휴식설정";
			else
				sRet = "출근";
		}

		return sRet;
	}

	public int GetMoveCnt(){
		return nMoveCnt;
	}
	
	public int GetDriveCnt(){
		return nDriveCnt;
	}

	public String GetFirmWare(){
		return sFirmWare;
	}

	public String GetProgVersion(){
		return sProgVersion;
	}

	public String GetPcsNum(){
		return sPcsNum;
	}

	public String GetPcsType(){
		return sPcsType;
	}

	public String GetPcsModel(){
		return sPcsModel;
	}

	public String GetDriverID(){
		return sDriverID;
	} 

	public String GetUseGroup(){
		return sUseGroup;
	} 

	public String GetDriverCash(){
		return sDriverCash;
	}

	public String GetDriverCashLimit(){
		return sDriverCashLimit;
	}

	public String GetDriverPoint(){
		return sDriverPoint;
	}
	
	/**
	 * Formats the cash balance with ComFunc.Comma and a "원" suffix. The point balance is not part
	 * of the result.
	 */
	public String GetDriverCashAndPoint(){
		
		String sRet = "";
		
		String sCash = String.format("%s원", ComFunc.Comma(GetDriverCash()));
		
		sRet += sCash;
		
		return sRet;
	}
	
	public String GetSelectOrderGroupViewYN(){
		return sSelectOrderGroupViewYN;
	}
	
	public String GetServiceCityName(){
		return sServiceCityName;
	}

	public PoiData GetPoiData(){
		return CurrentPoiData;
	}

	public boolean isUseSubWay(){
		return bUseSubWay;
	}

	/**
	 * Converts the boolean flag back to a "Y"/"N" string.
	 */
	public String GetOnse1685YN(){
		String sRet = "N";		

		if(bOnse1685) 
			sRet = "Y";	
		
		return sRet;	

	} 

	public boolean isOnse1685(){
		return bOnse1685;
	} 

	public boolean isSurvey(){
		return bSurvery;
	}

	public String GetShuttleFlag(){
		return sShuttleFlag;
	}
	
	/**
	 * Any flag other than "O" or "N" counts as true, including an empty string. A null flag would
	 * throw NullPointerException.
	 */
	public boolean isKCSShuttle(){
		if(sShuttleFlag.equals("O") || sShuttleFlag.equals("N"))
			return false;
		
		return true;
	}
	
	public boolean isUseShuttle(){
		return bUseShuttle;
	} 

	public boolean isUseShuttleTicket(){
		return bShuttleTicket;
	}

	public String GetShuttleAgreeYN(){
		return sShuttleAgreeYN;	
	} 
	
	public String GetShuttleRunDrYN(){
		return sShuttleRunDrYN;	
	}
	  
	
	public boolean isUsePickUp(){  
		return bUsePickUp;
	}  
	public boolean isUsePickUpShowOrderPage(){  
		return bUsePickUpShowOrderPage;
	}  
	public boolean isUsePickUpRunDr(){  
		return bUsePickUpRunDr;
	} 

	public PoiData GetCurrentPoiData(){ 
		return CurrentPoiData;
	}

	/**
	 * Returns the live list backing isService and GetProgramType.
	 */
	public ArrayList<String> GetServiceCode(){
		return arrServiceCode;
	}

	/**
	 * Builds display labels. "전체" is always first, then one label per known code from 10001 to
	 * 10007 in list order. Other codes are skipped, so label positions can drift from
	 * arrUseServiceData indices.
	 */
	public ArrayList<String> GetUseServiceName(){
		ArrayList<String> arrName = new ArrayList<String>();
		arrName.add("전체");
		
		for(int i = 0; i < arrUseServiceData.size(); i++){
			if(arrUseServiceData.get(i).GetServiceCode().equals("10001"))
				arrName.add("대리운전");
			else if(arrUseServiceData.get(i).GetServiceCode().equals("10002"))
				arrName.add("퀵");
			else if(arrUseServiceData.get(i).GetServiceCode().equals("10003"))
				arrName.add("화물");
			else if(arrUseServiceData.get(i).GetServiceCode().equals("10004"))
				arrName.add("심부름");
			else if(arrUseServiceData.get(i).GetServiceCode().equals("10005"))
				arrName.add("꽃배달");
			else if(arrUseServiceData.get(i).GetServiceCode().equals("10006"))
				arrName.add("음식주문");
			else if(arrUseServiceData.get(i).GetServiceCode().equals("10007"))
				arrName.add("인력시장");
		}
		return arrName;
	}

	public ArrayList<UseServiceData> GetUseServiceData(){
		return arrUseServiceData;
	}

	/**
	 * Chooses a program type in priority order. The bOnse1685 flag gives 1, a single code "10001"
	 * gives 3, a single code "10002" gives 4, and anything else, including an empty list, gives 2.
	 * It reads arrServiceCode, not arrUseServiceData.
	 */
	public int GetProgramType(){
		int nRetType = 2;
		
		if(bOnse1685)
			nRetType = 1;
		else if(arrServiceCode.size() == 1 && isService(10001))	//대리운전만
			nRetType = 3;
		else if(arrServiceCode.size() == 1 && isService(10002))	//퀵만
			nRetType = 4;
		

		return nRetType;
	}
	
	/**
	 * Tests arrServiceCode, whereas isUseOnlyDaeriService tests arrUseServiceData; the two can
	 * disagree.
	 */
	public boolean isOnlyDaeriService(){
		boolean bRet = false;		

		if(arrServiceCode.size() == 1 && isService(10001)) {//대리운전만
			bRet = true;
		}

		return bRet;
	} 

	/**
	 * This is the test GetDriverStateTitle uses to pick its single-label branch. It is true only
	 * when the used-service list holds exactly one entry and that entry is 10001.
	 */
	public boolean isUseOnlyDaeriService(){
		boolean bRet = false;		

		if(arrUseServiceData.size() == 1 && isUseService(10001)) {//대리운전만
			bRet = true;			
		}  

		return bRet;
	} 
	
	/**
	 * Compares the decimal text of nService with each stored code, so the match is exact: 10001
	 * matches "10001" but not "010001" or " 10001".
	 */
	public boolean isService(int nService){
		boolean bRet = false;
		String sCur = Integer.toString(nService);

		for(int i = 0; i < arrServiceCode.size(); i++){
			if(sCur.equals(arrServiceCode.get(i))) {
				bRet = true;
				break;
			}
		}
		return bRet;
	}  

	public boolean isUseService(int nService){
		boolean bRet = false;
		String sCur = Integer.toString(nService);

		for(int i = 0; i < arrUseServiceData.size(); i++){
			if(sCur.equals(arrUseServiceData.get(i).GetServiceCode() )) {
				bRet = true;
				break;			
			}  
		}
		return bRet;
	}  
	
	public ArrayList<String> GetUseServiceCodeList(){
		
		ArrayList<String> arrRet = new ArrayList<String>();
		for(int i = 0; i < arrUseServiceData.size(); i++){
			arrRet.add(arrUseServiceData.get(i).GetServiceCode());			
		}
		return arrRet;
	} 
	
	/**
	 * Returns the view limit of the first service with this code, or "" when the code is not
	 * present.
	 */
	public String GetSelectViewLimit(String sServiceCode){
		
		String sRet = "";
		for(int i = 0; i < arrUseServiceData.size(); i++){
			if(sServiceCode.equals(arrUseServiceData.get(i).GetServiceCode())) {
				sRet = arrUseServiceData.get(i).GetSelectViewLimit();
				break;	
			}
		}
		return sRet;
	} 

	/**
	 * Returns the largest parsed view limit. For example, "1500" and "2500" give 2500. An empty
	 * list or a maximum of 0 or below gives 3000, and a non-numeric limit throws
	 * NumberFormatException.
	 */
	public int GetMaxSelectViewLimit(){
		
		int nRet = 0;
		for(int i = 0; i < arrUseServiceData.size(); i++){
			int nCur = Integer.parseInt(arrUseServiceData.get(i).GetSelectViewLimit());
			
			if(nRet < nCur) {
				nRet = nCur;
			}
		}
		
		if(nRet <= 0)
			nRet = 3000;
		
		return nRet;
	} 
	
	/**
	 * Returns the first service whose code equals sServiceCode, or null when none does, so callers
	 * must check the result.
	 */
	public UseServiceData GetUseServiceData(String sServiceCode){
		
		for(int i = 0; i < arrUseServiceData.size(); i++){
			if(arrUseServiceData.get(i).GetServiceCode().equals(sServiceCode))
				return arrUseServiceData.get(i);						
		}
		return null;
	}

	/**
	 * Searches for "seq," in the comma-wrapped string built by SetDelOrderSeq. For example,
	 * ",12,34," contains "34,", so 34 is reported as hidden.
	 */
	public boolean isDelOrderSeq(String sOrderSeq){
		if(sDelOrderSeq.indexOf(sOrderSeq + ",") > -1)
			return true;
		return false;
	}

	public boolean isDelPickupSeq(String sPickupSeq){
		if(sDelPickupSeq.indexOf(sPickupSeq + ",") > -1)
			return true;
		return false;
	}

	public String GetSelectEditFeeList(){
		return sSelectEditFeeList;
	}

	public String GetAutoAllocRadiusList(){
		return sAutoAllocRadiusList;
	}

	/**
	 * With bAll set, the stored "0" is shown as "전체"; otherwise the raw value is returned.
	 */
	public String GetWishEditFeeP(boolean bAll){ 
		String sRet = sWishEditFeeP;
		
		if(bAll && sRet.equals("0"))
			sRet = "전체";
		
		return sRet;
	}

	public String GetAutoAllocRadius(){
		return sAutoAllocRadius;
	}

	public String GetPDAGpsManualYN(){
		return sPDAGpsManualYN;
	}
	
	public String GetCheckClosthesYN(){
		return sCheckClosthesYN;
	}	
	
	public String GetCheckClosthesImgName(){
		return sCheckClosthesImgName;
	}

	public String GetCustWaitingTime(){
		return sCustWaitingTime;
	}

	public String GetCustWaitingFee(){
		return sCustWaitingFee;
	}

	public String GetUseAgree(){
		return sUseAgree;
	}

	public String GetDriverRestYN(){
		return sDriverRestYN;
	}

	public String GetDriverRestState(){
		return sDriverRestState;
	}

	public String GetSubDriverRestState(){
		return sSubDriverRestState;
	}
	
	public String GetDriverGroup1(){
		return sDriverGroup1;
	}

	public String GetDriverGroup2(){
		return sDriverGroup2;
	}

	public String GetIsNewDriverYN(){
		return sIsNewDriverYN;
	}	

	//정책 정보
	public String GetAutoAllocConfigYN(){
		return sAutoAllocConfigYN;
	}

	public String GetSuttleLocationYN(){
		return sSuttleLocationYN;
	}	

	public String GetEndLocationYN(){
		return sEndLocationYN;
	}	

	public String GetFeeListYN(){
		return sFeeListYN;
	}		

	public String GetGPSAutoAllocYN(){
		return sGPSAutoAllocYN;
	}		

	public String GetOutCallYN(){
		return sOutCallYN;
	}		

	public String GetSelectOrderAutoYN(){
		return sSelectOrderAutoYN;
	}		

	public String GetNaviStartToDriving(){
		return sNaviStartToDriving;
	}		

	public String GetSelectCallMenuShowYN(){
		return sSelectCallMenuShowYN;
	}		

	public String GetBranchTalkYN(){
		return sBranchTalkYN;
	}		

	public String GetAllocStandByYN(){
		return sAllocStandByYN;
	}		

	public String GetPickupAutoAllocYN(){
		return sPickupAutoAllocYN;
	}		

	public String GetReservationCallYN(){
		return sReservationCallYN;
	}		

	public String GetGPSNotUseAutoAllocYN(){
		return sGPSNotUseAutoAllocYN;
	}		

	public String GetDriverPointShowYN(){
		return sDriverPointShowYN;
	}		

	public String GetDriverPayShowYN(){
		return sDriverPayShowYN;
	}		

	public String GetPenaltyViewYN(){
		return sPenaltyViewYN;
	}

	public String GetDriverDistributionUseYN(){
		return sDriverDistributionUseYN;
	}
	
	// Simg 환경변수
	
	public String GetCrmYN(){
		return sCrmYN;
	}
	
	public String GetSimgIncUseYN(){
		return sSimgIncUseYN;
	}
	
	public String GetSimgDriverID(){
		return sSimgDriverID;
	}
	
	public String GetSimgTime(){
		return sSimgTime;
	}
	
	public String GetSimgConIncUseYN(){
		return sSimgConIncUseYN;
	}
	
	public String GetSimgConDriverID(){
		return sSimgConDriverID;
	}

	public String GetDriverVetoCount(){
		return sDriverVetoCount;
	}

	//Simg 환경변수 -- END
	
	public String GetShopNaviYN(){
		return sShopNaviYN;
	}
	
	public String GetInsungUseYN(){
		return sInsungUseYN;
	}	
	
	public String GetBadProgramYN(){
		return sBadProgramYN;
	} 
	
	public String GetDriverPointUseYN(){
		return sDriverPointUseYN;
	}	
	
	public String GetWorkDay(){
		return sWorkDay;
	}	
	
	public String GetAutoRadiusType(){
		return sAutoRadiusType;
	}
	
	public String GetBranchID(){
		return sBranchID;
	}	

	public String GetBranchName(){
		return sBranchName;
	}	
	
	public String GetBranchMngDid(){
		return sBranchMngDid;
	}	
	
	public String GetFreeFeeColorYN(){
		return sFreeFeeColorYN;
	}		
	
	public String GetTakSongAlertYN(){
		return sTakSongAlertYN;
	}

	public String GetOrderEndAutoRefuseYN(){
		return sOrderEndAutoRefuseYN;
	}
	
	public String GetSelectPeakRefreshSTime(){
		return sSelectPeakRefreshSTime;
	}
	
	public String GetSelectPeakRefreshETime(){
		return sSelectPeakRefreshETime;
	}
	
	public String GetNowServerTime(){
		return sNowServerTime;
	}

	/**
	 * Object.clone makes a shallow copy. The copy shares the allocation list, service lists,
	 * pickup range list and PoiData with the original, so changing one of those through the clone
	 * also changes the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
