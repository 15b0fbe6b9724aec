package com.welravio.rcs.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.ui.fragment.CallRecordsFragment;

import java.util.ArrayList;
import java.util.List;

/** The dial pad's search results: one row a contact found by the digits typed, its name and the number matched. */
public class CallSearchAdapter extends BaseAdapter {

    private final CallRecordsFragment mFragment;
    private final List<SimpleContact> mContacts = new ArrayList<SimpleContact>();
    private String mInput = "";
    private boolean mScroll;

    public CallSearchAdapter(CallRecordsFragment fragment, ListView listView) {
        mFragment = fragment;
    }

    /** Shows the contacts found for the input (none when contacts is null). */
    public void changeDataSource(List<SimpleContact> contacts, String input) {
        mContacts.clear();
        if (contacts != null) {
            // Copied, so later changes to the caller's list don't show until this is called again.
            mContacts.addAll(contacts);
        }
        mInput = input;
        notifyDataSetChanged();
    }

    /** Whether the list is being flung (the rows then skip their photos). */
    public void setScroll(boolean scroll) {
        // Only stores the flag; nothing is redrawn here.
        mScroll = scroll;
    }

    @Override
    public int getCount() {
        return mContacts.size();
    }

    @Override
    public SimpleContact getItem(int position) {
        return mContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_search_item, parent, false);
        }
        SimpleContact contact = getItem(position);
        String number = contact.getSearchNumber();
        // An empty search number, or "-1", falls back to the contact's number.
        if (TextUtils.isEmpty(number) || "-1".equals(number)) {
            number = contact.getNumber();
        }
        // With no name, the number shows on both lines.
        String name = contact.getName();
        ((TextView) convertView.findViewById(R.id.call_search_name)).setText(TextUtils.isEmpty(name) ? number : name);
        ((TextView) convertView.findViewById(R.id.call_search_number)).setText(number);
        return convertView;
    }
}
