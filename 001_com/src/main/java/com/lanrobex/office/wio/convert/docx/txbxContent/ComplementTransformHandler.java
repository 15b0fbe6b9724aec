/*
 * Records one "comp" element as a CT_ComplementTransform with no attributes read and passes it to
 * the parent consumer as soon as the start tag is parsed. Unlike the handlers built from a tag
 * name alone, this one also passes -1000 to its base constructor.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_ComplementTransform;

import org.xml.sax.Attributes;

public class ComplementTransformHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IComplementTransformConsumer {
		public void addComplementTransform(CT_ComplementTransform comp);
	}
	
	private CT_ComplementTransform comp;
	private IComplementTransformConsumer parentConsumer;
	
	public ComplementTransformHandler(IComplementTransformConsumer parentConsumer) {
		super(-1000, "comp");
		this.parentConsumer = parentConsumer;
		comp = new CT_ComplementTransform();
		comp.setTagName("comp");
	}
	
    @Override
    public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, attributes, parser);
        parentConsumer.addComplementTransform(comp);
    }
}
