/*
 * Turns stored reminder codes into display labels. One shared instance is built from the first
 * Context passed in, and later Contexts are ignored. It fills a map from code strings to localized
 * strings and keeps a separate no-reminder label. The parsers take a string shaped as times;types,
 * each part a comma-separated list of codes such as "0,300000;1,4". They either join the labels
 * into one line or return the time labels or the type labels as separate lists.
 */
package com.galratec.module_calendar.contract;

import android.content.Context;
import android.text.TextUtils;

import com.galratec.module_calendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarConstant
{
    /**
     * Holds time codes and type codes in one map, so both kinds are looked up the same way; keys
     * must match exactly, with no trimming.
     */
    private Map<String, String> hintTimeAndTypeDataMap = new HashMap<>();
    private String noRemind;

    private CalendarConstant(Context context)
    {
        // Fallback label that the joined-string and time-list parsers return when the input has no
        // usable time part.
        noRemind = context.getString(R.string.no_remind);

        hintTimeAndTypeDataMap.put("4" , context.getString(R.string.remind_by_app_hint));
        hintTimeAndTypeDataMap.put("1" , context.getString(R.string.remind_by_sms_hint));
        hintTimeAndTypeDataMap.put("2" , context.getString(R.string.remind_by_call_phone_hint));

        hintTimeAndTypeDataMap.put("0"         , context.getString(R.string.cal_start_time));
        hintTimeAndTypeDataMap.put("300000"    , context.getString(R.string.cal_5minutes_ago));
        hintTimeAndTypeDataMap.put("600000"    , context.getString(R.string.cal_10minutes_ago));
        hintTimeAndTypeDataMap.put("900000"    , context.getString(R.string.cal_15minutes_ago));
        hintTimeAndTypeDataMap.put("1800000"   , context.getString(R.string.cal_30minutes_ago));
        hintTimeAndTypeDataMap.put("3600000"   , context.getString(R.string.cal_1hour_ago));
        hintTimeAndTypeDataMap.put("86400000"  , context.getString(R.string.cal_1day_ago));
        hintTimeAndTypeDataMap.put("25200000"  , context.getString(R.string.cal_1day17_ago));
        hintTimeAndTypeDataMap.put("54000000"  , context.getString(R.string.cal_1day9_ago));
        hintTimeAndTypeDataMap.put("111600000" , context.getString(R.string.cal_2day17_ago));
        hintTimeAndTypeDataMap.put("140400000" , context.getString(R.string.cal_2day9_ago));
        hintTimeAndTypeDataMap.put("572400000" ,context.getString(R.string.cal_1week9_ago));
    }

    private static CalendarConstant instance;

    /**
     * Synchronized so two threads cannot both see null and build separate instances; the Context
     * matters only on the first call.
     */
    public static synchronized CalendarConstant getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new CalendarConstant(context);
        }
        return instance;
    }

    /**
     *@param hintTimeAndTypeStr 0;1,2,4
     */
    public String getShowHintTimeAndTypeStr(String hintTimeAndTypeStr)
    {
        String returnStr = "";

        // Worked example: "0,300000;1,4" yields the labels for 0 and 300000 joined by "; ", then
        // "; " followed by the labels for 1 and 4.
        if (!TextUtils.isEmpty(hintTimeAndTypeStr) && hintTimeAndTypeStr.contains(";"))
        {
            String[] selects = hintTimeAndTypeStr.split(";");

            // String.split drops trailing empty parts, so "0;" gives one part and falls back to
            // the no-reminder label; so does input with two or more semicolons.
            if (selects.length != 2)
            {
                returnStr += noRemind;
            }
            else
            {
                if (TextUtils.isEmpty(selects[0]))
                    returnStr += noRemind;
                else
                {
                    String[] hintTime = selects[0].split(",");

                    for (int i = 0; i < hintTime.length; i++)
                    {
                        // The first time label replaces the empty start value, and each later one
                        // is prefixed with the separator.
                        if (i == 0)
                            returnStr = hintTimeAndTypeDataMap.get(hintTime[i]);
                        else
                            returnStr += "; " + hintTimeAndTypeDataMap.get(hintTime[i]);
                    }

                    String[] hintType = selects[1].split(",");

                    // Type labels always get a leading separator, because this branch is reached
                    // only with a non-empty time part, which splits into at least one label.
                    for (int i = 0; i < hintType.length; i++)
                    {
                        returnStr += "; " + hintTimeAndTypeDataMap.get(hintType[i]);
                    }
                }
            }
        }
        else
            returnStr += noRemind;

        return returnStr;
    }

    /**
     * Looks up a single code and returns an empty string instead of null when the code is not in
     * the map.
     */
    public String getShowHintTimeAndTypeStrByCode(String code)
    {
        String returnStr = hintTimeAndTypeDataMap.get(code);

        return returnStr != null ? returnStr : "";
    }

    /**
     *@param hintTimeAndTypeStr 0;1,2,4
     */
    public List<String> getHintTimeByCode(String hintTimeAndTypeStr)
    {
        List<String> returnStr = new ArrayList<>();

        // Parses the same way as the joined version but returns only the time labels, one per
        // code, or a one-element list holding the no-reminder label on unusable input.
        if (!TextUtils.isEmpty(hintTimeAndTypeStr) && hintTimeAndTypeStr.contains(";"))
        {
            String[] selects = hintTimeAndTypeStr.split(";");

            if (selects.length != 2)
                returnStr.add(noRemind);
            else
            {
                if (TextUtils.isEmpty(selects[0]))
                    returnStr.add(noRemind);
                else
                {
                    String[] hintTime = selects[0].split(",");

                    for (int i = 0; i < hintTime.length; i++)
                    {
                        returnStr.add(hintTimeAndTypeDataMap.get(hintTime[i]));
                    }
                }
            }
        }
        else
            returnStr.add(noRemind);

        return returnStr;
    }

    public List<String> getHintTypeByCode(String hintTimeAndTypeStr)
    {
        List<String> returnStr = new ArrayList<>();

        // Unlike the time parser, input without a semicolon or with the wrong number of parts
        // returns an empty list rather than the no-reminder label; "0,300000;1,4" gives the labels
        // for 1 and 4.
        if (!TextUtils.isEmpty(hintTimeAndTypeStr) && hintTimeAndTypeStr.contains(";"))
        {
            String[] selects = hintTimeAndTypeStr.split(";");

            if (selects.length != 2)
            {
            }
            else
            {
                if (TextUtils.isEmpty(selects[1]))
                {
                }
                else
                {
                    String[] hintType = selects[1].split(",");

                    for (int i = 0; i < hintType.length; i++)
                    {
                        returnStr.add(hintTimeAndTypeDataMap.get(hintType[i]));
                    }
                }
            }
        }

        return returnStr;
    }

}
