package com.welravio.widget.floatviewlib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

/** Shows one floating view at a time at the top of the screen; it goes after its time or on dismiss. */
public class FloatViewManager {
    private static FloatViewManager sInstance;
    private final WindowManager mWindowManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FloatView mShowing;
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private FloatViewManager(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatViewManager getInstance(Context context) {
        if (sInstance == null) {
            // Holds the application context, so the singleton keeps no activity alive.
            sInstance = new FloatViewManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void show(FloatView floatView) {
        // Removes any view already shown and its pending timeout first, so only one is ever shown.
        dismiss();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        mWindowManager.addView(floatView.mView, params);
        mShowing = floatView;
        if (floatView.mDuration > 0) {
            // One shared runnable, so removeCallbacks in dismiss cancels the timeout of whichever
            // view is shown.
            mHandler.postDelayed(mTimeout, floatView.mDuration);
        }
    }

    public void dismiss() {
        mHandler.removeCallbacks(mTimeout);
        // With nothing showing, only the timeout is cancelled.
        if (mShowing != null) {
            mWindowManager.removeView(mShowing.mView);
            mShowing = null;
        }
    }
}
