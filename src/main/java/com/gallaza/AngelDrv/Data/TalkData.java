/*
 * Holds one message record tied to a branch: sequence, type, branch identity, time text, body,
 * deletion state and counters. Some setters normalise input, such as the time text and a long
 * sequence, and some getters clean output, such as carriage returns and the time part. Instances
 * pass between Android components as a Parcel, so writeToParcel and the Parcel constructor must
 * keep one field order.
 */
package com.gallaza.AngelDrv.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class TalkData implements Parcelable, Cloneable {
	private String sTalkSeq;       // TalkData Seq
	private String sType;          // Talk Type
	private String sBranchID;      // 대리점 ID
	private String sBranchName;    // 대리점 명
	private String sBranchDid;     // 대리점 Did
	private String sDate;          // 발신시간 / Join Date
	private String sMsg;           // 내용
	private String sDeleteYN;      // 삭제 여부
	private String sDeleteDate;    // 삭제시간
	private int nNewCount;         // 새로운 메시지
	private int nMyBranchFlag;     // 콜 받는 대리점 여부
	private long nMaxFlag;
	private boolean bUpdate;       // Update Data
	public TalkData()
	{
		init();
	}
	/**
	 * Strings start empty except sTalkSeq, which is "0", and sDeleteYN, which is "N", so a fresh
	 * object has no null strings. bUpdate is not touched here and keeps its false default.
	 */
	private void init()
	{
		this.sTalkSeq = "0";
		this.sType = "";
		this.sBranchID = "";
		this.sBranchName = "";
		this.sBranchDid = "";
		this.sDate = "";
		this.sMsg = "";
		this.sDeleteYN = "N";
		this.sDeleteDate = "";
		this.nNewCount = 0;
		this.nMyBranchFlag = 0;
		this.nMaxFlag = 0;
	}
    public void SetTalkSeq(String sTalkSeq)
    {
    	this.sTalkSeq = sTalkSeq;
    }
    /**
     * Stores the long as decimal text, e.g. 42 becomes "42".
     */
    public void SetTalkSeq(long nTalkSeq)
    {
    	this.sTalkSeq = Long.toString(nTalkSeq);
    }
    public void SetType(String sType)
    {
    	this.sType = sType;
    }
    public void SetBranchID(String sBranchID)
    {
    	this.sBranchID = sBranchID;
    }
    public void SetBranchName(String sBranchName)
    {
    	this.sBranchName = sBranchName;
    }
    public void SetBranchDid(String sBranchDid)
    {
    	this.sBranchDid = sBranchDid;
    }
    public void SetDate(String sDate)
    {
    	// Cuts the text at the first dot when that dot is past index 0, e.g. "10:20:30.5" becomes
    	// "10:20:30". With a leading dot or no dot the text is kept whole, and null throws
    	// NullPointerException.
    	this.sDate = sDate.indexOf(".") > 0 ? sDate.substring(0,sDate.indexOf(".")) : sDate;
    }
    public void SetMsg(String sMsg)
    {
    	this.sMsg = sMsg;
    }
    public void SetDeleteYN(String sDeleteYN)
    {
    	this.sDeleteYN = sDeleteYN;
    }
    public void SetDeleteDate(String sDeleteDate)
    {
    	this.sDeleteDate = sDeleteDate;
    }
    public void SetNewCount(int nNewCount)
    {
    	this.nNewCount = nNewCount;
    }
    /**
     * Can only raise the flag to 1. Passing false keeps any earlier value, so SetMyBranchFlag(0)
     * is what clears it.
     */
    public void SetMyBranch(boolean isMyBranch)
    {
    	if (isMyBranch)
    		this.nMyBranchFlag = 1;
    }
    public void SetMyBranchFlag(int nMyBranchFlag)
    {
    	this.nMyBranchFlag = nMyBranchFlag;
    }
    public void SetMaxFlag(long nMaxFlag)
    {
    	this.nMaxFlag = nMaxFlag;
    }
    public void SetUpdate(boolean bUpdate)
    {
    	this.bUpdate = bUpdate;
    }
	public String GetTalkSeq()
	{
		return sTalkSeq;
	}
	public String GetType()
	{
		return sType;
	}
	public String GetBranchID()
	{
		return sBranchID;
	}
	public String GetBranchName()
	{
		return sBranchName;
	}
	public String GetBranchDid()
	{
		return sBranchDid;
	}
	public String GetMsg()
	{
		// Removes every carriage return, so "\r\n" line ends become "\n".
		return sMsg.replace("\r", "");
	}
	public String GetDate()
	{
		return sDate;
	}
	public String GetDateTIme()
	{
		// With at least 19 characters this returns indices 11 to 18, which for yyyy-MM-dd HH:mm:ss
		// text is the HH:mm:ss part. Shorter text is returned whole.
		if (sDate.length() >= 19)
			return sDate.substring(11, 19);
		else
			return sDate;
	}	
	public String GetDeleteYN()
	{
		return sDeleteYN;
	}
	public String GetDeleteDate()
	{
		return sDeleteDate;	
	}
	public int GetNewCount()
	{
		return nNewCount;
	}
	public boolean isMyBranch()
	{
		// Any positive flag counts, not just 1.
		return (nMyBranchFlag > 0) ;
	}
	public int GetMyBranchFlag()
	{
		return nMyBranchFlag;
	}
	public long GetMaxFlag()
	{
		return nMaxFlag;
	}
    public boolean isUpdate()
    {
    	return bUpdate;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes twelve values. The Parcel constructor must read the same types in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
	// write your object's data to the passed-in Parcel
		dest.writeString(sTalkSeq);
		dest.writeString(sType);
		dest.writeString(sBranchID);
		dest.writeString(sBranchName);
		dest.writeString(sBranchDid);
		dest.writeString(sDate);
		dest.writeString(sMsg);
		dest.writeString(sDeleteYN);
		dest.writeString(sDeleteDate);
		dest.writeInt(nNewCount);
		dest.writeInt(nMyBranchFlag);
		dest.writeLong(nMaxFlag);
    }
    /**
     * Does not run init(); each parceled field is read in the order it was written.
     */
    TalkData(Parcel in) {
	sTalkSeq = in.readString();
	sType = in.readString();
	sBranchID = in.readString();
	sBranchName = in.readString();
	sBranchDid = in.readString();
	sDate = in.readString();
	sMsg = in.readString();
	sDeleteYN = in.readString();
	sDeleteDate = in.readString();
	nNewCount = in.readInt();
	nMyBranchFlag = in.readInt();
	nMaxFlag = in.readLong();
    }
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	public TalkData createFromParcel(Parcel in) {
	    return new TalkData(in);
	}
	public TalkData[] newArray(int size) {
	    return new TalkData[size];
	}
    };
    /**
     * Copies each field one by one. All are strings or primitives, so the copy shares nothing that
     * can change.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }	        
}
