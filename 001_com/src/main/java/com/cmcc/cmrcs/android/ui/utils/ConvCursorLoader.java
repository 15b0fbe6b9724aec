/*
 * Loads the conversation list off the main thread. loadInBackground queries every registered Data
 * entry, merges the cursors and wraps them in ConvSortCursor, which orders rows by pinned flag and
 * date without copying them. The sorted cursor is then passed, under a class-wide lock, to the
 * CursorToDataHelper set through setDataHelper, which walks it and splits conversations into a
 * main list, including one synthetic head row for the first platform conversation, and a platform
 * list. Cancellation is checked before querying, after querying and on each row during conversion.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.SystemClock;
import android.support.v4.content.ContentResolverCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v4.os.OperationCanceledException;

import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class ConvCursorLoader extends com.cmcc.cmrcs.android.ui.utils.MulitCursorLoader {
    /**
     * Must be set through setDataHelper before a load; if it is null the conversion call throws,
     * the error is logged, and the cursor is still returned.
     */
    CursorToDataHelper mDataHelper;

    public ConvCursorLoader(Context context) {
        super(context);
    }

    public ConvCursorLoader(Context context, boolean isDateDesc) {
        super(context, isDateDesc);
    }

    public ConvCursorLoader(Context context, boolean isDateDesc, boolean monitor) {
        super(context, isDateDesc, monitor);
    }

    /**
     * Returns the merged, sorted cursor or null; only the cancellation check before querying
     * throws out of this method.
     */
    private Cursor loadData() {
        LogF.d("MulitCursorLoader", "loadInBackground: start");
        Cursor cursor = null;
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                LogF.d("tigger-for-performance","-----抛出异常-----"+this+ TimeManager.currentTimeMillis());
                throw new OperationCanceledException();
            }
            // Published under the lock so a concurrent cancel can see the signal and abort the
            // queries passed it.
            mCancellationSignal = new CancellationSignal();
        }
        Cursor cursors[] = null;
        try {
            // One cursor per Data entry, in dataList order; MergeCursor then concatenates them in
            // that order.
            cursors = new Cursor[dataList.size()];
            int i = 0;
            LogF.d("MulitCursorLoader", "loadInBackground: size : " + dataList.size());
            for (com.cmcc.cmrcs.android.ui.utils.MulitCursorLoader.Data datelist : dataList) {
                cursors[i++] = ContentResolverCompat.query(getContext().getContentResolver(),
                        datelist.uri, datelist.projection, datelist.selection, datelist.selectionArgs,
                        datelist.sortOrder, mCancellationSignal);
                LogF.d("MulitCursorLoader","loadInBackground: datelist : " + datelist.uri.toString()+" project : "+ Arrays.toString(datelist.projection));
            }

            // Sorting happens in the ConvSortCursor constructor, so by this point every row has
            // already been read once.
            cursor = new CursorToDataHelper.ConvSortCursor(new MergeCursor(cursors), isDateDesc);

            if (null != cursor) {
                // Ensure the cursor window is filled.
                try {
                    cursor.getCount();
                    // An observer is registered only for monitoring loaders, so non-monitoring
                    // loads are not re-run when the data changes.
                    if(isMonitor)cursor.registerContentObserver(mObserver);
                } catch (RuntimeException ex) {
                    cursor.close();
                    throw ex;
                }
            }
            LogF.d("MulitCursorLoader", "loadInBackground: end");
        } catch (Exception e) {
            LogF.e("MulitCursorLoader",
                    "loadInBackground: exception = " + e);
            // A merged cursor that was already built is closed on its failure path above;
            // otherwise the cursors opened so far are closed here.
            if (cursor == null && cursors != null) {
                for (Cursor c : cursors) {
                    if (c != null) {
                        c.close();
                    }
                }
            }
            // Any failure, including a query canceled through the signal, is swallowed here and
            // reported as a null cursor instead of an exception.
            cursor = null;
        } finally {
            LogF.d("MulitCursorLoader", "loadInBackground: finally");
            synchronized (this) {
                // Cleared in finally so a later cancel never signals a query that has already
                // finished.
                mCancellationSignal = null;
            }
        }
        return cursor;
    }

    @Override
    public Cursor loadInBackground() {
        LogF.d("tigger-for-performance", "-----开始后台查询时间-----"+TimeManager.currentTimeMillis());

        long startTime=TimeManager.currentTimeMillis();
        Cursor cursor = loadData();
        long endTime = TimeManager.currentTimeMillis();
        LogF.d("tigger-for-performance","-----查询数据库并排序消耗时间-----"+(endTime-startTime));

        // Locks on the class rather than the instance, so conversions from different loaders run
        // one at a time and never interleave their work.
        synchronized (ConvCursorLoader.class) {
            // A cancel that arrived during the query closes the finished cursor here before
            // throwing, so it is not left open.
            if (isLoadInBackgroundCanceled()) {
                LogF.d("tigger-for-performance", "-----抛出异常1-----"+this+TimeManager.currentTimeMillis());
                if (cursor != null) {
                    cursor.close();
                }
                throw new OperationCanceledException();
            }
            try {
                // An exception from the conversion, including its own cancellation exception, is
                // logged here and the cursor is returned anyway.
                mDataHelper.changeCursorToData(cursor);
            } catch (Exception e) {
                LogF.e("MulitCursorLoader","DataHelper.changeCursorToData :"+e.getMessage());
            }
        }

        LogF.d("tigger-for-performance", "-----结束后台查询时间-----"+TimeManager.currentTimeMillis());
        LogF.d("MulitCursorLoader", "loadInBackground,thread:" + Thread.currentThread().getName()
                + ",cursor:" + cursor);
        return cursor;
    }

    public CursorToDataHelper getDataHelper() {
        return mDataHelper;
    }

    public void setDataHelper(CursorToDataHelper helper) {
        mDataHelper = helper;
    }

    /**
     * Turns the sorted cursor into Conversation lists; the lists are replaced on every conversion,
     * so getters return null before the first one and may return lists from an older load.
     */
    public static class CursorToDataHelper {
        private Context mContext;

        private ConvCursorLoader cl;

        public CursorToDataHelper(Context mContext, ConvCursorLoader cl) {
            this.mContext = mContext;
            this.cl = cl;
        }

        private ArrayList<Conversation> mMainDataList;
        private ArrayList<Conversation> mNotifyDataList;
        private ArrayList<Conversation> mPlatformDataList;

        public ArrayList<Conversation> getMainDataList(){
            return mMainDataList;
        }

        public ArrayList<Conversation> getNotifyDataList(){
            return mNotifyDataList;
        }

        public ArrayList<Conversation> getPlatformDataList(){
            return mPlatformDataList;
        }

        class TData {
            public long topDate;
            public long notifyDate;
            public long slientDate;
            /**
             * The three-argument constructor leaves this at -1.
             */
            public long noAnswerCallDate = -1;

            public TData(long topDate, long notifyDate, long slientDate) {
                this.topDate = topDate;
                this.notifyDate = notifyDate;
                this.slientDate = slientDate;
            }

            public TData(long topDate, long notifyDate, long slientDate, long noAnswerCallDate) {
                this.topDate = topDate;
                this.notifyDate = notifyDate;
                this.slientDate = slientDate;
                this.noAnswerCallDate = noAnswerCallDate;
            }
        }

        private void changeCursorToData(Cursor mCursor){
            Log.d("MulitCursorLoader", "changeCursorToDataInThread current Thread start: " + Thread.currentThread().getName());
            long startTime = TimeManager.currentTimeMillis();
            mMainDataList = new ArrayList<>();
            mNotifyDataList = new ArrayList<>();
            mPlatformDataList = new ArrayList<>();
            boolean loadPlatform = true;
            // A null, closed or empty cursor leaves all three lists empty rather than null.
            if (mCursor != null && !mCursor.isClosed() && mCursor.moveToFirst()) {
                // Column positions are looked up once and reused for every row.
                BeanUtils.ColumnIndex columnIndex = new BeanUtils.ColumnIndex(mCursor);
                do {
                    // stop as soon as the load has been canceled
                    if (cl.isLoadInBackgroundCanceled()) {
                        LogF.d("tigger-for-performance", "-----抛出异常2-----"+cl+TimeManager.currentTimeMillis());
                        throw new OperationCanceledException();
                    }

                    Conversation value = ConvCache.getInstance().getValueFromCursor(mCursor, columnIndex);
                    // Inside a do-while, continue still runs the moveToNext condition, so skipped
                    // rows advance the cursor.
                    if (value == null) continue;

                    String address = value.getAddress();
                    // Rows without an address are dropped from every list; the checks below test
                    // exact markers first, so "@pc" wins over the ";" multi-address test, and type
                    // 418 keeps its box type even with ";".
                    if (StringUtil.isEmpty(address)) {
                        LogF.e("MulitCursorLoader", "empty address value = " + value);
                        continue;
                    } else if (address.equals("@pc")) { // passroom
                        value.setBoxType(256);
                    } else if (address.contains(";")&&value.getType()!=418) { // multi User
                        value.setBoxType(131072);
                    } else if (address.equals("@GroupMass")) { // geton
                        value.setBoxType(262144);
                    }

                    // Example: a single-address row with box type 1 and address "1258310" passes
                    // this test through the "12583" prefix, but if its type is 433 the next check
                    // clears it and it stays in the main list.
                    boolean needNotify = false;
                    if (!value.isMulitAddr() && (value.getBoxType() == 1) &&
                            (PhoneUtils.isNotifyKind(address)
                                    || address.startsWith("12520")
                                    || address.startsWith("12583"))) {
                        needNotify = true;
                    }
                    if (!value.isMulitAddr() && (value.getType() == 433 ||
                            value.getType() == 434) &&
                            (address.startsWith("125831") || address.startsWith("125832")
                                    || address.startsWith("125833"))) {
                        needNotify = false;
                    }
                    boolean isPlatform = false;
                    if (value.getBoxType() == 32 && "6".equals(value.getAccountType())) {
                        isPlatform = true;
                    }

                    // Rows left marked for notification are not added to any of the lists here.
                    if (!needNotify) {
                        if (isPlatform) {
                            mPlatformDataList.add(value);
                            // The first platform row in sorted order creates a single "platform"
                            // head in the main list at that position, carrying its date, status,
                            // body and type; later platform rows go only to the platform list.
                            if (loadPlatform) {
                                // 装载盒子头数据
                                Conversation platFormHead = new Conversation("platform");
                                // 头数据取自第一条公众号会话
                                platFormHead.setDate(value.getDate());
                                String body = value.getBody();
                                platFormHead.setStatus(value.getStatus());
                                String platformBody = body;
                                platFormHead.setBody(platformBody);
                                platFormHead.setBoxType(32);
                                platFormHead.setType(value.getType());
                                platFormHead.setPerson(com.cmcc.cmrcs.android.ui.MyApplication.getApplication().getString(R.string.activity_public_message_list));
                                mMainDataList.add(platFormHead);
                                loadPlatform=false;
                            }
                        } else {
                            mMainDataList.add(value);
                        }

                    }
                } while (mCursor.moveToNext());
            } else {
                LogF.e("MulitCursorLoader", "mCursor is empty ..");
            }
            long endTime = TimeManager.currentTimeMillis();
            LogF.d("tigger-for-performance", "-----转换列表消耗时间-----"+(endTime-startTime));
            LogF.i("MulitCursorLoader", "changeCursorToDataInThread tmpConvMain size: " + mMainDataList.size());
            Log.d("MulitCursorLoader", "changeCursorToDataInThread current Thread end: " + Thread.currentThread().getName());
        }

        /**
         * Sorts a cursor indirectly: rows stay in the wrapped cursor and sortList holds one entry
         * per row with its original index, so moving to a sorted position moves the wrapped cursor
         * to that stored index.
         */
        public static class ConvSortCursor extends ABSCursorWrapper implements Comparator<SortEntry> {
            ArrayList<SortEntry> sortList = new ArrayList<SortEntry>();
            boolean sIsDateDesc;


            public ConvSortCursor(Cursor cursor) {
                this(cursor, false);
            }

            /**
             * sort compare
             * @param lhs left
             * @param rhs right
             * @return compare result
             */
            @Override
            public int compare(SortEntry lhs, SortEntry rhs) {
                // Descending: pinned rows (topDate 1) come before unpinned (0), then newer dates
                // first. Ascending ignores the pin and orders by date alone. Example: pinned at
                // 100 and unpinned at 200 give pinned first when descending and the
                // unpinned-at-200 row last when ascending.
                if (sIsDateDesc) {
                    if (lhs.topDate == rhs.topDate) {
                        return Long.valueOf(rhs.date).compareTo(lhs.date);
                    } else {
                        return Long.valueOf(rhs.topDate).compareTo(lhs.topDate);
                    }
                } else {
                    return Long.valueOf(lhs.date).compareTo(rhs.date);
                }
            }

            /**
             * A missing "date" or "top_date" column throws, which is logged; sortList then holds
             * only the rows read so far, possibly none.
             */
            public ConvSortCursor(Cursor cursor, boolean isDateDesc) {
                super(cursor);
                Log.w("MulitCursorLoader", "SortCursor.sort count: " + cursor.getCount());
                long btime = SystemClock.currentThreadTimeMillis();
                sIsDateDesc = isDateDesc;
                try {

                    mCursor = cursor;
                    if (mCursor != null && !mCursor.isClosed() && mCursor.getCount() > 0) {
                        int count = 0;
                        int dateIndex = cursor.getColumnIndexOrThrow("date");
                        int topDateIndex = cursor.getColumnIndexOrThrow("top_date");
                        mCursor.moveToFirst();
                        while (!mCursor.isClosed() && !mCursor.isAfterLast()) {
                            SortEntry entry = new SortEntry();
                            entry.date = cursor.getLong(dateIndex);
                            // Turn a date in seconds into ms
                            if (entry.date < Integer.MAX_VALUE) {
                                entry.date = entry.date * 1000;
                            }
                            entry.topDate = cursor.getLong(topDateIndex);
                            // Reducing the pin time to 0 or 1 makes all pinned rows compare equal
                            // on it, so they are ordered among themselves by date only.
                            if (entry.topDate <= 0) {
                                entry.topDate = 0;
                            } else {
                                entry.topDate = 1;
                            }
                            // order is the row's index in the wrapped cursor and is what
                            // moveToPosition reads after sorting.
                            entry.order = count;
                            entry.pos = count;
                            sortList.add(entry);
                            mCursor.moveToNext();
                            count++;
                        }
                    }
                    // Collections.sort is stable, so rows with equal keys keep their merged order.
                    Collections.sort(sortList, this);
                } catch (Exception e) {
                    LogF.e("MulitCursorLoader", "---sortList error---------", e);
                }
                Log.w("MulitCursorLoader", "SortCursor.sort finish time: ("+(SystemClock.currentThreadTimeMillis() - btime)+" ms)");
            }

            @Override
            public boolean moveToPosition(int position) {
                boolean isMoved = false;
                if (position < 0 || position >= sortList.size()) {
                    if (position < 0) { //这时候我们认为它是在第一项的前面
                        mPos = -1;
                    } else if (position >= sortList.size()) { //同样在移动到最后一项的时候，我们也认为它是在最后一项再移动了一项！
                        // A position past the end fails without moving the wrapped cursor, and
                        // leaves mPos just after the last row so isAfterLast is true.
                        mPos = sortList.size();
                        return false;
                    }
                    // A negative position moves the wrapped cursor to that same raw position and
                    // reports that result.
                    isMoved = MulitCursorLoader.moveToPosition(mCursor, position);

                } else {
                    mPos = position;
                    // Maps the sorted position back to the row's original index in the wrapped
                    // cursor.
                    int sortedPosition = sortList.get(position).order;
                    isMoved = MulitCursorLoader.moveToPosition(mCursor, sortedPosition);
                }
                return isMoved;
            }

            @Override
            public int getCount() {
                // The count comes from sortList, so if building it failed the cursor reports fewer
                // rows, possibly none, even when the wrapped cursor has more.
                return sortList.size();
            }
        }
    }
}
