/*
 * Stand-in for the Google Maps Android API v2 camera move (not served by a public registry): a
 * target with zoom, or bounds with padding.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

	final LatLng m_Target;
	final float m_fZoom;
	final LatLngBounds m_Bounds;
	final int m_nPadding;

	CameraUpdate(LatLng target, float fZoom, LatLngBounds bounds, int nPadding) {
		m_Target = target;
		m_fZoom = fZoom;
		m_Bounds = bounds;
		m_nPadding = nPadding;
	}
}
