/*
 * Receives group-chat callbacks from the messaging SDK and turns them into local database updates
 * and Bundle messages for the app. Each callback first checks its item or list for null. It then
 * either only logs, or dispatches on an integer operation type or group state to a private
 * handler. Most handlers end by putting an "action" code and the group id into a Bundle and
 * passing it to BusinessGlobalLogic.sendMsgToApp. Some paths also write conversations, group info,
 * invitation status or the command cache, and ask the conference wrapper to subscribe to the group
 * session. One shared instance holds the service context used for every database write.
 */
package com.ixvono.business.listener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.rcs.jrsdk.JRGroupHttpItem;
import com.zenrimex.rcs.jrsdk.JRGroupItem;
import com.ixvono.business.logic.BusinessGlobalLogic;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.GroupInviteUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.business.util.SysMsgUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.listener.GMJRCallbackListener;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * One process-wide instance is registered as the SDK's group listener. It keeps no per-group
 * state, so each callback is handled from its arguments and the stored group data alone.
 */
public class BusinessJRGMCbListener implements GMJRCallbackListener {
    private static final String TAG = "BusinessJRGMCbListener";

    private static BusinessJRGMCbListener mBusinessJRGMCbListener;

    /**
     * Captured once, when getInstance first builds the instance. Every later database write uses
     * this same context, even if the service object changes afterwards.
     */
    private Context mContext;

    private BusinessJRGMCbListener() {
        mContext = RcsService.getService();
    }

    /**
     * Lazily creates the single instance under the class lock. Concurrent first callers therefore
     * share one object and one captured context.
     */
    public synchronized static BusinessJRGMCbListener getInstance() {
        synchronized (BusinessJRGMCbListener.class) {
            if (mBusinessJRGMCbListener == null) {
                mBusinessJRGMCbListener = new BusinessJRGMCbListener();
            }
            return mBusinessJRGMCbListener;
        }
    }

    /**
     * Only logs the added group's id, version and state. Nothing is stored or sent to the app.
     */
    @Override
    public void onGroupAdd(JRGroupItem jrGroupItem) {
        if (jrGroupItem != null) {
            LogF.i(TAG, "onGroupAdd: " + jrGroupItem.groupChatId + " version: " + jrGroupItem.groupVersion + " groupState: " + jrGroupItem.groupState);
            if (jrGroupItem.groupState == 0) {
            }
        } else {
            LogF.e(TAG, "onGroupAdd: jrMessageItem is null");
        }
    }

    @Override
    public void onGroupRemove(final JRGroupItem jrGroupItem) {
        if (jrGroupItem != null) {
            LogF.i(TAG, "onGroupRemove: " + jrGroupItem.groupChatId + " version: " + jrGroupItem.groupVersion + " groupState :" + jrGroupItem.groupState);
            // Stored group info is looked up before branching. Its person and owner are copied
            // onto the incoming item, and its type and address steer the state-4 branch.
            GroupInfo gInfo = GroupInfoUtils.getInstance().getGroupInfoByID(jrGroupItem.groupChatId);
            jrGroupItem.subject = gInfo.getPerson();
            jrGroupItem.chairMan = gInfo.getOwner();


            // The group state picks the handler: 2 goes to the dissolution handler, 3 to the
            // kicked-out handler and 4 to the forced-dissolution handler. Any other state is only
            // logged above.
            if (jrGroupItem.groupState == 2) {
                handleAccedeAroupButGroupDissolution(jrGroupItem.groupChatId);
            } else if (jrGroupItem.groupState == 3) {
                handleKickedOutOfGroup(jrGroupItem.groupChatId);

                if (gInfo.getType() != 2 && gInfo.getType() == 3) {
                }
            } else if (jrGroupItem.groupState == 4) {
                // The forced-dissolution handler is keyed by the address stored in the local group
                // info, not by the callback's groupChatId.
                handleGroupBeForcedDissolution(gInfo.getAddress());
                if (gInfo.getType() == 2 || gInfo.getType() == 3) {
                    // The no-argument Handler binds to the calling thread's Looper, so this branch
                    // must run on a thread that has one. It only logs, 300 ms later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            LogF.e(TAG, "onGroupRemove: groupState is 4 ");
                        }
                    }, 300);
                }

            }
        } else {
            LogF.e(TAG, "onGroupRemove: jrMessageItem is null");
        }

    }

    /**
     * Only logs the update and whether it is a full one. Group data is not refreshed here.
     */
    @Override
    public void onGroupUpdate(JRGroupItem jrGroupItem, boolean isFully) {
        if (jrGroupItem != null) {
            LogF.i(TAG, "onGroupUpdate: " + jrGroupItem.groupChatId + " isFully: " + isFully + " version: " + jrGroupItem.groupVersion);
        } else {
            LogF.e(TAG, "onGroupUpdate: jrMessageItem is null isFully: " + isFully);
        }
    }

    @Override
    public void onGroupOperationResult(int operationType, boolean succeed, int reason, JRGroupItem item, Object param) {
        if (item != null) {
            // Operation types 1 to 10 each map to one result handler. Unknown types are logged and
            // produce no app message, and a null item skips dispatch entirely.
            if (operationType == 1) {
                handleGroupCreateResult(succeed, reason, item);
            } else if (operationType == 2) {
                handleGroupLeaveResult(succeed, reason, item);
            } else if (operationType == 3) {
                handleGroupModifyNameResult(succeed, reason, item);
            } else if (operationType == 4) {
                handleGroupModifyNikeNameResult(succeed, reason, item);
            } else if (operationType == 5) {
                handleGroupDissolveResult(succeed, reason, item);
            } else if (operationType == 6) {
                handleGroupRejectInviteResult(succeed, reason, item);
            } else if (operationType == 7) {
                handleGroupAcceptInviteResult(succeed, reason, item);
            } else if (operationType == 8) {
                handleGroupInviteResult(succeed, reason, item);
            } else if (operationType == 9) {
                handleGroupKickResult(succeed, reason, item);
            } else if (operationType == 10) {
                handleGroupModifyChairmanResult(succeed, reason, item);
            } else {
                LogF.e(TAG, "unhandle onGroupOperationResult: " + operationType);
            }
        } else {
            LogF.e(TAG, "onGroupOperationResult: jrMessageItem is null");
        }
    }

    /**
     * Only logs the subscription outcome and list size. The received list and version are not
     * stored.
     */
    @Override
    public void onGroupListSubResult(boolean succeed, ArrayList<JRGroupItem> groupList, int groupListVersion) {
        LogF.i(TAG, "onGroupListSubResult: succeed: " + succeed);
        if (groupList != null) {
            LogF.i(TAG, "onGroupListSubResult: groupList size : " + groupList.size());
        } else {
            LogF.e(TAG, "onGroupListSubResult: groupList is null");
        }
    }

    /**
     * On success it subscribes to the new group's session, credits the create-group bonus task
     * with the member count, inserts a group conversation and notifies the app with action 83. On
     * failure it sends action 84 with the reason.
     */
    private void handleGroupCreateResult(boolean succeed, int reason, JRGroupItem item) {
        if (succeed) {
            SdkWrapperManager.getConfWrapper().rcsImConfMSubsConf(item.sessIdentity, true);
            BonusPointsProxy.instance.getServiceInterface()
                    .triggerTask("task_id_create_group", item.members.size());
            Conversation conv = new Conversation(item.groupChatId);
            // Box type 8 and type 2 are the same conversation values that handleHttpJoinGroup
            // writes for groups joined over HTTP.
            conv.setDate(TimeUtil.currentTimeMillis(-1));

            conv.setBoxType(8);
            conv.setType(2);
            conv.setPerson(item.subject);
            ConversationUtils.insert(mContext, conv);

            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 83);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            bundleApp.putString("GROPU_CHAT_SUBJECT", item.subject);
            // The cast requires item.cookie to be a non-null Integer; anything else throws here,
            // before the app is notified. The failure branch depends on the same cast.
            bundleApp.putInt("USER_ID", (Integer) item.cookie);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupCreateResult: succeed");
        } else {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 84);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            bundleApp.putInt("USER_ID", (Integer) item.cookie);
            bundleApp.putInt("reason", reason);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupCreateResult: failed reason: " + reason);
        }
    }

    /**
     * Leave, rename, nickname change, dissolve and reject all follow one pattern: a success code
     * or a failure code plus the group id. For these five, the failure reason goes only to the
     * log, not into the Bundle.
     */
    private void handleGroupLeaveResult(boolean succeed, int reason, JRGroupItem item) {
        if (succeed) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 75);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupLeaveResult: succeed");
        } else {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 76);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupLeaveResult: failed reason: " + reason);
        }
    }

    private void handleGroupModifyNameResult(boolean succeed, int reason, JRGroupItem item) {
        if (succeed) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 143);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupModifyNameResult: succeed");
        } else {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 86);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupModifyNameResult: failed reason: " + reason);
        }
    }

    private void handleGroupModifyNikeNameResult(boolean succeed, int reason, JRGroupItem item) {
        if (succeed) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 145);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupModifyNikeNameResult: succeed");
        } else {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 88);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupModifyNikeNameResult: failed reason: " + reason);
        }
    }

    private void handleGroupDissolveResult(boolean succeed, int reason, JRGroupItem item) {
        if (succeed) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 80);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupDissolveResult: succeed");
        } else {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 81);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupDissolveResult: failed reason: " + reason);
        }
    }

    private void handleGroupRejectInviteResult(boolean succeed, int reason, JRGroupItem item) {
        if (succeed) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 70);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupRejectInviteResult: succeed");
        } else {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 71);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupRejectInviteResult: failed reason: " + reason);
        }
    }

    /**
     * On success the stored group info is updated with the group id as its address and join way 1.
     * It is persisted before the app gets action 129, so a reader reacting to the message sees the
     * updated record.
     */
    private void handleGroupAcceptInviteResult(boolean succeed, int reason, JRGroupItem item) {
        if (succeed) {
            GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(item.groupChatId);
            groupInfo.setAddress(item.groupChatId);
            groupInfo.setJointheway(1);
            GroupChatUtils.update(mContext, groupInfo);
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 129);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            String pcSubject = "";
            try {
                LogF.i(TAG, " rcsAcceptGroupInviteS pcSubject = " + item.subject);
                // The subject arrives URL-encoded, so "a%20b" or "a+b" both decode to "a b". If
                // decoding throws, for example on a bad "%" escape, the exception is logged and
                // the Bundle carries an empty subject instead.
                pcSubject = URLDecoder.decode(item.subject, "utf-8");
            } catch (Exception e) {
                LogF.e(TAG, " rcsAcceptGroupInviteS pcSubject = " + pcSubject + " exception:" + e.getLocalizedMessage());
            }
            bundleApp.putString("GROPU_CHAT_SUBJECT", pcSubject);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupAcceptInviteResult: succeed");

            // The session subscription happens only after the app has been notified. The failure
            // branch skips it and sends action 68 with the reason.
            SdkWrapperManager.getConfWrapper().rcsImConfMSubsConf(item.sessIdentity, true);
        } else {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 68);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            bundleApp.putInt("reason", reason);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupAcceptInviteResult: failed reason: " + reason);
        }
    }

    /**
     * The failure Bundle carries the reason under "STATE_CODE" rather than "reason". Kick and
     * chairman-change failures use the same key, so receivers must read that key for these three
     * operations.
     */
    private void handleGroupInviteResult(boolean succeed, int reason, JRGroupItem item) {
        if (succeed) {
            String groupChatId = item.groupChatId;
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 124);
            bundleApp.putString("GROUP_CHAT_ID", groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupInviteResult: succeed");
        } else {
            int errorCode = reason;
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 125);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            bundleApp.putInt("STATE_CODE", errorCode);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupInviteResult: failed reason: " + reason);
        }
    }

    /**
     * Success sends action 126. Failure sends action 101 with the reason as STATE_CODE.
     */
    private void handleGroupKickResult(boolean succeed, int reason, JRGroupItem item) {
        if (succeed) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 126);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupKickResult: succeed");
        } else {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 101);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            bundleApp.putInt("STATE_CODE", reason);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupKickResult: failed reason: " + reason);
        }
    }

    /**
     * Success sends action 147. Failure sends action 148 with the reason as STATE_CODE.
     */
    private void handleGroupModifyChairmanResult(boolean succeed, int reason, JRGroupItem item) {
        if (succeed) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 147);
            bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.i(TAG, "handleGroupModifyChairmanResult: succeed");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("action", 148);
            bundle.putString("GROUP_CHAT_ID", item.groupChatId);
            bundle.putInt("STATE_CODE", reason);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundle);
            LogF.i(TAG, "handleGroupModifyChairmanResult: failed reason: " + reason);
        }
    }

    /**群被强制解散，修改邀请状态*/
    private void handleGroupBeForcedDissolution(String groupID) {
        // The app is always told first. The invitation records are changed afterwards, and only
        // conditionally.
        Bundle bundleApp = new Bundle();
        bundleApp.putInt("action", 287);
        bundleApp.putString("GROUP_CHAT_ID", groupID);
        BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);


        // Both the system-message and group-invite tables are set to status 255/1 only when the
        // type-4 system-message query for this group returns -1. Any other result leaves the
        // invitations untouched.
        int querySysMsgAppointTypeStats = SysMsgUtils.querySysMsgAppointTypeStats(mContext, 4, groupID);

        if (querySysMsgAppointTypeStats == -1) {
            SysMsgUtils.updateGroupInvitation(mContext, groupID, 255, 1);
            GroupInviteUtils.updateGroupInvitation(mContext, groupID, 255, 1);
        }
    }

    /**参与的群被解散*/
    private boolean handleAccedeAroupButGroupDissolution(String groupID) {
        // Returns true unless stored group info exists with status 1 or -1. Only status 1 also
        // rewrites the invitation records and sends action 289; a missing record or any other
        // status does nothing besides returning true.
        boolean isInsertSystemConv = true;

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupID);

        if (groupInfo != null && groupInfo.getStatus() == 1) {
            //此时不需要系统会话
            isInsertSystemConv = false;
            //修改该条群聊邀请的状态
            SysMsgUtils.updateGroupInvitation(mContext, groupID, 255, 1);
            GroupInviteUtils.updateGroupInvitation(mContext, groupID, 255, 1);
            //插入消息提醒
            Bundle bundle = new Bundle();
            bundle.putInt("action", 289);
            bundle.putString("GROUP_CHAT_ID", groupID);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundle);

        } else if (groupInfo != null && groupInfo.getStatus() == -1) {
            isInsertSystemConv = false;
        }

        return isInsertSystemConv;
    }

    /**被踢出群聊*/
    private void handleKickedOutOfGroup(String groupID) {

        // Only notifies the app with action 288. No local group or conversation data is changed
        // here.
        Bundle bundleApp = new Bundle();
        bundleApp.putInt("action", 288);
        bundleApp.putString("GROUP_CHAT_ID", groupID);
        BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
    }


    /**
     * Only operation types 14 and 16 are handled. Every other type, and a null item, ends after
     * the log line above.
     */
    @Override
    public void onGroupHttpOperationlResult(int operationType, boolean succeed, int reason, JRGroupHttpItem item) {
        LogF.i(TAG, "onGroupHttpOperationlResult: operationType: " + operationType + " succeed: " + succeed + " reason: " + reason);
        if (item != null) {
            if (operationType == 14) {
                handleHttpJoinWall(succeed, reason, item);
            } else if (operationType == 16) {
                handleHttpJoinGroup(succeed, reason, item);
            }
        }
    }

    /**
     * One Bundle is shared by both branches. Success sends action 293 with the command key,
     * command id and two parallel lists of member phones and names; failure sends action 292 with
     * the reason and command key, but no command id.
     */
    private void handleHttpJoinWall(boolean succeed, int reason, JRGroupHttpItem item) {
        Bundle bundleApp = new Bundle();
        if (succeed) {
            ArrayList<String> memberPhons = new ArrayList<>();
            ArrayList<String> memberNames = new ArrayList<>();
            // With no members, both lists are sent empty but the success message is still sent.
            if (item.members != null && item.members.size() > 0) {
                String myPhon = MainProxy.instance.getServiceInterface().getLoginUserName();
                // strip the country code prefix from the login number
                if (!TextUtils.isEmpty(myPhon)) {
                    // Only one prefix is removed, tried in the order shown. For example
                    // "+85212345" becomes "12345", and "8612345" becomes "12345". A number with
                    // none of these prefixes is kept as is.
                    if (myPhon.startsWith("+852")) {
                        myPhon = myPhon.substring("+852".length());
                    } else if (myPhon.startsWith("852")) {
                        myPhon = myPhon.substring("852".length());
                    } else if (myPhon.startsWith("+86")) {
                        myPhon = myPhon.substring("+86".length());
                    } else if (myPhon.startsWith("86")) {
                        myPhon = myPhon.substring("86".length());
                    }
                }

                // A member whose number ends with the stripped login number is inserted at index
                // 0, using the unstripped login name as its phone. Others are appended with a
                // dialable number. Names are inserted at the same index, so both lists stay
                // aligned. For example, members [A, me, B] give phones [login, A', B'] and names
                // [me's name, A's name, B's name]. If several members match, the last match ends
                // up first.
                for (int i = 0; i < item.members.size(); i++) {
                    if (item.members.get(i).number.endsWith(myPhon)) {
                        memberPhons.add(0, MainProxy.instance.getServiceInterface().getLoginUserName());
                        // A missing display name becomes "" so the name list keeps the same length
                        // as the phone list.
                        if (item.members.get(i).displayName == null) {
                            memberNames.add(0, "");
                        } else {
                            memberNames.add(0, item.members.get(i).displayName);
                        }
                        LogF.d(TAG, "handleHttpJoinWall item.members name " + item.members.get(i).displayName);
                    } else {
                        memberPhons.add(NumberUtils.getDialablePhoneWithCountryCode(item.members.get(i).number));
                        if (item.members.get(i).displayName == null) {
                            memberNames.add("");
                        } else {
                            memberNames.add(item.members.get(i).displayName);
                        }
                        LogF.d(TAG, "handleHttpJoinWall item.members name " + item.members.get(i).displayName);
                    }
                }
            }
            bundleApp.putInt("action", 293);
            bundleApp.putInt("COMMAND_KEY", item.command);
            bundleApp.putString("COMMAND_ID", item.commandId);
            bundleApp.putStringArrayList("MEMBERS_PHON", memberPhons);
            bundleApp.putStringArrayList("MEMBERS_NAME", memberNames);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
        } else {
            bundleApp.putInt("action", 292);
            bundleApp.putInt("reason", reason);
            bundleApp.putInt("COMMAND_KEY", item.command);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.d(TAG, "handleHttpJoinWall reason " + reason);
        }
    }

    /**
     * Work is done only when the result carries a non-empty session identity. A success without
     * one sends nothing to the app and is only logged; a failure sends action 295 with the command
     * id and reason.
     */
    private void handleHttpJoinGroup(boolean succeed, int reason, JRGroupHttpItem item) {
        Bundle bundleApp = new Bundle();
        if (succeed) {
            if (!TextUtils.isEmpty(item.sessidentity)) {
                Conversation conv = new Conversation(item.groupChatId);
                conv.setDate(TimeManager.currentTimeMillis());
                conv.setPerson(item.groupName);
                conv.setBoxType(8);
                conv.setType(2);
                ConversationUtils.insert(mContext, conv);

                // The stored group info is completed from the HTTP result and saved. It gets the
                // session identity, the group id as address, the command id and name, member count
                // 1, status 2 and type 1.
                GroupInfo info = GroupInfoUtils.getInstance().getGroupInfoByID(item.groupChatId);
                if (info.getStatus() == 1) {
                    JRGroupItem ji = new JRGroupItem();
                    ji.groupChatId = item.groupChatId;
                }
                info.setIdentify(item.sessidentity);
                info.setAddress(item.groupChatId);

                // A join way already set, such as 1 from the accept-invite path, is kept. Only the
                // unset value -1 is replaced with 5.
                if (info.getJointheway() == -1) {
                    info.setJointheway(5);
                }
                LogF.i(TAG, "handleHttpJoinWall getJointheway = " + info.getJointheway());
                info.setCommondId(item.commandId);
                info.setPerson(item.groupName);
                info.setMemberCount(1);
                info.setStatus(2);
                info.setType(1);

                GroupInfoUtils.getInstance().insertGroup(info);
                // pad the command to four digits with leading zeros
                if (String.valueOf(item.command).length() < 4) {
                    String s0 = "0000";
                    s0 = s0.substring(0, 4 - String.valueOf(item.command).length()) + String.valueOf(item.command);
                    LogF.i(TAG, "handleHttpJoinWall sessidentity s0 " + s0);
                    RcsImServiceBinder.commandIDCache.put(item.groupChatId, s0);
                } else {
                    RcsImServiceBinder.commandIDCache.put(item.groupChatId, String.valueOf(item.command));
                }

                // The app is notified only after the conversation, group info and command cache
                // are all written. The session subscription follows the notification.
                bundleApp.putInt("action", 296);
                bundleApp.putString("COMMAND_ID", item.commandId);
                bundleApp.putString("GROPU_CHAT_SUBJECT", item.groupName);
                bundleApp.putString("GROUP_CHAT_ID", item.groupChatId);
                bundleApp.putString("GROUP_CHAT_SESSIDENTITY", item.sessidentity);
                BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
                SdkWrapperManager.getConfWrapper().rcsImConfMSubsConf(item.sessidentity, true);
            }
            LogF.d(TAG, "handleHttpJoinWall sessidentity " + item.sessidentity);
        } else {
            bundleApp.putInt("action", 295);
            bundleApp.putString("COMMAND_ID", item.commandId);
            bundleApp.putInt("reason", reason);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
            LogF.d(TAG, "handleHttpJoinWall reason " + reason);
        }
    }
}
