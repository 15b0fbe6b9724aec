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
 * Behavior of Check Box Form Field.
 * 
 * 
 */
@NotThreadSafe
public class CT_FFCheckBox extends OfficeElement{


	/**
	 * 
	 * Size of Check Box Field with Fixed Size.
	 * 
	 * 
	 */
	public CT_HpsMeasure size;

	/**
	 * 
	 * Check Box Field Automatically Determines Size.
	 * 
	 * 
	 */
	public CT_OnOff sizeAuto;

	/**
	 * 
	 * Check Box Field Default Setting.
	 * 
	 * 
	 */
	public CT_OnOff default2;

	/**
	 * 
	 * Check Box Field Checked State.
	 * 
	 * 
	 */
	public CT_OnOff checked;

	/**
	 * Every child is stored here as well as in its typed field, and serialize reads only this
	 * list.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		if(CT_HpsMeasure.class.isInstance(member))
		{
			size = (CT_HpsMeasure) member;
		}
		else
		{
			// The three CT_OnOff fields share one type, so they are told apart by tag name. A
			// CT_OnOff with any other tag stays only in members.
			if(CT_OnOff.class.isInstance(member))
			{
				CT_OnOff obj = (CT_OnOff) member;
				// getTagName must not return null for a CT_OnOff member, or equals throws here.
				if(obj.getTagName().equals("sizeAuto"))
				{
					sizeAuto = obj;
				}
				else
				{
					// The match is on the schema tag name "default", not the field name.
					if(obj.getTagName().equals("default"))
					{
						default2 = obj;
					}
					else
					{
						if(obj.getTagName().equals("checked"))
						{
							checked = obj;
						}
					}
				}
		
			}
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		// isInstance is given the member itself. The three CT_OnOff
		// checks test the same thing.
		if (CT_HpsMeasure.class.isInstance(member))
			return true;
		if (CT_OnOff.class.isInstance(member))
			return true;
		if (CT_OnOff.class.isInstance(member))
			return true;
		if (CT_OnOff.class.isInstance(member))
			return true;
		return false;

	}

	public void serialize(OfficeElement e, XmlSerializer serializer,
			String tagName) {
		try {
			CT_FFCheckBox me = (CT_FFCheckBox) e;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// Output follows append order, and later duplicates are written even though they
			// replaced the typed field.
			for (Iterator<OfficeElement> iter = me.getMembers(); iter.hasNext();) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_FFCheckBox");	
			System.err.println(ex);
		}
	}

	private static final long serialVersionUID = -1L;

}
