/*
 * Stores an outgoing template message in the local message store and then passes the same request
 * to TemplateAction, which sends it. The action code picks the path: one set of codes gives a
 * one-to-one chat, keyed by PARTICIPANT_URI, and another gives a group chat, keyed by
 * GROUP_CHAT_ID. Within each path, MESSAGE_TYPE decides how the XML is parsed into title, body and
 * link fields, and which template sub-type is used. The request bundle is the state shared with
 * TemplateAction: this class writes is_group, template_sub_type and uuid into it (and, for groups,
 * PARTICIPANT_URI) before the hand-off, so the stored row and the sent message carry the same id.
 */
package com.chinamobile.newmessage.sendMessage.action;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.utils.Bean4XmlFromApp;
import com.obvalin.redpaper.utils.XmlUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.ResUtil;
import com.cmic.module_base.R;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.model.OAMessage;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.RedUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.List;
import java.util.UUID;

public class SendCardAction implements BaseAction {
    /**
     * Set once in the constructor from RcsService.getService(). It is used both for inserting rows
     * and for reading string resources.
     */
    Context mContext;
    private static final String TAG = SendCardAction.class.getSimpleName();

    public SendCardAction() {
        mContext = RcsService.getService();
    }

    @Override
    public void consumeAction(SendServiceMsg msg) {

        String xmlContent = msg.bundle.getString("MESSAGE_CONTENT");
        // 32 hex characters with the dashes removed. The same value is stored on the row and put
        // into the bundle, so the sent message can be matched to its stored row.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        int msgType = msg.bundle.getInt("MESSAGE_TYPE");
        Message message = new Message();
        // Default sub-type, kept for any message type not changed below. Types 178 and 370 switch
        // it to card, and types 162 and 386 switch it to red bag.
        String subType = "application/commontemplate+xml";
        // Only the group 162 branch sets this. It chooses between the "you got your own" and "you
        // received" body texts.
        boolean isMyCompeteRedBag = false;
        // one-to-one sends
        if (msg.action == 258 || 30 == msg.action || 263 == msg.action) {
            String pcUri = msg.bundle.getString("PARTICIPANT_URI");
            // Summary becomes the title and the act title becomes the body. If the XML has no
            // ActMsg, only the raw XML is stored.
            if (msgType == 190) {
                OAMessage oaMssage = MsgContentBuilder.getOAResult(xmlContent);
                OAMessage.ActMsg actMsg = oaMssage.getActMsg();
                if (actMsg != null) {
                    String body = actMsg.getTitle();
                    message.setTitle(actMsg.getSummary());
                    message.setBody(body);
                    message.setSubOriginUrl(actMsg.getThumbLink());
                }
                message.setXml_content(xmlContent);
            } else if (msgType == 178 || msgType == 370) {
                subType = "application/card+xml";
                // MsgContent copies its parsed fields into message. The raw XML is stored as well.
                MsgContent msgContent = MsgContentBuilder.getMsgContent(xmlContent);
                msgContent.msg2Message(message);
                message.setXml_content(xmlContent);
            } else if (msgType == 162) {
                subType = "application/chredbag+xml";
                // Only the first parsed "body" bean is used. If parsing returns null or an empty
                // list, no fields are filled and the body below copies the still unset title.
                List<Object> t = XmlUtils.parse(xmlContent, Bean4XmlFromApp.class, "body");
                Bean4XmlFromApp msgBean = null;
                if (t != null && t.size() >= 1
                        && (msgBean = (Bean4XmlFromApp) t.get(0)) != null) {
                    String serviceType = msgBean.getService_type();
                    String author = msgBean.getAuthor();
                    // Reclassifies the bag by its service_type. For example, "competeCashBag"
                    // turns 162 into 482, which is stored with status 2; "generateCashBag" turns
                    // it into 226; any other value keeps 162.
                    if (!TextUtils.isEmpty(serviceType) && (serviceType.equals("competeRedBag") || serviceType.equals("competeCashBag"))) {
                        msgType = 482;
                    } else if (!TextUtils.isEmpty(serviceType) && serviceType.equals("generateCashBag")) {
                        msgType = 226;
                    }
                    message.setTitle(msgBean.getTitle());
                    message.setAuthor(author);
                    message.setExtThumbPath(msgBean.getThumb_link());
                    message.setSubOriginUrl(msgBean.getOriginal_link());
                    message.setSubSourceUrl(msgBean.getSource_link());
                    message.setSubMainText(msgBean.getMain_text());
                    message.setMedia_uuid(msgBean.getMedia_uuid());
                }
                message.setBody(message.getTitle());
                message.setXml_content(xmlContent);
            } else {
                message.setBody(xmlContent);
            }
            // This may be the reclassified type (482 or 226), not the type received in the bundle.
            message.setType(msgType);
            // The participant URI is normalised with getNumForStore, the same call TemplateAction
            // applies before sending.
            message.setAddress(NumberUtils.getNumForStore(pcUri));
            message.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
            // One clock reading feeds both date and timestamp, so the two fields are equal.
            long time = TimeManager.currentTimeMillis();
            message.setDate(time);
            message.setTimestamp(time);
            // Type 482 gets status 2. Every other type gets status 1.
            if (msgType == 482) {
                message.setStatus(2);
            } else {
                message.setStatus(1);
            }
            // Anim id, seen and read are set only on this one-to-one path. The group path sets
            // seen and read but not the anim id.
            message.setAnimId(8);
            message.setSeen(true);
            message.setRead(true);
            message.setMMsgUUid(uuid);
            // The row is inserted before TemplateAction runs, so it exists even if the send later
            // fails.
            MessageUtils.insertMessage(mContext, message);
            // These keys are read back by TemplateAction: is_group false routes to the one-to-one
            // send.
            msg.bundle.putBoolean("is_group", false);
            msg.bundle.putString("template_sub_type", subType);
            msg.bundle.putString("uuid", uuid);

        // group sends
        } else if (msg.action == 257 || 111 == msg.action || 264 == msg.action) {
            String sessUUID = msg.bundle.getString("GROUP_CHAT_ID");
            // GROUP_CHAT_ID is looked up in the group cache. Its person is stored on the row, and
            // its identify value later replaces PARTICIPANT_URI as the send target.
            GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(sessUUID);
            String person = groupInfo.getPerson();
            String sessIdentify = groupInfo.getIdentify();
            if (msgType == 190) {
                OAMessage oaMssage = MsgContentBuilder.getOAResult(xmlContent);
                OAMessage.ActMsg actMsg = oaMssage.getActMsg();
                if (actMsg != null) {
                    String body = actMsg.getTitle();
                    message.setTitle(actMsg.getSummary());
                    message.setBody(body);
                    message.setSubOriginUrl(actMsg.getThumbLink());
                }
                message.setXml_content(xmlContent);
            } else if (msgType == 178 || msgType == 370) {
                subType = "application/card+xml";
                MsgContent msgContent = MsgContentBuilder.getMsgContent(xmlContent);
                // Unlike the one-to-one card branch, the XML is not set here. It is set for every
                // group type after the branches.
                msgContent.msg2Message(message);
            } else if (msgType == 162) {
                subType = "application/chredbag+xml";
                List<Object> t = XmlUtils.parse(xmlContent, Bean4XmlFromApp.class, "body");
                Bean4XmlFromApp msgBean = null;
                if (t != null && t.size() >= 1
                        && (msgBean = (Bean4XmlFromApp) t.get(0)) != null) {
                    String serviceType = msgBean.getService_type();
                    String author = msgBean.getAuthor();
                    // For compete bags, the sender's own number and the bag's author are both
                    // passed through formatPerson and then compared. A match marks the bag as the
                    // user's own.
                    if (!TextUtils.isEmpty(serviceType) && (serviceType.equals("competeCashBag") || serviceType.equals("competeRedBag"))) {
                        msgType = 482;
                        if (!TextUtils.isEmpty(author)) {
                            String userPhoneNumber = MainProxy.instance.getServiceInterface().getLoginUserName();
                            if (!TextUtils.isEmpty(author) && !TextUtils.isEmpty(userPhoneNumber)) {
                                if (NumberUtils.formatPerson(userPhoneNumber).equals(NumberUtils.formatPerson(author))) {
                                    isMyCompeteRedBag = true;
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(serviceType) && serviceType.equals("generateCashBag")) {
                        msgType = 226;
                    }
                    message.setTitle(msgBean.getTitle());
                    message.setAuthor(author);
                    message.setExtThumbPath(msgBean.getThumb_link());
                    message.setSubOriginUrl(msgBean.getOriginal_link());
                    message.setSubSourceUrl(msgBean.getSource_link());
                    message.setSubMainText(msgBean.getMain_text());
                    message.setMedia_uuid(msgBean.getMedia_uuid());
                }
                if (msgType == 482) {
                    if (isMyCompeteRedBag) {
                        // The user's own bag uses the you_get_your text, filled with the bag type
                        // from the XML. Other bags use you_receive with the author's nickname in
                        // this group.
                        String body = String.format(ResUtil.getString(mContext,R.string.you_get_your), RedUtils.redTypeString(xmlContent));
                        message.setBody(body);
                    } else {
                        String nick_author_name = NickNameUtils.getNickName(mContext, message.getAuthor(), sessUUID);
                        String body = String.format(ResUtil.getString(mContext,R.string.you_receive), nick_author_name, RedUtils.redTypeString(xmlContent));
                        message.setBody(body);
                    }
                } else {
                    message.setBody(message.getTitle());
                }
                message.setXml_content(xmlContent);
            } else if (msgType == 386) {
                subType = "application/chredbag+xml";
                // Parsed the same way as type 162, but the type stays 386 and the body is taken
                // from the title.
                List<Object> t = XmlUtils.parse(xmlContent, Bean4XmlFromApp.class, "body");
                Bean4XmlFromApp msgBean = null;
                if (t != null && t.size() >= 1
                        && (msgBean = (Bean4XmlFromApp) t.get(0)) != null) {
                    String serviceType = msgBean.getService_type();
                    String author = msgBean.getAuthor();
                    if (!TextUtils.isEmpty(serviceType) && serviceType.equals("generateCardBag")) {
                        msgType = 386;
                    }
                    message.setTitle(msgBean.getTitle());
                    message.setAuthor(author);
                    message.setExtThumbPath(msgBean.getThumb_link());
                    message.setSubOriginUrl(msgBean.getOriginal_link());
                    message.setSubSourceUrl(msgBean.getSource_link());
                    message.setSubMainText(msgBean.getMain_text());
                    message.setMedia_uuid(msgBean.getMedia_uuid());
                }
                if (msgType == 482) {
                    String nick_author_name = message.getAuthor();
                    // The author's number is replaced by the cached contact name, trimmed, when a
                    // contact is found.
                    SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(nick_author_name);
                    if (contact != null) {
                        nick_author_name = contact.getName();
                        if (nick_author_name != null) {
                            nick_author_name = nick_author_name.trim();
                        }
                    }
                    LogF.d(TAG, "doExcute:  nick_author_name: " + nick_author_name);
                    String body = String.format(ResUtil.getString(mContext,R.string.you_receive), nick_author_name, RedUtils.redTypeString(xmlContent));
                    message.setBody(body);
                } else {
                    message.setBody(message.getTitle());
                }
                message.setXml_content(xmlContent);
            } else {
                message.setBody(xmlContent);
            }
            // The XML is set for every group message, including the default branch, where the body
            // is the raw XML itself.
            message.setXml_content(xmlContent);
            LogF.i(TAG, "rcsImSessMsgSend message:" + xmlContent);
            message.setType(msgType);
            message.setAddress(sessUUID);
            message.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
            long timeLong = TimeManager.currentTimeMillis();
            message.setDate(timeLong);
            message.setTimestamp(timeLong);
            // Same status rule as the one-to-one path.
            if (msgType == 482) {
                message.setStatus(2);
            } else {
                message.setStatus(1);
            }
            message.setSeen(true);
            message.setRead(true);
            message.setPerson(person);
            // The author is overwritten with the user's own profile family and given names, joined
            // without a separator. This replaces any bag author set above.
            String familyName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(App.getAppContext());
            String GiveName = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(App.getAppContext());
            String str = (familyName + GiveName);
            message.setAuthor(str);
            message.setMMsgUUid(uuid);
            // The row goes into the group store before the send.
            GroupChatUtils.insert(mContext, message);
            msg.bundle.putBoolean("is_group", true);
            msg.bundle.putString("template_sub_type", subType);
            msg.bundle.putString("uuid", uuid);
            // PARTICIPANT_URI is replaced with the group's identify value, so TemplateAction sends
            // to the group identity rather than to the chat id.
            msg.bundle.putString("PARTICIPANT_URI", sessIdentify);
        }
        // The hand-off runs for any action code. If the code matched neither set, nothing was
        // stored and no bundle keys were written, so TemplateAction falls back to a one-to-one
        // send with a fresh uuid.
        new TemplateAction().consumeAction(msg);
    }
}
