/*
 * Robolectric tests that drive the app's screens against an in-process stub server to check
 * company groups, followed quoters, a quoter's customers and followed lanes. Some state is set up
 * directly through http calls or by editing server.store(), and the result is checked both on
 * screen and in the store. The store is always read while holding its own monitor, and removeTwo
 * holds that same monitor to delay the stub's reply. meTab closes any open MainActivity before
 * logging the next account in, so only one main controller lives at a time, and closeMain tears it
 * down after each test.
 */
package com.valribex.me;

import static com.valribex.me.ProfileTest.pick;
import static com.valribex.me.ProfileTest.row;
import static com.valribex.me.ProfileTest.send;
import static com.valribex.me.ProfileTest.start;
import static com.valribex.me.ProfileTest.text;
import static com.valribex.me.ProfileTest.type;
import static com.valribex.me.ProfileTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.valribex.AppTest;
import com.valribex.R;
import com.valribex.bean.AirInquiry;
import com.valribex.bean.AirMyRecvInquiry;
import com.valribex.bean.AirMyRecvInquiryResp;
import com.valribex.bean.HttpResp;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.stub.Store;
import com.valribex.ui.activities.FollowLaneActivity;
import com.valribex.ui.activities.FollowQuoterActivity;
import com.valribex.ui.activities.GroupManageActivity;
import com.valribex.ui.activities.MainActivity;
import com.valribex.ui.activities.MyCustomerActivity;
import com.valribex.ui.activities.MyFollowLaneActivity;
import com.valribex.ui.activities.TabMeActivity;
import com.valribex.ui.activities.TabPriceActivity;
import com.valribex.ui.windows.FollowQuoterAddActivityDialog;
import com.valribex.ui.windows.GroupJoinActivityDialog;
import com.valribex.utils.FastJsonTools;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

/** Company group, followed quoters, my customers, followed lanes. */
public class GroupFollowTest extends AppTest {
	/**
	 * Controller of the MainActivity opened by meTab, kept so closeMain can pause, stop and
	 * destroy it; null while none is open.
	 */
	private ActivityController<MainActivity> main;

	/**
	 * Runs a group's whole life: the owner creates it, two accounts join, the owner approves one
	 * and rejects the other, the invite mail is sent, the member quits through the popup and the
	 * owner dismisses the group.
	 */
	@Test
	public void groupCreatedJoinedApprovedRejectedInvitedQuitAndDismissed() {
		String owner = newAccount(), worker = newAccount(), other = newAccount();
		named(owner, "Boss", "Ocean Link");
		TabMeActivity tab = meTab(owner);
		assertEquals("新建组/加入组", text(tab, R.id.tv_group));
		tap(tab.findViewById(R.id.group));
		GroupJoinActivityDialog create = start(GroupJoinActivityDialog.class);
		// The second radio button switches the dialog to creating a group, so the confirm tap
		// creates one instead of looking up a code, as join does.
		tap(((RadioGroup) create.findViewById(R.id.rg_group_type)).getChildAt(1));
		tap(create.findViewById(R.id.btn_confirm));
		waitFor(() -> create.isFinishing());
		String code;
		// The new group's code exists only in the store, so it is read there under the store's
		// lock; the toast must quote it.
		synchronized (server.store()) {
			code = server.store().ownedGroup(user(owner).id).code;
		}
		assertEquals("创建成功，组号 " + code, ShadowToast.getTextOfLatestToast());
		TabMeActivity ownerTab = tab;
		// The owner's row switches to a member count of zero, and waitFor is used because the tab
		// updates only after the reply arrives.
		waitFor(() -> "组成员(0)".equals(text(ownerTab, R.id.tv_group)));

		join(worker, code);
		join(other, code);

		// The owner sees the two new members on the group badge, approves one and rejects the other.
		tab = meTab(owner);
		View badge = badge(tab, R.id.group);
		// Makes the push daemon poll now, so the badge shows the two pending join requests without
		// waiting for its own schedule.
		app().actionDaemon.updatePushMsg();
		waitFor(() -> "2".equals(badgeText(badge)));
		tap(tab.findViewById(R.id.group));
		GroupManageActivity manage = start(GroupManageActivity.class);
		ListView lv = (ListView) manage.findViewById(R.id.lv_group_member);
		waitFor(() -> row(lv, worker) != null && row(lv, other) != null);
		// Opening the member list clears the badge to 0.
		assertEquals("0", badgeText(badge));
		tap(row(lv, worker).findViewById(R.id.tv_approve));
		// Both must hold: the store marks the worker approved, and the row hides its approve
		// button.
		waitFor(() -> approved(worker) && row(lv, worker).findViewById(R.id.tv_approve).getVisibility() == View.GONE);
		tap(row(lv, other).findViewById(R.id.tv_deny));
		waitFor(() -> row(lv, other) == null);
		assertEquals(View.GONE, row(lv, worker).findViewById(R.id.tv_approve).getVisibility());
		assertEquals(View.VISIBLE, row(lv, worker).findViewById(R.id.tv_remove).getVisibility());
		synchronized (server.store()) {
			// Rejecting deletes the member record outright, so the lookup gives null rather than
			// an unapproved member.
			assertNull(server.store().member(user(other).id));
		}
		tap(manage.findViewById(R.id.tv_invite));
		waitFor(() -> manage.getString(R.string.tip_check_email).equals(ShadowToast.getTextOfLatestToast()));
		// The invite is checked through the stub's log, whose last entry must be the mail to the
		// owner's account ending with the group code.
		List<String> log = server.log();
		assertTrue(log.get(log.size() - 1), log.get(log.size() - 1).startsWith("MAIL to " + owner + ":")
				&& log.get(log.size() - 1).endsWith("group number " + code));

		// The approved member sees the group in MyGroupPopwin and quits through it.
		TabMeActivity workerTab = meTab(worker);
		// An approved member's row shows the group code instead of the create/join label.
		assertEquals("我的组织(" + code + ")", text(workerTab, R.id.tv_group));
		tap(workerTab.findViewById(R.id.group));
		// For a member, the group row opens a popup window rather than an activity, so the popup
		// is taken from the application's shadow.
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		View pv = pop.getContentView();
		waitFor(() -> "Boss".equals(text(pv, R.id.tv_group_name)));
		// Per this assertion, the popup's id field shows the owner's account, followed by the
		// company name and the approved state.
		assertEquals(owner + "|Ocean Link|" + workerTab.getString(R.string.title_approved), text(pv, R.id.tv_group_id)
				+ "|" + text(pv, R.id.tv_company_name) + "|" + text(pv, R.id.tv_group_state));
		tap(pv.findViewById(R.id.btn_quit));
		waitFor(() -> !pop.isShowing());
		assertEquals("已退出组！", ShadowToast.getTextOfLatestToast());
		assertEquals("新建组/加入组", text(workerTab, R.id.tv_group));
		synchronized (server.store()) {
			assertNull(server.store().member(user(worker).id));
		}

		// The owner dismisses the group.
		tab = meTab(owner);
		tap(tab.findViewById(R.id.group));
		GroupManageActivity dismiss = start(GroupManageActivity.class);
		tap(dismiss.findViewById(R.id.tv_dismiss));
		waitFor(() -> dismiss.isFinishing());
		assertEquals("组已解散", ShadowToast.getTextOfLatestToast());
		synchronized (server.store()) {
			assertFalse(server.store().groups.containsKey(code));
		}
	}

	/**
	 * Checks three refusals through GroupJoinActivityDialog and the popup: an unknown code,
	 * creating a group while already in one, and quitting after removal. Each shows the server's
	 * message, hides the progress view and leaves state unchanged.
	 */
	@Test
	public void refusedGroupRequestsShowTheServersMessageAndChangeNothing() {
		String owner = newAccount(), worker = newAccount();
		// The owner's group is made straight through the API, and the reply's result field holds
		// the group code.
		String code = JSON.parseObject(http(tokenOf(owner), "POST", "/api/company/create", null)).getString("result");
		TabMeActivity tab = meTab(worker);
		tap(tab.findViewById(R.id.group));
		GroupJoinActivityDialog dlg = start(GroupJoinActivityDialog.class);
		type(dlg, R.id.et_group_num, "1");
		tap(dlg.findViewById(R.id.btn_join_group));
		waitFor(() -> "组不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, dlg.findViewById(R.id.progress).getVisibility());

		// The worker joined from another client meanwhile: creating a group here is refused.
		http(tokenOf(worker), "POST", "/api/company/join?companyCode=" + code, null);
		// The forwarder's group id is noted before the refused create, so the test can show that
		// the refusal did not replace it.
		String groupId = app().getForwarder().group.id;
		tap(((RadioGroup) dlg.findViewById(R.id.rg_group_type)).getChildAt(1));
		tap(dlg.findViewById(R.id.btn_confirm));
		waitFor(() -> "您已在组中".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, dlg.findViewById(R.id.progress).getVisibility());
		assertFalse(dlg.isFinishing());
		assertEquals(groupId, app().getForwarder().group.id);

		// The owner removes the worker while the worker's group popup is open: quitting is refused.
		tab = meTab(worker);
		tap(tab.findViewById(R.id.group));
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		// Removes the worker behind the open popup, so its quit tap reaches a server that no
		// longer has the member.
		http(tokenOf(owner), "DELETE", "/api/company/reject?memberId=" + user(worker).id, null);
		tap(pop.getContentView().findViewById(R.id.btn_quit));
		waitFor(() -> "成员不存在".equals(ShadowToast.getTextOfLatestToast()));
		// On refusal the popup stays open.
		assertTrue(pop.isShowing());
	}

	/**
	 * Runs the same refusals through GroupManageActivity's panels: create, quit and dismiss each
	 * show the refusal, and the panel that was shown stays.
	 */
	@Test
	public void refusedCreateQuitAndDismissShowTheRefusalAndKeepThePanel() {
		String owner = newAccount(), worker = newAccount();
		String code = FastJsonTools.createJsonBean(http(tokenOf(owner), "POST", "/api/company/create", null), HttpResp.class)
				.getResult();

		// The screen shows no group, but the user has joined one from another client meanwhile.
		meTab(worker);
		// Built directly with setup, so the activity shows the state the worker had before the
		// join made just below.
		GroupManageActivity none = Robolectric.buildActivity(GroupManageActivity.class).setup().get();
		http(tokenOf(worker), "POST", "/api/company/join?companyCode=" + code, null);
		tap(none.findViewById(R.id.tv_create));
		waitFor(() -> "您已在组中".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, none.findViewById(R.id.ll_group_none).getVisibility());
		// The no-group panel stays and the manager panel stays hidden after the refusal.
		assertEquals(View.GONE, none.findViewById(R.id.ll_group_manager).getVisibility());

		// The owner removes the member before they quit.
		meTab(worker);
		// Opened after the join, so this screen shows the joined panel.
		GroupManageActivity joined = Robolectric.buildActivity(GroupManageActivity.class).setup().get();
		http(tokenOf(owner), "DELETE", "/api/company/reject?memberId=" + worker, null);
		tap(joined.findViewById(R.id.tv_quit));
		waitFor(() -> "成员不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, joined.findViewById(R.id.ll_group_joined).getVisibility());

		// The owner's other client dismissed the group already.
		meTab(owner);
		GroupManageActivity manage = Robolectric.buildActivity(GroupManageActivity.class).setup().get();
		// Dismisses through the API first, so the screen's dismiss tap finds no group; the
		// activity must not finish.
		http(tokenOf(owner), "DELETE", "/api/company/release", null);
		tap(manage.findViewById(R.id.tv_dismiss));
		waitFor(() -> "您没有创建组".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(manage.isFinishing());
	}

	/**
	 * Two accounts ask to follow one quoter; the quoter approves one and denies the other, the
	 * follower removes the approved follow, then the quoter cancels a freshly approved one.
	 */
	@Test
	public void followAQuoterWhoApprovesOrDeniesAndEitherSideRemovesIt() {
		String quoter = newAccount(), a = newAccount(), b = newAccount();
		named(quoter, "Quinn", "Fast Freight");
		askToFollow(a, quoter);
		askToFollow(b, quoter);

		// The quoter sees both requests among the customers, approves one and denies the other.
		TabMeActivity tab = meTab(quoter);
		View badge = badge(tab, R.id.customer);
		app().actionDaemon.updatePushMsg();
		waitFor(() -> "2".equals(badgeText(badge)));
		// Waits until both requesters are listed, and opening the list clears the customer badge.
		ListView lv = customers(tab, a, b);
		assertEquals("0", badgeText(badge));
		tap(row(lv, a).findViewById(R.id.tv_approve));
		waitFor(() -> follow(a, quoter) != null && follow(a, quoter).approved);
		tap(row(lv, b).findViewById(R.id.tv_deny));
		waitFor(() -> row(lv, b) == null);
		// A denied request leaves no follow record at all.
		assertNull(follow(b, quoter));

		// The follower sees the approved quoter and removes them.
		ListView mine = followedQuoters(a);
		// An approved follow no longer shows the waiting-for-approval marker in the follower's
		// list.
		assertEquals(View.GONE, row(mine, "Quinn").findViewById(R.id.tv_waiting_approve).getVisibility());
		tap(row(mine, "Quinn").findViewById(R.id.tv_remove));
		waitFor(() -> row(mine, "Quinn") == null);
		assertNull(follow(a, quoter));

		// The quoter cancels a customer just approved.
		askToFollow(b, quoter);
		ListView again = customers(meTab(quoter), b);
		tap(row(again, b).findViewById(R.id.tv_approve));
		waitFor(() -> follow(b, quoter).approved);
		// Lets the app finish handling the approval before tv_cancel is tapped in the same row.
		settle();
		tap(row(again, b).findViewById(R.id.tv_cancel));
		waitFor(() -> row(again, b) == null);
		assertNull(follow(b, quoter));
	}

	/**
	 * Adds a followed lane, changes it, checks that only inquiries matching the changed lane reach
	 * the follower, then removes it and checks that none arrive.
	 */
	@Test
	public void followedLaneIsModifiedAndBringsItsInquiriesUntilRemoved() {
		String follower = newAccount(), inquirer = newAccount();
		login(follower);
		TabPriceActivity price = Robolectric.buildActivity(TabPriceActivity.class).setup().get();
		tap(price.findViewById(R.id.tv_price_my_follow_airline));
		MyFollowLaneActivity lanes = start(MyFollowLaneActivity.class);
		tap(lanes.findViewById(R.id.btn_invite));
		// FCL with the first entry of each spinner, which the assertions below expect to be 华东 to
		// 北美.
		laneForm(lanes, R.id.rb_fcl, 0, 0);
		ListView lv = (ListView) lanes.findViewById(R.id.listview);
		waitFor(() -> row(lv, R.id.tv_start, "华东") != null);
		assertEquals(lanes.getString(R.string.follow_sea_fcl) + " 北美", text(row(lv, R.id.tv_start, "华东"), R.id.tv_lane_type)
				+ " " + text(row(lv, R.id.tv_start, "华东"), R.id.tv_dest));
		Store.Lane lane = lane(follower);
		// The store keeps the cargo kind as a Store constant and the regions as the shown names.
		assertEquals(Store.FCL + " 华东 北美", lane.cargoType + " " + lane.polRegion + " " + lane.podRegion);

		// Modified to air, South China to Europe.
		tap(row(lv, R.id.tv_start, "华东").findViewById(R.id.tv_modify));
		// Modify opens the same form through startActivityForResult; entries 1 and 1 give 华南 to 欧洲
		// and air freight.
		laneForm(lanes, R.id.rb_air, 1, 1);
		// Modifying replaces the row instead of adding one.
		assertNull(row(lv, R.id.tv_start, "华东"));
		View modified = row(lv, R.id.tv_start, "华南");
		assertEquals(lanes.getString(R.string.follow_air_freight) + " 欧洲", text(modified, R.id.tv_lane_type) + " "
				+ text(modified, R.id.tv_dest));
		lane = lane(follower);
		assertEquals(Store.AIR + " 华南 欧洲", lane.cargoType + " " + lane.polRegion + " " + lane.podRegion);

		// An air inquiry on the lane reaches the follower; one on the old lane does not.
		login(inquirer);
		// Only this inquiry matches the changed lane; the second one matches the old lane and must
		// not arrive.
		int onLane = sendAirInquiry("CAN", "华南", "FRA", "欧洲");
		sendAirInquiry("PVG", "华东", "LAX", "北美");
		login(follower);
		// Exactly one inquiry is received, with enquiry source 2.
		assertEquals("[" + onLane + " source 2]", received());

		// Removed, the lane brings no more inquiries.
		tap(modified.findViewById(R.id.tv_remove));
		waitFor(() -> lv.getAdapter().getCount() == 0);
		assertNull(lane(follower));
		login(inquirer);
		sendAirInquiry("CAN", "华南", "FRA", "欧洲");
		login(follower);
		// After removal the list is unchanged, so the third inquiry on the same lane was not
		// delivered.
		assertEquals("[" + onLane + " source 2]", received());
	}

	/** Of two rows tapped one right after the other, the second goes too, though the first reply came between. */
	@Test
	public void twoRowsRemovedOneRightAfterTheOtherBothGo() {
		// The loop makes each of the two accounts join the owner's group, follow the owner and be
		// followed by the owner, and it adds one lane per pass. Each of the four lists below then
		// has two rows.
		String owner = newAccount(), a = newAccount(), b = newAccount();
		String token = tokenOf(owner);
		String code = JSON.parseObject(http(token, "POST", "/api/company/create", null)).getString("result");
		for (String u : new String[] { a, b }) {
			http(tokenOf(u), "POST", "/api/company/join?companyCode=" + code, null);
			http(tokenOf(u), "POST", "/api/concernquoter/" + user(owner).id, null);
			http(token, "POST", "/api/concernquoter/" + user(u).id, null);
			http(token, "POST", "/api/concernlane", "{\"cargoType\":1,\"polRegion\":\"华南\",\"podRegion\":\"欧洲\"}");
		}
		final int me = user(owner).id;
		TabMeActivity tab = meTab(owner);
		tap(tab.findViewById(R.id.group));
		// Each supplier counts the records still left for its list; removeTwo calls it only
		// through count, under the store's lock.
		removeTwo(start(GroupManageActivity.class), R.id.lv_group_member, R.id.tv_deny, () -> {
			int n = 0;
			for (Store.Member m : server.store().members)
				n += m.code.equals(code) ? 1 : 0;
			return n;
		});
		tap(tab.findViewById(R.id.customer));
		removeTwo(start(MyCustomerActivity.class), R.id.xlv_listview, R.id.tv_deny, () -> {
			int n = 0;
			for (Store.Follow f : server.store().follows.values())
				n += f.quoterId == me ? 1 : 0;
			return n;
		});
		tap(tab.findViewById(R.id.follow));
		removeTwo(start(FollowQuoterActivity.class), R.id.xlv_group_member, R.id.tv_remove, () -> {
			int n = 0;
			for (Store.Follow f : server.store().follows.values())
				n += f.inquirerId == me ? 1 : 0;
			return n;
		});
		// The price tab is built directly because its lane screen is opened from there, not from
		// the Me tab.
		TabPriceActivity price = Robolectric.buildActivity(TabPriceActivity.class).setup().get();
		tap(price.findViewById(R.id.tv_price_my_follow_airline));
		removeTwo(start(MyFollowLaneActivity.class), R.id.listview, R.id.tv_remove, () -> {
			int n = 0;
			for (Store.Lane l : server.store().lanes.values())
				n += l.userId == me ? 1 : 0;
			return n;
		});
	}

	/**
	 * Runs after every test, so a test's MainActivity does not outlive it.
	 */
	@After
	public void closeMain() {
		if (main != null) {
			main.pause().stop().destroy();
			main = null;
		}
	}

	// ----- helpers -----

	/**
	 * Taps the button in the list's two rows one after the other: the first row's reply has come
	 * back (and waits in the app's queue) when the second is tapped, before the list is redrawn.
	 * Then both rows and both records (left counts them on the server) are gone.
	 */
	private static void removeTwo(Activity a, int list, int button, IntSupplier left) {
		ListView lv = (ListView) a.findViewById(list);
		waitFor(() -> buttons(lv, button).size() == 2);
		List<View> two = buttons(lv, button);
		synchronized (server.store()) { // the stub answers after the tap, so the reply can't come in the tap's own run
			tap(two.get(0));
		}
		// Polls up to 15 seconds until the first record is gone from the store, then sleeps 300 ms
		// so the reply can come back and wait in the app's queue.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (count(left) != 1 && System.currentTimeMillis() < end)
				Thread.sleep(10);
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		// Taps the second button captured before the list was redrawn, which is the case this
		// helper exists to check.
		tap(two.get(1));
		waitFor(() -> count(left) == 0 && buttons(lv, button).isEmpty());
	}

	/**
	 * Runs the supplier under the store's lock, so its loop over the store's collections does not
	 * overlap the stub's own changes.
	 */
	private static int count(IntSupplier left) {
		synchronized (server.store()) {
			return left.getAsInt();
		}
	}

	/** The shown buttons of that id in the list's rows. */
	private static List<View> buttons(ListView lv, int id) {
		// Only children now attached to the ListView are checked, so rows scrolled out of view are
		// not counted; hidden buttons are skipped.
		List<View> l = new ArrayList<View>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			View v = lv.getChildAt(i).findViewById(id);
			if (v != null && v.getVisibility() == View.VISIBLE)
				l.add(v);
		}
		return l;
	}

	/** Logs the user in and opens MainActivity's Me tab; MainActivity starts the push daemon. */
	private TabMeActivity meTab(String account) {
		// Closing first means the previous account's MainActivity and push daemon are gone before
		// the next login.
		closeMain();
		login(account);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		return (TabMeActivity) mainTab(main.get(), R.id.radio_me);
	}

	/** The user finds the group by its code, sees the owner and joins. */
	private void join(String account, String code) {
		TabMeActivity tab = meTab(account);
		tap(tab.findViewById(R.id.group));
		GroupJoinActivityDialog dlg = start(GroupJoinActivityDialog.class);
		type(dlg, R.id.et_group_num, code);
		tap(dlg.findViewById(R.id.btn_confirm));
		// The profile panel appears only after the code lookup succeeds, and only then is the join
		// button tapped.
		waitFor(() -> dlg.findViewById(R.id.ll_profile).getVisibility() == View.VISIBLE);
		assertEquals("Boss Ocean Link", text(dlg, R.id.tv_name) + " " + text(dlg, R.id.tv_company_name));
		tap(dlg.findViewById(R.id.btn_join_group));
		waitFor(() -> dlg.isFinishing());
		assertEquals("申请已发送，等待组长审核", ShadowToast.getTextOfLatestToast());
		// The group code shows on the Me tab right after the request is sent, before the owner
		// approves it.
		waitFor(() -> ("我的组织(" + code + ")").equals(text(tab, R.id.tv_group)));
	}

	/** The user looks the quoter up by id and asks to follow; the request shows as pending. */
	private void askToFollow(String account, String quoter) {
		TabMeActivity tab = meTab(account);
		tap(tab.findViewById(R.id.follow));
		FollowQuoterActivity list = start(FollowQuoterActivity.class);
		tap(list.findViewById(R.id.fab));
		FollowQuoterAddActivityDialog dlg = start(FollowQuoterAddActivityDialog.class);
		// The quoter is looked up by numeric user id, not by account.
		type(dlg, R.id.et_follow_id, String.valueOf(user(quoter).id));
		tap(dlg.findViewById(R.id.btn_get_profile));
		waitFor(() -> "Quinn".equals(text(dlg, R.id.tv_name)));
		assertEquals("Fast Freight", text(dlg, R.id.tv_company_name));
		tap(dlg.findViewById(R.id.btn_request));
		waitFor(() -> dlg.isFinishing());
		assertEquals("关注申请已发送，等待对方同意", ShadowToast.getTextOfLatestToast());
		ListView mine = followedQuoters(account);
		// A new request shows as waiting for approval in the follower's own list.
		assertEquals(View.VISIBLE, row(mine, "Quinn").findViewById(R.id.tv_waiting_approve).getVisibility());
	}

	/** The user's followed quoters, as FollowQuoterActivity lists them. */
	private ListView followedQuoters(String account) {
		TabMeActivity tab = meTab(account);
		tap(tab.findViewById(R.id.follow));
		FollowQuoterActivity list = start(FollowQuoterActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.xlv_group_member);
		// Waits for a row with the fixed name Quinn, so this helper serves only the quoter that
		// the tests name that way.
		waitFor(() -> row(lv, "Quinn") != null);
		return lv;
	}

	/** Opens My customers from the Me tab and waits for the given customers' rows. */
	private static ListView customers(TabMeActivity tab, String... names) {
		tap(tab.findViewById(R.id.customer));
		MyCustomerActivity customers = start(MyCustomerActivity.class);
		ListView lv = (ListView) customers.findViewById(R.id.xlv_listview);
		// Returns once every given name has a row; with no names it is true at once.
		waitFor(() -> {
			for (String n : names)
				if (row(lv, n) == null)
					return false;
			return true;
		});
		return lv;
	}

	/** Fills FollowLaneActivity (kind, start and destination region) and hands its result back. */
	private static void laneForm(MyFollowLaneActivity lanes, int kind, int start, int dest) {
		// The form is the activity MyFollowLaneActivity last started for a result, built from that
		// same intent.
		ShadowActivity.IntentForResult fr = shadowOf(lanes).getNextStartedActivityForResult();
		FollowLaneActivity form = Robolectric.buildActivity(FollowLaneActivity.class, fr.intent).setup().get();
		tap(form.findViewById(kind));
		// The kind is chosen first; btn_next then leads to the region spinners.
		tap(form.findViewById(R.id.btn_next));
		pick((Spinner) form.findViewById(R.id.spinner_start), start);
		pick((Spinner) form.findViewById(R.id.spinner_dest), dest);
		tap(form.findViewById(R.id.btn_follow));
		waitFor(() -> form.isFinishing());
		// Hands the form's result code and intent back to the lane list as if the form had
		// returned normally.
		shadowOf(lanes).receiveResult(fr.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		settle();
	}

	/** Sends an air inquiry as the logged-in user; returns its id. */
	private static int sendAirInquiry(String pol, String polRegion, String pod, String podRegion) {
		AirInquiry q = new AirInquiry();
		q.setPolId(pol);
		q.setPolName(pol);
		q.setPolRegion(polRegion);
		q.setPodId(pod);
		q.setPodName(pod);
		q.setPodRegion(podRegion);
		q.setCargoName("parts");
		q.setGw(100);
		q.setVol(1);
		q.setCargoReadyDate("2030-01-01");
		// Serialised into a final local so the anonymous Call can pass it to the API.
		final String json = FastJsonTools.createJsonString(q);
		String reply = send(new ProfileTest.Call() {
			public void run(IHttpCallBack cb) {
				HttpApi.httpAirInquirySend(app(), json, cb);
			}
		});
		// The reply's result field holds the new inquiry's id as text; parseInt throws if it is
		// not a number.
		return Integer.parseInt(FastJsonTools.createJsonBean(reply, HttpResp.class).getResult());
	}

	/** The air inquiries that reached the logged-in user (HttpApi.httpMyAirQuotation), with their source. */
	private static String received() {
		// A one-slot array lets the callback store the reply; an error text is stored the same
		// way, so the wait ends either way.
		final String[] reply = new String[1];
		HttpApi.httpMyAirQuotation(app(), 0, 10, new IHttpCallBack() {
			public void onStart() {
			}

			public void onSuccess(String r) {
				reply[0] = r;
			}

			public void onError(String e) {
				reply[0] = e;
			}
		});
		waitFor(() -> reply[0] != null);
		List<String> l = new ArrayList<String>();
		// Each inquiry becomes "id source n"; List.toString then wraps them as [a, b].
		for (AirMyRecvInquiry x : FastJsonTools.createJsonBean(reply[0], AirMyRecvInquiryResp.class).getResultList())
			l.add(x.getEnquiry_id() + " source " + x.getEnquiry_source());
		return l.toString();
	}

	/**
	 * Sets the profile straight on the store's user record, under the store's lock.
	 */
	private static void named(String account, String name, String company) {
		synchronized (server.store()) {
			user(account).firstName = name;
			user(account).companyName = company;
		}
	}

	private static boolean approved(String account) {
		synchronized (server.store()) {
			Store.Member m = server.store().member(user(account).id);
			return m != null && m.approved;
		}
	}

	/**
	 * Null when the inquirer has no follow record for that quoter.
	 */
	private static Store.Follow follow(String inquirer, String quoter) {
		synchronized (server.store()) {
			return server.store().follow(user(inquirer).id, user(quoter).id);
		}
	}

	/**
	 * The first lane found for the account, or null when it has none.
	 */
	private static Store.Lane lane(String account) {
		synchronized (server.store()) {
			for (Store.Lane l : server.store().lanes.values())
				if (l.userId == user(account).id)
					return l;
		}
		return null;
	}

	private static View badge(Activity a, int targetId) {
		// The badge is a sibling of the row, found through the row's parent.
		return ((View) a.findViewById(targetId).getParent()).findViewById(R.id.badge);
	}

	private static String badgeText(View v) {
		return ((android.widget.TextView) v).getText().toString();
	}
}
