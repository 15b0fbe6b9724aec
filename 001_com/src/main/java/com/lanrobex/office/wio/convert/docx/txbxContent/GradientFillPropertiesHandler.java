/*
 * Builds a CT_GradientFillProperties from a gradFill element in two phases. First, StartParsingTag
 * copies the flip and rotWithShape attributes. Then handleStartElement sends each gsLst, lin, path
 * or tileRect child to its own handler, and those handlers call back the add methods, which append
 * the parsed objects to gradFill in the order they appear. The complete object is given to the
 * IGradientFillPropertiesConsumer in OnTagEnd.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GradientFillProperties;
import com.lanrobex.office.opc.dml.CT_GradientStopList;
import com.lanrobex.office.opc.dml.CT_LinearShadeProperties;
import com.lanrobex.office.opc.dml.CT_PathShadeProperties;
import com.lanrobex.office.opc.dml.CT_RelativeRect;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GradientFillPropertiesHandler extends OOXMLFixedTagWithChildrenHandler
	implements GradientStopListHandler.IGradientStopListConsumer, 
		LinearShadePropertiesHandler.ILinearShadePropertiesConsumer,
		PathShadePropertiesHandler.IPathShadePropertiesConsumer,
		RelativeRectHandler.IRelativeRectConsumer {

	private IGradientFillPropertiesConsumer parentConsumer;
	private CT_GradientFillProperties gradFill;
	
	public GradientFillPropertiesHandler(IGradientFillPropertiesConsumer parent) {
		super(-1000, "gradFill");
		parentConsumer = parent;
		
		gradFill = new CT_GradientFillProperties();
		gradFill.setTagName("gradFill");		
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		
		// Passing the object here rather than at the start means the consumer sees both the
		// attributes and every child appended through the callbacks.
		parentConsumer.addGradientFill(gradFill);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
		
		// Attributes are read without a prefix and kept as strings; absent ones stay unset.
		String val = atts.getValue("flip");
		if(val != null) {
			gradFill.flip = val;
		}
		
		val = atts.getValue("rotWithShape");
		if(val != null) {
			gradFill.rotWithShape = val;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String raw,
			Attributes atts) throws SAXException {
		String chars = this.StripTagName(raw, parser.GetNameSpaceByID(-1000));
		
		if("gsLst".equals(chars)) {
			StartAndPushHandler(new GradientStopListHandler(this), parser, raw, atts);
		} else if("lin".equals(chars)) {
			StartAndPushHandler(new LinearShadePropertiesHandler(this), parser, raw, atts);
		} else if("path".equals(chars)) {
			StartAndPushHandler(new PathShadePropertiesHandler(this), parser, raw, atts);
		} else if("tileRect".equals(chars)) {
			// tileRect is parsed by the general RelativeRectHandler, which is given the tag name
			// tileRect, and its result arrives through addRelativeRect.
			StartAndPushHandler(new RelativeRectHandler(this, "tileRect"), parser, raw, atts);
		} else {
			// Unrecognised children go to the parser's StartUnknownTag and leave gradFill
			// unchanged.
			parser.StartUnknownTag();
		}
				
	}	
		
	@Override
	public void addGradientStopList(CT_GradientStopList gsLst) {
		gradFill.appendMember(gsLst);
	}

	@Override
	public void addLinearShadeProperties(CT_LinearShadeProperties prop) {
		gradFill.appendMember(prop);		
	}

	@Override
	public void addPathShadeProperties(CT_PathShadeProperties prop) {
		gradFill.appendMember(prop);
	}

	@Override
	public void addRelativeRect(CT_RelativeRect rect) {
		gradFill.appendMember(rect);
	}
	
	public static interface IGradientFillPropertiesConsumer {
		public void addGradientFill(CT_GradientFillProperties fill);
	}
}
