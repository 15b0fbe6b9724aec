/*
 * Searches group-buying vouchers. The base class supplies the paging and POI filter parameters and
 * this class adds its data type. Each entry of the reply's array becomes a GroudBuy in a
 * GroupBuyingResult.
 */
package com.obnofen.api.base.http.task.commoditysearch;

import android.content.Context;

import com.obnofen.api.base.util.CommodityParserHelper;
import com.obnofen.api.base.util.SDKLogger;
import com.obnofen.api.services.commoditysearch.CommoditySearchOption;
import com.obnofen.api.services.commoditysearch.GroupBuyingResult;
import com.obnofen.api.services.commoditysearch.model.GroudBuy;
import com.obnofen.api.services.model.SearchStatus;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询团购券信息
 */
public class GroupBuyingResultHttpTask extends CommoditySearchHttpTask<GroupBuyingResult> {
	public GroupBuyingResultHttpTask(Context context,CommoditySearchOption mOption) {
		super(context,mOption);
	}
	
	@Override
	protected GroupBuyingResult processJsonResult(JSONObject jsonObject,SearchStatus searchStatus) {
		GroupBuyingResult result=new GroupBuyingResult();
		try{
			// If the array is missing, groudBuys is never assigned; an empty array gives a
			// zero-length array.
			if(jsonObject!=null&&jsonObject.has("newdataserach")){
				JSONArray jsonArray = jsonObject.getJSONArray("newdataserach");
				if(jsonArray !=null){
					int size=jsonArray.length();
					GroudBuy[] groudBuys = new GroudBuy[size];
					for(int i=0;i<size;i++){
						groudBuys[i]= CommodityParserHelper.jsonParseToGroudBuy(jsonArray.getJSONObject(i));
					}
					// Set only once every element has parsed. A JSONException midway is only
					// logged, so the caller gets a result without this field and searchStatus is
					// not changed.
					result.groudBuys=groudBuys;
				}
			}
		}catch (JSONException e) {
			SDKLogger.d("GroupBuyingResultHttpTask", e.toString());
		}
		return result;
	}

	@Override
	public void onPrepareParams(Map<String, String> params) {
		super.onPrepareParams(params);
		// Added after the base parameters and selects the voucher data set.
		params.put("data_type", "commodity_tuangou");
	}
}
