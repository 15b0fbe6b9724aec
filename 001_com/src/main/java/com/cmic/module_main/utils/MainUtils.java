/*
 * Lazily created, process-wide singleton holding one context, set with setMainContext and dropped
 * with removeContext, so that registerCsCall can be forwarded to HomeActivity when that is the
 * stored context.
 */
package com.cmic.module_main.utils;

import android.app.Activity;
import android.content.Context;

import com.cmic.module_main.ui.activity.HomeActivity;

public class MainUtils {
    private static MainUtils mMainUtils;
    private Context mMainContext;

    public static  synchronized MainUtils getInstance(){
        if(mMainUtils==null){
            mMainUtils=new MainUtils();
        }
        return mMainUtils;
    }

    private MainUtils(){
    }

    public void setMainContext(Context mMainContext) {
        this.mMainContext = mMainContext;
    }

    public void registerCsCall(){
        // The stored context must be an Activity or null; null fails the instanceof check, so
        // nothing happens.
        Activity activity=(Activity)mMainContext;
        if(activity instanceof HomeActivity){
            ((HomeActivity) activity).registerCsCall();
        }
    }

    public void removeContext(){
        mMainContext=null;
    }

}
