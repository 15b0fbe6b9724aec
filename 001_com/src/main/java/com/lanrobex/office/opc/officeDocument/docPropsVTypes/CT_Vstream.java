/*
 * Represents a versioned stream value as one element in the docPropsVTypes namespace. The element
 * carries a required unnamed attribute, an optional version attribute and any appended children in
 * insertion order. isValidateMember returns false for every member, yet serialize writes whatever
 * appendMember stored after the attributes.
 */
package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Versioned Stream.
 */
@NotThreadSafe
public class CT_Vstream extends OfficeElement {



	private static final long serialVersionUID = -1L;


	/**
	 * Required: serialize calls toString on it with no null check.
	 */
	@Nonnull
	public String unnamed;

	/**
	 * Nullable; when it is null, the version attribute is left out rather than written as an empty
	 * value.
	 */
	@Nullable
	public String version;




	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Always false for non-null members; a null member throws NullPointerException from getClass.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		@SuppressWarnings("unchecked")
		Class<? extends OfficeElement> memberClass = (Class<? extends OfficeElement>) member.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement e,final XmlSerializer serializer,final String name) {
		// Exceptions are printed and rethrown unchecked. A null unnamed field leaves the start tag open.
		try{
			CT_Vstream elem=(CT_Vstream)e;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", name);
			serializer.attribute("", "unnamed", (elem.unnamed).toString());
			// version is optional
			if (elem.version != null) {
				serializer.attribute("", "version", (elem.version).toString());
			}
			// Children come after both attributes, because the serializer accepts attributes only
			// before content.
			Iterator< OfficeElement > it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement officeelement=it.next();
				officeelement.serialize(officeelement, serializer,officeelement.getTagName() );
			}
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", name);
		}catch(Exception ex){
			System.err.println("CT_Vstream");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
