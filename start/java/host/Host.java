/*
 * The host's part under Robolectric: what a phone's system does for the app. It gives the device its phone
 * number and the settings that point the app at the stand-in server (config rows 1008/1009, the HTTP proxy),
 * creates MyService for the screens that bind it, opens each screen that the app starts, hands results back,
 * closes finished screens, lets the main looper run in step with the clock, and tells what is on screen.
 * It is no part of the app; the launcher (Start) and the tests use it.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.LoadingAct;
import com.gallaza.AngelDrv.OrderSelectAct;
import com.gallaza.AngelDrv.DB.ConfigDbAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

public class Host {
	public final StandInServer server;
	public final Application app;
	public MyService service;
	private org.robolectric.android.controller.ServiceController<MyService> m_Service;
	private final List<ActivityController<? extends Activity>> m_Stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Integer> m_RequestCodes = new ArrayList<Integer>();
	private int m_nDialogs = 0;
	public boolean print = false;

	public final String phone;

	/** A phone with this number, at Seoul City Hall, pointed at a new stand-in server. */
	public Host(String phone) throws Exception {
		this.phone = phone;
		server = StandInServer.start("stubs/standin-data.txt", 0, 0);
		// These are JVM-wide and set before any screen opens, so HTTP connections that honour them
		// go to this server's HTTP port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.httpPort()));
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
				Manifest.permission.READ_SMS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
		// The line-1 number and the config rows are in place before MyService is created and
		// before any screen starts.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
		ConfigDbAdapter db = new ConfigDbAdapter(app).open();
		db.CreateConfig(ConfigDbAdapter.TYPE_SERVER_IP, "127.0.0.1");
		db.CreateConfig(ConfigDbAdapter.TYPE_SERVER_PORT, Integer.toString(server.tcpPort()));
		db.close();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(37.5663, 126.9779));
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(37.5663, 126.9779));
		// The device plays every sound it is given.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
		m_Service = Robolectric.buildService(MyService.class).create();
		service = m_Service.get();
		// Every bind gets this one instance, so the screens and the tests (through service) share
		// the same service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class),
				service.onBind(new Intent(app, MyService.class)));
	}

	public void stop() {
		// Closed top-down, the reverse of the order in which they were opened.
		for (int i = m_Stack.size() - 1; i >= 0; i--) m_Stack.get(i).pause().stop().destroy();
		m_Stack.clear();
		m_Service.destroy();
		server.stop();
	}

	private static Location location(double lat, double lon) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lon);
		loc.setAccuracy(5);
		loc.setTime(System.currentTimeMillis());
		loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return loc;
	}

	/** The device's GPS reports a new position. */
	public void locate(double lat, double lon) {
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(lat, lon));
	}

	/** For tests: the stand-in counts this driver as paid (the test's own call), then the app starts from its
	 * launcher and clocks in by itself, up to the order list. */
	public OrderSelectAct login() throws Exception {
		server.markPaid(phone);
		open(LoadingAct.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		return waitFor(OrderSelectAct.class, 20000);
	}

	/** Opens a screen as the launcher or a started intent would. */
	public <T extends Activity> T open(Class<T> cls, Intent intent) {
		if (!m_Stack.isEmpty()) top(m_Stack).pause();
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		m_Stack.add(controller);
		// Placeholder. step() overwrites it with the request code once open() has returned.
		m_RequestCodes.add(-1);
		// Runs the work posted during setup before the screen is handed back.
		shadowOf(Looper.getMainLooper()).idle();
		if (print) System.out.println("\n== screen " + cls.getSimpleName() + " ==\n" + texts(controller.get()));
		return controller.get();
	}

	/** The screen on top. */
	public Activity top() {
		return m_Stack.isEmpty() ? null : top(m_Stack).get();
	}

	/**
	 * Throws on an empty list, so callers check isEmpty first.
	 */
	private static <E> E top(List<E> list) {
		return list.get(list.size() - 1);
	}

	/** Lets the app run for ms of real and looper time. */
	public void run(long ms) throws Exception {
		// Never finishes early. It always steps for the full ms.
		until(() -> false, ms);
	}

	/** Lets the app run until the condition holds or ms have passed; returns whether it holds. */
	public boolean until(Callable<Boolean> done, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			// Steps before checking, so even ms = 0 runs the app once. Each pass moves looper time
			// 20 ms and sleeps 20 ms of real time, which lets server and app threads progress. For
			// ms = 10000 that is at most about 500 passes.
			step();
			if (done.call()) return true;
			if (System.currentTimeMillis() > end) return false;
			Thread.sleep(20);
		}
	}

	/** Runs the app until it has no request in flight, so that the driver's next tap is not refused (MyService.GetUseNetWorkType). */
	public void settle() throws Exception {
		until(() -> service.GetUseNetWorkType(0, false) == 1, 15000);
	}

	/** Runs the app until a screen of this class is on top. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T waitFor(Class<T> cls, long ms) throws Exception {
		until(() -> cls.isInstance(top()), ms);
		// Null when the screen did not come up in time.
		return cls.isInstance(top()) ? (T) top() : null;
	}

	private void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Activity parent = top();
		Intent intent;
		// Drains every started intent. A screen opened here that starts another screen is picked
		// up in the same loop.
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			int request = -1;
			if (parent != null) {
				ShadowActivity.IntentForResult forResult = shadowOf(parent).getNextStartedActivityForResult();
				// Only an intent identical to the parent's next for-result intent keeps its
				// request code. A plain startActivity keeps -1, so it gets no result back.
				if (forResult != null && forResult.intent == intent) request = forResult.requestCode;
			}
			// An intent with no component is for another app. It is recorded in outside rather
			// than opened.
			if (intent.getComponent() == null) {
				outside.add(intent);
				if (print) System.out.println("(outside app: " + intent + ")");
			} else try {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				open(cls, intent);
				m_RequestCodes.set(m_RequestCodes.size() - 1, request);
			} catch (ClassNotFoundException e) {
				if (print) System.out.println("(no screen for " + intent + ")");
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Walks top-down so that removing an entry does not shift the ones not yet visited.
		for (int i = m_Stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = m_Stack.get(i);
			if (!c.get().isFinishing()) continue;
			boolean wasTop = (i == m_Stack.size() - 1);
			m_Stack.remove(i);
			int request = m_RequestCodes.size() > i ? m_RequestCodes.remove(i) : -1;
			// Kept before destroy so the result code and intent can still be read.
			ShadowActivity child = shadowOf(c.get());
			c.pause().stop().destroy();
			// Only a finished top screen hands back a result and resumes the one under it. A
			// finished screen lower down just closes.
			if (wasTop && !m_Stack.isEmpty()) {
				ActivityController<? extends Activity> under = top(m_Stack);
				if (request >= 0) shadowOf(under.get()).callOnActivityResult(request, child.getResultCode(), child.getResultIntent());
				under.resume();
				if (print) System.out.println("\n== back to " + under.get().getClass().getSimpleName() + " ==");
			}
		}
		if (print) printNew();
	}

	private void printNew() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		while (m_nDialogs < shown.size()) System.out.println("(dialog) " + dialogText(shown.get(m_nDialogs++)));
	}

	/** The visible texts of a screen, one line each. */
	public static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A hidden view hides its whole subtree.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			// Trimmed, non-blank texts only, one per line, so tests can match whole lines.
			if (text != null && text.toString().trim().length() > 0) sb.append(text.toString().trim()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	/** Title and message of a dialog, or the texts of its own view. */
	public static String dialogText(Dialog dialog) {
		if (dialog instanceof AlertDialog) {
			CharSequence title = shadowOf((AlertDialog) dialog).getTitle();
			CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
			return (title == null || title.length() == 0 ? "" : title + ": ") + (message == null ? "" : message);
		}
		StringBuilder sb = new StringBuilder();
		if (dialog.getWindow() != null) collect(dialog.getWindow().getDecorView(), sb);
		// Flattened to one line, the same form as an AlertDialog's text.
		return sb.toString().replace('\n', ' ');
	}

	/** The text of the latest dialog shown, or "". */
	public static String lastDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? "" : dialogText(dialog);
	}

	/** The intents the app started for other apps (installer, camera, dialer, store), oldest first. */
	public final List<Intent> outside = new ArrayList<Intent>();

	/** The user presses the Home key: the screen on top goes to the background while the app keeps running. */
	public void home() {
		// Pause only. step() keeps running the app, and nothing resumes this screen here.
		if (!m_Stack.isEmpty()) top(m_Stack).pause();
	}
}
