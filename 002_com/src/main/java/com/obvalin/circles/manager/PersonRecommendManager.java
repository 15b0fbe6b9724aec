/*
 * Keeps an in-memory map from device address-book phone numbers to display names, and stores a
 * copy of it in a contact table. It checks whether that map is still current with an MD5 of all
 * raw-contact versions, saved under "contactVersion". The numbers in the map are sent to the
 * server to learn which belong to registered users and which to recommend; replies fill a cached
 * friend list that callers share. The first registered-number request carries up to 100 numbers,
 * and the leftovers are looked up in batches of 100 on a thread pool and appended to the cache
 * afterwards. Callers who arrive while a request is in flight are queued and answered together.
 * Further helpers patch cached or given friend lists in place: removing, replacing and renaming
 * entries, and labelling them with the names of their circles.
 */
package com.obvalin.circles.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.model.AvailablePerPhoneNumModel;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.model.ContactModel;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.PersonLocalName;
import com.obvalin.circles.model.RecommendModel;
import com.obvalin.circles.model.UpdateContactsMode;
import com.obvalin.circles.response.FriendsResponse;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.TextUtil;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.j256.ormlite.dao.Dao;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.StringEntity;

/**
 * Singleton reached through getPerRecommentManager; init and onLoginSuccess are BaseManager hooks.
 * Address-book and network work is wrapped in executeDBOperation, and most listener answers are
 * delivered through mHandler.post.
 */
public class PersonRecommendManager extends BaseManager {
    private static final String TAG = PersonRecommendManager.class.getSimpleName();
    private static PersonRecommendManager INSTANCE;
    /**
     * False from the moment updateDatasToDB starts writing the contact table until it finishes,
     * and it stays false after an SQLException or when the map is too large to write. When
     * clearData sees false it resets the stored version to "-1", so the next init rereads the
     * address book instead of trusting a partial table.
     */
    private boolean isUpdateDBFinshFlag = true;// 是否更新完成
    /**
     * Cached registered friends handed to listeners. It is filled by the available-number handler
     * and updateLeftPers, patched by the update methods and emptied by clearData. Listeners and
     * getCacheDatasOnly receive this same list object.
     */
    private List<Friend> datasReturn2Client = new ArrayList<Friend>();
    /**
     * Normalized phone number to address-book display name. Its key set is the number list sent to
     * the server, and its values fill Friend.localname. synchronizedMap serializes single calls
     * such as put and get across threads.
     */
    private Map<String, String> nameAndPhoneNum = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Only the write lock is taken anywhere in this class. It guards rebuilding nameAndPhoneNum in
     * init and getContactPhoneNum4HttpParams, and the in-place edits of friend lists.
     */
    private ReadWriteLock mLock = new ReentrantReadWriteLock();
    /**
     * Set by getPermisson when the manifest requests READ_CONTACTS, and never set back to false.
     * While it is false, getPhoneNumFromLocalBook returns an empty list and leaves the address
     * book unread. It reflects a declared request, not a runtime grant, which is why the contacts
     * query still catches SecurityException.
     */
    private boolean hasPermission = false;
    /**
     * Public column indexes for a phone projection ordered number, name, type, label.
     */
    public static final int COL_PHONE_NUMBER = 0;
    public static final int COL_PHONE_NAME = 1;
    public static final int COL_PHONE_TYPE = 2;
    public static final int COL_PHONE_LABEL = 3;
    /**
     * Request kind sent as reqtype in the available-number body: getValue gives 1 for ALL_DATAS
     * and 2 for ONLY_PHONE_DATAS.
     */
    public enum RequestType {
        ALL_DATAS(1), ONLY_PHONE_DATAS(2);

        RequestType(int nCode) {
            this.nCode = nCode;
        }

        private int nCode;
        public int getValue() {
            return nCode;
        }
    }
    /**
     * True while an available-number request is in flight. During that time
     * loadFromServer4AvailablePerPhoneNum only queues listeners in taskList4CallBack instead of
     * starting a second request. It is cleared by executeWaitingTaskSuccess,
     * executeWaitingTaskFail, the failure handler and clearData.
     */
    private boolean isDoingNow = false;
    /**
     * Listeners that arrived while isDoingNow was true. executeWaitingTaskSuccess or
     * executeWaitingTaskFail answers them, empties the list and drops isDoingNow.
     */
    public LinkedList<LoadDataListener<Friend>> taskList4CallBack = new LinkedList<LoadDataListener<Friend>>();

    /**
     * Numbers per request batch. The first available-number body holds at most 100, and the
     * recommend and leftover paths cut their lists into tasks of this size; for example, 250
     * numbers become batches of 100, 100 and 50.
     */
    private static final int MAX_TASK_PHONE_NUM = 100;
    /**
     * Set to true the first time a recommendation batch whose first model has attachments is
     * merged. Only clearData resets it, so the latch carries over between calls to
     * getRecommendFriend4server.
     */
    private boolean isHaveImage = false;

    private PersonRecommendManager() {
    }

    /**
     * Creates the single instance lazily under the class lock. The method is package-private, so
     * only same-package code can obtain it.
     */
    static final PersonRecommendManager getPerRecommentManager() {
        synchronized (PersonRecommendManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new PersonRecommendManager();
            }
        }
        return INSTANCE;
    }

    /**
     * Holds the write lock inside executeDBOperation, so nothing reads the number map while it is
     * rebuilt. If the MD5 of the concatenated raw-contact versions equals the stored
     * "contactVersion", the map is refilled from the contact table. Otherwise the address book is
     * reread and the new hash is saved, while the table itself is written later by
     * updateDatasToDB. A hex digest never contains "-", so the default "-1" always forces the
     * address-book path.
     */
    @Override
    public void init() {
        super.init();
        executeDBOperation(new Runnable() {

            @Override
            public void run() {
                try {
                    mLock.writeLock().lock();
                    SharedPreferences preferences = Account.getUserInfoSharedPreferences(mContext);
                    // "-1" is both the first-run default and the marker that clearData or
                    // updateDatasToDB writes to invalidate the table.
                    String preVersionNum = preferences.getString("contactVersion", "-1");
                    String curVersionNum = stringToMd5(getCurrentContactVersion());

                    if (preVersionNum.equals(curVersionNum)) {
                        LogF.d(TAG, "本地联系人没有变化  preVersionNum = curVersionNum =" + preVersionNum);
                        LogF.d(TAG, "nameAndPhoneNum.size()" + nameAndPhoneNum.size());
                        // Emptied before refilling, so the map ends up holding exactly the stored
                        // rows.
                        nameAndPhoneNum.clear();
                        List<ContactModel> contactModels = mDbHelper.getPerContactDao().queryForAll();
                        try {
                            if (contactModels != null && contactModels.size() > 0) {
                                for (ContactModel couple : contactModels) {
                                    // Key is the phone number and value the person name, the same
                                    // layout getPhoneNumFromLocalBook uses.
                                    nameAndPhoneNum.put(couple.phoneNum, couple.personName);
                                }
                            } else {
                                if (LogF.DEBUG) {
                                    LogF.d(TAG, " init  cache PerCotactsInfoModel from db is null ,无存储的联系人信息");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogF.d("PersonRecommendManager", e.getMessage());
                        }
                    } else {
                        LogF.d(TAG, "本地联系人与当前版本号不同，需要更新~~");
                        // Fills nameAndPhoneNum from the address book; the list it returns is not
                        // used here.
                        getPhoneNumFromLocalBook();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("contactVersion", curVersionNum);
                        editor.commit();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    // Released in finally, so an SQLException or runtime failure in the query or
                    // the preferences work still frees the lock.
                    mLock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * Only refreshes hasPermission. It has to run before getPhoneNumFromLocalBook can return any
     * numbers.
     */
    @Override
    public void onLoginSuccess() {

            LogF.i(TAG, "start to do onLoginSuccess()");
            getPermisson(mContext);

    }

    /**
     * Looks up the app's own package, then fetches it again with GET_PERMISSIONS so that
     * requestedPermissions is filled in. The loop stops at the first
     * "android.permission.READ_CONTACTS" entry after setting hasPermission.
     */
    private void getPermisson(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            PackageInfo installedPackages = context.getPackageManager().getPackageInfo(info.packageName, PackageManager.GET_PERMISSIONS);
            for (String p : installedPackages.requestedPermissions) {
                if (p.equals("android.permission.READ_CONTACTS")) {
                    hasPermission = true;
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("##ddd", "Could'nt retrieve permissions for package");
        }
    }

    @Override
    public void onDestory() {
    }

    /**
     * Resets session state: the image latch, the friend cache, the in-flight flag and the number
     * map. If updateDatasToDB had not finished, the stored version becomes "-1" so the next init
     * rereads the address book instead of loading a partial table, and the flag is set back to
     * true.
     */
    public void clearData() {
        isHaveImage = false;
        datasReturn2Client.clear();
        isDoingNow = false;
        nameAndPhoneNum.clear();
        if (!isUpdateDBFinshFlag) {
            SharedPreferences prefernece = Account.getUserInfoSharedPreferences(mContext);
            SharedPreferences.Editor editor = prefernece.edit();
            editor.putString("contactVersion", "-1");
            editor.commit();
            isUpdateDBFinshFlag = true;
            LogF.d(TAG, "数据库未更新完成 ，重置标志位");
        }
    }

    /**
     * Answers synchronously from datasReturn2Client, which may be empty. Passing any isScroll
     * argument skips recomputing circle names; with no argument, belongCircleName is first
     * refreshed from CircleManager's cached groups. Only the count of isScroll values is read,
     * never their contents.
     */
    public void loadFromCache4AvailablePerPhoneNum(LoadDataListener<Friend> loadDataListener, boolean... isScroll) {
        if (datasReturn2Client != null && datasReturn2Client.size() > 0) {
            LogF.d(TAG, "datasReturn2Client  有缓存数据~~ size()=" + datasReturn2Client.size());
            for (int i = 0; i < datasReturn2Client.size(); i++) {
                LogF.d(TAG, "datasReturn2Client =" + datasReturn2Client.get(i).toString());
            }
        } else {
            LogF.d(TAG, "datasReturn2Client  暂时无缓存数据~~");
        }

        if (isScroll != null && isScroll.length > 0) {
            loadDataListener.onFinish(datasReturn2Client, LoadFrom.CACHE);
        } else {
            CircleManager circleManager = mCircleContext.getManager(CircleManager.class);
            setMemBelongsGroupName(circleManager.getCacheGroup());
            loadDataListener.onFinish(datasReturn2Client, LoadFrom.CACHE);
        }
    }

    /**
     * Merges the address book with the given friends. Each phone row whose number equals a
     * friend's mobile yields that friend; any other row yields a new Friend with the display name,
     * number and a pinyin sort key. Friends matched by no row are appended after all rows.
     * isSelect serves as a temporary matched mark and is reset to false at the end; a friend that
     * arrives with isSelect already true is treated as matched and is not appended.
     */
    public void getLocalContact(List<Friend> list, final LoadDataListener<Friend> loadDataListener) {
        List<Friend> retFriends = new ArrayList<Friend>();
        // The query runs on the calling thread. Unlike getPhoneNumFromLocalBook it has no
        // selection filter and no number normalization, so rows are compared with Friend.mobile
        // exactly as stored in the address book.
        Cursor cursor = mContext.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER, Phone.DISPLAY_NAME, Phone._ID}, null, null, null);
        while (cursor.moveToNext()) {
            boolean flag = false;
            String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
            for (Friend friend : list) {
                if (friend.mobile.equals(number)) {
                    retFriends.add(friend);
                    friend.isSelect = true;
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                String displayNname = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                Friend friend = new Friend();
                friend.localname = displayNname;
                friend.mobile = number;
                // The pinyin of the display name, joined with an empty separator, becomes the sort
                // key.
                friend.sortKey = PinyinHelper.getInstance().getPinyins(displayNname, "");
                retFriends.add(friend);
            }
        }
        cursor.close();
        // Friends absent from the address book are placed after every row-derived entry.
        for (Friend friend : list) {
            if (!friend.isSelect) {
                retFriends.add(friend);
            } else {
                friend.isSelect = false;
            }
        }
        // Answered directly on the calling thread, not posted through mHandler as the server paths
        // are.
        loadDataListener.onFinish(retFriends, LoadFrom.DB);
    }

    /**
     * Under the write lock, removes from the cache every friend whose userid equals that of any
     * item in cacheUpdate. Nothing is added.
     */
    public void updateMemCacheOnly(List<Friend> cacheUpdate) {
        mLock.writeLock().lock();
        Iterator<Friend> tempDatasReturn2Client = datasReturn2Client.iterator();
        while (tempDatasReturn2Client.hasNext()) {
            Friend f2Client = tempDatasReturn2Client.next();
            for (Friend f2Server : cacheUpdate) {
                if (f2Client.userid == f2Server.userid) {
                    tempDatasReturn2Client.remove();
                }
            }
        }
        mLock.writeLock().unlock();
    }

    /**
     * Returns the live cache list itself, so a caller's edits change what later listeners receive.
     */
    public List<Friend> getCacheDatasOnly() {
        return datasReturn2Client;
    }

    /**
     * Like updateMemCacheOnly but without the lock. For each update item it removes at most one
     * cached entry, stopping at the first userid match.
     */
    public void updateCacheDatas(List<Friend> cacheUpdate) {
        if (datasReturn2Client == null) {
            return;
        }
        for (Friend f2Server : cacheUpdate) {
            Iterator<Friend> tempDatasReturn2Client = datasReturn2Client.iterator();
            while (tempDatasReturn2Client.hasNext()) {
                Friend f2Client = tempDatasReturn2Client.next();
                if (f2Client.userid == f2Server.userid) {
                    tempDatasReturn2Client.remove();
                    break;
                }
            }
        }


    }

    /**
     * Asks the server which address-book numbers belong to registered users. While a request is in
     * flight the listener is only queued. Otherwise isDoingNow is set, and a non-empty cache
     * answers this listener and all queued ones. With an empty cache, the first 100 numbers go in
     * the body and the rest go to the handler as leftMobiles; for example, 230 numbers give a body
     * of 100 and 130 leftovers.
     */
    public void loadFromServer4AvailablePerPhoneNum(final RequestType type, final LoadDataListener<Friend> loadDataListener) {
        executeDBOperation(new Runnable() {

            @Override
            public void run() {
                try {
                    LogF.i(TAG, "check isDoingNow flag =" + isDoingNow + " taskList4CallBack.size() =" + taskList4CallBack.size());
                    LogF.i(TAG, "本地的缓存数据大小为== nameAndPhoneNum.size()=" + nameAndPhoneNum.size());
                    if (isDoingNow) {
                        taskList4CallBack.add(loadDataListener);
                        LogF.i(TAG, "inter taskList4CallBack  进入任务队列中等待");
                    } else {
                        LogF.i(TAG, "inter taskList4CallBack  直接请求服务器");
                        isDoingNow = true;
                        // The numbers are gathered before the cache check, so the number map gets
                        // loaded even when the cached answer is used.
                        final List<String> phoneLs = getContactPhoneNum4HttpParams();
                        if (datasReturn2Client != null && datasReturn2Client.size() > 0) {
                            LogF.d(TAG, "在发起网络前,这里再次判断当前内存中有没有缓存数据 ,这里捕获到当前内存中有数据~ return");
                            if (loadDataListener != null) {
                                // Delivered through mHandler, like the network answers.
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        loadDataListener.onFinish(datasReturn2Client, LoadFrom.CACHE);
                                    }
                                });
                                // Answers the queued listeners and clears isDoingNow. Without this
                                // call a cached answer would leave the flag set, and every later
                                // request would only be queued.
                                executeWaitingTaskSuccess();
                            }
                            return;
                        }
                        LogF.i(TAG, "start to requeset server~  phoneLs.size()=" + phoneLs.size());
                        final List<String> leftMobiles = new ArrayList<String>();
                        AvailablePerPhoneNumModel perModels = new AvailablePerPhoneNumModel();

                        perModels.reqtype = type.getValue();
                        // Only lists of strictly more than 100 numbers are split; exactly 100 all
                        // go in the body with no leftovers.
                        if (phoneLs.size() > MAX_TASK_PHONE_NUM) {
                            for (int i = 0; i < MAX_TASK_PHONE_NUM; i++) {
                                perModels.nums.add(phoneLs.get(i));
                            }

                            for (int i = MAX_TASK_PHONE_NUM; i < phoneLs.size(); i++) {
                                leftMobiles.add(phoneLs.get(i));
                            }
                        } else {
                            perModels.nums.addAll(phoneLs);
                        }

                        // The body is the Gson form of the model: its reqtype code and its nums
                        // list.
                        String json = Util4Broadcast.getGsonInstance().toJson(perModels);
                        Log.i(TAG, "-->> createParams json=" + json);
                        Log.i(TAG, "-->> start request server datas " + System.currentTimeMillis());
                        StringEntity entity = new StringEntity(json, "UTF-8");
                        // The handler keeps the listener and the leftovers. Its success and
                        // failure paths end the in-flight state through executeWaitingTaskSuccess
                        // or executeWaitingTaskFail.
                        httpClient.postJson(mContext, "http://203.0.113.2:80/circles/person/avaliablemobileno", entity, "application/json", new LoadHttpResponseHandler4AvailablePhoneNum(loadDataListener, leftMobiles));

                    }
                } catch (java.nio.charset.UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取推荐好友
     */
    public void getRecommendFriend4server(final LoadDataListener<RecommendModel> loadDataListener) {
        // Cuts every known number into batches of 100 and runs one RecommendTask per batch on a
        // newly built pool. invokeAll waits for all of them, and the batch results are merged;
        // each model's localname is then looked up by its mobile in nameAndPhoneNum.
        executeDBOperation(new Runnable() {

            @Override
            public void run() {
                try {
                    List<String> phoneLs = getContactPhoneNum4HttpParams();
                    // Core size is 4, or 7 above 2000 numbers, with at most 10 threads and a queue
                    // of 50. Under CallerRunsPolicy, a task that finds the pool and queue full
                    // runs on the submitting thread instead of being rejected.
                    int threadNum = phoneLs.size() > 2000 ? 7 : 4;
                    ThreadPoolExecutor threadPoolExecutorrecomment = new ThreadPoolExecutor(threadNum, 10, 0L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(50), new ThreadPoolExecutor.CallerRunsPolicy());
                    List<RecommendTask> taskList = new ArrayList<RecommendTask>();
                    // For example, 250 numbers give numberCount 2 and left 50, so tasks cover
                    // [0,100), [100,200) and [200,250). The subList views share phoneLs, which is
                    // a fresh list that nothing changes afterwards.
                    int numberCount = phoneLs.size() / MAX_TASK_PHONE_NUM; // 任务数
                    int left = phoneLs.size() % MAX_TASK_PHONE_NUM; // 剩于的手机号个数
                    for (int i = 0; i < numberCount; i++) {
                        List<String> temp = phoneLs.subList(i * MAX_TASK_PHONE_NUM, MAX_TASK_PHONE_NUM * (1 + i));
                        taskList.add(new RecommendTask(temp));
                    }
                    if (left != 0) {
                        List<String> temp = phoneLs.subList(numberCount * MAX_TASK_PHONE_NUM, phoneLs.size());
                        taskList.add(new RecommendTask(temp));
                    }
                    LogF.d("recommendlog", "任务数量 = " + phoneLs.size());
                    long start = System.currentTimeMillis();
                    // invokeAll blocks until every task has completed and returns the futures in
                    // task order.
                    List<Future<List<RecommendModel>>> futureList = threadPoolExecutorrecomment.invokeAll(taskList); // 耗时操作
                    List<RecommendModel> recommendModels = new ArrayList<RecommendModel>();
                    // Each batch is judged by its first model's attachment list. The first batch
                    // with attachments discards everything merged so far, and later batches, with
                    // or without attachments, are appended. For example, batches A (no images), B
                    // (images), C (no images) end as B then C. If isHaveImage was already true
                    // from an earlier call, no clearing happens.
                    for (Future<List<RecommendModel>> future : futureList) {
                        if (future.get() != null) {
                            if (future.get().size() > 0) {
                                if (future.get().get(0).attachment != null && future.get().get(0).attachment.size() > 0) {
                                    if (!isHaveImage) {
                                        isHaveImage = true;
                                        recommendModels.clear();
                                    }
                                    recommendModels.addAll(future.get());
                                } else {// 无图片的
                                    recommendModels.addAll(future.get());
                                }
                            }

                        }
                    }
                      // mobile is converted to a String for the lookup; numbers missing from the
                      // map give a null localname.
                      for (RecommendModel model: recommendModels) {
                          model.localname = nameAndPhoneNum.get(String.valueOf(model.mobile));
                      }
                    // Called directly from this runnable rather than posted through mHandler.
                    loadDataListener.onFinish(recommendModels, LoadFrom.SERVER);
                    LogF.d("recommendlog", "consume time = " + (System.currentTimeMillis() - start) / 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    loadDataListener.onFailed("1000");
                }
            }
        });

    }

    /**
     * Queries one number with reqtype ONLY_PHONE_DATAS through the same endpoint. It ignores
     * isDoingNow and the cache, and its result, after circle names are filled in, goes only to
     * this listener.
     */
    public void loadFromServer4OneSpecialPhoneNum(final String phoneNum, final LoadDataListener<Friend> loadDataListener) {
        executeDBOperation(new Runnable() {

            @Override
            public void run() {
                try {

                    AvailablePerPhoneNumModel perModels = new AvailablePerPhoneNumModel();
                    perModels.reqtype = RequestType.ONLY_PHONE_DATAS.getValue();
                    perModels.nums.add(phoneNum);
                    String json = Util4Broadcast.getGsonInstance().toJson(perModels);
                    Log.i(TAG, "-->> createParams json=" + json);
                    StringEntity entity = new StringEntity(json, "UTF-8");
                    httpClient.postJson(mContext, "http://203.0.113.2:80/circles/person/avaliablemobileno", entity, "application/json", new LoadHttpResponseHandle4OneSpecialPhoneNum(loadDataListener));
                } catch (java.nio.charset.UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 已弃用
     */
    @Deprecated
    public void loadFromServer4OneSpecialPhoneNum(List<String> mobileNums, LoadDataListener<Friend> loadDataListener) {
        // Sends the bare number list with no reqtype, and puts a timestamp, the user id, the
        // version name and client type 16 in the query string. Its handler forwards the parsed
        // friends without circle labelling or cache changes.
        try {
            String json = Util4Broadcast.getGsonInstance().toJson(mobileNums);
            StringEntity entity = new StringEntity(json, "UTF-8");
            httpClient.postJson(
                    mContext,
                    "http://203.0.113.2:80/circles/person/avaliablemobileno?cur=" + System.currentTimeMillis() + "&key=" + Account.getUserId() + "&version=" + Constant.VERSION_NAME + "&key=" + Account.getUserId() + "&clienttype=16",
                    entity,
                    "application/json",
                    new LoadHttpResponseHandler4OneSpecialPhoneNum(loadDataListener),
                    null);
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }


    }


    /**
     * Posts the cache to every queued listener, then empties the queue and clears isDoingNow. Each
     * posted runnable reads datasReturn2Client when it runs, so it sees the list's contents at
     * that moment, not at posting time.
     */
    public void executeWaitingTaskSuccess() {

        if (taskList4CallBack != null) {
            for (final LoadDataListener<Friend> item : taskList4CallBack) {
                if (item != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // Queued listeners are told LoadFrom.SERVER even when the answer came
                            // from the cache.
                            item.onFinish(datasReturn2Client, LoadFrom.SERVER);
                        }
                    });
                }
                LogF.i(TAG, "执行等待任务   onfinish");
            }
            taskList4CallBack.clear();
            isDoingNow = false;
        }
    }

    /**
     * Drains the queue the same way as the success path. Every queued listener gets
     * onFailed("-1"), whatever error the first caller saw.
     */
    public void executeWaitingTaskFail() {
        if (taskList4CallBack != null) {
            for (final LoadDataListener<Friend> item : taskList4CallBack) {
                if (item != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            item.onFailed("-1");
                        }
                    });
                }
                LogF.i(TAG, "执行等待任务   onfinish");
            }
            taskList4CallBack.clear();
            isDoingNow = false;
        }

    }

    /**
     * Returns a new list of numbers: the map's keys when it has entries, or else whatever
     * getPhoneNumFromLocalBook reads, which is empty without permission. The write lock is held
     * because that fallback fills the shared map. The order follows HashMap iteration, so batches
     * may differ between fills.
     */
    public List<String> getContactPhoneNum4HttpParams() {
        List<String> phoneLs = new ArrayList<String>();
        mLock.writeLock().lock();
        try {
            LogF.d(TAG, "getContactPhoneNum4HttpParams  -->nameAndPhoneNum.size()= " + nameAndPhoneNum.size());
            if (nameAndPhoneNum != null && nameAndPhoneNum.size() > 0) {
                phoneLs.addAll(nameAndPhoneNum.keySet());
                // A return inside try still runs the finally block, so the lock is released on
                // this path too.
                return phoneLs;
            } else {
                phoneLs.addAll(getPhoneNumFromLocalBook());
            }
        } finally {
            mLock.writeLock().unlock();
        }

        return phoneLs;
    }

    /**
     * Concatenates the VERSION column of every raw contact, in provider order. The provider raises
     * a raw contact's version whenever it or its data changes, so any edit changes this string and
     * its hash. Errors are caught, and the string holds whatever was appended before the error,
     * possibly nothing.
     */
    private String getCurrentContactVersion() {
        Cursor cursor = null;
        StringBuffer sb = new StringBuffer();
        try {
            cursor = mContext.getContentResolver().query(RawContacts.CONTENT_URI, null, null, null, null);
            while (cursor.moveToNext()) {
                String version = cursor.getString(cursor.getColumnIndex(RawContacts.VERSION));
                sb.append(version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return sb.toString();
    }

    /**
     * 获取系统本地联系人的数据
     */
    private List<String> getPhoneNumFromLocalBook() {
        // Reads the mobiles already in the friend table. If the map is empty, it then fills
        // nameAndPhoneNum from the address book, skipping numbers that normalize to empty, the
        // account's own number and numbers already in the friend table. It returns the map's keys.
        // Both callers, init and getContactPhoneNum4HttpParams, hold mLock's write lock around it.
        List<String> phoneNumComp = new ArrayList<String>();
        final List<String> dbPhoneNum = new ArrayList<String>();
        if (hasPermission) {
            // Friend-table mobiles are collected even when the map is already filled, but they are
            // consulted only in the address-book branch.
            SQLiteDatabase readableDatabase = mDbHelper.getReadableDatabase();
            if (readableDatabase.isOpen()) {
                Cursor cursor = readableDatabase.rawQuery("select mobile from friend ", new String[]{
                });
                while (cursor.moveToNext()) {
                    dbPhoneNum.add(cursor.getString(0));
                }
            }
            LogF.d(TAG, "before  getPhoneNumFromLocalBook  nameAndPhoneNum.size()=" + nameAndPhoneNum.size());
            if (nameAndPhoneNum.size() > 0) {
                phoneNumComp.addAll(nameAndPhoneNum.keySet());
            } else {
                final String[] PHONES_PROJECTION = new String[]{Phone.NUMBER, Phone.DISPLAY_NAME, Phone._ID};
                String myPhoneNum = Account.getMobileno();
                try {
                    // The selection keeps only rows whose display name and number (DATA1) are both
                    // non-null and non-empty.
                    Cursor phoneCursor = mContext.getContentResolver().query(Phone.CONTENT_URI, PHONES_PROJECTION, "((" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " NOTNULL) AND (" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " != '' ) AND (" + ContactsContract.CommonDataKinds.Phone.DATA1 + " NOTNULL) AND (" + ContactsContract.CommonDataKinds.Phone.DATA1 + " != ''))", null, null);
                    if (phoneCursor != null) {
                        while (phoneCursor.moveToNext()) {
                            // Index 0 is NUMBER and index 1 is DISPLAY_NAME, per
                            // PHONES_PROJECTION.
                            String phoneNumber = phoneCursor.getString(0).trim();
                            String name = phoneCursor.getString(1);
                            // 去除非法电话号码
                            phoneNumber = TextUtil.dealPhoneNum(phoneNumber);
                            // The checks use dealPhoneNum's result, so the own-number and
                            // friend-table comparisons are made on normalized numbers. An empty
                            // result is how the comment above drops illegal numbers.
                            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.equals(myPhoneNum) || dbPhoneNum.contains(phoneNumber)) {
                                continue;
                            }
                            // A number listed under two contacts keeps the later row's name,
                            // because put overwrites.
                            nameAndPhoneNum.put(phoneNumber, name);
                            System.out.println("phone = " + phoneNumber + " and  name =" + name);
                        }
                    }
                    LogF.d(TAG, "total size=" + nameAndPhoneNum.size());
                    // The returned list is a snapshot of the keys at this point.
                    phoneNumComp.addAll(nameAndPhoneNum.keySet());
                    if (phoneCursor != null) {
                        phoneCursor.close();
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                LogF.d(TAG, "after  getPhoneNumFromLocalBook  nameAndPhoneNum.size()=" + nameAndPhoneNum.size() + ",datas size = " + phoneNumComp.size());
            }
        }
        return phoneNumComp;
    }

    /**
     * @param str 需要加密的内容
     * @return 返回加密后的数据
     */
    private String stringToMd5(String str) {
        // Hashes the default-charset bytes of str with MD5 and writes each byte as lowercase hex
        // with no zero padding; for example, bytes 0x0a, 0xff give "aff". Only equality with the
        // stored version matters, and equal input strings give equal results. Returns null if MD5
        // is unavailable.
        byte[] hash;
        try {
            //使用加密算法
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            hash = digest.digest();
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 prints as "ff"
                // rather than "ffffffff".
                hex.append(Integer.toHexString(b & 0XFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the whole contact table with the given map inside executeDBOperation. Above 3000
     * entries nothing is written; the stored version is reset to "-1" so the next init rereads the
     * address book, and the finish flag stays false. Otherwise all rows are deleted and one row is
     * created per number.
     */
    private void updateDatasToDB(final Map<String, String> mapDatas) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                // Set before any write, so a clearData that runs during the write knows the table
                // may be partial.
                isUpdateDBFinshFlag = false;// 开始执行更新数据库
                LogF.d(TAG, "updateDatasToDB 开始执行更新本地db");
                Map<String, String> temps = new HashMap<String, String>();
                // Copied first, so changes made to nameAndPhoneNum during the loop don't affect
                // which rows are written.
                temps.putAll(mapDatas);
                if (temps.size() > 3000) {
                    SharedPreferences shares = Account.getUserInfoSharedPreferences(mContext);
                    SharedPreferences.Editor editor = shares.edit();
                    editor.putString("contactVersion", "-1");
                    editor.commit();
                } else {
                    try {
                        // deleteBuilder().delete() with no where clause removes every row.
                        int count = mDbHelper.getPerContactDao().deleteBuilder().delete();
                        if (LogF.DEBUG) {
                            LogF.d(TAG, "delete phoneNumber,count = " + count);
                        }
                        Dao<ContactModel, Integer> couplesDao = mDbHelper.getPerContactDao();
                        int index = 0;
                        for (String key : temps.keySet()) {
                            LogF.d(TAG, " map size-----> " + temps.size());
                            ContactModel couple = new ContactModel();
                            couple.phoneNum = key;
                            couple.personName = temps.get(key);
                            // A closed database ends the loop; rows already created stay in the
                            // table.
                            if (mDbHelper.isOpen()) {
                                LogF.i(TAG, "db isOpen  updateDatasToDB  one " + index++);
                                couplesDao.create(couple);
                            } else {
                                LogF.i(TAG, "db isclose  updateDatasToDB");
                                break;
                            }
                        }
                        // An SQLException skips this line and sets the flag back to false in the
                        // catch, so clearData will later reset the version.
                        isUpdateDBFinshFlag = true;
                    } catch (SQLException e) {
                        e.printStackTrace();
                        isUpdateDBFinshFlag = false;
                        return;
                    } finally {
                        temps.clear();
                    }
                }
            }
        });
    }

    /**
     * Handles the first available-number response. It rebuilds datasReturn2Client, labels circle
     * names, answers the original and queued listeners, and then looks up the leftover numbers in
     * batches. It keeps the listener and leftover list given by
     * loadFromServer4AvailablePerPhoneNum.
     */
    private class LoadHttpResponseHandler4AvailablePhoneNum extends AsyncHttpResponseHandler {
        private LoadDataListener<Friend> loadDataListener;
        private List<String> leftMobiles;

        public LoadHttpResponseHandler4AvailablePhoneNum(LoadDataListener<Friend> loadDataListener, List<String> leftMobiles) {
            this.loadDataListener = loadDataListener;
            this.leftMobiles = leftMobiles;
        }

        /**
         * Parses a FriendsResponse, empties the cache and refills it, giving each friend a local
         * name and a sort key. With friends, listeners are answered once circle names resolve in
         * setMemsBelongCircleNames; with none, they are answered at once with the empty cache.
         * Leftover numbers are then reduced and looked up, and the number map is persisted.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, final String content) {
            try {
                LogF.i(TAG, " on success()  content = " + content + "   first execute end time=" + System.currentTimeMillis());
                System.out.println(content);
                FriendsResponse response = new JsonHandler<FriendsResponse>(FriendsResponse.class)
                        .parseToBean(content);
                List<Friend> datas = response.data;
                // Emptied before refilling, so a repeated success can't keep entries from an
                // earlier response.
                datasReturn2Client.clear();// 确保清空
                if (datas.size() > 0) {
                    for (Friend friend : datas) {
                        // Looked up by the exact mobile string; a number not in the map gives a
                        // null localname.
                        friend.localname = nameAndPhoneNum.get(friend.mobile);
                        TextUtil.dealSortKey(friend);
                        datasReturn2Client.add(friend);
                    }
                    setMemsBelongCircleNames();
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadDataListener != null) {
                                loadDataListener.onFinish(datasReturn2Client, LoadFrom.SERVER);
                            }
                            executeWaitingTaskSuccess();
                        }
                    });
                }
                // Leftovers exist only when more than 100 numbers were known, so updateDatasToDB
                // writes the contact table only in that case.
                if (leftMobiles != null && leftMobiles.size() > 0) {// 还有剩余的手机号
                    LogF.d(TAG, "left 剩余的手机号个数 =  " + leftMobiles.size());
                    // Any leftover equal to a returned friend's mobile is dropped so it is not
                    // queried twice; 130 leftovers with 3 already answered leave 127.
                    for (Friend friend : datas) {
                        Iterator<String> iterator = leftMobiles.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().equals(friend.mobile)) {
                                iterator.remove();
                            }
                        }
                    }
                    // Runs synchronously and returns only after every leftover batch finishes.
                    // Those friends are appended later by updateLeftPers, after the listeners may
                    // already have had the first response's friends.
                    PersonRecommendManager.this.dealTheLeftPhoneNums(leftMobiles, PersonRecommendManager.this);
                    // Passed the live map; updateDatasToDB copies it before writing.
                    updateDatasToDB(nameAndPhoneNum);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        /**
         * Makes sure circle groups are available before labelling: it uses CircleManager's cache
         * if that returns groups, and fetches from the server otherwise. Both success paths end in
         * loadSuccess. A fetch failure still gives the original listener the unlabelled cache
         * through onFinish, but sends queued listeners onFailed.
         */
        public void setMemsBelongCircleNames() {

            final CircleManager circleManager = mCircleContext.getManager(CircleManager.class);

            circleManager.loadFromCache(new LoadDataListener<CircleGroup>() {
                @Override
                public void onFinish(List<CircleGroup> datas, LoadFrom from) {
                    if (datas != null && datas.size() > 0) {
                        loadSuccess(circleManager);
                    } else {
                        circleManager.getCricleGroupFromServer(new LoadDataListener<CircleGroup>() {
                            @Override
                            public void onFinish(List<CircleGroup> datas, LoadFrom from) {
                                // loadSuccess reads getCacheGroup rather than the datas list
                                // passed to this callback.
                                loadSuccess(circleManager);
                            }

                            @Override
                            public void onFailed(String error) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loadDataListener != null) {
                                            loadDataListener.onFinish(datasReturn2Client, LoadFrom.SERVER);
                                        }
                                        executeWaitingTaskFail();
                                    }
                                });

                            }
                        });
                    }
                }

                @Override
                public void onFailed(String error) {

                }
            });
        }

        /**
         * Labels cached friends with circle names from CircleManager's cached groups, then posts
         * the answer to the original listener and to the queued ones; the queued answers also
         * clear isDoingNow.
         */
        private void loadSuccess(CircleManager circleManager) {
            setMemBelongsGroupName(circleManager.getCacheGroup());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadDataListener != null) {
                        loadDataListener.onFinish(datasReturn2Client, LoadFrom.SERVER);
                    }
                    executeWaitingTaskSuccess();
                }
            });
        }

        /**
         * Clears isDoingNow on mHandler's thread. The caller gets the HTTP status code for an
         * HttpResponseException and "1000" for any other error, while queued listeners get "-1".
         */
        @Override
        public void onFailure(Throwable error, String content) {
            if (error instanceof HttpResponseException) {
                final HttpResponseException exception = (HttpResponseException) error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isDoingNow = false;
                        if (loadDataListener != null) {
                            loadDataListener.onFailed("" + exception.getStatusCode());
                        }
                        executeWaitingTaskFail();
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isDoingNow = false;
                        if (loadDataListener != null) {
                            loadDataListener.onFailed("1000");
                        }
                        executeWaitingTaskFail();
                    }
                });
            }
        }
    }

    /**
     * Fills belongCircleName on the returned friends from CircleManager's cached groups and posts
     * them to the listener. The cache and the queue are not touched.
     */
    private class LoadHttpResponseHandle4OneSpecialPhoneNum extends AsyncHttpResponseHandler {
        private LoadDataListener<Friend> loadDataListener;

        public LoadHttpResponseHandle4OneSpecialPhoneNum(LoadDataListener<Friend> loadDataListener) {
            this.loadDataListener = loadDataListener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, final String content) {
            LogF.i(TAG, " on success()  content = " + content);
            FriendsResponse response = new JsonHandler<FriendsResponse>(FriendsResponse.class).parseToBean(content);
            final List<Friend> datas = response.data;
            final CircleManager circleManager = mCircleContext.getManager(CircleManager.class);
            // Uses the list-taking overload, which skips friends whose circles is "0" and blanks
            // names that match no group.
            setMemBelongsGroupName(datas, circleManager.getCacheGroup());
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (loadDataListener != null)
                        loadDataListener.onFinish(datas, LoadFrom.SERVER);
                }
            });
        }

        /**
         * Reports the status code as text for HTTP errors and "1000" otherwise; a null listener is
         * skipped.
         */
        @Override
        public void onFailure(Throwable error, String content) {
            if (error instanceof HttpResponseException) {
                final HttpResponseException exception = (HttpResponseException) error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadDataListener != null) {
                            loadDataListener.onFailed("" + exception.getStatusCode());
                        }
                    }
                });
            } else {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (loadDataListener != null) {
                            loadDataListener.onFailed("1000");
                        }
                    }
                });
            }
        }

    }

    /**
     * Posts the parsed friends straight to the listener, with no circle labelling. It expects a
     * non-null listener, since every path calls it without a check.
     */
    private class LoadHttpResponseHandler4OneSpecialPhoneNum extends AsyncHttpResponseHandler {
        private LoadDataListener<Friend> loadDataListener;

        public LoadHttpResponseHandler4OneSpecialPhoneNum(LoadDataListener<Friend> loadDataListener) {
            this.loadDataListener = loadDataListener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            if (LogF.DEBUG) {
                LogF.d(TAG, content);
            }
            FriendsResponse response = new JsonHandler<FriendsResponse>(FriendsResponse.class).parseToBean(content);
            final List<Friend> datas = response.data;
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    loadDataListener.onFinish(datas, LoadFrom.SERVER);
                }
            });
        }

        @Override
        public void onFailure(Throwable error, String content) {
            if (error instanceof HttpResponseException) {
                final HttpResponseException exception = (HttpResponseException) error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadDataListener.onFailed("" + exception.getStatusCode());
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
     * Posts the phoneNum values of the given friends as a JSON array to the refuse endpoint, with
     * a timestamp, version, user id and client type in the query string. With no numbers, the
     * listener gets onFinish(null) at once on the calling thread and no request is made.
     */
    public void refuseRecommendPersons(List<Friend> recommendRefuseDatas, LoadDataListener<Friend> loadDataListener) {
        try {
            List<String> mobiles = getRefusePhoneNums(recommendRefuseDatas);
            if (mobiles == null || mobiles.size() == 0) {
                loadDataListener.onFinish(null, LoadFrom.SERVER);
                return;
            }

            String json = Util4Broadcast.getGsonInstance().toJson(mobiles);
            Log.i(TAG, "-->> refuseRecommendPersons json=" + json);
            StringEntity entity = new StringEntity(json, "UTF-8");
            httpClient.postJson(
                    mContext,
                    "http://203.0.113.2:80/circles/person/refusercmd?cur=" + System.currentTimeMillis() + "&version=" + Constant.VERSION_NAME + "&key=" + Account.getUserId() + "&clienttype=16",
                    entity,
                    "application/json",
                    new RefuseHttpHandler(loadDataListener), null);
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Collects phoneNum, not mobile, from each friend, keeping nulls and duplicates. Null or empty
     * input gives an empty list, never null.
     */
    private List<String> getRefusePhoneNums(List<Friend> recommendRefuseDatas) {
        List<String> mobiles = new ArrayList<String>();
        if (recommendRefuseDatas != null && recommendRefuseDatas.size() > 0) {
            for (Friend recomFriend : recommendRefuseDatas) {
                mobiles.add(recomFriend.phoneNum);
            }
        } else {
            return mobiles;
        }
        return mobiles;
    }

    /**
     * Reports success as onFinish(null) through the two-argument onSuccess, and maps failures to
     * the status code or "1000". Each callback calls the superclass before posting.
     */
    private class RefuseHttpHandler extends AsyncHttpResponseHandler {
        private LoadDataListener<Friend> loadDataListener;

        public RefuseHttpHandler(LoadDataListener<Friend> loadDataListener) {
            this.loadDataListener = loadDataListener;
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadDataListener.onFinish(null, LoadFrom.SERVER);
                }
            });

        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            if (error instanceof HttpResponseException) {
                final HttpResponseException exception = (HttpResponseException) error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadDataListener.onFailed("" + exception.getStatusCode());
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
     * For each cached friend with status 1, builds belongCircleName: circles is split on ';', the
     * numeric ids are sorted ascending, and each id's first matching group name is joined with
     * commas. For example, circles "7;3" with groups 3 "Work" and 7 "Family" gives "Work,Family".
     * A friend with no matching id keeps its previous name.
     */
    private void setMemBelongsGroupName(List<CircleGroup> circleGroups) {
        if (circleGroups != null && circleGroups.size() > 0) {
            for (Friend friends : datasReturn2Client) {
                if (friends.circles != null && friends.status == 1) {
                    List<Long> myArray = sortArray(friends.circles.split(";"));
                    StringBuffer sbBuffer = new StringBuffer();
                    for (Long integer : myArray) {
                        for (CircleGroup group : circleGroups) {
                            if (group.circlesid == integer) {
                                sbBuffer.append(group.circlesname).append(",");
                                break;
                            }
                        }
                    }
                    // Strips the trailing comma the loop leaves after the last name.
                    if (sbBuffer.toString().length() > 0 && sbBuffer.toString().endsWith(",")) {
                        friends.belongCircleName = sbBuffer.toString().substring(0, sbBuffer.toString().length() - 1);
                    }
                    LogF.i(TAG, friends.nickname + "  --  " + friends.belongCircleName);
                }
            }
        }
    }

    /**
     * Labels a given list the same way, but skips friends whose circles is "0". When no id matches
     * it sets "", clearing any earlier label.
     */
    public void setMemBelongsGroupName(List<Friend> friendList, List<CircleGroup> circleGroups) {
        if (circleGroups != null && circleGroups.size() > 0 && friendList != null) {
            for (Friend friends : friendList) {
                if (friends.circles != null && !friends.circles.equals("0") && friends.status == 1) {
                    List<Long> myArray = sortArray(friends.circles.split(";"));
                    StringBuffer sbBuffer = new StringBuffer();
                    for (Long integer : myArray) {
                        for (CircleGroup group : circleGroups) {
                            if (group.circlesid == integer) {
                                sbBuffer.append(group.circlesname).append(",");
                                break;
                            }
                        }
                    }

                    if (sbBuffer.length() > 0 && sbBuffer.toString().endsWith(",")) {
                        friends.belongCircleName = sbBuffer.toString().substring(0, sbBuffer.toString().length() - 1);
                    }else{
                        friends.belongCircleName = "";
                    }
                    LogF.i(TAG, friends.nickname + "  --  " + friends.belongCircleName);
                }
            }
        }
    }

    /**
     * Finds the first friend in friendList with f's userid, copies f's circles onto it, clears its
     * label and rebuilds it. Unlike the list variants it ignores status, and f.circles must be
     * non-null because it is split without a check.
     */
    public void setMemBelongsGroupNameByOne(Friend f, List<Friend> friendList, List<CircleGroup> circleGroups) {
        if (null == f || null == friendList || null == circleGroups) {
            return;
        }
        for (Friend friends : friendList) {
            if (friends.userid == f.userid) {
                friends.circles = f.circles;
                friends.belongCircleName = "";
                List<Long> myArray = sortArray(friends.circles.split(";"));
                StringBuffer sbBuffer = new StringBuffer();
                for (Long integer : myArray) {
                    for (CircleGroup group : circleGroups) {
                        if (group.circlesid == integer) {
                            sbBuffer.append(group.circlesname).append(",");
                            break;
                        }
                    }
                }

                if (sbBuffer.toString().length() > 0 && sbBuffer.toString().endsWith(",")) {
                    friends.belongCircleName = sbBuffer.toString().substring(0, sbBuffer.toString().length() - 1);
                }
                break;
            }
        }
    }

    /**
     * Applies a status change to the first friend with mode's userid. Status 1 copies the
     * portrait, nickname and local name and recomputes the sort key; any other status removes that
     * friend. Removal happens after the loop through removeLs, because removing during a for-each
     * would throw ConcurrentModificationException. datas must be non-null even when mode is null,
     * since removeAll runs outside the check.
     */
    public void updatePersonStatus(UpdateContactsMode mode, List<Friend> datas) {
        List<Friend> removeLs = new ArrayList<Friend>();
        if (mode != null && datas != null) {
            for (Friend friendstmp : datas) {
                if (friendstmp.userid == mode.userid) {
                    friendstmp.status = mode.status;
                    if (friendstmp.status == 1) {
                        friendstmp.portraituri = mode.portrait;
                        friendstmp.nickname = mode.nickname;
                        friendstmp.localname = mode.localname;
                        TextUtil.dealSortKey(friendstmp);
                    } else {
                        removeLs.add(friendstmp);
                    }
                    break;
                }
            }
        }
        datas.removeAll(removeLs);
    }

    /**
     * Same as updatePersonStatus, and also removes friends with userid 0 or less that come before
     * the match. If nothing matches, every such friend in the list is removed.
     */
    public void updateFriendStatus(UpdateContactsMode mode,
                                   List<Friend> datas) {
        List<Friend> removeLs = new ArrayList<Friend>();
        if (mode != null && datas != null) {
            for (Friend friendstmp : datas) {
                if (friendstmp.userid == mode.userid) {
                    friendstmp.status = mode.status;
                    if (friendstmp.status == 1) {
                        friendstmp.portraituri = mode.portrait;
                        friendstmp.nickname = mode.nickname;
                        friendstmp.localname = mode.localname;
                        TextUtil.dealSortKey(friendstmp);
                    } else {
                        removeLs.add(friendstmp);
                    }
                    break;
                }
                if (friendstmp.userid <= 0) {
                    removeLs.add(friendstmp);
                }
            }
        }
        datas.removeAll(removeLs);
    }

    /**
     * Upserts into the cache under the write lock. For each update it removes every cached friend
     * with the same mobile, or with the same userid when either mobile is null, then appends the
     * update with a fresh sort key. A replaced friend therefore moves to the end of the list.
     */
    public void updateOrInsertDatas(List<Friend> updateDatas) {
        try {
            mLock.writeLock().lock();
            if (updateDatas != null) {
                for (Friend friendstmp : updateDatas) {
                    Iterator<Friend> tempIterator = datasReturn2Client.iterator();
                    while (tempIterator.hasNext()) {
                        Friend friendDb = tempIterator.next();
                        if (friendDb.mobile != null && friendstmp.mobile != null) {
                            if (friendDb.mobile.equals(friendstmp.mobile)) {
                                tempIterator.remove();
                            }
                        } else {
                            if (friendDb.userid == friendstmp.userid) {
                                tempIterator.remove();
                            }
                        }
                    }
                    TextUtil.dealSortKey(friendstmp);
                    datasReturn2Client.add(friendstmp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Upserts into the given list the same way, but only for updates with status 1 and a non-zero
     * userid. Other updates are ignored, and any existing entry for them stays in place.
     */
    public void updateOrInsertDatas(List<Friend> updateDatas, List<Friend> futurefriendList) {
        try {
            mLock.writeLock().lock();
            if (updateDatas != null) {
                for (Friend friendstmp : updateDatas) {
                    Iterator<Friend> tempIterator = futurefriendList.iterator();
                    if (1 == friendstmp.status && friendstmp.userid != 0) {
                        while (tempIterator.hasNext()) {
                            Friend friendDb = tempIterator.next();
                            if (friendDb.mobile != null && friendstmp.mobile != null) {
                                if (friendDb.mobile.equals(friendstmp.mobile)) {
                                    tempIterator.remove();
                                }
                            } else {
                                if (friendDb.userid == friendstmp.userid) {
                                    tempIterator.remove();
                                }
                            }
                        }
                        TextUtil.dealSortKey(friendstmp);
                        futurefriendList.add(friendstmp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Sets localname and recomputes the sort key for every cached friend with the given userid,
     * under the write lock.
     */
    public void updateOnePersonLocalName(PersonLocalName oldDatas) {
        try {
            mLock.writeLock().lock();
            if (oldDatas != null) {
                for (Friend friendstmp : datasReturn2Client) {
                    if (friendstmp.userid == oldDatas.userid) {
                        friendstmp.localname = oldDatas.localname;
                        TextUtil.dealSortKey(friendstmp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Applies the same rename to a caller-supplied list, under the same lock.
     */
    public void updateOnePersonLocalName(PersonLocalName oldDatas, List<Friend> datas) {
        try {
            mLock.writeLock().lock();
            if (oldDatas != null) {
                for (Friend friendstmp : datas) {
                    if (friendstmp.userid == oldDatas.userid) {
                        friendstmp.localname = oldDatas.localname;
                        TextUtil.dealSortKey(friendstmp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * 排序
     */
    public List<Long> sortArray(String[] s) {
        // Keeps only pieces made entirely of ASCII digits, parses them as Long and sorts them
        // ascending; for example, {"12","","a","3"} gives [3, 12]. A digit string too long for a
        // long is skipped through the caught NumberFormatException, and a null array gives an
        // empty list.
        List<Long> listLong = new ArrayList<Long>();
        if (s != null) {
            for (String str : s) {
                if (!TextUtils.isEmpty(str) && isNumeric(str)) {
                    try {
                        listLong.add(Long.valueOf(str));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Collections.sort(listLong);

        return listLong;
    }

    /**
     * The pattern "[0-9]*" also matches the empty string, which is why sortArray tests isEmpty
     * first. It is compiled again on each call.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /**
     * Inside a runnable posted to mHandler, appends the leftover-batch friends to the cache with
     * local names and sort keys, then announces them through mCircleContext.notifyAdd. They go
     * after the first response's friends and get no circle labels here.
     */
    public void updateLeftPers(final List<Friend> totalFriends) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Friend friend : totalFriends) {
                            friend.localname = nameAndPhoneNum.get(friend.mobile);
                            TextUtil.dealSortKey(friend);
                            datasReturn2Client.add(friend);
                        }
                        mCircleContext.notifyAdd(Friend.class, totalFriends);
                    }
                });
            }
        });
    }

    /**
     * 并发处理剩余的手机号
     */
    public void dealTheLeftPhoneNums(final List<String> list, final PersonRecommendManager perRecommendManager) {
        // Cuts the leftover numbers into batches of 100, using the same pool setup as
        // getRecommendFriend4server. It runs one MyTask per batch with invokeAll, joins the
        // non-null results in batch order and passes them to updateLeftPers. It blocks the caller
        // until every batch finishes, and the list must not change meanwhile, because the batches
        // are subList views of it.
        int threadNum = list.size() > 2000 ? 7 : 4;
        ThreadPoolExecutor threadPoolExecutorrecomment = new ThreadPoolExecutor(threadNum, 10, 0L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(50), new ThreadPoolExecutor.CallerRunsPolicy());
        List<MyTask> taskList = new ArrayList<MyTask>();
        int numberCount = list.size() / MAX_TASK_PHONE_NUM; // 任务数
        int left = list.size() % MAX_TASK_PHONE_NUM; // 剩于的手机号个数
        for (int i = 0; i < numberCount; i++) {
            List<String> temp = list.subList(i * MAX_TASK_PHONE_NUM, MAX_TASK_PHONE_NUM * (1 + i));
            taskList.add(new MyTask(temp, perRecommendManager));
        }
        if (left != 0) {
            List<String> temp = list.subList(numberCount * MAX_TASK_PHONE_NUM, list.size());
            taskList.add(new MyTask(temp, perRecommendManager));
        }
        LogF.d("leftlog", "任务数量 =" + taskList.size());
        long start = System.currentTimeMillis();
        try {
            List<Future<List<Friend>>> futureList = threadPoolExecutorrecomment.invokeAll(taskList); // 耗时操作
            System.out.println("over------------");
            // Counts the batches that returned a list; the count is only logged.
            int i = 0;
            List<Friend> totalFriends = new ArrayList<Friend>();
            for (Future<List<Friend>> future : futureList) {
                if (future.get() != null) {
                    totalFriends.addAll(future.get());
                    i++;
                }
            }
            LogF.d("leftlog", "numberCount return =" + i + "  consume time= " + (System.currentTimeMillis() - start));
            perRecommendManager.updateLeftPers(totalFriends);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
