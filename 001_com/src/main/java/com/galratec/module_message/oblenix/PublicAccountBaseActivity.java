/*
 * Provides a base screen for public-account pages that wraps each subclass layout in a shared
 * shell with a title bar, and builds a spinner progress dialog in onCreate. Subclasses call
 * setContentView with their own layout. It inflates that layout into the shell, binds the
 * title-bar views and the back control, then calls init, setTitleBar and setListener in that
 * order. The no-title flag is shared state: it hides the bar and makes the title setters skip the
 * title text view. Methods that touch title-bar views depend on setContentView having run first.
 */
package com.galratec.module_message.oblenix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.galratec.module_message.R;

public abstract class PublicAccountBaseActivity extends Activity implements View.OnClickListener{
    /**
     * When true, the title setters and setWindowTitleMiddle leave the title area alone.
     */
    private boolean mIsNoTitle;

    protected View mTitleBarView;
    private View mTitleViewLeft;
    private MediumTextView mTitleTextView;
    private View mLeftBack;
    private View mTitleViewLeftButton;
    private ProgressDialog mProgressDialog;
    private View mTitleViewRightDivider;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Back dismisses the dialog but a tap outside does not. The dialog exists only after this
        // runs, so the progress helpers assume onCreate has already happened.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.loading_dialog));
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(false);

    }

    protected  void showProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    protected  void hideProgress() {
        // Dismissing is skipped while the activity is finishing.
        if (mProgressDialog != null && !isFinishing()) {
            mProgressDialog.dismiss();
        }
    }



    protected boolean isProgress(){
        return mProgressDialog.isShowing();
    }

    protected  void requestWindowNoTitle(boolean bool) {
        mIsNoTitle = bool;
        if (bool) {
            // If the bar is not bound yet, only the flag is kept, and setContentView applies it
            // when it binds the bar.
            if (mTitleBarView != null) {
                mTitleBarView.setVisibility(View.GONE);
            }
        } else {
            if (mTitleBarView != null) {
                mTitleBarView.setVisibility(View.VISIBLE);
            }
        }
    }



    protected void setWindowTitleMiddle(View contentView) {
        if (!mIsNoTitle && contentView != null) {
            RelativeLayout mLinearReport = (RelativeLayout) findViewById(R.id.linearlayout_middle);
            // Removing the view first when it already sits in this container lets the same view be
            // passed again, since addView on a view that still has a parent throws.
            if (mLinearReport.indexOfChild(contentView) != -1){
                mLinearReport.removeView(contentView);
            }
            mLinearReport.addView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (!mIsNoTitle)
            mTitleTextView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // Resolves the resource to text and goes through the CharSequence overload, so the title
        // text view is updated too.
        setTitle(getText(titleId));
    }

    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        if (!mIsNoTitle)
            mTitleTextView.setTextColor(textColor);
    }

    public void setLeftTitleEnable(boolean isEnable) {
        mTitleViewLeftButton.setClickable(isEnable);
        mTitleViewLeftButton.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    public void setTitleDrawable(Drawable drawable) {
        if (!mIsNoTitle) {
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds. These give a 19 by 17 pixel
                // box offset 2 right and 3 down, and a null drawable clears the right-hand icon.
                drawable.setBounds(2, 3, 21, 20);
            }
            mTitleTextView.setCompoundDrawablePadding(6);
            mTitleTextView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // The given layout is not the root: the shared shell becomes the content, and the subclass
        // layout is inflated as a child of its linearlayout_base container.
        super.setContentView(R.layout.sdk_activity_base);

        getLayoutInflater().inflate(layoutResId,
                (ViewGroup) findViewById(R.id.linearlayout_base));
        mTitleBarView = findViewById(R.id.layout_widget_title_bar);
        mTitleBarView.setVisibility((mIsNoTitle) ? View.GONE : View.VISIBLE);
        // This line runs after the flag-based line and leaves the title bar hidden when no title
        // was requested.
        if (!mIsNoTitle) mTitleBarView.setVisibility(View.VISIBLE);
        mTitleViewLeft = findViewById(R.id.linearlayout_left);
        mTitleViewLeftButton = findViewById(R.id.imageview_left);
        mLeftBack = findViewById(R.id.left_back);
        mTitleTextView = (MediumTextView) findViewById(R.id.textview_title);
        mLeftBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTitleBackPressed();

            }
        });
        mTitleViewLeft.setVisibility(View.VISIBLE);

        // Copies the activity title into the title text view, then runs the three subclass hooks.
        // Because they run inside setContentView, any subclass onCreate code placed after its
        // setContentView call has not run yet when they do.
        setTitle(getTitle());
        init();
        setTitleBar();
        setListener();
    }

    protected void onTitleBackPressed() {
        // A down event followed by an up event mimics a hardware back press, so the activity's
        // normal back-key handling runs, including any subclass onKeyDown override.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Override
    public void finish() {
        super.finish();
    }

    protected abstract void init();

    protected abstract void setTitleBar();

    protected abstract void setListener();
}
