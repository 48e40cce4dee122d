/*
 * Holds one record of plain string values: dates, several addresses with a longitude and latitude,
 * driver and driving identifiers, a memo and an order sequence. Each setter stores its argument as
 * is and the matching getter returns it unchanged, with no parsing or validation. clone produces a
 * field-by-field copy through Object.clone.
 */
package com.gallaza.AngelDrv.Data;

public class AccidentListData implements Cloneable{
    /**
     * Every string field starts as an empty string, so a getter on a field never set returns ""
     * rather than null. A setter given null replaces that default, and the getter then returns
     * null.
     */
    private String sInsertDate = "";
    private String sSAddr = "";
    private String sEAddr = "";
    private String sTAddr = "";
    private String sTLon = "";
    private String sTLat = "";
    private String sWorkday = "";
    private String sSimgDriverID = "";
    private String sSimgDrivingKey = "";
    private String sMemo = "";
    private String sOrderSeq = "";
    private boolean bRead = true;

    public void SetInsertDate(String sInsertDate){
        this.sInsertDate = sInsertDate;
    }

    public void SetSAddr(String sSAddr){
        this.sSAddr = sSAddr;
    }

    public void SetTAddr(String sTAddr){
        this.sTAddr = sTAddr;
    }

    public void SetTLon(String sTLon){
        this.sTLon = sTLon;
    }

    public void SetTLat(String sTLat){
        this.sTLat = sTLat;
    }

    public void SetEAddr(String sEAddr){
        this.sEAddr = sEAddr;
    }

    public void SetWorkday(String sWorkday){
        this.sWorkday = sWorkday;
    }

    public void SetSimgDriverID(String sSimgDriverID){
        this.sSimgDriverID = sSimgDriverID;
    }

    public void SetSimgDrivingKey(String sSimgDrivingKey){
        this.sSimgDrivingKey = sSimgDrivingKey;
    }

    public void SetMemo(String sMemo){
        this.sMemo = sMemo;
    }

    public void SetOrderSeq(String sOrderSeq){
        this.sOrderSeq = sOrderSeq;
    }

    public String GetInsertDate(){ return this.sInsertDate; }
    public String GetSAddr(){ return this.sSAddr; }
    public String GetEAddr(){ return this.sEAddr; }
    public String GetTAddr(){ return this.sTAddr; }
    public String GetTLon(){ return this.sTLon; }
    public String GetTLat(){ return this.sTLat; }
    public String GetWorkday(){ return this.sWorkday; }
    public String GetSimgDriverID(){ return this.sSimgDriverID; }
    public String GetSimgDrivingKey() { return this.sSimgDrivingKey; }
    public String GetMemo(){ return this.sMemo; }
    public String GetOrderSeq(){ return this.sOrderSeq; }

    /**
     * Object.clone copies each field into a new instance. Strings are immutable, so calling a
     * setter on the copy leaves the original's values untouched.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
