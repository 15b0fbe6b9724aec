/*
 * The contract for a home screen with bottom tabs: turn swiping on or off, and select a tab by
 * index or by BottomTab value.
 */
package com.cmcc.cmrcs.android.ui.view;

public interface HomeTab {
    enum BottomTab {
        TAB_MESSAGE, // 消息
        TAB_CALENDAR,
        TAB_CALL,// 拨号盘、通话记录
        TAB_WORK_BRANCH,
        TAB_CONTACT,// 通讯录
        TAB_ME,// 我
    }

    void setScrollable(boolean scrollable);

    void setCurrentPosition(int position);

    void setCurrentTab(BottomTab tab);
}
