/*
 * Models a container element that has no attributes of its own and only an ordered list of child
 * elements, and writes it in the WordprocessingML main namespace. serialize opens the tag, has
 * each child write itself in insertion order and closes the tag. isValidateMember reports whether
 * a candidate belongs to one of the accepted child classes. Exceptions during writing are printed
 * to standard error rather than thrown.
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
public class CT_WebSettings extends OfficeElement{
    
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
        
        // Returns true when the member is an instance of any listed class. Because
        // Class.isInstance(null) returns false, a null member yields false here rather than
        // throwing. Subclasses of a listed class also pass.
        return CT_Frameset.class.isInstance(member) ||
                CT_Divs.class.isInstance(member) ||
                CT_String.class.isInstance(member) ||
                CT_OptimizeForBrowser.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_DecimalNumber.class.isInstance(member) ||
                CT_TargetScreenSz.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member);
    }

    
    @Override
    public void serialize(OfficeElement instance, XmlSerializer serializer,
    		String xmlName) {
        
    	try {
		CT_WebSettings ct = (CT_WebSettings)instance;
    	// Only the start tag is written before the children, because this type has no attributes.
    	serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
		
    	
    	Iterator<OfficeElement>  it = ct.getMembers();
    	while(it.hasNext()){
    		OfficeElement instanceMember = it.next();
    		instanceMember.serialize(instanceMember, serializer, instanceMember.getTagName());
    	}
    	
    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
    	} catch (Exception e) {
    		System.err.println("CT_WebSettings");
		    System.err.println(e);  	
    	}
    }
    
}
