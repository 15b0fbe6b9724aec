/*
 * Assembles a CT_CustomGeometry2D from a "custGeom" element by sending each recognised child to
 * its own handler and appending what that handler reports back. The six recognised children are
 * avLst, gdLst, ahLst, cxnLst, rect and pathLst, and this class implements the five consumer
 * interfaces those handlers call. appendMember is called in the order the children finish, which
 * is their document order. The whole object reaches the parent consumer only at the end tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_AdjustHandleList;
import com.lanrobex.office.opc.dml.CT_ConnectionSiteList;
import com.lanrobex.office.opc.dml.CT_CustomGeometry2D;
import com.lanrobex.office.opc.dml.CT_GeomGuideList;
import com.lanrobex.office.opc.dml.CT_GeomRect;
import com.lanrobex.office.opc.dml.CT_Path2DList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CustomGeometry2DHandler extends OOXMLFixedTagWithChildrenHandler 
	implements GeomGuideListHandler.IGeomGuideListConsumer,
		AdjustHandleListHandler.IAdjustHandleListConsumer,
		ConnectionSiteListHandler.IConnectionSiteListConsumer,
		GeomRectHandler.IGeomRectConsumer,
		Path2DListHandler.IPath2DListConsumer{

	public interface ICustomGeometry2DConsumer {
		public void addCustomGeometry2D(CT_CustomGeometry2D custGeom);
	}
	
	private CT_CustomGeometry2D custGeom;
	private ICustomGeometry2DConsumer parentConsumer;
	
	public CustomGeometry2DHandler(ICustomGeometry2DConsumer parentConsumer) {
		super(-1000, "custGeom");
		this.parentConsumer = parentConsumer;
		custGeom = new CT_CustomGeometry2D();
		custGeom.setTagName("custGeom");
	}
	
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addCustomGeometry2D(custGeom);
    }
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
	    String tagName = StripTagName(name, parser.GetNameSpaceByID(-1000));
	    // avLst and gdLst share GeomGuideListHandler and the single addGeomGuideList callback, so
	    // the tag name passed in is the only thing that differs between the two.
	    if ("avLst".equals(tagName)) {
	    	StartAndPushHandler(new GeomGuideListHandler(this, "avLst"), parser, name, attributes);
	    } else if ("gdLst".equals(tagName)) {
	    	StartAndPushHandler(new GeomGuideListHandler(this, "gdLst"), parser, name, attributes);
	    } else if ("ahLst".equals(tagName)) {
	    	StartAndPushHandler(new AdjustHandleListHandler(this), parser, name, attributes);
	    } else if ("cxnLst".equals(tagName)) {
	    	StartAndPushHandler(new ConnectionSiteListHandler(this), parser, name, attributes);
	    } else if ("rect".equals(tagName)) {
	    	StartAndPushHandler(new GeomRectHandler(this), parser, name, attributes);
	    } else if ("pathLst".equals(tagName)) {
	    	StartAndPushHandler(new Path2DListHandler(this), parser, name, attributes);
	    } else {
	    	// Unrecognised children go to the parser's unknown-tag handling and add nothing to
	    	// custGeom.
	    	parser.StartUnknownTag();
	    }
	}

	@Override
	public void addGeomGuideList(CT_GeomGuideList geomGuideList) {
		custGeom.appendMember(geomGuideList);
	}

	@Override
	public void addAdjustHandleList(CT_AdjustHandleList ahLst) {
		custGeom.appendMember(ahLst);
	}

	@Override
	public void addConnectionSiteList(CT_ConnectionSiteList cxnLst) {
		custGeom.appendMember(cxnLst);
	}

	@Override
	public void addGeomRect(CT_GeomRect rect) {
		custGeom.appendMember(rect);
	}

	@Override
	public void addPath2DList(CT_Path2DList pathLst) {
		custGeom.appendMember(pathLst);
	}
}
