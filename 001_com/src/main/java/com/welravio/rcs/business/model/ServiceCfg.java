package com.welravio.rcs.business.model;

/**
 * One service of the user's service settings on the XCAP server (e.g. the 139 mailbox): its index,
 * name, id and on/off flag, as the {@code <service index="…">} element holds them.
 */
public class ServiceCfg {
    /**
     * All four are kept as text, as the element gives them. The flag is a string, not a boolean,
     * so it is compared as text.
     */
    private String index;
    private String name;
    private String id;
    private String flag;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
