package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The contact forms' text field: it knows which kind of value it edits (its edit text type), shows
 * whether the value is invalid, and tells an AspTextWatcher of changes with itself as the source.
 */
public class AspEditText extends EditText {

    /** A TextWatcher that is also told which field changed. */
    public interface AspTextWatcher extends TextWatcher {
        void afterTextChanged(AspEditText textView, Editable s);

        default void beforeTextChanged(AspEditText textView, CharSequence s, int start, int count, int after) {
        }

        /** After a change; scrollLocation asks the form to bring the field into view. */
        default void onTextChangedEnd(AspEditText textView, Editable s, boolean scrollLocation) {
        }
    }

    /**
     * Caps the length at max characters, or max bytes of the text's UTF-8 form where byByte is set.
     */
    public static class MyLengthFilter implements InputFilter {
        private final int mMax;
        private final boolean mByByte;

        public MyLengthFilter(int max, boolean byByte) {
            mMax = max;
            mByByte = byByte;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int keep = mMax - (length(dest, 0, dstart) + length(dest, dend, dest.length()));
            if (keep <= 0) {
                return "";
            }
            int i = start;
            int used = 0;
            while (i < end) {
                int step = (i + 1 < end && Character.isHighSurrogate(source.charAt(i))
                        && Character.isLowSurrogate(source.charAt(i + 1))) ? 2 : 1;
                int len = length(source, i, i + step);
                if (used + len > keep) {
                    break;
                }
                used += len;
                i += step;
            }
            return i >= end ? null : source.subSequence(start, i);
        }

        private int length(CharSequence s, int from, int to) {
            if (!mByByte) {
                return to - from;
            }
            return s.subSequence(from, to).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        }
    }

    private int mEditTextType;
    private boolean mInvalid;
    private AspTextWatcher mAspTextWatcher;

    public AspEditText(Context context) {
        super(context);
        init();
    }

    public AspEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mAspTextWatcher != null) {
                    mAspTextWatcher.beforeTextChanged(s, start, count, after);
                    mAspTextWatcher.beforeTextChanged(AspEditText.this, s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mAspTextWatcher != null) {
                    mAspTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mAspTextWatcher != null) {
                    mAspTextWatcher.afterTextChanged(s);
                    mAspTextWatcher.afterTextChanged(AspEditText.this, s);
                    mAspTextWatcher.onTextChangedEnd(AspEditText.this, s, hasFocus());
                }
            }
        });
    }

    public int getEditTextType() {
        return mEditTextType;
    }

    public void setEditTextType(int type) {
        mEditTextType = type;
    }

    /** Marks the value invalid (shown in red) or valid. */
    public void setInvaild(boolean invalid) {
        mInvalid = invalid;
        setTextColor(invalid ? 0xFFE53935 : 0xFF333333);
    }

    public boolean isInvaild() {
        return mInvalid;
    }

    public void setAspTextWatcher(AspTextWatcher watcher) {
        mAspTextWatcher = watcher;
    }
}
