/*
 * Stand-in for the navigation app's plug-in service interface (AIDL-style interface + Stub with
 * asInterface). Registering a solution is the plug-in's licence check: this stand-in always refuses
 * it (201 without a serial number, 203 unregistered solution id), and a plug-in with no registered
 * solution ignores the requests that follow and knows no position.
 */
package com.thinkware.i3dlite.solution;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface request_plugin extends IInterface {

	int RegisterSolutionResponseCallBack(solutionCallback callback, String sSolutionId, String sSolutionKey, String sSerial) throws RemoteException;

	void UnRegisterSolutionResponseCallBack(solutionCallback callback) throws RemoteException;

	void DeliverIntent(Intent intent) throws RemoteException;

	void DoINaviClose() throws RemoteException;

	double[] GetCurPosition() throws RemoteException;

	public static abstract class Stub extends Binder implements request_plugin {
		private static final String DESCRIPTOR = "com.thinkware.i3dlite.solution.request_plugin";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		public static request_plugin asInterface(IBinder obj) {
			if(obj == null)
				return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if(iin instanceof request_plugin)
				return (request_plugin) iin;
			return new Proxy(obj);
		}

		// The plug-in on the other side of the binder.
		private static class Proxy implements request_plugin {
			private IBinder m_Remote;

			Proxy(IBinder remote) {
				m_Remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return m_Remote;
			}

			@Override
			public int RegisterSolutionResponseCallBack(solutionCallback callback, String sSolutionId, String sSolutionKey, String sSerial) {
				// Answers from sSerial alone and never calls transact on m_Remote, unlike an
				// AIDL-generated proxy, which forwards every call.
				return (sSerial == null || sSerial.length() == 0) ? 201 : 203;
			}

			@Override
			public void UnRegisterSolutionResponseCallBack(solutionCallback callback) {
			}

			@Override
			public void DeliverIntent(Intent intent) {
			}

			@Override
			public void DoINaviClose() {
			}

			@Override
			public double[] GetCurPosition() {
				return null;
			}
		}
	}
}
