/*
 * Holds the Intent extra keys, the request code and the share-type values used by the share calls.
 * TITLE, SUBJECT, TEXT and FROM_APP_NAME reuse the standard Intent extra names.
 */
package com.chinamobile.rcs.share.parameter;

import android.content.Intent;

public class SharePara {

    public static final String TITLE = Intent.EXTRA_TITLE;

    public static final String SUBJECT = Intent.EXTRA_SUBJECT;

    public static final String TEXT = Intent.EXTRA_TEXT;

    public static final String WEBPAGE_URL = "webpage_url";
    public static final String IMAGE_URL = "image_url";

    /**
     * 请求码
     */
    public static final int QUEST = 2000;

    /**
     * 标志第某个第三方
     */
    public static final String FROM_APP_NAME = Intent.EXTRA_PACKAGE_NAME;


    public static final String SHARE_TYPE = "share_type";

    /**
     * The three share-type codes are distinct values, one for each ShareMethod operation.
     */
    public static final int SHARE_TEXT = 10001;
    public static final int SHARE_IMAGE = 10002;
    public static final int SHARE_WEBPAGE = 10003;

    public static final String PRINOFEN_SDK = "prinofen_sdk";
}
