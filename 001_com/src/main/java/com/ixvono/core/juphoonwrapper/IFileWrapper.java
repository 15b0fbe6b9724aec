package com.ixvono.core.juphoonwrapper;

import android.os.Bundle;

/**
 * File-transfer operations. The letter suffixes (B, S, U, X, P) pick different overloads of the
 * same engine call and take different parameter sets. Cookies passed in are handed back through
 * rcsImFileGetCookie, and fileId values come from the engine.
 */
public interface IFileWrapper {

  /**
   * Transfer a file via MSRP protocol.<p>
   *
   * @param cookie     User cookie of RcsMsftrsferListener callback
   * @param sess       The MTC_MmtcImSess id if transfer burning message
   * @param fileUri    The file uri to transfer
   * @param fileDispo  The file name to transfer
   * @param fileIcon   The icon of file if exists
   * @param focus      = 1, means use G(Group) siganture, otherwise use PG(1-1 Group) siganture.
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImFileTrsf(Object cookie, String sess, String fileUri, String fileDispo, String fileIcon, int focus);
  /**
   * @param cookie     User cookie of RcsMsftrsferListener callback
   * @param url        The server url which can interact with Rcs server
   * @param sess       The MTC_MmtcImSess id if transfer burning message
   * @param fileUri    The file uri to transfer
   * @param fileDispo  The file name to transfer
   * @param playTime   The duration time of file if exists
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImFileTrsfB(Object cookie, String url, String sess, String fileUri, String fileDispo, int playTime);
  /**
   * @param cookie User cookie of RcsMsftrsferListener callback
   * @param sess   PSession id
   * @param trsfId Id of transfer message
   * @param type   Type of MIME content
   * @param size   File size to transfer
   * @param name   File name to transfer
   * @param path   File path to transfer
   * @param dateTime Date time
   * @param playTime  play time
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImFileTrsfS(Object cookie, String sess, String trsfId, String type, int size, String name, String path, long dateTime, int playTime);

  /**
   * Upload variant that takes a server url and a duration in place of a file name and icon.
   */
  int rcsImFileTrsfU(Object cookie, String url, String sess, String fileUri, int duration);

  /**
   * Like rcsImFileTrsfU, but also carries a conversation id and a group chat id for group
   * delivery.
   */
  int rcsImFileTrsfX(Object cookie, String url, String sess, String convId, String gChatId, String fileUri, int duration);

  /**
   * Receive a file transferred by MSRP protocol.<p>
   *
   * @param fileId     The received file id
   * @param fileUri    The file uri to save
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImFileAccept(int fileId, String fileUri);

  /**
   * Reject a transferred file. The file transfer may be burning message<p>
   *
   * @param fileId The received file id
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImFileReject(int fileId);

  /**
   * Sender-side resume. The offset is where sending restarts, and the thumb bytes travel with the
   * resumed transfer.
   */
  int rcsImFileResumeBySender(Object cookie, String persp, String sess, String msId, String fileUri, String fileDispo, String fileIcon, int fileSize, int offset, int duration, byte[] thumb);

  /**
   * Same resume as rcsImFileResumeBySender, but addressed by server url and without thumbnail
   * bytes.
   */
  int rcsImFileResumeBySenderB(Object cookie, String url, String sess, String msId, String fileUri, String fileDispo, String fileIcon, int fileSize, int offset, int duration);
  /**
   * Resume for sender. The transfer resume may cancel or failed by peer
   *
   * @param cookie  User cookie of RcsMsftrsferListener callback
   * @param url     The server url which can interact with Rcs server
   * @param sess    The MTC_MmtcImSess id if resuming transfer burning message
   * @param convId  The conversation id
   * @param msId    The transfer message id to resume
   * @param filBody The file uri to transfer
   * @param fileDispo The file name to transfer
   * @param offset  The file offset to resume
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImFileResumeBySenderX(Object cookie, String url, String sess, String convId, String msId, String filBody, String fileDispo, String fileIcon, int fileSize, int offset, int playTime, byte[] thumb);

  /**
   * Receiver-side resume. fileOffset is where receiving restarts inside a file of the given size.
   */
  int rcsImFileResumeByRecver(Object cookie, String persp, String sess, String msId, String fileUri, String fileDispo, int size, int fileOffset);
  /**
   * Resume for recver. The transfer resume may cancel or failed by peer
   *
   * @param cookie     User cookie of RcsMsftrsferListener callback
   * @param url        The server url which can interact with Rcs server
   * @param sess       The MTC_MmtcImSess id if resuming transfer burning file
   * @param msId       The transfer message id to resume
   * @param fileUri    The file uri to save
   * @param fileDispo  The file name to save
   * @param fileSize   The file size to resume
   * @param offset     The file offset to resume
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImFileResumeByRecverB(Object cookie, String url, String sess, String msId, String fileUri, String fileDispo, int fileSize, int offset);
  /**
   * Resume for recver. The transfer resume may cancel or failed by peer
   *
   * @param cookie     User cookie of RcsMsftrsferListener callback
   * @param url        The server url which can interact with Rcs server
   * @param sess       The MTC_MmtcImSess id if resuming transfer burning file
   * @param msId       The transfer message id to resume
   * @param lastMsId   The transfer message id which may be burning message
   * @param filePath   The file path to save
   * @param fileDispo  The file name to save
   * @param fileSize   The file size to resume
   * @param offset     The file offset to resume
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImFileResumeByRecverX(Object cookie, String url, String sess, String msId, String lastMsId, String filePath, String fileDispo, int fileSize, int offset);

  /**
   * Cancel a transferng file.<p>
   *
   * @param fileId The received file id
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImFileCancel(int fileId);

  /**
   * Release a transferred/receivd file.<p>
   *
   * @param fileId The pointer of the received file interface
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImFileRelease(int fileId);

  /**
   * Set cache dir for media streams<p>
   *
   * @param cacheDir The cache dir for media streams
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImDbSetMsCacheDir(String cacheDir);


  /**
   * This is the only getter that takes the file id as a String; all the others use an int fileId.
   */
  int rcsImFileGetTransState(String fileId);

  String rcsImFileGetTrsfId(int fileId);

  String rcsImFileGetName(int fileId);

  int rcsImFileGetSize(int fileId);

  String rcsImFileGetPath(int fileId);

  String rcsImFileGetType(int fileId);

  int rcsImFileGetPartpType(int fileId);

  /**
   * Fills the given Bundle with the participant data and returns an error code, rather than
   * returning the value itself.
   */
  int rcsImFileGetPartp(int fileId, Bundle text);

  /**
   * Fills the given Bundle with the original participant and returns an error code.
   */
  int rcsImFileGetOrigPartp(int fileId, Bundle text);

  /**
   * Fills the given Bundle and returns an error code.
   */
  int rcsImFileGetOrigIdPartp(int fileId, Bundle text);

  /**
   * Writes the thumbnail bytes into the given Bundle. Call rcsImFileHasThumb first to find out
   * whether there is any thumbnail to read.
   */
  int rcsImFileGetThumbData(int fileId, Bundle bytes);

  boolean rcsImFileHasThumb(int fileId);

  int rcsImFileGetTrsfDirect(int fileId);

  /**
   * Bytes received so far. Together with rcsImFileGetSize this gives progress, for example 512 of
   * 2048 is 25%.
   */
  int rcsImFileGetRecvSize(int fileId);

  /**
   * Bytes sent so far, used for sender progress in the same way.
   */
  int rcsImFileGetSentSize(int fileId);

  /**
   * Returns the cookie that was passed into the transfer call that created this file.
   */
  Object rcsImFileGetCookie(int fileId);

  String rcsImFileGetSubject(int fileId);

  long rcsImFileGetDateTime(int fileId);

  String rcsImFileGetImdnMsgId(int fileId);

  boolean rcsImFileHasOffInd(int fileId);

  boolean rcsImFileHasSilenceInd(int fileId);

  boolean rcsImFileHasPubInd(int fileId);

  boolean rcsImFileHasSpamInd(int fileId);

  int rcsImFileGetDuration(int fileId);

  boolean rcsImFileHasDirectInd(int fileId);

  boolean rcsImFileHasCcInd(int fileId);

  int rcsImFileGetBurnTimeLen(int fileId);

  boolean rcsImFileHasBurnInd(int fileId);

  String rcsImFileGetConvId(int fileId);

  String rcsImFileGetGrpChatId(int fileId);

  String rcsImFileGetContId(int fileId);

  boolean rcsImFileGetIsFocus(int fileId);

  /**
   * Together with rcsImFileGetStartOffset, this gives the byte range covered by the transfer.
   * Resume calls take such an offset.
   */
  int rcsImFileGetStopOffset(int fileId);

  int rcsImFileGetStartOffset(int fileId);

  /**
   * Transfer cctc thumb file
   *
   * @param cookie         User cookie of RcsFileTransferListener callback
   * @param url            The server url which can interact with Rcs server
   * @param sess           The RcsManagerSess id for sending file
   * @param fileToTransfer The file path to transfer
   * @param duration       The duration time of the file if exists
   * @param usrData        Reserved parameter for further user
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImFileTrsfCThumb(
          Object cookie, String url, String sess, String fileToTransfer, int duration,
          byte[] usrData);

  /**
   * Resume file transfer content type thumb for sender.
   *
   * @param cookie User cookie of RcsFileTransferListener callback
   * @param url The server url which can interact with Rcs server
   * @param sess The RcsManagerSess id for sending file
   * @param msId The transfer message id to resume
   * @param fileToTransfer The file path to transfer
   * @param duration The duration time of the file if exists
   * @param usrData Reserved parameter for further user
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsImFileResumeBySenderP(Object cookie, String url, String sess, String msId, String fileToTransfer, String fileDispo, String fileIcon, int fileSize, int offset, int duration, byte[] usrData);


  /**
   * Same argument list as rcsImFileResumeBySenderP, routed to the U variant.
   */
  int rcsImFileResumeBySenderU(Object cookie, String url, String sess, String msId, String fileToTransfer, String fileDispo, String fileIcon, int fileSize, int offset, int duration, byte[] usrData);

  /**
   * The int argument is named reserved and carries no meaning in this interface.
   */
  int rcsImFileTrsfP(Object cookie, String url, String sess, String fileUri, String fileDispo, int reserved);

  /**
   * Accept that also carries a cookie, unlike rcsImFileAccept.
   */
  int rcsImFileAcceptAuto(Object cookie, int fileId, String fileUri);

  /**
   * Thumb transfer keyed by file name (fileDispo) instead of a file path.
   */
  int rcsImFileTrsfCThumbU(Object cookie, String url, String sess, String fileDispo, int duration, byte[] usrData);

  int rcsImFileTrsfCThumbP(Object cookie, String url, String sess, String file, int duration, byte[] reserved);

  /**
   * Group form of the thumb transfer, carrying both a conversation id and a group chat id.
   */
  int rcsImFileTrsfCThumbX(Object cookie, String url, String sess, String convId, String gChatId, String file, int duration, byte[] thumb);


  /**
   * Takes the same fileId as rcsImFileReject and rcsImFileCancel.
   */
  int rcsImFileRejectCancle(int fileId);


  /**
   * Pulls a file through MSRP from the given url, instead of waiting for an incoming transfer.
   */
  int rcsImFileFetchViaMsrp(Object cookie, String url, String fileUri, String fileDispo, String fileIcon);

  /**
   * Fetch variant addressed by session, conversation and message id rather than by url.
   */
  int rcsImFileFetchViaMsrpX(Object cookie, String persp, String sess, String subject, String icon, String convld, String msgId);
}
