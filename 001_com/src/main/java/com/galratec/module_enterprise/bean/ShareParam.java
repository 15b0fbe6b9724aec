/*
 * Mutable holder for five share values.
 */
package com.galratec.module_enterprise.bean;

public class ShareParam {
    public String mShareUrl;
    public String mShareTitle;
    public String mShareContent;
    public String mShareImageUrl;
    public String mShareAuthor;

    public ShareParam() {
    }

    public ShareParam(String shareUrl, String shareTitle, String shareContent, String shareImageUrl, String shareAuthor) {
        mShareUrl = shareUrl;
        mShareTitle = shareTitle;
        mShareContent = shareContent;
        mShareImageUrl = shareImageUrl;
        mShareAuthor = shareAuthor;
    }

    /**
     * Sets all five fields to null, the same state the no-arg constructor starts in, so one
     * instance can be reused.
     */
    public void resetParam(){
        mShareUrl = null;
        mShareTitle = null;
        mShareContent = null;
        mShareImageUrl = null;
        mShareAuthor = null;
    }
}
