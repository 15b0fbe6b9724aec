/*
 * Applies group-management notifications to locally stored group data. The two-argument
 * handleGroupNotify matches the notification's contentType string and hands it to one private
 * handler. Each handler reads the stored GroupInfo, copies fields from the notification onto it,
 * and saves it back. It may also update member rows, add group-chat or system-conversation
 * messages, and send an action Bundle to the app layer. The optional SQLiteDatabase is passed to
 * every storage helper, and several handlers only notify the app when it is null. A single shared
 * instance is created lazily by a holder class.
 */
package com.ixvono.business.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.GroupInfoAction;
import com.chinamobile.newmessage.groupmanage.entity.RcsGroupItem;
import com.chinamobile.newmessage.groupmanage.entity.RcsGroupMember;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.entity.GroupManageNotify;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.ixvono.business.logic.BusinessGlobalLogic;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.model.Message;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.Iterator;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 群管理类，群管理的通知处理
 */

public class GroupManagerNotifyUtils {

    /**
     * Log tag used by every LogF call in this class.
     */
    private String TAG = GroupManagerNotifyUtils.class.getSimpleName();
    /**
     * Application context taken once, when the shared instance is built; used for string resources
     * and for SysMsgUtils and GroupChatUtils calls.
     */
    private Context mContext = MyApplication.getAppContext();

    /**
     * Private so that the holder's instance is the only one.
     */
    private GroupManagerNotifyUtils() {
    }

    /**
     * Holder-class idiom: the JVM initialises SingletonHolger on the first call, so the instance
     * is built once and lazily without explicit locking.
     */
    public static GroupManagerNotifyUtils getInstace() {
        return SingletonHolger.instace;
    }

    private static class SingletonHolger {
        private static GroupManagerNotifyUtils instace = new GroupManagerNotifyUtils();
    }

    /**
     * Passes a null database. The name-change, session-ended, own-quit and accept-invite handlers
     * test for null before notifying the app or adjusting stored messages.
     */
    public void handleGroupNotify(GroupManageNotify list) {
        handleGroupNotify(list, null);
    }

    /**
     * 处理群通知
     *
     * @param list
     */
    public void handleGroupNotify(GroupManageNotify list, SQLiteDatabase database) {
        // A null notification is logged and ignored. The handlers below repeat the same guard.
        if (list == null) {
            LogF.i(TAG, "handleGroupNotify notify is null");
            return;
        }
        // Start time for the duration log written after dispatch.
        long startTime = System.currentTimeMillis();
        LogF.i(TAG, "notify_type:" + list.contentType + " 处理群通知开始");
        // Exact, case-sensitive match on contentType. Calling equals on the literal means a null
        // or unknown type matches no branch and only the two timing logs are written.
        if ("notify/Invite".equals(list.contentType)) {
            handleInvited(list, database);
        } else if ("notify/modify-subject".equals(list.contentType)) {
                handleGroupNameChange(list, database);
        } else if ("notify/modify-nickname".equals(list.contentType)) {
            handleGroupMemberNickName(list, database);
        } else if ("notify/change-admin".equals(list.contentType)) {
            handleGroupAdminChang(list, database);
        } else if ("notify/kick".equals(list.contentType)) {
            // "notify/kick" removes the listed members from a group that is kept. "notify/booted"
            // below instead deletes the whole group locally.
            handleGroupMemberKick(list, database);
        } else if ("notify/booted".equals(list.contentType)) {
            handleOwnBeingKicked(list, database);
        } else if ("notify/SessionEnded".equals(list.contentType)) {
            handleSessionEndedCb(list, database);
        } else if ("notify/quit-group".equals(list.contentType)) {
            // "notify/quit-group" removes listed members, like kick. "notify/quit" deletes the
            // whole group, chat included.
            handleQuitGroup(list, database);
        } else if ("notify/quit".equals(list.contentType)) {
            handleMyActiveQuitGroup(list, database);
        } else if ("notify/accept-invite".equals(list.contentType)) {
            handleAcceptInvite(list, database);
        } else if ("notify/directJoinGroup".equals(list.contentType)) {
            handleDirectJoinGroup(list, database);
        } else if ("notify/Active".equals(list.contentType)) {
            handleActive(list, database);
        } else if ("notify/agree-join-group".equals(list.contentType)) {
            handleAgreeJoinGroup(list, database);
        }
        // Elapsed milliseconds are logged whether or not a handler ran.
        long endTime = System.currentTimeMillis();
        LogF.i(TAG, "notify_type:" + list.contentType + " 处理群通知结束 time:" + (endTime - startTime));
    }

    /**
     * 被邀请加入群
     *
     * @param notify
     */
    private void handleInvited(GroupManageNotify notify, SQLiteDatabase database) {
        if (notify == null) {
            LogF.i(TAG, "handleInvited notify is null");
            return;
        }

        //如果群组在库里边已经存在，且状态为已加入，则不进行处理，也不更新群信息
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(notify.groupChatId, database);
        // The existing comment treats status 2 as joined. Within this class, 2 is written by the
        // direct-join, active and agree handlers, and 1 is written below for an invitation. So a
        // group that was already joined is neither downgraded nor touched.
        if (groupInfo.getStatus() == 2) {
            LogF.i(TAG, "数据库已经存在此群 id:" + notify.groupChatId + " name:" + notify.subject);
            return;
        }
        // The invitation entry names the chairman (phone and display name) as the inviting member
        // and carries the notification's msgId as its cookie.
        RcsGroupItem groupItem = new RcsGroupItem();
        RcsGroupMember member = new RcsGroupMember();
        member.number = notify.chairManPhone;
        member.displayName = notify.chairManName;
        groupItem.subject = notify.subject;
        groupItem.groupChatId = notify.groupChatId;
        groupItem.sessIdentity = notify.sessIdentity;
        groupItem.inviteMember = member;
        groupItem.cookie = notify.msgId;
        groupItem.createTime = notify.createTime;
        // System conversation kind 1 is written before the group row is saved.
        SysMsgUtils.insertSystemConv(mContext, 1, groupItem,
                database);

        groupInfo.setPerson(notify.subject);
        groupInfo.setAddress(notify.groupChatId);
        groupInfo.setIdentify(notify.sessIdentity);
        groupInfo.setType(notify.groupType);
        groupInfo.setTimestamp(notify.createTime);
        // Status 1 stays until one of the join handlers rewrites it to 2.
        groupInfo.setStatus(1);

        // insertGroup is also called on records that already exist, so it serves here to save the
        // updated record.
        GroupInfoUtils.getInstance().insertGroup(groupInfo, database);

    }

    /**
     * 群名称改变
     *
     * @param notify
     */
    private void handleGroupNameChange(GroupManageNotify notify, SQLiteDatabase database) {
        if (notify == null) {
            LogF.i(TAG, "handleGroupNameChange notify is null");
            return;
        }

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(notify.groupChatId, database);

        //名字有变化才进行处理操作
        if (groupInfo == null || TextUtils.isEmpty(notify.subject) || TextUtils.isEmpty(groupInfo.getPerson())
                || notify.subject.equals(groupInfo.getPerson())) {
            return;
        }

        groupInfo.setPerson(notify.subject);
        groupInfo.setAddress(notify.groupChatId);
        groupInfo.setIdentify(notify.sessIdentity);
        groupInfo.setType(notify.groupType);
        groupInfo.setTimestamp(notify.createTime);
        // The owner is replaced only when the notification carries a chairman phone. The kick,
        // quit and accept handlers set it unconditionally.
        if (!TextUtils.isEmpty(notify.chairManPhone)) {
            groupInfo.setOwner(notify.chairManPhone);
        }
        GroupInfoUtils.getInstance().insertGroup(groupInfo, database);

        // Group-chat system message of type 96, with the new subject as its text.
        GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(database, notify.groupChatId,
                notify.msgId, notify.uuid, 96, notify.createTime,
                notify.subject, "");

        // Propagates the new subject to the group's chat data through GroupChatUtils.
        GroupChatUtils.updateGroupName(mContext, notify.groupChatId, notify.subject, database);

        // The app is told only when no database handle was given. Action 149 goes through
        // BusinessGlobalLogic rather than ActionManager, and receivers must read the exact key
        // "GROPU_CHAT_SUBJECT".
        if (database == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("action", 149);
            bundle.putString("GROPU_CHAT_SUBJECT", notify.subject);
            bundle.putString("GROUP_CHAT_ID", notify.groupChatId);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundle);
        }

    }

    /**
     * 成员信息变更
     *
     * @param notify
     */
    private void handleGroupMemberNickName(GroupManageNotify notify, SQLiteDatabase database) {
        if (notify == null) {
            LogF.i(TAG, "handleGroupMemberNickName notify is null");
            return;
        }

        // Removes entries from notify.memberList in place, so the caller's notification object
        // keeps only members that are still stored.
        if (notify.memberList != null && notify.memberList.size() > 0) {
            //过滤掉数据库中没有的（已经退出的）群成员
            Iterator<GroupMember> iterator = notify.memberList.iterator();
            while (iterator.hasNext()) {
                String phone = iterator.next().getAddress();
                // One stored-member lookup per entry. An entry is dropped when no row exists for
                // that address in this group.
                GroupMember member = GroupMemberInfoUtils.getInstance().getGroupMemberByAddress(notify.groupChatId, phone, database);
                if (member == null) {
                    LogF.i(TAG, "handleGroupMemberNickName phone:" + phone);
                    iterator.remove();
                }
            }
        }

        // Checked again after filtering. If every entry was dropped, nothing is saved and only the
        // "no data" line is logged.
        if (notify.memberList != null && notify.memberList.size() > 0) {
            LogF.i(TAG, "handleGroupMemberNickName zise:" + notify.memberList);
            GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(notify.groupChatId, database);
            if (!TextUtils.isEmpty(notify.subject)) {
                groupInfo.setPerson(notify.subject);
            }
            groupInfo.setAddress(notify.groupChatId);
            groupInfo.setIdentify(notify.sessIdentity);
            groupInfo.setType(notify.groupType);
            groupInfo.setTimestamp(notify.createTime);
            if (!TextUtils.isEmpty(notify.chairManPhone)) {
                groupInfo.setOwner(notify.chairManPhone);
            }
            // The group record is saved before the member rows that carry the new nicknames.
            GroupInfoUtils.getInstance().insertGroup(groupInfo, database);

            GroupMemberInfoUtils.getInstance().bulkInsertOrUpdateGroupMember(notify.groupChatId, notify.memberList, database);

            // Action 302 is sent whether or not a database handle was given.
            Bundle bundle = new Bundle();
            bundle.putInt("action", 302);
            bundle.putString("GROUP_CHAT_ID", notify.groupChatId);
            ActionManager.getInstance().sendMsgToApp(bundle);
        } else {
            LogF.i(TAG, "handleGroupMemberNickName 没有数据");
        }
    }

    /**
     * 群主变更
     *
     * @param notify
     */
    private void handleGroupAdminChang(GroupManageNotify notify, SQLiteDatabase database) {
        if (notify == null) {
            LogF.i(TAG, "handleGroupAdminChang notify is null");
            return;
        }

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(notify.groupChatId, database);

        // The previous owner is read before setOwner overwrites it. It is needed both for the
        // change test and for demoting that member.
        String oldAdminAdderr = groupInfo.getOwner();

        // Nothing is written when no new chairman is given or the chairman is unchanged.
        if (TextUtils.isEmpty(notify.chairManPhone) || notify.chairManPhone.equals(oldAdminAdderr)) {
            return;
        }
        if (!TextUtils.isEmpty(notify.subject)) {
            groupInfo.setPerson(notify.subject);
        }
        groupInfo.setAddress(notify.groupChatId);
        groupInfo.setIdentify(notify.sessIdentity);
        groupInfo.setType(notify.groupType);
        groupInfo.setTimestamp(notify.createTime);
        groupInfo.setOwner(notify.chairManPhone);
        groupInfo.setMemberCount(notify.memberCount);

        ArrayList<GroupMember> members = new ArrayList<>();
        // The new chairman's member row gets type 1 and the previous owner's row gets type 2.
        // Either is skipped if no stored row is found.
        GroupMember newAdminMember = GroupMemberInfoUtils.getInstance().getGroupMemberByAddress(notify.groupChatId, notify.chairManPhone, database);

        if (newAdminMember != null) {
            newAdminMember.setType(1);
            members.add(newAdminMember);
        }

        GroupMember oldAdminMember = GroupMemberInfoUtils.getInstance().getGroupMemberByAddress(notify.groupChatId, oldAdminAdderr, database);
        if (oldAdminMember != null) {
            oldAdminMember.setType(2);
            members.add(oldAdminMember);
        }
        // Member rows are written only when at least one of the two lookups found a row.
        if (members != null && members.size() > 0) {
            GroupMemberInfoUtils.getInstance().bulkInsertOrUpdateGroupMember(notify.groupChatId, members, database);
        }
        GroupInfoUtils.getInstance().insertGroup(groupInfo, database);

        // Group-chat system message of type 80 naming the new chairman by display name.
        GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(database, notify.groupChatId,
                notify.msgId, notify.uuid, 80,
                notify.createTime, notify.chairManName, "");

        // System conversation kind 5 records the new chairman phone and subject.
        RcsGroupItem rcsGroupItem = new RcsGroupItem();
        rcsGroupItem.chairMan = notify.chairManPhone;
        rcsGroupItem.subject = notify.subject;
        rcsGroupItem.cookie = notify.msgId;
        rcsGroupItem.createTime = notify.createTime;
        SysMsgUtils.insertSystemConv(mContext, 5, rcsGroupItem,
                database);
    }

    /**
     * 群成员被移除
     *
     * @param notify
     */
    private void handleGroupMemberKick(GroupManageNotify notify, SQLiteDatabase database) {
        if (notify == null) {
            LogF.i(TAG, "handleGroupMemberKick notify is null");
            return;
        }

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(notify.groupChatId, database);
        // Read before the owner is overwritten. The system message below depends on who owned the
        // group before this notification.
        String oldAdminAdderr = groupInfo.getOwner();

        if (!TextUtils.isEmpty(notify.subject)) {
            groupInfo.setPerson(notify.subject);
        }
        groupInfo.setAddress(notify.groupChatId);
        groupInfo.setIdentify(notify.sessIdentity);
        groupInfo.setType(notify.groupType);
        groupInfo.setTimestamp(notify.createTime);
        // The owner is taken from the notification unconditionally, even when chairManPhone is
        // empty.
        groupInfo.setOwner(notify.chairManPhone);
        groupInfo.setMemberCount(notify.memberCount);

        // With a null or empty member list, the field changes above are never saved and no app
        // action is sent.
        if (notify.memberList != null && notify.memberList.size() > 0) {
            ArrayList<String> phones = new ArrayList<>();
            StringBuilder nams = new StringBuilder();

            // Every address goes into phones, but at most the first 20 names go into the text.
            // Example: 3 members A, B, C give "A，B，C". With 25 members, index 19 gets "..." and
            // the rest are left out. With exactly 20, index 19 is the last and gets no suffix.
            for (int i=0; i<notify.memberList.size(); i++) {
                GroupMember member = notify.memberList.get(i);
                phones.add(member.getAddress());
                if (i < 20) {
                    if (i == 19 && notify.memberList.size() > 20) {
                        nams.append(member.getPerson() + "...");
                    } else if (i == notify.memberList.size() - 1) {
                        nams.append(member.getPerson());
                    } else if (i < notify.memberList.size() - 1) {
                        nams.append(member.getPerson() + "，");
                    }
                }
            }
            // Member rows are deleted by the collected addresses, including those beyond the first
            // 20.
            GroupMemberInfoUtils.getInstance().deleteGroupMemberByGidAndPhones(notify.groupChatId, phones, database);

            // Substring test: the type-32 message is only written when the previous owner's
            // address contains the logged-in user name, that is, when the local user owned the
            // group.
            if (!TextUtils.isEmpty(oldAdminAdderr) && oldAdminAdderr.contains(MainProxy.instance.getServiceInterface().getLoginUserName())) {
                GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(database, notify.groupChatId,
                        notify.msgId, notify.uuid, 32, notify.createTime,
                        nams.toString(), "");
            }
            // The group record is saved only after the member rows are deleted.
            GroupInfoUtils.getInstance().insertGroup(groupInfo, database);

            // Action 150 carries the removed addresses under "group_chat_delete_members" and is
            // sent whether or not a database handle was given.
            Bundle bundle = new Bundle();
            bundle.putInt("action", 150);
            bundle.putString("GROUP_CHAT_ID", notify.groupChatId);
            bundle.putStringArrayList("group_chat_delete_members", phones);
            ActionManager.getInstance().sendMsgToApp(bundle);
        }

    }

    /**
     * 自己被踢出了群
     *
     * @param notify
     */
    private void handleOwnBeingKicked(GroupManageNotify notify, SQLiteDatabase database) {
        if (notify == null) {
            LogF.i(TAG, "handleOwnBeingKicked notify is null");
            return;
        }

        // The group, its members and its chat are deleted before the system conversation is
        // written, so that entry is all that is left locally.
        GroupInfoUtils.getInstance().deletGroupAndMemberAndChat(notify.groupChatId, database);

        RcsGroupItem groupItem = new RcsGroupItem();

        // Replaces an empty subject on the notification object itself with the generic group-chat
        // string, so later readers of notify see it too.
        if (TextUtils.isEmpty(notify.subject)) {
            notify.subject = mContext.getResources().getString(R.string.contact_name_group_chat);
        }

        LogF.i(TAG, "handleOwnBeingKicked subject :" + notify.subject);

        groupItem.subject = notify.subject;
        groupItem.groupChatId = notify.groupChatId;
        groupItem.cookie = notify.msgId;
        groupItem.createTime = notify.createTime;
        // System conversation kind 3 records the removal.
        SysMsgUtils.insertSystemConv(mContext, 3,
                groupItem, database);

        // Action 288 is always sent, regardless of database.
        Bundle bundle = new Bundle();
        bundle.putInt("action", 288);
        bundle.putString("GROUP_CHAT_ID", notify.groupChatId);
        ActionManager.getInstance().sendMsgToApp(bundle);
    }

    /**
     * 结束群聊
     *
     * @param notify
     */
    private void handleSessionEndedCb(GroupManageNotify notify, SQLiteDatabase database) {
        if (notify == null) {
            LogF.i(TAG, "handleSessionEndedCb notify is null");
            return;
        }

        // Read before any deletion so that its type, version and owner are still available
        // afterwards.
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(notify.groupChatId, database);
        // Types 2 and 3 are deleted with their chat. Any other type first gets a type-64 system
        // message in its chat, then goes through deletGroupAndMember.
        if (groupInfo.getType() == 2 || groupInfo.getType() == 3) {
            GroupInfoUtils.getInstance().deletGroupAndMemberAndChat(notify.groupChatId, database);
        } else {
            GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(database, notify.groupChatId,
                    notify.msgId, notify.uuid, 64,
                    notify.createTime, "", "");
            GroupInfoUtils.getInstance().deletGroupAndMember(notify.groupChatId, database);
        }

        // The system conversation (kind 4, owner taken from the stored record) is only written
        // when the stored version is positive.
        if (groupInfo.getVersion() > 0) {
            RcsGroupItem groupItem = new RcsGroupItem();
            // Mutates notify.subject with the fallback group-chat string when it is empty.
            if (TextUtils.isEmpty(notify.subject)) {
                notify.subject = mContext.getResources().getString(R.string.contact_name_group_chat);
            }
            groupItem.subject = notify.subject;
            groupItem.chairMan = groupInfo.getOwner();
            groupItem.groupChatId = notify.groupChatId;
            groupItem.cookie = notify.msgId;
            groupItem.createTime = notify.createTime;
            SysMsgUtils.insertSystemConv(mContext, 4, groupItem,
                    database);
        }
        // Action 287 is only sent when no database handle was given.
        if (database == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("action", 287);
            bundle.putString("GROUP_CHAT_ID", notify.groupChatId);
            ActionManager.getInstance().sendMsgToApp(bundle);
        }
    }

    /**
     * 群成员退出群
     *
     * @param notify
     */
    private void handleQuitGroup(GroupManageNotify notify, SQLiteDatabase database) {
        if (notify == null) {
            LogF.i(TAG, "handleQuitGroup notify is null");
            return;
        }

        // Same flow as the kick handler. The previous owner is captured first, because the message
        // test below depends on it.
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(notify.groupChatId, database);
        String oldAdminAdderr = groupInfo.getOwner();

        if (!TextUtils.isEmpty(notify.subject)) {
            groupInfo.setPerson(notify.subject);
        }
        groupInfo.setAddress(notify.groupChatId);
        groupInfo.setIdentify(notify.sessIdentity);
        groupInfo.setType(notify.groupType);
        groupInfo.setTimestamp(notify.createTime);
        groupInfo.setOwner(notify.chairManPhone);
        groupInfo.setMemberCount(notify.memberCount);

        // Nothing is saved or sent when the list is empty or null.
        if (notify.memberList != null && notify.memberList.size() > 0) {
            ArrayList<String> phones = new ArrayList<>();
            StringBuilder nams = new StringBuilder();

            // Collects every address and builds names from at most 20 entries, ending with "..."
            // when there are more than 20.
            for (int i=0; i<notify.memberList.size(); i++) {
                GroupMember member = notify.memberList.get(i);
                phones.add(member.getAddress());
                if (i < 20) {
                    if (i == 19 && notify.memberList.size() > 20) {
                        nams.append(member.getPerson() + "...");
                    } else if (i == notify.memberList.size() - 1) {
                        nams.append(member.getPerson());
                    } else if (i < notify.memberList.size() - 1) {
                        nams.append(member.getPerson() + "，");
                    }
                }
            }
            GroupMemberInfoUtils.getInstance().deleteGroupMemberByGidAndPhones(notify.groupChatId, phones, database);

            // The type-32 message is only added when the previous owner's address contains the
            // logged-in user name.
            if (!TextUtils.isEmpty(oldAdminAdderr) && oldAdminAdderr.contains(MainProxy.instance.getServiceInterface().getLoginUserName())) {
                GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(database, notify.groupChatId,
                        notify.msgId, notify.uuid, 32, notify.createTime,
                        nams.toString(), "");
            }
            GroupInfoUtils.getInstance().insertGroup(groupInfo, database);

            Bundle bundle = new Bundle();
            bundle.putInt("action", 150);
            bundle.putString("GROUP_CHAT_ID", notify.groupChatId);
            bundle.putStringArrayList("group_chat_delete_members", phones);
            // Action 150 with the removed addresses, sent unconditionally once the list is
            // non-empty.
            ActionManager.getInstance().sendMsgToApp(bundle);
        }
    }

    /**
     * 主动退出群
     *
     * @param notify
     */
    private void handleMyActiveQuitGroup(GroupManageNotify notify, SQLiteDatabase database) {
        if (notify == null) {
            LogF.i(TAG, "handleMyActiveQuitGroup notify is null");
            return;
        }

        // Read before deletion so that the version can still be tested.
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(notify.groupChatId, database);

        // Group, members and chat are all removed before the system conversation is written.
        GroupInfoUtils.getInstance().deletGroupAndMemberAndChat(notify.groupChatId, database);

        // Only a positive stored version produces the kind-0 system conversation. The subject
        // fallback uses the recent_selector_group_chat string, not the one used by the kicked and
        // session-ended handlers.
        if (groupInfo.getVersion() > 0) {
            if (TextUtils.isEmpty(notify.subject)) {
                notify.subject = mContext.getResources().getString(R.string.recent_selector_group_chat);

            }
            LogF.i(TAG, "subject :" + notify.subject);

            RcsGroupItem groupItem = new RcsGroupItem();
            groupItem.groupChatId = notify.groupChatId;
            groupItem.subject = notify.subject;
            groupItem.cookie = notify.msgId;
            groupItem.createTime = notify.createTime;
            SysMsgUtils.insertSystemConv(mContext, 0,
                    groupItem, database);
        }
        // Action 75 is only sent when no database handle was given.
        if (database == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("action", 75);
            bundle.putString("GROUP_CHAT_ID", notify.groupChatId);
            ActionManager.getInstance().sendMsgToApp(bundle);
        }
    }

    /**
     * Applies an accepted invitation: copies the notification fields, moves a stored group message
     * earlier if needed, writes a system message naming the new members, then saves the members
     * and the group.
     */
    private void handleAcceptInvite(GroupManageNotify notify, SQLiteDatabase database) {

        if (notify == null) {
            LogF.i(TAG, "handleAcceptInvite notify is null");
            return;
        }

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(notify.groupChatId, database);

        if (!TextUtils.isEmpty(notify.subject)) {
            groupInfo.setPerson(notify.subject);
        }
        groupInfo.setAddress(notify.groupChatId);
        groupInfo.setIdentify(notify.sessIdentity);
        groupInfo.setType(notify.groupType);
        groupInfo.setTimestamp(notify.createTime);
        groupInfo.setOwner(notify.chairManPhone);
        groupInfo.setMemberCount(notify.memberCount);

        // The stored-message adjustment only runs without a database handle. Inside,
        // getGroupMessage is called with that same null database.
        if (database == null) {
            // A UUID kept per group id. When one is found and its message is fetched, the id is
            // removed so the adjustment happens once.
            String messageIdUUID = GroupInfoUtils.getInstance().getGroupIdUUID(notify.groupChatId);
            if (!TextUtils.isEmpty(messageIdUUID)) {
                Message message = GroupChatUtils.getGroupMessage(database, mContext, notify.groupChatId,
                        messageIdUUID, 0);
                LogF.i(TAG, "message.getDate() :" + (message != null ? message.getDate() : "message is null")
                        + " messageBean.create_time:" + notify.createTime);
                //拿到消息意味着成功，可以移除
                if (message != null) {
                    GroupInfoUtils.getInstance().removeGroupIdUUID(notify.groupChatId);
                }
                // Moves the message to strictly before the notification's createTime. Example: a
                // message date of 1000 with a createTime of 1000 becomes 999 and is inserted
                // again. A date of 900 is left alone.
                if (message != null && message.getDate() >= notify.createTime) {
                    message.setDate(notify.createTime - 1);
                    GroupChatUtils.insert(mContext, message, database);
                }
            }
        }


        // With no members, the group field changes above are not saved and no action is sent.
        if (notify.memberList != null && notify.memberList.size() > 0) {

            String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();

            StringBuilder nams = new StringBuilder();
            int namesNnmber = 0;

            // namesNnmber counts names appended, not list positions. Entries whose address ends
            // with the login user name are skipped, and the loop stops once 20 names are taken.
            // Example: members A and B, neither the local user, give "A，B".
            for (int i=0; i<notify.memberList.size(); i++) {
                if (namesNnmber >= 20) {
                    break;
                }
                GroupMember member = notify.memberList.get(i);
                // 跳过自己
                if (member.getAddress().endsWith(loginUser)) {
                    continue;
                }
                if (namesNnmber == 19 && notify.memberList.size() > 20) {
                    // A member with no display name is shown by its stored-form number masked
                    // through NumberUtils.toHideAsStar.
                    nams.append(TextUtils.isEmpty(member.getPerson()) ? NumberUtils.toHideAsStar(NumberUtils.getNumForStore(member.getAddress())) +
                            "..." : member.getPerson() + "...");
                } else if (namesNnmber == notify.memberList.size() - 1) {
                    nams.append(TextUtils.isEmpty(member.getPerson()) ? NumberUtils.toHideAsStar(NumberUtils.getNumForStore(member.getAddress())) :
                            member.getPerson());
                } else if (namesNnmber < notify.memberList.size() - 1) {
                    nams.append(TextUtils.isEmpty(member.getPerson()) ? NumberUtils.toHideAsStar(NumberUtils.getNumForStore(member.getAddress())) +
                            "，" : member.getPerson() + "，");
                }
                namesNnmber++;
            }

            //有新增非自己成员才插入群系统消息
            if (!TextUtils.isEmpty(nams.toString())) {
                GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(database, notify.groupChatId,
                        notify.msgId, notify.uuid, 16,
                        notify.createTime, nams.toString(), "");
            }

            LogF.i(TAG, "member size:" + notify.memberList.size());
            // Every listed member is upserted, including the local user's own entry that was
            // skipped for the text.
            GroupMemberInfoUtils.getInstance().bulkInsertOrUpdateGroupMember(notify.groupChatId, notify.memberList, database);

            GroupInfoUtils.getInstance().insertGroup(groupInfo, database);

            // Action 150 is sent without a removed-members list, and whether or not a database
            // handle was given.
            Bundle bundle = new Bundle();
            bundle.putInt("action", 150);
            bundle.putString("GROUP_CHAT_ID", notify.groupChatId);
            ActionManager.getInstance().sendMsgToApp(bundle);


        }

    }

    /**
     * 自己直接进群群通知处理
     */
    private void handleDirectJoinGroup(GroupManageNotify notify, SQLiteDatabase database) {
        if (notify == null) {
            LogF.i(TAG, "handleMyActiveQuitGroup notify is null");
            return;
        }
        // Fields are copied from the notification without empty checks. Unlike the other join
        // paths, the record also gets setDate.
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(notify.groupChatId, database);

        groupInfo.setPerson(notify.subject);
        groupInfo.setAddress(notify.groupChatId);
        groupInfo.setIdentify(notify.sessIdentity);
        groupInfo.setType(notify.groupType);
        groupInfo.setDate(notify.createTime);
        groupInfo.setTimestamp(notify.createTime);
        // Set straight to status 2, skipping the status-1 invitation step.
        groupInfo.setStatus(2);

        // The chairman is recorded as the inviting member. This entry also carries groupType,
        // which the invitation entry does not.
        RcsGroupItem groupItem = new RcsGroupItem();
        RcsGroupMember member = new RcsGroupMember();
        member.number = notify.chairManPhone;
        member.displayName = notify.chairManName;
        groupItem.inviteMember = member;
        groupItem.subject = notify.subject;
        groupItem.groupChatId = notify.groupChatId;
        groupItem.sessIdentity = notify.sessIdentity;
        groupItem.cookie = notify.msgId;
        groupItem.createTime = notify.createTime;
        groupItem.groupType = notify.groupType;
        // System conversation kind 6, then a type-160 group-chat message whose text is the
        // localized "you" string.
        SysMsgUtils.insertSystemConv(mContext, 6,
                groupItem, database);
        GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(database, notify.groupChatId,
                notify.msgId, notify.uuid, 160, notify.createTime,
                mContext.getResources().getString(R.string.you), "");

        // The group record is saved after both messages.
        GroupInfoUtils.getInstance().insertGroup(groupInfo,database);

        // Passes the session identity and true to GroupInfoAction.consumeAction once the join is
        // stored.
        GroupInfoAction.getInstance().consumeAction(notify.sessIdentity, true);

    }

    /**
     * 接受入群成功通知
     *
     * @param notify
     * @param database
     */
    private void handleActive(GroupManageNotify notify, SQLiteDatabase database) {
        if (notify == null) {
            LogF.i(TAG, "handleMyActiveQuitGroup notify is null");
            return;
        }
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(notify.groupChatId, database);
        //已加入群的会有版本号标示
        if (groupInfo.getVersion() < 0) {

            // Unlike the direct-join handler, the group type and date are not updated here.
            groupInfo.setPerson(notify.subject);
            groupInfo.setAddress(notify.groupChatId);
            groupInfo.setIdentify(notify.sessIdentity);
            groupInfo.setTimestamp(notify.createTime);
            groupInfo.setStatus(2);

            GroupInfoUtils.getInstance().insertGroup(groupInfo,database);

            // consumeAction is only reached inside the negative-version branch.
            GroupInfoAction.getInstance().consumeAction(notify.sessIdentity, true);
        }

    }

    //自己同意了入群申请
    private void handleAgreeJoinGroup(GroupManageNotify notify, SQLiteDatabase database) {
        if (notify == null) {
            LogF.i(TAG, "handleAgreeJoinGroup notify is null");
            return;
        }

        // Looked up by sessIdentity, not groupChatId. The group id and identity used below come
        // from this stored record, not from the notification.
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(notify.sessIdentity, database);
        // Only the status changes. All other stored fields are saved back as they were.
        groupInfo.setStatus(2);
        GroupInfoUtils.getInstance().insertGroup(groupInfo, database);

        RcsGroupItem groupItem = new RcsGroupItem();
        groupItem.groupChatId = groupInfo.getAddress();
        groupItem.cookie = notify.msgId;
        groupItem.createTime = notify.createTime;
        // System conversation kind 2, keyed by the stored address.
        SysMsgUtils.insertSystemConv(mContext, 2, groupItem,
                database);

        // Type-160 group-chat message with the localized "you" string, like the direct-join
        // handler.
        GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(database, groupInfo.getAddress(),
                notify.msgId, notify.uuid,
                160, notify.createTime,
                mContext.getResources().getString(R.string.you), "");

        // Uses the stored identity rather than notify.sessIdentity when calling consumeAction.
        GroupInfoAction.getInstance().consumeAction(groupInfo.getIdentify(), true);
    }
}
