/*
 * Wraps a common DialogBuilder into a non-cancelable permission prompt with a cancel button and a
 * go-to-settings button. The constructor fixes the title, message and both buttons. The button
 * lambdas read the listener fields and the flag at click time, so a setter takes effect whenever
 * it is called before the click. By default the positive button opens the system app-details
 * settings page for this package and then calls the caller's positive listener.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;

import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.DialogBuilder;
import com.cmic.module_base.R;

public class PermissionDeniedDialog {
    private DialogBuilder mDialogBuilder;

    private Activity mActivity;
    private DialogInterface.OnClickListener mOnNegativeClickListener;
    private DialogInterface.OnClickListener mOnPositiveClickListener;
    /**
     * When true, the positive button skips opening settings and only calls
     * mOnPositiveClickListener.
     */
    private boolean mOnlyUsedMyOnPositiveClick = false;

    public PermissionDeniedDialog(Activity activity, CharSequence message) {
        mDialogBuilder = CommonDialogUtil.getDialogBuilderDef(activity);
        mActivity = activity;
        mDialogBuilder.setIsCancelable(false);
        mDialogBuilder.setCanceledOnTouchOutside(false);
        mDialogBuilder.setTitle(mActivity.getString(R.string.permission_application));
        mDialogBuilder.setContentText(message);
        mDialogBuilder.setNegativeBtn(mActivity.getString(R.string.cancel), (dialog, which) -> {
            if (mOnNegativeClickListener != null) {
                mOnNegativeClickListener.onClick(dialog, which);
            }
        });

        mDialogBuilder.setPositiveBtnAndChangeBtnColor(mActivity.getString(R.string.s_permission_go_settings),
                (dialog, which) -> {
                    if (!mOnlyUsedMyOnPositiveClick) {
                        Intent i = new Intent();
                        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // Uri.fromParts yields a package: URI naming this app, which is the form
                        // the app-details settings action reads.
                        i.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivity(i);
                    }
                    if (mOnPositiveClickListener != null) {
                        mOnPositiveClickListener.onClick(dialog, which);
                    }
                }, R.color.color_click_text);
    }

    public void setContentTxt(SpannableString spannableString) {
        mDialogBuilder.setContentText(spannableString);
    }

    /**
     * Overrides the non-cancelable default set in the constructor.
     */
    public void setCancelable(boolean isCancelable) {
        mDialogBuilder.setIsCancelable(isCancelable);
    }

    public void setUsedMyPositiveClick(boolean onlyUsedMy) {
        mOnlyUsedMyOnPositiveClick = onlyUsedMy;
    }

    public void setOnNegativeClickListener(DialogInterface.OnClickListener onNegativeClickListener) {
        mOnNegativeClickListener = onNegativeClickListener;
    }

    public void setOnPositiveClickListener(DialogInterface.OnClickListener onPositiveClickListener) {
        mOnPositiveClickListener = onPositiveClickListener;
    }

    /**
     * Builds a new dialog from the builder's current settings on every call, so content changes
     * belong before this call.
     */
    public void show() {
        mDialogBuilder.build().show();
    }
}
