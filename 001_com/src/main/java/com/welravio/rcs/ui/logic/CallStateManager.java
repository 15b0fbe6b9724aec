package com.welravio.rcs.ui.logic;

import android.app.Activity;
import android.content.Context;

import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.ServiceCallMainUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The older client's view of the call in progress. Calls are made and held by the running
 * program's call service; its state, as the main process hears it, is what this answers.
 */
public class CallStateManager {

    private static final CallStateManager INSTANCE = new CallStateManager();

    public static CallStateManager getInstance() {
        return INSTANCE;
    }

    private volatile boolean mServiceConnected = true;

    /** Told when the business service connects or goes away (a call can't be made while it is away). */
    public void updateConnectState(boolean connected, String userName) {
        mServiceConnected = connected;
    }

    /** Whether a call is going on. */
    public boolean isInCall() {
        // Every query below answers from this one state.
        return ServiceCallMainUtils.isCallingState();
    }

    /** Whether a call is going on (a new one must wait). */
    public boolean isCallBusy() {
        return isInCall();
    }

    /** The members of the multi-party call going on; null when there is none (the main process hears only its state). */
    public ArrayList<String> getCallParticipants() {
        // During a call this is always an empty list, never the members, so callers get either
        // null or an empty list.
        return isInCall() ? new ArrayList<String>() : null;
    }

    /** The call records came to the front: the running call service keeps no state for them. */
    public void onCallRecordsResume() {
    }

    /** Whether a call is going on now (the chat of its number shows the way back to it). */
    public boolean isCurrentConvActive() {
        return isInCall();
    }

    /** The number of the call going on (empty without one), as the call service knows it. */
    public String getCurrentAddress() {
        // Without a call this returns an empty string rather than null.
        return isInCall() ? IPCUtils.getInstance().getIpCallNumber() : "";
    }

    public boolean hasCall() {
        return isInCall();
    }

    /**
     * Calls a number over the network (voice, or video), as the running program's call records do; a
     * screen starts it.
     */
    public void startCall(Context context, String number, boolean rcs, boolean video) {
        // The context must be an Activity. The rcs flag is not used; video alone picks the kind of
        // call.
        CallRecordsUtils.voiceCall((Activity) context, number, video, null);
    }

    /** Calls a number (voice or video); answers whether the call was started. */
    public boolean makeCall(Context context, String number, boolean rcs, boolean video) {
        return CallRecordsUtils.voiceCall((Activity) context, number, video, null);
    }

    /**
     * Calls an enriched-call company's number (its name, card kind, card page and picture): the running call screen
     * shows no company card, so it is a voice call to the number.
     */
    public boolean makeEnrichCall(Context context, String number, String name, int type, String link, String path) {
        // The name, type, link and path are not used, and the call is always voice.
        return makeCall(context, number, true, false);
    }

    public boolean startEnterpriseCall(Context context, String number, String name, int type, String link,
                                       String path) {
        return makeEnrichCall(context, number, name, type, link, path);
    }

    public void makeMultiCall(Context context, String[] numbers) {
        startMultiCall(context, numbers);
    }

    /** Starts a multi-party call with the given members, as the running program's call records do. */
    public void startMultiCall(Context context, String[] numbers) {
        // The numbers are copied into a list the callee can change. The context must be an
        // Activity.
        CallRecordsUtils.multipartyCall((Activity) context, null, new ArrayList<String>(Arrays.asList(numbers)));
    }
}
