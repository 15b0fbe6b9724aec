package com.galratec.module_message.ui.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cmcc.cmrcs.android.widget.emoji.EmojiEntity;
import com.galratec.module_message.R;

import java.util.List;

/**
 * The vertical emoji panel's grid: one cell an emoji (item_expression_gridview), a tap goes to the
 * listener with the emoji.
 */
public class ExpressionVerticalGridViewAdapter extends RecyclerView.Adapter<ExpressionVerticalGridViewHolder> {

    private final Context mContext;
    private final List<EmojiEntity> mEmojis;
    private ExpressionVerticalGridViewHolder.OnItemClick mListener;

    public ExpressionVerticalGridViewAdapter(Context context, List<EmojiEntity> emojis) {
        mContext = context;
        mEmojis = emojis;
    }

    public void setOnClickListner(ExpressionVerticalGridViewHolder.OnItemClick listener) {
        mListener = listener;
    }

    @Override
    public ExpressionVerticalGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExpressionVerticalGridViewHolder holder = new ExpressionVerticalGridViewHolder(mContext,
                LayoutInflater.from(mContext).inflate(R.layout.item_expression_gridview, parent, false));
        // The listener is handed to each holder only when the holder is created, so a listener set
        // after the first cells exist never reaches those cells.
        holder.setOnClickListner(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExpressionVerticalGridViewHolder holder, int position) {
        holder.updataView(mEmojis.get(position));
    }

    @Override
    public int getItemCount() {
        // A null emoji list shows an empty grid instead of failing.
        return mEmojis == null ? 0 : mEmojis.size();
    }
}
