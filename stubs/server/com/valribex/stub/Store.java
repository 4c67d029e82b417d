/*
 * Stand-in for the app's server-side data: the in-memory state behind StubServer (accounts,
 * tokens, activation codes, inquiries, quotes, bookings, follows, lanes, company groups, feedback,
 * uploaded files) and the rules that route an inquiry to quoters and count the push badges.
 * StubServer takes the lock (synchronized on this store) around every request; tests may read
 * the public fields and call the finders below.
 */
package com.valribex.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
	public static final int AIR = 1, FCL = 2, LCL = 3;
	/** Container types of the app's own list (container_style_array); any other type is special. */
	static final List<String> PLAIN_CTN = Arrays.asList("20GP", "40GP", "40HQ", "45HQ");

	public static class User {
		public int id;
		public String login, email, mobile, password;
		/** active: the account was activated; profileSaved: POST /api/account was done once. */
		public boolean active, profileSaved;
		public String firstName, companyName, province, city, county, detailAdrs;
		public String telephone, fax, website, signature, headShot;
		public int enquiryCredit, quotationCredit;
		/** Clock values of the user's last listing of received inquiries, quotes, members, customers. */
		public long seenEnquiry, seenQuote, seenMember, seenClient;
	}

	/** An activation code sent to an address: for a new account (add false) or an added address. */
	public static class Pending {
		public String account, code;
		public int userId;
		public boolean add;
	}

	public static class Inquiry {
		public int id, kind, ownerId;
		/** Clock value of the last publication (send or republish). */
		public long seq;
		public String date, polId, polName, polRegion, podId, podName, podRegion;
		public String cargoName, cargoReadyDate, remarks, ctnType1, ctnType2;
		public double gw, vol;
		public int ctnNum1, ctnNum2;
	}

	/** One quote line a quoter bid on an inquiry. price is price45 (air) or price0 (LCL). */
	public static class Bid {
		public int id, kind, enquiryId, quoterId;
		public long seq;
		public String time;
		public int price, price1, price2, fengpao, tt, authority;
		/** booked 1 once ordered; evaluated is the score given (+2 good, -2 bad, 0 none). */
		public int booked, evaluated;
		public String ctnType1, ctnType2, airline, flight, shippingLine, cyCls, cls, etd, validate, remarks;
	}

	/**
	 * An inquiry as it reached one quoter (quotation control). source: 1 its inquirer follows the
	 * quoter, 2 a lane the quoter follows, 3 found by search and bid on, 4 sent to verify.
	 */
	public static class Control {
		public int id, kind, enquiryId, quoterId, source;
		public boolean quoted, masked;
		public long seq;
	}

	/** inquirerId asked to follow quoterId; approved once the quoter accepts. */
	public static class Follow {
		public int id, inquirerId, quoterId;
		public boolean approved;
		public long seq;
	}

	/** cargoType 1 air, 2 FCL, 3 LCL. */
	public static class Lane {
		public int id, userId, cargoType;
		public String polRegion, podRegion;
	}

	public static class Group {
		public String code;
		public int ownerId;
	}

	public static class Member {
		public int userId;
		public String code;
		public boolean approved;
		public long seq;
	}

	public static class Booking {
		public int id, kind, bidId, userId;
		public String body, time;
	}

	public static class Feedback {
		public int userId;
		public String text, time;
	}

	public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	public final Map<String, Integer> tokens = new HashMap<String, Integer>();
	public final Map<String, Pending> pendings = new LinkedHashMap<String, Pending>();
	public final Map<Integer, Inquiry> inquiries = new LinkedHashMap<Integer, Inquiry>();
	public final Map<Integer, Bid> bids = new LinkedHashMap<Integer, Bid>();
	public final Map<Integer, Control> controls = new LinkedHashMap<Integer, Control>();
	public final Map<Integer, Follow> follows = new LinkedHashMap<Integer, Follow>();
	public final Map<Integer, Lane> lanes = new LinkedHashMap<Integer, Lane>();
	public final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	public final List<Member> members = new ArrayList<Member>();
	public final List<Booking> bookings = new ArrayList<Booking>();
	public final List<Feedback> feedbacks = new ArrayList<Feedback>();
	/** Uploaded files by name, served under /files/{name}. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	private int ids;
	private long clock;

	int nextId() {
		return ++ids;
	}

	long tick() {
		return ++clock;
	}

	long now() {
		return clock;
	}

	static String date() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ----- finders (also for tests) -----

	/** The user named by id, login, e-mail or mobile; null if none. */
	public synchronized User user(String key) {
		if (key == null)
			return null;
		key = key.trim();
		if (key.matches("\\d{1,9}") && users.containsKey(Integer.valueOf(key)))
			return users.get(Integer.valueOf(key));
		for (User u : users.values()) {
			if (key.equals(u.login) || key.equalsIgnoreCase(u.email) || key.equals(u.mobile))
				return u;
		}
		return null;
	}

	public synchronized List<Bid> bidsOn(int inquiryId) {
		List<Bid> l = new ArrayList<Bid>();
		for (Bid b : bids.values())
			if (b.enquiryId == inquiryId)
				l.add(b);
		return l;
	}

	public synchronized Control control(int quoterId, int inquiryId) {
		for (Control c : controls.values())
			if (c.quoterId == quoterId && c.enquiryId == inquiryId)
				return c;
		return null;
	}

	public synchronized Follow follow(int inquirerId, int quoterId) {
		for (Follow f : follows.values())
			if (f.inquirerId == inquirerId && f.quoterId == quoterId)
				return f;
		return null;
	}

	/** The membership of a user (pending or approved), or null. */
	public synchronized Member member(int userId) {
		for (Member m : members)
			if (m.userId == userId)
				return m;
		return null;
	}

	/** The group the user owns, or null. */
	public synchronized Group ownedGroup(int userId) {
		for (Group g : groups.values())
			if (g.ownerId == userId)
				return g;
		return null;
	}

	Bid lastBid(int quoterId, int inquiryId) {
		Bid last = null;
		for (Bid b : bids.values())
			if (b.quoterId == quoterId && b.enquiryId == inquiryId)
				last = b;
		return last;
	}

	static boolean special(Inquiry q) {
		if (q.kind != FCL)
			return false;
		if (q.ctnType1 != null && !PLAIN_CTN.contains(q.ctnType1))
			return true;
		return q.ctnNum2 > 0 && q.ctnType2 != null && !PLAIN_CTN.contains(q.ctnType2);
	}

	static <T> List<T> page(List<T> l, int start, int count) {
		if (start < 0)
			start = 0;
		if (count <= 0)
			count = 10;
		if (start >= l.size())
			return new ArrayList<T>();
		return new ArrayList<T>(l.subList(start, Math.min(l.size(), start + count)));
	}

	/** Inquiries newest publication first. */
	static void newestFirst(List<Inquiry> l) {
		Collections.sort(l, new Comparator<Inquiry>() {
			public int compare(Inquiry a, Inquiry b) {
				return Long.compare(b.seq, a.seq);
			}
		});
	}

	// ----- routing of inquiries -----

	/**
	 * Makes the inquiry reach a quoter. A new reach gets the source given; an existing one keeps
	 * its source unless force (a verify request, source 4), which also makes it unquoted and
	 * visible again. bump marks it new for the quoter's badge.
	 */
	Control reach(Inquiry q, int quoterId, int source, boolean force, boolean bump) {
		Control c = control(quoterId, q.id);
		if (c == null) {
			c = new Control();
			c.id = nextId();
			c.kind = q.kind;
			c.enquiryId = q.id;
			c.quoterId = quoterId;
			c.source = source;
			controls.put(c.id, c);
		} else if (force) {
			c.source = source;
			c.quoted = false;
			c.masked = false;
		}
		if (bump)
			c.seq = tick();
		return c;
	}

	/**
	 * Publishes an inquiry: it reaches every quoter its inquirer follows (approved, source 1) and
	 * every user following a lane of its kind between its start and destination regions (source 2).
	 */
	void publish(Inquiry q) {
		for (User u : users.values()) {
			if (u.id == q.ownerId)
				continue;
			int source = 0;
			Follow f = follow(q.ownerId, u.id);
			if (f != null && f.approved) {
				source = 1;
			} else {
				for (Lane l : lanes.values()) {
					if (l.userId == u.id && l.cargoType == q.kind && eq(l.polRegion, q.polRegion)
							&& eq(l.podRegion, q.podRegion)) {
						source = 2;
						break;
					}
				}
			}
			if (source == 0)
				continue;
			Control c = control(u.id, q.id);
			if (c == null || !c.masked)
				reach(q, u.id, source, false, true);
		}
	}

	static boolean eq(String a, String b) {
		return a != null && b != null && a.trim().equals(b.trim());
	}

	// ----- push counts -----

	int newEnquiries(User u) {
		int n = 0;
		for (Control c : controls.values())
			if (c.quoterId == u.id && !c.masked && !c.quoted && c.seq > u.seenEnquiry
					&& inquiries.containsKey(c.enquiryId))
				n++;
		return n;
	}

	int newQuotes(User u) {
		int n = 0;
		for (Bid b : bids.values()) {
			Inquiry q = inquiries.get(b.enquiryId);
			if (q != null && q.ownerId == u.id && b.seq > u.seenQuote)
				n++;
		}
		return n;
	}

	int newMembers(User u) {
		Group g = ownedGroup(u.id);
		int n = 0;
		if (g != null)
			for (Member m : members)
				if (m.code.equals(g.code) && !m.approved && m.seq > u.seenMember)
					n++;
		return n;
	}

	int approvedMembers(String code) {
		int n = 0;
		for (Member m : members)
			if (m.code.equals(code) && m.approved)
				n++;
		return n;
	}

	int newClients(User u) {
		int n = 0;
		for (Follow f : follows.values())
			if (f.quoterId == u.id && !f.approved && f.seq > u.seenClient)
				n++;
		return n;
	}

	int clients(User u) {
		int n = 0;
		for (Follow f : follows.values())
			if (f.quoterId == u.id && f.approved)
				n++;
		return n;
	}
}
