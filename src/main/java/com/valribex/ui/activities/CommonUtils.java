/*
 * Static UI helpers for screens: styling for the sliding tab strip, a light or gray background
 * chooser, lookup of a list row's view by adapter position, and a badge factory. They hold no
 * state, so each call acts only on the views passed in.
 */
package com.valribex.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.views.widget.BadgeView;
import com.valribex.views.widget.PagerSlidingTabStrip;

public class CommonUtils {
    public static void setTabsValue(Context ctx, PagerSlidingTabStrip tabs) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        tabs.setShouldExpand(true);
        tabs.setDividerColor(Color.TRANSPARENT);
        // Sizes are given in dp and sp and converted to pixels with the display metrics. For
        // example, 4 dp becomes 12 px at density 3; the int cast drops any fraction.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabs.setIndicatorColorResource(R.color.my_yellow);

        // set the tab's background
        tabs.setTabBackground(0);
    }

    public static void setViewBackground(Context ctx, View view, boolean flag) {
        //true: light; false: gray
        int sdkVersion = Build.VERSION.SDK_INT;
        if (flag) {
            // setBackground exists only from Jelly Bean on, so older versions fall back to
            // setBackgroundDrawable with the same drawable.
            if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(ctx.getResources().getDrawable(R.drawable.bg_light));
            } else {
                view.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.bg_light));
            }
        } else {
            if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(ctx.getResources().getDrawable(R.drawable.bg_gray));
            } else {
                view.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.bg_gray));
            }
        }
    }

    public static View getListViewItemByPosition(int pos, ListView listView) {
        View childAt;

        // Visible rows are children 0 to childCount-1, starting at the first visible position. For
        // example, first position 5 with 4 children covers positions 5 to 8, so pos 7 is child 2.
        int firstListItemPosition =listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            // A position outside the visible range gets a freshly built view from the adapter;
            // that view is not the one shown on screen, so changes to it are not displayed.
            childAt = listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            childAt = listView.getChildAt(childIndex);
        }
        return childAt;
    }

    /**
     * Returns a badge attached to targetView with id R.id.badge, the given gravity, and an initial
     * text of "0".
     */
    public static BadgeView setBadgeView(Context ctx, View targetView, int gravity) {
        BadgeView badgeView = new BadgeView(ctx);
        badgeView.setId(R.id.badge);
        badgeView.setTargetView(targetView);
        badgeView.setBadgeGravity(gravity);
        badgeView.setBackground(20, Color.parseColor("#DC143C"));
        badgeView.setText("0", TextView.BufferType.NORMAL);
        badgeView.setBadgeMargin(0, 1, 4, 0);

        return badgeView;
    }
}
