/*
 * Stateless helpers for blank-string and numeric checks, E6 coordinate conversion, a rough
 * in-China bounding-box test, and building small HTML fragments for Spanned text.
 */
package com.qualatra.mapapi.search.utils;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import java.util.regex.Pattern;

/**
 * 地图-小工具
 *
 */
public class CoreUtil
{
    public static boolean IsEmptyOrNullString(String s)
    {
        // Strings that hold only whitespace also count as empty.
        return (s == null) || (s.trim().length() == 0);
    }

    /**
     * E6 格式转为经纬度
     */
    public static double E6ToLatLon(long e6) {
        // For example, 39908500 becomes 39.9085 degrees.
        return e6 / 1000000.0;
    }

    public static void Log(String tag, String msg) {
        Log.e(tag, msg);

    }

    /**
     * @Description: 生成Html空格
     */
    public static String makeHtmlSpace(int num) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num; i++) {
            sb.append("&nbsp;");
        }
        return sb.toString();
    }

    /**
     * @Description: 生成Html换行
     */
    public static String makeHtmlNewLine() {
        return "<br />";
    }
    /**
     * @Description: String转Spanned
     */
    public static Spanned stringToSpan(String value) {

        // Html.fromHtml treats plain newlines as whitespace, so they are turned into <br /> tags
        // first to keep the line breaks; null passes through as null.
        return value == null ? null : Html.fromHtml(value.replace("\n",
                "<br />"));
    }

    /**
     * @Description: 给字体加颜色
     */
    public static String colorFont(String text, String color) {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color='").append(color).append("'>");
        sb.append(text);
        sb.append("</font>");
        return sb.toString();
    }

    /**
     * 粗略判断是否在国内范围：纬度 1~65，经度 50~145
     */
    public static boolean innerChina(double lat, double lon)
    {
        // Both bounds are inclusive: a latitude of exactly 1.0 or 65.0, or a longitude of exactly
        // 50.0 or 145.0, still counts as inside.
        if (lat < CoreUtil.E6ToLatLon(1000000)
                || lat > CoreUtil.E6ToLatLon(65000000))
            return false;

        if (lon < CoreUtil.E6ToLatLon(50000000)
                || lon > CoreUtil.E6ToLatLon(145000000))
            return false;
        return true;
    }


    /**
     * 判断是否为数字
     *
     * @param strNum
     */
    public static boolean isNumeric(String strNum) {
        // The pattern allows zero digits, so an empty string counts as numeric; signs, decimal
        // points and spaces do not match.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(strNum).matches();

    }
}
