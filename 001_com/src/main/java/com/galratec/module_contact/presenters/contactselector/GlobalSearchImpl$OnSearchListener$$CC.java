package com.galratec.module_contact.presenters.contactselector;

import com.cmcc.cmrcs.android.data.SearchResult;

import java.util.List;

/**
 * Empty default bodies for the notify callbacks, so implementers that skip them ignore remote
 * results.
 */
public abstract class GlobalSearchImpl$OnSearchListener$$CC {
    /**
     * Does nothing; employee results are discarded.
     */
    public static void notifyResult(GlobalSearchImpl.OnSearchListener _this, SearchResult searchResult, String keyword, int page) {
    }

    public static void notifyDepartment(GlobalSearchImpl.OnSearchListener _this, List departmentList, String keyword, int page) {
    }

    public static void notifyPosition(GlobalSearchImpl.OnSearchListener _this, SearchResult searchResult, String keyword, int page) {
    }
}
