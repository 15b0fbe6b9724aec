/*
 * Loads the messages of one group conversation in date windows and pushes each cursor, with unread
 * and position figures, to a GroupChatLoadFinishCallback. preMessages finds the window start with
 * preLoad on a worker thread and runs the message query itself. It delivers that cursor on the
 * main thread with load type 0, then starts an SmsMsgCursorLoader so later results arrive in
 * onLoadFinished with type 3. loadMoreMessages moves the window start further back and restarts
 * the loader with type 4, and obtainHistoryNews picks an anchor message from the current cursor to
 * request history. All of these steps share the window times, last message time, unread count and
 * load type held in fields, so preMessages must run first.
 */
package com.galratec.module_message.ui.model.impls;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.utils.MulitCursorLoader;
import com.cmcc.cmrcs.android.ui.utils.SmsMsgCursorLoader;
import com.galratec.module_message.ui.model.BaseMsgModel;
import com.galratec.module_message.ui.model.GroupChatModel;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.Random;

import rx.functions.Func1;

public class GroupChatModelImpl extends BaseMsgModel implements GroupChatModel, LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "GroupChatModelImpl";

    /**
     * The id is drawn once per process from a time-seeded Random and is shared by every instance,
     * so all instances address the same loader id in a LoaderManager.
     */
    private static final int ID = new Random(TimeManager.currentTimeMillis()).nextInt();

    private Context mContext;

    private LoaderManager mLoaderManager;

    /**
     * This is the conversation address; Conversations.buildWhereAddress turns it into the base of
     * every selection in this class.
     */
    private String mAddress;

    /**
     * Holds the unread count for the first load. It is reset to 0 once the preloaded cursor has
     * been delivered, so the loader created afterwards receives 0.
     */
    private int mUnReadNum;

    /**
     * This is the lower bound of the message window, since getMsgLoaderData keeps only rows with a
     * date at or after it. preLoad moves it back for each earlier page.
     */
    protected long mGlobalLoadStartTime = 0;

    /**
     * Holds the window start from before the latest change. preMessages takes it from the caller,
     * and loadMoreMessages copies the old start into it before moving the start back; both values
     * reach the loader's helper.
     */
    protected long mGlobalLoadLastTime = 0;

    private GroupChatLoadFinishCallback mGroupChatLoadFinishCallback;

    /**
     * Date of the newest row in the last delivered cursor, which is its last row because the query
     * sorts ascending. It stays 0 until a cursor with rows is delivered.
     */
    private long mLastMsgTime = 0;

    /**
     * The cursor most recently handed to the callback; obtainHistoryNews scans it.
     */
    private Cursor mDataCursor;

    /**
     * The load type reported to the callback: 0 for the preloaded cursor, 4 for a load-more, and 3
     * for any other loader delivery. onLoadFinished sets it back to 3 after reporting.
     */
    private int mLoadType;

    /**
     * This flag and mCanLoadFromNet are copied from the latest preLoad result and reported with
     * each delivery.
     */
    private boolean mCanLoadMore = false;

    private boolean mCanLoadFromNet = false;

    private String mLoginAccount = MainProxy.instance.getServiceInterface().getLoginUserName();

    /**
     * This field and mFirstMsgTime hold the msg_id and date of the anchor picked by the last
     * obtainHistoryNews call. Both are cleared after a load-more delivery.
     */
    private String mFirstMsgId = "";

    private long mFirstMsgTime = 0;

    private String mGroupURl;

    /**
     * Blocks repeated history requests. obtainHistoryNews sets it, and only onLoadFinished clears
     * it, after a type 4 delivery.
     */
    public boolean mIsLoadHistoryNews;

    /**
     * Stores the inputs, then runs the first load without the loader: the window calculation and
     * the query run on a worker thread, and delivery happens on the main thread. initLoader is
     * called only after that first delivery.
     */
    public void preMessages(final Context context, final int firstLoadNum, String address, final long loadTime, LoaderManager loaderManager, GroupChatLoadFinishCallback groupChatLoadFinishCallback) {
        mContext = context;
        mLoaderManager = loaderManager;
        mAddress = address;
        mUnReadNum = firstLoadNum;
        mGlobalLoadLastTime = loadTime;
        mGroupChatLoadFinishCallback = groupChatLoadFinishCallback;

        RxAsyncHelper<Object, SmsMsgCursorLoader.ExtraDataHelper> rxAsyncHelper = new RxAsyncHelper<>("");

        rxAsyncHelper.runInThread(new Func1<Object, SmsMsgCursorLoader.ExtraDataHelper>() {
            // 界面刚显示时数据预加载
            @Override
            public SmsMsgCursorLoader.ExtraDataHelper call(Object o) {
                LogF.d(TAG, "preMessages start");
                Cursor cursor;
                long preTime = TimeManager.currentTimeMillis();
                // 先获取loader的载入范围，计算有哪些loader和每个loader的载入范围
                PreLoadFindResult result = preLoad(firstLoadNum, loadTime);
                mGlobalLoadStartTime = result.sLoadStartTime;
                // When preLoad gives no positive start, as with an empty conversation read with
                // loadTime 0, the current time becomes the start, so the window holds only
                // messages from now on.
                if (mGlobalLoadStartTime <= 0)
                    mGlobalLoadStartTime = preTime;
                mCanLoadMore = result.sCanLoadMore;
                mCanLoadFromNet = result.sCanLoadFromNet;
                mLoadType = 0;
                // The helper carries the window times and unread count into MsgSortCursor, and is
                // then read back on the main thread for the counts and positions sent to the
                // callback.
                SmsMsgCursorLoader.ExtraDataHelper helper = new SmsMsgCursorLoader.ExtraDataHelper(mContext);
                helper.setLastMsgTime(mLastMsgTime);
                helper.setLoadTime(mGlobalLoadStartTime);
                helper.setLastTime(mGlobalLoadLastTime);
                helper.setUnreadCount(mUnReadNum);

                // There is one query spec, the same one onCreateLoader gives the loader later, so
                // the preloaded cursor and later loader cursors cover the same rows and columns.
                ArrayList<MulitCursorLoader.Data> dataList = new ArrayList<>();
                dataList.add(getMsgLoaderData());
                Cursor[] ac = new Cursor[dataList.size()];
                int i = 0;
                for (MulitCursorLoader.Data data : dataList) {
                    ac[i++] = context.getContentResolver().query(data.uri, data.projection, data.selection,
                            data.selectionArgs, data.sortOrder);
                }
                cursor = new SmsMsgCursorLoader.MsgSortCursor(new MergeCursor(ac), false,helper);
                // Kept in the field so the main-thread step can deliver it, because the worker
                // returns only the helper.
                mDataCursor = cursor;
                return helper;
            }
        }).runOnMainThread(new Func1<SmsMsgCursorLoader.ExtraDataHelper, Object>() {
            @Override
            public Object call(SmsMsgCursorLoader.ExtraDataHelper helper) {
                int addNum = helper.getAddNum();
                int addRecvNum = helper.getAddRecvNum();
                int loadMoreNum = helper.getLoadMoreNum();
                int unReadCount = helper.getUnreadCount();
                int unReadPos = helper.getUnreadPos();
                long unReadTime = helper.getUnreadTime();
                int atPos = helper.getAtPos();
                LogF.d(TAG, "preMessages end");
                mGroupChatLoadFinishCallback.onLoadFinished(mDataCursor, mLoadType, mCanLoadMore, mCanLoadFromNet, addNum, addRecvNum, loadMoreNum, unReadPos, unReadCount, atPos, unReadTime);

                // The query sorts by date ascending, so the last row is the newest message.
                if (null != mDataCursor && mDataCursor.moveToLast())
                    mLastMsgTime = mDataCursor.getLong(mDataCursor.getColumnIndex("date"));

                // From here on, loader deliveries start with an unread count of 0 and report type
                // 3 until loadMoreMessages changes the type.
                mUnReadNum = 0;
                mLoadType = 3;
                // Called on the main thread after delivery, and onCreateLoader reads the fields
                // set above.
                mLoaderManager.initLoader(ID, null, GroupChatModelImpl.this);
                return null;
            }
        }).subscribe();
    }

    @Override
    public void reStartLoader() {
        // Needs mLoaderManager from preMessages or loadMoreMessages. onCreateLoader then rebuilds
        // the query from the current window fields.
        mLoaderManager.restartLoader(ID, null, this);
    }

    /**
     * Extends the window back by one page of 20. preLoad with loadNum 0 reads rows older than the
     * current start, and the new start is stored on the main thread before the loader restarts, so
     * the next delivery holds both old and new rows and reports type 4.
     */
    @Override
    public void loadMoreMessages(LoaderManager loaderManager) {
        mLoaderManager = loaderManager;
        // The old start becomes the last-time value that the loader's helper receives.
        mGlobalLoadLastTime = mGlobalLoadStartTime;

        RxAsyncHelper<Object, PreLoadFindResult> rxAsyncHelper = new RxAsyncHelper<>("");
        rxAsyncHelper.runInThread(new Func1<Object, PreLoadFindResult>() {
                                      @Override
                                      public PreLoadFindResult call(Object o) {
                                          PreLoadFindResult findResult = preLoad(0, mGlobalLoadStartTime);
                                          return findResult;
                                      }
                                  }
        ).runOnMainThread(new Func1<PreLoadFindResult, Object>() {
            @Override
            public Object call(PreLoadFindResult result) {
                mGlobalLoadStartTime = result.sLoadStartTime;
                mCanLoadMore = result.sCanLoadMore;
                mCanLoadFromNet = result.sCanLoadFromNet;
                mLoadType = 4;
                LogF.i(TAG, " loadMoreMessages mGlobalLoadStartTime : " + mGlobalLoadStartTime +
                    " mCanLoadMore : " + mCanLoadMore + " mCanLoadFromNet : " + mCanLoadFromNet);
                reStartLoader();
                return null;
            }
        }).subscribe();
    }

    /**
     * Finds where a window should start by reading at most loadCount + 1 date and type rows,
     * newest first; the extra row only shows whether older rows exist. If the extra row is
     * present, the start is the date of row loadCount - 1, the oldest row in the page. Otherwise
     * it is the date of the oldest row found.
     */
    private PreLoadFindResult preLoad(int loadNum, long loadTime) {
        PreLoadFindResult result = new PreLoadFindResult();
        int loadCount = 20;
        if (loadNum > 0) {
            // Integer division runs first, then Math.round. loadNum 45 gives 45/20 = 2, and 2.5
            // rounds to 3, so the count is 60; loadNum 40 also gives 60, and loadNum 5 gives 0.5,
            // which rounds to 1, for a count of 20. Any positive loadNum thus yields (loadNum/20 +
            // 1) * 20.
            loadCount = Math.round(loadNum / loadCount + 0.5f) * loadCount;
        }

        Cursor cursor = null;
        String selection = null;
        String sortOrder = null;
        String[] projection = new String[]{"date", "type"};
        selection = Conversations.buildWhereAddress(mAddress);
        // The row limit is carried in the sort-order string as a LIMIT clause.
        sortOrder = "date DESC limit ";
        int limitCount = loadCount + 1;
        // A positive loadTime keeps only rows strictly older than it; otherwise the newest rows of
        // the conversation are read.
        if (loadTime > 0) {
            selection += " AND type<>3";
            selection += " AND date<" + loadTime;
            sortOrder += limitCount;
            cursor = mContext.getContentResolver().query(Conversations.Group.CONTENT_URI, projection, selection, null, sortOrder);
        } else {
            selection += " AND type<>3";
            sortOrder += limitCount;
            cursor = mContext.getContentResolver().query(Conversations.Group.CONTENT_URI, projection, selection, null, sortOrder);
        }
        if (null != cursor) {
            // Fewer than loadCount + 1 rows means nothing older remains locally. For example,
            // loadCount 20 with 12 rows found gives sCanLoadMore false and takes the start from
            // row 11.
            if (cursor.getCount() < loadCount + 1) {
                result.sCanLoadMore = false;
                if (cursor.getCount() > 0) {
                    if (cursor.moveToPosition(cursor.getCount() - 1)) {
                        result.sLoadStartTime = cursor.getLong(0);
                        if (cursor.getInt(1) == 480) {
                            result.sCanLoadFromNet = false;
                        } else {
                            result.sCanLoadFromNet = true;
                        }
                    } else {
                        LogF.e(TAG, "preLoad error 101");
                    }
                } else {  // 会话一条消息都没有
                    // The start stays at loadTime. With loadTime 0 this is 0, which preMessages
                    // replaces with the current time.
                    result.sLoadStartTime = loadTime;
                    result.sCanLoadFromNet = true;    // 不知道这个会话有没有消息，只能设为从网上找
                }
            } else {
                result.sCanLoadMore = true;
                // With loadCount 20 and 21 rows, row 19 is the oldest row of the page, and row 20
                // only proves that more rows exist.
                if (cursor.moveToPosition(loadCount - 1)) {
                    result.sLoadStartTime = cursor.getLong(0);
                    if (cursor.getInt(1) == 480) {
                        result.sCanLoadFromNet = false;
                    } else {
                        result.sCanLoadFromNet = true;
                    }
                } else {
                    LogF.e(TAG, "preLoad error 102");
                }
            }
            cursor.close();
        }
        return result;
    }

    @Override
    public void loadMessages(Context context, int firstLoadNum, String address, long loadTime, LoaderManager loaderManager, GroupChatLoadFinishCallback groupChatLoadFinishCallback) {
        // Entry point from the interface; all the work happens in preMessages.
        preMessages(context, firstLoadNum, address, loadTime, loaderManager, groupChatLoadFinishCallback);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        LogF.d(TAG, "onCreateLoader start");
        // The window times, last message time and unread count are read from the fields when the
        // loader is created, so restartLoader picks up any values changed since.
        SmsMsgCursorLoader loader = new SmsMsgCursorLoader(mContext, false, mGlobalLoadStartTime, mGlobalLoadLastTime, mLastMsgTime, mUnReadNum);
        loader.addData(getMsgLoaderData());
        return loader;
    }

    private MulitCursorLoader.Data getMsgLoaderData() {
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;

        selection = Conversations.buildWhereAddress(mAddress);
        // These type values are left out of this message query only. preLoad excludes type 3
        // alone, so its page count can include rows that this list hides.
        String messageTypeHide = String.format("('%s','%s','%s','%s','%s','%s','%s','%s','%s')", 162, 161, 226,
                225, 482, 481, 201, 386, 385);

        selection += " AND type<>3";
        // This is the window's lower bound. Ascending order puts the newest message last, which is
        // where mLastMsgTime is read.
        selection += " AND date>=" + mGlobalLoadStartTime;
        selection += " AND type not in " + messageTypeHide;
        sortOrder = "date ASC";
        // A constant box_type column holding 8 is added to every row.
        MulitCursorLoader.Data selectArgs = new MulitCursorLoader.Data(
                Conversations.Group.CONTENT_URI,
                new String[]{
                        "_id",
                        "8 AS box_type",
                        "msg_id",
                        "address",
                        "send_address",
                        "person",
                        "body",
                        "date",
                        "update_time",
                        "type",
                        "status",
                        "ext_url",
                        "ext_title",
                        "ext_file_name",
                        "ext_file_path",
                        "ext_size_descript",
                        "ext_file_size",
                        "ext_down_size",
                        "ext_thumb_path",
                        "thread_id",
                        "read",
                        "ext_file_size",
                        "ext_down_size",
                        "ext_short_url",
                        "seen",
                        "notify_date",
                        "title",
                        "identify",
                        "pa_uuid",
                        "xml_content",
                        "url_parse_state",
                        "anim_id",
                        "author",
                        "sub_img_path",
                        "sub_original_link",
                        "sub_source_link",
                        "sub_title",
                        "sub_url",
                        "sub_body",
                        "address_id",
                        "text_size",
                        "at_list",
                        "ext_status",
                        "exact_read",
                        "exd_send_status",
                        "call_message",
                        "new_message_uuid",
                        "new_message_file_tid",
                        "ext_thumb_status",
                        "ext_thumb_url",
                        "ext_thum_type",
                        "ext_file_url",
                        "ext_thumb_width",
                        "ext_thumb_height"
                },
                selection,
                selectionArgs,
                sortOrder);
        return selectArgs;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        LogF.d(TAG, "onLoadFinished start");

        // Only SmsMsgCursorLoader results are handled, because the counts come from its helper.
        if (loader instanceof SmsMsgCursorLoader) {
            SmsMsgCursorLoader.ExtraDataHelper helper = ((SmsMsgCursorLoader) loader).getExtraDataHelper();
            int addNum = helper.getAddNum();
            int addRecvNum = helper.getAddRecvNum();
            int loadMoreNum = helper.getLoadMoreNum();
            int unReadCount = helper.getUnreadCount();
            int unReadPos = helper.getUnreadPos();
            long unReadTime = helper.getUnreadTime();
            int atPos = helper.getAtPos();

            mDataCursor = cursor;
            // The callback receives the load type in force for this delivery; the type is reset to
            // 3 below.
            mGroupChatLoadFinishCallback.onLoadFinished(mDataCursor, mLoadType, mCanLoadMore, mCanLoadFromNet, addNum, addRecvNum, loadMoreNum, unReadPos, unReadCount, atPos, unReadTime);
            if (cursor.moveToLast()) {
                mLastMsgTime = cursor.getLong(cursor.getColumnIndex("date"));
            }
            // After a load-more delivery, the history guard and anchor are cleared so
            // obtainHistoryNews can run again and choose an anchor from scratch.
            if (mLoadType == 4) {
                mIsLoadHistoryNews = false;
                mFirstMsgId = "";
                mFirstMsgTime = 0;
            }
            // Updates the helper for the loader's next delivery with the new newest-message time
            // and current last time, and sets the unread count to 0 from now on.
            helper.setLastMsgTime(mLastMsgTime);
            helper.setLastTime(mGlobalLoadLastTime);
            helper.setUnreadCount(0);

            mLoadType = 3;
            LogF.d(TAG, "onLoadFinished over");
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // This only logs. mDataCursor still refers to the last delivered cursor, which
        // obtainHistoryNews checks with isClosed before use.
        LogF.d(TAG, "onLoaderReset");
    }

    /**
     * Posts loadMoreMessages to the main looper with the stored LoaderManager, so callers on any
     * thread end up loading on the main thread.
     */
    public void goLoadMoreMessages() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadMoreMessages(mLoaderManager);
            }
        });
    }

    @Override
    public void obtainHistoryNews() {
        this.obtainHistoryNews(0);
    }

    /**
     * retryTimes is only logged. Scans the current cursor from its oldest row for an anchor
     * message and sends one history request; later calls do nothing until a load-more delivery
     * clears mIsLoadHistoryNews.
     */
    @MainThread
    private void obtainHistoryNews(int retryTimes) {
        LogF.i(TAG, "obtainHistoryNews mIsLoadHistoryNews : " + mIsLoadHistoryNews + " retryTimes : " + retryTimes);
        if (!mIsLoadHistoryNews) {
            mIsLoadHistoryNews = true;
            String tmpMsgId = "";
            long tmpMsgTime = 0;
            long firstMsgTime = 0;
            if (mDataCursor != null && !mDataCursor.isClosed() && mDataCursor.moveToFirst()) {
                do {
                    int type = mDataCursor.getInt(mDataCursor.getColumnIndex("type"));
                    int status = mDataCursor.getInt(mDataCursor.getColumnIndex("status"));
                    long date = mDataCursor.getLong(mDataCursor.getColumnIndex("date"));
                    // firstMsgTime ends up as the date of the first row with a positive date,
                    // which is the oldest row in the window, whether or not that row becomes the
                    // anchor.
                    if (firstMsgTime <= 0){
                        firstMsgTime = date;
                    }
                    String omid = mDataCursor.getString(mDataCursor.getColumnIndex("msg_id"));
                    // A row qualifies through the low type bit or through status 2. For example,
                    // type 1 with status 0 qualifies by the bit, while type 2 needs status 2. The
                    // date must also be later than the previous anchor's, so each request moves
                    // the anchor forward.
                    boolean isRecv = (type & 1) > 0;
                    boolean isCallBack = (256 == type
                            || 448 == type );
                    if (!isCallBack && (isRecv || status == 2) && !TextUtils.isEmpty(omid) && date > mFirstMsgTime && !omid.equals(mFirstMsgId) ) {
                        tmpMsgId = omid;
                        tmpMsgTime = date;
                        LogF.d(TAG, "obtainHistoryNews type :" + type + " date : " + date);
                        break;
                    }
                }while (mDataCursor.moveToNext());
            }
            // If no row qualified, the anchor resets to an empty id and 0.
            mFirstMsgTime = tmpMsgTime;
            mFirstMsgId = tmpMsgId;
            LogF.d(TAG, "obtainHistoryNews mFirstMsgTime :" + mFirstMsgTime + " mFirstMsgId : " + mFirstMsgId);

            // 从30天前开始拉取历史消息
            String time = Integer.toHexString((int) (TimeManager.currentTimeMillis() / 1000 - 30 * 24 * 3600));
            // The start is epoch seconds minus 2,592,000 (30 days), cut to int and written as a
            // hex string, with sixteen zero characters appended. It is sent with the conversation
            // address, the anchor id (which may be empty) and the oldest row's date.
            ComposeMessageActivityControl.doGetHistoryMsg(2, mAddress, time+"0000000000000000",
                    mFirstMsgId, firstMsgTime, true);
        }
    }
}
