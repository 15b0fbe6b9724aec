package com.cmcc.cmrcs.android.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

/**
 * Address of a profile photo, with the number it belongs to, the etag of the copy held, whether
 * the small picture is wanted, and the HTTP status of a failed load.
 */
public class MyGlideUrl extends GlideUrl {

    /**
     * These fields are not part of GlideUrl's cache key, so two instances with the same address
     * and headers share cache entries.
     */
    private String phone;
    private String oldEtag;
    private boolean smallPic;
    /**
     * 0 until a failed load sets it.
     */
    private int errorCode;

    public MyGlideUrl(String url) {
        super(url);
    }

    public MyGlideUrl(String url, Headers headers) {
        super(url, headers);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOldEtag(String oldEtag) {
        this.oldEtag = oldEtag;
    }

    public void setSmallPic(boolean smallPic) {
        this.smallPic = smallPic;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
