/*
 * Builds a CT_FFDDList for a ddList element from its result, default and listEntry children. Each
 * child is parsed by a pushed DecimalNumberHandler or StringHandler that reports back through
 * addDecimalNumber or addString. Those methods append to ddList in document order, so several
 * listEntry elements keep their sequence. The list is delivered to the parent consumer when the
 * element closes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_FFDDList;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FFDDListHandler extends OOXMLFixedTagWithChildrenHandler implements DecimalNumberHandler.IDecimalNumberConsumer, StringHandler.IStringConsumer {
    private IFFDDListConsumer parentConsumer;
    /**
     * Owned by this handler. It receives every child value and is passed up once, from OnTagEnd.
     */
    private CT_FFDDList ddList;

    public interface IFFDDListConsumer {
        void addDDList(CT_FFDDList val);
    }

    public FFDDListHandler(IFFDDListConsumer parent) {
        super("ddList");
        parentConsumer = parent;
        ddList = new CT_FFDDList();
        ddList.setTagName("ddList");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Sent after super.OnTagEnd, so the consumer receives the list with all children already
        // appended.
        parentConsumer.addDDList(ddList);
    }

    @Override
    public void StartParsingTag(String qname, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(qname, atts, parser);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String tagName, Attributes attrs) throws SAXException {
        String strippedTagName = StripTagName(tagName, parser);
        if ("result".equals(strippedTagName)) {
            // result and default both use the decimal handler; the tag name is what separates the
            // two members.
            DecimalNumberHandler handler = new DecimalNumberHandler(this, "result");
            StartAndPushHandler(handler, parser, tagName, attrs);
        } else if ("default".equals(strippedTagName)) {
            DecimalNumberHandler handler = new DecimalNumberHandler(this, "default");
            StartAndPushHandler(handler, parser, tagName, attrs);
        } else if ("listEntry".equals(strippedTagName)) {
            // Each listEntry occurrence gets a fresh StringHandler, so several entries become
            // separate CT_String members in the order they are read.
            StringHandler handler = new StringHandler(this, "listEntry");
            StartAndPushHandler(handler, parser, tagName, attrs);
        } else {
            // Unknown children are skipped and leave ddList unchanged.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addDecimalNumber(CT_DecimalNumber val) {
        ddList.appendMember(val);
    }

    @Override
    public void addString(CT_String val) {
        // Only the listEntry branch produces strings here, so every CT_String appended to ddList
        // is a list entry.
        ddList.appendMember(val);
    }
}
