/*
 * Builds a CT_Placeholder from a placeholder element, whose only recognised child is docPart. That
 * child is read by a StringHandler, whose result comes back through addString and is appended.
 * When the closing tag arrives, the placeholder goes to the parent IPlaceholderConsumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Placeholder;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PlaceholderHandler extends OOXMLFixedTagWithChildrenHandler implements StringHandler.IStringConsumer {

    private IPlaceholderConsumer parentConsumer;
    private CT_Placeholder placeholder;

    public PlaceholderHandler(IPlaceholderConsumer consumer){
        super("placeholder");
        this.parentConsumer=consumer;
        this.placeholder=new CT_Placeholder();
        this.placeholder.setTagName("placeholder");
    }

    public interface IPlaceholderConsumer {
        public void addPlaceholder(CT_Placeholder placeholder);
    }       

    /**
     * The parent gets the placeholder only at tag end, so any docPart strings have been appended
     * by then.
     */
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        this.parentConsumer.addPlaceholder(this.placeholder);
    }

    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
    }

    public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException {
        // Only docPart is handled here. Any other child element goes to the parser as an unknown
        // tag, and nothing is added.
        String stripTagName = StripTagName(name, parser);
        if("docPart".equals(stripTagName)){
            StringHandler child = new StringHandler(this,"docPart");
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        parser.StartUnknownTag();
    }

    /**
     * Every CT_String from a child StringHandler is appended. Repeated docPart elements therefore
     * produce several members, in document order.
     */
    public void addString(CT_String s) {
        this.placeholder.appendMember(s);
    }
}
