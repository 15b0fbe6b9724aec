/*
 * Models a drop-down list form field. Its children are kept in members, in insertion order, for
 * output, and are also sorted into result, default2 and the listEntry list. CT_DecimalNumber
 * children are told apart by tag name: "result" goes to result, "default" goes to default2, and
 * any other name is kept only in members. Each CT_String child is added to listEntry, so list
 * entries keep their order and any duplicates. serialize writes the wrapper tag in the main
 * namespace and then each child.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Behavior of Drop-Down List Form Field.
 * 
 * 
 */
@NotThreadSafe
public class CT_FFDDList extends
		OfficeElement{

	/**
	 * 
	 * Drop-Down List Form Field Result.
	 * 
	 * 
	 */
	public CT_DecimalNumber result;

	/**
	 * 
	 * Drop-Down List Field Default Selection.
	 * 
	 * 
	 */
	public CT_DecimalNumber default2;

	/**
	 * 
	 * List Entries.
	 * 
	 * 
	 */
	public List<CT_String> listEntry = new ArrayList<CT_String>();

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		// For example, appending a "result" number, then string A, then string B sets result and
		// gives listEntry [A, B] and members [result, A, B].
		if(CT_DecimalNumber.class.isInstance(member))
		{
			CT_DecimalNumber obj = (CT_DecimalNumber) member;
			// The child's tag name is read here, so it must be set before the child is appended. A
			// null tag name throws NullPointerException on the equals call.
			if(obj.getTagName().equals("result"))
			{
				result = (CT_DecimalNumber) member;
			}
			else
			{
				// The match is on the schema tag name "default".
				if(obj.getTagName().equals("default"))
				{
					default2 = (CT_DecimalNumber) member;
				}
			}
		}
		else
		{
			if(CT_String.class.isInstance(member))
			{
				listEntry.add((CT_String) member);
			}
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		// isInstance is given the member itself. The two
		// CT_DecimalNumber checks test the same thing.
		if (CT_DecimalNumber.class.isInstance(member))
			return true;
		if (CT_DecimalNumber.class.isInstance(member))
			return true;
		if (CT_String.class.isInstance(member))
			return true;
		return false;

	}

	public void serialize(OfficeElement e, XmlSerializer serializer,
			String tagName) {
		try {
			CT_FFDDList me = (CT_FFDDList) e;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// Output is driven by members only. Setting result or listEntry directly does not
			// change what is written.
			for (Iterator<OfficeElement> iter = me.getMembers(); iter.hasNext();) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_FFDDList");	
			System.err.println(ex);
		}
	}

	private static final long serialVersionUID = -1L;

}
