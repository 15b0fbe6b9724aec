/*
 * A single process-wide cache of the device's contact groups, built on CacheLoader and registered
 * as the content-change listener of GroupsObserver. cacheData reloads every group from GroupUtils
 * and replaces the contents in place, then sorts them and rebuilds the id-to-position cache. Group
 * creation, rename and deletion go through GroupList, which also writes to the provider, while the
 * membership methods change only the cached id lists.
 */
package com.cmcc.cmrcs.android.data.group.data;

import android.content.Context;
import android.os.SystemClock;

import com.cmcc.cmrcs.android.data.contact.data.CacheLoader;
import com.cmcc.cmrcs.android.data.contact.observer.BaseContentObserver;
import com.cmcc.cmrcs.android.data.group.GroupsObserver;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.List;

public class GroupsCache extends CacheLoader<ArrayList<?>> implements BaseContentObserver.OnContentChangeListener {
    private static final String TAG = GroupsCache.class.getSimpleName();

    private static final boolean DEBUG = true;

    private static GroupsCache mGroupsCache;

    private final GroupList mGroupListCache = new GroupList();

    /**
     * refresh, inherited from CacheLoader, runs before init registers this instance with the
     * observer.
     */
    private GroupsCache(Context context) {
        this.mContext = context;
        refresh();
    }

    /**
     * getObserver creates the observer itself when needed, so this exception is thrown only if
     * that still leaves it null.
     */
    public static void init(Context context) {
        if (mGroupsCache == null) {
            synchronized (GroupsCache.class) {
                if (mGroupsCache == null) {
                    mGroupsCache = new GroupsCache(context);
                    final GroupsObserver observer = GroupsObserver
                            .getObserver();
                    if (observer == null) {
                        throw new NullPointerException(
                                "Are you init Groups Observer in App ?");
                    }
                    registerObserver(observer, mGroupsCache);
                }
            }
        }
    }

    /**
     * Falls back to the application context when init has not been called.
     */
    public static GroupsCache getInstance() {
        if (mGroupsCache == null)
            init(App.getAppContext());
        return mGroupsCache;
    }

    @Override
    public void cacheData() {

        if (DEBUG) {
            LogF.e(TAG, "start refresh groups cache data!");
        }

        long time = SystemClock.uptimeMillis();
        // The provider is read outside the lock, so readers are blocked only while the contents
        // are swapped. Sorting must come before createCache, because the cache records positions
        // in the sorted order.
        GroupList groupList = GroupUtils.getGroupList(mContext ,false);
        synchronized (mGroupListCache) {
            mGroupListCache.clear();
            mGroupListCache.addAll(groupList);
            mGroupListCache.sort();
            mGroupListCache.createCache();
        }
        time = SystemClock.uptimeMillis() - time;
        if (DEBUG) {
            LogF.e(TAG, "groups cache size:" + mGroupListCache.size());
            LogF.e(TAG, "load groups cache data:" + time + " ms");
        }
    }

    /**
     * Returns the live list. The methods of this class and GroupList's own mutators all lock on
     * this same object.
     */
    public GroupList getGroupList() {
        return mGroupListCache;
    }

    /**
     * GroupList locks on itself, which is the same monitor cacheData uses, so edits and reloads do
     * not interleave.
     */
    public int deleteGroup(int groupId) {
        return mGroupListCache.deleteGroup(mContext, groupId);
    }

    public int searchGroupTitle(String title) {
        return mGroupListCache.searchGroup(mContext, title);
    }

    public int createNewGroup(String title) {
        return mGroupListCache.createNewGroup(mContext, title);
    }

    public int editGroup(int groupId, String title) {
        return mGroupListCache.editGroup(mContext, groupId, title);
    }

    @Override
    public ArrayList<?> getDataList() {
        return mGroupListCache;
    }

    @Override
    public void clearCache() {
        // The position cache is left as it was, but getByIdFast then returns null, because every
        // cached index is now at least the list size.
        mGroupListCache.clear();
    }

    /**
     * 移除联系人
     *
     * @param groupId
     * @param rawIds
     */
    public void deleteContactsFromGroup(int groupId,
                                        List<Integer> rawIds) {

        // Changes only the cached ids, and a group id with no entry is ignored.
        synchronized (mGroupListCache) {
            GroupKind groupDataOld = mGroupListCache.getById(groupId);
            if (null != groupDataOld) {
                groupDataOld.removeIds(rawIds);
            }
        }
    }

    /**
     * 添加联系人
     *
     * @param rawIds
     * @param groupId
     */
    public void addContactsIntoGroup(Integer groupId,
                                     List<Integer> rawIds) {

        // Changes only the cached ids, and ids already in the group are added again. The removal
        // from the ungrouped entry runs even when the target group is not found.
        synchronized (mGroupListCache) {
            GroupKind groupData = mGroupListCache.getById(groupId);
            if (null != groupData) {
                groupData.addIds(rawIds);
            }

            // 已加入分组的联系人从未分组中移除
            groupData = mGroupListCache.getById(GroupKind.NO_GROUP_ID);
            if (null != groupData) {
                groupData.removeIds(rawIds);
            }
        }

    }
}
