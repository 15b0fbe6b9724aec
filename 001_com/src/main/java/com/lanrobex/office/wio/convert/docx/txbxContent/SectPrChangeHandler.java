/*
 * Parses a "sectPrChange" element into a CT_SectPrChange. The start tag supplies id, author and
 * date. A nested "sectPr" child is parsed by a SectPrBaseHandler that reports back through
 * addSectPr. When the element closes, the finished object goes to the consumer, which in this
 * document is SectPrHandler.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SectPrBase;
import com.lanrobex.office.opc.wml.CT_SectPrChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SectPrChangeHandler extends OOXMLFixedTagWithChildrenHandler implements SectPrBaseHandler.ISectPrBaseConsumer {
    public interface ISectPrChangeConsumer {
        public void addSectPrChange(CT_SectPrChange sectPrChange);
    }

    private ISectPrChangeConsumer parentConsumer;
    private CT_SectPrChange sectPrChange;

    public SectPrChangeHandler(ISectPrChangeConsumer parentConsumer) {
        super("sectPrChange");
        this.parentConsumer = parentConsumer;
        sectPrChange = new CT_SectPrChange();
        sectPrChange.setTagName("sectPrChange");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addSectPrChange(sectPrChange);
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
        String pref = parser.GetNameSpaceByID(-1).getPrefix();
        String value;
        // Each of the three attributes is copied only when present; a missing one leaves the field
        // as the constructor left it.
        value = attributes.getValue(pref + "id");
        if (value != null)
            sectPrChange.id = value;
        value = attributes.getValue(pref + "author");
        if (value != null)
            sectPrChange.author = value;
        value = attributes.getValue(pref + "date");
        if (value != null)
            sectPrChange.date = value;
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String uri, Attributes attributes) throws SAXException {
        String tagName = StripTagName(uri, parser);
        // Only "sectPr" is recognised. The base handler used here has no sectPrChange branch, so a
        // change record nested inside it falls to the unknown-tag path and nesting stops at one
        // level.
        if ("sectPr".equals(tagName)) {
            StartAndPushHandler(new SectPrBaseHandler(this), parser, uri, attributes);
        } else {
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addSectPr(CT_SectPrBase sectPr) {
        // Appended, not replaced: if the element holds several sectPr children, each one is added
        // in order.
        sectPrChange.appendMember(sectPr);
    }

}
