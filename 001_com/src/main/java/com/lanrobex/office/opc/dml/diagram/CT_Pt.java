/*
 * Represents one point of a diagram model: a required modelId, plus type and cxnId attributes with
 * defaults, and children of four accepted kinds. Children appended through appendMember are
 * written by serialize in insertion order after the three attributes; isValidateMember says which
 * child types belong.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Pt extends OfficeElement {
   
    private static final long serialVersionUID = -1;
    
	    
	
		/**
		 * No default: modelId is null until assigned, and serialize writes it unconditionally.
		 */
		@Nonnull
		public String modelId;
		
		/**
		 * serialize writes type and cxnId without a null check, so neither may be null at that
		 * point; a null ends in a RuntimeException from the catch.
		 */
		@Nullable
		public String type = ITypeFormatter.StringFormatter.valueOf("node");
		
		@Nullable
		public String cxnId = ITypeFormatter.StringFormatter.valueOf("0");
		
		
	@Nonnull
    private List<OfficeElement> members;
	
	
	public CT_Pt() {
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
     * True when the member is an instance, or subclass instance, of any of the four listed
     * classes; false for null or anything else.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_ElemPropSet> cls_CT_ElemPropSet = CT_ElemPropSet.class;
		Class<CT_ShapeProperties> cls_CT_ShapeProperties = CT_ShapeProperties.class;
		Class<CT_TextBody> cls_CT_TextBody = CT_TextBody.class;
		Class<CT_OfficeArtExtensionList> cls_CT_OfficeArtExtensionList = CT_OfficeArtExtensionList.class;
        return false
                || cls_CT_ElemPropSet.isInstance(member)
                || cls_CT_ShapeProperties.isInstance(member)
                || cls_CT_TextBody.isInstance(member)
                || cls_CT_OfficeArtExtensionList.isInstance(member)
                ;
    }

	
	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer,
			String tagName) {
		 try {
			CT_Pt elem = (CT_Pt) ele;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

			// Attributes go out in the order modelId, type, cxnId, all in no namespace, and must
			// precede the child loop because XmlPull accepts attributes only before content.
			serializer.attribute("", "modelId", elem.modelId.toString());
			
			
			
			serializer.attribute("", "type", elem.type.toString());
			
			
			
			serializer.attribute("", "cxnId", elem.cxnId.toString());
			
			Iterator<OfficeElement> iter_members = elem.getMembers();
			while(iter_members.hasNext()) {
				OfficeElement iter_ele = iter_members.next();
				iter_ele.serialize(iter_ele, serializer, iter_ele.getTagName());
			}
	        serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		} catch (Exception e) {
			// The catch reports the error and rethrows it, so the caller does not keep writing
			// after a truncated element.
			System.err.println("CT_Pt");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
