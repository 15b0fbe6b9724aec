/*
 * Plain response holder with an integer code and a UrlVar payload in data.
 */
package com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean;

import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlVar;

public class AuthUrlBody {
    public int code;
    public UrlVar data;
}
