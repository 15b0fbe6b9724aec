/*
 * Writes a pPrChange element for a paragraph property change. setProperties stores the change
 * properties with an optional author and date, writeAttributes emits the id, author and date, and
 * writeContent writes the nested paragraph properties held under key 1804.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.io.IOException;

/**
 * ParagraphProperties change base handle , <pPrChange />
 * 
 */
public class DocxPPrChangeWrite extends DocxCommonTagWriter {

	protected ElementProperties pPrChange;
	/**
	 * A null author or date leaves that attribute out.
	 */
	StringProperty author, date;
	public DocxPPrChangeWrite( IDocxDocumentProvider docx) {
		super("pPrChange".getBytes(), docx);
	}

	public void setProperties(ElementProperties properties, StringProperty author, StringProperty date) {
		this.author=author;
		this.date=date;
		pPrChange = properties;

	}

	@Override
	public void writeAttributes(OOXMLStreamWriter writer) throws IOException {
		if (pPrChange != null) {
			// The id comes from the static counter DocxIdWrite.id, which is advanced after each
			// use so that each written change gets the next value.
			writer.writeIntAttribute(DocxStrings.DOCXB_id, DocxIdWrite.id);
			if(author!=null)
				writer.writeAttribute(DocxStrings.DOCXB_author, author.getValue());
			if(date!=null)
				writer.writeAttribute(DocxStrings.DOCXB_date, date.getValue());
			DocxIdWrite.id++;
		}
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		// Expects key 1804 to hold a ContainerProperty, and the writer must be a DocxStreamWriter.
		if (pPrChange != null) {
			Property property = pPrChange.getProperty(1804);

			ContainerProperty containerProperty = (ContainerProperty) property;
			ElementProperties pprElementProperties = containerProperty.getProperties();
			((DocxStreamWriter)writer).writeParagraphProperties(pprElementProperties);
		}
	}

}
