package com.galratec.module_call.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Absent from this tree: the incoming call's quick replies. No job of this build reaches the
 * one-to-one call screen that shows it, so it is only the class that lets its caller compile.
 */
public class NewQuickReplyDialog extends Dialog {

    /**
     * The listener gets the chosen reply's text.
     */
    public interface QuickItemClickListener {
        void sendText(String text);
    }

    public NewQuickReplyDialog(Context context, int marginTop, QuickItemClickListener listener) {
        super(context);
    }
}
