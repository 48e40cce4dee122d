package com.gallaza.AngelDrv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** Jobs 1 and 9: launch, connect and authenticate; clock in behind the program fee check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Host host;

	@After
	public void tearDown() {
		if (host != null) host.stop();
	}

	@Test
	public void unknownPhoneIsRefusedWithTheServersMessage() throws Exception {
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
}
