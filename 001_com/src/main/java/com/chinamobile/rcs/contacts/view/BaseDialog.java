package com.chinamobile.rcs.contacts.view;

import android.app.Dialog;
import android.content.Context;

import com.welravio.rcs.business.R;

/** Base of the contact screens' dialogs, with the listeners that their buttons report to. */
public class BaseDialog extends Dialog {

    /** Told of the confirming button, with the text that the dialog took in (empty where it takes none). */
    public interface ButtonListener {
        void OnPositiveButtonClickListener(String str);
    }

    public interface NegativeButtonListener {
        void OnNegativeButtonClickListener();
    }

    public BaseDialog(Context context) {
        // Dialogs built without a theme get the shared dialog_style.
        this(context, R.style.dialog_style);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /** The buttons' labels and listener; the dialogs with buttons take them. */
    public void setButton(ButtonListener buttonListener, int positiveResId, int negativeResId) {
    }
}
