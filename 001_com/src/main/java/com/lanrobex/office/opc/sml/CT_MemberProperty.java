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
* <complexType name="CT_MemberProperty">
* 	<complexContent>
* 		<restriction base="anyType">
* 			<attribute name="name" type="xsd:string"/>
* 			<attribute default="false" name="showCell" type="xsd:boolean"/>
* 			<attribute default="false" name="showTip" type="xsd:boolean"/>
* 			<attribute default="false" name="showAsCaption" type="xsd:boolean"/>
* 			<attribute name="nameLen" type="xsd:unsignedInt"/>
* 			<attribute name="pPos" type="xsd:unsignedInt"/>
* 			<attribute name="pLen" type="xsd:unsignedInt"/>
* 			<attribute name="level" type="xsd:unsignedInt"/>
* 			<attribute use="required" name="field" type="xsd:unsignedInt"/>
* 		</restriction>
* 	</complexContent>
* </complexType>
* </pre>
*/
@NotThreadSafe
public class CT_MemberProperty extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


    /**
     * string
    */
    @Nullable
     public String name;

    /**
     * boolean
    */
    @Nullable
     public Boolean showCell = ITypeFormatter.BooleanFormatter.valueOf("false");

    /**
     * boolean
    */
    @Nullable
     public Boolean showTip = ITypeFormatter.BooleanFormatter.valueOf("false");

    /**
     * boolean
    */
    @Nullable
     public Boolean showAsCaption = ITypeFormatter.BooleanFormatter.valueOf("false");

    /**
     * unsignedInt
    */
    @Nullable
     public Long nameLen;

    /**
     * unsignedInt
    */
    @Nullable
     public Long pPos;

    /**
     * unsignedInt
    */
    @Nullable
     public Long pLen;

    /**
     * unsignedInt
    */
    @Nullable
     public Long level;

    /**
     * unsignedInt
    */
    @Nonnull
     public Long field;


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
		// Always false, so any children appended through appendMember would fail validation but
		// would still be serialized by the loop below.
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
		final CT_MemberProperty element = (CT_MemberProperty)root;

		helper.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		// Optional attributes without a default are written only when set.
		if (element.name != null) {
			helper.attribute("", "name", element.name.toString());
		}

		// The three boolean fields start as false from the formatter, so they serialize as "false"
		// unless set to null.
		helper.attribute("", "showCell", element.showCell.toString());

		helper.attribute("", "showTip", element.showTip.toString());

		helper.attribute("", "showAsCaption", element.showAsCaption.toString());

		if (element.nameLen != null) {
			helper.attribute("", "nameLen", element.nameLen.toString());
		}

		if (element.pPos != null) {
			helper.attribute("", "pPos", element.pPos.toString());
		}

		if (element.pLen != null) {
			helper.attribute("", "pLen", element.pLen.toString());
		}

		if (element.level != null) {
			helper.attribute("", "level", element.level.toString());
		}

		// field is the only attribute that must be present, yet it has no default; it must be
		// assigned before serializing.
		helper.attribute("", "field", element.field.toString());


		// serialize all children

		for (java.util.Iterator<OfficeElement> iterator = element.getMembers(); iterator.hasNext();) {
			final OfficeElement child = iterator.next();
			child.serialize(child, helper, child.getTagName());
		}

		helper.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);

		} catch(Exception e) {
			// The error is printed rather than rethrown, so a partly written element goes
			// unnoticed by the caller.
			System.err.println("CT_MemberProperty");
			System.err.println(e);
		}
	}
}
