/*
 * Handles multi-party video conference events that the SDK raises through MultiConfVideoListener.
 * For an incoming session it decides whether to end the session or to show a notification that
 * opens the call screen. Every other event goes to one weakly held MultiVideoCallback, which the
 * UI registers with setMultiCallback. Static state shared across calls includes sIsComing (set on
 * incoming, cleared on disconnect), sMap of notified session ids (emptied by termSess) and
 * sCallActivityClass, which is chosen from the conference type. One lazily created instance holds
 * the SDK wrapper, taken once in its constructor.
 */
package com.galratec.module_call.listener;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.galratec.module_call.ui.activity.MultiVideoActivity;
import com.galratec.module_call.ui.activity.VideoMeetingActivity;
import com.galratec.module_call.utils.CallUtil;
import com.galratec.module_call.utils.IPCallNotificationUtils;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.juphoonwrapper.IMultiVideoCallWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.listener.MultiConfVideoListener;

import java.lang.ref.WeakReference;

/**
 * Keeps its per-instance state in isCaller and the wrapper, so the listener should be reached
 * through getInstance for that state to stay consistent.
 */
public class BusinessVideoCbListener implements MultiConfVideoListener {

    private static final String TAG = "BusinessVideoCbListener";

    // Intent参数
    public static final String SESS_ID = "sess_id";
    /**
     * Keys for Intent extras read by the launched call screen; SESS_ID, NUMBER and INCOMMING_VIDEO
     * are filled when an incoming session is notified.
     */
    public static final String NUMBER = "number";
    public static final String CONTACT_ID = "contact_id";
    public static final String INCOMMING_VIDEO = "incomming_video";
    public static final String STAT_CODE = "stat_code";
    public static final String TERMED = "termed";
    public static final String DWCONF_ID = "dwConfId";

    /**
     * Becomes true on every incoming session, even one that is then ended or ignored, and becomes
     * false again only in rcsConfVideoCbDisced.
     */
    public static boolean sIsComing = false;

    /**
     * Maps a session id to the same id as a long; an entry is added only after a notification is
     * shown and is removed by termSess.
     */
    private static SparseArray<Long> sMap = new SparseArray<Long>();

    /**
     * True after an outgoing conference starts and false after an incoming one; in this class it
     * is only written to the log.
     */
    private boolean isCaller = false;

    /**
     * Activity opened for incoming sessions; rcsConfVideoCbIncoming overwrites it for conference
     * type 1 or 2, and any other type keeps whatever was set last, including a value from
     * setCallActivityClass.
     */
    private static Class<?> sCallActivityClass;

    /**
     * Takes effect for the next incoming session unless that session's type replaces it.
     */
    public static void setCallActivityClass(Class<?> call) {
        sCallActivityClass = call;
    }

    /**
     * Removes the session from sMap if it is there; an unknown id changes nothing.
     */
    public static void termSess(int dwSess) {
        Long conId = sMap.get(dwSess);
        if (conId != null) {
            sMap.remove(dwSess);
        }
    }

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static BusinessVideoCbListener sBusinessCallCbListener = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BusinessVideoCbListener getInstance() {
        if (sBusinessCallCbListener == null) {
            sBusinessCallCbListener = new BusinessVideoCbListener();
        }
        return sBusinessCallCbListener;
    }

    /**
     * Takes the wrapper from SdkWrapperManager once, so every later call uses whatever wrapper
     * existed when getInstance first ran.
     */
    private BusinessVideoCbListener() {
        mMultiConfVideoWrapper = SdkWrapperManager.getMultiConfVideoWrapper();
    }

    /**
     * SDK wrapper used to read peer data, read the conference type and end sessions.
     */
    private IMultiVideoCallWrapper mMultiConfVideoWrapper;

    /**
     * Reads the number saved under "auto_login" in the "rcs_sp" preferences, with empty as the
     * default, and drops the country prefix; for example "+8613800000000" becomes "13800000000".
     * replace removes every "+86" in the string, not only the leading one.
     */
    private String getLocalNumber() {
        String phoneNumberMate = (String) SharePreferenceUtils.getParam("rcs_sp", "auto_login", "");
        if (phoneNumberMate.startsWith("+86")) {
            phoneNumberMate = phoneNumberMate.replace("+86", "");
        }
        return phoneNumberMate;
    }

    // Callback
    private static WeakReference<MultiVideoCallback> sMultiViedioCallback = null;

    /**
     * Holds the callback weakly, so the caller must keep its own strong reference or events stop
     * once it is collected; registering again replaces the previous callback.
     */
    public static void setMultiCallback(MultiVideoCallback cb) {
        sMultiViedioCallback = new WeakReference<>(cb);
    }

    /**
     * Returns null when nothing is registered or the callback has been collected, which is why
     * each forwarding method checks for null first.
     */
    public static MultiVideoCallback getMultiViedioCallback() {
        return sMultiViedioCallback == null ? null : sMultiViedioCallback.get();
    }

    /**
     * Forwards a failed conference state query with its status code.
     */
    @Override
    public void ConfCbGetConfStateFailed(int iConfId, int iStatCode) {
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.ConfCbGetConfStateFailed(iConfId, iStatCode);
        }
    }

    /**
     * Incoming flow: read the peer and conference ids, pick the activity by type, then end the
     * session if a phone call is ringing or active or another RCS call is running; otherwise show
     * the notification. Nothing happens when the peer is the user's own number.
     */
    @Override
    public void rcsConfVideoCbIncoming(int dwSessId) {
        sIsComing = true;
        isCaller = false;

        // MtcString objects serve as output holders; rcsConfGetPeerUri fills uri and dispName, and
        // only the user part of the URI is kept as the caller number.
        MtcString uri = new MtcString();
        MtcString dispName = new MtcString();
        mMultiConfVideoWrapper.rcsConfGetPeerUri(dwSessId, dispName, uri);
        String inComingNumber = MtcUri.Mtc_UriGetUserPart(uri.getValue());

        // Reuses the same holders for the conference URI, so the peer number must be extracted
        // before this call overwrites uri.
        MtcConf.Mtc_ConfGetConfUri(dwSessId, dispName, uri);
        String callId = MtcUri.Mtc_UriGetUserPart(uri.getValue());
        LogF.d(TAG, "多方视频会议id-" + callId);

        String phoneNumberMate = getLocalNumber();
        TelephonyManager tm = (TelephonyManager) RcsService.getService().getSystemService(Context.TELEPHONY_SERVICE);
        // Type 1 opens VideoMeetingActivity and type 2 opens MultiVideoActivity; only type 2 later
        // records a missed call.
        int type = mMultiConfVideoWrapper.rcsGetConfType(dwSessId);
        if(type == 1) {
            sCallActivityClass = VideoMeetingActivity.class;
            LogF.i(TAG, "视频会议-rcsConfVideoCbIncoming");
        } else if(type == 2) {
            sCallActivityClass = MultiVideoActivity.class;
            LogF.i(TAG, "多方视频-rcsConfVideoCbIncoming");
        }

        // If the incoming user part equals the local number, the session is neither ended nor
        // notified, and sIsComing stays true.
        if (!phoneNumberMate.equals(inComingNumber)) {
            // Asks the telephony service for the call state; a ringing or off-hook phone call wins
            // over the conference.
            if (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING || tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                //普通电话响铃或通话中时，拒绝此次来电
                LogF.i(TAG, "rcsConfVideoCbIncoming正在普通通话中->" + dwSessId);
                // Ends the session through the wrapper and then clears its sMap entry, so no stale
                // id remains.
                mMultiConfVideoWrapper.rcsConfTerm(dwSessId, 1, false);
                termSess(dwSessId);
                // Uses the conference id saved under "outer_dial_number" to avoid duplicate
                // entries: if the same callId arrives twice while the phone is busy, only the
                // first logs a missed call, because the second matches the saved id.
                if (type == 2) {
                    String lastMissVideoCallId = (String) SharePreferenceUtils
                            .getParam(MyApplication.getAppContext(), "outer_dial_number", "");
                    if (!callId.equals(lastMissVideoCallId)) {
                        CallUtil.insertMissingCallLog(inComingNumber, "miss_multi_video_call");
                        SharePreferenceUtils.setParam(MyApplication.getAppContext(),"outer_dial_number", callId);
                    }
                }
            } else {
                // A value of 1 means another RCS call is running and the session is ended; any
                // other value goes on to the notification.
                int isRcsCalling = RcsServiceAIDLManager.getInstance().isCalling();
                if (isRcsCalling == 1) {
                    LogF.i(TAG, "rcsConfVideoCbIncoming有其他通话正在进行->" + dwSessId);
                    mMultiConfVideoWrapper.rcsConfTerm(dwSessId, 1, false);
                    termSess(dwSessId);
                    if (type == 2) {
                        String lastMissVideoCallId = (String) SharePreferenceUtils
                                .getParam(MyApplication.getAppContext(), "outer_dial_number", "");
                        // Same dedup as the phone-call branch: a missed call is logged only when
                        // callId differs from the last saved id, and then callId is saved.
                        if (!callId.equals(lastMissVideoCallId)) {
                            CallUtil.insertMissingCallLog(inComingNumber, "miss_multi_video_call");
                            SharePreferenceUtils.setParam(MyApplication.getAppContext(), "outer_dial_number", callId);
                        }
                    }
                } else {
                    // The activity is started from the service context, so FLAG_ACTIVITY_NEW_TASK
                    // is required; SINGLE_TOP with CLEAR_TOP reuses an existing instance of the
                    // screen.
                    Intent intent = new Intent(RcsService.getService(), sCallActivityClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(SESS_ID, dwSessId);
                    intent.putExtra(NUMBER, inComingNumber);
                    // Passes the local number, after "+86" was removed, alongside the remote
                    // number in NUMBER.
                    intent.putExtra("PHONE_NUMBER", phoneNumberMate);
                    intent.putExtra(INCOMMING_VIDEO, false);

                    // The notification helper receives the prepared intent instead of the activity
                    // being started here directly.
                    IPCallNotificationUtils
                            .showIPCallNotificationIfNeed(RcsService.getService().getApplicationContext(), intent, true, false);
                    // Records the session so that termSess can later drop it.
                    sMap.append(dwSessId, (long) dwSessId);
                }
            }
        }
    }

    /**
     * Marks this side as the caller before forwarding, so later participant updates log isCaller
     * as true.
     */
    @Override
    public void rcsConfVideoCbOutgoing(int dwConfId) {
        isCaller = true;
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbOutgoing --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoOutgoing(dwConfId);
        }
    }

    @Override
    public void rcsConfVideoCbAlerted(int dwConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbAlerted --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoAlerted(dwConfId);
        }
    }

    @Override
    public void rcsConfVideoCbConned(int dwConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbConned --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoConned(dwConfId);
        }
    }

    /**
     * arrayUri is passed through unchanged; parsing it is left to the callback.
     */
    @Override
    public void rcsConfVideoCbIvtAcpt(int dwConfId, String arrayUri) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbIvtAcpt --> dwConfId : " + dwConfId+",uri = "+arrayUri);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoIvtAcpt(dwConfId,arrayUri);
        }
    }

    @Override
    public void rcsConfVideoCbIvtFail(int dwConfId, String arrayUri, int iStatCode) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbIvtFail --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoIvtFail(dwConfId, arrayUri, iStatCode);
        }
    }

    @Override
    public void rcsConfVideoCbKickAcpt(int dwConfId, String arrayUri) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbKickAcpt --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoKickAcpt(dwConfId,arrayUri);
        }
    }

    @Override
    public void rcsConfVideoCbKickFail(int dwConfId, String arrayUri, int iStatCode) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbKickFail --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoKickFail(dwConfId, arrayUri, iStatCode);
        }
    }

    /**
     * Logs on every call, unlike the other handlers that log only in debug builds, and includes
     * isCaller.
     */
    @Override
    public void rcsConfVideoCbPtptUpdt(int dwConfId, int iPartpLstId, boolean bFullNtfy) {
        LogF.d(TAG, "rcsConfVideoCbPtptUpdt --> dwConfId : " + dwConfId+",iPartpLstId = "+iPartpLstId+",bFullNtfy"+bFullNtfy+",isCaller= "+isCaller);
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoPtptUpdt(dwConfId, iPartpLstId, bFullNtfy);
        }
    }

    @Override
    public void rcsConfVideoCbMdfyAcpt(int dwConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbMdfyAcpt --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoMdfyAcpt(dwConfId);
        }
    }

    @Override
    public void rcsConfVideoCbMdfyed(int dwConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbMdfyed --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoMdfyed(dwConfId);
        }
    }

    @Override
    public void rcsConfVideoCbHoldOk(int dwConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbHoldOk --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoHoldOk(dwConfId);
        }
    }

    @Override
    public void rcsConfVideoCbHoldFailed(int dwConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbHoldFailed --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoHoldFailed(dwConfId);
        }
    }

    @Override
    public void rcsConfVideoCbUnHoldOk(int dwConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbUnHoldOk --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoUnHoldOk(dwConfId);
        }
    }

    @Override
    public void rcsConfVideoCbUnHoldFailed(int dwConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbUnHoldFailed --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoUnHoldFailed(dwConfId);
        }
    }

    @Override
    public void rcsConfVideoCbHeld(int dwConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbHeld --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoHeld(dwConfId);
        }
    }

    @Override
    public void rcsConfVideoCbUnHeld(int dwConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbUnHeld --> dwConfId : " + dwConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoUnHeld(dwConfId);
        }
    }

    /**
     * bSend and iType appear only in the log; the callback receives just the conference id.
     */
    @Override
    public void rcsConfVideoCbNetStaChanged(int dwConfId, boolean bSend, int iType) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbNetStaChanged --> dwConfId : " + dwConfId+" ,bSend ="+bSend+",iType"+iType);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoNetStaChanged(dwConfId);
        }
    }

    /**
     * Forwards SDK errors with their status code; this class takes no other action on errors.
     */
    @Override
    public void rcsConfVideoCbError(int dwConfId, int dwStatCode) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbError --> dwConfId : " + dwConfId+",dwStatCode"+dwStatCode);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoError(dwConfId, dwStatCode);
        }
    }

    @Override
    public void rcsConfVideoCbSetMuteAllOk(int iConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoSetMuteAllOk --> iConfId : " + iConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoSetMuteAllOk(iConfId);
        }
    }

    @Override
    public void rcsConfVideoCbSetMuteAllFailed(int iConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbSetMuteAllFailed --> iConfId : " + iConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoSetMuteAllFailed(iConfId);
        }
    }

    @Override
    public void rcsConfVideoCbSetUnmuteAllOk(int iConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbSetUnmuteAllOk --> iConfId : " + iConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoSetUnmuteAllOk(iConfId);
        }
    }

    @Override
    public void rcsConfVideoCbSetUnmuteAllFailed(int iConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbSetUnmuteAllFailed --> iConfId : " + iConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoSetUnmuteAllFailed(iConfId);
        }
    }

    /**
     * Clears sIsComing before forwarding, so the flag is reset even when no callback is
     * registered.
     */
    @Override
    public void rcsConfVideoCbDisced(int dwConfId, int dwStatCode) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbDisced --> dwStatCode : " + dwStatCode+",dwConfId ="+dwConfId);
        }
        sIsComing = false;
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoDisced(dwConfId, dwStatCode);
        }
    }

    /**
     * Forwards stream info changes with the conference and stream ids.
     */
    @Override
    public void rcsConfVideoCbStrmInfoUpdt(int iConfId, int iStrmId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfVideoCbStrmInfoUpdt --> dwStatCode : " + iConfId+",dwConfId =" +iStrmId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoStrmInfoUpdt(iConfId, iStrmId);
        }
    }

    /**
     * rcsSelectUsrOk and rcsSelectUsrFail are forwarded to methods named rcsConfSelectUsrOk and
     * rcsConfSelectUsrFail.
     */
    @Override
    public void rcsSelectUsrOk(int dwConfId, String strUri) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsSelectUsrOk --> dwConfId : " + dwConfId+",dwConfId ="+strUri);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfSelectUsrOk(dwConfId, strUri);
        }
    }

    @Override
    public void rcsSelectUsrFail(int dwConfId, String strUri, int iStatCode) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsSelectUsrFail --> dwConfId : " + dwConfId+",uri ="+strUri+",iStatCode ="+iStatCode);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfSelectUsrFail(dwConfId, strUri, iStatCode);
        }
    }

    /**
     * Reports which participant URI is now tied to a stream id.
     */
    @Override
    public void rcsVideoStrmPtptUpdt(int iConfId, int iStrmId, String strUri) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsVideoStrmPtptUpdt --> iConfId : " + iConfId+",iStrmId ="+iStrmId+",uri = "+strUri);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfVideoStrmPtptUpdt(iConfId, iStrmId, strUri);
        }
    }

    /**
     * strPartpLst is passed on as a single string, unparsed.
     */
    @Override
    public void rcsPtptSpkStateUpdt(int iConfId, String strPartpLst) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsPtptSpkStateUpdt --> iConfId : " + iConfId+",uri = "+strPartpLst);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsPtptSpkStateUpdt(iConfId, strPartpLst);
        }
    }

    @Override
    public void rcsNoPtptSpk(int iConfId) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsNoPtptSpk --> iConfId : " + iConfId);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsNoPtptSpk(iConfId);
        }
    }

    /**
     * iWinId is forwarded in the position the log labels iStrmId.
     */
    @Override
    public void rcsConfCbVideoStrmRmvWinUpdt(int iConfId, int iWinId, String uri) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfCbVideoStrmRmvWinUpdt --> iConfId : " + iConfId+",iStrmId ="+iWinId+",uri = "+uri);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfCbVideoStrmRmvWinUpdt(iConfId, iWinId, uri);
        }
    }

    /**
     * Last forwarded event: the speaking state of a stream and its participant URI.
     */
    @Override
    public void rcsConfCbVideoStrmSpkStateUpdt(int iConfId, int iStrmId, String uri) {
        if(LogF.isDebug()){
            LogF.d(TAG, "rcsConfCbVideoStrmSpkStateUpdt --> iConfId : " + iConfId+",iStrmId ="+iStrmId+",uri = "+uri);
        }
        MultiVideoCallback callback = getMultiViedioCallback();
        if (callback != null) {
            callback.rcsConfCbVideoStrmSpkStateUpdt(iConfId, iStrmId, uri);
        }
    }

    /**
     * Implemented by the UI and registered through setMultiCallback; each listener event above
     * maps to one method here, usually with the same arguments, though rcsConfVideoNetStaChanged
     * receives fewer.
     */
    public interface MultiVideoCallback {
        void rcsConfVideoIncoming(int dwConfId);

        void rcsConfVideoOutgoing(int dwConfId);

        void rcsConfVideoAlerted(int dwConfId);

        void rcsConfVideoConned(int dwConfId);

        void rcsConfVideoIvtAcpt(int dwConfId, String uri);

        void rcsConfVideoIvtFail(int dwConfId, String uri, int iStatCode);

        void rcsConfVideoKickAcpt(int dwConfId, String uri);

        void rcsConfVideoKickFail(int dwConfId, String uri, int iStatCode);

        void rcsConfVideoPtptUpdt(int dwConfId, int iPartpLstId, boolean bFullNtfy);

        void rcsConfVideoMdfyAcpt(int dwConfId);

        void rcsConfVideoMdfyed(int dwConfId);

        void rcsConfVideoHoldOk(int dwConfId);

        void rcsConfVideoHoldFailed(int dwConfId);

        void rcsConfVideoUnHoldOk(int dwConfId);

        void rcsConfVideoUnHoldFailed(int dwConfId);

        void rcsConfVideoHeld(int dwConfId);

        void rcsConfVideoUnHeld(int dwConfId);

        void rcsConfVideoNetStaChanged(int dwConfId);

        void rcsConfVideoError(int dwConfId, int dwStatCode);

        void rcsConfVideoSetMuteAllOk(int iConfId);

        void rcsConfVideoSetMuteAllFailed(int iConfId);

        void rcsConfVideoSetUnmuteAllOk(int iConfId);

        void rcsConfVideoSetUnmuteAllFailed(int iConfId);

        void rcsConfVideoDisced(int dwConfId, int dwStatCode);

        void rcsConfVideoStrmInfoUpdt(int iConfId, int iStrmId);

        void rcsConfSelectUsrOk(int dwConfId, String strUri);

        void rcsConfSelectUsrFail(int dwConfId, String strUri, int iStatCode);

        void rcsConfVideoStrmPtptUpdt(int iConfId, int iStrmId, String strUri);

        void rcsPtptSpkStateUpdt(int iConfId, String strPartpLst);

        void rcsNoPtptSpk(int iConfId);

        void rcsConfCbVideoStrmRmvWinUpdt(int iConfId, int iWinId, String uri);

        void rcsConfCbVideoStrmSpkStateUpdt(int iConfId, int iStrmId, String uri);

        void rcsCallDelegateCall(int dwSess, String fromuser);

        void ConfCbGetConfStateFailed(int iConfId, int iStatCode);

    }

    /**
     * Strips a URI scheme to get the number: "tel:+8613800000000" gives "+8613800000000" and
     * "sip:1380000@host" gives "1380000". Other strings are returned unchanged, and a null input
     * throws NullPointerException.
     */
    public String getNumberFromUri(String inComingNumber) {
        if (inComingNumber.startsWith("tel:")) {
            inComingNumber = inComingNumber.substring(inComingNumber.indexOf("tel:") + 4, inComingNumber.length());
        } else if (inComingNumber.startsWith("sip:")) {
            // A sip URI without '@' makes end -1, so substring throws
            // StringIndexOutOfBoundsException.
            int end = inComingNumber.indexOf('@');
            inComingNumber = inComingNumber.substring(inComingNumber.indexOf("sip:") + 4, end);
        }
        return inComingNumber;
    }

}
