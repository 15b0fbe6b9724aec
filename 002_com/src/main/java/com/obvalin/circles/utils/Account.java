/*
 * Holds the signed-in user's session in static fields shared across the process: id, mobile
 * number, user and login names, password, token and portrait URL. It also derives per-user storage
 * locations from the current user id. The name, login name, password, id and token accessors are
 * synchronized on the class, while the mobile, portrait and token-time accessors are not. The user
 * id should be set before calling the per-user directory helpers or getUserInfoSharedPreferences,
 * because each builds a folder or file name from it. clearAccount resets the session fields to
 * empty strings or zero but leaves the cached preferences instance in place.
 */
package com.obvalin.circles.utils;

import static com.obvalin.circles.utils.log.LogF.DEBUG;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obvalin.circles.utils.log.LogF;

import java.io.File;

/**
 * All members are static, so exactly one account is active per process and there is no instance
 * state.
 */
public class Account {

    private static final String TAG = "Account";

    /**
     * Key of the boolean written by setSynchronizeContacts into the per-user preferences; a
     * missing key reads as false.
     */
    private static final String SYNCHRONIZE_FRIENDS_CONTACTS_FLAG = "synchronize_friends_contacts";
    // 用户ID
    private static long userId;

    // 登陆注册有用的手机号
    private static String mobile;

    // 用户名
    private static String username;

    // 登录时使用的用户名
    private static String loginName;

    // 密码
    private static String password;

    // 用户头像URL
    private static String protrait;

    /**
     * Boxed millisecond value kept next to the token; it starts at 0 and clearAccount sets it back
     * to 0.
     */
    private static Long lastMills4RecordGetToken = 0L;

    // 应用登录成功后，返回的/由介质层生成的会话标识
    private static String token;

    /**
     * Created lazily by getUserInfoSharedPreferences and reused afterwards, so it stays bound to
     * the user id that was current at that first call.
     */
    private static SharedPreferences mUserInfoSP;

    /**
     * 获取用户名
     */
    public static final synchronized String getUsername() {

        // The log string is only built when LogF.DEBUG is set; the same guard is used by the other
        // accessors.
        if (DEBUG) {
            LogF.d(TAG, "getUsername,username = " + username);
        }
        return username;
    }

    /**
     * 设置用户名
     */
    public static final synchronized void setUsername(String userName) {

        if (DEBUG) {
            LogF.d(TAG, "setUsername,username = " + userName);
        }
        username = userName;
    }

    /**
     * 设置用户名
     */
    public static final synchronized void setLoginName(String userName) {

        if (DEBUG) {
            LogF.d(TAG, "setLoginName,username = " + loginName);
        }
        loginName = userName;
    }

    /**
     * 获取用户名
     */
    public static final synchronized String getLoginName() {

        if (DEBUG) {
            LogF.d(TAG, "getLoginName,username = " + loginName);
        }
        return loginName;
    }

    /**
     * 获得密码
     */
    public static final synchronized String getPassword() {

        if (DEBUG) {
            // Only a fixed message is logged here and in setPassword, so the password value itself
            // never reaches the log.
            LogF.d(TAG, "setPassword,getPassword");
        }
        return password;
    }

    /**
     * 设置密码
     */
    public static final synchronized void setPassword(String pwd) {

        if (DEBUG) {
            LogF.d(TAG, "setPassword");
        }
        password = pwd;
    }

    /**
     * 获取用户ID
     */
    public static final synchronized long getUserId() {

        if (DEBUG) {
            LogF.d(TAG, "getUserId,userId = " + userId);
        }
        return userId;
    }

    /**
     * 设置用户ID
     */
    public static final synchronized void setUserId(long usrId) {

        if (DEBUG) {
            LogF.d(TAG, "setUserId,userId = " + usrId);
        }
        userId = usrId;
    }

    /**
     * 获取用户头像Uri
     */
    public static final synchronized String getUserPortraitUri() {

        return "";
    }

    /**
     * 获取用户TOKEN
     */
    public static final synchronized String getToken() {

        if (DEBUG) {
            LogF.d(TAG, "getToken");
        }
        return token;
    }

    /**
     * 设置用户TOKEN
     */
    public static final synchronized void setToken(String tkn) {

        if (DEBUG) {
            // As with the password, the token value is not written to the log.
            LogF.d(TAG, "setToken");
        }
        token = tkn;
    }

    /**
     * 获取用户手机号码
     */
    public static String getMobileno() {
        
        // Not synchronized, unlike the name and token accessors, so it does not take the class
        // lock that those accessors hold.
        if (DEBUG) {
            LogF.i(TAG, "Current User 's getMobileno");
        }
        return mobile;
    }

    public static void setMobileno(String mobileno) {
        
        if (DEBUG) {
            LogF.d(TAG, "setMobileno, mobileno=" + mobileno);
        }
        mobile = mobileno;
    }

    /**
     * Returns <external files dir>/<userId> when shared storage is mounted and the context
     * provides an external files dir, creating that folder with a single mkdir if it is absent.
     * Otherwise it returns <internal files dir>/<userId> without creating it. After clearAccount
     * the id is 0, so the folder is named "0".
     */
    public static final File getUserExternalFilesDir(Context context) {
        
        File authFileDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalFilesDir = context.getExternalFilesDir("");
            if ((externalFilesDir == null)) {
                authFileDir = new File(context.getFilesDir(), String.valueOf(userId));
            } else {
                authFileDir = new File(externalFilesDir, String.valueOf(userId));
                if (!authFileDir.exists())
                    authFileDir.mkdir();
            }
        } else {
            authFileDir = new File(context.getFilesDir(), String.valueOf(userId));
        }
        return authFileDir;
    }

    /**
     * Same choice as getUserExternalFilesDir but under the cache dirs, whose contents the system
     * may delete when storage runs low.
     */
    public static final File getUserExternalCacheDir(Context context) {
        
        File authFileDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalFilesDir = context.getExternalCacheDir();
            if ((externalFilesDir == null)) {
                authFileDir = new File(context.getCacheDir(), String.valueOf(userId));
            } else {
                authFileDir = new File(externalFilesDir, String.valueOf(userId));
                if (!authFileDir.exists())
                    authFileDir.mkdir();
            }
        } else {
            authFileDir = new File(context.getCacheDir(), String.valueOf(userId));
        }
        return authFileDir;
    }

    /**
     * Shared cache dir when storage is mounted and available, otherwise the internal cache dir;
     * there is no per-user folder and nothing is created.
     */
    public static final File getExternalCacheDir(Context context) {
        
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalFilesDir = context.getExternalCacheDir();
            if ((externalFilesDir != null)) {
                return externalFilesDir;
            }
        }
        return context.getCacheDir();
    }

    /**
     * Shared files dir when storage is mounted and available, otherwise the internal files dir; it
     * is not per user.
     */
    public static final File getExternalFileDir(Context context) {
        
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalFilesDir = context.getExternalFilesDir("");
            if ((externalFilesDir != null)) {
                return externalFilesDir;
            }
        }
        return context.getFilesDir();
    }

    /**
     * Returns a Circles folder at the root of shared storage, created with mkdirs if missing, or
     * null when storage is not mounted, so callers must handle null.
     */
    public static final File getExternalStorageDir() {
        
        File externalFilesDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            externalFilesDir = new File(Environment.getExternalStorageDirectory(), "Circles");
            if ((externalFilesDir != null) && !externalFilesDir.exists())
                externalFilesDir.mkdirs();
        }
        return externalFilesDir;
    }

    /**
     * On the first call, opens private preferences whose file name is the current user id, for
     * example id 1024 gives the file "1024". Later calls return that same instance even if
     * setUserId has since changed the id, so changing the id afterwards does not switch files.
     */
    public static SharedPreferences getUserInfoSharedPreferences(Context ctxt) {
        
        if(mUserInfoSP == null){
            long userID = getUserId();
            mUserInfoSP = ctxt.getSharedPreferences(userID + "", Context.MODE_PRIVATE);
        }
        return mUserInfoSP;
    }
    
    /**
     * Returns the subscriber id from TelephonyManager, or the fallback "rangers" when that id is
     * null or empty, for example when there is no SIM. Reading it requires phone-state permission.
     */
    public static String getUserSPName(Context ctxt){

        TelephonyManager tm = (TelephonyManager) ctxt.getSystemService(Context.TELEPHONY_SERVICE);
        String msisdn = tm.getSubscriberId();
        if(TextUtils.isEmpty(msisdn)){
            msisdn = "rangers";
        }
        return msisdn;
    }

    /**
     * Plain unsynchronized store of the portrait URL; getNewPortraiturl reads it and rewrites it.
     */
    public static void setPortraiturl(String portraitUrl) {
        
        protrait = portraitUrl;
    }

    public static String getProtraiturl() {
        
        return protrait;
    }

    public static Long getLastMills4RecordGetToken() {
        return lastMills4RecordGetToken;
    }

    public static void setLastMills4RecordGetToken(Long mills) {
        lastMills4RecordGetToken = mills;
    }

    /**
     * Goes through the setters, so fields become empty strings and 0 rather than null, and getters
     * return "" after the reset. The cached preferences instance is not touched.
     */
    public static void clearAccount() {
        
        setLoginName("");
        setMobileno("");
        setPassword("");
        setPortraiturl("");
        setUserId(0l);
        setUsername("");
        setToken("");
        setLastMills4RecordGetToken(0l);
    }

    /**
     * For "@" it returns the stored URL unchanged. For any other id it replaces the last path
     * segment of the stored URL with that id and stores the result; for example, stored a/b/100
     * with id 200 gives a/b/200, which the next call then starts from. A null or empty stored URL
     * is returned as is. A non-empty stored URL must contain "/", because otherwise lastIndexOf
     * gives -1 and substring(0, -1) throws.
     */
    public static String getNewPortraiturl(String UserId) {
        
        String portraiturl = "";
        if (UserId.equals("@")) {
            portraiturl = getProtraiturl();
        } else {
            portraiturl = getProtraiturl();
            if (!TextUtils.isEmpty(portraiturl)) {
                int index = portraiturl.lastIndexOf("/");
                portraiturl = portraiturl.substring(0, index) + "/" + UserId;
                setPortraiturl(portraiturl);
            }
        }
        return portraiturl;
    }

    /**
     * Uses commit, which writes synchronously before returning, so a read made right after sees
     * the new value.
     */
    public static void setSynchronizeContacts(boolean isSynchronize, Context ctxt) {

        SharedPreferences sp = Account.getUserInfoSharedPreferences(ctxt);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SYNCHRONIZE_FRIENDS_CONTACTS_FLAG, isSynchronize);
        editor.commit();
    }
    
    /**
     * Reads the same per-user preferences file and key; returns false when the flag was never set.
     */
    public static boolean getSynchronizeContactsFlag(Context ctxt) {

        SharedPreferences sp = Account.getUserInfoSharedPreferences(ctxt);
        return sp.getBoolean(SYNCHRONIZE_FRIENDS_CONTACTS_FLAG, false);
    }
}
