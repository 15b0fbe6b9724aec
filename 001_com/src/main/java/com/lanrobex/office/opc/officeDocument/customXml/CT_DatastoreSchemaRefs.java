/*
 * Groups schema reference entries under one element that has no attributes of its own. Children
 * are kept in insertion order, and isValidateMember accepts CT_DatastoreSchemaRef. serialize
 * writes the start tag in the customXml namespace, then each child through its own serialize under
 * the child's tag name, then the end tag.
 */
package com.lanrobex.office.opc.officeDocument.customXml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Child schema item entry elements.
 */
@NotThreadSafe
public class CT_DatastoreSchemaRefs extends OfficeElement {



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
	 * isAssignableFrom tests the runtime class, so subclasses of CT_DatastoreSchemaRef are
	 * accepted. A null member throws NullPointerException.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		@SuppressWarnings("unchecked")
		Class<CT_DatastoreSchemaRef> c = CT_DatastoreSchemaRef.class;
		@SuppressWarnings("unchecked")
		Class<? extends OfficeElement> memberClass = (Class<? extends OfficeElement>) member.getClass();
		return c.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(final OfficeElement e,final XmlSerializer serializer,final String name) {
		try{
			CT_DatastoreSchemaRefs elem=(CT_DatastoreSchemaRefs)e;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/customXml", name);
			Iterator< OfficeElement > it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement officeelement=it.next();
				officeelement.serialize(officeelement, serializer,officeelement.getTagName() );
			}
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/customXml", name);
		}catch(Exception ex){
			// A failing child is printed and swallowed here. The end tag for this element is then
			// never written, and the caller sees a normal return.
			System.err.println("CT_DatastoreSchemaRefs");
			System.err.println(ex);
		}
	}
}
