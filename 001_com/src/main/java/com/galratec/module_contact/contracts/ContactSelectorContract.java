/*
 * Shares one Presenter between an activity view and a fragment view, both typed on it through
 * BaseView. The presenter handles item clicks, single or multiple selection, search and paging,
 * permission state and results from an enterprise screen. It drives the activity view's list data,
 * index labels, search bar, confirm button and call or video prompts. ActivityView also returns
 * state, such as the activity's LoaderManager and the current search key, so data moves both ways
 * between the two sides.
 */
package com.galratec.module_contact.contracts;

import android.content.Intent;
import android.support.v4.app.LoaderManager;

import com.chinamobile.icloud.im.sync.model.RawContact;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.galratec.module_contact.bean.AdapterData;
import com.ixvono.business.contact.model.BaseContact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public interface ContactSelectorContract {

    interface ActivityView extends BaseView<Presenter> {

        void addFragment(String tagContactSelectorFragment);

        boolean getIsNeedCallEntIden();

        void setIsNeedCallEntIden(boolean isCallEntIden);

        void setSueBtnText(int msureselectposition);

        void updateAllSelectView(int size, boolean hasInverse);

        void setTitleText(int titleId);

        void heighlighIndexLavel(String index);

        /**
         * Hands the presenter the hosting activity's support LoaderManager, so any loaders it
         * starts follow that activity's lifecycle.
         */
        LoaderManager getActivityLoaderManager();

        void setMultiTime(boolean callOrVide);

        void show10GPopWindoForVC(String nickName, String callnumber);

        void show10GPopWindowForMutilVideoCall(ArrayList<String> mutiSelected, int loginConference, String mNavigationTitle);

        void updateListSelectState(int newSelectPO, boolean isSelect);

        void setNetBroadcastReceiver();

        void setMultiCallNetBroadcastReceiver();

        void requestContactPermission();

        void updateConfirmView(int mutiselected);

        void updateSearchBar();

        void setSearchKey(String aftertextchangeString, int type);

        void showMultiCallTimeHintView();

        void showSearchView(int type, SearchResult result, String keyword, int page);

        void refreshEmploy(SearchResult searchResult, String keyword, int page, int searchType);

        void showPermissionView(boolean canRead);

        void showVcardExportDialog(String[] strings, RawContact extSelectedRawContact, String mNavigationTitle);

        /**
         * tagIndex is a LinkedHashMap, so index labels keep the order they were inserted in, and
         * each label maps to an int.
         */
        void setAdapterData(List<AdapterData> adapterDataList, LinkedHashMap<String, Integer> tagIndex);

        void setSearchResultShowMore(boolean show);

        void showPrinofenCallUpdateDialog();

        void showNonProgressiveGroupHintView(String selectedGroupTitle, String tag);

        void showLoadingView();

        void hideLoadingView();

        void showSMSCountHintView(int total);

        void queryEntDuration(String phoneNumber);

        String getSearchKey();
    }

    /**
     * Declares no methods of its own; a fragment implementing it owes only what
     * BaseView<Presenter> requires.
     */
    interface SelectorFragmentView extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

        void initFragment();

        Intent getIntent();

        boolean isMultiSelect();

        /**
         * The clicked item arrives as a plain Object, so an implementation must test its runtime
         * type before use; the boolean goes back to the caller.
         */
        boolean onClickItem(Object object, int mutiselected);

        boolean matchStrangerRule(String phoneno);

        boolean canSelect(String phoneno);

        void setPermission(boolean havaPermission);

        void onRemoveSelectDepartment(String name);

        void onRemoveSelectItem(BaseContact item);

        int getSoure();

        int getSearchLevel();

        void multiSelectSure();

        boolean isHideStar();

        void jump2EnterpriseSearch(String searchInMembers);

        void onActivityResume();

        void getDataList(String key);

        void requestPermission();

        void onClickAllSelect(boolean isAllSelect);

        void setAllLabelContactList();

        void handleOnScrolled(int visibleItemCount);

        /**
         * The int type travels with the query, matching the type argument that
         * ActivityView.setSearchKey and showSearchView receive.
         */
        void search(String query, int type);

        void searchMore(String keyword);

        void destroy();

        void backSearch();

        void resultFromEnterpriseActivity(Intent data);

        int getLimitCount();

        int getSearchHint();

        void resetSearchType();

        void backSearchStatus();

    }
}
