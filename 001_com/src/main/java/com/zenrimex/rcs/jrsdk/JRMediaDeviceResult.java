/*
 * Carries one public success flag, false until set.
 */
package com.zenrimex.rcs.jrsdk;

class JRMediaDeviceResult {
    public boolean isSucceed;
}
