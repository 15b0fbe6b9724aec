/*
 * Writes a math-namespace element with an optional val attribute, followed by any appended child
 * elements. val is public and may stay null, and serialize adds the attribute only when it is set.
 * isValidateMember rejects every non-null child, so children arrive only through direct
 * appendMember calls.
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
public class CT_Script extends OfficeElement {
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

    /**
     * Always false for a non-null child, whatever its type.
     */
    public boolean isValidateMember(final OfficeElement child) {
    	// 成员为 null 时抛出异常
    	child.getClass();
    	
        return false;
    }

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {
		try {
			CT_Script tmp = (CT_Script)ele;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
			// A null val skips the attribute rather than throwing, so the element is written with
			// only its tag and children. For val "x", the start tag carries val="x" in the math
			// namespace.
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
			System.err.println("CT_Script");
			System.err.println(e);
		}		
	}

}
