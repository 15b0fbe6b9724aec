/*
 * Shows platform search results as a round logo plus a name in which the current keyword is
 * highlighted. The list and keyword are set from outside. setDataList replaces the rows without
 * redrawing, while notifyDataSetChanged(list) replaces them and redraws, so a keyword change needs
 * a separate refresh before it shows. Clicks report the row's adapter position to an optional
 * listener.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cmcc.cmrcs.android.glide.CircleTransform;
import com.cmcc.cmrcs.android.ui.utils.SearchUtil;
import com.galratec.module_contact.R;
import com.galratec.module_contact.interfaces.ISearchAdapter;
import com.ixvono.business.model.PlatformInfo;

import java.util.ArrayList;

public class PlatformSearchAdapter extends RecyclerView.Adapter<PlatformSearchAdapter.ViewHolder> implements ISearchAdapter {
    private Context mContext;
    private String keyWord;
    private ArrayList<PlatformInfo> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public PlatformSearchAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public PlatformSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_search, parent, false);
        return new PlatformSearchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlatformSearchAdapter.ViewHolder holder, int position) {
        PlatformInfo groupInfo = mList.get(position);
        bindImage(holder, groupInfo);
        bindName(holder, groupInfo);
    }

    private void bindImage(PlatformSearchAdapter.ViewHolder holder, PlatformInfo groupInfo) {
        // CircleTransform crops the logo into a circle, and the default portrait is shown when
        // loading fails.
        RequestOptions myOptions = new RequestOptions()
                .transform(new CircleTransform(mContext))
                .error(R.drawable.public_contact_list_user_portrait);
        Glide.with(mContext).load(groupInfo.getLogo()).apply(myOptions).into(holder.mImgHead);
    }

    private void bindName(PlatformSearchAdapter.ViewHolder holder, PlatformInfo groupInfo) {
        String name = groupInfo.getName();
        // With no keyword or no name, the plain name is shown, which also avoids calling
        // toLowerCase on a null name.
        if (TextUtils.isEmpty(keyWord) || TextUtils.isEmpty(name)) {
            holder.mTvConvName.setText(name);
        } else {
            // The match is found without regard to case: for the name "HelloWorld" and the keyword
            // "wor", start is 5 and the highlight covers 3 characters.
            int start = name.toLowerCase().indexOf(keyWord.toLowerCase());
            CharSequence nameTemp = SearchUtil.highlightSearchKeyWord(mContext, start, name, keyWord.length());
            holder.mTvConvName.setText(nameTemp);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the backing list by reference without notifying, so the caller must trigger a
     * refresh.
     */
    public void setDataList(ArrayList<PlatformInfo> list) {
        mList = list;
    }

    public void notifyDataSetChanged(ArrayList<PlatformInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setKeyWord(String keyword) {
        keyWord = keyword;
    }

    public String getKeyWord() {
        return keyWord;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.chat_platform);
    }

    @Override
    public String getBottom() {
        return mContext.getString(R.string.more_platform);
    }

    /**
     * Indexes straight into the list, so an out-of-range position throws instead of returning
     * null.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mImgHead;
        TextView mTvConvName;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgHead = (ImageView) itemView.findViewById(R.id.svd_head);
            mTvConvName = (TextView) itemView.findViewById(R.id.tv_conv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position is read at click time rather than captured during binding, so it
                // reflects inserts and removals made since the row was bound.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
