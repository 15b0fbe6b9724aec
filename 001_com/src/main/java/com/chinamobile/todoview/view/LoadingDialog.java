package com.chinamobile.todoview.view;

import android.app.ProgressDialog;
import android.content.Context;

/** The to-do screens' loading dialog: a spinner with a message. */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        // Indeterminate, so no numbers show; the caller sets the message.
        setIndeterminate(true);
    }
}
