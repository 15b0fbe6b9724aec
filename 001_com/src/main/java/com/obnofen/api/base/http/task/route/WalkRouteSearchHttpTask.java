/*
 * Runs a walking route search. After the base class's origin and destination, it adds optional way
 * points and an avoid polygon and always adds an extensions value; there is no strategy or
 * avoid-road key. processJsonResult maps the status string onto the shared SearchStatus with the
 * same codes and messages as the drive task. It then parses a single walk route from the same
 * JSON.
 */
package com.obnofen.api.base.http.task.route;

import android.content.Context;

import com.obnofen.api.base.util.LatLonParser;
import com.obnofen.api.base.util.RouteParserHelper;
import com.obnofen.api.base.util.SDKLogger;
import com.obnofen.api.services.model.SearchStatus;
import com.obnofen.api.services.route.WalkRouteResult;
import com.obnofen.api.services.route.WalkRouteSearchOption;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalkRouteSearchHttpTask extends BaseRouteSearchHttpTask<WalkRouteResult> {

    /**
     * Same object the base class holds, typed as WalkRouteSearchOption so the walk-specific
     * getters are reachable.
     */
    private WalkRouteSearchOption mOption;

    public WalkRouteSearchHttpTask(Context context, WalkRouteSearchOption option) {
        super(context, option);
        mOption = option;
    }

    @Override
    public void onPrepareParams(Map<String, String> params) {
        super.onPrepareParams(params);
        // Way points and the avoid polygon are sent only when set, so a null option omits the key
        // rather than sending an empty value.
        if(mOption.getWayPoints() != null) {

            // Uses the same layout as the drive task: "," between a point's coordinates and ";"
            // between points.
            params.put("waypoints", LatLonParser.fromLatLonArrayToString(mOption.getWayPoints(), ",",";"));

        }

        if(mOption.getAvoidPolygons() != null) {

            // Polygons are separated by "|", their points by ";" and each point's coordinates by
            // ",".
            params.put("avoidpolygons", LatLonParser.fromLatLonPolygonToString(mOption.getAvoidPolygons(), ",", ";","|"));
        }


        params.put("extensions", mOption.getExtensions());
    }

    @Override
    protected WalkRouteResult processJsonResult(JSONObject json, SearchStatus searchStatus) {
        WalkRouteResult result = new WalkRouteResult();
        try {
            if (json != null) {
                // If the status key is missing, no code is set, yet the route is still parsed
                // below.
                if(json.has("status"))
                {

                    String statusFlag = json.getString("status");
                    if(statusFlag != null) {
                        // map the server status string to an error code and message
                        switch (statusFlag) {

                            // The status string is compared exactly, so any casing or spelling the
                            // switch does not list leaves searchStatus unchanged.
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
                            // Code 4000016 covers the catch-all "error" status. Any string not
                            // listed here falls through the switch without touching searchStatus.
                            case "error":
                                searchStatus.setErrorCode(4000016);
                                searchStatus.setErrorMsg("其他错误");
                                break;
                        }
                    }
                }
                // The walk result holds one route rather than a list, and it is parsed for every
                // non-null response regardless of status.
                result.route = RouteParserHelper.parseJSONToWalkRoute(json);
            }
        } catch (JSONException ex) {
            // A JSON failure is only logged, so the caller receives the partly filled result, and
            // searchStatus carries no parse error code.
            SDKLogger.d("WalkRouteSearchHttpTask",ex.toString());
        }
        return result;
    }

    @Override
    public String getUrl() {
        return "http://nav.route-api.example:8101/cmnavi/web/req_walk_route?";
    }
}
