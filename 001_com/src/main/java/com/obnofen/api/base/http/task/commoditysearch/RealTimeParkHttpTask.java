/*
 * Searches real-time parking data. The base class supplies the paging and POI filter parameters
 * and this class adds its data type. Each element of the reply's array becomes a RealTimePark in a
 * RealTimeParkResult.
 */
package com.obnofen.api.base.http.task.commoditysearch;

import android.content.Context;

import com.obnofen.api.base.util.CommodityParserHelper;
import com.obnofen.api.base.util.SDKLogger;
import com.obnofen.api.services.commoditysearch.CommoditySearchOption;
import com.obnofen.api.services.commoditysearch.RealTimeParkResult;
import com.obnofen.api.services.commoditysearch.model.RealTimePark;
import com.obnofen.api.services.model.SearchStatus;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时停车-查询
 */
public class RealTimeParkHttpTask extends CommoditySearchHttpTask<RealTimeParkResult> {
	public RealTimeParkHttpTask(Context context,CommoditySearchOption commoditySearchOption) {
		super(context,commoditySearchOption);
	}
	
	@Override
	protected RealTimeParkResult processJsonResult(
			JSONObject jsonObject, SearchStatus searchStatus) {
		RealTimeParkResult realTimeParkResult=new RealTimeParkResult();
		try{
			// If the key is absent, realTime is never assigned; an empty array gives a zero-length
			// array.
			if(null != jsonObject && jsonObject.has("newdataserach")){
				JSONArray jsonArray = jsonObject.getJSONArray("newdataserach");
				int size = jsonArray.length();
				RealTimePark[] realTimes = new RealTimePark[size];
				for(int i=0;i<size;i++){
					realTimes[i]=CommodityParserHelper.jsonParseToRealTime(jsonArray.getJSONObject(i)) ;
				}
				// Assigned only after the whole loop succeeds. A JSONException on any element is
				// only logged, so the result comes back without the field and searchStatus is
				// never touched here.
				realTimeParkResult.realTime=realTimes;
			}
		}catch (JSONException e) {
			SDKLogger.d("RealTimeParkHttpTask", e.toString());
		}
		return realTimeParkResult;
	}

	@Override
	public void onPrepareParams(Map<String, String> params) {
		super.onPrepareParams(params);
		// Runs after super so the shared parameters are already in the map.
		params.put("data_type", "commodity_sstc");
	}
}
