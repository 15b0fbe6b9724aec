/*
 * Converts latitude/longitude pairs between the coordinate systems named in the method comments,
 * using closed-form trigonometric formulas. gps84_T0_Gcj02 builds its offset from transformLat and
 * transformLon, evaluated relative to the fixed point (105, 35), and scales it with the static a
 * and ee. bd09_To_Gcj02 and gcj02_To_Bd09 shift and rotate the point in the plane. Each converter
 * returns a new array ordered {latitude, longitude}.
 */
package com.zentezo.yellowpage.location;

/**
 * 经纬度转换工具类
 */
public class LocationTransformUtils {
private static double pi = 3.14159265358979324;
// 百度坐标系 (BD-09) 转 火星坐标系 (GCJ-02)
// 即 百度 转 谷歌、高德
public static double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
        // Undoes the fixed shift that gcj02_To_Bd09 adds and then removes the small radial and
        // angular corrections, so the two methods are approximate inverses.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        // The result passes through the static gg_lon and gg_lat fields, which gps84_T0_Gcj02 also
        // writes, before being copied into the returned array.
        gg_lon = z * Math.cos(theta);
        gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat,gg_lon};
}

// 火星坐标系 (GCJ-02) 转 百度坐标系 (BD-09)
// 即 谷歌、高德 转 百度
public static double[] gcj02_To_Bd09(double lat, double lon) {
        double point[] = new double[2];
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * pi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * pi);
        point[1] = z * Math.cos(theta) + 0.0065;
        point[0] = z * Math.sin(theta) + 0.006;
        return point;
}
// WGS84 转 GCJ-02
private static double gg_lon;
private static double gg_lat;
public static double[] gps84_T0_Gcj02(double lat, double lon) {
        // Both polynomials take the input relative to longitude 105 and latitude 35; for lat 40,
        // lon 116 they receive x = 11 and y = 5.
        gg_lat = transformLat(lon - 105.0, lat - 35.0);
        gg_lon = transformLon(lon - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - ee * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // Turns the polynomial offsets into degrees. magic depends on the sine of the latitude, so
        // the same polynomial value gives a different degree shift at different latitudes.
        gg_lat = (gg_lat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi);
        gg_lon = (gg_lon * 180.0) / (a / sqrtmagic * Math.cos(radlat) * pi);
        gg_lon = lon + gg_lon;
        gg_lat = lat + gg_lat;
        return new double[]{gg_lat,gg_lon};
}
public static double ee = 0.00669342162296594323;
public static double a = 6378245.0;
// 判断坐标是否在中国境外
public static boolean outOfChina(double lat, double lon) {
        // A plain bounding box: for lat 40, lon 150 the longitude check returns true at once,
        // while lat 40, lon 116 passes both checks and returns false.
        if (lon < 72.004 || lon > 137.8347) {
        return true;
        }
        if (lat < 0.8293 || lat > 55.8271) {
        return true;
        }
        return false;
}

public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
}

public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
}
}
