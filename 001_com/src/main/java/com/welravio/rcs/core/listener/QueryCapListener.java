package com.welravio.rcs.core.listener;

import com.ixvono.core.listener.RcsCapListener;

/**
 * The older client's listener of the media engine's capability query answers: the running program's {@link RcsCapListener}.
 */
public interface QueryCapListener extends RcsCapListener {
}
