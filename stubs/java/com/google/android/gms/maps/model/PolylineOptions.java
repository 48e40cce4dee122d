/*
 * Stand-in for the Google Maps Android API v2 PolylineOptions (not served by a public registry):
 * the points, colour and width of a line.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

	private final List<LatLng> m_arrPoints = new ArrayList<LatLng>();
	private int m_nColor = 0xFF000000;
	private float m_fWidth = 10;

	public PolylineOptions() {
	}

	public PolylineOptions color(int color) {
		m_nColor = color;
		return this;
	}

	public PolylineOptions width(float width) {
		m_fWidth = width;
		return this;
	}

	public PolylineOptions addAll(Iterable<LatLng> points) {
		for(LatLng point : points)
			m_arrPoints.add(point);
		return this;
	}
}
