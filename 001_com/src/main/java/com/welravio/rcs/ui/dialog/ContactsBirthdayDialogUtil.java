/*
 * Builds a date-picking dialog that writes the chosen date into a given text view. The caller
 * constructs it with an optional start date string and then calls dateTimePicKDialog, which
 * inflates the picker, starts it at that date and creates the dialog. Each picker change reformats
 * the date into the dialog title and the shared dateTime field. The positive button copies that
 * field into the text view, and the negative button clears it.
 */
package com.welravio.rcs.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welravio.rcs.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ContactsBirthdayDialogUtil implements DatePicker.OnDateChangedListener {
	private DatePicker datePicker;
	private AlertDialog alertDialog;
	private String dateTime;
	private String initDateTime;
	private Activity activity;

	/**
	 * @param initDateTime
	 *            初始日期时间值
	 */
	public ContactsBirthdayDialogUtil(String initDateTime, Activity activity) {
		Log.i("kai", "ContactsBirthdayDialogUtil");
		this.initDateTime = initDateTime;
		this.activity = activity;
	}

	public void init(DatePicker datePicker) {
		Calendar calendar = Calendar.getInstance();
		// A non-empty start string is parsed into the calendar; otherwise the picker starts at
		// today and initDateTime is filled in from it.
		if (initDateTime != null && !"".equals(initDateTime)) {
			calendar = getCalendarByInintData(initDateTime);
		} else {
			initDateTime = calendar.get(Calendar.YEAR) + "年"
					+ calendar.get(Calendar.MONTH) + "月" + calendar.get(Calendar.DATE)
					+ "日 ";
		}
		// Passing this object as the listener makes every later date change call onDateChanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE), this);
	}

	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.contact_set_date, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		init(datePicker);

		alertDialog = (AlertDialog) new AlertDialog.Builder(activity)
				.setTitle("设置生日")
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						inputDate.setText(dateTime);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						inputDate.setText("");
					}
				}).create();
		// Called once by hand so the title and dateTime hold the start date before any change; it
		// must follow create because onDateChanged writes to alertDialog.
		onDateChanged(null, 0, 0, 0);
		return alertDialog;
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();

		// Only year, month and day are set, so the HH:mm part of the text shows the current time
		// of day.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

		dateTime = sdf.format(calendar.getTime());
		alertDialog.setTitle(dateTime);
	}

	private Calendar getCalendarByInintData(String initDateTime) {
		Calendar calendar = Calendar.getInstance();

		// 將初始日期時間2012年07月02日 16:45 拆分成年 月 日
		String date = spliteString(initDateTime, "日", "index", "front");
		// For "2012年07月02日 16:45", the cut before 日 gives "2012年07月02", which splits into year
		// "2012" and the rest "07月02", then into month "07" and day "02".
		String year = spliteString(date, "年", "index", "front");
		String monthAndDay = spliteString(date, "年", "index", "back");
		String month = spliteString(monthAndDay, "月", "index", "front");
		String day = spliteString(monthAndDay, "月", "index", "back");

		// The month is reduced by one because Calendar months count from zero. A missing marker
		// yields an empty part, and Integer.valueOf then throws NumberFormatException.
		calendar.set(Integer.valueOf(year.trim()).intValue(), Integer.valueOf(
				month.trim()).intValue() - 1, Integer.valueOf(day.trim()).intValue());
		return calendar;
	}

	/**
	 * Returns the text before or after the first ("index") or the last (any other value)
	 * occurrence of pattern, or an empty string if the pattern is absent. The after part starts
	 * one character past the match.
	 */
	public static String spliteString(String srcStr, String pattern, String indexOrLast,
			String frontOrBack) {
		String result = "";
		int loc = -1;
		if (indexOrLast.equalsIgnoreCase("index")) {
			loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
		} else {
			loc = srcStr.lastIndexOf(pattern); // 最后一个
		}
		if (frontOrBack.equalsIgnoreCase("front")) {
			if (loc != -1) {
				result = srcStr.substring(0, loc); // 截取子串
			}
		} else {
			if (loc != -1) {
				result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
			}
		}
		return result;
	}

}
