/*
 * Applies a do-not-disturb (mute) setting, received as a JSON body, to a local conversation.
 * Online beans are handled here with a null database and consumed; offline beans are returned
 * unchanged. Only templateType "disturb" is acted on. disturbType "0" mutes or unmutes a
 * one-to-one chat by phone number. "1" resolves a group identifier to its stored address through
 * GroupInfo and then mutes or unmutes it. A flag of "1" means mute, and any other value means
 * unmute.
 */
package com.chinamobile.newmessage.receivemsg.callback;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmic.module_base.R;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.common.utils.LogF;

import net.sqlcipher.database.SQLiteDatabase;

public class RecvMsgDisturbCb implements BaseCallback {
    private static final String TAG = RecvMsgDisturbCb.class.getSimpleName();
    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean bean) {
        if(!bean.isOffline) {
            consumeCallback(bean,null);
            bean = null;
        }
        return bean;
    }

    public static Object consumeCallback(ReceiveMsgPageInfo.MessageBean bean,SQLiteDatabase database){
        Context context = RcsService.getService();
        String body= (String) bean.content.get("body");
        // Malformed JSON, or non-String values in the read fields, throw here. That is outside the
        // try below, so the exception reaches the caller.
        JSONObject msg = JSON.parseObject(body);
        String type = (String) msg.get("templateType");
        if(!TextUtils.isEmpty(type)&&"disturb".equals(type)){
            String disturbType = (String) msg.get("disturbType");
            if ("0".equals(disturbType)) {
                String personId = (String) msg.get("conversationNum");
                String value = (String) msg.get("flag");
                LogF.i(TAG, "consumeCallback 单聊 personId，value ： " + personId + "; " + value);
                if (personId != null) {
                    // The "tel:+86" prefix is stripped before plain "tel:". For example,
                    // "tel:+8613800000000" becomes "13800000000" and "tel:10086" becomes "10086".
                    // replace removes every occurrence, not only the prefix.
                    if (personId.startsWith("tel:+86")) {
                        personId = personId.replace("tel:+86", "");
                    }
                    if (personId.startsWith("tel:")) {
                        personId = personId.replace("tel:", "");
                    }
                }
                Boolean isSlient = false;
                // A missing or unexpected flag counts as unmute. A null personId is still passed
                // to setSlient.
                if ("1".equals(value)) {
                    isSlient = true;
                }
                LogF.i(TAG, "consumeCallback 单聊 isSlient" + isSlient);
                ConversationUtils.setSlient(context, personId, isSlient, database);
            } else if ("1".equals(disturbType)) {
                String conversationNum = (String) msg.get("conversationNum");
                String value = (String) msg.get("flag");
                LogF.i(TAG, "consumeCallback 群聊 conversationNum，value ： " + conversationNum + "; " + value);
                // A bare group number without "@" is expanded through the group_sip string format;
                // values already containing "@" are used as they are.
                if (!TextUtils.isEmpty(conversationNum) && !conversationNum.contains("@")) {
                    conversationNum = context.getResources().getString(R.string.group_sip, conversationNum);
                }
                Cursor groupInfoCursor = null;
                try {
                    // With no database the query goes through the ContentResolver. Otherwise it
                    // runs through the Conversations helper on the given database, with the same
                    // projection and selection.
                    if (database == null) {
                        groupInfoCursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                                new String[]{"address"},
                                "identify=?", new String[]{conversationNum}, null);
                    } else {
                        groupInfoCursor = Conversations.getInstance().query(database, context,Conversations.GroupInfo.CONTENT_URI,
                                new String[]{"address"},
                                "identify=?", new String[]{conversationNum}, null);
                    }
                    // Only the first matching group row is used. No match or an empty address
                    // changes nothing.
                    if (groupInfoCursor != null && groupInfoCursor.moveToFirst()) {
                        String address = groupInfoCursor.getString(groupInfoCursor.getColumnIndex("address"));
                        if (!TextUtils.isEmpty(address)) {
                            Boolean isSlient = false;
                            if ("1".equals(value)) {
                                isSlient = true;
                            }
                            LogF.i(TAG, "consumeCallback 群聊 isSlient" + isSlient);
                            ConversationUtils.setSlient(context, address, isSlient, database);
                        }
                    }
                } catch (Exception e) {
                    LogF.e(TAG, "updateLocalPersonalCfg false : " + e.toString());
                    e.printStackTrace();
                } finally {
                    // The cursor is closed whether the lookup succeeded or threw.
                    if (groupInfoCursor != null) {
                        groupInfoCursor.close();
                    }
                }
            }
        }

        return null;
    }
}
