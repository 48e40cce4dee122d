/*
 * Holds one position from the tracking service's "item" array, as latitude and longitude text.
 */
package com.gallaza.AngelDrv.Tracking;

public class Item {
	public String latitude;
	public String longitude;
}
