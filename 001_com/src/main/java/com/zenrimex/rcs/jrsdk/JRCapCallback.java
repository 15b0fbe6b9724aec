/*
 * Receives capability query outcomes on the main thread, each tagged with a cookie.
 */
package com.zenrimex.rcs.jrsdk;

public interface JRCapCallback {

    void onQueryRcsCapacityResult(boolean isSucceed, boolean isRcsUser, boolean isCapTypeValid, String number, int cookie);
}
