/*
 * Collects child elements in a LinkedList and writes them, in the order they were appended, as one
 * element in the Office Open XML math namespace. isValidateMember decides which child types belong
 * here, and appendMember stores a child without calling it. serialize opens the element with the
 * caller's tag, passes each child to that child's own serialize under its tag name, then closes
 * the element.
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
public class CT_SSubSup extends OfficeElement {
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
     * True when the child's class is CT_SSubSupPr or CT_OMathArg, or extends one of them. result2
     * through result4 all test CT_OMathArg, so a class outside those two hierarchies yields false.
     */
    public boolean isValidateMember(final OfficeElement child) {
    	Class<CT_SSubSupPr> superClass = CT_SSubSupPr.class;  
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
    	
    	Class<CT_OMathArg> superClass4 = CT_OMathArg.class;  
    	Class<? extends OfficeElement> subClass4 = child.getClass();  
    	
    	// 判断 subClass 类的实例是否可以赋值给 superClass 类  
    	boolean result4 = superClass4.isAssignableFrom(subClass4); 
    	
        return result1||result2||result3||result4;
    }

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {
		try {
			CT_SSubSup ele2 = (CT_SSubSup)ele;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
			
			Iterator<OfficeElement> iter = ele2.getMembers();
			while(iter.hasNext()){
				OfficeElement tmp = iter.next();
				tmp.serialize(tmp, serializer, tmp.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
		} catch (Exception e) {
			// Prints the class name, then the exception, and returns normally. Output already sent
			// to the serializer stays there.
			System.err.println("CT_SSubSup");
			System.err.println(e);
		}		
	}

}
