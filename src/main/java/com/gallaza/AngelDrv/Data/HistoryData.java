/*
 * Holds one history entry: date, time, count, fee totals, branch, order number, payment reason,
 * cash amounts and a memo, all as strings that default to empty. Setters store values as given and
 * getters return them unchanged. The one exception is GetDateTime, which joins a reformatted date
 * with the raw time.
 */
package com.gallaza.AngelDrv.Data;

import com.gallaza.AngelDrv.Common.ComFunc;

public class HistoryData implements Cloneable
{
	private String sDate 		= "";
	private String sTime 		= "";
	private String sTotalCnt 	= "";
	private String sTotalFee 	= "";
	private String sTotalCallFee 	= "";
	private String sBranchName 	= "";
	private String sOrderNum 	= "";
	private String sPayWhy 		= "";
	private String sPayCash 	= "";
	private String sResultCash 	= "";
	/**
	 * Every field starts as an empty string, so a getter on an unset field returns "" rather than
	 * null.
	 */
	private String sMemo 		= "";
	
	public void SetDate(String sDate)
	{
		this.sDate = sDate;
	}

	public void SetTime(String sTime)
	{
		this.sTime = sTime;
	}

	public void SetTotalCnt(String sTotalCnt)
	{
		this.sTotalCnt = sTotalCnt;
	}

	public void SetTotalFee(String sTotalFee)
	{
		this.sTotalFee = sTotalFee;
	}

	public void SetTotalCallFee(String sTotalCallFee)
	{
		this.sTotalCallFee= sTotalCallFee;
	}

	public void SetBranchName(String sBranchName)
	{
		this.sBranchName = sBranchName;
	}

	public void SetOrderNum(String sOrderNum)
	{
		this.sOrderNum = sOrderNum;
	}

	public void SetPayWhy(String sPayWhy)
	{
		this.sPayWhy = sPayWhy;
	}

	public void SetPayCash(String sPayCash)
	{
		this.sPayCash = sPayCash;
	}

	public void SetResultCash(String sResultCash)
	{
		this.sResultCash = sResultCash;
	}

	public void SetMemo(String sMemo)
	{
		this.sMemo = sMemo;
	}

	public String GetDate()
	{
		return this.sDate;
	}
	
	public String GetDateTime()
	{
		// The date passes through ComFunc.GetDateFormat with "-" as the separator, while the time
		// is appended unchanged after one space, so an empty time leaves a trailing space.
		return String.format("%s %s", ComFunc.GetDateFormat(this.sDate, "-"), this.sTime);
	}

	public String GetTime()
	{
		return this.sTime;
	}

	public String GetTotalCnt()
	{
		return this.sTotalCnt;
	}

	public String GetTotalFee()
	{
		return this.sTotalFee;
	}

	public String GetTotalCallFee()
	{
		return this.sTotalCallFee;
	}

	public String GetBranchName()
	{
		return this.sBranchName;
	}

	public String GetOrderNum()
	{
		return this.sOrderNum;
	}

	public String GetPayWhy()
	{
		return this.sPayWhy;
	}

	public String GetPayCash()
	{
		return this.sPayCash;
	}

	public String GetResultCash()
	{
		return this.sResultCash;
	}

	public String GetMemo()
	{
		return this.sMemo;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {		
		// This is a shallow copy, but the fields are immutable Strings, so setters on the copy do
		// not touch the original.
		return super.clone();
	}
}
