package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog that picks a date and a time between a minimum and a maximum date. OK hands the picked
 * moment to the listener and closes only when the listener accepts it (onDateTimeSet returns true);
 * Cancel, back or a touch outside tell the listener onDateTimeCancel.
 */
public class SlideDateTimePicker {

    public static final String TAG = "SlideDateTimePicker";

    private final FragmentManager mFragmentManager;
    private SlideDateTimeListener mListener;
    private Date mInitialDate;
    private Date mMinDate;
    private Date mMaxDate;
    private boolean mIs24HourTime;
    private int mIndicatorColor;

    /**
     * A picker can only come from Builder.build(), which refuses a missing listener.
     */
    private SlideDateTimePicker(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Each call makes a new fragment under the same tag, and that fragment reads all its settings
     * from this picker.
     */
    public void show() {
        DateTimeDialogFragment fragment = new DateTimeDialogFragment();
        fragment.mPicker = this;
        fragment.show(mFragmentManager, TAG);
    }

    public static class Builder {
        private final SlideDateTimePicker mPicker;

        public Builder(FragmentManager fm) {
            mPicker = new SlideDateTimePicker(fm);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            mPicker.mListener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            mPicker.mInitialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            mPicker.mMinDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            mPicker.mMaxDate = maxDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            mPicker.mIs24HourTime = is24HourTime;
            return this;
        }

        /** Colour of the bar between the date and the time. */
        public Builder setIndicatorColor(int indicatorColor) {
            mPicker.mIndicatorColor = indicatorColor;
            return this;
        }

        /**
         * Only the listener is required. Without dates, the picker opens at the current moment
         * with no bounds, and the indicator colour defaults to 0, which is fully transparent.
         */
        public SlideDateTimePicker build() {
            if (mPicker.mListener == null) {
                throw new NullPointerException("Attempting to bind null listener to SlideDateTimePicker");
            }
            return mPicker;
        }
    }

    public static class DateTimeDialogFragment extends DialogFragment {
        SlideDateTimePicker mPicker;
        DatePicker mDatePicker;
        TimePicker mTimePicker;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // the picker's settings and listener live in this instance: keep it over a rotation
            setRetainInstance(true);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final SlideDateTimePicker picker = mPicker;
            Context context = getActivity();
            // The calendar holds the current moment unless an initial date was given.
            Calendar calendar = Calendar.getInstance();
            if (picker.mInitialDate != null) {
                calendar.setTime(picker.mInitialDate);
            }
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            mDatePicker = new DatePicker(context);
            if (picker.mMinDate != null) {
                mDatePicker.setMinDate(picker.mMinDate.getTime());
            }
            if (picker.mMaxDate != null) {
                mDatePicker.setMaxDate(picker.mMaxDate.getTime());
            }
            // Calendar months are zero-based, as DatePicker expects. No change listener is needed
            // because the date is read only when OK is pressed.
            mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), null);
            View indicator = new View(context);
            indicator.setBackgroundColor(picker.mIndicatorColor);
            mTimePicker = new TimePicker(context);
            mTimePicker.setIs24HourView(picker.mIs24HourTime);
            // HOUR_OF_DAY (0–23) is right for both the 12- and the 24-hour view; the view setting
            // changes only how the hour is shown.
            mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            layout.addView(mDatePicker);
            // The indicator is 2 dp high, which is 6 px at density 3.
            layout.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (2 * context.getResources().getDisplayMetrics().density)));
            layout.addView(mTimePicker);

            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(layout)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // This reports the Cancel button. Back and outside touches reach the
                            // listener through onCancel instead, so each way of leaving reports
                            // once.
                            picker.mListener.onDateTimeCancel();
                        }
                    })
                    .create();
            // OK gets its handler only after the dialog is shown. A handler given to the builder
            // would close the dialog on every click, but this one closes it only when the listener
            // returns true.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (picker.mListener.onDateTimeSet(getPickedDate())) {
                                // This dismisses the fragment rather than just the dialog, so the
                                // retained fragment goes away with it.
                                dismiss();
                            }
                        }
                    });
                }
            });
            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Back or a touch outside ends here.
            super.onCancel(dialog);
            mPicker.mListener.onDateTimeCancel();
        }

        /** The picked day and time, to the minute. */
        Date getPickedDate() {
            Calendar calendar = Calendar.getInstance();
            // clear() drops the seconds and milliseconds left over from the current moment. For
            // example, picking 9:30 gives exactly 9:30:00.000, so two picks of the same minute
            // compare equal.
            calendar.clear();
            calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                    mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
            return calendar.getTime();
        }
    }
}
