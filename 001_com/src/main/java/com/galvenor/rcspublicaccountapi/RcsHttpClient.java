/*
 * Sends one XML request per call as an HTTP POST and turns the outcome into a callback carrying a
 * result code, a description and the raw response XML. post takes the identity and token from
 * ObleNixFactory.instance, so ObleNixFactory.init must have run first. The work is done inside the
 * function handed to RxAsyncHelper.runInThread, and subscribe() starts it. For a 200 reply, the
 * body is decompressed if it is gzip, then parsed, and its generalinfo element supplies the
 * result. Other statuses and exceptions map to fixed ResultCode values with localized messages and
 * an empty XML string.
 */
package com.galvenor.rcspublicaccountapi;

import android.util.Log;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;
import com.galvenor.rcspublicaccountapi.bean.GeneralInfo;
import com.galvenor.rcspublicaccountapi.bean.ResultCode;
import com.galvenor.rcspublicaccountapi.tools.GeneralinfoBuilder;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import rx.functions.Func1;

public class RcsHttpClient {
    /**
     * Created lazily by getInstance. The object keeps no state of its own.
     */
    private static RcsHttpClient instance;

    public static RcsHttpClient getInstance() {
        if (instance == null) {
            instance = new RcsHttpClient();
        }
        return instance;
    }

    RcsHttpClient() {
    }

    /**
     * msgname is used only in log tags; xml is the request body, sent as UTF-8 text/xml.
     */
    public void post(final String url, final String msgname, final String xml, final ObleNixImpl.RcsResponse callback) {
        Log.d("http post(" + msgname + "):url", url);
        Log.d("http post(" + msgname + "):request", xml);
        new RxAsyncHelper<>("").runInThread(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                // A new client is created for every call, so connections are not shared between
                // requests.
                HttpClient httpclient = new DefaultHttpClient(); // 创建HttpClient对象

                HttpPost httppost = new HttpPost(url);
                httppost.addHeader("Accept-Encoding", "gzip");
                httppost.addHeader("Content-Type", "text/xml");
                httppost.addHeader("version", "1.0.0");

                httppost.addHeader("X-3GPP-Intended-Identity", ObleNixFactory.instance.getIdentity());
                httppost.addHeader("Authorization", ObleNixFactory.instance.getToken());
                // Sets a 15000 ms connect timeout and a 30000 ms read timeout. A read timeout
                // arrives as SocketTimeoutException and is reported as _100002.
                HttpParams httpParams = new BasicHttpParams();
                //设置连接超时
                HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
                //设置请求超时
                HttpConnectionParams.setSoTimeout(httpParams, 30000);
                //请求对象内配置httpParams参数
                httppost.setParams(httpParams);

                try {
                    httppost.setEntity(new StringEntity(xml, "UTF-8"));
                } catch (java.nio.charset.UnsupportedCharsetException e1) {
                    e1.printStackTrace();
                }

                try {

                    HttpResponse response = httpclient.execute(httppost); // 执行请求得到响应。
                    int statuscode = response.getStatusLine().getStatusCode();
                    switch (statuscode) {

                        case 200:

                            // 得到返回的字符串（xml或wbxml）
                            HttpEntity entity = response.getEntity();
                            // Decompresses only when Content-Encoding mentions gzip. The length of
                            // -1 marks the decompressed size as unknown.
                            if (entity.getContentEncoding() != null && entity.getContentEncoding().getValue().toLowerCase().contains("gzip"))
                                entity = new InputStreamEntity(new GZIPInputStream(entity.getContent()), -1);
                            // This local xml shadows the request parameter of the same name, so
                            // from here on xml is the response body.
                            String xml = EntityUtils.toString(entity, "UTF-8");
                            // Newlines are removed before the text is logged, stored and parsed,
                            // so both the callback and ObleNixImpl.lastXml receive it as a single
                            // line.
                            xml = xml.replaceAll("\n", "");
                            // This field is static and shared: each 200 reply overwrites it, so
                            // with overlapping requests it holds whichever reply finished last.
                            ObleNixImpl.lastXml = xml;
                            Log.d("http post(" + msgname + "):response xml", xml + " ");
                            // 得到返回的xml对象
                            StringReader sr = new StringReader(xml);
                            InputSource is = new InputSource(sr);
                            // 不解析DTD和外部实体
                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                            try {
                                // Rejects any DOCTYPE in the reply. If the parser lacks this
                                // feature, the exception is ignored and parsing continues with
                                // only entity expansion turned off.
                                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                            } catch (ParserConfigurationException ignored) {
                            }
                            factory.setExpandEntityReferences(false);
                            Document document = factory.newDocumentBuilder().parse(is);
                            Element rootElement = document.getDocumentElement();
                            // Only the first generalinfo element found anywhere under the root is
                            // used.
                            Node generalinfoNode = rootElement.getElementsByTagName("generalinfo").item(0);
                            GeneralInfo gInfo = new GeneralinfoBuilder().builder(generalinfoNode);
                            callback.rcsResponse(gInfo.getResult(), gInfo.getDesc(), xml);
                            break;
                        case 400:
                        case 401:
                        case 403:
                        case 413:
                            // All four statuses give the same code, _103116, with the
                            // re_obtai_get_token string and empty XML.
                            callback.rcsResponse(ResultCode._103116, App.getAppContext().getString(R.string.re_obtai_get_token), "");
                            break;

                        default:
                            callback.rcsResponse(ResultCode._100000, App.getAppContext().getString(R.string.unknow_error), "");
                            break;
                    }

                } catch (Exception e) {
                    // Matching is by exact class, not instanceof, so subclasses of the listed
                    // exceptions and any XML parse error fall to _100000. For example,
                    // ConnectTimeoutException gives _100001.
                    if (e.getClass() == HttpHostConnectException.class) {
                        callback.rcsResponse(ResultCode._100003, App.getAppContext().getString(R.string.net_connect_error), "");
                    } else if (e.getClass() == SocketTimeoutException.class) {
                        callback.rcsResponse(ResultCode._100002, App.getAppContext().getString(R.string.operation_timeout), "");
                    } else if (e.getClass() == ClientProtocolException.class || e.getClass() == ConnectTimeoutException.class || e.getClass() == ConnectionPoolTimeoutException.class) {
                        callback.rcsResponse(ResultCode._100001, App.getAppContext().getString(R.string.system_busy), "");
                    } else {
                        callback.rcsResponse(ResultCode._100000, App.getAppContext().getString(R.string.unknow_error), "");
                    }

                }
                return null;
            }
        })
 .subscribe()
        ;

    }

    /**
     * Scans from the last character back to the first. An empty string returns true because the
     * loop never runs, and Character.isDigit also accepts non-ASCII digits.
     */
    private boolean isNumeric(String str) {
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i)))
                return false;
        }
        return true;
    }

}
