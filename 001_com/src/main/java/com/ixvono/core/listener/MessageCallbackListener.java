/*
 * Declares the messaging callbacks, grouped by name prefix. Ms covers create, select, close, list,
 * fetch, append, login and logout results; Imdn covers notifications; LMsg and PMsg cover send and
 * receive; Conf covers subscriptions. Sess covers session lifecycle, subject, chairman and
 * participants; File, IShare, FFetch and FResume cover transfers with progress; OfflineMsg covers
 * offline delivery. Nearly all methods are keyed by an int id, and many failures carry an int
 * reason.
 */
package com.ixvono.core.listener;

public interface MessageCallbackListener {

    void rcsImCbMsCreateOk(int msgId);

    void rcsImCbMsCreateFailed(int msgId);

    void rcsImCbMsSelectOk(int msgId);

    void rcsImCbMsSelectFailed(int msgId);

    void rcsImCbMsCloseOk(int msgId);

    void rcsImCbMsCloseFailed(int msgId);

    void rcsImCbMsListOk(int msgId);

    void rcsImCbMsListFailed(int msgId);

    void rcsImCbMsFetchOk(int msgId);

    void rcsImCbMsFetchFailed(int msgId);

    void rcsImCbMsAppendOk(int msgId);

    void rcsImCbMsAppendFailed(int msgId);

    void rcsImCbMsObjectReceived(int msgId, int objType);

    void rcsImCbMsLoginOk(int msgId);

    void rcsImCbMsLoginFailed(int msgId);

    void rcsImCbMsLogoutOk(int msgId);

    void rcsImCbMsLogoutFailed(int msgId);

    void rcsImCbImdnRecvDispNtfy(int msgId);

    void rcsImCbImdnRecvDeliNtfy(int msgId);

    void rcsImCbImdnRecvDeliForwarded(int msgId);

    void rcsImCbImdnRecvBurnNtfy(int msgId);

    /**
     * This is overloaded with the one-argument rcsImCbImdnRecvDeliFailed below. An implementer
     * must define both: one carries a reason and the other does not.
     */
    void rcsImCbImdnRecvDeliFailed(int msgId, int reason);

    void rcsImCbImdnRecvDeliFailed(int msgId);

    void rcsImCbImdnSendDispGOk(int msgId);

    void rcsImCbImdnSendDispGFailed(int msgId, int reason);

    void rcsImCbLMsgSendOK(int msgId);

    /**
     * LMsg send failure and receive are keyed by sessionId, while LMsg send success above uses
     * msgId.
     */
    void rcsImCbLMsgSendFailed(int sessionId, int errorCode);

    void rcsImCbLMsgRecvMsg(int sessionId);

    /**
     * All three PMsg callbacks are keyed by sessionId rather than msgId.
     */
    void rcsImCbPMsgSendOk(int sessionId);

    void rcsImCbPMsgSendFailed(int sessionId, int errorCode);

    void rcsImCbPMsgRecvMsg(int sessionId);

    void rcsImCbConfInfoUpdated(int msgId);

    void rcsImCbConfSubsInfoOk(int msgId);

    void rcsImCbConfSubsInfoFailed(int msgId, int reason);

    /**
     * The subscription-list results carry no id, unlike the per-message subscription callbacks
     * just above.
     */
    void rcsImCbConfSubsLstOk();

    void rcsImCbConfSubsLstFailed(int reason);

    /**
     * Passes the old id and the id of the replacing session, so a listener that tracks sessions by
     * id can re-key its entry to newSession.
     */
    void rcsImCbSessReplace(int msgId, int newSession);

    void rcsImCbSessSignalAcpted(int msgId);

    void rcsImCbSessAcpted(int msgId);

    void rcsImCbSessMsgRecvMsg(int sessionId, int type);

    void rcsImCbSessPartpUpted(int msgId, int item, boolean now);

    void rcsImCbSessRejected(int msgId, int reason);

    void rcsImCbSessCanceled(int msgId);

    void rcsImCbSessRecvIvt(int msgId);

    void rcsImCbSessSubjectMdfyOk(int msgId);

    void rcsImCbSessSubjectMdfyFailed(int msgId, int reason);

    void rcsImCbSessSubjectChged(int msgId);

    void rcsImCbSessPartpAddOk(int msgId, int reason);

    void rcsImCbSessPartpAddFailed(int msgId, int reason, int item);

    void rcsImCbSessLeaveOk(int msgId);

    void rcsImCbSessLeaveFailed(int msgId, int reason);

    @Deprecated
    void rcsImCbSessDissolveOk(int msgId);

    void rcsImCbSessDissolveFailed(int msgId, int reason);

    void rcsImCbSessChairmanMdfyOk(int msgId);

    void rcsImCbSessChairmanMdfyReq(int msgId);

    void rcsImCbSessChairmanMdfyFailed(int msgId, int reason);

    void rcsImCbSessPartpEplOk(int msgId, int item);

    void rcsImCbSessPartpEplFailed(int msgId, int reason, int item);

    void rcsImCbSessMsgSendFailed(int msgId, int reason, int item);

    void rcsImCbSessMsgSendOk(int msgId, int item);

    void rcsImCbSessComposing(int msgId, int type);

    void rcsImCbSessReleased(int msgId, int reason);

    void rcsImCbSessDispNameMdfyOk(int msgId);

    void rcsImCbSessDispNameMdfyFailed(int msgId, int reason);

    void rcsImCbFileAcpted(int msgId);

    /**
     * The transfer progress callbacks here and in the IShare, FFetch and FResume groups pass size
     * and a count as int. Reported values are therefore limited to Integer.MAX_VALUE, 2147483647.
     */
    void rcsImCbFileRecving(int msgId, int size, int iRecved);

    void rcsImCbFileRecvDone(int msgId, int size, int iRecved);

    void rcsImCbFileCanceled(int msgId, int reason);

    void rcsImCbFileSendLast(int msgId, int size, int iSent);

    /**
     * Sending is reported through Sending, SendLast and SendOk, each with the same size and count
     * arguments; IShare and FResume use the same trio of names.
     */
    void rcsImCbFileSendOk(int msgId, int size, int iSent);

    void rcsImCbFileSending(int msgId, int size, int iSent);

    void rcsImCbFileRecvIvt(int msgId);

    void rcsImCbFileRejected(int msgId, int reason);

    void rcsImCbFileReleased(int msgId, int reason);

    void rcsImCbFileSendFailed(int msgId, int reason);

    void rcsImCbIShareCanceled(int msgId);

    void rcsImCbIShareRejected(int msgId);

    void rcsImCbIShareReleased(int msgId, int reason);

    void rcsImCbIShareSendLast(int msgId, int size, int iSent);

    void rcsImCbIShareSendOk(int msgId, int size, int iSent);

    void rcsImCbIShareSending(int msgId, int size, int iSent);

    void rcsImCbIShareSendFailed(int msgId, int reason);

    void rcsImCbFFetchAcpted(int msgId);

    void rcsImCbFFetchRecving(int msgId, int size, int iRecved);

    void rcsImCbFFetchRecvDone(int msgId, int size, int iRecved);

    void rcsImCbFFetchCanceled(int msgId);

    void rcsImCbFFetchRejected(int msgId, int reason);

    void rcsImCbFFetchReleased(int msgId, int reason);

    void rcsImCbFResumeAcpted(int msgId);

    void rcsImCbFResumeRecving(int msgId, int size, int iRecved);

    void rcsImCbFResumeRecvDone(int msgId, int size, int iRecved);

    void rcsImCbFResumeCanceled(int msgId);

    void rcsImCbFResumeSending(int msgId, int size, int iSent);

    /**
     * A resume invitation has two callbacks, depending on whether it came from the receiver or
     * from the sender.
     */
    void rcsImCbFResumeRecvIvtFromRecver(int msgId);

    void rcsImCbFResumeRecvIvtFromSender(int msgId);

    void rcsImCbFResumeSendLast(int msgId, int size, int iSent);

    void rcsImCbFResumeSendOk(int msgId, int size, int iSent);

    void rcsImCbFResumeRejected(int msgId, int reason);

    void rcsImCbFResumeReleased(int msgId, int reason);

    void rcsImCbFResumeSendFailed(int msgId, int reason);

    /**
     * Offline delivery has start, list-received and stop callbacks, and only stop carries a
     * reason.
     */
    void rcsImCbOfflineMsgStart(int msgId);

    void rcsImCbOfflineMsgLstRecv(int msgId);

    void rcsImCbOfflineMsgStop(int msgId, int reason);

}
