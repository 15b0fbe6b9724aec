/*
 * Turns IM engine events delivered through MtcImCb into JRNotify objects and hands each one to
 * MtcEngine.dealNotify. Each handler receives an integer handle for a message, session, receipt,
 * transfer or group request. It reads the fields it needs through the matching native class
 * (MtcIm, MtcImLarge, MtcImSess, MtcImImdn, MtcImFile, MtcImConf or MtcImGrpHttp), fills a message
 * or group payload and dispatches it. Group sessions are tracked in MtcStorage from invite or
 * accept until rejection, cancel or release, and incoming file transfer ids are mapped to their
 * native handles there until the transfer ends. Offline messages are collected in mOffItems
 * between the offline start and stop callbacks and delivered as one batch. The singleton must be
 * initialised with init before callbacks arrive.
 */
package com.zenrimex.rcs.jrsdk;

import android.content.Context;
import android.widget.Toast;

import com.zenrimex.cmcc.app.lemon.MtcByteArray;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcGsGinfo;
import com.zenrimex.cmcc.app.lemon.MtcIm;
import com.zenrimex.cmcc.app.lemon.MtcImCmcc;
import com.zenrimex.cmcc.app.lemon.MtcImConf;
import com.zenrimex.cmcc.app.lemon.MtcImFile;
import com.zenrimex.cmcc.app.lemon.MtcImGrpHttp;
import com.zenrimex.cmcc.app.lemon.MtcImImdn;
import com.zenrimex.cmcc.app.lemon.MtcImLarge;
import com.zenrimex.cmcc.app.lemon.MtcImOmsg;
import com.zenrimex.cmcc.app.lemon.MtcImSess;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.lemon.callback.MtcImCb;

import java.util.ArrayList;

/**
 * Singleton sink for every MtcImCb callback. Many handlers are intentionally empty. The active
 * ones share one shape: read from the handle, build a fresh JRNotify with a numeric kind, and
 * dispatch it. The only state that lasts across calls is the context and the offline batch
 * (mOffNotify plus mOffItems).
 */
public class MtcImCallback implements MtcImCb.Callback {

    /**
     * Used only as the tag of the offline-list log line. Because it takes MtcImCmccCallback's
     * simple name, those log lines carry that class's name rather than this one's.
     */
    private static final String TAG = MtcImCmccCallback.class.getSimpleName();
    /**
     * Set by init. It is read only when a group-management message fails to send, to show a toast,
     * so that path needs init to have run first.
     */
    Context mContext;
    /**
     * The offline batch notify. mtcImCbOfflineMsgStart creates it and mtcImCbOfflineMsgStop fills
     * and dispatches it, so Start must come before Stop.
     */
    JRNotify mOffNotify;

    /**
     * Lazily created by getInstance. It lives for the whole process, so the offline buffer and
     * context below are shared by every caller of getInstance.
     */
    private static MtcImCallback sInstance;

    /**
     * Items gathered by mtcImCbOfflineMsgLstRecv across one or more list callbacks.
     * mtcImCbOfflineMsgStop attaches this same list object to the batch notify and then clears it,
     * so the batch starts empty each time.
     */
    ArrayList<MtcMessageItem> mOffItems = new ArrayList<>();

    /**
     * Returns the one shared instance, creating it on the first call. Other classes reach this
     * object through this method rather than constructing their own.
     */
    public static MtcImCallback getInstance() {
        if (sInstance == null) {
            sInstance = new MtcImCallback();
        }
        return sInstance;
    }

    /**
     * Registers this object as the engine's IM callback and keeps the context. It must be called
     * before any message traffic, because the group-management send-failure path builds a toast
     * from mContext and would get a null context otherwise.
     */
    public void init(Context context) {
        MtcImCb.setCallback(this);
        mContext = context;
    }

    @Override
    public void mtcImCbPMsgRecvMsg(int dwMsgId) {
        int msgType = MtcIm.Mtc_ImPMsgGetContentType(dwMsgId);
        if (msgType == 24) {
            String imdnId = MtcIm.Mtc_ImPMsgGetRevokeMsgId(dwMsgId);
            MtcString pcUri = new MtcString();
            MtcString pcName = new MtcString();
            // Only the URI output is used; the display name written into pcName is ignored.
            // peerNumber below is the URI's user part, the same derivation every sender number in
            // this class uses.
            MtcIm.Mtc_ImPMsgGetPartp(dwMsgId, pcName, pcUri);
            JRLog.printf("收到撤回消息 %s %s", imdnId, pcUri);
            // Notify kind 8 carries only the revoked message id and the peer number; no message
            // item is built, so listeners receive nothing to store, only an instruction about an
            // existing message.
            JRNotify jrNotify = JRNotify.createWithMessage(8);
            jrNotify.message.recvRevoke.imdnId = imdnId;
            jrNotify.message.recvRevoke.peerNumber = MtcUri.Mtc_UriGetUserPart(pcUri.getValue());
            MtcEngine.getInstance().dealNotify(jrNotify);
        } else if (msgType == 20) {
            //交换名片消息
            MtcString pcUri = new MtcString();
            MtcString pcName = new MtcString();
            MtcIm.Mtc_ImPMsgGetPartp(dwMsgId, pcName, pcUri);
            JRLog.printf("收到交换名片消息 %s", pcUri);
            JRNotify jrNotify = JRNotify.createWithMessage(1);
            MtcMessageItem.TextMsgItem item = new MtcMessageItem.TextMsgItem();
            // This branch copies the IMDN id, content, conversation id and timestamp but no
            // indicator flags. The item's burn, silence, direct and CC fields stay at whatever the
            // TextMsgItem constructor leaves.
            item.imdnId = MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId);
            item.content = MtcIm.Mtc_ImPMsgGetContent(dwMsgId);
            item.senderNumber = MtcUri.Mtc_UriGetUserPart(pcUri.getValue());
            item.convId = MtcIm.Mtc_ImPMsgGetConvId(dwMsgId);
            item.timeStamp = MtcIm.Mtc_ImPMsgGetDateTime(dwMsgId);
            item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName()));
            // contentType is set explicitly so receivers can tell this item from plain text. The
            // plain-text branch leaves contentType unset. state 9 and msgType 1 match the values
            // that branch gives.
            item.contentType = 20;
            item.msgType = 1;
            item.state = 9;
            // The raw IMDN type is stored as a whole here. The plain-text branch instead splits it
            // into the imdnDeli and imdnDipOk booleans.
            item.imdnType = MtcIm.Mtc_ImPMsgGetImdnType(dwMsgId);
            jrNotify.message.recv.item = item;

            MtcEngine.getInstance().dealNotify(jrNotify);
        } else if (msgType == 21) {
            //同意交换名片消息
            MtcString pcUri = new MtcString();
            MtcString pcName = new MtcString();
            MtcIm.Mtc_ImPMsgGetPartp(dwMsgId, pcName, pcUri);
            MtcMessageItem.TextMsgItem message = new MtcMessageItem.TextMsgItem();
            JRLog.printf("收到同意交换名片消息 %s", pcUri);
            JRNotify jrNotify = JRNotify.createWithMessage(1);
            message.imdnId = MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId);
            message.content = MtcIm.Mtc_ImPMsgGetContent(dwMsgId);
            message.senderNumber = MtcUri.Mtc_UriGetUserPart(pcUri.getValue());
            message.convId = MtcIm.Mtc_ImPMsgGetConvId(dwMsgId);
            message.timeStamp = MtcIm.Mtc_ImPMsgGetDateTime(dwMsgId);
            // Unlike the type 20 branch, the local user name is formatted with
            // formatPhoneByCountryCode once before becoming recvNumber.
            message.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
            message.contentType = 21;
            message.msgType = 1;
            message.state = 9;
            message.imdnType = MtcIm.Mtc_ImPMsgGetImdnType(dwMsgId);
            jrNotify.message.recv.item = message;
            MtcEngine.getInstance().dealNotify(jrNotify);
        } else {
            // Plain received text. direction 1 and isGroup false mark it as an incoming one-to-one
            // message. The group-session handler sets isGroup true instead.
            JRNotify jrNotify = JRNotify.createWithMessage(1);
            MtcMessageItem.TextMsgItem item = new MtcMessageItem.TextMsgItem();
            item.imdnId = MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId);
            item.timeStamp = MtcIm.Mtc_ImPMsgGetDateTime(dwMsgId);
            item.msgType = 1;
            item.content = MtcIm.Mtc_ImPMsgGetContent(dwMsgId);
            item.state = 9;
            item.isGroup = false;
            // The ternaries only copy the boolean result. isBurn is assigned directly with the
            // same effect.
            item.isSilence = MtcIm.Mtc_ImPMsgHasSilenceInd(dwMsgId) ? true : false;
            item.isDirect = MtcIm.Mtc_ImPMsgHasDirectInd(dwMsgId) ? true : false;
            item.isCc = MtcIm.Mtc_ImPMsgHasCcInd(dwMsgId) ? true : false;
            item.direction = 1;
            item.isBurn = MtcIm.Mtc_ImPMsgHasBurnInd(dwMsgId);
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcIm.Mtc_ImPMsgGetPartp(dwMsgId, ppcName, ppcUri);
            // The IMDN type is a bit set. Bit 2 sets imdnDeli and bit 0x10 sets imdnDipOk. For
            // example 18 (0x12) sets both, 2 sets only imdnDeli, and 16 sets only imdnDipOk.
            int imdnType = MtcIm.Mtc_ImPMsgGetImdnType(dwMsgId);
            item.imdnDeli = (imdnType & 2) > 0;
            item.imdnDipOk = (imdnType & 0x10) > 0;
            // Direct is tested before CC, so a message carrying both indicators is filed as
            // direct: the local user is the receiver and the peer is the sender.
            if (item.isDirect) {
                JRLog.printf("收到定向PMSG %d", dwMsgId);
                item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                item.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            } else if (item.isCc) {
                JRLog.printf("收到抄送PMSG %d", dwMsgId);
                item.senderNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                item.recvNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                JRLog.printf("收到抄送PMSG" + item.recvNumber);
            } else {
                JRLog.printf("收到普通PMSG %d", dwMsgId);
                item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                item.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            }
            // The item is attached to the notify only after both numbers are set, so the
            // dispatched item always has its sender and receiver filled for all three indicator
            // cases.
            jrNotify.message.recv.item = item;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    @Override
    public void mtcImCbPMsgRecvSmsInfo(int dwMsgId) {

    }

    @Override
    public void mtcImCbPMsgSendOk(int dwMsgId) {
        // Reports a sent PMsg. The content type picks between a send result and a revoke result.
        // After that, the group-management and spam indicators are checked independently, so one
        // message can yield two notifies.
        int msgType = MtcIm.Mtc_ImPMsgGetContentType(dwMsgId);
        JRLog.printf("PMSG发送成功 %d", dwMsgId);
        // Only content types 7, 20 and 21 yield a send result; any other type except 24 yields no
        // send or revoke notify from this block.
        if (msgType == 7
                || msgType == 20
                || msgType == 21) {
            JRNotify jrNotify = JRNotify.createWithMessage(2);
            // Success is state 4 with reason 0. The failure handler uses state 5 and reason 7 and
            // adds the engine status code, so listeners can tell the two apart by state alone.
            jrNotify.message.sendResult.state = 4;
            jrNotify.message.sendResult.reason = 0;
            jrNotify.message.sendResult.imdnId = MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId);
            jrNotify.message.sendResult.timestamp = MtcIm.Mtc_ImPMsgGetDateTime(dwMsgId);
            MtcEngine.getInstance().dealNotify(jrNotify);
        } else if (msgType == 24) {
            JRLog.printf("撤回消息成功");
            JRNotify jrNotify = JRNotify.createWithMessage(7);
            // The revoke result names the message by the PMsg cookie, cast to String, not by the
            // revoke message's own IMDN id. The cast fails at run time if the cookie is some other
            // non-null type.
            jrNotify.message.revokeResult.imdnId = (String) MtcIm.Mtc_ImPMsgGetCookie(dwMsgId);
            jrNotify.message.revokeResult.isSucceed = true;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
        // A group-management send is only logged on success. The failure path also shows a toast.
        if (MtcIm.Mtc_ImPMsgHasGrpMInd(dwMsgId)) {
            JRLog.printf("群管理短信发送成功");
        }
        // A message with the spam indicator is confirmed as a report result (kind 9). It is keyed
        // by the cookie in the same way as the revoke result.
        if (MtcIm.Mtc_ImPMsgHasSpamInd(dwMsgId)) {
            JRLog.printf("消息举报成功");
            JRNotify jrNotify = JRNotify.createWithMessage(9);
            jrNotify.message.reportResult.imdnId = (String) MtcIm.Mtc_ImPMsgGetCookie(dwMsgId);
            jrNotify.message.reportResult.isSucceed = true;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    @Override
    public void mtcImCbPMsgSendFailed(int dwMsgId, int dwStatCode) {
        // Mirror of mtcImCbPMsgSendOk for failures. The same content types are routed the same
        // way, but the results carry failure flags and the status code.
        int msgType = MtcIm.Mtc_ImPMsgGetContentType(dwMsgId);
        JRLog.printf("PMSG发送失败 %d  %d", dwMsgId, dwStatCode);
        if (msgType == 7
                || msgType == 20
                || msgType == 21) {
            JRNotify jrNotify = JRNotify.createWithMessage(2);
            jrNotify.message.sendResult.state = 5;
            jrNotify.message.sendResult.reason = 7;
            // dwStatCode is passed through unchanged, so the listener gets the engine's own
            // failure code alongside the fixed reason 7.
            jrNotify.message.sendResult.stateCode = dwStatCode;
            jrNotify.message.sendResult.imdnId = MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId);
            jrNotify.message.sendResult.timestamp = MtcIm.Mtc_ImPMsgGetDateTime(dwMsgId);
            MtcEngine.getInstance().dealNotify(jrNotify);
        } else if (msgType == 24) {
            JRLog.printf("撤回消息失败");
            JRNotify jrNotify = JRNotify.createWithMessage(7);
            jrNotify.message.revokeResult.imdnId = (String) MtcIm.Mtc_ImPMsgGetCookie(dwMsgId);
            jrNotify.message.revokeResult.isSucceed = false;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
        if (MtcIm.Mtc_ImPMsgHasGrpMInd(dwMsgId)) {
            JRLog.printf("群管理短信发送失败");
            // This is the only place in the class that needs mContext. If init has not run, the
            // context passed to Toast.makeText is null.
            Toast.makeText(mContext, "群管理短信发送失败", Toast.LENGTH_SHORT).show();
        }
        if (MtcIm.Mtc_ImPMsgHasSpamInd(dwMsgId)) {
            JRLog.printf("消息举报失败");
            // The failed report result carries only isSucceed = false. Unlike the success path, no
            // cookie is read, so imdnId keeps its default.
            JRNotify jrNotify = JRNotify.createWithMessage(9);
            jrNotify.message.reportResult.isSucceed = false;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    @Override
    public void mtcImCbLMsgRecvMsg(int dwMsgId) {
        int sessType = MtcImLarge.Mtc_ImLMsgGetContentType(dwMsgId);
        if (sessType == 17) {
            String imdnId = MtcImLarge.Mtc_ImLMsgGetRevokeMsgId(dwMsgId);
            MtcString pcUri = new MtcString();
            MtcString pcName = new MtcString();
            MtcImLarge.Mtc_ImLMsgGetPartp(dwMsgId, pcName, pcUri);
            JRLog.printf("收到撤回消息 %s %s", imdnId, pcUri);
            JRNotify jrNotify = JRNotify.createWithMessage(8);
            jrNotify.message.recvRevoke.imdnId = imdnId;
            jrNotify.message.recvRevoke.peerNumber = MtcUri.Mtc_UriGetUserPart(pcUri.getValue());
            MtcEngine.getInstance().dealNotify(jrNotify);
        } else {
            // Built like the PMsg plain-text item, except that the IMDN type is not read, so
            // imdnDeli and imdnDipOk are left at their defaults.
            JRNotify jrNotify = JRNotify.createWithMessage(1);
            MtcMessageItem.TextMsgItem item = new MtcMessageItem.TextMsgItem();
            item.imdnId = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(dwMsgId);
            item.timeStamp = MtcImLarge.Mtc_ImLMsgGetDateTime(dwMsgId);
            item.msgType = 1;
            item.content = MtcImLarge.Mtc_ImLMsgGetContent(dwMsgId);
            item.state = 9;
            item.isGroup = false;
            item.isSilence = MtcImLarge.Mtc_ImLMsgHasSilenceInd(dwMsgId) ? true : false;
            item.isDirect = MtcImLarge.Mtc_ImLMsgHasDirectInd(dwMsgId) ? true : false;
            item.isCc = MtcImLarge.Mtc_ImLMsgHasCcInd(dwMsgId) ? true : false;
            item.direction = 1;
            item.isBurn = MtcImLarge.Mtc_ImLMsgHasBurnInd(dwMsgId);
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcImLarge.Mtc_ImLMsgGetPartp(dwMsgId, ppcName, ppcUri);
            // Same role assignment as for PMsg. Direct wins over CC, and CC swaps sender and
            // receiver so the local user appears as sender.
            if (item.isDirect) {
                JRLog.printf("收到定向LMSG %d", dwMsgId);
                item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                item.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            } else if (item.isCc) {
                JRLog.printf("收到抄送LMSG %d", dwMsgId);
                item.senderNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                item.recvNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            } else {
                JRLog.printf("收到普通LMSG %d", dwMsgId);
                item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                item.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            }
            jrNotify.message.recv.item = item;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    @Override
    public void mtcImCbLMsgSendOk(int dwMsgId) {
        int msgType = MtcImLarge.Mtc_ImLMsgGetContentType(dwMsgId);
        if (msgType == 4) {
            JRLog.printf("LMSG发送成功 %d", dwMsgId);
            JRNotify jrNotify = JRNotify.createWithMessage(2);
            jrNotify.message.sendResult.state = 4;
            jrNotify.message.sendResult.reason = 0;
            jrNotify.message.sendResult.imdnId = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(dwMsgId);
            jrNotify.message.sendResult.timestamp = MtcImLarge.Mtc_ImLMsgGetDateTime(dwMsgId);
            MtcEngine.getInstance().dealNotify(jrNotify);
        } else if (msgType == 17) {
            JRLog.printf("撤回消息成功");
            JRNotify jrNotify = JRNotify.createWithMessage(7);
            jrNotify.message.revokeResult.imdnId = (String) MtcImLarge.Mtc_ImLMsgGetCookie(dwMsgId);
            jrNotify.message.revokeResult.isSucceed = true;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
        if (MtcImLarge.Mtc_ImLMsgHasSpamInd(dwMsgId)) {
            JRLog.printf("Lmsg消息举报成功");
            JRNotify jrNotify = JRNotify.createWithMessage(9);
            jrNotify.message.reportResult.imdnId = (String) MtcIm.Mtc_ImPMsgGetCookie(dwMsgId);
            jrNotify.message.reportResult.isSucceed = true;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    @Override
    public void mtcImCbLMsgSendFailed(int dwMsgId, int dwStatCode) {
        int msgType = MtcImLarge.Mtc_ImLMsgGetContentType(dwMsgId);
        JRLog.printf("LMSG发送失败 %d  %d", dwMsgId, dwStatCode);
        if (msgType == 4) {
            JRNotify jrNotify = JRNotify.createWithMessage(2);
            jrNotify.message.sendResult.state = 5;
            jrNotify.message.sendResult.reason = 7;
            jrNotify.message.sendResult.stateCode = dwStatCode;
            jrNotify.message.sendResult.imdnId = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(dwMsgId);
            jrNotify.message.sendResult.timestamp = MtcImLarge.Mtc_ImLMsgGetDateTime(dwMsgId);
            MtcEngine.getInstance().dealNotify(jrNotify);
        } else if (msgType == 17) {
            JRLog.printf("撤回消息失败");
            JRNotify jrNotify = JRNotify.createWithMessage(7);
            jrNotify.message.revokeResult.imdnId = (String) MtcImLarge.Mtc_ImLMsgGetCookie(dwMsgId);
            jrNotify.message.revokeResult.isSucceed = false;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
        if (MtcImLarge.Mtc_ImLMsgHasSpamInd(dwMsgId)) {
            JRLog.printf("Lmsg消息举报失败");
            JRNotify jrNotify = JRNotify.createWithMessage(9);
            jrNotify.message.reportResult.imdnId = (String) MtcIm.Mtc_ImPMsgGetCookie(dwMsgId);
            jrNotify.message.reportResult.isSucceed = false;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    @Override
    public void mtcImCbSessRecvIvt(int dwSessId) {
        JRLog.printf("mtcImCbSessRecvIvt");
        if (MtcImSess.Mtc_ImSessGetIsFocus(dwSessId)) {
            //收到群聊
            JRNotify jrNotify = JRNotify.createWithGroup(1);
            // sessType is kept on the notify because the code below uses it again, after dispatch,
            // to decide between auto-accepting and recording the session.
            jrNotify.group.recvInvite.sessType = MtcImSess.Mtc_ImSessGetSessType(dwSessId);
            // The subject is passed through MtcUtils.decode before use. The same is done for every
            // SIP-session subject and participant name in this class.
            jrNotify.group.recvInvite.groupSubject = MtcUtils.decode(MtcImSess.Mtc_ImSessGetSubject(dwSessId));
            jrNotify.group.recvInvite.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
            jrNotify.group.recvInvite.sessidentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
            jrNotify.group.recvInvite.groupVersion = MtcImSess.Mtc_ImSessGetVersionId(dwSessId);
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcImSess.Mtc_ImSessGetPartp(dwSessId, ppcName, ppcUri);
            jrNotify.group.recvInvite.peerNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            jrNotify.group.recvInvite.peerName = ppcName.getValue();
            // Party is tested before enterprise, so a session flagged as both gets groupType 3. A
            // session with neither flag gets 1.
            if (MtcImSess.Mtc_ImSessGetPartyGrpInd(dwSessId)) {
                jrNotify.group.recvInvite.groupType = 3;
            } else if (MtcImSess.Mtc_ImSessGetEnterPriseGrpInd(dwSessId)) {
                jrNotify.group.recvInvite.groupType = 2;
            } else {
                jrNotify.group.recvInvite.groupType = 1;
            }
            MtcEngine.getInstance().dealNotify(jrNotify);
            // Session types 1 and 3 are accepted at once, with the local user's formatted number
            // as the accepting identity. Type 0 is only recorded as active in MtcStorage. Any
            // other type is neither accepted nor stored.
            if (jrNotify.group.recvInvite.sessType == 1
                    || jrNotify.group.recvInvite.sessType == 3) {
                MtcImSess.Mtc_ImSessAccept(dwSessId, MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName()));
            } else if (jrNotify.group.recvInvite.sessType == 0) {
                // The stored item is keyed by the group identity. mtcImCbSessAcpted later looks it
                // up by that same identity, updates the session id, and does not add a duplicate.
                MtcStorage.MtcSessionItem sessionItem = new MtcStorage.MtcSessionItem();
                sessionItem.sessId = dwSessId;
                sessionItem.sessIdentity = jrNotify.group.recvInvite.sessidentity;
                sessionItem.state = MtcStorage.STATE_ACTIVE;
                MtcStorage.getInstance().addSession(sessionItem);
            }
        }
    }

    @Override
    public void mtcImCbSessReplace(int dwSessId, int dwReSessId) {

    }

    @Override
    public void mtcImCbSessReplaceM(int dwSessId, int dwReSessId, int dwMsgId) {

    }

    @Override
    public void mtcImCbSessRecvIvtM(int dwSessId, int dwMsgId) {

    }

    @Override
    public void mtcImCbSessSignalAcpted(int dwSessId) {

    }

    @Override
    public void mtcImCbSessAcpted(int dwSessId) {
        JRLog.printf("mtcImCbSessAcpted %d", dwSessId);
        if (MtcImSess.Mtc_ImSessGetIsFocus(dwSessId)) {
            JRNotify jrNotify = JRNotify.createWithGroup(2);
            jrNotify.group.accept.sessId = dwSessId;
            jrNotify.group.accept.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
            jrNotify.group.accept.groupSubject = MtcUtils.decode(MtcImSess.Mtc_ImSessGetSubject(dwSessId));
            jrNotify.group.accept.sessidentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
            jrNotify.group.accept.groupVersion = MtcImSess.Mtc_ImSessGetVersionId(dwSessId);
            jrNotify.group.accept.sessUpdateType = JRGroupDefine.SessType.ACCEPT;
            // A cookie of 10000 marks the session as a rejoin before the session type is even
            // read. The null test must come first, because casting a null cookie to Integer and
            // comparing it to an int would throw on unboxing.
            if (MtcImSess.Mtc_ImSessGetCookie(dwSessId) != null // Throw exception when it's null.
                    && (Integer) MtcImSess.Mtc_ImSessGetCookie(dwSessId) == 10000) {
                jrNotify.group.accept.sessType = JRGroupDefine.SessType.REJOIN;
            } else {
                int sessType = MtcImSess.Mtc_ImSessGetSessType(dwSessId);
                // For session types 0 and 2 the integer cookie decides the kind: 0 means the
                // invite was accepted, any other value means this side created the group. For
                // example a cookie of 5 gives CREATE. If the cookie is null, jrNotify.cookie keeps
                // the value createWithGroup gave it.
                if (sessType == 0 || sessType == 2) {
                    if (MtcImSess.Mtc_ImSessGetCookie(dwSessId) != null) {
                        jrNotify.cookie = (int) MtcImSess.Mtc_ImSessGetCookie(dwSessId);
                    }
                    if (jrNotify.cookie == 0) {   //接受邀请
                        jrNotify.group.accept.sessType = JRGroupDefine.SessType.ACCEPT;
                    } else {  //主动发起
                        jrNotify.group.accept.sessType = JRGroupDefine.SessType.CREATE;
                    }
                } else {   //重入群
                    // Any other session type is reported as a rejoin, even without the 10000
                    // cookie.
                    jrNotify.group.accept.sessType = JRGroupDefine.SessType.REJOIN;
                }
            }

            // Looks the session up by group identity. If it exists, the stored entry is refreshed
            // with the new session id. Otherwise a new active entry is added, so exactly one entry
            // exists per identity after this point.
            MtcStorage.MtcSessionItem sessionItem = MtcStorage.getInstance().getSession(jrNotify.group.accept.sessidentity);
            if (sessionItem != null) {
                sessionItem.sessId = dwSessId;
                sessionItem.state = MtcStorage.STATE_ACTIVE;
            } else {
                sessionItem = new MtcStorage.MtcSessionItem();
                sessionItem.sessId = dwSessId;
                sessionItem.sessIdentity = jrNotify.group.accept.sessidentity;
                sessionItem.state = MtcStorage.STATE_ACTIVE;
                MtcStorage.getInstance().addSession(sessionItem);
            }

            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    @Override
    public void mtcImCbSessRejected(int dwSessId, int dwStatCode) {
        JRLog.printf("mtcImCbSessRejected %d %d", dwSessId, dwStatCode);
        if (MtcImSess.Mtc_ImSessGetIsFocus(dwSessId)) {
            JRNotify jrNotify = JRNotify.createWithGroup(3);

            jrNotify.group.sessInvalid.sessidentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
            jrNotify.group.sessInvalid.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
            jrNotify.group.sessInvalid.sessUpdateType = JRGroupDefine.SessUpdateType.REJECT;

            // Same cookie decision as in mtcImCbSessAcpted, with one difference. Session types
            // other than 0 and 2 are reported here as ACCEPT, not REJOIN.
            if (MtcImSess.Mtc_ImSessGetCookie(dwSessId) != null // Throw exception when it's null.
                    && (Integer) MtcImSess.Mtc_ImSessGetCookie(dwSessId) == 10000) {
                jrNotify.group.sessInvalid.sessType = JRGroupDefine.SessType.REJOIN;
            } else {
                int sessType = MtcImSess.Mtc_ImSessGetSessType(dwSessId);
                if (sessType == 0 || sessType == 2) {
                    if (MtcImSess.Mtc_ImSessGetCookie(dwSessId) != null) {
                        jrNotify.cookie = (int) MtcImSess.Mtc_ImSessGetCookie(dwSessId);
                    }
                    if (jrNotify.cookie == 0) {   //接受邀请
                        jrNotify.group.sessInvalid.sessType = JRGroupDefine.SessType.ACCEPT;
                    } else {  //主动发起
                        jrNotify.group.sessInvalid.sessType = JRGroupDefine.SessType.CREATE;
                    }
                } else {
                    jrNotify.group.sessInvalid.sessType = JRGroupDefine.SessType.ACCEPT;
                }
            }
            jrNotify.group.sessInvalid.stateCode = dwStatCode;
            // The session is removed from MtcStorage before the notify goes out, so listeners no
            // longer find it in storage while handling the rejection.
            MtcStorage.getInstance().removeSession(jrNotify.group.sessInvalid.sessidentity);
            MtcEngine.getInstance().dealNotify(jrNotify);

        }
    }

    @Override
    public void mtcImCbSessCanceled(int dwSessId) {
        MtcStorage.getInstance().removeSession(MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId));
    }

    @Override
    public void mtcImCbSessReleased(int dwSessId, int dwStatCode) {
        JRLog.printf("mtcImCbSessReleased %d %d", dwSessId, dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(3);

        jrNotify.group.sessInvalid.sessidentity = MtcImCmcc.Mtc_ImCmccGrpGetGrpIdent(dwSessId);
        jrNotify.group.sessInvalid.groupChatId = MtcImCmcc.Mtc_ImCmccGrpGetGrpChatId(dwSessId);
        jrNotify.group.sessInvalid.sessUpdateType = JRGroupDefine.SessUpdateType.RELEASE;
        MtcStorage.getInstance().removeSession(jrNotify.group.sessInvalid.sessidentity);
        // Status code 59936 is only logged. No notify is dispatched for it, even though the
        // storage entry has already been removed above.
        if (dwStatCode == 59936) {
            JRLog.printf("群成员已满，加入失败");
        } else if (MtcImSess.Mtc_ImSessGetIsFocus(dwSessId)) { //释放群聊
            if (MtcImSess.Mtc_ImSessGetCookie(dwSessId) != null // Throw exception when it's null.
                    && (Integer) MtcImSess.Mtc_ImSessGetCookie(dwSessId) == 10000) {
                jrNotify.group.sessInvalid.sessType = JRGroupDefine.SessType.REJOIN;
            } else {
                int sessType = MtcImSess.Mtc_ImSessGetSessType(dwSessId);
                if (sessType == 0 || sessType == 2) {
                    if (MtcImSess.Mtc_ImSessGetCookie(dwSessId) != null) {
                        jrNotify.cookie = (int) MtcImSess.Mtc_ImSessGetCookie(dwSessId);
                    }
                    if (jrNotify.cookie == 0) {   //接受邀请
                        jrNotify.group.sessInvalid.sessType = JRGroupDefine.SessType.ACCEPT;
                    } else {  //主动发起
                        jrNotify.group.sessInvalid.sessType = JRGroupDefine.SessType.CREATE;
                    }
                } else {
                    jrNotify.group.sessInvalid.sessType = JRGroupDefine.SessType.ACCEPT;
                }
            }
            jrNotify.group.sessInvalid.stateCode = dwStatCode;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    @Override
    public void mtcImCbSessLeaveOk(int dwSessId) {
        JRLog.printf("离开群成功 %d", dwSessId);
        JRNotify jrNotify = JRNotify.createWithGroup(9);
        jrNotify.group.leaveResult.sessIdentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.leaveResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.leaveResult.isSucceed = true;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessLeaveFailed(int dwSessId, int dwStatCode) {
        JRLog.printf("离开群失败 %d %d", dwSessId, dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(9);
        jrNotify.group.leaveResult.sessIdentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.leaveResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.leaveResult.isSucceed = false;
        // The failure variants of leave, dissolve, subject, chairman and display name also carry
        // dwStatCode. The member add and remove failures below do not.
        jrNotify.group.leaveResult.stateCode = dwStatCode;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessDissolveOk(int dwSessId) {
        JRLog.printf("解散群成功 %d", dwSessId);
        JRNotify jrNotify = JRNotify.createWithGroup(10);
        jrNotify.group.dissolveResult.sessIdentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.dissolveResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.dissolveResult.isSucceed = true;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessDissolveFailed(int dwSessId, int dwStatCode) {
        JRLog.printf("解散群失败 %d %d", dwSessId, dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(10);
        jrNotify.group.dissolveResult.sessIdentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.dissolveResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.dissolveResult.isSucceed = false;
        jrNotify.group.dissolveResult.stateCode = dwStatCode;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessComposing(int dwSessId, int dwPartpId) {

    }

    @Override
    public void mtcImCbSessPartpAddOk(int dwSessId, int dwPartpLstId) {
        JRLog.printf("添加群成员成功 %d %d", dwSessId, dwPartpLstId);
        JRNotify jrNotify = JRNotify.createWithGroup(4);
        jrNotify.group.partpAddResult.sessidentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.partpAddResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.partpAddResult.isSucceed = true;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessPartpAddFailed(int dwSessId, int dwPartpLstId, int dwStatCode) {
        // dwPartpLstId and dwStatCode are only logged. The notify carries the identity, chat id
        // and failure flag but no status code.
        JRLog.printf("添加群成员失败 %d %d %d", dwSessId, dwPartpLstId, dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(4);
        jrNotify.group.partpAddResult.sessidentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.partpAddResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.partpAddResult.isSucceed = false;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessPartpEplOk(int dwSessId, int dwPartpLstId) {
        JRLog.printf("踢出成员成功 %d %d", dwSessId, dwPartpLstId);
        JRNotify jrNotify = JRNotify.createWithGroup(5);
        jrNotify.group.partpEplResult.sessidentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.partpEplResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.partpEplResult.isSucceed = true;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessPartpEplFailed(int dwSessId, int dwPartpLstId, int dwStatCode) {
        JRLog.printf("踢出成员失败 %d %d %d", dwSessId, dwPartpLstId, dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(5);
        jrNotify.group.partpEplResult.sessidentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.partpEplResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.partpEplResult.isSucceed = false;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessPartpUpted(int dwSessId, int dwPartpLstId, boolean bFullNtfy) {
        JRNotify jrNotify = JRNotify.createWithGroup(13);
        MtcGroupItem groupItem = new MtcGroupItem();
        groupItem.identity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        groupItem.groupId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        groupItem.groupName = MtcUtils.decode(MtcImSess.Mtc_ImSessGetSubject(dwSessId));
        groupItem.groupVersion = MtcImSess.Mtc_ImSessGetVersionId(dwSessId);
        // The list is walked by index from 0 to size - 1. If the size is 0 the member list is
        // empty and chairmanNumber is never set.
        int count = MtcPartp.Mtc_PartpLstGetSize(dwPartpLstId);
        ArrayList<MtcGroupMember> array = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcNumber piPartpId = new MtcNumber();
            MtcPartp.Mtc_PartpLstGetPartp(dwPartpLstId, i, ppcName, ppcUri, piPartpId);
            int roleType = MtcPartp.Mtc_PartpGetRoles(piPartpId.getValue());
            // Role 1 marks the chairman. If several participants carry role 1, the last one in the
            // list wins because each match overwrites the field.
            if (roleType == 1) {
                groupItem.chairmanNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            }

            MtcGroupMember groupMember = new MtcGroupMember();
            groupMember.number = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            groupMember.status = MtcPartp.Mtc_PartpGetStat(piPartpId.getValue());
            groupMember.displayName = MtcUtils.decode(MtcPartp.Mtc_PartpGetName(piPartpId.getValue()));
            // Each member is tagged with the group identity, so listeners can file members without
            // holding the group item.
            groupMember.sessIdentity = groupItem.identity;
            array.add(groupMember);

        }
        jrNotify.group.partpUpdate.bFullNtfy = bFullNtfy;
        jrNotify.group.partpUpdate.groupItem = groupItem;
        jrNotify.group.partpUpdate.memberList = array;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessSubjectMdfyOk(int dwSessId) {
        JRLog.printf("修改群名称成功 %d", dwSessId);
        JRNotify jrNotify = JRNotify.createWithGroup(6);
        jrNotify.group.subjectMdfyResult.sessIdentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.subjectMdfyResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.subjectMdfyResult.isSucceed = true;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessSubjectMdfyFailed(int dwSessId, int dwStatCode) {
        JRLog.printf("修改群名称失败 %d %d", dwSessId, dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(6);
        jrNotify.group.subjectMdfyResult.sessIdentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.subjectMdfyResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.subjectMdfyResult.isSucceed = false;
        jrNotify.group.subjectMdfyResult.stateCode = dwStatCode;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessChairmanMdfyOk(int dwSessId) {
        JRLog.printf("修改群主成功 %d", dwSessId);
        JRNotify jrNotify = JRNotify.createWithGroup(7);
        jrNotify.group.chairManMdfyResult.sessIdentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.chairManMdfyResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.chairManMdfyResult.isSucceed = true;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessChairmanMdfyFailed(int dwSessId, int dwStatCode) {
        JRLog.printf("修改群主失败 %d %d", dwSessId, dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(7);
        jrNotify.group.chairManMdfyResult.sessIdentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.chairManMdfyResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.chairManMdfyResult.isSucceed = false;
        jrNotify.group.chairManMdfyResult.stateCode = dwStatCode;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessDispNameMdfyOk(int dwSessId) {
        JRLog.printf("修改昵称成功 %d", dwSessId);
        JRNotify jrNotify = JRNotify.createWithGroup(8);
        jrNotify.group.displayNameMdfyResult.sessIdentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.displayNameMdfyResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.displayNameMdfyResult.isSucceed = true;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessDispNameMdfyFailed(int dwSessId, int dwStatCode) {
        JRLog.printf("修改昵称失败 %d %d", dwSessId, dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(8);
        jrNotify.group.displayNameMdfyResult.sessIdentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
        jrNotify.group.displayNameMdfyResult.groupChatId = MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
        jrNotify.group.displayNameMdfyResult.isSucceed = false;
        jrNotify.group.displayNameMdfyResult.stateCode = dwStatCode;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbSessChairmanMdfyReq(int dwSessId) {

    }

    @Override
    public void mtcImCbSessMsgRecvMsg(int dwSessId, int dwMsgId) {
        JRLog.printf("mtcImCbSessMsgRecvMsg");
        int sessType = MtcImSess.Mtc_ImSessMsgGetContentType(dwSessId, dwMsgId);
        if (sessType == 3 || sessType == 10) {
            // Types 3 or 10 in a non-focus session fall through with no notify.
            if (MtcImSess.Mtc_ImSessGetIsFocus(dwSessId)) {
                //收到群聊消息
                JRLog.printf("收到群消息");
                JRNotify jrNotify = JRNotify.createWithMessage(1);
                MtcMessageItem.TextMsgItem item = new MtcMessageItem.TextMsgItem();
                item.imdnId = MtcImSess.Mtc_ImSessMsgGetImdnMsgId(dwSessId, dwMsgId);
                item.timeStamp = MtcImSess.Mtc_ImSessMsgGetDateTime(dwSessId, dwMsgId);
                item.msgType = 1;
                item.content = MtcImSess.Mtc_ImSessMsgGetContent(dwSessId, dwMsgId);
                item.state = 9;
                item.isGroup = true;
                // Group items carry the session's conversation id and group identity, so listeners
                // can attach the message to the right group.
                item.convId = MtcImSess.Mtc_ImSessGetConvId(dwSessId);
                item.isSilence = MtcImSess.Mtc_ImSessMsgHasSilenceInd(dwSessId, dwMsgId) ? true : false;
                item.isCc = MtcImSess.Mtc_ImSessMsgHasCcInd(dwSessId, dwMsgId) ? true : false;
                item.direction = 1;
                // isAt is true when the message mentions this user or mentions everyone. Either
                // indicator alone sets it.
                item.isAt = MtcImSess.Mtc_ImSessMsgHasAtInd(dwSessId, dwMsgId)
                        || MtcImSess.Mtc_ImSessMsgHasAtAllInd(dwSessId, dwMsgId);
                MtcString ppcName = new MtcString();
                MtcString ppcUri = new MtcString();
                MtcImSess.Mtc_ImSessMsgGetPartp(dwSessId, dwMsgId, ppcName, ppcUri);
                item.sessIdentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
                int imdnType = MtcImSess.Mtc_ImSessMsgGetImdnType(dwSessId, dwMsgId);
                item.imdnDeli = (imdnType & 2) > 0;
                item.imdnDipOk = (imdnType & 0x10) > 0;
                // Session messages have no direct indicator, so only CC swaps the roles. Otherwise
                // the participant is the sender and the local user the receiver.
                if (item.isCc) {
                    JRLog.printf("收到抄送SESSMSG %d", dwMsgId);
                    item.senderNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                    item.recvNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                } else {
                    JRLog.printf("收到普通SESSMSG %d", dwMsgId);
                    item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                    item.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                }
                jrNotify.message.recv.item = item;
                MtcEngine.getInstance().dealNotify(jrNotify);
            }
        } else if (sessType == 15) {
            String imdnId = MtcImSess.Mtc_ImSessGetRevokeMsgId(dwSessId, dwMsgId);
            MtcString pcUri = new MtcString();
            MtcString pcName = new MtcString();
            MtcImSess.Mtc_ImSessMsgGetPartp(dwSessId, dwMsgId, pcName, pcUri);
            JRLog.printf("收到撤回消息 %s %s", imdnId, pcUri);
            JRNotify jrNotify = JRNotify.createWithMessage(8);
            jrNotify.message.recvRevoke.imdnId = imdnId;
            jrNotify.message.recvRevoke.peerNumber = MtcUri.Mtc_UriGetUserPart(pcUri.getValue());
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    @Override
    public void mtcImCbSessMsgSendOk(int dwSessId, int dwMsgId) {
        JRLog.printf("mtcImCbSessMsgSendOk");
        int sessType = MtcImSess.Mtc_ImSessMsgGetContentType(dwSessId, dwMsgId);
        if (sessType == 1) {
            JRNotify jrNotify = JRNotify.createWithMessage(2);
            jrNotify.message.sendResult.state = 4;
            jrNotify.message.sendResult.reason = 0;
            jrNotify.message.sendResult.imdnId = MtcImSess.Mtc_ImSessMsgGetImdnMsgId(dwSessId, dwMsgId);
            jrNotify.message.sendResult.timestamp = MtcImSess.Mtc_ImSessMsgGetDateTime(dwSessId, dwMsgId);
            MtcEngine.getInstance().dealNotify(jrNotify);
        } else if (sessType == 15) {
            JRLog.printf("撤回消息成功");
            JRNotify jrNotify = JRNotify.createWithMessage(7);
            jrNotify.message.revokeResult.imdnId = MtcImSess.Mtc_ImSessMsgGetCookie(dwSessId, dwMsgId);
            jrNotify.message.revokeResult.isSucceed = true;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    /**
     * Revoke failures for session messages are reported as a failed revoke result, and the status
     * code is passed on with a failed send result.
     */
    @Override
    public void mtcImCbSessMsgSendFailed(int dwSessId, int dwMsgId, int dwStatCode) {
        JRLog.printf("mtcImCbSessMsgSendFailed");
        int sessType = MtcImSess.Mtc_ImSessMsgGetContentType(dwSessId, dwMsgId);
        // Content types other than 1 and 15 are only logged, with no notify.
        if (sessType == 1) {
            JRNotify jrNotify = JRNotify.createWithMessage(2);
            jrNotify.message.sendResult.state = 5;
            jrNotify.message.sendResult.reason = 7;
            jrNotify.message.sendResult.stateCode = dwStatCode;
            jrNotify.message.sendResult.imdnId = MtcImSess.Mtc_ImSessMsgGetImdnMsgId(dwSessId, dwMsgId);
            jrNotify.message.sendResult.timestamp = MtcImSess.Mtc_ImSessMsgGetDateTime(dwSessId, dwMsgId);
            MtcEngine.getInstance().dealNotify(jrNotify);
        } else if (sessType == 15) {
            JRLog.printf("撤回消息失败 %d", dwStatCode);
            JRNotify jrNotify = JRNotify.createWithMessage(7);
            jrNotify.message.revokeResult.imdnId = MtcImSess.Mtc_ImSessMsgGetCookie(dwSessId, dwMsgId);
            jrNotify.message.revokeResult.isSucceed = false;
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    @Override
    public void mtcImCbStFwdRecvIvt(int dwSessId) {

    }

    @Override
    public void mtcImCbStFwdRecvIvtM(int dwSessId, int dwMsgId) {

    }

    @Override
    public void mtcImCbStFwdReplace(int dwSessId, int dwReSessId) {

    }

    @Override
    public void mtcImCbStFwdReplaceM(int dwSessId, int dwReSessId, int dwMsgId) {

    }

    @Override
    public void mtcImCbStFwdCanceled(int dwSessId) {

    }

    @Override
    public void mtcImCbStFwdReleased(int dwSessId, int dwStatCode) {

    }

    @Override
    public void mtcImCbStFwdMsgRecvMsg(int dwSessId, int dwMsgId) {

    }

    @Override
    public void mtcImCbImdnRecvDeliNtfy(int dwImdnId) {
        JRLog.printf("mtcImCbImdnRecvDeliNtfy");
        JRNotify jrNotify = JRNotify.createWithMessage(11);
        jrNotify.message.deliRecv.imdnId = MtcImImdn.Mtc_ImdnGetIMsgId(dwImdnId);
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        MtcImImdn.Mtc_ImdnGetPartp(dwImdnId, ppcName, ppcUri);
        JRLog.printf("收到已送达回执 %s", ppcUri);
        jrNotify.message.deliRecv.peerNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbImdnRecvDeliFailed(int dwImdnId, int dwStatCode) {
        JRLog.printf("mtcImCbImdnRecvDeliFailed");
        // A failed delivery uses kind 15 and the same id and peer fields. dwStatCode is only used
        // by callers that log it; it is not put on the notify.
        JRNotify jrNotify = JRNotify.createWithMessage(15);
        jrNotify.message.deliFailRecv.imdnId = MtcImImdn.Mtc_ImdnGetIMsgId(dwImdnId);

        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        MtcImImdn.Mtc_ImdnGetPartp(dwImdnId, ppcName, ppcUri);
        JRLog.printf("收到已送达失败回执 %s", ppcUri);
        jrNotify.message.deliFailRecv.peerNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbImdnRecvDeliForwarded(int dwImdnId) {
        JRLog.printf("mtcImCbImdnRecvDeliForwarded");
        // A forwarded delivery is reported as a successful delivery result (kind 13) carrying only
        // the message id. No participant is read.
        JRNotify jrNotify = JRNotify.createWithMessage(13);
        jrNotify.message.deliResult.imdnId = MtcImImdn.Mtc_ImdnGetIMsgId(dwImdnId);
        jrNotify.message.deliResult.succeed = true;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbImdnRecvDispNtfy(int dwImdnId) {
        JRLog.printf("mtcImCbImdnRecvDispNtfy");
        // Display receipt, kind 12, built exactly like the delivery receipt but with the readRecv
        // payload.
        JRNotify jrNotify = JRNotify.createWithMessage(12);
        jrNotify.message.readRecv.imdnId = MtcImImdn.Mtc_ImdnGetIMsgId(dwImdnId);
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        MtcImImdn.Mtc_ImdnGetPartp(dwImdnId, ppcName, ppcUri);
        JRLog.printf("收到已读回执 %s", ppcUri);
        jrNotify.message.readRecv.peerNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbImdnRecvBurnNtfy(int dwImdnId) {

    }

    @Override
    public void mtcImCbImdnSendDeliOk(int dwImdnId) {
        JRLog.printf("mtcImCbImdnSendDeliOk");
    }

    @Override
    public void mtcImCbImdnSendDeliFailed(int dwImdnId, int dwStatCode) {
        JRLog.printf("mtcImCbImdnSendDeliFailed");
    }

    @Override
    public void mtcImCbImdnSendDispOk(int dwImdnId) {
        JRLog.printf("mtcImCbImdnSendDispOk");
    }

    @Override
    public void mtcImCbImdnSendDispFailed(int dwImdnId, int dwStatCode) {
        JRLog.printf("mtcImCbImdnSendDispFailed");
    }

    @Override
    public void mtcImCbImdnSendDeliGOk(int dwImdnId) {
        JRLog.printf("mtcImCbImdnSendDeliGOk");
    }

    @Override
    public void mtcImCbImdnSendDeliGFailed(int dwImdnId, int dwStatCode) {

    }

    @Override
    public void mtcImCbImdnSendDispGOk(int dwImdnId) {

    }

    @Override
    public void mtcImCbImdnSendDispGFailed(int dwImdnId, int dwStatCode) {

    }

    @Override
    public void mtcImCbFileRecvIvt(int dwTrsfId) {
        JRNotify jrNotify = JRNotify.createWithMessage(1);
        MtcMessageItem.FileMsgItem fileMsgItem = new MtcMessageItem.FileMsgItem();
        fileMsgItem.fileTransId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        fileMsgItem.imdnId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
        fileMsgItem.state = 6;
        fileMsgItem.direction = 1;
        fileMsgItem.fileType = MtcImFile.Mtc_ImFileGetType(dwTrsfId);
        fileMsgItem.timeStamp = MtcImFile.Mtc_ImFileGetDateTime(dwTrsfId);
        // The duration is divided by 1000 with integer division, so 5500 becomes 5 and 999 becomes
        // 0.
        fileMsgItem.fileDuration = MtcImFile.Mtc_ImFileGetDuration(dwTrsfId) / 1000;
        fileMsgItem.fileSize = MtcImFile.Mtc_ImFileGetSize(dwTrsfId);
        fileMsgItem.fileName = MtcImFile.Mtc_ImFileGetName(dwTrsfId);
        fileMsgItem.isBurn = MtcImFile.Mtc_ImFileHasBurnInd(dwTrsfId);
        fileMsgItem.isSilence = MtcImFile.Mtc_ImFileHasSilenceInd(dwTrsfId) ? true : false;
        fileMsgItem.isDirect = MtcImFile.Mtc_ImFileHasDirectInd(dwTrsfId) ? true : false;
        fileMsgItem.isCc = MtcImFile.Mtc_ImFileHasCcInd(dwTrsfId) ? true : false;
        fileMsgItem.convId = MtcImFile.Mtc_ImFileGetConvId(dwTrsfId);
        JRLog.printf("收到普通文件Ivt iscc" +  fileMsgItem.isCc);
        // The offline indicator is copied here. The batch path sets isOffline unconditionally
        // instead.
        fileMsgItem.isOffline = MtcImFile.Mtc_ImFileHasOffInd(dwTrsfId) ? true : false;
        fileMsgItem.isGroup = MtcImFile.Mtc_ImFileGetIsFocus(dwTrsfId);
        int imdnType = MtcImFile.Mtc_ImFileGetImdnType(dwTrsfId);
        fileMsgItem.imdnDeli = (imdnType & 2) > 0;
        fileMsgItem.imdnDipOk = (imdnType & 0x10) > 0;

        MtcByteArray data = new MtcByteArray();
        MtcImFile.Mtc_ImFileGetThumbData(dwTrsfId, data);
        // The thumbnail is copied only when the engine returned at least one byte. Otherwise
        // fileThumbData keeps its default.
        if (data.getSize() > 0) {
            fileMsgItem.fileThumbData = data.getValue();
        }
        fileMsgItem.fileTransSize = 0;
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        MtcImFile.Mtc_ImFileGetPartp(dwTrsfId, ppcName, ppcUri);
        if (fileMsgItem.isDirect) {
            JRLog.printf("收到定向文件Ivt %d", dwTrsfId);
            fileMsgItem.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
            fileMsgItem.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
        } else if (fileMsgItem.isCc) {
            JRLog.printf("收到抄送文件Ivt %d", dwTrsfId);
            fileMsgItem.senderNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
            fileMsgItem.recvNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            JRLog.printf("收到抄送文件Ivt " + fileMsgItem.recvNumber);
        } else {
            JRLog.printf("收到普通文件Ivt %d", dwTrsfId);
            fileMsgItem.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
            fileMsgItem.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
        }
        // For a group transfer, ppcName and ppcUri are reused to receive the original participant.
        // That overwrites the sender URI, which is why the sender and receiver numbers must
        // already be derived above before this call.
        if (MtcImFile.Mtc_ImFileGetIsFocus(dwTrsfId)) {
            JRLog.printf("收到群文件Ivt %d", dwTrsfId);
            MtcImFile.Mtc_ImFileGetOrigPartp(dwTrsfId, ppcName, ppcUri);
            fileMsgItem.sessIdentity = ppcUri.getValue();
            fileMsgItem.groupChatId = MtcImFile.Mtc_ImFileGetGrpChatId(dwTrsfId);
        }
        jrNotify.message.recv.item = fileMsgItem;
        // Maps the transfer id to the native handle until mtcImCbFileRejected, mtcImCbFileCanceled
        // or mtcImCbFileReleased removes it. The mapping is stored before dispatch, so listeners
        // can already resolve the handle.
        MtcStorage.getInstance().addMessageSessId(fileMsgItem.fileTransId, dwTrsfId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbFileRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        JRNotify jrNotify = JRNotify.createWithMessage(3);
        jrNotify.message.fileMessageUpdate.fileTransId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        jrNotify.message.fileMessageUpdate.imdnMsgId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
        jrNotify.message.fileMessageUpdate.state = 7;
        jrNotify.message.fileMessageUpdate.totalSize = iTotalSize;
        jrNotify.message.fileMessageUpdate.transfSize = iRecvSize;
        jrNotify.message.fileMessageUpdate.timestamp = MtcImFile.Mtc_ImFileGetDateTime(dwTrsfId);
        MtcEngine.getInstance().dealNotify(jrNotify);

    }

    @Override
    public void mtcImCbFileRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        JRNotify jrNotify = JRNotify.createWithMessage(3);
        jrNotify.message.fileMessageUpdate.fileTransId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        jrNotify.message.fileMessageUpdate.imdnMsgId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
        // Receive completion uses state 9, the same state that received text items carry.
        jrNotify.message.fileMessageUpdate.state = 9;
        jrNotify.message.fileMessageUpdate.totalSize = iTotalSize;
        jrNotify.message.fileMessageUpdate.transfSize = iRecvSize;
        jrNotify.message.fileMessageUpdate.timestamp = MtcImFile.Mtc_ImFileGetDateTime(dwTrsfId);

        MtcEngine.getInstance().dealNotify(jrNotify);

    }

    @Override
    public void mtcImCbFileAcpted(int dwTrsfId) {
        JRNotify jrNotify = JRNotify.createWithMessage(4);
        jrNotify.message.fileSessUpdate.fileTransId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        jrNotify.message.fileSessUpdate.sessUpdateType = 0;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbFileRejected(int dwTrsfId, int dwStatCode) {
        JRLog.printf("文件消息session Reject");
        JRNotify jrNotify = JRNotify.createWithMessage(4);
        jrNotify.message.fileSessUpdate.fileTransId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        jrNotify.message.fileSessUpdate.sessUpdateType = 2;
        MtcEngine.getInstance().dealNotify(jrNotify);
        // The mapping is removed after dealNotify returns, so listeners handling the rejection can
        // still look up the native handle.
        MtcStorage.getInstance().removeMessageSessId(jrNotify.message.fileSessUpdate.fileTransId);
    }

    @Override
    public void mtcImCbFileCanceled(int dwTrsfId, int dwStatCode) {
        JRLog.printf("文件消息session Cancel");
        JRNotify jrNotify = JRNotify.createWithMessage(4);
        jrNotify.message.fileSessUpdate.fileTransId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        jrNotify.message.fileSessUpdate.sessUpdateType = 1;
        MtcEngine.getInstance().dealNotify(jrNotify);
        MtcStorage.getInstance().removeMessageSessId(jrNotify.message.fileSessUpdate.fileTransId);
    }

    @Override
    public void mtcImCbFileReleased(int dwTrsfId, int dwStatCode) {
        JRLog.printf("文件消息session Release");
        JRNotify jrNotify = JRNotify.createWithMessage(4);
        jrNotify.message.fileSessUpdate.fileTransId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        jrNotify.message.fileSessUpdate.sessUpdateType = 3;
        MtcEngine.getInstance().dealNotify(jrNotify);
        MtcStorage.getInstance().removeMessageSessId(jrNotify.message.fileSessUpdate.fileTransId);
    }

    @Override
    public void mtcImCbFileSending(int dwTrsfId, int iSentSize, int iTotalSize) {
        JRLog.printf("文件发送中");
        JRNotify jrNotify = JRNotify.createWithMessage(3);
        jrNotify.message.fileMessageUpdate.fileTransId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        jrNotify.message.fileMessageUpdate.imdnMsgId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
        jrNotify.message.fileMessageUpdate.state = 2;
        jrNotify.message.fileMessageUpdate.totalSize = iTotalSize;
        jrNotify.message.fileMessageUpdate.transfSize = iSentSize;
        jrNotify.message.fileMessageUpdate.timestamp = MtcImFile.Mtc_ImFileGetDateTime(dwTrsfId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbFileSendLast(int dwTrsfId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbFileSendOk(int dwTrsfId, int iSentSize, int iTotalSize) {
        JRLog.printf("文件发送成功");
        if (MtcImFile.Mtc_ImFileHasSpamInd(dwTrsfId)) {
            JRLog.printf("消息举报成功");
            JRNotify jrNotify = JRNotify.createWithMessage(9);
            jrNotify.message.reportResult.imdnId = (String) MtcIm.Mtc_ImPMsgGetCookie(dwTrsfId);
            jrNotify.message.reportResult.isSucceed = true;
            MtcEngine.getInstance().dealNotify(jrNotify);
        } else {
            JRNotify jrNotify = JRNotify.createWithMessage(3);
            jrNotify.message.fileMessageUpdate.fileTransId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
            jrNotify.message.fileMessageUpdate.imdnMsgId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
            jrNotify.message.fileMessageUpdate.state = 4;
            jrNotify.message.fileMessageUpdate.totalSize = iTotalSize;
            jrNotify.message.fileMessageUpdate.transfSize = iSentSize;
            jrNotify.message.fileMessageUpdate.timestamp = MtcImFile.Mtc_ImFileGetDateTime(dwTrsfId);
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    @Override
    public void mtcImCbFileSendFailed(int dwTrsfId, int dwStatCode) {
        JRLog.printf("文件发送失败");
        if (MtcImFile.Mtc_ImFileHasSpamInd(dwTrsfId)) {
            JRLog.printf("消息举报失败");
            JRNotify jrNotify = JRNotify.createWithMessage(9);
            jrNotify.message.reportResult.imdnId = (String) MtcIm.Mtc_ImPMsgGetCookie(dwTrsfId);
            jrNotify.message.reportResult.isSucceed = false;
            MtcEngine.getInstance().dealNotify(jrNotify);
        } else {
            JRNotify jrNotify = JRNotify.createWithMessage(3);
            jrNotify.message.fileMessageUpdate.fileTransId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
            jrNotify.message.fileMessageUpdate.imdnMsgId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
            jrNotify.message.fileMessageUpdate.state = 5;
            jrNotify.message.fileMessageUpdate.timestamp = MtcImFile.Mtc_ImFileGetDateTime(dwTrsfId);
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
    }

    @Override
    public void mtcImCbFResumeRecvIvtFromSender(int dwTrsfId) {

    }

    @Override
    public void mtcImCbFResumeRecvIvtFromRecver(int dwTrsfId) {

    }

    @Override
    public void mtcImCbFResumeRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        mtcImCbFileRecving(dwTrsfId, iRecvSize, iTotalSize);
    }

    @Override
    public void mtcImCbFResumeRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        mtcImCbFileRecvDone(dwTrsfId, iRecvSize, iTotalSize);
    }

    @Override
    public void mtcImCbFResumeAcpted(int dwTrsfId) {
        mtcImCbFileAcpted(dwTrsfId);
    }

    @Override
    public void mtcImCbFResumeRejected(int dwTrsfId, int dwStatCode) {
        mtcImCbFileRejected(dwTrsfId, dwStatCode);
    }

    @Override
    public void mtcImCbFResumeCanceled(int dwTrsfId) {
        mtcImCbFileCanceled(dwTrsfId, 0);
    }

    @Override
    public void mtcImCbFResumeReleased(int dwTrsfId, int dwStatCode) {
        mtcImCbFileReleased(dwTrsfId, dwStatCode);
    }

    @Override
    public void mtcImCbFResumeSending(int dwTrsfId, int iSentSize, int iTotalSize) {
        mtcImCbFileSending(dwTrsfId, iSentSize, iTotalSize);
    }

    @Override
    public void mtcImCbFResumeSendLast(int dwTrsfId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbFResumeSendOk(int dwTrsfId, int iSentSize, int iTotalSize) {
        mtcImCbFileSendOk(dwTrsfId, iSentSize, iTotalSize);
    }

    @Override
    public void mtcImCbFResumeSendFailed(int dwTrsfId, int dwStatCode) {
        mtcImCbFileSendFailed(dwTrsfId, dwStatCode);
    }

    @Override
    public void mtcImCbFFetchRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        mtcImCbFileRecving(dwTrsfId, iRecvSize, iTotalSize);
    }

    @Override
    public void mtcImCbFFetchRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        mtcImCbFileRecvDone(dwTrsfId, iRecvSize, iTotalSize);
    }

    @Override
    public void mtcImCbFFetchAcpted(int dwTrsfId) {
        mtcImCbFileAcpted(dwTrsfId);
    }

    @Override
    public void mtcImCbFFetchRejected(int dwTrsfId, int dwStatCode) {
        mtcImCbFileRejected(dwTrsfId, dwStatCode);
    }

    @Override
    public void mtcImCbFFetchCanceled(int dwTrsfId) {
        mtcImCbFileCanceled(dwTrsfId, 0);
    }

    @Override
    public void mtcImCbFFetchReleased(int dwTrsfId, int dwStatCode) {
        mtcImCbFileReleased(dwTrsfId, dwStatCode);
    }

    @Override
    public void mtcImCbFStfwdRecvIvt(int dwTrsfId) {

    }

    @Override
    public void mtcImCbFStfwdRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbFStfwdRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbFStfwdCanceled(int dwTrsfId, int dwStatCode) {

    }

    @Override
    public void mtcImCbFStfwdReleased(int dwTrsfId, int dwStatCode) {

    }

    @Override
    public void mtcImCbFtHttpRecvIvt(int dwFtHttpId) {

    }

    @Override
    public void mtcImCbFtHttpRecving(int dwFtHttpId, int iRecvSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbFtHttpRecvDone(int dwFtHttpId, int iRecvSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbFtHttpRecvFailed(int dwFtHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbFtHttpReleased(int dwFtHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbFtHttpSending(int dwFtHttpId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbFtHttpSendLast(int dwFtHttpId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbFtHttpSendOk(int dwFtHttpId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbFtHttpSendFailed(int dwFtHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbFtHttpMsgSendOk(int dwFtHttpId) {

    }

    @Override
    public void mtcImCbFtHttpMsgSendFailed(int dwFtHttpId) {

    }

    @Override
    public void mtcImCbIShareRecvIvt(int dwShareId) {

    }

    @Override
    public void mtcImCbIShareRecving(int dwShareId, int iRecvSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbIShareRecvDone(int dwShareId, int iRecvSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbIShareAcpted(int dwShareId) {

    }

    @Override
    public void mtcImCbIShareRejected(int dwShareId) {

    }

    @Override
    public void mtcImCbIShareCanceled(int dwShareId) {

    }

    @Override
    public void mtcImCbIShareReleased(int dwShareId, int dwStatCode) {

    }

    @Override
    public void mtcImCbIShareSending(int dwShareId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbIShareSendLast(int dwShareId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbIShareSendOk(int dwShareId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbIShareSendFailed(int dwShareId, int dwStatCode) {

    }

    @Override
    public void mtcImCbDeferRetrieveOk(int dwDeferId) {

    }

    @Override
    public void mtcImCbDeferRetrieveFailed(int dwDeferId, int dwStatCode) {

    }

    @Override
    public void mtcImCbDeferRetrievePagerOk(int dwDeferId) {

    }

    @Override
    public void mtcImCbDeferRetrievePagerFailed(int dwDeferId, int dwStatCode) {

    }

    @Override
    public void mtcImCbDeferRetrieveFileOk(int dwDeferId) {

    }

    @Override
    public void mtcImCbDeferRetrieveFileFailed(int dwDeferId, int dwStatCode) {

    }

    @Override
    public void mtcImCbDmsgLoadOk() {

    }

    @Override
    public void mtcImCbDmsgLoadFailed(int dwStatCode) {

    }

    @Override
    public void mtcImCbDmsgRmvOk() {

    }

    @Override
    public void mtcImCbDmsgRmvFailed(int dwStatCode) {

    }

    @Override
    public void mtcImCbDmsgRmvHisOk(int dwHisId) {

    }

    @Override
    public void mtcImCbDmsgRmvHisFailed(int dwHisId, int dwStatCode) {

    }

    @Override
    public void mtcImCbStFwdAcpted(int dwSessionId) {

    }

    @Override
    public void mtcImCbIShareExited(int dwShareId) {

    }

    @Override
    public void mtcImCbMsLoginOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsLoginFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsCreateOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsCreateFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsSelectOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsSelectFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsAppendOk(int dwSessId, int dwObjId) {

    }

    @Override
    public void mtcImCbMsAppendFailed(int dwSessId, int dwObjId) {

    }

    @Override
    public void mtcImCbMsListOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsListFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsFetchOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsFetchFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsCloseOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsCloseFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsLogoutOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsLogoutFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsObjectReceived(int dwSessId, int dwObjId) {

    }

    @Override
    public void mtcImCbConfSubsLstOk() {
        JRLog.printf("订阅群列表成功");
        int size = MtcImConf.Mtc_ImConfMGetConfGrpSize();
        ArrayList<MtcGroupItem> array = new ArrayList<>();
        JRNotify jrNotify = JRNotify.createWithGroup(11);
        jrNotify.group.subListResult.isSucceed = true;
        // A negative size skips the loop and leaves groupItems and groupListVersion unset.
        // isSucceed is still true and the notify is still sent.
        if (size >= 0) {
            for (int i = 0; i < size; i++) {
                MtcGroupItem groupItem = new MtcGroupItem();
                // The list index is first turned into a conference id, and every following getter
                // takes that id rather than the index.
                int confId = MtcImConf.Mtc_ImConfMGetConfGrpId(i);
                groupItem.identity = MtcImConf.Mtc_ImConfMGetConfGrpSessId(confId);
                groupItem.groupId = MtcImConf.Mtc_ImConfMGetConfConvId(confId);
                groupItem.groupName = MtcUtils.decode(MtcImConf.Mtc_ImConfMGetConfName(confId));
                groupItem.groupType = MtcImConf.Mtc_ImConfMGetConfGrpType(confId);
                groupItem.groupVersion = MtcImConf.Mtc_ImConfGetVersion(confId);
                array.add(groupItem);
            }
            jrNotify.group.subListResult.groupItems = array;
            jrNotify.group.subListResult.groupListVersion = MtcImConf.Mtc_ImConfMGetGrpLstVer();
        }
        MtcEngine.getInstance().dealNotify(jrNotify);

    }

    @Override
    public void mtcImCbConfSubsLstFailed(int dwStatCode) {
        JRLog.printf("订阅群列表失败 %d", dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(11);
        jrNotify.group.subListResult.isSucceed = false;
        jrNotify.group.subListResult.stateCode = dwStatCode;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbConfHttpSubsInfoLstOk(int dwHttpId) {

    }

    @Override
    public void mtcImCbConfHttpSubsInfoLstFailed(int dwHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbConfSubsInfoOk(int dwConfId) {
        JRLog.printf("订阅群详情成功");
        JRNotify jrNotify = JRNotify.createWithGroup(12);
        jrNotify.group.subInfoResult.isSucceed = true;
        MtcGroupItem groupItem = new MtcGroupItem();
        groupItem.identity = MtcImConf.Mtc_ImConfGetGrpSessId(dwConfId);
        groupItem.groupName = MtcUtils.decode(MtcImConf.Mtc_ImConfGetSubject(dwConfId));
        groupItem.groupVersion = MtcImConf.Mtc_ImConfGetVersion(dwConfId);
        int partLstId = MtcImConf.Mtc_ImConfGetPartpLstId(dwConfId);
        int count = MtcPartp.Mtc_PartpLstGetSize(partLstId);
        ArrayList<MtcGroupMember> array = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcNumber piPartpId = new MtcNumber();
            MtcPartp.Mtc_PartpLstGetPartp(partLstId, i, ppcName, ppcUri, piPartpId);
            int roleType = MtcPartp.Mtc_PartpGetRoles(piPartpId.getValue());

            if (roleType == 1) {
                groupItem.chairmanNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            }
            MtcGroupMember groupMember = new MtcGroupMember();
            groupMember.number = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            groupMember.status = MtcPartp.Mtc_PartpGetStat(piPartpId.getValue());
            groupMember.displayName = MtcUtils.decode(MtcPartp.Mtc_PartpGetName(piPartpId.getValue()));
            groupMember.sessIdentity = groupItem.identity;
            groupMember.role = roleType;
            groupMember.level = MtcPartp.Mtc_PartpGetUserLevel(piPartpId.getValue());
            array.add(groupMember);

        }
        jrNotify.group.subInfoResult.groupItem = groupItem;
        jrNotify.group.subInfoResult.memberList = array;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbConfSubsInfoFailed(int dwConfId, int dwStatCode) {
        JRLog.printf("订阅群详情失败");
        JRNotify jrNotify = JRNotify.createWithGroup(12);
        jrNotify.group.subInfoResult.isSucceed = false;
        jrNotify.group.subInfoResult.stateCode = dwStatCode;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbConfInfoUpdated(int dwConfId) {

    }

    @Override
    public void mtcImCbOfflineMsgStart(int iSessId) {
        JRLog.printf("开始接收离线消息");
        mOffNotify = JRNotify.createWithMessage(10);
    }

    @Override
    public void mtcImCbOfflineMsgStop(int iSessId, int dwStatCode) {
        JRLog.printf("开始处理离线消息");

        mOffNotify.message.offlineMsgRecv.items = mOffItems;
        MtcEngine.getInstance().dealNotify(mOffNotify);
        mOffItems.clear();
    }

    @Override
    public void mtcImCbOfflineMsgLstRecv(int iMsgLstId) {
        JRLog.printf(TAG, "mtcImCbOfflineMsgLstRecv msgListId: %d", iMsgLstId);
        int count = MtcImOmsg.Mtc_ImOMsgGetMsgCount(iMsgLstId);
        for (int i = 0; i < count; i++) {
            int type = MtcImOmsg.Mtc_ImOMsgGetMsgTypeByIndex(iMsgLstId, i);
            int id = MtcImOmsg.Mtc_ImOMsgGetMsgIdByIndex(iMsgLstId, i);
            int sessId = MtcImOmsg.Mtc_ImOMsgGetSessIdByIndex(iMsgLstId, i);
            switch (type) {
                case 0: {
                    int sessType = MtcIm.Mtc_ImPMsgGetContentType(id);
                    // Offline PMsg content types 7, 12 and 16 become plain text items. The live
                    // handler has no such filter.
                    if (sessType == 7
                            || sessType == 12
                            || sessType == 16) {
                        MtcMessageItem.TextMsgItem item = new MtcMessageItem.TextMsgItem();
                        item.imdnId = MtcIm.Mtc_ImPMsgGetImdnMsgId(id);
                        item.timeStamp = MtcIm.Mtc_ImPMsgGetDateTime(id);
                        item.content = MtcIm.Mtc_ImPMsgGetContent(id);
                        item.state = 9;
                        item.isGroup = false;
                        item.isSilence = MtcIm.Mtc_ImPMsgHasSilenceInd(id);
                        item.isDirect = MtcIm.Mtc_ImPMsgHasDirectInd(id);
                        item.isCc = MtcIm.Mtc_ImPMsgHasCcInd(id);
                        int imdnType = MtcIm.Mtc_ImPMsgGetImdnType(id);
                        item.imdnDeli = (imdnType & 2) > 0;
                        item.imdnDipOk = (imdnType & 0x10) > 0;
                        item.convId = MtcIm.Mtc_ImPMsgGetConvId(id);
                        item.isBurn = MtcIm.Mtc_ImPMsgHasBurnInd(id);
                        MtcString ppcName = new MtcString();
                        MtcString ppcUri = new MtcString();
                        MtcIm.Mtc_ImPMsgGetPartp(id, ppcName, ppcUri);
                        if (item.isDirect) {
                            JRLog.printf("收到离线定向PMSG %d", id);
                            item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                            item.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                        } else if (item.isCc) {
                            JRLog.printf("收到离线抄送PMSG %d", id);
                            item.senderNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                            item.recvNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                        } else {
                            JRLog.printf("收到离线普通PMSG %d", id);
                            item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                            item.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                        }
                        // Every buffered item is flagged offline, so listeners can tell batch
                        // items from live ones. msgType and direction are not set on these offline
                        // PMsg items.
                        item.isOffline = true;
                        mOffItems.add(item);
                    } else if (sessType == 24) {
                        String imdnId = MtcIm.Mtc_ImPMsgGetRevokeMsgId(id);
                        MtcString ppcName = new MtcString();
                        MtcString ppcUri = new MtcString();
                        MtcIm.Mtc_ImPMsgGetPartp(id, ppcName, ppcUri);
                        JRLog.printf("收到离线撤回消息 %s %s", imdnId, ppcUri.getValue());
                        JRNotify jrNotify = JRNotify.createWithMessage(8);
                        jrNotify.message.recvRevoke.imdnId = imdnId;
                        jrNotify.message.recvRevoke.peerNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                        MtcEngine.getInstance().dealNotify(jrNotify);
                    } else if (sessType == 20) {
                        //交换名片消息
                        MtcMessageItem.TextMsgItem item = new MtcMessageItem.TextMsgItem();
                        MtcString ppcName = new MtcString();
                        MtcString ppcUri = new MtcString();
                        MtcIm.Mtc_ImPMsgGetPartp(id, ppcName, ppcUri);
                        JRLog.printf("收到离线交换名片消息 %s", ppcUri.getValue());
                        item.imdnId = MtcIm.Mtc_ImPMsgGetImdnMsgId(id);
                        item.timeStamp = MtcIm.Mtc_ImPMsgGetDateTime(id);
                        item.content = MtcIm.Mtc_ImPMsgGetContent(id);
                        item.state = 9;
                        item.isGroup = false;
                        item.convId = MtcIm.Mtc_ImPMsgGetConvId(id);
                        item.isBurn = MtcIm.Mtc_ImPMsgHasBurnInd(id);
                        item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                        item.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                        item.contentType = 20;
                        item.state = 9;
                        int imdnType = MtcIm.Mtc_ImPMsgGetImdnType(id);
                        item.imdnDeli = (imdnType & 2) > 0;
                        item.imdnDipOk = (imdnType & 0x10) > 0;
                        item.isOffline = true;
                        mOffItems.add(item);
                    } else if (sessType == 21) {
                        //同意交换名片
                        MtcMessageItem.TextMsgItem item = new MtcMessageItem.TextMsgItem();
                        MtcString ppcName = new MtcString();
                        MtcString ppcUri = new MtcString();
                        MtcIm.Mtc_ImPMsgGetPartp(id, ppcName, ppcUri);
                        JRLog.printf("收到离线同意交换名片消息 %s", ppcUri.getValue());
                        item.imdnId = MtcIm.Mtc_ImPMsgGetImdnMsgId(id);
                        item.timeStamp = MtcIm.Mtc_ImPMsgGetDateTime(id);
                        item.content = MtcIm.Mtc_ImPMsgGetContent(id);
                        item.state = 9;
                        item.isGroup = false;
                        item.convId = MtcIm.Mtc_ImPMsgGetConvId(id);
                        item.isBurn = MtcIm.Mtc_ImPMsgHasBurnInd(id);
                        item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                        item.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                        item.contentType = 21;
                        item.state = 9;
                        int imdnType = MtcIm.Mtc_ImPMsgGetImdnType(id);
                        item.imdnDeli = (imdnType & 2) > 0;
                        item.imdnDipOk = (imdnType & 0x10) > 0;
                        item.isOffline = true;
                        mOffItems.add(item);
                    } else {
                        // Unlisted PMsg content types are only logged and dropped from the batch.
                        JRLog.printf("其他类型消息 %d", sessType);
                    }
                    break;
                }
                case 1: {
                    // Large messages go through imCbLMsgRecvMsg. A null result, meaning a revoke
                    // already dispatched or an unhandled type, adds nothing to the batch.
                    MtcMessageItem.TextMsgItem textMsgItem = imCbLMsgRecvMsg(id);
                    if (textMsgItem != null) {
                        mOffItems.add(textMsgItem);
                    }
                    break;
                }
                case 2: {
                    // Kind 2 is a geo message read through MtcGsGinfo. It starts at state 6 like a
                    // file invite and gets the same direct, CC and group handling.
                    MtcMessageItem.GeoMessageItem geoMsgItem = new MtcMessageItem.GeoMessageItem();
                    geoMsgItem.geoTransId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(id);
                    geoMsgItem.imdnId = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(id);
                    geoMsgItem.timeStamp = MtcGsGinfo.Mtc_GsGInfoGetDateTime(id);
                    geoMsgItem.state = 6;
                    geoMsgItem.isSilence = MtcGsGinfo.Mtc_GsGInfoHasSilenceInd(id);
                    geoMsgItem.isDirect = MtcGsGinfo.Mtc_GsGInfoHasDirectInd(id);
                    geoMsgItem.isCc = MtcGsGinfo.Mtc_GsGInfoHasCcInd(id);
                    geoMsgItem.isGroup = MtcGsGinfo.Mtc_GsGInfoGetIsFocus(id);
                    int imdnType = MtcGsGinfo.Mtc_GsGInfoGetImdnType(id);
                    geoMsgItem.imdnDeli = (imdnType & 2) > 0;
                    geoMsgItem.imdnDipOk = (imdnType & 0x10) > 0;
                    geoMsgItem.convId = MtcGsGinfo.Mtc_GsGInfoGetConvId(id);
                    MtcString ppcName = new MtcString();
                    MtcString ppcUri = new MtcString();
                    MtcGsGinfo.Mtc_GsGInfoGetPartp(id, ppcName, ppcUri);
                    // For a group geo message, the group identity is taken from the original
                    // participant URI, read into separate strings so the sender URI is kept.
                    if (MtcGsGinfo.Mtc_GsGInfoGetIsFocus(id)) {
                        MtcString groupName = new MtcString();
                        MtcString groupUri = new MtcString();
                        MtcGsGinfo.Mtc_GsGInfoGetOrigPartp(id, groupName, groupUri);
                        geoMsgItem.sessIdentity = groupUri.getValue();
                        geoMsgItem.groupChatId = MtcGsGinfo.Mtc_GsGInfoGetGrpChatId(id);
                    }
                    if (geoMsgItem.isDirect) {
                        JRLog.printf("收到离线定向地理位置消息 %d", id);
                        geoMsgItem.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                        geoMsgItem.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                    } else if (geoMsgItem.isCc) {
                        JRLog.printf("收到离线抄送地理位置消息 %d", id);
                        geoMsgItem.senderNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                        geoMsgItem.recvNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                    } else {
                        JRLog.printf("收到离线地理位置消息 %d", id);
                        geoMsgItem.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                        geoMsgItem.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                    }
                    geoMsgItem.isOffline = true;
                    mOffItems.add(geoMsgItem);
                    break;
                }
                case 3: {
                    // Offline file invitation, built like mtcImCbFileRecvInvite's item. It is only
                    // buffered: no transfer mapping is added to MtcStorage and direction is not
                    // set.
                    MtcMessageItem.FileMsgItem fileMsgItem = new MtcMessageItem.FileMsgItem();
                    fileMsgItem.fileTransId = MtcImFile.Mtc_ImFileGetTrsfId(id);
                    fileMsgItem.imdnId = MtcImFile.Mtc_ImFileGetImdnMsgId(id);
                    fileMsgItem.state = 6;
                    fileMsgItem.fileType = MtcImFile.Mtc_ImFileGetType(id);
                    fileMsgItem.timeStamp = MtcImFile.Mtc_ImFileGetDateTime(id);
                    fileMsgItem.fileDuration = MtcImFile.Mtc_ImFileGetDuration(id) / 1000;
                    fileMsgItem.fileSize = MtcImFile.Mtc_ImFileGetSize(id);
                    fileMsgItem.fileName = MtcImFile.Mtc_ImFileGetName(id);
                    fileMsgItem.isBurn = MtcImFile.Mtc_ImFileHasBurnInd(id);
                    fileMsgItem.isSilence = MtcImFile.Mtc_ImFileHasSilenceInd(id) ? true : false;
                    fileMsgItem.isDirect = MtcImFile.Mtc_ImFileHasDirectInd(id) ? true : false;
                    fileMsgItem.isCc = MtcImFile.Mtc_ImFileHasCcInd(id) ? true : false;
                    fileMsgItem.isOffline = true;
                    fileMsgItem.isGroup = MtcImFile.Mtc_ImFileGetIsFocus(id);
                    int imdnType = MtcImFile.Mtc_ImFileGetImdnType(id);
                    fileMsgItem.imdnDeli = (imdnType & 2) > 0;
                    fileMsgItem.imdnDipOk = (imdnType & 0x10) > 0;
                    fileMsgItem.convId = MtcImFile.Mtc_ImFileGetConvId(id);

                    MtcByteArray byteArray = new MtcByteArray();
                    MtcImFile.Mtc_ImFileGetThumbData(id, byteArray);
                    if (byteArray.getSize() > 0) {
                        fileMsgItem.fileThumbData = byteArray.getValue();
                    }
                    fileMsgItem.fileTransSize = 0;
                    MtcString ppcName = new MtcString();
                    MtcString ppcUri = new MtcString();
                    MtcImFile.Mtc_ImFileGetPartp(id, ppcName, ppcUri);
                    if (fileMsgItem.isDirect) {
                        JRLog.printf("收到离线定向文件Ivt %d", id);
                        fileMsgItem.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                        fileMsgItem.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                    } else if (fileMsgItem.isCc) {
                        JRLog.printf("收到离线抄送文件Ivt %d", id);
                        fileMsgItem.senderNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                        fileMsgItem.recvNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                    } else {
                        JRLog.printf("收到离线普通文件Ivt %d", id);
                        fileMsgItem.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                        fileMsgItem.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                    }
                    if (MtcImFile.Mtc_ImFileGetIsFocus(id)) {
                        MtcString groupName = new MtcString();
                        MtcString groupUri = new MtcString();
                        MtcImFile.Mtc_ImFileGetOrigPartp(id, groupName, groupUri);
                        fileMsgItem.sessIdentity = groupUri.getValue();
                        fileMsgItem.groupChatId = MtcImFile.Mtc_ImFileGetGrpChatId(id);
                    }
                    mOffItems.add(fileMsgItem);
                    break;
                }
                case 4:
                    // Kind 4 is handed to MtcImCmccCallback as a group invite. It passes the
                    // entry's session id rather than its message id.
                    MtcImCmccCallback.getInstance().mtcImCbCmccGrpRecvIvt(sessId);
                    break;
                case 5: {
                    // Kind 5 is converted by MtcImCmccCallback. A non-null item joins the batch,
                    // and a null one is skipped.
                    MtcMessageItem grpItem = MtcImCmccCallback.getInstance().cmccGrpPMsgRecvMsg(id);
                    if (grpItem != null) {
                        mOffItems.add(grpItem);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void mtcImCbGrpHttpCreateOk(int dwGrpHttpId) {
        MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        JRNotify jrNotify = JRNotify.createWithGroup(17);
        MtcGroupItem groupItem = new MtcGroupItem();
        groupItem.groupVersion = MtcImGrpHttp.Mtc_ImGrpHttpGetGrpVersion(dwGrpHttpId);
        groupItem.groupName = MtcImGrpHttp.Mtc_ImGrpHttpGetSubject(dwGrpHttpId);
        groupItem.identity = MtcImGrpHttp.Mtc_ImGrpHttpGetGrpUri(dwGrpHttpId);
        MtcImGrpHttp.Mtc_ImGrpHttpGetBulletin(dwGrpHttpId);
        MtcImGrpHttp.Mtc_ImGrpHttpGetCreatorUri(dwGrpHttpId);
        MtcImGrpHttp.Mtc_ImGrpHttpGetTimestamp(dwGrpHttpId);
        MtcImGrpHttp.Mtc_ImGrpHttpGetGrpType(dwGrpHttpId);
        MtcImGrpHttp.Mtc_ImGrpHttpGetConvId(dwGrpHttpId);
        int partpLstId = MtcImGrpHttp.Mtc_ImGrpHttpGetPartpLstId(dwGrpHttpId);
        int count = MtcPartp.Mtc_PartpLstGetSize(partpLstId);
        ArrayList<MtcGroupMember> array = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcNumber piPartpId = new MtcNumber();
            MtcPartp.Mtc_PartpLstGetPartp(partpLstId, i, ppcName, ppcUri, piPartpId);
            int roleType = MtcPartp.Mtc_PartpGetRoles(piPartpId.getValue());

            // Role 1 picks the chairman, with the last match winning, as in the other member
            // loops.
            if (roleType == 1) {
                groupItem.chairmanNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            }
            MtcGroupMember groupMember = new MtcGroupMember();
            groupMember.number = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            groupMember.status = MtcPartp.Mtc_PartpGetStat(piPartpId.getValue());
            groupMember.displayName = MtcUtils.decode(MtcPartp.Mtc_PartpGetName(piPartpId.getValue()));
            groupMember.sessIdentity = groupItem.identity;
            array.add(groupMember);
        }
        jrNotify.group.httpCreateResult.groupItem = groupItem;
        jrNotify.group.httpCreateResult.isSucceed = true;
        jrNotify.group.httpCreateResult.memberList = array;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpCreateFailed(int dwGrpHttpId, int dwStatCode) {
        JRLog.printf("mtc_http创建群聊失败 %d  失败code  %d", dwGrpHttpId, dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(17);
        jrNotify.group.httpCreateResult.isSucceed = false;
        jrNotify.group.httpCreateResult.stateCode = dwStatCode;
        // The request cookie becomes jrNotify.cookie, with null mapped to 0. The HTTP group
        // handlers below fill jrNotify.cookie this way, so listeners can match a result to the
        // request that issued it.
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpDeleteOk(int dwGrpHttpId) {
        JRLog.printf("mtc_http删除群聊成功 %d", dwGrpHttpId);
        JRNotify jrNotify = JRNotify.createWithGroup(18);
        jrNotify.group.httpDissolveResult.isSucceed = true;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);

    }

    @Override
    public void mtcImCbGrpHttpDeleteFailed(int dwGrpHttpId, int dwStatCode) {
        JRLog.printf("mtc_http删除群聊失败 %d  失败code  %d", dwGrpHttpId, dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(18);
        jrNotify.group.httpDissolveResult.isSucceed = false;
        jrNotify.group.httpDissolveResult.stateCode = dwStatCode;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);

    }

    @Override
    public void mtcImCbGrpHttpSubsLstOk(int dwGrpHttpId) {
        JRLog.printf("mtc_http拉取群列表成功 %d", dwGrpHttpId);
        JRNotify jrNotify = JRNotify.createWithGroup(22);
        jrNotify.group.httpGroupSubListResult.isSucceed = true;
        jrNotify.group.httpGroupSubListResult.version = MtcImGrpHttp.Mtc_ImGrpHttpLstGetGrpLstVer(dwGrpHttpId);
        int count = MtcImGrpHttp.Mtc_ImGrpHttpLstGetGrpSize(dwGrpHttpId);
        ArrayList<MtcGroupItem> array = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MtcGroupItem groupItem = new MtcGroupItem();
            int subId = MtcImGrpHttp.Mtc_ImGrpHttpLstGetGrpId(dwGrpHttpId, i);
            groupItem.identity = MtcImGrpHttp.Mtc_ImGrpHttpLstGetGrpUri(subId);
            groupItem.groupId = MtcImGrpHttp.Mtc_ImGrpHttpLstGetGrpConvId(subId);
            groupItem.groupName = MtcUtils.decode(MtcImGrpHttp.Mtc_ImGrpHttpLstGetGrpSubject(subId));
            // types above 4 are stored as a normal group
            int realType = MtcImGrpHttp.Mtc_ImGrpHttpLstGetGrpType(subId);
            // Types above 4 are clamped to 1, so 7 becomes 1 while 4 stays 4.
            if (realType > 4) {
                realType = 1;
            }
            groupItem.groupType = realType;
            // The version comes from the request handle, not from the list entry, so every item in
            // one list gets the same groupVersion.
            groupItem.groupVersion = MtcImGrpHttp.Mtc_ImGrpHttpGetGrpVersion(dwGrpHttpId);
            array.add(groupItem);
        }
        jrNotify.group.httpGroupSubListResult.groupItems = array;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpSubsLstFailed(int dwGrpHttpId, int dwStatCode) {
        JRLog.printf("mtc_http拉取群列表失败 %d  失败code  %d", dwGrpHttpId, dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(22);
        jrNotify.group.httpGroupSubListResult.isSucceed = false;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        jrNotify.group.httpGroupSubListResult.stateCode = dwStatCode;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpSubsInfoOk(int dwGrpHttpId) {
        JRLog.printf("mtc_http拉取群详情成功 %d", dwGrpHttpId);
        JRNotify jrNotify = JRNotify.createWithGroup(21);
        jrNotify.group.httpGroupSubInfoResult.isSucceed = true;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcGroupItem groupItem = new MtcGroupItem();
        groupItem.groupVersion = MtcImGrpHttp.Mtc_ImGrpHttpGetGrpVersion(dwGrpHttpId);
        groupItem.groupName = MtcImGrpHttp.Mtc_ImGrpHttpGetSubject(dwGrpHttpId);
        groupItem.identity = MtcImGrpHttp.Mtc_ImGrpHttpGetGrpUri(dwGrpHttpId);
        MtcImGrpHttp.Mtc_ImGrpHttpGetBulletin(dwGrpHttpId);
        MtcImGrpHttp.Mtc_ImGrpHttpGetCreatorUri(dwGrpHttpId);
        MtcImGrpHttp.Mtc_ImGrpHttpGetTimestamp(dwGrpHttpId);
        MtcImGrpHttp.Mtc_ImGrpHttpGetGrpType(dwGrpHttpId);
        MtcImGrpHttp.Mtc_ImGrpHttpGetConvId(dwGrpHttpId);
        int partpLstId = MtcImGrpHttp.Mtc_ImGrpHttpGetPartpLstId(dwGrpHttpId);
        int count = MtcPartp.Mtc_PartpLstGetSize(partpLstId);
        ArrayList<MtcGroupMember> array = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcNumber piPartpId = new MtcNumber();
            MtcPartp.Mtc_PartpLstGetPartp(partpLstId, i, ppcName, ppcUri, piPartpId);
            int roleType = MtcPartp.Mtc_PartpGetRoles(piPartpId.getValue());

            if (roleType == 1) {
                groupItem.chairmanNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            }
            MtcGroupMember groupMember = new MtcGroupMember();
            groupMember.number = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            groupMember.status = MtcPartp.Mtc_PartpGetStat(piPartpId.getValue());
            groupMember.displayName = MtcUtils.decode(MtcPartp.Mtc_PartpGetName(piPartpId.getValue()));
            groupMember.sessIdentity = groupItem.identity;
            array.add(groupMember);
        }
        jrNotify.group.httpGroupSubInfoResult.groupItem = groupItem;
        jrNotify.group.httpGroupSubInfoResult.memberList = array;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpSubsInfoFailed(int dwGrpHttpId, int dwStatCode) {
        // Failure uses the same kind 21 with isSucceed false, the status code and the request
        // cookie.
        JRLog.printf("mtc_http拉取群详情成功 %d 失败code  %d", dwGrpHttpId, dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(21);
        jrNotify.group.httpGroupSubInfoResult.isSucceed = false;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        jrNotify.group.httpGroupSubInfoResult.stateCode = dwStatCode;
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpMdfySubjectOk(int dwGrpHttpId) {
        JRLog.printf("mtc_http修改群名称成功 %d", dwGrpHttpId);
        JRNotify jrNotify = JRNotify.createWithGroup(19);
        jrNotify.group.httpSubjectMdfyResult.isSucceed = true;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpMdfySubjectFailed(int dwGrpHttpId, int dwStatCode) {
        JRLog.printf("mtc_http修改群名称失败 %d", dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(19);
        jrNotify.group.httpSubjectMdfyResult.isSucceed = false;
        jrNotify.group.httpSubjectMdfyResult.stateCode = dwStatCode;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);

    }

    @Override
    public void mtcImCbGrpHttpMdfyDispNameOk(int dwGrpHttpId) {
        JRLog.printf("mtc_http修改群昵称成功 %d", dwGrpHttpId);
        JRNotify jrNotify = JRNotify.createWithGroup(20);
        jrNotify.group.httpDisplayNameMdfyResult.isSucceed = true;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpMdfyDispNameFailed(int dwGrpHttpId, int dwStatCode) {
        JRLog.printf("mtc_http修改群昵称失败 %d", dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(20);
        jrNotify.group.httpDisplayNameMdfyResult.isSucceed = false;
        jrNotify.group.httpDisplayNameMdfyResult.stateCode = dwStatCode;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpMdfyChairManOk(int dwGrpHttpId) {
        JRLog.printf("mtc_http修改群主成功 %d", dwGrpHttpId);
        JRNotify jrNotify = JRNotify.createWithGroup(23);
        jrNotify.group.httpChairManMdfyResult.isSucceed = true;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpMdfyChairManFailed(int dwGrpHttpId, int dwStatCode) {
        JRLog.printf("mtc_http修改群主失败 %d", dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(23);
        jrNotify.group.httpChairManMdfyResult.isSucceed = false;
        jrNotify.group.httpChairManMdfyResult.stateCode = dwStatCode;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpAddPartpOk(int dwGrpHttpId) {
        JRLog.printf("mtc_http添加成员成功 %d", dwGrpHttpId);
        JRNotify jrNotify = JRNotify.createWithGroup(24);
        jrNotify.group.httpPartpAddResult.isSucceed = true;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpAddPartpFailed(int dwGrpHttpId, int dwStatCode) {
        JRLog.printf("mtc_http添加成员失败 %d", dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(24);
        jrNotify.group.httpPartpAddResult.isSucceed = false;
        jrNotify.group.httpPartpAddResult.stateCode = dwStatCode;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpEplPartpOk(int dwGrpHttpId) {
        JRLog.printf("mtc_http移除成员成功 %d", dwGrpHttpId);
        JRNotify jrNotify = JRNotify.createWithGroup(25);
        jrNotify.group.httpPartpEplResult.isSucceed = true;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    @Override
    public void mtcImCbGrpHttpEplPartpFailed(int dwGrpHttpId, int dwStatCode) {
        JRLog.printf("mtc_http移除成员失败 %d", dwStatCode);
        JRNotify jrNotify = JRNotify.createWithGroup(25);
        jrNotify.group.httpPartpEplResult.isSucceed = false;
        jrNotify.group.httpPartpEplResult.stateCode = dwStatCode;
        jrNotify.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId) == null
                ? 0 : (int) MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(jrNotify);
    }

    /**
     * Builds a received text item from a large message for the offline batch. Content types 4, 13
     * and 10 yield an item. Type 17 dispatches a revoke notify and returns null, and any other
     * type is logged and returns null.
     */
    private MtcMessageItem.TextMsgItem imCbLMsgRecvMsg(int dwMsgId) {
        MtcMessageItem.TextMsgItem item = null;
        int sessType = MtcImLarge.Mtc_ImLMsgGetContentType(dwMsgId);
        if (sessType == 4
                || sessType == 13
                || sessType == 10) {
            item = new MtcMessageItem.TextMsgItem();
            item.imdnId = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(dwMsgId);
            item.timeStamp = MtcImLarge.Mtc_ImLMsgGetDateTime(dwMsgId);
            item.msgType = 1;
            item.content = MtcImLarge.Mtc_ImLMsgGetContent(dwMsgId);
            item.state = 9;
            item.isGroup = false;
            // Fields and role assignment mirror mtcImCbLMsgRecvMsg. As there, the IMDN type is not
            // read and isOffline is left for the caller.
            item.isSilence = MtcImLarge.Mtc_ImLMsgHasSilenceInd(dwMsgId) ? true : false;
            item.isDirect = MtcImLarge.Mtc_ImLMsgHasDirectInd(dwMsgId) ? true : false;
            item.isCc = MtcImLarge.Mtc_ImLMsgHasCcInd(dwMsgId) ? true : false;
            item.direction = 1;
            item.isBurn = MtcImLarge.Mtc_ImLMsgHasBurnInd(dwMsgId);
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcImLarge.Mtc_ImLMsgGetPartp(dwMsgId, ppcName, ppcUri);
            if (item.isDirect) {
                JRLog.printf("收到定向LMSG %d", dwMsgId);
                item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                item.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            } else if (item.isCc) {
                JRLog.printf("收到抄送LMSG %d", dwMsgId);
                item.senderNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                item.recvNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            } else {
                JRLog.printf("收到普通LMSG %d", dwMsgId);
                item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                item.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            }
        } else if (sessType == 17) {
            String imdnId = MtcImLarge.Mtc_ImLMsgGetRevokeMsgId(dwMsgId);
            MtcString pcUri = new MtcString();
            MtcString pcName = new MtcString();
            MtcImLarge.Mtc_ImLMsgGetPartp(dwMsgId, pcName, pcUri);
            JRLog.printf("收到撤回消息 %s %s", imdnId, pcUri);
            JRNotify jrNotify = JRNotify.createWithMessage(8);
            jrNotify.message.recvRevoke.imdnId = imdnId;
            jrNotify.message.recvRevoke.peerNumber = MtcUri.Mtc_UriGetUserPart(pcUri.getValue());
            MtcEngine.getInstance().dealNotify(jrNotify);
        } else {
            JRLog.printf("其他类型消息 %d", sessType);
        }
        return item;
    }


    /**
     * Builds a group text item from a session message instead of dispatching it. Types 3 and 10
     * from a focus session yield an item without conversation id or IMDN bits. Type 15 dispatches
     * a revoke and returns null, and anything else returns null.
     */
    private MtcMessageItem.TextMsgItem imCbSessMsgRecvMsg(int dwSessId, int dwMsgId) {
        int sessType = MtcImSess.Mtc_ImSessMsgGetContentType(dwSessId, dwMsgId);
        MtcMessageItem.TextMsgItem item = null;
        if (sessType == 3 || sessType == 10) {
            if (MtcImSess.Mtc_ImSessGetIsFocus(dwSessId)) {
                //收到群聊消息
                JRLog.printf("收到群消息");
                item = new MtcMessageItem.TextMsgItem();
                item.imdnId = MtcImSess.Mtc_ImSessMsgGetImdnMsgId(dwSessId, dwMsgId);
                item.timeStamp = MtcImSess.Mtc_ImSessMsgGetDateTime(dwSessId, dwMsgId);
                item.msgType = 1;
                item.content = MtcImSess.Mtc_ImSessMsgGetContent(dwSessId, dwMsgId);
                item.state = 9;
                item.isGroup = true;
                item.isSilence = MtcImSess.Mtc_ImSessMsgHasSilenceInd(dwSessId, dwMsgId) ? true : false;
                item.isCc = MtcImSess.Mtc_ImSessMsgHasCcInd(dwSessId, dwMsgId) ? true : false;
                item.direction = 1;
                item.isAt = MtcImSess.Mtc_ImSessMsgHasAtInd(dwSessId, dwMsgId)
                        || MtcImSess.Mtc_ImSessMsgHasAtAllInd(dwSessId, dwMsgId);
                MtcString ppcName = new MtcString();
                MtcString ppcUri = new MtcString();
                MtcImSess.Mtc_ImSessMsgGetPartp(dwSessId, dwMsgId, ppcName, ppcUri);
                // The group identity is copied onto the item so a caller can file it under the
                // right group without consulting the session again.
                item.sessIdentity = MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
                if (item.isCc) {
                    JRLog.printf("收到抄送SESSMSG %d", dwMsgId);
                    item.senderNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                    item.recvNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                } else {
                    JRLog.printf("收到普通SESSMSG %d", dwMsgId);
                    item.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
                    item.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                }
            }
        } else if (sessType == 15) {
            String imdnId = MtcImSess.Mtc_ImSessGetRevokeMsgId(dwSessId, dwMsgId);
            MtcString ppcName = new MtcString();
            MtcString pcUri = new MtcString();
            MtcImSess.Mtc_ImSessMsgGetPartp(dwSessId, dwMsgId, ppcName, pcUri);
            JRLog.printf("收到撤回消息 %s %s", imdnId, pcUri);
            JRNotify jrNotify = JRNotify.createWithMessage(8);
            jrNotify.message.recvRevoke.imdnId = imdnId;
            jrNotify.message.recvRevoke.peerNumber = MtcUri.Mtc_UriGetUserPart(pcUri.getValue());
            MtcEngine.getInstance().dealNotify(jrNotify);
        }
        return item;
    }

}
