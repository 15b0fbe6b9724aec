/*
 * Feeds a ContactList into a ListView. Rows are inflated in newView and filled in bindView, which
 * hands each ContactListItem its contact, the contacts before and after it, the owning
 * ContactListView and the ids array. changeDataSet swaps the list and notifies observers. The
 * constructor with the extra flag makes each row's check box clickable, and rows moved to the
 * scrap heap are unbound through the RecyclerListener callback.
 */
package com.chinamobile.rcs.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.view.ContactListItem;
import com.chinamobile.rcs.contacts.view.ContactListView;
import com.welravio.rcs.business.R;

/**
 * ContactList Adapter
 */
public class ContactListAdapter extends BaseAdapter implements AbsListView.RecyclerListener
{

    protected final LayoutInflater mFactory;

    protected ContactList mContactList;

    protected Context mContext;

    protected String[] ids;

    protected ContactListView mContactListView;
    
    protected CheckBox cb;
    
    /**
     * When true, bindView makes the check box of each bound row clickable; only the three-argument
     * constructor sets it.
     */
    protected boolean mClickCheckBox = false;

    public ContactListAdapter(Context ctx, ContactListView contactListView)
    {
        mContext = ctx;
        mContactListView = contactListView;
        mFactory = LayoutInflater.from(ctx);

    }

    public ContactListAdapter(Context ctx, ContactListView contactListView, boolean isClickCheckBox)
    {
        mContext = ctx;
        mContactListView = contactListView;
        mFactory = LayoutInflater.from(ctx);
        mClickCheckBox =isClickCheckBox;
    }
    /**
     * Change DataSet
     * 
     * @param list
     */
    public void changeDataSet(ContactList list)
    {
        // The list is kept by reference, so later changes to it show only after another notify.
        initListData(list);
        notifyDataSetChanged();
    }

    private void initListData(ContactList contactList)
    {
        mContactList = contactList;
    }

    /**
     * @param ids
     */
    public void setPrinofenIds(String[] ids)
    {
        this.ids = ids;
    }

    @Override
    public int getCount()
    {
        // A null list reports zero rows, so the list view requests no rows before changeDataSet
        // supplies data.
        return mContactList != null ? mContactList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {

        return mContactList != null && position < mContactList.size() ? mContactList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is the contact's raw id; a missing list or a position past the end gives 0.
        return mContactList != null && position < mContactList.size() ? mContactList.get(position).getRawId() : 0;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        View view = null;
        if (convertView == null)
        {
            // Only a fresh view is inflated; a recycled convertView is rebound in place, so
            // bindView has to reset every piece of row state.
            view = newView(position, parent, mContactList);
        }
        else
        {
            view = convertView;
        }

        bindView(view, position);

        return view;
    }

    public void bindView(View view, int position)
    {
        if (view instanceof ContactListItem)
        {
            final ContactListItem listItem = (ContactListItem) view;
            // The neighbours are null at the ends. With three contacts, position 0 gets no
            // previous contact, and position 2 gets index 1 as previous and no next contact
            // because 3 < 3 fails.
            listItem.bind(mContactList.get(position), position, position > 0 ? mContactList.get(position - 1) : null, position + 1 < mContactList.size() ? mContactList.get(position + 1) : null, mContactListView, ids);
            // cb ends up pointing at the check box of the row bound most recently.
            cb =(CheckBox)listItem.findViewById(R.id.contact_check);
            if(mClickCheckBox)
                cb.setClickable(true);
            
        }
    }

    /**
     * The layout does not depend on position or list; subclasses override this method to supply a
     * different row layout.
     */
    public View newView(int position, ViewGroup parent, ContactList cursor)
    {
        // 列表条目
        return mFactory.inflate(R.layout.asp_contact_list_item, parent, false);
    }

    /**
     * The view is cast without a check, so every row the list scraps has to be a ContactListItem.
     */
    @Override
    public void onMovedToScrapHeap(View view)
    {
        ((ContactListItem) view).unbind();
    }

    public void setContactListView(ContactListView mContactListView)
    {
        this.mContactListView = mContactListView;
    }
    
}
