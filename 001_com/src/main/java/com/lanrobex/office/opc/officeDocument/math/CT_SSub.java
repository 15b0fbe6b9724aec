/*
 * Holds an ordered list of child elements and writes them as one element in the Office Open XML
 * math namespace. Each child is written through its own serialize under its own tag name. Children
 * are checked with isValidateMember and stored with appendMember as two separate steps. getMembers
 * hands out an iterator that serialize walks in insertion order.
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
public class CT_SSub extends OfficeElement {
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
     * Returns true when the child's runtime class is CT_SSubPr, CT_OMathArg or a subclass of
     * either. A null child throws NullPointerException from getClass.
     */
    public boolean isValidateMember(final OfficeElement child) {
    	Class<CT_SSubPr> superClass = CT_SSubPr.class;  
    	Class<? extends OfficeElement> subClass = child.getClass();  
    	
    	// 判断 subClass 类的实例是否可以赋值给 superClass 类  
    	boolean result1 = superClass.isAssignableFrom(subClass); 
    	
    	Class<CT_OMathArg> superClass2 = CT_OMathArg.class;  
    	Class<? extends OfficeElement> subClass2 = child.getClass();  
    	
    	// 判断 subClass 类的实例是否可以赋值给 superClass 类  
    	boolean result2 = superClass2.isAssignableFrom(subClass2); 
    	
    	Class<CT_OMathArg> superClass3 = CT_OMathArg.class;  
    	Class<? extends OfficeElement> subClass3 = child.getClass();  
    	
    	// 判断 subClass 类的实例是否可以赋值给 superClass 类  
    	boolean result3 = superClass3.isAssignableFrom(subClass3); 
    	
        return result1||result2||result3;
    }

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {
		try {
			// If ele is of any other type, this cast throws before any tag is written. The catch
			// only prints to standard error, so the caller sees no exception.
			CT_SSub tmp = (CT_SSub)ele;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);

			Iterator<OfficeElement> iter = tmp.getMembers();		
			while(iter.hasNext()){
				OfficeElement tmpM = iter.next();
				tmpM.serialize(tmpM, serializer, tmpM.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
		} catch (Exception e) {
			System.err.println("CT_SSub");
			System.err.println(e);
		}		
	}

}
