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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import host.Host;

/** Support (pickup) calls and the waiting location. */
@RunWith(RobolectricTestRunner.class)
public class SupportCallTest {
	private static final String KIM = "01012345678";	// D1001: support calls on; did 7000 (done) for 이운전
	private static final String PARK = "01033330011";	// D1011: support calls on the order page; posted 7003 at 코엑스
	private static final String MOON = "01033330019";	// D1019: no support calls
	private Host host;
	/**
	 * Holds the dialog last pressed, so says() does not match it again when the next dialog
	 * carries the same text.
	 */
	private Dialog m_Seen;

	private interface Action { void run() throws Exception; }

	@After
	public void tearDown() {
		if (host == null) return;
		// Deliver what is queued while the top screen still listens: Robolectric would hand it to it after its end.
		shadowOf(Looper.getMainLooper()).idle();
		host.stop();
	}

	private OrderSelectAct login(String phone) throws Exception {
		host = new Host(phone);
		OrderSelectAct orders = host.login();
		assertNotNull(orders);
		return orders;
	}

	/** The app drops a request while another is under way (with an error sound): the driver tries again. */
	private void again(Action action, Callable<Boolean> done) throws Exception {
		// Makes up to four tries of 3 s each, then a final check that fails the test if done is
		// still false.
		for (int n = 0; n < 4; n++) {
			action.run();
			if (host.until(done, 3000)) return;
		}
		assertTrue(done.call());
	}

	private void tap(Activity screen, int id, Callable<Boolean> done) throws Exception {
		again(() -> screen.findViewById(id).performClick(), done);
	}

	private <T extends Activity> T click(Activity screen, int id, Class<T> cls) throws Exception {
		// Waits for a screen of that class on top, whether this tap or a retry opened it.
		tap(screen, id, () -> cls.isInstance(host.top()));
		return cls.cast(host.top());
	}

	private <T extends Activity> T menu(Activity screen, int item, Class<T> cls) throws Exception {
		again(() -> {
			screen.findViewById(R.id.btn_Menu).performClick();
			ShadowDialog.getLatestDialog().findViewById(item).performClick();
		}, () -> cls.isInstance(host.top()));
		return cls.cast(host.top());
	}

	/** A new dialog shows text. */
	private Callable<Boolean> says(String text) {
		return () -> ShadowDialog.getLatestDialog() != m_Seen && Host.lastDialog().contains(text);
	}

	/** Taps a button of the dialog on show. */
	private void press(int button) {
		m_Seen = ShadowDialog.getLatestDialog();
		((AlertDialog) m_Seen).getButton(button).performClick();
	}

	private Callable<Boolean> shows(Activity screen, String text) {
		return () -> Host.texts(screen).contains(text);
	}

	private Callable<Boolean> pickup(String seq, String state) {
		// The server's record reads "state;poster;taker;place", e.g. "23301;01012345678;;코엑스". The
		// ";" keeps one state from matching a longer one.
		return () -> host.server.pickup(seq) != null && host.server.pickup(seq).startsWith(state + ";");
	}

	private void pick(Activity screen, int spinner, String item, Callable<Boolean> next) throws Exception {
		Spinner s = (Spinner) screen.findViewById(spinner);
		// Position 0 never counts as found, so the wait lasts until the wanted item has been
		// loaded.
		assertTrue(item, host.until(() -> index(s, item) > 0, 10000));
		host.run(500);	// under Robolectric a spinner asks twice, so its list may come again
		// Goes back to 0 first, since re-selecting the position a spinner already holds fires no
		// selection event.
		again(() -> { s.setSelection(0); host.run(100); s.setSelection(index(s, item)); }, next);
	}

	private static int index(Spinner s, String item) {
		for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().equals(item)) return i;
		// Returns -1 when the item is absent.
		return -1;
	}

	private Callable<Boolean> has(Spinner s, String item) {
		return () -> index(s, item) > 0;
	}

	private Callable<Boolean> rows(Activity screen, int list) {
		return () -> ((ListView) screen.findViewById(list)).getAdapter().getCount() > 0;
	}

	private void row(Activity screen, int list, int position) throws Exception {
		ListView lv = (ListView) screen.findViewById(list);
		assertTrue(host.until(() -> lv.getAdapter().getCount() > position, 10000));
		// The id passed is 0 whatever the row.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
	}

	/** Near 강남역 the support list shows 7001 (강남역 11번 출구) first. */
	private PickupSelectAct supportListNearGangnam() throws Exception {
		OrderSelectAct orders = login(KIM);
		// Placed before the list opens, since the list is built around where the driver is at that
		// moment.
		host.locate(37.4979, 127.0276);
		PickupSelectAct list = click(orders, R.id.btn_Pickup, PickupSelectAct.class);
		assertTrue(host.until(shows(list, "강남역 11번 출구"), 15000));
		return list;
	}

	/** A landmark by district: 강남구 삼성동 → 코엑스 (27, 28). */
	private void pickCoex(SelectPoiAct poi) throws Exception {
		Spinner dong = (Spinner) poi.findViewById(R.id.spn_selectpoi_S);
		pick(poi, R.id.spn_selectpoi_M, "강남구", has(dong, "삼성동"));
		pick(poi, R.id.spn_selectpoi_S, "삼성동", rows(poi, R.id.lv_selectpoi_list));
		row(poi, R.id.lv_selectpoi_list, 0);
		poi.findViewById(R.id.btn_ok).performClick();
	}

	// The login reply's pickup flag decides: without it the order screen and the menu offer no support calls.
	@Test
	public void supportCallsAreOffToADriverWithoutThem() throws Exception {
		OrderSelectAct orders = login(MOON);
		assertEquals(View.GONE, orders.findViewById(R.id.btn_Pickup).getVisibility());
		orders.findViewById(R.id.btn_Menu).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ConfigLocation));
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_SelectPickUp));
	}

	// The list holds the open calls within the view limit of where the driver is; none picked, none asked.
	@Test
	public void browseSupportCallsNearTheDriver() throws Exception {
		PickupSelectAct list = menu(login(KIM), R.id.btn_SelectPickUp, PickupSelectAct.class);
		// The list's heading names the driver's place and the 5 km limit; 강남역 lies beyond it.
		assertTrue(host.until(shows(list, "서울특별시 중구 태평로1가/5Km"), 10000));
		assertFalse(Host.texts(list).contains("강남역 11번 출구"));
		tap(list, R.id.btn_ok, says("지원을 선택하여 주십시오"));
		// Moving alone does not refresh the open list, so it is closed and opened again from the
		// order screen.
		host.locate(37.4979, 127.0276);
		list.findViewById(R.id.btn_Close).performClick();
		list = click(host.waitFor(OrderSelectAct.class, 5000), R.id.btn_Pickup, PickupSelectAct.class);
		assertTrue(host.until(shows(list, "강남역 11번 출구"), 15000));
		assertTrue(Host.texts(list).contains("접수"));
	}

	// On the order page: "지원요청/내역" lists the driver's own calls; his open call can be withdrawn (126).
	@Test
	public void ownRequestsOnTheOrderPageAndWithdrawOne() throws Exception {
		PickupSelectActEx ex = menu(login(PARK), R.id.btn_PickUpHis, PickupSelectActEx.class);
		assertTrue(host.until(shows(ex, "코엑스"), 10000));
		PickupProcessAct process = click(ex, R.id.btn_ok, PickupProcessAct.class);
		assertTrue(host.until(shows(process, "상태 : 접수"), 5000));
		tap(process, R.id.btn_Complete, says("정상적으로 취소되었습니다."));	// "접수취소"
		press(AlertDialog.BUTTON_POSITIVE);
		// 23305 is the state a withdrawn call is left in.
		assertTrue(pickup("7003", "23305").call());
	}

	// The support call's place is a landmark picked by district; the request is posted (121).
	@Test
	public void postSupportRequestAtALandmark() throws Exception {
		PickupSelectAct list = menu(login(KIM), R.id.btn_SelectPickUp, PickupSelectAct.class);
		PickUpRegAct reg = click(list, R.id.btn_RegPickup, PickUpRegAct.class);
		pickCoex(click(reg, R.id.btn_SelectPoi, SelectPoiAct.class));
		assertTrue(host.until(() -> ((EditText) reg.findViewById(R.id.edit_PoiName)).getText().toString().equals("코엑스"), 5000));
		tap(reg, R.id.btn_ok, says("지원 등록에 성공하였습니다."));
		press(AlertDialog.BUTTON_POSITIVE);
		// 7004 is the number the server gives the next call, and its taker field stays empty.
		assertEquals("23301;" + KIM + ";;코엑스", host.server.pickup("7004"));
	}

	// The support call's place by subway line (23); the own open call then blocks a second request and is withdrawn from the list.
	@Test
	public void postSupportRequestAtASubwayStationThenWithdrawIt() throws Exception {
		PickupSelectAct list = menu(login(KIM), R.id.btn_SelectPickUp, PickupSelectAct.class);
		PickUpRegAct reg = click(list, R.id.btn_RegPickup, PickUpRegAct.class);
		pick(reg, R.id.spn_selectSubway_L, "2호선", has((Spinner) reg.findViewById(R.id.spn_selectSubway_S), "삼성"));
		pick(reg, R.id.spn_selectSubway_S, "삼성", shows(reg, "삼성역"));
		tap(reg, R.id.btn_ok, says("지원 등록에 성공하였습니다."));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("23301;" + KIM + ";;삼성역", host.server.pickup("7004"));
		assertTrue(host.until(shows(list, "삼성역"), 15000));
		tap(list, R.id.btn_RegPickup, says("이미 등록하신 지원이 있습니다."));
		row(list, R.id.List_Order, 0);
		// The assertion inside the retry makes any dialog other than the own-call notice fail at
		// once rather than be retried.
		again(() -> {
			list.findViewById(R.id.btn_ok).performClick();
			assertTrue(host.until(says("기사님 본인이 등록하신 콜 입니다."), 5000));
			press(AlertDialog.BUTTON_POSITIVE);	// "지원오더 취소"
		}, pickup("7004", "23305"));
	}

	// The support call's place on the map (GMapSelectAct: a touch is answered with its address).
	@Test
	public void postSupportRequestPickedOnTheMap() throws Exception {
		PickupSelectAct list = menu(login(KIM), R.id.btn_SelectPickUp, PickupSelectAct.class);
		PickUpRegAct reg = click(list, R.id.btn_RegPickup, PickUpRegAct.class);
		GMapSelectAct map = click(reg, R.id.btn_SelectMap, GMapSelectAct.class);
		final GoogleMap[] gmap = new GoogleMap[1];
		((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.gmapselect_map)).getMapAsync(g -> gmap[0] = g);
		assertTrue(host.until(() -> gmap[0] != null, 5000));
		gmap[0].performClick(new LatLng(37.5547, 126.9707));	// 서울역
		assertTrue(host.until(shows(map, "서울특별시"), 5000));
		map.findViewById(R.id.btn_ok).performClick();
		assertTrue(host.until(() -> host.top() == reg, 5000));
		tap(reg, R.id.btn_ok, says("지원 등록에 성공하였습니다."));
		// Checks only the state and that the poster's phone appears in the record.
		assertTrue(pickup("7004", "23301").call() && host.server.pickup("7004").contains(KIM));
	}

	// Another driver's call is offered (p), accepted (123) and carried out to completion (127).
	@Test
	public void acceptASupportCallAndCompleteIt() throws Exception {
		PickupSelectAct list = supportListNearGangnam();
		PickupApproveWaitAct offer = click(list, R.id.btn_ok, PickupApproveWaitAct.class);
		assertTrue(Host.texts(offer).contains("출: 강남역 11번 출구"));
		PickupProcessAct process = click(offer, R.id.btn_ok, PickupProcessAct.class);
		assertTrue(host.until(shows(process, "기사 : 이운전"), 5000));
		assertTrue(Host.texts(process).contains("상태 : 배차"));
		// After the accept he is the taker and the poster is unchanged.
		assertEquals("23303;01098765432;" + KIM + ";강남역 11번 출구", host.server.pickup("7001"));
		tap(process, R.id.btn_Complete, says("정상적으로 완료되었습니다."));
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(pickup("7001", "23304").call());
		assertTrue(host.until(() -> host.top() == list, 5000));
	}

	// Refusing (124) closes the offer and leaves the call open.
	@Test
	public void refuseASupportCall() throws Exception {
		PickupSelectAct list = supportListNearGangnam();
		tap(click(list, R.id.btn_ok, PickupApproveWaitAct.class), R.id.btn_end, () -> host.top() == list);
		// Refusal leaves the call open with no taker.
		assertEquals("23301;01098765432;;강남역 11번 출구", host.server.pickup("7001"));
	}

	// The driver who took the call gives it back (126); it is open to others again.
	@Test
	public void cancelATakenSupportCall() throws Exception {
		PickupSelectAct list = supportListNearGangnam();
		PickupProcessAct process = click(click(list, R.id.btn_ok, PickupApproveWaitAct.class), R.id.btn_ok, PickupProcessAct.class);
		tap(process, R.id.btn_Cancel, says("정상적으로 취소되었습니다."));	// "배차취소"
		// Giving the call back clears the taker and returns it to 23301.
		assertEquals("23301;01098765432;;강남역 11번 출구", host.server.pickup("7001"));
	}

	// A call another driver took meanwhile: the server's message is shown and nothing opens.
	@Test
	public void aCallTakenMeanwhileShowsTheServersMessage() throws Exception {
		PickupSelectAct list = supportListNearGangnam();
		// Taken on the server before the tap, so the screen still lists the call.
		host.server.acceptPickup(PARK, "7001");
		tap(list, R.id.btn_ok, says("요청실패: 이미 배차된 지원콜입니다."));
		assertTrue(host.top() == list);
	}

	// The history holds the calls the driver took; a done one opens without actions.
	@Test
	public void supportCallHistory() throws Exception {
		PickupHistoryAct history = menu(login(KIM), R.id.btn_PickUpHis, PickupHistoryAct.class);
		assertTrue(host.until(shows(history, "서울역"), 10000));
		assertTrue(Host.texts(history).contains("완료"));
		row(history, R.id.List_Order, 0);
		PickupProcessAct process = click(history, R.id.btn_ok, PickupProcessAct.class);
		assertTrue(host.until(shows(process, "상태 : 완료"), 5000));
		// A done call keeps the complete button invisible, not gone.
		assertEquals(View.INVISIBLE, process.findViewById(R.id.btn_Complete).getVisibility());
	}

	// The waiting location set by hand from a landmark (27, 28 → 21); nothing picked is refused.
	@Test
	public void setTheWaitingLocationAtALandmark() throws Exception {
		OrderSelectAct orders = login(KIM);
		ConfigLocationAct config = menu(orders, R.id.btn_ConfigLocation, ConfigLocationAct.class);
		// Nothing is picked yet, so ok is refused.
		tap(config, R.id.btn_ok, says("위치를 선택해 주십시오"));
		pickCoex(click(config, R.id.btn_SelectPoi, SelectPoiAct.class));
		assertTrue(host.until(shows(config, "강남구 삼성동 코엑스"), 5000));
		tap(config, R.id.btn_ok, () -> host.top() == orders);
		// The server keeps the landmark's name as the driver's place.
		assertEquals("코엑스", host.server.driverPlace(KIM));
	}

	// The waiting location by name search near the driver (138 → 21).
	@Test
	public void setTheWaitingLocationFoundByName() throws Exception {
		OrderSelectAct orders = login(KIM);
		ConfigLocationAct config = click(orders, R.id.btn_location, ConfigLocationAct.class);
		PathSearchListAct search = click(config, R.id.btn_SearchPoi, PathSearchListAct.class);
		((EditText) search.findViewById(R.id.et_addr)).setText("여의도");
		tap(search, R.id.btn_searchaddr, rows(search, R.id.lv_addrsearch_list));
		row(search, R.id.lv_addrsearch_list, 0);
		assertTrue(host.until(shows(config, "여의도공원"), 5000));
		tap(config, R.id.btn_ok, () -> host.top() == orders);
		assertEquals("여의도공원", host.server.driverPlace(KIM));
	}
}
