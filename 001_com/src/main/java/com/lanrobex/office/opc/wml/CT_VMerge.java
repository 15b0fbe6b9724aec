/*
 * Models a merge element whose only attribute, val, is optional, plus an ordered list of child
 * elements, and writes them in the WordprocessingML main namespace. serialize opens the tag, adds
 * val when present, writes each child in insertion order and closes the tag. Exceptions are caught
 * and printed to standard error instead of reaching the caller.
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
public class CT_VMerge extends OfficeElement{
    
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
     * When this is null, the element is written with no attributes, only its children.
     */
    @Nullable
    public String val;
    
    
    @Override
    public void serialize(OfficeElement instance, XmlSerializer serializer,
    		String xmlName) {
        
    	try {
		// The element written is the one passed as instance, which does not have to be this
		// object; a non-CT_VMerge instance throws ClassCastException, which the catch below
		// reports.
		CT_VMerge ct = (CT_VMerge)instance;
    	serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
		
		// val is nullable, so the attribute is written only when a value is present.
		if (ct.val != null) {
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", ct.val.toString());
		}
    	
    	
    	Iterator<OfficeElement>  it = ct.getMembers();
    	while(it.hasNext()){
    		OfficeElement instanceMember = it.next();
    		instanceMember.serialize(instanceMember, serializer, instanceMember.getTagName());
    	}
    	
    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
    	} catch (Exception e) {
    		System.err.println("CT_VMerge");
		    System.err.println(e);  	
    	}
    }
    
}
