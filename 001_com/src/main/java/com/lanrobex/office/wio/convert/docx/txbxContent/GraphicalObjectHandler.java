/*
 * Builds a CT_GraphicalObject from a graphic element by delegating its graphicData child to a
 * GraphicalObjectDataHandler, whose result comes back through addGraphicData and is appended. The
 * graphic tag's own attributes are not read. The parent receives the assembled object at tag end,
 * after the nested graphicData and its pictures are collected.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_GraphicalObjectData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GraphicalObjectHandler extends OOXMLFixedTagWithChildrenHandler implements GraphicalObjectDataHandler.IGraphicalObjectDataConsumer {
	private CT_GraphicalObject graphic;

	public interface IGraphicalObjectConsumer {
		void addGraphic(CT_GraphicalObject graphic);
	}

	private IGraphicalObjectConsumer parentConsumer;

	public GraphicalObjectHandler(IGraphicalObjectConsumer parent) {
		super(-1000, "graphic");
		this.parentConsumer = parent;
		this.graphic = new CT_GraphicalObject();
		this.graphic.setTagName("graphic");
	}

	@Override
	protected void OnTagEnd(OOXMLParser psr) throws OOXMLException {
		super.OnTagEnd(psr);
		parentConsumer.addGraphic(graphic);
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser psr)
			throws OOXMLException {
		super.StartParsingTag(name, atts, psr);
		
	}

	@Override
	public void handleStartElement(OOXMLParser psr, String name,
			Attributes atts) throws SAXException {
		// Both the graphic tag and its graphicData child are matched in namespace id -1000. Any
		// other child is skipped as unknown.
		String tagName = StripTagName(name, psr.GetNameSpaceByID(-1000));
		if ("graphicData".equals(tagName)) {
			StartAndPushHandler(new GraphicalObjectDataHandler(this), psr, name, atts);
		} else
			psr.StartUnknownTag();
	}

	@Override
	public void addGraphicData(CT_GraphicalObjectData graphicData) {
		graphic.appendMember(graphicData);
	}

}
