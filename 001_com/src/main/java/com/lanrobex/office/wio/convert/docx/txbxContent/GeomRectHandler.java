/*
 * Reads the l, t, r and b attributes of a rect element into a CT_GeomRect and gives it to an
 * IGeomRectConsumer when the element starts.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GeomRect;

import org.xml.sax.Attributes;

public class GeomRectHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IGeomRectConsumer parentConsumer;
	private CT_GeomRect rect;
	
	public GeomRectHandler(IGeomRectConsumer parent) {		
		super(-1000, "rect");
		parentConsumer = parent; 
		rect = new CT_GeomRect();
		rect.setTagName("rect");
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
		
		// Edges are looked up without a prefix and stored as raw strings. An absent edge leaves
		// its field unset, and the rectangle is passed on even when none of the four is present.
		String val = atts.getValue("l");
		if(val != null) {
			rect.l = val;
		}
		
		val = atts.getValue("t");
		if(val != null) {
			rect.t = val;
		}
		
		val = atts.getValue("r");
		if(val != null) {
			rect.r = val;
		}
		
		val = atts.getValue("b");
		if(val != null) {
			rect.b = val;
		}
		
		parentConsumer.addGeomRect(rect);
		
	}
	
	public static interface IGeomRectConsumer {
		public void addGeomRect(CT_GeomRect rect);
	}

}
