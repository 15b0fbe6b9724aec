/*
 * Holds one shared writable connection to the email database and runs substring searches over it.
 * getInstance builds the single instance on first call, which opens the database through
 * EmailDatabaseHelper. search and searchIn then assemble a select statement that ORs a LIKE test
 * per column, bind the key as arguments, and hand the raw Cursor back to the caller.
 */
package com.chinamobile.email.emailtext;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class EmailDatabase {

    private static EmailDatabase instance;
    private EmailDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    private EmailDatabase(Context context) {
        dbHelper = new EmailDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Synchronized so that only one instance is created; the context given on later calls is
     * ignored.
     */
    public static synchronized EmailDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new EmailDatabase(context);
        }
        return instance;
    }

    public Cursor search(String table, String[] columns, String key) {
        return searchIn(table, null, columns, key);
    }

    public Cursor searchIn(String table, String[] projection, String[] columns, String key) {

        // build sql command
        final StringBuilder cmdBuilder = new StringBuilder();

        cmdBuilder.append("select ");
        if (projection == null) {
            cmdBuilder.append("* ");
        } else {
            // columns to return
            for (String column : projection) {
                cmdBuilder.append(column).append(",");
            }
            // Swaps the trailing comma after the last projected column for a space.
            cmdBuilder.replace(cmdBuilder.length() - 1, cmdBuilder.length(), " ");
        }

        cmdBuilder.append("from ").append(table)
                .append(" where ");

        // columns to search; the key is bound as an argument, not spliced into the SQL
        final String[] args = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            cmdBuilder.append(columns[i]).append(" like ? or ");
            args[i] = "%" + key + "%";
        }
        // Removes the final "or ", e.g. columns {name,address}, key "li" gives "where name like ?
        // or address like ? " with args {"%li%","%li%"}.
        cmdBuilder.replace(cmdBuilder.length() - 3, cmdBuilder.length(), "");
        String sqlCmd = cmdBuilder.toString();

        return database.rawQuery(sqlCmd, args);
    }

}
