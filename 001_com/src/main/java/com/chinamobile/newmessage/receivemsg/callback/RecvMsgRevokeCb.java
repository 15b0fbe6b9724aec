/*
 * Applies a message recall to local storage. Online beans are handled here with a null database;
 * offline beans are returned unchanged. The static path reads recall_id and handles message_type 1
 * as a one-to-one chat and 2 as a group. It looks up the recalled message, or builds a placeholder
 * from the bean's fields when it is missing. It rewrites the body as a recall notice and sets the
 * stored type. It then inserts or updates the matching table and, on success for online beans,
 * sends a notification broadcast.
 */
package com.chinamobile.newmessage.receivemsg.callback;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmic.module_base.R;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.withdrawmsg.WithDrawMsgUtil;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import net.sqlcipher.database.SQLiteDatabase;

public class RecvMsgRevokeCb implements BaseCallback {
    private static final String TAG = RecvMsgRevokeCb.class.getSimpleName();

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean bean) {
        if(!bean.isOffline) {
            consumeCallback(bean,null);
            bean = null;
        }
        return bean;
    }

    public static Object consumeCallback(ReceiveMsgPageInfo.MessageBean bean, SQLiteDatabase database) {
        Context mContext = RcsService.getService();
        Log.d(TAG, "RecvMsgRevokeCb: start");
        // Direction 0 marks a recall made by the local user. Such messages are stored read and
        // seen, and the "you withdrew" wording is used.
        boolean ccind = bean.direction == 0 ? true : false;
        Message messageToUpdate;
        String recall_id = (String) bean.content.get("recall_id");
        // Without a recall_id nothing is looked up or written.
        if (TextUtils.isEmpty(recall_id)) {
            LogF.i(TAG, "recall_id is null");
            return null;
        }
        boolean isMsgNotExit = false;
        int msgType = 256;
        // This reads and removes the text-withdraw flag for the bean's uuid. It runs before the
        // type check, so the flag is consumed even when an unsupported message_type later returns
        // early.
        int isTxtWithDraw = WithDrawMsgUtil.getAndRemoveTxtWithDraw(bean.uuid);
        if (1 == bean.message_type) {
            String msg_id = recall_id;
            //撤回消息更新该消息
            messageToUpdate = MessageUtils.getMessage(mContext, msg_id,database);
            if (messageToUpdate == null) {
                //如果该消息不存在则缓存一条消息
                isMsgNotExit = true;

                // create_time must be numeric; otherwise Long.valueOf throws, and nothing here
                // catches it.
                long date = Long.valueOf(bean.create_time);
                String address = bean.conversation_id;
                String peer = bean.client_id;

                String sendAddress = bean.sender;
                String textSize = (String)  bean.content.get("font_size");//消息内容json中含有字体大小可以取出,否则默认16
                if (TextUtils.isEmpty(textSize)) {
                    textSize = "16";//默认字体值
                }
                messageToUpdate = new Message();
                messageToUpdate.setMsgId(msg_id);
                messageToUpdate.setBoxType(1);
                // For the local user's own recall the chat address is the receiver's phone;
                // otherwise it is the sender.
                if(ccind == true){
                    String phone = NumberUtils.getPhone(bean.receiver);
                    messageToUpdate.setAddress(phone);
                }else{
                    messageToUpdate.setAddress(sendAddress);
                }
                messageToUpdate.setSendAddress(sendAddress);
                messageToUpdate.setTextSize(textSize);

                messageToUpdate.setConversationId(address);
                messageToUpdate.setContributionId(peer);

                messageToUpdate.setStatus(2);
                messageToUpdate.setRead(ccind);
                messageToUpdate.setSeen(ccind);
                messageToUpdate.setDate(date);
                messageToUpdate.setTimestamp(date);
                messageToUpdate.setMMsgUUid(bean.uuid);

            }
            // A recall by the other side always replaces the stored body with the notice, whatever
            // the original text was.
            if (ccind == false) {
                messageToUpdate.setBody(mContext.getString(R.string.other_side_withdraw_a_message));
            } else {
                // When the flag was 1, the current body is turned into call-message extra data and
                // kept, and the type becomes 448. Without the flag the body becomes the plain "you
                // withdrew" notice.
                if (isTxtWithDraw == 1) {
                    messageToUpdate.setCallMsgExtra(WithDrawMsgUtil.getWithDrawExtraStr(messageToUpdate.getBody()));
                    msgType = 448;
                } else {
                    messageToUpdate.setBody(mContext.getString(R.string.you_withdraw_a_message));
                }

            }

        } else if (2 == bean.message_type) {
            //群消息撤回
            messageToUpdate = GroupChatUtils.
                    queryMsgByMsgId(mContext, recall_id,database);
            String person = null;
            if (messageToUpdate == null) {
                isMsgNotExit = true;

                long date = Long.valueOf(bean.create_time);
                String address = bean.conversation_id;
                // The group identity is built from the receiver through the group_sip string
                // format.
                String identify = mContext.getResources().getString(R.string.group_sip, bean.receiver);
                GroupOperationUtils.groupSubInfoS(identify);
                String sendAddress = bean.sender;


                String textSize = (String)  bean.content.get("font_size");//消息内容json中含有字体大小可以取出,否则默认16
                if (TextUtils.isEmpty(textSize)) {
                    textSize = "16";//默认字体值
                }
                messageToUpdate = new Message();
                messageToUpdate.setMsgId(recall_id);
                messageToUpdate.setBoxType(8);
                messageToUpdate.setAddress(address);
                messageToUpdate.setSendAddress(sendAddress);
                messageToUpdate.setTextSize(textSize);
                messageToUpdate.setIdentify(identify);

                messageToUpdate.setConversationId(address);
                // For groups the contribution id is set to the conversation id, not to client_id
                // as in the one-to-one branch.
                messageToUpdate.setContributionId(address);

                messageToUpdate.setStatus(2);
                messageToUpdate.setRead(ccind);
                messageToUpdate.setSeen(ccind);
                messageToUpdate.setDate(date);
                messageToUpdate.setTimestamp(date);
                messageToUpdate.setMMsgUUid(bean.uuid);
            }
            // The sender's nickname is resolved for this group's address and fills the group
            // withdraw notice.
            person = NickNameUtils.getNickName(mContext, bean.sender, messageToUpdate.getAddress(),database);
            LogF.i(TAG, "person is:" + person);
            if (ccind == false) {
                messageToUpdate.setBody(mContext.getResources().getString(R.string.group_tips_withdraw, person));
            } else {
                if (isTxtWithDraw == 1) {
                    messageToUpdate.setCallMsgExtra(WithDrawMsgUtil.getWithDrawExtraStr(messageToUpdate.getBody()));
                    msgType = 448;
                } else {
                    messageToUpdate.setBody(mContext.getString(R.string.you_withdraw_a_message));
                }

                // Only for the local user's own group recall, date and timestamp are replaced with
                // the recall's create_time, for both existing and placeholder messages. A
                // non-numeric value throws here.
                String date = bean.create_time;
                //有带后台下发的数据
                long mDate = Long.parseLong(date);
                messageToUpdate.setTimestamp(mDate);
                messageToUpdate.setDate(mDate);
            }
        } else {
            //后台传过来的撤回消息类型不对
            LogF.i(TAG, "msg type is:" + bean.message_type);
            return null;
        }
        //数据库设置为撤回消息
        messageToUpdate.setType(msgType);
        boolean updateCode = false;
        // Placeholders are inserted, and success means a non-null Uri. Existing messages are
        // updated in place, with the group update matched by msg id.
        if (1 == bean.message_type) {
            if (isMsgNotExit == true) {
                //如果个人消息不存在则插入一条消息数据
                Uri uri = MessageUtils.insertMessage(database,mContext, messageToUpdate);
                if (uri != null) {
                    updateCode = true;
                }
            } else {
                updateCode = MessageUtils.updateMessage(mContext, messageToUpdate,database);
            }
        } else if (2 == bean.message_type) {
            if (isMsgNotExit == true) {
                //如果群消息不存在则插入一条群消息数据
                Uri uri = GroupChatUtils.insert(mContext, messageToUpdate,database);
                if (uri != null) {
                    updateCode = true;
                }
            } else {
                updateCode = GroupChatUtils.updateMessage(mContext, messageToUpdate, messageToUpdate.getMsgId(),database);
            }
        }

        // The broadcast is sent only when the write succeeded and the bean is online.
        if (updateCode) {
            if(!bean.isOffline) {
                MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, messageToUpdate.getSendAddress());
            }
        }
        Log.d(TAG, "RecvMsgRevokeCb: end");

        return null;
    }
}
