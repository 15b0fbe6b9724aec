/*
 * Parses a shapelayout element into a CT_ShapeLayout, recording its ext attribute at tag start.
 * The idmap, regrouptable and rules children are each delegated to their own handler, and each
 * handler calls back into the matching add method of this class. Those methods append the child to
 * shapeLayout. When the closing tag is reached, OnTagEnd passes the completed layout to the parent
 * consumer. RegroupTableHandler and RulesHandler report to this class from their own OnTagEnd, so
 * each child arrives fully built.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_IdMap;
import com.lanrobex.office.opc.vml.office.CT_RegroupTable;
import com.lanrobex.office.opc.vml.office.CT_Rules;
import com.lanrobex.office.opc.vml.office.CT_ShapeLayout;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Acts as the consumer for its three child handlers, and they deliver their results to it through
 * the three interfaces.
 */
public class ShapeLayoutHandler extends OOXMLFixedTagWithChildrenHandler implements IdMapHandler.IIdMapConsumer, RegroupTableHandler.IRegroupTableConsumer, RulesHandler.IRulesConsumer {

	public interface IShapeLayoutConsumer {
		public void addShapeLayout(CT_ShapeLayout shapeLayout);
	}

	/**
	 * Receives the layout once per element. It is null if the constructor is given null.
	 */
	protected IShapeLayoutConsumer parentConsumer;
	public CT_ShapeLayout shapeLayout;

	public ShapeLayoutHandler(IShapeLayoutConsumer consumer) {
		// The tag name passed here and to setTagName is the literal "shapelayout". Both must match
		// whatever the base class and the writer compare against, so they must change together.
		super(-6, "shapelayout");
		if (consumer != null) {
			parentConsumer = consumer;
		}
		shapeLayout = new CT_ShapeLayout();
		shapeLayout.setTagName("shapelayout");
	}

	@Override
	protected void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
		// The base end handling must finish before the layout is handed up, because the children
		// have already appended themselves by the time this runs.
		super.OnTagEnd(ooxmlParser);
		parentConsumer.addShapeLayout(this.shapeLayout);
	}

	@Override
	public void StartParsingTag(String tagname, Attributes attr, OOXMLParser ooxmlParser) throws OOXMLException {
		super.StartParsingTag(tagname, attr, ooxmlParser);
		String value;
		// ext is the only attribute read from shapelayout. Its key is the id -5 namespace prefix
		// joined to "ext".
		value = attr.getValue(ooxmlParser.GetNameSpaceByID(-5).getPrefix() + "ext");
		if (value != null) {
			shapeLayout.ext = (value);
		}
	}

	@Override
	public void handleStartElement(OOXMLParser ooxmlParser, String localName, Attributes attributes) throws SAXException {
		// All three recognised children are matched in namespace id -6, after the prefix is
		// stripped from localName.
		String strippedTagName = this.StripTagName(localName, ooxmlParser.GetNameSpaceByID(-6));
		if(strippedTagName.compareTo("idmap") == 0){
			IdMapHandler idMapHandler = new IdMapHandler(this);
			this.StartAndPushHandler(idMapHandler, ooxmlParser, localName, attributes);
		}else if(strippedTagName.compareTo("regrouptable") == 0){
			RegroupTableHandler regroupTableHandler = new RegroupTableHandler(this);
			this.StartAndPushHandler(regroupTableHandler, ooxmlParser, localName, attributes);
		}else if(strippedTagName.compareTo("rules") == 0) {
			RulesHandler rulesHandler = new RulesHandler(this);
			this.StartAndPushHandler(rulesHandler, ooxmlParser, localName, attributes);
		}else{
			// Any other child, including an idmap carrying a different prefix, is passed to
			// StartUnknownTag instead of getting a handler.
			ooxmlParser.StartUnknownTag();
		}
	}

	@Override
	public void addIdMap(CT_IdMap idMap) {
		// The three add methods share the member list of shapeLayout, so the children keep their
		// parse order.
		this.shapeLayout.appendMember(idMap);
	}

	@Override
	public void addRegroupTable(CT_RegroupTable regroupTable) {
		this.shapeLayout.appendMember(regroupTable);
	}

	@Override
	public void addRules(CT_Rules rules) {
		this.shapeLayout.appendMember(rules);
	}

}
