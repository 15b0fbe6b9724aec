/*
 * Turns geocoding and reverse-geocoding JSON objects into Geocode and RegeoCode models. Each field
 * is copied only when its key is present, so absent keys leave the model's defaults. Coordinate
 * strings in "longitude,latitude" form go through getLat, which both parsers share.
 * parseGeoErrorCodeToInt maps a service error code to an internal int, and parseErrorCodeToMsg
 * maps that int to message text, so the two switch tables must list the same codes. All methods
 * are static and keep no state.
 */
package com.obnofen.api.base.util;

import com.obnofen.api.services.geocoder.model.AddressComponent;
import com.obnofen.api.services.geocoder.model.Bus;
import com.obnofen.api.services.geocoder.model.Geocode;
import com.obnofen.api.services.geocoder.model.RegeoCode;
import com.obnofen.api.services.geocoder.model.Road;
import com.obnofen.api.services.geocoder.model.RoadInter;
import com.obnofen.api.services.geocoder.model.StreetNumber;
import com.obnofen.api.services.model.LatLon;
import com.obnofen.api.services.poisearch.model.Poi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeocodeParserHelper {


	// 地理编码查询
	public static Geocode JsonParseToGeoResult(JSONObject jsonpoi) {
		// Stays null when the input is null, so callers get null rather than an empty Geocode.
		Geocode geocodeQuery = null;
		if (jsonpoi !=null ) {
			geocodeQuery  = new Geocode();
			if(jsonpoi.has("province")) {
				geocodeQuery.province = jsonpoi.optString("province");
			}
			if(jsonpoi.has("adcode")) {
				geocodeQuery.adcode = jsonpoi.optString("adcode");
			}
			if(jsonpoi.has("city")) {
				geocodeQuery.city = jsonpoi.optString("city");
			}
			if(jsonpoi.has("confidence")) {
				geocodeQuery.confidence = jsonpoi.optString("confidence");
			}
			if(jsonpoi.has("district")) {
				geocodeQuery.district = jsonpoi.optString("district");
			}
			if(jsonpoi.has("location")) {
				// getLat yields null for an empty or malformed string, so location can be null
				// even when the key is present.
				LatLon latLon = getLat(jsonpoi.optString("location"));
				geocodeQuery.location = latLon;
			}
			if(jsonpoi.has("district_location")) {
				LatLon latLon = getLat(jsonpoi.optString("district_location"));
				geocodeQuery.districtLocation = latLon;
			}
			if(jsonpoi.has("number")) {
				geocodeQuery.number = jsonpoi.optString("number");
			}
			if(jsonpoi.has("street")) {
				geocodeQuery.street = jsonpoi.optString("street");
			}
		}
		return geocodeQuery;
	}


	// 逆地理编码查询
	public static RegeoCode JsonParseToReGeoResult(JSONObject jsonpoi) {
		RegeoCode regeocodeQuery  = null;
		List<RoadInter> roadinterslist = null;
		List<Road> roadslist = null;
		List<Bus> buseslist = null;
		List<Poi> poislist = null;
		if (jsonpoi != null) {
			regeocodeQuery = new RegeoCode();
			// One try covers every section. A JSONException anywhere is logged, and the partly
			// filled RegeoCode is still returned, keeping the sections parsed before the failure
			// and leaving the rest unset.
			try {
				// optInt gives 0 when the key is missing or not numeric.
				regeocodeQuery.poiCount = jsonpoi.optInt("poi_count");
				regeocodeQuery.poiPageCount = jsonpoi.optInt("poi_page_count");
				regeocodeQuery.formattedAddress = jsonpoi.optString("formatted_address");

				if (jsonpoi.has("addressComponent")) {
					// The nested object is read as text and parsed again. The "null" check skips a
					// value that prints as null, and text that is not valid JSON throws into the
					// catch below.
					String addressComponent = jsonpoi.optString("addressComponent");
					if (!"null".equals(addressComponent)) {
						AddressComponent addressComponentobj = new  AddressComponent();
						JSONObject jsonaddressComponent =null;
						jsonaddressComponent = new JSONObject(addressComponent);
						if(jsonaddressComponent.has("adcode")) {
							addressComponentobj.adCode = jsonaddressComponent.optString("adcode");
						}
						if(jsonaddressComponent.has("city")) {
							addressComponentobj.city = jsonaddressComponent.optString("city");
						}
						if(jsonaddressComponent.has("citycode")) {
							addressComponentobj.cityCode = jsonaddressComponent.optString("citycode");
						}
						if(jsonaddressComponent.has("district")) {
							addressComponentobj.district = jsonaddressComponent.optString("district");
						}
						if(jsonaddressComponent.has("province")) {
							addressComponentobj.province = jsonaddressComponent.optString("province");
						}
						if(jsonaddressComponent.has("streetNumber")) {
							String streetNumber = jsonaddressComponent.optString("streetNumber");
							if (!"null".equals(streetNumber)) {
								// Parsed the same way as the address component, so invalid text
								// here also ends in the outer catch and leaves addressComponent
								// unset.
								JSONObject jsonstreetNumber = new JSONObject(streetNumber);
								StreetNumber streetNumberobj = new StreetNumber();
								if(jsonstreetNumber.has("direction")) {
									streetNumberobj.direction = jsonstreetNumber.optString("direction");
								}
								
								if(jsonstreetNumber.has("distance")) {
									// optDouble gives NaN when the value is missing or not
									// numeric, and the float cast keeps NaN.
									streetNumberobj.distance = (float) jsonstreetNumber.optDouble("distance");
								}
								
								if(jsonstreetNumber.has("location")) {
									LatLon loction = getLat(jsonstreetNumber.optString("location"));
									streetNumberobj.location = loction;
								}
								
								if(jsonstreetNumber.has("number")) {
									streetNumberobj.number = jsonstreetNumber.optString("number");
								}
								
								if(jsonstreetNumber.has("street")) {
									streetNumberobj.street = jsonstreetNumber.optString("street");
								}
								addressComponentobj.streetNumber = streetNumberobj;
							}

						}
						if(jsonaddressComponent.has("district_location")) {
							LatLon loction = getLat(jsonaddressComponent.optString("district_location"));
							addressComponentobj.districtLocation = loction;
						}
						// Assigned only after all of its parts are filled, so a failure inside
						// this block leaves addressComponent null.
						regeocodeQuery.addressComponent = addressComponentobj;
					}
				}
				
				if (jsonpoi.has("roadinters")) {
					JSONArray jsonroadinters = jsonpoi.optJSONArray("roadinters");
					// A new list is made whenever the key exists, so an empty JSON array yields an
					// empty list rather than null.
					roadinterslist = new ArrayList<RoadInter>();
					for (int i = 0; i < jsonroadinters.length(); i++) {
						JSONObject objallpoi = jsonroadinters .optJSONObject(i);
						// Entries that are not JSON objects are skipped, so this list can be
						// shorter than the array.
						if (objallpoi != null) {
							RoadInter   roadinters = new RoadInter();
							if(objallpoi.has("direction")) {
								roadinters.direction = objallpoi.optString("direction");
							}
							
							if(objallpoi.has("distance")) {
								roadinters.distance = (float) objallpoi.optDouble("distance");
								
							}
							
							if(objallpoi.has("first_id")) {
								roadinters.firstId = objallpoi.optString("first_id");
							}
							
							if(objallpoi.has("second_id")) {
								roadinters.secondId = objallpoi.optString("second_id");
							}
							
							if(objallpoi.has("name")) {
								roadinters.name = objallpoi.optString("name");
							}
							
							if(objallpoi.has("location")) {
								LatLon loction = getLat(objallpoi.optString("location"));
								roadinters.location = loction;
							}
							roadinterslist.add(roadinters);
						}
					}
					regeocodeQuery.roadInters = roadinterslist;
				}
				
				if (jsonpoi.has("roads")) {
					JSONArray jsonroads = jsonpoi.optJSONArray("roads");
					roadslist = new ArrayList<Road>();
					for (int i = 0; i < jsonroads.length(); i++) {			
						JSONObject objallpoi = jsonroads.optJSONObject(i);		
						Road   roads = new Road();
						if(objallpoi.has("direction")) {
							roads.direction = objallpoi.optString("direction");
						}
						
						if(objallpoi.has("distance")) {
							roads.distance = (float) objallpoi.optDouble("distance");
						}
						
						if(objallpoi.has("id")) {
							roads.id = objallpoi.optString("id");
						}
						
						if(objallpoi.has("level")) {
							roads.level = objallpoi.optString("level");
						}
						
						if(objallpoi.has("name")) {
							roads.name = objallpoi.optString("name");
						}
						
						if(objallpoi.has("width")) {
							roads.width = objallpoi.optString("width");
						}
						roadslist.add(roads);
					}
					regeocodeQuery.roads = roadslist;
				}

				if (jsonpoi.has("buses")) {
					JSONArray jsonbuses = jsonpoi.optJSONArray("buses");
					buseslist = new ArrayList<Bus>();
					for (int i = 0; i < jsonbuses.length(); i++) {
						JSONObject objallpoi = jsonbuses.optJSONObject(i);
						Bus buses = new Bus();
						if(objallpoi.has("direction")) {
							buses.direction = objallpoi.optString("direction");
							
						}
						if(objallpoi.has("distance")) {
							buses.distance = (float) objallpoi.optDouble("distance");
						}
						
						if(objallpoi.has("id")) {
							buses.id = objallpoi.optString("id");
						}
						
						if(objallpoi.has("line")) {
							buses.line = objallpoi.optString("line");
						}
						
						if(objallpoi.has("name")) {
							buses.name = objallpoi.optString("name");
						}
						
						if(objallpoi.has("location")) {
							// Bus location stays the raw string and is not passed through getLat
							// like the other locations.
							buses.location = objallpoi.optString("location");
						}
						buseslist.add(buses);
					}
					regeocodeQuery.buses = buseslist;
				}
				
				if (jsonpoi.has("pois")) {
					JSONArray jsonpois = jsonpoi.optJSONArray("pois");
					poislist = new ArrayList<Poi>();
					for (int i = 0; i < jsonpois.length(); i++) {			
						JSONObject objallpoi = jsonpois.optJSONObject(i);						
						Poi poi = new Poi();						
						if(objallpoi.has("id")){
							poi.id = objallpoi.optString("id");
						}
						
						if(objallpoi.has("name")){
							poi.name = objallpoi.optString("name");
						}
						
						if(objallpoi.has("type")){
							poi.type = objallpoi.optString("type");
						}

						if(objallpoi.has("tel")){
							poi.telePhone = objallpoi.optString("tel");					
						}
						
						// An empty distance string is skipped, so poi.distance keeps its default
						// instead of the NaN that optDouble would give.
						if(objallpoi.has("distance") && !objallpoi.optString("distance").equals("")){
							poi.distance = (float) objallpoi.optDouble("distance");						
						}
						
						if(objallpoi.has("direction")){
							poi.direction = objallpoi.optString("direction");						
						}
						
						if(objallpoi.has("address")){
							poi.address = objallpoi.optString("address");						
						}
						if(objallpoi.has("location")){
							LatLon loction = getLat(objallpoi.optString("location"));
							poi.latLon = loction;
						}
						
						if(objallpoi.has("poi_province")){
							poi.proviceName = objallpoi.optString("poi_province");
						}
						
						if(objallpoi.has("poi_city")){
							poi.cityName = objallpoi.optString("poi_city");
						}
						
						if(objallpoi.has("poi_district")){
							poi.adminName = objallpoi.optString("poi_district");
						}
						
						if(objallpoi.has("poi_adcode")){
							// Unlike the opt calls, getString can throw JSONException. That jumps
							// to the catch and leaves pois unset, because the list is assigned
							// only after the loop.
							poi.adCode = objallpoi.getString("poi_adcode");
						}
						poislist.add(poi);
					}
					regeocodeQuery.pois = poislist;
				}

			} catch (JSONException e) {
					SDKLogger.d("Regeocode", e.toString());
			}
		}
		
		return regeocodeQuery;
	}
	
	/*	得到经纬度	 */
	public static LatLon getLat(String location)
	{
		// Returns null for an empty string, for fewer than two comma-separated parts, or for
		// non-numeric parts. Parts after the second are ignored.
		LatLon latLanpoint = null;
		if (!location.equals("")) {
			// For example, "116.48,39.99" splits into longitude 116.48 and latitude 39.99 and
			// gives LatLon(39.99, 116.48).
			String[] resultList = location.split(",");
			if (resultList.length >= 2) {
				try {
					String result1 = resultList[0];
					String result2 = resultList[1];
					double point1 = Double.parseDouble(result1);
					double point2 = Double.parseDouble(result2);
					// LatLon takes latitude first, so the second parsed value is passed first.
					latLanpoint = new LatLon(point2, point1);
				} catch (NumberFormatException e) {
					SDKLogger.d("Geocode", e.toString());
				}
			}
		} 
		return latLanpoint;
	}
	
	/*	得到float值	 */
	public static Float parseToFloat(String str)
	{
		// Empty input gives 0. Any other text is parsed as a double and narrowed to float, and a
		// NumberFormatException from bad text is not caught here.
		float returndata = 0;
		if (!str.equals("")) {
			returndata = (float) Double.parseDouble(str);
		} 
		return returndata;
	}

	public static int parseGeoErrorCodeToInt(String errorCode)
	{
		int ret = 0;
		int errorInt = 0;
		try
		{
			// A null or non-numeric code is caught and leaves errorInt at 0, which falls to the
			// default case and returns 0.
			errorInt = Integer.parseInt(errorCode);
		} catch (Exception e)
		{
		}

		switch (errorInt)
		{
		// Each known code maps to itself plus 5,000,000, so "300101" gives 5300101. Unknown codes
		// give 0, and parseErrorCodeToMsg keys on these results.
		case 100000:
			ret = 5100000;// 服务发生异常，请求未被执行成功
			break;
		case 100100:
			ret = 5100100;// "逆地理服务请求超出流量限制，拒绝请求"
			break;
		case 300100:
			ret = 5300100;// "逆地理请求参数location验证异常"
			break;
		case 300101:
			ret = 5300101;// "逆地理请求参数location为空"
			break;
		case 300102:
			ret = 5300102;// "逆地理请求location包含非法字符或起止字符"
			break;
		case 300103:
			ret = 5300103;// "逆地理请求参数location格式错误"
			break;
		case 300200:
			ret = 5300200;// "逆地理请求参数key验证异常"
			break;
		case 300201:
			ret = 5300201;// "逆地理服务请求参数key为空"
			break;
		case 300202:
			ret = 5300202;// "逆地理请求参数key格式错误"
			break;
		case 300203:
			ret = 5300203;// "逆地理请求参数key已过期"
			break;
		case 300204:
			ret = 5300204;// "逆地理请求参数key无效"
			break;
		case 400100:
			ret = 5400100;// "地理请求参数address验证异常"
			break;
		case 400101:
			ret = 5400101;// "地理请求服务参数address为空"
			break;
		case 400102:
			ret = 5400102;// "地理服务参数address包含非法字符或起止字符非数字"
			break;
		case 400103:
			ret = 5400103;// "地理服务请求参数address格式错误"
			break;
		case 400200:
			ret = 5400200;// "地理请求参数key验证异常"
			break;
		case 400201:
			ret = 5400201;// "地理请求参数key为空"
			break;
		case 400202:
			ret = 5400202;// "地理请求参数key格式错误"
			break;
		case 400203:
			ret = 5400203;// "地理请求参数key已过期"
			break;
		case 400204:
			ret = 5400204;// "地理请求参数key无效"
			break;
		case 400205:
			ret = 5400205;// "地理请求结果为空"
			break;
		case 500100:
			ret = 5500100;// "MSP同步接口KEY请求参数异常"
			break;
		case 500101:
			ret = 5500101;// "MSP同步接口KEY请求参数flag未在预期"
			break;
		default:
			break;
		}
		return ret;
	}

	public static String parseErrorCodeToMsg(int errorCode)
	{
		// Codes not listed, including the 0 returned for unknown service codes, give an empty
		// string.
		String msg = "";
		switch (errorCode)
		{
		case 5100000:
			msg = "服务发生异常，请求未被执行成功";
			break;
		case 5100100:
			msg = "逆地理服务请求超出流量限制，拒绝请求";
			break;
		case 5300100:
			msg = "逆地理请求参数location验证异常";
			break;
		case 5300101:
			msg = "逆地理请求参数location为空";
			break;
		case 5300102:
			msg = "逆地理请求location包含非法字符或起止字符";
			break;
		case 5300103:
			msg = "逆地理请求参数location格式错误";
			break;
		case 5300200:
			msg = "逆地理请求参数key验证异常";
			break;
		case 5300201:
			msg = "逆地理服务请求参数key为空";
			break;
		case 5300202:
			msg = "逆地理请求参数key格式错误";
			break;
		case 5300203:
			msg = "逆地理请求参数key已过期";
			break;
		case 5300204:
			msg = "逆地理请求参数key无效";
			break;
		case 5400100:
			msg = "地理请求参数address验证异常";
			break;
		case 5400101:
			msg = "地理请求服务参数address为空";
			break;
		case 5400102:
			msg = "地理服务参数address包含非法字符或起止字符非数字";
			break;
		case 5400103:
			msg = "地理服务请求参数address格式错误";
			break;
		case 5400200:
			msg = "地理请求参数key验证异常";
			break;
		case 5400201:
			msg = "地理请求参数key为空";
			break;
		case 5400202:
			msg = "地理请求参数key格式错误";
			break;
		case 5400203:
			msg = "地理请求参数key已过期";
			break;
		case 5400204:
			msg = "地理请求参数key无效";
			break;
		case 5400205:
			msg = "地理请求结果为空";
			break;
		case 5500100:
			msg = "MSP同步接口KEY请求参数异常";
			break;
		case 5500101:
			msg = "MSP同步接口KEY请求参数flag未在预期";
			break;
		}
		return msg;
	}
	
}
