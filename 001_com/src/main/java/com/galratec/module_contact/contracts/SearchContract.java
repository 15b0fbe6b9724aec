/*
 * Declares an organisation search whose presenter takes keys, item clicks, a search type and
 * paging through a SearchMultiGroupAdapter. The view refreshes departments, employees, positions
 * or a combined SearchResult, each along with the key that was searched.
 */
package com.galratec.module_contact.contracts;

import com.cmcc.cmrcs.android.data.SearchResult;
import com.galratec.module_contact.adapter.SearchMultiGroupAdapter;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.SearchDepartment;

import java.util.List;

/**
 * 搜索
 */

public interface SearchContract {
    interface IView {
        public void refreshDepartment(List<SearchDepartment> departmentList, String key, int from);

        public void refreshEmploy(List<Employee> employeeList, String key, int from);

        public void refreshPosition(List<Employee> positionList, String key, int type);

        public void refresh(SearchResult result, String key);

    }

    interface IPresenter {

        public void itemClick(Object o, String key);

        public void search(String key);


        public void clearLastSearchCache();

        public void release();

        /**
         * The adapter is passed in directly, so the presenter works on the adapter it is given and
         * not only through IView.
         */
        public void searchMore(String key, SearchMultiGroupAdapter adapter);

        public void setSearchType(int type);
    }

}
