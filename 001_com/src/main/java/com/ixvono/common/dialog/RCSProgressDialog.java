/*
 * Shows a loading dialog with a spinning image, an optional message and an optional close button,
 * and the back key does not close it. Views are bound in onCreate, so setters that touch them work
 * only after the dialog has been shown. As a Runnable, it can step through a short list of
 * messages given by setMessages. Dismissal notifies a listener only when such a list was set, and
 * show, dismiss and cancel log exceptions instead of throwing them.
 */
package com.ixvono.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;

public class RCSProgressDialog extends Dialog implements Runnable, View.OnClickListener {
    private static final String TAG = "RCSProgressDialog";
    private ImageView img_loading;
    private ImageView img_cancel;
    private AnimationDrawable load_animation;
    private String mMessage;
    private String[] mMessages;
    private TextView tvMessage;

    /**
     * Index of the entry in mMessages now on screen; it starts at 0 and run never raises it above
     * 2.
     */
    private int currentPos;
    private onProgressDismissListener mListener;

    /**
     * Set only by the one-argument constructor, and then the message line is hidden.
     */
    private boolean notmessage = false;

    public void setProgressDismissListener(onProgressDismissListener listener) {
        mListener = listener;
    }

    public interface onProgressDismissListener {
        void onProgressDismiss();
    }

    /**
     * The close button shows by default; only the three-argument constructor can turn it off.
     */
    private boolean isShowCancleBtn = true;

    public RCSProgressDialog(Context context) {
        super(context, R.style.rcsprogressDialog);
        notmessage = true;
    }

    public RCSProgressDialog(Context context, String message) {
        super(context, R.style.rcsprogressDialog);
        this.mMessage = message;
    }

    public RCSProgressDialog(Context context, String message, boolean isShowCancleBtn) {
        this(context, message);
        this.isShowCancleBtn = isShowCancleBtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.rcs_progress_dialog);
        tvMessage = (TextView) findViewById(R.id.message);
        img_loading = (ImageView) findViewById(R.id.img_loading);
        img_cancel = (ImageView) findViewById(R.id.dialog_cancel);
        if (isShowCancleBtn) {
            img_cancel.setVisibility(View.VISIBLE);
            img_cancel.setOnClickListener(this);
        } else {
            img_cancel.setVisibility(View.GONE);
        }
        // Spins the loading image around its center at constant speed, one turn every 1200 ms,
        // without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        img_loading.startAnimation(rotateAnimation);
        if (notmessage) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
        }
        // A list given through setMessages before the dialog is created takes priority over the
        // single message, and its first entry is shown.
        if (mMessages != null && mMessages.length > 0) {
            tvMessage.setText(mMessages[0]);
        } else {
            tvMessage.setText(mMessage);
        }
        super.onCreate(savedInstanceState);
    }


    /**
     * tvMessage is bound in onCreate, so this needs the dialog to have been shown once.
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
    }


    public void setMessages(String... messages) {
        this.mMessages = messages;
    }

    @Override
    public void run() {
        if (mMessages != null && mMessages.length > 0) {
            // Each call moves to the next message, stopping at the third entry or at the end of
            // the list. With five messages, successive calls show entries 1 and 2 and then change
            // nothing; with one message nothing ever changes.
            if (currentPos < 2 && currentPos + 1 < mMessages.length) {
                currentPos++;
                mMessage = mMessages[currentPos];
                this.setMessage(mMessage);
            }
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (img_loading != null) {
                img_loading.clearAnimation();
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        // Runs after the dismiss attempt, whether or not that attempt threw, and only when a
        // message list was set.
        if (mMessages != null && mMessages.length > 0) {
            if (mListener != null) {
                mListener.onProgressDismiss();
            }
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
            if (img_loading != null) {
                img_loading.clearAnimation();
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
    }


    @Override
    public void onBackPressed() {
        // 返回键不关闭对话框
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This listener is registered only on the close button, and only when that button is
        // shown.
        if (id == R.id.dialog_cancel) {
            dismiss();
        }
    }


}
