package com.chinamobile.rcs.contacts.view;

import com.chinamobile.icloud.im.sync.model.DataKind;

/**
 * A contact's company and job title as two rows that a shared card's content is picked from; the type
 * of each is the index of the organization it came from, which pairs a company with its title.
 */
public class MyOrganization {

    /**
     * Pairs with the MyTitle whose type is the same organization index.
     */
    public static class MyCompany extends DataKind {
        private String company;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }
    }

    /**
     * Pairs with the MyCompany whose type is the same organization index.
     */
    public static class MyTitle extends DataKind {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
