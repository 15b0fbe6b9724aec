/*
 * Converts between a nullable Character field and an INTEGER column holding the character's
 * numeric code, with null kept as SQL NULL.
 */
package com.chinamobile.precall.common.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.chinamobile.precall.common.db.sqlite.ColumnDbType;

public class CharColumnConverter implements ColumnConverter<Character> {

    @Override
    public Character getFieldValue(Cursor cursor, int index) {
        // The stored int is narrowed to a char, so 65 reads back as 'A'.
        return cursor.isNull(index) ? null : (char) cursor.getInt(index);
    }

    @Override
    public Character getFieldValue(final String fieldStringValue) {
        // Only the first character is kept, so "abc" gives 'a'. Null or empty text gives null.
        return TextUtils.isEmpty(fieldStringValue) ? null : fieldStringValue.charAt(0);
    }

    @Override
    public Object fieldValue2ColumnValue(Character fieldValue) {
        // Stores the char's code, so 'A' becomes 65.
        return fieldValue == null ? null : (int) fieldValue;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }

}
