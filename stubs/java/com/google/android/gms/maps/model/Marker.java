/*
 * Stand-in for the Google Maps Android API v2 Marker (not served by a public registry): a marker
 * placed on the map from its MarkerOptions.
 */
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng m_Position;

	public Marker(MarkerOptions options) {
		m_Position = options.GetPosition();
	}

	public LatLng getPosition() {
		return m_Position;
	}
}
