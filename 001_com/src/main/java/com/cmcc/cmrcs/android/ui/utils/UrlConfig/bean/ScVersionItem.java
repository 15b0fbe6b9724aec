/*
 * Holder for an open flag, a URL and a share title; toString adds all three after Object's default
 * text.
 */
package com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean;

public class ScVersionItem {
    public String isopen;
    public String url;
    public String shareTitle;

    @Override
    public String toString() {
        return super.toString()+"{isopen: "+isopen+", url: "+url+", shareTitle:"+shareTitle+"}";
    }
}
