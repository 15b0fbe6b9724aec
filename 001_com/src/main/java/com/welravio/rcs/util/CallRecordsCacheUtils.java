package com.welravio.rcs.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.badge.BadgeManager;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.chinamobile.rcs.contacts.observer.BaseContentObserver;
import com.chinamobile.rcs.contacts.observer.CallLogsObserver;
import com.chinamobile.rcs.contacts.observer.NetCallLogsObserver;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.calllog.dao.RcsCallLogDao;
import com.welravio.rcs.business.calllog.dao.SystemCallLogDao;
import com.welravio.rcs.business.model.CallRecordModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CallRecordsCacheUtils implements BaseContentObserver.OnContentChangeListener
{
    private String TAG = "CallRecordsCacheUtils";
    private Application mApplication;
    private ArrayList<CallRecordModel> mCallList;
    private ArrayList<String> mPhoneNumberList = new ArrayList<String>();
    private SearchTask mSearchTask;
    private LoadMarkTask mLoadMarkTask;
    private List<List<CallRecordModel>> newCallRecrodsList = new ArrayList<List<CallRecordModel>>();
    private List<List<CallRecordModel>> mMissedCallRecordList = new ArrayList<List<CallRecordModel>>();
    private List<List<CallRecordModel>> mMultiCallRecordList = new ArrayList<List<CallRecordModel>>();
    private boolean isFristLoad = false;
    private List<OnCacheChangeListener> onCacheChangeListenerList;
    private String updateMarkAction = "intent.action.update.mark";
    private String ConnectChangeAction = "android.net.conn.CONNECTIVITY_CHANGE";
    private static CallRecordsCacheUtils mInstance;
    private boolean isNeedContactCacheUpdate = true;// 是否需要更新名称缓存
    private boolean isLoadedMark = false;// 是否加载过号码标记
    private boolean isNeedUpdateMarkCache = false;// 在网络变更或收到标记更新广播时重新加载标记

    public CallRecordsCacheUtils(Application application) {
        this.mApplication = application;
        isFristLoad = true;
        CallLogsObserver.getObserver().addOnContentChangeListener(this);
        NetCallLogsObserver.getObserver().addOnContentChangeListener(this);
        ContactsCache.getInstance().addOnCacheUpdatedListener(new CacheLoader.OnCacheUpdatedListener<ArrayList<?>>() {
            @Override
            public void onCacheUpdated(ArrayList<?> obj, boolean isOverlayAllItems) {
                if (isNeedContactCacheUpdate || obj == null || obj.size() != 0) {
                    if (!isOverlayAllItems) {
                        LogF.v("RCS", "ContactsCache not changed");
                    } else {
                        LogF.v("RCS", "ContactsCache changed");
                        if (obj != null && obj.size() > 0) {
                            updateCallRecords();
                        }

                        // 该机型额外刷新一次
                        if ("Lenovo K50-t5".equals(Build.MODEL)) {
                            updateCallRecords();
                        }
                    }
                } else {
                    LogF.v("RCS", "not need update ContactsCache");
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(updateMarkAction);
        filter.addAction(ConnectChangeAction);
        application.registerReceiver(new BroadCastUpdateMark(),
                filter);

        final SystemCallLogDao systemCalllogDao = SystemCallLogDao.getInstance(application);

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                systemCalllogDao.refresh(mApplication);

                //更新未接来电数
                int missed = SystemCallLogDao.getInstance(mApplication)
                        .getUnreadCount(mApplication);
                int multi = RcsCallLogDao.getInstance(mApplication).getUnreadCount();
                setCallUnReadCount(mApplication, (missed + multi));
                LogF.e(TAG, "CallRecordsCacheUtils system call unread count:" + (missed + multi));
                int smsUnReadCount = mApplication.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS).getInt("sms_unread_count", 0);
                //华为手机不设置通话记录页角标
                if (!Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei")) {
                    BadgeManager.updateBadge(mApplication, "com.welravio.rcs.ui.activity.call.RcsCallRecordsActivity", missed + multi);
                }

                //将badge和拨号的未接来电数保持一致，都是加上短信信息
                BadgeManager.updateBadge(mApplication, "com.welravio.rcs.ui.activity.RcsMainRCSActivity", smsUnReadCount + (missed + multi));
                Intent unreadIntent = new Intent("com.welravio.rcs.action.call_unread_count").putExtra("call_unread_count", missed + multi);
                mApplication.sendBroadcast(unreadIntent);
            }
        });
    }

    /**
     * 初始化
     */
    public static void init(Application application) {
        mInstance = new CallRecordsCacheUtils(application);
    }

    /**
     * 获取CallRecordsCacheUtils实例
     */
    public static CallRecordsCacheUtils getInstance() {
        if (mInstance == null) {
            init(RcsApplication.getApplication());
        }
        return mInstance;
    }

    /**
     * 增加通话记录缓存数据变化监听.
     */
    public void addCacheChangeListener(OnCacheChangeListener changeListener) {
        if (onCacheChangeListenerList == null) {
            onCacheChangeListenerList = new ArrayList<OnCacheChangeListener>();
        }
        if (!onCacheChangeListenerList.contains(changeListener)) {
            onCacheChangeListenerList.add(changeListener);
        }
    }

    /**
     * 移除一个通话记录缓存数据监听器.
     */
    public void removeCacheChangeListener(OnCacheChangeListener changeListener) {
        if (onCacheChangeListenerList != null) {
            onCacheChangeListenerList.remove(changeListener);
        }
    }

    /**
     * 缓存数据发生变化的监听接口.
     */
    public interface OnCacheChangeListener {
        /**
         * 当前缓存数据改变通知接口，currentCallRecordsList：缓存数据,fromFullQuery：是否来自完整查询任务。
         */
        void onChange(ArrayList<CallRecordModel> currentCallRecordsList, boolean fromFullQuery);
    }

    /**
     * 获取缓存数据内容.
     */
    public ArrayList<CallRecordModel> getCallRecordsList() {
        if ((mCallList == null) || (mCallList.isEmpty())) {
            getCallRecords();
        }
        return mCallList;
    }

    /**
     * 获取缓存数据内容.
     */
    public List<List<CallRecordModel>> getSortedCallRecords() {
        if (newCallRecrodsList != null && newCallRecrodsList.size() == 0 && isFristLoad) {
            getCallRecords();
        }
        return newCallRecrodsList;
    }

    /**
     * 重新加载并获取缓存数据内容.
     */
    public List<List<CallRecordModel>> getChangeSimSortedCallRecords() {
        getCallRecords();
        return newCallRecrodsList;
    }

    /**
     * 返回判断当前是否加载完成50最近联系人.
     */
    public boolean isLoaded() {
        return !isFristLoad;
    }

    /**
     * 获取拨号盘的所有电话号码
     */
    public ArrayList<String> getPhoneNumbers() {
        return mPhoneNumberList;
    }

    /**
     * 未接来电集合
     */
    public List<List<CallRecordModel>> getMissedCallRecords() {
        List<List<CallRecordModel>> missedCallRecordList = new ArrayList<List<CallRecordModel>>();
        synchronized (this) {
        for (int i = 0; (mMissedCallRecordList != null) && i < mMissedCallRecordList.size(); i++) {
            CallRecordModel callRecordModel = mMissedCallRecordList.get(i).get(0);
            int type = callRecordModel.type;
            int callType = callRecordModel.callType;
            if (callType == -1 && type == 3) {
                missedCallRecordList.add(mMissedCallRecordList.get(i));
            } else if (callType != -1 && type == 7) {
                missedCallRecordList.add(mMissedCallRecordList.get(i));
            }
        }
        }
        return missedCallRecordList;
    }

    /**
     * 获取多方通话记录
     */
    public List<List<CallRecordModel>> getMultiCallRecords() {
        List<List<CallRecordModel>> multiCallRecordList = new ArrayList<List<CallRecordModel>>();
        for (int i = 0; (mMultiCallRecordList != null) && i < mMultiCallRecordList.size(); i++) {
            CallRecordModel callRecordModel = mMultiCallRecordList.get(i).get(0);
            int callType = callRecordModel.callType;
            if (callType == 5
                    || callType == 7
                    || callType == 8) {
                multiCallRecordList.add(mMultiCallRecordList.get(i));
            }
        }
        return multiCallRecordList;
    }

    private Search50Task m50SearchTask;

    /**
     * 开始生成最近联系人,只查询最近50条用于快速展示在拨号盘.
     */
    public void getCallRecords() {
        if (m50SearchTask != null) {
            m50SearchTask.cancel(true);
        }
        if (mLoadMarkTask != null && !mLoadMarkTask.isCancelled()) {
            mLoadMarkTask.cancel(true);
            mLoadMarkTask = null;
        }
        m50SearchTask = new Search50Task();
        m50SearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        LogUtils.d("markNum", "getCallRecords--" + getFunctionName());
        LogF.d("RCS", "get50CallRecords");
    }

    /**
     * 更新完整的通话记录缓存.
     */
    public void updateCallRecords() {
        synchronized (CallRecordsCacheUtils.class) {
            if (mSearchTask != null) {
                mSearchTask.cancel(true);
            }
            mSearchTask = new SearchTask();
            try {
                if (!mExecutor.isShutdown()) {
                    mSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } catch (Exception e) {
                LogF.e(TAG, "updateCallRecords:" + e.getMessage());
            }
        }
    }

    public synchronized void getSortList(List<List<CallRecordModel>> calllist1, List<CallRecordModel> calllist) {
        calllist1.clear();
        if (calllist.size() == 1) {
            List<CallRecordModel> itemCalllist = new ArrayList<CallRecordModel>();
            itemCalllist.add(calllist.get(0));
            calllist1.add(itemCalllist);
        }
        for (int i = 0; i < calllist.size() - 1; i++) {
            CallRecordModel nextRecord = calllist.get(i + 1);
            CallRecordModel currentRecord = calllist.get(i);

            if (isCallRecordShouldMerge(currentRecord, nextRecord)) {
                List<CallRecordModel> itemCalllist;
                if (i == 0) {
                    //如果前两条记录合并记录
                    itemCalllist = new ArrayList<CallRecordModel>();
                    itemCalllist.add(currentRecord);
                    itemCalllist.add(nextRecord);
                    calllist1.add(itemCalllist);
                } else {
                    //如果同一phonenum大于等于3条记录合并
                    calllist1.get((calllist1.size() - 1)).add(nextRecord);

                }
            } else {
                List<CallRecordModel> itemCalllist;
                //如果第一条和第二条记录不需要合并,将第一条单独作一条记录.
                if (i == 0) {
                    itemCalllist = new ArrayList<CallRecordModel>();
                    itemCalllist.add(currentRecord);
                    calllist1.add(itemCalllist);
                }
                itemCalllist = new ArrayList<CallRecordModel>();
                itemCalllist.add(nextRecord);
                calllist1.add(itemCalllist);
            }
        }
    }

    /**
     * 判断当前记录与后一条记录类型,一致合并
     */
    private boolean isCallRecordShouldMerge(CallRecordModel currentRecord, CallRecordModel nextRecord) {
        boolean isMerge = true;
        //phonenum
        if (!currentRecord.getPhonenum().equals(nextRecord.getPhonenum())) {
            isMerge = false;
            //出入电话判断
        } else if (currentRecord.callType == nextRecord.callType
                && currentRecord.type == nextRecord.type) {
            //判断未接来电记录
            if (currentRecord.callType == -1) {
                if (currentRecord.type == 3) {
                    if (nextRecord.type != 3) {
                        isMerge = false;
                    }
                } else {
                    if (nextRecord.type == 3) {
                        isMerge = false;
                    }
                }
                //判断接通记录
            } else {
                if (currentRecord.type == 7) {
                    if (nextRecord.type != 7) {
                        isMerge = false;
                    }
                } else {
                    if (nextRecord.type == 7) {
                        isMerge = false;
                    }
                }
            }
        } else {
            isMerge = false;
        }

        return isMerge;
    }


    class Search50Task extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            synchronized (newCallRecrodsList) {
                long sTime = System.currentTimeMillis();
                mCallList = SystemCallLogDao.getInstance(mApplication).queryRecentCallRecords(null);
                getSortList(newCallRecrodsList, mCallList);
                getSortList(mMissedCallRecordList,
                        mCallList);
                long eTime = System.currentTimeMillis();
                LogF.d("RCS", "load " + mCallList.size() + ":callRecrodsList Search50Task 耗时:" + (eTime - sTime) + "ms");
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            if (onCacheChangeListenerList != null) {
                for (int i = 0; i < onCacheChangeListenerList.size(); i++) {
                    onCacheChangeListenerList.get(i).onChange(mCallList, false);
                }
            }
            isFristLoad = false;
            if (mSearchTask != null) {
                mSearchTask.cancel(true);
            }
            mSearchTask = new SearchTask();
            mSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 缓存数据查询任务.
     */
    class SearchTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            synchronized (newCallRecrodsList) {
                long sTime = System.currentTimeMillis();
                mCallList = SystemCallLogDao.getInstance(mApplication).queryAllCallRecords(null);
                getSortList(newCallRecrodsList, mCallList);
                getSortList(mMissedCallRecordList,
                        mCallList);
                getSortList(mMultiCallRecordList,
                        mCallList);

                mPhoneNumberList.clear();
                for (int i = 0; i < newCallRecrodsList.size(); i++) {
                    List<CallRecordModel> calllist = newCallRecrodsList.get(i);
                    if (calllist != null) {
                        CallRecordModel callRecordModel = calllist.get(0);
                        if (callRecordModel != null) {
                            mPhoneNumberList.add(callRecordModel.phonenum);
                        }
                    }
                }
                long eTime = System.currentTimeMillis();
                LogF.d("RCS", "load " + mCallList.size() + ":callRecrodsList cost:" + (eTime - sTime) + "ms");
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            if (onCacheChangeListenerList != null) {
                for (int i = 0; i < onCacheChangeListenerList.size(); i++) {
                    onCacheChangeListenerList.get(i).onChange(mCallList, true);
                }
            }
            getMark();
        }
    }

    private List<CallRecordModel> getMissCallList() {
        List<CallRecordModel> resultList = new ArrayList<CallRecordModel>();
        for (int i = 0; (mCallList != null) && i < mCallList.size(); i++) {
            CallRecordModel callRecordModel = mCallList.get(i);
            int type = callRecordModel.type;
            int callType = callRecordModel.callType;
            if (callType == -1 && type == 3) {
                resultList.add(callRecordModel);
            } else if (callType != -1 && type == 7) {
                resultList.add(callRecordModel);
            }
        }
        return resultList;
    }

    private String getFunctionName() {
        StackTraceElement[] sts = new Throwable().getStackTrace();
        String name = "";
        if (sts.length > 2)
            for (int i = 2; i < sts.length; i++) {// 跳过当前方法及其直接调用者，从第三个栈元素开始
                StackTraceElement st = sts[i];
                name = name + "[" + st.getClassName() + "," + st.getMethodName() + "]";
                if (i > 10)
                    return name;
            }
        return name;
    }

    private ExecutorService mExecutor = Executors.newCachedThreadPool();

    private void getMark() {
        LogUtils.d("markNum", "getMark--" + getFunctionName());
        if (mLoadMarkTask != null && !mLoadMarkTask.isCancelled()) {
            mLoadMarkTask.cancel(true);
        }
        mLoadMarkTask = new LoadMarkTask();
        if (!mExecutor.isShutdown()) {
            mLoadMarkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private HashMap<String, MarkNumberInfo> mNumberData = new HashMap<String, MarkNumberInfo>();

    class LoadMarkTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            long sTime = System.currentTimeMillis();
            synchronized (newCallRecrodsList) {
                if (mCallList == null || mCallList.isEmpty())
                    return null;
                boolean isNetworkConnected = isNetworkConnected(mApplication);
                int size = mCallList.size();
                for (int i = 0; i < size; i++) {
                    CallRecordModel rm = mCallList.get(i);
                    if (Thread.interrupted()) {
                        LogF.d("RCS", "CallRecords LoadMarkTask Canceled");
                        break;
                    }

                    if (rm == null)
                        continue;

                    String number = rm.phonenum;

                    if (TextUtils.isEmpty(number))
                        continue;
                    // 如果联系人中有对应的名字,则先不查标记
                    if (!TextUtils.isEmpty(rm.displayName))
                        continue;

                    try {
                        // 已有标记缓存则不处理
                        if (mNumberData.containsKey(number))
                            continue;

                        // 仅前30条记录在有网络且需要刷新时联网获取标记
                        boolean isReNetLoadMark = i < 30 && (!isLoadedMark || isNeedUpdateMarkCache) && isNetworkConnected;

                        number = MarkNumberManager.clearPhoneNumberPrefix(number);

                        MarkNumberInfo info = MarkNumberManager.getInstance(mApplication).getMarkNumberInfo(number, isReNetLoadMark);


                        if (info != null) {
                            mNumberData.put(number, info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.d("markNum", "LoadMarkTask--err:" + e.getMessage());
                    }

                }
                isLoadedMark = true;
                isNeedUpdateMarkCache = false;
            }

            long eTime = System.currentTimeMillis();
            LogF.d("RCS", "load " + mCallList.size() + ":callRecrodsList mark 耗时:" + (eTime - sTime) + "ms");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            isLoadedMark = false;
            if (onCacheChangeListenerList != null) {
                for (int i = 0; i < onCacheChangeListenerList.size(); i++) {
                    onCacheChangeListenerList.get(i).onChange(mCallList, false);
                }
            }
        }
    }

    class BroadCastUpdateMark extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("markNum", "BroadCastUpdateMark--clear mNumberData");
            if (intent.getAction().equals(ConnectChangeAction)) {
                if (isNetworkConnected(mApplication)) {
                    NetworkInfo nInfo = intent.getParcelableExtra("networkInfo");
                    // 网络连接成功，获取一次标记
                    if (nInfo != null && NetworkInfo.State.CONNECTED == nInfo.getState() && !mNumberData.isEmpty()) {
                        LogUtils.d("markNum", "BroadCastUpdateMark--have net work getMark()");
                        mNumberData.clear();
                        isNeedUpdateMarkCache = true;
                        getMark();
                    }
                }
            } else {
                synchronized (newCallRecrodsList) {
                    mNumberData.clear();
                }
                isNeedUpdateMarkCache = true;
                getMark();
            }
        }
    }

    /**
     * 获取一个联网的标记
     */
    public void getNetMark(final TextView tv, final String phoneNumber, final String tag) {
        mExecutor.execute(new LoadNetMarkRunnable(tv, phoneNumber, tag));
    }

    class LoadNetMarkRunnable implements Runnable {
        private TextView tv;
        private String number;
        private String tag;

        public LoadNetMarkRunnable(TextView tv, String number, String tag) {
            this.tv = tv;
            this.number = number;
            this.tag = tag;
        }

        @Override
        public void run() {
            synchronized (newCallRecrodsList) {
                if (!mNumberData.containsKey(number)) {
                    MarkNumberInfo markNumberInfo = MarkNumberManager.getInstance(mApplication).getNetMark(number);
                    // 有网络时才放入缓存
                    if (isNetworkConnected(mApplication))
                        mNumberData.put(number, markNumberInfo);

                    LogUtils.d("markNum", "LoadNetMarkRunnable--number=" + number + "--" + (markNumberInfo == null ? "null" : markNumberInfo.getMarkContent()));
                }
            }

            tv.post(new Runnable() {

                @Override
                public void run() {
                    // tv中的tag与请求时一致才绑定标记
                    String tvHasTag = (String) tv.getTag(R.id.view_stranger_mark_id);
                    if (!TextUtils.isEmpty(tvHasTag) && tvHasTag.equals(tag)) {

                        MarkNumberInfo target = mNumberData.get(number);
                        if (target != null) {
                            String content;
                            if (target.getMarkType() == com.zentezo.strangecallssdk.a.b.k) {
                                content = "已标记为" + target.getMarkContent();
                                tv.setText(content);
                            } else {
                                content = target.getMarkContent();
                                tv.setText(content);
                            }
                            LogUtils.d("markNum", "LoadNetMarkRunnable--tv bind tag success" + tag + "--" + target.getMarkContent());
                        } else {
                            LogUtils.d("markNum", "LoadNetMarkRunnable--tv bind tag mark null" + tag);
                        }
                    } else {
                        LogUtils.d("markNum", "LoadNetMarkRunnable--tag invalid" + tag);
                    }
                }
            });
        }
    }

    public MarkNumberInfo getMarkNumberInfo(String number) {
        number = MarkNumberManager.clearPhoneNumberPrefix(number);
        return mNumberData.get(number);
    }

    public void isNeedUpdateContactCache(boolean isNeed) {
        isNeedContactCacheUpdate = isNeed;
    }

    public boolean isLoadedMark() {
        return isLoadedMark;
    }

    /**
     * 检测当前状态是否有网络可用.
     * <p/>
     * 返回参数:{@link Boolean}:<br>
     * true：网络可用;<br>
     * false：没有可用网络；<br>
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni != null) {
            return ni.isConnected();
        }
        return false;
    }

    @Override
    public void onContentChange(int whoObserver) {
        LogF.e(TAG, "onContentChange whoObserver:" + whoObserver);
        switch (whoObserver) {

            case 4:
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        SystemCallLogDao.getInstance(mApplication).clearUnread(mApplication);
                    }
                });
                break;
            case 5:
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        //更新未接来电数
                        int multi = RcsCallLogDao.getInstance(mApplication).getUnreadCount();
                        int missed = SystemCallLogDao.getInstance(mApplication).getUnreadCount(mApplication);
                        LogF.e(TAG, "multi call unread count:" + (multi + missed));
                        setCallUnReadCount(mApplication, (multi + missed));
                        int smsUnReadCount = mApplication.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS).getInt("sms_unread_count", 0);
                        //华为手机不设置通话记录页角标
                        if (!Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei")) {
                            BadgeManager.updateBadge(mApplication, "com.welravio.rcs.ui.activity.call.RcsCallRecordsActivity", multi + missed);
                        }

                        //将badge和拨号的未接来电数保持一致，都是加上短信信息
                        BadgeManager.updateBadge(mApplication, "com.welravio.rcs.ui.activity.RcsMainRCSActivity", smsUnReadCount + (multi + missed));
                        Intent unreadIntent = new Intent("com.welravio.rcs.action.call_unread_count").putExtra("call_unread_count", multi + missed);
                        mApplication.sendBroadcast(unreadIntent);
                    }
                });
                break;
            default:
                break;
        }
    }


    public static void setCallUnReadCount(Context mContext, int unreadCount) {
        SharedPreferences spf = mContext.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
        spf.edit().putInt("call_unread_count", unreadCount).commit();
    }
}
