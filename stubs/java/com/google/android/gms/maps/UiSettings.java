/*
 * Stand-in for the Google Maps Android API v2 UI settings (not served by a public registry): keeps
 * the switches it is given.
 */
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean m_bZoomControls = true;
	private boolean m_bRotateGestures = true;
	private boolean m_bMyLocationButton = true;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		m_bZoomControls = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		m_bRotateGestures = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		m_bMyLocationButton = enabled;
	}
}
