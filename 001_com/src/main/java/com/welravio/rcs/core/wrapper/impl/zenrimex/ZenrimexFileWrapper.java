/*
 * Forwards RCS file-transfer operations to MtcImFile, one wrapper method per call, and returns the
 * transfer handle or result code unchanged. Before starting, resuming or fetching a transfer,
 * several methods normalise the peer address. The literal "@pc" becomes the PC IMPU from MtcCliDb,
 * and any other value goes through NumberUtils.formatPhone and then RcsUri.Rcs_UriFormatX with
 * false; the X and P variants pass their address through untouched. Multi-recipient variants turn
 * a ';'-separated string into an MtcPartp list that exists only for the one transfer call. Getters
 * with out-parameters copy the MtcString or MtcByteArray results into a caller-supplied Bundle.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import android.os.Bundle;

import com.welravio.rcs.core.wrapper.FileWrapper;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.ixvono.core.util.RcsUri;
import com.zenrimex.cmcc.app.lemon.MtcByteArray;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcImFile;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;

/**
 * Thin adapter from the FileWrapper interface onto the MtcImFile calls. Each transfer id returned here is
 * the handle every later getter, accept, reject, cancel and release call takes.
 */
public class ZenrimexFileWrapper implements FileWrapper {

    private static final String TAG = "ZenrimexFileWrapper";

    /**
     * Holds the single shared instance, created lazily by getInstance; the private constructor
     * below leaves getInstance as the only way to obtain an object.
     */
    private static ZenrimexFileWrapper sZenrimexLoginInterface;

    private ZenrimexFileWrapper() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ZenrimexFileWrapper getInstance() {
        if (sZenrimexLoginInterface == null) {
            sZenrimexLoginInterface = new ZenrimexFileWrapper();
        }

        return sZenrimexLoginInterface;
    }

    //send file 1:1
    @Override
    public int rcsImFileTrsf(Object pUsrData, String pcSubject, String pcUri, String pcFileName,
            String pcFileType, int iDuration) {
        // Writing the comparison as "@pc".equals(pcUri) means a null pcUri does not throw here; it
        // falls into the formatting branch instead.
        if ("@pc".equals(pcUri)) {
            pcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcUri = NumberUtils.formatPhone(pcUri);
            pcUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        }
        // The formatted address, not the caller's raw input, is what Mtc_ImFileTrsf receives and
        // what the log line shows; the id is passed back unchanged.
        int dwTransId = MtcImFile.Mtc_ImFileTrsf(pUsrData, pcSubject, pcUri, pcFileName, pcFileType,
                iDuration);
        LogF.d(TAG, " rcsImFileTrsf pcSubject: " + (pcSubject == null ? "null" : pcSubject) +
                " pcUri: " + pcUri + " pcFileName: " + pcFileName + " pcFileType:" + pcFileType +
                " dwTransId: " + dwTransId);
        return dwTransId;
    }

    @Override
    public int rcsImFileTrsfS(Object pUsrData, String pcSubject, String pcImdnDispoNtfn,
            String pcFileName, int iDuration, String pcSponsoredUri, String pcPcscfUri, long llSize,
            int iFileIcon) {
        // Only one side can be "@pc". The matching side becomes the PC IMPU; every other side is
        // formatted as a phone number and turned into a URI.
        String messageto;
        String from;
        // pcSponsoredUri is tested first. The resulting from and messageto values reach
        // Mtc_ImFileTrsfST in that order, after pcFileName and iDuration and before llSize and
        // iFileIcon. Unlike the other send methods, this one writes no log line.
        if ("@pc".equals(pcSponsoredUri)) {
            from = MtcCliDb.Mtc_CliDbGetPcImpu();
            messageto = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcPcscfUri), false);
        } else if ("@pc".equals(pcPcscfUri)) {
            messageto = MtcCliDb.Mtc_CliDbGetPcImpu();
            from = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcSponsoredUri), false);
        } else {
            from = NumberUtils.formatPhone(pcSponsoredUri);
            from = RcsUri.Rcs_UriFormatX(from, false);
            messageto = NumberUtils.formatPhone(pcPcscfUri);
            messageto = RcsUri.Rcs_UriFormatX(messageto, false);
        }
        int dwTransId = MtcImFile.Mtc_ImFileTrsfST(pUsrData, pcSubject, pcImdnDispoNtfn, pcFileName,
                iDuration, from, messageto, llSize, iFileIcon);
        return dwTransId;
    }

    @Override
    public boolean rcsImFileHasSpamInd(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileHasSpamInd(dwTrsfId);
    }

    @Override
    public int rcsImFileTrsfB(Object pUsrData, String pcSubject, String pcUri, String pcFileName,
            String pcFileType, int iDuration) {
        // Uses the same address normalisation as rcsImFileTrsf; only the Mtc entry point differs.
        if ("@pc".equals(pcUri)) {
            pcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcUri = NumberUtils.formatPhone(pcUri);
            pcUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        }
        int dwTransId = MtcImFile.Mtc_ImFileTrsfB(pUsrData, pcSubject, pcUri, pcFileName, pcFileType,
                iDuration);
        LogF.d(TAG, " rcsImFileTrsfB pcSubject: " + (pcSubject == null ? "null" : pcSubject) +
                " pcUri: " + pcUri + " pcFileName: " + pcFileName + " pcFileType:" + pcFileType +
                " dwTransId: " + dwTransId);
        return dwTransId;
    }

    @Override
    public int rcsImFileTrsfX(Object pUsrData, String pcSubject, String pcUri, String pcGrpChatId,
            String pcFileName, String pcFileType, int iDuration) {
        // pcUri and pcGrpChatId reach Mtc_ImFileTrsfX exactly as given, with no "@pc" mapping and
        // no phone formatting.
        int dwTransId = MtcImFile.Mtc_ImFileTrsfX(pUsrData, pcSubject, pcUri, pcGrpChatId,
                pcFileName, pcFileType, iDuration);
        LogF.d(TAG, " rcsImFileTrsfX " +
                " pcSubject: " + (pcSubject == null ? "null" : pcSubject) +
                " pcUri: " + pcUri + " pcGrpChatId: " + pcGrpChatId + " pcFileName: " + pcFileName +
                " pcFileType:" + pcFileType + " dwTransId: " + dwTransId);
        return dwTransId;
    }

    @Override
    public int rcsImFileTrsfCThumb(Object pUsrData, String pcUri, String pcFileName,
            String pcFileType, int iDuration, byte[] pData) {
        if ("@pc".equals(pcUri)) {
            pcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcUri = NumberUtils.formatPhone(pcUri);
            pcUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        }
        // The log line reads pData.length after the transfer has been started. A null pData
        // therefore throws NullPointerException after Mtc_ImFileTrsfCThumb has run, and the caller
        // never receives the id.
        int dwTransId = MtcImFile
                .Mtc_ImFileTrsfCThumb(pUsrData, pcUri, pcFileName, pcFileType, iDuration, pData);
        LogF.d(TAG, " rcsImFileTrsfCThumb " +
                " pcUri: " + pcUri + " pcFileName: " + pcFileName + " pcFileType:" + pcFileType +
                " pData: " + pData.length + " dwTransId: " + dwTransId);
        return dwTransId;
    }

    @Override
    public int rcsImFileTrsfCThumbX(Object pUsrData, String pcSubject, String pcUri,
            String pcGrpChatId, String pcFileName, String pcFileType, int iDuration, byte[] pData) {
        // No address normalisation is done here. As in rcsImFileTrsfCThumb, the log reads
        // pData.length after the Mtc call.
        int dwTransId = MtcImFile.Mtc_ImFileTrsfCThumbX(pUsrData, pcSubject, pcUri, pcGrpChatId,
                pcFileName, pcFileType, iDuration, pData);
        LogF.d(TAG, " rcsImFileTrsfCThumbX " + " pcSubject: " + pcSubject + " pcUri: " + pcUri +
                " pcGrpChatId: " + pcGrpChatId + " pcFileName: " + pcFileName + " pcFileType:" +
                pcFileType + " pData.length: " + pData.length + " dwTransId: " + dwTransId);
        return dwTransId;
    }

    //send file to a ';'-separated participant list
    @Override
    public int rcsImFileTrsfU(Object pUsrData, String pcPartpList, String pcFileName,
            String pcFileType, int iDuration) {

        // A null pcPartpList throws before any list is created. The input "a;b" gives two entries,
        // and so does "a;b;" because String.split drops trailing empty strings. The input ";a"
        // gives an empty first entry, which is still formatted and added.
        String partpArry[] = pcPartpList.split(";");
        // Each entry is formatted as a phone number and URI and added with a null display name.
        // This path has no "@pc" mapping, unlike the single-recipient methods.
        int partLstwZenrimex = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < partpArry.length; i++) {
            partpArry[i] = NumberUtils.formatPhone(partpArry[i]);
            partpArry[i] = RcsUri.Rcs_UriFormatX(partpArry[i], false);
            MtcPartp.Mtc_PartpLstAddPartp(partLstwZenrimex, null, partpArry[i]);
        }
        int dwTransId = MtcImFile
                .Mtc_ImFileTrsfU(pUsrData, partLstwZenrimex, pcFileName, pcFileType, iDuration);
        // The list is deleted as soon as Mtc_ImFileTrsfU returns, so the handle is used only by
        // that one call and is never reused or returned.
        MtcPartp.Mtc_PartpLstDelete(partLstwZenrimex);
        LogF.d(TAG, " rcsImFileTrsfU " +
                " pcPartpList: " + pcPartpList + " pcFileName: " + pcFileName +
                " pcFileType:" + pcFileType + " transId: " + dwTransId);
        return dwTransId;
    }

    @Override
    public int rcsImFileTrsfCThumbU(Object pUsrData, String pcPartpList, String pcFileName,
            String pcFileType, int iDuration, byte[] pData) {

        String partpArry[] = pcPartpList.split(";");
        // Builds and deletes the participant list exactly as rcsImFileTrsfU does. The log omits
        // the transfer id and reads pData.length, so pData must be non-null.
        int partLstwZenrimex = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < partpArry.length; i++) {
            partpArry[i] = NumberUtils.formatPhone(partpArry[i]);
            partpArry[i] = RcsUri.Rcs_UriFormatX(partpArry[i], false);
            MtcPartp.Mtc_PartpLstAddPartp(partLstwZenrimex, null, partpArry[i]);
        }
        int dwTransId = MtcImFile.Mtc_ImFileTrsfCThumbU(pUsrData, partLstwZenrimex, pcFileName,
                pcFileType, iDuration, pData);
        MtcPartp.Mtc_PartpLstDelete(partLstwZenrimex);
        LogF.d(TAG, " rcsImFileTrsfCThumbU " +
                " pcPartpList: " + pcPartpList + " pcFileName: " + pcFileName + "pcFileType: " +
                pcFileType + " pData: " + pData.length);
        return dwTransId;
    }

    //resume a file transfer as sender
    @Override
    public int rcsImFileResumeBySender(Object pUsrData, String pcSubject, String pcUri,
            String pcTransId, String pcIMsgId, String pcFileName, String pcFileType,
            int iStartOffset, int iStopOffset, int iDuration, byte[] pData) {
        // Normalises the address exactly as the 1:1 send methods do.
        if ("@pc".equals(pcUri)) {
            pcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcUri = NumberUtils.formatPhone(pcUri);
            pcUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        }
        // The wrapper takes iStartOffset, iStopOffset, iDuration, but Mtc_ImFileResumeBySender
        // expects iDuration first. For example, start 1024, stop 4096 and duration 0 reach Mtc as
        // 0, 1024, 4096.
        int dwTransId = MtcImFile.Mtc_ImFileResumeBySender(pUsrData, pcSubject, pcUri, pcTransId,
                pcIMsgId, pcFileName, pcFileType, iDuration, iStartOffset, iStopOffset, pData);
        LogF.d(TAG, " rcsImFileResumeBySender pcSubject:" + pcSubject +
                " pcUri:" + pcUri + " pcTransId:" + pcTransId + " pcIMsgId:" + pcIMsgId +
                " pcFileName:" + pcFileName + " pcFileType:" + pcFileType + " iStartOffset:" +
                iStartOffset + " iStopOffset:" + iStopOffset + " pData:" + pData.length +
                " dwTransId:" + dwTransId + " iDuration: " + iDuration);
        return dwTransId;
    }

    @Override
    public int rcsImFileResumeBySenderB(Object pUsrData, String pcSubject, String pcUri,
            String pcTransId, String pcIMsgId, String pcFileName, String pcFileType,
            int iStartOffset, int iStopOffset, int iDuration) {
        if ("@pc".equals(pcUri)) {
            pcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcUri = NumberUtils.formatPhone(pcUri);
            pcUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        }
        // Applies the same duration-first reordering as rcsImFileResumeBySender, without thumbnail
        // data.
        int dwTransId = MtcImFile.Mtc_ImFileResumeBySenderB(pUsrData, pcSubject, pcUri, pcTransId,
                pcIMsgId, pcFileName, pcFileType, iDuration, iStartOffset, iStopOffset);
        LogF.d(TAG, " rcsImFileResumeBySenderB pcSubject:" + pcSubject +
                " pcUri:" + pcUri + " pcTransId:" + pcTransId + " pcIMsgId:" + pcIMsgId +
                " pcFileName:" + pcFileName + " pcFileType:" + pcFileType + " iStartOffset:" +
                iStartOffset + " iStopOffset:" + iStopOffset + " dwTransId:" + dwTransId);
        return dwTransId;
    }

    @Override
    public int rcsImFileResumeBySenderP(Object pUsrData, String pcSubject, String pcUri,
            String pcTransId, String pcIMsgId, String pcFileName, String pcFileType,
            int iDuration, int iStartOffset, int iStopOffset, byte[] pData) {
        // Here the wrapper's own parameter order already puts iDuration before the offsets, so the
        // arguments pass straight through. pcUri is not normalised.
        int dwTransId = MtcImFile.Mtc_ImFileResumeBySenderP(pUsrData, pcSubject, pcUri, pcTransId,
                pcIMsgId, pcFileName, pcFileType, iDuration, iStartOffset, iStopOffset, pData);
        LogF.d(TAG, " rcsImFileResumeBySenderP pcSubject:" + pcSubject +
                " pcUri:" + pcUri + " pcTransId:" + pcTransId + " pcIMsgId:" + pcIMsgId +
                " pcFileName:" + pcFileName + " pcFileType:" + pcFileType + " iStartOffset:" +
                iStartOffset + " iStopOffset:" + iStopOffset + " dwTransId:" + dwTransId);
        return dwTransId;
    }

    @Override
    public int rcsImFileResumeBySenderX(Object pUsrData, String pcSubject, String pcUri,
            String pcGrpChatId, String pcTransId, String pcIMsgId, String pcFileName,
            String pcFileType, int iStartOffset, int iStopOffset, int iDuration, byte[] pData) {
        // pcUri and pcGrpChatId go through unformatted, and the offsets are again reordered behind
        // iDuration. The log reads pData.length, so pData must be non-null.
        int dwTransId = MtcImFile
                .Mtc_ImFileResumeBySenderX(pUsrData, pcSubject, pcUri, pcGrpChatId, pcTransId,
                        pcIMsgId, pcFileName, pcFileType, iDuration, iStartOffset, iStopOffset,
                        pData);
        LogF.d(TAG, " rcsImFileResumeBySenderX " + " pcSubject:" + pcSubject + " pcUri:" + pcUri +
                " pcTransId:" + pcTransId + " pcIMsgId:" + pcIMsgId + " pcFileName:" + pcFileName +
                " pcFileType:" + pcFileType + " iStartOffset:" + iStartOffset +
                " iStopOffset:" + iStopOffset + " pData.length: " + pData.length + " dwTransId:" +
                dwTransId + " iDuration: " + iDuration);
        return dwTransId;
    }

    @Override
    public int rcsImFileResumeByRecver(Object pUsrData, String pcSubject, String pcUri,
            String pcTransId, String pcFileName, String pcFileType, int iStartOffset,
            int iStopOffset) {
        if ("@pc".equals(pcUri)) {
            pcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcUri = NumberUtils.formatPhone(pcUri);
            pcUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        }
        // Receiver-side resume carries only the two offsets and no duration. The address is
        // normalised as in the send methods.
        int dwTransId = MtcImFile.Mtc_ImFileResumeByRecver(pUsrData, pcSubject, pcUri, pcTransId,
                pcFileName, pcFileType, iStartOffset, iStopOffset);
        LogF.d(TAG, " rcsImFileResumeByRecver pcSubject: " + pcSubject +
                " pcUri: " + pcUri + " pcTransId: " + pcTransId + " pcFileName: " + pcFileName +
                " pcFileType:" + pcFileType + " dwTransId: " + dwTransId);
        return dwTransId;
    }

    @Override
    public int rcsImFileResumeByRecverB(Object pUsrData, String pcSubject, String pcUri,
            String pcTransId, String pcFileName, String pcFileType, int iStartOffset,
            int iStopOffset) {
        if ("@pc".equals(pcUri)) {
            pcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcUri = NumberUtils.formatPhone(pcUri);
            pcUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        }
        int dwTransId = MtcImFile.Mtc_ImFileResumeByRecverB(pUsrData, pcSubject, pcUri, pcTransId,
                pcFileName, pcFileType, iStartOffset, iStopOffset);
        // Logs only the id, under the label rcsImFileResumeByRecver, which the plain and X
        // variants also use.
        LogF.d(TAG, " rcsImFileResumeByRecver dwTransId: " + dwTransId);
        return dwTransId;
    }

    @Override
    public int rcsImFileResumeByRecverX(Object pUsrData, String pcSubject, String pcUri,
            String pcTransId, String pcIMsgId, String pcGrpChatId, String pcFileName,
            int iStopOffset, int iDuration) {
        // Takes only a stop offset and a duration, and passes pcUri and pcGrpChatId unformatted.
        int dwTransId = MtcImFile.Mtc_ImFileResumeByRecverX(pUsrData, pcSubject, pcUri, pcTransId,
                pcIMsgId, pcGrpChatId, pcFileName, iStopOffset, iDuration);
        LogF.d(TAG, " rcsImFileResumeByRecver dwTransId: " + dwTransId);
        return dwTransId;
    }

    @Override
    public int rcsImFileCancel(int dwTrsfId) {
        LogF.d(TAG, "rcsImFileCancel  dwTrsfId: " + dwTrsfId);
        // Cancel and release are separate Mtc calls, and neither wrapper calls the other. A caller
        // that needs both must make both.
        return MtcImFile.Mtc_ImFileCancel(dwTrsfId);
    }

    @Override
    public int rcsImFileRelease(int dwTrsfId) {
        LogF.d(TAG, "rcsImFileRelease  dwTrsfId: " + dwTrsfId);
        return MtcImFile.Mtc_ImFileRelease(dwTrsfId);
    }

    /**
     * Each getter from here on passes the transfer id straight to the matching MtcImFile getter
     * and returns its value. None of them logs, caches or checks the id.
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

    @Override
    public int rcsImFileGetSize(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetSize(dwTrsfId);
    }

    public int rcsImFileGetSentSize(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetSentSize(dwTrsfId);
    }

    public int rcsImFileGetRecvSize(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetRecvSize(dwTrsfId);
    }

    public int rcsImFileGetStartOffset(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetStartOffset(dwTrsfId);
    }

    public int rcsImFileGetStopOffset(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetStopOffset(dwTrsfId);
    }

    public int rcsImFileGetPartpType(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetPartpType(dwTrsfId);
    }

    @Override
    public int rcsImFileGetPartp(int dwTrsfId, Bundle bundle) {
        // Mtc_ImFileGetPartp fills the two MtcString out-parameters. Their values are copied under
        // "PPCNAME" and "PPCURI" whatever the result code is, so callers should check the returned
        // result before trusting the bundle.
        MtcString pPpcName = new MtcString();
        MtcString pPpcUri = new MtcString();
        int result = MtcImFile.Mtc_ImFileGetPartp(dwTrsfId, pPpcName, pPpcUri);
        bundle.putString("PPCNAME", pPpcName.getValue());
        bundle.putString("PPCURI", pPpcUri.getValue());
        return result;
    }

    @Override
    public int rcsImFileGetOrigPartp(int dwTrsfId, Bundle bundle) {
        // Writes the same two keys as rcsImFileGetPartp. Reusing one Bundle across these getters
        // overwrites the earlier values.
        MtcString pPpcName = new MtcString();
        MtcString pPpcUri = new MtcString();
        int result = MtcImFile.Mtc_ImFileGetOrigPartp(dwTrsfId, pPpcName, pPpcUri);
        bundle.putString("PPCNAME", pPpcName.getValue());
        bundle.putString("PPCURI", pPpcUri.getValue());
        return result;
    }

    @Override
    public int rcsImFileGetOrigIdPartp(int dwTrsfId, Bundle bundle) {
        // Differs from the two getters above only in the Mtc call; the bundle keys and the
        // unconditional copy are the same.
        MtcString pPpcName = new MtcString();
        MtcString pPpcUri = new MtcString();
        int result = MtcImFile.Mtc_ImFileGetOrigIdPartp(dwTrsfId, pPpcName, pPpcUri);
        bundle.putString("PPCNAME", pPpcName.getValue());
        bundle.putString("PPCURI", pPpcUri.getValue());
        return result;
    }

    @Override
    public long rcsImFileGetDateTime(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetDateTime(dwTrsfId);
    }

    public boolean rcsImFileHasThumb(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileHasThumb(dwTrsfId);
    }

    @Override
    public int rcsImFileGetThumbData(int dwTrsfId, Bundle bundle) {
        // The size goes in as a long under "PPDATASIZE" and the bytes under "PPDATAVALUE". Both
        // are written even when the call returns a failure code.
        MtcByteArray pData = new MtcByteArray();
        int result = MtcImFile.Mtc_ImFileGetThumbData(dwTrsfId, pData);
        bundle.putLong("PPDATASIZE", pData.getSize());
        bundle.putByteArray("PPDATAVALUE", pData.getValue());
        return result;
    }

    @Override
    public boolean rcsImFileHasBurnInd(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileHasBurnInd(dwTrsfId);
    }

    @Override
    public boolean rcsImFileGetIsFocus(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetIsFocus(dwTrsfId);
    }

    @Override
    public int rcsImFileAccept(int dwTrsfId, String pcFileName) {
        // Passes the chosen local file name straight through to Mtc_ImFileAccept.
        LogF.d(TAG, "rcsImFileAccept: dwTrsfId: " + dwTrsfId + " pcFileName:" + pcFileName);
        return MtcImFile.Mtc_ImFileAccept(dwTrsfId, pcFileName);
    }

    @Override
    public int rcsImFileAcceptAuto(int dwTrsfId, String pcFileName) {
        // The log label matches rcsImFileAccept, so the two accept paths look alike in logs.
        LogF.d(TAG, "rcsImFileAccept: dwTrsfId: " + dwTrsfId + " pcFileName:" + pcFileName);
        // Stores pcFileName as the transfer's cookie before accepting, so the cookie is in place
        // before Mtc_ImFileAccept runs. rcsImFileGetCookie reads that cookie for the same id.
        MtcImFile.Mtc_ImFileSetCookie(dwTrsfId, pcFileName);
        return MtcImFile.Mtc_ImFileAccept(dwTrsfId, pcFileName);
    }

    @Override
    public int rcsImFileFetchViaMsrp(Object pUsrData, String pcUri, String pcFileId,
            String pcFileName, String pcFileType) {
        // Normalises the address as in the send methods; the file to fetch is identified by
        // pcFileId.
        if ("@pc".equals(pcUri)) {
            pcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            pcUri = NumberUtils.formatPhone(pcUri);
            pcUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        }
        int transId = MtcImFile.Mtc_ImFileFetchViaMsrp(pUsrData, pcUri, pcFileId, pcFileName,
                pcFileType);
        LogF.d(TAG, "rcsImFileFetchViaMsrp: end pcUri: " + pcUri + " pcFileName:" + pcFileName +
                " pcTransId:" + pcFileId + " pcFileType:" + pcFileType + " transId:" + transId);
        return transId;
    }

    @Override
    public int rcsImFileFetchViaMsrpX(Object pUsrData, String pcSubject, String pcUri,
            String pcGrpChatId, String pcFileId, String pcFileName, String pcFileType) {
        int transId = MtcImFile.Mtc_ImFileFetchViaMsrpX(pUsrData, pcSubject, pcUri, pcGrpChatId,
                pcFileId, pcFileName, pcFileType);
        // pcFileId appears twice in this log, each time under the label pcTransId. pcUri goes to
        // Mtc unformatted.
        LogF.d(TAG, "rcsImFileFetchViaMsrpX: pcSubject: " + pcSubject + "pcUri: " + pcUri +
                "pcGrpChatId:" + pcGrpChatId + "pcTransId:" + pcFileId + " pcFileName:" +
                pcFileName + " pcTransId:" + pcFileId + " pcFileType:" + pcFileType +
                " transId:" + transId);
        return transId;
    }

    public int rcsImFileReject(int dwTrsfId) {
        // Differs from rcsImFileRejectCancle only in the second argument: 0 here, 1 there.
        return MtcImFile.Mtc_ImFileReject(dwTrsfId, 0);
    }

    @Override
    public int rcsImFileRejectCancle(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileReject(dwTrsfId, 1);
    }

    @Override
    public int rcsImFileResumeBySenderU(Object pUsrData, String pcSubject, String pcPartpList,
            String pcTransId, String pcIMsgId, String pcFileName, String pcFileType,
            int iStartOffset, int iStopOffset, int iDuration, byte[] pData) {

        // Builds and deletes the participant list as rcsImFileTrsfU does. The offsets are
        // reordered behind iDuration, as in the other sender resumes.
        String partpArry[] = pcPartpList.split(";");
        int partLstwZenrimex = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < partpArry.length; i++) {
            partpArry[i] = NumberUtils.formatPhone(partpArry[i]);
            partpArry[i] = RcsUri.Rcs_UriFormatX(partpArry[i], false);
            MtcPartp.Mtc_PartpLstAddPartp(partLstwZenrimex, null, partpArry[i]);
        }
        int dwTransId = MtcImFile.Mtc_ImFileResumeBySenderU(pUsrData, pcSubject, partLstwZenrimex,
                pcTransId, pcIMsgId, pcFileName, pcFileType, iDuration, iStartOffset, iStopOffset,
                pData);
        MtcPartp.Mtc_PartpLstDelete(partLstwZenrimex);
        return dwTransId;
    }

    @Override
    public String rcsImFileGetImdnMsgId(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
    }

    @Override
    public String rcsImFileGetSubject(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetSubject(dwTrsfId);
    }

    @Override
    public Object rcsImFileGetCookie(int dwTrsfId) {
        // Returns whatever object was stored with Mtc_ImFileSetCookie, for example the file name
        // set by rcsImFileAcceptAuto.
        return MtcImFile.Mtc_ImFileGetCookie(dwTrsfId);
    }

    @Override
    public int rcsImFileGetTrsfDirect(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetTrsfDirect(dwTrsfId);
    }

    public int rcsImFileGetBurnTimeLen(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetBurnTimeLen(dwTrsfId);
    }

    @Override
    public int rcsImFileTrsfCThumbP(Object pUsrData, String pcUri, String pcFileName,
            String pcFileType, int iDuration, byte[] pData) {
        // pcUri is passed unformatted. The log label is rcsImFileTrsfCThumb, which is also used by
        // the non-P method; this log omits the pData length.
        int dwTransId = MtcImFile.Mtc_ImFileTrsfCThumbP(pUsrData, pcUri, pcFileName, pcFileType,
                iDuration, pData);
        LogF.d(TAG, " rcsImFileTrsfCThumb " +
                " pcUri: " + pcUri + " pcFileName: " + pcFileName + " pcFileType:" + pcFileType +
                " dwTransId: " + dwTransId);
        return dwTransId;
    }

    @Override
    public boolean rcsImFileHasPubInd(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileHasPubInd(dwTrsfId);
    }

    @Override
    public int rcsImFileTrsfP(Object pUsrData, String pcSubject, String pcUri, String pcFileName,
            String pcFileType, int iDuration) {
        // pcUri is passed unformatted. The log label rcsImFileTrsf is shared with the 1:1 send
        // method.
        int dwTransId = MtcImFile
                .Mtc_ImFileTrsfP(pUsrData, pcSubject, pcUri, pcFileName, pcFileType, iDuration);
        LogF.d(TAG, " rcsImFileTrsf pcSubject: " + (pcSubject == null ? "null" : pcSubject) +
                " pcUri: " + pcUri + " pcFileName: " + pcFileName + " pcFileType:" + pcFileType +
                " dwTransId: " + dwTransId);
        return dwTransId;
    }

    @Override
    public String rcsImFileGetConvId(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetConvId(dwTrsfId);
    }

    @Override
    public String rcsImFileGetContId(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileGetContId(dwTrsfId);
    }

    @Override
    public boolean rcsImFileHasDirectInd(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileHasDirectInd(dwTrsfId);
    }

    @Override
    public boolean rcsImFileHasSilenceInd(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileHasSilenceInd(dwTrsfId);
    }

    @Override
    public boolean rcsImFileHasCcInd(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileHasCcInd(dwTrsfId);
    }

    @Override
    public boolean rcsImFileHasOffInd(int dwTrsfId) {
        return MtcImFile.Mtc_ImFileHasOffInd(dwTrsfId);
    }

    @Override
    public int rcsImDbSetMsCacheDir(String dir) {
        // This is the only method that calls MtcImDb rather than MtcImFile, and it takes no
        // transfer id. It returns that call's result unchanged.
        return MtcImDb.Mtc_ImDbSetMsCacheDir(dir);
    }
}
