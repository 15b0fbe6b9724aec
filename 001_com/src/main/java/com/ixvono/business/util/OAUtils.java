/*
 * Fetches the account list for one access number from a remote service and stores it as OAList
 * rows through the Conversations provider, with helpers that read stored rows back by address.
 * getOAList gets an OAuth token, posts an XML query with the access number and the caller's
 * version, and passes the "data" field of the JSON reply to parseBody. parseBody inserts one row
 * per corp element and one per appinfo inside it, then calls MessageUtils.syncTemp2Message. The
 * singleton's addressList holds access numbers with a request in flight, so a second call for the
 * same number is dropped until the first ends.
 */
package com.ixvono.business.util;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.ixvono.business.model.OAList;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.oauth.OAuth2Helper;
import com.ixvono.core.util.TimeManager;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sqlcipher.database.SQLiteDatabase;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 工具类
 */
public class OAUtils {

    public static final String OA_NO="125600400000001@oa.example";
    public static final String OA_DEFAULT_VERSION = "0";
    private static final String TAG="OAUtils";


    /**
     * Fallback endpoints, used only when no URL is stored under "key_oa_general_url_normal":
     * environment type 0 falls back to the test URL, types 1 and 2 to the normal one.
     */
    private static final String URL_TEST = "http://203.0.113.10:8080/v1/origin/corporate/manage/corporateManage/getAppInfo";
    private static final String URL_NORMAL = "https://oa.example/v1/origin/corporate/manage/corporateManage/getAppInfo";

    /**
     * Created lazily by getInstance, so addressList is shared by every caller that goes through
     * it.
     */
    private static OAUtils oautil;

    /**
     * Access numbers with a request in flight. An entry is added before the token request and
     * removed on token failure, on HTTP failure, or after a response that has a body.
     */
    private ArrayList<String> addressList=new ArrayList<>();

    /**
     * Rewrites every "<DisplayMode>0</DisplayMode>" element to "<DisplayMode>1</DisplayMode>",
     * because replace swaps all occurrences. Null or empty input and any other DisplayMode value
     * are returned unchanged.
     */
    public static String replaceDisplayMode(String responseBody){
        if(!TextUtils.isEmpty(responseBody)){
            if(responseBody.contains("<DisplayMode>0</DisplayMode>")) {
                responseBody = responseBody.replace("<DisplayMode>0</DisplayMode>", "<DisplayMode>1</DisplayMode>");
            }
        }
        return responseBody;
    }


    /**
     * Synchronized so that two threads making the first call at the same moment still get one
     * shared instance.
     */
    public synchronized static OAUtils getInstance() {
        if (oautil == null) {
            oautil = new OAUtils();
        }
            return oautil;
    }

    /**
     * Does its work asynchronously and returns at once. The result only reaches the database
     * through parseBody inside the OkHttp callback, which is given no database handle, so rows are
     * written through the ContentResolver.
     */
    public  void getOAList(SQLiteDatabase sdb, final Context context, final String oldVersion,final String accessNo){
        // Duplicate guard: if a request for this access number is still running, the call is only
        // logged and nothing is sent.
        if(addressList.contains(accessNo)){
            LogF.d(TAG,"request oalist is running");
            return;
        }
        addressList.add(accessNo);
        OAuth2Helper.getAccessToken(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String token) {
                String URL="";
                // All three environment types read the same preference key; only the default
                // differs, so a stored URL wins in every environment.
                if(EnvUtils.getLoginTestEnvironmentType()==0) {
                    URL = SharePreferenceUtils.getDBParam(context,"key_oa_general_url_normal",URL_TEST).toString();
                } else if(EnvUtils.getLoginTestEnvironmentType()==1){
                    URL = SharePreferenceUtils.getDBParam(context,"key_oa_general_url_normal",URL_NORMAL).toString();
                } else if(EnvUtils.getLoginTestEnvironmentType()==2){
                    URL = SharePreferenceUtils.getDBParam(context,"key_oa_general_url_normal",URL_NORMAL).toString();
                }

                // For access number A and version 0 the body is the XML declaration followed by
                // <querycorpreq><access_no>A</access_no><version>0</version></querycorpreq>.
                StringBuilder requestBody = new StringBuilder();

                requestBody.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                requestBody.append("<querycorpreq>").append("<access_no>").append(accessNo)
                        .append("</access_no>").append("<version>").append(oldVersion).append("</version>").append("</querycorpreq>");
                LogF.d(TAG,"requestbody : "+requestBody.toString());
                Map<String, String> request_heards = new HashMap<String, String>();
                request_heards.put("User-Agent", "XDM-client/OMA2.1 APP/15.11.05");

                // HTTP date format in GMT. The English locale keeps day and month names in English
                // whatever the device language is.
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = new Date();
                String formatGmt=format.format(date);

                request_heards.put("Date", formatGmt);

                String formatMsisdn;
                // The identity header is always a tel URI with the +86 prefix. A number that
                // already starts with "+86" is only prefixed with "tel:"; any other, such as
                // "5550100", becomes "tel:+865550100".
                String msisdn=LoginDaoImpl.getInstance().queryLoginUser(context);
                if(!TextUtils.isEmpty(msisdn)&&msisdn.startsWith("+86")) {
                    formatMsisdn = "tel:" + msisdn;
                }else{
                    formatMsisdn = "tel:+86" + msisdn;
                }
                request_heards.put("X-3GPP-Intended-Identity", formatMsisdn);

                request_heards.put("Content-Type", "text/xml");
                request_heards.put("Authorization", "Bearer " + token);
                request_heards.put("Content-Length", "" + (requestBody.toString()).getBytes().length);


                Request.Builder request_builder = new Request.Builder();
                request_builder.url(URL);
                // headers
                if (request_heards != null && !request_heards.isEmpty()) {
                    Set<Map.Entry<String, String>> entries = request_heards.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        request_builder.header(entry.getKey(), entry.getValue());
                        // keep the access token out of the log
                        String logValue = "Authorization".equals(entry.getKey()) ? "***" : entry.getValue();
                        LogF.d(TAG,"header : "+entry.getKey()+"   "+logValue);
                    }
                }

                // body
                String Content_Type = (request_heards != null) ? request_heards.get("Content-Type") : null;
                MediaType contentType = null;
                if (Content_Type != null) {
                    contentType = MediaType.parse(Content_Type);
                }

                try {
                    // The body is encoded as UTF-8, and setting it makes the request a POST.
                    RequestBody body = RequestBody.create(contentType, requestBody.toString().getBytes("UTF-8"));
                    request_builder.post(body);
                } catch (Exception e) {
                }

                // create Request object
                Request request = request_builder.build();
                // enqueue new task

                Call call = SSLOkHttpClientUtils.getClientForUrl(URL).newCall(request);


                // OkHttp runs the call on its own worker thread, so onResponse and onFailure do
                // not run on the caller's thread.
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int status = response.code();
                        String etag = response.header("Etag");

                        ResponseBody body = response.body();
                        if (body != null) {
                            // string() reads the whole response body at once and closes it.
                            String resp_body = body.string();
                            Log.d(TAG,"onResponse: "+resp_body);
                            String data = null;
                            if(!TextUtils.isEmpty(resp_body)) {
                                // The reply is JSON, and its "data" field carries the XML that
                                // parseBody reads.
                                data = GsonUtil.getInstance().getValue(resp_body, "data");
                                parseBody(data, context,accessNo);
                            }
                            // Clearing the entry allows a later getOAList call for the same access
                            // number to send a new request.
                            if(addressList.contains(accessNo)) {
                                addressList.remove(accessNo);
                                LogF.d(TAG,"request oalist remove accessNo = "+accessNo);
                            }
                            LogF.d(TAG,"XCAPRequest onResponse " + resp_body+" code:"+status);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogF.d(TAG,"XCAPRequest Failure ! Request : " + call.toString() + " Exception :" + e.toString());
                        if(addressList.contains(accessNo)) {
                            addressList.remove(accessNo);
                            LogF.d(TAG,"request oalist remove accessNo = "+accessNo);
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorcode) {
                // A failed token request also clears the entry; otherwise the access number would
                // stay blocked.
                if(addressList.contains(accessNo)) {
                    addressList.remove(accessNo);
                    LogF.d(TAG,"request oalist remove accessNo = "+accessNo);
                }
            }
        });

    }

    /**
     * Same as the four-argument form with no database handle.
     */
    public void getOAList( final Context context, final String oldVersion,final String accessNo){
        getOAList(null,context,oldVersion,accessNo);
    }

    /**
     * Expects a root element whose children are result and corp elements. When sdb is null, rows
     * go through the ContentResolver; otherwise they go through Conversations with that handle.
     * Any exception is caught and logged at info level, and rows already inserted before it stay
     * in place.
     */
    private void parseBody(SQLiteDatabase sdb, String body,Context context,String accessNo){
        try {
            StringReader sr = new StringReader(body);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Forbids DOCTYPE declarations in the response. If the platform parser rejects the
                // feature, the exception is ignored and parsing goes on without that setting.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // the platform parser does not support this feature
            }
            DocumentBuilder builder;
            builder = factory.newDocumentBuilder();
            Document xml = builder.parse(is);
            Element root = xml.getDocumentElement();
            NodeList childNodes = root.getChildNodes();
            // Declared outside the corp loop, so the list passed for a later corp also holds the
            // app access numbers collected from earlier corp elements.
            LinkedList<String> addressApplist=new LinkedList<>();
            for (int i = 0; i < childNodes.getLength(); i++) {
                Node item = childNodes.item(i);
                String tagName = item.getNodeName();
                if(tagName.equals("result")){
                    String result=item.getTextContent();
                    // A result of "1" or "2" stops parsing at once. Corp elements that come before
                    // it in the document have already been written; later ones are skipped.
                    if(!TextUtils.isEmpty(result)&&(result.equals("1")||result.equals("2"))){
                        return;
                    }
                }
                if(tagName.equals("corp")){
                    OAList oaList=new OAList();
                    NodeList corpNodes = item.getChildNodes();
                    for (int j = 0; j < corpNodes.getLength(); j++) {
                        Node childItem = corpNodes.item(j);
                        String nodeName = childItem.getNodeName();
                        // Refreshed for every child node, so the corp row ends up with the time of
                        // its last child, and each appinfo copies the value current at that point.
                        oaList.setTimestamp(TimeManager.currentTimeMillis());

                        if(nodeName.equals("version")){
                            oaList.setVersion(childItem.getTextContent());
                        }
                        if(nodeName.equals("access_no")){
                            oaList.setAddress(childItem.getTextContent());
                            oaList.setSendAddress(childItem.getTextContent());
                        }
                        if(nodeName.equals("logo")){
                            oaList.setLogo(childItem.getTextContent());
                        }
                        if(nodeName.equals("name")){
                            oaList.setName(childItem.getTextContent());
                        }
                        if(nodeName.equals("intro")){
                            oaList.setIntro(childItem.getTextContent());
                        }
                        if(nodeName.equals("display_type")){
                        }
                        if(nodeName.equals("applist")){
                            NodeList childNodes2=childItem.getChildNodes();
                            for(int k=0;k<childNodes2.getLength();k++){
                                Node item2 = childNodes2.item(k);
                                String nodeName1 = item2.getNodeName();
                                if(nodeName1.equals("appinfo")){
                                    NodeList childNodes3 = item2.getChildNodes();
                                    OAList info=new OAList();
                                    // Each app row takes the corp's timestamp and version, and its
                                    // sendAddress is the corp's access number. These values are
                                    // copied when applist is read, so a version or access_no that
                                    // appears after applist in the XML is not carried into the app
                                    // rows.
                                    info.setTimestamp(oaList.getTimestamp());
                                    info.setVersion(oaList.getVersion());
                                    info.setSendAddress(oaList.getAddress());

                                    for(int l=0;l<childNodes3.getLength();l++){
                                        Node item3=childNodes3.item(l);
                                        String nodeName3=item3.getNodeName();
                                        if(nodeName3.equals("access_no")){
                                            String appNo=item3.getTextContent();
                                            addressApplist.add(appNo);
                                            info.setAddress(appNo);
                                        }
                                        if(nodeName3.equals("name")){
                                            info.setName(item3.getTextContent());
                                        }
                                        if(nodeName3.equals("logo")){
                                            info.setLogo(item3.getTextContent());
                                        }

                                    }
                                    if(sdb!=null) {
                                        Conversations.getInstance().insert(sdb, context, Conversations.OAList.CONTENT_URI, BeanUtils.fillContentValuesForInsert(info));
                                    }else{
                                        context.getContentResolver().insert(Conversations.OAList.CONTENT_URI,BeanUtils.fillContentValuesForInsert(info));
                                    }
                                }
                            }
                        }
                    }
                    // The corp row is inserted after all of its app rows.
                    if(sdb!=null) {
                        Conversations.getInstance().insert(sdb, context, Conversations.OAList.CONTENT_URI, BeanUtils.fillContentValuesForInsert(oaList));
                    } else {
                        context.getContentResolver().insert(Conversations.OAList.CONTENT_URI, BeanUtils.fillContentValuesForInsert(oaList));
                    }

                    MessageUtils.syncTemp2Message(context,sdb,oaList.getAddress(),addressApplist);
                }
            }

        } catch (Exception e) {
            LogF.i(TAG, "parseBody:" + e.getMessage());
        }
    }

    private void parseBody(String body,Context context,String accessNo) {
        parseBody(null,body,context,accessNo);
    }

    /**
     * Returns null when the cursor is null or no row matches. Otherwise it returns the first
     * matching row's timestamp, version and send_address; name and logo are left unset.
     */
    public static OAList getUpdateOA(SQLiteDatabase sdb,Context context, String address) {

        Cursor cursor = null;
        if(sdb!=null) {
            cursor = Conversations.getInstance().query(sdb, context, Conversations.OAList.CONTENT_URI, new String[]{"timestamp", "version", "send_address"}, "address=?", new String[]{address}, null);
        }else{
            cursor = context.getContentResolver().query(Conversations.OAList.CONTENT_URI, new String[]{"timestamp", "version", "send_address"}, "address=?", new String[]{address}, null);
        }
        OAList info=null;
        try{
            if (cursor != null) {
                if(cursor.moveToFirst()){
                    info=new OAList();
                    long updateTime=cursor.getLong(cursor.getColumnIndex("timestamp"));
                    String version=cursor.getString(cursor.getColumnIndex("version"));
                    String access_no=cursor.getString(cursor.getColumnIndex("send_address"));
                    info.setTimestamp(updateTime);
                    info.setVersion(version);
                    info.setSendAddress(access_no);
                }
            }
        }finally {
            // The finally block closes the cursor even if reading a column throws.
            if(cursor!=null){
                cursor.close();
            }
        }
        return info;
    }

    public static OAList getUpdateOA(Context context, String address) {
        return getUpdateOA(null,context,address);
    }

    /**
     * Never returns null: when no row matches, the returned OAList simply has no name or logo set.
     */
    public static OAList getOA(Context context,String address){
        Cursor cursor = context.getContentResolver().query(Conversations.OAList.CONTENT_URI, new String[]{"name", "logo"}, "address=?", new String[]{address}, null);
        OAList info =new OAList();
        try{
            if (cursor != null) {
                if(cursor.moveToFirst()){
                    String name=cursor.getString(cursor.getColumnIndex("name"));
                    String logo=cursor.getString(cursor.getColumnIndex("logo"));
                    info.setName(name);
                    info.setLogo(logo);
                }
            }
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Falls back to the address itself when no row matches. A matching row whose name is null
     * yields null.
     */
    public static String getOAName(Context context,String address){
        Cursor cursor = context.getContentResolver().query(Conversations.OAList.CONTENT_URI, new String[]{"name", "logo"}, "address=?", new String[]{address}, null);
        String name=address;
        try{
            if (cursor != null) {
                if(cursor.moveToFirst()){
                    name=cursor.getString(cursor.getColumnIndex("name"));
                }
            }
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return name;
    }

}
