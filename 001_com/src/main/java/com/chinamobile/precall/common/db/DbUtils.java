package com.chinamobile.precall.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.chinamobile.precall.common.db.annotation.Id;
import com.chinamobile.precall.common.db.converter.BooleanColumnConverter;
import com.chinamobile.precall.common.db.converter.CharColumnConverter;
import com.chinamobile.precall.common.db.converter.ColumnConverter;
import com.chinamobile.precall.common.db.exception.DbException;
import com.chinamobile.precall.common.db.sqlite.ColumnDbType;
import com.chinamobile.precall.common.db.sqlite.Selector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The caller-show SDK's entity store: one table per entity class (its simple name), one column per
 * field of a storable type (numbers, text, boolean, char, byte[]; other fields are not stored), the
 * field marked {@link Id} (else one named "id") as primary key, so saving the same key again
 * replaces the row.
 */
public class DbUtils {

    /**
     * There are no migrations: onCreate and onUpgrade are empty, and tables are created on first
     * use by table().
     */
    private static final String DB_NAME = "precall.db";
    private static final int DB_VERSION = 1;
    private static DbUtils instance;

    private final SQLiteOpenHelper helper;
    /**
     * This holds the classes whose CREATE TABLE already ran in this process. It is read and
     * written only under this object's lock.
     */
    private final Set<Class<?>> created = new HashSet<>();
    private final Map<Class<?>, List<Field>> columns = new HashMap<>();

    private DbUtils(Context context) {
        // The application context is held so the process-wide instance does not keep a
        // shorter-lived context alive.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Tables are never altered. A field added to an entity has no column in an existing
            // table, and saves of that entity then fail.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The first caller's context is used. Later calls return the same instance and ignore their
     * context.
     */
    public static synchronized DbUtils createWithDbNameVersion(Context context) {
        if (instance == null) {
            instance = new DbUtils(context);
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        try {
            SQLiteDatabase db = table(type);
            // The table is the class's simple name, so two entity classes with the same simple
            // name share one table. The limit of "1" fetches a single row.
            Cursor cursor = db.query('"' + type.getSimpleName() + '"', null, selector.getWhere(),
                    selector.getWhereArgs(), null, null, selector.getOrderBy(), "1");
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // The entity needs a no-argument constructor. Without one, the reflection error
                // comes back as a DbException.
                Object entity = type.getDeclaredConstructor().newInstance();
                for (Field field : fields(type)) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A missing column or a NULL value leaves the field at whatever the
                    // constructor set.
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(field.getType(), cursor, index));
                    }
                }
                return (T) entity;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveOrUpdate(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        try {
            SQLiteDatabase db = table(entity.getClass());
            // With CONFLICT_REPLACE, a row with the same primary key is replaced as a whole.
            // Without a key field, every save adds a new row.
            db.insertWithOnConflict('"' + entity.getClass().getSimpleName() + '"', null, values(entity),
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // SQLiteOpenHelper hands back the same database that saveOrUpdate uses, so every insert
        // joins this transaction. The first failure throws, and endTransaction without success
        // rolls all of them back.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // add returns true only the first time for a class, so the CREATE TABLE runs once per
        // class per process.
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                    .append(type.getSimpleName()).append("\" (");
            Field key = idField(type);
            boolean first = true;
            for (Field field : fields(type)) {
                sql.append(first ? "" : ", ").append('"').append(field.getName()).append("\" ")
                        .append(dbType(field.getType()));
                // When no key field is found, key is null and the table gets no primary key.
                if (field == key) {
                    sql.append(" PRIMARY KEY");
                }
                first = false;
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private Field idField(Class<?> type) {
        Field named = null;
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if ("id".equals(field.getName()) || "_id".equals(field.getName())) {
                named = field;
            }
        }
        return named;
    }

    private List<Field> fields(Class<?> type) {
        List<Field> list = columns.get(type);
        if (list == null) {
            list = new ArrayList<>();
            // Superclass fields are included, with the subclass's own fields first.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Static and transient fields, and fields of types dbType does not know, are
                    // neither stored nor read. setAccessible lets private fields be read and set.
                    if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && dbType(field.getType()) != null) {
                        field.setAccessible(true);
                        list.add(field);
                    }
                }
            }
            // Each class's field list is built once and reused by table, values and findFirst, so
            // the column order stays the same.
            columns.put(type, list);
        }
        return list;
    }

    /**
     * Only boolean and char go through a converter. Every other storable type is handled directly.
     */
    private static ColumnConverter<?> converter(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return new BooleanColumnConverter();
        }
        if (type == char.class || type == Character.class) {
            return new CharColumnConverter();
        }
        return null;
    }

    private static ColumnDbType dbType(Class<?> type) {
        ColumnConverter<?> converter = converter(type);
        if (converter != null) {
            return converter.getColumnDbType();
        }
        // byte and short share INTEGER with int and long.
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
            return ColumnDbType.INTEGER;
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return ColumnDbType.REAL;
        }
        if (type == String.class) {
            return ColumnDbType.TEXT;
        }
        if (type == byte[].class) {
            return ColumnDbType.BLOB;
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            Object value = field.get(entity);
            ColumnConverter converter = converter(field.getType());
            if (converter != null) {
                value = converter.fieldValue2ColumnValue(value);
            }
            String name = field.getName();
            // A null wrapper field is stored as NULL. Primitive fields can never be null.
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Short || value instanceof Byte) {
                values.put(name, ((Number) value).intValue());
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                // Strings, and any converter result that is not one of the number types above, are
                // stored as their toString().
                values.put(name, value.toString());
            }
        }
        return values;
    }

    /**
     * This mirrors values(). A type not matched here is read as text, which fits String fields.
     */
    private static Object read(Class<?> type, Cursor cursor, int index) {
        ColumnConverter<?> converter = converter(type);
        if (converter != null) {
            return converter.getFieldValue(cursor, index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == byte.class || type == Byte.class) {
            // The value is read as an int and narrowed. Only values saved from a byte field
            // round-trip unchanged.
            return (byte) cursor.getInt(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }
}
