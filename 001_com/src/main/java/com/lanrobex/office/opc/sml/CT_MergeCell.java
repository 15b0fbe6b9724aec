package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
* <pre>
* <complexType name="CT_MergeCell">
* 	<complexContent>
* 		<restriction base="anyType">
* 			<attribute name="ref" type="ST_Ref" use="required"/>
* 		</restriction>
* 	</complexContent>
* </complexType>
* </pre>
*/
@NotThreadSafe
public class CT_MergeCell extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


    /**
     * ST_Ref
    */
    @Nonnull
    public String ref; // required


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
		// Always false, since this element has no child elements in the schema.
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
		final CT_MergeCell element = (CT_MergeCell)root;

		// Unlike most siblings, this element is started with a null namespace, so it relies on the
		// serializer's default namespace.
		helper.startTag(null, tag);
		// The check reads this.ref but the value written is element.ref; they agree only when root
		// is this object.
		if (this.ref != null) {
			helper.attribute("", "ref", element.ref.toString());
		}

		// serialize all children

		for (java.util.Iterator<OfficeElement> iterator = element.getMembers(); iterator.hasNext();) {
			final OfficeElement child = iterator.next();
			child.serialize(child, helper, child.getTagName());
		}

		// The end tag also uses the null namespace so it matches startTag.
		helper.endTag(null, tag);

		} catch(Exception e) {
			System.err.println("CT_MergeCell");
			System.err.println(e);
		}
	}
}
