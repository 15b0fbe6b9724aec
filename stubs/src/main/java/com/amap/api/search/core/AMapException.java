// Stand-in for the AMap (Gaode) search SDK's old v1 API (com.amap.api, not served in this form): a search error.
package com.amap.api.search.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
