/*
 * Converts the bodies of custom message types into model objects, and for call notices it also
 * writes call logs and chat bubbles. Most parsers follow one pattern: parse the string into a DOM
 * tree with a factory from newFactory, walk child nodes by element name, fill a newly created
 * model, and catch and log exceptions so the caller gets a default or partly filled object.
 * getMsgContent hands the first msg_content element to the instance method builder and its private
 * helpers, which build the nested article, media and template parts. getVoiceCallLogType,
 * getMissingCall and getMessageBubble also insert call records through the call service interface,
 * and getMessageBubble uses shared-preference keys so the same call id is not recorded twice.
 * getFileInfo reads its input with a pull parser, and getPinboardMsgNew reads JSON through Gson
 * into the private TempPinBoardMsg holder.
 */
package com.ixvono.business.util;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.utils.MyBase64Util;
import com.chinamobile.app.utils.StringHelper;
import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import android.util.Base64;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvono.business.callmsgbuble.CallBubleMsgUtil;
import com.ixvono.business.callmsgbuble.CallMsgBean;
import com.ixvono.business.model.AudioFIleInfo;
import com.ixvono.business.model.ConferenceCommand;
import com.ixvono.business.model.ConfigModel;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.GroupNot;
import com.ixvono.business.model.GroupQrImage;
import com.ixvono.business.model.GroupQrResult;
import com.ixvono.business.model.MailAssistant;
import com.ixvono.business.model.MediaArticle;
import com.ixvono.business.model.MediaBasic;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.model.OAMessage;
import com.ixvono.business.model.PinBoardMsg;
import com.ixvono.business.model.Platform;
import com.ixvono.business.model.PlatformTemplateKeyNote;
import com.ixvono.business.model.ReadedSyncMsg;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecall.CallProxy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sqlcipher.database.SQLiteDatabase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 各种自定义类型消息的解析
 */
public class MsgContentBuilder {

    private final static String TAG = MsgContentBuilder.class.getSimpleName();

    /**
     * 解析器拒绝DOCTYPE, 消息中声明的实体不会被展开或加载
     */
    private static DocumentBuilderFactory newFactory() {
        // A new factory is built on every parse call, so the feature setting below never depends
        // on earlier callers and no factory instance is shared between threads.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // With this feature on, a body that contains a DOCTYPE declaration makes builder.parse
            // throw a SAXException, and each DOM caller in this class catches and logs it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // 解析器不支持该特性时按默认配置解析
        }
        // If setFeature threw, the factory comes back with its default settings, and DOCTYPE
        // handling then depends on the platform parser.
        return factory;
    }

    /**
     * 解析整个msg_content
     */
    public static MsgContent getMsgContent(String body){
        // This empty object is returned whenever parsing fails, so callers get a MsgContent with
        // unset fields rather than null.
        MsgContent mMsgContent=new MsgContent();
        try {
            StringReader sr=new StringReader(body);
            InputSource is=new InputSource(sr);
            DocumentBuilderFactory factory=newFactory();
            DocumentBuilder builder=factory.newDocumentBuilder();
            Document doc=builder.parse(is);
            // getElementsByTagName searches all descendants of the root in document order and does
            // not include the root itself. The first msg_content found at any depth is used, later
            // ones are ignored, and a body whose root element is msg_content yields no match.
            NodeList items=doc.getDocumentElement().getElementsByTagName("msg_content");
            // builder is an instance method, so a throwaway instance is created here. The class
            // has no instance fields, so nothing carries over from one message to the next.
            MsgContentBuilder mcBuilder=new MsgContentBuilder();
            mMsgContent=mcBuilder.builder(items.item(0));
        } catch (ParserConfigurationException e){
            LogF.e(TAG, e.getMessage());
        }catch (SAXException e){
            LogF.e(TAG, e.getMessage());
        }catch (IOException e){
            LogF.e(TAG, e.getMessage());
        }

        return mMsgContent;
    }

    /**
     * Reads an extension message whose root children are extensionType, extensionVer and
     * extensionInfo. Inside extensionInfo, the ActMsg element supplies the action fields and a
     * nested MailNot block becomes the mail notification. Any exception, such as non-numeric
     * Forwardable text, jumps to the final catch, so later nodes are skipped and only the fields
     * set before the failure are kept.
     */
    public static OAMessage getFileMailNotResult(String str) {
        OAMessage result = new OAMessage();

        try {
            StringReader sr = new StringReader(str);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            // getChildNodes also returns text nodes, so whitespace between elements appears here
            // with the name "#text" and matches none of the checks below.
            NodeList items = rootElement.getChildNodes();
            int count = items.getLength();
            for (int i = 0; i < count; i++) {
                Node property = items.item(i);
                String nodeName = property.getNodeName();
                LogF.d(TAG, "result nodeName:" + nodeName);
                // These are separate ifs rather than else-ifs, but each node has a single name, so
                // at most one branch runs for a given child.
                if (nodeName.equals("extensionType")) {
                    result.setExtensionType(property.getTextContent());
                }
                if (nodeName.equals("extensionVer")) {
                    result.setExtensionVer(property.getTextContent());
                }
                if (nodeName.equals("extensionInfo")) {
                    NodeList extensionInfoNodes = property.getChildNodes();
                    for (int j = 0; j < extensionInfoNodes.getLength(); j++) {
                        Node extensionInfoNode = extensionInfoNodes.item(j);
                        String extensionInfoNodeName = extensionInfoNode
                                .getNodeName();
                        if (extensionInfoNodeName.equals("Forwardable")) {
                            // Integer.valueOf accepts only plain digits with an optional sign.
                            // Text such as "" or " 1" throws NumberFormatException, which ends the
                            // whole parse in the outer catch.
                            result.setForwardable(Integer
                                    .valueOf(extensionInfoNode.getTextContent()));
                        }
                        if (extensionInfoNodeName.equals("AccessNo")) {
                            result.setAccessNo(extensionInfoNode.getTextContent());
                        }
                        if (extensionInfoNodeName.equals("DisplayMode")) {
                            result.setDisplayMode(Integer
                                    .valueOf(extensionInfoNode.getTextContent()));
                        }
                        if (extensionInfoNodeName.equals("ActMsg")) {
                            // A new ActMsg is built for each ActMsg element and stored once its
                            // children are read. If extensionInfo contains two ActMsg elements,
                            // the second replaces the first.
                            OAMessage.ActMsg actMsg = new OAMessage.ActMsg();
                            NodeList actMsgNodes = extensionInfoNode
                                    .getChildNodes();
                            for (int k = 0; k < actMsgNodes.getLength(); k++) {
                                Node actMsgNode = actMsgNodes.item(k);
                                String actMsgNodeName = actMsgNode.getNodeName();
                                if (actMsgNodeName.equals("Version")) {
                                    actMsg.setVersion(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("Title")) {
                                    actMsg.setTitle(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("ThumbLink")) {
                                    actMsg.setThumbLink(actMsgNode
                                            .getTextContent());
                                }
                                if (actMsgNodeName.equals("Summary")) {
                                    actMsg.setSummary(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("Timestamp")) {
                                    actMsg.setTimestamp(actMsgNode
                                            .getTextContent());
                                }
                                if (actMsgNodeName.equals("MediaType")) {
                                    actMsg.setMediaType(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("MailNot")) {
                                    // The mail notification is filled from the MailNot children
                                    // and stored on the result, not on actMsg, once its loop
                                    // finishes.
                                    OAMessage.MailNotify mailNotify = new OAMessage.MailNotify();
                                    NodeList mailNotNodes = actMsgNode
                                            .getChildNodes();
                                    for (int m = 0; m < mailNotNodes.getLength(); m++) {
                                        Node mailNode = mailNotNodes.item(m);
                                        String mailNodeName = mailNode.getNodeName();
                                        if (mailNodeName.equals("MailCount")) {
                                            LogF.d(TAG, "MailCount:"
                                                    + mailNode.getTextContent());
                                            mailNotify.setMailCount(mailNode.getTextContent());
                                        }
                                        if (mailNodeName.equals("FromAddress")) {
                                            LogF.d(
                                                    TAG,
                                                    "FromAddress:"
                                                            + mailNode.getTextContent());
                                            mailNotify.setFromAddress(mailNode
                                                    .getTextContent());
                                        }
                                        if (mailNodeName.equals("FromNumber")) {
                                            String fromNumber = mailNode.getTextContent();
                                            // replace removes every occurrence of "+86", not only
                                            // a leading one. For example, "+8612345" becomes
                                            // "12345".
                                            fromNumber = fromNumber.replace("+86", "");
                                            LogF.d(TAG, "FromNumber:" + fromNumber);
                                            mailNotify.setFromNumber(fromNumber);
                                        }
                                        if (mailNodeName.equals("ToAddress")) {
                                            LogF.d(TAG, "ToAddress:"
                                                    + mailNode.getTextContent());
                                            mailNotify.setToAddress(mailNode
                                                    .getTextContent());
                                        }
                                        if (mailNodeName.equals("Mid")) {
                                            LogF.d(TAG, "Mid:"
                                                    + mailNode.getTextContent());
                                            mailNotify.setMid(mailNode.getTextContent());
                                        }
                                        if (mailNodeName.equals("MailURL")) {
                                            LogF.d(TAG, "MailURL:"
                                                    + mailNode.getTextContent());
                                            mailNotify.setMailURL(mailNode
                                                    .getTextContent());
                                        }
                                        if (mailNodeName.equals("AttachedCount")) {
                                            LogF.d(
                                                    TAG,
                                                    "AttachedCount:"
                                                            + mailNode.getTextContent());
                                            mailNotify.setAttachedCount(mailNode
                                                    .getTextContent());
                                        }
                                        if (mailNodeName.equals("Files")) {
                                            // getFile returns the Name attribute of each file
                                            // child, each followed by a semicolon, so two files
                                            // give "a.txt;b.pdf;".
                                            String fileName = getFile(mailNode);
                                            LogF.d(TAG, "fileName:" + fileName);
                                            mailNotify.setFileNames(fileName);
                                        }
                                    }
                                    result.setMailNotify(mailNotify);
                                }
                            }

                            result.setActMsg(actMsg);
                        }

                    }

                }
            }

        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Reads the direct children of one msg_content node and sets the matching field for each known
     * element name. Unknown names and whitespace text nodes are skipped, and when a name repeats,
     * the later element overwrites the earlier value.
     */
    public MsgContent builder(Node node){
        MsgContent result=new MsgContent();
        NodeList childNodes=node.getChildNodes();
        for (int i=0;i<childNodes.getLength();i++) {
            Node property = childNodes.item(i);
            String nodeName=property.getNodeName();
            if(nodeName.equals("ActiveStatus")){
                try {
                    // trim lets the number be surrounded by whitespace. Non-numeric text is only
                    // logged, activestatus is left unset, and the loop carries on with the next
                    // child.
                    result.setActivestatus(Integer.parseInt(property.getTextContent().trim()));
                } catch (NumberFormatException e) {
                    LogF.e(TAG, e.getMessage());
                }
            }
            if(nodeName.equals("forwardable")){
                try {
                    result.setForwardable(Integer.parseInt(property.getTextContent().trim()));
                } catch (NumberFormatException e) {
                    LogF.e(TAG, e.getMessage());
                }
            }
            if(nodeName.equals("pa_uuid")){
                String pa_uuid = property.getTextContent();
                // The test is contains, not startsWith, so any value containing "sip" loses its
                // first four characters. For example, "sip:abc" becomes "abc".
                if (!TextUtils.isEmpty(pa_uuid) && pa_uuid.contains("sip")) {
                    pa_uuid = pa_uuid.substring(4);
                }
                result.setPa_uuid(pa_uuid);
            }
            if(nodeName.equals("media_type")){
                result.setMedia_type(property.getTextContent());
            }
            if(nodeName.equals("create_time")){
                result.setCreate_time(property.getTextContent());
            }
            if(nodeName.equals("msg_uuid")){
                result.setMsg_uuid(property.getTextContent());
            }
            if(nodeName.equals("sms_digest")){
                // Only sms_digest and text go through StringHelper.specialCharacterReplacement.
                // Every other field is stored as raw element text.
                result.setSms_digest(StringHelper.specialCharacterReplacement(property.getTextContent()));
            }
            if(nodeName.equals("text")){
                result.setText(StringHelper.specialCharacterReplacement(property.getTextContent()));
            }
            if(nodeName.equals("article")){
                // article becomes a list with one entry per mediaarticle child, while card below
                // becomes a single MediaArticle read from the card element's own children.
                result.setArticle(mediaArciclesBuilder(property));
            }
            if(nodeName.equals("audio")){
                result.setAudio(mediaBasicBuilder(property));
            }
            if(nodeName.equals("video")){
                result.setVideo(mediaBasicBuilder(property));
            }
            if(nodeName.equals("pic")){
                result.setPic(mediaBasicBuilder(property));
            }
            if(nodeName.equals("card")){
                result.setCard(mediaArticleBuilder(property));
            }
            if(nodeName.equals("template")){
                // Template fields are written directly onto result rather than onto a nested
                // object, so a later template element overwrites values set by an earlier one.
                getPlatformTemplate(result, property);
            }
        }
        return result;
    }

    public static ReadedSyncMsg getDisplayNot(String body) {

        // Parses a display notification. The top-level children of the first DisplayNot element
        // fill rm, and each child of DisplayedList becomes one ReadedSyncMsg in rm's list, built
        // from that child's attributes.
        ReadedSyncMsg rm = new ReadedSyncMsg();
        // This is the list that rm already holds. Entries are appended to it directly and then set
        // back on rm, so the returned object owns them.
        ArrayList<ReadedSyncMsg> list = rm.getList();
        try {
            ArrayList<ReadedSyncMsg> list1 = list;
            StringReader sr = new StringReader(body);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            //获得显示通知对象中的所有的子节点
            NodeList nodeList = rootElement.getElementsByTagName("DisplayNot");
            // If no DisplayNot element exists, item(0) is null and the cast chain throws. The
            // catch at the end logs it and returns rm with nothing filled.
            NodeList childNodes = ((Element) nodeList.item(0)).getChildNodes();
            //遍历解析处理出来的结果
            for (int i = 0; i < childNodes.getLength(); i++) {
                Node property = childNodes.item(i);
                String nodeName = property.getNodeName();
                //如果子节点的名称为message-id
                if (nodeName.equals("message-id")) {
                    rm.setMessage_id(property.getTextContent());
                } else if (nodeName.equals("datetime")) {
                    //如果子节点的名称为datetime
                    rm.setDatetime(TimeUtil.stringTime2Long(property
                            .getTextContent()));
                } else if (nodeName.equals("Type")) {
                    //如果子节点的名称为Type
                    rm.setType(property
                            .getTextContent());
                } else if (nodeName.equals("From")) {
                    //如果子节点的名称为From
                    rm.setAddress(property.getTextContent());
                } else if (nodeName.equals("Status")) {
                    // 如果子节点的名称为status
                    rm.setStatus(property
                            .getTextContent());
                } else if (nodeName.equals("SendType")) {
                    // Values are stored as raw text. Only datetime is converted, through
                    // TimeUtil.stringTime2Long.
                    rm.setSendType(property.getTextContent());
                } else if (nodeName.equals("DisplayedList")) {
                    // 我们再次获得所有子节点进行分析
                    NodeList nodes = property.getChildNodes();
                    // 循环遍历所有子节点进行获得属性
                    for (int k = 0; k < nodes.getLength(); k++) {
                        // The sync entry is built from the attributes of each DisplayedList child
                        // (Address, datetime, Type), and the child's own text is not read.
                        NamedNodeMap nodeMap = nodes.item(k).getAttributes();
                        // One ReadedSyncMsg is made per child node, and it is added to the list
                        // even when none of its attributes are recognised.
                        ReadedSyncMsg ml = new ReadedSyncMsg();
                        for (int j = 0; j < nodeMap.getLength(); j++) {
                            String readedSyncMsgType;
                            String from;
                            Node item = nodeMap.item(j);
                            String name = item.getNodeName();
                            if (name.equals("Address")) {
                                from = item.getNodeValue();
                                ml.setAddress(from);
                            } else if (name.equals("datetime")) {
                                ml.setDatetime(TimeUtil.stringTime2Long(item
                                        .getNodeValue()));
                            } else if (name.equals("Type")) {
                                readedSyncMsgType = item.getNodeValue();
                                ml.setType(readedSyncMsgType);
                            }
                            // Status and message_id are copied from rm at the moment this child is
                            // read. They must therefore come before DisplayedList in the document,
                            // or the entries receive whatever rm held at that point. They are
                            // copied inside the attribute loop, so a child with no attributes gets
                            // neither value.
                            ml.setStatus(rm.getStatus());
                            ml.setMessage_id(rm.getMessage_id());
                        }
                        list1.add(ml);
                    }
                    rm.setList(list1);
                }

            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return rm;
    }





    /**
     * 获取公众号消息
     */
    public static Platform getCCIndPlatform(String body) {
        // Builds a Platform message from a SyncMsg document. The timestamp, sender, receiver,
        // message id and base64 publicMsg content fill the fields, and fixed seen, read and status
        // values are added only after the walk completes.
        Platform platform = new Platform();
        try {
            StringReader sr = new StringReader(body);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();

            NodeList nt=null;
            // The first Timestamp at any depth is used. The pattern needs a numeric zone offset
            // such as "+0800", and a parse failure is only logged, so the date stays unset while
            // the rest of the parse goes on.
            nt = rootElement.getElementsByTagName("Timestamp");
            if(nt.getLength()>0){
                String timeStamp = ((Element)nt.item(0)).getTextContent();
                // A new SimpleDateFormat is created on every call, so no formatter instance is
                // shared between threads.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                try {
                    platform.setDate(sdf.parse(timeStamp).getTime());

                } catch (ParseException e) {
                    LogF.e(TAG, "----转换时间戳错误----"+e.getMessage());
                }
            }

            NodeList nodeList = rootElement.getElementsByTagName("SyncMsg");
            // If no SyncMsg element exists, the cast and getChildNodes throw and the catch returns
            // platform. In that case the seen, read, status and timestamp values set after the
            // loop are never applied.
            NodeList childNodes = ((Element) nodeList.item(0)).getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++) {
                Node property = childNodes.item(i);
                String nodeName = property.getNodeName();
                //如果子节点的名称为messageId
                if (nodeName.equals("messageId")) {
                    platform.setMsgId(property.getTextContent());
                }else if (nodeName.equals("sender")) {
                    String sendAddress = property.getTextContent();
                    // The sender is kept only if it contains "tel:", and its first four characters
                    // are then removed. For example, "tel:12345" becomes "12345". A sender without
                    // "tel:" leaves sendAddress unset.
                    if (!TextUtils.isEmpty(sendAddress) && sendAddress.contains("tel:")) {
                        sendAddress = sendAddress.substring(4);
                        platform.setSendAddress(sendAddress);
                    }
                } else if (nodeName.equals("receiver")) {
                    platform.setAddress(property.getTextContent());
                }else if (nodeName.equals("publicMsg")){
                    NodeList childNodeList = property.getChildNodes();
                    for (int j=0;j<childNodeList.getLength();j++){
                        Node childNode = childNodeList.item(j);
                        if ("content-Type".equals(childNode.getNodeName())){
                            // Only content-Type text that is exactly "text/plain" sets the type.
                            // Any other content type leaves it unset.
                            if (childNode.getTextContent().equals("text/plain")) {
                                platform.setType(147456);
                            }
                        }else if ("content".equals(childNode.getNodeName())){
                            // The content is base64-decoded with Base64.DEFAULT and the bytes are
                            // turned into a String with the platform default charset. Invalid
                            // base64 throws IllegalArgumentException, which the outer catch
                            // handles.
                            byte[] b = Base64.decode(childNode.getTextContent(), Base64.DEFAULT);
                            platform.setBody(new String(b));
                        }
                    }
                }
            }
            // These four values are set only when the parse reaches this point. timestamp is the
            // value TimeManager reports at parse time, which is separate from the date taken from
            // the Timestamp element.
            platform.setSeen(true);
            platform.setRead(true);
            platform.setStatus(2);
            platform.setTimestamp(TimeManager.currentTimeMillis());
        } catch (Exception e){
            LogF.e(TAG, e.getMessage());
        }
        return platform;
    }

    /**
     * Copies one template element's children into flat fields of result, using an else-if chain on
     * the name. The keynotes child becomes a list of key notes.
     */
    private void getPlatformTemplate(MsgContent result,Node node){
        NodeList childNodes = node.getChildNodes();
        for (int i=0;i<childNodes.getLength();i++){
            Node itemNode = childNodes.item(i);
            String nodeName=itemNode.getNodeName();
            if (nodeName.equals("title"))
                result.setTitle(itemNode.getTextContent());
            else if (nodeName.equals("top_color"))
                result.setTop_color(itemNode.getTextContent());
            else if (nodeName.equals("first_text"))
                result.setFirst_text(itemNode.getTextContent());
            else if (nodeName.equals("first_color"))
                result.setFirst_color(itemNode.getTextContent());
            else if (nodeName.equals("last_text"))
                result.setLast_text(itemNode.getTextContent());
            else if (nodeName.equals("last_color"))
                result.setLast_color(itemNode.getTextContent());
            else if (nodeName.equals("url"))
                result.setUrl(itemNode.getTextContent());
            else if (nodeName.equals("keynotes")){
                // A new list is made for each keynotes element and passed to setKeyNotes, so if
                // the template has two keynotes elements only the last one is kept.
                ArrayList<PlatformTemplateKeyNote> keyList =
                        new ArrayList<PlatformTemplateKeyNote>();
                NodeList childKeyNodes = itemNode.getChildNodes();
                for (int j=0;j<childKeyNodes.getLength();j++){
                    Node itemKey = childKeyNodes.item(j);
                    if (itemKey.getNodeName().equals("keynote")){
                        NodeList childNodes2 = itemKey.getChildNodes();
                        // One key note is added for each keynote element, even if it has none of
                        // name, value_text or value_color. Other children of keynotes, including
                        // whitespace text nodes, are skipped.
                        PlatformTemplateKeyNote platformTemplateKeyNote =
                                new PlatformTemplateKeyNote();
                        for (int j2=0;j2<childNodes2.getLength();j2++){
                            Node item = childNodes2.item(j2);
                            String nodeKeyName=item.getNodeName();
                            if(nodeKeyName.equals("name"))
                                platformTemplateKeyNote.setName(item.getTextContent());
                            else if (nodeKeyName.equals("value_text"))
                                platformTemplateKeyNote.setValue_text(item.getTextContent());
                            else if (nodeKeyName.equals("value_color"))
                                platformTemplateKeyNote.setValue_color(item.getTextContent());
                        }
                        keyList.add(platformTemplateKeyNote);
                    }
                }
                result.setKeyNotes(keyList);
            }
        }
    }

    /**
     * Returns an empty list, not null, when the article has no mediaarticle children. Each match
     * is built by mediaArticleBuilder.
     */
    private List<MediaArticle> mediaArciclesBuilder(Node node){
        List<MediaArticle> result =new ArrayList<MediaArticle>();
        NodeList childNodes = node.getChildNodes();
        for (int i=0;i<childNodes.getLength();i++){
            Node itemKey = childNodes.item(i);
            if (itemKey.getNodeName().equals("mediaarticle")){
                MediaArticle mediaArticle = mediaArticleBuilder(itemKey);
                result.add(mediaArticle);
            }
        }
        return result;
    }

    /**
     * Also used directly for card elements. Unknown children are ignored, and a repeated name
     * leaves the value of its last occurrence.
     */
    private MediaArticle mediaArticleBuilder(Node node){
        MediaArticle result=new MediaArticle();
        NodeList childNodes = node.getChildNodes();
        for (int i=0;i<childNodes.getLength();i++){
            Node property = childNodes.item(i);
            String nodeName=property.getNodeName();
            if(nodeName.equals("title"))
                result.setTitle(property.getTextContent());
            if(nodeName.equals("author"))
                result.setAuthor(property.getTextContent());
            if(nodeName.equals("body_link"))
                result.setBody_link(property.getTextContent());
            if(nodeName.equals("thumb_link"))
                result.setThumb_link(property.getTextContent());
            if(nodeName.equals("original_link"))
                result.setOriginal_link(property.getTextContent());
            if(nodeName.equals("source_link"))
                result.setSource_link(property.getTextContent());
            if(nodeName.equals("main_text"))
                result.setMain_text(property.getTextContent());
            if(nodeName.equals("media_uuid"))
                result.setMedia_uuid(property.getTextContent());
            if ("type".equals(nodeName))
                result.setType(property.getTextContent());
        }
        return result;
    }

    /**
     * All values, including filesize and duration, are stored as raw strings, so no numeric
     * parsing can fail here.
     */
    private MediaBasic mediaBasicBuilder(Node node){
        MediaBasic result=new MediaBasic();
        NodeList childNodes = node.getChildNodes();
        for (int i=0;i<childNodes.getLength();i++){
            Node property = childNodes.item(i);
            String nodeName=property.getNodeName();
            if(nodeName.equals("thumb_link"))
                result.setThumb_link(property.getTextContent());
            if(nodeName.equals("original_link"))
                result.setOriginal_link(property.getTextContent());
            if(nodeName.equals("title"))
                result.setTitle(property.getTextContent());
            if(nodeName.equals("filesize"))
                result.setFilesize(property.getTextContent());
            if(nodeName.equals("duration"))
                result.setDuration(property.getTextContent());
            if(nodeName.equals("filetype"))
                result.setFiletype(property.getTextContent());
            if(nodeName.equals("pa_uuid"))
                result.setPa_uuid(property.getTextContent());
            if(nodeName.equals("createtime"))
                result.setCreatetime(property.getTextContent());
            if(nodeName.equals("media_uuid"))
                result.setMedia_uuid(property.getTextContent());
        }
        return result;
    }

    /**
     * Reads the root's direct children into a group QR result. member-count, identity and
     * group-type go through Integer.valueOf, so a non-numeric value ends the walk in the catch and
     * later fields stay unset.
     */
    public static GroupQrResult getGroupQrResult(String body) {
        GroupQrResult result = new GroupQrResult();

        try {
            StringReader sr = new StringReader(body);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            NodeList items = rootElement.getChildNodes();
            int count = items.getLength();
            for (int i = 0; i < count; i++) {
                Node property = items.item(i);
                String nodeName = property.getNodeName();
                if (nodeName.equals("group-uri")) {
                    result.setGroupUri(property.getTextContent());
                } else if (nodeName.equals("conversation-id")) {
                    result.setConversationId(property.getTextContent());
                } else if (nodeName.equals("subject")) {
                    result.setSubject(property.getTextContent());
                } else if (nodeName.equals("member-count")) {
                    result.setMemberCount(Integer
                            .valueOf(property.getTextContent()));
                } else if (nodeName.equals("identity")) {
                    result.setIdentity(Integer
                            .valueOf(property.getTextContent()));
                } else if (nodeName.equals("refer-by")) {
                    result.setReferBy(property.getTextContent());
                } else if (nodeName.equals("group-type")) {
                    result.setGroupType(Integer
                            .valueOf(property.getTextContent()));
                } else if (nodeName.equals("enterprise-member")) {
                    // Boolean.valueOf is true only for "true" in any letter case. Any other text,
                    // including "1", gives false.
                    result.setIsEnterpriseMember(Boolean.valueOf(property
                            .getTextContent()));
                } else if (nodeName.equals("uuid")) {
                    result.setUuid(property.getTextContent());
                }

            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Reads the root's children for a base64 QR picture and its expires text. Both are optional,
     * and a missing element leaves the matching field unset.
     */
    public static GroupQrImage getGroupQrImage(String body) {
        GroupQrImage qrImage = new GroupQrImage();
        try {
            StringReader sr = new StringReader(body);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            NodeList items = rootElement.getChildNodes();
            int count = items.getLength();
            for (int i = 0; i < count; i++) {
                Node property = items.item(i);
                String nodeName = property.getNodeName();
                if (nodeName.equals("qr-code-pic")) {
                    String qrCode = property.getTextContent();
                    // Decoding runs only for non-empty text, so an empty qr-code-pic element
                    // leaves the byte array unset instead of storing an empty one.
                    if (qrCode != null && !qrCode.equals("")) {
                        qrImage.setQrByte(MyBase64Util.decode(qrCode,
                                0));
                    }
                }
                if (nodeName.equals("expires")) {
                    qrImage.setExpires(property.getTextContent());
                }
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }

        return qrImage;
    }

    /**
     * Parses a mail notification from the children of the first mail139 element. The sender,
     * recipient, title, summary, id, send time, attachment count and file names fill the
     * MailAssistant.
     */
    public static MailAssistant getMail(String body) {
        MailAssistant mail = new MailAssistant();
        try {
            StringReader sr = new StringReader(body);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            NodeList items = rootElement.getElementsByTagName("mail139");
            // If no mail139 element exists, item(0) is null and getChildNodes throws. The catch
            // then returns mail with no fields set.
            NodeList childNodes = items.item(0).getChildNodes();
            int count = childNodes.getLength();
            for (int i = 0; i < count; i++) {
                Node property = childNodes.item(i);
                String nodeName = property.getNodeName();
                if (nodeName.equals("Version")) {
                    // Version and MailCount are only printed to standard output. Neither one is
                    // stored on mail.
                    System.out.println("version:" + property.getTextContent());
                }
                if (nodeName.equals("MailCount")) {
                    System.out.println("MailCount:" + property.getTextContent());
                }
                if (nodeName.equals("FromAddress")) {
                    mail.setFromAddress(property.getTextContent());
                }
                if (nodeName.equals("FromNumber")) {
                    String fromNumber = property.getTextContent();
                    // The prefix test gates the replace, but replace then removes every "+86" in
                    // the text. For example, "+8612345" becomes "12345", and "12345" passes
                    // through unchanged.
                    if (fromNumber.startsWith("+86"))
                        fromNumber = fromNumber.replace("+86", "");
                    mail.setFromNumber(fromNumber);
                }
                if (nodeName.equals("ToAddress")) {
                    mail.setSendAddress(property.getTextContent());
                }
                if (nodeName.equals("Title")) {
                    //设置邮件消息的消息体为邮件的主题
                    mail.setBody(property.getTextContent());
                    // The title is also kept in mailTitle, so it stays available separately from
                    // body.
                    mail.setMailTitle(property.getTextContent());
                }
                if (nodeName.equals("Summary")) {
                    mail.setMailSummary(property.getTextContent());
                }
                if (nodeName.equals("Mid")) {
                    mail.setMailId(property.getTextContent());
                }
                if (nodeName.equals("Time")) {
                    String str = property.getTextContent();
                    // Time must match the millisecond-and-offset pattern of stringTimeToLong. Text
                    // that does not match is logged there and gives a send time of 0.
                    mail.setSendTime(stringTimeToLong(str));
                }
                if (nodeName.equals("AttachedCount")) {
                    mail.setAttachedCount(property.getTextContent());
                }
                if (nodeName.equals("Files")) {
                    String filename = MsgContentBuilder.getFile(property);
                    mail.setAttachedNameString(filename);
                }
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return mail;
    }

    /**
     * Joins the Name attribute of each file child into one string, adding a semicolon after every
     * name. The result is "" when there are no file children, and "a.txt;b.pdf;" for two files.
     */
    public static String getFile(Node node) {
        String fileNames = "";
        NodeList childNodes = node.getChildNodes();
        int count = childNodes.getLength();
        for (int i = 0; i < count; i++) {
            Node property = childNodes.item(i);
            if (property.getNodeName().equals("file")) {
                // getNamedItem reads the attribute named exactly "Name". Other attributes of the
                // file element, and its size and type children, do not change the result.
                Node n = property.getAttributes().getNamedItem("Name");
                fileNames += n.getTextContent() + ";";
                NodeList fileNodes = property.getChildNodes();
                int filesize = fileNodes.getLength();
                for (int j = 0; j < filesize; j++) {
                    Node file = fileNodes.item(j);
                    String fileName = file.getNodeName();
                    if (fileName.equals("size")) {
                    }
                    if (fileName.equals("type")) {
                    }
                }
            }
        }
        return fileNames;
    }

    /**
     * 功能描述：从字符串中提取业务类型
     *
     * @param str 待解析的消息内容
     */
    public static String getActMsgMediaType(String str) {
        try {
            // The lookbehind and lookahead leave the tags themselves out of the match, and [\d\D]
            // matches any character including newlines. The quantifier is greedy, so the match
            // runs to the last closing MediaType tag in the string.
            String reg = "(?<=<MediaType>)[\\d\\D]*(?=</MediaType>)";
            Pattern pattern = Pattern.compile(reg);
            Matcher m = pattern.matcher(str);
            // The loop returns on the first find, so at most one match is used. When nothing
            // matches, or when str is null and matcher throws, the method returns null.
            while (m.find()) {
                return m.group();
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 根据会议消息内容生成CS通话记录
     */
    public static VoiceCallLog getVoiceCallLogType(String message) {

        // Builds a multi-party call log from a single MptyCommand element and inserts it through
        // the call service. The chairman and every tel: user become a comma-separated number list,
        // and the method returns null whether or not the insert ran.
        try {
            StringReader sr = new StringReader(message);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            NodeList nodeList = rootElement.getElementsByTagName("MptyCommand");
            // Exactly one MptyCommand is required. Zero or several matches return null without
            // inserting anything.
            if (nodeList == null || nodeList.getLength() != 1) {
                return null;
            }
            Element logElement = (Element) nodeList.item(0);
            VoiceCallLog log = new VoiceCallLog();
            //默认开启会议是多方通话
            log.setCallManner(2);
            // Numbers are collected here, each followed by a comma, in document order: the
            // chairman first if it appears first, then the users.
            StringBuilder stringBuilder = new StringBuilder();
            NodeList chileNodes = logElement.getChildNodes();
            for (int y = 0; y < chileNodes.getLength(); y++) {
                Node childNode = chileNodes.item(y);
                if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element childElement = (Element) childNode;
                    if ("chairman".equals(childElement.getNodeName())) {
                        //会议发起人
                        String chairManNum = childElement.getFirstChild().getNodeValue();
                        // The chairman text is split at "@" and the first four characters are
                        // dropped. For example, "sip:111@host" becomes "111".
                        if (chairManNum != null) {
                            String[] arr = chairManNum.split("@");
                            if (arr != null) {
                                chairManNum = arr[0].substring(4, arr[0].length());
                                stringBuilder.append(chairManNum).append(",");
                            }
                        }
                    } else if ("start-time".equals(childElement.getNodeName())) {
                        // The start-time element's text is not read. The log date is the time
                        // TimeManager reports when the message is parsed.
                        log.setDate(TimeManager.currentTimeMillis());
                    } else if ("conf-id".equals(childElement.getNodeName())) {
                        //会议masterId
                        log.setName(childElement.getFirstChild().getNodeValue());
                    } else if ("users".equals(childElement.getNodeName())) {
                        NodeList userList = childElement.getElementsByTagName("user");
                        for (int i = 0; i < userList.getLength(); i++) {
                            Element userElement = (Element) userList.item(i);
                            String userNum = userElement.getAttribute("entity");
                            // Only entities that start with "tel:" are added, with the prefix
                            // removed. Users with any other scheme are skipped.
                            if (userNum.startsWith("tel:")) {
                                userNum = userNum.substring(4, userNum.length());
                                stringBuilder.append(userNum).append(",");
                            }
                        }
                    }
                }
            }
            // The trailing comma is dropped, so "111,222," becomes "111,222". When no number was
            // collected, the log number stays unset.
            if (stringBuilder.length() > 1) {
                String numStr = stringBuilder.toString();
                numStr = numStr.substring(0, numStr.length() - 1);
                log.setNumber(numStr);
            }

            // The insert uses RcsService.getService() as its context and runs on the calling
            // thread. An exception here is logged and the method still returns null.
            CallProxy.instance.getServiceInterface().insertVoiceCallLog(RcsService.getService(), log);
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 未接通数智联通话消息模板
     *
     */
    public static void getMissingCall(String str) {
        try {
            // Builds an unanswered-call log from a single CallCommand element and, unless its type
            // is 1, 2 or 5, inserts it on a background thread after a delay.
            VoiceCallLog log = new VoiceCallLog();
            //默认为未接通通话
            log.setCallManner(3);
            StringReader sr = new StringReader(str);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            NodeList nodeList = rootElement.getElementsByTagName("CallCommand");
            // Zero or several CallCommand elements end the method without inserting anything.
            if (nodeList == null || nodeList.getLength() != 1) {
                return;
            }
            Node callCmdNode = nodeList.item(0);
            if (callCmdNode == null) {
                return;
            }

            NodeList childNodes = callCmdNode.getChildNodes();
            boolean shouldInsertDatabase = true;
            for (int y = 0; y < childNodes.getLength(); y++) {
                Node childNode = childNodes.item(y);
                if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element childElement = (Element) childNode;
                    if ("calling".equals(childElement.getNodeName())) {
                        //呼出号码
                        String chairManNum = childElement.getFirstChild().getNodeValue();
                        if (!TextUtils.isEmpty(chairManNum)) {
                            // The first four characters of the calling text are removed. For
                            // example, "tel:12345" becomes "12345", and that value is used as both
                            // the log number and its name.
                            String num = chairManNum.substring(4, chairManNum.length());
                            if (!TextUtils.isEmpty(num)) {
                                log.setNumber(num);
                                log.setName(num);
                                LogF.i("未接通通话消息模板接收成功-", num);
                            }

                        }

                    } else if ("start-time".equals(childElement.getNodeName())) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // This pattern has no zone, so the text is read in the device's default
                        // time zone. Text that does not match throws ParseException into the outer
                        // catch, and because the insert comes after the loop, nothing is inserted.
                        log.setDate(sdf.parse(childElement.getFirstChild().getNodeValue()).getTime());
                    } else if ("called".equals(childElement.getNodeName())) {
                        String calleNum = childElement.getFirstChild().getNodeValue();
                        if (!TextUtils.isEmpty(calleNum)) {
                        }
                    } else if ("type".equals(childElement.getNodeName())) {
                        String type = childElement.getFirstChild().getTextContent();
                        // Types "1", "2" and "5" suppress the insert. Any other type, or no type
                        // element, leaves shouldInsertDatabase true.
                        if ("1".equals(type)) {
                            shouldInsertDatabase = false;
                        } else if ("2".equals(type)) {
                            shouldInsertDatabase = false;
                        }else if("5".equals(type)){
                            shouldInsertDatabase=false;
                        }
                    }
                }
            }
            final VoiceCallLog finalLog = log;
            if (shouldInsertDatabase) {
                // The insert is posted to the named background handler thread with a 5000 ms
                // delay, so this method returns before the record exists. The runnable keeps a
                // reference to the completed log.
                HandlerThreadFactory
                        .getHandlerThread("yuliao_Background_HandlerThread")
                        .postDelay(new Runnable() {
                            @Override
                            public void run() {

                                CallProxy.instance.getServiceInterface().insertVoiceCallLog(RcsService.getService(), finalLog);

                            }
                        }, 5000);
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
    }

    /**
     * 未接通ip通话消息模板
     * 并将通话状态信息插入对应会话，作为气泡消息。
     */
    public static void getMessageBubble(final SQLiteDatabase sqLiteDatabase,final Context context,final String message) {
        try {
            LogF.i(TAG, "getMessageBubble : "+message);
            // Parses a CallNot element into both a call log and a chat-bubble bean. It then
            // records a bubble and, depending on call state, a missed-call log, and uses stored
            // call ids so that repeated deliveries of the same call do nothing.
            final VoiceCallLog log = new VoiceCallLog();
            final CallMsgBean callMsgBean = new CallMsgBean();
            StringReader sr = new StringReader(message);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            NodeList items = doc.getDocumentElement().getChildNodes();
            String callId = "";
            // Defaults to the current time, which is kept when CallNot has no startTime element.
            long startTime = TimeManager.currentTimeMillis();
            // This is the signed-in user's number with country code. In a call that is not
            // multi-party, it is matched exactly against each user's number to find this device's
            // own call state.
            String localNumber = NumberUtils.getDialablePhoneWithCountryCode(LoginDaoImpl.getInstance().queryLoginUser(context));
            int count = items.getLength();
            // Stays 1 unless a multi-party users block contains an entry matching the called
            // number.
            int calledTime = 1;
            ArrayList<String> arr = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                Node property = items.item(i);
                String nodeName = property.getNodeName();
                if ("CallNot".equals(nodeName)) {
                    NodeList extensionInfoNodes = property.getChildNodes();
                    for (int j = 0; j < extensionInfoNodes.getLength(); j++) {
                        Node extensionInfoNode = extensionInfoNodes.item(j);
                        String extensionInfoNodeName = extensionInfoNode.getNodeName();
                        if ("callMsgId".equals(extensionInfoNodeName)) {
                            callId = extensionInfoNode.getTextContent();
                            // msgId is set to -1 whenever callMsgId is present. The element text
                            // goes only into callId, which later serves as the repeat key.
                            callMsgBean.msgId = -1;
                        } else if ("startTime".equals(extensionInfoNodeName)) {
                            startTime = Long.parseLong(extensionInfoNode.getTextContent());
                            callMsgBean.mCallStartTime = startTime;
                        } else if ("endTime".equals(extensionInfoNodeName)) {
                            //结束时间
                            callMsgBean.mMsgTime = Long.parseLong(extensionInfoNode.getTextContent());
                            log.setDate(callMsgBean.mMsgTime);
                        } else if ("type".equals(extensionInfoNodeName)) {
                            //1：表示被叫未接、5：表示多方通话
                            callMsgBean.mCallType = extensionInfoNode.getTextContent();
                            // Type "1" maps to call manner 3, "2" to 0 and "5" to 4. Any other
                            // type leaves the call manner unset.
                            if (callMsgBean.mCallType.equals("1")) {
                                log.setCallManner(3);
                            } else if (callMsgBean.mCallType.equals("2")) {
                                log.setCallManner(0);
                            }else if (callMsgBean.mCallType.equals("5")) {
                                log.setCallManner(4);
                            }
                        } else if ("duration".equals(extensionInfoNodeName)) {
                            callMsgBean.mCallDuration = Long.parseLong(extensionInfoNode.getTextContent());
                            log.setDuration(callMsgBean.mCallDuration);
                        } else if ("caller".equals(extensionInfoNodeName)) {
                            callMsgBean.mCallerNumber = extensionInfoNode.getTextContent();
                            log.setNumber(callMsgBean.mCallerNumber);
                        } else if ("called".equals(extensionInfoNodeName)) {
                            callMsgBean.mCalledNumber = extensionInfoNode.getTextContent();
                        } else if ("users".equals(extensionInfoNodeName)) {
                            String phoneNumbers = "";
                            // The multi-party flag comes from the type read so far, so type must
                            // come before users inside CallNot.
                            boolean isMultiCall = callMsgBean.mCallType.equals("5");
                            NodeList userList = extensionInfoNode.getChildNodes();
                            for (int k = 0; k < userList.getLength(); k++) {
                                // Every child of users is cast to Element, so whitespace text
                                // nodes inside users raise ClassCastException. The outer catch
                                // then ends the method with nothing inserted.
                                Element userInfoNode = (Element) userList.item(k);
                                String userInfoNodeName = userInfoNode.getNodeName();
                                if ("user".equals(userInfoNodeName)) {
                                    int status = Integer.parseInt(userInfoNode.getAttribute("status"));
                                    String userNumber = userInfoNode.getAttribute("number");
                                    if (isMultiCall) {
                                        // A user whose number contains the called number supplies
                                        // calledTime. Every other user is added once, with repeats
                                        // detected by a substring test against the joined list
                                        // built so far.
                                        if (userNumber.contains(callMsgBean.mCalledNumber)) {
                                            calledTime = status;
                                        } else if (!phoneNumbers.contains(userNumber)) {
                                            arr.add(userNumber);
                                            phoneNumbers = phoneNumbers + userNumber + ",";
                                        }
                                    } else {
                                        // Numbers are compared by exact equality. The first user
                                        // matching the local number sets mCallState, and break
                                        // stops the scan.
                                        if (userNumber.equals(localNumber)) {
                                            callMsgBean.mCallState = status;
                                            break;
                                        }
                                    }
                                }
                            }
                            // When users were collected, the trailing comma is removed and the
                            // list replaces the caller number set on the log earlier.
                            if (phoneNumbers.length() != 0) {
                                phoneNumbers = phoneNumbers.substring(0, phoneNumbers.length() - 1);
                                log.setNumber(phoneNumbers);
                            }

                        }
                    }
                }
            }
            final boolean isMultiCall = callMsgBean.mCallType.equals("5");
            // Processing goes on only when the call type is none of "2", "1" and "5". Otherwise
            // the method ends after parsing, with no bubble and no log.
            if (!("2".equals(callMsgBean.mCallType) || "1".equals(callMsgBean.mCallType)||"5".equals(callMsgBean.mCallType))){
                if (isMultiCall){
                    LogF.i(TAG,"平台通用消息-插入多方视频未接ip通话记录-开始判断");
                    // In the multi-party path, a log is written only when PhoneNumUtilsEx approves
                    // this callId and calledTime pair and the parsed duration is zero.
                    if (PhoneNumUtilsEx.judgeMultiBubbleInsert(callId, String.valueOf(calledTime)) && log.getDuration() == 0) {
                        LogF.i(TAG, "平台通用消息-CallNot插入多方视频未接ip通话记录" + arr.toString());
                        log.setCallType(3);
                        final String finalCallId = callId;
                        HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                            @Override
                            public void run() {
                                // The "outer_dial_number" preference holds the last callId
                                // inserted on this path, so a repeated callId skips the insert.
                                // The permission helper is still called with the collected numbers
                                // each time.
                                String spMultiVideoMissLog = (String) SharePreferenceUtils.getParam(MyApplication.getAppContext(), "outer_dial_number", "");
                                if (!finalCallId.equals(spMultiVideoMissLog)){
                                    CallProxy.instance.getServiceInterface().insertVoiceCallLog(sqLiteDatabase, MyApplication.getAppContext(), log);
                                    SharePreferenceUtils.setParam(context, "outer_dial_number", finalCallId);

                                }
                                FloatPermissionApplyUtil.CheckAndApplyFloatPermission(arr);
                            }
                        });
                    }else {
                        LogF.i(TAG,"CallNot不需要插入多方视频未接ip通话记录");
                    }
                }else {
                    // The "call_bubble_key" database preference holds the last callId that
                    // produced a bubble. When the incoming callId equals it, the method does
                    // nothing more.
                    String callBubbleSp = (String) SharePreferenceUtils.getDBParam(context, "call_bubble_key", "");
                    LogF.i(TAG, "getMessageBubble-sp :"+callBubbleSp+", callId : "+callId+", isInsert : "+(!callBubbleSp.equals(callId)));
                    if (!callId.equals(callBubbleSp)) {
                        //插入气泡消息
                        SharePreferenceUtils.setDBParam(context, "call_bubble_key", callId);
                        LogF.i(TAG, "getMessageBubble-insertCallBubleMsg callId :" + callId + ", startTime :" + startTime + ", " + callMsgBean.toString());
                        // The key is stored before the bubble is inserted, so this callId counts
                        // as handled even if the insert then fails.
                        CallBubleMsgUtil.insertCallBubleMsg(callMsgBean);
                        LogF.i(TAG, "CallNot插入未接ip通话记录"+callMsgBean.mCallState);
                        // Only call states 3, 4, 5, 7 and 9 also produce a call log. Any other
                        // state produces the bubble alone.
                        if (callMsgBean.mCallState == 5 ||
                                callMsgBean.mCallState == 4 ||
                                callMsgBean.mCallState == 7 ||
                                callMsgBean.mCallState == 9 ||
                                callMsgBean.mCallState == 3){
                            log.setCallType(3);
                            final String finalCallId = callId;
                            HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A second key, "miss_online_ip_call", guards the log insert
                                    // separately from the bubble key. It is read and written on
                                    // the background thread just before the insert.
                                    if (!finalCallId.equals(SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "miss_online_ip_call", ""))){
                                        SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "miss_online_ip_call", finalCallId);
                                        CallProxy.instance.getServiceInterface()
                                                .insertVoiceCallLog(sqLiteDatabase, MyApplication.getAppContext(), log);

                                    }
                                    //判断之前是否需要进入检测流程
                                    ArrayList<VoiceCallLog> logList = new ArrayList<>();
                                    logList.add(log);
                                    try {
                                        long time = log.getDate();
                                        //获取上次需要进入关检测逻辑的cs通话记录
                                        long spTime = (long)SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "check_float_permission_hint",0L);
                                        LogF.i(TAG, "陌电权限提示-checkStrangerNeedShowFloat-本次新增记录时间"+time+"--上次弹框通话记录时间"+spTime);
                                        if (time <= spTime){
                                            LogF.i(TAG, "陌电权限提示-最近时间内，无新增cs通话记录");
                                        } else {
                                            ArrayList<String> list = new ArrayList<>();
                                            list.add(log.getNumber());
                                            FloatPermissionApplyUtil.CheckAndApplyFloatPermission(list);
                                        }
                                    }catch (Exception e){
                                        LogF.i(TAG, "陌电权限提示-checkStrangerNeedShowFloat异常-"+e.toString());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogF.e(TAG, "getMessageBubble : " + e.getMessage());
        }
    }

    /**
     * 解析OA消息OAMESSAGE
     */
    public static OAMessage getOAResult(String msgContent) {
        // Parses an extension message like the mail variant, except that ActMsg can carry an
        // EnrichCall block and a Text element. A bad numeric Forwardable or DisplayMode ends the
        // walk in the catch, keeping whatever was already set.
        OAMessage result = new OAMessage();
        try {
            StringReader sr = new StringReader(msgContent);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            NodeList items = rootElement.getChildNodes();
            int count = items.getLength();
            for (int i = 0; i < count; i++) {
                Node property = items.item(i);
                String nodeName = property.getNodeName();
                if (nodeName.equals("extensionType")) {
                    result.setExtensionType(property.getTextContent());
                }
                if (nodeName.equals("extensionVer")) {
                    result.setExtensionVer(property.getTextContent());
                }
                if (nodeName.equals("extensionInfo")) {
                    NodeList extensionInfoNodes = property.getChildNodes();
                    for (int j = 0; j < extensionInfoNodes.getLength(); j++) {
                        Node extensionInfoNode = extensionInfoNodes.item(j);
                        String extensionInfoNodeName = extensionInfoNode
                                .getNodeName();
                        if (extensionInfoNodeName.equals("Forwardable")) {
                            result.setForwardable(Integer
                                    .valueOf(extensionInfoNode.getTextContent()));
                        }
                        if (extensionInfoNodeName.equals("AccessNo")) {
                            result.setAccessNo(extensionInfoNode.getTextContent());
                        }
                        if (extensionInfoNodeName.equals("DisplayMode")) {
                            result.setDisplayMode(Integer
                                    .valueOf(extensionInfoNode.getTextContent()));
                        }
                        if (extensionInfoNodeName.equals("ActMsg")) {
                            OAMessage.ActMsg actMsg = new OAMessage.ActMsg();
                            NodeList actMsgNodes = extensionInfoNode
                                    .getChildNodes();
                            for (int k = 0; k < actMsgNodes.getLength(); k++) {
                                Node actMsgNode = actMsgNodes.item(k);
                                String actMsgNodeName = actMsgNode.getNodeName();
                                if (actMsgNodeName.equals("Version")) {
                                    actMsg.setVersion(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("Title")) {
                                    actMsg.setTitle(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("ThumbLink")) {
                                    actMsg.setThumbLink(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("Summary")) {
                                    actMsg.setSummary(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("Timestamp")) {
                                    actMsg.setTimestamp(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("MediaType")) {
                                    actMsg.setMediaType(actMsgNode.getTextContent());
                                }
                                // The EnrichCall children version, url, servicetype and
                                // displaytimer are copied as raw text onto actMsg, not onto
                                // result.
                                if (actMsgNodeName.equals("EnrichCall")) {
                                    NodeList outboardActMsgNodes = actMsgNode
                                            .getChildNodes();
                                    for (int x = 0; x < outboardActMsgNodes
                                            .getLength(); x++) {
                                        Node outboardActMsgNode = outboardActMsgNodes
                                                .item(x);
                                        String outboardActMsgNodeName = outboardActMsgNode
                                                .getNodeName();
                                        if (outboardActMsgNodeName
                                                .equals("version")) {
                                            actMsg.setSmallVerSion(outboardActMsgNode
                                                    .getTextContent());
                                            LogF.d("TAG",
                                                    "outboardActMsgNode.getTextContent()+setSmallVerSion"
                                                            + outboardActMsgNode
                                                            .getTextContent());
                                        }
                                        if (outboardActMsgNodeName.equals("url")) {
                                            actMsg.setUrl(outboardActMsgNode
                                                    .getTextContent());
                                            LogF.d("TAG",
                                                    "outboardActMsgNode.getTextContent()+setUrl"
                                                            + outboardActMsgNode
                                                            .getTextContent());
                                        }
                                        if (outboardActMsgNodeName
                                                .equals("servicetype")) {
                                            actMsg.setServicetype(outboardActMsgNode
                                                    .getTextContent());
                                            LogF.d("TAG",
                                                    "outboardActMsgNode.getTextContent()+setServicetype"
                                                            + outboardActMsgNode
                                                            .getTextContent());

                                        }
                                        if (outboardActMsgNodeName
                                                .equals("displaytimer")) {
                                            actMsg.setDisplaytimer(outboardActMsgNode
                                                    .getTextContent());
                                            LogF.d("TAG",
                                                    "outboardActMsgNode.getTextContent()+setDisplaytimer"
                                                            + outboardActMsgNode
                                                            .getTextContent());
                                        }

                                    }

                                }
                                // Text is read as a direct child of ActMsg, alongside Title and
                                // Summary, not from inside EnrichCall.
                                if (actMsgNodeName.equals("Text")) {
                                    actMsg.setText(actMsgNode.getTextContent());
                                }

                            }

                            result.setActMsg(actMsg);
                        }

                    }

                }
            }

        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * 录音消息
     */
    public static AudioFIleInfo getFileInfo(String str) {
        // Stays null until the parser reports the start of the document, so a failure while
        // setting up the parser returns null rather than an empty object.
        AudioFIleInfo fileInfo = null;
        LogF.d(TAG, "xyz  解析录音文件消息 begin: " + str);
        try {
            // The string is converted to bytes and the parser is told to read them as UTF-8.
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            ByteArrayInputStream is = new ByteArrayInputStream(str.getBytes());
            parser.setInput(is, "UTF-8");
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        fileInfo = new AudioFIleInfo();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equals("Timestamp") && fileInfo != null) {
                            // nextText returns the element's text and leaves the parser on the
                            // matching END_TAG, so the later getName checks in this case see the
                            // same name and match no other branch. next() then moves on.
                            String recordTime = parser.nextText();
                            fileInfo.setRecordTime(recordTime);
                        } else if (name.equals("file-size") && fileInfo != null) {
                            String fileSize = parser.nextText();
                            fileInfo.setFileSize(fileSize);
                        } else if (parser.getName().equals("file-name") && fileInfo != null) {
                            String nameText = parser.nextText();
                            fileInfo.setFileSName(nameText);
                        } else if (parser.getName().equals("file-transfer-id") && fileInfo != null) {
                            String transferText = parser.nextText();
                            fileInfo.setFileTransferId(transferText);
                        }
                        if (parser.getName().equals("file-type") && fileInfo != null) {
                            String fileType = parser.nextText();
                            fileInfo.setFileType(fileType);
                        }

                        if (parser.getName().equals("file-expire-date") && fileInfo != null) {
                            String validate = parser.nextText();
                            fileInfo.setExpireDate(validate);
                        }

                        if (parser.getName().equals("data") && fileInfo != null) {
                            // The first attribute of data is taken whatever its name. An element
                            // with no attributes throws, and the catch returns the fields read so
                            // far.
                            String url = parser.getAttributeValue(0);
                            fileInfo.setDownLoadUrl(url);

                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                    default:
                }
                type = parser.next();
            }
        } catch (Exception e) {
            LogF.e(TAG, "" + e.getMessage());
        }
        return fileInfo;
    }

    /**
     * Expects text such as "...T10:20:30.123+0800", with milliseconds and a numeric zone offset.
     * Text that does not match is logged and the method returns 0.
     */
    public static long stringTimeToLong(String str) {
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            time = sdf.parse(str).getTime();
        } catch (ParseException e) {
            LogF.e(TAG, e.getMessage());
        }
        return time;
    }

    /**
     * 解析群通知消息xml
     */
    public static Map<String, String> getActGroupNot(String body) {
    // Returns a map from each child name of the first GroupNot element to its text content. The
    // map is empty when the element is missing or parsing fails.
    HashMap<String, String> groupNotMap = new HashMap<String, String>();
	try {
	    StringReader sr = new StringReader(body);
	    InputSource is = new InputSource(sr);
	    DocumentBuilderFactory factory = newFactory();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    Document doc = builder.parse(is);
	    Element rootElement = doc.getDocumentElement();

	    NodeList nodeList = rootElement.getElementsByTagName("GroupNot");
	    // These checks let a body with no GroupNot element return an empty map quietly instead of
	    // throwing.
	    if (nodeList != null && nodeList.getLength() > 0 && nodeList.item(0) != null
		    && nodeList.item(0).getChildNodes() != null) {

		Element element = (Element) nodeList.item(0);
		NodeList nodeList2 = element.getChildNodes();
		for (int i = 0; i < nodeList2.getLength(); i++) {
		    // Each child is cast to Element, so the body must have no whitespace text between
		    // children. A text node throws ClassCastException, and the entries put before it stay
		    // in the returned map.
		    Element element2 = (Element) nodeList2.item(i);
		    String name = element2.getNodeName();
		    String textContent = element2.getTextContent();
		    // Element names are the keys, so a repeated child name keeps only its last text. Each
		    // entry is logged at error level.
		    groupNotMap.put(name, textContent);
		    LogF.e(TAG, "GroupNot:" + i + " name = " + name
			    + "    textContent = " + textContent);
		}
	    }
	} catch (Exception e) {
	    LogF.e(TAG, e.getMessage());
	}

	return groupNotMap;
    }

    /**
     * 解析群通知
     */
    public static GroupNot getGroupNot(String body) {
        // Reads referby, referby-nickname, subject and group-chatid from the first GroupNot
        // element. Nickname and subject are URL-decoded.
        GroupNot result = new GroupNot();
        try {
            StringReader sr = new StringReader(body);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            NodeList nodeList = rootElement.getElementsByTagName("GroupNot");
            // If no GroupNot element exists, item(0) is null and getChildNodes throws. The catch
            // then returns an empty GroupNot.
            NodeList items = nodeList.item(0).getChildNodes();
            int count = items.getLength();
            for (int i = 0; i < count; i++) {
                Node property = items.item(i);
                String nodeName = property.getNodeName();
                if (nodeName.equals("referby")) {
                    String referby = property.getTextContent();
                    result.setReferby(referby);
                }
                if (nodeName.equals("referby-nickname")) {
                    String nickName = property.getTextContent();
                    // URLDecoder turns "+" into a space and %XX sequences into UTF-8 characters,
                    // so "a+b%21" becomes "a b!". A malformed escape throws and ends the parse.
                    result.setReferbyNickname(URLDecoder.decode(nickName, "utf-8"));
                }
                if (nodeName.equals("subject")) {
                    result.setSubject(URLDecoder.decode(property.getTextContent(), "utf-8"));
                }
                if (nodeName.equals("group-chatid")) {
                    String groupChatid = property.getTextContent();
                    result.setGroupChatid(groupChatid);
                }

            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * 群直接入群
     */
    public static Map<String, String> getActGroupDirectJoin(String body) {
    // Works like getActGroupNot but for the first GroupDirectJoin element. Keys are child names, a
    // later duplicate overwrites an earlier one, and a text node between children ends the loop
    // via the catch.
    HashMap<String, String> groupDirectJoinMap = new HashMap<String, String>();
	try {
	    StringReader sr = new StringReader(body);
	    InputSource is = new InputSource(sr);
	    DocumentBuilderFactory factory = newFactory();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    Document doc = builder.parse(is);
	    Element rootElement = doc.getDocumentElement();

	    NodeList nodeList = rootElement.getElementsByTagName("GroupDirectJoin");
	    if (nodeList != null && nodeList.getLength() > 0 && nodeList.item(0) != null
		    && nodeList.item(0).getChildNodes() != null) {
		Element element = (Element) nodeList.item(0);
		NodeList nodeList2 = element.getChildNodes();
		for (int i = 0; i < nodeList2.getLength(); i++) {
		    Element element2 = (Element) nodeList2.item(i);
		    String name = element2.getNodeName();
		    String textContent = element2.getTextContent();
		    groupDirectJoinMap.put(name, textContent);
		    LogF.e(TAG, "GroupDirectJoin:" + i + " name = " + name
			    + "    textContent = " + textContent);
		}
	    }

	} catch (Exception e) {
	    LogF.e(TAG, e.getMessage());
	}

	return groupDirectJoinMap;
    }

    public static ConfigModel getConfigResult(String str) {
        // Collects typed configuration entries from extensionInfo, then ActMsg, then
        // ConfigContext, then configItem. Every element name along that path is matched ignoring
        // letter case.
        ConfigModel result = new ConfigModel();
        try {
            StringReader sr = new StringReader(str);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            NodeList items = rootElement.getChildNodes();
            int count = items.getLength();
            for (int i = 0; i < count; i++) {
                Node rootProperty = items.item(i);
                String rootNodeName = rootProperty.getNodeName();
                LogF.d(TAG, "result nodeName:" + rootNodeName);
                if ("extensionInfo".equalsIgnoreCase(rootNodeName)) {
                    NodeList rootNodeList = rootProperty.getChildNodes();
                    for (int k = 0; k < rootNodeList.getLength(); k++) {
                        Node property = rootNodeList.item(k);
                        String nodeName = property.getNodeName();
                        if ("ActMsg".equalsIgnoreCase(nodeName)) {
                            NodeList secondNodeList = property.getChildNodes();
                            for (int l = 0; l < secondNodeList.getLength(); l++) {
                                Node p1 = secondNodeList.item(l);
                                String nodeName2 = p1.getNodeName();
                                if ("ConfigContext".equalsIgnoreCase(nodeName2)) {
                                    NodeList extensionInfoNodes = p1.getChildNodes();
                                    for (int j = 0; j < extensionInfoNodes.getLength(); j++) {
                                        Node extensionInfoNode = extensionInfoNodes.item(j);
                                        String extensionInfoNodeName = extensionInfoNode
                                                .getNodeName();
                                        if ("configItem".equalsIgnoreCase(extensionInfoNodeName)) {
                                            NodeList actMsgNodes = extensionInfoNode.getChildNodes();
                                            final int length = actMsgNodes.getLength();
                                            // length counts all child nodes, including whitespace
                                            // text. An item with fewer than two nodes is skipped,
                                            // and an item that passes can still lack configKey or
                                            // configValue, which then default to "".
                                            if (length >= 2) {
                                                String configKey = "";
                                                String configValue = "";
                                                for (int m = 0; m < length; m++) {
                                                    Node node1 = actMsgNodes.item(m);
                                                    String name = node1.getNodeName();
                                                    if ("configKey".equalsIgnoreCase(name)) {
                                                        configKey = node1.getTextContent();
                                                    } else if ("configValue".equalsIgnoreCase(node1
                                                            .getNodeName())) {
                                                        configValue = node1.getTextContent();
                                                    }
                                                }
                                                // Values are typed in order: "true" or "false" in
                                                // any case become Boolean, then integer text becomes
                                                // Integer, and anything else is kept as a String. So
                                                // "TRUE" gives true, "30" gives 30, and "abc" or a
                                                // missing value ("") stays a String.
                                                if ("true".equalsIgnoreCase(configValue) || "false".equalsIgnoreCase(configValue)) {
                                                    Boolean boolValue = Boolean.parseBoolean(configValue);
                                                    result.addConfig(configKey, boolValue);
                                                } else {
                                                    Integer integerValue = null;
                                                    try {
                                                        integerValue = Integer.parseInt(configValue);
                                                    } catch (NumberFormatException e) {
                                                        LogF.e(TAG, e.getMessage());
                                                        LogF.e(TAG, "configValue parseInt fail:" + configValue);
                                                    }

                                                    if (integerValue != null) {
                                                        result.addConfig(configKey, integerValue);
                                                    } else {
                                                        result.addConfig(configKey, configValue);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return result;
    }
    /**
     * 会议控制消息
     */
    public static OAMessage getConferenceCmdOa(String msgContent) {
        // Parses an extension message whose ActMsg may carry a ConferenceCommand block. The
        // block's fields go into a ConferenceCommand stored on result, while the usual ActMsg
        // fields go onto actMsg.
        OAMessage result = new OAMessage();
        try {
            StringReader sr = new StringReader(msgContent);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            NodeList items = rootElement.getChildNodes();
            int count = items.getLength();
            for (int i = 0; i < count; i++) {
                Node property = items.item(i);
                String nodeName = property.getNodeName();
                LogF.d(TAG, "result nodeName:" + nodeName);
                if (nodeName.equals("extensionType")) {
                    result.setExtensionType(property.getTextContent());
                }
                if (nodeName.equals("extensionVer")) {
                    result.setExtensionVer(property.getTextContent());
                }
                if (nodeName.equals("extensionInfo")) {
                    NodeList extensionInfoNodes = property.getChildNodes();
                    for (int j = 0; j < extensionInfoNodes.getLength(); j++) {
                        Node extensionInfoNode = extensionInfoNodes.item(j);
                        String extensionInfoNodeName = extensionInfoNode
                                .getNodeName();
                        if (extensionInfoNodeName.equals("Forwardable")) {
                            result.setForwardable(Integer
                                    .valueOf(extensionInfoNode.getTextContent()));
                        }
                        if (extensionInfoNodeName.equals("AccessNo")) {
                            result.setAccessNo(extensionInfoNode.getTextContent());
                        }
                        if (extensionInfoNodeName.equals("DisplayMode")) {
                            result.setDisplayMode(Integer
                                    .valueOf(extensionInfoNode.getTextContent()));
                        }
                        if (extensionInfoNodeName.equals("ActMsg")) {
                            OAMessage.ActMsg actMsg = new OAMessage.ActMsg();
                            NodeList actMsgNodes = extensionInfoNode
                                    .getChildNodes();
                            for (int k = 0; k < actMsgNodes.getLength(); k++) {
                                Node actMsgNode = actMsgNodes.item(k);
                                String actMsgNodeName = actMsgNode.getNodeName();
                                if (actMsgNodeName.equals("Version")) {
                                    actMsg.setVersion(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("Title")) {
                                    actMsg.setTitle(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("ThumbLink")) {
                                    actMsg.setThumbLink(actMsgNode
                                            .getTextContent());
                                }
                                if (actMsgNodeName.equals("Summary")) {
                                    actMsg.setSummary(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("Timestamp")) {
                                    actMsg.setTimestamp(actMsgNode
                                            .getTextContent());
                                }
                                if (actMsgNodeName.equals("MediaType")) {
                                    actMsg.setMediaType(actMsgNode.getTextContent());
                                }
                                if (actMsgNodeName.equals("ConferenceCommand")) {
                                    // A new command object is made for each ConferenceCommand
                                    // element and set on result after its children are read, so a
                                    // later block replaces an earlier one.
                                    ConferenceCommand command = new ConferenceCommand();
                                    NodeList mailNotNodes = actMsgNode
                                            .getChildNodes();
                                    for (int m = 0; m < mailNotNodes.getLength(); m++) {
                                        Node mailNode = mailNotNodes.item(m);
                                        String mailNodeName = mailNode.getNodeName();
                                        if (mailNodeName.equals("messageType")) {
                                            LogF.d(TAG, "messageType:"
                                                    + mailNode.getTextContent());
                                            command.messageType =mailNode.getTextContent();
                                        }
                                        if (mailNodeName.equals("title")) {
                                            LogF.d(TAG, "title:"
                                                    + mailNode.getTextContent());
                                            command.title=mailNode.getTextContent();
                                        }
                                        if (mailNodeName.equals("start-time")) {
                                            LogF.d(TAG, "start-time:"
                                                    + mailNode.getTextContent());
                                            command.startTime= mailNode
                                                    .getTextContent();
                                        }
                                        if (mailNodeName.equals("command")) {
                                            LogF.d(TAG, "duration:"
                                                    + mailNode.getTextContent());
                                            command.duration= mailNode
                                                    .getTextContent();
                                        }
                                        if (mailNodeName.equals("inviterAddress")) {
                                            LogF.d(TAG, "inviterAddress:"
                                                    + mailNode.getTextContent());
                                            command.inviterAddress= mailNode
                                                    .getTextContent();
                                        }
                                        if (mailNodeName
                                                .equals("conferenceAddress")) {
                                            LogF.d(TAG, "conferenceAddress:"
                                                    + mailNode.getTextContent());
                                            command.conferenceAddress=mailNode.getTextContent();
                                        }
                                        if (mailNodeName.equals("password")) {
                                            // the conference password is not written to the log
                                            LogF.d(TAG, "password received");
                                            command.password=mailNode.getTextContent();
                                        }
                                        if (mailNodeName.equals("resourceURL")) {
                                            LogF.d(TAG, "resourceURL:"
                                                    + mailNode.getTextContent());
                                            command.resourceURL=mailNode.getTextContent();
                                        }
                                    }
                                    result.setConferenceCommand(command);

                                }
                            }

                            result.setActMsg(actMsg);
                        }

                    }

                }
            }

        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return result;
    }

    public static PinBoardMsg getPinboardMsg(String xmlStr) {

        // Parses the first GroupDingbanNotifyBatch element into a PinBoardMsg. The group id is
        // resolved from local group info and, failing that, from the stored message with the same
        // msgId.
        PinBoardMsg pinBoardMsg = new PinBoardMsg();
        try {
            StringReader sr = new StringReader(xmlStr);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            NodeList nodeList = rootElement.getElementsByTagName("GroupDingbanNotifyBatch");
            if (nodeList.getLength() > 0) {
                NodeList childNodeList = nodeList.item(0).getChildNodes();
                for (int i = 0, size = childNodeList.getLength(); i < size; i++) {
                    Node node = childNodeList.item(i);
                    String nodeName = node.getNodeName();
                    String value = node.getTextContent();
                    if ("groupUri".equals(nodeName)) {
                        // Everything after the first colon is kept, so "sip:abc" becomes "abc".
                        // That value is formatted into the group_sip string resource to build the
                        // id used for the lookup.
                        String groupId = value.substring(value.indexOf(":") + 1);
                        groupId = RcsService.getService().getResources().getString(R.string.group_sip, groupId);
                        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupId);
                        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getAddress())) {
                            pinBoardMsg.setGroupId(groupInfo.getAddress());
                        }
                    } else if ("msgId".equals(nodeName)) {
                        pinBoardMsg.setMsgId(value);
                        // This fallback only runs if groupUri did not already give a group
                        // address, so it relies on groupUri coming before msgId in the document.
                        if (TextUtils.isEmpty(pinBoardMsg.getGroupId())) {
                            Message message = GroupChatUtils.queryMsgByMsgId(MyApplication.getAppContext(), value);
                            if (null != message) {
                                pinBoardMsg.setGroupId(message.getAddress());
                            }
                        }

                    } else if ("fromUri".equals(nodeName)) {
                        // Four characters past the start of "tel" are skipped, so "tel:12345"
                        // becomes "12345". Without "tel", indexOf returns -1 and the first three
                        // characters are dropped instead.
                        String pinAddress = value.substring(value.indexOf("tel") + 4);
                        pinBoardMsg.setSendAddress(pinAddress);
                    } else if ("contentBuffer".equals(nodeName)) {
                        pinBoardMsg.setBody(value);
                    } else if ("timeStamp".equals(nodeName)) {
                        // parseLong and parseInt on timeStamp, operationType and createTimeStamp
                        // throw on non-numeric text. The catch then keeps only the fields set
                        // before that point.
                        pinBoardMsg.setSendTime(Long.parseLong(value));
                    } else if ("pinboardUri".equals(nodeName)) {
                        String sendAddress = value.substring(value.indexOf("tel") + 4);
                        pinBoardMsg.setPinAddress(sendAddress);
                    } else if ("operationType".equals(nodeName)) {
                        pinBoardMsg.setOperationType(Integer.parseInt(value));
                    } else if ("createTimeStamp".equals(nodeName)) {
                        pinBoardMsg.setPinTime(Long.parseLong(value));
                    } else if ("fromEpid".equals(nodeName)) {
                        pinBoardMsg.setFromEpid(value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "getPinboardMsg fail:" + e.getMessage());
        }

        return pinBoardMsg;
    }

    public static PinBoardMsg getPinboardMsgNew(String str) {
        // Delegates with a null database, which is passed on unchanged to the group and message
        // lookups.
        return getPinboardMsgNew(str,null);
    }

    public static PinBoardMsg getPinboardMsgNew(String str,SQLiteDatabase db) {

        PinBoardMsg pinBoardMsg = null;
        if (TextUtils.isEmpty(str)) {
            LogF.i(TAG, "getPinboardMsgNew json is null");
        } else {
            Gson gson = new Gson();
            // Gson fills TempPinBoardMsg fields whose names match the JSON keys. Malformed JSON
            // throws from fromJson and is not caught here, so it reaches the caller.
            TempPinBoardMsg tempPinBoardMsg = gson.fromJson(str, new TypeToken<TempPinBoardMsg>() {
            }.getType());
            if (tempPinBoardMsg != null) {
                pinBoardMsg = new PinBoardMsg();
                pinBoardMsg.setBody(tempPinBoardMsg.getContentBuffer());
                pinBoardMsg.setFromEpid(tempPinBoardMsg.getFromEpid());
                // Unlike the XML variant, groupUri is used as is, without stripping text before a
                // colon, when the group_sip resource is formatted.
                String groupId = tempPinBoardMsg.groupUri;
                groupId = RcsService.getService().getResources().getString(R.string.group_sip, groupId);
                // The supplied db is passed to the lookup, so callers that hold an open database
                // can resolve the group through it.
                GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupId,db);
                if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getAddress())) {
                    pinBoardMsg.setGroupId(groupInfo.getAddress());
                }

                pinBoardMsg.setMsgId(tempPinBoardMsg.msgId);
                // The stored message's address is used as the group id only when the group lookup
                // gave none.
                if (TextUtils.isEmpty(pinBoardMsg.getGroupId())) {
                    Message message = GroupChatUtils.queryMsgByMsgId(MyApplication.getAppContext(), tempPinBoardMsg.msgId,db);
                    if (null != message) {
                        pinBoardMsg.setGroupId(message.getAddress());
                    }
                }

                // Same "tel" offset rule as the XML parser: the four characters from the start of
                // "tel" are dropped, so "tel:12345" becomes "12345".
                int index = tempPinBoardMsg.fromUri.indexOf("tel");
                String pinAddress = tempPinBoardMsg.fromUri.substring(index + 4);
                pinBoardMsg.setSendAddress(pinAddress);
                pinBoardMsg.setSendTime(tempPinBoardMsg.timeStamp);
                index = tempPinBoardMsg.pinboardUri.indexOf("tel");
                String sendAddress = tempPinBoardMsg.pinboardUri.substring(index + 4);
                pinBoardMsg.setPinAddress(sendAddress);
                pinBoardMsg.setOperationType(tempPinBoardMsg.operationType);
                pinBoardMsg.setFromEpid(tempPinBoardMsg.getFromEpid());
                pinBoardMsg.setPinTime(tempPinBoardMsg.createTimeStamp);
                pinBoardMsg.setSenderNickName(tempPinBoardMsg.fromNickName);
                pinBoardMsg.setPinerNickName(tempPinBoardMsg.pinboardNickName);
            } else {
                LogF.i(TAG, "tempPinBoardMsg null");
            }
        }
        return pinBoardMsg;
    }

    public static Message getRevokeMsg(String xmlStr) {

        // Returns a Message whose msgId comes from the first Message-ID element. If that element
        // is missing or parsing fails, the Message is returned with no id set.
        Message message = new Message();

        try {
            StringReader sr = new StringReader(xmlStr);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = newFactory();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            NodeList nodeList = rootElement.getElementsByTagName("Message-ID");
            int size = nodeList.getLength();
            if (size > 0) {
                NodeList childNodeList = nodeList.item(0).getChildNodes();
                for (int i = 0, sizeNode = childNodeList.getLength(); i < sizeNode; i++) {
                    Node node = childNodeList.item(i);
                    String value = node.getTextContent();
                    // Each child node overwrites msgId, so the last child's text wins. For a plain
                    // text element that child is its single text node.
                    message.setMsgId(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * JSON holder for getPinboardMsgNew. Gson sets these private fields by name through
     * reflection, and the parser then reads them directly or through the getters.
     */
    private class TempPinBoardMsg {
        /**
         * Each field name must match its JSON key exactly, because a key with no matching field is
         * ignored and leaves the Java default (0 or null).
         */
        private long version;
        private long timeStamp;
        private String fromUri;
        private String fromNickName;
        private String fromEpid;
        private String pinboardNickName;
        private String pinboardUri;
        private int operationType;
        private String msgId;
        private String contentBuffer;
        private long createTimeStamp;
        private String groupUri;
        private int isOwn;

        public long getCreateTimeStamp() {
            return createTimeStamp;
        }

        public void setCreateTimeStamp(long createTimeStamp) {
            this.createTimeStamp = createTimeStamp;
        }

        public int getIsOwn() {
            return isOwn;
        }

        public void setIsOwn(int isOwn) {
            this.isOwn = isOwn;
        }

        public String getGroupUri() {
            return groupUri;
        }

        public void setGroupUri(String groupUri) {
            this.groupUri = groupUri;
        }

        public String getFromNickName() {
            return fromNickName;
        }

        public void setFromNickName(String fromNickName) {
            this.fromNickName = fromNickName;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getContentBuffer() {
            return contentBuffer;
        }

        public void setContentBuffer(String contentBuffer) {
            this.contentBuffer = contentBuffer;
        }

        public String getPinboardUri() {
            return pinboardUri;
        }

        public void setPinboardUri(String pinboardUri) {
            this.pinboardUri = pinboardUri;
        }

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getFromUri() {
            return fromUri;
        }

        public void setFromUri(String fromUri) {
            this.fromUri = fromUri;
        }

        public String getFromEpid() {
            return fromEpid;
        }

        public void setFromEpid(String fromEpid) {
            this.fromEpid = fromEpid;
        }

        public String getPinboardNickName() {
            return pinboardNickName;
        }

        public void setPinboardNickName(String pinboardNickName) {
            this.pinboardNickName = pinboardNickName;
        }

        public int getOperationType() {
            return operationType;
        }

        public void setOperationType(int operationType) {
            this.operationType = operationType;
        }

    }

}
