/*
 * Represents a point with a radius, a title and free text, and converts it to and from one
 * colon-separated string ordered longitude:latitude:radius:title:freeText. toString writes that
 * string through format, and the String constructor and both static parse helpers read it back by
 * splitting on colons. All of them therefore depend on that field order and on neither text part
 * containing a colon.
 */
package com.ixvono.business.model;

import com.chinamobile.app.utils.StringUtil;

import java.util.Locale;

public class Location {
    /**
     * The defaults "N/A" and -1 remain when the String constructor gets empty data or fewer than
     * five fields.
     */
    public String freeText = "N/A";
    public String title = "N/A";
    public double longitude = -1;
    public double latitude = -1;
    public float radius = 0;

    public Location(double longitude, double latitude, float radius, String title, String freeText) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.title = title;
        this.freeText = freeText;
    }

    /**
     * Each part is parsed as a float and then widened, so "116.4:39.9:50:Home:Note" gives a
     * longitude of about 116.40000153, not exactly 116.4. If a later number fails to parse, the
     * fields already set keep their new values and the rest keep their defaults.
     */
    public Location(String data) {
        if(!StringUtil.isEmpty(data)) {
            String[] datas = data.split(":");
            if(datas.length >= 5) {
                try {
                    longitude = Float.valueOf(datas[0]);
                    latitude = Float.valueOf(datas[1]);
                    radius = Float.valueOf(datas[2]);
                    title = String.valueOf(datas[3]);
                    freeText = String.valueOf(datas[4]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String toString() {
        return format(longitude, latitude, radius, title, freeText);
    }

    public static String format(double longitude, double latitude, float radius, String title, String freeText) {
        // Locale.US forces a '.' decimal separator so the output can be split on ':' and parsed
        // again. For example, format(116.4, 39.9, 50f, "Home", "Note") gives
        // "116.400000:39.900000:50.000000:Home:Note".
        return String.format(Locale.US, "%f:%f:%f:%s:%s", longitude, latitude, radius, title, freeText);
    }

    /**
     * Get {@link #title} from "data"
     */
    public static String parseTitle(String data) {
        String title = "";
        if(StringUtil.isEmpty(data)) {
            return title;
        }
        // Only the field count is checked here, not whether the numbers are valid, so
        // "x:y:z:Home:Note" still returns "Home".
        String[] datas = data.split(":");
        if(datas.length < 5) {
            return title;
        }
        return datas[3];
    }

    /**
     * Get {@link #freeText} from "data"
     */
    public static String parseFreeText(String data) {
        String freeText = "";
        if(StringUtil.isEmpty(data)) {
            return freeText;
        }
        // Only the fifth part is returned, so any text after a further colon in the free text is
        // dropped.
        String[] datas = data.split(":");
        if(datas.length < 5) {
            return freeText;
        }
        return datas[4];
    }

}
