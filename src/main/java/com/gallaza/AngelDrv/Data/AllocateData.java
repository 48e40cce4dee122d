package com.gallaza.AngelDrv.Data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.gallaza.AngelDrv.Common.ComFunc;

import java.util.ArrayList;

public class AllocateData implements Parcelable, Cloneable {
    private String sServiceType;	// 서비스 방식
    private String sUseBranchLogYN;	// 회사로고 표시여부 Y/N
    private String sAllocState;    // 배차 상태
    private String sCanAllocCancelYN;	// 배차취소여부 Y/N
    private String sCanSendArrivedYN;	// 도착완료여부 Y/N
    private String sCompleteDelay;	// 운행완료 지연시간
    private String sWaitTime;	// 대기시간
    private String sOrderSeq;	// 배차번호
    private String sOrderTime;	// 배차시간
    private String sCallFee;	// 배차시 표시 요금
    private String sBranchName;	// 회사명
    private String sBranchCNo;	// 회사대표번호
    private String sBranchDID;	// 회사DID
    private String sCid1;	// 고객 번호
    private String sCid2;	// 추가 전화번호
    private String sForceCallYN;	// 이중자동발신유무 Y/N
    private String sMultiCall;	// 이중자동발신 DID번호
    private String sTimes;	// 접수 씹힘 회수
    private String sCustType;	// 고객구분
    private String sPayType;	// 결제구분
    private String sFeeType;
    private String sBasicFee;
    private String sBasicAddFee;
    private String sAddFee;
    private String sEditFee;	// 구간요금
    private String sMileageFee;
    private String sBonusFee;
    private String sSupportFee;
    private String sPlaceFee;	// 장소할증
    private String sWaitingFee;
    private String sCouponFee;
    private String sRemainCashFee;
    private String sModifyFee;	// 보정요금
    private String sCashFee; 	// 현금금액
    private String sZibroFee;	// 집비도착, 집비요금
    private String sZibroPayYN; 	// 직비완료는 정산완료
    private String sPFeeCashYN;	// 요금확인버튼 클릭가능 여부
    private String sShowMileageYN;
    private String sMileage;	// 주행거리
    private String sCarSort;	// 차량종류
    private String sCarColor; 	// 차량색깔
    private String sCarNo;	// 차량번호
    private String sCustGrade; 	// 콜력등급
    private String sCustName;	// 고객이름
    private String sCorpName; 	// 회사명
    private String sCustPost;	// 직책
    private String sCustDuty;
    private String sUseRegHome;	// 행선지환영메시지 사용여부
    private String sRegedHome; 	// 등록행선지
    private String sMemo;	// 요청메모
    private String sAddCount;
    private String sMultiSeq;	// 다중배차 seq
    private String sMultiCount; 	// 다중 배차수
    private String sEndMmsCode;	// 종료행선지 MMS코드
    private String sEndAddr; 	// 종료행선지 주소
    private String sPathCount;	// 경로 수
    private ArrayList<PoiData> arrPathPoiData;
    private String sDriverInfo;
    private String sInsuranchInfo;
    private String sCustomer;
    private String sGoodsType;
    private String sGoodsPathType;
    private String sGoodsCarType;
    private String sFreightUpTime;
    private String sFreightDownTime;
    private String sGoodsEtc;
    private String sStartTelNo;
    private String sEndTelNo;
    private String sCustOrderYN;
    private String sCustLocationDist; 	// 고객과의 거리
    private String sCallFeeRate;	// 단말기 전송 관련
    private String sForwardFee;
    private String sAfterFee;
    private String sSignNeedYN; 	// 대기 가능 유무
    private String sAutoAllocChoiceYN;
    private String sCompleteDelayTime; 	// 완료 시 지연시간
    private String sSignImgFileName;	// 전자서명 파일명
    private String sTimeOutAllocateYN;
    private String sAllocTime; 	// 배차 유효시간
    private String sShowAfterOrderFee;	// 완료지 예약/예정고객 요금표시 유무
    private String sStandByPenaltyYN;	// 배차대기 과태료 유무
    private String sOrderCancelTimeYN;	// 배차 취소 시 대기료 유무
    private String sOrderCancelDelayCount;	// 배차 취소 시 대기료 count
    private String sWaitingFeeType; 	// 대기료 타입
    private String sCustBackNum;	// 고객 뒷번호
    private String sPdaReleaseTimeInfoYN;	// 콜밴일경우만 표시
    private String sBranchID;	// 회사ID
    private String sGallaZaTalkUseYN;	// 콜마트톡 사용여부
    private String sVetoCnt;	// 거부, 씹힘 유효횟수
    private String sVetoDelayTime;	// 배차거부 유예시간
    private String sAllocStandByTime;	// 배차대기 유예시간
    private String sCustPhoneOpenYN;	// 고객번호 공개여부
    private String sCustAlertYN;	// 선탑된 고객 현황 표시 유무
    private String sAutoAllocStandByYN;	// 배차 후 자동 대기처리
    private String sRealCustPhone;	// 고객 실전화번호
    private String sCarType;	// 차타입
    private String sBranchBizNum;
    private String sDrBranchBizNum;
    private String sDrBranchDid;
    private String sCallType;
    private String sSimgDrivingKey;
    private String sReservationDate;
    private String sUseEditPathToPDA;
    private String sSAddrFullString;
    private String sEAddrFullString;
    private String sCustSeq;
    private String sBillSendYN;
    private String sBookedTime;
    private String sBookedTimeFullString;
    private String sDrivingTime;
    private String sFinishTime;
    private String sDrivingTimeFull;
    private String sDrivingTimeSimg;
    private String sWaitingTimeManual;
    private String sTodayOrderYN;
    private String sPluralDriverNum;
    private String sSentAccident;
    private String sTaxiFee;
    private String sCRMPoint;
    private String sPathSubCount;
    private ArrayList<PathSubData> arrPathSubData;

    // 배차 문자열 파싱 위치
    private int m_nPos = 0;

    public final static Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public AllocateData createFromParcel(Parcel pin) {
            return new AllocateData(pin);
        }

        public AllocateData[] newArray(int size) {
            return new AllocateData[size];
        }
    };

    AllocateData(Parcel in) {
        sServiceType = "";
        sUseBranchLogYN = "";
        sAllocState = "";
        sCanAllocCancelYN = "";
        sCanSendArrivedYN = "";
        sCompleteDelay = "";
        sWaitTime = "";
        sOrderSeq = "";
        sOrderTime = "";
        sCallFee = "";
        sBranchName = "";
        sBranchCNo = "";
        sBranchDID = "";
        sCid1 = "";
        sCid2 = "";
        sForceCallYN = "";
        sMultiCall = "";
        sTimes = "";
        sCustType = "";
        sPayType = "";
        sFeeType = "";
        sBasicFee = "0";
        sBasicAddFee = "0";
        sAddFee = "0";
        sEditFee = "0";
        sMileageFee = "0";
        sBonusFee = "0";
        sSupportFee = "0";
        sPlaceFee = "0";
        sWaitingFee = "0";
        sCouponFee = "0";
        sRemainCashFee = "0";
        sModifyFee = "0";
        sCashFee = "0";
        sZibroFee = "0";
        sZibroPayYN = "";
        sPFeeCashYN = "";
        sShowMileageYN = "";
        sMileage = "0";
        sCarSort = "";
        sCarColor = "";
        sCarNo = "";
        sCustGrade = "";
        sCustName = "";
        sCorpName = "";
        sCustPost = "";
        sCustDuty = "";
        sUseRegHome = "";
        sRegedHome = "";
        sMemo = "";
        sAddCount = "";
        sMultiSeq = "";
        sMultiCount = "";
        sEndMmsCode = "";
        sEndAddr = "";
        sPathCount = "0";
        arrPathPoiData = null;
        sDriverInfo = "";
        sInsuranchInfo = "";
        sCustomer = "";
        sGoodsType = "";
        sGoodsPathType = "";
        sGoodsCarType = "";
        sFreightUpTime = "";
        sFreightDownTime = "";
        sGoodsEtc = "";
        sStartTelNo = "";
        sEndTelNo = "";
        sCustOrderYN = "";
        sCustLocationDist = "";
        sCallFeeRate = "";
        sForwardFee = "";
        sAfterFee = "";
        sSignNeedYN = "";
        sAutoAllocChoiceYN = "";
        sCompleteDelayTime = "";
        sSignImgFileName = "";
        sTimeOutAllocateYN = "";
        sAllocTime = "";
        sShowAfterOrderFee = "";
        sStandByPenaltyYN = "";
        sOrderCancelTimeYN = "";
        sOrderCancelDelayCount = "0";
        sWaitingFeeType = "0";
        sCustBackNum = "";
        sPdaReleaseTimeInfoYN = "N";
        sBranchID = "";
        sGallaZaTalkUseYN = "";
        sVetoCnt = "-1";
        sVetoDelayTime = "0";
        sAllocStandByTime = "0";
        sCustPhoneOpenYN = "N";
        sCustAlertYN = "N";
        sAutoAllocStandByYN = "N";
        sRealCustPhone = "";
        sCarType = "";
        sBranchBizNum = "";
        sDrBranchBizNum = "";
        sDrBranchDid = "";
        sCallType = "";
        sSimgDrivingKey = "";
        sReservationDate = "";
        sUseEditPathToPDA = "N";
        sSAddrFullString = "";
        sEAddrFullString = "";
        sCustSeq = "";
        sBillSendYN = "N";
        sBookedTime = "";
        sBookedTimeFullString = "";
        sDrivingTime = "";
        sFinishTime = "";
        sDrivingTimeFull = "";
        sDrivingTimeSimg = "";
        sWaitingTimeManual = "";
        sTodayOrderYN = "";
        sPluralDriverNum = "";
        sSentAccident = "Y";
        sTaxiFee = "0";
        sCRMPoint = "0";
        sPathSubCount = "0";
        arrPathSubData = null;

        sServiceType = in.readString();
        sUseBranchLogYN = in.readString();
        sAllocState = in.readString();
        sCanAllocCancelYN = in.readString();
        sCanSendArrivedYN = in.readString();
        sCompleteDelay = in.readString();
        sWaitTime = in.readString();
        sOrderSeq = in.readString();
        sOrderTime = in.readString();
        sCallFee = in.readString();
        sBranchName = in.readString();
        sBranchCNo = in.readString();
        sBranchDID = in.readString();
        sCid1 = in.readString();
        sCid2 = in.readString();
        sForceCallYN = in.readString();
        sMultiCall = in.readString();
        sTimes = in.readString();
        sCustType = in.readString();
        sPayType = in.readString();
        sFeeType = in.readString();
        sBasicFee = in.readString();
        sBasicAddFee = in.readString();
        sAddFee = in.readString();
        sEditFee = in.readString();
        sMileageFee = in.readString();
        sBonusFee = in.readString();
        sSupportFee = in.readString();
        sPlaceFee = in.readString();
        sWaitingFee = in.readString();
        sCouponFee = in.readString();
        sRemainCashFee = in.readString();
        sModifyFee = in.readString();
        sCashFee = in.readString();
        sZibroFee = in.readString();
        sZibroPayYN = in.readString();
        sPFeeCashYN = in.readString();
        sShowMileageYN = in.readString();
        sMileage = in.readString();
        sCarSort = in.readString();
        sCarColor = in.readString();
        sCarNo = in.readString();
        sCustGrade = in.readString();
        sCustName = in.readString();
        sCorpName = in.readString();
        sCustPost = in.readString();
        sCustDuty = in.readString();
        sUseRegHome = in.readString();
        sRegedHome = in.readString();
        sMemo = in.readString();
        sAddCount = in.readString();
        sMultiSeq = in.readString();
        sMultiCount = in.readString();
        sEndMmsCode = in.readString();
        sEndAddr = in.readString();
        sPathCount = in.readString();

        arrPathPoiData = new ArrayList<PoiData>();
        Object[] arrobjPoiDatas = in.readArray(PoiData.class.getClassLoader());

        for (int i = 0; i < arrobjPoiDatas.length; i++) {
            arrPathPoiData.add((PoiData) arrobjPoiDatas[i]);
        }

        sDriverInfo = in.readString();
        sInsuranchInfo = in.readString();
        sCustomer = in.readString();
        sGoodsType = in.readString();
        sGoodsPathType = in.readString();
        sGoodsCarType = in.readString();
        sFreightUpTime = in.readString();
        sFreightDownTime = in.readString();
        sGoodsEtc = in.readString();
        sStartTelNo = in.readString();
        sEndTelNo = in.readString();
        sCustOrderYN = in.readString();
        sCustLocationDist = in.readString();
        sCallFeeRate = in.readString();
        sForwardFee = in.readString();
        sAfterFee = in.readString();
        sSignNeedYN = in.readString();
        sAutoAllocChoiceYN = in.readString();
        sCompleteDelayTime = in.readString();
        sSignImgFileName = in.readString();
        sTimeOutAllocateYN = in.readString();
        sAllocTime = in.readString();
        sShowAfterOrderFee = in.readString();
        sStandByPenaltyYN = in.readString();
        sOrderCancelTimeYN = in.readString();
        sOrderCancelDelayCount = in.readString();
        sWaitingFeeType = in.readString();
        sCustBackNum = in.readString();
        sPdaReleaseTimeInfoYN = in.readString();
        sBranchID = in.readString();
        sGallaZaTalkUseYN = in.readString();
        sVetoCnt = in.readString();
        sVetoDelayTime = in.readString();
        sAllocStandByTime = in.readString();
        sCustPhoneOpenYN = in.readString();
        sCustAlertYN = in.readString();
        sAutoAllocStandByYN = in.readString();
        sRealCustPhone = in.readString();
        sCarType = in.readString();
        sBranchBizNum = in.readString();
        sDrBranchBizNum = in.readString();
        sDrBranchDid = in.readString();
        sCallType = in.readString();
        sSimgDrivingKey = in.readString();
        sReservationDate = in.readString();
        sUseEditPathToPDA = in.readString();
        sSAddrFullString = in.readString();
        sEAddrFullString = in.readString();
        sCustSeq = in.readString();
        sBillSendYN = in.readString();
        sBookedTime = in.readString();
        sBookedTimeFullString = in.readString();
        sDrivingTime = in.readString();
        sFinishTime = in.readString();
        sDrivingTimeFull = in.readString();
        sDrivingTimeSimg = in.readString();
        sWaitingTimeManual = in.readString();
        sTodayOrderYN = in.readString();
        sPluralDriverNum = in.readString();
        sSentAccident = in.readString();
        sTaxiFee = in.readString();
        sCRMPoint = in.readString();
        sPathSubCount = in.readString();

        arrPathSubData = new ArrayList<PathSubData>();
        Object[] arrobjPathSubDatas = in.readArray(PathSubData.class.getClassLoader());

        for (int i = 0; i < arrobjPathSubDatas.length; i++) {
            arrPathSubData.add((PathSubData) arrobjPathSubDatas[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sServiceType);                // 서비스 방식
        out.writeString(sUseBranchLogYN);            // 회사로고 표시여부 Y/N
        out.writeString(sAllocState);                // 배차 상태
        out.writeString(sCanAllocCancelYN);            // 배차취소여부 Y/N
        out.writeString(sCanSendArrivedYN);            // 도착완료여부 Y/N
        out.writeString(sCompleteDelay);            // 운행완료 지연시간
        out.writeString(sWaitTime);                // 대기시간
        out.writeString(sOrderSeq);                // 배차번호
        out.writeString(sOrderTime);                // 배차시간
        out.writeString(sCallFee);                    // 배차시 표시 요금
        out.writeString(sBranchName);                // 회사명
        out.writeString(sBranchCNo);                // 회사대표번호
        out.writeString(sBranchDID);                // 회사DID
        out.writeString(sCid1);                    // 고객 번호
        out.writeString(sCid2);                    // 추가 전화번호
        out.writeString(sForceCallYN);                // 이중자동발신유무 Y/N
        out.writeString(sMultiCall);                // 이중자동발신 DID번호
        out.writeString(sTimes);                    // 접수 씹힘 회수
        out.writeString(sCustType);                // 고객구분
        out.writeString(sPayType);                    // 결제구분
        out.writeString(sFeeType);
        out.writeString(sBasicFee);
        out.writeString(sBasicAddFee);
        out.writeString(sAddFee);
        out.writeString(sEditFee);                    // 구간요금
        out.writeString(sMileageFee);
        out.writeString(sBonusFee);
        out.writeString(sSupportFee);
        out.writeString(sPlaceFee);                    // 장소할증
        out.writeString(sWaitingFee);
        out.writeString(sCouponFee);
        out.writeString(sRemainCashFee);
        out.writeString(sModifyFee);                // 보정요금
        out.writeString(sCashFee);                    // 현금금액
        out.writeString(sZibroFee);                    // 집비도착, 집비요금
        out.writeString(sZibroPayYN);                // 직비완료는 정산완료
        out.writeString(sPFeeCashYN);                // 요금확인버튼 클릭가능 여부
        out.writeString(sShowMileageYN);
        out.writeString(sMileage);                    // 주행거리
        out.writeString(sCarSort);                    // 차량종류
        out.writeString(sCarColor);                    // 차량색깔
        out.writeString(sCarNo);                    // 차량번호
        out.writeString(sCustGrade);                // 콜력등급
        out.writeString(sCustName);                    // 고객이름
        out.writeString(sCorpName);                    // 회사명
        out.writeString(sCustPost);                    // 직책
        out.writeString(sCustDuty);
        out.writeString(sUseRegHome);                // 행선지환영메시지 사용여부
        out.writeString(sRegedHome);                // 등록행선지
        out.writeString(sMemo);                        // 요청메모
        out.writeString(sAddCount);
        out.writeString(sMultiSeq);                    // 다중배차 seq
        out.writeString(sMultiCount);                // 다중 배차수
        out.writeString(sEndMmsCode);                // 종료행선지 MMS코드
        out.writeString(sEndAddr);                    // 종료행선지 주소
        out.writeString(sPathCount);                // 경로 수

        out.writeArray(arrPathPoiData != null ? arrPathPoiData.toArray() : new Object[0]);

        out.writeString(sDriverInfo);
        out.writeString(sInsuranchInfo);
        out.writeString(sCustomer);
        out.writeString(sGoodsType);
        out.writeString(sGoodsPathType);
        out.writeString(sGoodsCarType);
        out.writeString(sFreightUpTime);
        out.writeString(sFreightDownTime);
        out.writeString(sGoodsEtc);
        out.writeString(sStartTelNo);
        out.writeString(sEndTelNo);
        out.writeString(sCustOrderYN);
        out.writeString(sCustLocationDist);            // 고객과의 거리
        out.writeString(sCallFeeRate);                // 단말기 전송 관련
        out.writeString(sForwardFee);
        out.writeString(sAfterFee);
        out.writeString(sSignNeedYN);                // 대기 가능 유무
        out.writeString(sAutoAllocChoiceYN);
        out.writeString(sCompleteDelayTime);        // 완료 시 지연시간
        out.writeString(sSignImgFileName);            // 전자서명 파일명
        out.writeString(sTimeOutAllocateYN);
        out.writeString(sAllocTime);                // 배차 유효시간
        out.writeString(sShowAfterOrderFee);        // 완료지 예약/예정고객 요금표시 유무
        out.writeString(sStandByPenaltyYN);            // 배차대기 과태료 유무
        out.writeString(sOrderCancelTimeYN);        // 배차 취소 시 대기료 유무
        out.writeString(sOrderCancelDelayCount);    // 배차 취소 시 대기료 count
        out.writeString(sWaitingFeeType);            // 대기료 타입
        out.writeString(sCustBackNum);                // 고객 뒷번호
        out.writeString(sPdaReleaseTimeInfoYN);        // 콜밴일경우만 표시
        out.writeString(sBranchID);                // 회사ID
        out.writeString(sGallaZaTalkUseYN);        // 콜마트톡 사용여부
        out.writeString(sVetoCnt);                    // 거부, 씹힘 유효횟수
        out.writeString(sVetoDelayTime);            // 배차거부 유예시간
        out.writeString(sAllocStandByTime);            // 배차대기 유예시간
        out.writeString(sCustPhoneOpenYN);            // 고객번호 공개여부
        out.writeString(sCustAlertYN);                // 선탑된 고객 현황 표시 유무
        out.writeString(sAutoAllocStandByYN);        // 배차 후 자동 대기처리
        out.writeString(sRealCustPhone);            // 고객 실전화번호
        out.writeString(sCarType);                    // 차타입
        out.writeString(sBranchBizNum);
        out.writeString(sDrBranchBizNum);
        out.writeString(sDrBranchDid);
        out.writeString(sCallType);
        out.writeString(sSimgDrivingKey);
        out.writeString(sReservationDate);
        out.writeString(sUseEditPathToPDA);
        out.writeString(sSAddrFullString);
        out.writeString(sEAddrFullString);
        out.writeString(sCustSeq);
        out.writeString(sBillSendYN);
        out.writeString(sBookedTime);
        out.writeString(sBookedTimeFullString);
        out.writeString(sDrivingTime);
        out.writeString(sFinishTime);
        out.writeString(sDrivingTimeFull);
        out.writeString(sDrivingTimeSimg);
        out.writeString(sWaitingTimeManual);
        out.writeString(sTodayOrderYN);
        out.writeString(sPluralDriverNum);
        out.writeString(sSentAccident);
        out.writeString(sTaxiFee);
        out.writeString(sCRMPoint);
        out.writeString(sPathSubCount);
        out.writeArray(arrPathSubData != null ? arrPathSubData.toArray() : new Object[0]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------
    public AllocateData(String OrderString) {
        sServiceType = "";
        sUseBranchLogYN = "";
        sAllocState = "";
        sCanAllocCancelYN = "";
        sCanSendArrivedYN = "";
        sCompleteDelay = "";
        sWaitTime = "";
        sOrderSeq = "";
        sOrderTime = "";
        sCallFee = "";
        sBranchName = "";
        sBranchCNo = "";
        sBranchDID = "";
        sCid1 = "";
        sCid2 = "";
        sForceCallYN = "";
        sMultiCall = "";
        sTimes = "";
        sCustType = "";
        sPayType = "";
        sFeeType = "";
        sBasicFee = "0";
        sBasicAddFee = "0";
        sAddFee = "0";
        sEditFee = "0";
        sMileageFee = "0";
        sBonusFee = "0";
        sSupportFee = "0";
        sPlaceFee = "0";
        sWaitingFee = "0";
        sCouponFee = "0";
        sRemainCashFee = "0";
        sModifyFee = "0";
        sCashFee = "0";
        sZibroFee = "0";
        sZibroPayYN = "";
        sPFeeCashYN = "";
        sShowMileageYN = "";
        sMileage = "0";
        sCarSort = "";
        sCarColor = "";
        sCarNo = "";
        sCustGrade = "";
        sCustName = "";
        sCorpName = "";
        sCustPost = "";
        sCustDuty = "";
        sUseRegHome = "";
        sRegedHome = "";
        sMemo = "";
        sAddCount = "";
        sMultiSeq = "";
        sMultiCount = "";
        sEndMmsCode = "";
        sEndAddr = "";
        sPathCount = "0";

        arrPathPoiData = null;
        sDriverInfo = "";
        sInsuranchInfo = "";
        sCustomer = "";
        sGoodsType = "";
        sGoodsPathType = "";
        sGoodsCarType = "";
        sFreightUpTime = "";
        sFreightDownTime = "";
        sGoodsEtc = "";
        sStartTelNo = "";
        sEndTelNo = "";
        sCustOrderYN = "";
        sCustLocationDist = "";
        sCallFeeRate = "";
        sForwardFee = "";
        sAfterFee = "";
        sSignNeedYN = "";
        sAutoAllocChoiceYN = "";
        sCompleteDelayTime = "";
        sSignImgFileName = "";
        sTimeOutAllocateYN = "";
        sAllocTime = "";
        sShowAfterOrderFee = "";
        sStandByPenaltyYN = "";
        sOrderCancelTimeYN = "";
        sOrderCancelDelayCount = "0";
        sWaitingFeeType = "0";
        sCustBackNum = "";
        sPdaReleaseTimeInfoYN = "N";
        sBranchID = "";
        sGallaZaTalkUseYN = "";
        sVetoCnt = "-1";
        sVetoDelayTime = "0";
        sAllocStandByTime = "0";
        sCustPhoneOpenYN = "N";
        sCustAlertYN = "N";
        sAutoAllocStandByYN = "N";
        sRealCustPhone = "";
        sCarType = "";

        sBranchBizNum = "";
        sDrBranchBizNum = "";
        sDrBranchDid = "";
        sCallType = "";
        sSimgDrivingKey = "";
        sReservationDate = "";
        sUseEditPathToPDA = "N";
        sSAddrFullString = "";
        sEAddrFullString = "";
        sCustSeq = "";
        sBillSendYN = "N";
        sBookedTime = "";
        sBookedTimeFullString = "";
        sDrivingTime = "";
        sFinishTime = "";
        sDrivingTimeFull = "";
        sDrivingTimeSimg = "";
        sWaitingTimeManual = "";
        sTodayOrderYN = "";
        sPluralDriverNum = "";
        sSentAccident = "Y";
        sTaxiFee = "0";
        sCRMPoint = "0";
        sPathSubCount = "0";
        arrPathSubData = null;

        SetAllocData(OrderString);
    }// end AllocateData()

    public AllocateData(String OrderString, int Pos) {
        m_nPos = 0;
        sServiceType = "";
        sUseBranchLogYN = "";
        sAllocState = "";
        sCanAllocCancelYN = "";
        sCanSendArrivedYN = "";
        sCompleteDelay = "";
        sWaitTime = "";
        sOrderSeq = "";
        sOrderTime = "";
        sCallFee = "";
        sBranchName = "";
        sBranchCNo = "";
        sBranchDID = "";
        sCid1 = "";
        sCid2 = "";
        sForceCallYN = "";
        sMultiCall = "";
        sTimes = "";
        sCustType = "";
        sPayType = "";
        sFeeType = "";
        sBasicFee = "0";
        sBasicAddFee = "0";
        sAddFee = "0";
        sEditFee = "0";
        sMileageFee = "0";
        sBonusFee = "0";
        sSupportFee = "0";
        sPlaceFee = "0";
        sWaitingFee = "0";
        sCouponFee = "0";
        sRemainCashFee = "0";
        sModifyFee = "0";
        sCashFee = "0";
        sZibroFee = "0";
        sZibroPayYN = "";
        sPFeeCashYN = "";
        sShowMileageYN = "";
        sMileage = "0";
        sCarSort = "";
        sCarColor = "";
        sCarNo = "";
        sCustGrade = "";
        sCustName = "";
        sCorpName = "";
        sCustPost = "";
        sCustDuty = "";
        sUseRegHome = "";
        sRegedHome = "";
        sMemo = "";
        sAddCount = "";
        sMultiSeq = "";
        sMultiCount = "";
        sEndMmsCode = "";
        sEndAddr = "";
        sPathCount = "0";

        arrPathPoiData = null;
        sDriverInfo = "";
        sInsuranchInfo = "";
        sCustomer = "";
        sGoodsType = "";
        sGoodsPathType = "";
        sGoodsCarType = "";
        sFreightUpTime = "";
        sFreightDownTime = "";
        sGoodsEtc = "";
        sStartTelNo = "";
        sEndTelNo = "";
        sCustOrderYN = "";
        sCustLocationDist = "";
        sCallFeeRate = "";
        sForwardFee = "";
        sAfterFee = "";
        sSignNeedYN = "";
        sAutoAllocChoiceYN = "";
        sCompleteDelayTime = "";
        sSignImgFileName = "";
        sTimeOutAllocateYN = "";
        sAllocTime = "";
        sShowAfterOrderFee = "";
        sStandByPenaltyYN = "";
        sOrderCancelTimeYN = "";
        sOrderCancelDelayCount = "0";
        sWaitingFeeType = "0";
        sCustBackNum = "";
        sPdaReleaseTimeInfoYN = "N";
        sBranchID = "";
        sGallaZaTalkUseYN = "";
        sVetoCnt = "-1";
        sVetoDelayTime = "0";
        sAllocStandByTime = "0";
        sCustPhoneOpenYN = "N";
        sCustAlertYN = "N";
        sAutoAllocStandByYN = "N";
        sRealCustPhone = "";
        sCarType = "";
        sBranchBizNum = "";
        sDrBranchBizNum = "";
        sDrBranchDid = "";
        sCallType = "";
        sSimgDrivingKey = "";
        sReservationDate = "";
        sUseEditPathToPDA = "N";
        sSAddrFullString = "";
        sEAddrFullString = "";
        sCustSeq = "";
        sBillSendYN = "N";
        sBookedTime = "";
        sBookedTimeFullString = "";
        sDrivingTime = "";
        sFinishTime = "";
        sDrivingTimeFull = "";
        sDrivingTimeSimg = "";
        sWaitingTimeManual = "";
        sTodayOrderYN = "";
        sPluralDriverNum = "";
        sSentAccident = "Y";
        sTaxiFee = "0";
        sCRMPoint = "0";
        sPathSubCount = "0";
        arrPathSubData = null;

        m_nPos = Pos;
        SetAllocData(OrderString);
    }

    AllocateData(String sSeq, String sState) {
        m_nPos = 0;

        sServiceType = "";
        sUseBranchLogYN = "";
        sAllocState = "";
        sCanAllocCancelYN = "";
        sCanSendArrivedYN = "";
        sCompleteDelay = "";
        sWaitTime = "";
        sOrderSeq = "";
        sOrderTime = "";
        sCallFee = "";
        sBranchName = "";
        sBranchCNo = "";
        sBranchDID = "";
        sCid1 = "";
        sCid2 = "";
        sForceCallYN = "";
        sMultiCall = "";
        sTimes = "";
        sCustType = "";
        sPayType = "";
        sFeeType = "";
        sBasicFee = "0";
        sBasicAddFee = "0";
        sAddFee = "0";
        sEditFee = "0";
        sMileageFee = "0";
        sBonusFee = "0";
        sSupportFee = "0";
        sPlaceFee = "0";
        sWaitingFee = "0";
        sCouponFee = "0";
        sRemainCashFee = "0";
        sModifyFee = "0";
        sCashFee = "0";
        sZibroFee = "0";
        sZibroPayYN = "";
        sPFeeCashYN = "";
        sShowMileageYN = "";
        sMileage = "0";
        sCarSort = "";
        sCarColor = "";
        sCarNo = "";
        sCustGrade = "";
        sCustName = "";
        sCorpName = "";
        sCustPost = "";
        sCustDuty = "";
        sUseRegHome = "";
        sRegedHome = "";
        sMemo = "";
        sAddCount = "";
        sMultiSeq = "";
        sMultiCount = "";
        sEndMmsCode = "";
        sEndAddr = "";
        sPathCount = "0";

        arrPathPoiData = null;
        sDriverInfo = "";
        sInsuranchInfo = "";
        sCustomer = "";
        sGoodsType = "";
        sGoodsPathType = "";
        sGoodsCarType = "";
        sFreightUpTime = "";
        sFreightDownTime = "";
        sGoodsEtc = "";
        sStartTelNo = "";
        sEndTelNo = "";
        sCustOrderYN = "";
        sCustLocationDist = "";
        sCallFeeRate = "";
        sForwardFee = "";
        sAfterFee = "";
        sSignNeedYN = "";
        sAutoAllocChoiceYN = "";
        sCompleteDelayTime = "";
        sSignImgFileName = "";
        sTimeOutAllocateYN = "";
        sAllocTime = "";
        sShowAfterOrderFee = "";
        sStandByPenaltyYN = "";
        sOrderCancelTimeYN = "";
        sOrderCancelDelayCount = "0";
        sWaitingFeeType = "0";
        sCustBackNum = "";
        sPdaReleaseTimeInfoYN = "N";
        sBranchID = "";
        sGallaZaTalkUseYN = "";
        sVetoCnt = "-1";
        sVetoDelayTime = "0";
        sAllocStandByTime = "0";
        sCustPhoneOpenYN = "N";
        sCustAlertYN = "N";
        sAutoAllocStandByYN = "N";
        sRealCustPhone = "";
        sCarType = "";
        sBranchBizNum = "";
        sDrBranchBizNum = "";
        sDrBranchDid = "";
        sCallType = "";
        sSimgDrivingKey = "";
        sReservationDate = "";
        sUseEditPathToPDA = "N";
        sSAddrFullString = "";
        sEAddrFullString = "";
        sCustSeq = "";
        sBillSendYN = "N";
        sBookedTime = "";
        sBookedTimeFullString = "";
        sDrivingTime = "";
        sFinishTime = "";
        sDrivingTimeFull = "";
        sDrivingTimeSimg = "";
        sWaitingTimeManual = "";
        sTodayOrderYN = "";
        sPluralDriverNum = "";
        sSentAccident = "Y";
        sTaxiFee = "0";
        sCRMPoint = "0";
        sPathSubCount = "0";
        arrPathSubData = null;

        sOrderSeq = sSeq;
        sAllocState = sState;
    }

    // -------------------------------------------------------------------------
    // 배차 정보 설정하기
    // -------------------------------------------------------------------------
    public boolean SetAllocData(String OrderString) {
        ArrayList<String> BranchIDArr = null;
        final String DELIMETER = "\u0001";

        boolean bIsOK = false;

        ArrayList<String> StringArr = new ArrayList<String>();

        int nCount = ComFunc.GetTokenStringArray(StringArr, OrderString, DELIMETER);
        if (nCount > 0) {
            BranchIDArr = new ArrayList<String>();

            sServiceType = StringArr.get(m_nPos++);
            sUseBranchLogYN = StringArr.get(m_nPos++);
            sAllocState = StringArr.get(m_nPos++);
            sCanAllocCancelYN = StringArr.get(m_nPos++);
            sCanSendArrivedYN = StringArr.get(m_nPos++);
            sCompleteDelay = StringArr.get(m_nPos++);
            sWaitTime = StringArr.get(m_nPos++);
            sOrderSeq = StringArr.get(m_nPos++);
            sOrderTime = StringArr.get(m_nPos++);
            sCallFee = StringArr.get(m_nPos++);
            sBranchName = StringArr.get(m_nPos++);
            sBranchDID = StringArr.get(m_nPos++);

            // "DID/대표번호" 형식 분리
            if(ComFunc.GetTokenStringArray(BranchIDArr, sBranchDID, "/") > 0)
            {
                for(int i = 0; i < BranchIDArr.size(); i++) {
                    if(i == 0) {
                        sBranchDID = BranchIDArr.get(i);
                    }
                    else if(i == 1) {
                        sBranchCNo = BranchIDArr.get(i);
                    }
                }
            }

            sCid1 = StringArr.get(m_nPos++);
            sCid2 = StringArr.get(m_nPos++);
            sForceCallYN = StringArr.get(m_nPos++);
            sMultiCall = StringArr.get(m_nPos++);
            sTimes = StringArr.get(m_nPos++);
            sCustType = StringArr.get(m_nPos++);
            sPayType = StringArr.get(m_nPos++);
            sFeeType = StringArr.get(m_nPos++);
            sBasicFee = StringArr.get(m_nPos++);
            sBasicAddFee = StringArr.get(m_nPos++);
            sAddFee = StringArr.get(m_nPos++);
            sEditFee = StringArr.get(m_nPos++);
            sMileageFee = StringArr.get(m_nPos++);
            sBonusFee = StringArr.get(m_nPos++);
            sSupportFee = StringArr.get(m_nPos++);
            sPlaceFee = StringArr.get(m_nPos++);
            sWaitingFee = StringArr.get(m_nPos++);
            sCouponFee = StringArr.get(m_nPos++);
            sRemainCashFee = StringArr.get(m_nPos++);
            sModifyFee = StringArr.get(m_nPos++);
            sCashFee = StringArr.get(m_nPos++);
            sZibroFee = StringArr.get(m_nPos++);
            sZibroPayYN = StringArr.get(m_nPos++);
            sPFeeCashYN = StringArr.get(m_nPos++);
            sShowMileageYN = StringArr.get(m_nPos++);
            sMileage = StringArr.get(m_nPos++);
            sCarSort = StringArr.get(m_nPos++);
            sCarColor = StringArr.get(m_nPos++);
            sCarNo = StringArr.get(m_nPos++);
            sCustGrade = StringArr.get(m_nPos++);
            sCustName = StringArr.get(m_nPos++);
            sCorpName = StringArr.get(m_nPos++);
            sCustPost = StringArr.get(m_nPos++);
            sCustDuty = StringArr.get(m_nPos++);
            sUseRegHome = StringArr.get(m_nPos++);
            sRegedHome = StringArr.get(m_nPos++);
            sMemo = StringArr.get(m_nPos++);
            sAddCount = StringArr.get(m_nPos++);
            sMultiSeq = StringArr.get(m_nPos++);
            sMultiCount = StringArr.get(m_nPos++);
            sEndMmsCode = StringArr.get(m_nPos++);
            sEndAddr = StringArr.get(m_nPos++);
            sPathCount = StringArr.get(m_nPos++);

            arrPathPoiData = new ArrayList<PoiData>();
            for (int i = 0; i < Integer.parseInt(sPathCount); i++) {

                PoiData path = new PoiData();

                String strX = StringArr.get(m_nPos++);
                String strY = StringArr.get(m_nPos++);
                // 다음 두 항목은 사용하지 않고 건너뜀
                m_nPos++;
                m_nPos++;

                path.SetBesselStringXY(strX, strY);

                path.SetPlace(StringArr.get(m_nPos++));
                path.SetSearch(StringArr.get(m_nPos++));
                path.SetAddr(StringArr.get(m_nPos++));
                path.SetLarge(StringArr.get(m_nPos++));
                path.SetMiddle(StringArr.get(m_nPos++));
                path.SetSmall(StringArr.get(m_nPos++));

                arrPathPoiData.add(path);
            }// end for
            sDriverInfo = StringArr.get(m_nPos++);
            sInsuranchInfo = StringArr.get(m_nPos++);
            sCustomer = StringArr.get(m_nPos++);
            sGoodsType = StringArr.get(m_nPos++);
            sGoodsPathType = StringArr.get(m_nPos++);
            sGoodsCarType = StringArr.get(m_nPos++);
            sFreightUpTime = StringArr.get(m_nPos++);
            sFreightDownTime = StringArr.get(m_nPos++);
            sGoodsEtc = StringArr.get(m_nPos++);
            sStartTelNo = StringArr.get(m_nPos++);
            sEndTelNo = StringArr.get(m_nPos++);
            sCustOrderYN = StringArr.get(m_nPos++);
            sCustLocationDist = StringArr.get(m_nPos++);            // 고객과의 거리
            sCallFeeRate = StringArr.get(m_nPos++);                // 단말기 전송 관련
            sForwardFee = StringArr.get(m_nPos++);
            sAfterFee = StringArr.get(m_nPos++);
            sSignNeedYN = StringArr.get(m_nPos++);                // 대기 가능 유무
            sAutoAllocChoiceYN = StringArr.get(m_nPos++);
            sCompleteDelayTime = StringArr.get(m_nPos++);        // 완료 시 지연시간
            sSignImgFileName = StringArr.get(m_nPos++);            // 전자서명 파일명
            sTimeOutAllocateYN = StringArr.get(m_nPos++);
            sAllocTime = StringArr.get(m_nPos++);                // 배차 유효시간
            sShowAfterOrderFee = StringArr.get(m_nPos++);        // 완료지 예약/예정고객 요금표시 유무
            sStandByPenaltyYN = StringArr.get(m_nPos++);            // 배차대기 과태료 유무
            sOrderCancelTimeYN = StringArr.get(m_nPos++);        // 배차 취소 시 대기료 유무
            sOrderCancelDelayCount = StringArr.get(m_nPos++);    // 배차 취소 시 대기료 count
            sWaitingFeeType = StringArr.get(m_nPos++);                // 대기료 타입
            sCustBackNum = StringArr.get(m_nPos++);                // 고객 뒷번호
            sPdaReleaseTimeInfoYN = StringArr.get(m_nPos++);        // 콜밴일경우만 표시
            sBranchID = StringArr.get(m_nPos++);                // 회사ID
            sGallaZaTalkUseYN = StringArr.get(m_nPos++);        // 콜마트톡 사용여부
            sVetoCnt = StringArr.get(m_nPos++);                    // 거부, 씹힘 유효횟수
            sVetoDelayTime = StringArr.get(m_nPos++);            // 배차거부 유예시간
            sAllocStandByTime = StringArr.get(m_nPos++);            // 배차대기 유예시간

            sCustPhoneOpenYN = StringArr.get(m_nPos++);            // 고객번호 공개여부
            sCustAlertYN = StringArr.get(m_nPos++);                // 선탑된 고객 현황 표시 유무
            sAutoAllocStandByYN = StringArr.get(m_nPos++);        // 배차 후 자동 대기처리 유무
            sRealCustPhone = StringArr.get(m_nPos++);            // 고객 실전화번호
            sCarType = StringArr.get(m_nPos++);                    // 차타입

            sBranchBizNum = StringArr.get(m_nPos++);
            sDrBranchBizNum = StringArr.get(m_nPos++);
            sDrBranchDid = StringArr.get(m_nPos++);
            sCallType = StringArr.get(m_nPos++);
            sSimgDrivingKey = StringArr.get(m_nPos++);
            sReservationDate = StringArr.get(m_nPos++);
            sUseEditPathToPDA = StringArr.get(m_nPos++);
            sSAddrFullString = StringArr.get(m_nPos++);
            sEAddrFullString = StringArr.get(m_nPos++);
            sCustSeq = StringArr.get(m_nPos++);
            sBillSendYN = StringArr.get(m_nPos++);
            sBookedTime = StringArr.get(m_nPos++);
            sBookedTimeFullString = StringArr.get(m_nPos++);
            sDrivingTime = StringArr.get(m_nPos++);
            sFinishTime = StringArr.get(m_nPos++);
            sDrivingTimeFull = StringArr.get(m_nPos++);
            sDrivingTimeSimg = StringArr.get(m_nPos++);
            sWaitingTimeManual = StringArr.get(m_nPos++);
            sTodayOrderYN = StringArr.get(m_nPos++);
            sPluralDriverNum = StringArr.get(m_nPos++);
            sSentAccident = StringArr.get(m_nPos++);
            sTaxiFee = StringArr.get(m_nPos++);
            sCRMPoint = StringArr.get(m_nPos++);
            sPathSubCount = StringArr.get(m_nPos++);

            arrPathSubData = new ArrayList<PathSubData>();
            for (int i = 0; i < Integer.parseInt(sPathSubCount); i++) {

                PathSubData pathSub = new PathSubData();

                String sStartTime = StringArr.get(m_nPos++);
                String sEndTime = StringArr.get(m_nPos++);
                String sKm = StringArr.get(m_nPos++);

                pathSub.SetStartTime(sStartTime);
                pathSub.SetEndTime(sEndTime);
                pathSub.SetKm(sKm);

                arrPathSubData.add(pathSub);
            }

            bIsOK = true;
        }// end if

        return bIsOK;
    }// end SetAllocData()

    public void SetAllocState(String sState)
    {
        sAllocState = sState;
    }

    public void SetStandByPenaltyYN(String sTemp)
    {
        sStandByPenaltyYN = sTemp;
    }

    public void SetBillSendYN(String sTemp)
    {
        sBillSendYN = sTemp;
    }

    public void SetDrivingTime(String sTemp) {
        sDrivingTime = sTemp;
    }

    public void SetDrivingTimeFull(String sTemp) {
        sDrivingTimeFull = sTemp;
    }

    public void SetDrivingTimeSimg(String sTemp) {
        sDrivingTimeSimg = sTemp;
    }

    public void SetSimgDrivingKey(String sTemp) {
        Log.i("!!!!!AllocateData", "!!!!!SetSimgDrivingKey :: " + sTemp);
        sSimgDrivingKey = sTemp;
    }

    // -------------------------------------------------------------------------
    // public String GetXXX();
    // -------------------------------------------------------------------------
    public String GetServiceType() {
        return sServiceType;
    }

    public String GetUseBranchLogYN() {
        return sUseBranchLogYN;
    }

    public String GetAllocState() {
        return sAllocState;
    }

    public String GetCanAllocCancelYN() {
        return sCanAllocCancelYN;
    }

    public String GetCanSendArrivedYN() {
        return sCanSendArrivedYN;
    }

    public String GetCompleteDelay() {
        return sCompleteDelay;
    }

    public String GetWaitTime() {
        return sWaitTime;
    }

    public String GetOrderSeq() {
        return sOrderSeq;
    }

    public String GetOrderTime() {
        return sOrderTime;
    }
    public String GetAllocTime() { return sAllocTime; }

    public String GetCallFee() {
        return sCallFee;
    }

    public String GetBranchID() {
        return sBranchID;
    }

    public String GetBranchName() {
        return sBranchName;
    }

    public String GetBranchDID() {
        return sBranchDID;
    }

    public String GetBranchCNo() {
        return sBranchCNo;
    }

    public String GetCid() {
        String sPhoneNo = "";

        if (sCid2.length() > 0) {
            sPhoneNo = sCid2;
        }// end if
        else if (sCid1.length() > 0) {
            sPhoneNo = sCid1;
        }// end if

        return sPhoneNo;
    }

    public String GetCid1() {
        return sCid1;
    }

    public String GetCid2() {
        return sCid2;
    }

    public String GetForceCallYN() {
        return sForceCallYN;
    }

    public String GetMultiCall() {
        return sMultiCall;
    }

    public String GetTimes() {
        if (sTimes.length() <= 0) {
            sTimes = "0";
        }// end if

        return sTimes;
    }

    public String GetCustType() {
        return sCustType;
    }

    public String GetPayType() {
        return sPayType;
    }

    public String GetFeeType() {
        if (sFeeType.length() <= 0) {
            sFeeType = "0";
        }// end if

        return sFeeType;
    }

    public String GetBasicFee() {
        if (sBasicFee.length() <= 0) {
            sBasicFee = "0";
        }// end if

        return sBasicFee;
    }

    public String GetBasicAddFee() {
        if (sBasicAddFee.length() <= 0) {
            sBasicAddFee = "0";
        }// end if

        return sBasicAddFee;
    }

    public String GetAddFee() {
        if (sAddFee.length() <= 0) {
            sAddFee = "0";
        }// end if

        return sAddFee;
    }

    public String GetEditFee() {
        if (sEditFee.length() <= 0) {
            sEditFee = "0";
        }// end if

        return sEditFee;
    }

    public String GetMileageFee() {
        if (sMileageFee.length() <= 0) {
            sMileageFee = "0";
        }// end if

        return sMileageFee;
    }

    public String GetBonusFee() {
        if (sBonusFee.length() <= 0) {
            sBonusFee = "0";
        }// end if

        return sBonusFee;
    }

    public String GetSupportFee() {
        if (sSupportFee.length() <= 0) {
            sSupportFee = "0";
        }// end if

        return sSupportFee;
    }

    public String GetPlaceFee() {
        if (sPlaceFee.length() <= 0) {
            sPlaceFee = "0";
        }// end if

        return sPlaceFee;
    }

    public String GetWaitingFee() {
        if (sWaitingFee.length() <= 0) {
            sWaitingFee = "0";
        }// end if

        return sWaitingFee;
    }

    public String GetModifyFee() {
        if (sModifyFee.length() <= 0) {
            sModifyFee = "0";
        }

        return sModifyFee;
    }

    public String GetCouponFee() {
        if (sCouponFee.length() <= 0) {
            sCouponFee = "0";
        }// end if

        return sCouponFee;
    }

    public String GetRemainCashFee() {
        if (sRemainCashFee.length() <= 0) {
            sRemainCashFee = "0";
        }// end if

        return sRemainCashFee;
    }

    public String GetCashFee() {
        if (sCashFee.length() <= 0) {
            sCashFee = "0";
        }// end if

        return sCashFee;
    }

    public String GetZibroFee() {
        if (sZibroFee.length() <= 0) {
            sZibroFee = "0";
        }// end if

        return sZibroFee;
    }

    public String GetZibroPayYN() {
        return sZibroPayYN;
    }

    public String GetPFeeCashYN() {
        return sPFeeCashYN;
    }

    public String GetShowMileageYN() {
        return sShowMileageYN;
    }

    public String GetMileage() {
        return sMileage;
    }

    public String GetCarSort() {
        return sCarSort;
    }

    public String GetCarColor() {
        return sCarColor;
    }

    public String GetCarNo() {
        return sCarNo;
    }

    public String GetCustGrade() {
        return sCustGrade;
    }

    public String GetCustName() {
        return sCustName;
    }

    public String GetCorpName() {
        return sCorpName;
    }

    public String GetCustPost() {
        return sCustPost;
    }

    public String GetCustDuty() {
        return sCustDuty;
    }

    public String GetUseRegHome() {
        return sUseRegHome;
    }

    public String GetRegedHome() {
        return sRegedHome;
    }

    public String GetMemo() {
        return sMemo;
    }

    public String GetAddCount() {
        if (sAddCount.length() <= 0) {
            sAddCount = "0";
        }// end if

        return sAddCount;
    }

    public String GetMultiSeq() {
        return sMultiSeq;
    }

    public String GetMultiCount() {
        return sMultiCount;
    }

    public String GetEndMmsCode() {
        return sEndMmsCode;
    }

    public String GetEndAddr() {
        return sEndAddr;
    }

    public String GetPathCount() {
        return sPathCount;
    }

    public ArrayList<PoiData> PathPoiDataArray() {
        return arrPathPoiData;
    }

    public ArrayList<PathSubData> PathSubData() {
        return arrPathSubData;
    }

    public String GetDriverInfo() {
        return sDriverInfo;
    }

    public String GetInsuranchInfo() {
        return sInsuranchInfo;
    }

    public String GetCustomer() {
        return sCustomer;
    }

    public String GetGoodsType() {
        return sGoodsType;
    }

    public String GetGoodsPathType() {
        return sGoodsPathType;
    }

    public String GetGoodsCarType() {
        return sGoodsCarType;
    }

    public String GetFreightUpTime() {
        return sFreightUpTime;
    }

    public String GetFreightDownTime() {
        return sFreightDownTime;
    }

    public String GetGoodsEtc() {
        return sGoodsEtc;
    }

    public String GetStartTelNo() {
        return sStartTelNo;
    }

    public String GetEndTelNo() {
        return sEndTelNo;
    }

    public String GetCustOrderYN() {
        return sCustOrderYN;
    }

    public String GetCustLocationDist() {
        return sCustLocationDist;
    }

    public String GetCallFeeRate() {
        if (sCallFeeRate.length() <= 0) {
            sCallFeeRate = "0";
        }// end if

        return sCallFeeRate;
    }

    public String GetForwardFee() {
        if (sForwardFee.length() <= 0) {
            sForwardFee = "0";
        }// end if

        return sForwardFee;
    }

    public String GetAfterFee() {
        if (sAfterFee.length() <= 0) {
            sAfterFee = "0";
        }// end if

        return sAfterFee;
    }

    public String GetShowAfterOrderFee() {
        return sShowAfterOrderFee;
    }

    public String GetSignNeedYN() {
        return sSignNeedYN;
    }

    public String GetAutoAllocChoiceYN() {
        return sAutoAllocChoiceYN;
    }

    public String GetCompleteDelayTime() {
        if (sCompleteDelayTime.length() <= 0) {
            sCompleteDelayTime = "0";
        }// end if

        return sCompleteDelayTime;
    }

    public String GetSignImgFileName() {
        return sSignImgFileName;
    }

    public String GetTimeOutAllocateYN() {
        return sTimeOutAllocateYN;
    }

    public String GetStandByPenaltyYN() {
        return sStandByPenaltyYN;
    }

    public String GetOrderCancelTimeYN() {
        return sOrderCancelTimeYN;
    }

    public String GetOrderCancelDelayCount() {
        if (sOrderCancelDelayCount.length() <= 0) {
            sOrderCancelDelayCount = "0";
        }// end if

        return sOrderCancelDelayCount;
    }

    public boolean isAutoWaitingFee() {
        return sServiceType.equals("10001") && sSignNeedYN.equals("Y") && (sWaitingFeeType.equals("2") || sWaitingFeeType.equals("3"));
    }

    public String GetCustBackNum() {
        return sCustBackNum;
    }

    public String GetPdaReleaseTimeInfoYN() {
        return sPdaReleaseTimeInfoYN;
    }

    public String GetGallaZaTalkUseYN() {
        return sGallaZaTalkUseYN;
    }

    public String GetVetoCnt() {
        if (sVetoCnt.length() <= 0) {
            sVetoCnt = "-1";
        }// end if

        return sVetoCnt;
    }

    public String GetVetoDelayTime() {
        if (sVetoDelayTime.length() <= 0) {
            sVetoDelayTime = "0";
        }// end if

        return sVetoDelayTime;
    }

    public String GetAllocStandByTime() {
        if (sAllocStandByTime.length() <= 0) {
            sAllocStandByTime = "0";
        }// end if

        return sAllocStandByTime;
    }

    public String GetCustPhoneOpenYN() {
        return sCustPhoneOpenYN;
    }

    public String GetCustAlertYN() {
        return sCustAlertYN;
    }

    public String GetAutoAllocStandByYN() {
        return sAutoAllocStandByYN;
    }

    public String GetRealCustPhone() {
        return sRealCustPhone;
    }

    public String GetCarType() {
        return sCarType;
    }

    public String GetBranchBizNum() {
        return sBranchBizNum;
    }
    public String GetDrBranchBizNum() {
        return sDrBranchBizNum;
    }
    public String GetDrBranchDid() {
        return sDrBranchDid;
    }
    public String GetCallType() {
        return sCallType;
    }
    public String GetSimgDrivingKey() {
        return sSimgDrivingKey;
    }
    public String GetReservationDate() {
        return sReservationDate;
    }
    public String GetUseEditPathToPDA() {
        return sUseEditPathToPDA;
    }
    public String GetSAddrFullString() {
        return sSAddrFullString;
    }
    public String GetEAddrFullString() {
        return sEAddrFullString;
    }
    public String GetCustSeq() {
        return sCustSeq;
    }
    public String GetBillSendYN() {
        return sBillSendYN;
    }
    public String GetBookedTime() {
        return sBookedTime;
    }
    public String GetBookedTimeFullString() { return sBookedTimeFullString; }
    public String GetDrivingTime() { return sDrivingTime; }
    public String GetFinishTime() { return sFinishTime; }
    public String GetDrivingTimeFull() {
        return sDrivingTimeFull;
    }
    public String GetDrivingTimeSimg() {return sDrivingTimeSimg; }
    public int GetWaitingTimeManual() {
        try {
            return Integer.parseInt(sWaitingTimeManual);
        } catch(Exception e) {
            return 0;
        }
    }
    public String GetTodayOrderYN() {
        return sTodayOrderYN;
    }
    public String GetPluralDriverNum() {
        return sPluralDriverNum;
    }
    public String GetSentAccident() {
        return sSentAccident;
    }
    public String GetTaxiFee() {return sTaxiFee;}
    public String GetCRMPoint() {
        if (sCRMPoint.length() <= 0) {
            sCRMPoint = "0";
        }// end if

        return sCRMPoint;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
