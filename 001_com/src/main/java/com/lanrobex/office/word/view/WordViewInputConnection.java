/*
 * Bridges the soft keyboard to the document. It sets up EditorInfo for multi-line,
 * sentence-capitalized text with no enter action and no extract UI. Composing text goes straight
 * into the document through insertPlainText and delete. mLastComposingText remembers what was last
 * inserted, so the next update can extend it or replace it. Commit is a composing update followed
 * by clearing that record. Every call acts on activeWordView when it is non-null, and otherwise on
 * the host view.
 */
package com.lanrobex.office.word.view;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

public class WordViewInputConnection extends BaseInputConnection {
    private static final boolean DEBUG = false;
    /**
     * Holds the composing text most recently inserted. It is null when no composition is open, so
     * the next text is inserted without deleting anything.
     */
    private String mLastComposingText;
    private WordViewImplBase mView;
    /**
     * This is refreshed at the start of every routed call, so a change of active view takes effect
     * on the next keyboard event.
     */
    private WordViewImplBase mActiveView;

    public WordViewInputConnection(WordViewImplBase view, EditorInfo outAttrs) {
        mView = view;
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        outAttrs.initialCapsMode = 0;
    }

    /**
     * Commit reuses the composing logic, so only the difference is applied. For example, after
     * composing "he", committing "hello" inserts "llo" and then closes the composition.
     */
    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        setComposingText(text, newCursorPosition);
        mLastComposingText = null;
        return true;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        mActiveView = mView.activeWordView();
        WordViewImplBase curWordView = mActiveView == null ? mView : mActiveView;
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            curWordView.onKeyDown(event.getKeyCode(), event);
        } else if (action == KeyEvent.ACTION_MULTIPLE) {
            curWordView.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
        } else {
            curWordView.onKeyUp(event.getKeyCode(), event);
        }
        return true;
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        mActiveView = mView.activeWordView();
        WordViewImplBase curWordView = mActiveView == null ? mView : mActiveView;

        int newLen = text.length();
        // With no open composition, the whole text is inserted at the cursor.
        if (mLastComposingText == null) {
            if (newLen > 0) {
                CharSequence increment = null;
                increment = text;
                curWordView.insertPlainText(increment.toString());
            }
        } else {
            int oldLen = mLastComposingText.length();
            CharSequence add = null;
            // Only the appended tail is inserted when the new text extends the previous composition
            boolean isAdd = newLen >= oldLen
                    && mLastComposingText.contentEquals(text.subSequence(0, oldLen));
            if (isAdd) {
                if (oldLen < newLen) {
                    add = text.subSequence(oldLen, newLen);
                    CharSequence increment = null;
                    increment = add;
                    curWordView.insertPlainText(increment.toString());
                }
            } else {
                // The old composition is taken to be the oldLen characters just before the
                // selection start. That holds only if the cursor still sits right after the text
                // inserted last time.
                int pos = curWordView.getSelectionStart();
                curWordView.delete(pos - oldLen, pos);
                if (newLen > 0) {
                    CharSequence increment = null;
                    increment = text;
                    curWordView.insertPlainText(increment.toString());
                }
            }
        }
        mLastComposingText = text.toString();
        return true;
    }

    @Override
    public boolean finishComposingText() {
        if (mLastComposingText != null) {
            mLastComposingText = null;
        }
        return true;
    }

    @Override
    public CharSequence getTextBeforeCursor(int length, int iflags) {
        mActiveView = mView.activeWordView();
        WordViewImplBase curWordView = mActiveView == null ? mView : mActiveView;
        int pos = curWordView.getSelectionStart();
        int start = 0;
        int end = 0;
        // The range is clamped at the document start. For example, with pos 3 and length 10 the
        // range is 0 to 3.
        if (pos >= length) {
            start = pos - length;
            end = pos;
        } else {
            start = 0;
            end = pos;
        }
        length = end - start;
        CharSequence curText = null;
        // With the cursor at 0 or a length of 0, the result is null.
        if (length <= 0) {
            curText = null;
        } else {
            curText = curWordView.getPlainText(start, start + length);
        }
        return curText;
    }

    @Override
    public CharSequence getTextAfterCursor(int length, int flags) {
        mActiveView = mView.activeWordView();
        WordViewImplBase curWordView = mActiveView == null ? mView : mActiveView;
        int pos = curWordView.getSelectionEnd();
        // The end is not clamped here, so pos + length is passed to getPlainText even near the
        // document end.
        CharSequence curText = curWordView.getPlainText(pos, pos + length);
        return curText;
    }

    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength) {
        mActiveView = mView.activeWordView();
        WordViewImplBase curWordView = mActiveView == null ? mView : mActiveView;

        int pos = -1;
        // Text on the left is deleted first. The selection start is then read again, because that
        // deletion can shift it.
        if (leftLength > 0) {
            pos = curWordView.getSelectionStart();
            curWordView.delete(pos - leftLength, pos);
        }
        if (rightLength > 0) {
            pos = curWordView.getSelectionStart();
            curWordView.delete(pos, pos + rightLength);
        }

        // The result is false even after text has been deleted.
        return false;
    }

    @Override
    public int getCursorCapsMode(int reqModes) {
        mActiveView = mView.activeWordView();
        WordViewImplBase curWordView = mActiveView == null ? mView : mActiveView;
        int cursorCapsMode = curWordView.getCursorCapsMode(reqModes);
        return cursorCapsMode;
    }
}
