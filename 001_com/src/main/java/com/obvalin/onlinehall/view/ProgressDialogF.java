/*
 * A dialog built from a theme and a layout that shows a message text view; the one-argument
 * constructor supplies the progress style and layout.
 */
package com.obvalin.onlinehall.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obvalin.onlinehall.R;

public class ProgressDialogF extends Dialog {
    private final TextView mMessage;

    public ProgressDialogF(Context context) {
        this(context, R.style.OnlineHall_Dialog_Progress, R.layout.online_hall_base_dialog_progress_layout);
    }

    public ProgressDialogF(Context context, int theme, int resId) {
        super(context, theme);
        setContentView(resId);
        // Any layout passed in must contain textview_message, or mMessage is null and setMessage
        // throws.
        mMessage = (TextView) findViewById(R.id.textview_message);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    public void setMessage(int resId) {
        mMessage.setText(resId);
    }

    public void setIndeterminate(boolean b) {
    }
}
