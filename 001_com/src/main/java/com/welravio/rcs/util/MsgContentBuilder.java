/*
 * Turns XML message payloads into model objects such as message content, group QR data, read-sync
 * events, OA and template messages, mail notices and recorded-file info. Most entry points parse
 * the whole string into a DOM with a factory from newFactory, walk the root's direct children or
 * the first element with a given tag, and copy each recognised child's text into a setter on a new
 * model object. getMsgContent hands its node to the instance method builder, which fans out to
 * private helpers for articles, media and platform templates, while getFile is shared by the two
 * mail parsers. getFileInfo alone uses a pull parser. Errors are caught inside each method, so
 * callers usually get back a default or partly filled object rather than an exception, and no
 * state is shared between calls apart from the TAG constant.
 */
package com.welravio.rcs.util;

import android.text.TextUtils;
import android.util.Log;

import android.util.Base64;

import com.chinamobile.app.utils.StringHelper;
import com.ixvono.business.model.AudioFIleInfo;
import com.welravio.rcs.business.model.GroupQrImage;
import com.ixvono.business.model.GroupQrResult;
import com.welravio.rcs.business.model.MailAssistant;
import com.welravio.rcs.business.model.MediaArticle;
import com.welravio.rcs.business.model.MediaBasic;
import com.welravio.rcs.business.model.MsgContent;
import com.welravio.rcs.business.model.OAMessage;
import com.ixvono.business.model.PlatformTemplateKeyNote;
import com.ixvono.business.model.ReadedSyncMsg;
import com.welravio.rcs.business.model.TemplateMessage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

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
 * 类说明: 用于解析消息内容XML.</p>
 * 
 */
public class MsgContentBuilder {
    /**
     * Used as the tag for LogF calls; the Log.d calls further down pass the literal "TAG" instead.
     */
    private static String TAG = "MsgContentBuilder";

    /**
     * 解析器拒绝DOCTYPE, 消息中声明的实体不会被展开或加载.</p>
     * 
     */
    private static DocumentBuilderFactory newFactory() {
        // A new factory is built on every parse, so no parser configuration or state carries over
        // between calls or threads.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // With this feature on, parse throws a SAXException as soon as it meets a DOCTYPE
            // declaration, so an input such as "<!DOCTYPE x [...]><x/>" never reaches the node
            // walking and the caller's catch block returns its default object.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // 解析器不支持该特性时按默认配置解析
        }
        return dbf;
    }
    /**
     * 解析XML文本中的msg_content节点.</p>
     * 
     */
    public static MsgContent getMsgContent(final String text) {
        // Returned unchanged if building or parsing the document throws one of the three exception
        // types caught below.
        MsgContent mContent = new MsgContent();
        try {
            // Feeding the parser a character stream means the text is taken as already-decoded
            // characters, and any encoding declared in the XML prolog does not change how it is
            // read.
            StringReader sr = new StringReader(text);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory dbf = newFactory();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            Element root = doc.getDocumentElement();
            // getElementsByTagName searches every depth in document order, so item(0) is the first
            // msg_content element anywhere under the root, not only a direct child.
            NodeList nodelist = root.getElementsByTagName("msg_content");
            // builder keeps no instance fields, so a fresh instance per call only serves as a
            // receiver for the instance methods.
            MsgContentBuilder builder = new MsgContentBuilder();
            mContent = builder.builder(nodelist.item(0));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mContent;
    }

    /**
     * 由msg_content节点生成消息内容.</p>
     * 
     */
    public MsgContent builder(final Node node) {
        // Each recognised child of the node overwrites the matching field, so if the same element
        // name appears twice the later one wins.
        MsgContent mContent = new MsgContent();
        NodeList nodelist = node.getChildNodes();
        // getChildNodes also returns whitespace text nodes named "#text"; none of the names tested
        // below match them, so they are skipped without a check of their own.
        for (int i = 0; i < nodelist.getLength(); i++) {
            Node n = nodelist.item(i);
            String name = n.getNodeName();
            if (name.equals("ActiveStatus")) {
                // A bad number is caught here for this field alone, so the loop goes on with the
                // other children; trim lets " 1 " parse as 1.
                try {
                    mContent.setActivestatus(Integer.parseInt(n.getTextContent().trim()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (name.equals("forwardable")) {
                try {
                    mContent.setForwardable(Integer
                            .parseInt(n.getTextContent().trim()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (name.equals("pa_uuid")) {
                String s = n.getTextContent();
                // For example "sip:abc" becomes "abc": the check only asks whether "sip" occurs,
                // and the cut always drops the first four characters.
                if(!TextUtils.isEmpty(s) && s.contains("sip")) {
                    // 去掉sip:
                    s = s.substring(4);
                }
                // Set even when the text was empty or had no prefix, so the raw value is kept in
                // those cases.
                mContent.setPa_uuid(s);
            }
            if (name.equals("media_type")) {
                mContent.setMedia_type(n.getTextContent());
            }
            if (name.equals("appname")) {
                mContent.setAppName(n.getTextContent());
            }
            if (name.equals("appurl")) {
                mContent.setAppUrl(n.getTextContent());
            }
            if (name.equals("create_time")) {
                String createtime = n.getTextContent();
                mContent.setCreate_time(createtime);
            }
            if (name.equals("msg_uuid")) {
                mContent.setMsg_uuid(n.getTextContent());
            }
            if (name.equals("sms_digest")) {
                // The digest and the text body are the only fields passed through StringHelper;
                // every other text value is stored as read.
                mContent.setSms_digest(StringHelper.specialCharacterReplacement(n.getTextContent()));
            }
            if (name.equals("text")) {
                // getTextContent joins the text of all descendants, so markup nested inside the
                // text element is flattened into one string.
                String msgbody = n.getTextContent();
                msgbody = StringHelper.specialCharacterReplacement(msgbody);
                mContent.setText(msgbody);
            }
            if (name.equals("article")) {
                // article holds a list of mediaarticle entries, while card below is a single entry
                // built by the same mediaArticleBuilder, so both share one field mapping.
                List<MediaArticle> mediaAdticles = mediaArciclesBuilder(n);
                mContent.setArticle(mediaAdticles);
            }
            if (name.equals("audio")) {
                // audio, video and pic are all read by mediaBasicBuilder with the same child
                // names; only the setter chosen here tells them apart.
                MediaBasic mediaBasic = mediaBasicBuilder(n);
                mContent.setAudio(mediaBasic);
                
            }
            if (name.equals("video")) {
                MediaBasic mediaBasic = mediaBasicBuilder(n);
                mContent.setVideo(mediaBasic);
            }
            if (name.equals("pic")) {
                MediaBasic mediaBasic = mediaBasicBuilder(n);
                mContent.setPic(mediaBasic);
            }
            if (name.equals("card")) {
                MediaArticle mediaArticle = mediaArticleBuilder(n);
                mContent.setCard(mediaArticle);
            }
            if (name.equals("template")) {
                // 获取模板
                getPlatformTemplate(mContent, n);
            }
        }
        return mContent;
    }
    
    /**
     * 设置平台模板消息.</p>
     * 
     * */
    private void getPlatformTemplate(MsgContent mContent, Node n) {
        // The parameter n is reused as the loop variable; the child list was already taken from
        // the template node, so reassigning n does not change what is iterated.
        NodeList nodelist = n.getChildNodes();
        for (int i = 0; i < nodelist.getLength(); i++) {
            n = nodelist.item(i);
            String nodeName = n.getNodeName();
            if(nodeName.equals("title")) {
                mContent.setTitle(n.getTextContent());
            } else if(nodeName.equals("top_color")) {
                mContent.setTop_color(n.getTextContent());
            } else if(nodeName.equals("first_text")) {
                mContent.setFirst_text(n.getTextContent());
            } else if(nodeName.equals("first_color")) {
                mContent.setFirst_color(n.getTextContent());
            } else if(nodeName.equals("last_text")) {
                mContent.setLast_text(n.getTextContent());
            } else if(nodeName.equals("last_color")) {
                mContent.setLast_color(n.getTextContent());
            } else if(nodeName.equals("url")) {
                mContent.setUrl(n.getTextContent());
            } else if(nodeName.equals("keynotes")) {
                // A new list is built for each keynotes element, so if two appear the second
                // replaces the first when setKeyNotes runs.
                List<PlatformTemplateKeyNote> keyNotes = new ArrayList<PlatformTemplateKeyNote>();
                NodeList childNodes = n.getChildNodes();
                for (int j = 0; j < childNodes.getLength(); j++) {
                    Node item = childNodes.item(j);
                    // Only keynote children count; whitespace text nodes and any other element
                    // names inside keynotes are ignored.
                    if(item.getNodeName().equals("keynote")){
                        NodeList nodes = item.getChildNodes();
                        PlatformTemplateKeyNote keyNote = new PlatformTemplateKeyNote();
                        // item is reassigned inside this inner loop, but the outer loop fetches it
                        // again from childNodes on every pass, so the outer walk is not affected.
                        for (int k = 0; k < nodes.getLength(); k++) {
                            item = nodes.item(k);
                            String nName = item.getNodeName();
                            // keynote的name,value_text,value_color模板字段
                            if(nName.equals("name")) {
                                keyNote.setName(item.getTextContent());
                            } else if (nName.equals("value_text")) {
                                keyNote.setValue_text(item.getTextContent());
                            } else if(nName.equals("value_color")) {
                                keyNote.setValue_color(item.getTextContent());
                            }
                        }
                        // A keynote is added even when none of name, value_text or value_color is
                        // present, in which case its fields keep their defaults.
                        keyNotes.add(keyNote);
                    }
                }
                mContent.setKeyNotes(keyNotes);
            }
        }
    }

    /**
     * 解析article节点下的mediaarticle列表.</p>
     * 
     */
    private List<MediaArticle> mediaArciclesBuilder(Node node) {
        // Returns an empty list, not null, when the article element has no mediaarticle children.
        List<MediaArticle> articles = new ArrayList<MediaArticle>();
        NodeList nodelist = node.getChildNodes();
        for (int i = 0; i < nodelist.getLength(); i++) {
            Node n = nodelist.item(i);
            if (n.getNodeName().equals("mediaarticle")) {
                MediaArticle mediaArticle = mediaArticleBuilder(n);
                articles.add(mediaArticle);
            }
        }
        return articles;
    }

    /**
     * 解析单篇图文节点.</p>
     * 
     */
    private MediaArticle mediaArticleBuilder(Node node) {
        // Unrecognised children are ignored, so an element with none of these names yields a
        // MediaArticle with only default values.
        MediaArticle mArticles = new MediaArticle();
        NodeList nodelist = node.getChildNodes();
        for (int i = 0; i < nodelist.getLength(); i++) {
            Node n = nodelist.item(i);
            String name = n.getNodeName();
            if (name.equals("title")) {
                mArticles.setTitle(n.getTextContent());
            }
            if (name.equals("author")) {
                mArticles.setAuthor(n.getTextContent());
            }
            if (name.equals("body_link")) {
                mArticles.setBody_link(n.getTextContent());
            }
            if (name.equals("thumb_link")) {
                mArticles.setThumb_link(n.getTextContent());
            }
            if (name.equals("original_link")) {
                mArticles.setOriginal_link(n.getTextContent());
            }
            if (name.equals("source_link")) {
                mArticles.setSource_link(n.getTextContent());
            }
            if (name.equals("main_text")) {
                mArticles.setMain_text(n.getTextContent());
            }
            if (name.equals("media_uuid")) {
                mArticles.setMedia_uuid(n.getTextContent());
            }
        }
        return mArticles;
    }

    /**
     * 解析音频/视频/图片节点.</p>
     * 
     */
    private MediaBasic mediaBasicBuilder(Node node) {
        // Numeric-looking fields such as filesize and duration are stored as the raw strings, with
        // no parsing or trimming.
        MediaBasic mBasic = new MediaBasic();
        NodeList nodelist = node.getChildNodes();
        for (int i = 0; i < nodelist.getLength(); i++) {
            Node n = nodelist.item(i);
            String name = n.getNodeName();
            if (name.equals("thumb_link")) {
                mBasic.setThumb_link(n.getTextContent());
            }
            if (name.equals("original_link")) {
                mBasic.setOriginal_link(n.getTextContent());
            }
            if (name.equals("title")) {
                mBasic.setTitle(n.getTextContent());
            }
            if (name.equals("filesize")) {
                mBasic.setFilesize(n.getTextContent());
            }
            if (name.equals("duration")) {
                mBasic.setDuration(n.getTextContent());
            }
            if (name.equals("filetype")) {
                mBasic.setFiletype(n.getTextContent());
            }
            if (name.equals("pa_uuid")) {
                mBasic.setPa_uuid(n.getTextContent());
            }
            if (name.equals("createtime")) {
                mBasic.setCreatetime(n.getTextContent());
            }
            if (name.equals("media_uuid")) {
                mBasic.setMedia_uuid(n.getTextContent());
            }
        }
        return mBasic;
    }

    public static GroupQrResult getGroupQrResult(String obj) {
        // Fields are read from the root's direct children only; one conversion failure ends the
        // walk, and the fields already set are kept in the result.
        GroupQrResult result = new GroupQrResult();

        try {
            StringReader sr = new StringReader(obj);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory dbf = newFactory();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            Element root = doc.getDocumentElement();
            NodeList items = root.getChildNodes();
            int length = items.getLength();
            for (int i = 0; i < length; i++) {
                Node item = items.item(i);
                String nodeName = item.getNodeName();
                if (nodeName.equals("group-uri")) {
                    result.setGroupUri(item.getTextContent());
                }
                if (nodeName.equals("conversation-id")) {
                    result.setConversationId(item.getTextContent());
                }
                if (nodeName.equals("subject")) {
                    result.setSubject(item.getTextContent());
                }
                // Unlike builder, the text is not trimmed, so " 3" or an empty element throws
                // NumberFormatException, which the catch-all below turns into a stopped loop.
                if (nodeName.equals("member-count")) {
                    String s = item.getTextContent();
                    result.setMemberCount(Integer.valueOf(s));
                }
                if (nodeName.equals("identity")) {
                    String s = item.getTextContent();
                    result.setIdentity(Integer.valueOf(s));
                }
                if (nodeName.equals("refer-by")) {
                    result.setReferBy(item.getTextContent());
                }
                if (nodeName.equals("uuid")) {
                    result.setUuid(item.getTextContent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取主动ActMsg中的MediaType信息.</p>
     * 
     * */
    public static String getActMsgMediaType(String obj) {
        // Returns the text of the first MediaType element at any depth, or "" when there is none
        // or parsing fails.
        try {
            StringReader sr = new StringReader(obj);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory dbf = newFactory();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            Element root = doc.getDocumentElement();
            // 获取MediaType节点
            NodeList nodelist = root.getElementsByTagName("MediaType");
            // Without this length check item(0) would be null and the cast and call would throw;
            // here an absent element simply falls through to the empty-string return.
            if (nodelist.getLength() > 0) {
                Element notElement = (Element) nodelist.item(0);
                return notElement.getTextContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.d(TAG, "Exception:" + e.getMessage());
        }
        return "";
    }
    
    /**
     * 获取DisplayNot是事件上报.</p>
     * 
     */
    public static ReadedSyncMsg getDisplayNot(String obj) {
        // The returned object plays two roles: its own fields come from the DisplayNot children,
        // and its list collects one entry per Sender element.
        ReadedSyncMsg readedSyncMsg = new ReadedSyncMsg();
        // The list is taken from readedSyncMsg before parsing, so entries added below go into that
        // same list, and setList hands the same reference back.
        ArrayList<ReadedSyncMsg> readedSyncMsgs = readedSyncMsg.getList();
        try {
            StringReader sr = new StringReader(obj);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory dbf = newFactory();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            Element root = doc.getDocumentElement();
            // 获取子节点
            NodeList nodelist = root.getElementsByTagName("DisplayNot");
            // Only the first DisplayNot element in the document is read; any later ones are
            // ignored.
            Element notElement = (Element) nodelist.item(0);
            nodelist = notElement.getChildNodes();
            for (int i = 0; i < nodelist.getLength(); i++) {
                Node n = nodelist.item(i);
                String nodeName = n.getNodeName();
                // Child names are matched with exact case, so "Type" and "From" here differ from
                // "type" or "from".
                if (nodeName.equals("message-id")) {
                    readedSyncMsg.setMessage_id(n.getTextContent());
                } else if (nodeName.equals("datetime")) {
                    readedSyncMsg.setDatetime(TimeUtil.stringTime2Long(n
                            .getTextContent()));
                } else if (nodeName.equals("Type")) {
                    readedSyncMsg.setType(n.getTextContent());
                } else if (nodeName.equals("From")) {
                    readedSyncMsg.setAddress(n.getTextContent());
                } else if (nodeName.equals("Status")) {
                    readedSyncMsg.setStatus(n.getTextContent());
                } else if (nodeName.equals("Sender")) {
                    // Sender carries its data in attributes rather than child elements; the
                    // NamedNodeMap order does not matter because each attribute is matched by
                    // name.
                    NamedNodeMap attributes = n.getAttributes();
                    // A fresh ReadedSyncMsg per Sender keeps each sender's Address, datetime and
                    // Type separate from the outer object's fields.
                    ReadedSyncMsg temp = new ReadedSyncMsg();
                    for (int j = 0; j < attributes.getLength(); j++) {
                        Node item = attributes.item(j);
                        String nName = item.getNodeName();
                        if (nName.equals("Address")) {
                            temp.setAddress(item.getNodeValue());
                        } else if (nName.equals("datetime")) {
                            temp.setDatetime(TimeUtil.stringTime2Long(item
                                    .getNodeValue()));
                        } else if (nName.equals("Type")) {
                            temp.setType(item.getNodeValue());
                        }

                    }
                    // Each Sender adds one entry, so two Sender elements give a list of two, in
                    // document order.
                    readedSyncMsgs.add(temp);
                    readedSyncMsg.setList(readedSyncMsgs);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.d(TAG, "Exception:" + e.getMessage());
        }
        return readedSyncMsg;
    }
    
    /**
     * 获取OA消息.</p>
     * 
     */
    public static OAMessage getOAResult(String obj) {
        // Reads extensionType and extensionVer from the root's direct children, then walks
        // extensionInfo for the flags and an ActMsg block.
        OAMessage result = new OAMessage();

        try {
            StringReader sr = new StringReader(obj);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory dbf = newFactory();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            Element root = doc.getDocumentElement();
            NodeList items = root.getChildNodes();
            int length = items.getLength();
            for (int i = 0; i < length; i++) {
                Node item = items.item(i);
                String nodeName = item.getNodeName();
                if (nodeName.equals("extensionType")) {
                    result.setExtensionType(item.getTextContent());
                }
                if (nodeName.equals("extensionVer")) {
                    result.setExtensionVer(item.getTextContent());
                }
                if (nodeName.equals("extensionInfo")) {
                    // Conversion failures in Forwardable or DisplayMode end the whole parse
                    // through the catch-all, so any ActMsg after them is never reached.
                    NodeList extensionInfoList = item.getChildNodes();
                    int infoLength = extensionInfoList.getLength();
                    for (int j = 0; j < infoLength; j++) {
                        Node infoItem = extensionInfoList.item(j);
                        String infoNodeName = infoItem.getNodeName();
                        if (infoNodeName.equals("Forwardable")) {
                            result.setForwardable(Integer.valueOf(infoItem.getTextContent()));
                        }
                        if (infoNodeName.equals("AccessNo")) {
                            result.setAccessNo(infoItem.getTextContent());
                        }
                        if (infoNodeName.equals("DisplayMode")) {
                            result.setDisplayMode(Integer.valueOf(infoItem.getTextContent()));
                        }
                        // 解析主动消息
                        if (infoNodeName.equals("ActMsg")) {
                            // A new ActMsg is built for each ActMsg element and stored when its
                            // loop ends, so if there are several the last one in document order is
                            // the one kept.
                            OAMessage.ActMsg actMsg = new OAMessage.ActMsg();
                            NodeList outboardActMsgList = infoItem.getChildNodes();
                            int outboardActMsgLength = outboardActMsgList.getLength();
                            for (int k = 0; k < outboardActMsgLength; k++) {
                                Node outboardActMsgNode = outboardActMsgList.item(k);
                                String outboardActMsgNodeName = outboardActMsgNode.getNodeName();
                                if (outboardActMsgNodeName.equals("Version")) {
                                    actMsg.setVersion(outboardActMsgNode.getTextContent());
                                }
                                if (outboardActMsgNodeName.equals("Title")) {
                                    actMsg.setTitle(outboardActMsgNode.getTextContent());
                                }
                                if (outboardActMsgNodeName.equals("ThumbLink")) {
                                    actMsg.setThumbLink(outboardActMsgNode.getTextContent());
                                }
                                if (outboardActMsgNodeName.equals("Summary")) {
                                    actMsg.setSummary(outboardActMsgNode.getTextContent());
                                }
                                if (outboardActMsgNodeName.equals("Timestamp")) {
                                    actMsg.setTimestamp(outboardActMsgNode.getTextContent());
                                }
                                if (outboardActMsgNodeName.equals("MediaType")) {
                                    actMsg.setMediaType(outboardActMsgNode.getTextContent());
                                }
                                // EnrichCall信息
                                if (outboardActMsgNodeName.equals("EnrichCall")) {
                                    // EnrichCall children are lower-case names and are flattened
                                    // onto the ActMsg itself, next to its upper-case top-level
                                    // fields.
                                    NodeList enrichCallListChild = outboardActMsgNode.getChildNodes();
                                    for (int z = 0; z < enrichCallListChild.getLength(); z++) {
                                        Node enrichcallNode = enrichCallListChild.item(z);
                                        String enrichcallNodeName = enrichcallNode.getNodeName();
                                        
                                        if (enrichcallNodeName.equals("version")) {
                                            actMsg.setSmallVerSion(enrichcallNode.getTextContent());
                                            Log.d("TAG","outboardActMsgNode.getTextContent()+setSmallVerSion"+enrichcallNode.getTextContent());
                                        }
                                        
                                        if (enrichcallNodeName.equals("url")) {
                                            actMsg.setUrl(enrichcallNode.getTextContent());
                                            Log.d("TAG","outboardActMsgNode.getTextContent()+setUrl"+enrichcallNode.getTextContent());
                                            
                                        }
                                        
                                        if (enrichcallNodeName.equals("servicetype")) {
                                            actMsg.setServicetype(enrichcallNode.getTextContent());
                                            Log.d("TAG","outboardActMsgNode.getTextContent()+setServicetype"+enrichcallNode.getTextContent());
                                        }
                                        
                                        if (enrichcallNodeName.equals("displaytimer")) {
                                            actMsg.setDisplaytimer(enrichcallNode.getTextContent());
                                            Log.d("TAG","outboardActMsgNode.getTextContent()+setDisplaytimer"+enrichcallNode.getTextContent());
                                        }
                                        
                                        
                                    }
                                    
                                
                                }
                                
                                
                                if (outboardActMsgNodeName.equals("Text")) {
                                    actMsg.setText(outboardActMsgNode.getTextContent());
                                }
                                // 增强文本
                                if (outboardActMsgNodeName.equals("EnhancedText")) {
                                    // TextType, OrgOAMsgID and MsgStatus inside EnhancedText are
                                    // also set directly on actMsg.
                                    NodeList enhancedListChild = outboardActMsgNode.getChildNodes();
                                    for (int z = 0; z < enhancedListChild.getLength(); z++) {
                                       Node enhancedNode = enhancedListChild.item(z); 
                                       String enhancedChildName = enhancedNode.getNodeName();
                                       if (enhancedChildName.equals("TextType")) {
                                           actMsg.setTextType(enhancedNode.getTextContent());
                                           Log.d("TAG","outboardActMsgNode.getTextContent()+setTextType"+enhancedNode.getTextContent());
                                       } else if (enhancedChildName.equals("OrgOAMsgID")) {
                                           actMsg.setOrgOAMsgID(enhancedNode.getTextContent());
                                           Log.d("TAG","outboardActMsgNode.getTextContent()+setOrgOAMsgID"+enhancedNode.getTextContent());
                                       } else if (enhancedChildName.equals("MsgStatus")) {
                                           // MsgStatus can come from here or from a direct ActMsg
                                           // child further down; both write the same setter, so
                                           // whichever comes later in document order wins.
                                           actMsg.setMsgStatus(Integer.valueOf(
                                                   enhancedNode.getTextContent()));
                                           Log.d("TAG","outboardActMsgNode.getTextContent()+setMsgStatus"+enhancedNode.getTextContent());
                                       }
                                    }
                                    
                                }
                                
                                if (outboardActMsgNodeName.equals("OAMsgID")) {
                                    actMsg.setOAMsgID(outboardActMsgNode.getTextContent());
                                    Log.e("BusinessMsgCbListener", "解析到的OAMsgID是 ： "+outboardActMsgNode.getTextContent());
                                }
                                
                                if (outboardActMsgNodeName.equals("MsgStatus")) {
                                    // If both this element and an EnhancedText MsgStatus exist,
                                    // document order decides which value remains.
                                    actMsg.setMsgStatus(Integer.valueOf(outboardActMsgNode.getTextContent()));
                                }
                                
                                
                            }
                            // Stored only after all children have been walked, so a failure
                            // part-way through an ActMsg leaves it unset on the result.
                            result.setActMsg(actMsg);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 解析平台消息模板.</p>
     * 
     */
    public static TemplateMessage getTemplateResult(String obj) {
        // Follows the same extensionType, extensionVer and extensionInfo layout as getOAResult,
        // but builds a TemplateActMsgOut and reads a TemplateMessage block instead of EnrichCall
        // or EnhancedText.
        TemplateMessage result = new TemplateMessage();
        try {
            StringReader sr = new StringReader(obj);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory dbf = newFactory();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            Element root = doc.getDocumentElement();
            NodeList items = root.getChildNodes();
            int length = items.getLength();
            for (int i = 0; i < length; i++) {
                Node item = items.item(i);
                String nodeName = item.getNodeName();
                if (nodeName.equals("extensionType")) {
                    result.setExtensionType(item.getTextContent());
                }
                if (nodeName.equals("extensionVer")) {
                    result.setExtensionVer(item.getTextContent());
                }
                if (nodeName.equals("extensionInfo")) {
                    NodeList extensionInfoList = item.getChildNodes();
                    int infoLength = extensionInfoList.getLength();
                    for (int j = 0; j < infoLength; j++) {
                        Node infoItem = extensionInfoList.item(j);
                        String infoNodeName = infoItem.getNodeName();
                        if (infoNodeName.equals("Forwardable")) {
                            // A non-numeric Forwardable or DisplayMode throws here and ends the
                            // parse, and the result keeps only what was set before.
                            result.setForwardable(Integer.valueOf(infoItem.getTextContent()));
                        }
                        if (infoNodeName.equals("AccessNo")) {
                            result.setAccessNo(infoItem.getTextContent());
                        }
                        if (infoNodeName.equals("DisplayMode")) {
                            result.setDisplayMode(Integer.valueOf(infoItem.getTextContent()));
                        }
                        // 解析主动消息
                        if (infoNodeName.equals("ActMsg")) {
                            TemplateMessage.TemplateActMsgOut actMsg = new TemplateMessage.TemplateActMsgOut();
                            NodeList templateActMsgOutList = infoItem.getChildNodes();
                            int templateActMsgOutListLength = templateActMsgOutList.getLength();
                            for (int k = 0; k < templateActMsgOutListLength; k++) {
                                Node templateActMsgOutNode = templateActMsgOutList.item(k);
                                String templateActMsgOutNodeName = templateActMsgOutNode.getNodeName();
                                if (templateActMsgOutNodeName.equals("Version")) {
                                    actMsg.setVersion(templateActMsgOutNode.getTextContent());
                                }
                                if (templateActMsgOutNodeName.equals("Title")) {
                                    actMsg.setTitle(templateActMsgOutNode.getTextContent());
                                }
                                if (templateActMsgOutNodeName.equals("ThumbLink")) {
                                    actMsg.setThumbLink(templateActMsgOutNode.getTextContent());
                                }
                                if (templateActMsgOutNodeName.equals("Summary")) {
                                    actMsg.setSummary(templateActMsgOutNode.getTextContent());
                                }
                                if (templateActMsgOutNodeName.equals("Timestamp")) {
                                    actMsg.setTimestamp(templateActMsgOutNode.getTextContent());
                                }
                                if (templateActMsgOutNodeName.equals("MediaType")) {
                                    actMsg.setMediaType(templateActMsgOutNode.getTextContent());
                                }
                                if (templateActMsgOutNodeName.equals("Text")) {
                                    actMsg.setText(templateActMsgOutNode.getTextContent());
                                }
                                if (templateActMsgOutNodeName.equals("TemplateMessage")) {
                                    NodeList templateMsgList = templateActMsgOutNode.getChildNodes();
                                    // Every recognised child maps one-to-one onto a string field,
                                    // keyword1 to keyword7, bodypic1 to bodypic7 and three button
                                    // name, type and action triples, with no conversion.
                                    TemplateMessage.TemplateMsg templateMsg = new TemplateMessage.TemplateMsg();
                                    for (int z = 0; z < templateMsgList.getLength(); z++) {
                                        Node templateMsgNode = templateMsgList.item(z);
                                        String templateMsgNodeName = templateMsgNode.getNodeName();
                                        if (templateMsgNodeName.equals("templateid")) {
                                            templateMsg.setTemplateid(templateMsgNode.getTextContent());
                                        }
                                        if (templateMsgNodeName.equals("title")) {
                                            templateMsg.setTitle(templateMsgNode.getTextContent());
                                        }
                                        if (templateMsgNodeName.equals("logopic")) {
                                            templateMsg.setLogopic(templateMsgNode.getTextContent());
                                        }
                                        if (templateMsgNodeName.equals("first")) {
                                            templateMsg.setFirst(templateMsgNode.getTextContent());
                                        }
                                        if (templateMsgNodeName.equals("keyword1")) {
                                            templateMsg.setKeyword1(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("keyword2")) {
                                            templateMsg.setKeyword2(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("keyword3")) {
                                            templateMsg.setKeyword3(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("keyword4")) {
                                            templateMsg.setKeyword4(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("keyword5")) {
                                            templateMsg.setKeyword5(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("keyword6")) {
                                            templateMsg.setKeyword6(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("keyword7")) {
                                            templateMsg.setKeyword7(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("bodypic1")) {
                                            templateMsg.setBodypic1(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("bodypic2")) {
                                            templateMsg.setBodypic2(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("bodypic3")) {
                                            templateMsg.setBodypic3(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("bodypic4")) {
                                            templateMsg.setBodypic4(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("bodypic5")) {
                                            templateMsg.setBodypic5(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("bodypic6")) {
                                            templateMsg.setBodypic6(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("bodypic7")) {
                                            templateMsg.setBodypic7(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("remark")) {
                                            templateMsg.setRemark(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("btnname1")) {
                                            templateMsg.setBtnname1(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("btntype1")) {
                                            templateMsg.setBtntype1(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("btnaction1")) {
                                            templateMsg.setBtnaction1(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("btnname2")) {
                                            templateMsg.setBtnname2(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("btntype2")) {
                                            templateMsg.setBtntype2(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("btnaction2")) {
                                            templateMsg.setBtnaction2(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("btnname3")) {
                                            templateMsg.setBtnname3(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("btntype3")) {
                                            templateMsg.setBtntype3(templateMsgNode.getTextContent());
                                        }
                                        
                                        if (templateMsgNodeName.equals("btnaction3")) {
                                            templateMsg.setBtnaction3(templateMsgNode.getTextContent());
                                        }
                                    }
                                    // The template block is attached to the result object, not to
                                    // actMsg, so it is stored even though actMsg itself is set
                                    // only later.
                                    result.setTemplateMsg(templateMsg);
                                }
                            }
                            // Several ActMsg elements would each replace the previous one here,
                            // leaving the last.
                            result.setActMsg(actMsg);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    
    /**
     * 获取文件信箱消息内容.</p>
     * 
     */
    public static OAMessage getFileMailNotResult(String obj) {
        // Shares the envelope walk of getOAResult, but reads a MailNot block inside ActMsg into a
        // MailNotify, using getFile for the attachment names.
        OAMessage result = new OAMessage();

        try {
            StringReader sr = new StringReader(obj);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory dbf = newFactory();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            Element root = doc.getDocumentElement();
            NodeList items = root.getChildNodes();
            int length = items.getLength();
            for (int i = 0; i < length; i++) {
                Node item = items.item(i);
                String nodeName = item.getNodeName();
                // Logs every direct child name, including the "#text" names of whitespace nodes
                // between elements.
                LogF.d(TAG, "result nodeName:" + nodeName);
                if (nodeName.equals("extensionType")) {
                    result.setExtensionType(item.getTextContent());
                }
                if (nodeName.equals("extensionVer")) {
                    result.setExtensionVer(item.getTextContent());
                }
                if (nodeName.equals("extensionInfo")) {
                    NodeList extensionInfoList = item.getChildNodes();
                    int infoLength = extensionInfoList.getLength();
                    for (int j = 0; j < infoLength; j++) {
                        Node infoItem = extensionInfoList.item(j);
                        String infoNodeName = infoItem.getNodeName();
                        if (infoNodeName.equals("Forwardable")) {
                            result.setForwardable(Integer.valueOf(infoItem.getTextContent()));
                        }
                        if (infoNodeName.equals("AccessNo")) {
                            result.setAccessNo(infoItem.getTextContent());
                        }
                        if (infoNodeName.equals("DisplayMode")) {
                            result.setDisplayMode(Integer.valueOf(infoItem.getTextContent()));
                        }
                        // 解析主动消息
                        if (infoNodeName.equals("ActMsg")) {
                            OAMessage.ActMsg actMsg = new OAMessage.ActMsg();
                            NodeList outboardActMsgList = infoItem.getChildNodes();
                            int outboardActMsgLength = outboardActMsgList.getLength();
                            for (int k = 0; k < outboardActMsgLength; k++) {
                                Node outboardActMsgNode = outboardActMsgList.item(k);
                                String outboardActMsgNodeName = outboardActMsgNode.getNodeName();
                                if (outboardActMsgNodeName.equals("Version")) {
                                    actMsg.setVersion(outboardActMsgNode.getTextContent());
                                }
                                if (outboardActMsgNodeName.equals("Title")) {
                                    actMsg.setTitle(outboardActMsgNode.getTextContent());
                                }
                                if (outboardActMsgNodeName.equals("ThumbLink")) {
                                    actMsg.setThumbLink(outboardActMsgNode.getTextContent());
                                }
                                if (outboardActMsgNodeName.equals("Summary")) {
                                    actMsg.setSummary(outboardActMsgNode.getTextContent());
                                }
                                if (outboardActMsgNodeName.equals("Timestamp")) {
                                    actMsg.setTimestamp(outboardActMsgNode.getTextContent());
                                }
                                if (outboardActMsgNodeName.equals("MediaType")) {
                                    actMsg.setMediaType(outboardActMsgNode.getTextContent());
                                }
                                
                                // 邮件通知
                                if (outboardActMsgNodeName.equals("MailNot")) {
                                    // A new MailNotify per MailNot element; it is attached to the
                                    // result directly after that element's loop, so a later
                                    // MailNot replaces an earlier one.
                                    OAMessage.MailNotify mailNotify = new OAMessage.MailNotify();
                                    NodeList mailNotList = outboardActMsgNode.getChildNodes();
                                    for(int m = 0; m<mailNotList.getLength(); m++){
                                        Node mailiNode = mailNotList.item(m);
                                        String nodeItemName = mailiNode.getNodeName();
                                        if(nodeItemName.equals("MailCount")) {
                                            LogF.d(TAG, "MailCount:" + mailiNode.getTextContent());
                                            mailNotify.setMailCount(mailiNode.getTextContent());
                                        }
                                        if(nodeItemName.equals("FromAddress")) {
                                            LogF.d(TAG, "FromAddress:" + mailiNode.getTextContent());
                                            mailNotify.setFromAddress(mailiNode.getTextContent());
                                        }
                                        if(nodeItemName.equals("FromNumber")) {
                                            // replace removes every occurrence rather than only a
                                            // leading one, so "+86123" becomes "123" and "1+862"
                                            // becomes "12".
                                            String num = mailiNode.getTextContent();
                                            num = num.replace("+86", "");
                                            LogF.d(TAG, "FromNumber:" + num);
                                            mailNotify.setFromNumber(num);
                                        }
                                        if(nodeItemName.equals("ToAddress")) {
                                            LogF.d(TAG, "ToAddress:" + mailiNode.getTextContent());
                                            mailNotify.setToAddress(mailiNode.getTextContent());
                                        }
                                        if(nodeItemName.equals("Mid")) {
                                            LogF.d(TAG, "Mid:" + mailiNode.getTextContent());
                                            mailNotify.setMid(mailiNode.getTextContent());
                                        }
                                        if(nodeItemName.equals("MailURL")) {
                                            LogF.d(TAG, "MailURL:" + mailiNode.getTextContent());
                                            mailNotify.setMailURL(mailiNode.getTextContent());
                                        }
                                        if(nodeItemName.equals("AttachedCount")) {
                                            LogF.d(TAG, "AttachedCount:" + mailiNode.getTextContent());
                                            mailNotify.setAttachedCount(mailiNode.getTextContent());
                                        }
                                        if(nodeItemName.equals("Files")) {
                                            // The Files element is turned into a single string of
                                            // names, each followed by ";" by getFile.
                                            String fileName = getFile(mailiNode);
                                            LogF.d(TAG, "fileName:" + fileName);
                                            mailNotify.setFileNames(fileName);
                                        }
                                    }
                                    // 设置mailnotify
                                    result.setMailNotify(mailNotify);
                                }
                            }
                            // Set even when the ActMsg had no MailNot child, so actMsg and
                            // mailNotify are independent on the result.
                            result.setActMsg(actMsg);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    
    /** 获取录音文件消息内容.</p>
     * 
     */
    public static AudioFIleInfo getFileInfo(String msgContentDetail) {
        // Stays null if the parser factory or input setup throws before the first event is
        // handled; otherwise it is created on START_DOCUMENT.
        AudioFIleInfo audioFIleInfo = null;
        LogF.d(TAG, "qpr  解析录音文件消息 begin: " + msgContentDetail);
        try {
            
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // getBytes uses the platform default charset, which on Android is UTF-8, matching the
            // encoding given to setInput.
            ByteArrayInputStream bytes = new ByteArrayInputStream(msgContentDetail.getBytes());
            parser.setInput(bytes, "UTF-8");
            int event = parser.getEventType();
            // Each pass handles one event and then calls next, so the walk ends once END_DOCUMENT
            // is reached or an exception jumps to the catch.
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        // getEventType starts at START_DOCUMENT, so the object exists before any
                        // START_TAG is handled.
                        audioFIleInfo = new AudioFIleInfo();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // The break inside each if leaves the switch after the first match, so the
                        // later name tests are skipped; if the object were null the tests fall
                        // through to the final break.
                        if (name.equals("Timestamp")) {
                            if (audioFIleInfo != null) {
                                // nextText reads the element's text and leaves the parser on its
                                // END_TAG, so the following next call moves past that element.
                                audioFIleInfo.setRecordTime(parser.nextText());
                                break;
                            }
                        }
                        
                        if(name.equals("file-size")) {
                            if (audioFIleInfo != null) {
                                audioFIleInfo.setFileSize(parser.nextText());  
                                break;
                            }
                        }  
                        
                        if(parser.getName().equals("file-name")){
                            if (audioFIleInfo != null) {
                                audioFIleInfo.setFileSName(parser.nextText());   
                                break;
                            }
                         }
                        
                        if(parser.getName().equals("file-transfer-id")){
                            if (audioFIleInfo != null) {
                                audioFIleInfo.setFileTransferId(parser.nextText());   
                                break;
                            }
                         } 
                        
                        if(parser.getName().equals("file-type")){
                            if (audioFIleInfo != null) {
                                audioFIleInfo.setFileType(parser.nextText());
                                break;
                            }
                         }
                        
                        // For data the values come from its attributes, read while the parser is
                        // still on the START_TAG, not from text content.
                        if(parser.getName().equals("data")){
                            if (audioFIleInfo != null) {
                                int count = parser.getAttributeCount();
                                // 从data属性中取下载地址和过期时间
                                for(int i=0;i<count;i++){
                                    if(parser.getAttributeName(i).equals("url")){
                                        audioFIleInfo.setDownLoadUrl(parser.getAttributeValue(i));
                                    }else if(parser.getAttributeName(i).equals("until")){
                                        audioFIleInfo.setExpireDate(parser.getAttributeValue(i));
                                    }
                                }
                                break;
                            }
                        }
                        // Reached for any other start tag, which is ignored.
                        break;   
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                } 
                event = parser.next();      
            }
        } catch (Exception e) {
            // Fields set before the failure are kept, and the partly filled object is still
            // returned.
            LogF.e(TAG, e.getMessage() + "");
        }
        
        return audioFIleInfo;
    }
    
    public static GroupQrImage getGroupQrImage(String obj) {
        // Reads the root's direct children; if Base64 decoding throws, the loop stops and an
        // expires element after it is not read.
        GroupQrImage groupQrImage = new GroupQrImage();
        try {
            StringReader sr = new StringReader(obj);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory dbf = newFactory();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            Element root = doc.getDocumentElement();
            NodeList nodelist = root.getChildNodes();
            int length = nodelist.getLength();

            for (int i = 0; i < length; i++) {
                Node item = nodelist.item(i);
                String nodeName = item.getNodeName();
                if (nodeName.equals("qr-code-pic")) {
                    String qrByte = item.getTextContent();
                    // An empty or missing text leaves qrByte unset instead of storing an empty
                    // array from decoding "".
                    if (null != qrByte && !qrByte.equals("")) {
                        groupQrImage.setQrByte(Base64.decode(qrByte,
                                Base64.DEFAULT));
                    }
                }
                if (nodeName.equals("expires")) {
                    groupQrImage.setExpires(item.getTextContent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupQrImage;
    }
    
    public static MailAssistant getMail(String string) {
        // Fields come from the first element with the given tag name anywhere in the document, not
        // from the root itself.
        MailAssistant mailAssistant = new MailAssistant();
        try {
            StringReader sr = new StringReader(string);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory dbf = newFactory();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            Element root = doc.getDocumentElement();
            // getElementsByTagName searches every depth, so the first such element in document
            // order is used.
            Node mailNode = root.getElementsByTagName("mail139").item(0);
            NodeList nodelist = mailNode.getChildNodes();
            int length = nodelist.getLength();
            for (int i = 0; i < length; i++) {
                Node item = nodelist.item(i);
                String nodeName = item.getNodeName();
                // Version and MailCount are only printed to standard output and not stored on the
                // MailAssistant.
                if (nodeName.equals("Version")) {
                    System.out.println("version:" + item.getTextContent());
                }
                if (nodeName.equals("MailCount")) {
                    System.out.println("MailCount:" + item.getTextContent());
                }
                if (nodeName.equals("FromAddress")) {
                    mailAssistant.setFromAddress(item.getTextContent());
                }
                if (nodeName.equals("FromNumber")) {
                    String fromNumber=item.getTextContent();
                    // The prefix test guards the replace, yet replace still removes every "+86" in
                    // the number, so "+86123" becomes "123" while "123" is kept as is.
                    if(fromNumber.startsWith("+86")) {
                        fromNumber=fromNumber.replace("+86", "");
                    }
                    mailAssistant.setFromNumber(fromNumber);
                }
                if (nodeName.equals("ToAddress")) {
                    mailAssistant.setSendAddress(item.getTextContent());
                }
                
                // The same Title text fills both the body and the mail title fields.
                if (nodeName.equals("Title")) {
                    mailAssistant.setBody(item.getTextContent());
                    mailAssistant.setMailTitle(item.getTextContent());
                }
                if (nodeName.equals("Summary")) {
                    mailAssistant.setMailSummary(item.getTextContent());
                }
                if (nodeName.equals("Mid")) {
                    mailAssistant.setMailId(item.getTextContent());
                }
                if (nodeName.equals("Time")) {
                    // Time is handed to TimeUtil.stringTimeToLong, which differs from the
                    // stringTime2Long used in getDisplayNot.
                    mailAssistant.setSendTime(TimeUtil.stringTimeToLong(item.getTextContent()));
                }
                if (nodeName.equals("UrlExt")) {
                    mailAssistant.setExtUrl(item.getTextContent());
                }
                
                if (nodeName.equals("AttachedCount")) {
                    mailAssistant.setAttachedCount(item.getTextContent());
                }
                if (nodeName.equals("Files")) {
                    mailAssistant.setAttachedNameString(getFile(item));
                }
                if (nodeName.equals("UID")) {
                    mailAssistant.setUid(item.getTextContent());
                }
                if (nodeName.equals("FOLDER")) {
                    mailAssistant.setFolder(item.getTextContent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mailAssistant;
    }

    /**
     * Builds the name string by walking the file children of the given Files node; an element with
     * no file children gives "".
     */
    public static String getFile(Node node) {
        String Name = "";
        NodeList nodelist = node.getChildNodes();
        int length = nodelist.getLength();
        for (int i = 0; i < length; i++) {
            Node item = nodelist.item(i);
            if (item.getNodeName().equals("file")) {
                NamedNodeMap attributes = item.getAttributes();
                // Every name is followed by ";", so files named "a.txt" and "b.pdf" give
                // "a.txt;b.pdf;" with a trailing separator.
                Name += attributes.getNamedItem("Name").getTextContent() + ";";
                NodeList childNodes = item.getChildNodes();
                int length2 = childNodes.getLength();
                for (int j = 0; j < length2; j++) {
                    Node node2 = childNodes.item(j);
                    String nodeName = node2.getNodeName();
                    if (nodeName.equals("size")) {
                    }
                    if (nodeName.equals("type")) {
                    }
                }

            }
        }
        return Name;
    }

    public static OAMessage getEnrichCallRsp(String dataString) {
        
        // Reads version, url, servicetype and displaytimer as direct children of the root, the
        // same four names that appear inside EnrichCall in getOAResult, but stores them on the
        // OAMessage itself.
        OAMessage result = new OAMessage();
        
        try {
            StringReader sr = new StringReader(dataString);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory dbf = newFactory();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            Element root = doc.getDocumentElement();
            // Only direct children of the root are checked, so these names nested any deeper are
            // not picked up.
            NodeList extensionInfoList = root.getChildNodes();
            int infoLength = extensionInfoList.getLength();
            for(int t = 0; t < infoLength; t++) {
                Node infoItem = extensionInfoList.item(t);
                String infoNodeName = infoItem.getNodeName();

                if (infoNodeName.equals("version")) {
                    result.setVersion(infoItem.getTextContent());
                    Log.d("TAG","outboardActMsgNode.getTextContent()+setSmallVerSion"+infoItem.getTextContent());
                }
                
                if (infoNodeName.equals("url")) {
                    result.setUrl(infoItem.getTextContent());
                    Log.d("TAG","outboardActMsgNode.getTextContent()+setUrl"+infoItem.getTextContent());
                    
                }
                
                if (infoNodeName.equals("servicetype")) {
                    result.setServicetype(infoItem.getTextContent());
                    Log.d("TAG","outboardActMsgNode.getTextContent()+setServicetype"+infoItem.getTextContent());
                }
                
                if (infoNodeName.equals("displaytimer")) {
                    result.setDisplaytimer(infoItem.getTextContent());
                    Log.d("TAG","outboardActMsgNode.getTextContent()+setDisplaytimer"+infoItem.getTextContent());
                }
            }
            
                
          }
            catch (Exception e) {
        }
        // Any exception is swallowed with no log, so a parse failure shows up only as a result
        // with unset fields.
        return result;
    }

}
