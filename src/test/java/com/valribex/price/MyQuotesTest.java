/*
 * Drives the quoter side of the Price tab end to end against the stub server. Account a posts
 * inquiries through the shared MyInquiriesTest helpers, and account b follows the region's lanes
 * and logs in. Each test then works QuoteManageActivity's per-kind lists and checks both the rows
 * and the server's store. Kinds run from AIR to LCL, so every per-kind array has four slots with
 * slot 0 left empty. Some tests instead bind MyQuoteAdapter rows on a bare Activity to check view
 * reuse and the modify path. The helpers at the end fill forms, open tabs, bid through the API and
 * read inquiries back as the app's beans.
 */
package com.valribex.price;

import static com.valribex.price.MyInquiriesTest.AIR;
import static com.valribex.price.MyInquiriesTest.FCL;
import static com.valribex.price.MyInquiriesTest.KIND;
import static com.valribex.price.MyInquiriesTest.LCL;
import static com.valribex.price.MyInquiriesTest.api;
import static com.valribex.price.MyInquiriesTest.badge;
import static com.valribex.price.MyInquiriesTest.bid;
import static com.valribex.price.MyInquiriesTest.control;
import static com.valribex.price.MyInquiriesTest.count;
import static com.valribex.price.MyInquiriesTest.follow;
import static com.valribex.price.MyInquiriesTest.inquiry;
import static com.valribex.price.MyInquiriesTest.loadMore;
import static com.valribex.price.MyInquiriesTest.open;
import static com.valribex.price.MyInquiriesTest.poll;
import static com.valribex.price.MyInquiriesTest.region;
import static com.valribex.price.MyInquiriesTest.row;
import static com.valribex.price.MyInquiriesTest.shown;
import static com.valribex.price.MyInquiriesTest.start;
import static com.valribex.price.MyInquiriesTest.tab;
import static com.valribex.price.MyInquiriesTest.tabPrice;
import static com.valribex.price.MyInquiriesTest.text;
import static com.valribex.price.MyInquiriesTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valribex.AppTest;
import com.valribex.R;
import com.valribex.bean.AirMyInquiryResp;
import com.valribex.bean.SeaFclMyInquiryResp;
import com.valribex.bean.SeaLclMyInquiryResp;
import com.valribex.model.MyQuoteAdapterItem;
import com.valribex.stub.Store;
import com.valribex.ui.activities.AirQuoteActivity;
import com.valribex.ui.activities.MyQuoteChangeActivity;
import com.valribex.ui.activities.MyRecvInquiryActivity;
import com.valribex.ui.activities.QuoteHistoryActivity;
import com.valribex.ui.activities.QuoteManageActivity;
import com.valribex.ui.activities.SeaFclQuoteActivity;
import com.valribex.ui.activities.SeaLclQuoteActivity;
import com.valribex.ui.activities.TabPriceActivity;
import com.valribex.utils.FastJsonTools;
import com.valribex.views.adapters.MyQuoteAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Price tab's quote side (received inquiries, quote, ignore, bid history, modify). */
public class MyQuotesTest extends AppTest {
	/**
	 * Indexed by kind, so QUOTE_SCREENS[k] is the form that the Quote button starts for kind k;
	 * slot 0 is never read.
	 */
	private static final Class<?>[] QUOTE_SCREENS = { null, AirQuoteActivity.class, SeaFclQuoteActivity.class,
			SeaLclQuoteActivity.class };

	@Test
	public void receivedInquiriesOfEachKindListPagedAndListingClearsTheQuoteBadge() {
		String a = newAccount(), b = newAccount();
		String r = region();
		for (int k = AIR; k <= LCL; k++)
			follow(b, k, r);
		// Eleven air inquiries are one more than the first page of ten. The list shows the newest
		// first, so row 0 is cargo10, and loadMore brings cargo0 in as row 10.
		for (int i = 0; i < 11; i++)
			inquiry(a, AIR, r, "cargo" + i);
		inquiry(a, FCL, r, "fcl goods");
		inquiry(a, LCL, r, "lcl goods");
		login(b);
		final TabPriceActivity tab = tabPrice();
		poll();
		// The badge counts every unseen inquiry: 11 air, 1 FCL and 1 LCL, which makes 13.
		waitFor(() -> "13".equals(badge(tab, R.id.tv_price_quote_manage)));

		QuoteManageActivity m = open(tab, R.id.tv_price_quote_manage, QuoteManageActivity.class);
		final ListView air = received(m, AIR);
		waitFor(() -> count(air) == 10);
		View first = row(air, 0);
		assertEquals("cargo10", text(first, R.id.tv_goodname));
		assertEquals(a, text(first, R.id.tv_name));
		assertEquals("关注航线", text(first, R.id.tv_source));
		assertEquals("CAN - FRA", text(first, R.id.tv_air_start_dest));
		// Listing the first air page already clears the badge, before any paging or other tabs.
		waitFor(() -> "0".equals(badge(tab, R.id.tv_price_quote_manage)));
		loadMore(air);
		waitFor(() -> count(air) == 11);
		assertEquals("cargo0", text(row(air, 10), R.id.tv_goodname));

		final ListView fcl = received(m, FCL);
		waitFor(() -> count(fcl) == 1);
		assertEquals("2*20GP", text(row(fcl, 0), R.id.tv_cnt_val));
		final ListView lcl = received(m, LCL);
		waitFor(() -> count(lcl) == 1);
		assertEquals("Guangzhou - Frankfurt", text(row(lcl, 0), R.id.tv_start_dest_port));
		// A fresh poll after all three lists were viewed must leave the badge at 0 rather than
		// count the same inquiries again.
		poll();
		settle();
		assertEquals("0", badge(tab, R.id.tv_price_quote_manage));
	}

	@Test
	public void quotingAReceivedInquiryMarksTheRowQuotedAndTheInquirerSeesTheBid() {
		String a = newAccount(), b = newAccount();
		String r = region();
		// Sized 4 so that ids[k] lines up with the kind constants.
		int[] ids = new int[4];
		for (int k = AIR; k <= LCL; k++) {
			follow(b, k, r);
			ids[k] = inquiry(a, k, r, "goods");
		}
		login(b);
		QuoteManageActivity m = open(tabPrice(), R.id.tv_price_quote_manage, QuoteManageActivity.class);
		for (int k = AIR; k <= LCL; k++) {
			final ListView lv = received(m, k);
			waitFor(() -> count(lv) == 1);
			assertEquals(m.getString(R.string.quote_price), text(row(lv, 0), R.id.btn_quote));
			tap(shown(lv, 0).findViewById(R.id.btn_quote));
			Intent sent = shadowOf(m).peekNextStartedActivityForResult().intent;
			// An unquoted row starts the form with the type extra false. Defaulting to true makes
			// the assertion fail if the extra is missing.
			assertFalse(sent.getBooleanExtra("type", true));
			final Activity d = start(m, QUOTE_SCREENS[k]);
			// fill skips every id the current form lacks, so one call serves the air, FCL and LCL
			// forms alike.
			fill(d, R.id.et_fare, "500", R.id.et_flight, "CA931", R.id.et_airlines, "Air China",
					R.id.et_expiry_day, "2099-12-31", R.id.et_voyage, "3", R.id.et_remark, "direct",
					R.id.et_cy_cls, "CY", R.id.et_ship_company, "COSCO", R.id.et_etd, "2030-02-01",
					R.id.et_container_price_type_1, "1200");
			tap(d.findViewById(R.id.btn_send));
			waitFor(() -> d.isFinishing());
			// Robolectric does not route a finished activity's result back by itself. Handing it
			// over lets the manage screen run its result handling and redraw the row as quoted.
			shadowOf(m).receiveResult(sent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());

			View quoted = row(lv, 0);
			assertEquals(m.getString(R.string.quoted_price), text(quoted, R.id.btn_quote));
			assertEquals(View.GONE, quoted.findViewById(R.id.btn_ignore).getVisibility());
			// The server-side control record for b on this inquiry must be flagged quoted as well,
			// not just the row.
			assertTrue(control(b, ids[k]).quoted);
			// The inquirer's view of the bid is read through the seequotation path for this kind
			// and inquiry id.
			JSONArray seen = api(a, "GET", "/api/my" + KIND[k] + "enquirys/seequotation_" + ids[k], null)
					.getJSONArray("resultList");
			assertEquals(1, seen.size());
			assertEquals("2099-12-31", seen.getJSONObject(0).getString("validate"));
			assertEquals(b, seen.getJSONObject(0).getString("name"));
		}
	}

	@Test
	public void anIgnoredInquiryLeavesMyListAndStaysGoneAndAReusedRowOffersIgnoreAgain() {
		String a = newAccount(), b = newAccount();
		String r = region();
		int[] ignored = new int[4];
		for (int k = AIR; k <= LCL; k++) {
			follow(b, k, r);
			// One inquiry per kind is bid on through the API before b opens the screen, so it
			// lists as quoted. The newer one is left open to be ignored.
			int quoted = inquiry(a, k, r, "quoted");
			bidReceived(b, k, quoted);
			ignored[k] = inquiry(a, k, r, "ignored");
		}
		login(b);
		QuoteManageActivity m = open(tabPrice(), R.id.tv_price_quote_manage, QuoteManageActivity.class);
		for (int k = AIR; k <= LCL; k++) {
			final ListView lv = received(m, k);
			// The newer ignorable inquiry sits at row 0 and the older quoted one at row 1.
			waitFor(() -> count(lv) == 2);
			// Row 1 is quoted (no Ignore); row 0 drawn into its view gets Ignore back.
			View reused = shown(lv, 1);
			assertEquals(View.GONE, reused.findViewById(R.id.btn_ignore).getVisibility());
			// Binding adapter position getHeaderViewsCount(), which is row 0, into the quoted
			// row's view checks that getView turns Ignore back on. A view that kept GONE from its
			// earlier binding would fail the next assertion.
			reused = lv.getAdapter().getView(lv.getHeaderViewsCount(), reused, lv);
			assertEquals("ignored", text(reused, R.id.tv_goodname));
			assertEquals(View.VISIBLE, reused.findViewById(R.id.btn_ignore).getVisibility());
			// Idling lets the rebound view lay out before it is tapped.
			shadowOf(Looper.getMainLooper()).idle(); // laid out as drawn
			tap(reused.findViewById(R.id.btn_ignore));
			waitFor(() -> count(lv) == 1);
			assertEquals("quoted", text(row(lv, 0), R.id.tv_goodname));
			// Ignoring marks the control masked on the server, which is what keeps it out of later
			// loads.
			assertTrue(control(b, ignored[k]).masked);
		}
		// A second screen loads the lists from the server again, so the masked inquiry must stay
		// out.
		QuoteManageActivity again = open(tabPrice(), R.id.tv_price_quote_manage, QuoteManageActivity.class);
		for (int k = AIR; k <= LCL; k++) {
			final ListView lv = received(again, k);
			waitFor(() -> count(lv) == 1);
			// Settling and then counting again catches a refresh that arrives after the first
			// count of 1.
			settle();
			assertEquals(1, count(lv));
		}
	}

	/** The second of two inquiries ignored one right after the other leaves too, though the first reply came between. */
	@Test
	@Config(qualifiers = "h2000dp")
	public void twoInquiriesIgnoredOneRightAfterTheOtherBothLeave() throws InterruptedException {
		String a = newAccount(), b = newAccount();
		String r = region();
		follow(b, AIR, r);
		int first = inquiry(a, AIR, r, "first"), second = inquiry(a, AIR, r, "second");
		login(b);
		QuoteManageActivity m = open(tabPrice(), R.id.tv_price_quote_manage, QuoteManageActivity.class);
		final ListView lv = received(m, AIR);
		// The h2000dp qualifier makes the screen tall enough that both rows are laid out as
		// children, so both views can be held before either tap.
		waitFor(() -> count(lv) == 2 && lv.getChildCount() >= lv.getHeaderViewsCount() + 2);
		View top = lv.getChildAt(lv.getHeaderViewsCount()), next = lv.getChildAt(lv.getHeaderViewsCount() + 1);
		synchronized (server.store()) { // the stub answers after the tap, so the reply can't come in the tap's own run
			tap(top.findViewById(R.id.btn_ignore));
		}
		// The first reply waits in the app's queue when the second row, not yet redrawn, is tapped.
		while (!control(b, first).masked && !control(b, second).masked)
			Thread.sleep(10);
		// The extra pause leaves time for the first ignore's reply to be queued in the app before
		// the second tap.
		Thread.sleep(300);
		// The view captured before the first ignore is still the second inquiry's row, because the
		// list has not yet redrawn.
		tap(next.findViewById(R.id.btn_ignore));
		waitFor(() -> count(lv) == 0);
		// Both controls masked shows the second tap ignored the second inquiry rather than
		// repeating the first.
		assertTrue(control(b, first).masked && control(b, second).masked);
	}

	/** A row expanded for a booked and rated quote, drawn for an open one, shows that one collapsed and open. */
	@Test
	public void aQuoteRowExpandedForOneQuoteAndDrawnForAnotherShowsTheOthersState() {
		// A bare host Activity is enough, because the adapter is bound directly and no server call
		// is made.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<MyQuoteAdapterItem> list = new ArrayList<MyQuoteAdapterItem>();
		for (int i = 0; i < 2; i++) {
			MyQuoteAdapterItem item = new MyQuoteAdapterItem();
			item.type = AIR;
			// Item 0 is booked and rated; item 1 is neither.
			item.trade = item.rate = i == 0;
			list.add(item);
		}
		ListView lv = new ListView(host);
		MyQuoteAdapter adp = new MyQuoteAdapter(host, 0, list);
		lv.setAdapter(adp);
		View v = adp.getView(0, null, lv);
		// Expanding item 0's view shows its detail and booked state. Rebinding that same view to
		// item 1 must then show it collapsed, unbooked and with a clickable modify button.
		adp.setDetailVisiable(v, 0);
		v = adp.getView(1, v, lv);
		assertEquals(View.GONE, v.findViewById(R.id.container).getVisibility());
		assertEquals(host.getString(R.string.title_unbook), text(v, R.id.tv_trade));
		assertTrue(v.findViewById(R.id.btn_modify).isClickable());
	}

	@Test
	public void myBidHistoryShowsWhatTheInquirerDidWithMyBid() {
		String a = newAccount(), b = newAccount();
		String r = region();
		int[] bids = new int[4];
		for (int k = AIR; k <= LCL; k++) {
			follow(b, k, r);
			int id = inquiry(a, k, r, "goods");
			bidReceived(b, k, id);
			// The first stored bid on each inquiry is the one whose id the booking and evaluation
			// paths take.
			bids[k] = server.store().bidsOn(id).get(0).id;
		}
		// a books and rates the air bid good, books and rates the FCL bid bad, leaves the LCL one.
		for (int k = AIR; k <= FCL; k++) {
			String my = "/api/my" + KIND[k] + "enquirys/";
			assertTrue(api(a, "PUT", my + "booking_" + bids[k], null).getBooleanValue("success"));
			// The evaluation path appends the bid id and a rating after &, 2 for air and -2 for
			// FCL. The LCL bid is neither booked nor rated.
			assertTrue(api(a, "PUT", my + "evaluation_" + bids[k] + "&" + (k == AIR ? 2 : -2), null).getBooleanValue("success"));
		}
		login(b);
		QuoteManageActivity m = open(tabPrice(), R.id.tv_price_quote_manage, QuoteManageActivity.class);
		// Indexed by kind, these hold the labels expected on the history row. The LCL slot holds
		// the labels for a bid with no booking or rating.
		String[] booked = { null, "已订舱", "已订舱", "未订舱" };
		String[] rated = { null, "好评", "差评", "未评价" };
		for (int k = AIR; k <= LCL; k++) {
			final ListView lv = received(m, k);
			waitFor(() -> count(lv) == 1);
			// On a row b has already bid on, the Quote button opens QuoteHistoryActivity instead
			// of a quote form.
			tap(shown(lv, 0).findViewById(R.id.btn_quote));
			QuoteHistoryActivity h = start(m, QuoteHistoryActivity.class);
			final ListView hl = (ListView) h.findViewById(R.id.xlv_quote_history);
			waitFor(() -> count(hl) == 1);
			View bid = row(hl, 0);
			assertEquals(booked[k], text(bid, R.id.tv_booked));
			assertEquals(rated[k], text(bid, R.id.tv_evaluate));
			// The expiry shown is the validate value that bidReceived posted.
			assertEquals("2099-12-31", text(bid, R.id.tv_expiry_day));
		}
	}

	@Test
	public void modifyingAQuoteFromItsRowChangesMyBid() {
		String a = newAccount(), b = newAccount();
		String r = region();
		int[] ids = new int[4];
		for (int k = AIR; k <= LCL; k++) {
			ids[k] = inquiry(a, k, r, "goods");
			// b bids 800 on each inquiry directly, without following the lane first.
			bid(b, k, ids[k], 800, "2099-12-31");
		}
		login(b);
		for (int k = AIR; k <= LCL; k++) {
			final MyQuoteChangeActivity c = openChange(k, myInquiry(a, k));
			// The sea forms open empty; the air form shows the inquiry. The user fills what is there.
			fill(c, R.id.atv_pol, "CAN", R.id.atv_pod, "FRA", R.id.et_sea_ctn_1, "2", R.id.et_sea_goodname, "goods",
					R.id.et_date, "2030-01-01", R.id.et_weight, "100", R.id.et_volume, "2",
					R.id.et_sea_remark, "changed " + k, R.id.et_air_remark, "changed " + k);
			tap(c.findViewById(R.id.btn_send));
			waitFor(() -> c.isFinishing());
			// The change screen finishes only after the server accepts the change, and the toast
			// shows its message.
			assertEquals("报价已修改", ShadowToast.getTextOfLatestToast());
			Store.Bid x = server.store().bidsOn(ids[k]).get(0);
			assertEquals("changed " + k, x.remarks);
			// An FCL bid keeps its price in price1; air and LCL bids keep it in price.
			assertEquals(800, k == FCL ? x.price1 : x.price);
		}
	}

	@Test
	public void modifyingAQuoteOnAnInquiryIHaveNotBidOnShowsTheServersMessageAndStays() {
		String a = newAccount(), b = newAccount();
		inquiry(a, AIR, region(), "goods");
		login(b);
		final MyQuoteChangeActivity c = openChange(AIR, myInquiry(a, AIR));
		// Sending with no bid of b's on the inquiry makes the server reject the change. Its
		// message is toasted and the screen stays open.
		tap(c.findViewById(R.id.btn_send));
		waitFor(() -> "报价不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(c.isFinishing());
	}

	@Test
	public void myRecvInquiryActivityShowsItsSampleRows() {
		// This activity fills its list with built-in rows, so no account or server is involved.
		MyRecvInquiryActivity a = Robolectric.buildActivity(MyRecvInquiryActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.xlv_my_recv_inquiry);
		assertEquals(6, count(lv));
		String[] goods = { "tools", "tools", "food", "food", "toy", "toy" };
		for (int i = 0; i < 6; i++) {
			View v = row(lv, i);
			// Names alternate between testname-0 and testname-1, while the goods come in pairs.
			assertEquals("testname-" + (i % 2), text(v, R.id.tv_name));
			assertEquals(goods[i], text(v, R.id.tv_goodname));
		}
		// Of the sample rows, row 4 is checked as showing the quoted label on its button.
		assertEquals(a.getString(R.string.quoted_price), text(row(lv, 4), R.id.btn_quote));
	}

	// ----- helpers -----

	/** Types each value into the field of the id before it, where the screen has that field. */
	private static void fill(Activity a, Object... idsAndValues) {
		// Arguments come in pairs: an Integer view id, then the String to type into it.
		for (int i = 0; i < idsAndValues.length; i += 2) {
			TextView v = (TextView) a.findViewById((Integer) idsAndValues[i]);
			// findViewById gives null when this screen has no such field, and that pair is
			// skipped.
			if (v != null)
				v.setText((String) idsAndValues[i + 1]);
		}
	}

	/** The received-inquiry list of kind k on QuoteManageActivity, its tab opened. */
	private static ListView received(Activity m, int k) {
		if (k != AIR) // the list shows on its own tab, which the user opens
			tab(m, R.id.quote_manager, k - 1);
		// Indexed by kind; slot 0 is never read.
		int[] ids = { 0, R.id.xlv_air_quote, R.id.xlv_fcl_quote, R.id.xlv_lcl_quote };
		return (ListView) m.findViewById(ids[k]);
	}

	/** The quoter bids on an inquiry that reached them, through its quotation control. */
	private static void bidReceived(String quoter, int k, int inquiryId) {
		JSONObject q = new JSONObject();
		// The price key depends on the kind: price45 for air, price1 for FCL and price0 for LCL,
		// each set to 600.
		q.put(k == AIR ? "price45" : k == FCL ? "price1" : "price0", 600);
		q.put("validate", "2099-12-31");
		JSONArray arr = new JSONArray();
		arr.add(q);
		// The bid is posted against b's quotation control id, not the inquiry id.
		int ctl = control(quoter, inquiryId).id;
		assertTrue(api(quoter, "POST", "/api/my" + KIND[k] + "quotation/bidenquiry_" + ctl, arr).getBooleanValue("success"));
	}

	/** The inquirer's inquiry as the app reads it (the bean MyQuoteAdapterItem.tag carries). */
	private static Object myInquiry(String inquirer, int k) {
		String json = api(inquirer, "GET", "/api/my" + KIND[k] + "enquirys/findall_0&1", null).toJSONString();
		// The first result is taken; in these tests the inquirer posts only one inquiry of each
		// kind.
		if (k == AIR)
			return FastJsonTools.createJsonBean(json, AirMyInquiryResp.class).getResultList().get(0);
		if (k == FCL)
			return FastJsonTools.createJsonBean(json, SeaFclMyInquiryResp.class).getResultList().get(0);
		return FastJsonTools.createJsonBean(json, SeaLclMyInquiryResp.class).getResultList().get(0);
	}

	/** Shows the quote in a MyQuoteAdapter row, expands it and taps its modify button. */
	private static MyQuoteChangeActivity openChange(int k, Object inquiry) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MyQuoteAdapterItem item = new MyQuoteAdapterItem();
		item.type = k;
		item.tag = inquiry;
		List<MyQuoteAdapterItem> list = new ArrayList<MyQuoteAdapterItem>();
		list.add(item);
		ListView lv = new ListView(host);
		MyQuoteAdapter adp = new MyQuoteAdapter(host, 0, list);
		lv.setAdapter(adp);
		// Setting the list as content lets it lay out, so shown() can find row 0 as a child view.
		host.setContentView(lv); // the row shows, for the finger
		shadowOf(Looper.getMainLooper()).idle();
		adp.setDetailVisiable(shown(lv, 0), 0); // expanded, the row shows its modify button
		shadowOf(Looper.getMainLooper()).idle();
		tap(shown(lv, 0).findViewById(R.id.btn_modify));
		// start returns the MyQuoteChangeActivity that the modify tap launched from the host.
		return start(host, MyQuoteChangeActivity.class);
	}
}
