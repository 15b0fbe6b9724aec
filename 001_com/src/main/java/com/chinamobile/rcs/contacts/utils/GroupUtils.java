/*
 * Group helpers for contacts: mapping raw group names to display names, set differences over
 * contact and group ids, member lookup through the caches, and a task that deletes a group. State
 * is shared through static fields. groupId names the group that DeleteGroupTask removes and is
 * reset to -1 after a successful delete, so it must be set before the task runs.
 * GroupUpdateState.UpdateType records the current kind of change and starts at NONE.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.model.GroupKind;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupUtils {

	private static GroupUtils instance;

	private static String TAG = GroupUtils.class.getSimpleName();

	private GroupUtils(Context context) {

	}

	/**
	 * The context is passed to an empty constructor and is not kept; the first call creates the
	 * instance and later calls return it.
	 */
	public static GroupUtils getInstance(Context context) {
		if (instance == null) {
			instance = new GroupUtils(context);
		}
		return instance;
	}

	public class DeleteGroupTask implements Runnable {
		@Override
		public void run() {
			try {
				GroupsCache.getInstance().deleteGroup(groupId);
				GroupUtils.groupId = -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static final class GroupComparator implements Comparator<GroupKind> {

		@Override
		public int compare(GroupKind object1, GroupKind object2) {
			// Sorts by ascending getOrder through subtraction, so a group with order 2 comes
			// before one with order 5.
			return object1.getOrder() - object2.getOrder();
		}
	}

	/**
	 * A group is shown only when filterName leaves a non-empty name, so null, empty and every
	 * hidden name return false.
	 */
	public static boolean isDisplayGroup(String name) {
		String filterName = filterName(name);
		if (TextUtils.isEmpty(filterName)) {
			return false;
		}
		return true;
	}

	public static String filterName(String name) {
		// Checks run top to bottom and the first match wins. Common English names map
		// case-insensitively to Chinese display names, while card, starred, system, favorite, 黑名单,
		// frequent and VIP names become empty. For example "My System Group" returns "" because
		// its lower-case form contains "system".
		if (TextUtils.isEmpty(name)) {
			name = "";
		} else if (name.equalsIgnoreCase("Friends")) {
			name = "好友";
		} else if (name.equalsIgnoreCase("Family")) {
			name = "家人";
		} else if (name.equalsIgnoreCase("Contacts")) {
			name = "联系人";
		} else if (name.equalsIgnoreCase("Coworkers")) {
			name = "同事";
		} else if (name.equalsIgnoreCase("ICE")) {
			name = "ICE-紧急联系人";
		} else if (name.equals("卡 2") || name.equals("卡 1")) {
			name = "";
		} else if (name.equalsIgnoreCase("Starred in Android")) {
			name = "";
		} else if (name.toLowerCase().contains("system")) {
			name = "";
		} else if (name.toLowerCase().contains("favorite")) {
			name = "";
		} else if(name.contains("黑名单")) {
			name = "";
		} else if(name.toUpperCase().contains("FREQUENT")) {
			name = "";
		} else if(name.toUpperCase().contains("VIP")) {
			name = "";
		} else if(name.length() == 0) {
			name = "";
		}
		return name;
	}

	/**
	 * Returns every raw contact id from ContactAccessor that is not in ids, in that list's order,
	 * with the HashMap used as a set for fast lookups. For example, ids [2] against raw ids [1, 2,
	 * 3] gives [1, 3].
	 */
	public static ArrayList<Integer> filterContactIds(List<Integer> ids) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		Map<Integer, Integer> singleBy = new HashMap<Integer, Integer>();
		for (Integer id : ids) {
			singleBy.put(id, id);
		}
		List<Integer> rawContactIds = ContactAccessor.getInstance()
				.getRawContactIds();
		for (int i = 0; i < rawContactIds.size(); i++) {
			int item = rawContactIds.get(i);
			if (singleBy.containsKey(item) == false) {
				result.add(item);
			}
		}
		return result;
	}

	public static int groupId = -1;
	public static int lastGroupId;

	public static class GroupUpdateState {
		public static final int DELETE_GROUP = 0;
		public static final int EDIT_GROUP = 1;
		public static final int CREATE_GROUP = 2;
		public static final int NONE = 5;
		public static int UpdateType = NONE;
	}

	/**
	 * Returns the contact's current group ids that are not among selectedIds, fetching the groups
	 * by contactId only when groupList is null. For example, current groups [3, 5, 7] with
	 * selection [5] give [3, 7]. The list from getGroupIdList is edited in place and returned.
	 */
	public static ArrayList<Integer> filterDeletedGroupIds(
			ArrayList<Integer> selectedIds, int contactId, GroupList groupList) {
		GroupList groupListCache = null;
		if (groupList == null) {
			groupListCache = ContactAccessor.getInstance().getContactInGroups(
					contactId);
		} else {
			groupListCache = groupList;
		}
		ArrayList<Integer> ids = groupListCache.getGroupIdList();
		for (int i = 0; i < selectedIds.size(); i++) {
			for (int j = 0; j < ids.size(); j++) {
				if (selectedIds.get(i).intValue() == ids.get(j).intValue()) {
					ids.remove(j);
				}
			}
		}
		return ids;
	}

	/**
	 * 剔除联系人已加入的群组id
	 * 
	 * @param selectedIds
	 *            选择的群组id
	 * @param contactId
	 *            联系人id
	 * @param groupList
	 *            联系人所在的群组，为空时按contactId查询
	 * @return
	 */
	public static ArrayList<Integer> filterDuplicateGroupIds(
			List<Integer> selectedIds, int contactId, GroupList groupList) {
		GroupList groupListCache = null;
		if (groupList == null) {
			groupListCache = ContactAccessor.getInstance().getContactInGroups(
					contactId);
		} else {
			groupListCache = groupList;
		}
		for (int i = 0; i < selectedIds.size(); i++) {
			if (groupListCache.isContainGroup(selectedIds.get(i))) {
				// remove(int) removes by position, not by value, and i-- keeps the loop on the
				// element that shifted into this slot. This edits the caller's selectedIds, which
				// must therefore be mutable.
				selectedIds.remove(i);
				i--;
			}
		}
		ArrayList<Integer> result = new ArrayList<Integer>();
		result.addAll(selectedIds);
		return result;
	}

	/**
	 * 从群组列表中剔除指定的群组
	 * 
	 * @param groupList
	 *            群组列表
	 * @param removeGroups
	 *            要剔除的群组
	 * @return
	 */
	public static GroupList filterGroupIds(GroupList groupList,
			GroupList removeGroups) {
		// Group ids are narrowed to int for the map key, and groups from groupList keep their
		// order; for example ids [1, 2, 3] minus [2] give [1, 3].
		Map<Integer, GroupKind> singleBy = new HashMap<Integer, GroupKind>();
		GroupList result = new GroupList();
		for (int i = 0; i < removeGroups.size(); i++) {
			singleBy.put((int) removeGroups.get(i).getGroupId(),
					removeGroups.get(i));
		}
		for (int i = 0; i < groupList.size(); i++) {
			if (singleBy.containsKey((int) groupList.get(i).getGroupId()) == false) {
				result.add(groupList.get(i));
			}
		}
		return result;
	}

	/**
	 * 获取群组成员
	 * 
	 * @param group
	 *            群组
	 * @param groupId
	 *            群组id，为0时返回空列表
	 */
	public static ContactList getGroupMembers(GroupKind group, int groupId) {
		GroupList groupList = GroupsCache.getInstance().getGroupList();
		// This logs groupList.size(), or null when the cache has no list yet.
		LogUtils.e(TAG, "groupList size:" + (groupList == null ? "null" : groupList.size()));
		ContactList list = new ContactList();
		List<Integer> ids = null;
		// The groupId parameter shadows the static field and is used only for this zero check.
		// Members come from the group's raw contact ids, so a null group or a null id list also
		// gives an empty list.
		if (groupList == null || groupId == 0) {
			return list;
		}
		if (group != null) {
			ids = group.getContactRawIdList();
		}
		if (ids != null) {
			LogUtils.e(TAG, "ids:" + ids.size());
			list = ContactsCache.getInstance().getContactList()
					.searchContactByRawId(ids);
		}
		return list;
	}
}
