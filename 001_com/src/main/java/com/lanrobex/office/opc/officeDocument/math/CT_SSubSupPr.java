/*
 * Keeps an ordered list of property child elements and writes them inside one math-namespace
 * element named by the caller. isValidateMember limits children to CT_OnOff and CT_CtrlPr types,
 * and appendMember adds without checking. serialize emits the start tag, each child under its own
 * tag name in insertion order, and then the end tag.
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
public class CT_SSubSupPr extends OfficeElement {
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
     * Each test uses isAssignableFrom on the child's runtime class, so subclasses of CT_OnOff or
     * CT_CtrlPr also return true.
     */
    public boolean isValidateMember(final OfficeElement child) {
    	Class<CT_OnOff> superClass = CT_OnOff.class;  
    	Class<? extends OfficeElement> subClass = child.getClass();  
    	
    	// 判断 subClass 类的实例是否可以赋值给 superClass 类  
    	boolean result1 = superClass.isAssignableFrom(subClass); 
    	
    	Class<CT_CtrlPr> superClass2 = CT_CtrlPr.class;  
    	Class<? extends OfficeElement> subClass2 = child.getClass();  
    	
    	// 判断 subClass 类的实例是否可以赋值给 superClass 类  
    	boolean result2 = superClass2.isAssignableFrom(subClass2); 
    	
        return result1||result2;
    }

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {
		try {
			// The incoming ele is serialized rather than this instance, so ele must be a
			// CT_SSubSupPr. Any other type throws here before a tag is written and is only logged.
			CT_SSubSupPr ele2 = (CT_SSubSupPr)ele;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
			
			Iterator<OfficeElement> iter = ele2.getMembers();
			while(iter.hasNext()){
				OfficeElement tmp = iter.next();
				tmp.serialize(tmp, serializer, tmp.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
		} catch (Exception e) {
			System.err.println("CT_SSubSupPr");
			System.err.println(e);
		}		
	}

}
