/*
 * Looks up, caches and edits user-applied labels ("marks") on phone numbers by pairing network
 * controllers with local DAO tables. A single lazily built instance holds the application context,
 * and a shared static thread pool runs background database writes and log uploads. Network lookups
 * store user-type marks in the mark table only when no local row exists, and send every other
 * result to the cache table. The local lookup path tries the mark table, then the cache, then a
 * bundled database, and records where the hit came from in the mutable `source` field. Manual mark
 * and cancel calls try the server first and always write the outcome locally.
 */
package com.cmcc.cmrcs.android.data.contact.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.bean.UsefulNumberBean;
import com.zentezo.strangecallssdk.controller.MarkNumberController;
import com.zentezo.strangecallssdk.controller.UsefulNumberController;
import com.zentezo.strangecallssdk.controller.UserActionController;
import com.zentezo.strangecallssdk.db.NewCacheDatabase;
import com.zentezo.strangecallssdk.db.dao.CacheMarkNumberDao;
import com.zentezo.strangecallssdk.db.dao.MarkNumberDao;
import com.zentezo.strangecallssdk.utils.CheckNetwork;
import com.zentezo.strangecallssdk.utils.FileLogUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.core.util.TimeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 精简版陌生号码管理类
 */
public class PureStrangeCallsManager
{

    private static final String TAG = PureStrangeCallsManager.class
            .getSimpleName();
    /**
     * Application context from getInstance, passed to every DAO and controller this class creates.
     */
    private Context mContext;
    /**
     * Public static pool of 30 threads shared by all callers; tasks queued here are
     * fire-and-forget, so a method can return before its background saves or log uploads finish.
     */
    public static ExecutorService mExecutor = Executors
            .newFixedThreadPool(30);
    /**
     * Overwritten by the local lookup path with the found record's markSource, or SOURCE_CLIENT
     * for a mark-table hit; a miss leaves the previous value in place.
     */
    private String source = ""; // 号码标记来源

    /**
     * Private so the only instance comes from getInstance, always built with the application
     * context.
     */
    private PureStrangeCallsManager(Context context)
    {
        this.mContext = context;
    }

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly constructed
     * instance to another thread.
     */
    public static volatile PureStrangeCallsManager instance;

    /**
     * Lets callers test for an existing instance without triggering its creation.
     */
    public static boolean isInit()
    {
        return PureStrangeCallsManager.instance != null;
    }

    /**
     * 单例的Manager类
     *
     * @return
     */
    public static PureStrangeCallsManager getInstance()
    {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (PureStrangeCallsManager.instance == null)
        {
            synchronized (PureStrangeCallsManager.class)
            {
                if (PureStrangeCallsManager.instance == null)
                {
                    PureStrangeCallsManager.instance = new PureStrangeCallsManager(
                            MyApplication.getAppContext());
                }
            }
        }
        return PureStrangeCallsManager.instance;
    }

    /**
     * 批量查询网络标记
     *
     * @param numbers
     * @return
     */
    public List<MarkNumber> QueryBatchNumberFromNet(List<String> numbers)
    {
        // Returns null, not an empty list, for an empty input or no connection, so callers must
        // null-check the result.
        if (numbers.isEmpty() || !CheckNetwork.isConnect(mContext))
        {
            return null;
        }
        MarkNumberController controller = new MarkNumberController(mContext);
        final List<MarkNumber> markBeans = controller.queryBatchNetMark(numbers);
        if (markBeans != null)
        {
            // Persisting happens on the pool, so the caller gets the network list without waiting
            // for the database writes.
            mExecutor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    for (MarkNumber markBean : markBeans)
                    {
                        // A user-type result is inserted with MARKED status only when queryData2
                        // finds no row, so an existing local mark is never replaced; every other
                        // type goes straight to the cache table.
                        if (markBean.type == MarkNumber.USER_MARK)
                        {
                            MarkNumberDao dao = new MarkNumberDao(mContext);
                            MarkNumber bean = dao.queryData2(markBean.number);
                            if (bean == null)
                            {
                                saveMarkData(markBean.number,
                                        markBean.markContent, dao,
                                        MarkNumber.MARKED);
                            }
                        }
                        else
                        {
                            CacheMarkNumberDao dao = new CacheMarkNumberDao(
                                    mContext);
                            dao.saveData(markBean);
                        }

                    }
                }
            });
        }
        return markBeans;
    }

    /**
     * 网络查询单个号码的标记数据，根据目标号码
     *
     * @param number
     * @return
     */
    private MarkNumber QueryNumberFromNet(final String number, final String name, final int type, final String typeId)
    {
        // Same guard as the batch query: an empty number or no connection returns null before any
        // controller is created.
        if (TextUtils.isEmpty(number) || !CheckNetwork.isConnect(mContext))
        { // 号码1.为空2.网络不可用直接返回null,结束查询
            return null;
        }
        final MarkNumberController controller = new MarkNumberController(
                mContext);
        // Unlike the batch path, the following saves run synchronously on the calling thread.
        MarkNumber markBean = controller.queryNetMark(number, name, type, typeId);
        if (markBean != null)
        {
            if (markBean.type == MarkNumber.USER_MARK)
            {
                MarkNumberDao dao = new MarkNumberDao(mContext);

                MarkNumber bean = dao.queryData2(number);
                // When a row already exists, its content and status stay as they were, even if the
                // server now reports a different label.
                if (bean == null) // 防止手动标记和新增标记同时标记同一号码，导致主键重复的问题
                {
                    saveMarkData(number, markBean.markContent, dao,
                            MarkNumber.MARKED);

                }
            }
            else
            {
                CacheMarkNumberDao dao = new CacheMarkNumberDao(mContext);
                dao.saveData(markBean);
            }
        }
        return markBean;
    }

    /**
     * 查询目标用户数据
     *
     * @param number
     * @param name
     * @return
     */
    public MarkNumber QueryNumberGoalFromNet(final String number, final String name)
    {
        if (TextUtils.isEmpty(number) || !CheckNetwork.isConnect(mContext))
        { // 号码1.为空2.网络不可用直接返回null,结束查询
            return null;
        }
        final MarkNumberController controller = new MarkNumberController(
                mContext);
        // Returns the raw network result and, unlike QueryNumberFromNet, stores nothing locally.
        return controller.queryNetMark(number, name, 0, "");
    }


    /**
     * Public entry for a single lookup; passes type 0 and an empty typeId, so its result is
     * persisted as described above.
     */
    public MarkNumber QueryNumberFromNet(final String number, final String name) {
        return QueryNumberFromNet(number, name, 0, "");
    }

    /**
     * 查询单个号码的标记数据，本地查询
     *
     * @param number
     * @return
     */
    public MarkNumber QueryNumberFromLocal(String number, boolean cache)
    {
        return null;
    }

    /**
     * 本地查询+网络查询
     *
     * @param number
     * @param isItNewCall
     * @return
     */
    private MarkNumber QueryNumberFromLocalAndNet(final String number, boolean isItNewCall)
    {
        if (TextUtils.isEmpty(number))
        {
            return null;
        }
        MarkNumber markBean = null;
        // A new call bypasses every local table and goes through the network path, which saves its
        // own result; `source` is not touched in this branch.
        if (isItNewCall)
        { // 需要更新时走网络查询接口
            markBean = QueryNumberFromNet(number, "");
        }
        else
        {
            MarkNumberDao dao = new MarkNumberDao(mContext);
            // First local step: the user mark table, queried with "0"; a hit ends the search.
            markBean = dao.queryData(number, "0");
            // A final copy is needed because markBean is reassigned, and the anonymous Runnables
            // below can only capture final locals.
            final MarkNumber markNumberForLog;
            if (markBean == null)
            { // 本库没有，去收集库查一下
                CacheMarkNumberDao cacheDao = new CacheMarkNumberDao(mContext);
                // 查询缓存的标记号码数据
                markBean = cacheDao.queryNumber(number);

                if (markBean == null)
                { // 缓存标记号码数据仍为空，从新库中查询，WIFI下上报查询日志
                    markBean = NewCacheDatabase.getInstance(mContext)
                            .queryNumber(number);
                    markNumberForLog = markBean;
                    // Logs only over WIFI and only after both the mark table and the cache missed;
                    // flag "0" is sent when the bundled database found the number, "1" when it did
                    // not, with the possibly null record.
                    if ("WIFI".equals(CheckNetwork.getAPNType(mContext)))
                    {
                        if (markNumberForLog != null)
                        {

                            mExecutor.execute(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    UserActionController controller = new UserActionController(
                                            mContext);
                                    controller.sendLog(markNumberForLog,
                                            FileLogUtils.LOGFILE,
                                            "0", number);
                                }
                            });
                        }
                        else
                        {

                            mExecutor.execute(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    UserActionController controller = new UserActionController(
                                            mContext);
                                    controller.sendLog(markNumberForLog,
                                            FileLogUtils.LOGFILE,
                                            "1", number);
                                }
                            });
                        }
                    }
                }
                // For example, a cache hit whose markSource is S sets `source` to S; a miss in all
                // three stores leaves `source` unchanged.
                if (markBean != null)
                {
                    source = markBean.markSource;
                }
            }
            else
            {

                source = MarkNumber.SOURCE_CLIENT;
            }
        }
        return markBean;
    }

    /**
     * 手动标记
     *
     * @param number
     * @param markContent
     * @return
     */
    public boolean uploadMark(String number, String markContent, String name)
    {
        // Rejects empty input, labels over 20 characters and numbers over 23 characters; a
        // 21-character label returns false with no network or database work.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(markContent)
                || markContent.length() > 20 || number.length() > 23)
        {// 本地不保存长度大于20的字符
            return false;
        }
        boolean isSuccess = false;
        // The local write happens in every branch; only its status differs: MARKED when the server
        // accepted the mark, UNMARK when the server refused or there is no connection. The return
        // value is the local write's result, so a server failure still returns true if the local
        // save worked.
        if (CheckNetwork.isConnect(mContext))
        {
            MarkNumberController controller = new MarkNumberController(mContext);
            isSuccess = controller.markNumber(number, markContent, name);
            if (isSuccess)
            {
                isSuccess = markLocal(number, markContent,
                        MarkNumber.MARKED);
            }
            else
            {
                isSuccess = markLocal(number, markContent,
                        MarkNumber.UNMARK);
            }
        }
        else
        {
            isSuccess = markLocal(number, markContent, MarkNumber.UNMARK);
        }
        return isSuccess;
    }

    /**
     * Inserts a new row when queryData2 finds none and otherwise updates content and status in
     * place, so repeated marks of one number never create a duplicate key.
     */
    private boolean markLocal(String number, String markContent,
            String syncType)
    {
        MarkNumberDao dao = new MarkNumberDao(mContext);
        MarkNumber bean = dao.queryData2(number);
        boolean isSuccess = false;
        if (bean == null)
        { // 本地表中没有记录的情况
            isSuccess = saveMarkData(number, markContent, dao, syncType);
        }
        else
        {
            isSuccess = dao.updateData(number, markContent, syncType);
        }
        return isSuccess;
    }

    /**
     * 删除标记
     *
     * @param number
     * @return
     */
    public boolean cancelMark(String number)
    {
        // After server success the row is deleted outright; on server failure or when offline,
        // changeDeleteData flags it with "1" and keeps the row. The return reflects only the local
        // operation.
        boolean markStatus = false;
        if (TextUtils.isEmpty(number))
        {
            return markStatus;
        }
        MarkNumberDao dao = new MarkNumberDao(mContext);
        if (CheckNetwork.isConnect(mContext))
        {
            MarkNumberController controller = new MarkNumberController(mContext);
            boolean isSuccess = controller.cancelMark(number);
            if (isSuccess)
            {
                markStatus = dao.deleteData(number);
            }
            else
            {
                markStatus = dao.changeDeleteData(number, "1");
            }
        }
        else
        {
            markStatus = dao.changeDeleteData(number, "1");
        }
        return markStatus;
    }

    /**
     * 查询客户端常用号码
     * <p>
     * 无网络时返回null，否则返回服务器查询到的常用号码列表
     */

    public List<UsefulNumberBean> queryUsefulNumber()
    {
        // Null means no connection; otherwise the controller's list is returned as is.
        if (!CheckNetwork.isConnect(mContext))
        {
            return null;
        }
        else
        {
            UsefulNumberController controller = new UsefulNumberController(
                    mContext);
            return controller.getUsefulNumber();
        }
    }

    /**
     * 添加新的人工标记到表1
     *
     * @param number
     * @param mark
     * @param dao
     * @param status
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private boolean saveMarkData(String number, String mark,
            MarkNumberDao dao, String status)
    {
        // A new formatter per call, since SimpleDateFormat is not thread-safe and this method runs
        // both on caller threads and on pool threads.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(TimeManager.currentTimeMillis()); // 获取当前时间
        String nowTime = formatter.format(curDate);
        MarkNumber bean = new MarkNumber();
        bean.number = number;
        bean.markContent = mark;
        bean.mark_time = nowTime;
        bean.markStatus = status;
        // The DAO's save result becomes the caller's success value; no retry is made on failure.
        boolean isSuccess = dao.saveData(bean);
        return isSuccess;
    }

    /**
     * 复制数据库文件到app的files目录
     */
    private void copyDB()
    {
        try
        {
            // The asset is copied only when the target file is absent or zero length, so an
            // existing non-empty copy is never overwritten.
            File outFile = new File(mContext.getFilesDir(), "StrangeCalls.db");
            if (!outFile.exists() || outFile.length() <= 0)
            {
                final InputStream inputStream = mContext.getAssets().open(
                        "StrangeCalls.db");
                FileOutputStream fileOutputStream = new FileOutputStream(
                        outFile);
                // Copies in 1024-byte chunks until read returns -1; any IOException is printed and
                // swallowed, so callers see no failure.
                byte[] buffers = new byte[1024];
                int length = 0;
                while ((length = inputStream.read(buffers)) != -1)
                {
                    fileOutputStream.write(buffers, 0, length);
                }
                inputStream.close();
                fileOutputStream.close();
            }
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
    }
}
