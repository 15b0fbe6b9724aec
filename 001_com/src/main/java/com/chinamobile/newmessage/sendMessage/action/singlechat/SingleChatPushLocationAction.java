/*
 * Stores an outgoing location as a local message of type 258 and then sends it one to one through
 * SendMsgManager. The stored record and the send share the same random UUID without dashes. With
 * no logged-in user it returns before reading the bundle, so nothing is stored or sent.
 */
package com.chinamobile.newmessage.sendMessage.action.singlechat;

import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sdklayer.SendMsgManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.Locale;
import java.util.UUID;

/**
 * 单聊--发送位置信息
 */
public class SingleChatPushLocationAction implements BaseAction {
    private static String TAG = "SingleChatPushLocationAction";

    @Override
    public void consumeAction(SendServiceMsg serviceMsg) {

        String account = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(account)) {
            LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }

        String pcFreeText;
        double pdLatitude;
        double pdLongitude;
        float pfRadius;
        String pcUri;
        String pcLabel;
        String person;

        Bundle mBundle = serviceMsg.bundle;
        pcFreeText = mBundle.getString("GELOCATION_PCFREETEXT");
        pdLatitude = mBundle.getDouble("GELOCATION_DLATITUDE");
        pdLongitude = mBundle.getDouble("GELOCATION_DLONGITUDE");
        pfRadius = mBundle.getFloat("GELOCATION_FRADIUS");
        pcUri = mBundle.getString("PARTICIPANT_URI");
        pcLabel = mBundle.getString("GELOCATION_PCLABEL");
        person = mBundle.getString("MESSAGE_PERSON");

        // getInt gives 0 when USER_ID is absent, and that value becomes the record id.
        int cookyidDB = mBundle.getInt("USER_ID");

        LogF.d(TAG, "doExcutePushBoth send pcUri:" + pcUri + " person:" + person);

        // The stored body is the longitude, latitude, radius, label and free text joined by ":",
        // in that order. Longitude comes first here, while the send call takes latitude first.
        // Formatted with Locale.US, 116.4, 39.9, 50, "A", "B" becomes
        // "116.400000:39.900000:50.000000:A:B", whatever the device locale is.
        String message = String.format(Locale.US, "%f:%f:%f:%s:%s",
                pdLongitude, pdLatitude, pfRadius, pcLabel, pcFreeText);
        //本地消息的UUID
        String uuid = UUID.randomUUID().toString().replace("-", "");
        Message mms = new Message();
        mms.setId(cookyidDB);
        mms.setMMsgUUid(uuid);
        // The stored address is the participant URI passed through NumberUtils.getNumForStore,
        // while the send call below gets the raw pcUri.
        mms.setAddress(NumberUtils.getNumForStore(pcUri));
        mms.setType(258);
        mms.setDate(TimeManager.currentTimeMillis());
        mms.setStatus(1);
        mms.setBody(message);
        mms.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
        if (!TextUtils.isEmpty(person)){
            mms.setPerson(person);
        }
        MessageUtils.insertMessage(RcsService.getService(), mms);

        // Coordinates become strings by concatenation, which uses Double.toString and not the "%f"
        // format above, so 39.9 is sent as "39.9" but stored as "39.900000". The radius is stored
        // but not sent.
        SendMsgManager.getInstance().sendOneToOneLocationMsg(pdLatitude + "", pdLongitude + "", pcFreeText, pcLabel, pcUri, uuid);

    }

}
