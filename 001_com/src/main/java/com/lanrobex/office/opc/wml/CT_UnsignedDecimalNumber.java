/*
 * Models an element with one required val string plus an ordered list of children, and writes it
 * in the WordprocessingML main namespace. The output is the start tag, then the val attribute,
 * then each child in insertion order, then the end tag. Any exception from these steps, such as a
 * null val or a failing child, is caught and printed to standard error rather than thrown.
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
public class CT_UnsignedDecimalNumber extends OfficeElement{
    
    private static final long serialVersionUID = -1L;


    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }
    public void appendMember(OfficeElement member) {
        this.members.add(member);
    }
    public boolean isValidateMember(OfficeElement member) {
        // fails on a null member
        member.getClass();
        return false;
    }

    /**
     * This is written on every call, so if it is left null, toString throws after the start tag
     * and before any child or end tag is written.
     */
    @Nonnull
    public String val;
    
    
    @Override
    public void serialize(OfficeElement instance, XmlSerializer serializer,
    		String xmlName) {
    	try {
		CT_UnsignedDecimalNumber ct = (CT_UnsignedDecimalNumber)instance;
    	serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
		
		serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", ct.val.toString());
    	
    	
    	Iterator<OfficeElement>  it = ct.getMembers();
    	while(it.hasNext()){
    		OfficeElement instanceMember = it.next();
    		// Children come after val because attributes must be finished before nested content
    		// starts.
    		instanceMember.serialize(instanceMember, serializer, instanceMember.getTagName());
    	}
    	
    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
    	} catch (Exception e) {
    		System.err.println("CT_UnsignedDecimalNumber");
		    System.err.println(e);  	
    	}
    }
    
}
