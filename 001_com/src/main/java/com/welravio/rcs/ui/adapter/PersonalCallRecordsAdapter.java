package com.welravio.rcs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvono.business.model.SystemCallLog;
import com.welravio.rcs.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** One person's calls: each call's number and when it was. */
public class PersonalCallRecordsAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * The list is kept, not copied, and may be null. A null list counts as empty.
     */
    private final List<SystemCallLog> mCallLogs;

    public PersonalCallRecordsAdapter(Context context, List<SystemCallLog> callLogs) {
        mInflater = LayoutInflater.from(context);
        mCallLogs = callLogs;
    }

    @Override
    public int getCount() {
        return mCallLogs == null ? 0 : mCallLogs.size();
    }

    @Override
    public SystemCallLog getItem(int position) {
        return mCallLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.personal_call_record_item, parent, false);
        }
        // The call's date is milliseconds since the epoch, shown as "yyyy-MM-dd HH:mm" in the
        // default locale and time zone. The number is shown as stored.
        SystemCallLog log = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_call_record_number)).setText(log.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_call_record_date)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(log.getDate())));
        return convertView;
    }
}
