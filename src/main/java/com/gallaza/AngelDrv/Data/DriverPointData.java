/*
 * Holds one record of date, branch name, reason and point as strings that default to empty, set
 * and read through paired accessors, with clone giving a field-by-field copy.
 */
package com.gallaza.AngelDrv.Data;

public class DriverPointData implements Cloneable
{
	private String sDate 		= "";
	private String sBranchName 	= "";
	private String sWhy 		= "";
	private String sPoint 		= "";
	
	public void SetDate(String sDate)
	{
		this.sDate = sDate;
	}

	public void SetBranchName(String sBranchName)
	{
		this.sBranchName = sBranchName;
	}

	public void SetWhy(String sWhy)
	{
		this.sWhy = sWhy;
	}

	public void SetPoint(String sPoint)
	{
		this.sPoint = sPoint;
	}

	public String GetDate()
	{
		return this.sDate;
	}

	public String GetBranchName()
	{
		return this.sBranchName;
	}

	public String GetWhy()
	{
		return this.sWhy;
	}

	public String GetPoint()
	{
		return this.sPoint;
	}

	/**
	 * super.clone copies the fields shallowly, but the fields are immutable Strings, so calling a
	 * setter on the copy leaves the original unchanged.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {		
		return super.clone();
	}
}
