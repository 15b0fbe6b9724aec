/*
 * Keeps one process-wide list of schedule entries, created lazily on the first getInstance call.
 * Entries are added and removed under a shared lock object. getAllSchedules hands back the list
 * itself rather than a copy, so callers see later changes.
 */
package com.cmcc.cmrcs.android.data.schedule;

import android.annotation.SuppressLint;

import java.util.ArrayList;

/**
 * 日程提醒单例缓存类
 */

public class ScheduleNoticeDataCache {
    @SuppressLint("StaticFieldLeak")
    private static ScheduleNoticeDataCache mScheduleNoticeDataCache;
    /**
     * reset assigns this during init, so it is non-null once getInstance returns.
     */
    ArrayList<ScheduleEntity> objs;
    private static final Object mLock = new Object();

    /**
     * 获取当前单例, 如果单例为空, 则进行初始化. 否则直接返回
     */
    public static final ScheduleNoticeDataCache getInstance() {
        init();
        return mScheduleNoticeDataCache;
    }

    /**
     * 判断是否需要初始化, 如果当前单例为空, 则进行相关的初始化动作.
     * 此处使用单例加双重校验锁的方式来避免并发问题
     */
    private static void init() {
        if (mScheduleNoticeDataCache == null) {
            synchronized (ScheduleNoticeDataCache.class) {
                if (mScheduleNoticeDataCache == null) {
                    mScheduleNoticeDataCache = new ScheduleNoticeDataCache();
                    mScheduleNoticeDataCache.reset();
                }
            }
        }
    }

    /**
     * 重置整个单例类
     */
    private void reset() {
        synchronized (mLock) {
            objs = new ArrayList<>();
        }
    }

    public void add(ScheduleEntity entity) {
        // Null entities are dropped silently, while duplicates are kept.
        if (entity != null) {
            synchronized (mLock) {
                objs.add(entity);
            }
        }
    }

    public void remove(int index) {
        synchronized (mLock) {
            // An out-of-range index such as -1 or size() is ignored instead of throwing.
            if (index >= 0 && index < objs.size()) {
                objs.remove(index);
            }
        }
    }

    public ArrayList<ScheduleEntity> getAllSchedules() {
        return objs;
    }
}
