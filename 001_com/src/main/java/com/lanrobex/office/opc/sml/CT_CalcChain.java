/*
 * Acts as a container element with no attributes. Callers append cell entries and an optional
 * extension list, and serialize writes them between one pair of spreadsheetml tags in the order
 * they were added.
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
public class CT_CalcChain extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Only CT_CalcCell and CT_ExtensionList instances pass. This check is separate from
	 * appendMember, which stores any element.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_CalcCell.class.isInstance(member)) return true;
		if(CT_ExtensionList.class.isInstance(member)) return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String elementName) {
		try{
			CT_CalcChain element = (CT_CalcChain)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
			for(Iterator<OfficeElement> i = element.getMembers();i.hasNext();) {
				OfficeElement e1 = i.next();
				e1.serialize(e1, s, e1.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

		} catch (Exception ex) {
			// Failures while writing are reported as the class name followed by the exception, and
			// nothing is rethrown to the caller.
			System.err.println("CT_CalcChain");
			System.err.println(ex);
		}
	}
}
