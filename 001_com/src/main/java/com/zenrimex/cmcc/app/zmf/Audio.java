/*
 * Describes the audio devices the engine knows as fixed tables of named output streams and input
 * sources, and picks a concrete backend at runtime. Callers look up a device by its table name,
 * then start and stop it through the abstract methods that each backend implements. create tries
 * the native backend, then OpenSL ES, then the Java implementation. A backend whose init fails or
 * throws is skipped, so create always returns some backend.
 */
package com.zenrimex.cmcc.app.zmf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder.AudioSource;
import android.os.Build;

abstract class Audio {
    /**
     * Parallel to _spkName by index: entry i of both arrays describes the same output, so the two
     * must keep the same order and length.
     */
    static final int[] _spkStream = 
    {
         AudioManager.STREAM_VOICE_CALL,
         AudioManager.STREAM_SYSTEM,
         AudioManager.STREAM_RING,
         AudioManager.STREAM_MUSIC,
         AudioManager.STREAM_ALARM,
         AudioManager.STREAM_NOTIFICATION,
         AudioManager.STREAM_DTMF
    };
    
    static final String[] _spkName = 
    {
        "STREAM_VOICE_CALL", 
        "STREAM_SYSTEM", 
        "STREAM_RING", 
        "STREAM_MUSIC", 
        "STREAM_ALARM", 
        "STREAM_NOTIFICATION", 
        "STREAM_DTMF", 
    };

    /**
     * Parallel to _micName by index, so reordering one array without the other maps names to the
     * wrong source.
     */
    @SuppressLint("InlinedApi")
    static final int[] _micSource = 
    {
        AudioSource.DEFAULT,
        AudioSource.MIC,
        AudioSource.VOICE_UPLINK,
        AudioSource.VOICE_DOWNLINK,
        AudioSource.VOICE_CALL,
        AudioSource.CAMCORDER,
        AudioSource.VOICE_RECOGNITION,
        AudioSource.VOICE_COMMUNICATION
    };

    static final String[] _micName = 
    {
        "DEFAULT",
        "MIC",
        "VOICE_UPLINK",
        "VOICE_DOWNLINK",
        "VOICE_CALL",
        "CAMCORDER",
        "VOICE_RECOGNITION",   
        "VOICE_COMMUNICATION"  
    };

    int outputGetCount()
    {
        return _spkName.length;
    }
    /**
     * Writes the same name into id[0] and id[1], so id needs at least two slots. An index outside
     * 0..outputGetCount()-1 throws ArrayIndexOutOfBoundsException.
     */
    int outputGetName(int index, String[] id)
    {
         id[0] = _spkName[index];
         id[1] = _spkName[index];
         return 0;
    }
    
    /**
     * Linear search by exact name. An unknown id returns -1, which each backend treats as an
     * invalid device.
     */
    int outputGetStreamType(String id)
    {
        for (int i = 0; i < _spkName.length; i++) {
            if (_spkName[i].equals(id)) {
                return _spkStream[i];
            }
        }
        
        return -1;
    }

    int inputGetCount()
    {
        return _micName.length;
    }
    int inputGetName(int index, String[] id)
    {
         id[0] = _micName[index];
         id[1] = _micName[index];
         return 0;
    }
    int inputGetAudioSource(String id)
    {
        for (int i = 0; i < _micName.length; i++) {
            if (_micName[i].equals(id)) {
                return _micSource[i];
            }
        }
        
        return -1;
    }
    
    /**
     * Each backend needs both its trait flag and a zero from its init call. An exception is
     * swallowed so that the next backend is tried.
     */
    static Audio create(Context context)
    {
        String zmfTraits = Zmf.zmfTraits();;
        
        if (zmfTraits.contains("AudioNative |")) {
            try {
                if (AudioNative.nvInit(context.getApplicationInfo().nativeLibraryDir, Build.VERSION.SDK_INT) == 0) {
                    return new AudioNative();
                }
            } catch (Exception e) {
            }
        }

        if (zmfTraits.contains("AudioOpenSLES |")) {
            try {
                // OpenSL ES is chosen only on SDK 9 or later and only when the device reports the
                // low-latency audio feature.
                if (Build.VERSION.SDK_INT >= 9 &&
                        context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY) &&
                        AudioOpenSLES.slInit(context.getApplicationInfo().nativeLibraryDir, Build.VERSION.SDK_INT) == 0) {
                    return new AudioOpenSLES(context);
                }
            } catch (Exception e) {
            }
        }

        return new AudioStd(context);
    }
    
    abstract int outputStart(String outputId, int rateHz, int channel);
    abstract int outputStop(String outputId);
    abstract int outputStopAll();
    
    abstract int inputStart(String inputId, int rateHz, int channel, int erEnable, int agcEnable);
    abstract int inputStop(String inputId);
    abstract int inputStopAll();
}
