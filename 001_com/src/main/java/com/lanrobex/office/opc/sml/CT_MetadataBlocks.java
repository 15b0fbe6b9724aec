package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
* <pre>
* <complexType name="CT_MetadataBlocks">
* 	<sequence minOccurs="1" maxOccurs="unbounded">
* 		<element name="bk" type="CT_MetadataBlock"/>
* 	</sequence>
* 	<attribute default="0" name="count" type="xsd:unsignedInt"/>
* </complexType>
* </pre>
*/
@NotThreadSafe
public class CT_MetadataBlocks extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


    /**
     * unsignedInt
    */
    @Nullable
     public Long count = ITypeFormatter.LongFormatter.valueOf("0");


	/**
    * Returns an iterator of the list, use {@link #appendMember(OfficeElement)} to add elements.
    * If you want to remove elements, call remove() method of iterator.
	 * @return An iterator of all <code>CT_MetadataBlock</code>.
	 */
	public java.util.Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}


	/**
	 * @param member object of <code>CT_MetadataBlock</code>
	 */
	public void appendMember(final OfficeElement member) {
		this.members.add(member);
	}


	/**
	 * @param member object to check
	 * @return whether member is a <code>CT_MetadataBlock</code>
	 */
	public boolean isValidateMember(final OfficeElement member) {
		// The schema requires at least one bk, but an empty list is serialized without complaint.
		return	CT_MetadataBlock.class.isInstance(member);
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
		final CT_MetadataBlocks element = (CT_MetadataBlocks)root;

		helper.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		// count defaults to 0 via the formatter and is not kept in step with the number of
		// appended blocks; if it is set to null, this line throws and the exception is swallowed.
		helper.attribute("", "count", element.count.toString());


		// serialize all children

		for (java.util.Iterator<OfficeElement> iterator = element.getMembers(); iterator.hasNext();) {
			final OfficeElement child = iterator.next();
			child.serialize(child, helper, child.getTagName());
		}

		helper.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		} catch(Exception e) {
			// Failures are printed, not rethrown.
			System.err.println("CT_MetadataBlocks");
			System.err.println(e);
		}
	}
}
