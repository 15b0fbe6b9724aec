/*
 * Keeps the user's call-type choice, and a flag for showing calls in the message list, in static
 * fields. Both are read once from preference storage through SharePreferenceUtils when the class
 * initializes, and written back on background threads. The getters return the in-memory values
 * without touching storage. saveSelectStatus sets the choice at once and posts a task that stores
 * it and then sets the show flag: true for CALL_ALWAYS_ASK, false for any other choice.
 * isShowCallMsg therefore changes only after that task has run.
 */
package com.fendarel.constvalue;

import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;

public class CallTypeSettingUtil {
    public static final int CALL_ALWAYS_ASK = 1;
    public static final int CALL_ONLY_YUYING = 2;
    public static final int CALL_ONLY_NORMAL = 3;
    public static final int CALL_AUTO_GIVE = 4;
    //优先飞信
    public static final int CALL_PRIOR_PRINOFEN = 5;
    public static final String CALL_TYPE_SAVE_SP = "call_type_save_sp";
    // 是否显示通话信息在消息列表中
    public static final String CALL_SHOW_IN_MSG_PAGE = "call_show_in_msg_page";

    //内存中缓存，和sp存储同步处理
    private static int mCallTypeSelect = getSpSelectStatus();
    private static boolean mIsShowCallMsg = getSpShowCallMsg();

    public static void saveSelectStatus(final int select) {
        HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getHandler().post(new Runnable() {
            @Override
            public void run() {
                SharePreferenceUtils.setParam(CALL_TYPE_SAVE_SP, Integer.valueOf(select));
                if (select == CALL_ALWAYS_ASK) {
                    setShowCallMsgInfo(true);
                } else {
                    setShowCallMsgInfo(false);
                }
            }
        });
        // Memory is set on the caller's thread right after posting, so getSelectStatus returns the
        // new value before it has been stored.
        mCallTypeSelect = select;
    }

    private static int getSpSelectStatus() {
        int select = (Integer) SharePreferenceUtils.getParam(CALL_TYPE_SAVE_SP, Integer.valueOf(1));
        return select;
    }

    public static void setShowCallMsgInfo(final boolean show) {
        // Memory changes before the write, so isShowCallMsg reflects this call even if the pool
        // task has not run yet.
        mIsShowCallMsg = show;
        HandlerThreadFactory.runToThreadPool(new Runnable() {
            @Override
            public void run() {
                SharePreferenceUtils.setParam(CALL_SHOW_IN_MSG_PAGE, Boolean.valueOf(show));
            }
        });
    }

    private static boolean getSpShowCallMsg() {
        return (Boolean) SharePreferenceUtils.getParam(CALL_SHOW_IN_MSG_PAGE, Boolean.valueOf(true));
    }

    public static int getSelectStatus() {
        return mCallTypeSelect;
    }


    public static boolean isShowCallMsg() {
        return mIsShowCallMsg;
    }
}
