/*
 * Records a trPrChange element. StartParsingTag copies the id, author and date attributes into a
 * CT_TrPrChange. The trPr child is parsed by TrPrBaseHandler and appended through addTrPrBase.
 * OnTagEnd hands the object to the parent consumer once that child is done.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TrPrBase;
import com.lanrobex.office.opc.wml.CT_TrPrChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TrPrChangeHandler extends OOXMLFixedTagWithChildrenHandler implements
        TrPrBaseHandler.ITrPrBaseConsumer {
    public static interface ITrPrChangeConsumer {
        void addTrPrChange(CT_TrPrChange trPrChange);
    }
    private ITrPrChangeConsumer parentConsumer;
    private CT_TrPrChange trPrChange;

    public TrPrChangeHandler(ITrPrChangeConsumer parentConsumer) {
        super("trPrChange");
        this.parentConsumer = parentConsumer;
        trPrChange = new CT_TrPrChange();
        trPrChange.setTagName("trPrChange");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addTrPrChange(trPrChange);
    }

    @Override
    public void StartParsingTag(String nodeName, Attributes attr, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(nodeName, attr, parser);
        // Each attribute is optional, and an absent one leaves its field as CT_TrPrChange
        // initialised it.
        String id = parser.GetNameSpaceByID(-1).getPrefix();
        String value;
        value = attr.getValue(id + "id");
        if (value != null)
            trPrChange.id = value;
        value = attr.getValue(id + "author");
        if (value != null)
            trPrChange.author = value;
        value = attr.getValue(id + "date");
        if (value != null)
            trPrChange.date = value;
    }

    @Override
    public void handleStartElement(OOXMLParser reader, String uri, Attributes attr) throws SAXException {
        String tagName = StripTagName(uri, reader);
        if ("trPr".equals(tagName)) {
            // TrPrBaseHandler is used rather than TrPrHandler, so ins, del and a nested trPrChange
            // inside the recorded trPr fall to StartUnknownTag.
            StartAndPushHandler(new TrPrBaseHandler(this), reader, uri, attr);
        } else {
            reader.StartUnknownTag();
        }
    }

    @Override
    public void addTrPrBase(CT_TrPrBase trPr) {
        // Appended, so more than one trPr child would add more than one member.
        trPrChange.appendMember(trPr);
    }
}
