/*
 * Groups page border edges under one element that has three optional attributes. appendMember
 * stores each child in the ordered member list, which serialize walks, and also caches it in the
 * top, left, right or bottom field according to its class; left and right are told apart by the
 * child's tag name. serialize does not read the cached fields, so the output comes only from the
 * list. A failure during serialize is printed and then rethrown as a RuntimeException.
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
public class CT_PageBorders extends OfficeElement{
	
	private static final long serialVersionUID = -1L;
	
	@Nullable
	public String zOrder;
	@Nullable
	public String display;
	@Nullable
	public String offsetFrom;
//	元素
	public CT_TopPageBorder top;
	/**
	 * Set from a CT_PageBorder whose tag name is exactly "left"; a later "left" replaces it here,
	 * while both stay in the member list and both are written.
	 */
	public CT_PageBorder left;
	public CT_PageBorder right;
	public CT_BottomPageBorder bottom;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	public void appendMember(OfficeElement officeElement) {
	    // The list add comes first, so an element that matches none of the branches, such as a
	    // plain CT_PageBorder tagged "top", is still serialized even though no field is set.
	    members.add(officeElement);
	    if(CT_TopPageBorder.class.isInstance(officeElement)){
	    	this.top=(CT_TopPageBorder)officeElement;
	    }else if(CT_PageBorder.class.isInstance(officeElement)){
	    	CT_PageBorder tempBorder=(CT_PageBorder)officeElement;
	    	// The comparison is case-sensitive, so a tag of "Left" sets neither left nor right.
	    	if(tempBorder.getTagName().equals("left"))
	    		this.left=(CT_PageBorder)officeElement;
	    	else if(tempBorder.getTagName().equals("right"))
	    		this.right=(CT_PageBorder)officeElement;
	    }else if(CT_BottomPageBorder.class.isInstance(officeElement)){
	    	this.bottom=(CT_BottomPageBorder)officeElement;
	    }
	}

	public boolean isValidateMember(OfficeElement officeElement) {
		// 四个子元素中left和right共用CT_PageBorder，appendMember中用getTagName加以区分
		return CT_TopPageBorder.class.isInstance(officeElement)||
		CT_PageBorder.class.isInstance(officeElement)||
		CT_BottomPageBorder.class.isInstance(officeElement)||
		CT_PageBorder.class.isInstance(officeElement);
	}
	
	@Override
	public void serialize(OfficeElement contentElement, XmlSerializer factory,
			String tagName) {
		try{
			CT_PageBorders elem=(CT_PageBorders)contentElement;
			factory.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// The three attributes are nullable; an unset one is not written.
			if(elem.zOrder!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "zOrder", 
			 			  elem.zOrder.toString());
			if(elem.display!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "display", 
			 			  elem.display.toString());
			if(elem.offsetFrom!=null)
				factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "offsetFrom", 
			 			  elem.offsetFrom.toString());
			
			Iterator<OfficeElement> officeElementIterator=elem.getMembers();
			while(officeElementIterator.hasNext()){
				OfficeElement elemTemp=officeElementIterator.next();
				elemTemp.serialize(elemTemp, factory, elemTemp.getTagName());
			}
			factory.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception e){
			System.err.println("CT_PageBorders");
			System.err.println(e);
			// After printing, the failure is rethrown with the original exception as its cause, so
			// it propagates to the caller.
			throw new RuntimeException(e);
		}	
	}

}
