/*
 * Mirrors a database Cursor into an in-memory keyed cache of models that a list view reads through
 * getItem and getCount. changeCursor swaps the cursor, cancels any running load and starts a
 * LoadTask on a shared thread pool. The task prepares the cache on the UI thread, reads rows in
 * the background, and builds each key from the configured columns. It hands each key/model pair
 * back to the UI thread as progress. At the end it finishes or aborts the cache load, sorts the
 * keys with the subclass's compare, and closes the replaced cursor.
 */
package com.welravio.rcs.ui.adapter.message;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;

import com.welravio.base.BoundedCache;
import com.welravio.rcs.business.model.BaseModel;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.util.BeanUtils;
import com.welravio.rcs.util.LogF;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses supply compare, which orders cache keys after each finished load, and
 * onDataSetChanged.
 */
public abstract class RcsBaseAdapter<T extends BaseModel> extends BaseAdapter
		implements Comparator<String> {
	protected static final String TAG = "BaseAdapter";
	/**
	 * Static, so loads of every adapter instance share one growing pool and can run at the same
	 * time.
	 */
	private static final ExecutorService exec = Executors
			.newCachedThreadPool();
	private Class<T> dataClass = null;
	protected boolean scrollFling = false;
	/**
	 * Caps how many rows one load reads; Integer.MAX_VALUE means no cap.
	 */
	private int showCount = Integer.MAX_VALUE;
	private Cursor sCursor;
	/**
	 * Holds the replaced cursor until changeCursor or onLoadFinished unregisters and closes it.
	 */
	private Cursor oldCursor;
	protected boolean showFast = false;
	protected boolean mCursorValid;
	private LoadTask mTask;
	private BoundedCache<String, T> dataList;
	protected BeanUtils.ColumnIndex columnIndex;
	protected DataSetObserver mDataSetObserver;
	private HashSet<String> keyName;
	/**
	 * One buffer is reused for every row; getKeyFromCursor clears it before building each key.
	 */
	StringBuffer key = new StringBuffer();

	/**
	 * The keys are column names whose values form each row's cache key; duplicates collapse in the
	 * set.
	 */
	public RcsBaseAdapter(Class<T> clazz, String... keys) {
		this.dataClass = clazz;
		dataList = new BoundedCache<String, T>();
		mDataSetObserver = new CursorObserver();
		keyName = new HashSet<String>();
		for (String key : keys) {
			keyName.add(key);
		}
	}

	/** Inserts a notify item at the head of the list that is kept only in memory. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void addNotifyHeadView(String date) {
		// Copies the current first item, so T must be Message or the cast fails; the copy is typed
		// 7, given the text as body, dated 20 ms earlier and stored under key "-1" at index 0.
		Message model = new Message();
		T base = getItem(0);
		Message m = (Message) base;
		m.copyTo(model);
		model.setType(7);
		model.setBody(date);
		model.setDate(m.getDate() - 20l);
		((BoundedCache) dataList).insert("-1", model, 0);
	}

	public void setDataList(BoundedCache<String, T> cache) {
		// Clears the old cache only when it is a different object, so passing the current cache
		// back keeps its entries.
		if (dataList != null && dataList != cache) {
			dataList.clear();
		}
		dataList = cache;
		notifyDataSetChanged();
	}

	public abstract void onDataSetChanged();

	public void setShowFast(boolean showFast) {
		this.showFast = showFast;
	}

	/*
	 * Invoked by LoadTask loadData.
	 */
	public String getKeyFromCursor(Cursor cursor, HashSet<Integer> mIds) {
		// Joins the non-empty values of the key columns with '_', skipping index -1 (column not
		// found). Values "12" and "abc" give "_12_abc", then "12_abc". The HashSet decides column
		// order. A row whose values are all empty gets "", which loadData logs and skips.
		key.setLength(0);
		for (int c : mIds) {
			if (c > -1) {
				String str = cursor.getString(c);
				if (!TextUtils.isEmpty(str)) {
					key.append('_').append(str);
				}
			}
		}

		if (key.length() > 1) {
			key.deleteCharAt(0);
		}
		return key.toString();
	}

	/*
	 * Invoked by LoadTask loadData.
	 */
	@SuppressWarnings("unchecked")
	public T getValueFromCursor(Cursor cursor, T t) {
		// An existing cached model is refilled in place; otherwise a new dataClass instance is
		// filled; null when neither exists.
		if (t != null) {
			return BeanUtils.fillBean(columnIndex, cursor, t);
		}
		if (dataClass != null) {
			return (T) BeanUtils.fillBean(columnIndex, cursor, dataClass);
		}
		return null;
	}

	public Cursor getCursor() {
		return sCursor;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public boolean isCursorValid() {
		return mCursorValid;
	}

	public void addData(String key, T obj) {
		dataList.put(key, obj);
	}

	/*
	 * must invoked by outside when destroy adapter OK.
	 */
	public void release() {
		synchronized (this) {
			if (mTask != null) {
				mTask.cancel(false);
				mTask = null;
			}
			mCursorValid = false;
		}
	}

	private void setCursor(Cursor c) {
		synchronized (this) {
			long N = SystemClock.uptimeMillis();
			// Passing the current cursor again does nothing, so no reload starts.
			if (sCursor != c) {
				mCursorValid = false;
				synchronized (this) {
					// A running task is cancelled only when a new cursor is given; for null,
					// clearing mCursorValid stops its loop instead.
					if (mTask != null && c != null) {
						mTask.cancel(false);
						mTask = null;
					}
				}

				SystemClock.sleep(16);
				oldCursor = sCursor;
				sCursor = c;
				if (c != null) {
					sCursor.registerDataSetObserver(mDataSetObserver);
					mCursorValid = true;
					synchronized (this) {
						mTask = new LoadTask();
						// Column indexes are rebuilt before execution so the background read uses
						// the new cursor's layout.
						columnIndex = new BeanUtils.ColumnIndex(sCursor);
						mTask.executeOnExecutor(exec, sCursor);
					}
				}
				LogF.w(
						TAG,
						"setCursor(UI) expend time: "
								+ ((SystemClock.uptimeMillis()) - N) + " ms");
				Log.d("PTIME", " RcsBaseAdapter setCursor in time("
						+ (SystemClock.uptimeMillis() - N) + ")ms");
			}
		}
	}

	public void changeCursor(Cursor c) {
		setCursor(c);
		// setCursor parks the replaced cursor in oldCursor; it is closed here right after the
		// swap.
		if (oldCursor != null) {
			oldCursor.unregisterDataSetObserver(mDataSetObserver);
			oldCursor.close();
			oldCursor = null;
		}
	}

	public void swapCursor(Cursor c) {
		changeCursor(c);
	}

	class LoadTask extends AsyncTask<Cursor, KeyValuePair, Boolean> {

		HashSet<Integer> keyColumns = new HashSet<Integer>();
		long startTime;

		@Override
		protected Boolean doInBackground(Cursor... params) {
			return loadData(params);
		}

		protected void onPostExecute(Boolean result) {
			onLoadFinished(result);
		}

		/*
		 * Invoked by loaded new data.
		 */
		protected void onProgressUpdate(KeyValuePair... values) {
			applyProgress(values);
		}

		protected Boolean loadData(Cursor... args) {
			Thread.currentThread().setName("BaseAdatper.loader");
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			T t = null;
			String key = null;
			int count;
			long startTime = SystemClock.uptimeMillis();
			if (sCursor == null) {
				mCursorValid = false;
				count = 0;
			} else {
				count = sCursor.getCount();
			}

			// With 200 rows and showCount 50, only the first 50 rows are read.
			if (count > showCount) {
				LogF.w(TAG, "count:" + count + " showCount:" + showCount);
				count = showCount;
			}
			if (columnIndex == null) {
				columnIndex = new BeanUtils.ColumnIndex(sCursor);
			}

			// Stops early when the cursor is invalidated, the task is cancelled, the cursor closes
			// or rows run out.
			while (mCursorValid && (--count >= 0)) {
				if (isCancelled() || sCursor.isClosed()
						|| !sCursor.moveToNext()) {
					break;
				}
				key = getKeyFromCursor(sCursor, keyColumns);
				t = dataList.get(key);
				t = getValueFromCursor(sCursor, t);
				if (!TextUtils.isEmpty(key) && t != null) {
					publishProgress(new KeyValuePair(key, t));
				} else {
					LogF.e(TAG, "doInBackground err key=" + key + " value=" + t);
				}
			}
			LogF.w(TAG,
					"loadData expends time: ("
							+ (SystemClock.uptimeMillis() - startTime) + " us)");
			Thread.currentThread().interrupt();
			Log.d("PTIME", " DataLoadTask doInBackground in time("
					+ (SystemClock.uptimeMillis() - startTime) + ")ms");
			// False when the cursor was invalidated during the read, which makes onLoadFinished
			// abort the cache load.
			return mCursorValid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startTime = SystemClock.uptimeMillis();
			// Runs on the UI thread inside executeOnExecutor, after sCursor is set. An empty
			// cursor cancels the task and shows an empty list.
			int count = sCursor.getCount();
			LogF.w(RcsBaseAdapter.TAG, "onPreExecute(BG) count=" + count);
			if (count <= 0) {
				cancel(true);
				dataList.clear();
				onDataSetChanged();
				notifyDataSetChanged();
			} else {
				for (String name : keyName) {
					keyColumns.add(sCursor.getColumnIndex(name));
				}
				dataList.beginLoad(count);
			}
		}

		/**
		 * called by onPostExecute.
		 */
		protected void onLoadFinished(Boolean result) {
			super.onPostExecute(result);
			// Only a successful load is committed, sorted and shown.
			if (result) {
				dataList.finishLoad();
				Collections.sort(dataList.keys(), RcsBaseAdapter.this);
				notifyDataSetChanged();
				onDataSetChanged();
			} else {
				dataList.abortLoad();
			}

			if (oldCursor != null) {
				oldCursor.unregisterDataSetObserver(mDataSetObserver);
				oldCursor.close();
				oldCursor = null;
			}
			LogF.w(TAG, "setCursor(BG)  thread finish,cursorValid:" + result
					+ " expends time:"
					+ (SystemClock.uptimeMillis() - startTime) + " ms");
		}

		protected void applyProgress(KeyValuePair... values) {
			super.onProgressUpdate(values);
			// Progress runs on the UI thread, so every cache write from a load happens there.
			for (KeyValuePair value : values) {
				dataList.put(value.key, value.value);
			}
			/*
			 * 只有当更新数量达到10条时才会执行一次显示数据。
			 */
			if (showFast && dataList.size() == 10) {
				// Clearing the flag limits this early refresh to one per setShowFast(true); with
				// fewer than 10 rows the list first updates in onLoadFinished.
				showFast = false;
				notifyDataSetChanged();
			}
		}
	}

	/*
	 * A key/value pair loaded from the cursor.
	 */
	class KeyValuePair {
		String key;
		T value;

		public KeyValuePair(String key, T t) {
			this.key = key;
			this.value = t;
		}
	}

	public T getItem(int position) {
		return dataList.getAt(position);
	}

	public T getItem(String key) {
		return dataList.get(key);
	}

	public long getItemDate(String key) {
		T t = getItem(key);
		return t != null ? t.getDate() : 0l;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are inserted or deleted.
		return position;
	}

	private class CursorObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			// A cursor content change only re-marks it valid and redraws; nothing is reloaded into
			// the cache.
			mCursorValid = true;
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			mCursorValid = false;
			notifyDataSetInvalidated();
		}
	}

	public T delete(int position) {
		// Removes the item from the cache only; the cursor is unchanged.
		T t = dataList.removeAt(position);
		notifyDataSetChanged();
		return t;
	}

	public boolean isScrollFling() {
		return scrollFling;
	}

	public void setScrollFling(boolean scrollFling) {
		// Redraws only when a fling ends, so rows drawn during the fling are refreshed.
		if (!scrollFling && this.scrollFling != scrollFling) {
			notifyDataSetChanged();
		}
		this.scrollFling = scrollFling;
	}
}
