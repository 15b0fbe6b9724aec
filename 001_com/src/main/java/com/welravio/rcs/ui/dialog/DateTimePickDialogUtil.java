package com.welravio.rcs.ui.dialog;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * Picks a time of day ("HH:mm") with the platform's time picker, starting at the given time; the
 * chosen time is written into the text view.
 */
public class DateTimePickDialogUtil {
	private final Activity mActivity;
	private final String mTitle;
	private final String mInitTime;

	public DateTimePickDialogUtil(Activity activity, String title, String initTime) {
		mActivity = activity;
		mTitle = title;
		mInitTime = initTime;
	}

	public TimePickerDialog dateTimePicKDialog(final TextView target) {
		int hour = 0;
		int minute = 0;
		// Only "H:M" with one or two digits in each part is read, e.g. "7:5" starts at 07:05. A
		// null time or any other form starts at 00:00.
		if (mInitTime != null && mInitTime.matches("\\d{1,2}:\\d{1,2}")) {
			String[] parts = mInitTime.split(":");
			hour = Integer.parseInt(parts[0]);
			minute = Integer.parseInt(parts[1]);
		}
		TimePickerDialog dialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int min) {
				// Locale.US keeps ASCII digits on every device. Both parts are zero-padded, e.g. 9
				// and 5 give "09:05".
				target.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, min));
			}
		}, hour, minute, true);
		dialog.setTitle(mTitle);
		dialog.show();
		// The dialog is returned already shown, so the caller can dismiss it.
		return dialog;
	}
}
