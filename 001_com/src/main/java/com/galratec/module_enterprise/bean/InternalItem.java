/*
 * Item implementation built from an int icon, a name, a url and an appId, all set once by the
 * constructor and never changed.
 */
package com.galratec.module_enterprise.bean;

import com.galratec.module_enterprise.ui.interfaces.Item;

public class InternalItem implements Item {
    private int icon;
    private String appName, url,appId;

    public InternalItem(int icon, String appName, String url,String appId) {
        this.icon = icon;
        this.appName = appName;
        this.url = url;
        this.appId=appId;
    }

    @Override
    public int icon() {
        return icon;
    }

    @Override
    public String appName() {
        return appName;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String appId() {
        return appId;
    }

    @Override
    public String appType() {
        // Always null, as is authType below, so any code reading these through the Item interface
        // must allow for null.
        return null;
    }

    @Override
    public String authType() {
        return null;
    }
}
