// Stand-in for the Blink engine's log (see BlinkEngine): hands on to android.util.Log.
package com.bridgeminds.blink.engine.binstack.util;

import android.util.Log;

public class FinLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
