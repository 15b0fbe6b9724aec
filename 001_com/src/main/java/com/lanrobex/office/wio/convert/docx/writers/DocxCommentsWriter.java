/*
 * Writes the comments part by walking the indexed comments text and turning each comment that has
 * properties into a comment element. Each element gets id, author, optional date and initials
 * attributes, followed by the comment's own text. That text goes through the inherited text
 * writer. Before each writeText call, _paragraphWriter and _text are pointed at the current
 * comment's document, and the running global position is updated.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument;
import com.lanrobex.office.wio.docmodel.properties.DateProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.io.IOException;
import java.util.Calendar;

public class DocxCommentsWriter extends DocxTextWriter {

	public DocxCommentsWriter(IDocxDocumentProvider docx) {
	    super(docx, "comments".getBytes());
    }
	
	   /**
     * Writes the date attribute as [-]CCYY-MM-DDThh:mm:ssZ
     */
    private void writeXMLDate(OOXMLStreamWriter writer, DateProperty dp) throws IOException 
    {
    	Calendar cal = dp.getDate();
    	
    	// The year is padded to four digits from its absolute value, and a minus sign goes in
    	// front of negative years, so year 7 becomes "0007-".
    	int year = cal.get(Calendar.YEAR);
    	String yearS = String.valueOf(Math.abs(year));
    	while (yearS.length() < 4) yearS =  "0" + yearS;
    	if (year < 0) yearS =  "-" + yearS;
    	yearS = yearS + "-";
    	
    	// Calendar months count from zero, so Calendar.MARCH (2) gives 3, written "03-".
    	int month = cal.get(Calendar.MONTH) + 1; // 0 - January 
    	String monthS = String.valueOf(month);
    	if (monthS.length() == 1) monthS = "0" + monthS;
    	monthS = monthS + "-";
    	
    	int day = cal.get(Calendar.DAY_OF_MONTH); 
    	String dayS = String.valueOf(day);
    	// A single-digit day gets a leading zero, so day 5 becomes "05T"; the same padding applies
    	// to hour, minute and second below.
    	if (dayS.length() != 1) dayS =  dayS + "T"; else dayS = "0" + dayS +"T"; 
    	
    	
    	int hour = cal.get(Calendar.HOUR_OF_DAY);
    	String hourS = String.valueOf(hour); 
    	if (hourS.length() != 1) hourS =  hourS + ":"; else hourS = "0" + hourS + ":";
    	
    	int minute = cal.get(Calendar.MINUTE);
    	String minuteS = String.valueOf(minute); 
    	if (minuteS.length() != 1) minuteS =  minuteS + ":"; else minuteS = "0" + minuteS + ":";
    	
    	int second = cal.get(Calendar.SECOND);
    	String secondS = String.valueOf(second); 
    	if (secondS.length() == 1) secondS =  "0" + secondS;
    	
    	// The trailing "Z" marks the value as UTC, so any zone whose raw offset is not zero stops
    	// the write with an AssertionError instead of emitting a wrong time.
    	int offset = cal.getTimeZone().getRawOffset();
        if (offset != 0) 
        	throw new AssertionError();
        
        
    	String val= yearS+monthS+dayS+hourS+minuteS+secondS+"Z";
    	writer.writeAttribute(DocxStrings.DOCXB_date, val.getBytes());
    }	
	
	
	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		IIndexedEditableTextDocument comments = _docx.getWordDocument().getCommentsText();
		int numComments = comments.getNumItems();
		// Sums the text lengths of the comments written so far, giving each comment's starting
		// offset within the combined comments text.
		int globalPosition = 0;
		for (int k = 0; k < numComments; k++)
		{
			ElementProperties commentProps = comments.getDocumentProperties(k);
			// Items without properties are skipped entirely. Their index is not reused as an id,
			// so ids can have gaps, and their length is not added to globalPosition.
			if (commentProps != null)
			{
				IEditableTextDocument commentDoc = comments.getDocumentAt(k);


				_paragraphWriter.setDocument(commentDoc);
				// Keeps _text on the same document as the paragraph writer, so the inherited
				// writeText reads the comment being emitted.
				_text = commentDoc;
				_paragraphWriter.setGlobalPosition(globalPosition);

				 
					writer.startAttributedTag(DocxStrings.DOCXB_comment);
					// The id is the comment's index in the comments text.
					writer.writeIntAttribute(DocxStrings.XMLB_id,k);
				   // A missing author property falls back to the literal "auth".
				   StringProperty author = (StringProperty)commentProps.getProperty(1400);
			       if (author == null)
				   {
					  writer.writeAttribute(DocxStrings.DOCXB_author,"auth");
				   }
				   else
				   {
					   writer.writeAttribute(DocxStrings.DOCXB_author,author.getValue());
				   }
				   DateProperty dp = (DateProperty) commentProps.getProperty(1402);
				   if(dp != null)
				   	   writeXMLDate(writer,dp);
				   StringProperty initials = (StringProperty)commentProps.getProperty(1401);
				   if(initials != null)
					   writer.writeAttribute(DocxStrings.DOCXB_initials,initials.getValue());
				   // Every attribute must be written before this call closes the start tag.
				   writer.endAttributedStartTag();
				
				
				int currentPos = commentDoc.getTextLength();
				// Writes the whole comment, from offset 0 to its length, and then advances
				// globalPosition by that length.
				writeText(writer, 0, currentPos);
				globalPosition += currentPos;

				writer.endTag(DocxStrings.DOCXB_comment);
			}
		}	
	}

}
