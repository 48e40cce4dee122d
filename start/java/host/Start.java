/*
 * The launcher: starts the stand-in server and the app from its launcher screen, LoadingAct, in Robolectric,
 * its host, and prints each screen that comes up with its visible texts and each dialog (README, "Start").
 * Run by surefire only when named (-Dtest=host.Start); it is not part of the test run.
 */
package host;

import android.content.Intent;

import com.gallaza.AngelDrv.LoadingAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// Discards stderr for the whole JVM, so only screens and dialogs are printed. Errors
		// written there are lost as well.
		System.setErr(new java.io.PrintStream(java.io.OutputStream.nullOutputStream()));
		Host host = new Host(System.getProperty("phone", "01012345678"));
		host.print = true;
		System.out.println("stand-in server: TCP " + host.server.tcpPort() + ", HTTP " + host.server.httpPort());
		host.open(LoadingAct.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		// -Dseconds sets the run time; the default of 15 gives 15,000 ms.
		host.run(Long.getLong("seconds", 15) * 1000);
		host.stop();
	}
}
