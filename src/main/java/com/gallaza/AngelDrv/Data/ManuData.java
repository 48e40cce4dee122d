/*
 * Holds an integer ID, a title and contents, and the getters strip carriage returns so text stored
 * with CRLF endings reads back with bare LF.
 */
package com.gallaza.AngelDrv.Data;

public class ManuData implements Cloneable
{
	/**
	 * The ID is 0 until SetID is called.
	 */
	private int nID = 0;
	private String sTitle 		= "";
	private String sContents 	= "";
	
	public void SetID(int nID)
	{
		this.nID = nID;
	}
	
	public void SetTitle(String sTitle)
	{
		this.sTitle = sTitle;
	}

	public void SetContets(String sContents)
	{
		this.sContents = sContents;
	}

	public int GetID()
	{
		return this.nID;
	}
	
	public String GetTitle()
	{
		// Carriage returns are removed on each read; the stored text keeps them.
		return this.sTitle.replace("\r", "");
	}

	public String GetContets()
	{
		return this.sContents.replace("\r", "");
	}

	@Override
	public Object clone() throws CloneNotSupportedException {		
		return super.clone();
	}
}
