/*
 * Carries one point-of-interest list entry: title and secondary address text, coordinates, and a
 * type that tells a normal entry from a footer row.
 */
package com.galratec.module_message.ui.data;

/**
 * poi点数据实体类
 */
public class PoiListBeanData {

    public static final int TYPE_NORMAL_POI_DATA = 0;
    public static final int TYPE_FOOTER_VIEW_DATA = 1;

    public int type;
    public String mTitleAddress;
    public String mDetailAddress;//二级地址
    public double mLatitude;
    public double mLongtitude;

    /**
     * New entries start as normal points; a footer row must set type to the footer constant
     * afterwards.
     */
    public PoiListBeanData(){
        type = TYPE_NORMAL_POI_DATA;
    }


}
