/*
 * Stand-in for the navigation app's (Rousen) map-move message: move the map to x (longitude),
 * y (latitude), in the map's int coordinate unit (WGS84 degrees x 1,000,000).
 */
package com.rousen.struct;

public class SI_MOVE {
	public int x;
	public int y;

	public SI_MOVE(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
