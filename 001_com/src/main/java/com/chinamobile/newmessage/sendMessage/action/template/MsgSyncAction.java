/*
 * Builds XML sync notices in the commontemplate ActiveMessage format that mark conversations as
 * displayed, and passes them to TemplateAction for sending. consumeAction picks one of two
 * builders. With no address and no type, sendAllSyncMessage queries up to five conversation tables
 * for unseen rows and lists one Sender per table through addSender. Otherwise, sendSyncMessage
 * describes the single conversation it is given. A null or empty result from either builder means
 * nothing is sent, and the nested MsgSyncUnreadAction separately drains the static mSyncMessages
 * map, forwarding each stored message's XML content.
 */
package com.chinamobile.newmessage.sendMessage.action.template;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Xml;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.chinamobile.newmessage.sendMessage.action.TemplateAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class MsgSyncAction implements BaseAction {
    private static final String TAG = MsgSyncAction.class.getSimpleName();

    /**
     * Static and shared with MsgSyncUnreadAction. It is keyed by string, and in this file each
     * value's XML content is sent and its entry removed. The plain HashMap has no locking.
     */
    private static Map<String, Message> mSyncMessages = new HashMap<String, Message>();

    /**
     * The service context is captured when the action is constructed and is used for every
     * provider query.
     */
    private Context mContext = RcsService.getService();

    @Override
    public void consumeAction(SendServiceMsg sendMessage) {
        String messageAddress;
        String messageType;

        String PCMsg;

        sendMessage.bundle.getInt("USER_ID");
        sendMessage.bundle.getString("PARTICIPANT_URI");

        messageAddress = sendMessage.bundle.getString("MESSAGE_ADDRESS");
        messageType = sendMessage.bundle.getString("MESSAGE_TYPE");

        // When both fields are empty, the all-conversations summary is built. When either one is
        // present, the single-conversation form is built and stamped with the current time.
        if (TextUtils.isEmpty(messageAddress) && TextUtils.isEmpty(messageType)) {
            PCMsg = sendAllSyncMessage(mContext);
        } else {
            long syncTime = TimeManager.currentTimeMillis();
            PCMsg = sendSyncMessage(syncTime, messageAddress, messageType);
        }
        // Both builders return null after any exception, which TextUtils.isEmpty treats as empty,
        // so a failed build sends nothing.
        if (!TextUtils.isEmpty(PCMsg)) {
            String mUser = MainProxy.instance.getServiceInterface().getLoginUserName();
            TemplateAction action = new TemplateAction();
            SendServiceMsg templateMessage=new SendServiceMsg();
            // The template is addressed to the logged-in user's own URI, and TemplateAction
            // handles it on this same thread before consumeAction returns.
            templateMessage.bundle.putString("MESSAGE_CONTENT", PCMsg);
            templateMessage.bundle.putString("PARTICIPANT_URI", mUser);
            templateMessage.bundle.putString("template_sub_type", "application/commontemplate+xml");
            action.consumeAction(templateMessage);
        }
    }

    /**
     * Any exception while querying or serializing is logged and the method returns null. Unlike
     * sendSyncMessage, it leaves Timestamp and datetime empty and sets From to the fixed text
     * Group. The detail for each conversation goes into the DisplayedList Sender entries, each
     * stamped with syncTime.
     */
    private String sendAllSyncMessage(Context mContext) {
        try {
            long syncTime = TimeManager.currentTimeMillis();
            String message;

            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            // 设置生成xml的参数
            serializer.setOutput(writer);
            // The declaration names utf-8 encoding and standalone set to false.
            serializer.startDocument("utf-8", false);

            // <commontemplate>
            serializer.startTag(null, "commontemplate");
            serializer.attribute(null, "xmlns", "urn:ietf:params:xml:ns:templateInfo");
            serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute(null, "xmlns:cp", "urn:ietf:params:xml:ns:capacity");

            // <extensionType>ActiveMessage</extensionType>
            serializer.startTag(null, "extensionType");
            serializer.text("ActiveMessage");
            serializer.endTag(null, "extensionType");

            // <extensionVer>V1.0</extensionVer>
            serializer.startTag(null, "extensionVer");
            serializer.text("V1.0");
            serializer.endTag(null, "extensionVer");

            // <extensionInfo>
            serializer.startTag(null, "extensionInfo");

            // <Forwardable>0</Forwardable>
            serializer.startTag(null, "Forwardable");
            serializer.text("0");
            serializer.endTag(null, "Forwardable");

            // <ActMsg>
            serializer.startTag(null, "ActMsg");

            // <Version>V1.0</Version>
            serializer.startTag(null, "Version");
            serializer.text("V1.0");
            serializer.endTag(null, "Version");

            // <Title/>
            serializer.startTag(null, "Title");
            serializer.text("");
            serializer.endTag(null, "Title");

            // <ThumbLink/>
            serializer.startTag(null, "ThumbLink");
            serializer.text("");
            serializer.endTag(null, "ThumbLink");

            // <Timestamp/>
            serializer.startTag(null, "Timestamp");
            serializer.text("");
            serializer.endTag(null, "Timestamp");

            // <MediaType>DisplayNot</MediaType>
            serializer.startTag(null, "MediaType");
            serializer.text("DisplayNot");
            serializer.endTag(null, "MediaType");

            // <DisplayNot>
            serializer.startTag(null, "DisplayNot");

            // <message-id></message-id>
            serializer.startTag(null, "message-id");
            serializer.text("");
            serializer.endTag(null, "message-id");

            // <SendType>app</SendType>
            serializer.startTag(null, "SendType");
            serializer.text("app");
            serializer.endTag(null, "SendType");

            // <datetime></datetime>
            serializer.startTag(null, "datetime");
            serializer.text("");
            serializer.endTag(null, "datetime");

            // <From>Group</From>
            serializer.startTag(null, "From");
            serializer.text("Group");
            serializer.endTag(null, "From");

            // <DisplayedList>
            serializer.startTag(null, "DisplayedList");

            // The same selection is passed to every table query below. The sort strings carry
            // "limit 1", so those queries yield at most one row, the most recent by date, and in
            // every case only the first row is read.
            String selection = "seen=0 group by address";

            // Get Max Date
            ContentResolver mResolver = mContext.getContentResolver();
            // Only column 0 (the address) is read from each cursor. Each cursor is closed in its
            // finally block before the next query, even if addSender or the serializer throws.
            Cursor mMessage = mResolver.query(Conversations.Message.CONTENT_URI, new String[]{"address", "timestamp"}, selection, null, "date desc limit 1");
            try {
                if (mMessage != null && mMessage.moveToFirst()) {
                    String address = mMessage.getString(0);
                    // Single-chat addresses are reduced to a dialable phone number before being
                    // listed.
                    address = NumberUtils.getDialablePhone(address);
                    addSender(address, syncTime, "SingleChat", serializer);
                }
            } finally {
                if (mMessage != null) {
                    mMessage.close();
                }
            }

            Cursor mGroup = mResolver.query(Conversations.Group.CONTENT_URI, new String[]{"address", "timestamp"}, selection, null, "date desc limit 1");
            try {
                if (mGroup != null && mGroup.moveToFirst()) {
                    String address = mGroup.getString(0);
                    // Group rows hold a group id in the address column, which is mapped here to
                    // the group URI.
                    address = GroupInfoUtils.getInstance().getGroupUriByGroupId(address);
                    addSender(address, syncTime, "GroupChat", serializer);
                }
            } finally {
                if (mGroup != null)
                    mGroup.close();
            }

            // This table's projection names date rather than timestamp, but only the address
            // column is used.
            Cursor mPublic_msg = mResolver.query(Conversations.Platform.CONTENT_URI, new String[]{"address", "date"}, selection, null, "date desc limit 1");
            try {
                if (mPublic_msg != null && mPublic_msg.moveToFirst()) {
                    String address = mPublic_msg.getString(0);
                    // Platform addresses get a sip: prefix unless they are empty or already
                    // contain it; for example, 12345 becomes sip:12345.
                    if (!TextUtils.isEmpty(address) && !address.contains("sip:")) {
                        address = "sip:" + address;
                    }
                    addSender(address, syncTime, "PublicMsg", serializer);
                }
            } finally {
                if (mPublic_msg != null)
                    mPublic_msg.close();
            }
            Cursor mMail = mResolver.query(Conversations.MailAssistant.CONTENT_URI, new String[]{"address", "timestamp"}, selection, null, "date desc limit 1");
            try {
                if (mMail != null && mMail.moveToFirst()) {

                    String address = mMail.getString(0);
                    // Mail addresses get the fixed mail-domain suffix appended unless they already
                    // contain it.
                    if (!address.contains("@139.com")) {
                        address += "@139.com";
                    }
                    addSender(address, syncTime, "139MailNotify", serializer);
                }
            } finally {
                if (mMail != null)
                    mMail.close();
            }

            // No sort order is given here, so the row used is whichever one the provider returns
            // first.
            Cursor morder = mResolver.query(Conversations.MailOA.CONTENT_URI, new String[]{"address", "timestamp"}, selection, null, null);
            try {
                if (morder != null && morder.moveToFirst()) {
                    String address = morder.getString(0);
                    addSender(address, syncTime, "B2CMsg", serializer);
                }
            } finally {
                if (morder != null)
                    morder.close();
            }
            // </DisplayedList>
            serializer.endTag(null, "DisplayedList");

            // <Status>displayed</Status>
            serializer.startTag(null, "Status");
            serializer.text("displayed");
            serializer.endTag(null, "Status");

            // </DisplayNot>
            serializer.endTag(null, "DisplayNot");

            // </ActMsg>
            serializer.endTag(null, "ActMsg");

            // </extensionInfo>
            serializer.endTag(null, "extensionInfo");

            // </commontemplate>
            serializer.endTag(null, "commontemplate");
            // endDocument flushes the serializer, so the writer holds the complete document only
            // after this call.
            serializer.endDocument();

            message = writer.toString();
            LogF.d(TAG, "message : " + message);
            return message;
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Builds the single-conversation notice: From holds the resolved address and Type repeats
     * messageType, so the receiver can tell which conversation was displayed. It returns null if
     * serialization throws.
     */
    private String sendSyncMessage(long syncTime, String messageAddress, String messageType) {
        String message = null;
        String from;
        // For a single chat, the address is turned into a "tel:" URI that carries a country code.
        if ("SingleChat".equals(messageType)) {
            from = "tel:" + NumberUtils.getDialablePhoneWithCountryCode(messageAddress);
        } else {
            from = messageAddress;
        }
        try {
            // 创建一个xml序列化器。
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            // 设置生成xml的参数
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", false);

            // <commontemplate>
            serializer.startTag(null, "commontemplate");
            serializer.attribute(null, "xmlns", "urn:ietf:params:xml:ns:templateInfo");
            serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute(null, "xmlns:cp", "urn:ietf:params:xml:ns:capacity");

            // <extensionType>ActiveMessage</extensionType>
            serializer.startTag(null, "extensionType");
            serializer.text("ActiveMessage");
            serializer.endTag(null, "extensionType");

            // <extensionVer>V1.0</extensionVer>
            serializer.startTag(null, "extensionVer");
            serializer.text("V1.0");
            serializer.endTag(null, "extensionVer");
            // <extensionInfo>
            serializer.startTag(null, "extensionInfo");

            // <Forwardable>0</Forwardable>
            serializer.startTag(null, "Forwardable");
            serializer.text("0");
            serializer.endTag(null, "Forwardable");

            // <ActMsg>
            serializer.startTag(null, "ActMsg");

            // <Version>V1.0</Version>
            serializer.startTag(null, "Version");
            serializer.text("V1.0");
            serializer.endTag(null, "Version");

            // <Title/>
            serializer.startTag(null, "Title");
            serializer.text("");
            serializer.endTag(null, "Title");

            // <ThumbLink/>
            serializer.startTag(null, "ThumbLink");
            serializer.text("");
            serializer.endTag(null, "ThumbLink");

            // <Timestamp>
            serializer.startTag(null, "Timestamp");
            // The pattern gives local date and time followed by a numeric zone offset with no
            // colon, such as +0800. A new formatter is made on each call, so no SimpleDateFormat
            // instance is shared between calls. The same string fills both Timestamp and datetime.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            String syncTimeStr = dateFormat.format(syncTime);
            serializer.text(syncTimeStr);
            serializer.endTag(null, "Timestamp");

            // <MediaType>DisplayNot</MediaType>
            serializer.startTag(null, "MediaType");
            serializer.text("DisplayNot");
            serializer.endTag(null, "MediaType");

            // <DisplayNot>
            serializer.startTag(null, "DisplayNot");

            // <message-id></message-id>
            serializer.startTag(null, "message-id");
            serializer.text("");
            serializer.endTag(null, "message-id");

            // <SendType>app</SendType>
            serializer.startTag(null, "SendType");
            serializer.text("app");
            serializer.endTag(null, "SendType");

            // <datetime>
            serializer.startTag(null, "datetime");
            serializer.text(syncTimeStr);
            serializer.endTag(null, "datetime");

            // <From>
            serializer.startTag(null, "From");
            serializer.text(from);
            serializer.endTag(null, "From");

            // <Type>
            serializer.startTag(null, "Type");
            // messageType is written exactly as given, so the caller decides the Type value the
            // receiver sees.
            serializer.text(messageType);
            serializer.endTag(null, "Type");

            // <Status>displayed</Status>
            serializer.startTag(null, "Status");
            serializer.text("displayed");
            serializer.endTag(null, "Status");

            // </DisplayNot>
            serializer.endTag(null, "DisplayNot");

            // </ActMsg>
            serializer.endTag(null, "ActMsg");

            // </extensionInfo>
            serializer.endTag(null, "extensionInfo");

            // </commontemplate>
            serializer.endTag(null, "commontemplate");
            serializer.endDocument();

            message = writer.toString();
            LogF.d(TAG, "message : " + message);
            return message;
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Writes one empty Sender element whose Address, Type and datetime attributes come from the
     * arguments, formatting the time with the same pattern as sendSyncMessage. Exceptions are
     * swallowed, so the caller goes on to the next table.
     */
    private void addSender(String address, long syncTime, String type, XmlSerializer serializer) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            String syncTimeStr = dateFormat.format(syncTime);

            // <Sender Address Type Datetime/>
            {
                serializer.startTag(null, "Sender");
                serializer.attribute(null, "Address", address);
                serializer.attribute(null, "Type", type);
                serializer.attribute(null, "datetime", syncTimeStr);
                serializer.endTag(null, "Sender");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Forwards queued XML without building any. Each entry in mSyncMessages is sent as a
     * commontemplate template to the PARTICIPANT_URI taken from the request, not to the logged-in
     * user's URI, and an empty map sends nothing.
     */
    public static class MsgSyncUnreadAction implements BaseAction {
        @Override
        public void consumeAction(SendServiceMsg sendMessage) {
            LogF.d(TAG, "rcsImMsgSendUnreadSyncM2PC");
            String PCMsg;
            String PC_uri;

            sendMessage.bundle.getInt("USER_ID");
            PC_uri = sendMessage.bundle.getString("PARTICIPANT_URI");

            // The keys are copied into a list first, so entries can be removed inside the loop
            // without a ConcurrentModificationException.
            List<String> keys = new ArrayList<String>(mSyncMessages.keySet());
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                Message value = mSyncMessages.get(key);

                PCMsg = value.getXml_content();

                LogF.d(TAG, "rcsImMsgSendUnreadSyncM2PC----- pcMsg -----" + PCMsg);
                // The entry is removed before sending, so if the send throws, that entry is not
                // tried again on a later call.
                mSyncMessages.remove(key);

                TemplateAction action = new TemplateAction();
                SendServiceMsg templateMessage = new SendServiceMsg();
                templateMessage.bundle.putString("MESSAGE_CONTENT", PCMsg);
                templateMessage.bundle.putString("PARTICIPANT_URI", PC_uri);
                templateMessage.bundle.putString("template_sub_type", "application/commontemplate+xml");
                action.consumeAction(templateMessage);
            }
        }
    }
}
