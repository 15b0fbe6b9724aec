/*
 * Turns an incoming large message with a packet-style XML body into a Message record. It reads
 * sender, conversation and font data from the message wrapper and maps the XML service type to a
 * message type code. It then sets the read and receipt flags, and either queues the record into
 * the offline list when one exists or writes it to the database. A completed grab (0x1e1) updates
 * an existing record's name instead of inserting a new one. A notification is sent for the address
 * on every path except the early return for the user's own messages.
 */
package com.ixvono.business.manager.lmsg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.Bean4XmlFromApp;
import com.chinamobile.app.utils.TimeUtil;
import com.obvalin.redpaper.utils.XmlUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.RcsUri;

import java.util.List;

public class RedBagLMsg extends BaseLMsg {

    public RedBagLMsg(Context context, int dwMsgId) {
        super(context, dwMsgId);
    }

    @Override
    public void handleMsg() {
        // ccind makes the local user name the sender, marks non-grab messages read and enables the
        // receipt value below.
        boolean  ccind = mLMsgWrapper.rcsImLMsgHasCcInd(dwMsgId);
        Bundle  pbufSet = new Bundle();
        mLMsgWrapper.rcsImLMsgGetPartp(dwMsgId, pbufSet);

        String imdnMsgId = mLMsgWrapper.rcsImLMsgGetImdnMsgId(dwMsgId);
        String msgContent = mLMsgWrapper.rcsImLMsgGetContent(dwMsgId);

        String convId = mLMsgWrapper.rcsImLMsgGetConvId(dwMsgId);
        String contId = mLMsgWrapper.rcsImLMsgGetContId(dwMsgId);
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: msgContent: " + msgContent);

        // The participant URI comes from the bundle filled above; only its user part is kept as
        // uri.
        String str = pbufSet.getString("PPCURI");
        String uri = RcsUri.Rcs_UriGetUserPart(str);
        long timeStamp = mLMsgWrapper.rcsImLMsgGetDateTime(dwMsgId);

        Message msg = new Message();
        // 获取字体大小
        String font = mLMsgWrapper.rcsImLMsgGetFontInfo(dwMsgId);
        if (!TextUtils.isEmpty(font)) {
            // Only the first two characters are kept; a shorter value is kept whole.
            msg.setTextSize(font.substring(0, Math.min(2, font.length())));
        }
        boolean direct = mLMsgWrapper.rcsImLMsgHasDirectInd(dwMsgId);
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: direct>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + direct);
        // A direct-indicator message uses the fixed "@pc" address; the box type 256 set here is
        // replaced by 1 further down.
        if (direct) {
            msg.setAddress("@pc");
            msg.setSendAddress("@pc");
            msg.setBoxType(256);
        } else {
            // Without ccind, a message from the user's own URI is dropped here, before anything is
            // stored or notified.
            if(!ccind){
                if(MessageUtils.isSelf(uri)){
                    LogF.i(TAG, "rcsImCbLMsgRecvMsg return");
                    return;
                }
            }
            String addr = NumberUtils.getPhone(uri);
            msg.setAddress(addr);
        }
        // 0xa1 is the default, kept when the XML yields no element or has an empty or unlisted
        // service_type.
        int type = 0xa1;
        List<Object> resultList = XmlUtils.parse(
                msgContent,
                Bean4XmlFromApp.class, "body");
        // Only the first parsed body element is used.
        if(resultList!=null && resultList.size()>=1){
            Bean4XmlFromApp temp = (Bean4XmlFromApp)resultList.get(0);
            if(temp!=null){
                String service_type = temp.getService_type();
                if(!TextUtils.isEmpty(service_type)){
                    if(service_type.equals("competeCashBag") || service_type.equals("competeRedBag")){
                        //抢红包或抢现金包
                        type =0x1e1;
                    }else if(service_type.equals("generateRedBag")){
                        //发出红包
                        type =0xa1;
                    }else if(service_type.equals("generateCashBag")){
                        //发出现金包
                        type =0xe1;
                    }else if(service_type.equals("generateCardBag")){
                        //卡包
                        type =0x181;
                    }
                }
                msg.setTitle(temp.getTitle());
                msg.setAuthor(temp.getAuthor());
                msg.setExtThumbPath(temp.getThumb_link());
                msg.setSubOriginUrl(temp.getOriginal_link());
                msg.setSubSourceUrl(temp.getSource_link());
                msg.setSubMainText(temp.getMain_text());
                msg.setMedia_uuid(temp.getMedia_uuid());
            }
        }
        msg.setBody(msg.getTitle());
        msg.setXml_content(msgContent);
        // Sender is the local user name with ccind and the URI user part otherwise; direct
        // messages keep "@pc".
        if(ccind){
            msg.setSendAddress(RcsCliDb.getUserName());
            LogF.i(TAG, "rcsImCbLMsgRecvMsg address:" + msg.getSendAddress());
        }else {
            if (!direct) {
                msg.setSendAddress(uri);
            }
        }
        msg.setDate(TimeUtil.currentTimeMillis(timeStamp));
        msg.setTimestamp(timeStamp);
        msg.setType(type);
        //如果已经完成了那就是已读的
        if(0x1e1==type){
            msg.setSeen(true);
            msg.setRead(true);
        }else {
            msg.setSeen(ccind);
            msg.setRead(ccind);
        }
        msg.setMsgId(imdnMsgId);
        msg.setContributionId(contId);
        msg.setConversationId(convId);

        msg.setStatus(2);
        LogF.i(TAG, msg.toString());
        // The receipt value is set only with ccind: 0 when delivery-success requests are enabled,
        // -1 otherwise.
        if (ccind) {
            boolean Succ = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
            if (Succ) {
                msg.setMessage_receipt(0);
            } else {
                msg.setMessage_receipt(-1);
            }
        }
        msg.setBoxType(1);
        // While an offline list is set, the record is only collected; the revoke-map check and the
        // database write are skipped for it.
        if (offlineList != null) {// 插入离线消息list
            LogF.i(TAG, "add msg to offlineList: " + msg);
            offlineList.add(msg);
        } else {
            // A revoke recorded before this message arrived is applied here. The record becomes
            // type 256 with the stored body, and the map entry is removed so it is used once.
            if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                msg.setType(256);
                msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
            }
            // The branch tests the local type, so a revoked 0x1e1 message still takes the name
            // update rather than an insert.
            if(0x1e1==type){
                //更新红包或者现金包的名称
                MessageUtils.updateNameWhenReceiveBagComplete(mContext, msg,msgContent);
            }else{
                MessageUtils.insertMessage(mContext, msg);
            }
        }
        sendMsgNotification(msg.getAddress());
    }

}
