/*
 * Writes a math-namespace element that must carry a val attribute, followed by any appended
 * children in insertion order. val is public and has no default, so it must be set before
 * serialize. isValidateMember rejects every non-null child, which leaves appendMember as the only
 * way children are added.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Shp extends OfficeElement {
	private static final long serialVersionUID = -1L;
	
	/**
	* 属性。
	*/
	@Nonnull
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
			CT_Shp tmp = (CT_Shp)ele;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
			// There is no null check here. A null val throws NullPointerException after the start
			// tag is written, and the catch below only prints it, so the element stays open in the
			// output.
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", tmp.val.toString());
			
			Iterator<OfficeElement> iter = tmp.getMembers();		
			while(iter.hasNext()){
				OfficeElement tmpM = iter.next();
				tmpM.serialize(tmpM, serializer, tmpM.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
		} catch (Exception e) {
			System.err.println("CT_Shp");
			System.err.println(e);
		}		
	}

}
