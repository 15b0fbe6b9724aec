package com.cmcc.cmrcs.android.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.cmcc.cmrcs.android.ui.utils.LRUCache;
import com.ixvono.business.model.Conversation;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Map;

/**
 * Recyclerview adapter to operate cursor
 *
 */
public abstract class BaseCursorAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = BaseCursorAdapter.class.getSimpleName();
    private boolean mDataValid;
    private static final int MAX_CACHE_SIZE = 40;
    protected Cursor mCursor;
    protected final Map<String, SoftReference<T>> itemCache = Collections.synchronizedMap(new LRUCache<String, SoftReference<T>>(MAX_CACHE_SIZE));
    protected Context mContext;

    protected OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public BaseCursorAdapter(Context context) {
        super();
        mContext = context;
    }

    public BaseCursorAdapter(Context context, Cursor cursor) {
        super();
        mContext = context;
        mCursor = cursor;
        if (mCursor != null){
            mDataValid = true;
        }
    }

    protected void onContentViewEmpty(boolean isEmpty){

    }

    @Override
    public int getItemCount() {
        return mDataValid ? mCursor.getCount() + getExtraViewNum() : getExtraViewNum();
    }

    public int getCursorCount(){
        return mDataValid ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void swapCursor(Cursor newCursor){
        swapCursor(newCursor, true);
    }

    public abstract T getItemFromCursor(Cursor cursor);

    public void swapCursor(Cursor newCursor, boolean notify){
        if (newCursor != mCursor){
            itemCache.clear();
            Cursor oldCursor = mCursor;
            if (newCursor != null){
                mCursor = newCursor;
                mDataValid = true;
                if (notify)
                    notifyDataSetChanged();
                if (mCursor.getCount() > 0){
                    onContentViewEmpty(false);
                }else {
                    onContentViewEmpty(true);
                }
            }else {
                notifyItemRangeRemoved(0, getItemCount());
                mCursor = null;
                mDataValid = false;
                onContentViewEmpty(true);
            }
        }
    }

    public T getItem(int position){
        Cursor cursor = getCursorAtPositionOrThrow(position);
        return getItemFromCursor(cursor);
    }

    @NonNull
    protected Cursor getCursorAtPositionOrThrow(int position) {
        if (!mDataValid) {
            throw new IllegalStateException(
                    "Cannot lookup item id when cursor is in invalid state.");
        }
        if (!mCursor.moveToPosition(getCursorPosition(position))) {
            throw new IllegalStateException("Could not move cursor to position " + position
                    + " when trying to get an item id");
        }
        return mCursor;
    }

    private int getCursorPosition(int position){
        return position - getExtraViewNum();
    }

    public int getExtraViewNum(){
        return 0;
    }

    public void setRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener){
        mOnRecyclerViewItemClickListener = listener;
    }

    public void release(){
        if (mCursor != null)
            mCursor.close();
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(Conversation conversation);
        boolean onItemLongCLickListener(Conversation conversation);
    }

}
