package com.welravio.rcs.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A button of the call screen's panel (speaker, mute, add member): selected while its function is on. */
public class CallPanelButton extends Button {

    public CallPanelButton(Context context) {
        super(context);
    }

    /**
     * This constructor lets the button be inflated from layout XML.
     */
    public CallPanelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
