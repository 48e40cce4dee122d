/*
 * Robolectric tests that drive the app's own screens against a Host harness for one driver phone
 * each, checking settings, dispatch services, menus and the background service. Each test builds a
 * Host, usually logs in to reach the order screen, then acts through menus, dialogs and keys and
 * polls host.until for the app or the server state to change. Small helpers stand in for what the
 * system would do, such as building the options menu, pressing a dialog's positive button, sending
 * a key press, or reading a config row straight from the database. The host field is shared by a
 * test and tearDown, which stops it.
 */
package com.gallaza.AngelDrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallaza.AngelDrv.DB.ConfigDbAdapter;
import com.gallaza.AngelDrv.Data.ManuData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** Program settings, dispatch services, the menus that reach every screen, the background service. */
@RunWith(RobolectricTestRunner.class)
public class SettingsServiceTest {
	/**
	 * Each phone selects a different driver on the harness server: one with two dispatch services,
	 * one with an allocated order in progress.
	 */
	private static final String DRIVER = "01012345678", TWO_SERVICES = "01033330015", ALLOCATED = "01033330016";
	private static final String PLAIN = "01033330019";	// no reservation of his pops up over the settings' dialogs
	/**
	 * Set by each test and stopped in tearDown, so one test's app and server never leak into the
	 * next.
	 */
	private Host host;

	@After
	public void tearDown() {
		// A test that fails before creating its Host leaves this null.
		if (host != null) host.stop();
	}

	/** The options menu (TopConfigMenu) of a screen, as the system builds it. */
	private static RoboMenu options(Activity a) {
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		return menu;
	}

	/** The driver picks an item of it, as the system's menu would. */
	private static void pick(Activity a, String title) {
		MenuItem item = options(a).findMenuItem(title);
		// Mirrors the framework: when the activity does not consume the item, the item's own
		// intent is started instead.
		if (!a.onOptionsItemSelected(item)) a.startActivity(item.getIntent());
	}

	/**
	 * Assumes the latest dialog is an AlertDialog; any other kind fails here with a
	 * ClassCastException.
	 */
	private static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static void key(Activity a, int code) {
		// Both halves are sent because a screen may act on either the down or the up event.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private static boolean shown(String text) {
		// Searches every dialog shown so far, not only the latest, so text under a later dialog
		// still counts.
		for (Dialog d : ShadowDialog.getShownDialogs()) if (Host.dialogText(d).contains(text)) return true;
		return false;
	}

	private String config(int type) {
		// A fresh adapter per call, closed in finally, so repeated polling inside host.until
		// leaves no open database handles.
		ConfigDbAdapter db = new ConfigDbAdapter(host.app).open();
		try { return db.FetchConfig(type); } finally { db.close(); }
	}

	@Test
	public void programSettingsAreKeptInTbConfigAndApplied() throws Exception {
		host = new Host(PLAIN);
		OrderSelectAct orders = host.login();
		// The driver has the driving service only, so the menu offers no service settings.
		assertNull(options(orders).findMenuItem("서비스설정"));		// he has the driving service only
		pick(orders, "환경설정");
		ConfigProgramAct cfg = host.waitFor(ConfigProgramAct.class, 10000);
		// The seek bar's progress is the size minus 14, so progress 6 below saves "20" and yields
		// 20-sp text on the order rows.
		cfg.findViewById(R.id.btn_OrderListTextSize).performClick();
		((SeekBar) cfg.findViewById(R.id.Seek_TextSize)).setProgress(20 - 14);
		cfg.findViewById(R.id.View_ColorSAddr).performClick();
		// The colour dialog's content holds the palette as its first child, laid out in rows of
		// swatches.
		ViewGroup palette = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) palette.getChildAt(1)).getChildAt(0).performClick();		// red
		cfg.findViewById(R.id.chk_UseVoluomKey).performClick();
		cfg.findViewById(R.id.Rdo_AllocSoundType_2).performClick();
		cfg.findViewById(R.id.btn_ok).performClick();
		// Confirming saves all four changes at once; the success dialog must be acknowledged
		// before the screen returns to the orders.
		assertTrue(host.until(() -> Host.lastDialog().contains("설정저장이 성공"), 10000));
		ok();
		assertTrue(host.until(() -> host.top() == orders, 10000));
		// Polled rather than read once, so a save that finishes after the dialog still passes.
		assertTrue(host.until(() -> config(3002).equals("20") && config(1003).equals(Integer.toString(Color.RED))
				&& config(3005).equals("Y") && config(3013).equals("O2"), 10000));
		// applied: the order rows show the start in red at the new size, and the volume-down key picks an order
		ListView list = (ListView) orders.findViewById(R.id.List_Order);
		TextView start = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_StartAddr);
		assertEquals(Color.RED, start.getCurrentTextColor());
		// getTextSize is in pixels, so 20 sp is 20 times scaledDensity; 0.01 absorbs float
		// rounding.
		assertEquals(20 * orders.getResources().getDisplayMetrics().scaledDensity, start.getTextSize(), 0.01);
		// With the volume key now enabled, volume-down on the order list must open the approval
		// screen.
		key(orders, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertNotNull(host.waitFor(ApproveWaitAct.class, 10000));
	}

	@Test
	public void leavingProgramSettingsWithCloseKeepsTheOldValues() throws Exception {
		host = new Host(DRIVER);
		OrderSelectAct orders = host.login();
		pick(orders, "환경설정");
		ConfigProgramAct cfg = host.waitFor(ConfigProgramAct.class, 10000);
		cfg.findViewById(R.id.chk_UseVoluomKey).performClick();
		// Close must neither store the checkbox change nor apply it to the running service.
		cfg.findViewById(R.id.btn_exit).performClick();
		assertTrue(host.until(() -> host.top() == orders, 10000));
		assertEquals("N", host.service.GetConfigData().GetUseVolumKeyYN());
		// No row for this type was ever written, so the read returns an empty value.
		assertEquals("", config(3005));
	}

	@Test
	public void driverChoosesHisDispatchServicesButNotNone() throws Exception {
		host = new Host(TWO_SERVICES);
		pick(host.login(), "서비스설정");
		ConfigServiceAct svc = host.waitFor(ConfigServiceAct.class, 10000);
		// The driver has two services, so both the all box and the quick box start checked.
		CheckBox all = (CheckBox) svc.findViewById(R.id.chk_serviceA), quick = (CheckBox) svc.findViewById(R.id.chk_serviceQ);
		assertTrue(all.isChecked() && quick.isChecked() && quick.isShown());
		assertTrue(Host.texts(svc).contains("\n전체\n대리운전\n퀵\n확인\n"));	// his own services only, by name
		// Unchecking all clears every service box, leaving none selected.
		all.performClick();						// "all" off turns every service off: refused
		svc.findViewById(R.id.btn_service_ok).performClick();
		// Gives the refusal dialog time to appear; the server's list must stay unchanged.
		host.run(1000);
		assertTrue(Host.lastDialog().contains("서비스를 하나이상 선택하세요"));
		assertEquals("10001,10002", host.server.services(TWO_SERVICES));
		// Checking this box alone leaves exactly one service, which the server then holds as
		// 10001.
		svc.findViewById(R.id.chk_serviceP).performClick();
		svc.findViewById(R.id.btn_service_ok).performClick();
		assertTrue(host.until(() -> Host.lastDialog().contains("서비스 설정이 완료"), 10000));
		assertEquals("10001", host.server.services(TWO_SERVICES));
		ok();
		// The settings screen finishes only after the success dialog is acknowledged.
		assertTrue(host.until(() -> svc.isFinishing(), 10000));
		pick(host.waitFor(OrderSelectAct.class, 10000), "서비스설정");
		ConfigServiceAct again = host.waitFor(ConfigServiceAct.class, 10000);
		// Reopening reads the saved choice back, proving it was stored and not only shown.
		assertFalse(((CheckBox) again.findViewById(R.id.chk_serviceQ)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.chk_serviceP)).isChecked());
	}

	/**
	 * Opens the menu dialog from the screen's menu button, requires the item to be visible, taps
	 * it and returns whatever screen is on top afterwards.
	 */
	private Activity fromMenu(Activity from, int item) throws Exception {
		from.findViewById(R.id.btn_Menu).performClick();
		View button = ShadowDialog.getLatestDialog().findViewById(item);
		assertTrue(button.isShown());
		button.performClick();
		// The new screen may start asynchronously, so wait until the top screen changes.
		assertTrue(host.until(() -> host.top() != from, 10000));
		return host.top();
	}

	@Test
	public void menuOpensTheScreenOfEveryItemTheLoginSwitchesOn() throws Exception {
		host = new Host(DRIVER);
		OrderSelectAct orders = host.login();
		// Each row pairs a menu button with the screen it must open for this driver.
		Object[][] items = { {R.id.btn_WorkInfo, WorkHistoryAct.class}, {R.id.btn_NoticeListAct, NoticeListAct.class},
			{R.id.btn_driverinfo, MyInfoAct.class}, {R.id.btn_OrderHistoryAct, OrderHistoryAct.class}, {R.id.btn_ConfigProgram, ConfigProgramAct.class},
			{R.id.btn_ConfigLocation, ConfigLocationAct.class}, {R.id.btn_DistributedAct, DistributedAct.class}, {R.id.btn_Shuttle, ShuttleAct.class},
			{R.id.btn_GallaZaTalk, GallaZaTalkAct.class}, {R.id.btn_ReservationList, ReservationListAct.class},
			{R.id.btn_SelectPickUp, PickupSelectAct.class}, {R.id.btn_PickUpHis, PickupHistoryAct.class}, {R.id.btn_FeeList, FeeListAct.class},
			{R.id.btn_GradeList, GradeAct.class}, {R.id.btn_PointList, PointAct.class} };
		for (Object[] item : items) {
			Activity screen = fromMenu(orders, (Integer) item[0]);
			assertEquals(item[1], screen.getClass());
			// Back returns to the order screen so every round starts from the same place.
			key(screen, KeyEvent.KEYCODE_BACK);
			assertTrue(host.until(() -> host.top() == orders, 10000));
		}
		Activity work = fromMenu(orders, R.id.btn_WorkInfo);
		// The order item is reachable from another screen too and brings the order screen back on
		// top.
		assertTrue(fromMenu(work, R.id.btn_OrderSelectAct) instanceof OrderSelectAct);	// "오더", from another screen
		host.top().findViewById(R.id.btn_Menu).performClick();
		View consignment = ShadowDialog.getLatestDialog().findViewById(R.id.btn_Consignmenthistory);
		// A missing button and a hidden one both mean the item is switched off.
		assertTrue(consignment == null || !consignment.isShown());		// consignment is off for him
	}

	@Test
	public void mainMenuListOpensTheScreenOfEveryItemTheLoginSwitchesOn() throws Exception {
		host = new Host(TWO_SERVICES);
		host.login();
		Object[][] rows = { {"오더", OrderSelectAct.class}, {"배차리스트", WorkHistoryAct.class}, {"지원콜", PickupSelectAct.class},
			{"지원내역", PickupHistoryAct.class}, {"위치설정", ConfigLocationAct.class}, {"공지사항", NoticeListAct.class},
			{"내정보조회", MyInfoAct.class}, {"콜/캐쉬이력", OrderHistoryAct.class}, {"기사분포", DistributedAct.class},
			{"환경설정", ConfigProgramAct.class}, {"서비스설정", ConfigServiceAct.class}, {"셔틀", ShuttleAct.class},
			{"이용약관", AgreementAct.class}, {"프로그램정보", ProgramInfoAct.class} };
		for (int i = 0; i < rows.length; i++) {
			// Each round reopens the clock-in screen and its menu list, because picking a row
			// finishes the menu screen.
			host.open(MainAct.class, new Intent()).findViewById(R.id.btn_Menu).performClick();	// back on the clock-in screen
			MainManuAct menu = host.waitFor(MainManuAct.class, 10000);
			ListView list = (ListView) menu.findViewById(R.id.List_Notice);
			// The list holds exactly one row per entry of the table, in the same order.
			assertEquals(rows.length, list.getAdapter().getCount());
			assertEquals(rows[i][0], ((ManuData) list.getAdapter().getItem(i)).GetTitle());
			list.performItemClick(null, i, i);
			assertTrue(host.until(() -> menu.isFinishing() && host.top() != menu, 10000));
			assertEquals(rows[i][1], host.top().getClass());
		}
	}

	@Test
	public void foregroundNotificationBringsTheAppBackThroughNaviMapWakeUp() throws Exception {
		host = new Host(DRIVER);
		OrderSelectAct orders = host.login();
		// Logging in starts the background service in the foreground with its notification.
		assertEquals(1004, shadowOf(host.service).getLastForegroundNotificationId());
		// Sending the content intent stands for the driver tapping the notification; the started
		// intent is then opened by hand.
		shadowOf(host.service).getLastForegroundNotification().contentIntent.send();	// the driver taps it
		NaviMapWakeUpAct wake = host.open(NaviMapWakeUpAct.class, shadowOf(host.app).getNextStartedActivity());
		// it re-launches itself with the screen in front; being singleTop and on top, it receives that itself
		Intent again = shadowOf(host.app).getNextStartedActivity();
		assertEquals(NaviMapWakeUpAct.class.getName(), again.getComponent().getClassName());
		// The relaunch carries the start-screen request in its extra.
		assertEquals(6, again.getIntExtra("REQ_START_ACT", -1));
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
				host.app.getPackageManager().getActivityInfo(new ComponentName(host.app, NaviMapWakeUpAct.class), 0).launchMode);
		// The wake-up screen finishes itself after relaunching, leaving the order screen on top.
		assertTrue(wake.isFinishing());
		assertTrue(host.until(() -> host.top() == orders, 10000));
	}

	@Test
	public void reportAfterClockingInBringsTheNewTalkAndTheReservation() throws Exception {
		host = new Host(DRIVER);
		host.login();
		NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first report after clocking in posts the talk notification; it is polled because the
		// report arrives asynchronously.
		assertTrue(host.until(() -> shadowOf(nm).getNotification(1) != null, 10000));
		assertTrue(shown("예약오더가 배차되었습니다"));
		Notification talk = shadowOf(nm).getNotification(1);
		assertEquals("새로운 상황실대화가 있습니다", shadowOf(talk).getContentText().toString());
		// Tapping the talk notification opens the talk screen.
		talk.contentIntent.send();
		assertNotNull(host.waitFor(GallaZaTalkAct.class, 10000));
	}

	@Test
	public void locationIsReportedEvery20sWithTheOfficesPopupAndNewNotice() throws Exception {
		host = new Host(TWO_SERVICES);
		host.server.officeMessage(TWO_SERVICES, "첫 팝업", true);
		host.login();
		// The first popup comes with the report sent right after clocking in.
		assertTrue(host.until(() -> shown("첫 팝업"), 10000));			// the report right after clocking in
		long t = System.currentTimeMillis();
		host.server.officeMessage(TWO_SERVICES, "둘째 팝업", true);
		host.server.postNotice("야간 안전운행", "음주 단속 구간 안내", "Y");
		assertTrue(host.until(() -> shown("둘째 팝업"), 25000));		// the next one
		// The second popup must wait for the next report, so over 15 s pass between queuing it and
		// its display, with some slack under the 20-s interval.
		assertTrue(System.currentTimeMillis() - t > 15000);
		// The notice posted together with the popup opens the notice screen.
		assertNotNull(host.waitFor(NoticeAct.class, 10000));
	}

	/** The orders (number first) of the latest list the app sent to the home-screen widget. */
	private String widgetOrders() {
		// Stays empty if no matching broadcast was sent.
		String list = "";
		// Scans every broadcast and keeps the last order-list one, so the result reflects the
		// newest list.
		for (Intent i : shadowOf(host.app).getBroadcastIntents())
			if ("Service_Widget_Change".equals(i.getAction()) && i.getIntExtra("Service_Widget_Msg_Type", 0) == 3)
				list = i.getStringArrayListExtra("Widget_Service_Order_List").toString();
		return list;
	}

	@Test
	public void orderListIsPolledAndPushedToTheWidget() throws Exception {
		host = new Host(DRIVER);
		ListView list = (ListView) host.login().findViewById(R.id.List_Order);
		// The driver starts with three open orders, both in the list and in the widget.
		assertTrue(host.until(() -> list.getAdapter().getCount() == 3 && widgetOrders().contains("5001"), 10000));
		host.server.takeOrder("01098765432", "5001");			// another driver takes one
		// Only polling can reveal the taken order, so the list must shrink to two within 15 s.
		assertTrue(host.until(() -> list.getAdapter().getCount() == 2, 15000));
		assertFalse(widgetOrders().contains("5001"));
		assertTrue(widgetOrders().contains("5002"));
	}

	@Test
	public void routeIsReportedWhileDriving() throws Exception {
		host = new Host(ALLOCATED);
		// A paid driver with an allocated order is sent straight to the allocation screen after
		// loading.
		host.server.markPaid(ALLOCATED);
		host.open(LoadingAct.class, new Intent(Intent.ACTION_MAIN));
		assertTrue(host.until(() -> Host.lastDialog().contains("배차수행 화면으로"), 20000));
		ok();
		AllocProcessAct alloc = host.waitFor(AllocProcessAct.class, 10000);
		// Lets the allocation screen finish loading before its start button is pressed.
		host.settle();
		alloc.findViewById(R.id.btn_AllocStart).performClick();		// start driving
		assertTrue(host.until(() -> "11705".equals(host.server.orderState("5401")), 10000));
		// Each new location fix while driving must reach the server as one more track point, so
		// two fixes give at least two.
		host.locate(37.5680, 126.9790);
		assertTrue(host.until(() -> host.server.trackPoints("5401") >= 1, 10000));
		host.locate(37.5700, 126.9800);
		assertTrue(host.until(() -> host.server.trackPoints("5401") >= 2, 10000));
	}

	@Test
	public void programEndFromTheMenuRestsTheDriverAndClosesEveryScreen() throws Exception {
		host = new Host(TWO_SERVICES);
		OrderSelectAct orders = host.login();
		orders.findViewById(R.id.btn_Menu).performClick();
		// Lets the menu dialog settle before its end button is used.
		host.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ProgramEnd).performClick();
		// Ending the program first reports the driver's state change to the server, then closes
		// the service and every screen.
		assertTrue(host.until(() -> "12009".equals(host.server.driverState(TWO_SERVICES)), 10000));
		assertTrue(host.until(() -> host.service.isProgClose() && orders.isFinishing(), 10000));
		// The service must also leave the foreground, removing its notification.
		assertTrue(shadowOf(host.service).isForegroundStopped());
	}
}
