/*
 * A centered, dimmed dialog shown for a long-pressed Friend. Its title is the friend's nickname,
 * and it offers either a delete item or a hide item depending on the friend's status. Tapping an
 * item passes that item's view id to the registered listener and then dismisses the dialog.
 * onCreate reads mFriend, which the public constructor supplies.
 */
package com.obvalin.circles.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Friend;

/**
 * Description : 对话框列表长按后显示的Dialog
 */
public class CircleFriendLongClickDialog extends AlertDialog implements View.OnClickListener {

    /**
     * When this is null, taps on either item do nothing and the dialog stays open.
     */
    private MenuItemOnClickListener mListener;

    private Friend mFriend;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param friend  长按的Friend
     */
    public CircleFriendLongClickDialog(Context context, Friend friend) {
        super(context);
        this.mFriend = friend;
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param themeResId 样式
     */
    protected CircleFriendLongClickDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置点击监听
     * @param listener 监听接口
     */
    public void setMenuItemOnClickListener(MenuItemOnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_popmenu_friend_menu);

        //设置窗体在中间显示
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A dim amount of 0.5 darkens the screen behind the dialog halfway.
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);


        TextView header = (TextView) findViewById(R.id.dialog_friend_title);
        header.setText(mFriend.nickname);
        TextView delete = (TextView) findViewById(R.id.dialog_friend_delete_friend);
        delete.setOnClickListener(this);
        TextView hidden = (TextView) findViewById(R.id.dialog_friend_hidden);
        hidden.setOnClickListener(this);

        // Status 1 or 2 shows only the delete item; any other value shows only the hide item.
        if (mFriend.status == 1 || mFriend.status == 2) {
            delete.setVisibility(View.VISIBLE);
            hidden.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.GONE);
            hidden.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int id = v.getId();
            // The raw view id is forwarded, so the listener tells the items apart by comparing it
            // with dialog_friend_delete_friend and dialog_friend_hidden.
            mListener.menuItemOnClick(id);
            dismiss();
        }
    }

    /**
     * Dialog Item点击的监听接口
     */
    public interface MenuItemOnClickListener {
        /**
         * 点击事件
         *
         * @param id Item的id
         */
        void menuItemOnClick(int id);
    }
}
