/*
 * Reuses all of ContactListAdapter's data handling and binding and replaces only the row layout,
 * so search results use the search item layout while still being bound as ContactListItem rows.
 */
package com.chinamobile.rcs.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.view.ContactListView;
import com.welravio.rcs.business.R;

/**
 * ContactList Adapter
 */
public class ContactSearchAdapter extends ContactListAdapter
{

    public ContactSearchAdapter(Context ctx, ContactListView contactListView)
    {
        super(ctx,contactListView);
    }

    @Override
    public View newView(int position, ViewGroup parent, ContactList cursor)
    {
        // 列表条目
        return mFactory.inflate(R.layout.asp_contact_search_item, parent, false);
    }

   
}
