package com.ixvono.common.profilejar.model;

/**
 * A profile picture: its bytes and the server's entity tag for it.
 */
public class AvatarModel {

    private byte[] data;
    /**
     * The entity tag the server gave with these bytes, which tells one version of the picture from
     * another.
     */
    private String eTag;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }
}
