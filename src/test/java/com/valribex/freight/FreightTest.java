package com.valribex.freight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valribex.AppTest;
import com.valribex.R;
import com.valribex.bean.AirInquiryItem;
import com.valribex.bean.SeaFclQuoteItem;
import com.valribex.config.AppInfo;
import com.valribex.model.SeaInquiryAdapterItem;
import com.valribex.model.SeaQuoteSearchAdapterItem;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.stub.Store;
import com.valribex.ui.activities.AirQuoteActivity;
import com.valribex.ui.activities.SeaFclQuoteActivity;
import com.valribex.ui.activities.SeaLclQuoteActivity;
import com.valribex.ui.activities.TabAirActivity;
import com.valribex.ui.activities.TabSeaActivity;
import com.valribex.ui.activities.UserInfoActivity;
import com.valribex.ui.windows.AirInquiryActivityDialog;
import com.valribex.ui.windows.AirQuoteActivityDialog;
import com.valribex.ui.windows.SeaInquiryActivityDialog;
import com.valribex.ui.windows.SeaQuoteActivityDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Air and sea freight through the Air and Sea tabs: one user inquires, another finds the inquiry
 * and bids, the first sees the prices, verifies and books.
 */
@Config(qualifiers = "h2000dp")
public class FreightTest extends AppTest {

	// ----- air -----

	@Test
	public void sendAnAirInquiry() {
		String a = newAccount();
		login(a);
		TabAirActivity tab = Robolectric.buildActivity(TabAirActivity.class).setup().get();
		Fragment f = page(tab, R.id.air_viewpager, 0);
		// The port database is gone (the app's files were cleared): the dialog seeds it again.
		assertTrue(new File(AppInfo.getInstants().mPortDbPath).delete());
		AirInquiryActivityDialog d = openDialog(tab, f, AirInquiryActivityDialog.class);

		fillAirInquiry(d, "PVG", "LAX");
		text(d, R.id.et_weight, "");
		tap(d.findViewById(R.id.btn_send));
		assertError(d, R.id.et_weight);
		assertTrue(inquiries(a).isEmpty());
		assertFalse(d.isFinishing());

		text(d, R.id.et_weight, "120");
		// A port typed by hand, not picked, is marked; one without its code is refused by the stub.
		AutoCompleteTextView pol = (AutoCompleteTextView) d.findViewById(R.id.atv_air_start);
		pol.setText("PVG");
		tap(d.findViewById(R.id.btn_send));
		assertEquals(d.getString(R.string.error_pick_port), String.valueOf(pol.getError()));
		pol.setText("-上海浦东-华东");
		tap(d.findViewById(R.id.btn_send));
		waitFor(() -> "请填写起运港和目的港".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(d.isFinishing());
		assertTrue(inquiries(a).isEmpty());
		pickPort(pol, "PVG");
		tap(d.findViewById(R.id.btn_send));
		waitFor(() -> d.isFinishing());
		Store.Inquiry q = only(inquiries(a));
		assertEquals("PVG|上海浦东|华东|LAX|洛杉矶|北美|手机|2030-3-15|120.0|2.5", inquiry(q));
		assertEquals(q.id, app().getForwarder().airInquiryHistory.id);

		// The dialog hands the lane's market query back; nobody has quoted yet.
		handBack(tab, d);
		waitGone(f, R.id.progress);
		TextView tip = (TextView) f.getView().findViewById(R.id.tip);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals(tab.getString(R.string.tip_inquiry), tip.getText().toString());
	}

	@Test
	public void airMarketPriceShowsTheQuotesOthersBidOnTheLaneTenAtATime() {
		String a = newAccount(), b = newAccount();
		login(a);
		TabAirActivity tab = Robolectric.buildActivity(TabAirActivity.class).setup().get();
		Fragment f = page(tab, R.id.air_viewpager, 0);
		handBack(tab, airInquiry(tab, f, "PEK", "SIN"));

		login(b);
		bid(Store.AIR, only(inquiries(a)).id, elevenValid());

		// The market-price button asks without sending an inquiry; its rows offer no actions.
		login(a);
		AirInquiryActivityDialog d = openDialog(tab, f, AirInquiryActivityDialog.class);
		fillAirInquiry(d, "PEK", "SIN");
		tap(d.findViewById(R.id.btn_market_price));
		handBack(tab, d);
		waitGone(f, R.id.progress);
		ListView lv = list(f, R.id.xlv_air_inqury);
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.btn_action).getVisibility());
		assertEquals(b, ((AirInquiryItem) items(lv).get(0)).getName());
		assertPagedNewestFirst(f, lv);
	}

	@Test
	public void verifyAnExpiredAirQuoteAndBookAValidOne() {
		String a = newAccount(), b = newAccount();
		login(a);
		TabAirActivity tab = Robolectric.buildActivity(TabAirActivity.class).setup().get();
		Fragment f = page(tab, R.id.air_viewpager, 0);
		AirInquiryActivityDialog d = airInquiry(tab, f, "CAN", "FRA");
		Store.Inquiry q = only(inquiries(a));

		login(b);
		bid(Store.AIR, q.id, "2020-01-01", "2099-12-31");

		// The sent inquiry's market query comes back with both quotes.
		login(a);
		handBack(tab, d);
		waitGone(f, R.id.progress);
		verifyAndBook(list(f, R.id.xlv_air_inqury), q, a, b);

		// The expired quote, now internal, drawn into the view of the outside quote shows its label.
		synchronized (server.store()) {
			server.store().bidsOn(q.id).get(0).authority = 1;
		}
		handBack(tab, d);
		waitGone(f, R.id.progress);
		ListView lv = list(f, R.id.xlv_air_inqury);
		View reused = lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, row(lv, 0), lv);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.quote_type).getVisibility());
	}

	@Test
	public void findAirInquiriesByRegionAndBidOnOne() {
		String a = newAccount(), b = newAccount();
		login(a);
		TabAirActivity tab = Robolectric.buildActivity(TabAirActivity.class).setup().get();
		handBack(tab, airInquiry(tab, page(tab, R.id.air_viewpager, 0), "PEK", "LAX"));
		Store.Inquiry q = only(inquiries(a));

		login(b);
		ListView lv = findInquiries(tab, false, "华北", "北美");
		assertEquals("PEK -- LAX", ((TextView) row(lv, 0).findViewById(R.id.tv_air_start_dest)).getText().toString());
		assertInquirerInfo(tab, row(lv, 0), a);
		AirQuoteActivity qa = quoteScreen(tab, row(lv, 0), AirQuoteActivity.class);
		tap(qa.findViewById(R.id.btn_add_airline));
		deleteBothLines(qa, R.id.air_quote_listview);

		// Two airline lines; week days are picked from the list, one ticked off again.
		View first = line(qa, R.id.air_quote_listview, 0);
		text(first, R.id.et_fare, "30");
		tap(first.findViewById(R.id.cb_fenpao));
		text(first, R.id.et_fenpao, "10");
		pickDays(first.findViewById(R.id.et_flight), 0, 2, 0);
		InputMethodManager imm = (InputMethodManager) qa.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertFalse(shadowOf(imm).isSoftInputVisible()); // no keyboard over the list
		text(first, R.id.et_airlines, "CA");
		text(first, R.id.et_voyage, "2");
		pickDate(first.findViewById(R.id.et_expiry_day), 2030, 6, 1);
		tap(qa.findViewById(R.id.btn_add_airline));
		View second = line(qa, R.id.air_quote_listview, 1);
		text(second, R.id.et_fare, "28");
		pickDays(second.findViewById(R.id.et_flight), 4);
		text(second, R.id.et_airlines, "MU");
		pickDate(second.findViewById(R.id.et_expiry_day), 2030, 6, 2);
		tap(qa.findViewById(R.id.btn_send));
		assertError(second, R.id.et_voyage);
		assertTrue(bidsOn(q).isEmpty());

		text(second, R.id.et_voyage, "3000000000"); // past int
		tap(qa.findViewById(R.id.btn_send));
		assertEquals(qa.getString(R.string.error_invalid_number), String.valueOf(((TextView) second.findViewById(R.id.et_voyage)).getError()));
		text(second, R.id.et_voyage, "3");
		sendQuote(tab, qa, lv);
		List<Store.Bid> bids = bidsOn(q);
		assertEquals(2, bids.size());
		assertEquals("30|10|周三 |CA|2|2030-6-1|" + user(b), airBid(bids.get(0)));
		assertEquals("28|0|周五 |MU|3|2030-6-2|" + user(b), airBid(bids.get(1)));

		// The bid reaches the inquirer: their push message counts the new quotes.
		login(a);
		assertEquals(2, app().getForwarder().msg.getGotnewQuotation());
	}

	@Test
	public void anEmptyPageAfterTenAirRowsKeepsThemShown() {
		String a = newAccount(), b = newAccount();
		String token = tokenOf(a);
		for (int i = 0; i < 10; i++)
			http(token, "POST", "/api/airenquirys/add", "{\"polId\":\"CAN\",\"polRegion\":\"华南\",\"podId\":\"LAX\",\"podRegion\":\"北美\"}");
		String[] ten = new String[10];
		Arrays.fill(ten, "2099-12-31");

		// The quoter finds the ten inquiries; the inquirer asks the market for the ten quotes.
		login(b);
		bid(Store.AIR, inquiries(a).get(0).id, ten);
		TabAirActivity tab = Robolectric.buildActivity(TabAirActivity.class).setup().get();
		assertEndKeepsRows(findInquiries(tab, false, "华南", "北美"));
		login(a);
		Fragment f = page(tab, R.id.air_viewpager, 0);
		AirInquiryActivityDialog d = openDialog(tab, f, AirInquiryActivityDialog.class);
		fillAirInquiry(d, "CAN", "LAX");
		tap(d.findViewById(R.id.btn_market_price));
		handBack(tab, d);
		waitGone(f, R.id.progress);
		assertEndKeepsRows(list(f, R.id.xlv_air_inqury));
	}

	// ----- sea -----

	@Test
	public void sendFclAndLclInquiries() {
		String a = newAccount();
		login(a);
		TabSeaActivity tab = Robolectric.buildActivity(TabSeaActivity.class).setup().get();
		Fragment f = page(tab, R.id.sea_viewpager, 0);

		// FCL with two container types; the cargo name is left empty first.
		SeaInquiryActivityDialog d = openDialog(tab, f, SeaInquiryActivityDialog.class);
		fillFcl(d, "CNSHA", "USLAX");
		text(d, R.id.et_sea_goodname, "");
		tap(d.findViewById(R.id.btn_send));
		assertError(d, R.id.et_sea_goodname);
		assertTrue(inquiries(a).isEmpty());
		text(d, R.id.et_sea_goodname, "家具");
		// A count of 0 is refused by the stub: its message shows and the form stays.
		text(d, R.id.et_sea_ctn_1, "0");
		tap(d.findViewById(R.id.btn_send));
		waitFor(() -> "请填写箱型和箱量".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(d.isFinishing());
		assertTrue(inquiries(a).isEmpty());
		text(d, R.id.et_sea_ctn_1, "2");
		tap(d.findViewById(R.id.btn_send));
		waitFor(() -> d.isFinishing());
		Store.Inquiry fcl = only(inquiries(a));
		assertEquals("CNSHA|上海|华东|USLAX|洛杉矶|北美|家具|2030-3-15|2x40HQ+1x20GP", inquiry(fcl));
		assertEquals(fcl.id, app().getForwarder().fclInquiryHistory.id);
		handBack(tab, d);
		waitGone(f, R.id.progress);
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.tip).getVisibility());

		// LCL; the weight is left empty first.
		SeaInquiryActivityDialog l = openDialog(tab, f, SeaInquiryActivityDialog.class);
		fillLcl(l, "CNYTN", "DEHAM");
		text(l, R.id.et_weight, "");
		tap(l.findViewById(R.id.btn_send));
		assertError(l, R.id.et_weight);
		assertEquals(1, inquiries(a).size());
		text(l, R.id.et_weight, "3.5");
		tap(l.findViewById(R.id.btn_send));
		waitFor(() -> l.isFinishing());
		Store.Inquiry lcl = inquiries(a).get(1);
		assertEquals(Store.LCL, lcl.kind);
		assertEquals("CNYTN|盐田|华南|DEHAM|汉堡|欧洲|家具|2030-3-15|3.5|12.0", inquiry(lcl));
		assertEquals(lcl.id, app().getForwarder().lclInquiryHistory.id);
	}

	@Test
	public void fclAndLclMarketPricesShowTheQuotesOthersBidTenAtATime() {
		String a = newAccount(), b = newAccount();
		login(a);
		TabSeaActivity tab = Robolectric.buildActivity(TabSeaActivity.class).setup().get();
		Fragment f = page(tab, R.id.sea_viewpager, 0);
		handBack(tab, seaInquiry(tab, f, false, "CNNGB", "SGSIN"));
		handBack(tab, seaInquiry(tab, f, true, "CNTXG", "USLAX"));

		login(b);
		bid(Store.FCL, inquiries(a).get(0).id, elevenValid());
		bid(Store.LCL, inquiries(a).get(1).id, elevenValid());

		// FCL asked with one container type, then LCL.
		login(a);
		ListView lv = list(f, R.id.xlv_sea_inqury);
		SeaInquiryActivityDialog d = openDialog(tab, f, SeaInquiryActivityDialog.class);
		fillFcl(d, "CNNGB", "SGSIN");
		text(d, R.id.et_sea_stn_2, "");
		tap(d.findViewById(R.id.btn_market_price));
		handBack(tab, d);
		waitGone(f, R.id.progress);
		assertEquals("USD1010/40HQ", ((TextView) row(lv, 0).findViewById(R.id.tv_fare)).getText().toString());
		assertPagedNewestFirst(f, lv);

		// Asked for other container types, the quotes priced for 40HQ and 20GP do not show.
		d = openDialog(tab, f, SeaInquiryActivityDialog.class);
		fillFcl(d, "CNNGB", "SGSIN");
		select(d, R.id.spinner_stn_style_1, "20GP");
		select(d, R.id.spinner_stn_style_2, "40HQ");
		tap(d.findViewById(R.id.btn_market_price));
		handBack(tab, d);
		waitGone(f, R.id.progress);
		assertEquals(0, items(lv).size());

		d = openDialog(tab, f, SeaInquiryActivityDialog.class);
		fillLcl(d, "CNTXG", "USLAX");
		tap(d.findViewById(R.id.btn_market_price));
		handBack(tab, d);
		waitGone(f, R.id.progress);
		assertEquals("60", ((TextView) row(lv, 0).findViewById(R.id.tv_fare)).getText().toString());
		assertPagedNewestFirst(f, lv);
	}

	@Test
	public void verifyAnExpiredFclAndLclQuoteAndBookAValidOne() {
		String a = newAccount(), b = newAccount();
		login(a);
		TabSeaActivity tab = Robolectric.buildActivity(TabSeaActivity.class).setup().get();
		Fragment f = page(tab, R.id.sea_viewpager, 0);
		SeaInquiryActivityDialog fcl = seaInquiry(tab, f, false, "CNSHA", "SGSIN");
		SeaInquiryActivityDialog lcl = seaInquiry(tab, f, true, "CNNGB", "USLAX");
		List<Store.Inquiry> sent = inquiries(a);

		login(b);
		bid(Store.FCL, sent.get(0).id, "2020-01-01", "2099-12-31");
		bid(Store.LCL, sent.get(1).id, "2020-01-01", "2099-12-31");

		login(a);
		ListView lv = list(f, R.id.xlv_sea_inqury);
		handBack(tab, fcl);
		waitGone(f, R.id.progress);
		verifyAndBook(lv, sent.get(0), a, b);
		handBack(tab, lcl);
		waitGone(f, R.id.progress);
		verifyAndBook(lv, sent.get(1), a, b);
	}

	@Test
	public void findFclAndLclInquiriesByRegionAndBid() {
		String a = newAccount(), b = newAccount();
		login(a);
		TabSeaActivity tab = Robolectric.buildActivity(TabSeaActivity.class).setup().get();
		Fragment f = page(tab, R.id.sea_viewpager, 0);
		handBack(tab, seaInquiry(tab, f, false, "CNSHA", "DEHAM"));
		handBack(tab, seaInquiry(tab, f, true, "CNYTN", "SGSIN"));
		Store.Inquiry fcl = inquiries(a).get(0), lcl = inquiries(a).get(1);

		// FCL: two shipping-line lines priced per container type.
		login(b);
		ListView lv = findInquiries(tab, false, "华东", "欧洲");
		assertEquals("上海 - 汉堡", ((TextView) row(lv, 0).findViewById(R.id.tv_start_dest_port)).getText().toString());
		assertEquals("2*40HQ / 1*20GP", ((TextView) row(lv, 0).findViewById(R.id.tv_container_val)).getText().toString());
		assertInquirerInfo(tab, row(lv, 0), a);
		SeaFclQuoteActivity qf = quoteScreen(tab, row(lv, 0), SeaFclQuoteActivity.class);
		tap(qf.findViewById(R.id.tv_inquiry_info));
		PopupWindow info = shadowOf(app()).getLatestPopupWindow();
		assertEquals("2*40HQ / 1*20GP", ((TextView) info.getContentView().findViewById(R.id.tv_container_num1)).getText().toString());
		info.dismiss();
		tap(qf.findViewById(R.id.btn_add_ship_company));
		deleteBothLines(qf, R.id.sea_quote_listview);
		tap(qf.findViewById(R.id.btn_add_ship_company));
		for (int i = 0; i < 2; i++) {
			View ln = line(qf, R.id.sea_quote_listview, i);
			text(ln, R.id.et_container_price_type_1, String.valueOf(1200 - i * 100));
			text(ln, R.id.et_container_price_type_2, String.valueOf(800 - i * 100));
			text(ln, R.id.et_ship_company, i == 0 ? "COSCO" : "MSK");
			pickDays(ln.findViewById(R.id.et_cy_cls), 1, 3);
			text(ln, R.id.et_voyage, "25");
			pickDate(ln.findViewById(R.id.et_expiry_day), 2030, 7, 1 + i);
		}
		View first = line(qf, R.id.sea_quote_listview, 0), second = line(qf, R.id.sea_quote_listview, 1);
		pickDays(first.findViewById(R.id.et_etd), 0);
		tap(qf.findViewById(R.id.btn_send));
		assertError(second, R.id.et_etd);
		assertTrue(bidsOn(fcl).isEmpty());
		pickDays(second.findViewById(R.id.et_etd), 5);
		// The session ended before the send: the failure shows and the typed quote stays.
		http(app().getToken(), "GET", "/api/logout", null);
		tap(qf.findViewById(R.id.btn_send));
		waitFor(() -> qf.getString(R.string.tip_send_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(qf.isFinishing());
		login(b);
		sendQuote(tab, qf, lv);
		List<Store.Bid> bids = bidsOn(fcl);
		assertEquals(2, bids.size());
		assertEquals("40HQ:1200|20GP:800|COSCO|周二 周四 |周一 |25|2030-7-1|" + user(b), fclBid(bids.get(0)));
		assertEquals("40HQ:1100|20GP:700|MSK|周二 周四 |周六 |25|2030-7-2|" + user(b), fclBid(bids.get(1)));

		// Searching again starts a new list: the inquiry shows once, quoted as the stub now says.
		lv = findInquiries(tab, false, "华东", "欧洲");
		int shown = 0;
		for (Object o : items(lv))
			shown += ((SeaFclQuoteItem) ((SeaQuoteSearchAdapterItem) o).tag).getEnquiry_id() == fcl.id ? 1 : 0;
		assertEquals(1, shown);
		assertEquals(tab.getString(R.string.quoted_price), ((TextView) row(lv, 0).findViewById(R.id.tv_quote_price)).getText().toString());

		// LCL.
		lv = findInquiries(tab, true, "华南", "东南亚");
		assertEquals("盐田 - 新加坡", ((TextView) row(lv, 0).findViewById(R.id.tv_start_dest_port)).getText().toString());
		assertInquirerInfo(tab, row(lv, 0), a);
		SeaLclQuoteActivity ql = quoteScreen(tab, row(lv, 0), SeaLclQuoteActivity.class);
		text(ql, R.id.et_fare, "3000000000"); // past int
		tap(ql.findViewById(R.id.btn_send));
		assertInvalid(ql, R.id.et_fare);
		text(ql, R.id.et_fare, "60");
		pickDays(ql.findViewById(R.id.et_etd), 6);
		pickDate(ql.findViewById(R.id.et_expiry_day), 2030, 8, 1);
		pickDays(ql.findViewById(R.id.et_cy_cls), 2);
		text(ql, R.id.et_voyage, "3000000000");
		tap(ql.findViewById(R.id.btn_send));
		assertInvalid(ql, R.id.et_voyage);
		assertTrue(bidsOn(lcl).isEmpty());
		text(ql, R.id.et_voyage, "12");
		sendQuote(tab, ql, lv);
		Store.Bid x = only(bidsOn(lcl));
		assertEquals("60|周三 |周日 |12|2030-8-1", x.price + "|" + x.cls + "|" + x.etd + "|" + x.tt + "|" + x.validate);

		// The bids reach the inquirer.
		login(a);
		assertEquals(3, app().getForwarder().msg.getGotnewQuotation());
	}

	// ----- the two sides -----

	/** Sends an air inquiry through the tab's dialog; returns the finished dialog. */
	private static AirInquiryActivityDialog airInquiry(FragmentActivity tab, Fragment f, String pol, String pod) {
		AirInquiryActivityDialog d = openDialog(tab, f, AirInquiryActivityDialog.class);
		fillAirInquiry(d, pol, pod);
		tap(d.findViewById(R.id.btn_send));
		waitFor(() -> d.isFinishing());
		return d;
	}

	private static void fillAirInquiry(Activity d, String pol, String pod) {
		pickPort((AutoCompleteTextView) d.findViewById(R.id.atv_air_start), pol);
		pickPort((AutoCompleteTextView) d.findViewById(R.id.atv_air_dest), pod);
		text(d, R.id.et_goodname, "手机");
		text(d, R.id.et_weight, "120");
		text(d, R.id.et_volume, "2.5");
		pickDate(d.findViewById(R.id.et_date), 2030, 3, 15);
	}

	/** Sends an FCL (2x40HQ + 1x20GP) or LCL inquiry through the tab's dialog; returns the finished dialog. */
	private static SeaInquiryActivityDialog seaInquiry(FragmentActivity tab, Fragment f, boolean lcl, String pol, String pod) {
		SeaInquiryActivityDialog d = openDialog(tab, f, SeaInquiryActivityDialog.class);
		if (lcl)
			fillLcl(d, pol, pod);
		else
			fillFcl(d, pol, pod);
		tap(d.findViewById(R.id.btn_send));
		waitFor(() -> d.isFinishing());
		return d;
	}

	private static void fillFcl(Activity d, String pol, String pod) {
		fillSea(d, pol, pod);
		text(d, R.id.et_sea_ctn_1, "2");
		select(d, R.id.spinner_stn_style_1, "40HQ");
		assertEquals(View.VISIBLE, d.findViewById(R.id.cnt_type2).getVisibility());
		text(d, R.id.et_sea_stn_2, "1");
		select(d, R.id.spinner_stn_style_2, "20GP");
	}

	private static void fillLcl(Activity d, String pol, String pod) {
		tap(d.findViewById(R.id.rb_lcl));
		fillSea(d, pol, pod);
		text(d, R.id.et_weight, "3.5");
		text(d, R.id.et_volume, "12");
	}

	private static void fillSea(Activity d, String pol, String pod) {
		pickPort((AutoCompleteTextView) d.findViewById(R.id.atv_pol), pol);
		pickPort((AutoCompleteTextView) d.findViewById(R.id.atv_pod), pod);
		text(d, R.id.et_sea_goodname, "家具");
		pickDate(d.findViewById(R.id.et_date), 2030, 3, 15);
	}

	/** An inquiry as stored: ports, cargo, date and its amounts. */
	private static String inquiry(Store.Inquiry q) {
		return q.polId + "|" + q.polName + "|" + q.polRegion + "|" + q.podId + "|" + q.podName + "|" + q.podRegion + "|"
				+ q.cargoName + "|" + q.cargoReadyDate + "|" + (q.kind == Store.FCL
						? q.ctnNum1 + "x" + q.ctnType1 + "+" + q.ctnNum2 + "x" + q.ctnType2 : q.gw + "|" + q.vol);
	}

	/**
	 * The logged-in user bids on an inquiry through the app's client, one line per validity date,
	 * with the fields the quote screens send ("line 1" is the oldest).
	 */
	private static void bid(int kind, int inquiryId, String... validates) {
		JSONArray lines = new JSONArray();
		for (int i = 0; i < validates.length; i++) {
			JSONObject o = new JSONObject();
			o.put("enquiryId", inquiryId);
			o.put("validate", validates[i]);
			o.put("remarks", "line " + (i + 1));
			o.put("tt", 20);
			o.put("etd", "周一 ");
			o.put("authority", 4);
			if (kind == Store.AIR) {
				o.put("price45", 20 + i);
				o.put("airline", "CA");
				o.put("flight", "周一 ");
			} else if (kind == Store.FCL) {
				o.put("ctnType1", "40HQ");
				o.put("price1", 1000 + i);
				o.put("ctnType2", "20GP");
				o.put("price2", 600 + i);
				o.put("shippingLine", "COSCO");
				o.put("cyCls", "周三 ");
			} else {
				o.put("price0", 50 + i);
				o.put("cls", "周三 ");
			}
			lines.add(o);
		}
		final String[] reply = new String[1];
		IHttpCallBack cb = new IHttpCallBack() {
			public void onStart() {
			}

			public void onSuccess(String s) {
				reply[0] = s;
			}

			public void onError(String e) {
				reply[0] = "error " + e;
			}
		};
		if (kind == Store.AIR)
			HttpApi.httpAirQuoteQuote(app(), lines.toJSONString(), cb);
		else if (kind == Store.FCL)
			HttpApi.httpFclQuoteQuote(app(), lines.toJSONString(), cb);
		else
			HttpApi.httpLclQuoteQuote(app(), lines.toJSONString(), cb);
		waitFor(() -> reply[0] != null);
		assertTrue(reply[0], reply[0].contains("\"success\":true"));
	}

	private static String[] elevenValid() {
		String[] v = new String[11];
		Arrays.fill(v, "2099-12-31");
		return v;
	}

	/** The market rows, newest first: lines 11 to 2, then line 1 once the footer loads more. */
	private static void assertPagedNewestFirst(Fragment f, final ListView lv) {
		waitGone(f, R.id.progress);
		assertEquals(10, items(lv).size());
		for (int i = 0; i < 10; i++)
			assertEquals("line " + (11 - i), remarks(items(lv).get(i)));
		loadMore(lv);
		waitFor(() -> items(lv).size() > 10);
		assertEquals("line 1", remarks(items(lv).get(10)));
		while (lv.canScrollList(-1))
			lv.scrollListBy(-lv.getHeight() / 2); // back to the top, where the fab shows again
		frames(lv, 500);
	}

	private static String remarks(Object item) {
		if (item instanceof AirInquiryItem)
			return ((AirInquiryItem) item).getRemarks();
		SeaInquiryAdapterItem s = (SeaInquiryAdapterItem) item;
		return s.type == 2 ? s.fcl.getRemarks() : s.lcl.getRemarks();
	}

	/**
	 * After an inquiry was sent, its market rows offer booking on the valid quote (row 0, newest)
	 * and verifying on the expired one (row 1); each changes once the stub has recorded it.
	 */
	private static void verifyAndBook(ListView lv, Store.Inquiry q, String inquirer, String quoter) {
		Activity host = (Activity) lv.getContext();
		TextView book = (TextView) row(lv, 0).findViewById(R.id.btn_action);
		TextView verify = (TextView) row(lv, 1).findViewById(R.id.btn_action);
		assertEquals(host.getString(R.string.title_order), book.getText().toString());
		assertEquals(host.getString(R.string.title_verify), verify.getText().toString());

		confirm(verify);
		waitFor(() -> verify.getText().toString().equals(host.getString(R.string.title_verified)));
		assertFalse(verify.isClickable());
		synchronized (server.store()) {
			assertEquals(4, server.store().control(user(quoter), q.id).source);
		}
		// The verified quote drawn again keeps its label; the quote to book drawn into its view is not greyed.
		View again = lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv);
		assertEquals(host.getString(R.string.title_verified), ((TextView) again.findViewById(R.id.btn_action)).getText().toString());
		View reused = lv.getAdapter().getView(lv.getHeaderViewsCount(), row(lv, 1), lv);
		assertEquals(R.color.my_yellow, shadowOf(reused.findViewById(R.id.btn_action).getBackground()).getCreatedFromResId());

		confirm(book);
		waitFor(() -> book.getText().toString().equals(host.getString(R.string.title_ordered)));
		assertFalse(book.isClickable());
		synchronized (server.store()) {
			List<Store.Bid> bids = server.store().bidsOn(q.id);
			assertEquals("0|1", bids.get(0).booked + "|" + bids.get(1).booked);
			Store.Booking bk = server.store().bookings.get(server.store().bookings.size() - 1);
			assertEquals(bids.get(1).id + "|" + user(inquirer), bk.bidId + "|" + bk.userId);
		}
	}

	/** The quoter's search by regions through the quote tab's dialog; returns the result list. */
	private static ListView findInquiries(FragmentActivity tab, boolean lcl, String pol, String pod) {
		boolean air = tab instanceof TabAirActivity;
		Fragment f = page(tab, air ? R.id.air_viewpager : R.id.sea_viewpager, 1);
		Class<? extends Activity> dialog = air ? AirQuoteActivityDialog.class : SeaQuoteActivityDialog.class;
		Activity d = openDialog(tab, f, dialog);
		if (lcl)
			tap(d.findViewById(R.id.rb_lcl));
		select(d, air ? R.id.spinner_air_start : R.id.spinner_sea_start, pol);
		select(d, air ? R.id.spinner_air_dest : R.id.spinner_sea_dest, pod);
		tap(d.findViewById(R.id.btn_send));
		handBack(tab, d);
		waitGone(f, R.id.progress);
		return list(f, air ? R.id.xlv_air_quote : R.id.xlv_sea_quote);
	}

	/** Taps a found inquiry's quote button and opens the quote screen it starts. */
	private static <T extends Activity> T quoteScreen(FragmentActivity tab, View row, Class<T> cls) {
		tap(row.findViewById(R.id.tv_quote_price));
		Intent i = shadowOf(tab).getNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** A tap on the found row's avatar opens the inquirer's info, which shows their name. */
	private static void assertInquirerInfo(FragmentActivity tab, View row, String inquirer) {
		synchronized (server.store()) {
			server.store().user(inquirer).firstName = "Inquirer " + user(inquirer);
		}
		tap(row.findViewById(R.id.img_header));
		Intent i = shadowOf(tab).getNextStartedActivity();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, i).setup().get();
		TextView name = (TextView) info.findViewById(R.id.tv_name);
		waitFor(() -> name.getText().toString().equals("Inquirer " + user(inquirer)));
	}

	/** Sends the quote screen's form and hands its result back: the found row shows quoted. */
	private static void sendQuote(FragmentActivity tab, Activity qa, ListView lv) {
		tap(qa.findViewById(R.id.btn_send));
		waitFor(() -> qa.isFinishing());
		handBack(tab, qa);
		TextView quote = (TextView) row(lv, 0).findViewById(R.id.tv_quote_price);
		assertEquals(tab.getString(R.string.quoted_price), quote.getText().toString());
		assertFalse(quote.isClickable());
	}

	private static String airBid(Store.Bid x) {
		return x.price + "|" + x.fengpao + "|" + x.flight + "|" + x.airline + "|" + x.tt + "|" + x.validate + "|" + x.quoterId;
	}

	private static String fclBid(Store.Bid x) {
		return x.ctnType1 + ":" + x.price1 + "|" + x.ctnType2 + ":" + x.price2 + "|" + x.shippingLine + "|" + x.cyCls + "|"
				+ x.etd + "|" + x.tt + "|" + x.validate + "|" + x.quoterId;
	}

	// ----- helpers -----

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	private static void text(Activity a, int id, String s) {
		text(root(a), id, s);
	}

	private static void text(View root, int id, String s) {
		((TextView) root.findViewById(id)).setText(s);
	}

	/** Taps the fragment's fab and opens the dialog it starts, built from the fragment's own intent. */
	private static <T extends Activity> T openDialog(FragmentActivity host, Fragment f, Class<T> cls) {
		tap(f.getView().findViewById(R.id.fab));
		Intent i = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Hands a finished screen's result back to the activity whose fragment started it. */
	private static void handBack(FragmentActivity host, Activity started) {
		assertTrue(started.isFinishing());
		shadowOf(host).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
				shadowOf(started).getResultIntent());
	}

	/** Swipes the tab's pager to a page and returns its fragment (0 inquire, 1 quote). */
	private static Fragment page(FragmentActivity tab, int pager, int pos) {
		((ViewPager) tab.findViewById(pager)).setCurrentItem(pos, false); // a smooth scroll waits for drawing
		return tab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + pos);
	}

	private static ListView list(Fragment f, int id) {
		return (ListView) f.getView().findViewById(id);
	}

	/** The field shows error_field_required and nothing reached the stub. */
	private static void assertError(Object where, int id) {
		View root = where instanceof Activity ? root((Activity) where) : (View) where;
		TextView v = (TextView) root.findViewById(id);
		assertEquals(v.getContext().getString(R.string.error_field_required), String.valueOf(v.getError()));
		settle();
	}

	/** The field shows error_invalid_number. */
	private static void assertInvalid(Activity a, int id) {
		assertEquals(a.getString(R.string.error_invalid_number), String.valueOf(((TextView) a.findViewById(id)).getError()));
	}

	private static void waitGone(Fragment f, int id) {
		final View v = f.getView().findViewById(id);
		waitFor(() -> v.getVisibility() == View.GONE);
	}

	/** Types the port id and taps the one suggestion the port list offers. */
	private static void pickPort(final AutoCompleteTextView atv, String id) {
		waitFor(() -> atv.getAdapter() != null);
		atv.requestFocus();
		atv.setText(id);
		waitFor(() -> atv.getAdapter().getCount() == 1);
		atv.showDropDown();
		shadowOf(app()).getLatestListPopupWindow().performItemClick(0);
		assertTrue(atv.getText().toString().startsWith(id + "-"));
	}

	private static void pickDate(View field, int y, int m, int d) {
		tap(field);
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dp.updateDate(y, m - 1, d);
		tap(dp.getButton(DialogInterface.BUTTON_POSITIVE));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the week-day rows given (a row tapped twice is ticked off again) and closes the list. */
	private static void pickDays(View field, int... rows) {
		tap(field);
		PopupWindow pw = shadowOf(app()).getLatestPopupWindow();
		ListView days = (ListView) pw.getContentView().findViewById(R.id.mults_listview);
		days.measure(0, 0);
		days.layout(0, 0, 300, 2000);
		for (int r : rows)
			days.performItemClick(days.getChildAt(r), r, r);
		pw.dismiss();
	}

	private static void select(Activity a, int spinner, String value) {
		Spinner s = (Spinner) a.findViewById(spinner);
		for (int i = 0; i < s.getCount(); i++)
			if (value.equals(s.getItemAtPosition(i).toString()))
				s.setSelection(i, true);
		assertEquals(value, s.getSelectedItem().toString());
	}

	/** The row view the list shows for an adapter position. */
	private static View row(ListView lv, int pos) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		View v = lv.getChildAt(pos + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
		assertNotNull(v);
		return v;
	}

	/** A line of a quote form (MyListview keeps every line as a child). */
	/** Both lines' delete tapped before the first has folded away (300 ms): one line stays. */
	private static void deleteBothLines(Activity a, int list) {
		// Frames wait, so the first fold is still running at the second tap.
		ShadowChoreographer.setPaused(true);
		tap(line(a, list, 0).findViewById(R.id.tv_delete));
		tap(line(a, list, 1).findViewById(R.id.tv_delete));
		ShadowChoreographer.setPaused(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, ((ViewGroup) a.findViewById(list)).getChildCount());
	}

	private static View line(Activity a, int list, int pos) {
		return ((ViewGroup) a.findViewById(list)).getChildAt(pos);
	}

	private static List<Object> items(ListView lv) {
		ListAdapter ad = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < ad.getCount(); i++)
			l.add(ad.getItem(i));
		return l;
	}

	/** Taps the list's footer, as the user does to load more. */
	private static void loadMore(ListView lv) {
		ListAdapter ad = lv.getAdapter();
		View footer = ad.getView(ad.getCount() - 1, null, lv);
		while (lv.getLastVisiblePosition() < ad.getCount() - 1)
			lv.scrollListBy(lv.getHeight() / 2); // scrolled to the end, as a finger does
		tap(footer);
	}

	/** Ten rows; the footer's tap loads an empty page: the ten rows stay shown and the footer tells the end. */
	private static void assertEndKeepsRows(ListView lv) {
		assertEquals(10, items(lv).size());
		ListAdapter ad = lv.getAdapter();
		final TextView footer = (TextView) ((ViewGroup) ad.getView(ad.getCount() - 1, null, lv)).getChildAt(0);
		while (lv.getLastVisiblePosition() < ad.getCount() - 1)
			lv.scrollListBy(lv.getHeight() / 2); // scrolled to the end, as a finger does
		tap(footer);
		waitFor(() -> !footer.getText().toString().equals("正在加载..."));
		assertEquals(10, items(lv).size());
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertEquals("没有更多数据了", footer.getText().toString());
		tap(footer); // the end asks for no page again
		assertEquals("没有更多数据了", footer.getText().toString());
	}

	/** Taps an action button and confirms in the popup it opens. */
	private static void confirm(View button) {
		tap(button);
		tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm));
	}

	private static <T> T only(List<T> l) {
		assertEquals(1, l.size());
		return l.get(0);
	}

	private static int user(String account) {
		return server.store().user(account).id;
	}

	private static List<Store.Bid> bidsOn(Store.Inquiry q) {
		return server.store().bidsOn(q.id);
	}

	/** The user's inquiries, oldest first. */
	private static List<Store.Inquiry> inquiries(String account) {
		List<Store.Inquiry> l = new ArrayList<Store.Inquiry>();
		synchronized (server.store()) {
			int id = server.store().user(account).id;
			for (Store.Inquiry q : server.store().inquiries.values())
				if (q.ownerId == id)
					l.add(q);
		}
		return l;
	}
}
