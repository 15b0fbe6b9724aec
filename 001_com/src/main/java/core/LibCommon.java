/*
 * Gathers static helpers that the mail client calls without creating an instance: account
 * capability checks that compare the account's trimmed address against fixed domain suffixes,
 * device and network queries through Android system services, cached date formatting, and small
 * SharedPreferences stores. The login record that saveLoginStringValue writes under the address
 * key is read back by getLoginStringValueMap, and the sid, cookie, header and login-state helpers
 * all build on that reader, so they depend on the comma layout the writer used. Several capability
 * and app-type checks return fixed values, and composite checks such as isHaveContactsAccount
 * inherit those fixed results. Package name, app name, version code and signature text come from
 * the application held by the MailCoreMgr singleton and fall back to empty or zero values when it
 * is unavailable.
 */
package core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import core.helper.Account;
import core.helper.Preferences;
import core.mail.Message;
import core.mail.MessagingException;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class LibCommon {
    /**
     * The four action strings are built once, at class initialisation, from getPackageName. If the
     * application is not available at that moment, getPackageName yields "" and each constant
     * stays as its bare suffix, such as ".changepassword", for the life of the process.
     */
    public final static String PASSWORD_CHANGE_ACTION = LibCommon.getPackageName()
            + ".changepassword";

    public final static String ACCOUNTS_CHANGE_ACTION = LibCommon.getPackageName()
            + ".accountchange";

    public final static String ACCOUNTS_CLEAR_ACTION = LibCommon.getPackageName()
            + ".accountclear";

    public final static String CALENDAR_STATUS_CHANGED = LibCommon.getPackageName()
            + ".calendarstatuschanged";
    
    /**
     * Soft references let the garbage collector reclaim the cached formatter and Date under memory
     * pressure. getFormat and transforTime recreate them on the next call whenever get() returns
     * null.
     */
    private static SoftReference<SimpleDateFormat> dateFotmate_sof;
    private static SoftReference<Date> date_sof;

    public static boolean isContactsPersonal = false;
    public static boolean isContactsPersonalOrganization = false;

    public static boolean isContactsStop = false;
    /**
     * Removes every parenthesised part in ASCII or full-width parentheses, then swaps three fixed
     * folder names for replacement names. Example: "Inbox(3)" becomes "Inbox". A null name throws
     * NullPointerException at the first replaceAll.
     */
    public static String replaceFolderNameFor139Folder(String orifoldername){
    	// The class [^)]+ needs at least one character, so an empty pair "()" is left in place.
    	orifoldername = orifoldername.replaceAll("\\(([^)]+)\\)", "");
        orifoldername = orifoldername.replaceAll("（([^）]+)）", "");
        // replaceAll treats its first argument as a regular expression, but these three contain no
        // metacharacters, so they act as plain substring swaps anywhere in the name.
        orifoldername = orifoldername.replaceAll("我的帐单", "服务邮件");
        orifoldername = orifoldername.replaceAll("保留1", "商讯生活");
        orifoldername = orifoldername.replaceAll("我的订阅", "订阅邮件");
    	return orifoldername;
    }

    /**
     * Reads the package name from the application held by MailCoreMgr. Any exception, including
     * one from a null application, is swallowed and turned into "", and the action constants above
     * then inherit that empty prefix.
     */
    public static String getPackageName() {
        try {
            return MailCoreMgr.getInstance().getApplication()
                    .getPackageName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Asks the keyguard service whether input is restricted by the lock screen. A null context
     * throws here.
     */
    public static final boolean isScreenLocked(Context context) {
        boolean locked = ((KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE))
                .inKeyguardRestrictedInputMode();
        return locked;
    }

    /**
     * Only the MEDIA_MOUNTED state counts as usable. Any other state, including a read-only mount,
     * gives false, and so does an exception, which is printed and then discarded.
     */
    public static boolean IsCanUseSdCard() {
        boolean isCanUse = false;
        try {
            isCanUse = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCanUse;
    }

    /**
     * Formats a millisecond timestamp by reusing one cached Date and the shared formatter from
     * getFormat. Both are static and are changed on every call, and the pattern applied here stays
     * on the formatter for the next caller. Example: time 0 with pattern "yyyy" gives the epoch's
     * year as seen in the default time zone.
     */
    public static String transforTime(long time, String patterns) {
        Date date = null;

        if (date_sof != null) {
            date = date_sof.get();

        }
        // A null here means either first use or a soft reference that was cleared, so a fresh Date
        // is created and cached.
        if (date == null) {

            date = new Date();
            date_sof = null;
            date_sof = new SoftReference<Date>(date);
        }
        // setTime overwrites whatever instant the cached Date held from the previous call.
        date.setTime(time);

        SimpleDateFormat command = getFormat();

        // applyPattern throws IllegalArgumentException for a malformed pattern, and it is not
        // caught here.
        command.applyPattern(patterns);
        String str = command.format(date);

        return str;
    }

    /**
     * @return the cached date format
     */
    public static SimpleDateFormat getFormat() {
        SimpleDateFormat command = null;
        if (dateFotmate_sof != null) {
            command = dateFotmate_sof.get();
        }
        // Built with the no-argument constructor, so it starts with the default locale and default
        // pattern until a caller applies its own.
        if (command == null) {
            command = new SimpleDateFormat();
            dateFotmate_sof = null;
            dateFotmate_sof = new SoftReference<SimpleDateFormat>(command);
        }
        return command;
    }

    /**
     * Deletes a directory tree depth first. Files are deleted in place, each subdirectory goes
     * through a recursive call, and the directory itself is removed last. A path that does not
     * exist returns false and nothing is touched. A plain file path also works: listFiles returns
     * null for it, result stays true, and the final delete removes the file.
     */
    public static boolean deleteDir(String path) {
        boolean result = true;
        File dir = new File(path);
        if (dir.exists()) {
            File[] tempList = dir.listFiles();
            if (tempList != null) {
                for (int i = 0; i < tempList.length; i++) {
                    if (tempList[i].isDirectory()) {
                        deleteDir(tempList[i].getPath());
                    } else {
                        // A file that refuses deletion marks result false, and that later keeps
                        // this directory from being deleted.
                        if (!tempList[i].delete()) {
                            result = false;
                        }
                    }
                }
            }
        } else {
            result = false;
        }
        // The directory is removed only after its children are processed, because File.delete
        // fails on a non-empty directory.
        if (result) {
            dir.delete();
        }
        return result;
    }

    // 判断是否全为数字
    public static boolean isNumeric(String str) {
        // The star quantifier accepts zero digits, so an empty string returns true, while "12a"
        // returns false. A null string throws from matcher.
        Pattern pattern = Pattern.compile("[0-9]*");
         Matcher isNum = pattern.matcher(str);
         if (!isNum.matches()) {
         return false;
         }
        return true;
    }

    public static boolean isNumericDomain(String str) {
        // Requires only that the text before '@' be digits, possibly none. "12345@host" and
        // "@host" both match, "a1@host" does not, and any string without '@' fails.
        Pattern pattern = Pattern.compile("[0-9]*@.*");
         Matcher isNum = pattern.matcher(str);
         if (!isNum.matches()) {
         return false;
         }
        return true;
    }

    /**
     * Returns true for any address without consulting stored accounts.
     */
    public static boolean isExistAccount(Context ctx, String accountAddr) {
        return true;
    }

    /**
     * Always returns null, so a caller has to handle a missing account.
     */
    public static Account getAccount(Context ctx, String accountAddr) {
        return null;
    }

    public static void addHttpsTrust(Account account, Context context) {
    }
    
    /**
     * Reports whether the active network is available. A null context, or no active network,
     * yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                return ni.isAvailable();
            }
        }
        return false;
    }

    /**
     * Returns true only when the active network is of Wi-Fi type. The context must be non-null,
     * because it is used without a check.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Reads the secure-settings Android ID. On an exception the message is logged at debug level
     * and the empty default is returned.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try{
        	androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
			Log.d(MailCoreMgr.LOG_TAG, e.getMessage());
		}
    	
        return androidId;
    }

    /**
     * getDeviceId needs phone-state permission. A failure, such as a SecurityException for a
     * missing permission, is caught and printed and leaves the result empty.
     */
    public static String getIMEI(Context context) {
        String imeiID = "";
        try {
            imeiID = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imeiID;
    }

    /**
     * Concatenates the two identifiers without a separator, so an empty IMEI leaves just the
     * Android ID.
     */
    public static String getUUid(Context context) {
        return getIMEI(context) + getAndroidId(context);
    }

    /**
     * Returns true without inspecting the account. Composite checks below, such as
     * isHaveCompanyContactsAccount and isHaveContactsAccount, depend on this fixed result.
     */
    public static boolean isOurHttpServer(Account account) {
        return true;
    }

    public static boolean isOurHttpServer(String url) {
        boolean isHttp = false;
        try {
            if (url != null && !url.equalsIgnoreCase("")) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    isHttp = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHttp;
    }

    /**
     * Matches by substring anywhere in the URL, so either marker text counts even inside a query
     * string.
     */
    public static boolean isOurURL(String url) {
        if (!TextUtils.isEmpty(url)
                && (url.contains("corp-main.example")
                        || url.contains("webmail/qrlogin/qrlogin.do"))) {
            return true;
        }
        return false;
    }

    public static boolean isOurServer(Account account) throws MessagingException {
        boolean islocal = true;
        return islocal;
    }

    /**
     * Compares the trimmed argument against a fixed list of public webmail suffixes, and each
     * suffix includes '@'. A full address on one of those domains matches, but the bare domain
     * without '@' does not. A null argument throws inside the try and gives false.
     */
    public static boolean isNotOurHttpServer(String domain) {
        try {
            if (domain.trim().endsWith("@163.com")
                    || domain.trim().endsWith("@126.com")
                    || domain.trim().endsWith("@sina.com")
                    || domain.trim().endsWith("@sohu.com")
                    || domain.trim().endsWith("@yeah.net")
                    || domain.trim().endsWith("@21cn.com")
                    || domain.trim().endsWith("@139.com")
                    || domain.trim().endsWith("@189.cn")
                    || domain.trim().endsWith("@tom.com")
                    || domain.trim().endsWith("@qq.com")
                    || domain.trim().endsWith("@foxmail.com")
                    || domain.trim().endsWith("@gmail.com")
                    || domain.trim().endsWith("@hotmail.com")
                    || domain.trim().endsWith("@aliyun.com")) {
                return true;
            }
            return false;
        } catch (Exception e) {
        }
        return false;

    }

    /**
     * The app-type flags are fixed values. Only isPersonMail and isOAMailType return true, and
     * every other type method down to isFcMailType returns false.
     */
    public static boolean isPersonMail() {
        boolean appType = true;
        return appType;
    }

    public static boolean isThinkMailType() {
        boolean appType = false;
        return appType;
    }

    public static boolean isSuNingMailType() {
        boolean appType = false;
        return appType;
    }

    public static boolean isSuNingWorkMailType() {
        boolean appType = false;
        return appType;
    }

    public static boolean isOAMailType() {
        boolean appType = true;
        return appType;
    }

    public static boolean is139MailTyep() {
        boolean appType = false;
        return appType;
    }

    public static boolean isJSciqMailType() {
        boolean appType = false;
        return appType;
    }

    public static boolean isTianAnMailType() {
        boolean appType = false;
        return appType;
    }

    public static boolean isZhongRanMailType() {
        boolean appType = false;
        return appType;
    }

    public static boolean isShunFengMailType() {
        boolean appType = false;
        return appType;
    }

    public static boolean isCscecMailType() {
        boolean appType = false;
        return appType;
    }

    public static boolean isLongGangMailType() {
        boolean appType = false;
        return appType;
    }

    public static boolean isChongQingOAMailType() {
        boolean appType = false;
        return appType;
    }

    public static boolean isZhongXingLiWeiMailType() {
        boolean appType = false;
        return appType;
    }
    
    public static boolean isFcMailType(){
    	boolean appType = false;
    	return appType;
    }

    /**
     * The suffix test has no '@', so any address ending in "139.com" counts, including one on a
     * longer host that merely ends with those characters. A null account or email throws inside
     * the try and gives false, and the single-domain checks below follow the same pattern.
     */
    public static  boolean is139Server(Account account) {
        boolean is139 = false;
        try {
            if (account.getEmail().trim().endsWith("139.com"))
                is139 = true;
        } catch (Exception e) {
        }
        return is139;
    }

    /**
     * Uses the same trimmed-suffix pattern with a different suffix. The trim means leading or
     * trailing spaces in the stored address do not change the result.
     */
    public static  boolean isEvledexMail(Account account) {
        boolean isEvledex = false;
        try {
            if (account.getEmail().trim().endsWith("vendor-one.example"))
                isEvledex = true;
        } catch (Exception e) {
        }
        return isEvledex;
    }

    public static  boolean isThinkMail(Account account) {
        boolean isThink = false;
        try {
            if (account.getEmail().trim().endsWith("vendor-two.example"))
                isThink = true;
        } catch (Exception e) {
        }
        return isThink;
    }

    public static boolean isTiananMail(Account account) {
        boolean isTianan = false;
        try {
            if (account.getEmail().trim().endsWith("client-a.example"))
                isTianan = true;
        } catch (Exception e) {
        }
        return isTianan;
    }

    public static boolean is90Mail(Account account) {
        boolean istemp = false;
        try {
            if (account.getEmail().trim().endsWith("client-b.example"))
                istemp = true;
        } catch (Exception e) {
        }
        return istemp;
    }

    public static boolean isJSciqMail(Account account) {
        boolean isjsciq = false;
        try {
            if (account.getEmail().trim().endsWith("client-c.example"))
                isjsciq = true;
        } catch (Exception e) {
        }
        return isjsciq;
    }

    public static boolean isCscecmail(Account account) {
        boolean iscscecmail = false;
        try {
            if (account.getEmail().trim().endsWith("client-d.example"))
                iscscecmail = true;
        } catch (Exception e) {
        }
        return iscscecmail;
    }

    public static boolean isZhongXingLiWeiMail(Account account) {
        boolean iszxlwmail = false;
        try {
            if (account.getEmail().trim().endsWith("client-e.example"))
                iszxlwmail = true;
        } catch (Exception e) {
        }
        return iszxlwmail;
    }

    public static boolean isOAMailAccount(Account account) {
        boolean isOakey = false;
        try {
            if (account.getEmail().trim().endsWith("corp-main.example"))
                isOakey = true;
        } catch (Exception e) {
        }
        return isOakey;
    }

    /**
     * Delegates to the String overload. A null account throws here, because getEmail is called
     * outside any try.
     */
    public static boolean isQCOAMailAccount(Account account) {
        return isQCOAMailAccount(account.getEmail());
    }

    /**
     * A null email throws inside the try and returns false.
     */
    public static boolean isQCOAMailAccount(String email) {
        boolean isQCOAMailAccount = false;
        try {
            if (email.trim().endsWith("client-f.example"))
                isQCOAMailAccount = true;
        } catch (Exception e) {
        }
        return isQCOAMailAccount;
    }

    /**
     * Looks up a string resource by name at runtime and compares it with the label from
     * getAppName. If the resource is absent, getIdentifier returns 0, and context.getString(0)
     * throws Resources.NotFoundException, which is not caught here.
     */
    public static boolean isQCOAMailApp(Context context) {
        int rid = MailCoreMgr
                .getInstance()
                .getApplication()
                .getResources()
                .getIdentifier(
                        "app_name_oamail_chongqing",
                        "string",
                        MailCoreMgr.getInstance().getApplication()
                                .getPackageName());

        if (LibCommon.getAppName().equals(context.getString(rid))) {
            return true;
        }
        return false;
    }


    public static boolean isSuningAccount(Account account) {
        boolean isKey = false;
        try {
            if (account.getEmail().trim().endsWith("client-g.example"))
                isKey = true;
        } catch (Exception e) {
        }
        return isKey;
    }

    /**
     * Any of seven suffixes qualifies. A match here also forces isHaveContactsAccount to false.
     */
    public static boolean isSuningWorkAccount(Account account) {
        boolean isKey = false;
        try {
            if (account.getEmail().trim().endsWith("group-h1.example")
                    || account.getEmail().trim().endsWith("group-h2.example")
                    || account.getEmail().trim().endsWith("group-h3.example")
                    || account.getEmail().trim().endsWith("group-h4.example")
                    || account.getEmail().trim().endsWith("group-h5.example")
                    || account.getEmail().trim().endsWith("group-h6.example")
                    || account.getEmail().trim().endsWith("group-h7.example"))
                isKey = true;
        } catch (Exception e) {
        }
        return isKey;
    }

    public static boolean isDongFangAccount(Account account) {
        boolean isKey = false;
        try {
            if (account.getEmail().trim().endsWith("group-i1.example")
                    || account.getEmail().trim().endsWith("group-i2.example")
                    || account.getEmail().trim()
                            .endsWith("group-i3.example"))
                isKey = true;
        } catch (Exception e) {
        }
        return isKey;
    }

    public static boolean isHBJYJTAccount(Account account) {
        boolean isKey = false;
        try {
            if (account.getEmail().trim().endsWith("client-j.example"))
                isKey = true;
        } catch (Exception e) {
        }
        return isKey;
    }

    public static boolean isChinaGasholdingsAccount(Account account) {
        boolean isKey = false;
        try {
            if (account.getEmail().trim().endsWith("client-k.example"))
                isKey = true;
        } catch (Exception e) {
        }
        return isKey;
    }

    /**
     * These suffixes include '@', so only those exact domains match, not their subdomains. The
     * third suffix is the same domain that is90Mail tests.
     */
    public static boolean isSFAccount(Account account) {
        boolean isKey = false;
        try {
            if (account.getEmail().trim()
                    .endsWith("@service.client-l.example")
                    || account.getEmail().trim()
                            .endsWith("@mail.client-l.example")
                    || account.getEmail().trim()
                            .endsWith("@client-b.example")
                    || account.getEmail().trim().endsWith("@client-m.example"))
                isKey = true;

        } catch (Exception e) {
        }
        return isKey;
    }

    // 特定域名的账号显示联系人分组
    public static boolean isShowContactsGroup(Account mAccount) {
        boolean isKey = false;
        try {
            // Both suffixes include '@', so addresses on subdomains of those hosts do not count.
            if (mAccount.getEmail().trim().endsWith("@client-g.example")
                    || mAccount.getEmail().trim().endsWith("@vendor-one.example")) {
                isKey = true;
            }
        } catch (Exception e) {
        }
        return isKey;
    }

    // 是否有企业通讯录
    public static boolean isHaveCompanyContactsAccount(Account mAccount) {

        // isOurHttpServer(Account) always returns true, so the inner test always passes. The
        // method therefore returns true for every account that matches neither is139Server nor
        // isSuningAccount.
        if (!LibCommon.is139Server(mAccount)
                    && !LibCommon.isSuningAccount(mAccount)) {
            if (isEvledexMail(mAccount)
                    || isOAMailAccount(mAccount)
                    || isDongFangAccount(mAccount)
                    || isHBJYJTAccount(mAccount) || isOurHttpServer(mAccount)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHaveLocalContactsAccount(Account mAccount) {
        // A pure OR of four suffix checks. A null account gives false, because each check catches
        // its own exception.
        return isEvledexMail(mAccount)
                || isOAMailAccount(mAccount)
                || is139Server(mAccount)
                || isThinkMail(mAccount);
    }

    public static boolean isHaveMyBillAccount(Account mAccount) {
        return isSuningAccount(mAccount);
    }

    public static boolean isHaveContactsAccount(Account mAccount) {
        // The outer negation is decided first: a match in isSuningWorkAccount gives false whatever
        // else holds. Otherwise the trailing isOurHttpServer(mAccount) is always true, so every
        // other account gets true, including a null one whose suffix checks all fail.
        return !LibCommon.isSuningWorkAccount(mAccount)
                && (LibCommon.isEvledexMail(mAccount)
                        || LibCommon.is139Server(mAccount)
                        || LibCommon.isSuningAccount(mAccount)
                        || LibCommon.isTiananMail(mAccount) || LibCommon
                            .isJSciqMail(mAccount)
                        || LibCommon.isThinkMail(mAccount) || isOurHttpServer(mAccount));
    }

    public static boolean isHaveCalendarAccount(Account mAccount) {
        // isSFAccount also accepts the "@" form of the domain tested by is90Mail, so those
        // accounts qualify here as well.
        return isEvledexMail(mAccount) || LibCommon.is139Server(mAccount)
                || isOAMailAccount(mAccount) || isSFAccount(mAccount)
                || isThinkMail(mAccount) || isZhongXingLiWeiMail(mAccount);
    }

    public static boolean isHaveNetworkDiskAccount(Account mAccount) {
        // The last term matches only one '@'-prefixed subdomain, and isOAMailAccount is not
        // consulted. An address on the parent domain alone qualifies only if another check
        // matches.
        return isEvledexMail(mAccount)
                || LibCommon.is139Server(mAccount)
                || LibCommon.isCscecmail(mAccount)
                || LibCommon.isThinkMail(mAccount)
                || LibCommon.isZhongXingLiWeiMail(mAccount)
                || LibCommon.isOANetDiskShowMailAccount(mAccount);
    }

    public static boolean isOANetDiskShowMailAccount(Account mAccount) {
        boolean isKey = false;
        try {
            if (mAccount.getEmail().trim().endsWith("@branch.corp-main.example"))
                isKey = true;
        } catch (Exception e) {
        }
        return isKey;
    }

    public static boolean isHaveMeettingAccount(Account mAccount) {
        return isEvledexMail(mAccount)
                || isSFAccount(mAccount)
                || isThinkMail(mAccount);
    }

    public static boolean isMediaMessageAccount(Account mAccount) {
        boolean isKey = false;
        try {
            // The seven suffixes are tested without '@', so any host ending in one of them
            // matches.
            if (mAccount.getEmail().trim().endsWith("client-n1.example")
                    || mAccount.getEmail().trim().endsWith("client-n2.example")
                    || mAccount.getEmail().trim().endsWith("client-n3.example")
                    || mAccount.getEmail().trim().endsWith("client-n4.example")
                    || mAccount.getEmail().trim().endsWith("client-n5.example")
                    || mAccount.getEmail().trim().endsWith("corp-main.example")
                    || mAccount.getEmail().trim().endsWith("vendor-one.example"))
                isKey = true;

        } catch (Exception e) {
        }
        return isKey;
    }

    private static boolean isEnterpriseMail(String mail) {
            return true;

    }

    public static void bindUid(Account account) {
        try {
            String uid = "";
            String uidCN = "";
            account.getEmail();
            String allInfos = account.getAllAliasInfos();
            if (allInfos != null) {
                String[] uids = allInfos.split(";");
                for (String str : uids) {
                    if (str != null && !str.equals("")) {
                        if (uid.equalsIgnoreCase("")) {
                            uid = str;
                        } else {
                            uidCN = str;
                        }
                    }
                    if (!uidCN.equalsIgnoreCase("")) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void unBindUid(Account account) {
        try {
            String uid = "";
            String uidCN = "";
            account.getEmail();
            String allInfos = account.getAllAliasInfos();
            if (allInfos != null) {
                String[] uids = allInfos.split(";");
                for (String str : uids) {
                    if (str != null && !str.equals("")) {
                        if (uid.equalsIgnoreCase("")) {
                            uid = str;
                        } else {
                            uidCN = str;
                        }
                    }
                    if (!uidCN.equalsIgnoreCase("")) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 返回空内容，表示不处理
     */
    public static HashMap<String, String> getLoginInfo(Account account,
            Context context) {
        HashMap<String, String> loginInfo = new HashMap<String, String>();
        return loginInfo;
    }

    /**
     * 返回空，表示不处理
     */
    public static String getRealPath(Context context, Uri uri) {
        return (String) null;
    }

    public static void updateNewEvledexMailSetting() {
    }

    public static String getComposeId(Account account, Context context) {
    	String getComposeId = "";
    return getComposeId;
    }

    public static String getForwardBaseUrl(Account mAccount) {
        String ForwardBaseUrl = "";
        return ForwardBaseUrl;
    }

    /**
     * getForwardBaseUrl returns an empty string, so this yields just "/mail".
     */
    public static String getForwardBaseMailUrl(Account mAccount) {
        String ForwardBaseUrl = "";
        try {
            ForwardBaseUrl = getForwardBaseUrl(mAccount) + "/mail";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ForwardBaseUrl;
    }

    public static boolean isSupportCloudForward(Account account,
            Message message) {
        boolean isSupport = false;
        return isSupport;
    }

    /**
     * Scans ThinkMailAppConstant.DRIVE_BASE_URL entries shaped "suffix=base", and the first entry
     * whose suffix ends the address wins. Example: an entry "S=B" and an address ending in S give
     * B. Only the text between the first and second '=' is kept, so a base that contains '=' is
     * cut there. No match, or a null address (caught), gives "".
     */
    public static String getThinkDriveBaseUrl(String mailaddress) {
        String ForwardBaseUrl = "";
        try {
            for (int i = 0; i < ThinkMailAppConstant.DRIVE_BASE_URL.length; i++) {
                String[] tmpemail = ThinkMailAppConstant.DRIVE_BASE_URL[i]
                        .split("=");
                // An entry with a matching suffix but no '=' part still stops the scan and leaves
                // the base empty.
                if (tmpemail.length > 0
                        && mailaddress.endsWith(tmpemail[0])) {
                    if (tmpemail.length > 1) {
                        ForwardBaseUrl = tmpemail[1];
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ForwardBaseUrl;
    }

    public static String getDiskSearchUrl(String mailAddress) {
        String DsikSearchUrl = "";

        // These four URL builders append a fixed service path to the drive base. With no matching
        // base, they return the bare path, which begins with '/'.
        DsikSearchUrl = getThinkDriveBaseUrl(mailAddress)
                + "/service/disk/search.do?func=disk:search";
        return DsikSearchUrl;
    }

    public static String getFileDownloadUrl(String mailAddress) {
        String FileDownloadUrl = "";
        FileDownloadUrl = getThinkDriveBaseUrl(mailAddress)
                + "/service/common/file.do?func=common:download";
        return FileDownloadUrl;
    }

    public static String getFileAddChainUrl(String mailAddress) {
        String FileAddChainUrl = "";
        FileAddChainUrl = getThinkDriveBaseUrl(mailAddress)
                + "/service/share/fileshare.do?func=share:addChain";
        return FileAddChainUrl;
    }

    public static String getAttachUploadUrl(String mailAddress) {
        String AttachUploadUrl = "";
        AttachUploadUrl = getThinkDriveBaseUrl(mailAddress)
                + "/service/common/file.do?func=common:attachUpload";
        return AttachUploadUrl;
    }

    public static boolean getThinkdriveConfig(Account account) {
        boolean isLoadOK = false;
        return isLoadOK;
    }

    // 大附件处理方式
    public enum BIGFILE_PROCCESS_TYPE_ENUM {
        BIGFILE_TYPE_INVALID, BIGFILE_TYPE_CABINET, BIGFILE_TYPE_EXTERNAL_CHAIN
    }

    ;

    /*
     * 大附件处理方式，目前均返回不支持
     */
    public static BIGFILE_PROCCESS_TYPE_ENUM getBigFileProccessMethod(
            Account account) {
        BIGFILE_PROCCESS_TYPE_ENUM isSupport = BIGFILE_PROCCESS_TYPE_ENUM.BIGFILE_TYPE_INVALID;

        return isSupport;
    }

    public static boolean isSupportBigFile(Account account) {
        // Compares against INVALID. getBigFileProccessMethod only ever returns INVALID, so this is
        // false for every account.
        boolean isSupport = LibCommon.getBigFileProccessMethod(account) != BIGFILE_PROCCESS_TYPE_ENUM.BIGFILE_TYPE_INVALID;
        return isSupport;
    }

    /**
     * Splits on ':' and keeps the first part as the name and the last part as the password,
     * dropping anything in between. Example: "bob:x:y" gives {"bob", "y"}, and "bob" gives {"bob",
     * ""}. split removes trailing empty parts, so "bob:" also yields an empty password and
     * "bob:x:" yields "x". An empty string gives {"", ""}, and null throws.
     */
    public static String[] splitUserInfo(String userInfo) {
        String userName = "";
        String userPwd = "";
        String[] splits = userInfo.split(":");
        userName = splits.length > 0 ? splits[0] : "";
        userPwd = splits.length > 1 ? splits[splits.length - 1] : "";
        return new String[] { userName, userPwd };

    }

    public static String getOldDefaultSign(Account account) {
        String result = "";
        try {
            // Builds three newlines, the "signdefaultpart1" resource string, then fixed words
            // around the app label. A null application or context gives an empty signature, and so
            // does an exception from the resource lookup. getDefaultSign below builds the
            // identical string.
            result = MailCoreMgr.getInstance().getApplication() == null ? ""
                    : MailCoreMgr.getInstance().getApplication()
                            .getApplicationContext() == null ? "" : "\n\n\n"
                            + MailCoreMgr.getInstance().getString(
                                    "signdefaultpart1")
                            + "使用" + LibCommon.getAppName() + "发送";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getDefaultSign(Account account) {
        String result = "";
        try {
            // Builds the same string as getOldDefaultSign, with the same fallbacks. The account
            // argument is not used.
            result = MailCoreMgr.getInstance().getApplication() == null ? ""
                    : MailCoreMgr.getInstance().getApplication()
                            .getApplicationContext() == null ? "" : "\n\n\n"
                            + MailCoreMgr.getInstance().getString(
                                    "signdefaultpart1")
                            + "使用" + LibCommon.getAppName() + "发送";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getVersionCode() {
        // Returns 0 when the application or its context is missing, or when the package lookup
        // fails.
        int versionCode = 0;

        try {
            if (MailCoreMgr.getInstance().getApplication() != null) {
                Context context = MailCoreMgr.getInstance().getApplication()
                        .getApplicationContext();
                if (context != null) {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pi = pm
                            .getPackageInfo(context.getPackageName(), 0);
                    versionCode = pi.versionCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getAppName() {
        // loadLabel resolves the manifest label. On any failure the empty default is returned, and
        // isQCOAMailApp then compares against that.
        CharSequence label = "";
        try {
            if (MailCoreMgr.getInstance().getApplication() != null) {
                Context context = MailCoreMgr.getInstance().getApplication()
                        .getApplicationContext();
                if (context != null) {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pi = pm
                            .getPackageInfo(context.getPackageName(), 0);
                    label = pi.applicationInfo.loadLabel(context
                            .getPackageManager());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label.toString();
    }

    public static boolean isIp(String str) {
        boolean isIp = false;
        // 判断是否是Ip
        if (str.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
            // 判断是否正确的ip
            String parStr[] = str.split("\\.");
            // parseInt cannot fail here, because the pattern already guarantees one to three
            // digits per group.
            if (Integer.parseInt(parStr[0]) < 255
                    && Integer.parseInt(parStr[1]) < 255
                    && Integer.parseInt(parStr[2]) < 255
                    && Integer.parseInt(parStr[3]) < 255) {
                isIp = true;
            }
        }
        return isIp;
    }

    public static HashMap<String, String> getDriveFileUrl(Context context,
            Account account, HashMap<String, String> params) {
        HashMap<String, String> fileUrls = new HashMap<String, String>();
        return fileUrls;
    }

    /**
     * 根据邮箱地址和文件扩展名获取网盘文件图标地址
     */
    public static String getNetFileIcon(String mailAddress, String fileName) {
        String iconUrl = "";
        try {
            String baseUrl = "";
            // Picks the icon base the same way getThinkDriveBaseUrl picks a drive base, but from
            // BIGICON_BASE_URL. With no match, baseUrl stays "" and the result is a relative path
            // such as "/txt.png".
            for (int i = 0; i < ThinkMailAppConstant.BIGICON_BASE_URL.length; i++) {
                String[] tmpemail = ThinkMailAppConstant.BIGICON_BASE_URL[i]
                        .split("=");
                if (tmpemail.length > 0
                        && mailAddress.endsWith(tmpemail[0])) {
                    baseUrl = tmpemail.length > 1 ? tmpemail[1] : "";
                    break;
                }
            }
            // Extension tests are case-sensitive and run in order. "a.DOCX" falls through to the
            // other icon, and ".png" files share the jpg icon. A null file name throws, is caught,
            // and returns "".
            if (fileName.endsWith(".txt")) {
                iconUrl = baseUrl + "/txt.png";
            } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
                iconUrl = baseUrl + "/doc.png";
            } else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
                iconUrl = baseUrl + "/ppt.png";
            } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
                iconUrl = baseUrl + "/xls.png";
            } else if (fileName.endsWith(".pdf")) {
                iconUrl = baseUrl + "/pdf.png";
            } else if (fileName.endsWith(".jpg") || fileName.endsWith(".png")) {
                iconUrl = baseUrl + "/jpg.png";
            } else {
                iconUrl = baseUrl + "/other.png";
            }
        } catch (Exception e) {
        }
        return iconUrl;
    }

    public static void saveLoginStringValue(Context context, String mail,
            String value) {
        try {
            // Stores the raw login record in the private "loginsetting" file, keyed by the
            // address. getLoginStringValueMap expects the value to be comma-separated sid, cookie,
            // phone number and corp id. commit writes synchronously, and its boolean result is not
            // checked.
            SharedPreferences settings = context.getSharedPreferences(
                    "loginsetting", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(mail, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存拒绝升级的版本号
     * 
     * @param context
     * @param value
     */
    public static void saveRejectVersion(Context context, String value) {
        try {
            // Shares the "setting" file with the thread-mode flag, under a different key. Failures
            // are swallowed silently.
            SharedPreferences settings = context.getSharedPreferences(
                    "setting", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("rejectverno", value);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * 读取拒绝升级版本号
     * 
     * @param context
     * @return
     */
    public static String getRejectVersion(Context context) {
        String result = "";
        try {
            SharedPreferences settings = context.getSharedPreferences(
                    "setting", Context.MODE_PRIVATE);
            result = settings.getString("rejectverno", "");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 保存线程模式
     * 
     * @param context
     * @param value
     */
    public static void saveThreadMode(Context context, boolean value) {
        try {
            SharedPreferences settings = context.getSharedPreferences(
                    "setting", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("threadmode", value);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * 读取线程模式
     * 
     * @param context
     * @return
     */
    public static boolean getThreadMode(Context context) {
        // Thread mode reads as on both when the key is missing and when reading fails.
        boolean result = true;
        try {
            SharedPreferences settings = context.getSharedPreferences(
                    "setting", Context.MODE_PRIVATE);
            result = settings.getBoolean("threadmode", true);
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isNevelLogin(Context context, String loginemail) {
        // True whenever getLoginStringValueMap produced no sid. That is the case unless both sid
        // and cookie were stored non-empty.
        return TextUtils.isEmpty(buildHttpSid(context, loginemail));
    }

    public static String getLoginStringValue(Context context,
            String loginemail) {
        // Returns "" for a missing key, a null context or any other failure, so callers can split
        // the result without a null check.
        String result = "";
        try {
            SharedPreferences settings = context.getSharedPreferences(
                    "loginsetting", Context.MODE_PRIVATE);
            result = settings.getString(loginemail, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static HashMap<String,String> getLoginStringValueMap(Context context,
            String loginemail) {
        // Parses the stored record by position. Example: "s1,c=1,,9" gives sid s1, cookie c=1, no
        // phone number (its empty field is skipped) and corpId 9. No field can itself contain a
        // comma, since each comma starts the next field.
        String result = getLoginStringValue(context,loginemail);
        // split drops trailing empty fields, so "s1,c=1" has length 2 and the phone number and
        // corp id fall back to "".
        String[] results = result.split(",");
        String sid = results.length > 0 ?  results[0] : "";
        String cookie = results.length > 1 ? results[1] : "";
        String phoneNumber = results.length > 2 ?  results[2] : "";
        String corpId = results.length > 3 ? results[3] : "";
        
        HashMap<String,String> resultmap = new HashMap<String, String>();
        // sid and cookie are stored together or not at all. A record with a sid but no cookie
        // leaves both keys absent.
        if(!sid.equalsIgnoreCase("") && !cookie.equalsIgnoreCase("")){
	        resultmap.put("sid", sid);
	        resultmap.put("cookie", cookie);
        }
       // Phone number and corp id are added on their own, whether or not the sid/cookie pair is
       // present.
       if(!phoneNumber.equalsIgnoreCase("")){
        	resultmap.put("phoneNumber",phoneNumber);
        }
        if(!corpId.equalsIgnoreCase("")){
        	resultmap.put("corpId", corpId);
        }
        return resultmap;
    }
    
    /**
     * 构建带httpsessid的请求头
     * 
     * @param context
     * @return
     */
    public static HashMap<String,String> buildHttpHeader(Context context,String loginemail) {
    	HashMap<String,String> resultmap = getLoginStringValueMap(context,loginemail);
    	HashMap<String,String> header = new HashMap<String, String>();
    	// If no sid/cookie pair was stored, resultmap has no "cookie" key, and the Cookie header
    	// is put with a null value.
    	header.put("Cookie",resultmap.get("cookie"));
        // The User-Agent is added only when uaInfo built a non-empty string. Its username slot
        // receives the login address.
        String lib = uaInfo(context, loginemail);
        if (lib != null && !lib.equals("")) {
            header.put("User-Agent", lib);
        }
        return header;
    }

    public static String buildHttpSid(Context context,String loginemail) {
    	HashMap<String,String> resultmap = getLoginStringValueMap(context,loginemail);
    	// Returns null, not "", when no complete sid/cookie pair is stored. TextUtils.isEmpty in
    	// isNevelLogin covers both cases.
    	String sid = resultmap.get("sid");
        return sid;
    }

    /**
     * 构建 User-Agent：
     * oaMail/版本名 [版本号] [机型] (android;系统版本;渠道;用户名;前后台标识)
     */
    private static String uaInfo(Context context, String username) {
        String uaInfo = "";
        try {
            String pkgName = context.getPackageName();
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    pkgName, 0);
            String appvs = pi.versionName;
            int appvcode = pi.versionCode;
            String androidvs = Build.VERSION.RELEASE;
            String Modelvs = Build.MODEL;
            StringBuffer infomation = new StringBuffer();

            // The meta data comes from getPackageName rather than from the passed context. If that
            // returns "", the lookup throws NameNotFoundException and the header stays empty. Only
            // that exception is caught, so a null metaData bundle propagates to the caller.
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");

            // The last field is 1 for foreground and 0 for background, as isBackground reports it.
            int isFront = isBackground(context);

            // Example: versionName 2.1, versionCode 21, channel C and user u@h give "oaMail/2.1
            // [21] [model] (android;release;C;u@h;1)", where model and release come from Build.
            infomation.append("oaMail/" + appvs + " [" + appvcode + "] ["
                    + Modelvs + "]" + " (android;" + androidvs + ";" + channel
                    + ";" + username + "" + ";" + isFront + ")");
            uaInfo = infomation.toString();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uaInfo;
    }

    /**
     * 判断前后台是否属于前台，0为后台1为前台
     */
    public static int isBackground(Context context) {
        // Finds the process whose name equals the package name. Exactly IMPORTANCE_BACKGROUND
        // gives 0, and any other importance gives 1. If that process is absent from a non-null
        // list, the result is 1. A null service or process list gives 0.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        if (am != null) {
            appProcesses = am.getRunningAppProcesses();
        }
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

                // 找到本应用的进程
                if (appProcess.processName.equals(context.getPackageName())) {

                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        Log.i("后台", appProcess.processName);

                        return 0;
                    } else {
                        Log.i("前台", appProcess.processName);
                        return 1;
                    }
                }

            }
            return 1;
        }
        return 0;

    }

    /**
     * 也可用户原有格式的cookie
     */
    public static String getCookie(Account account){
    	// Uses the application held by MailCoreMgr as the context, so the result matches the
    	// Cookie header that buildHttpHeader sends for the same address. Returns null when no pair
    	// is stored.
    	Context context = MailCoreMgr
                .getInstance().getApplication(); 
    	HashMap<String,String>resultmap = getLoginStringValueMap(context,account.getEmail());
	    return resultmap.get("cookie");
    }
    
    public static  String deleteTask(Account account,
            Context context, String taskid, String userName){
    		String taskdeleteurl = "";
            return taskdeleteurl;
    	}

    public static List<String> getImgSrc(String htmlSrc) {
        // Collects the src value of each <img> tag, case-insensitively. The capture runs from
        // after "src=" to the next '>', so quotes are removed by hand below. Example: <img class=a
        // src='p.png' alt=x> yields p.png, and an unquoted src=p.png width=2 also yields p.png.
        List<String> imgSrcs = new ArrayList<String>();
        try {
            String p = "<\\s*img\\s*(?:[^>]*)src\\s*=\\s*([^>]+)";
            Pattern imgPat = Pattern.compile(p, Pattern.CASE_INSENSITIVE
                    | Pattern.MULTILINE);
            Matcher m = imgPat.matcher(htmlSrc);
            String s = "";
            while (m.find()) {
                // 输出 <img> 标签上 src 的属性值
                s = m.group(1);
                if (s != null) {
                    // A quoted value without a closing quote makes indexOf return -1, and
                    // substring then throws. The catch returns only the sources found before that
                    // point.
                    if (s.startsWith("'")) {
                        imgSrcs.add(s.substring(1, s.indexOf("'", 1)));// 去掉引号
                    } else if (s.startsWith("\"")) {
                        imgSrcs.add(s.substring(1, s.indexOf("\"", 1)));// 去掉引号
                    } else {
                        imgSrcs.add(s.split("\\s")[0]);
                    }
                }
            }
        } catch (Exception e) {
        }
        return imgSrcs;
    }

    public static String getHttpUrlByAccount(Account account){
    	String url = "http://mail.corp-main.example/RmWeb/mail";
    	return url;
    }
    
    public static String getHttpUrlDomainByAccount(Account account) {
    	String result = "";
    	String curHttpUrl = getHttpUrlByAccount(account);
    	// Strips the scheme and keeps everything up to the first '/', so with the fixed URL above
    	// the result is its host name. A URL with no '/' after the host would make indexOf return
    	// -1, and substring would throw, uncaught.
    	if(curHttpUrl.contains("http://")){
    		curHttpUrl = curHttpUrl.replace("http://", "");
    	}else if(curHttpUrl.contains("https://")){
    		curHttpUrl = curHttpUrl.replace("https://", "");
    	}
    	
    	int index = curHttpUrl.indexOf('/');
    	result = curHttpUrl.substring(0, index);
    	
    	return result;
    }
    
    public static boolean checkEmail(String str) {
        // Must match the whole string, and a null argument throws.
        return str
                .matches("\\w+([-+\\.]\\w+)*@\\w+([-\\.]\\w+)*.\\w+([-.]\\w+)*");
    }
    
    // 获取显示发件人的名称（数字邮箱优先替换为扩展邮件地址）
    public static String getAccountDisplayName(Account account) {
    	String accountDisplayName = "";

    	try {
    		String mainAcc = account.getEmail();
    		if (mainAcc.endsWith("@139.com")) {
    			String popuserName = "";
    			Preferences.getPreferences(MailCoreMgr
    					.getInstance().getApplication());
    			if (popuserName != null
    					&& !"".equalsIgnoreCase(popuserName)
    					&& !account.getEmail().startsWith(popuserName)) {
    				popuserName += "@139.com";
    				mainAcc = popuserName;
    			}
    		}

			// Aliases arrive as one ';'-separated string. A null string leaves mailsarray null,
			// and every loop condition below guards against that.
			String allmails = account.getAllAliasInfos();
    		String[] mailsarray = null;
    		if (allmails != null) {
    			mailsarray = allmails.split(";");
    		}

    		// For an address with a numeric local part, the first alias that is not numeric wins.
    		// Failing that, the longest of the main address and all aliases wins, and ties keep
    		// the earlier one. Example: main 123@h with aliases "123@h;bob@h" gives bob@h, and
    		// aliases "1@h;12345@h" give 12345@h. A non-numeric main address is returned
    		// unchanged.
    		if (isNumericDomain(mainAcc)) {
    			for (int i = 0; mailsarray != null && i < mailsarray.length; i++) {
    				if (mailsarray[i] != null && !isNumericDomain(mailsarray[i])) {
    					accountDisplayName = mailsarray[i];
    					break;
    				}
    			}

    			if (accountDisplayName.equalsIgnoreCase("")) {
    				accountDisplayName = mainAcc;
    				try {
    					for (int i = 0; mailsarray != null
    							&& i < mailsarray.length; i++) {
    						// 优先获取长ID
    						if (mailsarray[i] != null
    								&& mailsarray[i].length() > accountDisplayName
    										.length()) {
    							accountDisplayName = mailsarray[i];
    						}
    					}
    				} catch (Exception e) {
    				}
    				return accountDisplayName;
    			} else
    				return accountDisplayName;
    		} else {// 不是数字邮箱的
    			accountDisplayName = mainAcc;
    		}
    	} catch (Exception ex) {
    	}
    	return accountDisplayName;
    }

	public static boolean isSupportCalDav(Context mContext, String accountAddr) {
		// Builds a throwaway Account only so it can reuse the suffix test in is90Mail.
		Account account = new Account(mContext);
		account.setEmail(accountAddr);
		return LibCommon.is90Mail(account);
	}

    

    public static String getAccountDisplayName2(Account account,
            String blackmail) {
        String accountDisplayName = "";
        try {
            String mainAcc = account.getEmail();
            if (mainAcc.endsWith("@139.com")) {
                String popuserName = "";
                Preferences
                        .getPreferences(MailCoreMgr.getInstance()
                                .getApplication());
                if (popuserName != null
                        && !"".equalsIgnoreCase(popuserName)
                        && !account.getEmail().startsWith(popuserName)) {
                    popuserName += "@139.com";
                    mainAcc = popuserName;
                }
            }
            String allmails = account.getAllAliasInfos();
            String[] mailsarray = null;
            if (allmails != null) {
                mailsarray = allmails.split(";");
            }

            if (isNumericDomain(mainAcc) || mainAcc.equalsIgnoreCase(blackmail)) {
                // 主账号为纯数字邮箱或在黑名单时，优先选第一个非数字且非黑名单的邮箱，否则取最长的非黑名单邮箱
                for (int i = 0; mailsarray != null && i < mailsarray.length; i++) {
                    if (mailsarray[i] != null && !isNumericDomain(mailsarray[i]) && !mailsarray[i].equalsIgnoreCase(blackmail)) {
                        accountDisplayName = mailsarray[i];
                        break;
                    }
                }
                if (accountDisplayName.equalsIgnoreCase("")) {
                    // If the main address is the blacklisted one, the length search starts from
                    // "". Example: main 1@h equal to blackmail with aliases "1@h;22@h": the first
                    // loop skips both numeric aliases, then 22@h wins as the longest
                    // non-blacklisted entry. With no alias left, the result is empty.
                    accountDisplayName = mainAcc.equalsIgnoreCase(blackmail) ? "" : mainAcc;
                    try {
                        for (int i = 0; mailsarray != null
                                && i < mailsarray.length; i++) {
                            // 优先获取长ID
                            if (mailsarray[i] != null
                                    && mailsarray[i].length() > accountDisplayName
                                            .length() && !mailsarray[i].equalsIgnoreCase(blackmail)) {
                                accountDisplayName = mailsarray[i];
                            }
                        }
                    } catch (Exception e) {
                    }
                } 
                return accountDisplayName;
            } else {// 不是数字邮箱的
                accountDisplayName = mainAcc;
            }
        } catch (Exception ex) {
        }
        return accountDisplayName;
    }
    
    // 获得黑名单下有效的发件人地址
    public static String getAccountDisplayName3(Account account, String blackmail, String key) {
        String accountDisplayName ="";
        try {
            // A null key or blacklist returns "" before the account is read.
            if(key==null||blackmail==null){
                return accountDisplayName;
            }
            String mainAcc = account.getEmail();
            if (mainAcc.endsWith("@139.com")) {
                String popuserName = "";
                Preferences
                        .getPreferences(MailCoreMgr.getInstance()
                                .getApplication());
                if (popuserName != null
                        && !"".equalsIgnoreCase(popuserName)
                        && !account.getEmail().startsWith(popuserName)) {
                    popuserName += "@139.com";
                    mainAcc = popuserName;
                }
            }
            String allmails = account.getAllAliasInfos();
            String[] mailsarray = null;
            if (allmails != null) {
                mailsarray = allmails.split(";");
            }

            // Unlike getAccountDisplayName2, numeric addresses are not skipped and there is no
            // longest-alias fallback, so if every alias is blocked the result is "". Example: main
            // a@h equal to key, with aliases "a@h;b@h", gives b@h.
            if (mainAcc.equalsIgnoreCase(blackmail) || mainAcc.equalsIgnoreCase(key)) {
                // 主账号不可用时，取第一个不在黑名单且不等于key的邮箱
                    for (int i = 0; mailsarray != null && i < mailsarray.length; i++) {
                        if (mailsarray[i] != null && !mailsarray[i].equalsIgnoreCase(blackmail) && !mailsarray[i].equalsIgnoreCase(key)) {
                            accountDisplayName = mailsarray[i];
                            break;
                        }
                    }
                return accountDisplayName;
            } else {// 主账号可用
                accountDisplayName = mainAcc;
            }
        } catch (Exception ex) {
        }
        return accountDisplayName;
    }
    
    /**
     * This suffix includes '@', unlike is139Server. A null id throws inside the try and gives
     * false.
     */
    public static boolean isOpenReminder(String userid)  {
        try {
            if (userid.endsWith("@139.com"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }

    }

   

    /**
     * 获取日历的URL地址
     */
    public static String getCalendarBaseUrl() {
        String calendarURL = "http://mail.corp-main.example/calendar/s";
        return calendarURL;
    }

	public static String isExistEmailAccount(Context context, String accountAddr) {
		return "";
	}

	public static void registDevice(Context mContext) {
	}
}
