/*
 * Builds a CT_TabStop from an attribute-only tab element, copying its val, leader and pos
 * attributes as plain strings, and hands it to the parent as soon as the start tag is read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TabStop;

import org.xml.sax.Attributes;

public class TabStopHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface ITabStopConsumer {
		public void addTab(CT_TabStop e);
	}
	
	private CT_TabStop tab;
	
	private ITabStopConsumer parentConsumer;

	public TabStopHandler(ITabStopConsumer parentConsumer) {
		super("tab");
		this.parentConsumer = parentConsumer;
		tab = new CT_TabStop();
		tab.setTagName("tab");
	}
	
	@Override
	public void StartParsingTag(String names, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(names, attributes, parser);
		
		// Each attribute name is the prefix of namespace ID -1 joined to the local name, the same
		// lookup SymHandler uses.
		String nsPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String v = attributes.getValue(nsPrefix + "val");
		if (v != null) {
			tab.val = v;
		}

		v = attributes.getValue(nsPrefix + "leader");
		if (v != null) {
			tab.leader = v;
		}

		// pos stays a string; no number parsing happens in this handler, so a malformed position
		// passes through unchanged.
		v = attributes.getValue(nsPrefix + "pos");
		if (v != null) {
			tab.pos = v;
		}
		
		parentConsumer.addTab(tab);
	}
	
}
