/*
 * Sets up a shared title bar header: it fills in the title, shows or hides the more icon, and
 * routes their clicks. Back finishes the host, so the context must be an Activity. The more icon
 * passes its view id to a MoreListener set through setMoreListener, and does nothing while no
 * listener is set.
 */
package com.obvalin.circles.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;

public class CommonTitleBarUtil implements View.OnClickListener{
    private Context context;
    private ImageView ivBack,ivMore;
    private TextView tvTitle;

    private MoreListener listener;

    public interface MoreListener{
        /**
         * 点击“更多”按钮时回调
         * @param viewId 被点击的控件id
         */
        void moreListener(int viewId);
    }

    public CommonTitleBarUtil(Context context, View headerView, String title,Boolean showMore) {
        this.context = context;
        ivBack = (ImageView) headerView.findViewById(R.id.iv_back);
        tvTitle = (TextView) headerView.findViewById(R.id.tv_activity_name);
        ivMore = (ImageView) headerView.findViewById(R.id.id_icon_more);
        // INVISIBLE rather than GONE keeps the icon's space, so the title stays in the same place
        // either way.
        if (showMore){
            ivMore.setVisibility(View.VISIBLE);
        }else {
            ivMore.setVisibility(View.INVISIBLE);
        }

        ivBack.setOnClickListener(this);
        tvTitle.setText(title);

        ivMore.setOnClickListener(this);
    }

    public void setMoreListener(MoreListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.iv_back == id) {
            ((Activity)context).finish();
        } else if (R.id.id_icon_more==id) {
            // The more click is dropped until setMoreListener has supplied a listener.
            if (listener != null && id != 0) {
                listener.moreListener(id);
            }
        }
    }


}
