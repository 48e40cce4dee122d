/*
 * Stand-in for the navigation app's (Rousen) route message: start, two via points and the end,
 * each longitude/latitude in the map's int coordinate unit (WGS84 degrees x 1,000,000; 0 = none).
 */
package com.rousen.struct;

public class SI_ROUTE {
	public int[] points;

	public SI_ROUTE(int nStartX, int nStartY, int nVia1X, int nVia1Y, int nVia2X, int nVia2Y, int nEndX, int nEndY) {
		points = new int[] { nStartX, nStartY, nVia1X, nVia1Y, nVia2X, nVia2Y, nEndX, nEndY };
	}
}
