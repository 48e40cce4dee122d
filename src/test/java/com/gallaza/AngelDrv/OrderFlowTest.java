/*
 * Robolectric tests walk the driver app through its order screens, from the open order list to a
 * completed trip, against a Host that runs the app next to a local server. Each test asserts on
 * two things: the text shown on screen, and the order state or trip record that the server
 * reports. The helpers chain together. login waits for the list to fill, and row selects an order
 * by its sequence. pick, accept and drive then click through the waiting, allocation and driving
 * screens. tap and again retry a click while a condition is polled. login creates the Host only
 * when the test has not already done so, and tearDown stops it after every test.
 */
package com.gallaza.AngelDrv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallaza.AngelDrv.Data.OrderListData;
import com.locnall.KimGiSa.Engine.SMS.CremoteActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import host.Host;

/** The order flow, from the open orders to the completed trip. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
	/**
	 * The tests expect these two drivers to behave differently: D9 is refused order 5001 and
	 * completes through OrderAfterLocationAct, while D1 completes through OrderAfterPayAct.
	 */
	private static final String D1 = "01012345678", D9 = "01033330009";
	/**
	 * One Host per test; it stays null until login or the test itself creates it.
	 */
	private Host host;

	@After
	public void tearDown() {
		// The null check covers a test that fails before any Host was built.
		if (host != null) host.stop();
	}

	private OrderSelectAct login(String phone) throws Exception {
		// A Host that a test has already made is reused, so packages installed and orders released
		// before login are kept.
		if (host == null) host = new Host(phone);
		OrderSelectAct orders = host.login();
		// The test fails unless the order list shows at least one row within 15 seconds, because
		// row lookups need loaded data.
		assertTrue(host.until(() -> ((ListView) orders.findViewById(R.id.List_Order)).getCount() > 0, 15000));
		return orders;
	}

	/**
	 * Checks every list position and clicks each one whose order sequence equals seq; if nothing
	 * matches, nothing is clicked. It returns the activity so that calls can chain into open.
	 */
	private Activity row(Activity orders, String seq) {	// taps the order's row
		ListView list = (ListView) orders.findViewById(R.id.List_Order);
		for (int i = 0; i < list.getCount(); i++)
			if (((OrderListData) list.getItemAtPosition(i)).GetOrderSeq().equals(seq)) list.performItemClick(null, i, i);
		return orders;
	}

	/**
	 * Selects the order, then clicks OK until ApproveWaitAct is on top.
	 */
	private Activity pick(Activity orders, String seq) throws Exception {
		return open(row(orders, seq), R.id.btn_ok, ApproveWaitAct.class);
	}

	/**
	 * Runs the whole chain: login, pick, then OK on the waiting screen until AllocProcessAct is on
	 * top.
	 */
	private Activity accept(String phone, String seq) throws Exception {
		return open(pick(login(phone), seq), R.id.btn_ok, AllocProcessAct.class);
	}

	private Activity drive(String phone, String seq) throws Exception {
		Activity a = accept(phone, seq);
		// Clicks start until the server reports state 11705 for the order and the screen text
		// contains the driving label.
		assertTrue(tap(a, R.id.btn_AllocStart, () -> is(seq, "11705").call() && texts(a).contains("운행중")));
		return a;
	}

	// Taps again, as a driver does, while the app waits for another reply.
	private boolean tap(Activity a, int id, Callable<Boolean> done) throws Exception {
		// The view is looked up again on every attempt, so each round clicks the view that is
		// current at that moment.
		return again(() -> a.findViewById(id).performClick(), done);
	}

	/**
	 * Each round runs act and then polls done for up to 2.5 s, for at most five rounds. That is
	 * about 12.5 s in the worst case before it returns false, and act may run more than once.
	 */
	private boolean again(Runnable act, Callable<Boolean> done) throws Exception {
		for (int n = 0; n < 5; n++) {
			act.run();
			if (host.until(done, 2500)) return true;
		}
		return false;
	}

	/**
	 * After the assertion passes, host.top() is an instance of screen, so callers can go on using
	 * it.
	 */
	private Activity open(Activity a, int id, Class<?> screen) throws Exception {
		assertTrue(tap(a, id, () -> screen.isInstance(host.top())));
		return host.top();
	}

	/**
	 * Returns a Callable so that each poll reads the server state afresh, rather than once when
	 * the check is built.
	 */
	private Callable<Boolean> is(String seq, String state) {
		return () -> state.equals(host.server.orderState(seq));
	}

	/**
	 * Tests split the record on ";" and read field 3 for the legs; they check the start of the
	 * record for the amount paid.
	 */
	private String trip(String seq) {	// "paid;end;waypoints;legs;car;cancel;customer wait"
		return host.server.trip(seq);
	}

	/**
	 * True once text appears, within 10 s, either in Host's last dialog message or in the visible
	 * views of the latest dialog.
	 */
	private boolean says(String text) throws Exception {
		return host.until(() -> Host.lastDialog().contains(text) || texts(ShadowDialog.getLatestDialog()).contains(text), 10000);
	}

	/**
	 * Waits until a dialog whose message contained progress has been shown and is no longer
	 * showing.
	 */
	private boolean done(String progress) throws Exception {
		return host.until(() -> Host.lastDialog().contains(progress) && !dialog().isShowing(), 10000);
	}

	/**
	 * Callers use this right after a click that opens an AlertDialog; any other dialog type would
	 * throw ClassCastException.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Walks the tree depth first under an Activity's or Dialog's decor view, or under a plain
	 * view, adding each TextView's text followed by a newline. Null gives "", and a view that is
	 * not VISIBLE gives "", which cuts off its whole subtree. For example, a group holding visible
	 * TextViews "A" and "B" yields "A\nB\n".
	 */
	private static String texts(Object o) {
		if (o == null || o instanceof View && ((View) o).getVisibility() != View.VISIBLE) return "";
		View v = o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView() : (View) o;
		StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	private void choose(Activity a, int id, String text) throws Exception {
		Spinner sp = (Spinner) a.findViewById(id);
		host.settle();
		// Selects the first item whose text contains text as a substring, polling for up to 10 s
		// while the spinner's items load.
		assertTrue(host.until(() -> {
			for (int i = 0; i < sp.getCount(); i++)
				if (sp.getItemAtPosition(i).toString().contains(text)) {
					sp.setSelection(i);
					return true;
				}
			return false;
		}, 10000));
		host.run(300);
	}

	/**
	 * Registers a bare PackageInfo with Robolectric's shadow package manager so that the app finds
	 * the package installed; no activities or services come with it.
	 */
	private void install(String pkg) {	// the phone has this app
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		shadowOf(host.app.getPackageManager()).installPackage(info);
	}

	// The list follows the driver's options (26); a pick asks for the order (101).
	@Test
	public void optionsNarrowTheListAndAPickIsOffered() throws Exception {
		OrderSelectAct orders = login(D1);
		ListView list = (ListView) orders.findViewById(R.id.List_Order);
		assertTrue(again(() -> {
			orders.findViewById(R.id.btn_Option).performClick();
			((SeekBar) dialog().findViewById(R.id.Seek_ViewLimit)).setProgress(0);	// 1Km: only the city hall's order
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}, () -> list.getCount() == 1));
		// The pick must show the order's customer text while the server holds the order at 11701.
		assertTrue(texts(pick(orders, "5001")).contains("박고객") && is("5001", "11701").call());
	}

	// The widget's order and delete buttons; in the background, a new order's popup.
	@Test
	public void widgetAndPopupPickOrders() throws Exception {
		OrderSelectAct orders = login(D1);
		ListView list = (ListView) orders.findViewById(R.id.List_Order);
		row(orders, "5003");		// the widget deletes another order: the driver's pick stays his
		// Message type 2 with order 5001 removes that row, so the list drops to 2. OK then opens
		// the row selected earlier, which the later text check confirms.
		host.app.sendBroadcast(new Intent("Widget_Service_Change").setPackage(host.app.getPackageName())
				.putExtra("Widget_Service_Msg_Type", 2).putExtra("Widget_Service_OrderNum", "5001"));
		assertTrue(host.until(() -> list.getCount() == 2, 5000));
		Activity picked = open(orders, R.id.btn_ok, ApproveWaitAct.class);
		assertTrue(texts(picked).contains("코엑스") && tap(picked, R.id.btn_end, () -> host.top() instanceof OrderSelectAct));
		// Message type 1 with order 5002 opens ApproveWaitAct directly, with no row selected.
		assertTrue(again(() -> host.app.sendBroadcast(new Intent("Widget_Service_Change").setPackage(host.app.getPackageName())
				.putExtra("Widget_Service_Msg_Type", 1).putExtra("Widget_Service_OrderNum", "5002")), () -> host.top() instanceof ApproveWaitAct));
		Activity wait = host.top();
		assertTrue(texts(wait).contains("서울역") && tap(wait, R.id.btn_end, () -> host.top() instanceof OrderSelectAct));
		// The app goes to the background and runs 5.5 s before the server releases order 5005, so
		// the order shows up as a popup window of the service rather than in the list.
		host.home();
		host.run(5500);
		host.server.releaseOrder("5005");
		ShadowWindowManagerImpl wm = Shadow.extract(host.service.getSystemService(Context.WINDOW_SERVICE));
		// The popup view must already be attached at this point, because get() throws if none is
		// found; only its text is polled for afterwards.
		View pop = wm.getViews().stream().filter(v -> v.findViewById(R.id.btn_AcceptPopup) != null).findFirst().get();
		assertTrue(host.until(() -> texts(pop).contains("도 : 코엑스"), 15000));
		assertTrue(again(() -> pop.findViewById(R.id.btn_AcceptPopup).performClick(), () -> host.top() instanceof ApproveWaitAct));
		assertTrue(texts(host.top()).contains("오고객") && is("5005", "11701").call());
	}

	// Refusing in the countdown (104) gives the order back; accepting (103) allocates it.
	@Test
	public void refuseGivesTheOrderBackAndAcceptAllocatesIt() throws Exception {
		OrderSelectAct orders = login(D1);
		Activity wait = pick(orders, "5003");
		// The waiting screen must show a number followed by the seconds unit, which is the
		// countdown.
		assertTrue(texts(wait).contains("코엑스") && texts(wait).matches("(?s).*\\d+초.*"));
		assertTrue(tap(wait, R.id.btn_end, () -> host.top() instanceof OrderSelectAct && is("5003", "11703").call()));
		assertTrue(texts(open(pick(orders, "5002"), R.id.btn_ok, AllocProcessAct.class)).contains("봉래동2가"));
		// Accepting moves the order to 11704 and records D1 as its driver.
		assertTrue(is("5002", "11704").call() && D1.equals(host.server.orderDriver("5002")));
	}

	// Accepting a stand-by order (118) keeps it held for the driver, the countdown starting again.
	@Test
	public void standByAcceptKeepsTheOrderHeld() throws Exception {
		// The Host is built first so that order 5006 is released before login, which then reuses
		// this Host.
		host = new Host(D1);
		host.server.releaseOrder("5006");
		Activity wait = pick(login(D1), "5006");
		assertFalse(texts(wait).contains("콜수락 성공"));
		assertTrue(tap(wait, R.id.btn_ok, () -> texts(wait).contains("콜수락 성공")));
		// The same waiting screen stays on top and the order stays at 11701 with D1 as its driver.
		assertTrue(host.top() == wait && is("5006", "11701").call() && D1.equals(host.server.orderDriver("5006")));
	}

	// A pushed allocation ('A', 102) is accepted.
	@Test
	public void pushedAllocationIsAccepted() throws Exception {
		login(D1);
		// The server pushes the allocation; no row is clicked, and AutoApproveWaitAct is expected
		// to open by itself.
		host.server.pushAllocation(D1, "5002");
		Activity auto = host.waitFor(AutoApproveWaitAct.class, 10000);
		assertTrue(texts(auto).contains("콜비: 3,600원"));
		assertTrue(tap(auto, R.id.btn_ok, () -> host.top() instanceof AllocProcessAct && is("5002", "11704").call()));
	}

	// Customer info, call, arrival SMS (112), waiting (29), driving (106).
	@Test
	public void carryOutTheAllocation() throws Exception {
		Activity alloc = accept(D1, "5001");
		alloc.findViewById(R.id.btn_CustInfo).performClick();
		assertTrue(texts(dialog()).contains("박고객"));
		alloc.findViewById(R.id.btn_Phone).performClick();
		dialog().findViewById(R.id.btn_CustCid1).performClick();
		// host.outside holds intents that leave the app; the phone dialog's first number must
		// produce a tel: intent.
		assertTrue(host.until(() -> host.outside.stream().anyMatch(i -> "tel:01055550001".equals(i.getDataString())), 5000));
		assertTrue(tap(alloc, R.id.btn_SMS, () -> Host.lastDialog().contains("도착문자 전송이 성공")));
		// Starting to wait puts "waiting" in the trip record's last field.
		assertTrue(tap(alloc, R.id.btn_StartWaiting, () -> trip("5001").endsWith(";waiting")));
		assertTrue(tap(alloc, R.id.btn_AllocStart, () -> is("5001", "11705").call() && texts(alloc).contains("운행중")));
		// After driving starts, the last field holds a count followed by s, for example ";42s".
		assertTrue(trip("5001").matches(".*;\\d+s"));
	}

	// The navigation plug-in refuses its licence, the app says why; its own map shows the route.
	@Test
	public void naviPlugInRefusesItsLicenceAndTheMapStartsDriving() throws Exception {
		// The Host is built first so that the plug-in's package, its resolvable service intent and
		// a bindable Binder exist before the app logs in.
		host = new Host(D1);
		install("com.thinkware.i3dlite");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.thinkware.i3dlite";
		info.nonLocalizedLabel = "SolutionPlugIn";
		Intent plugIn = new Intent("com.thinkware.i3dlite.plugin.solution");
		shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(plugIn, info);
		shadowOf(host.app).setComponentNameAndServiceForBindServiceForIntent(new Intent(plugIn).setPackage("com.thinkware.i3dlite"),
				new ComponentName("com.thinkware.i3dlite", "P"), new Binder());
		Activity alloc = accept(D1, "5001");
		// The app must show the licence toast and not switch to the plug-in's map.
		assertTrue(ShadowToast.showedToast("아이나비맵에 시리얼번호 입력이 필요합니다.(201)") && !host.service.isNaviMapUsed());
		Activity map = open(alloc, R.id.btn_CustLocation, GMapLocationAct.class);
		assertTrue(host.until(() -> texts(map).contains("서울시청\n[도착]"), 5000));
		// OK on the map screen starts the trip, as the start button does elsewhere, moving the
		// order to 11705.
		assertTrue(tap(map, R.id.btn_ok, is("5001", "11705")));
	}

	// Driving hands the route to the navigation app.
	@Test
	public void drivingHandsTheRouteToTheNavigationApp() throws Exception {
		host = new Host(D1);
		install("com.locnall.KimGiSa");
		drive(D1, "5001");
		// With the navigation package installed, driving must open CremoteActivity with guidance
		// toward the destination.
		assertTrue(texts(host.waitFor(CremoteActivity.class, 10000)).contains("안내: 강남역 (37.49"));
	}

	// A waypoint at the driver's place (137, 113) and the arrival time there (137).
	@Test
	public void waypointAndLegTimes() throws Exception {
		Activity alloc = drive(D1, "5001");
		// Sets the device position and runs the Host for 1.5 s before the waypoint button is
		// clicked.
		host.locate(37.5547, 126.9707);
		host.run(1500);
		alloc.findViewById(R.id.btn_AddPath).performClick();
		assertTrue(says("현위치를 경유지로"));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The waypoint's label appears on screen, and the trip record gains the place name
		// followed by a comma.
		assertTrue(host.until(() -> texts(alloc).contains("경1"), 10000) && trip("5001").contains("봉래동2가,"));
		// Field 3 must start with two four-digit times separated by slashes, for example
		// "1210/1240/".
		assertTrue(tap(alloc, R.id.btn_PathEnd2, () -> trip("5001").split(";")[3].matches("\\d{4}/\\d{4}/.*")));
	}

	// With path editing on (useEditPathToPDA), today's trip's leg times are edited on its path screen (137).
	@Test
	public void pathScreenEditsTheLegTimes() throws Exception {
		// This driver has one trip today, 5303, reached through the menu's work history rather
		// than the order list.
		login("01033330017").findViewById(R.id.btn_Menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_WorkInfo).performClick();
		Activity work = host.waitFor(WorkHistoryAct.class, 10000);
		assertTrue(host.until(() -> ((ListView) work.findViewById(R.id.List_Order)).getCount() == 1, 10000));
		row(work, "5303");
		Activity path = open(open(work, R.id.btn_ok, AllocProcessAct.class), R.id.btn_BillProc, PathInfo_exAct.class);
		Activity edit = open(path, R.id.btn_EditPath, PathEditAct.class);
		((TextView) edit.findViewById(R.id.edit_StartTime)).setText("1210");
		((TextView) edit.findViewById(R.id.edit_EndTime)).setText("1240");
		((TextView) edit.findViewById(R.id.edit_Km)).setText("7");
		assertTrue(tap(edit, R.id.btn_SavePath, () -> Host.lastDialog().contains("경로정보가 저장되었습니다")));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The saved leg is start 1210, end 1240 and 7 km, stored as "1210/1240/7^" and shown on
		// the path screen as the end time "12 : 40".
		assertTrue(host.until(() -> host.top() == path && texts(path).contains("12 : 40"), 10000) && trip("5303").split(";")[3].equals("1210/1240/7^"));
	}

	// A veto (108) gives the order back.
	@Test
	public void vetoGivesTheOrderBack() throws Exception {
		Activity alloc = accept(D1, "5001");
		assertTrue(again(() -> {
			alloc.findViewById(R.id.btn_OrderVeto).performClick();
			// This assertion runs on every round, so a retried round expects the same remaining
			// count of 2.
			assertTrue(Host.lastDialog().contains("남은 거부권 횟수 : 2"));
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}, () -> Host.lastDialog().contains("배차가 취소되었습니다")));
		// The order goes back to 11703, and the trip record gains the field 12411.
		assertTrue(is("5001", "11703").call() && trip("5001").contains(";12411;"));
	}

	// Route areas (27), waiting time, the signature and its upload, 119, 107 with the fare.
	@Test
	public void completeWithFareAreasAndSignature() throws Exception {
		Activity pay = open(drive(D1, "5003"), R.id.btn_AllocComplete, OrderAfterPayAct.class);
		assertTrue(texts(pay).contains("요금 : 30,000원"));
		choose(pay, R.id.spn_Do1, "경기도");
		choose(pay, R.id.spn_Si1, "성남시분당구");
		choose(pay, R.id.spn_Dong1, "백현동");
		choose(pay, R.id.spn_WaitTime, "20분");
		Activity sign = open(pay, R.id.btn_Sign, OrderSignAct.class);
		ViewGroup pad = (ViewGroup) sign.findViewById(R.id.lo_Sign);
		assertTrue(host.until(() -> pad.getChildCount() > 0, 5000));
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			pad.getChildAt(pad.getChildCount() - 1).dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 20 + 50 * a, 20 + 20 * a, 0));
		// Closing the signature returns to the same payment activity instance.
		assertTrue(open(sign, R.id.btn_ok, OrderAfterPayAct.class) == pay);
		assertTrue(tap(pay, R.id.btn_ok, is("5003", "11706")));
		// With a signature, the server receives 5003.png.
		assertTrue(host.server.upload("5003.png") != null && trip("5003").startsWith("36000;"));	// +5,000 백현동, +1,000 20분
	}

	// Completing at the drop-off area the driver picks (34, 27, 107).
	@Test
	public void completeAtThePickedDropOff() throws Exception {
		// D9's completion goes to OrderAfterLocationAct instead of the payment screen.
		Activity loc = open(drive(D9, "5002"), R.id.btn_AllocComplete, OrderAfterLocationAct.class);
		choose(loc, R.id.spn_selectpoi_L, "서울특별시");
		choose(loc, R.id.spn_selectpoi_M, "영등포구");
		choose(loc, R.id.spn_selectpoi_S, "여의도동");
		assertTrue(tap(loc, R.id.btn_location_ok, is("5002", "11706")));
		// The record stores the amount paid, then the three chosen levels joined by spaces.
		assertTrue(trip("5002").startsWith("18000;서울특별시 영등포구 여의도동;"));
	}

	// The favourite route (Tracking/) and the trip's tracked route (19).
	@Test
	public void favouriteRouteAndTrackingOnTheMap() throws Exception {
		Activity alloc = drive(D1, "5003");
		Activity fav = open(alloc, R.id.btn_Favorite, FavoriteRouteAct.class);
		// The query's progress dialog must have opened and closed while the favourite screen stays
		// on top.
		assertTrue(done("선호경로 조회중") && host.top() == fav);
		fav.findViewById(R.id.btn_end).performClick();
		// Closing the favourite screen returns to an AllocProcessAct, which is fetched again
		// before the next step.
		alloc = host.waitFor(AllocProcessAct.class, 5000);
		Activity track = open(open(alloc, R.id.btn_AllocComplete, OrderAfterPayAct.class), R.id.btn_Tracking, OrderTrackingAct.class);
		assertTrue(done("조회중") && host.top() == track);
	}

	// Rule: an order the driver's cash does not cover can't be picked.
	@Test
	public void orderTheCashDoesNotCoverIsRefused() throws Exception {
		// All five rounds run out, about 12.5 s, without ApproveWaitAct appearing.
		assertFalse(tap(row(login(D9), "5001"), R.id.btn_ok, () -> host.top() instanceof ApproveWaitAct));
		// The refusal message appears, and the order stays at 11703.
		assertTrue(says("선택할 수 없는 콜 입니다.") && is("5001", "11703").call());
	}

	// Rule: no signature: the app asks first.
	@Test
	public void completingWithoutSignatureAsksFirst() throws Exception {
		Activity pay = open(drive(D1, "5003"), R.id.btn_AllocComplete, OrderAfterPayAct.class);
		assertTrue(again(() -> {
			pay.findViewById(R.id.btn_ok).performClick();
			// The confirmation must appear on every round before it is accepted.
			assertTrue(Host.lastDialog().contains("고객님의 서명없이 완료 처리 하시겠습니까?"));
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}, is("5003", "11706")));
		// Without a signature nothing is uploaded, and with no area or wait time chosen the fare
		// stays at 30000.
		assertTrue(host.server.upload("5003.png") == null && trip("5003").startsWith("30000;"));
	}
}
