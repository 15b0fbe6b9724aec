// Stand-in for the Blink engine's network speed meter (see BlinkEngine): with no media flowing there is no speed
// to report, so it posts nothing to the handler.
package com.bridgeminds.blink.engine.binstack.util;

import android.content.Context;
import android.os.Handler;

public class TrafficInfo {

    public TrafficInfo(Context context, Handler handler) {
    }

    public void startCalculateNetSpeed() {
    }

    public void stopCalculateNetSpeed() {
    }
}
