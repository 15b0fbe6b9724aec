/*
 * Collects the color inside a drawing color element into a CT_Color, stored under whatever tag
 * name the caller passes. Each recognised color child (scRGB, sRGB, HSL, system, scheme or preset)
 * gets its own handler with this object as its consumer. That handler returns its result through
 * the matching add method, which appends it to the CT_Color. When the element closes, the finished
 * color goes to the parent consumer through addColor.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Color;
import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_PresetColor;
import com.lanrobex.office.opc.dml.CT_SRgbColor;
import com.lanrobex.office.opc.dml.CT_ScRgbColor;
import com.lanrobex.office.opc.dml.CT_SchemeColor;
import com.lanrobex.office.opc.dml.CT_SystemColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the six color consumer interfaces so that the child handlers it creates can call back
 * into it.
 */
public class DrawingColorHandler extends OOXMLFixedTagWithChildrenHandler
        implements ScRgbColorHandler.IScRgbColorConsumer,
        SRgbColorHandler.ISRgbColorConsumer, HslColorHandler.IHslColorConsumer,
        SystemColorHandler.ISystemColorConsumer,
        SchemeColorHandler.ISchemeColorConsumer,
        PresetColorHandler.IPresetColorConsumer {

    public interface IDrawingColorConsumer {
        public void addColor(CT_Color color);
    }

    private IDrawingColorConsumer parentConsumer;
    private CT_Color color;


    /**
     * The same handler serves several color-valued elements: tagName both selects the tag to match
     * in the namespace mapped to id -1000 and becomes the stored tag name.
     */
    public DrawingColorHandler(IDrawingColorConsumer parentConsumer, String tagName) {
        super(-1000, tagName);
        this.parentConsumer = parentConsumer;
        color = new CT_Color();
        color.setTagName(tagName);
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Sent only after the closing tag, so the parent receives whatever color children were
        // found. If none matched, nothing has been appended here.
        parentConsumer.addColor(color);
    }

    @Override
    public void handleStartElement(final OOXMLParser parser, final String element, Attributes attributes)
            throws SAXException {


        final String tagName = StripTagName(element, parser.GetNameSpaceByID(-1000));




        // Child names are stripped against the same namespace id as the tag itself. The checks run
        // separately for each child element, so every recognised color child present is appended,
        // not just the first.
        if ("scrgbClr".equals(tagName)) {
            StartAndPushHandler(new ScRgbColorHandler(this), parser, element, attributes);
        } else if ("srgbClr".equals(tagName)) {
            StartAndPushHandler(new SRgbColorHandler(this), parser, element, attributes);
        } else if ("hslClr".equals(tagName)) {
            StartAndPushHandler(new HslColorHandler(this), parser, element, attributes);
        } else if ("sysClr".equals(tagName)) {
            StartAndPushHandler(new SystemColorHandler(this), parser, element, attributes);
        } else if ("schemeClr".equals(tagName)) {
            StartAndPushHandler(new SchemeColorHandler(this), parser, element, attributes);
        } else if ("prstClr".equals(tagName)) {
            StartAndPushHandler(new PresetColorHandler(this), parser, element, attributes);
        } else {
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addScRgbColor(CT_ScRgbColor scrgbClr) {
        color.appendMember(scrgbClr);
    }

    @Override
    public void addSRgbColor(CT_SRgbColor srgbClrl) {
        color.appendMember(srgbClrl);
    }

    @Override
    public void addHslColor(CT_HslColor hslClr) {
        color.appendMember(hslClr);
    }

    @Override
    public void addSystemColor(CT_SystemColor sysClr) {
        color.appendMember(sysClr);
    }

    @Override
    public void addSchemeColor(CT_SchemeColor schemeClr) {
        color.appendMember(schemeClr);
    }

    @Override
    public void addPresetColor(CT_PresetColor prstClr) {
        color.appendMember(prstClr);
    }
}
