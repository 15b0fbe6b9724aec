/*
 * Records a gray element as a CT_GrayscaleTransform that carries only its tag name. No attributes
 * or children are read, so the object is already complete at tag start.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GrayscaleTransform;

import org.xml.sax.Attributes;

public class GrayscaleTransformHandler extends OOXMLFixedTagAttrOnlyHandler {
	private CT_GrayscaleTransform gray;

	public interface IGrayscaleTransformConsumer {
		void addGrayscaleTransform(CT_GrayscaleTransform gray);
	}

	private IGrayscaleTransformConsumer parentConsumer;

	public GrayscaleTransformHandler(IGrayscaleTransformConsumer parent) {
		super(-1000, "gray");
		this.parentConsumer = parent;
		this.gray = new CT_GrayscaleTransform();
		this.gray.setTagName("gray");
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser psr)
			throws OOXMLException {
		super.StartParsingTag(name, atts, psr);
		// The parent is notified at tag start rather than at tag end, because this handler has
		// nothing further to add.
		parentConsumer.addGrayscaleTransform(gray);		
	}
}
