package com.welravio.rcs.core.listener;

import com.ixvono.core.listener.MultiConfVideoListener;

/**
 * The older client's listener of the media engine's multi-party video call events: the running program's {@link MultiConfVideoListener}.
 */
public interface MultiVideoCallListener extends MultiConfVideoListener {
}
