/*
 * Finds and caches mark labels for phone numbers and keeps the offline mark library up to date.
 * Lookups strip a country or service prefix and then try, in order, the native special-number
 * table, a preference cache keyed by number, the SDK's local query and, if asked, the SDK's
 * single-argument query. The cache is the "markNumber_info" store, holding "type|content|source"
 * strings, which initFavSp first fills from the bundled asset list. updateLocal checks the library
 * at most once per 7 days, runs the check on a worker thread when on Wi-Fi, and otherwise
 * registers a connectivity receiver. A single shared instance comes from getInstance or init.
 */
package com.chinamobile.rcs.contacts.htm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.strangecallssdk.c.b;
import com.chinamobile.contacts.im.jni.Jni;
import com.chinamobile.rcs.contacts.config.CloudSharedPreferences;
import com.chinamobile.rcs.contacts.receiver.NetchangeReceiver;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.IcloudUsefulPhoneUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.welravio.rcs.util.AndroidUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkNumberManager {
    /**
     * Static, so each constructor call replaces it; through getInstance it is always an
     * application context.
     */
    private static Context mContext;

    private com.zentezo.strangecallssdk.a_2 mStrangeCallsManager;

    /**
     * Must use the same pattern that isNeedUpdate parses, because the stored check time is written
     * with it.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private SharedPreferences mSP;

    private SharedPreferences.Editor mEditor;

    private String updateMarkAction = "intent.action.update.mark";

    private static MarkNumberManager instance = null;

    private NetchangeReceiver netChangeReceiver;

    private LocalMarkUpdateListener localMarkUpdateListener;

    public MarkNumberManager(Context context) {
        super();
        mContext = context;

        b.a(false);
        com.zentezo.strangecallssdk.a_2.a(mContext);
        mStrangeCallsManager = com.zentezo.strangecallssdk.a_2.b();

        mSP = CloudSharedPreferences.getSharedPreferences(context, "markNumber_info");
        mEditor = mSP.edit();
    }

    /**
     * Set by initFavSp; while false, each updateLocal call reloads the bundled list before
     * checking for updates.
     */
    private boolean isInit = false;

    /**
     * 创建存黄页的SP，用于查询黄页
     */
    public void initFavSp() {
        LogUtils.d("markNum", "initFavSp call by--" + getFunctionName());
        InputStream inputStream = null;
        OutputStream baos = null;
        final int BUF_SIZE = 4096;
        try {
            AssetManager asset = mContext.getAssets();
            // The whole asset is copied into memory and decoded as UTF-8 before parsing.
            inputStream = asset.open("data4.txt");
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            baos = new BufferedOutputStream(dataStream, BUF_SIZE);
            IcloudUsefulPhoneUtils.copy(inputStream, baos);
            baos.flush();
            byte[] readline = dataStream.toByteArray();
            // Multiline mode matches each line; the greedy first group splits at the line's last
            // colon, so group 2 is the text after it, split into tokens on single whitespace
            // characters.
            String cortactInfoRegex = "^(.*):(.*)$";
            String numberInfoRegex = "\\s";
            Pattern pattern = null;
            pattern = Pattern.compile(cortactInfoRegex, Pattern.MULTILINE);
            Pattern pt = Pattern.compile(numberInfoRegex);
            Matcher ma = pattern.matcher(new String(readline, "UTF-8"));
            while (ma.find()) {
                String contactInfos = ma.group(2);
                String numberInfo[] = pt.split(contactInfos);
                for (String numbers : numberInfo) {
                    // 创建号码和联系人字典
                    String[] sp = numbers.split("-");
                    // Each token is read as "contact-number", and text after a second hyphen is
                    // ignored. A token without a hyphen throws, which ends the whole load through
                    // the outer catch with isInit false.
                    String contact = sp[0];
                    String number = sp[1];

                    // Only numbers with no cached entry are written, so marks already stored are
                    // not overwritten by the bundled list.
                    String numberNeedToSave = getNumberFromSp(number);
                    if (TextUtils.isEmpty(numberNeedToSave)) {
                        saveMarkInfoToSp(number, new MarkNumberInfo(number,
                                com.zentezo.strangecallssdk.a.b.i, contact, "huangye"));
                    }
                }
            }
            isInit = true;
        } catch (Exception e) {
            isInit = false;
            LogUtils.e("markNumber", e.getMessage());
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != baos) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        LogUtils.d("markNumber ", "initFavSp--" + isInit);
    }

    public static MarkNumberManager getInstance(Context context) {
        // Only the first call constructs the manager; later calls return it and ignore their
        // context argument.
        if (instance == null) {
            init(context.getApplicationContext());
            LogUtils.e("markNumber ", "getInstance--init");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new MarkNumberManager(context);
        }
    }

    /**
     * The number is stripped of its prefix first and passed with the label to the SDK; any
     * exception is swallowed and reported as false.
     */
    public boolean addNumberMark(String number, String markLabel) {
        boolean isUploadMark = false;
        number = clearPhoneNumberPrefix(number);
        try {
            isUploadMark = mStrangeCallsManager.a(number, markLabel);
            if (isUploadMark) {
                LogUtils.d("markNum", "addNumberMark--isUploadMark=" + isUploadMark);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUploadMark;
    }

    /**
     * Returns null for an empty number, for a stripped number under 3 characters (for example
     * "+8612" becomes "12") and when the query throws.
     */
    public MarkNumberInfo getMarkNumberInfo(String number, boolean isNetQuery) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        MarkNumberInfo info = null;
        number = clearPhoneNumberPrefix(number);
        if (number != null && number.length() >= 3) {
            try {
                info = queryMarkNumberInfo(number, isNetQuery);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Runs the SDK's single-argument query on a new thread and caches any result, so the caller
     * gets nothing back directly. Returns at once when there is no network.
     */
    private void startQueryNumberFromNet(final String number) {
        if (!ApplicationUtils.isNetworkAvailable(mContext)) {
            return;
        }

        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                com.zentezo.strangecallssdk.a.b mark = null;
                try {
                    mark = mStrangeCallsManager.a(number);
                    if (mark != null) {
                        LogUtils.d_("markNum",
                                "QueryNumberFromNet  contact:" + mark.b + " number:" + mark.a
                                        + " type:" + mark.g + " marktotal:" + mark.d + "markSource"
                                        + mark.c);
                    }

                } catch (Exception e) {
                    LogUtils.d("markNum", getFunctionName());
                    e.printStackTrace();
                }
                if (mark != null) {
                    MarkNumberInfo markNumInfo = new MarkNumberInfo(number, mark.g,
                            formatmarkNumberContent(mark), mark.c);
                    saveMarkInfoToSp(number, markNumInfo);
                }
            }
        });
        t.start();
    }

    public MarkNumberInfo getMarkNumberInfo(String number) {
        return getMarkNumberInfo(number, false);
    }

    /**
     * Skips index 0 (this method) and index 1 (its caller) and then joins at most 10 frames,
     * indices 2 to 11, since the loop breaks after appending index 11.
     */
    private String getFunctionName() {
        StackTraceElement[] sts = new Throwable().getStackTrace();
        String func = "";
        if (sts != null && sts.length > 2) {
            for (int i = 2; i < sts.length; i++) {
                StackTraceElement st = sts[i];
                func += ("[" + st.getClassName() + "," + st.getMethodName() + "]");
                if (i > 10) {
                    break;
                }
            }
        }
        return func;
    }

    private void saveMarkInfoToSp(String number, MarkNumberInfo info) {
        // The cached preference instance is cleared and fetched again before writing, and mSP and
        // mEditor are replaced each time.
        CloudSharedPreferences.cleareSPCache("markNumber_info");
        mSP = CloudSharedPreferences.getSharedPreferences(mContext, "markNumber_info");
        mEditor = mSP.edit();
        // Stored as "type|content|source", for example "5|some text|huangye";
        // getMarkNumberInfoFromCache splits on the same separator.
        CloudSharedPreferences.preferencesCommit(mEditor.putString(number, info.getMarkType() + "|"
                + info.getMarkContent() + "|" + info.getSource()));
    }

    private com.zentezo.strangecallssdk.a.b checkNumberFromLocal(String number, boolean isNetQuery) {
        com.zentezo.strangecallssdk.a.b mark = null;
        try {
            String model = ApplicationUtils.getMobileModel();
            // On one specific device model the SDK lookup is skipped and null is returned. Any
            // exception is logged and also yields null.
            if (!"Coolpad 9190_T00".equals(model)) {
                mark = mStrangeCallsManager.a(number, isNetQuery);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MarkNumberManager", e.getMessage(), e);
        }
        return mark;
    }

    private String formatmarkNumberContent(com.zentezo.strangecallssdk.a.b numberMark) {
        if (numberMark == null) {
            return null;
        }
        String markContent;
        // When d is positive the text embeds it, for example d=3 and b="X" give "被3人标记为X";
        // otherwise b is used unchanged.
        if (numberMark.d > 0) {
            markContent = "被" + numberMark.d + "人标记为" + numberMark.b;
        } else {
            markContent = numberMark.b;
        }
        return markContent;
    }

    private MarkNumberInfo queryMarkNumberInfo(String number, boolean isNetQuery) {
        MarkNumberInfo info = null;

        // A non-empty result from the native table wins outright and is labelled with source
        // "huangye" without checking the cache.
        String yelloWord = Jni.findSpecialLoc(number);
        if (!TextUtils.isEmpty(yelloWord)) {
            info = new MarkNumberInfo(number, com.zentezo.strangecallssdk.a.b.i, yelloWord,
                    "huangye");
        } else {
            info = getMarkNumberInfoFromCache(number);
            if (info == null) {
                // The SDK's local query always gets false here; only the final getNetMark step
                // depends on isNetQuery. Results from these steps are returned but not written to
                // the cache.
                com.zentezo.strangecallssdk.a.b mark = checkNumberFromLocal(number, false);
                if (mark != null) {
                    info = new MarkNumberInfo(number, mark.g, formatmarkNumberContent(mark),
                            mark.c);
                } else if (isNetQuery) {
                    info = getNetMark(number);
                }
            }
        }
        return info;
    }

    public MarkNumberInfo getNetMark(String number) {
        // Not guarded by a try block, so an exception from the SDK call reaches the caller;
        // getMarkNumberInfo catches it.
        com.zentezo.strangecallssdk.a.b mark = mStrangeCallsManager.a(number);
        MarkNumberInfo info = null;
        if (mark != null) {
            info = new MarkNumberInfo(number, mark.g, formatmarkNumberContent(mark),
                    mark.c);
        }
        return info;
    }

    public MarkNumberInfo getMarkNumberInfoFromCache(String number) {
        // 查询本地缓存
        MarkNumberInfo info = null;
        try {
            CloudSharedPreferences.cleareSPCache("markNumber_info");
            mSP = CloudSharedPreferences.getSharedPreferences(mContext, "markNumber_info");
            String infoSp = mSP.getString(number, "");
            // Entries of 2 or fewer characters are treated as absent. Because split drops trailing
            // empty strings, an entry with an empty source throws on sp[2], and the catch returns
            // null.
            if (!TextUtils.isEmpty(infoSp) && infoSp.length() > 2) {
                String[] sp = infoSp.split("\\|");
                int markType = Integer.parseInt(sp[0]);
                String markContent = sp[1];
                String markSource = sp[2];
                info = new MarkNumberInfo(number, markType, markContent, markSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    private String getNumberFromSp(String number) {
        String value = null;
        try {
            CloudSharedPreferences.cleareSPCache("markNumber_info");
            mSP = CloudSharedPreferences.getSharedPreferences(mContext, "markNumber_info");
            // Returns "" when the number is absent and null if reading throws; initFavSp's isEmpty
            // check treats both as "not cached".
            value = mSP.getString(number, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private void setMarkNumberInfo(String number, MarkNumberInfo info) {
        // A given info is cached as is; with null, the SDK's local query supplies the value, and
        // nothing is written when that also finds nothing.
        if (info != null) {
            saveMarkInfoToSp(number, info);
        } else {
            com.zentezo.strangecallssdk.a.b mark = checkNumberFromLocal(number, false);
            if (mark != null) {
                MarkNumberInfo infoFromSdk = new MarkNumberInfo(number, mark.g,
                        formatmarkNumberContent(mark), mark.c);
                saveMarkInfoToSp(number, infoFromSdk);
            }
        }
    }

    public boolean delMarkNumberInfo(String number) {
        number = clearPhoneNumberPrefix(number);
        // The number is stripped of its prefix first; exceptions from the SDK call are not caught
        // here.
        boolean isSuccess = mStrangeCallsManager.b(number);
        LogUtils.d("markNum", "delMarkNumberInfo--number delelte state=" + isSuccess);
        return isSuccess;
    }

    /**
     * 更新本地缓存库
     */
    public void updateLocal() {
        LogUtils.d("markNum", "updateLocal call by--" + getFunctionName());
        if (!isInit) {
            initFavSp();
        }
        // The last check time lives in a separate "markNumber_setting" store, read with a null
        // context.
        final SharedPreferences sp = CloudSharedPreferences.getSharedPreferences(null,
                "markNumber_setting");
        String lastCheckTime = sp.getString("checkUpdateMarkLibTime", "");
        boolean isNeedUpdateMarkLib = isNeedUpdate(lastCheckTime);
        LogUtils.d("markNum", "updateLocal--isNeedUpdateLocakMarkLib=" + isNeedUpdateMarkLib
                + ", thread name--" + Thread.currentThread().getName());
        if (isNeedUpdateMarkLib) {
            // Off Wi-Fi, nothing is downloaded; a connectivity receiver is registered once, and
            // the non-null field keeps repeated calls from registering it again.
            if (!AndroidUtil.isNetworkConnectedByWifi(mContext)) {
                LogUtils.d("markNum", "updateLocal--not wifi network!");
                if (netChangeReceiver == null) {
                    netChangeReceiver = new NetchangeReceiver();
                    mContext.registerReceiver(netChangeReceiver, new IntentFilter(
                            ConnectivityManager.CONNECTIVITY_ACTION));
                    LogUtils.d("markNum", "updateLocal--regisetr net change receiver!");
                }
            } else {
                try {
                    // Runs the SDK's static setup again when a() reports false, before the worker
                    // thread uses the manager.
                    if (!mStrangeCallsManager.a()) {
                        com.zentezo.strangecallssdk.a_2.a(mContext);
                    }
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Captured when the thread starts, and this same time is stored as the
                            // last check time.
                            Date date = new Date();
                            LogUtils.d("markNum", "updateLocal--check update time:"
                                    + simpleDateFormat.format(date));
                            boolean isNeedNetUpdate = mStrangeCallsManager.c();
                            LogUtils.d("markNum", "updateLocal--isNeedNetUpdate=" + isNeedNetUpdate
                                    + ", thread name--" + Thread.currentThread().getName());
                            if (isNeedNetUpdate) {
                                if (mStrangeCallsManager.d()) {
                                    LogUtils.d("markNum",
                                            "updateLocal--更新离线缓存库数据成功!, thread name--"
                                                    + Thread.currentThread().getName());
                                    // The listener is called on this worker thread, not the
                                    // caller's. The connectivity receiver is removed only after
                                    // d() returns true.
                                    notifyChange();
                                    if (netChangeReceiver != null) {
                                        mContext.unregisterReceiver(netChangeReceiver);
                                        netChangeReceiver = null;
                                        LogUtils.d("markNum",
                                                "unregister net change receiver, thread name--"
                                                        + Thread.currentThread().getName());
                                    }
                                }
                            }
                            // Written whether or not an update ran or succeeded, so the next check
                            // waits another 7 days.
                            CloudSharedPreferences.preferencesCommit(sp
                                    .edit()
                                    .putString("checkUpdateMarkLibTime",
                                            simpleDateFormat.format(date)));
                            LogUtils.d("markNum", "updateLocal--" + " checkUpdateMarkLibTime:"
                                    + simpleDateFormat.format(date));
                        }

                        private void notifyChange() {
                            if (localMarkUpdateListener != null) {
                                LogUtils.d("markNum", "updateLocal--notifty");
                                localMarkUpdateListener.onLocalMarkUpdate();
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An empty time means never checked and returns true; an unparsable time returns false.
     * Otherwise it is true once now is past the last check plus 7 days, for example a check at
     * 10:00 on the 1st is due again only after 10:00 on the 8th.
     */
    private boolean isNeedUpdate(String lastCheckTime) {
        final int UPDATE_PERIOD = 7;
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean isNeedUpdate;
        if (TextUtils.isEmpty(lastCheckTime)) {
            isNeedUpdate = true;
        } else {
            try {
                Date result = dateformat.parse(lastCheckTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(result);
                calendar.add(Calendar.DAY_OF_MONTH, UPDATE_PERIOD);
                Date currentDate = new Date();
                isNeedUpdate = currentDate.after(calendar.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                isNeedUpdate = false;
            }
        }
        return isNeedUpdate;
    }

    public void setLocalMarkUpdateListener(LocalMarkUpdateListener localMarkUpdateListener) {
        this.localMarkUpdateListener = localMarkUpdateListener;
    }

    public interface LocalMarkUpdateListener {
        void onLocalMarkUpdate();
    }

    /**
     * Checked in array order, and the first match wins; "0086..." does not start with "86", so it
     * reaches its own entry.
     */
    private static String[] MOBILE_NUMBER_PREFIXS = {
            "+86", "86", "0086", "125831", "125832", "125833"
    };

    /**
     * Removes at most one leading prefix, for example "+8613912345678" becomes "13912345678". Any
     * number that starts with "86" also loses those digits. Returns null for empty input or when
     * nothing remains, as with "+86".
     */
    public static String clearPhoneNumberPrefix(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            StringBuffer s = new StringBuffer(phoneNumber);

            for (int i = 0; i < MOBILE_NUMBER_PREFIXS.length; i++) {

                if (phoneNumber.startsWith(MOBILE_NUMBER_PREFIXS[i])) {

                    s.delete(0, MOBILE_NUMBER_PREFIXS[i].length());

                    break;
                }
            }
            if (s.length() > 0) {
                String number = s.toString();

                return number;
            }
        }
        return null;
    }

    private static final int IO_BUFFER_SIZE = 4 * 1024;

    /**
     * Delivers a broadcast to the shared instance's updateLocal, so the 7-day rule and the Wi-Fi
     * rule still decide whether anything runs.
     */
    class UpdateMarkOnTime extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("markNum", "UpdateMarkOnTime--定时更新数据库!");
            MarkNumberManager.getInstance(context.getApplicationContext()).updateLocal();
        }
    }
}
