/*
 * Pages a public account's conversation messages out of the Platform conversations provider for
 * the chat screen. Both loadMessages and loadMoreMessages run preLoad on a worker thread to find
 * the start date of a window of rows. Then, on the main thread, they store that date and start or
 * restart the single loader. onCreateLoader queries every row dated at or after that start, and
 * onLoadFinished passes the cursor to the callback together with a load type. The time fields are
 * shared between these steps, so loadMoreMessages does nothing until a loadMessages call has
 * completed its preLoad step.
 */
package com.galratec.module_message.ui.model.impls;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.utils.MulitCursorLoader;
import com.cmcc.cmrcs.android.ui.utils.SmsMsgCursorLoader;
import com.galratec.module_message.ui.model.BaseMsgModel;
import com.galratec.module_message.ui.model.PublicAccountChatModel;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.Random;

import rx.functions.Func1;

public class PublicAccountChatModelImpl extends BaseMsgModel implements PublicAccountChatModel,LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "PublicAccountChatModelImpl";

    /**
     * Static, so every instance of this class shares one loader id, drawn at random from a
     * clock-seeded generator when the class loads.
     */
    private static final int ID = new Random(TimeManager.currentTimeMillis()).nextInt();
    private long beginTime;
    protected long mGlobalLoadStartTime = 0;//全局加载开始时间
    protected long mGlobalLoadLastTime = 0;//全局加载结束时间（固定不变）
    private long mLastMsgTime = 0;//已加载的最后一条时间

    private String mAddress;
    private Context mContext;
    private PublicAccountChatModel.PublicAccountLoadFinishCallback mPublicAccountLoadFinishCallback;
    private LoaderManager mLoaderManager;
    /**
     * Set from preLoad: true when more rows exist than fit in one window, meaning older messages
     * remain. It is passed through to the callback.
     */
    private boolean mCanLoadMore = false;
    /**
     * Tells the callback why rows arrived: 0 for the first load, 4 after a load-more, and 3 for
     * any later delivery from the same loader.
     */
    private int mLoadType;
    private long mThreadId;//会话id

    @Override
    public void clearAllMsg() {

    }

    //初始化加载
    @Override
    public void loadMessages(final Context context, final int firstLoadNum, final String address, final long loadTime, LoaderManager loaderManager, final PublicAccountLoadFinishCallback publicAccountLoadFinishCallback) {

        mContext = context;
        mLoaderManager = loaderManager;
        mAddress = address;
        // loadTime bounds the first window: when it is above zero, only rows dated before it are
        // counted; when it is zero, counting starts from the newest row.
        mGlobalLoadLastTime = loadTime;
        mPublicAccountLoadFinishCallback = publicAccountLoadFinishCallback;

        RxAsyncHelper rxAsyncHelper = new RxAsyncHelper("");
        // preLoad queries the provider, so it runs off the main thread. initLoader then runs on
        // the main thread after the start time is stored, because onCreateLoader reads
        // mGlobalLoadStartTime.
        rxAsyncHelper.runInThread(new Func1() {
            @Override
            public Object call(Object o) {
                return preLoad(firstLoadNum,loadTime);
            }
        }).runOnMainThread(new Func1<PreLoadFindResult, Object>() {
            @Override
            public Object call(PreLoadFindResult result) {
                mGlobalLoadStartTime = result.sLoadStartTime;
                mCanLoadMore = result.sCanLoadMore;
                mLoadType = 0;
                mLoaderManager.initLoader(ID, null, PublicAccountChatModelImpl.this);//初始化加载
                return null;
            }
        }).subscribe();

    }
    //加载更多
    @Override
    public void loadMoreMessages(LoaderManager loaderManager){

        // A start time of zero means either no preLoad result has been stored yet or the last
        // preLoad found no older rows; in both cases nothing earlier is paged in.
        if(mGlobalLoadStartTime<=0){
            LogF.i(TAG,"not init mGlobalLoadStartTime, return");
            return;
        }

        mLoaderManager = loaderManager;
        // The old window start becomes the upper bound handed to the loader. preLoad(0, ...) then
        // looks for the next 20 rows dated strictly before it.
        mGlobalLoadLastTime = mGlobalLoadStartTime;//之前把全局加载开始时间赋值给loadLastTime

        //准备加载更多,预备开始时间
        RxAsyncHelper rxAsyncHelper = new RxAsyncHelper("");
        rxAsyncHelper.runInThread(new Func1() {
            @Override
            public Object call(Object o) {
                return preLoad(0,mGlobalLoadStartTime);
            }
        }).runOnMainThread(new Func1<PreLoadFindResult, Object>() {
            @Override
            public Object call(PreLoadFindResult result) {
                mGlobalLoadStartTime = result.sLoadStartTime;
                mCanLoadMore = result.sCanLoadMore;
                mLoadType = 4;
                // restartLoader rather than initLoader, because the loader already exists with the
                // old start date and must query again with the earlier one.
                reStartLoader();//重启加载
                return null;
            }
        }).subscribe();

    }
    //通过全局加载开始时间，判断状况，返回参数
    private PreLoadFindResult preLoad(int loadNum,long loadTime) {
        // Queries only the date column, newest first, for at most limit+1 rows; the one extra row
        // is how it learns whether anything lies beyond the window.
        PreLoadFindResult preLoadFindResult = new PreLoadFindResult();
        int limit = 20;//限制条数
        // The division is integer: loadNum 25 gives 25/20 = 1 and round(1.5) = 2, so limit is 40;
        // loadNum 10 gives round(0.5) = 1, so limit is 20.
        if (loadNum > 0)
            limit = Math.round((loadNum / 20) + 0.5f) * 20;//向上取整到20的倍数

        // The second %s splices text into the clause, giving (pre_message<=0  OR pre_message is
        // null). The address is matched as a substring anywhere in the column.
        String selection = String.format("address like '%%%s%%' AND (pre_message<=%s)", mAddress, "0  OR pre_message is null");

        Cursor cursor;
        // Both branches drop type 3 rows, as onCreateLoader does, and use the same sort and limit;
        // only a positive loadTime adds the upper date bound.
        if (loadTime > 0) {
            selection += " AND type<>3" +
                    " AND date<" + loadTime;//加载时间小于全局加载开始时间
            cursor = mContext.getContentResolver().query(Conversations.Platform.CONTENT_URI, new String[]{"date"}, selection, null, "date DESC limit " + (limit + 1));//多一条
        } else {
            selection += " AND type<>3";
            cursor = mContext.getContentResolver().query(Conversations.Platform.CONTENT_URI, new String[]{"date"}, selection, null, "date DESC limit " + (limit + 1));
        }
        if (cursor != null) {
            // Example with limit 20: 15 rows means the whole range fits, so the start time is 0
            // and the loader takes everything. 21 rows means more exist, and the date at index 19,
            // the 20th newest, becomes the start.
            if (cursor.getCount() < limit + 1) {//数量不超过限制条数，不能加载更多
                preLoadFindResult.sCanLoadMore = false;
                preLoadFindResult.sLoadStartTime = 0;
            } else {
                preLoadFindResult.sCanLoadMore = true;
                if (cursor.moveToPosition(limit - 1)) {//移动到限制条数的最后一条数据
                    preLoadFindResult.sLoadStartTime = cursor.getLong(0);//获得时间
                }
            }
            cursor.close();
        }
        return preLoadFindResult;
    }

    @Override
    public void reStartLoader() {
        // Uses whichever LoaderManager was stored last, by loadMessages or loadMoreMessages.
        mLoaderManager.restartLoader(ID, null, this);
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Start point for the two duration logs in onLoadFinished.
        beginTime = TimeManager.currentTimeMillis();

        // The loader receives the window start, the previous upper bound and the newest date
        // already delivered. onLoadFinished reads back its added, received and load-more counts
        // from the loader's helper.
        SmsMsgCursorLoader sl = new SmsMsgCursorLoader(mContext,
                false, mGlobalLoadStartTime, mGlobalLoadLastTime, mLastMsgTime);

        //适配性查询
        String selection_new = String.format("address like '%%%s%%' AND (pre_message<=%s)", mAddress, "0  OR pre_message is null");
        // With a start of 0, this keeps every row that is not type 3; otherwise it keeps the
        // window and everything newer. Rows come oldest first, so the cursor's last row is the
        // newest.
        selection_new += " AND type<>3" +
                " AND date>=" + mGlobalLoadStartTime;//加载全局时间开始时间以后

        // The "32 AS box_type" entry yields the constant 32 in a box_type column for every row.
        sl.addData(new MulitCursorLoader.Data(
                Conversations.Platform.CONTENT_URI,
                new String[]{
                        "_id",
                        "msg_id",
                        "thread_id",
                        "address",
                        "person",
                        "body",
                        "date",
                        "update_time",
                        "type",
                        "anim_id",
                        "xml_content",
                        "32 AS box_type",
                        "status",
                        "ext_url",
                        "ext_short_url",
                        "ext_title",
                        "read",
                        "seen",
                        "ext_file_name",
                        "ext_file_path",
                        "ext_thumb_path",
                        "ext_size_descript",
                        "ext_file_size",
                        "ext_down_size",
                        "sub_body",
                        "sub_img_path",
                        "sub_title",
                        "sub_url",
                        "pa_uuid",
                        "author",
                        "sub_source_link",
                        "sub_original_link",
                        "template_title",
                        "template_name",
                        "template_value_text",
                        "appname",
                        "appurl",
                        "send_address"
                },
                selection_new, null,
                "date ASC"));

        return sl;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        LogF.d(TAG, "onLoadFinished time : " + (TimeManager.currentTimeMillis() - beginTime));
        // Only SmsMsgCursorLoader results are handled; a delivery from any other loader is
        // ignored.
        if (loader instanceof SmsMsgCursorLoader) {
            SmsMsgCursorLoader sl = (SmsMsgCursorLoader) loader;
            SmsMsgCursorLoader.ExtraDataHelper d = sl.getExtraDataHelper();

            int addNum=d.getAddNum();
            int addRecvNum=d.getAddRecvNum();
            int loadMoreNum = d.getLoadMoreNum();

            mPublicAccountLoadFinishCallback.onLoadFinished(cursor, mLoadType,
                    mCanLoadMore, addNum, addRecvNum, loadMoreNum);//预加载完成.更新界面

            // The cursor is sorted by date ascending, so its last row holds the newest date. An
            // empty cursor leaves mLastMsgTime unchanged.
            if (cursor.moveToLast()) {
                mLastMsgTime = cursor.getLong(cursor.getColumnIndex("date"));
            }

            d.setLastMsgTime(mLastMsgTime);
            d.setLastTime(mGlobalLoadLastTime);//存储已经加载的数据截止时间

            // Any later delivery from this loader that is not preceded by loadMessages or
            // loadMoreMessages is reported as type 3.
            mLoadType = 3;//正常更新

            LogF.d(TAG, "onLoadFinished over time : " + (TimeManager.currentTimeMillis() - beginTime));
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        LogF.d(TAG, "onLoaderReset");
    }
}
