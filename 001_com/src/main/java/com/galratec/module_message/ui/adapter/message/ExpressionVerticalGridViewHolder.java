/*
 * Shows one emoji per grid row by rendering the entity's emoji text into an EmojiTextView, and
 * passes taps on it to a caller-supplied OnItemClick together with that entity. setOnClickListner
 * must be called before any tap reaches a row.
 */
package com.galratec.module_message.ui.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiEntity;
import com.cmcc.cmrcs.android.widget.emoji.EmojiParser;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.galratec.module_message.R;

public class ExpressionVerticalGridViewHolder extends RecyclerView.ViewHolder
{
    public OnItemClick onClickListener;
    private EmojiTextView iv_expression_image;
    private Context mContext;

    public ExpressionVerticalGridViewHolder(Context context, View itemView)
    {
        super(itemView);
        iv_expression_image = itemView.findViewById(R.id.iv_expression_image);
        mContext = context;
    }

    public void updataView(final EmojiEntity emojiEntity)
    {
        if (emojiEntity != null)
        {
            // The emoji text is rendered at a 28dp size, converted to pixels for the current
            // screen density.
            CharSequence cs = EmojiParser.getInstance().replaceAllEmojisForPanel(mContext, emojiEntity.emoji, AndroidUtil.dip2px(mContext, 28.0F));
            iv_expression_image.setText(cs);

            // The handler is replaced on each bind, so a recycled row reports the entity it now
            // shows.
            iv_expression_image.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onClickListener.onClick(v, emojiEntity);
                }
            });
        }
    }

    public interface OnItemClick
    {
        public void onClick(View view, EmojiEntity expressionBean);
    }

    public void setOnClickListner(OnItemClick ocl)
    {
        onClickListener = ocl;
    }
}
