/*
 * Gathers the children of a recipient-data element and writes them in append order between a start
 * and end tag in the main WordprocessingML namespace, printing and swallowing any exception.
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
public class CT_RecipientData extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull private List< OfficeElement > members = new LinkedList< OfficeElement >();

	public Iterator< OfficeElement > getMembers() {
		return members.iterator();
	}

	public void appendMember( OfficeElement elem ) {
		// appendMember does not call isValidateMember, so whatever is appended here is written by
		// serialize.
		members.add( elem );
	}

	public boolean isValidateMember( OfficeElement elem ) {
		// isInstance also accepts subclasses of the three types and returns false for null, so a
		// null elem is rejected rather than throwing.
		return (
			( CT_OnOff.class.isInstance( elem ) ) ||
			( CT_DecimalNumber.class.isInstance( elem ) ) ||
			( CT_Base64Binary.class.isInstance( elem ) ) 
		);
	}


	@Override
	public void serialize(OfficeElement self, XmlSerializer xmlsl, String tagname) {
		try {	
			CT_RecipientData casted_self = (CT_RecipientData)self;
			xmlsl.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , tagname);
					
			Iterator<OfficeElement> childs = casted_self.getMembers();
			while(childs.hasNext()) {
				OfficeElement child = childs.next();
				child.serialize(child, xmlsl, child.getTagName());			
			}
			xmlsl.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , tagname);
		}
		catch(Exception e) {
			System.err.println("CT_RecipientData");
			System.err.println(e);
		} 
	}	

}
