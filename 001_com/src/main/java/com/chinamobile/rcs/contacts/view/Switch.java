package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.util.AttributeSet;

/** The on/off switch of the contact settings screens: the framework's Switch. */
public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The state the switch goes to with the tap being handled. */
    public boolean getTargetCheckedState() {
        // Inside a click listener this is already the new state, because the framework toggles
        // before calling it.
        return isChecked();
    }
}
