/*
 * setViewPager builds the tabs and installs a page listener whose callbacks, together with
 * setViewPager, are the only writers of mCurrentPosition and mCurrentOffset; onDraw reads those
 * two to place the indicator. Style setters either restyle every existing tab through
 * updateTabStyles or only invalidate. Because setViewPager ends with updateTabStyles, expand, text
 * size and background set before it still reach the new tabs.
 */
package com.valribex.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager, one TextView per page titled by the adapter's getPageTitle.
 * Clicking a tab shows its page; an indicator under the selected tab follows the pager as it
 * scrolls, over a thin underline across the strip, with dividers between the tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private static final int UNDERLINE_COLOR = 0x1A000000;
	private static final int TEXT_COLOR = 0xFF666666;
	private final LinearLayout mTabsContainer;
	private final Paint mRectPaint = new Paint();
	private final Paint mDividerPaint = new Paint();
	private ViewPager mPager;
	private int mCurrentPosition;
	private float mCurrentOffset;

	private boolean mShouldExpand;
	private int mIndicatorColor = 0xFF666666;
	private int mDividerColor = 0x1A000000;
	private int mIndicatorHeight;
	private int mUnderlineHeight;
	private int mDividerPadding;
	private int mTabPadding;
	private int mTextSize;
	private int mTabBackgroundResId;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Fill-viewport lets the tab container stretch to the strip's width, which expanded tabs
		// need to share it; setWillNotDraw(false) makes sure onDraw runs, where indicator,
		// underline and dividers are painted.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		float density = context.getResources().getDisplayMetrics().density;
		// Sizes from dp are truncated to whole pixels: indicator 3, underline 1, divider inset 12,
		// tab side padding 24; text is 14 sp.
		mIndicatorHeight = (int) (3 * density);
		mUnderlineHeight = (int) (1 * density);
		mDividerPadding = (int) (12 * density);
		mTabPadding = (int) (24 * density);
		mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				context.getResources().getDisplayMetrics());

		mRectPaint.setAntiAlias(true);
		mRectPaint.setStyle(Paint.Style.FILL);
		mDividerPaint.setAntiAlias(true);
		mDividerPaint.setStrokeWidth(Math.max(1, (int) density));

		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Builds one tab per page of the pager's adapter and follows the pager's page changes.
	 */
	public void setViewPager(ViewPager pager) {
		// Throws before touching any state, so the old tabs and pager stay as they were.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mPager = pager;
		// This replaces any single listener the pager already had.
		pager.setOnPageChangeListener(new PageListener());

		// Old tabs are dropped, so a second call rebuilds from scratch; a null title gives an
		// empty tab.
		mTabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mTabsContainer.addView(tab);
		}
		// Starting from the pager's current page puts the indicator under the right tab before any
		// scroll callback arrives.
		mCurrentPosition = pager.getCurrentItem();
		mCurrentOffset = 0;
		updateTabStyles();
	}

	public void setShouldExpand(boolean shouldExpand) {
		mShouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int color) {
		mDividerColor = color;
		invalidate();
	}

	public void setUnderlineHeight(int heightPx) {
		mUnderlineHeight = heightPx;
		invalidate();
	}

	public void setIndicatorHeight(int heightPx) {
		mIndicatorHeight = heightPx;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		mIndicatorColor = getResources().getColor(resId);
		invalidate();
	}

	/**
	 * Text size of the tabs, in pixels.
	 */
	public void setTextSize(int textSizePx) {
		mTextSize = textSizePx;
		updateTabStyles();
	}

	/**
	 * Background resource of every tab; 0 means none.
	 */
	public void setTabBackground(int resId) {
		mTabBackgroundResId = resId;
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) mTabsContainer.getChildAt(i);
			// Expanded tabs get width 0 and weight 1 and share the width evenly; otherwise each
			// wraps its text and the strip scrolls when they overflow.
			tab.setLayoutParams(mShouldExpand
					? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			// Resource 0 clears the tab's background.
			tab.setBackgroundResource(mTabBackgroundResId);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			tab.setTextColor(TEXT_COLOR);
		}
		invalidate();
	}

	private void scrollToChild(int position, int offsetPx) {
		View tab = mTabsContainer.getChildAt(position);
		if (tab != null) {
			// Scrolls so the tab's left edge, moved by offsetPx, sits at the strip's left edge; a
			// position with no tab does nothing.
			scrollTo(tab.getLeft() + offsetPx, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mTabsContainer.getChildCount();
		if (isInEditMode() || count == 0) {
			return;
		}
		int height = getHeight();

		// indicator under the current tab, sliding toward the next one by the page offset
		View current = mTabsContainer.getChildAt(Math.min(mCurrentPosition, count - 1));
		float left = current.getLeft();
		float right = current.getRight();
		// Interpolation example: offset 0.25, current tab spanning 0 to 100 and next 100 to 180
		// give an indicator from 25 to 120.
		if (mCurrentOffset > 0f && mCurrentPosition < count - 1) {
			View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
			left = left + mCurrentOffset * (next.getLeft() - left);
			right = right + mCurrentOffset * (next.getRight() - right);
		}
		mRectPaint.setColor(mIndicatorColor);
		canvas.drawRect(left, height - mIndicatorHeight, right, height, mRectPaint);

		// underline across the whole strip
		mRectPaint.setColor(UNDERLINE_COLOR);
		// Drawn after the indicator, so its translucent colour paints over the indicator's lowest
		// rows.
		canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);

		// dividers between tabs
		if (mDividerColor != Color.TRANSPARENT) {
			mDividerPaint.setColor(mDividerColor);
			// One divider at the right edge of each tab but the last, inset vertically by the
			// divider padding.
			for (int i = 0; i < count - 1; i++) {
				View tab = mTabsContainer.getChildAt(i);
				canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding,
						mDividerPaint);
			}
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Ignoring positions without a tab keeps getChildAt below from returning null.
			if (position >= mTabsContainer.getChildCount()) {
				return;
			}
			mCurrentPosition = position;
			mCurrentOffset = positionOffset;
			// Scrolls by the same fraction of the current tab's width as the page has moved:
			// halfway with a 200 px tab scrolls 100 px past that tab's left.
			scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			mCurrentPosition = position;
			mCurrentOffset = 0;
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When scrolling stops the state is resynced with the pager's item and the strip
				// snaps to that tab's left edge.
				mCurrentPosition = mPager.getCurrentItem();
				mCurrentOffset = 0;
				scrollToChild(mCurrentPosition, 0);
				invalidate();
			}
		}
	}
}
