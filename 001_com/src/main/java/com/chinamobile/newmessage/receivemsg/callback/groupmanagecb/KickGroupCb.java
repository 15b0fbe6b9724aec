/*
 * Parses a kick notice made of two payloads: the group details in 'body' and a JSON array of
 * removed users in 'user'. From them it builds a GroupManageNotify with the group's type, version,
 * member count, admin and the list of removed members. Both payloads must be non-empty, or nothing
 * is parsed and null is returned. The notify goes to GroupManagerNotifyUtils unless the message is
 * offline, and is returned either way when parsing succeeds.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupmanagecb;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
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

public class KickGroupCb implements BaseCallback {

    private static final String TAG = "mqttsdk-KickGroupCb";

    private Context mContext;

    public KickGroupCb() {
        mContext = RcsService.getService();
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        String body = (String) messageBean.content.get("body");
        String kicks = (String) messageBean.content.get("user");

        LogF.d(TAG, "body:" + body + "\n" +
                "user:" + kicks + "\n" +
                "msgId:" + messageBean.message_id);

        GroupManageNotify groupManageNotify = null;

        if (!TextUtils.isEmpty(body) && !TextUtils.isEmpty(kicks)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                String groupChatId = jsonObject.getString("conversationId");
                String groupName = jsonObject.getString("subject");
                groupName = new String(Base64.decode(groupName.getBytes(), Base64.DEFAULT));
                int type = jsonObject.getInt("groupType");
                int version = jsonObject.getInt("version");
                String groupUri = jsonObject.getString("groupUri");
                groupUri = String.format(mContext.getResources().getString(R.string.group_sip), groupUri);//转换为带sip的uri
                int memberCount = jsonObject.getInt("userCount");
                String admin = jsonObject.getString("admin");

                LogF.i(TAG, "subject:" + groupName + " messageBean.isOffline:" + messageBean.isOffline);

                groupManageNotify = new GroupManageNotify();
                groupManageNotify.contentType = messageBean.content_type;
                groupManageNotify.msgId = messageBean.message_id;
                groupManageNotify.uuid = messageBean.uuid;
                groupManageNotify.createTime = Long.valueOf(messageBean.create_time);
                groupManageNotify.subject = groupName;
                groupManageNotify.groupChatId = groupChatId;
                groupManageNotify.sessIdentity = groupUri;
                // Same type remapping as the other callbacks: 5 to 2, 6 to 3, and anything else to
                // 1.
                if (type == 5) {
                    groupManageNotify.groupType = 2;
                } else if (type == 6) {
                    groupManageNotify.groupType = 3;
                } else {
                    groupManageNotify.groupType = 1;
                }
                groupManageNotify.groupVersion = version;
                groupManageNotify.memberCount = memberCount;
                groupManageNotify.chairManPhone = admin;

                // The removed-user array is parsed only after the notify exists. A malformed
                // 'user' string, or an entry without 'userUri' or 'displayName', therefore throws
                // here with the object half built.
                JSONArray jsonArray = new JSONArray(kicks);
                // memberList is assigned only for a non-empty array; an empty '[]' leaves it as a
                // freshly constructed GroupManageNotify has it.
                if (jsonArray != null && jsonArray.length() > 0) {
                    groupManageNotify.memberList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject userUri = jsonArray.getJSONObject(i);
                        String address = userUri.getString("userUri");
                        String person = userUri.getString("displayName");
                        person = new String(Base64.decode(person.getBytes(), Base64.DEFAULT));
                        GroupMember groupMember = new GroupMember();
                        // Each member row carries the group's chat id, which was taken from
                        // 'conversationId' above.
                        groupMember.setGroupId(groupManageNotify.groupChatId);
                        groupMember.setAddress(address);
                        // A blank decoded display name falls back to the masked stored-form
                        // number, as in the direct-join callback.
                        if (TextUtils.isEmpty(person)) {
                            person = NumberUtils.toHideAsStar(NumberUtils.getNumForStore(address));
                        }
                        groupMember.setPerson(person);
                        groupManageNotify.memberList.add(groupMember);
                    }
                }
                // Offline notices skip live handling but are still returned.
                if (!messageBean.isOffline) {
                    GroupManagerNotifyUtils.getInstace().handleGroupNotify(groupManageNotify);
                }
            } catch (JSONException e) {
                LogF.e(TAG, "JSONException e:" + e.toString());
                // The reset is needed because a failure in the member loop happens after the
                // notify was created. Without it, a partial object with an incomplete member list
                // would be returned.
                groupManageNotify = null;
            }
        }
        return groupManageNotify;
    }
}
