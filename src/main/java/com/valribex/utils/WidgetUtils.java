/*
 * Builds date and time pickers, a multi-choice alert and a multi-select popup, each reporting back
 * through the three-argument WidgetCallBack with unused slots set to null. createDialog only
 * builds and returns the picker, while the other two show their window themselves.
 */
package com.valribex.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.valribex.R;
import com.valribex.model.MultSelectListviewAdapterItem;
import com.valribex.ui.windows.MultSelectPopwin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WidgetUtils {

	public static final int DATE_DIALOG = 0;
	public static final int TIME_DIALOG = 1;

	/**
	 * Unknown ids fall to default and return null; both pickers start at the current date or time.
	 */
	public static Dialog createDialog(Context mCtx, int id, final WidgetCallBack cb) {
		Dialog dialog = null;
		Calendar c = null;
		switch (id) {
		case DATE_DIALOG:
			c = Calendar.getInstance();
			dialog = new DatePickerDialog(mCtx, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
					// DatePicker months are 0-based, so picking March gives month 2 and the
					// callback receives 3.
					cb.callBack(year, month+1, dayOfMonth);
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			break;
		case TIME_DIALOG:
			c = Calendar.getInstance();
			// The trailing false requests a 12-hour display, but the hourOfDay passed on is still
			// 0 to 23.
			dialog = new TimePickerDialog(mCtx, TimePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					cb.callBack(hourOfDay, minute,null);
				}
			}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
			break;
		default:
			break;
		}
		return dialog;
	}

	public static void createChooseDialog(Context ctx, final String[] items,final WidgetCallBack cb) {
		boolean selected[] = new boolean[items.length];
		for (int i = 0; i < selected.length; i++) {
			selected[i] = false;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setIcon(R.drawable.ic_launcher);// 设置图标
		builder.setTitle("选择");
		// 多选
		builder.setMultiChoiceItems(items, selected, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			String str = "你选择了：";

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which here is the button constant DialogInterface.BUTTON_POSITIVE, so the
				// callback gets that value rather than the ticked items.
				cb.callBack(which, null, null);
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// create then show displays the dialog at once; the cancel button only closes it without
		// calling back.
		AlertDialog dialog = builder.create();// 获得对话框
		dialog.show();
	}

	public static void createMultiSelectDialog(Context ctx, View v, List<String> selectList,
			final WidgetCallBack cb) {

		List<MultSelectListviewAdapterItem> mList = new ArrayList<MultSelectListviewAdapterItem>();
		for (int i = 0; i < selectList.size(); i++) {
			mList.add(new MultSelectListviewAdapterItem(selectList.get(i), false));
		}

		// Every entry starts unticked; the popup opens below v and the listener is attached
		// afterwards, which still catches the later dismiss.
		MultSelectPopwin popwin = new MultSelectPopwin(ctx, mList);
		popwin.showAsDropDown(v);
		popwin.setPopwinOnDismissListener(new MultSelectPopwin.OnPopwinDismissListener() {
			@Override
			public void OnDismiss(HashMap<Integer, Boolean> selectMap, List<MultSelectListviewAdapterItem> listItems) {

				// A null map means no callback at all, while a map with nothing ticked calls back
				// with an empty string.
				if (selectMap != null) {
					StringBuffer str = new StringBuffer();

					Set<Integer> s = selectMap.keySet();
					// Keys are positions in listItems; only those still ticked are joined, in key
					// iteration order with a trailing space, for example "A B ".
					for (Iterator<Integer> ite = s.iterator(); ite.hasNext();) {
						Integer position = ite.next();
						if (!selectMap.get(position)) {
							continue;
						}
						MultSelectListviewAdapterItem item = listItems.get(position);
						str.append(item.text + " ");
					}
					cb.callBack(str.toString(), null, null);
				}
			}
		});
		// Hides any soft keyboard attached to v's window once the popup is shown.
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.isActive();
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Shared by all three builders; each fills the slots it needs, for example year, month and day
	 * for the date picker.
	 */
	public interface WidgetCallBack {
		public void callBack(Object first, Object second, Object third);
	}

}
