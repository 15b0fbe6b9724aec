/*
 * Stores and sends a group text message from a queued request. consumeAction reads the type,
 * content, optional text size and @ list from the bundle. It inserts a Message whose status
 * depends on the type, then takes one of two send paths. For atType 1 or 2 it builds a bracketed
 * address array and sends an "application/at" template; otherwise it sends a plain text message.
 * One generated UUID ties together the stored row, the optional withdraw cache entry and the
 * outgoing message.
 */
package com.chinamobile.newmessage.sendMessage.action.groupchat;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.newmessage.sdklayer.SendMsgManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.cmcc.cmrcs.android.ui.App;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.withdrawmsg.WithDrawMsgUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.HashMap;
import java.util.UUID;

public class GroupChatTextAction implements BaseAction {
    private Context mContext;
    private String TAG = "SingleChatTextAction";

    public GroupChatTextAction() {
        mContext = RcsService.getService();
    }

    @Override
    public void consumeAction(SendServiceMsg action) {
        String myPhone = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(myPhone)) {
            LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }
        int id = action.bundle.getInt("USER_ID");
        int messageType = action.bundle.getInt("MESSAGE_TYPE");
        String sessIdentify = action.bundle.getString("GROUP_CHAT_ID");
        String messageContent = action.bundle.getString("MESSAGE_CONTENT");
        // The value under GROUP_CHAT_TEXT_SIZE is used as the text size; textSize stays null when
        // it is empty, so the sender receives null rather than an empty string.
        String pResultListener = action.bundle.getString("GROUP_CHAT_TEXT_SIZE");
        String textSize = null;
        if(!TextUtils.isEmpty(pResultListener)){
            textSize = pResultListener;
        }
        String atList = action.bundle.getString("GROPU_CHAT_PARTICIPANT_LIST");
        // participantList is the non-null copy used for storage, while atList keeps the raw value
        // for the split further down.
        String participantList = atList;
        if(TextUtils.isEmpty(participantList)){
            participantList = "";
        }

        // atType defaults to 0; only the values 1 and 2 change what is stored and how the message
        // is sent.
        int atType = action.bundle.getInt("atType",0);

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(sessIdentify);
        String person = groupInfo.getPerson();
        String groupRemoteId = groupInfo.getIdentify();

        Message message = new Message();

        if(1 == atType || 2 == atType){
            message.setAtList(participantList);
        }

        message.setBody(messageContent);
        message.setXml_content(messageContent);

        if(!TextUtils.isEmpty(pResultListener)){
            message.setTextSize(pResultListener);
        }


        LogF.i(TAG, "rcsImSessMsgSend message:" + messageContent+"; size:"+textSize);


        message.setType(messageType);
        message.setAddress(sessIdentify);
        message.setIdentify(groupRemoteId);
        message.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
        long date = TimeManager.currentTimeMillis();
        message.setDate(date);
        message.setTimestamp(date);
        // Type 482 gets status 2; every other type gets status 1.
        if(messageType == 482){
            message.setStatus(2);//撤回消息状态设置一个特殊的状态
        }else{
            message.setStatus(1);
        }

        String mMsgUUid = UUID.randomUUID().toString().replace("-", "");
        // When MESSAGE_REVOKE_EDIT is true, the new UUID is registered before the message is
        // inserted or sent.
        boolean showRevoke = action.bundle.getBoolean("MESSAGE_REVOKE_EDIT", false);
        if (showRevoke) {
            WithDrawMsgUtil.addTxtWithDrawToMap(mMsgUUid);//撤回消息，这里把消息id添加到缓存
        }
        message.setId(id);
        message.setSeen(true);
        message.setRead(true);
        message.setPerson(person);
        message.setMMsgUUid(mMsgUUid);

        message.getAuthor();

        // The author is the family name followed directly by the given name, with no separator.
        String profileName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(App.getAppContext())
                + AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(App.getAppContext());

        message.setAuthor(profileName);
        GroupChatUtils.insert(mContext, message);

        if(1 == atType || 2 == atType){
            StringBuilder jsonArryBuilder = new StringBuilder();
            jsonArryBuilder.append("[");
            if(1 == atType){ //指定用户
                // For atType 1 the list is split on semicolons, so "a;b" becomes
                // ["tel:a","tel:b"], with a comma between entries but none after the last.
                String[] splits = atList.split(";");
                if(splits != null){
                    int length = splits.length;
                    for(int i = 0;i<length;i++){
                        jsonArryBuilder.append("\"tel:").append(splits[i]).append("\"");
                        if(i != length - 1){
                            jsonArryBuilder.append(",");
                        }
                    }
                }
            }else{ //全部人
                // For atType 2 the array holds a bare unquoted all, giving [all].
                jsonArryBuilder.append("all");
            }
            jsonArryBuilder.append("]");


            LogF.i(TAG,"at list json is:"+jsonArryBuilder.toString());
            HashMap<String, String> data = new HashMap<>();
            data.put("groupATAddress", jsonArryBuilder.toString());
            data.put("body", messageContent);
            // The template carries the address array under groupATAddress and the text under body.
            SendMsgManager.getInstance().sendGroupTemplate(groupRemoteId, mMsgUUid, data, "application/at");
        }else{
            // textSize may be null here when no size was supplied.
            SendMsgManager.getInstance().sendGroupChatTextMsg(messageContent,textSize, groupRemoteId, mMsgUUid);
        }


    }

}
