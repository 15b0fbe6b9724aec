/*
 * Lazily creates one shared wrapper around the system Vibrator service and offers several ways to
 * vibrate, plus cancel. The service is fetched from the Context passed to the first getInstance
 * call; contexts passed later are not used.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 手机震动
 */
public class VibratorUtil {

    private static VibratorUtil mVibratorUtil;

    private Vibrator mVibrator;

    private VibratorUtil(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VibratorUtil getInstance(Context context) {
        if (mVibratorUtil == null) {
            synchronized (VibratorUtil.class) {
                if (mVibratorUtil == null) {
                    mVibratorUtil = new VibratorUtil(context);
                }
            }
        }

        return mVibratorUtil;
    }

    /**
     * 手机震动
     *
     * @param delayedTime  延迟多少毫秒，开始震动
     * @param intervalTime 震动多少毫秒
     * @param isRepeat     是否反复震动
     */
    public void vibrator(long delayedTime, long intervalTime, boolean isRepeat) {
        long[] pattern = {delayedTime, intervalTime};
        // Repeat index 0 replays the whole pattern from the start until cancel is called; -1 plays
        // it once. For example, (200, 500, true) waits 200 ms, vibrates 500 ms and loops.
        mVibrator.vibrate(pattern, (isRepeat == true ? 0 : -1));

    }

    /**
     * 手机震动
     *
     * @param pattern 一个震动数组  单数位表示延迟的时间，双数位表示震动的时间，单位均为毫秒
     */
    public void vibrator(long[] pattern) {
        mVibrator.vibrate(pattern, -1);
    }

    public void vibrator(long milliseconds) {
        // API 26 and later use a one-shot VibrationEffect with amplitude 100 on the 1–255 scale.
        // Older versions fall back to the plain millisecond vibrate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(milliseconds, 100);
            mVibrator.vibrate(vibrationEffect);
        } else {
            mVibrator.vibrate(milliseconds);
        }

    }

    /**
     * 停止震动
     */
    public void cancel() {
        mVibrator.cancel();
    }

}
