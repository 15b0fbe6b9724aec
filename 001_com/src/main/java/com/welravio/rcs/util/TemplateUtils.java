/*
 * Fetches template definitions for official-account messages from a configured service and saves
 * them locally, and reads official-account details from the conversations provider.
 * getTemplateList first asks SimInfoManager for a token, then posts a small XML request with
 * XCAP-style headers through the shared OkHttp client. The asynchronous response goes to
 * parseBody, which writes each accepted template response to TemplateConfig.templateDir and runs
 * it through TemplateParser at the screen size. The static query helpers and the message-id list
 * share no state with that request path.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.WindowManager;

import com.welravio.rcs.business.http.XCAPRequestUtils;
import com.welravio.rcs.business.model.OAList;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.template.parser.TemplateConfig;
import com.welravio.rcs.template.parser.TemplateParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class TemplateUtils {
    private static final String TAG = "TemplateUtils";

    private ArrayList<String> addressList = new ArrayList<>();
    private static TemplateUtils oautil;
    //oa的短信索引
    public static final String OA_NO = "125600400000001@ty.iap.r.operator.example";
    public static final String OA_DEFAULT_VERSION = "0";

    /**
     * Lazily creates the single shared instance; synchronization makes concurrent first calls
     * receive the same object.
     */
    public static synchronized TemplateUtils getInstance() {
        if (oautil == null) {
            oautil = new TemplateUtils();
        }
        return oautil;
    }

    /**
     * Returns at once. The request is sent only after the token callback succeeds, and the result
     * is handled later on the HTTP client's callback thread, so callers get no value or completion
     * signal.
     */
    public void getTemplateList(final Context context, final String templateId) {

        SimInfoManager.getInstance(context).getToken(new SimInfoManager.TokenCallback() {
            @Override
            public void onSuccess(String token, String mobileNumber) {

            }

            // Only this single-argument success path builds and sends the request; the overload
            // above ignores its arguments.
            @Override
            public void onSuccess(String token) {
                String serviceAddres = AccountManager2.getInstance().getAccount(context).getServiceAddress();
                LogF.d(TAG, "serviceAddres = " + serviceAddres);
                if (TextUtils.isEmpty(serviceAddres)) {
                    serviceAddres = "203.0.113.10:8090";
                }
                StringBuilder sb = new StringBuilder();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                sb.append("<req>");
                sb.append("<templateid>").append(templateId).append("</templateid>");
                sb.append("<ostype>").append("1").append("</ostype>");
                sb.append("</req>");
                LogF.d(TAG, "requestbody : " + sb.toString());

                Map<String, String> headers = new HashMap<>();
                // English locale and GMT keep the Date header in the fixed HTTP form of weekday,
                // day, month name, year, time and GMT, whatever the device settings.
                SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

                String urlsubStr1 = serviceAddres;
                if (!TextUtils.isEmpty(urlsubStr1) && urlsubStr1.startsWith("http://"))
                    urlsubStr1 = urlsubStr1.substring("http://".length(), urlsubStr1.length());
                else if (!TextUtils.isEmpty(urlsubStr1) && urlsubStr1.startsWith("https://"))
                    urlsubStr1 = urlsubStr1.substring("https://".length(), urlsubStr1.length());

                headers.put("Host", urlsubStr1);
                headers.put("User-Agent", "XDM-client/OMA2.1 Native/15.11.05");
                headers.put("Date", formatter.format(new Date()));

                String identity = AccountManager2.getInstance().getPhoneNumber(context);
                // A number already starting with +86 is used as is; any other value gets +86
                // prefixed, so "13800000000" becomes "tel:+8613800000000".
                headers.put("X-3GPP-Intended-Identity", !TextUtils.isEmpty(identity) && identity.startsWith("+86") ? "tel:" + identity : "tel:+86" + identity);
                headers.put("Authorization", "UA token=\"" + token + "\"");

                headers.put("Content-Length", "" + sb.toString().getBytes().length);
                Request.Builder builder = new Request.Builder();
                // An address that already has a scheme is used as given; otherwise plain http is
                // assumed before the template-info path is appended.
                if (!TextUtils.isEmpty(serviceAddres) && (serviceAddres.startsWith("http://") || serviceAddres.startsWith("https://"))) {
                    builder.url(serviceAddres + "/iap/gettemplateinfo");
                } else {
                    builder.url("http://" + serviceAddres + "/iap/gettemplateinfo");
                }

                LogF.d(TAG, "request oa url : " + serviceAddres);
                if (headers != null && !headers.isEmpty())
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        builder.header(entry.getKey(), entry.getValue());
                        // the token must not end up in the log
                        LogF.d(TAG, "header : " + entry.getKey() + "   "
                                + ("Authorization".equals(entry.getKey()) ? "***" : entry.getValue()));
                    }
                // No Content-Type entry is put into headers above, so the body is created with a
                // null media type.
                String contentType = headers.get("Content-Type");
                MediaType MEDIA_TYPE = (contentType == null) ? null : MediaType.parse(contentType);
                // If encoding throws, the builder is left without a POST body and the request is
                // still built and sent.
                try {
                    RequestBody requestBody = RequestBody.create(MEDIA_TYPE, sb.toString().getBytes("UTF-8"));
                    builder.post(requestBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Request request = builder.build();
                XCAPRequestUtils.okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogF.d(TAG, "XCAPRequest Failure ! Request : " + call.toString() + " Exception :" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int mStatusCode = response.code();
                        String contentInXcap = response.body().string();//注意这里仅能接收一次
                        // The body is parsed whatever the status code; only an empty body is
                        // skipped.
                        if (!TextUtils.isEmpty(contentInXcap)) {
                            parseBody(contentInXcap, context);
                        }

                        LogF.d(TAG, "XCAPRequest onResponse result:" + contentInXcap + " ||code:" + mStatusCode);
                    }
                });

            }

            @Override
            public void onFail(int errorCode) {
                LogF.d(TAG, "request oalist remove errorCode = " + errorCode);
            }
        });
    }

    /**
     * 分析数据
     *
     * @param data
     */
    private void parseBody(String data, Context context) {
        // Walks the root element's direct children in document order. A nonzero resultcode ends
        // processing, while an empty one is treated like "0". Each template child with a non-empty
        // templateid causes the whole response to be saved as templateid.xml and parsed. Because
        // of this order, a failing resultcode that comes after a template does not undo a save
        // already made.
        try {
            StringReader stringReader = new StringReader(data);
            InputSource is = new InputSource(stringReader);
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // external entities resolve to nothing
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document document = builder.parse(is);
            Element element = document.getDocumentElement();
            NodeList nl = element.getChildNodes();

            String templateId;
            for (int i = 0; i < nl.getLength(); ++i) {
                Node childNode = nl.item(i);
                String nodeName = childNode.getNodeName();
                if (nodeName.equals("resultcode")) {
                    String value = childNode.getTextContent();
                    if (!TextUtils.isEmpty(value) && !value.equals("0")) {
                        return;
                    }
                }

                if (nodeName.equals("template")) {
                    NodeList childList = childNode.getChildNodes();
                    // Reset for each template element, so an element without a templateid is
                    // skipped instead of reusing the previous id.
                    templateId = "";
                    for (int j = 0; j < childList.getLength(); ++j) {
                        Node node = childList.item(j);
                        if (node.getNodeName().equals("templateid")) {
                            // If several templateid children exist, the last one wins.
                            templateId = node.getTextContent();
                        }
                    }

                    if (!TextUtils.isEmpty(templateId)) {
                        try {
                            File fileDir = new File(TemplateConfig.templateDir);
                            if (!fileDir.exists()) {
                                fileDir.mkdirs();
                            }
                            // The id becomes a file name; an id such as "../x" resolves outside
                            // templateDir, fails the check below, and only that template is
                            // skipped.
                            File file = new File(TemplateConfig.templateDir, templateId + ".xml");
                            if (!isInsideDir(fileDir, file)) {
                                LogF.e(TAG, "parseBody invalid templateid: " + templateId);
                                continue;
                            }
                            FileOutputStream outputStream = new FileOutputStream(file);
                            // The full response text, not just this template element, is written,
                            // encoded with the platform default charset.
                            outputStream.write(data.getBytes());
                            outputStream.close();
                            LogF.e(TAG, "parseBody templatexml ok!");
                            // Parsing runs only after the file is written; any exception here is
                            // caught below and logged, and the loop moves on to the next child.
                            parseXmlSaveToSDCard(data, context);
                        } catch (Exception e) {
                            LogF.e(TAG, "parseBody exception: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }

                    }
                }
            }
        } catch (Exception e) {
            LogF.e(TAG, "parseBody method: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The added trailing
     * separator keeps a sibling such as "/data/tpl2/a.xml" from matching the base "/data/tpl". An
     * IOException from canonicalisation reaches the caller's catch and is logged.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private void parseXmlSaveToSDCard(String data, Context context) throws Exception {
        // Display size in pixels lets TemplateParser lay the template out for this screen; the
        // data is re-encoded as UTF-8 regardless of how it was saved.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int widthPixels = windowManager.getDefaultDisplay().getWidth();
        int heightPixels = windowManager.getDefaultDisplay().getHeight();

        TemplateParser.parse(new ByteArrayInputStream(data.getBytes("UTF-8")), widthPixels, heightPixels, context.getApplicationContext());
    }


    /**
     * Returns null when no row matches sendAddress, unlike getOA; only the first matching row is
     * read.
     */
    public static OAList getUpdateOA(Context context, String sendAddress) {
        OAList msg = null;
        String[] projection = new String[]{"timestamp", "version", "send_address"};
        Cursor cursor = context.getContentResolver().query(Conversations.OaTable.CONTENT_URI, projection, "address=?", new String[]{sendAddress}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                msg = new OAList();
                long timeStamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                String version = cursor.getString(cursor.getColumnIndex("version"));
                String sendAddr = cursor.getString(cursor.getColumnIndex("send_address"));
                msg.setTimestamp(timeStamp);
                msg.setVersion(version);
                msg.setSendAddress(sendAddr);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msg;
    }

    /**
     * Always returns an OAList; with no matching row its name and logo are left unset.
     */
    public static OAList getOA(Context context, String sendAddress) {
        String[] projection = new String[]{"name", "logo"};
        Cursor cursor = context.getContentResolver().query(Conversations.OaTable.CONTENT_URI, projection, "address=?", new String[]{sendAddress}, null);
        OAList msg = new OAList();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String logo = cursor.getString(cursor.getColumnIndex("logo"));
                msg.setName(name);
                msg.setLogo(logo);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msg;
    }

    /**
     * Falls back to sendAddress itself when no row matches; a matching row with a null name yields
     * null.
     */
    public static String getOAName(Context context, String sendAddress) {
        String name = sendAddress;
        String[] projection = new String[]{"name", "logo"};
        Cursor cursor = context.getContentResolver().query(Conversations.OaTable.CONTENT_URI, projection, "address=?", new String[]{sendAddress}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex("name"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Process-wide list of message ids, created lazily by getTemplateMsgId.
     */
    private static ArrayList mMsgId;

    /**
     * Returns true when msgId was seen before and records it on first sight, so a first call
     * returns false and a second call with the same id returns true.
     */
    public static boolean getTemplateMsgId(String msgId) {
        if (mMsgId == null) mMsgId = new ArrayList();
        boolean isContain = mMsgId.contains(msgId);
        if (!isContain) mMsgId.add(msgId);
        return isContain;
    }

    /**
     * Needs getTemplateMsgId to have run at least once so the list exists. Because that method
     * never stores duplicates, the returned check is false after this call.
     */
    public static boolean removeTemplateMsgId(String msgId) {
        if (mMsgId.contains(msgId)) mMsgId.remove(msgId);
        return mMsgId.contains(msgId);
    }

}
