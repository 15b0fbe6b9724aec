package com.chinamobile.rcs.contacts.glide;

import com.bumptech.rcsglide.c.c.h;

import java.util.Collections;
import java.util.Map;

/**
 * The model of a contact's avatar load: the profile server's address of the number's status icon with the
 * request headers, the raw contact (its own photo first) and the kind of load (0 any, 1 contact, 2 the logged-in
 * user, 3 an enterprise; see OkHttpStreamFetcher), or a logo's address.
 */
public class RcsGlideUrl {
    private final String url;
    private final h headers;
    private long rawId;
    private String phone;
    private int type;
    private String logoUrl;

    public RcsGlideUrl(String url) {
        this(url, null);
    }

    public RcsGlideUrl(String url, h headers) {
        this.url = url;
        this.headers = headers;
    }

    public String toStringUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers == null ? Collections.<String, String>emptyMap() : headers.a();
    }

    public long getRawId() {
        return rawId;
    }

    public void setRawId(long rawId) {
        this.rawId = rawId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @Override
    public String toString() {
        return url + "#" + rawId + "#" + type;
    }
}
