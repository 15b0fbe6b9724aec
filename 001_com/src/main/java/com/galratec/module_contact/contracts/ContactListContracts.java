/*
 * Connects a contact list screen's view and presenter. The presenter receives lifecycle calls
 * (onStart, onResume, onPause), search text and clicks, and answers through showContactList or
 * showContacts, loading visibility, toasts and permission prompts.
 */
package com.galratec.module_contact.contracts;

import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.ixvono.business.contact.model.PureContact;

import java.util.List;

public interface ContactListContracts {

    interface View extends BaseView<Presenter> {

        void showToast(String text);

        void showContactList(ContactList contactList);

        void showShowSimAccessDialog();

        void setLayoutLoadingVisibility(int visibility);

        void showOpenContactPermission();

        void showContacts(List<PureContact> contacts);
    }

    interface Presenter extends BasePresenter {

        void onResume();

        void onPause();

        /**
         * Pairs with View.showShowSimAccessDialog; checked carries that dialog's check box state
         * back to the presenter.
         */
        void handleShowSIMAccessDialogClick(boolean checked);

        void handleImageViewAddClick();

        void onStart();

        void handleAfterTextChanged(String text);
    }

}
