/*
 * Keeps order and success counts for the previous, current and next day as strings and builds
 * display text from them. Each Get...Order method starts from the order count and appends the
 * success count in parentheses when that count is present. The Get...Cnt getters return the stored
 * strings untouched. GetDate passes the stored date through ComFunc.GetDateFormat with "/" on
 * every read, while SetDate keeps the raw value.
 */
package com.gallaza.AngelDrv.Data;

import com.gallaza.AngelDrv.Common.ComFunc;

public class DistributedData implements Cloneable {
    private String sDate = "";
    private String sPrevOrderCnt = "";     // 전일 (접수(성공)콜)
    private String sPrevSuccesCnt = "";     // 전일 (접수(성공)콜)
    private String sNowOrderCnt = "";     // 금일 (접수(성공)콜)
    private String sNowSuccessCnt = "";     // 금일 (접수(성공)콜)
    private String sNextOrderCnt = "";     // 익일 (접수(성공)콜)
    private String sNextSuccessCnt = "";     // 익일 (접수(성공)콜)

    public void SetDate(String sDate) { this.sDate = sDate;}
    public void SetPrevOrderCnt(String sPrevOrderCnt) { this.sPrevOrderCnt = sPrevOrderCnt;}
    public void SetPrevSuccesCnt(String sPrevSuccesCnt) { this.sPrevSuccesCnt = sPrevSuccesCnt;}
    public void SetNowOrderCnt(String sNowOrderCnt) { this.sNowOrderCnt = sNowOrderCnt; }
    public void SetNowSuccessCnt(String sNowSuccessCnt) { this.sNowSuccessCnt = sNowSuccessCnt; }
    public void SetNextOrderCnt(String sNextOrderCnt) { this.sNextOrderCnt = sNextOrderCnt; }
    public void SetNextSuccessCnt(String sNextSuccessCnt) { this.sNextSuccessCnt = sNextSuccessCnt; }

    public String GetDate() { return ComFunc.GetDateFormat(this.sDate, "/"); }
    public String GetPrevOrder(){
        String sRetValue;
        sRetValue = this.sPrevOrderCnt;
        // 값이 있을 때만 표기한다.
        if(sPrevSuccesCnt.length() > 0 && !sPrevSuccesCnt.equals("0")){
            sRetValue = String.format("%s(%s)", this.sPrevOrderCnt, this.sPrevSuccesCnt);
        }
        return sRetValue;
    }
    public String GetPrevOrderCnt() { return this.sPrevOrderCnt; }
    public String GetPrevSuccesCnt() { return this.sPrevSuccesCnt; }

    public String GetNowOrder(){
        String sRetValue;
        sRetValue = this.sNowOrderCnt;
        // 값이 있을 때만 표기한다.
        if(sNowSuccessCnt.length() > 0 && !sNowSuccessCnt.equals("0")){
            sRetValue = String.format("%s(%s)", this.sNowOrderCnt, this.sNowSuccessCnt);
        }
        return sRetValue;
    }
    public String GetNowOrderCnt() { return this.sNowOrderCnt; }
    public String GetNowSuccessCnt() { return this.sNowSuccessCnt; }

    public String GetNextOrder(){
        String sRetValue;
        sRetValue = this.sNextOrderCnt;
        // 값이 있을 때만 표기한다.
        if(sNextSuccessCnt.length() > 0 && !sNextSuccessCnt.equals("0")){
            sRetValue = String.format("%s(%s)", this.sNextOrderCnt, this.sNextSuccessCnt);
        }
        return sRetValue;
    }
    public String GetNextOrderCnt() { return this.sNextOrderCnt; }
    public String GetNextSuccessCnt() { return this.sNextSuccessCnt; }

}
