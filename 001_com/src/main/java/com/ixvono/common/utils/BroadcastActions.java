/*
 * Collects the intent action strings, plus one permission name, that parts of the app use to send
 * and receive broadcasts, so senders and receivers refer to one shared value. A receiver's filter
 * matches an action only by exact string equality, so changing any value here cuts off every
 * sender or receiver that still uses the old text. Most values sit under the app's own
 * package-style prefix. The rest carry other namespaces, and any receiver elsewhere on the device
 * that declares the same string will also match them.
 */
package com.ixvono.common.utils;

public class BroadcastActions {

    /**
     * Triggered when the network state has changed
     */
    public static final String CONNECTIVITY_CHANGE_ACTION= "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Points task data updated
     */
    public static final String POINT_TASK_DB_UPDATE = "com.welravio.rcs.action.point.task.update";

    /**
     * Clear the new tip of the points task
     */
    public static final String CLEAR_POINT_TASK_NEW_HINT = "com.welravio.rcs.action.clear.point.hint";

    /**
     * Modify the user's total points
     */
    public static final String USER_TOTAL_POINTS_UPDATE = "com.welravio.rcs.action.user.total.point.update";

    /**
     * Change notification number applications
     */
    public static final String CHANGE_APPLICATION_NOTIFICATION_NUM = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM";

    /**
     * Triggered when the badge is updated
     */
    public static final String UPDATE_BADGE = "com.sonyericsson.home.action.UPDATE_BADGE";

    /**
     * Like UPDATE_BADGE and CHANGE_APPLICATION_NOTIFICATION_NUM above and BADGE_COUNT_UPDATE
     * below, this value lacks the app's prefix, so any receiver on the device registered for the
     * same string sees these broadcasts.
     */
    public static final String APPLICATION_MESSAGE_UPDATE = "android.intent.action.APPLICATION_MESSAGE_UPDATE";

    /**
     * Triggered when the number of messages changes
     */
    public static final String BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * Restart the application
     */
    public static final String WELRAVIO_RESTARTAPP = "com.welravio.rcs.restartApp";

    /**
     * Triggered when the user login is successful.
     */
    public static final String ACTION_LOGIN_SUCCESS = "com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.cmcc_login_success";

	/**
     * Triggered when the user logout is successful.
     */
    public static final String ACTION_LOGOUT_SUCCESS = "com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.cmcc_logout_success";

    public static final String ACTION_CHECK_FAIL = "com.welravio.rcs.com.cmcc.cmrcs.android.action.CHECK_FAIL";

    public static final String ACTION_CHECK_SUCCESS = "com.welravio.rcs.com.cmcc.cmrcs.android.action.CHECK_SUCCESS";

    /**
     * These state actions share one prefix and differ only in the final segment, so a typo in that
     * segment yields a broadcast that no receiver matches rather than an error.
     */
    public static final String MESSAGE_LOGIN_SUCCESS_STATE = "com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.loginSuccessState";
    public static final String MESSAGE_LOGIN_FAILED_STATE = "com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.loginFailedState";
    public static final String MESSAGE_NETWORK_SUCCESS_STATE = "com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.netWorkSucceedState";
    public static final String MESSAGE_NETWORK_FAILED_STATE = "com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.netWorkFailedState";
    public static final String MESSAGE_NOT_ACCOUNT_STATE = "com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.notAccountState";
    public static final String MESSAGE_LOGIN_UP_FAILED = "com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.upLoginFailed";
    public static final String MESSAGE_lOGIN_OTHER_SIP = "com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.other_login";
    public static final String MESSAGE_SIM_CARD_SUCCESS_STATE = "com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.SimCardOk";
    public static final String MESSAGE_LOGIN_OFFLINE = "com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.offline";
    public static final String ACTION_BG_CHANGE_SIM_CARD = "com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.changeSimCardInBg";

    /**
     * These four reuse another messaging library's action paths behind the app's own prefix, so
     * they are distinct from the unprefixed strings and will not match a receiver filtered on
     * those.
     */
    public final static String NOTIFY_OF_MMS = "com.welravio.rcs.com.klinker.android.messaging.NEW_MMS_DOWNLOADED";
    public final static String REFRESH = "com.welravio.rcs.com.klinker.android.send_message.REFRESH";
    public final static String MMS_PROGRESS = "com.welravio.rcs.com.klinker.android.send_message.MMS_PROGRESS";
    public final static String MMS_ERROR = "com.welravio.rcs.com.klinker.android.send_message.MMS_ERROR";
    //a custom add for text-message send failure notify representing a sending message action'result
    public static String NOTIFY_SMS_FAILURE = "com.welravio.rcs.NOTIFY_SMS_FAILURE";
    //the result of a sending message action
    public static final String PROGRESS_STATUS_ACTION = "com.android.mms.PROGRESS_STATUS";
    //sent after a message sending is over
    public static final String MMS_SEND_SUCCESS = "com.welravio.rcs.mms_send_success";

    /**
     * ACTION_ON_ENTER_FOREGROUND and ACTION_ON_ENTER_BACKGROUND are separate actions, so a
     * receiver registered for only one of them sees transitions in that one direction only.
     */
    public static final String ACTION_ON_ENTER_FOREGROUND = "com.welravio.rcs.action_on_enter_foreground";
    public static final String ACTION_ON_ENTER_BACKGROUND = "com.welravio.rcs.action_on_enter_background";
    public static final String CONTACT_CHANGE_ACTION = "com.welravio.rcs.action_contactChange";


    /**
     * Platform information refreshed
     */
    public static final String PLATFORM_INFO_REFRESH = "com.welravio.rcs.platforminfo.refresh";
    public static final String  MESSAGE_CRAD_EXCHANGE_AGREE_SAVE_CONTACT = "com.welravio.rcs.action.business.card.exchange.agree.save.contact";

    /**
     * The platform's own SIM state action, written as a literal; it must keep this exact text to
     * match what the system sends.
     */
    public static final String SIM_STATE_CHANGED_ACTION = "android.intent.action.SIM_STATE_CHANGED";
    /**
     * Four card exchange result actions: the send and receive paths each have an ok and a fail
     * variant, and the receive ones add a .receive segment so they never match the send ones.
     */
    public static final String MESSAGE_SEND_ACTION_EXVCARD_FAIL_CB = "com.welravio.rcs.action.exvcard_fail_cb";
    public static final String MESSAGE_SEND_ACTION_EXVCARD_OK_CB = "com.welravio.rcs.action.exvcard_ok_cb";
    public static final String MESSAGE_SEND_ACTION_RECEIVE_EXVCARD_FAIL_CB = "com.welravio.rcs.action.receive.exvcard_fail_cb";
    public static final String MESSAGE_SEND_ACTION_RECEIVE_EXVCARD_OK_CB = "com.welravio.rcs.action.receive.exvcard_ok_cb";
    public static final String BUSINESS_LOGIC_ACTION = "com.welravio.rcs.action.business";


    public static final String NOTIFICATION_FOR_SYSTEM_MESSAGE_RECV = "com.welravio.rcs.util.notificationForSysMessageRecv";

    // action to open onserver broadcast.
    public  static final  String OPEN_ONSERVER_BROADCAST_ACTION="com.welravio.rcs.open_onserver_broadcast_action";

    public static final String LOAD_URL_CONFIG_SUCCESS_ACTION = "com.welravio.rcs.action.LOAD_URL_CONFIG_SUCCESS";
    public static final String CONTACT_SYNC_PERMISSION_CHANGE_ACTION = "com.welravio.rcs.action.CONTACT_SYNC_PERMISSION_CHANGE";

    // action to close onserver broadcast.
    public  static final  String CLOSE_ONSERVER_BROADCAST_ACTION= "com.welravio.rcs.close_onserver_broadcast_action";

    /**
     * Its value has the form of a permission name rather than an action, so it belongs in the
     * permission argument of a broadcast send or receiver registration, not in an intent filter.
     */
    public static final String PERMISSION_RECEIVE_BROADCAST = "com.welravio.rcs.permission.app";

    /**
     * The group status and invitation actions here and further down all share one ui.group path;
     * success, agree success, agree fail and forbidden are separate strings, each needing its own
     * filter entry.
     */
    public static final String MESSAGE_GROUP_STATUS_UPDATE_SUCCESS_ACTION = "com.welravio.rcs.com.cmcc.cmrcs.android.ui.group.status.update.success";

    //注销时关闭通话界面
    public static final String LOGOUT_CLOSE_CALL_ACTION = "com.welravio.rcs.action.logout.close.call";

    //发送日程
    public static final String SEND_CALENDAR_EVENTS = "com.welravio.rcs.action.calendar.msg";
    public static final String FRONT_PING_CONNECTIVITY_ACTION = "com.welravio.rcs.action.front.ping.connect";
    public static final String SIGN_IN = "com.welravio.rcs.action.signIn";

    /**
     * TRANSACTION_COMPLETED_ACTION and AUTH_STATE_UPSATA use android-style namespaces instead of
     * the app's prefix, so receivers outside the app may declare the same strings.
     */
    public static final String TRANSACTION_COMPLETED_ACTION = "android.intent.action.TRANSACTION_COMPLETED_ACTION";
    public static final String AUTH_STATE_UPSATA = "android.action.cmcc.auth.state.update";
    public static final String MEET_YOU_DMLOGIN = "com.welravio.rcs.MeetYou_Dmlogin";
    public static final String MEET_YOU_DMLOGOUT = "com.welravio.rcs.MeetYou_Dmlogout";
    public static final String PERFORMANCE_TEST_FOR_RECIVE_MSG_ACTION = "com.welravio.rcs.performanceTestForReciveMsgAction";
    public static final String MESSAGE_GROUP_CHAT_INVITATION_AGREE_SUCCESS_ACTION = "com.welravio.rcs.com.cmcc.cmrcs.android.ui.group.chat.invitation.agree.success";
    public static final String MESSAGE_GROUP_CHAT_INVITATION_AGREE_FAIL_ACTION = "com.welravio.rcs.com.cmcc.cmrcs.android.ui.group.chat.invitation.agree.fail";
    public static final String MESSAGE_GROUP_STATUS_UPDATE_MTC_IM_ERR_FORBIDDEN_ACTION = "com.welravio.rcs.com.cmcc.cmrcs.android.ui.group.status.update.im.err.forbidden";
    public static final String INIT_SDK_RESULT = "com.welravio.rcs.INIT_SDK_RESULT";
    public static final String ACTION_EMPTY_SELECT_CONTACTSEMTY = "com.welravio.rcs.com.cmcc.cmrcs.android.action.EMPTY_SELECT_CONTACTSEMTY";
    /**
     * Not the same string as ACTION_LOGIN_SUCCESS: the two paths differ in the wrapper segment
     * even though they end in the same final segment, so a receiver of one never gets the other.
     */
    public static final String NOTIC_SSO_SUCCESS_FLAG = "com.welravio.rcs.core.wrapper.impl.zenrimex.cmcc_login_success";
    /**
     * Download start, success and fail are three distinct actions, and a receiver must list each
     * one it wants.
     */
    public static final String ACTION_DOWNLOAD_START = "com.welravio.rcs.com.cmcc.cmrcs.android.action.DOWNLOAD_START";
    public static final String ACTION_DOWNLOAD_SUCCESS = "com.welravio.rcs.com.cmcc.cmrcs.android.action.DOWNLOAD_SUCCESS";
    public static final String ACTION_DOWNLOAD_FAIL = "com.welravio.rcs.com.cmcc.cmrcs.android.action.DOWNLOAD_FAIL";
    public static final String ACTION_KILL_UI_PROCESS = "com.welravio.rcs.action.kill_ui_process";

    public static final String NEED_FEED_BACK_ACTION = "com.welravio.rcs.NeedFeekback";

    /**
     * ACTION_HIDE_UPDATE_MARK and ACTION_DISPLAY_UPDATE_MARK are opposite actions rather than one
     * action with a flag, so a view showing the mark has to listen for both to stay in step.
     */
    public static final String ACTION_HIDE_UPDATE_MARK = "com.welravio.rcs.hide_update_mark";
    public static final String ACTION_DISPLAY_UPDATE_MARK = "com.welravio.rcs.display_update_mark";
    public static final String ACTION_DISPLAY_COPY_WRITING = "com.welravio.rcs.display_copy_writing";
    public static final String SAVE_ACTION = "com.welravio.rcs.save_picture";
    public static final String ACTION_HIDE_NEW_TAG= "com.welravio.rcs.hide_new_tag";
    
    public static final String ACTION_GROUP_LIST_UPDATE = "com.welravio.rcs.action.grouplist.update";


    /**
     * The .ing and .ing.home actions extend UPLOAD_ALL_LOG_ACTION by a suffix, but action matching
     * is exact, so a receiver for the base action does not receive them.
     */
    public static final String UPLOAD_ALL_LOG_ACTION = "com.welravio.rcs.action.upload.all.log";
    public static final String UPLOAD_ALL_LOG_ACTION_ING = "com.welravio.rcs.action.upload.all.log.ing";
    public static final String UPLOAD_ALL_LOG_ACTION_ING_HOME = "com.welravio.rcs.action.upload.all.log.ing.home";
    public static final String PIN_BOARD_DATA_UPDATE = "com.welravio.rcs.action.pin.board.update";

    /**
     * These two differ only by the _result suffix, so a receiver for one never fires for the
     * other.
     */
    public static final String ACTION_SEARCH_CONTACT = "com.welravio.rcs.search_contact";
    public static final String ACTION_SEARCH_CONTACT_RESULT = "com.welravio.rcs.search_contact_result";
}
