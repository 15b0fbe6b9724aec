/*
 * Collects the child elements of a math property block and writes them inside one element in the
 * Office math namespace. isValidateMember accepts CT_String, CT_BreakBin, CT_BreakBinSub,
 * CT_OnOff, CT_TwipsMeasure, CT_OMathJc and CT_LimLoc elements. appendMember stores whatever it is
 * given, in order. serialize writes that list, letting each child serialize itself under its own
 * tag name.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_MathPr extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(final OfficeElement member) {
		// getClass throws NullPointerException for a null member, so a null member makes the check
		// throw instead of returning false.
		Class<? extends OfficeElement> clazz = member.getClass();

		// The chain returns true on the first type that the member's class is or extends. For
		// example, a subclass of CT_TwipsMeasure passes the CT_TwipsMeasure test.
		if (CT_String.class.isAssignableFrom(clazz))
			return true;
		else if (CT_BreakBin.class.isAssignableFrom(clazz))
			return true;
		else if (CT_BreakBinSub.class.isAssignableFrom(clazz))
			return true;
		else if (CT_OnOff.class.isAssignableFrom(clazz))
			return true;
		else if (CT_OnOff.class.isAssignableFrom(clazz))
			return true;
		else if (CT_TwipsMeasure.class.isAssignableFrom(clazz))
			return true;
		else if (CT_TwipsMeasure.class.isAssignableFrom(clazz))
			return true;
		else if (CT_OMathJc.class.isAssignableFrom(clazz))
			return true;
		else if (CT_TwipsMeasure.class.isAssignableFrom(clazz))
			return true;
		else if (CT_TwipsMeasure.class.isAssignableFrom(clazz))
			return true;
		else if (CT_TwipsMeasure.class.isAssignableFrom(clazz))
			return true;
		else if (CT_TwipsMeasure.class.isAssignableFrom(clazz))
			return true;
		else if (CT_TwipsMeasure.class.isAssignableFrom(clazz))
			return true;
		else if (CT_OnOff.class.isAssignableFrom(clazz))
			return true;
		else if (CT_LimLoc.class.isAssignableFrom(clazz))
			return true;
		else if (CT_LimLoc.class.isAssignableFrom(clazz))
			return true;

		return false;
	}

	public CT_MathPr() {
		members = new LinkedList<OfficeElement>();
	}
      
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		try {
			CT_MathPr element = (CT_MathPr)obj;
			
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> iterator;
			OfficeElement object;

			// children
			for (iterator = element.getMembers(); iterator.hasNext();) {
				object = iterator.next();

				object.serialize(object, serializer, object.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

		} catch (Exception e) {
			// Failures, including a ClassCastException when obj is not a CT_MathPr, are printed to
			// stderr and the method returns normally.
			System.err.println("CT_MathPr");
			System.err.println(e);
		}
	}
}
