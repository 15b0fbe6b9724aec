package com.obvalin.circles.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * The Handler is created on the thread that constructs the object, so that thread needs a Looper,
 * and all callbacks run on it.
 */
public abstract class CircleCountDownTimer {

    /**
     * 毫秒
     */
    private final long                mMillisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long                mCountdownInterval;

    private long                      mStopTimeInFuture;

    private static final int          MSG    = 1;
    
    private static final int          CANCLE_MSG    = 2;

    public CircleCountDownTimer(long millisInFuture, long countDownInterval) {

        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        // 移除自己发出的有关计时的消息
        mHandler.removeMessages(MSG);
        // 取消
        mHandler.sendMessage(mHandler.obtainMessage(CANCLE_MSG));
    }

    /**
     * Start the countdown.
     */
    public synchronized final CircleCountDownTimer start() {

        // 表示计时器开始
        onStart();

        // A zero or negative duration calls onStart and then onFinish immediately, with no ticks.
        if (mMillisInFuture <= 0) {
            // 无需计时，直接结束
            onFinish();
            return this;
        }

        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * Callback fired when the time interval is reached.
     * 
     * @param millisLeft The amount of time left in milliseconds.
     */
    public abstract void onTick(long millisLeft);
    
    public abstract void onCancle(long millisLeft);


    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * CANCLE_MSG passes the elapsed time, not the remaining time. For example, with a 60000 ms
     * duration cancelled when 45000 ms remain, onCancle receives 15000.
     */
    private Handler    mHandler = new Handler() {

                                    @Override
                                    public void handleMessage(Message msg) {

                                        synchronized (CircleCountDownTimer.this) {
                                            final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                                            
                                            if(msg.what == CANCLE_MSG){
                                                
                                                long millisCancle = mMillisInFuture - millisLeft;
                                                onCancle(millisCancle);
                                            }else{
                                                // After onFinish, no further message is scheduled,
                                                // so the countdown ends here.
                                                if (millisLeft <= 0) {
                                                    onFinish();
                                                } else if (millisLeft >= mCountdownInterval) {
    
                                                    long lastTickStart = SystemClock.elapsedRealtime();
                                                    onTick(millisLeft);
    
                                                    // take into account user's onTick taking time to
                                                    // execute
                                                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
    
                                                    // special case: user's onTick took more than interval to
                                                    // complete, skip to next interval
                                                    while (delay < 0) {
                                                        delay += mCountdownInterval;
                                                    }
    
                                                    sendMessageDelayed(obtainMessage(MSG), delay);
                                                } else {
                                                    // Don't schedule another tick because the countdown is almost
                                                    // complete (i.e. now < the step)
                                                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                                                }
                                            }
                                        }
                                    }
                                };

    /**
     * 当调用onStart，表示计时器开始
     */
    public void onStart() {

    }
}
