/*
 * Static helpers that turn group-chat operations into messages for the IPC channel. Nearly every
 * method builds a fresh SendServiceMsg, sets an integer action code, puts its arguments into the
 * message bundle under fixed string keys, and hands it to the IPCUtils singleton's send. The two
 * groupSubInfoS overloads differ: they never build a message and instead pass the session identify
 * to the GroupInfoAction singleton, after an optional filter against
 * RcsImServiceBinder.groupSubIdentifyCache. The methods keep no state between calls apart from the
 * shared log tag, so they need no calling order. Many of them reuse the same keys, such as
 * "GROUP_CHAT_ID" and "PARTICIPANT_URI", so the receiver must tell requests apart by the action
 * code alone.
 */
package com.ixvono.business.util;

import android.text.TextUtils;

import com.chinamobile.newmessage.groupmanage.GroupInfoAction;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.common.utils.LogF;

public class GroupOperationUtils {
    private static String TAG = "GroupOperationUtils";

    /**
     * Sends an action with an empty bundle, so the receiver gets nothing but the action code 11.
     */
    public static void groupListSub() {
        LogF.i(TAG, "groupListSub");
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 11;
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    /**
     * Filters before subscribing: TextUtils.isEmpty rejects both null and "", and an identify
     * already in groupSubIdentifyCache is skipped. For example, "abc" passes only if the cache
     * lacks it, and then it is queued with putInHead true. Anything filtered out is dropped
     * without a log line.
     */
    public static void groupSubInfoS(String sessIdentify) {
        if ((!TextUtils.isEmpty(sessIdentify))
                && !RcsImServiceBinder.groupSubIdentifyCache.contains(sessIdentify)) {
            LogF.i(TAG, "groupSubInfoS sessIdentify:" + sessIdentify);
            groupSubInfoS(sessIdentify, true);
        }
    }

    /**
     * Applies no empty or cache check, so callers that use this overload directly bypass the
     * filter above and also choose putInHead themselves.
     */
    public static void groupSubInfoS(String sessIdentify, boolean putInHead) {
        LogF.i(TAG, "groupSubInfoS sessIdentify:" + sessIdentify + " putInHead:" + putInHead);
        GroupInfoAction.getInstance().consumeAction(sessIdentify, putInHead);
    }

    /**
     * Unlike groupSubInfoS, this sends straight over IPC and carries the identify under
     * "GROUP_CHAT_IDENTIFY", a key no other method here uses.
     */
    public static void groupSubInfoU(String sessId) {
        LogF.i(TAG, "groupSubInfoU sessId:" + sessId);
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 12;
        sendServiceMsg.bundle.putString("GROUP_CHAT_IDENTIFY", sessId);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    /**
     * Only this method puts a numeric "USER_ID" into the bundle; the subject and participant list
     * go in as single strings, so any list formatting is left to the caller.
     */
    public static void creatGroupU(int id, String pcSubject, String pcPartpList) {
        LogF.i(TAG, "creatingGroups id :" + id + " pcSubject:" + pcSubject + " pcPartpList:"
                + pcPartpList);
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 82;
        sendServiceMsg.bundle.putInt("USER_ID", id);
        sendServiceMsg.bundle.putString("GROPU_CHAT_SUBJECT", pcSubject);
        sendServiceMsg.bundle.putString("GROPU_CHAT_PARTICIPANT_LIST", pcPartpList);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    public static void invitedMembersU(String address, String pcUri) {
        LogF.i(TAG, "invitedMembersU address:" + address + " pcUri:" + pcUri);
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 95;
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID", address);
        sendServiceMsg.bundle.putString("PARTICIPANT_URI", pcUri);
        IPCUtils.getInstance().send(sendServiceMsg);
    }
    /**
     * Same message as the two-argument overload with the same action 95, plus an extra
     * "group_sysmsg_body" string. The log line leaves the body out.
     */
    public static void invitedMembersU(String address, String pcUri,String body) {
        LogF.i(TAG, "invitedMembersU address:" + address + " pcUri:" + pcUri);
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 95;
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID", address);
        sendServiceMsg.bundle.putString("PARTICIPANT_URI", pcUri);
        sendServiceMsg.bundle.putString("group_sysmsg_body", body);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    /**
     * Unlike the invite methods, this logs nothing, so removals leave no trace in the log.
     */
    public static void deleteMembersU(String address, String pcUri) {
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 99;
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID", address);
        sendServiceMsg.bundle.putString("PARTICIPANT_URI", pcUri);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    public static void exitGroupU(String address) {
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 72;
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID", address);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    public static void disbandmentGroupU(String adderss) {
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 77;
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID", adderss);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    public static void modifyGroupNameU(String address, String pcSubject) {
        LogF.i(TAG, "modifyGroupName address:" + address + " pcSubject:" + pcSubject);
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 85;
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID", address);
        // Reuses the subject key from creatGroupU, so a rename and a creation share that key and
        // differ only by action code.
        sendServiceMsg.bundle.putString("GROPU_CHAT_SUBJECT", pcSubject);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    public static void modifyPersonalGroupNickNameU(String address, String nickName) {
        LogF.i(TAG, "modifyPersonalGroupNickNameU address:" + address + " nickName:"
                + nickName);
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 87;
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID", address);
        sendServiceMsg.bundle.putString("GROUP_CHAT_DISPLAY_NAME", nickName);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    public static void transferGroupOwnerU(String adderss, String pcUri) {
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 89;
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID", adderss);
        sendServiceMsg.bundle.putString("PARTICIPANT_URI", pcUri);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    public static void acceptGroupInviteU(String adderss,String inviter){
        // The one action code kept as a named local constant; the other methods write their codes
        // inline.
        final int ACTION_IPC_TO_SYSTEM_GROUP_ACCEPT_INVITE = 67; //IPC->System接收群聊入群
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = ACTION_IPC_TO_SYSTEM_GROUP_ACCEPT_INVITE;
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID",adderss);
        // The inviter goes under "PARTICIPANT_URI", the same key that invite, delete and transfer
        // use for the member being acted on.
        sendServiceMsg.bundle.putString("PARTICIPANT_URI",inviter);
        IPCUtils.getInstance().send(sendServiceMsg);
    }
    public static void joinIconWallU(double location,double latitude,String command){
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 291;
        // The doubles are narrowed to float before they go into the bundle, which keeps about
        // seven significant digits; for example 113.123456789 arrives as roughly 113.12346.
        sendServiceMsg.bundle.putFloat("LOCATION",(float)location);
        sendServiceMsg.bundle.putFloat("LATITUDE",(float)latitude);
        sendServiceMsg.bundle.putString("COMMAND_KEY",command);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    public static void joinGroupU(double location,double latitude,String command,String commandID){
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 294;
        sendServiceMsg.bundle.putFloat("LOCATION",(float)location);
        sendServiceMsg.bundle.putFloat("LATITUDE",(float)latitude);
        sendServiceMsg.bundle.putString("COMMAND_KEY",command);
        // commandID is stored under "GROUP_CHAT_ID", so the receiver reads it as a group id and
        // not as a separate command field.
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID",commandID);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    public static void quitIconWallU(String token,double location,double latitude,String command,String commandID){
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 297;
        sendServiceMsg.bundle.putString("TOKEN",token);
        sendServiceMsg.bundle.putFloat("LOCATION",(float)location);
        sendServiceMsg.bundle.putFloat("LATITUDE",(float)latitude);
        sendServiceMsg.bundle.putString("COMMAND_KEY",command);
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID",commandID);
        // The source is always the literal "RCS", whatever the caller passes.
        sendServiceMsg.bundle.putString("SOURCEDATA", "RCS");
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    /**
     * 创建二维码
     */
    public static void createGroupQRcode(String groupID) {
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 320;
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID", groupID);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    /**
     * 扫描二维码
     */
    public static void scanGroupQRcode(String uuid, String scanRelut) {
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 323;
        // The key "uuid" is lower case here and in adoptQRcodeJoinGroup, unlike the upper-case
        // keys used elsewhere.
        sendServiceMsg.bundle.putString("uuid", uuid);
        sendServiceMsg.bundle.putString("RESULT", scanRelut);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    /**
     * 点击扫描结果加群
     */
    public static void adoptQRcodeJoinGroup(String groupID, String groupUri, String groupName, int groupType,
                                            String uuid, String referBy,String myName) {
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 326;
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID", groupID);
        sendServiceMsg.bundle.putString("GROUP_CHAT_URI", groupUri);
        sendServiceMsg.bundle.putString("GROPU_CHAT_SUBJECT", groupName);
        sendServiceMsg.bundle.putInt("GROUP_TYPE", groupType);
        sendServiceMsg.bundle.putString("MEMBERS_NAME", myName);
        sendServiceMsg.bundle.putString("uuid", uuid);
        // referBy goes under "RESULT", the same key scanGroupQRcode uses for the scan result, so
        // the action code alone decides how the receiver reads it.
        sendServiceMsg.bundle.putString("RESULT", referBy);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    /**
     * 创建群密码/短信密码加入群
     */
    public static void creatGroupPassWrod(String groupId) {
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 339;
        sendServiceMsg.bundle.putString("GROUP_CHAT_ID", groupId);
        IPCUtils.getInstance().send(sendServiceMsg);
    }
}
