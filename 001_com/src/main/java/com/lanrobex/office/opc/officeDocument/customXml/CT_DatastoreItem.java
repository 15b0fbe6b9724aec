/*
 * Holds one custom XML data store item: an itemID and an ordered list of child elements, which it
 * writes as one XML element. appendMember stores children and getMembers returns them in insertion
 * order. isValidateMember accepts only CT_DatastoreSchemaRefs, but appendMember stores any element
 * without calling it. serialize writes the start tag in the customXml namespace, the itemID
 * attribute, each child through its own serialize, and then the end tag.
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
 * Container for a manifest of schemas associated with a piece of custom XML
 * data.
 */
@NotThreadSafe
public class CT_DatastoreItem extends OfficeElement {



	private static final long serialVersionUID = -1L;


	/**
	 * Unique identifier for an instance of a custom XML part that's part of a
	 * package.
	 */
	@Nonnull
	public String itemID;





	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * The check uses the member's runtime class, so a subclass of CT_DatastoreSchemaRefs passes
	 * too. A null member throws NullPointerException from getClass.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		@SuppressWarnings("unchecked")
		Class<CT_DatastoreSchemaRefs> c = CT_DatastoreSchemaRefs.class;
		@SuppressWarnings("unchecked")
		Class<? extends OfficeElement> memberClass = (Class<? extends OfficeElement>) member.getClass();
		return c.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(final OfficeElement e,final XmlSerializer serializer,final String name) {
		try{
			CT_DatastoreItem elem=(CT_DatastoreItem)e;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/customXml", name);
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/customXml", "itemID", (elem.itemID).toString());
			Iterator< OfficeElement > it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement officeelement=it.next();
				officeelement.serialize(officeelement, serializer,officeelement.getTagName() );
			}
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/customXml", name);
		}catch(Exception ex){
			// Any failure is printed and swallowed, such as a null itemID or an e that is not a
			// CT_DatastoreItem. The method then returns normally, and the start tag may be left
			// open.
			System.err.println("CT_DatastoreItem");
			System.err.println(ex);
		}
	}
}
