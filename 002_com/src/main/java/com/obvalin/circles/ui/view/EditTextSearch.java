package com.obvalin.circles.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.obvalin.circles.R;

/**
 * The search box of a contact list's header: each change of its text is handed to the search.
 */
public class EditTextSearch {

    public interface ISearch {
        void search(String value);
    }

    private final EditText mEditText;

    public EditTextSearch(View searchBox, final ISearch search) {
        // The search box must contain an EditText with id edittext_search.
        mEditText = (EditText) searchBox.findViewById(R.id.edittext_search);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches after every edit with trimmed text, so text of only spaces searches for
                // "".
                search.search(s.toString().trim());
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }
}
