package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
* <pre>
* <complexType name="CT_MetadataRecord">
* 	<complexContent>
* 		<restriction base="anyType">
* 			<attribute use="required" name="t" type="xsd:unsignedInt"/>
* 			<attribute use="required" name="v" type="xsd:unsignedInt"/>
* 		</restriction>
* 	</complexContent>
* </complexType>
* </pre>
*/
@NotThreadSafe
public class CT_MetadataRecord extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


    /**
     * unsignedInt
    */
    @Nonnull
     public Long t;

    /**
     * unsignedInt
    */
    @Nonnull
     public Long v;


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
	 * @param member the member to check
	 * @return always false, this element has no child elements
	 */
	public boolean isValidateMember(final OfficeElement member) {
		// Always false; this record has no child elements.
		return	false;	}


	/**
    * Serialize self to XML by the serializer. Errors are printed to standard error.
	 * @param root The element to serialize
	 * @param helper The serializer used for serialization.
	 * @param tag The tag name of this element (defined by parent)
	 */
	@Override
	public void serialize(final OfficeElement root, final XmlSerializer helper, final String tag) {
		try {
		final CT_MetadataRecord element = (CT_MetadataRecord)root;

		helper.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		// t and v are required but have no default; both must be set before serializing, or a
		// NullPointerException is swallowed below after the start tag.
		helper.attribute("", "t", element.t.toString());

		helper.attribute("", "v", element.v.toString());


		// serialize all children

		for (java.util.Iterator<OfficeElement> iterator = element.getMembers(); iterator.hasNext();) {
			final OfficeElement child = iterator.next();
			child.serialize(child, helper, child.getTagName());
		}

		helper.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		} catch(Exception e) {
			// The error is printed to standard error only, leaving the element unclosed.
			System.err.println("CT_MetadataRecord");
			System.err.println(e);
		}
	}
}
