/*
 * Stores one order-history row as strings: sequence, driving key, order date and time, and start
 * and end names. Callers set and read each value back unchanged, and no field is parsed or
 * validated here.
 */
package com.gallaza.AngelDrv.Data;

public class ConsignmentHisListData implements Cloneable {
    /**
     * All fields default to "", so an unset value reads as an empty string, not null.
     */
    private String sOrderSeq = "";             // 주문시퀀스
    private String sSimgDrivingKey = "";
    private String sWorkday = "";       // 오더 일자
    private String sTime = "";          // 오더 시간
    private String sSAddr = "";         // 출발지명
    private String sEAddr = "";         // 도착지명

    public void SetOrderSeq(String sOrderSeq){
        this.sOrderSeq = sOrderSeq;
    }

    public void SetSimgDrivingKey(String sSimgDrivingKey){
        this.sSimgDrivingKey = sSimgDrivingKey;
    }

    /**
     * The method name spells WorkDay while the field is sWorkday; SetWorkDay and GetWorkDay both
     * use this one field.
     */
    public void SetWorkDay(String sWorkDay){
        this.sWorkday = sWorkDay;
    }

    public void SetTime(String sTime){
        this.sTime = sTime;
    }

    public void SetSAddr(String sSAddr){
        this.sSAddr = sSAddr;
    }

    public void SetEAddr(String sEAddr){
        this.sEAddr = sEAddr;
    }

    public String GetOrderSeq(){
        return this.sOrderSeq;
    }

    public String GetSimgDrivingKey(){
        return this.sSimgDrivingKey;
    }

    public String GetWorkDay() { return this.sWorkday; }

    public String GetTime(){
        return this.sTime;
    }

    public String GetSAddr(){ return this.sSAddr; }

    public String GetEAddr(){ return this.sEAddr; }
}
