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
* <complexType name="CT_Members">
* 	<sequence>
* 		<element minOccurs="0" maxOccurs="unbounded" name="member" type="CT_Member"/>
* 	</sequence>
* 	<attribute name="count" type="xsd:unsignedInt"/>
* 	<attribute name="level" type="xsd:unsignedInt"/>
* </complexType>
* </pre>
*/
@NotThreadSafe
public class CT_Members extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


    /**
     * unsignedInt
    */
    @Nullable
     public Long count;

    /**
     * unsignedInt
    */
    @Nullable
     public Long level;


	/**
    * Returns an iterator of the list, use {@link #appendMember(OfficeElement)} to add elements.
    * If you want to remove elements, call remove() method of iterator.
	 * @return An iterator of all <code>CT_Member</code>.
	 */
	public java.util.Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}


	/**
	 * @param member object of <code>CT_Member</code>
	 */
	public void appendMember(final OfficeElement member) {
		// Nothing here checks the member type; use isValidateMember to restrict to CT_Member.
		this.members.add(member);
	}


	/**
	 * @param member object to check
	 * @return whether member is a <code>CT_Member</code>
	 */
	public boolean isValidateMember(final OfficeElement member) {
		return	CT_Member.class.isInstance(member);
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
		final CT_Members element = (CT_Members)root;

		helper.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		// count and level are optional and written only when set.
		if (element.count != null) {
			helper.attribute("", "count", element.count.toString());
		}

		if (element.level != null) {
			helper.attribute("", "level", element.level.toString());
		}


		// serialize all children

		for (java.util.Iterator<OfficeElement> iterator = element.getMembers(); iterator.hasNext();) {
			final OfficeElement child = iterator.next();
			// Children are written in insertion order using the tag each child reports.
			child.serialize(child, helper, child.getTagName());
		}

		helper.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		} catch(Exception e) {
			// Failures are only logged to standard error, so the output can end with an unclosed
			// start tag.
			System.err.println("CT_Members");
			System.err.println(e);
		}
	}
}
