/*
 * Parses an owner-change notification into a GroupManageNotify carrying the group id, decoded
 * subject, session identity, mapped group type, version and member count. It also carries the new
 * chairman's number and name. The chairman is the first user entry whose role text is exactly
 * ["chairman"]. The name is the localized "you" string when that number matches the logged-in
 * user, and otherwise the member's decoded display name. Online results are dispatched to
 * GroupManagerNotifyUtils, and any JSON failure yields null.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全员收到群主变更通知
 *
 */
public class ChangeAdminCb implements BaseCallback {
    private static final String TAG = "mqttsdk-ChangeAdminCb";
    private Context mContext = RcsService.getService();

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        String body = (String) messageBean.content.get("body");
        String user = (String) messageBean.content.get("user");
        LogF.d(TAG, "body:" + body + "\nuser:" + user+"\nmsgId:"+messageBean.message_id);
        GroupManageNotify notifyMsg = null;
        // Both body and user are required; if either is empty, null is returned without parsing.
        if (!TextUtils.isEmpty(body) && !TextUtils.isEmpty(user)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                String groupChatId = jsonObject.getString("conversationId");
                String subject = jsonObject.getString("subject");
                subject = new String(Base64.decode(subject, Base64.DEFAULT));
                int groupType = jsonObject.getInt("groupType");
                int version = jsonObject.getInt("version");
                String sessIdentity = jsonObject.getString("groupUri");
                sessIdentity = String.format(mContext.getResources().getString(R.string.group_sip), sessIdentity);
                int userCount = jsonObject.getInt("userCount");
                // The value is discarded, but the call makes a body without admin throw
                // JSONException and so return null.
                jsonObject.getString("admin");
                LogF.i(TAG, "subject:" + subject + " messageBean.isOffline:" + messageBean.isOffline);

                notifyMsg = new GroupManageNotify();
                notifyMsg.contentType = messageBean.content_type;
                notifyMsg.msgId = messageBean.message_id;
                notifyMsg.uuid = messageBean.uuid;
                notifyMsg.createTime = Long.valueOf(messageBean.create_time);
                notifyMsg.subject = subject;
                notifyMsg.groupChatId = groupChatId;
                notifyMsg.sessIdentity = sessIdentity;
                // Same mapping as the invite callback: 5 becomes 2, 6 becomes 3, and anything else
                // becomes 1.
                if (groupType == 5) {
                    notifyMsg.groupType = 2;
                } else if (groupType == 6) {
                    notifyMsg.groupType = 3;
                } else {
                    notifyMsg.groupType=1;
                }
                notifyMsg.groupVersion = version;
                notifyMsg.memberCount = userCount;

                JSONArray jsonArray = new JSONArray(user);
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        String role = item.getString("role");
                        // Exact text comparison, so a role listing more than chairman, or written
                        // with spaces, does not match; without a match the chairman fields stay
                        // unset.
                        if ("[\"chairman\"]".equals(role)) {//管理员
                            notifyMsg.chairManPhone = item.getString("userUri");
                            // The logged-in name is converted by NumberUtils to its dialable form
                            // with country code so it can be compared with userUri.
                            if (!TextUtils.isEmpty(notifyMsg.chairManPhone)
                                    && notifyMsg.chairManPhone.equals(NumberUtils.getDialablePhoneWithCountryCode(
                                    MainProxy.instance.getServiceInterface().getLoginUserName()))) {
                                notifyMsg.chairManName = mContext.getResources().getString(R.string.you);
                            } else {
                                String displayName = item.getString("displayName");
                                displayName = new String(Base64.decode(displayName, Base64.DEFAULT));
                                notifyMsg.chairManName = displayName;
                            }
                            // Stops at the first chairman entry, so later entries are ignored.
                            break;
                        }
                    }
                }
                if (!messageBean.isOffline) {
                    GroupManagerNotifyUtils.getInstace().handleGroupNotify(notifyMsg);
                }
            } catch (JSONException e) {
                LogF.e(TAG, "JSONException e:" + e.toString());
                // Resetting here discards a partly filled notify, for example when a user item
                // lacks role, so callers get null rather than incomplete data.
                notifyMsg = null;
            }
        }
        return notifyMsg;
    }
}
