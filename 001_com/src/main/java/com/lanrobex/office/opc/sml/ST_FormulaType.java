/*
 * Wraps one string value, written as an attribute named "unnamed" on an element in the
 * spreadsheetml main namespace, followed by any appended children. isValidateMember admits no
 * member type, yet appendMember stores whatever it is given and serialize writes it.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class ST_FormulaType extends OfficeElement{

	private static final long serialVersionUID = 0xffffffffffffffffL;
	/**
	 * Has no default, so it must be set before serialize. A null here ends serialize with a
	 * RuntimeException.
	 */
	@Nonnull
	public String unnamed;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement member) {
		// The call only reads the class. A null member throws NullPointerException; any other
		// member gets false.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try{
			final ST_FormulaType personLocal = (ST_FormulaType) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "unnamed", personLocal.unnamed.toString());
			for (final Iterator<OfficeElement> it = personLocal.getMembers(); it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

		}catch(Exception e){
			System.err.println("ST_FormulaType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
