/*
 * Wraps each subclass layout in a shared frame with a title bar, then runs the subclass setup
 * through three abstract hooks. setContentView inflates the frame, puts the subclass layout inside
 * its base container and binds the title views. It then calls init, setTitleBar and setListener in
 * that order, so the hooks can use the subclass's views. The title helpers check mIsNoTitle and do
 * nothing while the bar is turned off, so requestWindowNoTitle should run before setContentView
 * for that flag to set the bar's first visibility. A loading dialog made in onCreate backs
 * showProgress, hideProgress and isProgress.
 */
package com.bellarix.oblenix;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.core.dialog.OprationProgressDialog;

public abstract class PublicAccountBaseActivity extends Activity implements View.OnClickListener {
    /**
     * Root of the title bar; it stays null until setContentView runs, which is why
     * requestWindowNoTitle checks it.
     */
    protected View mTitleBarView;
    private View mTitleViewLeftButton;
    private TextView mTitleTextView;
    private View mTitleViewRightDivider;
    private View mTitleViewLeft;
    /**
     * When true, the title text, color, drawable and middle-view helpers return without touching
     * any view.
     */
    private boolean mIsNoTitle;
    /**
     * Created in onCreate; isProgress reads it without a null check, so it must not be called
     * before onCreate.
     */
    private OprationProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new OprationProgressDialog(this, getString(R.string.loading_dialog));
    }

    /**
     * 沉浸式
     */
    public void setStatusBarFeature() {
        // Clears translucent status and has the window draw the system bar background itself, then
        // lays out content full screen so it extends beneath the status bar.
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        winParams.flags &= ~bits;
        winParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        window.setAttributes(winParams);
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion > 19) {
            window.setStatusBarColor(0x33000000);
        }
    }

    protected void showProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    protected void hideProgress() {
        if (mProgressDialog != null) {
            // A finishing activity skips the dismiss, so no call is made on a window that is going
            // away.
            if (!isFinishing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    protected boolean isProgress() {
        return mProgressDialog.isShowing();
    }

    protected void requestWindowNoTitle(boolean hasNotTitle) {
        // Records the flag for the later title calls, and shows or hides the bar at once if it
        // already exists.
        this.mIsNoTitle = hasNotTitle;
        if (hasNotTitle) {
            if (mTitleBarView != null)
                mTitleBarView.setVisibility(View.GONE);
        } else {
            if (mTitleBarView != null)
                mTitleBarView.setVisibility(View.VISIBLE);
        }
    }

    protected void setWindowTitleMiddle(View view) {
        if (mIsNoTitle) {
            return;
        }
        if (null != view) {
            // The middle container belongs to the shared frame; removing the view first when it is
            // already a child avoids adding the same child twice, which Android rejects.
            LinearLayout v = (LinearLayout) this.findViewById(R.id.linearlayout_middle);
            if (v.indexOfChild(view) != -1) {
                v.removeView(view);
            }
            v.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (!mIsNoTitle) {
            // mTitleTextView is bound only by setContentView, so with the bar enabled this needs
            // setContentView to have run.
            mTitleTextView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // Resolves the resource to text and hands it to the CharSequence overload, so the bar copy
        // goes through the same mIsNoTitle check.
        setTitle(this.getText(titleId));
    }

    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        if (!mIsNoTitle) {
            mTitleTextView.setTextColor(textColor);
        }
    }

    public void setLeftTitleEnable(boolean enable) {
        // Hiding the button also makes it unclickable, so a hidden button cannot reach
        // onTitleBackPressed.
        mTitleViewLeftButton.setClickable(enable);
        if (!enable) {
            mTitleViewLeftButton.setVisibility(View.GONE);
        } else {
            mTitleViewLeftButton.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleDrawable(Drawable right) {
        if (mIsNoTitle) {
            return;
        }
        if (null != right) {
            right.setBounds(2, 3, 21, 20);
        }
        mTitleTextView.setCompoundDrawablePadding(6);
        // A null drawable clears any earlier right-hand drawable, while the padding is still set.
        mTitleTextView.setCompoundDrawables(null, null, right, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the shared frame in place of the given layout, then places the given layout
        // inside linearlayout_base, so each subclass gets the title bar without declaring it.
        super.setContentView(R.layout.sdk_activity_base);
        this.getLayoutInflater().inflate(layoutResID, (ViewGroup) this.findViewById(R.id.linearlayout_base));
        mTitleBarView = findViewById(R.id.layout_widget_title_bar);
        // Applies any earlier requestWindowNoTitle choice now that the bar exists.
        if (mIsNoTitle) {
            mTitleBarView.setVisibility(View.GONE);
        } else {
            mTitleBarView.setVisibility(View.VISIBLE);
        }
        mTitleViewLeft = findViewById(R.id.linearlayout_left);
        mTitleViewLeftButton = findViewById(R.id.imageview_left);
        mTitleTextView = (TextView) this.findViewById(R.id.textview_title);

        mTitleViewLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackPressed();
            }
        });
        mTitleViewLeft.setVisibility(View.VISIBLE);
        // Copies the activity's current title, by default its label, into the bar.
        setTitle(getTitle());
        // The hooks run only after every title view is bound and in this fixed order, so
        // setTitleBar can replace the title set just above.
        init();
        setTitleBar();
        setListener();
    }

    protected abstract void init();

    protected abstract void setTitleBar();

    protected abstract void setListener();

    protected void onTitleBackPressed() {
        // Sends a full down/up pair of back key events, so the normal back handling runs as if the
        // hardware key had been pressed.
        this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Override
    public void finish() {
        // Every finish, including one caused by the back key, plays the same exit animation.
        super.finish();
        this.overridePendingTransition(R.anim.asp_activity_finish_in, R.anim.asp_activity_finish_out);
    }
}
