/*
 * Holds one work day and its point value as strings; the point is passed through ComFunc.Comma on
 * each read, not when it is stored.
 */
package com.gallaza.AngelDrv.Data;

import com.gallaza.AngelDrv.Common.ComFunc;

public class PointListData implements Cloneable {
	private String sWorkDay;
	private String sPoint;
	
	public PointListData() {
		sWorkDay = "";
		sPoint = "";
	}
	
	// 데이터 할당
	public void SetWorkDay(String sDay) {
		sWorkDay = sDay;
	}
	public void SetPoint(String sPt) {
		sPoint = sPt;
	}
	
	// 데이터 가져오기
	public String GetWorkDay() {
		return sWorkDay;
	}
	public String GetPoint() {
		return ComFunc.Comma(sPoint);
	}
}
