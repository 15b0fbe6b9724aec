/*
 * Converts an XML message node into a MsgContent: the public builder walks direct children by
 * name, parses two status flags as ints, copies text fields, and hands article, audio, video and
 * pic children to private helpers that build MediaArticle lists and MediaBasic objects. Each
 * helper again reads only direct children, ignores names it does not know, and leaves missing
 * fields null. A child appearing twice overwrites the earlier value, so only the last audio,
 * video, pic or article list survives.
 */
package com.oblenix.api.tools;

import com.oblenix.api.bean.MediaArticle;
import com.oblenix.api.bean.MediaBasic;
import com.oblenix.api.bean.MsgContent;
import com.chinamobile.app.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * 消息内容构造器（返回对象）
 * 
 */
public class MsgContentBuilder {


    /**
     * Each if is tested for every child, but the names are distinct, so at most one branch runs
     * per child.
     */
    public MsgContent builder(Node node) {
        MsgContent msgcontent = new MsgContent();
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node temp = nodeList.item(i);
            String nodeName = temp.getNodeName();
            if (nodeName.equals("activeStatus")) {
                // Parsed with Integer.parseInt and no empty check, so a blank or non-numeric
                // activeStatus or forwardable aborts the whole build with NumberFormatException;
                // the name is matched case-sensitively as activeStatus, unlike activestatus in
                // PublicDetailBuilder.
                msgcontent.setActivestatus(Integer.parseInt(temp.getTextContent()));
            }
            if (nodeName.equals("forwardable")) {
                msgcontent.setForwardable(Integer.parseInt(temp.getTextContent()));
            }
            // These fields keep the raw element text without StringHelper replacement, unlike
            // sms_digest and text below.
            if (nodeName.equals("media_type")) { // 媒体类型
                msgcontent.setMedia_type(temp.getTextContent());
            }
            if (nodeName.equals("appname")) { // 内嵌应用名称
                msgcontent.setAppName(temp.getTextContent());
            }
            if (nodeName.equals("appurl")) { // 内嵌应用网址
                msgcontent.setAppUrl(temp.getTextContent());
            }
            if (nodeName.equals("create_time")) {
                msgcontent.setCreate_time(temp.getTextContent());
            }
            if (nodeName.equals("msg_uuid")) {
                msgcontent.setMsg_uuid(temp.getTextContent());
            }
            if (nodeName.equals("sms_digest")) {
                msgcontent.setSms_digest(StringHelper.specialCharacterReplacement(temp
                        .getTextContent()));
            }
            if (nodeName.equals("text")) {
                msgcontent.setText(StringHelper.specialCharacterReplacement(temp.getTextContent()));
            }
            if (nodeName.equals("article")) {
                // The article element holds a list: every element child becomes one MediaArticle.
                msgcontent.setArticle(mediaArciclesBuilder(temp));
            }
            if (nodeName.equals("audio")) {
                // Audio, video and pic share one field layout, so a single helper builds all
                // three.
                msgcontent.setAudio(mediaBasicBuilder(temp));
            }
            if (nodeName.equals("video")) {
                msgcontent.setVideo(mediaBasicBuilder(temp));
            }
            if (nodeName.equals("pic")) {
                msgcontent.setPic(mediaBasicBuilder(temp));
            }
        }

        return msgcontent;
    }

    /**
     * 多媒体图文
     * 
     * @param node
     * @return
     */
    private List<MediaArticle> mediaArciclesBuilder(Node node) {
        // Only element children are kept and their names are not checked; for example an article
        // node with two element children and whitespace text between them yields a list of exactly
        // two.
        List<MediaArticle> articles = new ArrayList<MediaArticle>();
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node temp = nodeList.item(i); // article
            if (temp.getNodeType() == Node.ELEMENT_NODE) {
                articles.add(mediaArticleBuilder(temp));
            }
        }
        return articles;
    }

    /**
     * 多媒体图文消息
     * 
     * @param node
     * @return
     */
    private MediaArticle mediaArticleBuilder(Node node) {
        // Article fields are copied verbatim; unlike the message text, none passes through
        // StringHelper.specialCharacterReplacement.
        MediaArticle article = new MediaArticle();
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node temp = nodeList.item(i);
            String nodName = temp.getNodeName();
            if (nodName.equals("title")) {
                article.setTitle(temp.getTextContent());
            }
            if (nodName.equals("body_link")) {
                article.setBody_link(temp.getTextContent());
            }
            if (nodName.equals("author")) {
                article.setAuthor(temp.getTextContent());
            }
            if (nodName.equals("thumb_link")) {
                article.setThumb_link(temp.getTextContent());
            }
            if (nodName.equals("original_link")) {
                article.setOriginal_link(temp.getTextContent());
            }
            if (nodName.equals("source_link")) {
                article.setSource_link(temp.getTextContent());
            }
            if (nodName.equals("main_text")) {
                article.setMain_text(temp.getTextContent());
            }
            if (nodName.equals("media_uuid")) {
                article.setMedia_uuid(temp.getTextContent());
            }

        }
        return article;
    }

    /**
     * 多媒体消息基本内容（图片、音频、视频）
     * 
     * @param node
     * @return
     */
    private MediaBasic mediaBasicBuilder(Node node) {
        // Works on any node with the expected child names; children that are text nodes or have
        // other names match no branch and are skipped.
        MediaBasic mediabasic = new MediaBasic();
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node temp = nodeList.item(i);
            String nodName = temp.getNodeName();
            if (nodName.equals("thumb_link")) {
                mediabasic.setThumb_link(temp.getTextContent());
            }
            if (nodName.equals("original_link")) {
                mediabasic.setOriginal_link(temp.getTextContent());
            }
            if (nodName.equals("title")) {
                mediabasic.setTitle(temp.getTextContent());
            }
            if (nodName.equals("filesize")) {
                // filesize and duration stay unparsed strings, so malformed values pass through
                // without error here.
                mediabasic.setFilesize(temp.getTextContent());
            }
            if (nodName.equals("duration")) {
                mediabasic.setDuration(temp.getTextContent());
            }
            if (nodName.equals("filetype")) {
                mediabasic.setFiletype(temp.getTextContent());
            }
            if (nodName.equals("pa_uuid")) {
                mediabasic.setPa_uuid(temp.getTextContent());
            }
            if (nodName.equals("createtime")) {
                mediabasic.setCreatetime(temp.getTextContent());
            }
            if (nodName.equals("media_uuid")) {
                mediabasic.setMedia_uuid(temp.getTextContent());
            }

        }
        return mediabasic;
    }

}
