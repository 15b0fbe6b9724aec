/*
 * Turns one attribute-only element into a CT_MacroName holding its val attribute and passes it to
 * the parent consumer during StartParsingTag, so the parent receives it before any later sibling
 * is parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_MacroName;

import org.xml.sax.Attributes;

/**
 * The element is matched on the tagName given by the caller, and the stored object
 * carries the same tag name.
 */
public class MacroNameHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IMacroNameConsumer {
		public void addMacroName(CT_MacroName macroName);
	}

	private IMacroNameConsumer parentConsumer;

	private CT_MacroName macroName;

	public MacroNameHandler(IMacroNameConsumer parentConsumer, String tagName) {
		super(tagName);
		this.parentConsumer = parentConsumer;

		macroName = new CT_MacroName();
		macroName.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		// val is read under the prefix of namespace ID -1 joined directly to "val"; when no
		// attribute matches that qualified name, the object is still delivered with val left
		// unset.
		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String value;

		value = attributes.getValue(pref + "val");
		if (value != null) {
			macroName.val = value;
		}

		parentConsumer.addMacroName(macroName);
	}
}
