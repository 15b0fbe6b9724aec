/*
 * Handles a DrawingML gamma element without reading any attributes: when the element starts, it
 * passes a new CT_GammaTransform tagged "gamma" to an IGammaTransformConsumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GammaTransform;

import org.xml.sax.Attributes;

public class GammaTransformHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IGammaTransformConsumer parentConsumer;
	private CT_GammaTransform gamma;
	
	public GammaTransformHandler(IGammaTransformConsumer parent) {		
		// Namespace id -1000 is the id the DrawingML handlers in this package pass to the base
		// class. The wordprocessing handlers here use the single-argument constructor instead.
		super(-1000, "gamma");
		parentConsumer = parent;
		
		gamma = new CT_GammaTransform();
		gamma.setTagName("gamma");
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
		
		parentConsumer.addGammaTransform(gamma);
	}
	
	public static interface IGammaTransformConsumer {
		public void addGammaTransform(CT_GammaTransform gamma);
	}

}
