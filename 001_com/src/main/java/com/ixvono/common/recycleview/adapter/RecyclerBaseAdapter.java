/*
 * Base RecyclerView adapter that keeps its items in a list of T, leaving view holders and binding
 * to subclasses. The view type is read from the item itself: SimpleContact items supply
 * getItemType, PureContact items getFirstBackupInt, and any other item gets 0. setDatas and
 * addDatas refresh the whole list through notifyDataSetChanged. The single-item inserts do not
 * notify, so callers must refresh the view after them. mRcsItemNumber counts items added through
 * addRcsItemData.
 */
package com.ixvono.common.recycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.recycleview.viewholder.SimpleRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<RecyclerBaseAdapter.BaseViewHolder> {

    protected SimpleRecyclerViewHolder.ViewHolderItemClickListener mViewHolderItemClickListener;

    /**
     * Replaced by reference in setDatas, so it may be the caller's list and may become null.
     */
    protected List<T> datas = new ArrayList<>();
    /**
     * Counts only inserts made through addRcsItemData; setDatas resets it, and so does addDatas
     * when the list was null.
     */
    protected int mRcsItemNumber = 0;
    protected String mBackupString;

    public void setBackupString(String backupString) {
        this.mBackupString = backupString;
    }

    @Override
    public int getItemViewType(int position) {
        int result = 0;
        T model = datas.get(position);
        if (model instanceof SimpleContact) {
            SimpleContact contact = (SimpleContact) model;
            result = contact.getItemType();
        } else if (model instanceof PureContact) {
            PureContact contact = (PureContact) model;
            result = contact.getFirstBackupInt();
        }

        return result;
    }

    /**
     * Keeps the given list itself rather than a copy and resets the insert count before the
     * refresh.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        mRcsItemNumber = 0;
        notifyDataSetChanged();
    }

    /**
     * A null list is first replaced with an empty one, so appending after setDatas(null) still
     * works; a null argument makes addAll throw.
     */
    public void addDatas(List<T> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
            mRcsItemNumber = 0;
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the current size or ArrayList.add throws. There is no notify
     * here.
     */
    public void addDataAtPosition(int position, T simpleContact) {
        if (this.datas == null) {
            this.datas = new ArrayList<T>();
        }
        this.datas.add(position, simpleContact);
    }

    /**
     * The count rises before the insert, so a failed insert still leaves it incremented.
     */
    public void addRcsItemData(int index, T simpleContac) {
        ++mRcsItemNumber;
        addDataAtPosition(index, simpleContac);
    }

    public List<T> getData() {
        return datas;
    }

    public void setViewHolderItemClickListener(SimpleRecyclerViewHolder.ViewHolderItemClickListener viewHolderItemClickListener) {
        this.mViewHolderItemClickListener = viewHolderItemClickListener;
    }

    /**
     * Empty hook that subclasses can override to react to a font scale change.
     */
    public void onAppFontSizeChanged(float viewFontScale) {
    }

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Starts at 1.0, the unscaled size; the base update method leaves it unchanged.
         */
        public float mViewFontScale = 1.0f;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void updateViewHolderFontScale(float scale) {
        }
    }
}
