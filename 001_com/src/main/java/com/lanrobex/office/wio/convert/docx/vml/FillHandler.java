/*
 * Builds a CT_Fill from a VML fill element while the parser walks the XML. When the tag starts,
 * its attributes are copied onto the fill object. Each nested fill child in the namespace with ID
 * -6 is parsed by a FillExtHandler, which returns its CT_FillExt through addFillExt to be appended
 * to the fill. When the tag ends, the finished fill is handed to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.office.CT_FillExt;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.FillExtHandler;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FillHandler extends OOXMLFixedTagWithChildrenHandler
		implements FillExtHandler.IFillExtConsumer
{

	protected IFillConsumer parentConsumer;
	/**
	 * Created once in the constructor and filled in across StartParsingTag, addFillExt and
	 * OnTagEnd; the same instance is the one passed to the parent.
	 */
	public CT_Fill fill;

	/**
	 * Receives the completed fill when its closing tag is reached.
	 */
	public interface IFillConsumer
	{
		public void addFill(CT_Fill fill);
	}

	public FillHandler(IFillConsumer parentConsumer)
	{
		// Binds this handler to the tag named fill in the namespace registered under ID -5.
		super(-5, "fill");
		if (parentConsumer != null)
		{
			this.parentConsumer = parentConsumer;
		}
		fill = new CT_Fill();
		fill.setTagName("fill");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
		// Runs after the base end handling, so the parent only receives the fill once all
		// attributes and child extensions have been added.
		parentConsumer.addFill(fill);
	}

	@Override
	public void StartParsingTag(String rawTagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(rawTagName, attributes, parser);

		// prefix of the office drawing namespace
		String Namespace_O = parser.GetNameSpaceByID(-6).getPrefix();
		String value = null;

		// Each attribute is copied only when present, so an absent attribute leaves the matching
		// field as the constructor left it.
		if ((value = attributes.getValue("alignshape")) != null)
			fill.alignshape = value;

		// The lookup key is the prefix string followed directly by the local name, so it matches
		// only when the raw attribute name uses that exact prefix.
		if ((value = attributes.getValue(Namespace_O + "althref")) != null)
			fill.althref = value;

		// Parsed as a double and then converted, so "45" is stored as 45.0; a non-numeric value
		// throws NumberFormatException.
		if ((value = attributes.getValue("angle")) != null)
			fill.angle = BigDecimal.valueOf(Double.parseDouble(value));

		if ((value = attributes.getValue("aspect")) != null)
			fill.aspect = value;

		if ((value = attributes.getValue("color")) != null)
			fill.color = value;

		if ((value = attributes.getValue("color2")) != null)
			fill.color2 = value;

		if ((value = attributes.getValue("colors")) != null)
			fill.colors = value;

		if ((value = attributes.getValue(Namespace_O + "detectmouseclick")) != null)
			fill.detectmouseclick = value;

		if ((value = attributes.getValue("focus")) != null)
			fill.focus = value;

		if ((value = attributes.getValue("focusposition")) != null)
			fill.focusposition = value;

		if ((value = attributes.getValue("focussize")) != null)
			fill.focussize = value;

		if ((value = attributes.getValue(Namespace_O + "href")) != null)
			fill.href = value;

		if ((value = attributes.getValue("id")) != null)
			fill.id = value;

		if ((value = attributes.getValue("method")) != null)
			fill.method = value;

		if ((value = attributes.getValue("on")) != null)
			fill.on = value;

		if ((value = attributes.getValue("opacity")) != null)
			fill.opacity = value;

		if ((value = attributes.getValue(Namespace_O + "opacity2")) != null)
			fill.opacity2 = value;

		if ((value = attributes.getValue("origin")) != null)
			fill.origin = value;

		if ((value = attributes.getValue("position")) != null)
			fill.position = value;

		if ((value = attributes.getValue("recolor")) != null)
			fill.recolor = value;

		if ((value = attributes.getValue(Namespace_O + "relid")) != null)
			fill.relid = value;

		if ((value = attributes.getValue("rotate")) != null)
			fill.rotate = value;

		if ((value = attributes.getValue("size")) != null)
			fill.size = value;

		if ((value = attributes.getValue("src")) != null)
			fill.src = value;

		if ((value = attributes.getValue(Namespace_O + "title")) != null)
			fill.title = value;

		if ((value = attributes.getValue("type")) != null)
			fill.type = value;
		
		// The id in the namespace with ID -200 goes to a separate field, so a plain id and a
		// prefixed id can both be kept.
		String Namespace_A = parser.GetNameSpaceByID(-200).getPrefix();
		if ((value = attributes.getValue(Namespace_A + "id")) != null)
			fill.id2 = value;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String rawName,
			Attributes attributes) throws SAXException
	{
		// Only a child named fill in namespace -6 is handled; any other child is passed to the
		// parser as an unknown tag.
		if (StripTagName(rawName, parser
				.GetNameSpaceByID(-6)).compareTo(
				"fill") == 0)
		{
			StartAndPushHandler(new FillExtHandler(this), parser, rawName,
					attributes);
		}
		else
		{
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addFillExt(CT_FillExt fillExt)
	{
		// Extensions are appended in the order their tags close.
		fill.appendMember(fillExt);
	}

}
