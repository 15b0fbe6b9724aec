/*
 * A list of GroupKind entries kept in step with the device's contact groups. Delete, create and
 * edit each update the in-memory entry and then call GroupUtils to change the provider, all while
 * holding a lock on this list. Lookups by id are either a linear scan or a position cache, which
 * must be rebuilt with createCache after sort and after any add or remove. toNormalList and
 * toPureList copy the list without the leading pseudo-groups.
 */
package com.cmcc.cmrcs.android.data.group.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.cmcc.cmrcs.android.ui.utils.GroupUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GroupList extends ArrayList<GroupKind> {

	private static final long serialVersionUID = 1L;
	
    
    /**
     * Returns whatever GroupUtils.deleteGroup returns. The local entry is removed first, and the
     * provider call runs whether or not a local entry matched.
     */
    protected int deleteGroup(Context context, int groupId) {
    	synchronized (this) {
    		this.remove(getById(groupId));
    		return GroupUtils.deleteGroup(context, groupId);
		}
    }
    
    /**
     * Asks only the provider, not this list, how many groups have exactly this title. It gives 0
     * when nothing matches or the query throws.
     */
    protected int searchGroup(Context context, String groupTitle) {
    	synchronized (this) {
			Cursor cursor = null;
			int res = 0;
			try {
				String where = ContactsContract.Groups.TITLE + "=?";
				String[] whereParameters = {groupTitle};
				String[] projection = {ContactsContract.Groups.TITLE};
				cursor = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI, projection, where,
						whereParameters, null);
				if (cursor != null && cursor.moveToNext()) {
					res = cursor.getCount();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return res;
		}
    }
    
    /**
     * Appends an entry carrying the id returned by GroupUtils without checking it and without
     * re-sorting, so getByIdFast cannot find the new group until createCache runs.
     */
    protected int createNewGroup(Context context, String title) {
    	synchronized (this) {
    		GroupKind group = new GroupKind();
    		group.setName(title);
    		int groupId = GroupUtils.createNewGroup(context, title);
    		group.setGroupId(groupId);
    		this.add(group);
    		return groupId;
		}
    }

    /**
     * Renames the local entry only if one exists, but always attempts the rename in the provider.
     */
    protected int editGroup(Context context, int groupId, String title) {
    	synchronized (this) {
			GroupKind group = getById(groupId);
			if (group != null) {
				group.setName(title);
			}
			return GroupUtils.editGroupName(context, groupId, title);
		}
    }

    /**
     * 检测是否包含该分组
     *
     * @param groupId
     * @return
     */
    public boolean isContainGroup(int groupId) {
        GroupKind groupKind = getById(groupId);

        // 找到了返回true，没找到false
        if (groupKind == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * A linear scan that returns the first entry with this id, or null if none matches.
     */
    public GroupKind getById(int id) {
        for (GroupKind group : this) {
            if (group.getGroupId() == id) {
                return group;
            }
        }
        return null;
    }

    public ArrayList<Integer> getGroupIdList() {
        ArrayList<Integer> groupIdList = new ArrayList<Integer>();
        for (int i = 0; i < this.size(); i++) {
            GroupKind group = this.get(i);
            groupIdList.add((int) group.getGroupId());
        }
        return groupIdList;
    }
    
    /**
     * Returns null, not an empty list, when this list is empty. The copy shares the same GroupKind
     * objects. The common group is dropped only if it comes first, and the all group only if it is
     * first after that; for example, [常用联系人, 全部, A] gives [A], but [全部, 常用联系人] gives [常用联系人].
     */
    public GroupList toNormalList() {
    	GroupList groupList = null;
    	if (!this.isEmpty()) {
    		groupList = new GroupList();
    		groupList.addAll(this);
    		if (groupList.get(0).getName().equals(GroupKind.GROUP_COMMON_TEXT)) {
    			groupList.remove(0);
    		}
    		if (groupList.size() > 0 && groupList.get(0).getName().equals(GroupKind.GROUP_ALL_TEXT)) {
    			groupList.remove(0);
    		}
    	}
		return groupList;
    }
    
    /**
     * Can also return null. After toNormalList, it also drops the ungrouped entry, but only if
     * that entry is now first.
     */
    public GroupList toPureList() {
    	GroupList groupList = toNormalList();
    	if (groupList != null && !groupList.isEmpty()) {
    		if (groupList.get(0).getName().equals(GroupKind.GROUP_NO_TEXT)) {
    			groupList.remove(0);
    		}
    	}
    	return groupList;
    }
    
    /**
     * Ids with no matching group are skipped, and a null id list gives an empty result.
     */
    public GroupList searchGroupById(ArrayList<Integer> mIds) {
		GroupList groupList = new GroupList();
		if (mIds != null) {
			for (int i = 0; i < mIds.size(); i++) {
				GroupKind pinYinGroup = getById(mIds.get(i));
				if (pinYinGroup != null) {
					groupList.add(pinYinGroup);
				}
			}
		}
    	return groupList;
    }
    
    /**
     * Maps each group id, narrowed to int, to its index in the list.
     */
    private final Map<Integer, Integer> mIdPositionCache = new HashMap<>();
    private GroupUtils.GroupComparator mComparator = new GroupUtils.GroupComparator();
    

    public void createCache() {
    	mIdPositionCache.clear();
    	for (int i = 0; i < size(); i++) {
    		mIdPositionCache.put((int) get(i).getGroupId(), i);
    	}
    }
    
    public void sort() {
    	Collections.sort(this, mComparator);
    }
    
    /**
     * Returns null when the id is not cached or the cached index is past the end. It does not
     * check that the entry at that index still has this id, so the result is only right while the
     * cache matches the list.
     */
    public GroupKind getByIdFast(int id) {
		Integer position = mIdPositionCache.get(id);
		GroupKind group = null;
		if (position != null && position < size()) {
			try {
				group = this.get(position);
			} catch (Exception e) { 
				e.printStackTrace();
			}
		}
		return group;
    }

}
