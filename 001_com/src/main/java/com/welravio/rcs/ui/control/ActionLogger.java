package com.welravio.rcs.ui.control;

import android.content.Context;

import com.chinaMobile.MobileAgent;

/** The older client's user-action events, handed to the operator's analytics agent. */
public final class ActionLogger {
    /**
     * Static calls only; no instances.
     */
    private ActionLogger() {
    }

    public static void logEvent(Context context, String event) {
        MobileAgent.onEvent(context, event);
    }

    /** The form the older message screens call: the same event. */
    public static void log(Context context, String event) {
        logEvent(context, event);
    }

    /**
     * The same agent event, carrying a label as well.
     */
    public static void TalkDataEvent(Context context, String event, String label) {
        MobileAgent.onEvent(context, event, label);
    }
}
