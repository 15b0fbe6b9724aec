/*
 * Holds control-property children for an element and writes them inside one math-namespace element
 * named by the tag argument. isValidateMember passes only CT_CtrlPr or its subclasses, and
 * appendMember stores without that check. serialize walks getMembers in insertion order and gives
 * each child its own tag name.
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
public class CT_SSupPr extends OfficeElement {
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(final OfficeElement child) {
        this.members.add(child);
    }

    /**
     * Any class outside the CT_CtrlPr hierarchy returns false.
     */
    public boolean isValidateMember(final OfficeElement child) {
    	Class<CT_CtrlPr> superClass = CT_CtrlPr.class;  
    	Class<? extends OfficeElement> subClass = child.getClass();  
    	
    	// 判断 subClass 类的实例是否可以赋值给 superClass 类  
    	boolean result = superClass.isAssignableFrom(subClass); 
    	
        return result;
    }

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {
		try {
			// Serializes ele, not this object. A non-CT_SSupPr argument throws ClassCastException
			// here, and the catch prints it to standard error with no output written.
			CT_SSupPr tmp = (CT_SSupPr)ele;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
			
			Iterator<OfficeElement> iter = tmp.getMembers();		
			while(iter.hasNext()){
				OfficeElement tmpM = iter.next();
				tmpM.serialize(tmpM, serializer, tmpM.getTagName());
			}	
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
		} catch (Exception e) {
			System.err.println("CT_SSupPr");
			System.err.println(e);
		}
	}

}
