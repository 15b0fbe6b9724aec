/*
 * Builds a CT_Object from an object element and passes it to the parent consumer when the element
 * closes. StartParsingTag copies the dxaOrig and dyaOrig attributes. handleStartElement first
 * matches child names against one namespace (drawing, control, objectLink, objectEmbed, movie),
 * then against namespace -5 for the VML shapes, and last against namespace -6 for OLEObject. Every
 * matched child gets its own handler, which calls back one of the add methods below, and each of
 * those appends the result to the same CT_Object in document order. Children matching nothing are
 * skipped.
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
import com.lanrobex.office.opc.vml.office.CT_OLEObject;
import com.lanrobex.office.opc.wml.CT_Control;
import com.lanrobex.office.opc.wml.CT_Drawing;
import com.lanrobex.office.opc.wml.CT_Object;
import com.lanrobex.office.opc.wml.CT_ObjectEmbed;
import com.lanrobex.office.opc.wml.CT_ObjectLink;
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
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.OLEObjectHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * object Handler.
 */
public class ObjectHandler extends OOXMLFixedTagWithChildrenHandler implements
		DrawingHandler.IDrawingConsumer, ControlHandler.IControlConsumer,
		ObjectLinkHandler.IObjectLinkConsumer,
		ObjectEmbedHandler.IObjectEmbedConsumer,
		RelHandler.IRelConsumer,
		ArcHandler.IArcConsumer, CurveHandler.ICurveConsumer,
		IGroupConsumer, ImageHandler.IImageConsumer, LineHandler.ILineConsumer,
		OvalHandler.IOvalConsumer, PolylineHandler.IPolylineConsumer,
		RectHandler.IRectConsumer, RoundRectHandler.IRoundRectConsumer,
		ShapeHandler.IShapeConsumer, ShapeTypeHandler.IShapeTypeConsumer,
		OLEObjectHandler.IOLEObjectConsumer {

	/**
	 * Receives the finished CT_Object through addObject once the closing tag is reached.
	 */
	private IObjectConsumer parentConsumer;

	private CT_Object object;


	public ObjectHandler(IObjectConsumer parentConsumer) {
		super("object");
        this.parentConsumer = parentConsumer;
		this.object = new CT_Object();
		this.object.setTagName("object");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// By this point every child handler has appended its value, so the parent gets the full
		// member list.
		this.parentConsumer.addObject(this.object);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tagName, attrs, parser);

		// Both attribute keys are this prefix plus the local name; a missing attribute leaves the
		// field unset.
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();

		String val = attrs.getValue(prefix + "dxaOrig");
		if (val != null) {
			this.object.dxaOrig = val;
		}

		val = attrs.getValue(prefix + "dyaOrig");
		if (val != null) {
			this.object.dyaOrig = val;
		}

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {
		// Names are first stripped with the parser's default namespace handling, so the five names
		// checked here only match in that namespace.
		String local = StripTagName(name, parser);
		if ("drawing".equals(local)) {// object/drawing
			StartAndPushHandler(new DrawingHandler(this), parser, name,
					attrs);
		} else if ("control".equals(local)) {// object/control

			StartAndPushHandler(new ControlHandler(this), parser, name,
					attrs);
		} else if ("objectLink".equals(local)) {// object/objectLink
			StartAndPushHandler(new ObjectLinkHandler(this), parser, name,
					attrs);
		} else if ("objectEmbed".equals(local)) {// object/objectEmbed
			StartAndPushHandler(new ObjectEmbedHandler(this), parser, name,
					attrs);
		} else if ("movie".equals(local)) {// object/movie
			// movie is handled as a relationship element, and the tag name passed in lets addRel's
			// value keep the name movie.
			StartAndPushHandler(new RelHandler(this, "movie"),
					parser, name, attrs);
		} else {
			// Only names that matched none of the five above reach here; the raw name is stripped
			// again against namespace -5 and compared with each shape name in turn.
			String vml = StripTagName(name,
					parser.GetNameSpaceByID(-5));
			if (vml.compareTo("arc") == 0)// vml arc
			{
				// Every shape handler in this chain is built with false as its second argument,
				// except ShapeTypeHandler, which takes only the consumer.
				StartAndPushHandler(new ArcHandler(this, false),
						parser, name, attrs);
			} else if (vml.compareTo("curve") == 0)// vml curve
			{
				StartAndPushHandler(new CurveHandler(this, false),
						parser, name, attrs);
			} else if (vml.compareTo("group") == 0)// vml group
			{
				StartAndPushHandler(new GroupHandler(this, false),
						parser, name, attrs);
			} else if (vml.compareTo("image") == 0)// vml image
			{
				StartAndPushHandler(new ImageHandler(this, false),
						parser, name, attrs);
			} else if (vml.compareTo("line") == 0)// vml line
			{
				StartAndPushHandler(new LineHandler(this, false),
						parser, name, attrs);
			} else if (vml.compareTo("oval") == 0)// vml oval
			{
				StartAndPushHandler(new OvalHandler(this, false), parser,
						name, attrs);
			} else if (vml.compareTo("polyline") == 0)// vml polyline
			{
				StartAndPushHandler(
						new PolylineHandler(this, false), parser, name,
						attrs);
			} else if (vml.compareTo("rect") == 0)// vml rect
			{
				StartAndPushHandler(new RectHandler(this, false),
						parser, name, attrs);
			} else if (vml.compareTo("roundrect") == 0)// vml roundrect
			{
				StartAndPushHandler(new RoundRectHandler(this, false),
						parser, name, attrs);
			} else if (vml.compareTo("shape") == 0)// vml shape
			{
				StartAndPushHandler(new ShapeHandler(this, false),
						parser, name, attrs);
			} else if (vml.compareTo("shapetype") == 0)// vml shapetype
			{
				StartAndPushHandler(new ShapeTypeHandler(this), parser,
						name, attrs);
			} else {
				// Reached only when no shape name matched; the raw name is stripped a third time,
				// against namespace -6.
				vml = StripTagName(name, parser
						.GetNameSpaceByID(-6));// vml office
				if ("OLEObject".equals(vml)) {
					StartAndPushHandler(
							new OLEObjectHandler(this), parser, name,
							attrs);
				} else {
					// An element that matches in none of the three namespaces has its whole
					// subtree skipped, so nothing is appended for it.
					parser.StartUnknownTag();
				}
			}
		}
	}

	@Override
	public IRunContentConsumer getRunContentConsumer() {
		// This handler supplies no run-content consumer, so a caller that asks for one gets null.
		return null;
	}

	@Override
	public OOXMLParser.ISaver getISaver() {
		// Likewise no saver is supplied; callers receive null.
		return null;
	}

	@Override
	public void addDrawing(CT_Drawing decorator) {
		// Each add method appends rather than replaces, so repeated children of the same kind are
		// all kept, in the order they were parsed.
		this.object.appendMember(decorator);
	}

	@Override
	public void addControl(CT_Control decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addObjectLink(CT_ObjectLink decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addObjectEmbed(CT_ObjectEmbed decorator) {
		this.object.appendMember(decorator);
	}
	
	@Override
	public void addRel(CT_Rel decorator) {
		// Receives the movie child created above.
		this.object.appendMember(decorator);
	}
	
	@Override
	public void addArc(CT_Arc decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addCurve(CT_Curve decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addGroup(CT_Group decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addImage(CT_Image decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addLine(CT_Line decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addOval(CT_Oval decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addPolyline(CT_PolyLine decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addRect(CT_Rect decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addRoundRect(CT_RoundRect decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addShape(CT_Shape decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addShapeType(CT_Shapetype decorator) {
		this.object.appendMember(decorator);
	}

	@Override
	public void addOLEObject(CT_OLEObject decorator) {
		// Receives the result of an OLEObject child found through the third namespace.
		this.object.appendMember(decorator);
	}
	
}
