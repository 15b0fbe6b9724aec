package com.welravio.rcs.core.listener;

import com.ixvono.core.listener.GeoLocationCallbackListener;

/**
 * The older client's listener of the media engine's location message events: the running program's {@link GeoLocationCallbackListener}.
 */
public interface LocationListener extends GeoLocationCallbackListener {
}
