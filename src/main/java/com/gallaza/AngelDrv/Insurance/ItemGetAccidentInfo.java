package com.gallaza.AngelDrv.Insurance;

/**
 * Holds the fields of an accident-information reply, kept as plain strings.
 */
public class ItemGetAccidentInfo
{
    public String sState;             // 처리상태
    public String sContactName;       // 담당자 성명
    public String sContactPart;       // 담당자 부서명
    public String sContactDuty;       // 담당자 직책
    public String sContactNum;	    // 담당자 전화번호
    public String sClaimNum;          // 접수번호(사고 처리중일 경우에만 전달)
    public String sDeductible;		// 변동된 자기부담금 금액(접수시에만 전달)
    public String sPremiums;          // 변동된 보험료 금액
    public String sMessage;           // 처리 결과 메시지
    public String sPremiumType;
}
