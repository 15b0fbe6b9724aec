package com.zentezo.strangecallssdk.bean;
import java.util.ArrayList;
/** A useful-number (yellow page) entry of the lookup server: its page, catalogues, name, numbers, pictures, addresses and link. */
public class UsefulNumberBean {
    private String pageId;
    /**
     * The array is kept as given, not copied; later changes by the caller show here.
     */
    private String[] catalogIds;
    private String name;
    /**
     * Null until setPhones; the list is kept as given, not copied.
     */
    private ArrayList<PhonesBean> phones;
    private String logo;
    private String banner;
    private String address;
    private String website;
    private String weibo;
    private String type;
    private String path;
    private String data;
    private String dataFrom;
    /**
     * Distance is kept as text; no unit or number format is checked.
     */
    private String distance;
    private String telephone;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setCatalogIds(String[] catalogIds) {
        this.catalogIds = catalogIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhones(ArrayList<PhonesBean> phones) {
        this.phones = phones;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * The only getter: every other field is write-only from this class.
     */
    public String getName() {
        return name;
    }
}
