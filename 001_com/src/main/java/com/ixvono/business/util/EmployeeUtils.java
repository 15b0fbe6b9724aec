/*
 * Looks up a person's name in the Employee content provider by their registered mobile number.
 */
package com.ixvono.business.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.chinamobile.app.utils.StringUtil;
import com.ixvono.business.provider.Conversations;

public class EmployeeUtils {

    private String TAG = EmployeeUtils.class.getSimpleName();


    /**
     * Returns the name from the newest matching row. An empty string comes back for a null
     * context, an empty number, a null cursor or no match.
     */
    public static String getEmployeeName(Context context, String number) {
        String userName = "";
        if (context == null || StringUtil.isEmpty(number)) { // 空判断
            return userName;
        }
        ContentResolver resolver = context.getContentResolver();
        String selection = "reg_mobile=?";
        // The limit is appended to the sort order, so only the row with the latest date is
        // returned.
        Cursor cursor = resolver.query(Conversations.Employee.CONTENT_URI, null, selection, new String[]{number}, "date desc limit 1");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    userName = cursor.getString(cursor.getColumnIndex("name"));
                }
            } finally {
                cursor.close();
            }
        }
        return userName;
    }

}
