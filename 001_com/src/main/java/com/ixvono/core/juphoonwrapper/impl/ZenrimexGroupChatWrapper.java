/*
 * Adapts the group-chat interface onto static calls of the native IM stack, mostly passing session
 * and message handles straight through and returning the stack's results unchanged. Methods that
 * name several members take them as one semicolon-separated string, turn each entry into a URI,
 * load them into a temporary participant list and pass that list's id to the stack call. Setters
 * encode subjects and display names, and the matching getters decode what the stack returns, so
 * both sides must keep the same encoding. getInstance hands out one shared object with no instance
 * fields; all session state lives behind the native handles.
 */
package com.ixvono.core.juphoonwrapper.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.cmcc.app.lemon.MtcGsGinfo;
import com.zenrimex.cmcc.app.lemon.MtcImCmcc;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcImImdn;
import com.zenrimex.cmcc.app.lemon.MtcImOmsg;
import com.zenrimex.cmcc.app.lemon.MtcImSess;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.IGroupChatWrapper;
import com.ixvono.core.util.RcsURLEncoder;
import com.ixvono.core.util.RcsUri;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Group chat wrapper over the Zenrimex native IM stack. Strings that go out as subject or display
 * name are URL-encoded as UTF-8, and the matching getters decode them. Phone numbers pass through
 * NumberUtils.formatPhone and then RcsUri.Rcs_UriFormatX before they reach the stack.
 */
public class ZenrimexGroupChatWrapper implements IGroupChatWrapper {

    /**
     * Created lazily on the first getInstance call and reused afterwards; the object has no
     * instance fields, so every caller shares the same stateless wrapper.
     */
    private static ZenrimexGroupChatWrapper sGroupChatImpl;

    private static final String TAG = "ZenrimexGroupChatWrapper";

    /**
     * Private so that instances come only from getInstance.
     */
    private ZenrimexGroupChatWrapper() {

    }

    public static ZenrimexGroupChatWrapper getInstance() {
        if (sGroupChatImpl == null) {
            sGroupChatImpl = new ZenrimexGroupChatWrapper();
        }
        return sGroupChatImpl;
    }

    /**
     * Opens a new group session and returns the group chat id, not the native session id: the id
     * comes from Mtc_ImSessGetConvId when Mtc_ImDbGetImMsgTech is true and from
     * Mtc_ImSessGetContId otherwise. partpLstInfo is split without a null check, so it must not be
     * null.
     */
    @Override
    public String rcsImSessEstabU(Object cookie, String subject, String dispName, String partpLstInfo) {

        try {
            LogF.d(TAG,  " rcsImSessEstabU pcSubject encode 0: " + dispName);

            // A null or empty display name is passed on unencoded; the subject gets no such check
            // and is always encoded.
            if (dispName != null && !dispName.equals("")) {
                dispName = RcsURLEncoder.encode(dispName, "utf-8");
            }
            subject = RcsURLEncoder.encode(subject, "utf-8");

            LogF.d(TAG, " rcsImSessEstabU pcSubject encode 0: " + subject);

        } catch (Exception e) {
            e.printStackTrace();
            LogF.d(TAG, " rcsImSessEstabU exception");
        }

        // split drops trailing empty pieces: "13800000000;13900000000;" gives two numbers. An
        // empty string gives one empty entry, which is still formatted and added to the list.
        String[] pPartpLst = partpLstInfo.split(";");

        int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);

        for (int i = 0; i < pPartpLst.length; i++) {
            // Each number goes through formatPhone and then Rcs_UriFormatX before it is added.
            // Every method here that sends a member to the stack uses these same two steps.
            pPartpLst[i] = NumberUtils.formatPhone(pPartpLst[i]);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, RcsUri.Rcs_UriFormatX(pPartpLst[i], false));
        }

        // The participant list is passed by id. The session id returned here is only used to look
        // up the group chat id and for logging.
        int sessionId = MtcImSess.Mtc_ImSessEstabU(cookie, subject, dispName, dwPartpLstId);
        String conversationId;
        if (MtcImDb.Mtc_ImDbGetImMsgTech()) {
            conversationId = MtcImSess.Mtc_ImSessGetConvId(sessionId);
        } else {
            conversationId = MtcImSess.Mtc_ImSessGetContId(sessionId);
        }

        // The temporary list is deleted after both the session call and the id lookup, so its id
        // never leaves this method.
        MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);

        LogF.d(TAG,  " rcsImSessEstabU pcSubject: " + subject + " pcPartpList: " + partpLstInfo + " sessId: " + sessionId + " groupChatId: " + conversationId);
        return conversationId;
    }

    /**
     * Uses java.net.URLEncoder rather than RcsURLEncoder. If encoding throws, the exception is
     * only printed and the original name is passed to Mtc_ImCmccGrpAccept.
     */
    @Override
    public int rcsImSessAccept(int sessionId, String dispName) {

        try {
            dispName = URLEncoder.encode(dispName, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        int ret = MtcImCmcc.Mtc_ImCmccGrpAccept(sessionId, dispName);

        LogF.d(TAG,  "rcsImSessAccept  dwSessId: " + sessionId + " pcDispName: " + dispName + " ret: " + ret);

        return ret;
    }

    /**
     * Passes the reason code straight to the stack and returns its result unchanged after logging.
     */
    @Override
    public int rcsImSessReject(int sessionId, int dwReason) {

        int ret = MtcImSess.Mtc_ImSessReject(sessionId, dwReason);
        LogF.d(TAG,  "rcsImSessReject:  dwSessId: " + sessionId + " dwReason: " + dwReason + " ret: " + ret);
        return ret;
    }

    @Override
    public int rcsImSessLeave(int sessionId) {

        int ret = MtcImSess.Mtc_ImSessLeave(sessionId);

        LogF.d(TAG,  "rcsImSessLeave  dwSessId:" + sessionId + " ret: " + ret);

        return ret;
    }

    /**
     * Invites several members in one request. The list is built the same way as in rcsImSessEstabU
     * and deleted once Mtc_ImSessAddPartpU returns; partLstInfo must not be null.
     */
    @Override
    public int rcsImSessAddPartpU(int sessionId, String partLstInfo) {

        String[] PartLst = partLstInfo.split(";");

        int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);

        for (int i = 0; i < PartLst.length; i++) {
            PartLst[i] = NumberUtils.formatPhone(PartLst[i]);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, RcsUri.Rcs_UriFormatX(PartLst[i], false));
        }

        int ret = MtcImSess.Mtc_ImSessAddPartpU(sessionId, dwPartpLstId);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);

        LogF.d(TAG,  "rcsImSessAddPartpU:  dwSessId: " + sessionId + " pcPartpList: " + partLstInfo + " ret: " + ret);

        return ret;
    }

    /**
     * Removes one member. The logged pcUri is the normalized URI, not the caller's input.
     */
    @Override
    public int rcsImSessEplPartp(int sessionId, String peerUri) {
        peerUri = NumberUtils.formatPhone(peerUri);
        peerUri = RcsUri.Rcs_UriFormatX(peerUri, false);
        int ret = MtcImSess.Mtc_ImSessEplPartp(sessionId, peerUri);

        LogF.d(TAG, "rcsImSessEplPartp:  dwSessId: " + sessionId + " pcUri: " + peerUri + " ret: " + ret);
        return ret;
    }

    /**
     * Removes several members at once. The semicolon-separated numbers are loaded into a
     * participant list whose id is passed to Mtc_ImSessEplPartpU.
     */
    @Override
    public int rcsImSessEplPartU(int sessionId, String partLstInfo) {
        String[] PartLst = partLstInfo.split(";");
        int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < PartLst.length; i++) {
            PartLst[i] = NumberUtils.formatPhone(PartLst[i]);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, RcsUri.Rcs_UriFormatX(PartLst[i], false));
        }

        int ret = MtcImSess.Mtc_ImSessEplPartpU(sessionId, dwPartpLstId);

        LogF.d(TAG, "rcsImSessEplPartU:  dwSessId: " + sessionId + " pcPartpList: " + partLstInfo + " ret: " + ret);

        return ret;
    }

    @Override
    public boolean rcsImSessGetOffline(int sessionId) {
        return MtcImSess.Mtc_ImSessGetOffline(sessionId);
    }

    /**
     * Sends a message with an optional participant list and an at-type. dwPartpLstId stays 0 when
     * no list is built. That 0 is passed to the stack as the list id and also guards the delete
     * afterwards.
     */
    @Override
    public int rcsImSessMsgSendF(int sessId, Object cookie, String msg, int dwMsgType, String fontStyle, String partLstInfo, int dwAtType) {

        int dwPartpLstId = 0;
        if ((!TextUtils.isEmpty(partLstInfo))) {
            String[] partLst = partLstInfo.split(";");
            // A string made only of separators is not empty to TextUtils but splits to nothing:
            // ";;" yields a zero-length array, so no list is created and 0 is sent.
            if (partLst.length > 0) {
                dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);

                for (int i = 0; i < partLst.length; i++) {
                    partLst[i] = NumberUtils.formatPhone(partLst[i]);
                    MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, RcsUri.Rcs_UriFormatX(partLst[i], false));
                }

            }
        }

        int ret = MtcImSess.Mtc_ImSessMsgSendF(sessId, cookie, msg, dwMsgType, fontStyle, dwPartpLstId, dwAtType);

        // Deletes only a list this call created; when the id is 0 there is nothing to free.
        if (0 != dwPartpLstId) {
            MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);
        }

        LogF.d(TAG,  "rcsImSessMsgSendAt:  dwSessId: " + sessId + " pcMsg: " + msg + " ret: " + ret + " pcPartpList" + partLstInfo);
        return ret;
    }

    /**
     * Parses partLstInfo with the same empty and separator-only handling as rcsImSessMsgSendF. The
     * message itself goes out through Mtc_ImSessMsgSend with the caller's message type.
     */
    @Override
    public int rcsImSessMsgSend(int sessionId, Object cookie, String msg, int dwMsgType, String partLstInfo) {

        int dwPartpLstId = 0;
        if ((!TextUtils.isEmpty(partLstInfo))) {
            String[] partLst = partLstInfo.split(";");
            if (partLst.length > 0) {
                dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);

                for (int i = 0; i < partLst.length; i++) {
                    partLst[i] = NumberUtils.formatPhone(partLst[i]);
                    MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, RcsUri.Rcs_UriFormatX(partLst[i], false));
                }

            }
        }

        int ret = MtcImSess.Mtc_ImSessMsgSend(sessionId, cookie, msg, dwMsgType);

        if (0 != dwPartpLstId) {
            MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);
        }

        LogF.d(TAG,  "rcsImSessMsgSend:  dwSessId: " + sessionId + " pcMsg: " + msg + " ret: " + ret + " pcPartpList" + partLstInfo);
        return ret;
    }

    /**
     * Sends pcMsg with the fixed message type 15. The value that send returns is then used to ask
     * for the revoke message id, which is only logged; the caller gets the send result.
     */
    @Override
    public int rcsImSessMsgSendWithdraw(int sessId, Object zCookie, String pcMsg) {

        int ret = MtcImSess.Mtc_ImSessMsgSend(sessId, zCookie, pcMsg, 15);
        String msgid = MtcImSess.Mtc_ImSessGetRevokeMsgId(sessId, ret);
        LogF.d(TAG, "dev--rcsImSessMsgSendWithdraw:  dwSessId: " + sessId + " pcMsg: " + pcMsg + " id: " + ret + " msgId" + msgid);
        return ret;
    }

    /**
     * Delegates to rcsImSessMsgSendF with at-type 0, so list parsing and cleanup happen there; the
     * same return code is logged a second time here.
     */
    @Override
    public int rcsImSessMsgSendAt(int sessID, Object cookie, String msg, int dwMsgType, String fontStyle, String partLstInfo) {

        int ret = rcsImSessMsgSendF(sessID, cookie, msg, dwMsgType, fontStyle, partLstInfo, 0);

        LogF.d(TAG,  "rcsImSessMsgSendAt:  dwSessId: " + sessID + " pcMsg: " + msg + " ret: " + ret + " pcPartpList" + partLstInfo);

        return ret;
    }


    /**
     * Same as rcsImSessMsgSendAt, except the at-type passed to rcsImSessMsgSendF is 1.
     */
    @Override
    public int rcsImSessMsgSendAtAll(int sessID, Object cookie, String msg, int dwMsgType, String fontStyle, String partLstInfo) {

        int ret = rcsImSessMsgSendF(sessID, cookie, msg, dwMsgType, fontStyle, partLstInfo, 1);

        LogF.d(TAG,  "rcsImSessMsgSendAtAll:  dwSessId: " + sessID + " pcMsg: " + msg + " ret: " + ret);

        return ret;
    }


    /**
     * Sends to a single peer inside the session. The peer is logged before and after formatPhone,
     * so the two log lines show what normalization changed; Rcs_UriFormatX is then applied before
     * Mtc_ImSessMsgSendO.
     */
    @Override
    public int rcsImSessMsgSendO(int sessionId, Object cookie, String peerUri, String msg, int dwMsgType) {
        LogF.d(TAG, "j before rcsImPMsgSend pcUri:"+peerUri+" pcMsg:"+msg);
        peerUri = NumberUtils.formatPhone(peerUri);
        LogF.d(TAG, "j NumberUtils rcsImPMsgSend pcUri:"+peerUri+" pcMsg:"+msg);
        peerUri = RcsUri.Rcs_UriFormatX(peerUri, false);
        int ret = MtcImSess.Mtc_ImSessMsgSendO(sessionId, cookie, peerUri, msg, dwMsgType);
        LogF.d(TAG,  "rcsImSessMsgSend:  dwSessId: " + sessionId + " pcMsg: " + msg + " ret: " + ret + " pcPeerUri" + peerUri);
        return ret;
    }

    /**
     * Content type and content are looked up by message id alone through the CMCC group calls,
     * while the length getter below also needs the session id.
     */
    @Override
    public int rcsImSessMsgGetContentType(int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgGetContentType(msgId);
    }

    @Override
    public int rcsImSessMsgGetContentLen(int sessId, int msgId) {
        return MtcImSess.Mtc_ImSessMsgGetContentLen(sessId, msgId);
    }

    @Override
    public String rcsImSessMsgGetContent(int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgGetContent(msgId);
    }

    /**
     * Fills the caller's Bundle with the peer's name and URI under PPCNAME and PPCURI. Both keys
     * are written whatever the return code, and ret is handed back for the caller to check.
     */
    @Override
    public int rcsImSessMsgGetPartp(int msgId, Bundle data) {
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();

        int ret = MtcImCmcc.Mtc_ImCmccGrpPMsgGetPeerPartp(msgId, ppcName, ppcUri);

        // 如果为空直接push空
        data.putString("PPCNAME", ppcName.getValue());
        data.putString("PPCURI", ppcUri.getValue());

        return ret;
    }

    @Override
    public long rcsImSessMsgGetDateTime(int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgGetDateTime(msgId);
    }

    /**
     * Returns the raw string from the stack without decoding. rcsImCmccGrpGetGrpIdent below reads
     * the group identity by message id instead of session id.
     */
    @Override
    public String rcsImSessGetGrpChatId(int sessId) {
        return MtcImCmcc.Mtc_ImCmccGrpGetGrpChatId(sessId);
    }

    @Override
    public String rcsImSessGetGrpIdent(int sessId) {
        return MtcImCmcc.Mtc_ImCmccGrpGetGrpIdent(sessId);
    }

    @Override
    public String rcsImCmccGrpGetGrpIdent(int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpIdent(msgId);
    }

    /**
     * Forwards the geo message with the last argument fixed to true; none of its strings are
     * encoded, unlike in rcsImSessMsgSendGeoCoord.
     */
    @Override
    public int rcsImSessMsgSendGeoBoth(int sessId, Object cookie, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcLabel) {
        return MtcImSess.Mtc_ImSessMsgSendGeoBoth(sessId, cookie, pcFreeText, dLatitude, dLongitude, fRadius, pcLabel, true);
    }

    /**
     * Only pcSubject is URL-encoded before the coordinates are pushed through MtcGsGinfo; pcUri,
     * pcGrpChatId and pcLabel go through as given. If encoding fails, the subject stays raw.
     */
    @Override
    public int rcsImSessMsgSendGeoCoord(Object cookie, double dLatitude, double dLongitude, float fRadius, String pcSubject, String pcUri, String pcGrpChatId, String pcLabel) {
        try {
            pcSubject = URLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MtcGsGinfo.Mtc_GsGInfoPushCoordX(cookie, dLatitude, dLongitude, fRadius, pcSubject, pcUri, pcGrpChatId, pcLabel);

    }

    @Override
    public int rcsImSessMsgGetGInfoId(int sessId, int msgId) {
        return MtcImSess.Mtc_ImSessMsgGetGInfoId(sessId, msgId);
    }

    @Override
    public int rcsImSessDissolve(int sessId) {
        return MtcImSess.Mtc_ImSessDissolve(sessId);
    }

    /**
     * Encodes the new subject so that rcsImSessGetSubject can decode it. For example, "Team A" is
     * sent as "Team+A", and URLDecoder turns the plus back into a space.
     */
    @Override
    public int rcsImSessMdfySubject(int sessId, String pcSubject) {
        try {
            pcSubject = URLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int ret = MtcImSess.Mtc_ImSessMdfySubject(sessId, pcSubject);
        LogF.d(TAG, "rcsImSessMdfySubject dwSessId: " + sessId + " pcSubject: " + pcSubject + " ret:" + ret);

        return ret;
    }

    /**
     * Turns the new chairman's number into a URI before the request. The accept and reject methods
     * below act on the session id only.
     */
    @Override
    public int rcsImSessMdfyChairMan(int sessId, String pcUserUri) {
        pcUserUri = NumberUtils.formatPhone(pcUserUri);
        pcUserUri = RcsUri.Rcs_UriFormatX(pcUserUri, false);
        int ret = MtcImSess.Mtc_ImSessMdfyChairMan(sessId, pcUserUri);
        LogF.d(TAG, "rcsImSessMdfyChairMan dwSessId: " + sessId + " pcUri: " + pcUserUri);
        return ret;
    }

    @Override
    public int rcsImSessAcptMdfyChairMan(int sessId) {
        int ret = MtcImSess.Mtc_ImSessAcptMdfyChairMan(sessId);
        LogF.d(TAG, "rcsImSessAcptMdfyChairMan dwSessId: " + sessId);
        return ret;
    }

    @Override
    public int rcsImSessRjctMdfyChairMan(int sessId) {
        int ret = MtcImSess.Mtc_ImSessRjctMdfyChairMan(sessId);
        LogF.d(TAG, "rcsImSessRjctMdfyChairMan dwSessId: " + sessId);
        return ret;
    }

    @Override
    public int rcsImSessGetPartpLstId(int sessId) {
        return MtcImSess.Mtc_ImSessGetPartpLstId(sessId);
    }

    @Override
    public int rcsImSessGetPartpType(int sessId) {
        return MtcImSess.Mtc_ImSessGetPartpType(sessId);
    }

    /**
     * Reverses the encoding done by the subject setters. If decoding throws, for example on a
     * malformed percent sequence, the raw stack string is returned instead.
     */
    @Override
    public String rcsImSessGetSubject(int sessId) {
        String pcSubject = MtcImCmcc.Mtc_ImCmccGrpGetSubject(sessId);
        try {
            pcSubject = URLDecoder.decode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pcSubject;
    }
    /**
     * Reads a group message's conversation id by message id and returns it as the stack gives it.
     */
    @Override
    public String rcsImSessGetConvId(int msgId) {
        String pcConvId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetConvId(msgId);
        return pcConvId;
    }
    /**
     * Uses the same Bundle keys as rcsImSessMsgGetPartp, filled here with the session's
     * originating participant and written whatever the return code.
     */
    @Override
    public int rcsImSessGetOrigIdPartp(int sessId, Bundle data) {
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();

        int ret = MtcImCmcc.Mtc_ImCmccGrpGetOrigIdPartp(sessId, ppcName, ppcUri);

        data.putString("PPCNAME", ppcName.getValue());
        data.putString("PPCURI", ppcUri.getValue());

        return ret;
    }

    @Override
    public Object rcsImSessMsgGetCookie(int sessId, int msgId) {
        return MtcImSess.Mtc_ImSessMsgGetCookie(sessId, msgId);
    }

    @Override
    public String rcsImSessMsgGetImdnMsgId(int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgGetImdnMsgId(msgId);
    }

    @Override
    public int rcsImSessMsgGetImdnType(int sessId, int msgId) {
        return MtcImSess.Mtc_ImSessMsgGetImdnType(sessId, msgId);
    }

    @Override
    public String rcsImSessGetContId(int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgGetContId(msgId);
    }

    /**
     * Rejoins an existing group by conversation id and session identity, and returns the new
     * native session id. Both strings are encoded in one try block, so if dispName fails, subject
     * is left unencoded.
     */
    @Override
    public int rcsImSessReJoinG(Object cookie, String subject, String dispName, String conversationId, String pcSessIdentity, int version) {

        try {
            dispName = URLEncoder.encode(dispName, "utf-8");
            subject = URLEncoder.encode(subject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int sessionId = MtcImSess.Mtc_ImSessReJoinG(cookie, subject, dispName, conversationId, pcSessIdentity, version);

        LogF.d(TAG,  "rcsImSessReJoinG:  pcSubject: " + subject + " pcGroupChatId:" + conversationId + " pcSessIdentity:" + pcSessIdentity + " sessionId:" + sessionId + " version:" + version);
        return sessionId;
    }

    /**
     * Same encoding and logging as rcsImSessReJoinG, but calls Mtc_ImSessReJoinGEP.
     */
    @Override
    public int rcsImSessReJoinGEP(Object cookie, String subject, String dispName, String conversationId, String pcSessIdentity, int version) {

        try {
            dispName = URLEncoder.encode(dispName, "utf-8");
            subject = URLEncoder.encode(subject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int sessionId = MtcImSess.Mtc_ImSessReJoinGEP(cookie, subject, dispName,conversationId, pcSessIdentity, version);

        LogF.d(TAG,  "rcsImSessReJoinG:  pcSubject: " + subject + " pcGroupChatId:" + conversationId + " pcSessIdentity:" + pcSessIdentity + " sessionId:" + sessionId + " version:" + version);
        return sessionId;
    }

    @Override
    public Object rcsImSessGetCookie(int sessId) {
        return MtcImSess.Mtc_ImSessGetCookie(sessId);
    }

    /**
     * Single-member counterpart of rcsImSessAddPartpU. The number is normalized directly, with no
     * list to create or delete.
     */
    @Override
    public int rcsImSessAddPartp(int sessId, String peerUri) {
        peerUri = NumberUtils.formatPhone(peerUri);
        peerUri = RcsUri.Rcs_UriFormatX(peerUri, false);
        int ret = MtcImSess.Mtc_ImSessAddPartp(sessId, peerUri);
        LogF.d(TAG, "rcsImSessAddPartp  dwSessId: " + sessId + " pcUri: " + peerUri + " ret: " + ret);
        return ret;
    }

    @Override
    public long rcsImSessGetDateTime(int sessId) {
        return MtcImSess.Mtc_ImSessGetDateTime(sessId);
    }

    @Override
    public boolean rcsImSessGetIsFocus(int sessId) {
        return MtcImSess.Mtc_ImSessGetIsFocus(sessId);
    }

    @Override
    public int rcsImSessGetState(int sessId) {
        return MtcImSess.Mtc_ImSessGetState(sessId);
    }

    /**
     * Paired with rcsImSessGetDispName, which decodes the value read back. If encoding fails, the
     * name is sent unencoded.
     */
    @Override
    public int rcsImSessMdfyDispName(int sessionId, String dispName) {
        try {
            dispName = URLEncoder.encode(dispName, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int ret = MtcImSess.Mtc_ImSessMdfyDispName(sessionId, dispName);
        LogF.d(TAG, "rcsImSessMdfyDispName  dwSessId: " + " pcDispName: " + dispName + " ret: " + ret);
        return ret;
    }

    /**
     * Decodes the display name the stack returns; on failure the undecoded string is returned.
     */
    @Override
    public String rcsImSessGetDispName(int sessionId) {
        String dispName = MtcImCmcc.Mtc_ImCmccGrpGetDispName(sessionId);
        try {
            dispName = URLDecoder.decode(dispName, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dispName;
    }

    @Override
    public boolean rcsImSessGetOfflineIvt(int sessId) {
        return MtcImSess.Mtc_ImSessGetOfflineIvt(sessId);
    }

    @Override
    public boolean rcsImSessGetOfflineMsg(int sessId) {
        return MtcImSess.Mtc_ImSessGetOfflineMsg(sessId);
    }

    @Override
    public int rcsImSessGetSessType(int sessId) {
        int sessType = MtcImSess.Mtc_ImSessGetSessType(sessId);
        return sessType;
    }

    /**
     * Each indicator is read per message through the CMCC group calls and returned as the stack
     * reports it.
     */
    @Override
    public boolean rcsImSessMsgHasAtInd(int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgHasAtInd(msgId);
    }

    @Override
    public boolean rcsImSessMsgHasCcInd(int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgHasCcInd(msgId);
    }

    @Override
    public boolean rcsImSessMsgHasSilenceInd(int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgHasSilenceInd(msgId);
    }

    @Override
    public boolean rcsImSessMsgHasOffInd(int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgHasOffInd(msgId);
    }

    @Override
    public int rcsImSessGetVersionId(int sessId) {
        return MtcImSess.Mtc_ImSessGetVersionId(sessId);
    }

    @Override
    public int rcsImSessSetVersionId(int sessId, int version) {
        return MtcImSess.Mtc_ImSessSetVersionId(sessId, version);
    }

    /**
     * Offline message lists are read by index: the count bounds the entries that the ByIndex
     * getters address.
     */
    @Override
    public int rcsImOMsgGetMsgCount(int omsgLstId) {
        return MtcImOmsg.Mtc_ImOMsgGetMsgCount(omsgLstId);
    }

    @Override
    public int rcsImOMsgGetMsgTypeByIndex(int omsgLstId, int index) {
        return MtcImOmsg.Mtc_ImOMsgGetMsgTypeByIndex(omsgLstId, index);
    }

    @Override
    public int rcsImOMsgGetMsgIdByIndex(int omsgLstId, int index) {
        return MtcImOmsg.Mtc_ImOMsgGetMsgIdByIndex(omsgLstId, index);
    }

    @Override
    public String rcsImSessMsgGetFontInfo(int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgGetFontInfo(msgId);
    }

    @Override
    public int rcsImOMsgGetSessIdByIndex(int omsgLstId, int index) {
        return MtcImOmsg.Mtc_ImOMsgGetSessIdByIndex(omsgLstId, index);
    }

    /**
     * sessId is accepted for the interface but not used; the revoke result, ids and addresses here
     * are looked up by msgId alone.
     */
    @Override
    public short rcsImSessMsgGetRevokeResult(int sessId, int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgGetRevokeResult(msgId);
    }

    @Override
    public String rcsImSessMsgGetRevokeMsgId(int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgGetRevokeMsgId(msgId);
    }

    @Override
    public String rcsImSessMsgGetRevokeFromAddr(int sessId, int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgGetRevokeFromAddr(msgId);
    }

    @Override
    public String rcsImSessMsgGetRevokeToAddr(int sessId, int msgId) {
        return MtcImCmcc.Mtc_ImCmccGrpPMsgGetRevokeToAddr(msgId);
    }

    @Override
    public boolean rcsImSessGetEnterPriseGrpInd(int sessId) {
        return MtcImCmcc.Mtc_ImCmccGrpGetEnterPriseGrpInd(sessId);
    }

    @Override
    public boolean rcsImSessGetPartyGrpInd(int sessId) {
        return MtcImCmcc.Mtc_ImCmccGrpGetPartyGrpInd(sessId);
    }

    /**
     * This overload forwards the message id, group identity, sender and report-to address to
     * Mtc_ImdnSendDispG and returns its result. Its five-argument signature sets it apart from the
     * boolean rcsImSessGetPartyGrpInd.
     */
    @Override
    public int rcsImSessGetPartyGrpInd(int cookie, String msgId, String GrpIdentity, String fromUri, String reportTo) {
        return MtcImImdn.Mtc_ImdnSendDispG(cookie, msgId, GrpIdentity, fromUri, reportTo);
    }

}
