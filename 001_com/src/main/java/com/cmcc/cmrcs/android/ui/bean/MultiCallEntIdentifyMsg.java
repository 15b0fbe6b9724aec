package com.cmcc.cmrcs.android.ui.bean;

/**
 * Empty message class, posted when a multiparty call is refused because the enterprise is not certified; only its
 * type carries meaning as a signal.
 */
public class MultiCallEntIdentifyMsg {
}
