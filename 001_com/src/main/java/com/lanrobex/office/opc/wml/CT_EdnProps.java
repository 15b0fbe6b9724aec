/*
 * Models an endnote-properties element whose children are kept twice: in members, in insertion
 * order, for output, and in four typed fields for direct access. appendMember adds every child to
 * members and then, by runtime type, stores it in pos, numFmt, numStart or numRestart. A later
 * child of the same type replaces the field value, but both children stay in members. serialize
 * writes the wrapper tag in the main namespace and then each child in insertion order.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Endnote properties.
 * 
 * 
 */
@NotThreadSafe
public class CT_EdnProps extends OfficeElement{


	/**
	 * 
	 * Position of Endnotes.
	 * 
	 * 
	 */
	public CT_EdnPos pos;

	/**
	 * 
	 * Endnote Numbering Format.
	 * 
	 * 
	 */
	public CT_NumFmt numFmt;

	/**
	 * 
	 * Endnote Numbering Starting Value.
	 * 
	 * 
	 */
	public CT_DecimalNumber numStart;

	/**
	 * 
	 * Endnote Numbering Restart Location.
	 * 
	 * 
	 */
	public CT_NumRestart numRestart;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		// The type tests run in a fixed order and the first match wins. A member of none of the
		// four types is kept in members but fills no field.
		if(CT_EdnPos.class.isInstance(member))
		{
			pos = (CT_EdnPos) member;
		}
		else
		{
			if(CT_NumFmt.class.isInstance(member))
			{
				numFmt = (CT_NumFmt) member;
			}
			else
			{
				if(CT_DecimalNumber.class.isInstance(member))
				{
					numStart = (CT_DecimalNumber) member;
				}
				else
				{
					if(CT_NumRestart.class.isInstance(member))
					{
						numRestart = (CT_NumRestart) member;
					}
				}
			}
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		// isInstance is given the member itself. Each test therefore
		// asks whether the member is an instance of the element type.
		if (CT_EdnPos.class.isInstance(member))
			return true;
		if (CT_NumFmt.class.isInstance(member))
			return true;
		if (CT_DecimalNumber.class.isInstance(member))
			return true;
		if (CT_NumRestart.class.isInstance(member))
			return true;
		return false;

	}

	/**
	 * Output follows the order of appendMember calls, not the field values. Setting pos directly,
	 * without appendMember, leaves it out of the output.
	 */
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String tagName) {
		try {
			CT_EdnProps me = (CT_EdnProps) e;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			for (Iterator<OfficeElement> iter = me.getMembers(); iter.hasNext();) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception ex) {
			// A failure, such as e not being a CT_EdnProps, is printed to standard error and is
			// not rethrown, so serialize returns normally.
			System.err.println("CT_EdnProps");	
			System.err.println(ex);
		}
	}

	private static final long serialVersionUID = -1L;

}
