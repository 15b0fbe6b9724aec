/*
 * Searches car wash tickets. The base class supplies the paging and POI filter parameters and this
 * class adds its data type. Each entry of the reply's array becomes a CarWashTicket in a
 * CarWashTicketResult.
 */
package com.obnofen.api.base.http.task.commoditysearch;

import android.content.Context;

import com.obnofen.api.base.util.CommodityParserHelper;
import com.obnofen.api.base.util.SDKLogger;
import com.obnofen.api.services.commoditysearch.CarWashTicketResult;
import com.obnofen.api.services.commoditysearch.CommoditySearchOption;
import com.obnofen.api.services.commoditysearch.model.CarWashTicket;
import com.obnofen.api.services.model.SearchStatus;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车券-查询
 */
public class CarWashTicketHttpTask extends CommoditySearchHttpTask<CarWashTicketResult> {
	public CarWashTicketHttpTask(Context context,CommoditySearchOption commoditySearchOption) {
		super(context,commoditySearchOption);
	}

	@Override
	protected CarWashTicketResult processJsonResult(JSONObject jsonObject, SearchStatus searchStatus) {
		CarWashTicketResult carWashTicketResult=new CarWashTicketResult();
		try{
			// If the array is missing, newDataSearchs is never assigned; an empty array gives a
			// zero-length array.
			if(null != jsonObject && jsonObject.has("newdataserach")){
				JSONArray jsonArray = jsonObject.getJSONArray("newdataserach");
				CarWashTicket[] arr=new CarWashTicket[jsonArray.length()];
				for(int i=0;i<jsonArray.length();i++){
					arr[i]=CommodityParserHelper.jsonParseToNewData(jsonArray.getJSONObject(i));
				}
				// Assigned only after every element parses. A JSONException partway through is
				// only logged, so the result comes back without the field set and searchStatus
				// untouched.
				carWashTicketResult.newDataSearchs=arr;
			}
		}catch (JSONException e) {
			SDKLogger.d("CarWashTicketHttpTask", e.toString());
		}
		return carWashTicketResult;
	}

	@Override
	public void onPrepareParams(Map<String, String> params) {
		super.onPrepareParams(params);
		// Runs after super, so this key sits beside the shared paging and POI parameters.
		params.put("data_type", "commodity_xichequan");
	}
}
