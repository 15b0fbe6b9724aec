/*
 * Receives instant-messaging events through the MtcImCb.Callback interface and relays many of them
 * to a MessageCallbackListener supplied at construction. Each event arrives as plain ints:
 * message, session, transfer, notification or conference ids, plus status codes and byte counts. A
 * relayed event is first logged through LogF, then passed unchanged and in the same argument order
 * to the listener method with the rcsImCb prefix. Some events are only logged, and the rest have
 * empty bodies, so they stop here. The listener reference is the only state, and the class itself
 * imposes no order between events.
 */
package com.ixvono.core.callback;

import com.zenrimex.cmcc.app.lemon.callback.MtcImCb;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.listener.MessageCallbackListener;

/**
 * Holds nothing but the listener. No id passed in is stored here, so matching a callback's id to
 * an earlier send, invite or transfer is left to the listener.
 */
public class RcsImCallback implements MtcImCb.Callback {

    /**
     * Every LogF call in this class uses this tag, so filtering on it gives the full event trace
     * this adapter writes.
     */
    private static final String TAG = "RcsImCallback";
    /**
     * Receives each forwarded event. It is assigned only in the constructor and never reassigned
     * here. The forwarding methods call it without a null check, so a null listener makes the
     * first forwarded event throw NullPointerException, while log-only and empty callbacks still
     * run.
     */
    private MessageCallbackListener mBusinessMsgCbListener;

    /**
     * The listener must be non-null and ready to take calls, since any forwarding callback may
     * invoke it as soon as events arrive.
     */
    public RcsImCallback(MessageCallbackListener ixvoNoMsgCbListener) {
        mBusinessMsgCbListener = ixvoNoMsgCbListener;
    }

    /**
     * Logs the id and forwards it. For dwMsgId 7 the log reads "mtcImCbPMsgRecvMsg dwMsgId:7" and
     * the listener gets rcsImCbPMsgRecvMsg(7). The id is not checked, so zero or negative values
     * pass through as they are.
     */
    @Override
    public void mtcImCbPMsgRecvMsg(int dwMsgId) {
        LogF.d(TAG,"mtcImCbPMsgRecvMsg dwMsgId:"+dwMsgId);
        mBusinessMsgCbListener.rcsImCbPMsgRecvMsg(dwMsgId);
    }

    /**
     * Log-only, so the listener receives no call for this event.
     */
    @Override
    public void mtcImCbPMsgRecvSmsInfo(int dwMsgId) {
        LogF.d(TAG,"mtcImCbPMsgRecvSmsInfo dwMsgId:"+dwMsgId);
    }

    /**
     * The send confirmation carries only the message id. Matching it to the message that was sent
     * is up to the listener.
     */
    @Override
    public void mtcImCbPMsgSendOk(int dwMsgId) {
        LogF.d(TAG,"mtcImCbPMsgSendOk dwMsgId:"+dwMsgId);
        mBusinessMsgCbListener.rcsImCbPMsgSendOk(dwMsgId);
    }

    /**
     * The status code travels with the id so the listener can tell failure causes apart. It is
     * logged and forwarded with no mapping or range check.
     */
    @Override
    public void mtcImCbPMsgSendFailed(int dwMsgId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbPMsgSendFailed dwMsgId:"+dwMsgId +" dwStatCode"+dwStatCode);
        mBusinessMsgCbListener.rcsImCbPMsgSendFailed(dwMsgId,dwStatCode);
    }

    /**
     * Same log-then-forward shape as the PMsg receive above, but routed to the LMsg listener
     * method, so the two message kinds reach separate handlers.
     */
    @Override
    public void mtcImCbLMsgRecvMsg(int dwMsgId) {
        LogF.d(TAG,"mtcImCbLMsgRecvMsg dwMsgId:"+dwMsgId);
        mBusinessMsgCbListener.rcsImCbLMsgRecvMsg(dwMsgId);
    }

    /**
     * Forwards to rcsImCbLMsgSendOK, which ends in a capital K unlike the other Ok listener
     * methods. Any rename on either side has to keep that spelling matched.
     */
    @Override
    public void mtcImCbLMsgSendOk(int dwMsgId) {
        LogF.d(TAG,"mtcImCbLMsgSendOk dwMsgId:"+dwMsgId);
        mBusinessMsgCbListener.rcsImCbLMsgSendOK(dwMsgId);
    }

    @Override
    public void mtcImCbLMsgSendFailed(int dwMsgId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbLMsgSendFailed dwMsgId:"+dwMsgId +" dwStatCode"+dwStatCode);
        mBusinessMsgCbListener.rcsImCbLMsgSendFailed(dwMsgId,dwStatCode);

    }

    /**
     * An incoming session invitation is forwarded by session id only; this method takes no other
     * action on it.
     */
    @Override
    public void mtcImCbSessRecvIvt(int dwSessId) {
        LogF.d(TAG,"mtcImCbSessRecvIvt:  dwSessId: " + dwSessId);
        mBusinessMsgCbListener.rcsImCbSessRecvIvt(dwSessId);
    }

    /**
     * Both replace events are log-only. Nothing here moves listener state from dwSessId to
     * dwReSessId.
     */
    @Override
    public void mtcImCbSessReplace(int dwSessId, int dwReSessId) {
        LogF.d(TAG,"mtcImCbSessReplace:  dwSessId: " + dwSessId + " dwReSessId: " + dwReSessId);
    }

    @Override
    public void mtcImCbSessReplaceM(int dwSessId, int dwReSessId, int dwMsgId) {
        LogF.d(TAG,"mtcImCbSessReplaceM:  dwSessId: " + dwSessId + " dwReSessId: " + dwReSessId +" dwMsgId: "+ dwMsgId);
    }

    /**
     * This invitation variant also carries a message id but is log-only. Only the plain
     * mtcImCbSessRecvIvt reaches the listener.
     */
    @Override
    public void mtcImCbSessRecvIvtM(int dwSessId, int dwMsgId) {
        LogF.d(TAG,"mtcImCbSessRecvIvtM:  dwSessId: " + dwSessId +" dwMsgId: "+ dwMsgId);
    }

    /**
     * Logs at error level through LogF.e, while the surrounding callbacks log at debug level, so
     * this event still appears under an error-only log filter. It is then forwarded by session id.
     */
    @Override
    public void mtcImCbSessSignalAcpted(int dwSessId) {
        LogF.e(TAG,"mtcImCbSessSignalAcpted:  dwSessId: " + dwSessId);
        mBusinessMsgCbListener.rcsImCbSessSignalAcpted(dwSessId);
    }

    @Override
    public void mtcImCbSessAcpted(int dwSessId) {
        LogF.d(TAG,"mtcImCbSessAcpted:  dwSessId: " + dwSessId);
        mBusinessMsgCbListener.rcsImCbSessAcpted(dwSessId);
    }

    /**
     * The rejection status code is forwarded as the second argument, after the session id.
     */
    @Override
    public void mtcImCbSessRejected(int dwSessId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbSessRejected:  dwSessId: " + dwSessId +" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbSessRejected(dwSessId,dwStatCode);
    }

    @Override
    public void mtcImCbSessCanceled(int dwSessId) {
        LogF.d(TAG,"mtcImCbSessCanceled:  dwSessId: " + dwSessId);
        mBusinessMsgCbListener.rcsImCbSessCanceled(dwSessId);
    }

    /**
     * Cancel, release, leave and dissolve each map one to one onto a listener method. Release and
     * the two failure variants also pass the status code along.
     */
    @Override
    public void mtcImCbSessReleased(int dwSessId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbSessReleased:  dwSessId: " + dwSessId+"dwStatCode:"+dwStatCode);
        mBusinessMsgCbListener.rcsImCbSessReleased(dwSessId,dwStatCode);

    }

    @Override
    public void mtcImCbSessLeaveOk(int dwSessId) {
        LogF.d(TAG,"mtcImCbSessLeaveOk:  dwSessId: " + dwSessId);
        mBusinessMsgCbListener.rcsImCbSessLeaveOk(dwSessId);
    }

    @Override
    public void mtcImCbSessLeaveFailed(int dwSessId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbSessLeaveFailed:  dwSessId: " + dwSessId+"dwStatCode:"+dwStatCode);
        mBusinessMsgCbListener.rcsImCbSessLeaveFailed(dwSessId,dwStatCode);
    }

    @Override
    public void mtcImCbSessDissolveOk(int dwSessId) {
        LogF.d(TAG,"mtcImCbSessDissolveOk:  dwSessId: " + dwSessId);
        mBusinessMsgCbListener.rcsImCbSessDissolveOk(dwSessId);
    }

    @Override
    public void mtcImCbSessDissolveFailed(int dwSessId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbSessDissolveFailed:  dwSessId: " + dwSessId+"dwStatCode:"+dwStatCode);
        mBusinessMsgCbListener.rcsImCbSessDissolveFailed(dwSessId,dwStatCode);
    }

    /**
     * The composing event with its participant id is log-only, so the listener receives nothing
     * for it.
     */
    @Override
    public void mtcImCbSessComposing(int dwSessId, int dwPartpId) {
        LogF.d(TAG,"mtcImCbSessComposing:  dwSessId: " + dwSessId+"dwPartpId:"+dwPartpId);
    }

    /**
     * dwPartpLstId is forwarded together with the session id. On failure, the status code follows
     * as the third argument.
     */
    @Override
    public void mtcImCbSessPartpAddOk(int dwSessId, int dwPartpLstId) {
        LogF.d(TAG,"mtcImCbSessPartpAddOk:  dwSessId: " + dwSessId +" dwPartpLstId:" +dwPartpLstId);
        mBusinessMsgCbListener.rcsImCbSessPartpAddOk(dwSessId,dwPartpLstId);
    }

    @Override
    public void mtcImCbSessPartpAddFailed(int dwSessId, int dwPartpLstId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbSessPartpAddFailed:  dwSessId: " + dwSessId +" dwPartpLstId:" +dwPartpLstId+"dwStatCode:"+dwStatCode);
        mBusinessMsgCbListener.rcsImCbSessPartpAddFailed(dwSessId,dwPartpLstId,dwStatCode);
    }

    /**
     * The Epl results mirror the add results above and use the same argument order.
     */
    @Override
    public void mtcImCbSessPartpEplOk(int dwSessId, int dwPartpLstId) {
        LogF.d(TAG,"mtcImCbSessPartpEplOk:  dwSessId: " + dwSessId +" dwPartpLstId:" +dwPartpLstId);
        mBusinessMsgCbListener.rcsImCbSessPartpEplOk(dwSessId,dwPartpLstId);
    }

    @Override
    public void mtcImCbSessPartpEplFailed(int dwSessId, int dwPartpLstId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbSessPartpEplFailed:  dwSessId: " + dwSessId +" dwPartpLstId:" +dwPartpLstId+"dwStatCode:"+dwStatCode);
        mBusinessMsgCbListener.rcsImCbSessPartpEplFailed(dwSessId,dwPartpLstId,dwStatCode);
    }

    /**
     * bFullNtfy is forwarded but not written to the log, so the log line cannot show whether the
     * flag was true or false.
     */
    @Override
    public void mtcImCbSessPartpUpted(int dwSessId, int dwPartpLstId, boolean bFullNtfy) {
        LogF.d(TAG,"mtcImCbSessPartpUpted:  dwSessId: " + dwSessId +" dwPartpLstId:" +dwPartpLstId);
        mBusinessMsgCbListener.rcsImCbSessPartpUpted(dwSessId,dwPartpLstId,bFullNtfy);
    }

    /**
     * Subject, chairman and display-name results each forward the session id, plus the status code
     * on failure, to the matching listener method.
     */
    @Override
    public void mtcImCbSessSubjectMdfyOk(int dwSessId) {
        LogF.d(TAG,"mtcImCbSessSubjectMdfyOk:  dwSessId: " + dwSessId);
        mBusinessMsgCbListener.rcsImCbSessSubjectMdfyOk(dwSessId);

    }

    @Override
    public void mtcImCbSessSubjectMdfyFailed(int dwSessId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbSessSubjectMdfyFailed:  dwSessId: " + dwSessId +" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbSessSubjectMdfyFailed(dwSessId,dwStatCode);

    }

    @Override
    public void mtcImCbSessChairmanMdfyOk(int dwSessId) {
        LogF.d(TAG,"mtcImCbSessChairmanMdfyOk  dwSessId: " + dwSessId);
        mBusinessMsgCbListener.rcsImCbSessChairmanMdfyOk(dwSessId);
    }

    @Override
    public void mtcImCbSessChairmanMdfyFailed(int dwSessId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbSessChairmanMdfyFailed  dwSessId: " + dwSessId +" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbSessChairmanMdfyFailed(dwSessId,dwStatCode);
    }

    @Override
    public void mtcImCbSessDispNameMdfyOk(int dwSessId) {
        LogF.d(TAG,"mtcImCbSessDispNameMdfyOk  dwSessId: " + dwSessId);
        mBusinessMsgCbListener.rcsImCbSessDispNameMdfyOk(dwSessId);
    }

    @Override
    public void mtcImCbSessDispNameMdfyFailed(int dwSessId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbSessDispNameMdfyFailed  dwSessId: " + dwSessId +" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbSessDispNameMdfyFailed(dwSessId,dwStatCode);
    }

    /**
     * The chairman-modification request is log-only, while the Ok and Failed results for the same
     * operation are forwarded.
     */
    @Override
    public void mtcImCbSessChairmanMdfyReq(int dwSessId) {
        LogF.d(TAG,"mtcImCbSessChairmanMdfyReq  dwSessId: " + dwSessId);
    }

    /**
     * Both ids are passed, session first, so the listener can attribute dwMsgId to session
     * dwSessId.
     */
    @Override
    public void mtcImCbSessMsgRecvMsg(int dwSessId, int dwMsgId) {
        LogF.d(TAG,"mtcImCbSessMsgRecvMsg:  dwSessId: " + dwSessId+" dwMsgId:" +dwMsgId);
        mBusinessMsgCbListener.rcsImCbSessMsgRecvMsg(dwSessId,dwMsgId);
    }

    @Override
    public void mtcImCbSessMsgSendOk(int dwSessId, int dwMsgId) {
        LogF.d(TAG,"mtcImCbSessMsgSendOk:  dwSessId: " + dwSessId+" dwMsgId:" +dwMsgId);
        mBusinessMsgCbListener.rcsImCbSessMsgSendOk(dwSessId,dwMsgId);
    }

    /**
     * Three ints arrive in the order session, message, status, and the listener receives them in
     * that same order.
     */
    @Override
    public void mtcImCbSessMsgSendFailed(int dwSessId, int dwMsgId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbSessMsgSendFailed:  dwSessId: " + dwSessId+" dwMsgId:" +dwMsgId+"dwStatCode:"+dwStatCode);
        mBusinessMsgCbListener.rcsImCbSessMsgSendFailed(dwSessId,dwMsgId,dwStatCode);
    }

    /**
     * The StFwd session callbacks from here through mtcImCbStFwdMsgRecvMsg are log-only.
     * Invitations, replacements, cancel, release and messages of this kind produce no listener
     * call.
     */
    @Override
    public void mtcImCbStFwdRecvIvt(int dwSessId) {
        LogF.d(TAG,"mtcImCbStFwdRecvIvt  dwSessId: " + dwSessId);
    }

    @Override
    public void mtcImCbStFwdRecvIvtM(int dwSessId, int dwMsgId) {
        LogF.d(TAG,"mtcImCbStFwdRecvIvtM:  dwSessId: " + dwSessId+" dwMsgId:" +dwMsgId);
    }

    @Override
    public void mtcImCbStFwdReplace(int dwSessId, int dwReSessId) {
        LogF.d(TAG,"mtcImCbStFwdReplace:  dwSessId: " + dwSessId+" dwReSessId:" +dwReSessId);
    }

    @Override
    public void mtcImCbStFwdReplaceM(int dwSessId, int dwReSessId, int dwMsgId) {
        LogF.d(TAG,"mtcImCbStFwdReplaceM:  dwSessId: " + dwSessId+" dwReSessId:" +dwReSessId+" dwMsgId:" +dwMsgId);
    }

    @Override
    public void mtcImCbStFwdCanceled(int dwSessId) {
        LogF.d(TAG,"mtcImCbStFwdCanceled  dwSessId: " + dwSessId);
    }

    @Override
    public void mtcImCbStFwdReleased(int dwSessId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbStFwdReleased  dwSessId: " + dwSessId +" dwStatCode: "+ dwStatCode);
    }

    @Override
    public void mtcImCbStFwdMsgRecvMsg(int dwSessId, int dwMsgId) {
        LogF.d(TAG,"mtcImCbStFwdMsgRecvMsg:  dwSessId: " + dwSessId+" dwMsgId:" +dwMsgId);
    }

    /**
     * Among the Imdn callbacks, only the three received delivery events and the DispG send pair
     * further down are forwarded. The others are log-only.
     */
    @Override
    public void mtcImCbImdnRecvDeliNtfy(int dwImdnId) {
        LogF.d(TAG,"mtcImCbImdnRecvDeliNtfy  dwImdnId: " + dwImdnId);
        mBusinessMsgCbListener.rcsImCbImdnRecvDeliNtfy(dwImdnId);
    }

    @Override
    public void mtcImCbImdnRecvDeliFailed(int dwImdnId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbImdnRecvDeliFailed  dwImdnId: " + dwImdnId +" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbImdnRecvDeliFailed(dwImdnId,dwStatCode);

    }

    @Override
    public void mtcImCbImdnRecvDeliForwarded(int dwImdnId) {
        LogF.d(TAG,"mtcImCbImdnRecvDeliForwarded  dwImdnId: " + dwImdnId);
        mBusinessMsgCbListener.rcsImCbImdnRecvDeliForwarded(dwImdnId);

    }

    /**
     * Received display and burn notifications end here with a log line.
     */
    @Override
    public void mtcImCbImdnRecvDispNtfy(int dwImdnId) {
        LogF.d(TAG,"mtcImCbImdnRecvDispNtfy  dwImdnId: " + dwImdnId);

    }

    @Override
    public void mtcImCbImdnRecvBurnNtfy(int dwImdnId) {
        LogF.d(TAG,"mtcImCbImdnRecvBurnNtfy  dwImdnId: " + dwImdnId);

    }

    /**
     * The send-side Deli, Disp and DeliG results are log-only.
     */
    @Override
    public void mtcImCbImdnSendDeliOk(int dwImdnId) {
        LogF.d(TAG,"mtcImCbImdnSendDeliOk  dwImdnId: " + dwImdnId);

    }

    @Override
    public void mtcImCbImdnSendDeliFailed(int dwImdnId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbImdnSendDeliFailed  dwImdnId: " + dwImdnId +" dwStatCode: "+ dwStatCode);

    }

    @Override
    public void mtcImCbImdnSendDispOk(int dwImdnId) {
        LogF.d(TAG,"mtcImCbImdnSendDispOk  dwImdnId: " + dwImdnId);

    }

    @Override
    public void mtcImCbImdnSendDispFailed(int dwImdnId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbImdnSendDispFailed  dwImdnId: " + dwImdnId +" dwStatCode: "+ dwStatCode);

    }

    @Override
    public void mtcImCbImdnSendDeliGOk(int dwImdnId) {
        LogF.d(TAG,"mtcImCbImdnSendDeliGOk  dwImdnId: " + dwImdnId);

    }

    @Override
    public void mtcImCbImdnSendDeliGFailed(int dwImdnId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbImdnSendDeliGFailed  dwImdnId: " + dwImdnId +" dwStatCode: "+ dwStatCode);

    }

    /**
     * The DispG pair is the only send-side Imdn result passed to the listener. Failure adds the
     * status code.
     */
    @Override
    public void mtcImCbImdnSendDispGOk(int dwImdnId) {
        LogF.d(TAG,"mtcImCbImdnSendDispGOk  dwImdnId: " + dwImdnId);
        mBusinessMsgCbListener.rcsImCbImdnSendDispGOk(dwImdnId);

    }

    @Override
    public void mtcImCbImdnSendDispGFailed(int dwImdnId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbImdnSendDispGFailed  dwImdnId: " + dwImdnId +" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbImdnSendDispGFailed(dwImdnId,dwStatCode);

    }

    /**
     * Each forwarded file callback passes dwTrsfId first, so the listener can match later progress
     * and outcome events to this invitation by that id.
     */
    @Override
    public void mtcImCbFileRecvIvt(int dwTrsfId) {
       //接收文件
        LogF.d(TAG,"mtcImCbFileRecvIvt dwTrsfId:"+dwTrsfId);
        mBusinessMsgCbListener.rcsImCbFileRecvIvt(dwTrsfId);
    }

    /**
     * Sizes are forwarded without computing a ratio. With iRecvSize 4096 and iTotalSize 16384, the
     * listener gets exactly those two ints, and any percentage such as 25 is derived downstream. A
     * zero iTotalSize is passed through unchecked.
     */
    @Override
    public void mtcImCbFileRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFileRecving dwTrsfId:"+dwTrsfId+"iRecvSize:"+iRecvSize+"iTotalSize:"+iTotalSize);
        mBusinessMsgCbListener.rcsImCbFileRecving(dwTrsfId,iRecvSize,iTotalSize);

    }

    @Override
    public void mtcImCbFileRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFileRecvDone dwTrsfId:"+dwTrsfId+"iRecvSize:"+iRecvSize+"iTotalSize:"+iTotalSize);
        mBusinessMsgCbListener.rcsImCbFileRecvDone(dwTrsfId,iRecvSize,iTotalSize);

    }

    @Override
    public void mtcImCbFileAcpted(int dwTrsfId) {
        LogF.d(TAG,"mtcImCbFileAcpted dwTrsfId:"+dwTrsfId);
        mBusinessMsgCbListener.rcsImCbFileAcpted(dwTrsfId);

    }

    /**
     * The status code is forwarded, but the log line records only the transfer id.
     */
    @Override
    public void mtcImCbFileRejected(int dwTrsfId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbFileRejected dwTrsfId:"+dwTrsfId);
        mBusinessMsgCbListener.rcsImCbFileRejected(dwTrsfId,dwStatCode);

    }

    @Override
    public void mtcImCbFileCanceled(int dwTrsfId,int dwStatCode) {
        LogF.d(TAG,"mtcImCbFileCanceled dwTrsfId:"+dwTrsfId+"dwStatCode:"+dwStatCode);
        mBusinessMsgCbListener.rcsImCbFileCanceled(dwTrsfId,dwStatCode);

    }

    @Override
    public void mtcImCbFileReleased(int dwTrsfId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbFileReleased dwTrsfId:"+dwTrsfId+" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbFileReleased(dwTrsfId,dwStatCode);

    }

    /**
     * Sending, SendLast and SendOk each forward sent and total sizes unchanged. Each goes to its
     * own listener method, so the last chunk and the final success reach the listener as separate
     * calls.
     */
    @Override
    public void mtcImCbFileSending(int dwTrsfId, int iSentSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFileSending dwTrsfId:"+dwTrsfId+" iSentSize: "+ iSentSize+"iTotalSize:"+iTotalSize);
        mBusinessMsgCbListener.rcsImCbFileSending(dwTrsfId,iSentSize,iTotalSize);

    }

    @Override
    public void mtcImCbFileSendLast(int dwTrsfId, int iSentSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFileSendLast dwTrsfId:"+dwTrsfId+" iSentSize: "+ iSentSize+"iTotalSize:"+iTotalSize);
        mBusinessMsgCbListener.rcsImCbFileSendLast(dwTrsfId,iSentSize,iTotalSize);

    }

    @Override
    public void mtcImCbFileSendOk(int dwTrsfId, int iSentSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFileSendOk dwTrsfId:"+dwTrsfId+" iSentSize: "+ iSentSize+"iTotalSize:"+iTotalSize);
        mBusinessMsgCbListener.rcsImCbFileSendOk(dwTrsfId,iSentSize,iTotalSize);

    }

    @Override
    public void mtcImCbFileSendFailed(int dwTrsfId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbFileSendFailed dwTrsfId:"+dwTrsfId+" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbFileSendFailed(dwTrsfId,dwStatCode);

    }

    /**
     * Resume invitations from the sender and from the receiver go to separate listener methods, so
     * the listener can tell which side started the resume.
     */
    @Override
    public void mtcImCbFResumeRecvIvtFromSender(int dwTrsfId) {
        LogF.d(TAG,"mtcImCbFResumeRecvIvtFromSender dwTrsfId:"+dwTrsfId);
        mBusinessMsgCbListener.rcsImCbFResumeRecvIvtFromSender(dwTrsfId);
    }

    @Override
    public void mtcImCbFResumeRecvIvtFromRecver(int dwTrsfId) {
        LogF.d(TAG,"mtcImCbFResumeRecvIvtFromRecver dwTrsfId:"+dwTrsfId);
        mBusinessMsgCbListener.rcsImCbFResumeRecvIvtFromRecver(dwTrsfId);
    }

    /**
     * The FResume progress and outcome callbacks follow the plain file ones but call the
     * rcsImCbFResume listener methods, keeping resumed transfers apart from first attempts.
     */
    @Override
    public void mtcImCbFResumeRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFResumeRecving dwTrsfId:"+dwTrsfId+" iRecvSize:"+iRecvSize+" iTotalSize:"+iTotalSize);
        mBusinessMsgCbListener.rcsImCbFResumeRecving(dwTrsfId,iRecvSize,iTotalSize);
    }

    @Override
    public void mtcImCbFResumeRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFResumeRecvDone dwTrsfId:"+dwTrsfId+" iRecvSize:"+iRecvSize+" iTotalSize:"+iTotalSize);
        mBusinessMsgCbListener.rcsImCbFResumeRecvDone(dwTrsfId,iRecvSize,iTotalSize);
    }

    /**
     * Accept and reject of a resume forward to their own listener methods; rejection also passes
     * the status code.
     */
    @Override
    public void mtcImCbFResumeAcpted(int dwTrsfId) {
        LogF.d(TAG,"mtcImCbFResumeAcpted dwTrsfId:"+dwTrsfId);
        mBusinessMsgCbListener.rcsImCbFResumeAcpted(dwTrsfId);
    }

    @Override
    public void mtcImCbFResumeRejected(int dwTrsfId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbFResumeRejected dwTrsfId:"+dwTrsfId+" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbFResumeRejected(dwTrsfId,dwStatCode);
    }

    @Override
    public void mtcImCbFResumeCanceled(int dwTrsfId) {
        LogF.d(TAG,"mtcImCbFResumeCanceled dwTrsfId:"+dwTrsfId);
        mBusinessMsgCbListener.rcsImCbFResumeCanceled(dwTrsfId);
    }

    @Override
    public void mtcImCbFResumeReleased(int dwTrsfId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbFResumeReleased dwTrsfId:"+dwTrsfId+" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbFResumeReleased(dwTrsfId,dwStatCode);
    }

    @Override
    public void mtcImCbFResumeSending(int dwTrsfId, int iSentSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFResumeSending dwTrsfId:"+dwTrsfId+" iSentSize:"+iSentSize+" iTotalSize:"+iTotalSize);
        mBusinessMsgCbListener.rcsImCbFResumeSending(dwTrsfId,iSentSize,iTotalSize);
    }

    @Override
    public void mtcImCbFResumeSendLast(int dwTrsfId, int iSentSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFResumeSendLast dwTrsfId:"+dwTrsfId+" iSentSize:"+iSentSize+" iTotalSize:"+iTotalSize);
        mBusinessMsgCbListener.rcsImCbFResumeSendLast(dwTrsfId,iSentSize,iTotalSize);
    }

    @Override
    public void mtcImCbFResumeSendOk(int dwTrsfId, int iSentSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFResumeSendOk dwTrsfId:"+dwTrsfId+" iSentSize:"+iSentSize+" iTotalSize:"+iTotalSize);
        mBusinessMsgCbListener.rcsImCbFResumeSendOk(dwTrsfId,iSentSize,iTotalSize);
    }

    @Override
    public void mtcImCbFResumeSendFailed(int dwTrsfId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbFResumeSendFailed dwTrsfId:"+dwTrsfId+" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbFResumeSendFailed(dwTrsfId,dwStatCode);
    }

    /**
     * Fetch progress goes to its own listener method with sizes passed as received.
     */
    @Override
    public void mtcImCbFFetchRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFFetchRecving dwTrsfId:"+dwTrsfId+" iRecvSize: "+ iRecvSize+"iTotalSize:"+iTotalSize);
        mBusinessMsgCbListener.rcsImCbFFetchRecving(dwTrsfId,iRecvSize,iTotalSize);
    }

    /**
     * Completion is forwarded to rcsImCbFileRecvDone, the listener method that mtcImCbFileRecvDone
     * also calls.
     */
    @Override
    public void mtcImCbFFetchRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFFetchRecvDone dwTrsfId:"+dwTrsfId+" iRecvSize: "+ iRecvSize+"iTotalSize:"+iTotalSize);
        mBusinessMsgCbListener.rcsImCbFileRecvDone(dwTrsfId,iRecvSize,iTotalSize);
    }

    @Override
    public void mtcImCbFFetchAcpted(int dwTrsfId) {
        LogF.d(TAG,"mtcImCbFFetchAcpted dwTrsfId:"+dwTrsfId);
        mBusinessMsgCbListener.rcsImCbFFetchAcpted(dwTrsfId);
    }

    @Override
    public void mtcImCbFFetchRejected(int dwTrsfId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbFFetchRejected dwTrsfId:"+dwTrsfId+" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbFFetchRejected(dwTrsfId,dwStatCode);
    }

    /**
     * Forwards to rcsImCbFResumeCanceled, the listener method that mtcImCbFResumeCanceled also
     * calls.
     */
    @Override
    public void mtcImCbFFetchCanceled(int dwTrsfId) {
        LogF.d(TAG,"mtcImCbFFetchCanceled dwTrsfId:"+dwTrsfId);
        mBusinessMsgCbListener.rcsImCbFResumeCanceled(dwTrsfId);

    }

    /**
     * The release status code is forwarded as the second argument.
     */
    @Override
    public void mtcImCbFFetchReleased(int dwTrsfId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbFFetchReleased dwTrsfId:"+dwTrsfId+" dwStatCode: "+ dwStatCode);
        mBusinessMsgCbListener.rcsImCbFFetchReleased(dwTrsfId,dwStatCode);
    }

    /**
     * The FStfwd callbacks are log-only, like the StFwd session ones above.
     */
    @Override
    public void mtcImCbFStfwdRecvIvt(int dwTrsfId) {
        LogF.d(TAG,"mtcImCbFStfwdRecvIvt dwTrsfId:"+dwTrsfId);
    }

    @Override
    public void mtcImCbFStfwdRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFStfwdRecving dwTrsfId:"+dwTrsfId+" iRecvSize: "+ iRecvSize+"iTotalSize:"+iTotalSize);
    }

    @Override
    public void mtcImCbFStfwdRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFStfwdRecvDone dwTrsfId:"+dwTrsfId+" iRecvSize: "+ iRecvSize+"iTotalSize:"+iTotalSize);
    }

    @Override
    public void mtcImCbFStfwdCanceled(int dwTrsfId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbFStfwdCanceled dwTrsfId:"+dwTrsfId+" dwStatCode: "+ dwStatCode);
    }

    @Override
    public void mtcImCbFStfwdReleased(int dwTrsfId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbFStfwdReleased dwTrsfId:"+dwTrsfId+" dwStatCode: "+ dwStatCode);
    }

    /**
     * The FtHttp callbacks from here through mtcImCbFtHttpSendOk only log, and none reaches the
     * listener.
     */
    @Override
    public void mtcImCbFtHttpRecvIvt(int dwFtHttpId) {
        LogF.d(TAG,"mtcImCbFtHttpRecvIvt dwFtHttpId:"+dwFtHttpId);
    }

    @Override
    public void mtcImCbFtHttpRecving(int dwFtHttpId, int iRecvSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFtHttpRecving dwFtHttpId:"+dwFtHttpId+" iRecvSize: "+ iRecvSize+"iTotalSize:"+iTotalSize);
    }

    @Override
    public void mtcImCbFtHttpRecvDone(int dwFtHttpId, int iRecvSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFtHttpRecvDone dwFtHttpId:"+dwFtHttpId+" iRecvSize: "+ iRecvSize+"iTotalSize:"+iTotalSize);
    }

    @Override
    public void mtcImCbFtHttpRecvFailed(int dwFtHttpId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbFtHttpRecvFailed dwFtHttpId:"+dwFtHttpId+" dwStatCode: "+ dwStatCode);
    }

    @Override
    public void mtcImCbFtHttpReleased(int dwFtHttpId, int dwStatCode) {
        LogF.d(TAG,"mtcImCbFtHttpReleased dwFtHttpId:"+dwFtHttpId+" dwStatCode: "+ dwStatCode);
    }

    @Override
    public void mtcImCbFtHttpSending(int dwFtHttpId, int iSentSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFtHttpSending dwFtHttpId:"+dwFtHttpId+" iSentSize: "+ iSentSize+"iTotalSize:"+iTotalSize);
    }

    @Override
    public void mtcImCbFtHttpSendLast(int dwFtHttpId, int iSentSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFtHttpSendLast dwFtHttpId:"+dwFtHttpId+" iSentSize: "+ iSentSize+"iTotalSize:"+iTotalSize);
    }

    @Override
    public void mtcImCbFtHttpSendOk(int dwFtHttpId, int iSentSize, int iTotalSize) {
        LogF.d(TAG,"mtcImCbFtHttpSendOk dwFtHttpId:"+dwFtHttpId+" iSentSize: "+ iSentSize+"iTotalSize:"+iTotalSize);
    }

    /**
     * From here the FtHttp send-failed and message callbacks have empty bodies, so these events
     * leave no log line from this class.
     */
    @Override
    public void mtcImCbFtHttpSendFailed(int dwFtHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbFtHttpMsgSendOk(int dwFtHttpId) {

    }

    @Override
    public void mtcImCbFtHttpMsgSendFailed(int dwFtHttpId) {

    }

    /**
     * The IShare callbacks, including mtcImCbIShareExited further down, are not relayed to the
     * listener.
     */
    @Override
    public void mtcImCbIShareRecvIvt(int dwShareId) {

    }

    @Override
    public void mtcImCbIShareRecving(int dwShareId, int iRecvSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbIShareRecvDone(int dwShareId, int iRecvSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbIShareAcpted(int dwShareId) {

    }

    @Override
    public void mtcImCbIShareRejected(int dwShareId) {

    }

    @Override
    public void mtcImCbIShareCanceled(int dwShareId) {

    }

    @Override
    public void mtcImCbIShareReleased(int dwShareId, int dwStatCode) {

    }

    @Override
    public void mtcImCbIShareSending(int dwShareId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbIShareSendLast(int dwShareId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbIShareSendOk(int dwShareId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void mtcImCbIShareSendFailed(int dwShareId, int dwStatCode) {

    }

    /**
     * Defer retrieve results, success or failure, are not logged or relayed.
     */
    @Override
    public void mtcImCbDeferRetrieveOk(int dwDeferId) {

    }

    @Override
    public void mtcImCbDeferRetrieveFailed(int dwDeferId, int dwStatCode) {

    }

    @Override
    public void mtcImCbDeferRetrievePagerOk(int dwDeferId) {

    }

    @Override
    public void mtcImCbDeferRetrievePagerFailed(int dwDeferId, int dwStatCode) {

    }

    @Override
    public void mtcImCbDeferRetrieveFileOk(int dwDeferId) {

    }

    @Override
    public void mtcImCbDeferRetrieveFileFailed(int dwDeferId, int dwStatCode) {

    }

    /**
     * Dmsg load and remove results are not logged or relayed.
     */
    @Override
    public void mtcImCbDmsgLoadOk() {

    }

    @Override
    public void mtcImCbDmsgLoadFailed(int dwStatCode) {

    }

    @Override
    public void mtcImCbDmsgRmvOk() {

    }

    @Override
    public void mtcImCbDmsgRmvFailed(int dwStatCode) {

    }

    @Override
    public void mtcImCbDmsgRmvHisOk(int dwHisId) {

    }

    @Override
    public void mtcImCbDmsgRmvHisFailed(int dwHisId, int dwStatCode) {

    }

    @Override
    public void mtcImCbStFwdAcpted(int dwSessionId) {

    }

    @Override
    public void mtcImCbIShareExited(int dwShareId) {

    }

    /**
     * The Ms callbacks down to mtcImCbMsObjectReceived are not logged or relayed.
     */
    @Override
    public void mtcImCbMsLoginOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsLoginFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsCreateOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsCreateFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsSelectOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsSelectFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsAppendOk(int dwSessId, int dwObjId) {

    }

    @Override
    public void mtcImCbMsAppendFailed(int dwSessId, int dwObjId) {

    }

    @Override
    public void mtcImCbMsListOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsListFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsFetchOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsFetchFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsCloseOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsCloseFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsLogoutOk(int dwSessId) {

    }

    @Override
    public void mtcImCbMsLogoutFailed(int dwSessId) {

    }

    @Override
    public void mtcImCbMsObjectReceived(int dwSessId, int dwObjId) {

    }

    /**
     * The success result forwards with no argument, and the failure result forwards only the
     * status code, since neither event carries an id.
     */
    @Override
    public void mtcImCbConfSubsLstOk() {
        //订阅活动会议成功回调
        LogF.d(TAG,"mtcImCbConfSubsLstOk");
        mBusinessMsgCbListener.rcsImCbConfSubsLstOk();
    }

    @Override
    public void mtcImCbConfSubsLstFailed(int dwStatCode) {
        //订阅活动会议失败回调
        LogF.d(TAG,"mtcImCbConfSubsLstFailed dwStatCode:"+dwStatCode);
        mBusinessMsgCbListener.rcsImCbConfSubsLstFailed(dwStatCode);
    }

    /**
     * The HTTP subscription-list results are not logged or relayed, unlike mtcImCbConfSubsLstOk
     * above.
     */
    @Override
    public void mtcImCbConfHttpSubsInfoLstOk(int dwHttpId) {

    }

    @Override
    public void mtcImCbConfHttpSubsInfoLstFailed(int dwHttpId, int dwStatCode) {

    }

    /**
     * Per-conference subscription results forward dwConfId; the failure path adds the status code.
     */
    @Override
    public void mtcImCbConfSubsInfoOk(int dwConfId) {
        //订阅单个会议成功回调
        LogF.d(TAG,"mtcImCbConfSubsInfoOk dwConfId:"+dwConfId);
        mBusinessMsgCbListener.rcsImCbConfSubsInfoOk(dwConfId);
    }

    @Override
    public void mtcImCbConfSubsInfoFailed(int dwConfId, int dwStatCode) {
        //订阅单个会议失败回调
        LogF.d(TAG,"mtcImCbConfSubsInfoFailed dwConfId:"+dwConfId+" dwStatCode:"+dwStatCode);
        mBusinessMsgCbListener.rcsImCbConfSubsInfoFailed(dwConfId,dwStatCode);
    }

    /**
     * Log-only, so the listener hears a subscription's result but not later updates to that
     * conference.
     */
    @Override
    public void mtcImCbConfInfoUpdated(int dwConfId) {
        LogF.d(TAG,"mtcImCbConfInfoUpdated dwConfId:"+dwConfId);
    }

    /**
     * Start and stop of an offline-message query forward the same session id, so the listener can
     * pair them; stop also carries the status code.
     */
    @Override
    public void mtcImCbOfflineMsgStart(int iSessId) {
        //查询离线消息开始回调
        LogF.d(TAG,"mtcImCbOfflineMsgStart iSessId:"+iSessId);
        mBusinessMsgCbListener.rcsImCbOfflineMsgStart(iSessId);
    }

    @Override
    public void mtcImCbOfflineMsgStop(int iSessId, int dwStatCode) {
        //查询离线消息结束回调
        LogF.d(TAG,"mtcImCbOfflineMsgStop iSessId:"+iSessId+" dwStatCode:"+dwStatCode);
        mBusinessMsgCbListener.rcsImCbOfflineMsgStop(iSessId,dwStatCode);
    }

    /**
     * The received list is identified by iMsgLstId rather than a session id and is forwarded as
     * is.
     */
    @Override
    public void mtcImCbOfflineMsgLstRecv(int iMsgLstId) {
        LogF.d(TAG,"mtcImCbOfflineMsgLstRecv iMsgLstId:"+iMsgLstId);
        mBusinessMsgCbListener.rcsImCbOfflineMsgLstRecv(iMsgLstId);
    }

    /**
     * The GrpHttp callbacks through the end of the class are not logged or relayed. This covers
     * create, delete, subscription, modification and participant results together with their
     * status codes.
     */
    @Override
    public void mtcImCbGrpHttpCreateOk(int dwGrpHttpId) {

    }

    @Override
    public void mtcImCbGrpHttpCreateFailed(int dwGrpHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbGrpHttpDeleteOk(int dwGrpHttpId) {

    }

    @Override
    public void mtcImCbGrpHttpDeleteFailed(int dwGrpHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbGrpHttpSubsLstOk(int dwGrpHttpId) {

    }

    @Override
    public void mtcImCbGrpHttpSubsLstFailed(int dwGrpHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbGrpHttpSubsInfoOk(int dwGrpHttpId) {

    }

    @Override
    public void mtcImCbGrpHttpSubsInfoFailed(int dwGrpHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbGrpHttpMdfySubjectOk(int dwGrpHttpId) {

    }

    @Override
    public void mtcImCbGrpHttpMdfySubjectFailed(int dwGrpHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbGrpHttpMdfyDispNameOk(int dwGrpHttpId) {

    }

    @Override
    public void mtcImCbGrpHttpMdfyDispNameFailed(int dwGrpHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbGrpHttpMdfyChairManOk(int dwGrpHttpId) {

    }

    @Override
    public void mtcImCbGrpHttpMdfyChairManFailed(int dwGrpHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbGrpHttpAddPartpOk(int dwGrpHttpId) {

    }

    @Override
    public void mtcImCbGrpHttpAddPartpFailed(int dwGrpHttpId, int dwStatCode) {

    }

    @Override
    public void mtcImCbGrpHttpEplPartpOk(int dwGrpHttpId) {

    }

    @Override
    public void mtcImCbGrpHttpEplPartpFailed(int dwGrpHttpId, int dwStatCode) {

    }
}
