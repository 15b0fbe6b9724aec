/*
 * Shows and closes call-screen overlays from telephony broadcasts. onReceive receives the
 * broadcast intents, tracks the current call in three static fields and asks CallShowManager to
 * show or close views. An outgoing-call intent shows the ringback view at once. Phone-state
 * intents show the incoming view on RINGING and the ringback view on OFFHOOK if nothing was shown
 * yet. On IDLE they close all views and, for a call that rang, show the post-call view. Each
 * invoke helper takes the local number from the login, falls back to the SIM line number, and
 * strips "+86" before passing it on.
 */
package com.chinamobile.precall.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.precall.CallShowManager;
import com.chinamobile.precall.ringbackshow.RingBackViewShowListener;

public class PhoneShowUtil {
    public static final String TAG= "Precall1.4";
    /**
     * Last non-empty number seen in a phone-state intent. It is cleared on IDLE and when an
     * outgoing call is shown.
     */
    private static String mPhoneNumber;
    /**
     * True once a view has been shown for the current call. Only the IDLE branch sets it back to
     * false, so each call shows at most one start view.
     */
    private static boolean mProcessed = false;
    /**
     * Set on RINGING and cleared on IDLE. It tells incoming calls apart from outgoing ones when
     * deciding whether to show the post-call view.
     */
    private static boolean isRinging = false;

    public static void onReceive(Context context, Intent intent) {


        String action = null;
        if(intent !=null) {
            action = intent.getAction();

            Log.d(TAG, "\n\n");

            Log.d(TAG, "intent:" + intent.toString());
            Bundle bundle = intent.getExtras();
            if ( bundle != null ) {
                for ( String key: bundle.keySet() ) {
                    Log.d(TAG, "intent extras Key=" + key + ", content=" + bundle.getString(key));
                }
            }
            Log.d(TAG,  "\n\n");

        }

        // A null intent leaves action null, so neither branch matches and nothing happens.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            String phone = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            if (!TextUtils.isEmpty(phone)) {
                // Setting mProcessed here stops the later OFFHOOK broadcast from showing the
                // ringback view a second time. The number is cleared; IDLE still closes the views
                // and resets the state even if no later broadcast supplies one.
                mPhoneNumber = "";
                mProcessed = true;
                Log.d(TAG, "callback_show");
                invokeCallbackshow(context, phone);
            }
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            // The extra may be missing, in which case the previously stored number is kept.
            String phone = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

            if (!TextUtils.isEmpty(phone)) {
                mPhoneNumber = phone;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The state comes from TelephonyManager rather than from the intent's state extra.
            int callstate = telephonyManager.getCallState();
            Log.d(TAG, "callstate:" + callstate +" phone:"+ phone + " mPhoneNumber" + mPhoneNumber);
            switch (callstate) {
                // Example of an incoming call. RINGING shows the incoming view and sets
                // mProcessed. OFFHOOK closes it, and because mProcessed is set, no ringback is
                // shown. IDLE closes all views and, since isRinging is true, shows the post-call
                // view. An outgoing call never sets isRinging, so it gets no post-call view.
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mProcessed) {
                        Log.d(TAG, "handup_show" + "handup_show" + "handup_show" + "handup_show");
                        CallShowManager.getInstance(context).closeVoiceIncomeCallView();
                        CallShowManager.getInstance(context).closeIncomeCallView();
                        CallShowManager.getInstance(context).closeRingbackView();


                        mProcessed = false;
                        // 仅在来电响铃过的情况下显示电后名片
                        if(isRinging && !TextUtils.isEmpty(mPhoneNumber)) {
                            invokeHandupshow(context, mPhoneNumber);
                        }
                    }
                    // The number and ringing flag are reset on every IDLE, whether or not a view
                    // was shown.
                    mPhoneNumber = "";
                    isRinging = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    isRinging = true;
                    // Needs a stored number. A RINGING intent without one shows nothing, but
                    // isRinging is still set.
                    if (!mProcessed && !TextUtils.isEmpty(mPhoneNumber)) {
                        mProcessed = true;
                        Log.d(TAG, "coming_show");
                        invokeComingshow(context, mPhoneNumber);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // The incoming view is closed on every OFFHOOK, including when an incoming
                    // call is answered.
                    CallShowManager.getInstance(context).closeIncomeCallView();
                    if (!mProcessed && !TextUtils.isEmpty(mPhoneNumber)) {
                        mProcessed = true;
                        Log.d(TAG, "callback_show");
                        invokeCallbackshow(context, mPhoneNumber);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static void invokeCallbackshow(Context context, String phoneNumber) {
        String local_phone_number = ApplicationUtils.getMobileByLogin(context);
        if (TextUtils.isEmpty(local_phone_number)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            local_phone_number = telephonyManager.getLine1Number();
        }
        // replace removes every occurrence, for example "+86123" becomes "123".
        if(!TextUtils.isEmpty(local_phone_number) && local_phone_number.contains("+86") ) {
            local_phone_number = local_phone_number.replace("+86","");
        }
        // The listener's callbacks are empty, so success or failure of the ringback view has no
        // effect here.
        CallShowManager.getInstance(context).showRingbackView(phoneNumber, local_phone_number, new RingBackViewShowListener() {
            @Override
            public void onSucess() {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    private static void invokeComingshow(Context context, String phoneNumber) {
        // The ringback view is closed first so the incoming view does not appear on top of it.
        CallShowManager.getInstance(context).closeRingbackView();
        String local_phone_number = ApplicationUtils.getMobileByLogin(context);
        if (TextUtils.isEmpty(local_phone_number)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            local_phone_number = telephonyManager.getLine1Number();
        }
        if(!TextUtils.isEmpty(local_phone_number) && local_phone_number.contains("+86") ) {
            local_phone_number = local_phone_number.replace("+86","");
        }
        CallShowManager.getInstance(context).showIncomeCallView(phoneNumber, local_phone_number);
    }

    /**
     * Uses the same local-number lookup as invokeComingshow, but shows the voice incoming view.
     */
    public static void invokeVoiceComingshow(Context context, String phoneNumber) {
        CallShowManager.getInstance(context).closeRingbackView();
        String local_phone_number = ApplicationUtils.getMobileByLogin(context);
        if (TextUtils.isEmpty(local_phone_number)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            local_phone_number = telephonyManager.getLine1Number();
        }
        if(!TextUtils.isEmpty(local_phone_number) && local_phone_number.contains("+86") ) {
            local_phone_number = local_phone_number.replace("+86","");
        }

        CallShowManager.getInstance(context).showVoiceIncomeCallView(phoneNumber, local_phone_number);
    }

    public static void invokeHandupshow(Context context, String phoneNumber) {
        Log.d(TAG, "电后名片 ");

        // All three start views are closed first, so this method is safe to call directly, outside
        // the IDLE branch.
        CallShowManager.getInstance(context).closeVoiceIncomeCallView();
        CallShowManager.getInstance(context).closeIncomeCallView();
        CallShowManager.getInstance(context).closeRingbackView();
        String local_phone_number = ApplicationUtils.getMobileByLogin(context);
        if (TextUtils.isEmpty(local_phone_number)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            local_phone_number = telephonyManager.getLine1Number();
        }
        if(!TextUtils.isEmpty(local_phone_number) && local_phone_number.contains("+86") ) {
            local_phone_number = local_phone_number.replace("+86","");
        }

        Log.d(TAG, "invokeHandupshow local_phone_number=" + local_phone_number);

        Log.d(TAG, "invokeHandupshow phone=" + phoneNumber);

         // null is passed as the third argument, and the empty listener ignores the show result.
         CallShowManager.getInstance(context).showHandupCallView(phoneNumber, local_phone_number, null, new CallShowManager.HangUpShowListener() {
            @Override
            public void showSuccess() {

            }

            @Override
            public void showFailed() {

            }
        });
    }
}
