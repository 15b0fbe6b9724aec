/*
 * Parses a member-quit notice into a GroupManageNotify. It reads the group fields from the JSON
 * "body", builds the group SIP identity from the group_sip resource, and remaps groupType. It also
 * collects the members listed in the JSON array "user". Each member's name is Base64-decoded, or
 * replaced by a masked form of the member's number when the name is empty. The notify goes to
 * GroupManagerNotifyUtils only for messages that are not offline and is returned either way; an
 * empty body or a JSONException gives null.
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
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @classDescription 退群回调
 */
public class QuitGroupCb implements BaseCallback {
    private static final String TAG = "mqttsdk-QuitGroupCb";
    /**
     * Taken from RcsService at construction and used only to read the group_sip format string.
     */
    private Context mContext ;
    public QuitGroupCb(){
        mContext = RcsService.getService();
    }
    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        // The login user name is turned into a dialable number with country code; in this method
        // it is only written to the log.
        String myPhone = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        LogF.d(TAG,"consumeCallback myPhone:"+myPhone);
        String body = (String) messageBean.content.get("body");
        String user = (String) messageBean.content.get("user");
        LogF.d(TAG, "consumeCallback body:" + body + "\nuser:" + user+"\nmsgId:"+messageBean.message_id);
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);

                String conversationId = jsonObject.getString("conversationId");//--会话ID
                String group =  jsonObject.getString("groupUri");
                // The raw groupUri is substituted into the group_sip string resource to form the
                // session identity stored in sessIdentity.
                String groupUri = String.format(mContext.getResources().getString(R.string.group_sip), group);// 会话 SIP
                String subject = jsonObject.getString("subject"); //群聊主题
                String dSubject = new String(Base64.decode(subject, Base64.DEFAULT));
                int groupType = jsonObject.getInt("groupType");
                int version = jsonObject.getInt("version");
                int userCount = jsonObject.getInt("userCount"); //成员数量
                String admin = jsonObject.getString("admin"); // 群主
                LogF.e(TAG, "subject:" + dSubject + " " + "messageBean.isOffline:" + messageBean.isOffline);
                GroupManageNotify notify = new GroupManageNotify();
                notify.contentType = messageBean.content_type;
                notify.msgId = messageBean.message_id;// 消息标识符
                notify.uuid = messageBean.uuid;
                notify.createTime = Long.valueOf(messageBean.create_time);// 消息的发送时间戳
                notify.subject = dSubject;
                notify.groupChatId = conversationId;
                notify.sessIdentity = groupUri;
                // Same remapping as the other group callbacks: 5 becomes 2, 6 becomes 3, and
                // anything else becomes 1.
                if(groupType == 5){
                    notify.groupType = 2;
                }else  if(groupType == 6){
                    notify.groupType = 3;
                }else{
                    notify.groupType = 1;
                }
                notify.groupVersion = version;
                notify.memberCount = userCount;
                notify.chairManPhone = admin;
                // memberList is created only when "user" is a non-empty array; for an empty or
                // absent value it keeps the GroupManageNotify default.
                if (!TextUtils.isEmpty(user)) {
                    JSONArray jsonArray = new JSONArray(user);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        notify.memberList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            // Every element must have userUri and displayName keys; a missing key
                            // throws a JSONException and the whole message yields null.
                            String adderr = object.getString("userUri");
                            String name = object.getString("displayName"); //用户名
                            // Members here carry only address and person; unlike
                            // ModifyGroupNickNameCb, no type, level, status or group id is set on
                            // them.
                            GroupMember groupBean = new GroupMember();
                            groupBean.setAddress(adderr);
                            // An empty displayName falls back to the member's userUri, passed
                            // through getNumForStore and then masked by toHideAsStar; otherwise
                            // the name is Base64-decoded.
                            if(TextUtils.isEmpty(name)){
                                groupBean.setPerson(NumberUtils.toHideAsStar(NumberUtils.getNumForStore(adderr)));
                            }else{
                                String person = new String(Base64.decode(name, Base64.DEFAULT));
                                groupBean.setPerson(person);
                            }
                            notify.memberList.add(groupBean);
                        }
                    }
                }

                // Live handling happens only for messages that are not offline; offline ones are
                // still returned.
                if (!messageBean.isOffline) {

                    GroupManagerNotifyUtils.getInstace().handleGroupNotify(notify);
                }
                return notify;
            } catch (JSONException e) {
                e.printStackTrace();
                LogF.e(TAG, "JSONException e:" + e.toString());
            }

        }

        return null;
    }
}
