package com.chinamobile.todoview.view;

/** Told when the MOA server no longer knows the session (the host signs in again). */
public interface onTimeoutListener {
    /**
     * The host should sign in again before the work floor loads.
     */
    void onTimeout();
}
