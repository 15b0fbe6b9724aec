/*
 * Creates and opens the SQLite file email.db at schema version 1. On first creation it builds the
 * emailObjs table with an autoincrement _id and text name, address and outKey columns.
 */
package com.chinamobile.email.emailtext;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EmailDatabaseHelper extends SQLiteOpenHelper {

    public EmailDatabaseHelper(Context context) {
        super(context, "email.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // create table emailObjs
        final StringBuilder cmdBuilder = new StringBuilder();
        cmdBuilder.append("create table ").append("emailObjs")        // table name
                .append(" ( ")
                .append("_id").append(" integer primary key autoincrement,")  
                .append("name").append(" text,")        // name
                .append("address").append(" text,")     // email address
                .append("outKey").append(" text")
                .append(" )");
        // SQLiteOpenHelper calls onCreate only when email.db does not exist yet, so this table is
        // built once.
        db.execSQL(cmdBuilder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }

}
