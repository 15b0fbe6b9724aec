/*
 * Four mark operations over BaseController: add a mark, cancel a mark, query one number, and
 * batch-query a list. Each public method stores its inputs and a type code in fields, then runs
 * makeRequest and post synchronously on the calling thread. makeRequestData and parseResponseData
 * switch on that type to build the matching data and to pick what to parse. Inputs, type and
 * results are all instance fields, so each call overwrites what the previous one left.
 */
package com.zentezo.strangecallssdk.controller;

import android.content.Context;

import com.zentezo.strangecallssdk.bean.MarkNumber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkNumberController extends BaseController {
	
	private List<String> numbers;
	private List<MarkNumber> markNumbers;
	/**
	 * Neither result is reset when a call starts, so a successful query whose response lacks
	 * markObj returns whatever an earlier query on this instance stored.
	 */
	private MarkNumber markNumber;
	
	private String phone = "";
	private String mark = "";
	private String searchType = "";
	private String source = "";
	/**
	 * Must be set before makeRequest, since both overridden hooks branch on it.
	 */
	private int type;
	
	public static final int ADD_MARK_TYPE = 0;
	public static final int CANCEL_MAEK_TYPE = 1;
	public static final int QUERY_LIST_MARK_TYPE = 2;
	public static final int QUERY_MARK_TYPE = 3;
	
	public static final int HAVE_CACHE = 1;
	public static final int NO_CACHE = 0;

	public MarkNumberController(Context context) {
		super(context);
	}
	
	/**
	 * phone and mark go into the data block and phoneNum into the client block; the method returns
	 * true only when a response was parsed and respCode is "0".
	 */
	public boolean markNumber(String phone, String mark, String phoneNum) {
		
		type = ADD_MARK_TYPE;
		this.phone = phone;
		this.mark = mark;
		this.phoneNum = phoneNum;
		
		makeRequest();
		post("/command/sdk/updateNumberMark");

		if(response == null || !isSuccess()) {
			return false;
		} else {
			return true;
		}	
	}
	
	/**
	 * phoneNum is not set here, so the client block carries whatever an earlier call on this
	 * instance left, or the empty default.
	 */
	public boolean cancelMark(String phone) {
		
		type = CANCEL_MAEK_TYPE;
		this.phone = phone;
		makeRequest();
		post("/command/sdk/cancelNumberMark");

		if(response == null || !isSuccess()) {
			return false;
		} else {
			return true;
		}	
	}
	
	/**
	 * searchType is sent as its decimal string, for example 2 becomes "2"; the method returns null
	 * on any failure.
	 */
	public MarkNumber queryNetMark(String phone, String phoneNum, int searchType, String source) {
		
		type = QUERY_MARK_TYPE;
		this.phone = phone;
		this.searchType = String.valueOf(searchType);
		this.source = source;
		this.phoneNum = phoneNum;
		
		makeRequest();
		post("/query/sdk/getNumberMark");

		if(response == null || !isSuccess()) {
			return null;
		} else {
			return markNumber;
		}	
	}
	
	/**
	 * Returns null on failure; on success it returns an empty list when markList is missing or
	 * empty, and skips entries that getJSONObject rejects.
	 */
	public List<MarkNumber> queryBatchNetMark(List<String> numbers) {
		
		type = QUERY_LIST_MARK_TYPE;
		this.numbers = numbers;
		makeRequest();
		post("/batch-query/sdk/batchGetNumberMark");

		if(response == null || !isSuccess()) {
			return null;
		} else {
			return markNumbers;
		}	
	}

	@Override
	public JSONObject makeRequestData() {
		JSONObject data = new JSONObject();
		// An unknown type still returns an empty, non-null object, so the request carries an empty
		// "data".
		switch(type) {
		case ADD_MARK_TYPE:
			 getAddData(data);
			 break;
		case CANCEL_MAEK_TYPE:
			 getCancelData(data);
			 break;
		case QUERY_LIST_MARK_TYPE:
			 getQueryListData(data);
			 break;
		case QUERY_MARK_TYPE:
			 getQueryData(data);
			 break;
		
		}
		return data;
	}

	/**
	 * Add and cancel calls parse no data; their result depends only on the head.
	 */
	@Override
	public void parseResponseData(JSONObject response) {
		if (response != null) {
			if(type == QUERY_MARK_TYPE) {
				JSONObject json = response.optJSONObject("markObj");
				if (json != null) {
					markNumber = new MarkNumber();
					parseMarkNumber(markNumber, json);
				}
			} else if(type == QUERY_LIST_MARK_TYPE) {
				markNumbers = new ArrayList<MarkNumber>();
				JSONArray jsonArray = response.optJSONArray("markList");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						MarkNumber number = new MarkNumber();
						try {
							parseMarkNumber(number, jsonArray.getJSONObject(i));
							markNumbers.add(number);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Absent string keys become "" through optString, and the aim fields stay null when "aim" is
	 * missing.
	 */
	private void parseMarkNumber(MarkNumber number, JSONObject json) {
		if (number != null) {
			number.number = json.optString("phone");
			number.markContent = json.optString("mark");
			number.markSource = json.optString("source");
			number.markTotal = json.optInt("markNum");
			number.slogan = json.optString("slogan");
			number.logo = json.optString("slogan");
			JSONObject aim = json.optJSONObject("aim");
			if (aim != null) {
				number.aimPhone = aim.optString("phone");
				number.aimToPhone = aim.optString("toPhone");
				number.aimType = aim.optString("type");
				number.aimContent = aim.optString("content");
			}
		}
	}
	
	private void getAddData(JSONObject data) {
		try {
			data.put("phone", phone);
			data.put("mark", mark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void getCancelData(JSONObject data) {
		try {
			data.put("phone", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void getQueryData(JSONObject data) {
		try {
			data.put("phone", phone);
			data.put("searchType", searchType);
			data.put("source", source);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void getQueryListData(JSONObject data) {
		try {
			// The list is sent as the "phoneList" array in list order.
			JSONArray array = new JSONArray(numbers); 
			data.put("phoneList", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
