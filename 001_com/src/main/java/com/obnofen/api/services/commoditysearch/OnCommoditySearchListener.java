package com.obnofen.api.services.commoditysearch;

import com.obnofen.api.services.model.SearchStatus;

/**
 * 各个商品查询的回调接口
 */

public interface OnCommoditySearchListener {

    /**
     * 查询开始呼叫
     */
    void onCarWashTicketSearchStart();

    /**
     * 查询成功或者失败所调用的方法。两种情况下result都可能为NULL，需要对result进行判空。
     *
     * @param searchStatus       查询状态
     * @param carWashTicketResult 查询结果
     * @param option             查询参数
     */
    void onCarWashTicketSearched(SearchStatus searchStatus, CarWashTicketResult carWashTicketResult, CommoditySearchOption option);

    /**
     * 查询开始呼叫
     */
    void onSpotTicketSearchStart();

    /**
     * 查询成功或者失败所调用的方法。两种情况下spotTicketResult都可能为NULL，需要对spotTicketResult进行判空。
     *
     * @param searchStatus    查询状态
     * @param spotTicketResult 查询结果
     * @param option          查询参数
     */
    void onSpotTicketSearched(SearchStatus searchStatus, SpotTicketResult spotTicketResult, CommoditySearchOption option);

    /**
     * 查询开始呼叫
     */
    void onGroupBuyingSearchStart();

    /**
     * 查询成功或者失败所调用的方法。两种情况下groupBuyingResult都可能为NULL，需要对groupBuyingResult进行判空。
     *
     * @param searchStatus      查询状态
     * @param groupBuyingResult 查询结果
     * @param option            查询参数
     */
    void onGroupBuyingSearched(SearchStatus searchStatus, GroupBuyingResult groupBuyingResult, CommoditySearchOption option);
}
