/*
 * Builds a CT_Picture from a pict element by sending each child element to a dedicated child
 * handler. That handler reports back through one of the add methods, which appends the result to
 * the picture. Children are appended in the order they are met, whatever their kind. The finished
 * picture goes to the parent IPictureConsumer only when the closing tag is reached, so it includes
 * every child parsed before that point. Elements that match none of the known names are passed to
 * the parser as unknown tags.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_Arc;
import com.lanrobex.office.opc.vml.CT_Curve;
import com.lanrobex.office.opc.vml.CT_Group;
import com.lanrobex.office.opc.vml.CT_Image;
import com.lanrobex.office.opc.vml.CT_Line;
import com.lanrobex.office.opc.vml.CT_Oval;
import com.lanrobex.office.opc.vml.CT_PolyLine;
import com.lanrobex.office.opc.vml.CT_Rect;
import com.lanrobex.office.opc.vml.CT_RoundRect;
import com.lanrobex.office.opc.vml.CT_Shape;
import com.lanrobex.office.opc.vml.CT_Shapetype;
import com.lanrobex.office.opc.wml.CT_Control;
import com.lanrobex.office.opc.wml.CT_Picture;
import com.lanrobex.office.opc.wml.CT_Rel;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;
import com.lanrobex.office.wio.convert.docx.vml.ArcHandler;
import com.lanrobex.office.wio.convert.docx.vml.CurveHandler;
import com.lanrobex.office.wio.convert.docx.vml.GroupHandler;
import com.lanrobex.office.wio.convert.docx.vml.IGroupConsumer;
import com.lanrobex.office.wio.convert.docx.vml.ImageHandler;
import com.lanrobex.office.wio.convert.docx.vml.LineHandler;
import com.lanrobex.office.wio.convert.docx.vml.OvalHandler;
import com.lanrobex.office.wio.convert.docx.vml.PolylineHandler;
import com.lanrobex.office.wio.convert.docx.vml.RectHandler;
import com.lanrobex.office.wio.convert.docx.vml.RoundRectHandler;
import com.lanrobex.office.wio.convert.docx.vml.ShapeHandler;
import com.lanrobex.office.wio.convert.docx.vml.ShapeTypeHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PictureHandler extends OOXMLFixedTagWithChildrenHandler implements
        RelHandler.IRelConsumer,
        ControlHandler.IControlConsumer,
        ArcHandler.IArcConsumer,
        CurveHandler.ICurveConsumer,
        IGroupConsumer,
        ImageHandler.IImageConsumer,
        LineHandler.ILineConsumer,
        OvalHandler.IOvalConsumer,
        PolylineHandler.IPolylineConsumer,
        RectHandler.IRectConsumer,
        RoundRectHandler.IRoundRectConsumer,
        ShapeHandler.IShapeConsumer,
        ShapeTypeHandler.IShapeTypeConsumer {

    /**
     * Receives the finished picture in OnTagEnd. It is set once in the constructor and is not
     * null-checked here.
     */
    private IPictureConsumer parentConsumer;
    /**
     * Accumulates every child result for one pict element. It is created with the handler, so each
     * pict element needs its own handler.
     */
    private CT_Picture pict;

    public PictureHandler(IPictureConsumer consumer){
        super("pict");
        this.parentConsumer=consumer;
        this.pict=new CT_Picture();
        this.pict.setTagName("pict");
    }

       

    /**
     * The parent is told only after super.OnTagEnd has run. By then every nested child has been
     * parsed and appended to pict.
     */
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        this.parentConsumer.addPicture(this.pict);
    }

    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
    }

    /**
     * Matching runs in two passes. First the local name is compared under the parser's own
     * stripping, for movie and control. Then the name is stripped again against namespace -5 for
     * the shape kinds. The first match wins, and each branch returns right after pushing a fresh
     * child handler, so exactly one handler is started per element.
     */
    public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException {
        String stripTagName = StripTagName(name, parser);
        if("movie".equals(stripTagName)){
            // The same RelHandler class serves other relationship tags. The tag name it should
            // expect is passed in here as "movie".
            RelHandler child = new RelHandler(this,"movie");
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        if("control".equals(stripTagName)){
            ControlHandler child = new ControlHandler(this);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        stripTagName = StripTagName(name, parser.GetNameSpaceByID(-5));
        if("arc".equals(stripTagName)){
            ArcHandler child = new ArcHandler(this, false);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        if("curve".equals(stripTagName)){
            CurveHandler child = new CurveHandler(this, false);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        if("group".equals(stripTagName)){
            GroupHandler child = new GroupHandler(this, false);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        if("image".equals(stripTagName)){
            ImageHandler child = new ImageHandler(this, false);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        if("line".equals(stripTagName)){
            LineHandler child = new LineHandler(this, false);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        if("oval".equals(stripTagName)){
            OvalHandler child = new OvalHandler(this, false);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        if("polyline".equals(stripTagName)){
            PolylineHandler child = new PolylineHandler(this, false);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        if("rect".equals(stripTagName)){
            RectHandler child = new RectHandler(this, false);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        if("roundrect".equals(stripTagName)){
            RoundRectHandler child = new RoundRectHandler(this, false);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        if("shape".equals(stripTagName)){
            ShapeHandler child = new ShapeHandler(this, false);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        if("shapetype".equals(stripTagName)){
            // ShapeTypeHandler is the only shape handler here built without the extra boolean
            // flag.
            ShapeTypeHandler child = new ShapeTypeHandler(this);
            StartAndPushHandler(child, parser, name, atts);
            return;
        }
        // This runs when the name matches none of the twelve branches. The parser is told to treat
        // the element as unknown, and nothing is added to pict.
        parser.StartUnknownTag();
    }

    /**
     * This and the following add methods are the callbacks that child handlers use to hand back
     * what they parsed. Every one appends to the same member list, which keeps document order
     * across mixed kinds, for example a shapetype, then a shape, then a control.
     */
    public void addRel(CT_Rel rel) {
        this.pict.appendMember(rel);
    }

    public void addControl(CT_Control control) {
        this.pict.appendMember(control);
    }

    public void addArc(CT_Arc arc) {
        this.pict.appendMember(arc);
    }

    public void addCurve(CT_Curve curve) {
        this.pict.appendMember(curve);
    }

    public void addGroup(CT_Group group) {
        this.pict.appendMember(group);
    }

    public void addImage(CT_Image image) {
        this.pict.appendMember(image);
    }

    public void addLine(CT_Line line) {
        this.pict.appendMember(line);
    }

    public void addOval(CT_Oval oval) {
        this.pict.appendMember(oval);
    }

    public void addPolyline(CT_PolyLine polyline) {
        this.pict.appendMember(polyline);
    }

    public void addRect(CT_Rect rect) {
        this.pict.appendMember(rect);
    }

    public void addRoundRect(CT_RoundRect roundRect) {
        this.pict.appendMember(roundRect);
    }

    public void addShape(CT_Shape shape) {
        this.pict.appendMember(shape);
    }

    public void addShapeType(CT_Shapetype shapeType) {
        this.pict.appendMember(shapeType);
    }

	@Override
	public IRunContentConsumer getRunContentConsumer() {
		return null;
	}

	@Override
	public OOXMLParser.ISaver getISaver() {
		return null;
	}
}
