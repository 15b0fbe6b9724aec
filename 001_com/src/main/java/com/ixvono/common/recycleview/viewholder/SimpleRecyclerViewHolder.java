/*
 * Base view holder that sends clicks on its whole item view to a ViewHolderItemClickListener along
 * with the adapter position. Subclasses bind data in updateFromModel from a RecyclerAdapterModel
 * and may override the font scale hook.
 */
package com.ixvono.common.recycleview.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvono.common.recycleview.model.RecyclerAdapterModel;

public abstract class SimpleRecyclerViewHolder extends RecyclerView.ViewHolder {

    public ViewHolderItemClickListener mListener;
    public float mViewFontScale = 1.0f;

    public SimpleRecyclerViewHolder(View view) {
        super(view);
        // The listener field is read at click time, so it can be set or swapped after
        // construction; clicks before then are ignored. getAdapterPosition can be
        // RecyclerView.NO_POSITION (-1) while the item is being removed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition(), itemView);
                }
            }
        });
    }

    public void setViewHolderItemClickListener(ViewHolderItemClickListener listener) {
        this.mListener = listener;
    }

    public abstract void updateFromModel(RecyclerAdapterModel model);

    public void updateViewHolderFontScale(float scale) {
    }

    /**
     * Receives the adapter position and the holder's root item view.
     */
    public interface ViewHolderItemClickListener {
        void onClick(int adapterPosition, View view);
    }
}
