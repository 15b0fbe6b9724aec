/*
 * Stores and reads SIM card details, two app start flags and a set of DM service addresses as
 * key/value rows in one "login" table of an SQLCipher database obtained through DBHelper, and
 * reports the login user name taken from the main module's service interface. Each write method
 * first deletes the rows for the keys it owns and then inserts one fresh row per key. The matching
 * read method scans every row and copies only its own keys into a new bean. The key strings are
 * therefore the contract between each insert and query pair, and the three groups share the table
 * by using different keys. One lazily created instance serves all callers, and every interface
 * method is synchronized on it, so calls through it run one at a time.
 */
package com.ixvono.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.bean.AuthSimInfo;
import com.ixvono.core.db.bean.DMAdressBean;
import com.ixvono.core.db.bean.TableAppBean;
import com.fendarel.module.proxys.modulemain.MainProxy;

import net.sqlcipher.database.SQLiteDatabase;

public class LoginDaoImpl implements LoginDao {

    private static final String TAG = "LoginDaoImpl";
    /**
     * Log tag for SIM-related messages; insertAppBean also logs under it.
     */
    private final String SIM_TAG = "SIMINFO";
    public static final String APP_TAG = "Table_App";

    private final String DM_TAG = "dm_info";

    /**
     * Private so that the only instance is the one held by Nested and handed out by getInstance.
     */
    private LoginDaoImpl()
    {

    }


    /**
     * Returns the instance held by Nested; the JVM initializes Nested, and so builds the instance,
     * once on the first call, with no extra locking here.
     */
    public static LoginDao getInstance() {
        return Nested.instance;
    }


    /**
     * Uses neither the database nor context: the name comes from the service interface of
     * MainProxy.instance, and the empty initial value is always replaced by whatever that call
     * returns, null included.
     */
    @Override
    public synchronized String queryLoginUser(Context context) {
        String number = "";
        LogF.i(TAG, ">>>>>>>>>>>>>>>>>queryLoginUser   start");
        number = MainProxy.instance.getServiceInterface().getLoginUserName();
        return number;
    }

    @Override
    public synchronized void insertLoginUser(Context context, String number) {
        LogF.i(TAG, ">>>>>>>>>>>>>>>>>>>>>insertLoginUser   start..number:"+number);
    }


    @Override
    public synchronized String queryLoginPassword(Context context) {

        LogF.e(TAG,">>>>>>>>>>>>>>>>queryLoginPassword");

        String password = "";

        return password;
    }

    @Override
    public synchronized void insertLoginPassword(Context context, String password) {
        LogF.e(TAG, ">>>>>>>>>>>>>>>>insertLoginPassword....start");
    }


    @Override
    public synchronized void insertLoginState(Context context, int state) {
        LogF.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>insertLoginState....start");
    }

    @Override
    public synchronized void insertLoginIsFirst(Context context, boolean isFirstLogin) {
    }

    @Override
    public synchronized boolean queryLoginIsFirst(Context context) {
        return false;
    }

    @Override
    public synchronized void insertLoginIsCMCC(Context context, boolean isCMCC) {
    }

    @Override
    public synchronized boolean queryLoginIsCMCC(Context context) {
        return false;
    }

    /**
     * Builds an AuthSimInfo from the SIM keys written by insertSimInfo, parsing the numeric ones
     * back with Integer.parseInt. A missing key leaves its setter uncalled, and an empty table
     * yields a bean on which no setter was called. Any failure returns null rather than a partly
     * filled bean, including a null or non-numeric value under a numeric key.
     */
    @Override
    public synchronized AuthSimInfo querySimInfo(Context context) {
        LogF.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>querySimInfo....start");
        SQLiteDatabase db = DBHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        AuthSimInfo info = null;
        try{
            // Reads every row, not just the SIM keys, because all groups live in the same
            // key/value table; rows with other keys match no branch below and are skipped.
            cursor = db.query("login", null, null, null, null, null, null);
            LogF.e(SIM_TAG,"  querySimInfo  cursor.count:"+cursor.getCount());
            // The bean exists only once the query has run; if the scan later throws, the catch
            // returns null and this bean is dropped.
            info = new AuthSimInfo();
            while(cursor!=null && cursor.moveToNext()){
                String key = cursor.getString(cursor.getColumnIndex("login_key"));
                String value = cursor.getString(cursor.getColumnIndex("login_value"));

                // Each row matches at most one of these independent checks; if the table held a
                // key twice, the row read last would win.
                if("sim_count".equals(key)){
                    info.setSimCount(Integer.parseInt(value));
                }
                if("sdk_version".equals(key)){
                    info.setSdkVersion(Integer.parseInt(value));
                }
                if("default_data_sim_id".equals(key)){
                    info.setDefaultDataSimId(Integer.parseInt(value));
                }
                if("sim_id_1".equals(key)){
                    info.setSimId1(Integer.parseInt(value));
                }
                if("sim_id_2".equals(key)){
                    info.setSimId2(Integer.parseInt(value));
                }
                if("operator_1".equals(key)){
                    info.setOperator1(value);
                }
                if("operator_2".equals(key)){
                    info.setOperator2(value);
                }
                if("imsi_1".equals(key)){
                    info.setImsi1(value);
                }
                if("imsi_2".equals(key)){
                    info.setImsi2(value);
                }
                if("login_sim_id".equals(key)){
                    info.setCrrentLoginSimId(Integer.parseInt(value));
                }
                // Logs the bean as built so far after every row, not only the final result.
                LogF.e(TAG, "  DB SIM CARD  info:"+info.toString());
            }

        }catch(Exception e){
            LogF.e(SIM_TAG," querySimInfo..message:"+e.getMessage());
            // Returning from the catch still runs the finally block, so the cursor is closed on
            // this path too.
            return null;
        }finally{
            if(cursor!=null){
                cursor.close();
            }
            LogF.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>querySimInfo....end");
        }

        return info;
    }

    /**
     * Replaces the ten SIM keys with the values from info inside one transaction. Existing rows
     * for those keys are deleted first, then one row per key is inserted, so a later querySimInfo
     * reads back what info held. The result is null on both the committed and the failed path.
     */
    @Override
    public synchronized AuthSimInfo insertSimInfo(Context context, AuthSimInfo info) {
        LogF.i(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>insertSimInfo....start");
        SQLiteDatabase db = DBHelper.getInstance(context).getReadableDatabase();

        // Runs before the try, so a null info throws to the caller before any transaction is
        // opened.
        LogF.e(SIM_TAG,"  insert()  info:"+info.toString());

        // Begun before the scan so that the deletes and inserts below either commit together or
        // are discarded together through the catch.
        db.beginTransaction();

        Cursor cursor = null;
        try{
            // Deletes only the SIM keys actually present; each delete removes every row with that
            // key, so a duplicate row met later issues a delete that matches nothing.
            cursor = db.query("login", null, null, null, null, null, null);
            LogF.i(SIM_TAG,"  insertSimInfo  cursor.count:"+cursor.getCount());
            while(cursor!=null && cursor.moveToNext()){
                String key = cursor.getString(cursor.getColumnIndex("login_key"));
                cursor.getString(cursor.getColumnIndex("login_value"));

                if("sim_count".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"sim_count"});
                }
                if("sdk_version".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"sdk_version"});
                }
                if("default_data_sim_id".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"default_data_sim_id"});
                }
                if("sim_id_1".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"sim_id_1"});
                }
                if("sim_id_2".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"sim_id_2"});
                }
                if("operator_1".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"operator_1"});
                }
                if("operator_2".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"operator_2"});
                }
                if("imsi_1".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"imsi_1"});
                }
                if("imsi_2".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"imsi_2"});
                }
                if("login_sim_id".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"login_sim_id"});
                }
            }
            // Inserts start only after the whole scan, in a fixed order. Int getters go through
            // ContentValues as numbers and come back as strings that querySimInfo parses; for
            // example, getSimCount() of 2 becomes the row ("sim_count", 2), is read as "2" and set
            // as 2.
            ContentValues values_1 = new ContentValues();
            values_1.put("login_key", "sim_count");
            values_1.put("login_value", info.getSimCount());
            db.insert("login", null, values_1);

            ContentValues values_2 = new ContentValues();
            values_2.put("login_key", "sdk_version");
            values_2.put("login_value", info.getSdkVersion());
            db.insert("login", null, values_2);

            ContentValues values_3 = new ContentValues();
            values_3.put("login_key", "default_data_sim_id");
            values_3.put("login_value", info.getDefaultDataSimId());
            db.insert("login", null, values_3);

            ContentValues values_4 = new ContentValues();
            values_4.put("login_key", "sim_id_1");
            values_4.put("login_value", info.getSimId1());
            db.insert("login", null, values_4);

            ContentValues values_5 = new ContentValues();
            values_5.put("login_key", "sim_id_2");
            values_5.put("login_value", info.getSimId2());
            db.insert("login", null, values_5);

            ContentValues values_6 = new ContentValues();
            values_6.put("login_key", "operator_1");
            // Operator and IMSI strings are stored as given; a null becomes a NULL value, which
            // querySimInfo reads back as null and passes unchanged to the setter.
            values_6.put("login_value", info.getOperator1());
            db.insert("login", null, values_6);

            ContentValues values_7 = new ContentValues();
            values_7.put("login_key", "operator_2");
            values_7.put("login_value", info.getOperator2());
            db.insert("login", null, values_7);

            ContentValues values_8 = new ContentValues();
            values_8.put("login_key", "imsi_1");
            values_8.put("login_value", info.getImsi1());
            db.insert("login", null, values_8);

            ContentValues values_9 = new ContentValues();
            values_9.put("login_key", "imsi_2");
            values_9.put("login_value", info.getImsi2());
            db.insert("login", null, values_9);

            ContentValues values_10 = new ContentValues();
            values_10.put("login_key", "login_sim_id");
            values_10.put("login_value", info.getCrrentLoginSimId());
            db.insert("login", null, values_10);

            // Marks the transaction for commit; endTransaction then applies it, and the handle is
            // closed afterwards.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }catch(Exception e){
            e.printStackTrace();
            LogF.e(SIM_TAG,"   e.message:"+e.getMessage());
            // The transaction is still open only if the exception came before the commit step;
            // ending it without setTransactionSuccessful rolls back every delete and insert made
            // so far.
            if(db.inTransaction()){
                db.endTransaction();
            }
            return null;
        }finally{
            if(cursor!=null){
                cursor.close();
            }
            LogF.i(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>insertSimInfo....end");
        }

        // Reached only after a commit; null is returned here just as on the failure path.
        return null;
    }


    /**
     * Reads the two start flags as raw strings with no parsing, so no stored value can make this
     * method fail by its format. A missing key leaves its setter uncalled, and null is returned
     * only if the query or a cursor access throws.
     */
    @Override
    public synchronized TableAppBean queryAppBean(Context context) {
        LogF.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>queryAppBean....start");
        SQLiteDatabase db = DBHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        TableAppBean bean = null;
        try{
            // Scans the whole shared table; SIM and DM keys match neither branch.
            cursor = db.query("login", null, null, null, null, null, null);
            bean = new TableAppBean();
            while(cursor!=null && cursor.moveToNext()){
                String key = cursor.getString(cursor.getColumnIndex("login_key"));
                String value = cursor.getString(cursor.getColumnIndex("login_value"));

                if("is_start_double".equals(key)){
                    bean.setIsStartDouble(value);
                }
                if("is_start_single".equals(key)){
                    bean.setIsStartSingle(value);
                }
            }

        }catch(Exception e){
            e.printStackTrace();
            return null;
        }finally{
            if(cursor!=null){
                cursor.close();
            }
            LogF.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>queryAppBean....end");
        }
        return bean;
    }


    /**
     * Replaces the two start-flag keys with the same delete-then-insert scheme as the other
     * writes, but each delete and insert is applied on its own. An exception partway therefore
     * leaves the steps already done in place; for example, both old rows may be deleted with no
     * new row inserted. A null bean throws to the caller from the toString log before the try.
     */
    @Override
    public synchronized void insertAppBean(Context context, TableAppBean bean) {
        LogF.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>insertAppBean....start");
        SQLiteDatabase db = DBHelper.getInstance(context).getReadableDatabase();
        LogF.e(SIM_TAG,"  insertAppBean()  bean:"+bean.toString());
        Cursor cursor = null;
        try{
            cursor = db.query("login", null, null, null, null, null, null);
            LogF.e(SIM_TAG,"  insertAppBean  cursor.count:"+cursor.getCount());
            while(cursor!=null && cursor.moveToNext()){
                String key = cursor.getString(cursor.getColumnIndex("login_key"));
                cursor.getString(cursor.getColumnIndex("login_value"));

                // Each delete removes every row carrying that key, so later duplicates find
                // nothing left to delete.
                if("is_start_double".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"is_start_double"});
                }
                if("is_start_single".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"is_start_single"});
                }

            }
            ContentValues values_1 = new ContentValues();
            values_1.put("login_key", "is_start_double");
            values_1.put("login_value", bean.getIsStartDouble());
            db.insert("login", null, values_1);

            ContentValues values_2 = new ContentValues();
            values_2.put("login_key", "is_start_single");
            values_2.put("login_value", bean.getIsStartSingle());
            // insert returns the new row id, or -1 when the row could not be inserted; only this
            // second result is logged.
            long ret = db.insert("login", null, values_2);
            LogF.e(SIM_TAG,"    insertAppBean insert ret:"+ret);


        }catch(Exception e){
            e.printStackTrace();
            LogF.e(SIM_TAG,"   e.message:"+e.getMessage());
            // The finally block still runs after this return and closes the cursor.
            return;
        }finally{
            if(cursor!=null){
                cursor.close();
            }
            LogF.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>insertAppBean....end");
        }
    }

    /**
     * Writes the ten DM address and port keys in one transaction, deleting the old rows for each
     * key found and then inserting one row per key, as insertSimInfo does. Each key string here is
     * spelled exactly as in queryDMInfo, so renaming a key in one method requires the same change
     * in the other. A null bean throws before the transaction begins.
     */
    @Override
    public synchronized void insertDMInfo(Context context, DMAdressBean bean) {
        LogF.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>insertDMInfo....start");
        SQLiteDatabase db = DBHelper.getInstance(context).getReadableDatabase();
        LogF.e(SIM_TAG,"  insertDMInfo()  bean:"+bean.toString());
        db.beginTransaction();

        Cursor cursor = null;
        try{
            cursor = db.query("login", null, null, null, null, null, null);
            LogF.e(TAG,"  insertDMInfo  cursor.count:"+cursor.getCount());
            while(cursor!=null && cursor.moveToNext()){
                String key = cursor.getString(cursor.getColumnIndex("login_key"));
                cursor.getString(cursor.getColumnIndex("login_value"));

                // An else-if chain, so each row triggers at most one delete; since the keys all
                // differ, this behaves like the separate checks in insertSimInfo.
                if("dm_profileServiceAddres".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"dm_profileServiceAddres"});
                }else if("dm_profileServicePort".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"dm_profileServicePort"});
                }else if("dm_paServiceAddres".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"dm_paServiceAddres"});
                }else if("dm_paServicePort".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"dm_paServicePort"});
                }else if("dm_qrcardHost".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"dm_qrcardHost"});
                }else if("dm_qrcardPort".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"dm_qrcardPort"});
                }else if("dm_onlineAddrServiceAddres".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"dm_onlineAddrServiceAddres"});
                }else if("dm_enricheCalldServiceAddres".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"dm_enricheCalldServiceAddres"});
                }else if("dm_iapServiceAddres".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"dm_iapServiceAddres"});
                }else if("dm_userMangerServAddr".equals(key)){
                    db.delete("login", "login_key=?", new String [] {"dm_userMangerServAddr"});
                }
            }

            // Address values may be any string or null. The three port values must read back as
            // numeric text, because queryDMInfo parses them with Integer.parseInt.
            ContentValues values_1 = new ContentValues();
            values_1.put("login_key", "dm_profileServiceAddres");
            values_1.put("login_value", bean.getProfileServiceAddres());
            db.insert("login", null, values_1);

            ContentValues values_2 = new ContentValues();
            values_2.put("login_key", "dm_profileServicePort");
            values_2.put("login_value", bean.getProfileServicePort());
            db.insert("login", null, values_2);

            ContentValues values_3 = new ContentValues();
            values_3.put("login_key", "dm_paServiceAddres");
            values_3.put("login_value", bean.getPaServiceAddres());
            db.insert("login", null, values_3);

            ContentValues values_4 = new ContentValues();
            values_4.put("login_key", "dm_paServicePort");
            values_4.put("login_value", bean.getPaServicePort());
            db.insert("login", null, values_4);

            ContentValues values_5 = new ContentValues();
            values_5.put("login_key", "dm_qrcardHost");
            values_5.put("login_value", bean.getQrcardHost());
            db.insert("login", null, values_5);

            ContentValues values_6 = new ContentValues();
            values_6.put("login_key", "dm_qrcardPort");
            values_6.put("login_value", bean.getQrcardPort());
            db.insert("login", null, values_6);

            ContentValues values_7 = new ContentValues();
            values_7.put("login_key", "dm_onlineAddrServiceAddres");
            values_7.put("login_value", bean.getOnlineAddrServiceAddres());
            db.insert("login", null, values_7);

            ContentValues values_8 = new ContentValues();
            values_8.put("login_key", "dm_enricheCalldServiceAddres");
            values_8.put("login_value", bean.getEnricheCalldServiceAddres());
            db.insert("login", null, values_8);

            ContentValues values_9 = new ContentValues();
            values_9.put("login_key", "dm_iapServiceAddres");
            values_9.put("login_value", bean.getIapServiceAddres());
            db.insert("login", null, values_9);

            ContentValues values_10 = new ContentValues();
            values_10.put("login_key", "dm_userMangerServAddr");
            values_10.put("login_value", bean.getUserManagerServAdr());
            db.insert("login", null, values_10);

            // Commits all deletes and inserts at once; the handle is closed only after the
            // transaction has ended.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }catch(Exception e){
            e.printStackTrace();
            LogF.e(TAG,"   e.message:"+e.getMessage());
            // Ending the still-open transaction without the success mark discards the deletes and
            // inserts done before the exception.
            if(db.inTransaction()){
                db.endTransaction();
            }
            return;
        }finally{
            if(cursor!=null){
                cursor.close();
            }
            LogF.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>insertDMInfo....end");
        }
    }

    /**
     * Fills a new DMAdressBean from the DM keys, copying addresses as strings and parsing the
     * three port keys to int. A port row holding "8080" sets 8080, while a null or non-numeric
     * port makes parseInt throw, and the whole call then returns null. Missing keys leave their
     * setters uncalled.
     */
    @Override
    public synchronized DMAdressBean queryDMInfo(Context context) {
        LogF.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>queryDMInfo....start");
        SQLiteDatabase db = DBHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        DMAdressBean dmBean = null;
        try{
            // Reads all rows of the shared table; SIM and app-flag keys fall through every branch.
            cursor = db.query("login", null, null, null, null, null, null);
            dmBean = new DMAdressBean();
            while(cursor!=null && cursor.moveToNext()){
                String key = cursor.getString(cursor.getColumnIndex("login_key"));
                String value = cursor.getString(cursor.getColumnIndex("login_value"));
                if("dm_profileServiceAddres".equals(key)){
                    dmBean.setProfileServiceAddres(value);
                }else if("dm_profileServicePort".equals(key)){
                    dmBean.setProfileServicePort(Integer.parseInt(value));
                }else  if("dm_paServiceAddres".equals(key)){
                    dmBean.setPaServiceAddres(value);
                }else if("dm_paServicePort".equals(key)){
                    dmBean.setPaServicePort(Integer.parseInt(value));
                }else if("dm_qrcardHost".equals(key)){
                    dmBean.setQrcardHost(value);
                }else if("dm_qrcardPort".equals(key)){
                    dmBean.setQrcardPort(Integer.parseInt(value));
                }else if("dm_onlineAddrServiceAddres".equals(key)){
                    dmBean.setOnlineAddrServiceAddres(value);
                }else if("dm_enricheCalldServiceAddres".equals(key)){
                    dmBean.setEnricheCalldServiceAddres(value);
                }else if("dm_iapServiceAddres".equals(key)){
                    dmBean.setIapServiceAddres(value);
                }else if("dm_userMangerServAddr".equals(key)){
                    dmBean.setUserManagerServAddr(value);
                }

            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }finally{
            if(cursor!=null){
                cursor.close();
            }
            LogF.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>queryDMInfo....end");
        }
        return dmBean;
    }

    /**
     * Holder class whose static field is created when Nested is first initialized, which happens
     * on the first getInstance call, so the single instance is built lazily and only once.
     */
    private static class Nested {
        static LoginDao instance = new LoginDaoImpl();
    }
}
