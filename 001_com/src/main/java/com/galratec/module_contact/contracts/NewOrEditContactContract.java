/*
 * Declares a contact edit form whose view is addressed by edit-text id. The presenter reads and
 * writes fields, focus and selection through getEditText, setEditText, requestFocus and hasFocus,
 * and gets focus changes and text edits back tagged with the same id. Only the presenter extends a
 * base type, BasePresenter; the View stands alone.
 */
package com.galratec.module_contact.contracts;

import android.content.Intent;
import android.text.Editable;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;

public interface NewOrEditContactContract {

    interface View {
        String getEditText(int editTextId);

        void setEditText(int editTextId, String text);

        void setSelection(int selectionEnd);

        void setTitle(String title);

        void setDeleteContactVisibility(int visibility);

        void setSaveOrSureText(String save);

        void setSaveOrSureEnable(boolean b);

        void requestFocus(int editTextId);

        boolean hasFocus(int editTextId);

        void setProgressVisibility(int visibility);

        void showDeleteDialog();

        void viewFinish();

        /**
         * Android delivers an activity result only if it is set before the activity finishes, so
         * this must come before viewFinish.
         */
        void viewSetResult(int resultCode, Intent data);

        void showToast(String toast);
    }


    interface Presenter extends BasePresenter {
        void handleOnFocusChange(int editTextId, boolean hasFocus);


        void handleAfterTextChanged(int editTextId, Editable editable);


        void handleBackClick();

        void handleSaveOrSureClick();

        void handleDeleteContactClick();

        void handleDeleteDialogButtonClick();

        void handleIntent(Intent intent);

        void release();
    }
}
