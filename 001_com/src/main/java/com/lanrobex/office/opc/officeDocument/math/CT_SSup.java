/*
 * Represents an element whose children are kept in a LinkedList and written, in append order,
 * inside a single Office Open XML math-namespace tag. A caller checks a child with
 * isValidateMember before appendMember, which does no check itself. serialize reads the list back
 * through getMembers and calls each child's serialize with that child's getTagName.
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
public class CT_SSup extends OfficeElement {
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
     * Accepts children whose class is or extends CT_SSupPr or CT_OMathArg. The second and third
     * tests are the same check, so only those two types count. A null child throws
     * NullPointerException.
     */
    public boolean isValidateMember(final OfficeElement child) {
    	Class<CT_SSupPr> superClass = CT_SSupPr.class;  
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
			CT_SSup tmp = (CT_SSup)ele;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
			
			Iterator<OfficeElement> iter = tmp.getMembers();		
			while(iter.hasNext()){
				OfficeElement tmpM = iter.next();
				tmpM.serialize(tmpM, serializer, tmpM.getTagName());
			}
			
			// Closing uses the same namespace and tag as the opening call, which keeps the XML
			// balanced when nothing above throws.
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
		} catch (Exception e) {
			System.err.println("CT_SSup");
			System.err.println(e);
		}		
	}

}
