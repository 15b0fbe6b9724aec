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
* <complexType name="CT_MetadataStringIndex">
* 	<complexContent>
* 		<restriction base="anyType">
* 			<attribute use="required" name="x" type="xsd:unsignedInt"/>
* 			<attribute default="false" name="s" type="xsd:boolean"/>
* 		</restriction>
* 	</complexContent>
* </complexType>
* </pre>
*/
@NotThreadSafe
public class CT_MetadataStringIndex extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


    /**
     * unsignedInt
    */
    @Nonnull
     public Long x;

    /**
     * boolean
    */
    @Nullable
     public Boolean s = ITypeFormatter.BooleanFormatter.valueOf("false");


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
		// Always false; this element has no child elements.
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
		final CT_MetadataStringIndex element = (CT_MetadataStringIndex)root;

		helper.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		// x is required with no default; if it is null, the start tag is left open and nothing
		// else is written.
		helper.attribute("", "x", element.x.toString());

		// s starts as false, so it is always emitted, as "false", unless set to a value or to
		// null, and null throws.
		helper.attribute("", "s", element.s.toString());


		// serialize all children

		for (java.util.Iterator<OfficeElement> iterator = element.getMembers(); iterator.hasNext();) {
			final OfficeElement child = iterator.next();
			child.serialize(child, helper, child.getTagName());
		}

		helper.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		} catch(Exception e) {
			// Errors are printed and not rethrown.
			System.err.println("CT_MetadataStringIndex");
			System.err.println(e);
		}
	}
}
