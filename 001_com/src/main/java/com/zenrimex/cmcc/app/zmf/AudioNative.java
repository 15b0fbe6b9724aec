/*
 * Passes start and stop requests to native code, first turning the device name into an Android
 * stream type or record source. It relies on Audio.create having already run nvInit successfully.
 */
package com.zenrimex.cmcc.app.zmf;

class AudioNative extends Audio {
    
    @Override
    int outputStart(String outputId, int rateHz, int channel) {
        // A name missing from the table yields -1, so the request is rejected before it reaches
        // native code.
        int streamType = outputGetStreamType(outputId);
        if (streamType < 0) {
            ZmfAudio.logError("invalid outputId");
            return -1;
        }

        return nvOutputStart(streamType, outputId, rateHz);
    }

    @Override
    int outputStop(String outputId) {
        // Stops the single native output whatever outputId is given, so outputStop and
        // outputStopAll behave the same here.
        return nvOutputStop();
    }
    
    @Override
    int outputStopAll() {
        return nvOutputStop();
    }

    @Override
    int inputStart(String inputId, int rateHz, int channel, int erEnable, int agcEnable) {
        int audioSource = inputGetAudioSource(inputId);
        if (audioSource < 0) {
            ZmfAudio.logError("invalid inputId");
            return -1;
        }
       
        return nvInputStart(audioSource, inputId, rateHz);
    }
    
    @Override
    int inputStop(String inputId) {
        return nvInputStop();
    }

    @Override
    int inputStopAll() {
        return nvInputStop();
    }

    static native int nvInit(String libDir, int sdkVersion);
    static native int nvTerm();
    static native int nvOutputStart(int outputStream, String deviceId, int rateHz);
    static native int nvOutputStop();
    static native int nvInputStart(int audioSource, String deviceId, int rateHz);
    static native int nvInputStop();
}
