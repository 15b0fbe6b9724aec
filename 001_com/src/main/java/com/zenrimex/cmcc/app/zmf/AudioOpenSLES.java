/*
 * Forwards every start and stop request to native OpenSL ES calls without passing any arguments,
 * so device name, rate and channel count are ignored on this path. Audio.create builds it only
 * after slInit has returned zero.
 */
package com.zenrimex.cmcc.app.zmf;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

class AudioOpenSLES extends Audio {
    
    @TargetApi(17)
    AudioOpenSLES(Context context) 
    {
        if (Build.VERSION.SDK_INT >= 17) {

        }

        ZmfAudio.logInfo("Use OpenSL Audio");
    }

    static native int slInit(String libDir, int sdkVersion);
    static native int slTerm();
    /**
     * These take no parameters, so the native side chooses its own device and format.
     */
    static native int slOutputStart();
    static native int slOutputStop();
    static native int slInputStart();
    static native int slInputStop();

    
    @Override
    int outputStart(String outputId, int rateHz, int channel) {
        return slOutputStart();
    }

    @Override
    int outputStop(String outputId) {
        return slOutputStop();
    }
    
    @Override
    int outputStopAll() {
        return slOutputStop();
    }

    @Override
    int inputStart(String inputId, int rateHz, int channel, int erEnable, int agcEnable) {
        return slInputStart();
    }
    
    @Override
    int inputStop(String inputId) {
        return slInputStop();
    }

    @Override
    int inputStopAll() {
        return slInputStop();
    }

    
}
