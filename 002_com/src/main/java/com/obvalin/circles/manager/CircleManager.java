/*
 * Keeps a user's circle groups, friends and friend-to-group links in step across a remote HTTP
 * service, local ORMLite tables and an in-memory group list. Server calls go through httpClient
 * with AsyncHttpResponseHandler callbacks. Their results are written to the friend,
 * friendandcirclegroup and circle-group tables by Runnables handed to executeDBOperation. Listener
 * calls and mCircleContext change notices are posted through mHandler. One read-write lock guards
 * the cached group list, the shared search list and most database Runnables. The group and friend
 * sync versions are kept in the user's SharedPreferences and sent back on the next fetch.
 */
package com.obvalin.circles.manager;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.obvalin.circles.R;
import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.model.CircleGroupParamsModel;
import com.obvalin.circles.model.EnumFriendType;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.FriendAndCircleGroup;
import com.obvalin.circles.model.FriendMembersModel;
import com.obvalin.circles.model.FriendsGroupModel;
import com.obvalin.circles.model.Hidden;
import com.obvalin.circles.model.SeekNewFaceHttpParamsModel;
import com.obvalin.circles.model.SendFriendMembersModel;
import com.obvalin.circles.model.SendMembersEntity;
import com.obvalin.circles.model.Server4RcsFriendsModel;
import com.obvalin.circles.model.SetfriendsGroupJsonEntity;
import com.obvalin.circles.response.CircleGroupResponse;
import com.obvalin.circles.response.Friends4RcsResponse;
import com.obvalin.circles.response.FriendsMembersResponse;
import com.obvalin.circles.response.FriendsResponse;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.OperVersionResponse;
import com.obvalin.circles.response.PerContactsInfoResponse;
import com.obvalin.circles.response.Response4CreateOneCircle;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.TextUtil;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.StringEntity;

/**
 * Relies on the inherited mHandler, httpClient, mDbHelper, mContext, mCircleContext,
 * executeDBOperation and loadUserBroadcast, none of which are declared in this class.
 */
public class CircleManager extends BroadcastManager {

    private static final String TAG = CircleManager.class.getSimpleName();

    /**
     * Groups as last loaded from the server or the circle-group table, each carrying prots from
     * getMemsAvatarsByGroupId and memberCount from getMemCountsByGroupId at load time. Loads
     * refill it in place with clear and addAll, never by reassigning. So the list returned by
     * getCacheGroup and handed to listeners is the same object that later loads rewrite. Most
     * writers hold the write lock of mLock while changing it.
     */
    private List<CircleGroup> cacheGroup = new ArrayList<CircleGroup>();

    /**
     * Guards cacheGroup, tempSearchFriendList and the database Runnables. Nearly every path takes
     * the write lock, even pure reads. Only createCircleGroup and getFriendByCircleGroupIdFromDB
     * take the read lock, so those two can overlap each other but never a writer. The lock is
     * reentrant, so a thread already holding the write lock can take it again without blocking.
     */
    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    /**
     * Result list shared by the group-filter queries. getFriendByCircleGroupIdFromDB clears and
     * refills this same object and hands it to its listener. getFriendNotInGroupIdsFromDB instead
     * replaces the field with a fresh query result. A listener may therefore hold a list that a
     * later call of the first kind empties.
     */
    private List<Friend> tempSearchFriendList = new ArrayList<Friend>();

    /**
     * Maps userid to membersStatus. It is filled by updataFriendMembers after a status fetch and
     * read first by getFriendMembers(long). Nothing in this class removes entries, so a status
     * stays until the next fetch overwrites it.
     */
    private Map<Long, Integer> membersList = new HashMap<Long, Integer>();

    private static CircleManager INSTANCE;

    private CircleManager() {
    }
    /**
     * Creates the single instance lazily, under a lock on the class object, so two first callers
     * cannot build two managers. INSTANCE is set once here and never cleared in this class, so the
     * read after the block always sees the built instance.
     */
    static final CircleManager getCircleManager() {
        synchronized (CircleManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new CircleManager();
            }
        }
        return INSTANCE;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onDestory() {

    }

    /**
     * Serves groups by the cheapest route. If cacheGroup has entries they are posted at once,
     * tagged CACHE. Otherwise the table is read through getCircleGroupFromDB and the result is
     * posted, tagged DB. Every result reaches callBack through mHandler.
     */
    public void loadFromCache(final LoadDataListener<CircleGroup> callBack) {
        if (LogF.DEBUG)
            LogF.d(TAG, "get circlegroup from cache, total size = " + cacheGroup.size());
        if (cacheGroup.size() > 0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFinish(cacheGroup, LoadFrom.CACHE);
                }
            });
        } else {
            // This inner listener is called from the database Runnable, so each result is
            // re-posted through mHandler before it reaches callBack. The logged size is that of
            // cacheGroup, which getCircleGroupFromDB fills just before calling onFinish.
            getCircleGroupFromDB(new SimpleLoadlistenerImpl<CircleGroup>() {
                public void onFinish(final List<CircleGroup> data, LoadFrom from) {
                    if (LogF.DEBUG)
                        LogF.d(TAG, "get circlegroup from db success, total size = "
                                + cacheGroup.size());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFinish(data, LoadFrom.DB);
                        }
                    });

                }

                // A read failure is turned into onFinish with the current cacheGroup, so callers
                // of loadFromCache never see onFailed.
                public void onFailed(String errorcode) {
                    if (LogF.DEBUG)
                        LogF.d(TAG, "get circlegroup from db fail");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFinish(cacheGroup, LoadFrom.DB);
                        }
                    });
                }
            });
        }
    }

    /**
     * Fetches the group list, sending the stored group version. On success, a non-empty circlelist
     * replaces cacheGroup, and every cached group's prots and memberCount are recomputed from
     * local tables. The table is rewritten only when the list was replaced; an empty answer just
     * returns the current cache. Errors reach callBack.onFailed as the HTTP status code in text
     * form, or as "1000" for anything else.
     */
    public void getCricleGroupFromServer(final LoadDataListener<CircleGroup> callBack) {
        if (LogF.DEBUG)
            LogF.d(TAG, "get circlegroup from server");
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String version = getCurrentCirclesVersion();
        params.put("CIRCLE_GROUPS_VERSION_4_CURRENT_USER", version);
        httpClient.get("http://203.0.113.2:80/circles/person/circles", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                // The whole parse-and-replace runs under the write lock, so no other locked path
                // sees cacheGroup half cleared. The finally block releases the lock on every path,
                // including a parse exception.
                mLock.writeLock().lock();
                try {
                    JsonHandler<CircleGroupResponse> jsonHandler = new JsonHandler<CircleGroupResponse>(
                            CircleGroupResponse.class);
                    CircleGroupResponse jsonBean = jsonHandler.parseToBean(content);

                    boolean hasNewFresh = false;
                    if (jsonBean.data != null && jsonBean.data.size() > 0) {
                        // The version of the first data entry is stored even when its circlelist
                        // is empty. For example, a reply with version "7" and no groups still
                        // moves the stored version to 7 and leaves cacheGroup as it was.
                        setCurrentCirclesVersion(jsonBean.data.get(0).version);
                        List<CircleGroup> group = jsonBean.data.get(0).circlelist;
                        if (group != null && group.size() > 0) {
                            // The cache is replaced in place; hasNewFresh records that the table
                            // must be rewritten to match it.
                            cacheGroup.clear();
                            cacheGroup.addAll(group);
                            hasNewFresh = true;
                        }
                    }
                    // Portraits and counts come from local friend data, not from the reply. They
                    // are therefore refreshed for the existing cache as well when nothing new
                    // arrived.
                    if (cacheGroup != null && cacheGroup.size() > 0) {
                        for (CircleGroup circleGroup : cacheGroup) {
                            circleGroup.prots = getMemsAvatarsByGroupId(circleGroup.circlesid);
                            circleGroup.memberCount = getMemCountsByGroupId(circleGroup.circlesid);
                        }
                    }

                    if (LogF.DEBUG)
                        LogF.d(TAG, "get circlegroup from server success, hasNewFresh= "
                                + hasNewFresh);

                    // insertCircleGroupToDB with isToAddFlag false empties the circle-group table
                    // first, so the table ends up holding exactly cacheGroup. The lock is
                    // reentrant, so a Runnable that executeDBOperation runs on this same thread
                    // passes the write lock taken above. On any other thread it waits until this
                    // callback's finally block releases the lock.
                    if (hasNewFresh) {
                        insertCircleGroupToDB(cacheGroup, false,
                                new SimpleLoadlistenerImpl<CircleGroup>() {
                            public void onFinish(List<CircleGroup> obj, LoadFrom from) {
                                super.onFinish(obj, from);

                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the first group is announced through notifyUpdate.
                                        // An empty cache skips the notice but still reaches
                                        // onFinish.
                                        if (cacheGroup.size() > 0) {
                                            mCircleContext.notifyUpdate(CircleGroup.class,
                                                    cacheGroup.get(0).circlesid, cacheGroup.get(0));
                                        }

                                        callBack.onFinish(cacheGroup, LoadFrom.SERVER);
                                    }
                                });
                            }

                            public void onFailed(String errorcode) {
                                super.onFailed(errorcode);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onFailed("1000");
                                    }
                                });
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFinish(cacheGroup, LoadFrom.SERVER);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception during parsing or refreshing lands here, for example a null
                    // parse result reaching jsonBean.data. cacheGroup is emptied, so the next
                    // loadFromCache goes back to the table, and "1000" is reported.
                    e.printStackTrace();
                    cacheGroup.clear();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailed("1000");
                        }
                    });

                } finally {
                    mLock.writeLock().unlock();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // An HttpResponseException carries the server's status code, which is passed on as
                // text such as "404". Every other failure is reported as "1000".
                if (error instanceof HttpResponseException) {
                    final HttpResponseException httpError = (HttpResponseException) error;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailed(httpError.getStatusCode() + "");
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailed("1000");
                        }
                    });
                }
            }
        });

    }

    /***
     * 从数据库种获取Circle列表
     *
     * @param listener
     */

    private void getCircleGroupFromDB(final LoadDataListener<CircleGroup> listener) {
        // Reads every row of the circle-group table, attaches portraits and member counts, and
        // fills cacheGroup. The cache work runs under the write lock, so it cannot interleave with
        // a server refresh.
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    Dao<CircleGroup, Long> loginDao = mDbHelper.getDao(CircleGroup.class);
                    QueryBuilder<CircleGroup, Long> queryBuilder = loginDao.queryBuilder();
                    final List<CircleGroup> list = queryBuilder.query();
                    mLock.writeLock().lock();
                    try {
                        // cacheGroup may have been filled by another path after the caller checked
                        // it. In that case the rows read here are dropped and neither listener
                        // method is called.
                        if (cacheGroup.isEmpty()) {
                            for (CircleGroup circleGroup : list) {
                                circleGroup.prots = getMemsAvatarsByGroupId(circleGroup.circlesid);
                                circleGroup.memberCount = getMemCountsByGroupId(circleGroup.circlesid);
                            }
                            cacheGroup.addAll(list);
                            listener.onFinish(cacheGroup, LoadFrom.DB);
                        }
                    } finally {
                        mLock.writeLock().unlock();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // onFailed is called straight from the Runnable; loadFromCache re-posts it
                    // through mHandler.
                    listener.onFailed("1000");
                }
            }
        });
    };

    /**
     * Returns one portraituri for each friend row whose userid is linked to groupid in
     * friendandcirclegroup. Because of the IN subquery, a user linked twice still appears once. A
     * NULL column comes back as a null element, no links give an empty array, and any exception
     * gives null. The cursor is closed in finally on every path.
     */
    public String[] getMemsAvatarsByGroupId(long groupid) {

        Cursor mCursor = null;
        try {
            mCursor = mDbHelper
                    .getReadableDatabase()
                    .rawQuery(
                            "select portraituri from  friend where userid in (select userid from friendandcirclegroup where groupid = ? );",
                            new String[] { groupid + "" });
            List<String> result = new ArrayList<String>();
            while (mCursor.moveToNext()) {
                result.add(mCursor.getString(0));
            }
            LogF.i("cwh", "result.size");
            return result.toArray(new String[result.size()]);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        return null;
    }

    /**
     * Counts friend rows linked to groupid. Links that point at users missing from the friend
     * table are not counted, so the result can be lower than the number of link rows. An exception
     * or an empty result gives 0.
     */
    public int getMemCountsByGroupId(long groupid) {

        int count = 0;
        Cursor mCursor = null;
        try {
            mCursor = mDbHelper
                    .getReadableDatabase()
                    .rawQuery(
                            "select count(*)  from  friend where userid in (select userid from friendandcirclegroup where groupid = ? );",
                            new String[] { groupid + "" });
            if (mCursor.moveToFirst()) {
                count = mCursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        return count;
    }

    /***
     * 插入圈子数据到数据库
     *
     * @param group
     * @param isToAddFlag
     * @param callBack
     */
    private void insertCircleGroupToDB(final List<CircleGroup> group,
            final boolean isToAddFlag, final LoadDataListener<CircleGroup> callBack) {
        // Writes groups to the circle-group table inside a database Runnable. With isToAddFlag
        // false the table is emptied first, so the write is a full replace. With true the rows are
        // appended, as CallBack4CreateOneCircle does for one new group. In both cases
        // callBack.onFinish receives cacheGroup, not the group argument. A SQLException clears
        // cacheGroup before onFailed("") is called.
        if (LogF.DEBUG)
            LogF.d(TAG, "insert circlegroup data");
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    Dao<CircleGroup, Long> loginDao = mDbHelper.getDao(CircleGroup.class);
                    if (!isToAddFlag) {
                        // 删除表中所有的数据
                        DeleteBuilder<CircleGroup, Long> deleteCircleGroupBuilder = loginDao
                                .deleteBuilder();
                        int count = deleteCircleGroupBuilder.delete();
                        if (LogF.DEBUG)
                            LogF.d(TAG, "delete circlegroup data, count = " + count);
                    }
                    // 重新添加数据
                    for (CircleGroup circleGroup : group) {
                        // memberCount is recomputed from local links just before each row is
                        // stored. The table therefore reflects the friend tables at write time
                        // rather than whatever value the object carried.
                        circleGroup.memberCount = getMemCountsByGroupId(circleGroup.circlesid);
                        loginDao.create(circleGroup);
                        if (LogF.DEBUG)
                            LogF.d(TAG, "insert circlegroup data, data = " + circleGroup);
                    }
                    callBack.onFinish(cacheGroup, LoadFrom.DB);
                } catch (SQLException e) {
                    e.printStackTrace();
                    cacheGroup.clear();
                    callBack.onFailed("");
                } finally {
                    mLock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * Chooses the fetch by type. RCS sends the stored friend version and is handled by
     * CallBack4GetRCSFriends as an incremental add/remove list. Any other type, including null,
     * always sends version "0" and is handled by CallBack4GetFriendsOrObvalin with that type.
     */
    public void getFriendsFromServer(ReqestFriendType type, final LoadDataListener<Friend> listener) {
        if (LogF.DEBUG)
            LogF.d(TAG, "get friends from server");
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String version;
        if (ReqestFriendType.RCS == type) {
            version = getCurRCSFriendsVersion();
            params.put("friendversion", version);
            httpClient.get("http://203.0.113.2:80/circles/person/friends/rcs", params,
                    new CallBack4GetRCSFriends(listener));
        } else {
            version = "0";
            params.put("friendversion", version);
            httpClient.get("http://203.0.113.2:80/circles/person/friends/prinofen", params,
                    new CallBack4GetFriendsOrObvalin(listener, type));
        }

    }

    /**
     * Handles a full friend reply. The RCS branch treats the reply as a complete replacement for
     * both friend tables. The other branch only stamps the friends and hands them back without
     * storing them. Both branches take the write lock for the parse and release it in finally.
     */
    private class CallBack4GetFriendsOrObvalin extends AsyncHttpResponseHandler {

        private ReqestFriendType currentType;
        private LoadDataListener<Friend> listener;

        public CallBack4GetFriendsOrObvalin(final LoadDataListener<Friend> listener,
                ReqestFriendType type) {
            this.listener = listener;
            this.currentType = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            mLock.writeLock().lock();
            try {
                if (currentType == ReqestFriendType.RCS) {
                    JsonHandler<Friends4RcsResponse> jsonHandler = new JsonHandler<Friends4RcsResponse>(
                            Friends4RcsResponse.class);
                    Friends4RcsResponse jsonBean = jsonHandler.parseToBean(content);

                    List<Server4RcsFriendsModel> data = jsonBean.data;

                    boolean isNeed2Delete = false;

                    // isNeed2Delete becomes true only when the reply has a data entry. With it,
                    // resetFriendsAndFriendGroupsToDB wipes and rebuilds the friend tables;
                    // without it, the stored friends are just read back. If that entry has no
                    // buddylist, flist stays null and the rebuild ends in its catch block, which
                    // reports onFailed.
                    if (jsonBean != null && jsonBean.data != null && jsonBean.data.size() > 0) {
                        setCurRCSFriendsVersion(jsonBean.data.get(0).version);
                        isNeed2Delete = true;
                    }

                    List<Friend> flist = null;
                    if (data != null && data.size() > 0) {
                        flist = data.get(0).buddylist;
                    }
                    if (flist != null && flist.size() > 0) {
                        for (Friend f : flist) {
                            TextUtil.dealSortKey(f); // deal sortKey
                        }
                    }

                    if (LogF.DEBUG)
                        LogF.d(TAG, "get friends from server success, count = "
                                + (flist == null ? 0 : flist.size()));

                    LogF.d(TAG, " ReqestFriendType.RCS  " + "getFriendsFromServer()");

                    resetFriendsAndFriendGroupsToDB(flist, isNeed2Delete,
                            new SimpleLoadlistenerImpl<Friend>() {
                        public void onFailed(String errorcode) {
                            super.onFailed(errorcode);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailed("1000");
                                }
                            });
                        };

                        public void onFinish(final List<Friend> obj, LoadFrom from) {
                            super.onFinish(obj, from);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only friends with status 1 are passed on. For example, a
                                    // result of three friends with statuses 1, 2 and 1 reaches the
                                    // listener as two.
                                    List<Friend> data = new ArrayList<Friend>();
                                    if (obj != null) {
                                        for (Friend f : obj) {
                                            if (1 == f.status) {
                                                data.add(f);
                                            }
                                        }
                                    }
                                    listener.onFinish(data, LoadFrom.SERVER);
                                }
                            });
                        };
                    });
                } else {
                    // Non-RCS reply: every friend is stamped with status 3 and posted directly,
                    // never written to the database. These friends therefore never mix with the
                    // status-1 friends that the other paths store and return.
                    JsonHandler<FriendsResponse> jsonHandler = new JsonHandler<FriendsResponse>(
                            FriendsResponse.class);
                    FriendsResponse jsonBean = jsonHandler.parseToBean(content);

                    final List<Friend> data = jsonBean.data;
                    if (data != null && data.size() > 0) {
                        for (Friend f : data) {
                            TextUtil.dealSortKey(f); // deal sortKey
                            f.status = 3;
                        }
                    }
                    LogF.d(TAG, " ReqestFriendType.Obvalin  " + "getFriendsFromServer()");

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(data, LoadFrom.SERVER);
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed("1000");
                    }
                });
            } finally {
                mLock.writeLock().unlock();
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            if (error instanceof HttpResponseException) {
                final HttpResponseException httpError = (HttpResponseException) error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(httpError.getStatusCode() + "");
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed("1000");
                    }
                });
            }
        }
    }

    /**
     * Handles an incremental RCS friend reply. Entries marked remove are deleted locally, all
     * others are upserted, and the listener receives the resulting status-1 friends. An empty or
     * missing buddylist means nothing changed, so the stored friends are served through
     * getFriendsFromDB instead.
     */
    private class CallBack4GetRCSFriends extends AsyncHttpResponseHandler {

        private LoadDataListener<Friend> listener;

        public CallBack4GetRCSFriends(final LoadDataListener<Friend> listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            mLock.writeLock().lock();
            try {
                JsonHandler<Friends4RcsResponse> jsonHandler = new JsonHandler<Friends4RcsResponse>(
                        Friends4RcsResponse.class);
                Friends4RcsResponse jsonBean = jsonHandler.parseToBean(content);

                List<Server4RcsFriendsModel> data = jsonBean.data;

                if (jsonBean != null && jsonBean.data != null && jsonBean.data.size() > 0) {
                    // The version is stored only when it is non-empty. setCurRCSFriendsVersion
                    // also ignores negative values and throws on non-numeric text; the catch below
                    // turns that into onFailed("1000").
                    if (!TextUtils.isEmpty(jsonBean.data.get(0).version))
                        setCurRCSFriendsVersion(jsonBean.data.get(0).version);
                }

                List<Friend> flist = null;
                if (data != null && data.size() > 0) {
                    flist = data.get(0).buddylist;
                }

                // getFriendsFromDB hands its own Runnable to executeDBOperation and posts its own
                // result, so listener gets the same status-1 list it would after an update.
                // Because the lock is reentrant, that Runnable is not blocked by this callback's
                // write lock if it runs on this thread.
                if (flist == null || flist.isEmpty()) {
                    getFriendsFromDB(listener);
                } else {

                    List<Friend> rcsAddFriends = new ArrayList<Friend>();
                    List<Friend> rcsRemvoeFriends = new ArrayList<Friend>();

                    // An entry whose opType is remove goes to the delete list. Every other entry,
                    // including one with no opType, is added or updated. Only added entries go
                    // through TextUtil.dealSortKey, because removed ones are never stored.
                    for (Friend f : flist) {
                        if (f.opType != null) {
                            if (f.opType == EnumFriendType.remove) {
                                rcsRemvoeFriends.add(f);
                            } else {
                                TextUtil.dealSortKey(f); // deal sortKey
                                rcsAddFriends.add(f);
                            }
                        } else {
                            TextUtil.dealSortKey(f); // deal sortKey
                            rcsAddFriends.add(f);
                        }
                    }
                    // The inner listener filters the rows returned by rcsUpdateFriends down to
                    // status 1 and re-posts them through mHandler, tagged SERVER.
                    rcsUpdateFriends(rcsAddFriends, rcsRemvoeFriends,
                            new SimpleLoadlistenerImpl<Friend>() {
                        public void onFailed(String errorcode) {
                            super.onFailed(errorcode);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailed("1000");
                                }
                            });
                        };

                        public void onFinish(final List<Friend> obj, LoadFrom from) {
                            super.onFinish(obj, from);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    List<Friend> data = new ArrayList<Friend>();
                                    if (obj != null) {
                                        for (Friend f : obj) {
                                            if (1 == f.status) {
                                                data.add(f);
                                            }
                                        }
                                    }
                                    listener.onFinish(data, LoadFrom.SERVER);
                                }
                            });
                        };
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed("1000");
                    }
                });
            } finally {
                mLock.writeLock().unlock();
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            if (error instanceof HttpResponseException) {
                final HttpResponseException httpError = (HttpResponseException) error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(httpError.getStatusCode() + "");
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed("1000");
                    }
                });
            }
        }
    }

    /*
     * add newFriends and delete removeFriends
     */
    public void rcsUpdateFriends(final List<Friend> newFriends, final List<Friend> removeFriends,
            final LoadDataListener<Friend> listener) {

        // rcsUpdateFriends applies an incremental friend change inside one database Runnable.
        // Removals run first through deleteFriend, then each new or changed friend goes through
        // addOrUpdateFriend, then every friend row is read back and annotated with group names.
        // Because removals run first, a user who appears in both lists ends up stored. The
        // listener is called from the Runnable itself, not through mHandler, and receives all rows
        // whatever their status.
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    // The write lock spans the whole update because deleteFriend clears and
                    // refills cacheGroup without taking the lock itself.
                    mLock.writeLock().lock();

                    // 1. if need to delete old friend data
                    if (removeFriends != null && !removeFriends.isEmpty()) {
                        List<Long> uids = new ArrayList<Long>();
                        for (Friend f : removeFriends) {
                            uids.add(f.userid);
                        }
                        deleteFriend(uids);
                    }

                    // 2. add or update new friends data
                    if (newFriends != null && !newFriends.isEmpty()) {
                        for (Friend f : newFriends) {
                            addOrUpdateFriend(f);
                        }
                    }

                    // Group names come from cacheGroup when it has entries, and otherwise straight
                    // from the circle-group table; this fallback does not fill cacheGroup.
                    List<CircleGroup> groups = cacheGroup;
                    if (cacheGroup == null || cacheGroup.size() == 0) {
                        Dao<CircleGroup, Long> loginDao = mDbHelper.getDao(CircleGroup.class);
                        groups = loginDao.queryForAll();
                    }

                    Dao<Friend, Long> friendDao = mDbHelper.getDao(Friend.class);
                    final List<Friend> data = friendDao.queryForAll();
                    setBelongCircleGroupName(data, groups);

                    listener.onFinish(data, LoadFrom.SERVER);

                } catch (SQLException e) {
                    e.printStackTrace();
                    listener.onFailed("1000");
                } finally {
                    mLock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * Makes the stored friend and its group links match the given object by deleting and
     * re-creating both, never updating in place. The friend row is re-inserted only when userid is
     * positive, but the link rows are rebuilt from circles in either case. It is called inside
     * rcsUpdateFriends, which holds the write lock.
     */
    protected void addOrUpdateFriend(Friend friend) throws SQLException {

        // delete then insert frinedData
        Dao<Friend, Long> friendDao = mDbHelper.getDao(Friend.class);
        DeleteBuilder<Friend, Long> deleteBuilder = friendDao.deleteBuilder();
        deleteBuilder.where().eq("userid", friend.userid);
        int deleteCount = deleteBuilder.delete();
        if (LogF.DEBUG)
            LogF.d(TAG, "addOrUpdateFriend deleteCount = " + deleteCount);
        if (friend.userid > 0)
            friendDao.create(friend);
        if (LogF.DEBUG)
            LogF.d(TAG, "addOrUpdateFriend insert friend data,data = " + friend);

        // delete friendRelation then insert friendRelation
        Dao<FriendAndCircleGroup, Long> friendAndGroupDao = mDbHelper
                .getDao(FriendAndCircleGroup.class);
        DeleteBuilder<FriendAndCircleGroup, Long> friendAndGroupBuilder = friendAndGroupDao
                .deleteBuilder();
        friendAndGroupBuilder.where().eq("userid", friend.userid);
        int friendAndGroupCount = friendAndGroupBuilder.delete();
        if (LogF.DEBUG)
            LogF.d(TAG, "delete friendAndGroup data, count = " + friendAndGroupCount);

        String circles = friend.circles;
        String[] tempStr = null;
        if (!TextUtils.isEmpty(circles)) {
            // circles is a semicolon-separated list of group ids. "3;8" gives links to groups 3
            // and 8, and "3;;8" skips the empty piece. A piece that is not a number, or whose
            // insert fails, is logged and skipped without stopping the others.
            tempStr = circles.split(";");
        }
        if (tempStr != null && tempStr.length > 0) {
            for (int i = 0; i < tempStr.length; i++) {
                if (!TextUtils.isEmpty(tempStr[i])) {
                    FriendAndCircleGroup relation = new FriendAndCircleGroup();
                    try {
                        relation.groupid = Long.parseLong(tempStr[i]);
                        relation.userid = friend.userid;
                        friendAndGroupDao.create(relation);
                        if (LogF.DEBUG)
                            LogF.d(TAG, "insert friendAndGroup data,uid = " + relation.userid
                                    + " groupid = " + relation.groupid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /*--
     * 个人通讯录，好友分组版本管理
     */
    public void setCurRCSFriendsVersion(String version) {
        // Stores the friend sync version only if it parses as a long of zero or more. "12" is
        // stored, "-1" is ignored, and non-numeric text throws NumberFormatException to the
        // caller. commit writes synchronously.
        if (!TextUtils.isEmpty(version) && Long.parseLong(version) >= 0) {
            SharedPreferences sp = Account.getUserInfoSharedPreferences(mContext);
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("friendversion", version);
            spe.commit();
        }
    }

    /**
     * "0" is the value returned, and sent to the server, until a friend version has been stored.
     */
    public String getCurRCSFriendsVersion() {
        SharedPreferences sp = Account.getUserInfoSharedPreferences(mContext);
        return sp.getString("friendversion", "0");
    }

    /**
     * Unlike the friend version, any non-empty text is stored as the group version, with no
     * numeric check. An empty or null version leaves the stored one as it is.
     */
    public void setCurrentCirclesVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            SharedPreferences sp = Account.getUserInfoSharedPreferences(mContext);
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("CIRCLE_GROUPS_VERSION_4_CURRENT_USER", version);
            spe.commit();
        }
    }

    public String getCurrentCirclesVersion() {
        SharedPreferences sp = Account.getUserInfoSharedPreferences(mContext);
        return sp.getString("CIRCLE_GROUPS_VERSION_4_CURRENT_USER", "0");
    }

    /**
     * With isNeed2Delete true, the friend and friendandcirclegroup tables are wiped and rebuilt
     * from friends, and the same list is returned annotated with group names. With false, nothing
     * is written and every stored friend row is returned unannotated. The listener is called from
     * the Runnable. Any exception, including a null friends list on the rebuild path, becomes
     * onFailed("1000").
     */
    private void resetFriendsAndFriendGroupsToDB(final List<Friend> friends,
            final boolean isNeed2Delete, final LoadDataListener<Friend> listener) {
        if (LogF.DEBUG)
            LogF.d(TAG, "set friends and friendcirclegroup data");
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();

                    Dao<Friend, Long> friendDao = mDbHelper.getDao(Friend.class);
                    // 1. 先删除原来的表中数据
                    if (isNeed2Delete) {
                        DeleteBuilder<Friend, Long> deleteFriendGroupBuilder = friendDao
                                .deleteBuilder();
                        int deleteCount = deleteFriendGroupBuilder.delete();
                        if (LogF.DEBUG)
                            LogF.d(TAG, "delete friends data, count = " + deleteCount);

                        // 再插入新的数据
                        for (Friend friend : friends) {
                            // A friend without a positive userid is not stored, but it still gets
                            // link rows below under its userid.
                            if (friend.userid > 0)
                                friendDao.create(friend);
                            if (LogF.DEBUG)
                                LogF.d(TAG, "insert friend data,data = " + friend);
                        }
                        // 处理FriendAndCircleGroup
                        Dao<FriendAndCircleGroup, Long> friendAndGroupDao = mDbHelper
                                .getDao(FriendAndCircleGroup.class);
                        DeleteBuilder<FriendAndCircleGroup, Long> friendAndGroupBuilder = friendAndGroupDao
                                .deleteBuilder();
                        // Every link row is removed, not just those of the incoming friends,
                        // because the incoming list replaces the whole friend set.
                        int friendAndGroupCount = friendAndGroupBuilder.delete();
                        if (LogF.DEBUG)
                            LogF.d(TAG, "delete friendAndGroup data, count = "
                                    + friendAndGroupCount);
                        for (Friend f : friends) {
                            String circles = f.circles;
                            String[] tempStr = null;
                            if (!TextUtils.isEmpty(circles)) {
                                tempStr = circles.split(";");
                            }
                            if (tempStr != null && tempStr.length > 0) {
                                for (int i = 0; i < tempStr.length; i++) {
                                    if (!TextUtils.isEmpty(tempStr[i])) {
                                        FriendAndCircleGroup relation = new FriendAndCircleGroup();
                                        try {
                                            relation.groupid = Long.parseLong(tempStr[i]);
                                            relation.userid = f.userid;
                                            friendAndGroupDao.create(relation);
                                            if (LogF.DEBUG)
                                                LogF.d(TAG,
                                                        "insert friendAndGroup data,uid = "
                                                                + relation.userid + " groupid = "
                                                                + relation.groupid);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        // Group names come from cacheGroup or, when it is empty, from the table,
                        // without filling the cache.
                        List<CircleGroup> groups = cacheGroup;
                        if (cacheGroup == null || cacheGroup.size() == 0) {
                            Dao<CircleGroup, Long> loginDao = mDbHelper.getDao(CircleGroup.class);
                            groups = loginDao.queryForAll();
                        }
                        setBelongCircleGroupName(friends, groups);
                        listener.onFinish(friends, LoadFrom.SERVER);
                    } else {
                        final List<Friend> data = friendDao.queryForAll();
                        listener.onFinish(data, LoadFrom.SERVER);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed("1000");
                } finally {
                    mLock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * Upserts friends one by one and skips any without a positive userid. A friend whose userid
     * already has a row is updated; otherwise a row is created. Link rows are not touched here, so
     * circles and friendandcirclegroup can disagree until the next link update. callBack may be
     * null; if it is set, onFinish or onFailure is called from the Runnable.
     */
    private void insertFriendsToDB(final List<Friend> friends, final ExecuteDBCallBack callBack) {
        if (LogF.DEBUG)
            LogF.d(TAG, "insertFriends");
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    // 插入新的数据
                    Dao<Friend, Long> friendDao = mDbHelper.getDao(Friend.class);
                    if (friends != null) {
                        for (Friend friend : friends) {
                            if (friend.userid > 0) {
                                List<Friend> list = friendDao.queryBuilder().where()
                                        .eq("userid", friend.userid).query();
                                if (list != null && list.size() > 0) {
                                    friendDao.update(friend);
                                } else {
                                    friendDao.create(friend);
                                }

                                if (LogF.DEBUG)
                                    LogF.d(TAG, "insert friend data,data = " + friend);
                            }
                        }
                    }
                    if (callBack != null)
                        callBack.onFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null)
                        callBack.onFailure();
                } finally {
                    mLock.writeLock().unlock();
                }
            }
        });
    }

    /***
     * 创建新的圈子
     *
     * @param circleGroupName
     * @param listener
     */
    public void createCircleGroup(final String circleGroupName,
            final LoadDataListener<CircleGroup> listener) {
        // Creates a group on the server after checking locally that no stored group already has
        // circleGroupName. A duplicate is reported as onFailed("400") without any request being
        // sent. The check and the request start run in a database Runnable under the read lock,
        // which keeps writers out only during the check. The reply is handled by
        // CallBack4CreateOneCircle. A SQLException during the check is logged and the listener is
        // never called.
        if (LogF.DEBUG)
            LogF.d(TAG, "create circlegroup from server");

        executeDBOperation(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                try {
                    // readlock
                    mLock.readLock().lock();
                    LogF.d(TAG, "createCircleGroup  under lock");

                    Dao<CircleGroup, Long> circleGroupDao = mDbHelper.getDao(CircleGroup.class);
                    // 检测圈子是否存在
                    List<CircleGroup> list = circleGroupDao.queryBuilder().where()
                            .eq("circlesname", new SelectArg(circleGroupName)).query();
                    if (list != null && list.size() > 0) {
                        // 表示存在
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed("400");
                            }
                        });
                    } else {
                        // 创建新的分组
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.disableHtmlEscaping();
                        Gson gson = gsonBuilder.create();
                        CircleGroupParamsModel group = new CircleGroupParamsModel();
                        group.circlesname = circleGroupName;
                        String strJson = gson.toJson(group);
                        LogF.i(TAG, "CircleGroupParamsModel json=" + strJson);

                        StringEntity entity = null;
                        try {
                            entity = new StringEntity(strJson, "UTF-8");
                        } catch (java.nio.charset.UnsupportedCharsetException e) {
                            e.printStackTrace();
                        }

                        // The request starts while the read lock is still held. The reply is
                        // handled later in CallBack4CreateOneCircle, outside the lock.
                        httpClient.postJson(mContext, "http://203.0.113.2:80/circles/person/circles",
                                entity, "application/json", new CallBack4CreateOneCircle(listener,
                                        circleGroupName));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    mLock.readLock().unlock();
                    LogF.d(TAG, "createCircleGroup  release lock");
                }
            }
        });

    }

    /**
     * Stores the group the server just created. It appends a CircleGroup with the requested name
     * and the returned circlesid to cacheGroup, appends the same row to the table, and reports the
     * whole cacheGroup. The group version is not touched here. A reply with an empty data list
     * calls no listener method.
     */
    private class CallBack4CreateOneCircle extends AsyncHttpResponseHandler {

        private LoadDataListener<CircleGroup> listener;
        private String circleGroupName;

        public CallBack4CreateOneCircle(LoadDataListener<CircleGroup> listener, String circlegroup) {
            this.listener = listener;
            this.circleGroupName = circlegroup;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            if (LogF.DEBUG)
                LogF.d(TAG, "create circle group success, statusCode = " + statusCode);
            JsonHandler<Response4CreateOneCircle> jsonHandler = new JsonHandler<Response4CreateOneCircle>(
                    Response4CreateOneCircle.class);
            Response4CreateOneCircle createRes = jsonHandler.parseToBean(content);

            // Only the id comes from the reply; the name is the one that was sent. memberCount is
            // set when insertCircleGroupToDB stores the row, to the local link count, which is 0
            // for a fresh id.
            if (createRes != null && createRes.data.size() > 0) {
                CircleGroup group = new CircleGroup();
                group.circlesname = circleGroupName;
                group.circlesid = createRes.data.get(0).circlesid;
                cacheGroup.add(group);
                List<CircleGroup> addAllCircleGroups = new ArrayList<CircleGroup>();
                addAllCircleGroups.add(group);
                // isToAddFlag true appends the row instead of wiping the table, so existing groups
                // keep their rows.
                insertCircleGroupToDB(addAllCircleGroups, true,
                        new SimpleLoadlistenerImpl<CircleGroup>() {
                    public void onFinish(List<CircleGroup> obj, LoadFrom from) {
                        super.onFinish(obj, from);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish(cacheGroup, LoadFrom.SERVER);
                            }
                        });
                    }

                    public void onFailed(String errorcode) {
                        super.onFailed(errorcode);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed("1000");
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            if (error instanceof HttpResponseException) {
                final HttpResponseException httpError = (HttpResponseException) error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(httpError.getStatusCode() + "");
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed("1000");
                    }
                });
            }
        }
    }

    /***
     * 修改圈子名称，并将修改记录同步到数据库中
     *
     * @param groupId
     * @param newName
     * @param listener
     */
    public void renameCircleGroup(final long groupId, final String newName,
            final LoadDataListener<CircleGroup> listener) {
        // Renames a group in three stages: a local duplicate check, a PUT with the id and new
        // name, and then, on success, updates to the version, cache and table. The duplicate check
        // runs on the calling thread and reports onFailed("400") directly, not through mHandler.
        // If the check itself throws, the rename goes ahead anyway.
        if (LogF.DEBUG)
            LogF.d(TAG, "rename circlegroup from server");
        try {
            Dao<CircleGroup, Long> circleDao = mDbHelper.getDao(CircleGroup.class);

            List<CircleGroup> list = circleDao.queryBuilder().where()
                    .eq("circlesname", new SelectArg(newName)).query();
            if (list != null && list.size() > 0) {
                // 表示存在
                listener.onFailed("400");
                return;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        CircleGroupParamsModel group = new CircleGroupParamsModel();
        // circlesid is sent as text; for example, groupId 15 becomes "15".
        group.circlesid = groupId + "";
        group.circlesname = newName;
        String strJson = gson.toJson(group);
        LogF.i(TAG, "CircleGroupParamsModel json=" + strJson);

        StringEntity entity = null;
        try {
            entity = new StringEntity(strJson, "UTF-8");
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        httpClient.putJson("http://203.0.113.2:80/circles/person/circles", entity, "application/json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        mLock.writeLock().lock();
                        try {
                            if (LogF.DEBUG)
                                LogF.d(TAG, "rename circle group success, statusCode = "
                                        + statusCode);
                            JsonHandler<OperVersionResponse> jsonHandler = new JsonHandler<OperVersionResponse>(
                                    OperVersionResponse.class);
                            OperVersionResponse jsonBean = jsonHandler.parseToBean(content);

                            // The first data value becomes the new group version through string
                            // concatenation, so its text form is what gets stored.
                            if (jsonBean != null && jsonBean.data.size() > 0) {
                                setCurrentCirclesVersion(jsonBean.data.get(0) + "");
                            }

                            // The cache entry is renamed in place, so lists already handed out by
                            // getCacheGroup show the new name.
                            for (CircleGroup circleGroup : cacheGroup) {
                                if (circleGroup.circlesid == groupId) {
                                    circleGroup.circlesname = newName;
                                    break;
                                }
                            }
                            // 修改数据库中对应的圈子名称
                            updateCircleGroupNameFromDB(groupId, newName);
                            // The listener's onFinish is posted before the notifyUpdate for the
                            // renamed group. updateCircleGroupNameFromDB has only handed its
                            // Runnable to executeDBOperation, so the table change may not be
                            // stored yet when either of them runs.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish(null, LoadFrom.SERVER);
                                }
                            });

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (CircleGroup circleGroup : cacheGroup) {
                                        if (circleGroup.circlesid == groupId) {
                                            mCircleContext.notifyUpdate(CircleGroup.class, groupId,
                                                    circleGroup);
                                            break;
                                        }
                                    }

                                }
                            });
                        } finally {
                            mLock.writeLock().unlock();
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        if (error instanceof HttpResponseException) {
                            final HttpResponseException httpError = (HttpResponseException) error;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailed(httpError.getStatusCode() + "");
                                }
                            });
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailed("1000");
                                }
                            });
                        }
                    };
                }, null);
    }

    /***
     * 更新数据库中的圈子名称
     *
     * @param groupId
     * @param newName
     */

    private void updateCircleGroupNameFromDB(final long groupId, final String newName) {
        if (LogF.DEBUG)
            LogF.d(TAG, "modify circlegroup name from db");

        // Sets circlesname on the row whose circlesid is groupId; the name is bound through a
        // SelectArg. There is no callback: a failure is only logged, and a missing row gives count
        // 0.
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    Dao<CircleGroup, Long> circleGroupDao = mDbHelper.getDao(CircleGroup.class);

                    UpdateBuilder<CircleGroup, Long> updateBuilder = circleGroupDao.updateBuilder();
                    updateBuilder.updateColumnValue("circlesname", new SelectArg(newName));
                    updateBuilder.where().eq("circlesid", groupId);
                    int count = updateBuilder.update();

                    if (LogF.DEBUG)
                        LogF.d(TAG, "update circlegroup from db, count  = " + count
                                + ",groupId = " + groupId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mLock.writeLock().unlock();
                }
            }
        });
    };

    /***
     * 删除我有圈子，并且将删除记录同步到数据库中
     *
     * @param groupId
     * @param listener
     */
    public void removeCircleGroup(final long groupId, final LoadDataListener<CircleGroup> listener) {
        // Nothing local changes unless the server accepts the delete.
        if (LogF.DEBUG)
            LogF.d(TAG, "remove circlegroup from server");

        removeCircleGroupFromServer(groupId, listener);

    }

    /***
     * 删除圈子组
     *
     * @param groupId
     * @param listener
     */

    private void removeCircleGroupFromServer(final long groupId,
            final LoadDataListener<CircleGroup> listener) {
        // Deletes a group on the server and, on success, removes it locally. The group version is
        // updated, and clearCircleGroupMemsByLocalDB drops the group's links and rewrites members'
        // circles text. Then a delete notice is posted, the cache entry is removed, and the table
        // row delete is handed to executeDBOperation. The two table steps are separate Runnables,
        // so the listener's onFinish can arrive before they finish.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("circlesids", String.valueOf(groupId));
        httpClient.delete("http://203.0.113.2:80/circles/person/circles", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                mLock.writeLock().lock();
                try {
                    if (LogF.DEBUG)
                        LogF.d(TAG, "remove circlegroup success, statusCode = " + statusCode);

                    JsonHandler<OperVersionResponse> jsonHandler = new JsonHandler<OperVersionResponse>(
                            OperVersionResponse.class);
                    OperVersionResponse jsonBean = jsonHandler.parseToBean(content);
                    if (jsonBean != null && jsonBean.data.size() > 0) {
                        setCurrentCirclesVersion(jsonBean.data.get(0) + "");
                    }

                    // 删除本地表里的好友联系人对应分组数据
                    clearCircleGroupMemsByLocalDB(groupId, null);

                    // 通知界面变化
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The notice carries an empty CircleGroup; only groupId identifies the
                            // removed group.
                            mCircleContext.notifyDelete(CircleGroup.class, groupId,
                                    new CircleGroup());
                        }
                    });

                    // The break right after remove stops the for-each before it moves on over a
                    // list it has just changed.
                    for (CircleGroup cg : cacheGroup) {
                        if (cg.circlesid == groupId) {
                            cacheGroup.remove(cg);
                            break;
                        }
                    }
                    // 可以立即删除表里面对应的内容
                    deleteCircleGroupFromDB(groupId);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(null, LoadFrom.SERVER);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed("1000");
                        }
                    });
                } finally {
                    mLock.writeLock().unlock();
                }
            }

            public void onFailure(Throwable error, String content) {
                if (error instanceof HttpResponseException) {
                    final HttpResponseException httpError = (HttpResponseException) error;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(httpError.getStatusCode() + "");
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed("1000");
                        }
                    });
                }
            };
        });
    }

    /***
     * 删除本地数据中对应的圈子
     *
     * @param groupId
     */

    private void deleteCircleGroupFromDB(final long groupId) {
        // Deletes the row for groupId from the circle-group table; failures are only logged.
        if (LogF.DEBUG)
            LogF.d(TAG, "remove circlegroup from db");

        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    Dao<CircleGroup, Long> circleGroupDao = mDbHelper.getDao(CircleGroup.class);

                    DeleteBuilder<CircleGroup, Long> deleteBuilder = circleGroupDao.deleteBuilder();
                    deleteBuilder.where().eq("circlesid", groupId);
                    int count = deleteBuilder.delete();

                    if (LogF.DEBUG)
                        LogF.d(TAG, "delete circlegroup from db, count  = " + count
                                + ",groupId = " + groupId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mLock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * Deletes every link to groupId in friendandcirclegroup. It does not touch the friends'
     * circles text or the group's stored count, and failures are only logged.
     */
    private void clearCircleGroupFromDB(final long groupId) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    Dao<FriendAndCircleGroup, Long> friendAndGroupDao = mDbHelper
                            .getDao(FriendAndCircleGroup.class);
                    List<FriendAndCircleGroup> deleteCircleGroup = friendAndGroupDao
                            .queryForEq("groupid", groupId);
                    int count = friendAndGroupDao.delete(deleteCircleGroup);
                    if (LogF.DEBUG)
                        LogF.d(TAG, "clearCircleGroup from db, count  = " + count + ",groupId = "
                                + groupId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mLock.writeLock().unlock();
                }
            }
        });
    }

    /***
     * 将一个联系人移动到多个圈子中。同步修改local数据服务器的对应记录
     *
     * @param userId
     * @param groupIds
     * @param listener
     */

    @SuppressWarnings("unchecked")
    public void moveOneFriendToMultiGroups(final long userId, final long[] groupIds,
            final StatusListener listener) {
        // Sets the complete group list of one friend. The server is told first through
        // setFriendsGroupRelation. Only on success are the local links, counts and circles text
        // brought in line by modifyChangeFriendAndCircleGroupDB. A server failure is passed to
        // listener unchanged and leaves local data untouched.
        ArrayList<SetfriendsGroupJsonEntity> list = new ArrayList<SetfriendsGroupJsonEntity>();
        SetfriendsGroupJsonEntity entity = new SetfriendsGroupJsonEntity();
        entity.userid = userId;
        // circlesids is a HashSet, so a group id repeated in groupIds is sent once.
        for (long groupId : groupIds) {
            entity.circlesids.add(groupId);
        }
        list.add(entity);
        setFriendsGroupRelation(list, new StatusListener() {
            @Override
            public void onFinish(StatusResponse status, final Object data) {

                List<FriendAndCircleGroup> newFCGList = new ArrayList<FriendAndCircleGroup>();
                for (long groupId : groupIds) {
                    FriendAndCircleGroup relation = new FriendAndCircleGroup();
                    relation.userid = userId;
                    relation.groupid = groupId;
                    newFCGList.add(relation);
                }
                // An empty groupIds adds a single -999 link. modifyChangeFriendAndCircleGroupDB
                // then removes all of this friend's links, stores "-999" as their circles text,
                // and creates no -999 row.
                if (groupIds == null || groupIds.length == 0) {
                    FriendAndCircleGroup relation = new FriendAndCircleGroup();
                    relation.userid = userId;
                    relation.groupid = -999;
                    newFCGList.add(relation);
                }

                // setFriendsGroupRelation already posts this onFinish through mHandler, so the
                // database work starts from there. data is the list that was sent to the server.
                modifyChangeFriendAndCircleGroupDB(newFCGList, new ExecuteDBCallBack() {
                    @Override
                    public void onFinish() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Every cached group is announced, because any of them may have
                                // gained or lost this friend.
                                for (CircleGroup circleGroup : cacheGroup) {
                                    mCircleContext.notifyUpdate(CircleGroup.class,
                                            circleGroup.circlesid, circleGroup);
                                }
                                // Builds the circles text for the notice. groupIds {3, 8} gives
                                // "3;8;", and dropping the last character gives "3;8"; an empty
                                // array leaves "". The Friend in the notice carries only userid
                                // and circles.
                                StringBuilder builder = new StringBuilder();
                                for (long s : groupIds) {
                                    builder.append(s).append(";");
                                }
                                String changGroups = "";
                                if (builder.toString().length() > 0) {
                                    changGroups = builder.toString().substring(0,
                                            builder.toString().length() - 1);
                                }

                                Friend friend = new Friend();
                                friend.userid = userId;
                                // 通知好友改变
                                friend.circles = changGroups;
                                mCircleContext.notifyUpdate(Friend.class, userId, friend);

                                listener.onFinish(status, data);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(-1, mContext.getString(R.string.db_error), data);
                            }
                        });
                    }
                });

            }

            // Server failures are re-posted through mHandler with their code, message and the sent
            // list.
            public void onFailed(final int errorcode, final String message, final Object data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(errorcode, message, data);
                    }
                });
            }
        });

    }

    /***
     * 把某几个人从某个组移动走
     *
     * @param groupId4Off
     * @param userIds
     * @param listener
     */
    @SuppressWarnings("unchecked")
    public void moveMultiFriendsOffOneGroup(final long groupId4Off, final long[] userIds,
            final StatusListener listener) {

        // Takes one group away from several friends. Inside a database Runnable, each friend's
        // remaining groups are read, and the server is sent each friend's complete new list. After
        // the server accepts, the local links and counts are updated and notices are posted. A
        // SQLException while reading is only logged, and listener is never called.
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    int total = userIds.length;
                    FriendsGroupModel[] newFriendList = new FriendsGroupModel[total];
                    Dao<FriendAndCircleGroup, Long> friendAndCircleDao = mDbHelper
                            .getDao(FriendAndCircleGroup.class);
                    Map<Long, HashSet<Long>> newFriendAndGroupRelations = new HashMap<Long, HashSet<Long>>();
                    List<FriendAndCircleGroup> newFCGList = new ArrayList<FriendAndCircleGroup>();
                    // 获取每个好友除该组以外的所在组列表
                    for (int i = 0; i < total; i++) {
                        // The links other than groupId4Off are what each friend keeps. For
                        // example, user 42 linked to groups 4 and 9 and leaving 9 keeps {4}: the
                        // link (42,4) stays and (42,9) is deleted later.
                        List<FriendAndCircleGroup> relations = friendAndCircleDao.queryBuilder()
                                .where().eq("userid", userIds[i])
                                .and().ne("groupid", groupId4Off)
                                .query();
                        if (relations != null && relations.size() > 0) {
                            for (FriendAndCircleGroup relation : relations) {
                                // 更新newFriendAndGroupRelations
                                if (newFriendAndGroupRelations.containsKey(userIds[i])) {
                                    newFriendAndGroupRelations.get(userIds[i]).add(relation.groupid);
                                } else {
                                    HashSet<Long> groupSet = new HashSet<Long>();
                                    groupSet.add(relation.groupid);
                                    newFriendAndGroupRelations.put(userIds[i], groupSet);
                                }
                            }
                        } else {
                            // A friend with no other group still gets an empty set. The server is
                            // sent an empty id string for them, and the local side gets a -999
                            // link below.
                            HashSet<Long> groupSet = new HashSet<Long>();
                            newFriendAndGroupRelations.put(userIds[i], groupSet);
                        }
                    }

                    for (int i = 0; i < total; i++) {
                        FriendsGroupModel entity = new FriendsGroupModel();
                        entity.userid = userIds[i];
                        HashSet<Long> groupSet = newFriendAndGroupRelations.get(userIds[i]);
                        if (groupSet != null && groupSet.size() > 0) {
                            CircleGroup[] ids = new CircleGroup[groupSet.size()];
                            int index = 0;
                            for (long id : groupSet) {
                                CircleGroup item = new CircleGroup();
                                item.circlesid = id;
                                ids[index] = item;

                                FriendAndCircleGroup relation = new FriendAndCircleGroup();
                                relation.userid = entity.userid;
                                relation.groupid = id;
                                newFCGList.add(relation);

                                index++;
                            }
                            entity.groupids = ids;
                            newFriendList[i] = entity;
                        } else {
                            entity.groupids = null;

                            // modifyChangeFriendAndCircleGroupDB writes -999 as this friend's
                            // circles text and removes all their links, but never stores -999 as a
                            // link.
                            FriendAndCircleGroup relation = new FriendAndCircleGroup();
                            relation.userid = entity.userid;
                            relation.groupid = -999;
                            newFCGList.add(relation);
                        }
                    }
                    // One entry is built per friend, even with an empty set. genCircleIdsStr turns
                    // {4} into "4;" and an empty set into "".
                    ArrayList<SetfriendsGroupJsonEntity> list = new ArrayList<SetfriendsGroupJsonEntity>();
                    for (Long key : newFriendAndGroupRelations.keySet()) {
                        SetfriendsGroupJsonEntity entity = new SetfriendsGroupJsonEntity();
                        entity.userid = key;
                        entity.circlesids.addAll(newFriendAndGroupRelations.get(key));
                        list.add(entity);
                    }

                    final List<FriendAndCircleGroup> fcgAddList = newFCGList;
                    setFriendsGroupRelation(list, new StatusListener() {
                        @Override
                        public void onFinish(StatusResponse status, final Object data) {

                            modifyChangeFriendAndCircleGroupDB(fcgAddList, new ExecuteDBCallBack() {
                                @Override
                                public void onFinish() {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only groupId4Off is announced, because the friends'
                                            // other groups did not change.
                                            for (CircleGroup group : cacheGroup) {
                                                if (group.circlesid == groupId4Off) {
                                                    mCircleContext.notifyUpdate(CircleGroup.class,
                                                            groupId4Off, group);
                                                    break;
                                                }
                                            }

                                            // A notice is posted for each friend with their
                                            // remaining groups. {4} becomes "4;" and then "4". An
                                            // empty set stays "", because the length check skips
                                            // the trim.
                                            final Iterator<Long> iterator = newFriendAndGroupRelations
                                                    .keySet().iterator();
                                            while (iterator.hasNext()) {  // 通知好友内容变化
                                                Friend friend = new Friend();
                                                Long key = iterator.next();
                                                HashSet<Long> set = newFriendAndGroupRelations
                                                        .get(key);
                                                StringBuilder builder = new StringBuilder();
                                                for (long s : set) {
                                                    builder.append(s).append(";");
                                                }
                                                String changGroups = "";
                                                if (builder.toString().length() > 0
                                                        && builder.toString().endsWith(";")) {
                                                    changGroups = builder.toString().substring(
                                                            0,
                                                            builder.toString().length() - 1);
                                                }
                                                friend.userid = key;
                                                friend.circles = changGroups;
                                                mCircleContext
                                                        .notifyUpdate(Friend.class, key, friend);
                                            }
                                            listener.onFinish(status, data);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure() {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onFailed(-1,
                                                    mContext.getString(R.string.db_error), data);
                                        }
                                    });
                                }
                            });

                        }

                        public void onFailed(final int errorcode, final String message,
                                final Object data) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailed(errorcode, message, data);
                                }
                            });

                        }
                    });

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /***
     * 将多个好友添加到某一个组
     *
     * @param groupId
     * @param userIds
     * @param listener
     */
    @SuppressWarnings("unchecked")
    public void moveMultiFriendsToOneGroup(final long groupId, final long[] userIds,
            final StatusListener listener) {

        // Adds one group to several friends while keeping their current groups. It follows the
        // same flow as moveMultiFriendsOffOneGroup: server first, then the local tables. Every set
        // contains groupId, so no friend gets the -999 marker here. A SQLException while reading
        // is only logged, and listener is never called.
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    int total = userIds.length;
                    FriendsGroupModel[] newFriendList = new FriendsGroupModel[total];
                    Dao<FriendAndCircleGroup, Long> friendAndCircleDao = mDbHelper
                            .getDao(FriendAndCircleGroup.class);
                    Map<Long, HashSet<Long>> newFriendAndGroupRelations = new HashMap<Long, HashSet<Long>>();
                    List<FriendAndCircleGroup> newFCGList = new ArrayList<FriendAndCircleGroup>();
                    // 获取每个好友对应的所在组列表,需要加1
                    for (int i = 0; i < total; i++) {
                        List<FriendAndCircleGroup> relations = friendAndCircleDao
                                .queryForEq("userid", userIds[i]);
                        if (relations != null && relations.size() > 0) {
                            for (FriendAndCircleGroup relation : relations) {
                                // 更新newFriendAndGroupRelations
                                if (newFriendAndGroupRelations.containsKey(userIds[i])) {
                                    newFriendAndGroupRelations.get(userIds[i]).add(relation.groupid);
                                } else {
                                    // groupId is added when a friend's set is first created, so it
                                    // ends up in every set. For example, user 42 linked to group 4
                                    // and added to 9 ends with {9, 4}: (42,4) is kept, (42,9) is
                                    // created, and group 9's stored count rises by one.
                                    HashSet<Long> groupSet = new HashSet<Long>();
                                    groupSet.add(groupId);
                                    groupSet.add(relation.groupid);
                                    newFriendAndGroupRelations.put(userIds[i], groupSet);
                                }
                            }
                        } else {
                            // A friend with no links yet gets just groupId.
                            HashSet<Long> groupSet = new HashSet<Long>();
                            groupSet.add(groupId);
                            newFriendAndGroupRelations.put(userIds[i], groupSet);
                        }
                    }

                    for (int i = 0; i < total; i++) {
                        FriendsGroupModel entity = new FriendsGroupModel();
                        entity.userid = userIds[i];
                        HashSet<Long> groupSet = newFriendAndGroupRelations.get(userIds[i]);
                        CircleGroup[] ids = new CircleGroup[groupSet.size()];
                        int index = 0;
                        for (long id : groupSet) {
                            CircleGroup item = new CircleGroup();
                            item.circlesid = id;
                            ids[index] = item;

                            FriendAndCircleGroup relation = new FriendAndCircleGroup();
                            relation.userid = entity.userid;
                            relation.groupid = id;
                            newFCGList.add(relation);

                            index++;
                        }
                        entity.groupids = ids;
                        newFriendList[i] = entity;
                    }
                    ArrayList<SetfriendsGroupJsonEntity> list = new ArrayList<SetfriendsGroupJsonEntity>();
                    for (Long key : newFriendAndGroupRelations.keySet()) {
                        SetfriendsGroupJsonEntity entity = new SetfriendsGroupJsonEntity();
                        entity.userid = key;
                        entity.circlesids.addAll(newFriendAndGroupRelations.get(key));
                        list.add(entity);
                    }

                    final List<FriendAndCircleGroup> fcgAddList = newFCGList;
                    setFriendsGroupRelation(list,
                            new StatusListener() {
                                @Override
                                public void onFinish(StatusResponse status, final Object data) {

                                    modifyChangeFriendAndCircleGroupDB(fcgAddList,
                                            new ExecuteDBCallBack() {
                                                @Override
                                                public void onFinish() {
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            for (CircleGroup group : cacheGroup) {
                                                                if (group.circlesid == groupId) {
                                                                    mCircleContext
                                                                            .notifyUpdate(
                                                                                    CircleGroup.class,
                                                                                    groupId, group);
                                                                    break;
                                                                }
                                                            }

                                                            Iterator<Long> iterator = newFriendAndGroupRelations
                                                                    .keySet().iterator();
                                                            while (iterator.hasNext()) {
                                                                Friend friend = new Friend();
                                                                Long key = iterator.next();
                                                                HashSet<Long> set = newFriendAndGroupRelations
                                                                        .get(key);
                                                                StringBuilder builder = new StringBuilder();
                                                                for (long s : set) {
                                                                    builder.append(s)
                                                                            .append(";");
                                                                }
                                                                // Each set holds at least groupId, so the text is
                                                                // never empty and trimming the last ';' always stays
                                                                // in range. {9, 4} gives "9;4;" and then "9;4", in
                                                                // whatever order the HashSet iterates.
                                                                String changGroups = builder
                                                                        .toString()
                                                                        .substring(
                                                                                0,
                                                                                builder.toString()
                                                                                        .length() - 1);
                                                                friend.userid = key;
                                                                friend.circles = changGroups;
                                                                mCircleContext
                                                                        .notifyUpdate(Friend.class,
                                                                                key, friend);
                                                            }
                                                            listener.onFinish(status, data);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure() {
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            listener.onFailed(-1,
                                                                    mContext.getString(R.string.db_error),
                                                                    data);
                                                        }
                                                    });
                                                }
                                            });
                                }

                                public void onFailed(final int errorcode, final String message,
                                        final Object data) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onFailed(errorcode, message, data);
                                        }
                                    });
                                }
                            });

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Used when a group is deleted. For each distinct member, it keeps their links to other groups
     * and deletes every link to groupId. The kept links then go to
     * modifyChangeFriendAndCircleGroupDB, so those members' circles text is rewritten without the
     * group. A member whose only group was groupId contributes no kept link, so that friend's
     * circles text is not rewritten. listener may be null, as removeCircleGroupFromServer passes
     * it.
     */
    private void clearCircleGroupMemsByLocalDB(final long groupId, final StatusListener listener) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    Dao<FriendAndCircleGroup, Long> friendAndGroupDao = mDbHelper
                            .getDao(FriendAndCircleGroup.class);
                    List<FriendAndCircleGroup> deleteCircleGroup = friendAndGroupDao
                            .queryForEq("groupid", groupId);

                    List<FriendAndCircleGroup> newFCGList = new ArrayList<FriendAndCircleGroup>();
                    List<Long> userIdList = new ArrayList<Long>();
                    // 获取每个好友除该组以外的所在组列表
                    for (FriendAndCircleGroup deleteGroup : deleteCircleGroup) {
                        // userIdList stops a member from being processed twice when several of
                        // their link rows match.
                        if (userIdList.contains(deleteGroup.userid)) {
                            continue;
                        }
                        List<FriendAndCircleGroup> relations = friendAndGroupDao.queryForEq(
                                "userid", deleteGroup.userid);
                        if (relations != null && relations.size() > 0) {
                            for (FriendAndCircleGroup relation : relations) {
                                if (relation.groupid != groupId) {
                                    newFCGList.add(relation);
                                }
                            }
                        }
                        userIdList.add(deleteGroup.userid);
                    }
                    // The links are queried again and deleted only after the kept ones were
                    // collected. The later comparison in modifyChangeFriendAndCircleGroupDB
                    // therefore no longer sees them and does not count them against the group.
                    int count = friendAndGroupDao.delete(friendAndGroupDao.queryForEq(
                            "groupid", groupId));
                    if (LogF.DEBUG)
                        LogF.d(TAG, "clearCircleGroup from db, count  = " + count + ",groupId = "
                                + groupId);

                    modifyChangeFriendAndCircleGroupDB(newFCGList, new ExecuteDBCallBack() {
                        @Override
                        public void onFinish() {
                            if (listener != null) {
                                listener.onFinish(null, null);
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (listener != null) {
                                listener.onFailed(1000, "", null);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed(1000, "", null);
                    }
                }
            }
        });
    }

    /**
     * Joins ids with a trailing semicolon, in HashSet iteration order. {4, 9} gives "4;9;" or
     * "9;4;", and an empty set gives "".
     */
    public String genCircleIdsStr(HashSet<Long> set) {
        StringBuffer str = new StringBuffer();
        for (Long id : set) {
            str.append(id).append(";");
        }
        return str.toString();
    }

    /***
     * 更新本地好友与分组的对应表,并且同步相关信息
     *
     * @param newList
     * @param listener
     */

    public void setFriendsGroupRelation(final ArrayList<SetfriendsGroupJsonEntity> newList,
            final StatusListener listener) {
        // Sends each friend's full group list to the server as one JSON object keyed by userid. On
        // success it stores the returned friend version and posts listener.onFinish(null,
        // newList). Nothing local is changed here; callers update the tables after onFinish.
        // listener may be null on the HTTP paths.
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();

            // A userid repeated in newList keeps only its last entry. Gson writes map keys as
            // strings, so user 42 in groups 4 and 9 is sent as {"42":"4;9;"}.
            Map<Long, String> params = new HashMap<Long, String>();
            for (SetfriendsGroupJsonEntity entity : newList) {
                params.put(entity.userid, genCircleIdsStr(entity.circlesids));
            }
            String strJson = gson.toJson(params);
            LogF.i(TAG, "setFriendsGroup json=" + strJson);
            StringEntity entity = new StringEntity(strJson, "UTF-8");
            httpClient.putJson("http://203.0.113.2:80/circles/person/friends/settocircles", entity,
                    "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String content) {
                    JsonHandler<OperVersionResponse> jsonHandler = new JsonHandler<OperVersionResponse>(
                            OperVersionResponse.class);
                    OperVersionResponse jsonBean = jsonHandler.parseToBean(content);
                    // The friend version is updated here, not the group version.
                    // setCurRCSFriendsVersion ignores negative numbers and throws on non-numeric
                    // text.
                    if (jsonBean != null && jsonBean.data.size() > 0) {
                        setCurRCSFriendsVersion(jsonBean.data.get(0) + "");
                    }

                    if (listener != null) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                listener.onFinish(null, newList);

                            }
                        });
                    }

                }

                @Override
                public void onFailure(Throwable error, String content) {
                    // An HTTP error passes on its status code and message; any other failure
                    // passes 1000 and an empty message. In both cases newList comes back as data.
                    if (error instanceof HttpResponseException) {
                        final HttpResponseException httpError = (HttpResponseException) error;
                        if (listener != null) {
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    listener.onFailed(httpError.getStatusCode(),
                                            httpError.getMessage(), newList);
                                }
                            });

                        }
                    } else {
                        if (listener != null) {
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    listener.onFailed(1000, "", newList);
                                }
                            });
                        }
                    }
                }
            }, null);
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            // Reached when StringEntity rejects the charset; the failure is posted as 1000
            // together with newList.
            e.printStackTrace();
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    listener.onFailed(1000, "", newList);
                }
            });
        }
    };

    /**
     * Makes the stored links and counts of the affected friends match newFCGList, which holds the
     * complete new link set for each userid in it. Step 1 writes each friend's circles text. Step
     * 2 compares old and new links, deletes links that are gone, creates new ones, and tallies a
     * change per group. Finally counts are adjusted, broadcasts are flagged, and cacheGroup is
     * rebuilt. newFCGList is modified in place. Only SQLException is caught to reach
     * callBack.onFailure.
     */
    private void modifyChangeFriendAndCircleGroupDB(final List<FriendAndCircleGroup> newFCGList,
            final ExecuteDBCallBack callBack) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<Long, Integer> resultMaps = new HashMap<Long, Integer>();
                    Dao<FriendAndCircleGroup, Long> friendAndGroupDao = mDbHelper
                            .getDao(FriendAndCircleGroup.class);
                    Dao<Friend, Long> friendDao = mDbHelper.getDao(Friend.class);
                    Dao<CircleGroup, Long> circleGroupDao = mDbHelper.getDao(CircleGroup.class);

                    Map<String, Object> params = new HashMap<String, Object>();

                    // 1.同步local数据表内容
                    Map<Long, String> resultMap = new HashMap<Long, String>();
                    // Joins each user's group ids in list order. Links (42,4) and (42,9) give
                    // "4;9", and a lone -999 link gives "-999".
                    for (FriendAndCircleGroup fcg : newFCGList) {
                        String groups = resultMap.get(fcg.userid);
                        if (groups == null) {
                            resultMap.put(fcg.userid, fcg.groupid + "");
                        } else {
                            groups = groups + ";" + fcg.groupid;
                            resultMap.put(fcg.userid, groups);
                        }
                    }
                    // Only existing friend rows with a positive userid are updated. A userid with
                    // no row is skipped here but still gets its links below.
                    for (Long key : resultMap.keySet()) {
                        List<Friend> recorders = friendDao.queryBuilder().where()
                                .eq("userid", key).query();

                        for (Friend recorder : recorders) {
                            recorder.circles = resultMap.get(key);
                            if (recorder.userid > 0)
                                friendDao.update(recorder);
                        }
                    }

                    // 2.----
                    List<FriendAndCircleGroup> deleteFCG = new ArrayList<FriendAndCircleGroup>();
                    List<FriendAndCircleGroup> oldFCGList = new ArrayList<FriendAndCircleGroup>();
                    List<Long> hadExecuteIds = new ArrayList<Long>();
                    if (newFCGList != null) {
                        // Collects every current link of each affected user exactly once, so
                        // oldFCGList is the full before-state for the users in newFCGList.
                        for (FriendAndCircleGroup fcg : newFCGList) {
                            if (hadExecuteIds.contains(fcg.userid)) {
                                continue;
                            }
                            List<FriendAndCircleGroup> oldFCGs = friendAndGroupDao.queryForEq(
                                    "userid", fcg.userid);
                            oldFCGList.addAll(oldFCGs);
                            hadExecuteIds.add(fcg.userid);
                        }
                    }

                    if (newFCGList != null) {
                        for (FriendAndCircleGroup fcg : newFCGList) {
                            // contains and removeAll rely on FriendAndCircleGroup equality, and
                            // links present both before and after are left untouched. For example,
                            // old {(42,4),(42,9)} with new {(42,4)} leaves (42,9) to delete and
                            // nothing to create.
                            if (oldFCGList.contains(fcg)) {
                                deleteFCG.add(fcg);
                            }
                        }
                    }

                    // 原来的数据减去仍然存在的数据,则表示需要删除的数据
                    oldFCGList.removeAll(deleteFCG);
                    // 新的数据减去已经存在的数据,则表示需要新建的数据
                    if (newFCGList != null) {
                        newFCGList.removeAll(deleteFCG);
                        // groupid 为 -999 的记录只表示该好友不在任何分组中
                        List<FriendAndCircleGroup> ungroupedFCG = new ArrayList<FriendAndCircleGroup>();
                        // -999 links are dropped from the create list, so a friend moved to no
                        // group ends up with no links at all.
                        for (FriendAndCircleGroup fcg : newFCGList) {
                            if (fcg.groupid == -999) {
                                ungroupedFCG.add(fcg);
                            }
                        }
                        newFCGList.removeAll(ungroupedFCG);
                    }

                    // 在原来的数据表中去除
                    if (oldFCGList.size() > 0) {
                        // Each removed link is deleted by userid and groupid and counts -1 for its
                        // group; two removed links to group 9 give a change of -2.
                        for (FriendAndCircleGroup fcg : oldFCGList) {
                            params.put("userid", fcg.userid);
                            params.put("groupid", fcg.groupid);
                            List<FriendAndCircleGroup> deleteGroups = friendAndGroupDao
                                    .queryForFieldValues(params);
                            int count = friendAndGroupDao.delete(deleteGroups);
                            params.clear();
                            if (!resultMaps.containsKey(fcg.groupid)) {
                                resultMaps.put(fcg.groupid, -1);
                            } else {
                                resultMaps.put(fcg.groupid, (resultMaps.get(fcg.groupid)) - 1);
                            }
                        }
                    }
                    // 添加不存在的
                    if (newFCGList != null && newFCGList.size() > 0) {
                        for (FriendAndCircleGroup fcg : newFCGList) {
                            params.put("userid", fcg.userid);
                            params.put("groupid", fcg.groupid);
                            List<FriendAndCircleGroup> findRecorder = friendAndGroupDao
                                    .queryForFieldValues(params);
                            // A link is created only if no identical row exists, and only created
                            // links count +1, so repeating the same move does not inflate a count.
                            if (findRecorder.size() == 0) {
                                int count = friendAndGroupDao.create(fcg);
                                if (!resultMaps.containsKey(fcg.groupid)) {
                                    resultMaps.put(fcg.groupid, 1);
                                } else {
                                    resultMaps.put(fcg.groupid, (resultMaps.get(fcg.groupid)) + 1);
                                }
                            }

                            params.clear();

                        }
                    }
                    // 开始计算数据库好友与分组数据表, 主要是相应分组计数需要处理
                    if (resultMaps.size() > 0) {
                        for (Map.Entry<Long, Integer> entry : resultMaps.entrySet()) {
                            long groupId = entry.getKey();
                            int countTemp = entry.getValue();
                            // Groups whose additions and removals cancel out are skipped.
                            if (countTemp == 0) {
                                continue;
                            }
                            params.put("circlesid", groupId);
                            List<CircleGroup> groups = circleGroupDao.queryForFieldValues(params);
                            params.clear();
                            if (groups != null && groups.size() > 0) {
                                CircleGroup group = groups.get(0);
                                // The stored count is adjusted by the tally and kept at zero or
                                // above: a stored 1 with a change of -2 becomes 0, not -1.
                                group.memberCount = countTemp + group.memberCount;
                                if (group.memberCount < 0) {
                                    group.memberCount = 0;
                                }
                                circleGroupDao.update(group);
                            }
                        }
                        // Each user with a created link gets isfriend set to 1 on their
                        // broadcasts, both in the table and in the loaded objects, and each object
                        // is announced through mCircleContext.
                        for (FriendAndCircleGroup fcg : newFCGList) {
                            UpdateBuilder<Broadcast, Integer> broadcastUb = mDbHelper
                                    .getBroadcastDao().updateBuilder();
                            broadcastUb.updateColumnValue("isfriend", 1);
                            broadcastUb.where().eq("userid", fcg.userid);
                            broadcastUb.update();

                            List<Broadcast> broadcasts = loadUserBroadcast(fcg.userid);
                            for (final Broadcast obj : broadcasts) {
                                obj.isfriend = "1";
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCircleContext.notifyUpdate(Broadcast.class,
                                                obj.broadid, obj);
                                    }
                                });
                            }
                        }

                        // update cacheGroup
                        List<CircleGroup> cacheGroups = circleGroupDao.queryBuilder().query();
                        // Only this rebuild of cacheGroup takes the write lock; the table changes
                        // above run without it. The cached counts are recomputed from the friend
                        // tables, so they can differ from the column adjusted above.
                        mLock.writeLock().lock();
                        try {
                            cacheGroup.clear();
                            for (CircleGroup circleGroup : cacheGroups) {
                                circleGroup.prots = getMemsAvatarsByGroupId(circleGroup.circlesid);
                                circleGroup.memberCount = getMemCountsByGroupId(circleGroup.circlesid);
                            }
                            cacheGroup.addAll(cacheGroups);
                        } finally {
                            mLock.writeLock().unlock();
                        }
                    }

                    // Also reached when nothing changed. With an empty tally the counts,
                    // broadcasts and cache are left alone, and onFinish still runs.
                    if (callBack != null)
                        callBack.onFinish();
                } catch (SQLException e) {
                    e.printStackTrace();
                    if (callBack != null)
                        callBack.onFailure();
                }
            }
        });
    }

    /**
     * Deletes friends on the server, then locally through deleteFriendReal. friendId must hold at
     * least one id: the body is built by dropping the last comma, so {4, 9} gives [4,9], and the
     * delete notice uses friendId[0]. A charset failure while building the body is only logged.
     */
    public void removeFriend(final long[] friendId, final LoadDataListener<String> listener) {
        if (LogF.DEBUG)
            LogF.d(TAG, "remove friend id=" + friendId);
        try {
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("[");
            for (long id : friendId) {
                sBuffer.append(id).append(",");
            }
            sBuffer.deleteCharAt(sBuffer.length() - 1);
            sBuffer.append("]");
            if (LogF.DEBUG)
                LogF.d(TAG, "removeFriend json = " + sBuffer.toString());
            StringEntity entity = new StringEntity(sBuffer.toString(), "UTF-8");
            httpClient.postJson(mContext, "http://203.0.113.2:80/circles/person/friends/delete", entity,
                    "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String content) {
                            mLock.writeLock().lock();

                            try {
                                JsonHandler<PerContactsInfoResponse> jsonHandler = new JsonHandler<PerContactsInfoResponse>(
                                        PerContactsInfoResponse.class);
                                PerContactsInfoResponse jsonBean = jsonHandler.parseToBean(content);

                                // The first returned value is stored as the new friend version,
                                // under the parse rules of setCurRCSFriendsVersion.
                                if (jsonBean != null && jsonBean.data.size() > 0) {
                                    setCurRCSFriendsVersion(jsonBean.data.get(0));
                                }

                                List<String> failList = null;

                                final List<Long> needDeletefriendList = new ArrayList<Long>();

                                // failList is null here, so every requested id is added for local
                                // deletion. When a list is present, only ids not in it are added.
                                for (long id : friendId) {
                                    if (failList == null) {
                                        needDeletefriendList.add(id);
                                    } else if (!failList.contains(String.valueOf(id))) {
                                        needDeletefriendList.add(id);
                                    }
                                }

                                // deleteFriendReal hands its own Runnable to executeDBOperation
                                // and reports to listener, with failData null, once the tables are
                                // updated.
                                deleteFriendReal(needDeletefriendList, listener, null);

                                // 通知好友变化
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A single delete notice is posted, for the first id only,
                                        // carrying a Friend that has just that userid.
                                        Friend friend = new Friend();
                                        friend.userid = friendId[0];
                                        mCircleContext.notifyDelete(Friend.class, friendId[0],
                                                friend);
                                    }
                                });

                            } finally {
                                mLock.writeLock().unlock();
                            }
                        }

                        public void onFailure(Throwable error, String content) {
                            if (error instanceof HttpResponseException) {
                                final HttpResponseException httpError = (HttpResponseException) error;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFailed(httpError.getStatusCode() + "");
                                    }
                                });
                            } else {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFailed("1000");
                                    }
                                });
                            }
                        }
                    }, null);
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    };

    /**
     * Removes friends and their links, resets the stored count of every group they belonged to,
     * and rebuilds cacheGroup. It takes no lock itself even though it changes cacheGroup, so its
     * caller holds the write lock, as rcsUpdateFriends does.
     */
    private void deleteFriend(List<Long> deleteFriendIds) throws SQLException {
        // 删除好友表
        Dao<Friend, Long> friendDao = mDbHelper.getDao(Friend.class);
        DeleteBuilder<Friend, Long> deleteBuilder = friendDao.deleteBuilder();
        Where<Friend, Long> where = deleteBuilder.where().in("userid", deleteFriendIds);
        int friendCount = deleteBuilder.delete();
        if (LogF.DEBUG)
            LogF.d(TAG, "delete friend from table count = " + friendCount);

        // 查看删除的好友，对应的分组是哪些(需要提高效率),以及对应的分组计数需要减少
        Dao<FriendAndCircleGroup, Long> friendAndGroupDao = mDbHelper
                .getDao(FriendAndCircleGroup.class);
        // The affected group ids must be read before the link rows are deleted below; afterwards
        // the query would find none.
        List<FriendAndCircleGroup> needDeleteGroups = friendAndGroupDao.queryBuilder().distinct()
                .selectColumns("groupid").where()
                .in("userid", deleteFriendIds).query();

        // 删除对应关联表
        DeleteBuilder<FriendAndCircleGroup, Long> friendAndGroupBuilder = friendAndGroupDao
                .deleteBuilder();
        Where<FriendAndCircleGroup, Long> where2 = friendAndGroupBuilder.where().in(
                "userid", deleteFriendIds);
        int friendAndGroupCount = friendAndGroupBuilder.delete();
        if (LogF.DEBUG)
            LogF.d(TAG, "delete friend relation from table count = " + friendAndGroupCount);

        // 更新对应的分组数据,进行计数
        Dao<CircleGroup, Long> circleGroupDao = mDbHelper.getDao(CircleGroup.class);
        // Each affected group's stored count is set to the number of link rows that remain,
        // recounted rather than decremented. For example, group 4 with links for users 1, 2 and 3,
        // after deleting user 2, is set to 2.
        for (FriendAndCircleGroup relation : needDeleteGroups) {
            // 查找该分组目前有多少数据
            List<FriendAndCircleGroup> restrelations = friendAndGroupDao.queryBuilder().where()
                    .eq("groupid", relation.groupid).query();
            int count = 0;
            if (restrelations == null) {
                count = 0;
            } else {
                count = restrelations.size();
            }

            UpdateBuilder<CircleGroup, Long> updateBuilder = circleGroupDao.updateBuilder();
            updateBuilder.updateColumnValue("memberCount", count).where()
                    .eq("circlesid", relation.groupid);
            int updateCount = updateBuilder.update();
            if (LogF.DEBUG)
                LogF.d(TAG, "update member colums = " + updateCount + ",count = " + count
                        + ",groupId=" + relation.groupid);
        }

        // cacheGroup is rebuilt from the table, with counts recomputed from friend rows rather
        // than taken from the column just written.
        List<CircleGroup> cacheGroups = circleGroupDao.queryBuilder().query();
        cacheGroup.clear();
        for (CircleGroup circleGroup : cacheGroups) {
            circleGroup.prots = getMemsAvatarsByGroupId(circleGroup.circlesid);
            circleGroup.memberCount = getMemCountsByGroupId(circleGroup.circlesid);
        }
        cacheGroup.addAll(cacheGroups);
    }

    /**
     * Deletes friends locally after the server has accepted the delete. It runs the same table
     * steps as deleteFriend, then posts a notice for each affected group and sets isfriend to 0 on
     * the removed users' broadcasts. listener.onFinish(failData) is posted last. Only the
     * cacheGroup rebuild runs under the write lock. A SQLException is only logged, and listener is
     * not called.
     */
    private void deleteFriendReal(final List<Long> needDeletefriendList,
            final LoadDataListener<String> listener, final List<String> failData) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    // 删除好友表
                    Dao<Friend, Long> friendDao = mDbHelper.getDao(Friend.class);
                    DeleteBuilder<Friend, Long> deleteBuilder = friendDao.deleteBuilder();
                    Where<Friend, Long> where = deleteBuilder.where().in(
                            "userid", needDeletefriendList);
                    int friendCount = deleteBuilder.delete();
                    if (LogF.DEBUG)
                        LogF.d(TAG, "delete friend from table count = " + friendCount);

                    // 查看删除的好友，对应的分组是哪些(需要提高效率),以及对应的分组计数需要减少
                    Dao<FriendAndCircleGroup, Long> friendAndGroupDao = mDbHelper
                            .getDao(FriendAndCircleGroup.class);
                    // This is read before the link delete for the same reason as in deleteFriend.
                    // It is final because the posted notice loop below reads it.
                    final List<FriendAndCircleGroup> needDeleteGroups = friendAndGroupDao
                            .queryBuilder().distinct()
                            .selectColumns("groupid").where()
                            .in("userid", needDeletefriendList)
                            .query();

                    // 删除对应关联表
                    DeleteBuilder<FriendAndCircleGroup, Long> friendAndGroupBuilder = friendAndGroupDao
                            .deleteBuilder();
                    Where<FriendAndCircleGroup, Long> where2 = friendAndGroupBuilder.where().in(
                            "userid", needDeletefriendList);
                    int friendAndGroupCount = friendAndGroupBuilder.delete();
                    if (LogF.DEBUG)
                        LogF.d(TAG, "delete friend relation from table count = "
                                + friendAndGroupCount);

                    // 更新对应的分组数据,进行计数
                    Dao<CircleGroup, Long> circleGroupDao = mDbHelper.getDao(CircleGroup.class);
                    for (FriendAndCircleGroup relation : needDeleteGroups) {
                        // 查找该分组目前有多少数据
                        List<FriendAndCircleGroup> restrelations = friendAndGroupDao
                                .queryBuilder().where()
                                .eq("groupid", relation.groupid)
                                .query();
                        int count = 0;
                        if (restrelations == null) {
                            count = 0;
                        } else {
                            count = restrelations.size();
                        }

                        UpdateBuilder<CircleGroup, Long> updateBuilder = circleGroupDao
                                .updateBuilder();
                        updateBuilder.updateColumnValue("memberCount", count)
                                .where()
                                .eq("circlesid", relation.groupid);
                        int updateCount = updateBuilder.update();
                        if (LogF.DEBUG)
                            LogF.d(TAG, "update member colums = " + updateCount + ",count = "
                                    + count + ",groupId=" + relation.groupid);
                    }

                    List<CircleGroup> cacheGroups = circleGroupDao.queryBuilder().query();
                    mLock.writeLock().lock();
                    try {
                        cacheGroup.clear();
                        for (CircleGroup circleGroup : cacheGroups) {
                            circleGroup.prots = getMemsAvatarsByGroupId(circleGroup.circlesid);
                            circleGroup.memberCount = getMemCountsByGroupId(circleGroup.circlesid);
                        }
                        cacheGroup.addAll(cacheGroups);
                        // update group status

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Announces each cached group that lost a member, matched against
                                // the group ids read before the delete.
                                for (CircleGroup group : cacheGroup) {
                                    for (FriendAndCircleGroup relation : needDeleteGroups) {
                                        if (relation.groupid == group.circlesid) {
                                            mCircleContext.notifyUpdate(CircleGroup.class,
                                                    relation.groupid, group);
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                    } finally {
                        mLock.writeLock().unlock();
                    }

                    // 通知更新广播动态
                    for (long deleteFids : needDeletefriendList) {

                        // Broadcasts of each removed user are flagged in the table and in the
                        // loaded objects, and each object is announced.
                        UpdateBuilder<Broadcast, Integer> broadcastUb = mDbHelper.getBroadcastDao()
                                .updateBuilder();
                        broadcastUb.updateColumnValue("isfriend", 0);
                        broadcastUb.where().eq("userid", deleteFids);
                        broadcastUb.update();

                        List<Broadcast> broadcasts = loadUserBroadcast(deleteFids);
                        for (final Broadcast obj : broadcasts) {
                            obj.isfriend = "0";
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCircleContext.notifyUpdate(Broadcast.class, obj.broadid, obj);
                                }
                            });
                        }
                    }

                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (LogF.DEBUG)
                                    LogF.d(TAG, "not delete data is = " + String.valueOf(failData));
                                listener.onFinish(failData, LoadFrom.SERVER);

                            }
                        });
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /*
     * add friend
     */
    public enum ReqestType_AddFriend {
        /**
         * getValue gives the reqtype that addFriend sends: MOBILE is 0 and UID is 1.
         */
        MOBILE(0), UID(1);
        private int nCode;

        private ReqestType_AddFriend(int _nCode) {
            this.nCode = _nCode;
        }

        public int getValue() {
            return nCode;
        }
    }

    /**
     * Sends an add-friend request for the given entries; addFriendInBackground stores and reports
     * the reply.
     */
    public void addFriend(ReqestType_AddFriend type, ArrayList<String> reqMobiles,
            final StatusListener listener) {
        SeekNewFaceHttpParamsModel requesBody = new SeekNewFaceHttpParamsModel();
        requesBody.setNums(reqMobiles);
        requesBody.setReqtype(type.getValue());
        addFriendInBackground("http://203.0.113.2:80/circles/person/friends", requesBody, listener);
    }

    public enum Agree_Friend {
        /**
         * getValue gives the opertype that agree2BeFriend sends: 1, 2 or 3.
         */
        AGREE(1), REFUSE(2), IGNORE(3);
        private int nCode;

        private Agree_Friend(int _nCode) {
            this.nCode = _nCode;
        }

        public int getValue() {
            return nCode;
        }
    }

    /**
     * Answers a friend request for uid with the chosen opertype. A friend list in the reply is
     * announced, passed to listener, upserted into the friend table, and offered to NoticeManager
     * for the local contacts. Failures pass on the HTTP code and message, or 1000.
     */
    public void agree2BeFriend(Agree_Friend type, String uid, final StatusListener listener) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", uid);
        params.put("opertype", type.getValue() + "");
        httpClient.get("http://203.0.113.2:80/circles/person/friends/handleevent", params,
                new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                mLock.writeLock().lock();
                try {
                    // The same body is parsed into two types, so the status and the friend list
                    // come from one reply.
                    JsonHandler<StatusResponse> jsonHandler = new JsonHandler<StatusResponse>(
                            StatusResponse.class);
                    final StatusResponse response = jsonHandler.parseToBean(content);
                    JsonHandler<Friends4RcsResponse> jHandler = new JsonHandler<Friends4RcsResponse>(
                            Friends4RcsResponse.class);
                    final List<Server4RcsFriendsModel> entity = jHandler.parseToBean(content).data;
                    if (entity != null && entity.size() > 0) {
                        setCurRCSFriendsVersion(entity.get(0).version);
                    }
                    LogF.d(TAG, "onSuccess --" + content);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // listener receives the first entry's buddylist, which may itself be
                            // null, or null when the reply had no data entry.
                            if (entity != null && entity.size() > 0) {
                                mCircleContext.notifyAdd(Friend.class, entity.get(0).buddylist);
                                listener.onFinish(response, entity.get(0).buddylist);
                            } else {
                                listener.onFinish(response, null);
                            }
                        }
                    });

                    // insertFriendsToDB only hands its work to executeDBOperation, so the posted
                    // listener call above can run before the rows are stored.
                    if (entity != null && entity.size() > 0) {
                        insertFriendsToDB(entity.get(0).buddylist, null);

                        if (entity.get(0).buddylist != null) {
                            NoticeManager manager = mCircleContext
                                    .getManager(NoticeManager.class);

                            // Maps each friend's mobile to their nickname; friends sharing a
                            // mobile keep the last nickname.
                            Map<String, String> mobilesMap = new HashMap<String, String>();
                            for (Friend f : entity.get(0).buddylist) {
                                mobilesMap.put(f.mobile, f.nickname);
                            }
                            manager.addPersonToLocalContacts(mobilesMap);
                        }
                    }

                } finally {
                    mLock.writeLock().unlock();
                }
            }

            public void onFailure(Throwable error, String content) {
                if (error instanceof HttpResponseException) {
                    final HttpResponseException httpError = (HttpResponseException) error;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(httpError.getStatusCode(), httpError.getMessage(),
                                    null);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(1000, "", null);
                        }
                    });
                }
            };
        });
    };

    /**
     * Posts the add-friend body. When the reply carries at least one friend, it stores the new
     * friend version, upserts the friends, announces them, and passes the first friend to
     * listener.onFinish. A reply without friends is reported as onFailed(1000). The write lock
     * covers only the parse and the version write; the posted Runnable runs later through
     * mHandler.
     */
    private void addFriendInBackground(String url, SeekNewFaceHttpParamsModel requesBody,
            final StatusListener listener) {
        try {
            String body = Util4Broadcast.getGsonInstance().toJson(requesBody);

            StringEntity entity = new StringEntity(body, "UTF-8");
            httpClient.postJson(mContext, url, entity, "application/json",
                    new AsyncHttpResponseHandler() {
                        public void onSuccess(String content) {
                            mLock.writeLock().lock();
                            try {
                                JsonHandler<Friends4RcsResponse> jHandler = new JsonHandler<Friends4RcsResponse>(
                                        Friends4RcsResponse.class);
                                final List<Server4RcsFriendsModel> entity = jHandler.parseToBean(
                                        content).data;

                                if (entity != null && entity.size() > 0) {
                                    setCurRCSFriendsVersion(entity.get(0).version);
                                }

                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (entity == null || entity.size() <= 0
                                                || entity.get(0).buddylist == null
                                                || entity.get(0).buddylist.size() <= 0) {
                                            listener.onFailed(1000, "", null);
                                        } else {
                                            insertFriendsToDB(entity.get(0).buddylist, null);
                                            mCircleContext.notifyAdd(Friend.class,
                                                    entity.get(0).buddylist);
                                            listener.onFinish(null, entity.get(0).buddylist.get(0));
                                        }

                                    }
                                });
                            } finally {
                                mLock.writeLock().unlock();
                            }
                        }

                        public void onFailure(Throwable error, String content) {
                            if (error instanceof HttpResponseException) {
                                final HttpResponseException httpError = (HttpResponseException) error;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFailed(httpError.getStatusCode(),
                                                httpError.getMessage(), null);
                                    }
                                });
                            } else {

                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFailed(1000, "", null);
                                    }
                                });
                            }
                        }
                    }, null);
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取好友联系人分组
     */
    public void getFriendsFromDB(final LoadDataListener<Friend> listener) {
        // Reads the stored friends that have status 1 and a non-zero userid, and fills cacheGroup
        // from the table if it is empty. Each friend is annotated with group names, and the list
        // is posted, tagged DB. A SQLException becomes onFailed("").
        if (LogF.DEBUG)
            LogF.d(TAG, "get friends from db");
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    Dao<Friend, Long> friendDao = mDbHelper.getDao(Friend.class);
                    QueryBuilder<Friend, Long> queryBuilder = friendDao.queryBuilder();
                    Where<Friend, Long> where = queryBuilder.where();
                    where.eq("status", 1);
                    where.and();
                    where.ne("userid", 0);
                    PreparedQuery<Friend> preparedQuery = queryBuilder.prepare();
                    final List<Friend> data = friendDao.query(preparedQuery);
                    if (LogF.DEBUG)
                        LogF.d(TAG, "get friends from db success total counts = "
                                + (data != null ? data.size() : 0));

                    // This fallback fills cacheGroup with rows as stored, without prots or
                    // recomputed counts, so a later loadFromCache serves them in that form.
                    if (cacheGroup == null || cacheGroup.size() == 0) {
                        Dao<CircleGroup, Long> loginDao2 = mDbHelper.getDao(CircleGroup.class);
                        cacheGroup.addAll(loginDao2.queryForAll());
                    }

                    setBelongCircleGroupName(data, cacheGroup);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(data, LoadFrom.DB);
                        }
                    });
                } catch (SQLException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed("");
                        }
                    });

                } finally {
                    mLock.writeLock().unlock();
                }

            }

        });

    }

    /*
     * 从数据库中查找好友
     */
    public void getFriendsByKeyFromDB(final String key, final LoadDataListener<Friend> listener) {
        if (LogF.DEBUG)
            LogF.d(TAG, "get friends by key " + key + "from db");
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    Dao<Friend, Long> friendDao = mDbHelper.getDao(Friend.class);
                    // Matches key anywhere in sortKey or nickname, so key "li" matches nickname
                    // "Olivia". SelectArg binds the pattern as a value, but a % or _ inside key
                    // still acts as a wildcard.
                    List<Friend> datas = friendDao.queryBuilder().where()
                            .like("sortKey", new SelectArg("%" + key + "%")).or()
                            .like("nickname", new SelectArg("%" + key + "%")).query();
                    // Removing through the iterator lets the loop drop the current user, userid 0
                    // and friends without status 1 while walking the same list.
                    Iterator<Friend> iterator = datas.iterator();
                    while (iterator.hasNext()) {
                        Friend friend = iterator.next();
                        if (friend.userid == Account.getUserId() || friend.userid == 0
                                || friend.status != 1) {
                            iterator.remove();
                        }
                    }
                    if (LogF.DEBUG)
                        LogF.d(TAG, "get friends by key from db success total counts = "
                                + (datas != null ? datas.size() : 0));
                    final List<Friend> obj = datas;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(obj, LoadFrom.DB);
                        }
                    });
                } catch (SQLException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed("1000");
                        }
                    });
                } finally {
                    mLock.writeLock().unlock();
                }

            }
        });

    }

    public void getFriendByCircleGroupIdFromDB(final long queryValue,
            final LoadDataListener<Friend> listener) {
        if (LogF.DEBUG)
            LogF.d(TAG, "query friends from db by groupid = " + queryValue);
        // Lists the stored friends linked to group queryValue, in link order, using the first
        // friend row for each link. Links without a friend row are skipped. It runs under the read
        // lock, so it can overlap createCircleGroup's check but never a writer. Any exception
        // becomes onFailed("").
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.readLock().lock();
                    Dao<FriendAndCircleGroup, Long> mFriendAndCircleGroupDao = mDbHelper
                            .getDao(FriendAndCircleGroup.class);
                    Dao<Friend, Long> mFriendDao = mDbHelper.getDao(Friend.class);
                    tempSearchFriendList.clear();
                    List<FriendAndCircleGroup> mFriendGroups = mFriendAndCircleGroupDao
                            .queryBuilder().where()
                            .eq("groupid", queryValue).query();
                    if (mFriendGroups != null && mFriendGroups.size() > 0) {

                        for (FriendAndCircleGroup forEntity : mFriendGroups) {
                            List<Friend> list = mFriendDao.queryBuilder().where()
                                    .eq("userid", forEntity.userid).query();
                            if (list != null && list.size() > 0) {
                                tempSearchFriendList.add(list.get(0));
                            }
                        }
                    }
                    if (LogF.DEBUG)
                        LogF.d(TAG, "query friends from db success total count = "
                                + (tempSearchFriendList != null ? tempSearchFriendList.size() : 0));

                    setBelongCircleGroupName(tempSearchFriendList, cacheGroup);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(tempSearchFriendList, LoadFrom.DB);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed("");
                        }
                    });

                } finally {
                    mLock.readLock().unlock();
                }
            }
        });
    }

    /***
     * 获取好友所有的圈子名称
     */
    public void setBelongCircleGroupName(List<Friend> data, List<CircleGroup> circleGroups) {
        // Fills belongCircleName for each status-1 friend that has circles text. Ids are sorted
        // ascending, looked up in circleGroups, and their names joined with commas. For example,
        // circles "8;3" with group 3 named Work and group 8 named Home gives "Work,Home". Ids with
        // no matching group are skipped, and a friend with no match keeps its earlier
        // belongCircleName. A null or empty circleGroups, or null data, does nothing.
        if (circleGroups == null || circleGroups.size() <= 0 || data == null)
            return;
        for (Friend f : data) {
            if (f.circles != null && f.status == 1) {
                List<Long> list = sortArray(f.circles.split(";"));// 获取数据的id。
                StringBuffer sb = new StringBuffer();
                for (Long id : list) {
                    for (CircleGroup group : circleGroups) {
                        if (group.circlesid == id) {
                            sb.append(group.circlesname).append(",");
                            break;
                        }
                    }
                }
                if (sb.toString().length() > 0 && sb.toString().endsWith(",")) {
                    f.belongCircleName = sb.toString()
                            .substring(0, sb.toString().length() - 1);
                }
                LogF.i(TAG, f.nickname + "  --  " + f.belongCircleName);
            }
        }
    }

    /**
     * Parses ids for setBelongCircleGroupName, skipping empty pieces and one fixed label literal,
     * and sorts them ascending. For example, {"12", "", "3"} gives [3, 12], and "-999" parses to
     * -999. Any other non-numeric piece throws NumberFormatException.
     */
    public List<Long> sortArray(String[] strings) {
        List<Long> list = new ArrayList<Long>();
        if (strings != null) {
            for (String s : strings) {
                if (!TextUtils.isEmpty(s) && !s.equals("未分组")) {
                    list.add(Long.valueOf(s));
                }
            }
        }
        Collections.sort(list);
        return list;
    }

    public void getFriendAndCircleGroupsByKeyFromDB(final String queryKey, final long queryValue,
            final LoadDataListener<FriendAndCircleGroup> listener) {
        if (LogF.DEBUG)
            LogF.d(TAG, "query friendandcirclegroups from db by key = " + queryKey + " value = "
                    + queryValue);
        // Returns the link rows where column queryKey equals queryValue, for example userid or
        // groupid; queryKey is used as a column name. It runs under the write lock, and any
        // exception becomes onFailed("1000").
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    Dao<FriendAndCircleGroup, Long> mFriendAndCircleGroupDao = mDbHelper
                            .getDao(FriendAndCircleGroup.class);
                    final List<FriendAndCircleGroup> mFriendGroups = mFriendAndCircleGroupDao
                            .queryBuilder().where().eq(queryKey, queryValue).query();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(mFriendGroups, LoadFrom.DB);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed("1000");
                        }
                    });

                } finally {
                    mLock.writeLock().unlock();
                }
            }

        });

    }

    /**
     * 获取groupids里面的好友id列表
     */
    public List<Long> fillTheFilterFriendsDatas(long[] groupids) {
        // Returns the userids linked to any of groupids, synchronously and without taking mLock. A
        // user in two selected groups appears twice. Null or empty groupids gives an empty list,
        // and a SQLException gives null. It also clears tempSearchFriendList.
        List<Long> list = null;
        try {
            Dao<FriendAndCircleGroup, Long> mFriendAndCircleGroupDao = mDbHelper
                    .getDao(FriendAndCircleGroup.class);
            tempSearchFriendList.clear();
            List<Long> selectgroups = new ArrayList<Long>();
            if (groupids != null && groupids.length > 0) {
                for (long queryValue : groupids) {
                    selectgroups.add(queryValue);
                }
            }
            List<FriendAndCircleGroup> mFriendGroups = null;
            if (selectgroups != null && selectgroups.size() > 0) {
                mFriendGroups = mFriendAndCircleGroupDao.queryBuilder().where()
                        .in("groupid", selectgroups).query();
            }
            if (LogF.DEBUG)
                LogF.d(TAG, "mFriendGroups from db success total count = "
                        + (mFriendGroups != null ? mFriendGroups.size() : 0));
            list = new ArrayList<Long>();
            if (mFriendGroups != null) {
                for (FriendAndCircleGroup entity : mFriendGroups) {
                    list.add(entity.userid);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取不在groupids里面的好友
     */
    public void getFriendNotInGroupIdsFromDB(final long[] groupids, final String filterKey,
            final LoadDataListener<Friend> listener) {
        if (LogF.DEBUG)
            LogF.d(TAG, "getFriendNotInGroupIdsFromDB groupid = " + (groupids != null ? groupids.length:0));
        // With neither groups nor a key, this is the same as getFriendsFromDB. Otherwise it lists
        // status-1 friends whose isHidden is not 1 and who are not linked to any of groupids. It
        // annotates them with group names and posts the result. tempSearchFriendList is replaced
        // by the query result rather than cleared.
        if ((groupids==null||groupids.length==0)&&TextUtils.isEmpty(filterKey)) {
            getFriendsFromDB(listener);
            return;
        }
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    Dao<FriendAndCircleGroup, Long> mFriendAndCircleGroupDao = mDbHelper
                            .getDao(FriendAndCircleGroup.class);
                    Dao<Friend, Long> mFriendDao = mDbHelper.getDao(Friend.class);
                    tempSearchFriendList.clear();
                    List<Long> selectgroups = new ArrayList<Long>();
                    if (groupids != null && groupids.length > 0) {
                        for (long queryValue : groupids) {
                            selectgroups.add(queryValue);
                        }
                    }
                    List<FriendAndCircleGroup> mFriendGroups = null;
                    if (selectgroups.size() != 0) {
                        mFriendGroups = mFriendAndCircleGroupDao.queryBuilder().where()
                                .in("groupid", selectgroups)
                                .query();
                    }
                    if (LogF.DEBUG)
                        LogF.d(TAG, "mFriendGroups from db success total count = "
                                + (mFriendGroups != null ? mFriendGroups.size() : 0));

                    List<Long> idsFilter = new ArrayList<Long>();
                    if (mFriendGroups != null && mFriendGroups.size() > 0) {
                        for (FriendAndCircleGroup entity : mFriendGroups) {
                            idsFilter.add(entity.userid);
                        }
                    }
                    // With a key, a sortKey match bound through SelectArg is added in front of the
                    // same filters.
                    if (!TextUtils.isEmpty(filterKey)) {
                        // 获取所有朋友数据
                        tempSearchFriendList = mFriendDao.queryBuilder().where()
                                .like("sortKey", new SelectArg("%" + filterKey + "%")).and()
                                .notIn("userid", idsFilter)
                                .and()
                                .notIn("isHidden", Integer.valueOf(1))
                                .and()
                                .eq("status", 1)
                                .query();
                    } else {
                        tempSearchFriendList = mFriendDao.queryBuilder().where()
                                .notIn("userid", idsFilter)
                                .and()
                                .notIn("isHidden", Integer.valueOf(1))
                                .and()
                                .eq("status", 1)
                                .query();
                    }
                    if (LogF.DEBUG)
                        LogF.d(TAG, "query friends from db success total count = "
                                + (tempSearchFriendList != null ? tempSearchFriendList.size() : 0));

                    setBelongCircleGroupName(tempSearchFriendList, cacheGroup);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(tempSearchFriendList, LoadFrom.DB);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed("");
                        }
                    });

                } finally {
                    mLock.writeLock().unlock();
                }
            }
        });

    }

    /**
     * 网络好友检测
     */
    @Deprecated
    public void checkOnePerIsMyFriend(final String userid, final LoadDataListener<Boolean> listener) {
        // Reports, as a one-element list, whether userid is stored with isFriend 1. userid must
        // parse as a long. A SQLException is only logged, and listener is not called.
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    Dao<Friend, Long> friendDao = mDbHelper.getDao(Friend.class);
                    List<Friend> datas = friendDao.queryBuilder().where()
                            .eq("userid", Long.valueOf(userid)).and()
                            .eq("isFriend", 1)
                            .query();
                    if (LogF.DEBUG)
                        LogF.d(TAG, "get friends by key from db success total counts = "
                                + (datas != null ? datas.size() : 0));
                    final List<Friend> obj = datas;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            List<Boolean> list = new ArrayList<Boolean>();
                            if (obj.size() > 0) {
                                list.add(true);
                                listener.onFinish(list, LoadFrom.DB);
                            } else {
                                list.add(false);
                                listener.onFinish(list, LoadFrom.DB);
                            }
                        }
                    });
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 隐藏好友
     */
    public void setFriendHidden(final long uid, final String portraituri, final String nickname) {
        // Inserts a Hidden row for uid with the given portrait and nickname. Failures are only
        // logged, and nothing is announced.
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    Dao<Hidden, Long> hiddenDao = (Dao<Hidden, Long>) mDbHelper.getDao(Hidden.class);
                    Hidden entity = new Hidden();
                    entity.userid = uid;
                    entity.portraituri = portraituri;
                    entity.nickname = nickname;
                    hiddenDao.create(entity);
                    if (LogF.DEBUG)
                        LogF.d(TAG, "setFriendHidden uid = " + uid);
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    mLock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * 删除隐藏好友
     */
    public void deleteFriendHidden(final List<Long> list4Ids) {
        // Deletes the Hidden rows whose userid is in list4Ids, then posts a Hidden notice with id
        // 0 and no object, which names no particular user.
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    DeleteBuilder<Hidden, ?> deleteBuilder = mDbHelper.getDao(Hidden.class)
                            .deleteBuilder();
                    Where<Hidden, ?> where = deleteBuilder.where().in("userid", list4Ids);
                    int result = deleteBuilder.delete();
                    if (LogF.DEBUG)
                        LogF.d(TAG, "delete hidden   list4Ids size = " + list4Ids.size()
                                + " 删除成功个数=" + result);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCircleContext.notifyUpdate(Hidden.class, 0L, null);
                        }
                    });

                } catch (SQLException e) {
                    e.printStackTrace();

                } finally {
                    mLock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * 获取好友在线状态
     */
    public void getFriendMembers(List<Friend> friends,
            final LoadDataListener<FriendMembersModel> callBack) {
        // Asks the server for the status of each non-null friend, each sent with userid and
        // mobile, plus the current user, added last. A reply with data is stored through
        // updataFriendMembers and passed to callBack. Unlike the other callbacks in this class,
        // callBack is called directly in onSuccess rather than posted through mHandler. Failures
        // and empty replies call nothing.
        SendMembersEntity sendEntity = new SendMembersEntity();
        if (friends != null) {
            for (Friend data : friends) {
                if (data == null) {
                    continue;
                }
                SendFriendMembersModel model = new SendFriendMembersModel();
                model.userid = data.userid;
                model.mobile = data.mobile;
                sendEntity.buddyIds.add(model);
            }
        }
        SendFriendMembersModel model2 = new SendFriendMembersModel();
        model2.userid = Account.getUserId();
        model2.mobile = Account.getMobileno();
        sendEntity.buddyIds.add(model2);

        Gson gson = Util4Broadcast.getGsonInstance();
        String strJson = gson.toJson(sendEntity);
        if (LogF.DEBUG)
            LogF.d(TAG, "strJson = " + strJson);
        try {
            StringEntity body = new StringEntity(strJson, "UTF-8");
            httpClient.postJson(mContext, "http://203.0.113.2:80/circles/person/friends/gethystatus", body,
                    "application/json", new AsyncHttpResponseHandler() {
                        public void onSuccess(int statusCode, Header[] headers, String content) {
                            JsonHandler<FriendsMembersResponse> jsonHandler = new JsonHandler<FriendsMembersResponse>(
                                    FriendsMembersResponse.class);
                            FriendsMembersResponse jsonBean = jsonHandler.parseToBean(content);
                            if (jsonBean.data != null && jsonBean.data.size() > 0) {
                                updataFriendMembers(jsonBean.data);
                                if (callBack != null) {
                                    callBack.onFinish(jsonBean.data, LoadFrom.SERVER);
                                }
                            }
                        };

                        public void onFailure(Throwable error, String content) {
                        };
                    });

        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each returned status into membersStatus of the first friend row with that userid, and
     * into membersList. Statuses for users with no row are dropped.
     */
    private void updataFriendMembers(final List<FriendMembersModel> list) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    Dao<Friend, Long> loginDao = mDbHelper.getDao(Friend.class);
                    for (FriendMembersModel model : list) {
                        List<Friend> frind = loginDao.queryBuilder().where()
                                .eq("userid", model.userid).query();
                        if (frind != null && frind.size() > 0) {
                            frind.get(0).membersStatus = model.status;
                            loginDao.update(frind.get(0));
                            membersList.put(model.userid, model.status);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();

                } finally {
                    mLock.writeLock().unlock();
                }
            }
        });

    }

    /**
     * 从映射中取出好友的membersStatus，用于刷新好友的membersStatus
     */
    public int getFriendMembers(long userid) {
        // membersList is checked first. Otherwise the stored membersStatus is read under the write
        // lock, and that value is not added to membersList. -1 means neither source had the user,
        // or the read failed.
        if (membersList != null && membersList.size() > 0 && membersList.get(userid) != null) {
            return membersList.get(userid);
        } else {
            try {
                mLock.writeLock().lock();
                Dao<Friend, Long> loginDao = mDbHelper.getDao(Friend.class);
                List<Friend> frind = loginDao.queryBuilder().where().eq("userid", userid).query();
                if (frind != null && frind.size() > 0) {
                    return frind.get(0).membersStatus;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                mLock.writeLock().unlock();
            }
        }
        return -1;
    }

    /*
     * login callBack
     */
    @Override
    public void onLoginSuccess() {
        // Starts both syncs after login, groups and RCS friends, with listeners that ignore the
        // results; the storage and cache updates still happen.
        LogF.d("mTokenListenerList", "circlemanager onloginSuccess");
        getCricleGroupFromServer(new LoadDataListener<CircleGroup>() {
            @Override
            public void onFinish(List<CircleGroup> data, LoadFrom from) {
            }
            @Override
            public void onFailed(String errorcode) {

            }
        });
        getFriendsFromServer(ReqestFriendType.RCS, new LoadDataListener<Friend>() {
            @Override
            public void onFinish(List<Friend> data, LoadFrom from) {
            }

            @Override
            public void onFailed(String errorcode) {
            }
        });
    }

    /**
     * Sends mobile as a one-element JSON array. Any HTTP success reports onFinish(null, null)
     * without reading the reply. Every failure, including a charset error, becomes onFailed(1000).
     */
    public void inviteObvalinFriend(final String mobile, final StatusListener listener) {
        try {
            List<String> mobles = new ArrayList<String>();
            mobles.add(mobile);
            String body = Util4Broadcast.getGsonInstance().toJson(mobles);
            StringEntity entity = new StringEntity(body, "UTF-8");
            httpClient.postJson(mContext, "http://203.0.113.2:80/circles/invite", entity, "application/json",
                    new AsyncHttpResponseHandler() {
                        public void onSuccess(int statusCode, Header[] headers, String content) {
                            super.onSuccess(statusCode, headers, content);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish(null, null);
                                }
                            });

                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailed(1000, "", null);
                                }
                            });
                        }
                    });
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(1000, "", null);
                }
            });
        }

    }

    /**
     * Returns the live cache list, not a copy, without taking mLock; later loads clear and refill
     * this same object.
     */
    public List<CircleGroup> getCacheGroup() {
        return cacheGroup;
    }

    /**
     * The broadcast hooks of the superclass hold no storage here: the getters return null and the
     * other hooks do nothing.
     */
    @Override
    protected Broadcast getBroadcastByBid(long bid) {
        return null;
    }

    @Override
    protected void deleteBroadcastByBid(long bid) {
    }

    @Override
    protected void updateBroadcastByBid(long bid, Broadcast media) {
    }

    @Override
    protected void cacheBroadcast(List<Broadcast> data, boolean isToupdate) {
    }

    @Override
    protected void addBroadcast(Broadcast bc) {
    }

    @Override
    protected List<Broadcast> loadUsersBroadcastByUserId(long userId) {
        return null;
    }

    /**
     * Result of a database step run through executeDBOperation. modifyChangeFriendAndCircleGroupDB
     * and insertFriendsToDB call one of these from the Runnable.
     */
    interface ExecuteDBCallBack {
        void onFailure();

        void onFinish();
    }

    /**
     * In getFriendsFromServer, RCS selects the incremental friend sync and OBVALIN selects a full
     * list that is returned without being stored.
     */
    public enum ReqestFriendType {
        RCS, OBVALIN;
    }
}
