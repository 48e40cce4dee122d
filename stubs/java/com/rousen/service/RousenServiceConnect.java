/*
 * Stand-in for the client library of the Rousen navigation app. It answers as the navigation app
 * would, on the main looper: 0 when connected, the selected map position (SI_POS_ADMIN) for 222,
 * the vehicle position for 223 and 1 when the app closes (399). 200/201 set and clear the route,
 * 202 moves the map, 206 moves it to the vehicle, 220/221 switch the guidance mode.
 * Coordinates are ints in WGS84 degrees x 1,000,000; the vehicle position is the device's last
 * known location, or the map position when there is none.
 */
package com.rousen.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.rousen.struct.SI_MOVE;
import com.rousen.struct.SI_POS_ADMIN;
import com.rousen.struct.SI_ROUTE;

public abstract class RousenServiceConnect {

	private Context m_Context;
	private Handler m_Handler = new Handler(Looper.getMainLooper());
	private boolean m_bConnected = true;
	private int m_nMapX = 0;
	private int m_nMapY = 0;
	private SI_ROUTE m_Route = null;
	private int m_nMode = 221;

	public RousenServiceConnect(Context context) {
		m_Context = context;
		Report(0, null);
	}

	public abstract void ReciveMessage(int MsgCode, int Length, Object obj);

	public void SendMessage(int nCode, Object obj) {
		if(!m_bConnected)
			return;
		switch(nCode) {
		case 200:
			m_Route = (SI_ROUTE) obj;
			break;
		case 201:
			m_Route = null;
			break;
		case 202:
			m_nMapX = ((SI_MOVE) obj).x;
			m_nMapY = ((SI_MOVE) obj).y;
			break;
		case 206: {
			SI_POS_ADMIN pos = GetVehiclePos();
			m_nMapX = pos.Longitude;
			m_nMapY = pos.Latitude;
			break;
		}
		case 220:
		case 221:
			m_nMode = nCode;
			break;
		case 222:
			Report(222, new SI_POS_ADMIN(m_nMapX, m_nMapY));
			break;
		case 223:
			Report(223, GetVehiclePos());
			break;
		case 399:
			m_bConnected = false;
			Report(1, null);
			break;
		}
	}

	public void close() {
		m_bConnected = false;
	}

	private SI_POS_ADMIN GetVehiclePos() {
		Location location = null;
		try {
			LocationManager lm = (LocationManager) m_Context.getSystemService(Context.LOCATION_SERVICE);
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if(location == null)
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch(SecurityException e) {
		}
		if(location == null)
			return new SI_POS_ADMIN(m_nMapX, m_nMapY);
		return new SI_POS_ADMIN((int) Math.round(location.getLongitude() * 1000000), (int) Math.round(location.getLatitude() * 1000000));
	}

	private void Report(final int nCode, final Object obj) {
		m_Handler.post(new Runnable() {
			public void run() {
				ReciveMessage(nCode, 0, obj);
			}
		});
	}
}
