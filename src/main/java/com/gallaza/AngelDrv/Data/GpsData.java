package com.gallaza.AngelDrv.Data;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.google.android.gms.maps.model.LatLng;

/**
 * GPS 수신데이터에 대한 클래스
 */
public class GpsData implements Cloneable
{
	private final String TAG	= "GpsData";

	// GPS 수신상태
	public int iGpsStatus		= 0;
	
	// GPS 위성 SN
	public int[] iSN;
	
	// GPS 위성 ID
	public int[] iID;
	
	// GPS 위성 방위각
	public int[] iAzimuth;
	
	// GPS 위성 고도각
	public int[] iElevation;

	// 고도 정보
	public double dAltitude		= 0;
	
	// 경도 정보
	public double dLon		= 0;
	
	// 위도 정보
	public double dLat		= 0;
	
	// 방위각 정보
	public float fDirection	= 0;
	
	// 속도 정보
	public float fSpeed		= 0;
	
	// 년
	public int iYear		= 0;
	
	// 월
	public int iMonth		= 0;
	
	// 일
	public int iDay			= 0;
	
	// 시
	public int iHour		= 0;
	
	// 분
	public int iMinute		= 0;
	
	// 초
	public int iSecond		= 0;
	
	// 위성 수신 개수
	public int iStateNum	= 0;
	
	// 경도와 위도를 설정한다.
	public void SetLocation(double[] location)
	{
		// Index 0 is longitude and 1 is latitude, matching GetLocation; an array shorter than two
		// throws.
		this.dLon = location[0];
		this.dLat = location[1];
	}
	
	// Google Poin와 경도 위도를 설정한다.
	public void SetLocation(LatLng locLatLng)
	{
		// A null point leaves the previous coordinates unchanged.
		if( locLatLng == null)
			return;
		
		// If the conversion throws, the exception is only logged and either coordinate may keep
		// its old value.
		try
		{
			this.dLon = ComFunc.GeoPointToWgs84(locLatLng.longitude);
			this.dLat = ComFunc.GeoPointToWgs84(locLatLng.latitude);
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "SetLocation", e);
		}
	}
	
	// 경도와 위도를 반환한다.
	public double[] GetLocation()
	{
		return new double[] {this.dLon , this.dLat};
	}
	
	// 경도를 반환한다.
	public double GetLon()
	{
		return this.dLon;
	}
	
	// 위도를 반환한다.
	public double GetLat()
	{
		return this.dLat;
	}
	
	// Google Point 경도를 반환한다.
	public int GetGeoPointLon()
	{
		return ComFunc.Wgs84ToGeoPoint(this.dLon);
	}
	
	// Google Point 위도를 반환한다.
	public int GetGeoPointLat()
	{
		return  ComFunc.Wgs84ToGeoPoint(this.dLat);
	}
	
	// 경도 위도의 정보 여부
	public boolean isLonLat()
	{
		// The casts truncate toward zero, so any value between -1 and 1 counts as missing, e.g. a
		// longitude of 0.7 makes this false.
		return ((int)this.dLon != 0 && (int)this.dLat != 0);
	}

	/**
	 * Clone
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
