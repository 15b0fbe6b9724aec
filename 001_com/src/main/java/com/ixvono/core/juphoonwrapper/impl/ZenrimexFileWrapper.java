/*
 * Forwards each file-transfer operation (sending, resuming, fetching, accepting, rejecting,
 * cancelling and querying) to a static call on MtcImFile and returns the native result unchanged.
 * Many one-to-one methods first turn the peer value into a URI: "@pc" becomes the identity from
 * MtcCliDb, and any other value goes through NumberUtils.formatPhone and then
 * RcsUri.Rcs_UriFormatX. Group (X) and P variants pass their URIs through as given.
 * Multi-recipient (U) variants build a temporary participant list, pass its id to the native call,
 * then delete it. Output values from the native layer are copied into a caller-supplied Bundle
 * under fixed keys, and callers reach the class only through the shared instance from getInstance.
 */
package com.ixvono.core.juphoonwrapper.impl;

import android.os.Bundle;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.cmcc.app.lemon.MtcByteArray;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcImFile;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.IFileWrapper;
import com.ixvono.core.util.RcsUri;

/**
 * Apart from the static instance it keeps no state. Every result, including transfer ids and error
 * codes, comes straight from the native layer with no checking or translation here.
 */
public class ZenrimexFileWrapper implements IFileWrapper {

    private static final String TAG = "ZenrimexFileWrapper";

    /**
     * Holds the one shared instance; it stays null until getInstance is first called and is never
     * reset afterwards.
     */
    private static ZenrimexFileWrapper sZenrimexLoginInterface = null;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ZenrimexFileWrapper() {
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static ZenrimexFileWrapper getInstance() {
        if (sZenrimexLoginInterface == null) {
            sZenrimexLoginInterface = new ZenrimexFileWrapper();
        }
        return sZenrimexLoginInterface;
    }

    @Override
    public int rcsImFileTrsf(Object pCookie, String pcSubject, String pcUri, String pcFileName,
            String pcFileType, int iDuration) {
        int iTrsfId = 0;
        String rcsUri = null;
        // "@pc" stands for the PC client's own identity
        if ("@pc".equals(pcUri)) {
            rcsUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            String newNumber = NumberUtils.formatPhone(pcUri);
            rcsUri = RcsUri.Rcs_UriFormatX(newNumber, false);
        }
        iTrsfId = MtcImFile.Mtc_ImFileTrsf(pCookie, pcSubject, rcsUri, pcFileName, pcFileType,
                iDuration);
        LogF.d(TAG, " rcsImFileTrsf pcSubject: "
                + (pcSubject == null ? "null" : pcSubject) + " pcUri: "
                + rcsUri + " pcFileName: "
                + pcFileName + " pcFileType:" + pcFileType + " dwTransId: "
                + iTrsfId);
        return iTrsfId;
    }

    @Override
    public int rcsImFileTrsfS(Object pCookie, String pcSubject, String pcFileName,
            String pcFileType, int iDuration, String pcFromUri, String pcToUri, long zDate,
            int spamType) {
        int iTrsfId = 0;
        // Only one side is resolved to the PC identity: if the sender is "@pc", the receiver is
        // formatted into an RCS URI, and the same holds in reverse. When neither side is "@pc",
        // both numbers are formatted into RCS URIs.
        if ("@pc".equals(pcFromUri)) {
            pcFromUri = MtcCliDb.Mtc_CliDbGetPcImpu();
            pcToUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcToUri), false);
        } else if ("@pc".equals(pcToUri)) {
            pcToUri = MtcCliDb.Mtc_CliDbGetPcImpu();
            pcFromUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcFromUri), false);
        } else {
            pcFromUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcFromUri), false);
            pcToUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcToUri), false);
        }
        iTrsfId = MtcImFile.Mtc_ImFileTrsfST(pCookie, pcSubject, pcFileName, pcFileType, iDuration,
                pcFromUri, pcToUri, zDate, spamType);
        return iTrsfId;
    }

    /**
     * Keyed by a message id rather than a transfer handle; the boolean comes straight from the
     * native layer.
     */
    @Override
    public boolean rcsImFileHasSpamInd(int iMsgId) {
        return MtcImFile.Mtc_ImFileHasSpamInd(iMsgId);
    }

    @Override
    public int rcsImFileTrsfB(Object pCookie, String zSubject, String zUri, String pcFileName,
            String pcFileType, int iDuration) {
        String rcsUri = null;
        if ("@pc".equals(zUri)) {
            rcsUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            String newNumber = NumberUtils.formatPhone(zUri);
            rcsUri = RcsUri.Rcs_UriFormatX(newNumber, false);
        }
        int iTrsfId = MtcImFile.Mtc_ImFileTrsfB(pCookie, zSubject, rcsUri, pcFileName, pcFileType,
                iDuration);
        LogF.d(TAG, " rcsImFileTrsfB pcSubject: "
                + (zSubject == null ? "null" : zSubject) + " pcUri: "
                + rcsUri + " pcFileName: "
                + pcFileName + " pcFileType:" + pcFileType + " dwTransId: "
                + iTrsfId);
        return iTrsfId;
    }

    @Override
    public int rcsImFileTrsfX(Object pCookie, String pcSubject, String pcUri, String pcGrpChatId,
            String pcFileName, String pcFileType, int iDuration) {
        int iTrsfId = MtcImFile.Mtc_ImFileTrsfX(pCookie, pcSubject, pcUri, pcGrpChatId,
                pcFileName, pcFileType, iDuration);
        LogF.d(TAG, " rcsImFileTrsfX  pcSubject: "
                + (pcSubject == null ? "null" : pcSubject) + " pcUri: "
                + pcUri + " pcGrpChatId: "
                + pcGrpChatId + " pcFileName: " + pcFileName + " pcFileType:"
                + pcFileType + " dwTransId: " + iTrsfId);
        return iTrsfId;
    }

    /**
     * Sends to one peer with thumbnail bytes pData, passed as is, and no subject. The recipient
     * mapping matches rcsImFileTrsf. The log prints the "pData:" label but not the bytes.
     */
    @Override
    public int rcsImFileTrsfCThumb(Object pCookie, String zUri, String pcFileName,
            String pcFileType, int iDuration, byte[] pData) {
        String rcsUri = null;
        if ("@pc".equals(zUri)) {
            rcsUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            String newNumber = NumberUtils.formatPhone(zUri);
            rcsUri = RcsUri.Rcs_UriFormatX(newNumber, false);
        }
        int iTrsfId = MtcImFile.Mtc_ImFileTrsfCThumb(pCookie, rcsUri, pcFileName, pcFileType,
                iDuration, pData);
        LogF.d(TAG, " rcsImFileTrsfCThumb  " +
                "pcUri: " + rcsUri + " pcFileName: " + pcFileName +
                " pcFileType:" + pcFileType + " pData: " + " dwTransId: " + iTrsfId);
        return iTrsfId;
    }

    /**
     * Group variant with a thumbnail. The subject, URI and group id are passed unchanged, and the
     * log prints pcSubject directly, so a null subject appears as "null".
     */
    @Override
    public int rcsImFileTrsfCThumbX(Object pCookie, String pcSubject, String pcUri,
            String pcGrpChatId, String pcFileName, String pcFileType, int iDuration, byte[] pData) {
        int iTrsfId = MtcImFile.Mtc_ImFileTrsfCThumbX(pCookie, pcSubject, pcUri, pcGrpChatId,
                pcFileName, pcFileType, iDuration, pData);
        LogF.d(TAG, " rcsImFileTrsfCThumbX  pcSubject: "
                + pcSubject + " pcUri: " + pcUri + " pcGrpChatId: "
                + pcGrpChatId + " pcFileName: " + pcFileName + " pcFileType:"
                + pcFileType + " dwTransId: " + iTrsfId);
        return iTrsfId;
    }

    /**
     * Sends one file to several recipients given as a single ";"-separated string. For example,
     * "a;b;" splits into two entries, because String.split drops trailing empty strings. An empty
     * string gives one empty entry, and a null list throws NullPointerException before any native
     * list is created. Each entry is formatted and added with a null display name.
     */
    @Override
    public int rcsImFileTrsfU(Object pCookie, String pcPartpList, String pcFileName,
            String pcFileType, int iDuration) {
        String[] contacts = pcPartpList.split(";");
        int transId = 0;
        // A fresh participant list is created for each call; the argument 2 is the same in every
        // multi-recipient method in this class.
        int partpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < contacts.length; i++) {
            contacts[i] = NumberUtils.formatPhone(contacts[i]);
            MtcPartp.Mtc_PartpLstAddPartp(partpLstId, null, RcsUri.Rcs_UriFormatX(contacts[i],
                    false));
        }
        transId = MtcImFile.Mtc_ImFileTrsfU(pCookie, partpLstId, pcFileName, pcFileType, iDuration);
        // The list lives only for the duration of the send and is deleted whatever transId
        // reports.
        MtcPartp.Mtc_PartpLstDelete(partpLstId);
        LogF.d(TAG, " rcsImFileTrsfU  pcPartpList: " + pcPartpList + " pcFileName: " + pcFileName +
                " pcFileType:" + pcFileType + " transId: " + transId);
        return transId;
    }

    @Override
    public int rcsImFileResumeBySender(Object pCookie, String pcSubject, String pcUri,
            String pcTransId, String pcIMsgId, String pcFileName,
            String pcFileType, int iStartOffset, int iStopOffset, int iDuration, byte[] pData) {
        String rcsUri = null;
        if ("@pc".equals(pcUri)) {
            rcsUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            String newNumber = NumberUtils.formatPhone(pcUri);
            rcsUri = RcsUri.Rcs_UriFormatX(newNumber, false);
        }
        int iTrsfId = MtcImFile.Mtc_ImFileResumeBySender(pCookie, pcSubject, rcsUri, pcTransId,
                pcIMsgId, pcFileName, pcFileType, iDuration, iStartOffset, iStopOffset, pData);
        // The log tag text runs two method names together; searching logs for "ResumeBySender"
        // still matches it.
        LogF.d(TAG, " rcsImFileRrcsImFileResumeBySenderesumeBySender pcSubject:" + pcSubject +
                " pcUri:" + rcsUri +
                " pcTransId:" + pcTransId +
                " pcIMsgId:" + pcIMsgId +
                " pcFileName:" + pcFileName +
                " pcFileType:" + pcFileType +
                " iStartOffset:" + iStartOffset +
                " iStopOffset:" + iStopOffset +
                " dwTransId:" + iTrsfId +
                " iDuration: " + iDuration);
        return iTrsfId;
    }

    /**
     * Same mapping and the same reordering of duration ahead of the offsets, but there is no
     * thumbnail data; zImdnMsgId fills the slot that pcIMsgId fills in rcsImFileResumeBySender.
     */
    @Override
    public int rcsImFileResumeBySenderB(Object pCookie, String zSubject, String zUri,
            String pcTransId, String zImdnMsgId, String pcFileName,
            String pcFileType, int iStartOffset, int iStopOffset, int iDuration) {
        String rcsUri = null;
        if ("@pc".equals(zUri)) {
            rcsUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            String newNumber = NumberUtils.formatPhone(zUri);
            rcsUri = RcsUri.Rcs_UriFormatX(newNumber, false);
        }
        int iTrsfId = MtcImFile.Mtc_ImFileResumeBySenderB(pCookie, zSubject, rcsUri,
                pcTransId, zImdnMsgId, pcFileName, pcFileType, iDuration, iStartOffset, iStopOffset);
        LogF.d(TAG, " rcsImFileResumeBySenderB pcSubject:" + zSubject +
                " pcUri:" + rcsUri +
                " pcTransId:" + pcTransId +
                " pcIMsgId:" + zImdnMsgId +
                " pcFileName:" + pcFileName +
                " pcFileType:" + pcFileType +
                " iStartOffset:" + iStartOffset +
                " iStopOffset:" + iStopOffset +
                " dwTransId:" + iTrsfId);
        return iTrsfId;
    }

    /**
     * Unlike the other sender-resume methods, this signature already lists iDuration before the
     * offsets, so the arguments pass straight through. zUri is also not converted.
     */
    @Override
    public int rcsImFileResumeBySenderP(Object pCookie, String zSubject, String zUri,
            String pcTransId, String zImdnMsgId, String pcFileName,
            String pcFileType, int iDuration, int iStartOffset, int iStopOffset, byte[] pData) {
        int iTrsfId = MtcImFile.Mtc_ImFileResumeBySenderP(pCookie, zSubject, zUri, pcTransId,
                zImdnMsgId, pcFileName, pcFileType, iDuration, iStartOffset, iStopOffset, pData);
        LogF.d(TAG, " rcsImFileResumeBySenderP pcSubject:" + zSubject +
                " pcUri:" + zUri +
                " pcTransId:" + pcTransId +
                " pcIMsgId:" + zImdnMsgId +
                " pcFileName:" + pcFileName +
                " pcFileType:" + pcFileType +
                " iStartOffset:" + iStartOffset +
                " iStopOffset:" + iStopOffset +
                " dwTransId:" + iTrsfId);
        return iTrsfId;
    }

    /**
     * Group resume. The URI and group id are passed raw, and the duration is again moved ahead of
     * the offsets for the native call.
     */
    @Override
    public int rcsImFileResumeBySenderX(Object pCookie, String pcSubject, String pcUri,
            String pcGrpChatId, String pcTransId, String pcIMsgId,
            String pcFileName, String pcFileType, int iStartOffset, int iStopOffset,
            int iDuration, byte[] pData) {
        int iTrsfId = MtcImFile.Mtc_ImFileResumeBySenderX(pCookie, pcSubject, pcUri, pcGrpChatId,
                pcTransId, pcIMsgId, pcFileName, pcFileType, iDuration, iStartOffset, iStopOffset,
                pData);
        LogF.d(TAG, " rcsImFileResumeBySenderX pcSubject:" + pcSubject +
                " pcUri:" + pcUri +
                " pcTransId:" + pcTransId +
                " pcIMsgId:" + pcIMsgId +
                " pcFileName:" + pcFileName +
                " pcFileType:" + pcFileType +
                " iStartOffset:" + iStartOffset +
                " iStopOffset:" + iStopOffset +
                " dwTransId:" + iTrsfId +
                " iDuration: " + iDuration);
        return iTrsfId;
    }

    @Override
    public int rcsImFileResumeByRecver(Object pCookie, String pcSubject, String pcUri,
            String pcTransId, String pcFileName, String pcFileType, int iStartOffset,
            int iStopOffset) {
        String rcsUri = null;
        if ("@pc".equals(pcUri)) {
            rcsUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            String newNumber = NumberUtils.formatPhone(pcUri);
            rcsUri = RcsUri.Rcs_UriFormatX(newNumber, false);
        }
        int iTrsfId = MtcImFile.Mtc_ImFileResumeByRecver(pCookie, pcSubject, rcsUri, pcTransId,
                pcFileName, pcFileType, iStartOffset, iStopOffset);
        LogF.d(TAG, " rcsImFileResumeByRecver "
                + "pcSubject: " + pcSubject +
                " pcUri: " + rcsUri +
                " pcTransId: " + pcTransId +
                " pcFileName: " + pcFileName +
                " pcFileType:" + pcFileType +
                " dwTransId: " + iTrsfId);
        return iTrsfId;
    }

    /**
     * Mapping and argument order match rcsImFileResumeByRecver. The log line carries that method's
     * label and only the returned id.
     */
    @Override
    public int rcsImFileResumeByRecverB(Object pCookie, String pcSubject, String pcUri,
            String pcTransId, String pcFileName, String pcFileType, int iStartOffset,
            int iStopOffset) {
        String rcsUri = null;
        if ("@pc".equals(pcUri)) {
            rcsUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            String newNumber = NumberUtils.formatPhone(pcUri);
            rcsUri = RcsUri.Rcs_UriFormatX(newNumber, false);
        }
        int iTrsfId = MtcImFile.Mtc_ImFileResumeByRecverB(pCookie, pcSubject, rcsUri, pcTransId,
                pcFileName, pcFileType, iStartOffset, iStopOffset);
        LogF.d(TAG, " rcsImFileResumeByRecver dwTransId: " + iTrsfId);
        return iTrsfId;
    }

    /**
     * Group receive resume with a raw URI and group id. Its log label is also that of
     * rcsImFileResumeByRecver.
     */
    @Override
    public int rcsImFileResumeByRecverX(Object pCookie, String pcSubject, String pcUri,
            String pcGrpChatId, String pcTransId, String pcFileName, String pcFileType,
            int iStartOffset,
            int iStopOffset) {
        int iTrsfId = MtcImFile.Mtc_ImFileResumeByRecverX(pCookie, pcSubject, pcUri,
                pcGrpChatId, pcTransId, pcFileName, pcFileType, iStartOffset, iStopOffset);
        LogF.d(TAG, " rcsImFileResumeByRecver dwTransId: " + iTrsfId);
        return iTrsfId;
    }

    /**
     * Logs the handle before delegating and returns the native result unchanged.
     */
    @Override
    public int rcsImFileCancel(int dwTrsfId) {
        LogF.d(TAG, "rcsImFileCancel  dwTrsfId: " + dwTrsfId);
        return MtcImFile.Mtc_ImFileCancel(dwTrsfId);
    }

    /**
     * Same pattern as rcsImFileCancel, forwarding to Mtc_ImFileRelease.
     */
    @Override
    public int rcsImFileRelease(int dwTrsfId) {
        LogF.d(TAG, "rcsImFileRelease  dwTrsfId: " + dwTrsfId);
        return MtcImFile.Mtc_ImFileRelease(dwTrsfId);
    }

    /**
     * From here to rcsImFileGetPartpType, each getter passes the integer handle to the MtcImFile
     * function of the matching name and returns its value without caching or converting it.
     */
    @Override
    public String rcsImFileGetTrsfId(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
    }

    @Override
    public String rcsImFileGetGrpChatId(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetGrpChatId(dwTrsfId);
    }

    @Override
    public String rcsImFileGetName(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetName(dwTrsfId);
    }

    @Override
    public String rcsImFileGetType(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetType(dwTrsfId);
    }

    @Override
    public int rcsImFileGetDuration(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetDuration(dwTrsfId);
    }

    /**
     * The size, sent-size, received-size and offset getters below return int values just as the
     * native layer gives them; any progress arithmetic is left to callers.
     */
    @Override
    public int rcsImFileGetSize(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetSize(dwTrsfId);
    }

    @Override
    public int rcsImFileGetSentSize(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetSentSize(dwTrsfId);
    }

    @Override
    public int rcsImFileGetRecvSize(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetRecvSize(dwTrsfId);
    }

    @Override
    public int rcsImFileGetStartOffset(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetStartOffset(dwTrsfId);
    }

    @Override
    public int rcsImFileGetStopOffset(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetStopOffset(dwTrsfId);
    }

    @Override
    public int rcsImFileGetPartpType(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetPartpType(dwTrsfId);
    }

    /**
     * The native call fills two MtcString holders as output parameters. Their values are then
     * copied into bdl under "PPCNAME" and "PPCURI" whatever returnVal is, so callers should check
     * the return value before trusting the bundle. bdl must be non-null.
     */
    @Override
    public int rcsImFileGetPartp(int dwTrsfId, Bundle bdl) {
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        int returnVal = MtcImFile.Mtc_ImFileGetPartp(dwTrsfId, ppcName, ppcUri);
        bdl.putString("PPCNAME", ppcName.getValue());
        bdl.putString("PPCURI", ppcUri.getValue());
        return returnVal;
    }

    /**
     * Uses the same two keys as rcsImFileGetPartp, so reusing one Bundle for both calls overwrites
     * the earlier values.
     */
    @Override
    public int rcsImFileGetOrigPartp(int dwTrsfId, Bundle bdl) {
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        int returnVal = MtcImFile.Mtc_ImFileGetOrigPartp(dwTrsfId, ppcName, ppcUri);
        bdl.putString("PPCNAME", ppcName.getValue());
        bdl.putString("PPCURI", ppcUri.getValue());
        return returnVal;
    }

    /**
     * Same holder-and-bundle pattern and the same keys, filled from Mtc_ImFileGetOrigIdPartp.
     */
    @Override
    public int rcsImFileGetOrigIdPartp(int dwTrsfId, Bundle bdl) {
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        int returnVal = MtcImFile.Mtc_ImFileGetOrigIdPartp(dwTrsfId, ppcName, ppcUri);
        bdl.putString("PPCNAME", ppcName.getValue());
        bdl.putString("PPCURI", ppcUri.getValue());
        return returnVal;
    }

    /**
     * Returns the native timestamp as a long, unchanged.
     */
    @Override
    public long rcsImFileGetDateTime(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetDateTime(dwTrsfId);
    }

    @Override
    public boolean rcsImFileHasThumb(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileHasThumb(dwTrsfId);
    }

    /**
     * Copies the holder's size as a long under "PPDATASIZE" and its bytes under "PPDATAVALUE"
     * after the call, again without regard to returnVal.
     */
    @Override
    public int rcsImFileGetThumbData(int dwTrsfId, Bundle bdl) {
        MtcByteArray ppData = new MtcByteArray();
        int returnVal = MtcImFile.Mtc_ImFileGetThumbData(dwTrsfId, ppData);
        bdl.putLong("PPDATASIZE", ppData.getSize());
        bdl.putByteArray("PPDATAVALUE", ppData.getValue());
        return returnVal;
    }

    /**
     * Multi-recipient send with a thumbnail. Splitting, formatting and list lifetime follow
     * rcsImFileTrsfU, and the list is deleted once the native call returns. The log omits transId.
     */
    @Override
    public int rcsImFileTrsfCThumbU(Object pCookie, String pcPartpList, String pcFileName,
            String pcFileType, int iDuration, byte[] pData) {
        String[] contacts = pcPartpList.split(";");
        int partpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < contacts.length; i++) {
            contacts[i] = NumberUtils.formatPhone(contacts[i]);
            MtcPartp.Mtc_PartpLstAddPartp(partpLstId, null,
                    RcsUri.Rcs_UriFormatX(contacts[i], false));
        }
        int transId = MtcImFile.Mtc_ImFileTrsfCThumbU(pCookie, partpLstId, pcFileName, pcFileType,
                iDuration, pData);
        MtcPartp.Mtc_PartpLstDelete(partpLstId);
        LogF.d(TAG, " rcsImFileTrsfCThumbU pcPartpList: " + pcPartpList + " pcFileName: " +
                pcFileName + "pcFileType: " + pcFileType);
        return transId;
    }

    /**
     * Indicator getter keyed by transfer handle; the boolean comes straight from the native layer.
     */
    @Override
    public boolean rcsImFileHasBurnInd(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileHasBurnInd(dwTrsfId);
    }

    @Override
    public boolean rcsImFileGetIsFocus(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetIsFocus(dwTrsfId);
    }

    /**
     * Accepts an incoming transfer, passing pcFileName through to the native layer unchanged.
     */
    @Override
    public int rcsImFileAccept(int dwTrsfId, String pcFileName) {
        LogF.d(TAG, "rcsImFileAccept: dwTrsfId: " + dwTrsfId + " pcFileName:" + pcFileName);
        return MtcImFile.Mtc_ImFileAccept(dwTrsfId, pcFileName);
    }

    /**
     * Differs from rcsImFileAccept only in first attaching dwCookie to the transfer through
     * Mtc_ImFileSetCookie. That call comes before the accept, and its result is not checked. The
     * log line reuses the rcsImFileAccept label.
     */
    @Override
    public int rcsImFileAcceptAuto(Object dwCookie, int dwTrsfId, String pcFileName) {
        LogF.d(TAG,
                "rcsImFileAccept: dwTrsfId: " + dwTrsfId + " pcFileName:" + pcFileName + " " +
                        "zCookie：" + dwCookie);
        MtcImFile.Mtc_ImFileSetCookie(dwTrsfId, dwCookie);
        return MtcImFile.Mtc_ImFileAccept(dwTrsfId, pcFileName);
    }

    @Override
    public int rcsImFileFetchViaMsrp(Object pCookie, String pcUri, String pcTransId,
            String pcFileName, String pcFileType) {
        LogF.d(TAG,
                "rcsImFileFetchViaMsrp: end 0---" + "pcUri: " + pcUri + " pcFileName:" + pcFileName +
                        " pcTransId:" + pcTransId + " pcFileType:" + pcFileType);
        String rcsUri = null;
        if ("@pc".equals(pcUri)) {
            rcsUri = MtcCliDb.Mtc_CliDbGetPcImpu();
            LogF.d(TAG,
                    "rcsImFileFetchViaMsrp: end 1---" + "pcUri: " + rcsUri + " pcFileName:" +
                            pcFileName + " pcTransId:" + pcTransId + " pcFileType:" +
                            pcFileType);
        } else {
            String formattedNumber = NumberUtils.formatPhone(pcUri);
            LogF.d(TAG,
                    "rcsImFileFetchViaMsrp: end 2---" + "pcUri: " + formattedNumber + " pcFileName:" +
                            pcFileName + " pcTransId:" + pcTransId + " pcFileType:" +
                            pcFileType);
            rcsUri = RcsUri.Rcs_UriFormatX(formattedNumber, false);
            LogF.d(TAG,
                    "rcsImFileFetchViaMsrp: end 3---" + "pcUri: " + rcsUri + " pcFileName:" +
                            pcFileName + " pcTransId:" + pcTransId + " pcFileType:" +
                            pcFileType);
        }

        int transId = MtcImFile.Mtc_ImFileFetchViaMsrp(pCookie, rcsUri, pcTransId, pcFileName,
                pcFileType);
        LogF.d(TAG, "rcsImFileFetchViaMsrp: end " + "pcUri: " + rcsUri + " pcFileName:" +
                pcFileName +
                " pcTransId:" + pcTransId + " pcFileType:" + pcFileType + " transId:" + transId);
        return transId;
    }

    /**
     * Group fetch. The subject, URI and group id are passed raw, and the log also prints the
     * cookie.
     */
    @Override
    public int rcsImFileFetchViaMsrpX(Object pCookie, String pcSubject, String pcUri,
            String pcGrpChatId,
            String pcTransId, String pcFileName, String pcFileType) {
        int transId = MtcImFile.Mtc_ImFileFetchViaMsrpX(pCookie, pcSubject, pcUri,
                pcGrpChatId, pcTransId, pcFileName, pcFileType);
        LogF.d(TAG, "rcsImFileFetchViaMsrpX: " +
                "pcSubject: " + pcSubject +
                "pcUri: " + pcUri +
                "pcGrpChatId:" + pcGrpChatId +
                "pcTransId:" + pcTransId +
                " pcFileName:" + pcFileName +
                " pcFileType:" + pcFileType +
                " transId:" + transId + " " +
                "zCookie：" + pCookie);
        return transId;
    }

    /**
     * Rejects by calling Mtc_ImFileReject with 0 as the second argument; rcsImFileRejectCancle
     * differs only in passing 1.
     */
    @Override
    public int rcsImFileReject(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileReject(dwTrsfId, 0);
    }
    
    /**
     * Same native call as rcsImFileReject, with 1 instead of 0.
     */
    @Override
    public int rcsImFileRejectCancle(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileReject(dwTrsfId, 1);
    }

    /**
     * Multi-recipient resume. Each entry is formatted, stored back into the array and added to a
     * temporary list that is deleted after the call. As with the other sender resumes, iDuration
     * is passed ahead of the offsets. Nothing is logged.
     */
    @Override
    public int rcsImFileResumeBySenderU(Object dwCookie, String pcSubject, String pcPartpList,
            String pcTransId, String pcIMsgId,
            String pcFileName,
            String pcFileType, int iStartOffset, int iStopOffset, int iDuration, byte[] pData) {
        String[] contacts = pcPartpList.split(";");
        int partpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < contacts.length; i++) {
            contacts[i] = NumberUtils.formatPhone(contacts[i]);
            contacts[i] = RcsUri.Rcs_UriFormatX(contacts[i], false);
            MtcPartp.Mtc_PartpLstAddPartp(partpLstId, null, contacts[i]);
        }
        int ret = MtcImFile.Mtc_ImFileResumeBySenderU(dwCookie, pcSubject, partpLstId, pcTransId,
                pcIMsgId, pcFileName, pcFileType, iDuration, iStartOffset, iStopOffset, pData);
        MtcPartp.Mtc_PartpLstDelete(partpLstId);
        return ret;
    }

    @Override
    public String rcsImFileGetImdnMsgId(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
    }

    @Override
    public String rcsImFileGetSubject(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetSubject(dwTrsfId);
    }

    /**
     * Returns the cookie held by the native layer for this transfer; the result is typed only as
     * Object.
     */
    @Override
    public Object rcsImFileGetCookie(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetCookie(dwTrsfId);
    }

    @Override
    public int rcsImFileGetTrsfDirect(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetTrsfDirect(dwTrsfId);
    }

    @Override
    public int rcsImFileGetBurnTimeLen(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetBurnTimeLen(dwTrsfId);
    }

    /**
     * Thumbnail send where zUri is passed unconverted. Its log line uses the rcsImFileTrsfCThumb
     * label.
     */
    @Override
    public int rcsImFileTrsfCThumbP(Object pCookie, String zUri,
            String pcFileName, String pcFileType, int iDuration, byte[] pData) {
        int iTrsfId = MtcImFile.Mtc_ImFileTrsfCThumbP(pCookie, zUri, pcFileName, pcFileType,
                iDuration, pData);
        LogF.d(TAG, " rcsImFileTrsfCThumb  " +
                "pcUri: " + zUri + " pcFileName: " + pcFileName +
                " pcFileType:" + pcFileType + " dwTransId: " + iTrsfId);
        return iTrsfId;
    }

    /**
     * Keyed by message id, like the other indicator checks below it.
     */
    @Override
    public boolean rcsImFileHasPubInd(int iMsgId) {
        return MtcImFile.Mtc_ImFileHasPubInd(iMsgId);
    }

    @Override
    public int rcsImFileTrsfP(Object pCookie, String pcSubject, String pcUri, String pcFileName,
            String pcFileType, int iDuration) {
        int iTrsfId = 0;
        iTrsfId = MtcImFile.Mtc_ImFileTrsfP(pCookie, pcSubject, pcUri, pcFileName, pcFileType,
                iDuration);
        LogF.d(TAG, " rcsImFileTrsf pcSubject: "
                + (pcSubject == null ? "null" : pcSubject) + " pcUri: "
                + pcUri + " pcFileName: "
                + pcFileName + " pcFileType:" + pcFileType + " dwTransId: "
                + iTrsfId);
        return iTrsfId;
    }

    @Override
    public String rcsImFileGetConvId(int dwTrsfId){
        return MtcImFile.Mtc_ImFileGetConvId(dwTrsfId);
    }

    /**
     * Takes a message id, not a transfer handle.
     */
    @Override
    public String rcsImFileGetContId(int iMsgId){
        return MtcImFile.Mtc_ImFileGetContId(iMsgId);
    }

    @Override
    public boolean rcsImFileHasDirectInd(int iMsgId){
        return MtcImFile.Mtc_ImFileHasDirectInd(iMsgId);
    }

    @Override
    public boolean rcsImFileHasSilenceInd(int iMsgId){
        return MtcImFile.Mtc_ImFileHasSilenceInd(iMsgId);
    }

    @Override
    public boolean rcsImFileHasCcInd(int iMsgId){
        return MtcImFile.Mtc_ImFileHasCcInd(iMsgId);
    }

    @Override
    public boolean rcsImFileHasOffInd(int iMsgId){
        return MtcImFile.Mtc_ImFileHasOffInd(iMsgId);
    }
    @Override
    public String rcsImFileGetPath(int dwTrsfId){
        return MtcImFile.Mtc_ImFileGetPath(dwTrsfId);
    }

    /**
     * Looks up state by a String transfer id rather than the integer handle; rcsImFileGetTrsfId
     * returns such a String for a handle.
     */
    @Override
    public int rcsImFileGetTransState(String pcTrsfId){
        return MtcImFile.Mtc_ImFileGetTransState(pcTrsfId);
    }

    /**
     * This is the only method here that calls MtcImDb instead of MtcImFile; it passes the
     * directory path through and returns the native result.
     */
    @Override
    public int rcsImDbSetMsCacheDir(String pcDir){
        return MtcImDb.Mtc_ImDbSetMsCacheDir(pcDir);
    }

}
