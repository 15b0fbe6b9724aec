/*
 * Builds a CT_FFCheckBox from a checkBox element by handing each known child to a small handler
 * and appending whatever it returns. size goes through HpsMeasureHandler, while sizeAuto, default
 * and checked go through OnOffHandler. Both kinds call back into this class, where addHpsMeasure
 * or addOnOff appends the value to checkBox in document order. The completed checkbox is handed to
 * the parent consumer at the element's end tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FFCheckBox;
import com.lanrobex.office.opc.wml.CT_HpsMeasure;
import com.lanrobex.office.opc.wml.CT_OnOff;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FFCheckBoxHandler extends OOXMLFixedTagWithChildrenHandler implements HpsMeasureHandler.IHpsMeasureConsumer, OnOffHandler.IOnOffConsumer {
    public interface IFFCheckBoxConsumer {
        void addCheckBox(CT_FFCheckBox val);
    }

    private IFFCheckBoxConsumer parentConsumer;
    /**
     * Filled by the add callbacks during parsing and delivered once, from OnTagEnd.
     */
    private CT_FFCheckBox checkBox;

    public FFCheckBoxHandler(IFFCheckBoxConsumer parent) {
        super("checkBox");
        parentConsumer = parent;
        checkBox = new CT_FFCheckBox();
        checkBox.setTagName("checkBox");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Sent after super.OnTagEnd, when all child values are already in checkBox.
        parentConsumer.addCheckBox(checkBox);
    }

    @Override
    public void StartParsingTag(String qname, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(qname, atts, parser);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String tagName, Attributes attrs) throws SAXException {
        String strippedTagName = StripTagName(tagName, parser);
        if ("size".equals(strippedTagName)) {
            // The handler is given "size" so the appended measure carries that tag name.
            HpsMeasureHandler handler = new HpsMeasureHandler(this, "size");
            StartAndPushHandler(handler, parser, tagName, attrs);
        } else if ("sizeAuto".equals(strippedTagName)) {
            // sizeAuto, default and checked share OnOffHandler; the tag name given is the only
            // thing that tells them apart.
            OnOffHandler handler = new OnOffHandler(this, "sizeAuto");
            // These three branches pass strippedTagName to StartAndPushHandler, whereas the size
            // branch passes the qualified tagName.
            StartAndPushHandler(handler, parser, strippedTagName, attrs);
        } else if ("default".equals(strippedTagName)) {
            OnOffHandler handler = new OnOffHandler(this, "default");
            StartAndPushHandler(handler, parser, strippedTagName, attrs);
        } else if ("checked".equals(strippedTagName)) {
            OnOffHandler handler = new OnOffHandler(this, "checked");
            StartAndPushHandler(handler, parser, strippedTagName, attrs);
        } else {
            // Other children are skipped through the parser and add nothing to checkBox.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addHpsMeasure(CT_HpsMeasure val) {
        checkBox.appendMember(val);
    }

    @Override
    public void addOnOff(CT_OnOff val) {
        // All three on/off children arrive here, so their order in checkBox follows the document
        // rather than a fixed sequence.
        checkBox.appendMember(val);
    }
}
