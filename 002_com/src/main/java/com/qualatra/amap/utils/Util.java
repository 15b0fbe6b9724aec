/*
 * Small helpers for array hashing and for building "key=value" and comma-joined strings.
 */
package com.qualatra.amap.utils;

import java.util.Arrays;

public class Util {


    public static int hashCode(Object[] a) {
        return Arrays.hashCode(a);
    }

    public static String AppendkeyAndValue(String key,Object objectValue) {

        return key+"="+objectValue;
    }

    /**
     * Joins the values with commas and no trailing separator: {"a","b","c"} gives "a,b,c", and an
     * empty array gives "".
     */
    public static String AppendValues(String[] points) {

        int count = 0;
        StringBuilder points_str = new StringBuilder();

        for(String point : points) {
            points_str.append(point);

            if (count != points.length - 1) {
                points_str.append(",");
            }

            count++;
        }

        return points_str.toString();
    }
}
