package com.cmic.module_main.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone number field. In 3-4-4 mode (mainland numbers) the digits show as "138 0000 0000";
 * getPhoneText gives the number without the spaces.
 */
public class ZpPhoneEditText extends AppCompatEditText {

    private boolean m344Mode = true;
    private boolean mFormatting;

    public ZpPhoneEditText(Context context) {
        this(context, null);
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
            }
        });
    }

    public void set344Mode(boolean mode) {
        m344Mode = mode;
        // Reformats the current text at once; turning the mode off removes the spaces.
        format(getText());
    }

    public String getPhoneText() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    private void format(Editable s) {
        // s.replace below triggers afterTextChanged again, and this flag stops that re-entry.
        if (mFormatting || s == null) {
            return;
        }
        // Only spaces are stripped, so any other characters are kept. The whole number is
        // regrouped after every edit.
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before index 3 and 7: "13800000000" gives "138 0000 0000". Longer input
            // continues ungrouped, so "12345678901234" gives "123 4567 8901234".
            if (m344Mode && (i == 3 || i == 7)) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        // The text is replaced only when it differs, so unchanged input leaves the cursor and
        // other watchers alone.
        if (!sb.toString().equals(s.toString())) {
            mFormatting = true;
            s.replace(0, s.length(), sb.toString());
            mFormatting = false;
        }
    }
}
