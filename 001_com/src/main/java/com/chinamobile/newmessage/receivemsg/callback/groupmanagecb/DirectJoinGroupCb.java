/*
 * Parses a 'groupNot' JSON notice that the current user was added straight into a group. It builds
 * a GroupManageNotify from that notice and the message metadata, and hands it to
 * GroupManagerNotifyUtils unless the message arrived offline. The notify is returned in both
 * cases. It is null when the body is empty or a required key is missing, because getString and
 * getInt throw before the object is created.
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
import com.fendarel.module.proxys.modulemain.MainProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectJoinGroupCb implements BaseCallback {

    private static final String TAG = "mqttsdk-DirectJoinGroupCb";

    private Context mContext;

    public DirectJoinGroupCb() {
        mContext = RcsService.getService();
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        String myPhone = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        LogF.d(TAG, "consumeCallback myPhone:" + myPhone);

        // The payload sits under the 'groupNot' key, whereas the other group callbacks here read
        // 'body'.
        String body = (String) messageBean.content.get("groupNot");
        LogF.d(TAG, "consumeCallback groupNot:" + body+" msgId："+messageBean.message_id);
        GroupManageNotify groupManageNotify = null;
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                String chairManPhone = jsonObject.getString("referby");
                String chairManName = jsonObject.getString("referbyNickname");//昵称
                // Invalid Base64 throws
                // IllegalArgumentException, which the JSONException catch does not handle.
                chairManName = new String(Base64.decode(chairManName.getBytes(), Base64.DEFAULT));

                String groupName = jsonObject.getString("subject");//群昵称
                groupName = new String(Base64.decode(groupName.getBytes(), Base64.DEFAULT));

                int type = jsonObject.getInt("grouptype");
                String groupUri = jsonObject.getString("groupUri");
                // The bare groupUri is substituted into the group_sip format resource, so
                // sessIdentity holds the formatted form rather than the raw value. This needs
                // mContext from the constructor.
                groupUri = String.format(mContext.getResources().getString(R.string.group_sip), groupUri);//转换为带sip的uri
                String groupChatId = jsonObject.getString("groupChatid");

                LogF.i(TAG, "subject:" + groupName+" messageBean.isOffline:"+messageBean.isOffline);

                groupManageNotify = new GroupManageNotify();
                groupManageNotify.contentType = messageBean.content_type;
                groupManageNotify.msgId = messageBean.message_id;
                groupManageNotify.uuid = messageBean.uuid;
                groupManageNotify.createTime = Long.valueOf(messageBean.create_time);
                groupManageNotify.subject = groupName;

                groupManageNotify.groupChatId = groupChatId;

                groupManageNotify.sessIdentity = groupUri;

                // Server group types are remapped: 5 becomes 2, 6 becomes 3, and any other value,
                // including unknown ones, becomes 1. The kick and rename callbacks use the same
                // mapping.
                if (type == 5) {
                    groupManageNotify.groupType = 2;
                } else if (type == 6) {
                    groupManageNotify.groupType = 3;
                } else {
                    groupManageNotify.groupType = 1;
                }
                groupManageNotify.chairManPhone = chairManPhone;
                // An empty decoded nickname falls back to the chairman's stored-form number masked
                // with stars, so the notice carries the masked number instead of a blank name.
                if (TextUtils.isEmpty(chairManName)) {
                    chairManName = NumberUtils.toHideAsStar(NumberUtils.getNumForStore(chairManPhone));
                }
                groupManageNotify.chairManName = chairManName;
                // Offline messages are still parsed and returned, but they are not passed on for
                // live handling.
                if(!messageBean.isOffline) {
                    GroupManagerNotifyUtils.getInstace().handleGroupNotify(groupManageNotify);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                LogF.e(TAG, "JSONException e:" + e.toString());
            }

        }
        return groupManageNotify;
    }
}
