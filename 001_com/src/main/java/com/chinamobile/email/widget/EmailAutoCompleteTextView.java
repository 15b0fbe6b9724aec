package com.chinamobile.email.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The mail address field of the mail sign-in.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Only the layout constructor, so it is made by inflation, with attributes.
     */
    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
