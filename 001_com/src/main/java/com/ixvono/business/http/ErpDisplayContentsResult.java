/*
 * Paged list of display templates plus its paging counters. It carries no @Expose marks, so
 * IErpRequest.ErpDisplayContentsResultRequest parses it with a plain Gson.
 */
package com.ixvono.business.http;

import com.ixvono.business.model.DisplayContentInfo;

import java.util.List;

public class ErpDisplayContentsResult
{
    public Pagination pagination;

    public List<DisplayContentInfo> templateInfo;

    /**
     * Paging counters, filled by JSON key name.
     */
    public static class Pagination {
        public int currPageNum;
        public int totalPages;
        public int currPageRows;
        public int totalRows;
        public int pageSize;
    }
}
