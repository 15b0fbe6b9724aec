/*
 * Parses the JSON 'body' of a group invitation into a GroupManageNotify, decoding the Base64
 * subject and inviter name and formatting the group URI. It then passes the notify to
 * GroupManagerNotifyUtils unless the message is offline. It returns the notify, or null when the
 * body is empty or a required key is missing or malformed.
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
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupManagerNotifyUtils;
import com.ixvono.common.utils.LogF;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitedCb implements BaseCallback {

    private static final String TAG = "mqttsdk-InvitedCb";

    private Context mContext;

    public InvitedCb() {
        mContext = RcsService.getService();
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        GroupManageNotify groupManageNotify = null;
        String body = (String) messageBean.content.get("body");
        LogF.d(TAG, "body:"+body+" msgId:"+messageBean.message_id);
        if(!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                String groupUri = jsonObject.getString("groupUri");
                groupUri = String.format(mContext.getResources().getString(R.string.group_sip), groupUri);//转换为带sip的uri
                String groupChatId = jsonObject.getString("conversationId");
                String groupName = jsonObject.getString("subject");//群昵称
                // The decoded bytes are turned back into a String with the platform default
                // charset, as is the inviter name below.
                groupName = new String(Base64.decode(groupName.getBytes(), Base64.DEFAULT));
                String chairManPhone = jsonObject.getString("inviterUri");
                String chairManName = jsonObject.getString("inviterName");
                chairManName = new String(Base64.decode(chairManName.getBytes(), Base64.DEFAULT));

                groupManageNotify = new GroupManageNotify();
                groupManageNotify.contentType = messageBean.content_type;
                groupManageNotify.msgId = messageBean.message_id;
                groupManageNotify.uuid = messageBean.uuid;
                groupManageNotify.createTime = Long.valueOf(messageBean.create_time);
                groupManageNotify.subject = groupName;
                groupManageNotify.groupChatId = groupChatId;
                groupManageNotify.sessIdentity = groupUri;
                // An invitation supplies no type, version or count, so these are fixed: type 1,
                // version 0 and zero members. Type 1 is also what unknown server types map to in
                // the other callbacks.
                groupManageNotify.groupType = 1;
                groupManageNotify.groupVersion = 0;
                groupManageNotify.memberCount = 0;
                groupManageNotify.chairManPhone = chairManPhone;
                // Unlike the direct-join and kick callbacks, the fallback name here is the
                // stored-form number without star masking.
                if (TextUtils.isEmpty(chairManName)) {
                    chairManName = NumberUtils.getNumForStore(chairManPhone);
                }
                groupManageNotify.chairManName = chairManName;
                LogF.e(TAG, "messageBean.isOffline:" + messageBean.isOffline);
                // Offline invitations are returned to the caller but are not handed on for live
                // processing.
                if (!messageBean.isOffline) {
                    GroupManagerNotifyUtils.getInstace().handleGroupNotify(groupManageNotify);
                }

            } catch (JSONException e) {
                // Every JSON read comes before the notify is created, so a JSONException leaves
                // the return value null.
                LogF.e(TAG, "JSONException e:" + e.toString());
            }
        }else{
            LogF.d(TAG, "consumeCallback body is null");
        }
        return groupManageNotify;
    }

}
