/*
 * Writes a relationship-reference element: a start tag in the main WordprocessingML namespace
 * carrying a single id attribute, then any appended children in order, then the end tag.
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
public class CT_Rel extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Must be set before serialize; a null id throws after the start tag is written, and that
	 * failure reaches the caller.
	 */
	@Nonnull public String id;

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
		// Rejects every non-null element; appendMember does not consult it.
		return (
			( false ) 
		);
	}


	/**
	 * Any exception is printed and rethrown unchecked, so partial output is not silently accepted.
	 */
	@Override
	public void serialize(OfficeElement self, XmlSerializer xmlsl, String tagname) {
		try {	
			CT_Rel casted_self = (CT_Rel)self;
			xmlsl.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , tagname);
			// The id attribute belongs to the relationships namespace, not the main one used for
			// the element, so it is written under that namespace.
			xmlsl.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", casted_self.id.toString() );
					
			Iterator<OfficeElement> childs = casted_self.getMembers();
			while(childs.hasNext()) {
				OfficeElement child = childs.next();
				child.serialize(child, xmlsl, child.getTagName());			
			}
			xmlsl.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , tagname);
		}
		catch(Exception e) {
			System.err.println("CT_Rel");
			System.err.println(e);
			// The original exception is kept as the cause, so the caller sees both the standard
			// error line and the full stack trace.
			throw new RuntimeException(e);
		} 
	}	

}
