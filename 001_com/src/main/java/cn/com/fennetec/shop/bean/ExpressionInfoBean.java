package cn.com.fennetec.shop.bean;

import java.io.Serializable;
import java.util.List;

/** An emoticon pack as the shop's lists, banners and pack details give it (Gson, by field name); install and sdPath are set locally for packs on the phone. */
public class ExpressionInfoBean implements Serializable {
    /**
     * Field names are the JSON keys, so renaming a field leaves it at its default with no error.
     */
    private String idname;
    private String title;
    private String subtitle;
    private String thumb;
    private String thumb1;
    private String icon;
    private String bannerurl;
    private String url;
    /**
     * A missing number stays 0 and a missing flag false, so 0 also stands for "not given".
     */
    private int linktype;
    private int price;
    private int pricingid;
    private int cornerid;
    private int bundletype;
    private long size;
    /**
     * The underscore follows the JSON key, hence the getter's name.
     */
    private int download_times;
    private boolean online;
    private int resultCode;
    /**
     * Null, not empty, when the answer carries no materials. When this bean is serialized the list
     * must be a Serializable list; the ArrayList that Gson builds is one.
     */
    private List<MaterialsBean> materials;
    /**
     * Gson would also fill install and sdPath if an answer carried those keys.
     */
    private boolean install;
    private String sdPath;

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBannerurl() {
        return bannerurl;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLinktype() {
        return linktype;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPricingid() {
        return pricingid;
    }

    public void setPricingid(int pricingid) {
        this.pricingid = pricingid;
    }

    public int getCornerid() {
        return cornerid;
    }

    public void setCornerid(int cornerid) {
        this.cornerid = cornerid;
    }

    public int getBundletype() {
        return bundletype;
    }

    public void setBundletype(int bundletype) {
        this.bundletype = bundletype;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDownload_times() {
        return download_times;
    }

    public void setDownload_times(int download_times) {
        this.download_times = download_times;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsBean> materials) {
        this.materials = materials;
    }

    public boolean isInstall() {
        return install;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }

    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }
}
