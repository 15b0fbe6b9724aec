/*
 * Shows a centered waiting dialog with a spinner and an optional message, using a transparent
 * dialog style. Nothing in it dismisses itself, so the caller dismisses it when the work finishes.
 */
package com.welravio.rcs.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravio.rcs.core.R;

public class DeleteProgressDialog extends Dialog {

    public DeleteProgressDialog(final Context context, String message) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.ui_dialog_delete_progress);

        TextView tvMsg = (TextView) findViewById(R.id.textview_message);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressbar);
        TextView textView = (TextView) findViewById(R.id.textview_message);
        // A null or empty message keeps the layout's default text.
        if(!TextUtils.isEmpty(message)){
            textView.setText(message);
        }
        
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // A touch outside the dialog does not close it; only this setting is changed, so the
        // dialog's default cancel-on-back behavior is left as it is.
        setCanceledOnTouchOutside(false);
    }
}
