/*
 * Stand-in for the Google Maps Android API v2 BitmapDescriptorFactory (not served by a public
 * registry).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
