package com.cmcc.cmrcs.android.ui.bean;

/**
 * Event about the red point of the call tab; its message says what to do with it
 * (CallModuleConst.MSG_CLEAR_CALL_RED_POINT clears it).
 */
public class CallRedPointMessage {

    /**
     * This is fixed when the event is created, so one posted event carries exactly one
     * instruction.
     */
    private final String message;

    public CallRedPointMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
