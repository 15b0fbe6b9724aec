/*
 * Converts between a nullable Boolean field and an INTEGER column, stored as 1 or 0, keeping null
 * as SQL NULL in both directions.
 */
package com.chinamobile.precall.common.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.chinamobile.precall.common.db.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {

    @Override
    public Boolean getFieldValue(Cursor cursor, int index) {
        // A NULL column gives null, not false; only the stored value 1 reads as true, so 2 or -1
        // read as false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Boolean getFieldValue(final String fieldStringValue) {
        // Null or empty text gives null. A one-character value is true only when it is "1", so "0"
        // or "t" is false. Longer text goes through Boolean.valueOf, so "TRUE" is true and "yes"
        // is false.
        return TextUtils.isEmpty(fieldStringValue) ? null :
                (fieldStringValue.length() == 1 ? "1".equals(fieldStringValue) : Boolean.valueOf(fieldStringValue));
    }

    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        // Writes true as 1 and false as 0, the same encoding the cursor read expects.
        return fieldValue == null ? null : (fieldValue ? 1 : 0);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }

}
