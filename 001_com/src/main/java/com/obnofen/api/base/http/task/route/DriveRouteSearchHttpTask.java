/*
 * Runs a driving route search. onPrepareParams adds optional way points, an avoid polygon and an
 * avoid road on top of the base class's origin and destination, and always adds a strategy and an
 * extensions value. processJsonResult turns the server's status string into a numeric code and a
 * message on the shared SearchStatus. It then parses routes from the same JSON whatever that
 * status was.
 */
package com.obnofen.api.base.http.task.route;

import android.content.Context;

import com.obnofen.api.base.util.LatLonParser;
import com.obnofen.api.base.util.RouteParserHelper;
import com.obnofen.api.base.util.SDKLogger;
import com.obnofen.api.services.model.SearchStatus;
import com.obnofen.api.services.route.DriveRouteResult;
import com.obnofen.api.services.route.DriveRouteSearchOption;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DriveRouteSearchHttpTask extends BaseRouteSearchHttpTask<DriveRouteResult> {

    /**
     * Same object the base class stores, kept here as DriveRouteSearchOption so the drive-only
     * getters can be called without a cast.
     */
    private DriveRouteSearchOption mOption;


    public DriveRouteSearchHttpTask(Context context, DriveRouteSearchOption option) {
        super(context, option);
        mOption = option;
    }

    @Override
    public void onPrepareParams(Map<String, String> params) {
        super.onPrepareParams(params);

        // Each optional key is put only when its option is non-null, so an unset option leaves the
        // key out of the request entirely.
        if(mOption.getWayPoints() != null) {
            // Within a point the coordinates are separated by ",", and points are separated by
            // ";".
            params.put("waypoints", LatLonParser.fromLatLonArrayToString(mOption.getWayPoints(), ",",";"));

        }

        if(mOption.getAvoidPolygons() != null) {
            // Coordinates are separated by ",", points within a polygon by ";", and separate
            // polygons by "|".
            params.put("avoidpolygons", LatLonParser.fromLatLonPolygonToString(mOption.getAvoidPolygons(), ",", ";","|"));
        }
        if(mOption.getAvoidRoad() != null) {

            params.put("avoidroad", mOption.getAvoidRoad());
        }

        // The strategy is sent as a four-digit, zero-padded hex literal: 10 becomes "0x000a" and
        // 256 becomes "0x0100".
        params.put("strategy", String.format("0x%04x" ,mOption.getStrategy()));
        params.put("extensions", mOption.getExtensions());
    }

    @Override
    protected DriveRouteResult processJsonResult(JSONObject json, SearchStatus searchStatus) throws JSONException {
        DriveRouteResult result = new DriveRouteResult();
        try {
            if (json != null) {

                // If the status key is missing, searchStatus is left unchanged, but route parsing
                // still goes ahead.
                if (json.has("status")) {
                    String statusFlag = json.getString("status");
                    if(statusFlag != null) {
                        // map the server status string to an error code and message
                        switch (statusFlag) {

                            // Code 0 means success. The error strings map to 4000001 through
                            // 4000014 in the order listed, and the generic "error" maps to
                            // 4000016.
                            case "ok":
                                searchStatus.setErrorCode(0);
                                searchStatus.setErrorMsg("请求成功");
                                break;
                            case "error_key":
                                searchStatus.setErrorCode(4000001);
                                searchStatus.setErrorMsg("非法KEY");
                                break;
                            case "error_reject":
                                searchStatus.setErrorCode(4000002);
                                searchStatus.setErrorMsg("业务拒绝");
                                break;
                            case "error_ip":
                                searchStatus.setErrorCode(4000003);
                                searchStatus.setErrorMsg("用户IP没有通过鉴权");
                                break;
                            case "error_service":
                                searchStatus.setErrorCode(4000004);
                                searchStatus.setErrorMsg("导航服务异常或无法访问");
                                break;
                            case "error_over_quota":
                                searchStatus.setErrorCode(4000005);
                                searchStatus.setErrorMsg("请求超出配额");
                                break;
                            case "error_invalid_params":
                                searchStatus.setErrorCode(4000006);
                                searchStatus.setErrorMsg("请求参数非法");
                                break;
                            case "error_start_point":
                                searchStatus.setErrorCode(4000007);
                                searchStatus.setErrorMsg("起点错误");
                                break;
                            case "error_end_point":
                                searchStatus.setErrorCode(4000008);
                                searchStatus.setErrorMsg("终点错误");
                                break;
                            case "error_way_point":
                                searchStatus.setErrorCode(4000009);
                                searchStatus.setErrorMsg("途经点错误");
                                break;
                            case "error_start_end_point_too_close":
                                searchStatus.setErrorCode(4000010);
                                searchStatus.setErrorMsg("起点和终点距离太近");
                                break;
                            case "error_no_roads_for_start_point":
                                searchStatus.setErrorCode(4000011);
                                searchStatus.setErrorMsg("起点没有找到道路");
                                break;
                            case "error_no_roads_for_end_point":
                                searchStatus.setErrorCode(4000012);
                                searchStatus.setErrorMsg("终点没有找到道路");
                                break;
                            case "error_no_roads_for_way_point":
                                searchStatus.setErrorCode(4000013);
                                searchStatus.setErrorMsg("途经点没有找到道路");
                                break;
                            case "error_road_too_long":
                                searchStatus.setErrorCode(4000014);
                                searchStatus.setErrorMsg("规划路线过长");

                                break;
                            case "error":
                                searchStatus.setErrorCode(4000016);
                                searchStatus.setErrorMsg("其他错误");
                                break;
                            // An unrecognized status string changes neither the code nor the
                            // message on searchStatus.
                            default:
                                System.out.print("xsd");
                                break;
                        }
                    }
                }

                // Routes are parsed for every non-null response, even when the status above
                // reported an error.
                result.routes = RouteParserHelper.parseJSONToDriveRoute(json);
            }
        } catch (JSONException ex) {
            // A JSON error from getString or the route parser is only logged, and the method
            // returns the result built so far. Unlike the bus task, no error code is set for a
            // parse failure, so searchStatus keeps whatever the switch assigned.
            SDKLogger.d("DriveRouteSearchHttpTask",ex.toString());
        }
        return result;

    }

    @Override
    public String getUrl() {
        return "http://nav.route-api.example:8101/cmnavi/web/req_drive_route?";
    }
}
