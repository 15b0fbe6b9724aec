/*
 * Models a single custom filter condition with an operator and an optional value, plus a child
 * list that serialize writes between its start and end tags in the spreadsheetml main namespace.
 * isValidateMember rejects every element, but appendMember still stores whatever it is given.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/** A class for CT_CustomFilter.
 */
@NotThreadSafe
public class CT_CustomFilter extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	/**
	 * Filter Value
	 */
	@Nullable
	public String val;
	/**
	 * Operator
	 */
	@Nullable
	public String operator = ITypeFormatter.StringFormatter.valueOf("equal");
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement elem)
	{
		members.add(elem);
	}
	
	public boolean isValidateMember(OfficeElement elem) {
		// The result is unused; the call only makes a null elem throw NullPointerException, and
		// every non-null element gets false.
		elem.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try {
			CT_CustomFilter output = (CT_CustomFilter)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// operator is written first and always; it starts from the formatter's value for
			// "equal", and a null operator throws and is caught below.
			s.attribute("", "operator", output.operator.toString());
			// val is optional, so when it is null the attribute is left out rather than written
			// empty.
			if (output.val != null) {
				s.attribute("", "val", output.val.toString());
			}
			for (Iterator<OfficeElement> it = output.getMembers(); it.hasNext();) {
				OfficeElement child = it.next();
				child.serialize(child, s, child.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} 
		catch (Exception ex) {
			System.err.println("CT_CustomFilter");
			System.err.println(ex);
		}
	}

}
