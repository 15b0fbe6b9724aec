/*
 * Keeps the most recent SMS-login phone numbers in two separate lists, China and HK, each stored
 * in the "sms_login_record" preferences as one comma-joined string. Each list is loaded from
 * preferences on first use and then cached in a static field. Every change edits the cached list
 * and writes the whole list back, so the cache and the stored string stay in step. The newest
 * number is kept first and at most three are kept, but hasChinaRecord and hasHKRecord read the
 * stored string directly rather than the cache.
 */
package com.cmic.module_main.utils;

import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.util.LinkedList;

public class SmsLoginRecordUtils {

    private static final int MAX_RECORD_SIZE = 3;
    private static final String FILE_SMS_LOGIN_RECORD = "sms_login_record";
    private static final String KEY_SMS_LOGIN_RECORD_CHINA = "sms_login_record_china";
    private static final String KEY_SMS_LOGIN_RECORD_HK = "sms_login_record_hk";
    private static final String KEY_SMS_LOGIN_LAST_RECORD_COUNTRY = "sms_login_last_record_country";
    private static LinkedList<String> sChinaRecordList;
    private static LinkedList<String> sHKRecordList;

    private static void setChinaRecordToFile(String keyRecord){
        SharePreferenceUtils.setDBParam(FILE_SMS_LOGIN_RECORD, MyApplication.getAppContext(), KEY_SMS_LOGIN_RECORD_CHINA, keyRecord);
    }
    private static void setHKRecordToFile(String keyRecord){
        SharePreferenceUtils.setDBParam(FILE_SMS_LOGIN_RECORD, MyApplication.getAppContext(), KEY_SMS_LOGIN_RECORD_HK, keyRecord);
    }
    private static String getChinaRecordFromFile(){
        String record = (String) SharePreferenceUtils.getDBParam(FILE_SMS_LOGIN_RECORD, MyApplication.getAppContext(), KEY_SMS_LOGIN_RECORD_CHINA, "");
        return record;
    }
    private static String getHKRecordFromFile(){
        String record = (String) SharePreferenceUtils.getDBParam(FILE_SMS_LOGIN_RECORD, MyApplication.getAppContext(), KEY_SMS_LOGIN_RECORD_HK, "");
        return record;
    }
    private static void clearRecordFile(){
        //"" 不是 { }
        SharePreferenceUtils.setDBParam(FILE_SMS_LOGIN_RECORD, MyApplication.getAppContext(), KEY_SMS_LOGIN_RECORD_CHINA, "");
        SharePreferenceUtils.setDBParam(FILE_SMS_LOGIN_RECORD, MyApplication.getAppContext(), KEY_SMS_LOGIN_RECORD_HK, "");
    }

    /**
     * Empty pieces are dropped, so the trailing comma written by encodeToString and doubled commas
     * do no harm: "a,,b," decodes to [a, b], and an empty string gives an empty list.
     */
    private static LinkedList<String> decodeToList(String keyRecord){
        LinkedList<String> recordList = new LinkedList<>();
        if (!TextUtils.isEmpty(keyRecord)){
            String[] split = keyRecord.split(",");
            if (split != null){
                for(String key : split){
                    if (!TextUtils.isEmpty(key)){
                        recordList.addLast(key);
                    }
                }
            }
        }
        return recordList;
    }
    /**
     * Every kept item is followed by a comma, so [a, b] becomes "a,b,". An empty list becomes "",
     * which hasChinaRecord and hasHKRecord read as no record.
     */
    private static String encodeToString(LinkedList<String> itemList){
        String resultStr = "";
        if (itemList != null){
            for (String key : itemList){
                if (!TextUtils.isEmpty(key)){
                    resultStr += key + ",";
                }
            }
        }
        return resultStr;
    }

    public static LinkedList<String> getChinaRecordList(){
        if (sChinaRecordList == null){
            String nums = getChinaRecordFromFile();
            sChinaRecordList = decodeToList(nums);
        }
        return sChinaRecordList;
    }
    public static LinkedList<String> getHKRecordList(){
        if (sHKRecordList == null){
            String nums = getHKRecordFromFile();
            sHKRecordList = decodeToList(nums);
        }
        return sHKRecordList;
    }

    public static boolean hasChinaRecord() {
        String nums = getChinaRecordFromFile();
        return !TextUtils.isEmpty(nums);
    }
    public static boolean hasHKRecord() {
        String nums = getHKRecordFromFile();
        return !TextUtils.isEmpty(nums);
    }

    /**
     * The first element is the most recently saved number. getFirst throws NoSuchElementException
     * on an empty list, so check hasChinaRecord first.
     */
    public static String getChinaLastRecord(){
        String record = getChinaRecordList().getFirst();
        return record;
    }
    /**
     * Same rule as the China list: check hasHKRecord first, since an empty list makes getFirst
     * throw.
     */
    public static String getHKLastRecord(){
        String record = getHKRecordList().getFirst();
        return record;
    }
    /**
     * Defaults to 0 when nothing has been saved.
     */
    public static int getLastRecordCountry(){
        return (int) SharePreferenceUtils.getDBParam(FILE_SMS_LOGIN_RECORD, MyApplication.getAppContext(), KEY_SMS_LOGIN_LAST_RECORD_COUNTRY, 0);
    }
    public static void setLastRecordCountry(int countryId){
        SharePreferenceUtils.setDBParam(FILE_SMS_LOGIN_RECORD, MyApplication.getAppContext(), KEY_SMS_LOGIN_LAST_RECORD_COUNTRY, countryId);
    }

    /**
     * 保存最新记录
     */
    public static void saveSmsLoginChinaNum(String num) {
        // Removing before adding moves an existing number to the front instead of duplicating it.
        // For example, saving b on [a, b, c] gives [b, a, c], and saving d gives [d, a, b, c],
        // trimmed to [d, a, b].
        sChinaRecordList = getChinaRecordList();
        sChinaRecordList.remove(num);
        sChinaRecordList.addFirst(num);
        if (sChinaRecordList.size() > 3){
            sChinaRecordList.removeLast();
        }
        String encodeStr = encodeToString(sChinaRecordList);
        setChinaRecordToFile(encodeStr);
    }
    /**
     * 保存最新记录
     */
    public static void saveSmsLoginHKNum(String num) {
        // Same move-to-front and trim-to-three steps as the China list, applied to the HK list and
        // its own key.
        sHKRecordList = getHKRecordList();
        sHKRecordList.remove(num);
        sHKRecordList.addFirst(num);
        if (sHKRecordList.size() > 3){
            sHKRecordList.removeLast();
        }
        String encodeStr = encodeToString(sHKRecordList);
        setHKRecordToFile(encodeStr);
    }

    /**
     * 删除记录
     */
    public static void deleteChinaNum(String num) {
        // Removing a number that is not in the list leaves it unchanged, but the stored string is
        // still rewritten.
        sChinaRecordList = getChinaRecordList();
        sChinaRecordList.remove(num);
        String encodeStr = encodeToString(sChinaRecordList);
        setChinaRecordToFile(encodeStr);
    }
    /**
     * 删除记录
     */
    public static void deleteHKNum(String num) {
        sHKRecordList = getHKRecordList();
        sHKRecordList.remove(num);
        String encodeStr = encodeToString(sHKRecordList);
        setHKRecordToFile(encodeStr);
    }

    /**
     * 删除所有记录
     */
    public static void clearRecord() {
        // Loading before clearing makes sure the cached lists exist and are emptied, so later
        // reads do not reload old values; the stored strings are then set to "".
        sChinaRecordList = getChinaRecordList();
        sChinaRecordList.clear();
        sHKRecordList = getHKRecordList();
        sHKRecordList.clear();
        clearRecordFile();

    }
}
