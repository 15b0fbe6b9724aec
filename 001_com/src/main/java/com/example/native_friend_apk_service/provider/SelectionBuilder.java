package com.example.native_friend_apk_service.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The friends provider's statement: one table and the conditions added to it (each in brackets,
 * joined by AND, their values as parameters), run as a query, an update or a delete.
 */
public class SelectionBuilder {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /** Adds a condition; an empty one adds nothing. */
    public SelectionBuilder where(String condition, String... conditionArgs) {
        // An empty condition is skipped with its args too, so no stray "()" or dangling AND enters
        // the statement.
        if (TextUtils.isEmpty(condition)) {
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        // Brackets keep an OR inside one condition from binding to the AND around it.
        selection.append('(').append(condition).append(')');
        if (conditionArgs != null) {
            // Args are appended in call order, so they line up with the ? marks of the conditions
            // in that order.
            args.addAll(Arrays.asList(conditionArgs));
        }
        return this;
    }

    private String selection() {
        // Null, not "", when no condition was added: queries, updates and deletes then touch every
        // row.
        return selection.length() == 0 ? null : selection.toString();
    }

    private String[] args() {
        return args.toArray(new String[args.size()]);
    }

    public Cursor query(SQLiteDatabase db, String[] projection, String orderBy) {
        return db.query(table, projection, selection(), args(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, selection(), args());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, selection(), args());
    }
}
