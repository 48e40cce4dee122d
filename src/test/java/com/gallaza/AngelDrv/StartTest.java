/*
 * Robolectric tests of launching the app and signing in for a driver phone, each through a Host
 * harness that is stopped afterwards. They check that an unknown phone is refused, that an unpaid
 * driver stops at the fee check on the clock-in screen, that a paid driver reaches the open
 * orders, that reopening while clocked in allows clocking out, and that a two-group driver can
 * switch groups.
 */
package com.gallaza.AngelDrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** Launch, connect and authenticate; clock in behind the program fee check, clock out, switch groups. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Host host;

	@After
	public void tearDown() {
		if (host != null) host.stop();
	}

	@Test
	public void unknownPhoneIsRefusedWithTheServersMessage() throws Exception {
		// This phone is unknown to the harness server, so loading must end with the server's
		// refusal text.
		host = new Host("01000000000");
		host.open(LoadingAct.class, new Intent(Intent.ACTION_MAIN));
		assertTrue(host.until(() -> Host.lastDialog().contains("등록되지 않은 단말기"), 15000));
	}

	@Test
	public void unpaidDriverStopsAtTheFeeCheck() throws Exception {
		host = new Host("01012345678");
		host.open(LoadingAct.class, new Intent(Intent.ACTION_MAIN));
		assertNotNull(host.waitFor(MainAct.class, 15000));
		assertTrue(host.until(() -> Host.lastDialog().contains("사용료"), 15000));
		// Gives the app time to move on, so the test proves it stays on the clock-in screen.
		host.run(1000);
		assertTrue(host.top() instanceof MainAct);
		assertFalse(host.service.isLogin());
	}

	@Test
	public void paidDriverClocksInToTheOpenOrders() throws Exception {
		host = new Host("01012345678");
		OrderSelectAct orders = host.login();
		assertNotNull(orders);
		// the stand-in's three open orders
		assertTrue(host.until(() -> ((ListView) orders.findViewById(R.id.List_Order)).getAdapter().getCount() == 3, 15000));
	}

	@Test
	public void clockedInDriverReopensTheAppAndClocksOut() throws Exception {
		host = new Host("01012345678");
		assertNotNull(host.login());
		host.home();
		// Relaunching while clocked in shows the clock-in screen with the login button offering
		// the orders.
		host.open(LoadingAct.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		MainAct main = host.waitFor(MainAct.class, 15000);
		assertNotNull(main);
		assertEquals("오더", ((Button) main.findViewById(R.id.btn_Login)).getText().toString());
		main.findViewById(R.id.btn_Logout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Clocking out changes the driver's state on the server and replaces the clock-in screen.
		assertTrue(host.until(() -> "12002".equals(host.server.driverState(host.phone)) && host.top() != main, 15000));
		host.run(500);
		assertEquals("출근", ((Button) host.top().findViewById(R.id.btn_Login)).getText().toString());
		assertFalse(host.service.isLogin());
	}

	@Test
	public void twoGroupDriverSwitchesToHisSecondGroup() throws Exception {
		// This driver belongs to two groups, so the group button toggles between them.
		host = new Host("01033330018");
		OrderSelectAct orders = host.login();
		Button group = (Button) orders.findViewById(R.id.btn_groupSelect);
		assertEquals("엔젤 강남연합", group.getText().toString());
		// Lets the order screen settle before the group button is pressed.
		host.settle();
		group.performClick();
		assertTrue(host.until(() -> "엔젤 분당연합".equals(group.getText().toString()), 15000));
		assertEquals("2", host.server.group(host.phone));
		assertTrue(group.isShown());
	}
}
