/*
 * Keeps one shared, sorted GroupList of contact groups in memory. init builds the single instance
 * with double-checked locking and registers it with the GroupsObserver, and getInstance falls back
 * to init with the application context. cacheData reloads all groups from ContactAccessor and
 * rebuilds the list under the list's own monitor. The edit methods change that same list through
 * GroupList and then call notifyListener(true). Only cacheData and the two membership methods lock
 * mGroupListCache.
 */
package com.chinamobile.rcs.contacts.data;

import android.content.Context;
import android.os.SystemClock;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.observer.BaseContentObserver;
import com.chinamobile.rcs.contacts.observer.GroupsObserver;
import com.chinamobile.rcs.contacts.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @function：分组缓存
 * 
 */
public class GroupsCache extends CacheLoader<ArrayList<?>> implements
		BaseContentObserver.OnContentChangeListener {

	private static GroupsCache mGroupsCache;
	private static final String TAG = GroupsCache.class.getSimpleName();
	private final GroupList mGroupListCache;
	private static final boolean DEBUG = true;

	private GroupsCache(Context context) {
		this.mGroupListCache = new GroupList();
		this.mContext = context;
		refresh();//初始化时刷新数据
	}

	/**
	 * Double-checked so that concurrent first calls build one instance. GroupsObserver must be
	 * created before this runs; if getObserver returns null, a NullPointerException is thrown.
	 */
	public static void init(Context context) {
		if (mGroupsCache == null) {
			synchronized (GroupsCache.class) {
				if (mGroupsCache == null) {
					mGroupsCache = new GroupsCache(context);
					GroupsObserver groupsObserver = GroupsObserver.getObserver();
					if (groupsObserver != null) {
						registerObserver(groupsObserver, mGroupsCache);
					} else {
						throw new NullPointerException(
								"Are you init Groups Observer in App ?");
					}
				}

			}

		}
	}

	public static GroupsCache getInstance() {
		if (mGroupsCache == null) {
			init(App.getAppContext());
		}
		return mGroupsCache;
	}

    /**
     * The database read runs outside the lock, so only the in-memory swap blocks other code that
     * locks the list. The timing uses uptimeMillis and is logged only when DEBUG is true.
     */
    @Override
    public void cacheData() {
        if (DEBUG) {
            LogUtils.e(TAG, "start refresh groups cache data!");
        }
        long startTime = SystemClock.uptimeMillis();
        //全量数据从数据库请求
        GroupList list = ContactAccessor.getInstance().getGroupList(false);

        // Clear, add, sort and createCache run under one lock, so code holding the same monitor
        // never sees a half-rebuilt list.
        synchronized (mGroupListCache) {
            mGroupListCache.clear(); //清空缓存数据
            mGroupListCache.addAll(list);//插入新的数据
            mGroupListCache.sort();  //分组排序
            mGroupListCache.createCache(); //创建缓存数据
        }
        long cacheInterval = SystemClock.uptimeMillis() - startTime;
        if (DEBUG) {
            LogUtils.e(TAG, "groups cache size:" + mGroupListCache.size());
            LogUtils.e(TAG, "load groups cache data:" + cacheInterval
                    + " ms");
        }
    }

	public GroupList getGroupList() {
		return mGroupListCache;
	}

	/**
	 * Returns GroupList's result code unchanged and notifies listeners whatever the result.
	 */
	public int deleteGroup(int groupId) {
		int operation =  mGroupListCache.deleteGroup(groupId);
		//通知界面刷新数据
		notifyListener(true);
		return operation;
	}
	
	public int searchGroupTitle(String title){
	 return	 mGroupListCache.searchGroup(title);
	}

	public int createNewGroup(String title) {
		int operation =  mGroupListCache.createNewGroup(title);
		//通知界面刷新数据
		notifyListener(true);
		return operation;
	}
	
	public int editGroup(int id ,String modifiedName) {
		int operation =  mGroupListCache.editGroup(id, modifiedName);
		//通知界面刷新数据
		notifyListener(true);
		return operation;
	}

	/**
	 * Hands out the live list, not a copy, so callers see later rebuilds and clears.
	 */
	@Override
	public ArrayList<?> getDataList() {
		return mGroupListCache;
	}


	@Override
	public void clearCache() {
		mGroupListCache.clear();
	}

	/**
	 * An unknown group id is skipped silently, but listeners are still notified.
	 */
	public void deleteContactsFromGroup(int deleteGroupId,List<Integer> deleteContactIds) {
		synchronized (mGroupListCache) {
			GroupKind group = mGroupListCache.getById(deleteGroupId);
			if(group != null) {
				group.removeIds(deleteContactIds);
			}
		}
		//通知界面刷新数据
		notifyListener(true);
	}
	
	public void addContactsIntoGroup(Integer targetGroupId,List<Integer> insertContactIds){
		synchronized (mGroupListCache) {
			GroupKind group = mGroupListCache.getById(targetGroupId);
			if(group != null) {
				group.addIds(insertContactIds);
			}
			// Runs even if the target group was not found, so the ids leave group -1 either way.
			// For example, adding ids 5 and 7 to group 3 puts them in 3 and drops them from -1.
			group = mGroupListCache.getById(-1);//从ungrouped组中删除添加进目标组的联系人
			if(group != null) {
				group.removeIds(insertContactIds);
			}
		}
		//通知界面刷新数据
		notifyListener(true);
	}
	
	

}
