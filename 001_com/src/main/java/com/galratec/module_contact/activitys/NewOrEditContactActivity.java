package com.galratec.module_contact.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.presenter.NewOrEditContactPresenterImpl;
import com.galratec.module_contact.contracts.NewOrEditContactContract;

/**
 * Creates or edits a phone contact: name, number, company, position and e-mail, the fields 1 to 5
 * that NewOrEditContactPresenterImpl addresses; the presenter decides the mode from the intent,
 * enables saving and writes the contact.
 */
public class NewOrEditContactActivity extends BaseActivity implements NewOrEditContactContract.View {

    /**
     * Slot i holds field i + 1 in the presenter's numbering: 1 name, 2 number, 3 company, 4
     * position, 5 e-mail.
     */
    private final EditText[] mFields = new EditText[5];
    private TextView mTitle;
    private TextView mSaveOrSure;
    private View mDeleteContact;
    private View mProgress;
    private NewOrEditContactContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_or_edit_contact);
        findViews();
        init();
    }

    @Override
    protected void findViews() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mSaveOrSure = (TextView) findViewById(R.id.tv_save_or_sure);
        mDeleteContact = findViewById(R.id.tv_delete_contact);
        mProgress = findViewById(R.id.layout_progress);
        // This order sets the numbers 1 to 5. Reordering it would send text, focus and getEditText
        // to the wrong field.
        int[] ids = {R.id.et_name, R.id.et_number, R.id.et_company, R.id.et_position, R.id.et_email};
        for (int i = 0; i < ids.length; i++) {
            mFields[i] = (EditText) findViewById(ids[i]);
        }
    }

    @Override
    protected void init() {
        // The presenter reads the intent before start. The watchers are added only afterwards, so
        // text set during start reaches no handleAfterTextChanged.
        mPresenter = new NewOrEditContactPresenterImpl(this, this);
        mPresenter.handleIntent(getIntent());
        mPresenter.start();
        for (int i = 0; i < mFields.length; i++) {
            // The number is 1-based to match the presenter's field numbers, not the array index.
            final int field = i + 1;
            mFields[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mPresenter.handleAfterTextChanged(field, s);
                }
            });
            mFields[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    mPresenter.handleOnFocusChange(field, hasFocus);
                }
            });
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        mSaveOrSure.setOnClickListener(this);
        mDeleteContact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            mPresenter.handleBackClick();
        } else if (id == R.id.tv_save_or_sure) {
            mPresenter.handleSaveOrSureClick();
        } else if (id == R.id.tv_delete_contact) {
            mPresenter.handleDeleteContactClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    /**
     * editTextId runs from 1 to 5; 0 or 6 throws ArrayIndexOutOfBoundsException.
     */
    private EditText field(int editTextId) {
        return mFields[editTextId - 1];
    }

    @Override
    public String getEditText(int editTextId) {
        // Surrounding spaces are dropped, so "  Ann " gives "Ann".
        return field(editTextId).getText().toString().trim();
    }

    @Override
    public void setEditText(int editTextId, String text) {
        field(editTextId).setText(text);
    }

    @Override
    public void setSelection(int selectionEnd) {
        // The argument picks the field (1 to 5); the cursor always goes to the end of that field's
        // text.
        EditText editText = field(selectionEnd);
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setDeleteContactVisibility(int visibility) {
        mDeleteContact.setVisibility(visibility);
    }

    @Override
    public void setSaveOrSureText(String save) {
        mSaveOrSure.setText(save);
    }

    @Override
    public void setSaveOrSureEnable(boolean b) {
        mSaveOrSure.setEnabled(b);
    }

    @Override
    public void requestFocus(int editTextId) {
        field(editTextId).requestFocus();
    }

    @Override
    public boolean hasFocus(int editTextId) {
        return field(editTextId).hasFocus();
    }

    @Override
    public void setProgressVisibility(int visibility) {
        mProgress.setVisibility(visibility);
    }

    @Override
    public void showDeleteDialog() {
        // Only the positive button reaches the presenter's delete; cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_contact_ask)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.handleDeleteDialogButtonClick();
                    }
                })
                .show();
    }

    @Override
    public void viewFinish() {
        finish();
    }

    @Override
    public void viewSetResult(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }
}
