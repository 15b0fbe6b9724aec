/*
 * Turns an incoming group-chat message whose body is an XML red-packet, cash-bag or card payload
 * into a stored Message and notifies the message UI. Fields are read from the MessageBean into a
 * Message with default type 161. The body XML is then parsed into a Bean4XmlFromApp, whose
 * service_type chooses the final type and whose card fields are copied over. For grab notices
 * (competeCashBag/competeRedBag) the message is dropped unless the logged-in user is the packet's
 * author. Otherwise a localized sentence saying who grabbed whose packet replaces the body. Online
 * messages are inserted through GroupChatUtils and broadcast; the method returns the Message, or
 * null when it is dropped.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupchat;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.utils.Bean4XmlFromApp;
import com.obvalin.redpaper.utils.XmlUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.ResUtil;
import com.cmic.module_base.R;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.RedUtils;
import com.ixvono.core.util.RcsCliDb;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.List;

public class RecvGroupChatCashCB  implements BaseCallback{
    private static final String TAG = "RecvGroupChatCashCB";

    /**
     * Service context captured at construction; it is used for string resources, nickname lookups,
     * the insert and the broadcast.
     */
    private Context mContext = RcsService.getService();

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean receiveMsg) {
        LogF.i(TAG,"onGroupMsgReceived: "+ receiveMsg.message_id+" content: "+receiveMsg.content);

        String msg_id = receiveMsg.message_id;
        // create_time must be numeric text; anything else throws NumberFormatException before any
        // state is touched.
        long timeStamp = Long.valueOf(receiveMsg.create_time);
        String content=(String) receiveMsg.content.get("body");
        String address = receiveMsg.conversation_id;
        // The group identity comes from the group_sip format string applied to the receiver, and
        // groupSubInfoS is called with it before the message is built.
        String identify=mContext.getResources().getString(R.string.group_sip, receiveMsg.receiver);
        GroupOperationUtils.groupSubInfoS(identify);

        String sendAddress =receiveMsg.sender;
        String textSize=(String) receiveMsg.content.get("font_size");
        // A missing or empty font_size falls back to "16".
        if(TextUtils.isEmpty(textSize)){
            textSize="16";
        }
        Message msgBean = null;
        //1、添加消息 2、发送广播值消息界面刷新
        String ct = content;
        boolean isRead = false;
        boolean isSilence = false;
        // Direction 0 is stored as already read and seen; every other direction starts unread.
        if(receiveMsg.direction == 0){
            isRead = true;
        }

        // Defaults here (type 161, box type 8, raw XML as body) survive only if the XML below
        // yields no bean.
        Message temp = new Message();
        temp.setAddress(address);
        temp.setSendAddress(sendAddress);
        temp.setBody(content);
        temp.setTextSize(textSize);
        temp.setIdentify(identify);
        temp.setConversationId(address);
        temp.setContributionId(address);
        temp.setStatus(2);
        temp.setRead(isRead);
        temp.setSeen(isRead);
        temp.setMsgId(msg_id);
        temp.setDate(timeStamp);
        temp.setTimestamp(timeStamp);
        temp.setType(161);
        temp.setBoxType(8);
        // The raw body is parsed with "body" as root tag; only the first parsed object is used.
        List<Object> obs = XmlUtils
                .parse(ct,
                        Bean4XmlFromApp.class, "body");
        int mtype = 161;

        if (obs != null && obs.size() >= 1) {
            Bean4XmlFromApp xmlForApp = (Bean4XmlFromApp) obs.get(0);
            if (xmlForApp != null) {
                String servicetype = xmlForApp.getService_type();

                if (!TextUtils.isEmpty(servicetype)) {
                    if (servicetype.equals("competeCashBag")
                            || servicetype.equals("competeRedBag")) {
                        mtype = 481;

                        String myusername = MainProxy.instance.getServiceInterface().getLoginUserName();
                        String authorNumber = xmlForApp.getAuthor();

                        // Numbers are compared after formatPerson so that differently formatted
                        // forms of one number match; on mismatch null is returned and nothing is
                        // stored or broadcast.
                        if (!NumberUtils.formatPerson(myusername).equals(NumberUtils.formatPerson(authorNumber))) {
                            LogF.d(
                                    TAG,
                                    "the cash 's anthor is not me,do not receive ;"
                                            + myusername + "," + authorNumber);
                            return null;
                        }

                    } else if (servicetype.equals("generateRedBag")) {
                        // An empty or unrecognised service_type leaves mtype at 161.
                        mtype = 161;
                    } else if (servicetype.equals("generateCashBag")) {
                        mtype = 225;
                    }else if(servicetype.equals("generateCardBag")){
                        mtype = 385;
                    }
                }
                // Type and card fields are copied only when a bean was parsed; without one, the
                // title stays unset.
                temp.setType(mtype);
                temp.setTitle(xmlForApp.getTitle());
                temp.setAuthor(xmlForApp.getAuthor());
                temp.setExtThumbPath(xmlForApp.getThumb_link());
                temp.setSubOriginUrl(xmlForApp.getOriginal_link());
                temp.setSubSourceUrl(xmlForApp.getSource_link());
                temp.setSubMainText(xmlForApp.getMain_text());
                temp.setMedia_uuid(xmlForApp.getMedia_uuid());
            }
        }
        temp.setXml_content(ct);

        // mtype is 481 only through the compete branch, which has already confirmed that the login
        // user is the author; such notices are forced to read and seen.
        if (mtype == 481) {
            temp.setSeen(true);
            temp.setRead(true);
            String authorNumber = temp.getAuthor();// 被抢发红包人msisdn
            // The grabber's number is the text between the first "{mobile}" and the last
            // "{/mobile}" in the title, e.g. "a{mobile}123{/mobile}b" gives "123".
            String grapNumber = temp.getTitle().substring(
                    temp.getTitle().indexOf("{mobile}") + "{mobile}".length(),
                    temp.getTitle().lastIndexOf("{/mobile}"));// 抢到红包人msisdn

            String grapName = NickNameUtils.getNickName(mContext,grapNumber,address);
            // If author or grabber is empty, the body stays the raw XML set earlier.
            if(!TextUtils.isEmpty(authorNumber)&&!TextUtils.isEmpty(grapNumber)){
                // Four templates: author equals grabber and is me → you_get_your; author equals
                // grabber but is someone else → get_own_redpacket; author differs and is me →
                // get_your_red_packet; otherwise receive, naming grabber and author.
                if (NumberUtils.formatPerson(authorNumber).equals(NumberUtils.formatPerson(grapNumber))) {// 抢到的是自己发的红包
                    // This branch takes the user name from RcsCliDb, while the other branch takes
                    // it from MainProxy.
                    String myNumber = RcsCliDb.getUserName();
                    if(NumberUtils.formatPerson(myNumber).equals(NumberUtils.formatPerson(authorNumber))){
                        temp.setBody(String.format(ResUtil.getString(mContext,R.string.you_get_your), RedUtils.redTypeString(ct)));
                    }else{
                        temp.setBody(String.format(ResUtil.getString(mContext,R.string.get_own_redpacket), grapName, RedUtils.redTypeString(ct)));
                    }
                } else {
                    String myNumber =MainProxy.instance.getServiceInterface().getLoginUserName();

                    if (!TextUtils.isEmpty(authorNumber)
                            && !TextUtils.isEmpty(myNumber)) {
                        if (NumberUtils.formatPerson(myNumber).equals(
                                NumberUtils.formatPerson(authorNumber))) {
                            // 抢到的纸包并且是我自己发的
                            temp.setBody(String.format(ResUtil.getString(mContext,R.string.get_your_red_packet), grapName, RedUtils.redTypeString(ct)));
                        } else {
                            String mPersonName = NickNameUtils.getNickName(mContext,authorNumber,address);
                            temp.setBody(String.format(ResUtil.getString(mContext,R.string.receive), grapName, mPersonName, RedUtils.redTypeString(ct)));
                        }
                    } else {
                        // Reached when the login user name is empty; it uses the same receive
                        // template as a foreign author.
                        String mPersonName = NickNameUtils.getNickName(mContext, authorNumber, address);
                        temp.setBody(String.format(ResUtil.getString(mContext,R.string.receive), grapName, mPersonName, RedUtils.redTypeString(ct)));
                    }
                }
            }
        }else{
            // Every type other than 481 shows the parsed title as its body.
            temp.setBody(temp.getTitle());
        }

        // Offline messages are only built and returned; they are neither inserted nor broadcast.
        if (!receiveMsg.isOffline) {
            GroupChatUtils
                    .insert(mContext, temp);
            if (!isSilence) {
                MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, address, sendAddress);
            }
        }
        // The returned object is the same Message that was inserted.
        msgBean =  temp;

        return msgBean;
    }
}
