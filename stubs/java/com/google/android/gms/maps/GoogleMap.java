/*
 * Stand-in for the Google Maps Android API v2 map object (not served by a public registry). It
 * draws nothing: it keeps the markers, polylines, padding and camera it is given, and reports
 * itself loaded on the main looper.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapClickListener {
		void onMapClick(com.google.android.gms.maps.model.LatLng point);
	}

	private OnMapClickListener m_ClickListener = null;
	private final UiSettings m_UiSettings = new UiSettings();
	private final List<Marker> m_arrMarkers = new ArrayList<Marker>();
	private final List<PolylineOptions> m_arrPolylines = new ArrayList<PolylineOptions>();
	private final int[] m_nPadding = new int[4];
	private CameraUpdate m_Camera = null;

	GoogleMap() {
	}

	public UiSettings getUiSettings() {
		return m_UiSettings;
	}

	public void setPadding(int left, int top, int right, int bottom) {
		m_nPadding[0] = left;
		m_nPadding[1] = top;
		m_nPadding[2] = right;
		m_nPadding[3] = bottom;
	}

	public void moveCamera(CameraUpdate update) {
		m_Camera = update;
	}

	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		if(callback == null)
			return;
		// Posts the callback at once, unlike Google Maps, which calls it only once the map has
		// finished rendering.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onMapLoaded();
			}
		});
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		m_ClickListener = listener;
	}

	/** A touch on the map at point, as the renderer would report it. */
	public void performClick(com.google.android.gms.maps.model.LatLng point) {
		if(m_ClickListener != null)
			m_ClickListener.onMapClick(point);
	}

	public void clear() {
		m_arrMarkers.clear();
		m_arrPolylines.clear();
	}

	public void addPolyline(PolylineOptions options) {
		m_arrPolylines.add(options);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		m_arrMarkers.add(marker);
		return marker;
	}
}
