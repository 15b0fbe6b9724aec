/*
 * Holds a list row's mark-as-read button. It forwards click listeners, switches the button between
 * enabled and disabled with a matching icon, and reports the current state. Each method checks for
 * the button first, so a layout without tv_mark_as_read leaves them doing nothing, and the button
 * then reads as disabled.
 */
package com.galratec.module_message.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.galratec.module_message.R;

public class MarkedAsReadViewHolder extends RecyclerView.ViewHolder {

    private TextView mMarkedAsReadTv; // 标为已读

    public MarkedAsReadViewHolder(View itemView) {
        super(itemView);
        mMarkedAsReadTv = (TextView) itemView.findViewById(R.id.tv_mark_as_read);
    }

    public void setOnMarkReadBtnClickListener(View.OnClickListener onClickListener) {
        if (null != mMarkedAsReadTv) {
            mMarkedAsReadTv.setOnClickListener(onClickListener);
        }
    }

    public void enableMarkedAsReadBtn(@NonNull Context context, boolean isEnable) {
        if (null != mMarkedAsReadTv) {
            Drawable drawable;
            // Each state has its own icon, and the enabled flag and the icon change together.
            if (isEnable) {
                mMarkedAsReadTv.setEnabled(true);
                 drawable = ContextCompat.getDrawable(context, R
                        .drawable.hfx_message_list_second_ic_delete_normal);
            } else {
                mMarkedAsReadTv.setEnabled(false);
                drawable = ContextCompat.getDrawable(context, R
                        .drawable.hfx_message_list_second_ic_delete_s);
            }
            if (null != drawable) {
                // setCompoundDrawables draws with the drawable's existing bounds, so they must be
                // set here; the icon is a 16dp square to the left of the text.
                drawable.setBounds(0,
                        0,
                        AndroidUtil.dip2px(context, 16),
                        AndroidUtil.dip2px(context, 16));
                mMarkedAsReadTv.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    public boolean isMarkedAsReadBtnEnable() {
        return null != mMarkedAsReadTv ? mMarkedAsReadTv.isEnabled(): false;
    }
}
