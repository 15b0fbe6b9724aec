/*
 * Holds one required val and writes it as the val attribute of an element in the WordprocessingML
 * main namespace, followed by any appended children in order.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Jc extends OfficeElement {
	
	private static final long serialVersionUID = -1L;

	/**
	 * serialize writes this with no null check; if it is left null, toString throws, the catch
	 * prints the error, and the element stays unclosed in the output.
	 */
	@Nonnull public String val;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	/**
	 * Returns false for any non-null member; a null member throws NullPointerException from
	 * getClass.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement e, XmlSerializer out, String name) {
		try {
			final String NAMESPACE = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			final CT_Jc elem = (CT_Jc) e;
			out.startTag(NAMESPACE, name);
			// attributes
			out.attribute(NAMESPACE, "val", elem.val.toString());
			
			// end attributes
			final Iterator<OfficeElement> siter = elem.getMembers(); 
			while ( siter.hasNext() ) {
				OfficeElement item = siter.next();
				item.serialize(item, out, item.getTagName());
			}
			out.endTag(NAMESPACE, name);
		} catch (Exception ee) {
            System.err.println("CT_Jc");
			System.err.println(ee);
		}
	}
}
