/*
 * Builds a CT_ShapeProperties from a DrawingML shape-properties element and passes it to the
 * parent consumer once the element closes. StartParsingTag copies the bwMode attribute.
 * handleStartElement then routes each child element by local name to a child handler created with
 * this object as its consumer. That child later calls back one of the add methods, which append
 * its result to spPr. Children without a handler, such as custom geometry, group fill, effects and
 * 3D settings, go to parser.StartUnknownTag and leave nothing in spPr.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_BlipFillProperties;
import com.lanrobex.office.opc.dml.CT_GradientFillProperties;
import com.lanrobex.office.opc.dml.CT_LineProperties;
import com.lanrobex.office.opc.dml.CT_NoFillProperties;
import com.lanrobex.office.opc.dml.CT_PatternFillProperties;
import com.lanrobex.office.opc.dml.CT_PresetGeometry2D;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_SolidColorFillProperties;
import com.lanrobex.office.opc.dml.CT_Transform2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ShapePropertiesHandler extends OOXMLFixedTagWithChildrenHandler 
		implements Transform2DHandler.ITransform2DConsumer, NoFillPropertiesHandler.INoFillPropertiesConsumer, SolidColorFillPropertiesHandler.ISolidColorFillPropertiesConsumer, GradientFillPropertiesHandler.IGradientFillPropertiesConsumer, BlipFillPropertiesHandler.IBlipFillPropertiesConsumer, PatternFillPropertiesHandler.IPatternFillPropertiesConsumer, LinePropertiesHandler.ILinePropertiesConsumer, PresetGeometry2DHandler.IPresetGeometry2DConsumer{
	public interface IShapePropertiesConsumer {
		public void addShapeProperties(CT_ShapeProperties shapeProperties);
	}
	/**
	 * Receives the finished spPr. It is called only from OnTagEnd, after every child has reported
	 * back.
	 */
	private IShapePropertiesConsumer parentConsumer;
	/**
	 * Created in the constructor rather than at tag start, so attribute values and child results
	 * written at any point of parsing all build up in this one object.
	 */
	private CT_ShapeProperties spPr;
	public ShapePropertiesHandler(IShapePropertiesConsumer parentConsumer) {
		super(-1002, "spPr");
		this.parentConsumer = parentConsumer;
		spPr = new CT_ShapeProperties();
		spPr.setTagName("spPr");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The base end handling runs before the hand-off, so the parent gets spPr only after the
		// parser has finished with this tag.
		super.OnTagEnd(parser);
		parentConsumer.addShapeProperties(spPr);
	}
	
	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		String value;
		// bwMode is looked up by its bare name, with no namespace prefix. When it is absent, the
		// field keeps whatever a new CT_ShapeProperties starts with.
		value = attributes.getValue("bwMode");
		if (value != null) {
			spPr.bwMode = value;
		}
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		// The comparisons below use the name returned by StripTagName for namespace -1000, so they
		// test bare element names such as "xfrm".
		String localname = StripTagName(name, parser.GetNameSpaceByID(-1000));
		if ("xfrm".equals(localname)) {
			StartAndPushHandler(new Transform2DHandler(this), parser, name, attributes);
		} else if ("custGeom".equals(localname)) {
			// skip the tag
			parser.StartUnknownTag();
		} else if ("prstGeom".equals(localname)) {
			StartAndPushHandler(new PresetGeometry2DHandler(this), parser, name, attributes);
		} else if ("noFill".equals(localname)) {
			StartAndPushHandler(new NoFillPropertiesHandler(this), parser, name, attributes);
		} else if ("solidFill".equals(localname)) {
			StartAndPushHandler(new SolidColorFillPropertiesHandler(this), parser, name, attributes);
		} else if ("gradFill".equals(localname)) {
			StartAndPushHandler(new GradientFillPropertiesHandler(this), parser, name, attributes);
		} else if ("blipFill".equals(localname)) {
			StartAndPushHandler(new BlipFillPropertiesHandler(this), parser, name, attributes);
		} else if ("pattFill".equals(localname)) {
			StartAndPushHandler(new PatternFillPropertiesHandler(this), parser, name, attributes);
		} else if ("grpFill".equals(localname)) {
			// Group fill is not modelled, so a shape that uses it ends up with no fill member in
			// spPr.
			parser.StartUnknownTag();
		} else if ("ln".equals(localname)) {
			StartAndPushHandler(new LinePropertiesHandler(this), parser, name, attributes);
		} else if ("effectLst".equals(localname)) {
			parser.StartUnknownTag();
		} else if ("effectDag".equals(localname)) {
			parser.StartUnknownTag();
		} else if ("scene3d".equals(localname)) {
			parser.StartUnknownTag();
		} else if ("sp3d".equals(localname)) {
			parser.StartUnknownTag();
		} else {
			// Any other child is skipped the same way, so spPr holds only members delivered
			// through the eight add methods below.
			parser.StartUnknownTag();
		}	
	}

	@Override
	public void addTransform2D(CT_Transform2D xfrm) {
		// Each callback appends rather than replaces, so members keep the order in which the
		// children finish. For example, a shape with a solidFill followed by an ln element gets
		// the fill first and the line second.
		spPr.appendMember(xfrm);
	}

	@Override
	public void addNoFill(CT_NoFillProperties noFill) {
		spPr.appendMember(noFill);
	}

	@Override
	public void addSolidFill(CT_SolidColorFillProperties solidFill) {
		spPr.appendMember(solidFill);
	}

	@Override
	public void addGradientFill(CT_GradientFillProperties gradFill) {
		spPr.appendMember(gradFill);
	}

	@Override
	public void addBlipFill(CT_BlipFillProperties blipFill) {
		spPr.appendMember(blipFill);
	}

	@Override
	public void addPatternFill(CT_PatternFillProperties pattFill) {
		spPr.appendMember(pattFill);
	}

	@Override
	public void addLineProperties(CT_LineProperties ln) {
		spPr.appendMember(ln);
	}

	@Override
	public void addPresetGeometry2D(CT_PresetGeometry2D prstGeom) {
		spPr.appendMember(prstGeom);
	}
}
