/*
 * Abstract base for a codec driven through Zmf. Subclasses implement parameter set and get,
 * enqueue, reset and release. This class keeps the encoder flag, the codec name and the two opaque
 * long values given to init. codecDone returns each finished buffer to Zmf.codecDoCallback
 * together with those two longs, so init must run before any output is produced. configGetInt and
 * configGetString read parameters from a handle through Zmf.
 */
package com.zenrimex.cmcc.app.zmf;

import java.nio.ByteBuffer;

/**
 * Codec base class.
 */
public abstract class ZmfCodec {
    /**
     * Codec parameter keys
     */
    protected static final int PARAM_KEYFRAME = 0;
    protected static final int PARAM_BITRATE = 1;
    protected static final int PARAM_FRAMERATE = 2;
    protected static final int PARAM_AMRBANDMODE = 3;
    protected static final int PARAM_WIDTH = 4;
    protected static final int PARAM_HEIGHT = 5;
    protected static final int PARAM_PACKETLOSS = 6;
    protected static final int PARAM_RTT = 7;
    protected static final int PARAM_ERRORCONCEAL = 8;
    protected static final int PARAM_STREAM = 9;
    protected static final int PARAM_H264SPS = 10;
    protected static final int PARAM_H264PPS = 11;
    protected static final int PARAM_H265VPS = 12;
    protected static final int PARAM_H265SPS = 10;
    protected static final int PARAM_H265PPS = 11;
    private boolean mIsEncoder;
    private String mCodecName;
    /**
     * These stay zero until init stores them, and codecDone passes them to Zmf unchanged.
     */
    private long mCallback;
    private long mUserData;

    protected final boolean isEncoder() {
        return mIsEncoder;
    }

    protected final String getCodecName() {
        return mCodecName;
    }

    protected final int configGetInt(long handle, String key) {
        return Zmf.codecParametersGetInt(handle, key);
    }

    protected final String configGetString(long handle, String key) {
        return Zmf.codecParametersGetString(handle, key);
    }

    protected void codecDone(
            ByteBuffer buffer, int length, long time, boolean keyFrame) {
        // A missing buffer or a length of 0 or less ends the call without invoking the callback,
        // so empty output is not reported.
        if (buffer == null || length <= 0) {
            return;
        }
        Zmf.codecDoCallback(
                mCallback,
                mUserData,
                buffer,
                length,
                time,
                keyFrame);
    }

    /**
     * The int keys are the PARAM_* constants above.
     */
    protected abstract int set(int key, byte[] value);

    protected abstract int set(int key, int value);

    protected abstract int get(int key, byte[] value);

    protected abstract int get(int key);

    protected abstract int enqueue(
            ByteBuffer data,
            long time,
            long duration,
            boolean keyFrame);

    protected abstract int reset(long time);

    protected abstract int release();

    /**
     * Only records its arguments and returns 0. A subclass that overrides it must still call it,
     * because codecDone reads fields that only this method sets.
     */
    protected int init(
            boolean isEncoder,
            String codecName,
            long callback,
            long userData) {
        mIsEncoder = isEncoder;
        mCodecName = codecName;
        mCallback = callback;
        mUserData = userData;
        return 0;
    }
}
