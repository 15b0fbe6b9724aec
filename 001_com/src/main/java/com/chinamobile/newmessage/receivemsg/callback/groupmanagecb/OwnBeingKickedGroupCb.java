/*
 * Converts the notice that the user was removed from a group into a GroupManageNotify, carrying
 * conversationId, the decoded Base64 subject and the message identifiers. The notify is forwarded
 * to GroupManagerNotifyUtils only when the message is not offline, and is returned in both cases.
 * An empty body returns null silently, and a JSONException is logged and also gives null.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupmanagecb;

import android.text.TextUtils;
import android.util.Base64;

import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.entity.GroupManageNotify;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.ixvono.business.util.GroupManagerNotifyUtils;
import com.ixvono.common.utils.LogF;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @classDescription 用户自己被踢出群聊会话后的返回
 */
public class OwnBeingKickedGroupCb implements BaseCallback {
    private static final String TAG = "mqttsdk-OwnBeingKickedGroupCb";

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        String body = (String) messageBean.content.get("body");
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // conversationId is read first, so a body without it fails before any notify is
                // built.
                String conversationId = jsonObject.getString("conversationId");

                GroupManageNotify notify = new GroupManageNotify();
                notify.contentType = messageBean.content_type;
                notify.msgId = messageBean.message_id;
                notify.uuid = messageBean.uuid;
                notify.createTime = Long.valueOf(messageBean.create_time);

                String subject = jsonObject.getString("subject");

                // The subject arrives Base64-encoded, and the decoded bytes become a String in the
                // platform default charset.
                String dSubject = new String(Base64.decode(subject, Base64.DEFAULT));
                notify.subject = dSubject;
                notify.groupChatId = conversationId;
                LogF.e(TAG,"messageBean.isOffline:"+messageBean.isOffline);
                // Offline messages are returned to the caller without live handling.
                if (!messageBean.isOffline) {
                    GroupManagerNotifyUtils.getInstace().handleGroupNotify(notify);
                }
                return notify;


            } catch (JSONException e) {
                LogF.e(TAG, "JSONException:" + e.getMessage());

            }
        }
        return null;
    }
}
