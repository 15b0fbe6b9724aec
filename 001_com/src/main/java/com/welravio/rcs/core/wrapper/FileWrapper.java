package com.welravio.rcs.core.wrapper;

import android.os.Bundle;

/**
 * The older client's file transfer commands of the media engine.
 */
public interface FileWrapper {

    int rcsImFileTrsf(Object pUsrData, String pcSubject, String pcUri, String pcFileName, String pcFileType, int iDuration);

    int rcsImFileTrsfS(Object pUsrData, String pcSubject, String pcImdnDispoNtfn, String pcFileName, int iDuration, String pcSponsoredUri, String pcPcscfUri, long llSize, int iFileIcon);

    boolean rcsImFileHasSpamInd(int dwTrsfId);

    int rcsImFileTrsfB(Object pUsrData, String pcSubject, String pcUri, String pcFileName, String pcFileType, int iDuration);

    int rcsImFileTrsfX(Object pUsrData, String pcSubject, String pcUri, String pcGrpChatId, String pcFileName, String pcFileType, int iDuration);

    int rcsImFileTrsfCThumb(Object pUsrData, String pcUri, String pcFileName, String pcFileType, int iDuration, byte[] pData);

    int rcsImFileTrsfCThumbX(Object pUsrData, String pcSubject, String pcUri, String pcGrpChatId, String pcFileName, String pcFileType, int iDuration, byte[] pData);

    int rcsImFileTrsfU(Object pUsrData, String pcPartpList, String pcFileName, String pcFileType, int iDuration);

    int rcsImFileTrsfCThumbU(Object pUsrData, String pcPartpList, String pcFileName, String pcFileType, int iDuration, byte[] pData);

    int rcsImFileResumeBySender(Object pUsrData, String pcSubject, String pcUri, String pcTransId, String pcIMsgId, String pcFileName, String pcFileType, int iStartOffset, int iStopOffset, int iDuration, byte[] pData);

    int rcsImFileResumeBySenderB(Object pUsrData, String pcSubject, String pcUri, String pcTransId, String pcIMsgId, String pcFileName, String pcFileType, int iStartOffset, int iStopOffset, int iDuration);

    int rcsImFileResumeBySenderP(Object pUsrData, String pcSubject, String pcUri, String pcTransId, String pcIMsgId, String pcFileName, String pcFileType, int iDuration, int iStartOffset, int iStopOffset, byte[] pData);

    int rcsImFileResumeBySenderX(Object pUsrData, String pcSubject, String pcUri, String pcGrpChatId, String pcTransId, String pcIMsgId, String pcFileName, String pcFileType, int iStartOffset, int iStopOffset, int iDuration, byte[] pData);

    int rcsImFileResumeByRecver(Object pUsrData, String pcSubject, String pcUri, String pcTransId, String pcFileName, String pcFileType, int iStartOffset, int iStopOffset);

    int rcsImFileResumeByRecverB(Object pUsrData, String pcSubject, String pcUri, String pcTransId, String pcFileName, String pcFileType, int iStartOffset, int iStopOffset);

    int rcsImFileResumeByRecverX(Object pUsrData, String pcSubject, String pcUri, String pcTransId, String pcIMsgId, String pcGrpChatId, String pcFileName, int iStopOffset, int iDuration);

    int rcsImFileCancel(int dwTrsfId);

    int rcsImFileRelease(int dwTrsfId);

    String rcsImFileGetTrsfId(int dwTrsfId);

    String rcsImFileGetGrpChatId(int dwTrsfId);

    String rcsImFileGetName(int dwTrsfId);

    String rcsImFileGetType(int dwTrsfId);

    int rcsImFileGetDuration(int dwTrsfId);

    int rcsImFileGetSize(int dwTrsfId);

    int rcsImFileGetPartp(int dwTrsfId, Bundle bundle);

    int rcsImFileGetOrigPartp(int dwTrsfId, Bundle bundle);

    int rcsImFileGetOrigIdPartp(int dwTrsfId, Bundle bundle);

    long rcsImFileGetDateTime(int dwTrsfId);

    int rcsImFileGetThumbData(int dwTrsfId, Bundle bundle);

    boolean rcsImFileHasBurnInd(int dwTrsfId);

    boolean rcsImFileGetIsFocus(int dwTrsfId);

    int rcsImFileAccept(int dwTrsfId, String pcFileName);

    int rcsImFileAcceptAuto(int dwTrsfId, String pcFileName);

    int rcsImFileFetchViaMsrp(Object pUsrData, String pcUri, String pcFileId, String pcFileName, String pcFileType);

    int rcsImFileFetchViaMsrpX(Object pUsrData, String pcSubject, String pcUri, String pcGrpChatId, String pcFileId, String pcFileName, String pcFileType);

    int rcsImFileRejectCancle(int dwTrsfId);

    int rcsImFileResumeBySenderU(Object pUsrData, String pcSubject, String pcPartpList, String pcTransId, String pcIMsgId, String pcFileName, String pcFileType, int iStartOffset, int iStopOffset, int iDuration, byte[] pData);

    String rcsImFileGetImdnMsgId(int dwTrsfId);

    String rcsImFileGetSubject(int dwTrsfId);

    Object rcsImFileGetCookie(int dwTrsfId);

    int rcsImFileGetTrsfDirect(int dwTrsfId);

    int rcsImFileTrsfCThumbP(Object pUsrData, String pcUri, String pcFileName, String pcFileType, int iDuration, byte[] pData);

    boolean rcsImFileHasPubInd(int dwTrsfId);

    int rcsImFileTrsfP(Object pUsrData, String pcSubject, String pcUri, String pcFileName, String pcFileType, int iDuration);

    String rcsImFileGetConvId(int dwTrsfId);

    String rcsImFileGetContId(int dwTrsfId);

    boolean rcsImFileHasDirectInd(int dwTrsfId);

    boolean rcsImFileHasSilenceInd(int dwTrsfId);

    boolean rcsImFileHasCcInd(int dwTrsfId);

    boolean rcsImFileHasOffInd(int dwTrsfId);

    int rcsImDbSetMsCacheDir(String dir);
}
