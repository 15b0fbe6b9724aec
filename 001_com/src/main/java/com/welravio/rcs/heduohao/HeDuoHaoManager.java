package com.welravio.rcs.heduohao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Xml;

import com.welravio.rcs.business.http.XCAPRequestUtils;
import com.welravio.rcs.business.http.XCAPResponse;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.ui.activity.setting.AndMoreNumActivity.MoreNumInfo;

import org.xmlpull.v1.XmlPullParser;

import okhttp3.Call;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's sub-numbers ("and more numbers": extra numbers on the same SIM): whether the service is
 * on, the list the address book server keeps for the user (the XCAP document {@value #AUID}, an
 * {@code <number type="n" name="…" online="true|false">number</number>} per sub-number), the one
 * chosen for calls, and the dialling form of a call through sub-number n ({@value #SUB_PREFIX}n +
 * number). Kept per login number; the dial pad is told each change.
 */
public class HeDuoHaoManager {
    public static final String AUID = "and-more-number";
    public static final String SUB_PREFIX = "12583";

    private static final String PREFS = "heduohao";
    private static HeDuoHaoManager sInstance;

    private final List<HeDuoHaoListener> mListeners = new CopyOnWriteArrayList<HeDuoHaoListener>();
    private List<MoreNumInfo> mSubNums = new ArrayList<MoreNumInfo>();

    /** Told when the service is turned on or off, and when the sub-number list changes. */
    public interface HeDuoHaoListener {
        void stateChange(boolean enable);

        void infoUpdate(String callnumber);
    }

    /** The server's answer to the sub-number list request. */
    public interface XCAPCallback {
        void onFailure(Call call, IOException ioException);

        void onResponse(XCAPResponse xcapResponse);

        /** The server did not answer in time. */
        void onTimeout();

        /** The request could not be made (no token, no server address). */
        void onError();
    }

    public static synchronized HeDuoHaoManager getInstance() {
        if (sInstance == null) {
            sInstance = new HeDuoHaoManager();
        }
        return sInstance;
    }

    public void addListener(HeDuoHaoListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String key(Context context, String name) {
        return name + "_" + AccountManager2.getInstance().getLoginNumber(context);
    }

    public boolean isMoreNumOpen(Context context) {
        return prefs(context).getBoolean(key(context, "open"), false);
    }

    public void setMoreNumOpen(Context context, boolean open) {
        prefs(context).edit().putBoolean(key(context, "open"), open).apply();
        for (HeDuoHaoListener l : mListeners) {
            l.stateChange(open && getSubNumCount(context) > 0);
        }
    }

    public boolean isHeDuoHaoOpen(Context context) {
        return isMoreNumOpen(context);
    }

    /** The service is on and the user has sub-numbers. */
    public boolean isEnabled(Context context) {
        return isHeDuoHaoOpen(context) && getSubNumCount(context) > 0;
    }

    public boolean isSubNumOpened(Context context) {
        return isMoreNumOpen(context) && getSubNumCount(context) > 0;
    }

    /** The stored list as the server sent it, "" when none. */
    public String getMoreNumInfo(Context context) {
        return prefs(context).getString(key(context, "info"), "");
    }

    public void saveMoreNumInfo(Context context, String info) {
        prefs(context).edit().putString(key(context, "info"), info == null ? "" : info).apply();
        for (HeDuoHaoListener l : mListeners) {
            l.infoUpdate(info);
        }
    }

    /** Asks the address book server for the user's sub-number list. */
    public void requestMoreNumInfo(Context context, final XCAPCallback callback) {
        XCAPRequestUtils.doXCAPRequest(context, AUID, XCAPRequestUtils.TYPE_GET_PERSONAL_CONFIG, null, null, null,
                new XCAPRequestUtils.OnXCAPResponse() {
                    @Override
                    public void onXCAPResponse(XCAPResponse xcapResponse) {
                        callback.onResponse(xcapResponse);
                    }

                    @Override
                    public void onXCAPFailure(Call call, IOException e) {
                        if (e instanceof java.net.SocketTimeoutException) {
                            callback.onTimeout();
                        } else if (call == null) {
                            callback.onError();
                        } else {
                            callback.onFailure(call, e);
                        }
                    }
                });
    }

    public List<MoreNumInfo> parseMoreNumInfoList(String info) {
        List<MoreNumInfo> list = new ArrayList<MoreNumInfo>();
        if (TextUtils.isEmpty(info)) {
            return list;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(info));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "number".equals(parser.getName())) {
                    int type = Integer.parseInt(parser.getAttributeValue(null, "type"));
                    String name = parser.getAttributeValue(null, "name");
                    boolean online = "true".equals(parser.getAttributeValue(null, "online"));
                    list.add(new MoreNumInfo(name, parser.nextText().trim(), online, type));
                }
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /** How many sub-numbers the stored list holds (and keeps them for {@link #getSubNumList}). */
    public int getSubNumCount(Context context) {
        mSubNums = parseMoreNumInfoList(getMoreNumInfo(context));
        return mSubNums.size();
    }

    public List<MoreNumInfo> getSubNumList(int count) {
        return new ArrayList<MoreNumInfo>(mSubNums.subList(0, Math.min(count, mSubNums.size())));
    }

    /** The sub-number chosen for calls (0: the main number). */
    public void saveSelectIndex(Context context, int type) {
        prefs(context).edit().putInt(key(context, "select"), type).apply();
    }

    public int getSelectIndex(Context context) {
        return prefs(context).getInt(key(context, "select"), 0);
    }

    /** The sub-number a dialled number goes through: n for 12583n…, else 0. */
    public int getNumberType(String number) {
        if (number != null && number.startsWith(SUB_PREFIX) && number.length() > SUB_PREFIX.length() + 1
                && Character.isDigit(number.charAt(SUB_PREFIX.length()))) {
            return number.charAt(SUB_PREFIX.length()) - '0';
        }
        return 0;
    }

    public boolean isSubNumber(String number) {
        return getNumberType(number) != 0;
    }

    /** The order of the sub-number the number goes through (as getNumberType). */
    public int getSubNumberIndex(String number) {
        return getNumberType(number);
    }

    public String cropSubNumber(String number) {
        return getRealNumber(number);
    }

    /** The number without the sub-number prefix. */
    public String getRealNumber(String number) {
        return getNumberType(number) != 0 ? number.substring(SUB_PREFIX.length() + 1) : number;
    }
}
