package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The date dialog of the contact forms (a birthday): a title, a date picker starting at the given default
 * date, and the confirm and cancel buttons; the picked date reads as yyyy-MM-dd.
 */
public class AspDateTimePicker extends BaseDialog implements View.OnClickListener {
    private final DatePicker mDatePicker;
    private final Button mPositive;
    private final Button mNegative;
    private ButtonListener mListener;
    private ButtonListener mNegativeListener;
    private int mYear;
    private int mMonth;
    private int mDay;

    public AspDateTimePicker(Context context, int type, String title) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        mDatePicker = new DatePicker(context);
        root.addView(mDatePicker);
        LinearLayout buttons = new LinearLayout(context);
        mNegative = new Button(context);
        mNegative.setText(android.R.string.cancel);
        mPositive = new Button(context);
        mPositive.setText(android.R.string.ok);
        buttons.addView(mNegative);
        buttons.addView(mPositive);
        root.addView(buttons);
        setContentView(root);
        mPositive.setOnClickListener(this);
        mNegative.setOnClickListener(this);
        // Starts from the picker's own date, so setting only one part keeps the other two.
        mYear = mDatePicker.getYear();
        mMonth = mDatePicker.getMonth();
        mDay = mDatePicker.getDayOfMonth();
    }

    public void setDefaultYear(int year) {
        mYear = year;
        // Each setter re-applies all three parts, so they can be set in any order.
        mDatePicker.updateDate(mYear, mMonth, mDay);
    }

    /** The month from 0 (January), as Calendar.MONTH. */
    public void setDefaultMonth(int month) {
        mMonth = month;
        mDatePicker.updateDate(mYear, mMonth, mDay);
    }

    public void setDefaultDay(int day) {
        mDay = day;
        mDatePicker.updateDate(mYear, mMonth, mDay);
    }

    /** The picked date, yyyy-MM-dd. */
    public String getCurrentDate() {
        // The picker counts months from 0, hence the +1. Locale.ROOT keeps the digits ASCII.
        // Example: 2020, month 0, day 5 gives "2020-01-05".
        return String.format(Locale.ROOT, "%04d-%02d-%02d", mDatePicker.getYear(), mDatePicker.getMonth() + 1,
                mDatePicker.getDayOfMonth());
    }

    public void setButton(ButtonListener listener) {
        mListener = listener;
    }

    public void setNegtiveButton(ButtonListener listener) {
        mNegativeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before either listener runs.
        dismiss();
        if (v == mPositive && mListener != null) {
            mListener.OnPositiveButtonClickListener(getCurrentDate());
        } else if (v == mNegative && mNegativeListener != null) {
            // Cancel reports an empty string through the same callback method that confirm uses.
            mNegativeListener.OnPositiveButtonClickListener("");
        }
    }
}
