/*
 * Serializes a fixed table of 18 length-prefixed UTF-16 strings and returns the number of bytes
 * written. Four slots are filled from document properties 600, 601 and 602, and the rest hold
 * empty strings. The byte count is the header size plus the size that writeString reports for each
 * entry.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class SttbfAssoc {

	/**
	 * The three header shorts are written before any entry, so a reader sees the marker and then
	 * the count of 18, which must match the 18 writeString calls below.
	 */
	public static int write(final OLEOutputStream2 outputStream,final IWordDocument document) throws IOException{
		int written = 0;
		// header: extended string marker
		outputStream.putShort((short)-1);
		// header: number of strings
		outputStream.putShort((short)18);
		// header: no extra data
		outputStream.putShort((short)0);
		// empty entry
		written += writeString(outputStream, "");
		// the three header shorts
		written += 6;
		// empty entry
		written += writeString(outputStream, "");

		// A null property set is tolerated: each lookup below then yields null and its slot is
		// written as an empty string, so the entry count stays at 18.
		final ElementProperties props = document.getDocumentProperties();
			
		StringProperty stringProperty = props == null ? null: (StringProperty) props.getProperty(600);	
		if(stringProperty == null){
			written += writeString(outputStream, "");
		}else{
			written += writeString(outputStream, stringProperty.getValue());
		}
		stringProperty = props == null ? null: (StringProperty) props.getProperty(601);
		if(stringProperty == null){
			written += writeString(outputStream, "");
		}else{
			written += writeString(outputStream, stringProperty.getValue());
		}
		// empty entry
		written += writeString(outputStream, "");
		// empty entry
		written += writeString(outputStream, "");
		stringProperty = props == null ? null: (StringProperty) props.getProperty(602);
		if(stringProperty == null){
			written += writeString(outputStream, "");
		}else{
			written += writeString(outputStream, stringProperty.getValue());
		}
		stringProperty = props == null ? null: (StringProperty) props.getProperty(602);
		if(stringProperty == null){
			written += writeString(outputStream, "");
		}else{
			written += writeString(outputStream, stringProperty.getValue());
		}
		
		// remaining entries are empty
		written += writeString(outputStream, "");
		written += writeString(outputStream, "");
		written += writeString(outputStream, "");
		written += writeString(outputStream, "");
		written += writeString(outputStream, "");
		written += writeString(outputStream, "");
		written += writeString(outputStream, "");
		written += writeString(outputStream, "");
		written += writeString(outputStream, "");
		written += writeString(outputStream, "");
		return written;
	}
	
	private static int writeString(final OLEOutputStream2 outputStream,final String s) throws IOException{
		// A null string is rejected with an AssertionError rather than written as an empty entry.
		if(s == null){
			throw new AssertionError();
		}
		outputStream.putShort((short)s.length());
		for(int i = 0;i<s.length();i++){
			outputStream.putChar(s.charAt(i));
		}
		// Each entry costs a 2-byte length prefix plus 2 bytes per character, so "abc" gives (3 +
		// 1) * 2 = 8 bytes.
		return (s.length() + 1) * 2;
	}
	
}
