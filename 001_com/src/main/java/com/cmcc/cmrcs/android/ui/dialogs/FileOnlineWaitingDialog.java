/*
 * Shows a plain dialog with a file-upload progress bar and a cancel button that cancels the
 * dialog. setMax writes to the bar directly, while setProgress posts to the bar's UI thread, so
 * setProgress can be called from any thread.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cmcc.cmrcs.android.widget.FileOnlineUploadProgressBar;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;

public class FileOnlineWaitingDialog extends Dialog {

    private static final String TAG = "FileOnlineUploadProgressBar";
    private FileOnlineUploadProgressBar mProgressBar;

    public FileOnlineWaitingDialog(@NonNull Context context) {
        super(context);
    }

    public FileOnlineWaitingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FileOnlineWaitingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_file_online_waiting);
        mProgressBar = (FileOnlineUploadProgressBar) findViewById(R.id.progressbar);
        // cancel() notifies the cancel listener, if one was given to the constructor, and then
        // dismisses the dialog.
        findViewById(R.id.cancel).setOnClickListener(v -> cancel());
    }

    /**
     * Needs onCreate to have run first, because mProgressBar is null until then.
     */
    public void setMax(int max){
        mProgressBar.setMax(max);
    }

    /**
     * Silently ignored before onCreate; afterwards the update is queued on the bar's UI thread
     * through post.
     */
    public void setProgress(final int progress){
        if(mProgressBar != null){
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setProgress(progress);
                    LogF.i(TAG, "setProgress:"+progress);
                }
            });
        }
    }

}
