package com.valribex.views.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header and a load-more footer, both built in code.
 * Pulling the list down from its top past a threshold and releasing calls onRefresh; the header
 * then stays open until stopRefresh. When loading is enabled the footer is shown and a click on
 * it (or pulling up at the end of the list) calls onLoadMore; the footer shows "loading" until
 * stopLoadMore, and reachEnd tells that no more rows exist and takes no load until the next stopLoadMore.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int THRESHOLD_DP = 50;
	private static final String HINT_PULL = "下拉刷新";
	private static final String HINT_RELEASE = "松开刷新";
	private static final String HINT_REFRESHING = "正在刷新...";
	private static final String HINT_LOAD_MORE = "点击加载更多";
	private static final String HINT_LOADING = "正在加载...";
	private static final String HINT_END = "没有更多数据了";

	private IXListViewListener mListener;
	private TextView mHeaderText;
	private LinearLayout mFooter;
	private TextView mFooterText;
	private boolean mRefreshEnable = true;
	private boolean mLoadEnable = false;
	private boolean mRefreshing;
	private boolean mLoading;
	private boolean mEnded;
	private float mDownY;
	private float mLastY;
	private final int mThreshold;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = context.getResources().getDisplayMetrics().density;
		mThreshold = (int) (THRESHOLD_DP * density);
		int padding = (int) (10 * density);

		// The header's text view grows with the pull; its container wraps it, so at height 0 the
		// header takes no space.
		LinearLayout header = new LinearLayout(context);
		header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setTextColor(Color.GRAY);
		mHeaderText.setText(HINT_PULL);
		header.addView(mHeaderText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		// The footer container is the clickable view; its text is GONE while loading is disabled,
		// which leaves the container with no height.
		mFooter = new LinearLayout(context);
		mFooter.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setTextColor(Color.GRAY);
		mFooterText.setPadding(padding, padding, padding, padding);
		mFooterText.setText(HINT_LOAD_MORE);
		mFooter.addView(mFooterText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
		setPullLoadEnable(mLoadEnable);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mRefreshEnable = enable;
		if (!enable && !mRefreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mLoadEnable = enable;
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooter.setClickable(enable);
		if (enable && !mLoading) {
			mFooterText.setText(HINT_LOAD_MORE);
		}
	}

	/**
	 * Ends a refresh started by a pull: the header closes.
	 */
	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	/**
	 * Ends a load started from the footer; the footer offers loading again.
	 */
	public void stopLoadMore() {
		mLoading = false;
		mEnded = false;
		mFooterText.setText(HINT_LOAD_MORE);
	}

	/**
	 * Marks that there are no more rows: the footer says so, and asks for none, until the next
	 * stopLoadMore.
	 */
	public void reachEnd() {
		mLoading = false;
		mEnded = true;
		mFooterText.setText(HINT_END);
	}

	private void startRefresh() {
		mRefreshing = true;
		setHeaderHeight(mThreshold);
		mHeaderText.setText(HINT_REFRESHING);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mLoadEnable || mLoading || mEnded) {
			return;
		}
		mLoading = true;
		mFooterText.setText(HINT_LOADING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderText.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderText.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderText.setLayoutParams(lp);
		if (!mRefreshing) {
			mHeaderText.setText(lp.height >= mThreshold ? HINT_RELEASE : HINT_PULL);
		}
	}

	/**
	 * Watches the gesture without taking it from the list: the list scrolls as usual, and the
	 * header opens by half the distance pulled down while the list is at its top.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mLastY = mDownY;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			mLastY = ev.getY();
			if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
					&& (dy > 0 || getHeaderHeight() > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (dy / 2));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mRefreshEnable && !mRefreshing && getHeaderHeight() >= mThreshold) {
				startRefresh();
			} else if (!mRefreshing) {
				setHeaderHeight(0);
			}
			if (mDownY - ev.getY() > mThreshold && getLastVisiblePosition() >= getCount() - 1) {
				startLoadMore();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (!mRefreshing) {
				setHeaderHeight(0);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
