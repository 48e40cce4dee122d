/*
 * Holds one reservation's sequence, time, start and end addresses and fee as strings, and shows
 * the fee in thousands.
 */
package com.gallaza.AngelDrv.Data;

public class ReservationListData implements Cloneable {
	private String sOrderSeq;
	private String sReservationTime;
	private String sStartAddr; 
	private String sEndAddr;
	private String sFee;
	
	public ReservationListData() {
		sOrderSeq = "";
		sReservationTime = "";
		sStartAddr = "";
		sEndAddr = "";
		sFee = "";
	}
    public void SetReservationOrderSeq(String sOrderSeq)
    {
    	this.sOrderSeq = sOrderSeq;
    }
    public void SetReservationTime(String sReservationTime)
    {
    	this.sReservationTime = sReservationTime;
    }
    public void SetStartAddr(String sStartAddr)
    {
    	this.sStartAddr = sStartAddr;
    }
    public void SetEndAddr(String sEndAddr)
    {
    	this.sEndAddr = sEndAddr;
    }
    public void SetFee(String sFee)
    {
    	this.sFee = sFee;
    }
    /**
     * Adds a K suffix, e.g. "12.5K".
     */
    public String GetReservationOrderFeeView() {
    	return String.format("%sK",GetReservationOrderFee());
    }
	/**
	 * Divides by 1000, keeps one decimal, then removes ".0". "12500" gives "12.5", "12000" gives
	 * "12", and a blank fee gives "0". A non-numeric fee throws NumberFormatException.
	 */
	public String GetReservationOrderFee()
	{
		String sTemp;
		if (sFee.trim().length() > 0)
			sTemp = String.format("%.1f",(Double.valueOf(sFee) / 1000.0));
		else
			sTemp = "0";
		return sTemp.replace(".0", "");
	}    
	public String GetReservationOrderSeq()
	{
		return sOrderSeq;
	}
	public String GetReservationTime()
	{
		return sReservationTime;
	}
	public String GetStartAddr()
	{
		return sStartAddr;
	}
	public String GetEndAddr()
	{
		return sEndAddr;
	}	
	public String GetFee()
	{
		return sFee;
	}	
}
