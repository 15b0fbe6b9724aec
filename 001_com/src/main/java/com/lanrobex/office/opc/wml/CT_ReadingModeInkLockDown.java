/*
 * Holds four reading-mode attributes and writes them as one element in the main WordprocessingML
 * namespace. serialize emits actualPg, w, h and fontSz in that order via toString, then any
 * appended children, then the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ReadingModeInkLockDown extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * serialize writes all four on every call, so each must be set first; a null one throws inside
	 * the try, after the start tag is already out.
	 */
	@Nonnull public String actualPg;
	@Nonnull public BigInteger w;
	@Nonnull public BigInteger h;
	@Nonnull public String fontSz;

	@Nonnull private List< OfficeElement > members = new LinkedList< OfficeElement >();

	public Iterator< OfficeElement > getMembers() {
		return members.iterator();
	}

	public void appendMember( OfficeElement elem ) {
		members.add( elem );
	}

	public boolean isValidateMember( OfficeElement elem ) {
		// a null member fails here
		elem.getClass();
		// Every non-null element is rejected here, yet appendMember does not consult this check,
		// so children can still be appended and written.
		return (
			( false ) 
		);
	}


	@Override
	public void serialize(OfficeElement self, XmlSerializer xmlsl, String tagname) {
		try {	
			CT_ReadingModeInkLockDown casted_self = (CT_ReadingModeInkLockDown)self;
			xmlsl.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , tagname);
			xmlsl.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "actualPg", casted_self.actualPg.toString() );
			xmlsl.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w", casted_self.w.toString() );
			xmlsl.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "h", casted_self.h.toString() );
			xmlsl.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fontSz", casted_self.fontSz.toString() );
					
			Iterator<OfficeElement> childs = casted_self.getMembers();
			while(childs.hasNext()) {
				OfficeElement child = childs.next();
				child.serialize(child, xmlsl, child.getTagName());			
			}
			xmlsl.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , tagname);
		}
		catch(Exception e) {
			// Errors are printed and swallowed, so a failed attribute leaves a start tag with no
			// matching end tag from this call.
			System.err.println("CT_ReadingModeInkLockDown");
			System.err.println(e);
		} 
	}	

}
