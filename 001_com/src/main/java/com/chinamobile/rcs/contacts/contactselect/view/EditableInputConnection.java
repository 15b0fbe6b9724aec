package com.chinamobile.rcs.contacts.contactselect.view;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.widget.TextView;

/**
 * The input connection of an edit text that tells its listener of a delete sent by the input method (a delete of
 * text before the cursor, or the delete key's event); a listener that handles it keeps the text as it is.
 */
public class EditableInputConnection extends BaseInputConnection {

    public interface OnDelEventListener {
        boolean onDelEvent(android.view.View view);
    }

    private final TextView mTextView;
    private OnDelEventListener mDelEventListener;

    public EditableInputConnection(TextView textView) {
        super(textView, true);
        mTextView = textView;
    }

    public void setDelEventListener(OnDelEventListener listener) {
        mDelEventListener = listener;
    }

    @Override
    public Editable getEditable() {
        return mTextView.getEditableText();
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (beforeLength > 0 && mDelEventListener != null && mDelEventListener.onDelEvent(mTextView)) {
            return true;
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && mDelEventListener != null && mDelEventListener.onDelEvent(mTextView)) {
            return true;
        }
        return super.sendKeyEvent(event);
    }
}
