/*
 * Receives callbacks from the JR messaging SDK, turns incoming group text messages into Message
 * rows stored through GroupChatUtils, and updates those rows when send results or revoke commands
 * arrive. Text callbacks are routed by messageChannelType: 1 goes to the group handlers, 0 to page
 * handlers that only log or do nothing, while geo, file and offline callbacks only log. Revocation
 * works in either order through the shared RcsImServiceBinder.sRevokeIdMap: a revoke for a message
 * not yet stored parks its replacement text there, and onGroupMsgReceived consumes the entry when
 * that message later arrives. Results reach the UI as Bundles passed to
 * BusinessGlobalLogic.sendMsgToApp, and one shared instance is handed out by getInstance.
 */
package com.ixvono.business.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.Bean4XmlFromApp;
import com.obvalin.redpaper.utils.XmlUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.GroupManagerNetControl;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.ResUtil;
import com.cmic.module_base.R;
import com.zenrimex.rcs.jrsdk.JRMessageItem;
import com.ixvono.business.logic.BusinessGlobalLogic;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.model.OAMessage;
import com.ixvono.business.model.ReadedSyncMsg;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.business.withdrawmsg.WithDrawMsgUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.RedUtils;
import com.ixvono.core.listener.MessageJRCallbackListener;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.TimeManager;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class BusinessJRMsgCbListener implements MessageJRCallbackListener {

    private static final String TAG = "BusinessJRMsgCbListener";
    /**
     * Service context taken once in the constructor and used for the database, nickname and string
     * lookups below, so it reflects RcsService.getService() at the moment the singleton was first
     * built.
     */
    private Context mContext;

    private BusinessJRMsgCbListener() {
        mContext = RcsService.getService();
    }


    private static BusinessJRMsgCbListener mBusinessJRMsgCbListener;


    /**
     * Lazily builds the single instance; synchronized so concurrent first calls cannot create two
     * listeners.
     */
    public static synchronized BusinessJRMsgCbListener getInstance() {
        if (mBusinessJRMsgCbListener == null) {
            mBusinessJRMsgCbListener = new BusinessJRMsgCbListener();
        }
        return mBusinessJRMsgCbListener;
    }

    /**
     * SDK entry point for text messages: a null item is dropped here, otherwise it goes through
     * the three-argument overload with no offline or sync lists.
     */
    @Override
    public void onTextMessageReceived(JRMessageItem jrMessageItem) {
        if (jrMessageItem != null) {
            LogF.i(TAG, "onTextMessageReceived: " + jrMessageItem.messageImdnId);
            onTextMessageReceived(jrMessageItem, null, null);
        }

    }

    /**
     * 按会话类型分发文本消息
     */
    public void onTextMessageReceived(JRMessageItem jrMessageItem, ArrayList<Object> offlineList, ArrayList<ReadedSyncMsg> syncMsgList) {
        // The item is dereferenced without a null check, so callers of this overload must pass a
        // non-null item; the two lists only have their sizes logged here.
        LogF.i(TAG, "onTextMessageReceived: " + jrMessageItem.messageImdnId);
        if (offlineList != null)
            LogF.i(TAG, "onTextMessageReceived offlineList size: " + offlineList.size());
        if (syncMsgList != null)
            LogF.i(TAG, "onTextMessageReceived syncMsgList size: " + syncMsgList.size());
        // Only TextItem instances are handled; messageChannelType 1 selects the group path and 0
        // the page path, and any other value is logged and dropped.
        if (jrMessageItem instanceof JRMessageItem.TextItem) {
            JRMessageItem.TextItem textItem = (JRMessageItem.TextItem) jrMessageItem;
            if (jrMessageItem.messageChannelType == 1) {
                onGroupMsgReceived(textItem);
            } else if (jrMessageItem.messageChannelType == 0) {
                onPageMsgReceived(textItem);
            } else {
                LogF.e(TAG, "onTextMessageReceived: messageChannelType is not Expect");
            }
        } else {
            LogF.e(TAG, "onTextMessageReceived: jrMessageItem is not TextItem");
        }

    }

    /**
     * Builds one Message row from a group text item, picks its stored type from contentType and
     * the carbon-copy flag, inserts it, then updates the conversation notify time and posts a
     * notification broadcast. The notify and broadcast steps run after the branch even when the
     * content type was not stored.
     */
    public void onGroupMsgReceived(JRMessageItem.TextItem textItem) {
        LogF.i(TAG, "onGroupMsgReceived: " + textItem.messageImdnId + " content: " + textItem.content);
        String msgId = textItem.messageImdnId;
        long timestamp = textItem.timestamp;
        String msgBody = textItem.content;
        String groupChatId = textItem.groupChatId;
        String sessIdentify = textItem.sessIdentity;
        String senderNum = textItem.senderNumber;//发送方
        // The font field keeps only its first two characters as the size, and "16" is used when it
        // is empty. A non-empty value shorter than two characters is kept whole.
        String textSize = TextUtils.isEmpty(textItem.font) ? "16" : textItem.font.substring(0, Math.min(2, textItem.font.length()));
        boolean offline = textItem.isOffline;
        boolean ccind = textItem.isCarbonCopy;
        boolean isAtMsg = textItem.isAtMsg;
        boolean isSilence = textItem.isSilence;
        int contentType = textItem.contentType;
        LogF.i(TAG, "onGroupMsgReceived msgId=" + msgId + " timestamp=" + timestamp + " msgBody: " + msgBody + " groupChatId:" + groupChatId
                + " sessIdentify: " + sessIdentify + " senderNum: " + senderNum + " textSize:" + textSize + " offline: " + offline + " ccind: " + ccind
                + " isAtMsg: " + isAtMsg + " contentType: " + contentType);

        //消息入库
        Message msg = new Message();
        // The group id serves as address, conversation id and contribution id, while the sender
        // number goes to sendAddress.
        msg.setAddress(groupChatId);
        msg.setSendAddress(senderNum);
        msg.setBody(msgBody);
        msg.setTextSize(textSize);
        msg.setIdentify(sessIdentify);
        msg.setConversationId(groupChatId);
        msg.setContributionId(groupChatId);
        msg.setStatus(2); //组消息直接收到的状态都是已发送
        // The boolean offline flag is stored as 1 or 0.
        int offLineI = offline ? 1 : 0;
        msg.setOffline(offLineI);
        // Carbon copies (ccind) arrive already read and seen; other messages start unread.
        msg.setRead(ccind);
        msg.setSeen(ccind);
        msg.setMsgId(msgId);
        msg.setDate(timestamp);
        msg.setTimestamp(timestamp);
        // Only an @-message that is not a carbon copy gets a notify date; the same condition later
        // updates the conversation's notify time.
        if (!ccind && isAtMsg) {
            msg.setNotifyDate(timestamp);
        }
        // Starting type is 1, or 147456 for a carbon copy; content type 1 keeps it, and the other
        // handled branches overwrite it.
        int msgType = 1; //默认的类型为普通文本
        if (ccind) {
            msgType = 147456;
        }
        msg.setType(msgType);
        msg.setBoxType(8);

        if (contentType == 1) {
            // Checks the pending-revoke map filled by onCommandReceive when a revoke arrived
            // before this message was stored; a hit stores the row as type 256 with the recorded
            // revoke text and removes the entry so it applies once.
            if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                //该消息已被撤回
                msg.setType(256);
                msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
            }
            GroupChatUtils.insert(mContext, msg);
        } else if (contentType == 6) {
            // Content type 6 carries a template body; only mediaType "text" is handled, and any
            // other value is logged with nothing stored.
            String mediaType = MsgContentBuilder.getActMsgMediaType(msgBody);
            LogF.i(TAG, "onGroupMsgReceived: \u6a21\u677f\u6d88\u606f mediaType:" + mediaType);
            if ("text".equals(mediaType)) {
                msgType = 189;
                final OAMessage oaMessage = MsgContentBuilder.getOAResult(msgBody);
                OAMessage.ActMsg actMsg = oaMessage.getActMsg();
                final String title = actMsg.getTitle();
                // The action's summary becomes the title and its title becomes the body, while the
                // raw XML stays in xml_content.
                msg.setTitle(actMsg.getSummary());
                msg.setBody(title);
                msg.setXml_content(msgBody);
                int displayMode = oaMessage.getDisplayMode();
                // Only displayMode 1 is stored; other modes are logged and dropped. The stored row
                // is forced unread and unseen whatever ccind was, and its timestamp goes through
                // TimeUtil.currentTimeMillis(timestamp).
                if (displayMode == 1) {
                    //组插入数据库
                    msg.setMsgId(msgId);
                    msg.setType(msgType);
                    msg.setDate(timestamp);
                    msg.setSubOriginUrl(actMsg.getThumbLink());
                    msg.setTimestamp(TimeUtil.currentTimeMillis(timestamp));
                    msg.setStatus(2);
                    msg.setSeen(false);
                    msg.setRead(false);
                    if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                        //该消息已被撤回
                        msg.setType(256);
                        msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                        RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
                    }
                    GroupChatUtils.insert(mContext, msg);
                } else {
                    LogF.i(TAG, "mediaType is text,but DisplayMode is" + oaMessage.getDisplayMode() + ",body is :" + msgBody);
                }
            } else {
                LogF.i(TAG, "\u6ca1\u6709\u5904\u7406\u7684mediaType :" + mediaType);
            }
        } else if (contentType == 2) {
            // Content types 2 and 3 each pick one of two types by the carbon-copy flag, e.g.
            // contentType 2 with ccind false gives 97, with ccind true 98.
            if (ccind) {
                msgType = 98;
            } else {
                msgType = 97;
            }
            msg.setType(msgType);
            // Same pending-revoke check as for plain text, run after the type is chosen so a
            // revoked message ends as 256.
            if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                //该消息已被撤回
                msg.setType(256);
                msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
            }
            GroupChatUtils.insert(mContext, msg);
        } else if (contentType == 3) {
            if (ccind) {
                msgType = 70;
            } else {
                msgType = 69;
            }
            msg.setType(msgType);
            if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                //该消息已被撤回
                msg.setType(256);
                msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
            }
            GroupChatUtils.insert(mContext, msg);
        } else if (contentType == 4 || contentType == 8) {//卡片消息
            // Card messages default to 161; service_type of the first parsed body bean selects 481
            // for either compete value, or 161, 225 or 385 for the three generate values, and an
            // empty or unknown service_type keeps 161.
            msgType = 161;
            int generateRedBag = 161;
            int generateCashBag = 225;
            int generateCardBag = 385;
            int competeRedCashCardBag = 481;

            // Parses the XML body into Bean4XmlFromApp beans under the body element; when nothing
            // is parsed, no card fields are copied and the type set earlier (1 or 147456) stays,
            // since setType here runs only for a parsed bean.
            List<Object> base = XmlUtils.parse(msgBody, Bean4XmlFromApp.class, "body");
            if (base != null) {
                if (base.size() >= 1) {
                    Bean4XmlFromApp bean4XmlFromApp = (Bean4XmlFromApp) base.get(0);
                    if (bean4XmlFromApp != null) {
                        String service_type = bean4XmlFromApp.getService_type();
                        if (!TextUtils.isEmpty(service_type)) {
                            if (service_type.equals("competeCashBag") || service_type.equals("competeRedBag")) {
                                //抢
                                msgType = competeRedCashCardBag;
                            } else if (service_type.equals("generateRedBag")) {
                                //发红包
                                msgType = generateRedBag;
                            } else if (service_type.equals("generateCashBag")) {
                                //发现金
                                msgType = generateCashBag;
                            } else if (service_type.equals("generateCardBag")) {
                                //发卡包
                                msgType = generateCardBag;
                            }
                        }
                        msg.setType(msgType);
                        msg.setTitle(bean4XmlFromApp.getTitle());
                        msg.setAuthor(bean4XmlFromApp.getAuthor());
                        msg.setExtThumbPath(bean4XmlFromApp.getThumb_link());
                        msg.setSubOriginUrl(bean4XmlFromApp.getOriginal_link());
                        msg.setSubSourceUrl(bean4XmlFromApp.getSource_link());
                        msg.setSubMainText(bean4XmlFromApp.getMain_text());
                        msg.setMedia_uuid(bean4XmlFromApp.getMedia_uuid());
                    }
                }
            }
            // The raw XML is kept in every card case, parsed or not.
            msg.setXml_content(msgBody);
            // Compete messages are stored read and seen and get a generated body; other card
            // messages show their title as the body.
            if (msgType == competeRedCashCardBag) {
                msg.setSeen(true);
                msg.setRead(true);
                String author = msg.getAuthor();
                // The grabber's number is cut out of the title's {mobile} tags; an empty result is
                // used as is instead of being looked up as a nickname.
                String mobile = getMobileFromTitle(msg.getTitle());
                String nick_mobile_name = TextUtils.isEmpty(mobile) ? mobile : NickNameUtils.getNickName(mContext, mobile, groupChatId);
                // When author or grabber number is empty, the body stays the raw XML set at the
                // start. Numbers go through NumberUtils.formatPerson before comparing, and the
                // logged-in user name from RcsCliDb decides whether the sentence is phrased for
                // the user.
                if (!TextUtils.isEmpty(author) && !TextUtils.isEmpty(mobile)) {
                    // Author equal to grabber means someone grabbed their own packet: the
                    // you_get_your text if that person is the logged-in user, otherwise
                    // get_own_redpacket with the grabber's nickname.
                    if (NumberUtils.formatPerson(author).equals(NumberUtils.formatPerson(mobile))) {
                        String name = RcsCliDb.getUserName();
                        if (NumberUtils.formatPerson(name).equals(NumberUtils.formatPerson(author))) {
                            //你抢到自己的 现金 /红包
                            msg.setBody(String.format(ResUtil.getString(mContext, R.string.you_get_your), RedUtils.redTypeString(msgBody)));
                        } else {
                            //张三 抢到自己的 现金/红包
                            msg.setBody(String.format(ResUtil.getString(mContext, R.string.get_own_redpacket), nick_mobile_name, RedUtils.redTypeString(msgBody)));
                        }
                    } else {
                        String name = RcsCliDb.getUserName();
                        // Author is non-empty by the outer check, so this branch is taken when the
                        // user name is empty, giving the receive text that names grabber and
                        // author.
                        if (TextUtils.isEmpty(author) || TextUtils.isEmpty(name)) {
                            String nick_author_name = NickNameUtils.getNickName(mContext, author, groupChatId);
                            msg.setBody(String.format(ResUtil.getString(mContext, R.string.receive), nick_mobile_name, nick_author_name, RedUtils.redTypeString(msgBody)));
                        } else {
                            // A grab of the logged-in user's packet gives get_your_red_packet; a
                            // grab between two other members gives the receive text naming grabber
                            // and author.
                            if (NumberUtils.formatPerson(name).equals(NumberUtils.formatPerson(author))) {
                                //别人抢到你的 现金/红包
                                msg.setBody(String.format(ResUtil.getString(mContext, R.string.get_your_red_packet), nick_mobile_name, RedUtils.redTypeString(msgBody)));
                            } else {
                                String nick_author_name = NickNameUtils.getNickName(mContext, author, groupChatId);
                                msg.setBody(String.format(ResUtil.getString(mContext, R.string.receive), nick_mobile_name, nick_author_name, RedUtils.redTypeString(msgBody)));
                            }
                        }
                    }
                }
            } else {
                msg.setBody(msg.getTitle());
            }
            GroupChatUtils.insert(mContext, msg);
        } else if (contentType == 5) {
            // Content type 5 is parsed by getMsgContent; MsgContent type "1" picks 374 or 369 by
            // ccind, any other type 178 or 177.
            MsgContent mMsgContent = getMsgContent(msgBody);
            if ("1".equals(mMsgContent.getType())) {
                msgType = ccind ? 374 : 369;
            } else {
                msgType = ccind ? 178 : 177;
            }
            msg.setType(msgType);
            // msg2Message copies the parsed content onto the row after the type is set, and the
            // raw XML is kept alongside.
            mMsgContent.msg2Message(msg);
            msg.setXml_content(msgBody);
            if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                //该消息已被撤回
                msg.setType(256);
                msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
            }
            GroupChatUtils.insert(mContext, msg);
        } else {//不能解析的文本
            LogF.e(TAG, "onGroupMsgReceived : \u6536\u5230\u65e0\u6cd5\u89e3\u6790\u7684\u6587\u672c\uff1a" + msgBody + " \u6587\u672c\u7c7b\u578b\uff1a " + contentType);
        }

        // Updates the conversation's notify time for @-messages that are not carbon copies,
        // matching the notify date set on the row.
        if (!ccind && isAtMsg) {
            ConversationUtils.setNotify(mContext, groupChatId, timestamp);
        }
        // Silenced groups get no broadcast unless the message is an @-message; e.g. isSilence true
        // and isAtMsg false returns here, while isSilence true and isAtMsg true still notifies.
        if (isSilence && !isAtMsg) {
            return;
        } else {
            //发送群聊消息提示
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, groupChatId, senderNum, isAtMsg);
        }
    }

    /**
     * Channel type 0 text items are only logged; nothing is stored.
     */
    public void onPageMsgReceived(JRMessageItem.TextItem textItem) {
        LogF.i(TAG, "onPageMsgReceived: " + textItem.messageImdnId + " content: " + textItem.content);
    }

    /**
     * 消息状态更新
     */
    @Override
    public void onTextMessageUpdate(JRMessageItem jrMessageItem, int reason) {
        // Null items are ignored; dispatch by channel type mirrors onTextMessageReceived, and
        // reason is passed on but not read by the group handler.
        if (jrMessageItem != null) {
            LogF.i(TAG, "onTextMessageUpdate: " + jrMessageItem.messageImdnId + "  reason: " + reason);
            if (jrMessageItem instanceof JRMessageItem.TextItem) {
                JRMessageItem.TextItem textItem = (JRMessageItem.TextItem) jrMessageItem;
                if (jrMessageItem.messageChannelType == 1) {
                    onGroupMsgUpdate(textItem, reason);
                } else if (jrMessageItem.messageChannelType == 0) {
                    onPageMsgUpdate(textItem, reason);
                } else {
                    LogF.e(TAG, "onTextMessageUpdate: messageChannelType is not Expect");
                }

            } else {
                LogF.e(TAG, "onTextMessageUpdate: jrMessageItem is not TextItem");
            }
        }
    }

    /**
     * 群聊的消息更新
     */
    private void onGroupMsgUpdate(JRMessageItem.TextItem textItem, int reason) {

        // Only messageState 3 and 4 change the stored row, matched by the local row id in cookie
        // and the IMDN id: 3 marks it sent and 4 failed. Both post action 105 to the app, with
        // error code 0 or -1.
        if (textItem.messageState == 3) {
            Message msg = new Message();
            msg.setId((Integer) textItem.cookie);//cookie用于存储发送出去的消息的id
            msg.setMsgId(textItem.messageImdnId);
            msg.setStatus(2); //发送成功
            GroupChatUtils.update(mContext, msg);

            // A successful group send is reported to the bonus-points service with message type 2.
            BonusPointsProxy.instance.getServiceInterface().handleTriggerByMsgType(2, true, null);

            // The direct-join request is made only when the group is cached locally, since its
            // identify comes from the lookup result.
            GroupInfo groupEntity = GroupInfoUtils.getInstance().getGroupInfoByID(textItem.groupChatId);
            String userPhone = MainProxy.instance.getServiceInterface().getLoginUserName();
            if (groupEntity != null) {
                GroupManagerNetControl.getInstance().getGroupDirectJoin(userPhone, textItem.groupChatId, groupEntity.getIdentify());
            }
            //通知界面消息发送成功
            Bundle bundle = new Bundle();
            bundle.putInt("action", 105);
            bundle.putString("GROUP_CHAT_ID", textItem.groupChatId);
            bundle.putString("IMDN_MESSAG_ID", textItem.messageImdnId);
            bundle.putInt("MESSAGE_ERROR_CODE", 0);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundle);
        } else if (textItem.messageState == 4) {
            Message msg = new Message();
            msg.setId((Integer) textItem.cookie);
            msg.setMsgId(textItem.messageImdnId);
            msg.setStatus(3); //发送失败
            GroupChatUtils.update(mContext, msg);
            //通知界面消息发送失败
            Bundle bundle = new Bundle();
            bundle.putInt("action", 105);
            bundle.putString("GROUP_CHAT_ID", textItem.groupChatId);
            bundle.putString("IMDN_MESSAG_ID", textItem.messageImdnId);
            bundle.putInt("MESSAGE_ERROR_CODE", -1);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundle);
        } else {
            LogF.i(TAG, "onTextMessageUpdate: error state: " + textItem.messageState);
        }

    }

    /**
     * 单聊的消息状态更新
     */
    private void onPageMsgUpdate(JRMessageItem.TextItem textItem, int reason) {

    }


    /**
     * 定位消息，仅记录日志
     */
    @Override
    public void onGeoMessageReceived(JRMessageItem jrMessageItem) {
        // Null items are ignored.
        if (jrMessageItem != null) {
            LogF.i(TAG, "onGeoMessageReceived: " + jrMessageItem.messageImdnId);
        }
    }

    /**
     * 定位消息，仅记录日志
     */
    @Override
    public void onGeoMessageUpdate(JRMessageItem jrMessageItem) {
        if (jrMessageItem != null) {
            LogF.i(TAG, "onGeoMessageUpdate: " + jrMessageItem.messageImdnId);
        }
    }

    /**
     * 文件消息，仅记录日志
     */
    @Override
    public void onFileMessageReceived(JRMessageItem jrMessageItem) {
        if (jrMessageItem != null) {
            LogF.i(TAG, "onFileMessageReceived: " + jrMessageItem.messageImdnId);
        }
    }

    /**
     * 文件消息，仅记录日志
     */
    @Override
    public void onFileMessageUpdate(JRMessageItem jrMessageItem) {
        if (jrMessageItem != null) {
            LogF.i(TAG, "onFileMessageUpdate: " + jrMessageItem.messageImdnId);
        }
    }

    /**
     * 离线消息批量回调，仅记录数量
     */
    @Override
    public void onOfflineMessageReceive(ArrayList<JRMessageItem> messageItems) {
        // Only the batch size is logged; the items are not stored here.
        if (messageItems != null) {
            LogF.i(TAG, "onOfflineMessageReceive: " + String.valueOf(messageItems.size()));
        }
    }

    /**
     * 文本消息撤回
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onCommandReceive(JRMessageItem jrMessageItem, int commandType) {
        // Only commandType 0 is handled; other command types are ignored without logging.
        if (jrMessageItem != null) {
            LogF.i(TAG, "onCommandReceive: imdnId = " + jrMessageItem.messageImdnId + " commandType = " + commandType + " peerNumber = " + jrMessageItem.senderNumber);
            if (commandType == 0) {
                String revokeMsgId = jrMessageItem.messageImdnId;
                String senderNumber = jrMessageItem.senderNumber;
                String groupChatId = jrMessageItem.groupChatId;
                // The sender is compared with the logged-in user's number in dialable form with
                // country code; a match keeps the fixed label used for the user, otherwise the
                // sender's group nickname goes into the withdraw text.
                String userName = MainProxy.instance.getServiceInterface().getLoginUserName();
                String person = "\u4f60";
                if (!senderNumber.equals(NumberUtils.getDialablePhoneWithCountryCode(userName))) {
                    person = NickNameUtils.getNickName(mContext, senderNumber, groupChatId);
                }
                //消息撤回,更新发送方显示的消息列表
                Message msg = new Message();
                int type = 256;
                LogF.d(TAG, "person" + person + " revokeMsgId:" + revokeMsgId);
                // The row becomes type 256 with the group_tips_withdraw text and the current time.
                msg.setTimestamp(TimeManager.currentTimeMillis());
                msg.setType(type);
                msg.setBody(mContext.getString(R.string.group_tips_withdraw, person));
                msg.setMsgId(revokeMsgId);
                // updateMessage returns false when no stored row was updated; the text then waits
                // in sRevokeIdMap until onGroupMsgReceived applies it to the arriving message. The
                // app is told with action 281 in both cases.
                boolean updateCode = GroupChatUtils.updateMessage(mContext, msg, revokeMsgId);
                if (!updateCode) {//数据库中尚无该消息，先记录待撤回
                    LogF.e(TAG, "update SQL fail and search in offline list");
                    RcsImServiceBinder.sRevokeIdMap.put(revokeMsgId, msg.getBody());
                } else {
                    ConversationUtils.setNotify(mContext, groupChatId);
                }
                //通知界面消息已撤回
                Bundle bundle = new Bundle();
                bundle.putInt("action", 281);
                bundle.putString("IMDN_MESSAG_ID", revokeMsgId);
                BusinessGlobalLogic.getInstantce().sendMsgToApp(bundle);
            }
        }
    }

    /**
     * 文本消息撤回的回调
     */
    @Override
    public void onCommandSendResult(boolean succeed, String imdnId, int commandType) {
        LogF.i(TAG, "onCommandSendResult: succeed = " + succeed + " imdnId = " + imdnId + " commandType = " + commandType);
        // Only commandType 0 results are handled; a failed send is only logged and leaves the row
        // unchanged.
        if (commandType == 0) {
            if (succeed) {
                //消息撤回,更新发送方显示的消息列表
                Message msg = new Message();
                msg.setMsgId(imdnId);
                int type = 256;
                // getAndRemoveTxtWithDraw consumes the entry for this id, so a value of 1 yields
                // type 448 with extra data in callMsgExtra once; otherwise the row gets type 256
                // with the you_withdraw text.
                if (WithDrawMsgUtil.getAndRemoveTxtWithDraw(imdnId) == 1) {
                    type = 448;
                    //保存撤回信息
                    msg.setCallMsgExtra(WithDrawMsgUtil.getWithDrawExtraStr(msg.getBody()));
                } else {
                    msg.setBody(mContext.getString(R.string.you_withdraw_a_message));
                }
                msg.setType(type);
                GroupChatUtils.updateMessage(mContext, msg, imdnId);
            } else {
                LogF.e(TAG, "onCommandSendResult: \u6d88\u606f\u64a4\u56de\u5931\u8d25 msgId: " + imdnId);
            }
        } else {
            LogF.e(TAG, "onCommandSendResult: unexpected commandType");
        }
    }

    /**
     * Extracts the text between the first {mobile} and the last {/mobile}. Example:
     * "{mobile}123{/mobile}" gives start 0+8=8 and end 11, so "123". Null, a missing tag, or a
     * closing tag before the opening text ("{/mobile}{mobile}": start 17, end 0) give an empty
     * string.
     */
    private static String getMobileFromTitle(String title) {
        if (title == null) {
            return "";
        }
        int start = title.indexOf("{mobile}");
        int end = title.lastIndexOf("{/mobile}");
        if (start < 0 || end < 0) {
            return "";
        }
        start += "{mobile}".length();
        if (end < start) {
            return "";
        }
        return title.substring(start, end);
    }

    /**
     * 解析action消息
     */
    private MsgContent getMsgContent(String content) {
        // Parses the XML with a DOM parser and builds a MsgContent from the first msg_content
        // element under the root; parser, SAX and IO errors are logged and the empty MsgContent
        // created up front is returned.
        LogF.d(TAG, "getMsgContent  content: " + content);
        MsgContent mMsgContent = new MsgContent();
        try {
            StringReader reader = new StringReader(content);
            InputSource inputSource = new InputSource(reader);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            //禁止解析外部实体
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                LogF.e(TAG, "getMsgContent -- external entity features not supported");
            }
            // Entity references are also left unexpanded.
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(inputSource);
            NodeList items = doc.getDocumentElement().getElementsByTagName("msg_content");
            MsgContentBuilder mcBuilder = new MsgContentBuilder();
            // items.item(0) is the first msg_content element, or null when there is none, and the
            // builder receives it as is.
            mMsgContent = mcBuilder.builder(items.item(0));
        } catch (ParserConfigurationException e) {
            LogF.e(TAG, "getMsgContent -- ParserConfigurationException -- eMsg=" + e.getMessage());
        } catch (SAXException e) {
            LogF.e(TAG, "getMsgContent -- SAXException -- eMsg=" + e.getMessage());
        } catch (IOException e) {
            LogF.e(TAG, "getMsgContent -- IOException -- eMsg=" + e.getMessage());
        }
        return mMsgContent;
    }
}
