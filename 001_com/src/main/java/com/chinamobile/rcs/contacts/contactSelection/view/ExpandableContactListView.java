/*
 * Shows contact groups in an expandable list and keeps the chosen contacts in a map keyed by phone
 * number. refreshData reads the groups from GroupsCache, narrows them to the display ids if any
 * are set, and sorts them by name. It then builds one child ContactList per group from
 * ContactsCache, filtered by the hosting ContactSelectionActivity's regexes and excluded numbers.
 * selectGroupChildren and unselectGroupChildren add or remove a whole group's numbers and notify
 * the item listener, while an avatar click removes one entry. The Context is cast to
 * ContactSelectionActivity, and the group actions need refreshData to have filled both lists
 * first.
 */
package com.chinamobile.rcs.contacts.contactSelection.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.adapter.ContactAvatarListAdapter;
import com.chinamobile.rcs.contacts.contactSelection.ContactSelectionActivity;
import com.chinamobile.rcs.contacts.contactSelection.adapter.ExpandableContactListAdapter;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.GroupNameSortComparator;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExpandableContactListView extends LinearLayout implements ContactAvatarListAdapter.OnAvatarItemClickListener, ContactSelectionActivity.OnSelectionViewChanged {
	
	private ExpandableListView mExpandableListView;
	private ExpandableContactListAdapter mAdapter;
	private SparseBooleanArray mSelectionGroupId = new SparseBooleanArray();
	/**
	 * Insertion-ordered map of selected contacts. Group selection keys entries by min-match
	 * number, while initSelectionData copies in whatever keys the caller used.
	 */
	public Map<String, BaseContact> chooseedContacts;
	private Context context;
	
	protected ContactSelectiontListView.ContactItemEventListener mEventListener;
	
	private TextView no_group_text;
	/**
	 * Entry i holds the contacts of group i in mGroupList after refreshData. Both lists must stay
	 * in step, because the group actions find children by the group's index.
	 */
	private List<ContactList> mChildList; //分组的子集列表
	public GroupList  mGroupList;
	
	/**
	 * When this is not null, refreshData keeps only the groups with these ids.
	 */
	private ArrayList<Integer> mGroupIds;
	
	public boolean isShowMuchNumber;
	public boolean isShowThreeTabs;
	
	public boolean isCallMeet;
	
	/**
	 * Set after the first scroll to the activity's target group, so later refreshes do not jump
	 * the list again.
	 */
	private boolean one = false;
	
	/**
	 * Numbers that unselectGroupChildren leaves selected. The default is an empty list.
	 */
	public ArrayList<String> portrait_members = new ArrayList<String>();
	
	public void setItemEventListener(ContactSelectiontListView.ContactItemEventListener listener){
		this.mEventListener = listener;
	}
	
	public void setIsShowMuchNumber(boolean isShowMuchNumber){
		this.isShowMuchNumber = isShowMuchNumber;
	}
	
	public void setIsShowThreeTabs(boolean isShowThreeTabs){
		this.isShowThreeTabs = isShowThreeTabs;
	}
	
	public void setIsCallMeet(boolean isCallMeet){
		this.isCallMeet = isCallMeet;
	}
	
	public void sePortraitNumbers(ArrayList<String> members){
		// A null or empty list is ignored, so the previous members stay in place.
		if(members != null && members.size() > 0){
			this.portrait_members = members;
		}
	}

	public ExpandableContactListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.asp_exp_contact_list_view, this);
		// Runs after inflation because it looks up no_group_text inside the inflated layout.
		initVar();
	}
	
	public ExpandableContactListView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.asp_exp_contact_list_view, this);
		initVar();
	}
	

	private void initVar() {
		chooseedContacts = new LinkedHashMap<String, BaseContact>(); 
		no_group_text = (TextView) findViewById(R.id.no_group_text);
	}

	 /**
	  * Copies id, name and raw id. A non-null number replaces the contact's primary number, so
	  * each number of a multi-number contact gets its own entry.
	  */
	 public BaseContact buildBaseContactFromSimpleContact(SimpleContact contact,String number) {
        BaseContact person=new BaseContact();
        person.setId(contact.getId());
        person.setName(contact.getName());
        person.setRawId(contact.getRawId());
        if(number==null){
        	person.setNumber(contact.getNumber());
        }else{
        	person.setNumber(number);
        }
        return person;
    }
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mExpandableListView = (ExpandableListView) findViewById(R.id.exp_list_view);
		// Passing null removes the default expand arrow from group rows.
		mExpandableListView.setGroupIndicator(null);
		mAdapter = new ExpandableContactListAdapter(getContext(),this);
		mExpandableListView.setAdapter(mAdapter);
	}

	public ExpandableListView getExpandableListView() {
		return mExpandableListView;
	}
	
	public Map<String, BaseContact> getSelectionStates() {
		return chooseedContacts;
	}
	
	public SparseBooleanArray getSelectionGroup() {
		return mSelectionGroupId;
	}
	
	public ExpandableContactListAdapter getExpandableAdapter() {
		return mAdapter;
	}
	
	/**
	 * Blocks a nested call made while a refresh is running. It is reset at the end of the same
	 * call.
	 */
	private boolean isRefreshing=false;
	public void refreshData() {
		if(isRefreshing)
			return ;
		isRefreshing=true;
		mGroupList = GroupsCache.getInstance().getGroupList();
		if(mGroupList == null || mGroupList.size() ==0){
			no_group_text.setVisibility(View.VISIBLE);
			mExpandableListView.setVisibility(View.GONE);
		}else{
			no_group_text.setVisibility(View.GONE);
			mExpandableListView.setVisibility(View.VISIBLE);
		}
		
		if(mChildList == null){
			mChildList = new ArrayList<ContactList>();
		}
		// Clearing the list first keeps stale children from shifting the index match with the
		// groups.
		mChildList.clear();
		//过滤显示的组
		if(mGroupIds != null && mGroupList != null){
			// Filtering happens before sorting, so the children built below follow the final
			// sorted order.
			mGroupList = mGroupList.searchGroupById(mGroupIds);
		}
		if(mGroupList != null && mGroupList.size() > 0){
			Collections.sort(mGroupList, new GroupNameSortComparator());
			for (int i = 0; i < mGroupList.size(); i++) {
				List<Integer> list = mGroupList.get(i).getContactRawIdList();
				ContactList group_child_list=getContactList().searchContactByRawId(list);
				group_child_list = ContactUtils.spreadMuchNumber(group_child_list,isShowMuchNumber);//数据源展开后续需要过滤
				String numberRegex = ((ContactSelectionActivity)context).getNumberRegex();
				String filterRegex = ((ContactSelectionActivity)context).getFilterRegex();
				// The two regex filters apply only when several numbers per contact are shown.
				// filterContactByRegex runs before keepContactByRegex.
				if(isShowMuchNumber){
					if(isShowMuchNumber && !TextUtils.isEmpty(filterRegex))
						group_child_list = ContactUtils.filterContactByRegex(group_child_list, filterRegex);
					if(isShowMuchNumber && !TextUtils.isEmpty(numberRegex)){
						group_child_list = ContactUtils.keepContactByRegex(group_child_list, numberRegex);
					}
				}
				
				// Every excluded number is looked up in this group's children and removed from the
				// list before it is stored.
				ArrayList<String> filerNumbers = ((ContactSelectionActivity)context).getFilerNumbers();
				if(filerNumbers != null && filerNumbers.size() > 0){
					for (String number : filerNumbers) {
						List<SimpleContact> targetList = group_child_list.searchContactByNumber(number, false);
						group_child_list.removeAll(targetList);
					}
				}
				mChildList.add(group_child_list);
			}
		}
		// Posted to the list's message queue. The runnable reads mGroupList when it runs, not when
		// it is posted.
		mExpandableListView.post(new Runnable() {
			public void run() {
				mAdapter.setDataList(mGroupList,mChildList);
			}
		});
		// Scrolls once to the position from ContactSelectionActivity. For example, p = 5 selects
		// row 2 and p = 2 selects row 1.
		if(ContactSelectionActivity.targetGroupId != 0 && !one){
			one = true;
			final int p = ContactSelectionActivity.getSelectedPosition();
			mExpandableListView.post(new Runnable(){
				@Override
				public void run() {
					if(p > 3){
						mExpandableListView.setSelection(p - 3);
					}else{
						mExpandableListView.setSelection(p - 1);
					}
					
				}
				
			});
		}
		
		isRefreshing=false;
	}
	
	
	public ContactSelectiontListView.ContactItemEventListener getContactItemEventListener() {
		return mEventListener;
	}
	
	@Override
	public void initSelectionData(SparseBooleanArray selectionStates,
								  Map<String, BaseContact> selectionChildItems) {
		//选择初始化
		clearSelectionStates();
		if(selectionChildItems != null)
			chooseedContacts.putAll(selectionChildItems);
		notifyDataSetChanged();
	}
	
	public ContactList getContactList(){
		return ContactsCache.getInstance().getContactList();
	}
	
	private void notifyDataSetChanged() {
		if(mAdapter != null)
		mAdapter.notifyDataSetChanged();
	}
 
	private void clearSelectionStates() {
		chooseedContacts.clear();
	}
	
	/**
	 * 选择分组下的所有联系人
	 */
	public void selectGroupChildren(GroupKind groupKind) {
		if(groupKind.getName().equals("SIM")){
			BaseToast.makeText(
					context,
					"不支持对SIM卡上的联系人进行此操作！", 
					Toast.LENGTH_SHORT)
					.show();
		}
		// groupKind must be found in mGroupList by equality. An index of -1 would make the get
		// call below throw.
		int groupPosition = mGroupList.indexOf(groupKind);
		ContactList group_child_list = mChildList.get(groupPosition);
		// Removes the excluded numbers from the stored child list itself, so they also stay out of
		// the shown data.
		ArrayList<String> filerNumbers = ((ContactSelectionActivity)context).getFilerNumbers();
		if(filerNumbers != null && filerNumbers.size() > 0){
			for (String number : filerNumbers) {
				List<SimpleContact> targetList = group_child_list.searchContactByNumber(number, false);
				group_child_list.removeAll(targetList);
			}
		}
		for (int i = 0; i < group_child_list.size(); i++) {
			SimpleContact contact = group_child_list.get(i);
				// A contact with one number is stored under the min-match form of its primary
				// number. Contacts with more numbers get one entry per address, and an address
				// that reduces to an existing key overwrites that entry. A count of zero adds
				// nothing.
				if (contact.getAddressCount() == 1) {
					chooseedContacts.put(
							PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber()),
							buildBaseContactFromSimpleContact(contact,null));
					
				} else if (contact.getAddressCount() >= 1) {
					for (int kk = 0; kk < contact.getAddressCount(); kk++) {
						String number = contact.getAddressList().get(kk).getValue();
						chooseedContacts.put(
								PhoneNumUtilsEx.getMinMatchNumber(number),
								buildBaseContactFromSimpleContact(contact,number));
					}
				}
		}
        if (mEventListener != null) {
            // Passes null after the bulk change, not a list of the contacts just added.
            mEventListener.onContactsMassSelection(null);
        }
	}
	
	/**
	 * 取消选择分组下所有联系人
	 */
	public void unselectGroupChildren(GroupKind groupKind){
		int groupPosition = mGroupList.indexOf(groupKind);
		ContactList group_child_list = mChildList.get(groupPosition);
		for (int i = 0; i < group_child_list.size(); i++) {
			SimpleContact contact = group_child_list.get(i);
			if (contact.getAddressCount() == 1) {
				// A single-number contact stays selected only in call-meeting mode, with a toast
				// shown. For multi-number contacts, numbers in portrait_members are skipped
				// whatever isCallMeet is. Both checks compare the raw number, not the min-match
				// key.
				if(isCallMeet && portrait_members.contains(contact.getNumber())){
					BaseToast.makeText(
							getContext(),
							"该联系人已经参与通话！", 
							Toast.LENGTH_SHORT)
							.show();
				}else{
					chooseedContacts.remove(PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber()));
				}
				
			} else if (contact.getAddressCount() >= 1) {
				for(int kk = 0;kk<contact.getAddressCount();kk++){
					String number = contact.getAddressList().get(kk).getValue();
					if(portrait_members.contains(number)){
						continue;
					}
					chooseedContacts.remove(PhoneNumUtilsEx.getMinMatchNumber(number));
				}
			}
        
		}
		if (mEventListener != null) {
            mEventListener.onContactsMassSelection(null);
        }
	}
	
	public void setDisplayGroupIds(ArrayList<Integer> groupIds){
		mGroupIds = groupIds;
	}

	public List<ContactList> getChildList() {
		return mChildList;
	}

	@Override
	public void OnAvatarItemClick(BaseContact contact) {
		// Removes by the raw number, and falls back to the min-match key that group selection
		// stores when no entry has the raw number.
		if(chooseedContacts.remove(contact.getNumber()) == null){
			chooseedContacts.remove(PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber()));
		}
		// Redraws the list so rows reflect the removed selection.
		notifyDataSetChanged();
	}

	
}
