/*
 * Drives the account screens end to end against the stub server: each test builds the register,
 * login or welcome activity with Robolectric, fills its fields and taps, then checks the screens
 * the app starts and the users, codes and tokens the stub stored. The static helpers at the bottom
 * are shared, and MainAccountTest imports waitStarted, popup, user, tokenOwner and call.
 * waitStarted and popup read the app's shadow, so an intent waitStarted skips past is gone for
 * later checks. Addresses and mobiles are built from System.nanoTime, so each test registers
 * accounts the stub has not seen.
 */
package com.valribex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valribex.AppTest;
import com.valribex.R;
import com.valribex.bean.UserProfile;
import com.valribex.stub.Store;
import com.valribex.ui.activities.LoginActivity;
import com.valribex.ui.activities.MainActivity;
import com.valribex.ui.activities.ProfileEditActivity;
import com.valribex.ui.activities.RegisterActivity;
import com.valribex.ui.activities.WelcomeActivity;
import com.valribex.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Register, log in, auto-login, reset password. */
public class AccountTest extends AppTest {

	@Test
	public void registerByMailAndByMobileThenActivateAndLogIn() {
		// The nanoTime suffix gives each run a fresh address, so the stub never finds this account
		// already registered.
		String email = "r" + System.nanoTime() + "@example.com";
		RegisterActivity reg = register(email, PASSWORD, PASSWORD, true);
		waitFor(() -> reg.getString(R.string.tip_reg_notice).equals(ShadowToast.getTextOfLatestToast()));
		// Advances the main looper's clock by a second, so work the register screen posts with a
		// delay can run before LoginActivity is looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitStarted(LoginActivity.class);
		assertFalse(user(email).active);
		http("GET", "/api/activate?key=" + server.lastCode(email), null); // the mailed link
		logIn(email, PASSWORD);
		waitStarted(MainActivity.class);
		assertEquals(email, tokenOwner().email);

		// A leading 1 plus the last ten digits of nanoTime, zero-padded: a nanoTime of
		// 123456789012345 keeps 6789012345 and gives "16789012345", always eleven digits.
		String mobile = String.format("1%010d", System.nanoTime() % 10000000000L);
		register(mobile, PASSWORD, PASSWORD, true);
		// A mobile registration asks for the SMS code in a popup instead of ending with the mail
		// toast, so the test waits for a showing popup that holds the code field.
		waitFor(() -> popup() != null && popup().getContentView().findViewById(R.id.et_code) != null);
		View code = popup().getContentView();
		((EditText) code.findViewById(R.id.et_code)).setText(server.lastCode(mobile)); // the SMS
		tap(code.findViewById(R.id.btn_confirm));
		waitStarted(LoginActivity.class);
		assertTrue(user(mobile).active);
		logIn(mobile, PASSWORD);
		waitStarted(MainActivity.class);
		assertEquals(mobile, tokenOwner().mobile);
	}

	@Test
	public void registerWithDifferingPasswordsOrUntickedProtocolSendsNothing() {
		String email = "x" + System.nanoTime() + "@example.com";
		RegisterActivity reg = register(email, PASSWORD, PASSWORD + "x", true);
		assertEquals(reg.getString(R.string.tip_reg_password), ShadowToast.getTextOfLatestToast());

		// Unticked, the button takes no tap.
		reg = register(email, PASSWORD, PASSWORD, false);
		View btn = reg.findViewById(R.id.btn_register);
		// A button that is not clickable ignores the tap below; the asserts after it prove that no
		// user and no code reached the stub.
		assertFalse(btn.isClickable());
		tap(btn);
		// Lets any pending work finish, so the null checks below are not passing only because a
		// request is still in flight.
		settle();
		assertNull(user(email));
		assertNull(server.lastCode(email));
		assertEquals(View.VISIBLE, reg.findViewById(R.id.register_form).getVisibility());
	}

	@Test
	public void logInOpensMainThenTheProfileEditorOnFirstLoginAndReportsFailures() {
		String account = newAccount();
		// Cleared first, so the wait below sees the push counts of this login and not those of an
		// earlier one.
		app().getForwarder().msg = null;
		logIn(account, PASSWORD);
		waitStarted(MainActivity.class);
		Intent edit = waitStarted(ProfileEditActivity.class);
		// A true "type" extra marks the editor as opened for a first login.
		assertTrue(edit.getBooleanExtra("type", false));
		UserProfile p = edit.getBundleExtra("KEY_USER_PROFILE").getParcelable("KEY_USER_PROFILE");
		assertEquals(account, p.getEmail());
		assertEquals(account, tokenOwner().email);
		waitFor(() -> app().getForwarder().msg != null); // the login ends with the push counts

		// Once the profile is saved, a login opens only the main screen.
		call(account, "POST", "/api/account", "{\"firstName\":\"Li\"}");
		app().getForwarder().msg = null;
		logIn(account, PASSWORD);
		waitStarted(MainActivity.class);
		waitFor(() -> app().getForwarder().msg != null);
		assertEquals("Li", app().getForwarder().profile.getFirstName());
		// waitStarted already took MainActivity off the queue; null here shows no profile editor
		// followed this second login.
		assertNull(shadowOf(app()).getNextStartedActivity());

		// A wrong password: the app must toast the failure, show the form again and start nothing.
		LoginActivity a = logIn(account, "wrong123");
		waitFor(() -> a.getString(R.string.tip_login_fail).equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> a.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);
		assertNull(shadowOf(app()).getNextStartedActivity());

		// An account registered by mobile and never activated: resend the code, enter it. The
		// login thread shows these dialogs, so the user's taps reach them on that thread.
		String mobile = String.format("1%010d", System.nanoTime() % 10000000000L);
		// Registered straight at the stub, not through the app, so the account exists but stays
		// inactive until its code is entered.
		http("POST", "/api/register", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + PASSWORD + "\"}");
		String sent = server.lastCode(mobile);
		LoginActivity b = logIn(mobile, PASSWORD);
		waitFor(() -> popup() != null && b.getString(R.string.title_not_activated)
				.equals(((TextView) popup().getContentView().findViewById(R.id.dlg_title)).getText().toString()));
		View ask = popup().getContentView();
		onViewThread(ask, () -> tap(ask.findViewById(R.id.btn_confirm)));
		waitFor(() -> b.getString(R.string.tip_reactivate_mob_notice).equals(ShadowToast.getTextOfLatestToast()));
		// Asking again must issue a new code, so the stub's latest code differs from the first
		// one.
		assertNotEquals(sent, server.lastCode(mobile));
		waitFor(() -> popup() != null && popup().getContentView().findViewById(R.id.et_code) != null);
		View code = popup().getContentView();
		onViewThread(code, () -> {
			((EditText) code.findViewById(R.id.et_code)).setText(server.lastCode(mobile));
			tap(code.findViewById(R.id.btn_confirm));
		});
		// The account turns active only once the stub has checked the code typed on the dialog's
		// thread.
		waitFor(() -> user(mobile).active);
		waitStarted(LoginActivity.class);
	}

	@Test
	public void welcomeLogsInWithTheStoredAccount() {
		String account = newAccount();
		call(account, "POST", "/api/account", "{\"firstName\":\"Wang\"}");
		login(account); // a former login stored the account
		assertFalse(Utils.getKeyString(app(), "SP_USER_PSW").contains(PASSWORD)); // not in plain text
		String before = app().getToken();
		// With this flag set, WelcomeActivity logs in by itself with the stored account instead of
		// waiting for a tap.
		Utils.setKeyBoolean(app(), true, "KEY_WELCOME_LOGIN");
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The buttons stay hidden while the automatic login runs.
		assertEquals(View.INVISIBLE, w.findViewById(R.id.ll_btn_container).getVisibility());
		waitStarted(MainActivity.class);
		// The automatic login must fetch a fresh token, not reuse the stored one.
		assertNotEquals(before, app().getToken());
		assertEquals(account, tokenOwner().email);
	}

	@Test
	public void anAddressWithAPlusGetsItsLinkAgainAndLogsIn() {
		// A '+' in the local part of the address takes it through the resend and activation path.
		String email = "p+" + System.nanoTime() + "@example.com";
		http("POST", "/api/register", "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}");
		String sent = server.lastCode(email);
		LoginActivity a = logIn(email, PASSWORD);
		waitFor(() -> popup() != null && popup().getContentView().findViewById(R.id.dlg_title) != null);
		View ask = popup().getContentView();
		onViewThread(ask, () -> tap(ask.findViewById(R.id.btn_confirm)));
		waitFor(() -> a.getString(R.string.tip_reactivate_notice).equals(ShadowToast.getTextOfLatestToast()));
		assertNotEquals(sent, server.lastCode(email));
		http("GET", "/api/activate?key=" + server.lastCode(email), null); // the mailed link
		logIn(email, PASSWORD);
		waitStarted(MainActivity.class);
		assertEquals(email, tokenOwner().email);
	}

	@Test
	public void resetPasswordShowsTheServersMessage() {
		String account = newAccount();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(a.findViewById(R.id.tv_reset_view));
		View dlg = popup().getContentView();
		((EditText) dlg.findViewById(R.id.et_email)).setText(account);
		tap(dlg.findViewById(R.id.btn_confirm));
		// The exact text must match the stub's message followed by the account, which shows the
		// toast is the server's own reply.
		waitFor(() -> ("新密码已发送至 " + account).equals(ShadowToast.getTextOfLatestToast()));
		// Keeps the last log line mailed to this account; get() throws if the stub mailed it
		// nothing.
		String mail = server.log().stream().filter(l -> l.startsWith("MAIL to " + account)).reduce((x, y) -> y).get();
		// The new password is the text after the line's last space.
		String password = mail.substring(mail.lastIndexOf(' ') + 1);
		// Logging in form-encoded with the mailed password proves the stub really changed it.
		assertTrue(http("POST", "/api/authenticate", "username=" + account + "&password=" + password)
				.contains("\"success\":true"));
	}

	// ----- helpers -----

	private static RegisterActivity register(String account, String psw, String rep, boolean tick) {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_emaill_address)).setText(account);
		((EditText) a.findViewById(R.id.et_password)).setText(psw);
		((EditText) a.findViewById(R.id.et_rep_password)).setText(rep);
		((CheckBox) a.findViewById(R.id.cb_protocol)).setChecked(tick);
		// Only a ticked form is submitted here; for an unticked form the test taps the button
		// itself to show it does nothing.
		if (tick) {
			tap(a.findViewById(R.id.btn_register));
		}
		return a;
	}

	/**
	 * Returns as soon as the sign-in button is tapped; callers wait for the screen or toast they
	 * expect.
	 */
	private static LoginActivity logIn(String account, String psw) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.email)).setText(account);
		((EditText) a.findViewById(R.id.password)).setText(psw);
		tap(a.findViewById(R.id.email_sign_in_button));
		return a;
	}

	/** Runs r on the thread that shows v, as the user's touches would reach it. */
	private static void onViewThread(View v, Runnable r) {
		// A one-element array, since the lambda cannot assign a local; it is set only after r has
		// run on the view's thread.
		boolean[] done = new boolean[1];
		waitFor(() -> v.getHandler() != null); // attached to its window
		v.getHandler().post(() -> {
			r.run();
			done[0] = true;
		});
		// Blocks until the posted work has run, so the taps have taken effect before the test goes
		// on.
		waitFor(() -> done[0]);
	}

	/** Waits until the app starts an activity of that class; returns its intent. */
	static Intent waitStarted(Class<? extends Activity> c) {
		// Each poll drains the queue of started intents: intents for other classes are dropped,
		// and the loop stops at the first match.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null;) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	static PopupWindow popup() {
		PopupWindow p = shadowOf(app()).getLatestPopupWindow();
		// A popup that was dismissed counts as none, so callers can wait for a new one to show.
		return p != null && p.isShowing() ? p : null;
	}

	static Store.User user(String account) {
		return server.store().user(account);
	}

	/** The user the app's current token names at the stub. */
	static Store.User tokenOwner() {
		// The stub's threads change the store, so both lookups, token to user id and id to user,
		// run under its lock.
		synchronized (server.store()) {
			return server.store().users.get(server.store().tokens.get(app().getToken()));
		}
	}

	/** Calls the stub as the account's own client would, with a token of its own. */
	static String call(String account, String method, String path, String body) {
		// Uses the account's own token, so the call does not depend on who is logged into the app.
		return http(tokenOf(account), method, path, body);
	}
}
