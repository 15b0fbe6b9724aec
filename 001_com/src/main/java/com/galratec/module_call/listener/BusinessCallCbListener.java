/*
 * Receives call-session events from the call SDK as a CallCallbackListener and passes some of them
 * on to one weakly held Callback, which is normally a call screen. For an incoming session it
 * rejects the call when the caller is the local number, another app call is active, or the device
 * is ringing or off-hook. In the last two cases it also logs a missed call once per unique call
 * id. Otherwise it builds an intent for a call activity, keeps it as the pending incoming call and
 * hands it to the notification helper. A static SparseArray keyed by session id records sessions
 * seen by the outgoing, incoming and termination events, so a given id is treated as a new
 * incoming call only once. Termination clears the pending intent and the notification, and
 * goToCallActivityIfHasIncomingCall later starts the stored intent if one is still pending.
 */
package com.galratec.module_call.listener;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.galratec.module_call.R;
import com.galratec.module_call.ui.activity.SmartMergeCallActivity;
import com.galratec.module_call.ui.activity.SmartMergeCallTranslucentActivity;
import com.galratec.module_call.utils.CallUtil;
import com.galratec.module_call.utils.IPCallNotificationUtils;
import com.zenrimex.cmcc.app.lemon.MtcCall;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcRing;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.juphoonwrapper.ICallWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.listener.CallCallbackListener;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.lang.ref.WeakReference;

/**
 * There is a single instance, obtained through getInstance. The callback, session map and video
 * flag are static, so they are shared across the whole process rather than held per instance.
 */
public class BusinessCallCbListener implements CallCallbackListener {
    private static final String TAG = "==BusinessCallCbListener==";
    public static final String IS_INCOMING = "incoming";
    public static final String CONTACT_ID = "contact_id";
    public static final String NUMBER = "number";
    public static final String DWCONF_ID = "dwConfId";
    public static final String VIDEO = "video";
    public static final String STAT_CODE = "stat_code";
    public static final String ENRICH_NAME = "name";
    public static final String ENRICH_PATH = "path";
    public static final String ENRICH_TYPE = "type";
    public static final String ENRICH_LINK = "link";
    public static final String IS_BACKGROUND = "is_background";
    public static final String SESS_ID = "sess_id";

    /**
     * Held weakly, so a registered screen can be garbage collected without unregistering.
     * getCallback then returns null, and every relay in this class checks for null before calling
     * it.
     */
    private static WeakReference<Callback> sCallback;
    private static BusinessCallCbListener sBusinessCallCbListener;
    /**
     * Set by callVoiceActivity from isMergeCall, and by an accepted incoming call from the
     * session's video state.
     */
    private static boolean mHasVideo;
    private ICallWrapper mCallWrapper;
    /**
     * Maps a session id to the same id as a decimal string, for example 42 to "42". Only the
     * presence of a key matters. Entries are added by outgoing, incoming and
     * termination-without-callback events, and removed by termSess and by termination with a
     * callback.
     */
    private static SparseArray<String> sMap = new SparseArray<>();
    public static final String TERMED = "termed";
    /**
     * These two fields are set together in rcsCallCbIncoming and cleared together in
     * rcsCallCbTermed and resetIncomingCache, so a true flag always comes with a stored intent.
     */
    private boolean hasIncomingCall = false;
    private Intent incomingIntent = null;


    /**
     * The call wrapper is fetched once here and reused for every peer lookup, video check and
     * termination in the incoming handler.
     */
    private BusinessCallCbListener() {
        mCallWrapper = SdkWrapperManager.getCallWrapper();
    }

    /**
     * Removes the session from sMap. An id that is not present is a no-op. For example, with sMap
     * holding {5:"5"}, termSess(5) empties it, while termSess(7) leaves it unchanged.
     */
    public static void termSess(int dwSess) {
        String id = sMap.get(dwSess);
        if (null != id) {
            sMap.remove(dwSess);
        }
    }


    /**
     * Passing null clears the registration. Otherwise a new weak reference replaces any earlier
     * one, so only the last registered callback receives events.
     */
    public static void setCallback(Callback callback) {
        sCallback = callback == null ? null : new WeakReference<Callback>(callback);
    }

    public static Callback getCallback() {
        return sCallback == null ? null : sCallback.get();
    }

    /**
     * Creates the instance lazily on the first call, and every later call returns that same
     * object.
     */
    public static BusinessCallCbListener getInstance() {
        if (sBusinessCallCbListener == null) {
            sBusinessCallCbListener = new BusinessCallCbListener();

        }
        return sBusinessCallCbListener;
    }


    /**
     * Implemented by the screen that wants session events. Each relay method below forwards to one
     * of these methods, unchanged, with the same session id.
     */
    public interface Callback {
        public abstract void rcsNetErrRetryConnect();

        public abstract void rcsCallDelegateIncoming(int dwSessId);

        public abstract void rcsCallDelegateCall(int dwSessId, String number, boolean isVideo);

        public abstract void rcsCallDelegateStartVideo(int dwSessId);

        public abstract void rcsCallDelegateStopVideo(int dwSessId);

        public abstract void rcsCallDelegateStartPreview();

        public abstract void rcsCallDelegateOutgoing(int dwSessId);

        public abstract void rcsCallDelegateAlerted(int dwSessId, int dwAlertType);

        public abstract void rcsCallDelegateTalking(int dwSessId);

        public abstract void rcsCallDelegateTermed(int dwSessId, int dwStatCode);

        public abstract void rcsCallDelegateMdfyed(int dwSessId);

        public abstract void rcsCallDelegateAddVideoReq(int dwSessId);

        public abstract void rcsCallDelegateNetStaChanged(int dwSessId, boolean bVideo, boolean bSend, int iType);

        public abstract void rcsCallDelegateSetRtpConnectivity(int dwSessId, boolean bConnected);

        public abstract void rcsCallCbInfo(int dwSessId, String uri);

        public abstract void rcsCallCbAddVideoOk(int dwSessId);

        public abstract void rcsCallCbAddVideoFailed(int dwSessId);

        public abstract void rcsCallCbRmvVideoOk(int dwSessId);

        public abstract void rcsCallCbRmvVideoFailed(int dwSessId);

    }

    /**
     * Starts SmartMergeCallActivity from the running service's context. isMergeCall becomes both
     * the VIDEO extra and the shared video flag. The contact id, number, name and enrich path are
     * passed as extras under the keys declared above.
     */
    public static void callVoiceActivity(int contactId, String number, boolean isMergeCall, String userName, String enrichPath) {
        mHasVideo = isMergeCall;
        Intent intent;
        if (isMergeCall) {
            intent = new Intent(RcsService.getService(), SmartMergeCallActivity.class);
        } else {
            intent = new Intent(RcsService.getService(), SmartMergeCallActivity.class);
        }
        // NEW_TASK is needed because the context is a service, not an activity. CLEAR_TOP together
        // with SINGLE_TOP reuses an existing instance of the activity in its task and delivers
        // this intent to it, instead of stacking a second screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(VIDEO, isMergeCall);
        intent.putExtra(NUMBER, number);
        intent.putExtra(CONTACT_ID, contactId);
        intent.putExtra(ENRICH_NAME, userName);
        intent.putExtra(ENRICH_PATH, enrichPath);
        Context context = RcsService.getService();
        context.startActivity(intent);
    }


    /**
     * Decides, in this order, whether to reject the session: self-call, then another app call in
     * progress, then a busy device. Only when none of these applies, and the id has not been seen
     * before, does it prepare the call screen and notification. No activity is started directly by
     * this method.
     */
    @Override
    public void rcsCallCbIncoming(int dwSessId) {
        MtcString ppcDispName = new MtcString();
        MtcString ppcUri = new MtcString();
        // The SDK fills the display name and URI into the two output holders, and only the URI is
        // used below.
        mCallWrapper.rcsSessGetPeerId(dwSessId, ppcDispName, ppcUri);

        // Only the user part of the peer URI is compared with getLocalNumber, which strips a
        // leading +86, so both sides must use the same number form for the self-call check to
        // match.
        String number = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
        String localNum = getLocalNumber();//自己的号码
        String callId = MtcCall.Mtc_SessGetUniqueCallId(dwSessId);
        TelephonyManager tm = (TelephonyManager) RcsService.getService().getSystemService(Context.TELEPHONY_SERVICE);

        String nn = number;
        LogF.i(TAG, "rcsCallCbIncoming-" + nn + "dwSessId-" + dwSessId);
        // The statistics event is recorded before any rejection check, so rejected incoming calls
        // are counted as well.
        boolean isVideo = mCallWrapper.rcsSessHasVideo(dwSessId);
        if (isVideo) {
            CallUtil.acceptIpCallSensorsBuryPoint(MyApplication.getAppContext().getString(R.string.net_video_call), "app主叫端", "app主叫端", 1);
        } else {
            CallUtil.acceptIpCallSensorsBuryPoint(MyApplication.getAppContext().getString(R.string.net_voice_call), "app主叫端", "app主叫端", 1);
        }
        // Self-call: the session is terminated with code 1, its id is dropped from sMap and a tone
        // is played once. Unlike the next two branches, no missed-call log entry is written here.
        if (localNum.equals(nn)) {
            mCallWrapper.rcsSessTerm(dwSessId, 1);
            LogF.i(TAG, "BusinessCallCbListener号码相同，会话ID-" + dwSessId);
            termSess(dwSessId);
            MtcRing.Mtc_RingPlayNoLoop(-2147483636);
        } else if (RcsServiceAIDLManager.getInstance().isCalling() == 1) {
            mCallWrapper.rcsSessTerm(dwSessId, 1);
            LogF.i(TAG, "BusinessCallCbListener有其他通话正在进行，会话ID-" + dwSessId);
            termSess(dwSessId);
            MtcRing.Mtc_RingPlayNoLoop(-2147483636);

            // De-duplicates by the SDK's unique call id stored in preferences. If the stored value
            // is "abc" and the new id is "abc", nothing is logged. A new id "xyz" is stored and
            // produces one video or voice missed-call entry.
            if (!callId.equals(SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "miss_online_ip_call", ""))) {
                SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "miss_online_ip_call", callId);
                if (isVideo) {
                    CallUtil.insertMissingCallLog(number, "miss_video_call");
                } else {
                    CallUtil.insertMissingCallLog(number, "miss_voice_call");
                }
            }

        } else if (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING || tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Reached when the system telephony call state is ringing or off-hook. The session is
            // rejected and logged with the same call-id de-duplication as the branch above.
            mCallWrapper.rcsSessTerm(dwSessId, 1);
            LogF.i(TAG, "BusinessCallCbListener正在普通电话，会话ID-" + dwSessId);
            termSess(dwSessId);
            MtcRing.Mtc_RingPlayNoLoop(-2147483636);

            if (!callId.equals(SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "miss_online_ip_call", ""))) {
                SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "miss_online_ip_call", callId);
                if (isVideo) {
                    CallUtil.insertMissingCallLog(number, "miss_video_call");
                } else {
                    CallUtil.insertMissingCallLog(number, "miss_voice_call");
                }
            }
        } else {
            // A session id already in sMap is ignored. This also covers an id that a termination
            // without a registered callback left behind.
            if (sMap.get(dwSessId) != null) {
                LogF.i(TAG, "rcsCallCbIncoming已存在通话-" + dwSessId);
            } else {
                // The id is recorded before the intent is built, so a repeated incoming event for
                // the same session falls into the branch above.
                sMap.put(dwSessId, "" + dwSessId);
                mHasVideo = isVideo;

                Intent intent;
                Context context = RcsService.getService().getApplicationContext();
                // Whether the app is in the background at arrival is passed on as an extra for the
                // call screen to read.
                boolean isBackground = MainProxy.instance.getServiceInterface().isAppBackground();

                // Video calls open the full call activity, and voice calls open the translucent
                // variant.
                if (isVideo) {
                    //来电：视频
                    intent = new Intent(context, SmartMergeCallActivity.class);
                } else {
                    //语音
                    intent = new Intent(context, SmartMergeCallTranslucentActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(IS_BACKGROUND, isBackground);
                intent.putExtra(SESS_ID, dwSessId);
                intent.putExtra(BusinessCallCbListener.NUMBER, nn);
                intent.putExtra(BusinessCallCbListener.VIDEO, SdkWrapperManager.getCallWrapper().rcsSessHasVideo(dwSessId));
                intent.putExtra(IS_INCOMING, true);

                // The intent is kept for goToCallActivityIfHasIncomingCall and passed to the
                // notification helper, which receives false and the video flag as further
                // arguments.
                this.incomingIntent = intent;
                hasIncomingCall = true;
                IPCallNotificationUtils.showIPCallNotificationIfNeed(context, intent, false, isVideo);
            }
        }
    }


    /**
     * Any termination clears the pending incoming call and dismisses the notification, whichever
     * session it belongs to. It then either relays to the callback and forgets the id, or records
     * the id if no callback is registered.
     */
    @Override
    public void rcsCallCbTermed(int dwSessId, int dwStatCode) {
        LogF.i(TAG, "rcsCallCbTermed --> dwSessId : " + dwSessId + "--> dwStatCode : " + dwStatCode);

        this.hasIncomingCall = false;
        this.incomingIntent = null;
        IPCallNotificationUtils.dismissIPCallNotification();

        // With a callback, the screen is told first, and then the id leaves sMap so that a later
        // session reusing the id is treated as new.
        Callback callback = getCallback();
        if (callback != null) {
            callback.rcsCallDelegateTermed(dwSessId, dwStatCode);
            String id = sMap.get(dwSessId);
            if (!TextUtils.isEmpty(id)) {
                LogF.i(TAG, "BusinessCallCbListener--sMap.remove，会话ID-" + dwSessId);
                sMap.remove(dwSessId);
            }
            LogF.i(TAG, "BusinessCallCbListener--sdk回调，会话ID-" + dwSessId);
        } else {
            LogF.i(TAG, "BusinessCallCbListener--sdk回调太快，关闭通话页面，会话ID-" + dwSessId);
            // With no callback, the id is put into sMap rather than removed. It stays there until
            // termSess or a termination with a callback removes it, and meanwhile an incoming
            // event with that id is ignored.
            String id = sMap.get(dwSessId);
            if (id == null) {

                LogF.i(TAG, "rcsCallCbTermed-id为null" + dwSessId);
                sMap.put(dwSessId, "" + dwSessId);
            } else {
                LogF.i(TAG, "rcsCallCbTermed无callback-通话id-" + dwSessId);
            }
        }
    }

    /**
     * The id is recorded even when no callback is registered, which marks the session as known to
     * this listener.
     */
    @Override
    public void rcsCallCbOutgoing(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbOutgoing --> dwSessId : " + dwSessId);
        }
        Callback callback = getCallback();
        if (callback != null) {
            callback.rcsCallDelegateOutgoing(dwSessId);
        }
        sMap.put(dwSessId, "" + dwSessId);

    }

    /**
     * Passes the alert type through unchanged. There is no sMap or pending-intent bookkeeping
     * here.
     */
    @Override
    public void rcsCallCbAlerted(int dwSessId, int dwAlertType) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbAlerted --> dwSessId : " + dwSessId + "--> dwAlertType : " + dwAlertType);
        }
        Callback callback = getCallback();
        if (callback != null) {
            callback.rcsCallDelegateAlerted(dwSessId, dwAlertType);
        }
    }

    /**
     * Logged only in debug builds, with no relay. The same holds for the modify-accept and
     * modify-request events below.
     */
    @Override
    public void rcsCallCbPracked(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbPracked --> dwSessId : " + dwSessId);
        }
    }

    /**
     * This is the only relay wrapped in try/catch. An exception thrown by the callback's talking
     * handler is logged and not propagated to whoever invoked this listener.
     */
    @Override
    public void rcsCallCbTalking(int dwSessId) {
        LogF.d(TAG, "rcsCallCbTalking --> dwSessId : " + dwSessId);

        try {
            Callback callback = getCallback();
            if (callback != null) {
                callback.rcsCallDelegateTalking(dwSessId);
            }
        } catch (Exception e) {
            LogF.d(TAG, "rcsCallCbTalking异常 " + e.toString());
        }
    }

    @Override
    public void rcsCallCbMdfyAcpt(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbMdfyAcpt --> dwSessId : " + dwSessId);
        }
    }

    /**
     * A completed modification is relayed, while the modify request and accept events are only
     * logged.
     */
    @Override
    public void rcsCallCbMdfyed(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbMdfyed --> dwSessId : " + dwSessId);
        }
        Callback callback = getCallback();
        if (callback != null) {
            callback.rcsCallDelegateMdfyed(dwSessId);
        }
    }

    @Override
    public void rcsCallCbMdfyReq(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbMdfyReq --> dwSessId : " + dwSessId);
        }
    }

    /**
     * None of the hold, unhold or held events are relayed. They are logged only when debug logging
     * is on.
     */
    @Override
    public void rcsCallCbHoldOk(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbHoldOk --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbHoldFailed(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbHoldFailed --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbUnHoldOk(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbUnHoldOk --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbUnHoldFailed(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbUnHoldFailed --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbHeld(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbHeld --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbUnHeld(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbUnHeld --> dwSessId : " + dwSessId);
        }
    }

    /**
     * The audio add and remove results are logged only and do not reach the callback.
     */
    @Override
    public void rcsCallCbAddAudioOk(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbAddAudioOk --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbAddAudioFailed(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbAddAudioFailed --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbRmvAudioOk(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbRmvAudioOk --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbRmvAudioFailed(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbRmvAudioFailed --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbAddAudioReq(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbAddAudioReq --> dwSessId : " + dwSessId);
        }
    }

    /**
     * Each of the four video add and remove results maps to the Callback method with the matching
     * name.
     */
    @Override
    public void rcsCallCbAddVideoOk(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbAddVideoOk --> dwSessId : " + dwSessId);
        }
        Callback callback = getCallback();
        if (callback != null) {
            callback.rcsCallCbAddVideoOk(dwSessId);
        }
    }

    @Override
    public void rcsCallCbAddVideoFailed(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbAddVideoFailed --> dwSessId : " + dwSessId);
        }
        Callback callback = getCallback();
        if (callback != null) {
            callback.rcsCallCbAddVideoFailed(dwSessId);
        }
    }

    @Override
    public void rcsCallCbRmvVideoOk(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbRmvVideoOk --> dwSessId : " + dwSessId);
        }
        Callback callback = getCallback();
        if (callback != null) {
            callback.rcsCallCbRmvVideoOk(dwSessId);
        }
    }

    @Override
    public void rcsCallCbRmvVideoFailed(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbRmvVideoFailed --> dwSessId : " + dwSessId);
        }
        Callback callback = getCallback();
        if (callback != null) {
            callback.rcsCallCbRmvVideoFailed(dwSessId);
        }
    }

    /**
     * An incoming request to add video is relayed as rcsCallDelegateAddVideoReq, so the screen can
     * accept or refuse it through its own calls.
     */
    @Override
    public void rcsCallCbAddVideoReq(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbAddVideoReq --> dwSessId : " + dwSessId);
        }

        Callback callback = getCallback();
        if (callback != null) {
            callback.rcsCallDelegateAddVideoReq(dwSessId);
        }
    }

    /**
     * The refer, transfer and redirect events are logged only.
     */
    @Override
    public void rcsCallCbRefered(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbRefered --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbTrsfAcpt(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbTrsfAcpt --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbTrsfTerm(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbTrsfTerm --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbTrsfFailed(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbTrsfFailed --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbRedirect(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbRedirect --> dwSessId : " + dwSessId);
        }
    }

    /**
     * Passes the info text to the Callback method of the same name, unchanged.
     */
    @Override
    public void rcsCallCbInfo(int dwSessId, String info) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbInfo --> dwSessId : " + dwSessId + "-->info : " + info);
        }
        Callback callback = getCallback();
        if (callback != null) {
            callback.rcsCallCbInfo(dwSessId, info);
        }
    }

    /**
     * Unlike the other handlers, this one has no session id and logs without an isDebug check.
     * LogF.d decides whether the line is kept.
     */
    @Override
    public void rcsCallCbInfoX(String pcUri, String info) {
        LogF.d(TAG, "rcsCallCbInfoX -> pcUri:" + pcUri + "-->info : " + info);
    }

    /**
     * The replace events are logged only.
     */
    @Override
    public void rcsCallCbReplaced(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbReplaced --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbReplaceOk(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbReplaceOk --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbReplaceFailed(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbReplaceFailed --> dwSessId : " + dwSessId);
        }
    }

    /**
     * Relays the RTP connectivity flag, so the screen can react to the media path connecting or
     * dropping.
     */
    @Override
    public void rcsCallCbSetRtpConnectivity(int dwSessId, boolean bConnected) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbSetRtpConnectivity --> dwSessId : " + dwSessId + "--> bConnected: " + bConnected);
        }

        Callback callback = getCallback();
        if (callback != null) {
            callback.rcsCallDelegateSetRtpConnectivity(dwSessId, bConnected);
        }
    }

    @Override
    public void rcsCallCbCamDisconned(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbCamDisconned --> dwSessId : " + dwSessId);
        }
    }

    /**
     * The video and capture size reports, and the video status events that follow, are logged only
     * and not relayed.
     */
    @Override
    public void rcsCallCbVideoSize(int dwSessId, int dwWidth, int dwHeight, int dwOrientation) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbVideoSize --> dwSessId : " + dwSessId + "-->dwWidth : " + dwWidth + "-->dwHeight : " + dwHeight +
                    "-->iOrientation : " + dwOrientation);
        }
    }

    /**
     * Relays the media direction, the video flag and the type code unchanged for the screen to
     * interpret.
     */
    @Override
    public void rcsCallCbNetStaChanged(int dwSessId, boolean bVideo, boolean bSend, int iType) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbNetStaChanged --> dwSessId : " + dwSessId + "-->bVideo : " + bVideo + "-->bSend : " + bSend + "-->iType : " + iType);
        }
        Callback callback = getCallback();
        if (callback != null) {
            callback.rcsCallDelegateNetStaChanged(dwSessId, bVideo, bSend, iType);
        }
    }

    @Override
    public void rcsCallCbVideoIncomingSta(int dwSessId, int dwParm1, int dwParm2) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbVideoIncomingSta --> dwSessId : " + dwSessId + "-->dwParm1 : " + dwParm1 + "-->dwParm2 : " + dwParm2);
        }
    }

    @Override
    public void rcsCallCbVideoOutgoingSta(int dwSessId, int dwParm1, int dwParm2) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbVideoOutgoingSta --> dwSessId : " + dwSessId + "-->dwParm1 : " + dwParm1 + "-->dwParm2 : " + dwParm2);
        }
    }

    @Override
    public void rcsCallCbVideoProtectSta(int dwSessId, int dwParm1, int dwParm2) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbVideoProtectSta --> dwSessId : " + dwSessId + "-->dwParm1 : " + dwParm1 + "-->dwParm2 : " + dwParm2);
        }
    }

    @Override
    public void rcsCallCbCaptureFramerate(int dwSessId, int dwParm) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbCaptureFramerate --> dwSessId : " + dwSessId + "-->dwParm : " + dwParm);
        }
    }

    @Override
    public void rcsCallCbCaptureSize(int dwSessId, int dwWidth, int dwHeight) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbCaptureSize --> dwSessId : " + dwSessId + "-->dwWidth : " + dwWidth + "-->dwHeight : " + dwHeight);
        }
    }

    /**
     * The conference participant update is logged with its status code and URI only.
     */
    @Override
    public void rcsCallCbPartpUpdted(int dwConfId, int dwStatCode, String uri) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbPartpUpdted --> dwConfId : " + dwConfId + "-->dwStatCode : " + dwStatCode + " -->uri : " + uri);
        }
    }

    /**
     * An error status for a session is logged only. The callback is not informed, so the screen
     * learns of an end only through rcsCallCbTermed.
     */
    @Override
    public void rcsCallCbSetError(int dwSessId, int dwStatCode) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbSetError --> dwSessId : " + dwSessId + "--> dwStatCode: " + dwStatCode);
        }
    }

    @Override
    public void rcsCallCbAddAudioCancel(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbAddAudioCancel --> dwSessId : " + dwSessId);
        }
    }

    @Override
    public void rcsCallCbAddVideoCancel(int dwSessId) {
        if (LogF.isDebug()) {
            LogF.d(TAG, "rcsCallCbAddVideoCancel --> dwSessId : " + dwSessId);
        }
    }

    /**
     * Looks up the conference initiator's URI through the SDK's output holders and returns only
     * its user part, the same way the incoming handler extracts the peer number.
     */
    private String getChairmanNum(int dwConfId) {
        MtcString ppcDispName = new MtcString();
        MtcString ppcUri = new MtcString();
        MtcConf.Mtc_ConfGetInitiatorUri(dwConfId, ppcDispName, ppcUri);
        String number = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
        return number;
    }

    /**
     * Reads the login number from the "rcs_sp" preferences and removes "+86". For example,
     * "+8613912345678" becomes "13912345678", and a number without that prefix is returned
     * unchanged.
     */
    private String getLocalNumber() {
        String number = (String) SharePreferenceUtils.getParam("rcs_sp", "auto_login", "");
        if (number.startsWith("+86")) {
            number = number.replace("+86", "");
        }
        return number;
    }

    /**
     * Clears the pending incoming call without dismissing the notification, whereas
     * rcsCallDelegateTermed handling in rcsCallCbTermed does both.
     */
    public void resetIncomingCache() {
        this.hasIncomingCall = false;
        this.incomingIntent = null;
    }

    /**
     * Starts the stored intent with the given context, and does nothing when no call is pending.
     * The intent is not cleared afterwards, so repeated calls start it again until
     * resetIncomingCache or a termination clears it.
     */
    public void goToCallActivityIfHasIncomingCall(Context context) {
        if (hasIncomingCall && incomingIntent != null) {
            context.startActivity(incomingIntent);
        }
    }
}
