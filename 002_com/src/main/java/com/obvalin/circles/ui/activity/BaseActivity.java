package com.obvalin.circles.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.ThemeManager;
import com.obvalin.circles.utils.UIUtils;

/**
 * The base of circles' screens: the circles context with its managers, the theme manager, a loading
 * dialog, toasts, a back button, hiding the soft keyboard, and the bar of a multiple choice
 * (action mode) with its title and its done button.
 */
public class BaseActivity extends Activity {

    protected Context mContext;
    protected CircleContext mCircleContext;
    public ThemeManager mThemeManager;
    protected ProgressDialog mProgressDialog;
    private ActionMode mActionMode;
    private TextView mActionModeTitle;
    private View.OnClickListener mActionModeDoneListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in the base onCreate, before a subclass calls setContentView, because the window
        // flag is applied ahead of the content.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mContext = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics(); // what UIUtils' helpers and views read
        // These fields are static and shared by all screens. They are rewritten on every creation,
        // for example after a rotation.
        UIUtils.SCREENWIDTH = metrics.widthPixels;
        UIUtils.SCREENHEIGHT = metrics.heightPixels;
        UIUtils.DENSITY = metrics.density;
        mCircleContext = CircleContext.getCircleContext();
        mThemeManager = mCircleContext.getManager(ThemeManager.class);
    }

    /** Whether the screen hides the status bar; a screen that does says so. */
    protected boolean isFullScreen() {
        return false;
    }

    public void showLoadingDialog(int messageId) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Back cannot close it. Only dismissLoadingDialog or onDestroy does.
            mProgressDialog.setCancelable(false);
        }
        // A second call while the dialog shows only changes its message.
        mProgressDialog.setMessage(getString(messageId));
        // Showing a dialog on a finishing screen can fail with a leaked or bad window token.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void hideSoftKeyBoard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the soft keyboard for the focused field. */
    protected void showSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles: if the keyboard is already up, the call hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /** Density-independent pixels in pixels. */
    public static int dip2px(Context context, float dip) {
        // The +0.5 rounds to the nearest pixel. For example, 3 dip at density 1.5 is 4.5 + 0.5 = 5
        // px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Makes the view a back button: a click finishes the screen. */
    public void finishActivity(View back) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The code that a failure reports as text; -1 when the text is no code. */
    public int checkErrorCode(String error) {
        try {
            // Null becomes "", which fails to parse and yields -1. Spaces are trimmed, so " 404 "
            // gives 404.
            return Integer.parseInt(error == null ? "" : error.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        mActionMode = mode;
        // A new bar, title and done button are built each time a mode starts. The old title view
        // is replaced.
        LinearLayout bar = new LinearLayout(this);
        mActionModeTitle = new TextView(this);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the done button does nothing.
                if (mActionModeDoneListener != null) {
                    mActionModeDoneListener.onClick(v);
                }
            }
        });
        bar.addView(mActionModeTitle);
        bar.addView(done);
        mode.setCustomView(bar);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        // Cleared only when the finishing mode is the current one, so a late finish of an older
        // mode keeps the newer one.
        if (mode == mActionMode) {
            mActionMode = null;
        }
    }

    public void setActionModeTitle(String title) {
        // Before any action mode has started, the title view is null and the call is ignored.
        if (mActionModeTitle != null) {
            mActionModeTitle.setText(title);
        }
    }

    public void setActionModeDoneBtnClickListener(View.OnClickListener listener) {
        mActionModeDoneListener = listener;
    }

    public void closeActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog does not outlive its window.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
