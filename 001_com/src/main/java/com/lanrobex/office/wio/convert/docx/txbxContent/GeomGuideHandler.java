/*
 * Reads the name and fmla attributes of a geometry guide element into a CT_GeomGuide and gives it
 * to an IGeomGuideConsumer when the element starts; GeomGuideListHandler uses it for each gd
 * child.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GeomGuide;

import org.xml.sax.Attributes;

public class GeomGuideHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IGeomGuideConsumer parentConsumer;
	private CT_GeomGuide gd;
	
	public GeomGuideHandler(IGeomGuideConsumer parent) {		
		super(-1000, "gd");
		parentConsumer = parent;
		
		gd = new CT_GeomGuide();
		gd.setTagName("gd");
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
		
		// These attributes are looked up by bare local name, with no namespace prefix. Both are
		// kept as raw strings, and any that are missing stay unset.
		String val = atts.getValue("name");
		if(val != null) {
			gd.name = val;
		}
		val = atts.getValue("fmla");
		if(val != null) {
			gd.fmla = val;
		}

		parentConsumer.addGeomGuide(gd);
	}

	public static interface IGeomGuideConsumer {
		public void addGeomGuide(CT_GeomGuide gd);
	}
}
