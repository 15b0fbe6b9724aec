/*
 * Handles the body element. It accepts all block-level children plus a sectPr, and acts as the
 * sectPr handler's observer, so each finished section's properties are passed to the document's
 * finishSection.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;

import org.xml.sax.Attributes;

/**
 * Handler class for the w:body tag.
 * 
 * 
 */
public class DocxBodyHandler extends DocxBlockLevelElts implements
		DocxSectPrHandler.IDocxSectPrObserver {

	public DocxBodyHandler(IDocxDocument docx) {
		super("body", docx);
	}

	@Override
	protected void InitTextSearchTree() {
		super.InitTextSearchTree();
		// Added after the shared entries, with this object as the observer that receives
		// SectPrFinished.
		m_HandlersMap.put("sectPr", new DocxSectPrHandler(_docx.get(), this));
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
	}

	@Override
	public void SectPrFinished(OOXMLParser parser, SectionProperties sectPr) throws OOXMLException {
		_docx.get().finishSection(sectPr);
	}
}
