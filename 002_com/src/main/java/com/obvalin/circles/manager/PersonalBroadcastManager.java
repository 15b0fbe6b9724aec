/*
 * Keeps a per-user broadcast cache and a per-user profile cache for a personal page, and fills
 * them from the local ORMLite database, from HTTP responses and from local edits. The signed-in
 * account's own list goes through the base list manager's cache, server, next-page and database
 * paths, while other users' lists are fetched here by LoadPersonalBroadcastHandler and stored
 * under their user id. Profile lookups try the cache first and then the database or server, and
 * server results are written back to the cache, the Friend table and contact listeners. Broadcast
 * map access is guarded by a read/write lock, database work runs through executeDBOperation, and
 * listener callbacks are posted through mHandler.
 */
package com.obvalin.circles.manager;

import android.database.Cursor;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.http.RequestParams;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.UpdateContactsMode;
import com.obvalin.circles.model.UserAvartarModel;
import com.obvalin.circles.response.BroadcastResponse;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.PersonalInfoResponse;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.TextUtil;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/**
 * Singleton manager for the personal page; the private constructor means instances come only from
 * getPersonalManager.
 */
public class PersonalBroadcastManager extends BaseBroadcastListManager {

    /**
     * Maps a user id to that user's broadcasts in display order; the entry under
     * Account.getUserId() is the list the base class works on through getBroadcastList, while
     * entries for other users are replaced whole on a pull-down load and appended to on a
     * next-page load.
     */
    private Map<Long, List<Broadcast>> personBroadcastCache = new HashMap<Long, List<Broadcast>>();
    /**
     * Maps a user id to a profile; it is filled from the database, the server, cover uploads and
     * local edits, and getSelfInfo reads only from here, so it returns null until one of those
     * paths has stored the account's entry.
     */
    private Map<Long, Friend> personInfoCacheList = new HashMap<Long, Friend>();

    /**
     * Taken around reads and writes of personBroadcastCache; server and database callbacks also
     * update personInfoCacheList while holding the write lock, but the plain getters read that map
     * without it.
     */
    private ReadWriteLock mLock = new ReentrantReadWriteLock();
    private static PersonalBroadcastManager INSTANCE;

    private PersonalBroadcastManager() {
        // Tags this page's rows in the broadcast table: loadFromDB filters broadcastBelong by this
        // value, and the insert and switch methods pass it on.
        pageTag = "2";
    }

    public Friend getSelfInfo() {
        return personInfoCacheList.get(Account.getUserId());
    }

    /**
     * Creates the single instance lazily under the class monitor, so concurrent first calls share
     * one object; package-private, so only code in this package obtains the manager here.
     */
    static final PersonalBroadcastManager getPersonalManager() {
        synchronized (PersonalBroadcastManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new PersonalBroadcastManager();
            }
        }
        return INSTANCE;
    }

    @Override
    public void init() {
        // Runs the base setup first, then loads stored broadcasts with a null listener, so the
        // database result only seeds the cache.
        super.init();
        loadFromDB(null);
    }

    /**
     * For the signed-in user this defers to the base cache path; for anyone else it reads that
     * user's cached list and drops entries not authored by them, and the listener may receive null
     * when nothing is cached.
     */
    public void loadBroadcastFromCache(long userId,
            LoadDataListener<Broadcast> loadDataListener) {
        if (userId == Account.getUserId()) {
            super.loadBroadcastFromCache(loadDataListener);
        } else {
            List<Broadcast> broadcastList = personBroadcastCache.get(userId);
            if (broadcastList != null) {
                // Removal goes through the iterator on the cached list itself, so filtered entries
                // are also gone from personBroadcastCache for later reads.
                Iterator<Broadcast> iterator = broadcastList.iterator();
                while (iterator.hasNext()) {
                    Broadcast broadcast = iterator.next();
                    if (broadcast.userid != userId) {//去掉别人转发的对方的broadcast
                        iterator.remove();
                    }
                }
            }
            loadDataListener.onFinish(broadcastList, LoadFrom.CACHE);
        }
    }

    public void loadBroadcastFromServer(long userId,
            LoadDataListener<Broadcast> loadDataListener) {
        // The first page asks for 20 items and sends no offset.
        RequestParams params = new RequestParams();
        params.put("count", "20");
        params.put("userid", String.valueOf(userId));
        // The own account goes through the base server path, which handles its caching; other
        // users use a handler with isPullDown true, so the response replaces that user's cached
        // list.
        if (userId == Account.getUserId()) {
            super.loadBroadcastFromServer("http://203.0.113.2:80/circles/broadcast/person", params,
                    loadDataListener);
        } else {
            httpClient.get("http://203.0.113.2:80/circles/broadcast/person", params,
                    new LoadPersonalBroadcastHandler(true, userId,
                            loadDataListener));
        }
    }

    /**
     * The offset is sent exactly as given; for other users the handler is built with isPullDown
     * false, so the new page is appended to the cached list.
     */
    public void getNextPageBroadcast(long userId, LoadDataListener<Broadcast> loadDataListener,
            long offset) {
        RequestParams params = new RequestParams();
        params.put("userid", userId + "");
        params.put("offset", offset + "");
        params.put("count", "20");
        if (userId == Account.getUserId()) {
            // The own account reuses the base next-page logic with the same endpoint and
            // parameters.
            loadNextPageBroadcast(loadDataListener, "http://203.0.113.2:80/circles/broadcast/person", params);
        } else {
            httpClient.get("http://203.0.113.2:80/circles/broadcast/person", params,
                    new LoadPersonalBroadcastHandler(false, userId, loadDataListener));
        }
    }

    public void modifySelfInfo(Friend friend) {
        // The cache gets the passed object itself, while the queued database write copies only the
        // fields in changePartValues.
        personInfoCacheList.put(friend.userid, friend);
        insertPersonalInfoToDB(friend);
    }

    /**
     * Besides storing the profile, it copies the new portraituri onto every broadcast that
     * loadUserBroadcast returns for this user and persists each one, so cached lists show the new
     * avatar.
     */
    public void modifySelfInfoList(Friend friend) {
        personInfoCacheList.put(friend.userid, friend);
        insertPersonalInfoToDB(friend);

        List<Broadcast> broadcastlist = loadUserBroadcast(friend.userid);

        for (Broadcast brodcast : broadcastlist) {
            brodcast.portraituri = friend.portraituri;
            updateBroadcast(brodcast.broadid, brodcast);
        }

    }

    /**
     * Scans every user's list under the read lock and returns the first broadcast whose broadid
     * matches, or null when no list holds it.
     */
    @Override
    protected Broadcast getBroadcastByBid(long broadcastId) {
        LogF.d("BroadcastManager", "getBroadcastByBid from personal page");
        mLock.readLock().lock();
        try {
            for (Map.Entry<Long, List<Broadcast>> entry : personBroadcastCache.entrySet()) {
                List<Broadcast> broadcastCache = entry.getValue();
                for (Broadcast broadcast : broadcastCache) {
                    if (broadcastId == broadcast.broadid) {
                        LogF.d("BroadcastManager", "getBroadcastByBid from personalPage(other map) success," +
                                "broadcast = " + broadcast);
                        return broadcast;
                    }
                }
            }
        } finally {
            mLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Removes every matching entry from every user's list, not just the first, and deletes the row
     * while still holding the write lock, so readers never see the cache and database out of step
     * in between.
     */
    @Override
    protected void deleteBroadcastByBid(long broadId) {
        LogF.d("BroadcastManager", "deleteBroadcastByBid from personal page");
        mLock.writeLock().lock();
        try {
            for (Map.Entry<Long, List<Broadcast>> entry : personBroadcastCache.entrySet()) {
                List<Broadcast> broadcastCache = entry.getValue();
                Iterator<Broadcast> iterator = broadcastCache.iterator();
                while (iterator.hasNext()) {
                    Broadcast broadcast = iterator.next();
                    if (broadcast.broadid == broadId) {
                        iterator.remove();
                        LogF.d("BroadcastManager",
                                "deleteBroadcastByBid from personal page,broadcast = " + broadcast);
                    }
                }
            }
            deleteBroadcastFromDB(broadId);
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Reads this page's rows for the signed-in user, newest time first, keeping only rows whose
     * isFromDb column equals 0, and attaches their related data before caching.
     */
    @Override
    protected void loadFromDB(LoadDataListener<Broadcast> loadDataListener) {
        executeDBOperation(new Runnable() {

            @Override
            public void run() {
                try {
                    final List<Broadcast> broadcasts = mDbHelper
                            .getBroadcastDao().queryBuilder().orderBy("time", false).where()
                            .eq("broadcastBelong", pageTag).and()
                            .eq("userid", Account.getUserId()).and()
                            .eq("isFromDb", 0).query();
                    loadBroadcastRelationData(broadcasts);
                    if (LogF.DEBUG) {
                        LogF.d("BroadcastManager",
                                "get allbroadcast from db,size = "
                                        + (broadcasts != null ? broadcasts
                                                .size() : 0));
                    }
                    mLock.writeLock().lock();
                    try {
                        // The database result seeds the own-user cache only when it is still
                        // missing or empty, so a list already filled, for example by a server
                        // load, is not appended to.
                        List<Broadcast> broadcastCache = getBroadcastList();
                        if (broadcastCache == null || broadcastCache.isEmpty()) {
                            // Passing true makes cacheBroadcast append without first discarding
                            // entries whose state is 0.
                            cacheBroadcast(broadcasts, true);
                            if (LogF.DEBUG) {
                                LogF.d("BroadcastManager", "update cache broadcast from db success");
                            }
                        }
                    } finally {
                        mLock.writeLock().unlock();
                    }

                    // The listener is called on mHandler's thread and may be null, as it is when
                    // init calls this method.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadDataListener != null)
                                loadDataListener.onFinish(broadcasts,
                                        LoadFrom.DB);
                        }
                    });
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void insertPageDataToDB(List<Broadcast> broadcasts, boolean isPullDown) {
        // The flag is inverted on purpose: a pull-down load is stored with false and a next-page
        // load with true.
        insertBroadcastToDB(pageTag, broadcasts, !isPullDown);
    }

    @Override
    public List<Broadcast> getBroadcastList() {
        // Returns the signed-in account's entry, which stays null until something has been cached
        // for it.
        return personBroadcastCache.get(Account.getUserId());
    }

    /**
     * Only the own-user list is updated in memory, under the write lock; the database update is
     * then queued separately, and a null broadcast is ignored entirely.
     */
    @Override
    protected void updateBroadcastByBid(long broadcastId, final Broadcast broadcast) {
        if (broadcast != null) {
            mLock.writeLock().lock();
            try {
                updateList(getBroadcastList(), broadcast, broadcastId);
            } finally {
                mLock.writeLock().unlock();
            }
            executeDBOperation(new Runnable() {
                @Override
                public void run() {
                    updateBroadcastFromDB(broadcastId, broadcast);
                }
            });
        }
    }

    /**
     * Merges incoming broadcasts into the signed-in user's list and creates the list if it is
     * missing.
     */
    @Override
    protected void cacheBroadcast(List<Broadcast> broadcasts, boolean isPullDown) {
        mLock.writeLock().lock();
        try {
            // When isPullDown is false, every cached entry with state 0 is removed first; before
            // removal, its comments with status 2 are copied onto any incoming broadcast that has
            // the same broadid. Example: cache [A(state 0, comment c with status 2), B(state 1)]
            // and incoming [A2 with A's broadid] gives the cache [B, A2], with c added to A2's
            // comments.
            if (isPullDown == false) {
                List<Broadcast> cache = personBroadcastCache.get(Account
                        .getUserId());
                if (cache != null) {
                    Iterator<Broadcast> iterator = cache.iterator();
                    while (iterator.hasNext()) {
                        Broadcast data = iterator.next();
                        if (data.state == 0) {
                            for (Broadcast broadcast : broadcasts) {
                                if (data.broadid == broadcast.broadid) {
                                    for (Comment comment : data.commentlist) {
                                        if (comment.status == 2)
                                            broadcast.commentlist.add(comment);
                                    }
                                }
                            }
                            iterator.remove();
                        }
                    }
                }
            }
            if (broadcasts != null) {
                List<Broadcast> cache = personBroadcastCache.get(Account
                        .getUserId());
                if (cache == null) {
                    cache = new ArrayList<Broadcast>();
                    personBroadcastCache.put(Account.getUserId(), cache);
                }
                // New items are always appended at the end, so callers must pass them already in
                // display order.
                cache.addAll(broadcasts);
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

    @Override
    protected void addBroadcast(final Broadcast broadcast) {
        // Only broadcasts with state 1 are kept; the item goes to the front of the own list when
        // that list exists, and it is always queued for the database.
        if (broadcast != null && broadcast.state == 1) {
            if (getBroadcastList() != null) {
                getBroadcastList().add(0, broadcast);
            }
            final List<Broadcast> data = new ArrayList<Broadcast>();
            data.add(broadcast);
            executeDBOperation(new Runnable() {
                @Override
                public void run() {
                    // Passing false here makes insertPageDataToDB store the row in append mode,
                    // the same as a next-page result.
                    insertPageDataToDB(data, false);
                }
            });
        }
    }

    /**
     * Collects, across every user's cached list, each broadcast authored by userId into a new
     * list; the same object appears once per list that holds it.
     */
    @Override
    protected List<Broadcast> loadUsersBroadcastByUserId(long userId) {
        List<Broadcast> visitorList = new ArrayList<>();
        mLock.readLock().lock();
        try {
            Set<Map.Entry<Long, List<Broadcast>>> entrySet = personBroadcastCache.entrySet();
            Iterator<Map.Entry<Long, List<Broadcast>>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                List<Broadcast> broadcastList = iterator.next().getValue();
                for (Broadcast broadcast : broadcastList) {
                    if (broadcast.userid == userId) {
                        visitorList.add(broadcast);
                    }
                }
            }
        } finally {
            mLock.readLock().unlock();
        }
        return visitorList;
    }

    /**
     * Linear scan that stops at the first broadid match; an empty list yields false.
     */
    private boolean hasBroadcast(long broadcastId, List<Broadcast> broadcastCache) {
        boolean has = false;
        for (Broadcast broadcast : broadcastCache) {
            if (broadcast.broadid == broadcastId) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Response handler for loading another user's broadcasts: isPullDown true replaces that user's
     * cached list, and false appends to it.
     */
    private class LoadPersonalBroadcastHandler extends AsyncHttpResponseHandler {

        private boolean isPullDown;
        private LoadDataListener<Broadcast> loadDataListener;
        private long userId;

        public LoadPersonalBroadcastHandler(boolean isPullDown, long userId,
                LoadDataListener<Broadcast> loadDataListener) {
            super();
            this.isPullDown = isPullDown;
            this.userId = userId;
            this.loadDataListener = loadDataListener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                String content) {
            JsonHandler<BroadcastResponse> handler = new JsonHandler<BroadcastResponse>(
                    BroadcastResponse.class);
            // The body is parsed with the shared Gson instance, then attachments are normalised
            // and each broadcast is initialised before sorting.
            final BroadcastResponse response = Util4Broadcast.getGsonInstance()
                    .fromJson(content, BroadcastResponse.class);
            List<Broadcast> broadcasts = modifyAttachment(response.data);
            Util4Broadcast.initBroadcast(broadcasts, mContext);
            if (broadcasts != null && !broadcasts.isEmpty()) {
                // Sorts newest first by broadid. The comparator never returns 0, which gives a
                // descending order for distinct ids, for example 5, 9, 7 becomes 9, 7, 5.
                Collections.sort(broadcasts, new Comparator<Broadcast>() {
                    @Override
                    public int compare(Broadcast lhs, Broadcast rhs) {
                        return (lhs.broadid < rhs.broadid) ? 1 : -1;
                    }
                });
            }
            mLock.writeLock().lock();
            try {
                if (isPullDown) {
                    // A pull-down stores the response list object itself as the user's entry,
                    // discarding whatever was cached before.
                    personBroadcastCache.put(userId, broadcasts);
                } else {
                    List<Broadcast> cache = personBroadcastCache.get(userId);
                    if (cache == null) {
                        cache = new ArrayList<Broadcast>();
                    }
                    // Appends this page to the existing list; the database write happens only on
                    // this append branch and only for the signed-in account.
                    cache.addAll(broadcasts);
                    if (userId == Account.getUserId()) {
                        insertPageDataToDB(broadcasts, isPullDown);
                    }
                }
            } finally {
                mLock.writeLock().unlock();
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The map is read again on the handler thread, so the listener gets the user's
                    // current cached list rather than just this page.
                    loadDataListener.onFinish(personBroadcastCache.get(userId), LoadFrom.SERVER);
                }
            });
        }

        @Override
        public void onFailure(Throwable error, String content) {
            LogF.d("BroadcastManager", "onFailure content = " + content);
            // An HTTP error reports its status code as text, for example "404"; any other failure
            // reports the fixed code "1000".
            if (error instanceof HttpResponseException) {
                final HttpResponseException exception = (HttpResponseException) error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadDataListener.onFailed(exception.getStatusCode() + "");
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadDataListener.onFailed("1000");
                    }
                });
            }
        }
    }

    /**
     * For the own account, a cache hit answers at once; on a miss the database is queried and its
     * first row is cached before answering, or onFailed("") is sent when no row exists. For other
     * users, a miss sends nothing unless isFreshOnline is set.
     */
    public void loadUserInfoFromCache(final long userId, final LoadDataListener<Friend> loadDataListener,
            boolean isFreshOnline) {
        List<Friend> friendList = new ArrayList<Friend>();
        if (userId == Account.getUserId()) {
            if (personInfoCacheList.get(userId) != null) {
                friendList.add(personInfoCacheList.get(userId));
                loadDataListener.onFinish(friendList, LoadFrom.CACHE);
            } else {
                loadPersonInfoFromDB(userId, new SimpleLoadlistenerImpl<Friend>() {
                    @Override
                    public void onFinish(final List<Friend> datas, LoadFrom from) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (datas != null && datas.size() > 0) {
                                    personInfoCacheList.put(datas.get(0).userid, datas.get(0));
                                    loadDataListener.onFinish(datas, LoadFrom.DB);
                                } else {
                                    loadDataListener.onFailed("");
                                }
                            }
                        });
                    }
                });
            }
            // With isFreshOnline the server request is sent in addition to any cache answer, so
            // the same listener can be called twice, first from CACHE and then from SERVER.
            if (isFreshOnline) {
                loadUserInfoFromServer(userId, loadDataListener);
            }
        } else {//异步加载userId的个人信息
            Friend friend = personInfoCacheList.get(userId);
            if (friend != null) {
                friendList.add(friend);
                loadDataListener.onFinish(friendList, LoadFrom.CACHE);
            }
            if (isFreshOnline) {
                loadUserInfoFromServer(userId, loadDataListener);
            }
        }
    }

    /**
     * Queries Friend rows for userId on the database executor and fills each one's circle names
     * under the write lock; dbListener runs on that executor thread, so callers post to mHandler
     * themselves, as loadUserInfoFromCache does.
     */
    public void loadPersonInfoFromDB(final long userId, final SimpleLoadlistenerImpl<Friend> dbListener) {
        executeDBOperation(new Runnable() {

            @Override
            public void run() {
                try {
                    List<Friend> friendList = null;
                    friendList = mDbHelper.getDao(Friend.class)
                            .queryBuilder().where().eq("userid", userId)
                            .query();
                    mLock.writeLock().lock();
                    try {
                        Iterator<Friend> it = friendList.iterator();
                        while (it.hasNext()) {
                            Friend friend = it.next();
                            friend.belongCirclesNames = getPerBelongCircleName(friend.userid);
                        }
                        dbListener.onFinish(friendList, LoadFrom.DB);
                    } finally {
                        mLock.writeLock().unlock();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Returns the names of every circle the user belongs to, joined with "、". Example: circles "A"
     * and "B" give "A、B", and no circles gives an empty string.
     */
    public String getPerBelongCircleName(long userId) {
        Cursor cursor = null;
        String circleNames = "";
        try {
            // The subquery finds the user's group ids in friendandcirclegroup, and the outer query
            // maps them to circle names.
            String sql = "select circlesname from circlegroup where circlesid in ( select groupid from  friendandcirclegroup where userid = ? );";
            cursor = mDbHelper.getReadableDatabase().rawQuery(sql, new String[] {
                userId + ""
            });

            StringBuffer sb = new StringBuffer();
            while (cursor.moveToNext()) {
                String temp = cursor.getString(0);
                sb.append(temp).append("、");
            }

            // Trims the separator left after the last name.
            if (sb.length() > 0 && sb.toString().endsWith("、")) {
                circleNames = sb.toString().substring(0, sb.toString().length() - 1);
            } else {
                circleNames = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

        }
        return circleNames;
    }

    public void loadUserInfoFromServer(final long userId,
            final LoadDataListener<Friend> loadDataListener) {
        // The only request parameter is the user id; the response is handled by
        // LoadPersonalInfoHandler.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        httpClient.get("http://203.0.113.2:80/circles/person/personinfo", params, new LoadPersonalInfoHandler(userId,
                loadDataListener));
    }

    private class LoadPersonalInfoHandler extends AsyncHttpResponseHandler {

        private LoadDataListener<Friend> loadDataListener;
        private long userId;

        public LoadPersonalInfoHandler(long userId,
                LoadDataListener<Friend> loadDataListener) {
            super();
            this.userId = userId;
            this.loadDataListener = loadDataListener;
        }

        /**
         * For every returned profile this fills in circle names and posts contact-update events;
         * only the first profile is cached and persisted, and the listener always gets the full
         * list, which may be null.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            JsonHandler<PersonalInfoResponse> handler = new JsonHandler<PersonalInfoResponse>(
                    PersonalInfoResponse.class);
            final PersonalInfoResponse response = handler
                    .parseToBean(content);
            final List<Friend> data = response.data;
            mLock.writeLock().lock();
            try {
                if (data != null && data.size() > 0) {
                    try {
                        //更新联系人列表中的个人信息
                        Iterator<Friend> iterator = data.iterator();
                        while (iterator.hasNext()) {
                            final Friend friend = iterator.next();
                            friend.belongCirclesNames = getPerBelongCircleName(friend.userid);
                            final UpdateContactsMode model = new UpdateContactsMode();
                            model.userid = friend.userid;
                            model.status = friend.status;
                            model.nickname = friend.nickname;
                            model.portrait = friend.portraituri;
                            model.localname = friend.localname;
                            // For the signed-in user the Account portrait and name are updated at
                            // once on the callback thread, before the posted notifications run.
                            if (Account.getUserId() == friend.userid) {
                                Account.setPortraiturl(friend.portraituri);
                                Account.setUsername(friend.nickname);
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The avatar event with id 1L is sent only for the own
                                    // account, while the contact event is sent for every returned
                                    // user.
                                    if (Account.getUserId() == model.userid) {
                                        mCircleContext.notifyUpdate(UserAvartarModel.class,
                                                1L,
                                                null);
                                    }
                                    // 联系人列表监听事件
                                    mCircleContext.notifyUpdate(
                                            UpdateContactsMode.class,
                                            model.userid, model);

                                }
                            });
                        }
                        // Exceptions from the loop or from storing are printed and swallowed, and
                        // the listener is still notified afterwards.
                        insertPersonalInfoToDB(data.get(0));
                        personInfoCacheList.put(data.get(0).userid, data.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } finally {
                mLock.writeLock().unlock();
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadDataListener.onFinish(data, LoadFrom.SERVER);
                }
            });
        }

        @Override
        public void onFailure(Throwable error, String content) {

            // Failures carry no code: the listener gets an empty message.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadDataListener.onFailed("");
                }
            });

        }
    }

    /**
     * Profiles with a userid of zero or below are skipped. Otherwise every existing row with that
     * userid is updated in place, or a new row is created when none exists.
     */
    private void insertPersonalInfoToDB(final Friend data) {
        if (data.userid > 0) {
            executeDBOperation(new Runnable() {
                @Override
                public void run() {
                    try {

                        Dao<Friend, Long> friendDao = mDbHelper.getDao(Friend.class);
                        List<Friend> friend = friendDao
                                .queryBuilder().where().eq("userid", data.userid)
                                .query();
                        if (friend.size() > 0) {
                            for (Friend i : friend) {
                                // Copying only selected fields keeps the other columns already
                                // stored on the row, such as localname.
                                changePartValues(i, data);
                                friendDao.update(i);
                            }
                        } else {
                            Friend info = new Friend();
                            info.userid = data.userid;
                            changePartValues(info, data);
                            friendDao.create(info);
                        }

                        if (LogF.DEBUG) {
                            LogF.d("BroadcastManager", "insert personalinfo data,data = " + data);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Copies the profile fields shown from data into i, leaving userid, localname and circle names
     * unchanged, and then recomputes i's sort key through TextUtil.dealSortKey.
     */
    public void changePartValues(Friend i, Friend data) {
        i.nickname = data.nickname;
        i.mood = data.mood;
        i.sex = data.sex;
        i.birthday = data.birthday;
        i.portraituri = data.portraituri;
        i.userregion = data.userregion;
        i.constellation = data.constellation;
        i.mobile = data.mobile;
        i.coverimage = data.coverimage;
        i.status = data.status;
        i.buddysettingflag = data.buddysettingflag;
        i.buddysettingflag_reverse = data.buddysettingflag_reverse;
        TextUtil.dealSortKey(i);
    }

    public void upLoadCoverImage(long userId, String path,
            LoadDataListener<Friend> loadDataListener) {
        RequestParams params = new RequestParams();
        try {
            File imageFile = new File(path);
            if (imageFile.exists()) {
                // The image is attached under the part name "1_1" only when the file exists; if it
                // does not, the request is still sent without it.
                params.put("1_1", imageFile);
            }

            httpClient.post("http://203.0.113.2:80/circles/person/coverimage", params, new UpLoadCoverImageHandler(
                    loadDataListener));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            loadDataListener.onFailed("file not found");
        }

    }

    private class UpLoadCoverImageHandler extends AsyncHttpResponseHandler {

        private LoadDataListener<Friend> loadDataListener;

        public UpLoadCoverImageHandler(LoadDataListener<Friend> loadDataListener) {
            super();
            this.loadDataListener = loadDataListener;
        }

        /**
         * Caches and persists the first returned profile, then on the handler thread sends the
         * avatar event with id 2L before calling the listener.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            JsonHandler<PersonalInfoResponse> handler = new JsonHandler<PersonalInfoResponse>(
                    PersonalInfoResponse.class);
            final PersonalInfoResponse response = handler
                    .parseToBean(content);
            final List<Friend> data = response.data;
            mLock.writeLock().lock();
            try {
                if (data != null && data.size() > 0) {
                    personInfoCacheList.put(data.get(0).userid, data.get(0));
                    insertPersonalInfoToDB(data.get(0));
                }
            } finally {
                mLock.writeLock().unlock();
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCircleContext.notifyUpdate(UserAvartarModel.class, 2L, null);
                    loadDataListener.onFinish(data, LoadFrom.SERVER);
                }
            });
        }

        @Override
        public void onFailure(Throwable error, String content) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadDataListener.onFailed("");
                }
            });
        }

    }

    /**
     * Asks CircleManager to ignore the request. On success the result is cast to a Friend list and
     * passed to the listener, and then a delete event is sent for its first element; on failure
     * only the server message is forwarded.
     */
    public void ignoreFriendRequest(String friendId,
            final LoadDataListener<Friend> loadDataListener) {
        CircleManager cm = mCircleContext.getManager(CircleManager.class);
        cm.agree2BeFriend(CircleManager.Agree_Friend.IGNORE, friendId,
                new StatusListener() {

                    @Override
                    public void onFinish(StatusResponse response, Object result) {
                        List<Friend> friends = (List<Friend>) result;
                        loadDataListener.onFinish(friends, LoadFrom.SERVER);
                        mCircleContext.notifyDelete(Friend.class, 0, friends.get(0));
                    }

                    @Override
                    public void onFailed(int code, String message, Object result) {
                        loadDataListener.onFailed(message);
                    }

                });
    }

    @Override
    public void onDestory() {
        // Clears only the in-memory caches; stored rows stay in the database.
        personInfoCacheList.clear();
        personBroadcastCache.clear();
    }

    @Override
    protected void swichPageDataToDB(List<Broadcast> broadcasts, boolean pulldown,
            LoadDataListener<Broadcast> loadDataListener) {
        // Delegates to the base switch logic, tagging rows with this page's pageTag.
        switchBroadcastToDb(pageTag, broadcasts, loadDataListener, pulldown);
    }
}
