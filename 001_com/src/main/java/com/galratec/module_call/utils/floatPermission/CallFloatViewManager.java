package com.galratec.module_call.utils.floatPermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import com.galratec.module_call.R;

/**
 * Shows the small floating window of a call in progress over other apps (CallFloatView), moves it
 * and snaps it to a screen side, and asks for the overlay permission that it needs.
 */
public class CallFloatViewManager {
    private static CallFloatViewManager sInstance;
    /**
     * Static so CallFloatView can read it without the instance. It is read once, when the instance
     * is made.
     */
    private static int sDisplayWidth;

    private final Context mContext;
    private final WindowManager mWindowManager;
    private CallFloatView mFloatView;
    private WindowManager.LayoutParams mParams;
    private CallFloatView.NearSide mNearSide = CallFloatView.NearSide.NearLeft;
    private AlertDialog mDialog;

    private CallFloatViewManager(Context context) {
        // The application context keeps this singleton from holding an activity.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        sDisplayWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Synchronized, so two threads cannot make two instances. The first caller's context is used,
     * and later contexts are ignored.
     */
    public static synchronized CallFloatViewManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CallFloatViewManager(context);
        }
        return sInstance;
    }

    public static int getDisplayWidth() {
        return sDisplayWidth;
    }

    public boolean isHasFloatPermission() {
        // Before Android 6.0 (API 23) the overlay right is granted at install, so it counts as
        // held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mContext);
    }

    /**
     * Shows (or updates) the floating window for the given call type; a base of 0 means the call is
     * not connected yet. Without the overlay permission nothing is shown.
     */
    public void showCallFloatView(int callType, long base, String className) {
        if (!isHasFloatPermission()) {
            return;
        }
        // The window is added only once. Later calls update just the call type, class name and
        // base.
        if (mFloatView == null) {
            mFloatView = new CallFloatView(mContext);
            mParams = new WindowManager.LayoutParams();
            // From Android 8.0, windows over other apps must use TYPE_APPLICATION_OVERLAY;
            // TYPE_PHONE serves older versions.
            mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            mParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so keys and touches outside the window go to the app underneath.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // START|TOP makes x and y offsets from the top-left corner, which move and
            // adsorbOneSide rely on.
            mParams.gravity = Gravity.START | Gravity.TOP;
            mParams.width = mFloatView.mWidth;
            mParams.height = mFloatView.mHeight;
            // Opens against the side last set by setNearSide: x is 0, or the display width less
            // the window width (1080 - 200 = 880).
            mParams.x = mNearSide == CallFloatView.NearSide.NearLeft ? 0 : sDisplayWidth - mFloatView.mWidth;
            // A quarter down the screen: a height of 2400 px gives y = 600.
            mParams.y = mContext.getResources().getDisplayMetrics().heightPixels / 4;
            mWindowManager.addView(mFloatView, mParams);
        }
        mFloatView.setCallType(callType);
        mFloatView.setCallClassName(className);
        mFloatView.setBase(base);
    }

    public void dismissCallFloatView() {
        if (mFloatView != null) {
            // The chronometer stops before the view leaves the window manager.
            mFloatView.stopChronometer();
            mWindowManager.removeView(mFloatView);
            // Cleared so isCallFloatViewShowing answers false and a later show adds a new window.
            mFloatView = null;
        }
    }

    public boolean isCallFloatViewShowing() {
        return mFloatView != null;
    }

    /** The call is ringing: the window shows the waiting text. */
    public void setIncomingStatus() {
        if (mFloatView != null) {
            mFloatView.setBase(0);
        }
    }

    /** The call was answered: the window shows the duration from its base. */
    public void setAnsweringStatus() {
        if (mFloatView != null) {
            mFloatView.setCallstatus();
        }
    }

    public void startChronometer() {
        if (mFloatView != null) {
            mFloatView.startChronometer();
        }
    }

    public void turnToCallActivity() {
        CallFloatView.turnToCallActivity(mContext);
    }

    public void move(CallFloatView view, int deltaX, int deltaY) {
        // Acts only on the window this manager shows. Another view, or no window, does nothing.
        if (view != mFloatView || mParams == null) {
            return;
        }
        mParams.x += deltaX;
        mParams.y += deltaY;
        mWindowManager.updateViewLayout(view, mParams);
    }

    /** Moves by the last delta, then puts the window against the left or right screen edge. */
    public void adsorbOneSide(CallFloatView view, CallFloatView.NearSide nearSide, int deltaX, int deltaY) {
        if (view != mFloatView || mParams == null) {
            return;
        }
        mParams.y += deltaY;
        // x goes straight to the chosen edge, and deltaX is not applied. Only y moves by its
        // delta.
        mParams.x = nearSide == CallFloatView.NearSide.NearLeft ? 0 : sDisplayWidth - view.mWidth;
        mWindowManager.updateViewLayout(view, mParams);
    }

    public void setNearSide(CallFloatView.NearSide nearSide) {
        mNearSide = nearSide;
    }

    /** Without the overlay permission, asks the user to grant it in the system settings. */
    public void checkFloatPermission(final Context context) {
        if (isHasFloatPermission()) {
            return;
        }
        // Any earlier prompt is closed first, so only one shows at a time.
        dismissDialog();
        // Built on the caller's context, which must be an activity for the dialog to show.
        mDialog = new AlertDialog.Builder(context)
                .setMessage(R.string.p3_float_permission_tip)
                .setNegativeButton(R.string.p3_float_permission_cancel, null)
                .setPositiveButton(R.string.p3_float_permission_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GoPermissionSet(context);
                    }
                })
                .create();
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when not showing, so a dialog the user already closed is dropped too.
        mDialog = null;
    }

    public void GoPermissionSet(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a non-activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
