/*
 * Shared base for the commodity search tasks. It keeps the search option and fills the paging, POI
 * and format parameters, which each subclass extends with its own data_type. Every subclass goes
 * to one fixed endpoint and only has to parse the reply.
 */
package com.obnofen.api.base.http.task.commoditysearch;

import android.content.Context;

import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.services.commoditysearch.CommoditySearchOption;

import java.util.Map;

/**
 * 动态数据-查询的基类
 */
public abstract class CommoditySearchHttpTask<TResult> extends JsonHttpTask<TResult> {
    /**
     * Must be non-null before onPrepareParams runs, because that method reads it.
     */
    private CommoditySearchOption mOption = null;
	
	public CommoditySearchHttpTask(Context context,CommoditySearchOption commoditySearchOption) {
		super(context);
		this.mOption = commoditySearchOption;
	}
	
	@Override
	public void onPrepareRequestHeader(Map<String, String> headers)
	{
		//此处留空。
	}
	
	@Override
	public void onPrepareParams(Map<String, String> params) {
		super.onPrepareParams(params);
		params.put("query_type", "TQUERY");
		params.put("page_num", String.valueOf(mOption.getPageNumber()));
		params.put("page", String.valueOf(mOption.getPageIndex()));
		// The POI id is sent with a prefix, e.g. id 123 becomes "POI_ID:123".
		params.put("custom", "POI_ID:"+mOption.getPoiId());
		params.put("protocol", "json");
		params.put("custom_and", "true");
		params.put("encoding", "utf8");
	}

	@Override
	public String getUrl() {
		return "http://maps.example:8101/SearchWebProject/PoiSearch";
	}
}
