/*
 * Keeps an offset between network time and the local clock. CalibrationTime measures the offset on
 * a pool thread, and currentTimeMillis adds it to the system clock. Until calibration finishes the
 * offset is 0, so plain system time is returned.
 */
package com.ixvono.core.util;

import android.util.Log;

import com.ixvono.common.utils.Threads.HandlerThreadFactory;

public class TimeManager {
    private static long mCalibrationInterval;//矫正时间与系统时间的间隔
    private static String TAG = "TimeManager";

    public static long getRealNetTime() {
        SntpClient client = new SntpClient();
        long temp;
        if (client.requestTime("ntp1.aliyun.com", 1000)) {
            temp = client.getNtpTime();
        } else {
            // If the request fails, the local clock is used, which makes the computed offset about
            // zero.
            temp = System.currentTimeMillis();
        }
        return temp;
    }

    public static void CalibrationTime() {
        HandlerThreadFactory.runToThreadPool(new Runnable() {
            @Override
            public void run() {
                long temp = getRealNetTime();
                mCalibrationInterval = temp - System.currentTimeMillis();
                Log.i(TAG, "mCalibrationInterval = " + mCalibrationInterval);
            }
        });
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + mCalibrationInterval;
    }
}
