package com.chinamobile.precall.common.db.converter;

import android.database.Cursor;

import com.chinamobile.precall.common.db.sqlite.ColumnDbType;

/** Converts one field type to and from its column. */
public interface ColumnConverter<T> {

    T getFieldValue(Cursor cursor, int index);

    /**
     * This builds the field value from its text form, as opposed to from a cursor column.
     */
    T getFieldValue(String fieldStringValue);

    /**
     * values() stores numbers and byte[] as they are returned here, and anything else as its
     * toString().
     */
    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
