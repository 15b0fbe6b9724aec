/*
 * Handles a single-chat red packet or voucher message. It works out the addresses from the
 * direction, parses the XML body into Bean4XmlFromApp, and picks the message type from its
 * service_type. Fields of the first parsed bean fill the title, author, links and media id. The
 * body is either a voucher string resource or the title. Type 481 is treated as already read and
 * is stored through updateNameWhenReceiveBagComplete instead of a plain insert; offline messages
 * are only returned.
 */
package com.chinamobile.newmessage.receivemsg.callback.singlechat;

import android.text.TextUtils;

import com.chinamobile.app.utils.Bean4XmlFromApp;
import com.obvalin.redpaper.utils.XmlUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmcc.cmrcs.android.ui.utils.ResUtil;
import com.cmic.module_base.R;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.List;

public class RecvSingleCashCB implements BaseCallback {
    private static final String TAG = "RecvSingleCashCB";
    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        boolean ccind = false;
        if (messageBean.direction == 0) {
            ccind = true;
        }
        // 161 stays the type when the body does not parse, has no service_type, or names a
        // service_type not listed below.
        int type = 161;
        String msgContent = (String) messageBean.content.get("body");
        String convId = messageBean.conversation_id;
        String contId = messageBean.client_id;
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: msgContent: " + msgContent);

        // create_time must be numeric; Long.valueOf throws otherwise.
        long timeStamp = Long.valueOf(messageBean.create_time);
        Message msg = new Message();
        boolean direct = messageBean.direction == 2;
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: direct>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + direct);
        if (direct) {
            msg.setAddress("@pc");
            msg.setSendAddress("@pc");

            msg.setBoxType(256);
        } else {
            // An incoming message whose sender is the logged-in user returns null before anything
            // is parsed or stored.
            if (!ccind) {
                if (messageBean.sender.equals(MainProxy.instance.getServiceInterface().getLoginUserName())) {
                    LogF.i(TAG, "rcsImCbLMsgRecvMsg return");
                    return null;
                }
            }
            String addr = NumberUtils.getPhone(messageBean.sender);
            msg.setAddress(addr);

        }
        // For direction 0 this replaces the sender-based address with the receiver's number and
        // sets the user name as sender.
        if (ccind) {
            msg.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
            String addr = NumberUtils.getPhone(messageBean.receiver);
            msg.setAddress(addr);
            LogF.i(TAG, "rcsImCbLMsgRecvMsg address:" + msg.getSendAddress());
        } else if (!direct) {
            msg.setSendAddress(messageBean.sender);
        }
        // Only the first element of the parsed list is read; a null or empty result leaves type
        // 161 and all XML-derived fields unset.
        List<Object> messageList = XmlUtils.parse(msgContent, Bean4XmlFromApp.class, "body");
        if (null != messageList && messageList.size() >= 1) {
            Bean4XmlFromApp temp = (Bean4XmlFromApp) messageList.get(0);
            if (null != temp) {
                String service_type = temp.getService_type();
                if (!TextUtils.isEmpty(service_type)) {
                    // For example, service_type "generateCashBag" gives type 225, whose body
                    // becomes the parsed title, while "competeCashBag" gives 481.
                    if (service_type.equals("competeRedBag")) {
                        type = 481; // 收到红包
                    } else if (service_type.equals("competeCashBag")) {
                        type = 481; // 收到现金红包
                    } else if (service_type.equals("generateRedBag")) {
                        type = 161; // 红包
                    } else if (service_type.equals("generateCashBag")) {
                        type = 225; // 现金红包
                    } else if (service_type.equals("generateCardBag")) {
                        type = 385; // 礼品券红包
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
        msg.setType(type);
        // The voucher type needs a second look at the same bean: generate_type "0" picks one
        // string resource, and any other value, including null, picks the other.
        if (type == 385) {
            if (null != messageList && messageList.size() >= 1) {
                Bean4XmlFromApp temp = (Bean4XmlFromApp) messageList.get(0);
                if (null != temp) {
                    String generateType = temp.getGenerate_type();
                    if ("0".equals(generateType)) {// 派发者派发的代金券
                        msg.setBody(ResUtil.getString(RcsService.getService(), R.string.share_one_card_voucher));
                    } else {//直接赠送的代金券
                        msg.setBody(ResUtil.getString(RcsService.getService(), R.string.give_one_card_voucher));
                    }
                }
            }
        } else {
            // Every other type copies the parsed title into the body.
            msg.setBody(msg.getTitle());
        }
        msg.setXml_content(msgContent);
        // Type 481 is marked seen and read whatever the direction; other types follow ccind.
        if (type == 481) {
            msg.setSeen(true);
            msg.setRead(true);
        } else {
            msg.setSeen(ccind);
            msg.setRead(ccind);
        }

        msg.setMsgId(messageBean.message_id);
        msg.setContributionId(contId);
        msg.setConversationId(convId);
        msg.setStatus(2);
        msg.setMMsgUUid(messageBean.uuid);

        LogF.i(TAG, msg.toString());
        // Own copies get receipt -1; the others leave it untouched here.
        if (ccind) {
            msg.setMessage_receipt(-1);
        }

        long time = TimeUtil.currentTimeMillis(timeStamp);
        msg.setDate(time);
        msg.setTimestamp(time);
        // Box type 1 unless the direction is 2, which keeps 256.
        if (!direct) {
            msg.setBoxType(1);
        }
        if (!messageBean.isOffline) {
            // Type 481 goes through updateNameWhenReceiveBagComplete with the raw XML instead of
            // insertMessage; both paths send the same notification broadcast.
            if (type == 481) {
                MessageUtils.updateNameWhenReceiveBagComplete(RcsService.getService(), msg, msgContent);
            } else {
                MessageUtils.insertMessage(RcsService.getService(), msg);
            }
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(), msg.getAddress());
        }
        return msg;
    }
}
