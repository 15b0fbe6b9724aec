/*
 * Application base built on MultiDexApplication; onCreate only runs the superclass setup.
 */
package com.cmcc.cmrcs.android.ui;

import android.support.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
