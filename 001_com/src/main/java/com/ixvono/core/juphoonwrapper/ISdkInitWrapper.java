/*
 * Declares SDK start-up from a context and name, plus a check that it has run.
 */
package com.ixvono.core.juphoonwrapper;

import android.content.Context;

/**
 * 初始化SDK
 */
public interface ISdkInitWrapper {
    boolean init(Context Context, String BundleIDentification);

    boolean hasInit();

}
