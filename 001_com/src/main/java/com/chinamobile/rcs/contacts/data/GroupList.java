/*
 * Keeps the app's contact groups as a list of GroupKind and mirrors create, rename and delete to
 * the provider through ContactAccessor. Each change edits the in-memory entry and the provider
 * while holding the list's monitor. getById scans linearly. getByIdFast reads an id-to-index map
 * that only createCache fills, so the map must be rebuilt after sort or any add or remove. The
 * other methods return filtered copies by fixed leading names or by a list of ids.
 */
package com.chinamobile.rcs.contacts.data;

import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.utils.GroupUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GroupList extends ArrayList<GroupKind> {

	private static final long serialVersionUID = 1L;
	private final Map<Integer, Integer> mIdPositionCache = new HashMap<Integer, Integer>();
	private GroupUtils.GroupComparator mComparator = new GroupUtils.GroupComparator();
	private ContactAccessor mAccessor = ContactAccessor.getInstance();


	/**
	 * Removes the matching entry, then deletes it in the provider and returns the accessor's
	 * result. With an unknown id, remove gets null and removes nothing unless the list holds a
	 * null.
	 */
	protected int deleteGroup(int groupId) {
		synchronized (this) {
			synchronized (this) {
				remove(getById(groupId));
				return mAccessor.deleteGroup(groupId);
			}
		}
	}

	protected int searchGroup(final String groupName) {
		synchronized (this) {
			synchronized (this) {
				return mAccessor.searchGroup(groupName);
			}
		}
	}

	/**
	 * The new entry takes the id the provider returns and is appended unsorted. The position cache
	 * is not updated.
	 */
	protected int createNewGroup(String groupName) {
		synchronized (this) {
			synchronized (this) {
				GroupKind groupEntity = new GroupKind();
				groupEntity.setName(groupName);
				int newGroupRawId = mAccessor.createNewGroup(groupName);
				groupEntity.setGroupId(newGroupRawId);
				add(groupEntity);
				
				return newGroupRawId;
			}
		}
	}

	/**
	 * An unknown id throws NullPointerException before the provider is touched.
	 */
	protected int editGroup(int groupId, String groupName) {
		synchronized (this) {
			synchronized (this) {
				getById(groupId).setName(groupName);
				return mAccessor.editGroupName(groupId, groupName);
			}
		}
	}

	public boolean isContainGroup( int groupId ) {
		return (getById(groupId) != null);
	}

	public GroupKind getById( int groupId ) {
		GroupKind entity = null;
		for (Iterator<GroupKind> iterator = this.iterator(); iterator.hasNext();) {
			entity = iterator.next();
			if (entity.getGroupId() == groupId) {
				return entity;
			}
		}
		return null;
	}

	public ArrayList<Integer> getGroupIdList() {
		ArrayList<Integer> groupIdList = new ArrayList<Integer>();
		for (int index = 0; index < size(); index++) {
			groupIdList.add((int) get(index).getGroupId());
		}
		return groupIdList;
	}
	
	/**
	 * Copies the list and drops the first entry if it has the first fixed name, then drops the new
	 * first entry if it has the second. Names are checked only at the front and in that order.
	 * Returns null for an empty list.
	 */
	public GroupList toNormalList() {
		GroupList list = null;
		if (!this.isEmpty()) {
			list = new GroupList();
			list.addAll(this);
			if (list.get(0).getName().equals("常用联系人")) {
				list.remove(0);
			}
			if (list.size() > 0 && list.get(0).getName().equals("全部")) {
				list.remove(0);
			}
		}
		return list;
	}

	/**
	 * Also drops a leading group with that third fixed name; returns null when toNormalList does.
	 */
	public GroupList toPureList() {
		GroupList list = toNormalList();
		if (list != null && !list.isEmpty()) {
			if (list.get(0).getName().equals("未分组")) {
				list.remove(0);
			}
		}

		return list;
	}

	/**
	 * Keeps the order of groupIds and skips ids with no group; a null argument yields an empty
	 * list.
	 */
	public GroupList searchGroupById(ArrayList<Integer> groupIds) {
		GroupList ret = new GroupList();
		GroupKind entity = null;
		if (groupIds != null)
			for (int index = 0; index < groupIds.size(); index++) {
				entity = getById(groupIds.get(index));
				if (entity != null) {
					ret.add(entity);
				}
			}
		return ret;
	}

	public void createCache() {
		mIdPositionCache.clear();
		for (int index = 0; index < size(); index++) {
			mIdPositionCache.put((int) get(index).getGroupId(), index);
		}
	}

	public void sort() {
		Collections.sort(this, mComparator);
	}

	/**
	 * Only checks that the stored position is within the list, not that the entry there still has
	 * this id. Call createCache after any reorder or change.
	 */
	public GroupKind getByIdFast(int id) {
		Integer position = mIdPositionCache.get(id);
		GroupKind ret = null;
		if (position != null && position < size()) {
			try {
				ret = get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
}
