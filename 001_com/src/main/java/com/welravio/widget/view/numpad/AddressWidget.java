package com.welravio.widget.view.numpad;

import android.widget.EditText;

/** A key of the dial pad that types into the pad's number field. */
public interface AddressWidget {

    /**
     * Gives the key the number field that its presses edit.
     */
    void setAddressWidget(EditText address);
}
