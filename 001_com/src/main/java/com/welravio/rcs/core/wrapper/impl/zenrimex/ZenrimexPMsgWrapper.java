/*
 * Adapts the RcsImWrapper page-message calls to static calls on MtcIm, plus one network call on
 * MtcCli, through a single lazily created instance that holds no other state. Single-recipient
 * sends mostly resolve the address first: the literal "@pc" is replaced by the PC IMPU read from
 * MtcCliDb, and any other value is normalised by NumberUtils.formatPhone and then turned into a
 * URI by RcsUri.Rcs_UriFormatX. Multi-recipient sends split a semicolon-separated string, build a
 * MtcPartp participant list handle, send with that handle and then delete it. Getter methods take
 * an int message id and return what MtcIm reports for it.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import android.os.Bundle;

import com.welravio.rcs.core.wrapper.RcsImWrapper;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.RcsUri;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcIm;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;

import java.util.ArrayList;
import java.util.List;

/**
 * Most methods convert their arguments, make one static stack call and return its result
 * unchanged, so the int sends hand back whatever id the stack returns.
 */
public class ZenrimexPMsgWrapper implements RcsImWrapper {
    private static final String TAG = "ZenrimexPMsgWrapper";
    /**
     * The one shared instance, held in a static field and created on the first getInstance call.
     */
    private static ZenrimexPMsgWrapper sZenrimexPMsgWrapper;

    private ZenrimexPMsgWrapper() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static ZenrimexPMsgWrapper getInstance() {
        if (sZenrimexPMsgWrapper == null) {
            sZenrimexPMsgWrapper = new ZenrimexPMsgWrapper();
        }
        return sZenrimexPMsgWrapper;
    }

    @Override
    public int rcsImPMsgSend(Object pvUser,String pcPpc, String pcMsg) {
        if ("@pc".equals(pcPpc)) {
            pcPpc = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSend pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =  NumberUtils.formatPhone(pcPpc);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSend pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =RcsUri.Rcs_UriFormatX(pcPpc,false);
        }
        // The returned id is used at once to look up the IMDN message id for the log line, and is
        // then returned as the method's result.
        int dwMsgId = MtcIm.Mtc_ImPMsgSend(pvUser, pcPpc, pcMsg, false, true);
        LogF.d(TAG, "j rcsImPMsgSend pcUri:" + pcPpc + " pcMsg:" + pcMsg+" msgId: "+MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId)+" id:"+dwMsgId);
        return dwMsgId;
    }


    /**
     * Same resolution as rcsImPMsgSend, but sends through Mtc_ImPMsgSendN with the fixed last
     * argument 22. The CashR and OA variants differ from this one only by passing 25 and 23.
     */
    @Override
    public int rcsImPMsgSendN(Object pvUser,String pcPpc, String pcMsg) {
        if ("@pc".equals(pcPpc)) {
            pcPpc = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSendN pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =  NumberUtils.formatPhone(pcPpc);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSendN pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =RcsUri.Rcs_UriFormatX(pcPpc,false);
        }
        int dwMsgId = MtcIm.Mtc_ImPMsgSendN(pvUser, pcPpc, pcMsg,22);
        LogF.d(TAG, "j rcsImPMsgSendN pcUri:" + pcPpc + " pcMsg:" + pcMsg+" msgId: "+MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId)+" id:"+dwMsgId);
        return dwMsgId;
    }

    /**
     * Identical to rcsImPMsgSendN except that Mtc_ImPMsgSendN receives 25 as its last argument.
     */
    @Override
    public int rcsImPMsgSendCashR(Object pvUser,String pcPpc, String pcMsg) {
        if ("@pc".equals(pcPpc)) {
            pcPpc = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSendCashR pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =  NumberUtils.formatPhone(pcPpc);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSendCashR pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =RcsUri.Rcs_UriFormatX(pcPpc,false);
        }
        int dwMsgId = MtcIm.Mtc_ImPMsgSendN(pvUser, pcPpc, pcMsg,25);
        LogF.d(TAG, "j rcsImPMsgSendCashR pcUri:" + pcPpc + " pcMsg:" + pcMsg+" msgId: "+MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId)+" id:"+dwMsgId);
        return dwMsgId;
    }

    /**
     * Identical to rcsImPMsgSendN except that Mtc_ImPMsgSendN receives 23, the same value
     * rcsImPMsgSendUOA passes for a group.
     */
    @Override
    public int rcsImPMsgSendOA(Object pvUser,String pcPpc, String pcMsg) {
        if ("@pc".equals(pcPpc)) {
            pcPpc = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSendOA pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =  NumberUtils.formatPhone(pcPpc);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSendOA pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =RcsUri.Rcs_UriFormatX(pcPpc,false);
        }
        int dwMsgId = MtcIm.Mtc_ImPMsgSendN(pvUser, pcPpc, pcMsg,23);
        LogF.d(TAG, "j rcsImPMsgSendOA pcUri:" + pcPpc + " pcMsg:" + pcMsg+" msgId: "+MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId)+" id:"+dwMsgId);
        return dwMsgId;
    }

    /**
     * Same address resolution, then a send through Mtc_ImPMsgSendE, which takes no extra flags.
     */
    @Override
    public int rcsImPMsgSendE(Object pvUser,String pcPpc, String pcMsg) {
        if ("@pc".equals(pcPpc)) {
            pcPpc = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSendE pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =  NumberUtils.formatPhone(pcPpc);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSendE pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =RcsUri.Rcs_UriFormatX(pcPpc,false);
        }
        // The id from the send is logged below and returned to the caller.
        int dwMsgId = MtcIm.Mtc_ImPMsgSendE(pvUser, pcPpc, pcMsg);
        LogF.d(TAG, "j rcsImPMsgSendE pcUri:" + pcPpc + " pcMsg:" + pcMsg+" msgId: "+MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId)+" id:"+dwMsgId);
        return dwMsgId;
    }

    /**
     * The only call here that is not about a message: it forwards to MtcCli and returns its int
     * unchanged.
     */
    @Override
    public int rcsCliNetUnavailable() {
        return MtcCli.Mtc_CliNetUnavailable();
    }

    /**
     * Same address resolution, sending through Mtc_ImPMsgSendR with no extra flags.
     */
    @Override
    public int rcsImPMsgSendR(Object pvUser,String pcPpc, String pcMsg) {
        if ("@pc".equals(pcPpc)) {
            pcPpc = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSendR pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =  NumberUtils.formatPhone(pcPpc);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSendR pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =RcsUri.Rcs_UriFormatX(pcPpc,false);
        }
        int dwMsgId = MtcIm.Mtc_ImPMsgSendR(pvUser, pcPpc, pcMsg);
        LogF.d(TAG, "j rcsImPMsgSendR pcUri:" + pcPpc + " pcMsg:" + pcMsg+" msgId: "+MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId)+" id:"+dwMsgId);
        return dwMsgId;
    }

    /**
     * Same address resolution, sending through Mtc_ImPMsgSendD with no extra flags.
     */
    @Override
    public int rcsImPMsgSendD(Object pvUser,String pcPpc, String pcMsg) {
        if ("@pc".equals(pcPpc)) {
            pcPpc = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            LogF.d(TAG, "j before rcsImPMsgSendD pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =  NumberUtils.formatPhone(pcPpc);
            LogF.d(TAG, "j NumberUtils rcsImPMsgSendD pcUri:" + pcPpc + " pcMsg:" + pcMsg);
            pcPpc =RcsUri.Rcs_UriFormatX(pcPpc,false);
        }
        int dwMsgId = MtcIm.Mtc_ImPMsgSendD(pvUser, pcPpc, pcMsg);
        LogF.d(TAG, "j rcsImPMsgSendD pcUri:" + pcPpc + " pcMsg:" + pcMsg+" msgId: "+MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId)+" id:"+dwMsgId);
        return dwMsgId;
    }

    @Override
    public int rcsImPMsgSendExvcard(Object pvUser,String pcPpc, String pcMsg) {
        LogF.d(TAG, "j before rcsImPMsgSendExvcard pcUri:" + pcPpc + " pcMsg:" + pcMsg);
        pcPpc =  NumberUtils.formatPhone(pcPpc);
        LogF.d(TAG, "j NumberUtils rcsImPMsgSendExvcard pcUri:" + pcPpc + " pcMsg:" + pcMsg);
        pcPpc =RcsUri.Rcs_UriFormatX(pcPpc,false);
        int dwMsgId = MtcIm.Mtc_ImPMsgSendExvcard(pvUser, pcPpc, pcMsg);
        LogF.d(TAG, "j rcsImPMsgSendExvcard pcUri:" + pcPpc + " pcMsg:" + pcMsg+" msgId: "+MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId)+" id:"+dwMsgId);
        return dwMsgId;
    }

    /**
     * Sends to several recipients at once. The string is split on ";", and each entry is
     * formatted, converted to a URI and added to a participant list. The send receives the list
     * handle, not the strings. For example "a;b" adds two entries. String.split drops trailing
     * empty pieces, so "a;b;" also adds two. An empty string yields one empty entry, and a null
     * string throws NullPointerException before any list is created.
     */
    @Override
    public int rcsImPMsgSendDU(Object pvUser,String pcPartpList, String pcMsgXml) {
        LogF.d(TAG, "j rcsImPMsgSendDU pcPartpList begin:" + pcPartpList + " pcMsgXml:" + pcMsgXml);
        String[] parts = pcPartpList.split(";");
        // The list is created before the loop and has to stay alive until the send below has used
        // the handle.
        int dwPartpLst = MtcPartp.Mtc_PartpLstCreate(2);
        for(int i=0;i<parts.length;i++){
            parts[i] = NumberUtils.formatPhone(parts[i]);
            parts[i] = RcsUri.Rcs_UriFormatX(parts[i], false);
            LogF.d(TAG,"j rcsImPMsgSendDU pcPartpList: parts"+i+" "+parts[i]);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLst, null, parts[i]);
        }
        int dwMsgId = MtcIm.Mtc_ImPMsgSendDU(pvUser, dwPartpLst, pcMsgXml);
        // Deleted only after the send returns, so the handle passed to Mtc_ImPMsgSendDU is still
        // valid during the call. The id is kept in dwMsgId so it can be returned after the
        // cleanup.
        MtcPartp.Mtc_PartpLstDelete(dwPartpLst);
        // The multi-text URI is read from MtcImDb after the send and appears only in the log.
        LogF.d(TAG, "j rcsImPMsgSendDU pcPartpList end : " + pcPartpList + " pcMsgXml: " + pcMsgXml+" textUri: "+MtcImDb.Mtc_ImDbGetMultiTextUri());
        return dwMsgId;
    }

    /**
     * Sends with both ends given explicitly. The message id, sequence number, the long a and dwOpt
     * are passed to Mtc_ImPMsgSendST unchanged; only the two addresses are rewritten.
     */
    @Override
    public int rcsImPMsgSendS(Object pvUser, String pcMsgId, int dwMsgSeqNum,
                              String pcFromUri, String pcToUri,
                              long a, int dwOpt) {
        // The "@pc" check is made on the sender first. The "@pc" end is replaced with the PC IMPU,
        // and the other end is formatted as a phone number and turned into a URI.
        if ("@pc".equals(pcFromUri)) {
            pcFromUri = MtcCliDb.Mtc_CliDbGetPcImpu();
            pcToUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcToUri), false);
        }else if("@pc".equals(pcToUri)){
            pcToUri = MtcCliDb.Mtc_CliDbGetPcImpu();
            pcFromUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcFromUri), false);
        }else {
            pcFromUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcFromUri), false);
            pcToUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcToUri), false);
        }
        return MtcIm.Mtc_ImPMsgSendST(pvUser, pcMsgId, dwMsgSeqNum,pcFromUri, pcToUri, a, dwOpt);
    }

    /**
     * This getter and the other Has...Ind getters forward the message id to the matching MtcIm
     * call and return its boolean without logging.
     */
    @Override
    public boolean rcsImPMsgHasSpamInd(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgHasSpamInd(dwMsgId);
    }

    @Override
    public boolean rcsImPMsgHasCallComposerInd(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgHasCallComposerInd(dwMsgId);
    }

    @Override
    public int rcsImPMsgSendC(Object pvUser, String m_pcPpc, String pcMsgXml) {
        LogF.d(TAG, "rcsImPMsgSendC  pcUri: " + m_pcPpc + " pcMsgXml: " + pcMsgXml);
        if ("@pc".equals(m_pcPpc)) {
            m_pcPpc = MtcCliDb.Mtc_CliDbGetPcImpu();
        }else{
            m_pcPpc = NumberUtils.formatPhone(m_pcPpc);
            m_pcPpc = RcsUri.Rcs_UriFormatX(m_pcPpc, false);
        }
        return MtcIm.Mtc_ImPMsgSendC(pvUser, m_pcPpc, pcMsgXml, true);
    }

    /**
     * Multi-recipient form of rcsImPMsgSendC. It builds, uses and deletes the participant list in
     * the same order as rcsImPMsgSendDU, and sends through Mtc_ImPMsgSendCU.
     */
    @Override
    public int rcsImPMsgSendCU(Object pvUser, String pcPartpList, String pcMsgXml) {
        LogF.d(TAG, "rcsImPMsgSendCU  pcPartpList: " + pcPartpList + " pcMsgXml: " + pcMsgXml);
        String[] parts = pcPartpList.split(";");
        int dwPartpLst = MtcPartp.Mtc_PartpLstCreate(2);
        for(int i=0;i<parts.length;i++){
            parts[i] = NumberUtils.formatPhone(parts[i]);
            parts[i] = RcsUri.Rcs_UriFormatX(parts[i], false);
            LogF.d(TAG,"j rcsImPMsgSendU pcPartpList: parts"+i+" "+parts[i]);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLst, null, parts[i]);
        }
        int dwMsgId = MtcIm.Mtc_ImPMsgSendCU(pvUser, dwPartpLst, pcMsgXml, true);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLst);
        return dwMsgId;
    }

    /**
     * Same split, format and list-building steps as rcsImPMsgSendDU, sending through
     * Mtc_ImPMsgSendU and then deleting the list.
     */
    @Override
    public int rcsImPMsgSendU(Object pvUser,String pcPartpList, String pcMsg) {
        LogF.d(TAG, "j rcsImPMsgSendU pcPartpList begin:" + pcPartpList + " pcMsg:" + pcMsg);
        List<String> partpList = new ArrayList<String>();
        String[] parts = pcPartpList.split(";");
        int dwPartpLst = MtcPartp.Mtc_PartpLstCreate(2);
        for(int i=0;i<parts.length;i++){
            parts[i] = NumberUtils.formatPhone(parts[i]);
            parts[i] = RcsUri.Rcs_UriFormatX(parts[i], false);
            LogF.d(TAG,"j rcsImPMsgSendU pcPartpList: parts"+i+" "+parts[i]);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLst, null, parts[i]);
        }
        int dwMsgId = MtcIm.Mtc_ImPMsgSendU(pvUser, dwPartpLst, pcMsg, false, true);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLst);
        LogF.d(TAG, "j rcsImPMsgSendU pcPartpList end : " + pcPartpList + " pcMsg: " + pcMsg+" textUri: "+MtcImDb.Mtc_ImDbGetMultiTextUri());
        return dwMsgId;
    }


    /**
     * Group send in which the caller's own number is placed first. Entries are formatted in a
     * first pass and compared with RcsCliDb.getUserName(). Only the reordered list is converted to
     * URIs and added. Example: "111;me;222", where "me" equals the user name after formatting, is
     * added in the order me, 111, 222.
     */
    @Override
    public int rcsImPMsgSendUN(Object pvUser, String partpList, String pcMsg) {
        LogF.d(TAG, "j rcsImPMsgSendU pcPartpList begin:" + partpList + " pcMsg:" + pcMsg);
        List<String> partpLst = new ArrayList<String>();
        String[] parts = partpList.split(";");
        int dwPartpLst = MtcPartp.Mtc_PartpLstCreate(2);
        // the user's own number is moved to the front of the list
        for(int i=0;i<parts.length;i++){
            parts[i] = NumberUtils.formatPhone(parts[i]);
            // The comparison uses the formatted number, before URI conversion, so this step has to
            // sit between the two. If several entries match, each is inserted at index 0, so the
            // last match ends up first.
            if(parts[i].equals(RcsCliDb.getUserName())){
                partpLst.add(0,parts[i]);
            }else {
                partpLst.add(parts[i]);
            }
        }
        // Second pass: it converts each entry in the reordered order and adds it, which keeps the
        // own number at the head of the participant list.
        for(int i=0;i<partpLst.size();i++){
            String s = partpLst.get(i);
            s = RcsUri.Rcs_UriFormatX(s, false);
            LogF.d(TAG,"j rcsImPMsgSendU pcPartpList: parts"+i+" "+s);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLst, null, s);
        }
        // Uses the fixed value 22, the same value rcsImPMsgSendN passes for a single recipient.
        int dwMsgId = MtcIm.Mtc_ImPMsgSendUN(pvUser, dwPartpLst, pcMsg, 22);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLst);
        LogF.d(TAG, "j rcsImPMsgSendUN pcPartpList end : " + partpList + " pcMsg: " + pcMsg+" textUri: "+MtcImDb.Mtc_ImDbGetMultiTextUri());
        return dwMsgId;
    }

    /**
     * Same as rcsImPMsgSendUN, reordering included, except that Mtc_ImPMsgSendUN receives 23,
     * matching rcsImPMsgSendOA.
     */
    @Override
    public int rcsImPMsgSendUOA(Object pvUser, String partpList, String pcMsg) {
        LogF.d(TAG, "j rcsImPMsgSendU pcPartpList begin:" + partpList + " pcMsg:" + pcMsg);
        List<String> partpLst = new ArrayList<String>();
        String[] parts = partpList.split(";");
        int dwPartpLst = MtcPartp.Mtc_PartpLstCreate(2);
        for(int i=0;i<parts.length;i++){
            parts[i] = NumberUtils.formatPhone(parts[i]);
            if(parts[i].equals(RcsCliDb.getUserName())){
                partpLst.add(0,parts[i]);
            }else {
                partpLst.add(parts[i]);
            }
        }
        for(int i=0;i<partpLst.size();i++){
            String s = partpLst.get(i);
            s = RcsUri.Rcs_UriFormatX(s, false);
            LogF.d(TAG,"j rcsImPMsgSendU pcPartpList: parts"+i+" "+s);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLst, null, s);
        }
        int dwMsgId = MtcIm.Mtc_ImPMsgSendUN(pvUser, dwPartpLst, pcMsg, 23);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLst);
        LogF.d(TAG, "j rcsImPMsgSendUN pcPartpList end : " + partpList + " pcMsg: " + pcMsg+" textUri: "+MtcImDb.Mtc_ImDbGetMultiTextUri());
        return dwMsgId;
    }

    @Override
    public int rcsImPMsgSendP(Object pvUser, String pcPpc, String pcMsg) {
        int dwMsgId = MtcIm.Mtc_ImPMsgSendP(pvUser, pcPpc, pcMsg, true);
        LogF.d(TAG, "rcsImPMsgSendP  pcUri:  pcMsg: " + pcMsg +" msgId: "+dwMsgId);
        return dwMsgId;
    }

    /**
     * Forwards to Mtc_ImPMsgSendX with the fixed flags false, false, false, true and the
     * unformatted address, then returns the id.
     */
    public int rcsImPMsgSendX(Object pvUser, String pcPpc, String pcMsg){
        int dwMsgId = MtcIm.Mtc_ImPMsgSendX(pvUser, pcPpc, pcMsg, false, false, false, true);
        LogF.d(TAG, " rcsImPMsgSendX:  pcUri: " + pcPpc + " pcMsg: " + pcMsg);
        return dwMsgId;
    }

    /**
     * Returns the content type MtcIm reports for the message id. Only the id is logged, not the
     * type.
     */
    @Override
    public int rcsImPMsgGetContentType(int dwMsgId){
        int nContentType = MtcIm.Mtc_ImPMsgGetContentType(dwMsgId);
        LogF.d(TAG, " rcsImPMsgGetContentType:  dwMsgId: " + dwMsgId);
        return nContentType;
    }

    /**
     * Returns the content length MtcIm reports for the message id, logging only the id.
     */
    public int rcsImPMsgGetContentLen(int dwMsgId){
        int nContentLen = MtcIm.Mtc_ImPMsgGetContentLen(dwMsgId);
        LogF.d(TAG, " rcsImPMsgGetContentLen:  dwMsgId: " + dwMsgId);
        return nContentLen;
    }

    /**
     * Returns the message content from MtcIm and logs it together with the id.
     */
    @Override
    public String rcsImPMsgGetContent(int dwMsgId){
        String pcContent = MtcIm.Mtc_ImPMsgGetContent(dwMsgId);
        LogF.d(TAG, " rcsImPMsgGetContent:  dwMsgId: " + dwMsgId+" content: "+pcContent);
        return pcContent;
    }

    /**
     * Mtc_ImPMsgGetPartp fills the two MtcString holders, and their values are copied into the
     * caller's bundle under "PPCNAME" and "PPCURI". The result code is returned, but the bundle is
     * written whatever that code is, so callers should check it before trusting the entries. A
     * null bundle throws NullPointerException after the stack call.
     */
    @Override
    public int rcsImPMsgGetPartp(int dwMsgId, Bundle bundle) {
        MtcString ptName = new MtcString();
        MtcString ptUri = new MtcString();
        int result = MtcIm.Mtc_ImPMsgGetPartp(dwMsgId, ptName, ptUri);
        String name = ptName.getValue();
        String uri = ptUri.getValue();
        bundle.putString("PPCNAME",name);
        bundle.putString("PPCURI",uri);
        LogF.d(TAG, " rcsImPMsgGetPartp:  dwMsgId: "+dwMsgId+" name: "+name+" uri:"+uri);
        return result;
    }

    /**
     * Returns the message's date-time value from MtcIm as a long, unchanged.
     */
    @Override
    public long rcsImPMsgGetDateTime(int dwMsgId){
        long date = MtcIm.Mtc_ImPMsgGetDateTime(dwMsgId);
        LogF.d(TAG, " rcsImPMsgGetDateTime:  dwMsgId: "+dwMsgId+" dataTime: "+date);
        return date;
    }


    @Override
    public int rcsImPMsgSendV(Object pvUser, String pcPpc, String pcMsg) {
        if ("@pc".equals(pcPpc)) {
            pcPpc = MtcCliDb.Mtc_CliDbGetPcImpu();
        }else{
            pcPpc = NumberUtils.formatPhone(pcPpc);
            pcPpc = RcsUri.Rcs_UriFormatX(pcPpc, false);
        }
        int dwMsgId = MtcIm.Mtc_ImPMsgSendV(pvUser, pcPpc, pcMsg, true);
        LogF.d(TAG, "rcsImPMsgSendV:  pcUri: " + pcPpc + " pcMsg: " + pcMsg +" msgId:"+dwMsgId);
        return dwMsgId;
    }

    /**
     * Same list building and cleanup as rcsImPMsgSendDU, without per-entry logging, sending
     * through Mtc_ImPMsgSendVU. The id is logged after the list is deleted.
     */
    @Override
    public int rcsImPMsgSendVU(Object pvUser, String pcPartpList, String pcMsgXml) {
        String[] parts = pcPartpList.split(";");
        int dwPartpLst = MtcPartp.Mtc_PartpLstCreate(2);
        for(int i=0;i<parts.length;i++){
            parts[i] = NumberUtils.formatPhone(parts[i]);
            parts[i] = RcsUri.Rcs_UriFormatX(parts[i], false);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLst, null, parts[i]);
        }
        int dwMsgId = MtcIm.Mtc_ImPMsgSendVU(pvUser, dwPartpLst, pcMsgXml, true);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLst);
        LogF.d(TAG, "rcsImPMsgSendVU:  pcPartpList: " + pcPartpList + " pcMsgXml: " + pcMsgXml +" msgId:"+dwMsgId);
        return dwMsgId;
    }

    @Override
    public int rcsImPMsgSendB(Object pvUser, String pcPpc, String pcMsg) {
        pcPpc = NumberUtils.formatPhone(pcPpc);
        pcPpc = RcsUri.Rcs_UriFormatX(pcPpc, false);
        int dwMsgId = MtcIm.Mtc_ImPMsgSendB(pvUser, pcPpc, pcMsg);
        LogF.d(TAG, "rcsImPMsgSendB:  pcUri: " + pcPpc + " pcMsg: " + pcMsg);
        return dwMsgId;
    }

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

    /**
     * Returns whatever Mtc_ImPMsgGetCookie yields for the id as a plain Object, so callers must
     * cast it themselves.
     */
    @Override
    public Object rcsImPMsgGetCookie(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgGetCookie(dwMsgId);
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

    /**
     * Both the address and the XML body are passed to Mtc_ImPMsgSendG unchanged, with flag true.
     */
    @Override
    public int rcsImPMsgSendG(Object pvUser, String pcPpc, String pcMsgXml) {
        return MtcIm.Mtc_ImPMsgSendG(pvUser, pcPpc, pcMsgXml, true);
    }

    @Override
    public boolean rcsImPMsgHasGrpMInd(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgHasGrpMInd(dwMsgId);
    }

    @Override
    public boolean rcsImPMsgHasOffInd(int dwMsgId) {
        return MtcIm.Mtc_ImPMsgHasOffInd(dwMsgId);
    }

    /**
     * Forwards the participant-type lookup for the message id and returns MtcIm's int as is.
     */
    public int rcsImPMsgGetPartpType(int dwMsgId){
        return MtcIm.Mtc_ImPMsgGetPartpType(dwMsgId);
    }

}
