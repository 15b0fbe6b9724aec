package cn.com.fennetec.shop.bean;

import java.io.Serializable;

/** A pack that the user bought or downloaded (history.action). */
public class ExpressionBuyRecordBean implements Serializable {
    /**
     * The pack's key, the same idname that ExpressionInfoBean carries.
     */
    private String idname;
    private String title;
    private String thumb;
    /**
     * optime and permission stay as the text given; nothing here parses them.
     */
    private String optime;
    private String permission;
    /**
     * 0 until set.
     */
    private int bundletype;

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

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public int getBundletype() {
        return bundletype;
    }

    public void setBundletype(int bundletype) {
        this.bundletype = bundletype;
    }
}
