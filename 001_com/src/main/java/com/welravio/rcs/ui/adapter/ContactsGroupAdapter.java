package com.welravio.rcs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.welravio.rcs.business.model.ContactGroupModel;

import java.util.List;

/** The contact groups to choose from: each group's name, ticked when it is chosen. */
public class ContactsGroupAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held, not copied. Ticks come from each model, so change the model and then notify.
     */
    private final List<ContactGroupModel> mGroups;

    public ContactsGroupAdapter(Context context, List<ContactGroupModel> groups) {
        mContext = context;
        mGroups = groups;
    }

    @Override
    public int getCount() {
        return mGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        // The root of simple_list_item_multiple_choice is a CheckedTextView, hence the cast.
        CheckedTextView row = (CheckedTextView) convertView;
        ContactGroupModel group = mGroups.get(position);
        row.setText(group.getmGroupName());
        // Set on every bind, since a recycled row keeps its old tick.
        row.setChecked(group.ismIsCheck());
        return convertView;
    }
}
