/*
 * Collects a text element of the given tag name into a CT_Text. The space attribute is read at the
 * start tag and character data is appended as it arrives. The finished object goes to the parent
 * consumer only in OnTagEnd, once every chunk is in.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Text;

import java.nio.CharBuffer;

import org.xml.sax.Attributes;

public class TextHandler extends OOXMLFixedTagAttrOnlyHandler {
    public static interface ITextConsumer {
        void addText(CT_Text text);
    }
    private ITextConsumer parentConsumer;
    private CT_Text text;

    public TextHandler(ITextConsumer parentConsumer, String tagName) {
        super(tagName);
        this.parentConsumer = parentConsumer;
        text = new CT_Text();
        text.setTagName(tagName);
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addText(text);
    }

    @Override
    public void StartParsingTag(String nodeName, Attributes attr, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(nodeName, attr, parser);
        String id;
        String value;
        // When no namespace is registered under ID -11, the prefix falls back to xml:, so the
        // lookup becomes xml:space.
        if (parser.GetNameSpaceByID(-11) != null)
            id = parser.GetNameSpaceByID(-11).getPrefix();
        else
            id = "xml:";
        value = attr.getValue(id + "space");
        if (value != null)
            text.space = value;
    }

    @Override
    public void CharactersHandler(OOXMLParser reader, char[] ch, int start, int length) throws OOXMLException {
        // Only the slice from start for length chars belongs to this call, and wrapping just that
        // slice keeps the rest of the parser's buffer out of the text.
        CharBuffer charBuffer = CharBuffer.wrap(ch, start, length);
        // the parser may deliver the text of one element in several chunks
        if (text.content == null)
            text.content = charBuffer.toString();
        else
            text.content = text.content + charBuffer.toString();
    }
}
