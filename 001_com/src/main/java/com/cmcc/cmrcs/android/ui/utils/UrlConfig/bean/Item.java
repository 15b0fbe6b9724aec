/*
 * Holder for an open flag string and a URL, both printed by toString.
 */
package com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean;

public class Item {
    public String isopen;
    public String url;

    @Override
    public String toString() {
        return super.toString()+"{isopen: "+isopen+", url: "+url+"}";
    }
}
