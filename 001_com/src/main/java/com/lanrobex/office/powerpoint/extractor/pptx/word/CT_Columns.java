/*
 * Models a columns element. Its attributes give equalWidth, spacing, count and separator, and each
 * col child becomes a CT_Column appended to col. num and space are parsed as integers; the others
 * stay strings.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Columns extends ElementRecord {
	// Element
	public List<CT_Column> col = new ArrayList<CT_Column>();
	// Attributes
	public String equalWidth;
	public BigInteger space;
	public BigInteger num;
	public String sep;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException{
		String temp;
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "equalWidth");
		if(temp!=null){
			equalWidth = new String(temp);
		}
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space");
		if(temp!=null){
			space = BigInteger.valueOf(Long.parseLong(temp));
		}
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "num");
		if(temp!=null){
			// num is parsed on its own, so nothing checks that it matches the number of col
			// children collected.
			num = BigInteger.valueOf(Long.parseLong(temp));
		}
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sep");
		if(temp!=null){
			sep = new String(temp);
		}
	}

	// Method to get a handler for setting a member
	@Override
	public ElementRecord getHandlerWithSetMember(String localname){		
		// col is the only accepted child. Each one adds a new CT_Column in document order and
		// returns it so its attributes are set next.
		if("col".equals(localname)){
			CT_Column tmp = new CT_Column();
			col.add(tmp);
			return tmp;
		}
		else
			throw new RuntimeException("Element 'CT_Columns' sholdn't have child element '" + localname + "'!");
	}
}
