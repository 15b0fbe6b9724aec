/*
 * Turns a queued location-share request into a stored outgoing group message and then hands it to
 * the send layer. consumeAction reads coordinates, radius and text from the request bundle and
 * packs them into one colon-separated body. It inserts a Message row for the group, then sends the
 * location through SendMsgManager. The stored row and the sent message carry the same generated
 * UUID.
 */
package com.chinamobile.newmessage.sendMessage.action.groupchat;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.newmessage.sdklayer.SendMsgManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.Locale;
import java.util.UUID;

public class GroupChatLocationAction implements BaseAction {
    private final String TAG = "GroupChatLocationAction";
    /**
     * Taken from RcsService.getService() when the action is built and used only for the database
     * insert, so the service must exist before construction.
     */
    private Context mContext;

    public GroupChatLocationAction(){
        mContext = RcsService.getService();
    }


    @Override
    public void consumeAction(SendServiceMsg action) {
        // With no login user name nothing is stored or sent.
        String myPhone = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(myPhone)) {
            LogF.e(TAG,"mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }
        LogF.d(TAG, "rcsImSessMsgSendGeoBoth");
        int id = action.bundle.getInt("USER_ID");
        String sessIdentify = action.bundle.getString("GROUP_CHAT_ID");
        String pcFreeText = action.bundle.getString("GELOCATION_PCFREETEXT");
        double dLatitude = action.bundle.getDouble("GELOCATION_DLATITUDE");
        double dLongitude = action.bundle.getDouble("GELOCATION_DLONGITUDE");
        float fRadius = action.bundle.getFloat("GELOCATION_FRADIUS");
        String pcLabel = action.bundle.getString("GELOCATION_PCLABEL");
        // The label falls back to the free text, so the body's last field and the label sent out
        // match when no label was given.
        if(TextUtils.isEmpty(pcLabel)){
            pcLabel = pcFreeText;
        }

        //用:分割
        String content = String.format(Locale.US, "%f:%f:%f:%s:%s", dLongitude, dLatitude, fRadius, pcFreeText, pcLabel);

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(sessIdentify);
        String person = groupInfo.getPerson();
        String groupRemoteId = groupInfo.getIdentify();

        // A random UUID with its dashes removed gives 32 hex characters; it is stored on the row
        // and passed to the sender.
        String mMsgUUid = UUID.randomUUID().toString().replace("-", "");

        Message message = new Message();
        message.setMMsgUUid(mMsgUUid);
        message.setId(id);
        message.setIdentify(groupRemoteId);
        message.setAddress(sessIdentify);
        message.setType(258);
        message.setDate(TimeManager.currentTimeMillis());
        message.setStatus(1);
        message.setBody(content);
        message.setPerson(person);
        message.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
        GroupChatUtils.insert(mContext, message);

        // Coordinates are sent as Double.toString text, not with the six fixed decimals used in
        // the stored body.
        SendMsgManager.getInstance().sendGroupChatLocationMsg(""+dLatitude,""+dLongitude,pcFreeText,pcLabel,groupRemoteId,mMsgUUid);
    }
}
