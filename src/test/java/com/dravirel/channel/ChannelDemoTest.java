/*
 * Drives the channel demo activity through its four buttons. It checks that the buttons are shown,
 * then logs in, pays, reports the role and exits. Results are checked through the login toast, the
 * GPApi log, and the payment and player info that GPApiFactory records.
 */
package com.dravirel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.dravirel.AppTest;
import com.flamingo.sdk.access.GPApiFactory;

import org.junit.Test;

public class ChannelDemoTest extends AppTest {
	private static Button button(MainActivity demo, String name) {
		// The view is found by its id resource name through getIdentifier, looked up in the demo's
		// own package.
		return (Button) demo.findViewById(demo.getResources().getIdentifier(name, "id", demo.getPackageName()));
	}

	@Test
	public void demoStartsWithItsFourButtons() throws Exception {
		MainActivity demo = start(MainActivity.class);
		for (String name : new String[]{"btn_login", "btn_pay", "btn_report_role", "btn_exit"})
			assertTrue(name, button(demo, name).isShown());
	}

	@Test
	public void buttonsLogInPayReportTheRoleAndExit() throws Exception {
		MainActivity demo = start(MainActivity.class);
		// Only this test accepts the privacy dialog, because the actions need it. The first test
		// checks the buttons with the dialog still up.
		acceptPrivacy();
		button(demo, "btn_login").performClick();
		assertEquals("guopan_10001;;guest", awaitToast());
		button(demo, "btn_pay").performClick();
		assertTrue(await("GPApi", "buy 1元宝 6.0 "));
		assertEquals("123", GPApiFactory.sLastPayment.mPlayerId);
		button(demo, "btn_report_role").performClick();
		assertEquals(101, GPApiFactory.sLastPlayerInfo.mType);
		button(demo, "btn_exit").performClick();
		assertTrue(demo.isFinishing());
	}
}
