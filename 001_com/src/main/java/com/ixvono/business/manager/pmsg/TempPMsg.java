/*
 * Handles one incoming pager-mode message named by a native id. It reads the raw content and
 * timestamp through the wrapper inherited from BasePMsg and asks MsgContentBuilder for the media
 * type. It then runs a single if/else chain that parses the content with a type-specific builder
 * and either writes rows (conversation messages, mail-style OA records, system messages, group
 * info, platform, pinboard) or triggers a server fetch. Every OA-account branch follows one
 * sequence: look up the account with OAUtils.getUpdateOA, insert into one of two mail tables or a
 * temporary table, then request a list refresh keyed by the account's version. In those branches
 * no notification is raised when the account is not known locally.
 */
package com.ixvono.business.manager.pmsg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.ui.utils.ManagePersonalCfg;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmic.module_base.R;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.AudioFIleInfo;
import com.ixvono.business.model.ConferenceCommand;
import com.ixvono.business.model.ConfigModel;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.MailOA;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.OAList;
import com.ixvono.business.model.OAMessage;
import com.ixvono.business.model.PinBoardMsg;
import com.ixvono.business.model.Platform;
import com.ixvono.business.model.ReadedSyncMsg;
import com.ixvono.business.model.SysMsg;
import com.ixvono.business.util.ConfigUtils;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.GroupChatSysMsgUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.business.util.OAUtils;
import com.ixvono.business.util.SysMsgUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.RcsUri;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Pager-message handler that does all of its work in handleMsg. The fields it reads but does not
 * declare (mPMsgWrapper, mContext, TAG, dwMsgId, offlineList, syncMsgList) come from BasePMsg, so
 * their setup is whatever the base constructor does.
 */
public class TempPMsg extends BasePMsg {
    /**
     * Extra key under which sendCalendarBroadcast stores the raw XML content; any receiver of the
     * calendar broadcast must read the payload with this same key.
     */
    public static final String KEY_XML_MSG = "key_xml_msg";

    /**
     * Only forwards the context and native id to the base class; handleMsg later passes dwMsgId to
     * each mPMsgWrapper getter to read the content, time, IMDN id and participant of this message.
     */
    public TempPMsg(Context context, int dwMsgId) {
        super(context, dwMsgId);
    }

    /**
     * Dispatch is by exact, case-sensitive string match on the media type, except for
     * conferencecmd, which is lowercased first. Any type not matched falls into the final else,
     * which stores a placeholder "unsupported" message instead of dropping the content.
     */
    @Override
    public void handleMsg() {
        // The content is read once up front because every branch, including the fallback, parses
        // this same string.
        String msgContent = mPMsgWrapper.rcsImPMsgGetContent(dwMsgId);
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: msgContent:" + msgContent);
        // This native timestamp is the date used by the message and OA branches; the group
        // branches use the current clock time instead.
        long timeStamp = mPMsgWrapper.rcsImPMsgGetDateTime(dwMsgId);
        // mediaType may be null; each comparison puts the literal first, so a null type skips
        // every branch without throwing and ends in the final else.
        String mediaType = MsgContentBuilder.getActMsgMediaType(msgContent);
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: mediaType:" + mediaType);
        // msgOa is shared by the text branch and the fallback. isNotify starts true and is cleared
        // only when the OA account is unknown and the record goes to the temporary table.
        Message msgOa = new Message();
        boolean isNotify = true;
        if ("text".equals(mediaType)) {
            // Parsed once and used by both display modes below; display mode 1 stores a
            // conversation message, any other mode stores an OA mail record.
            OAMessage oaTextMessage = MsgContentBuilder.getOAResult(msgContent);
            OAMessage.ActMsg actMsgText = oaTextMessage.getActMsg();
            String title = actMsgText.getTitle();
            msgOa.setXml_content(msgContent);
            String textMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
            if (oaTextMessage.getDisplayMode() == 1) {
                // In this mode the summary becomes the title and the act-message title becomes the
                // body, the reverse of the mapping in the mail branch below.
                msgOa.setTitle(actMsgText.getSummary());
                msgOa.setBody(title);
                Bundle bundle = new Bundle();
                // The participant is written into the Bundle; the sender URI is read from the
                // "PPCURI" key and then reduced to its user part before it is used as an address.
                mPMsgWrapper.rcsImPMsgGetPartp(dwMsgId, bundle);
                String uri = bundle.getString("PPCURI");
                LogF.i(TAG, "rcsImCbPMsgRecvMsg: uri begin: " + uri);
                uri = RcsUri.Rcs_UriGetUserPart(uri);
                LogF.i(TAG, "rcsImCbPMsgRecvMsg: uri end: " + uri);
                // When the sender is the local user, the received IMDN id is replaced with a new
                // UUID, so the inserted row does not carry the incoming id.
                if (MessageUtils.isSelf(uri)) {
                    LogF.i(TAG, "rcsImCbLMsgRecvMsg: self old imdnMsgId:" + textMsgId);
                    textMsgId = MessageUtils.getUUID();
                    LogF.i(TAG, "rcsImCbLMsgRecvMsg: self new imdnMsgId:" + textMsgId);
                }

                // The same phone string derived from the user part is used as both the
                // conversation address and the send address.
                String addr = NumberUtils.getPhone(uri);
                msgOa.setMsgId(textMsgId);
                msgOa.setAddress(addr);
                msgOa.setSendAddress(addr);
                msgOa.setType(189);
                msgOa.setDate(timeStamp);
                msgOa.setSubOriginUrl(actMsgText.getThumbLink());
                msgOa.setTimestamp(timeStamp);
                msgOa.setStatus(2);
                msgOa.setSeen(false);
                msgOa.setRead(false);
                MessageUtils.insertMessage(mContext, msgOa);
            } else {
                // Content from this one access number is not stored: it is handed to
                // sendCalendarBroadcast and the method returns, which also skips the notification
                // below.
                if ("125600400000092".equals(oaTextMessage.getAccessNo())) {
                    sendCalendarBroadcast(msgContent);
                    return;
                }
                // 下面是个人业务并且是MailOA，插入数据库
                msgOa.setAddress(oaTextMessage.getAccessNo());
                msgOa.setSendAddress(oaTextMessage.getAccessNo());
                // In this mode msgOa is never inserted; it only supplies the address for the
                // notification, while mailOA is the record that gets stored.
                msgOa.setType(181);
                MailOA mailOA = new MailOA();
                mailOA.setAddress(oaTextMessage.getAccessNo());
                mailOA.setFromNumber(oaTextMessage.getAccessNo());
                mailOA.setFromAddress(oaTextMessage.getAccessNo());
                mailOA.setMsgId(textMsgId);
                mailOA.setSeen(false);
                mailOA.setRead(false);
                mailOA.setStatus(2);
                mailOA.setType(181);
                // Initial box type; it is switched to the one-level box type below when the
                // account's send address equals the access number.
                mailOA.setBoxType(32768);
                mailOA.setDate(timeStamp);
                mailOA.setTimestamp(timeStamp);
                mailOA.setTitle(actMsgText.getTitle());
                mailOA.setBody(actMsgText.getSummary());
                mailOA.setXml_content(msgContent);
                mailOA.setSubOriginUrl(actMsgText.getThumbLink());
                mailOA.setMailSummary(actMsgText.getSummary());
                mailOA.setMailTitle(actMsgText.getTitle());
                mailOA.setSendTime(timeStamp);
                mailOA.setMailUrl(actMsgText.getThumbLink());
                mailOA.setOaMsgId(actMsgText.getOAMsgID());
                // A null result means the account is not known locally, which sends the record to
                // the temporary table instead of a mail table.
                OAList oa = OAUtils.getInstance().getUpdateOA(mContext, mailOA.getAddress());
                if (oa != null) {
                    // Unlike the file and mail branches, this branch overwrites the access number
                    // with the account's send address before choosing a table.
                    String access_no = oa.getSendAddress();
                    mailOA.setAccessNo(access_no);
                    // When the send address equals the record's address the mail goes to the
                    // one-level table with the other box type; otherwise it goes to the regular
                    // MailOA table.
                    if (!TextUtils.isEmpty(access_no) && access_no.equals(mailOA.getAddress())) {
                        LogF.i(TAG, "OA消息插入了OnlyOneLevelMailOA，OaMsgId ：" + mailOA.getOaMsgId());
                        mailOA.setBoxType(65536);
                        MessageUtils.insertOnlyOneLevelMailOA(mContext, mailOA);
                    } else {
                        LogF.i(TAG, "OA消息插入了MailOA，OaMsgId ：" + mailOA.getOaMsgId());
                        MessageUtils.insertMailOA(mContext, mailOA);
                    }
                    // Refresh rule: a non-empty version with a timestamp not from today fetches
                    // using that version, an empty version fetches with "0", and a non-empty
                    // version stamped today fetches nothing. Example: version "12" stamped
                    // yesterday calls getOAList with "12"; the same version stamped today makes no
                    // call.
                    long time = oa.getTimestamp();
                    String version = oa.getVersion();
                    if (!TextUtils.isEmpty(version) && !TimeUtil.isToday(time)) {
                        OAUtils.getInstance().getOAList(mContext, version, mailOA.getAddress());
                    } else if (TextUtils.isEmpty(version)) {
                        OAUtils.getInstance().getOAList(mContext, "0", mailOA.getAddress());
                    }

                } else {
                    // Unknown account: the record is parked in the temporary table, no
                    // notification is sent, and a full list fetch from version "0" is requested
                    // for this address.
                    LogF.i(TAG, "OA消息插入了临时表，OaMsgId ：" + mailOA.getOaMsgId());
                    isNotify = false;
                    MessageUtils.insertTempMessage(mContext, mailOA);
                    OAUtils.getInstance().getOAList(mContext, "0", mailOA.getAddress());
                }
            }
            // Display mode 1 always reaches here with isNotify still true; the mail path reaches
            // it true only when the account was found.
            if (isNotify) {
                MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, msgOa.getAddress());
            }
        } else if ("EnhancedText".equals(mediaType)) {
            OAMessage oaTextMessage = MsgContentBuilder.getOAResult(msgContent);
            OAMessage.ActMsg actMsgText = oaTextMessage.getActMsg();
            // A non-empty original OA message id together with status 1 deletes that earlier mail
            // for this access number; any other status leaves storage unchanged.
            String deleteOrgMsgId = actMsgText.getOrgOAMsgID();
            int msgStatus = actMsgText.getMsgStatus();
            if (!StringUtil.isEmpty(deleteOrgMsgId) && (msgStatus == 1)) {
                MessageUtils.deleteMailOA(mContext, oaTextMessage.getAccessNo(), deleteOrgMsgId);
            }
        } else if ("mptycmd".equals(mediaType)) {
            // mptycmd 不做处理
        } else if ("callcmd".equals(mediaType)) {
            LogF.i(TAG, "收到未接通通话消息下发callcmd");
            // The return value is not used; this builder call is the whole handling of a callcmd
            // message.
            MsgContentBuilder.getMissingCall(msgContent);
        } else if ("CallNot".equals(mediaType)) {
            LogF.i(TAG, "收到通话消息气泡下发CallNot");
            MsgContentBuilder.getMessageBubble(null, mContext, msgContent);
        } else if ("DisplayNot".equals(mediaType)) {
            // This id is only logged; the read state comes from the parsed content.
            String msgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: DisplayNot msgId:" + msgId);
            ReadedSyncMsg readedSyncMsg = MsgContentBuilder.getDisplayNot(msgContent);
            // While the base class holds both the offline and sync lists, the read receipt is
            // appended to syncMsgList instead of being applied; otherwise the seen state is
            // updated at once.
            if ((offlineList != null) && (syncMsgList != null)) {
                LogF.i(TAG, "addreadedSyncMsg");
                syncMsgList.add(readedSyncMsg);
            } else {
                MessageUtils.updateSyncMsgSeen(mContext, readedSyncMsg);
            }
        } else if ("mailnot".equals(mediaType)) {
            // 群邮助手离线消息下发
            String msgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: filemailnot msgId:" + msgId);
            // Parsed with the same builder as the file branch; this type also carries a MailNotify
            // block with sender, recipients, attachments and mail URL.
            OAMessage oaMailMessage = MsgContentBuilder.getFileMailNotResult(msgContent);
            OAMessage.ActMsg actMsgMail = oaMailMessage.getActMsg();
            OAMessage.MailNotify mailNotify = oaMailMessage.getMailNotify();
            LogF.i(TAG, "rcsImCbPMsgRecvMsg filemailnot type:" + actMsgMail.getMediaType());
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: filemailnot mailURL:" + mailNotify.getMailURL());
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: filemailnot timeStamp:" + timeStamp);
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: filemailnot Summary:" + actMsgMail.getSummary());
            MailOA mailOA = new MailOA();
            mailOA.setMsgId(msgId);
            mailOA.setSeen(false);
            mailOA.setRead(false);
            mailOA.setStatus(2);
            mailOA.setType(181);
            // Initial box type for mail notifications; replaced by the one-level box type when the
            // account's send address matches.
            mailOA.setBoxType(16384);
            mailOA.setDate(timeStamp);
            mailOA.setTimestamp(timeStamp);
            mailOA.setAccessNo(oaMailMessage.getAccessNo());
            mailOA.setSubOriginUrl(actMsgMail.getThumbLink());
            mailOA.setMailSummary(actMsgMail.getSummary());
            mailOA.setMailTitle(actMsgMail.getTitle());
            mailOA.setTitle(actMsgMail.getTitle());
            mailOA.setBody(actMsgMail.getSummary());
            mailOA.setSendTime(timeStamp);
            // When the notify block has no from-number, the from-address is used as the stored
            // number. The notification below still passes the raw number.
            String number = mailNotify.getFromNumber();
            if (TextUtils.isEmpty(number)) {
                mailOA.setFromNumber(mailNotify.getFromAddress());
            } else {
                mailOA.setFromNumber(number);
            }

            mailOA.setFromAddress(mailNotify.getFromAddress());
            mailOA.setToAddress(mailNotify.getToAddress());
            mailOA.setMailId(mailNotify.getMid());
            mailOA.setAttachedNameString(mailNotify.getFileNames());
            mailOA.setAttachedCount(mailNotify.getAttachedCount());
            mailOA.setMailCount(mailNotify.getMailCount());
            mailOA.setMailUrl(mailNotify.getMailURL());


            String accessNumber = oaMailMessage.getAccessNo();
            // The access number is cut at its first "@", for example "abc@host" becomes "abc"; a
            // value without "@" is kept whole. The trimmed value is used for the address, the
            // account lookup and the list refresh.
            if (accessNumber.contains("@")) {
                accessNumber = accessNumber.substring(0, accessNumber.indexOf("@"));
            }
            mailOA.setAddress(accessNumber);

            OAList oa = OAUtils.getInstance().getUpdateOA(mContext, accessNumber);
            if (oa != null) {
                String access_no = oa.getSendAddress();
                // Here the stored access number is left as parsed; only the table choice depends
                // on the account's send address.
                if (!TextUtils.isEmpty(access_no) && access_no.equals(mailOA.getAddress())) {
                    LogF.e(TAG, "OA消息插入了OnlyOneLevelMailOA，OaMsgId ：" + mailOA.getOaMsgId());
                    mailOA.setBoxType(65536);
                    MessageUtils.insertOnlyOneLevelMailOA(mContext, mailOA);
                } else {
                    MessageUtils.insertMailOA(mContext, mailOA);
                }

                long time = oa.getTimestamp();
                String version = oa.getVersion();
                // Same version and today rule as in the text branch.
                if (!TextUtils.isEmpty(version) && !TimeUtil.isToday(time)) {
                    OAUtils.getInstance().getOAList(mContext, version, accessNumber);
                } else if (TextUtils.isEmpty(version)) {
                    OAUtils.getInstance().getOAList(mContext, "0", accessNumber);
                }

                Intent intent = new Intent();
                // A notification is raised only when the "MailOA" conversation is not set silent,
                // and it is keyed by the sender number rather than the access number.
                boolean isSilent = ConversationUtils.isSlient(mContext, "MailOA");
                if (!isSilent) {
                    MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, number);
                }

            } else {
                // Unknown account: stored in the temporary table with no notification, and a full
                // list fetch from "0" is requested.
                MessageUtils.insertTempMessage(mContext, mailOA);
                OAUtils.getInstance().getOAList(mContext, "0", accessNumber);
            }

        } else if ("GroupNot".equals(mediaType)) {
            LogF.i(TAG, "rcsImCbPMsgRecvMsg  mediaType is GroupNot 企业群普通群成员 ");
            // 解析群消息下发
            HashMap<String, String> hashMap = (HashMap<String, String>) MsgContentBuilder.getActGroupNot(msgContent);
            if (hashMap != null && hashMap.size() > 0) {
                String referby = hashMap.get("referby");
                String referbyName = hashMap.get("referby-nickname");
                String subject = hashMap.get("subject");
                // Subject and inviter nickname arrive URL-encoded, so "+" decodes to a space and
                // %XX to bytes, for example "My+Team%21" becomes "My Team!". UTF-8 is always
                // supported by Java, so the catch only logs.
                try {
                    if (!TextUtils.isEmpty(subject)) {
                        subject = URLDecoder.decode(subject, "UTF-8");
                    }
                    if (!TextUtils.isEmpty(referbyName)) {
                        referbyName = URLDecoder.decode(referbyName, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    LogF.e(TAG, "rcsImCbPMsgRecvMsg GroupNot UnsupportedEncodingException ");
                }
                String groupType = hashMap.get("grouptype");
                String groupuri = hashMap.get("groupuri");
                String groupID = hashMap.get("group-chatid");

                LogF.i(TAG, "rcsImCbPMsgRecvMsg  GroupNot subject " + subject
                        + " groupType : " + groupType
                        + "  referby : " + referby
                        + "  referbyName : " + referbyName
                        + " groupID : " + groupID
                );

                // 插入一条系统消息
                SysMsg msg = new SysMsg();
                // The system message is addressed to the inviter and tied to the group through its
                // id.
                msg.setAddress(referby);
                msg.setGroupId(groupID);
                msg.setTitle(subject);
                // The clock time is used here rather than the message timestamp.
                long time = com.chinamobile.app.utils.TimeUtil.currentTimeMillis(-1L);
                msg.setDate(time);
                msg.setTimestamp(time);
                msg.setType(4);
                msg.setSeen(false);
                msg.setStatus(2);
                // The contact-book name is used for the invite text only when the server sent no
                // inviter nickname.
                String nickname = NickNameUtils.getContactsName(mContext, referby);
                LogF.i(TAG, "rcsImCbPMsgRecvMsg GroupNot nickname " + nickname);
                if (!TextUtils.isEmpty(referbyName)) {
                    msg.setBody(String.format(mContext.getResources().getString(R.string.invite_join_group), referbyName));
                } else {
                    msg.setBody(String.format(mContext.getResources().getString(R.string.invite_join_group), nickname));
                }
                // Only "1", "2" and "3" set a group type; any other value leaves group_type at the
                // SysMsg default.
                if ("2".equals(groupType)) {
                    msg.setGroup_type(2);
                } else if ("3".equals(groupType)) {
                    msg.setGroup_type(3);
                } else if ("1".equals(groupType)) {
                    msg.setGroup_type(1);
                }
                SysMsgUtils.insert(mContext, msg);

                // 插入系统消息
                GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(groupID, "", "",
                        160, 0L, mContext.getResources().getString(R.string.you), "");

                // The group record is rewritten only when a record already exists and either its
                // address is empty or its type is neither 2 nor 3. Example: a stored type-1 group
                // with an address is rewritten; a type-2 group with an address is left alone; a
                // null lookup skips this block.
                GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupID);
                if (groupInfo != null && (TextUtils.isEmpty(groupInfo.getAddress())
                        || (groupInfo.getType() != 2
                        && groupInfo.getType() != 3))) {
                    // 创建群插入groupinfo表
                    GroupInfo group = GroupInfoUtils.getInstance().getGroupInfoByID(groupID);
                    group.setAddress(groupID);
                    group.setPerson(subject);//群名称
                    group.setIdentify(groupuri);
                    // 创建者为下发广播的参数referby
                    group.setCreater(NumberUtils.getDialablePhoneWithCountryCode(referby));
                    group.setOwner(NumberUtils.getDialablePhoneWithCountryCode(referby));
                    long time2 = com.chinamobile.app.utils.TimeUtil.currentTimeMillis(-1L);
                    group.setDate(time2);
                    group.setTimestamp(time2);
                    group.setStatus(2);
                    LogF.i(TAG, "rcsImCbPMsgRecvMsg GroupNot groupType = " + groupType + " & 创建群 & groupID = " + groupID);
                    if ("2".equals(groupType)) {
                        group.setType(2);
                    } else if ("3".equals(groupType)) {
                        group.setType(3);
                    } else if ("1".equals(groupType)) {
                        group.setType(1);
                    }
                    // Logs the system message time taken above, not time2.
                    LogF.i(TAG, "insertGroup time stamp:" + time);
                    GroupInfoUtils.getInstance().insertGroup(group);
                }
            } else {
                LogF.i(TAG, "rcsImCbPMsgRecvMsg GroupNot hashMap is null ");
            }
        } else if ("GroupDirectJoin".equals(mediaType)) {
            LogF.i(TAG, "rcsImCbPMsgRecvMsg  mediaType is GroupDirectJoin 企业群群主收到 ");
            // 解析群消息下发
            HashMap<String, String> hashMap = (HashMap<String, String>) MsgContentBuilder.getActGroupDirectJoin(msgContent);
            if (hashMap != null && hashMap.size() > 0) {
                String groupType = hashMap.get("grouptype");
                String groupuri = hashMap.get("groupuri");
                String groupName = hashMap.get("subject");
                String groupID = hashMap.get("group-chatid");
                String referby = hashMap.get("referby");
                String messagetype = hashMap.get("messagetype");
                try {
                    if (!TextUtils.isEmpty(groupName)) {
                        groupName = URLDecoder.decode(groupName, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    LogF.e(TAG, "rcsImCbPMsgRecvMsg GroupDirectJoin UnsupportedEncodingException ");
                }
                LogF.i(TAG, "rcsImCbPMsgRecvMsg  GroupDirectJoin groupName " + groupName
                        + " groupType : " + groupType
                        + "  referby : " + referby
                        + " groupID : " + groupID
                        + "  messagetype : " + messagetype
                );
                // Only messagetype "1" creates the system message and group record; any other
                // value is logged and nothing is stored.
                if (!TextUtils.isEmpty(messagetype) && "1".equals(messagetype)) {
                    // 插入一条系统消息
                    SysMsg msg = new SysMsg();
                    // Unlike GroupNot, the system message address is the group id and the body is
                    // a fixed string with no inviter name.
                    msg.setAddress(groupID);
                    msg.setGroupId(groupID);
                    msg.setTitle(groupName);
                    long systime = com.chinamobile.app.utils.TimeUtil.currentTimeMillis(-1L);
                    msg.setDate(systime);
                    msg.setTimestamp(systime);
                    msg.setType(4);
                    msg.setSeen(false);
                    msg.setStatus(2);
                    msg.setBody(mContext.getResources().getString(R.string.invite_you_become_group_master));
                    LogF.i(TAG, "rcsImCbPMsgRecvMsg  GroupDirectJoin groupType = " + groupType + " 系统消息 ");
                    if ("2".equals(groupType)) {
                        msg.setGroup_type(2);
                    } else if ("3".equals(groupType)) {
                        msg.setGroup_type(3);
                    } else if ("1".equals(groupType)) {
                        msg.setGroup_type(1);
                    }
                    SysMsgUtils.insert(mContext, msg);

                    GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupID);
                    // Same existence and type condition as in GroupNot: only an existing record
                    // with an empty address or a type other than 2 and 3 is rewritten.
                    if (groupInfo != null && (TextUtils.isEmpty(groupInfo.getAddress())
                            || (groupInfo.getType() != 2
                            && groupInfo.getType() != 3))) {
                        // 创建群插入groupinfo表
                        GroupInfo group = GroupInfoUtils.getInstance().getGroupInfoByID(groupID);
                        group.setAddress(groupID);
                        group.setPerson(groupName);
                        group.setIdentify(groupuri);
                        // 创建者为下发广播的参数referby
                        group.setCreater(referby);
                        group.setOwner(referby);
                        systime = com.chinamobile.app.utils.TimeUtil.currentTimeMillis(-1L);
                        group.setDate(systime);
                        group.setTimestamp(systime);
                        group.setStatus(2);
                        LogF.i(TAG, "rcsImCbPMsgRecvMsg  GroupDirectJoin groupType = " + groupType + " 插入groupInfo ");
                        if ("2".equals(groupType)) {
                            group.setType(2);
                        } else if ("3".equals(groupType)) {
                            group.setType(3);
                        } else if ("1".equals(groupType)) {
                            group.setType(1);
                        }
                        GroupInfoUtils.getInstance().insertGroup(group);
                    }

                }
            } else {
                LogF.i(TAG, "rcsImCbPMsgRecvMsg GroupDirectJoin hashMap is null ");
            }
        } else if ("file".equals(mediaType)) {
            // 文件消息下发
            String msgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: file msgId:" + msgId);
            // Reuses the mail-notify parser; the file info supplies the download URL that is
            // stored as the mail URL.
            OAMessage oaMailMessage = MsgContentBuilder.getFileMailNotResult(msgContent);
            OAMessage.ActMsg actMsgMail = oaMailMessage.getActMsg();
            AudioFIleInfo audioFIleInfo = oaMailMessage.getFileInfo();
            LogF.i(TAG, "rcsImCbPMsgRecvMsg file type:" + actMsgMail.getMediaType());
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: file DownLoadUrl:" + audioFIleInfo.getDownLoadUrl());
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: file timeStamp:" + timeStamp);
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: file Summary:" + actMsgMail.getSummary());
            MailOA mailOA = new MailOA();
            mailOA.setMsgId(msgId);
            mailOA.setSeen(false);
            mailOA.setRead(false);
            mailOA.setStatus(2);
            mailOA.setType(181);
            // Initial box type; switched to the one-level box type below when the account's send
            // address matches.
            mailOA.setBoxType(16384);
            mailOA.setDate(timeStamp);
            mailOA.setTimestamp(timeStamp);
            mailOA.setAccessNo(oaMailMessage.getAccessNo());
            mailOA.setSubOriginUrl(actMsgMail.getThumbLink());
            mailOA.setMailSummary(actMsgMail.getSummary());
            mailOA.setMailTitle(actMsgMail.getTitle());
            mailOA.setTitle(actMsgMail.getTitle());
            mailOA.setBody(actMsgMail.getSummary());
            mailOA.setMailUrl(audioFIleInfo.getDownLoadUrl());//这个是服务器下载url
            String accessNumber = oaMailMessage.getAccessNo();
            // Same trimming at the first "@" as the mail branch.
            if (accessNumber.contains("@")) {
                accessNumber = accessNumber.substring(0, accessNumber.indexOf("@"));
            }
            mailOA.setAddress(accessNumber);
            OAList oa = OAUtils.getInstance().getUpdateOA(mContext, accessNumber);
            if (oa != null) {
                String access_no = oa.getSendAddress();
                if (!TextUtils.isEmpty(access_no) && access_no.equals(mailOA.getAddress())) {
                    LogF.i(TAG, "OA消息插入了OnlyOneLevelMailOA，OaMsgId ：" + mailOA.getOaMsgId());
                    mailOA.setBoxType(65536);
                    MessageUtils.insertOnlyOneLevelMailOA(mContext, mailOA);
                } else {
                    MessageUtils.insertMailOA(mContext, mailOA);
                }
                long time = oa.getTimestamp();
                String version = oa.getVersion();
                // Same version and today refresh rule as above.
                if (!TextUtils.isEmpty(version) && !TimeUtil.isToday(time)) {
                    OAUtils.getInstance().getOAList(mContext, version, accessNumber);
                } else if (TextUtils.isEmpty(version)) {
                    OAUtils.getInstance().getOAList(mContext, "0", accessNumber);
                }
                // Unlike the mail branch, the notification is keyed by the literal "MailOA" rather
                // than by a sender number.
                boolean isSilent = ConversationUtils.isSlient(mContext, "MailOA");
                if (!isSilent) {
                    MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, "MailOA");
                }
            } else {
                // Unknown account: temporary table, no notification, list fetch from "0".
                MessageUtils.insertTempMessage(mContext, mailOA);
                OAUtils.getInstance().getOAList(mContext, "0", accessNumber);
            }

        } else if ("SyncMsg".equals(mediaType)) {
            Platform platform = MsgContentBuilder.getCCIndPlatform(msgContent);
            // A negative platform type is only logged; zero or above is inserted.
            if (platform.getType() < 0) {
                LogF.i(TAG, "rcsImCbPMsgRecvMsg  SyncMsg platform type = " + platform.getType());
            } else {
                LogF.i(TAG, "rcsImCbPMsgRecvMsg  SyncMsg platform = " + platform.toString());
                MessageUtils.insertPlatForm(mContext, platform);
            }
        } else if ("ConfigContext".equals(mediaType)) {
            // The parsed config is handed on as is; this branch writes nothing itself.
            ConfigModel configModel = MsgContentBuilder.getConfigResult(msgContent);
            ConfigUtils.handleConfig(mContext, configModel);
        } else if (!TextUtils.isEmpty(
                mediaType) && "conferencecmd".equals(mediaType.toLowerCase())) {
            String msgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: file msgId:" + msgId);
            OAMessage oaMailMessage = MsgContentBuilder.getConferenceCmdOa(msgContent);
            OAMessage.ActMsg actMsgMail = oaMailMessage.getActMsg();
            MailOA mailOA = new MailOA();
            mailOA.setMsgId(msgId);
            mailOA.setSeen(false);
            mailOA.setRead(false);
            mailOA.setStatus(2);
            mailOA.setType(181);
            mailOA.setBoxType(16384);
            mailOA.setDate(timeStamp);
            mailOA.setTimestamp(timeStamp);
            mailOA.setSendTime(timeStamp);
            mailOA.setAccessNo(oaMailMessage.getAccessNo());
            mailOA.setSubOriginUrl(actMsgMail.getThumbLink());
            // The summary always starts with the meeting title. Message type "1" adds a time line
            // and, when an address is present, the address and a dial hint; "2", "3" and any other
            // type keep only the title. Example: type "1", title "Weekly", start "10:00", no
            // address gives "会议主题:Weekly", a line separator, "会议时间:10:00", and a trailing
            // separator.
            StringBuilder summary = new StringBuilder();
            ConferenceCommand conferenceCommand = oaMailMessage.getConferenceCommand();
            summary.append("会议主题:").append(conferenceCommand.title);
            String tempTitle;
            switch (conferenceCommand.messageType) {
                case "1":
                    summary.append(System.lineSeparator());
                    summary.append("会议时间:").append(conferenceCommand.startTime);
                    summary.append(System.lineSeparator());
                    String conferenceAddress = conferenceCommand.conferenceAddress;
                    if (!TextUtils.isEmpty(conferenceAddress)) {
                        summary.append("会议号码:").append(conferenceAddress);
                        summary.append(System.lineSeparator())
                                .append(System.lineSeparator())
                                .append("通过客户端拨号盘输入会议号码可加入会议");
                    }
                    break;
                case "2":

                    break;
                case "3":

                    break;
                default:
                    break;
            }
            // The act-message title wins, with the meeting title as fallback; a non-null inviter
            // address then replaces either choice.
            if (TextUtils.isEmpty(actMsgMail.getTitle())) {
                tempTitle = conferenceCommand.title;
            } else {
                tempTitle = actMsgMail.getTitle();
            }
            if (null != conferenceCommand.inviterAddress) {
                // The first four characters, the length of "tel:", are dropped, so "tel:12345"
                // yields "12345" before it is normalised with a country code.
                String phone = conferenceCommand.inviterAddress.substring("tel:".length());
                String phoneNumber = NumberUtils.getDialablePhoneWithCountryCode(phone);
                tempTitle = phoneNumber;
                // A matching phone contact's display name replaces the number, and the result is
                // wrapped as "来自…的预约会议".
                PureContact contact = PureContactAccessor.getInstance().queryPhoneContact(phoneNumber);
                if (null != contact) {
                    tempTitle = contact.getDisplayName();
                }
                tempTitle = "来自" + tempTitle + "的预约会议";

            }
            String mailSummary = summary.toString();
            mailOA.setMailSummary(mailSummary);
            mailOA.setMailTitle(tempTitle);
            mailOA.setTitle(tempTitle);
            mailOA.setBody(mailSummary);
            // The raw XML is kept so the full command content stays with the record.
            mailOA.setXml_content(msgContent);
            String accessNumber = oaMailMessage.getAccessNo();
            if (accessNumber.contains("@")) {
                accessNumber = accessNumber.substring(0, accessNumber.indexOf("@"));
            }
            mailOA.setAddress(accessNumber);
            // Same account lookup, table choice, refresh and silent-check sequence as the file
            // branch.
            OAList oa = OAUtils.getInstance().getUpdateOA(mContext, accessNumber);
            if (oa != null) {
                String access_no = oa.getSendAddress();
                if (!TextUtils.isEmpty(access_no) && access_no.equals(mailOA.getAddress())) {
                    LogF.i(TAG, "OA消息插入了OnlyOneLevelMailOA，OaMsgId ：" + mailOA.getOaMsgId());
                    mailOA.setBoxType(65536);
                    MessageUtils.insertOnlyOneLevelMailOA(mContext, mailOA);
                } else {
                    MessageUtils.insertMailOA(mContext, mailOA);
                }
                long time = oa.getTimestamp();
                String version = oa.getVersion();
                if (!TextUtils.isEmpty(version) && !TimeUtil.isToday(time)) {
                    OAUtils.getInstance().getOAList(mContext, version, accessNumber);
                } else if (TextUtils.isEmpty(version)) {
                    OAUtils.getInstance().getOAList(mContext, "0", accessNumber);
                }
                boolean isSilent = ConversationUtils.isSlient(mContext, "MailOA");
                if (!isSilent) {
                    MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, "MailOA");
                }
            } else {
                MessageUtils.insertTempMessage(mContext, mailOA);
                OAUtils.getInstance().getOAList(mContext, "0", accessNumber);
            }
        } else if ("PinboardNotify".equals(mediaType)) {
            PinBoardMsg pinBoardMsg = MsgContentBuilder.getPinboardMsg(msgContent);
            // A null result or an empty message id is ignored. Operation 1 adds the message,
            // operation 2 deletes it, and any other operation does nothing.
            if (pinBoardMsg != null && !TextUtils.isEmpty(pinBoardMsg.getMsgId())) {
                if (pinBoardMsg.getOperationType() == 1) {
                    //先查询是否已经存在
                    if (MessageProxy.instance.getServiceInterface().hasPinBoardMsg(pinBoardMsg.getMsgId())) {
                        LogF.i(TAG, "has pin msg :" + pinBoardMsg.getMsgId());
                    } else {
                        GroupInfoUtils.getInstance().updateGroupNewPinBoard(pinBoardMsg.getGroupId(), 1);
                        MessageProxy.instance.getServiceInterface().insertPinBoardMsg(pinBoardMsg);
                    }

                } else if (pinBoardMsg.getOperationType() == 2) {
                    MessageProxy.instance.getServiceInterface().deletePinBoardMsg(pinBoardMsg);
                }
            }
        } else if ("MessageDndNotify".equals(mediaType)) {
            // Both server config fetches run, the new-server one first.
            ManagePersonalCfg.getInstance(mContext).getPersonConfigFormNewServer();
            ManagePersonalCfg.getInstance(mContext).getPersonConfigFormServer();
        } else if ("MessageTopNotify".equals(mediaType)) {//单人业务置顶功能
            // Only the pin-to-top settings are fetched for this notice.
            ManagePersonalCfg.getInstance(mContext).getMessageTopFormServer();
        } else {
            // 其他不支持的消息类型，提示用户消息类型不支持
            LogF.i(TAG, "else message: || mediaType:" + mediaType + " || dwMsgId:" + dwMsgId + "|| timeStamp:" + timeStamp);

            // The fallback still parses the content as generic OA; only its display mode and
            // access number are used, and the act message is read without being kept.
            OAMessage oaTextMessage = MsgContentBuilder.getOAResult(msgContent);
            oaTextMessage.getActMsg();
            msgOa.setXml_content(msgContent);
            String textMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
            if (oaTextMessage.getDisplayMode() == 1) {
                // The real content is replaced by the localised "unsupported" string, and type 1
                // is used instead of the 189 used by the text branch.
                msgOa.setBody(mContext.getResources().getString(R.string.unsupport_msg_content));
                Bundle bundle = new Bundle();
                mPMsgWrapper.rcsImPMsgGetPartp(dwMsgId, bundle);
                String uri = bundle.getString("PPCURI");
                LogF.i(TAG, "rcsImCbPMsgRecvMsg: uri begin: " + uri);
                uri = RcsUri.Rcs_UriGetUserPart(uri);
                LogF.i(TAG, "rcsImCbPMsgRecvMsg: uri end: " + uri);
                if (MessageUtils.isSelf(uri)) {
                    LogF.i(TAG, "rcsImCbLMsgRecvMsg: self old imdnMsgId:" + textMsgId);
                    textMsgId = MessageUtils.getUUID();
                    LogF.i(TAG, "rcsImCbLMsgRecvMsg: self new imdnMsgId:" + textMsgId);
                }

                String addr = NumberUtils.getPhone(uri);
                msgOa.setMsgId(textMsgId);
                msgOa.setAddress(addr);
                msgOa.setSendAddress(addr);
                msgOa.setType(1);
                msgOa.setDate(timeStamp);
                msgOa.setTimestamp(timeStamp);
                msgOa.setStatus(2);
                msgOa.setSeen(false);
                msgOa.setRead(false);
                MessageUtils.insertMessage(mContext, msgOa);
            } else {
                // As in the text branch, msgOa is not inserted here and only provides the
                // notification address.
                msgOa.setAddress(oaTextMessage.getAccessNo());
                msgOa.setSendAddress(oaTextMessage.getAccessNo());
                msgOa.setType(1);
                MailOA mailOA = new MailOA();
                mailOA.setXml_content(msgContent);
                // The helper fills and stores mailOA and returns false when the account is
                // unknown, which suppresses the notification below.
                isNotify = insertUnsupportMailOAMsg(mailOA, oaTextMessage, timeStamp, textMsgId);
            }
            if (isNotify) {
                MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, msgOa.getAddress());
            }

        }
    }

    /**
     * Same storage sequence as the text branch's mail path, but with type 1, the "unsupported"
     * string as body and mail title, and no title, summary, link or OA message id. Returns true
     * when the account exists and the mail was stored in a mail table, false when it went to the
     * temporary table.
     */
    private boolean insertUnsupportMailOAMsg(MailOA mailOA, OAMessage oaTextMessage, long timeStamp, String textMsgId) {
        boolean isNotify = true;
        // 下面是个人业务并且是MailOA，插入数据库
        mailOA.setAddress(oaTextMessage.getAccessNo());
        mailOA.setFromNumber(oaTextMessage.getAccessNo());
        mailOA.setFromAddress(oaTextMessage.getAccessNo());
        mailOA.setMsgId(textMsgId);
        mailOA.setSeen(false);
        mailOA.setRead(false);
        mailOA.setStatus(2);
        mailOA.setType(1);
        // Initial box type, overridden to the one-level box type when the account's send address
        // equals the access number.
        mailOA.setBoxType(32768);
        mailOA.setDate(timeStamp);
        mailOA.setTimestamp(timeStamp);
        mailOA.setBody(mContext.getResources().getString(R.string.unsupport_msg_content));
        mailOA.setMailTitle(mContext.getResources().getString(R.string.unsupport_msg_content));
        mailOA.setSendTime(timeStamp);
        OAList oa = OAUtils.getInstance().getUpdateOA(mContext, mailOA.getAddress());
        if (oa != null) {
            String access_no = oa.getSendAddress();
            // As in the text branch, the stored access number is taken from the account's send
            // address.
            mailOA.setAccessNo(access_no);
            if (!TextUtils.isEmpty(access_no) && access_no.equals(mailOA.getAddress())) {
                mailOA.setBoxType(65536);
                MessageUtils.insertOnlyOneLevelMailOA(mContext, mailOA);
            } else {
                MessageUtils.insertMailOA(mContext, mailOA);
            }


            long time = oa.getTimestamp();
            String version = oa.getVersion();
            // Same version and today refresh rule, here checked with the TimeUtil class named in
            // full rather than the imported one.
            if (!TextUtils.isEmpty(version) && !com.chinamobile.app.utils.TimeUtil.isToday(time)) {
                OAUtils.getInstance().getOAList(mContext, version, mailOA.getAddress());
            } else if (TextUtils.isEmpty(version)) {
                OAUtils.getInstance().getOAList(mContext, "0", mailOA.getAddress());
            }

        } else {
            // Unknown account: the caller must not notify, the record is parked in the temporary
            // table, and a full list fetch from "0" follows.
            isNotify = false;
            MessageUtils.insertTempMessage(mContext, mailOA);
            OAUtils.getInstance().getOAList(mContext, "0", mailOA.getAddress());
        }
        return isNotify;
    }

    /**
     * 发送日程消息广播
     *
     * @param xmlContent xml string
     */
    private void sendCalendarBroadcast(String xmlContent) {
        // setPackage limits delivery to receivers inside this app's own package; the raw XML
        // travels under KEY_XML_MSG.
        Intent intent = new Intent("com.welravio.rcs.action.calendar.msg");
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(KEY_XML_MSG, xmlContent);
        mContext.sendBroadcast(intent);
    }

}
