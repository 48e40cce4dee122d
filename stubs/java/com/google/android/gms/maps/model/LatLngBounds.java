/*
 * Stand-in for the Google Maps Android API v2 LatLngBounds (not served by a public registry): the
 * smallest box holding the points given to its Builder.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

	public final LatLng southwest;
	public final LatLng northeast;

	LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public static final class Builder {
		private double m_dSouth = Double.POSITIVE_INFINITY;
		private double m_dNorth = Double.NEGATIVE_INFINITY;
		private double m_dWest = Double.POSITIVE_INFINITY;
		private double m_dEast = Double.NEGATIVE_INFINITY;

		public Builder() {
		}

		public Builder include(LatLng point) {
			m_dSouth = Math.min(m_dSouth, point.latitude);
			m_dNorth = Math.max(m_dNorth, point.latitude);
			// Plain min and max, unlike the Google Maps builder, which may span the 180° meridian.
			m_dWest = Math.min(m_dWest, point.longitude);
			m_dEast = Math.max(m_dEast, point.longitude);
			return this;
		}

		public LatLngBounds build() {
			if(m_dSouth > m_dNorth)
				throw new IllegalStateException("no included points");
			return new LatLngBounds(new LatLng(m_dSouth, m_dWest), new LatLng(m_dNorth, m_dEast));
		}
	}
}
