/*
 * Builds a group chat Message from a bean whose body is a string and stores it, marking it as
 * mentioning the user when the group @ address names the user. Online beans go through
 * GroupChatUtils and may raise a notification broadcast. Offline beans are written straight into
 * the GroupChat table of the given database and cached by conversation address. The instance
 * method runs only the online path, passing null for both the database and the cache, and returns
 * null for online beans. Offline beans are returned unchanged for a caller that has a database and
 * a cache.
 */
package com.chinamobile.newmessage.receivemsg.callback.generalmsg;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmic.module_base.R;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

public class RecvAtMeMsgCb implements BaseCallback {
    private static final String TAG = "RecvAtMeMsgCb";

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        if (!messageBean.isOffline){
            consumeCallback(messageBean,null, null);
            messageBean = null;
        }
        return messageBean;
    }

    /**
     * The offline branch needs a non-null db and cacheTempAddr; the online branch uses neither
     * unless the message is a mention with direction other than 0, which passes db to
     * ConversationUtils.setNotify.
     */
    public static Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean, SQLiteDatabase db, HashMap<String, Object> cacheTempAddr) {
        Log.d(TAG, "message at start: ");
        Message msg = null;
        Context mContext = RcsService.getService();
        String atAdress = (String) messageBean.content.get("groupATAddress");
        boolean isAtMe = false;
        // Substring matching: any @ address containing the login user name, or the text "all"
        // anywhere, counts as a mention.
        if (!TextUtils.isEmpty(atAdress) && (atAdress.contains(MainProxy.instance.getServiceInterface().getLoginUserName()) || atAdress.contains("all"))) {
            isAtMe = true;
        }
        boolean ccind = false;
        // Direction 0 makes the message read and seen, gives it type 147456 instead of 1, and
        // suppresses the notify date and setNotify call.
        if (messageBean.direction == 0) {
            ccind = true;
        }
        if (messageBean.content.get("body") instanceof String) {
            String body = (String) messageBean.content.get("body");

            msg = new Message();
            msg.setMMsgUUid(messageBean.uuid);
            msg.setAddress(messageBean.conversation_id);
            String sendAddress = NumberUtils.getPhone(messageBean.sender);
            msg.setSendAddress(sendAddress);
            msg.setBody(body);
            String sessIdentify = mContext.getResources().getString(R.string.group_sip, messageBean.receiver);
            msg.setIdentify(sessIdentify);
            String textSize = "16";
            msg.setTextSize(textSize);
            msg.setConversationId(messageBean.conversation_id);
            msg.setContributionId(messageBean.conversation_id);
            msg.setStatus(2);
            msg.setOffline(0);
            msg.setRead(ccind);
            msg.setSeen(ccind);
            msg.setMsgId(messageBean.message_id);

            // A non-numeric create_time throws NumberFormatException here, before anything is
            // stored; date and timestamp share this value.
            long timeStamp = Long.parseLong(messageBean.create_time);
            msg.setDate(timeStamp);
            msg.setTimestamp(timeStamp);
            // The notify date is set only for a mention whose direction is not 0, matching the
            // setNotify call below.
            if (!ccind && isAtMe) {
                msg.setNotifyDate(timeStamp);
            }

            int msgType = 1;
            if (ccind) {
                msgType = 147456;
            }
            msg.setType(msgType);
            int boxType = 8;
            msg.setBoxType(boxType);

            if (!ccind && isAtMe) {
                ConversationUtils.setNotify(mContext, messageBean.conversation_id, timeStamp, db);
            }
            if (!messageBean.isOffline) {
                GroupChatUtils.insert(mContext, msg);
                if (isAtMe) {
                    MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, messageBean.conversation_id, sendAddress, true);
                }
            } else {
                // The cache is keyed by address, so a later offline message for the same
                // conversation overwrites the earlier entry and only the newest is kept.
                ContentValues valuesGC = BeanUtils.fillContentValuesForInsert(msg);
                db.insert("GroupChat", null, valuesGC);
                cacheTempAddr.put(msg.getAddress(), msg);
            }
            Log.d(TAG, "message at end: ");
        } else {
            LogF.e(TAG, "recv atMe body is not string,return now");
        }
        return msg;
    }
}
