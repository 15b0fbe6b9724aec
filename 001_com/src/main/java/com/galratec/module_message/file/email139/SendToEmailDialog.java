/*
 * Modal progress dialog for the email send. It inflates a waiting layout, and it forwards both
 * cancel-view clicks and the back key to a listener set by the caller. It receives progress
 * through UploadProgressChangedListener and draws it on the progress bar only while showing.
 */
package com.galratec.module_message.file.email139;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cmcc.cmrcs.android.widget.FileOnlineUploadProgressBar;
import com.galratec.module_message.R;

public class SendToEmailDialog extends Dialog implements UploadProgressChangedListener {
    private static final String TAG = "SendToEmailDialog";
    private String mPath;
    private FileOnlineUploadProgressBar mProgressBar;

    public SendToEmailDialog(@NonNull Context context) {
        super(context);
    }

    public SendToEmailDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SendToEmailDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * When null, the cancel view does nothing and back only cancels the dialog through super.
     */
    private View.OnClickListener mCancelBtnClickListener = null;

    /**
     * Views exist only after this runs, so mProgressBar stays null until the dialog is first
     * shown, and onProgressChanged ignores earlier calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_file_online_waiting);
        TextView cancelView = (TextView) findViewById(R.id.cancel);
        TextView summaryView = (TextView) findViewById(R.id.summary);
        cancelView.setText(R.string.cancel);
        summaryView.setText("正在处理");
        mProgressBar = (FileOnlineUploadProgressBar) findViewById(R.id.progressbar);
        findViewById(R.id.cancel).setOnClickListener(v -> {
            if (mCancelBtnClickListener != null) {
                mCancelBtnClickListener.onClick(v);
            }
        });
    }

    public void setOnCancelBtnClickListener(View.OnClickListener listener) {
        mCancelBtnClickListener = listener;
    }

    @Override
    public void onProgressChanged(int progress) {
        if (isShowing()) {
            //isShowing保证dialog正在显示时才进行
            if ( mProgressBar != null) {
                // post queues the update on the bar's UI thread, so callers on worker threads can
                // report progress.
                mProgressBar.post(() -> {
                    mProgressBar.setProgress(progress);
                });

            }
        }
    }

    /**
     * super cancels the dialog first; the listener then gets mProgressBar as its view, since no
     * view was clicked.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mCancelBtnClickListener != null) {
            mCancelBtnClickListener.onClick(mProgressBar);
        }
    }
}
