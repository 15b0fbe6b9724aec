package com.welravio.rcs.call.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * The small window of a call in progress that stays above other apps while its call screen is in the
 * background ({@link CallFloatView}): shown with the call's type and start time, moved by dragging and
 * laid against the nearest edge of the screen, hidden when the call screen comes back.
 */
public class FloatViewManager {

    private static FloatViewManager sInstance;

    private final Context mContext;
    private final WindowManager mWindowManager;
    private CallFloatView mFloatView;
    private WindowManager.LayoutParams mParams;
    /**
     * A weak reference, so the singleton does not keep a closed screen alive. It starts empty.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    private FloatViewManager(Context context) {
        // The application's context, because the singleton outlives any screen.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatViewManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FloatViewManager(context);
        }
        return sInstance;
    }

    public static int getScreenWidth() {
        // The whole display's size in pixels, from the system's resources.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The call screen that the window stands for while it is in the background. */
    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void setCallback(Activity activity) {
        setActivity(activity);
    }

    public boolean isShowing() {
        return mFloatView != null;
    }

    /** Shows the window of a call of the type ({@link CallFloatView#FloatViewCallType_Voice}...) that began at base (0: not yet connected); not for a screen that is closing. */
    public void showFloat(int callType, long base) {
        Activity activity = mActivity.get();
        // Only a screen known to be closing blocks the window. No screen, or one already
        // collected, does not.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        // The window is added once. Later calls only change its call type and start time and keep
        // its place.
        if (mFloatView == null) {
            mFloatView = new CallFloatView(mContext);
            mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // With LEFT|TOP, x and y are pixel offsets from the top-left corner. For example, a
            // 1080×2340 display and a view 200 wide give x 880 and y 585.
            mParams.gravity = Gravity.LEFT | Gravity.TOP;
            mParams.x = getScreenWidth() - mFloatView.mWidth;
            mParams.y = getScreenHeight() / 4;
            mWindowManager.addView(mFloatView, mParams);
        }
        mFloatView.setCallType(callType);
        mFloatView.setBase(base);
    }

    public void showFloatView(int callType, long base) {
        showFloat(callType, base);
    }

    /** An incoming call not yet answered. */
    public void showRinging() {
        if (mFloatView != null) {
            mFloatView.setIncomingStatus();
        }
    }

    /** The call is being answered. */
    public void showAnswering() {
        if (mFloatView != null) {
            mFloatView.setAnsweringStatus();
        }
    }

    /** The call's start time (it connected). */
    public void updateBase(long base) {
        if (mFloatView != null) {
            mFloatView.setBase(base);
        }
    }

    public void updateTimer(long base) {
        updateBase(base);
    }

    public void hide() {
        if (mFloatView != null) {
            // The chronometer is stopped before the view leaves the window manager.
            mFloatView.stopChronometer();
            mWindowManager.removeView(mFloatView);
            // Cleared so isShowing is false and the next showFloat adds the window again.
            mFloatView = null;
        }
    }

    public void hideFloat() {
        hide();
    }

    /** Drags the window by the offset. */
    public void moveBy(CallFloatView view, int dx, int dy) {
        // A view other than the one shown (an older window) is ignored.
        if (view == mFloatView && mParams != null) {
            mParams.x += dx;
            mParams.y += dy;
            mWindowManager.updateViewLayout(view, mParams);
        }
    }

    /** Lays the window against the edge; the drag's last step keeps its place along that edge. */
    public void moveToSide(CallFloatView view, CallFloatView.NearSide side, int trendX, int trendY) {
        if (view != mFloatView || mParams == null) {
            return;
        }
        // Any side other than left, right or top counts as the bottom. For example, NearRight on a
        // 1080-wide display with a 200-wide view puts x at 880.
        switch (side) {
            case NearLeft:
                mParams.x = 0;
                mParams.y += trendY;
                break;
            case NearRight:
                mParams.x = getScreenWidth() - view.mWidth;
                mParams.y += trendY;
                break;
            case NearTop:
                mParams.y = 0;
                mParams.x += trendX;
                break;
            default:
                mParams.y = getScreenHeight() - view.mHeight;
                mParams.x += trendX;
                break;
        }
        mWindowManager.updateViewLayout(view, mParams);
    }
}
