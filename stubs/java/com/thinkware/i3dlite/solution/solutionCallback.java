/*
 * Stand-in for the navigation app's plug-in callback (AIDL-style interface + Stub). The app
 * implements the Stub and hands it to request_plugin when registering; the plug-in would call it
 * with GPS data and its status.
 */
package com.thinkware.i3dlite.solution;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface solutionCallback extends IInterface {

	void setGPSInfo(byte[] gpsInfo) throws RemoteException;

	void INaviStatus(int status) throws RemoteException;

	public static abstract class Stub extends Binder implements solutionCallback {
		private static final String DESCRIPTOR = "com.thinkware.i3dlite.solution.solutionCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
