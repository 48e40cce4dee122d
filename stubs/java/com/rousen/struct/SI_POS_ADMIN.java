/*
 * Stand-in for the navigation app's (Rousen) position reply, in the map's int coordinate unit
 * (WGS84 degrees x 1,000,000).
 */
package com.rousen.struct;

public class SI_POS_ADMIN {
	public int Longitude;
	public int Latitude;

	public SI_POS_ADMIN(int nLongitude, int nLatitude) {
		Longitude = nLongitude;
		Latitude = nLatitude;
	}
}
