package com.chinamobile.email.emailtext;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A recipients field: each address, ended by a comma (or a semicolon, read as one), stands as a bubble
 * (TextBubbleDrawable) over its text "address,". The add listener hears of an address typed and ended, the delete
 * listener of a bubble deleted (it goes whole).
 */
public class QCEmailTextArea extends EditText {

    public interface OnDeleteObjListener {
        void onDeleteObj(String email);
    }

    public interface OnAddObjListener {
        void onAddObj(String email, String name);
    }

    /** The bubble over one address. */
    private static class Bubble extends ImageSpan {
        final String email;

        Bubble(TextBubbleDrawable drawable, String email) {
            super(drawable);
            this.email = email;
        }
    }

    private OnDeleteObjListener deleteListener;
    private OnAddObjListener addListener;
    private final List<Bubble> deleted = new ArrayList<>();
    private boolean editing;

    public QCEmailTextArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!editing && count > after) {
                    for (Bubble bubble : getText().getSpans(start, start + count, Bubble.class)) {
                        deleted.add(bubble);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!editing) {
                    editing = true;
                    removeDeleted(s);
                    endTypedAddress(s);
                    editing = false;
                }
            }
        });
    }

    private void removeDeleted(Editable s) {
        for (Bubble bubble : deleted) {
            int start = s.getSpanStart(bubble);
            int end = s.getSpanEnd(bubble);
            s.removeSpan(bubble);
            if (start >= 0 && end > start) {
                s.delete(start, Math.min(end + 1, s.length()));
            }
            if (deleteListener != null) {
                deleteListener.onDeleteObj(bubble.email);
            }
        }
        deleted.clear();
    }

    private void endTypedAddress(Editable s) {
        int end = s.length();
        if (end == 0 || (s.charAt(end - 1) != ',' && s.charAt(end - 1) != ';')) {
            return;
        }
        s.replace(end - 1, end, ",");
        int start = bubblesEnd(s);
        if (start >= end) {
            return;
        }
        String email = s.subSequence(start, end - 1).toString().trim();
        if (!email.isEmpty()) {
            s.setSpan(new Bubble(new TextBubbleDrawable(getContext(), email), email), start, end - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (addListener != null) {
                addListener.onAddObj(email, email);
            }
        }
    }

    /** Where the text after the last bubble (and its comma) starts. */
    private int bubblesEnd(Editable s) {
        int end = 0;
        for (Bubble bubble : s.getSpans(0, s.length(), Bubble.class)) {
            end = Math.max(end, Math.min(s.getSpanEnd(bubble) + 1, s.length()));
        }
        return end;
    }

    public void setOnDeleteObjListener(OnDeleteObjListener listener) {
        this.deleteListener = listener;
    }

    public void setOnAddObjListener(OnAddObjListener listener) {
        this.addListener = listener;
    }

    /** Drops the text typed after the last bubble. */
    public void removeLastInput() {
        editing = true;
        Editable s = getText();
        s.delete(bubblesEnd(s), s.length());
        editing = false;
    }

    /** Shows the addresses as bubbles, each with its name (or the address where it has none). */
    public void setEmailList(String[] emails, String[] names) {
        editing = true;
        Editable s = getText();
        s.clear();
        for (int i = 0; i < emails.length; i++) {
            int start = s.length();
            s.append(emails[i]).append(",");
            String name = names != null && i < names.length && names[i] != null ? names[i] : emails[i];
            s.setSpan(new Bubble(new TextBubbleDrawable(getContext(), name), emails[i]), start,
                    start + emails[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setSelection(s.length());
        editing = false;
    }
}
