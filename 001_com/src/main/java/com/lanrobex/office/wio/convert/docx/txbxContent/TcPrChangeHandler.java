/*
 * Parses a tcPrChange element into a CT_TcPrChange. The id, author and date values come from the
 * start tag's attributes. Nested tcPr children are built by a TcPrInnerHandler and appended, and
 * the result goes to the parent consumer when the element ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TcPrChange;
import com.lanrobex.office.opc.wml.CT_TcPrInner;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TcPrChangeHandler extends OOXMLFixedTagWithChildrenHandler
        implements TcPrInnerHandler.ITcPrInnerConsumer {
    private ITcPrChangeConsumer parentConsumer;
    private CT_TcPrChange tcPrChange;

    public interface ITcPrChangeConsumer {
        void addTcPrChange(CT_TcPrChange tcPrChange);
    }

    public TcPrChangeHandler(ITcPrChangeConsumer consumer) {
        super("tcPrChange");
        this.parentConsumer = consumer;
        this.tcPrChange = new CT_TcPrChange();
        tcPrChange.setTagName("tcPrChange");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Runs after any nested tcPr has reported back, so the record already holds those
        // properties when the parent receives it.
        parentConsumer.addTcPrChange(tcPrChange);
    }

    @Override
    public void StartParsingTag(String uri, Attributes attributes,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, attributes, parser);
        // parse tag data here.
        String nsPrefix = parser.GetNameSpaceByID(-1).getPrefix();

        String value = attributes.getValue(nsPrefix + "id");
        // A missing attribute leaves the field untouched rather than overwriting it.
        if (value != null) {
            tcPrChange.id = value;
        }

        value = attributes.getValue(nsPrefix + "author");
        if (value != null) {
            tcPrChange.author = value;
        }

        value = attributes.getValue(nsPrefix + "date");
        if (value != null) {
            tcPrChange.date = value;
        }

    }

    @Override
    public void handleStartElement(OOXMLParser parser, String uri,
            Attributes attributes) throws SAXException {
        String localName = StripTagName(uri, parser);
        if ("tcPr".equals(localName)) {
            // Uses the inner handler, which has no tcPrChange branch, so one change record cannot
            // contain another inside the recorded properties.
            StartAndPushHandler(new TcPrInnerHandler(this), parser, uri,
                    attributes);
        } else {
            // Any other child is passed to the parser's unknown-tag handling.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addTcPrInner(CT_TcPrInner tcPr) {
        tcPrChange.appendMember(tcPr);
    }

}
