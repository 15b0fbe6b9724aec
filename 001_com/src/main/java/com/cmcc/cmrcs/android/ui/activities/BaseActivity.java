package com.cmcc.cmrcs.android.ui.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: setting the content view finds the views and then initialises the
 * screen; runtime permissions are asked for with a result listener.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only results with this code reach the listener. Other requests from subclasses are left
     * alone.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x7100;

    protected Context mContext;
    /** Whether coming back to this screen looks for a group password that the user copied. */
    protected boolean isAnalysis = true;
    private OnPermissionResultListener mPermissionListener;
    /**
     * The font scale when the screen was created, so onAppFontSizeChanged hears only real changes.
     */
    private float mFontScale;
    /** Where the last touch went down on the screen: the anchor of float menus. */
    private final Point mPoint = new Point();

    /** Looks up the views of the content view. */
    protected abstract void findViews();

    /** Fills the screen once its views are found. */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mFontScale = getResources().getConfiguration().fontScale;
        setStateBarColor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subclasses set isAnalysis to false to skip the check on every return to the screen.
        if (isAnalysis) {
            getGroupPasswrod();
        }
    }

    /** Colours the status bar; screens with their own colours override it. */
    public void setStateBarColor() {
    }

    /** Looks for a group password copied by the user; screens that must not be interrupted override it. */
    public void getGroupPasswrod() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down point is kept, so a float menu opens where the press began even if the
        // finger then moved.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mPoint.set((int) ev.getRawX(), (int) ev.getRawY());
        }
        return super.dispatchTouchEvent(ev);
    }

    public Point getPoint() {
        return mPoint;
    }

    /** Drops the input method manager's references to views of a screen that is going away. */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Only views whose context is destContext are cleared. Views of other screens stay where
        // they are.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field f = InputMethodManager.class.getDeclaredField(name);
                f.setAccessible(true);
                Object view = f.get(imm);
                if (view instanceof View && ((View) view).getContext() == destContext) {
                    f.set(imm, null);
                }
            } catch (Throwable ignored) {
                // the field is not there on this Android version
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // findViews then init run after every setContentView, so init can rely on the views. A
        // second setContentView runs both again.
        super.setContentView(layoutResID);
        findViews();
        init();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        findViews();
        init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other configuration changes do not call onAppFontSizeChanged.
        if (newConfig.fontScale != mFontScale) {
            mFontScale = newConfig.fontScale;
            onAppFontSizeChanged(newConfig.fontScale);
        }
    }

    /** Called when the system font size changes while the screen lives. */
    protected void onAppFontSizeChanged(float fontScale) {
    }

    /**
     * Asks for the permissions that are not granted yet; the listener hears onAllGranted when all
     * are granted, else onAnyDenied with the denied ones (and onAlwaysDenied for those the user
     * said not to ask about again).
     */
    public void requestPermissions(OnPermissionResultListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        // When everything is already granted, the listener hears onAllGranted at once and no
        // system dialog shows.
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onAllGranted();
            }
            return;
        }
        // Only one listener is held: a second request before the result replaces the first
        // listener.
        mPermissionListener = listener;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    /** As above, for one permission. */
    public void requestPermissions(OnPermissionResultListener listener, String permission, int tipRes) {
        requestPermissions(listener, permission);
    }

    /** As above; tipArrayRes names the texts that explain the permissions to the user. */
    public void requestPermissions(OnPermissionResultListener listener, int tipArrayRes, String... permissions) {
        requestPermissions(listener, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with other codes, or arriving after the listener was already used, are ignored.
        if (requestCode != PERMISSION_REQUEST_CODE || mPermissionListener == null) {
            return;
        }
        OnPermissionResultListener listener = mPermissionListener;
        // Cleared before the calls, so a listener that asks again can set a new one.
        mPermissionListener = null;
        List<String> denied = new ArrayList<>();
        List<String> always = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // After a denial, a false here means the user chose not to be asked again, or the
                // system forbids asking.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    always.add(permissions[i]);
                }
            }
        }
        if (denied.isEmpty()) {
            listener.onAllGranted();
        } else {
            // onAnyDenied always comes first. onAlwaysDenied follows only for the never-ask-again
            // subset.
            listener.onAnyDenied(denied.toArray(new String[0]));
            if (!always.isEmpty()) {
                listener.onAlwaysDenied(always.toArray(new String[0]));
            }
        }
    }

    /** Result of a permission request; override what the caller needs. */
    public abstract static class OnPermissionResultListener {
        public void onAllGranted() {
        }

        public void onAnyDenied(String[] permissions) {
        }

        public void onAlwaysDenied(String[] permissions) {
        }
    }
}
