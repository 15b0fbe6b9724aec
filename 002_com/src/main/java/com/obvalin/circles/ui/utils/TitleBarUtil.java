/*
 * Wires a title bar's avatar, name, group, notice and more icons to one onClick that dispatches by
 * view id. Some ids open activities, some call the OnRrefreshClick listener, and the more icon
 * builds a popup menu whose items are routed back into the same onClick. mNoticeNum carries the
 * notice count between the title-bar badge set by setNoticeCount and the popup's badge, which
 * copies it each time the popup is built. setRefreshListener must be called for refresh and avatar
 * clicks to have any effect, and the menu branches use the dialog built by the more branch.
 */
package com.obvalin.circles.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.ui.activity.AboutCircleActivity;
import com.obvalin.circles.ui.activity.ContactsNewActivity;
import com.obvalin.circles.ui.activity.FeedBackActivity;
import com.obvalin.circles.ui.activity.MessageNotifyActivity;
import com.obvalin.circles.ui.activity.SettingActivity;
import com.obvalin.circles.ui.view.BadgeView;
import com.obvalin.circles.ui.view.PopMenuDialog;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.UIUtils;

/**
 * 标题栏工具
 *
 */
public class TitleBarUtil implements View.OnClickListener
{
    private View                  mTitleBar;
    private ImageView             mUserIcon;
    private TextView              mUserView;
    private ImageView             mGroupIcon;
    private ImageView             mMoreView;
    private TextView              mNoticeCount;
    private TextView              mFriendNoticeCount;
    private ImageView             mNoticeView;
    private Context               mContext;
    private OnRrefreshClick       listener;
    private PopMenuDialog         mMoreDialog;
    private TextView              mNoticeCount2;
    /**
     * Last count passed to setNoticeCount after capping at 99, zeroed by hideNoticeCount2; the
     * popup shows it only when above zero.
     */
    private int                   mNoticeNum = 0;
    /**
     * Null until setFriendCount runs; each call replaces it with a new badge on the group icon.
     */
    private BadgeView             badgeView;

    /**
     * The title bar must contain all seven looked-up ids; five of them send their clicks to
     * onClick.
     */
    public TitleBarUtil(Context context, View titleBar)
    {
        mTitleBar = titleBar;
        mContext = context;
        mUserIcon = (ImageView) titleBar.findViewById(R.id.id_user_icon);
        mUserView = (TextView) titleBar.findViewById(R.id.id_user_name);
        mGroupIcon = (ImageView) titleBar.findViewById(R.id.id_icon_group);
        mMoreView = (ImageView) titleBar.findViewById(R.id.id_icon_more);
        mNoticeCount = (TextView) titleBar.findViewById(R.id.id_notice_count);
        mFriendNoticeCount = (TextView) titleBar.findViewById(R.id.id_notice_fcount);
        mNoticeView = (ImageView) titleBar.findViewById(R.id.id_icon_notice);
        mUserView.setOnClickListener(this);
        mUserIcon.setOnClickListener(this);
        mGroupIcon.setOnClickListener(this);
        mMoreView.setOnClickListener(this);
        mNoticeView.setOnClickListener(this);
    }

    /**
     * A count below 1 hides both notice badges; otherwise the title-bar badge shows the count
     * capped at 99, e.g. 150 shows 99.
     */
    public void setNoticeCount(int count)
    {
        if (count < 1)
        {
            hideNoticeCount();
            hideNoticeCount2();
        }
        else
        {
            if (count > 99)
                count = 99;
            // This sets the text and makes a hidden badge visible again.
            mNoticeCount.setText(count + "");
            mNoticeCount.setVisibility(View.VISIBLE);
        }
        // Stored after hideNoticeCount2 has reset it, so for a count below 1 the field ends as
        // that count, which the popup treats like zero since it only tests for above zero.
        mNoticeNum = count;
    }

    /**
     * Each call builds a fresh BadgeView on the group icon with text size 11 and position 2, shows
     * it, then hides it again when count is 0 or less.
     */
    public void setFriendCount(int count)
    {
        badgeView = new BadgeView(mContext, mGroupIcon);
        badgeView.setTextSize(11);
        badgeView.setBadgePosition(2);
        badgeView.show();
        if (count > 0)
        {
            badgeView.setText(count + "");
            badgeView.setVisibility(View.VISIBLE);
        }
        else
        {
            badgeView.setVisibility(View.GONE);
        }
        badgeView.setBadgeBackgroundColor(Color.parseColor("#A4C639"));
    }

    public void setUserName(String userName)
    {
    }

    public void loadUserIcon(String userImg)
    {
    }

    /**
     * INVISIBLE keeps the badge's space in the layout; mNoticeNum is left unchanged, so the popup
     * can still show the count.
     */
    public void hideNoticeCount()
    {
        mNoticeCount.setVisibility(View.INVISIBLE);
        // TODO 需要hide 好友那里的通知
    }

    /**
     * Does nothing if setFriendCount has not been called yet, since badgeView is still null.
     */
    public void hideNoticeCount4CircleGroup()
    {
        if (badgeView != null)
            badgeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Menu item ids are handled here too, since the popup registers this object on its items.
     */
    @Override
    public void onClick(View arg0)
    {
        // Branches that only set a class reuse this intent; the feedback and help branches build
        // their own.
        Intent intent = new Intent();

        int id = arg0.getId();
        // Avatar and name clicks do nothing while no listener is set.
        if (R.id.id_user_icon == id || R.id.id_user_name == id)
        {
            if (listener != null)
                this.listener.titleBarFinish();
        }
        else if (R.id.id_icon_group == id)
        {
            intent.setClass(mContext, ContactsNewActivity.class);
            // The group badge is hidden before the contacts screen opens.
            hideNoticeCount4CircleGroup();
            mContext.startActivity(intent);
        }
        else if (R.id.id_icon_notice == id)
        {
            // Read before setNoticeCount(0) hides the badge; read afterwards it would always be
            // false, and the message screen would never be asked to refresh from here.
            boolean refreshFlag = (mNoticeCount.getVisibility() == View.VISIBLE) ? true : false;

            setNoticeCount(0);// 进入消息页面后清除角标
            intent.setClass(mContext, MessageNotifyActivity.class);
            intent.putExtra("refreshFlag", refreshFlag);
            mContext.startActivity(intent);
        }

        else if (R.id.id_icon_more == id)
        {
            // 弹框
            mMoreDialog = new PopMenuDialog(mContext);
            // A new dialog and menu view are built on each tap of the more icon and mMoreDialog is
            // replaced, so the menu branches below dismiss the latest one.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view1 = inflater.inflate(R.layout.title_bar_menu, null);
            TextView refresh1 = (TextView) view1.findViewById(R.id.title_bar_menu_refresh);
            refresh1.setOnClickListener(this);
            
            TextView refresh = (TextView) view1.findViewById(R.id.title_bar_menu_personal_page);//个人主页
            refresh.setOnClickListener(this);
            RelativeLayout rl_notice = (RelativeLayout) view1.findViewById(R.id.title_bar_menu_notice_rl);//消息
            rl_notice.setOnClickListener(this);
            mNoticeCount2 = (TextView) view1.findViewById(R.id.title_bar_menu_notice_count);//通知的角标
            // The menu badge copies mNoticeNum only when it is positive.
            if (mNoticeNum > 0)
            {
                mNoticeCount2.setText(mNoticeNum + "");
                mNoticeCount2.setVisibility(View.VISIBLE);
            }
            mMoreDialog.setContentView(view1);
            // Passes the title bar and the title_bar_menu_offset dimension, in pixels, to place
            // the popup.
            mMoreDialog.setLoctaionDown(mTitleBar, mContext.getResources().getDimensionPixelSize(R.dimen.title_bar_menu_offset));
            mMoreDialog.setCanceledOnTouchOutside(true);
            mMoreDialog.show();
        }

        else if (R.id.title_bar_menu_refresh == id)
        {
            /** 刷新 */
            if (listener != null)
                this.listener.refresh();
            // Menu branches dismiss mMoreDialog, which the more-icon branch sets before any menu
            // item can exist.
            mMoreDialog.dismiss();
        }
        else if (R.id.title_bar_menu_setting == id)
        {
            /** 设置 */
            intent.setClass(mContext, SettingActivity.class);
            mContext.startActivity(intent);
            mMoreDialog.dismiss();
        }
        else if (R.id.title_bar_menu_reback == id)
        {
            mMoreDialog.dismiss();
            /** 反馈 */
            intent = new Intent(mContext, FeedBackActivity.class);
            mContext.startActivity(intent);
        }
        else if (R.id.title_bar_menu_help == id)
        {
            /** 帮助 */
            mMoreDialog.dismiss();
            intent = new Intent(mContext, AboutCircleActivity.class);
            mContext.startActivity(intent);
        }
        else if (R.id.title_bar_menu_personal_page == id)
        {
            /** 个人主页 */
            mMoreDialog.dismiss();
            // Opens the current account's own personal page with its id, portrait URL and name
            // from Account.
            UIUtils.startPersonalPageActivity(mContext,Account.getUserId(),Account.getProtraiturl(),Account.getUsername());
        }
        else if (R.id.title_bar_menu_notice_rl == id)
        {
            /** 消息 跳入  消息页面 */
            hideNoticeCount2();
            // This route always asks the message screen to refresh and clears only the menu badge
            // and mNoticeNum, leaving the title-bar badge as it is.
            mMoreDialog.dismiss();
            intent.setClass(mContext, MessageNotifyActivity.class);
            intent.putExtra("refreshFlag", true);
            mContext.startActivity(intent);
        }
    }

    /**
     * The menu badge exists only after the popup has been built once, hence the null check; the
     * count is reset so the next popup shows no badge.
     */
    public void hideNoticeCount2()
    {
        if (mNoticeCount2 != null)
            mNoticeCount2.setVisibility(View.GONE);
        mNoticeNum = 0;
    }

    /**
     * Passing null makes refresh and avatar clicks no-ops.
     */
    public void setRefreshListener(OnRrefreshClick listener)
    {
        this.listener = listener;
    }

    /**
     * 刷新事件监听
     * 
     *
     */
    public interface OnRrefreshClick
    {
        /** 刷新方法 */
        void refresh();

        /** 头像点击 事件 */
        void titleBarFinish();
    }

}
