/*
 * Maps model objects to and from database rows by reflection over fields annotated with Column.
 * Field lists and cursor column positions are cached per class name in static maps, filled lazily
 * under a lock and read without one. fillBean reads each annotated field's column as a string and
 * converts it to the field type. The two fillContentValues methods turn field values into
 * ContentValues, treating -1 and empty strings as unset for updates, with different rules for
 * inserts.
 */
package com.ixvono.business.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixvono.business.db.orm.annotation.Column;
import com.ixvono.business.model.BaseModel;
import com.ixvono.common.utils.LogF;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class BeanUtils {
    private static final String TAG = "BeanUtils";

    /**
     * Keyed by class name; each list holds the class's own declared Column fields, superclass
     * fields excluded.
     */
    private static HashMap<String, LinkedList<Field>> cache = new HashMap<String, LinkedList<Field>>(24);
    /**
     * Keyed by class name only, so one column map serves every cursor used with that class.
     */
    private static HashMap<String, ColumnIndex> cacheCursorIndex = new HashMap<String, ColumnIndex>(24);

    public static LinkedList<Field> getCache(Class<?> clzz){
        String key = clzz.getName();
        LinkedList<Field> fieldList = cache.get(key);
        if(fieldList != null){
            return fieldList;
        }else{
            // On a miss the list is built and stored under the cache lock; the lookup above is
            // unlocked.
            synchronized (cache){
                if(fieldList == null){//double_check
                    ArrayList<String> coloumsName = new ArrayList<>();
                    LogF.w(TAG, "fill cache :"+key);
                    fieldList = new LinkedList<Field>();
                    if(clzz != null) {
                        for (Field f : clzz.getDeclaredFields()) {
                            // A field is taken only if annotated and not already added under the
                            // same name.
                            if (f.isAnnotationPresent(Column.class) && !coloumsName.contains(f.getName())) {//判断是否拥有注解
                                fieldList.add(f);
                                coloumsName.add(f.getName());
                            }
                        }
                    }
                    cache.put(key, fieldList);
                }
                return fieldList;
            }
        }
    }

    /**
     * The map comes from the first cursor seen for the class; later calls return it regardless of
     * their cursor, so positions assume one column layout per class.
     */
    public static ColumnIndex getIndex(Class<?> clzz, Cursor cursor){
        String key = clzz.getName();
        ColumnIndex index = cacheCursorIndex.get(key);
        if(index != null){
            return index;
        }else{
            synchronized (cacheCursorIndex){
                if(index == null){//double_check
                    LogF.w(TAG, "fill cache :"+key);
                    index = new ColumnIndex(cursor);
                    cacheCursorIndex.put(key, index);
                }
                return index;
            }
        }
    }

    /**
     * Fills retVal from the cursor's current row, or returns null if bean, cursor or index is
     * unusable; a field that fails to convert is logged and keeps its prior value.
     */
    public static <T> T fillBean(ColumnIndex index, Cursor cursor, T retVal){
        if(retVal == null
                || cursor == null
                || cursor.isClosed()) {
            LogF.e(TAG, "BeanUtils.fillBean (cursor not valid)!!");
            return null;
        }
        LinkedList<Field> fieldList = getCache(retVal.getClass());
        if(index == null){
            // Built for this call only, not cached.
            index = new ColumnIndex(cursor);
        }
        if(index.isValid() == false) {
            LogF.e(TAG, "BeanUtils.fillBean (cursor not valid)!!");
            return null;
        }
        Column col = null;
        for (Field f : fieldList) {
            try{
                f.setAccessible(true);
                col = f.getAnnotation(Column.class);
                if (col == null
                        || cursor == null
                        || cursor.isClosed()
                        || index.isValid() == false){
                    // A closed cursor or invalid index stops the loop, leaving later fields
                    // unfilled while still returning retVal.
                    break;
                }
                String val = index.getValue(cursor, col.name());
                Class<?> fType = f.getType();
                // Missing values become defaults: "" for String, -1 for int and non-_id long.
                if(fType== String.class){
                    if(val == null){
                        val = "";
                    }
                    f.set(retVal, val);
                }else if(fType == int.class){
                    if(TextUtils.isEmpty(val)){
                        val = "-1";
                    }
                    f.setInt(retVal, Integer.valueOf(val));
                }else if(col.name().equals("_id") == false && fType == long.class){
                    if(TextUtils.isEmpty(val)){
                        val = "-1";
                    }
                    f.setLong(retVal, Long.valueOf(val));
                }else if(fType == boolean.class){
                    // "1", "true" or "TRUE" give true; "0", null or "yes" give false.
                    f.setBoolean(retVal, "1".equals(val) || "true".equalsIgnoreCase(val));
                }else if(col.name().equals("_id")){
                    if(TextUtils.isEmpty(val)){
                        val = "-1";//id
                    }
                    if(-1 != Long.valueOf(val)){
                        f.setLong(retVal, Long.valueOf(val));
                    }
                }
            } catch(Exception e){
                LogF.e(TAG, e.getMessage());
            }
        }
        return retVal;
    }

    /**
     * clzz needs an accessible no-argument constructor; if instantiation fails retVal stays null
     * and the other overload logs and returns null.
     */
    public static <T> T fillBean(ColumnIndex index, Cursor cursor, Class<?> clzz) {
        if(clzz == null){
            return null;
        }
        Object retVal = null;
        try {
            retVal = (T) clzz.newInstance();
        } catch (Exception  e) {
            LogF.e(TAG, e.getMessage());
        }
        return (T)fillBean(index, cursor, retVal);
    }

    /**
     * Update values: empty strings, -1 ints and -1 longs are omitted so those columns keep their
     * stored value, booleans are always written, and top_date is removed at the end.
     */
    public static ContentValues fillContentValues(BaseModel bean) {
        if (bean == null) {
            return null;
        }
        LinkedList<Field> fieldList = getCache(bean.getClass());
        ContentValues contentValues = new ContentValues();
        for (Field f : fieldList) {
            try {
                f.setAccessible(true);
                Column col = f.getAnnotation(Column.class);
                if (col == null) {
                    continue;
                }
                Class<?> fType = f.getType();
                Object objVal = f.get(bean);

                if (String.class == fType) {
                    String val = (String)objVal;
                    //未修改字体大小时，大小为系统默认值的情况
                    if(col.name().equals("text_size")){
                        if(!"16".equals(val) && !TextUtils.isEmpty(val)) {
                            contentValues.put(col.name(), val);
                        }
                    }else {
                        if (val != null && !"".equals(val)) {
                            contentValues.put(col.name(), val);
                        }
                    }
                } else if (int.class == fType) {
                    int val = (int)objVal;
                    if (-1 != val) {
                        contentValues.put(col.name(), val);
                    }
                } else if (long.class == fType) {
                    long val = (long)objVal;
                    if (-1L != val) {
                        contentValues.put(col.name(), val);
                    }
                } else if (boolean.class == fType) {
                    boolean val = (boolean)objVal;
                    contentValues.put(col.name(), val);
                }
            } catch (Exception e) {
                LogF.e(TAG, e.getMessage());
            }
        }
        contentValues.remove("top_date");
        return contentValues;
    }

    /**
     * Insert values: non-empty strings, every int including -1, and every long except an _id of
     * -1, which is omitted so the database assigns it; boolean fields are never included.
     */
    public static ContentValues fillContentValuesForInsert(BaseModel bean) {
        if (bean == null) {
            return null;
        }
        LinkedList<Field> fieldList = getCache(bean.getClass());
        ContentValues contentValues = new ContentValues();
        for (Field f : fieldList) {
            try {
                f.setAccessible(true);
                Column col = f.getAnnotation(Column.class);
                if(col == null) {
                    continue;
                }
                Class<?> fType = f.getType();
                Object objVal = f.get(bean);

                if (String.class == fType) {
                    String val = (String)objVal;
                    if (val != null && !"".equals(val)) {
                        contentValues.put(col.name(), val);
                    }
                } else if (int.class == fType) {
                    int val = (int)objVal;
                    contentValues.put(col.name(), val);
                } else if (long.class == fType) {
                    long val = (long)objVal;
                    if(col.name().equals("_id") && -1 == val){
                        continue;
                    }
                    contentValues.put(col.name(), val);
                }
            } catch (Exception e) {
                LogF.e(TAG, e.getMessage());
            }
        }
        return contentValues;
    }

    /**
     * Column-name to position map for one cursor layout; if two columns share a name the later
     * position wins.
     */
    public final static class ColumnIndex{
        private HashMap<String, Integer> indexMap;
        private boolean isValid = false;

        public ColumnIndex(Cursor cursor){
            // A null or closed cursor leaves the map null and the index invalid.
            if(cursor == null || cursor.isClosed()){
                return;
            }
            int count = cursor.getColumnCount();
            if(indexMap == null){
                indexMap = new HashMap<String, Integer>();
            }
            for (int i = 0; i < count; i++) {
                if(cursor == null || cursor.isClosed()){
                    isValid = false;
                    return;
                }
                indexMap.put(cursor.getColumnName(i), i);
            }
            isValid = true;
        }

        /**
         * Returns -1 for an unknown name or an unbuilt map.
         */
        public int getIndex(String key){
            int retVal = -1;
            if (indexMap != null && indexMap.get(key) != null){
                Integer i = indexMap.get(key);
                retVal = i;
            }
            return retVal;
        }

        /**
         * Returns the column as a string, or null if absent or the cursor is closed. A closed
         * cursor marks the index invalid for good, since only the constructor sets it valid, which
         * also affects a cached index shared through getIndex.
         */
        public String getValue(Cursor c, String cName){
            String retVal = null;
            try {
                if(c == null || c.isClosed()){
                    isValid = false;
                }
                if(!isValid){
                    return null;
                }
                Integer I = indexMap.get(cName);
                if(I != null && I >=0){
                    if(c == null || c.isClosed()){
                        isValid = false;
                    }else{
                        retVal = c.getString(I);
                    }
                }
            } catch (Exception e) {
                LogF.e(TAG, e.getMessage());
            }
            return retVal;
        }

        public boolean isValid(){
            return isValid;
        }
    }
}
