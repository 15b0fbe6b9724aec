/*
 * Parses a message XML element into a MsgContent. Plain children are copied as text, activeStatus
 * and forwardable are parsed to ints, and the article, audio, video and pic children are handed to
 * private helpers. mediaArciclesBuilder turns the article element into a list by calling
 * mediaArticleBuilder on each of its element children. mediaBasicBuilder fills a single MediaBasic
 * from the children of one audio, video or pic element. Matching uses exact, case-sensitive tag
 * names, so unknown tags and whitespace text nodes are skipped, and a repeated tag overwrites the
 * earlier value.
 */
package com.galvenor.rcspublicaccountapi.tools;

import com.galvenor.rcspublicaccountapi.bean.MediaArticle;
import com.galvenor.rcspublicaccountapi.bean.MediaBasic;
import com.galvenor.rcspublicaccountapi.bean.MsgContent;
import com.chinamobile.app.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * 消息体的解析对象
 */
public class MsgContentBuilder {

    public MsgContentBuilder() {
    }

    /**
     * @param node 节点
     * @return MsgContent
     */
    public MsgContent builder(Node node) {
        MsgContent msgContent = new MsgContent();
        NodeList contentsList = node.getChildNodes();

        for (int i = 0; i < contentsList.getLength(); i++) {
            Node contents = contentsList.item(i);
            String contentName = contents.getNodeName();
            // activeStatus (camel-case here) and forwardable use Integer.parseInt with no empty
            // check. An empty or non-numeric value throws NumberFormatException, and the whole
            // message parse ends without a result.
            if (contentName.equals("activeStatus")) {
                msgContent.setActivestatus(Integer.parseInt(contents.getTextContent()));
            }
            if (contentName.equals("forwardable")) {
                msgContent.setForwardable(Integer.parseInt(contents.getTextContent()));
            }
            if (contentName.equals("media_type")) {
                msgContent.setMedia_type(contents.getTextContent());
            }
            if (contentName.equals("appname")) {
                msgContent.setAppName(contents.getTextContent());
            }
            if (contentName.equals("appurl")) {
                msgContent.setAppUrl(contents.getTextContent());
            }
            if (contentName.equals("create_time")) {
                msgContent.setCreate_time(contents.getTextContent());
            }
            if (contentName.equals("msg_uuid")) {
                msgContent.setMsg_uuid(contents.getTextContent());
            }
            // Only sms_digest and text pass through StringHelper.specialCharacterReplacement.
            // Every other string field, including all article and media fields, is stored exactly
            // as getTextContent returns it.
            if (contentName.equals("sms_digest")) {
                msgContent.setSms_digest(StringHelper.specialCharacterReplacement(contents.getTextContent()));
            }
            if (contentName.equals("text")) {
                msgContent.setText(StringHelper.specialCharacterReplacement(contents.getTextContent()));
            }
            // article yields a list of entries, while audio, video and pic each hold one item. A
            // second audio element replaces the first rather than adding to it.
            if (contentName.equals("article")) {
                msgContent.setArticle(mediaArciclesBuilder(contents));
            }
            if (contentName.equals("audio")) {
                msgContent.setAudio(mediaBasicBuilder(contents));
            }
            if (contentName.equals("video")) {
                msgContent.setVideo(mediaBasicBuilder(contents));
            }
            if (contentName.equals("pic")) {
                msgContent.setPic(mediaBasicBuilder(contents));
            }
        }

        return msgContent;
    }

    /**
     * One MediaArticle per child element; whitespace text nodes between them are skipped.
     */
    private List<MediaArticle> mediaArciclesBuilder(Node node) {
        List<MediaArticle> articleList = new ArrayList<>();
        NodeList contentList = node.getChildNodes();

        for (int i = 0; i < contentList.getLength(); i++) {
            // The check is on node type, not tag name, so any element child counts as an article
            // whatever it is called. For example, three child elements separated by whitespace
            // give a list of three.
            if (contentList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                MediaArticle mediaArticle = mediaArticleBuilder(contentList.item(i));
                articleList.add(mediaArticle);
            }
        }
        return articleList;
    }

    /**
     * Fills one MediaArticle from the children of a single article entry. Every field is kept as a
     * string, and a missing child leaves its field unset.
     */
    private MediaArticle mediaArticleBuilder(Node node) {
        MediaArticle article = new MediaArticle();
        NodeList contentList = node.getChildNodes();

        for (int i = 0; i < contentList.getLength(); i++) {
            Node content = contentList.item(i);
            String contentName = content.getNodeName();
            if (contentName.equals("title")) {
                article.setTitle(content.getTextContent());
            }
            if (contentName.equals("body_link")) {
                article.setBody_link(content.getTextContent());
            }
            if (contentName.equals("author")) {
                article.setAuthor(content.getTextContent());
            }
            if (contentName.equals("thumb_link")) {
                article.setThumb_link(content.getTextContent());
            }
            if (contentName.equals("original_link")) {
                article.setOriginal_link(content.getTextContent());
            }
            if (contentName.equals("source_link")) {
                article.setSource_link(content.getTextContent());
            }
            if (contentName.equals("main_text")) {
                article.setMain_text(content.getTextContent());
            }
            if (contentName.equals("media_uuid")) {
                article.setMedia_uuid(content.getTextContent());
            }
        }

        return article;
    }

    /**
     * audio, video and pic all share this helper, so each is read with the same tag set. Any tag
     * absent from the element leaves its field unset.
     */
    private MediaBasic mediaBasicBuilder(Node node) {
        MediaBasic mediaBasic = new MediaBasic();
        NodeList contentList = node.getChildNodes();

        for (int i = 0; i < contentList.getLength(); i++) {
            Node content = contentList.item(i);
            String contentName = content.getNodeName();
            if (contentName.equals("thumb_link")) {
                mediaBasic.setThumb_link(content.getTextContent());
            }
            if (contentName.equals("original_link")) {
                mediaBasic.setOriginal_link(content.getTextContent());
            }
            if (contentName.equals("title")) {
                mediaBasic.setTitle(content.getTextContent());
            }
            // filesize and duration are kept as strings, so nothing in this helper can fail on
            // non-numeric text.
            if (contentName.equals("filesize")) {
                mediaBasic.setFilesize(content.getTextContent());
            }
            if (contentName.equals("duration")) {
                mediaBasic.setDuration(content.getTextContent());
            }
            if (contentName.equals("filetype")) {
                mediaBasic.setFiletype(content.getTextContent());
            }
            if (contentName.equals("pa_uuid")) {
                mediaBasic.setPa_uuid(content.getTextContent());
            }
            if (contentName.equals("createtime")) {
                mediaBasic.setCreatetime(content.getTextContent());
            }
            if (contentName.equals("media_uuid")) {
                mediaBasic.setMedia_uuid(content.getTextContent());
            }
        }
        return mediaBasic;
    }
}
