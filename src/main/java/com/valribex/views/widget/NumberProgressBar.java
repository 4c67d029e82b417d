/*
 * Clamps progress into 0..max on each set and redraws; onDraw places a reached bar, the percent
 * text and an unreached bar running to the right edge along one line inside the padding.
 * setProgress tells the listener on every call, even when the value is unchanged, while setMax
 * never does.
 */
package com.valribex.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal progress bar with the percentage drawn at the end of the reached part.
 */
public class NumberProgressBar extends View {
	private static final int REACHED_COLOR = 0xFFFFC107;
	private static final int UNREACHED_COLOR = 0xFFCCCCCC;

	private int mMax = 100;
	private int mProgress = 0;
	private OnProgressBarListener mListener;
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Bar thickness of 2 dp and the gap of 3 dp on each side of the text, both converted to
	 * pixels.
	 */
	private final float mBarHeight;
	private final float mTextOffset;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = getResources().getDisplayMetrics().density;
		mBarHeight = 2 * density;
		mTextOffset = 3 * density;
		mTextPaint.setColor(REACHED_COLOR);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
				getResources().getDisplayMetrics()));
	}

	public void setOnProgressBarListener(OnProgressBarListener listener) {
		mListener = listener;
	}

	public int getMax() {
		return mMax;
	}

	public void setMax(int max) {
		// Zero or negative max is ignored, which keeps mMax positive so onDraw never divides by
		// zero.
		if (max > 0) {
			mMax = max;
			if (mProgress > max) {
				mProgress = max;
			}
			invalidate();
		}
	}

	public int getProgress() {
		return mProgress;
	}

	/**
	 * Sets the progress, kept within 0..max, and tells the listener.
	 */
	public void setProgress(int progress) {
		// With max 100, 150 is stored as 100 and -5 as 0.
		mProgress = Math.max(0, Math.min(progress, mMax));
		invalidate();
		if (mListener != null) {
			mListener.onProgressChange(mProgress, mMax);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int textHeight = (int) (mTextPaint.descent() - mTextPaint.ascent());
		int wanted = Math.max(textHeight, (int) mBarHeight) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(wanted, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The long keeps progress*100 from overflowing int; progress 37 of max 200 gives 3700/200
		// = 18, shown as 18%.
		String text = (int) ((long) mProgress * 100 / mMax) + "%";
		float textWidth = mTextPaint.measureText(text);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		// Bar room leaves out the text and both gaps, so a full bar still leaves space for the
		// label; a view too narrow for that makes it 0.
		float barSpace = right - left - textWidth - 2 * mTextOffset;
		if (barSpace < 0) {
			barSpace = 0;
		}
		float reachedEnd = left + barSpace * mProgress / mMax;

		mBarPaint.setColor(REACHED_COLOR);
		if (mProgress > 0) {
			canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mBarPaint);
		}

		float textStart = mProgress > 0 ? reachedEnd + mTextOffset : left;
		// Shifting by half of ascent plus descent centres the text's glyphs vertically on the bar.
		float textBaseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
		canvas.drawText(text, textStart, textBaseline, mTextPaint);

		float unreachedStart = textStart + textWidth + mTextOffset;
		// At full progress this start works out to right, so no unreached bar is drawn.
		if (unreachedStart < right) {
			mBarPaint.setColor(UNREACHED_COLOR);
			canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mBarPaint);
		}
	}
}
