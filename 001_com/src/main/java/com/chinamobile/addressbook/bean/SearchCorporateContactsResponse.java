/*
 * Response bean for a corporate contact search. On top of the BaseNewResponse fields it carries a
 * count, a page total held as a string, and a ContentBean. The ContentBean groups matching offices
 * and matching users into separate nodes, each with its own count, and also offers a flat userMap
 * list of plain UserInfo.
 */
package com.chinamobile.addressbook.bean;

import com.chinamobile.todoview.bean.BaseNewResponse;
import com.chinamobile.todoview.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchCorporateContactsResponse extends BaseNewResponse {

    private ContentBean content;
    private int count;
    /**
     * Kept as a String here, while queryCorporateContactsResponse keeps its page total as an int.
     */
    private String totalpage;
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * office and user are public fields with no accessors, unlike userMap, which is private and
     * reached through getter and setter.
     */
    public static class ContentBean {
        public OfficeNode office;
        public UserNode user;
        private List<UserInfo> userMap;

        public List<UserInfo> getUserMap() {
            return userMap;
        }

        public void setUserMap(List<UserInfo> userMap) {
            this.userMap = userMap;
        }

        /**
         * The user match node pairs a count with UserMapBean entries, which carry the owning
         * office id on top of UserInfo.
         */
        public static class UserNode {
            public Integer count;
            public ArrayList<UserMapBean> userMap;
        }

        public static class UserMapBean extends UserInfo {
            private String office_id;

            public String getOffice_id() {
                return office_id;
            }

            public void setOffice_id(String office_id) {
                this.office_id = office_id;
            }
        }

        public static class OfficeNode {
            public Integer count;
            public ArrayList<OfficeMapNode> officeMap;

            /**
             * Each office match holds only an id and a name.
             */
            public static class OfficeMapNode {
                public String id;
                public String name;
            }
        }
    }
}
