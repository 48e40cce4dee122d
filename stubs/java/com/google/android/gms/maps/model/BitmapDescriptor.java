/*
 * Stand-in for the Google Maps Android API v2 BitmapDescriptor (not served by a public registry):
 * the drawable resource a marker is drawn with.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final int m_nResourceId;

	BitmapDescriptor(int nResourceId) {
		m_nResourceId = nResourceId;
	}
}
