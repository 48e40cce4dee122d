/*
 * Holds a grade and a point value as strings; the point is kept raw and formatted only when read.
 */
package com.gallaza.AngelDrv.Data;

import com.gallaza.AngelDrv.Common.ComFunc;

public class GradeListData implements Cloneable
{
	private String sGrade 			= "";
	private String sPoint 		= "";
	
	public void SetGrade(String sGrade)
	{
		this.sGrade = sGrade;
	}

	public void SetPoint(String sPoint)
	{
		this.sPoint = sPoint;
	}

	public String GetGrade()
	{
		return this.sGrade;
	}

	public String GetPoint()
	{
		// ComFunc.Comma runs on every read, so the stored value stays in its unformatted form.
		return ComFunc.Comma(this.sPoint);
	}
}
