package com.galratec.module_call.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Number field of the T9 dial pad: it keeps the cursor and selection but never opens the soft
 * keyboard, since the dial pad types into it.
 */
public class KeyboardlessEditText extends EditText {

    public KeyboardlessEditText(Context context) {
        super(context);
        // Set in every constructor, since code and inflation use different ones. Focus, cursor and
        // selection still work; only the soft keyboard stays closed.
        setShowSoftInputOnFocus(false);
    }

    public KeyboardlessEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    public KeyboardlessEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowSoftInputOnFocus(false);
    }
}
