/*
 * Downloads a shop number library as XML over XCAP and mirrors it into the EnrichCall content
 * provider, keyed to the logged-in user. Each request first calls getVersion, which reads the
 * user's stored library version and builds the terminal header sent with the request. A 200 or 201
 * reply is parsed into EnrichCallCfg entries. If the server's version differs from the stored one,
 * parsing deletes the old rows, and saveNumber then stores the new version and inserts one row per
 * shop. The single instance keeps the request state in fields between these steps.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.ContentValues;
import android.content.Context;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.http.XCAPRequestUtils;
import com.ixvono.business.http.XCAPResponse;
import com.ixvono.business.model.EnrichCallCfg;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class EnrichCallUtil {
    private static EnrichCallUtil mEnrichCallUtil;
    private Context mContext;
    private static final String TAG = "EnrichCallUtil";
    /**
     * XML tag names the parser matches exactly, with case mattering; attributes are read only from
     * shop.
     */
    private static final String NUMBERELIST = "number-library";
    private static final String VERSION = "version";
    private static final String SHOP = "shop";
    private static final String NAME = "name";
    private static final String TEL = "tel";
    private static final String TYPE = "temp-type";
    private static final String TEMPURL = "temp-url";
    private static final String SHOPURL = "shop-url";

    private EnrichCallUtil(Context mContext){
        this.mContext = mContext;
        init();
    }

    /**
     * Lazily created singleton, so the context passed on the first call is kept for every later
     * caller.
     */
    public static EnrichCallUtil getInstance(Context mContext){
        if(mEnrichCallUtil == null)
            mEnrichCallUtil = new EnrichCallUtil(mContext);
        return mEnrichCallUtil;
    }

    private void init() {

    }

    /**
     * Filled by getVersion: curVersion is compared with the server's version while parsing, and
     * number builds the preference key that saveNumber writes.
     */
    String curVersion;
    String number;
    private String terminalAndVersions = "";
    private String terminalAndVersionsV2 = "CMSVersion/2.0";
    private String ServiceCfgFileName = "NumberLibrary.xml";
    /**
     * Fetches the whole library document (request code 19). sp_ec_success_flag is set to true only
     * for a 200 or 201 reply and to false for any other code or a transport failure.
     */
    public void getNumberRequst(){

        getVersion();
        XCAPRequestUtils.doXCAPRequest(mContext,ServiceCfgFileName,19,null,null,terminalAndVersions,new XCAPRequestUtils.OnXCAPResponse() {
            @Override
            public void onXCAPResponse(XCAPResponse xCAPResponse) {
                int code = xCAPResponse.getCode();
                LogF.i(TAG, "ec未接通通话注册请求返回码-" + code);

                if(code == 200 || code == 201){
                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "sp_ec_success_flag", true);
                }else{
                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "sp_ec_success_flag", false);
                }


                switch (code){
                    case 200:
                    case 201:
                        LogF.i(TAG, "ec未接通通话注册全量下载号码库成功");
                        // parseNumberResponse returns null when the versions match or the body is
                        // empty, and saveNumber ignores null, so an unchanged library writes
                        // nothing.
                        saveNumber(parseNumberResponse(xCAPResponse));
                        break;
                    case 403:
                        LogF.e(TAG,"禁止");
                        break;
                    case 404:
                        LogF.e(TAG,"找不到");
                        break;
                    default:
                        LogF.e(TAG, "服务器内部错误");
                        break;
                }

            }

            @Override
            public void onXCAPFailure(Call call, IOException e) {
                SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "sp_ec_success_flag", false);
                LogF.i(TAG, "ec未接通通话注册全量下载号码库失败 - " + e.toString());
            }
        });
    }

    /**
     * Requests only the version node of the same document (request code 20) and just logs it;
     * nothing is stored and failures are ignored.
     */
    public void getTempShopVersation(){

        getVersion();
        XCAPRequestUtils.doXCAPRequest(mContext,ServiceCfgFileName+"/~~/number-library/version",20,null,null,terminalAndVersions,new XCAPRequestUtils.OnXCAPResponse() {
            @Override
            public void onXCAPResponse(XCAPResponse xCAPResponse) {
                int code = xCAPResponse.getCode();
                switch (code){
                    case 200:
                    case 201:
                        String versation = xCAPResponse.getBodyString();
                        LogF.d(TAG, "enrichcall get versation = " + versation);
                        break;
                    case 403:
                        LogF.e(TAG,"禁止");
                        break;
                    case 404:
                        LogF.e(TAG,"找不到");
                        break;
                    default:
                        LogF.e(TAG, "服务器内部错误");
                        break;
                }
            }

            @Override
            public void onXCAPFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Must run before each request. With the stored value "5" the header becomes
     * "CMSNumberLibrary/5 CMSVersion/3.0"; with nothing stored yet, the default "0" gives
     * "CMSNumberLibrary/0 CMSVersion/3.0".
     */
    private void getVersion(){
        number = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        curVersion = (String) SharePreferenceUtils.getParam("rcs_sp", "enricheCallversion"+number, "0");
        terminalAndVersions = "CMSNumberLibrary/"+curVersion + " " + "CMSVersion/3.0";
        LogF.d(TAG, "get version = " + curVersion);
    }

    /**
     * Walks the pull-parser events, filling one EnrichCallCfg at a time and adding it to the list
     * when its shop end tag is reached. The entry created at number-library also takes the version
     * and then the first shop's fields, so only the first list item carries the version. For
     * example, a library with version 7 and shops A and B gives [A with version 7, B with version
     * null]. Any exception is only logged, so the list built so far is returned.
     */
    private List<EnrichCallCfg> parseNumberResponse(XCAPResponse xCAPResponse) {
        List<EnrichCallCfg> mList = null;
        EnrichCallCfg mEnrichCallCfg = null;

        try {
            ResponseBody responseBody = xCAPResponse.getBody();
            // A length of 0 stops here; an unknown length (-1) still goes on to parsing.
            if(responseBody.contentLength() == 0){
                LogF.e(TAG, "enrichcall号码库下载 为null ！！");
                return null;
            }

            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

            // XCAPResponse has already read the body into its string, so it is parsed from there.
            parser.setInput(new StringReader(xCAPResponse.getBodyString()));

            int type = parser.getEventType();

            while(type != XmlPullParser.END_DOCUMENT){

                switch (type){
                    case XmlPullParser.START_DOCUMENT:
                        // The list exists only once the document start is seen, so a failure
                        // before then returns null.
                        mList = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();

                        if(name.equals(NUMBERELIST)){
                            mEnrichCallCfg = new EnrichCallCfg();
                        }
                        if(name.equals(VERSION) && mEnrichCallCfg != null){
                            String version = parser.nextText();
                            // Returning here leaves the existing rows untouched. A differing
                            // version removes every stored type 1 and type 2 row during parsing,
                            // before any new row is inserted.
                            if(version.equals(curVersion)){//不需要更新
                                return null;
                            }else{//需要更新
                                mEnrichCallCfg.setVersion(version);
                                deleteNumbers();//更新前删除全部的
                            }
                        }
                        if(name.equals(SHOP)){
                            // Shops after the first get a fresh entry here, because the previous
                            // one was set to null when its end tag was reached.
                            if(mEnrichCallCfg == null){
                                mEnrichCallCfg = new EnrichCallCfg();
                            }
                            // The shop id is taken from the first attribute by position, whatever
                            // that attribute is named.
                            String pref = parser.getAttributeValue(0);
                            mEnrichCallCfg.setPref(pref);
                        }
                        if(name.equals(NAME) && mEnrichCallCfg != null){
                            String mName = parser.nextText();
                            mEnrichCallCfg.setName(mName);
                        }
                        if(name.equals(TEL) && mEnrichCallCfg != null){
                            String tel = parser.nextText();
                            mEnrichCallCfg.setTel(tel);
                        }
                        if(name.equals(TYPE) && mEnrichCallCfg != null){
                            String type_ = parser.nextText();
                            // A non-numeric temp-type throws, and the catch below ends parsing
                            // with the entries collected so far.
                            mEnrichCallCfg.setType(Integer.parseInt(type_));
                        }
                        if(name.equals(TEMPURL) && mEnrichCallCfg != null){
                            String tempURL = parser.nextText();
                            mEnrichCallCfg.setTempUrl(tempURL);
                        }
                        if(name.equals(SHOPURL) && mEnrichCallCfg != null){
                            String shopURL = parser.nextText();
                            mEnrichCallCfg.setShopUrl(shopURL);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTagName = parser.getName();
                        // An entry is added only when its shop closes, so fields read after that
                        // shop and before the next one has no entry to go into and are skipped.
                        if(endTagName.equals(SHOP) && mEnrichCallCfg != null && mList != null){
                            mList.add(mEnrichCallCfg);
                            mEnrichCallCfg = null;
                        }
                        break;
                }
                type = parser.next();
            }


        } catch (Exception e) {
            e.printStackTrace();
            LogF.d(TAG, e.toString());
        }
        return mList;
    }

    /**
     * Does nothing for null or empty input. Otherwise it stores the first entry's version under
     * "enricheCallversion" plus the user number set by getVersion, so the next getVersion sends
     * this version.
     */
    private void saveNumber(List<EnrichCallCfg> mList){
        if(mList != null && mList.size() > 0){
            String version = mList.get(0).getVersion();
            SharePreferenceUtils.setParam("rcs_sp", "enricheCallversion"+number, version);
            LogF.d(TAG, "put version = " + version);

            for (EnrichCallCfg mEnrichCallCfg :  mList) {
                ContentValues values = new ContentValues();
                values.put("shop_id",mEnrichCallCfg.getPref());
                values.put("shop_name",mEnrichCallCfg.getName());
                values.put("shop_tel",mEnrichCallCfg.getTel());
                values.put("temp_type",Integer.valueOf(mEnrichCallCfg.getType()));
                // Empty URLs are left out of the row instead of being stored as empty strings.
                if(!mEnrichCallCfg.getTempUrl().equals("")){
                    values.put("temp_url",mEnrichCallCfg.getTempUrl());
                }
                if(!mEnrichCallCfg.getShopUrl().equals("")){
                    values.put("shop_url",mEnrichCallCfg.getShopUrl());
                }
                mContext.getContentResolver().insert(Conversations.EnrichCall.CONTENT_URI,values);
            }
        }
    }

    /**
     * Removes only rows whose temp_type is 1 or 2; rows of any other type stay. Failures are only
     * logged.
     */
    public void deleteNumbers(){
        LogF.d(TAG, "deleteNumbers");
        try {
            String whereClause = "temp_type=? or temp_type=?";
            String[] whereArgs = {"1","2"};
            mContext.getContentResolver().delete(Conversations.EnrichCall.CONTENT_URI,whereClause,whereArgs);
        }catch (Exception e){
            LogF.d(TAG, e.getMessage());
        }
    }

}
