/*
 * Holds one driver name, empty until SetDriverName; GetDriverData returns it.
 */
package com.gallaza.AngelDrv.Data;

public class ShuttleDriverData implements Cloneable {
	private String sDriverName;
	
	public ShuttleDriverData() {
		sDriverName = "";
	}
    public void SetDriverName(String sDriverName)
    {
    	this.sDriverName = sDriverName;
    }
    public String GetDriverData()
    {
    	return sDriverName;
    }
}
