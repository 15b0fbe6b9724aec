/*
 * Turns a group-card change message into a GroupManageNotify. It reads group data from the JSON
 * string under "body" and an optional member array under "user", Base64-decodes the subject and
 * each display name, and remaps the server's group type. The notify goes to
 * GroupManagerNotifyUtils only when the message is not offline, but it is returned in both cases.
 * An empty body or a JSONException (for example a missing key) gives null.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupmanagecb;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.entity.GroupManageNotify;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmic.module_base.R;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupManagerNotifyUtils;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @classDescription 群名片修改回调
 */
public class ModifyGroupNickNameCb implements BaseCallback {
    private static final String TAG = "mqttsdk-ModifyGroupNickNameCb";
    /**
     * Taken from RcsService once, at construction; consumeCallback only uses it to read the
     * group_sip format string from resources.
     */
    private Context mContext ;
    public ModifyGroupNickNameCb(){
        mContext = RcsService.getService();
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        // Both entries are cast to String: "body" holds a JSON object with the group fields, and
        // "user" holds a JSON array of members, which may be empty or absent.
        String body = (String) messageBean.content.get("body");
        String user = (String) messageBean.content.get("user");
        LogF.i(TAG,"body:"+body + "\nuser:"+user);
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);

                int groupType = jsonObject.getInt("groupType");
                String group = jsonObject.getString("groupUri");
                // The bare groupUri from the body is substituted into the group_sip string
                // resource, and the result becomes both notify.sessIdentity and each member's
                // identify.
                String groupUri = String.format(mContext.getResources().getString(R.string.group_sip), group);

                int userCount = jsonObject.getInt("userCount");

                String subject = jsonObject.getString("subject");
                // The subject arrives Base64-encoded, and the decoded bytes become a String in the
                // platform default charset.
                String dSubject = new String(Base64.decode(subject, Base64.DEFAULT));

                String conversationId = jsonObject.getString("conversationId");
                String admin = jsonObject.getString("admin");
                int version = jsonObject.getInt("version");
                LogF.i(TAG,"subject:"+dSubject+" "+"messageBean.isOffline:"+messageBean.isOffline );

                GroupManageNotify notify = new GroupManageNotify();

                notify.contentType = messageBean.content_type;
                notify.msgId = messageBean.message_id;
                notify.uuid = messageBean.uuid;
                notify.createTime = Long.valueOf(messageBean.create_time);
                notify.subject = dSubject;
                notify.groupChatId = conversationId;
                notify.sessIdentity = groupUri;
                // Server groupType values are remapped: 5 becomes 2, 6 becomes 3, and any other
                // value (for example 1 or 7) becomes 1.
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
                // memberList is created only when "user" parses to a non-empty array, so for an
                // empty string or "[]" it keeps whatever default GroupManageNotify gives it.
                if (!TextUtils.isEmpty(user)) {
                    JSONArray jsonArray = new JSONArray(user);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        notify.memberList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GroupMember groupBean = new GroupMember();
                            JSONObject object = jsonArray.getJSONObject(i);
                            String role = object.getString("role");
                            int userlevel = object.getInt("userlevel");
                            String name = object.getString("displayName");
                            String userName = new String(Base64.decode(name, Base64.DEFAULT));
                            String adderr = object.getString("userUri");

                            // role is compared with the literal JSON-array text ["chairman"], so
                            // only that exact string gives type 1; any other role text, including
                            // different spacing, gives type 2.
                            if ("[\"chairman\"]".equals(role)) {

                                groupBean.setType(1);
                            } else {
                                groupBean.setType(2);
                            }
                            groupBean.setGroupId(conversationId);
                            groupBean.setIdentify(groupUri);
                            groupBean.setMemberLevel(userlevel);
                            groupBean.setPerson(userName);
                            groupBean.setAddress(adderr);
                            // Every member built from this message gets status 1 and shares the
                            // group's conversationId and SIP identity.
                            groupBean.setStatus(1);

                            notify.memberList.add(groupBean);

                        }

                    }
                }

                // Offline messages skip live handling, yet the caller still receives the notify.
                if (!messageBean.isOffline) {
                    GroupManagerNotifyUtils.getInstace().handleGroupNotify(notify);
                }
                return notify;
            } catch (JSONException e) {
                e.printStackTrace();
                LogF.e(TAG, "JSONException e:" + e.toString());
            }
        } else {
            LogF.i(TAG, "consumeCallback body is null");
        }

        return null;
    }
}
