package com.huawei.mcs.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Makes the tables of UserDBOpenHelper's schema XML ({@code <table name><field name type
 * obligatory/></table>}), and on upgrade adds the tables and columns that a database lacks.
 */
public final class UpgradeDbUtil {
    private static UpgradeDbUtil sInstance;

    private UpgradeDbUtil() {
    }

    /**
     * One instance for the process; it keeps no per-database state.
     */
    public static synchronized UpgradeDbUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpgradeDbUtil();
        }
        return sInstance;
    }

    public void createTableFromXml(String xml, SQLiteDatabase db) throws Exception {
        // Tables are made in the XML's order; IF NOT EXISTS leaves existing tables as they are,
        // columns included.
        for (Map.Entry<String, List<String[]>> t : parse(xml).entrySet()) {
            db.execSQL(createSql(t.getKey(), t.getValue()));
        }
    }

    /**
     * Only adds tables and columns and never drops or changes them; errors are logged, not thrown,
     * so the caller carries on with whatever part was applied.
     */
    public void upgradeTableFromXml(String xml, SQLiteDatabase db, String version) {
        try {
            for (Map.Entry<String, List<String[]>> t : parse(xml).entrySet()) {
                Set<String> have = new HashSet<String>();
                Cursor c = db.rawQuery("PRAGMA table_info(" + t.getKey() + ")", null);
                try {
                    while (c.moveToNext()) {
                        // Lower-cased because SQLite column names are case-insensitive, and the
                        // schema's names are lower-cased for the check as well.
                        have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
                    }
                } finally {
                    c.close();
                }
                // No columns means the table doesn't exist, so it is made whole.
                if (have.isEmpty()) {
                    db.execSQL(createSql(t.getKey(), t.getValue()));
                    continue;
                }
                for (String[] f : t.getValue()) {
                    // SQLite's ADD COLUMN can't add a PRIMARY KEY column, so such fields are
                    // skipped; an added column gets only its type, not its obligatory text.
                    if (!have.contains(f[0].toLowerCase()) && !f[2].contains("PRIMARY KEY")) {
                        db.execSQL("ALTER TABLE " + t.getKey() + " ADD COLUMN " + f[0] + " " + f[1]);
                    }
                }
            }
        } catch (Exception e) {
            com.huawei.tep.utils.Logger.e("UpgradeDbUtil", "upgrade to " + version + " failed", e);
        }
    }

    private static String createSql(String table, List<String[]> fields) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            String[] f = fields.get(i);
            // With table t and fields {id, INTEGER, PRIMARY KEY} and {name, TEXT, ""}, this builds
            // "CREATE TABLE IF NOT EXISTS t (id INTEGER PRIMARY KEY, name TEXT )".
            sb.append(i == 0 ? "" : ", ").append(f[0]).append(' ').append(f[1]).append(' ').append(f[2]);
        }
        return sb.append(')').toString();
    }

    /** Table name to its fields {name, type, obligatory}, in the XML's order. */
    private static Map<String, List<String[]>> parse(String xml) throws Exception {
        Map<String, List<String[]>> tables = new LinkedHashMap<String, List<String[]>>();
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new StringReader(xml));
        List<String[]> cur = null;
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev != XmlPullParser.START_TAG) {
                continue;
            }
            if ("table".equals(p.getName())) {
                cur = new ArrayList<String[]>();
                // A repeated table name replaces the earlier fields but keeps the table's first
                // position.
                tables.put(p.getAttributeValue(null, "name"), cur);
            } else if ("field".equals(p.getName()) && cur != null) {
                String ob = p.getAttributeValue(null, "obligatory");
                cur.add(new String[] {p.getAttributeValue(null, "name"), p.getAttributeValue(null, "type"),
                        ob == null ? "" : ob.trim()});
            }
        }
        return tables;
    }
}
