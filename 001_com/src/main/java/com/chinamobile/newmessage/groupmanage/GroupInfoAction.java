/*
 * Fetches group details from the server and stores them one group at a time, using a queue of
 * session ids shared in RcsImServiceBinder.sConfSessIdList. The head of that list is the id whose
 * fetch is in flight. Each callback calls consumeAction with an empty id, which drops the head and
 * fetches the next one. Ids that arrive while a fetch runs are only queued, either right after the
 * head or at the tail. A response whose stored version and member count already match is skipped;
 * otherwise members, owner, type and version are written through insertOrUpdateGroup.
 */
package com.chinamobile.newmessage.groupmanage;

import android.text.TextUtils;

import com.chinamobile.newmessage.groupmanage.entity.GroupInfoResBean;
import com.chinamobile.newmessage.groupmanage.entity.RcsGroupItem;
import com.chinamobile.newmessage.groupmanage.entity.RcsGroupMember;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.GroupMemberInfoUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue changes synchronize on this object, so callers go through getInstance to share one lock.
 */
public class GroupInfoAction implements BaseAction {

    private static final String TAG = "GroupInfoAction";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GroupInfoAction infoAction;

    public static GroupInfoAction getInstance(){
        if (infoAction == null) {
            synchronized (GroupInfoAction.class) {
                if (infoAction == null) {
                    infoAction = new GroupInfoAction();
                }
            }
        }
        return infoAction;
    }

    @Override
    public void consumeAction(SendServiceMsg msg) {
        // A message is handled like a join: if a fetch is running, its id goes right after that
        // fetch.
        String sessId = msg.bundle.getString("GROUP_CHAT_IDENTIFY");
        consumeAction(sessId,true);
    }

    /**
     * Appends a batch of ids with no priority; a fetch is started only when nothing is in flight,
     * otherwise the batch waits in the queue.
     */
    public synchronized void consumeAction(List<String> list){
        if (list != null && list.size()>0) {
            if (RcsImServiceBinder.sConfSessIdList.isEmpty()) {
                // The first id becomes the head and starts a fetch, and the rest follow it in list
                // order; the nested call takes the same lock again, which Java allows because
                // synchronized is reentrant.
                consumeAction(list.get(0),false);
                RcsImServiceBinder.sConfSessIdList.addAll(list.subList(1, list.size()));
            } else {
                RcsImServiceBinder.sConfSessIdList.addAll(list);
            }
        }
    }

    /**
     * Enqueues an id or advances the queue and, when that leaves an id to fetch, starts its
     * request; an empty sessId means the previous fetch has ended. Example with queue [A, B, C]:
     * consumeAction("") removes A and fetches B; consumeAction("D", true) gives [A, D, B, C] and
     * fetches nothing; consumeAction("C", false) moves C to give [A, C, B].
     */
    public void consumeAction(String sessId,boolean putInHead) {
        // Stays empty unless this call should start a fetch; it is read after the synchronized
        // block, so the request is sent without holding the lock.
        String newsessId = "";
        synchronized (this) {
            if (TextUtils.isEmpty(sessId)) {
                if (RcsImServiceBinder.sConfSessIdList.size() > 0) {
                    // Drops the id whose fetch just ended, and the new head, if there is one, is
                    // fetched next; on an already empty queue nothing happens.
                    RcsImServiceBinder.sConfSessIdList.remove(0);
                    if (RcsImServiceBinder.sConfSessIdList.size() > 0) {
                        newsessId = RcsImServiceBinder.sConfSessIdList.get(0);
                    }
                }
            } else {
                if (RcsImServiceBinder.sConfSessIdList.size() > 0) {
                    if (RcsImServiceBinder.sConfSessIdList.contains(sessId)) {
                        int index = RcsImServiceBinder.sConfSessIdList.indexOf(sessId);
                        // Index 0 is the running fetch and index 1 is already next, so only ids
                        // further back are moved.
                        if (index > 1) {
                            RcsImServiceBinder.sConfSessIdList.remove(sessId);
                            RcsImServiceBinder.sConfSessIdList.add(1, sessId);
                        }
                    } else {
                        if (putInHead)
                            RcsImServiceBinder.sConfSessIdList.add(1, sessId);
                        else
                            RcsImServiceBinder.sConfSessIdList.add(sessId);

                    }
                } else {
                    // An empty queue means nothing is running, so the id becomes the head and is
                    // fetched at once.
                    RcsImServiceBinder.sConfSessIdList.add(sessId);
                    newsessId = sessId;
                }
            }
        }

        LogF.i(TAG, "sessId: " + sessId + " newsessId:" + newsessId);
        // When both are empty, the queue has just drained or was empty already, and no request is
        // made.
        if (TextUtils.isEmpty(newsessId) && TextUtils.isEmpty(sessId)) {
        } else {
            // A non-empty sessId with no newsessId was only queued above and is fetched later
            // from the queue.
            if (TextUtils.isEmpty(newsessId) && !TextUtils.isEmpty(sessId)){
                return;
            }
            LogF.i(TAG, "newsessId: " + newsessId);
            final String finalNewsessId = newsessId;
            // finalNewsessId only feeds the callback logs; the stored record is keyed by the
            // conversation id in the response.
            GroupManagerNetControl.getInstance().getGroupInfoReq(newsessId, new GroupManagerNetControl.RequestCallback<GroupInfoResBean>() {
                @Override
                public void onSuccess(GroupInfoResBean groupInfoResBean, String etag) {
                    LogF.d(TAG, "etag:" + etag + " finalNewsessId:" + finalNewsessId);
                    if (groupInfoResBean != null) {
                        GroupInfoResBean.Members members = groupInfoResBean.getMembers();
                        GroupInfoResBean.MetaData metaData = groupInfoResBean.getMetaData();
                        if (members == null || metaData == null) {
                            LogF.i(TAG, "members or metaData is null");
                            // Advances the queue before returning, so a response without members
                            // or metadata does not hold up later ids.
                            GroupInfoAction.this.consumeAction("",false);
                            return;
                        } else {
                            int oldVersion = GroupInfoUtils.getInstance().getGroupVersion(metaData.getConversationId());

                            // Integer.valueOf(etag) parses the server version; a stored version of
                            // 0 or less skips this check and always leads to a full update.
                            if (oldVersion > 0 && oldVersion >= Integer.valueOf(etag)) {
                                // The local member count from GroupMemberInfoUtils is compared
                                // with the server's count; equal counts together with a newer or
                                // equal local version leave nothing to write.
                                int szie = GroupMemberInfoUtils.getInstance().getMembersCount(metaData.getConversationId(),1);
                                try {
                                    if (Integer.valueOf(members.getMemberCount()) == szie){
                                        LogF.i(TAG, "该群数据没有变化，不用更新该群信息 oldVersion:" + oldVersion + " groupId:" + metaData.getConversationId() + " size:" + members.getMemberCount());
                                        GroupInfoAction.this.consumeAction("",false);
                                        return;
                                    }
                                }catch (Exception e){
                                    LogF.i(TAG, "该群群成员数据可能有误差 " + "e:" + e.getMessage()  + "\n" + "size:" + members.getMemberCount());
                                }
                                // Reached when the versions say up to date but the counts differ
                                // or could not be compared; the update below still runs.
                                LogF.i(TAG, "该群群成员数据可能有误差 oldVersion:" + oldVersion + " groupId:" + metaData.getConversationId() + " size:" + members.getMemberCount());
                            }
                        }
                        RcsGroupItem rcsGroupItem = new RcsGroupItem();
                        rcsGroupItem.members = new ArrayList<>();
                        rcsGroupItem.subject = members.getName();
                        rcsGroupItem.groupChatId = metaData.getConversationId();
                        rcsGroupItem.sessIdentity = members.getUri();
                        rcsGroupItem.groupVersion = Integer.valueOf(etag);
                        // An empty group type is read as 0; server types 5 and 6 are stored as 2
                        // and 3, and every other value is stored unchanged, so server types 2 and
                        // 5 end up alike.
                        String type = TextUtils.isEmpty(members.getGroupType()) ? "0" : members.getGroupType();
                        int groupType = Integer.valueOf(type);
                        if (groupType == 5) {
                            rcsGroupItem.groupType = 2;
                        } else if (groupType == 6) {
                            rcsGroupItem.groupType = 3;
                        } else {
                            rcsGroupItem.groupType = groupType;
                        }
                        rcsGroupItem.groupState = 2;
                        rcsGroupItem.enterpriseId = metaData.getEnterpriseId();

                        // The session identity is recorded in groupSubIdentifyCache before the
                        // members are parsed.
                        RcsImServiceBinder.groupSubIdentifyCache.add(rcsGroupItem.sessIdentity);

                        //获得群主字段
                        if (!TextUtils.isEmpty(metaData.getCreator())) {
                            String creator = metaData.getCreator();
                            int indexStart = creator.lastIndexOf(":");
                            int indexEnd = creator.lastIndexOf("@");
                            if (indexEnd < 0) indexEnd = creator.length();
                            // Takes the text between the last ":" and the last "@", for example
                            // "sip:+8613800000000@host" becomes "+8613800000000"; a creator
                            // without "@" keeps the rest of the text after the last ":".
                            rcsGroupItem.chairMan = creator.substring(indexStart + 1, indexEnd);
                        }
                        List<GroupInfoResBean.Entry> entries = members.getList();
                        LogF.i(TAG, "群成员数 memberCount: " + members.getMemberCount());
                        // Each entry becomes one member carrying the group's chat id and session
                        // identity; its number is cut from the URI the same way as the creator's.
                        for (int i = 0; i < entries.size(); i++) {
                            GroupInfoResBean.Entry entry = entries.get(i);
                            RcsGroupMember member = new RcsGroupMember();
                            member.groupChatId = rcsGroupItem.groupChatId;
                            member.sessIdentity = rcsGroupItem.sessIdentity;
                            if (!TextUtils.isEmpty(entry.getUri())) {
                                String uri = entry.getUri();
                                int indexStart = uri.lastIndexOf(":");
                                int indexEnd = uri.lastIndexOf("@");
                                if (indexEnd < 0) indexEnd = uri.length();
                                member.number = uri.substring(indexStart + 1, indexEnd);
                            }
                            // Name priority is group nickname, then display name, then profile
                            // nickname, which may itself be empty.
                            if (!TextUtils.isEmpty(entry.getGroupNickname())) {
                                member.displayName = entry.getGroupNickname();
                            } else if (!TextUtils.isEmpty(entry.getDisplayName())) {
                                member.displayName = entry.getDisplayName();
                            } else {
                                member.displayName = entry.getProfileNickName();
                            }
                            // Only "pending" maps to state 0; "active", any other text and a null
                            // status all give 1.
                            if ("active".equals(entry.getStatus())) {
                                member.state = 1;
                            } else if ("pending".equals(entry.getStatus())) {
                                member.state = 0;
                            } else {
                                member.state = 1;
                            }

                            //群主
                            if (entry.isOwner()) {
                                member.role = 1;
                            } else {
                                member.role = 2;
                            }

                            // An empty user level is stored as 0; any other text is parsed as an
                            // integer.
                            member.level = Integer.valueOf(TextUtils.isEmpty(entry.getUserlevel()) ? "0" : entry.getUserlevel());

                            rcsGroupItem.members.add(member);

                            LogF.i(TAG, "number: " + member.number + " name:" + member.displayName + " level : " + member.level+" role:" + member.role);
                        }
                        LogF.i(TAG, "群详情 subject: " + rcsGroupItem.subject + " chatId:" + rcsGroupItem.groupChatId + " sessIdentity : "
                                + rcsGroupItem.sessIdentity + " Version:" + rcsGroupItem.groupVersion +
                                " type:" + rcsGroupItem.groupType + " enterpriseId:" + rcsGroupItem.enterpriseId + " chairMan:" + rcsGroupItem.chairMan
                                + " memberSize:" + rcsGroupItem.members.size());

                        // Stores the group and all its parsed members in one call, after every
                        // entry has been built.
                        GroupInfoUtils.getInstance().insertOrUpdateGroup(rcsGroupItem,true);
                    } else {
                        LogF.d(TAG, "groupInfoResBean is null");
                    }

                    // Every outcome that reaches here advances the queue; the early returns above
                    // advance it themselves, while an exception leaves the head in place and stops processing.
                    GroupInfoAction.this.consumeAction("",false);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // A failed request also advances the queue, so the failed id is dropped and is
                    // not retried here.
                    LogF.d(TAG, "finalNewsessId:" + finalNewsessId + " code:" + errCode + " errorMsg:" + errMsg);

                    GroupInfoAction.this.consumeAction("",false);
                }
            });
        }
    }
}
