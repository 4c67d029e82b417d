package com.valribex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.valribex.bean.ILoginCallBack;
import com.valribex.bean.LoginForwarder;
import com.valribex.bean.LoginToken;
import com.valribex.bean.UserProfile;
import com.valribex.stub.StubServer;
import com.valribex.ui.activities.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: one stub server for the whole run, the app pointed at it, and helpers that
 * wait for replies and make users the way the app and its mails do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	public static final String PASSWORD = "secret12";
	protected static StubServer server;

	static {
		server = new StubServer(0);
		server.start();
		System.setProperty("valribex.server", "127.0.0.1:" + server.getPort());
	}

	protected static HFApplication app() {
		return (HFApplication) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until cond holds; replies arrive from the HTTP client's threads. */
	protected static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets replies in flight arrive, for checks that nothing changed. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * A finger's tap on v: scrolled into view as a finger would, then down and up at its centre,
	 * dispatched from its window's root. Fails when no part of v shows (or v is in no window).
	 */
	protected static void tap(View v) {
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		Rect r = new Rect();
		if (!v.isAttachedToWindow() || !v.getGlobalVisibleRect(r)) {
			fail("not on screen: " + (v.getId() == View.NO_ID ? v : v.getResources().getResourceEntryName(v.getId())));
		}
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
		if (Looper.myLooper() == Looper.getMainLooper()) { // else v shows on another thread's looper
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Lets ms of the host's frames pass over v's window: the clock advances a frame at a time and
	 * the window draws, which runs its scrolls and slides (Robolectric draws nothing by itself).
	 */
	protected static void frames(View v, long ms) {
		View root = v.getRootView();
		Canvas c = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888));
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(c);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a tab's radio button in MainActivity's bottom bar and returns the tab's activity. */
	protected static Activity mainTab(MainActivity main, int radio) {
		tap(main.findViewById(radio));
		TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
		return main.getLocalActivityManager().getActivity(host.getCurrentTabTag());
	}

	/** Calls the stub as a browser would (an activation link in a mail). */
	protected static String http(String method, String path, String body) {
		return http(null, method, path, body);
	}

	/** A fresh token of the account, as its own client would get it. */
	protected static String tokenOf(String account) {
		String login = http("POST", "/api/authenticate", "username=" + account + "&password=" + PASSWORD);
		return JSON.parseObject(login).getJSONObject("result").getJSONObject("token").getString("token");
	}

	/** Calls the stub with that token (another user's client), or none when it is null. */
	protected static String http(String token, String method, String path, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path)
					.openConnection();
			c.setRequestMethod(method);
			if (token != null) {
				c.setRequestProperty("x-auth-token", token);
			}
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/json");
				OutputStream out = c.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			return buf.toString("UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A new account registered by e-mail and activated through the mailed link. */
	protected static String newAccount() {
		String email = "u" + System.nanoTime() + "@example.com";
		http("POST", "/api/register", "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}");
		http("GET", "/api/activate?key=" + server.lastCode(email), null);
		return email;
	}

	/** Logs in as LoginActivity does; returns once token, profile and push message are loaded. */
	protected static void login(String account) {
		final int[] status = new int[1];
		LoginForwarder lf = new LoginForwarder(app(), account, PASSWORD, new ILoginCallBack() {
			@Override
			public void OnLoginCallBack(int s, LoginToken token) {
			}

			@Override
			public void OnProfileCallBack(int s, UserProfile profile) {
				if (s == LoginForwarder.LF_GET_PROFILE_SUCCESS) {
					status[0] = s;
				}
			}
		});
		lf.startLogin();
		waitFor(() -> status[0] == LoginForwarder.LF_GET_PROFILE_SUCCESS);
		lf.stopLogin();
	}
}
