/*
 * Stand-in for the Google Maps Android API v2 (not served by a public registry): called with the
 * map once SupportMapFragment has it ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
