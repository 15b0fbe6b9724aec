/*
 * Holder for one copywriter string, which toString appends after Object's default text.
 */
package com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean;

public class ItemDayPoint {
    public String copywriter;

    @Override
    public String toString() {
        return super.toString()+"{copywriter: "+copywriter+"}";
    }
}
