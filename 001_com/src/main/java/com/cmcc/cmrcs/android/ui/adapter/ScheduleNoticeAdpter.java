/*
 * Shows schedule reminder notices in a list, each row with a reminder hint, a theme, a start–end
 * time range and an optional location. Confirm and detail clicks go to one registered
 * NoticeViewOnClickListener. Entities arrive through add, which asks the calendar service for the
 * event's all-day flag and prepends the entity only if the event exists, or through addAll, which
 * replaces the whole list. Every change to the list calls notifyDataSetChanged. getView reuses
 * rows through a ViewHolder and a per-row click listener kept as view tags, and setTime picks date
 * patterns by comparing the event dates with today and the current year.
 */
package com.cmcc.cmrcs.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.cmrcs.android.data.schedule.ScheduleEntity;
import com.cmic.module_base.R;
import com.ixvono.business.model.CalendarEventInstance;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulecalendar.CalendarProxy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ScheduleNoticeAdpter extends BaseAdapter implements View.OnClickListener {
    /**
     * Backing list for the rows; entities passed to add go to index 0, so the newest notice shows
     * first.
     */
    ArrayList<ScheduleEntity> objs;
    private Context mContext;
    /**
     * Maps an entity's remindTime string to its display label; a remindTime with no key gives
     * null, which String.format in getView prints as "null".
     */
    private Map<String, String> hintTimeDataMap = new HashMap<>();

    /**
     * Receives row clicks; while it is null, clicks are ignored.
     */
    NoticeViewOnClickListener onClickListener;


    public ScheduleNoticeAdpter(Context mContext) {
        this.mContext = mContext;
        objs = new ArrayList<>();
        // Keys are reminder offsets in milliseconds
        hintTimeDataMap.put("0", mContext.getString(R.string.main_start_time));
        // Example: a remindTime of "300000" (5 × 60 × 1000) shows the 5-minute label. Several keys
        // share one label, e.g. "86400000", "25200000" and "54000000" all show the one-day label.
        hintTimeDataMap.put("300000", mContext.getString(R.string
                .main_5minutes_ago));
        hintTimeDataMap.put("600000", mContext.getString(R.string
                .main_10minutes_ago));
        hintTimeDataMap.put("900000", mContext.getString(R.string
                .main_15minutes_ago));
        hintTimeDataMap.put("1800000", mContext.getString(R.string
                .main_30minutes_ago));
        hintTimeDataMap.put("3600000", mContext.getString(R.string
                .main_1hour_ago));
        hintTimeDataMap.put("86400000", mContext.getString(R.string
                .main_1day_ago));
        hintTimeDataMap.put("25200000", mContext.getString(R.string
                .main_1day_ago));
        hintTimeDataMap.put("54000000", mContext.getString(R.string
                .main_1day_ago));
        hintTimeDataMap.put("111600000", mContext.getString(R.string
                .main_2day_ago));
        hintTimeDataMap.put("140400000", mContext.getString(R.string
                .main_2day_ago));
        hintTimeDataMap.put("572400000", mContext.getString(R
                .string.main_1week_ago));
    }

    /**
     * The service lookup by scheduleId runs on the calling thread; when it finds no event, the
     * entity is dropped without any notice and the list stays unchanged.
     */
    public void add(ScheduleEntity mDataList) {
        if (mDataList != null) {
            CalendarEventInstance instance = CalendarProxy.instance.getServiceInterface().getCalendarEventById(mContext.getApplicationContext(), mDataList.scheduleId);
            if (instance != null) {
                boolean isAllDay = instance.getAllDay() == 1;
                mDataList.isAllDay = isAllDay;
                objs.add(0, mDataList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the current rows with the given list's elements; a null argument leaves the list as
     * it is. Unlike add, no calendar lookup is made, so each entity keeps the isAllDay value it
     * already carries.
     */
    public void addAll(ArrayList<ScheduleEntity> mDataList) {
        if (mDataList != null) {
            objs.clear();
            objs.addAll(mDataList);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        objs.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return objs.isEmpty();
    }

    /**
     * Out-of-range positions are ignored instead of throwing.
     */
    public void remove(int position) {
        if (position > -1 && position < objs.size()) {
            objs.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return objs.size();
    }

    @Override
    public ScheduleEntity getItem(int i) {
        // Returns null only for an empty list; any other out-of-range index throws from
        // ArrayList.get.
        return (objs == null || objs.size() == 0) ? null : objs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids are not stable across inserts or
        // removals.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleEntity entity = getItem(position);
        ViewHolder mViewHolder;
        MyOnClickListener myOnClickListener;
        // New row: inflate it, cache its child views and attach listeners once.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_notice, parent, false);

            mViewHolder = new ViewHolder();
            mViewHolder.itemLl = (LinearLayout) convertView.findViewById(R.id.item_ll);
            mViewHolder.hintTv = (TextView) convertView.findViewById(R.id.hint_tv);
            mViewHolder.themeTv = (TextView) convertView.findViewById(R.id.theme_tv);
            mViewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            mViewHolder.addressTv = (TextView) convertView.findViewById(R.id.location_tv);

            mViewHolder.sureTv = (TextView) convertView.findViewById(R.id.sure_tv);
            // The confirm button gets its own listener whose position is never set, which has no
            // effect because onClickSure takes no position.
            mViewHolder.sureTv.setOnClickListener(new MyOnClickListener());

            mViewHolder.detailTv = (TextView) convertView.findViewById(R.id.detail_tv);
            // One listener serves both the detail text and the whole row, so both report the same
            // position.
            myOnClickListener = new MyOnClickListener();
            mViewHolder.detailTv.setOnClickListener(myOnClickListener);

            mViewHolder.itemLl.setOnClickListener(myOnClickListener);

            convertView.setTag(mViewHolder);
            // The default tag holds the holder, and a second tag keyed by item_ll's resource id
            // holds the listener, so a recycled row can recover both.
            convertView.setTag(mViewHolder.itemLl.getId(), myOnClickListener);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
            myOnClickListener = (MyOnClickListener) convertView.getTag(mViewHolder.itemLl.getId());
        }

        // Must run on every bind: a recycled row still holds the position of the row it showed
        // before, and a click would otherwise open the wrong schedule.
        myOnClickListener.setPosition(position);

        String hintString = String.format(mContext.getString(R.string.main_hint_), hintTimeDataMap.get(entity.remindTime));
        mViewHolder.hintTv.setText(hintString);
        mViewHolder.themeTv.setText(entity.theme);

        setTime(mViewHolder.timeTv, entity);

        // entity.location must not be null; an empty location name hides the location line.
        if (TextUtils.isEmpty(entity.location.locationName)) {
            mViewHolder.addressTv.setVisibility(View.GONE);

        } else {
            mViewHolder.addressTv.setVisibility(View.VISIBLE);
            mViewHolder.addressTv.setText(mContext.getString(R.string.main_location_title) + entity.location.locationName);
        }

        return convertView;
    }

    /**
     * Builds "start-end" text. The start shows a today marker when it falls today, shows weekday
     * and time only for timed events, and gets a year prefix outside the current year. A timed
     * event today from 9:00 to 10:00 shows the full start with the today marker, weekday and
     * 09:00, and an end of just "10:00".
     */
    private void setTime(TextView timeTv, ScheduleEntity entity) {
        Date date = new Date();
        String startTime = "";
        String endTime = "";

        String startTimeString = "MM月dd日";
        String endTimeString = "MM月dd日";


        if (isSameDay(date.getTime(), entity.startDate)) {
            if (entity.isAllDay) {
                startTimeString = "MM月dd日 (今天)";
            } else {
                startTimeString = "MM月dd日 (今天) EE HH:mm";
            }
        } else {
            if (entity.isAllDay) {
                startTimeString = "MM月dd日";
            } else {
                startTimeString = "MM月dd日 EE HH:mm";
            }
        }

        if (!isSameYear(date.getTime(), entity.startDate)) {
            startTimeString = "yyyy年" + startTimeString;
        }

        startTime = TimeUtil.formatTime(entity.startDate, startTimeString);

        // When start and end fall on the same day, a timed event's end shows only HH:mm, since the
        // start already carries the date.
        if (isSameDay(entity.startDate, entity.endDate)) {

            if (isSameDay(date.getTime(), entity.startDate)) {
                if (entity.isAllDay) {
                    endTimeString = "MM月dd日 (今天)";
                } else {
                    endTimeString = "HH:mm";
                }
            } else {
                if (entity.isAllDay) {
                    endTimeString = "MM月dd日";
                } else {
                    endTimeString = "HH:mm";
                }
            }
        } else {
            // A multi-day event's end gets its own date, with the today marker if the end falls
            // today.
            if (isSameDay(date.getTime(), entity.endDate)) {
                if (entity.isAllDay) {
                    endTimeString = "MM月dd日 (今天)";
                } else {
                    endTimeString = "MM月dd日 (今天) EE HH:mm";
                }
            } else {
                if (entity.isAllDay) {
                    endTimeString = "MM月dd日";
                } else {
                    endTimeString = "MM月dd日 EE HH:mm";
                }
            }
        }

        // The year prefix is skipped for an HH:mm-only end, because the year would otherwise
        // appear before a bare time.
        if (!isSameYear(date.getTime(), entity.endDate) && !TextUtils.equals(endTimeString, "HH:mm")) {
            endTimeString = "yyyy年" + endTimeString;
        }

        endTime = TimeUtil.formatTime(entity.endDate, endTimeString);

        timeTv.setText(mContext.getString(R.string.main_time_title) + startTime + "-" + endTime);
    }

    @Override
    public void onClick(View view) {
    }

    public void setNoticeViewOnClickListener(NoticeViewOnClickListener listener) {
        onClickListener = listener;
    }

    private static class ViewHolder {
        LinearLayout itemLl;
        TextView hintTv;
        TextView themeTv;
        TextView timeTv;
        TextView addressTv;
        TextView sureTv;
        TextView detailTv;
    }

    /**
     * Carries the row position that getView sets, so the detail click can look up the entity's
     * scheduleId.
     */
    class MyOnClickListener implements View.OnClickListener {

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.sure_tv) {
                if (onClickListener != null) {
                    onClickListener.onClickSure();
                }
            } else if (id == R.id.detail_tv || id == R.id.item_ll) {
                if (onClickListener != null) {
                    // getItem is called at click time, so the position must still be valid in the
                    // current list.
                    onClickListener.onClickDetail(getItem(position).scheduleId);
                }
            }
        }
    }
    public interface NoticeViewOnClickListener{
        void onClickSure();
        void onClickDetail(long scheduleId);
    }

    /**
     * Compares YEAR and DAY_OF_YEAR in the default time zone; the clone gives both calendars the
     * same zone and locale.
     */
    private boolean isSameDay(long one, long two) {
        Calendar cal = Calendar.getInstance();
        Calendar calTwo = (Calendar) cal.clone();

        cal.setTimeInMillis(one);
        calTwo.setTimeInMillis(two);

        return ((cal.get(Calendar.YEAR) == calTwo.get(Calendar.YEAR))
                && (cal.get(Calendar.DAY_OF_YEAR) == calTwo.get(Calendar.DAY_OF_YEAR)));
    }

    /**
     * Same approach as isSameDay, comparing only YEAR.
     */
    private boolean isSameYear(long one, long two) {
        Calendar cal = Calendar.getInstance();
        Calendar calTwo = (Calendar) cal.clone();

        cal.setTimeInMillis(one);
        calTwo.setTimeInMillis(two);

        return (cal.get(Calendar.YEAR) == calTwo.get(Calendar.YEAR));
    }
}
