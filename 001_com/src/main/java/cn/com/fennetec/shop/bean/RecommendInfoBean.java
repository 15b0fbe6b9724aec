package cn.com.fennetec.shop.bean;

import java.io.Serializable;

/** A pack recommended beside another (pack_recommend.action). */
public class RecommendInfoBean implements Serializable {
    /**
     * Only enough to show the pack: its idname, title and thumbnail.
     */
    private String idname;
    private String title;
    private String thumb;

    public String getIdname() {
        return idname;
    }

    public void setIdname(String idname) {
        this.idname = idname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
