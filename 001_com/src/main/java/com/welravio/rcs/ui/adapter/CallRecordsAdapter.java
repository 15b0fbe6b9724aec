package com.welravio.rcs.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.ContactDetailActivity;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.cmcc.cmrcs.android.ui.utils.AndMultiNumberManager;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.CallRecordModel;
import com.welravio.rcs.util.CallRecordsCacheUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The call records list: one row a run of calls of one number (its first call stands for it), with the
 * contact's name or the number, how many calls the run holds, the kind of the first call and when it was.
 * A tap or long press goes to the screen ({@link CallRecordCallback}); the row's detail button opens the
 * number's call log. In edit mode each row has a check box; the delete button is enabled while something
 * is checked, and the screen hears when all or not all rows are checked. With sub-number calls on, a call
 * through a sub-number (dialled as 12583 and its order) tells which.
 */
public class CallRecordsAdapter extends BaseAdapter {

    /** What the screen does for the list. */
    public interface CallRecordCallback {
        void onItemClick(View v, int position);

        boolean onItemLongClick(View v, int position);

        void setMenuIconAllSelected();

        void setMenuIconNoAllSelected();

        void showSearchContactDetail(String number, int callLogsType, String contactId, String displayName);

        void showCallLogDetail(String number, String[] ids, int callType, ArrayList<String> idList,
                String reallyName, String displayName);

        void showMarkDialog(String number);
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final View mDeleteButton;
    private final CallRecordCallback mCallback;
    /**
     * Holds a copy of the runs; the caller's list changes show only through updateAppItems.
     */
    private final List<List<CallRecordModel>> mItems = new ArrayList<List<CallRecordModel>>();
    /** The runs checked in edit mode. */
    public final List<List<CallRecordModel>> mselectCallRecrodsList = new ArrayList<List<CallRecordModel>>();
    /** Numbers without a contact name and the name the number directory (yellow pages, marks) gives them. */
    private final HashMap<String, String> mYellowPageData = new HashMap<String, String>();
    private boolean mEditMode;
    private boolean mScrolling;
    private boolean mHeDuoHaoOn;

    /**
     * The delete button, callback and listView may each be null. Without a listView, mScrolling
     * stays false and marks are always looked up.
     */
    public CallRecordsAdapter(Context context, View deleteButton, CallRecordCallback callback, ListView listView) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDeleteButton = deleteButton;
        mCallback = callback;
        // Read once here; checkHeDuoHaoState reads it again.
        mHeDuoHaoOn = ContactDetailActivity.getHeDuoHaoState(context);
        if (listView != null) {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Only a fling counts. A touch scroll still looks marks up.
                    setScroll(scrollState == SCROLL_STATE_FLING);
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                }
            });
        }
        // Edit mode starts off, so the button starts disabled.
        updateDeleteButton();
    }

    public void updateAppItems(List<List<CallRecordModel>> items) {
        // Copy first: if items is mItems itself, clear() would empty it before addAll.
        List<List<CallRecordModel>> copy = new ArrayList<List<CallRecordModel>>(items);
        mItems.clear();
        mItems.addAll(copy);
        // Drops checks on runs no longer shown. Matching is by List.equals, element by element, so
        // an equal new run keeps its check.
        mselectCallRecrodsList.retainAll(mItems);
        notifyDataSetChanged();
        updateDeleteButton();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public List<CallRecordModel> getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Switches edit mode (check boxes) on or off; off unchecks everything. */
    public void changeModle(boolean editMode) {
        mEditMode = editMode;
        if (!editMode) {
            // Leaving edit mode clears the checks; entering it keeps none.
            mselectCallRecrodsList.clear();
        }
        notifyDataSetChanged();
        updateDeleteButton();
    }

    public void selectAll() {
        mselectCallRecrodsList.clear();
        mselectCallRecrodsList.addAll(mItems);
        notifyDataSetChanged();
        // This also tells the screen. An empty list reports "not all selected".
        selectionChanged();
    }

    public void selectCancel() {
        mselectCallRecrodsList.clear();
        notifyDataSetChanged();
        selectionChanged();
    }

    public List<List<CallRecordModel>> getSelcetDeleteCallRecord() {
        // A copy, so the caller may change it without touching the checks.
        return new ArrayList<List<CallRecordModel>>(mselectCallRecrodsList);
    }

    public HashMap<String, String> getYellowPagedata() {
        // The live map, so changes the caller makes show in later rows.
        return mYellowPageData;
    }

    /** While the list flings, rows don't ask for number marks. */
    public void setScroll(boolean scrolling) {
        mScrolling = scrolling;
        // When a fling ends, the redraw lets rows that skipped the mark lookup fetch it now.
        if (!scrolling) {
            notifyDataSetChanged();
        }
    }

    /** Whether sub-number calls are on: a call through a sub-number shows which one. */
    public void setHeDuoHaoState(boolean on) {
        mHeDuoHaoOn = on;
        notifyDataSetChanged();
    }

    public void checkHeDuoHaoState() {
        setHeDuoHaoState(ContactDetailActivity.getHeDuoHaoState(mContext));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.call_records_item, parent, false);
        }
        final List<CallRecordModel> run = getItem(position);
        // A run must hold at least one call, or get(0) throws.
        final CallRecordModel first = run.get(0);
        String number = first.getPhonenum();

        String name = first.getDisplayName();
        // Marks are looked up only for numbers without a contact name, and not while flinging.
        // Found names stay in mYellowPageData for later redraws and are never removed.
        if (TextUtils.isEmpty(name) && !mScrolling) {
            MarkNumberInfo mark = CallRecordsCacheUtils.getInstance().getMarkNumberInfo(number);
            if (mark != null && !TextUtils.isEmpty(mark.getMarkContent())) {
                mYellowPageData.put(number, mark.getMarkContent());
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = mYellowPageData.get(number);
        }
        if (TextUtils.isEmpty(name)) {
            // An empty number or "-1" shows the unknown-number text.
            name = TextUtils.isEmpty(number) || "-1".equals(number)
                    ? mContext.getString(R.string.unknown_number) : number;
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_call_record_name);
        nameView.setText(name);
        boolean missed = isMissed(first);
        nameView.setTextColor(missed ? 0xFFE53935 : 0xFF333333);
        ((TextView) convertView.findViewById(R.id.tv_call_record_count)).setText(run.size() > 1 ? "(" + run.size() + ")" : "");
        String type = typeText(first, missed);
        int subIndex = AndMultiNumberManager.getInstance().getSubIndexByAndNum(number);
        // Only subIndex above 0 counts; e.g. 2 adds the sub-number text with 2.
        if (mHeDuoHaoOn && subIndex > 0) {
            type = type + " " + mContext.getString(R.string.call_record_sub_number, subIndex);
        }
        ((TextView) convertView.findViewById(R.id.tv_call_record_type)).setText(type);
        ((TextView) convertView.findViewById(R.id.tv_call_record_date)).setText(formatDate(first.getDate()));

        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_call_record_select);
        check.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
        // Clears any old listener on the recycled box, so setChecked below counts as no toggle.
        // The taps go through onClick.
        check.setOnCheckedChangeListener(null);
        check.setChecked(mselectCallRecrodsList.contains(run));
        // Listeners are set again on each bind because recycled rows would otherwise act on the
        // run they showed before.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(run);
            }
        });

        View detail = convertView.findViewById(R.id.iv_call_record_detail);
        detail.setVisibility(mEditMode ? View.GONE : View.VISIBLE);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetail(run);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditMode) {
                    toggle(run);
                } else if (mCallback != null) {
                    mCallback.onItemClick(v, position);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In edit mode, or without a callback, the long press is not consumed.
                return !mEditMode && mCallback != null && mCallback.onItemLongClick(v, position);
            }
        });
        return convertView;
    }

    /** The number's calls: the ids of the run, for the detail screen. */
    private void showDetail(List<CallRecordModel> run) {
        if (mCallback == null) {
            return;
        }
        CallRecordModel first = run.get(0);
        // ids and idList hold the same ids, in run order.
        String[] ids = new String[run.size()];
        ArrayList<String> idList = new ArrayList<String>();
        for (int i = 0; i < run.size(); i++) {
            ids[i] = String.valueOf(run.get(i).getId());
            idList.add(ids[i]);
        }
        // Uses the first call's number and call type. The display name goes as both reallyName and
        // displayName.
        mCallback.showCallLogDetail(first.getPhonenum(), ids, first.callType, idList, first.getDisplayName(),
                first.getDisplayName());
    }

    private void toggle(List<CallRecordModel> run) {
        // remove() returns false when the run wasn't checked, so one tap flips it.
        if (!mselectCallRecrodsList.remove(run)) {
            mselectCallRecrodsList.add(run);
        }
        notifyDataSetChanged();
        selectionChanged();
    }

    private void selectionChanged() {
        updateDeleteButton();
        if (mCallback == null) {
            return;
        }
        // Compares sizes, which works because toggle and selectAll never add a run twice.
        if (!mItems.isEmpty() && mselectCallRecrodsList.size() == mItems.size()) {
            mCallback.setMenuIconAllSelected();
        } else {
            mCallback.setMenuIconNoAllSelected();
        }
    }

    private void updateDeleteButton() {
        if (mDeleteButton != null) {
            mDeleteButton.setEnabled(mEditMode && !mselectCallRecrodsList.isEmpty());
        }
    }

    /** A missed call: type 3 of a plain call, 7 of a network call. */
    private static boolean isMissed(CallRecordModel record) {
        return record.callType == -1 ? record.type == 3 : record.type == 7;
    }

    private String typeText(CallRecordModel record, boolean missed) {
        if (missed) {
            return mContext.getString(R.string.call_record_missed);
        }
        // Checked after "missed", so a missed call of these types still shows as missed.
        if (record.callType == 5 || record.callType == 7 || record.callType == 8) {
            return mContext.getString(R.string.multiconf_call);
        }
        // Type 2 shows as outgoing; every other type as incoming.
        return mContext.getString(record.type == 2 ? R.string.call_record_outgoing : R.string.call_record_incoming);
    }

    private static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // The date is read as milliseconds. Text that isn't a number is shown as stored.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(date)));
        } catch (NumberFormatException e) {
            return date;
        }
    }
}
