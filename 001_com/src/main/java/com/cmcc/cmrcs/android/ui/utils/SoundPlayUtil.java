/*
 * Holds one process-wide SoundPool, created on the first init with up to ten streams on the music
 * stream and preloaded with the new-message sound, and plays sounds by pool ID.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.cmic.module_base.R;

public class SoundPlayUtil {

    private static SoundPlayUtil mSoundPlayUtil;
    private static SoundPool mSoundPool;

    public SoundPlayUtil(Context context) {
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        mSoundPool.load(context, R.raw.newmessage, 1);
    }

    public static void init(Context context) {
        if (mSoundPlayUtil == null) {
            mSoundPlayUtil = new SoundPlayUtil(context);
        }
    }
    public static void release() {
        if (mSoundPlayUtil != null) {
            mSoundPool.release();
        }
    }

    /**
     * Plays at full left and right volume, lowest priority, with no loop and normal rate; nothing
     * happens before init.
     */
    public static void play(int soundID) {
        if (mSoundPool != null)
            mSoundPool.play(soundID, 1, 1, 0, 0, 1);
    }
}
