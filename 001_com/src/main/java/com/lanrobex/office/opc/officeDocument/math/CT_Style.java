/*
 * Writes a math-namespace element with an optional val attribute, followed by any appended child
 * elements. serialize omits the attribute when val is null. isValidateMember rejects every
 * non-null child, and appendMember stores children without asking it, so the list holds only what
 * callers add directly.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Style extends OfficeElement {
	private static final long serialVersionUID = -1L;
	
	/**
	* 属性。
	*/
	@Nullable
	public String val;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(final OfficeElement child) {
        this.members.add(child);
    }

    public boolean isValidateMember(final OfficeElement child) {
    	// 成员为 null 时抛出异常
    	child.getClass();
    	
        return false;
    }

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {
		try {
			// The method reads from ele rather than this, so callers pass the instance itself. A
			// different OfficeElement type throws ClassCastException before any tag is written,
			// and the catch only prints it.
			CT_Style tmp = (CT_Style)ele;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
			if (tmp.val != null) {
				serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", tmp.val.toString());
			}
			
			Iterator<OfficeElement> iter = tmp.getMembers();		
			while(iter.hasNext()){
				OfficeElement tmpM = iter.next();
				tmpM.serialize(tmpM, serializer, tmpM.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
		} catch (Exception e) {
			System.err.println("CT_Style");
			System.err.println(e);
		}		
	}

}
