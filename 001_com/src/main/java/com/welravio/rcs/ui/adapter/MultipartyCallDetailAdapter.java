package com.welravio.rcs.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.call.MultiCallEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The calls of a multi-party call detail, newest first: when each began and how long it lasted (or that
 * it was not answered). The detail page shows the first {@link #SHORT_LIST_SIZE} (its "more" footer opens
 * the whole list).
 */
public class MultipartyCallDetailAdapter extends BaseAdapter {
    /**
     * The short list shows at most this many rows. A longer list needs the adapter built with
     * shortList false.
     */
    public static final int SHORT_LIST_SIZE = 5;

    private final LayoutInflater mInflater;
    private final ArrayList<MultiCallEntry> mEntries;
    private final boolean mShortList;

    public MultipartyCallDetailAdapter(Context context, ArrayList<MultiCallEntry> entries, boolean shortList) {
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one so that getCount never has to check for null. A list
        // that is given is kept as is, not copied.
        mEntries = entries == null ? new ArrayList<MultiCallEntry>() : entries;
        mShortList = shortList;
    }

    @Override
    public int getCount() {
        // The short list is cut to five rows. For example, 8 entries give 5 rows and 3 entries
        // give 3.
        return mShortList ? Math.min(SHORT_LIST_SIZE, mEntries.size()) : mEntries.size();
    }

    @Override
    public MultiCallEntry getItem(int position) {
        return mEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.multiparty_call_detail_list_item, parent, false);
        }
        // A duration of zero or less is shown as not answered rather than as 00:00.
        MultiCallEntry entry = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_multi_call_date)).setText(formatDate(entry.getDate()));
        ((TextView) convertView.findViewById(R.id.tv_multi_call_duration)).setText(entry.getDuration() > 0
                ? formatDuration(entry.getDuration())
                : convertView.getContext().getString(R.string.multi_call_not_answered));
        return convertView;
    }

    /**
     * The date is a string of milliseconds since the epoch. Empty input gives an empty text, and
     * text that is not a number is shown unchanged.
     */
    private static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // This is formatted in the device's default locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(date)));
        } catch (NumberFormatException e) {
            return date;
        }
    }

    /**
     * Minutes are not wrapped into hours. For example, 3725 seconds gives "62:05". Locale.US keeps
     * the digits ASCII.
     */
    private static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
