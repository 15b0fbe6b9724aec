/*
 * Parses one VML f element, copying its eqn attribute into a new CT_F and handing that object to
 * the parent as soon as the tag starts.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_F;

import org.xml.sax.Attributes;

public class FHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static interface IFConsumer {
		public void addFormula(CT_F pValue);
	}
	
	public CT_F formula;
	protected IFConsumer parentConsumer;
	
	public FHandler(IFConsumer parent) {
		super(-5/*pVMLNamespaceID*/, "f");
		if (parent != null) {
			parentConsumer = parent;
		}
		formula = new CT_F();
		formula.setTagName("f");
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		
		String value = attributes.getValue("eqn");
		if(value != null)
			formula.eqn = value;
		
		// Reported when the tag starts rather than when it ends; parentConsumer must be non-null
		// because this call is unguarded.
		parentConsumer.addFormula(formula);
	}

}
