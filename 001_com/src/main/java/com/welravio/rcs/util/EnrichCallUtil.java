/*
 * Downloads the shop number library over XCAP, parses it into EnrichCallCfg records and inserts
 * them into the shop table, tracking the library version per login number in shared preferences.
 * getVersion must run before each request: it captures the login number and builds the terminal
 * string that advertises the stored version. On a 200 or 201 reply the list is parsed and saved,
 * and the version from its first record replaces the stored one. The version-only request just
 * logs the reply body. Failures and other status codes are only logged or ignored.
 */
package com.welravio.rcs.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.welravio.rcs.business.http.XCAPRequestUtils;
import com.welravio.rcs.business.http.XCAPResponse;
import com.ixvono.business.model.EnrichCallCfg;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.account.AccountManager2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class EnrichCallUtil {

    private static final String TAG = "EnrichCallUtil";
    private Context mContext;
    private static EnrichCallUtil mEnrichCallUtil;
    private String terminalAndVersions = "";
    /**
     * Set by getVersion and read later by saveNumber to key the stored version, so a save uses the
     * number captured by the most recent request.
     */
    String number;
    private static final String NUMBERELIST = "number-library";
    private static final String SHOP = "shop";
    private static final String NAME = "name";
    private static final String TEL = "tel";
    private static final String TYPE = "temp-type";
    private static final String TEMPURL = "temp-url";
    private static final String SHOPURL = "shop-url";
    private static final String VERSION = "version";
    private String terminalAndVersionsV2 = "CMSVersion/2.0";
    private String ServiceCfgFileName = "NumberLibrary.xml";

    private EnrichCallUtil(Context context) {
        mContext = context;
        init();
    }

    /**
     * Lazily created without synchronization; the first context passed is kept and later ones are
     * ignored.
     */
    public static EnrichCallUtil getInstance(Context context) {
        if (mEnrichCallUtil == null) {
            mEnrichCallUtil = new EnrichCallUtil(context);
        }
        return mEnrichCallUtil;
    }

    private void init() {

    }

    //获取号码库内容请求
    public void getNumberRequst() {
        getVersion();
        XCAPRequestUtils.doXCAPRequest(mContext, ServiceCfgFileName, 19, null, null,
                terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {

                    @Override
                    public void onXCAPFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onXCAPResponse(XCAPResponse response) {
                        // Only 200 and 201 lead to parsing and saving; every other code is just
                        // logged, and transport failures are silently ignored.
                        switch (response.getCode()) {
                            case 200:
                            case 201:
                                LogF.e(TAG, "200");
                                // The list may be null or empty here; saveNumber then does
                                // nothing.
                                List<EnrichCallCfg> callList = parseNumberResponse(response);
                                saveNumber(callList);
                                LogF.e(TAG, "callList" + callList);

                                break;
                            case 403:
                                LogF.e(TAG, "禁止");
                                break;
                            case 404:
                                LogF.e(TAG, "找不到");
                                break;
                            default:
                                LogF.e(TAG, "服务器内部错误");
                                break;
                        }
                    }
                });

    }

    //获取配置列表版本指令 
    public void getTempShopVersation() {
        getVersion();
        // The path asks the server for just the version element of the same document.
        XCAPRequestUtils.doXCAPRequest(mContext, ServiceCfgFileName + "/~~/number-library/version", 20, null, null,
                terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {

                    @Override
                    public void onXCAPFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onXCAPResponse(XCAPResponse response) {
                        switch (response.getCode()) {
                            case 200:
                            case 201:
                                LogF.d(TAG, "enrichcall get versation = " + response.getBodyString());
                                break;
                            case 403:
                                LogF.e(TAG, "禁止");
                                break;
                            case 404:
                                LogF.e(TAG, "找不到");
                                break;
                            default:
                                LogF.e(TAG, "服务器内部错误");
                                break;
                        }
                    }
                });

    }

    private void getVersion() {
        number = AccountManager2.getInstance().getLoginNumber(mContext);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
        String version = sharedPreferences.getString("enricheCallversion" + number, "0");
        // A stored version of "5" gives "CMSNumberLibrary/5 CMSVersion/3.0"; with nothing stored
        // it is "CMSNumberLibrary/0 CMSVersion/3.0".
        terminalAndVersions = "CMSNumberLibrary/" + version + " CMSVersion/3.0";
        LogF.d(TAG, "get version = " + version);
    }

    private List<EnrichCallCfg> parseNumberResponse(XCAPResponse response) {
        List<EnrichCallCfg> callLists = null;
        try {
            ResponseBody responseBody = response.getBody();
            // okhttp3 reports -1 for an unknown length, so only an explicit zero length returns
            // null early; other bodies go to the parser.
            if (responseBody.contentLength() == 0) {
                LogF.e(TAG, "enrichcall号码库下载 为null ！！");
                return callLists;
            }
            XmlPullParser mParser = XmlPullParserFactory.newInstance().newPullParser();
            mParser.setInput(responseBody.byteStream(), "UTF-8");
            int eventType = mParser.getEventType();
            EnrichCallCfg callCfg = null;
            // The record under construction carries state across tags: number-library creates it,
            // so a version read before the first shop lands in that first shop's record. Each shop
            // end tag adds the record and clears it, so later shops get fresh records without a
            // version. For example, with version 7 followed by shops A and B, only A holds 7,
            // which is why saveNumber reads the version from element 0.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        callLists = new ArrayList<EnrichCallCfg>();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagStr = mParser.getName();
                        if (tagStr.equals(NUMBERELIST)) {
                            callCfg = new EnrichCallCfg();
                        }
                        if (tagStr.equals(VERSION)) {
                            if (callCfg != null) {
                                callCfg.setVersion(mParser.nextText());
                            }
                        }
                        if (tagStr.equals(SHOP)) {
                            if (callCfg == null) {
                                callCfg = new EnrichCallCfg();
                            }
                            // Whatever attribute comes first on the shop element is taken as the
                            // prefix stored as shop_id, whatever its name.
                            callCfg.setPref(mParser.getAttributeValue(0));
                        }
                        if (tagStr.equals(NAME)) {
                            if (callCfg != null) {
                                callCfg.setName(mParser.nextText());
                            }
                        }
                        if (tagStr.equals(TEL)) {
                            if (callCfg != null) {
                                callCfg.setTel(mParser.nextText());
                            }
                        }

                        if (tagStr.equals(TYPE)) {
                            if (callCfg != null) {
                                // A non-numeric temp-type throws NumberFormatException, which the
                                // catch below absorbs.
                                callCfg.setType(Integer.parseInt(mParser.nextText()));
                            }
                        }

                        if (tagStr.equals(TEMPURL)) {
                            if (callCfg != null) {
                                callCfg.setTempUrl(mParser.nextText());
                            }
                        }

                        if (tagStr.equals(SHOPURL)) {
                            if (callCfg != null) {
                                callCfg.setShopUrl(mParser.nextText());
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        String tagStrEnd = mParser.getName();
                        if (tagStrEnd.equals(SHOP)) {
                            if (callCfg != null && callLists != null) {
                                callLists.add(callCfg);
                                callCfg = null;
                            }
                        }

                        break;
                    default:
                        break;
                }

                eventType = mParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.d(TAG, e.toString());
        }

        return callLists;
    }

    /**
     * Each record is inserted as a new row; nothing here deletes or updates rows from earlier
     * downloads.
     */
    private void saveNumber(List<EnrichCallCfg> callLists) {
        if (callLists != null && callLists.size() > 0) {

            SharedPreferences sharedPreferences = mContext.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
            // If the first record has no version, putString with null removes the key, so the next
            // request advertises version 0 again.
            String version = callLists.get(0).getVersion();
            sharedPreferences.edit().putString("enricheCallversion" + number, version).apply();
            LogF.d(TAG, "put version = " + version);
            for (EnrichCallCfg callCfg : callLists) {
                ContentValues values = new ContentValues();
                values.put("shop_id", callCfg.getPref());
                values.put("shop_name", callCfg.getName());
                values.put("shop_tel", callCfg.getTel());
                values.put("temp_type", callCfg.getType());
                // Empty template and shop URLs are left out of the values, so those columns are
                // not set for that row.
                if (!callCfg.getTempUrl().equals("")) {
                    values.put("temp_url", callCfg.getTempUrl());
                }
                if (!callCfg.getShopUrl().equals("")) {
                    values.put("shop_url", callCfg.getShopUrl());
                }

                mContext.getContentResolver().insert(Conversations.ShopTable.CONTENT_URI, values);
            }
        }

    }

}
