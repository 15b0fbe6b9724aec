/*
 * Shows one page of an emoji panel grid. The constructor copies only that page's slice from the
 * full emoji list. Each cell is one third of the grid's current height. It carries its EmojiEntity
 * as a keyed view tag, and its text is built by EmojiParser at 28dp.
 */
package com.galratec.module_message.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiEntity;
import com.cmcc.cmrcs.android.widget.emoji.EmojiParser;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.galratec.module_message.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressionGridViewAdapter extends BaseAdapter {

    private final int mEmSize;
    private final Context mContext;
    private List<EmojiEntity> mDatas = new ArrayList<>();
    private int mEmojiconSize;

    /**
     *
     * @param mContext 上下文
     * @param mEmojis 所有表情对象集合
     * @param index 页码
     * @param size 每页数量
     */
    public ExpressionGridViewAdapter(Context mContext, List<EmojiEntity> mEmojis, int index, int size) {
        // The page covers indexes from index*size up to, but not including, (index+1)*size,
        // clipped to the list length. For example, 50 emojis with size 20 give 20, 20 and 10 items
        // on pages 0, 1 and 2. A page past the end is empty.
        this.mContext = mContext;
        this.mEmSize = size;
        //dataIndex 当前页第一个表情的位置
        int dataIndex = index * mEmSize;
        int maxSize = dataIndex + mEmSize;
        while (dataIndex < mEmojis.size() && dataIndex < maxSize) {
            mDatas.add(mEmojis.get(dataIndex));
            dataIndex++;
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expression_gridview, parent,
                    false);
            holder = new ViewHolder();
            holder.imgViewExpression = (EmojiTextView) convertView.findViewById(R.id.iv_expression_image);
            //表情的大小，加载 emoji ui
            mEmojiconSize = (int) holder.imgViewExpression.getTextSize() - AndroidUtil.dip2px(mContext, 1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置条目高度为父控件的三分之一
        int height = parent.getHeight();
        // The parent height is read on every bind, and before layout it is 0, which gives
        // zero-height cells until the grid rebinds.
        AbsListView.LayoutParams gridParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height / 3);
        convertView.setLayoutParams(gridParams);
        EmojiEntity em = mDatas.get(position);
        if (null != em) {
            // The entity is stored under its own key, alongside the ViewHolder that occupies the
            // plain tag.
            convertView.setTag(R.id.emoji_entity, em);
            // The emoji text is built at a fixed 28dp, not at the size measured above.
            CharSequence charSequence = EmojiParser.getInstance().replaceAllEmojisForPanel(mContext, em.emoji, AndroidUtil.dip2px(mContext, 28));
            holder.imgViewExpression.setText(charSequence);
        }
        return convertView;
    }

    static class ViewHolder {
        EmojiTextView imgViewExpression;
    }


}
