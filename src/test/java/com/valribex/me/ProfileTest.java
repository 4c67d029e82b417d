/*
 * Robolectric tests for the Me tab. They edit the profile through a cascading address picker,
 * upload a picked header image and fetch it back from the URL the server stores, view another
 * user's info from the customer list and ask to follow them, and send feedback. Each test creates
 * its own accounts, logs in, drives the screens with tap and type, and starts each activity the
 * app asked for with the intent it passed. Results are checked against the stub server's store,
 * read while holding the store's monitor.
 */
package com.valribex.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valribex.AppTest;
import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.stub.Store;
import com.valribex.ui.activities.AddressActivity;
import com.valribex.ui.activities.FeedBackActivity;
import com.valribex.ui.activities.MainActivity;
import com.valribex.ui.activities.MyCustomerActivity;
import com.valribex.ui.activities.ProfileEditActivity;
import com.valribex.ui.activities.TabMeActivity;
import com.valribex.ui.activities.UserInfoActivity;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/** The Me tab's profile jobs. */
public class ProfileTest extends AppTest {

	@Test
	public void editProfileWithAddressSavesItAndTabMeShowsIt() {
		// A new account starts with an empty address and an unsaved profile, which the first save
		// relies on.
		String me = newAccount();
		login(me);
		ActivityController<TabMeActivity> tabCtl = Robolectric.buildActivity(TabMeActivity.class).setup();
		// openProfile also pauses the tab, so the later tabCtl.resume() runs onResume and redraws
		// the name.
		ProfileEditActivity edit = openProfile(tabCtl);
		EditText address = (EditText) edit.findViewById(R.id.et_address);
		assertEquals("", text(edit, R.id.et_address));

		type(edit, R.id.et_fullname, "Wang Li");
		type(edit, R.id.et_company_name, "Ocean Link");
		type(edit, R.id.et_phone, "021-5555");
		type(edit, R.id.et_fax, "021-6666");
		// No address chosen yet: its error shows and nothing is saved.
		save(edit);
		// settle lets the validation run before the error and the store are checked.
		settle();
		assertEquals(edit.getString(R.string.error_field_required), address.getError());
		// The store is read while holding its own monitor, so the server cannot change it
		// mid-read.
		synchronized (server.store()) {
			assertFalse(user(me).profileSaved);
		}

		tap(edit.findViewById(R.id.et_address));
		// The intent is kept so the picker's result can be handed back to the edit screen by hand
		// below.
		ShadowActivity.IntentForResult forResult = shadowOf(edit).getNextStartedActivityForResult();
		AddressActivity addr = Robolectric.buildActivity(AddressActivity.class, forResult.intent).setup().get();
		Spinner prov = (Spinner) addr.findViewById(R.id.spinner_province);
		// The province list is filled asynchronously, so the test waits until the spinner has an
		// adapter.
		waitFor(() -> prov.getAdapter() != null);
		assertEquals("[上海市, 广东省, 浙江省]", items(prov));
		// Index 1 picks the second province, which refills the city spinner with two entries; the
		// city and area picks cascade the same way.
		pick(prov, 1);
		Spinner city = (Spinner) addr.findViewById(R.id.spinner_city);
		assertEquals("[广州市, 深圳市]", items(city));
		pick(city, 1);
		Spinner area = (Spinner) addr.findViewById(R.id.spinner_area);
		assertEquals("[南山区, 福田区]", items(area));
		pick(area, 1);
		// An empty detail address shows its error and returns nothing.
		save(addr);
		EditText detail = (EditText) addr.findViewById(R.id.et_detail_addr);
		assertEquals(addr.getString(R.string.error_field_required), detail.getError());
		// While the detail address is missing, the picker stays open.
		assertFalse(addr.isFinishing());
		type(addr, R.id.et_detail_addr, "Keyuan-1");
		save(addr);
		assertTrue(addr.isFinishing());
		// Robolectric does not pass a result between activities built on their own, so the
		// picker's result code and intent go back here.
		shadowOf(edit).receiveResult(forResult.intent, shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
		// The field joins province, city, area and detail address with single spaces.
		assertEquals("广东省 深圳市 福田区 Keyuan-1", text(edit, R.id.et_address));

		save(edit);
		// The forwarder's profile gets the new first name only once the save reply has been
		// handled.
		waitFor(() -> "Wang Li".equals(app().getForwarder().profile.getFirstName()));
		synchronized (server.store()) {
			Store.User u = user(me);
			// Comparing arrays lets a failure show which of the eight stored fields differs.
			assertArrayEquals(new String[] { "Wang Li", "Ocean Link", "021-5555", "021-6666", "广东省", "深圳市", "福田区", "Keyuan-1" },
					new String[] { u.firstName, u.companyName, u.telephone, u.fax, u.province, u.city, u.county, u.detailAdrs });
		}
		// A successful save leaves the edit screen open.
		assertFalse(edit.isFinishing());

		// Back on the Me tab the new name shows, and the form opens again with the saved values.
		tabCtl.resume();
		assertEquals("Wang Li", text(tabCtl.get(), R.id.tv_name));
		ProfileEditActivity again = openProfile(tabCtl);
		assertEquals("广东省 深圳市 福田区 Keyuan-1", text(again, R.id.et_address));
		assertEquals("Ocean Link", text(again, R.id.et_company_name));
	}

	@Test
	public void aPickedHeaderIsUploadedAndTheProfilePointsAtIt() throws Exception {
		String me = newAccount();
		login(me);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The Me tab is the activity that MainActivity hosts behind its radio_me button.
		TabMeActivity tabMe = (TabMeActivity) mainTab(main.get(), R.id.radio_me);
		tap(tabMe.findViewById(R.id.img_header));
		Intent pick = shadowOf(tabMe).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// The picker covers the tab and hands back a small PNG; then the tab resumes.
		ByteArrayOutputStream img = new ByteArrayOutputStream();
		// A real 4 by 4 RGB PNG is needed, so the upload and the later download have real bytes to
		// compare.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", img);
		byte[] png = img.toByteArray();
		File picked = new File(app().getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picked);
		out.write(png);
		out.close();
		Instrumentation host = InstrumentationRegistry.getInstrumentation();
		// Pausing before the result and resuming after it follows the lifecycle of a tab covered
		// by the picker.
		host.callActivityOnPause(tabMe);
		shadowOf(tabMe).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		host.callActivityOnResume(tabMe);
		// Once the tab has resumed, the KEY_HEADER_UPDATE flag reads false.
		assertFalse(Utils.getKeyBoolean(app(), "KEY_HEADER_UPDATE"));
		waitFor(() -> app().getForwarder().profile.getHeadShot() != null);
		String url = app().getForwarder().profile.getHeadShot();
		synchronized (server.store()) {
			assertEquals(url, user(me).headShot);
		}
		// The stored URL is fetched, and the bytes it serves must equal the PNG that was picked.
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream served = new ByteArrayOutputStream();
		// The copy goes byte by byte until read returns -1 at the end of the stream.
		for (int b; (b = in.read()) >= 0;)
			served.write(b);
		in.close();
		assertArrayEquals(png, served.toByteArray());
	}

	@Test
	public void anotherUsersInfoFromACustomerAvatarAndFollowingThem() {
		String quoter = newAccount();
		String customer = newAccount();
		// The customer's fields are set straight in the store, under its lock, before either user
		// logs in.
		synchronized (server.store()) {
			Store.User c = user(customer);
			c.firstName = "Chen";
			c.companyName = "Sky Cargo";
			c.province = "浙江省";
			c.city = "杭州市";
			c.county = "西湖区";
			c.detailAdrs = "Lake-2";
			c.telephone = "0571-1";
			c.fax = "0571-2";
			c.website = "sky.example";
			c.signature = "fast";
			// These credit values are expected to show four star icons and two diamond icons
			// further down.
			c.enquiryCredit = 25;
			c.quotationCredit = 500;
		}
		// The customer asks to follow the quoter, who opens the customer's info from their row.
		login(customer);
		// The follow request is made as the logged-in customer; send fails the test unless the
		// reply reports success.
		send(new Call() {
			public void run(IHttpCallBack cb) {
				HttpApi.httpFollowQuoterNewStep2(app(), quoter, cb);
			}
		});
		login(quoter);
		TabMeActivity tab = Robolectric.buildActivity(TabMeActivity.class).setup().get();
		tap(tab.findViewById(R.id.customer));
		// Tapping the customer entry asks the app to start MyCustomerActivity, which start()
		// builds from that intent.
		MyCustomerActivity list = start(MyCustomerActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.xlv_listview);
		waitFor(() -> row(lv, "Chen") != null);
		tap(row(lv, "Chen").findViewById(R.id.img_header));
		UserInfoActivity info = start(UserInfoActivity.class);
		waitFor(() -> "Chen".equals(text(info, R.id.tv_name)));
		// The fields are joined with "|" so one assertion covers them all; the email field shows
		// the customer's account string.
		assertEquals("Sky Cargo|浙江省 杭州市 西湖区 Lake-2|0571-1|0571-2|" + customer + "|sky.example|fast",
				text(info, R.id.tv_company) + "|" + text(info, R.id.tv_address) + "|" + text(info, R.id.tv_phone) + "|"
						+ text(info, R.id.tv_fax) + "|" + text(info, R.id.tv_email) + "|"
						+ text(info, R.id.tv_website) + "|" + text(info, R.id.tv_signature));
		// lit counts the child icons in each group whose drawable came from the given resource.
		assertEquals(4, lit(info, R.id.inquiry_credit, R.drawable.ic_credit_star));
		assertEquals(2, lit(info, R.id.quote_credit, R.drawable.ic_credit_diamond));

		tap(info.findViewById(R.id.follow));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("关注申请已发送，等待对方同意", ShadowToast.getTextOfLatestToast());
		synchronized (server.store()) {
			Store.Follow f = server.store().follow(user(quoter).id, user(customer).id);
			// The request is stored but not approved, because the other side has not agreed yet.
			assertFalse(f.approved);
		}
	}

	@Test
	public void feedbackIsStoredAndAnEmptyOneIsNotSent() {
		String me = newAccount();
		login(me);
		TabMeActivity tab = Robolectric.buildActivity(TabMeActivity.class).setup().get();
		tap(tab.findViewById(R.id.feedback));
		FeedBackActivity fb = start(FeedBackActivity.class);
		tap(fb.findViewById(R.id.send));
		settle();
		// Sending empty feedback sets an error on the field and stores nothing.
		assertEquals(fb.getString(R.string.tip_feedback), ((EditText) fb.findViewById(R.id.et_feedback)).getError());
		assertNull(feedbackOf(me));

		// The text mixes scripts, spaces, "&" and "?" to check that it is stored unchanged.
		type(fb, R.id.et_feedback, "运价 查询很好 & fast?");
		tap(fb.findViewById(R.id.send));
		// The feedback screen finishes itself once the send succeeds.
		waitFor(() -> fb.isFinishing());
		assertEquals(fb.getString(R.string.tip_send_success), ShadowToast.getTextOfLatestToast());
		assertEquals("运价 查询很好 & fast?", feedbackOf(me));
	}

	// ----- helpers -----

	interface Call {
		/**
		 * Lets send pass its callback to any HttpApi method, whatever that method's other
		 * arguments.
		 */
		void run(IHttpCallBack cb);
	}

	/** Sends one request through HttpApi and waits for a successful reply, which it returns. */
	static String send(Call call) {
		// The one-element array lets the anonymous callback hand its reply back to this method.
		final String[] reply = new String[1];
		call.run(new IHttpCallBack() {
			public void onStart() {
			}

			public void onSuccess(String r) {
				reply[0] = r;
			}

			public void onError(String e) {
				// An error is stored with an "error " prefix so the assertion below shows it in
				// its failure message.
				reply[0] = "error " + e;
			}
		});
		waitFor(() -> reply[0] != null);
		// The reply is also the assertion's message, so a failed request prints what the server
		// said.
		assertTrue(reply[0], FastJsonTools.createJsonBean(reply[0], HttpResp.class).getSuccess());
		return reply[0];
	}

	private static ProfileEditActivity openProfile(ActivityController<TabMeActivity> tabCtl) {
		tap(tabCtl.get().findViewById(R.id.profile));
		// The tab is paused as it would be when covered by the edit screen.
		tabCtl.pause();
		return start(ProfileEditActivity.class);
	}

	/** Starts the activity the app asked to start last, with the intent it passed. */
	static <T extends Activity> T start(Class<T> c) {
		// Robolectric's getNextStartedActivity removes the intent from the queue, so each call
		// consumes one started activity.
		Intent i = shadowOf(app()).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		// The activity is built with the app's own intent, so its extras reach it.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static Store.User user(String account) {
		// The lookup takes no lock itself; callers that read fields hold the store's monitor
		// around the call.
		return server.store().user(account);
	}

	private static String feedbackOf(String account) {
		synchronized (server.store()) {
			// Returns the text of the first feedback whose user id matches, or null when the
			// account has sent none.
			int id = user(account).id;
			for (Store.Feedback f : server.store().feedbacks)
				if (f.userId == id)
					return f.text;
		}
		return null;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the save button of a SaveButtonActionBarActivity's action bar. */
	private static void save(Activity a) {
		// The save button sits in the action bar's custom view, not in the activity's content.
		tap(a.getActionBar().getCustomView().findViewById(R.id.save));
	}

	/** Picks an item as the spinner's drop-down does, then lets the selection cascade. */
	static void pick(Spinner s, int pos) {
		// setSelection runs without animation; settle then lets the selection listener refill the
		// next spinner.
		s.setSelection(pos, false);
		settle();
	}

	private static String items(Spinner s) {
		// Builds the same "[a, b]" form as List.toString, so the entries can be compared against
		// one string literal.
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < s.getAdapter().getCount(); i++)
			b.append(i > 0 ? ", " : "").append(s.getAdapter().getItem(i));
		return b.append("]").toString();
	}

	private static int lit(Activity a, int groupId, int iconId) {
		ViewGroup g = (ViewGroup) a.findViewById(groupId);
		int n = 0;
		// Every child of the group is cast to ImageView, and each one drawn from iconId counts
		// once.
		for (int i = 0; i < g.getChildCount(); i++)
			if (shadowOf(((ImageView) g.getChildAt(i)).getDrawable()).getCreatedFromResId() == iconId)
				n++;
		return n;
	}

	/** The list row whose tv_name shows name, or null. */
	static View row(ListView lv, String name) {
		return row(lv, R.id.tv_name, name);
	}

	/** The list row whose view id shows text, or null. */
	static View row(ListView lv, int id, String text) {
		// Only attached children are searched, so a row scrolled out of view is not found and null
		// is returned.
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView tv = (TextView) lv.getChildAt(i).findViewById(id);
			if (tv != null && text.equals(tv.getText().toString()))
				return lv.getChildAt(i);
		}
		return null;
	}
}
