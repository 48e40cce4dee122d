/*
 * Holds one path segment's start time, end time and distance text, and can be passed between
 * Android components as a Parcelable.
 */
package com.gallaza.AngelDrv.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class PathSubData implements Parcelable, Cloneable
{
    private String sStartTime = "";
    private String sEndTime = "";
    private String sKm = "0";
    
    public PathSubData()
    {
    }
    
    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    PathSubData(Parcel in)
    {
    	sStartTime = in.readString();
    	sEndTime = in.readString();
    	sKm = in.readString();
    }
    
	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(sStartTime);
		dest.writeString(sEndTime);
		dest.writeString(sKm);
	}

	/**
	 * Raw Creator Android uses to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
    {
    	public PathSubData createFromParcel(Parcel in) 
    	{
    	    return new PathSubData(in);
    	}

    	public PathSubData[] newArray(int size) 
    	{
    	    return new PathSubData[size];
    	}
    };
    
	/**
	 * Restores the declared defaults, including a distance of "0" rather than an empty string.
	 */
	public void init()
	{
		this.sStartTime = "";
		this.sEndTime = "";
		this.sKm = "0";
	}

	public void SetStartTime(String sStartTime)
	{
		this.sStartTime = sStartTime;
	}
	 
	public void SetEndTime(String sEndTime)
	{
		this.sEndTime = sEndTime;
	}
	
	public void SetKm(String sKm)
	{
		this.sKm = sKm;
	}

	public String GetStartTime()
	{
		return this.sStartTime;
	}
	 
	public String GetEndTime()
	{
		return this.sEndTime;
	}
	
	public String GetKm()
	{
		return this.sKm;
	}	
	
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
