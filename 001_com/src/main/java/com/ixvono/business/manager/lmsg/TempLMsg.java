/*
 * Turns a received template message into stored records, chosen by the media type parsed from its
 * content. For "text", the OA payload is saved in one of two ways. With display mode 1 it becomes
 * an ordinary message from the participant. Otherwise it becomes a mail OA entry, whose storage
 * path and list refresh depend on the OA list entry held for the access number. The other types
 * are handled as follows: read-sync notices are queued or applied at once, platform records are
 * inserted, config payloads go to ConfigUtils, and do-not-disturb or pin notices refresh personal
 * settings from the server.
 */
package com.ixvono.business.manager.lmsg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.utils.ManagePersonalCfg;
import com.ixvono.business.model.ConfigModel;
import com.ixvono.business.model.MailOA;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.OAList;
import com.ixvono.business.model.OAMessage;
import com.ixvono.business.model.Platform;
import com.ixvono.business.model.ReadedSyncMsg;
import com.ixvono.business.util.ConfigUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.business.util.OAUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.RcsUri;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

/**
 * 按媒体类型处理模板消息：OA文本、已读同步、平台、配置及会话设置通知
 */
public class TempLMsg extends BaseLMsg {
    public TempLMsg(Context context, int dwMsgId) {
        super(context, dwMsgId);
    }

    @Override
    public void handleMsg() {
        // Content and timestamp are read once up front for every branch; a media type matching no
        // branch falls through with nothing stored or sent.
        String msgContent = mLMsgWrapper.rcsImLMsgGetContent(dwMsgId);
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: msgContent:" + msgContent);
        long timeStamp = mLMsgWrapper.rcsImLMsgGetDateTime(dwMsgId);
        String mediaType = MsgContentBuilder.getActMsgMediaType(msgContent);
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: mediaType:" + mediaType);
        // Only the "text" branch fills and uses this message; the other branches ignore it.
        Message msg = new Message();
        if ("text".equals(mediaType)) {//自定义J文本，OA文本消息
            // Stays true unless no OA list entry is found, in which case the message is stored as
            // temporary and no notification is broadcast.
            boolean isNotify = true;
            // Type 189 survives only in the display-mode-1 path; the other path overwrites it with
            // 181.
            msg.setType(189);
            OAMessage oaMsg = MsgContentBuilder.getOAResult(msgContent);
            OAMessage.ActMsg actMsg = oaMsg.getActMsg();
            String title = actMsg.getTitle();
            // Here the summary becomes the title and the title the body, while the mail OA path
            // below stores title as title and summary as body.
            msg.setTitle(actMsg.getSummary());
            msg.setBody(title);
            msg.setXml_content(msgContent);
            String imdnMsgId = mLMsgWrapper.rcsImLMsgGetImdnMsgId(dwMsgId);
            // Display mode 1 takes its sender from the participant URI rather than from the OA
            // access number.
            if (oaMsg.getDisplayMode() == 1) {
                Bundle curDispBundlePpcUri = new Bundle();
                mLMsgWrapper.rcsImLMsgGetPartp(dwMsgId, curDispBundlePpcUri);
                String PPCURI = curDispBundlePpcUri.getString("PPCURI");
                LogF.i(TAG, "rcsImCbLMsgRecvMsg: uri begin: " + PPCURI);
                // The user part is taken before the isSelf check, and only afterwards converted to
                // phone form for the address fields.
                PPCURI = RcsUri.Rcs_UriGetUserPart(PPCURI);
                LogF.i(TAG, "rcsImCbLMsgRecvMsg: uri end: " + PPCURI);
                if (MessageUtils.isSelf(PPCURI)) {// 是自己
                    LogF.i(TAG, "rcsImCbLMsgRecvMsg: self old imdnMsgId:" + imdnMsgId);
                    // For the local user's own participant URI a fresh UUID replaces the IMDN id,
                    // so the stored id no longer matches the network one.
                    imdnMsgId = MessageUtils.getUUID();
                    LogF.i(TAG, "rcsImCbLMsgRecvMsg: self new imdnMsgId:" + imdnMsgId);
                }
                PPCURI = NumberUtils.getPhone(PPCURI);
                msg.setMsgId(imdnMsgId);
                msg.setAddress(PPCURI);
                msg.setSendAddress(PPCURI);
                msg.setDate(timeStamp);
                msg.setSubOriginUrl(actMsg.getThumbLink());
                // The date keeps the raw server time, while the timestamp goes through
                // TimeUtil.currentTimeMillis.
                msg.setTimestamp(TimeUtil.currentTimeMillis(timeStamp));
                msg.setStatus(2);
                msg.setSeen(false);
                msg.setRead(false);
                MessageUtils.insertMessage(mContext, msg);
            } else {
                // The access number keys this conversation, and it is also the address the
                // notification below is sent for.
                msg.setAddress(oaMsg.getAccessNo());
                msg.setSendAddress(oaMsg.getAccessNo());
                msg.setType(181);
                MailOA oaChat = new MailOA();
                oaChat.setAddress(oaMsg.getAccessNo());
                oaChat.setFromNumber(oaMsg.getAccessNo());
                oaChat.setFromAddress(oaMsg.getAccessNo());
                oaChat.setMsgId(imdnMsgId);
                oaChat.setSeen(false);
                oaChat.setRead(false);
                oaChat.setStatus(2);
                oaChat.setType(181);
                oaChat.setBoxType(32768);
                oaChat.setDate(timeStamp);
                oaChat.setTimestamp(TimeUtil.currentTimeMillis(timeStamp));
                oaChat.setTitle(actMsg.getTitle());
                oaChat.setBody(actMsg.getSummary());
                oaChat.setXml_content(msgContent);
                LogF.i(TAG, "rcsImCbLMsgRecvMsg: mailOA: " + actMsg.getTitle() + " address:" + oaChat.getAddress());
                oaChat.setSubOriginUrl(actMsg.getThumbLink());
                oaChat.setMailSummary(actMsg.getSummary());
                oaChat.setMailTitle(actMsg.getTitle());
                oaChat.setSendTime(timeStamp);
                oaChat.setMailUrl(actMsg.getThumbLink());
                // The OA list entry for the access number decides both where the mail OA is stored
                // and whether the list is fetched again.
                OAList oaList = OAUtils.getInstance().getUpdateOA(mContext, oaChat.getAddress());
                if (oaList != null) {
                    String access_no = oaList.getSendAddress();
                    oaChat.setAccessNo(access_no);
                    // An empty or differing send address gives a normal mail OA insert; an equal
                    // one switches the box type to 65536 and uses the one-level insert.
                    if (TextUtils.isEmpty(access_no) || !access_no.equals(oaChat.getAddress())) {
                        MessageUtils.insertMailOA(mContext, oaChat);
                    } else {
                        oaChat.setBoxType(65536);
                        MessageUtils.insertOnlyOneLevelMailOA(mContext, oaChat);
                    }
                    long timeStamp1 = oaList.getTimestamp();
                    String oaVertionCode = oaList.getVersion();
                    // With version "5" and a list timestamp from an earlier day, the list is
                    // fetched with "5"; with an empty version it is fetched with "0"; with a
                    // version and today's timestamp nothing is fetched.
                    if (!TextUtils.isEmpty(oaVertionCode) && !TimeUtil.isToday(timeStamp1)) {
                        OAUtils.getInstance().getOAList(mContext, oaVertionCode, oaChat.getAddress());
                    } else if (TextUtils.isEmpty(oaVertionCode)) {
                        OAUtils.getInstance().getOAList(mContext, "0", oaChat.getAddress());
                    }
                } else {
                    isNotify = false;
                    // With no list entry the message goes to temporary storage and the full list
                    // is requested from version "0".
                    MessageUtils.insertTempMessage(mContext, oaChat);
                    OAUtils.getInstance().getOAList(mContext, "0", oaChat.getAddress());
                }
            }
            if (isNotify) {
                // The address is the participant's phone in display mode 1 and the access number
                // otherwise.
                MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, msg.getAddress());
            }
        } else if ("DisplayNot".equals(mediaType)) {
            // The IMDN id is only logged here; the sync record comes from the content.
            String imdnMsgId = mLMsgWrapper.rcsImLMsgGetImdnMsgId(dwMsgId);
            LogF.i(TAG, "rcsImCbLMsgRecvMsg: DisplayNot msgId:" + imdnMsgId);
            ReadedSyncMsg sync = MsgContentBuilder.getDisplayNot(msgContent);
            // When both inherited lists exist, the read-sync is queued in syncMsgList; otherwise
            // the seen state is updated in storage immediately.
            if (offlineList != null && syncMsgList != null) {
                LogF.i(TAG, "addreadedSyncMsg");
                syncMsgList.add(sync);
            } else {
                MessageUtils.updateSyncMsgSeen(mContext, sync);
            }
        } else if ("SyncMsg".equals(mediaType)) {    // 平台消息
            Platform platform = MsgContentBuilder.getCCIndPlatform(msgContent);
            // Platforms parsed with a negative type are only logged, never inserted.
            if (platform.getType() < 0) {
                LogF.i(TAG, "rcsImCbLMsgRecvMsg  SyncMsg platform type = " + platform.getType());
            } else {
                LogF.i(TAG, "rcsImCbLMsgRecvMsg  SyncMsg platform = " + platform.toString());
                MessageUtils.insertPlatForm(mContext, platform);
            }
        } else if ("ConfigContext".equals(mediaType)) {
            ConfigModel configModel = MsgContentBuilder.getConfigResult(msgContent);
            ConfigUtils.handleConfig(mContext, configModel);
        } else if ("MessageDndNotify".equals(mediaType)) {   //会话免打扰
            // Do-not-disturb notices trigger both server fetches, one after the other.
            ManagePersonalCfg.getInstance(mContext).getPersonConfigFormServer();
            ManagePersonalCfg.getInstance(mContext).getPersonConfigFormNewServer();
        } else if ("MessageTopNotify".equals(mediaType)) {   //会话置顶
            ManagePersonalCfg.getInstance(mContext).getMessageTopFormServer();
        }
    }
}
