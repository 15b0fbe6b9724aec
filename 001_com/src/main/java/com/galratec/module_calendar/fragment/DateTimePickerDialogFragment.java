/*
 * Shows a date-time picker as a dimmed, full-width sheet at the bottom of the screen and hands the
 * chosen time in milliseconds to an OnDateChooseListener. A preset time given through
 * setSelectedDate is kept in mSelectDate and applied when the view is built, or at once if the
 * picker already exists. When an end time is being picked (isStart false), confirming a time
 * earlier than startTime shows a toast and keeps the dialog open. Otherwise the listener gets the
 * time and the dialog dismisses.
 */
package com.galratec.module_calendar.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galratec.module_calendar.R;
import com.galratec.module_calendar.datepicker.DateTimePicker;
import com.ixvono.common.ToastUtil;

@SuppressLint("ValidFragment")
public class DateTimePickerDialogFragment extends DialogFragment {

    private OnDateChooseListener mOnDateChooseListener;
    private boolean mIsShowAnimation = true;


    protected DateTimePicker mDatePicker;
    protected TextView mCancelButton;
    protected TextView mDecideButton;
    /**
     * A value of 0 means no preset; onCreateView applies only positive values.
     */
    private long mSelectDate = 0;
    /**
     * Lower bound for an end time. With the default 0, any non-negative time passes; with
     * startTime 1000, a picked 900 is refused.
     */
    private long startTime = 0;

    /**
     * The system rebuilds a shown dialog through this constructor after a rotation or a restore.
     */
    public DateTimePickerDialogFragment() {
    }

    public DateTimePickerDialogFragment(boolean isStart, long startTime) {
        this.isStart = isStart;
        this.startTime = startTime;
    }

    /**
     * Field initializers run before the constructor body, so this false default does not overwrite
     * the value the two-argument constructor sets.
     */
    private boolean isStart = false;

    public interface OnDateChooseListener {

        void onDateChoose(long date);
    }


    public void setOnDateChooseListener(OnDateChooseListener onDateChooseListener) {
        mOnDateChooseListener = onDateChooseListener;
    }


    public void showAnimation(boolean show) {
        mIsShowAnimation = show;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View dialogView = inflater.inflate(R.layout.dialog_date_time_picker, container);
        this.mDatePicker = (DateTimePicker) dialogView.findViewById(R.id.dayPicker_dialog);
        this.mCancelButton = (TextView) dialogView.findViewById(R.id.cancel_tv);
        this.mDecideButton = (TextView) dialogView.findViewById(R.id.complete_tv);
        this.mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimePickerDialogFragment.this.dismiss();
            }
        });
        this.mDecideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, the end-time check is skipped and the dialog simply closes.
                if (mOnDateChooseListener != null) {


                    long time = mDatePicker.getSelectDate(isStart);
                    // Only end times are checked. The early return leaves the dialog open so
                    // another time can be picked.
                    if (!isStart && time < startTime) {
                        ToastUtil.showCenter(getActivity(), getString(R.string.end_time_is_error));
                        return;
                    }
                    mOnDateChooseListener.onDateChoose(time);
                }
                DateTimePickerDialogFragment.this.dismiss();
            }
        });
        if (mSelectDate > 0) {
            this.mDatePicker.setDate(mSelectDate);
        }
        return dialogView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_time_picker);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            if (mIsShowAnimation) {

            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Anchors the window to the bottom at full width and dims the content behind it by
            // 0.35.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.dimAmount = 0.35f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /**
     * Works before the view exists, since the value is stored and onCreateView applies it. After
     * that, the picker is updated directly.
     */
    public void setSelectedDate(long time) {
        mSelectDate = time;
        if (this.mDatePicker != null) {
            this.mDatePicker.setDate(mSelectDate);
        }
    }

    private void setSelectedDate() {
        if (this.mDatePicker != null) {
        }
    }
}
