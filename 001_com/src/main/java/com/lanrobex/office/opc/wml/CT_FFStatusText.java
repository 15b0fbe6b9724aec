package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Status Bar Text for Custom Use with Form Field.
 * 
 * 
 */
@NotThreadSafe
public class CT_FFStatusText extends
		OfficeElement{

	/**
	 * 
	 * Help Text Type (Status Bar/Help Key).
	 * 
	 * 
	 */
	@Nullable
	public String type;

	/**
	 * 
	 * Status Bar Text.
	 * 
	 * 
	 */
	@Nullable
	public String val;

	/**
	 * Children are kept in insertion order for serialize.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Calling getClass on the member throws NullPointerException for a null member before false is
	 * returned.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// rejects a null member, accepts no child types
		member.getClass();
		return false;

	}

	public void serialize(OfficeElement e, XmlSerializer serializer,
			String tagName) {
		try {
			CT_FFStatusText me = (CT_FFStatusText) e;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// type and val are marked @Nullable; each is written only when it is set.
			if (me.type != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type", me.type.toString());

			// The val attribute is written after type.
			if (me.val != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", me.val.toString());

			for (Iterator<OfficeElement> iter = me.getMembers(); iter.hasNext();) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_FFStatusText");	
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}

	private static final long serialVersionUID = -1L;

}
