/*
 * Pairs a search presenter with a view that receives an untyped ArrayList of results along with
 * the key searched, so each result set is tied to its query.
 */
package com.galratec.module_contact.contracts;

import java.util.ArrayList;

public interface GlobalSearchBaseContract {
    interface IView {
        public void notifyList(ArrayList resultList, String key);
    }

    interface IPresenter {

        public void search(String key);

        public void itemClick(Object o, String key);

    }
}
