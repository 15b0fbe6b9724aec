/*
 * Models a zoom element with an optional val string, a required percent string, and an ordered
 * list of children, and writes it in the WordprocessingML main namespace. serialize opens the tag,
 * writes val if set, always writes percent, then writes each child in insertion order and closes
 * the tag. Exceptions are caught and printed to standard error instead of being thrown.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Zoom extends OfficeElement{
    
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

    @Nullable
    public String val;
    
    
    /**
     * This is dereferenced without a check, so it must be set before serialize.
     */
    @Nonnull
    public String percent;
    
    @Override
    public void serialize(OfficeElement instance, XmlSerializer serializer,
    		String xmlName) {
    	try {
		CT_Zoom ct = (CT_Zoom)instance;
    	serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
		
		// val is nullable, so it is written only when set.
		if (ct.val != null) {
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", ct.val.toString());
		}
		// For example, with val null and percent "100", the element carries only percent="100".
		// With percent null, this call throws and the element is left open.
		serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "percent", ct.percent.toString());
    	
    	
    	Iterator<OfficeElement>  it = ct.getMembers();
    	while(it.hasNext()){
    		OfficeElement instanceMember = it.next();
    		instanceMember.serialize(instanceMember, serializer, instanceMember.getTagName());
    	}
    	
    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
    	} catch (Exception e) {
    		System.err.println("CT_Zoom");
		    System.err.println(e);  	
    	}
    }
    
}
