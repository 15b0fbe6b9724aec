/*
 * Forwards each IPMsgWrapper call to a static function of MtcIm, MtcCli or MtcPartp, through one
 * shared instance handed out by getInstance. Most send methods first turn the caller's address
 * into a URI. The literal "@pc" becomes the value of Mtc_CliDbGetPcImpu, and other values go
 * through NumberUtils.formatPhone and then RcsUri.Rcs_UriFormatX, though a few senders skip the
 * "@pc" case or all formatting. Multi-recipient senders split a semicolon-separated string, fill a
 * temporary participant list, send with its id, then delete it. Send results come back unchanged,
 * and several senders feed them to Mtc_ImPMsgGetImdnMsgId as the same kind of message id the
 * getters take.
 */
package com.ixvono.core.juphoonwrapper.impl;

import android.os.Bundle;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcIm;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.IPMsgWrapper;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.RcsUri;

import java.util.ArrayList;
import java.util.List;

public class ZenrimexPMsgWrapper implements IPMsgWrapper {

    private static final String TAG = "ZenrimexPMsgWrapper";

    /**
     * Private, so the only instance is the one built by getInstance.
     */
    private ZenrimexPMsgWrapper() {
    }

    /**
     * Stays null until the first getInstance call creates it, then holds that object for every
     * later call.
     */
    private static ZenrimexPMsgWrapper sZenrimexPMsgWrapper;

    public static ZenrimexPMsgWrapper getInstance() {
        if (sZenrimexPMsgWrapper == null) {
            sZenrimexPMsgWrapper = new ZenrimexPMsgWrapper();
        }
        return sZenrimexPMsgWrapper;
    }

    /**
     * Sends pcMsg to one recipient and returns the int from Mtc_ImPMsgSend unchanged, with false
     * and true as its two fixed flags.
     */
    @Override
    public int rcsImPMsgSend(Object zCookie, String pcUri, String pcMsg) {
        String uri = pcUri;
        int ret = 0;
        String msgId = "";

        // Exact, case-sensitive match, so "@PC" or " @pc" take the phone path. Calling equals on
        // the literal also sends a null uri to the else branch instead of throwing here.
        if ("@pc".equals(uri)) {
            uri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg);
            // Formatting must come before Rcs_UriFormatX, so the URI is built from the normalized
            // number rather than the raw input.
            uri = NumberUtils.formatPhone(uri);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg);
            uri = RcsUri.Rcs_UriFormatX(uri, false);
        }
        ret = MtcIm.Mtc_ImPMsgSend(zCookie, uri, pcMsg, false, true);
        // The send result is used as a message id to look up its Imdn message id, which is only
        // written to the log.
        msgId = MtcIm.Mtc_ImPMsgGetImdnMsgId(ret);
        LogF.d(TAG, "j rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg + " msgId: " + msgId + " id:"
                + ret);
        return ret;
    }

    /**
     * Same address handling as rcsImPMsgSend, but sends through Mtc_ImPMsgSendN with 24 as the
     * last argument. rcsImPMsgSendN, rcsImPMsgSendOA and rcsImPMsgSendCashR call the same function
     * with 22, 23 and 25, and that value is the only difference in what the four send.
     */
    @Override
    public int rcsImPMsgSendWithdraw(Object zCookie, String pcUri, String pcMsg) {
        String uri = pcUri;
        int ret = 0;
        String msgId = "";

        if ("@pc".equals(uri)) {
            uri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "bingle-j before rcsImPMsgSendWithdraw pcUri:" + uri + " pcMsg:" + pcMsg);
            uri = NumberUtils.formatPhone(uri);
            LogF.d(TAG, "bingle-j NumberUtils rcsImPMsgSendWithdraw pcUri:" + uri + " pcMsg:" + pcMsg);
            uri = RcsUri.Rcs_UriFormatX(uri, false);
        }
        ret = MtcIm.Mtc_ImPMsgSendN(zCookie, uri, pcMsg, 24);
        msgId = MtcIm.Mtc_ImPMsgGetImdnMsgId(ret);
        LogF.d(TAG, "bingle-j rcsImPMsgSendWithdraw pcUri:" + uri + " pcMsg:" + pcMsg + " msgId: " + msgId + " id:"
                + ret);
        return ret;
    }

    /**
     * Passes 22 to Mtc_ImPMsgSendN. Its log lines carry the rcsImPMsgSend label, so in the log its
     * entries look like those of rcsImPMsgSend.
     */
    @Override
    public int rcsImPMsgSendN(Object zCookie, String pcUri, String pcMsg) {
        String uri = pcUri;
        int ret = 0;
        String msgId = "";

        if ("@pc".equals(uri)) {
            uri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg);
            uri = NumberUtils.formatPhone(uri);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg);
            uri = RcsUri.Rcs_UriFormatX(uri, false);
        }
        ret = MtcIm.Mtc_ImPMsgSendN(zCookie, uri, pcMsg, 22);
        msgId = MtcIm.Mtc_ImPMsgGetImdnMsgId(ret);
        LogF.d(TAG, "j rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg + " msgId: " + msgId + " id:"
                + ret);
        return ret;
    }

    /**
     * Plain pass-through that returns MtcCli's int untouched; it takes no address and touches no
     * message.
     */
    @Override
    public int rcsCliNetUnavailable() {
        return MtcCli.Mtc_CliNetUnavailable();
    }

    /**
     * Sends the pcMsgXml body through Mtc_ImPMsgSendR, which takes no flags. Address handling and
     * the Imdn id lookup for logging match rcsImPMsgSend.
     */
    @Override
    public int rcsImPMsgSendR(Object zCookie, String pcUri, String pcMsgXml) {
        String uri = pcUri;
        int ret = 0;
        String msgId = "";

        if ("@pc".equals(uri)) {
            uri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSendR pcUri:" + uri + " pcMsg:" + pcMsgXml);
            uri = NumberUtils.formatPhone(uri);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSendR pcUri:" + uri + " pcMsg:" + pcMsgXml);
            uri = RcsUri.Rcs_UriFormatX(uri, false);
        }
        ret = MtcIm.Mtc_ImPMsgSendR(zCookie, uri, pcMsgXml);
        msgId = MtcIm.Mtc_ImPMsgGetImdnMsgId(ret);
        LogF.d(TAG, "j rcsImPMsgSendR pcUri:" + uri + " pcMsg:" + pcMsgXml + " msgId: " + msgId + " id:"
                + ret);
        return ret;
    }

    /**
     * Passes 25 to Mtc_ImPMsgSendN; everything else, log labels included, matches rcsImPMsgSendN.
     */
    @Override
    public int rcsImPMsgSendCashR(Object zCookie, String pcUri, String pcMsg) {

        String uri = pcUri;
        int ret = 0;
        String msgId = "";

        if ("@pc".equals(uri)) {
            uri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg);
            uri = NumberUtils.formatPhone(uri);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg);
            uri = RcsUri.Rcs_UriFormatX(uri, false);
        }
        ret = MtcIm.Mtc_ImPMsgSendN(zCookie, uri, pcMsg, 25);

        msgId = MtcIm.Mtc_ImPMsgGetImdnMsgId(ret);
        LogF.d(TAG, "j rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg + " msgId: " + msgId + " id:"
                + ret);
        return ret;
    }
    /**
     * Same steps as rcsImPMsgSendR, but the body goes to Mtc_ImPMsgSendD.
     */
    @Override
    public int rcsImPMsgSendD(Object zCookie, String pcUri, String pcMsgXml) {
        String uri = pcUri;
        int ret = 0;
        String msgId = "";

        if ("@pc".equals(uri)) {
            uri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSendD pcUri:" + uri + " pcMsg:" + pcMsgXml);
            uri = NumberUtils.formatPhone(uri);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSendD pcUri:" + uri + " pcMsg:" + pcMsgXml);
            uri = RcsUri.Rcs_UriFormatX(uri, false);
        }
        ret = MtcIm.Mtc_ImPMsgSendD(zCookie, uri, pcMsgXml);
        msgId = MtcIm.Mtc_ImPMsgGetImdnMsgId(ret);
        LogF.d(TAG, "j rcsImPMsgSendD pcUri:" + uri + " pcMsg:" + pcMsgXml + " msgId: " + msgId + " id:"
                + ret);
        return ret;
    }

    @Override
    public int rcsImPMsgSendExvcard(Object zCookie, String pcUri, String pcMsgXml) {
        String uri = pcUri;
        int ret = 0;
        String msgId = "";

        LogF.d(TAG, "j before rcsImPMsgSendExvcard pcUri:" + uri + " pcMsg:" + pcMsgXml);
        uri = NumberUtils.formatPhone(uri);
        LogF.d(TAG, "j NumberUtils rcsImPMsgSendExvcard pcUri:" + uri + " pcMsg:" + pcMsgXml);
        uri = RcsUri.Rcs_UriFormatX(uri, false);
        ret = MtcIm.Mtc_ImPMsgSendExvcard(zCookie, uri, pcMsgXml);
        msgId = MtcIm.Mtc_ImPMsgGetImdnMsgId(ret);
        LogF.d(TAG, "j rcsImPMsgSendExvcard pcUri:" + uri + " pcMsg:" + pcMsgXml + " msgId: "
                + msgId + " id:" + ret);
        return ret;
    }

    /**
     * Sends one body to several recipients given as a semicolon-separated string. For example,
     * "a;b" gives two participants, and because split drops trailing empty entries, "a;b;" also
     * gives two. Participants keep the input order, unlike rcsImPMsgSendU. A null pcPartpList
     * throws NullPointerException at split.
     */
    @Override
    public int rcsImPMsgSendDU(Object zCookie, String pcPartpList, String pcMsgXml) {
        String parts[] = null;
        int dwPartpLstId = -1;

        LogF.d(TAG, "j rcsImPMsgSendDU pcPartpList begin:" + pcPartpList + " pcMsgXml:" + pcMsgXml);
        parts = pcPartpList.split(";");
        // Creates the temporary participant list. Its id is used by each add and by the send, so
        // the list has to exist until Mtc_ImPMsgSendDU returns, which is why deletion comes after
        // the send. Every list in this class is created with the same argument 2.
        dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = NumberUtils.formatPhone(parts[i]);

            parts[i] = RcsUri.Rcs_UriFormatX(parts[i], false);
            LogF.d(TAG, "j rcsImPMsgSendDU pcPartpList: parts" + i + " " + parts[i]);
            // The display name is null; only the formatted URI is added for each entry.
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, parts[i]);
        }
        int ret = MtcIm.Mtc_ImPMsgSendDU(zCookie, dwPartpLstId, pcMsgXml);
        // Frees the list once the send has used it; the id is not kept past this point.
        MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);

        // Read after the send only for the log line; it does not change the return value.
        String textUri = MtcImDb.Mtc_ImDbGetMultiTextUri();
        LogF.d(TAG, "j rcsImPMsgSendDU pcPartpList end : " + pcPartpList + " pcMsgXml: " + pcMsgXml
                + " textUri: " + textUri);
        return ret;
    }

    // --------------------------------------------------------------------------------
    // 函数名: rcsImPMsgSendS
    // 函数描述: 类似rcsImPMsgSend，以发送方和接收方代替pcUri
    // pcFromUri:发送方
    // pcToUri:接收方
    // ---------------------------------------------------------------------------------
    @Override
    public int rcsImPMsgSendS(Object zCookie, String pcMsg, int type, String pcFromUri, String pcToUri,
                              long zDate, int spamType) {
        // Unlike the other senders, both ends are given and resolved independently, so "@pc" can
        // be the sender while the recipient is a phone number. type, zDate and spamType go to
        // Mtc_ImPMsgSendST unchanged, and nothing is logged.
        String to = pcToUri;
        String from = pcFromUri;
        int ret = 0;

        // Each side that is "@pc" is replaced with the PC identity. Any other value is normalized
        // as a phone number and then turned into a URI.
        if ("@pc".equals(pcFromUri)) {
            from = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            from = NumberUtils.formatPhone(from);
            from = RcsUri.Rcs_UriFormatX(from, false);
        }
        if ("@pc".equals(pcToUri)) {
            to = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            to = NumberUtils.formatPhone(to);
            to = RcsUri.Rcs_UriFormatX(to, false);
        }
        ret = MtcIm.Mtc_ImPMsgSendST(zCookie, pcMsg, type, from, to, zDate, spamType);
        return ret;
    }

    /**
     * Like the other Has getters, this passes the id to MtcIm and returns its boolean directly,
     * with no logging or checks.
     */
    @Override
    public boolean rcsImPMsgHasSpamInd(int iMsgId) {
        return MtcIm.Mtc_ImPMsgHasSpamInd(iMsgId);
    }

    @Override
    public boolean rcsImPMsgHasCallComposerInd(int iMsgId) {
        return MtcIm.Mtc_ImPMsgHasCallComposerInd(iMsgId);
    }

    /**
     * Logs the raw pcUri and body before any formatting, then sends with Mtc_ImPMsgSendC and a
     * fixed true flag. The int named msgId is returned unchanged.
     */
    @Override
    public int rcsImPMsgSendC(Object zCookie, String pcUri, String pcMsgXml) {
        LogF.d(TAG, "rcsImPMsgSendC  pcUri: " + pcUri + " pcMsgXml: " + pcMsgXml);
        String uri = pcUri;
        int msgId = 0;
        if ("@pc".equals(pcUri)) {
            uri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            uri = NumberUtils.formatPhone(uri);
            uri = RcsUri.Rcs_UriFormatX(uri, false);
        }
        msgId = MtcIm.Mtc_ImPMsgSendC(zCookie, uri, pcMsgXml, true);

        return msgId;
    }

    /**
     * Multi-recipient form of rcsImPMsgSendC. It uses the same split, format and list lifecycle as
     * rcsImPMsgSendDU, with no reordering, and deletes the list right after Mtc_ImPMsgSendCU.
     */
    @Override
    public int rcsImPMsgSendCU(Object zCookie, String pcPartpList, String pcMsgXml) {
        LogF.d(TAG, "rcsImPMsgSendCU  pcPartpList: " + pcPartpList + " pcMsgXml: " + pcMsgXml);
        String parts[] = pcPartpList.split(";");
        int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = NumberUtils.formatPhone(parts[i]);
            parts[i] = RcsUri.Rcs_UriFormatX(parts[i], false);
            LogF.d(TAG, "j rcsImPMsgSendU pcPartpList: parts" + i + " " + parts[i]);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, parts[i]);
        }
        int ret = MtcIm.Mtc_ImPMsgSendCU(zCookie, dwPartpLstId, pcMsgXml, true);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);
        return ret;
    }

    /**
     * Sends text to several recipients, but first moves any entry that, after formatting, equals
     * the local user name to the front. For example, "111;222;333" with user name "222" yields
     * 222, 111, 333. Each match is inserted at index 0, so with two matches the later one ends up
     * first.
     */
    @Override
    public int rcsImPMsgSendU(Object zCookie, String pcPartpList, String pcMsg) {
        String parts[] = null;
        int dwPartpLstId = -1;

        LogF.d(TAG, "j rcsImPMsgSendU pcPartpList begin:" + pcPartpList + " pcMsg:" + pcMsg);

        List<String> numberList = new ArrayList<String>();
        parts = pcPartpList.split(";");
        dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        int len = parts.length;
        for (int i = 0; i < len; i++) {
            parts[i] = NumberUtils.formatPhone(parts[i]);
            // The comparison runs on the formatPhone output, and getUserName is read again for
            // every entry.
            if (parts[i].equals(RcsCliDb.getUserName())) {
                numberList.add(0, parts[i]);
            } else {
                numberList.add(parts[i]);
            }
        }
        // Same count as the split result, since every part is added exactly once in the loop
        // above.
        len = numberList.size();
        for (int i = 0; i < len; i++) {
            String number = numberList.get(i);
            // URI formatting happens in this second pass, after the reordering, so the user-name
            // check above compares phone numbers and not URIs.
            number = RcsUri.Rcs_UriFormatX(number, false);
            LogF.d(TAG, "j rcsImPMsgSendU pcPartpList: parts" + i + " " + number);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, number);
        }

        // Passes the same fixed false, true pair that rcsImPMsgSend passes to Mtc_ImPMsgSend.
        int ret = MtcIm.Mtc_ImPMsgSendU(zCookie, dwPartpLstId, pcMsg, false, true);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);

        // 文本会话URI
        String textUri = MtcImDb.Mtc_ImDbGetMultiTextUri();
        LogF.d(TAG,
                "j rcsImPMsgSendU pcPartpList end : " + pcPartpList + " pcMsg: " + pcMsg + " textUri: "
                        + textUri);
        return ret;
    }

    /**
     * Same reordering and list lifecycle as rcsImPMsgSendU, but the caller's type goes to
     * Mtc_ImPMsgSendUN. Only the last log line uses the rcsImPMsgSendUN label; the earlier ones
     * reuse rcsImPMsgSendU.
     */
    @Override
    public int rcsImPMsgSendUN(Object zCookie, String pcPartpList, String pcMsg, int type) {
        String parts[] = null;
        int dwPartpLstId = -1;

        LogF.d(TAG, "j rcsImPMsgSendU pcPartpList begin:" + pcPartpList + " pcMsg:" + pcMsg);

        List<String> numberList = new ArrayList<String>();
        parts = pcPartpList.split(";");
        dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        int len = parts.length;
        for (int i = 0; i < len; i++) {
            parts[i] = NumberUtils.formatPhone(parts[i]);
            if (parts[i].equals(RcsCliDb.getUserName())) {
                numberList.add(0, parts[i]);
            } else {
                numberList.add(parts[i]);
            }
        }
        len = numberList.size();
        for (int i = 0; i < len; i++) {
            String number = numberList.get(i);
            number = RcsUri.Rcs_UriFormatX(number, false);
            LogF.d(TAG, "j rcsImPMsgSendU pcPartpList: parts" + i + " " + number);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, number);
        }

        int ret = MtcIm.Mtc_ImPMsgSendUN(zCookie, dwPartpLstId, pcMsg, type);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);

        // 文本会话URI
        String textUri = MtcImDb.Mtc_ImDbGetMultiTextUri();
        LogF.d(TAG,
                "j rcsImPMsgSendUN pcPartpList end : " + pcPartpList + " pcMsg: " + pcMsg + " textUri: "
                        + textUri);
        return ret;
    }

    @Override
    public int rcsImPMsgSendP(Object zCookie, String pcUri, String pcMsg) {
        int msgId = MtcIm.Mtc_ImPMsgSendP(zCookie, pcUri, pcMsg, true);
        LogF.d(TAG, "rcsImPMsgSendP  pcUri:  pcMsg: " + pcMsg + " msgId: " + msgId);
        return msgId;
    }

    /**
     * Also sends pcUri unformatted, with three false flags and one true. The log line omits the
     * returned int.
     */
    @Override
    public int rcsImPMsgSendX(Object zCookie, String pcUri, String pcMsg) {
        int msgId = MtcIm.Mtc_ImPMsgSendX(zCookie, pcUri, pcMsg, false, false, false, true);
        LogF.d(TAG, " rcsImPMsgSendX:  pcUri: " + pcUri + " pcMsg: " + pcMsg);
        return msgId;
    }

    /**
     * Despite the local's name, the value returned is the content type MtcIm reports for dwMsgId,
     * not a message id.
     */
    @Override
    public int rcsImPMsgGetContentType(int dwMsgId) {
        int msgId = MtcIm.Mtc_ImPMsgGetContentType(dwMsgId);
        LogF.d(TAG, " rcsImPMsgGetContentType:  dwMsgId: " + dwMsgId);
        return msgId;
    }

    /**
     * As above, the int named msgId holds the content length for dwMsgId.
     */
    @Override
    public int rcsImPMsgGetContentLen(int dwMsgId) {
        int msgId = MtcIm.Mtc_ImPMsgGetContentLen(dwMsgId);
        LogF.d(TAG, " rcsImPMsgGetContentLen:  dwMsgId: " + dwMsgId);
        return msgId;
    }

    /**
     * Logs the full content together with the id before returning it.
     */
    @Override
    public String rcsImPMsgGetContent(int dwMsgId) {
        String content = MtcIm.Mtc_ImPMsgGetContent(dwMsgId);
        LogF.d(TAG, " rcsImPMsgGetContent:  dwMsgId: " + dwMsgId + " content: " + content);
        return content;
    }

    /**
     * Reads the message's participant name and URI through two MtcString out-holders and stores
     * them in bundle under "PPCNAME" and "PPCURI", replacing earlier values under those keys. The
     * bundle must not be null. The int returned is the result of Mtc_ImPMsgGetPartp.
     */
    @Override
    public int rcsImPMsgGetPartp(int dwMsgId, Bundle bundle) {
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        int msgId = MtcIm.Mtc_ImPMsgGetPartp(dwMsgId, ppcName, ppcUri);
        // The holders are read only after Mtc_ImPMsgGetPartp has had the chance to fill them.
        String name = ppcName.getValue();
        String uri = ppcUri.getValue();
        bundle.putString("PPCNAME", name);
        bundle.putString("PPCURI", uri);
        LogF.d(TAG, " rcsImPMsgGetPartp:  dwMsgId: " + dwMsgId + " name: " + name + " uri:" + uri);
        return msgId;
    }

    /**
     * Pass-through that also logs the id and the returned long.
     */
    @Override
    public long rcsImPMsgGetDateTime(int dwMsgId) {
        long dataTime = MtcIm.Mtc_ImPMsgGetDateTime(dwMsgId);
        LogF.d(TAG, " rcsImPMsgGetDateTime:  dwMsgId: " + dwMsgId + " dataTime: " + dataTime);
        return dataTime;
    }

    @Override
    public int rcsImPMsgSendV(Object zCookie, String pcUri, String pcMsg) {
        String uri = pcUri;
        if ("@pc".equals(pcUri)) {
            uri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            uri = NumberUtils.formatPhone(uri);
            uri = RcsUri.Rcs_UriFormatX(uri, false);
        }
        int msgId = MtcIm.Mtc_ImPMsgSendV(zCookie, uri, pcMsg, true);
        LogF.d(TAG, "rcsImPMsgSendV:  pcUri: " + uri + " pcMsg: " + pcMsg + " msgId:" + msgId);
        return msgId;
    }

    /**
     * Same list lifecycle as rcsImPMsgSendCU but through Mtc_ImPMsgSendVU. It logs once, after
     * deletion, with the raw list and the returned int.
     */
    @Override
    public int rcsImPMsgSendVU(Object zCookie, String pcPartpList, String pcMsgXml) {
        String parts[] = pcPartpList.split(";");
        int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = NumberUtils.formatPhone(parts[i]);
            parts[i] = RcsUri.Rcs_UriFormatX(parts[i], false);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, parts[i]);
        }
        int ret = MtcIm.Mtc_ImPMsgSendVU(zCookie, dwPartpLstId, pcMsgXml, true);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);
        LogF.d(TAG, "rcsImPMsgSendVU:  pcPartpList: " + pcPartpList + " pcMsgXml: " + pcMsgXml
                + " msgId:" + ret);
        return ret;
    }

    @Override
    public int rcsImPMsgSendB(Object zCookie, String pcUri, String pcMsg) {
        String uri = pcUri;
        uri = NumberUtils.formatPhone(uri);
        uri = RcsUri.Rcs_UriFormatX(uri, false);
        int msgId = MtcIm.Mtc_ImPMsgSendB(zCookie, uri, pcMsg);
        LogF.d(TAG, "rcsImPMsgSendB:  pcUri: " + uri + " pcMsg: " + pcMsg);
        return msgId;
    }

    /**
     * This getter and the ones after it take a message id and return MtcIm's answer directly. They
     * add no logging or checks, so an unknown id gets whatever MtcIm returns for it.
     */
    @Override
    public boolean rcsImPMsgHasPubInd(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgHasPubInd(dwMsgId);
    }

    @Override
    public boolean rcsImPMsgHasBurnInd(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgHasBurnInd(dwMsgId);
    }

    @Override
    public String rcsImPMsgGetConvId(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgGetConvId(dwMsgId);
    }

    @Override
    public String rcsImPMsgGetImdnMsgId(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId);
    }

    @Override
    public int rcsImPMsgGetImdnType(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgGetImdnType(dwMsgId);
    }

    @Override
    public Object rcsImPMsgGetCookie(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgGetCookie(dwMsgId);
    }

    @Override
    public String rcsImPMsgGetFontInfo(int iMsgId) {
        return MtcIm.Mtc_ImPMsgGetFontInfo(iMsgId);
    }

    /**
     * 撤回消息回调
     */
    @Override
    public short rcsImPMsgGetRevokeResult(int iMsgId) {
        return MtcIm.Mtc_ImPMsgGetRevokeResult(iMsgId);
    }

    /**
     * The revoke getters return the revoke message id and the from and to addresses that MtcIm
     * reports for iMsgId, unchanged.
     */
    @Override
    public String rcsImPMsgGetRevokeMsgId(int iMsgId) {

        return MtcIm.Mtc_ImPMsgGetRevokeMsgId(iMsgId);
    }

    @Override
    public String rcsImPMsgGetRevokeFromAddr(int iMsgId) {

        return MtcIm.Mtc_ImPMsgGetRevokeFromAddr(iMsgId);
    }

    @Override
    public String rcsImPMsgGetRevokeToAddr(int iMsgId) {

        return MtcIm.Mtc_ImPMsgGetRevokeToAddr(iMsgId);
    }

    @Override
    public String rcsImPMsgGetContId(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgGetContId(dwMsgId);
    }

    @Override
    public boolean rcsImPMsgHasSilenceInd(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgHasSilenceInd(dwMsgId);
    }

    @Override
    public boolean rcsImPMsgHasDirectInd(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgHasDirectInd(dwMsgId);
    }

    @Override
    public boolean rcsImPMsgHasCcInd(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgHasCcInd(dwMsgId);
    }

    @Override
    public int rcsImPMsgSendG(Object zCookie, String pcUri, String pcMsg) {
        return MtcIm.Mtc_ImPMsgSendG(zCookie, pcUri, pcMsg, true);
    }

    @Override
    public boolean rcsImPMsgHasGrpMInd(int iMsgId) {
        return MtcIm.Mtc_ImPMsgHasGrpMInd(iMsgId);
    }

    @Override
    public boolean rcsImPMsgHasOffInd(int iMsgId) {
        return MtcIm.Mtc_ImPMsgHasOffInd(iMsgId);
    }

    @Override
    public int rcsImPMsgGetPartpType(int iMsgId) {
        return MtcIm.Mtc_ImPMsgGetPartpType(iMsgId);
    }

    @Override
    public int rcsImPMsgSendF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg,
                              int iMsgType, String pcFontInfo, Boolean bBurn) {
        String uri = pcUri;
        int ret = 0;
        String msgId = "";

        if ("@pc".equals(uri)) {
            uri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg);
            uri = NumberUtils.formatPhone(uri);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg);
            uri = RcsUri.Rcs_UriFormatX(uri, false);
        }
        ret = MtcIm.Mtc_ImPMsgSendF(zCookie, uri, iPartpLstId, pcMsg, iMsgType, pcFontInfo, bBurn);
        msgId = MtcIm.Mtc_ImPMsgGetImdnMsgId(ret);
        LogF.d(TAG, "j rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg + " msgId: " + msgId + " id:"
                + ret);
        return ret;
    }

    /**
     * Passes 23 to Mtc_ImPMsgSendN, the same value rcsImPMsgSendUOA passes for its group send.
     */
    @Override
    public int rcsImPMsgSendOA(Object zCookie, String pcUri, String pcMsg) {
        String uri = pcUri;
        int ret = 0;
        String msgId = "";

        if ("@pc".equals(uri)) {
            uri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg);
            uri = NumberUtils.formatPhone(uri);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg);
            uri = RcsUri.Rcs_UriFormatX(uri, false);
        }
        ret = MtcIm.Mtc_ImPMsgSendN(zCookie, uri, pcMsg, 23);
        msgId = MtcIm.Mtc_ImPMsgGetImdnMsgId(ret);
        LogF.d(TAG, "j rcsImPMsgSend pcUri:" + uri + " pcMsg:" + pcMsg + " msgId: " + msgId + " id:"
                + ret);
        return ret;
    }

    /**
     * Group form of rcsImPMsgSendOA. It uses the reordering and list lifecycle of rcsImPMsgSendU,
     * then calls Mtc_ImPMsgSendUN with the fixed type 23 instead of a caller-given one.
     */
    @Override
    public int rcsImPMsgSendUOA(Object zCookie, String pcPartpList, String pcMsg) {
        String parts[] = null;
        int dwPartpLstId = -1;

        LogF.d(TAG, "j rcsImPMsgSendU pcPartpList begin:" + pcPartpList + " pcMsg:" + pcMsg);

        List<String> numberList = new ArrayList<String>();
        parts = pcPartpList.split(";");
        dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        int len = parts.length;
        for (int i = 0; i < len; i++) {
            parts[i] = NumberUtils.formatPhone(parts[i]);
            if (parts[i].equals(RcsCliDb.getUserName())) {
                numberList.add(0, parts[i]);
            } else {
                numberList.add(parts[i]);
            }
        }
        len = numberList.size();
        for (int i = 0; i < len; i++) {
            String number = numberList.get(i);
            number = RcsUri.Rcs_UriFormatX(number, false);
            LogF.d(TAG, "j rcsImPMsgSendU pcPartpList: parts" + i + " " + number);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, number);
        }

        int ret = MtcIm.Mtc_ImPMsgSendUN(zCookie, dwPartpLstId, pcMsg, 23);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);

        // 文本会话URI
        String textUri = MtcImDb.Mtc_ImDbGetMultiTextUri();
        LogF.d(TAG,
                "j rcsImPMsgSendUN pcPartpList end : " + pcPartpList + " pcMsg: " + pcMsg + " textUri: "
                        + textUri);
        return ret;
    }

}
