/*
 * Reads the x and y attributes of a point element into a CT_Point2D and passes it to the parent at
 * start-tag time, because the handler takes no children. The namespace id and tag name are
 * supplied by the caller, so one class serves several point tags.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Point2D;

import org.xml.sax.Attributes;

public class Point2DHandler extends OOXMLFixedTagAttrOnlyHandler {

    private IPoint2DConsumer parentConsumer;
    private CT_Point2D point2D;

    public Point2DHandler(IPoint2DConsumer consumer, int namespaceID, String tagName){
        super(namespaceID, tagName);
        this.parentConsumer=consumer;
        this.point2D=new CT_Point2D();
        this.point2D.setTagName(tagName);
    }

    public interface IPoint2DConsumer {
        public void addPoint2D(CT_Point2D point2D);
    }       

    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
        // Long.valueOf accepts only whole decimal numbers. A value such as "12.5" throws
        // NumberFormatException, and the consumer is not called. An absent attribute leaves the
        // field unset.
        String value = attributes.getValue("x");
        if(value!=null){
            this.point2D.x=Long.valueOf(value);
        }
        value = attributes.getValue("y");
        if(value!=null){
            this.point2D.y=Long.valueOf(value);
        }
        this.parentConsumer.addPoint2D(this.point2D);
    }
}
