/*
 * Builds a fixed-layout, non-cancelable permission prompt with a title, a message and a single
 * positive button. The Builder stores the texts and the listener. build then constructs the
 * dialog, whose constructor inflates the layout and finds the three text views, and copies the
 * stored values into those views. A click on the positive view is passed to the listener as
 * BUTTON_POSITIVE; the click itself does not dismiss the dialog, so the listener has to.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cmic.module_base.R;

public class OpenAppPermissionDialog extends Dialog {
    private final TextView mTvDialogTitle;
    private final TextView mTvDialogMsg;
    private final TextView mTvPositiveBtn;

    protected OpenAppPermissionDialog(@NonNull Context context) {
        super(context, R.style.OpenAppPermissionAlertDialog);
        setContentView(R.layout.dialog_open_app_permission_dialog);

        mTvDialogTitle = findViewById(R.id.tv_dialog_title);
        mTvDialogMsg = findViewById(R.id.tv_dialog_msg);
        mTvPositiveBtn = findViewById(R.id.tv_positive_button);

        // Neither an outside touch nor the back key closes the dialog, so closing it depends on
        // the positive button's listener or on a caller invoking dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    void setDialogTitle(CharSequence title) {
        mTvDialogTitle.setText(title);
    }

    void setDialogMessage(CharSequence msg) {
        mTvDialogMsg.setText(msg);
    }

    public static class Builder {
        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mMsg;
        private CharSequence mPositiveButtonText;
        private DialogInterface.OnClickListener mPositiveButtonListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        public Builder message(CharSequence msg) {
            this.mMsg = msg;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the Builder's current values; any value never set is
         * passed to setText as null.
         */
        public OpenAppPermissionDialog build() {
            final OpenAppPermissionDialog dialog = new OpenAppPermissionDialog(mContext);
            dialog.setDialogMessage(mMsg);
            dialog.setDialogTitle(mTitle);
            dialog.mTvPositiveBtn.setText(mPositiveButtonText);
            dialog.mTvPositiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a click on the button does nothing and the dialog
                    // stays up.
                    if (mPositiveButtonListener != null) {
                        mPositiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return dialog;
        }
    }
}
