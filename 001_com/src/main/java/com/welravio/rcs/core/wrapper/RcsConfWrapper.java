package com.welravio.rcs.core.wrapper;

import com.zenrimex.cmcc.app.lemon.MtcString;

/**
 * The older client's multi-party video call commands of the media engine.
 */
public interface RcsConfWrapper {

    int rcsConfTerm(int conf, int reason, boolean confFocus);

    int rcsConfGetPeerUri(int conf, MtcString uri, MtcString dispName);
}
