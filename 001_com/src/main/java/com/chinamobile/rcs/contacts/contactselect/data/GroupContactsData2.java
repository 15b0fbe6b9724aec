/*
 * Builds the picker's per-group and full contact lists keyed by raw contact id, and tracks
 * selection by raw id. For each group, loadChildData drops excluded raw ids, looks up the
 * remaining contacts, and then applies the include regex and the exclude number list.
 * loadContactList only drops excluded raw ids. Selection is kept in two raw-id maps and mirrored
 * into SelectedContactsData. Both choose methods skip ids listed in noChangeRawIds.
 */
package com.chinamobile.rcs.contacts.contactselect.data;

import android.text.TextUtils;

import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.welravio.rcs.util.LogF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 根据联系人来源ID筛选联系人方式
 */
public class GroupContactsData2 extends GroupContactsData {
	private Map<Long, BaseContact> selectedContactMap = new LinkedHashMap<Long, BaseContact>();
	/**
	 * Deselection stores false instead of removing the key, so isSelected treats an absent id as
	 * false.
	 */
	private Map<Long, Boolean> selectedRawIdBoolMap = new LinkedHashMap<Long, Boolean>();

	@Override
	protected void loadChildData() {
		ContactList fullList = getContactList();
		ContactList children;
		for (int i = 0; i < mGroupList.size(); i++) {
			List<Integer> rawIds = mGroupList.get(i).getContactRawIdList();
			//过滤联系人
			if (rawIdExcList != null && rawIdExcList.size() > 0) {
				// Removing through the iterator avoids ConcurrentModificationException. It edits
				// in place the list that getContactRawIdList returned.
				Iterator<Integer> iterator = rawIds.iterator();
				while (iterator.hasNext()) {
					Integer num = iterator.next();
					if (rawIdExcList.contains(num)) {
						LogF.e("GroupContactsData2", "filterRawIds.contains:"+num);
						iterator.remove();
					}
				}
			}
			// Only the include regex and the exclude list are applied here. There is no spreading,
			// exclude-regex step or deduplication, so each contact keeps a single row.
			children = fullList.searchContactByRawId(rawIds);
			//包含号码
			if (!TextUtils.isEmpty(numIncRegex)) { 
				children = ContactUtils.filterContactByRegexMatch(children, numIncRegex);
			}
			if (numExcList != null && numExcList.size() > 0) { //排除号码列表
				children = ContactUtils.filterContactList(children, numExcList);
			}
			mChildrenList.add(children);
			
		}
	}

	public ContactList loadContactList() {
		ContactList fullList = getContactList();
		List<Integer> rawIds = fullList.getAllRawId();
		//过滤联系人
		if (rawIdExcList != null && rawIdExcList.size() > 0) {
			// removeAll drops every occurrence of each excluded id; number filters are not applied
			// to the full list.
			rawIds.removeAll(rawIdExcList);
		}
		mContactList = fullList.searchContactByRawId(rawIds);
		return mContactList;
	}

	@Override
	public void chooseMember(BaseContact contact, boolean state) {
		// The cast boxes the id as an Integer so it can match Integer entries; a boxed Long never
		// equals an Integer.
		if (noChangeRawIds == null || !noChangeRawIds.contains((int) contact.getRawId())) {
			chooseMemberSlient(contact, state);
			notifySelectedMemberChange(contact, state);
		}
	}

	@Override
	public void chooseMemberSlient(BaseContact contact, boolean state) {
		if (contact instanceof SimpleContact) {
			contact = ContactUtils.buildBaseContactFromSimpleContact((SimpleContact) contact);
		}
		long rawId = contact.getRawId();
		if (noChangeRawIds == null || !noChangeRawIds.contains((int) rawId)) {
			if (state) {
				// Keyed by the long raw id; a later selection of the same id replaces the stored
				// contact but keeps its insertion position.
				selectedContactMap.put(rawId, contact);
				SelectedContactsData.getInstance().addSelectedContact(contact);
			} else {
				selectedContactMap.remove(rawId);
				SelectedContactsData.getInstance().removeSelectedContact(contact);
			}
			selectedRawIdBoolMap.put(rawId, state);
		}
	}
	
	/**
	 * 清空内存缓存
	 */
	@Override
	public void clearCache() {
		super.clearCache();
		selectedContactMap.clear();
		selectedRawIdBoolMap.clear();
	}

	@Override
	public boolean isSelected(BaseContact contact) {
		// getRawId is boxed as a Long key here, matching how chooseMemberSlient stores it; an id
		// that was never touched returns false.
		Boolean flag = selectedRawIdBoolMap.get(contact.getRawId());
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
	public List<BaseContact> getSelectedMembersList() {
		List<BaseContact> list = new ArrayList<BaseContact>();
	    // Returns a new list in the order members were first selected.
	    Iterator<Entry<Long, BaseContact>> iterator = selectedContactMap.entrySet().iterator();
		while (iterator.hasNext()) {
	    	Entry<Long, BaseContact> entry = iterator.next();
	    	list.add(entry.getValue());
	    }
		return list;
	}

	@Override
	public boolean isNoChangeMember(BaseContact contact) {
		if (noChangeRawIds != null) {
			int id = (int) contact.getRawId();
			return noChangeRawIds.contains(id) ;
		} else {
			return false;
		}
	}
}
