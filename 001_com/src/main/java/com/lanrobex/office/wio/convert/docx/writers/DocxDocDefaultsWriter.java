/*
 * Writes docDefaults with an rPrDefault child and a pPrDefault child, taken from the styles'
 * default span and paragraph properties. Both wrapper elements are always written. The writer is
 * cast to DocxStreamWriter, so this must be called with one.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

import java.io.IOException;

public class DocxDocDefaultsWriter extends DocxCommonTagWriter {

	public DocxDocDefaultsWriter(IDocxDocumentProvider docx) {
	    super("docDefaults".getBytes(), docx);
    }

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		ElementProperties rp = _docx.getWordDocument().getStyles().getDefaultSpanProperties();
		final byte[] rPrDefault = "rPrDefault".getBytes();
		writer.startTag(rPrDefault);
		// Null or empty properties still produce the wrapper element, only with no children.
		if (rp != null && rp.isEmpty() == false)
			((DocxStreamWriter)writer).writeSpanProperties(rp);
		writer.endTag(rPrDefault);
		
		ElementProperties pp = _docx.getWordDocument().getStyles().getDefaultParagraphProperties();
		final byte[] pPrDefault = "pPrDefault".getBytes();
		writer.startTag(pPrDefault);
		if (pp != null && pp.isEmpty() == false)
			((DocxStreamWriter)writer).writeParagraphProperties(pp);
		writer.endTag(pPrDefault);
		
	}

}
