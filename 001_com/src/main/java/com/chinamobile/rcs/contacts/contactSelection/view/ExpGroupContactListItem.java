/*
 * Renders one group header row in the expandable contact picker. bind stores the group, its
 * position, the owning list view and the selection limit; displayData then fills in the name,
 * member count, group checkbox state and expand arrow, and wires the click listeners. The checkbox
 * listener records the group id in the list view's selection-group array and asks the list view to
 * select or unselect the group's children, refusing with a toast when the limit would be passed. A
 * tap elsewhere on the row toggles expansion. The context must be a ContactSelectionActivity
 * because it is cast in several places, and the selection state itself lives in the shared
 * ExpandableContactListView.
 */
package com.chinamobile.rcs.contacts.contactSelection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.contactSelection.ContactSelectionActivity;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.DuplicateUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Expandable list的父列表视图元素，<br>
 * 显示联系人组的名称，总人数，以及所有联系人是否已被选中标识
 * 
 * @see ExpandableContactListView
 * @see ExpandableContactListFragment
 */
public class ExpGroupContactListItem extends LinearLayout {
	private LinearLayout groupLayout;
	private TextView nameTextView;
	private TextView countTextView;
	private CheckBox checkBox;
	private ImageView showChildIcon;
	private ExpandableContactListView mExpContactsView;
	private GroupKind mGroup;
	/**
	 * Group index used with the ExpandableListView and the adapter, while mGroup's id is the key
	 * in the selection-group array.
	 */
	private int position;
	private Context mContext;
	/**
	 * A value of zero or below means no limit in mCheckListener.
	 */
	private int mLimitCount;
	private boolean isCallMeet = false;
	private ArrayList<String> portrait_members = new ArrayList<String>();

	public ExpGroupContactListItem(Context context) {
		super(context);
	}

	public ExpGroupContactListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child lookups are possible only once inflation has finished, so every later method
		// relies on this having run.
		initView();
	}

	protected void initView() {
		groupLayout = (LinearLayout) findViewById(R.id.group_layout);
		nameTextView = (TextView) findViewById(R.id.group_name);
		countTextView = (TextView) findViewById(R.id.group_count);
		checkBox = (CheckBox) findViewById(R.id.group_check);
		showChildIcon = (ImageView) findViewById(R.id.show_child_icon);
		checkBox.setVisibility(View.VISIBLE);
	}

	/**
	 * 将联系组数据插入到列表控件中
	 * 
	 * @param group
	 * @param groupPosition
	 */
	public void bind(Context context, GroupKind group, int groupPosition,
			ExpandableContactListView exListView, boolean isShowGroup,
			boolean isCallMeet, ArrayList<String> portrait_members) {
		mContext = context;
		this.mExpContactsView = exListView;
		this.mGroup = group;
		this.position = groupPosition;
		this.isCallMeet = isCallMeet;
		this.portrait_members = portrait_members;
		// In call-meeting mode the activity's limit is replaced by a fixed limit of 5.
		mLimitCount = ((ContactSelectionActivity) mContext).getLimitCount();
		if (this.isCallMeet) {
			mLimitCount = 5;
		}
		displayData();
	}

	/**
	 * Set after the first expandGroup call and never reset, so auto-expanding the activity's
	 * target group happens at most once for this view instance, even if it is bound again.
	 */
	boolean one = false;

	private void displayData() {
		displayName();
		displayCount();
		displayCheckBox();
		// Runs after displayCheckBox, so this result overrides the checked state just read from
		// the selection-group array.
		checkSelectionState();
		if (!one) {
			if (mGroup.getGroupId() == ContactSelectionActivity.targetGroupId) {
				expandGroup();
			}
		}
		displayImage();
		groupLayout.setOnClickListener(itemLayoutListener);
	}

	private void expandGroup() {
		// The target group is expanded only if its checkbox is already checked at this point.
		if (checkBox.isChecked()) {
			if (!one) {
				ExpandableListView exListView = mExpContactsView
						.getExpandableListView();
				if (!exListView.isGroupExpanded(position)) {
					exListView.expandGroup(position);
				}
			}
		}
		// Set even when nothing was expanded, so an unchecked target group is not retried on later
		// binds.
		one = true;
	}

	/**
	 * 显示图片切换
	 */
	private void displayImage() {
		ExpandableListView exListView = mExpContactsView
				.getExpandableListView();
		showChildIcon
				.setBackgroundResource(R.drawable.asp_exp_contact_list_item_normal);
		if (exListView.isGroupExpanded(position)) {
			showChildIcon
					.setBackgroundResource(R.drawable.asp_exp_contact_list_item_down);
		} else {
			showChildIcon
					.setBackgroundResource(R.drawable.asp_exp_contact_list_item_normal);
		}

	}

	/**
	 * 当允许多选时，显示选择框，并为选择框设置监听器 {@link #mCheckListener}
	 */
	private void displayCheckBox() {
		// When adding to a contact or picking a vCard, the group checkbox is hidden entirely.
		if (((ContactSelectionActivity) mContext).getAddToContact()
				|| ((ContactSelectionActivity) mContext).getVcardSelectContact()) {
			checkBox.setVisibility(View.GONE);

		} else {
			if (isShowCheckBox()) {
				checkBox.setOnClickListener(mCheckListener);
				checkBox.setVisibility(View.VISIBLE);
				boolean checked = mExpContactsView.getSelectionGroup().get(
						(int) mGroup.getGroupId());
				checkBox.setChecked(checked);
			} else {
				checkBox.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 判断是否需要显示选择框<br>
	 * 当组中子元素数量大于0时显示
	 * 
	 * @return
	 */
	private boolean isShowCheckBox() {
		// Groups with no children get no checkbox.
		int count = mExpContactsView.getExpandableAdapter().getChildrenCount(
				position);
		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}

	private CheckBox.OnClickListener mCheckListener = new CheckBox.OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckBox cb = (CheckBox) v;
			// A click has already toggled the box, so isChecked here is the new state.
			if (cb.isChecked()) {
				if (mLimitCount > 0) {// 存在数目限制
					// Example: with a limit of 10, 6 already chosen and 5 unchosen addresses in
					// this group, 6 + 5 = 11 > 10, so the toast shows and nothing is recorded.
					if (mExpContactsView.chooseedContacts.size()
							+ getUnCheckedCount() <= mLimitCount) {
						mExpContactsView
								.getSelectionGroup()
								.put((int) mGroup.getGroupId(),
										cb.isChecked());
						mExpContactsView.selectGroupChildren(mGroup);
					} else {
						BaseToast.makeText(getContext(), "人数已达上限!",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					mExpContactsView.getSelectionGroup().put(
							(int) mGroup.getGroupId(), cb.isChecked());
					mExpContactsView.selectGroupChildren(mGroup);
				}
			} else {
				/*
				 * 取消选中时，清除该组的选中状态及组内子联系人的选中状态
				 */
				mExpContactsView.getSelectionGroup().delete(
						(int) mGroup.getGroupId());
				mExpContactsView.unselectGroupChildren(mGroup);
			}
			// Forces the rows to rebind so that the group and child checkboxes reflect the new
			// selection.
			mExpContactsView.getExpandableAdapter().notifyDataSetChanged();
		}
	};

	/**
	 * 获取该组中未选中的加入到数目上限中的联系人数目
	 * 
	 * @return
	 */
	private int getUnCheckedCount() {
		int count = 0;
		// Finds the group's index by searching mGroupList for the GroupKind, not by using
		// position.
		int sposition = mExpContactsView.mGroupList.indexOf(mGroup);
		ContactList contactList = mExpContactsView.getChildList().get(sposition);
		// Counts addresses, not contacts: a contact with two numbers, neither a key in
		// chooseedContacts, adds 2.
		for (SimpleContact contact : contactList) {
			int size = contact.getAddressCount();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					String idd = contact.getAddressList().get(i).getValue();
					Object target = mExpContactsView.chooseedContacts.get(idd);
					if (target == null) {
						count = count + 1;
					}
				}
			}
		}
		return count;
	}

	/**
	 * 显示组名
	 */
	private void displayName() {
		// Shortened by formatEllipsisText with a length argument of 10, and kept to one line.
		nameTextView.setText(DuplicateUtils.formatEllipsisText(
				mGroup.getName(), 10));
		nameTextView.setSingleLine();
	}

	/**
	 * 显示联系人总数
	 */
	private void displayCount() {
		int count = mExpContactsView.getExpandableAdapter().getChildrenCount(
				position);
		countTextView.setText("(" + count + "人)");
	}

	private OnClickListener itemLayoutListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ExpandableListView exListView = mExpContactsView
					.getExpandableListView();
			if (exListView.isGroupExpanded(position)) {
				exListView.collapseGroup(position);
			} else {
				try {
					// Any exception thrown while expanding is printed and swallowed, leaving the
					// group collapsed.
					exListView.expandGroup(position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 根据选中状态为组的CheckBox设置状态 <br>
	 * 当组中所有联系人的号码均已被选中时，组的CheckBox为选中状态；
	 */
	public void checkSelectionState() {
		HashMap<String, BaseContact> stateMap = (HashMap<String, BaseContact>) mExpContactsView
				.getSelectionStates();

		ContactList contactList = mExpContactsView.getChildList().get(position);

		// An empty group stays false. A group is checked only when every child's min-match number
		// is a key in the state map; the first miss stops the loop with false.
		Boolean selected = false;
		for (int j = 0; j < contactList.size(); j++) {

			BaseContact contact = stateMap.get(PhoneNumUtilsEx
					.getMinMatchNumber(contactList.get(j).getNumber()));
			if (contact == null) {
				selected = false;
				break;
			}
			selected = true;

		}

		checkBox.setChecked(selected);
	}

	/**
	 * Looks the contact up by raw id in ContactsCache and requires every address's min-match
	 * number to be a key in the map. A contact with no addresses counts as contained.
	 */
	private boolean contians(HashMap<String, BaseContact> map, Integer rawId) {
		Set<String> keys = map.keySet();
		SimpleContact contact = ContactsCache.getInstance().getContactList()
				.getByRawId(rawId);
		int phoneNumberCount = contact.getAddressCount();
		boolean contains = false;
		if (phoneNumberCount > 0) {
			for (int i = 0; i < phoneNumberCount; i++) {

				String phone = PhoneNumUtilsEx.getMinMatchNumber((contact
						.getAddressList().get(i)).getValue());
				contains = keys.contains(phone);
				if (!contains) {
					return false;
				}
				contains = true;
			}
		} else {
			contains = true;
		}
		return contains;
	}
}
