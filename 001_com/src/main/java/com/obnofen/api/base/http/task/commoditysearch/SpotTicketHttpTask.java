/*
 * Searches scenic-spot tickets. The base class supplies the paging and POI filter parameters and
 * this class adds its data type. Each entry of the reply's array becomes a SpotTicket in a
 * SpotTicketResult.
 */
package com.obnofen.api.base.http.task.commoditysearch;

import android.content.Context;

import com.obnofen.api.base.util.CommodityParserHelper;
import com.obnofen.api.base.util.SDKLogger;
import com.obnofen.api.services.commoditysearch.CommoditySearchOption;
import com.obnofen.api.services.commoditysearch.SpotTicketResult;
import com.obnofen.api.services.commoditysearch.model.SpotTicket;
import com.obnofen.api.services.model.SearchStatus;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景点门票
 */
public class SpotTicketHttpTask extends CommoditySearchHttpTask<SpotTicketResult> {
	public SpotTicketHttpTask(Context context,CommoditySearchOption mOption) {
		super(context,mOption);
	}
	
	@Override
	protected SpotTicketResult processJsonResult(JSONObject jsonObject,SearchStatus searchStatus) {
		SpotTicketResult spotResult=new SpotTicketResult();
		try{
			// If the array is missing, spotNewDataSearch is never assigned; an empty array gives a
			// zero-length array.
			if(jsonObject!=null&&jsonObject.has("newdataserach")){
				JSONArray jsonArray = jsonObject.getJSONArray("newdataserach");
				if(jsonArray !=null){
					int size=jsonArray.length();
					SpotTicket[] spotTickets = new SpotTicket[size];
					for(int i=0;i<size;i++){
						spotTickets[i]= CommodityParserHelper.jsonParseToSpot(jsonArray.getJSONObject(i));
					}
					// Set only after every element parses. A JSONException partway through is only
					// logged, leaving the field unassigned and searchStatus unchanged.
					spotResult.spotNewDataSearch=spotTickets;
				}
			}
		}catch (JSONException e) {
			SDKLogger.d("SpotTicket", e.toString());
		}
		return spotResult;
	}

	@Override
	public void onPrepareParams(Map<String, String> params) {
		super.onPrepareParams(params);
		// Added after the base parameters and selects the spot ticket data set.
		params.put("data_type", "commodity_jdmp");
	}
}
