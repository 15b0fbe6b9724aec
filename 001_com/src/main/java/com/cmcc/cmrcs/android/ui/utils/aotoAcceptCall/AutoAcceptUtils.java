/*
 * Watches the phone's call state and answers a ringing call one second later through CallHelper
 * when CallHelper.isAutoRing accepts the caller's number. The one-argument autoAcceptCall keeps
 * one listener in the static sAutoAcceptListener. It uses the static hasAutoAccept flag to mark
 * that an answer is pending, and the listener removes itself once that call goes off-hook or back
 * to idle. The two-argument overload instead forwards every state to a caller-supplied
 * IPhoneStateListener and leaves unregistering to the caller. registerAcceptCall and
 * unRegisterAcceptCall wrap TelephonyManager.listen.
 */
package com.cmcc.cmrcs.android.ui.utils.aotoAcceptCall;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixvono.common.utils.LogF;

public class AutoAcceptUtils {

    private final static String TAG = "AutoAcceptUtils";

    /**
     * Created lazily by getInstance; the static methods below do not use it.
     */
    private static volatile AutoAcceptUtils sInstance = null;

    /**
     * Static, so all listeners share it; true from an auto-accept being scheduled until its
     * OFFHOOK or IDLE is seen.
     */
    private static boolean hasAutoAccept;

    /**
     * Kept so the next one-argument autoAcceptCall can unregister it first; the listener sets it
     * to null when it removes itself.
     */
    private static PhoneStateListener sAutoAcceptListener;

    private AutoAcceptUtils() {
    }

    public static AutoAcceptUtils getInstance() {
        // Double-checked locking on a volatile field, so only one instance is built and other
        // threads see it fully constructed.
        if (sInstance == null) {
            synchronized (AutoAcceptUtils.class) {
                if (sInstance == null) {
                    sInstance = new AutoAcceptUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call registers a new listener and resets the shared flag, replacing any listener an
     * earlier call left registered.
     */
    public static void autoAcceptCall(final Context context) {
        // Reset before registering, since a stale true would make the new listener remove itself
        // on the first IDLE callback it receives.
        hasAutoAccept = false;
        if (sAutoAcceptListener != null) {
            unRegisterAcceptCall(context, sAutoAcceptListener);
            sAutoAcceptListener = null;
        }
        PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        LogF.i(TAG, "TelephonyManager.CALL_STATE_IDLE");
                        // IDLE with an answer pending means that call has ended, so the listener
                        // removes itself and is good for one auto-answer. IDLE with nothing
                        // pending is ignored and the listener keeps waiting.
                        if (hasAutoAccept) {
                            unRegisterAcceptCall(context, this);
                            // Clears the static only if it still points at this listener, so a
                            // listener registered by a newer call is not lost.
                            if (sAutoAcceptListener == this) {
                                sAutoAcceptListener = null;
                            }
                            hasAutoAccept = false;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        LogF.i(TAG, "TelephonyManager.CALL_STATE_OFFHOOK");
                        // Off-hook from a qualifying number while an answer is pending counts as
                        // the answer done. An empty number here leaves the listener registered
                        // until IDLE.
                        if (hasAutoAccept && !TextUtils.isEmpty(incomingNumber)) {
                            boolean isTrustNumber = CallHelper.isAutoRing(context, incomingNumber);
                            if (isTrustNumber) {
                                unRegisterAcceptCall(context, this);
                                if (sAutoAcceptListener == this) {
                                    sAutoAcceptListener = null;
                                }
                                hasAutoAccept = false;
                            }
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        LogF.i(TAG, "TelephonyManager.CALL_STATE_RINGING");
                        if (!TextUtils.isEmpty(incomingNumber)) {
                            // Checked again at ringing time; a non-qualifying or empty number
                            // leaves the flag unchanged, so no answer is scheduled.
                            boolean isTrustNumber = CallHelper.isAutoRing(context, incomingNumber);
                            if (isTrustNumber) {
                                // The Handler is bound to the looper of the thread delivering this
                                // callback, and the accept runs 1000 ms later on it.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            CallHelper.getsInstance().acceptCall(context);
                                        } catch (Exception e) {
                                            Log.d(TAG, "acceptCall: " + e.getMessage());
                                        }
                                    }
                                }, 1000);
                                // Set at once, before the delayed accept runs, so the OFF-HOOK
                                // that answering causes is recognised as this auto-answer.
                                hasAutoAccept = true;
                            }
                        }
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        sAutoAcceptListener = mPhoneStateListener;
        registerAcceptCall(context, mPhoneStateListener);
    }

    /**
     * Callbacks for the two-argument autoAcceptCall; each receives the listener itself so the
     * caller can pass it to unRegisterAcceptCall.
     */
    public interface IPhoneStateListener {
        void callIdel(String incomingNumber, PhoneStateListener phoneStateListener);

        void callOffhook(String incomingNumber, PhoneStateListener phoneStateListener);

        void callRinging(String incomingNumber, PhoneStateListener phoneStateListener);
    }

    /**
     * Uses no shared flag and no static reference. Every call adds another registered listener,
     * and the caller must unregister each one through the listener handed to its callbacks.
     */
    public static void autoAcceptCall(final Context context, final IPhoneStateListener iPhoneStateListener) {
        PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        LogF.i(TAG, "TelephonyManager.CALL_STATE_IDLE");
                        iPhoneStateListener.callIdel(incomingNumber, this);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        LogF.i(TAG, "TelephonyManager.CALL_STATE_OFFHOOK");
                        iPhoneStateListener.callOffhook(incomingNumber, this);
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        LogF.i(TAG, "TelephonyManager.CALL_STATE_RINGING");
                        iPhoneStateListener.callRinging(incomingNumber, this);
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        registerAcceptCall(context, mPhoneStateListener);
    }

    public static void registerAcceptCall(Context context, PhoneStateListener mPhoneStateListener) {
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_CALL_STATE starts delivery of call-state changes to onCallStateChanged.
        phoneManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public static void unRegisterAcceptCall(Context context, PhoneStateListener mPhoneStateListener) {
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE stops every callback for this listener.
        phoneManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

}
