/*
 * Follows the same search and click shape as GlobalSearchBaseContract but typed on ConvSearch, and
 * the view can also switch an empty state and a text hint. Neither interface extends BaseView or
 * BasePresenter.
 */
package com.galratec.module_contact.contracts;

import com.ixvono.business.model.ConvSearch;

import java.util.ArrayList;

public interface GlobalSearchContract {
    interface IView {
        public void notifyList(ArrayList<ConvSearch> resultList, String key);

        public void showEmptyView(boolean empty);

        public void showTextHint(boolean showTextHint);
    }

    interface IPresenter {

        public void search(String key);

        public void itemClick(ConvSearch convSearch, String key);

    }

}
