/*
 * Adapts the ILMsgWrapper calls to static calls on the MtcImLarge large-message library. Send
 * methods first resolve the target: the literal "@pc" becomes the PC identity read from MtcCliDb,
 * and any other value is passed through NumberUtils.formatPhone and then a URI formatter, either
 * MtcUri or RcsUri depending on the method. Each send hands over a type code and returns the
 * library's integer message id unchanged. Most sends also look up that message's IMDN id, but only
 * to log it. The getters take a message index and return one field of that message, and the only
 * shared state is the single instance from getInstance.
 */
package com.ixvono.core.juphoonwrapper.impl;

import android.os.Bundle;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcImLarge;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.ILMsgWrapper;
import com.ixvono.core.util.RcsUri;

/**
 * Keeps no per-call state, because every method delegates to static library calls. The instance
 * serves only as an ILMsgWrapper handle for callers.
 */
public class ZenrimexLMsgWrapper implements ILMsgWrapper {
    private static final String TAG = "ZenrimexLMsgWrapper";
    /**
     * Set on the first getInstance call and never cleared, so every caller shares one wrapper.
     */
    private static ZenrimexLMsgWrapper sZenrimexLoginInterface;

    /**
     * Private so that the only way to obtain an instance is getInstance.
     */
    private ZenrimexLMsgWrapper() {
    }

    public static ZenrimexLMsgWrapper getInstance() {
        // The instance is created on the first call, and each later call returns that same object.
        if (sZenrimexLoginInterface == null) {
            sZenrimexLoginInterface = new ZenrimexLMsgWrapper();
        }
        return sZenrimexLoginInterface;
    }

    /**
     * Sends with the fixed type code 14. Any failure value from Mtc_ImLMsgSend reaches the caller
     * unchanged, because nothing here checks the id.
     */
    @Override
    public int rcsImLMsgSendN(Object zCookie, String pcUri, String pcMsg) {
        String pcFormattedUri = null;
        // "@pc" is compared as the receiver so that a null pcUri does not throw at this check;
        // null goes to the else branch instead.
        if ("@pc".equals(pcUri)) {
            pcFormattedUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcFormattedUri = MtcUri.Mtc_UriFormatX(NumberUtils.formatPhone(pcUri), false);
        }

        int msgId = MtcImLarge.Mtc_ImLMsgSend(zCookie, pcFormattedUri, pcMsg, 14);
        // The IMDN id is fetched only for the log line and is not returned.
        String imdn = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId);
        LogF.d(TAG, "rcsImLMsgSendN:  pcUri: " + pcFormattedUri + " pcMsg: " + pcMsg + " msgId:" + imdn + " id:" + msgId);
        return msgId;
    }

    /**
     * Same resolve-send-log steps as rcsImLMsgSendN, but with the fixed type code 4.
     */
    @Override
    public int rcsImLMsgSend(Object zCookie, String pcUri, String pcMsg) {
        String pcFormattedUri = null;
        if ("@pc".equals(pcUri)) {
            pcFormattedUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcFormattedUri = MtcUri.Mtc_UriFormatX(NumberUtils.formatPhone(pcUri), false);
        }

        int msgId = MtcImLarge.Mtc_ImLMsgSend(zCookie, pcFormattedUri, pcMsg, 4);
        String imdn = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId);
        LogF.d(TAG, "rcsImLMsgSend:  pcUri: " + pcFormattedUri + " pcMsg: " + pcMsg + " msgId:" + imdn + " id:" + msgId);
        return msgId;
    }

    /**
     * Same as the fixed-code senders, except the caller chooses the type code, which is also
     * logged.
     */
    @Override
    public int rcsImLMsgSend(Object zCookie, String pcUri, String pcMsg, int textType) {
        String pcFormattedUri = null;
        if ("@pc".equals(pcUri)) {
            pcFormattedUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcFormattedUri = MtcUri.Mtc_UriFormatX(NumberUtils.formatPhone(pcUri), false);
        }
        int msgId = MtcImLarge.Mtc_ImLMsgSend(zCookie, pcFormattedUri, pcMsg, textType);
        String imdn = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId);
        LogF.d(TAG, "rcsImLMsgSend:  pcUri: " + pcFormattedUri + " pcMsg: " + pcMsg + " msgId:" + imdn + " id:" + msgId + "type:" + textType);
        return msgId;
    }


    @Override
    public int rcsImLMsgSendWithdraw(Object zCookie, String pcUri, String pcMsg) {
        String pcFormattedUri = null;
        if ("@pc".equals(pcUri)) {
            pcFormattedUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "bingle-j before rcsImPMsgSendWithdraw pcUri:" + pcUri + " pcMsg:" + pcMsg);
            pcUri = NumberUtils.formatPhone(pcUri);
            LogF.d(TAG, "bingle-j NumberUtils rcsImPMsgSendWithdraw pcUri:" + pcUri + " pcMsg:" + pcMsg);
            pcFormattedUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        }

        // A fixed type code is sent through the same Mtc_ImLMsgSend entry point as the other
        // senders.
        int textType = 17;
        int msgId = MtcImLarge.Mtc_ImLMsgSend(zCookie, pcFormattedUri, pcMsg, textType);
        String imdn = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId);
        LogF.d(TAG, "bingle-j rcsImPMsgSendWithdraw pcUri:" + pcFormattedUri + " pcMsg:" + pcMsg + " msgId: " + imdn + " id:" + msgId);
        return msgId;
    }

    @Override
    public int rcsImLMsgSendF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, boolean bBurn) {
        String pcFormattedUri = null;
        if ("@pc".equals(pcUri)) {
            pcFormattedUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcFormattedUri = MtcUri.Mtc_UriFormatX(NumberUtils.formatPhone(pcUri), false);
        }
        int msgId = MtcImLarge.Mtc_ImLMsgSendF(zCookie, pcFormattedUri, iPartpLstId, pcMsg, iMsgType, pcFontInfo, bBurn);
        String imdn = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId);
        LogF.d(TAG, "rcsImLMsgSend:  pcUri: " + pcFormattedUri + " pcMsg: " + pcMsg + "textSize:" + pcFontInfo + " msgId:" + imdn + " id:" + msgId);
        return msgId;
    }

    /**
     * Same steps as rcsImLMsgSend, with the fixed type code 11.
     */
    @Override
    public int rcsImLMsgSendR(Object zCookie, String pcUri, String pcMsg) {
        String pcFormattedUri = null;
        if ("@pc".equals(pcUri)) {
            pcFormattedUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcFormattedUri = MtcUri.Mtc_UriFormatX(NumberUtils.formatPhone(pcUri), false);
        }
        int msgId = MtcImLarge.Mtc_ImLMsgSend(zCookie, pcFormattedUri, pcMsg, 11);
        String imdn = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId);
        LogF.d(TAG, "rcsImLMsgSend:  pcUri: " + pcFormattedUri + " pcMsg: " + pcMsg + " msgId:" + imdn + " id:" + msgId);
        return msgId;
    }

    /**
     * Same steps as rcsImLMsgSend, with the fixed type code 16.
     */
    @Override
    public int rcsImLMsgSendCashR(Object zCookie, String pcUri, String pcMsg) {
        String pcFormattedUri = null;
        if ("@pc".equals(pcUri)) {
            pcFormattedUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcFormattedUri = MtcUri.Mtc_UriFormatX(NumberUtils.formatPhone(pcUri), false);
        }
        int msgId = MtcImLarge.Mtc_ImLMsgSend(zCookie, pcFormattedUri, pcMsg, 16);
        String imdn = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId);
        LogF.d(TAG, "rcsImLMsgSendN:  pcUri: " + pcFormattedUri + " pcMsg: " + pcMsg + " msgId:" + imdn + " id:" + msgId);
        return msgId;
    }

    /**
     * Same steps as rcsImLMsgSend, with the fixed type code 12.
     */
    @Override
    public int rcsImLMsgSendD(Object zCookie, String pcUri, String pcMsg) {
        String pcFormattedUri = null;
        if ("@pc".equals(pcUri)) {
            pcFormattedUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcFormattedUri = MtcUri.Mtc_UriFormatX(NumberUtils.formatPhone(pcUri), false);
        }
        int msgId = MtcImLarge.Mtc_ImLMsgSend(zCookie, pcFormattedUri, pcMsg, 12);
        String imdn = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId);
        LogF.d(TAG, "rcsImLMsgSend:  pcUri: " + pcFormattedUri + " pcMsg: " + pcMsg + " msgId:" + imdn + " id:" + msgId);
        return msgId;
    }

    /**
     * Ignores all arguments and returns -1 without calling the library.
     */
    @Override
    public int rcsImLMsgSendExvcard(Object zCookie, String pcUri, String pcMsg) {
        // exvCard sending is not supported
        return -1;
    }


    /**
     * @param zCookie    : 消息的附加信息。
     * @param pcMsg      : 消息内容。
     * @param fromUri    : 消息的发送方。
     * @param toUri      : 消息的接收方。
     * @param dateTime   : 消息时间。
     * @param spamReason : 垃圾消息类型。
     * @return 返回消息的索引
     */
    @Override
    public int rcsImLMsgSendS(Object zCookie, String pcMsg, String fromUri, String toUri, long dateTime, int spamReason) {
        // fromUri is checked first. If both sides are "@pc", only fromUri is replaced by the PC
        // identity, and toUri goes through formatPhone and RcsUri like any number. If neither side
        // is "@pc", both are formatted with RcsUri.
        if ("@pc".equals(fromUri)) {
            fromUri = MtcCliDb.Mtc_CliDbGetPcImpu();
            toUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(toUri), false);
        } else if ("@pc".equals(toUri)) {
            toUri = MtcCliDb.Mtc_CliDbGetPcImpu();
            fromUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(fromUri), false);
        } else {
            fromUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(fromUri), false);
            toUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(toUri), false);
        }

        // Sends with the fixed type code 4 plus the timestamp and spam reason. Unlike most
        // senders, there is no IMDN lookup or logging.
        int msgId = MtcImLarge.Mtc_ImLMsgSendST(zCookie, pcMsg, 4, fromUri, toUri, dateTime, spamReason);
        return msgId;
    }

    /**
     * A direct pass-through to the library, keyed by the message index.
     */
    @Override
    public boolean rcsImLMsgHasSpamInd(int iMsgId) {
        return MtcImLarge.Mtc_ImLMsgHasSpamInd(iMsgId);
    }

    @Override
    public int rcsImLMsgSendB(Object zCookie, String pcUri, String pcMsg) {
        String pcFormattedUri = MtcUri.Mtc_UriFormatX(NumberUtils.formatPhone(pcUri), false);
        int msgId = MtcImLarge.Mtc_ImLMsgSendB(zCookie, pcFormattedUri, pcMsg, 4);
        LogF.d(TAG, "rcsImLMsgSendB:  pcUri: " + pcFormattedUri + " pcMsg: " + pcMsg + " msgId: " + msgId);
        return msgId;
    }

    @Override
    public int rcsImLMsgSendU(Object zCookie, String pcPartpList, String pcMsg, int textType) {
        // Splits on ";" using String.split, so trailing empty entries are dropped. For example,
        // "a;b;" yields two participants. An empty string yields one empty entry, and a null list
        // throws here.
        String[] partpList = pcPartpList.split(";");
        // Each entry is normalized, formatted with MtcUri and added with a null display name.
        int partpListId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < partpList.length; i++) {
            partpList[i] = NumberUtils.formatPhone(partpList[i]);
            MtcPartp.Mtc_PartpLstAddPartp(partpListId, null, MtcUri.Mtc_UriFormatX(partpList[i], false));
        }
        int msgId = MtcImLarge.Mtc_ImLMsgSendU(zCookie, partpListId, pcMsg, textType);
        // The temporary list is deleted only after the send call has returned, so it is not kept
        // between calls.
        MtcPartp.Mtc_PartpLstDelete(partpListId);
        LogF.d(TAG, "rcsImLMsgSendU:  pcPartpList: " + pcPartpList + " pcMsg: " + pcMsg + " msgId:" + msgId);
        return msgId;
    }

    @Override
    public int rcsImLMsgSendP(Object zCookie, String pcUri, String pcMsg) {
        int textType = 4;
        int msgId = MtcImLarge.Mtc_ImLMsgSendP(zCookie, pcUri, pcMsg, textType);
        LogF.d(TAG, "rcsImLMsgSendP:  pcUri: " + pcUri + " pcMsg:" + pcMsg);
        return msgId;
    }

    /**
     * This getter and the ones that follow forward the index straight to the matching MtcImLarge
     * accessor and return its result unchanged.
     */
    @Override
    public int rcsImLMsgGetContentType(int dwMsgId) {
        return MtcImLarge.Mtc_ImLMsgGetContentType(dwMsgId);
    }

    @Override
    public String rcsImLMsgGetImdnMsgId(int dwMsgId) {
        return MtcImLarge.Mtc_ImLMsgGetImdnMsgId(dwMsgId);
    }

    @Override
    public int rcsImLMsgGetImdnType(int dwMsgId) {
        return MtcImLarge.Mtc_ImLMsgGetImdnType(dwMsgId);
    }

    @Override
    public String rcsImLMsgGetContent(int dwMsgId) {
        return MtcImLarge.Mtc_ImLMsgGetContent(dwMsgId);
    }

    @Override
    public boolean rcsImLMsgHasBurnInd(int dwMsgId) {
        return MtcImLarge.Mtc_ImLMsgHasBurnInd(dwMsgId);
    }

    @Override
    public boolean rcsImLMsgHasPubInd(int dwMsgId) {
        return MtcImLarge.Mtc_ImLMsgHasPubInd(dwMsgId);
    }

    @Override
    public int rcsImLMsgGetBurnTimeLen(int dwMsgId) {
        return MtcImLarge.Mtc_ImLMsgGetBurnTimeLen(dwMsgId);
    }

    /**
     * The library fills the two MtcString out-parameters, and their values are copied into the
     * caller's Bundle under "PPCNAME" and "PPCURI". The bundle must be non-null. The keys are
     * written whatever val the call returns, so callers should check val before trusting them.
     */
    @Override
    public int rcsImLMsgGetPartp(int dwMsgId, Bundle pbundle) {
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();

        int val = MtcImLarge.Mtc_ImLMsgGetPartp(dwMsgId, ppcName, ppcUri);
        String name = ppcName.getValue();
        String uri = ppcUri.getValue();
        pbundle.putString("PPCNAME", name);
        pbundle.putString("PPCURI", uri);
        LogF.d(TAG, " rcsImLMsgGetPartp:  dwMsgId: " + dwMsgId + " name: " + name
                + " uri:" + uri);
        return val;
    }

    /**
     * Returns the library's timestamp for the message without any unit conversion.
     */
    @Override
    public long rcsImLMsgGetDateTime(int dwMsgId) {
        return MtcImLarge.Mtc_ImLMsgGetDateTime(dwMsgId);
    }

    /**
     * Returns the cookie object stored with the message. The zCookie parameter of the send methods
     * is handed to the library without any processing.
     */
    @Override
    public Object rcsImLMsgGetCookie(int dwMsgId) {

        return MtcImLarge.Mtc_ImLMsgGetCookie(dwMsgId);
    }

    /**
     * 判断该消息是否静默
     *
     * @param iMsgId : 消息索引。
     * @return 返回 true 则为静默消息
     */
    @Override
    public boolean rcsImLMsgHasSilenceInd(int iMsgId) {
        // A direct pass-through to the library.
        return MtcImLarge.Mtc_ImLMsgHasSilenceInd(iMsgId);
    }

    /**
     * 判断该消息是否为 1v1 消息
     *
     * @param iMsgId : 消息索引。
     * @return 返回 true 则为 1v1 消息。
     */
    @Override
    public boolean rcsImLMsgHasDirectInd(int iMsgId) {
        return MtcImLarge.Mtc_ImLMsgHasDirectInd(iMsgId);
    }

    /**
     * 判断该消息是否为组群回执
     *
     * @param iMsgId : 消息索引。
     * @return 返回 true 则为组群回执
     */
    @Override
    public boolean rcsImLMsgHasCcInd(int iMsgId) {
        return MtcImLarge.Mtc_ImLMsgHasCcInd(iMsgId);
    }

    /**
     * 判断该消息是否为离线消息
     *
     * @param iMsgId : 消息索引。
     * @return 返回 true 则为离线消息
     */
    @Override
    public boolean rcsImLMsgHasOffInd(int iMsgId) {
        return MtcImLarge.Mtc_ImLMsgHasOffInd(iMsgId);
    }

    /**
     * 获取消息展示字体样式
     *
     * @param iMsgId : 消息索引。
     * @return 返回消息展示字体样式
     */
    @Override
    public String rcsImLMsgGetFontInfo(int iMsgId) {
        return MtcImLarge.Mtc_ImLMsgGetFontInfo(iMsgId);
    }


    /**
     * 获取撤回消息 的成功失败标识
     *
     * @param iMsgId : 消息索引。
     * @return 返回撤回结果标识
     */
    @Override
    public short rcsImLMsgGetRevokeResult(int iMsgId) {
        // Returns the library's short flag unchanged; no success or failure mapping is applied
        // here.
        return MtcImLarge.Mtc_ImLMsgGetRevokeResult(iMsgId);
    }

    /**
     * 返回撤回消息的 id
     *
     * @param iMsgId : 消息索引。
     * @return 返回撤回消息的 id
     */
    @Override
    public String rcsImLMsgGetRevokeMsgId(int iMsgId) {
        return MtcImLarge.Mtc_ImLMsgGetRevokeMsgId(iMsgId);
    }

    /**
     * 返回撤回消息的发送方地址
     *
     * @param iMsgId : 消息索引。
     * @return 返回撤回消息的发送方地址
     */
    @Override
    public String rcsImLMsgGetRevokeFromAddr(int iMsgId) {
        return MtcImLarge.Mtc_ImLMsgGetRevokeFromAddr(iMsgId);
    }

    /**
     * 返回撤回消息的接收方地址
     *
     * @param iMsgId : 消息索引。
     * @return 返回撤回消息的接收方地址
     */
    @Override
    public String rcsImLMsgGetRevokeToAddr(int iMsgId) {
        return MtcImLarge.Mtc_ImLMsgGetRevokeToAddr(iMsgId);
    }

    /**
     * 获取 此消息所对应的 会话ID
     *
     * @param iMsgId : 消息索引。
     * @return 返回此消息所对应的会话ID
     */
    @Override
    public String rcsImLMsgGetConvId(int iMsgId) {
        return MtcImLarge.Mtc_ImLMsgGetConvId(iMsgId);
    }

    /**
     * 获取 此消息所对应的 contribution ID
     *
     * @param iMsgId : 消息索引。
     * @return 返回此消息所对应的 contribution ID
     */
    @Override
    public String rcsImLMsgGetContId(int iMsgId) {
        // A direct pass-through, like rcsImLMsgGetConvId above.
        return MtcImLarge.Mtc_ImLMsgGetContId(iMsgId);
    }
}
