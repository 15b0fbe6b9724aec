package cn.com.fennetec.shop.bean;

import java.io.Serializable;

/** One emoticon of a pack's details: its thumbnail, its preview picture (thumb1) and its text. */
public class MaterialsBean implements Serializable {
    /**
     * Must stay Serializable, since ExpressionInfoBean serializes its materials list of these.
     */
    private String thumb;
    private String thumb1;
    private String content;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb1() {
        return thumb1;
    }

    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
