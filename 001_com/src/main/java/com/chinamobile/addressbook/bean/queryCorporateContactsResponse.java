/*
 * Response bean for a corporate contact query: a count, an integer page total, and a ContentBean
 * holding an isGeneralSet flag with a list of UserMapBean entries, each a UserInfo with an extra
 * val string.
 */
package com.chinamobile.addressbook.bean;

import com.chinamobile.todoview.bean.BaseNewResponse;
import com.chinamobile.todoview.bean.UserInfo;

import java.util.List;

public class queryCorporateContactsResponse extends BaseNewResponse {

    private ContentBean content;
    private int count;
    /**
     * An int here, whereas the search response stores its page total as a String.
     */
    private int totalpage;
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

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public static class ContentBean {


        /**
         * Its accessors keep the doubled "is" prefix, isIsGeneralSet and setIsGeneralSet, as
         * declared.
         */
        private boolean isGeneralSet;

        public boolean isIsGeneralSet() {
            return isGeneralSet;
        }

        public void setIsGeneralSet(boolean isGeneralSet) {
            this.isGeneralSet = isGeneralSet;
        }

        private List<UserMapBean> userMap;

        public List<UserMapBean> getUserMap() {
            return userMap;
        }

        public void setUserMap(List<UserMapBean> userMap) {
            this.userMap = userMap;
        }

        /**
         * Extends UserInfo with a single extra string, val, carried per user entry.
         */
        public static class UserMapBean extends UserInfo{

            private String val;


            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }
    }


}
