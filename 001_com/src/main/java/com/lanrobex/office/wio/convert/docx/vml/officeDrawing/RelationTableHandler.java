/*
 * Builds a CT_RelationTable from a relationtable element. StartParsingTag records the ext
 * attribute, and handleStartElement pushes a RelHandler for each rel child. Each RelHandler calls
 * back into addRelation, which appends that relation to the table. When the element closes,
 * OnTagEnd hands the filled table to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Relation;
import com.lanrobex.office.opc.vml.office.CT_RelationTable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RelationTableHandler extends OOXMLFixedTagWithChildrenHandler implements RelHandler.IRelConsumer {

	public interface IRelationTableConsumer {
		public void addRelationTable(CT_RelationTable relationTable);
	}

	protected IRelationTableConsumer parentConsumer;
	/**
	 * The table is created once per handler in the constructor, so one handler instance
	 * corresponds to one relationtable element.
	 */
	public CT_RelationTable relationTable;

	public RelationTableHandler(IRelationTableConsumer consumer) {
		super(-6, "relationtable");
		if (consumer != null) {
			parentConsumer = consumer;
		}
		relationTable = new CT_RelationTable();
		relationTable.setTagName("relationtable");
	}

	@Override
	protected void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
		super.OnTagEnd(ooxmlParser);
		// The base class's end handling runs first, then the parent gets the table with every rel
		// child already appended.
		parentConsumer.addRelationTable(this.relationTable);
	}

	@Override
	public void StartParsingTag(String tagname, Attributes attr, OOXMLParser ooxmlParser) throws OOXMLException {
		super.StartParsingTag(tagname, attr, ooxmlParser);
		String value;
		value = attr.getValue(ooxmlParser.GetNameSpaceByID(-5).getPrefix() + "ext");
		if (value != null) {
			relationTable.ext = (value);
		}
	}

	@Override
	public void handleStartElement(OOXMLParser ooxmlParser, String localName, Attributes attributes) throws SAXException {
		String strippedTagName = this.StripTagName(localName, ooxmlParser.GetNameSpaceByID(-6));
		// Matching uses the local name after stripping the prefix of namespace id -6. A rel child
		// under another prefix is treated as unknown.
		if(strippedTagName.compareTo("rel") == 0){
			RelHandler relHandler = new RelHandler(this);
			this.StartAndPushHandler(relHandler, ooxmlParser, localName, attributes);
		}else{
			ooxmlParser.StartUnknownTag();
		}
	}

	@Override
	public void addRelation(CT_Relation relation) {
		// Relations are appended in the order their RelHandlers report them, which is the order
		// their start tags are parsed.
		this.relationTable.appendMember(relation);
		
	}

}
