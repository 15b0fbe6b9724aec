/*
 * Parses a received invite-accepted group notification into a GroupManageNotify. It carries the
 * group id, formatted session identity, decoded subject, mapped group type, version, member count,
 * chairman and, if present, the member list. For online messages the result is handed to
 * GroupManagerNotifyUtils before being returned; offline messages are only returned. A missing
 * body or any missing or mistyped JSON field yields null.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupmanagecb;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.entity.GroupManageNotify;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmic.module_base.R;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupManagerNotifyUtils;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自己收到接受邀请通知消息的处理
 */
public class AcceptInviteCb implements BaseCallback {
    private static final String TAG = "mqttsdk-AcceptInviteCb";
    private Context mContext = RcsService.getService();
    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        // body holds the group JSON object; user is optional and holds a JSON array of members.
        String body = (String) messageBean.content.get("body");
        String user = (String) messageBean.content.get("user");
        LogF.d(TAG, "consumeCallback body:" + body + "\nuser:" + user+"\nmsgId:"+messageBean.message_id);
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // Each getString or getInt here throws JSONException for an absent key, and the
                // catch turns that into a null result.
                String groupChatId = jsonObject.getString("conversationId");
                String sessIdentity = jsonObject.getString("groupUri");
                // The raw groupUri is inserted into the group_sip format resource to form the
                // session identity.
                sessIdentity = String.format(mContext.getResources().getString(R.string.group_sip), sessIdentity);
                String subject = jsonObject.getString("subject");
                // Subject and display names arrive Base64-encoded, and the decoded bytes become a
                // String in the platform default charset. Base64.decode throws
                // IllegalArgumentException on bad input, which the JSONException catch does not
                // handle.
                subject = new String(Base64.decode(subject, Base64.DEFAULT));
                int groupType = jsonObject.getInt("groupType");
                int version = jsonObject.getInt("version");
                int userCount = jsonObject.getInt("userCount");
                String chairManPhone = jsonObject.getString("admin");
                LogF.i(TAG, "subject:" + subject + " messageBean.isOffline:" + messageBean.isOffline);
                GroupManageNotify notifyMsg = new GroupManageNotify();
                notifyMsg.contentType = messageBean.content_type;
                notifyMsg.msgId = messageBean.message_id;
                notifyMsg.uuid = messageBean.uuid;
                // A non-numeric create_time throws NumberFormatException, which is also not caught
                // here.
                notifyMsg.createTime = Long.valueOf(messageBean.create_time);
                notifyMsg.subject = subject;
                notifyMsg.groupChatId = groupChatId;
                notifyMsg.sessIdentity = sessIdentity;
                /**
                 * 群类型   1-普通群，2-5.0群，3-公有群
                 */
                if (groupType == 5) {
                    notifyMsg.groupType = 2;
                } else if (groupType == 6) {
                    notifyMsg.groupType = 3;
                } else {
                    notifyMsg.groupType=1;
                }
                notifyMsg.groupVersion = version;
                notifyMsg.memberCount = userCount;
                notifyMsg.chairManPhone = chairManPhone;
                // With no user text or an empty array, memberList is not assigned here.
                if (!TextUtils.isEmpty(user)) {
                    JSONArray jsonArray = new JSONArray(user);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        LogF.i(TAG, "size:" + jsonArray.length());
                        notifyMsg.memberList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GroupMember groupMember = new GroupMember();
                            JSONObject item = jsonArray.getJSONObject(i);
                            String userUri = item.getString("userUri");
                            int userlevel = item.getInt("userlevel");
                            String displayName = item.getString("displayName");
                            displayName = new String(Base64.decode(displayName, Base64.DEFAULT));
                            groupMember.setPerson(displayName);
                            groupMember.setGroupId(groupChatId);
                            groupMember.setIdentify(sessIdentity);
                            // Each member is stored with the group's id and session identity,
                            // status 1 and type 2; the level and address come from the item.
                            groupMember.setStatus(1);
                            groupMember.setType(2);
                            groupMember.setAddress(userUri);
                            groupMember.setMemberLevel(userlevel);
                            notifyMsg.memberList.add(groupMember);
                        }
                    }
                }
                // Offline notifications are built and returned but not dispatched.
                if (!messageBean.isOffline) {
                    GroupManagerNotifyUtils.getInstace().handleGroupNotify(notifyMsg);
                }
                return notifyMsg;
            } catch (JSONException e) {
                LogF.e(TAG, "JSONException e:" + e.toString());
            }
        } else {
            LogF.i(TAG, "body is null");
        }
        return null;
    }
}
