/*
 * Parses an attribute-only numberingChange element into a CT_TrackChangeNumbering, copying id,
 * author, date and original. The result goes to the parent consumer before StartParsingTag
 * returns.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TrackChangeNumbering;

import org.xml.sax.Attributes;

public class TrackChangeNumberingHandler extends OOXMLFixedTagAttrOnlyHandler {
    public static interface ITrackChangeNumberingConsumer {
        void addNumberingChange(CT_TrackChangeNumbering numberingChange);
    }
    private ITrackChangeNumberingConsumer parentConsumer;
    private CT_TrackChangeNumbering numberingChange;

    public TrackChangeNumberingHandler(ITrackChangeNumberingConsumer parentConsumer) {
        super("numberingChange");
        this.parentConsumer = parentConsumer;
        numberingChange = new CT_TrackChangeNumbering();
        numberingChange.setTagName("numberingChange");
    }

    @Override
    public void StartParsingTag(String nodeName, Attributes attr,OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(nodeName, attr, parser);
        // All four attribute names share the prefix of the namespace registered under ID -1,
        // concatenated with no separator added.
        String id = parser.GetNameSpaceByID(-1).getPrefix();
        String value;
        value = attr.getValue(id + "id");
        if (value != null)
            numberingChange.id = value;
        value = attr.getValue(id + "author");
        if (value != null)
            numberingChange.author = value;
        value = attr.getValue(id + "date");
        if (value != null)
            numberingChange.date = value;
        // original is read the same way as the three revision fields, and when it is absent the
        // field keeps its initial value.
        value = attr.getValue(id + "original");
        if (value != null)
            numberingChange.original = value;
        // Delivery happens at the start tag, so the parent holds the object before the element's
        // end tag is reached.
        parentConsumer.addNumberingChange(numberingChange);
    }
}
