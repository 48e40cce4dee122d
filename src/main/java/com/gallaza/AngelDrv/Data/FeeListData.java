/*
 * Holds a start address, end address and fee as strings, each read back exactly as set.
 */
package com.gallaza.AngelDrv.Data;

public class FeeListData implements Cloneable
{
	/**
	 * Fields start as empty strings, so getters return "" rather than null for values never set.
	 */
	private String sStartAddr 		= "";
	private String sEndAddr 		= "";
	private String sFee 			= "";
	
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

	public String GetStartAddr()
	{
		return this.sStartAddr;
	}

	public String GetEndAddr()
	{
		return this.sEndAddr;
	}

	public String GetFee()
	{
		return this.sFee;
	}
}
