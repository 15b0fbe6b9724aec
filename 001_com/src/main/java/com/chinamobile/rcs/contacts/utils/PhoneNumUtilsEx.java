package com.chinamobile.rcs.contacts.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;

import java.util.ArrayList;

/** Number forms the contacts client matches on: the short match key, the caller-id key, digits only. */
public class PhoneNumUtilsEx {

    public static String getMinMatchNumber(String number) {
        return NumberUtils.getMinMatchNumber(number);
    }

    public static String toCallerIDMinMatch(String number) {
        return PhoneUtils.toCallerIDMinMatch(number);
    }

    /** Only the digits of a number; with normaNumber at most its last 11. */
    public static String onlyKeepDigits(String number, boolean normaNumber) {
        return com.chinamobile.precall.utils.PhoneUtils.onlyKeepDigits(number, normaNumber);
    }

    /** A number without its separators (spaces, dashes, brackets). */
    public static String numberFilter(String number) {
        // A null number stays null, unlike the other methods here.
        return number == null ? null : PhoneNumberUtils.stripSeparators(number);
    }

    public static boolean compare(String a, String b) {
        // Null never matches anything, not even another null.
        if (a == null || b == null) {
            return false;
        }
        return getMinMatchNumber(a).equals(getMinMatchNumber(b));
    }

    /**
     * The callers' selections open with the number comparison left for this class to complete
     * ("column,?) AND rest", the number as the first argument): the comparison is made here, by
     * PhoneNumberUtils.compare on numberColumn, and the query keeps the rest with the other arguments.
     */
    private static String restSelection(String selection) {
        if (selection == null) {
            return null;
        }
        // Example: "number,?) AND type=?" with the arguments [n, "2"] becomes the selection
        // "type=?" with ["2"]. Number matching is left to PhoneNumberUtils.compare on each row.
        int i = selection.indexOf(",?)");
        if (i < 0) {
            return selection;
        }
        String rest = selection.substring(i + 3).trim();
        if (rest.regionMatches(true, 0, "and ", 0, 4)) {
            rest = rest.substring(4).trim();
        }
        // With nothing after the marker the selection is null, and the query reads every row.
        return rest.length() == 0 ? null : rest;
    }

    private static String[] restArgs(String selection, String[] args) {
        // Without the marker the arguments pass through unchanged. With it, the first argument is
        // taken to be the number and dropped.
        if (selection == null || selection.indexOf(",?)") < 0 || args == null || args.length == 0) {
            return args;
        }
        String[] rest = new String[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        // When only the number was given there are no arguments left, and null is passed instead
        // of an empty array.
        return rest.length == 0 ? null : rest;
    }

    private static int countMatching(Cursor c, String number, String numberColumn) {
        if (c == null) {
            return 0;
        }
        try {
            int numberIndex = c.getColumnIndex(numberColumn);
            int count = 0;
            while (c.moveToNext()) {
                // If numberColumn is not in the cursor, no row counts.
                if (numberIndex >= 0 && PhoneNumberUtils.compare(number, c.getString(numberIndex))) {
                    count++;
                }
            }
            return count;
        } finally {
            // The cursor is always closed here, so callers must not use it after this.
            c.close();
        }
    }

    /** How many rows of the query hold a number that matches number in numberColumn. */
    public static int getItemNumberByPhoneNumber(ContentResolver cr, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, String number, String numberColumn) {
        return countMatching(cr.query(uri, projection, restSelection(selection), restArgs(selection, selectionArgs),
                sortOrder), number, numberColumn);
    }

    /** The same over a table of the program's own database. */
    public static int getItemNumberByPhoneNumber(SQLiteDatabase db, String table, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, String number, String numberColumn) {
        // Grouping and having are always null on this path.
        return countMatching(db.query(table, projection, restSelection(selection), restArgs(selection, selectionArgs),
                null, null, sortOrder), number, numberColumn);
    }

    /**
     * The rows of the query whose numberColumn matches number, each as the values of columns read by
     * types (0 a string, 1 an int, 2 a long).
     */
    public static ArrayList<ArrayList<Object>> getItemListByPhoneNumber(ContentResolver cr, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder, String number,
            String numberColumn, String[] columns, int[] types) {
        ArrayList<ArrayList<Object>> list = new ArrayList<ArrayList<Object>>();
        Cursor c = cr.query(uri, projection, restSelection(selection), restArgs(selection, selectionArgs), sortOrder);
        if (c == null) {
            return list;
        }
        try {
            int numberIndex = c.getColumnIndex(numberColumn);
            while (c.moveToNext()) {
                // If numberColumn is not in the cursor, the filter is skipped and every row is
                // kept.
                if (numberIndex >= 0 && !PhoneNumberUtils.compare(number, c.getString(numberIndex))) {
                    continue;
                }
                ArrayList<Object> row = new ArrayList<Object>();
                // columns and types run in parallel, so types must be at least as long as columns.
                for (int i = 0; i < columns.length; i++) {
                    int index = c.getColumnIndex(columns[i]);
                    // A column missing from the cursor or holding SQL NULL gives null in that
                    // place.
                    if (index < 0 || c.isNull(index)) {
                        row.add(null);
                    } else if (types[i] == 1) {
                        row.add(c.getInt(index));
                    } else if (types[i] == 2) {
                        row.add(c.getLong(index));
                    } else {
                        row.add(c.getString(index));
                    }
                }
                list.add(row);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
