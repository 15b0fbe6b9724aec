package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.cmic.module_base.R;

/** Base of the app's own dialogs: a dialog in the app's dialog style, its content set by the subclass. */
public class BaseDialog extends Dialog {

    /**
     * Without an explicit theme, every subclass gets R.style.dialog_style.
     */
    public BaseDialog(Context context) {
        this(context, R.style.dialog_style);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
