/*
 * Holds one pickup record as strings, filled from a \001-separated text record, through setters,
 * or from a Parcel. SetPickupData reads thirteen consecutive tokens starting at m_nPos, which lets
 * several records sit one after another in a single string. writeToParcel and the Parcel
 * constructor share their own fixed field order, which differs from the token order of the text
 * record.
 */
package com.gallaza.AngelDrv.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallaza.AngelDrv.Common.ComFunc;

import java.util.ArrayList;

public class PickupData implements Parcelable, Cloneable
{
	/**
	 * Index of the next token SetPickupData reads; it advances past each field read and is not
	 * parceled.
	 */
	private int m_nPos = 0;
	private String sPickupSeq = "0";
	private String sType = "0";
	private String sMyPickUpCallYN = "N";
	private String sHandleType = "0";
	private String sPickUpState = "";
	private String sSAddr = "";
	private String sDrPhoneNo = "";
	private String sWaitTime = "";
	private String sBranchName = "";
	private String sReceiveTime = "";
	private String sDrName = "";
	private String sBranchDid = "";
	private String sBranchMngDid = "";
	private String sDrCid = "";
	
	private String sDist = "0";
	
	public PickupData()
	{
	}
	
	/**
	 * Must read the fourteen fields in exactly the order writeToParcel writes them; sDrPhoneNo and
	 * m_nPos are not in the parcel, so they keep their defaults here.
	 */
	PickupData(Parcel in)
	{
		sPickupSeq = in.readString();
		sType = in.readString();
		sMyPickUpCallYN = in.readString();
		sHandleType = in.readString();
		sPickUpState = in.readString();
		sSAddr = in.readString();
		sWaitTime = in.readString();
		sBranchName = in.readString();
		sReceiveTime = in.readString();
		sDrName = in.readString();
		sBranchDid = in.readString();
		sBranchMngDid = in.readString();
		sDrCid = in.readString();
		sDist = in.readString();
	}
	
	/**
	 * nPos picks where this record's tokens begin, e.g. 13 reads tokens 13 through 25 as the
	 * second record in the string.
	 */
	public PickupData(String sData, int nPos)
	{
		this.m_nPos = nPos;	
		SetPickupData(sData);
	}
	
	public PickupData(String sData)
	{
		SetPickupData(sData);
	}
	
	/**
	 * Sets only the sequence and handle type, leaving every other field at its default.
	 */
	public PickupData(String sPickupSeq, String sHandleType)
	{
		this.sPickupSeq = sPickupSeq;
		this.sHandleType = sHandleType;
	}
	
	/**
	 * Assigns thirteen tokens, in the order below, starting at m_nPos, and returns true. If
	 * ComFunc.GetTokenStringArray returns zero or less, nothing changes and false is returned.
	 * With fewer than m_nPos+13 tokens, ArrayList.get throws IndexOutOfBoundsException partway
	 * through, leaving earlier fields already set. A second call on the same object continues from
	 * the advanced m_nPos.
	 */
	public boolean SetPickupData(String sData)
	{
		boolean bRet = false;
		ArrayList<String> itemList = new ArrayList<String>();
		
		if (ComFunc.GetTokenStringArray(itemList, sData, "\001") > 0)
		{
			this.sPickupSeq = itemList.get(m_nPos++);
			this.sType = itemList.get(m_nPos++);
			this.sWaitTime = itemList.get(m_nPos++);
			this.sMyPickUpCallYN = itemList.get(m_nPos++);
			this.sHandleType = itemList.get(m_nPos++);
			this.sBranchName = itemList.get(m_nPos++);
			this.sReceiveTime = itemList.get(m_nPos++);
			this.sDrName = itemList.get(m_nPos++);
			this.sBranchDid = itemList.get(m_nPos++);
			this.sBranchMngDid = itemList.get(m_nPos++);
			this.sDrCid = itemList.get(m_nPos++);
			this.sSAddr = itemList.get(m_nPos++);
			this.sDist = itemList.get(m_nPos++);
			bRet = true;
		}
		
		return bRet;
	}
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	/**
	 * Fourteen strings, in the order the Parcel constructor reads them; sDrPhoneNo is not written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(sPickupSeq);
		dest.writeString(sType);
		dest.writeString(sMyPickUpCallYN);
		dest.writeString(sHandleType);
		dest.writeString(sPickUpState);
		dest.writeString(sSAddr);
		dest.writeString(sWaitTime);
		dest.writeString(sBranchName);
		dest.writeString(sReceiveTime);
		dest.writeString(sDrName);
		dest.writeString(sBranchDid);
		dest.writeString(sBranchMngDid);
		dest.writeString(sDrCid);
		dest.writeString(sDist);
	}

	/**
	 * Raw Creator Android uses to rebuild PickupData objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
    {
    	public PickupData createFromParcel(Parcel in) 
    	{
    	    return new PickupData(in);
    	}

    	public PickupData[] newArray(int size) 
    	{
    	    return new PickupData[size];
    	}
    };
    
	public void SetPickupSeq(String sPickupSeq)
	{
		this.sPickupSeq = sPickupSeq;
	}
	 
	public void SetType(String sType)
	{
		this.sType = sType;
	}
	
	public void SetMyPickUpCallYN(String sMyPickUpCallYN)
	{
		this.sMyPickUpCallYN = sMyPickUpCallYN;
	}

	public void SetHandleType(String sHandleType)
	{
		this.sHandleType = sHandleType;
	}

	public void SetPickUpState(String sPickUpState)
	{
		this.sPickUpState = sPickUpState;
	}
	
	public void SetSAddr(String sSAddr)
	{
		this.sSAddr = sSAddr;
	}
	
	public void SetDrPhoneNo(String sDrPhoneNo)
	{
		this.sDrPhoneNo = sDrPhoneNo;
	}
	
	public void SetWaitTime(String sWaitTime)
	{
		this.sWaitTime = sWaitTime;
	}
	
	public void SetBranchName(String sBranchName)
	{
		this.sBranchName = sBranchName;
	}
	
	public void SetReceiveTime(String sReceiveTime)
	{
		this.sReceiveTime = sReceiveTime;
	}
	
	public void SetDrName(String sDrName)
	{
		this.sDrName = sDrName;
	}
	
	public void SetBranchDid(String sBranchDid)
	{
		this.sBranchDid = sBranchDid;
	}
	
	public void SetBranchMngDid(String sBranchMngDid)
	{
		this.sBranchMngDid = sBranchMngDid;
	}

	public void SetDrCid(String sDrCid)
	{
		this.sDrCid = sDrCid;
	}
	
	public void SetDist(String sDist)
	{
		this.sDist = sDist;
	}
	
	public String GetPickUpSeq()
	{
		return this.sPickupSeq;
	}
	 
	public String GetType()
	{
		return this.sType;
	}
	
	public String GetMyPickUpCallYN()
	{
		return this.sMyPickUpCallYN;
	}
	
	public String GetHandleType()
	{
		return this.sHandleType;
	}

	public String GetPickUpState()
	{
		return this.sPickUpState;
	}

	public String GetSAddr()
	{
		return this.sSAddr;
	}
	
	public String GetDrPhoneNo()
	{
		return this.sDrPhoneNo;
	}
	
	public String GetWaitTime()
	{
		return this.sWaitTime;
	}
	
	public String GetBranchName()
	{
		return this.sBranchName;
	}
	
	public String GetReceiveTime()
	{
		return this.sReceiveTime;
	}
	
	public String GetDrName()
	{
		return this.sDrName;
	}
	
	public String GetBranchDid()
	{
		return this.sBranchDid;
	}
	
	public String GetBranchMngDid()
	{
		return this.sBranchMngDid;
	}
	
	public String GetDrCid()
	{
		return this.sDrCid;
	}
	
	public String GetDist()
	{
		return this.sDist;
	}
	
    /**
     * Object.clone copies shallowly, but every field is a String or int, so the copy can be
     * changed without affecting the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
