/*
 * Writes an Office-namespace element with an optional ext attribute in the VML namespace and an
 * optional colors attribute, then any appended child elements in insertion order. Fields are
 * public and set by callers before serialize. isValidateMember accepts no member.
 */
package com.lanrobex.office.opc.vml.office;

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
 * Class for CT_ColorMru
 *
 */

@NotThreadSafe
public class CT_ColorMru extends OfficeElement {
	private static final long serialVersionUID = -1L;
	public
	@Nullable
	java.lang.String ext;
	/**
	 * Copied to the colors attribute as is; nothing here parses or checks its format.
	 */
	public
	@Nullable
	java.lang.String colors;
	@Nonnull
	private List<OfficeElement> members;

	{
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for every input, null included.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return (false);
	}

	/**
	 * Both ext and colors are optional and are written only when set.
	 */
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String name) {
		try {
			CT_ColorMru self = (CT_ColorMru) obj;
			// Both attributes follow the start tag and precede the children, as XmlSerializer
			// requires.
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			if (self.ext != null) {
				serializer.attribute("urn:schemas-microsoft-com:vml", "ext", self.ext.toString());
			}
			if (self.colors != null) {
				serializer.attribute("", "colors", self.colors.toString());
			}

			Iterator<OfficeElement> it = self.getMembers();
			while (it.hasNext())
			{
				OfficeElement elem = it.next();
				elem.serialize(elem, serializer, elem.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		} catch (Exception e) {
			// Errors from any step are printed to standard error and swallowed, so output may stop
			// partway with the tag still open.
			System.err.println("CT_ColorMru");
			System.err.println(e);
		}
	}
}
