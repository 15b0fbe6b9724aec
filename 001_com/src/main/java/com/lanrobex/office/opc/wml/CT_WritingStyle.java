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
public class CT_WritingStyle extends OfficeElement{
    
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
     * Every field marked Nonnull here is dereferenced without a check, so all five must be set
     * before serialize is called.
     */
    @Nonnull
    public String lang;
    
    
    @Nonnull
    public String vendorID;
    
    
    @Nonnull
    public String dllVersion;
    
    
    /**
     * When this is null, the element still gets the other five attributes.
     */
    @Nullable
    public String nlCheck;
    
    
    @Nonnull
    public String checkStyle;
    
    
    @Nonnull
    public String appName;
    
    @Override
    public void serialize(OfficeElement instance, XmlSerializer serializer,
    		String xmlName) {
        
    	try {
		CT_WritingStyle ct = (CT_WritingStyle)instance;
    	serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
		
    	// Attributes are written in this fixed order; any null required field throws at its line and
    	// leaves the element open.
    	serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lang", ct.lang.toString());
    	serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vendorID", ct.vendorID.toString());
    	serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dllVersion", ct.dllVersion.toString());
    	// nlCheck is optional and is written only when set.
    	if (ct.nlCheck != null) {
    		serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "nlCheck", ct.nlCheck.toString());
    	}
    	serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "checkStyle", ct.checkStyle.toString());
    	serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "appName", ct.appName.toString());
    	
    	
    	// Children are emitted only after all six attribute slots have been handled.
    	Iterator<OfficeElement>  it = ct.getMembers();
    	while(it.hasNext()){
    		OfficeElement instanceMember = it.next();
    		instanceMember.serialize(instanceMember, serializer, instanceMember.getTagName());
    	}
    	
    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
    	} catch (Exception e) {
    		// A failure partway through leaves the attributes written so far in the output.
    		System.err.println("CT_WritingStyle");
		    System.err.println(e);  	
    	}
    }
    
}
