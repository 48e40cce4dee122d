package com.gallaza.AngelDrv.Data;

/**
 * Settings held as strings, including numbers, colours and Y/N flags, so a caller storing them as
 * text can save and restore them unchanged. Numeric fields must stay parseable where they are
 * converted, as GetSelectOrderTotalWidth shows.
 */
public class ConfigData implements Cloneable {
    private String sMapZoomLevel = "";        // 지도 Zoom Level
    private String sSoundVolume = "";        // 사운드 볼륨 Level
    private String sOrderListTextSize = "";    // 배차콜 리스트 글꼴 크기
    private String sNoticeTextSize = "";    // 공지사항 글꼴 크기
    private String sMyInfoTextSize = "";    // 내정보 글꼴 크기
    private String sAllocInfoTextSize = ""; // 배차정보 글꼴 크기
    private String sColorSelectList = "";    // 선착화면 배차정보 전체 색상
    private String sColorSAddr = "";        // 선착화면 출발지명 색상
    private String sColorEAddr = "";        // 선착화면 도착지명 색상
    private String sColorFee = "";            // 선착화면 요금 색상
    private String sOrderListStyle = "";    // 배차콜 스타일: H - Horizontal, V - Vertical
    private String sOrderListLine = "";    // 배차콜 라인 선
    private String sAllocSoundStyle = "";    // 배차알림음 선택값
    private String sSelectSoundStyle = "";    // 선착알림음 선택값

    private String sOrderListUpdate = "";    // 선착화면 업데이트 : 자동M, A-수동
    /**
     * Given "Y" at its declaration and never reset in init, so init leaves whatever value this
     * flag already has.
     */
    private String sOrderSelectDistViewYN = "Y";// 선착화면 거리 보기 여부
    private String sOrderSelectEAddrViewYN = "";// 선착화면 도착지명 보기 여부
    private String sOrderPopupViewYN = ""; // 배차콜 팝업 여부
    private String sPlayClickWavYN = "";    // 클릭음 여부: Y - 있음, N - 없음
    private String sUseVolumKeyYN = "";        // 볼륨키 사용 여부: Y - 있음, N - 없음
    private String sOrderVibrate = "";    // 배차알림시 진동 사용 여부: Y - 사용, N - 미사용
    private String sApproveVibrate = "";    // 배차승인시 진동 사용 여부: Y - 사용, N - 미사용
    private String sPopupType = "";            // 호출 팝업 여부 통합:Y/배차A/선착S/아니요N
    private String sOrderColorConvert = ""; // 호출 지정차주 사용 여부: Y - 사용, N -미사용

    private String sLastLocation = "";        // 화물콜 마지막 선택 위치 : 본사, 지사, 주요 창고위치..
    private String sLastPickupLocationSi = "";
    private String sLastPickupLocationGu = "";
    private String sLastPickupLocationDong = "";
    private String sUseGPSFlag = "";        // GPS 환경 설정값 수신 여부  Y - 수신 , N - 수신안됨

    // 화물콜용: 차급 +톤수
    private String sPickupCarTypeViewYN = "";
    private String sPickupCarType= "";

    // 선착함 선택 삭제
    private String sSelectDeleteYN = "";
    private String sCustWaitingData = "";               // 고객 예약 대기 데이터
    private String sRecvAutoAllocYN = "";               // 풀자동 배차 수신 여부 (Y- 받음 N - 안받음)
    private String sRecvPickupYN = "";                  // 화물 수신 여부 (Y- 받음 N - 안받음)
    private String sSetOrderSelectHScrollYN = "";       // 선착함 가로 화면


    private String sSelectOrderWidthDist = "";
    private String sSelectOrderWidthSAddr = "";
    private String sSelectOrderWidthEAddr = "";
    private String sSelectOrderWidthOrderFee = "";
    private String sSelectOrderBottomHiddenYN = ""; // (Y : 숨김, N- 보임): 고객 요금, 도착지명 등..


    private String sWorkDay = "";
    private String sSmsAuthPcsNum = "";             // 본인 인증 후 받은 Pcs 번호


    /**
     * Also set only at declaration; init does not reset the road type.
     */
    private String sSelectRoadType = "Y";            // 경로 설정: 최단거리(Y, 기본) / 최적(N)
    private String sReservationOrderSeq = "";       // 예약콜 접수 시 사용하는 예약콜 주문번호

    /**
     * Every new instance starts from the defaults in init, not from the empty field initialisers.
     */
    public ConfigData() {
        init();
    }

    /**
     * Restores defaults in place. Fields init does not touch, such as the last locations, work
     * day, customer waiting data, SMS number, colour convert flag, distance view flag and road
     * type, keep their current values.
     */
    public void init() {
        // Stored as the text "18".
        sMapZoomLevel = Integer.toString(18);    // 지도 Zoom Level
        sSoundVolume = "1";
        sOrderListTextSize = "18";    // 배차콜 리스트 글꼴 크기
        sNoticeTextSize = "18";        // 공지사항 글꼴 크기
        sMyInfoTextSize = "18";        // 내정보 글꼴 크기
        sAllocInfoTextSize = "18"; // 배차정보 글꼴 크기

        // Colours are kept as signed decimal ARGB ints. An alpha of FF sets the sign bit, so each
        // default is a negative number string; readers must parse with Integer.parseInt, not as an
        // unsigned value.
        sColorSelectList = Integer.toString(0xFFFFE800);      // 선착화면 배차정보 전체 색상(기본: 진한 노랑)
        sColorSAddr = Integer.toString(0xFF0000FF);           // 선착화면 출발지명 색상(기본: 파랑)
        sColorEAddr = Integer.toString(0xFF000000);           // 선착화면 도착지명 색상(기본: 검정)
        sColorFee = Integer.toString(0xFFFF0000);             // 선착화면 요금 색상(기본: 빨강)

        sOrderListStyle = "H";    // 배차콜 스타일: H - Horizontal, V - Vertical
        sOrderListLine = "2";    // 배차콜 라인 선 (1-없음, 2-2줄, 3-3줄)
        sAllocSoundStyle = "O1";    // 배차알림음 선택값
        sSelectSoundStyle = "A1";    // 선착알림음 선택값

        // The field comment at its declaration gives the letters the other way round; this default
        // is "A".
        sOrderListUpdate = "A";    // 선착화면 업데이트 : A-수동, M- 자동

        sPlayClickWavYN = "Y";    // 클릭음 여부: Y - 있음, N - 없음
        sUseVolumKeyYN = "N";        // 볼륨키 사용 여부: Y - 있음, N - 없음
        sOrderVibrate = "N";    // 배차알림시 진동 사용 여부: Y - 사용, N - 미사용
        sApproveVibrate = "N";    // 배차승인시 진동 사용 여부: Y - 사용, N - 미사용
        sPopupType = "N";            // 호출 팝업 여부 통합:Y/배차A/선착S/아니요N

        sUseGPSFlag = "N";                       // GPS 환경 설정값 수신 여부  Y - 수신 , N - 수신안됨

        // 화물콜용: 차급 +톤수
        sPickupCarTypeViewYN = "N";
        sPickupCarType = "N";

        // 선착함 선택 삭제
        sSelectDeleteYN = "Y";
        // Column widths start at "0", so the total width is 0 until real widths are stored; all
        // four must remain integer strings.
        sSelectOrderWidthDist = "0";
        sSelectOrderWidthSAddr = "0";
        sSelectOrderWidthEAddr = "0";
        sSelectOrderWidthOrderFee = "0";
        sSelectOrderBottomHiddenYN = "N";
        sRecvAutoAllocYN = "Y";         // 기본값: 모든 배차콜 수신(풀자동포함)
        sRecvPickupYN = "Y";            // 기본값: 모든 화물 수신
        sSetOrderSelectHScrollYN = "N";
        sOrderSelectEAddrViewYN = "Y";
        sOrderPopupViewYN = "Y";
        // "0" means no reservation order is in progress.
        sReservationOrderSeq = "0";

    }

    public void SetMapZoomLevel(String sMapZoomLevel) {
        this.sMapZoomLevel = sMapZoomLevel;
    }

    public void SetOrderListStyle(String sOrderListStyle) {
        this.sOrderListStyle = sOrderListStyle;
    }

    public void SetAllocSoundStyle(String sAllocSoundStyle) {
        this.sAllocSoundStyle = sAllocSoundStyle;
    }

    public void SetSelectSoundStyle(String sSelectSoundStyle) {
        this.sSelectSoundStyle = sSelectSoundStyle;
    }

    public void SetSelectRoadType(String sSelectRoadType) {
        this.sSelectRoadType = sSelectRoadType;
    }

    public void SetOrderListLine(String sOrderListLine) {
        this.sOrderListLine = sOrderListLine;
    }

    public void SetSoundVolume(String sSoundVolume) {
        this.sSoundVolume = sSoundVolume;
    }

    public void SetOrderListTextSize(String sOrderListTextSize) {
        this.sOrderListTextSize = sOrderListTextSize;
    }

    public void SetNoticeTextSize(String sNoticeTextSize) {
        this.sNoticeTextSize = sNoticeTextSize;
    }

    public void SetMyInfoTextSize(String sMyInfoTextSize) {
        this.sMyInfoTextSize = sMyInfoTextSize;
    }

    public void SetAllocInfoTextSize(String sAllocInfoTextSize) {
        this.sAllocInfoTextSize = sAllocInfoTextSize;
    }

    public void SetColorSelectList(String sColorSelectList) {
        this.sColorSelectList = sColorSelectList;
    }

    public void SetColorSAddr(String sColorSAddr) {
        this.sColorSAddr = sColorSAddr;
    }

    public void SetColorEAddr(String sColorEAddr) {
        this.sColorEAddr = sColorEAddr;
    }

    public void SetColorFee(String sColorFee) {
        this.sColorFee = sColorFee;
    }

    public void SetOrderListUpdate(String sOrderListUpdate) {
        this.sOrderListUpdate = sOrderListUpdate;
    }

    public void SetPlayClickWavYN(String sPlayClickWavYN) {
        this.sPlayClickWavYN = sPlayClickWavYN;
    }

    public void SetUseVolumKeyYN(String sUseVolumKeyYN) {
        this.sUseVolumKeyYN = sUseVolumKeyYN;
    }

    public void SetOrderVibrate(String sOrderVibrate) { this.sOrderVibrate = sOrderVibrate; }
    public void SetApproveVibrate(String sApproveVibrate) { this.sApproveVibrate = sApproveVibrate; }
    public void SetPopupType(String sPopupType) {
        this.sPopupType = sPopupType;
    }

    public void SetOrderColorConvert(String sOrderColorConvert) {
        this.sOrderColorConvert = sOrderColorConvert;
    }

    public void SetUseGPSFlag(String sUseGPSFlag) {
        this.sUseGPSFlag = sUseGPSFlag;
    }

    public void SetLastLocation(String sLastLocation) {
        this.sLastLocation = sLastLocation;
    }

    public void SetLastPickupLocationSi(String sLastPickupLocationSi) {
        this.sLastPickupLocationSi = sLastPickupLocationSi;
    }

    public void SetLastPickupLocationGu(String sLastPickupLocationGu) {
        this.sLastPickupLocationGu = sLastPickupLocationGu;
    }

    public void SetLastPickupLocationDong(String sLastPickupLocationDong) {
        this.sLastPickupLocationDong = sLastPickupLocationDong;
    }

    public void SetPickupCarTypeViewYN(String sPickupCarTypeViewYN){
        this.sPickupCarTypeViewYN = sPickupCarTypeViewYN;
    }

    public void SetPickupCarType(String sPickupCarType){
        this.sPickupCarType = sPickupCarType;
    }

    public void SetSelectDeleteYN(String sSelectDeleteYN){
        this.sSelectDeleteYN = sSelectDeleteYN;
    }

    public void SetCustWaitingData(String sCustWaitingData){ this.sCustWaitingData = sCustWaitingData; }

    public void SetSelectOrderWidthDist(String sSelectOrderWidthDist){ this.sSelectOrderWidthDist = sSelectOrderWidthDist; }
    public void SetSelectOrderWidthSAddr(String sSelectOrderWidthSAddr){ this.sSelectOrderWidthSAddr = sSelectOrderWidthSAddr; }
    public void SetSelectOrderWidthEAddr(String sSelectOrderWidthEAddr){ this.sSelectOrderWidthEAddr = sSelectOrderWidthEAddr; }
    public void SetSelectOrderWidthOrderFee(String sSelectOrderWidthOrderFee){ this.sSelectOrderWidthOrderFee = sSelectOrderWidthOrderFee; }

    public void SetSelectOrderBottomHiddenYN(String sSelectOrderBottomHiddenYN){ this.sSelectOrderBottomHiddenYN = sSelectOrderBottomHiddenYN; }

    public void SetRecvAutoAllocYN(String sRecvAutoAllocYN){ this.sRecvAutoAllocYN = sRecvAutoAllocYN; }

    public void SetRecvPickupYN(String sRecvPickupYN){ this.sRecvPickupYN = sRecvPickupYN; }

    public void SetOrderSelectHScrollYN(String sSetOrderSelectHScrollYN){ this.sSetOrderSelectHScrollYN = sSetOrderSelectHScrollYN; }

    public void SetWorkDay(String sWorkDay){ this.sWorkDay = sWorkDay; }

    public void SetOrderSelectEAddrViewYN(String sOrderSelectEAddrViewYN){ this.sOrderSelectEAddrViewYN = sOrderSelectEAddrViewYN; }

    public void SetOrderPopupViewYN(String sOrderPopupViewYN){ this.sOrderPopupViewYN = sOrderPopupViewYN; }

    public void SetOrderSelectDistViewYN(String sOrderSelectDistViewYN){ this.sOrderSelectDistViewYN = sOrderSelectDistViewYN; }

    public void SetSmsAuthPcsNum(String sSmsAuthPcsNum) {this.sSmsAuthPcsNum = sSmsAuthPcsNum; }

    public void SetReservationOrderSeq(String sReservationOrderSeq){ this.sReservationOrderSeq = sReservationOrderSeq; }


    public String GetMapZoomLevel() {
        return this.sMapZoomLevel;
    }

    public String GetOrderListStyle() {
        return this.sOrderListStyle;
    }

    public String GetAllocSoundStyle() {
        return this.sAllocSoundStyle;
    }

    public String GetSelectSoundStyle() {
        return this.sSelectSoundStyle;
    }

    public String GetSelectRoadType() { return this.sSelectRoadType; }

    public String GetOrderListLine() {
        return this.sOrderListLine;
    }

    public String GetSoundVolume() {
        return this.sSoundVolume;
    }

    public String GetOrderListTextSize() {
        return this.sOrderListTextSize;
    }

    public String GetNoticeTextSize() { return this.sNoticeTextSize; }

    public String GetMyInfoTextSize() { return this.sMyInfoTextSize; }

    public String GetAllocInfoTextSize() { return this.sAllocInfoTextSize; }

    public String GetColorSelectList() { return this.sColorSelectList; }

    public String GetColorSAddr() { return this.sColorSAddr; }

    public String GetColorEAddr() { return this.sColorEAddr; }

    public String GetColorFee() { return this.sColorFee; }

    public String GetOrderListUpdate() {
        return this.sOrderListUpdate;
    }

    public String GetPlayClickWavYN() {
        return this.sPlayClickWavYN;
    }

    public String GetUseVolumKeyYN() {
        return this.sUseVolumKeyYN;
    }

    public String GetOrderVibrate() {
        return this.sOrderVibrate;
    }
    public String GetApproveVibrate() {
        return this.sApproveVibrate;
    }

    public String GetPopupType() { return this.sPopupType; }

    public String GetOrderColorConvert() { return this.sOrderColorConvert; }

    public String GetUseGPSFlag() {
        return this.sUseGPSFlag;
    }

    public String GetLastLocation() {
        return this.sLastLocation;
    }

    public String GetLastPickupLocationSi() {
        return this.sLastPickupLocationSi;
    }

    public String GetLastPickupLocationGu() {
        return this.sLastPickupLocationGu;
    }

    public String GetLastPickupLocationDong() {
        return this.sLastPickupLocationDong;
    }

    public String GetPickupCarTypeViewYN(){
        return sPickupCarTypeViewYN;
    }

    public String GetPickupCarType(){
        return sPickupCarType;
    }

    public String GetSelectDeleteYN(){ return sSelectDeleteYN; }

    public String GetCustWaitingData() { return sCustWaitingData; }


    public String GetSelectOrderWidthDist(){ return sSelectOrderWidthDist; }
    public String GetSelectOrderWidthSAddr(){ return sSelectOrderWidthSAddr; }
    public String GetSelectOrderWidthEAddr(){ return sSelectOrderWidthEAddr; }
    public String GetSelectOrderWidthOrderFee(){ return sSelectOrderWidthOrderFee; }

    /**
     * Sums the widths of the visible columns. Start address and fee always count; distance and end
     * address count only when their view flag is exactly "Y". Example: widths 10, 40, 30, 20 with
     * end address hidden give 10+40+20 = 70. A width that is empty or not a number makes
     * Integer.parseInt throw NumberFormatException, and a null flag throws NullPointerException.
     */
    public int GetSelectOrderTotalWidth(){
        int iTotalWidth = 0;

        if(sOrderSelectDistViewYN.equals("Y"))
            iTotalWidth += Integer.parseInt(sSelectOrderWidthDist);

        iTotalWidth += Integer.parseInt(sSelectOrderWidthSAddr);

        if(sOrderSelectEAddrViewYN.equals("Y")) {
            iTotalWidth += Integer.parseInt(sSelectOrderWidthEAddr);
        }

        iTotalWidth += Integer.parseInt(sSelectOrderWidthOrderFee);

        return iTotalWidth;
    }


    public String GetSelectOrderBottomHiddenYN(){ return sSelectOrderBottomHiddenYN; }

    public String GetRecvAutoAllocYN(){ return sRecvAutoAllocYN; }

    public String GetRecvPickupYN(){ return sRecvPickupYN; }

    public String GetOrderSelectHScrollYN(){ return sSetOrderSelectHScrollYN; }

    public String GetWorkDay(){ return sWorkDay; }

    public String GetOrderSelectEAddrViewYN(){ return sOrderSelectEAddrViewYN; }

    public String GetOrderPopupViewYN() { return sOrderPopupViewYN; }

    public String GetOrderSelectDistViewYN(){ return sOrderSelectDistViewYN; }

    public String GetSmsAuthPcsNum(){ return sSmsAuthPcsNum; }

    public String GetReservationOrderSeq(){ return sReservationOrderSeq; }

    /**
     * Shallow copy, which is enough because every field is an immutable String.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
