/*
 * Collects the gd children of a guide-list element, whose tag name comes from the caller, into a
 * CT_GeomGuideList. Each gd is parsed by a GeomGuideHandler, which calls addGeomGuide and so
 * appends the guide in the order it arrives. The finished list goes to the IGeomGuideListConsumer
 * when the element ends, after all its children.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GeomGuide;
import com.lanrobex.office.opc.dml.CT_GeomGuideList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GeomGuideListHandler extends OOXMLFixedTagWithChildrenHandler 
	implements GeomGuideHandler.IGeomGuideConsumer {

	private IGeomGuideListConsumer parentConsumer;
	private CT_GeomGuideList geomGuideList;
	
	public GeomGuideListHandler(IGeomGuideListConsumer parent, String tagName) {
		super(-1000, tagName);
		parentConsumer = parent;
		
		geomGuideList = new CT_GeomGuideList();
		geomGuideList.setTagName(tagName);
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		
		parentConsumer.addGeomGuideList(geomGuideList);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String raw,
			Attributes atts) throws SAXException {
		// The prefix is stripped using the namespace registered under id -1000, the same id passed
		// to the base constructor. Children other than gd go to StartUnknownTag and are not added
		// to the list.
		String chars = this.StripTagName(raw, parser.GetNameSpaceByID(-1000));
		
		if("gd".equals(chars)) {
			StartAndPushHandler(new GeomGuideHandler(this), parser, raw, atts);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addGeomGuide(CT_GeomGuide gd) {
		geomGuideList.appendMember(gd);
	}
	
	public static interface IGeomGuideListConsumer {
		public void addGeomGuideList(CT_GeomGuideList list);
	}

}
