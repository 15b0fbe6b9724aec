/*
 * Groups capacity contacts from a map under a key built from the display name, the text "-rcs-"
 * and the contact itself. It shows one selectable list row per group, with a sub-row for each
 * contact in it. keyList holds the group keys in HashMap iteration order, each with a selection
 * flag that starts out set. getView draws the group for a position from nameMap and binds a click
 * listener that toggles that flag. Each toggle is reported through the DataSetnotify callback, and
 * isemptyselect and isselectcount read the flags back for the owner.
 */
package com.chinamobile.rcs.contacts.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.interfaces.DataSetnotify;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.pub.model.CapacityContact;
import com.chinamobile.rcs.contacts.utils.DuplicateUtils;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RepeatCapacityAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Source contacts keyed by a string; only the constructor reads it, to build nameMap and
	 * keyList.
	 */
	private HashMap<String, CapacityContact> contactMap;
	private DataSetnotify mNotify;
	private RelativeLayout repeatcapacitylayout;
	private CapacityMergeOnClickListener selectlistener;
	/**
	 * Last checkbox bound or clicked; it is overwritten on every getView and click, so it does not
	 * refer to a fixed row.
	 */
	private CheckBox repeatcheckbox;

	/**
	 * Maps a group key to the contacts that share it; each key here has exactly one matching
	 * RepeatIsSelect in keyList.
	 */
	private HashMap<String, ArrayList<CapacityContact>> nameMap = new HashMap<String, ArrayList<CapacityContact>>();

	private List<RepeatIsSelect> keyList = new ArrayList<RepeatIsSelect>();
	private BlackListCache blackListCache;
	
	protected GlidePhotoLoader photoLoader;

	/**
	 * One list row: name is the group key into nameMap and isselect is whether the group is
	 * checked.
	 */
	public class RepeatIsSelect {
		public String name;
		public boolean isselect;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isIsselect() {
			return isselect;
		}

		public void setIsselect(boolean isselect) {
			this.isselect = isselect;
		}

	}

	public RepeatCapacityAdapter(Context context,
			HashMap<String, CapacityContact> contactMap,
			HashMap<String, List<Long>> map, DataSetnotify mNotify) {

		mContext = context;
		this.contactMap = contactMap;
		this.mNotify = mNotify;

		Set<String> set = this.contactMap.keySet();
		for (String key : set) {
			CapacityContact contact = this.contactMap.get(key);

			// The key includes the contact's own string form, so two contacts share a group only
			// when that string matches as well as the display name.
			if (nameMap.containsKey(contact.getDisplayName() + "-rcs-"
					+ contact)) {
				nameMap.get(contact.getDisplayName() + "-rcs-" + contact).add(
						contact);
			} else {
				ArrayList<CapacityContact> contactList = new ArrayList<CapacityContact>();
				contactList.add(contact);
				nameMap.put(contact.getDisplayName() + "-rcs-" + contact,
						contactList);

				RepeatIsSelect ritem = new RepeatIsSelect();
				ritem.setName(contact.getDisplayName() + "-rcs-" + contact);
				// New groups start checked, so every group is selected until the user clears it.
				ritem.setIsselect(true);
				keyList.add(ritem);
			}
		}

		photoLoader = GlidePhotoLoader.getInstance(context);
		selectlistener = new CapacityMergeOnClickListener();
		
		blackListCache = BlackListCache.getInstance();

	}

	@Override
	public int getCount() {
		return keyList.isEmpty() ? 0 : keyList.size();
	}

	@Override
	public RepeatIsSelect getItem(int position) {
		return keyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.asp_setting_repeat_capacity_item, null);
		}

		// Rebuilds the whole group content on each bind, because a recycled view may still hold
		// the rows of another group.
		createCapacityContactItem(view, null, position);

		repeatcheckbox = (CheckBox) view.findViewById(R.id.repeat_checkbox);
		if (keyList.get(position).isIsselect()) {
			repeatcheckbox.setChecked(true);
		} else {
			repeatcheckbox.setChecked(false);
		}

		repeatcapacitylayout = (RelativeLayout) view
				.findViewById(R.id.repeat_capacity_item_layout);
		repeatcapacitylayout.setClickable(true);
		repeatcapacitylayout.setOnClickListener(this.selectlistener);
		// Tags the clickable layout with the current position so the shared listener knows which
		// keyList entry to toggle; it is reset on each bind because views are recycled.
		repeatcapacitylayout.setTag(position);

		return view;
	}

	private void createCapacityContactItem(View view, Object object, int index) {

		String name = keyList.get(index).getName();
		ArrayList<CapacityContact> list = nameMap.get(name);

		LinearLayout phoneLayout = (LinearLayout) view
				.findViewById(R.id.phone_item_layout);
		// Cleared first so that recycled views do not build up extra sub-rows.
		phoneLayout.removeAllViews();

		// Adds a blank view at the top of every group except the first row.
		if (index != 0) {
			View spView = new View(mContext);
			phoneLayout.addView(spView);
		}
		phoneLayout.setVisibility(View.VISIBLE);

		for (CapacityContact contact : list) {

			LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(
					mContext).inflate(
					R.layout.asp_setting_repeat_capacity_phone_item, null);
			// 头像
			ImageView header = (ImageView) itemLayout
					.findViewById(R.id.contact_header_image);
			// 黑名单标识图标
			ImageView blackIcon = (ImageView) itemLayout
					.findViewById(R.id.black_list_icon);
			// Hidden by default and shown only when the contact is found in the blacklist.
			blackIcon.setVisibility(View.GONE);
			// 姓名
			TextView contactname = (TextView) itemLayout
					.findViewById(R.id.contact_name);
			// 号码
			TextView number = (TextView) itemLayout
					.findViewById(R.id.contact_phone);

			if (contact.isRealNameEmpty()) {
				contactname.setText("无姓名");
			} else {
				contactname.setText(contact.getName());
			}

			if (contact.isRealPhoneEmpty()) {
				number.setText("无号码");
				photoLoader.loadPhoto(mContext, header, "",contact.getRawContactId());
			} else {
				number.setText(DuplicateUtils.formatHashSetPhones(contact
						.getMobile()));
				// Looks up the cached contact by raw id for its number and blacklist state; if the
				// lookup or anything after it throws, the photo is loaded with an empty number
				// instead.
				try {
				SimpleContact contactSimple = ContactsCache.getInstance().getContactList().getByRawId((int)contact.getRawContactId());
				photoLoader.loadPhoto(mContext, header,
							contactSimple.getNumber(), contact.getRawContactId());
				
				if (blackListCache.isInBlack(contactSimple)) {
					blackIcon.setVisibility(View.VISIBLE);
				}
				} catch (Exception e) {
					photoLoader.loadPhoto(mContext, header,"", contact.getRawContactId());
				}
			}

			phoneLayout.addView(itemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	private class CapacityMergeOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Position stored by getView; the checkbox is looked up inside the clicked layout, so
			// it belongs to that row.
			int select = (Integer) v.getTag();
			repeatcheckbox = (CheckBox) v.findViewById(R.id.repeat_checkbox);

			if (repeatcheckbox.isChecked()) {
				repeatcheckbox.setChecked(false);
				keyList.get(select).setIsselect(false);
			} else {
				repeatcheckbox.setChecked(true);
				keyList.get(select).setIsselect(true);
			}
			
			// Lets the owner refresh counts or buttons after each toggle.
			mNotify.notifyDataSet();

		}
	}

	/**
	 * Returns true when no group is selected, which includes the case of no groups at all.
	 */
	public boolean isemptyselect() {
		int count = keyList.size();
		for (int i = 0; i < count; i++) {
			if (keyList.get(i).isIsselect()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts selected groups; right after construction this equals getCount, since all groups
	 * start selected.
	 */
	public int isselectcount() {
		int count = keyList.size();
		int selectcount = 0;
		for (int i = 0; i < count; i++) {
			if (keyList.get(i).isIsselect()) {
				selectcount++;
			}
		}
		return selectcount;
	}
}
