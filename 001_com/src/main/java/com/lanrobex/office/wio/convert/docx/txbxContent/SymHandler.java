/*
 * Builds a CT_Sym from a sym element that carries only attributes, copying its font and char
 * values into the object created by the constructor.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Sym;

import org.xml.sax.Attributes;

public class SymHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface ISymConsumer {
		public void addSym(CT_Sym e);
	}
	
	private CT_Sym sym;
	
	private ISymConsumer parentConsumer;

	public SymHandler(ISymConsumer parentConsumer) {
		super("sym");
		this.parentConsumer = parentConsumer;
		sym = new CT_Sym();
		sym.setTagName("sym");
	}
	
	@Override
	public void StartParsingTag(String names, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(names, attributes, parser);
		
		String nsPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String v = attributes.getValue(nsPrefix + "font");
		// A missing attribute leaves the field at the value CT_Sym starts with.
		if (v != null) {
			sym.font = v;
		}

		v = attributes.getValue(nsPrefix + "char");
		if (v != null) {
			sym.char2 = v;
		}
		
		// The object goes to the parent while the start tag is being read, not at the element's
		// end, and only after both attributes have been copied.
		parentConsumer.addSym(sym);
	}
	
}
