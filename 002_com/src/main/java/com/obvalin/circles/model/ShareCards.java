/*
 * Holds one shared card's fields for storage: ORMLite maps each public field marked @DatabaseField
 * to a column of the same name, and toString prints them all.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

public class ShareCards extends BaseModel {
    private static final long serialVersionUID = 1L;

    @DatabaseField
    public int type;

    @DatabaseField
    public String author;
    @DatabaseField
    public String title;
    @DatabaseField
    public String content;
    @DatabaseField
    public int sourceid;
    @DatabaseField
    public String source;
    @DatabaseField
    public String thumburi;
    @DatabaseField
    public String uri;
    @DatabaseField
    public long id;
    @DatabaseField
    public int attachmenttype;
    @DatabaseField
    public long broadid;

    @Override
    public String toString() {
        // Prints every mapped field in declaration order; the attachmenttype value appears under
        // the label "attachment".
        return "ShareCards [type=" + type + ", author=" + author + ", title=" + title + ", content=" + content
                + ", sourceid=" + sourceid + ", source=" + source + ", thumburi=" + thumburi + ", uri=" + uri + ", id="
                + id + ", attachment=" + attachmenttype + ", broadid=" + broadid
                + "]";
    }

}
