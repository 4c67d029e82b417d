/*
 * Exercises the main screen after login: push counts shown as badges on the main buttons and the
 * tab screens, the token renewal, the update check with its download dialog and cancel, and
 * logging out. Tests set up data at the stub as other accounts through call, log in, then build
 * MainActivity and reach its tab activities through mainTab. The update tests raise the stub's
 * latest version and restore it to 1 in finally, so later tests find the app current, and end by
 * calling app().release().
 */
package com.valribex.account;

import static com.valribex.account.AccountTest.call;
import static com.valribex.account.AccountTest.popup;
import static com.valribex.account.AccountTest.tokenOwner;
import static com.valribex.account.AccountTest.user;
import static com.valribex.account.AccountTest.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valribex.AppTest;
import com.valribex.R;
import com.valribex.ui.activities.MainActivity;
import com.valribex.ui.activities.WelcomeActivity;
import com.valribex.utils.Utils;
import com.valribex.views.widget.NumberProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Push badges and token refresh, update check, log out. */
public class MainAccountTest extends AppTest {
	/**
	 * The regions here match the lane that me follows below, so other users' inquiries with this
	 * body count as new inquiries on that lane.
	 */
	private static final String INQUIRY = "{\"polId\":\"1\",\"polName\":\"PVG\",\"polRegion\":\"亚洲\",\"podId\":\"2\",\"podName\":\"FRA\",\"podRegion\":\"欧洲\",\"gw\":100,\"vol\":1}";

	@Test
	public void pushCountsShowAsBadgesAndTheTokenIsRenewed() {
		String me = newAccount(), b = newAccount(), c = newAccount();
		int myId = user(me).id;
		call(b, "POST", "/api/concernquoter/" + myId, null); // two new customers
		call(c, "POST", "/api/concernquoter/" + myId, null);
		// The reply's result is the company code that c joins with.
		String code = result(call(me, "POST", "/api/company/create", null));
		call(c, "POST", "/api/company/join?companyCode=" + code, null); // a new member
		// Here the result is the new inquiry's id, which b bids on.
		String mine = result(call(me, "POST", "/api/airenquirys/add", INQUIRY));
		call(b, "POST", "/api/airquotation/bidenquiry",
				"[{\"enquiryId\":" + mine + ",\"validate\":\"2099-12-31\",\"price45\":20}]"); // a new quote
		call(me, "POST", "/api/concernlane", "{\"cargoType\":1,\"polRegion\":\"亚洲\",\"podRegion\":\"欧洲\"}");
		call(b, "POST", "/api/airenquirys/add", INQUIRY); // two new inquiries on my lane
		call(c, "POST", "/api/airenquirys/add", INQUIRY);

		login(me);
		ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = ctl.get();
		Activity price = mainTab(main, R.id.radio_price), tabMe = mainTab(main, R.id.radio_me);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the daemon's first poll
		// The me button sums its tab's badges: 2 customers plus 1 member gives 3; the price button
		// adds 1 quote on my inquiry and 2 inquiries on my lane, also 3.
		waitFor(() -> "3".equals(badge(main, R.id.btn_me)));
		assertEquals("3", badge(main, R.id.btn_price));
		assertEquals("1", badge(price, R.id.tv_price_inquiry_manage));
		assertEquals("2", badge(price, R.id.tv_price_quote_manage));
		assertEquals("2", badge(tabMe, R.id.customer));
		assertEquals("1", badge(tabMe, R.id.group));
		assertEquals("组成员(0)", ((TextView) tabMe.findViewById(R.id.tv_group)).getText().toString());

		String before = app().getToken();
		// Moves the main looper's clock three hours ahead, so the scheduled token renewal comes
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
		waitFor(() -> !before.equals(app().getToken()));
		// The renewed token must still name the same user at the stub.
		assertEquals(me, tokenOwner().email);
		// Destroyed, the main screen and its tabs stop observing the pushes.
		ctl.destroy();
		// Zero observers shows every tab that subscribed also unsubscribed on destroy.
		assertEquals(0, app().pushmsgObserve.countObservers());
	}

	@Test
	public void updateCheckDownloadsANewerApkOrSaysTheAppIsCurrent() {
		MainActivity main = loggedInMain();
		Activity tabMe = mainTab(main, R.id.radio_me);
		// A version newer than the app's, so the check offers the download.
		server.setLatestVersion(2);
		try {
			tap(tabMe.findViewById(R.id.tv_soft_update));
			// The install intent is started only once the apk is written, so waiting for it waits
			// for the download.
			Intent install = waitForStart(Intent.ACTION_VIEW);
			PopupWindow dlg = shadowOf(app()).getLatestPopupWindow();
			assertFalse(dlg.isShowing());
			File apk = new File(install.getData().getPath());
			// The stub serves 256 KiB, 262144 bytes, and the whole file must be on disk.
			assertEquals(256 * 1024, apk.length());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(100, ((NumberProgressBar) dlg.getContentView().findViewById(R.id.numberbar)).getProgress());
		} finally {
			// Restored even when an assert fails, since the stub outlives this test.
			server.setLatestVersion(1);
		}
		tap(tabMe.findViewById(R.id.tv_soft_update));
		waitFor(() -> main.getString(R.string.soft_update_check_info).equals(ShadowToast.getTextOfLatestToast()));
		// When the app is current only a toast shows, with no dialog.
		assertNull(popup());
		app().release();
	}

	@Test
	public void cancelStopsTheDownload() throws InterruptedException {
		MainActivity main = loggedInMain();
		Activity tabMe = mainTab(main, R.id.radio_me);
		server.setLatestVersion(2);
		try {
			// Cancel while the stub holds back the apk (it serves under the store's lock): the
			// main looper runs only while the test holds that lock.
			tap(tabMe.findViewById(R.id.tv_soft_update));
			boolean cancelled = false;
			long end = System.currentTimeMillis() + 15000;
			while (!cancelled && System.currentTimeMillis() < end) {
				synchronized (server.store()) {
					shadowOf(Looper.getMainLooper()).idle();
					if (popup() != null) {
						// A finger's tap, so it passes the popup's touch interceptor.
						tap(popup().getContentView().findViewById(R.id.btn_cancel));
						cancelled = true;
					}
				}
				Thread.sleep(5); // lets the stub take the lock for the update check
			}
			assertTrue(cancelled);
			assertNull(popup());
			// The download thread must end after the cancel, not just the dialog close.
			waitFor(() -> !downloading());
			settle();
			// A cancelled download must never start the installer.
			assertNull(started(Intent.ACTION_VIEW));
		} finally {
			server.setLatestVersion(1);
		}
		app().release();
	}

	@Test
	public void logOutForgetsTheTokenAndWelcomeShowsItsButtons() {
		MainActivity main = loggedInMain();
		Activity tabMe = mainTab(main, R.id.radio_me);
		String token = app().getToken();
		tap(tabMe.findViewById(R.id.tv_logout));
		tap(popup().getContentView().findViewById(R.id.btn_confirm));
		waitStarted(WelcomeActivity.class);
		synchronized (server.store()) {
			// Logging out must drop the token at the stub, not just in the app.
			assertFalse(server.store().tokens.containsKey(token));
		}
		assertTrue(http(token, "GET", "/api/account", null).contains("\"success\":false"));
		// The cleared flag keeps WelcomeActivity from logging in by itself next time.
		assertFalse(Utils.getKeyBoolean(app(), "KEY_WELCOME_LOGIN"));
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, w.findViewById(R.id.ll_btn_container).getVisibility());
	}

	// ----- helpers -----

	private static MainActivity loggedInMain() {
		login(newAccount());
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The text of the badge CommonUtils.setBadgeView put on the view. */
	private static String badge(Activity a, int target) {
		// The badge sits beside the target inside the target's parent frame, so it is looked up
		// from there.
		View frame = (View) a.findViewById(target).getParent();
		return ((TextView) frame.findViewById(R.id.badge)).getText().toString();
	}

	/** Whether UpdateManager's download thread still runs. */
	private static boolean downloading() {
		// The download thread is found only by its name among all live threads.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("UpdateManager") && t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	private static String result(String reply) {
		return JSON.parseObject(reply).getString("result");
	}

	private static Intent started(String action) {
		// Drains the queue of started intents up to the first with that action; the others are
		// dropped.
		for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null;) {
			if (action.equals(i.getAction())) {
				return i;
			}
		}
		return null;
	}

	private static Intent waitForStart(String action) {
		Intent[] found = new Intent[1];
		// The assignment inside the condition keeps the intent that ended the wait.
		waitFor(() -> (found[0] = started(action)) != null);
		return found[0];
	}
}
