/*
 * Reads and writes enterprise package records, employee rows and display templates through the
 * app's content provider, with a few paths going straight to greenDAO sessions or DbOperateUtil.
 * Query methods walk a Cursor and map each row into a model with cursorToEnterpriseCacheModel or
 * cursorToVNetEmplpyee, closing the cursor in a finally block. Employee lookups share the static
 * cacheMap, a lazily built LruMap per enterprise type keyed by phone number, which is filled on
 * provider hits and emptied only by clearCache. For the contact and organization packages the
 * usual order is getEnterpriseCacheModel to pick the parsed records, then updateEnterpriseCache,
 * which stores oldVersion and, when both updates touch rows, calls
 * deleteSimpleEmployeeOrDepartment to drop simple rows tagged with the superseded version.
 */
package com.ixvono.business.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.utils.bitmap.LruMap;
import com.ixvono.business.db.bean.EnterpriseCacheData;
import com.ixvono.business.model.DisplayContent;
import com.ixvono.business.model.DisplayContentInfo;
import com.ixvono.business.model.EnterpriseCacheModel;
import com.ixvono.business.model.VNetEmplpyee;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import greenDao.DaoSession;
import greenDao.DisplayContentDao;
import greenDao.EnterpriseCacheModelDao;
import greenDao.SimpleDepartmentDao;
import greenDao.SimpleEmployeeDao;
import greenDao.VNetEmplpyeeDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VNetDbUtil {

    public static final String TAG = "VNetDbUtil";
    /**
     * Maps an enterprise type string to an LruMap built with a size argument of 500, whose keys
     * are phone numbers and whose values are employees already read from the provider; maps are
     * created on first use by searchEmplpyee or getCacheMap.
     */
    private static Map<String, LruMap<String, VNetEmplpyee>> cacheMap = new HashMap<>();

    /**
     * Returns the last row matching both enterprise id and type, so when several rows match, the
     * one the provider orders last wins; a null or empty cursor gives null.
     */
    public static EnterpriseCacheModel searchCacheModel(Context context, String enterprise, String type) {
        Cursor cursor = context.getContentResolver().query(Conversations.EnterpriseCacheModel.CONTENT_URI, null, "enterprise_id = ? and " +
                "type = ?", new String[]{enterprise, type}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToLast()) {
                    // Returns null instead of reading from a cursor that is already closed; the
                    // finally block still runs on this path.
                    if (cursor.isClosed()) {
                        return null;
                    }
                    EnterpriseCacheModel model = new EnterpriseCacheModel();
                    cursorToEnterpriseCacheModel(cursor, model);
                    return model;
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Never returns null: a missing cursor or no matching rows gives an empty list, and every row
     * for the enterprise is mapped regardless of type.
     */
    public static List<EnterpriseCacheModel> searchCacheModelAll(Context context, String enterprise) {
        Cursor cursor = context.getContentResolver().query(Conversations.EnterpriseCacheModel.CONTENT_URI, null, "enterprise_id = ?", new
                String[]{enterprise},
                null);
        List<EnterpriseCacheModel> list = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    if (cursor.isClosed()) {
                        return list;
                    }
                    do {
                        EnterpriseCacheModel model = new EnterpriseCacheModel();
                        cursorToEnterpriseCacheModel(cursor, model);
                        list.add(model);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 获取本地的包
     *
     * @param context
     * @param enterpriseid
     * @return
     */
    public static EnterpriseCacheData getEnterpriseCacheModel(Context context, String enterpriseid) {
        // Each slot stays null unless a row of that type has parse_finish set, which lets
        // updateEnterpriseCache skip its work; when several finished rows share a type, the last
        // one in cursor order overwrites the earlier ones.
        EnterpriseCacheData enterpriseCacheMode = new EnterpriseCacheData();
        enterpriseCacheMode.contact = null;
        enterpriseCacheMode.department = null;
        List<EnterpriseCacheModel> cacheModel = VNetDbUtil.searchCacheModelAll(context, enterpriseid);
        for (EnterpriseCacheModel m : cacheModel) {
            // An unparsed row of either type is ignored, so a package that is still being parsed
            // counts as absent.
            if (m.getIsParseFinish() && EnterpriseCacheModel.TYPE_SICHUAN_ORGANIZATION.equals(m.getCacheType())) {
                enterpriseCacheMode.department = m;
            } else if (m.getIsParseFinish() && EnterpriseCacheModel.TYPE_SICHUAN_CONATCT.equals(m.getCacheType())) {
                enterpriseCacheMode.contact = m;
            }
        }
        return enterpriseCacheMode;
    }

    /**
     * 四川包更新了，更新数据库中的version，以便清理缓存
     *
     * @param context
     * @param enterpriseid
     * @param enterpriseCacheModel
     */
    public static void updateEnterpriseCache(Context context, String enterpriseid, EnterpriseCacheData enterpriseCacheModel) {
        // Nothing is written unless both the contact and organization records are present.
        if (enterpriseCacheModel.contact != null && enterpriseCacheModel.department != null) {
            ContentValues values = new ContentValues();
            // The current version is stored as oldVersion in the database, while the in-memory
            // records keep the oldVersion read earlier, which is what
            // deleteSimpleEmployeeOrDepartment compares against below.
            values.put("oldVersion", enterpriseCacheModel.contact.getEntrPkgVersion());
            // Matches on enterprise id and type only, so every row of that type for the enterprise
            // gets the new oldVersion; the return value is the number of rows changed.
            int updatecontact = VNetDbUtil.updateEnterpriseCache(context, enterpriseid, EnterpriseCacheModel
                    .TYPE_SICHUAN_CONATCT, values);
            ContentValues values1 = new ContentValues();
            values1.put("oldVersion", enterpriseCacheModel.department.getEntrPkgVersion());
            int updatedepartment = VNetDbUtil.updateEnterpriseCache(context, enterpriseid, EnterpriseCacheModel
                    .TYPE_SICHUAN_ORGANIZATION, values1);
            LogF.d("VNetDbUtilksbk", "getRelateEnterpriseCache 更新为缓存: " + enterpriseCacheModel.contact.getEntrPkgVersion() + " ,  " +
                    "" + enterpriseCacheModel.department.getEntrPkgVersion());
            // Stale simple rows are purged only when both updates changed at least one row; if
            // either matched nothing, the simple tables are left alone.
            if (updatecontact > 0 && updatedepartment > 0) {
                deleteSimpleEmployeeOrDepartment(context, enterpriseid, enterpriseCacheModel);
            }
        }
    }


    //如果成功更新了四川包，那么就删掉以前的缓存数据
    public static void deleteSimpleEmployeeOrDepartment(Context context, String enterpriseid, EnterpriseCacheData enterpriseCacheModel) {
        // Needs both records, the same precondition as updateEnterpriseCache.
        if (enterpriseCacheModel.contact == null || enterpriseCacheModel.department == null) {
            return;
        }

        int delnumc = 0;
        // Example: entr_version "5" with oldVersion "4" deletes the simple_employee rows of this
        // enterprise whose versionCode is "4"; when the two versions are equal, no rows are stale
        // and nothing is deleted.
        if (!enterpriseCacheModel.contact.getEntrPkgVersion().equals(enterpriseCacheModel.contact.getOldVersion())) {
            delnumc = DbOperateUtil.delete(context, "simple_employee", "enterprise_id = ? and versionCode = ? ", new
                    String[]{enterpriseid, enterpriseCacheModel.contact.getOldVersion()});
        }


        int delnumd = 0;
        // Same version check for the organization package, applied to simple_department.
        if (!enterpriseCacheModel.department.getEntrPkgVersion().equals(enterpriseCacheModel.department.getOldVersion())) {
            delnumd = DbOperateUtil.delete(context, "simple_department", "enterprise_id = ? and versionCode = ? ", new String[]{enterpriseid,
                    enterpriseCacheModel.department.getOldVersion()});
        }
        LogF.d("VNetDbUtilksbk", "getRelateEnterpriseCache 删除旧缓存: " + enterpriseCacheModel.contact.getOldVersion() + "  : " + delnumc + "  , " + enterpriseCacheModel.department
                .getOldVersion() + "  : " + delnumd);
    }


    /**
     * Builds one placeholder per id: for ["a","b"] the selection becomes "enterprise_id in ( ?,?
     * )" with args a and b. Returns the number of rows the provider reports as deleted.
     */
    public static int deleteCacheModel(Context context, List<String> enterprise) {
        StringBuilder builder = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (String e : enterprise) {
            builder.append("?");
            builder.append(",");
            args.add(e);
        }
        // Drops the trailing comma that the loop leaves after the last placeholder.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        int delete = context.getContentResolver().delete(Conversations.EnterpriseCacheModel.CONTENT_URI, String.format("enterprise_id in ( %s )",
                builder.toString()), args.toArray(new String[0]));
        return delete;
    }


    /**
     * True when no 'vnet' or 'entr' row is still unparsed (parse_finish = 0); other types are not
     * checked, and a null cursor also counts as finished.
     */
    public static boolean isAllCacheOver(Context context) {
        Cursor cursor = context.getContentResolver().query(Conversations.EnterpriseCacheModel.CONTENT_URI, null,
                "parse_finish = 0 and (type = 'vnet' or type = 'entr') ", null, null);
        // Only the row count is needed, so the cursor is closed without being moved.
        boolean b = cursor == null || cursor.getCount() == 0;
        if (cursor != null) {
            cursor.close();
        }
        return b;
    }


    public static void insertEnterpriseCache(Context context, EnterpriseCacheModel model) {
        // BeanUtils.fillContentValues converts the model into the column values for the insert.
        context.getContentResolver().insert(Conversations.EnterpriseCacheModel.CONTENT_URI, BeanUtils.fillContentValues(model));
    }

    /**
     * Updates every row with this id and type whatever its entr_version, and returns the count of
     * changed rows.
     */
    public static int updateEnterpriseCache(Context context, String id, String type, ContentValues values) {
        return context.getContentResolver().update(Conversations.EnterpriseCacheModel.CONTENT_URI, values, "enterprise_id = ? and " +
                "type = ?", new String[]{id, type});
    }

    /**
     * Also requires entr_version to equal pkgVersion, so rows of another version stay as they are.
     */
    public static int updateEnterpriseCache(Context context, String id, String type, String pkgVersion, ContentValues values) {
        return context.getContentResolver().update(Conversations.EnterpriseCacheModel.CONTENT_URI, values, "enterprise_id = ? and " +
                "type = ? and entr_version = ?", new String[]{id, type, pkgVersion});
    }

    /**
     * Removes only the rows with this exact version, leaving other versions of the same id and
     * type.
     */
    public static int deleteEnterpriseCache(Context context, String id, String type, String version) {
        return context.getContentResolver().delete(Conversations.EnterpriseCacheModel.CONTENT_URI, "enterprise_id = ? and " +
                "type = ? and entr_version = ?", new String[]{id, type, version});
    }

    /**
     * Removes every version of this id and type.
     */
    public static int deleteEnterpriseCache(Context context, String id, String type) {
        return context.getContentResolver().delete(Conversations.EnterpriseCacheModel.CONTENT_URI, "enterprise_id = ? and " +
                "type = ?", new String[]{id, type});
    }

    /**
     * Unfiltered: returns rows of all types and enterprises, or an empty list.
     */
    public static List<EnterpriseCacheModel> searchAllCacheModel(Context context) {
        List<EnterpriseCacheModel> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Conversations.EnterpriseCacheModel.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    if (cursor.isClosed()) {
                        return list;
                    }
                    do {
                        EnterpriseCacheModel model = new EnterpriseCacheModel();
                        cursorToEnterpriseCacheModel(cursor, model);
                        list.add(model);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 查询全部后台包，不含搜索
     * @param context
     * @return
     */
    public static List<EnterpriseCacheModel> searchAllVNetCacheModel(Context context) {
        // The TYPE_ENTR and TYPE_VNET constants are placed in the selection as quoted literals, so
        // rows of any other type are left out.
        List<EnterpriseCacheModel> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Conversations.EnterpriseCacheModel.CONTENT_URI, null, "type = '" +EnterpriseCacheModel.TYPE_ENTR+
                "' or type = '" +EnterpriseCacheModel.TYPE_VNET+"'", null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    if (cursor.isClosed()) {
                        return list;
                    }
                    do {
                        EnterpriseCacheModel model = new EnterpriseCacheModel();
                        cursorToEnterpriseCacheModel(cursor, model);
                        list.add(model);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Columns are read by name, in order; if any read throws, the exception is logged and the copy
     * stops, leaving the remaining fields of model at their defaults.
     */
    private static void cursorToEnterpriseCacheModel(Cursor cursor, EnterpriseCacheModel model) {
        try {
            model.setEnterpriseId(cursor.getString(cursor.getColumnIndex("enterprise_id")));
            model.setEntrPkgVersion(cursor.getString(cursor.getColumnIndex("entr_version")));
            model.setEntrPkgFilePath(cursor.getString(cursor.getColumnIndex("entr_file_path")));
            // Any nonzero parse_finish value counts as finished.
            model.setIsParseFinish(cursor.getInt(cursor.getColumnIndex("parse_finish")) == 0 ? false : true);
            model.setCacheType(cursor.getString(cursor.getColumnIndex("type")));
            model.setOldVersion(cursor.getString(cursor.getColumnIndex("oldVersion")));
        } catch (Exception e) {
            LogF.e("VNetDbUtilksbk", e.getMessage());
        }
    }

    /**
     * Returns one employee for a number, preferring the in-memory map for the type and falling
     * back to a provider query whose selection depends on the type; a provider hit is cached, a
     * miss returns null.
     */
    public static VNetEmplpyee searchEmplpyee(Context context, String num, String enterpriseType) {
        LruMap<String, VNetEmplpyee> map = cacheMap.get(enterpriseType);
        // A first call for a type only creates the empty map, so it always reaches the provider;
        // later calls check the map first.
        if (map == null) {
            map = new LruMap<>(500);
            cacheMap.put(enterpriseType, map);
        } else {
            VNetEmplpyee model = map.get(num);
            // A cache hit returns the same instance that was stored earlier, so changes a caller
            // makes to it are visible to later lookups.
            if (model != null) {
                LogF.d("VNetDbUtilksbk", "searchEmplpyee: cache data");
                return model;
            }
        }
        Cursor cursor = null;
        try {
            if (TextUtils.isEmpty(enterpriseType)) {
                // An empty or null type matches the mobile column across every type.
                cursor = context.getContentResolver().query(Conversations.VNetEmplpyee.CONTENT_URI, null, "mobile = ?", new String[]{num}, null);
                LogF.d("VNetDbUtilksbk", "searchEmplpyee noType: " + enterpriseType + " ,num: " + num + "  size : " + (cursor != null ? cursor.getCount() : "null"));
            } else if (EnterpriseCacheModel.TYPE_VNET.equals(enterpriseType)) {
                // The vnet type also searches otherPhone, so a number stored only as a secondary
                // phone still matches.
                cursor = context.getContentResolver().query(Conversations.VNetEmplpyee.CONTENT_URI, null, "(mobile = ? OR otherPhone" +
                        " LIKE  ?) and type = ?", new
                        String[]{num, num, enterpriseType}, null);
                LogF.d("VNetDbUtilksbk", "searchEmplpyee vnet: " + enterpriseType + " ,num: " + num + "  size : " + (cursor != null ? cursor.getCount() : "null"));
                //没有匹配时，记录该类型下最后一条数据
                if (cursor == null || cursor.getCount() == 0) {
                    Cursor newCursor = context.getContentResolver().query(Conversations.VNetEmplpyee.CONTENT_URI, null, "type = ?", new String[]{enterpriseType},
                            null);
                    if (newCursor != null && newCursor.getCount() > 0) {
                        LogF.d("VNetDbUtilksbk", "searchEmplpyee vnet:  newCursor count" + newCursor.getCount());
                        newCursor.moveToLast();

                        VNetEmplpyee model = new VNetEmplpyee();
                        cursorToVNetEmplpyee(newCursor, model);
                        LogF.d("VNetDbUtilksbk", "searchEmplpyee vnet: " + model.toString());
                        newCursor.close();
                    }
                }
            } else {
                // Any other type needs an exact mobile and type match.
                cursor = context.getContentResolver().query(Conversations.VNetEmplpyee.CONTENT_URI, null, "mobile = ? and type = ?",
                        new String[]{num, enterpriseType}, null);
                LogF.d("VNetDbUtilksbk", "searchEmplpyee type: " + enterpriseType + " ,num: " + num + "  size : " + (cursor != null ? cursor.getCount() : "null"));
            }
        } catch (Exception e) {
            // A failed query leaves cursor null, so the method returns null and caches nothing.
            LogF.e("VNetDbUtilksbk", e.toString());
        }
        // Only the first row is used; a miss caches nothing, so the same unknown number reaches
        // the provider again on every call.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    VNetEmplpyee model = new VNetEmplpyee();
                    cursorToVNetEmplpyee(cursor, model);
                    // Cached under the looked-up number rather than the row's mobile, so a vnet
                    // match through otherPhone is found in the map the next time that number is
                    // looked up.
                    map.put(num, model);
                    return model;
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * 获取在该部门或其父部门（以 '-' 分隔）下的联系人
     *
     * @param context
     * @param num         电话号码
     * @param departname  查询的部门
     * @return 包含这个联系人和部门的信息
     */
    public static VNetEmplpyee searchEmplpyeeInDepartment(Context context, String num, String departname) {
        // Null or empty input returns null without querying.
        VNetEmplpyee model = null;
        if (TextUtils.isEmpty(departname) || TextUtils.isEmpty(num)) {
            LogF.d("VNetDbUtilksbk", "searchEmplpyeeInDepartment: something is null");
            return model;
        }
        LogF.d("VNetDbUtilksbk", "searchEmplpyeeInDepartment: num : " + num + " , departname : " + departname);
        List<String> args = new ArrayList<>();
        args.add(num);
        args.add(EnterpriseCacheModel.TYPE_VNET);
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Collects every '-' prefix of the department name as a bound argument. For "A-B-C":
        // indexOf from 1 finds 1 and adds "A", indexOf from 2 finds 3 and adds "A-B", indexOf from
        // 4 gives -1 and the loop ends. Because the search starts at index+1 and needs index > 0,
        // a leading '-' never yields an empty prefix.
        while (index >= 0) {
            index = departname.indexOf('-', index + 1);
            if (index > 0) {
                builder.append("?");
                builder.append(",");
                args.add(departname.substring(0, index));
            }
        }
        // The full name gets the last placeholder, so the list never ends with a comma; the
        // "A-B-C" example gives "in ( ?,?,? )" with args num, vnet, "A", "A-B", "A-B-C".
        builder.append("?");
        args.add(departname);

        Cursor cursor = null;
        try {
            // Only vnet rows are searched, and the result is not cached.
            cursor = context.getContentResolver().query(Conversations.VNetEmplpyee.CONTENT_URI, null, "mobile = ? " +
                    " and type = ? and department_name in ( " + builder.toString() + " ) ", args.toArray(new String[0]), null);

        } catch (Exception e) {
            LogF.e("VNetDbUtilksbk", e.toString());
        }
        if (cursor != null) {
            try {
                // The first matching row is returned; the caller cannot tell whether it matched
                // the department itself or one of its parents.
                if (cursor.moveToFirst()) {
                    model = new VNetEmplpyee();
                    cursorToVNetEmplpyee(cursor, model);
                    return model;
                }
            } finally {
                cursor.close();
            }
        }
        return model;
    }


    /**
     * An empty type returns every employee row; the result is never null, even if the query
     * throws.
     */
    public static List<VNetEmplpyee> getAllEmplpyee(Context context, String enterpriseType) {
        List<VNetEmplpyee> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (TextUtils.isEmpty(enterpriseType)) {
                cursor = context.getContentResolver().query(Conversations.VNetEmplpyee.CONTENT_URI, null, null, null, null);
            } else {
                cursor = context.getContentResolver().query(Conversations.VNetEmplpyee.CONTENT_URI, null, "type = ?", new String[]{enterpriseType},
                        null);
            }
        } catch (Exception e) {
            LogF.e("VNetDbUtilksbk", e.toString());
        }
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VNetEmplpyee model = new VNetEmplpyee();
                    cursorToVNetEmplpyee(cursor, model);
                    list.add(model);
                } while (cursor.moveToNext());
            }
        } finally {
            // Checks isClosed before closing, because this finally also runs when the cursor is
            // null or the query failed.
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return list;
    }


    /**
     * 查询
     *
     * @param context
     * @param num     电话号码 会改变内部的值
     * @return
     */
    public static List<VNetEmplpyee> searchLocalEmplpyee(Context context, List<String> num) {
        // Results come first from the entr and search caches, then from one provider query for the
        // numbers still unresolved.
        List<VNetEmplpyee> vNetEmplpyeeList = new ArrayList<>();
        LruMap<String, VNetEmplpyee> entrmap = getCacheMap(EnterpriseCacheModel.TYPE_ENTR);
        // The entr map is checked before the search map, so when a number is cached in both, only
        // the entr entry is added.
        LruMap<String, VNetEmplpyee> searchmap = getCacheMap(EnterpriseCacheModel.TYPE_SEARCH);
        Iterator<String> iterator = num.iterator();

        while (iterator.hasNext()) {
            String p = iterator.next();
            VNetEmplpyee emplpyee = entrmap.get(p);
            if (emplpyee != null) {
                vNetEmplpyeeList.add(emplpyee);
                // Removes the hit from the caller's list, so num must be modifiable: a fixed-size
                // or immutable list throws here on the first cache hit.
                iterator.remove();
                continue;
            }
            VNetEmplpyee semplpyee = searchmap.get(p);
            if (semplpyee != null) {
                vNetEmplpyeeList.add(semplpyee);
                iterator.remove();
            }
        }

        // Builds one placeholder per number still unresolved, adding a comma only before the
        // second and later ones.
        StringBuilder builder = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (String p : num) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("?");
            args.add(p);
        }
        // The two type arguments come after the numbers, matching the order of placeholders in the
        // selection.
        args.add(EnterpriseCacheModel.TYPE_ENTR);
        args.add(EnterpriseCacheModel.TYPE_SEARCH);
        Cursor cursor = context.getContentResolver().query(Conversations.VNetEmplpyee.CONTENT_URI, null, String.format("mobile in (%s) and " +
                "(type = ? or type = ?)",
                builder.toString()), args.toArray(new String[0]), null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        VNetEmplpyee model = new VNetEmplpyee();
                        cursorToVNetEmplpyee(cursor, model);
                        String type = cursor.getString(cursor.getColumnIndex("type"));
                        // Each row is cached under its own type and mobile, so the next call finds
                        // it in memory.
                        getCacheMap(type).put(model.getMobile(), model);
                        vNetEmplpyeeList.add(model);
                        // Removes one occurrence per matching row; a number with both an entr and
                        // a search row adds two results. After return, num holds only the numbers
                        // found neither in the caches nor in the provider.
                        num.remove(model.mobile);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
        return vNetEmplpyeeList;
    }


    /**
     * 查询
     *
     * @param context
     * @param num     电话号码 会改变内部的值
     * @return
     */
    public static List<VNetEmplpyee> searchVNetEmplpyee(Context context, List<String> num) {
        // Same flow as searchLocalEmplpyee, limited to the vnet type and its single cache.
        List<VNetEmplpyee> vNetEmplpyeeList = new ArrayList<>();
        LruMap<String, VNetEmplpyee> entrmap = getCacheMap(EnterpriseCacheModel.TYPE_VNET);
        Iterator<String> iterator = num.iterator();

        while (iterator.hasNext()) {
            String p = iterator.next();
            VNetEmplpyee emplpyee = entrmap.get(p);
            if (emplpyee != null) {
                vNetEmplpyeeList.add(emplpyee);
                // Removes the cache hit from the caller's list, so num must be modifiable here as
                // well.
                iterator.remove();
            }
        }

        StringBuilder builder = new StringBuilder();
        for (String p : num) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(p);
        }
        List<String> args = new ArrayList<>();
        builder.setLength(0);
        // Placeholders for the remaining numbers, bound in the same order as args.
        for (String p : num) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("?");
            args.add(p);
        }
        args.add(EnterpriseCacheModel.TYPE_VNET);
        // Matches mobile only; unlike searchEmplpyee, otherPhone is not searched.
        Cursor cursor = context.getContentResolver().query(Conversations.VNetEmplpyee.CONTENT_URI, null, String.format("mobile in (%s) and " +
                "(type = ?)", builder.toString()), args.toArray(new String[0]), null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        VNetEmplpyee model = new VNetEmplpyee();
                        cursorToVNetEmplpyee(cursor, model);
                        String type = cursor.getString(cursor.getColumnIndex("type"));
                        // Rows here are all vnet, so this fills the same map that entrmap refers
                        // to.
                        getCacheMap(type).put(model.getMobile(), model);
                        vNetEmplpyeeList.add(model);
                        num.remove(model.mobile);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
        return vNetEmplpyeeList;
    }


    /**
     * Returns the map for a type, creating and registering an empty one on first use, so later
     * callers share the same instance.
     */
    private static LruMap<String, VNetEmplpyee> getCacheMap(String enterpriseType) {
        LruMap<String, VNetEmplpyee> map = cacheMap.get(enterpriseType);
        if (map == null) {
            map = new LruMap<>(500);
            cacheMap.put(enterpriseType, map);
        }
        return map;
    }

    /**
     * Like cursorToEnterpriseCacheModel, an exception on any column is logged and leaves the later
     * fields unset; the networkCode column fills vnetCode.
     */
    public static void cursorToVNetEmplpyee(Cursor cursor, VNetEmplpyee model) {
        try {
            model.setEnterpriseId(cursor.getString(cursor.getColumnIndex("enterprise_id")));
            model.setEnterpriseName(cursor.getString(cursor.getColumnIndex("enterprise_name")));
            model.setDepartmentName(cursor.getString(cursor.getColumnIndex("department_name")));
            model.setName(cursor.getString(cursor.getColumnIndex("name")));
            model.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            model.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            model.setPosition(cursor.getString(cursor.getColumnIndex("position")));
            model.setOtherPhone(cursor.getString(cursor.getColumnIndex("otherPhone")));
            model.setUserType(cursor.getString(cursor.getColumnIndex("user_type")));
            model.setDepartmentType(cursor.getString(cursor.getColumnIndex("department_type")));
            model.setLongMobile(cursor.getString(cursor.getColumnIndex("longMobile")));
            model.setDepartmentNamePath(cursor.getString(cursor.getColumnIndex("department_name_path")));
            model.setVnetCode(cursor.getString(cursor.getColumnIndex("networkCode")));
        } catch (Exception e) {
            LogF.e("VNetDbUtilksbk", e.toString());
        }
    }

    public static void insertEmplpyee(Context context, VNetEmplpyee model) {
        // Single insert through the provider; see the list overload for bulk writes.
        context.getContentResolver().insert(Conversations.VNetEmplpyee.CONTENT_URI, BeanUtils.fillContentValues(model));
    }

    /**
     * A null or empty list returns without writing; otherwise every employee is converted to
     * ContentValues and passed to DbOperateUtil.insertBean with the "VNetEmplpyee" table name
     * rather than going through the provider.
     */
    public static void insertEmplpyee(List<VNetEmplpyee> model) {
        // Timestamps before and after the conversion let the log show how long the conversion
        // takes.
        LogF.d("VNetDbUtilksbk performance", "insertEmplpyee: " + " : " + TimeManager.currentTimeMillis());
        if (model == null || model.size() == 0) {
            return;
        }
        List<ContentValues> list = new ArrayList<ContentValues>();

        for (VNetEmplpyee emp : model) {
            list.add(BeanUtils.fillContentValues(emp));
        }
        LogF.d("VNetDbUtilksbk performance", "insertEmplpyee size : " + model.size() + " : " + TimeManager.currentTimeMillis());
        DbOperateUtil.insertBean("VNetEmplpyee", list);
    }

    /**
     * Deletes any row with the same mobile and type, inserts the model, then queries again only to
     * log whether the row now exists. Exceptions are logged and not rethrown, and cacheMap is not
     * updated, so searchEmplpyee can keep returning an entry cached before the replace until
     * clearCache runs.
     */
    public static void replaceEmplpyee(Context context, VNetEmplpyee model) {
        Cursor cursor = null;
        try {
            context.getContentResolver().delete(Conversations.VNetEmplpyee.CONTENT_URI, "mobile = ? and type = ?", new String[]{model
                    .mobile, model.getCacheType()});
            Uri uri = context.getContentResolver().insert(Conversations.VNetEmplpyee.CONTENT_URI, BeanUtils.fillContentValues(model));
            cursor = context.getContentResolver().query(Conversations.VNetEmplpyee.CONTENT_URI, null, "mobile = ? and type = ?",
                    new
                            String[]{model.mobile, model.getCacheType()}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // The result of moveToFirst is ignored; success is judged by getCount alone.
                if (cursor.getCount() >= 1) {
                    LogF.d("VNetDbUtilksbk", "replaceEmplpyee: 入库陈宫" + model.toString() + (uri == null ? "" : uri.toString()));
                } else {
                    LogF.d("VNetDbUtilksbk", "replaceEmplpyee: 入库失败" + model.toString() + (uri == null ? "" : uri.toString()));
                }
            }
        } catch (Exception e) {
            LogF.d("VNetDbUtilksbk", "replaceEmplpyee: " + e.toString());
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    public static void deleteEmplpyee(Context context, String number, String enterpriseType) {
        // Only SQLException is caught; other exceptions from the provider reach the caller.
        try {
            context.getContentResolver().delete(Conversations.VNetEmplpyee.CONTENT_URI, "mobile = ? and type = ?", new String[]{number,
                    enterpriseType});
        } catch (SQLException e) {
            LogF.d("VNetDbUtilksbk", "replaceEmplpyee: " + e.toString());
        }
    }

    public static int deleteAllEmplpyees(Context context, String enterpriseid, String enterpriseType) {
        // Returns the number of rows removed for this enterprise and type.
        return context.getContentResolver().delete(Conversations.VNetEmplpyee.CONTENT_URI, "enterprise_id = ? and type = ?",
                new
                        String[]{enterpriseid, enterpriseType});
    }

    //数据库中存在对应的id且 模版版本号一样时不重复插入
    public static boolean isNeedUpdateDisplayContentInfo(Context context, DisplayContentInfo info) {
        // Returns false without writing when the first row for the enterprise has the same
        // templateVersion; a missing row, a null or different stored version, or a caught query
        // exception leads to the insert and true.
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Conversations.DisplayContentInfo.CONTENT_URI, null, "enterpriseId = ?", new String[]{info
                    .getEnterpriseId()}, null);
            if (cursor.moveToFirst()) {
                String vers = cursor.getString(cursor.getColumnIndex("templateVersion"));
                if (vers != null && vers.equals(info.getTemplateVersion())) {
                    return false;
                }
            }
        } catch (Exception e) {
            LogF.e("VNetDbUtil", e.toString());
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        // Runs after the cursor is closed and outside the try, so exceptions from this insert
        // reach the caller.
        context.getContentResolver().insert(Conversations.DisplayContentInfo.CONTENT_URI, BeanUtils.fillContentValues(info));
        return true;
    }

    public static void insertDisplayContent(Context context, DisplayContent model) {
        // Any exception from the insert is swallowed, so the caller gets no signal that it failed.
        try {
            context.getContentResolver().insert(Conversations.DisplayContent.CONTENT_URI, BeanUtils.fillContentValues(model));
        } catch (Exception e) {
        }
    }

    public static void deleteDisplayContent(Context context, String enterpirseid) {
        context.getContentResolver().delete(Conversations.DisplayContent.CONTENT_URI, "enterpriseId = ?", new String[]{enterpirseid});
    }

    /**
     * The enterprise id comes from the argument rather than from a column; null when the cursor is
     * null or there is no row.
     */
    public static DisplayContentInfo searchDisplayContentInfo(Context context, String enterprise) {
        Cursor cursor = context.getContentResolver().query(Conversations.DisplayContentInfo.CONTENT_URI, null, "enterpriseId = ?", new String[]{enterprise}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    DisplayContentInfo info = new DisplayContentInfo();
                    info.setEnterpriseId(enterprise);
                    info.setTemplateVersion(cursor.getString(cursor.getColumnIndex("templateVersion")));
                    info.setIsDefault(cursor.getShort(cursor.getColumnIndex("isDefault")) == 0 ? false : true);
                    // A default entry loads the shared template list stored under
                    // "Dflt_Tpl_EntpId" instead of templates stored under its own id.
                    if (info.getIsDefault()) {
                        info.setTemplateList(searchDisplayContent(context, "Dflt_Tpl_EntpId"));
                    } else {
                        info.setTemplateList(searchDisplayContent(context, enterprise));
                    }
                    return info;
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public static List<DisplayContent> searchDisplayContent(Context context, String enterprise) {
        // Reads through the greenDAO session instead of the provider; queryRaw appends the where
        // clause to the DAO's select and binds enterprise as its parameter.
        DaoSession daoSession = DbOperateUtil.getDaoSession();
        DisplayContentDao contentDao = daoSession.getDisplayContentDao();
        List<DisplayContent> displayContents = contentDao.queryRaw("where enterpriseId = ?", enterprise);
        return displayContents;
    }

    public static List<String> searchAllDisplayContentID(Context context) {
        // Returns null when the cursor is null and a possibly empty list otherwise, so callers
        // must handle both.
        Cursor cursor = context.getContentResolver().query(Conversations.DisplayContentInfo.CONTENT_URI, new String[]{"enterpriseId"}, null, null, null);
        List<String> list = null;
        if (cursor != null) {
            list = new ArrayList<>();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String id = cursor.getString(cursor.getColumnIndex("enterpriseId"));
                        list.add(id);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Drops every per-type map; the next lookup for a type starts with an empty map and queries
     * the provider.
     */
    public static void clearCache() {
        cacheMap.clear();
    }

    /**
     * Deletes all rows from the four tables through their greenDAO DAOs, not the provider.
     * cacheMap is left as it is, so clearCache is also needed to stop lookups returning employees
     * cached before the wipe.
     */
    public static void clearAll(Context context) {
        LogF.d("VNetDbUtilksbk", "clearAll: ");
        EnterpriseCacheModelDao enterpriseCacheModelDao = DbOperateUtil.getDaoSession().getEnterpriseCacheModelDao();
        enterpriseCacheModelDao.deleteAll();

        VNetEmplpyeeDao vNetEmplpyeeDao = DbOperateUtil.getDaoSession().getVNetEmplpyeeDao();
        vNetEmplpyeeDao.deleteAll();

        SimpleDepartmentDao simpleDepartmentDao = DbOperateUtil.getDaoSession().getSimpleDepartmentDao();
        simpleDepartmentDao.deleteAll();

        SimpleEmployeeDao simpleEmployeeDao = DbOperateUtil.getDaoSession().getSimpleEmployeeDao();
        simpleEmployeeDao.deleteAll();
    }
}
