package com.welravio.rcs.ui.dialog.slidedatetimepicker.builder;

import android.support.v4.app.FragmentManager;

import com.cmcc.cmrcs.android.ui.dialogs.SlideDateTimePicker;

/** The older client's builder of the date and time picker: the running program's {@link SlideDateTimePicker}'s. */
public class SlideDateTimeDialogBuilder extends SlideDateTimePicker.Builder {

    /**
     * This adds nothing; it is built and used exactly as the parent Builder.
     */
    public SlideDateTimeDialogBuilder(FragmentManager fm) {
        super(fm);
    }
}
