/*
 * Holds a shuttle's name and position. The position is set only as Bessel ints, and the WGS84
 * doubles are derived from them through ComFunc. GetWGS84LonLat returns the doubles as a new
 * two-element array.
 */
package com.gallaza.AngelDrv.Data;

import com.gallaza.AngelDrv.Common.ComFunc;

public class ShuttleLocationData implements Cloneable {
	private String sShuttleName;
	private String sShuttleLon;
	private String sShuttleLat;
	//-- Lon/Lat 저장은 WGS84
	private double dLon;          // WGS84 X
	private double dLat;          // WGS84 Y
	private int nLon;             // Bessel X
	private int nLat;             // Bessel Y	
	public ShuttleLocationData() {
		sShuttleName = "";
		sShuttleLon = "";
		sShuttleLat = "";
		dLon = 0;
		dLat = 0;
		nLon = 0;
		nLat = 0;
	}
    public void SetShuttleName(String sShuttleName)
    {
    	this.sShuttleName = sShuttleName;
    }
	/**
	 * Converts each axis on its own. Until this is called, both pairs are 0.
	 */
	public void SetBesselXY(int nLon,int nLat)
	{
		this.nLon = nLon;
		this.nLat = nLat;
		this.dLon = ComFunc.BesselToWgs84(this.nLon);
		this.dLat = ComFunc.BesselToWgs84(this.nLat);
	}
    public String GetShuttleName()
    {
    	return sShuttleName;
    }	
    public double[] GetWGS84LonLat() {
		double[] dXY = new double[2];
		dXY[0] = dLon;
		dXY[1] = dLat;
		return dXY;
	}
}
