/*
 * Parses a group rename notice from the JSON 'body' into a GroupManageNotify. The notify holds the
 * new Base64-decoded subject, the formatted group URI, the type, the version and the member count,
 * and goes to GroupManagerNotifyUtils unless the message is offline. No chairman or member list is
 * filled in. It returns the notify, or null for an empty body or when any required key is missing.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupmanagecb;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.entity.GroupManageNotify;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmic.module_base.R;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupManagerNotifyUtils;
import com.ixvono.common.utils.LogF;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyGroupNameCb implements BaseCallback {

    private static final String TAG = "mqttsdk-ModifyGroupNameCb";

    private Context mContext;

    public ModifyGroupNameCb() {
        mContext = RcsService.getService();
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {

        GroupManageNotify mManageNotify = null;
        String body = (String) messageBean.content.get("body");
        LogF.d(TAG, "consumeCallback body:" + body + " msgId:" + messageBean.message_id);
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                String groupChatId = jsonObject.getString("conversationId");
                String groupUri = jsonObject.getString("groupUri");
                groupUri = String.format(mContext.getResources().getString(R.string.group_sip), groupUri);//转换为带sip的uri
                String groupName = jsonObject.getString("subject");
                // Every required key, including the int fields, is read before decoding and before
                // the notify exists. A missing 'groupType', 'version' or 'userCount' therefore
                // yields null rather than a partial object.
                int type = jsonObject.getInt("groupType");
                int version = jsonObject.getInt("version");
                int memberCount = jsonObject.getInt("userCount");

                // The subject is decoded only after all JSON reads succeed, and the decoded text
                // is what the log and the notify carry.
                groupName = new String(Base64.decode(groupName.getBytes(), Base64.DEFAULT));
                LogF.i(TAG, "subject :" + groupName + " messageBean.isOffline:" + messageBean.isOffline);

                mManageNotify = new GroupManageNotify();
                mManageNotify.contentType = messageBean.content_type;
                mManageNotify.msgId = messageBean.message_id;
                mManageNotify.uuid = messageBean.uuid;
                mManageNotify.createTime = Long.valueOf(messageBean.create_time);
                mManageNotify.subject = groupName;
                mManageNotify.groupChatId = groupChatId;
                mManageNotify.sessIdentity = groupUri;
                // Same type remapping as the join and kick callbacks: 5 to 2, 6 to 3, and
                // everything else to 1.
                if (type == 5) {
                    mManageNotify.groupType = 2;
                } else if (type == 6) {
                    mManageNotify.groupType = 3;
                } else {
                    mManageNotify.groupType = 1;
                }
                mManageNotify.groupVersion = version;
                mManageNotify.memberCount = memberCount;

                // Offline renames are returned without live handling.
                if(!messageBean.isOffline) {
                    GroupManagerNotifyUtils.getInstace().handleGroupNotify(mManageNotify);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogF.e(TAG, "JSONException e:" + e.toString());
            }
        } else {
            LogF.i(TAG, "groupInfoS is null");
        }

        return mManageNotify;
    }

}
