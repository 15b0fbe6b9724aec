package com.welravio.rcs.core.wrapper;

import android.content.Context;

/**
 * Starts the older client's media engine.
 */
public interface ISdkInitWrapper {

    boolean init(Context context);
}
