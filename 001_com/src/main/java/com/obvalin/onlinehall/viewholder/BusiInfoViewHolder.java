package com.obvalin.onlinehall.viewholder;

import android.view.View;
import android.widget.TextView;

import com.obvalin.onlinehall.R;

/**
 * 已订业务列表的一行：业务名称、订购时间、到期时间和失效提示。
 */
public class BusiInfoViewHolder {
    public TextView mBusiInfoName;
    public TextView mOrderTime;
    public TextView mExpireTime;
    public TextView mInvalidTime;

    /**
     * The view must contain all four ids; if one is missing, that field stays null.
     */
    public BusiInfoViewHolder(View view) {
        mBusiInfoName = (TextView) view.findViewById(R.id.busi_info_name);
        mOrderTime = (TextView) view.findViewById(R.id.busi_info_order_time);
        mExpireTime = (TextView) view.findViewById(R.id.busi_info_expire_time);
        mInvalidTime = (TextView) view.findViewById(R.id.busi_info_invalid_time);
    }
}
