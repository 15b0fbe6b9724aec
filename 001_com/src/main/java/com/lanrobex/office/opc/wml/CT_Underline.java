/*
 * Models an underline element with five optional string attributes and an ordered list of child
 * elements, and writes it as one element in the WordprocessingML main namespace. serialize opens
 * the tag and writes each attribute that is set. It then has each child serialize itself in
 * insertion order and closes the tag. Any exception while writing is caught and printed to
 * standard error, so the caller never sees it and the output may be left with the element still
 * open.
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
public class CT_Underline extends OfficeElement{
    
    private static final long serialVersionUID = -1L;


    /**
     * Children keep the order in which they were appended, and appendMember adds them without
     * consulting isValidateMember.
     */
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
        // For any non-null member the answer is false, so this check accepts no child type.
        return false;
    }

    @Nullable
    public String val;
    
    
    @Nullable
    public String color;
    
    
    @Nullable
    public String themeColor;
    
    
    @Nullable
    public String themeTint;
    
    
    @Nullable
    public String themeShade;
    
    @Override
    public void serialize(OfficeElement instance, XmlSerializer serializer,
    		String xmlName) {
        
    	try {
		CT_Underline ct = (CT_Underline)instance;
    	// Attributes have to follow startTag directly, because XmlSerializer accepts attribute()
    	// only before any child content is written.
    	serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
        
		// Each attribute is written through toString() only when set; a null field is omitted.
		if (ct.val != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", ct.val.toString());
		if (ct.color != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color", ct.color.toString());
		if (ct.themeColor != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor", ct.themeColor.toString());
		if (ct.themeTint != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint", ct.themeTint.toString());
		if (ct.themeShade != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade", ct.themeShade.toString());
    	
    	
    	Iterator<OfficeElement>  it = ct.getMembers();
    	while(it.hasNext()){
    		OfficeElement instanceMember = it.next();
    		// Each child receives itself as the instance and is written under the name it reports
    		// from getTagName.
    		instanceMember.serialize(instanceMember, serializer, instanceMember.getTagName());
    	}
    	
    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
    	} catch (Exception e) {
    		// The class name is printed before the exception so that the failing element type can
    		// be identified in the log.
    		System.err.println("CT_Underline");
		    System.err.println(e);  	
    	}
    }
    
}
