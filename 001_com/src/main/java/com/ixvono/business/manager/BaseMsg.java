/*
 * Abstract handler for one incoming message, identified by the id passed at construction, whose
 * subclasses put their processing in handleMsg. Callers may hand in an offline list or a sync list
 * before handleMsg runs, and subclasses read these protected fields. CardLMsg, for one, adds its
 * built message to offlineList instead of inserting it when that list is set. getMsgContent is a
 * shared helper that turns a message's XML payload into a MsgContent.
 */
package com.ixvono.business.manager;

import android.content.Context;

import com.ixvono.business.model.MsgContent;
import com.ixvono.business.model.ReadedSyncMsg;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.common.utils.LogF;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class BaseMsg {
    protected static final String TAG = BaseMsg.class.getSimpleName();
    protected int dwMsgId;
    protected Context mContext;
    protected ArrayList<ReadedSyncMsg> syncMsgList;
    protected ArrayList<Object> offlineList;

    public BaseMsg(int dwMsgId, Context mContext) {
        this.dwMsgId = dwMsgId;
        this.mContext = mContext;
    }

    public void setOfflineList(ArrayList<Object> offlineList) {
        this.offlineList = offlineList;
    }

    public void setSyncMsgList(ArrayList<ReadedSyncMsg> syncMsgList) {
        this.syncMsgList = syncMsgList;
    }

    public abstract void handleMsg();

    /**
     * Parses the XML with a DOM parser and passes the first msg_content element to
     * MsgContentBuilder. A parse or configuration failure is logged and not rethrown.
     */
    protected MsgContent getMsgContent(String xml) {
        LogF.i(TAG,"getMsgContent  content: " + xml);
        // This is the default result. If parsing fails, the caller gets this empty MsgContent
        // rather than null.
        MsgContent msgContent = new MsgContent();

        try {

            StringReader sr = new StringReader(xml);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            try {
                // reject DOCTYPE declarations so no external entities are resolved
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // the platform parser does not support this feature
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            // getElementsByTagName matches descendants of the root at any depth, in document
            // order. item(0) is the first match, or null when there is none, and that null goes
            // straight to the builder.
            NodeList items = doc.getDocumentElement().getElementsByTagName(
                    "msg_content");

            MsgContentBuilder mcBuilder = new MsgContentBuilder();
            msgContent = mcBuilder.builder(items.item(0));
        } catch (ParserConfigurationException eMsg) {
            LogF.e(TAG, "rcsImCbImdnSendDispGFailed -- ParserConfigurationException -- eMsg=" + eMsg.getMessage());
        } catch (SAXException eMsg) {
            LogF.e(TAG, "rcsImCbImdnSendDispGFailed -- SAXException -- eMsg=" + eMsg.getMessage());
        } catch (IOException eMsg) {
            LogF.e(TAG, "rcsImCbImdnSendDispGFailed -- IOException -- eMsg=" + eMsg.getMessage());
        }

        return msgContent;
    }
}
