/*
 * Stand-in for the app server's freight endpoints, for air, FCL and LCL alike:
 * /api/{air|fcl|lcl}enquirys (send an inquiry, market prices, verify, book),
 * /api/{air|fcl|lcl}quotation (find inquiries by region, bid),
 * /api/my{air|fcl|lcl}enquirys (my inquiries, republish, their quotes, verify, order, rate),
 * /api/my{air|fcl|lcl}quotation (inquiries that reached me, quote, ignore, bid history, modify).
 * Replies carry the field names of the app's beans (Air*, SeaFcl*, SeaLcl*) as they spell them.
 */
package com.valribex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valribex.stub.Store.Bid;
import com.valribex.stub.Store.Booking;
import com.valribex.stub.Store.Control;
import com.valribex.stub.Store.Inquiry;
import com.valribex.stub.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.valribex.stub.Store.AIR;
import static com.valribex.stub.Store.FCL;
import static com.valribex.stub.Store.LCL;
import static com.valribex.stub.StubServer.fail;
import static com.valribex.stub.StubServer.name;
import static com.valribex.stub.StubServer.obj;
import static com.valribex.stub.StubServer.ok;

class Freight {
	private final Store s;

	Freight(Store s) {
		this.s = s;
	}

	/** Returns the reply object, or null when no endpoint matches. */
	Object handle(StubServer.Req r, User me, boolean my, String kindName, boolean enq, String rest) {
		int k = kindName.equals("air") ? AIR : kindName.equals("fcl") ? FCL : LCL;
		String m = r.method;
		boolean get = m.equals("GET"), post = m.equals("POST"), put = m.equals("PUT");
		int[] n;
		if (!my && enq) {
			if (rest.equals("add") && post)
				return add(me, k, r.json());
			if (rest.equals("query") && post)
				return market(me, k, r.json());
			if (rest.equals("booking") && post)
				return book(me, k, r.json().getIntValue("quotationId"), r.text(), false);
			if ((n = nums(rest, "confirm/quoter_", 2)) != null && put)
				return confirm(me, k, n[0], n[1]);
		} else if (!my) {
			if (rest.startsWith("findenquiry_") && get)
				return search(me, k, rest.substring(12).split("&"));
			if (rest.equals("bidenquiry") && post)
				return bid(me, k, null, array(r.text()));
		} else if (enq) {
			if ((n = nums(rest, "findall_", 2)) != null && get)
				return mine(me, k, n[0], n[1]);
			if (rest.equals("resend") && post)
				return resend(me, k, r.json());
			if ((n = nums(rest, "seequotation_", 1)) != null && get)
				return quotesOn(me, k, n[0]);
			if ((n = nums(rest, "confirmbid_", 1)) != null && post)
				return confirmBid(me, k, n[0], r.json());
			if ((n = nums(rest, "booking_", 1)) != null && put)
				return book(me, k, n[0], r.text(), true);
			if ((n = nums(rest, "evaluation_", 2)) != null && put)
				return evaluate(me, k, n[0], n[1]);
		} else {
			if ((n = nums(rest, "findenquiry_", 2)) != null && get)
				return received(me, k, n[0], n[1]);
			if ((n = nums(rest, "bidenquiry_", 1)) != null && post) {
				Control c = s.controls.get(n[0]);
				if (c == null || c.quoterId != me.id || c.kind != k)
					return fail("询价不存在");
				return bid(me, k, c, array(r.text()));
			}
			if ((n = nums(rest, "maskenquirys_", 1)) != null && put)
				return mask(me, k, n[0]);
			if ((n = nums(rest, "historybid_", 1)) != null && get)
				return history(me, k, n[0]);
			if (rest.equals("modifybid") && put)
				return modify(me, k, array(r.text()));
		}
		return null;
	}

	/** The '&'-separated integers after prefix, exactly count of them; null if rest is not so. */
	private static int[] nums(String rest, String prefix, int count) {
		if (!rest.startsWith(prefix))
			return null;
		String[] a = rest.substring(prefix.length()).split("&");
		if (a.length != count)
			return null;
		int[] n = new int[count];
		for (int i = 0; i < count; i++) {
			if (!a[i].trim().matches("-?\\d{1,9}"))
				return null;
			n[i] = Integer.parseInt(a[i].trim());
		}
		return n;
	}

	/** A JSON array body, or a single object taken as a one-element array. */
	private static JSONArray array(String text) {
		if (text.startsWith("["))
			return JSON.parseArray(text);
		JSONArray a = new JSONArray();
		if (text.length() > 0)
			a.add(JSON.parseObject(text));
		return a;
	}

	private static String str(JSONObject o, String old, String... keys) {
		for (String k : keys)
			if (o.containsKey(k))
				return o.getString(k);
		return old;
	}

	private static int num(JSONObject o, int old, String... keys) {
		for (String k : keys)
			if (o.get(k) != null)
				return (int) Math.round(o.getDoubleValue(k));
		return old;
	}

	private static double dbl(JSONObject o, double old, String key) {
		return o.get(key) != null ? o.getDoubleValue(key) : old;
	}

	private static boolean blank(String v) {
		return v == null || v.trim().length() == 0;
	}

	/** Whether the inquiry has the queried container type, in any case; none queried matches all. */
	private static boolean sameCtn(String has, String asked) {
		return blank(asked) || !blank(has) && has.trim().equalsIgnoreCase(asked.trim());
	}

	// ----- inquirer side -----

	/** Copies the inquiry fields present in the body (AirInquiry, SeaFclInquiry, SeaLclInquiry). */
	private static void apply(Inquiry q, JSONObject b) {
		q.polId = str(b, q.polId, "polId");
		q.polName = str(b, q.polName, "polName");
		q.polRegion = str(b, q.polRegion, "polRegion");
		q.podId = str(b, q.podId, "podId");
		q.podName = str(b, q.podName, "podName");
		q.podRegion = str(b, q.podRegion, "podRegion");
		q.cargoName = str(b, q.cargoName, "cargoName");
		q.cargoReadyDate = str(b, q.cargoReadyDate, "cargoReadyDate");
		q.remarks = str(b, q.remarks, "remarks");
		q.gw = dbl(b, q.gw, "gw");
		q.vol = dbl(b, q.vol, "vol");
		q.ctnNum1 = num(b, q.ctnNum1, "ctnNum1");
		q.ctnType1 = str(b, q.ctnType1, "ctnType1");
		q.ctnNum2 = num(b, q.ctnNum2, "ctnNum2");
		q.ctnType2 = q.ctnNum2 > 0 ? str(b, q.ctnType2, "ctnType2") : null; // a count of 0: no second container
	}

	private static String check(Inquiry q) {
		if (blank(q.polId) || blank(q.podId))
			return "请填写起运港和目的港";
		if (q.kind == FCL && (q.ctnNum1 <= 0 || blank(q.ctnType1)))
			return "请填写箱型和箱量";
		return null;
	}

	private Inquiry create(User me, int k, JSONObject b) {
		Inquiry q = new Inquiry();
		q.kind = k;
		q.ownerId = me.id;
		apply(q, b);
		if (check(q) != null)
			return q;
		q.id = s.nextId();
		q.date = Store.date();
		q.seq = s.tick();
		s.inquiries.put(q.id, q);
		return q;
	}

	/** POST add: result = the new inquiry id; it reaches followed quoters and lane followers. */
	private Object add(User me, int k, JSONObject b) {
		Inquiry q = create(me, k, b);
		if (q.id == 0)
			return fail(check(q));
		s.publish(q);
		return ok("询价已发送", String.valueOf(q.id), null);
	}

	/**
	 * POST query: the quotes other users bid on inquiries of this lane (FCL: with the queried
	 * container types in the same places, as the rows label the prices), newest first, paged.
	 */
	private Object market(User me, int k, JSONObject b) {
		String pol = b.getString("polId"), pod = b.getString("podId");
		List<Bid> l = new ArrayList<Bid>();
		for (Bid x : s.bids.values()) {
			Inquiry q = s.inquiries.get(x.enquiryId);
			if (x.kind == k && q != null && x.quoterId != me.id && Store.eq(q.polId, pol) && Store.eq(q.podId, pod)
					&& (k != FCL || sameCtn(q.ctnType1, b.getString("ctnType1")) && sameCtn(q.ctnType2, b.getString("ctnType2"))))
				l.add(x);
		}
		Collections.reverse(l);
		JSONArray out = new JSONArray();
		for (Bid x : Store.page(l, b.getIntValue("beginFrom"), b.getIntValue("limit")))
			out.add(marketItem(x));
		return ok("", null, out);
	}

	/** Booking a quote: by anyone but its quoter (market), or by the inquirer (mine). */
	private Object book(User me, int k, int bidId, String body, boolean mine) {
		Bid x = s.bids.get(bidId);
		Inquiry q = x == null ? null : s.inquiries.get(x.enquiryId);
		if (x == null || x.kind != k || q == null || mine && q.ownerId != me.id)
			return fail("报价不存在");
		if (x.quoterId == me.id)
			return fail("不能预订自己的报价");
		for (Booking bk : s.bookings)
			if (bk.bidId == x.id && bk.userId == me.id)
				return fail("您已预订过该报价");
		Booking bk = new Booking();
		bk.id = s.nextId();
		bk.kind = k;
		bk.bidId = x.id;
		bk.userId = me.id;
		bk.body = body;
		bk.time = Store.date();
		s.bookings.add(bk);
		x.booked = 1;
		return ok("订舱成功", String.valueOf(bk.id), null);
	}

	/** PUT confirm/quoter_{q}&{inquiry}: my inquiry reaches that quoter to verify (source 4). */
	private Object confirm(User me, int k, int quoterId, int inquiryId) {
		Inquiry q = s.inquiries.get(inquiryId);
		if (q == null || q.kind != k || q.ownerId != me.id)
			return fail("询价不存在");
		User qu = s.users.get(quoterId);
		if (qu == null || qu.id == me.id)
			return fail("报价人不存在");
		s.reach(q, quoterId, 4, true, true);
		return ok("核实请求已发送给报价人", String.valueOf(q.id), null);
	}

	/**
	 * POST confirmbid_{quoterId}: the body is the inquiry as edited. It updates my inquiry it names
	 * ("id"), else my newest inquiry on the same ports that quoter bid on, else it is sent as a new
	 * inquiry; then it reaches that quoter to verify (source 4).
	 */
	private Object confirmBid(User me, int k, int quoterId, JSONObject b) {
		User qu = s.users.get(quoterId);
		if (qu == null || qu.id == me.id)
			return fail("报价人不存在");
		Inquiry q = s.inquiries.get(b.getIntValue("id"));
		if (q == null || q.kind != k || q.ownerId != me.id) {
			q = null;
			for (Inquiry x : s.inquiries.values())
				if (x.kind == k && x.ownerId == me.id && Store.eq(x.polId, b.getString("polId"))
						&& Store.eq(x.podId, b.getString("podId")) && s.lastBid(quoterId, x.id) != null
						&& (q == null || x.seq > q.seq))
					q = x;
		}
		if (q != null) {
			apply(q, b);
		} else {
			q = create(me, k, b);
			if (q.id == 0)
				return fail(check(q));
		}
		s.reach(q, quoterId, 4, true, true);
		return ok("核实请求已发送给报价人", String.valueOf(q.id), null);
	}

	/** GET findall_: my inquiries, newest first; isQuoted = the number of quotes. Clears gotnewQuotation. */
	private Object mine(User me, int k, int start, int count) {
		List<Inquiry> l = new ArrayList<Inquiry>();
		for (Inquiry q : s.inquiries.values())
			if (q.kind == k && q.ownerId == me.id)
				l.add(q);
		Store.newestFirst(l);
		JSONArray out = new JSONArray();
		for (Inquiry q : Store.page(l, start, count)) {
			JSONObject o = obj();
			o.put("id", q.id);
			o.put("inquirerId", q.ownerId);
			o.put("enquiryDate", q.date);
			o.put("polId", q.polId);
			o.put("polName", q.polName);
			o.put("polRegion", q.polRegion);
			o.put("podId", q.podId);
			o.put("podName", q.podName);
			o.put("podRegion", q.podRegion);
			o.put("cargoName", q.cargoName);
			if (k == FCL) {
				o.put("ctnNum1", q.ctnNum1);
				o.put("ctnType1", q.ctnType1);
				o.put("ctnNum2", q.ctnNum2);
				o.put("ctnType2", q.ctnType2);
				o.put("specialCtn", Store.special(q) ? 1 : 0);
			} else {
				o.put("gw", q.gw);
				o.put("vol", q.vol);
			}
			o.put("cargoReadyDate", q.cargoReadyDate);
			o.put("remarks", q.remarks);
			o.put("isQuoted", s.bidsOn(q.id).size());
			o.put("priority", 0);
			out.add(o);
		}
		me.seenQuote = s.now();
		return ok("", null, out);
	}

	/** POST resend: republishes my inquiry "id" with the fields given. */
	private Object resend(User me, int k, JSONObject b) {
		Inquiry q = s.inquiries.get(b.getIntValue("id"));
		if (q == null || q.kind != k || q.ownerId != me.id)
			return fail("询价不存在");
		apply(q, b);
		String err = check(q);
		if (err != null)
			return fail(err);
		q.date = Store.date();
		q.seq = s.tick();
		s.publish(q);
		return ok("询价已重新发布", String.valueOf(q.id), null);
	}

	/** GET seequotation_{id}: the quotes on my inquiry, newest first. */
	private Object quotesOn(User me, int k, int inquiryId) {
		Inquiry q = s.inquiries.get(inquiryId);
		if (q == null || q.kind != k || q.ownerId != me.id)
			return fail("询价不存在");
		List<Bid> l = s.bidsOn(q.id);
		Collections.reverse(l);
		JSONArray out = new JSONArray();
		for (Bid x : l) {
			User u = s.users.get(x.quoterId);
			JSONObject o = obj();
			o.put("quotation_id", x.id);
			o.put(k == FCL ? "quoter_id" : "quoterId", x.quoterId);
			prices(o, x, false);
			o.put("tt", x.tt);
			o.put("validate", x.validate);
			o.put("remarks", x.remarks);
			o.put("is_booked", x.booked);
			o.put("is_evaluated", x.evaluated);
			o.put("company", u.companyName);
			o.put("name", name(u));
			o.put("quotation_credit", u.quotationCredit);
			o.put("head_shot", u.headShot);
			out.add(o);
		}
		return ok("", null, out);
	}

	/** PUT evaluation_{quote}&{score}: the inquirer rates a quote once; the quoter's credit moves by score. */
	private Object evaluate(User me, int k, int bidId, int score) {
		Bid x = s.bids.get(bidId);
		Inquiry q = x == null ? null : s.inquiries.get(x.enquiryId);
		if (x == null || x.kind != k || q == null || q.ownerId != me.id)
			return fail("报价不存在");
		if (score == 0)
			return fail("评价无效");
		if (x.evaluated != 0)
			return fail("您已评价过该报价");
		x.evaluated = score;
		User qu = s.users.get(x.quoterId);
		qu.quotationCredit += score;
		return ok(score > 0 ? "已好评" : "已差评", String.valueOf(qu.quotationCredit), null);
	}

	// ----- quoter side -----

	/** GET findenquiry_ by region: other users' inquiries between those regions, newest first. */
	private Object search(User me, int k, String[] a) {
		if (a.length != (k == FCL ? 5 : 4))
			return fail("查询参数错误");
		int special = k == FCL ? Integer.parseInt(a[2].trim()) : 0;
		int begin = Integer.parseInt(a[a.length - 2].trim()), count = Integer.parseInt(a[a.length - 1].trim());
		List<Inquiry> l = new ArrayList<Inquiry>();
		for (Inquiry q : s.inquiries.values())
			if (q.kind == k && q.ownerId != me.id && Store.eq(q.polRegion, a[0]) && Store.eq(q.podRegion, a[1])
					&& (special == 1 || !Store.special(q)))
				l.add(q);
		Store.newestFirst(l);
		JSONArray out = new JSONArray();
		for (Inquiry q : Store.page(l, begin, count)) {
			User u = s.users.get(q.ownerId);
			JSONObject o = obj();
			o.put("enquiry_id", q.id);
			o.put("inquirer_id", q.ownerId);
			o.put("enquiry_date", q.date);
			cargo(o, q);
			if (k == FCL)
				o.put("special_ctn", Store.special(q) ? 1 : 0);
			o.put("enquiry_is_quoted", s.bidsOn(q.id).size());
			o.put("quotation_control_is_quoted", s.lastBid(me.id, q.id) != null ? 1 : 0);
			o.put("first_name", name(u));
			o.put("company_name", u.companyName);
			o.put("enquiry_credit", u.enquiryCredit);
			o.put("head_shot", u.headShot);
			out.add(o);
		}
		return ok("", null, out);
	}

	/**
	 * Stores each quote line as my bid on its inquiry. From the search (ctrl null) each line names
	 * its inquiry (enquiryId) and the inquiry counts as reached me by search (source 3); from my
	 * received list the lines go to the inquiry of that quotation control.
	 */
	private Object bid(User me, int k, Control ctrl, JSONArray a) {
		if (a == null || a.isEmpty())
			return fail("报价内容为空");
		List<Inquiry> targets = new ArrayList<Inquiry>();
		for (int i = 0; i < a.size(); i++) {
			JSONObject o = a.getJSONObject(i);
			Inquiry q = s.inquiries.get(ctrl != null ? ctrl.enquiryId : o.getIntValue("enquiryId"));
			if (q == null || q.kind != k)
				return fail("询价不存在");
			if (q.ownerId == me.id)
				return fail("不能给自己的询价报价");
			if (blank(o.getString("validate")))
				return fail("请填写有效期");
			targets.add(q);
		}
		for (int i = 0; i < a.size(); i++) {
			Inquiry q = targets.get(i);
			Bid x = new Bid();
			x.id = s.nextId();
			x.kind = k;
			x.enquiryId = q.id;
			x.quoterId = me.id;
			x.time = Store.date();
			x.seq = s.tick();
			applyBid(x, a.getJSONObject(i));
			s.bids.put(x.id, x);
			Control c = ctrl != null ? ctrl : s.reach(q, me.id, 3, false, true);
			c.quoted = true;
		}
		return ok("报价成功", null, null);
	}

	/** Copies the quote fields present (AirQuote, the FCL and LCL quote lines, or their reply names). */
	private static void applyBid(Bid x, JSONObject o) {
		x.price = num(o, x.price, "price45", "price0", "price");
		x.price1 = num(o, x.price1, "price1");
		x.price2 = num(o, x.price2, "price2");
		x.fengpao = num(o, x.fengpao, "fengpao");
		x.tt = num(o, x.tt, "tt");
		x.authority = num(o, x.authority, "authority");
		x.ctnType1 = str(o, x.ctnType1, "ctnType1", "ctn_type1");
		x.ctnType2 = str(o, x.ctnType2, "ctnType2", "ctn_type2");
		x.airline = str(o, x.airline, "airline");
		x.flight = str(o, x.flight, "flight");
		x.shippingLine = str(o, x.shippingLine, "shippingLine", "shipping_line");
		x.cyCls = str(o, x.cyCls, "cyCls", "cy_cls");
		x.cls = str(o, x.cls, "cls");
		x.etd = str(o, x.etd, "etd");
		x.validate = str(o, x.validate, "validate");
		x.remarks = str(o, x.remarks, "remarks");
	}

	/** GET findenquiry_{start}&{count}: the inquiries that reached me, newest first. Clears gotNewEnquiry. */
	private Object received(User me, int k, int start, int count) {
		List<Control> l = new ArrayList<Control>();
		for (Control c : s.controls.values())
			if (c.quoterId == me.id && c.kind == k && !c.masked && s.inquiries.containsKey(c.enquiryId))
				l.add(c);
		Collections.sort(l, new Comparator<Control>() {
			public int compare(Control a, Control b) {
				return Long.compare(b.seq, a.seq);
			}
		});
		JSONArray out = new JSONArray();
		for (Control c : Store.page(l, start, count)) {
			Inquiry q = s.inquiries.get(c.enquiryId);
			User u = s.users.get(q.ownerId);
			Bid last = s.lastBid(me.id, q.id);
			JSONObject o = obj();
			o.put("quotation_control_id", c.id);
			o.put("enquiry_source", c.source);
			o.put("is_ignored", c.masked ? 1 : 0);
			o.put("is_quoted", c.quoted ? 1 : 0);
			o.put("enquiry_id", q.id);
			o.put("inquirer_id", q.ownerId);
			o.put("enquiry_date", q.date);
			cargo(o, q);
			o.put("quotation_id", last == null ? 0 : last.id);
			o.put("authority", last == null ? 0 : last.authority);
			o.put("name", name(u));
			o.put("enquiry_credit", u.enquiryCredit);
			o.put("head_shot", u.headShot);
			o.put("company", u.companyName);
			out.add(o);
		}
		me.seenEnquiry = s.now();
		return ok("", null, out);
	}

	/** PUT maskenquirys_{control}: the inquiry no longer shows in my received list. */
	private Object mask(User me, int k, int ctrlId) {
		Control c = s.controls.get(ctrlId);
		if (c == null || c.quoterId != me.id || c.kind != k)
			return fail("询价不存在");
		c.masked = true;
		return ok("已忽略该询价", null, null);
	}

	/** GET historybid_{inquiry}: my bids on it, with their booked and rated state. */
	private Object history(User me, int k, int inquiryId) {
		Inquiry q = s.inquiries.get(inquiryId);
		if (q == null || q.kind != k)
			return fail("询价不存在");
		JSONArray out = new JSONArray();
		for (Bid x : s.bidsOn(q.id)) {
			if (x.quoterId != me.id)
				continue;
			JSONObject o = obj();
			if (k == FCL) {
				o.put("enquiryId", x.enquiryId);
				o.put("quotation_id", x.id);
				o.put("quoter_id", x.quoterId);
				o.put("ctnType1", x.ctnType1);
				o.put("ctnType2", x.ctnType2);
			} else {
				o.put("id", x.id);
				o.put("quoterId", x.quoterId);
				o.put("enquiryId", x.enquiryId);
			}
			o.put("quotationTime", x.time);
			prices(o, x, true);
			o.put("tt", x.tt);
			o.put("validate", x.validate);
			o.put("remarks", x.remarks);
			o.put("authority", x.authority);
			o.put(k == FCL ? "is_booked" : "isBooked", x.booked);
			o.put(k == FCL ? "is_evaluated" : "isEvaluated", x.evaluated);
			out.add(o);
		}
		return ok("", null, out);
	}

	/**
	 * PUT modifybid: each object names one of my bids by its id ("quotation_id", "quotationId" or
	 * "id"), or else an inquiry ("enquiryId", "enquiry_id" or "id") whose newest bid of mine it
	 * changes; the quote fields present replace the bid's.
	 */
	private Object modify(User me, int k, JSONArray a) {
		if (a.isEmpty())
			return fail("报价内容为空");
		List<Bid> found = new ArrayList<Bid>();
		for (int i = 0; i < a.size(); i++) {
			JSONObject o = a.getJSONObject(i);
			Bid x = null;
			for (String key : new String[] { "quotation_id", "quotationId", "id" }) {
				Bid b = o.get(key) == null ? null : s.bids.get(o.getIntValue(key));
				if (x == null && b != null && b.quoterId == me.id && b.kind == k)
					x = b;
			}
			for (String key : new String[] { "enquiryId", "enquiry_id", "id" }) {
				Bid b = o.get(key) == null ? null : s.lastBid(me.id, o.getIntValue(key));
				if (x == null && b != null && b.kind == k)
					x = b;
			}
			if (x == null)
				return fail("报价不存在");
			found.add(x);
		}
		for (int i = 0; i < a.size(); i++)
			applyBid(found.get(i), a.getJSONObject(i));
		return ok("报价已修改", String.valueOf(found.get(found.size() - 1).id), null);
	}

	// ----- views -----

	/** Ports and cargo of an inquiry in the snake_case beans (air ports as pol_id/pod_id). */
	private static void cargo(JSONObject o, Inquiry q) {
		o.put(q.kind == AIR ? "pol_id" : "pol_name", q.kind == AIR ? q.polId : q.polName);
		o.put(q.kind == AIR ? "pod_id" : "pod_name", q.kind == AIR ? q.podId : q.podName);
		o.put("cargo_name", q.cargoName);
		if (q.kind == FCL) {
			o.put("ctn_num1", q.ctnNum1);
			o.put("ctn_type1", q.ctnType1);
			o.put("ctn_num2", q.ctnNum2);
			o.put("ctn_type2", q.ctnType2);
		} else {
			o.put("gw", q.gw);
			o.put("vol", q.vol);
		}
		o.put("cargo_ready_date", q.cargoReadyDate);
		o.put("remarks", q.remarks);
	}

	/** The price fields of a bid; history uses price45 (air) and price0 (LCL) where others use price. */
	private static void prices(JSONObject o, Bid x, boolean history) {
		if (x.kind == FCL) {
			o.put("price1", x.price1);
			o.put("price2", x.price2);
			o.put("shipping_line", x.shippingLine);
			o.put("cy_cls", x.cyCls);
			o.put("etd", x.etd);
		} else if (x.kind == AIR) {
			o.put(history ? "price45" : "price", x.price);
			o.put("fengpao", x.fengpao);
			o.put("airline", x.airline);
			o.put("flight", x.flight);
		} else {
			o.put(history ? "price0" : "price", x.price);
			o.put("cls", x.cls);
			o.put("etd", x.etd);
		}
	}

	/** A market quote (AirInquiryItem, SeaFclInquiryItem, SeaLclInquiryItem). */
	private JSONObject marketItem(Bid x) {
		User u = s.users.get(x.quoterId);
		JSONObject o = obj();
		o.put("quotation_Id", x.id);
		o.put("quoter_Id", x.quoterId);
		prices(o, x, false);
		o.put("tt", x.tt);
		o.put("validate", x.validate);
		o.put("remarks", x.remarks);
		o.put("authority", x.authority);
		o.put("name", name(u));
		o.put("company_name", u.companyName);
		o.put("quotation_credit", u.quotationCredit);
		o.put("head_shot", u.headShot);
		return o;
	}
}
