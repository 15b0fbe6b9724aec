/*
 * Routes a general message body by the media type that MsgContentBuilder reads from it. "text"
 * builds official-account messages, stored either as a plain message or as a mail OA entry.
 * "CallNot" adds a call bubble, and "DisplayNot" applies a read sync. "GroupNot" records a group
 * invitation as a system conversation, a group system message and, when needed, group info. The
 * two-argument method returns null when the body is empty, the text is the calendar access number,
 * a DisplayNot comes from "app", or a GroupNot carries no fields; otherwise it returns the bean.
 * The one-argument overload runs only online beans, with a null database.
 */
package com.chinamobile.newmessage.receivemsg.callback.generalmsg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.entity.RcsGroupItem;
import com.chinamobile.newmessage.groupmanage.entity.RcsGroupMember;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmic.module_base.R;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.MailOA;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.OAList;
import com.ixvono.business.model.OAMessage;
import com.ixvono.business.model.ReadedSyncMsg;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatSysMsgUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.business.util.OAUtils;
import com.ixvono.business.util.SysMsgUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

public class RecvGeneralMsgCb implements BaseCallback {
    private static final String TAG = "RecvGeneralMsgCb";
    /**
     * Taken from RcsService when the callback is constructed, and used for every insert, resource
     * lookup and broadcast.
     */
    private Context mContext;

    /**
     * Intent extra key under which the raw XML body is sent in the calendar broadcast.
     */
    public static final  String KEY_XML_MSG = "key_xml_msg";

    public RecvGeneralMsgCb() {
        mContext = RcsService.getService();
    }

    /**
     * Other media types create an unused Message and return the bean without storing anything.
     */
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean, SQLiteDatabase db) {
        LogF.i(TAG, "consumeCallback");
        long timeStamp;
        Message msg = null;
        String msgContent = (String) messageBean.content.get("body");
        String mediaType;
        if (TextUtils.isEmpty(msgContent)) {
            LogF.i(TAG, "ERROR, Content is null!");
            // An empty body returns null without parsing create_time.
            messageBean = null;
        } else {
            LogF.i(TAG, "msgContent is :" + msgContent);
            // Parsed before the media type is checked, so a non-numeric create_time throws for
            // every media type, including CallNot and DisplayNot, which never use it.
            timeStamp = Long.parseLong(messageBean.create_time);
            mediaType = MsgContentBuilder.getActMsgMediaType(msgContent);
            msg = new Message();
            // Stays true unless the OA list lookup fails below, in which case the message goes to
            // the temp table with no notification.
            boolean isNotify = true;
            if ("text".equals(mediaType)) {
                OAMessage oaMessage = MsgContentBuilder.getOAResult(msgContent);
                OAMessage.ActMsg rootElem = oaMessage.getActMsg();
                String bodyContent = rootElem.getTitle();
                msg.setXml_content(msgContent);
                msg.setMsgId(messageBean.message_id);
                // Display mode 1 stores a plain message of type 189 addressed to the sender's
                // phone number, with the summary as the title and the title as the body.
                if (oaMessage.getDisplayMode() == 1) {
                    msg.setTitle(rootElem.getSummary());
                    msg.setBody(bodyContent);
                    String fromAddress = NumberUtils.getPhone(messageBean.sender);
                    msg.setAddress(fromAddress);
                    msg.setSendAddress(fromAddress);
                    msg.setType(189);
                    msg.setDate(timeStamp);
                    msg.setSubOriginUrl(rootElem.getThumbLink());
                    msg.setTimestamp(timeStamp);
                    msg.setStatus(2);
                    msg.setSeen(false);
                    msg.setRead(false);
                    MessageUtils.insertMessage(db, mContext, msg);
                } else {
                    // Any other display mode treats the message as mail OA addressed by the
                    // official account's access number.
                    String address = oaMessage.getAccessNo();
                    // This access number is not stored at all: its XML is broadcast to the
                    // calendar receiver and null is returned, skipping the notification.
                    if ("125600400000092".equals(address)) {
                            sendCalendarBroadcast(msgContent);
                        return null;
                    }
                    // Only the address and type are set on msg in this branch; it is not inserted
                    // and serves only as the address for the notification below.
                    msg.setAddress(oaMessage.getAccessNo());
                    msg.setSendAddress(oaMessage.getAccessNo());
                    msg.setType(181);
                    MailOA mailOa = new MailOA();
                    mailOa.setAddress(oaMessage.getAccessNo());
                    mailOa.setFromNumber(oaMessage.getAccessNo());
                    mailOa.setFromAddress(oaMessage.getAccessNo());

                    mailOa.setMsgId(messageBean.message_id);
                    mailOa.setSeen(false);
                    mailOa.setRead(false);
                    mailOa.setStatus(2);
                    mailOa.setType(181);
                    mailOa.setBoxType(32768);
                    mailOa.setDate(timeStamp);
                    mailOa.setTimestamp(timeStamp);

                    mailOa.setTitle(rootElem.getTitle());
                    mailOa.setBody(rootElem.getSummary());
                    mailOa.setXml_content(msgContent);
                    mailOa.setSubOriginUrl(rootElem.getThumbLink());

                    mailOa.setMailSummary(rootElem.getSummary());
                    mailOa.setMailTitle(rootElem.getTitle());
                    mailOa.setSendTime(timeStamp);
                    mailOa.setMailUrl(rootElem.getThumbLink());
                    mailOa.setOaMsgId(rootElem.getOAMsgID());
                        // Looks up the stored OA list entry for this access number; its send
                        // address and version decide where the mail goes and whether the list is
                        // refreshed.
                        OAList mailOl = OAUtils.getInstance().getUpdateOA(db, mContext, mailOa.getAddress());
                        if (mailOl != null) {
                            String oldhoriginhost = mailOl.getSendAddress();
                            mailOa.setAccessNo(oldhoriginhost);
                            // If the stored send address equals this access number, the mail is
                            // stored as a one-level mail OA with box type 65536; otherwise it
                            // keeps box type 32768 and goes through insertMailOA.
                            if (!TextUtils.isEmpty(oldhoriginhost) && oldhoriginhost.equals(mailOa.getAddress())) {
                                LogF.i(TAG, "OA消息插入了OnlyOneLevelMailOA，OaMsgId ：" + mailOa.getOaMsgId());
                                mailOa.setBoxType(65536);
                                MessageUtils.insertOnlyOneLevelMailOA(db, mContext, mailOa);
                            } else {
                                LogF.i(TAG, "OA消息插入了MailOA，OaMsgId ：" + mailOa.getOaMsgId());
                                MessageUtils.insertMailOA(db, mContext, mailOa);
                            }
                            long timestampLastUpdateOAList = mailOl.getTimestamp();
                            String startMarkForOaList = mailOl.getVersion();
                            // With a stored version, the OA list is refreshed from that version
                            // only when its last update was not today; without one, it is fetched
                            // from "0".
                            if (!TextUtils.isEmpty(startMarkForOaList)) {
                                if (!TimeUtil.isToday(timestampLastUpdateOAList)) {
                                    OAUtils.getInstance().getOAList(db, mContext, startMarkForOaList, mailOa.getAddress());
                                }
                            } else {
                                OAUtils.getInstance().getOAList(db, mContext, "0", mailOa.getAddress());
                            }
                        } else {
                            // No OA list entry yet: the mail waits in the temp table and a full
                            // list fetch from "0" is started.
                            LogF.i(TAG, "OA消息插入了临时表，OaMsgId ：" + mailOa.getOaMsgId());
                            isNotify = false;
                            MessageUtils.insertTempMessage(db, mContext, mailOa);
                            OAUtils.getInstance().getOAList(db, mContext, "0", mailOa.getAddress());
                        }
                }
                // For display mode 1 this notifies under the sender's phone number; for mail OA it
                // notifies under the access number.
                if (isNotify && !messageBean.isOffline) {
                    MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, msg.getAddress());
                }
            } else if ("CallNot".equals(mediaType)) {
                LogF.i(TAG, "收到通话消息气泡下发CallNot");
                MsgContentBuilder.getMessageBubble(db, mContext, msgContent);
            } else if ("DisplayNot".equals(mediaType)) {
                ReadedSyncMsg readedSyncMsg = MsgContentBuilder.getDisplayNot(msgContent);
                // Read syncs whose sendType is "app" are ignored and return null; all others
                // update the seen state.
                if ("app".equals(readedSyncMsg.sendType)) {
                    LogF.i(TAG, "sendType is app");
                    messageBean = null;
                } else {
                    MessageUtils.updateSyncMsgSeen(mContext, readedSyncMsg, db);
                }
            } else if ("GroupNot".equals(mediaType)) {
                LogF.i(TAG, "mediaType is GroupNot 企业群普通群成员 ");
                // The group notification's XML fields come back as a map keyed by names such as
                // "referby", "subject" and "group-chatid".
                HashMap<String, String> map = (HashMap) MsgContentBuilder.getActGroupNot(msgContent);
                if (map != null && map.size() > 0) {
                    String referbyNumber = map.get("referby");
                    String referbyDisplayName = map.get("referby-nickname");
                    String subject = map.get("subject");
                    // Subject is decoded first, so if its decoding throws both values stay
                    // encoded; if only the nickname fails, the subject stays decoded. Either way
                    // processing continues after logging.
                    try {
                        if(!TextUtils.isEmpty(subject)) {
                            subject = URLDecoder.decode(subject, "UTF-8");
                        }
                        if(!TextUtils.isEmpty(referbyDisplayName)) {
                            referbyDisplayName = URLDecoder.decode(referbyDisplayName, "UTF-8");
                        }
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        LogF.e(TAG, "GroupNot UnsupportedEncodingException ");
                    }
                    String strGroupType = map.get("grouptype");
                    String groupuri = map.get("groupuri");
                    String groupID = map.get("group-chatid");
                    LogF.i(TAG, "GroupNot subject " + subject
                            + " groupType : " + strGroupType
                            + "  referby : " + referbyNumber
                            + "  referbyName : " + referbyDisplayName
                            + " groupID : " + groupID);
                    RcsGroupItem groupItem = new RcsGroupItem();
                    groupItem.groupChatId = groupID;
                    groupItem.sessIdentity = groupuri;
                    groupItem.subject = subject;
                    // Group type "1", "2" or "3" maps to the same number; any other value leaves
                    // groupType unassigned here.
                    if ("2".equals(strGroupType)) {
                        groupItem.groupType = 2;
                    } else if ("3".equals(strGroupType)) {
                        groupItem.groupType = 3;
                    } else if ("1".equals(strGroupType)){
                        groupItem.groupType = 1;
                    }

                    RcsGroupMember groupMember = new RcsGroupMember();
                    groupMember.number = referbyNumber;
                    groupMember.displayName = referbyDisplayName;
                    groupItem.inviteMember = groupMember;
                    groupItem.cookie = messageBean.message_id;
                    // create_time was already parsed successfully above, so this conversion does
                    // not throw.
                    groupItem.createTime = Long.valueOf(messageBean.create_time);

                    SysMsgUtils.insertSystemConv(mContext, 6, groupItem, db);
                    GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(db, groupID, "", "",
                            160, 0L, mContext.getResources().getString(R.string.you), "");

                    // Group info is filled and inserted only when a record for this group id
                    // exists with an empty address; if there is no record at all, nothing is
                    // inserted.
                    GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupID, db);
                    if (groupInfo != null && TextUtils.isEmpty(groupInfo.getAddress())) {

                        groupInfo.setAddress(groupID);
                        groupInfo.setPerson(subject);
                        groupInfo.setIdentify(groupuri);
                        long currentTimeMillis = com.chinamobile.app.utils.TimeUtil.currentTimeMillis(-1L);
                        groupInfo.setDate(currentTimeMillis);
                        groupInfo.setTimestamp(currentTimeMillis);
                        groupInfo.setStatus(2);

                        LogF.i(TAG,"GroupNot groupType = " + strGroupType + " & 创建群 & groupID = " + groupID );
                        // Same type mapping as the RcsGroupItem above, so an unknown group type
                        // leaves the stored type untouched.
                        if ("2".equals(strGroupType)) {
                            groupInfo.setType(2);
                        } else if ("3".equals(strGroupType)) {
                            groupInfo.setType(3);
                        } else if ("1".equals(strGroupType)){
                            groupInfo.setType(1);
                        }

                        LogF.i(TAG, "insertGroup time stamp:" + groupItem);
                        GroupInfoUtils.getInstance().insertGroup(groupInfo, db);
                    }
                }else{
                    LogF.i(TAG, "GroupNot hashMap is null ");
                    // A GroupNot with no fields stores nothing and returns null.
                    messageBean = null;
                }
            }
        }
        return messageBean;
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        if (!messageBean.isOffline){
           consumeCallback(messageBean,null);
           messageBean = null;
        }
        return messageBean;
    }

    private void sendCalendarBroadcast(String xmlContent) {
        // setPackage limits delivery of the calendar broadcast to receivers in this app's own
        // package.
        Intent intent = new Intent("com.welravio.rcs.action.calendar.msg");
        intent.putExtra(KEY_XML_MSG, xmlContent);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

}
