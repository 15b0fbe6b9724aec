/*
 * Shows a bottom-anchored dialog with three wheel pickers for a date, an hour and a minute, and
 * hands the chosen strings to a callback when confirmed. setDate fills the date wheel with the
 * days from about one month back up to today. It also limits the hour and minute wheels to values
 * not later than the current time. The two scroll-stop listeners then swap the hour and minute
 * wheels between the full 00–23 and 00–59 lists and those today-limited lists, depending on
 * whether today and the current hour are selected. setDate must run before the user scrolls,
 * because the listeners read the lists and strings it stores.
 */
package com.galratec.module_message.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galratec.module_message.R;
import com.galratec.module_message.ui.view.DatePickerView;
import com.ixvono.common.utils.LogF;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TimeSelectorDialog extends Dialog implements View.OnClickListener {
    private String TAG = TimeSelectorDialog.class.getSimpleName();
    private TextView titleTv;
    private TextView cancleTv;
    private TextView suerTv;
    private DatePickerView specificDateView;
    private DatePickerView timeView;
    private DatePickerView branchView;

    private TimeSelectorDialog.OnClickListener listener;

    /**
     * Today as a yyyyMMdd integer, e.g. 20240315, so that dates can be compared as numbers.
     */
    private int mStartYearMonthDay;
    /**
     * Current hour as two digits; together with mStartBranchString (the current minute) these are
     * the latest values selectable for today.
     */
    private String mStartTimeString;
    private String mStartBranchString;
    /**
     * Today's minute choices, "00" up to the current minute; mTimes likewise holds "00" up to the
     * current hour.
     */
    private ArrayList<String> mBranchs;
    private ArrayList<String> mTimes;
    /**
     * Last date stopped on in the date wheel, as a yyyyMMdd integer.
     */
    private int mSecletYearMonthDay;
    /**
     * Current hour as an int, compared with the hour picked while today is selected.
     */
    private int mStartTime;

    /**
     * Anchors the window to the bottom at full width and wires the buttons and wheels; the wheel
     * contents come later from setDate.
     */
    public TimeSelectorDialog(@NonNull Context context) {
        super(context, R.style.login_dialog_style);
        setContentView(R.layout.dialog_time_selector_layout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;// 将对话框显示在哪个位置，默认是center
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.timeselector_dialog_animation_style);

        titleTv = (TextView) findViewById(R.id.title_tv);
        cancleTv = (TextView) findViewById(R.id.cancel_tv);
        suerTv = (TextView) findViewById(R.id.sure_tv);
        cancleTv.setOnClickListener(this);
        suerTv.setOnClickListener(this);

        specificDateView = (DatePickerView) findViewById(R.id.specific_picker);
        timeView = (DatePickerView) findViewById(R.id.time_picker);
        branchView = (DatePickerView) findViewById(R.id.branch_picker);

        // Only the hour and minute wheels wrap around; the date wheel stops at its first and last
        // day.
        specificDateView.setIsLoop(false);
        timeView.setIsLoop(true);
        branchView.setIsLoop(true);

        // The same two colours, translucent white to opaque white, run in opposite directions on
        // view_one and view_two.
        int[] colors = {Color.parseColor("#b2FFFFFF"), Color.parseColor("#FFFFFFFF")};
        GradientDrawable drawableOne = new GradientDrawable();
        drawableOne.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        drawableOne.setColors(colors);
        drawableOne.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        findViewById(R.id.view_one).setBackground(drawableOne);

        GradientDrawable drawableTwo = new GradientDrawable();
        drawableTwo.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawableTwo.setColors(colors);
        drawableTwo.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        findViewById(R.id.view_two).setBackground(drawableTwo);

        specificDateView.setRollStopSelectListener(new DatePickerView.OnRollStopSelectListener() {
            @Override
            public void onRollStopSelect(String text) {
                LogF.d(TAG, "onRollStopSelect text " + text);
                // An empty selection leaves the other wheels unchanged.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // "2024-03-15" becomes 20240315, comparable with mStartYearMonthDay.
                text = text.replace("-", "");
                mSecletYearMonthDay = Integer.decode(text);
                // A past day allows every hour and minute, so both wheels get full lists and keep
                // their current selection.
                if (mSecletYearMonthDay < mStartYearMonthDay) {
                    // 更新时分数据
                    String seletTime = timeView.getSelectionTime();
                    ArrayList<String> timeList = new ArrayList<>();
                    for (int j = 0; j <= 23; j++) {
                        timeList.add((j < 10 ? "0" : "") + j);
                    }
                    timeView.setData(timeList);
                    timeView.setSelected(seletTime);

                    String seletBranch = branchView.getSelectionTime();
                    ArrayList<String> branchList = new ArrayList<>();
                    for (int j = 0; j <= 59; j++) {
                        branchList.add((j < 10 ? "0" : "") + j);
                    }
                    branchView.setData(branchList);
                    branchView.setSelected(seletBranch);
                } else {
                    // Today is selected, so the hour list shrinks back to 00 up to the current
                    // hour.
                    String seletTime = timeView.getSelectionTime();
                    timeView.setData(mTimes);
                    // If the kept hour is at or past now, it is clamped to the current hour, and
                    // the minutes are limited and clamped the same way; e.g. at 14:20 a pick of
                    // 18:45 made on an earlier day becomes 14:20. An earlier hour leaves the
                    // minute wheel untouched.
                    if (Integer.valueOf(seletTime) >= Integer.valueOf(mStartTimeString)) {
                        timeView.setSelected(mStartTimeString);

                        String seletBranch = branchView.getSelectionTime();
                        branchView.setData(mBranchs);
                        if (Integer.valueOf(seletBranch) >= Integer.valueOf(mStartBranchString)) {
                            branchView.setSelected(mStartBranchString);
                        }else{
                            branchView.setSelected(seletBranch);
                        }
                    } else {
                        timeView.setSelected(seletTime);
                    }

                }
            }
        });

        timeView.setRollStopSelectListener(new DatePickerView.OnRollStopSelectListener() {
            @Override
            public void onRollStopSelect(String text) {
                LogF.d(TAG, "onRollStopSelect text " + text);
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The date wheel's "yyyy-MM-dd" text turned into a yyyyMMdd number to test whether
                // today is selected.
                int seletTime = Integer.parseInt(specificDateView.getSelectionTime().replace("-", ""));
                if (seletTime == mStartYearMonthDay) {
                    // On today, an hour before the current one allows all 60 minutes; the current
                    // hour limits minutes to 00 up to the current minute and jumps to that minute.
                    int time = Integer.valueOf(text);
                    if (time < mStartTime) {
                        String seletBranch = branchView.getSelectionTime();
                        ArrayList<String> branchList = new ArrayList<>();
                        for (int j = 0; j <= 59; j++) {
                            branchList.add((j < 10 ? "0" : "") + j);
                        }
                        branchView.setData(branchList);
                        branchView.setSelected(seletBranch);
                    } else {
                        branchView.setData(mBranchs);
                        branchView.setSelected(mStartBranchString);
                    }
                }else{
                    // On any earlier day every minute is allowed, and the chosen one is kept.
                    String seletBranch = branchView.getSelectionTime();
                    ArrayList<String> branchList = new ArrayList<>();
                    for (int j = 0; j <= 59; j++) {
                        branchList.add((j < 10 ? "0" : "") + j);
                    }
                    branchView.setData(branchList);
                    branchView.setSelected(seletBranch);
                }
            }
        });
    }

    /**
     * Builds the date list ending today and the today-limited hour and minute lists, and records
     * today's limits in the fields the listeners read. A non-empty originalTime in the
     * "yyyy年MM月dd日HH:mm" form sets the wheels to that time; otherwise they start at now. A parse
     * failure is only printed, and this method then selects nothing.
     */
    public void setDate(String originalTime) {
        ArrayList<String> timeList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        int day_max = 31;
        StringBuffer buffer = new StringBuffer();
        buffer.append(year);
        buffer.append(month < 10 ? "0" + month : "" + month);
        buffer.append(day < 10 ? "0" + day : "" + day);
        // E.g. 5 March 2024 builds "20240305", decoded to 20240305.
        mStartYearMonthDay = Integer.decode(buffer.toString());
        // Days left before day 31; the branches below use it to decide how much of the previous
        // month to show, reckoning from a 31-day month.
        int lastDay = day_max - day;
        // January reaches back into December of the year before, e.g. on 15 Jan 2024: 2023-12-16
        // to 2023-12-31, then 2024-01-01 to 2024-01-15. On 31 January only January is listed.
        if (month == 1) {
            if (lastDay > 0) {
                year -= 1;
                for (int i = day + 1; i <= day_max; i++) {
                    timeList.add(year + "-12" + (i < 10 ? "-0" : "-") + i);
                }
                year += 1;
                for (int i = 1; i <= day; i++) {
                    timeList.add(year + "-0" + month + (i < 10 ? "-0" : "-") + i);
                }
            } else {
                for (int i = 1; i <= day; i++) {
                    timeList.add(year + "-0" + month + (i < 10 ? "-0" : "-") + i);
                }
            }
        } else if (month == 2) {
            // February reaches back into January, e.g. on 10 Feb: 01-11 to 01-31, then 02-01 to
            // 02-10.
            month -= 1;
            for (int i = day + 1; i <= day_max; i++) {
                timeList.add(year + "-0" + month + (i < 10 ? "-0" : "-") + i);
            }
            month += 1;
            for (int i = 1; i <= day; i++) {
                timeList.add(year + "-0" + month + (i < 10 ? "-0" : "-") + i);
            }
        } else if (month == 3) {      // 2月按最多28天计算
            int day_Max = 28;
            // lastDay above 28 means day 1 or 2, so the list reaches into January: on 1 March the
            // loop runs i = 1, 0, giving 01-30 and 01-31, then all of February and 03-01.
            if (lastDay > day_Max) {
                month -= 2;
                for (int i = 3 - day - 1; i >= 0; i--) {
                    timeList.add(year + "-0" + month + (i > 21 ? "-0" : "-") + (day_max - i));
                }
                month += 1;
                for (int i = 1; i <= day_Max; i++) {
                    timeList.add(year + "-0" + month + (i < 10 ? "-0" : "-") + i);
                }
                month += 1;
                for (int i = 1; i <= day; i++) {
                    timeList.add(year + "-0" + month + (i < 10 ? "-0" : "-") + i);
                }
            } else {
                // From day 3 on, February starts at day minus 2: on 10 March it lists 02-08 to
                // 02-28, then 03-01 to 03-10.
                month -= 1;
                for (int i = day_Max - lastDay + 1; i <= day_Max; i++) {
                    timeList.add(year + "-0" + month + (i < 10 ? "-0" : "-") + i);
                }
                month += 1;
                for (int i = 1; i <= day; i++) {
                    timeList.add(year + "-0" + month + (i < 10 ? "-0" : "-") + i);
                }
            }
        } else if (month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            // These months follow a 30-day month, except August, which follows July. With 30 days
            // the previous month starts on today's day number, e.g. on 10 May: 04-10 to 04-30,
            // then 05-01 to 05-10. On day 31 only the current month is listed.
            day_max = month == 8 ? 31 : 30;
            if (lastDay > 0) {
                month -= 1;
                for (int i = day_max - lastDay + 1; i <= day_max; i++) {
                    timeList.add(year + (month < 10 ? "-0" : "-") + month + (i < 10 ? "-0" : "-") + i);
                }
                month += 1;
                for (int i = 1; i <= day; i++) {
                    timeList.add(year + (month < 10 ? "-0" : "-") + month + (i < 10 ? "-0" : "-") + i);
                }
            } else {
                for (int i = 1; i <= day; i++) {
                    timeList.add(year + (month < 10 ? "-0" : "-") + month + (i < 10 ? "-0" : "-") + i);
                }
            }
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            // These months follow a 31-day month, so the previous month starts the day after
            // today's number, e.g. on 10 June: 05-11 to 05-31, then 06-01 to 06-10.
            month -= 1;
            for (int i = day + 1; i <= day_max; i++) {
                timeList.add(year + (month < 10 ? "-0" : "-") + month + (i < 10 ? "-0" : "-") + i);
            }
            month += 1;
            for (int i = 1; i <= day; i++) {
                timeList.add(year + (month < 10 ? "-0" : "-") + month + (i < 10 ? "-0" : "-") + i);
            }
        }
        specificDateView.setData(timeList);
        // Hours and minutes only go up to the current time, matching the default selection of
        // today.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        mTimes = new ArrayList<>();
        for (int i = 0; i <= hour; i++) {
            mTimes.add((i < 10 ? "0" : "") + i);
        }
        timeView.setData(mTimes);
        mStartTimeString = (hour < 10 ? "0" : "") + hour;
        mStartTime = hour;

        int minute = c.get(Calendar.MINUTE);
        mBranchs = new ArrayList<>();
        for (int i = 0; i <= minute; i++) {
            mBranchs.add((i < 10 ? "0" : "") + i);
        }
        branchView.setData(mBranchs);
        mStartBranchString = (minute < 10 ? "0" : "") + minute;

        if (!TextUtils.isEmpty(originalTime)) {
            // yyyy年MM月dd日HH:mm
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
            long date;
            try {
                // The parsed time is written back in the same "yyyy-MM-dd", "HH" and "mm" forms
                // that the wheels hold.
                date = sdf.parse(originalTime).getTime();
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                specificDateView.setSelected(sdf1.format(date));
                SimpleDateFormat sdf2 = new SimpleDateFormat("HH");
                timeView.setSelected(sdf2.format(date));
                SimpleDateFormat sdf3 = new SimpleDateFormat("mm");
                branchView.setSelected(sdf3.format(date));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // month and year are back at today's values here, since each branch above undoes its
            // shifts.
            specificDateView.setSelected(year + (month < 10 ? "-0" : "-") + month + (day < 10 ? "-0" : "-") + day);
            timeView.setSelected(mStartTimeString);
            branchView.setSelected(mStartBranchString);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_tv) {
            dismiss();
        } else if (id == R.id.sure_tv) {
            // With no listener set, confirming does nothing and the dialog stays open; otherwise
            // the dialog closes and the callback gets the date ("yyyy-MM-dd"), hour ("HH") and
            // minute ("mm") strings in that order.
            if (listener != null) {
                dismiss();
                listener.onClick(specificDateView.getSelectionTime(), timeView.getSelectionTime(), branchView.getSelectionTime());
            }
        }
    }

    public void setListener(TimeSelectorDialog.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the three selected strings in order: date, hour, then minute.
     */
    public interface OnClickListener {
        void onClick(String week, String time, String controntTime);
    }
}
