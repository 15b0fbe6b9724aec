/*
 * Represents one schema reference that carries a uri and writes itself as a single element in the
 * customXml namespace. appendMember stores children in insertion order, and serialize writes them
 * after the uri attribute. isValidateMember returns false for every member, yet appendMember still
 * accepts any element.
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
 * Entry for a single schema associated with a given custom XML file.
 */
@NotThreadSafe
public class CT_DatastoreSchemaRef extends OfficeElement {



	private static final long serialVersionUID = -1L;


	/**
	 * Contains the XML namespace name for a single schema associated with a
	 * package item.
	 */
	@Nonnull
	public String uri;


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for every non-null member. A null member throws NullPointerException from
	 * getClass before the return is reached.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		@SuppressWarnings("unchecked")
		Class<? extends OfficeElement> memberClass = (Class<? extends OfficeElement>) member.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement e,final XmlSerializer serializer,final String name) {
		try{
			CT_DatastoreSchemaRef elem=(CT_DatastoreSchemaRef)e;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/customXml", name);
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/customXml", "uri", (elem.uri).toString());
			Iterator< OfficeElement > it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement officeelement=it.next();
				officeelement.serialize(officeelement, serializer,officeelement.getTagName() );
			}
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/customXml", name);
		}catch(Exception ex){
			// Errors such as a null uri are printed under the class name and then swallowed, so
			// the caller cannot tell that the element was left incomplete.
			System.err.println("CT_DatastoreSchemaRef");
			System.err.println(ex);
		}
	}
}
