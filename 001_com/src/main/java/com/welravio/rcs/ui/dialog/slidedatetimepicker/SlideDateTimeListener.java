package com.welravio.rcs.ui.dialog.slidedatetimepicker;

import java.util.Date;

/**
 * The older client's listener of the date and time picker: the running program's
 * {@link com.cmcc.cmrcs.android.ui.dialogs.SlideDateTimeListener} under its older method names.
 */
public abstract class SlideDateTimeListener extends com.cmcc.cmrcs.android.ui.dialogs.SlideDateTimeListener {

    /** Whether the picked date is taken (the picker then closes). */
    public abstract boolean onDateSet(Date date);

    /**
     * Cancelling does nothing unless a subclass overrides this.
     */
    public void onCancel() {
    }

    /**
     * These are final so that subclasses implement only the older names; the parent's calls always
     * reach them.
     */
    @Override
    public final boolean onDateTimeSet(Date date) {
        return onDateSet(date);
    }

    @Override
    public final void onDateTimeCancel() {
        onCancel();
    }
}
