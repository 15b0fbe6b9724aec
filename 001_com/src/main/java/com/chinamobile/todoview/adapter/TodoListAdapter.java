/*
 * Binds to-do entries to one row layout, filling title, sender, type and time, and greys out and
 * disables rows whose item is not supported.
 */
package com.chinamobile.todoview.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.bean.TodoInfoBean;

import java.util.List;

public class TodoListAdapter extends BaseQuickAdapter {

    public TodoListAdapter(@Nullable List data) {
        super(R.layout.item_rv_todo_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTodoItem(helper, (TodoInfoBean.VarBean) item);
    }

    protected void bindTodoItem(BaseViewHolder helper, TodoInfoBean.VarBean varData) {
        helper.setText(R.id.tv_title, varData.getTitle())
                .setText(R.id.tv_sender, varData.getSender())
                .setText(R.id.tv_type, varData.getDtype())
                .setText(R.id.tv_time, varData.getStime());
        // Both branches set the enabled state and all three colors because rows are recycled;
        // without the else, a supported item could inherit a disabled row's state and grey text.
        // The type field's color is never set here, so it keeps the layout's color.
        if (!varData.isSupported()) {
            helper.getConvertView().setEnabled(false);
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.disableItem))
                    .setTextColor(R.id.tv_sender, mContext.getResources().getColor(R.color.disableItem))
                    .setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.disableItem));
        } else {
            helper.getConvertView().setEnabled(true);
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.black))
                    .setTextColor(R.id.tv_sender, mContext.getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.gray));
        }
    }
}
