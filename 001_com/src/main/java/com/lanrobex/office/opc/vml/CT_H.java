/*
 * Represents a single VML handle element whose content is a set of optional string attributes.
 * serialize writes the start tag in the VML namespace, then each non-null attribute as an
 * unqualified attribute, then any appended children, then the end tag. isValidateMember accepts no
 * child type.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_H extends OfficeElement
{

    
    public CT_H()
    {
        
    }
    
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }
    
    public void appendMember(OfficeElement member)
    {
        // Stores the child without consulting isValidateMember, so elements added here are still
        // kept and serialized even though none is reported valid.
        members.add(member);
		    }

    private static final long serialVersionUID = -1L;
 
    public boolean isValidateMember(OfficeElement member)
    {
        // fails on a null member
        member.getClass();
			// The result is false for every non-null member.
			return false;
    }    @Nullable
	public String radiusrange;

	@Nullable
	public String polar;

	@Nullable
	public String yrange;

	@Nullable
	public String xrange;

	@Nullable
	public String invx;

	@Nullable
	public String position;

	@Nullable
	public String map;

	@Nullable
	public String invy;

	@Nullable
	public String switch2;


    @Override
    public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String nodeName)
    {
        try {
            CT_H e = (CT_H) element;
            
            xmlSerializer.flush();
            xmlSerializer.startTag("urn:schemas-microsoft-com:vml", nodeName);
            
		// Each attribute is written with an empty namespace URI, in this fixed order, and only
		// when its field is non-null. All fields start null, so a fresh CT_H with no children
		// serializes as an empty element.
		if(e.position != null)
			xmlSerializer.attribute("", "position", e.position.toString());
		if(e.polar != null)
			xmlSerializer.attribute("", "polar", e.polar.toString());
		if(e.map != null)
			xmlSerializer.attribute("", "map", e.map.toString());
		if(e.invx != null)
			xmlSerializer.attribute("", "invx", e.invx.toString());
		if(e.invy != null)
			xmlSerializer.attribute("", "invy", e.invy.toString());
		if(e.switch2 != null)
			xmlSerializer.attribute("", "switch2", e.switch2.toString());
		if(e.xrange != null)
			xmlSerializer.attribute("", "xrange", e.xrange.toString());
		if(e.yrange != null)
			xmlSerializer.attribute("", "yrange", e.yrange.toString());
		if(e.radiusrange != null)
			xmlSerializer.attribute("", "radiusrange", e.radiusrange.toString());
                        
            Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement m = it.next();
				// Appended children are written after the attributes, in append order, each under
				// its own tag name.
				m.serialize(m, xmlSerializer, m.getTagName());
			}
											
			xmlSerializer.endTag("urn:schemas-microsoft-com:vml", nodeName);
			return;
        } catch (Exception ex) {
            // Failures print the class name and exception to standard error and are not rethrown,
            // so the caller sees a normal return.
            System.err.println("CT_H");
            System.err.println(ex);
        }
    }

}
