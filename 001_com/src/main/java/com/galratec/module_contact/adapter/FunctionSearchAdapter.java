/*
 * Turns a list of OAList search results into rows showing an avatar and a name, with the part of
 * the name that matches the current keyword highlighted. It also supplies a section title, a
 * footer label and item lookup through ISearchAdapter. Callers set the keyword and swap in a list,
 * then call notifyDataSetChanged(list) or notify themselves so bound rows pick up both. A tap on a
 * row passes the view and the adapter position to the listener set through setOnItemClickListener.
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

import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.SearchUtil;
import com.galratec.module_contact.R;
import com.galratec.module_contact.interfaces.ISearchAdapter;
import com.ixvono.business.model.OAList;

import java.util.ArrayList;

public class FunctionSearchAdapter extends RecyclerView.Adapter<FunctionSearchAdapter.ViewHolder> implements ISearchAdapter {
    private Context mContext;
    private ArrayList<OAList> mList;
    /**
     * Read only when a row is bound, so a new keyword reaches rows only after a refresh; null or
     * empty turns highlighting off in bindName.
     */
    private String keyWord;

    public FunctionSearchAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public FunctionSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_group_search, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FunctionSearchAdapter.ViewHolder holder, int position) {
        OAList item = mList.get(position);
        bindImage(holder, item);
        bindName(holder, item);
    }

    /**
     * Chooses the avatar loader by the exact item type value: 256, 4096, 32768 and 65536 each call
     * a different GlidePhotoLoader method, and any other type leaves mImgHead untouched.
     */
    private void bindImage(ViewHolder holder, OAList item) {
        int type = item.getType();
        if (type == 256) {
            GlidePhotoLoader.getInstance(mContext)
                    .loadPcMsgPhoto(holder.mImgHead, item.getAddress(), true);
        } else if (type == 4096) {
            GlidePhotoLoader.getInstance(mContext).loadMailAssistant(holder.mImgHead, item.getAddress());
        } else if (type == 32768) {
            GlidePhotoLoader.getInstance(mContext)
                    .loadOAPhoto(holder.mImgHead, item.getAddress(), item.getLogo());
        } else if (type == 65536) {
            GlidePhotoLoader.getInstance(mContext)
                    .loadOneLevelOAPhoto(holder.mImgHead, item.getAddress(), item.getLogo());
        }
    }

    /**
     * Matching ignores case because both strings are lowercased. The index of the first
     * occurrence, or -1 when there is none, is passed with the keyword length to SearchUtil, which
     * builds the highlighted text. For example, name "Mail Box" with keyword "box" gives start 5
     * and length 3.
     */
    private void bindName(ViewHolder holder, OAList item) {
        String name = item.getName();
        if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(name)) {
            int start = name.toLowerCase().indexOf(keyWord.toLowerCase());
            holder.mTvConvName.setText(
                    SearchUtil.highlightSearchKeyWord(mContext, start, name, keyWord.length()));
        } else {
            holder.mTvConvName.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the list by reference and does not notify, so the caller must trigger the redraw.
     */
    public void setDataList(ArrayList<OAList> list) {
        mList = list;
    }

    /**
     * Does the same swap as setDataList, then redraws every row.
     */
    public void notifyDataSetChanged(ArrayList<OAList> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.function_search);
    }

    @Override
    public String getBottom() {
        return mContext.getString(R.string.more_func);
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * A tap anywhere on the row reaches the outer adapter's listener; getAdapterPosition can be
     * RecyclerView.NO_POSITION while the row is being removed.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mImgHead;
        TextView mTvConvName;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgHead = itemView.findViewById(R.id.svd_head);
            mTvConvName = itemView.findViewById(R.id.tv_conv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * item点击事件的监听接口
     */
    public interface OnItemClickListener {
        /**
         * 实现item点击事件监听
         */
        public void onItemClick(View view, int position);
    }

    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 接口监听事件
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
