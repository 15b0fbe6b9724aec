package com.chinamobile.email.emailtext;

import android.content.Context;
import android.content.res.Resources;

/**
 * General-purpose class to look up ids from layout and view under R
 * 
 */
public class ResourceLookup {

    private String packageName;
    private Resources resources;

    public ResourceLookup(Context context) {
        packageName = context.getPackageName();
        resources = context.getResources();
    }

    /**
     * Look up layout id under R
     */
    public int getLayoutId(String name) {
        // getIdentifier returns 0 when no resource has this name, so callers should check for 0.
        return resources.getIdentifier(name, "layout", packageName);
    }

    /**
     * Look up view id under R
     */
    public int getViewId(String name) {
        // Looks up in this app's own package; same 0 result when the id name is unknown.
        return resources.getIdentifier(name, "id", packageName);
    }

}
