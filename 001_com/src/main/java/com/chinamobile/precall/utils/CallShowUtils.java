/*
 * Classifies an incoming-call entity by which mark fields are set: a non-empty markNum means
 * harassment, an empty mark means general, and anything else is enterprise. A null entity is
 * general, not harassment and not enterprise.
 */
package com.chinamobile.precall.utils;

import android.text.TextUtils;

import com.chinamobile.precall.entity.InComingCallInfoEntity;

public class CallShowUtils {

    /**
     * Mark "A" with an empty markNum gives enterprise; mark "A" with markNum "3" gives harassment
     * and not enterprise.
     */
    public static boolean isEnterpriseData(InComingCallInfoEntity entity) {
        boolean result = false;
        if (entity != null) {
            result = !isGeneralData(entity) && !isHarassData(entity);
        }
        return result;
    }
    
    public static boolean isHarassData(InComingCallInfoEntity entity) {
        boolean result = false;
        if (entity != null) {
            String markNum = entity.getMarkNum();
            boolean isNullMarkNum = TextUtils.isEmpty(markNum);
            result = !isNullMarkNum;
        }
        return result;
    }
    
    public static boolean isGeneralData(InComingCallInfoEntity entity) {
        boolean result = true;
        if (entity != null) {
            String mark = entity.getMark();
            boolean isNullMark = TextUtils.isEmpty(mark);
            result = isNullMark;
        }
        return result;
    }
    
}
