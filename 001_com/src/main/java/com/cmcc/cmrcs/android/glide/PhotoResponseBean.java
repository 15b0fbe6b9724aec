package com.cmcc.cmrcs.android.glide;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * A presence status icon as the profile server sends it (OMA pres-content): the image's MIME type,
 * its encoding and the Base64 data.
 */
@XStreamAlias("content")
public class PhotoResponseBean {

    /**
     * XStream fills these from the XML by field name, so keep the names as they are.
     */
    private String mime_type;
    private String encoding;
    private String description;
    private String data;

    public String getData() {
        // The Base64 text as received, not decoded here.
        return data;
    }
}
