/*
 * Writes an rPrChange element that records a tracked change to run formatting. setProperties
 * stores the change record along with an optional author and date. writeAttributes writes the id,
 * author and date, and writeContent writes the run properties held in the record's container
 * entry.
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

public class DocxRPrChangeWrite extends DocxCommonTagWriter {

	protected ElementProperties rPrChange;
	StringProperty author;
	StringProperty date;
	
	public DocxRPrChangeWrite(IDocxDocumentProvider docx) {
		super("rPrChange".getBytes(), docx);
	}
	
	public void setProperties(ElementProperties props,StringProperty auth,StringProperty dat){
		author=auth;
		date=dat;
		rPrChange = props;
	}

	@Override
	public void writeContent(OOXMLStreamWriter w) throws IOException,OOXMLException {
		if (rPrChange != null){

			
			// Entry 1805 is expected to be a ContainerProperty; its inner property set is written
			// as run properties.
			Property containerProp = rPrChange.getProperty(1805);
			ElementProperties properties=  ((ContainerProperty) containerProp).getProperties();
			
		((DocxStreamWriter)w).writeSpanProperties(properties);			
		}
	}
	
	@Override
	public void writeAttributes(OOXMLStreamWriter w) throws IOException{
		// id is always written for a change; author and date are written only when they are set.
		if(rPrChange != null){
			// The id comes from a static counter on DocxIdWrite and is incremented after each
			// write, so successive changes get successive ids, such as 7 then 8.
			w.writeIntAttribute(DocxStrings.DOCXB_id, DocxIdWrite.id);			
			if (author != null)
				w.writeAttribute(DocxStrings.DOCXB_author,author.getValue());
			if (date != null)
				w.writeAttribute(DocxStrings.DOCXB_date,date.getValue());
			
			DocxIdWrite.id=DocxIdWrite.id+1;
		}
		
	}

}
