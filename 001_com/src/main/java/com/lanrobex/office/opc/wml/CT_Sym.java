/*
 * Writes a WordprocessingML element, in the main namespace, with optional font and char2
 * attributes followed by any appended children, through an XmlPull serializer. The caller passes
 * the tag name to serialize; each child supplies its own tag name through getTagName. Children are
 * written in the order they were appended.
 */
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
 * Writes the font and char2 attributes; both fields are marked nullable, and serialize omits
 * any that is not set.
 */
@NotThreadSafe
public class CT_Sym extends OfficeElement{
	private static final long serialVersionUID = -1L;

	/**
	 * Written verbatim as attribute text; no check of its form is made here.
	 */
	@Nullable public String font;
	@Nullable public String char2;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers(){ return members.iterator(); }

	public void appendMember(OfficeElement e){members.add(e);}

	/**
	 * Always false, so no child type counts as valid, although appendMember adds any element
	 * regardless of this check.
	 */
	public boolean isValidateMember(OfficeElement e){return 
			false;}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_Sym e = (CT_Sym)element;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// font and char2 are optional; each is written only when set.
			if (e.font != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "font", e.font.toString());
			if (e.char2 != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "char2", e.char2.toString());

			// Children follow the attributes because XmlSerializer accepts attributes only before
			// any content of the open tag.
			Iterator<OfficeElement> ie = e.getMembers();
			while (ie.hasNext())
			{
				OfficeElement ele = ie.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch (Exception e)
		{
			// The failure is logged to standard error and swallowed, so serialize returns
			// normally.
			System.err.println("CT_Sym");
			System.err.println(e);
		}
	}

}
