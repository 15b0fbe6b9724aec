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
* <complexType name="CT_MergeCells">
* 	<sequence>
* 		<element minOccurs="0" maxOccurs="unbounded" name="mergeCell" type="CT_MergeCell"/>
* 	</sequence>
* 	<attribute name="count" type="xsd:unsignedInt"/>
* </complexType>
* </pre>
*/
@NotThreadSafe
public class CT_MergeCells extends OfficeElement {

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
	 * @return An iterator of all <code>CT_MergeCell</code>.
	 */
	public java.util.Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}


	/**
	 * @param member object of <code>CT_MergeCell</code>
	 */
	public void appendMember(final OfficeElement member) {
		// No type check; isValidateMember tests for CT_MergeCell.
		this.members.add(member);
	}


	/**
	 * @param member object to check
	 * @return whether member is a <code>CT_MergeCell</code>
	 */
	public boolean isValidateMember(final OfficeElement member) {
		return	CT_MergeCell.class.isInstance(member);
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
		final CT_MergeCells element = (CT_MergeCells)root;

		// Started with a null namespace, so it depends on the serializer's default namespace.
		helper.startTag(null, tag);

		// count is optional and written only when set.
		if (element.count != null) {
			helper.attribute("", "count", element.count.toString());
		}


		// serialize all children

		for (java.util.Iterator<OfficeElement> iterator = element.getMembers(); iterator.hasNext();) {
			final OfficeElement child = iterator.next();
			child.serialize(child, helper, child.getTagName());
		}

		helper.endTag(null, tag);

		} catch(Exception e) {
			// Errors are printed, not rethrown.
			System.err.println("CT_MergeCells");
			System.err.println(e);
		}
	}
}
