package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
* <pre>
* <complexType name="CT_MemberProperties">
* 	<sequence>
* 		<element minOccurs="0" maxOccurs="unbounded" name="mp" type="CT_MemberProperty"/>
* 	</sequence>
* 	<attribute name="count" type="xsd:unsignedInt"/>
* </complexType>
* </pre>
*/
@NotThreadSafe
public class CT_MemberProperties extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


    /**
     * unsignedInt
    */
    @Nullable
     public Long count;


	/**
    * Returns an iterator of the list, use {@link #appendMember(OfficeElement)} to add elements.
    * If you want to remove elements, call remove() method of iterator.
	 * @return An iterator of all <code>CT_MemberProperty</code>.
	 */
	public java.util.Iterator<OfficeElement> getMembers() {
		// The iterator reads the live list, so remove() on it changes this element.
		return this.members.iterator();
	}


	/**
	 * @param member object of <code>CT_MemberProperty</code>
	 */
	public void appendMember(final OfficeElement member) {
		// No type check is done here; isValidateMember is the only place that tests for
		// CT_MemberProperty, and callers must apply it themselves.
		this.members.add(member);
	}


	/**
	 * @param member object to check
	 * @return whether member is a <code>CT_MemberProperty</code>
	 */
	public boolean isValidateMember(final OfficeElement member) {
		return	CT_MemberProperty.class.isInstance(member);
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
		final CT_MemberProperties element = (CT_MemberProperties)root;

		helper.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		// count is optional and is written only when it is set.
		if (element.count != null) {
			helper.attribute("", "count", element.count.toString());
		}


		// serialize all children

		for (java.util.Iterator<OfficeElement> iterator = element.getMembers(); iterator.hasNext();) {
			final OfficeElement child = iterator.next();
			// Each child supplies its own tag name, so children are written in insertion order
			// under whatever tag they report.
			child.serialize(child, helper, child.getTagName());
		}

		helper.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		} catch(Exception e) {
			// Any failure is only printed to standard error and never rethrown, so callers cannot
			// tell that serialization stopped partway.
			System.err.println("CT_MemberProperties");
			System.err.println(e);
		}
	}
}
