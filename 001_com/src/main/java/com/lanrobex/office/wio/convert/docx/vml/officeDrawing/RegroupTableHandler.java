/*
 * Parses a regrouptable element into a CT_RegroupTable. StartParsingTag copies the element's ext
 * attribute, and handleStartElement hands each entry child to an EntryHandler, which reports back
 * through addEntry. OnTagEnd then passes the finished table to the parent consumer. The parent
 * therefore receives the table only after every entry has been appended.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Entry;
import com.lanrobex.office.opc.vml.office.CT_RegroupTable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Works both as the handler for the regrouptable element and as the consumer that collects its
 * entry children.
 */
public class RegroupTableHandler extends OOXMLFixedTagWithChildrenHandler implements EntryHandler.IEntryConsumer {

	public interface IRegroupTableConsumer {
		public void addRegroupTable(CT_RegroupTable regroupTable);
	}

	/**
	 * Stays null when the constructor is given a null consumer, because the assignment is skipped.
	 */
	protected IRegroupTableConsumer parentConsumer;
	public CT_RegroupTable regroupTable;

	public RegroupTableHandler(IRegroupTableConsumer consumer) {
		super(-6, "regrouptable");
		if (consumer != null) {
			parentConsumer = consumer;
		}
		regroupTable = new CT_RegroupTable();
		regroupTable.setTagName("regrouptable");
	}

	@Override
	protected void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
		super.OnTagEnd(ooxmlParser);
		parentConsumer.addRegroupTable(this.regroupTable);
	}

	@Override
	public void StartParsingTag(String tagname, Attributes attr, OOXMLParser ooxmlParser) throws OOXMLException {
		super.StartParsingTag(tagname, attr, ooxmlParser);
		String value;
		// The attribute is looked up by its qualified name: the prefix of the namespace with id -5
		// followed by "ext". With a prefix of "p:", for example, the key is "p:ext".
		value = attr.getValue(ooxmlParser.GetNameSpaceByID(-5).getPrefix() + "ext");
		if (value != null) {
			regroupTable.ext = (value);
		}
	}

	@Override
	public void handleStartElement(OOXMLParser ooxmlParser, String localName, Attributes attributes) throws SAXException {
		String strippedTagName = this.StripTagName(localName, ooxmlParser.GetNameSpaceByID(-6));
		// Only children whose local name is exactly "entry" in namespace id -6 get a handler; any
		// other child goes to StartUnknownTag.
		if(strippedTagName.compareTo("entry") == 0){
			EntryHandler entryHandler = new EntryHandler(this);
			this.StartAndPushHandler(entryHandler, ooxmlParser, localName, attributes);
		}else{
			ooxmlParser.StartUnknownTag();
		}
	}

	@Override
	public void addEntry(CT_Entry entry) {
		this.regroupTable.appendMember(entry);
	}

}
