/*
 * Reports an authorization outcome: granted and succeeded, granted but failed, or denied.
 */
package com.cmcc.cmrcs.android.ui.callback;

public interface HbAuthCallback {
    void onGrantedAuthSuccess();
    void onGrantedAuthFailed();
    void onDeniedAuth();
}
