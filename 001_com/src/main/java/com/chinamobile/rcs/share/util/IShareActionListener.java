/*
 * Reports a share action's completion, cancellation, or failure with an error code.
 */
package com.chinamobile.rcs.share.util;

public interface IShareActionListener {
    public void onComplete();
    public void onCancel();
    public void onError(int code);
}
