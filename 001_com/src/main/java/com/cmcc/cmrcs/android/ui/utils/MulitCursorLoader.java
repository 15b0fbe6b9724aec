/*
 * Queries several content URIs on a background thread, joins the results with a MergeCursor, and
 * presents the rows through SortCursor ordered by their "date" column. Queries are registered with
 * addData, and their selection arguments can be replaced with refreshData, before a load runs.
 * loadInBackground runs the queries in list order, and the lifecycle overrides keep one current
 * result in mCursor, closing cursors that are replaced, reset or cancelled. Cancellation goes
 * through a CancellationSignal that is guarded by the loader's own monitor.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.ContentResolverCompat;
import android.support.v4.content.Loader;
import android.support.v4.os.CancellationSignal;
import android.support.v4.os.OperationCanceledException;
import android.util.Log;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class MulitCursorLoader extends AsyncTaskLoader<Cursor> {
    /**
     * Last cursor accepted by deliverResult; it is closed when replaced or on reset.
     */
    Cursor mCursor;
    /**
     * Non-null only while loadInBackground is querying, so cancelLoadInBackground can interrupt
     * the running queries.
     */
    CancellationSignal mCancellationSignal;

    /**
     * One entry per query; list order decides the order of rows in the merged cursor and which
     * argument array refreshData assigns to each.
     */
    protected ArrayList<Data> dataList = new ArrayList<>();
    /**
     * Registered on the result when isMonitor is set, so a content change marks the loader changed
     * and triggers a reload.
     */
    protected final Loader<Cursor>.ForceLoadContentObserver mObserver = new Loader.ForceLoadContentObserver();

    protected final boolean isFilter;
    protected final boolean isFirst;
    protected final boolean isDateDesc;
    protected final boolean isMonitor;
    public static final String TAG = "MulitCursorLoader";

    /**
     * Defaults: ascending dates, no ten-row cut, content monitoring on.
     */
    public MulitCursorLoader(Context context) {
        super(context);
        this.isFilter = false;
        this.isFirst = false;
        this.isDateDesc = false;
        this.isMonitor = true;
    }

    public MulitCursorLoader(Context context, boolean desc) {
        super(context);
        this.isFilter = false;
        this.isFirst = false;
        this.isDateDesc = desc;
        this.isMonitor = true;
    }

    /** isFirst: the cursor keeps only the first 10 rows after sorting (a quick first load). */
    public MulitCursorLoader(Context context, boolean isFilter, boolean isFirst, boolean desc) {
        super(context);
        this.isFilter = isFilter;
        this.isFirst = isFirst;
        this.isDateDesc = desc;
        this.isMonitor = true;
    }

    /**
     * The only constructor that can turn off content monitoring.
     */
    public MulitCursorLoader(Context context, boolean desc, boolean isMonitor) {
        super(context);
        this.isFilter = false;
        this.isFirst = false;
        this.isDateDesc = desc;
        this.isMonitor = isMonitor;
    }

    /**
     * Null is ignored; entries must be added before a load, because loadInBackground only reads
     * the list as it stands.
     */
    public void addData(Data data) {
        if (data != null)
            dataList.add(data);
    }

    /**
     * Assigns args.get(i) to the i-th query, so args needs at least as many entries as dataList.
     * It does not start a reload itself.
     */
    public void refreshData(ArrayList<String[]> args) {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).selectionArgs = args.get(i);
        }
    }

    /**
     * Holds the arguments for one ContentResolver query.
     */
    public static class Data {
        public Uri uri;
        public String[] projection;
        public String selection;
        public String[] selectionArgs;
        public String sortOrder;

        public Data(Uri uri, String[] projection, String selection,
                    String[] selectionArgs, String sortOrder) {
            this.uri = uri;
            this.projection = projection;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.sortOrder = sortOrder;
        }

    }

    @Override
    protected void onForceLoad() {
        LogF.d("tigger-for-performance", "-----每次force load时间-----"
                + TimeManager.currentTimeMillis());

        LogF.d("MulitCursorLoaderksbk", "onForceLoad: ");
        super.onForceLoad();
    }

    @Override
    public Cursor loadInBackground() {
        LogF.d("MulitCursorLoaderksbk", "loadInBackground: start");
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        // The cancel check and the creation of the signal share a lock with
        // cancelLoadInBackground, so a cancel either arrives before the query starts or reaches
        // this signal.
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mCancellationSignal = new CancellationSignal();
        }

        int i = 0;
        Cursor[] cursors = new Cursor[dataList.size()];
        LogF.d("MulitCursorLoaderksbk", "loadInBackground: size : " + dataList.size());
        try {
            for (MulitCursorLoader.Data data : dataList) {
                cursors[i++] = ContentResolverCompat.query(getContext()
                                .getContentResolver(), data.uri, data.projection,
                        data.selection, data.selectionArgs, data.sortOrder,
                        mCancellationSignal);
                LogF.d("MulitCursorLoaderksbk", "loadInBackground: datelist : " + data.uri.toString() + " project : " + Arrays.toString(data.projection));
            }

            // SortCursor needs a "date" column in the merged rows. If one is missing, its
            // constructor logs the error and exposes zero rows.
            MergeCursor mc = new MergeCursor(cursors);
            Cursor cursor = new SortCursor(mc, this.isFirst, this.isDateDesc);

            if (cursor != null) {
                try {
                    // SortCursor already read and sorted every row in its constructor, so this
                    // only returns the size of its sorted list.
                    cursor.getCount();
                    if (isMonitor) {
                        cursor.registerContentObserver(mObserver);
                    }
                } catch (RuntimeException ex) {
                    cursor.close();
                    throw ex;
                }
            }
            LogF.d("MulitCursorLoaderksbk", "loadInBackground: end");
            return cursor;
        } catch (Exception e) {
            LogF.e(TAG, "loadInBackground: exception = " + e);
            for (Cursor c : cursors) {
                if (c != null && !c.isClosed())
                    c.close();
            }
            return null;
        } finally {
            LogF.d("MulitCursorLoaderksbk", "loadInBackground: finally");
            // Cleared under the lock so a later cancel cannot reach a finished query.
            synchronized (this) {
                mCancellationSignal = null;
            }
        }
    }

    @Override
    public void cancelLoadInBackground() {
        synchronized (this) {
            if (mCancellationSignal != null)
                mCancellationSignal.cancel();
        }
    }

    @Override
    public void deliverResult(Cursor cursor) {
        LogF.d(TAG, "deliverResult: start     " + SystemUtil.getProcessName(MyApplication.getAppContext()) + "     ");
        // A result that arrives after a reset is closed and dropped.
        if (isReset()) {
            // An async query came in while the loader is reset
            if (cursor != null)
                cursor.close();
            return;
        }

        // A null (failed) load delivers nothing and keeps the old cursor.
        if (cursor == null) {
            return;
        }
        LogF.d(TAG, "deliverResult: cursor size = " + cursor.getCount());
        Cursor oldCursor = mCursor;
        // Stored even when the loader is stopped, so onStartLoading will not reload unless the
        // content has changed.
        mCursor = cursor;
        if (isStarted()) {
            LogF.d(TAG, "deliverResult: start super.deliverResult");
            super.deliverResult(cursor);
        }
        // The old cursor is closed only after the new one has been handed out, so clients never
        // keep a closed cursor.
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed())
            oldCursor.close();
    }

    @Override
    protected void onStartLoading() {
        // Reloads when a content change was flagged while stopped, or when nothing has been loaded
        // yet.
        if (takeContentChanged() || mCursor == null) {
            LogF.d(TAG, "onStartLoading: forceload");
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor cursor) {
        // Closes a result that was discarded because its load was cancelled.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        mCursor = null;
    }

    /**
     * Reads every row's date up front and keeps a list in which entry k holds the merged-row index
     * to show at sorted position k.
     */
    public static class SortCursor extends ABSCursorWrapper implements Comparator<SortEntry> {
        ArrayList<SortEntry> sortList = new ArrayList<SortEntry>();
        boolean sIsDateDesc;

        public SortCursor(Cursor cursor, boolean isFirst) {
            this(cursor, isFirst, false);
        }

        public SortCursor(Cursor cursor, boolean isFirst, boolean isDateDesc) {
            super(cursor);
            long btime = SystemClock.currentThreadTimeMillis();
            sIsDateDesc = isDateDesc;
            try {
                mCursor = cursor;
                if (mCursor != null && !mCursor.isClosed()
                        && mCursor.getCount() > 0) {
                    int i = 0;
                    // Throws if there is no "date" column; the catch below leaves sortList empty.
                    int column = cursor.getColumnIndexOrThrow("date");
                    mCursor.moveToFirst();
                    while (!mCursor.isClosed() && !mCursor.isAfterLast()) {
                        SortEntry sortKey = new SortEntry();
                        sortKey.date = cursor.getLong(column);
                        // Small values are scaled by 1000 before comparing, e.g. 1,600,000,000
                        // becomes 1,600,000,000,000 while 1,600,000,000,000 is left as it is.
                        if (sortKey.date < Integer.MAX_VALUE)
                            sortKey.date = sortKey.date * 1000;

                        // order is the row's index in the merged cursor, which moveToPosition
                        // later uses to find the row.
                        sortKey.order = i;
                        sortKey.pos = i;
                        sortList.add(sortKey);
                        mCursor.moveToNext();
                        i++;
                    }
                }
                // Collections.sort is stable, so rows with equal dates keep their merged order.
                Collections.sort(sortList, this);
                // With isFirst and, e.g., 25 rows, entries 10 to 24 are removed and only sorted
                // positions 0 to 9 remain.
                if (isFirst && sortList.size() > 10) {
                    for (int i = sortList.size() - 1; i >= 10; i--) {
                        sortList.remove(i);
                    }
                }
            } catch (Exception e) {
                LogF.e("MulitCursorLoaderksbk", "---sortList error---------", e);
            }
            Log.w(TAG,
                    "SortCursor.sort finish time: ("
                            + (SystemClock.currentThreadTimeMillis() - btime)
                            + " ms)");
        }

        @Override
        public int compare(SortEntry lhs, SortEntry rhs) {
            // Descending example: dates 5 and 9 compare as 9 before 5; ascending puts 5 first.
            return sIsDateDesc ? ((Long) rhs.date).compareTo(lhs.date)
                    : ((Long) lhs.date).compareTo(rhs.date);
        }

        @Override
        public boolean moveToPosition(final int pos) {
            // Negative positions reset mPos to -1 and pass through to the wrapped cursor.
            // Positions past the end set mPos to the row count and return false.
            if (pos < 0 || pos >= sortList.size()) {
                if (pos < 0) {
                    mPos = -1;
                } else if (pos >= sortList.size()) {
                    mPos = sortList.size();
                    return false;
                }

                return MulitCursorLoader.moveToPosition(mCursor, pos);
            } else {
                mPos = pos;
            }
            // Maps the sorted position to the merged row, e.g. if the newest row was merged row 7,
            // position 0 moves the wrapped cursor to 7.
            int origPos = sortList.get(pos).order;
            return MulitCursorLoader.moveToPosition(mCursor, origPos);
        }

        @Override
        public int getCount() {
            // Can be smaller than the wrapped cursor's count after the ten-row cut.
            return sortList.size();
        }
    }

    /**
     * Keeps the logical position in mPos and routes every relative move through moveToPosition, so
     * a subclass only has to map positions once. getPosition reports mPos, not the wrapped
     * cursor's position.
     */
    abstract static class ABSCursorWrapper extends CursorWrapper {
        /**
         * Set by the subclass; moveToPosition moves this cursor to the mapped row.
         */
        Cursor mCursor;
        int mPos = -1;

        public ABSCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public boolean moveToFirst() {
            return moveToPosition(0);
        }

        @Override
        public boolean moveToLast() {
            return moveToPosition(getCount() - 1);
        }

        @Override
        public boolean moveToNext() {
            return moveToPosition(mPos + 1);
        }

        @Override
        public boolean moveToPrevious() {
            return moveToPosition(mPos - 1);
        }

        @Override
        public boolean move(int offset) {
            return moveToPosition(mPos + offset);
        }

        @Override
        public int getPosition() {
            return mPos;
        }

        @Override
        public boolean isFirst() {
            return mPos == 0 && getCount() != 0;
        }

        @Override
        public boolean isLast() {
            int count = getCount();
            return mPos == (count - 1) && count != 0;
        }

        @Override
        public boolean isBeforeFirst() {
            // An empty cursor reports both before-first and after-last.
            return getCount() == 0 || mPos == -1;
        }

        @Override
        public boolean isAfterLast() {
            int count = getCount();
            return count == 0 || mPos == count;
        }
    }

    /**
     * The shown code only reads date and order.
     */
    static class SortEntry {
        public long date;
        public String address;
        public int order;
        public int pos;
        public long notifyDate;
        public long topDate;
    }

    static boolean moveToPosition(Cursor c, int pos) {
        // Returns false for a null or closed cursor instead of throwing.
        return c != null && !c.isClosed() ? c.moveToPosition(pos) : false;

    }
}
