/*
 * Lists the result filters that can be added to a non-id search. Each constant maps to a fixed
 * filter string, which getCustomValue returns.
 */
package com.obnofen.api.services.poisearch.model;

/**
 * 结果筛选条件
 */
public enum PoiCustom {
    CAR_WASH("ATTEND:1"),//洗车
    HOTEL("RESERVATION:1"),//酒店
    SCENERY("EX002:1"),//景点
    PARKING("EX003:1"),//停车场
    VIEWGUIDE("EX008:1"),//有导览
    /**
     * The only constant whose value is a range expression rather than ending in ":1".
     */
    ROADVIDEO("EX039:(0)~(3)"),//路口视频
    SCENIC_HOT_SCENIC("EX040:1"),//周边好风景
    GROUP_PURCHASE("EX036:1");//周边群购

    private String mCustom = "";

    PoiCustom(String custom) {
        mCustom = custom;
    }

    public String getCustomValue() {
        return mCustom;
    }
}
