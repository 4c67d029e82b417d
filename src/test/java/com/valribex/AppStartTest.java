/*
 * Runs startup and service binding under Robolectric: the application must have its client,
 * non-empty region and port database files and image options, then binding is simulated by
 * registering HfService's binder for its intent with the shadow application. A simulated
 * disconnect and rebind must connect again and let the earlier daemon thread end, and a token set
 * through the service must read back.
 */
package com.valribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.valribex.config.AppInfo;
import com.valribex.service.HfService;
import com.valribex.service.SrvCmd;
import com.valribex.service.SrvMsg;
import com.valribex.views.widget.ICallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class AppStartTest extends AppTest {

	@Test
	public void applicationStartsAndBindsTheService() throws Exception {
		HFApplication app = (HFApplication) RuntimeEnvironment.getApplication();
		assertNotNull(app.getAsynClient());
		AppInfo info = AppInfo.getInstants();
		assertTrue(new File(info.mRegionDbPath).length() > 0);
		assertTrue(new File(info.mPortDbPath).length() > 0);
		assertEquals("核实", app.getForwarder().inquirySource[3]);
		assertNotNull(info.mHeaderImgLoaderOpt);

		Intent intent = new Intent("com.valribex.service.IHfService").setPackage(app.getPackageName());
		HfService service = Robolectric.setupService(HfService.class);
		// Maps the intent to HfService's own binder, so bindService hands it to the app's
		// connection.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, HfService.class), service.onBind(intent));
		final boolean[] connected = new boolean[1];
		ICallBack cb = new ICallBack() {
			@Override
			public void OnCallBack() {
				connected[0] = true;
			}
		};
		app.bindHfService(cb);
		// The connection callback is posted to the main looper, so idling it is what delivers the
		// bind to cb.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(connected[0]);

		// The service's process dies; a new bind connects again and the daemon before it stops.
		HfActionDaemon before = app.actionDaemon;
		app.conn.onServiceDisconnected(new ComponentName(app, HfService.class));
		connected[0] = false;
		app.bindHfService(cb);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(connected[0]);
		// The join is bounded at 5 seconds, so a daemon that never stops fails the assertion
		// instead of hanging the test.
		before.mDaemonThread.join(5000);
		assertFalse(before.mDaemonThread.isAlive());

		app.getHfService().setSrvMsg(new SrvMsg(SrvCmd.SRV_CMD_SET_TOKEN, "token-1", false));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("token-1", app.getHfService().getSrvMsg(SrvCmd.SRV_CMD_GET_TOKEN).getMsg());
		app.release();
	}
}
