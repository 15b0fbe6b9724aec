/*
 * Response carrying a list of account entries, with its count computed from that list.
 */
package com.galvenor.rcspublicaccountapi.bean;

import java.util.ArrayList;
import java.util.List;

//订阅公众号响应
public class AddSubscribeResponse {
    List<PublicList> publicaccounts = new ArrayList<>();  //公众号列表

    public AddSubscribeResponse() {

    }

    public List<PublicList> getPublicaccounts() {
        return publicaccounts;
    }

    public void setPublicaccounts(List<PublicList> publicaccounts) {
        this.publicaccounts = publicaccounts;
    }

    /**
     * Derived, not stored: three entries yield 3, and the list must be non-null.
     */
    public int getNumber() {
        return publicaccounts.size();
    }
}
