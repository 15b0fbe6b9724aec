/*
 * Holds one element of the diagram namespace with an optional name attribute and an ordered list
 * of child elements, and writes them out as XML. Children are added with appendMember, read back
 * in insertion order through getMembers, and serialize walks that same order, asking each child to
 * write itself under its own tag name. isValidateMember reports whether a candidate child is one
 * of nine accepted types.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Otherwise extends OfficeElement {
   
    private static final long serialVersionUID = -1;
    
	    
	
		/**
		 * Written as the name attribute whenever it is non-null; set it to null to leave the
		 * attribute out.
		 */
		@Nullable
		public String name = ITypeFormatter.StringFormatter.valueOf("");
		
		
	@Nonnull
    private List<OfficeElement> members;
	
	
	public CT_Otherwise() {
        super();
        members = new LinkedList<OfficeElement>();
        
    }
	public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * Accepts a member when it is an instance of any listed class, subclasses included; a null
     * member yields false because isInstance returns false for null. The leading false only
     * anchors the chain of ors.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_Algorithm> cls_CT_Algorithm = CT_Algorithm.class;
		Class<CT_Shape> cls_CT_Shape = CT_Shape.class;
		Class<CT_PresentationOf> cls_CT_PresentationOf = CT_PresentationOf.class;
		Class<CT_Constraints> cls_CT_Constraints = CT_Constraints.class;
		Class<CT_Rules> cls_CT_Rules = CT_Rules.class;
		Class<CT_ForEach> cls_CT_ForEach = CT_ForEach.class;
		Class<CT_LayoutNode> cls_CT_LayoutNode = CT_LayoutNode.class;
		Class<CT_Choose> cls_CT_Choose = CT_Choose.class;
		Class<CT_OfficeArtExtensionList> cls_CT_OfficeArtExtensionList = CT_OfficeArtExtensionList.class;
        return false
                || cls_CT_Algorithm.isInstance(member)
                || cls_CT_Shape.isInstance(member)
                || cls_CT_PresentationOf.isInstance(member)
                || cls_CT_Constraints.isInstance(member)
                || cls_CT_Rules.isInstance(member)
                || cls_CT_ForEach.isInstance(member)
                || cls_CT_LayoutNode.isInstance(member)
                || cls_CT_Choose.isInstance(member)
                || cls_CT_OfficeArtExtensionList.isInstance(member)
                ;
    }

	
	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer,
			String tagName) {
		 try {
			// The cast throws ClassCastException for any other element type, and the catch below
			// turns it into a RuntimeException.
			CT_Otherwise elem = (CT_Otherwise) ele;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

			if (elem.name != null)
				serializer.attribute("", "name", elem.name.toString());
			
			Iterator<OfficeElement> iter_members = elem.getMembers();
			while(iter_members.hasNext()) {
				OfficeElement iter_ele = iter_members.next();
				iter_ele.serialize(iter_ele, serializer, iter_ele.getTagName());
			}
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		} catch (Exception e) {
			System.err.println("CT_Otherwise");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
