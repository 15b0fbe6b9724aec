/*
 * Shows an upload dialog with the contact_delect_style theme and a ProgressBarShowNumber, and
 * stops that bar's timer whenever the dialog is dismissed.
 */
package com.galratec.module_contact.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.galratec.module_contact.R;
import com.galratec.module_contact.views.ProgressBarShowNumber;

public class UpLoadDialog extends Dialog{
    private ProgressBarShowNumber progressBarShowNumber;
    public UpLoadDialog(@NonNull Context context) {
        super(context,R.style.contact_delect_style);
        setContentView(R.layout.dialog_upload_meetingrecord_layout);
        progressBarShowNumber = (ProgressBarShowNumber)findViewById(R.id.progress_bar);

    }

    @Override
    public void dismiss() {
        // Stops the progress bar's timer before the normal dismiss, so it does not keep running
        // after the dialog closes.
        progressBarShowNumber.cancelTime();
        super.dismiss();
    }
}
