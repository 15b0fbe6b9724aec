package com.welravio.rcs.core.listener;

import com.ixvono.core.listener.MultipartyCallCallbackListener;

/**
 * The older client's listener of the media engine's multi-party voice call events: the running program's {@link MultipartyCallCallbackListener}.
 */
public interface MultiConfCallListener extends MultipartyCallCallbackListener {
}
