package com.valribex.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valribex.AppTest;
import com.valribex.HfActionDaemon;
import com.valribex.R;
import com.valribex.stub.Store;
import com.valribex.ui.activities.InquiryManageActivity;
import com.valribex.ui.activities.MyInquiryReplyActivity;
import com.valribex.ui.activities.TabPriceActivity;
import com.valribex.ui.windows.AirInquiryActivityDialog;
import com.valribex.ui.windows.SeaInquiryActivityDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The Price tab's inquiry side (my inquiries, republish, quotes, verify, order, rate, badge). */
public class MyInquiriesTest extends AppTest {
	static final int AIR = 1, FCL = 2, LCL = 3;
	static final String[] KIND = { null, "air", "fcl", "lcl" };
	private static final Map<String, String> TOKENS = new HashMap<String, String>();

	@Test
	public void myInquiriesOfEachKindListTenAtATimeAndAFullPageLoadsMore() {
		String a = newAccount();
		String r = region();
		for (int i = 0; i < 11; i++)
			inquiry(a, AIR, r, "cargo" + i);
		inquiry(a, FCL, r, "fcl goods");
		inquiry(a, LCL, r, "lcl goods");
		login(a);
		InquiryManageActivity m = open(tabPrice(), R.id.tv_price_inquiry_manage, InquiryManageActivity.class);

		final ListView air = inquiries(m, AIR);
		waitFor(() -> count(air) == 10);
		assertEquals("cargo10", text(row(air, 0), R.id.tv_goodname_or_containernum_val));
		loadMore(air);
		waitFor(() -> count(air) == 11);
		assertEquals("cargo0", text(row(air, 10), R.id.tv_goodname_or_containernum_val));
		loadMore(air);
		settle();
		assertEquals(11, count(air));

		final ListView fcl = inquiries(m, FCL);
		waitFor(() -> count(fcl) == 1);
		assertEquals("2*20GP", text(row(fcl, 0), R.id.tv_goodname_or_containernum_val));
		final ListView lcl = inquiries(m, LCL);
		waitFor(() -> count(lcl) == 1);
		assertEquals("lcl goods", text(row(lcl, 0), R.id.tv_goodname_or_containernum_val));
		assertEquals("Guangzhou", text(row(lcl, 0), R.id.tv_inquiry_start));
	}

	/** The goods name field of each kind's inquiry form (air, FCL, LCL). */
	private static final int[] GOODS = { 0, R.id.et_goodname, R.id.et_sea_goodname, R.id.et_sea_goodname };

	@Test
	public void republishingAnInquiryWithoutQuotesSendsItsEditedFieldsAndItReachesTheLaneAgain() {
		String a = newAccount(), b = newAccount();
		String r = region();
		int[] ids = new int[4];
		for (int k = AIR; k <= LCL; k++)
			ids[k] = inquiry(a, k, r, "old goods");
		// b follows the lanes only now: the first publication did not reach b, the republication does.
		for (int k = AIR; k <= LCL; k++)
			follow(b, k, r);
		login(a);
		InquiryManageActivity m = open(tabPrice(), R.id.tv_price_inquiry_manage, InquiryManageActivity.class);
		for (int k = AIR; k <= LCL; k++) {
			final ListView lv = inquiries(m, k);
			waitFor(() -> count(lv) == 1);
			tap(shown(lv, 0).findViewById(R.id.tv_republish));
			Intent sent = shadowOf(m).peekNextStartedActivityForResult().intent;
			assertEquals(2, sent.getIntExtra("action", 0));
			final Activity d = start(m, inquiryDialog(k));

			EditText name = (EditText) d.findViewById(GOODS[k]);
			name.setText("");
			tap(d.findViewById(R.id.btn_send));
			settle();
			assertEquals(d.getString(R.string.error_field_required), String.valueOf(name.getError()));
			assertEquals("old goods", stored(ids[k]).cargoName);
			if (k == FCL) { // a count of 0 is refused by the stub: its message shows and the form stays
				EditText ctn = (EditText) d.findViewById(R.id.et_sea_ctn_1);
				ctn.setText("0");
				name.setText("new goods " + k);
				tap(d.findViewById(R.id.btn_send));
				waitFor(() -> "请填写箱型和箱量".equals(ShadowToast.getTextOfLatestToast()));
				assertFalse(d.isFinishing());
				ctn.setText("2");
			}

			name.setText("new goods " + k);
			tap(d.findViewById(R.id.btn_send));
			waitFor(() -> d.isFinishing());
			assertEquals("new goods " + k, stored(ids[k]).cargoName);
			assertEquals(2, control(b, ids[k]).source);
			if (k == FCL) { // the form had no second container: it reaches b with none
				JSONObject got = api(b, "GET", "/api/myfclquotation/findenquiry_0&10", null).getJSONArray("resultList").getJSONObject(0);
				assertEquals("2*20GP/null", got.getString("ctn_num1") + "*" + got.getString("ctn_type1") + "/" + got.getString("ctn_type2"));
			}
			shadowOf(m).receiveResult(sent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
			assertFalse(row(lv, 0).findViewById(R.id.tv_republish).isClickable());
		}
	}

	@Test
	public void theQuotesOnAnInquiryAreOrderedRatedAndVerifiedAndTheQuotersCreditFollows() {
		for (int k = AIR; k <= LCL; k++)
			seeOrderRateVerify(k);
	}

	/**
	 * b quotes a valid price and c an expired one on a's inquiry; a orders b's and rates it good,
	 * rates c's bad and asks c to verify theirs.
	 */
	private void seeOrderRateVerify(int k) {
		String a = newAccount(), b = newAccount(), c = newAccount();
		int id = inquiry(a, k, region(), "goods");
		bid(b, k, id, 900, "2099-12-31");
		bid(c, k, id, 700, "2001-01-01");
		login(a);
		InquiryManageActivity m = open(tabPrice(), R.id.tv_price_inquiry_manage, InquiryManageActivity.class);
		final ListView inq = inquiries(m, k);
		waitFor(() -> count(inq) == 1);
		assertEquals("2", text(row(inq, 0), R.id.tv_reply_num));
		tap(shown(inq, 0).findViewById(R.id.tv_get_quote));
		MyInquiryReplyActivity q = start(m, MyInquiryReplyActivity.class);
		final ListView lv = (ListView) q.findViewById(R.id.xlv_my_inquiry);
		waitFor(() -> count(lv) == 2);
		// Newest first: c's expired quote, then b's valid one.
		View cRow = row(lv, 0), bRow = row(lv, 1);
		assertEquals(View.VISIBLE, cRow.findViewById(R.id.btn_verify).getVisibility());
		assertEquals(View.GONE, cRow.findViewById(R.id.btn_order).getVisibility());
		assertEquals(View.VISIBLE, bRow.findViewById(R.id.btn_order).getVisibility());

		final View order = shown(lv, 1).findViewById(R.id.btn_order);
		tap(order);
		confirmPopup();
		waitFor(() -> !order.isClickable());
		assertEquals("订舱成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.store().bidsOn(id).get(0).booked);
		final int bCredit = user(b).quotationCredit, cCredit = user(c).quotationCredit;
		rate(shown(lv, 1), 0);
		waitFor(() -> user(b).quotationCredit == bCredit + 2);
		rate(shown(lv, 0), 1);
		waitFor(() -> user(c).quotationCredit == cCredit - 2);
		// Drawn again, the rows keep what was done (the beans hold it).
		bRow = row(lv, 1);
		assertEquals(q.getString(R.string.title_ordered), text(bRow, R.id.btn_order));
		assertFalse(bRow.findViewById(R.id.btn_order).isClickable());
		assertEquals("好评", text(bRow, R.id.btn_rate));
		assertEquals("差评", text(row(lv, 0), R.id.btn_rate));

		tap(shown(lv, 0).findViewById(R.id.btn_verify));
		confirmPopup();
		Intent sent = shadowOf(q).peekNextStartedActivityForResult().intent;
		final Activity d = start(q, inquiryDialog(k));
		// An emptied required field shows its error and asks no one.
		EditText name = (EditText) d.findViewById(GOODS[k]);
		CharSequence goods = name.getText().toString();
		name.setText("");
		tap(d.findViewById(R.id.btn_send));
		settle();
		assertEquals(d.getString(R.string.error_field_required), String.valueOf(name.getError()));
		assertNotEquals(4, control(c, id).source);
		name.setText(goods);
		if (k == FCL) // the inquiry has no second container; one is added
			((EditText) d.findViewById(R.id.et_sea_stn_2)).setText("1");
		tap(d.findViewById(R.id.btn_send));
		waitFor(() -> d.isFinishing());
		if (k == FCL)
			assertEquals("1*20GP", stored(id).ctnNum2 + "*" + stored(id).ctnType2);
		Store.Control ctl = control(c, id);
		assertEquals(4, ctl.source);
		assertFalse(ctl.quoted);
		shadowOf(q).receiveResult(sent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		assertFalse(row(lv, 0).findViewById(R.id.btn_verify).isClickable());
	}

	@Test
	public void aNewQuoteRaisesTheInquiryBadgeAndOpeningMyInquiriesClearsIt() {
		String a = newAccount(), b = newAccount();
		int id = inquiry(a, AIR, region(), "goods");
		login(a);
		final TabPriceActivity tab = tabPrice();
		bid(b, AIR, id, 900, "2099-12-31");
		poll();
		waitFor(() -> "1".equals(badge(tab, R.id.tv_price_inquiry_manage)));
		open(tab, R.id.tv_price_inquiry_manage, InquiryManageActivity.class);
		waitFor(() -> "0".equals(badge(tab, R.id.tv_price_inquiry_manage)));
		poll();
		settle();
		assertEquals("0", badge(tab, R.id.tv_price_inquiry_manage));
	}

	// ----- helpers (also used by MyQuotesTest) -----

	/** A region name of its own, so no other test's lanes or inquiries meet this one's. */
	static String region() {
		return "R" + System.nanoTime();
	}

	/** Calls the stub as that user, with a token of their own (the other user of a two-user job). */
	static JSONObject api(String account, String method, String path, Object body) {
		String token = TOKENS.get(account);
		if (token == null) {
			token = tokenOf(account);
			TOKENS.put(account, token);
		}
		return JSON.parseObject(http(token, method, path, body == null ? null : JSON.toJSONString(body)));
	}

	/** Sends an inquiry of that kind from region to region + "E"; returns its id. */
	static int inquiry(String account, int kind, String region, String cargo) {
		JSONObject b = new JSONObject();
		b.put("polId", "CAN");
		b.put("polName", "Guangzhou");
		b.put("polRegion", region);
		b.put("podId", "FRA");
		b.put("podName", "Frankfurt");
		b.put("podRegion", region + "E");
		b.put("cargoName", cargo);
		b.put("cargoReadyDate", "2030-01-01");
		b.put("remarks", "fragile");
		if (kind == FCL) {
			b.put("ctnNum1", 2);
			b.put("ctnType1", "20GP");
		} else {
			b.put("gw", 100);
			b.put("vol", 2);
		}
		JSONObject r = api(account, "POST", "/api/" + KIND[kind] + "enquirys/add", b);
		return r.getIntValue("result");
	}

	/** The quoter bids on the inquiry (found by search), the quote valid until validate. */
	static void bid(String quoter, int kind, int inquiryId, int price, String validate) {
		JSONObject q = new JSONObject();
		q.put("enquiryId", inquiryId);
		q.put(kind == AIR ? "price45" : kind == FCL ? "price1" : "price0", price);
		q.put("validate", validate);
		q.put("tt", 3);
		q.put("remarks", "bid " + price);
		JSONArray a = new JSONArray();
		a.add(q);
		JSONObject r = api(quoter, "POST", "/api/" + KIND[kind] + "quotation/bidenquiry", a);
		assertEquals(r.toString(), true, r.getBooleanValue("success"));
	}

	static TabPriceActivity tabPrice() {
		return Robolectric.buildActivity(TabPriceActivity.class).setup().get();
	}

	/** Taps viewId on from and starts the screen it opens, as the system would. */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
		tap(from.findViewById(viewId));
		return start(from, cls);
	}

	/** Starts the screen from last started (for a result or not). */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Activity from, Class<?> cls) {
		Intent i = shadowOf(from).peekNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return (T) Robolectric.buildActivity((Class<T>) cls, i).setup().get();
	}

	/** The inquiry list of kind k on InquiryManageActivity, its tab opened. */
	static ListView inquiries(Activity m, int k) {
		if (k != AIR) // the list shows on its own tab, which the user opens
			tab(m, R.id.inquiry_manage, k - 1);
		int[] ids = { 0, R.id.xlv_air_inqury, R.id.xlv_fcl_inqury, R.id.xlv_lcl_inqury };
		return (ListView) m.findViewById(ids[k]);
	}

	static Class<?> inquiryDialog(int k) {
		return k == AIR ? AirInquiryActivityDialog.class : SeaInquiryActivityDialog.class;
	}

	/** b follows the lane of kind k that inquiry() sends on. */
	static void follow(String account, int k, String region) {
		JSONObject l = new JSONObject();
		l.put("cargoType", k);
		l.put("polRegion", region);
		l.put("podRegion", region + "E");
		assertTrue(api(account, "POST", "/api/concernlane", l).getBooleanValue("success"));
	}

	static Store.User user(String account) {
		return server.store().user(account);
	}

	static Store.Inquiry stored(int id) {
		synchronized (server.store()) {
			return server.store().inquiries.get(id);
		}
	}

	static Store.Control control(String quoter, int inquiryId) {
		return server.store().control(user(quoter).id, inquiryId);
	}

	/** Confirms the PopwinDialog just shown. */
	static void confirmPopup() {
		tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm));
	}

	/** Opens QuoteScorePopwin from the row and picks score i (0 good, 1 bad). */
	static void rate(View row, int i) {
		tap(row.findViewById(R.id.btn_rate));
		ListView lv = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listView);
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One poll of the push counts, as HfActionDaemon makes every few seconds. */
	static void poll() {
		new HfActionDaemon(app(), null).updatePushMsg();
	}

	/** The badge BadgeView puts over the row. */
	static String badge(Activity a, int rowId) {
		View frame = (View) a.findViewById(rowId).getParent();
		return text(frame, R.id.badge);
	}

	/** Taps the pager's tab i, as the user switches kind. */
	static void tab(Activity a, int tabsId, int i) {
		ViewGroup tabs = (ViewGroup) a.findViewById(tabsId);
		tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
		frames(tabs, 1000); // the pager slides to the tab's page
		settle();
	}

	static int count(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Row i as its adapter draws it. */
	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	/** Row i as the list shows it, scrolled into view (a finger taps what shows). */
	static View shown(ListView lv, int i) {
		int pos = lv.getHeaderViewsCount() + i;
		if (pos < lv.getFirstVisiblePosition() || pos > lv.getLastVisiblePosition()) {
			lv.setSelection(pos);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return lv.getChildAt(pos - lv.getFirstVisiblePosition());
	}

	/** Taps the list's footer, scrolled into view, as the user asks for more. */
	static void loadMore(ListView lv) {
		int footer = lv.getAdapter().getCount() - 1;
		View v = lv.getAdapter().getView(footer, null, lv);
		lv.setSelection(footer - lv.getFooterViewsCount()); // the last row; the footer follows it
		shadowOf(Looper.getMainLooper()).idle();
		while (v.getParent() == null && lv.canScrollList(1)) {
			lv.scrollListBy(lv.getHeight() / 2);
			shadowOf(Looper.getMainLooper()).idle();
		}
		tap(v);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
