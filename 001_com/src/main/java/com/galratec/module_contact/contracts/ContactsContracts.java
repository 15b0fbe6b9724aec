/*
 * Links a contacts screen where the presenter hands the view a RecyclerBaseAdapter of PureContact
 * rows and an index map for the slide bar. The view passes in search text, scrolls, touches, back
 * presses and lifecycle calls. The presenter can also read the search box back through
 * getEditTextSearchText as well as set it.
 */
package com.galratec.module_contact.contracts;

import android.app.Activity;
import android.text.Editable;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;

import java.util.LinkedHashMap;

public interface ContactsContracts {

    interface View extends BaseView<Presenter> {

        void setSlideBarVisibility(int visibility);

        /**
         * Keys are index labels kept in insertion order by LinkedHashMap, each paired with an int
         * value.
         */
        void refreshSlideBar(LinkedHashMap<String, Integer> tagIndex);

        void heighlighIndexLavel(String indexLabel);

        void setRecycleViewAdapter(RecyclerBaseAdapter<PureContact> contactRecycleViewConstantAdapter);

        void showOpenContactPermission();

        void setDeletationVisibility(int visible);

        void clearEditTextSearchFocus();

        void setEditTextSearcchText(String s);

        Editable getEditTextSearchText();

        void viewFinish();

        void showToast(String text);

        void setLayoutLoadingVisibility(int visibility);

        void showShowSimAccessDialog();
    }

    interface Presenter extends BasePresenter {

        void onPause();

        void onResume();

        void handleImageViewAddClick();

        void handleRecycleViewOnTouchEvent(Activity activity);

        void handleOnScrolled(int visibleItemCount);

        void release();

        void onBackPressed();

        void handleShowSIMAccessDialogClick(boolean checked);

        void onStart();

        void handleAfterTextChanged(String s);
    }
}
