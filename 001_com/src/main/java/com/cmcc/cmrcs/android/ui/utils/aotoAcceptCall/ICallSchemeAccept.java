/*
 * Strategy for answering the ringing call; implementations may throw, so callers must handle any
 * exception.
 */
package com.cmcc.cmrcs.android.ui.utils.aotoAcceptCall;

import android.content.Context;

public interface ICallSchemeAccept {

    void acceptCall(Context context) throws Exception;

}
