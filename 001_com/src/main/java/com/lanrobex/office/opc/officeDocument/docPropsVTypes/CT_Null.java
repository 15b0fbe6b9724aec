/*
 * Represents a null variant value, written as one element in the docPropsVTypes namespace with no
 * attributes and normally no children. Its ordered child list and accessors match the other
 * element classes, and isValidateMember rejects every member. serialize still writes whatever
 * appendMember stored, in insertion order.
 */
package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * NULL.
 */
@NotThreadSafe
public class CT_Null extends OfficeElement {



	private static final long serialVersionUID = -1L;






	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * False for every non-null member; passing null throws NullPointerException before the return.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		@SuppressWarnings("unchecked")
		Class<? extends OfficeElement> memberClass = (Class<? extends OfficeElement>) member.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement e,final XmlSerializer serializer,final String name) {
		try{
			CT_Null elem=(CT_Null)e;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", name);
			Iterator< OfficeElement > it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement officeelement=it.next();
				officeelement.serialize(officeelement, serializer,officeelement.getTagName() );
			}
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", name);
		}catch(Exception ex){
			// Unlike CT_Array or CT_Variant, this method only prints failures and does not rethrow
			// them, so the caller sees a normal return.
			System.err.println("CT_Null");
			System.err.println(ex);
		}
	}
}
