/*
 * Re-exposes the SDK session constants under this package's name.
 */
package com.welravio.rcs.util;

import com.zenrimex.cmcc.app.lemon.MtcImSessConstants;

public interface RcsImSessConstants extends MtcImSessConstants{
}
