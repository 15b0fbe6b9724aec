/*
 * Parses an ahPolar element into a CT_PolarAdjustHandle. Its six attributes are copied as raw
 * strings at the start tag. A pos child is read by an AdjPoint2DHandler, whose result is appended
 * through addAdjPoint2D. When the closing tag arrives, the finished handle goes to the parent
 * IPolarAdjustHandleConsumer, so it includes the attributes and any pos points.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;
import com.lanrobex.office.opc.dml.CT_PolarAdjustHandle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PolarAdjustHandleHandler extends OOXMLFixedTagWithChildrenHandler implements AdjPoint2DHandler.IAdjPoint2DConsumer {

    private IPolarAdjustHandleConsumer parentConsumer;
    private CT_PolarAdjustHandle ahPolar;

    public PolarAdjustHandleHandler(IPolarAdjustHandleConsumer consumer){
        super(-1000, "ahPolar");
        this.parentConsumer=consumer;
        this.ahPolar=new CT_PolarAdjustHandle();
        this.ahPolar.setTagName("ahPolar");
    }

    public interface IPolarAdjustHandleConsumer {
        public void addPolarAdjustHandle(CT_PolarAdjustHandle ahPolar);
    }       

    /**
     * The parent is called after super.OnTagEnd, once any pos child has been appended.
     */
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        this.parentConsumer.addPolarAdjustHandle(this.ahPolar);
    }

    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
        // The values are stored as strings without any numeric parsing or range check between the
        // min and max pairs. An attribute that is absent leaves its field as CT_PolarAdjustHandle
        // initialised it.
        String value = attributes.getValue("gdRefR");
        if(value!=null){
            this.ahPolar.gdRefR=value;
        }
        value = attributes.getValue("minR");
        if(value!=null){
            this.ahPolar.minR=value;
        }
        value = attributes.getValue("maxR");
        if(value!=null){
            this.ahPolar.maxR=value;
        }
        value = attributes.getValue("gdRefAng");
        if(value!=null){
            this.ahPolar.gdRefAng=value;
        }
        value = attributes.getValue("minAng");
        if(value!=null){
            this.ahPolar.minAng=value;
        }
        value = attributes.getValue("maxAng");
        if(value!=null){
            this.ahPolar.maxAng=value;
        }
    }

    public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException {
        // Child names are stripped against namespace -1000, the same id used in the constructor.
        // Only pos is recognised; any other child is passed to the parser as unknown.
        String stripTagName = StripTagName(name, parser.GetNameSpaceByID(-1000));
        if("pos".equals(stripTagName)){
            AdjPoint2DHandler child = new AdjPoint2DHandler(this,"pos");
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        parser.StartUnknownTag();
    }

    /**
     * Each pos point is appended as a member. If pos appears twice, both are kept, in document
     * order.
     */
    public void addAdjPoint2D(CT_AdjPoint2D adjPoint2D) {
        this.ahPolar.appendMember(adjPoint2D);
    }
}
