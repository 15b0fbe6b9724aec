/*
 * Talks to a public account service that speaks XML over HTTP. Each public method builds a UTF-8
 * XML request body that starts with a generalinfo block, then posts it. It parses the XML reply
 * with DOM into bean objects through the matching builder class and reports a code, a description
 * and a value through an OnHttpResponse callback. URLs and the user id are read from the
 * ObleNixFactory singleton on every call. A reply travels from the HTTP layer as a ResultBean
 * inside an Android Message to a Handler made by the calling method, so parsing and the callback
 * run on the Looper thread that started the request. The static lastXml holds the latest 200
 * response body read by the RcsResponse-based post, and every instance shares it.
 */
package com.galvenor.rcspublicaccountapi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.App;
import com.galvenor.rcspublicaccountapi.bean.MenuList;
import com.galvenor.rcspublicaccountapi.bean.MsgContent;
import com.galvenor.rcspublicaccountapi.bean.PublicDetail;
import com.galvenor.rcspublicaccountapi.bean.PublicList;
import com.galvenor.rcspublicaccountapi.bean.PublicService;
import com.galvenor.rcspublicaccountapi.bean.ResultCode;
import com.galvenor.rcspublicaccountapi.tools.MenuListBuilder;
import com.galvenor.rcspublicaccountapi.tools.MsgContentBuilder;
import com.galvenor.rcspublicaccountapi.tools.PublicDetailBuilder;
import com.galvenor.rcspublicaccountapi.tools.PublicListBuilder;
import com.galvenor.rcspublicaccountapi.tools.PublicServiceBuilder;
import com.ixvono.common.utils.LogF;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import rx.functions.Func1;

/**
 * Every request method follows the same order: build the body, call the Handler-based post, then
 * in handleMessage parse the reply only when the code equals ResultCode._000000. Whatever was
 * built is passed on, or a fallback value if the parser throws.
 */
public class ObleNixImpl implements ObleNix{
    /**
     * Log tag passed to LogF in the request methods.
     */
    public static String TAG = "ObleNixImpl";
    /**
     * Static and mutable, so every instance and worker thread writes the same slot. Each 200
     * response handled in the RcsResponse-based post overwrites it, and it stays "" until the
     * first one.
     */
    public static String lastXml = "";

    /**
     * Sends an addsubscribe request for one account and returns through the callback the pa_uuid
     * text found in the reply, or "" when nothing is parsed.
     */
    @Override
    public void addSubscribe(String pa_uuid, String updateTime, final OnHttpResponse<String> callback) {
        // The URL is fetched from the factory at call time, so a URL changed there applies to the
        // next request.
        String url = ObleNixFactory.getInstance().getUrl_addsubscribe();
        LogF.d(TAG,"添加关注的更新时间 = " +updateTime);
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        // Uses the generalinfo form without a timestamp element.
        sb.append(getGeneralinfo("addsubscribe"));
        sb.append("<pa_uuid>").append(pa_uuid).append("</pa_uuid>");
        sb.append("<updatetime>").append(updateTime).append("</updatetime>");
        sb.append("</body>");
        // A Handler built with only a callback binds to the Looper of the current thread. This
        // method must be called from a thread that has a Looper, and the callback later runs on
        // that thread.
        post(url, "addsubscribe", sb.toString(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Both post overloads shown put a ResultBean into message.obj, so the cast relies
                // on that.
                ResultBean obj = (ResultBean)message.obj;
                String pa_uuid = "";
                try {
                    // A non-success code or an empty body skips parsing. The server's own code and
                    // desc are then passed on with pa_uuid still "".
                    if(obj.code == ResultCode._000000 && !obj.xml.isEmpty()) {
                        StringReader sr = new StringReader(obj.xml);
                        InputSource is = new InputSource(sr);
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(is);
                        Element root = document.getDocumentElement();
                        // getElementsByTagName searches every descendant of the root, and the loop
                        // keeps overwriting. With two pa_uuid elements holding A and B, the
                        // callback gets B.
                        NodeList bodys = root.getElementsByTagName("pa_uuid");
                        for(int i =0; i<bodys.getLength(); i++) {
                            Node item = bodys.item(i);
                            pa_uuid = item.getTextContent();
                        }
                    }
                    callback.onHttpResponse(obj.code, obj.desc, pa_uuid);
                } catch (SAXException e) {
                    // A malformed reply is reported as ResultCode._200009 with a null value
                    // instead of the server's code.
                    callback.onHttpResponse(ResultCode._200009, App.getAppContext().getString(com.cmic.module_base.R.string.news_parse_fail), null);
                    e.printStackTrace();
                }catch (Exception e) {
                    callback.onHttpResponse(ResultCode._200000, App.getAppContext().getString(com.cmic.module_base.R.string.unknow_error), null);
                    e.printStackTrace();
                }
                // Returning true tells the Handler that the message was consumed, so no further
                // handling takes place.
                return true;
            }
        }));
    }

    @Override
    public void cancelSubscribe(String pa_uuid, String updateTime, final OnHttpResponse<String> callback) {
        String url = ObleNixFactory.getInstance().getUrl_cancelsubscribe();
        LogF.d(TAG,"取消关注的更新时间 = " +updateTime);
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("cancelsubscribe"));
        sb.append("<pa_uuid>").append(pa_uuid).append("</pa_uuid>");
        sb.append("<updatetime>").append(updateTime).append("</updatetime>");
        sb.append("</body>");
        post(url, "cancelsubscribe", sb.toString(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ResultBean obj = (ResultBean)message.obj;
                String pa_uuid = "";
                try {
                    // Parsing is again gated on the success code and a non-empty body, so a failed
                    // cancel passes the server code with "".
                    if(obj.code == ResultCode._000000 && !obj.xml.isEmpty()) {
                        StringReader sr = new StringReader(obj.xml);
                        InputSource is = new InputSource(sr);
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(is);
                        Element root = document.getDocumentElement();
                        // As in addSubscribe, the last pa_uuid element in document order wins.
                        NodeList bodys = root.getElementsByTagName("pa_uuid");
                        for(int i =0; i<bodys.getLength(); i++) {
                            Node item = bodys.item(i);
                            pa_uuid = item.getTextContent();
                        }
                    }
                    callback.onHttpResponse(obj.code, obj.desc, pa_uuid);
                } catch (SAXException e) {
                    callback.onHttpResponse(ResultCode._200009, App.getAppContext().getString(com.cmic.module_base.R.string.news_parse_fail), null);
                    e.printStackTrace();
                }catch (Exception e) {
                    callback.onHttpResponse(ResultCode._200000, App.getAppContext().getString(com.cmic.module_base.R.string.unknow_error), null);
                    e.printStackTrace();
                }
                return true;
            }
        }));
    }

    @Override
    public void getPublicList(String keyword, int order, int pagesize, int pagenum, final OnHttpResponse<List<PublicList>> callback) {
        String url = ObleNixFactory.getInstance().getUrl_getpubliclist();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("getpubliclist"));
        // Only the free-text keyword goes through escapeXml, so characters such as < or & in a
        // search cannot break the request XML.
        sb.append("<keyword>").append(escapeXml(keyword)).append("</keyword>");
        sb.append("<order>").append(order).append("</order>");
        sb.append("<pagesize>").append(pagesize).append("</pagesize>");
        sb.append("<pagenum>").append(pagenum).append("</pagenum>");
        sb.append("</body>");
        post(url, "getpubliclist", sb.toString(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ResultBean obj = (ResultBean)message.obj;
                // The list is created before the try block. Success, non-success and both failure
                // paths therefore all hand the same non-null list to the callback.
                List<PublicList> resultObj = new ArrayList<>();
                try {
                    if(obj.code == ResultCode._000000 && !obj.xml.isEmpty()) {
                        StringReader sr = new StringReader(obj.xml);
                        InputSource is = new InputSource(sr);
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(is);
                        Element root = document.getDocumentElement();
                        // Each publicaccounts element anywhere under the root becomes one
                        // PublicList, kept in document order, with a fresh builder for each
                        // element.
                        NodeList bodys = root.getElementsByTagName("publicaccounts");
                        for(int i =0; i<bodys.getLength(); i++) {
                            Node item = bodys.item(i);
                            PublicListBuilder builder = new PublicListBuilder();
                            PublicList list = builder.builder(item);
                            resultObj.add(list);
                        }
                    }
                    callback.onHttpResponse(obj.code, obj.desc, resultObj);
                } catch (SAXException e) {
                    // On a parse failure the list sent may be empty, or may hold the entries added
                    // before the exception.
                    callback.onHttpResponse(ResultCode._200009, App.getAppContext().getString(com.cmic.module_base.R.string.news_parse_fail), resultObj);
                    e.printStackTrace();
                }catch (Exception e) {
                    callback.onHttpResponse(ResultCode._200000, App.getAppContext().getString(com.cmic.module_base.R.string.unknow_error), resultObj);
                    e.printStackTrace();
                }
                return true;
            }
        }));
    }

    @Override
    public void getPublicRecommend(int type, int pagesize, int pagenum, final OnHttpResponse<List<PublicList>> callback) {
        String url = ObleNixFactory.getInstance().getUrl_getpubliclist();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("getpublicrecommend"));
        sb.append("<type>").append(type).append("</type>");
        sb.append("<pagesize>").append(pagesize).append("</pagesize>");
        sb.append("<pagenum>").append(pagenum).append("</pagenum>");
        sb.append("</body>");
        post(url, "getpublicrecommend", sb.toString(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ResultBean obj = (ResultBean)message.obj;
                List<PublicList> resultObj = new ArrayList<>();
                try {
                    // Only the code is checked here. An empty body therefore reaches the parser,
                    // and its SAXException is reported as ResultCode._200009 with an empty list.
                    if(obj.code == ResultCode._000000) {
                        StringReader sr = new StringReader(obj.xml);
                        InputSource is = new InputSource(sr);
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(is);
                        Element root = document.getDocumentElement();
                        // Replies are read the same way as in getPublicList, one PublicList for
                        // each publicaccounts element.
                        NodeList bodys = root.getElementsByTagName("publicaccounts");
                        for(int i =0; i<bodys.getLength(); i++) {
                            Node item = bodys.item(i);
                            PublicListBuilder builder = new PublicListBuilder();
                            PublicList list = builder.builder(item);
                            resultObj.add(list);
                        }
                    }
                    callback.onHttpResponse(obj.code, obj.desc, resultObj);
                } catch (SAXException e) {
                    callback.onHttpResponse(ResultCode._200009, App.getAppContext().getString(com.cmic.module_base.R.string.news_parse_fail), resultObj);
                    e.printStackTrace();
                }catch (Exception e) {
                    callback.onHttpResponse(ResultCode._200000, App.getAppContext().getString(com.cmic.module_base.R.string.unknow_error), resultObj);
                    e.printStackTrace();
                }
                return true;
            }
        }));
    }

    @Override
    public void getPublicDetail(String pa_uuid, String updatetime, final OnHttpResponse<PublicDetail> callback) {
        String url = ObleNixFactory.getInstance().getUrl_getpublicdetail();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("getpublicdetail"));
        sb.append("<pa_uuid>").append(pa_uuid).append("</pa_uuid>");
        sb.append("<updatetime>").append(updatetime).append("</updatetime>");
        sb.append("</body>");

        // The body is kept in a local so that the same string is logged and posted.
        String str = sb.toString();
        LogF.d(TAG, "getPublicDetail: sb  :  "+str);
        post(url, "getpublicdetail", str, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ResultBean obj = (ResultBean)message.obj;
                // resultObj stays null unless a successful reply is parsed. A non-success code
                // therefore delivers null.
                PublicDetail resultObj = null;
                try {
                    LogF.d(TAG, "getPublicDetail result : code :" + obj.code +"  , dec : " + obj.desc +"   ,xml"+obj.xml);

                    if(obj.code == ResultCode._000000 && !obj.xml.isEmpty()) {
                        StringReader sr = new StringReader(obj.xml);
                        InputSource is = new InputSource(sr);
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(is);
                        Element root = document.getDocumentElement();
                        // Only the first publicaccount element is used. If there is none,
                        // NodeList.item(0) returns null and the builder receives null.
                        NodeList publicaccounts = root.getElementsByTagName("publicaccount");
                        Node item = publicaccounts.item(0);
                        PublicDetailBuilder builder = new PublicDetailBuilder();
                        resultObj = builder.builder(item);
                    }
                    callback.onHttpResponse(obj.code, obj.desc, resultObj);
                } catch (SAXException e) {
                    callback.onHttpResponse(ResultCode._200009, App.getAppContext().getString(com.cmic.module_base.R.string.news_parse_fail), resultObj);
                    e.printStackTrace();
                }catch (Exception e) {
                    callback.onHttpResponse(ResultCode._200000, App.getAppContext().getString(com.cmic.module_base.R.string.unknow_error), resultObj);
                    // Unlike the other methods, this one sends the unexpected exception to LogF.e
                    // instead of printing the stack trace.
                    LogF.e(TAG,"getPublicDetail error : ",e);
                }
                return true;
            }
        }));
    }

    @Override
    public void queryUserSub(int order, int pagesize, int pagenum, String timestamp, final OnHttpResponse<List<PublicList>> callback) {
        String url = ObleNixFactory.getInstance().getUrl_queryusersub();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        // This is the only request shown that carries a timestamp inside generalinfo.
        sb.append(getGeneralinfo("queryusersub", timestamp));
        sb.append("<order>").append(order).append("</order>");
        sb.append("<pagesize>").append(pagesize).append("</pagesize>");
        sb.append("<pagenum>").append(pagenum).append("</pagenum>");
        sb.append("</body>");
        LogF.d(TAG,"请求数据 = " + sb.toString());
        post(url, "queryusersub", sb.toString(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ResultBean obj = (ResultBean)message.obj;
                List<PublicList> resultObj = new ArrayList<>();
                LogF.d(TAG, "handleMessage: resultbean : "+obj.toString());
                try {
                    if(obj.code == ResultCode._000000 && !obj.xml.isEmpty()) {
                        LogF.d(TAG, "bean.xml = "+obj.xml);
                        StringReader sr = new StringReader(obj.xml);
                        InputSource is = new InputSource(sr);
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(is);
                        Element root = document.getDocumentElement();

                        /**
                         * 获取回调报文中的时间戳，并设置到每个公众号上
                         */
                        // generalinfo 节点
                        Node generalinfoNode = root.getFirstChild();
                        // generalinfo 下面的子节点
                        NodeList childNodes = generalinfoNode.getChildNodes();

                        // "0" is the default when no timestamp child is found.
                        String timestamp = "0";
                        for (int i = 0; i < childNodes.getLength(); i++) {
                            Node item = childNodes.item(i);
                            String nodeName = item.getNodeName();
                            // The first child named timestamp ends the search, so later duplicates
                            // are ignored.
                            if(nodeName.equals("timestamp")){
                                timestamp = item.getTextContent();
                                // 防止空值
                                if(timestamp == null || timestamp.equals("")){
                                    timestamp = "0";
                                }
                                break;
                            }

                        }
                        NodeList bodys = root.getElementsByTagName("publicaccounts");
                        for(int i =0; i<bodys.getLength(); i++) {
                            Node item = bodys.item(i);
                            PublicListBuilder builder = new PublicListBuilder();
                            PublicList list = builder.builder(item);

                            // Every account in this reply gets the same reply-level timestamp.
                            list.setTimestamp(timestamp);
                            resultObj.add(list);
                        }
                    }
                    callback.onHttpResponse(obj.code, obj.desc, resultObj);
                } catch (SAXException e) {
                    callback.onHttpResponse(ResultCode._200009, App.getAppContext().getString(com.cmic.module_base.R.string.news_parse_fail), resultObj);
                    LogF.e(TAG,"",e);
                }catch (Exception e) {
                    callback.onHttpResponse(ResultCode._200000, App.getAppContext().getString(com.cmic.module_base.R.string.unknow_error), resultObj);
                    LogF.e(TAG,"",e);
                }
                return true;
            }
        }));
    }

    @Override
    public void getPublicMenu(String pa_uuid, String menutimestamp, final OnHttpResponse<MenuList> callback) {
        String url = ObleNixFactory.getInstance().getUrl_getpublicmenu();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("getpublicmenu"));
        sb.append("<pa_uuid>").append(pa_uuid).append("</pa_uuid>");
        sb.append("<menutimestamp>").append(menutimestamp).append("</menutimestamp>");
        sb.append("</body>");
        post(url, "getpublicmenu", sb.toString(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ResultBean obj = (ResultBean)message.obj;
                // Starts as an empty MenuList, so non-success and failure paths still deliver an
                // object, not null.
                MenuList resultObj = new MenuList();
                try {
                    if(obj.code == ResultCode._000000 && !obj.xml.isEmpty()) {
                        StringReader sr = new StringReader(obj.xml);
                        InputSource is = new InputSource(sr);
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(is);
                        Element root = document.getDocumentElement();
                        NodeList bodys = root.getElementsByTagName("menulist");
                        for(int i =0; i<bodys.getLength(); i++) {
                            Node item = bodys.item(i);
                            // Every child node of every menulist element is passed to
                            // MenuListBuilder, including any text or whitespace nodes. Results are
                            // appended to getMenuList() in document order.
                            NodeList childNodes = item.getChildNodes();
                            for(int j = 0 ;j<childNodes.getLength(); j++) {
                                MenuListBuilder builder = new MenuListBuilder();
                                resultObj.getMenuList().add(builder.builder(childNodes.item(j)));
                            }
                        }
                        // If several menutimestamp elements exist, the loop keeps the last one. If
                        // there are none, the MenuList timestamp is never set.
                        NodeList times = root.getElementsByTagName("menutimestamp");
                        for(int i =0; i<times.getLength(); i++) {
                            Node item = times.item(i);
                            String text = item.getTextContent();
                            resultObj.setMenuTimestamp(text);
                        }
                    }
                    callback.onHttpResponse(obj.code, obj.desc, resultObj);
                } catch (SAXException e) {
                    callback.onHttpResponse(ResultCode._200009, App.getAppContext().getString(com.cmic.module_base.R.string.news_parse_fail), resultObj);
                    e.printStackTrace();
                }catch (Exception e) {
                    callback.onHttpResponse(ResultCode._200000, App.getAppContext().getString(com.cmic.module_base.R.string.unknow_error), resultObj);
                    e.printStackTrace();
                }
                return true;
            }
        }));
    }

    @Override
    public void getPreMessage(String pa_uuid, String timestamp, int order, int pagesize, int pagenum, final OnHttpResponse<List<MsgContent>> callback) {
        String url = ObleNixFactory.getInstance().getUrl_getpremessage();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("getpremessage"));
        sb.append("<pa_uuid>").append(pa_uuid).append("</pa_uuid>");
        sb.append("<timestamp>").append(timestamp).append("</timestamp>");
        sb.append("<order>").append(order).append("</order>");
        sb.append("<pagesize>").append(pagesize).append("</pagesize>");
        sb.append("<pagenum>").append(pagenum).append("</pagenum>");
        sb.append("</body>");
        post(url, "getpremessage", sb.toString(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ResultBean obj = (ResultBean)message.obj;
                List<MsgContent> resultObj = new ArrayList<>();
                try {
                    if(obj.code == ResultCode._000000 && !obj.xml.isEmpty()) {
                        StringReader sr = new StringReader(obj.xml);
                        InputSource is = new InputSource(sr);
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(is);
                        Element root = document.getDocumentElement();
                        // Each msg_content element anywhere in the reply becomes one MsgContent,
                        // in document order.
                        NodeList bodys = root.getElementsByTagName("msg_content");
                        for(int i =0; i<bodys.getLength(); i++) {
                            MsgContentBuilder builder = new MsgContentBuilder();
                            MsgContent msgContent = builder.builder(bodys.item(i));
                            resultObj.add(msgContent);
                        }
                    }
                    callback.onHttpResponse(obj.code, obj.desc, resultObj);
                } catch (SAXException e) {
                    callback.onHttpResponse(ResultCode._200009, App.getAppContext().getString(com.cmic.module_base.R.string.news_parse_fail), resultObj);
                    e.printStackTrace();
                }catch (Exception e) {
                    callback.onHttpResponse(ResultCode._200000,App.getAppContext().getString(com.cmic.module_base.R.string.unknow_error), resultObj);
                    e.printStackTrace();
                }
                return true;
            }
        }));
    }

    @Override
    public void complainPublic(String pa_uuid, int type, String reason, String data, String description, final OnHttpResponse<PublicList> callback) {
        String url = ObleNixFactory.getInstance().getUrl_complainpublic();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("complainpublic"));
        sb.append("<pa_uuid>").append(pa_uuid).append("</pa_uuid>");
        sb.append("<type>").append(type).append("</type>");
        // Element order in the body is pa_uuid, type, data, reason, description, which differs
        // from the parameter order.
        sb.append("<data>").append(escapeXml(data)).append("</data>");
        sb.append("<reason>").append(escapeXml(reason)).append("</reason>");
        sb.append("<description>").append(escapeXml(description)).append("</description>");
        sb.append("</body>");
        post(url, "complainpublic", sb.toString(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ResultBean obj = (ResultBean)message.obj;
                // An empty PublicList is delivered when the code is not success or the body is
                // empty.
                PublicList resultObj = new PublicList();
                try {
                    if(obj.code == ResultCode._000000 && !obj.xml.isEmpty()) {
                        StringReader sr = new StringReader(obj.xml);
                        InputSource is = new InputSource(sr);
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(is);
                        Element root = document.getDocumentElement();
                        root.getElementsByTagName("body");
                        PublicListBuilder builder = new PublicListBuilder();
                        // The builder is given the whole root element, not a child node.
                        resultObj = builder.builder(root);
                    }
                    callback.onHttpResponse(obj.code, obj.desc, resultObj);
                } catch (SAXException e) {
                    // Both failure paths pass null, while a non-success reply passes the empty
                    // PublicList made above.
                    callback.onHttpResponse(ResultCode._200009, App.getAppContext().getString(com.cmic.module_base.R.string.news_parse_fail), null);
                    e.printStackTrace();
                }catch (Exception e) {
                    callback.onHttpResponse(ResultCode._200000,App.getAppContext().getString(com.cmic.module_base.R.string.unknow_error), null);
                    e.printStackTrace();
                }
                return true;
            }
        }));
    }

    @Override
    public void setAcceptStatus(String pa_uuid, int acceptStatus, final OnHttpResponse<String> callback) {
        String url = ObleNixFactory.getInstance().getUrl_setacceptstatus();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("setacceptstatus"));
        sb.append("<pa_uuid>").append(pa_uuid).append("</pa_uuid>");
        sb.append("<acceptStatus>").append(acceptStatus).append("</acceptStatus>");
        sb.append("</body>");
        post(url, "setacceptstatus", sb.toString(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ResultBean obj = (ResultBean)message.obj;
                String pa_uuid = "";
                try {
                    if(obj.code == ResultCode._000000 && !obj.xml.isEmpty()) {
                        StringReader sr = new StringReader(obj.xml);
                        InputSource is = new InputSource(sr);
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(is);
                        Element root = document.getDocumentElement();
                        // With several pa_uuid elements, the last one in document order is
                        // returned. With none, the value stays "".
                        NodeList pa_uuids = root.getElementsByTagName("pa_uuid");
                        for(int i =0; i<pa_uuids.getLength(); i++) {
                            Node item = pa_uuids.item(i);
                            pa_uuid = item.getTextContent();
                        }
                    }
                    callback.onHttpResponse(obj.code, obj.desc, pa_uuid);
                } catch (SAXException e) {
                    callback.onHttpResponse(ResultCode._200009, App.getAppContext().getString(com.cmic.module_base.R.string.news_parse_fail), null);
                    e.printStackTrace();
                }catch (Exception e) {
                    callback.onHttpResponse(ResultCode._200000,App.getAppContext().getString(com.cmic.module_base.R.string.unknow_error), null);
                    e.printStackTrace();
                }
                return true;
            }
        }));
    }

    @Override
    public void getPublicServices(String updatetime, final OnHttpResponse<PublicService> callback) {
        String url = ObleNixFactory.getInstance().getUrl_complainpublic();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("getpublicservicevis"));
        sb.append("<updatetime >").append(updatetime).append("</updatetime >");
        sb.append("</body>");
        post(url, "getpublicservicevis", sb.toString(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ResultBean obj = (ResultBean)message.obj;
                // An empty PublicService is the result for a non-success reply. Both failure paths
                // below pass null.
                PublicService resultObj = new PublicService();
                try {
                    if(obj.code == ResultCode._000000 && !obj.xml.isEmpty()) {
                        StringReader sr = new StringReader(obj.xml);
                        InputSource is = new InputSource(sr);
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(is);
                        Element root = document.getDocumentElement();
                        NodeList bodys = root.getElementsByTagName("publicservicevis");
                        PublicServiceBuilder builder = new PublicServiceBuilder();
                        // Only the first publicservicevis element is built. If there is none,
                        // item(0) is null and the builder gets null.
                        resultObj = builder.builder(bodys.item(0));
                    }
                    callback.onHttpResponse(obj.code, obj.desc, resultObj);
                } catch (SAXException e) {
                    callback.onHttpResponse(ResultCode._200009, App.getAppContext().getString(com.cmic.module_base.R.string.news_parse_fail), null);
                    e.printStackTrace();
                }catch (Exception e) {
                    callback.onHttpResponse(ResultCode._200000,App.getAppContext().getString(com.cmic.module_base.R.string.unknow_error), null);
                    e.printStackTrace();
                }
                return true;
            }
        }));
    }

    // 转义请求报文中用户输入的 XML 特殊字符
    private static String escapeXml(String text) {
        // A null input returns null. StringBuilder.append then writes the four letters null into
        // the request.
        if (text == null) {
            return null;
        }
        // & is replaced first so the entities added by later replacements are not escaped again.
        // For example, a<b&c becomes a&lt;b&amp;c, not a&amp;lt;b.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Walks the string from its last character toward index 0 and returns false at the first
     * character that Character.isDigit rejects. For 12a, the a is checked first and the result is
     * false. An empty string has nothing to reject and returns true.
     */
    private boolean isNumeric(String str){
        int i = str.length();
        do {
            if (--i >= 0) {
                if (!Character.isDigit(str.charAt(i)))
                    return false;
            } else {
                return true;
            }
        } while (true);
    }

    /**
     * Wraps a Handler around the RcsHttpClient call. Whatever thread runs rcsResponse, the result
     * is copied into a ResultBean and queued to the handler's Looper.
     */
    private void post(String url, final String msgname, final String xml, final Handler handler) {
        RcsHttpClient.getInstance().post(url, msgname, xml, new RcsResponse() {
            @Override
            public void rcsResponse(int code, String desc, String xml) {
                // obtainMessage takes a Message from the shared pool with this handler already set
                // as its target.
                Message message = handler.obtainMessage();
                ResultBean result = new ResultBean();
                result.code = code;
                result.desc = desc;
                result.xml = xml;
                message.obj = result;
                // Queuing the message, instead of calling the handler directly, is what moves the
                // work onto the handler's thread.
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Builds generalinfo in the order msgname, version, timestamp, userid. The version string
     * matches the version header set in the RcsResponse-based post.
     */
    private String getGeneralinfo(String msgname, String timestamp) {
        String info = "<generalinfo>";
        info += "<msgname>" + msgname + "</msgname>";
        info += "<version>1.0.0</version>";
        info += "<timestamp>" + timestamp + "</timestamp>";
        // The user id is read from the factory each time, so a change there shows up in the next
        // request.
        info += "<userid>" + ObleNixFactory.getInstance().getUserId() + "</userid>";
        info += "</generalinfo>";
        return info;
    }

    /**
     * Same as the overload above without the timestamp element. Most requests use this form.
     */
    private String getGeneralinfo(String msgname) {
        String info = "<generalinfo>";
        info += "<msgname>" + msgname + "</msgname>";
        info += "<version>1.0.0</version>";
        info += "<userid>" + ObleNixFactory.getInstance().getUserId() + "</userid>";
        info += "</generalinfo>";
        return info;
    }


    /**
     * Performs the HTTP exchange itself and maps the outcome to a code, description and body for
     * the RcsResponse callback.
     */
    private void post(final String url, final String msgname, final String xml, final RcsResponse callback) {
        Log.d("http post(" + msgname + "):url", url);
        Log.d("http post(" + msgname + "):request", xml);
        RxAsyncHelper<String> rxAsyncHelper = new RxAsyncHelper<>("");
        // The request work is passed as a Func1 to RxAsyncHelper.runInThread and started by the
        // subscribe() call chained after it. The "" given to the helper is the value handed to
        // call.
        rxAsyncHelper.runInThread(new Func1<String, String>() {
            @Override
            public String call(String value) {
                // A new DefaultHttpClient is created for every request, so no connections are kept
                // between calls.
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(url);
                // The message name, version and user id are sent as headers as well as inside the
                // body's generalinfo. realm comes only from the factory.
                httppost.addHeader("msgname", msgname);
                httppost.addHeader("Accept-Encoding", "gzip");
                httppost.addHeader("Content-Type", "text/xml");
                httppost.addHeader("version", "1.0.0");
                httppost.addHeader("userid", ObleNixFactory.getInstance().getUserId());
                httppost.addHeader("realm", ObleNixFactory.getInstance().getRealm());
                HttpParams httpParameters = new BasicHttpParams();
                // Connecting may take up to 5000 ms and each read up to 10000 ms. Running out of
                // either time ends up in the catch block below.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                HttpConnectionParams.setSoTimeout(httpParameters, 10000);
                httppost.setParams(httpParameters);
                StringEntity postEntity = null;
                try {
                    // The XML is encoded as UTF-8 to match the declaration written at the start of
                    // every request body.
                    postEntity = new StringEntity(xml, "UTF-8");
                } catch (java.nio.charset.UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
                httppost.setEntity(postEntity);
                try {
                    HttpResponse response = httpclient.execute(httppost);
                    int httpcode = response.getStatusLine().getStatusCode();
                    // Only status 200 is read further. Any other status gives ResultCode._100000
                    // with an empty body.
                    switch (httpcode) {
                        case 200:
                            String resultdesc = "";
                            // The body is decoded as UTF-8, and every line feed is removed by a
                            // regex replace, so a<LF>b becomes ab. Carriage returns are kept.
                            String resultXml = EntityUtils.toString(response.getEntity(), "UTF-8").replaceAll("\n", "");
                            // Updated before the result headers are checked, so lastXml holds the
                            // body even when the result header is missing or not numeric.
                            lastXml = resultXml;
                            Log.d("http post(" + msgname + "):response xml", resultXml + " ");
                            // resultdesc defaults to "" when the header is absent. When the header
                            // appears more than once, the last one is used. It is URL-decoded as
                            // UTF-8, so a+b%21 becomes a b!.
                            if (response.containsHeader("resultdesc")) {
                                try {
                                    resultdesc = response.getLastHeader("resultdesc").getValue();
                                    resultdesc = URLDecoder.decode(resultdesc, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            // A numeric result header becomes the callback code. A non-numeric one
                            // gives ResultCode._100000 with a system_return_not_right text, and a
                            // missing one gives ResultCode._100000 with system_not_return. The
                            // body is passed along in all three cases.
                            if (response.containsHeader("result")) {
                                String s_result = response.getLastHeader("result").getValue();
                                if (isNumeric(s_result)) {
                                    int result = Integer.valueOf(s_result);
                                    Log.d("http post(" + msgname + "):response result", result + " ");
                                    Log.d("http post(" + msgname + "):response resultdesc", resultdesc + " ");
                                    callback.rcsResponse(result, resultdesc, resultXml);
                                } else {
                                    callback.rcsResponse(ResultCode._100000, App.getAppContext().getString(com.cmic.module_base.R.string.system_return_not_right), resultXml);
                                }
                            } else {
                                callback.rcsResponse(ResultCode._100000, App.getAppContext().getString(com.cmic.module_base.R.string.system_not_return), resultXml);
                            }
                            break;
                        default:
                            callback.rcsResponse(ResultCode._100000, App.getAppContext().getString(com.cmic.module_base.R.string.unknow_error), "");
                            break;
                    }
                } catch (Exception e) {
                    // Exceptions are matched by exact class through getClass(), so a subclass of
                    // any of these types takes none of the branches. The checked classes differ,
                    // so at most one callback fires.
                    if (e.getClass() == HttpHostConnectException.class) {
                        callback.rcsResponse(ResultCode._100003, App.getAppContext().getString(com.cmic.module_base.R.string.net_connect_error), "");
                    }
                    if (e.getClass() == SocketTimeoutException.class) {
                        callback.rcsResponse(ResultCode._100002, App.getAppContext().getString(com.cmic.module_base.R.string.operation_timeout), "");
                    }
                    // Protocol errors, connect timeouts and pool timeouts all share
                    // ResultCode._100001 with the system_busy text.
                    if (e.getClass() == ClientProtocolException.class ||
                            e.getClass() == ConnectTimeoutException.class ||
                            e.getClass() == ConnectionPoolTimeoutException.class) {
                        callback.rcsResponse(ResultCode._100001, App.getAppContext().getString(com.cmic.module_base.R.string.system_busy), "");
                    }
                }
                // The return value is not used by any code shown.
                return null;
            }
        }).subscribe();
    }

    /**
     * Carries one reply from the HTTP callback to handleMessage through Message.obj. It is an
     * inner class, so each instance holds a reference to its ObleNixImpl.
     */
    class ResultBean{
        public int code;
        public String desc;
        public String xml;

        @Override
        public String toString() {
            // Used by queryUserSub to log the full reply, including the raw XML.
            return "ResultBean{" +
                    "code=" + code +
                    ", desc='" + desc + '\'' +
                    ", xml='" + xml + '\'' +
                    '}';
        }
    }

    /**
     * Three-part result contract: code, description and raw XML body. The Handler-based post
     * passes an instance of it to RcsHttpClient.
     */
    interface RcsResponse{
        void rcsResponse(int code, String desc, String xml);
    }
}
