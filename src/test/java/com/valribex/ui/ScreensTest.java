/*
 * Checks under Robolectric that the app's screens come up. The welcome screen must alternate its
 * backgrounds across launches and start login and registration. MainActivity's radio buttons must
 * switch among four tab activities, with the air tab last. Every activity and dialog must build
 * with the extras it reads. The private open builds each screen from an intent whose target class
 * is looked up by name, checks that a content view exists and settles.
 */
package com.valribex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.valribex.AppTest;
import com.valribex.R;
import com.valribex.bean.AirMyInquiry;
import com.valribex.bean.AirQuoteItem;
import com.valribex.bean.SeaFclQuoteItem;
import com.valribex.bean.SeaLclQuoteItem;
import com.valribex.bean.UserProfile;
import com.valribex.ui.activities.*;
import com.valribex.ui.windows.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTest {

	@Test
	public void welcomeShowsItsButtonsAlternatesBackgroundsAndOpensEachScreen() {
		// The first launch starts the cycle on bg1; from then on the two alternate.
		int[] expected = { R.drawable.ic_welcome_bg1, R.drawable.ic_welcome_bg1, R.drawable.ic_welcome_bg2,
				R.drawable.ic_welcome_bg1 };
		// Each pass builds a fresh welcome activity, so one launch gives one background in the
		// sequence.
		for (int bg : expected) {
			WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			assertEquals(View.VISIBLE, a.findViewById(R.id.ll_btn_container).getVisibility());
			// getCreatedFromResId reports which drawable resource the root's background was loaded
			// from.
			assertEquals(bg, shadowOf(a.findViewById(R.id.root).getBackground()).getCreatedFromResId());
		}

		WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		tap(a.findViewById(R.id.tv_login));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// A new activity is built for the second button, because the first tap's started intent
		// has already been read off.
		a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		tap(a.findViewById(R.id.tv_register));
		assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainOpensWithFourTabsThatTheRadioButtonsSwitch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
		// The radios and tabs arrays run in parallel. Air comes last, so the tab read after the
		// loop is the air tab.
		int[] radios = { R.id.radio_sea, R.id.radio_price, R.id.radio_me, R.id.radio_air };
		Class<?>[] tabs = { TabSeaActivity.class, TabPriceActivity.class, TabMeActivity.class, TabAirActivity.class };
		for (int i = 0; i < radios.length; i++) {
			((RadioButton) main.findViewById(radios[i])).setChecked(true);
			Activity tab = main.getLocalActivityManager().getActivity(host.getCurrentTabTag());
			assertEquals(tabs[i], tab.getClass());
		}
		Activity air = main.getLocalActivityManager().getActivity(host.getCurrentTabTag());
		ViewPager pager = (ViewPager) air.findViewById(R.id.air_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertNotNull(air.findViewById(R.id.xlv_air_inqury));
		main.finish();
		app().release();
	}

	@Test
	public void everyScreenAndDialogOpens() {
		// These screens are built with no extras at all.
		Class<?>[] plain = { LoginActivity.class, RegisterActivity.class, TabPriceActivity.class,
				TabSeaActivity.class, AddressActivity.class, CommEditActivity.class, ProfileNameActivity.class,
				FeedBackActivity.class, FollowLaneActivity.class, FollowQuoterActivity.class,
				GroupManageActivity.class, InquiryManageActivity.class, QuoteManageActivity.class,
				MyCustomerActivity.class, MyFollowLaneActivity.class,
				QuoteHistoryActivity.class, UserInfoActivity.class, AirInquiryActivityDialog.class,
				AirQuoteActivityDialog.class, SeaInquiryActivityDialog.class, SeaQuoteActivityDialog.class,
				FollowQuoterAddActivityDialog.class, GroupJoinActivityDialog.class };
		for (Class<?> c : plain) {
			open(new Intent(app(), c));
		}
		Bundle profile = new Bundle();
		// ProfileEditActivity takes a Bundle under KEY_USER_PROFILE that itself holds the profile
		// under the same key.
		profile.putParcelable("KEY_USER_PROFILE", new UserProfile());
		open(new Intent(app(), ProfileEditActivity.class).putExtra("KEY_USER_PROFILE", profile));
		// The change and reply screens read a type int and an inquiry bean under obj; an empty air
		// inquiry is enough here.
		open(new Intent(app(), MyQuoteChangeActivity.class).putExtra("type", 1).putExtra("obj", new AirMyInquiry()));
		open(new Intent(app(), MyInquiryReplyActivity.class).putExtra("type", 1).putExtra("obj", new AirMyInquiry()));
		// Each quote form reads a Bundle under KEY_COMM_DATA that wraps its item under the same
		// key, which bundle() builds.
		open(new Intent(app(), AirQuoteActivity.class).putExtra("KEY_COMM_DATA", bundle(new AirQuoteItem())));
		open(new Intent(app(), SeaFclQuoteActivity.class).putExtra("KEY_COMM_DATA", bundle(new SeaFclQuoteItem())));
		open(new Intent(app(), SeaLclQuoteActivity.class).putExtra("KEY_COMM_DATA", bundle(new SeaLclQuoteItem())));
	}

	private static Bundle bundle(android.os.Parcelable p) {
		Bundle b = new Bundle();
		b.putParcelable("KEY_COMM_DATA", p);
		return b;
	}

	private static void open(Intent intent) {
		Activity a = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
		// Finding android.R.id.content in the decor view confirms the window was created for the
		// activity.
		assertTrue(a.getWindow().getDecorView().findViewById(android.R.id.content) != null);
		settle();
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> activityClass(Intent intent) {
		try {
			// The class comes from the intent's component name. A name that cannot be loaded is
			// rethrown unchecked and fails the test.
			return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
