package com.cmcc.cmrcs.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerItemClickListener;
import com.cmcc.cmrcs.android.widget.LazyRecyclerViewHolder;

import java.util.List;

public abstract class ListRecyclerAdapter<T> extends RecyclerView.Adapter<LazyRecyclerViewHolder>{

    private List<T> mData;
    private OnRecyclerItemClickListener<T> mOnRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener<T> onRecyclerItemClickListener) {
        mOnRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData==null ? 0 :mData.size();
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    protected abstract int getLayoutRes();

    protected abstract void onBindViewHolder(LazyRecyclerViewHolder holder, T t, int position);

    public List<T> getData() {
        return mData;
    }

    @Override
    public LazyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LazyRecyclerViewHolder(parent, getLayoutRes());
    }

    @Override
    public void onBindViewHolder(final LazyRecyclerViewHolder holder, int position) {
        if (position < 0 || position>= getItemCount())
            return;

        final T t = getData().get(position);
        final int pos = position;
        onBindViewHolder(holder, t, position);
        if (mOnRecyclerItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnRecyclerItemClickListener.onItemClick(v, t, pos);
                }
            });
        }
    }
}
