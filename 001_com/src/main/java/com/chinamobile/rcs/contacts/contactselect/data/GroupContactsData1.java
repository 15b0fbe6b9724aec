/*
 * Builds the contact picker's per-group child lists and its full contact list keyed by phone
 * number, and tracks which numbers are selected. Each contact that has several numbers is spread
 * into one entry per number, then filtered by an exclude regex, an include regex and an exclude
 * list; group lists are also deduplicated by number first. Selection is kept in two maps keyed by
 * the number's minimum-match form. chooseMemberSlient updates these maps and mirrors each change
 * into the shared SelectedContactsData singleton; chooseMember does the same and then notifies
 * listeners. Both skip numbers found in noChangeNumbers.
 */
package com.chinamobile.rcs.contacts.contactselect.data;

import android.text.TextUtils;

import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 根据号码筛选联系人的方式
 */
public class GroupContactsData1 extends GroupContactsData {
	public static final String TAG = "GroupContactsData1";
	
	/**
	 * Insertion-ordered, so getSelectedMembersList returns members in the order they were first
	 * selected; re-selecting an existing key replaces the contact but keeps its place.
	 */
	private Map<String, BaseContact> selectedNumMap = new LinkedHashMap<String, BaseContact>();
	/**
	 * Deselection stores false rather than removing the key, so a number that was never touched
	 * reads as null and isSelected maps that to false.
	 */
	private Map<String, Boolean> selectedNumBooleanMap = new HashMap<String, Boolean>();
	
	/**
	 * Builds a new list on each call, in selectedNumMap's insertion order.
	 */
	public List<BaseContact> getSelectedMembersList() {
		List<BaseContact> list = new ArrayList<BaseContact>();
		Iterator<Entry<String, BaseContact>> iterator = selectedNumMap.entrySet().iterator();
    	while (iterator.hasNext()) {
    		Entry<String, BaseContact> entry = iterator.next();
    		list.add(entry.getValue());
    	}
		return list;
	}
	
	@Override
	protected void loadChildData() {
		ContactList cList = getContactList();
		// Adds one child list per group in group order, so index i of mChildrenList lines up with
		// group i for getChildrenList().get(groupPosition).
		for (int i = 0; i < mGroupList.size(); i++) {
			ContactList children = cList.searchContactByRawId(mGroupList.get(i).getContactRawIdList());
			children = ContactUtils.spreadMuchNumber(children, true);
			// Deduplication runs after spreading, so two contacts or two entries that share a
			// number collapse into one row before filtering.
			children = listNumUniq(children);
			children = filtData(children);
			mChildrenList.add(children);
		}
	}
	
	/**
	 * Keys on the exact number string, not the minimum-match form. A later duplicate overwrites
	 * the earlier value but keeps the key's first position: A(123), B(456), C(123) gives C, B.
	 */
	private ContactList listNumUniq(ContactList sList) {
		Map<String, SimpleContact> trueContactsMap = new LinkedHashMap<String, SimpleContact>();
		for(SimpleContact sc1 : sList) {
			trueContactsMap.put(sc1.getNumber(), sc1);
		}
		ContactList newList = new ContactList();
		Iterator<Entry<String, SimpleContact>> it = trueContactsMap.entrySet().iterator();
		while (it.hasNext()) {
    		Entry<String, SimpleContact> entry = it.next();
    		newList.add(entry.getValue());
    	}
		return newList;
	}
	
	/**
	 * 过虑传进来的ContactList
	 */
	private ContactList filtData(ContactList trueContacts) {
		// The filters run in this order, and each receives the previous result; with no filters
		// set, the input list itself is returned.
		ContactList removeRepeatPhoneList = trueContacts;
		if (!TextUtils.isEmpty(numExcRegex)) { // 排除号码
			removeRepeatPhoneList = ContactUtils.filterContactByRegex(removeRepeatPhoneList, numExcRegex);
		}
		if (!TextUtils.isEmpty(numIncRegex)) { // 包含号码
			removeRepeatPhoneList = ContactUtils.filterContactByRegexMatch(removeRepeatPhoneList, numIncRegex);
		}
		if (numExcList != null && numExcList.size() > 0) { //排除号码列表
			removeRepeatPhoneList = ContactUtils.filterContactList(removeRepeatPhoneList, numExcList);
		}
		// The cache is built on whichever list is returned, after all filtering.
		removeRepeatPhoneList.createCache();
		return removeRepeatPhoneList;
	}

	public ContactList loadContactList() {
		ContactList contactList = getContactList();
		// Spread numbers are not deduplicated here, unlike the group children, so one number can
		// appear more than once in the full list.
		contactList = ContactUtils.spreadMuchNumber(contactList, true);
		mContactList = filtData(contactList);
		return mContactList;
	}
	
	/**
	 * 更改指定成员的勾选状态并通知刷新
	 */
	@Override
	public void chooseMember(BaseContact contact, boolean state) {
		// A null contact is ignored with no notification.
		if (contact != null) {
			String contactMinNum = PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber());
			//noChangeNumbers是不可选的号码集合（不可选）
			if (null == noChangeNumbers || !noChangeNumbersIsContain(contactMinNum)) {
				chooseMemberSlient(contact, state);
				// Listeners are notified only after the silent update, and only when the number is
				// not locked.
				notifySelectedMemberChange(contact, state);
			}
		}
	}
	/**
	 * 判断指定的号码在不变列表中是否包含
	 */
	private boolean noChangeNumbersIsContain(String number) {
		boolean isContain = false;
		// Callers already pass a minimum-match key; reducing it again and reducing each entry lets
		// entries stored in any number format match. The scan stops at the first hit.
		String contactMinNum = PhoneNumUtilsEx.getMinMatchNumber(number);
		for (String num : noChangeNumbers) {
			if (contactMinNum.equals(PhoneNumUtilsEx.getMinMatchNumber(num))) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}
	@Override
	public void chooseMemberSlient(BaseContact contact, boolean state) {
		// A SimpleContact is converted first, so the maps and the singleton hold the BaseContact
		// built from it.
		if (contact instanceof SimpleContact) {
			contact = ContactUtils.buildBaseContactFromSimpleContact((SimpleContact) contact);
		}
		String contactMinNum = PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber());
		// This check compares the minimum-match key against noChangeNumbers entries reduced to
		// minimum-match form.
		if (null == noChangeNumbers || !noChangeNumbersIsContain(contactMinNum)) {
			if (state) {
				selectedNumMap.put(contactMinNum, contact);
				SelectedContactsData.getInstance().addSelectedContact(contact);
			} else {
				selectedNumMap.remove(contactMinNum);
				SelectedContactsData.getInstance().removeSelectedContact(contact);
			}
			selectedNumBooleanMap.put(contactMinNum, state);
		}
	}
	
	/**
	 * 清空内存缓存
	 */
	@Override
	public void clearCache() {
		super.clearCache();
		selectedNumBooleanMap.clear();
		selectedNumMap.clear();
	}

	@Override
	public boolean isSelected(BaseContact contact) {
		String contactMinNum = PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber());
		Boolean flag = selectedNumBooleanMap.get(contactMinNum);
		return flag == null ? false : flag;
	}

	@Override
	public boolean isSelectedOneGroupAllMem(int groupPosition) {
		boolean rlt = false;
		ContactList cList = getChildrenList().get(groupPosition);
		
		for (SimpleContact member : cList) {
			if (isSelected(member) || isNoChangeMember(member)) {
				rlt = true;
			} else {
				rlt = false;
				break;
			}
		}
		return rlt;
	}

	@Override
	public boolean isNoChangeMember(BaseContact contact) {
		if (null != noChangeNumbers) {
			String contactMinNum = PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber());
			// Plain set lookup of the minimum-match key; unlike noChangeNumbersIsContain, the
			// entries are not reduced first.
			return noChangeNumbers.contains(contactMinNum);
		} else {
			return false;
		}
	}
}
