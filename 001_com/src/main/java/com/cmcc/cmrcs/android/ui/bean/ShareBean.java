/*
 * Carries the title, description, link, image and author of an item to share. It can be filled by
 * its constructor or its public fields and cleared by resetParam for reuse.
 */
package com.cmcc.cmrcs.android.ui.bean;

public class ShareBean {
    public String title;
    public String description;
    public String url;
    public String imageUrl;
    public String author;

    public ShareBean() {
    }

    public ShareBean(String title, String description, String url, String imageUrl, String author) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.author = author;
    }

    @Override
    public String toString() {
        // The author field is left out of this text.
        return "ShareBean{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    /**
     * 把参数设为null
     */
    public void resetParam() {
        // All five fields are cleared, author included, so nothing from an earlier share is
        // carried over.
        this.title = null;
        this.description = null;
        this.url = null;
        this.imageUrl = null;
        this.author = null;
    }

}
