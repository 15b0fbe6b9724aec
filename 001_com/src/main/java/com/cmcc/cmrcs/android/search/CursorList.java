/*
 * Presents the rows of an Android Cursor as a lazily built List: the subclass's cursorToBean turns
 * a row into an element only when get asks for it, and the result is cached in a SparseArray keyed
 * by row position. size reads the cursor's count. swapCursor, changeCursor and close replace or
 * release the cursor and empty the cache, so no element built from an earlier cursor is returned.
 * Only size, isEmpty, get and clear do work; the other List operations throw RuntimeException.
 */
package com.cmcc.cmrcs.android.search;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class CursorList<E> implements List<E> {

    public static final String TAG = "CursorList";
    /**
     * Beans already built, keyed by row index; it must be emptied whenever the cursor changes,
     * since an index alone does not say which cursor a bean came from.
     */
    private SparseArray<E> cacheList = new SparseArray<>();

    private Cursor mCursor;

    public CursorList(Cursor cursor) {
        mCursor = cursor;
    }


    /**
     * Swap in a new Cursor, returning the old Cursor.  The returned Cursor is
     * not closed.
     *
     * @param newCursor The new cursor to be used
     * @return Returns the previously set Cursor, or null if there was not
     * one. If the given new Cursor is the same instance is the
     * previously set Cursor, null is also returned.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == mCursor) {
            return null;
        }
        Cursor oldCursor = mCursor;
        mCursor = newCursor;
        // The cache is cleared only when the cursor really changes; passing the current cursor
        // returns null and keeps the cached beans.
        cacheList.clear();
        return oldCursor;
    }

    /**
     * Change the underlying cursor to a new cursor. If there is an existing cursor it will be
     * closed.
     *
     * @param cursor The new cursor to be used
     */
    public void changeCursor(Cursor cursor) {
        // swapCursor returns null for the same instance, so the cursor still in use is never
        // closed here.
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * Clears the cache and closes the cursor but keeps the reference; afterwards size reports 0
     * because the cursor is closed, and get returns null.
     */
    public void close() {
        cacheList.clear();
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
    }


    /**
     * Builds one element from the row the cursor is positioned on; get has already moved the
     * cursor to the requested index before calling this.
     */
    protected abstract E cursorToBean(Cursor cursor);


    @Override
    public int size() {
        // A missing or closed cursor counts as empty, so size is 0 after close or when the list
        // was constructed with null.
        if (null != mCursor && !mCursor.isClosed()) {
            return mCursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public boolean contains(Object o) {
        throw new RuntimeException("未实现");
    }

    @Override
    public Iterator<E> iterator() {
        throw new RuntimeException("未实现");
    }

    @Override
    public Object[] toArray() {
        throw new RuntimeException("未实现");
    }

    @Override
    public <T> T[] toArray(T[] a) {
        throw new RuntimeException("未实现");
    }

    @Override
    public boolean add(E e) {
        throw new RuntimeException("未实现");
    }

    @Override
    public boolean remove(Object o) {
        throw new RuntimeException("未实现");
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        throw new RuntimeException("未实现");
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        throw new RuntimeException("未实现");
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> c) {
        throw new RuntimeException("未实现");
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new RuntimeException("未实现");
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new RuntimeException("未实现");
    }

    @Override
    public void clear() {
        // Only the cache is emptied and the cursor is untouched, so size keeps its value and later
        // get calls rebuild beans from the rows.
        cacheList.clear();
    }

    @Override
    public E get(int index) {
        // A null here means not cached yet, so a bean for which cursorToBean returned null is
        // rebuilt on every call. Example: calling get(3) twice moves the cursor and converts row 3
        // once, and the second call returns the cached bean.
        E cacheBean = cacheList.get(index);
        if (null == cacheBean) {
            if (null != mCursor && !mCursor.isClosed()) {
                // This moves the shared cursor, so afterwards its position is the last index that
                // missed the cache.
                mCursor.moveToPosition(index);
                E bean = cursorToBean(mCursor);
                cacheList.put(index, bean);
                cacheBean = bean;
            } else {
                cacheBean = null;
            }
        }
        return cacheBean;
    }

    @Override
    public E set(int index, E element) {
        throw new RuntimeException("未实现");
    }

    @Override
    public void add(int index, E element) {
        throw new RuntimeException("未实现");
    }

    @Override
    public E remove(int index) {
        throw new RuntimeException("未实现");
    }

    @Override
    public int indexOf(Object o) {
        throw new RuntimeException("未实现");
    }

    @Override
    public int lastIndexOf(Object o) {
        throw new RuntimeException("未实现");
    }

    @NonNull
    @Override
    public ListIterator<E> listIterator() {
        throw new RuntimeException("未实现");
    }

    @NonNull
    @Override
    public ListIterator<E> listIterator(int index) {
        throw new RuntimeException("未实现");
    }

    @NonNull
    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        throw new RuntimeException("未实现");
    }

}
