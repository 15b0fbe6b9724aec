/*
 * Keeps the recipient-data children of a recipients element and writes them, in the order
 * appended, between a start and end tag in the main WordprocessingML namespace; exceptions are
 * printed to standard error and not rethrown.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Recipients extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull private List< OfficeElement > members = new LinkedList< OfficeElement >();

	public Iterator< OfficeElement > getMembers() {
		return members.iterator();
	}

	public void appendMember( OfficeElement elem ) {
		members.add( elem );
	}

	public boolean isValidateMember( OfficeElement elem ) {
		// Only CT_RecipientData instances or subclasses pass, and null yields false because
		// isInstance returns false for it. appendMember does not apply this check.
		return (
			( CT_RecipientData.class.isInstance( elem ) ) 
		);
	}


	@Override
	public void serialize(OfficeElement self, XmlSerializer xmlsl, String tagname) {
		try {	
			CT_Recipients casted_self = (CT_Recipients)self;
			xmlsl.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , tagname);
					
			Iterator<OfficeElement> childs = casted_self.getMembers();
			while(childs.hasNext()) {
				OfficeElement child = childs.next();
				// Each record writes itself under its own tag name, so the tag this element uses
				// is set only by the caller.
				child.serialize(child, xmlsl, child.getTagName());			
			}
			xmlsl.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , tagname);
		}
		catch(Exception e) {
			System.err.println("CT_Recipients");
			System.err.println(e);
		} 
	}	

}
