package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Base of the DAOs whose entity is a plain model: each property of the DAO's {@code Properties} is the entity
 * field of the property's name, stored in the property's column (in ordinal order). The key is the primary key
 * property, a row id; a key of 0 or less is an entity not stored yet, so the database gives it one.
 */
abstract class ColumnDao<T> extends AbstractDao<T, Long> {

    private final Class<T> entityClass;
    private final Field[] fields;
    /**
     * Stays -1 when no property is the primary key. Keys then read as null, and inserts write none
     * back.
     */
    private int pk = -1;

    ColumnDao(DaoConfig config, AbstractDaoSession daoSession, Class<T> entityClass) {
        super(config, daoSession);
        this.entityClass = entityClass;
        // Index i here is also column i in bindValues and readEntity, so config.properties must
        // follow the table's column order.
        fields = new Field[config.properties.length];
        for (int i = 0; i < fields.length; i++) {
            Property p = config.properties[i];
            // A missing field fails here, at DAO construction, rather than on first read or write.
            fields[i] = field(entityClass, p.name);
            if (p.primaryKey) {
                // If several properties are marked primary, the last one wins.
                pk = i;
            }
        }
    }

    private static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new DaoException("No field " + name + " in " + c.getName());
    }

    /** The properties that a DAO's {@code Properties} class declares, in ordinal order. */
    static Property[] properties(Class<?> propertiesClass) {
        List<Property> list = new ArrayList<>();
        try {
            for (Field f : propertiesClass.getDeclaredFields()) {
                // Only static Property fields count. Other static fields are ignored.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == Property.class) {
                    list.add((Property) f.get(null));
                }
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
        Property[] props = list.toArray(new Property[0]);
        // getDeclaredFields returns fields in no particular order, so the ordinal sort fixes the
        // column order.
        Arrays.sort(props, Comparator.comparingInt(p -> p.ordinal));
        return props;
    }

    /**
     * Creates a table with a column for each property: primitives are NOT NULL, the key autoincrements; then
     * the further columns named, untyped, that rows written past the entity hold.
     */
    static void createTable(Database db, boolean ifNotExists, String table, Class<?> propertiesClass, String... columns) {
        StringBuilder sb = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append('"').append(table).append("\" (");
        Property[] props = properties(propertiesClass);
        for (int i = 0; i < props.length; i++) {
            Property p = props[i];
            // Example: Id becomes "_id" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
            sb.append(i == 0 ? "" : ",").append('"').append(p.columnName).append("\" ").append(sqlType(p.type));
            if (p.primaryKey) {
                sb.append(" PRIMARY KEY AUTOINCREMENT");
            }
            if (p.type.isPrimitive()) {
                // This matches set(), which leaves a primitive field unchanged when its column is
                // NULL.
                sb.append(" NOT NULL");
            }
        }
        for (String column : columns) {
            // The extra columns have no type, so SQLite takes any value in them.
            sb.append(",\"").append(column).append('"');
        }
        db.execSQL(sb.append(");").toString());
    }

    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    private Object get(T entity, int i) {
        try {
            return fields[i].get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    private void set(T entity, int i, Object value) {
        Field f = fields[i];
        if (value == null && f.getType().isPrimitive()) {
            // A NULL cannot go into a primitive, so the field keeps its current value, the default
            // on a fresh entity.
            return;
        }
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Statements are reused across rows. Clearing first makes a skipped null bind NULL, not
        // the previous row's value.
        stmt.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            // The key goes through getKey, so an id of 0 or less binds NULL and SQLite assigns the
            // next row id.
            Object v = i == pk ? getKey(entity) : get(entity, i);
            // SQLite parameter indexes start at 1.
            int index = i + 1;
            if (v == null) {
                continue;
            }
            if (v instanceof String) {
                stmt.bindString(index, (String) v);
            } else if (v instanceof Double || v instanceof Float) {
                stmt.bindDouble(index, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                stmt.bindLong(index, ((Number) v).longValue());
            } else if (v instanceof Boolean) {
                stmt.bindLong(index, (Boolean) v ? 1L : 0L);
            } else if (v instanceof Date) {
                stmt.bindLong(index, ((Date) v).getTime());
            } else if (v instanceof byte[]) {
                stmt.bindBlob(index, (byte[]) v);
            } else {
                throw new DaoException("Cannot store " + v.getClass().getName());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return pk < 0 || cursor.isNull(offset + pk) ? null : cursor.getLong(offset + pk);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        try {
            java.lang.reflect.Constructor<T> c = entityClass.getDeclaredConstructor();
            c.setAccessible(true);
            T entity = c.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DaoException("Cannot create " + entityClass.getName(), e);
        }
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        for (int i = 0; i < fields.length; i++) {
            int c = offset + i;
            Class<?> t = fields[i].getType();
            Object v;
            if (cursor.isNull(c)) {
                v = null;
            } else if (t == String.class) {
                v = cursor.getString(c);
            } else if (t == long.class || t == Long.class) {
                v = cursor.getLong(c);
            } else if (t == int.class || t == Integer.class) {
                v = cursor.getInt(c);
            } else if (t == short.class || t == Short.class) {
                v = cursor.getShort(c);
            } else if (t == boolean.class || t == Boolean.class) {
                v = cursor.getShort(c) != 0;
            } else if (t == double.class || t == Double.class) {
                v = cursor.getDouble(c);
            } else if (t == float.class || t == Float.class) {
                v = cursor.getFloat(c);
            } else if (t == byte[].class) {
                v = cursor.getBlob(c);
            } else if (t == Date.class) {
                v = new Date(cursor.getLong(c));
            } else {
                throw new DaoException("Cannot read " + t.getName());
            }
            set(entity, i, v);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        if (pk < 0) {
            return null;
        }
        Class<?> t = fields[pk].getType();
        set(entity, pk, t == int.class || t == Integer.class ? Integer.valueOf((int) rowId) : Long.valueOf(rowId));
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        if (pk < 0 || entity == null) {
            return null;
        }
        Object v = get(entity, pk);
        // A key of 0 or less, null, or a non-number counts as absent, so hasKey is false and
        // insert lets the database pick the id.
        return v instanceof Number && ((Number) v).longValue() > 0 ? ((Number) v).longValue() : null;
    }

    @Override
    public boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO call updateKeyAfterInsert, so the new row id lands in the entity.
        return true;
    }
}
