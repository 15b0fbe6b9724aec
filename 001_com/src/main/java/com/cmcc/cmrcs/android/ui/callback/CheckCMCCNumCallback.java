/*
 * Receives a queried number and its result, both as strings.
 */
package com.cmcc.cmrcs.android.ui.callback;

/**
 * use getCMCCResult callback
 */
public interface CheckCMCCNumCallback {
    void checkCMCCResult(String number, String result);
}
