/*
 * Keeps an in-memory list of recommended friends, loaded from the local database at init and
 * replaced by each server response, and gives callers either the whole list or a rotating page of
 * up to three. Both lists are only touched under one write lock, and listeners run after the lock
 * is released or from runnables posted to mHandler. A successful server load also rewrites the
 * stored rows, so the next init starts from the last fetched list. fillFriendsList must be called
 * with the lock held.
 */
package com.obvalin.circles.manager;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.model.RecommendFriend;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.RecommendFriendResponse;
import com.obvalin.circles.utils.log.LogF;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.Header;

/**
 * 推荐好友的管理类
 */
public class RecommendFriendsManager extends BaseManager {

    // 单例变量
    private static RecommendFriendsManager INSTANCE;

    // 每次获取好友的数量
    private int getFriendCount = 3;

    // 上次最后一个好友的下标
    private int mCurrentIndex;

    /**
     * Only the write lock is ever taken, so it acts as a plain mutex around both lists and
     * mCurrentIndex.
     */
    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    /**
     * Full recommendation set, cleared and refilled in place rather than replaced.
     */
    private List<RecommendFriend> mAllRecommendFriendsList = new ArrayList<RecommendFriend>();

    /**
     * Current page picked by fillFriendsList; callers only ever receive copies of it.
     */
    private List<RecommendFriend> mFriends = new ArrayList<RecommendFriend>();

    private RecommendFriendsManager() {

    }

    public static RecommendFriendsManager getRecommendFriendsManager() {
        if (INSTANCE == null) {
            INSTANCE = new RecommendFriendsManager();
        }
        return INSTANCE;
    }

    /**
     * Picks the next page by walking the full list in a circle from just after the index where the
     * last page ended, taking only unfollowed friends (relationship 0) until the walk passes that
     * old end index, after which any friend may fill the free slots. Example with 5 friends,
     * mCurrentIndex 2 and only index 4 unfollowed: start at 3, skip 3, add 4, skip 0 and 1, reach
     * 2 and allow all, add 3, skip 4 as already present, add 0, stop with mCurrentIndex 0.
     */
    private void fillFriendsList() {
        /** 每次获取3个未关注的好友 **/
        mFriends.clear();
        if (mAllRecommendFriendsList != null) {
            int friendsCount = mAllRecommendFriendsList.size();
            // Caps the page size at the list size, and the lowered value is kept for later calls;
            // on an empty list it becomes 0, the loop below never runs and mFriends stays empty.
            if (getFriendCount <= 0 || getFriendCount > friendsCount) {
                getFriendCount = friendsCount;
            }
            // 开始点
            int startIndex = 0;
            // If the last page ended on the final element the walk starts at 0, and mCurrentIndex
            // is clamped so a list shorter than before still has a reachable stop index.
            if (mCurrentIndex < friendsCount - 1) {
                startIndex = mCurrentIndex + 1;
            } else {
                mCurrentIndex = friendsCount - 1;
            }

            // 越过上次的下标后，已关注的好友也可选入
            boolean isReplace = false;
            // 循环遍历列表，到末尾后从头开始
            for (int i = startIndex; i < friendsCount; i = (i == friendsCount - 1 ? -1 : i) + 1) {
                // The loop step wraps from the last index back to 0 and the loop condition is
                // always true, so the loop ends only through the break once the page is full.
                RecommendFriend friend = mAllRecommendFriendsList.get(i);
                if (friend.relationship == 0 || isReplace) {
                    if (!mFriends.contains(friend)) {
                        mFriends.add(friend);
                    }
                    if (mFriends.size() == getFriendCount) {
                        mCurrentIndex = i;
                        break;
                    }
                }
                // Checked after the pick, so the old end index itself is still judged by
                // relationship; only the elements after it are taken regardless.
                if (i == mCurrentIndex) {
                    isReplace = true;
                }
            }
        }

    }

    /**
     * 获得当前的几个推荐好友，forceRefresh 为 true 时重新选取
     *
     * @param forceRefresh
     */
    public void getCurrentRecommendFriends(boolean forceRefresh, final LoadDataListener<RecommendFriend> listener) {
        if (listener != null) {
            List<RecommendFriend> cached = null;
            // The page is chosen and copied under the lock, and the listener is called only after
            // the lock is released.
            mLock.writeLock().lock();
            try {
                if (mAllRecommendFriendsList.size() > 0) {
                    if (forceRefresh || mFriends.size() == 0) {
                        fillFriendsList();
                    }
                    cached = new ArrayList<RecommendFriend>();
                    cached.addAll(mFriends);
                }
            } finally {
                mLock.writeLock().unlock();
            }
            if (cached != null) {
                listener.onFinish(cached, LoadFrom.CACHE);
            } else {
                // The server callback ignores the list it receives and builds a fresh page from
                // the newly loaded cache, reporting the copy as coming from the server.
                loadAllRecommendFriendsFromServer(new LoadDataListener<RecommendFriend>() {
                    @Override
                    public void onFinish(List<RecommendFriend> recommendFriends, LoadFrom from) {
                        List<RecommendFriend> list = new ArrayList<RecommendFriend>();
                        mLock.writeLock().lock();
                        try {
                            fillFriendsList();
                            list.addAll(mFriends);
                        } finally {
                            mLock.writeLock().unlock();
                        }
                        listener.onFinish(list, LoadFrom.SERVER);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        listener.onFailed(errMsg);
                    }
                });
            }
        }

    }

    /**
     * 获得所有的推荐的好友，缓存为空时从服务器获取
     */
    public void getAllRecommendFriendsFromCache(LoadDataListener<RecommendFriend> listener) {
        // An empty cache goes straight to the server, whose callback receives the cache list
        // itself; a non-empty cache is returned as a copy tagged CACHE.
        if (mAllRecommendFriendsList.size() == 0) {
            loadAllRecommendFriendsFromServer(listener);
        } else {
            if (listener != null) {
                List<RecommendFriend> list = new ArrayList<RecommendFriend>();
                list.addAll(mAllRecommendFriendsList);
                listener.onFinish(list, LoadFrom.CACHE);
            }
        }
    }

    /**
     * 获得所有的推荐好友 从服务器端获得
     *
     * @param callBack
     */
    public void loadAllRecommendFriendsFromServer(final LoadDataListener<RecommendFriend> callBack) {

        String url = "";
        // On success the parsed data replaces the cache under the write lock, and the callback is
        // posted to mHandler rather than called in place.
        httpClient.post(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                mLock.writeLock().lock();
                try {
                    RecommendFriendResponse response = new JsonHandler<RecommendFriendResponse>(
                            RecommendFriendResponse.class).parseToBean(content);
                    mAllRecommendFriendsList.clear();
                    mAllRecommendFriendsList.addAll(response.data);
                    if (LogF.DEBUG) {
                        LogF.d(TAG, "loadFromServer recommendfirends from server success,count = "
                                + mAllRecommendFriendsList.size());
                    }
                    if (callBack != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFinish(mAllRecommendFriendsList, LoadFrom.SERVER);
                            }
                        });

                    }
                    // 将这次拉取的推荐好友信息插入数据库中
                    insertRecommendFriendsToDB(response.data);
                } finally {
                    mLock.writeLock().unlock();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Failures leave the cache untouched and are reported through mHandler without the
                // error details.
                if (callBack != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailed("");
                        }
                    });
                }
            }

        });
    }

    private void insertRecommendFriendsToDB(final List<RecommendFriend> friends) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    Dao<RecommendFriend, Integer> dao = mDbHelper.getDao(RecommendFriend.class);
                    // Deletes every stored row before inserting, so the table mirrors only the
                    // latest response; an SQLException part way through keeps the rows inserted so
                    // far and is only printed.
                    int count = dao.deleteBuilder().delete();
                    if (LogF.DEBUG) {
                        LogF.d(TAG, "delete circle group data,count = " + count);
                    }
                    for (RecommendFriend data : friends) {
                        dao.create(data);
                        if (LogF.DEBUG) {
                            LogF.d(TAG, "insert circle group data,data = " + data);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void getRecommendFriendsFromDB(final LoadDataListener<RecommendFriend> listener) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    List<RecommendFriend> recommendFriends = mDbHelper.getRecommendFriendDao().queryBuilder().query();
                    mLock.writeLock().lock();
                    try {
                        // Stored rows are used only while nothing has been loaded yet, so a server
                        // response that arrived first is never overwritten; in that case the
                        // listener is not called.
                        if (mAllRecommendFriendsList.isEmpty()) {
                            mAllRecommendFriendsList.addAll(recommendFriends);
                            fillFriendsList();
                            if (listener != null) {
                                listener.onFinish(recommendFriends, LoadFrom.DB);
                            }
                        }
                    } finally {
                        mLock.writeLock().unlock();
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    @Override
    public void init() {
        super.init();
        // Fills the cache from the database at start-up with no listener; the server is contacted
        // only when a getter finds the cache empty.
        getRecommendFriendsFromDB(null);
    }

    @Override
    public void onDestory() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

}
