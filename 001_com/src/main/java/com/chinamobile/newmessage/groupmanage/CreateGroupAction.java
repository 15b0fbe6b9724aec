/*
 * Creates a group on the server from a subject and a semicolon-separated member list. Member
 * numbers are normalised to dialable form with country code before createGroupReq is called. On a
 * non-null response, it stores the group record and a conversation, binds a fresh UUID to the
 * conversation id, and triggers a bonus task with the member count. It then broadcasts action 83.
 * Failures broadcast action 84 with a reason code mapped from the HTTP status and message. Both
 * broadcasts echo the caller's USER_ID as a cookie.
 */
package com.chinamobile.newmessage.groupmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.entity.CreateGroupReqBean;
import com.chinamobile.newmessage.groupmanage.entity.CreateGroupResBean;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;

import java.util.UUID;

public class CreateGroupAction implements BaseAction {
    private static final String TAG = "CreateGroupAction";

    @Override
    public void consumeAction(final SendServiceMsg actionMsg) {
        // USER_ID is not sent to the server; it is echoed back as a cookie in both the success and
        // failure broadcasts.
        final int cookie = actionMsg.bundle.getInt("USER_ID");
        final String pcSubject = actionMsg.bundle.getString("GROPU_CHAT_SUBJECT");
        String memberListStr = actionMsg.bundle.getString("GROPU_CHAT_PARTICIPANT_LIST");
        // The participant list must be non-null. For example, "a;b" splits to ["a","b"], and a
        // trailing ";" adds no empty entry because String.split drops trailing empty strings.
        String[] members = memberListStr.split(";");


        for (int i = 0; i < members.length; i++) {
            // Each entry is replaced in place, so the request carries only normalised numbers.
            members[i] = NumberUtils.getDialablePhoneWithCountryCode(members[i]);
        }
        GroupManagerNetControl.getInstance().createGroupReq(pcSubject, members, new GroupManagerNetControl.RequestCallback<CreateGroupResBean>() {
            @Override
            public void onSuccess(CreateGroupResBean createGroupResBean, String dataEtag) {
                // A null response body sends no broadcast at all.
                if (createGroupResBean != null) {
                    CreateGroupReqBean.Members mMembers = createGroupResBean.getMembers();
                    CreateGroupReqBean.MetaData mMetaData = createGroupResBean.getMetaData();
                    GroupInfo mGroupInfo = new GroupInfo();
                    mGroupInfo.setStatus(2);
                    // Group type "0" is stored as 1. Any other value is parsed as an integer, so
                    // "2" gives 2, and a non-numeric value throws NumberFormatException.
                    mGroupInfo.setType("0".equals(mMembers.getGroupType()) ? 1 : Integer.valueOf(mMembers.getGroupType()));
                    mGroupInfo.setVersion(0);
                    mGroupInfo.setIdentify(mMembers.getUri());
                    mGroupInfo.setAddress(mMetaData.getConversationId());
                    if (!TextUtils.isEmpty(mMetaData.getCreator())) {
                        String creator = mMetaData.getCreator();
                        // The owner is the text between the last ':' and the last '@'; for
                        // example, "tel:123@host" gives "123". If there is no '@', or the last '@'
                        // comes before the last ':', substring throws
                        // StringIndexOutOfBoundsException.
                        int startIndex = creator.lastIndexOf(":");
                        int endIndex = creator.lastIndexOf("@");
                        creator = creator.substring(startIndex + 1, endIndex);
                        mGroupInfo.setOwner(creator);
                    }
                    mGroupInfo.setPerson(mMembers.getName());
                    mGroupInfo.setDate(TimeManager.currentTimeMillis());
                    // The group's date and timestamp both use TimeManager time, while the
                    // conversation below uses TimeUtil.currentTimeMillis(-1L).
                    mGroupInfo.setTimestamp(TimeManager.currentTimeMillis());
                    GroupInfoUtils.getInstance().insertGroup(mGroupInfo);
                    //触发任务
                    BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_create_group", mMembers.getList().size());

                    // The conversation is keyed by the conversation id, the same value stored
                    // above as the group address.
                    Conversation goupConver = new Conversation(mMetaData.getConversationId());
                    goupConver.setDate(TimeUtil.currentTimeMillis(-1L));
                    goupConver.setBoxType(8);
                    goupConver.setType(2);
                    goupConver.setPerson(mMembers.getName());
                    ConversationUtils.insert(RcsService.getService(), goupConver);
                    // A random UUID is bound to the conversation id in GroupInfoUtils and is also
                    // sent in the broadcast under "uuid".
                    String uuid = UUID.randomUUID().toString();
                    GroupInfoUtils.getInstance().setGroupIdUUID(mMetaData.getConversationId(), uuid);
                    //发送创建群的广播
                    Bundle bundle = new Bundle();
                    bundle.putInt("USER_ID", cookie);
                    bundle.putString("GROUP_CHAT_ID", mMetaData.getConversationId());
                    bundle.putString("GROPU_CHAT_SUBJECT", mMembers.getName());
                    bundle.putString("uuid", uuid);
                    bundle.putInt("action", 83);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setAction("com.welravio.rcs.action.business");

                    // Unlike the other group actions here, success is announced with a system
                    // broadcast on the business action rather than through ActionManager.
                    RcsService.getService().sendBroadcast(intent);

                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogF.i(TAG, "rcsImSessEstabU 创建群调用  fail cookie = " + cookie);
                Bundle bundle = new Bundle();
                bundle.putInt("USER_ID", cookie);
                bundle.putInt("action", 84);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setAction("com.welravio.rcs.action.business");

                // Known server errors are mapped to local codes. A 400 with "subject length over
                // limit" becomes 10001. A 403 with "Can not create more group" becomes 10002,
                // "Service not authorised" becomes 10004, and "User nickname illegal" becomes
                // 10005. Any 413 becomes 10005. Everything else, such as a 500 or a 403 with
                // another message, passes through unchanged.
                if (errorCode == 400) {
                    if ("subject length over limit".equals(errorMsg)) {
                        errorCode = 10001;
                    }
                } else if (errorCode == 403) {
                    if ("Can not create more group".equals(errorMsg)) {
                        errorCode = 10002;
                    } else if ("Service not authorised".equals(errorMsg)) {
                        errorCode = 10004;
                    } else if ("User nickname illegal".equals(errorMsg)) {
                        errorCode = 10005;
                    }
                } else if (errorCode == 413) {
                    errorCode = 10005;
                }
                // the intent already holds a copy of the bundle, so the reason goes on the intent itself
                intent.putExtra("reason", errorCode);
                RcsService.getService().sendBroadcast(intent);
            }
        });

    }

}
