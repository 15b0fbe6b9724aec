/*
 * Builds a GroupManageNotify for the end of a group chat session. It reads conversationId and a
 * Base64-encoded subject from the JSON body and copies the message type, id, uuid and create time.
 * It forwards the notify to GroupManagerNotifyUtils only for messages that are not offline, and
 * returns it in both cases. An empty body or a JSONException gives null, and both are logged.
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
 * @classDescription 群聊会话结束回调
 */
public class SessionEndedCb implements BaseCallback {
    private static final String TAG = "mqttsdk-SessionEndedCb";

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        String msgID = messageBean.message_id;
        String body = (String) messageBean.content.get("body");
        LogF.d(TAG, "consumeCallback body：" + body + " msgID ：" + msgID);
        if (!TextUtils.isEmpty(body)) {

            try {
                JSONObject jsonObject = new JSONObject(body);
                // A body without conversationId throws here, before any notify is built, and ends
                // in the null return.
                String conversationId = jsonObject.getString("conversationId");

                GroupManageNotify notify = new GroupManageNotify();
                notify.contentType = messageBean.content_type;
                notify.msgId = messageBean.message_id;
                notify.uuid = messageBean.uuid;
                // create_time goes through Long.valueOf, so a non-numeric value throws outside the
                // JSONException handler.
                notify.createTime = Long.valueOf(messageBean.create_time);
                String subject = jsonObject.getString("subject");
                // The subject is decoded from Base64 and turned into a String in the platform
                // default charset.
                String dSubject = new String(Base64.decode(subject, Base64.DEFAULT));
                notify.subject = dSubject;
                notify.groupChatId = conversationId;
                LogF.e(TAG, "messageBean.isOffline:" + messageBean.isOffline);
                // Offline messages skip live handling, but the notify is still returned to the
                // caller.
                if (!messageBean.isOffline) {
                    GroupManagerNotifyUtils.getInstace().handleGroupNotify(notify);
                }
                return notify;


            } catch (JSONException e) {
                LogF.e(TAG, "JSONException e:" + e.toString());
            }

        } else {
            LogF.i(TAG, "body is null");
        }
        return null;
    }


}
