/*
 * A map position converted to and from the colon-separated text
 * "longitude:latitude:radius:title:freeText". The string constructor and the parse helpers split
 * on ':' and read parts by position. format writes the same layout back. A title or free text that
 * contains ':' therefore shifts the later parts.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.util.StringUtil;

import java.util.Locale;

public class Location {

    /**
     * Fallback values kept when the text is empty, has fewer than five parts or fails to parse.
     */
    public double longitude = -1D;
    public double latitude = -1D;
    public float radius = 0F;
    public String title = "N/A";
    public String freeText = "N/A";

    /**
     * Parts beyond the fifth are ignored. The numbers go through Float.valueOf, so coordinates
     * lose double precision. On a parse error, fields assigned earlier keep their new values: with
     * "1.5:x:0:a:b", longitude becomes 1.5 while latitude stays -1.
     */
    public Location(String data) {
        if (!StringUtil.isEmpty(data)) {
            String[] s = data.split(":");
            if (s.length >= 5) {
                try {
                    this.longitude = Float.valueOf(s[0]);
                    this.latitude = Float.valueOf(s[1]);
                    this.radius = Float.valueOf(s[2]);
                    this.title = String.valueOf(s[3]);
                    this.freeText = String.valueOf(s[4]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Location(double longitude, double latitude, float radius, String title, String freeText) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.title = title;
        this.freeText = freeText;
    }

    @Override
    public String toString() {
        return Location.format(this.longitude, this.latitude, this.radius, this.title, this.freeText);
    }

    //Longitude:Latitude:radius:LocationTitle:FreeText
    public static String format(double longitude, double latitude, float radius, String title, String freeText) {
        // Locale.US keeps '.' as the decimal mark, so the output splits back cleanly. %f prints
        // six decimals, so 116.4 becomes "116.400000".
        return String.format(Locale.US, "%f:%f:%f:%s:%s", longitude, latitude, radius, title, freeText);
    }

    /**
     * Returns "" for empty text or fewer than five parts. Otherwise it returns the fourth part
     * unchanged.
     */
    public static String parseTitle(String data) {
        if (StringUtil.isEmpty(data)) {
            return "";
        }

        String[] s = data.split(":");
//        Longitude:Latitude:Radius:LocationTitle:FreeText
        if (s.length < 5) {
            return "";
        }

        return s[3];
    }

    /**
     * Same checks as parseTitle, but returns the fifth part.
     */
    public static String parseFreeText(String data) {
        if (StringUtil.isEmpty(data)) {
            return "";
        }

        String[] s = data.split(":");
//        Longitude:Latitude:Radius:LocationTitle:FreeText
        if (s.length < 5) {
            return "";
        }

        return s[4];
    }

}
