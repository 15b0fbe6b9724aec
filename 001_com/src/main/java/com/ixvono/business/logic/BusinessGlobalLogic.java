/*
 * Singleton that registers the SDK call, multi-call, video, DM and login callbacks, and tracks
 * send timeouts for one-to-one, platform and group messages. Callers add a row id to one of three
 * static lists, then post a Handler message through sendMessage. After DELAY_TIME the handler
 * checks whether that id is still listed. If it is, the row is set to status 3, removed from its
 * list, and the app is told through sendMsgToApp with action 177. An id removed from its list
 * before the delay ends is skipped.
 */
package com.ixvono.business.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.listener.BusinessDmCbListener;
import com.ixvono.business.listener.BusinessLoginCbListener;
import com.ixvono.business.logic.common.BusinessBaseLogic;
import com.ixvono.business.model.Platform;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexGlobalWrapper;
import com.fendarel.module.proxys.modulecall.CallProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 协调业务，业务与组件的单例类
 *
 */
public class BusinessGlobalLogic extends BusinessBaseLogic {
    /**
     * Intent action and extra keys for performance broadcasts, filled in by
     * BusinessGeolocationLogic; PERFORMANCE_ONLY_MARK carries the IMDN message id.
     */
    public static final String PERFORMANCE_TEST_FOR_RECIVE_MSG_ACTION = "performanceTestForReciveMsgAction";
    public static final String PERFORMANCE_TEST_FOR_CLIENT_SEND_ACTION = "performanceTestForClientSendAction";
    public static final String PERFORMANCE_TEST_FOR_SERVER_RETURN_ACTION = "performanceTestForServerReturnAction";
    public static final String PERFORMANCE_ID = "performanceId";
    public static final String PERFORMANCE_ONLY_MARK = "imdnMsgId";
    public static final String CLIENT_SEND_BEFORE_TIME = "clientSendBeforeTime";
    public static final String CLIENT_SEND_AFTER_TIME = "clientSendAfterTime";
    public static final String CURRENT_PERFORMANCE_MSG_BODY = "currentPerMsgBody";
    public static final String CURRENT_IS_SUCCESSFUL = "currentIsSuccessful";
    public static final String RECIVE_MSG_BEAN = "reciveMsgBean";
    public static final String SERVER_RETURN_TIME = "serverReturnTime";
    public static final String IS_AT_MESSAGE = "BusinessGlobalLogic.is.at.message";
    public static final String COMPONENT_NOTIFICATION_BROADCAST_PATH =
            "com.galratec.module_message.ui.broadcast.MsgNotificationReceiver";
    public static final String NOTIFICATION_FOR_MESSAGE_RECV =
            "com.welravio.rcs.notificationForMessageRecv";
    public static final String NOTIFICATION_FOR_SYSTEM_MESSAGE_RECV =
            "com.welravio.rcs.util.notificationForSysMessageRecv";
    public static final String COMPONENT_PKG_NAME = "com.welravio.rcs";
    public static final String IS_OFFLINE = "isOffline";
    public static final String MSG_CCIND = "msgccind";
    public static final String IS_GROUP = "isGroup";
    public static final String IS_FIRST_OFFLINE_MSG = "isFirstOfflineMsg";
    public static final String SMS_ADDRESS_FILE = "smsAddressFile";
    public static final String SMS_ADDRESS_FILE_ACCESSNO = "smsAddressFileAccessno";
    public static final String SMS_SEND_ADDRESS = "smsSendAddress";
    public static final String RECIVE_MSG_SILENCE = "reciveMsgSilencs";
    public static final String SMS_CONTENT = "smsContent";
    public static final String NOTIFICATION_TYEP = "notifyType";
    public static final String SYSTEM_SMS_ADDRESS = "systemSmsAddress";
    public static final String TRANSLATE_ID = "translateId";
    /**
     * Timeout in milliseconds (one minute) before a posted timeout message is handled.
     */
    public static final int DELAY_TIME = 60000;
    /**
     * Ids awaiting a send result, one list per table; the add and remove helpers keep each id at
     * most once.
     */
    public static final List<Integer> sMsgIdList = new ArrayList<Integer>();
    public static final List<Integer> sGroupChatIdList = new ArrayList<Integer>();
    public static final List<Integer> sPlatFormMsgIdList = new ArrayList<Integer>();
    private static final String TAG = "BusinessGlobalLogic";
    // 单例对象
    private static BusinessGlobalLogic mBusinessGlobalLogic;
    /**
     * Created only in the constructor, so getInstantce must have run before the static sendMessage
     * is called.
     */
    private static MyHandler myHandler;
    private static List<Integer> sActions = new ArrayList<Integer>();
    private static Context mContext;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the first
     * getInstantce call must happen on a thread with a Looper, and timeouts are handled there.
     */
    private BusinessGlobalLogic() {
        mContext = RcsService.getService();
        myHandler = new MyHandler();
    }


    /**
     * 获取业务触发对象
     *
     * @return 业务触发对象
     */
    public static synchronized BusinessGlobalLogic getInstantce() {
        if (mBusinessGlobalLogic == null) {
            mBusinessGlobalLogic = new BusinessGlobalLogic();
        }
        return mBusinessGlobalLogic;
    }

    /**
     * Registers the call, multi-call and video listeners through CallProxy, then the DM and login
     * listeners with the SDK global wrapper.
     */
    public void initCallback() {

        CallProxy.instance.getServiceInterface().initCallCbListener();
        CallProxy.instance.getServiceInterface().initMultiCsListener();
        CallProxy.instance.getServiceInterface().initVideoCbListener();
        ZenrimexGlobalWrapper.getInstance().initDMCallback(BusinessDmCbListener.getInstance());
        ZenrimexGlobalWrapper.getInstance().initLoginCallback(BusinessLoginCbListener.getInstance());

    }

    @Override
    public void initActionListener() {
        for (int action : sActions) {
            addActionListener(action);
        }
    }

    @Override
    public void onReceiveAction(SendServiceMsg msg) {

    }

    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                // Only what 59916 is handled, as a send timeout; other codes are ignored.
                case 59916:
                    doExcute(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * arg1 picks the list and table: 214 for one-to-one rows, 215 for platform rows and 216 for
     * group rows. For example, arg1 214 with obj 42, still in sMsgIdList, sets row 42 to status 3,
     * drops 42 from the list and sends action 177 with USER_ID 42 and FILE_RECONNECT_ACTION 214.
     */
    private void doExcute(Message msg) {
        int action = msg.arg1;
        // obj must be an Integer, otherwise the cast throws.
        int msgId = (Integer) msg.obj;
        boolean mark = false;
        if (action == 214) {
            if (sMsgIdList.contains(msgId)) {
                mark = true;
                com.ixvono.business.model.Message mySms = new com.ixvono.business.model.Message();
                mySms.setId(msgId);
                mySms.setStatus(3);
                MessageUtils.updateMessage(mContext, mySms);
                removeMsgId(msgId);
            }
        } else if (action == 215) {
            if (sPlatFormMsgIdList.contains(msgId)) {
                mark = true;
                Platform mPlatform = new Platform();
                mPlatform.setId(msgId);
                mPlatform.setStatus(3);
                MessageUtils.updatePlatform(mContext,mPlatform);
                removePlatFormMsgId(msgId);
            }
        } else if (action == 216) {
            if (sGroupChatIdList.contains(msgId)) {
                mark = true;
                com.ixvono.business.model.Message mySms = new com.ixvono.business.model.Message();
                mySms.setId(msgId);
                mySms.setStatus(3);
                GroupChatUtils.update(mContext, mySms);
                removeGroupChatId(msgId);
            }
        }
        // The app is notified only when a listed id was actually timed out; unlisted ids and
        // unknown actions produce no notification.
        if (mark) {
            Bundle bundle = new Bundle();
            bundle.putInt("action", 177);
            bundle.putInt("USER_ID", msgId);
            bundle.putInt("FILE_RECONNECT_ACTION", action);
            sendMsgToApp(bundle);
        }

    }

    /**
     * contains before add keeps duplicates out, so repeated calls for one id leave a single entry.
     */
    public static void addMsgId(int msgId) {
        if (!sMsgIdList.contains(msgId)) {
            sMsgIdList.add(msgId);
        }
    }

    public static void removeMsgId(int msgId) {
        if (sMsgIdList.contains(msgId)) {
            // Integer.valueOf makes remove match by value; passing the raw int would call
            // remove(int) and delete by index instead.
            sMsgIdList.remove(Integer.valueOf(msgId));
        }
    }

    public static void addGroupChatId(int msgId) {
        if (!sGroupChatIdList.contains(msgId)) {
            sGroupChatIdList.add(msgId);
        }
    }

    public static void removeGroupChatId(int msgId) {
        if (sGroupChatIdList.contains(msgId)) {
            sGroupChatIdList.remove(Integer.valueOf(msgId));
        }
    }

    /**
     * The caller builds the Message with what 59916, arg1 set to 214, 215 or 216, and obj set to
     * the Integer row id.
     */
    public static void sendMessage(Message msg) {
        myHandler.sendMessageDelayed(msg, DELAY_TIME);

    }

    public static void removePlatFormMsgId(int msgId) {
        if (sPlatFormMsgIdList.contains(msgId)) {
            sPlatFormMsgIdList.remove(Integer.valueOf(msgId));
        }
    }

    public static void addPlatFormMsgId(int msgId) {
        if (!sPlatFormMsgIdList.contains(msgId)) {
            sPlatFormMsgIdList.add(msgId);
        }
    }
}
