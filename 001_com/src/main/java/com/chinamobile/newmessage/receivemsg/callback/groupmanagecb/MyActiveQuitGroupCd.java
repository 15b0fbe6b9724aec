/*
 * Builds a GroupManageNotify for the receipt of the user's own quit from a group. It reads
 * conversationId and a Base64-encoded subject from the JSON body and copies the message's type,
 * id, uuid and create time. It hands the notify to GroupManagerNotifyUtils only for messages that
 * are not offline, and returns it in both cases. An empty body or a missing key (JSONException)
 * gives null.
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
 * @classDescription 自己退群回执
 */
public class MyActiveQuitGroupCd implements BaseCallback {
    private static final String TAG = "mqttsdk-MyActiveQuitGroupCd";

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        String body = (String) messageBean.content.get("body");
        LogF.d(TAG, "consumeCallback body：" + body);
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                String conversationId = jsonObject.getString("conversationId");
                GroupManageNotify notify = new GroupManageNotify();
                notify.contentType = messageBean.content_type;
                notify.msgId = messageBean.message_id;
                notify.uuid = messageBean.uuid;
                // create_time is converted with Long.valueOf, so a value that is not numeric
                // throws here rather than being caught as a JSONException.
                notify.createTime = Long.valueOf(messageBean.create_time);
                String subject = jsonObject.getString("subject");
                // The subject is decoded from Base64 with the DEFAULT flags and turned into a
                // String in the platform default charset.
                String dSubject = new String(Base64.decode(subject, Base64.DEFAULT));
                notify.subject = dSubject;
                notify.groupChatId = conversationId;
                LogF.e(TAG,"messageBean.isOffline:"+messageBean.isOffline);
                // Live handling is skipped for offline messages; the returned notify is the same
                // either way.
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
