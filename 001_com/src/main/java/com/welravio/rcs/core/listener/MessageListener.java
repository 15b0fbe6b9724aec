package com.welravio.rcs.core.listener;

import com.ixvono.core.listener.MessageCallbackListener;

/**
 * The older client's listener of the media engine's message events: the running program's {@link MessageCallbackListener}.
 */
public interface MessageListener extends MessageCallbackListener {
}
