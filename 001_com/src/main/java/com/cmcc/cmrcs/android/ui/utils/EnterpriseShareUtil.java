/*
 * Builds share-message payloads as XML strings for a messaging card. Four methods assemble a
 * commontemplate document of type ActiveMessage, differing mainly in the MeetYouType code, the
 * timestamp, and which inputs fill Title, ThumbLink and Summary. The six-argument
 * createEnterpriseShareXML builds a different resource-lists/msg_content/card layout, and the
 * five-argument overload feeds it type 0. Documents built with DOM are serialized through
 * doc2String, while createDateActivityXML writes the commontemplate shape by string concatenation
 * from a JSON body and escapes each variable value itself. Two helpers cut a file name from a path
 * or URL, and getFileNameFromUrl also supplies the card's thumbName; nothing is kept between
 * calls.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.module_base.R;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 动态分享工具类
 */

public class EnterpriseShareUtil {
    /**
     * Builds an ActiveMessage card with MeetYouType 11 stamped with the current time. The title,
     * url and content arguments go into Title, ThumbLink and Summary. Unlike the other
     * commontemplate builders, it also inserts a url element carrying imgeUrl between Title and
     * ThumbLink.
     */
    public static String createMiYouCommonMsgXML(Context context, String title, String content, String imgeUrl,String url){
        //创建Document
        Document document=null;
        try {
            //实例化一个documentBuilderFactory
            DocumentBuilderFactory documentBuilderFactory
                    =DocumentBuilderFactory.newInstance();
            //实例化一个documentBuilder
            DocumentBuilder documentBuilder=documentBuilderFactory.newDocumentBuilder();
            // If newDocumentBuilder throws ParserConfigurationException, document stays null and
            // every element step below is skipped, but the null document is still passed to
            // doc2String at the end.
            document=documentBuilder.newDocument();

            //新建一个根元素
            document.setXmlVersion("1.0");
            // Elements are created without a namespace, so the three xmlns declarations below are
            // plain attributes that the serializer writes out on the root exactly as given.
            Element root=document.createElement("commontemplate");
            //给根元素添加属性
            root.setAttribute("xmlns","urn:ietf:params:xml:ns:templateInfo");
            root.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
            root.setAttribute("xmlns:cp","urn:ietf:params:xml:ns:capacity");
            //将根元素加入document接口
            document.appendChild(root);

            //新建根元素的子元素extensionType
            Element extensionType=document.createElement("extensionType");
            //给节点添加文本内容
            extensionType.setTextContent("ActiveMessage");
            // The DOM keeps insertion order, so the output lists extensionType, extensionVer, then
            // extensionInfo in the order of these appendChild calls; reordering the appends
            // reorders the XML.
            root.appendChild(extensionType);

            //新建根元素的子元素extensionVer
            Element extensionVer=document.createElement("extensionVer");
            extensionVer.setTextContent("V1.0");
            root.appendChild(extensionVer);

            // extensionInfo is filled with Forwardable, AccessNo, DisplayMode and then ActMsg, and
            // only attached to root afterwards; attaching it late does not change the output,
            // because the whole subtree is serialized as one unit.
            Element extensionInfo=document.createElement("extensionInfo");

            Element Forwardable=document.createElement("Forwardable");
            Forwardable.setTextContent("0");
            extensionInfo.appendChild(Forwardable);

            Element AccessNo=document.createElement("AccessNo");
            // The same access number appears in all four commontemplate builders, including the
            // literal header in createDateActivityXML, so a change here must be repeated in each
            // of them.
            AccessNo.setTextContent("12560040000000202");
            extensionInfo.appendChild(AccessNo);

            Element DisplayMode=document.createElement("DisplayMode");
            DisplayMode.setTextContent("1");
            extensionInfo.appendChild(DisplayMode);

            Element ActMsg=document.createElement("ActMsg");

            Element Version=document.createElement("Version");
            Version.setTextContent("V1.0");
            ActMsg.appendChild(Version);

            Element Title=document.createElement("Title");
            Title.setTextContent(title);
            ActMsg.appendChild(Title);

            /*用于图片*/
            Element url2=document.createElement("url");
            // setTextContent stores raw text, and markup characters such as & or < are escaped
            // when doc2String serializes the tree, so callers pass unescaped strings.
            url2.setTextContent(imgeUrl);
            ActMsg.appendChild(url2);

            Element ThumbLink=document.createElement("ThumbLink");
            ThumbLink.setTextContent(url);
            ActMsg.appendChild(ThumbLink);

            Element Summary=document.createElement("Summary");
            Summary.setTextContent(content);
            ActMsg.appendChild(Summary);

            Element Timestamp=document.createElement("Timestamp");
            // SimpleDateFormat uses the device's default time zone and 24-hour HH, so a call at
            // 9:05:07 PM writes a time part of 21:05:07. A new formatter is made on each call, so
            // no formatter instance is shared between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(new Date());
            Timestamp.setTextContent(time);
            ActMsg.appendChild(Timestamp);

            Element MediaType=document.createElement("MediaType");
            MediaType.setTextContent("text");
            ActMsg.appendChild(MediaType);

            Element MeetYouType=document.createElement("MeetYouType");
            // MeetYouType tells the card kinds apart: 11 here, 13 in the four-argument
            // createEnterpriseShareXML, 14 in createRecommendedAwardShareXML, and whatever
            // doitType holds in createDateActivityXML.
            MeetYouType.setTextContent("11");
            ActMsg.appendChild(MeetYouType);

            extensionInfo.appendChild(ActMsg);
            root.appendChild(extensionInfo);

            DOMSource domSource=new DOMSource(document);
            domSource.toString();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        // Returns whatever doc2String yields, which is null when serialization throws.
        return doc2String(document);
    }

    /**
     * Parses bodyJson and returns a commontemplate string. It returns null when the JSON is
     * malformed or when any of the keys read below is missing or of the wrong type, because
     * getString and getInt throw JSONException and the catch leaves body null.
     */
    public static String createDateActivityXML(Context context, String bodyJson) {
        String body = null;
        try {
            JSONObject bodyObj = new JSONObject(bodyJson);
            String doitTitle = bodyObj.getString("doitTitle");
            String url = bodyObj.getString("url");
            // required field, its value is not used
            bodyObj.getString("doitSummary");
            String doitType = bodyObj.getString("doitType");
            String authorName = bodyObj.getString("authorName");
            // signed must be a number. 1 selects the current user's own name, and any other number
            // selects authorName; a value that is not numeric throws JSONException and the method
            // returns null.
            boolean signed = (bodyObj.getInt("signed")) == 1 ? true : false;
            String showTitle = "";
            if(signed) {
                String familyName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(context);
                String giveName = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(context);
                // Family and given name are joined with no separator, so a family name "A" and a
                // given name "B" give "AB".
                String name = familyName + giveName;
                if(TextUtils.isEmpty(name)) {
                    // Falls back to the login user name only when the joined profile name is
                    // empty.
                    name = MainProxy.instance.getServiceInterface().getLoginUserName();
                }
                // The invite_date_activity string resource is formatted with the chosen name as
                // its argument to produce the Title text.
                showTitle = context.getResources().getString(R.string.invite_date_activity, name);
            } else {
                showTitle = context.getResources().getString(R.string.invite_date_activity, authorName);
            }
            StringBuffer sb = new StringBuffer();
            // This hand-written header mirrors what the DOM builders produce and declares UTF-8.
            // Because no serializer escapes anything here, every variable value appended below
            // must go through htmlEncode to keep the XML well formed.
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><commontemplate xmlns=\"urn:ietf:params:xml:ns:templateInfo\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                    + " xmlns:cp=\"urn:ietf:params:xml:ns:capacity\">"
                    + "<extensionType>ActiveMessage</extensionType><extensionVer>V1.0</extensionVer>"
                    + "<extensionInfo>"
                    + "<Forwardable>0</Forwardable><AccessNo>12560040000000202</AccessNo><DisplayMode>1</DisplayMode>"
                    + "<ActMsg>"
                    + "<Version>V1.0</Version>");
            // htmlEncode escapes <, >, &, and quote characters, so a title of A&B is written as
            // A&amp;B.
            sb.append("<Title>").append(TextUtils.htmlEncode(showTitle)).append("</Title>");
            sb.append("<ThumbLink>").append(TextUtils.htmlEncode(url)).append("</ThumbLink>");
            // Summary takes the activity title from doitTitle. No image or url element is written,
            // unlike createMiYouCommonMsgXML.
            sb.append("<Summary>").append(TextUtils.htmlEncode(doitTitle)).append("</Summary>");
            // The Timestamp is a fixed literal shared with createEnterpriseShareXML and
            // createRecommendedAwardShareXML rather than the current time. MeetYouType comes from
            // doitType in the JSON, escaped like the other values.
            sb.append("<Timestamp>2017-07-15 10:20:41</Timestamp>"
                    + "<MediaType>text</MediaType><MeetYouType>").append(TextUtils.htmlEncode(doitType)).append("</MeetYouType></ActMsg>"
                    + "</extensionInfo></commontemplate>");
            // This output is a single line without indentation, unlike the DOM-built strings,
            // which doc2String indents.
            body = sb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;

    }

    /**
     * Builds an ActiveMessage card with MeetYouType 13 and a fixed timestamp, with the same layout
     * as createMiYouCommonMsgXML minus its url element. It shares its name with the five- and
     * six-argument overloads, which produce the resource-lists format instead, so the argument
     * count selects the XML layout.
     */
    public static String createEnterpriseShareXML(Context context,String title,String content,String url){
        //创建Document
        Document document=null;
        try {
            //实例化一个documentBuilderFactory
            DocumentBuilderFactory documentBuilderFactory
                    =DocumentBuilderFactory.newInstance();
            //实例化一个documentBuilder
            DocumentBuilder documentBuilder=documentBuilderFactory.newDocumentBuilder();
            document=documentBuilder.newDocument();

            //新建一个根元素
            document.setXmlVersion("1.0");
            Element root=document.createElement("commontemplate");
            //给根元素添加属性
            root.setAttribute("xmlns","urn:ietf:params:xml:ns:templateInfo");
            root.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
            root.setAttribute("xmlns:cp","urn:ietf:params:xml:ns:capacity");
            //将根元素加入document接口
            document.appendChild(root);

            //新建根元素的子元素extensionType
            Element extensionType=document.createElement("extensionType");
            //给节点添加文本内容
            extensionType.setTextContent("ActiveMessage");
            root.appendChild(extensionType);

            //新建根元素的子元素extensionVer
            Element extensionVer=document.createElement("extensionVer");
            extensionVer.setTextContent("V1.0");
            root.appendChild(extensionVer);

            Element extensionInfo=document.createElement("extensionInfo");

            Element Forwardable=document.createElement("Forwardable");
            Forwardable.setTextContent("0");
            extensionInfo.appendChild(Forwardable);

            Element AccessNo=document.createElement("AccessNo");
            AccessNo.setTextContent("12560040000000202");
            extensionInfo.appendChild(AccessNo);

            Element DisplayMode=document.createElement("DisplayMode");
            DisplayMode.setTextContent("1");
            extensionInfo.appendChild(DisplayMode);

            Element ActMsg=document.createElement("ActMsg");

            Element Version=document.createElement("Version");
            Version.setTextContent("V1.0");
            ActMsg.appendChild(Version);

            Element Title=document.createElement("Title");
            Title.setTextContent(title);
            ActMsg.appendChild(Title);

            Element ThumbLink=document.createElement("ThumbLink");
            ThumbLink.setTextContent(url);
            ActMsg.appendChild(ThumbLink);

            Element Summary=document.createElement("Summary");
            Summary.setTextContent(content);
            ActMsg.appendChild(Summary);

            Element Timestamp=document.createElement("Timestamp");
            // Fixed timestamp literal, identical to the one in createDateActivityXML, rather than
            // the send time.
            Timestamp.setTextContent("2017-07-15 10:20:41");
            ActMsg.appendChild(Timestamp);

            Element MediaType=document.createElement("MediaType");
            MediaType.setTextContent("text");
            ActMsg.appendChild(MediaType);

            Element MeetYouType=document.createElement("MeetYouType");
            MeetYouType.setTextContent("13");
            ActMsg.appendChild(MeetYouType);

            extensionInfo.appendChild(ActMsg);
            root.appendChild(extensionInfo);

            DOMSource domSource=new DOMSource(document);
            domSource.toString();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return doc2String(document);
    }

    /**
     * Returns the last segment of a path after treating backslashes and slashes alike, so a path
     * of dir\sub/c.jpg yields c.jpg. A null path throws NullPointerException.
     */
    public static String getPicNameFromPath(String path){
        String[] temp = null;
        // replaceAll takes a regular expression; the Java literal "\\\\" is the regex \\, which
        // matches one backslash, so every backslash becomes a forward slash.
        String temp1 = path.replaceAll("\\\\","/");
        temp = temp1.split("/");
        String picName = "";
        // A path with no separator splits into one element, so c.jpg returns "" rather than
        // itself. /c.jpg splits into "" and c.jpg and returns c.jpg. split drops trailing empty
        // strings, so a/b/ returns b.
        if(temp.length>1){
            picName = temp[temp.length-1];
        }
        return picName;
    }

    public static String getFileNameFromUrl(String url){
        // Only forward slashes count. With no slash, lastIndexOf gives -1 and the substring starts
        // at 0, returning the whole string; a trailing slash returns "", and a null url throws
        // NullPointerException.
        String filename = url.substring(url.lastIndexOf('/') + 1);
        return filename;
    }

    /**
     * Same card as the six-argument overload with type fixed at 0.
     */
    public static String createEnterpriseShareXML(Context context,String title,String content,String url,String imgeUrl){
        return createEnterpriseShareXML(context, title, content, url, imgeUrl, 0);
    }

    /**
     * Builds the resource-lists card: msg_content holds media_type 53, an empty create_time,
     * activeStatus 0 and forwardable 0, then a card element. imgeUrl must not be null, because
     * getFileNameFromUrl dereferences it below; the resulting NullPointerException leaves this
     * method, since only ParserConfigurationException is caught.
     */
    public static String createEnterpriseShareXML(Context context,String title,String content,String url,String imgeUrl, int type){
        //创建Document
        Document document=null;
        try {
            //实例化一个documentBuilderFactory
            DocumentBuilderFactory documentBuilderFactory
                    =DocumentBuilderFactory.newInstance();
            //实例化一个documentBuilder
            DocumentBuilder documentBuilder=documentBuilderFactory.newDocumentBuilder();
            document=documentBuilder.newDocument();

            //新建一个根元素
            document.setXmlVersion("1.0");
            Element root=document.createElement("resource-lists");
            //给根元素添加属性
            root.setAttribute("xmlns","urn:ietf:params:xml:ns:resource-lists");
            root.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
            root.setAttribute("xmlns:cp","urn:ietf:params:xml:ns:capacity");
            //将根元素加入document接口
            document.appendChild(root);

            Element extensionInfo=document.createElement("msg_content");

            Element media_type=document.createElement("media_type");
            media_type.setTextContent("53");
            extensionInfo.appendChild(media_type);

            Element create_time=document.createElement("create_time");
            // create_time, and author further down, get no text, so they serialize as empty
            // elements such as <create_time/>.
            extensionInfo.appendChild(create_time);

            Element activeStatus=document.createElement("activeStatus");
            activeStatus.setTextContent("0");
            extensionInfo.appendChild(activeStatus);

            Element forwardable=document.createElement("forwardable");
            forwardable.setTextContent("0");
            extensionInfo.appendChild(forwardable);

            Element ActMsg=document.createElement("card");

            Element Title=document.createElement("title");
            Title.setTextContent(title);
            ActMsg.appendChild(Title);

            Element author=document.createElement("author");
            ActMsg.appendChild(author);

            Element thumb_link=document.createElement("thumb_link");
            thumb_link.setTextContent(imgeUrl);
            ActMsg.appendChild(thumb_link);

            Element original_link=document.createElement("original_link");
            // The same url fills original_link, body_link and source_link.
            original_link.setTextContent(url);
            ActMsg.appendChild(original_link);

            Element body_link=document.createElement("body_link");
            body_link.setTextContent(url);
            ActMsg.appendChild(body_link);

            Element source_link=document.createElement("source_link");
            source_link.setTextContent(url);
            ActMsg.appendChild(source_link);

            Element media_uuid=document.createElement("media_uuid");
            // content is written twice, into media_uuid and main_text.
            media_uuid.setTextContent(content);
            ActMsg.appendChild(media_uuid);

            Element main_text=document.createElement("main_text");
            main_text.setTextContent(content);
            ActMsg.appendChild(main_text);

            Element thumbName = document.createElement("thumbName");
            // thumbName is the part of imgeUrl after its last slash, so img/p/thumb.png gives
            // thumb.png.
            thumbName.setTextContent(getFileNameFromUrl(imgeUrl));
            ActMsg.appendChild(thumbName);

            Element typeElement = document.createElement("type");
            // Written as a decimal string, so the five-argument overload produces <type>0</type>.
            typeElement.setTextContent(type + "");
            ActMsg.appendChild(typeElement);

            extensionInfo.appendChild(ActMsg);
            root.appendChild(extensionInfo);

            DOMSource domSource=new DOMSource(document);
            domSource.toString();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        String xml = doc2String(document);
        return xml;
    }

    /**
     * Builds an ActiveMessage card with MeetYouType 14 and the fixed timestamp, putting title in
     * Title, url in ThumbLink and body in Summary.
     */
    public static String createRecommendedAwardShareXML(Context context, String title, String body, String url) {

        //创建Document
        Document document = null;
        try {
            //实例化一个documentBuilderFactory
            DocumentBuilderFactory documentBuilderFactory
                    = DocumentBuilderFactory.newInstance();
            //实例化一个documentBuilder
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.newDocument();

            //新建一个根元素
            document.setXmlVersion("1.0");
            Element root = document.createElement("commontemplate");
            //给根元素添加属性
            root.setAttribute("xmlns", "urn:ietf:params:xml:ns:templateInfo");
            root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            root.setAttribute("xmlns:cp", "urn:ietf:params:xml:ns:capacity");
            //将根元素加入document接口
            document.appendChild(root);

            //新建根元素的子元素extensionType
            Element extensionType = document.createElement("extensionType");
            //给节点添加文本内容
            extensionType.setTextContent("ActiveMessage");
            root.appendChild(extensionType);

            //新建根元素的子元素extensionVer
            Element extensionVer = document.createElement("extensionVer");
            extensionVer.setTextContent("V1.0");
            root.appendChild(extensionVer);

            Element extensionInfo = document.createElement("extensionInfo");

            Element Forwardable = document.createElement("Forwardable");
            Forwardable.setTextContent("0");
            extensionInfo.appendChild(Forwardable);

            Element AccessNo = document.createElement("AccessNo");
            AccessNo.setTextContent("12560040000000202");
            extensionInfo.appendChild(AccessNo);

            Element DisplayMode = document.createElement("DisplayMode");
            DisplayMode.setTextContent("1");
            extensionInfo.appendChild(DisplayMode);

            Element ActMsg = document.createElement("ActMsg");

            Element Version = document.createElement("Version");
            Version.setTextContent("V1.0");
            ActMsg.appendChild(Version);

            Element Title = document.createElement("Title");

            Title.setTextContent(title);
            ActMsg.appendChild(Title);

            Element ThumbLink = document.createElement("ThumbLink");
            ThumbLink.setTextContent(url);
            ActMsg.appendChild(ThumbLink);

            Element Summary = document.createElement("Summary");
            Summary.setTextContent(body);
            ActMsg.appendChild(Summary);

            Element Timestamp = document.createElement("Timestamp");
            Timestamp.setTextContent("2017-07-15 10:20:41");
            ActMsg.appendChild(Timestamp);

            Element MediaType = document.createElement("MediaType");
            MediaType.setTextContent("text");
            ActMsg.appendChild(MediaType);

            Element MeetYouType = document.createElement("MeetYouType");
            MeetYouType.setTextContent("14");
            ActMsg.appendChild(MeetYouType);

            extensionInfo.appendChild(ActMsg);
            root.appendChild(extensionInfo);

            DOMSource domSource = new DOMSource(document);
            domSource.toString();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        String xml = doc2String(document);
        return xml;
    }

    // 将文档转为字符串
    public static String doc2String(Document doc) {
        String content = null;

        try {
            // newTransformer with no stylesheet copies the DOM tree unchanged into the
            // StringWriter. OMIT_XML_DECLARATION is not set, so the text begins with an XML
            // declaration.
            Source source = new DOMSource(doc);
            StringWriter stringWriter = new StringWriter();
            Result result = new StreamResult(stringWriter);
            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer();
            // INDENT yes adds line breaks between elements; the number of spaces per level is left
            // to the transformer implementation.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(source, result);
            StringBuffer buffer = stringWriter.getBuffer();
            content = buffer.toString();
        } catch (Exception ex) {
        }

        // The catch-all above swallows any exception, so this returns null whenever building the
        // source, creating the transformer or transforming fails.
        return content;
    }

}
