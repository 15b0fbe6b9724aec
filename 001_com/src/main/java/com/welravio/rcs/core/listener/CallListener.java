package com.welravio.rcs.core.listener;

import com.ixvono.core.listener.CallCallbackListener;

/**
 * The older client's listener of the media engine's call events: the running program's {@link CallCallbackListener}.
 */
public interface CallListener extends CallCallbackListener {
}
