/*
 * Stand-in for the Google Maps Android API v2 MarkerOptions (not served by a public registry): the
 * position and icon of a marker.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private LatLng m_Position = null;
	private BitmapDescriptor m_Icon = null;

	public MarkerOptions() {
	}

	public MarkerOptions position(LatLng position) {
		m_Position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		m_Icon = icon;
		return this;
	}

	LatLng GetPosition() {
		return m_Position;
	}
}
