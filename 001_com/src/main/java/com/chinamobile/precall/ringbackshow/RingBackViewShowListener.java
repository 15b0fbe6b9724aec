package com.chinamobile.precall.ringbackshow;

/** Told whether the ringback (outgoing-call) show was put on screen. */
public interface RingBackViewShowListener {
    /**
     * The method is spelled onSucess, and implementers must use that exact name to override it.
     */
    void onSucess();

    void onFailed();
}
