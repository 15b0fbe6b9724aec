/*
 * Collects the inputs of a bus route query through chained setters. Each setter stores its
 * argument and returns this. The class does not extend RouteSearchOption, so it keeps its own
 * origin and destination fields. City starts empty and the result count starts at 10.
 */
package com.obnofen.api.services.route;

import com.obnofen.api.services.model.LatLon;

/**
 * 公交路径规划查询条件
 */
public class BusRouteSearchOption {

    private LatLon mOrigin;  //出发点经纬度对象
    private LatLon mDestination;  //终点经纬度对象
    private String mCity = "";
    private int mType;  //公交路线规划类型
    private int mNumber = 10;  //公交路线规划返回公交的条数,默认为10条
    /**
     * The walk and group flags are ints that start at 0, and their setters store any value
     * unchecked.
     */
    private int mIsWalk = 0; //是否考虑步行
    private int mIsGroup = 0; //是否考虑分组

    public LatLon getOrigin() {
        return mOrigin;
    }

    public BusRouteSearchOption origin(LatLon origin) {
        mOrigin = origin;
        return this;
    }

    public LatLon getDestination() {
        return mDestination;
    }

    public BusRouteSearchOption destination(LatLon destination) {
        mDestination = destination;
        return this;
    }

    public String getCity() {
        return mCity;
    }

    public BusRouteSearchOption city(String city) {
        mCity = city;
        return this;
    }

    public int getType() {
        return mType;
    }

    /**
     * @param type 公交路线规划类型
     */
    public BusRouteSearchOption type(int type) {
        mType = type;
        return this;
    }

    public int getNumber() {
        return mNumber;
    }

    /**
     * @param number 公交路线规划返回公交的条数,最多为10条
     */
    public BusRouteSearchOption number(int number) {
        // Caps the count at 10 and passes smaller values unchanged. For example, number(15) stores
        // 10, number(3) stores 3, and zero or negative values are kept as given.
        mNumber = number > 10 ? 10 : number;
        return this;
    }

    public int getIsWalk() {
        return mIsWalk;
    }

    /**
     * @param isWalk 是否考虑步行
     */
    public BusRouteSearchOption isWalk(int isWalk) {
        mIsWalk = isWalk;
        return this;
    }

    public int getIsGroup() {
        return mIsGroup;
    }

    /**
     * @param isGroup 是否考虑分组
     */
    public BusRouteSearchOption isGroup(int isGroup) {
        mIsGroup = isGroup;
        return this;
    }
}
