/*
 * Turns a credit score into a tier (star, diamond or crown) and a count of 1 to 5 icons. It then
 * fills a ViewGroup with that many coloured icons followed by gray ones, so the row has MAX_LEVEL
 * entries. compute returns the count and leaves the tier in the static field level.
 * showCreditAsIcon reads level right after the call, so the two must run in that order with no
 * other compute call in between.
 */
package com.valribex.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valribex.R;

/**
 * 计算信誉信息并将其显示为不同图标
 */
public class CreditTool {

	public static final String TAG = "CreditTool";

	/**
	 * Tier codes written to level by compute; showCreditAsIcon picks the drawable pair from them
	 * and draws nothing for LEVEL_NONE.
	 */
	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_START = 1;// 星级
	public static final int LEVEL_DIAMOND = 2;// 钻石
	public static final int LEVEL_CROWM = 3;// 皇冠
	public static final int MAX_LEVEL = 5;// 图标最多个数

	// 星级
	private static final int STAR_LEVEL_1 = 4;
	/**
	 * Each threshold is an inclusive upper bound for its count, so a credit of 10 still gives 2
	 * stars and 11 gives 3.
	 */
	private static final int STAR_LEVEL_2 = 10;
	private static final int STAR_LEVEL_3 = 20;
	private static final int STAR_LEVEL_4 = 40;
	private static final int STAR_LEVEL_5 = 100;

	// 钻石
	private static final int DIAMOND_LEVEL_1 = 300;
	private static final int DIAMOND_LEVEL_2 = 1000;
	private static final int DIAMOND_LEVEL_3 = 3000;
	private static final int DIAMOND_LEVEL_4 = 5000;
	private static final int DIAMOND_LEVEL_5 = 10000;

	// 皇冠
	private static final int CROWM_LEVEL_1 = 20000;
	private static final int CROWM_LEVEL_2 = 50000;
	private static final int CROWM_LEVEL_3 = 100000;
	private static final int CROWM_LEVEL_4 = 200000;
	private static final int CROWM_LEVEL_5 = 500000;

	/**
	 * Tier from the last compute call; it only has meaning right after compute, and all callers
	 * share it because it is static.
	 */
	public static int level = LEVEL_NONE;

	/**
	 * 计算信息等级
	 * 
	 * @param credit
	 * @return
	 */
	private static int compute(int credit) {
		// Reset first so a credit above CROWM_LEVEL_5, which enters no block, leaves LEVEL_NONE
		// instead of the previous call's tier.
		level = LEVEL_NONE;
		if (credit == 0) {
			return 0;
		}
		// 星级
		if (credit <= STAR_LEVEL_5) {
			level = LEVEL_START;
			if (credit <= STAR_LEVEL_1) {
				return 1;
			}
			if (credit <= STAR_LEVEL_2) {
				return 2;
			}
			if (credit <= STAR_LEVEL_3) {
				return 3;
			}
			if (credit <= STAR_LEVEL_4) {
				return 4;
			}
			if (credit <= STAR_LEVEL_5) {
				return 5;
			}
		}
		// 钻石
		if (credit <= DIAMOND_LEVEL_5) {
			// Reached only for credit 101 to 10000; for example 150 is above 100 and at most 300,
			// giving 1 diamond.
			level = LEVEL_DIAMOND;
			if (credit <= DIAMOND_LEVEL_1) {
				return 1;
			}
			if (credit <= DIAMOND_LEVEL_2) {
				return 2;
			}
			if (credit <= DIAMOND_LEVEL_3) {
				return 3;
			}
			if (credit <= DIAMOND_LEVEL_4) {
				return 4;
			}
			if (credit <= DIAMOND_LEVEL_5) {
				return 5;
			}
		}
		// 皇冠
		if (credit <= CROWM_LEVEL_5) {
			level = LEVEL_CROWM;
			if (credit <= CROWM_LEVEL_1) {
				return 1;
			}
			if (credit <= CROWM_LEVEL_2) {
				return 2;
			}
			if (credit <= CROWM_LEVEL_3) {
				return 3;
			}
			if (credit <= CROWM_LEVEL_4) {
				return 4;
			}
			if (credit <= CROWM_LEVEL_5) {
				return 5;
			}
		}
		// Only credits above 500000 get here, with count 0 and level LEVEL_NONE, so the caller
		// draws no icons after clearing the group.
		return 0;
	}

	/**
	 * 将信誉以图标显示
	 * 
	 * @param ctx
	 * @param credit
	 * @param group
	 */
	public static void showCreditAsIcon(Context ctx, int credit, ViewGroup group) {
		MyLog.d(TAG, "credit=" + credit);
		group.removeAllViews();

		// Zero or negative credit skips compute and shows five gray stars.
		if (credit <= 0) {
			for (int i = MAX_LEVEL; i > 0; i--) {
				ImageView image = new ImageView(ctx);
				image.setImageResource(R.drawable.ic_credit_star_gray);
				group.addView(image);
			}
			return;
		}

		int num = compute(credit);
		if (level == LEVEL_START) {
			int i = 0;
			for (; i < num; i++) {
				ImageView image = new ImageView(ctx);
				image.setImageResource(R.drawable.ic_credit_star);
				group.addView(image);
			}
			MyLog.d(TAG, "star num=" + i);
			// 灰色
			for (i = MAX_LEVEL - num; i > 0; i--) {
				ImageView image = new ImageView(ctx);
				image.setImageResource(R.drawable.ic_credit_star_gray);
				group.addView(image);
			}
			MyLog.d(TAG, "star gray num=" + i);
		} else if (level == LEVEL_DIAMOND) {
			int i = 0;
			for (; i < num; i++) {
				ImageView image = new ImageView(ctx);
				image.setImageResource(R.drawable.ic_credit_diamond);
				group.addView(image);
			}
			MyLog.d(TAG, "diamond num=" + i);
			// 灰色
			for (i = MAX_LEVEL - num; i > 0; i--) {
				ImageView image = new ImageView(ctx);
				image.setImageResource(R.drawable.ic_credit_diamond_gray);
				group.addView(image);
			}
			MyLog.d(TAG, "diamond gray num=" + i);
		} else if (level == LEVEL_CROWM) {
			int i = 0;
			for (; i < num; i++) {
				ImageView image = new ImageView(ctx);
				image.setImageResource(R.drawable.ic_credit_crowm);
				group.addView(image);
			}
			MyLog.d(TAG, "crowm num=" + i);
			// 灰色
			for (i = MAX_LEVEL - num; i > 0; i--) {
				ImageView image = new ImageView(ctx);
				image.setImageResource(R.drawable.ic_credit_crowm_gray);
				group.addView(image);
			}
			MyLog.d(TAG, "crowm gray num=" + i);
		}
	}
}
