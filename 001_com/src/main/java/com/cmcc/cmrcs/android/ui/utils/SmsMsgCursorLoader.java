package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.SystemClock;
import android.support.v4.content.ContentResolverCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v4.os.OperationCanceledException;
import android.util.Log;

import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class SmsMsgCursorLoader extends MulitCursorLoader {
    private static final String TAG = "MessageCursorLoader";

    private long mLoadTime = 0L;
    private long mLastTime = 0L;
    private long mLastMsgTime = 0L;
    private int mUnReadCount = 0;
    private ExtraDataHelper mHelper = null;

    public static class ExtraDataHelper {
        private long sLoadTime = 0L;
        private long sLastTime = 0L;
        private long sLastMsgTime = 0L;
        private int sUnreadCount = 0;

        private int sAddNum = 0;
        private int sAddRecvNum = 0;
        private int sLoadMoreNum = 0;

        private int sSugPos = 0;
        private int sUnreadPos = 0;
        private long sUnreadTime = 0L;
        private int sAtPos = 0;

        private Context sContext = null;

        public ExtraDataHelper(final Context context) {
            sContext = context;
        }

        public void setLoadTime(long time) {
            sLoadTime = time;
        }
        public void setLastMsgTime(long time) {
            sLastMsgTime = time;
        }
        public void  setLastTime(long time) {
            sLastTime = time;
        }
        public void setUnreadCount(int count) {
            sUnreadCount = count;
        }

        public void setAddNum(int num) {
            sAddNum = num;
        }
        public void setAddRecvNum(int num) {
            sAddRecvNum = num;
        }
        public void setLoadMoreNum(int num) {
            sLoadMoreNum = num;
        }

        public void setSugPos(int pos) {
            sSugPos = pos;
        }
        public void setUnreadPos(int pos) {
            sUnreadPos = pos;
        }
        public void setUnreadTime(long time) {
            sUnreadTime = time;
        }
        public void setAtPos(int pos) {
            sAtPos = pos;
        }

        public long getLoadTime() {
            return sLoadTime;
        }
        public long getLastMsgTime() {
            return sLastMsgTime;
        }
        public long getLastTime() {
            return sLastTime;
        }
        public int getUnreadCount() {
            return sUnreadCount;
        }

        public int getAddNum() {
            return sAddNum;
        }
        public int getAddRecvNum() {
            return sAddRecvNum;
        }
        public int getLoadMoreNum() {
            return sLoadMoreNum;
        }

        public int getSugPos() {
            return sSugPos;
        }
        public int getUnreadPos() {
            return sUnreadPos;
        }
        public long getUnreadTime() {
            return sUnreadTime;
        }
        public int getAtPos() {
            return sAtPos;
        }
    }

    //sms排序解析
    public static class MsgSortCursor extends MulitCursorLoader.ABSCursorWrapper
            implements Comparator<MulitCursorLoader.SortEntry> {

        ArrayList<MulitCursorLoader.SortEntry> sortList = new ArrayList<>();
        boolean sIsDateDesc = false;

        public MsgSortCursor(final Cursor cursor, boolean isDateDesc,
                final ExtraDataHelper helper) {
            super(cursor);

            long loadTime = helper.getLoadTime();
            long nowTime = helper.getLastMsgTime();
            long lastTime = helper.getLastTime();
            int unRead = helper.getUnreadCount();

            int addNum = 0;
            int addRecvNum = 0;
            int loadMore = 0;

            // sugPos stays -1, so the block that remaps it below never runs.
            int sugPos = -1; //罗盘位置
            int unreadPos = -1; //未读条形图位置
            long unreadTime = -1L; //插入条形图的时间
            int atPos = -1; //@消息位置
            final long time = SystemClock.currentThreadTimeMillis();

            sIsDateDesc = isDateDesc;

            try {
                mCursor = cursor;
                if (mCursor != null && !mCursor.isClosed() && mCursor.getCount() > 0) {
                    // The newest unRead rows are unread. With 50 rows and 5 unread, the unread bar
                    // is at position 45. This index is then used on sortList, which assumes no row
                    // was filtered out by loadTime.
                    if (unRead > 0) {
                        unreadPos = mCursor.getCount() - unRead;
                    }

                    int n = 0;
                    final int colDateIndex = cursor.getColumnIndexOrThrow("date");
                    int notifyDateIndex = -1;
                    try {
                        notifyDateIndex = cursor.getColumnIndexOrThrow("notify_date");
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    final int colTypeIndex = cursor.getColumnIndexOrThrow("type");
                    MulitCursorLoader.SortEntry key;
                    mCursor.moveToFirst();
                    while (!mCursor.isClosed() && !mCursor.isAfterLast()) {
                        key = new MulitCursorLoader.SortEntry();
                        key.date = cursor.getLong(colDateIndex);
                        // The check is > 0, not >= 0, so a notify_date column at index 0 would be
                        // ignored. A missing column leaves it at -1.
                        if (notifyDateIndex > 0) {
                            long notifyDate = cursor.getLong(notifyDateIndex);
                            if (notifyDate > 0) {
                                key.notifyDate = notifyDate;
                            }
                        }
                        int msgType = cursor.getInt(colTypeIndex);
                        // Dates below Integer.MAX_VALUE are taken as seconds and made into
                        // milliseconds. For example, 1600000000 becomes 1600000000000.
                        if (key.date < Integer.MAX_VALUE) {
                            key.date *= 1000L;
                        }
                        // Rows older than loadTime are left out of sortList but still advance n,
                        // so order keeps pointing at the row in the merged cursor.
                        if (key.date >= loadTime) {
                            if (key.date < lastTime) {
                                loadMore++;
                            }
                            if (key.date > nowTime) {
                                addNum++;
                                // Bit 1 of type marks a received message. Only new messages newer
                                // than nowTime are counted.
                                if ((msgType & 1) > 0) {
                                    addRecvNum++;
                                }
                            }
                            key.order = n;
                            key.pos = n;
                            sortList.add(key);
                        }
                        mCursor.moveToNext();
                        n++;
                    }
                }
                // Sorts by date only. Ties keep cursor order because Collections.sort is stable.
                Collections.sort(sortList, this);
                if (sugPos >= 0) {
                    for (int n = sortList.size() - 1; n >= 0; n--) {
                        if (sortList.get(n).order == sugPos) {
                            sugPos = n;
                            break;
                        }
                    }
                }
                if (unreadPos >= 0) {
                    // Can throw IndexOutOfBounds when rows were filtered out. The outer catch then
                    // logs it and skips every helper setter.
                    unreadTime = sortList.get(unreadPos).date;
                    for (int n = unreadPos; n < sortList.size(); n++) {
                        if (sortList.get(n).notifyDate > 0L) {
                            atPos = n;
                            break;
                        }
                    }
                } else if (nowTime > 0L) {
                    // With no unread count, searches only the last addNum entries (the new
                    // arrivals) for the newest @ message.
                    for (int n = sortList.size() - 1; n >= sortList.size() - addNum; n--) {
                        if (sortList.get(n).notifyDate > 0L) {
                            atPos = n;
                            break;
                        }
                    }
                }

                helper.setAddNum(addNum);
                helper.setAddRecvNum(addRecvNum);
                helper.setLoadMoreNum(loadMore);
                helper.setSugPos(sugPos);
                helper.setUnreadPos(unreadPos);
                helper.setUnreadTime(unreadTime);
                helper.setAtPos(atPos);
            } catch (Exception e) {
                LogF.e(TAG, "---sortList error---------", e);
            }
            Log.w(TAG, "SortCursor.sort finish time: ("
                    + (SystemClock.currentThreadTimeMillis() - time) + " ms)");
        }

        @Override
        public int compare(final MulitCursorLoader.SortEntry e1,
                final MulitCursorLoader.SortEntry e2) {
            if (sIsDateDesc) {
                return Long.valueOf(e2.date).compareTo(Long.valueOf(e1.date));
            } else {
                return Long.valueOf(e1.date).compareTo(Long.valueOf(e2.date));
            }
        }

        /**
         * Positions map through sortList to the row index in the merged cursor. Negative positions
         * reset mPos and are passed straight to the wrapped cursor.
         */
        @Override
        public boolean moveToPosition(int position) {
            if ((position < 0) || (position >= sortList.size())) {
                if (position < 0) {
                    mPos = -1;//置为-1
                } else if (position >= sortList.size()) {
                    mPos = sortList.size();
                    return false; //超过末尾，不做移动
                }
                return MulitCursorLoader.moveToPosition(mCursor, position);
            } else {
                mPos = position;
                final int order = sortList.get(position).order;
                return MulitCursorLoader.moveToPosition(mCursor, order);
            }
        }

        @Override
        public int getCount() {
            return sortList.size();
        }
    }

    public SmsMsgCursorLoader(Context context, boolean isDateDesc, long loadTime, long lastTime, long nowTime, int unRead) {
        super(context, isDateDesc);
        mLoadTime = loadTime;
        mLastTime = lastTime;
        mLastMsgTime = nowTime;
        mUnReadCount = unRead;
    }

    public SmsMsgCursorLoader(Context context, boolean isDateDesc, long loadTime, long lastTime, long nowTime) {
        this(context, isDateDesc, loadTime, lastTime, nowTime, 0);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor;
        long t1 = TimeManager.currentTimeMillis();
        LogF.d(TAG, "-----开始后台查询时间-----"+t1);
        // The lock is on the class, so all loaders share it. The helper is built only on the first
        // load, which means later constructor values are never used again.
        synchronized (SmsMsgCursorLoader.class) {
            if(isLoadInBackgroundCanceled()) {
                LogF.d(TAG, "-----抛出异常-----"+"1");
                throw new OperationCanceledException();
            }
            if(mHelper == null) {
                mHelper = new ExtraDataHelper(getContext());
                mHelper.setLastMsgTime(mLastMsgTime);
                mHelper.setLoadTime(mLoadTime);
                mHelper.setLastTime(mLastTime);
                mHelper.setUnreadCount(mUnReadCount);
            }
        }
        long t2 = TimeManager.currentTimeMillis();
        LogF.d(TAG, "-----生成额外数据时间-----"+(t2-t1));
        // Runs outside the lock. Cancellation is checked again under this instance's lock inside
        // loadAndMergeData.
        cursor = loadAndMergeData(mHelper);
        long t3 = TimeManager.currentTimeMillis();
        LogF.d(TAG, "-----查询数据库并排序消耗时间-----"+(t3-t2));
        return cursor;
    }

    public ExtraDataHelper getExtraDataHelper() {
        return mHelper;
    }

    private Cursor loadAndMergeData(final ExtraDataHelper helper) {
        // Create the Cursor for pulling data out of the ContentProvider.
        Thread.currentThread().setPriority(10);
        Cursor[] cursors = null;
        // Setting the signal under the same lock a canceller uses lets cancelLoadInBackground
        // reach the in-flight queries.
        synchronized (this) {
            if(isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mCancellationSignal = new CancellationSignal();
        }
        try {
            int i = 0;
            cursors = new Cursor[dataList.size()];
            LogF.d(TAG, "loadInBackground: size : " + dataList.size());
            for (Data d : dataList) {
                // The order of cursors follows dataList, and MergeCursor keeps that order. The
                // sort's order and pos values index into this merged sequence.
                cursors[i++] = ContentResolverCompat.query(getContext().getContentResolver(), d.uri,
                        d.projection, d.selection, d.selectionArgs, d.sortOrder, mCancellationSignal);
                LogF.d(TAG, "loadInBackground: datelist : " + d.uri.toString() + " project : " + Arrays.toString(d.projection));
            }
            Cursor mc = new MergeCursor(cursors);
            Cursor cursor = new SmsMsgCursorLoader.MsgSortCursor(mc, isDateDesc, helper); //接收到没有排序的cursor
            if (cursor != null) {
                try {
                    // Ensure the cursor window is filled.
                    cursor.getCount();
                    if (isMonitor) {
                        cursor.registerContentObserver(mObserver);
                    }
                } catch (RuntimeException ex) {
                    // On failure the sort cursor is closed before rethrowing so the merged cursor
                    // is not leaked.
                    cursor.close();
                    throw ex;
                }
            }
            LogF.d(TAG, "loadInBackground: end");
            return cursor;
        } catch (Exception e) {
            LogF.e(TAG, "loadInBackground: exception = " + e);
            for (Cursor c : cursors) {
                if (c != null && !c.isClosed())
                    c.close();
            }
            throw e;
        } finally {
            LogF.d(TAG, "loadInBackground: finally");
            // The signal is cleared in every case so a later cancel does not hit a finished query.
            synchronized (this) {
                mCancellationSignal = null;
            }
        }
    }
}
