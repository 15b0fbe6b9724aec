/*
 * Parses a received group notification body into a GroupManageNotify holding the group id, session
 * identity and decoded subject, plus the bean's type, ids and time. Online messages are also
 * passed to GroupManagerNotifyUtils, while offline ones are only returned.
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

public class ActiveCb implements BaseCallback {
    private static final String TAG = "mqttsdk-ActiveCb";
    private Context mContext = RcsService.getService();

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        String body = (String) messageBean.content.get("body");
        LogF.d(TAG, "consumeCallback body:" + body);
        // An empty body, or a body missing conversationId, groupUri or subject, returns null.
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                String groupChatId = jsonObject.getString("conversationId");
                String sessIdentity = jsonObject.getString("groupUri");
                // The same group_sip formatting as in the other group callbacks turns the raw
                // groupUri into the session identity.
                sessIdentity = String.format(mContext.getResources().getString(R.string.group_sip), sessIdentity);
                String subject = jsonObject.getString("subject");
                // Subject is Base64 text; the decoded bytes become a String in the platform
                // default charset.
                subject = new String(Base64.decode(subject, Base64.DEFAULT));
                GroupManageNotify notifyMsg = new GroupManageNotify();
                notifyMsg.contentType = messageBean.content_type;
                notifyMsg.msgId = messageBean.message_id;
                notifyMsg.uuid = messageBean.uuid;
                // A non-numeric create_time throws NumberFormatException, which the JSONException
                // catch does not handle.
                notifyMsg.createTime = Long.valueOf(messageBean.create_time);
                notifyMsg.subject = subject;
                notifyMsg.groupChatId = groupChatId;
                notifyMsg.sessIdentity = sessIdentity;
                LogF.e(TAG, "messageBean.isOffline:" + messageBean.isOffline);
                // Dispatch happens before the return, so the handler sees the notification before
                // the caller does.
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
