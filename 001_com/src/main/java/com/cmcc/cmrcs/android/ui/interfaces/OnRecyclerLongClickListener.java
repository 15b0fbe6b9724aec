package com.cmcc.cmrcs.android.ui.interfaces;

import android.view.View;

/***
 * recycleview 长按事件
 *
 */
public interface OnRecyclerLongClickListener<T> {
    /***
     * 长按事件
     *
     * @param view      view根据需求传递 默认为item布局 若有接口请声明
     * @param data      数据实体
     * @param position  点击的位置
     */
    void onLongClick(View view, T data, int position);
}
