package com.galratec.module_contact.views;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public class MaxCharsTextWatcher implements TextWatcher {
    private int maxLength;
    private EditText editText;

    public MaxCharsTextWatcher(int maxLength, EditText editText){
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string = editText.getText().toString();
        try {
            byte[] gbk = string.getBytes("gbk");
            int len = gbk.length;
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(s);
                // Trims from the end, starting with the smallest cut (one char) and growing it,
                // so the first candidate accepted is the longest prefix whose GBK size is at
                // most maxLength. For example, with maxLength 10 and six two-byte characters
                // (12 bytes): i=1 leaves 10 bytes and is kept.
                for (int i = 1; i <= string.length(); i++) {
                    String subString = string.substring(0, string.length() - i);
                    byte[] bytes = subString.getBytes("gbk");
                    if (bytes.length <= maxLength) {
                        // setText fires this watcher again on the shortened text, and the loop
                        // ends through return so the old string is not trimmed twice.
                        editText.setText(string.substring(0, string.length() - i));
                        // The caret end recorded before trimming can point past the new text, and
                        // setSelection throws if the index is out of range.
                        if (selEndIndex > editText.length()) {
                            selEndIndex = editText.length();
                        }
                        editText.setSelection(selEndIndex);
                        return;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
