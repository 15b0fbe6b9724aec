/*
 * Converts AMap model values into what the com.mapbar.map engine expects: coordinates, camera
 * angle, zoom level, circles, polygons and markers. Coordinates travel as integer Points holding
 * degrees times 100000, and the shape and marker converters reuse LatLng2Point for that encoding.
 * Marker ids come from one counter shared by all threads.
 */
package com.qualatra.amap.utils;

import android.graphics.Point;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.TransferAnnotation;
import com.mapbar.map.CircleOverlay;
import com.mapbar.map.PolygonOverlay;
import com.mapbar.map.Vector2DF;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CommonConvert {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    private static final float DEFAULT_SCALE = 12;


    /**
     * x is longitude and y is latitude, both in units of 1e-5 degree, so Point(11639750, 3990850)
     * gives latitude 39.9085 and longitude 116.3975.
     */
    public static LatLng Point2LatLng(Point src) {
        double lon = src.x / 100000.0;
        double lat = src.y / 100000.0;
        LatLng result = new LatLng(lat, lon);
        return result;
    }

    public static Point LatLng2Point(LatLng src) {
        // The cast truncates toward zero, dropping any digits past the fifth decimal.
        int x = (int) (src.longitude * 100000.0);
        int y = (int) (src.latitude * 100000.0);
        Point result = new Point(x, y);
        return result;
    }


    /**
     * Clamps the angle to 0..90, then returns its complement: 30 gives 60, 120 gives 0 and -5
     * gives 90.
     */
    public static float elevateAngle2tiltAngle(float angle) {
        float result;

        if (angle > 90) {
            result = 0;
        } else if (angle < 0) {
            result = 90;
        } else {
            result = 90 - angle;
        }

        return result;

    }


    /**
     * Piecewise linear, with joints where 7 gives 4, 8 gives 4.667, 9 gives 5, 17 gives 13 and 18
     * gives 13.833; above 18 the value-4 rule resumes, so 18.5 gives 14.5.
     */
    public static float AmapScale2TubaScale(float value) {
        // This default is kept only when every comparison below fails, which is the case for NaN.
        float result = DEFAULT_SCALE; //默认12级

        if (value <= 7) {
            result = value - 3;
        } else if (7 < value && value <= 8) {
            result = 4 + ((float) 2 / 3) * (value - 7);
        } else if (8 < value && value < 9) {
            result = ((float) 1 / 3) * (value - 8) + 4 + ((float) 2 / 3);
        } else if (value <= 17) {
            result = value - 4;
        } else if (17 < value && value <= 18) {
            result = 13 + ((float) 5 / 6) * (value - 17);
        } else if (value > 18) {
            result = value - 4;
        }

        return result;
    }

    public static CircleOverlay Circle2Overlay(Circle src){
        CircleOverlay result = new CircleOverlay(LatLng2Point(src.getCenter()), (float) src.getRadius());
        result.setColor(src.getFillColor());
        result.setBorderColor(src.getStrokeColor());
        result.setBorderWidth(src.getStrokeWidth());
        result.setHidden(!src.isVisible());
        return result;
    }

    public static PolygonOverlay Polygon2Overlay(Polygon src){
        PolygonOverlay result = new PolygonOverlay(LatLngList2PointArray(src.getPoints()));
        result.setColor(src.getFillColor());
        result.setBorderColor(src.getStrokeColor());
        result.setBorderWidth(src.getStrokeWidth());
        result.setHidden(!src.isVisible());
        return result;
    }

    /**
     * The marker must have an icon, because its bitmap is read directly, and every call takes a
     * fresh id from generateViewId.
     */
    public static TransferAnnotation Marker2Annotation(Marker src){
        TransferAnnotation result = new TransferAnnotation(2, LatLng2Point(src.getPosition()), generateViewId(), new Vector2DF(0.5f, 1.0f),
                src.getIcon().getBitmap());
        result.setHidden(!src.isVisible());
        result.setClickable(true);
        result.setSelected(true);
        result.setTitle(src.getTitle());
        result.setSubtitle(src.getSnippet());
        return result;
    }

    /**
     * 四舍五入转为整数（远离0方向）
     */
    public static int floatToInt(float dpValue) {
        int result=0;
        if(dpValue>0){
            // Adding 5 to ten times the value is the same as adding 0.5 before truncation, so 2.5
            // gives 3 and 2.4 gives 2; the negative branch mirrors this, so -2.5 gives -3.
            result=(int) ((dpValue*10 + 5)/10) ;
        }else if(dpValue<0){
            result=(int) ((dpValue*10 - 5)/10) ;
        }
        return result;
    }

    /**
     * Returns the current value and stores the next one, cycling through 1..0xFFFFFF; if another
     * thread changed the counter between get and compareAndSet, the loop retries.
     */
    private static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    private static Point[] LatLngList2PointArray(List<LatLng> src) {
        Point [] result = new Point[src.size()];
        for(int i=0; i < src.size(); i++) {
            result[i] = LatLng2Point(src.get(i));
        }
        return result;
    }



}
