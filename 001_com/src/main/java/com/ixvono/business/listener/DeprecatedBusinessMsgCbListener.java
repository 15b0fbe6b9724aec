/*
 * Implements MessageCallbackListener with every method body empty, so all message, file transfer,
 * resume, image share, message store, session and conference callbacks are accepted and dropped.
 * Registering it gives the client stack a valid listener while nothing reaches the app, the
 * database or the log.
 */
package com.ixvono.business.listener;

import com.ixvono.core.listener.MessageCallbackListener;

/**
 * Holds no state and no reference to other objects, so one instance can serve any number of
 * callbacks.
 */
public class DeprecatedBusinessMsgCbListener implements MessageCallbackListener{


    /**
     * The offline-message start and stop pair is discarded, so nothing here tracks whether an
     * offline batch is in progress.
     */
    @Override
    public void rcsImCbOfflineMsgStart(int dwMsgId) {

    }

    @Override
    public void rcsImCbOfflineMsgStop(int dwMsgId, int dwStatCode) {

    }

    /**
     * Send results for both message kinds are ignored: a failed send produces no log, retry or
     * notification through this listener.
     */
    @Override
    public void rcsImCbPMsgSendOk(int dwMsgId) {
    }

    @Override
    public void rcsImCbPMsgSendFailed(int dwMsgId, int dwStatCode) {
    }

    @Override
    public void rcsImCbPMsgRecvMsg(int dwMsgId) {
    }

    /**
     * The message ids passed in are never stored, so later delivery or display notices cannot be
     * matched to anything here.
     */
    @Override
    public void rcsImCbLMsgSendOK(int dwMsgId) {
    }

    @Override
    public void rcsImCbLMsgSendFailed(int dwMsgId, int dwStatCode) {
    }

    @Override
    public void rcsImCbLMsgRecvMsg(int dwMsgId) {
        // 事件：群内本地消息收到
    }

    /**
     * Overloaded by the two-argument variant further down; both bodies are empty, so whichever the
     * stack calls has the same effect.
     */
    @Override
    public void rcsImCbImdnRecvDeliFailed(int dwMsgId) {
    }

    /**
     * The transfer callbacks carry byte counts (sent or received size and total size) that nothing
     * turns into progress.
     */
    @Override
    public void rcsImCbFileSendOk(int dwTrsfId, int Size, int iTotalSize) {
    }

    @Override
    public void rcsImCbFileSendFailed(int dwTrsfId, int dwStatCode) {
    }

    @Override
    public void rcsImCbFileSending(int dwTrsfId, int Size, int iTotalSize) {
    }

    /**
     * Accept, reject and release of a file transfer change no state, so a transfer id never needs
     * cleanup here.
     */
    @Override
    public void rcsImCbFileAcpted(int dwTrsfId) {
    }

    @Override
    public void rcsImCbFileRejected(int dwTrsfId, int dwStatCode) {
        // 事件：文件消息传输拒绝了
    }

    @Override
    public void rcsImCbFileReleased(int dwTrsfId, int dwStatCode) {
    }

    // 事件：IMDN结果NTFY
    @Override
    public void rcsImCbImdnRecvDispNtfy(int dwMsgId) {

    }

    // 事件：文件消息请求了
    @Override
    public void rcsImCbFileRecvIvt(int dwTrsfId) {
    }

    /**
     * Receiving progress and completion are dropped, so no received file is recorded through this
     * listener.
     */
    @Override
    public void rcsImCbFileRecving(int dwTrsfId, int Size, int iTotalSize) {
    }

    @Override
    public void rcsImCbFileRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
    }

    @Override
    public void rcsImCbFileCanceled(int dwTrsfId, int dwStatCode) {
    }

    /**
     * The FFetch group mirrors the file callbacks for fetches and is ignored the same way.
     */
    @Override
    public void rcsImCbFFetchReleased(int dwTrsfId, int dwStatCode) {
    }

    @Override
    public void rcsImCbFFetchRejected(int dwTrsfId, int dwStatCode) {
    }

    @Override
    public void rcsImCbFFetchRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
    }

    @Override
    public void rcsImCbFFetchRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
    }

    @Override
    public void rcsImCbFFetchCanceled(int dwTrsfId) {
    }

    @Override
    public void rcsImCbFFetchAcpted(int dwTrsfId) {
    }

    /**
     * The FResume callbacks cover resumed sends and receives; their sizes and status codes are
     * discarded.
     */
    @Override
    public void rcsImCbFResumeSending(int dwTrsfId, int iSendSize, int iTotalSize) {
    }

    @Override
    public void rcsImCbFResumeSendOk(int dwTrsfId, int iSendSize, int iTotalSize) {
    }

    @Override
    public void rcsImCbFResumeSendLast(int dwTrsfId, int iSendSize, int iTotalSize) {
    }

    @Override
    public void rcsImCbFResumeSendFailed(int dwTrsfId, int dwStatCode) {
    }

    @Override
    public void rcsImCbFResumeReleased(int dwTrsfId, int dwStatCode) {
    }

    @Override
    public void rcsImCbFResumeRejected(int dwTrsfId, int dwStatCode) {
    }

    /**
     * Resume invitations from either the sender or the receiver side are neither accepted nor
     * answered here.
     */
    @Override
    public void rcsImCbFResumeRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
    }

    @Override
    public void rcsImCbFResumeRecvIvtFromSender(int dwTrsfId) {
    }

    @Override
    public void rcsImCbFResumeRecvIvtFromRecver(int dwTrsfId) {
    }

    @Override
    public void rcsImCbFResumeRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
    }

    @Override
    public void rcsImCbFResumeCanceled(int dwTrsfId) {
    }

    @Override
    public void rcsImCbFResumeAcpted(int dwTrsfId) {
    }

    /**
     * Session acceptance is ignored, so no session id is kept for the later session callbacks.
     */
    @Override
    public void rcsImCbSessSignalAcpted(int dwSessId) {
    }

    @Override
    public void rcsImCbSessAcpted(int dwSessId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessRejected(int dwSessId, int dwStatCode) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessRecvIvt(int dwSessId) {
    }


    @Override
    @Deprecated
    public void rcsImCbSessPartpAddOk(int dwSessId, int dwPartpLstId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessPartpAddFailed(int dwSessId, int dwPartpLstId, int dwStatCode) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessPartpEplOk(int dwSessId, int dwPartpLstId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessPartpEplFailed(int dwSessId, int dwPartpLstId, int dwStatCode) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessPartpUpted(int dwSessId, int dwPartpLstId, boolean IsJoin) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessMsgSendOk(int dwSessId, int dwMsgId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessMsgSendFailed(int dwSessId, int dwMsgId, int dwStatCode) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessMsgRecvMsg(int dwSessId, int dwMsgId) {
        // 事件：群消息收到
    }

    @Override
    @Deprecated
    public void rcsImCbSessCanceled(int dwSessId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessReleased(int dwSessId, int dwStatCode) {
    }

    /**
     * Composing notices are dropped, so no typing indicator comes from this listener.
     */
    @Override
    public void rcsImCbSessComposing(int dwSessId, final int dwPartpId) {
    }

    /**
     * A session replacement gives a new session id that nothing here records.
     */
    @Override
    public void rcsImCbSessReplace(int dwSessId, int dwReSessId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessChairmanMdfyOk(int dwSessId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessChairmanMdfyReq(int dwSessId) {

    }

    /**
     * Burn notifications for a message are ignored like the other IMDN callbacks.
     */
    @Override
    public void rcsImCbImdnRecvBurnNtfy(int dwMsgId) {

    }

    @Override
    @Deprecated
    public void rcsImCbSessChairmanMdfyFailed(int dwSessId, int dwStatCode) {

    }

    /**
     * Image share progress and results follow the file transfer pattern and are discarded.
     */
    @Override
    public void rcsImCbIShareSending(int dwShareId, int iSendSize, int iTotalSize) {
    }

    @Override
    public void rcsImCbIShareSendLast(int dwShareId, int iSendSize, int iTotalSize) {
    }

    @Override
    public void rcsImCbIShareSendOk(int dwShareId, int iSendSize, int iTotalSize) {
    }

    @Override
    public void rcsImCbIShareSendFailed(int dwShareId, int dwStatCode) {
    }

    @Override
    public void rcsImCbIShareReleased(int dwShareId, int dwStatCode) {
    }

    @Override
    public void rcsImCbIShareCanceled(int dwShareId) {
    }

    @Override
    public void rcsImCbIShareRejected(int dwShareId) {

    }

    /**
     * Every message store step (login, create, select, append, list, fetch, close, logout) has an
     * Ok and a Failed callback, and both are empty.
     */
    @Override
    public void rcsImCbMsLoginOk(int dwSessId) {

    }

    @Override
    public void rcsImCbMsLoginFailed(int dwSessId) {

    }

    @Override
    public void rcsImCbMsCreateOk(int dwSessId) {

    }

    @Override
    public void rcsImCbMsCreateFailed(int dwSessId) {

    }

    @Override
    public void rcsImCbMsSelectOk(int dwSessId) {

    }

    @Override
    public void rcsImCbMsSelectFailed(int dwSessId) {

    }

    @Override
    public void rcsImCbMsAppendOk(int dwSessId) {

    }

    @Override
    public void rcsImCbMsAppendFailed(int dwSessId) {

    }

    @Override
    public void rcsImCbMsListOk(int dwSessId) {

    }

    @Override
    public void rcsImCbMsListFailed(int dwSessId) {

    }

    @Override
    public void rcsImCbMsFetchOk(int dwSessId) {

    }

    @Override
    public void rcsImCbMsFetchFailed(int dwSessId) {

    }

    @Override
    public void rcsImCbMsCloseOk(int dwSessId) {

    }

    @Override
    public void rcsImCbMsCloseFailed(int dwSessId) {

    }

    @Override
    public void rcsImCbMsLogoutOk(int dwSessId) {

    }

    @Override
    public void rcsImCbMsLogoutFailed(int dwSessId) {

    }

    /**
     * Received message store objects are not read or kept.
     */
    @Override
    public void rcsImCbMsObjectReceived(int dwSessId, int dwObjId) {

    }

    @Override
    @Deprecated
    public void rcsImCbSessSubjectMdfyOk(int dwSessId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessSubjectMdfyFailed(int dwSessId, int dwStatCode) {
    }

    /**
     * Subject changes are ignored, while the subject modify results are also deprecated overrides.
     */
    @Override
    public void rcsImCbSessSubjectChged(int dwSessId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessDispNameMdfyOk(int dwSessId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessDispNameMdfyFailed(int dwSessId, int dwStatCode) {
    }

    /**
     * The last-chunk send notice for files is ignored like the other send progress callbacks.
     */
    @Override
    public void rcsImCbFileSendLast(int dwTrsfId, int iSendSize, int iTotalSize) {
    }

    /**
     * Conference list and info subscription results are dropped, so no conference data is cached
     * here.
     */
    @Override
    public void rcsImCbConfSubsLstOk() {
    }

    @Override
    public void rcsImCbConfSubsLstFailed(int dwStatCode) {
    }

    @Override
    public void rcsImCbConfSubsInfoOk(int dwConfId) {
    }

    @Override
    public void rcsImCbConfSubsInfoFailed(int dwConfId, int dwStatCode) {
    }

    /**
     * Conference info updates are ignored, so nothing is refreshed when a conference changes.
     */
    @Override
    public void rcsImCbConfInfoUpdated(int dwConfId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessLeaveOk(int dwSessId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessLeaveFailed(int dwSessId, int dwStatCode) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessDissolveOk(int dwSessId) {
    }

    @Override
    @Deprecated
    public void rcsImCbSessDissolveFailed(int dwSessId, int dwStatCode) {
    }

    /**
     * Offline list receipt is ignored like the offline start and stop callbacks.
     */
    @Override
    public void rcsImCbOfflineMsgLstRecv(int dwMsgId) {
    }

    /**
     * Delivery notices, delivery failures and forwarded notices change nothing here.
     */
    @Override
    public void rcsImCbImdnRecvDeliNtfy(int dwMsgId) {
    }

    @Override
    public void rcsImCbImdnRecvDeliFailed(int dwMsgId, int dwStatCode) {
    }

    @Override
    public void rcsImCbImdnRecvDeliForwarded(int dwMsgId) {
    }

    /**
     * Results of sending display notifications are not tracked.
     */
    @Override
    public void rcsImCbImdnSendDispGOk(int dwMsgId) {

    }

    @Override
    public void rcsImCbImdnSendDispGFailed(int dwMsgId, int dwStatCode) {
    }

}
