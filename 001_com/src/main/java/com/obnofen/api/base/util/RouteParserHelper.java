/*
 * Turns a route-planning JSON response into drive and walk model objects, reading it from the top
 * down. parseJSONToDriveRoute and parseJSONToWalkRoute are the entry points. At each level the
 * caller passes the JSON object that holds a key to the helper for that key, so each helper reads
 * its own array or object out of its parent rather than being handed it directly. A key missing
 * from the JSON leaves the matching model field unassigned, and a missing array gives an empty
 * list. Two further methods map route error codes to ints and to Chinese messages.
 */
package com.obnofen.api.base.util;

import com.obnofen.api.services.model.LatLon;
import com.obnofen.api.services.route.model.DriveDistricts;
import com.obnofen.api.services.route.model.DrivePassedCities;
import com.obnofen.api.services.route.model.DrivePassedMarks;
import com.obnofen.api.services.route.model.DriveRoutes;
import com.obnofen.api.services.route.model.DriveSteps;
import com.obnofen.api.services.route.model.DriveTmcs;
import com.obnofen.api.services.route.model.WalkPassedMarks;
import com.obnofen.api.services.route.model.WalkRoute;
import com.obnofen.api.services.route.model.WalkSteps;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线规划结果解析类
 * 
 */
public class RouteParserHelper {
	
	/**
	 * Reads the routes array from the response root and builds one DriveRoutes per element, in
	 * array order. A missing or non-array routes value gives an empty list, not null. Each element
	 * must be a JSON object: optJSONObject returns null for anything else, and the has calls would
	 * then throw.
	 */
	public static List<DriveRoutes> parseJSONToDriveRoute(JSONObject jobj) throws JSONException {
		List<DriveRoutes> routesList = new ArrayList<DriveRoutes>();
		JSONArray jarray = jobj.optJSONArray("routes");
		if (jarray != null) {		
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj  = jarray.optJSONObject(i);
				DriveRoutes routes = new DriveRoutes();
				// Each has check guards its field, so a key absent from the JSON keeps the model's
				// default. When the key is present but not numeric, optInt still yields 0, and it
				// coerces numeric strings such as "42" to 42.
				if (obj.has("strategy")) {
					routes.strategy = obj.optInt("strategy");
				}
				if (obj.has("taxi_cost")) {
					routes.taxiCost = obj.optInt("taxi_cost");
				}
				if (obj.has("toll_cost")) {
					routes.tollCost = obj.optInt("toll_cost");
				}
				if (obj.has("all_time")) {
					routes.allTime = obj.optInt("all_time");
				}
				if (obj.has("trafficlight_count")) {
					routes.trafficLightCount = obj.optInt("trafficlight_count");
				}
				if (obj.has("all_length")) {
					routes.allLength = obj.optInt("all_length");
				}
				// The origin, destination and steps helpers receive the whole route element rather
				// than the nested value, because each one looks up its own key inside the object
				// it is given.
				if (obj.has("origin")) {
					routes.origin = parseJSONToOrigin(obj);
				}
				if (obj.has("destination")) {
					routes.destination = parseJSONToDestination(obj);
				}
				if (obj.has("steps")) {
					routes.steps = parseJSONToDriveSteps(obj);
				}
				// Every element adds exactly one entry, even one with no recognized keys, so list
				// indices match positions in the JSON array.
				routesList.add(routes);
			}
		}
		return routesList;
	}
	
	/**
	 * Builds one DriveSteps per element of the steps array in the given route object, keeping
	 * array order. An absent array gives an empty list.
	 */
	public static List<DriveSteps> parseJSONToDriveSteps(JSONObject jobj) throws JSONException {
		List<DriveSteps> stepsList = new ArrayList<DriveSteps>();
		JSONArray jarray = jobj.optJSONArray("steps");
		if (jarray != null) {		
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj  = jarray.optJSONObject(i);
				DriveSteps steps = new DriveSteps();
				if (obj.has("all_length")) {
					steps.allLength = obj.optInt("all_length");
				}
				if (obj.has("all_time")) {
					steps.allTime = obj.optInt("all_time");
				}
				if (obj.has("trafficlight_count")) {
					steps.trafficLightCount = obj.optInt("trafficlight_count");
				}	
				if (obj.has("camera_count")) {
					steps.camerAcount = obj.optInt("camera_count");
				}	
				if (obj.has("charge_length")) {
					steps.chargeLength = obj.optInt("charge_length");
				}	
				if (obj.has("toll_cost")) {
					steps.tollCost = obj.optInt("toll_cost");
				}	
				if (obj.has("name")) {
					steps.name = obj.optString("name");
				}	
				if (obj.has("pre_name")) {
					steps.preName = obj.optString("pre_name");
				}	
				if (obj.has("instruction")) {
					steps.instruction = obj.optString("instruction");
				}	
				if (obj.has("orientation")) {
					steps.orientation = obj.optString("orientation");
				}	
				if (obj.has("action")) {
					steps.action = obj.optInt("action");
				}	
				if (obj.has("assistant_action")) {
					steps.assistantAction = obj.optInt("assistant_action");
				}	
				// The nested lists are parsed from the step element itself: coordinates,
				// passed_cities, tmcs and passed_marks are each read by their helper from obj.
				if (obj.has("coordinates")) {
					steps.coordinates = parseJSONToCoordinates(obj);
				}
				if (obj.has("passed_cities")) {
					steps.passedCities = parseJSONToDrivePassedCities(obj);
				}
				if (obj.has("tmcs")) {
					steps.tmcs = parseJSONToDriveTmcs(obj);
				}
				if (obj.has("passed_marks")) {
					steps.passedMarks = parseJSONToDrivePassedMarks(obj);
				}
				stepsList.add(steps);
			}
		}
		return stepsList;
	}
	
	/**
	 * Reads the tmcs array from a drive step object. Each entry gets status, distance and its own
	 * coordinate list, parsed by the same helper the steps use.
	 */
	public static List<DriveTmcs> parseJSONToDriveTmcs(JSONObject jobj) throws JSONException {
		List<DriveTmcs> tmcsList = new ArrayList<DriveTmcs>();
		JSONArray jarray = jobj.optJSONArray("tmcs");
		if (jarray != null) {		
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj  = jarray.optJSONObject(i);
				DriveTmcs tmcs = new DriveTmcs();
				if (obj.has("status")) {
					tmcs.status = obj.optInt("status");
				}
				if (obj.has("distance")) {
					tmcs.distance = obj.optInt("distance");
				}
				if (obj.has("coordinates")) {
					tmcs.coordinates = parseJSONToCoordinates(obj);
				}
				
				tmcsList.add(tmcs);
			}
		}
		return tmcsList;
	}
	
	/**
	 * Reached through parseJSONToDrivePassedCities, which passes a single city object, so the
	 * districts array read here belongs to that city. Name and adcode are kept as strings via
	 * optString.
	 */
	public static List<DriveDistricts> parseJSONToDriveDistricts(JSONObject jobj) throws JSONException {
		List<DriveDistricts> districtList = new ArrayList<DriveDistricts>();
		JSONArray jarray = jobj.optJSONArray("districts");
		if (jarray != null) {		
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj  = jarray.optJSONObject(i);
				DriveDistricts district = new DriveDistricts();
				if (obj.has("name")) {
					district.name = obj.optString("name");
				}
				if (obj.has("adcode")) {
					district.adcode = obj.optString("adcode");
				}
				
				districtList.add(district);
			}
		}
		return districtList;
	}
	
	/**
	 * Reads passed_cities from a drive step. Each city may carry a districts array, which is
	 * handed on to parseJSONToDriveDistricts together with the city object.
	 */
	public static List<DrivePassedCities> parseJSONToDrivePassedCities(JSONObject jobj) throws JSONException {
		List<DrivePassedCities> passedCitiesList = new ArrayList<DrivePassedCities>();
		JSONArray jarray = jobj.optJSONArray("passed_cities");
		if (jarray != null) {		
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj  = jarray.optJSONObject(i);
				DrivePassedCities passedCities = new DrivePassedCities();
				if (obj.has("name")) {
					passedCities.name = obj.optString("name");
				}
				if (obj.has("citycode")) {
					passedCities.citycode = obj.optString("citycode");
				}
				if (obj.has("adcode")) {
					passedCities.adcode = obj.optString("adcode");
				}
				if (obj.has("districts")) {
					passedCities.districts = parseJSONToDriveDistricts(obj);
				}
				
				passedCitiesList.add(passedCities);
			}
		}
		return passedCitiesList;
	}
	
	/**
	 * Reads passed_marks from a drive step. A mark holds one point under coordinate, so it uses
	 * parseJSONToCoordinate rather than the list helper.
	 */
	public static List<DrivePassedMarks> parseJSONToDrivePassedMarks(JSONObject jobj) throws JSONException {
		List<DrivePassedMarks> passedMarksList = new ArrayList<DrivePassedMarks>();
		JSONArray jarray = jobj.optJSONArray("passed_marks");
		if (jarray != null) {		
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj  = jarray.optJSONObject(i);
				DrivePassedMarks passedMarks = new DrivePassedMarks();
				if (obj.has("name")) {
					passedMarks.name = obj.optString("name");
				}
				if (obj.has("distance")) {
					passedMarks.distance = obj.optInt("distance");
				}
				if (obj.has("side")) {
					passedMarks.side = obj.optInt("side");
				}
				if (obj.has("coordinate")) {
					passedMarks.coordinate = parseJSONToCoordinate(obj);
				}
				
				passedMarksList.add(passedMarks);
			}
		}
		return passedMarksList;
	}
	
	/**
	 * Never returns null. When origin is absent or not an object, or when lat or lon is missing,
	 * the missing value stays 0.0, so an empty origin yields LatLon(0.0, 0.0). A lat that is
	 * present but not numeric becomes NaN through optDouble.
	 */
	public static LatLon parseJSONToOrigin(JSONObject jobj) throws JSONException {
		JSONObject obj = jobj.optJSONObject("origin");
		double lat = 0.0d;
		double lon = 0.0d;
		if (obj != null) {
			if (obj.has("lat")) {
				lat = obj.optDouble("lat");
			}
			if (obj.has("lon")) {
				lon = obj.optDouble("lon");
			}
			
		}
		return new LatLon(lat, lon);
	}
	
	/**
	 * Follows the same rules as parseJSONToOrigin, but for the destination key. For example, a
	 * destination with only lat 30.5 yields LatLon(30.5, 0.0).
	 */
	public static LatLon parseJSONToDestination(JSONObject jobj) throws JSONException {
		JSONObject obj = jobj.optJSONObject("destination");
		double lat = 0.0d;
		double lon = 0.0d;
		if (obj != null) {
			if (obj.has("lat")) {
				lat = obj.optDouble("lat");
			}
			if (obj.has("lon")) {
				lon = obj.optDouble("lon");
			}
			
		}
		return new LatLon(lat, lon);
	}
	
	/**
	 * Builds a LatLon list from the coordinates array of the given object, one point per element
	 * in array order. An absent array gives an empty list.
	 */
	public static List<LatLon> parseJSONToCoordinates(JSONObject jobj) throws JSONException {
		List<LatLon> coordinateList = new ArrayList<LatLon>();
		JSONArray jarray = jobj.optJSONArray("coordinates");
		if (jarray != null) {		
			double lat = 0.0d;
			double lon = 0.0d;
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj  = jarray.optJSONObject(i);
				if (obj.has("lat")) {
					lat = obj.optDouble("lat");
				}
				if (obj.has("lon")) {
					lon = obj.optDouble("lon");
				}
				LatLon coordinate = new LatLon(lat, lon);
				coordinateList.add(coordinate);
			}
		}
		return coordinateList;
	}
	
	/**
	 * Reads the single coordinate object used by passed marks. As in parseJSONToOrigin, missing
	 * parts default to 0.0 and the result is never null.
	 */
	public static LatLon parseJSONToCoordinate(JSONObject jobj) throws JSONException {
		JSONObject obj = jobj.optJSONObject("coordinate");
		double lat = 0.0d;
		double lon = 0.0d;
		if (obj != null) {
			if (obj.has("lat")) {
				lat = obj.optDouble("lat");
			}
			if (obj.has("lon")) {
				lon = obj.optDouble("lon");
			}
			
		}
		return new LatLon(lat, lon);
	}
	
	/**
	 * Unlike the drive entry point, this yields one route under the route key rather than a list.
	 * It returns null when that key is absent or not an object, so callers must check for null
	 * before using the result.
	 */
	public static WalkRoute parseJSONToWalkRoute(JSONObject jobj) throws JSONException {
		WalkRoute walkRoute = null;
		JSONObject obj = jobj.optJSONObject("route");
		if (obj != null) {
			walkRoute = new WalkRoute();
			if (obj.has("origin")) {
				walkRoute.origin = parseJSONToOrigin(obj);
			}
			if (obj.has("destination")) {
				walkRoute.destination = parseJSONToDestination(obj);
			}
			if (obj.has("all_length")) {
				walkRoute.allLength = obj.optInt("all_length");
			}
			if (obj.has("all_time")) {
				walkRoute.allTime = obj.optInt("all_time");
			}
			if (obj.has("steps")) {
				walkRoute.steps = parseJSONToWalksteps(obj);
			}
			return walkRoute;
		}else {
			return walkRoute;
		}
	}
	
	/**
	 * Walk steps use the same keys as drive steps for length, time, names, instruction,
	 * orientation and actions. They have no traffic light, camera, charge, toll, passed_cities or
	 * tmcs fields, and their passed marks go to parseJSONToWalkPassedMarks.
	 */
	public static List<WalkSteps> parseJSONToWalksteps(JSONObject jobj) throws JSONException {
		List<WalkSteps> walkStepsList = new ArrayList<WalkSteps>();
		JSONArray jarray = jobj.optJSONArray("steps");
		if (jarray != null) {		
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj  = jarray.optJSONObject(i);
				WalkSteps walkSteps = new WalkSteps();
				if (obj.has("all_length")) {
					walkSteps.allLength = obj.optInt("all_length");
				}
				if (obj.has("all_time")) {
					walkSteps.allTime = obj.optInt("all_time");
				}
				if (obj.has("name")) {
					walkSteps.name = obj.optString("name");
				}	
				if (obj.has("pre_name")) {
					walkSteps.preName = obj.optString("pre_name");
				}	
				if (obj.has("instruction")) {
					walkSteps.instruction = obj.optString("instruction");
				}	
				if (obj.has("orientation")) {
					walkSteps.orientation = obj.optString("orientation");
				}	
				if (obj.has("action")) {
					walkSteps.action = obj.optInt("action");
				}	
				if (obj.has("assistant_action")) {
					walkSteps.assistantAction = obj.optInt("assistant_action");
				}	
				if (obj.has("coordinates")) {
					walkSteps.coordinates = parseJSONToCoordinates(obj);
				}
				if (obj.has("passed_marks")) {
					walkSteps.passedMarkses = parseJSONToWalkPassedMarks(obj);
				}
				walkStepsList.add(walkSteps);
			}
		}
		return walkStepsList;
	}
	
	/**
	 * Mirrors parseJSONToDrivePassedMarks field for field, but produces WalkPassedMarks for walk
	 * steps.
	 */
	public static List<WalkPassedMarks> parseJSONToWalkPassedMarks(JSONObject jobj) throws JSONException {
		List<WalkPassedMarks> passedMarksList = new ArrayList<WalkPassedMarks>();
		JSONArray jarray = jobj.optJSONArray("passed_marks");
		if (jarray != null) {		
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj  = jarray.optJSONObject(i);
				WalkPassedMarks passedMarks = new WalkPassedMarks();
				if (obj.has("name")) {
					passedMarks.name = obj.optString("name");
				}
				if (obj.has("distance")) {
					passedMarks.distance = obj.optInt("distance");
				}
				if (obj.has("side")) {
					passedMarks.side = obj.optInt("side");
				}
				if (obj.has("coordinate")) {
					passedMarks.coordinate = parseJSONToCoordinate(obj);
				}
				
				passedMarksList.add(passedMarks);
			}
		}
		return passedMarksList;
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so
	 * callers must pass a decimal string. For example, "4000005" returns 4000005, and any code
	 * without a case, such as "200", returns 0.
	 */
	public static int parseRouteErrorCodeToInt(String result){
		switch (Integer.parseInt(result)) {
		case 4000001:
			return 4000001;
		case 4000002:
			return 4000002;
		case 4000003:
			return 4000003;
		case 4000004:
			return 4000004;
		case 4000005:
			return 4000005;
		case 4000006:
			return 4000006;
		case 4000007:
			return 4000007;
		case 4000008:
			return 4000008;
		case 4000009:
			return 4000009;
		case 40000010:
			return 4000010;
		case 40000011:
			return 4000011;
		case 40000012:
			return 4000012;
		case 40000013:
			return 4000013;
		case 40000014:
			return 4000014;
		case 40000015:
			return 4000016;
		default:
			return 0;
		}
	}
	
	/**
	 * Maps an int code to a Chinese message, where 4000000 means the request succeeded. Any code
	 * without a case, including the 0 that parseRouteErrorCodeToInt returns for unknown input,
	 * gives an empty string rather than null.
	 */
	public static String parseRouteErrorCodeToMsg(int result){
		String errorMsg = "";
		switch (result) {
		case 4000000:
			errorMsg = "请求成功";
			break;
		case 4000001:
			errorMsg = "非法KEY";
			break;

		case 4000002:
			errorMsg = "业务拒绝";
			break;

		case 4000003:
			errorMsg = "用户IP没有通过鉴权";
			break;

		case 4000004:
			errorMsg = "导航服务异常或无法访问";
			break;

		case 4000005:
			errorMsg = "请求超出配额";
			break;
			
		case 4000006:
			errorMsg = "请求参数非法";
			break;
			
		case 4000007:
			errorMsg = "起点错误";
			break;
			
		case 4000008:
			errorMsg = "终点错误";
			break;
		case 4000009:
			errorMsg = "途经点错误";
			break;
		case 40000010:
			errorMsg = "起点和终点距离太近";
			break;
		case 40000011:
			errorMsg = "起点没有找到道路";
			break;
		case 40000012:
			errorMsg = "终点没有找到道路";
			break;
		case 40000013:
			errorMsg = "途经点没有找到道路";
			break;
		case 40000014:
			errorMsg = "规划路线过长";
			break;
		case 40000015:
			errorMsg = "其他错误";
			break;

		default:
			break;
		}
		return errorMsg; 
	}
}
