// Stand-in for Mapbar's map data SDK (com.mapbar.mapdal, not served): the engine's environment. The engine is not
// started in this program, so it holds no context until one is set.
package com.mapbar.mapdal;

import android.content.Context;

public class NativeEnv {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }
}
