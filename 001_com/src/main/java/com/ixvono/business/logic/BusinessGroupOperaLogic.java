/*
 * Takes group-chat requests from the app side of the service and turns each one into a call on the
 * group SDK. When the class loads, the static action list is filled. initActionListener registers
 * each action code with the base logic, and onReceiveAction sends an incoming message to the
 * handler for its code. The member and session handlers read ids from the message bundle, look up
 * the cached GroupInfo, URL-encode its subject and build an item with JRGroupItemBuilder. When the
 * SDK call returns false or an empty id, they send a failure action back to the app through
 * sendMsgToApp. The static wrapper and context are set only when getInstence first builds the
 * singleton.
 */
package com.ixvono.business.logic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.rcs.jrsdk.JRGroup;
import com.zenrimex.rcs.jrsdk.JRGroupHttpItem;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.listener.BusinessMsgCbListener;
import com.ixvono.business.logic.common.BusinessBaseLogic;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.JRGroupItemBuilder;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.juphoonwrapper.IConfWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.util.RcsURLEncoder;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusinessGroupOperaLogic extends BusinessBaseLogic{
    /**
     * Assigned in the constructor, so it holds a value once getInstence has run. The two
     * subscription handlers call through it.
     */
    private static IConfWrapper sConfWrapper = null;
    /**
     * Holds the running RcsService. It is used only as the context for reading and writing the
     * stored group-list version.
     */
    private static Context mContext = null;

    private static BusinessGroupOperaLogic sConfLogic;
    private final static String TAG="BusinessGroupOperaLogic";
    public static int sGroupVersion = 0;
    public static boolean isSync = false;

    private BusinessGroupOperaLogic() {
        sConfWrapper = SdkWrapperManager.getConfWrapper();
        mContext = RcsService.getService();
    }

    // 响应成功
    private static final int OPERATION_SUCCESS_CODE = 0;
    // 失败，无原因
    private static final int OPERATION_NO_REASON_CODE = -1;

    /**
     * Builds the instance lazily on the first call. That first call is also what fills
     * sConfWrapper and mContext, so it must come before any handler uses them.
     */
    public static BusinessGroupOperaLogic getInstence() {
        if (null == sConfLogic) {
            sConfLogic = new BusinessGroupOperaLogic();
        }
        return sConfLogic;
    }

    /**
     * Holds the action codes this logic listens for. A code added here also needs a branch in
     * onReceiveAction; otherwise messages with that code are registered but do nothing.
     */
    private static List<Integer> sActions = new ArrayList<Integer>();
    static {
        sActions.add(11);// 订阅本地群聊列表
        sActions.add(12);// 订阅单个群聊相关信息
        sActions.add(82);// 创建群聊
        sActions.add(95);// 邀请群成员
        sActions.add(99);// 删除群成员
        sActions.add(72);// 退出群聊
        sActions.add(77);// 解散群聊
        sActions.add(85);// 修改群聊名称
        sActions.add(87);// 修改个人在群聊中名称
        sActions.add(89);// 转让群主
        sActions.add(67);// 同意入群邀请

        sActions.add(291); // 加入 icon wall
        sActions.add(294); // 加入群组
        sActions.add(297);// 退出 icon wall
    }

    @Override
    public void initActionListener() {
        // Registers every code in sActions with the base class, so that messages carrying those
        // codes are delivered to onReceiveAction.
        for (int action : sActions) {
            addActionListener(action);
        }
    }

    @Override
    public void onReceiveAction(SendServiceMsg msg) {
        // Matches on the exact action code. A code with no branch falls through silently, with no
        // reply to the app.
        int action = msg.action;
        LogF.d(TAG, "onReceiveAction action：" + action);

        if (action == 11) {
            rcsGroupListSubS(msg);
        }else if(action==12){
            rcsGroupInfoSubS(msg);
        }else if(action==82){
            rcsCreatGroupS(msg);
        }else if(action==95){
            rcsInvitedMembersS(msg);
        }else if(action==99){
            rcsDeleteMembersS(msg);
        }else if(action==72){
            rcsExitGroupS(msg);
        }else if(action==77){
            rcsDisbandmentGroupS(msg);
        }else if(action==85){
            rcsModifyGroupNameS(msg);
        }else if(action==87){
            rcsModifyPersonalGroupNickNameS(msg);
        }else if(action==89){
            rcsTransferGroupOwnerS(msg);
        }else if(action==67){
            rcsAcceptGroupInviteS(msg);
        }else if(action==291){
            rcsJoinIconWallS(msg);
        }else if(action==294){
            rcsJoinGroupS(msg);
        }else if(action==297){
            rcsQuitIconWallS(msg);
        }
    }

    /**
     * 订阅群列表
     */
    public void rcsGroupListSubS(SendServiceMsg msg) {
        // canSubscribeGroupList is a gate shared with BusinessMsgCbListener. It is cleared before
        // the request is made. In this method it is set back to true only when the request fails
        // to start, so a repeat call while the flag is false returns at once.
        if (!BusinessMsgCbListener.canSubscribeGroupList) {
            LogF.d(TAG, "rcsImConfMSubsConfLst 上次群订阅还没回调");
            return;
        } else {
            BusinessMsgCbListener.canSubscribeGroupList = false;
        }
        int version;

        // With no cached groups, the stored version is reset to 0 and 0 is sent. Otherwise the
        // version saved under "group_list_version" plus the login user name is sent. For example,
        // a user with cached groups and a saved value of 7 subscribes with version 7.
        HashMap<String, GroupInfo> groupMap= GroupInfoUtils.getInstance().getGroupListMap(2);
        if (groupMap.size()==0) {
            LogF.d(TAG, "rcsImConfMSubsConfLst 本地列表为空");
            version =0;
            SharePreferenceUtils.setDBParam(mContext, "group_list_version"+ MainProxy.instance.getServiceInterface().getLoginUserName(), version);
        } else {
            version = (Integer) SharePreferenceUtils.getDBParam(mContext,"group_list_version"+ MainProxy.instance.getServiceInterface().getLoginUserName(), 0);
        }
        int result = sConfWrapper.rcsImConfMSubsConfLst(version);
        LogF.i(TAG, "rcsImConfMSubsConfLst result:" + result + "  version:" + version);
        // Any non-zero result reopens the gate and reports action 14 to the app with an otherwise
        // empty bundle. A zero result sends nothing from here.
        if (result != OPERATION_SUCCESS_CODE) {
            BusinessMsgCbListener.canSubscribeGroupList = true;
            Bundle bundle = new Bundle();
            notifyMessages(14, bundle);
        }
    }


    /**
     * 订阅群成员
     */
    public void rcsGroupInfoSubS(SendServiceMsg msg) {
        // Subscribes to a single session, identified by the GROUP_CHAT_IDENTIFY value, with the
        // flag set to true.
        String sessId = msg.bundle.getString("GROUP_CHAT_IDENTIFY");
        sConfWrapper.rcsImConfMSubsConf(sessId, true);
    }


    /**
     * 创建群聊会话
     */
    public void rcsCreatGroupS(SendServiceMsg msg) {
        // The USER_ID value serves as the request cookie. It is echoed back in the failure bundle
        // so the app can match the reply to its request.
        int cookie = msg.bundle.getInt("USER_ID");
        String pcSubject = msg.bundle.getString("GROPU_CHAT_SUBJECT");
        String pcPartpList = msg.bundle.getString("GROPU_CHAT_PARTICIPANT_LIST");
        // Participants arrive as one semicolon-separated string, so "a;b" becomes two entries.
        // Each entry is replaced in place by its dialable form with country code before it is
        // added to the item.
        String[] ps = pcPartpList.split(";");
        for (int i = 0; i < ps.length; i++) {
            ps[i] = NumberUtils.getDialablePhoneWithCountryCode(ps[i]);
        }
        // If encoding throws, the exception is logged and the raw subject is kept, so the create
        // call still goes ahead.
        try {
            LogF.i(TAG, " rcsImSessEstabU pcSubject = " + pcSubject);
            pcSubject = RcsURLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, " rcsImSessEstabU pcSubject = " + pcSubject+" exception:"+e.getLocalizedMessage());
        }
        // create returns the new group id. A null or empty id means the request did not start, and
        // only that case is reported to the app here, as action 84.
        String groupid = JRGroup.getInstance().create(new JRGroupItemBuilder(null)
                .cookie(cookie).subject(pcSubject).members1(ps, 0).build());
        LogF.i(TAG, "rcsImSessEstabU groupid: " + groupid+" pcSubject : "+pcSubject);
        if (TextUtils.isEmpty(groupid)) {
            LogF.i(TAG, "rcsImSessEstabU 创建群调用  fail cookie = " + cookie);
            Bundle bundle = new Bundle();
            bundle.putString("GROUP_CHAT_ID", groupid);
            bundle.putInt("USER_ID", cookie);
            notifyMessages(84, bundle);
        }
    }


    /**
     * 邀请成员
     */
    public void rcsInvitedMembersS(SendServiceMsg msg) {
        String groupChatId = msg.bundle.getString("GROUP_CHAT_ID");
        String pcPartpList = msg.bundle.getString("PARTICIPANT_URI");
        // list receives the same converted numbers as ps. ps becomes the item's members, while
        // list is passed to invite as a separate argument.
        ArrayList<String> list = new ArrayList<String>();
        String[] ps = pcPartpList.split(";");
        for (int i = 0; i < ps.length; i++) {
            ps[i] = NumberUtils.getDialablePhoneWithCountryCode(ps[i]);
            list.add(ps[i]);
        }
        LogF.i(TAG, "rcsInvitedMembersS groupChatId:" + groupChatId+" size:"+list.size());
        // The group must already be in the GroupInfoUtils cache, because its fields are read with
        // no null check. getPerson supplies the subject, and the identity, version and type are
        // copied into the item.
        GroupInfo info=GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
        String  pcSubject=info.getPerson();
        try {
            LogF.i(TAG, " rcsInvitedMembersS pcSubject = " + pcSubject);
            pcSubject = RcsURLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, " rcsInvitedMembersS pcSubject = " + pcSubject+" exception:"+e.getLocalizedMessage());
        }
        boolean ret = JRGroup.getInstance().invite(new JRGroupItemBuilder(groupChatId)
                .members1(ps, 0).subject(pcSubject).sessIdentity(info.getIdentify())
                .groupVersion(info.getVersion())
                .groupType(info.getType())
                .build(), list);
        LogF.i(TAG, "rcsInvitedMembersS ret : " + ret+" pcSubject:"+pcSubject);
        // Builds the bundle by hand with action 125. The effect is the same as calling
        // notifyMessages.
        if (!ret) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 125);
            bundleApp.putString("GROUP_CHAT_ID", groupChatId);
            sendMsgToApp(bundleApp);
        }
    }


    /**
     * 删除群成员
     */
    public void rcsDeleteMembersS(SendServiceMsg msg) {
        String groupChatId = msg.bundle.getString("GROUP_CHAT_ID");
        String pcPartpList = msg.bundle.getString("PARTICIPANT_URI");
        // Members are normalised with formatPhone here rather than the country-code conversion
        // used for invites. They are passed only as the kick list and are not set on the item.
        String[] ps = pcPartpList.split(";");
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < ps.length; i++) {
            list.add(NumberUtils.formatPhone(ps[i]));
        }
        LogF.i(TAG, "rcsDeleteMembersS groupChatId : " + groupChatId+" size :"+list.size());
        GroupInfo info=GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
        String  pcSubject=info.getPerson();

        try {
            LogF.i(TAG, " rcsDeleteMembersS pcSubject = " + pcSubject);
            pcSubject = RcsURLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, " rcsDeleteMembersS pcSubject = " + pcSubject+" exception:"+e.getLocalizedMessage());
        }
        // The item carries the encoded subject, session identity, version and type of the cached
        // group. On a false return the app gets action 101.
        boolean ret = JRGroup.getInstance().kick(new JRGroupItemBuilder(groupChatId)
                .subject(pcSubject).sessIdentity(info.getIdentify())
                .groupVersion(info.getVersion())
                .groupType(info.getType())
                .build(), list);
        LogF.i(TAG, "rcsImSessEplPartpU: ret : " + ret+" pcSubject: "+pcSubject);
        if (!ret) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 101);
            bundleApp.putString("GROUP_CHAT_ID", groupChatId);
            sendMsgToApp(bundleApp);
        }
    }


    /**
     * 退出群聊
     */
    public void rcsExitGroupS(SendServiceMsg msg) {
        String groupChatId = msg.bundle.getString("GROUP_CHAT_ID");
        LogF.i(TAG, "rcsImSessLeave groupChatId : " + groupChatId);
        GroupInfo info=GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
        String  pcSubject=info.getPerson();
        try {
            LogF.i(TAG, " rcsImSessLeave pcSubject = " + pcSubject);
            pcSubject = RcsURLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, " rcsImSessLeave pcSubject = " + pcSubject+" exception:"+e.getLocalizedMessage());
        }
        // Unlike the other session calls, leave also passes the cached owner as chairMan. A false
        // return is reported as action 76.
        boolean ret = JRGroup.getInstance().leave(new JRGroupItemBuilder(groupChatId)
                .subject(pcSubject)
                .chairMan(info.getOwner())
                .sessIdentity(info.getIdentify())
                .groupVersion(info.getVersion())
                .groupType(info.getType())
                .build());
        LogF.i(TAG, "rcsImSessLeave: ret : " + ret+" pcSubject : "+pcSubject);
        if (!ret) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 76);
            bundleApp.putString("GROUP_CHAT_ID", groupChatId);
            sendMsgToApp(bundleApp);
        }
    }


    /**
     * 解散群聊
     */
    public void rcsDisbandmentGroupS(SendServiceMsg msg) {
        String groupChatId = msg.bundle.getString("GROUP_CHAT_ID");
        LogF.i(TAG, "rcsImSessDissolve: groupChatId : " + groupChatId);
        GroupInfo info=GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
        String  pcSubject=info.getPerson();
        try {
            LogF.i(TAG, " rcsImSessDissolve pcSubject = " + pcSubject);
            pcSubject = RcsURLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, " rcsImSessDissolve pcSubject = " + pcSubject+" exception:"+e.getLocalizedMessage());
        }
        // Builds the same subject, identity, version and type item as leave, but without the
        // owner. Failure is reported as action 81.
        boolean ret = JRGroup.getInstance().dissolve(new JRGroupItemBuilder(groupChatId)
                .subject(pcSubject)
                .sessIdentity(info.getIdentify())
                .groupVersion(info.getVersion())
                .groupType(info.getType())
                .build());
        LogF.i(TAG, "rcsImSessDissolve: ret : " + ret+" pcSubject : "+pcSubject);
        if (!ret) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 81);
            bundleApp.putString("GROUP_CHAT_ID", groupChatId);
            sendMsgToApp(bundleApp);
        }
    }


    /**
     * 修改群名称
     */
    public void rcsModifyGroupNameS(SendServiceMsg msg) {
        String subject = msg.bundle.getString("GROPU_CHAT_SUBJECT");
        String groupId=msg.bundle.getString("GROUP_CHAT_ID");
        GroupInfo info=GroupInfoUtils.getInstance().getGroupInfoByID(groupId);
        LogF.i(TAG, "rcsImSessMdfySubject groupId:" + groupId+" identify:"+info.getIdentify()+" name:"+subject);
        // The new subject comes straight from the bundle and is not URL-encoded. It is set on the
        // item and also passed as the name argument. On failure, action 86 carries the group id.
        boolean ret = JRGroup.getInstance().modifyGroupName(new JRGroupItemBuilder(groupId)
                .sessIdentity(info.getIdentify()).subject(subject).build(), subject);
        LogF.i(TAG, "rcsImSessMdfySubject: ret : " + ret + " subject : " + subject);
        if (!ret) {
            Bundle bundle = new Bundle();
            bundle.putString("GROUP_CHAT_ID", groupId);
            notifyMessages(86, bundle);
        }
    }


    /**
     * 修改群内昵称
     */
    public void rcsModifyPersonalGroupNickNameS(SendServiceMsg msg) {
        String pcDispName = msg.bundle.getString("GROUP_CHAT_DISPLAY_NAME");
        String groupId=msg.bundle.getString("GROUP_CHAT_ID");
        GroupInfo info=GroupInfoUtils.getInstance().getGroupInfoByID(groupId);
        LogF.i(TAG, "rcsImSessMdfyDispName groupId:" + groupId+" identify:"+info.getIdentify()+" name:"+pcDispName);
        // The item carries only the session identity, and the display name is passed on its own.
        // Failure sends action 88.
        boolean ret = JRGroup.getInstance().modifyNickName(new JRGroupItemBuilder(groupId)
                .sessIdentity(info.getIdentify()).build(), pcDispName);
        LogF.i(TAG, "rcsImSessMdfyDispName: ret : " + ret + " pcDispName : " + pcDispName);
        if (!ret) {
            Bundle bundle = new Bundle();
            bundle.putString("GROUP_CHAT_ID", groupId);
            notifyMessages(88, bundle);
        }
    }


    /**
     * 转让群主
     */
    public void rcsTransferGroupOwnerS(SendServiceMsg msg) {
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        // Normalises the single participant URI with formatPhone before passing it as the new
        // chairman. A false return sends action 148.
        pcUri = NumberUtils.formatPhone(pcUri);
        String groupId=msg.bundle.getString("GROUP_CHAT_ID");
        GroupInfo info=GroupInfoUtils.getInstance().getGroupInfoByID(groupId);
        LogF.i(TAG, "rcsImSessMdfyChairMan: groupChatId : " + groupId+" pcUri:"+pcUri+" identify:"+info.getIdentify());
        boolean ret = JRGroup.getInstance().modifyChairman(new JRGroupItemBuilder(groupId)
                .sessIdentity(info.getIdentify()).build(), pcUri);
        LogF.i(TAG, "rcsImSessMdfyChairMan: ret : " + ret);
        if (!ret) {
            Bundle bundle = new Bundle();
            bundle.putString("GROUP_CHAT_ID", groupId);
            notifyMessages(148, bundle);
        }
    }


    /**
     * 同意入群邀请
     */
    public void rcsAcceptGroupInviteS(SendServiceMsg msg) {
        String groupId = msg.bundle.getString("GROUP_CHAT_ID");
        GroupInfo info=GroupInfoUtils.getInstance().getGroupInfoByID(groupId);
        LogF.i(TAG, "rcsAcceptGroupInviteS groupChatId : " + groupId+" identity:"+info.getIdentify());
        String  pcSubject=info.getPerson();
        try {
            LogF.i(TAG, " rcsAcceptGroupInviteS pcSubject = " + pcSubject);
            pcSubject = RcsURLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, " rcsAcceptGroupInviteS pcSubject = " + pcSubject+" exception:"+e.getLocalizedMessage());
        }
        // Accepting uses the cached group's encoded subject, identity, version and type.
        boolean ret = JRGroup.getInstance().acceptInvite(new JRGroupItemBuilder(groupId)
                .subject(pcSubject)
                .sessIdentity(info.getIdentify())
                .groupVersion(info.getVersion())
                .groupType(info.getType())
                .build());
        LogF.i(TAG, "rcsAcceptGroupInviteS: ret : " + ret+" pcSubject : "+pcSubject);
        if (!ret) {
            Bundle bundle = new Bundle();
            bundle.putString("GROUP_CHAT_ID", groupId);
            // The failure bundle for action 68 carries OPERATION_NO_REASON_CODE (-1) under
            // "reason", since the SDK call returns only a boolean.
            bundle.putInt("reason", OPERATION_NO_REASON_CODE);
            notifyMessages(68, bundle);
        }
    }

    /**
     * 加入一个 IconWall
     */
    public void rcsJoinIconWallS(SendServiceMsg msg) {
        // The bundle's LOCATION value becomes the longitude and LATITUDE the latitude. The token
        // is passed to the SDK separately and is not stored on the item.
        int command = msg.bundle.getInt("COMMAND_KEY");
        float longitude = msg.bundle.getFloat("LOCATION");
        float latitude = msg.bundle.getFloat("LATITUDE");
        String sourceData = msg.bundle.getString("SOURCEDATA");
        String token = msg.bundle.getString("TOKEN");
        JRGroupHttpItem item = new JRGroupHttpItem();
        item.command = command;
        item.longitude = longitude;
        item.latitude = latitude;
        item.sourceData = sourceData;
        LogF.i(TAG, "rcsJoinIconWall command = " + command + " longitude = " + longitude
                + " latitude = " + latitude + " sourceData = " + sourceData);

        boolean ret = JRGroup.getInstance().joinIconWall(item, token);
        LogF.e(TAG, "rcsJoinIconWall ret = " + ret);
        if (!ret) {
            Bundle bundle = new Bundle();
            // The failure bundle echoes the command value so the app can tell which request
            // failed, and it is sent as action 292.
            bundle.putInt("COMMAND_KEY", command);

            notifyMessages(292, bundle);
        }
    }

    /**
     * 加入 ICON WALL 获取群会话
     */
    public void rcsJoinGroupS(SendServiceMsg msg) {
        int command = msg.bundle.getInt("COMMAND_KEY");
        float longitude = msg.bundle.getFloat("LOCATION");
        float latitude = msg.bundle.getFloat("LATITUDE");
        String sourceData = msg.bundle.getString("SOURCEDATA");
        String token = msg.bundle.getString("TOKEN");
        // The GROUP_CHAT_ID value is used as the item's commandId. It is returned under the key
        // COMMAND_ID when joinGroup fails.
        String commandID = msg.bundle.getString("GROUP_CHAT_ID");
        JRGroupHttpItem item = new JRGroupHttpItem();
        item.command = command;
        item.longitude = longitude;
        item.latitude = latitude;
        item.sourceData = sourceData;
        item.commandId = commandID;
        LogF.i(TAG, "rcsJoinGroup command = " + command + " longitude = " + longitude
                + " latitude = " + latitude + " sourceData = " + sourceData + " commandID = "
                + commandID);
        boolean ret = JRGroup.getInstance().joinGroup(item, token);
        LogF.e(TAG, "rcsJoinGroup ret = " + ret);
        if (!ret) {
            Bundle bundle = new Bundle();
            bundle.putString("COMMAND_ID", item.commandId);
            // As with invite acceptance, a failed join reports reason -1 with action 295.
            bundle.putInt("reason", OPERATION_NO_REASON_CODE);

            notifyMessages(295, bundle);
        }
    }



    /**
     * Writes the action code into the caller's bundle, which changes that bundle, and then hands
     * it to sendMsgToApp. A bundle passed in should not already hold an "action" entry it needs to
     * keep.
     */
    private void notifyMessages(int actionId, Bundle bundle){
        bundle.putInt("action", actionId);
        sendMsgToApp(bundle);
    }

    /**
     * 退出 ICON WALL
     */
    public void rcsQuitIconWallS(SendServiceMsg msg) {

        // Reads the same fields as rcsJoinGroupS and maps LOCATION to longitude in the same way.
        int command = msg.bundle.getInt("COMMAND_KEY");
        float longitude = msg.bundle.getFloat("LOCATION");
        float latitude = msg.bundle.getFloat("LATITUDE");
        String sourceData = msg.bundle.getString("SOURCEDATA");
        String token = msg.bundle.getString("TOKEN");
        String commandID = msg.bundle.getString("GROUP_CHAT_ID");
        JRGroupHttpItem item = new JRGroupHttpItem();
        item.command = command;
        item.longitude = longitude;
        item.latitude = latitude;
        item.sourceData = sourceData;
        item.commandId = commandID;
        LogF.i(TAG, "quitIconWall command = " + command + " longitude = " + longitude
                + " latitude = " + latitude + " sourceData = " + sourceData + " commandID = "
                + commandID);
        // The result of quitIconWall is only logged. No action is sent to the app either way.
        boolean ret = JRGroup.getInstance().quitIconWall(item, token);
        LogF.e(TAG, "quitIconWall ret = " + ret);
    }


}
