/*
 * Holds one driver pay record as strings: date, head name, start and end names, path, standby
 * time, and the fee parts with their total. Setters store and getters return each value untouched.
 * clone returns a field-by-field copy through Object.clone.
 */
package com.gallaza.AngelDrv.Data;

public class DriverPayData implements Cloneable{
    /**
     * The YYYYMMDD layout is only expected, not enforced; any string the setter receives is kept.
     */
    private String sWorkDate = "";  // 일자(YYYYMMDD)
    private String sHeadName = "";
    private String sSAddr = "";     // 출발지명
    private String sPath = "";
    /**
     * Like the date, the HHMM standby time stays text and is never parsed or range-checked here.
     */
    private String sStandbyTime = ""; // 대기시간(HHMM)
    private String sEAddr = "";     // 도착지명
    private String sFee = "";       // 기본요금(Fee)
    private String sAddFee = "";    // 추가요금(AddFee)
    private String sTax = "";       // 부가세(Tax)
    private String sITax = "";      // 연동할증(ITax)
    private String sRTax = "";      // 예약할증(RTax)
    /**
     * The total is stored as given, not summed from Fee, AddFee and the three tax fields. It
     * agrees with them only when the caller supplies consistent values.
     */
    private String sTotalFee = "";  // 총합금액(TotalFee)

    public void SetWorkDate(String sWorkDate){
        this.sWorkDate = sWorkDate;
    }

    public void SetHeadName(String sHeadName){
        this.sHeadName = sHeadName;
    }

    public void SetSAddr(String sSAddr){
        this.sSAddr = sSAddr;
    }

    public void SetPath(String sPath){
        this.sPath = sPath;
    }

    public void SetStandbyTime(String sStandbyTime){
        this.sStandbyTime = sStandbyTime;
    }

    public void SetEAddr(String sEAddr){
        this.sEAddr = sEAddr;
    }

    public void SetFee(String sFee){
        this.sFee = sFee;
    }

    public void SetAddFee(String sAddFee){
        this.sAddFee = sAddFee;
    }

    public void SetTax(String sTax){
        this.sTax = sTax;
    }

    public void SetITax(String sITax){
        this.sITax = sITax;
    }

    public void SetRTax(String sRTax){
        this.sRTax = sRTax;
    }

    public void SetTotalFee(String sTotalFee){
        this.sTotalFee = sTotalFee;
    }


    public String GetWorkDate(){
        return this.sWorkDate;
    }

    public String GetHeadName(){
        return this.sHeadName;
    }

    public String GetSAddr(){
        return this.sSAddr;
    }

    public String GetPath(){
        return this.sPath;
    }

    public String GetStandbyTime(){
        return this.sStandbyTime;
    }

    public String GetEAddr(){
        return this.sEAddr;
    }

    public String GetFee(){
        return this.sFee;
    }

    public String GetAddFee(){
        return this.sAddFee;
    }

    public String GetTax(){
        return this.sTax;
    }

    public String GetITax(){
        return this.sITax;
    }

    public String GetRTax(){
        return this.sRTax;
    }

    public String GetTotalFee(){
        return this.sTotalFee;
    }

    /**
     * Object.clone copies all twelve String references. Strings are immutable, so setting a field
     * on the copy does not change the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
