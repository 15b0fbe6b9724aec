/*
 * Lists the members of a group sorted by GroupMemberSortComparator, showing each contact's photo
 * and name and an RCS indicator taken from the first of its numbers that has a capability value.
 * In delete mode every row shows a delete button. Pressing it records the raw id, drops the
 * contact from the list and re-runs changeDataSet, which sorts again and rebuilds the raw-id list.
 * Callers read back the deleted and remaining raw ids through getDelContactList and
 * getFilterRawIds.
 */
package com.chinamobile.rcs.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.EditGroupActivity;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.GroupMemberSortComparator;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil;
import com.chinamobile.rcs.contacts.view.ContactListItem;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMemberListAdapter extends BaseAdapter {

	protected final LayoutInflater mFactory;

	protected ContactList mContactList;

	protected Context mContext;

	protected ImageButton btn_delete;

	protected ImageView mRcsIcon;
	
	protected ImageView mRcsIconEdit;
	
	/**
	 * Raw ids removed through the delete button, appended in the order the buttons are pressed.
	 */
	private List<Integer> mDelRawIds;
	
	/**
	 * Raw ids of the contacts currently in the list, rebuilt after every sort and every deletion.
	 */
	private List<Integer> mFilterRawIds;
	
	private boolean isShowDelBtn = false;
	
	public GroupMemberListAdapter(Context ctx) {
		mContext = ctx;
		mDelRawIds = new ArrayList<Integer>();
		mFilterRawIds = new ArrayList<Integer>();
		mFactory = LayoutInflater.from(ctx);
	}
	
	public GroupMemberListAdapter(Context ctx, boolean showDelBtn) {
		mContext = ctx;
		isShowDelBtn = showDelBtn;
		mDelRawIds = new ArrayList<Integer>();
		mFilterRawIds = new ArrayList<Integer>();
		mFactory = LayoutInflater.from(ctx);
	}

	/**
	 * Change DataSet
	 * 
	 * @param list
	 */
	public void changeDataSet(ContactList list) {
		initListData(list);
		notifyDataSetChanged();
	}

	private void initListData(ContactList contactList) {
		mContactList = contactList;
		// Sorts the caller's list object itself rather than a copy, then reads the raw ids from
		// the sorted list.
		Collections.sort(mContactList, new GroupMemberSortComparator());
		mFilterRawIds = mContactList.getAllRawId();
	}

	@Override
	public int getCount() {

		return mContactList != null ? mContactList.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return mContactList != null && position < mContactList.size() ? mContactList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return mContactList != null && position < mContactList.size() ? mContactList
				.get(position).getRawId() : 0;
	}
	
	public List<Integer> getDelContactList() {
		return mDelRawIds;
	}
	
	public List<Integer> getFilterRawIds() {
		return mFilterRawIds;
	}

	public ContactList getContactList() {
		return mContactList;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
        if (convertView == null)
        {
        	// 列表条目
            view = mFactory.inflate(R.layout.asp_group_member_item, null);
        }
        else
        {
            view = convertView;
        }
        // Rows are bound here directly with findViewById on every call, with no view holder.
        SimpleContact contact = mContactList.get(position);
        ImageView icon = (ImageView)view
                .findViewById(R.id.contact_icon);
        GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, icon, contact.getNumber(), contact.getRawId());
        TextView name = (TextView)view
                .findViewById(R.id.contact_name);
        name.setText(contact.getName());
        btn_delete=(ImageButton)view
                .findViewById(R.id.btn_delete);
        mRcsIcon = (ImageView)view.findViewById(R.id.contact_rcs_icon);
        mRcsIconEdit=(ImageView)view.findViewById(R.id.contact_rcs_icon_eidt);
        
        
        // Both icons start hidden so that a recycled row does not keep the indicator of the
        // contact it showed before.
        mRcsIcon.setVisibility(View.GONE);
        mRcsIconEdit.setVisibility(View.GONE);
        String rcsCap = null;
        
		// The loop stops at the first number with a non-empty capability. If a contact's first
		// number has none and its second has one, the second number decides. With no addresses,
		// rcsCap stays null and no indicator shows.
		for (int i = 0; i < contact.getAddressCount(); i++) {
			String number = contact.getAddress(i).getNumber();

			rcsCap = RcsCapQueryUtil.getInstance().getRcsCap(number);
			if (!TextUtils.isEmpty(rcsCap)) {
				break;
			}
		}
		
		// Delete mode uses the edit-layout indicator and hides the plain one, and normal mode does
		// the reverse, so at most one indicator is visible.
		if(isShowDelBtn) {
			btn_delete.setVisibility(View.VISIBLE);
			mRcsIconEdit.setVisibility(TextUtils.isEmpty(rcsCap)?View.GONE:View.VISIBLE);
			mRcsIcon.setVisibility(View.GONE);
		} else {
			btn_delete.setVisibility(View.GONE);
			mRcsIconEdit.setVisibility(View.GONE);
			mRcsIcon.setVisibility(TextUtils.isEmpty(rcsCap)?View.GONE:View.VISIBLE);
		}

        // A new listener is set on each bind, so the captured position is the one this row had
        // when it was last bound. The notify inside changeDataSet rebinds the rows, which keeps
        // positions in step after a removal.
        btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The raw id is recorded before removal because remove shifts the later rows down.
				mDelRawIds.add((int) mContactList.get(position).getRawId());
				mContactList.remove(position);
				mFilterRawIds = mContactList.getAllRawId();
				// changeDataSet sorts the shortened list again and rebuilds mFilterRawIds a second
				// time before notifying.
				changeDataSet(mContactList);
				// The soft keyboard is closed after a delete only when the hosting context is
				// EditGroupActivity.
				if (mContext instanceof EditGroupActivity) {
					((EditGroupActivity)mContext).closeSoftInputFouced();
				}
			}
		});
		
		return view;
	}

	public View newView(int position, ViewGroup parent) {
		// 列表条目
		return mFactory.inflate(R.layout.asp_group_member_item, parent, false);
	}

	public void onMovedToScrapHeap(View view) {
		((ContactListItem) view).unbind();
	}

}
