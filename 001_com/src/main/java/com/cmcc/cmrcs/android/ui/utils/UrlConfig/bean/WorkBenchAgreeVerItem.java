/*
 * Holder for an open flag, a URL and share title and content; toString leaves out shareContent.
 */
package com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean;

public class WorkBenchAgreeVerItem {
    public String isopen;
    public String url;
    public String shareTitle;
    public String shareContent;

    @Override
    public String toString() {
        return super.toString()+"{isopen: "+isopen+", url: "+url+", shareTitle:"+shareTitle+"}";
    }
}
