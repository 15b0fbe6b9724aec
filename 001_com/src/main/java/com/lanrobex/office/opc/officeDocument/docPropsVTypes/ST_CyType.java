/*
 * Holds a value in the string field unnamed and writes it as one element in the docPropsVTypes
 * namespace. The string becomes an unqualified attribute, followed by any appended children in
 * insertion order. CT_Variant, CT_Vector and CT_Array all accept this type as a member, while its
 * own isValidateMember rejects every member.
 */
package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class ST_CyType extends OfficeElement {



	private static final long serialVersionUID = -1L;


	/**
	 * Written through toString exactly as given; no format check happens in this class.
	 */
	@Nonnull
	public String unnamed;




	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * False for any non-null member; a null member throws NullPointerException.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		@SuppressWarnings("unchecked")
		Class<? extends OfficeElement> memberClass = (Class<? extends OfficeElement>) member.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement e,final XmlSerializer serializer,final String name) {
		// Exceptions are printed and rethrown. A null unnamed field leaves the start tag open.
		try{
			ST_CyType elem=(ST_CyType)e;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", name);
			serializer.attribute("", "unnamed", (elem.unnamed).toString());
			// Any child appended despite isValidateMember is still written here, each under its
			// own tag name.
			Iterator< OfficeElement > it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement officeelement=it.next();
				officeelement.serialize(officeelement, serializer,officeelement.getTagName() );
			}
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", name);
		}catch(Exception ex){
			System.err.println("ST_CyType");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
