/*
 * Builds pattern fill properties. The prst attribute is copied at tag start, the fgClr and bgClr
 * children are each parsed by a DrawingColorHandler that calls back addColor, and the result goes
 * to the parent consumer at the closing tag. Both colours pass through the same appendMember, in
 * the order their callbacks arrive.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Color;
import com.lanrobex.office.opc.dml.CT_PatternFillProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PatternFillPropertiesHandler extends
        OOXMLFixedTagWithChildrenHandler implements
        DrawingColorHandler.IDrawingColorConsumer {
    // ~ Instance fields

    private IPatternFillPropertiesConsumer parentConsumer;
    private CT_PatternFillProperties pattFill;

    // ~ Constructors
    public PatternFillPropertiesHandler(
            IPatternFillPropertiesConsumer parentConsumer) {
        super(-1000, "pattFill");
        this.parentConsumer = parentConsumer;
        this.pattFill = new CT_PatternFillProperties();
        this.pattFill.setTagName("pattFill");
    }

    // ~ Methods
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Deferred to tag end so both colour children have been appended before the parent
        // receives the fill.
        this.parentConsumer.addPatternFill(this.pattFill);
    }

    @Override
    public void StartParsingTag(String sTagName, Attributes tagAttrs,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(sTagName, tagAttrs, parser);
        // parse Attributes
        String tagAttrValue;
        // prst
        tagAttrValue = tagAttrs.getValue("prst");
        if (tagAttrValue != null) {
            // prst is kept as the raw string, with no check against pattern names.
            this.pattFill.prst = tagAttrValue;
        }
    }

    @Override
    public void handleStartElement(OOXMLParser parser,
            String fulltagname, Attributes attrs) throws SAXException {
        // Get tag name without namespace
        final String sTagName = StripTagName(fulltagname,
                parser.GetNameSpaceByID(-1000));
        // Determine tag and create proper handler
        if ("fgClr".equals(sTagName)) { //$NON-NLS-1$
            // addColor receives no tag name. The only thing passed here that tells the foreground
            // colour from the background one is the tag name given to the DrawingColorHandler
            // constructor.
            StartAndPushHandler(
                    new DrawingColorHandler(this, sTagName), parser,
                    fulltagname, attrs);
        } else if ("bgClr".equals(sTagName)) { //$NON-NLS-1$
            StartAndPushHandler(
                    new DrawingColorHandler(this, sTagName), parser,
                    fulltagname, attrs);
        } else { // Default to generic handler
            // Unrecognised children go to the parser's unknown-tag handling and add no colour.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addColor(CT_Color color) {
        this.pattFill.appendMember(color);
    }

    // ~ Inner Interfaces
    public interface IPatternFillPropertiesConsumer {
        void addPatternFill(CT_PatternFillProperties pattFill);
    }
}
