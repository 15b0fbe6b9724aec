/*
 * Assembles a CT_PictureNonVisual from an nvPicPr element by handing its cNvPr and cNvPicPr
 * children to their own handlers. Each child handler reports back through the matching add method,
 * which appends to the same object in document order. When the closing tag arrives, the finished
 * object goes to the parent IPictureNonVisualConsumer. Other children are passed to the parser as
 * unknown tags.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualPictureProperties;
import com.lanrobex.office.opc.dml.picture.CT_PictureNonVisual;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PictureNonVisualHandler extends OOXMLFixedTagWithChildrenHandler implements
        NonVisualDrawingPropsHandler.INonVisualDrawingPropsConsumer,
        NonVisualPicturePropertiesHandler.INonVisualPicturePropertiesConsumer {

    private IPictureNonVisualConsumer parentConsumer;
    private CT_PictureNonVisual nvPicPr;

    public PictureNonVisualHandler(IPictureNonVisualConsumer consumer){
        super(-1002, "nvPicPr");
        this.parentConsumer=consumer;
        this.nvPicPr=new CT_PictureNonVisual();
        this.nvPicPr.setTagName("nvPicPr");
    }

    public interface IPictureNonVisualConsumer {
        public void addPictureNonVisual(CT_PictureNonVisual nvPicPr);
    }       

    /**
     * The parent is told only after super.OnTagEnd, so both kinds of child, if present, have
     * already been appended.
     */
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        this.parentConsumer.addPictureNonVisual(this.nvPicPr);
    }

    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
    }

    public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException {
        // Child names are stripped against namespace -1002, the same id this handler is
        // constructed with. An element with the same local name under another prefix does not
        // match.
        String stripTagName = StripTagName(name, parser.GetNameSpaceByID(-1002));
        if("cNvPr".equals(stripTagName)){
            // The tag name is passed in because NonVisualDrawingPropsHandler takes its tag name
            // from the caller.
            NonVisualDrawingPropsHandler child = new NonVisualDrawingPropsHandler(this,"cNvPr");
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        if("cNvPicPr".equals(stripTagName)){
            NonVisualPicturePropertiesHandler child = new NonVisualPicturePropertiesHandler(this);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        parser.StartUnknownTag();
    }

    /**
     * Each call appends one member. A repeated cNvPr element is appended again rather than
     * replacing the earlier one.
     */
    public void addNonVisualDrawingProps(CT_NonVisualDrawingProps cNvPr) {
        this.nvPicPr.appendMember(cNvPr);
    }

    public void addNonVisualPictureProperties(CT_NonVisualPictureProperties cNvPicPr) {
        this.nvPicPr.appendMember(cNvPicPr);
    }
}
