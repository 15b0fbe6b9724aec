package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
* <pre>
* <complexType mixed="true" name="CT_Metadata">
* 	<choice minOccurs="0" maxOccurs="unbounded">
* 		<element name="metadataTypes" type="CT_MetadataTypes"/>
* 		<element name="metadataStrings" type="CT_MetadataStrings"/>
* 		<element name="mdxMetadata" type="CT_MdxMetadata"/>
* 		<element name="futureMetadata" type="CT_FutureMetadata"/>
* 		<element name="rvMetadata" type="CT_MetadataBlocks"/>
* 		<element name="cellMetadata" type="CT_MetadataBlocks"/>
* 		<element name="ext" type="CT_ExtensionList"/>
* 	</choice>
* </complexType>
* </pre>
*/
@NotThreadSafe
public class CT_Metadata extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
    * Returns an iterator of the list, use {@link #appendMember(OfficeElement)} to add elements.
    * If you want to remove elements, call remove() method of iterator.
	 * @return An iterator of all members.
	 */
	public java.util.Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}


	/**
	 * @param member the member to append
	 */
	public void appendMember(final OfficeElement member) {
		this.members.add(member);
	}


	/**
	 * @param member object to check
	 * @return whether member is one of the allowed child element types
	 */
	public boolean isValidateMember(final OfficeElement member) {
		// The CT_MetadataBlocks test appears twice because both rvMetadata and cellMetadata use
		// that type; validation therefore cannot tell those two apart, and only the child's own
		// tag name distinguishes them.
		return	CT_MetadataTypes.class.isInstance(member)	||	CT_MetadataStrings.class.isInstance(member)	||	CT_MdxMetadata.class.isInstance(member)	||	CT_FutureMetadata.class.isInstance(member)	||	CT_MetadataBlocks.class.isInstance(member)	||	CT_MetadataBlocks.class.isInstance(member)	||	CT_ExtensionList.class.isInstance(member);	}


	/**
    * Serialize self to XML by the serializer. Errors are printed to standard error.
	 * @param root The element to serialize
	 * @param helper The serializer used for serialization.
	 * @param tag The tag name of this element (defined by parent)
	 */
	@Override
	public void serialize(final OfficeElement root, final XmlSerializer helper, final String tag) {
		try {
		final CT_Metadata element = (CT_Metadata)root;

		// There are no attributes, so serialization here is only the children in insertion order.
		helper.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		// serialize all children

		for (java.util.Iterator<OfficeElement> iterator = element.getMembers(); iterator.hasNext();) {
			final OfficeElement child = iterator.next();
			// The schema allows any order and repetition of the choices, so insertion order is
			// kept as given.
			child.serialize(child, helper, child.getTagName());
		}

		helper.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		} catch(Exception e) {
			// A failing child is reported here only, and the remaining children and the end tag
			// are skipped.
			System.err.println("CT_Metadata");
			System.err.println(e);
		}
	}
}
