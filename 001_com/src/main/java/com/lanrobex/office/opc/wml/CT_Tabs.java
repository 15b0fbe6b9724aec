/*
 * Writes a WordprocessingML container element, in the main namespace, that has no attributes and
 * whose content is its appended children. It keeps two lists: members, the general child list that
 * serialize walks in append order, and tab, a typed list of only the CT_TabStop children.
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

@NotThreadSafe
public class CT_Tabs extends OfficeElement{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Filled by appendMember. serialize ignores this list, so a CT_TabStop added here directly is
	 * not written, and removing one from here does not remove it from the output.
	 */
	public List<CT_TabStop> tab = new ArrayList<CT_TabStop>();
	
	public Iterator<OfficeElement> getMembers(){ return members.iterator(); }

	public void appendMember(OfficeElement e){members.add(e);
	// A CT_TabStop goes into both lists; any other type goes only into members.
	if (CT_TabStop.class.isInstance(e))
		tab.add((CT_TabStop)e);
	}

	/**
	 * True only for CT_TabStop instances, including subclasses; false for null.
	 */
	public boolean isValidateMember(OfficeElement e){return 
	CT_TabStop.class.isInstance(e);}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_Tabs e = (CT_Tabs)element;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			Iterator<OfficeElement> ie = e.getMembers();
			while (ie.hasNext())
			{
				OfficeElement ele = ie.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch (Exception e)
		{
			// The exception is logged to standard error and swallowed.
			System.err.println("CT_Tabs");
			System.err.println(e);
		}
	}

}
