/*
 * Screen for entering a directory name. It enables the confirm view only while the input is
 * non-empty. Confirm returns the text to the caller under the extra "name" with result code 1.
 * Quit closes the screen without setting a result.
 */
package com.galratec.module_message.file.clouddisk;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_message.R;

/**
 * desc : 目录名修改
 */
public class CloudDiskNameEditActivity extends BaseActivity {

    private View mConfirmView;

    private View mClearView;

    private View mQuitView;

    private EditText mEditText;

    private final static String BAD_CHAR = "\n\t*\\/?<>:|";

    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clouddisk_name_edit);
        mConfirmView = findViewById(R.id.ok);
        mClearView = findViewById(R.id.clear);
        mEditText = (EditText) findViewById(R.id.inputview);
        mQuitView = findViewById(R.id.quit);
        // Runs after every edit, so the confirm view turns off as soon as the field is emptied.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                    mConfirmView.setEnabled(true);
                } else {
                    mConfirmView.setEnabled(false);
                }
            }
        });
        // setFilters replaces the field's filters, so any filter set in the layout, such as a
        // length limit, is removed here.
        InputFilter[] filters = {};
        mEditText.setFilters(filters);
        // The result code is 1 rather than RESULT_OK, so the caller must check for 1 to receive
        // the name.
        mConfirmView.setOnClickListener((v) -> {
           Intent intent = new Intent();
           intent.putExtra("name" , mEditText.getText().toString());
           CloudDiskNameEditActivity.this.setResult(1, intent);
           finish();
        });
        // No result is set on this path, so the caller gets the default canceled result.
        mQuitView.setOnClickListener((v) ->{
            finish();
        });
    }
}
