/*
 * Builds a GroupManageNotify from a join-approval message: only groupUri comes from the JSON body,
 * and the rest comes from the bean's type, ids and time. Online messages are dispatched to
 * GroupManagerNotifyUtils, and the notification is returned either way.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupmanagecb;

import android.text.TextUtils;

import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.entity.GroupManageNotify;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.ixvono.business.util.GroupManagerNotifyUtils;
import com.ixvono.common.utils.LogF;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同意入群申请消息回调
 */
public class AgreeJoinGroup implements BaseCallback {
    private static final String TAG = "mqttsdk-AgreeJoinGroup";
    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        String body = (String) messageBean.content.get("body");
        LogF.d(TAG, "consumeCallback body:" + body +" msgId:"+messageBean.message_id);
        // An empty body, unparseable JSON or a missing groupUri key gives null.
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // groupUri is stored as received, without the group_sip formatting the other group
                // callbacks apply.
                String sessIdentity = jsonObject.getString("groupUri");
                GroupManageNotify notifyMsg = new GroupManageNotify();
                notifyMsg.contentType = messageBean.content_type;
                notifyMsg.msgId = messageBean.message_id;
                notifyMsg.uuid = messageBean.uuid;
                // A non-numeric create_time throws NumberFormatException past the catch.
                notifyMsg.createTime = Long.valueOf(messageBean.create_time);
                notifyMsg.sessIdentity = sessIdentity;
                LogF.e(TAG, "messageBean.isOffline:" + messageBean.isOffline);
                // Offline messages skip dispatch.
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
