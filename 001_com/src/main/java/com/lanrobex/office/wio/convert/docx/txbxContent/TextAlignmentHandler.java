/*
 * Reads the val attribute of a textAlignment element into a CT_TextAlignment and reports it to the
 * parent consumer. Because the element carries only attributes, the result is delivered from
 * StartParsingTag as soon as the start tag is parsed, not at tag end.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TextAlignment;

import org.xml.sax.Attributes;

public class TextAlignmentHandler extends OOXMLFixedTagAttrOnlyHandler {

    private ITextAlignmentConsumer parentConsumer;
    private CT_TextAlignment textAlignment;

    public interface ITextAlignmentConsumer {
        void addTextAlignment(CT_TextAlignment textAlignment);
    }

    public TextAlignmentHandler(ITextAlignmentConsumer consumer) {
        super("textAlignment");
        this.parentConsumer = consumer;
        this.textAlignment = new CT_TextAlignment();
        textAlignment.setTagName("textAlignment");
    }

    @Override
    public void StartParsingTag(String uri, Attributes attributes,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, attributes, parser);
        // parse the attributes
        String nsPrefix = parser.GetNameSpaceByID(-1).getPrefix();

        String value;
        value = attributes.getValue(nsPrefix + "val");
        if (value != null) {
        	textAlignment.val = value;
        }
        
        // Runs even when val is absent, so the consumer always gets an object, possibly without
        // val set.
        parentConsumer.addTextAlignment(textAlignment);
    }

}
