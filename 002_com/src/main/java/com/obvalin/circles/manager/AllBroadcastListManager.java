/*
 * Keeps the in-memory broadcast cache for the full feed (group id -1) and for single groups. It
 * fills the cache from the local database and from paged server requests, and keeps it in step
 * with single-item additions, updates and deletions. allBroadcasts and groupBroadcast back the
 * base class's overridden hooks, and most access to them happens under the inherited mLock
 * read/write lock, while listener callbacks are posted through mHandler. Full-feed pages mostly go
 * through base-class loaders; group pages go to BroadcastResponseHandler, which replaces a group's
 * list on pull-down and appends on later pages. When paging the full feed, checkFault and
 * loadBroadcastFromDB4Count compare rows flagged isFromDb 0 and 1 to choose between the server and
 * local rows.
 */
package com.obvalin.circles.manager;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.http.RequestParams;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.model.UserAvartarModel;
import com.obvalin.circles.response.BroadcastResponse;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.NetworkHelpers;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/**
 * 全部说说缓存。
 */
public class AllBroadcastListManager extends BaseBroadcastListManager {

    /**
     * Created lazily by getAllListManager and reused by every later call.
     */
    private static AllBroadcastListManager INSTANCE;
    /**
     * Cache for the full feed. getBroadcastList returns this list itself, so loaders that report
     * getBroadcastList hand listeners the live list.
     */
    private List<Broadcast> allBroadcasts = new ArrayList<Broadcast>();

    /**
     * Per-group caches keyed by group id. A pull-down response replaces a group's list and a later
     * page appends to it, and addBroadcast prepends to every group except key -2.
     */
    private Map<Long, List<Broadcast>> groupBroadcast = new HashMap<Long, List<Broadcast>>();
    /**
     * Last group id passed to loadBroadcastFromCache or loadBroadcastFromServer; -1 selects the
     * full feed.
     */
    private long mGroupId = -1L;

    /**
     * Static map, emptied in onDestory together with both caches.
     */
    public static ConcurrentHashMap<Long, String> map4UpdateDatas = new ConcurrentHashMap<Long, String>();



    private AllBroadcastListManager() {
        // Every query and insert in this class filters or tags rows with this pageTag value in
        // broadcastBelong.
        pageTag = "1";
    }

    /**
     * get the instance of AllBroadcastListManager
     */
    static final AllBroadcastListManager getAllListManager() {
        // Locking on the class object makes the null check and the construction one step, so
        // concurrent first callers share a single instance.
        synchronized (AllBroadcastListManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new AllBroadcastListManager();
            }

        }
        return INSTANCE;
    }

    @Override
    public void init() {
        // The base init runs before the seed query is queued.
        super.init();
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    // Seed query: up to 20 rows for this pageTag with isFromDb 0, sorted by state
                    // and then by time, both descending.
                    final List<Broadcast> broadcasts = mDbHelper.getBroadcastDao().queryBuilder()
                            .orderBy("state", false).orderBy("time", false)
                            .limit(Long.parseLong("20")).where()
                            .eq("broadcastBelong", pageTag).and().eq("isFromDb", 0)
                            .query();
                    // Related data is loaded before the rows can reach the cache.
                    loadBroadcastRelationData(broadcasts);

                    mLock.writeLock().lock(); // 写锁
                    try {
                        // The seed is applied only to an empty cache, so rows that another load
                        // added before this runnable ran are kept and the seed is discarded.
                        if (allBroadcasts.isEmpty()) {
                            allBroadcasts.addAll(broadcasts);
                        }

                        LogF.d("listcache", "init allBroadcasts size = " + allBroadcasts.size());
                    } finally {
                        mLock.writeLock().unlock();
                    }

                } catch (SQLException e) {
                    // On a query failure the cache is left as it was and nobody is called back.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestory() {
        super.onDestory();
        groupBroadcast.clear();
        allBroadcasts.clear();
        map4UpdateDatas.clear();
    }

    /**
     * Group -1 goes to the base loader. Any other group copies only the cached entries whose
     * isattention is 1, and an unknown group gives an empty list rather than null.
     */
    public void loadBroadcastFromCache(long groupId, final LoadDataListener<Broadcast> loadDataListener) {
        mGroupId = groupId;
        if (groupId == -1L) {

            super.loadBroadcastFromCache(loadDataListener);

        } else {

            final List<Broadcast> list = groupBroadcast.get(groupId);
            final List<Broadcast> datas = new ArrayList<Broadcast>();
            if (list != null) {
                for (Broadcast broadcast : list) {
                    if(broadcast.isattention== 1){
                        datas.add(broadcast);
                    }

                }
            }
            // The result is posted through mHandler even though it comes from memory, so onFinish
            // runs after this method returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadDataListener.onFinish(datas, LoadFrom.CACHE);
                }
            });
        }
    }

    /**
     * Both branches ask for 20 items. A group request adds circlesid and uses a handler with
     * isPullDown true, so the response replaces that group's cached list.
     */
    public void loadBroadcastFromServer(long groupId, final LoadDataListener<Broadcast> loadDataListener) {
        mGroupId = groupId;

        RequestParams params = new RequestParams();
        params.put("count", "20");
        if (groupId == -1L) { // all broadcast
            super.loadBroadcastFromServer("http://203.0.113.2:80/circles/broadcast/list", params, loadDataListener);
        } else // group broadcast
        {

            params.put("circlesid", groupId + "");
            httpClient.get("http://203.0.113.2:80/circles/broadcast/list", params, new BroadcastResponseHandler(true, groupId, loadDataListener));
        }
    }

    /**
     * For the full feed, checkFault decides the source: true sends the page request to the server
     * through the base loader, and false reads it from the database. Group pages always go to the
     * server with isPullDown false, so results are appended.
     */
    public void getNextPageBroadcastByGroup(long groupId, long offset,
                                            final LoadDataListener<Broadcast> loadDataListener) {
        RequestParams params = new RequestParams();
        params.put("count", "20");
        params.put("offset", offset + "");


        if (groupId == -1L) {// all

            if(checkFault(offset)) {
                LogF.d("listcache", "have fault load4Server");
                super.loadNextPageBroadcast(loadDataListener, "http://203.0.113.2:80/circles/broadcast/list", params);

            }else{
                LogF.d("listcache", "no have fault load4DB");
                loadBroadcastFromDB4Count(offset,loadDataListener);
            }

        } else {

            params.put("circlesid", groupId + "");
            httpClient.get("http://203.0.113.2:80/circles/broadcast/list", params, new BroadcastResponseHandler(false, groupId, loadDataListener));
        }
    }

    /**
     * 加载　线上分页断错时候加载所有整页的数据
     */
    private void loadBroadcastFromDB4Count(long offset,final LoadDataListener<Broadcast> loadDataListener) {


        // Example with offset 500: the first query takes up to 20 rows with broadid below 500 and
        // isFromDb 0, newest id first, for example ids 499 down to 480.
        try {

            final List<Broadcast> list = mDbHelper.getBroadcastDao().queryBuilder()
                    .orderBy("broadid", false).limit(Long.parseLong("20")).where()
                    .eq("broadcastBelong", pageTag).and()
                    .raw("broadid"+" < "+offset).and()
                    .eq("isFromDb", 0).query();
            loadBroadcastRelationData(list);

            LogF.d("listcache", "loadBroadcastFromDB4Count broadcast size = " + list.size());

            // isHave stays false and offerset4Db stays 0 unless the check below finds a flagged
            // row; an empty first query skips the check.
            boolean isHave = false;
            long  offerset4Db = 0;


            if(!list.isEmpty()){

                //此对位查询的是否发生断错的情况。如果发生就去线上（请求数据的第一页）
                List<Broadcast> list2 = mDbHelper.getBroadcastDao().queryBuilder()
                        .orderBy("broadid", false).limit(Long.parseLong("20")).where()
                        .eq("broadcastBelong", pageTag).and()
                        .eq("isFromDb", 1).and()
                        .raw("broadid"+" < "+offset).and()
                        .raw("broadid"+" > "+list.get(list.size()-1).broadid).query();


                // A match is a row with isFromDb 1 whose broadid lies strictly between the oldest
                // local row and offset. With 499..480 found and a flagged row 490, isHave becomes
                // true and offerset4Db becomes 490, the largest such id, because list2 is sorted
                // in descending order.
                if(!list2.isEmpty()){
                    isHave = true;
                    offerset4Db = list2.get(0).broadid;
                }

            }

            LogF.d("listcache", "loadBroadcastFromDB4Count 20 isHave = " + isHave);


            // Online with a match, the next page is requested from the server starting at the
            // flagged id. Online without a match, the local rows are shown and a server page is
            // also requested. Offline, only the local rows are shown.
            if (NetworkHelpers.isNetworkAvailable(mContext)) {
                if(isHave){// 去线上

                    RequestParams params = new RequestParams();
                    params.put("count", "20");
                    params.put("offset", offerset4Db + "");
                    LogF.d("listcache", "loadBroadcastFromDB4Count isHave offerset = " + offerset4Db);
                    super.loadNextPageBroadcast(loadDataListener, "http://203.0.113.2:80/circles/broadcast/list", params);

                }else{//去本地
                    // originList is the live cache, so after updateUI appends the local rows it
                    // already contains them.
                    List<Broadcast> originList = getBroadcastList();
                    updateUI(originList,list,loadDataListener);

                    // 去线上
                    RequestParams params = new RequestParams();
                    params.put("count", "20");
                    // The offset comes from originList after the local rows were appended, so the
                    // server page continues past them.
                    params.put("offset", getLastBroadcast(originList) + "");
                    LogF.d("listcache", "loadBroadcastFromDB4Count is no Have offerset = " + getLastBroadcast(originList));
                    super.loadNextPageBroadcast(loadDataListener, "http://203.0.113.2:80/circles/broadcast/list", params);
                }

            } else {// 无线上就直接刷新界面

                // If the local query returned nothing, updateUI does nothing and the listener gets
                // no callback.
                updateUI(getBroadcastList(),list,loadDataListener);
            }

        } catch (SQLException e) {
            // A query failure is only printed and the listener is not called.
            e.printStackTrace();
        }
    }

    private void updateUI(List<Broadcast> originList,List<Broadcast> list,final LoadDataListener<Broadcast> loadDataListener){
        // Acts only on a non-empty list. It appends with isServerData true, so no state-0 entries
        // are pruned, and reports the whole cache with LoadFrom.DB directly on the calling thread.
        if (!list.isEmpty()) {

            Util4Broadcast.initBroadcast(list, mContext);
            cacheBroadcast(list, true);
            LogF.d("listcache", "loadBroadcastFromDB4Count is no Have db finish");
            loadDataListener.onFinish(originList, LoadFrom.DB);

        }
    }


    /**
     * 对于我的信息是否存在让断错。
     */
    private boolean checkFault(long offset) {
        // Without a network this always returns false, so the caller reads local rows. Online, it
        // returns true when a row with broadid offset - 1, isFromDb 1 and this pageTag exists;
        // offset 500 looks for broadid 499.
        boolean have = false;
        if (!NetworkHelpers.isNetworkAvailable(mContext)) {
            LogF.d("listcache", "checkFault 无网络 ");

        } else {

			/*
			 * 上一个参的nexttag.  比如是20.nexttag就是19.
			 * 
			 */
            try {
                List<Broadcast> list = mDbHelper.getBroadcastDao().queryBuilder().where()
                        .eq("broadcastBelong", pageTag).and().eq("broadid", offset - 1).and()
                        .eq("isFromDb", 1).query();
                if (list.isEmpty()) {
                    have = false;

                    LogF.d("listcache", "checkFault broadcast isEmpty");
                } else {
                    have = true;

                }

            } catch (SQLException e) {
                e.printStackTrace();
                // A failed query counts as true, which sends the caller to the server.
                have = true;
            }

        }
        return have;
    }

    @Override
    protected Broadcast getBroadcastByBid(long bid) {
        if (LogF.DEBUG) {
            LogF.d("BroadcastManager", "getBroadcastByBid from AllBroadcastListManager cache,bid = " + bid);
        }
        // The read lock covers both scans and is released in finally even on the early returns.
        mLock.readLock().lock(); // 读锁
        try {

            Broadcast broadcast = null;
            // The flat cache is searched first; the first entry with a matching id wins, and null
            // means no cache holds it.
            for (Broadcast b : allBroadcasts) {
                if (b.broadid == bid) {
                    broadcast = b;

                    LogF.d("BroadcastManager", "getBroadcastByBid from AllBroadcastListManager(all) success,broadcast = "
                            + broadcast);
                    return broadcast;
                }
            }
            Iterator<Map.Entry<Long, List<Broadcast>>> iterator = groupBroadcast.entrySet().iterator();
            Map.Entry<Long, List<Broadcast>> entry;
            List<Broadcast> list;
            while (iterator.hasNext() && broadcast == null) {
                entry = iterator.next();
                list = entry.getValue();
                for (Broadcast b : list) {
                    if (bid == b.broadid) {
                        broadcast = b;

                        LogF.d("BroadcastManager",
                                "getBroadcastByBid from AllBroadcastListManager(group map) success,broadcast = "
                                        + broadcast);
                        return broadcast;
                    }
                }
            }
            return broadcast;

        } finally {
            mLock.readLock().unlock();
        }
    }

    @Override
    protected void deleteBroadcastByBid(long bid) {
        if (LogF.DEBUG) {
            LogF.d("BroadcastManager", "deleteBroadcastByBid from AllBroadcastListManager cache,bid = " + bid);
        }
        // The write lock is held while every entry with this id is removed from the flat cache and
        // from every group list.
        mLock.writeLock().lock(); // 写锁
        try {

            Iterator<Broadcast> iterator = allBroadcasts.iterator();
            while (iterator.hasNext()) {
                Broadcast b = iterator.next();
                if (b.broadid == bid) {
                    iterator.remove();
                    LogF.d("BroadcastManager", "deleteBroadcastByBid from AllBroadcastListManager all ,broadcast = " + b);
                }
            }
            Iterator<Map.Entry<Long, List<Broadcast>>> iterator0 = groupBroadcast.entrySet().iterator();
            Map.Entry<Long, List<Broadcast>> entry;
            List<Broadcast> list;
            while (iterator0.hasNext()) {
                entry = iterator0.next();
                list = entry.getValue();
                Iterator<Broadcast> iterator1 = list.iterator();
                while (iterator1.hasNext()) {
                    Broadcast b = iterator1.next();
                    if (b.broadid == bid) {
                        iterator1.remove();
                        LogF.d("BroadcastManager", "deleteBroadcastByBid from AllBroadcastListManager page,broadcast = "
                                + b);
                    }
                }
            }
            // The database delete runs while the write lock is still held, so readers wait for it;
            // any exception is printed and the lock is still released.
            deleteBroadcastFromDB(bid);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    @Override
    protected void loadFromDB(final LoadDataListener<Broadcast> loadDataListener) {
        executeDBOperation(new Runnable() {
            public void run() {
                try {
                    // Unlike init, this query has no limit: every isFromDb 0 row for this pageTag,
                    // sorted by state and then by time.
                    final List<Broadcast> broadcasts = mDbHelper.getBroadcastDao().queryBuilder()
							.orderBy("state", false)
							.orderBy("time", false)
							.where().eq("broadcastBelong", pageTag)
							.and().eq("isFromDb", 0).query();
                    loadBroadcastRelationData(broadcasts);
                    if (LogF.DEBUG) {
                        LogF.d("BroadcastManager", "get allbroadcast from db,size = " + (broadcasts != null ? broadcasts.size() : 0));
                    }
                    mLock.writeLock().lock(); // 写锁
                    try {
                        final List<Broadcast> oldDatas = getBroadcastList();

                        // The emptiness check and the fill share the write lock, so no other
                        // writer can fill the cache between them.
                        if (oldDatas == null || oldDatas.isEmpty()) {
                            cacheBroadcast(broadcasts, true);
                            if (LogF.DEBUG) {
                                LogF.d("BroadcastManager", "update cache broadcast from db success");
                            }
                        }

                    } finally {
                        mLock.writeLock().unlock();
                    }

                    // The listener always receives the database rows, even when the cache was
                    // already full and was left unchanged.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadDataListener.onFinish(broadcasts, LoadFrom.DB);
                        }
                    });

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void insertPageDataToDB(List<Broadcast> list, boolean isServerData) {
        // isServerData is inverted before it is passed as the third argument.
        insertBroadcastToDB(pageTag, list, !isServerData);
    }

    @Override
    protected List<Broadcast> getBroadcastList() {
        return allBroadcasts;
    }

    @Override
    protected void updateBroadcastByBid(final long bid, final Broadcast broadcast) {

        // A null broadcast is ignored. Otherwise the lists are updated under the write lock, the
        // update is announced through mHandler, and the database write is queued with
        // executeDBOperation.
        if (broadcast != null) {
            mLock.writeLock().lock();
            try {
                updateList(allBroadcasts, broadcast, bid);
                Iterator<Map.Entry<Long, List<Broadcast>>> iterator = groupBroadcast.entrySet().iterator();
                Map.Entry<Long, List<Broadcast>> entry;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    updateList(entry.getValue(), broadcast, bid);
                }

            } finally {
                mLock.writeLock().unlock();
            }
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mCircleContext.notifyUpdate(Broadcast.class, bid, broadcast);
                }
            });
            executeDBOperation(new Runnable() {
                @Override
                public void run() {
                    updateBroadcastFromDB(bid, broadcast);
                }
            });
        }
    }

    @Override
    protected void cacheBroadcast(List<Broadcast> list, boolean isServerData) {
        mLock.writeLock().lock(); // 写锁
        try {
            // For non-server data, every state-0 entry is removed from the cache. First, its
            // comments with status 2 are added to any incoming item with the same broadid.
            // Example: cached id 7 (state 0) holds comments with status 2 and 1, so incoming id 7
            // gains the status-2 comment and the old id 7 is dropped.
            if (!isServerData) {
                Iterator<Broadcast> iterator = allBroadcasts.iterator();
                while (iterator.hasNext()) {
                    Broadcast broadcast = iterator.next();

                    if (broadcast.state == 0) {

                        for (Broadcast item : list) {
                            if (broadcast.broadid == item.broadid) {
                                for (Comment comment : broadcast.commentlist) { // 吧新增的添加到后刷新的里面
                                    if (comment.status == 2) {
                                        item.commentlist.add(comment);
                                    }
                                }
                            }
                        }
                        iterator.remove();
                    }
                }

            }
            // A null list leaves the cache pruned but adds nothing.
            if (list != null) {
                allBroadcasts.addAll(list);
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

    @Override
    protected void addBroadcast(final Broadcast b) {
        if (LogF.DEBUG) {
            LogF.d("BroadcastManager", "addBroadcast callback , b = " + b + ",cache size = " + allBroadcasts.size());
        }
        // Only state-1 broadcasts are handled. They are put first in the flat cache and in each
        // group list, then queued for database insertion with isServerData false; other states are
        // ignored.
        if (b.state == 1) {
            allBroadcasts.add(0, b);
            Iterator<Map.Entry<Long, List<Broadcast>>> iterator = groupBroadcast.entrySet().iterator();
            Map.Entry<Long, List<Broadcast>> entry;
            while (iterator.hasNext() && b != null) {
                entry = iterator.next();
                // The Long key is unboxed, so this compares the value -2, not object identity.
                if (entry.getKey() != -2L) {
                    entry.getValue().add(0, b);
                }
            }
            final List<Broadcast> datas = new ArrayList<Broadcast>();
            datas.add(b);
            executeDBOperation(new Runnable() {
                @Override
                public void run() {
                    insertPageDataToDB(datas, false);
                }
            });
        }

    }

    @Override
    protected List<Broadcast> loadUsersBroadcastByUserId(long userId) {
        // Group lists are scanned first, and matches found in several groups are all kept.
        // Flat-cache entries are then added only if their broadid is not already collected, and a
        // new list is returned.
        List<Broadcast> list = new ArrayList<Broadcast>();

        mLock.readLock().lock(); // 读锁
        try {
            for (Map.Entry<Long, List<Broadcast>> entry : groupBroadcast.entrySet()) {
                for (Broadcast b : entry.getValue()) {
                    if (b.userid == userId) {
                        list.add(b);
                    }
                }
            }

            for (Broadcast b : allBroadcasts) {
                if (b.userid == userId && !hasBroadcast(b.broadid, list)) {
                    list.add(b);
                }
            }

            return list;
        } finally {
            mLock.readLock().unlock();
        }

    }

    /**
     * Linear scan by broadid; true on the first match.
     */
    private boolean hasBroadcast(long bid, List<Broadcast> list) {
        boolean has = false;
        for (Broadcast b : list) {
            if (b.broadid == bid) {
                has = true;
                break;
            }
        }
        return has;
    }

    public void clearGroup4Id(long groupId) {

        // Removes the entry whose key equals groupId, compared by value after unboxing; a missing
        // group changes nothing.
        Iterator<Map.Entry<Long, List<Broadcast>>> iterator = groupBroadcast.entrySet().iterator();
        Map.Entry<Long, List<Broadcast>> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            if (entry.getKey() == groupId) {
                iterator.remove();
            }
        }
    }

    /**
     * Handles one server page for a group (or for -1 in the append path). isPullDown selects
     * replace or append, and isRefrash records whether the current user's avatar or name changed.
     */
    private class BroadcastResponseHandler extends AsyncHttpResponseHandler {
        private LoadDataListener<Broadcast> loadDataListener;
        private boolean isPullDown;
        private long groupId;
        private boolean isRefrash = false;


        public BroadcastResponseHandler(boolean isPullDown, long groupId, LoadDataListener<Broadcast> loadDataListener) {
            this.isPullDown = isPullDown;
            this.groupId = groupId;
            this.loadDataListener = loadDataListener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {
            JsonHandler<BroadcastResponse> jsonHandler = new JsonHandler<BroadcastResponse>(BroadcastResponse.class);
            BroadcastResponse response = Util4Broadcast.getGsonInstance().fromJson(responseBody,
                    BroadcastResponse.class);

            // A response without data is reported to the listener as a failure. The list from
            // modifyAttachment is used in later steps that dereference it, so a null there fails
            // in those steps.
            if (response == null || response.data == null) {
                onFailure(null, responseBody);
                return;
            }
            final List<Broadcast> list = modifyAttachment(response.data);
            Util4Broadcast.initBroadcast(list, mContext);

            if (list != null && !list.isEmpty()) {
                // Sorts by broadid, highest first. The comparator never returns 0, so entries with
                // equal ids keep no defined order.
                Collections.sort(list, new Comparator<Broadcast>() {
                    @Override
                    public int compare(Broadcast lhs, Broadcast rhs) {
                        return lhs.broadid >= rhs.broadid ? -1 : 1;
                    }
                });
            }

            mLock.writeLock().lock(); // 写锁
            try {

                // A pull-down stores the page as the group's whole list. Otherwise group -1 is
                // written to the database and appended to the flat cache, and a group page is
                // appended to its list, which is created if absent.
                if (isPullDown) {
                    groupBroadcast.put(groupId, list);
                } else {
                    if (groupId == -1L) {
                        insertPageDataToDB(list, false);
                        allBroadcasts.addAll(list);
                    } else {
                        List<Broadcast> groupList = groupBroadcast.get(groupId);
                        if (groupList == null) {
                            groupList = new ArrayList<Broadcast>();
                            groupBroadcast.put(groupId, groupList);
                        }
                        groupList.addAll(list);
                    }

                }

            } finally {
                mLock.writeLock().unlock();
            }

            // Entries by the current user are compared with the stored portrait and name. Any
            // difference is saved to Account and sets isRefrash, so the callback announces a
            // UserAvartarModel update.
            for (Broadcast b : list) {
                if (b.userid == Account.getUserId()) {
                    if (!b.portraituri.equals(Account.getProtraiturl())) {
                        isRefrash = true;
                        Account.setPortraiturl(b.portraituri);
                    }
                    if (!b.username.equals(Account.getUsername())) {
                        isRefrash = true;
                        Account.setUsername(b.username);
                    }
                }
            }


            // callback
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isRefrash) {
                        mCircleContext.notifyUpdate(UserAvartarModel.class, 1L, null);
                    }
                    // The listener receives the whole cached list for the feed or group, not just
                    // the new page.
                    if (groupId == -1L) {
                        loadDataListener.onFinish(allBroadcasts, LoadFrom.SERVER);
                    } else {
                        loadDataListener.onFinish(groupBroadcast.get(groupId), LoadFrom.SERVER);
                    }
                }
            });

        }

        @Override
        public void onFailure(final Throwable error, String content) {
            // callback
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    // An HTTP error reports its status code as text. Any other error reports
                    // "1000", including the null error sent by onSuccess when the response has no
                    // data.
                    if (error instanceof HttpResponseException) {
                        int statusCode = ((HttpResponseException) error).getStatusCode();
                        loadDataListener.onFailed(statusCode + "");
                    } else {

                        loadDataListener.onFailed("1000");
                    }

                }
            });
        }
    }

    @Override
    protected void swichPageDataToDB(List<Broadcast> list, boolean isRefresh,
                                     LoadDataListener<Broadcast> loadDataListener) {
        // Delegates with this manager's pageTag; note that isRefresh moves to the last argument.
        switchBroadcastToDb(pageTag, list, loadDataListener, isRefresh);
    }

}
