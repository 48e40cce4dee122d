/*
 * Passes each message straight on to TextLog.o, adding nothing.
 */
package com.gallaza.AngelDrv.Common;

class LogUtil {
	public static void print(String msg) {
		TextLog.o(msg);
	}
}
