/*
 * Builds a CT_GraphicalObjectData from a graphicData element. The uri attribute is copied when the
 * tag starts, and each pic child is parsed by a DrawingPictureHandler that hands its CT_Picture
 * back through addPic. The finished object goes to the parent consumer only at tag end, after all
 * pictures have been appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GraphicalObjectData;
import com.lanrobex.office.opc.dml.picture.CT_Picture;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GraphicalObjectDataHandler extends OOXMLFixedTagWithChildrenHandler implements DrawingPictureHandler.IDrawingPictureConsumer {
	private CT_GraphicalObjectData graphicData;

	public interface IGraphicalObjectDataConsumer {
		void addGraphicData(CT_GraphicalObjectData graphicData);
	}

	private IGraphicalObjectDataConsumer parentConsumer;

	public GraphicalObjectDataHandler(IGraphicalObjectDataConsumer parent) {
		super(-1000, "graphicData");
		this.parentConsumer = parent;
		this.graphicData = new CT_GraphicalObjectData();
		this.graphicData.setTagName("graphicData");
	}

	@Override
	protected void OnTagEnd(OOXMLParser psr) throws OOXMLException {
		super.OnTagEnd(psr);
		parentConsumer.addGraphicData(graphicData);
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser psr)
			throws OOXMLException {
		super.StartParsingTag(name, atts, psr);
		String attrVal = atts.getValue("uri");
		// An absent uri leaves the field as CT_GraphicalObjectData initialised it.
		if(attrVal!= null)
			graphicData.uri = attrVal;
	}

	@Override
	public void handleStartElement(OOXMLParser psr, String name,
			Attributes atts) throws SAXException {
		// The graphicData tag itself is registered under namespace id -1000, but pic children are
		// matched against namespace id -1002. A pic in any other namespace falls through to
		// StartUnknownTag.
		String tagName = StripTagName(name, psr.GetNameSpaceByID(-1002));
		if ("pic".equals(tagName)) {
			StartAndPushHandler(new DrawingPictureHandler(this), psr, name, atts);
		} else
			psr.StartUnknownTag();
	}

	@Override
	public void addPic(CT_Picture pic) {
		graphicData.appendMember(pic);
	}

}
