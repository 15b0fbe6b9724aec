/*
 * Turns JSON responses from the bus services into model lists: bus line details, stations with the
 * lines that pass them, and transit route plans. Each public pull method takes the top-level
 * object, finds its array and maps each element field by field, handing nested arrays and objects
 * to private helpers. Values are read with opt getters, so a missing key leaves a default (empty
 * string, 0, or NaN for doubles) rather than failing. A missing top-level array gives an empty
 * list.
 */
package com.obnofen.api.base.util;

import com.obnofen.api.services.bus.line.model.BusLineInfo;
import com.obnofen.api.services.bus.line.model.BusLineInterval;
import com.obnofen.api.services.bus.line.model.BusLineStation;
import com.obnofen.api.services.bus.station.model.BusStationInfo;
import com.obnofen.api.services.bus.station.model.PassLine;
import com.obnofen.api.services.model.LatLon;
import com.obnofen.api.services.route.model.BusAlter;
import com.obnofen.api.services.route.model.BusLandmark;
import com.obnofen.api.services.route.model.BusMetroInfo;
import com.obnofen.api.services.route.model.BusPath;
import com.obnofen.api.services.route.model.BusRoute;
import com.obnofen.api.services.route.model.BusSegment;
import com.obnofen.api.services.route.model.BusTaxiCost;
import com.obnofen.api.services.route.model.BusWalk;
import com.obnofen.api.services.route.model.BusWalkDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交服务json解析辅助类
 */
public class BusSearchJsonParserHelper
{

    // / 公交线路json解析相关 start

    private static List<BusLineInterval> parserBusLineInterval(JSONObject busLineJson)
    {
        // Always returns exactly eight entries, one per index 1 to 8, even when the JSON has none
        // of the interval keys, so list position i holds interval i+1.
        List<BusLineInterval> list = new ArrayList<BusLineInterval>();
        for (int i = 1; i <= 8; i++)
        {
            BusLineInterval entity = new BusLineInterval();
            String jsonIntervalName = "interval" + String.valueOf(i);
            if (busLineJson.has(jsonIntervalName))
            {
                // The value is read only when the key exists, so a missing interval keeps the
                // entity's own default.
                entity.interval = busLineJson.optString(jsonIntervalName);
            }

            jsonIntervalName = "time_interval" + String.valueOf(i);
            if (busLineJson.has(jsonIntervalName))
            {
                // The value must split on a single space into exactly two parts: "a b" sets
                // startTime "a" and endTime "b", while "a" or "a b c" leaves both unset.
                String[] timesArray = busLineJson.optString(jsonIntervalName).split(" ");
                if (timesArray.length == 2)
                {
                    entity.startTime = timesArray[0];
                    entity.endTime = timesArray[1];
                }
            }
            list.add(entity);
        }
        return list;
    }

    private static List<BusLineStation> parserBusLineStations(JSONObject busLineJson) throws JSONException
    {
        List<BusLineStation> list = new ArrayList<BusLineStation>();
        // A missing or non-array "stationdes" gives an empty list; station order follows the JSON
        // array.
        JSONArray stationsJsonArray = busLineJson.optJSONArray("stationdes");
        if (null != stationsJsonArray)
        {
            for (int i = 0; i < stationsJsonArray.length(); i++)
            {
                JSONObject jsonObject = stationsJsonArray.optJSONObject(i);
                BusLineStation entity = new BusLineStation();
                // The JSON keys differ from the model names here: "spell" fills nameSpell and
                // "station_num" fills stationIndex.
                entity.code = jsonObject.optString("code");
                entity.name = jsonObject.optString("name");
                entity.nameSpell = jsonObject.optString("spell");
                entity.stationIndex = jsonObject.optString("station_num");
                // Coordinate parsing is handed to LatLonParser with ";" as its separator.
                entity.location = LatLonParser.formatStringToLatLon(jsonObject.optString("xy_coords"), ";");
                list.add(entity);
            }
        }
        return list;
    }

    private static List<LatLon> parserLineXys(String xys)
    {
        // Reads a flat ";"-separated list of numbers in pairs; null or empty input gives an empty
        // list.
        List<LatLon> list = new ArrayList<LatLon>();
        if (null != xys && !xys.equals(""))
        {
            // Holds the first value of the current pair across loop passes until the second value
            // arrives.
            double latitude = 0;
            String strArray[] = xys.split(";");
            for (int i = 0; i < strArray.length; i++)
            {
                // Even indexes hold the first number of a pair and odd indexes complete it, and
                // the pair goes to LatLon in swapped order: "a;b;c;d" yields LatLon(b, a), then
                // LatLon(d, c). A trailing unpaired value is parsed but dropped. A non-numeric
                // part throws NumberFormatException, which propagates out of pullBuslineJson.
                if (((i + 1) % 2) == 1)
                {
                    latitude = Double.parseDouble(strArray[i]);
                } else
                {
                    double longitude = Double.parseDouble(strArray[i]);
                    LatLon latLonPoint = new LatLon(longitude, latitude);
                    list.add(latLonPoint);
                }
            }
        }
        return list;
    }

    public static List<BusLineInfo> pullBuslineJson(JSONObject busJsonObject) throws JSONException
    {
        // Each element of "list" becomes one BusLineInfo, in the same order; without that array
        // the result is empty.
        List<BusLineInfo> list = new ArrayList<BusLineInfo>();
        JSONArray busLinesJsonArray = busJsonObject.optJSONArray("list");
        if (null != busLinesJsonArray)
        {
            for (int i = 0; i < busLinesJsonArray.length(); i++)
            {
                JSONObject busLineJson = busLinesJsonArray.optJSONObject(i);

                BusLineInfo entity = new BusLineInfo();
                // Missing numbers become 0 for ints and NaN for doubles, and missing strings
                // become empty, so an absent int cannot be told apart from a real 0.
                entity.air = busLineJson.optInt("air");
                entity.auto = busLineJson.optInt("auto");
                entity.basicPrice = busLineJson.optInt("basic_price");
                entity.busInfoAngles = busLineJson.optDouble("businfo_angles");
                entity.city = busLineJson.optString("city");
                entity.commutationTicket = busLineJson.optInt("commutation_ticket");
                entity.company = busLineJson.optString("company");
                entity.dataSource = busLineJson.optInt("data_source");
                entity.description = busLineJson.optString("description");
                entity.direc = busLineJson.optInt("direc");
                entity.doubleDeck = busLineJson.optInt("double_deck");
                entity.endTime = busLineJson.optString("end_time");
                entity.expressWay = busLineJson.optInt("express_way");
                entity.fee = busLineJson.optString("fee");
                entity.frontId = busLineJson.optString("front_id");
                entity.frontName = busLineJson.optString("front_name");
                entity.frontSpell = busLineJson.optString("front_spell");
                entity.gpsFileId = busLineJson.optString("gpsfile_id");
                entity.icCard = busLineJson.optInt("ic_card");
                // Intervals come from numbered keys on the line object itself, not from a nested
                // array, so this list always has eight entries.
                entity.intervals = parserBusLineInterval(busLineJson);
                entity.keyName = busLineJson.optString("key_name");
                entity.keySpell = busLineJson.optString("key_spell");
                entity.lineId = busLineJson.optString("line_id");
                entity.lineLength = busLineJson.optDouble("line_length");
                entity.loop = busLineJson.optInt("loop");
                entity.name = busLineJson.optString("name");
                entity.nightBus = busLineJson.optInt("night_bus");
                entity.paperTableId = busLineJson.optString("paper_table_id");
                entity.photoFolder = busLineJson.optString("photo_folder");
                entity.photoId = busLineJson.optString("photo_id");
                entity.servicePeriod = busLineJson.optInt("service_period");
                entity.speed = busLineJson.optDouble("speed");
                entity.startTime = busLineJson.optString("start_time");
                entity.stationDes = parserBusLineStations(busLineJson);
                entity.status = busLineJson.optInt("status");
                entity.statusRemark = busLineJson.optString("status_remark");
                entity.terminalId = busLineJson.optString("terminal_id");
                entity.terminalName = busLineJson.optString("terminal_name");
                entity.terminalSpell = busLineJson.optString("terminal_spell");
                entity.timeDesc = busLineJson.optString("time_desc");
                entity.totalPrice = busLineJson.optDouble("total_price");
                entity.type = busLineJson.optInt("type");
                entity.winterEndTime = busLineJson.optString("winter_endtime");
                entity.winterStartTime = busLineJson.optString("winter_starttime");
                // Route geometry arrives as one ";"-separated string, which parserLineXys pairs
                // into points.
                entity.xys = parserLineXys(busLineJson.optString("xys"));

                list.add(entity);
            }
        }
        return list;
    }

    // / 公交线路json解析相关 end

    // / 公交站点json解析相关 start

    public static List<BusStationInfo> pullBusStationJson(JSONObject busStationJsonObject) throws JSONException
    {
        // Each element of "stations" becomes one BusStationInfo; a missing array gives an empty
        // list.
        List<BusStationInfo> list = new ArrayList<BusStationInfo>();
        JSONArray busStationsJsonArray = busStationJsonObject.optJSONArray("stations");
        if (null != busStationsJsonArray)
        {
            for (int i = 0; i < busStationsJsonArray.length(); i++)
            {
                JSONObject busStationJson = busStationsJsonArray.optJSONObject(i);

                BusStationInfo entity = new BusStationInfo();
                entity.address = busStationJson.optString("address");
                entity.alias = busStationJson.optString("alias");
                entity.aliasSpell = busStationJson.optString("alias_spell");
                entity.busCode = busStationJson.optString("buscode");
                entity.busInfoAlias = busStationJson.optString("businfo_alias");
                entity.bvPoiId = busStationJson.optString("bv_poi_id");
                entity.code = busStationJson.optString("code");
                entity.cornerXys = busStationJson.optString("corner_xys");
                entity.cpid = busStationJson.optString("cpid");
                entity.distance = busStationJson.optDouble("distance");
                entity.exitNum = busStationJson.optInt("exit_num");
                entity.gpsNo = busStationJson.optString("gps_no");
                entity.gridCode = busStationJson.optString("gridcode");
                entity.stationId = busStationJson.optString("id");
                entity.imageId = busStationJson.optString("imageid");
                entity.introduction = busStationJson.optString("introduction");
                entity.keyType = busStationJson.optString("keytype");
                entity.keywords = busStationJson.optString("keywords");
                // The camel-case "lineId" key is stored on the station, while the snake-case
                // "line_id" is split into PassLines below.
                entity.lineId = busStationJson.optString("lineId");
                entity.linkId = busStationJson.optString("linkid");
                entity.matchPrecision = busStationJson.optInt("matchprecision");
                entity.newKeyType = busStationJson.optString("new_keytype");
                entity.newType = busStationJson.optString("new_type");
                entity.num = busStationJson.optInt("num");
                entity.poiContainer = busStationJson.optString("poi_container");
                entity.poiGroup = busStationJson.optString("poi_group");
                entity.poiId = busStationJson.optString("poi_id");

                entity.pointType = busStationJson.optInt("point_type");
                entity.psDistance = busStationJson.optDouble("ps_distance");
                entity.psTime = busStationJson.optString("ps_time");
                entity.queryLevel = busStationJson.optString("querylevel");
                entity.roadId = busStationJson.optString("road_id");
                entity.roadName = busStationJson.optString("road_name");
                entity.signal = busStationJson.optInt("signal");
                entity.signalDiff = busStationJson.optInt("signaldiff");
                entity.spaceContent = busStationJson.optString("space_content");
                entity.spell = busStationJson.optString("spell");
                entity.stationName = busStationJson.optString("stationName");
                entity.stationNum = busStationJson.optInt("station_num");
                entity.status = busStationJson.optInt("status");
                entity.statusRemark = busStationJson.optString("status_remark");
                entity.telephone = busStationJson.optString("telephone");
                entity.type = busStationJson.optInt("type");
                entity.url = busStationJson.optString("url");

                // Five comma-separated strings act as parallel lists indexed by passing line.
                // "coors" is split on ";", and each part is parsed with "," as its separator.
                String businfo_angle = busStationJson.optString("businfo_angle");
                String[] businfo_angles = businfo_angle.split(",");
                String buslineinfo_alias = busStationJson.optString("buslineinfo_alias");
                String[] buslineinfo_aliases = buslineinfo_alias.split(",");
                String key_name = busStationJson.optString("key_name");
                String[] key_names = key_name.split(",");
                String line_id = busStationJson.optString("line_id");
                String[] line_ids = line_id.split(",");
                String passRoute = busStationJson.optString("passRoute");
                String[] passRoutes = passRoute.split(",");
                String coor = busStationJson.optString("coors");
                String[] coors_split = coor.split(";");
                // The array has exactly one slot per ";" part, filled in order.
                LatLon coors[] = new LatLon[coors_split.length];
                for (int index = 0; index < coors_split.length; index++)
                {
                    coors[index] = LatLonParser.formatStringToLatLon(coors_split[index], ",");
                }
                List<PassLine> passLines = new ArrayList<PassLine>();
                // One PassLine is made per line_id part, and the other lists are read at the same
                // position. Splitting an empty string yields one empty part, so a station without
                // line_id still gets one PassLine with an empty lineId. Trailing empty parts are
                // dropped by split, so "L1,L2," counts as two lines.
                for (int ii = 0; ii < line_ids.length; ii++)
                {
                    PassLine passLine = new PassLine();
                    passLine.lineId = line_ids[ii];
                    // A list shorter than line_ids falls back field by field: "" for text, 0 for
                    // the angle, null for the coordinate. For line_id "L1,L2" and passRoute "R1",
                    // the second PassLine gets lineName "".
                    passLine.alias = (buslineinfo_aliases.length >= ii + 1) ? buslineinfo_aliases[ii] : "";
                    passLine.angles = (businfo_angles.length >= ii + 1) ? parsertoDouble(businfo_angles[ii]) : 0;
                    passLine.keyName = (key_names.length >= ii + 1) ? key_names[ii] : "";
                    passLine.lineName = (passRoutes.length >= ii + 1) ? passRoutes[ii] : "";
                    passLine.coors = (coors.length >= ii + 1) ? coors[ii] : null;
                    passLines.add(passLine);
                }
                entity.passLines = passLines;
                list.add(entity);
            }
        }
        return list;
    }

    public static double parsertoDouble(String str)
    {
        // Null or empty text maps to 0, so a missing angle does not throw. "12.5" gives 12.5, but
        // text with letters or only spaces still throws NumberFormatException.
        if (null != str && !str.equals(""))
        {
            return Double.parseDouble(str);
        }
        return 0;
    }

    // / 公交站点json解析相关 end

    // / 公交路线json解析相关 start

    private static List<BusAlter> parserAlterSegmentList(JSONArray alterSegmentList)
    {
        // Maps each alternative line of a segment with the same keys as a main segment, keeping
        // array order; the caller passes a non-null array.
        List<BusAlter> list = new ArrayList<BusAlter>();
        for (int j = 0; j < alterSegmentList.length(); j++)
        {
            JSONObject jsonObject = alterSegmentList.optJSONObject(j);
            BusAlter busAlter = new BusAlter();
            busAlter.busName = jsonObject.optString("busName");
            busAlter.coordinateList = jsonObject.optString("coordinateList");
            busAlter.description = jsonObject.optString("description");
            busAlter.driverLength = jsonObject.optDouble("driverLength");
            busAlter.driverTime = jsonObject.optDouble("driverTime");
            busAlter.endName = jsonObject.optString("endName");
            busAlter.endTime = jsonObject.optString("endTime");
            busAlter.flag = jsonObject.optInt("flag");
            busAlter.footLength = jsonObject.optDouble("footLength");
            busAlter.passDepotCoordinate = jsonObject.optString("passDepotCoordinate");
            busAlter.passDepotCount = jsonObject.optInt("passDepotCount");
            busAlter.passDepotName = jsonObject.optString("passDepotName");
            busAlter.startName = jsonObject.optString("startName");
            busAlter.startTime = jsonObject.optString("startTime");
            busAlter.status = jsonObject.optInt("status");
            busAlter.statusRemark = jsonObject.optString("status_remark");
            busAlter.timeDesc = jsonObject.optString("time_desc");
            busAlter.transitType = jsonObject.optInt("transitType");
            busAlter.type = jsonObject.optInt("type");
            list.add(busAlter);
        }
        return list;
    }

    private static List<BusLandmark> parserLandMarkList(JSONArray landMarkList) throws JSONException
    {
        List<BusLandmark> list = new ArrayList<BusLandmark>();
        for (int i = 0; i < landMarkList.length(); i++)
        {
            // Unlike the other loops, getJSONObject throws JSONException when an element is not an
            // object, and that exception reaches the public caller.
            JSONObject jsonObject = landMarkList.getJSONObject(i);
            BusLandmark busLandmark = new BusLandmark();
            busLandmark.address = jsonObject.optString("address");
            busLandmark.direction = jsonObject.optString("direction");
            busLandmark.distance = jsonObject.optDouble("distance");
            busLandmark.name = jsonObject.optString("name");
            busLandmark.type = jsonObject.optString("type");
            // The JSON "y" value is passed first and "x" second; either one missing becomes NaN.
            busLandmark.location = new LatLon(jsonObject.optDouble("y"), jsonObject.optDouble("x"));
            list.add(busLandmark);
        }
        return list;
    }

    private static BusWalk parserBusRouteWalk(JSONObject walk)
    {
        // Builds one walking leg. Its detail list is always set, and is empty when "walk" is
        // missing.
        BusWalk busRouteWalk = new BusWalk();
        busRouteWalk.dir = walk.optString("dir");
        busRouteWalk.distance = walk.optDouble("distance");
        busRouteWalk.walkTime = walk.optString("walkTime");

        JSONArray walkJson = walk.optJSONArray("walk");
        List<BusWalkDetail> busWalkDetailList = new ArrayList<BusWalkDetail>();
        if (null != walkJson)
        {
            for (int k = 0; k < walkJson.length(); k++)
            {
                // Each detail keeps its coordinates as the raw "coord" string; a missing "dis"
                // becomes NaN.
                JSONObject walkDetail = walkJson.optJSONObject(k);
                BusWalkDetail busWalkDetail = new BusWalkDetail();
                busWalkDetail.coord = walkDetail.optString("coord");
                busWalkDetail.dis = walkDetail.optDouble("dis");
                busWalkDetail.road = walkDetail.optString("road");
                busWalkDetail.main = walkDetail.optString("main");
                busWalkDetail.assist = walkDetail.optString("assist");
                busWalkDetailList.add(busWalkDetail);
            }
        }
        busRouteWalk.walkDetail = busWalkDetailList;
        return busRouteWalk;
    }

    private static List<BusPath> parserBusPathList(JSONArray busList) throws JSONException
    {
        List<BusPath> list = new ArrayList<BusPath>();
        // Shared by both response shapes of pullBusRouteJson. Each element becomes one BusPath,
        // and its optional parts are assigned only when present in the JSON.
        for (int i = 0; i < busList.length(); i++)
        {
            JSONObject busPathJson = busList.optJSONObject(i);
            BusPath busPath = new BusPath();
            busPath.bounds = busPathJson.optString("bounds");
            busPath.expense = busPathJson.optDouble("expense");
            busPath.footEndLength = busPathJson.optDouble("footEndLength");
            busPath.night = busPathJson.optInt("night");

            JSONArray taxiCostJsonArray = busPathJson.optJSONArray("taxiCost");
            // Without a "taxiCost" array the field is left unassigned rather than set to an empty
            // list.
            if (null != taxiCostJsonArray)
            {
                List<BusTaxiCost> taxiCostList = new ArrayList<BusTaxiCost>();
                for (int n = 0; n < taxiCostJsonArray.length(); n++)
                {
                    BusTaxiCost busTaxiCost = new BusTaxiCost();
                    busTaxiCost.city = taxiCostJsonArray.optJSONObject(n).optString("city");
                    busTaxiCost.cost = taxiCostJsonArray.optJSONObject(n).optDouble("cost");

                    taxiCostList.add(busTaxiCost);
                }
                busPath.taxiCost = taxiCostList;
            }

            JSONObject walkEndJson = busPathJson.optJSONObject("walkEnd");
            if (null != walkEndJson)
            {
                // The single walkEnd object is wrapped in a one-element list to fit the list-typed
                // field.
                List<BusWalk> walkEndList = new ArrayList<BusWalk>();
                walkEndList.add(parserBusRouteWalk(walkEndJson));
                busPath.walkEnd = walkEndList;
            }

            JSONArray pathJson = busPathJson.optJSONArray("segmentList");
            List<BusSegment> segmentList = new ArrayList<BusSegment>();
            if (null != pathJson)
            {
                for (int j = 0; j < pathJson.length(); j++)
                {
                    // Segment fields use the same keys as parserAlterSegmentList, plus nested
                    // entrance, exit, alternatives, landmarks and walk parts.
                    JSONObject segmentListJson = pathJson.optJSONObject(j);
                    BusSegment busSegmentList = new BusSegment();
                    busSegmentList.busName = segmentListJson.optString("busName");
                    busSegmentList.coordinateList = segmentListJson.optString("coordinateList");
                    busSegmentList.description = segmentListJson.optString("description");
                    busSegmentList.driverLength = segmentListJson.optDouble("driverLength");
                    busSegmentList.driverTime = segmentListJson.optDouble("driverTime");
                    busSegmentList.endName = segmentListJson.optString("endName");
                    busSegmentList.endTime = segmentListJson.optString("endTime");
                    busSegmentList.flag = segmentListJson.optInt("flag");
                    busSegmentList.footLength = segmentListJson.optDouble("footLength");
                    busSegmentList.passDepotCoordinate = segmentListJson.optString("passDepotCoordinate");
                    busSegmentList.passDepotCount = segmentListJson.optInt("passDepotCount");
                    busSegmentList.passDepotName = segmentListJson.optString("passDepotName");
                    busSegmentList.startName = segmentListJson.optString("startName");
                    busSegmentList.startTime = segmentListJson.optString("startTime");
                    busSegmentList.status = segmentListJson.optInt("status");
                    busSegmentList.statusRemark = segmentListJson.optString("status_remark");
                    busSegmentList.timeDesc = segmentListJson.optString("time_desc");
                    busSegmentList.transitType = segmentListJson.optInt("transitType");
                    busSegmentList.type = segmentListJson.optInt("type");

                    JSONObject inportJson = segmentListJson.optJSONObject("inport");
                    JSONObject outportJson = segmentListJson.optJSONObject("outport");
                    // "inport" becomes entrance and "outport" becomes export, each with its
                    // "coord" parsed using "," as LatLonParser's separator.
                    if (inportJson != null)
                    {
                        BusMetroInfo busMetro = new BusMetroInfo();
                        busMetro.coord = LatLonParser.formatStringToLatLon(inportJson.optString("coord"), ",");
                        busMetro.name = inportJson.optString("name");
                        busSegmentList.entrance = busMetro;
                    }
                    if (outportJson != null)
                    {
                        BusMetroInfo busMetro = new BusMetroInfo();
                        busMetro.coord = LatLonParser.formatStringToLatLon(outportJson.optString("coord"), ",");
                        busMetro.name = outportJson.optString("name");
                        busSegmentList.export = busMetro;
                    }

                    // Alternatives and the start and end landmarks are parsed only when their
                    // arrays exist; otherwise these fields stay unassigned.
                    JSONArray alterSegmentList = segmentListJson.optJSONArray("alterSegment");
                    if (null != alterSegmentList)
                    {
                        busSegmentList.alterLines = parserAlterSegmentList(alterSegmentList);
                    }
                    JSONArray landMarkList = segmentListJson.optJSONArray("landmarkStartList");
                    if (null != landMarkList)
                    {
                        busSegmentList.startLandmarks = parserLandMarkList(landMarkList);
                    }
                    JSONArray endLandMarkList = segmentListJson.optJSONArray("landmarkEndList");
                    if (null != endLandMarkList)
                    {
                        busSegmentList.endLandmarks = parserLandMarkList(endLandMarkList);
                    }

                    // The walk object is wrapped in a one-element list, like walkEnd.
                    JSONObject walk = segmentListJson.optJSONObject("walk");
                    if (null != walk)
                    {
                        List<BusWalk> walkList = new ArrayList<BusWalk>();
                        walkList.add(parserBusRouteWalk(walk));
                        busSegmentList.walkInfo = walkList;
                    }
                    segmentList.add(busSegmentList);
                }
            }
            // Assigned even when "segmentList" is missing, so every parsed path has a segment
            // list, possibly empty.
            busPath.segments = segmentList;
            list.add(busPath);
        }
        return list;
    }

    public static List<BusRoute> pullBusRouteJson(JSONObject busRouteJson) throws JSONException
    {
        // Accepts two response shapes. One is a "routeList" array whose elements each carry a
        // "busList" and a "count". The other is a top-level "list" with a "count", which yields a
        // single route.
        List<BusRoute> list = new ArrayList<BusRoute>();
        JSONArray busRoutesJson = busRouteJson.optJSONArray("routeList");
        // When "routeList" exists, even as an empty array, the top-level "list" is never read.
        if (null != busRoutesJson)
        {
            for (int i = 0; i < busRoutesJson.length(); i++)
            {
                JSONObject busRouteJson1 = busRoutesJson.optJSONObject(i);
                if(null != busRouteJson1){
                    // getJSONArray throws JSONException when "busList" is absent or not an array,
                    // which ends the whole parse. An empty array is skipped, so three elements
                    // with one empty busList give two routes.
                    JSONArray busList = busRouteJson1.getJSONArray("busList");
                    if(null == busList || busList.length() <= 0) continue;
                    List<BusPath> pathList = parserBusPathList(busList);
    
                    BusRoute entity = new BusRoute();
                    // Reads the count from the same element as busRouteJson1.
                    entity.count = busRoutesJson.optJSONObject(i).optInt("count");
                    entity.pathList = pathList;
                    list.add(entity);
                }
            }
        }
        else
        {
            // Without routeList, an absent or empty "list" gives an empty result; otherwise all of
            // it forms one BusRoute.
            JSONArray busList = busRouteJson.optJSONArray("list");
            if (null == busList || busList.length() <= 0)
            {
                return list;
            }

            List<BusPath> pathList = parserBusPathList(busList);

            BusRoute entity = new BusRoute();
            // In this shape the count comes from the top-level object.
            entity.count = busRouteJson.optInt("count");
            entity.pathList = pathList;
            list.add(entity);
        }
        return list;
    }

    // / 公交路线json解析相关 end
}
