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
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import host.Host;

/** Chat with the dispatch office, reservation orders, shuttle ticket bought from the driver's cash. */
@RunWith(RobolectricTestRunner.class)
public class TalkReservationShuttleTest {
	private static final String KIM = "01012345678";	// D1001: an unread office message, reservation 5004, KCS shuttle, 50,000 cash
	private static final String JUNG = "01033330012";	// D1012: KCS shuttle, 25,000 cash, no reservation
	private Host host;
	/**
	 * Holds the dialog whose button was last tapped, so that press() waits for a different dialog.
	 * Two prompts in a row can carry the same text, as the two ticket-purchase prompts do.
	 */
	private Dialog m_Pressed;

	@After
	public void tearDown() {
		// host stays null when the Host constructor threw. stop() tears down the screens, the
		// service and the server.
		if (host != null) host.stop();
	}

	private OrderSelectAct login(String phone) throws Exception {
		host = new Host(phone);
		return host.login();
	}

	/** Opens the app's menu on a screen and taps one of its entries. */
	private <T extends Activity> T menu(Activity screen, int item, Class<T> cls) throws Exception {
		screen.findViewById(R.id.btn_Menu).performClick();
		// The latest dialog is the menu that btn_Menu has just shown.
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		T opened = host.waitFor(cls, 5000);
		assertNotNull(opened);
		return opened;
	}

	/** Waits for a new dialog showing text and taps one of its buttons. */
	private void press(String text, int button) throws Exception {
		// Compared by identity with the dialog last pressed, so a prompt already answered never
		// matches again.
		assertTrue(text, host.until(() -> ShadowDialog.getLatestDialog() != m_Pressed && Host.lastDialog().contains(text), 10000));
		m_Pressed = ShadowDialog.getLatestDialog();
		((AlertDialog) m_Pressed).getButton(button).performClick();
	}

	private PopupWindow banner() {
		PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
		// getLatestPopupWindow still returns a dismissed popup, so only one that is showing counts
		// as the banner.
		return popup != null && popup.isShowing() ? popup : null;
	}

	// The office's message raises the notification and the banner; the chat sends through the stand-in
	// and keeps the messages in the talk databases.
	@Test
	public void talkWithTheOfficeFromTheNewMessageBanner() throws Exception {
		login(KIM);
		NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(host.until(() -> banner() != null, 20000));
		assertNotNull(shadowOf(nm).getNotification(1));
		banner().getContentView().findViewById(R.id.btn_Talk).performClick();
		GallaZaTalkAct talk = host.waitFor(GallaZaTalkAct.class, 5000);
		assertTrue(host.until(() -> Host.texts(talk).contains("오늘 강남 지역 콜이 많습니다."), 10000));
		// Opening the chat from the banner clears notification 1.
		assertNull(shadowOf(nm).getNotification(1));

		EditText edit = (EditText) talk.findViewById(R.id.edit_SendMsg);
		edit.setText("   ");		// a blank message is not sent
		talk.findViewById(R.id.btn_SendMsg).performClick();
		// A second of running lets a send show its progress dialog, so that dialog's absence shows
		// that nothing was sent.
		host.run(1000);
		assertFalse(Host.lastDialog().contains("대화 입력중"));
		edit.setText("퇴근합니다");
		talk.findViewById(R.id.btn_SendMsg).performClick();
		// the app lists only what the stand-in's reply holds
		assertTrue(host.until(() -> Host.texts(talk).contains("퇴근합니다"), 10000));
		assertEquals(3, host.service.GetGallaZaTalkDbAdapter().FetchTalkData(null, "B01").size());
		assertEquals("9003", host.service.GetTalkBranchListDbAdapter().GetTalkData("B01").GetTalkSeq());
	}

	// The reservation-assigned popup and the reservation list both open the reservation with its map.
	@Test
	public void reservationFromTheAssignedPopupAndTheList() throws Exception {
		OrderSelectAct orders = login(KIM);
		press("예약오더가 배차되었습니다", AlertDialog.BUTTON_POSITIVE);
		ReservationAct rsv = host.waitFor(ReservationAct.class, 5000);
		assertTrue(host.until(() -> Host.texts(rsv).contains(">고객명: 한예약"), 10000));
		// Back on the order list before its menu is opened again.
		rsv.findViewById(R.id.btn_Close).performClick();
		host.waitFor(OrderSelectAct.class, 5000);

		ReservationListAct list = menu(orders, R.id.btn_ReservationList, ReservationListAct.class);
		ListView rows = (ListView) list.findViewById(R.id.List_Reservation);
		assertTrue(host.until(() -> rows.getAdapter().getCount() == 1 && Host.texts(list).contains("35K"), 10000));
		// Selects row 0, and btn_ok then opens the selected reservation.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		list.findViewById(R.id.btn_ok).performClick();
		ReservationAct again = host.waitFor(ReservationAct.class, 5000);
		assertTrue(host.until(() -> Host.texts(again).contains(">도착: 판교역"), 10000));
		again.findViewById(R.id.btn_CustSLocation).performClick();
		GMapLocationAct map = host.waitFor(GMapLocationAct.class, 5000);
		assertTrue(Host.texts(map).contains("강남역"));
	}

	@Test
	public void emptyReservationListAsksForAnOrder() throws Exception {
		OrderSelectAct orders = login(JUNG);
		ReservationListAct list = menu(orders, R.id.btn_ReservationList, ReservationListAct.class);
		assertTrue(host.until(() -> Host.lastDialog().contains("오더예약 조회중"), 5000));
		// Gives the empty result time to arrive before ok is tapped.
		host.run(1000);
		list.findViewById(R.id.btn_ok).performClick();
		assertTrue(host.until(() -> Host.lastDialog().contains("오더를 선택하여 주십시오"), 5000));
		assertTrue(host.top() instanceof ReservationListAct);
	}

	// Joining and buying the ticket take the fee and the price from the driver's cash on the stand-in;
	// the ticket image comes from the stand-in through the HTTP proxy setting.
	@Test
	public void shuttleTicketIsPaidFromTheDriversCashWithItsImage() throws Exception {
		// With no image on disk, the ticket image has to be fetched over HTTP.
		new File("/data/data/com.gallaza.AngelDrv/shuttle_D1001.png").delete();	// no ticket image kept yet
		OrderSelectAct orders = login(KIM);
		assertTrue(host.until(() -> Host.lastDialog().contains("예약오더가 배차되었습니다"), 20000));
		// Dismissed so that it does not sit in front of the menu or the prompts that press()
		// matches.
		ShadowDialog.getLatestDialog().dismiss();
		ShuttleAct shuttle = menu(orders, R.id.btn_Shuttle, ShuttleAct.class);
		press("유료회원 가입비 : 20,000원/월", AlertDialog.BUTTON_POSITIVE);
		press("회원 가입비 20,000원이 차감됩니다", AlertDialog.BUTTON_POSITIVE);
		press("셔틀회원인증표 구매", AlertDialog.BUTTON_POSITIVE);	// the first kind, 1개월 인증표 30,000
		// 50,000 cash less the 20,000 fee leaves 30,000.
		assertEquals(30000, host.server.cash(KIM));
		press("셔틀회원인증표 구매", AlertDialog.BUTTON_POSITIVE);	// 30,000원 차감됩니다. 구매하시겠습니까?
		assertTrue(host.until(() -> ((ImageView) shuttle.findViewById(R.id.img_ShuttleFrame)).getDrawable() instanceof BitmapDrawable, 10000));
		// 30,000 less the 30,000 ticket leaves 0.
		assertEquals(0, host.server.cash(KIM));
		String texts = Host.texts(shuttle);
		// The leading newline pins a line that starts with 0원; "30,000원" also contains "0원".
		assertTrue(texts, texts.contains("0001") && texts.contains("김대리 / D1001") && texts.contains("\n0원"));
	}

	@Test
	public void shuttleIsDeclinedOrRefusedWithoutEnoughCash() throws Exception {
		OrderSelectAct orders = login(JUNG);
		menu(orders, R.id.btn_Shuttle, ShuttleAct.class);
		press("회원가입 하시겠습니까?", AlertDialog.BUTTON_NEGATIVE);
		assertNotNull(host.waitFor(OrderSelectAct.class, 5000));
		// Declining takes nothing from the 25,000.
		assertEquals(25000, host.server.cash(JUNG));

		menu(orders, R.id.btn_Shuttle, ShuttleAct.class);
		press("회원가입 하시겠습니까?", AlertDialog.BUTTON_POSITIVE);
		press("차감됩니다", AlertDialog.BUTTON_POSITIVE);
		press("셔틀회원인증표 구매", AlertDialog.BUTTON_POSITIVE);
		press("셔틀회원인증표 구매", AlertDialog.BUTTON_POSITIVE);
		press("요청실패: 캐쉬가 부족합니다.", AlertDialog.BUTTON_POSITIVE);
		assertNotNull(host.waitFor(OrderSelectAct.class, 5000));
		// 25,000 less the 20,000 fee leaves 5,000, and the refused ticket takes nothing more.
		assertEquals(5000, host.server.cash(JUNG));
	}
}
