package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
* <pre>
* <complexType name="CT_MetadataBlock">
* 	<sequence minOccurs="1" maxOccurs="unbounded">
* 		<element name="rc" type="CT_MetadataRecord"/>
* 	</sequence>
* </complexType>
* </pre>
*/
@NotThreadSafe
public class CT_MetadataBlock extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
    * Returns an iterator of the list, use {@link #appendMember(OfficeElement)} to add elements.
    * If you want to remove elements, call remove() method of iterator.
	 * @return An iterator of all <code>CT_MetadataRecord</code>.
	 */
	public java.util.Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}


	/**
	 * @param member object of <code>CT_MetadataRecord</code>
	 */
	public void appendMember(final OfficeElement member) {
		this.members.add(member);
	}


	/**
	 * @param member object to check
	 * @return whether member is a <code>CT_MetadataRecord</code>
	 */
	public boolean isValidateMember(final OfficeElement member) {
		// The schema requires at least one rc, but nothing here enforces that; an empty list gives
		// an empty element.
		return	CT_MetadataRecord.class.isInstance(member);
	}


	/**
    * Serialize self to XML by the serializer. Errors are printed to standard error.
	 * @param root The element to serialize
	 * @param helper The serializer used for serialization.
	 * @param tag The tag name of this element (defined by parent)
	 */
	@Override
	public void serialize(final OfficeElement root, final XmlSerializer helper, final String tag) {
		try {
		final CT_MetadataBlock element = (CT_MetadataBlock)root;

		helper.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		// serialize all children

		for (java.util.Iterator<OfficeElement> iterator = element.getMembers(); iterator.hasNext();) {
			final OfficeElement child = iterator.next();
			// Records are written in insertion order with the tag each record reports.
			child.serialize(child, helper, child.getTagName());
		}

		helper.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		} catch(Exception e) {
			// Errors only reach standard error, so a partial block can be produced silently.
			System.err.println("CT_MetadataBlock");
			System.err.println(e);
		}
	}
}
