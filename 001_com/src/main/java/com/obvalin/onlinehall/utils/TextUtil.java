/*
 * Static text helpers: a fixed table maps three-digit code strings to Chinese province names and
 * returns the name in square brackets. One method wraps a character range of text in a color and
 * size span, and one formats a double with exactly two decimals. The table is filled once when the
 * class loads and is only read after that.
 */
package com.obvalin.onlinehall.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class TextUtil {
    
    /**
     * Keyed by code string; the static block below is its only writer.
     */
    private static Map<String, String> provinceMap;
    static {
        provinceMap = new HashMap<String, String>();
        provinceMap.put("100", "北京");
        provinceMap.put("200", "广东");
        provinceMap.put("210", "上海");
        provinceMap.put("220", "天津");
        provinceMap.put("230", "重庆");
        provinceMap.put("731", "湖南");
        provinceMap.put("771", "广西");
        provinceMap.put("951", "宁夏");
        provinceMap.put("240", "辽宁");
        provinceMap.put("250", "江苏");
        provinceMap.put("270", "湖北");
        provinceMap.put("280", "四川");
        provinceMap.put("290", "陕西");
        provinceMap.put("791", "江西");
        provinceMap.put("851", "贵州");
        provinceMap.put("971", "青海");
        provinceMap.put("311", "河北");
        provinceMap.put("351", "山西");
        provinceMap.put("371", "河南");
        provinceMap.put("431", "吉林");
        provinceMap.put("451", "黑龙江");
        provinceMap.put("871", "云南");
        provinceMap.put("891", "西藏");
        provinceMap.put("991", "新疆");
        provinceMap.put("471", "内蒙古");
        provinceMap.put("531", "山东");
        provinceMap.put("551", "安徽");
        provinceMap.put("571", "浙江");
        provinceMap.put("591", "福建");
        provinceMap.put("898", "海南");
        provinceMap.put("931", "甘肃");
    }

    public static String getProvince(String provinceCode) {
        // An unknown or null code makes get return null, which the concatenation renders as
        // "[null]".
        String provinceName = provinceMap.get(provinceCode);
        return "[" + provinceName + "]";
    }

    public static SpannableStringBuilder setTwoColor(CharSequence textStr, int start, int end, int color,
            int textSize) {
        // toString drops any spans already on the input, so only the two spans added here remain.
        SpannableStringBuilder style = new SpannableStringBuilder(textStr.toString());
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(color);
        AbsoluteSizeSpan tSize = new AbsoluteSizeSpan(textSize);
        // EXCLUSIVE_INCLUSIVE lets text later inserted at end take the style, while text inserted
        // at start does not; start and end must lie within the text length or setSpan throws.
        style.setSpan(textColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(tSize, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }
    
    
    /**
     * 数字格式化
     */
    public static String formatFloat(double value) {
        // The pattern gives at least one integer digit, exactly two decimals and no grouping
        // separators, e.g. 3.456 gives "3.46" and 0.5 gives "0.50".
        DecimalFormat format = new DecimalFormat("##0.00");
        return format.format(value);
    }

}
