/*
 * Holds an Excel-namespace ClientData element for serialization: an ObjectType string plus an
 * ordered list of child elements. Callers set ObjectType, may check each candidate child with
 * isValidateMember, then add it through appendMember. serialize writes the start tag with
 * ObjectType, asks each child in insertion order to write itself under its own tag name, and
 * closes the tag. The member list is unsynchronized state that serialize reads directly.
 */
package com.lanrobex.office.opc.vml.excel;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_TrueFalseBlankType;
import com.lanrobex.office.opc.xsd.integerType;
import com.lanrobex.office.opc.xsd.nonNegativeIntegerType;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Class for ClientData
 *
 */

@NotThreadSafe
public class CT_ClientData extends OfficeElement {
	private static final long serialVersionUID = -1L;
	public
	@Nonnull
	java.lang.String ObjectType;
	/**
	 * Child elements in insertion order. The instance initializer creates the list before any
	 * constructor body runs, so it is non-null after construction.
	 */
	@Nonnull
	private List<OfficeElement> members;

	{
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * Returns an iterator over the live list, not a copy. Calling remove on it deletes the child
	 * from this element, and appending while iterating makes the iterator throw
	 * ConcurrentModificationException on its next step.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds without consulting isValidateMember and accepts duplicates and null. A null member
	 * makes serialize throw when the loop reaches it, and the catch block only prints that.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * True when the member is an instance, or subclass instance, of ST_TrueFalseBlankType,
	 * stringType, integerType, nonNegativeIntegerType or ST_CFType. Null gives false, because
	 * Class.isInstance(null) is false. For example, an ST_CFType child yields true and null yields
	 * false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return ((ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member)) || (stringType.class.isInstance(member))
				|| (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member))
				|| (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member))
				|| (ST_TrueFalseBlankType.class.isInstance(member)) || (stringType.class.isInstance(member)) || (stringType.class.isInstance(member))
				|| (stringType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member))
				|| (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member))
				|| (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member))
				|| (ST_TrueFalseBlankType.class.isInstance(member)) || (integerType.class.isInstance(member)) || (integerType.class.isInstance(member))
				|| (integerType.class.isInstance(member)) || (integerType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member))
				|| (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member)) || (integerType.class.isInstance(member))
				|| (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member))
				|| (stringType.class.isInstance(member)) || (integerType.class.isInstance(member)) || (integerType.class.isInstance(member))
				|| (ST_TrueFalseBlankType.class.isInstance(member)) || (stringType.class.isInstance(member)) || (stringType.class.isInstance(member)) || (stringType.class.isInstance(member))
				|| (stringType.class.isInstance(member)) || (stringType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member))
				|| (integerType.class.isInstance(member)) || (integerType.class.isInstance(member)) || (stringType.class.isInstance(member)) || (stringType.class.isInstance(member))
				|| (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member)) || (stringType.class.isInstance(member))
				|| (integerType.class.isInstance(member)) || (integerType.class.isInstance(member)) || (integerType.class.isInstance(member))
				|| (integerType.class.isInstance(member)) || (integerType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member))
				|| (integerType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_CFType.class.isInstance(member))
				|| (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member))
				|| (ST_TrueFalseBlankType.class.isInstance(member)) || (ST_TrueFalseBlankType.class.isInstance(member)) || (stringType.class.isInstance(member))
				|| (stringType.class.isInstance(member)) || (nonNegativeIntegerType.class.isInstance(member)) || (nonNegativeIntegerType.class.isInstance(member))
				|| (stringType.class.isInstance(member)));
	}

	/**
	 * Casts obj rather than using this, so obj must be a CT_ClientData. Any other type raises
	 * ClassCastException before anything is written, and the catch block prints it.
	 */
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String name) {
		try {
			CT_ClientData self = (CT_ClientData) obj;
			// Writes out any pending serializer output before this element's start tag.
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:office:excel", name);
			if (self.ObjectType != null)
				serializer.attribute("", "ObjectType", self.ObjectType.toString());

			// Attributes must all be added after startTag and before the first child is written,
			// as XmlSerializer requires, which is why the member loop comes last.
			Iterator<OfficeElement> it = self.getMembers();
			while (it.hasNext())
			{
				OfficeElement elem = it.next();
				// Children are written in append order, each under the name its own getTagName
				// returns, so the child decides its tag name.
				elem.serialize(elem, serializer, elem.getTagName());
			}
			// The namespace and name must match the startTag call for XmlSerializer to close the
			// right element.
			serializer.endTag("urn:schemas-microsoft-com:office:excel", name);
		} catch (Exception e) {
			// Any exception from the cast, the serializer or a child ends up here. It is printed
			// with the class name and not rethrown, so the caller gets no sign that the output is
			// incomplete.
			System.err.println("CT_ClientData");
			System.err.println(e);
		}
	}
}
