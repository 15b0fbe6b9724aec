/*
 * Holds a single BaseLoginManager instance that both factories share, so whichever runs first
 * fixes the context. getCacheLoginManager passes null, which skips setContext, and a later
 * getInstance(context) then returns that same object unchanged. clear destroys the instance, so
 * the next factory call builds a new one.
 */
package com.obvalin.circles.manager;

import android.content.Context;

public class CacheLoginManager extends BaseLoginManager {

    private static CacheLoginManager INSTANCE;

    private CacheLoginManager(Context context) {
    	if(context!=null){
    		setContext(context);
    	}
    }

    static final CacheLoginManager getCacheLoginManager() {
        synchronized (CacheLoginManager.class) {
            if (INSTANCE == null) {
                INSTANCE =  new CacheLoginManager(null);
            }
            return INSTANCE;
        }
    }

    public static final CacheLoginManager getInstance(Context context) {
        synchronized (CacheLoginManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new CacheLoginManager(context);
            }
            return INSTANCE;
        }
    }

    public static void clear() {
        if (INSTANCE != null) {
            // 销毁，置空
            INSTANCE.onDestory();
            INSTANCE = null;
        }
    }
}
