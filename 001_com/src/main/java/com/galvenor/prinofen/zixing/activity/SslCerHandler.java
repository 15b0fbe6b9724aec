package com.galvenor.prinofen.zixing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Asks the user, for a page whose certificate is not trusted, whether to go on loading it; the
 * page loads only on "继续". Where no screen can ask, or the asking is cancelled, the page is not
 * loaded.
 */
public class SslCerHandler {

    /** The web view's pending SSL error answer. */
    public static class SslErrorHandlerAdapter {
        private final SslErrorHandler handler;

        public SslErrorHandlerAdapter(SslErrorHandler handler) {
            this.handler = handler;
        }

        public void proceed() {
            handler.proceed();
        }

        public void cancel() {
            handler.cancel();
        }
    }

    private final Context mContext;
    private AlertDialog mDialog;
    private SslErrorHandlerAdapter mPending;

    public SslCerHandler(Context context) {
        mContext = context;
    }

    public void onHandle(SslErrorHandlerAdapter handler, String url) {
        // A new error first drops any open question and refuses its page, so at most one dialog
        // and one pending answer exist.
        cancel();
        // A context that isn't an Activity, or one that is finishing, can't show the dialog, so
        // the page is refused at once.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            handler.cancel();
            return;
        }
        // Stored before the dialog shows, so both buttons and the cancel listener find it.
        mPending = handler;
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle("安全警告")
                .setMessage("该网站的安全证书不受信任，是否继续访问？\n" + (url == null ? "" : url))
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        answer(false);
                    }
                })
                .create();
        mDialog.show();
    }

    private void answer(boolean proceed) {
        // Cleared before answering, so each handler gets proceed or cancel at most once, whichever
        // path comes first.
        SslErrorHandlerAdapter pending = mPending;
        mPending = null;
        if (pending != null) {
            if (proceed) {
                pending.proceed();
            } else {
                pending.cancel();
            }
        }
    }

    /** Drops the question still open, and with it the page. */
    public void cancel() {
        if (mDialog != null && mDialog.isShowing()) {
            // Dismissing doesn't fire the cancel listener, so the answer(false) below is what
            // refuses the page.
            mDialog.dismiss();
        }
        mDialog = null;
        // Does nothing when no answer is pending.
        answer(false);
    }
}
