package com.gallaza.AngelDrv.Insurance;

/**
 * Holds the fields of a start-driving reply.
 */
public class ItemStartDriving
{
    public String sDrivingKey;    // 운행키
    public String sPremiums;      // 변동된 보험료 금액
    public String sMessage;       // 처리 결과 메지지
    public String sBizDrivingID;
}
