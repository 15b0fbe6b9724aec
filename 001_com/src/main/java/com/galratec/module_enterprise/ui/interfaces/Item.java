/*
 * Describes an app entry through accessors for its icon resource, name, type, id, auth type and
 * URL.
 */
package com.galratec.module_enterprise.ui.interfaces;

import android.support.annotation.DrawableRes;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface Item {
    @DrawableRes
    int icon();

    String appName();

    String appType();

    String appId();

    String authType();

    String url();
}
