/*
 * Holds one searched or registered location: area parts from large to small, a lot number, a place
 * name, ids and flags, plus one coordinate kept in two forms, WGS84 doubles and Bessel ints. Each
 * coordinate setter writes one pair and derives the other through ComFunc, so both pairs change
 * together. The getters build display strings from the area parts. Instances pass between Android
 * components as a Parcel, so writeToParcel and the Parcel constructor must list the fields in the
 * same order.
 */
package com.gallaza.AngelDrv.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallaza.AngelDrv.Common.ComFunc;

public class PoiData implements Parcelable, Cloneable {
	private int sID;              // RequestCode
	private String sType;         // Kind
	private String sMapYN;        // 지도검색여부
	private String sTitle;        // 타이틀 주소지명 등록시에 사용
	private String sLarge;        // 시/도
	private String sMiddle;       // 시/군/구
	private String sSmall;        // 동
	private String sAddr;         // 번지
	private String sPlace;        // Poi 명
	private String sSearch;       // 검색시
	private String sPoiID;        // Poid
	private String sTelNo;        // TelNo
	private String sMmsCode;      // MMS-Code
	/**
	 * init() does not set this, so it starts false and only SetRead() changes it.
	 */
	private boolean bRead;        // Read
	//-- Lon/Lat 저장은 WGS84
	private double dLon;          // WGS84 X
	private double dLat;          // WGS84 Y
	private int nLon;             // Bessel X
	private int nLat;             // Bessel Y
	private String sGeoAddressYN; // 역지오코딩 유무

	/**
	 * Resets every field except bRead. sMapYN starts as "Y" and sGeoAddressYN as "N". Strings
	 * become empty, not null, so the string helpers below can call trim() and length() on a fresh
	 * object.
	 */
	public void init()
	{
		sID = 0;
		sType = "";
		sMapYN = "Y";
		sTitle = "";
		sLarge = "";
		sMiddle = "";
		sSmall = "";
		sAddr = "";
		sPlace = "";
		sSearch = "";
		dLon = 0;
		dLat = 0;
		nLon = 0;
		nLat = 0;
		sPoiID = "";
		sTelNo = "";
		sMmsCode = "";
		sGeoAddressYN = "N";
	}
	/**
	 * Clears only the text and flag fields. sID, sType, bRead and both coordinate pairs are kept,
	 * so an address can be refilled for the same point.
	 */
	public void AddrInit()
	{
		sMapYN = "Y";
		sTitle = "";
		sLarge = "";
		sMiddle = "";
		sSmall = "";
		sAddr = "";
		sPlace = "";
		sSearch = "";
		sPoiID = "";
		sTelNo = "";
		sMmsCode = "";
		sGeoAddressYN = "N";
	}
	public PoiData()
	{
		init();
	}
	public void SetID(int sID)
	{
		this.sID = sID;
	}
	public void SetType(String sType)
	{
		this.sType = sType;
	}
	public void SetMapYN(String sMapYN)
	{
		this.sMapYN = sMapYN;
	}
	public void SetTitle(String sTitle)
	{
		this.sTitle = sTitle;
	}
	public void SetLarge(String sLarge)
	{
		this.sLarge = sLarge;
	}
	public void SetMiddle(String sMiddle)
	{
		this.sMiddle = sMiddle;
	}
	public void SetSmall(String sSmall)
	{
		this.sSmall = sSmall;
	}
	public void SetSearch(String sSearch)
	{
		this.sSearch = sSearch;
	}
	public void SetAddr(String sAddr)
	{
		this.sAddr = sAddr;
	}
	public void SetPlace(String sPlace)
	{
		this.sPlace = sPlace;
	}
	public void SetRead()
	{
		this.bRead = true;
	}
	public void SetGeoAddressYN(String sGeoAddressYN)
	{
		this.sGeoAddressYN = sGeoAddressYN;
	}
	public void SetPoiID(String sPoiID)
	{
		this.sPoiID = sPoiID;
	}
	public void SetTelNo(String sTelNo)
	{
		this.sTelNo = sTelNo;
	}
	public void SetMmsCode(String sMmsCode)
	{
		this.sMmsCode = sMmsCode;
	}
	/**
	 * Needs at least two values: index 0 is longitude and index 1 is latitude. A shorter array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void SetWGS84XY(double[] dXY)
	{
		dLon = dXY[0];
		dLat = dXY[1];
		nLon = ComFunc.Wgs84ToBessel(dXY[0]);
		nLat = ComFunc.Wgs84ToBessel(dXY[1]);
	}
	public void SetWGS84XY(double dLon, double dLat)
	{
		this.dLon = dLon;
		this.dLat = dLat;
		this.nLon = ComFunc.Wgs84ToBessel(dLon);
		this.nLat = ComFunc.Wgs84ToBessel(dLat);
	}
	/**
	 * Longitude is parsed and stored first. If the latitude string does not parse, dLon has
	 * already changed while the Bessel pair still holds the old values.
	 */
	public void SetWGS84StringXY(String sLon,String sLat)
	{
		this.dLon = Double.valueOf(sLon);
		this.dLat = Double.valueOf(sLat);
		this.nLon = ComFunc.Wgs84ToBessel(dLon);
		this.nLat = ComFunc.Wgs84ToBessel(dLat);
	}
	/**
	 * Reverse of SetWGS84XY: the ints are stored as given and the doubles are derived from them.
	 */
	public void SetBesselXY(int nLon,int nLat)
	{
		this.nLon = nLon;
		this.nLat = nLat;
		this.dLon = ComFunc.BesselToWgs84(this.nLon);
		this.dLat = ComFunc.BesselToWgs84(this.nLat);
	}
	public void SetBesselStringXY(String sLon,String sLat)
	{
		this.nLon = Integer.parseInt(sLon);
		this.nLat = Integer.parseInt(sLat);
		this.dLon = ComFunc.BesselToWgs84(this.nLon);
		this.dLat = ComFunc.BesselToWgs84(this.nLat);
	}
	public int GetID()
	{
		return sID;
	}
	public String GetType()
	{
		return sType;
	}
	public String GetMapYN()
	{
		return sMapYN;
	}
	public String GetTitle()
	{
		return sTitle;
	}
	public String GetLarge()
	{
		return sLarge;
	}
	public String GetMiddle()
	{
		return sMiddle;
	}
	public String GetSmall()
	{
		return sSmall;
	}
	public String GetSearch()
	{
		return sSearch;
	}
	public String GetAddr()
	{
		return sAddr;
	}
	public String GetPlace()
	{
		return sPlace;
	}
	public boolean GetRead()
	{
		return bRead;
	}
	public String GetGeoAddressYN()
	{
		return sGeoAddressYN;
	}
	public String GetPoiID()
	{
		return sPoiID;
	}
	public String GetTelNo()
	{
		return sTelNo;
	}
	public String GetMmsCode()
	{
		return sMmsCode;
	}
	/**
	 * A place name with any non-blank character is returned as is. Otherwise the small area and
	 * lot number are joined with one space, e.g. "S" and "12" give "S 12".
	 */
	public String GetDetailAddr()
	{
		if (sPlace.trim().length() > 0) {
			return String.format("%s",sPlace);
		}
		return String.format("%s %s",sSmall,sAddr);
	}
	public double GetWGS84Lon()
	{
		return dLon;
	}
	public double GetWGS84Lat()
	{
		return dLat;
	}
	public int GetBesselLon()
	{
		return nLon;
	}
	public int GetBesselLat()
	{
		return nLat;
	}
	public String GetBesselLonToString()
	{
		return Integer.toString(nLon);
	}
	public String GetBesselLatToString()
	{
		return Integer.toString(nLat);
	}
	public int GetGeoPointLon()
	{
		return ComFunc.Wgs84ToGeoPoint(dLon);
	}
	public int GetGeoPointLat()
	{
		return ComFunc.Wgs84ToGeoPoint(dLat);
	}
	/**
	 * Checks the Bessel pair. After init() both are 0, so this is false, and a point with either
	 * axis exactly 0 also counts as unset.
	 */
	public boolean isLonLat() {
		return (nLon != 0 && nLat != 0);
	}
	public double[] GetWGS84LonLat() {
		double[] dXY = new double[2];
		dXY[0] = dLon;
		dXY[1] = dLat;
		return dXY;
	}
	/**
	 * The checks run in this order: a reverse-geocoded flag of "Y" returns true at once, then a
	 * place name equal to the small area after trimming, and only then the ComFunc test on the
	 * place name.
	 */
	public boolean isStreetNumber() {
        if (sGeoAddressYN.equals("Y")) return true;
		if (sSmall.trim().equals(sPlace.trim())) return true;
		return ComFunc.isStreetNumber(sPlace);
	}
	/**
	 * There are three layouts. A non-empty title gives "[title] middle small". Otherwise a place
	 * name gives "middle small place". Otherwise the result is "middle small addr". trim() only
	 * removes the outer spaces, so an empty part in the middle leaves a double space.
	 */
	public String GetPoiString()
	{
		String sPoi;
		if (sTitle.length() > 0)
			sPoi = String.format("[%s] %s %s",sTitle,sMiddle,sSmall);
		else if (sPlace.length() > 0) {
			String sTemp = String.format("%s ",sSmall);
			sPoi = String.format("%s %s %s",sMiddle,sSmall,sPlace);
			// Drops the small area when the place name already starts with it: small "S" and place
			// "S 3" give "middle S 3", not "middle S S 3". Adding a space to both sides makes this
			// a plain prefix test, so "S3" also matches.
			if (sPlace.length() >= sSmall.length()) {
				if (sTemp.equals((sPlace.substring(0, sSmall.length())+" "))) {
					sPoi = String.format("%s %s", sMiddle,sPlace);
				}
			}
		}
		else
			sPoi = String.format("%s %s %s",sMiddle,sSmall,sAddr);
		return sPoi.trim();
	}
	public String GetFullPoiString()
	{
		return String.format("%s %s %s",sMiddle,sSmall,sPlace).trim();
	}
	public String GetFullPoiString2()
	{
		return String.format("%s %s %s",sMiddle,sSmall,sAddr).trim();
	}
	public String GetMiddlePoiString()
	{
		return String.format("%s %s %s",sLarge,sMiddle,sSmall).trim();
	}
	public String GetShortPoiString()
	{
		return String.format("%s %s",sMiddle,sSmall).trim();
	}
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must match the Parcel constructor field for field. The Bessel ints come before the WGS84
     * doubles, and a change in order on either side misreads every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
	dest.writeInt(sID);
	dest.writeString(sType);
	dest.writeString(sMapYN);
	dest.writeString(sTitle);
	dest.writeString(sLarge);
	dest.writeString(sMiddle);
	dest.writeString(sSmall);
	dest.writeString(sAddr);
	dest.writeString(sPlace);
	dest.writeInt(nLon);
	dest.writeInt(nLat);
	dest.writeDouble(dLon);
	dest.writeDouble(dLat);
	dest.writeString(sGeoAddressYN);
	dest.writeString(sPoiID);
	dest.writeString(sTelNo);
	dest.writeString(sMmsCode);
	dest.writeString(sSearch);
    }
    PoiData(Parcel in) {
	sID = in.readInt();
	sType = in.readString();
	sMapYN = in.readString();
	sTitle = in.readString();
	sLarge = in.readString();
	sMiddle = in.readString();
	sSmall = in.readString();
	sAddr = in.readString();
	sPlace = in.readString();
	nLon = in.readInt();
	nLat = in.readInt();
	dLon = in.readDouble();
	dLat = in.readDouble();
	sGeoAddressYN = in.readString();
	sPoiID = in.readString();
	sTelNo = in.readString();
	sMmsCode = in.readString();
	sSearch = in.readString();
    }
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	public PoiData createFromParcel(Parcel in) {
	    return new PoiData(in);
	}

	public PoiData[] newArray(int size) {
	    return new PoiData[size];
	}
    };

    /**
     * Object.clone copies the fields one by one. They are strings and primitives, so the copy
     * shares only immutable strings.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }	
}
